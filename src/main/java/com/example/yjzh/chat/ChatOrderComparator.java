package com.example.yjzh.chat;

import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceMessage;

import java.util.Comparator;

class ChatOrderComparator implements Comparator {

    final MessageDatabase database;


    ChatOrderComparator(MessageDatabase messageDatabase) {
        database = messageDatabase;
    }


    public int compare(Object o1, Object o2) {
        return compareSessions((ChatSession) o1, (ChatSession) o2);

    }

    /**
     * Orders sessions by their last message's messageId, compared as strings, highest first. A
     * session with an empty list or a null id sorts after sessions that have an id.
     */
    public int compareSessions(ChatSession org1, ChatSession org2) {
        int result = 0;
        try {
            String id1 = lastMessageId(org1);
            String id2 = lastMessageId(org2);
            if (id1 == null || id2 == null) {
                return id1 == null ? (id2 == null ? 0 : 1) : -1;
            }
            result = id2.compareTo(id1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private static String lastMessageId(ChatSession session) {
        if (session.getMessages().isEmpty()) {
            return null;
        }
        CustomServiceMessage last = (CustomServiceMessage) session.getMessages().get(session.getMessages().size() - 1);
        return last.getMessageId();
    }
}
