/*
 * Runs the mod end to end on the stub server: onInitialize comes first because a server takes its
 * commands from listeners present when it is built, and the player is moved into the nether and to
 * 8 40 8 between the two /s calls, so the print shows where the second call left it.
 */
import ml.northwestwind.survivalspectator.SurvivalSpectator;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

// Does the host's part: one player uses /s in the overworld, then in the nether.
class Example {
    public static void main(String[] args) {
        new SurvivalSpectator().onInitialize();
        var nether = "minecraft:the_nether";
        var server = new MinecraftServer(new java.util.HashMap<>(), "minecraft:overworld", nether);
        var player = new class_3222(server.method_30002(), "Steve", new class_243(1, 64, 2));
        server.method_3760().method_14571().add(player);
        server.execute("s", player);
        player.field_6002 = server.method_3847(class_5321.method_29179(class_2378.field_25298, new class_2960(nether)));
        player.method_20620(8, 40, 8);
        server.execute("s", player);
        System.out.println("in " + player.field_6002.method_27983().method_29177() + " at " + player.method_19538());
    }
}
