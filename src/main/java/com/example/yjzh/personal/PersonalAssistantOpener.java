/*
 * Click handler for the personal main view that starts the personal assistant screen through the
 * view's context, with no extras.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

class PersonalAssistantOpener implements View.OnClickListener {
    final PersonalMainView owner;

    PersonalAssistantOpener(PersonalMainView mainView) {
        this.owner = mainView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,
                PersonalAssistantActivity.class);
        owner.context.startActivity(intent);
    }
}
