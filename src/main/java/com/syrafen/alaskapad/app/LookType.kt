package com.syrafen.alaskapad.app

/**
 * Which photos are looked at: all of them, or one camera's (zs, fs, ys).
 */
enum class LookType { ALL, ZS, FS, YS }
