/*
 * Splits pushed server text on a fixed separator after dropping its first occurrence, then checks
 * each part's four-character code. Only code 1313 acts: it finishes the request screen on the UI
 * thread through SingleDealFinishTask. The other recognised codes are ignored.
 */
package com.example.yjzh.customserver.video;

import com.example.yjzh.push.MessageListener;

/**
 * video请求监听器
 */
class SingleDealMessageListener implements MessageListener
{
	final SingleDealVideoRequestActivity activity;
	SingleDealMessageListener(SingleDealVideoRequestActivity activity){
		this.activity = activity;
	}
	/**
	 * 接收到服务器返回的命令
	 */
	@Override
	public void onMessage(String message)
	{
		try {
			String s1 = "ぼ∨";
			message = message.replaceFirst(s1, "");
			String[] msgs = message.split(s1);
			for (int i = 0; i < msgs.length; i++) {
				String m = msgs[i];
				//呼叫
				if (m.startsWith("1310")) {

				} else
					//拒绝
					if (m.startsWith("1311")) {

					} else
						//同意
						if (m.startsWith("1312")) {

						} else
							//挂电话
							if (m.startsWith("1313")) {
								// Each 1313 part posts its own finish task, so one message holding
								// several posts several.
								activity.runOnUiThread(new SingleDealFinishTask(this));
							} else
								if (m.startsWith("1320")) {

								}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
