/*
 * Wraps a list of ImageEntity objects; the list is kept by reference, not copied.
 */
package com.prirarix.est.login.event;

import com.prirarix.est.login.entity.ImageEntity;

import java.util.ArrayList;

public class ESTLoginImagesCallbackEvent {

    ArrayList<ImageEntity> images;

    public ESTLoginImagesCallbackEvent(ArrayList<ImageEntity> images) {
        this.images = images;
    }

    public ArrayList<ImageEntity> getImages() {
        return images;
    }

    /**
     * ArrayList's toString prints each element with ImageEntity.toString.
     */
    @Override
    public String toString() {
        return "ESTLoginImagesCallbackEvent{" +
                "images=" + images +
                '}';
    }
}
