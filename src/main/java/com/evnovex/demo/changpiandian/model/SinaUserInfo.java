package com.evnovex.demo.changpiandian.model;

/**
 * Weibo user answer; keys are Weibo's own. id arrives as a number and is kept as text.
 */
public class SinaUserInfo {

    /**
     * id : string
     * name : string
     * profile_image_url : string
     */

    private String id;
    private String name;
    private String profile_image_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
