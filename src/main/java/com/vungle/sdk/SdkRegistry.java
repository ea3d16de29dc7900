/*
 * Static, process-wide holder for the listener callbacks, a growing list of log messages and one
 * pending log message. Setters replace the stored value and getters return the same reference,
 * with no synchronization. The pending message acts as a one-slot buffer: logException or
 * setPendingLogMessage overwrite it, and takePendingLogMessage returns it and clears it, so a
 * second take returns null.
 */
package com.vungle.sdk;

import android.util.Log;

import java.util.ArrayList;

class SdkRegistry {
    private static AdListener adListener;
    private static BannerListener bannerListener;
    private static ArrayList<String> logMessages;
    private static Marker statusListener;
    private static HostListener hostListener;
    private static String pendingLogMessage;

    public static AdListener getAdListener() {
        return SdkRegistry.adListener;
    }

    public static void setStatusListener(Marker listener) {
        SdkRegistry.statusListener = listener;
    }

    public static void setHostListener(HostListener listener) {
        SdkRegistry.hostListener = listener;
    }

    public static void setBannerListener(BannerListener listener) {
        SdkRegistry.bannerListener = listener;
    }

    public static void setAdListener(AdListener listener) {
        SdkRegistry.adListener = listener;
    }

    public static void addLogMessage(String message) {
        // The list is created on first add, so getLogMessages returns null until a message is
        // added or a list is set.
        if(SdkRegistry.logMessages == null) {
            SdkRegistry.logMessages = new ArrayList<String>(0);
        }

        SdkRegistry.logMessages.add(message);
    }

    public static void logException(Throwable throwable) {
        SdkRegistry.setPendingLogMessage(Log.getStackTraceString(throwable));
    }

    /**
     * Keeps the caller's own list, so later addLogMessage calls append to that same list.
     */
    public static void setLogMessages(ArrayList<String> messages) {
        SdkRegistry.logMessages = messages;
    }

    public static ArrayList<String> getLogMessages() {
        return SdkRegistry.logMessages;
    }

    public static void setPendingLogMessage(String message) {
        SdkRegistry.pendingLogMessage = message;
    }

    public static HostListener getHostListener() {
        return SdkRegistry.hostListener;
    }

    public static BannerListener getBannerListener() {
        return SdkRegistry.bannerListener;
    }

    public static Marker getStatusListener() {
        return SdkRegistry.statusListener;
    }

    public static String takePendingLogMessage() {
        String message = SdkRegistry.pendingLogMessage;
        SdkRegistry.pendingLogMessage = null;
        return message;
    }
}
