package de.raltatia.whatsinthefoto.fx.directshare

import c.h.h.b_2

/**
 * Empty subclass that gives the share feature its own provider class name to declare.
 */
class DirectShareFileProvider : b_2()
