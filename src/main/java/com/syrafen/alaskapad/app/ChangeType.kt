package com.syrafen.alaskapad.app

/**
 * How a photo list changed; ALL asks for a full redraw.
 */
enum class ChangeType { ALL }
