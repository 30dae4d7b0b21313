/*
 * Feeds a list of ContactInfo members into a ListView for multi-selection and gives the alphabet
 * bar a map from each section key to its first row. The constructor builds that map once, in list
 * order. getView reuses each row's GroupSelectItemHolder through the view tag. It passes the
 * holder the current and previous row's key, so rows with the same key must be adjacent for
 * headers to appear only once per group. Every holder reads the shared photoLoader and activity
 * fields in its constructor.
 */
package com.example.yjzh.customserver.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.customserver.video.MultSelectMemberActivity;
import com.example.yjzh.customserver.video.holder.GroupSelectItemHolder;
import com.example.yjzh.customserver.video.view.MultVideoQuickAlphabeticBar;
import com.taihe.school.im.R;

import java.util.HashMap;
import java.util.List;

public class MultSelectMemberAdapter
        extends BaseAdapter {
    /**
     * Created once here and shared by all row holders, which copy the reference when they are
     * built.
     */
    public PhotoLoader photoLoader;
    public MultSelectMemberActivity activity;
    /**
     * Raw list; every cast in this class relies on each element being a ContactInfo.
     */
    private List members;
    /**
     * Keyed by the value of getAvatarPath(), holding the index of the first row with that key;
     * e.g. keys A, A, B give {A=0, B=2}.
     */
    private HashMap alphaIndex;

    public MultSelectMemberAdapter(MultSelectMemberActivity paramContext, List paramList, MultVideoQuickAlphabeticBar paramAlphabeticBar) {
        this.activity = paramContext;
        this.members = paramList;
        this.alphaIndex = new java.util.HashMap();
        this.photoLoader = new PhotoLoader(this.activity);
        // Remember the first position of every section key for the alphabet bar.
        for (int i = 0; i < paramList.size(); i++) {
            String str = ((ContactInfo) paramList.get(i)).getAvatarPath();
            if (!this.alphaIndex.containsKey(str)) {
                this.alphaIndex.put(str, Integer.valueOf(i));
            }
        }
        // The bar keeps this same map object, and nothing here updates it after construction.
        paramAlphabeticBar.setAlphaIndexer(this.alphaIndex);
    }

    @Override
    public int getCount() {
        return this.members.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.members.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        try {
            // With an empty list, the passed-in view, possibly null, is returned untouched.
            if (this.members.size() > 0) {
                ContactInfo localContactInfo = (ContactInfo) this.members.get(paramInt);
                GroupSelectItemHolder localGroupSelectItemHolder;
                // A recycled row already carries the holder that was set as its tag on first
                // inflation.
                if (paramView != null) {
                    localGroupSelectItemHolder = (GroupSelectItemHolder) paramView.getTag();
                } else {
                    paramView = LayoutInflater.from(this.activity).inflate(R.layout.group_select_list_item, paramViewGroup, false);
                    localGroupSelectItemHolder = new GroupSelectItemHolder(this.activity, paramView, this);
                    paramView.setTag(localGroupSelectItemHolder);
                }
                // Row 0 compares against a single space, so it shows its header unless its own key
                // is a space; later rows compare with the row above.
                localGroupSelectItemHolder.bind(localContactInfo, localContactInfo.getAvatarPath(), paramInt - 1 >= 0 ? ((ContactInfo) this.members.get(paramInt - 1)).getAvatarPath() : " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramView;
    }
}
