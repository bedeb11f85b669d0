/*
 * Holds one list under plane_list; getPlane_list hands back that same list, or null if it was
 * never filled.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

import java.util.List;

public class BusinessCitylineData extends SuperModel {
    private List<BusinessPlaneData> plane_list;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public List<BusinessPlaneData> getPlane_list() {
        return plane_list;
    }
}
