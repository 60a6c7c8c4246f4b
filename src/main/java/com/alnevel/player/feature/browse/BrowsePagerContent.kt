package com.alnevel.player.feature.browse

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Builds the list body for one pager page; the page index must follow BrowseTab order (0 genres, 1
 * moods, 2 themes, 3 sound effects).
 */
internal class BrowsePagerContent(
    private val page: Int,
    private val data: BrowseViewModel.PagerData,
) : Function1<LazyListScope, Unit> {
  override fun invoke(it: LazyListScope) {
    // The 16dp top spacer comes before the items on every page, so it shows even when the list is
    // empty.
    it.item {
      Spacer(modifier = Modifier.height(16.dp))
    }
    when (page) {
      0 -> {
        // Slugs are the lazy-list keys, so they must be unique within each list.
        it.items(items = data.genres, key = { genre -> genre.slug }) { genre ->
          Box(modifier = Modifier.fillMaxWidth()) {
            BrowseItem(title = genre.title, onTap = genre.onTap, coverArt = genre.coverArt)
          }
        }
      }
      1 -> {
        it.items(items = data.moods, key = { mood -> mood.slug }) { mood ->
          Box(modifier = Modifier.fillMaxWidth()) {
            BrowseItem(title = mood.title, onTap = mood.onTap, coverArt = mood.coverArt)
          }
        }
      }
      2 -> {
        it.items(items = data.themes, key = { theme -> theme.slug }) { theme ->
          Box(modifier = Modifier.fillMaxWidth()) {
            // Themes and sound effect categories show no cover art.
            BrowseItem(title = theme.title, onTap = theme.onTap, coverArt = null)
          }
        }
      }
      3 -> {
        it.items(items = data.sfxCategories, key = { sfx -> sfx.slug }) { sfx ->
          Box(modifier = Modifier.fillMaxWidth()) {
            BrowseItem(title = sfx.title, onTap = sfx.onTap, coverArt = null)
          }
        }
      }
      else -> throw RuntimeException("Invalid tab index")
    }
  }
}
