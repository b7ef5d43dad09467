/*
 * Static helpers for a launcher that shows only the apps picked by the user. saveShortcut writes
 * the chosen package names to a private config file. loadCustomApps reads that file back, and
 * loadApplications matches the names against installed launcher activities to rebuild the App list
 * in saved order. Other helpers cover click debouncing, a kernel-version check, safe activity
 * starts, file copying, clearing app data through su, and drawable-to-bitmap conversion.
 */
package com.brinono.dgbluanches.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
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


    /**
     * Time of the last click that isFastClick accepted, shared across all callers.
     */
    private static long lastClickTime;
    // expected fragment of /proc/version around the build user@host
    public static String server_name = "170 (build@build-server.example)";

    /**
     * Holds the ProcessBuilder created by the most recent auth call; each call replaces it.
     */
    public static ProcessBuilder cmd;


    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A click within 500 ms of the last accepted click counts as fast and leaves lastClickTime
        // unchanged. With accepted clicks at 1000 and then 1300, the second returns true; a click
        // at 1600 returns false and becomes the new reference.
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

            cmd = new ProcessBuilder(args);

            InputStream in;
            String result = "";
            in = cmd.start().getInputStream();

            byte[] re = new byte[1024];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            // Takes the 10 characters before the first '@' and the 22 from it onward, 32 in all,
            // which matches the length of server_name. If the output has no '@', indexOf gives -1
            // and substring throws an unchecked exception that this catch does not handle.
            if (result.substring(result.indexOf("@") - 10, result.indexOf("@") + 22).equals(server_name)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Failing to run or read the command counts as a pass.
            return true;
        }

    }


    public static void startActivitySafe(Context context,
                                         Intent intent) {
        // Null arguments are ignored silently rather than throwing.
        if ((intent == null) || (context == null))
            return;

        try {
            context.startActivity(intent);
            return;

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Shows a toast only when no activity matches the intent; a SecurityException is only
            // logged.
            Toast.makeText(context,
                    context.getResources().getString(R.string.install_toast), Toast.LENGTH_SHORT).show();
            Log.d("mylog", "localActivityNotFoundException");
        } catch (SecurityException e) {
            Log.d("mylog", "localSecurityException");
        }
    }


    public static boolean isAppInstalled(Context context,
                                         String packageName) {
        Log.d("", "isAppInstalled: ----------" + packageName);
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only packages with a MAIN/LAUNCHER activity are found, so an installed app without a
        // launcher icon reports false.
        List<ResolveInfo> infos = pm.queryIntentActivities(
                intent, 0);
        Collections.sort(infos,
                new ResolveInfo.DisplayNameComparator(pm));
        if (infos == null)
            return false;

        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName
                    .equals(packageName)) {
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
            // When the source is missing, the destination is created empty if it does not already
            // exist, so callers always find a file at newPath unless creation fails.
            if (oldfile.exists()) { // 文件存在时
                try (InputStream inStream = new FileInputStream(oldPath);// 读入原文件
                        FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; // 字节数 文件大小
                        System.out.println(bytesum);
                        // Writes only the bytes read on this pass, so the last partial buffer is
                        // not padded.
                        fs.write(buffer, 0, byteread);
                    }
                }

            } else {
                File desfile = new File(newPath);
                if (!desfile.exists()) {
                    try {
                        desfile.createNewFile();
                    } catch (Exception e) {
                        Log.d("TAG", e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, and the caller gets no failure signal.
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    public static void saveShortcut(List<App> apps) {
        File file = new File("/data/data/com.brinono.dgbluanches/shortcut1.cfg");
        if (file.exists()) {
            // Deleting first means the file holds only the latest list, not an appended history.
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuffer stringBuffer = new StringBuffer();
        // The line format is the header followed by each package name and a semicolon, for example
        // header + "a.b;c.d;" + newline. loadCustomApps finds the line by this header.
        stringBuffer.append(MainActivity.current_shortcutHead);
        for (App app : apps) {
            stringBuffer.append(app.getPackageName() + ";");
        }
        stringBuffer.append("\n");

        Log.d("mylog", "saveShortcut: sb.toString = " + stringBuffer.toString());

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(stringBuffer.toString());
            writer.flush();
            // Closing here and again in finally is harmless because closing an already closed
            // writer has no effect.
            writer.close();
        } catch (Exception e) {
            Log.d("TAG", "   " + e);
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                }

        }
    }


    public static List<App> loadApplications(Context context) {
        List<App> list = new ArrayList<App>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Sorting by display name does not fix the result order, because the outer loop below
        // follows the saved package order.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent,
                0);
        Collections.sort(infos, new ResolveInfo.DisplayNameComparator(
                pm));

        String[] packageNames = null;
        String line = loadCustomApps("/data/data/com.brinono.dgbluanches/shortcut1.cfg");
        // A missing file, an empty line or a missing header all leave packageNames null, and the
        // method then returns an empty list.
        if (("".equals(line)) || (line == null))
            packageNames = null;
        else
            packageNames = line.split(";");
        // split drops the trailing empty string left by the final ';', so "a.b;c.d;" yields two
        // names.
        if ((infos != null) && (packageNames != null)) {

            // Each saved name is checked against every activity, so an app with two launcher
            // activities adds two entries, and a name saved twice adds its app twice.
            for (String packageName : packageNames) {

                Iterator<ResolveInfo> iterator = infos.iterator();
                while (iterator.hasNext()) {

                    ResolveInfo info = iterator.next();
                    Log.d("mylog", "===================");
                    String name = info.activityInfo.applicationInfo.packageName;
                    if (packageName.equals(name)) {
                        App app = new App();
                        Drawable icon = info.loadIcon(pm);
                        String className = info.activityInfo.name;
                        String pkg = info.activityInfo.applicationInfo.packageName;
                        String label = info.loadLabel(pm).toString();

                        app.setIcon(icon);
                        app.setAppName(label);
                        Intent appIntent = new Intent();
                        // Targets the exact activity, so launching the App opens that component
                        // directly.
                        appIntent.setComponent(new ComponentName(pkg, className));
                        app.setIntent(appIntent);
                        app.setPackageName(info.activityInfo.applicationInfo.packageName);
                        list.add(app);
                    }
                }
            }
        }

        return list;
    }

    public static String loadCustomApps(String path) {
        String line = null;
        File file = new File(path);
        if (!file.exists())
            return line;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            // The loop skips lines until one starts with the header. If none does, line ends up
            // null, replaceAll throws, and the catch returns null.
            do {
                if ((line = reader.readLine()) == null)
                    break;
            } while (!line.startsWith(MainActivity.current_shortcutHead));

            // replaceAll treats the header as a regular expression, so special characters in
            // current_shortcutHead change what is removed.
            return line.replaceAll(MainActivity.current_shortcutHead, "");
        } catch (Exception e) {
            // Any read or parse failure reads as "no saved apps," the same as a missing file.
            return null;
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                }

        }
    }

    public static void execShell(String packageName) {
        String command = "pm clear " + packageName;
        try {
            Process process = Runtime.getRuntime().exec("su");
            OutputStream outputStream = process.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(
                    outputStream);
            // Sends the command to the su process's standard input and then closes it. The method
            // does not wait for the process or check its result.
            dataOutputStream.writeBytes(command);
            dataOutputStream.flush();
            dataOutputStream.close();
            outputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable that is not opaque gets ARGB_8888 to keep its alpha, and an opaque one uses
        // the smaller RGB_565. A drawable without an intrinsic size reports -1, and createBitmap
        // rejects that.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap size, or the drawable draws at its previous bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }


}
