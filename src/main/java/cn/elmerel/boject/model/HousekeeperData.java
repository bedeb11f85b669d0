/*
 * Pairs a keeper name string with an integer keeper id; the id is zero until set.
 */
package cn.elmerel.boject.model;

public class HousekeeperData {
    private String keeper_name;
    private int keeperid;

    public String getKeeper_name() {
        return keeper_name;
    }

    public void setKeeper_name(String keeper_name) {
        this.keeper_name = keeper_name;
    }

    public int getKeeperid() {
        return keeperid;
    }

    public void setKeeperid(int keeperid) {
        this.keeperid = keeperid;
    }
}
