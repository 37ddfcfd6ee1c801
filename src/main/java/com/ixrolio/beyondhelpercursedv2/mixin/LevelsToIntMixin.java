/*
 * Replaces the text that class_1887's getName builds for out-of-range levels: injected at the head
 * of getName, it returns its own text for levels above 10 or below 0, and levels 0 to 10 still go
 * through the original method.
 */
package com.ixrolio.beyondhelpercursedv2.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1887.class)
abstract public class LevelsToIntMixin {

    @Shadow public abstract String method_8184();
    @Shadow public abstract boolean method_8195();

    // Levels above 10 and negative levels are shown as plain numbers
    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)

    public void getName(int level, CallbackInfoReturnable<class_2561> cir) {
        // For level 12 the result is the method_8184 text, a space, then "12", coloured by what
        // method_8195 returns.
        if (level > 10) {
            class_2588 mutableText = new class_2588(method_8184());

            if (this.method_8195()) {
                mutableText.method_27692(class_124.field_1061);
            } else {
                mutableText.method_27692(class_124.field_1075);
            }
            mutableText.method_27693(" ").method_10852(new class_2585(Integer.toString(level)));
            // Setting a value on this cancellable callback skips the original getName body.
            cir.setReturnValue(mutableText);
        }

        // A level cannot be both above 10 and below 0, so at most one branch sets the value.
        if (level < 0) {
            class_2588 mutableText = new class_2588(method_8184());

            // Negative levels always get field_1061, whatever method_8195 returns.
            mutableText.method_27692(class_124.field_1061);
            mutableText.method_27693(" ").method_10852(new class_2585(Integer.toString(level)));
            cir.setReturnValue(mutableText);
        }
    }
}
