/*
 * Holds one team member summary as eight string fields with getters and setters. Values in fields
 * such as subordinate_num, commission and contribution are text, so callers must parse them before
 * arithmetic and handle null for fields never set.
 */
package cn.elmerel.boject.model;

public class TeamInfo {
    private String add_time;
    private String avator;
    private String commission;
    private String contribution;
    /**
     * keeper_QRcode keeps its mixed-case spelling, giving the accessors getKeeper_QRcode and
     * setKeeper_QRcode, and any name-based mapping must match that exact spelling.
     */
    private String keeper_QRcode;
    private String my_code;
    private String name;
    private String subordinate_num;

    public String getKeeper_QRcode() {
        return keeper_QRcode;
    }

    public void setKeeper_QRcode(String keeper_QRcode) {
        this.keeper_QRcode = keeper_QRcode;
    }

    public String getSubordinate_num() {
        return subordinate_num;
    }

    public void setSubordinate_num(String subordinate_num) {
        this.subordinate_num = subordinate_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContribution() {
        return contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public String getMy_code() {
        return my_code;
    }

    public void setMy_code(String my_code) {
        this.my_code = my_code;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
