/*
 * Composes a duty item from one picked file and a set of picked members, then submits it on a
 * background thread. The file comes from a system picker (request 2). The members come from
 * DutySelectMembersListActivity's static pendingMembers (request 1). submitDuty checks that both
 * are present, shows the loading overlay and starts DutyMainSendSubmitTask. refreshOnUiThread lets
 * that task run UI work afterwards. onCreate clears the static selectedItem, which the list
 * activities read when this screen returns.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.ListViewForScrollView;
import com.example.yjzh.util.FilePathResolver;
import com.example.yjzh.util.FileSizeUtils;
import com.example.yjzh.work.duty.adapter.DutyDetailAdapter;
import com.example.yjzh.work.duty.holder.DutySendInfo;
import com.taihe.school.im.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DutyMainSendActivity extends BaseActivity {
	/**
	 * Static and cleared in onCreate; the list activities append it to their lists after a
	 * successful result.
	 */
	public static DutySendInfo selectedItem;
	
	private TextView fileNameView;
	private ImageView fileButton;
	
	private ImageView pickMemberButton;
	private ListViewForScrollView memberListView;
	private DutyDetailAdapter memberAdapter;
	
	private ImageView confirmButton;
	/**
	 * Request codes that route onActivityResult: 1 for the member picker and 2 for the file
	 * picker.
	 */
	private final int REQUEST_PICK_MEMBER = 1;
	private final int REQUEST_PICK_FILE = 2;
	RelativeLayout loadingLayout;
	// 已选择的联系人
	List selectedMembers = new ArrayList();
	
	//文件路径
	String filePath = "";
	/**
	 * filePath, fileDisplayName and fileSizeText are package-private, so the helper classes in
	 * this package can read them. They are set only by a successful file pick.
	 */
	String fileDisplayName = "";
	String fileSizeText = "";
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.duty_main_send_activity);
		initViews();
		
		// Clearing the static field here drops any item left over from a previous compose.
		selectedItem = null;
	}

	final void refreshOnUiThread() {
		// Callable from the submit thread; DutyMainSendHideViewRunnable runs on the UI thread.
		runOnUiThread(new DutyMainSendHideViewRunnable(this));
	}
	private void initViews() {
		
		fileNameView = (TextView) findViewById(R.id.duty_main_send_file_name);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutJiazai);
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.setOnClickListener(new DutyMainSendHideViewClickListener(this));
		
		ImageView backImageView = (ImageView) findViewById(R.id.left_bnt);
		backImageView.setOnClickListener(new DutyMainSendFinishListener(this));

		fileButton = (ImageView) findViewById(R.id.duty_main_send_file);
		fileButton.setOnClickListener(new DutyMainSendActionClickListener(this));

		pickMemberButton = (ImageView) findViewById(R.id.duty_main_send_pick_member);
		pickMemberButton.setOnClickListener(new DutyMainSendSelectMembersClickListener(this));

		confirmButton = (ImageView) findViewById(R.id.duty_main_send_confirm);
		confirmButton.setOnClickListener(new DutyMainSendSecondActionClickListener(this));

		memberListView = (ListViewForScrollView) findViewById(R.id.duty_main_send_detail_listView);
	}

	private void updateMemberList() {

		try {
			// A new adapter is built on each call, so the list always shows the current
			// selectedMembers object.
			memberAdapter = new DutyDetailAdapter(this, selectedMembers);
			memberListView.setAdapter(memberAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK_MEMBER) {
				try {
					// The static list is taken by reference, so selectedMembers may be null if the
					// picker left it null. submitDuty rejects that case.
					selectedMembers = DutySelectMembersListActivity.pendingMembers;
					updateMemberList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(requestCode == REQUEST_PICK_FILE){
				try {
					handleFileResult(data);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The superclass is called for every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}
	//调用文件管理器
    final void openFilePicker() {

		// Requests any MIME type, limited to content that can be opened as a stream.
		Intent getContentIntent =new Intent(Intent.ACTION_GET_CONTENT);
		getContentIntent.setType("*/*");
		getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
		
		startActivityForResult(getContentIntent, REQUEST_PICK_FILE);
	}
    private void handleFileResult(Intent data){
    	
    	String path = "";
    	// An exception thrown here, for example by a null Uri, is printed by the try block in
    	// onActivityResult and leaves the earlier file choice in place.
    	if (data != null) {
			Uri uri = data.getData();
			// A Uri with an authority is resolved through the content resolver's DATA column; a
			// Uri without one is treated as a plain file path.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				Cursor cursor = this.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor == null) {
					// A null cursor ends the method with no toast and no change to the current
					// file.
					return;
				} else {
					try {
						cursor.moveToFirst();
						int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						// Reads the first row only. An exception or a missing column leaves path
						// empty, and the finally block still closes the cursor.
						path = cursor.getString(idx);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						cursor.close();
					}
				}
			} else {
				path = uri.getPath();
			}

			if (TextUtils.isEmpty(path)) {
				// FilePathResolver is the fallback when neither the DATA column nor the Uri path
				// gave a usable path.
				path = FilePathResolver.resolvePath(this, uri);
			}
    	}
    	
    	if(TextUtils.isEmpty(path)){

    		showToastOnActivity("获取文件失败");

    	}else{
    		// A size of 0 matches the empty branch below, so nothing happens: no toast and no
    		// stored file.
    		long fileSize = FileSizeUtils.getFileSize(new File(path));
    		if( 0 == fileSize){
    		}else if(FileSizeUtils.isLargerThan500MB(fileSize)){
        		// Files over the 500 MB limit checked by FileSizeUtils are refused with a toast
        		// and not stored.
        		showToastOnActivity("文件超过大小限制");
        	}else{

        		fileSizeText = FileSizeUtils.formatSize(fileSize);
            	// "/sdcard/doc/report.v2.pdf" gives the display name "report.v2.pdf".
            	String fullName = path.substring(path.lastIndexOf("/") +1, path.length());
            	
            	// For a path with no "/", lastIndexOf returns -1, so the substring starts at 0 and
            	// the whole path becomes the display name.
            	this.filePath = path;
            	this.fileDisplayName = fullName;
            	showToastOnActivity("选择文件成功");
            	fileNameView.setText(fileDisplayName);

        	}
    	}	
    }

    final void submitDuty(){
    	if(TextUtils.isEmpty(filePath)){
    		showToastOnActivity("请选择文件");
    		return ;
    	}
    	// The member check runs after the file check, so a missing file is reported first.
    	if(selectedMembers == null || selectedMembers.size() == 0){
    		showToastOnActivity("请选择联系人");
    		return ;
    	}
    	//非阻塞
    	loadingLayout.setVisibility(View.VISIBLE);
		// The overlay is shown before the thread starts; the task is expected to hide it through
		// refreshOnUiThread.
		Thread getListThread = new Thread(new DutyMainSendSubmitTask(this));
		getListThread.start();
	}
}
