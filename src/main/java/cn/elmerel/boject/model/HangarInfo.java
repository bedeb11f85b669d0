/*
 * Record of seven strings (id, version, position, english_name, imgheardurl, detailed_img,
 * detailed_imgs) with getters only; changeType returns null for any input.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class HangarInfo extends SuperModel {
    private String id;
    private String version;
    private String position;
    private String english_name;
    private String imgheardurl;
    /**
     * detailed_img and detailed_imgs are separate fields differing by one letter, each with its
     * own getter.
     */
    private String detailed_img;
    private String detailed_imgs;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getPosition() {
        return position;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getImgheardurl() {
        return imgheardurl;
    }

    public String getDetailed_img() {
        return detailed_img;
    }

    public String getDetailed_imgs() {
        return detailed_imgs;
    }
}
