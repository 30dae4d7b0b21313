/*
 * Orders PhotoItems newest first by comparing the second item's dateTaken with the first's.
 * Example: dates 5 and 9 give compare(5,9) = 1, so 9 sorts first. An exception inside
 * compareByDate, such as a null item, makes the pair count as equal.
 */
package com.example.yjzh.personal.photo;

import com.example.yjzh.selectphoto.util.PhotoItem;

import java.util.Comparator;

class DateDescComparator implements Comparator {
    final AlbumActivity activity;

    DateDescComparator(AlbumActivity paramAlbumActivity) {
        super();
        this.activity = paramAlbumActivity;
    }

    public int compare(Object paramObject1, Object paramObject2) {
        return compareByDate((PhotoItem) paramObject1, (PhotoItem) paramObject2);
    }

    public int compareByDate(PhotoItem paramPhotoItem1, PhotoItem paramPhotoItem2) {
        int i;
        try {
            i = Long.valueOf(paramPhotoItem2.dateTaken).compareTo(Long.valueOf(paramPhotoItem1.dateTaken));
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }

        return i;
    }
}
