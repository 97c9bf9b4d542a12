/*
 * Closed set of player state events, so receivers can match them exhaustively.
 */
package com.cynevio.prepathon.rxbus.event

sealed class PlayerStateEvents {
  object PlayerStartedEvent : PlayerStateEvents()
  object PlayerPausedEvent : PlayerStateEvents()
  object PlayerStoppedEvent : PlayerStateEvents()
}
