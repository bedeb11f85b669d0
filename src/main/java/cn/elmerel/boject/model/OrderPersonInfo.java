/*
 * Wraps a single member_id string, read through getMember_id; null until assigned.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class OrderPersonInfo extends SuperModel {
    private String member_id;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public String getMember_id() {
        return member_id;
    }
}
