/*
 * Runs a slow upgrade on one held enchanted item, raising one of its enchantments by a single
 * level, with each enchantment raised at most once and the raised ones recorded as a string list
 * on the item. A run starts from a wand or a rising redstone edge and snapshots the item. On the
 * server it then counts one second every 20 ticks whenever magic essentia can be drained. From
 * second 16 it gathers 825 experience from nearby sources or a nearby player, and from second 32,
 * once that is paid, it applies the upgrade and resets. The same single slot serves the menu, item
 * handlers through the capability, and block drops.
 */
package normelor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.wrapper.SidedInvWrapper;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import normelor.api.ExperienceSources;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectSourceHelper;
import thaumcraft.api.wands.IWandable;

public final class Overchanter extends BlockEntity implements WorldlyContainer, MenuProvider, IWandable {
    /**
     * Key of the list of enchantment ids already raised on an item; nextEnchantment skips these
     * ids.
     */
    public static final String HISTORY = "tbOverchants";

    private ItemStack item = ItemStack.f_41583_;
    /**
     * Copy of item taken at start; tick cancels the run when the held item no longer matches it.
     */
    private ItemStack working = ItemStack.f_41583_;
    /**
     * Counts only seconds in which essentia was drained, while clock counts every tick of the run.
     */
    private int seconds;
    private int clock;
    /**
     * Experience still owed for the current run; it is 825 whenever a run starts or resets, and
     * only 0 lets the upgrade finish.
     */
    private int xp = 825;
    private boolean active;
    private LazyOptional<IItemHandlerModifiable> handler = LazyOptional.of(() -> new SidedInvWrapper(this, Direction.UP));

    public Overchanter(BlockPos pos, BlockState state) {
        super(Content.OVERCHANTER.get(), pos, state);
    }

