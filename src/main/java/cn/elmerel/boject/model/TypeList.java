/*
 * Holds a single id string read through getId; there is no list in it.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class TypeList extends SuperModel {
    private String id;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public String getId() {
        return id;
    }
}
