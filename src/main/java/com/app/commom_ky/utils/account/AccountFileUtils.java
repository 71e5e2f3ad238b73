/*
 * Stores and loads account records as files under one folder per source, with one record per file.
 * Writes replace the whole file, and reads return its text. Runnable tasks list a folder
 * newest-first, decrypt each file with AESUtils and parse it: JSON for SDK records,
 * ampersand-joined key=value text for the other source. Each task posts the resulting
 * LoginInfoBean list to the UI thread. thirdAccountSync chains a network account list with that
 * local read on the given executor and merges both into one list.
 */
package com.app.commom_ky.utils.account;

import android.os.Environment;

import com.app.commom_ky.config.HttpAccountConfigPresenter;
import com.app.commom_ky.entity.user.AccountBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.executor.ThreadExecutor;
import com.app.commom_ky.inter.OnHttpAccountConfigCallback;
import com.app.commom_ky.utils.AESUtils;
import com.google.gson.Gson;
import com.lzy.okgo.utils.HttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class AccountFileUtils {

    /***
     * 存信息到文件系统中
     *
     * @param str      信息
     * @param filePath 存储到哪个文件
     */
    public static void write(String str, File filePath) {
        // Null or empty text writes nothing. An existing file is deleted first so FileWriter
        // starts a fresh file, and any IOException is swallowed, so the caller cannot tell whether
        // the write succeeded.
        if (str != null && !str.isEmpty()) {
            if (filePath.exists()) {
                filePath.delete();
            }
            try (FileWriter fileWriter = new FileWriter(filePath)) {
                fileWriter.write(str);
            } catch (IOException e) {
            }
        }
    }

    /***
     * 读文件系统中的信息
     *
     * @param file 具体文件
     * @return 文件内容
     */
    public static String readFileContent(File file) {
        StringBuilder sb = new StringBuilder();
        // A missing file gives an empty string. On an IOException the text read so far is
        // returned.
        if (file.exists()) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                String str;
                while ((str = bufferedReader.readLine()) != null) {
                    // Every line gets a trailing newline, so a file holding "a\nb" comes back as
                    // "a\nb\n".
                    sb.append(str + "\n");
                }
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /***
     * 判断是否存在SDCard
     *
     * @return true-存在 false-不存在
     */
    private static boolean hasSDCard() {
        // Returns true when the external storage state is MEDIA_MOUNTED.
        return Environment.MEDIA_MOUNTED.endsWith(Environment.getExternalStorageState());

    }

    /***
     * 获取SDCard的路径
     *
     * @return SDCard的路径
     */
    public static String getSdcardPath() {
        String str = "";
        if (hasSDCard()) {
            str = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // When no mounted storage is reported, callers still get a fixed path to build on.
            str = "/sdcard/";
        }
        return str;
    }

    /***
     * 取得设备读取文件
     *
     * @param path
     * @return
     */
    public static String getEquipReader(String path) {
        File filePath = new File(path);
        // A directory or missing path yields "". The trim removes the newline that readFileContent
        // adds after the last line.
        if (filePath.exists() && filePath.isFile()) {
            return readFileContent(filePath).trim();
        } else {
            return "";
        }
    }

    /***
     * 串转bean
     *
     * @param str
     * @return
     */
    private static AccountBean strToBean(String str) {
        try {
            // Splits on "&" and takes everything after the first "=" of each pair. For example,
            // "uid=42&phone=555&name=Ann" gives user_id "42", phone "555", nickname "Ann", and
            // pass and token "".
            String[] pairs = str.split("&");
            String user_id, phone, pass, token, nickname;
            user_id = phone = pass = token = nickname = "";
            boolean hasNickname = false;
            for (int i = 0; i < pairs.length; i++) {
                String pair = pairs[i];
                // The checks use contains and run in this order, so any pair holding "name="
                // anywhere is read as the nickname before the other keys are tried.
                if (pair.contains("name=")) {
                    nickname = pair.substring(pair.indexOf("=") + 1);
                    if (nickname.length() > 0) {
                        hasNickname = true;
                    }
                } else if (pair.contains("pass=")) {
                    pass = pair.substring(pair.indexOf("=") + 1);
                } else if (pair.contains("phone=")) {
                    phone = pair.substring(pair.indexOf("=") + 1);
                } else if (pair.contains("token=")) {
                    token = pair.substring(pair.indexOf("=") + 1);
                } else if (pair.contains("uid=")) {
                    user_id = pair.substring(pair.indexOf("=") + 1);
                }
            }
            // A record is accepted only with a non-empty nickname. Otherwise, or on any exception,
            // null is returned and the reader drops that file.
            if (hasNickname) {
                return new AccountBean(user_id, phone, pass, token, nickname);
            }
        } catch (Exception e) {

        }
        return null;
    }

    public static void thirdAccountSync(final ThreadExecutor accountWriteExecutor, final String path, final OnAccountCallback callback) {
        // Shared by both callbacks: it is filled first with the network list, then with local
        // records not already present, so network entries come first.
        final List<LoginInfoBean> thirdAccounts = new ArrayList<>();
        HttpAccountConfigPresenter httpAccountConfigPresenter = new HttpAccountConfigPresenter(new OnHttpAccountConfigCallback() {
            @Override
            public void onAccountList(List<LoginInfoBean> accountList) {
                if (accountList == null) {
                    accountList = new ArrayList<>();
                }
                thirdAccounts.addAll(accountList);
                // The local read runs on the given executor, and its callback arrives on the UI
                // thread.
                accountWriteExecutor.execute(new AccountFileUtils.AccountMGReader(new OnAccountCallback() {
                    @Override
                    public void callback(List<LoginInfoBean> thirdAccounts2) {
                        if (thirdAccounts2 == null) {
                            thirdAccounts2 = new ArrayList<>();
                        }
                        for (LoginInfoBean loginInfoBean : thirdAccounts2) {
                            // Duplicates are found with LoginInfoBean equality through contains,
                            // so a local record equal to a network one is not added twice.
                            if (!thirdAccounts.contains(loginInfoBean)) {
                                thirdAccounts.add(loginInfoBean);
                            }
                        }
                        // Receives the merged list only after both the network and the local steps
                        // have finished.
                        callback.callback(thirdAccounts);
                    }
                }, path));
            }
        });
        // Starts the request. The merge and the final callback happen only when the presenter
        // calls onAccountList.
        httpAccountConfigPresenter.HttpAccountInit();
    }

    /***
     * 读取文件夹下所有用户信息的任务 关键数据:path[文件夹路径]
     */
    public static class AccountReader implements Runnable {
        private final OnAccountCallback callback;
        private final String path;

        AccountReader(OnAccountCallback callback, String filePath) {
            this.callback = callback;
            this.path = filePath;
        }

        @Override
        public void run() {
            File filePath = new File(path);
            final List<LoginInfoBean> accounts = new ArrayList<LoginInfoBean>();
            // list() is null when the path is not a readable directory. In that case the callback
            // still receives an empty list.
            if (filePath.list() != null) {
                String[] listName = filePath.list();
                // The sort is descending by lastModified, so the most recently written record
                // comes first in the result.
                Arrays.sort(listName, new Comparator<String>() {
                    @Override
                    public int compare(String name1, String name2) {
                        File file1 = new File(path, name1);
                        File file2 = new File(path, name2);
                        // 最近修改的排在前面
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    }
                });
                for (String name : listName) {
                    File file = new File(path, name);
                    try {
                        // Each file is handled on its own. A null decrypt result is skipped, and a
                        // decrypt or Gson failure is swallowed, so one bad file does not stop the
                        // rest.
                        String userToStr = AESUtils.decrypt(readFileContent(file));
                        if (userToStr != null) {
                            LoginInfoBean bean = new Gson().fromJson(userToStr, LoginInfoBean.class);
                            accounts.add(bean);
                        }
                    } catch (Throwable th) {
                    }
                }
            }
            // Posts the result to the UI thread, so callers can update views directly even though
            // the reading ran on the executor.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(accounts);
                }
            });
        }
    }

    /***
     * 删除文件
     */
    public static class AccountDelete implements Runnable {
        private final String filePath;

        AccountDelete(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // Deletion failures and exceptions are ignored, and a missing file is a no-op.
            try {
                File deleteFile = new File(filePath);
                if (deleteFile.exists()) {
                    deleteFile.delete();
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * mg用户信息读取
     */
    public static class AccountMGReader implements Runnable {
        private final OnAccountCallback callback;
        private final String path;

        AccountMGReader(OnAccountCallback callback, String filePath) {
            this.callback = callback;
            this.path = filePath;
        }

        @Override
        public void run() {
            // Follows the same steps as AccountReader, but parses the decrypted text with
            // strToBean and converts it with syncMGInfo. Files without a nickname, or that fail to
            // parse, are left out.
            File filePath = new File(path);
            final List<LoginInfoBean> accounts = new ArrayList<LoginInfoBean>();
            if (filePath.list() != null) {
                String[] listName = filePath.list();
                Arrays.sort(listName, new Comparator<String>() {
                    @Override
                    public int compare(String name1, String name2) {
                        File file1 = new File(path, name1);
                        File file2 = new File(path, name2);
                        // 最近修改的排在前面
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    }
                });
                for (String name : listName) {
                    File file = new File(path, name);
                    try {
                        String userToStr = AESUtils.decrypt(readFileContent(file));
                        AccountBean accountBean = strToBean(userToStr);
                        if (accountBean != null) {
                            LoginInfoBean infoBean = new LoginInfoBean();
                            infoBean.syncMGInfo(accountBean);
                            accounts.add(infoBean);
                        }
                    } catch (Throwable th) {
                    }
                }
            }
            // Always delivers a list, possibly empty, on the UI thread.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(accounts);
                }
            });
        }
    }
}
