/*
 * Holds twenty-one composable lambdas, each created once when the object is first accessed and
 * kept in a field, so every later composition reuses the same instance. Each field passes
 * composableLambdaInstance a fixed integer key, false for tracking, and a block. It then casts the
 * result to a Function2 that takes a Composer and an Int of change flags, the form in which
 * Compose invokes it.
 */
package com.alnevel.player.ui.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambdas of Dialogs.kt, created once and shared by key.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsDialogsKt {

  /**
   * The key stays fixed and paired with this block. Passing false creates the lambda untracked, so
   * invoking it does not register the caller's recompose scope with the lambda.
   */
  internal val lambda_1 = composableLambdaInstance(
    664495379,
    false,
    ComposableSingletonsDialogsKt1,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_2 = composableLambdaInstance(
    -409355942,
    false,
    ComposableSingletonsDialogsKt12,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_3 = composableLambdaInstance(
    -1566892900,
    false,
    ComposableSingletonsDialogsKt15,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_4 = composableLambdaInstance(
    -1159385467,
    false,
    ComposableSingletonsDialogsKt16,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_5 = composableLambdaInstance(
    -370669080,
    false,
    ComposableSingletonsDialogsKt17,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_6 = composableLambdaInstance(
    155270004,
    false,
    ComposableSingletonsDialogsKt18,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_7 = composableLambdaInstance(
    -783981183,
    false,
    ComposableSingletonsDialogsKt19,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_8 = composableLambdaInstance(
    -1193037463,
    false,
    ComposableSingletonsDialogsKt20,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_9 = composableLambdaInstance(
    514251968,
    false,
    ComposableSingletonsDialogsKt21,
  ) as Function2<Composer, Int, Unit>

  /**
   * Field numbers do not follow the block names: lambda_10 wraps ComposableSingletonsDialogsKt2,
   * while lambda_1 wraps ComposableSingletonsDialogsKt1.
   */
  internal val lambda_10 = composableLambdaInstance(
    1102752055,
    false,
    ComposableSingletonsDialogsKt2,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_11 = composableLambdaInstance(
    605582538,
    false,
    ComposableSingletonsDialogsKt3,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_12 = composableLambdaInstance(
    1028356417,
    false,
    ComposableSingletonsDialogsKt4,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_13 = composableLambdaInstance(
    -219804761,
    false,
    ComposableSingletonsDialogsKt5,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_14 = composableLambdaInstance(
    -952750410,
    false,
    ComposableSingletonsDialogsKt6,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_15 = composableLambdaInstance(
    -1690703068,
    false,
    ComposableSingletonsDialogsKt7,
  ) as Function2<Composer, Int, Unit>

  /**
   * Wraps PostDownloadUpsellDialogPreviewContent, which draws PostDownloadUpsellDialog with the
   * preview cover-art URLs and NOOP.
   */
  internal val lambda_16 = composableLambdaInstance(
    -343325950,
    false,
    PostDownloadUpsellDialogPreviewContent,
  ) as Function2<Composer, Int, Unit>

  /**
   * Wraps DownloadsLeftDialogPreviewContent, which draws DownloadsLeftDialog with fixed sample
   * arguments and NOOP.
   */
  internal val lambda_17 = composableLambdaInstance(
    1808013099,
    false,
    DownloadsLeftDialogPreviewContent,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_18 = composableLambdaInstance(
    -1037971452,
    false,
    ComposableSingletonsDialogsKt10,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_19 = composableLambdaInstance(
    1111925224,
    false,
    ComposableSingletonsDialogsKt11,
  ) as Function2<Composer, Int, Unit>

  internal val lambda_20 = composableLambdaInstance(
    29269536,
    false,
    ComposableSingletonsDialogsKt13,
  ) as Function2<Composer, Int, Unit>

  /**
   * This is the last of the twenty-one fields; a lambda added after it needs its own key and block
   * and the same cast.
   */
  internal val lambda_21 = composableLambdaInstance(
    1061089370,
    false,
    ComposableSingletonsDialogsKt14,
  ) as Function2<Composer, Int, Unit>
}
