// Stand-in for the game server's UI anchor.
package com.hypixel.hytale.server.core.ui;

public record Anchor(Integer left, Integer top, Integer right, Integer bottom) {
}
