/*
 * Banner entry for the auto-rolling image layout; only imgurl has accessors, and the image address
 * it shows is the base URL in Urls.TG_URL followed by that path.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;
import cn.elmerel.boject.android.AutoRollLayout;
import cn.elmerel.boject.http.Urls;

public class Banner extends SuperModel implements AutoRollLayout.IShowItem {

	private String id;
	private String name;
	private String url;
	/**
	 * 图片地址
	 */
	private String imgurl;
	private String paixu;
	private String isshow;
	private String skip;
	private String time;
	private String weizhi;
	private String goods_id;
	private String notice_id;
	private String store_id;

	@Override
	public Object changeType(String value, String type) {
		return null;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	@Override
	public String getImageUrl() {
		// Simple concatenation: a null imgurl yields the base URL followed by the text null.
		return Urls.TG_URL + imgurl;
	}

}
