package com.prirarix.est.login.entity;

/**
 * One entry of the gesture guide list (asset gesture/guide): the name of its drawable, its title and its explanation.
 */
public class GestureGuideEntity {
    private String image;
    private String title;
    private String detail;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Only the title can change after loading; image and detail stay as read.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
