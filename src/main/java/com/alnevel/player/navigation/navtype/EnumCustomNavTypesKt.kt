/*
 * Declares shared argument types for four enums used as screen arguments. Each is a
 * DestinationsEnumNavType built from the enum's Java class, so route strings and saved values map
 * back to constants of that exact enum. Adding an enum argument means adding another property like
 * these.
 */
@file:JvmName("EnumCustomNavTypesKt")

package com.alnevel.player.navigation.navtype

import com.alnevel.player.feature.browse.BrowseTab
import com.alnevel.player.feature.personalize.PersonalizeSetupViewModel
import com.alnevel.player.feature.search.Tab
import com.alnevel.player.ui.widget.FilterMenuItem
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

public val tabEnumNavType: DestinationsEnumNavType<Tab> =
    DestinationsEnumNavType(Tab::class.java)

public val browseTabEnumNavType: DestinationsEnumNavType<BrowseTab> =
    DestinationsEnumNavType(BrowseTab::class.java)

public val filterMenuItemEnumNavType: DestinationsEnumNavType<FilterMenuItem> =
    DestinationsEnumNavType(FilterMenuItem::class.java)

public val stepEnumNavType: DestinationsEnumNavType<PersonalizeSetupViewModel.Step> =
    DestinationsEnumNavType(PersonalizeSetupViewModel.Step::class.java)
