/*
 * Wrapper holding a public list of GJHomeData entries named plane_infos.
 */
package cn.elmerel.boject.model;

import java.util.List;

/**
 * 首页 管家管考
 */
public class GJHomeBanner {
 public List<GJHomeData> plane_infos;
}
