/*
 * Builds two full-width list rows that place caller content in a weighted box with a trailing
 * control after it. Only the content box has weight(1f), so it takes the width the control leaves
 * and the control is not pushed off the row. One row ends in a 40 dp context-menu button that
 * forwards its controller to the caller. The other ends in a chevron whose tint shows whether the
 * row can be used.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.alnevel.player.R
import com.alnevel.player.app.ContextMenuController
import com.alnevel.player.ui.PreviewBase
import com.alnevel.player.ui.clickableIfNotNull
import com.alnevel.player.ui.theme.EpidemicTheme

@Composable
fun ContextMenuListItem(
	modifier: Modifier = Modifier,
	contentPadding: PaddingValues = PaddingValues(0.dp),
	onClickMenu: (ContextMenuController) -> Unit,
	content: @Composable BoxScope.() -> Unit
) {

	Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
		// contentPadding is applied here and again to the button's box, so each slot gets its own
		// inset rather than the row as a whole.
		Box(
			modifier = Modifier
				.weight(1f)
				.padding(contentPadding),
			content = content
		)
		Box(
			modifier = Modifier.padding(contentPadding)
		) {
			// The button is always enabled, and onClickMenu receives the controller the button
			// passes to its onClick.
			ContextMenuButton(
				modifier = Modifier.size(40.dp),
				enabled = true,
				onClick = onClickMenu
			)
		}
	}
}

@Preview
@Composable
private fun PreviewContextMenuListItem() {
	PreviewBase {
		ContextMenuListItem(onClickMenu = {}) {
			// The long text checks that the weighted box keeps the text beside the 40 dp button.
			Text(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding_default)), text = "Lorem Ipsem is a long text that needs to fit properly in this composable without overflow")
		}
	}
}

@Composable
fun NavigableListItem(
	modifier: Modifier = Modifier,
	contentPadding: PaddingValues = PaddingValues(0.dp),
	onClick: (() -> Unit)?,
	enabled: Boolean = true,
	content: @Composable BoxScope.() -> Unit
) {

	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickableIfNotNull(onClick = onClick)
			.defaultMinSize(minHeight = 56.dp),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically
	) {
		Box(
			modifier = Modifier
				.weight(1f)
				.padding(contentPadding),
			content = content
		)
		Icon(
			painter = painterResource(id = R.drawable.ic_chevron_right),
			contentDescription = null,
			modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding_default)),
			tint = when {
				// A row with no handler or with enabled false gets iconDisabled, so onClick = null
				// greys the chevron even when enabled is true.
				onClick == null || !enabled -> EpidemicTheme.colors.iconDisabled
				else -> EpidemicTheme.colors.iconSecondary
			}
		)
	}
}

@Preview
@Composable
private fun PreviewListItem() {
	EpidemicTheme {
		val modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.padding_default))

		// The three rows cover each tint case: a handler and enabled, a handler but disabled, and
		// no handler.
		NavigableListItem(onClick = {}) {
			Text(modifier = modifier, text = "Clickable normal item")
		}
		NavigableListItem(onClick = {}, enabled = false) {
			Text(modifier = modifier, text = "Clickable disabled item")
		}
		NavigableListItem(onClick = null) {
			Text(modifier = modifier, text = "Item")
		}
	}
}
