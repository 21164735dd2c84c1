package com.quavafen.stepaward.module.wallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringEncryptor;

import java.io.File;
import java.util.List;

public class LiveWallpaperHelper {

    private Bitmap guideBitmap;
    private Bitmap wallpaperBitmap;

    public static void bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringEncryptor.encrypt(""));
        List<ActivityManager.RunningTaskInfo> list =  am.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(info.id, 0);
                am.moveTaskToFront(info.id, 0);
                am.moveTaskToFront(info.id, 0);
                am.moveTaskToFront(info.id, 0);
                return;
            }
        }
    }

    private int screenWidth;
    private int screenHeight;

    private boolean needsBringToFront;

    private static class InstanceHolder {
        private static final LiveWallpaperHelper instance = new LiveWallpaperHelper();
    }

    private LiveWallpaperHelper() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }

    public static LiveWallpaperHelper getInstance() {
        LiveWallpaperHelper instance = InstanceHolder.instance;
        return instance;
    }

    private void loadGuideBitmap(Context context) {
        guideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        guideBitmap = ThumbnailUtils.extractThumbnail(guideBitmap, screenWidth, screenHeight);
    }

    void loadWallpaper(Context context) {
        File wallpaperFile = context.getFileStreamPath(StringEncryptor.encrypt(""));
        WallpaperManager manager = (WallpaperManager) context.getSystemService(StringEncryptor.encrypt(""));
        if(manager != null) {
            try {
                Drawable wallpaper = manager.getDrawable();
                if(wallpaper instanceof BitmapDrawable) {
                    wallpaperBitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable) wallpaper).getBitmap(), screenWidth, screenHeight);
                }
            }catch (Exception e){
            }
        }

        if(wallpaperBitmap == null && wallpaperFile.exists()) {
            wallpaperBitmap = BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath());
        }
        if(wallpaperBitmap == null) {
            wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.guide_wallpaper);
        }
        wallpaperBitmap = scaleToScreen(wallpaperBitmap);
    }

    private Bitmap scaleToScreen(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int sw = screenWidth;
        int sh = screenHeight;

        Matrix matrix = new Matrix();
        float scaleWidth = ((float)sw)/bitmapWidth;
        float scaleHeight = ((float)sh)/bitmapHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return resizeBitmap;
    }

    public void requestLiveWallpaper(Activity context, int requestCode) {
        if(isCurrentWallpaper(context)) {
            return;
        }
        if(guideBitmap == null) {
            loadGuideBitmap(context);
        }
        try {
            needsBringToFront = true;
            loadWallpaper(context);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setAction(StringEncryptor.encrypt(""));
            intent.putExtra(StringEncryptor.encrypt(""),
                    new ComponentName(context.getPackageName(), LiveWallpaperService.class.getName()));
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // On OPPO devices, use the second matching wallpaper picker
            if (RomUtils.isOppo() && resolveInfos.size()>1) {
                intent.setClassName(resolveInfos.get(1).activityInfo.packageName,resolveInfos.get(1).activityInfo.name);
            }
            try{
                context.startActivityForResult(intent, requestCode);
            }catch (Exception e){
                e.printStackTrace();
                context.setResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bringToFrontIfNeeded(Context context){
        if(needsBringToFront) {
            needsBringToFront = false;
            bringAppToFront(context);
        }
    }

    public boolean isCurrentWallpaper(Context context){
        WallpaperManager manager = (WallpaperManager) context.getSystemService(StringEncryptor.encrypt(""));
        WallpaperInfo info = manager.getWallpaperInfo();
        boolean result =  info != null && !TextUtils.isEmpty(info.getPackageName()) &&
                context.getPackageName().equals(info.getPackageName());
        return result;
    }

    public Bitmap getGuideBitmap() {
        return guideBitmap;
    }

    public Bitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }
}
