/*
 * Injects at the start of the entity class's getTeleportTarget. While the entity has a saved entry
 * and is not spectating, the result is replaced with a target at the saved position. The shadowed
 * members give access to the entity's world, UUID, spectator check, velocity and the two rotation
 * floats. SurvivalSpectator sets up that state by changing the mode before calling method_5731 and
 * removing the entry afterwards.
 */
package ml.northwestwind.survivalspectator.mixin;

import java.util.UUID;

import ml.northwestwind.survivalspectator.data.PositionData;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5454;

import org.apache.logging.log4j.LogManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityMixin {
    @Shadow
    public class_1937 field_6002;

    @Shadow
    public abstract UUID method_5667();

    @Shadow
    public abstract boolean method_7325();

    @Shadow
    public float field_6031;

    @Shadow
    public float field_5965;

    @Shadow
    public abstract class_243 method_18798();

    // A player leaving spectator mode is sent to the saved position instead of the usual target
    @Inject(at = @At("HEAD"), method = "getTeleportTarget", cancellable = true)
    public void getTeleportTarget(class_3218 destination, final CallbackInfoReturnable<class_5454> callbackInfo) {
        // The same world flag check as in SurvivalSpectator guards the cast to class_3218 below.
        if (field_6002.field_9236) return;
        PositionData data = PositionData.get((class_3218) field_6002);
        if (data.positions.containsKey(method_5667()) && !method_7325()) {
            LogManager.getLogger().info("Overriding TeleportTarget");
            // Only the position comes from the saved data. Velocity and both rotation floats are
            // the entity's current values, and the destination parameter is not used here.
            callbackInfo.setReturnValue(new class_5454(data.positions.get(method_5667()).method_15442(), method_18798(), field_6031, field_5965));
        }
    }
}
