/*
 * Edits the detail screen's input field when an emoji grid cell is tapped. The delete cell removes
 * either the character or the whole emoji key before the cursor. Any other cell inserts that
 * cell's faceKeys entry at the cursor. The index into faceKeys combines the cell position with the
 * page PageChangeListener last stored in currentFacePage.
 */
package com.example.yjzh.customserver;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.bll.IMApplication;
import com.example.yjzh.util.EmojiSpanner;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final CustomServiceListDetail detail;

    EmojiItemClickListener(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // the last cell of a page is the delete key
            if(position == IMApplication.maxLength) {
                int selectionStart = detail.inputEdit.getSelectionStart();
                String text = detail.inputEdit.getText().toString();
                if(selectionStart > 0) {
                    // A "]" before the cursor that ends a known "[...]" key causes the whole
                    // key to be removed at once.
                    if("]".equals(text.substring(selectionStart - 1, selectionStart))) {
                        // lastIndexOf searches backward from the "]". For "ab[x]" with the cursor
                        // at 5, it finds "[" at 2 and tests "[x]" against faceKeys. A bracket pair
                        // not in faceKeys falls through to deleting just the "]".
                        int lastIndex = text.lastIndexOf("[", selectionStart - 1);
                        if(lastIndex >= 0 && detail.faceKeys.contains(text.substring(lastIndex, selectionStart))) {
                            detail.inputEdit.getText().delete(lastIndex, selectionStart);
                            return;
                        }
                    }

                    detail.inputEdit.getText().delete(selectionStart - 1, selectionStart);
                }
            }
            else {
                // Each page holds maxLength emoji cells. With a maxLength of 20, cell 3 on page 1
                // maps to faceKeys index 23.
                int index = position + detail.currentFacePage * IMApplication.maxLength;
                String text = detail.inputEdit.getText().toString();
                int selectionStart = detail.inputEdit.getSelectionStart();
                StringBuilder builder = new StringBuilder(text);
                builder.insert(selectionStart, (String) detail.faceKeys.get(index));
                // setText swaps in text whose spans EmojiSpanner rebuilt, which drops the cursor.
                // The next line puts the cursor back just after the inserted key.
                detail.inputEdit.setText(EmojiSpanner.buildEmojiText(detail, builder.toString(), true));
                detail.inputEdit.setSelection(((String) detail.faceKeys.get(index)).length() + selectionStart);
                return;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
