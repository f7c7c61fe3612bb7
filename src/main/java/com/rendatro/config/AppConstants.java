/*
 * Holds process-wide mutable state in static fields: the app folder name, the logged-in user's
 * token, account and student record, the app configuration and the selected city. The student
 * download folder is resolved once and then cached.
 */
package com.rendatro.config;

import com.rendatro.BootApp;
import com.rendatro.bean.AppConfigBean;
import com.rendatro.bean.StudentBean;
import com.rendatro.helper.CommonUtils;

/**
 * AppConstants Class is intended to hold application-level constants.
 */
public class AppConstants {
    public static String appDir = "/studentapp";

    public static String userToken = null;
    public static String userAccount = null;
    public static StudentBean student = null;
    /**
     * AppConfig
     */
    public static AppConfigBean appConfig = null;
    public static String selectedCity = null;
    public static int selectedCityId = 0;

    private static String cachedStudentDownloadDir;


    /**
     * Return folder path to keep app downloads.
     */
    public static String getStudentDownloadDir() {
        // The first call needs BootApp's context, so it must come after BootApp.onCreate has run.
        // It resolves appDir plus /student_download, for example /studentapp/student_download, and
        // later calls reuse that path even if appDir changes.
        if (cachedStudentDownloadDir == null) {
            cachedStudentDownloadDir = CommonUtils.getStoragePathFor(BootApp.getAppContext(),
                    String.format("%s/student_download", AppConstants.appDir));
        }

        return cachedStudentDownloadDir;
    }
}
