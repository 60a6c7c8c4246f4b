/*
 * Declares the hook that injects fields into an existing TrackingBroadcastReceiver.
 */
package com.alnevel.player.tracks;

public interface TrackingBroadcastReceiver_GeneratedInjector {
  void injectTrackingBroadcastReceiver(TrackingBroadcastReceiver trackingBroadcastReceiver);
}
