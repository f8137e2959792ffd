/*
 * Registers one scan handler that recognises the pyrofluid block and reports a fixed set of
 * aspects for it: sixteen ignis, eight praecantatio and six lux. initialize() must run before any
 * scan can use the handler. For any other block the handler returns an empty result.
 */
package normelor;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.research.PlayerKnowledge;
import tc4revival.research.ScanTarget;

import thaumcraft.api.research.ScanRegistry;

public final class Scanning {

    public static void initialize() {
        ScanRegistry.register(new ResourceLocation(ThaumicBases.ID, "pyrofluid"), new ScanRegistry.Handler() {
            @Override public Optional<ScanTarget> block(ServerLevel level, BlockPos pos) {
                if (!level.m_8055_(pos).m_60713_(Content.block("pyrofluid"))) {
                    return Optional.empty();
                }
                AspectCatalog catalog = TCAspects.catalog();
                AspectAmounts aspects = new AspectAmounts();
                aspects.add(catalog.require("ignis"), 16);
                aspects.add(catalog.require("praecantatio"), 8);
                aspects.add(catalog.require("lux"), 6);
                String key = "thaumicbases:pyrofluid";
                // Pairs the block key with meta 0, and sets the extra ID to the decimal string
                // hash of the key with ":-1" added.
                return Optional.of(new ScanTarget(new ScanTarget.Block(key, 0), PlayerKnowledge.ScanKind.OBJECT,
                        Optional.of(Integer.toString((key + ":-1").hashCode())), aspects));
            }
        });
    }

    private Scanning() {
    }
}
