package com.alnevel.player.ui.widget

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import com.alnevel.player.ui.PreviewBase

/**
 * Text that always takes exactly `lines` lines. Shorter text is padded with blank lines, and
 * maxLines cuts longer text at `lines`.
 */
@Composable
fun FixedLinesText(
    text: String,
    lines: Int,
    modifier: Modifier = Modifier,
    color: ComposeColor = ComposeColor.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
) {
    // Pads the text with blank lines so it always takes up `lines` lines
    var extraLineBreaks by remember(text, lines) { mutableStateOf(0) }
    // Each padding line is a newline plus a space. With lines = 3 and text laid out on one line,
    // extraLineBreaks becomes 2 and "text\n \n " is drawn.
    val text1 = text + "\n ".repeat(extraLineBreaks)

    // The first layout measures the unpadded text. Setting extraLineBreaks from that line count
    // triggers one more layout with the padding. Once it is nonzero it is kept until the text or
    // lines change, so the padded result cannot reset it.
    Text(
        text = text1,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = lines,
        onTextLayout = remember(text, lines) {
            { result: TextLayoutResult ->
                if (extraLineBreaks == 0) extraLineBreaks = (lines - result.lineCount).coerceAtLeast(0)
            }
        },
        style = style,
    )
}



@Preview
@Composable
private fun Previews() = PreviewBase(false) {
}
