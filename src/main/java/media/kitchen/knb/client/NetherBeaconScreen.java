/*
 * Client screen for the nether beacon menu: it lays out effect buttons from the spec's tier lists,
 * lets the player pick a primary and a secondary effect, and sends both to the server on confirm.
 * The picks live in the screen's primary and secondary fields, which effect-button clicks and the
 * menu's data-slot listener both write. Each tick, updateButtons passes the menu's current level
 * to every registered button, which then recomputes its own enabled, selected and (for the upgrade
 * button) visible state. A button only takes part in this refresh if it is added through
 * addBeaconButton.
 */
package media.kitchen.knb.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import media.kitchen.knb.Knb;
import media.kitchen.knb.KnbSpecHolder;
import media.kitchen.knb.menu.NetherBeaconMenu;
import media.kitchen.knb.net.SetEffectsPayload;
import media.kitchen.rules.knb.BeaconRules;
import media.kitchen.rules.knb.BeaconSpec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1058;
import net.minecraft.class_1291;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1712;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4264;
import net.minecraft.class_465;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_6382;
import net.minecraft.class_6880;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * NetherBeaconScreen.java — 下界信标 GUI。
 * 前三行为主效果按钮，第四行（若有）为副效果按钮 + 升级按钮。
 */
@Environment(EnvType.CLIENT)
public class NetherBeaconScreen extends class_465<NetherBeaconMenu> {

    /**
     * One atlas holds the 230x219 panel at (0,0), the button frames at v=219 and the 18x18 icons
     * at v=220.
     */
    static final class_2960 TEXTURE = Knb.id("textures/gui/container/nether_beacon.png");
    private static final class_2561 PRIMARY_LABEL =
            class_2561.method_43471("block.minecraft.beacon.primary");
    private static final class_2561 SECONDARY_LABEL =
            class_2561.method_43471("block.minecraft.beacon.secondary");

    /**
     * Filled only by addBeaconButton and cleared at the start of each init, so buttons from an
     * earlier layout stop being refreshed.
     */
    private final List<BeaconButton> beaconButtons = new ArrayList<>();

    /**
     * 当前选中的主效果与副效果。
     */
    @Nullable
    class_6880<class_1291> primary;
    @Nullable
    class_6880<class_1291> secondary;

    public NetherBeaconScreen(NetherBeaconMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The panel size matches the background region drawn from TEXTURE; button frames start
        // right below it at v=219.
        this.field_2792 = 230;
        this.field_2779 = 219;
        // The listener ignores slot changes. On any data-slot change it reloads both picks from
        // the menu, which replaces any local pick that has not been confirmed yet.
        menu.method_7596(new class_1712() {
            @Override
            public void method_7635(class_1703 changedMenu, int slotIndex, class_1799 stack) {
            }

            @Override
            public void method_7633(class_1703 changedMenu, int propertyIndex, int value) {
                // 数据槽变化时从菜单同步当前选择
                NetherBeaconScreen.this.primary = menu.getPrimaryEffect().orElse(null);
                NetherBeaconScreen.this.secondary = menu.getSecondaryEffect().orElse(null);
            }
        });
    }

    /**
     * The intersection bound lets one list hold widgets that can both be added to the screen and
     * receive updateStatus.
     */
    private <T extends class_339 & BeaconButton> void addBeaconButton(T beaconButton) {
        this.method_37063(beaconButton);
        this.beaconButtons.add(beaconButton);
    }

