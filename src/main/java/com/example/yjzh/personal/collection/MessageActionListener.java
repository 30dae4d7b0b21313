/*
 * Callbacks for LongClickDialog's three entries, one for each menu button.
 */
package com.example.yjzh.personal.collection;

public interface MessageActionListener {
    void onDelete();

    void onCopy();

    void onForward();
}
