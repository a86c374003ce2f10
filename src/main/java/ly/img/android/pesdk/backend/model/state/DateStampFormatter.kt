package ly.img.android.pesdk.backend.model.state

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Formats the current date with the pattern held in the token's second part,
 * or returns an empty string when the token has no such part.
 */
public object DateStampFormatter : (MatchResult) -> String {
  override fun invoke(token: MatchResult): String {
    // A token with one part or fewer has no pattern, so nothing is printed rather than failing on
    // index access.
    return if (token.groupValues.size > 1) {
      val pattern = token.groupValues[1]
      SimpleDateFormat(pattern, SaveSettings.locale).format(Date())
    } else {
      ""
    }
  }
}
