/*
 * Adapts a list of PoiInfo to list rows using the holder pattern. A missing row is inflated and
 * tagged with a new PoiItemViewHolder; a recycled row reuses its tag. Each row is then bound to
 * the item at its position, and exceptions are logged so the row is still returned.
 */
package com.example.yjzh.customserver.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class SendLocationPoiAdapter extends BaseAdapter
{
  List items = new ArrayList();
  Context context;

  public SendLocationPoiAdapter(Context paramContext, List paramList)
  {
    this.context = paramContext;
    // The given list itself is kept, not a copy, so changes made to it by its owner show up on the
    // next redraw.
    this.items = paramList;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    // Every item reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
      try{
    if (this.items.size() > 0)
    {
      PoiInfo localPoiInfo = (PoiInfo)this.items.get(paramInt);
      PoiItemViewHolder holder;
      if (paramView != null)
      {
        holder = (PoiItemViewHolder)paramView.getTag();
      }
      else
      {
        paramView = LayoutInflater.from(this.context).inflate(R.layout.send_location_list_item, paramViewGroup, false);
        holder = new PoiItemViewHolder(this.context, paramView);
        paramView.setTag(holder);
      }
      holder.bind(localPoiInfo);
    }
  }catch(Exception e){
      e.printStackTrace();
  }
      return paramView;
  }
}
