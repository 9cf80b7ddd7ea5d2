// Stand-in of Minecraft 1.20.1 (stubs/): the dedicated server start; reads console lines from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        List<String> options = List.of(args);
        // Only --gameDir is read here; Minecraft's Main parses many more options.
        int dir = options.indexOf("--gameDir");
        MinecraftServer server = MinecraftServer.start(Dist.DEDICATED_SERVER, Path.of(dir >= 0 ? options.get(dir + 1) : "run"), () -> {
        });
        server.runConsole(new BufferedReader(new InputStreamReader(System.in)));
    }
}
