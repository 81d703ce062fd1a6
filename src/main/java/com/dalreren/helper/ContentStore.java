/*
 * Loads the sunnah texts once from a JSON asset and keeps them in memory for every screen. load
 * must run before getSunnahList or getVersion mean anything; until then the list is empty and the
 * version is 0. getSunnahList hands out the live list, so a caller's edits show on every screen
 * that reads it next.
 */
package com.dalreren.helper;

import android.content.Context;

import common.data.model.SunnahItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The sunnah texts, read from the data file in assets. One instance is shared by the app.
 */
public class ContentStore {
    private static final String DATA_FILE = "sunnahs.json";
    private static ContentStore instance;

    private final Context context;
    private ArrayList<SunnahItem> sunnahList = new ArrayList<>();
    private int version;

    private ContentStore(Context context) {
        this.context = context;
    }

    public static synchronized ContentStore getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context stops the shared instance from holding on to an
            // activity.
            instance = new ContentStore(context.getApplicationContext());
        }
        return instance;
    }

    public static ContentStore from(Context context) {
        return getInstance(context);
    }

    /**
     * Reads the data file and replaces the list with its sunnahs.
     */
    public void load() throws IOException {
        StringBuilder json = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line).append('\n');
            }
        }

        // The file must have the shape {"version": n, "sunnahs": [{"title", "content"}, ...]}. A
        // missing key or a wrong type throws JSONException, which is rethrown as IOException so
        // callers handle a single failure type.
        try {
            JSONObject root = new JSONObject(json.toString());
            JSONArray items = root.getJSONArray("sunnahs");
            ArrayList<SunnahItem> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                list.add(new SunnahItem(item.getString("title"), item.getString("content")));
            }
            // Both fields change only after every item has parsed, so a failed load keeps the
            // previous list and version.
            version = root.getInt("version");
            sunnahList = list;
        } catch (JSONException e) {
            throw new IOException("Cannot read " + DATA_FILE, e);
        }
    }

    public int getVersion() {
        return version;
    }

    public ArrayList<SunnahItem> getSunnahList() {
        return sunnahList;
    }
}
