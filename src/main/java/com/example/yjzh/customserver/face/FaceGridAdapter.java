/*
 * Backs one page of the emoji grid. Drawable ids are copied from the application's face map in its
 * iteration order. Each page has IMApplication.maxLength icon cells followed by one delete cell,
 * so page p covers indices maxLength*p through maxLength*p + maxLength - 1. getItem and getView
 * share this index arithmetic.
 */
package com.example.yjzh.customserver.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.yjzh.bll.IMApplication;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 
 * @Description: 表情Adapter类
 * 
 */
public class FaceGridAdapter extends BaseAdapter {

	/**
	 * 表情集合Map
	 */
	private Map faceMap;
	/**
	 * 当前页面
	 */
	private int pageIndex = 0;

	/**
	 * 表情列表对象
	 */
	private List iconIds = new ArrayList();
	/**
	 * 视图Inflater
	 */
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 */
	public FaceGridAdapter(Context context, int pageIndex) {
		this.inflater = LayoutInflater.from(context);
		this.pageIndex = pageIndex;

		faceMap = IMApplication.getInstance().getFaceMap();
		loadFaces();
	}

	/**
	 * 加载表情信息
	 */
	private void loadFaces() {
		// The raw map is read as String-to-Integer entries and only the values, drawable ids, are
		// kept.
		Iterator<Entry<String, Integer>> it = faceMap.entrySet().iterator();

		while (it.hasNext()) {
			Entry<String, Integer> item = it.next();
			this.iconIds.add(item.getValue());
		}
	}

	/**
	 * 获取集合数量
	 */
	public int getCount() {
		// Every page reports maxLength + 1 cells, even a partly filled last page; the extra cell
		// is the delete key.
		return IMApplication.maxLength + 1;
	}

	/**
	 * 获取项
	 */
	public Object getItem(int pos) {
		// With maxLength 20 and pageIndex 1, pos 3 gives index 23; pos 20 is the delete cell and
		// returns null, as does any index past the icon list.
		int index = IMApplication.maxLength * pageIndex + pos;
		if (pos == IMApplication.maxLength || index >= this.iconIds.size()) {
			return null;
		}
		return this.iconIds.get(index);
	}

	/**
	 * 获取项ID
	 */
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * 获取视图对象
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		FaceViewHolder holder;

		// A recycled view reuses its holder, so findViewById runs only when a cell is first
		// inflated.
		if (convertView == null) {
			holder = new FaceViewHolder();

			convertView = this.inflater.inflate(R.layout.face, null, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.face_iv);

			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}

		if (position == IMApplication.maxLength) {
			// 设置表情删除项
			holder.icon.setImageResource(R.drawable.emotion_del_selector);
			// Clears any background left on a recycled view.
			holder.icon.setBackgroundDrawable(null);
		} else {
			
			int index = IMApplication.maxLength * pageIndex + position;
			
			// Indices of 40 or more are drawn empty; setImageDrawable(null) also clears an icon
			// left by a recycled view.
			if(index<40){
				holder.icon.setImageResource(
						(Integer) this.iconIds.get(index));
			}else{
				holder.icon.setImageDrawable(null);
			}
			
		}

		return convertView;
	}
}
