package com.syrafen.alaskapad.app

/**
 * Four values of a box, as fractions of an image's size: left, top, right, bottom (see calcPercent).
 */
data class Quadra(val first: Double, val second: Double, val third: Double, val fourth: Double)
