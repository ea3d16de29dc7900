/*
 * Names of calls accepted on the analytics channel, matched exactly by valueOf.
 */
package de.raltatia.whatsinthefoto.fx.b

enum class AnalyticsMethod {
    setUsageDataEnabled
}
