/*
 * Holds an int code and nested area lists, all initialized up front, so a new instance has code 0,
 * an empty area_list and empty strings rather than nulls.
 */
package cn.elmerel.boject.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Province implements Serializable {

    public int code=0;
    public Data datas=new Data();

    /**
     * Data and ProvinceInfo are inner classes, not static ones. Creating one needs an enclosing
     * Province instance, as in province.new ProvinceInfo(), and serializing one also serializes
     * that enclosing Province.
     */
    public class Data implements Serializable{
        public List<ProvinceInfo> area_list = new ArrayList<>();
    }

    public class ProvinceInfo implements Serializable{
        public String area_id = "";
        public String area_name = "";
    }
}
