/*
 * Starts the drawer's store intents: a share chooser with a web link to this app's page, the store
 * page itself, and a search for the publisher's other apps.
 */
package com.belmenex.writepunjabitextonphoto.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The drawer's store links. Each carries this app's package name.
 */
public class AppHelper {

    private static final String PUBLISHER = "Belmenex";

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share app"));
    }

    public static void rateUs(Context context) {
        // The market scheme targets a store app, while the shared text above uses a web link that
        // any recipient can open.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void moreApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUBLISHER)));
    }
}
