/*
 * Runs one MessageDatabase operation per call for whichever account AccountStore reports as
 * current at that moment, so a change of account switches the database file. Each method builds a
 * new helper, delegates, closes it and swallows any exception, returning a default of 0, false, ""
 * or an empty list.
 */
package com.example.yjzh.chat;

import android.content.Context;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.customserver.ChatSession;

import java.util.ArrayList;
import java.util.List;

public class MessageStore {

    /**
     * Passed to every MessageDatabase this store builds.
     */
    private Context context;

    public MessageStore(Context context) {
        this.context = context;
    }

    /**
     * Only the session's last message is saved, and nothing is added if its token is already
     * stored.
     */
    public void saveMessage(final ChatSession session) {
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            database.insertMessage(session);
            // The helper is closed after every call, so none outlives the operation it was built
            // for.
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 when the helper or the query fails.
     */
    public int countUnread(String id, boolean isGroup) {
        int count = 0;
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            count = database.countUnread(id, isGroup);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Rows with this id in both group and one-to-one chats are marked read, because the database
     * update ignores the group flag.
     */
    public void markRead(String id) {
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            database.markRead(id);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void markNotFriend(String token) {
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            database.markNotFriend(token);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * remark becomes the stored status; localurl overwrites the localurl column only when it is
     * non-empty.
     */
    public void updateRemark(String oldToken, int remark, String localurl) {
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            database.updateRemark(oldToken, remark, localurl);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After this the message can be found only by newToken.
     */
    public void updateMessage(String oldToken, String newToken, String remoteUrl, String serverdata, long timestamp) {
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            database.updateMessage(oldToken, newToken, remoteUrl, serverdata, timestamp);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * localUrl and thumbUrl are stored together as one comma-joined value, and only when thumbUrl
     * is non-empty.
     */
    public void updateLocalUrl(String oldToken, String localUrl, String thumbUrl) {
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            database.updateLocalUrl(oldToken, localUrl, thumbUrl);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteByToken(String token) {
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            database.deleteByToken(token);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteByFriend(String id, boolean isGroup) {
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            database.deleteByFriend(id, isGroup);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the token is absent and when the lookup fails.
     */
    public boolean hasToken(String token) {
        boolean result = false;
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            result = database.hasToken(token);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "" when the chat has no rows or the query fails.
     */
    public String latestToken(String id, boolean isGroup) {
        String token = "";
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            token = database.latestToken(id,isGroup);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return token;
    }

    /**
     * The list holds ChatSession objects, not bare messages; it is empty on failure.
     */
    public List listChat(String id, boolean isGroup) {
        List messages = new ArrayList();
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            messages = database.listChat(id, isGroup);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Up to 20 messages older than earliestTime, grouped into a session and in ascending order.
     */
    public List listMessagesBefore(String friendId, long earliestTime, boolean isGroup) {
        List messages = new ArrayList();
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            messages = database.listMessagesBefore(friendId, earliestTime, isGroup);
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return messages;
    }


    /**
     * Each conversation's last 20 rows as ChatSessions, the session with the highest last message
     * id first.
     */
    public List listRecentChats() {
        List messages = new ArrayList();
        try{
            MessageDatabase database = new MessageDatabase(context, AccountStore.getCurrentAccount());
            messages = database.listRecentChats();
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return messages;
    }

}
