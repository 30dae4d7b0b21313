package com.example.yjzh.customserver;

class RemoveMessageTask implements Runnable {
    final CustomServiceMessageListener parent;
    private final String token;

    RemoveMessageTask(CustomServiceMessageListener parent, String token) {
        this.parent = parent;
        this.token = token;
    }

    @Override
    public void run() {
        for (int i = 0; i < parent.list.sessions.size(); i++) {
            ChatSession session = (ChatSession) parent.list.sessions.get(i);
            int index = 0;
            while (true) {
                if (index >= session.getMessages().size()) {
                    index = -1;
                    break;
                } else if (token.equals(((CustomServiceMessage) session.getMessages().get(index)).getToken())) {
                    break;
                } else {
                    index++;
                }
            }
            if (index >= 0) {
                session.getMessages().remove(index);
                session.setUnreadCount(session.getUnreadCount() - 1);
                parent.list.updateAdapter();
                if (CustomServiceList.listener != null) {
                    CustomServiceList.listener.onChanged();
                }
                return;
            }
        }
    }
}
