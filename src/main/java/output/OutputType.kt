package output

/** Where the output goes: a temp file of the app, a Uri the caller granted, or a folder of the gallery. */
enum class OutputType { APP_INTERNAL, APP_EXTERNAL_GRANTED, APP_EXTERNAL_DIRECTORY }
