// Stand-in for the game server's UI anchor: the edges an element keeps its distance from.
package com.hypixel.hytale.server.core.ui;

public record Anchor(Integer left, Integer top, Integer right, Integer bottom) {
}
