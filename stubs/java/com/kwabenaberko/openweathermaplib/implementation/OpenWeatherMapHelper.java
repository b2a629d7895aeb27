/*
 * Calls the weather service itself with HttpURLConnection and Gson on a new thread for each
 * request, and posts onSuccess or onFailure to the main looper.
 */
package com.kwabenaberko.openweathermaplib.implementation;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.kwabenaberko.openweathermaplib.models.currentweather.CurrentWeather;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the OpenWeatherMap helper library: asks the current weather service for the
 * weather at the given coordinates in the units set ("metric", "imperial" or the default
 * "standard"), on a background thread, and calls back on the main thread; onFailure on any error.
 */
public class OpenWeatherMapHelper {

    private String apiKey = "";
    private String units = "standard";

    public interface CurrentWeatherCallback {
        void onSuccess(CurrentWeather currentWeather);

        void onFailure(Throwable throwable);
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void getCurrentWeatherByGeoCoordinates(final double latitude, final double longitude, final CurrentWeatherCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://api.openweathermap.org/data/2.5/weather?lat="
                            + latitude + "&lon=" + longitude + "&units=" + units + "&appid=" + apiKey).openConnection();
                    final CurrentWeather weather;
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        weather = new Gson().fromJson(reader, CurrentWeather.class);
                    } finally {
                        connection.disconnect();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(weather);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
