/*
 * Wires the injected services into the activity and its Compose tree. onCreate attaches the
 * lifecycle tracker, hands the video player to its holder, launches the update and marketing
 * coroutines and sets the content. onStart and onStop bind and release the audio player
 * connection, and onDestroy tears down the video holder. In the content, the logged-in state picks
 * the start route of one navigation host, the back stack feeds the screen provider whose screen
 * decides whether the mini player and bottom navigation show, and queued navigation events drive
 * the same controller.
 */
package com.alnevel.player.app

import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.alnevel.player.analytics.ScreenProvider
import com.alnevel.player.app.dialog.DialogScaffold
import com.alnevel.player.auth.AuthenticationService
import com.alnevel.player.auth.RCAuth
import com.alnevel.player.auth.RCEndSession
import com.alnevel.player.eventlog.EventLog
import com.alnevel.player.feature.crossfadesettings.CrossfadeSettingsSheet
import com.alnevel.player.feature.player.MiniPlayer
import com.alnevel.player.feature.playlist.EditPlaylistContextMenu
import com.alnevel.player.feature.playlist.NewPlaylistContextMenu
import com.alnevel.player.feature.safelisting.SafelistedChannelInfoSheet
import com.alnevel.player.feature.track.TrackContextMenu
import com.alnevel.player.marketing.CollectUserIntoMarketingCloud
import com.alnevel.player.navigation.NavGraphs
import com.alnevel.player.navigation.NavigationEvent
import com.alnevel.player.navigation.NavigationService
import com.alnevel.player.offline.AudioFileSyncer
import com.alnevel.player.offline.OfflinePlaylistSyncer
import com.alnevel.player.player.BindingAudioPlayer
import com.alnevel.player.ui.isFullScreen
import com.alnevel.player.ui.snackbar.ShowSnackbar
import com.alnevel.player.ui.snackbar.SnackbarContainer
import com.alnevel.player.ui.snackbar.SnackbarHolder
import com.alnevel.player.ui.theme.EpidemicTheme
import com.alnevel.player.ui.widget.EpidemicModalBottomSheetLayout
import com.alnevel.player.updates.AppUpdater
import com.alnevel.player.util.EventHandler
import com.alnevel.player.videoplayer.VideoPlayer
import com.alnevel.player.videoplayer.VideoPlayerContainer
import com.alnevel.player.videoplayer.VideoPlayerHolder
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.navigation.popBackStack
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/**
 * Builds a navigator whose sheets open straight to full height, with no half-expanded stop.
 */
@Composable
fun rememberFullyExpandedBottomSheetNavigator(
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec
): BottomSheetNavigator {
    // skipHalfExpanded = true makes the sheet move only between Hidden and Expanded.
    val bottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        animationSpec,
        skipHalfExpanded = true
    )
    // Keyed on the sheet state, so a new navigator is made only when a new state object is
    // created.
    return remember(bottomSheetState) {
        BottomSheetNavigator(bottomSheetState)
    }
}

