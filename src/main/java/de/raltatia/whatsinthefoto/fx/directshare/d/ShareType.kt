package de.raltatia.whatsinthefoto.fx.directshare.d

/**
 * Constant names are the share types the Dart side sends; each names its app's package.
 */
enum class ShareType(val packageName: String) {
    whatsapp("com.whatsapp"),
    messenger("com.facebook.orca"),
}
