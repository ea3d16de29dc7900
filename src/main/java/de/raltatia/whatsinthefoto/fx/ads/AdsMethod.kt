/*
 * Each constant must match a channel call name exactly, as valueOf demands.
 */
package de.raltatia.whatsinthefoto.fx.ads

enum class AdsMethod {
    soundEnabled,
    updatePrivacyState,
    advertisingId,
    adInspector,
}
