/*
 * Builds per-app storage paths under the external storage root and writes AES-encrypted account
 * files, a device-info file and, in the app cache dir, a crash log. File names are MD5Utils.MD5 of
 * a logical name such as a user id. getAccounts reads this app's account folder on the shared
 * executor. When the "ky_login_user_sync_enable" preference allows it, it then merges accounts
 * from the network and from the RMGAME folder, saves the new ones back into the app's folder, and
 * finally calls the caller. Every storage operation first checks the matching storage permission
 * and quietly does nothing, or returns empty, without it.
 */
package com.app.commom_ky.utils.account;

import android.Manifest;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.executor.AccountWriteExecutor;
import com.app.commom_ky.executor.ThreadExecutor;
import com.app.commom_ky.shared.UserSharedPreferences;
import com.app.commom_ky.utils.AESUtils;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.PermissionUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountManager {

    public static AccountManager instance;

    /**
     * Created lazily on first call, and later calls return the same instance.
     */
    public static AccountManager newInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private static final String ACCOUNT = "ACCOUNT";//用户信息
    private static final String EQUIP = "EQUIP";//设备信息

    private static final String PATH_MG = "RMGAME";//MG用户信息
    private static final String PATH_SOLMERA_MG = "Vendor_MG";//sdk 存放MG用户信息文件位置

    /**
     * Runs reads, writes and deletes of account files off the caller's thread.
     */
    private ThreadExecutor accountWriteExecutor = new AccountWriteExecutor();

    /***
     * MG模式下RMGAME存放用户信息的文件夹位置
     *
     * @return 地址
     */
    private String getMGPath() {
        return AccountFileUtils.getSdcardPath() + File.separator + PATH_MG;
    }

    private String getSolmeRaMgPath() {
        return AccountFileUtils.getSdcardPath() + File.separator + PATH_SOLMERA_MG;
    }

    /***
     * SDK存放用户信息文件夹位置
     *
     * @return 地址
     */
    private String getAccountPath() {
        // The app id makes the folder unique to each app, for example root + "/Vendor_MG/ACCOUNT"
        // + appId.
        return AccountFileUtils.getSdcardPath() + File.separator + PATH_SOLMERA_MG + File.separator + ACCOUNT + SDKSetUtils.getAppId();
    }

    /***
     * 设备信息存放文件
     *
     * @return 地址
     */
    private String getEquipPath() {
        return AccountFileUtils.getSdcardPath() + File.separator + PATH_SOLMERA_MG + File.separator + EQUIP;
    }

    /***
     * 保存用户信息到文本中
     *
     * @param user
     * @param fileName
     */
    public void saveAccountToFile(String user, String fileName) {
        // Without write permission nothing is saved and no error is reported.
        if (!PermissionUtils.checkPermission(CommonPartyInit.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // mkdir creates only one level, so the Vendor_MG parent must exist before the account
        // folder. A plain file at that path is replaced with a directory.
        File kxnetMG = new File(getSolmeRaMgPath());
        if (!kxnetMG.exists()) {
            kxnetMG.mkdir();
        } else {
            if (!kxnetMG.isDirectory()) {
                kxnetMG.delete();
                kxnetMG.mkdir();
            }
        }
        File account = new File(getAccountPath());
        if (!account.exists()) {
            account.mkdir();
        } else {
            if (!account.isDirectory()) {
                account.delete();
                account.mkdir();
            }
        }
        // Account files are encrypted before writing, matching the decrypt in AccountReader.
        // AccountFileUtils.write then replaces any existing file of the same name.
        user = AESUtils.encrypt(user);
        AccountFileUtils.write(user, buildFile(fileName, getAccountPath()));
    }

    /***
     * 保存设备信息到文本
     *
     * @param data
     */
    public void saveEquipToFile(String data) {
        if (!PermissionUtils.checkPermission(CommonPartyInit.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        File kxnetMG = new File(getSolmeRaMgPath());
        if (!kxnetMG.exists()) {
            kxnetMG.mkdir();
        } else {
            if (!kxnetMG.isDirectory()) {
                kxnetMG.delete();
                kxnetMG.mkdir();
            }
        }
        File equip = new File(getEquipPath());
        if (!equip.exists()) {
            equip.mkdir();
        } else {
            if (!equip.isDirectory()) {
                equip.delete();
                equip.mkdir();
            }
        }
        // The device data is written as given, without the encryption used for account files.
        AccountFileUtils.write(data, buildFile("equip", getEquipPath()));
    }

    /***
     * sdk模式下读取所有用户信息
     *
     * @param callback
     */
    void getAccounts(final OnAccountCallback callback) {
        if (!PermissionUtils.checkPermission(CommonPartyInit.mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Without read permission, the callback runs at once on the caller's thread with an
            // empty list.
            callback.callback(new ArrayList<LoginInfoBean>());
            return;
        }
        // Sync is on unless this preference has been stored as false.
        final boolean syncEnable = UserSharedPreferences.getBoolean("ky_login_user_sync_enable", true);
        accountWriteExecutor.execute(new AccountFileUtils.AccountReader(new OnAccountCallback() {
            @Override
            public void callback(final List<LoginInfoBean> sdkAccounts) {
                if (syncEnable) {
                    AccountFileUtils.thirdAccountSync(accountWriteExecutor, getMGPath(), new OnAccountCallback() {
                        @Override
                        public void callback(List<LoginInfoBean> mgAccounts) {
                            if (mgAccounts == null) {
                                mgAccounts = new ArrayList<>();
                            }
                            try {
                                for (LoginInfoBean loginInfoBean : mgAccounts) {
                                    // Only accounts not already in the SDK list are added. Each
                                    // one is also saved under its user id, so later reads find it
                                    // without syncing.
                                    if (!sdkAccounts.contains(loginInfoBean)) {
                                        sdkAccounts.add(loginInfoBean);
                                        saveAccountToFile(new Gson().toJson(loginInfoBean), loginInfoBean.getUser_id());
                                    }
                                }
                            } catch (Throwable th) {

                            }
                            // Runs even if the merge threw, with whatever had been merged up to
                            // then.
                            callback.callback(sdkAccounts);
                        }
                    });
                } else {
                    callback.callback(sdkAccounts);
                }
            }
        }, getAccountPath()));
    }

    /***
     * 获取设备信息
     *
     * @return
     */
    String getEquip() {
        if (!PermissionUtils.checkPermission(CommonPartyInit.mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return "";
        }
        // Reads on the caller's thread, unlike account reads. A missing file returns "".
        String equip = AccountFileUtils.getEquipReader(buildFilePath("equip", getEquipPath()));
        return equip != null ? equip : "";
    }

    /***
     * 删除用户信息
     *
     * @param fileName 用户ID
     */
    public void deleteAccountFile(String fileName) {
        // Both permissions are required. Deletion then runs on the executor, so the file may still
        // exist when this returns.
        if (!PermissionUtils.checkPermission(CommonPartyInit.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        if (!PermissionUtils.checkPermission(CommonPartyInit.mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        // Builds the same path as saveAccountToFile for the same name, so passing the user id
        // removes that account's file.
        accountWriteExecutor.execute(new AccountFileUtils.AccountDelete(buildFilePath(fileName, getAccountPath())));
    }

    /***
     * 获取具体文件的对象
     *
     * @param webFileName
     * @param filePath
     * @return
     */
    private File buildFile(String webFileName, String filePath) {
        return new File(buildFilePath(webFileName, filePath));
    }

    /***
     * 获取文件具体路径
     *
     * @param webFileName
     * @param filePath
     * @return
     */
    private String buildFilePath(String webFileName, String filePath) {
        StringBuilder sb = new StringBuilder();
        sb.append(filePath);
        sb.append(File.separator);
        // The file name is MD5Utils.MD5 of the given name. For example, ("equip",
        // ".../Vendor_MG/EQUIP") becomes ".../Vendor_MG/EQUIP/" + MD5Utils.MD5("equip").
        String fileName = MD5Utils.MD5(webFileName);
        sb.append(fileName);
        return sb.toString();
    }

    ///////////////////崩溃信息缓存

    private static final String CRASH = "CRASH";

    private String getCrashPath() {
        // An empty path tells saveCrashToFile and getCrashText to do nothing when no context is
        // set.
        if (CommonPartyInit.mContext == null) {
            return "";
        }
        return CommonPartyInit.mContext.getCacheDir().getPath() + File.separator + CRASH;
    }

    /***
     * 保存崩溃信息到文本
     *
     * @param data
     */
    public void saveCrashToFile(String data) {
        // Uses the app cache dir, so no storage permission is checked.
        if (getCrashPath().isEmpty()) {
            return;
        }
        File crash = new File(getCrashPath());
        if (!crash.exists()) {
            crash.mkdir();
        } else {
            if (!crash.isDirectory()) {
                crash.delete();
                crash.mkdir();
            }
        }
        // Each save replaces the previous crash log rather than appending to it.
        AccountFileUtils.write(data, buildFile("crash.log", getCrashPath()));
    }

    /***
     * 获取崩溃信息
     *
     * @return
     */
    public String getCrashText() {
        if (getCrashPath().isEmpty()) {
            return "";
        }
        // Returns the trimmed log, or "" when there is no log.
        String crashText = AccountFileUtils.getEquipReader(buildFilePath("crash.log", getCrashPath()));
        return crashText != null ? crashText : "";
    }
}
