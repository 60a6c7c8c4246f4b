// A local stand-in for the backend gateway (the app's GatewayApiService and GetOrCreateUser endpoints),
// for tests and the start command: each reply is computed from the request and the in-memory Store.
package com.alnevel.player.stubserver

import java.time.Instant
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse

/** One request as a handler sees it: the path parameters and, on authenticated routes, the signed-in account. */
internal class Call(val req: Req, val p: Map<String, String>, private val signedIn: Account?) {
    val account get() = signedIn ?: throw HttpError(apiError(401, "Not signed in"))
}

private class Route(val method: String, val pattern: String, val auth: Boolean, val handle: Call.() -> Any)

internal class Gateway(private val store: Store, private val accountFor: (String?) -> Account?) {
    private val s = store
    private val routes = mutableListOf<Route>()
    private fun get(p: String, auth: Boolean = false, h: Call.() -> Any) { routes += Route("GET", p, auth, h) }
    private fun post(p: String, auth: Boolean = false, h: Call.() -> Any) { routes += Route("POST", p, auth, h) }
    private fun put(p: String, auth: Boolean = false, h: Call.() -> Any) { routes += Route("PUT", p, auth, h) }
    private fun delete(p: String, auth: Boolean = false, h: Call.() -> Any) { routes += Route("DELETE", p, auth, h) }
    private fun patch(p: String, auth: Boolean = false, h: Call.() -> Any) { routes += Route("PATCH", p, auth, h) }
    private val done = JsonObject(emptyMap())

    /** Null when no gateway route has this method and path. */
    fun dispatch(req: Req): MockResponse? {
        val segs = req.url.pathSegments.filter { it.isNotEmpty() }
        for (r in routes) {
            if (r.method != req.method) continue
            val pat = r.pattern.split('/').filter { it.isNotEmpty() }
            if (pat.size != segs.size) continue
            val params = mutableMapOf<String, String>()
            if (!pat.zip(segs).all { (a, b) -> if (a.startsWith("{")) { params[a.trim('{', '}')] = b; true } else a == b }) continue
            s.maintenanceUntil?.let { return apiError(503, "Down for maintenance").setHeader("Retry-After", it.toString()) }
            if ((req.headers["Client-Version"]?.toIntOrNull() ?: 0) < s.minClientVersion) return apiError(403, "Client version too old", "INVALID_VERSION")
            val account = accountFor(req.headers["Authorization"])
            if (r.auth && account == null) return apiError(401, "Missing or invalid access token")
            return when (val out = r.handle(Call(req, params, account))) {
                is MockResponse -> out
                else -> jsonResponse(json(out))
            }
        }
        return null
    }

    private fun notFound(what: String): Nothing = throw HttpError(apiError(404, "$what not found", "NOT_FOUND"))
    private fun bad(message: String): Nothing = throw HttpError(apiError(400, message, "BAD_REQUEST"))
    private fun Call.ownAccount(): Account =
        account.also { if (it.user.accountId != p["accountId"]) throw HttpError(apiError(403, "Not your account", "FORBIDDEN")) }
    private fun Call.playlist(): Playlist = account.playlists.firstOrNull { it.id.toString() == p["playlistId"] } ?: notFound("Playlist")
    private fun trackOrFail(id: Int) = s.tracks[id] ?: notFound("Track $id")
    private fun Call.featured() = "featured" in req.url.queryParameterNames
    private fun pageOf(list: List<Track>, page: Int, limit: Int) = list.drop((page - 1) * limit).take(limit)
    private fun pages(total: Int, limit: Int) = (total + limit - 1) / limit

