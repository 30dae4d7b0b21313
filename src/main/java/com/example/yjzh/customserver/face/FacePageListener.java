/*
 * Page-change listener type for the emoji pager, adding no members.
 */
package com.example.yjzh.customserver.face;

import android.support.v4.view.ViewPager;

public interface FacePageListener extends ViewPager.OnPageChangeListener {

}
