/*
 * Damages entities that are inside this block, with the behaviour chosen by the kind string given
 * to the constructor: "iron", "thaumic", "void" or any other value. A boolean state marks the
 * block as bloody when a hit leaves a living entity at zero health or below. Using enchanted
 * fabric on a bloody block trades one fabric for a bloody cloth and clears the mark. The state
 * definition adds the property that the constructor's default state sets to false, so the two must
 * stay in step.
 */
package normelor;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

import tc4revival.content.VoidArmorItem;

public final class SpikeBlock extends Block {
    /**
     * Only the damage path sets this flag and only the fabric interaction clears it; the default
     * state starts it as false.
     */
    public static final BooleanProperty BLOODY = BooleanProperty.m_61465_("bloody");
    /**
     * Fixed identity for the fake player that void spikes ask the factory for on each hit, so
     * every void kill is credited to this one profile.
     */
    private static final GameProfile PROFILE = new GameProfile(UUID.fromString("ade919b4-0572-4875-80be-fb80bf8f20ca"), "[TB]Spikes");

    /**
     * Compared by exact string in the entity handler; any value other than "iron", "thaumic" and
     * "void" takes the generic branch at 14 damage.
     */
    private final String kind;

    public SpikeBlock(String kind) {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(1f).m_60955_());
        this.kind = kind;
        // The default state needs BLOODY to be added in the state definition below, or the default
        // state could not hold it.
        m_49959_(f_49792_.m_61090_().m_61124_(BLOODY, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BLOODY);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The box spans 0 to 16 on both horizontal axes but only 0 to 15 vertically, one pixel
        // short of a full cube.
        return m_49796_(0, 0, 0, 16, 15, 16);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // True unless the level reports the position below as empty; the shape update below reuses
        // this check.
        return !level.m_46859_(pos.m_7495_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // A change on the DOWN side repeats the check above. If it fails, this block becomes
        // air; changes from other sides keep the normal behaviour.
        return direction == Direction.DOWN && !m_7898_(state, level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public void m_7892_(BlockState state, Level world, BlockPos pos, Entity entity) {
        // Damage and state changes happen only on the server side, and the server level is also
        // needed to make the fake player.
        if (!(world instanceof ServerLevel server)) {
            return;
        }
        // Only iron spikes keep working while powered by redstone
        if (!kind.equals("iron") && world.m_276867_(pos)) {
            return;
        }
        // Thaumic spikes skip item entities, while iron and generic spikes hit them like any other
        // entity.
        if (kind.equals("thaumic") && entity instanceof ItemEntity) {
            return;
        }
        if (kind.equals("void")) {
            // Void spikes ignore both item entities and experience orbs.
            if (entity instanceof ItemEntity || entity instanceof ExperienceOrb) {
                return;
            }
            // A player whose feet slot holds a void armor item takes no damage from void spikes.
            if (entity instanceof Player player && player.m_6844_(EquipmentSlot.FEET).m_41720_() instanceof VoidArmorItem) {
                return;
            }
            // Damage is dealt as a fake player so kills count as player kills
            FakePlayer fake = FakePlayerFactory.get(server, PROFILE);
            // The fake player is placed at the centre of the spike block before it is used as the
            // attacker; block 10, 64, -3 gives 10.5, 64.5, -2.5.
            fake.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
            // Void spikes deal 20 damage, with the fake player as the source.
            entity.m_6469_(world.m_269111_().m_269075_(fake), 20f);
        } else {
            // Iron deals 8 damage; every other kind that is not void deals 14.
            entity.m_6469_(world.m_269111_().m_269325_(), kind.equals("iron") ? 8f : 14f);
        }
        // Checked after the hit, so the killing blow itself turns the block bloody; a block that
        // is already bloody is not written again.
        if (!state.m_61143_(BLOODY) && entity instanceof LivingEntity living && living.m_21223_() <= 0f) {
            world.m_7731_(pos, state.m_61124_(BLOODY, true), 3);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Passes unless the block is bloody and the held stack is enchanted fabric, so other
        // handlers can still act.
        if (!state.m_61143_(BLOODY) || !held.m_150930_(Content.item("thaumcraft:enchanted_fabric"))) {
            return InteractionResult.PASS;
        }
        // Only the server takes the fabric, gives the cloth and clears the mark; the client only
        // reports the result below.
        if (!world.f_46443_) {
            held.m_41774_(1);
            ItemStack cloth = new ItemStack(Content.item("bloody_cloth"));
            // A cloth that does not fit in the inventory is dropped, so it is not lost.
            if (!player.m_36356_(cloth)) {
                player.m_36176_(cloth, false);
            }
            world.m_7731_(pos, state.m_61124_(BLOODY, false), 3);
        }
        // The result comes from the client flag, so both sides report the same outcome for one
        // interaction.
        return InteractionResult.m_19078_(world.f_46443_);
    }
}
