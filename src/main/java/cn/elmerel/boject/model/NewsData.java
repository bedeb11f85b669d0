/*
 * Record of five strings (id, authority, title, found_time, news_center) with getters only and no
 * setters.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class NewsData extends SuperModel {
    private String id;
    private String authority;
    private String title;
    /**
     * found_time stays text; nothing here parses it into a date or time.
     */
    private String found_time;
    private String news_center;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public String getId() {
        return id;
    }

    public String getAuthority() {
        return authority;
    }

    public String getTitle() {
        return title;
    }

    public String getFound_time() {
        return found_time;
    }

    public String getNews_center() {
        return news_center;
    }
}
