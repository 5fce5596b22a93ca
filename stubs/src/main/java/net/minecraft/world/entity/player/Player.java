package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Stand-in for the game's player: a level, the attributes it was made with, and a tick that posts
 * {@link PlayerTickEvent.Post} on the game bus.
 */
public class Player {
    public int tickCount;
    private final Level level;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();

    @SafeVarargs
    public Player(Level level, Holder<Attribute>... attributes) {
        this.level = level;
        for (Holder<Attribute> attribute : attributes) {
            this.attributes.put(attribute, new AttributeInstance());
        }
    }

    public Level level() {
        return level;
    }

    /** This player's instance of the attribute, or null when the player lacks it. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public void tick() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
