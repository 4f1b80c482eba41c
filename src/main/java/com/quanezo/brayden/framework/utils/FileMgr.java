/*
 * Sets up the app's working folder on external storage, falling back to a fixed data path when the
 * storage root is absent, and manages files inside it. The path constants are computed once at
 * class load from getAppRootFolder, while methods that call it directly recompute the root each
 * time. Creating the shared instance makes the folders, copies the bundled script tree and DFU
 * package from assets, and removes old per-mannequin databases and the old manual. Capture helpers
 * copy or delete the four temporary screenshots, and the manual helpers rebuild the manual from
 * the asset named by a string resource.
 */
package com.quanezo.brayden.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbConfig;
import com.quanezo.brayden.framework.db.DbUtils;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.braydenpro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

public class FileMgr {
    public static final String APP_DATA_PATH = "/data/com.quanezo.braydenpro/";
    public static final String APP_NAME = "BraydenPro";
    public static final String ASSET_JAVA_SCRIPT_FOLDER = "map";
    public static final String DFU_FILE_NAME = "app_dfu_package.zip";
    public static final String MANUAL_OLD_FILE_NAME = "Brayden Pro Manual.pdf";
    public static final String SHARE_EXCEL_FILE_NAME = "Brayden Pro CPR training performance detailed results.xls";
    /**
     * These call getAppRootFolder during class initialization, which works because APP_NAME and
     * APP_DATA_PATH are compile-time constants already in place.
     */
    public static final String JAVA_SCRIPT_FOLDER = getAppRootFolder() + "script/";
    public static final String CAPTURE_FOLDER = getAppRootFolder() + "capture/";
    public static final String TEMP_CAPTURE_FOLDER = getAppRootFolder() + "capture_temp/";
    public static final String TEMP_CAPTURE = getAppRootFolder() + "capture_temp/temp.png";
    public static final String TEMP_CAPTURE_PRE_FIX = getAppRootFolder() + "capture_temp/temp";
    /**
     * Numbered 0 to 2 despite the names, so TEMP_CAPTURE1 is temp0.png; TEMP_CAPTURE is the
     * fourth, unnumbered file.
     */
    public static final String TEMP_CAPTURE1 = getAppRootFolder() + "capture_temp/temp0.png";
    public static final String TEMP_CAPTURE2 = getAppRootFolder() + "capture_temp/temp1.png";
    public static final String TEMP_CAPTURE3 = getAppRootFolder() + "capture_temp/temp2.png";
    public static final String TEMP_SELECTED_IMAGE = getAppRootFolder() + ".last_temp/selectedImage.png";
    public static final String TEMP_MMS_CAPTURE = getAppRootFolder() + ".last_temp/mms.png";
    public static final String CACHED_IMAGE_FOLDER = getAppRootFolder() + "temp_cached/";
    public static final String CACHED_HTML_FILE = getAppRootFolder() + "temp.html";
    public static final String IMAGE_LOADER_TEMP = getAppRootFolder() + "temp_image/";
    public static final String MANUAL_OLD_FILE = getAppRootFolder() + MANUAL_OLD_FILE_NAME;
    public static final String DFU_FILE = getAppRootFolder() + DFU_FILE_NAME;
    public static final String SHARE_EXCEL_FILE = getAppRootFolder() + SHARE_EXCEL_FILE_NAME;
    @SuppressWarnings("unused")
    private static String TAG = FileMgr.class.getSimpleName();
    private static FileMgr instance = null;
    private Context context;

    /**
     * Only the first context is kept, and folder setup and asset copying run once, on that first
     * call.
     */
    public static FileMgr getInstance(Context context) {
        if (instance == null) {
            instance = new FileMgr(context);
        }
        return instance;
    }

    public FileMgr(Context context) {
        this.context = context;
        initDirectory();
    }

    public static String getAppRootFolder() {
        String path_arr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

        File path = new File(path_arr);
        String ROOT = null;
        // When the storage root exists the result is that root plus "BraydenPro/"; otherwise it is
        // APP_DATA_PATH.
        if (path.exists()) {
            ROOT = path_arr + APP_NAME + "/";
        } else {
            ROOT = APP_DATA_PATH;
        }
        return ROOT;
    }

