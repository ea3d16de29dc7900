/*
 * Entry names must match the Flutter method names exactly, because valueOf looks them up by name.
 */
package de.raltatia.whatsinthefoto.fx.g

@Suppress("EnumEntryName")
enum class NotificationMethod {
  getLocalTimezone,
  clearActiveNotifications,
  notificationsAvailable,
  availableChannelIds,
  hasSystemChannels,
  openSettings
}
