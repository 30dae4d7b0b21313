/*
 * An Application subclass that exposes itself through a static instance and builds a table mapping
 * bracketed face codes to drawable resource ids. onCreate must run before either is usable. Until
 * then getInstance returns null, and getFaceMap returns null while the map is empty. The map is
 * filled once and keeps insertion order.
 */
package com.example.yjzh.bll;

import android.app.Application;

import com.taihe.school.im.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * 全局唯一的应用程序类，可以通过调用IMApplication.getInstance()来获取应用程序的上下文；
 * 同时保存表情编码与图片的映射
 *
 */
public class IMApplication extends Application {

	/**
	 * Set only in onCreate, which the platform calls once per process before app components start.
	 */
	private static IMApplication instance = null;

	public static int maxLength = 20;

	/**
	 * LinkedHashMap keeps the 40 entries in insertion order, so iteration yields face_static_001
	 * through 040 in sequence. The map uses raw types: keys are the code strings and values are
	 * Integer resource ids.
	 */
	private Map faceMap = new LinkedHashMap();
	
	public static synchronized IMApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initFaceMap();
	}

	/**
	 * 获取表情编码与相关图片的映射，是一个Map.
	 * 
	 * @return 表情映射，若映射为空，则返回null
	 */
	public Map getFaceMap() {
		Map result = faceMap;
		// An empty map is reported as null, so callers must check for null.
		if (!faceMap.isEmpty()) {
			return result;
		}
		result = null;
		return result;
	}

	/**
	 * 初始化表情图片与编码之间的映射关系，此处使用R类直接映射。
	 */

	private void initFaceMap() {

		// Keys include the square brackets as they appear in message text. A duplicate key would
		// replace the earlier id without adding an entry.
		faceMap.put("[高兴]", R.drawable.face_static_001);
		faceMap.put("[害羞]", R.drawable.face_static_002);
		faceMap.put("[生气]", R.drawable.face_static_003);
		faceMap.put("[可爱]", R.drawable.face_static_004);
		faceMap.put("[惊吓]", R.drawable.face_static_005);
		faceMap.put("[牛]", R.drawable.face_static_006);
		faceMap.put("[笑脸]", R.drawable.face_static_007);
		faceMap.put("[亲亲]", R.drawable.face_static_008);
		faceMap.put("[羞涩]", R.drawable.face_static_009);
		faceMap.put("[瞪眼]", R.drawable.face_static_010);
		faceMap.put("[激动]", R.drawable.face_static_011);
		faceMap.put("[呆萌]", R.drawable.face_static_012);
		faceMap.put("[眨眼]", R.drawable.face_static_013);
		faceMap.put("[纠结]", R.drawable.face_static_014);
		faceMap.put("[委屈]", R.drawable.face_static_015);
		faceMap.put("[斜眼]", R.drawable.face_static_016);
		faceMap.put("[自信]", R.drawable.face_static_017);
		faceMap.put("[晕]", R.drawable.face_static_018);
		faceMap.put("[无奈]", R.drawable.face_static_019);
		faceMap.put("[小恶魔]", R.drawable.face_static_020);
		faceMap.put("[滑稽]", R.drawable.face_static_021);
		faceMap.put("[不开心]", R.drawable.face_static_022);
		faceMap.put("[俏皮]", R.drawable.face_static_023);
		faceMap.put("[惊讶]", R.drawable.face_static_024);
		faceMap.put("[伤心]", R.drawable.face_static_025);
		faceMap.put("[困了]", R.drawable.face_static_026);
		faceMap.put("[非常开心]", R.drawable.face_static_027);
		faceMap.put("[猪]", R.drawable.face_static_028);
		faceMap.put("[阳光]", R.drawable.face_static_029);
		faceMap.put("[沉默]", R.drawable.face_static_030);
		faceMap.put("[吐舌头]", R.drawable.face_static_031);
		faceMap.put("[关心]", R.drawable.face_static_032);
		faceMap.put("[悠闲]", R.drawable.face_static_033);
		faceMap.put("[紧张]", R.drawable.face_static_034);
		faceMap.put("[好奇]", R.drawable.face_static_035);
		faceMap.put("[得意]", R.drawable.face_static_036);
		faceMap.put("[不敢相信]", R.drawable.face_static_037);
		faceMap.put("[淘气]", R.drawable.face_static_038);
		faceMap.put("[哭]", R.drawable.face_static_039);
		faceMap.put("[关注]", R.drawable.face_static_040);

	}

}
