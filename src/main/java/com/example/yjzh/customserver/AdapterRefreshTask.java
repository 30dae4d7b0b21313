package com.example.yjzh.customserver;

/**
 * On the UI thread: removes the one-to-one session with a friend who is gone, then refreshes the
 * list's adapter.
 */
class AdapterRefreshTask implements Runnable {
    final CustomServiceMessageListener parent;
    private final String userId;

    AdapterRefreshTask(CustomServiceMessageListener parent, String userId) {
        this.parent = parent;
        this.userId = userId;
    }

    @Override
    public void run() {
        int j = 0;
        while (true) {
            if (j >= parent.list.sessions.size()) {
                j = -1;
                break;
            } else if (((ChatSession) parent.list.sessions.get(j)).matches(Integer.valueOf(userId).intValue(), false)) {
                break;
            } else {
                j++;
            }
        }
        if (j >= 0) {
            parent.list.sessions.remove(j);
            SessionListManager.setSessions(parent.list.sessions);
            parent.list.updateAdapter();
        }
    }
}
