package com.brinono.dgbluanches.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import com.brinono.dgbluanches.App;
import com.brinono.dgbluanches.MainActivity;
import com.brinono.dgbluanches.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Utils {


    private static long lastClickTime;
    // expected fragment of /proc/version around the build user@host
    public static String server_name = "170 (build@build-server.example)";

    public static ProcessBuilder cmd;


    /**
     * Only an accepted click moves lastClickTime forward. Taps that keep arriving within 500 ms of
     * the last accepted one are all reported as fast, with no time limit on the run.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;

        return false;
    }


    public static boolean auth() {
        try {
            String[] args = {"/system/bin/cat",
                    "/proc/version"};

            // The ProcessBuilder is stored in the public static field, so each call replaces the
            // previous one.
            cmd = new ProcessBuilder(args);

            InputStream in;
            String result = "";
            in = cmd.start().getInputStream();

            byte[] re = new byte[1024];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            // The window runs from 10 characters before the first '@' to 22 after it, 32
            // characters in all, which matches server_name exactly: "170 (build" is 10 and
            // "@build-server.example)" is 22. If there is no '@', indexOf gives -1, substring
            // throws, and since that exception is not an IOException it is not caught here.
            if (result.substring(result.indexOf("@") - 10, result.indexOf("@") + 22).equals(server_name)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // A failure to start or read the process counts as authorized.
            return true;
        }

    }


    public static void startActivitySafe(Context paramContext,
                                         Intent paramIntent) {
        // A null intent or context is ignored silently.
        if ((paramIntent == null) || (paramContext == null))
            return;

        try {
            paramContext.startActivity(paramIntent);
            return;

        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
            // A missing target activity shows the install prompt. A SecurityException is only
            // logged.
            Toast.makeText(paramContext,
                    paramContext.getResources().getString(R.string.install_toast), Toast.LENGTH_SHORT).show();
            Log.d("mylog", "localActivityNotFoundException");
        } catch (SecurityException localSecurityException) {
            Log.d("mylog", "localSecurityException");
        }
    }


    public static boolean isAppInstalled(Context paramContext,
                                         String paramString) {
        Log.d("", "isAppInstalled: ----------" + paramString);
        PackageManager localPackageManager = paramContext.getPackageManager();
        Intent localIntent = new Intent(Intent.ACTION_MAIN, null);
        localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List localList = localPackageManager.queryIntentActivities(
                localIntent, 0);
        Collections.sort(localList,
                new ResolveInfo.DisplayNameComparator(localPackageManager));
        if (localList == null)
            return false;

        // Only packages with a launcher activity are found, so an installed app without one is
        // reported as missing.
        for (ResolveInfo localResolveInfo : (List<ResolveInfo>) localList) {
            if (localResolveInfo.activityInfo.applicationInfo.packageName
                    .equals(paramString)) {
                return true;
            }
        }
        return false;
    }

    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // When the source is missing, an empty file is created at newPath instead, so the
            // destination exists either way.
            if (oldfile.exists()) { // 文件存在时
                try (InputStream inStream = new FileInputStream(oldPath);// 读入原文件
                        FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; // 字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }

            } else {
                File desfile = new File(newPath);
                if (!desfile.exists()) {
                    try {
                        desfile.createNewFile();
                    } catch (Exception e) {
                        Log.d("TAG", e.getMessage().toString());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    public static void saveShortcut(List<App> paramList) {
        // The file is deleted and recreated so each save replaces the whole list instead of adding
        // to it.
        File localFile = new File("/data/data/com.brinono.dgbluanches/shortcut1.cfg");
        if (localFile.exists()) {
            localFile.delete();
        }
        try {
            localFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuffer stringBuffer = new StringBuffer();
        // The header must come first; loadCustomApps only accepts a line that starts with it.
        stringBuffer.append(MainActivity.current_shortcutHead);
        for (App app : paramList) {
            stringBuffer.append(app.getPackageName() + ";");
        }
        stringBuffer.append("\n");

        Log.d("mylog", "saveShortcut: sb.toString = " + stringBuffer.toString());

        BufferedWriter localBufferedWriter = null;
        try {
            localBufferedWriter = new BufferedWriter(new FileWriter(localFile));
            localBufferedWriter.write(stringBuffer.toString());
            localBufferedWriter.flush();
            localBufferedWriter.close();
        } catch (Exception e) {
            Log.d("TAG", "   " + e);
        } finally {
            if (localBufferedWriter != null)
                try {
                    localBufferedWriter.close();
                } catch (IOException localIOException9) {
                }

        }
    }


    public static List<App> loadApplications(Context paramContext) {
        List<App> list = new ArrayList<App>();
        PackageManager localPackageManager = paramContext.getPackageManager();
        Intent localIntent = new Intent(Intent.ACTION_MAIN, null);
        localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List localList = localPackageManager.queryIntentActivities(localIntent,
                0);
        Collections.sort(localList, new ResolveInfo.DisplayNameComparator(
                localPackageManager));

        String[] arrayOfString = null;
        // The file holds one line: the current_shortcutHead text followed by package names, each
        // ending in ';'. saveShortcut writes this format.
        String str = loadCustomApps("/data/data/com.brinono.dgbluanches/shortcut1.cfg");
        // A missing file, an empty line or a missing header all leave arrayOfString null, and the
        // method then returns an empty list.
        if (("".equals(str)) || (str == null))
            arrayOfString = null;
        else
            arrayOfString = str.split(";");
        int k;
        int j;
        if ((localList != null) && (arrayOfString != null)) {
            k = arrayOfString.length;
            j = 0;

            // The outer loop follows the saved order, so the result keeps the user's ordering and
            // not the label sort. A duplicate name in the file gives a duplicate entry. A package
            // with several launcher activities adds one App per activity.
            for (int m = j, l = k; m < l; ++m) {
                String str1 = arrayOfString[m];

                Iterator<ResolveInfo> iterator = localList.iterator();
                while (true) {
                    if (!iterator.hasNext())
                        break;

                    ResolveInfo localResolveInfo = iterator.next();
                    Log.d("mylog", "===================");
                    String name = localResolveInfo.activityInfo.applicationInfo.packageName;
                    if (str1.equals(name)) {
                        App localObject = new App();
                        Drawable localDrawable = localResolveInfo.loadIcon(localPackageManager);
                        String str2 = localResolveInfo.activityInfo.name;
                        String str3 = localResolveInfo.activityInfo.applicationInfo.packageName;
                        String str4 = localResolveInfo.loadLabel(localPackageManager).toString();

                        localObject.setIcon(localDrawable);
                        localObject.setAppName(str4);
                        Intent localIntent2 = new Intent();
                        localIntent2.setComponent(new ComponentName(str3, str2));
                        localObject.setIntent(localIntent2);
                        localObject.setPackageName(localResolveInfo.activityInfo.applicationInfo.packageName);
                        list.add(localObject);
                    }
                }
            }
        }

        return list;
    }

    public static String loadCustomApps(String paramString) {
        String str1 = null;
        File localFile = new File(paramString);
        if (!localFile.exists())
            return str1;

        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader(localFile));
            // The loop skips lines until one starts with the header. If none does, str1 ends up
            // null, replaceAll throws, and the catch returns null.
            do {
                if ((str1 = localBufferedReader.readLine()) == null)
                    break;
            } while (!str1.startsWith(MainActivity.current_shortcutHead));

            // replaceAll reads current_shortcutHead as a regular expression, so regex
            // metacharacters in the header change what gets stripped.
            String str2 = str1.replaceAll(MainActivity.current_shortcutHead, "");
            str1 = str2;
            return str1;
        } catch (Exception e) {
            return null;
        } finally {
            if (localBufferedReader != null)
                try {
                    localBufferedReader.close();
                } catch (IOException localIOException4) {
                }

        }
    }

    public static void execShell(String paramString) {
        // The package name is added unquoted after "pm clear" and runs through su, so this only
        // works with root. It wipes that package's data.
        String str = "pm clear " + paramString;
        try {
            Process localProcess = Runtime.getRuntime().exec("su");
            OutputStream localOutputStream = localProcess.getOutputStream();
            DataOutputStream localDataOutputStream = new DataOutputStream(
                    localOutputStream);
            localDataOutputStream.writeBytes(str);
            localDataOutputStream.flush();
            localDataOutputStream.close();
            localOutputStream.close();
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * The drawable needs a positive intrinsic size; createBitmap rejects the -1 that size-less
     * drawables such as color drawables report.
     */
    public static Bitmap drawableToBitmap(Drawable paramDrawable) {
        Bitmap localBitmap = Bitmap.createBitmap(paramDrawable.getIntrinsicWidth(),
                paramDrawable.getIntrinsicHeight(),
                paramDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas localCanvas = new Canvas(localBitmap);
        // Bounds are set to the full bitmap so the drawable fills it. This overwrites any bounds
        // the caller had set on the shared drawable.
        paramDrawable.setBounds(0, 0, paramDrawable.getIntrinsicWidth(),
                paramDrawable.getIntrinsicHeight());
        paramDrawable.draw(localCanvas);

        return localBitmap;
    }


}
