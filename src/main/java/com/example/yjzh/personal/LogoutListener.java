/*
 * Runs the whole logout on the UI thread inside one try block. Any exception stops the remaining
 * steps and is only logged, so a failure part way leaves the later caches and services as they
 * were and the login screen unopened.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.Login;
import com.example.yjzh.contacts.CompanyContactsCache;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.assistant.GroupAssistantStorage;
import com.example.yjzh.push.PushService;
import com.example.yjzh.push.Service2;
import com.example.yjzh.push.SocketProtocol;

import java.util.ArrayList;

/**
 * Logout sequence. It uploads settings, closes all activities, resets the socket endpoint, account
 * and caches, then stops both services and shows the login screen.
 */
class LogoutListener implements View.OnClickListener {
    final PersonalMainSetting setting;

    LogoutListener(PersonalMainSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            // Settings are submitted while the current account still exists, before clearAccount
            // below removes it.
            this.setting
                    .submitSetting(AccountStore.getCurrentAccount().getUserId());
            PersonalMainSetting.clearAllActivitys();
            // An empty host and port 0 drop the push endpoint of the old session.
            SocketProtocol.serverIp = "";
            SocketProtocol.serverPort = 0;
            PersonalMainSetting.setLoginCompanyData();
            AccountStore.clearAccount(this.setting);
            // A new list replaces the pending messages instead of clearing the old one, so any
            // holder of the old reference keeps its contents.
            PushService.pendingMessages = new ArrayList<>();
            SessionListManager.clearSessions();
            GroupCache.loadPending = true;
            GroupCache.getGroups().clear();
            FriendCache.needRefresh = true;
            FriendCache.getFriends().clear();
            CompanyContactsCache.getContacts().clear();
            // An update time of 0 resets the contacts timestamp together with the emptied list.
            CompanyContactsCache.setUpdateTime(0L);
            GroupAssistantStorage.getMessages().clear();
            this.setting.stopService(new Intent(this.setting,
                    Service2.class));
            this.setting.stopService(new Intent(this.setting,
                    PushService.class));
            // The login screen is started last, only after both services have been stopped.
            this.setting.startActivity(new Intent(this.setting, Login.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
