/*
 * Empty class with no members, which SdkRegistry stores as its status listener.
 */
package com.vungle.sdk;

class Marker {}