    /**
     * id 字符串转效果，解析失败或查不到时返回 null。
     */
    @Nullable
    static class_6880<class_1291> effect(String id) {
        class_2960 location = class_2960.method_12829(id);
        return location == null ? null
                : class_7923.field_41174.method_55841(location).orElse(null);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Init can run more than once on the same screen, so the old buttons are dropped before
        // new ones are built.
        this.beaconButtons.clear();
        // 确认 (164) 在取消之前 (190)
        this.addBeaconButton(new ConfirmButton(this.field_2776 + 164, this.field_2800 + 107));
        this.addBeaconButton(new CancelButton(this.field_2776 + 190, this.field_2800 + 107));
        BeaconSpec.NetherBeacon spec = KnbSpecHolder.nether();
        List<List<String>> tiers = spec.tiers();
        // 前三行：主效果按钮，每行居中排列
        for (int tier = 0; tier < Math.min(3, tiers.size()); tier++) {
            List<String> row = tiers.get(tier);
            int n = row.size();
            // The row width is n 22px buttons plus 2px gaps. For n=3, span is 70, so the buttons
            // land at panel x 41, 65 and 89, centring the row on x=76. An unknown effect leaves an
            // empty gap, because p still advances.
            int span = n * 22 + (n - 1) * 2;
            for (int p = 0; p < n; p++) {
                class_6880<class_1291> h = effect(row.get(p));
                if (h == null) continue; // 注册表里没有该效果时跳过
                EffectButton b = new EffectButton(this.field_2776 + 76 + p * 24 - span / 2, this.field_2800 + 22 + tier * 25, h, true, tier);
                // Every effect button starts inactive; the next updateButtons call decides which
                // ones the current level allows.
                b.field_22763 = false;
                this.addBeaconButton(b);
            }
        }
        // 第四行：副效果按钮，末尾再加一个升级按钮
        if (tiers.size() > 3) {
            List<String> row = tiers.get(3);
            // Counting the upgrade button in n centres the whole row, including it, on x=167. With
            // two secondary effects, n=3 and span=70, so they sit at 132 and 156, and the upgrade
            // button at 180.
            int n = row.size() + 1; // + 升级按钮
            int span = n * 22 + (n - 1) * 2;
            for (int p = 0; p < n - 1; p++) {
                class_6880<class_1291> h = effect(row.get(p));
                if (h == null) continue;
                EffectButton b = new EffectButton(this.field_2776 + 167 + p * 24 - span / 2, this.field_2800 + 47, h, false, 3);
                b.field_22763 = false;
                this.addBeaconButton(b);
            }
            // 升级按钮排在最后，先用第一行的首个效果占位
            class_6880<class_1291> placeholder = effect(tiers.get(0).get(0));
            // No upgrade button is made if the first primary id is not in the registry.
            // tiers.get(0).get(0) requires the first tier to hold at least one entry.
            if (placeholder != null) {
                UpgradeButton up = new UpgradeButton(this.field_2776 + 167 + (n - 1) * 24 - span / 2, this.field_2800 + 47, placeholder);
                // The button starts hidden, and UpgradeButton.updateStatus shows it once a primary
                // effect is picked.
                up.field_22764 = false;
                this.addBeaconButton(up);
            }
        }
    }

    @Override
    protected void method_37432() {
        // Refreshing every tick keeps the buttons in step with level and payment changes synced
        // into the menu, not only with clicks.
        super.method_37432();
        this.updateButtons();
    }

    void updateButtons() {
        int level = this.field_2797.getLevels();
        this.beaconButtons.forEach(b -> b.updateStatus(level));
    }

    @Override
    protected void method_2388(class_332 g, int mouseX, int mouseY) {
        // The two labels are centred at panel x 62 and 169, in screen-local coordinates.
        g.method_27534(this.field_22793, PRIMARY_LABEL, 62, 10, 14737632);
        g.method_27534(this.field_22793, SECONDARY_LABEL, 169, 10, 14737632);
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        g.method_25302(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779);
        // The item icons are drawn 100 units forward inside a push/pop pair, so they sit above the
        // background without shifting anything drawn later.
        g.method_51448().method_22903();
        g.method_51448().method_46416(0.0F, 0.0F, 100.0F);
        // item decorations beside the payment slot
        g.method_51427(new class_1799(class_1802.field_8791), x + 63, y + 109);
        g.method_51427(new class_1799(class_1802.field_8695), x + 108, y + 109);
        g.method_51448().method_22909();
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        // Tooltips are drawn after everything else, so they appear above the widgets.
        this.method_2380(g, mouseX, mouseY);
    }

