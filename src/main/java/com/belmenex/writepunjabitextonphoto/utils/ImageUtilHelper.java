/*
 * Static helpers for saved pictures: listing a folder's images, deleting one, and handing one to a
 * share chooser or straight to a single app. The per-app methods all go through shareWithApp,
 * which checks that the package is installed before sending.
 */
package com.belmenex.writepunjabitextonphoto.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ImageUtilHelper {

    /**
     * The pictures in dir, oldest first, or null when the folder cannot be listed.
     */
    public static ArrayList<String> loadImagesPath(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is missing or not a folder; an empty folder gives an empty
        // list instead.
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byAge = Long.compare(a.lastModified(), b.lastModified());
                // Equal times fall back to the name, so the order is the same between calls.
                return byAge != 0 ? byAge : a.getName().compareTo(b.getName());
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            // Subfolders are skipped; only files become paths.
            if (file.isFile()) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    public static void shareBitmapImage(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // A file Uri built straight from the path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void deleteImage(Context context, String path) {
        new File(path).delete();
    }

    public static void shareOnFacebook(Context context, Uri uri) {
        shareWithApp(context, uri, "com.facebook.katana", "Facebook");
    }

    public static void shareWhatsApp(Context context, Uri uri) {
        shareWithApp(context, uri, "com.whatsapp", "WhatsApp");
    }

    public static void shareOnInstagram(Context context, Uri uri) {
        shareWithApp(context, uri, "com.instagram.android", "Instagram");
    }

    /**
     * Sends the picture straight to one app, or toasts when that app is not installed.
     */
    private static void shareWithApp(Context context, Uri uri, String packageName, String appName) {
        try {
            // Throws NameNotFoundException when the package is absent, which is the only check
            // made.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, appName + " is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // setPackage delivers the intent only to that app, with no chooser.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(intent);
    }
}
