package de.raltatia.whatsinthefoto.fx.directshare.d

/**
 * What to share: the text, and optionally the path of an image file of this app.
 */
class ShareParams(val text: String, val imagePath: String?) {
    companion object {
        /**
         * A missing text throws; a missing image path shares the text alone.
         */
        fun from(map: Map<String, Any?>) = ShareParams(map["text"] as String, map["imagePath"] as String?)
    }
}
