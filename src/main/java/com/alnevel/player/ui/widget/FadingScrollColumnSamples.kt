/*
 * Sample content for FadingScrollColumn and FadingLazyColumn, each shown in a column fixed at 150
 * dp tall. Each ColumnScope lambda holds SampleText and is invoked by the next lambda inside a
 * FadingScrollColumn, while the lazy samples call SampleText directly in their list scope. The
 * samples differ in their initial scroll state, and the last one also changes styling and layout
 * direction.
 */
package com.alnevel.player.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object FadingScrollColumnSamples {
    val lambda1: @Composable ColumnScope.() -> Unit = {
        SampleText()
    }

    val lambda2: @Composable () -> Unit = {
        FadingScrollColumn(modifier = Modifier.height(150.dp)) {
            // Called with the enclosing ColumnScope as receiver, which the FadingScrollColumn
            // content block provides.
            lambda1()
        }
    }

    val lambda3: @Composable ColumnScope.() -> Unit = {
        SampleText()
    }

    val lambda4: @Composable () -> Unit = {
        FadingScrollColumn(
            modifier = Modifier.height(150.dp),
            state = rememberScrollState(120),
        ) {
            lambda3()
        }
    }

    val lambda5: @Composable ColumnScope.() -> Unit = {
        SampleText()
    }

    val lambda6: @Composable () -> Unit = {
        FadingScrollColumn(
            modifier = Modifier.height(150.dp),
            state = rememberScrollState(Int.MAX_VALUE),
        ) {
            lambda5()
        }
    }

    val lambda7: @Composable ColumnScope.() -> Unit = {
        SampleText()
    }

    val lambda8: @Composable () -> Unit = {
        FadingScrollColumn(modifier = Modifier.height(150.dp)) {
            lambda7()
        }
    }

    val lambda9: @Composable () -> Unit = {
        FadingLazyColumn(modifier = Modifier.height(150.dp)) {
            SampleText()
        }
    }

    val lambda10: @Composable () -> Unit = {
        FadingLazyColumn(
            modifier = Modifier.height(150.dp),
            state = rememberLazyListState(120),
        ) {
            SampleText()
        }
    }

    val lambda11: @Composable () -> Unit = {
        FadingLazyColumn(
            modifier = Modifier.height(150.dp),
            state = rememberLazyListState(Int.MAX_VALUE),
        ) {
            SampleText()
        }
    }

    /**
     * Combines non-default options: reversed layout, 20 dp item spacing, end alignment, 8 dp
     * padding and a green 8 dp top shadow.
     */
    val lambda12: @Composable () -> Unit = {
        FadingLazyColumn(
            modifier = Modifier.height(150.dp),
            topShadowSize = 8.dp,
            shadowColor = Color.Green,
            contentPadding = PaddingValues(8.dp),
            reverseLayout = true,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.End,
        ) {
            SampleText(3)
        }
    }
}
