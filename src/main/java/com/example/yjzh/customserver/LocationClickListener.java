/*
 * On tap, opens ShowLocation for a location message. It passes latitude, longitude, description
 * and zone name as the extras lat, lon, name and address.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.customserver.location.ShowLocation;

class LocationClickListener implements View.OnClickListener {
    final ChatItemViewHolder chat;


    LocationClickListener(ChatItemViewHolder chatItemView) {
        this.chat = chatItemView;
    }

    @Override
    public void onClick(View view) {
        try {
            // Any exception is printed, and nothing opens.
            Intent intent = new Intent(chat.context, ShowLocation.class);
            intent.putExtra("lat", chat.message.getLatitude());
            intent.putExtra("lon", chat.message.getLongitude());
            intent.putExtra("name", chat.message.getDescription());
            intent.putExtra("address", chat.message.getZoneName());
            chat.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
