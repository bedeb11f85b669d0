/*
 * String holder for the commission page's counts, money figures, keeper name and avatar image;
 * each field is a plain getter/setter pair with no parsing or validation.
 */
package cn.elmerel.boject.model;

/**
 * 佣金页面
 * extension_num 推广人数
 * signup_num 报名人数
 * withdraw_money 已提现
 * people_num 奖励人数
 * daitixian 待提现
 * keeper_name 管家名称
 * commission 可提现
 *
 */
public class CommissionData {
    /**
     * Counts and money amounts all stay strings as received, so callers must parse them before
     * adding or comparing.
     */
    private String extension_num;
    private String signup_num;
    private String withdraw_money;
    private String people_num;
    private String daitixian;
    private String keeper_name;
    /**
     * commission and daitixian are separate fields; nothing here derives either one from the other
     * or from withdraw_money.
     */
    private String commission;
    private String team_num;//团队人数
    private String top_img; //我的头像

    /**
     * top_img is returned as stored, with no base URL prefixed, unlike Banner.getImageUrl.
     */
    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    public String getExtension_num() {
        return extension_num;
    }

    public void setExtension_num(String extension_num) {
        this.extension_num = extension_num;
    }

    public String getSignup_num() {
        return signup_num;
    }

    public void setSignup_num(String signup_num) {
        this.signup_num = signup_num;
    }

    public String getWithdraw_money() {
        return withdraw_money;
    }

    public void setWithdraw_money(String withdraw_money) {
        this.withdraw_money = withdraw_money;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getDaitixian() {
        return daitixian;
    }

    public void setDaitixian(String daitixian) {
        this.daitixian = daitixian;
    }

    public String getKeeper_name() {
        return keeper_name;
    }

    public void setKeeper_name(String keeper_name) {
        this.keeper_name = keeper_name;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * team_num is independent of extension_num and signup_num; no total is computed from them.
     */
    public String getTeam_num() {
        return team_num;
    }

    public void setTeam_num(String team_num) {
        this.team_num = team_num;
    }
}
