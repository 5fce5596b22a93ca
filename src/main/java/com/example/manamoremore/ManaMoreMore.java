/*
 * Mod entry class under MODID; its constructor takes the event bus and container but registers
 * nothing.
 */
package com.example.manamoremore;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(ManaMoreMore.MODID)
public class ManaMoreMore {
    public static final String MODID = "manamoremore";

    public ManaMoreMore(IEventBus modEventBus, ModContainer modContainer) {
    }
}