    private void initDirectory() {
        // Each folder gets its own try so one failure does not stop the rest from being created.
        try {
            FileUtils.forceMkdir(new File(getAppRootFolder()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.forceMkdir(new File(JAVA_SCRIPT_FOLDER));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.forceMkdir(new File(CAPTURE_FOLDER));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.forceMkdir(new File(TEMP_CAPTURE_FOLDER));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileUtils.forceMkdir(new File(CACHED_IMAGE_FOLDER));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            File cacheDir = new File(IMAGE_LOADER_TEMP);
            FileUtils.forceMkdir(cacheDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Context context = MoaMoaApplication.getContext();
        // Copies the asset folder "map" to JAVA_SCRIPT_FOLDER + "map/", because the target keeps
        // the asset path.
        copyFromAssetFileOrDir(context, ASSET_JAVA_SCRIPT_FOLDER, JAVA_SCRIPT_FOLDER);
        copyFile(context, DFU_FILE_NAME, DFU_FILE);

        // 기존 DB 파일 삭제
        for (int i = 0; i <= BraydenUtils.COUNT_MANNEQUINS; i++) {
            try {
                // Runs for indexes 0 through COUNT_MANNEQUINS inclusive, one more name than the
                // count; each delete is caught separately so one failure does not skip the others.
                DbUtils.deleteDatabaseFromSd(DbConfig.getDbName(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 이전 매뉴얼 파일 삭제
        FileUtils.deleteQuietly(new File(MANUAL_OLD_FILE));
    }

    public static void copyFromAssetFileOrDir(Context context, String source, String dest) {
        AssetManager assetManager = context.getAssets();

        String[] files = null;
        try {
            // AssetManager.list returns an empty array for a plain file, which is how a file is
            // told apart from a folder; an empty asset folder is treated the same way.
            files = assetManager.list(source);
            String target = dest + source;
            if (files.length == 0) {
                copyFile(context, source, target);
            } else {
                File df = new File(target);
                // mkdir makes only the last level, which works because the parent was created by
                // the earlier recursion step.
                if (!df.exists())
                    df.mkdir();

                for (int i = 0; i < files.length; i++) {
                    // dest stays fixed while source grows, e.g. "map/js/a.js" lands at dest +
                    // "map/js/a.js".
                    copyFromAssetFileOrDir(context, source + "/" + files[i], dest);
                }
            }
        } catch (IOException e) {
            // An I/O error ends the copy at this level and is only logged.
            LogUtils.LogD("I/O Exception");
        }
    }

    private static void copyFile(Context context, String filename, String dest) {
        AssetManager assetManager = context.getAssets();
        InputStream in;
        OutputStream out;
        try {
            in = assetManager.open(filename);

            // Overwrites any existing dest; the parent folder must already exist.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell whether the copy happened.
            LogUtils.LogD(e.getMessage());

        }
    }

    public String getCapureFilePathAndName(int index) {
        // Index 1 gives ".../capture_temp/temp1.png", the same file as TEMP_CAPTURE2.
        return TEMP_CAPTURE_PRE_FIX + index + ".png";
    }

    public void copyCaptureToSd() {
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        try {
            // One try covers all four copies, so a missing file stops the ones after it; copies
            // land in the storage root as capture0 to capture3.
            FileUtils.copyFile(new File(TEMP_CAPTURE), new File(sdcard + "capture0.png"));
            FileUtils.copyFile(new File(TEMP_CAPTURE1), new File(sdcard + "capture1.png"));
            FileUtils.copyFile(new File(TEMP_CAPTURE2), new File(sdcard + "capture2.png"));
            FileUtils.copyFile(new File(TEMP_CAPTURE3), new File(sdcard + "capture3.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteCaptureFile() {
        // deleteQuietly ignores files that do not exist.
        FileUtils.deleteQuietly(new File(TEMP_CAPTURE));
        FileUtils.deleteQuietly(new File(TEMP_CAPTURE1));
        FileUtils.deleteQuietly(new File(TEMP_CAPTURE2));
        FileUtils.deleteQuietly(new File(TEMP_CAPTURE3));
    }

    public String getManualFileName() {
        // The file name comes from a string resource, so it can differ by locale.
        String manualFileName = MoaMoaApplication.getContext().getString(R.string.manual);
        String path = FileMgr.getAppRootFolder() + manualFileName;
        return path;
    }

    public void deleteAndCopyManual() {
        String manualFileName = context.getString(R.string.manual);
        String manualFile = FileMgr.getAppRootFolder() + manualFileName;
        // Deleting first makes the copy start from an empty target; the asset must carry the same
        // name as the resource string.
        FileUtils.deleteQuietly(new File(manualFile));
        copyFile(context, manualFileName, manualFile);
    }
}
