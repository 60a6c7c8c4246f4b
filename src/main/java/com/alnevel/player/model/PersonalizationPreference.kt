/*
 * Models a selectable personalization option whose category is fixed by T.
 */
package com.alnevel.player.model

data class PersonalizationPreference<T : PersonalizationPreference.Type>(
  val slug: Slug<T>,
  val preferenceType: String,
  val displayText: String,
  val imageUrl: ImageUrl?,
  val isSelected: Boolean,
) {
  sealed interface Type {
    object Music : Type

    object Content : Type

    object Platform : Type
  }

  /**
   * Equality ignores T: slugs of different categories with the same value are equal.
   */
  data class Slug<T : Type>(val value: String)
}
