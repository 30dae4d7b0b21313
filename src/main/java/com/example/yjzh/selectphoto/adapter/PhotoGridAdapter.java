/*
 * Binds the picker grid. Each row shows either the camera tile, a placeholder, or a thumbnail
 * loaded asynchronously by PhotoLoader. Rows are reused through PhotoViewHolder stored in the
 * view's tag. Each bind re-tags the image with the item's path, so PhotoImageCallback can discard
 * results meant for an earlier item. The checked state comes from the shared selected list on
 * every bind, and toggle clicks go through CheckClickListener to checkListener.
 */
package com.example.yjzh.selectphoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.example.yjzh.customserver.photo.ImageLoadCallback;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.util.ResourceUtil;

import java.util.ArrayList;

// 照片GridView适配器
public class PhotoGridAdapter extends BaseAdapter {

    final String tag = getClass().getSimpleName();
    private Context context; // 上下文对象
    PhotoLoader imageLoader; // 图片加载器
    ArrayList items; // 数据集

    ImageLoadCallback imageCallback = new PhotoImageCallback(this);
    private DisplayMetrics metrics; // 分辨率
    // 选中的图片
    private ArrayList selected;
    // 按钮点击事件
    OnItemCheckListener checkListener;


    /**
     * context must be an Activity, because the display metrics are read through its window
     * manager, and any other Context makes the cast throw.
     */
    public PhotoGridAdapter(Context context, ArrayList photoItems, ArrayList selectedPhoto) {
        this.context = context;
        imageLoader = new PhotoLoader(context.getApplicationContext());
        items = photoItems;
        selected = selectedPhoto;

        metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;

        // Inflation and view lookups happen only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new PhotoViewHolder(this);

            LayoutInflater factory = LayoutInflater.from(context);
            int id = ResourceUtil.getLayoutId("plugin_camera_select_imageview");
            convertView = factory.inflate(id, parent, false);

            int id1 = ResourceUtil.getId("image_view");
            holder.image = (ImageView) convertView.findViewById(id1);
            int id2 = ResourceUtil.getId("toggle_button");

            holder.toggle = (ToggleButton) convertView.findViewById(id2);
            int id3 = ResourceUtil.getId("choosedbt");

            holder.chooseButton = (Button) convertView.findViewById(id3);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        String s = null;
        String type = ((PhotoItem) items.get(position)).getType();

        // The item's type or path selects the display case. "camera" shows the take-photo
        // drawable, a path shows a loaded thumbnail, and "camera_default" shows the no-pictures
        // drawable.
        if ("camera".equals(type)) {
            s = "camera";

        } else if (items != null && items.size() > position) {
            s = ((PhotoItem) items.get(position)).path;
        } else {
            s = "camera_default";
        }

        if (s.equals("camera")) {
            holder.image.setTag(s);
            int id3 = ResourceUtil.getDrawableId("plugin_take_camera");
            holder.image.setImageResource(id3);
        } else if (s.contains("camera_default")) {
            holder.image.setTag(s);
            int id3 = ResourceUtil.getDrawableId("plugin_camera_no_pictures");
            holder.image.setImageResource(id3);
        } else {
            PhotoItem photoItem = (PhotoItem) items
                    .get(position);
            // The tag is set before loading starts. For example, if this row is reused for photo B
            // while A's load is still in flight, A's callback finds tag B and drops A's bitmap.
            holder.image.setTag(photoItem.path);

            imageLoader.loadPhoto(holder.image, photoItem.thumbPath,
                    photoItem.path, imageCallback);

        }

        // The position tags let CheckClickListener know which row was clicked. The listener is
        // replaced on every bind so that it holds the current row's choose button.
        holder.toggle.setTag(position);
        holder.chooseButton.setTag(position);
        holder.toggle.setOnClickListener(new CheckClickListener(this, holder.chooseButton));

        // 设置ToggleButton的选中状态
        if (selected.contains(items.get(position))) {
            holder.toggle.setChecked(true);
            holder.chooseButton.setVisibility(View.VISIBLE);
        } else {
            holder.toggle.setChecked(false);
            holder.chooseButton.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * When no listener is set, CheckClickListener ignores every toggle click.
     */
    public void setCheckListener(OnItemCheckListener listener) {
        checkListener = listener;
    }

}
