package media.kitchen.rules.kpc.armor;

import java.util.ArrayList;
import java.util.List;

import media.kitchen.rules.core.EffectSpec;
import media.kitchen.rules.core.Offset;
import media.kitchen.rules.core.Rng;
import media.kitchen.rules.spec.ArmorSpec;

/**
 * Pure rules for sky-lit-only armor (Taydon / Ruby). Behavior is
 * spec-driven. Probability ordering is fixed: chance roll first, then the
 * fire-attempt offsets.
 */
public final class ArmorRules {

  private ArmorRules() {}

  @FunctionalInterface
  public interface EffectQuery {
    int remaining(String effectId);
  }

  /** One worn-piece sample. */
  public record Situation(String slot, boolean hasSkyLight, int light, float health, float maxHealth,
      boolean inLava, boolean burning, boolean sneaking, int tickCount, int sunBlessingLevel, int stealthLevel,
      boolean hasLastAttacker, boolean mainHandRepairable, boolean chestRepairable, EffectQuery effects) {}

  /** Per-slot state carried across ticks. */
  public static final class SlotState {
    public int counter = 0;
  }

  /** All side effects of one worn piece for this tick. */
  public record Effects(List<EffectSpec> self, List<EffectSpec> attacker, float heal, boolean extinguish,
      int repairSelf, int repairMainHand, int repairChest, float exhaustion, double fallDistanceDelta,
      Lava lava) {
    public static final Effects NONE = new Effects(List.of(), List.of(), 0f, false, 0, 0, 0, 0f, 0.0, null);
  }

  /** Taydon lava-walker sub-effect outputs (the caller applies them). */
  public record Lava(boolean soulFireToFire, List<Offset> fireAttempts, boolean ashParticles, int ashRadius,
      double ashChance, int ashMaxParticles) {}

  /**
   * An effect is re-sent only when its remaining time has dropped below the refresh threshold, so
   * it is not reapplied every tick.
   */
  private static boolean wants(EffectQuery q, int refreshBelow, EffectSpec e) {
    return q.remaining(e.id()) < refreshBelow;
  }

