/*
 * This OkHttp interceptor logs each outgoing request as a curl command at debug level, then sends
 * the unchanged request down the chain. The command holds the method, the URL and every header.
 * When a body is present, it is added too, decoded with its content-type charset or with UTF-8.
 * When pretty is set, each header and body flag starts on a new line after a backslash
 * continuation.
 */
package com.alnevel.player.gatewayapi

import com.alnevel.player.util.logDebug
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

internal class CurlLoggingInterceptor(private val pretty: Boolean = true) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val curlCmd = request.toCurlCommand()
        logDebug(this::class.java.simpleName, curlCmd, null)
        return chain.proceed(request)
    }

    private fun Request.toCurlCommand(): String {
        val builder = StringBuilder()

        builder.append("curl -i ")

        val method = method.uppercase(Locale.ROOT)
        builder.append("-X $method ")

        builder.append("\"$url\" ")

        for ((name, value) in headers) {
            builder.wrapIfPretty()
            builder.append("-H \"$name: ${value.escapeDoubleQuotes()}\" ")
        }

        val requestBody = newBuilder().build().body
        if (requestBody != null) {
            val requestBuffer = Buffer()
            requestBody.writeTo(requestBuffer)
            val contentType = requestBody.contentType()
            val charset = contentType?.charset() ?: Charsets.UTF_8
            val requestBodyString = requestBuffer.readString(charset)
            builder.wrapIfPretty()
            builder.append("-d \"${requestBodyString.escapeDoubleQuotes()}\" ")
        }
        // trimEnd drops the trailing space left after the last appended argument.
        return builder.toString().trimEnd()
    }

    private fun StringBuilder.wrapIfPretty() {
        if (pretty) {
            append("\\")
            append('\n')
        }
    }

    /**
     * Only double quotes are escaped, because values are embedded inside the quoted -H or -d
     * arguments.
     */
    private fun String.escapeDoubleQuotes(): String = replace("\"", "\\\"")
}
