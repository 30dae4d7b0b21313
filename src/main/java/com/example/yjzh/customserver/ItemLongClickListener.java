package com.example.yjzh.customserver;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CustomServiceList list;

    ItemLongClickListener(CustomServiceList list) {
        this.list = list;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        boolean result = true;
        try {
            if (position == 0 && list.headerShown) {
                return true;
            } else {
                int sessionIndex = position;
                if (list.headerShown) {
                    sessionIndex--;
                }
                ChatSession session = (ChatSession) list.sessions.get(sessionIndex);
                new SessionActionDialog(list.context, new SessionActionCallback(this, position, session), session).show();
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