    // ---- recommendations: weights from what a user likes, prefers and has saved ----
    private class Taste(val genres: MutableMap<String, Int> = mutableMapOf(), val moods: MutableMap<String, Int> = mutableMapOf(), val artists: MutableMap<String, Int> = mutableMapOf()) {
        fun add(t: Track) { t.genres.forEach { genres.merge(it, 1, Int::plus) }; t.moods.forEach { moods.merge(it, 1, Int::plus) }; t.artists.forEach { artists.merge(it, 1, Int::plus) } }
        fun score(t: Track) = 2 * t.genres.sumOf { genres[it] ?: 0 } + t.moods.sumOf { moods[it] ?: 0 } + t.artists.sumOf { artists[it] ?: 0 }
    }
    private fun tasteOf(tracks: List<Track>) = Taste().also { t -> tracks.forEach(t::add) }
    private fun tasteOf(a: Account) = tasteOf(a.liked.entries.mapNotNull { s.tracks[it.trackId] }).also { t ->
        a.preferences.values.flatten().forEach {
            val (type, slug) = it.split(':', limit = 2)
            if (type == "genre") t.genres.merge(slug, 2, Int::plus)
            if (type == "mood") t.moods.merge(slug, 2, Int::plus)
        }
    }
    /** Tracks of the pool the taste scores above zero, best first, ties by plays. */
    private fun rank(taste: Taste, pool: Collection<Track>, exclude: Set<Int> = emptySet()) =
        pool.filter { it.id !in exclude }.map { it to taste.score(it) }.filter { it.second > 0 }
            .sortedWith(compareByDescending<Pair<Track, Int>> { it.second }.thenByDescending { it.first.plays }).map { it.first }
    private val music get() = s.tracks.values.filter { !it.isSfx }

