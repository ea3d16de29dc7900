/*
 * Stand-in for flutter_local_notifications' NotificationDetails: what a notification shows, and the payload the
 * app gets back from it.
 */
package com.dexterous.flutterlocalnotifications.models;

public class NotificationDetails {

	public Integer id;
	public String channelId;
	public String title;
	public String body;
	public String payload;
}