    /**
     * Returns the first enchantment with a level from 1 to 254 whose registry id is not in the
     * history list, or null; the 254 cap keeps a raised level at 255 or below. Example: levels {a:
     * 3, b: 1} with history [a] yield b, and with history [a, b] yield null, which makes the item
     * unacceptable to the slot and ends any run.
     */
    public static Enchantment nextEnchantment(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41793_()) {
            return null;
        }
        CompoundTag tag = stack.m_41783_();
        // A history entry of any type other than a list blocks further upgrades.
        if (tag != null && tag.m_128441_(HISTORY) && !tag.m_128425_(HISTORY, 9)) {
            return null;
        }
        Set<String> done = new HashSet<>();
        if (tag != null) {
            // Reads the entries as strings; a tag without the key yields an empty list, so nothing
            // counts as done.
            for (Tag entry : tag.m_128437_(HISTORY, 8)) {
                done.add(entry.m_7916_());
            }
        }
        return EnchantmentHelper.m_44831_(stack).entrySet().stream()
                .filter(e -> e.getValue() > 0 && e.getValue() < 255)
                .filter(e -> !done.contains(ForgeRegistries.ENCHANTMENTS.getKey(e.getKey()).toString()))
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
    }

    public boolean start() {
        // Refuses when the level is missing, on the client, when a run is already
        // active, or when nothing is left to raise.
        if (f_58857_ == null || f_58857_.f_46443_ || active || nextEnchantment(item) == null) {
            return false;
        }
        active = true;
        clock = 0;
        seconds = 0;
        xp = 825;
        working = item.m_41777_();
        changed();
        return true;
    }

    /**
     * Clears run state only; callers that need clients updated call changed afterwards.
     */
    private void reset() {
        active = false;
        clock = 0;
        seconds = 0;
        xp = 825;
        working = ItemStack.f_41583_;
    }

    public boolean active() {
        return active;
    }

    public int seconds() {
        return seconds;
    }

    public int experienceRemaining() {
        return xp;
    }

    /**
     * Server-side step of an active run. A mismatch with the snapshot, or no enchantment left to
     * raise, cancels and syncs. Otherwise a step runs every 20 ticks: the post-increment lets
     * clock values 0, 20, 40 pass, so the first step comes on the first tick after start. A failed
     * essentia drain skips that step without counting the second, so the run stalls until essentia
     * is available.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, Overchanter tile) {
        if (!tile.active) {
            return;
        }
        if (!ItemStack.m_41728_(tile.item, tile.working) || nextEnchantment(tile.item) == null) {
            tile.reset();
            tile.changed();
            return;
        }
        if (tile.clock++ % 20 != 0) {
            return;
        }
        if (!AspectSourceHelper.drainEssentia(tile, Aspect.MAGIC, null, 8)) {
            return;
        }
        tile.seconds++;
        // Absorption repeats every counted second from 16 until the budget is met; if xp is still
        // owed at 32 the run waits, because completion needs xp to be exactly 0.
        if (tile.seconds >= 16 && tile.xp > 0) {
            tile.absorbExperience();
        }
        if (tile.seconds >= 32 && tile.xp == 0) {
            Enchantment enchantment = nextEnchantment(tile.item);
            if (enchantment != null) {
                var enchantments = EnchantmentHelper.m_44831_(tile.item);
                // The get cannot miss because the enchantment was taken from the same map of the
                // same stack.
                enchantments.put(enchantment, enchantments.get(enchantment) + 1);
                EnchantmentHelper.m_44865_(enchantments, tile.item);
                // The list is written back because a missing key yields a new list that is not
                // attached to the tag; the added id keeps nextEnchantment from picking this
                // enchantment again.
                ListTag history = tile.item.m_41784_().m_128437_(HISTORY, 8);
                history.add(StringTag.m_129297_(ForgeRegistries.ENCHANTMENTS.getKey(enchantment).toString()));
                tile.item.m_41784_().m_128365_(HISTORY, history);
                level.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            // Resets after the final second whether or not an enchantment was still found.
            tile.reset();
        }
        tile.changed();
    }

    // Converts an experience amount to levels using the old level curve.
    public static int legacyLevelsForExperience(int experience) {
        // Example: 825 gives (59 + sqrt(19800 - 5159)) / 6 = (59 + 121) / 6 = 30 levels, and 170
        // gives 170 / 17 = 10; both branches give about 15 near 255, so the curve has no jump.
        return (int) Math.round(experience > 255
                ? (59.0D + Math.sqrt((24.0D * experience) - 5159.0D)) / 6.0D
                : experience / 17.0D);
    }

    /**
     * Takes the owed experience first from block entities, then from one player. Positions are
     * visited in growing cube shells from radius 0 (this block) up to 8, so nearer sources are
     * drained first; the check skips points inside the current shell, which smaller radii already
     * visited. Only loaded positions are queried, and each extract is offered only what is still
     * owed.
     */
    private void absorbExperience() {
        for (int radius = 0; radius <= 8 && xp > 0; radius++) {
            for (BlockPos offset : BlockPos.m_121976_(-radius, -radius, -radius, radius, radius, radius)) {
                if (Math.max(Math.abs(offset.m_123341_()), Math.max(Math.abs(offset.m_123342_()), Math.abs(offset.m_123343_()))) != radius) {
                    continue;
                }
                BlockPos target = f_58858_.m_121955_(offset);
                if (f_58857_.m_46805_(target)) {
                    xp -= ExperienceSources.extract(f_58857_.m_7702_(target), xp);
                }
                if (xp == 0) {
                    break;
                }
            }
        }
        if (xp <= 0) {
            return;
        }

        // The remainder is converted to levels and taken whole from the first non-spectator, in a
        // box reaching 6 blocks horizontally and 3 vertically from the block, who has at least
        // that many levels, together with 8 damage; 825 owed costs 30 levels. If no player
        // qualifies, nothing is taken and the next counted second tries again.
        int levels = legacyLevelsForExperience(xp);
        for (Player player : f_58857_.m_45976_(Player.class, new AABB(f_58858_).m_82377_(6.0D, 3.0D, 6.0D))) {
            if (player.m_5833_() || player.f_36078_ < levels) {
                continue;
            }
            player.m_6469_(f_58857_.m_269111_().m_269425_(), 8.0F);
            player.m_6749_(-levels);
            xp = 0;
            f_58857_.m_5594_(null, player.m_20183_(), SoundEvents.f_12089_, SoundSource.BLOCKS, 1.0F, 1.0F);
            return;
        }
    }

    @Override
    public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
        // The client always reports success; the server tries to start a run and passes when start
        // refuses.
        if (context.m_43725_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        return start() ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /**
     * Marks the entity for saving and, on the server, sends a block update with flag 3 so clients
     * refresh from the update tag.
     */
    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    /**
     * Holds one item at most; setItem also trims stacks to one.
     */
    @Override
    public int m_6893_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return item.m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot == 0 ? item : ItemStack.f_41583_;
    }

    /**
     * Any removal, even a partial one, cancels a running upgrade and syncs.
     */
    @Override
    public ItemStack m_7407_(int slot, int count) {
        if (slot != 0 || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack out = item.m_41620_(count);
        reset();
        changed();
        return out;
    }

    /**
     * Hands back the whole item without a sync, though the run is still reset.
     */
    @Override
    public ItemStack m_8016_(int slot) {
        if (slot != 0) {
            return ItemStack.f_41583_;
        }
        ItemStack out = item;
        item = ItemStack.f_41583_;
        reset();
        return out;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot != 0) {
            return;
        }
        item = stack;
        if (!item.m_41619_()) {
            item.m_41764_(1);
        }
        reset();
        changed();
    }

    @Override
    public void m_6211_() {
        item = ItemStack.f_41583_;
        reset();
        changed();
    }

    /**
     * Usable only while this entity is still in the world at its position and the player is within
     * 8 blocks (squared distance 64) of the block centre.
     */
    @Override
    public boolean m_6542_(Player player) {
        return f_58857_ != null
                && !m_58901_()
                && f_58857_.m_7702_(f_58858_) == this
                && player.m_20238_(f_58858_.m_252807_()) <= 64.0;
    }

    @Override
    public int[] m_7071_(Direction face) {
        // Slot 0 is open on every face.
        return new int[]{0};
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return slot == 0 && nextEnchantment(stack) != null;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, Direction face) {
        return !active && m_7013_(slot, stack);
    }

    /**
     * Automation can pull out only items with nothing left to raise and nothing while running, so
     * finished items leave and unfinished ones stay.
     */
    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction face) {
        return !active && nextEnchantment(stack) == null;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.thaumicbases.overchanter");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new Menu(id, inventory, this);
    }

    /**
     * One wrapper serves every face; the face checks ignore the face, so the UP side it uses
     * grants the same access as any other.
     */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction face) {
        return !m_58901_() && capability == ForgeCapabilities.ITEM_HANDLER
                ? handler.cast()
                : super.getCapability(capability, face);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        handler.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        // A new LazyOptional is created because the previous one was invalidated and cannot be
        // handed out again.
        handler = LazyOptional.of(() -> new SidedInvWrapper(this, Direction.UP));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
        tag.m_128365_("Working", working.m_41739_(new CompoundTag()));
        tag.m_128405_("Seconds", seconds);
        // Only the phase within the current 20-tick second is stored.
        tag.m_128405_("Clock", clock % 20);
        tag.m_128405_("XP", xp);
        tag.m_128379_("Active", active);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        working = ItemStack.m_41712_(tag.m_128469_("Working"));
        // Clamps loaded values into the ranges tick relies on; a Clock of -3 becomes 17 and an XP
        // of 900 becomes 825.
        seconds = Math.max(0, tag.m_128451_("Seconds"));
        clock = Math.floorMod(tag.m_128451_("Clock"), 20);
        xp = Math.max(0, Math.min(825, tag.m_128451_("XP")));
        active = tag.m_128471_("Active");
    }

    /**
     * The client update tag carries the full saved state, so clients see the item, the progress
     * and the active flag.
     */
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public Packet m_58483_() {
        return getUpdatePacket();
    }

    public static final class Menu extends AbstractContainerMenu {
        private final Container container;

        /**
         * Client-side constructor backed by a new one-slot container; the server passes the
         * Overchanter itself.
         */
        public Menu(int id, Inventory inventory) {
            this(id, inventory, new SimpleContainer(1));
        }

        public Menu(int id, Inventory inventory, Container container) {
            super(Content.OVERCHANTER_MENU.get(), id);
            this.container = container;
            // The device slot accepts only stacks that still have an enchantment to raise.
            m_38897_(new Slot(container, 0, 80, 20) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return nextEnchantment(stack) != null;
                }
            });
            // Menu index 0 is the device slot, 1 to 27 the main inventory (player slots 9 to 35),
            // and 28 to 36 the hotbar (player slots 0 to 8).
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
                }
            }
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
            }
        }

        @Override
        public boolean m_6875_(Player player) {
            return container.m_6542_(player);
        }

        /**
         * Shift-click moves the device slot's stack into the player slots, searched from the end,
         * and moves anything else into the device slot. The copy taken before moving is returned,
         * and an empty result means nothing moved.
         */
        @Override
        public ItemStack m_7648_(Player player, int index) {
            if (index < 0 || index >= f_38839_.size()) {
                return ItemStack.f_41583_;
            }
            Slot slot = f_38839_.get(index);
            ItemStack stack = slot.m_7993_();
            ItemStack copy = stack.m_41777_();
            if (stack.m_41619_()) {
                return ItemStack.f_41583_;
            }
            boolean moved = index == 0
                    ? m_38903_(stack, 1, f_38839_.size(), true)
                    : m_38903_(stack, 0, 1, false);
            if (!moved) {
                return ItemStack.f_41583_;
            }
            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            slot.m_142406_(player, stack);
            return copy;
        }
    }

    /**
     * Block for the Overchanter, 12 pixels tall, with a powered flag that lets redstone start a
     * run only on a rising edge.
     */
    public static final class Device extends BaseEntityBlock {
        public Device() {
            super(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 10.0F).m_60955_());
            m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61448_, false));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(BlockStateProperties.f_61448_);
        }

        @Override
        public RenderShape m_7514_(BlockState state) {
            return RenderShape.MODEL;
        }

        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 12.0D, 16.0D);
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new Overchanter(pos, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            return level.f_46443_
                    ? null
                    : m_152132_(type, Content.OVERCHANTER.get(), Overchanter::tick);
        }

        @Override
        public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos other, boolean moving) {
            if (level.f_46443_) {
                return;
            }
            // Power counts from a signal into this block or into the block below. Nothing happens
            // unless the power state changed, and only the unpowered-to-powered change starts a
            // run; flag 2 stores the new state and sends it to clients without a neighbour update.
            boolean powered = level.m_276867_(pos) || level.m_276867_(pos.m_7495_());
            if (powered == state.m_61143_(BlockStateProperties.f_61448_)) {
                return;
            }
            if (powered && level.m_7702_(pos) instanceof Overchanter tile) {
                tile.start();
            }
            level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61448_, powered), 2);
        }

        @Override
        public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
            if (player.m_6144_()) {
                return InteractionResult.PASS;
            }
            // Only the server opens the menu; the client returns its side's result.
            if (player instanceof ServerPlayer server && level.m_7702_(pos) instanceof Overchanter tile) {
                NetworkHooks.openScreen(server, tile);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        @Override
        public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
            // Drops the held item only when a different block replaces this one, before super
            // removes the block entity.
            if (!state.m_60713_(replacement.m_60734_()) && level.m_7702_(pos) instanceof Overchanter tile) {
                Containers.m_19002_(level, pos, tile);
            }
            super.m_6810_(state, level, pos, replacement, moving);
        }
    }
}
