/*
 * Pushes privacy answers into the ad SDKs: apply always sets data processing options and a fixed
 * consent status, then GDPR or CCPA flags, GDPR winning when both hold.
 */
package de.raltatia.whatsinthefoto.fx.ads

import android.content.Context

import com.facebook.ads.AdSettings
import com.unity3d.ads.metadata.MetaData
import com.vungle.mediation.VungleConsent
import com.vungle.warren.Vungle

import de.raltatia.whatsinthefoto.fx.b.SingularAnalytics

class ConsentSettings(
    private val context: Context,
    private val isGdprRegion: Boolean,
    private val isCcpaRegion: Boolean,
    private val isOptedOutCcpa: Boolean,
    private val personalizedAds: Boolean,
    private val singularAnalytics: SingularAnalytics,
) {

    private fun applyCcpaConsent() {
        // The consent flag is the inverse of the opt-out: isOptedOutCcpa = true gives
        // privacy.consent = false, limited data sharing true and status OPTED_OUT.
        setMetaDataFlag("privacy.consent", !isOptedOutCcpa)
        singularAnalytics.setLimitedDataSharing(isOptedOutCcpa)
        Vungle.updateCCPAStatus(if (isOptedOutCcpa) Vungle.Consent.OPTED_OUT else Vungle.Consent.OPTED_IN)
    }

    private fun applyGdprConsent() {
        setMetaDataFlag("gdpr.consent", personalizedAds)
    }

    private fun applyDataProcessingOptions() {
        // Only personalizedAds = true with no CCPA opt-out clears the options; every other
        // combination sets the "LDU" option, whatever the region.
        if (!personalizedAds || isOptedOutCcpa) {
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
        } else {
            AdSettings.setDataProcessingOptions(emptyArray())
        }
    }

    private fun applyVungleConsent() {
        VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1")
    }

    private fun setMetaDataFlag(key: String, value: Boolean) {
        // Each flag uses its own MetaData, committed right away.
        val data = MetaData(context)
        data[key] = value
        data.commit()
    }

    fun apply() {
        applyDataProcessingOptions()
        applyVungleConsent()
        if (isGdprRegion) {
            applyGdprConsent()
        } else if (isCcpaRegion) {
            applyCcpaConsent()
        }
    }
}