    init {
        get("/hi") { done }
        // ---- catalogue ----
        get("/v1/genres") { s.seed.genres.filter { !featured() || it.featured }.map(s::genreJson) }
        get("/v1/genres/recommended", auth = true) {
            val taste = tasteOf(account)
            val byScore = s.seed.genres.sortedByDescending { g -> (taste.genres[g.slug] ?: 0) * 100 + music.count { g.slug in it.genres } }
            obj("data" to byScore.take(4).map(s::genreJson))
        }
        get("/v1/genres/{slug}") { s.genreJson(s.genre(p.getValue("slug")) ?: notFound("Genre")) }
        get("/v1/moods") { s.seed.moods.filter { !featured() || it.featured }.map(s::moodJson) }
        get("/v1/moods/{slug}") { s.moodJson(s.mood(p.getValue("slug")) ?: notFound("Mood")) }
        get("/v1/themes") { s.seed.themes.filter { !featured() || it.featured }.map(s::themeJson) }
        get("/v1/themes/{slug}") { s.themeJson(s.theme(p.getValue("slug")) ?: notFound("Theme")) }
        get("/v1/themes/{slug}/playlists") {
            val theme = s.theme(p.getValue("slug")) ?: notFound("Theme")
            s.seed.curatedPlaylists.filter { it.category == theme.slug }.map(s::curatedMetaJson)
        }
        get("/v1/sfx-categories") { s.seed.sfxCategories.filter { !featured() || it.featured }.map(s::sfxCategoryJson) }
        get("/v1/sfx-categories/{slug}") { s.sfxCategoryJson(s.sfxCategory(p.getValue("slug")) ?: notFound("SFX category")) }
        get("/v1/view/discover/hero") {
            val latest = music.maxByOrNull { it.released }
            listOfNotNull(latest?.let {
                obj("description" to "Latest tracks", "subtitle" to "${it.title} and more", "type" to "SEARCH", "slug" to "latest-tracks", "coverArt" to s.image("track-${it.id}", "L"))
            }) + s.seed.curatedPlaylists.filter { it.featured }.map {
                obj("description" to it.title, "subtitle" to "${it.tracks.size} tracks", "type" to "CURATED_PLAYLIST", "slug" to it.slug, "coverArt" to s.image("curated-${it.slug}", "L"))
            }
        }
        get("/v1/artists/{slug}") {
            val a = s.artists[p.getValue("slug")] ?: notFound("Artist")
            obj("id" to a.id, "name" to a.name, "slug" to a.slug, "description" to a.description, "imageUrl" to "${s.base()}/v1/artists/${a.slug}/photo")
        }
        get("/v1/artists/{slug}/releases") {
            val a = s.artists[p.getValue("slug")] ?: notFound("Artist")
            a.releases.sortedByDescending { it.date }.map { s.releaseJson(it, a) }
        }
        get("/v1/artists/{slug}/appears-on-curated-playlists") {
            val a = s.artists[p.getValue("slug")] ?: notFound("Artist")
            s.seed.curatedPlaylists.filter { c -> c.tracks.any { s.tracks[it]?.artists?.contains(a.slug) == true } }.map(s::curatedMetaJson)
        }
        get("/v1/releases/{slug}") {
            val (r, a) = s.releases.firstOrNull { it.first.slug == p["slug"] } ?: notFound("Release")
            obj("release" to s.releaseJson(r, a), "tracks" to r.tracks.mapNotNull { s.tracks[it] }.map(s::trackJson))
        }
        get("/v1/curated-playlists/{slug}") { s.curatedJson(s.curated(p.getValue("slug")) ?: notFound("Curated playlist")) }
        get("/v1/curated-playlists-sections/recommended", auth = true) {
            val taste = tasteOf(account)
            val themes = account.preferences["content-interest"].orEmpty().map { it.substringAfter(':') }.toSet()
            fun score(c: Curated) = c.tracks.mapNotNull { s.tracks[it] }.sumOf(taste::score) + if (c.category in themes) 100 else 0
            val sections = s.seed.themes.map { t -> t to s.seed.curatedPlaylists.filter { it.category == t.slug }.sortedByDescending(::score) }
                .filter { it.second.isNotEmpty() }.sortedByDescending { (_, list) -> list.maxOf(::score) }
            obj("data" to sections.map { (t, list) -> obj("slug" to t.slug, "displayName" to t.name, "curatedPlaylists" to list.map(s::curatedMetaJson)) })
        }

        // ---- user, account, subscription ----
        get("/v1/users/me", auth = true) {
            val u = account.user
            obj("id" to u.id, "email" to u.email, "emailVerified" to u.emailVerified, "isEmployee" to u.isEmployee, "mainAccountId" to u.accountId)
        }
        post("/v1/resend-email-verification", auth = true) { account.verificationMailsSent++; done }
        post("/v1/send-delete-account-email", auth = true) { account.deleteMailsSent++; done }
        get("/v1/subscriptions/current", auth = true) {
            obj("subscription" to account.subscription?.let { obj("plan" to obj("displayName" to it.plan), "uuid" to it.uuid, "periodEndDate" to it.periodEnd) })
        }
        get("/v1/view/subscription-info", auth = true) {
            val sub = account.subscription
            obj("includesText" to sub?.includes.orEmpty(), "excludesText" to sub?.excludes.orEmpty())
        }
        get("/v1/account/{accountId}/client-flags", auth = true) {
            val f = ownAccount().user.clientFlags
            obj("enableDownloadQuotaBanner" to f.enableDownloadQuotaBanner, "postDownloadNotice" to f.postDownloadNotice, "enableDownloadCounter" to f.enableDownloadCounter)
        }

        // ---- downloads: the subscription's quota is checked and counted down ----
        get("/v1/feature-access/downloads", auth = true) { downloadAccess(account) }
        post("/v1/tracks/{trackId}/download", auth = true) {
            val a = account
            val t = trackOrFail(p.getValue("trackId").toIntOrNull() ?: notFound("Track"))
            val sub = a.subscription ?: return@post apiError(403, "No subscription", "ACCOUNT_NOT_ENTITLED")
            if (a.downloadsUsed >= sub.downloadLimit) return@post apiError(403, "Download quota used up", "QUOTA_EXCEEDED")
            a.downloadsUsed++
            obj("assetUrl" to "${s.base()}/cdn/audio/${t.stem}.wav?download=${UUID.randomUUID()}")
        }

        // ---- likes ----
        get("/v1/liked-sounds", auth = true) {
            val liked = account.liked
            obj("playlistId" to liked.id, "projectId" to null, "trackIds" to liked.entries.map { it.trackId })
        }
        put("/v1/liked-sounds/{trackId}", auth = true) {
            val t = trackOrFail(p.getValue("trackId").toIntOrNull() ?: notFound("Track"))
            val liked = account.liked
            if (liked.entries.none { it.trackId == t.id }) { liked.entries += Entry(s.newId(), t.id, Instant.now()); liked.modified = Instant.now() }
            done
        }
        delete("/v1/liked-sounds/{trackId}", auth = true) {
            val liked = account.liked
            if (liked.entries.removeAll { it.trackId.toString() == p["trackId"] }) liked.modified = Instant.now()
            done
        }

        // ---- playlists ----
        get("/v1/playlists", auth = true) {
            val full = req.url.queryParameter("includeAggregates") == "true"
            account.playlists.map { if (full) s.playlistJson(it) else s.basicPlaylistJson(it) }
        }
        post("/v1/playlists", auth = true) {
            val body = req.json()
            val name = body["playlistName"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty().ifEmpty { bad("playlistName is required") }
            val ids = body["trackIds"]?.jsonArray?.map { it.jsonPrimitive.int }.orEmpty().onEach { trackOrFail(it) }
            val pl = Playlist(s.newId(), name, "standard", Instant.now())
            ids.forEach { pl.entries += Entry(s.newId(), it, Instant.now()) }
            account.playlists += pl
            s.basicPlaylistJson(pl)
        }
        get("/v1/playlists/by-tracks", auth = true) {
            req.url.queryParameterValues("trackIds").mapNotNull { it?.toIntOrNull() }.distinct().map { id ->
                obj("trackId" to id, "playlistIds" to account.playlists.filter { pl -> pl.entries.any { it.trackId == id } }.map { it.id })
            }
        }
        get("/v1/playlists/{playlistId}", auth = true) { s.playlistJson(playlist()) }
        delete("/v1/playlists/{playlistId}", auth = true) {
            val pl = playlist()
            if (pl.type == "liked") return@delete apiError(403, "The liked playlist cannot be deleted", "FORBIDDEN")
            account.playlists.remove(pl)
            done
        }
        patch("/v1/playlists/{playlistId}", auth = true) {
            val pl = playlist()
            pl.name = req.json()["playlistName"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty().ifEmpty { bad("playlistName is required") }
            pl.modified = Instant.now()
            s.basicPlaylistJson(pl)
        }
        get("/v1/playlists/{playlistId}/entries", auth = true) {
            val pl = playlist()
            val offset = max(0, req.url.queryParameter("offset")?.toIntOrNull() ?: 0)
            val limit = max(1, req.url.queryParameter("limit")?.toIntOrNull() ?: 50)
            val next = (offset + limit).takeIf { it < pl.entries.size }
            obj("meta" to obj("offset" to offset, "nextOffset" to next),
                "entries" to pl.entries.drop(offset).take(limit).mapNotNull { e -> s.tracks[e.trackId]?.let { obj("id" to e.id, "track" to s.trackJson(it)) } })
        }
        post("/v1/playlists/{playlistId}/entries", auth = true) {
            val pl = playlist()
            val ids = req.json()["trackIds"]?.jsonArray?.map { it.jsonPrimitive.int }.orEmpty().onEach { trackOrFail(it) }
            val added = ids.map { Entry(s.newId(), it, Instant.now()) }
            pl.entries += added
            pl.modified = Instant.now()
            obj("entries" to added.map { obj("id" to it.id, "trackId" to it.trackId, "stemType" to "full", "note" to "", "addedAt" to it.addedAt.toString()) })
        }
        delete("/v1/playlists/{playlistId}/entries", auth = true) {
            val pl = playlist()
            val ids = req.url.queryParameterValues("entryIds").mapNotNull { it?.toIntOrNull() }.toSet()
            if (pl.entries.removeAll { it.id in ids }) pl.modified = Instant.now()
            done
        }

        // ---- safelisting ----
        get("/v1/feature-access/safelisting", auth = true) {
            if (account.subscription != null) obj("isEnabled" to true, "errorCode" to null) else obj("isEnabled" to false, "errorCode" to "ACCOUNT_NOT_ENTITLED")
        }
        get("/v1/account/{accountId}/safelisted-channels", auth = true) {
            val a = ownAccount()
            obj("data" to platforms.map { pf ->
                val list = a.channels.filter { it.platform == pf }
                obj("limit" to (a.subscription?.safelistLimit ?: 0), "count" to list.size, "platform" to pf, "safelistedChannels" to list.map(s::channelJson))
            })
        }
        post("/v1/account/{accountId}/safelisted-channels", auth = true) { safelist(ownAccount(), req.json()) }
        delete("/v1/account/{accountId}/safelisted-channels/{licenseId}", auth = true) {
            if (!ownAccount().channels.removeAll { it.licenseId == p["licenseId"] }) notFound("Safelisted channel")
            done
        }
        get("/v1/youtube-channels") {
            val q = req.url.queryParameter("query")?.trim()?.lowercase().orEmpty()
            obj("searchResults" to s.seed.youtubeChannels.filter { q.isNotEmpty() && (q in it.title.lowercase() || q == it.channelId.lowercase()) }.map {
                obj("title" to it.title, "channelId" to it.channelId, "subscriberCount" to it.subscribers, "videoCount" to it.videos,
                    "thumbnailImageUrl" to s.image("channel-${it.channelId}", "M"))
            })
        }

        // ---- recommendations ----
        post("/v1/tracks/recommended-by-artist/{artistSlug}") {
            val a = s.artists[p.getValue("artistSlug")] ?: notFound("Artist")
            val body = req.json()
            val exclude = (body["excludeTrackIds"] as? JsonArray)?.map { it.jsonPrimitive.int }.orEmpty().toSet()
            val limit = body["limit"]?.jsonPrimitive?.intOrNull ?: 10
            val own = music.filter { a.slug in it.artists }
            val taste = tasteOf(own).also { it.artists[a.slug] = 10 }
            rank(taste, music, exclude).take(limit).map(s::trackJson)
        }
        get("/v1/tracks/recommended-by-playlist/{playlistId}", auth = true) {
            val ids = playlist().entries.map { it.trackId }
            rank(tasteOf(ids.mapNotNull { s.tracks[it] }), s.tracks.values, ids.toSet()).take(10).map(s::trackJson)
        }
        get("/v1/tracks/recommended", auth = true) {
            val liked = account.liked.entries.map { it.trackId }.toSet()
            rank(tasteOf(account), music, liked).ifEmpty { music.filter { it.id !in liked }.sortedByDescending { it.plays } }.take(10).map(s::trackJson)
        }
        get("/v1/tracks/{trackId}/related") {
            val t = trackOrFail(p.getValue("trackId").toIntOrNull() ?: notFound("Track"))
            rank(tasteOf(listOf(t)), s.tracks.values.filter { it.isSfx == t.isSfx }, setOf(t.id)).take(10).map(s::trackJson)
        }
        get("/v1/account/{accountId}/tracks/recommended-by-channels", auth = true) {
            val a = ownAccount()
            val types = req.url.queryParameterValues("type").filterNotNull()
            val limit = req.url.queryParameter("limit")?.toIntOrNull() ?: 10
            a.channels.filter { types.isEmpty() || it.platform in types }.map { c ->
                val genres = s.seed.youtubeChannels.firstOrNull { it.channelId == c.externalId }?.genres
                val taste = if (genres != null) Taste(genres.associateWith { 1 }.toMutableMap()) else tasteOf(a)
                obj("channelId" to c.externalId, "type" to c.platform, "link" to c.link, "title" to c.title,
                    "thumbnail" to (c.thumbnail ?: s.image("channel-${c.externalId}", "M")), "tracks" to rank(taste, music).take(limit).map(s::trackJson))
            }
        }
        get("/v1/track-blends/recommended", auth = true) {
            val taste = tasteOf(account)
            obj("data" to s.seed.blends.sortedByDescending { b -> b.genres.sumOf { taste.genres[it] ?: 0 } + b.moods.sumOf { taste.moods[it] ?: 0 } }
                .map { obj("slug" to it.slug, "displayName" to it.displayName, "coverArt" to s.coverArt("blend-${it.slug}")) })
        }
        get("/v1/track-blends/{slug}", auth = true) {
            val b = s.seed.blends.firstOrNull { it.slug == p["slug"] } ?: notFound("Blend")
            val taste = Taste(b.genres.associateWith { 1 }.toMutableMap(), b.moods.associateWith { 1 }.toMutableMap())
            obj("data" to obj("slug" to b.slug, "displayName" to b.displayName, "coverArt" to s.coverArt("blend-${b.slug}"),
                "tracks" to rank(taste, music).map(s::trackJson)))
        }

        // ---- soundmatch: a presigned upload, then tracks matched to the uploaded frame ----
        post("/v1/asset-upload-link", auth = true) {
            account
            req.json()["videoId"]?.jsonPrimitive?.contentOrNull ?: bad("videoId is required")
            val up = Upload(UUID.randomUUID().toString(), UUID.randomUUID().toString()).also { s.uploads[it.fileId] = it }
            obj("data" to obj("fileId" to up.fileId, "url" to "${s.base()}/cdn/uploads/${up.fileId}", "requiredHeaders" to mapOf(UPLOAD_TOKEN to up.token)))
        }
        get("/v1/tracks/recommended-by-asset", auth = true) {
            account
            val bytes = s.uploads[req.url.queryParameter("fileId")]?.bytes ?: notFound("Uploaded file")
            // The frame's mean brightness picks the tempo: dark frames match slow tracks, bright ones fast tracks.
            val brightness = bytes.sumOf { it.toInt() and 0xff }.toDouble() / max(1, bytes.size) / 255
            val ranked = music.sortedBy { abs((it.bpm - 60) / 100.0 - brightness) }
            val limit = max(1, req.url.queryParameter("limit")?.toIntOrNull() ?: 10)
            val page = max(1, req.url.queryParameter("page")?.toIntOrNull() ?: 1)
            obj("data" to pageOf(ranked, page, limit).map(s::trackJson), "meta" to obj("totalHits" to ranked.size, "totalPages" to pages(ranked.size, limit)))
        }

        // ---- search ----
        get("/v1/tracks/search/suggest") {
            val term = req.url.queryParameter("term")?.trim()?.lowercase().orEmpty()
            val sfx = req.url.queryParameter("isSfx") == "true"
            val words = s.tracks.values.filter { it.isSfx == sfx }.flatMap { t -> listOf(t.title) + s.artistNames(t) + s.genreNames(t) + s.moodNames(t) + t.tags }
            val hits = if (term.isEmpty()) emptyList() else words.distinct().filter { term in it.lowercase() }
                .sortedWith(compareBy<String> { !it.lowercase().startsWith(term) }.thenBy { it.lowercase() }).take(8)
            obj("searchTerm" to (req.url.queryParameter("term") ?: ""), "suggestions" to hits)
        }
        post("/v1/tracks/search") { search(req.json()) }

        // ---- personalization ----
        get("/v1/personalization-preferences/group/{group}", auth = true) {
            val options = preferenceOptions(p.getValue("group")) ?: notFound("Preference group")
            val selected = account.preferences[p["group"]].orEmpty()
            obj("data" to options.map { (type, slug, text, img) ->
                obj("preferenceType" to type, "slug" to slug, "imgUrl" to img, "textDisplay" to text, "isSelected" to ("$type:$slug" in selected))
            })
        }
        post("/v1/personalization-preferences/group/{group}", auth = true) {
            val options = preferenceOptions(p.getValue("group")) ?: notFound("Preference group")
            val body = req.json()
            val chosen = (body["selectedPreferences"] ?: body["data"])?.jsonArray.orEmpty().map {
                val o = it.jsonObject
                "${(o["preferenceType"] ?: o["type"])?.jsonPrimitive?.content}:${o["slug"]?.jsonPrimitive?.content}"
            }
            val known = options.map { "${it.type}:${it.slug}" }.toSet()
            chosen.firstOrNull { it !in known }?.let { bad("Unknown preference $it") }
            account.preferences[p.getValue("group")] = chosen.toMutableSet()
            done
        }
    }

    private fun downloadAccess(a: Account): JsonObject {
        val sub = a.subscription ?: return obj("data" to null, "errorCode" to "ACCOUNT_NOT_ENTITLED", "upsell" to obj("type" to "SUBSCRIPTION"))
        val remaining = max(0, sub.downloadLimit - a.downloadsUsed)
        val data = obj("remaining" to remaining, "limit" to sub.downloadLimit, "renewalDate" to sub.periodEnd)
        return if (remaining > 0) obj("data" to data, "errorCode" to null, "upsell" to null)
        else obj("data" to data, "errorCode" to "QUOTA_EXCEEDED", "upsell" to obj("type" to "PLAN_CHANGE"))
    }

    private fun safelist(a: Account, body: JsonObject): Any {
        fun str(vararg keys: String) = keys.firstNotNullOfOrNull { body[it]?.jsonPrimitive?.contentOrNull }
        val sub = a.subscription ?: return apiError(403, "Safelisting needs a subscription", "ACCOUNT_NOT_ENTITLED")
        val platform = str("platform")?.takeIf { it in platforms } ?: return invalid("INVALID_PLATFORM", "This platform is not supported.")
        val full = str("externalChannelId")
        val input = (full ?: str("inputText", "externalChannelName"))?.trim().orEmpty()
        if (input.isEmpty()) return invalid("INVALID_CHANNEL", "Enter a channel name or link.")
        val isUrl = input.startsWith("http://") || input.startsWith("https://")
        val id = if (isUrl) input.trimEnd('/').substringAfterLast('/') else input
        if (a.channels.any { it.platform == platform && it.externalId == id }) return invalid("ALREADY_SAFELISTED", "This channel is already safelisted.")
        if (a.channels.count { it.platform == platform } >= sub.safelistLimit) return invalid("LIMIT_REACHED", "You have reached the limit of safelisted channels.")
        val c = Channel(UUID.randomUUID().toString(), id, platform, if (isUrl) input else s.channelLink(platform, id),
            str("thumbnail"), str("title") ?: id, Instant.now())
        a.channels += c
        return s.channelJson(c)
    }
    private fun invalid(code: String, display: String) = apiError(422, display, code, display)

    private data class Option(val type: String, val slug: String, val text: String, val img: String?)
    private fun preferenceOptions(group: String): List<Option>? = when (group) {
        "music-interest" -> s.seed.genres.map { Option("genre", it.slug, it.name, s.image("genre-${it.slug}", "S")) } +
            s.seed.moods.map { Option("mood", it.slug, it.name, s.image("mood-${it.slug}", "S")) }
        "content-interest" -> s.seed.themes.map { Option("theme", it.slug, it.name, s.image("theme-${it.slug}", "S")) }
        "publishing-platform" -> platforms.map { Option("platform", it, it.replaceFirstChar(Char::uppercase), null) }
        else -> null
    }

    private fun search(b: JsonObject): JsonObject {
        fun str(vararg keys: String) = keys.firstNotNullOfOrNull { b[it]?.jsonPrimitive?.contentOrNull }
        fun list(vararg keys: String) = keys.firstNotNullOfOrNull { b[it] as? JsonArray }?.map { it.jsonPrimitive.content }.orEmpty()
        val sfx = str("type", "mode") == "sfx"
        val page = max(1, str("page")?.toIntOrNull() ?: 1)
        val limit = max(1, str("limit", "page_size")?.toIntOrNull() ?: 20)
        val filters = mapOf("genres" to list("genres", "genre"), "moods" to list("moods", "mood"), "vocals" to list("vocals"), "tags" to list("tags"))
        val words = str("term", "text")?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
        val artist = str("artist", "sound_reference")
        fun facet(t: Track, key: String) = when (key) {
            "genres" -> t.genres; "moods" -> t.moods; "tags" -> t.tags
            else -> if (t.isSfx) emptyList() else listOf(if (t.vocals) "vocals" else "instrumental")
        }
        val matched = s.tracks.values.filter { it.isSfx == sfx && (artist == null || artist in it.artists) }.mapNotNull { t ->
            val fields = mapOf("title" to listOf(t.title), "artist" to s.artistNames(t), "genre" to s.genreNames(t), "mood" to s.moodNames(t), "tag" to t.tags)
                .mapValues { (_, v) -> v.joinToString(" ").lowercase() }
            if (words.all { w -> fields.values.any { w in it } }) t to fields.filterValues { f -> words.any { it in f } }.keys.toList() else null
        }
        fun passes(t: Track, except: String?) = filters.all { (k, v) -> k == except || v.isEmpty() || facet(t, k).any { it in v } }
        val hits = matched.filter { passes(it.first, null) }
        val byField: Comparator<Pair<Track, List<String>>> = when (str("sort", "sort_by")) {
            "date" -> compareBy { it.first.released }
            "popular" -> compareBy { it.first.plays }
            "trend" -> compareBy { it.first.trend }
            "title" -> compareBy { it.first.title.lowercase() }
            else -> compareBy<Pair<Track, List<String>>> { it.second.size }.thenBy { it.first.plays }
        }
        val sorted = hits.sortedWith(if (str("order", "sort_order") == "asc") byField else byField.reversed())
        fun options(key: String): List<JsonObject> {
            val counts = matched.filter { passes(it.first, key) }.flatMap { facet(it.first, key) }.groupingBy { it }.eachCount()
            return counts.entries.sortedByDescending { it.value }.map { (slug, n) ->
                val title = when (key) {
                    "genres" -> (if (sfx) s.sfxCategory(slug) else s.genre(slug))?.name
                    "moods" -> s.mood(slug)?.name
                    else -> null
                } ?: slug.replaceFirstChar(Char::uppercase)
                obj("key" to slug, "title" to title, "count" to n)
            }
        }
        val pageHits = sorted.drop((page - 1) * limit).take(limit)
        return obj(
            "tracks" to pageHits.map { s.trackJson(it.first) },
            "genres" to options("genres"), "moods" to options("moods"), "vocals" to options("vocals"), "tags" to options("tags"),
            "page" to page, "totalPages" to pages(sorted.size, limit), "totalHits" to sorted.size,
            "metadata" to pageHits.filter { words.isNotEmpty() }.associate { it.first.id.toString() to obj("matchedQueries" to it.second) },
        )
    }
}

internal const val UPLOAD_TOKEN = "X-Upload-Token"

internal class HttpError(val response: MockResponse) : RuntimeException()

internal fun jsonResponse(body: JsonElement, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

internal fun apiError(code: Int, message: String, errorCode: String? = null, display: String? = null) =
    jsonResponse(obj("message" to message, "errorCode" to errorCode, "displayMessage" to display), code)
