package net.neoforged.fml;

/**
 * Stand-in for the loader's handle on a loaded mod.
 */
public record ModContainer(String modId) {
}
