package com.simplemobiletools.gallery.prp.models

/** A photo or video in the `media` table; a null id lets the database assign the key (the DAO reads leave it null). */
class Medium(val id: Long? = null) {
    var name = ""
    var path = ""
    var parentPath = ""
    var modified = 0L
    var taken = 0L
    var size = 0L
    /**
     * Holds a MediaFetcher type constant; firstImage compares it with TYPE_IMAGES.
     */
    var type = 0
    var videoDuration = 0
    var isFavorite = false
    var deletedTS = 0L
    var mediaStoreId = 0L
}
