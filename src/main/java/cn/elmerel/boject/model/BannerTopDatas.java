/*
 * Serializable wrapper carrying the list of Banner entries in one field.
 */
package cn.elmerel.boject.model;

import java.io.Serializable;
import java.util.List;

public class BannerTopDatas implements Serializable {
	public List<Banner> banner;
}
