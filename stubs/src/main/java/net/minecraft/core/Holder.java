package net.minecraft.core;

/**
 * Stand-in for the game's registry holder; a {@link Reference} is the one holder of a registered entry.
 */
public interface Holder<T> {
    T value();

    record Reference<T>(T value) implements Holder<T> {
    }
}
