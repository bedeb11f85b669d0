/*
 * Holder whose single public field banner lists GJBannerHomeXXData entries.
 */
package cn.elmerel.boject.model;

import java.util.List;

//管家
public class GJBannerHomeData {
    public List<GJBannerHomeXXData> banner;
}
