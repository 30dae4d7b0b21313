/*
 * Holds the photo selection as static state shared by the album, gallery and listeners, so it
 * outlasts any one screen until it is cleared.
 */
package com.example.yjzh.personal.photo;

import android.graphics.Bitmap;

import com.example.yjzh.selectphoto.util.PhotoItem;

import java.util.ArrayList;

public class SelectedPhotos {

    public static int selectedCount = 0;
    public static ArrayList<PhotoItem> selectedItems = new ArrayList<PhotoItem>();

    /**
     * Resets the count, recycles each item's bitmap that is not already recycled and clears its
     * reference, then empties the list. If an exception stops the recycling loop, the list is
     * still cleared.
     */
    public static void clearSelection() {
        try {
            selectedCount = 0;
            try {
                for (int i = 0; i < selectedItems.size(); i++) {
                    Bitmap bitmap = ((PhotoItem) selectedItems.get(i)).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        ((PhotoItem) selectedItems.get(i)).setBitmap(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            selectedItems.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
