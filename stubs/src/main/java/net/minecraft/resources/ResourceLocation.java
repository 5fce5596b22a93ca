package net.minecraft.resources;

/**
 * Stand-in for the game's namespaced id: equal by value, written as {@code namespace:path}.
 */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // No validation here; the game's throws on invalid characters.
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
