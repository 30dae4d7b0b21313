/*
 * Shows the recording overlay dialog and switches its icon, volume image and label among three
 * hint states. show must run first: it inflates the layout and keeps the view references that the
 * other methods use. Each hint method and setVolumeLevel checks that the dialog exists and is
 * showing, and otherwise does nothing. dismiss clears the dialog reference, so later calls do
 * nothing until show is called again.
 */
package com.example.yjzh.voice;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taihe.school.im.R;

/**
 * 录音对话框
 *
 */
public class RecordDialog {

	private Context context;
	private AlertDialog dialog;
	private ImageView iconView, volumeView;
	private TextView labelView;
	private AlertDialog.Builder builder;
	
	public RecordDialog(Context context) {
		this.context = context;
	}
	/**
	 * 对话框初始化显示
	 */
	public void show() {
		// A fresh builder and layout are made on every show, so the view fields always point at
		// the most recent dialog's views.
		builder = new AlertDialog.Builder(context, R.style.AudioDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_recorder, null);
		iconView = (ImageView) view.findViewById(R.id.id_recorder_dialog_icon);
		volumeView = (ImageView) view.findViewById(R.id.id_recorder_dialog_voice);
		labelView = (TextView) view.findViewById(R.id.id_recorder_dialog_label);
		builder.setView(view);
		builder.create();
		dialog = builder.show();
		// Touches outside the dialog do not close it; only dismiss does.
		dialog.setCanceledOnTouchOutside(false);
	}

	// 向上滑动提示
	public void showSlideUpHint() {
		// The slide-up hint is the only state that shows the volume image, so level updates stay
		// visible while recording.
		if (dialog != null && dialog.isShowing()) {
			iconView.setVisibility(View.VISIBLE);
			volumeView.setVisibility(View.VISIBLE);
			labelView.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.recorder);
			labelView.setText("手指上滑，取消发送");
		}
	}

	// 松开手指取消
	public void showReleaseToCancelHint() {
		if (dialog != null && dialog.isShowing()) {
			iconView.setVisibility(View.VISIBLE);
			volumeView.setVisibility(View.GONE);
			labelView.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.cancel);
			labelView.setText("松开手指，取消发送");
		}
	}

	// 录音时间过短
	public void showTooShortHint() {
		if (dialog != null && dialog.isShowing()) {
			iconView.setVisibility(View.VISIBLE);
			volumeView.setVisibility(View.GONE);
			labelView.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.voice_to_short);
			labelView.setText("录音时间过短");
		}
	}

	// 对话框消除
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// Clearing the reference makes a second dismiss a no-op and turns the hint methods off
			// until the next show.
			dialog = null;
		}
	}

	// 设置音量大小等级
	public void setVolumeLevel(int level) {
		if (dialog != null && dialog.isShowing()) {
			String microphoneLevel = "v" + level;
			// Level 3 looks up a drawable named "v3" in this package; getIdentifier returns 0 when
			// no drawable has that name.
			int resId = context.getResources().getIdentifier(microphoneLevel, "drawable", context.getPackageName());
			volumeView.setImageResource(resId);
		}
	}
}
