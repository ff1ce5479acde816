// Stand-in for the game server's logger.
package com.hypixel.hytale.logger;

public final class HytaleLogger {
    private final String name;
    private Throwable cause;

    private HytaleLogger(String name) {
        this.name = name;
    }

    public static HytaleLogger get(String name) {
        return new HytaleLogger(name);
    }

    public HytaleLogger atWarning() {
        this.cause = null;
        return this;
    }

    public HytaleLogger withCause(Throwable cause) {
        this.cause = cause;
        return this;
    }

    public void log(String format, Object... args) {
        System.err.println("[" + this.name + "] WARNING " + String.format(format, args) + (this.cause != null ? " (" + this.cause + ")" : ""));
    }
}
