/*
 * Feeds the activity's record list to the grid. All cells share one PhotoLoader. getView reuses
 * the holder stored in a recycled view's tag, or inflates a cell and attaches a new holder, then
 * binds the record at that position.
 */
package com.example.yjzh.customserver.filerecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class FileRecordAdapter extends BaseAdapter {

	/*
	 * 上下文
	 */
	private Context context;

	/**
	 * 图片管理器
	 */
	private PhotoLoader imageLoader;

	/**
	 * 数据源
	 */
	private List records = new ArrayList<CustomServiceMessage>();

	public FileRecordAdapter(Context context, List records) {
		this.context = context;
		// Keeps the caller's list rather than a copy, so additions by the activity show after
		// notifyDataSetChanged.
		this.records = records;		
		imageLoader = new PhotoLoader(this.context);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0; the click listener looks records up by position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		try {
			CustomServiceMessage record = (CustomServiceMessage) records.get(position);
			FileRecordViewHolder vh = null;

			if (v != null) {
				// A recycled view always carries the holder set below, because every view this
				// adapter returns gets its tag at inflation.
				vh = (FileRecordViewHolder) v.getTag();
			}
			else {
				LayoutInflater inflater = LayoutInflater.from(context);
				v = inflater.inflate(R.layout.file_record_gridview_item, parent, false);

				vh = new FileRecordViewHolder(context, v, imageLoader);
				v.setTag(vh);
			}

			// A failure while binding is caught separately, so the inflated cell is still
			// returned.
			try {
				vh.bind(record, v);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return v;
	}
}
