// Stand-in for what the game client shows of a HUD or page: the appended documents and the values set on them.
package com.hypixel.hytale.server.core.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class UiScreen {
    private static final Pattern ID = Pattern.compile("#(\\w+)");
    private static final Pattern PART = Pattern.compile("#(\\w+)(?:\\[(\\d+)])?");

    private Element root = new Element(new LinkedHashSet<>());

    public void clear() {
        this.root = new Element(new LinkedHashSet<>());
    }

    public void append(String selector, String documentPath) {
        Set<String> ids = idsOf(documentPath);
        if (selector == null) {
            this.root.ids.addAll(ids);
        } else {
            Target target = this.find(selector);
            target.element.lists.computeIfAbsent(target.id, k -> new ArrayList<>()).add(new Element(ids));
        }
    }

    public void set(String selectorAndProperty, Object value) {
        int dot = selectorAndProperty.lastIndexOf('.');
        Target target = this.find(selectorAndProperty.substring(0, dot));
        String key = (target.id != null ? "#" + target.id : "") + selectorAndProperty.substring(dot).replace(".TextSpans", ".Text");
        target.element.values.put(key, value);
    }

    public void clearList(String selector) {
        Target target = this.find(selector);
        target.element.lists.remove(target.id);
    }

    public Target find(String selector) {
        Element element = this.root;
        String id = null;
        for (String part : selector.trim().split("\\s+")) {
            Matcher m = PART.matcher(part);
            Element holder = m.matches() ? holderOf(element, m.group(1)) : null;
            if (holder == null) {
                throw new IllegalArgumentException("No appended document holds " + part + " (selector '" + selector + "')");
            }
            if (m.group(2) == null) {
                element = holder;
                id = m.group(1);
                continue;
            }
            element = holder.lists.getOrDefault(m.group(1), List.of()).get(Integer.parseInt(m.group(2)));
            id = null;
        }
        return new Target(element, id);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        this.root.print(out, "  ");
        return out.toString();
    }

    private static Element holderOf(Element element, String id) {
        if (element.ids.contains(id)) {
            return element;
        }
        for (List<Element> list : element.lists.values()) {
            for (Element child : list) {
                Element found = holderOf(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Element ids are every "#word" found by a regular expression over the raw document text, so
     * ids in comments or strings count too, whereas the game client parses the document.
     */
    private static Set<String> idsOf(String documentPath) {
        String resource = "Common/UI/Custom/" + documentPath;
        try (InputStream in = UiScreen.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalArgumentException("Missing UI document " + resource);
            }
            return ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).results().map(r -> r.group(1)).collect(Collectors.toCollection(LinkedHashSet::new));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public record Target(Element element, String id) {
    }

    public static final class Element {
        private final Set<String> ids;
        private final Map<String, List<Element>> lists = new LinkedHashMap<>();
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Element(Set<String> ids) {
            this.ids = ids;
        }

        private void print(StringBuilder out, String indent) {
            this.values.forEach((k, v) -> out.append(indent).append(k).append(" = ").append(v).append('\n'));
            this.lists.forEach((id, list) -> {
                for (int i = 0; i < list.size(); i++) {
                    out.append(indent).append('#').append(id).append('[').append(i).append("]\n");
                    list.get(i).print(out, indent + "  ");
                }
            });
        }
    }
}
