/*
 * Full-screen viewer for the image attached to the static dataSource message, which must be set
 * before the activity starts. onCreate wires the back and download buttons, picks either the
 * stored original (extra) or the thumbnail, wraps it in a single PhotoView and gives that list to
 * GalleryPagerAdapter. A tap on the download label sets downloading through
 * DownloadButtonListener. GalleryDownloadListener later clears the flag, swaps the bitmap in
 * currentPhotoView via updateCurrentPhoto and writes the new path back into dataSource.
 */
package com.example.yjzh.customserver.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.selectphoto.zoom.PhotoView;
import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity  {

	private Intent intent;
	private ViewPagerFixed viewPager;
	private GalleryPagerAdapter pagerAdapter;
	private ImageView backButton;
	/**
	 * Static, so the listeners read the same message. onCreate dereferences it, and if it is null
	 * the exception is caught there, leaving the back button and pager unset.
	 */
	public static CustomServiceMessage dataSource;
	/**
	 * Shared with DownloadButtonListener, which passes it to ImageUtils.displayProgressImage.
	 */
	DownloadStateListener downloadStateListener = new GalleryDownloadListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId("plugin_camera_gallery"));

		try
		{
			imageLoader = new PhotoLoader(this);
			setupDownloadButton();

			backButton = (ImageView) findViewById(ResourceUtil.getId("gallery_back"));
			backButton.setOnClickListener(new BackButtonListener(this));

			this.intent = getIntent();

			viewPager = (ViewPagerFixed) findViewById(ResourceUtil.getId("gallery01"));
			viewPager.setOnPageChangeListener(pageChangeListener);

			// Shows the original only when extra holds a path and either this side sent the
			// message or ImageUtils reports it cached; otherwise the thumbnail is shown. For a
			// non-empty extra, this is exactly the opposite of the second visibility case in
			// setupDownloadButton.
			if (!TextUtils.isEmpty(dataSource.getExtra()) && (dataSource.isSentByMe() || ImageUtils.isCached(dataSource.getAudioUrl(), dataSource.getExtra())))
			{
				addPhotoView(SelectedPhotos.decodeBitmap(dataSource.getExtra()));
			}
			else
			{
				addPhotoView(SelectedPhotos.decodeBitmap(dataSource.getThumbPath()));
			}

			pagerAdapter = new GalleryPagerAdapter(this, photoViews);

			viewPager.setAdapter(pagerAdapter);
			viewPager.setPageMargin(getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("ui_10_dip")));
			// The adapter holds one page, so the default 0 is the item that exists.
			int id = this.intent.getIntExtra("ID", 0);
			viewPager.setCurrentItem(id);

		}
		catch (Exception e)
		{
			// Any setup failure is only printed, and the activity stays open.
			e.printStackTrace();
		}
	}


	private void setupDownloadButton()
	{
		downloadOriginalView = (TextView) findViewById(R.id.download_original_textview);

		// Visible when a remote url exists but no local path is stored, or when a path is stored
		// but the message came from the other side and is not cached. Example: a received message
		// with url and extra set but not cached shows the label, and onCreate shows the thumbnail.
		if ((!TextUtils.isEmpty(dataSource.getAudioUrl()) && TextUtils.isEmpty(dataSource.getExtra())) || (!TextUtils.isEmpty(dataSource.getExtra()) && !dataSource.isSentByMe() && !ImageUtils.isCached(dataSource.getAudioUrl(), dataSource.getExtra())))
		{
			downloadOriginalView.setVisibility(View.VISIBLE);
		}
		else
		{
			downloadOriginalView.setVisibility(View.GONE);
		}

		// Attached even when hidden; a GONE view gets no taps.
		downloadOriginalView.setOnClickListener(new DownloadButtonListener(this));
	}

	/**
	 * Created lazily by addPhotoView. If onCreate fails before the first add it stays null, and
	 * GalleryPagerAdapter then reports zero pages.
	 */
	private ArrayList photoViews = null;

	private void addPhotoView(Bitmap bitmap)
	{

		try
		{
			if (photoViews == null)
			{
				photoViews = new ArrayList();
			}
			// After this, currentPhotoView points at the most recently added view, which
			// updateCurrentPhoto rewrites later.
			currentPhotoView = new PhotoView(this);
			currentPhotoView.setBackgroundColor(Color.BLACK);
			currentPhotoView.setImageBitmap(bitmap);
			currentPhotoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			photoViews.add(currentPhotoView);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}



	public List photoPaths = new ArrayList();
	public List photoNames = new ArrayList();
	public List photoUrls = new ArrayList();
	PhotoView currentPhotoView;
	private PhotoLoader imageLoader;
	TextView downloadOriginalView;
	
	/**
	 * Called by GalleryDownloadListener after a successful download to show the decoded original;
	 * errors such as a null currentPhotoView are printed and ignored.
	 */
	final void updateCurrentPhoto(Bitmap bitmap)
	{
		try
		{
			currentPhotoView.setImageBitmap(bitmap);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Set by DownloadButtonListener and cleared in GalleryDownloadListener.onDownloadComplete;
	 * while it is true, taps on the download label are ignored.
	 */
	boolean downloading = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

}
