/*
 * Call names accepted on the singular channel, matched exactly by valueOf.
 */
package de.raltatia.whatsinthefoto.fx.b

enum class SingularMethod {
    setUserId,
    logEvent
}
