/*
 * Stores one account's chat messages in a single SQLite table and rebuilds them into
 * per-conversation ChatSession lists. insertMessage flattens a message into generic columns,
 * turning its numeric messageType into a four-character type code and packing type-specific fields
 * into content, localurl and size, sometimes comma-joined. queryMessages reverses that mapping,
 * groups rows by friend_id and group flag, counts unread incoming messages and sorts the sessions
 * with ChatOrderComparator. Rows are found by the token column for updates, deletes and duplicate
 * checks. Each query and update method opens and closes the database through the shared database
 * field, printing and swallowing exceptions.
 */
package com.example.yjzh.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageDatabase extends SQLiteOpenHelper {

    /**
     * The account whose name is written as user_id for one-to-one messages.
     */
    private ContactInfo account;
    private final String tableName = "messagetable";
    /**
     * Reassigned by every method from getWritableDatabase and closed at the end of its normal
     * path, so no connection is meant to be held between calls.
     */
    private SQLiteDatabase database;


     /**
      * Sorts the sessions built in queryMessages so the session whose last message has the highest
      * messageId string comes first.
      */
     private Comparator comparator = new ChatOrderComparator(this);

    public MessageDatabase(Context context, ContactInfo user) {
        // Each account gets its own database file, named from the account name followed by
        // "imdb.db", at schema version 1.
        super(context, user.getName() + "imdb.db", null, 1);
        this.account = user;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names don't match their use: message_id is written empty, serverdata holds the
        // message id, remark1 the status, isread the show-time flag and isfriend the visibility
        // flag; remark2 to remark4 are not written by this class.
        String sql = "create table " + tableName + "(_id integer primary key autoincrement," +
                "message_id text," +
                "user_id text," +
                "friend_id text, " +
                "type text, content text," +
                " size text, isread text, serverdata text, token text, ismyself Integer, isgroupchat text," +
                " sendtype Integer, localurl text, isfriend text, timestamp text, remark1 text, remark2 text," +
                " remark3 text, remark4 text)";
        db.execSQL(sql);
    }

    /**
     * The version passed to the constructor is always 1, so SQLiteOpenHelper never calls this;
     * schema changes in onCreate reach only newly created files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Only the session's last message is stored, and only if no row already has its token, so
     * saving the same message twice adds a single row.
     */
    public void insertMessage(ChatSession session) {
        try {
            CustomServiceMessage bean = session.getLastMessage();
            database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM messagetable where token = ?", new String[]{String.valueOf(bean.getToken())});
            // This early return skips the close calls at the end, so it closes the cursor and
            // database itself.
            if (cursor != null && cursor.getCount() > 0) {
                //存在
                cursor.close();
                database.close();
                return;
            }
            if (cursor != null) {
                cursor.close();
            }

            ContentValues values = new ContentValues();
            // The message's id is kept in serverdata instead, which is what queryMessages reads
            // back as messageId.
            values.put("message_id", "");

            // In group chats user_id is the real sender; in one-to-one chats it is always the
            // account name, and direction is kept in ismyself.
            if (session.isGroup()) {
                values.put("user_id", bean.getSenderId());
                values.put("isgroupchat", "true");
            } else {
                values.put("user_id", account.getName());
                values.put("isgroupchat", "false");
            }
            // queryMessages parses friend_id back with Integer.valueOf, so it must stay numeric or
            // the row can't be loaded.
            values.put("friend_id", session.getTargetId() + "");

            // Each messageType gets a type code that queryMessages maps back to the same number. A
            // messageType outside 1 to 11 leaves type null, and queryMessages then throws on
            // type.equals and skips that row.
            switch (bean.getMessageType()) {
                case 1:
                    values.put("type", "0100");
                    values.put("content", bean.getName());
                    values.put("size", "");
                    break;
                case 2:
                    values.put("type", "0103");
                    // Both columns hold two comma-joined parts that queryMessages splits back; for
                    // example localurl "p,q" reads back as thumbPath p and extra q.
                    values.put("localurl", bean.getThumbPath() + "," + bean.getExtra());
                    values.put("content", bean.getRemoteUrl() + "," + bean.getAudioUrl());
                    values.put("size", "");
                    break;
                case 3:
                    values.put("type", "0101");
                    values.put("localurl", bean.getMediaId());
                    values.put("content", bean.getThumbUrl());
                    // Progress is stored as text and parsed back with Integer.valueOf, so a value
                    // that isn't an int makes the row unreadable.
                    values.put("size", bean.getProgress() + "");
                    break;
                case 4:
                    values.put("type", "0104");
                    values.put("localurl", bean.getFileTag());
                    values.put("content", bean.getFileKey());
                    values.put("size", bean.getFileLabel());
                    break;
                case 5:
                    values.put("type", "0102");
                    values.put("localurl", bean.getLocalUrl());
                    values.put("content", bean.getSourceName());
                    values.put("size", "");
                    break;
                case 6:
                    values.put("type", "0105");
                    values.put("content", bean.getName());
                    values.put("size", "");
                    break;
                case 7:
                    values.put("type", "0106");
                    values.put("content", bean.getExtraInfo());
                    values.put("localurl", bean.getAddress());
                    // Four comma-joined parts; queryMessages needs at least three and parses the
                    // first two as doubles, so "31.2,121.4,desc,zone" reads back as latitude 31.2,
                    // longitude 121.4, description desc and zone name zone.
                    values.put("size", bean.getLatitude() + "," + bean.getLongitude() + "," + bean.getDescription() + "," + bean.getZoneName());
                    break;
                case 8:
                    values.put("type", "0107");
                    values.put("content", bean.getName());
                    values.put("size", bean.getRemark());
                    break;
                case 9:
                    values.put("type", "5000");
                    values.put("content", bean.getName());
                    values.put("size", "");
                    break;
                case 10:
                    values.put("type", "5001");
                    values.put("content", bean.getName());
                    values.put("size", "");
                    break;
                case 11:
                    values.put("type", "5002");
                    values.put("content", bean.getName());
                    values.put("size", "");
                    break;
            }

            // Direction is coded as 1 for sent by me and 2 otherwise; queryMessages recognises
            // only these two values.
            if (bean.isSentByMe()) {
                values.put("ismyself", 1);
            } else {
                values.put("ismyself", 2);
            }

            // All of these are stored as text except sendtype; booleans become the strings "true"
            // or "false", which queryMessages compares exactly.
            values.put("remark1", bean.getStatus());
            values.put("sendtype", bean.getSendState());
            values.put("isread", bean.isShowTime() + "");
            values.put("isfriend", bean.isVisible() + "");
            values.put("serverdata", bean.getMessageId());
            values.put("timestamp", bean.getTimestamp() + "");
            values.put("token", bean.getToken());
            database.insert(tableName, null, values);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows whose isread is exactly 'false', including the account's own messages; the flag
     * is bound as "true" or "false", matching how insertMessage writes isgroupchat.
     */
    public int countUnread(String id, boolean group) {
        int count = 0;
        try{
            database = MessageDatabase.this.getWritableDatabase();
            String sql = "SELECT * FROM " + tableName + " where friend_id = ? and isgroupchat = ? and isread = 'false'";
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(id), String.valueOf(group)});
            count = cursor.getCount();
            cursor.close();
            database.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Matches on friend_id alone, not isgroupchat, so group and one-to-one rows with this id both
     * become read; only rows still 'false' are changed.
     */
    public void markRead(String id) {
        try {
            database = MessageDatabase.this.getWritableDatabase();
            ContentValues v = new ContentValues();
            v.put("isread", "true");
            database.update(tableName, v, "friend_id = ? and isread = ?", new String[]{id, "false"});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * queryMessages reads the 'false' written here back as setVisible(false) for that row.
     */
    public void markNotFriend(String token) {
        try {
            database = MessageDatabase.this.getWritableDatabase();
            ContentValues v = new ContentValues();
            v.put("isfriend", "false");
            database.update(tableName, v, "token = ?", new String[]{token});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the row found by oldToken, replacing its token, so later calls must use newToken;
     * sendtype becomes 3. content, serverdata and timestamp change only for a non-empty url or
     * messageId, or a non-zero time.
     */
    public void updateMessage(String oldToken, String newToken, String url, String messageId, long time) {

        try {
            database = MessageDatabase.this.getWritableDatabase();
            ContentValues v = new ContentValues();
            v.put("token", newToken);
            v.put("sendtype", 3);

            if (!TextUtils.isEmpty(url)) {
                v.put("content", url);
            }
            if (!TextUtils.isEmpty(messageId)) {
                v.put("serverdata", messageId);
            }
            if (time != 0) {
                v.put("timestamp", time+"");
            }
            database.update(tableName, v, "token = ?", new String[]{oldToken});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * queryMessages reads remark1 back as the status and loads 1 as 2; a non-empty messageId
     * overwrites localurl.
     */
    public void updateRemark(String oldToken, int sendState, String messageId) {

        try {
            database = MessageDatabase.this.getWritableDatabase();
            ContentValues v = new ContentValues();
            v.put("remark1", sendState+"");

            if (!TextUtils.isEmpty(messageId)) {
                v.put("localurl", messageId);
            }

            database.update(tableName, v, "token = ?", new String[]{oldToken});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes localurl as "url,thumbUrl", the two-part layout that queryMessages splits into
     * thumbPath and extra for type 0103; no value is set when thumbUrl is empty.
     */
    public void updateLocalUrl(String oldToken, String url, String thumbUrl) {

        try {
            database = MessageDatabase.this.getWritableDatabase();
            ContentValues v = new ContentValues();

            if (!TextUtils.isEmpty(thumbUrl)) {
                v.put("localurl", url + "," + thumbUrl);
            }

            database.update(tableName, v, "token = ?", new String[]{oldToken});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row carrying this token.
     */
    public void deleteByToken(String token) {
        try {
            database = MessageDatabase.this.getWritableDatabase();
            database.delete(tableName, "token = ?", new String[]{token});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike markRead, matches both friend_id and the group flag, written as "true" or "false".
     */
    public void deleteByFriend(String id, boolean isGroup) {
        try {
            database = MessageDatabase.this.getWritableDatabase();
            database.delete(tableName, "friend_id = ? and isgroupchat = ?", new String[]{id, isGroup + ""});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * count(*) always yields one row, so moveToFirst succeeds even with no match and the count
     * reads 0; any exception leaves count at 0 and returns false.
     */
    public boolean hasToken(String token) {
        int count = 0;
        boolean result = false;
        try {
            String sql = "select count(*) from "+tableName+" where token = ?";
            database = MessageDatabase.this.getWritableDatabase();
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(token)});
            c.moveToFirst();
            count = c.getInt(0);
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count != 0) {
            return true;
        }
        return result;
    }

    /**
     * The order is ascending, so this returns the token with the smallest timestamp string. If
     * there are no rows, "" is returned.
     */
    public String latestToken(String id, boolean isGroup) {
        // timestamp is a text column, so ORDER BY compares its values as strings; the id and flag
        // are bound as strings too.
        String sql = "select * from "+tableName+" where friend_id = ? and isgroupchat = ? order by timestamp Limit 1";
        String token = "";
        try {
            database = MessageDatabase.this.getWritableDatabase();
            Cursor c = database.rawQuery(sql, new String[]{String.valueOf(id), String.valueOf(isGroup)});
            if (c.moveToFirst()) {
                token = c.getString(c.getColumnIndexOrThrow("token"));
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * All rows share one friend_id and group flag, so queryMessages returns at most one
     * ChatSession holding the whole history in ascending timestamp order.
     */
    public List listChat(String id, boolean isGroup) {
        String sql = "select * from "+tableName+" where friend_id = ? and isgroupchat = ? order by timestamp";
        return queryMessages(sql, new String[]{String.valueOf(id), String.valueOf(isGroup)});
    }

    /**
     * The correlated subquery limits by friend_id alone, so a group chat and a one-to-one chat
     * with the same id share one 20-row cap; the outer query orders all kept rows ascending before
     * they are grouped.
     */
    public List listRecentChats() {
        // the last 20 messages of every conversation
        String sql = "select * from " + tableName + " d where d._id in " +
                "(select f._id from "+tableName+" f where f.friend_id" +
                " = d.friend_id order by f.timestamp desc limit 20)" +
                " order by timestamp";

        return queryMessages(sql, null);
    }

    /**
     * Pages backwards: the inner query takes the 20 newest rows older than time and the outer one
     * re-sorts them ascending. With timestamps 100 to 150 and time 141, rows 140 down to 121 are
     * picked and returned as 121 to 140; time is bound as a string, so the comparison is textual.
     */
    public List listMessagesBefore(String id, long time, boolean isGroup) {
        String sql = "select * from (select * from "+tableName+" where timestamp" +
                " < ? and friend_id = ? and isgroupchat" +
                " = ? order by timestamp desc Limit 20) f order by f.timestamp";
         return queryMessages(sql, new String[]{String.valueOf(time), String.valueOf(id), String.valueOf(isGroup)});
    }

    /**
     * Each row is decoded in its own try, so a row that fails to parse is printed and skipped
     * while the rest still load. Messages keep the SQL order inside their session. A failure
     * outside the row loop returns the sessions built so far, unsorted.
     */
    private List queryMessages(String sql, String[] args) {
        List list = new ArrayList();
        try {
            database = MessageDatabase.this.getWritableDatabase();
            Cursor cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                try {
                    String sender = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
                    String recipient = cursor.getString(cursor.getColumnIndexOrThrow("friend_id"));
                    String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                    String size = cursor.getString(cursor.getColumnIndexOrThrow("size"));
                    String messageId = cursor.getString(cursor.getColumnIndexOrThrow("serverdata"));
                    String token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
                    String localurl = cursor.getString(cursor.getColumnIndexOrThrow("localurl"));
                    String status = cursor.getString(cursor.getColumnIndexOrThrow("remark1"));
                    int sendType = cursor.getInt(cursor.getColumnIndexOrThrow("sendtype"));
                    // A null or non-numeric timestamp throws here and the row is skipped.
                    long timestamp = Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("timestamp")));
                    boolean isRead = false;
                    String str = cursor.getString(cursor.getColumnIndexOrThrow("isread"));
                    // Anything but the exact string 'false', null included, counts as read;
                    // isgroupchat and isfriend instead need the exact string 'true'.
                    if (!"false".equals(str)) {
                        isRead = true;
                    }
                    boolean isGroup = false;
                    String group = cursor.getString(cursor.getColumnIndexOrThrow("isgroupchat"));
                    if ("true".equals(group)) {
                        isGroup = true;
                    }

                    String friend = cursor.getString(cursor.getColumnIndexOrThrow("isfriend"));
                    boolean isFriend = false;
                    if ("true".equals(friend)) {
                        isFriend = true;
                    }

                    int ismyself = cursor.getInt(cursor.getColumnIndexOrThrow("ismyself"));

                    CustomServiceMessage message = new CustomServiceMessage();
                    // Values other than 1 or 2 leave setSentByMe uncalled.
                    if (ismyself == 1) {
                        message.setSentByMe(true);
                    } else if (ismyself == 2) {
                        message.setSentByMe(false);
                    }
                    // Reverses the type codes written by insertMessage; an unknown code sets no
                    // type-specific fields, and a null code throws here and skips the row.
                    if (type.equals("5000")) {
                        message.setMessageType(9);
                        message.setName(content);
                    } else if (type.equals("5001")) {
                        message.setMessageType(10);
                        message.setName(content);
                    } else if (type.equals("5002")) {
                        message.setMessageType(11);
                        message.setName(content);
                    } else if (type.equals("0105")) {
                        message.setMessageType(6);
                        message.setName(content);
                    } else if (type.equals("0100")) {
                        message.setMessageType(1);
                        message.setName(content);
                    } else if (type.equals("0103")) {
                        message.setMessageType(2);
                        // Both columns must be non-null for split; a missing second part is
                        // handled by the length checks below.
                        String[] thumbPath = localurl.split(",");
                        String[] remoteUrl = content.split(",");
                        message.setRemoteUrl(remoteUrl[0]);
                        if (thumbPath.length > 0) {
                            message.setThumbPath(thumbPath[0]);
                        }
                        if (thumbPath.length > 1) {
                            message.setExtra(thumbPath[1]);
                        }

                        if (remoteUrl.length > 0) {
                            message.setRemoteUrl(remoteUrl[0]);
                        }
                        if (remoteUrl.length > 1) {
                            message.setAudioUrl(remoteUrl[1]);
                        }


                    } else if (type.equals("0101")) {
                        message.setMessageType(3);
                        message.setThumbUrl(content);
                        message.setProgress(Integer.valueOf(size));
                        message.setMediaId(localurl);
                    } else if (type.equals("0104")) {
                        message.setMessageType(4);
                        message.setFileKey(content);
                        // content serves as both the file key and the file path.
                        message.setFilePath(content);
                        message.setFileLabel(size);
                        message.setFileTag(localurl);
                    } else if (type.equals("0102")) {
                        message.setMessageType(5);
                        message.setSourceName(content);
                        message.setLocalUrl(localurl);
                    } else if (type.equals("0106")) {
                        message.setMessageType(7);
                        message.setExtraInfo(content);
                        message.setAddress(localurl);
                        // Fewer than three comma parts throws on the index and skips the row; the
                        // fourth part is optional.
                        String[] split = size.split(",");
                        message.setLatitude(Double.valueOf(split[0]));
                        message.setLongitude(Double.valueOf(split[1]));
                        message.setDescription(split[2]);
                        if (split.length > 3) {
                            message.setZoneName(split[3]);
                        }
                    } else if (type.equals("0107")) {
                        message.setMessageType(8);
                        message.setName(content);
                        message.setRemark(size);
                    }
                    message.setVisible(isFriend);
                    message.setShowTime(isRead);
                    message.setSenderId(sender);
                    message.setMessageId(messageId);
                    message.setTimestamp(timestamp);
                    message.setToken(token);
                    message.setSendState(sendType);

                    // A stored sendtype of 1 is loaded as 2; other values pass through unchanged.
                    if (sendType == 1) {
                        message.setSendState(2);
                    }


                    // status is parsed as an int and 1 is likewise loaded as 2; null or empty
                    // leaves the status unset.
                    if (!TextUtils.isEmpty(status)) {
                        message.setStatus(Integer.valueOf(status));
                        if (Integer.valueOf(status) == 1) {
                            message.setStatus(2);
                        }
                    }

                    // Sessions are keyed by recipient id and group flag; the first row for a pair
                    // creates the session with a new message list.
                    ChatSession session = findSession(recipient, isGroup, list);
                    if (session == null) {
                        session = new ChatSession(isGroup);
                        session.setTargetId(Integer.valueOf(recipient));

                        List<CustomServiceMessage> item = new ArrayList();
                        item.add(message);
                        session.setMessages(item);
                        list.add(session);
                    } else {
                        session.getMessages().add(message);
                    }

                    // Unlike countUnread, messages sent by the account are never counted as unread
                    // here.
                    if (!isRead && !message.isSentByMe()) {
                        session.increaseUnread();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            cursor.close();
            database.close();
            // The sort runs only after every row has been grouped, so it compares each session's
            // final last message.
            Collections.sort(list, comparator);
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return list;
    }

    /**
     * Scans every session and returns the last match, or null. With a non-empty list a non-numeric
     * id throws on parse, is printed, and yields null.
     */
    private ChatSession findSession(String id, boolean isGroup, List<ChatSession>  list) {
        ChatSession item = null;
        try{
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).matches(Integer.valueOf(id),isGroup)){
                    item = list.get(i);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return item;
    }


}
