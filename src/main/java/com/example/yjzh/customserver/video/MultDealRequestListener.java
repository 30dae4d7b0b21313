/*
 * Parses pushed server text for the multi-party request screen. The text is split on a fixed
 * separator and each part is dispatched by its four-character code. Only the hang-up code acts: it
 * either closes the request screen or drops one participant from the chat activity's shared static
 * list.
 */
package com.example.yjzh.customserver.video;

import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.push.MessageListener;
import com.example.yjzh.push.SocketProtocol;

/**
 * 多人视频消息监听器
 *
 */
class MultDealRequestListener implements MessageListener
{
    final MultDealVideoRequestActivity activity;
	MultDealRequestListener(MultDealVideoRequestActivity activity){
		this.activity = activity;
	}
	/**
	 * 接收到服务器返回的命令
	 */
	@Override
	public void onMessage(String message) {

		try {
			String s1 = "ぼ∨";
			// A leading separator would otherwise yield an empty first part. For example, a
			// separator, a 1413 command, a separator and a 1420 command give two parts, starting
			// "1413" and "1420".
			message = message.replaceFirst(s1, "");
			String[] msgs = message.split(s1);
			for(int i=0;i<msgs.length;i++){
				String m = msgs[i];
				
				//呼叫
				if(m.startsWith("1410")){
					
				}else
				//拒绝
				if(m.startsWith("1411")){
					
				}else
				//同意
				if(m.startsWith("1412")){
					
				}else
				//挂电话
				if(m.startsWith("1413")){
					//挂电话的参会者
					String caller = SocketProtocol.substringTrimmed(m, 4, 20);
					//请求者挂电话
					if(TextUtils.equals(caller, MultDealVideoRequestActivity.requester.getName()) ){
						// When the requester hangs up, the request screen is finished on the UI
						// thread.
						activity.runOnUiThread(new ResultFinishTask(this));
					}else{//其他参会者挂电话,从参会者列表中移除
						// The size is read once, so the loop must stop right after removing the
						// first matching name. Going on would index past the shortened list.
						int e=MultVidoeChatActivity.participants.size();
						for(int h=0;h<e;h++){
							ContactInfo item = (ContactInfo) MultVidoeChatActivity.participants.get(h);
							if(TextUtils.equals(item.getName(),caller )){
								MultVidoeChatActivity.participants.remove(h);
								break;
							}
						}
					}
				}else
				if(m.startsWith("1420")){

				}
				
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
