/*
 * Plain holder for two strings: the accumulated commission and the withdrawable cash, each with a
 * getter and setter.
 */
package cn.elmerel.boject.model;

/**
 * 累计佣金
 */
public class Allcommission {
    private String allcommission;
    private String ketixiang;//可提现金

    public String getKetixiang() {
        return ketixiang;
    }

    public void setKetixiang(String ketixiang) {
        this.ketixiang = ketixiang;
    }

    public String getAllcommission() {
        return allcommission;
    }

    public void setAllcommission(String allcommission) {
        this.allcommission = allcommission;
    }
}
