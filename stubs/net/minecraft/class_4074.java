// Stand-in for Minecraft 1.21.1: class_4074 (StatusEffectSpriteManager).
package net.minecraft;

public class class_4074 {
    public class_1058 method_18663(class_6880<class_1291> effect) {
        class_2960 id = effect.method_40230().map(class_5321::method_29177).orElse(class_2960.method_60654("missingno"));
        return new class_1058(class_2960.method_60655(id.method_12836(), "mob_effect/" + id.method_12832()));
    }
}
