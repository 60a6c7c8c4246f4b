/*
 * Declares the single hook through which a MusicService receives its injected fields.
 */
package com.alnevel.player.player;

public interface MusicService_GeneratedInjector {
  void injectMusicService(MusicService musicService);
}
