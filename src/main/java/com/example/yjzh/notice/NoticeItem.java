package com.example.yjzh.notice;

/**
 * One notice as parsed from the list response. read is the only field changed after parsing, when
 * the user opens the notice.
 */
public class NoticeItem {

    private String id;
    private String title;
    private String date;
    private String url;
    private boolean read;

    public NoticeItem() {
    }

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean r) {
        read = r;
    }
}
