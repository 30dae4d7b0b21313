/*
 * Orders PhotoItem objects by dateTaken, newest first.
 */
package com.example.yjzh.selectphoto.activity;

import com.example.yjzh.selectphoto.util.PhotoItem;

import java.util.Comparator;

/**
 * 按拍摄时间排序，新的在前
 */
class PhotoTimeComparator implements Comparator {

    final AlbumActivity activity;

    PhotoTimeComparator(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The arguments are swapped: dateTaken 100 against 200 compares 200 to 100, giving a
        // positive value, so the newer 200 sorts first.
        return Long.valueOf(((PhotoItem) o2).dateTaken).compareTo(((PhotoItem) o1).dateTaken);
    }
}
