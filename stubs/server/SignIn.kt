// A local stand-in for the sign-in server (the OpenID Connect endpoints that AppAuth calls for
// auth/KeycloakAuthenticationService), for tests and the start command. A plain stand-in: it signs in a seed
// user without a login page, issues unsigned JWT-shaped tokens, refreshes and ends sessions. Nothing more.
package com.alnevel.player.stubserver

import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import okhttp3.mockwebserver.MockResponse

internal class SignIn(private val store: Store) {
    private class Grant(val account: Account, val clientId: String, val redirectUri: String, val challenge: String?, val method: String?)
    private class Token(val account: Account, val expiresAt: Long)
    private class Session(val account: Account, val clientId: String)

    private val codes = mutableMapOf<String, Grant>()
    private val accessTokens = mutableMapOf<String, Token>()
    private val refreshTokens = mutableMapOf<String, Session>()

    /** The account of a live access token in an "Authorization: Bearer ..." header, else null. */
    fun accountFor(header: String?): Account? {
        val token = accessTokens[header?.removePrefix("Bearer ") ?: return null] ?: return null
        return token.account.takeIf { token.expiresAt > System.currentTimeMillis() / 1000 }
    }

    /** Serves /auth/realms/{realm}/protocol/openid-connect/{endpoint}; null for other paths. */
    fun dispatch(req: Req): MockResponse? {
        val segs = req.url.pathSegments.filter { it.isNotEmpty() }
        if (segs.size != 6 || segs[0] != "auth" || segs[1] != "realms" || segs[3] != "protocol" || segs[4] != "openid-connect") return null
        val issuer = "${store.base()}/auth/realms/${segs[2]}"
        return when ("${req.method} ${segs[5]}") {
            "GET auth", "GET registrations" -> authorize(req)
            "POST token" -> token(req.form(), issuer)
            "GET logout" -> logout(req)
            else -> null
        }
    }

    /** The browser part: no login page, the seed user (or the one named by login_hint) signs in at once. */
    private fun authorize(req: Req): MockResponse {
        val q = { name: String -> req.url.queryParameter(name) }
        // Any client_id and redirect_uri are accepted here, whereas Keycloak rejects a client it
        // does not know and a redirect URI not registered for that client.
        val redirect = q("redirect_uri") ?: return oauthError(400, "invalid_request", "redirect_uri is required")
        val clientId = q("client_id") ?: return oauthError(400, "invalid_request", "client_id is required")
        if (q("response_type") != "code") return redirectTo(redirect, "error" to "unsupported_response_type", "state" to q("state"))
        val account = store.accounts.firstOrNull { it.user.email == q("login_hint") } ?: store.accounts.first()
        val code = UUID.randomUUID().toString()
        // Codes stay valid until they are redeemed, with none of the short lifespan Keycloak gives
        // authorization codes.
        codes[code] = Grant(account, clientId, redirect, q("code_challenge"), q("code_challenge_method"))
        return redirectTo(redirect, "code" to code, "state" to q("state"))
    }

    private fun token(form: Map<String, String>, issuer: String): MockResponse {
        val clientId = form["client_id"] ?: return oauthError(401, "invalid_client", "client_id is required")
        val session = when (form["grant_type"]) {
            "authorization_code" -> {
                val grant = codes.remove(form["code"] ?: "") ?: return oauthError(400, "invalid_grant", "Unknown or used code")
                if (grant.clientId != clientId || grant.redirectUri != form["redirect_uri"]) return oauthError(400, "invalid_grant", "Code was issued to another client")
                if (grant.challenge != null && grant.challenge != pkce(form["code_verifier"] ?: "", grant.method)) return oauthError(400, "invalid_grant", "PKCE verification failed")
                Session(grant.account, clientId)
            }
            "refresh_token" -> {
                val old = refreshTokens.remove(form["refresh_token"] ?: "") ?: return oauthError(400, "invalid_grant", "Token is not active")
                if (old.clientId != clientId) return oauthError(400, "invalid_grant", "Token was issued to another client")
                old
            }
            else -> return oauthError(400, "unsupported_grant_type", "Unsupported grant_type")
        }
        val now = System.currentTimeMillis() / 1000
        val u = session.account.user
        val access = jwt(obj("exp" to now + LIFETIME, "iat" to now, "jti" to UUID.randomUUID().toString(), "iss" to issuer, "sub" to u.id,
            "typ" to "Bearer", "azp" to clientId, "scope" to "openid email", "email" to u.email, "email_verified" to u.emailVerified))
        accessTokens[access] = Token(session.account, now + LIFETIME)
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = session
        // Unlike Keycloak, the access token is unsigned (alg none), the refresh token is an opaque
        // UUID rather than a token, and no id_token is returned even though the scope includes
        // openid.
        return jsonResponse(obj("access_token" to access, "token_type" to "Bearer", "expires_in" to LIFETIME,
            "refresh_token" to refresh, "refresh_expires_in" to LIFETIME * 24, "scope" to "openid email"))
    }

    /** Ends the hinted user's sessions (when a hint names one) and goes back to the app. */
    private fun logout(req: Req): MockResponse {
        req.url.queryParameter("id_token_hint")?.let { hint -> accessTokens[hint]?.account }?.let { a ->
            accessTokens.values.removeAll { it.account == a }
            refreshTokens.values.removeAll { it.account == a }
        }
        val back = req.url.queryParameter("post_logout_redirect_uri") ?: return MockResponse().setResponseCode(200)
        return redirectTo(back, "state" to req.url.queryParameter("state"))
    }

    /**
     * Any method other than plain, including a missing one, is checked as S256 here, whereas RFC
     * 7636 treats a missing method as plain and Keycloak refuses methods it does not support.
     */
    private fun pkce(verifier: String, method: String?) = if (method == "plain") verifier else
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    private fun jwt(claims: Any): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        return listOf(obj("alg" to "none", "typ" to "JWT").toString(), claims.toString()).joinToString(".") { enc.encodeToString(it.toByteArray()) } + ".unsigned"
    }

    private fun redirectTo(uri: String, vararg params: Pair<String, String?>): MockResponse {
        val query = params.filter { it.second != null }.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        return MockResponse().setResponseCode(302).setHeader("Location", uri + (if ('?' in uri) "&" else "?") + query)
    }

    private fun oauthError(code: Int, error: String, description: String) =
        jsonResponse(obj("error" to error, "error_description" to description), code)

    private companion object { const val LIFETIME = 3600L }
}

internal fun decodeForm(body: String) = body.split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}
