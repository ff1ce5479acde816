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

public final class UiScreen {
    private static final Pattern ID = Pattern.compile("#(\\w+)");
    private static final Pattern PART = Pattern.compile("#(\\w+)(?:\\[(\\d+)])?");

    private Element root = new Element(new LinkedHashSet<>());
    private final List<String> bindings = new ArrayList<>();

    public void clear() {
        this.root = new Element(new LinkedHashSet<>());
        this.bindings.clear();
    }

    public void bind(String binding) {
        this.bindings.add(binding);
    }

    /** A null selector appends the document at the top level. */
    public void append(String selector, String documentPath) {
        Set<String> ids = idsOf(documentPath);
        if (selector == null) {
            this.root.ids.addAll(ids);
        } else {
            Target target = this.find(selector);
            target.element.lists.computeIfAbsent(target.id, k -> new ArrayList<>()).add(new Element(ids));
        }
    }

    /** The last dot splits the selector from the property, as in "#List[0] #Label.Text". */
    public void set(String selectorAndProperty, Object value) {
        int dot = selectorAndProperty.lastIndexOf('.');
        Target target = this.find(selectorAndProperty.substring(0, dot));
        String key = (target.id != null ? "#" + target.id : "") + selectorAndProperty.substring(dot);
        target.element.values.put(key, value);
    }

    public void clearList(String selector) {
        Target target = this.find(selector);
        target.element.lists.remove(target.id);
    }

    /** Each part finds its id in the element reached so far or below it; an index picks an appended child. */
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
            List<Element> list = holder.lists.getOrDefault(m.group(1), List.of());
            int index = Integer.parseInt(m.group(2));
            if (index >= list.size()) {
                throw new IllegalArgumentException("#" + m.group(1) + " has no entry " + index);
            }
            element = list.get(index);
            id = null;
        }
        return new Target(element, id);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        this.root.print(out, "  ");
        this.bindings.forEach(b -> out.append("  on ").append(b).append('\n'));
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

    private static Set<String> idsOf(String documentPath) {
        String resource = "Common/UI/Custom/" + documentPath;
        try (InputStream in = UiScreen.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalArgumentException("Missing UI document " + resource);
            }
            Set<String> ids = new LinkedHashSet<>();
            Matcher m = ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                ids.add(m.group(1));
            }
            return ids;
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