    @Environment(EnvType.CLIENT)
    interface BeaconButton {
        /**
         * Called with the menu's current level. Each implementation sets only its own flags from
         * it.
         */
        void updateStatus(int level);
    }

    @Environment(EnvType.CLIENT)
    abstract static class BaseButton extends class_4264 implements BeaconButton {
        /**
         * Selection only chooses the frame sprite. EffectButton sets it from the screen's current
         * picks.
         */
        private boolean selected;

        protected BaseButton(int x, int y) {
            this(x, y, class_5244.field_39003);
        }

        protected BaseButton(int x, int y, class_2561 message) {
            super(x, y, 22, 22, message);
        }

        @Override
        public void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) {
            // Base button at v=219; u=0/22/44/66 for
            // default/selected/disabled/hover
            int u = 0;
            // Disabled beats selected, and selected beats hover, so a selected button keeps its
            // sprite under the mouse. At width 22, a disabled button reads u=44.
            if (!this.field_22763) {
                u += this.field_22758 * 2;
            } else if (this.selected) {
                u += this.field_22758;
            } else if (this.method_25367()) {
                u += this.field_22758 * 3;
            }

            g.method_25302(TEXTURE, this.method_46426(), this.method_46427(), u, 219, this.field_22758, this.field_22759);
            this.renderIcon(g);
        }

