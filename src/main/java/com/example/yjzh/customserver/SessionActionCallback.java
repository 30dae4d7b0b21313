/*
 * Carries out SessionActionDialog's choices for one session. Delete clears the stored messages
 * (the group assistant store for type 2, otherwise the local store's messages for that target),
 * then removes the session, stores the list and refreshes. A top change saves or removes a key
 * built from the target id and group flag, sets the session's flag and refreshes.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.group.assistant.GroupAssistantStorage;

class SessionActionCallback implements SessionActionListener {
    final ItemLongClickListener parent;
    private final int position;
    private final ChatSession session;

    SessionActionCallback(ItemLongClickListener parent, int position, ChatSession session) {
        this.parent = parent;
        this.position = position;
        this.session = session;
    }

    @Override
    public void onDelete() {
        try {
            // position is the raw list position; e.g. with a header shown, position 3 deletes
            // sessions[2].
            int index = position;
            if (parent.list.headerShown) {
                index--;
            }
            ChatSession target = (ChatSession) parent.list.sessions.get(index);
            if (target.getType() == 2) {
                GroupAssistantStorage.getMessages().clear();
                GroupAssistantStorage.saveMessages(parent.list.context);
            } else {
                parent.list.localStore.deleteByFriend(target.getTargetId() + "", target.isGroup());
            }
            parent.list.sessions.remove(index);
            SessionListManager.setSessions(parent.list.sessions);
            parent.list.updateAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTopChanged(boolean isTop) {
        if (isTop) {
            // The key joins the id and group flag, e.g. target 42 in a group gives "42true", so a
            // user and a group with the same id keep separate entries.
            SessionListManager.saveTop(parent.list.context, session.getTargetId() + "" + session.isGroup());
        } else {
            SessionListManager.removeTop(parent.list.context, session.getTargetId() + "" + session.isGroup());
        }
        session.setTop(isTop);
        parent.list.updateAdapter();
    }
}
