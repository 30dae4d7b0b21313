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
     * Orders sessions by their last message's messageId, compared as strings, highest first. An
     * empty list or a null id returns 0 and treats the pair as equal.
     */
    public int compareSessions(ChatSession org1, ChatSession org2) {
        int result = 0;
        try {
            CustomServiceMessage o1 = (CustomServiceMessage) org1.getMessages().get(org1.getMessages().size() - 1);
            CustomServiceMessage o2 = (CustomServiceMessage) org2.getMessages().get(org2.getMessages().size() - 1);
            result = o2.getMessageId().compareTo(o1.getMessageId());
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
