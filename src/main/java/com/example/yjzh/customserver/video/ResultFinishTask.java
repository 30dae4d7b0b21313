package com.example.yjzh.customserver.video;

class ResultFinishTask implements Runnable {
    final MultDealRequestListener holder;

    ResultFinishTask(MultDealRequestListener h) {
        holder = h;
    }

    @Override
    public void run() {
        // -1 is Activity.RESULT_OK, reported to the caller before finishing.
        holder.activity.setResult(-1);
        holder.activity.finish();
    }
}
