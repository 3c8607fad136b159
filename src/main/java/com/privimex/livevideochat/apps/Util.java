/*
 * Holds the more-apps lists in a lazily created singleton with four fixed lists. loadApps fills
 * the lists, and the getCategory accessors read them back by index 0 to 3. Until loadApps has run,
 * the accessors return empty lists. gotoPlayStore is static and stands apart from the lists,
 * opening a store page for a package name.
 */
package com.privimex.livevideochat.apps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The four more-apps categories (Latest, Trending, Popular, New), read once from assets/apps.json,
 * where each category is an array of apps with "name", "logo" (a file under assets/) and
 * "package".
 */
public class Util {
    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static Util util;
    /**
     * Always exactly four lists, created in the constructor, so the four accessors stay within
     * range.
     */
    private final ArrayList<ArrayList<AppData>> categories = new ArrayList<>();

    public static Util getInstance() {
        if (util == null) {
            util = new Util();
        }
        return util;
    }

    private Util() {
        for (int i = 0; i < 4; i++) {
            categories.add(new ArrayList<>());
        }
    }

    public void loadApps(Context context) {
        // A non-empty first category is taken to mean the file was already read.
        if (categories.get(0).size() > 0) {
            return;
        }
        try (InputStream in = context.getAssets().open("apps.json")) {
            // With the \A delimiter, next() returns the whole stream as one token, so the entire
            // file is parsed as one JSON array.
            JSONArray all = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // At most four arrays are read. Extra arrays are ignored, and missing ones leave their
            // lists empty.
            for (int i = 0; i < categories.size() && i < all.length(); i++) {
                JSONArray apps = all.getJSONArray(i);
                for (int j = 0; j < apps.length(); j++) {
                    JSONObject app = apps.getJSONObject(j);
                    // The logo name is prefixed so that it becomes a file URL into assets/.
                    categories.get(i).add(new AppData(app.getString("name"),
                            "file:///android_asset/" + app.getString("logo"), app.getString("package")));
                }
            }
        } catch (IOException | JSONException e) {
            // On a read or parse error, entries added before the error stay in their lists.
            e.printStackTrace();
        }
    }

    public ArrayList<AppData> getCategoryOne() {
        return categories.get(0);
    }

    public ArrayList<AppData> getCategoryTwo() {
        return categories.get(1);
    }

    public ArrayList<AppData> getCategoryThree() {
        return categories.get(2);
    }

    public ArrayList<AppData> getCategoryFour() {
        return categories.get(3);
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when no store app answers.
     */
    public static void gotoPlayStore(Activity activity, String pakage) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakage)));
        } catch (ActivityNotFoundException e) {
            // The https page opens in whatever app handles the link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pakage)));
        }
    }
}
