package ly.img.android.pesdk.backend.model.state

import java.text.SimpleDateFormat
import java.util.Date
import datestamp.DateStampToken

/**
 * Formats the current date with the pattern held in the token's second part,
 * or returns an empty string when the token has no such part.
 */
public object DateStampFormatter : (DateStampToken) -> String {
  override fun invoke(token: DateStampToken): String {
    // A token with one part or fewer has no pattern, so nothing is printed rather than failing on
    // index access.
    return if (token.parts.size > 1) {
      val pattern = token.parts[1] as String
      SimpleDateFormat(pattern, SaveSettings.locale).format(Date())
    } else {
      ""
    }
  }
}
