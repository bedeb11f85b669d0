/*
 * Record of six strings (data_ordertime, user_name, user_phone, aircraft_price, state,
 * user_comission) exposed through getters only, with changeType returning null whatever it is
 * given.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class PromotedDetailsData extends SuperModel {
    private String data_ordertime;
    private String user_name;
    private String user_phone;
    /**
     * aircraft_price and user_comission are plain text, so sums or sorting need parsing first.
     */
    private String aircraft_price;
    private String state;
    private String user_comission;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public String getData_ordertime() {
        return data_ordertime;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getAircraft_price() {
        return aircraft_price;
    }

    public String getState() {
        return state;
    }

    public String getUser_comission() {
        return user_comission;
    }
}
