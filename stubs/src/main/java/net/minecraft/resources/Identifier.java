// Stand-in for the game's resource identifier, written from Feather's calls (not the game's code).
package net.minecraft.resources;

import java.util.function.UnaryOperator;

/** A namespaced id "namespace:path"; without a namespace the game's own is meant. */
public final class Identifier {
    private static final String DEFAULT_NAMESPACE = "minecraft";
    private final String namespace, path;

    private Identifier(String namespace, String path) {
        // A bad namespace or path throws IllegalArgumentException in this stub, which tryParse
        // catches; the game instead throws its own exception type for an invalid id.
        if (!valid(namespace, "[a-z0-9_.-]+") || !valid(path, "[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Bad id: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean valid(String s, String regex) { return s != null && s.matches(regex); }

    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
    public static Identifier withDefaultNamespace(String path) { return new Identifier(DEFAULT_NAMESPACE, path); }

    public static Identifier parse(String text) {
        int i = text.indexOf(':');
        return i < 0 ? withDefaultNamespace(text) : new Identifier(i == 0 ? DEFAULT_NAMESPACE : text.substring(0, i), text.substring(i + 1));
    }

    /** Null when the text is not a valid id. */
    public static Identifier tryParse(String text) {
        try { return parse(text); } catch (IllegalArgumentException e) { return null; }
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public Identifier withPath(UnaryOperator<String> f) { return new Identifier(namespace, f.apply(path)); }

    @Override public boolean equals(Object o) {
        return o instanceof Identifier id && id.namespace.equals(namespace) && id.path.equals(path);
    }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
