/*
 * Binds one ChatSession into a session-list row: an unread badge, the title, a head image, a
 * preview of the newest message or a saved draft, and a background for pinned rows. The head image
 * loads asynchronously. The view's tag holds the path being loaded, so ItemHeadCallback and
 * ItemHeadLoadedListener draw only into a row that still expects that path. Both callbacks read
 * this holder's data and photoLoader when they fire, not when they were made.
 */
package com.example.yjzh.customserver;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.customserver.store.DraftStore;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

import java.util.List;

public class CustomServiceViewHolder {
    private Context context;
    private View itemView;
    private ImageView headImage;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private TextView hintView;
    PhotoLoader photoLoader;
    ChatSession data;

    /**
     * Created once per holder and reused across binds, so they act on whichever session the row
     * shows when the result arrives.
     */
    public ImageLoadCallback headCallback = new ItemHeadCallback(this);
    com.example.yjzh.customserver.photo.ImageLoadCallback imageLoadCallback = new ItemHeadLoadedListener(this);

    public CustomServiceViewHolder(Context context,View view,PhotoLoader photoLoader){
        this.context = context;
        itemView=view;
        findViews(view);
        this.photoLoader=photoLoader;
    }

    private void findViews(View view){
        hintView = (TextView) view.findViewById(R.id.custom_service_item_hint);
        nameView = (TextView) view.findViewById(R.id.custom_service_item_name);
        timeView = (TextView) view.findViewById(R.id.custom_service_item_time);
        contentView = (TextView) view.findViewById(R.id.custom_service_item_content);
        headImage=(ImageView) view.findViewById(R.id.custom_service_item_headphoto);
    }

    public void bind(ChatSession chatSession){
        if(chatSession!=null){
            data=chatSession;
            // Counts above 99 show "99+", so 150 shows "99+". Counts from 1 to 99 show the number,
            // and 0 hides the badge.
            if(chatSession.getUnreadCount()>99){
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("99+");
            }
            else if(chatSession.getUnreadCount()>0){
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(chatSession.getUnreadCount()+"");
            }
            else{
                hintView.setVisibility(View.GONE);
            }
            nameView.setText(chatSession.getTitle());

            //头像 以下

            if(AccountStore.getCurrentAccount().getUserId().equals(chatSession.getTargetId() + "") && chatSession.isGroup()==false){
                headImage.setImageResource(R.drawable.notepad_headimage);
                nameView.setText("撩聊记事本");
            }
            else if(chatSession.getType()==2){
                headImage.setImageResource(R.drawable.group_assistant_headimage);
            }
            else if(TextUtils.isEmpty(chatSession.getDraft())||!ImageUtils.isCached(chatSession.getDraftSource(), chatSession
                    .getDraft())){
                headImage.setTag(null);
                headImage.setImageResource(R.drawable.touxiang);
                ImageUtils.displayImageWithCallback(headImage,
                        chatSession.getDraftSource(),headCallback);
            }
            else{
                // The path is cached here, and tagging the view with it lets
                // ItemHeadLoadedListener accept the bitmap.
                headImage.setTag(chatSession.getDraft());
                photoLoader.loadPhoto(headImage,"",chatSession.getDraft(),imageLoadCallback);
            }

            //以上头像

            List<CustomServiceMessage> customServiceMessages = chatSession.getMessages();
            if(customServiceMessages!=null&&customServiceMessages.size()>0){
                CustomServiceMessage customServiceMessage = customServiceMessages.get(customServiceMessages.size()-1);
                // Previews the last message in the list. Types 1, 6, 9, 10 and 11 show its name
                // text, and types 2, 3, 4, 5, 7 and 8 show a bracketed label. Any other type
                // leaves the view's current text as it was.
                switch (customServiceMessage.getMessageType()){
                    case 1:{
                        contentView.setText(customServiceMessage.getName());
                        break;
                    }
                    case 2:{
                        contentView.setText("[图片]");
                        break;
                    }
                    case 3:{
                        contentView.setText("[语音]");
                        break;
                    }
                    case 4:{
                        contentView.setText("[文件]");
                        break;
                    }
                    case 5:{
                        contentView.setText("[视频]");
                        break;
                    }
                    case 6:
                    case 9:
                    case 10:
                    case 11:{
                        contentView.setText(customServiceMessage.getName());
                        break;
                    }
                    case 7:{
                        contentView.setText("[位置]");
                        break;
                    }
                    case 8:{
                        contentView.setText("[链接]");
                        break;
                    }
                    default:{
                        break;
                    }
                }
                // The message id is what fills the time field.
                timeView.setText(customServiceMessage.getMessageId());
            }
            else{
                contentView.setText("");
                timeView.setText("");
            }

            // A saved draft replaces the preview. The span from 0 to 4 colours exactly the four
            // characters of the bracketed prefix.
            String Draf= DraftStore.getDraftContent(chatSession.getTargetId()+"",chatSession.isGroup());
            if(!TextUtils.isEmpty(Draf))
            {
                SpannableStringBuilder spannableString = new SpannableStringBuilder("[草稿]"+Draf);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                contentView.setText(spannableString);
            }

            // Both branches set a colour, so a recycled row does not keep a previous row's pinned
            // background.
            if(chatSession.isTop()){
                itemView.setBackgroundColor(context.getResources().getColor(R.color.top_gray));
            }
            else{
                itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }
}
