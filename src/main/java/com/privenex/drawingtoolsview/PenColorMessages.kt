/*
 * Integer message codes for pen, eraser, erase-all, color, width and palette events; all six
 * values are distinct.
 */
package com.privenex.drawingtoolsview

val MESSAGE_PEN_MODE_CHANGED: Int = 0
val MESSAGE_ERASE_MODE_CHANGED: Int = 1
val MESSAGE_ERASE_ALL_CLICKED: Int = 2
val MESSAGE_PEN_COLOR_PALETTE_CHANGED: Int = 5
val MESSAGE_PEN_WIDTH_CHANGED: Int = 4
val MESSAGE_PEN_COLOR_CHANGED: Int = 3
