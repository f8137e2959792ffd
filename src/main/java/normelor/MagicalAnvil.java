/*
 * Anvil block with a three-step damage state and two variants chosen at construction. The void
 * metal variant is harder, has maximal blast resistance, loses one damage step per random tick,
 * shows dark sparkles, charges a flat 3 levels and is never worn by use. Falling anvils store
 * their start height in persistent data, so the landing damage chance grows with the drop. Using
 * the block opens Menu, whose result method rebuilds repair, combine and rename output and cost
 * from scratch on each input change. Its take method charges levels, consumes inputs and may wear
 * the anvil.
 */
package normelor;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;

import thaumcraft.api.fx.LegacyEffects;

public final class MagicalAnvil extends AnvilBlock {
    /**
     * 0 is intact; at 2 the next wear removes the block instead.
     */
    public static final IntegerProperty DAMAGE = IntegerProperty.m_61631_("damage", 0, 2);
    private final boolean voidMetal;

    public MagicalAnvil(boolean voidMetal) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(voidMetal ? 12.0F : 6.0F, voidMetal ? Float.MAX_VALUE : 16.0F)
                .m_60918_(SoundType.f_56749_)
                .m_60977_());
        this.voidMetal = voidMetal;
        m_49959_(m_49966_().m_61124_(DAMAGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(DAMAGE);
    }

    // Void metal anvils slowly repair themselves
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Each random tick repairs one step, down to 0.
        if (voidMetal && state.m_61143_(DAMAGE) > 0) level.m_7731_(pos, state.m_61124_(DAMAGE, state.m_61143_(DAMAGE) - 1), 3);
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // The menu gets level and position access so it can check the block and wear it when a
        // result is taken.
        return new SimpleMenuProvider(
                (id, inventory, player) -> new Menu(id, inventory, ContainerLevelAccess.m_39289_(level, pos), voidMetal),
                Component.m_237115_(m_7705_()));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) player.m_5893_(m_7246_(state, level, pos));
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    protected void m_6788_(FallingBlockEntity entity) {
        super.m_6788_(entity);
        // Records the block Y where the fall begins; the landing handler reads it back.
        entity.getPersistentData().m_128405_("tbAnvilStartY", entity.m_20183_().m_123342_());
    }

    @Override
    public void m_48792_(Level level, BlockPos pos, BlockState state, BlockState replaceableState, FallingBlockEntity entity) {
        // The chance of damage grows with the fall distance
        int distance = entity.getPersistentData().m_128451_("tbAnvilStartY") - pos.m_123342_() - 1;
        if (!level.f_46443_ && distance > 0 && level.f_46441_.m_188501_() < 0.05F + distance * 0.05F) {
            if (state.m_61143_(DAMAGE) == 2) {
                level.m_7471_(pos, false);
                level.m_46796_(1029, pos, 0);
                // Returning here skips the superclass landing behaviour for the destroyed anvil.
                return;
            }
            level.m_7731_(pos, state.m_61124_(DAMAGE, state.m_61143_(DAMAGE) + 1), 3);
        }
        super.m_48792_(level, pos, state, replaceableState, entity);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (voidMetal) LegacyEffects.emit(level, "dark_sparkle", pos.m_252807_(), Vec3.f_82478_, 0x101010, 2.0F, 18, 1, 0.5F, -0.1F);
    }

    public static int itemDamage(ItemStack stack) {
        CompoundTag tag = stack.m_41737_("BlockStateTag");
        if (tag == null) return 0;
        try {
            // The state tag stores the damage as a string. Values are clamped to 0..2, and
            // anything that does not parse as a number reads as 0.
            return Math.max(0, Math.min(2, Integer.parseInt(tag.m_128461_("damage"))));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static final class Item extends BlockItem {
        public Item(Block block) {
            super(block, new net.minecraft.world.item.Item.Properties());
        }

        @Override
        public String m_5671_(ItemStack stack) {
            // For example, an item with damage 1 uses the description id with ".1" appended.
            return m_5524_() + "." + itemDamage(stack);
        }

    }

    public static final class Menu extends AnvilMenu {
        private final boolean voidMetal;
        private String newName;

        public Menu(int id, Inventory inventory, boolean voidMetal) {
            // This constructor uses the empty level access, so validity checks and wear on take
            // have no block to act on.
            this(id, inventory, ContainerLevelAccess.f_39287_, voidMetal);
        }

        public Menu(int id, Inventory inventory, ContainerLevelAccess access, boolean voidMetal) {
            super(id, inventory, access);
            this.voidMetal = voidMetal;
        }

        @Override
        public MenuType<?> m_6772_() {
            return voidMetal ? Content.VOID_ANVIL_MENU.get() : Content.THAUMIC_ANVIL_MENU.get();
        }

        @Override
        protected boolean m_8039_(BlockState state) {
            // The menu stays valid only on an anvil of the same variant.
            return state.m_60734_() instanceof MagicalAnvil anvil && anvil.voidMetal == voidMetal;
        }

        @Override
        public boolean m_39020_(String name) {
            // The filtered name is limited to 50 characters and stored before the superclass runs,
            // and the result is then recomputed with it.
            newName = SharedConstants.m_136190_(name).substring(0, Math.min(50, SharedConstants.m_136190_(name).length()));
            boolean changed = super.m_39020_(newName);
            m_6640_();
            return changed;
        }

        private static int weight(Enchantment enchantment, boolean book) {
            // Rarity maps to 1, 2, 4 or 8. For books the weight is halved with a floor of 1, so a
            // very rare book weighs 4 and a common one weighs 1.
            int value = switch (enchantment.m_44699_()) {
                case COMMON -> 1;
                case UNCOMMON -> 2;
                case RARE -> 4;
                case VERY_RARE -> 8;
            };
            return book ? Math.max(1, value / 2) : value;
        }

        @Override
        public void m_6640_() {
            ItemStack first = f_39769_.m_8020_(0);
            ItemStack second = f_39769_.m_8020_(1);
            // Cost, consumed material count and the output slot are reset first, so every early
            // return leaves no stale result.
            setMaximumCost(0);
            f_39000_ = 0;
            f_39768_.m_6836_(0, ItemStack.f_41583_);
            if (first.m_41619_()) return;

            ItemStack output = first.m_41777_();
            Map<Enchantment, Integer> enchantments = new LinkedHashMap<>(EnchantmentHelper.m_44831_(output));
            int cost = 0;
            int renameCost = 0;
            // The sum is a long, so large stored work values cannot overflow before capping.
            long priorWork = (long) first.m_41610_() + (second.m_41619_() ? 0 : second.m_41610_());
            boolean book = false;

            if (!second.m_41619_()) {
                // When the Forge hook returns false, the method stops here and any output comes
                // from the hook.
                if (!ForgeHooks.onAnvilChange(this, first, second, f_39768_, newName, (int) Math.min(Integer.MAX_VALUE, priorWork), f_39771_)) return;
                // Only an enchanted book that actually carries enchantments counts as a book.
                book = second.m_150930_(Items.f_42690_) && !EnchantedBookItem.m_41163_(second).isEmpty();
                if (output.m_41763_() && output.m_41720_().m_6832_(first, second)) {
                    // Each unit of material repairs at most a quarter of max durability. With max
                    // 100 and damage 60 the steps are 25, 25, then 10, using 3 units, and each
                    // step costs 1 plus the number of enchantments.
                    int repair = Math.min(output.m_41773_(), output.m_41776_() / 4);
                    // If there is nothing to repair, the output stays empty.
                    if (repair <= 0) return;
                    while (repair > 0 && f_39000_ < second.m_41613_()) {
                        output.m_41721_(output.m_41773_() - repair);
                        cost += Math.max(1, repair / 100) + enchantments.size();
                        f_39000_++;
                        repair = Math.min(output.m_41773_(), output.m_41776_() / 4);
                    }
                } else {
                    // Combining without a book needs two identical damageable items.
                    if (!book && (first.m_41720_() != second.m_41720_() || !output.m_41763_())) return;
                    if (output.m_41763_() && !book) {
                        // This is the second item's remaining durability plus 12% of the max. With
                        // max 250, the second damaged 100 and the first damaged 200, it is 150 +
                        // 30 = 180, so the new damage is 20 and the cost rises by 1.
                        int fromFirst = second.m_41776_() - second.m_41773_() + output.m_41776_() * 12 / 100;
                        int repair = Math.max(0, first.m_41773_() - fromFirst);
                        if (repair < output.m_41773_()) {
                            output.m_41721_(repair);
                            cost += Math.max(1, fromFirst / 100);
                        }
                    }
                    for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(second).entrySet()) {
                        Enchantment enchantment = entry.getKey();
                        int old = enchantments.getOrDefault(enchantment, 0);
                        int added = entry.getValue();
                        // Equal levels go up one, otherwise the higher level wins: 2 and 2 give 3,
                        // and 1 and 3 give 3. The level is capped at the maximum below.
                        int level = old == added ? added + 1 : Math.max(old, added);
                        int delta = level - old;
                        // Creative players and enchanted book targets skip the applicability
                        // check.
                        boolean compatible = enchantment.m_6081_(first) || f_39771_.m_150110_().f_35937_ || first.m_150930_(Items.f_42690_);
                        for (Enchantment existing : enchantments.keySet()) {
                            // Each conflicting enchantment already on the output blocks this one
                            // and still adds its level gain to the cost.
                            if (existing != enchantment && !enchantment.m_44695_(existing)) {
                                compatible = false;
                                cost += delta;
                            }
                        }
                        if (!compatible) continue;
                        enchantments.put(enchantment, Math.min(level, enchantment.m_6586_()));
                        cost += weight(enchantment, book) * delta;
                    }
                }
            }
            if (newName != null && !newName.isBlank()) {
                if (!newName.equals(first.m_41786_().getString())) {
                    // Renaming costs 7 for a damageable item and otherwise 5 per item, so a stack
                    // of 4 costs 20.
                    renameCost = first.m_41763_() ? 7 : first.m_41613_() * 5;
                    cost += renameCost;
                    // Renaming an item that already had a custom name also adds half the rename
                    // cost to the prior work.
                    if (first.m_41788_()) priorWork += renameCost / 2;
                    output.m_41714_(Component.m_237113_(newName));
                }
            } else if (first.m_41788_()) {
                renameCost = first.m_41763_() ? 7 : first.m_41613_() * 5;
                cost += renameCost;
                output.m_41787_();
            }

            int enchantmentCost = 0;
            // Each output enchantment adds its 1-based position plus level times weight. A common
            // level 3 first and a rare level 1 second add 4 + 6 = 10.
            for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) priorWork += ++enchantmentCost + entry.getValue() * weight(entry.getKey(), book);
            // Book work is halved, with a minimum of 1.
            if (book) priorWork = Math.max(1, priorWork / 2);
            if (book && !output.isBookEnchantable(second)) return;
            // Void metal anvils always charge a flat three levels
            long repairCost = voidMetal ? 3 : Math.min(Integer.MAX_VALUE, Math.max(0, priorWork + cost));
            // A cost made only of renaming is capped at 59, so it stays under the limit of 60.
            if (!voidMetal && renameCost == cost && renameCost > 0 && repairCost >= 60L) repairCost = 59L;
            setMaximumCost((int) repairCost);
            // The result appears only when something was charged, and costs above 59 levels are
            // allowed only for void metal or creative players.
            if (cost > 0 && (voidMetal || repairCost < 60L || f_39771_.m_150110_().f_35937_)) {
                EnchantmentHelper.m_44865_(enchantments, output);
                f_39768_.m_6836_(0, output);
                m_38946_();
            }
        }

        @Override
        protected boolean m_6560_(Player player, boolean hasStack) {
            // Taking needs a positive cost and, outside creative, at least that many levels.
            return hasStack && m_39028_() > 0 && (player.m_150110_().f_35937_ || player.f_36078_ >= m_39028_());
        }

        @Override
        protected void m_142365_(Player player, ItemStack result) {
            int cost = m_39028_();
            if (!player.m_150110_().f_35937_) player.m_6749_(-cost);
            // The chance of wearing the anvil is a third of the value the Forge hook returns.
            float breakChance = ForgeHooks.onAnvilRepair(player, result, f_39769_.m_8020_(0), f_39769_.m_8020_(1)) / 3.0F;
            int repaired = f_39000_;
            ItemStack sacrifice = f_39769_.m_8020_(1).m_41777_();
            // After a material repair the unused units stay, for example 2 of 5 after 3 were used;
            // otherwise the second slot is cleared.
            if (repaired > 0 && sacrifice.m_41613_() > repaired) sacrifice.m_41774_(repaired);
            else sacrifice = ItemStack.f_41583_;
            f_39769_.m_6836_(0, ItemStack.f_41583_);
            f_39769_.m_6836_(1, sacrifice);
            setMaximumCost(0);
            f_39770_.m_39292_((level, pos) -> {
                BlockState state = level.m_8055_(pos);
                // Only the non-void variant can be worn, and only with a non-creative player and a
                // block that is still valid.
                if (!voidMetal && !player.m_150110_().f_35937_ && m_8039_(state) && player.m_217043_().m_188501_() < breakChance) {
                    int damage = state.m_61143_(DAMAGE);
                    if (damage == 2) {
                        level.m_7471_(pos, false);
                        level.m_46796_(1029, pos, 0);
                        return;
                    }
                    level.m_7731_(pos, state.m_61124_(DAMAGE, damage + 1), 3);
                }
                // Reached in every case except destruction.
                level.m_46796_(1030, pos, 0);
            });
        }
    }
}
