package com.example.yjzh.customserver.video;

class ResultFinishTask implements Runnable {
    final MultDealRequestListener holder;

    ResultFinishTask(MultDealRequestListener h) {
        holder = h;
    }

    @Override
    public void run() {
        // The requester hung up: the call is over, so the call screen under this one closes when
        // it resumes, as after a decline. -1 is Activity.RESULT_OK, reported before finishing.
        MultVidoeChatActivity.callEnded = true;
        holder.activity.setResult(-1);
        holder.activity.finish();
    }
}
