/*
 * Styled dialog for choosing gender, where 0 means female and 1 means male, as set by the two
 * option listeners. When its views are built it highlights the starting choice. A click on either
 * option writes the package-visible gender field, reports the value through the callback and
 * dismisses the dialog.
 */
package com.example.yjzh.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taihe.school.im.R;

public class GenderDialog extends Dialog {
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private ImageView maleImage;
	private ImageView femaleImage;
	int gender;
	GenderSelectCallback callback;
	/**
	 * Built during field initialisation with a reference to this dialog, before the constructor
	 * body runs; they read its fields only when clicked, after the constructor has set them.
	 */
	private View.OnClickListener maleListener = new MaleSelectListener(this);
	private View.OnClickListener femaleListener = new FemaleSelectListener(this);

	public GenderDialog(Context context, int gender , GenderSelectCallback callback) {
		super(context, R.style.GenderDialog);
		this.gender = gender;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender_dialog);
		initViews();
	}

	private void initViews() {
		maleLayout = (RelativeLayout) findViewById(R.id.male_relativelayout);
		maleLayout.setOnClickListener(maleListener);
		maleImage = (ImageView) findViewById(R.id.male_show_image);
		femaleLayout = (RelativeLayout) findViewById(R.id.female_relativelayout);
		femaleLayout.setOnClickListener(femaleListener);
		femaleImage = (ImageView) findViewById(R.id.female_show_image);
		// Any other starting value leaves both images with their layout defaults.
		if (gender == 0) {
			maleImage.setBackgroundResource(R.drawable.gender_unselect);
			femaleImage.setBackgroundResource(R.drawable.gender_select);
		} else if (gender == 1) {
			maleImage.setBackgroundResource(R.drawable.gender_select);
			femaleImage.setBackgroundResource(R.drawable.gender_unselect);
		}
	}
}
