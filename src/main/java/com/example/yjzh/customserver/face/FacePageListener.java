package com.example.yjzh.customserver.face;

import android.support.v4.view.bm;

/**
 * Adds no members; it only gives the inherited type a name in this package.
 */
public interface FacePageListener extends bm {

}
