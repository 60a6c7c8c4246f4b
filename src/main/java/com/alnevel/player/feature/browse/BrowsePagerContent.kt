/*
 * Builds one page of the browse pager. Given a page index and the loaded pager data, it adds a 16
 * dp spacer at the top, then one full-width row for each item in that page's list. Pages 0 to 3
 * show genres, moods, themes and sound effect categories, in the same order as the BrowseTab
 * entries.
 */
package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BrowsePagerContent(
    private val page: Int,
    private val data: BrowseViewModel.PagerData,
) : Function1<LazyListScope, Unit> {
  override fun invoke(it: LazyListScope) {
    it.item {
      Spacer(modifier = Modifier.height(16.dp))
    }
    // Any index outside 0..3 throws, so the page count from BrowsePagerPageCount must stay at four
    // while this when has four branches.
    when (page) {
      0 -> {
        // Rows are keyed by lazyListKey, so Compose keeps each row's state with its item when the
        // list changes; keys must be unique within one list.
        it.items(items = data.genres, key = { genre -> genre.lazyListKey }) { genre ->
          Box(modifier = Modifier.fillMaxWidth()) {
            TextAndImageRow(item = genre, urls = genre.coverArtUrls)
          }
        }
      }
      1 -> {
        it.items(items = data.moods, key = { mood -> mood.lazyListKey }) { mood ->
          Box(modifier = Modifier.fillMaxWidth()) {
            TextAndImageRow(item = mood, urls = mood.coverArtUrls)
          }
        }
      }
      2 -> {
        it.items(items = data.themes, key = { theme -> theme.lazyListKey }) { theme ->
          Box(modifier = Modifier.fillMaxWidth()) {
            // Sound effect categories show no cover art here.
            ThemeRow(theme = theme)
          }
        }
      }
      3 -> {
        it.items(items = data.sfxCategories, key = { sfx -> sfx.lazyListKey }) { sfx ->
          Box(modifier = Modifier.fillMaxWidth()) {
            // Passing null urls makes sound effect rows show text only.
            TextAndImageRow(item = sfx, urls = null)
          }
        }
      }
      else -> throw RuntimeException("Invalid tab index")
    }
  }
}
