package cn.elmerel.boject.model;

import cn.elmerel.boject.android.AutoRollLayout;

/**
 * imgurl is the full address of the banner image.
 */
public class GJBannerHomeXXData implements AutoRollLayout.IShowItem {
    private String imgurl;

    @Override
    public String getImageUrl() {
        return imgurl;
    }
}
