/*
 * Holder for a list of community image entries in the public field banner_list.
 */
package cn.elmerel.boject.model;

import java.util.List;

/**
 *  社区中心
 */
public class CommunityCenterData {
    public List<CommunityListData> banner_list;

}
