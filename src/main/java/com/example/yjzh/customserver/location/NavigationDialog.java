/*
 * Shows a two-button dialog that hands a driving route between two fixed coordinates to the Baidu
 * Maps app. The constructor stores the start and end points. onCreate wires the left button to
 * NavigationDialogConfirmListener, which calls startNavigation and then dismisses, and the right
 * button to a listener that only dismisses. If opening the route throws, showInstallPrompt raises
 * a second AlertDialog whose confirm button goes through NavigationDialogInstallListener to the
 * Baidu Maps download.
 */
package com.example.yjzh.customserver.location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.taihe.school.im.R;

public class NavigationDialog extends Dialog
{
  Context context;

  //初始化
  double startLat = 0D;
  double startLng = 0D;
  double endLat = 0D;
  double endLng = 0D;

  public Handler handler = new Handler();

  public NavigationDialog(Context paramContext, double StartLat, double StartLng, double EndLat, double EndLng) {
    super(paramContext, R.style.LoginCompanyDialog);
    this.context = paramContext;
    this.startLat = StartLat;
    this.startLng = StartLng;
    this.endLat = EndLat;
    this.endLng = EndLng;
  }

  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.show_navigation);
    ((Button)findViewById(R.id.dialog_left_btn)).setOnClickListener(new NavigationDialogConfirmListener(this));
    ((Button)findViewById(R.id.dialog_right_btn)).setOnClickListener(new NavigationDialogCancelListener(this));
  }


  /**
   * Only the Baidu Maps driving route is tried; any exception from that call is logged and turned
   * into the install prompt rather than an error.
   */
  public void startNavigation() {
    LatLng localLatLng1 = new LatLng(this.startLat, this.startLng);
    LatLng localLatLng2 = new LatLng(this.endLat, this.endLng);
    RouteParaOption localRouteParaOption = new RouteParaOption().startPoint(localLatLng1).endPoint(localLatLng2);
    try {
      BaiduMapRoutePlan.openBaiduMapDrivingRoute(localRouteParaOption, this.context);
      return;
    }catch (Exception e){
      e.printStackTrace();
      showInstallPrompt();
    }

  }

  public void showInstallPrompt() {
    // The builder uses the stored context, not this dialog. The confirm listener dismisses this
    // dialog right after startNavigation returns, so the prompt must not depend on it.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
    localBuilder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
    localBuilder.setTitle("提示");
    localBuilder.setPositiveButton("确认", new NavigationDialogInstallListener(this));
    localBuilder.setNegativeButton("取消", new NavigationDialogDismissListener(this));
    localBuilder.create().show();
  }
}
