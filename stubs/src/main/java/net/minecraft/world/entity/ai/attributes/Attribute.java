package net.minecraft.world.entity.ai.attributes;

/**
 * Stand-in for the game's attribute type; attributes are told apart by identity and registry id.
 */
public class Attribute {
}
