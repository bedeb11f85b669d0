/*
 * Carries a user's account summary as plain String fields, each with a getter and setter. It
 * extends no base class and defines no toString, so printing an instance shows only the default
 * Object form.
 */
package cn.elmerel.boject.model;

public class UserCenterData {
    private String company_logo;
    private String company_name;
    /**
     * is_keeper is a String rather than a boolean, so checks against it compare text.
     */
    private String is_keeper;
    private String member_name;
    /**
     * available_predeposit is kept as a String, so arithmetic or comparison needs the caller to
     * parse it first.
     */
    private String available_predeposit;
    private String member_nickname;
    private String avator;
    /**
     * The explicit no-arg constructor leaves every field null until its setter runs.
     */
    public UserCenterData() {
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getIs_keeper() {
        return is_keeper;
    }

    public void setIs_keeper(String is_keeper) {
        this.is_keeper = is_keeper;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getAvailable_predeposit() {
        return available_predeposit;
    }

    public void setAvailable_predeposit(String available_predeposit) {
        this.available_predeposit = available_predeposit;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
