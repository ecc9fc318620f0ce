/*
 * Exposes a message's HTML as styled text and a "time ago" label, both drawn from the message and
 * formatted with string resources. The label is rebuilt on every tick of a ticker flow and handed
 * to the UI as LiveData.
 */
package app.communicate.viewmodel

import android.text.Html
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import message.CommunicateMessage
import app.resources.ResourceProvider
import ticker.tickerFlow
import java.time.Duration
import java.time.Instant
import welbemex.kurogo.R

class CommunicateMessageViewModel(
  private val communicateMessage: CommunicateMessage,
  private val resourceProvider: ResourceProvider
): ViewModel() {
  /**
   * Parsed once when the view model is built; compact mode separates block elements with single
   * line breaks.
   */
  val messageHtml = Html.fromHtml(communicateMessage.info().html, Html.FROM_HTML_MODE_COMPACT)
  val timeAgo: LiveData<String> = run {
    val ticker = tickerFlow(Duration.ZERO, Duration.ofMinutes(1))
    ticker
      .map {
        val timestamp = communicateMessage.timestamp()
        // Measured against the current clock on each tick, so the label keeps ageing while it is
        // observed.
        val duration = Duration.between(timestamp, Instant.now())
        when {
          // Integer division rounds each unit down, so 45 days reads as 1 month and 400 days as 1
          // year.
          duration.toDays() >= 365 -> resourceProvider.getString(R.string.time_ago_years, duration.toDays() / 365)
          duration.toDays() >= 30 -> resourceProvider.getString(R.string.time_ago_months, duration.toDays() / 30)
          duration.toDays() >= 7 -> resourceProvider.getString(R.string.time_ago_weeks, duration.toDays() / 7)
          duration.toDays() >= 1 -> resourceProvider.getString(R.string.time_ago_days, duration.toDays())
          duration.toHours() >= 1 -> resourceProvider.getString(R.string.time_ago_hours, duration.toHours())
          else -> resourceProvider.getString(R.string.time_ago_minutes, duration.toMinutes())
        }
      }.asLiveData()
  }
}
