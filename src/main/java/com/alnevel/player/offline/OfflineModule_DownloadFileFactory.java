/*
 * Supplies DownloadFile through OfflineModule's downloadFile method; it needs no inputs, so one
 * stateless factory instance is shared by every caller.
 */
package com.alnevel.player.offline;

import com.alnevel.player.util.DownloadFile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineModule_DownloadFileFactory implements Factory<DownloadFile> {
  @Override
  public DownloadFile get() {
    return downloadFile();
  }

  public static OfflineModule_DownloadFileFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloadFile downloadFile() {
    return Preconditions.checkNotNullFromProvides(OfflineModule.INSTANCE.downloadFile());
  }

  // The holder class defers creating the shared factory until create first runs, and Java class
  // initialization makes that creation thread-safe.
  private static final class InstanceHolder {
    private static final OfflineModule_DownloadFileFactory INSTANCE = new OfflineModule_DownloadFileFactory();
  }
}
