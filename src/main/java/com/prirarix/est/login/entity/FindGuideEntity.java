package com.prirarix.est.login.entity;

/**
 * One entry of the beginner-guide list of the find tab (asset find/beginner_guide): its title, the name of its drawable and the page it opens.
 */
public class FindGuideEntity {
    /**
     * Read-only here; image is a drawable's name that the caller resolves.
     */
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
