/*
 * Orders chat messages by the natural order of their messageId, through the raw Comparator
 * interface. If the id comparison throws, for example on a null messageId, the error is logged and
 * the pair counts as equal.
 */
package com.example.yjzh.customserver;

import java.util.Comparator;

class MessageComparator implements Comparator {
    final CustomServiceList list;

    MessageComparator(CustomServiceList list) {
        this.list = list;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByKey((CustomServiceMessage)lhs, (CustomServiceMessage)rhs);
    }

    public int compareByKey(CustomServiceMessage first, CustomServiceMessage second) {
        int result = 0;
        try {
            result = first.getMessageId().compareTo(second.getMessageId());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
