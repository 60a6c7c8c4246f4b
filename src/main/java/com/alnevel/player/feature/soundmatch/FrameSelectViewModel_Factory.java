/*
 * Builds FrameSelectViewModel instances for Dagger from seven providers: a thumbnail folder File,
 * a video player holder, a frame uploader, a navigator, a snackbar trigger, an analytics
 * interactor and a SavedStateHandle. The constructor and create() only store the providers without
 * calling them. Only get() resolves them, and it hands the results to newInstance, which calls the
 * ViewModel constructor directly.
 */
package com.alnevel.player.feature.soundmatch;

import androidx.lifecycle.SavedStateHandle;

import com.alnevel.player.analytics.interactors.VideoAnalyticsInteractor;
import com.alnevel.player.navigation.Navigator;
import com.alnevel.player.ui.snackbar.ShowSnackbar;
import com.alnevel.player.video.UploadVideoFrame;
import com.alnevel.player.videoplayer.VideoPlayerHolder;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class FrameSelectViewModel_Factory implements Factory<FrameSelectViewModel> {
  /**
   * All seven provider fields are final and set once in the constructor, so the factory holds no
   * mutable state of its own.
   */
  private final Provider<File> soundmatchThumbnailFolderProvider;

  private final Provider<VideoPlayerHolder> holderProvider;

  private final Provider<UploadVideoFrame> uploadVideoFrameProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ShowSnackbar> showSnackbarProvider;

  private final Provider<VideoAnalyticsInteractor> analyticsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FrameSelectViewModel_Factory(Provider<File> soundmatchThumbnailFolderProvider,
      Provider<VideoPlayerHolder> holderProvider,
      Provider<UploadVideoFrame> uploadVideoFrameProvider, Provider<Navigator> navigatorProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<VideoAnalyticsInteractor> analyticsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.soundmatchThumbnailFolderProvider = soundmatchThumbnailFolderProvider;
    this.holderProvider = holderProvider;
    this.uploadVideoFrameProvider = uploadVideoFrameProvider;
    this.navigatorProvider = navigatorProvider;
    this.showSnackbarProvider = showSnackbarProvider;
    this.analyticsProvider = analyticsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Each call asks every provider for a value, left to right in the order of the ViewModel
   * constructor's parameters. It then builds a fresh ViewModel, so two calls never return the same
   * object.
   */
  @Override
  public FrameSelectViewModel get() {
    return newInstance(soundmatchThumbnailFolderProvider.get(), holderProvider.get(), uploadVideoFrameProvider.get(), navigatorProvider.get(), showSnackbarProvider.get(), analyticsProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical parameters, returning a new factory
   * around the given providers.
   */
  public static FrameSelectViewModel_Factory create(
      Provider<File> soundmatchThumbnailFolderProvider,
      Provider<VideoPlayerHolder> holderProvider,
      Provider<UploadVideoFrame> uploadVideoFrameProvider, Provider<Navigator> navigatorProvider,
      Provider<ShowSnackbar> showSnackbarProvider,
      Provider<VideoAnalyticsInteractor> analyticsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FrameSelectViewModel_Factory(soundmatchThumbnailFolderProvider, holderProvider, uploadVideoFrameProvider, navigatorProvider, showSnackbarProvider, analyticsProvider, savedStateHandleProvider);
  }

  /**
   * Used by get(), and usable by code that already holds resolved dependencies to build the
   * ViewModel without providers. The argument order follows the ViewModel constructor's parameter
   * list.
   */
  public static FrameSelectViewModel newInstance(File soundmatchThumbnailFolder,
      VideoPlayerHolder holder, UploadVideoFrame uploadVideoFrame, Navigator navigator,
      ShowSnackbar showSnackbar, VideoAnalyticsInteractor analytics, SavedStateHandle savedStateHandle) {
    return new FrameSelectViewModel(soundmatchThumbnailFolder, holder, uploadVideoFrame, navigator, showSnackbar, analytics, savedStateHandle);
  }
}
