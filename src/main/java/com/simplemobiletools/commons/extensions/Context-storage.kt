package com.simplemobiletools.commons.extensions

import com.simplemobiletools.commons.activities.BaseSimpleActivity

/** Runs [callback] off the main thread: on a new thread when called from the main thread, else in place. */
fun a(callback: () -> Unit) = BaseSimpleActivity.ensureBackgroundThread { callback() }
