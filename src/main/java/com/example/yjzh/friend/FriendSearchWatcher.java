/*
 * After each edit of the search field, shows confirmLayout only when the trimmed text is non-empty
 * and writes a styled prompt into searchText: the two-character label in black, the colon and
 * keyword in blue.
 */
package com.example.yjzh.friend;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.taihe.school.im.R;

class FriendSearchWatcher implements TextWatcher {
    final FriendAddSearch searchActivity;

    FriendSearchWatcher(FriendAddSearch activity) {
        this.searchActivity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Trimming makes whitespace-only input count as empty.
            String keyword = s.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                searchActivity.confirmLayout.setVisibility(View.GONE);
            } else {
                searchActivity.confirmLayout.setVisibility(View.VISIBLE);
            }
            String text = "搜索:" + keyword;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(searchActivity.getResources().getColor(R.color.blue));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(searchActivity.getResources().getColor(R.color.black));
            // The text is the three-character prefix plus the keyword, so for "ab" it is 5 long:
            // black covers 0..2 and blue 2..5, keyword.length() + 3 reaching the end exactly. 33
            // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not styled.
            builder.setSpan(blackSpan, 0, 2, 33);
            builder.setSpan(blueSpan, 2, keyword.length() + 3, 33);
            searchActivity.searchText.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