        protected abstract void renderIcon(class_332 g);

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public void method_47399(class_6382 output) {
            this.method_37021(output);
        }
    }

    @Environment(EnvType.CLIENT)
    abstract class IconButton extends BaseButton {
        private final int u;
        private final int v;

        /**
         * u and v locate an 18x18 icon in TEXTURE, drawn 2px inside the 22x22 frame.
         */
        protected IconButton(int x, int y, int u, int v, class_2561 message) {
            super(x, y, message);
            this.u = u;
            this.v = v;
        }

        @Override
        protected void renderIcon(class_332 g) {
            g.method_25302(TEXTURE, this.method_46426() + 2, this.method_46427() + 2, this.u, this.v, 18, 18);
        }
    }

    @Environment(EnvType.CLIENT)
    class ConfirmButton extends IconButton {
        public ConfirmButton(int x, int y) {
            super(x, y, 90, 220, class_5244.field_24334);
            this.method_47400(class_7919.method_47407(class_5244.field_24334));
        }

        @Override
        public void method_25306() {
            // An empty Optional means no pick, so the payload is sent even without a secondary
            // effect. The screen is then closed through the client player, with a guard for a
            // missing client or player.
            ClientPlayNetworking.send(new SetEffectsPayload(Optional.ofNullable(NetherBeaconScreen.this.primary),
                    Optional.ofNullable(NetherBeaconScreen.this.secondary)));
            if (NetherBeaconScreen.this.field_22787 != null && NetherBeaconScreen.this.field_22787.field_1724 != null) {
                NetherBeaconScreen.this.field_22787.field_1724.method_7346();
            }
        }

        @Override
        public void updateStatus(int level) {
            // Confirm needs the menu to report payment and a primary effect to be chosen; the
            // level is not used.
            this.field_22763 = NetherBeaconScreen.this.field_2797.hasPayment() && NetherBeaconScreen.this.primary != null;
        }
    }

    @Environment(EnvType.CLIENT)
    class CancelButton extends IconButton {
        public CancelButton(int x, int y) {
            super(x, y, 112, 220, class_5244.field_24335);
            this.method_47400(class_7919.method_47407(class_5244.field_24335));
        }

        @Override
        public void method_25306() {
            if (NetherBeaconScreen.this.field_22787 != null && NetherBeaconScreen.this.field_22787.field_1724 != null) {
                NetherBeaconScreen.this.field_22787.field_1724.method_7346();
            }
        }

        @Override
        public void updateStatus(int level) {
            // always leave enabled
        }
    }

    @Environment(EnvType.CLIENT)
    class EffectButton extends BaseButton {
        private final boolean isPrimary;
        protected final int tier;
        /**
         * Mutable because UpgradeButton re-points it at the current primary every tick.
         */
        private class_6880<class_1291> effect;
        private class_1058 sprite;

        public EffectButton(int x, int y, class_6880<class_1291> effect, boolean isPrimary, int tier) {
            super(x, y);
            this.isPrimary = isPrimary;
            this.tier = tier;
            this.setEffect(effect);
        }

        protected void setEffect(class_6880<class_1291> effect) {
            this.effect = effect;
            // The sprite and tooltip are refreshed together with the effect, so they always show
            // what a click would select.
            this.sprite = class_310.method_1551().method_18505().method_18663(effect);
            this.method_47400(class_7919.method_47408(this.createEffectDescription(effect), null));
        }

        protected class_5250 createEffectDescription(class_6880<class_1291> effect) {
            return class_2561.method_43471(effect.comp_349().method_5567());
        }

        @Override
        public void method_25306() {
            // Clicking a selected button does nothing, so there is no deselect. UpgradeButton is
            // non-primary and mirrors the primary, so clicking it sets secondary equal to primary.
            if (this.isSelected()) return;
            if (this.isPrimary) {
                NetherBeaconScreen.this.primary = this.effect;
            } else {
                NetherBeaconScreen.this.secondary = this.effect;
            }
            NetherBeaconScreen.this.updateButtons();
        }

        @Override
        protected void renderIcon(class_332 g) {
            g.method_25298(this.method_46426() + 2, this.method_46427() + 2, 0, 18, 18, this.sprite);
        }

        @Override
        public void updateStatus(int level) {
            // Whether this effect is allowed at this level is left to BeaconRules.selectable,
            // which gets the spec, the effect's key and the level.
            this.field_22763 = BeaconRules.selectable(KnbSpecHolder.nether(), NetherBeaconMenu.key(this.effect), level);
            // Selected only when the effect equals the pick of its own kind; a null pick never
            // matches.
            this.setSelected(this.effect.equals(this.isPrimary ? NetherBeaconScreen.this.primary : NetherBeaconScreen.this.secondary));
        }

        protected class_5250 method_25360() {
            return this.createEffectDescription(this.effect);
        }
    }

    @Environment(EnvType.CLIENT)
    class UpgradeButton extends EffectButton {
        public UpgradeButton(int x, int y,
                             class_6880<class_1291> placeholder) {
            super(x, y, placeholder, false, 3);
        }

        @Override
        protected class_5250 createEffectDescription(class_6880<class_1291> effect) {
            return class_2561.method_43471(effect.comp_349().method_5567()).method_27693(" II");
        }

        @Override
        public void updateStatus(int level) {
            // shown only once a primary effect is chosen; it mirrors that effect
            if (NetherBeaconScreen.this.primary != null) {
                this.field_22764 = true;
                // setEffect runs every tick while a primary is set, so the icon and tooltip follow
                // primary changes. Selected means the secondary equals the primary. The button is
                // active only at or above amplifierMinLevel, so with a minimum of 4, level 3
                // leaves it shown but inactive.
                this.setEffect(NetherBeaconScreen.this.primary);
                this.field_22763 = level >= KnbSpecHolder.nether().amplifierMinLevel();
                this.setSelected(NetherBeaconScreen.this.primary.equals(NetherBeaconScreen.this.secondary));
            } else {
                // Hiding the button leaves any existing secondary pick unchanged.
                this.field_22764 = false;
            }
        }
    }
}
