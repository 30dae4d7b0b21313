/*
 * Carries one sent duty message for DutySendAdapter rows: title, content, timing fields, read
 * status, sender nickname, a receivers list and one CompanyContact. The constructor sets every
 * String field to an empty string and receivers to a new empty list, so these getters return
 * non-null until a setter stores null. Only contact starts as null.
 */
package com.example.yjzh.work.duty.holder;

import com.example.yjzh.contacts.item.CompanyContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体信息
 */

public class DutySendInfo {
    private String title;
    private String date;
    private String content;
    private String sendTime;
    private String readStatus;
    private String sendDate;
    private String sendNickname;
    private String updateTime;
    private String status;
    private String remark;
    /**
     * The element type is unchecked, so callers decide what the list holds.
     */
    private List receivers;
    /**
     * The constructor leaves this null, so callers of getContact must handle null.
     */
    private CompanyContact contact;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DutySendInfo() {
        this.title = "";
        this.date = "";
        this.content = "";
        this.sendTime = "";
        this.readStatus = "";
        this.sendDate = "";
        this.sendNickname = "";
        this.updateTime = "";
        this.status = "";
        this.remark = "";
        this.receivers = new ArrayList();
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getSendNickname() {
        return sendNickname;
    }

    public void setSendNickname(String sendNickname) {
        this.sendNickname = sendNickname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's receivers.
     */
    public List getReceivers() {
        return receivers;
    }

    /**
     * Stores the given list by reference; a null argument makes getReceivers return null.
     */
    public void setReceivers(List receivers) {
        this.receivers = receivers;
    }

    public CompanyContact getContact() {
        return contact;
    }

    public void setContact(CompanyContact contact) {
        this.contact = contact;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }
}
