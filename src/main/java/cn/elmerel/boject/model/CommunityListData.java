/*
 * Community image entry for the auto-rolling layout, holding a single image address.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.android.AutoRollLayout;

/**
 * 社区 图片
 */
public class CommunityListData extends SuperModel implements AutoRollLayout.IShowItem{


    private String imgurl_all;

    public String getImgurl_all() {
        return imgurl_all;
    }

    public void setImgurl_all(String imgurl_all) {
        this.imgurl_all = imgurl_all;
    }

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    @Override
    public String getImageUrl() {
        // Returned unchanged, so imgurl_all must already be a full address; Banner, by contrast,
        // prefixes a base URL.
        return  imgurl_all;
    }
}
