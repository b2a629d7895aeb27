package com.example.dell.gpsapplication;

/**
 * Trip data shared by MainActivity and GpsServices, stored by MainActivity as JSON (Gson) under
 * "data". Speeds are in km/h, distance in metres and the time stopped in seconds. The listener is
 * transient, so Gson leaves it out.
 */
public class Data {

    public interface onGpsServiceUpdate {
        void update();
    }

    /**
     * A Data read back from JSON has no listener until setOnGpsServiceUpdate is called. Until then
     * update() does nothing.
     */
    private transient onGpsServiceUpdate onGpsServiceUpdate;
    private boolean isRunning;
    private boolean isFirstTime;
    /**
     * This is the trip start. A Data restored from JSON takes the stored value, so the averages
     * cover the whole trip.
     */
    private long time = System.currentTimeMillis();
    private long timeStopped;
    private double distance;
    private double curSpeed;
    private double maxSpeed;

    public Data(onGpsServiceUpdate onGpsServiceUpdate) {
        this.onGpsServiceUpdate = onGpsServiceUpdate;
    }

    public void setOnGpsServiceUpdate(onGpsServiceUpdate onGpsServiceUpdate) {
        this.onGpsServiceUpdate = onGpsServiceUpdate;
    }

    /** Tells the listener, if there is one, that the data changed. */
    public void update() {
        if (onGpsServiceUpdate != null)
            onGpsServiceUpdate.update();
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public void addDistance(double distance) {
        this.distance += distance;
    }

    public double getDistance() {
        return distance;
    }

    public void setCurSpeed(double curSpeed) {
        this.curSpeed = curSpeed;
        // maxSpeed only ever rises. Only a new Data starts it at 0 again.
        if (curSpeed > maxSpeed)
            maxSpeed = curSpeed;
    }

    public double getCurSpeed() {
        return curSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * This replaces the value instead of adding to it, so the caller passes the total seconds
     * stopped.
     */
    public void setTimeStopped(long timeStopped) {
        this.timeStopped = timeStopped;
    }

    /** The distance over the time since this trip began, in km/h. */
    public double getAverageSpeed() {
        return speed(System.currentTimeMillis() - time);
    }

    /** The distance over the time since this trip began less the time stopped, in km/h. */
    public double getAverageSpeedMotion() {
        // timeStopped is in seconds, so it is multiplied by 1000 to match the milliseconds.
        return speed(System.currentTimeMillis() - time - timeStopped * 1000);
    }

    /**
     * A zero or negative span gives 0 instead of dividing by it. For example, 1000 m in 120000 ms
     * is 1000 * 3600 / 120000 = 30 km/h.
     */
    private double speed(long millis) {
        // metres per millisecond times 3600 gives km/h
        return millis > 0 ? distance * 3600 / millis : 0;
    }
}
