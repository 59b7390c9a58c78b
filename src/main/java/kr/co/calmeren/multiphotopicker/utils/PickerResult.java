package kr.co.calmeren.multiphotopicker.utils;

import android.content.Intent;

import java.util.ArrayList;

import kr.co.calmeren.multiphotopicker.models.Photo;

/**
 * Reads the photos PhotoPickerActivity returns in its result Intent.
 */
public class PickerResult {

    /** Extra under which PhotoPickerActivity puts the chosen photos, in the order they were picked. */
    public static final String EXTRA_PHOTOS = "Selected Photos";

    private PickerResult() {
    }

    /**
     * A null Intent or one without the extra (a cancelled picker) gives an empty list.
     */
    public static ArrayList<Photo> getPhotos(Intent data) {
        ArrayList<Photo> photos = null;
        if (data != null) {
            photos = data.getParcelableArrayListExtra(EXTRA_PHOTOS);
        }
        return photos != null ? photos : new ArrayList<Photo>();
    }
}
