/*
 * Progress-kind codes separating resource unzipping from update package download.
 */
package braletro.define;

public class ProgressType {
    public static final int UnZipAssetsRes = 9;//解压spkg资源
    public static final int DownLoadApk = 10;//下载更新包
}
