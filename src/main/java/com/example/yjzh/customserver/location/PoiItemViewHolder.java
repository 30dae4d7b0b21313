/*
 * Caches the image, name and address views of one place row and fills them from a PoiInfo.
 * SendLocationPoiAdapter creates one holder for each inflated row, keeps it as the row's tag and
 * calls bind for every position. The isPano flag is reused as the selection marker, and the image
 * shows it.
 */
package com.example.yjzh.customserver.location;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taihe.school.im.R;

public class PoiItemViewHolder
{
  private TextView addressView;
  private ImageView imageView;
  private TextView nameView;

  public PoiItemViewHolder(Context paramContext, View paramView)
  {
    initViews(paramView);
  }

  private void initViews(View paramView)
  {
    this.imageView = ((ImageView)paramView.findViewById(R.id.send_location_list_item_image));
    this.nameView = ((TextView)paramView.findViewById(R.id.send_location_list_item_name));
    this.addressView = ((TextView)paramView.findViewById(R.id.send_location_list_item_address));
  }

  /**
   * A null PoiInfo leaves the row as it was. A recycled row would then still show the previous
   * item.
   */
  public void bind(PoiInfo paramPoiInfo)
  {
      if (paramPoiInfo != null)
      {
        try{
            // isPano marks the selected entry
            if (paramPoiInfo.isPano){
                this.imageView.setVisibility(View.VISIBLE);
            } else{
                this.imageView.setVisibility(View.GONE);
            }
            // An empty or null name hides the view and also clears its text, so a recycled row
            // never keeps the previous item's name.
            if (!TextUtils.isEmpty(paramPoiInfo.name))
            {
              this.nameView.setVisibility(View.VISIBLE);
              this.nameView.setText(paramPoiInfo.name);
            }
            else
            {
              this.nameView.setVisibility(View.GONE);
              this.nameView.setText("");
            }

            // The address follows the same rule: set and shown when present, otherwise hidden and
            // cleared.
            if (!TextUtils.isEmpty(paramPoiInfo.address))
            {
              this.addressView.setVisibility(View.VISIBLE);
              this.addressView.setText(paramPoiInfo.address);
              return;
            }

                this.addressView.setVisibility(View.GONE);
                this.addressView.setText("");
                return;
        }catch(Exception e){
        e.printStackTrace();
        }
      }
  }
}
