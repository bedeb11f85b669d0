/*
 * Wraps a public list of HangarInfo entries in hangar_info; the list is null until something
 * assigns it.
 */
package cn.elmerel.boject.model;

import java.util.List;

public class PersonAriData {
    public List<HangarInfo>hangar_info;

}
