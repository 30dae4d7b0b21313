/*
 * Click handler for the personal main view that starts the collection screen through the view's
 * context, passing no extras.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.personal.collection.CollectionActivity;

class CollectionOpener implements View.OnClickListener {
    final PersonalMainView owner;

    CollectionOpener(PersonalMainView mainView) {
        this.owner = mainView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,
                CollectionActivity.class);
        owner.context.startActivity(intent);
    }
}