  /**
   * One worn piece, one tick. A piece without sky light yields
   * {@link Effects#NONE} with no side effect; the slow-period countdown only
   * runs for a skylit sample.
   */
  public static Effects tick(ArmorSpec spec, ArmorSpec.Behavior b, SlotState state, Situation sit, Rng rng) {
    // This returns before the counter is touched, so the slow-period countdown pauses while the
    // piece has no sky light.
    if (!sit.hasSkyLight()) {
      return Effects.NONE;
    }
    List<EffectSpec> self = new ArrayList<>();
    List<EffectSpec> attacker = new ArrayList<>();
    float heal = 0f;
    boolean extinguish = false;
    int repairSelf = 0, repairMain = 0, repairChest = 0;
    float exhaustion = 0f;
    double fallDelta = 0.0;
    Lava lava = null;

    // Slow-period countdown: tick down; when it hits 0 reset to period and the
    // periodic branch runs THIS tick.
    boolean slowTick;
    // The counter starts at 0, so the first skylit sample is a slow tick. Period p then gives a
    // slow tick every p+1 skylit samples. For example, period 20 fires on samples 0, 21 and 42.
    if (state.counter > 0) {
      state.counter--;
      slowTick = false;
    } else {
      state.counter = b.slowPeriod();
      slowTick = true;
    }

    // Ruby returns early. Light band, repairs, fall reduction and lava walker never apply to it.
    if ("ruby".equals(b.kind())) {
      // For example, with max health 20 and fraction 0.5, healing happens only below 10 health.
      if (slowTick && sit.health() < sit.maxHealth() * b.healBelowFraction()) {
        heal += (float) b.healAmount();
        extinguish = b.extinguish();
      }
      if (sit.health() < b.speedBelowHealth() && b.speedEffect() != null
          && wants(sit.effects(), spec.effectRefreshBelow(), b.speedEffect())) {
        self.add(b.speedEffect());
      }
      return new Effects(self, attacker, heal, extinguish, 0, 0, 0, 0f, 0.0, null);
    }

    // Taydon.
    boolean inBand = b.inBand(sit.light());
    if (slowTick && inBand) {
      repairSelf += b.repairSelfPerPeriod();
      exhaustion += b.exhaustionPerPeriod();
      heal += (float) b.healPerPeriod();
      if (sit.sunBlessingLevel() > 0 && b.sunBlessingRepairPerLevel() > 0) {
        int n = sit.sunBlessingLevel() * b.sunBlessingRepairPerLevel();
        if (sit.mainHandRepairable()) {
          repairMain += n;
        }
        if (sit.chestRepairable()) {
          repairChest += n;
        }
      }
      if ("feet".equals(sit.slot())) {
        // A negative delta shortens the accumulated fall distance.
        fallDelta -= b.bootsFallReduction();
      }
      // Self strength is added only when attacker blindness is configured, even if strength alone
      // is set.
      if (sit.stealthLevel() > 0 && sit.hasLastAttacker() && (b.stealthAttackerBlindness() != null)) {
        attacker.add(b.stealthAttackerBlindness());
        self.add(b.stealthSelfStrength());
      }
    }
    if (inBand) {
      for (EffectSpec e : b.effects()) {
        if (wants(sit.effects(), spec.effectRefreshBelow(), e)) {
          self.add(e);
        }
      }
    }

    ArmorSpec.LavaWalker lw = b.lavaWalker();
    if (lw != null && "feet".equals(sit.slot()) && (sit.inLava() || sit.burning())) {
      if (wants(sit.effects(), spec.effectRefreshBelow(), lw.fireResistance())) {
        self.add(lw.fireResistance());
      }
      boolean soulToFire = false;
      List<Offset> attempts = List.of();
      // everyTicks and sneakEveryTicks must be non-zero, because the % operator throws
      // ArithmeticException on zero.
      if ((sit.tickCount() % lw.everyTicks()) == 0) {
        soulToFire = lw.soulFireToFire();
        if (wants(sit.effects(), spec.effectRefreshBelow(), lw.resistance())) {
          self.add(lw.resistance());
        }
        if (wants(sit.effects(), spec.effectRefreshBelow(), lw.strength())) {
          self.add(lw.strength());
        }
        // Chance roll first, then the offsets of each fire attempt.
        if (rng.nextFloat() < lw.spawnFireChance()) {
          List<Offset> a = new ArrayList<>();
          // nextInt(span) returns a value in [0, 2s); subtracting s gives [-s, s). For example,
          // s=2 yields -2 through 1.
          int span = lw.spawnFireSpread() * 2;
          for (int i = 0; i < lw.spawnFireAttempts(); i++) {
            // Each axis in [-spread, spread).
            a.add(new Offset(
                rng.nextInt(span) - lw.spawnFireSpread(),
                rng.nextInt(span) - lw.spawnFireSpread(),
                rng.nextInt(span) - lw.spawnFireSpread()));
          }
          attempts = a;
        }
      }
      boolean ash = false;
      if ((sit.tickCount() % lw.sneakEveryTicks()) == 0 && sit.sneaking()) {
        if (wants(sit.effects(), spec.effectRefreshBelow(), lw.sneakInvisibility())) {
          self.add(lw.sneakInvisibility());
        }
        ash = true;
      }
      // A Lava result is produced on every lava or burning tick, even when no attempt rolled and
      // ash is false.
      lava = new Lava(soulToFire, attempts, ash, lw.sneakAshRadius(), lw.sneakAshChance(), lw.sneakAshMaxParticles());
    }
    return new Effects(self, attacker, heal, extinguish, repairSelf, repairMain, repairChest, exhaustion,
        fallDelta, lava);
  }

  // ---- melee/hurt hooks ----

  public record StealthReaction(EffectSpec attacker, EffectSpec self) {}

  /** Boots stealth on hurt: roll chance; on hit blind the attacker and make
   *  self invisible. */
  public static StealthReaction bootsStealthOnHurt(ArmorSpec.Behavior taydon, Rng rng) {
    ArmorSpec.BootsStealth bs = taydon.bootsStealth();
    if (bs == null) {
      return null;
    }
    // Because the test uses >=, a chance of 0 never triggers and a chance of 1 always triggers.
    if (rng.nextFloat() >= bs.chance()) {
      return null;
    }
    return new StealthReaction(bs.attackerBlindness(), bs.selfInvisibility());
  }

  public record ReaperHit(float magicDamage, boolean resetHurtTime, int xp) {}

  /** Helm reaper on melee attack: roll chance; damage and xp scale with the
   *  reaper level. */
  public static ReaperHit helmReaperOnAttack(ArmorSpec.Behavior taydon, int reaperLevel, Rng rng) {
    ArmorSpec.HelmReaper hr = taydon.helmReaper();
    if (hr == null || reaperLevel <= 0) {
      return null;
    }
    if (rng.nextFloat() >= hr.chance()) {
      return null;
    }
    // Damage and xp scale linearly with level. For example, 2.0 damage per level at reaper level 3
    // gives 6.0 magic damage.
    return new ReaperHit((float) (hr.magicDamagePerLevel() * reaperLevel), hr.resetHurtTime(),
        hr.xpPerLevel() * reaperLevel);
  }
}
