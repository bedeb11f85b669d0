/*
 * Wrapper exposing a public list of HomeData entries in the field list.
 */
package cn.elmerel.boject.model;

import java.util.List;

public class HomeBanner{
	public List<HomeData> list;
}
