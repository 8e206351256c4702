// Stand-in for Minecraft's Identifier: a validated "namespace:path" name.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static final String DEFAULT_NAMESPACE = "minecraft";

    /**
     * Bad characters throw IllegalArgumentException here, which tryParse catches, whereas the game
     * throws its own identifier exception type.
     */
    public Identifier {
        if (!valid(namespace, false) || !valid(path, true))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
    }

    private static boolean valid(String s, boolean slashAllowed) {
        if (s == null || s.isEmpty()) return false;
        for (char c : s.toCharArray())
            if (!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-' || (slashAllowed && c == '/')))
                return false;
        return true;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier(DEFAULT_NAMESPACE, path);
    }

    // "path" alone means minecraft:path
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(colon == 0 ? DEFAULT_NAMESPACE : id.substring(0, colon), id.substring(colon + 1));
    }

    public static Identifier tryParse(String id) {
        try {
            return parse(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
