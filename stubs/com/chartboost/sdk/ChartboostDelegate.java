/*
 * Stand-in for the Chartboost SDK's delegate type; nothing here implements it.
 */
package com.chartboost.sdk;

public interface ChartboostDelegate {
}
