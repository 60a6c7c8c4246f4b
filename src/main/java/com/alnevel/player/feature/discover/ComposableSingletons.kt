/*
 * Holds singleton lambda instances for the discover screen in one object, so each is built once,
 * when the object is first accessed. Most entries wrap an empty body in composableLambdaInstance
 * and cast it to a plain FunctionN. In each, the leading parameters give the content slot's
 * receiver or item, followed by a Composer and an Int. The three @Composable entries instead pass
 * a fixed DiscoverViewModel.ViewState to DiscoverContent: a loaded list of sections, the error
 * state and the offline state.
 */
package com.alnevel.player.feature.discover

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp
import com.alnevel.player.model.CoverArtUrls
import com.alnevel.player.model.ImageUrl
import com.alnevel.player.ui.NOOP
import com.alnevel.player.ui.Previews
import com.alnevel.player.ui.widget.HorizontalListItem
import com.ioki.textref.TextRef

// Shared composable lambdas used by the discover screen and its previews.
@Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
object ComposableSingletonsDiscoverScreenKt {
  /**
   * Compose uses each key to identify this lambda's group, so no two entries here may share a key.
   * Passing false creates the lambda once and never updates it with new captures. The compiled
   * bodies these entries pointed at are not in the sources, so each block draws nothing; the
   * screen itself composes its own inline lambdas.
   */
  internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
    composableLambdaInstance(408026334, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Same type as lambda_1 but with its own key. The Int after Composer carries the change flags
   * Compose passes to composable calls, so code invoking the cast Function must supply both.
   */
  internal val lambda_2: Function3<LazyItemScope, Composer, Int, Unit> =
    composableLambdaInstance(2122150293, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
    composableLambdaInstance(393176420, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_4: Function3<LazyItemScope, Composer, Int, Unit> =
    composableLambdaInstance(48260675, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>

  internal val lambda_5: Function3<LazyItemScope, Composer, Int, Unit> =
    composableLambdaInstance(-296655070, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Item content for a horizontal list, which receives the HorizontalListItem and a Dp along with
   * Composer and flags. The cast is unchecked, so a mismatch with the wrapped lambda's four
   * parameters would only surface when it is called.
   */
  internal val lambda_6: Function4<HorizontalListItem<DiscoverViewModel.Section.CoverArtsListItem>, Dp, Composer, Int, Unit> =
    composableLambdaInstance(87706753, false, { _: HorizontalListItem<DiscoverViewModel.Section.CoverArtsListItem>, _: Dp, _: Composer, _: Int -> }) as Function4<HorizontalListItem<DiscoverViewModel.Section.CoverArtsListItem>, Dp, Composer, Int, Unit>

  /**
   * Same shape as lambda_6 but typed for CoverArtUrls items, so it cannot stand in where section
   * items are expected.
   */
  internal val lambda_7: Function4<HorizontalListItem<CoverArtUrls>, Dp, Composer, Int, Unit> =
    composableLambdaInstance(-1111028512, false, { _: HorizontalListItem<CoverArtUrls>, _: Dp, _: Composer, _: Int -> }) as Function4<HorizontalListItem<CoverArtUrls>, Dp, Composer, Int, Unit>

  /**
   * Takes a single ImageUrl rather than a list item, so it fits a slot that is called once per
   * image.
   */
  internal val lambda_8: Function3<ImageUrl, Composer, Int, Unit> =
    composableLambdaInstance(-1541908429, false, { _: ImageUrl, _: Composer, _: Int -> }) as Function3<ImageUrl, Composer, Int, Unit>

  internal val lambda_9: Function4<HorizontalListItem<ImageUrl>, Dp, Composer, Int, Unit> =
    composableLambdaInstance(-934293387, false, { _: HorizontalListItem<ImageUrl>, _: Dp, _: Composer, _: Int -> }) as Function4<HorizontalListItem<ImageUrl>, Dp, Composer, Int, Unit>

  /**
   * Function2 entries take only Composer and flags, the shape of a content slot with no parameters
   * of its own.
   */
  internal val lambda_10: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-585317794, false, { _: Composer, _: Int -> }) as Function2<Composer, Int, Unit>

  internal val lambda_11: Function2<Composer, Int, Unit> =
    composableLambdaInstance(881566213, false, { _: Composer, _: Int -> }) as Function2<Composer, Int, Unit>

  /**
   * The RowScope receiver lets content placed here use modifiers that only exist inside a row.
   */
  internal val lambda_12: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(-1939653329, false, { _: RowScope, _: Composer, _: Int -> }) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_13: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-631239962, false, { _: Composer, _: Int -> }) as Function2<Composer, Int, Unit>

  internal val lambda_14: Function2<Composer, Int, Unit> =
    composableLambdaInstance(2083920857, false, { _: Composer, _: Int -> }) as Function2<Composer, Int, Unit>

  // Preview content: a loaded screen with a mix of sections.
  internal val lambda_15: @Composable () -> Unit = {
    DiscoverContent(
      DiscoverViewModel.ViewState.Loaded(
        buildList<DiscoverViewModel.Section> {
          // Error appears both first and third, so the loaded list renders two sections of the
          // same kind.
          add(DiscoverViewModel.Section.Error(::NOOP))
          // Track data comes from the shared Previews fixture.
          add(DiscoverViewModel.Section.MoreOfWhatYouLike(Previews.trackViewListPreview))
          add(DiscoverViewModel.Section.Error(::NOOP))
          // The boolean is set to true, and both callbacks are filled with ::NOOP.
          add(DiscoverViewModel.Section.SafelistingCTA(true, ::NOOP, ::NOOP))
          // Two shortcuts whose literal labels are wrapped by TextRef.string.
          add(
            DiscoverViewModel.Section.Shortcuts(
              listOf(
                DiscoverViewModel.Shortcut(TextRef.string("Shortcut 1"), ::NOOP),
                DiscoverViewModel.Shortcut(TextRef.string("Shortcut 2"), ::NOOP),
              )
            )
          )
        }
      )
    )
  }

  // Preview content: the error state.
  internal val lambda_16: @Composable () -> Unit = {
    DiscoverContent(DiscoverViewModel.ViewState.Error(::NOOP))
  }

  // Preview content: the offline state.
  internal val lambda_17: @Composable () -> Unit = {
    DiscoverContent(DiscoverViewModel.ViewState.Offline)
  }

  /**
   * The last key-based entry, with the same no-argument shape as lambda_10.
   */
  internal val lambda_18: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-1948913199, false, { _: Composer, _: Int -> }) as Function2<Composer, Int, Unit>
}
