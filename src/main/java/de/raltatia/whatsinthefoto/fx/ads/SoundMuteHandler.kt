/*
 * Mutes or unmutes app ad sound from a nullable flag; null leaves the mute state alone, yet the
 * call still succeeds.
 */
package de.raltatia.whatsinthefoto.fx.ads

import android.content.Context

import com.google.android.gms.ads.MobileAds

import io.flutter.plugin.common.MethodChannel

class SoundMuteHandler(private val soundEnabled: Boolean?, private val context: Context) {

    fun apply(result: MethodChannel.Result) {
        if (soundEnabled != null) {
            MobileAds.setAppMuted(!soundEnabled)
        }
        result.success(null)
    }
}
