package com.example.yjzh.customserver;

class AdapterRefreshTask implements Runnable {
    final CustomServiceMessageListener parent;

    AdapterRefreshTask(CustomServiceMessageListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.list.updateAdapter();
    }
}
