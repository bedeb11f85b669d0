/*
 * Holds one string, yzm, read only through getYzm; null until assigned.
 */
package cn.elmerel.boject.model;

public class CodeData {
    private String yzm;

    public String getYzm() {
        return yzm;
    }
}
