// Stand-in for the game server's page lifetimes: just what this plug-in names.
package com.hypixel.hytale.protocol.packets.interface_;

public enum CustomPageLifetime {
    CanDismiss
}
