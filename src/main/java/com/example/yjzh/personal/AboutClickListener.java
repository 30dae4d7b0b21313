/*
 * Opens AboutActivity when the bound view is clicked, building and starting the intent from the
 * owning PersonalMainView's context.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final PersonalMainView owner;

	AboutClickListener(PersonalMainView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, AboutActivity.class);
		owner.context.startActivity(intent);
	}
}
