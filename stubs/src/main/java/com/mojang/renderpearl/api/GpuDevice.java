// Stand-in for the game's rendering library, written from Feather's calls (not the maker's code).
package com.mojang.renderpearl.api;

import java.util.ArrayList;
import java.util.List;

import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.commands.RenderPass;

/** The device: hands out command encoders; every draw lands in {@link #draws}. */
public class GpuDevice {
    public final List<RenderPass.Draw> draws = new ArrayList<>();

    public CommandEncoder createCommandEncoder() { return new CommandEncoder(draws); }
}
