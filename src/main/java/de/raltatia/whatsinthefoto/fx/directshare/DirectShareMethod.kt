/*
 * Call names accepted on the directshare channel, parsed by valueOf.
 */
package de.raltatia.whatsinthefoto.fx.directshare

enum class DirectShareMethod {
    availableProviders,
    share
}
