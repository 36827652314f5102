/*
 * Builds a folder tree under external storage, with a root folder holding image, crash, log and
 * cache subfolders, and creates each folder on demand through checkFolder. Each getter calls
 * getDefaultDir first and appends a subfolder name that ends in the separator, so a file name can
 * be added directly to the result. Failures come back as an empty string or null rather than as
 * exceptions.
 */
package com.telsaro.staffhouse.net;

import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 *
 * 文件管理工具
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Read once when the class loads; for a storage root of /x, the default folder is /x/sls/ and
     * the crash folder is /x/sls/crash/.
     */
    private static String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String ownDir = File.separator + "sls" + File.separator;
    private static String imageCache = "image" + File.separator;
    private static String crash = "crash" + File.separator;
    private static String log = "log" + File.separator;
    private static String cache = "cache" + File.separator;

    /**
     * 写入SDCard
     *
     * @param filePath 待写入文件夹路径
     * @param fileName 待写入文件名
     * @param content  待写入内容
     */
    public static void writeFile2SDCard(String filePath, String fileName, String content) {
        // Creates the folder and any missing parents first, and if that fails nothing is written.
        if (!checkFolder(filePath)) {
            Log.e(TAG, "Create folder fail,folder name:" + filePath);
            return;
        }

        FileWriter writer = null;
        try {
            // filePath and fileName are joined with no separator, so filePath must end with one,
            // as the getters here do; FileWriter replaces any existing file.
            writer = new FileWriter(new File(filePath + fileName));
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            // A failure to open or write is only logged, so the caller gets no signal.
            Log.e(TAG, e.toString());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                    // A failed close, by contrast, is rethrown as an unchecked exception.
                    throw new RuntimeException("关闭失败！");
                }
            }
        }
    }

    /**
     * 获取默认存储路径
     *
     * @return 获取失败返回空字符串
     */
    @Nullable
    public static String getDefaultDir() {

        String s = sdcard.concat(ownDir);
        if (checkFolder(s)) {
            return s;
        }
        return "";
    }

    /**
     * 获取崩溃日志文件夹路径
     *
     * @return 获取失败返回空字符串
     */
    @Nullable
    public static String getCrashDir() {
        String s = getDefaultDir().concat(crash);
        if (checkFolder(s)) {
            return s;
        }
        return "";
    }

    /**
     * 获取日志文件夹路径
     *
     * @return 创建失败返回空字符串
     */
    @Nullable
    public static String getLogDir() {
        String s = getDefaultDir().concat(log);
        if (checkFolder(s)) {
            return s;
        }
        return "";
    }

    /**
     * 获取日志文件夹文件
     *
     * @return null 创建失败
     */
    public static File getLog() {
        // If getLogDir returns an empty string, checkFolder tries mkdirs on an empty path, which
        // fails, so null is returned.
        String s = getLogDir();
        if (checkFolder(s)) {
            return new File(s);
        }
        return null;
    }

    /**
     * 获取缓存文件夹
     */
    @Nullable
    public static File getCache() {
        String s = getDefaultDir().concat(cache);
        Log.e("xx", s);
        if (checkFolder(s)) {
            return new File(s);
        }
        return null;
    }

    /**
     * 获得缓存文件夹 目录
     *
     * @return 创建失败返回空字符串
     */
    @Nullable
    public static String getCacheDir() {
        // Returns the root app folder itself, not the cache subfolder that getCache uses.
        String dir = getDefaultDir();
        if (checkFolder(dir)) {
            return dir;
        }
        return "";
    }

    /**
     * 获取图片缓存文件夹路径
     *
     * @return 创建失败返回空字符串
     */
    @Nullable
    public static String getImageDir() {
        String s = getDefaultDir().concat(imageCache);
        if (checkFolder(s)) {
            return s;
        }
        return "";
    }

    /**
     * 获取图片缓存文件夹
     *
     * @return null 创建失败
     */
    public static File getImage() {
        String s = getDefaultDir().concat(imageCache);
        if (checkFolder(s)) {
            return new File(s);
        }
        return null;
    }

    /**
     * 检查文件夹是否存在，不存在则创建
     */
    public static boolean checkFolder(String path) {
        File f = new File(path);
        if (!f.exists()) {
            // mkdirs also creates missing parent folders and returns false if any step fails.
            return f.mkdirs();//创建文件目录
        }
        // An existing path counts as success even when it is a file rather than a folder.
        return true;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            // A missing file returns false, the same as a failed delete.
            return file.delete();//删除
        }
        return false;
    }

    /**
     * 清除缓存文件
     */
    public static void cleanCache() {
        File file = getCache();
        File image = getImage();
        File log = getLog();
        // Built from a path string, so an empty crash path gives a File that does not exist, and
        // the loop below is skipped.
        File crash = new File(getCrashDir());

        if (file != null) {
            File[] files = file.listFiles();
            for (File child : files) {
                // File.delete removes only files and empty folders, so subfolders that still hold
                // files remain.
                child.delete();
            }
        }
        if (image != null) {
            File[] files = image.listFiles();
            for (File child : files) {
                child.delete();
            }
        }
        if (log != null) {
            File[] files = log.listFiles();
            for (File child : files) {
                child.delete();
            }
        }
        if (crash.exists()) {
            File[] files = crash.listFiles();
            for (File child : files) {
                child.delete();
            }
        }


    }
}
