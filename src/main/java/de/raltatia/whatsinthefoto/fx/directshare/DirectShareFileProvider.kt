/*
 * A FileProvider subclass with no added behavior, only its own class.
 */
package de.raltatia.whatsinthefoto.fx.directshare

import androidx.core.content.FileProvider

class DirectShareFileProvider : FileProvider()
