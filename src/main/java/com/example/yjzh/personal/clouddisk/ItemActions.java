/*
 * The three actions a long-press dialog can invoke on one list item.
 */
package com.example.yjzh.personal.clouddisk;

public interface ItemActions {
	public abstract void deleteItem();

	public abstract void copyText();

	public abstract void forwardItem();

}
