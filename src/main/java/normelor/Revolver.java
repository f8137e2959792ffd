/*
 * Item that fires RevolverBullet entities along the player's look, spending one stored shot per
 * use unless its upgrades make it unlimited. The shot count lives in the gun's tag. The loading
 * menu is opened on the server for the selected hotbar slot, and it turns essence crystals into
 * shots as soon as they land in its one slot. The slot number reaches the client in the screen's
 * extra data, so both sides track the same hotbar slot.
 */
package normelor;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.NetworkHooks;

import normelor.api.RevolverUpgrades;
import normelor.client.RevolverRenderer;

import tc4revival.content.EssenceCrystalItem;

/**
 * Essentia revolver. Loaded shots are kept under SHOTS; each essence crystal loaded in the menu
 * gives RevolverUpgrades.shotsPerEssentia shots, and a gun whose count is -1 needs no essentia.
 * Sneaking and using opens the loading menu; using fires one bullet along the look.
 */
public final class Revolver extends Item {
    public static final String SHOTS = "tbShots";
    /**
     * Base bullet speed in blocks per tick, before the upgrade multiplier.
     */
    public static final float SPEED = 3.0F;

    public Revolver() {
        super(new Properties().m_41487_(1));
    }

    public static int shots(ItemStack gun) {
        // A gun with no tag, or with no shot entry, counts as empty.
        return gun.m_41782_() ? gun.m_41783_().m_128451_(SHOTS) : 0;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack gun = player.m_21120_(hand);
        if (player.m_6144_()) {
            // The menu is opened for the selected hotbar slot, which it keeps the gun in.
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer server) {
                int slot = server.m_150109_().f_35977_;
                // The slot is written as a var int and read back by the buffer constructor of
                // Menu.
                NetworkHooks.openScreen(server, new SimpleMenuProvider((id, inventory, owner) -> new Menu(id, inventory, slot),
                        Component.m_237115_("item.thaumicbases.revolver")), data -> data.m_130130_(slot));
            }
            return InteractionResultHolder.m_19092_(gun, level.f_46443_);
        }
        boolean unlimited = RevolverUpgrades.shotsPerEssentia(gun) == -1;
        // The client runs the same check on its copy of the tag, so an empty gun fails on both
        // sides.
        if (!unlimited && shots(gun) <= 0) {
            return InteractionResultHolder.m_19100_(gun);
        }
        if (!level.f_46443_) {
            // Only the server spends the shot.
            if (!unlimited) gun.m_41784_().m_128405_(SHOTS, shots(gun) - 1);
            // The bullet gets a copy of the gun, so later changes to the held stack do not reach
            // it.
            RevolverBullet bullet = new RevolverBullet(level, player, gun.m_41777_());
            // Velocity is the unit look vector times 3 times the multiplier; a multiplier of 1.5
            // gives 4.5 blocks per tick.
            bullet.m_20256_(player.m_20154_().m_82490_(SPEED * RevolverUpgrades.speedMultiplier(gun)));
            level.m_7967_(bullet);
            // With no excluded player, everyone near, the shooter included, hears the shot.
            level.m_5594_(null, player.m_20183_(), Content.REVOLVER_SHOT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        return InteractionResultHolder.m_19092_(gun, level.f_46443_);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return RevolverRenderer.instance();
            }
        });
    }

    /**
     * Loading menu: slot 0 takes essence crystals, which become shots of the gun in hotbar slot
     * gunSlot; that slot cannot be taken from while the menu is open.
     */
    public static final class Menu extends AbstractContainerMenu {
        public final int gunSlot;
        private final Inventory inventory;
        /**
         * Every change to slot 0 converts its contents at once, so crystals never stay in the
         * slot.
         */
        private final Container load = new SimpleContainer(1) {
            @Override
            public void m_6596_() {
                loadShots();
            }
        };

        public Menu(int id, Inventory inventory, FriendlyByteBuf data) {
            // Client side: reads the var int the server wrote when opening.
            this(id, inventory, data.m_130242_());
        }

        public Menu(int id, Inventory inventory, int gunSlot) {
            super(Content.REVOLVER_MENU.get(), id);
            this.gunSlot = gunSlot;
            this.inventory = inventory;
            // Slot 0 refuses crystals while the gun is unlimited, where they would add nothing.
            m_38897_(new Slot(load, 0, 80, 35) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() instanceof EssenceCrystalItem && RevolverUpgrades.shotsPerEssentia(gun()) != -1;
                }
            });
            // Menu slots 1 to 27 show inventory indices 9 to 35, the main storage rows.
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
                }
            }
            // Menu slots 28 to 36 are the hotbar, inventory indices 0 to 8, the same numbering as
            // the selected slot.
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col, 8 + col * 18, 142) {
                    @Override
                    public boolean m_8010_(Player player) {
                        // The gun cannot be picked up, so the tracked slot keeps it while loading.
                        return getSlotIndex() != Menu.this.gunSlot;
                    }
                });
            }
        }

        private ItemStack gun() {
            return inventory.m_8020_(gunSlot);
        }

        private void loadShots() {
            ItemStack crystals = load.m_8020_(0);
            ItemStack gun = gun();
            int perUnit = RevolverUpgrades.shotsPerEssentia(gun);
            // Crystals stay in place while the tracked slot holds no revolver or the gun is
            // unlimited.
            if (crystals.m_41619_() || !(gun.m_41720_() instanceof Revolver) || perUnit == -1) return;
            // Every crystal in the stack counts: 3 crystals at 2 shots each add 6; nothing else
            // about the crystals is read.
            gun.m_41784_().m_128405_(SHOTS, shots(gun) + crystals.m_41613_() * perUnit);
            // Emptying the slot fires setChanged again, and the nested call returns at once on the
            // empty stack.
            load.m_6836_(0, ItemStack.f_41583_);
        }

        @Override
        public boolean m_6875_(Player player) {
            // The menu closes once the tracked hotbar slot no longer holds a revolver.
            return gun().m_41720_() instanceof Revolver;
        }

        @Override
        public ItemStack m_7648_(Player player, int index) {
            Slot slot = f_38839_.get(index);
            ItemStack stack = slot.m_7993_();
            // The locked gun slot cannot be shift-moved.
            if (stack.m_41619_() || !slot.m_8010_(player)) return ItemStack.f_41583_;
            ItemStack copy = stack.m_41777_();
            // From slot 0, items go to the inventory, filled from the end; from anywhere else they
            // go into slot 0, whose placement check and loading then apply.
            if (!(index == 0 ? m_38903_(stack, 1, f_38839_.size(), true) : m_38903_(stack, 0, 1, false))) return ItemStack.f_41583_;
            if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
            return copy;
        }
    }
}
