package com.simplemobiletools.gallery.prp.models

/** A home-screen widget showing the folder [folderPath], stored in the `widgets` table. */
class Widget(val id: Int?, val widgetId: Int, val folderPath: String)
