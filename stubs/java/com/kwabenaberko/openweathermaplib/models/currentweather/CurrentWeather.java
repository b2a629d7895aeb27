package com.kwabenaberko.openweathermaplib.models.currentweather;

/** Stand-in for the OpenWeatherMap helper's current weather: the "main" block's temperature. */
public class CurrentWeather {

    private Main main;

    public Main getMain() {
        return main;
    }

    public static class Main {

        private double temp;

        public double getTemp() {
            return temp;
        }
    }
}
