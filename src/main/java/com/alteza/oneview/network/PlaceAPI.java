package com.alteza.oneview.network;

import android.util.Log;

import com.alteza.oneview.utilities.ApplicationUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Place suggestions from the place-autocomplete service at ApplicationUrl.getPlacesUrl(). It
 * blocks, so call it off the UI thread.
 */
public class PlaceAPI {

    private static final String TAG = PlaceAPI.class.getSimpleName();
    /** The app's key for the place-autocomplete service. */
    private static final String API_KEY = "";
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * The descriptions of the places matching input, in the service's order; empty when the
     * service can't be reached or answers something else.
     */
    public ArrayList<String> autocomplete(String input) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(ApplicationUrl.getPlacesUrl() + "?input=" + URLEncoder.encode(input, "UTF-8") + "&key=" + API_KEY);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);

            StringBuilder json = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                json.append(line);
            }
            reader.close();

            JSONArray predictions = new JSONObject(json.toString()).getJSONArray("predictions");
            ArrayList<String> resultList = new ArrayList<>();
            for (int i = 0; i < predictions.length(); i++) {
                resultList.add(predictions.getJSONObject(i).getString("description"));
            }
            return resultList;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Place autocomplete failed", e);
            return new ArrayList<>();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
