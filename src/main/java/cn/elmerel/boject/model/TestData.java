package cn.elmerel.boject.model;

/**
 * One airport city of the A-Z city list; key is the initial letter it is sorted under.
 */
public class TestData implements LetterData {
    private String city;
    private String key;
    private String wxm;
    private String airdrome_name;

    @Override
    public String getSortKey() {
        return key;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getWxm() {
        return wxm;
    }

    public void setWxm(String wxm) {
        this.wxm = wxm;
    }

    public String getAirdrome_name() {
        return airdrome_name;
    }

    public void setAirdrome_name(String airdrome_name) {
        this.airdrome_name = airdrome_name;
    }
}
