/*
 * Event wrapping a list of ImageEntity values; the list is kept and returned by reference.
 */
package com.prirarix.est.and.event;

import com.prirarix.est.and.entity.ImageEntity;

import java.util.ArrayList;

public class ESTLoginImagesCallbackEvent {

    ArrayList<ImageEntity> images;

    public ESTLoginImagesCallbackEvent(ArrayList<ImageEntity> images) {
        this.images = images;
    }

    public ArrayList<ImageEntity> getImages() {
        return images;
    }
}
