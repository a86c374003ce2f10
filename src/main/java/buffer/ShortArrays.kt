package buffer

/** Sets every sample of the buffer to silence. */
fun ShortArray.clear() = fill(0)
