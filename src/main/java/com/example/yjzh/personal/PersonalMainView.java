/*
 * Builds the main personal tab from personal_main_layout. The constructor inflates the layout into
 * rootView, reads the current account and wires each row to a listener that opens another screen.
 * refresh re-reads the account and fills in the avatar, signature, nickname and count. A cached
 * avatar file is drawn directly through imageLoader and imageListener. Otherwise a placeholder is
 * shown and ImageUtils fetches the image with PersonalMainAvatarListener as callback, which then
 * draws it through the same loader. The visible content lives in rootView, not in this View.
 */
package com.example.yjzh.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class PersonalMainView extends View {
	public View rootView;
	private RelativeLayout infoLayout;
	private ImageView headImage;
	private TextView nicknameView;
	private TextView signatureView;
	private TextView likeCountView;
	private RelativeLayout wordLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout cloudDiskLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout assistantLayout;
	private RelativeLayout feedbackLayout;
	/**
	 * Snapshot of the current account; edits made elsewhere show only after refresh replaces it.
	 */
	ContactInfo user;
	/**
	 * Context the row listeners use to start their activities.
	 */
	Context context;
	/**
	 * Shared by refresh and PersonalMainAvatarListener, so both paths draw the avatar the same
	 * way.
	 */
	PhotoLoader imageLoader;
	/**
	 * Given to ImageUtils when the avatar file is not cached yet.
	 */
	private ImageLoadCallback avatarListener = new PersonalMainAvatarListener(this);

	public PersonalMainView(Context context) {
		super(context);
		this.context = context;
		// Inflated with a null parent, so the root's layout params take effect only once rootView
		// is added to a container.
		rootView =  LayoutInflater.from(context).inflate(R.layout.personal_main_layout, null);
		user = AccountStore.getCurrentAccount();
		imageLoader = new PhotoLoader(context);
		// No text is filled here; refresh must be called before the user's data appears.
		initViews();
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews(){
		/** 聊天记录*/
		((RelativeLayout) rootView.findViewById(R.id.personal_assistant_notepad_relativeLayout))
			.setOnClickListener(new ChatHistoryOpener(this));
	
		/**群助手*/
		((RelativeLayout) rootView.findViewById(R.id.personal_assistant_group_send_relativeLayout))
			.setOnClickListener(new GroupAssistantListOpener(this));
		
		/** 用户反馈*/
		feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.personal_feedback_relativeLayout);
		feedbackLayout.setOnClickListener(new FeedbackOpener(this));
		
		/**助手*/
		assistantLayout = (RelativeLayout) rootView.findViewById(R.id.personal_main_assistant_relativeLayout);
		assistantLayout.setOnClickListener(new PersonalAssistantOpener(this));
		
		/** 基本信息*/
		infoLayout = (RelativeLayout) rootView.findViewById(R.id.personal_main_info_relativeLayout);
		infoLayout.setOnClickListener(new PersonalInfoSettingOpener(this));
		headImage = (ImageView) rootView.findViewById(R.id.personal_main_headphoto);
		nicknameView = (TextView) rootView.findViewById(R.id.personal_main_nickname);
		signatureView = (TextView) rootView.findViewById(R.id.personal_main_signature);
		// refresh writes the account's flag value into this view.
		likeCountView = (TextView) rootView.findViewById(R.id.liao_count);
		
		/** 零钱*/
		wordLayout = (RelativeLayout) rootView.findViewById(R.id.personal_main_word_relativeLayout);
		
		/** 收藏*/
		collectionLayout = (RelativeLayout) rootView.findViewById(R.id.personal_main_collection_relativeLayout);
		collectionLayout.setOnClickListener(new CollectionOpener(this));
		
		/** 云盘*/
		cloudDiskLayout = (RelativeLayout) rootView.findViewById(R.id.personal_main_cloud_disk_relativeLayout);
		cloudDiskLayout.setOnClickListener(new CloudDiskOpener(this));
		
		/** 设置*/
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.personal_main_setting_relativeLayout);
		// The settings, about and share listeners read context from this view to start their
		// screens.
		settingLayout.setOnClickListener(new SettingClickListener(this));
		
		
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.personal_main_about_relativeLayout);
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		
		
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.personal_main_share_relativeLayout);
		shareLayout.setOnClickListener(new ShareClickListener(this));
		
		
	}
	
	/**
	 * 刷新用户信息
	 */
	public void refresh(){
		// Everything sits in one try, so a failure part way through, such as a null current
		// account, leaves the later fields unrefreshed.
		try {
			user = AccountStore.getCurrentAccount();
			//判断是否显示本地loading图片
			if (TextUtils.isEmpty(user.getRemark()) || !ImageUtils.isCached(user.getEmail(), user.getRemark())) {
				headImage.setImageResource(R.drawable.touxiang);
				ImageUtils.displayImage(headImage, user.getEmail(), avatarListener);
			} else {
			// Tagging before loading lets PersonalMainImageListener accept only a bitmap for this
			// same file.
			headImage.setTag(user.getRemark());			
			imageLoader.loadPhoto(headImage, "", user.getRemark(),imageListener);
			}

			// The company value is what this screen shows as the signature; when it is empty, the
			// 编辑签名 prompt appears instead.
			if (TextUtils.isEmpty(user.getCompany())) {
				signatureView.setText("编辑签名");
			} else {
				signatureView.setText(user.getCompany());
			}
			if (TextUtils.isEmpty(user.getDisplayName())) {
				nicknameView.setText("昵称");
			} else {
				nicknameView.setText(user.getDisplayName());
			}
			// Concatenating turns the flag into text; setText with a bare int would be read as a
			// string resource id.
			likeCountView.setText(user.getFlag()+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Although declared after the methods, this initializer runs before the constructor body, so
	 * refresh can always use it.
	 */
	com.example.yjzh.customserver.photo.ImageLoadCallback imageListener = new PersonalMainImageListener(this);

}