/**
 * The app's only activity: it hosts the whole Compose UI and ties the app-wide services to its
 * lifecycle.
 */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Bound in onStart and unbound in onStop through the connection it returns.
     */
    @Inject
    lateinit var bindingAudioPlayer: BindingAudioPlayer

    /**
     * Receives the login and logout results in onActivityResult.
     */
    @Inject
    lateinit var authenticationService: AuthenticationService

    /**
     * Its StateFlow is collected in MainContent to choose the navigation start route.
     */
    @Inject
    lateinit var getLoggedInState: GetLoggedInState

    /**
     * Fed every back-stack change; its screenFlow decides whether the app is full screen.
     */
    @Inject
    lateinit var screenProvider: ScreenProvider

    /**
     * Given this activity in onCreate to run an update flow when one is needed.
     */
    @Inject
    lateinit var appUpdater: AppUpdater

    /**
     * Its overlay is drawn last, above all other content.
     */
    @Inject
    lateinit var debugTools: DebugTools

    /**
     * Added as a lifecycle observer in onCreate.
     */
    @Inject
    lateinit var lifecycleTracker: ActivityLifecycleTracker

    /**
     * Invoked once in a coroutine on each activity creation.
     */
    @Inject
    lateinit var collectUserIntoMarketingCloud: CollectUserIntoMarketingCloud

    /**
     * Its messages are shown by the SnackbarContainer at the bottom of the content area.
     */
    @Inject
    lateinit var snackbarHolder: SnackbarHolder

    @Inject
    lateinit var showSnackbar: ShowSnackbar

    /**
     * Exposed to composables through LocalEspressoMode.
     */
    @Inject
    lateinit var espressoMode: EspressoMode

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The two syncers are injected only to create them: their sync loops start in their init.
     */
    @Inject
    lateinit var offlinePlaylistSyncer: OfflinePlaylistSyncer

    @Inject
    lateinit var audioFileSyncer: AudioFileSyncer

    /**
     * Logs a foreground event on every onStart.
     */
    @Inject
    lateinit var eventLog: EventLog

    /**
     * Its queue of navigation events is applied to the nav controller in MainContent.
     */
    @Inject
    lateinit var navigationService: NavigationService

    /**
     * Given videoPlayer in onCreate and destroyed in onDestroy.
     */
    @Inject
    lateinit var videoPlayerHolder: VideoPlayerHolder

    @Inject
    lateinit var videoPlayer: VideoPlayer

    /**
     * Held from onStart to onStop, so player commands reach the music service while the UI shows.
     */
    private var audioPlayerConnection: ServiceConnection? = null

    /**
     * Injected fields are only usable after super.onCreate, because Hilt injects them there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An observer added now is brought up to the current lifecycle state and then gets later
        // events.
        lifecycle.addObserver(lifecycleTracker)
        videoPlayerHolder.set(videoPlayer)
        // Launched in lifecycleScope, so the flow is cancelled if the activity is destroyed first.
        lifecycleScope.launch { appUpdater.startUpdateFlowWhenRequired(this@MainActivity) }
        lifecycleScope.launch { collectUserIntoMarketingCloud() }

        setContent {
            EpidemicTheme {
                // Text that sets no colour of its own takes the theme's onBackground, as over a Surface of the background.
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onBackground) { MainContent() }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A new connection is taken on each start, replacing the null left by onStop.
        audioPlayerConnection = bindingAudioPlayer.bind(this)
        // Runs on every start, including returns from the background and restarts after a
        // configuration change.
        lifecycleScope.launch { eventLog.logAppInForeground() }
    }

    override fun onStop() {
        // Skips unbinding when no connection was made.
        audioPlayerConnection?.let { bindingAudioPlayer.unbind(this, it) }
        // Cleared so a later stop without a start does not unbind the same connection twice.
        audioPlayerConnection = null
        super.onStop()
    }

    override fun onDestroy() {
        // Pairs with the set in onCreate; it runs before super.onDestroy while the activity is
        // still intact.
        videoPlayerHolder.destroy()
        super.onDestroy()
    }

    /**
     * Results of the AppAuth intents that [AuthenticationService] starts for login and logout.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes other than the two auth codes are left to the superclass.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The result code is not checked; with no data there is nothing to parse, and the
            // result is dropped.
            RCAuth -> if (data != null) {
                // Both the response and the exception are read from the same intent, and the
                // service gets both.
                authenticationService.handleAuthorizationResponse(
                    AuthorizationResponse.fromIntent(data),
                    AuthorizationException.fromIntent(data),
                )
            }
            // Local logout runs whatever the result code is, so the local session ends even if the
            // end-session page did not complete.
            RCEndSession -> authenticationService.localLogout()
        }
    }

    /**
     * Three layers are nested: the context-menu sheet, the navigation sheet, then the main column.
     * The outer layer's sheet draws over everything inside it.
     */
    @Composable
    private fun MainContent() {
        // The navigator is passed to the nav controller, so bottom-sheet destinations of the graph
        // open in its sheet.
        val bottomSheetNavigator = rememberFullyExpandedBottomSheetNavigator()
        val navController = rememberNavController(bottomSheetNavigator)
        // Context menus use their own sheet state, apart from the navigation back stack.
        val contextMenuController = rememberContextMenuController(
            rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        )
        // collectAsState starts from the flow's current value, which is null until the logged-in
        // state is first computed.
        val loggedInState by getLoggedInState().collectAsState()
        val screen by screenProvider.screenFlow.collectAsState()
        // Nothing is known before the first screen, so the bars wait for it.
        val isFullScreen = screen?.isFullScreen() ?: true

        // Keyed on the controller, so the collection restarts only if a new controller is created.
        // Each back-stack emission goes to the screen provider, which feeds screen above.
        LaunchedEffect(navController) {
            navController.currentBackStack.collect { screenProvider.onNewScreen(it) }
        }

        // Exposes the activity, controller, context-menu controller, screen provider and espresso
        // mode to every composable below.
        CompositionLocalProvider(
            LocalActivity provides this@MainActivity,
            LocalNavHostController provides navController,
            LocalContextMenuController provides contextMenuController,
            LocalScreenProvider provides screenProvider,
            LocalEspressoMode provides espressoMode,
        ) {
            EpidemicModalBottomSheetLayout(
                sheetContent = { ContextMenuSheet(contextMenuController) },
                sheetState = contextMenuController.bottomSheetState,
            ) {
                EpidemicModalBottomSheetLayout(bottomSheetNavigator) {
                    // Children of this Box draw in order, so the video container, dialogs and
                    // debug overlay sit above the column.
                    Box(Modifier.fillMaxSize().background(EpidemicTheme.colors.backgroundBase)) {
                        Column(Modifier.fillMaxSize()) {
                            TopBanners()
                            // weight(1f) gives this area whatever height the banners, mini player
                            // and bottom navigation leave.
                            Box(Modifier.weight(1f)) {
                                // The splash is the bare background, shown until the logged-in
                                // state is known.
                                val startRoute = when (val state = loggedInState) {
                                    // A logged-out user starts at the logged-out graph.
                                    LoggedOut -> NavGraphs.loggedOut
                                    is LoggedIn -> state.startRoute
                                    // Still unknown: no host is composed, so only the background
                                    // and snackbars show.
                                    null -> null
                                }
                                // The host and the event handler exist only once a start route is
                                // known.
                                if (startRoute != null) {
                                    // Both nested graphs and the root use fading transitions.
                                    DestinationsNavHost(
                                        navGraph = NavGraphs.root,
                                        startRoute = startRoute,
                                        engine = rememberAnimatedNavHostEngine(
                                            rootDefaultAnimations = ROOT_GRAPH_FADING,
                                            defaultAnimationsForNestedNavGraph = mapOf(
                                                NavGraphs.loggedOut to NESTED_GRAPH_FADING,
                                                NavGraphs.loggedIn to NESTED_GRAPH_FADING,
                                            ),
                                        ),
                                        navController = navController,
                                    )
                                    // Navigation events are applied only while the host is
                                    // composed, so the controller has a graph to act on.
                                    EventHandler(navigationService.queue) {
                                        when (it) {
                                            is NavigationEvent.Navigate -> navController.navigate(direction = it.destination)
                                            // Pop removes only the top entry. PopTo pops back to
                                            // the given route, and pops that route as well when
                                            // inclusive is true.
                                            NavigationEvent.Pop -> navController.popBackStack()
                                            is NavigationEvent.PopTo -> navController.popBackStack(it.route.route, it.inclusive)
                                            is NavigationEvent.Custom -> it.handler(navController)
                                        }
                                    }
                                }
                                // Aligned to the bottom of the weighted area, so snackbars sit
                                // just above the mini player.
                                SnackbarContainer(snackbarHolder, Modifier.align(Alignment.BottomCenter))
                            }
                            // The mini player stays composed and gets a visibility flag, while the
                            // bottom navigation is left out entirely in full screen.
                            MiniPlayer(visible = !isFullScreen)
                            if (!isFullScreen) {
                                AppBottomNavigation()
                            }
                        }
                        // Composed outside the column, so the video container can cover the whole
                        // screen.
                        VideoPlayerContainer()
                        // Dialogs draw above the video container.
                        DialogScaffold()
                        debugTools.overlay()
                    }
                }
            }
        }
    }
}

/**
 * Shows the composable of the sheet that [ContextMenuController.show] was given.
 */
@Composable
private fun ContextMenuSheet(controller: ContextMenuController) {
    // Reading the value here recomposes the sheet whenever the controller shows a new sheet or
    // hides it.
    val sheet = controller.state.collectAsState().value
    // Added as a menu opens, after the handlers of the screens and sheets below it, so Back hides the menu first.
    if (sheet != null) BackHandler { controller.hide() }
    // Each sheet data type maps to exactly one composable; null means no menu is open.
    when (sheet) {
        is ModalBottomSheet.TrackContextMenuData -> TrackContextMenu(sheet)
        is ModalBottomSheet.EditPlaylistContextMenuData -> EditPlaylistContextMenu(sheet)
        is ModalBottomSheet.SafelistedChannelContextMenuData -> SafelistedChannelInfoSheet(sheet)
        is ModalBottomSheet.CrossfadeMenuData -> CrossfadeSettingsSheet(sheet)
        is ModalBottomSheet.NewPlaylistContextMenuData -> NewPlaylistContextMenu(sheet)
        // A sheet needs some content to be laid out before it is shown.
        null -> Spacer(Modifier.height(1.dp))
    }
}
