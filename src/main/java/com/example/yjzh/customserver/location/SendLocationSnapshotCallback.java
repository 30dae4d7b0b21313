/*
 * Saves the map snapshot as a JPEG under ImageUtils.imageDir, named by the current time in
 * milliseconds plus ".jpg1". It then stores that path in localUrl and calls sendResult. The image
 * is first encoded at quality 100 and re-encoded at lower qualities until it fits about 100 KB.
 */
package com.example.yjzh.customserver.location;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback;
import com.example.yjzh.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SendLocationSnapshotCallback implements SnapshotReadyCallback {
    final SendLocation activity;
    
    SendLocationSnapshotCallback(SendLocation sendlocation) {
        super();
        activity = sendlocation;
    }

    public void onSnapshotReady(Bitmap bitmap) {
       try{
        int j = 80;
        String s1;
        String s2;
        java.io.ByteArrayOutputStream bytearrayoutputstream;
        FileOutputStream fileoutputstream;
        s1 = (new StringBuilder(String.valueOf(ImageUtils.imageDir))).append(System.currentTimeMillis()).append(".jpg1").toString();
        // The parent directory is the path up to its last slash, created with mkdirs before the
        // file is written.
        s2 = s1.substring(0, s1.lastIndexOf('/'));
        new File(s2).mkdirs();
        bytearrayoutputstream = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
        // Lower the quality step by step until the image is at most 100 KB
        for(; bytearrayoutputstream.toByteArray().length / 1024 > 100 && j >= 0; j -= 20) {
            bytearrayoutputstream.reset();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, j, bytearrayoutputstream);
        }

        fileoutputstream = null;
        try {
            fileoutputstream = new FileOutputStream(s1);
            fileoutputstream.write(bytearrayoutputstream.toByteArray());
            // localUrl and sendResult are reached only after the write succeeds; a failed open or
            // write sends nothing.
            activity.localUrl = s1;
            activity.sendResult();
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }finally{
             if (fileoutputstream != null)
            try {
                fileoutputstream.flush();
                fileoutputstream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
       }catch(Exception e){
        e.printStackTrace();
       }
    }
}
