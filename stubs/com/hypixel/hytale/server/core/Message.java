// Stand-in for the game server's chat message.
package com.hypixel.hytale.server.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public final class Message {
    private static final Map<String, Properties> LANGUAGES = new HashMap<>();

    private final String text;
    private final boolean translated;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean bold;
    private String color;

    private Message(String text, boolean translated) {
        this.text = text;
        this.translated = translated;
    }

    public static Message raw(String text) {
        return new Message(text, false);
    }

    public static Message translation(String key) {
        return new Message(key, true);
    }

    public Message param(String name, String value) {
        this.params.put(name, value);
        return this;
    }

    public Message param(String name, int value) {
        return this.param(name, String.valueOf(value));
    }

    public Message param(String name, Message value) {
        this.params.put(name, value);
        return this;
    }

    public Message bold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public Message color(String color) {
        this.color = color;
        return this;
    }

    public String render() {
        String out = this.text;
        if (this.translated) {
            int dot = this.text.indexOf('.');
            Properties language = dot < 0 ? new Properties() : language(this.text.substring(0, dot));
            out = language.getProperty(this.text.substring(dot + 1), this.text);
        }
        for (Map.Entry<String, Object> param : this.params.entrySet()) {
            Object value = param.getValue();
            out = out.replace("{" + param.getKey() + "}", value instanceof Message m ? m.render() : value.toString());
        }
        return out;
    }

    @Override
    public String toString() {
        return this.render() + (this.bold ? " [bold]" : "") + (this.color != null ? " " + this.color : "");
    }

    private static synchronized Properties language(String file) {
        return LANGUAGES.computeIfAbsent(file, name -> {
            Properties properties = new Properties();
            try (InputStream in = Message.class.getClassLoader().getResourceAsStream("Server/Languages/en-US/" + name + ".lang")) {
                if (in != null) {
                    properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return properties;
        });
    }
}
