package com.evtenia.capnclarks;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;

/**
 * Boots the host once per test class (Surefire forks a JVM per class) the way the two starts do,
 * and keeps every line it prints so tests can read the host's log.
 */
public final class TestHost {
	private static final List<String> LOG = new ArrayList<>();
	private static MinecraftServer server;
	private static Path gameDir;

	static {
		PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			private final StringBuilder line = new StringBuilder();

			@Override
			public void write(int b) {
				console.write(b);
				if (b == '\n') {
					LOG.add(line.toString());
					line.setLength(0);
				} else {
					line.append((char) b);
				}
			}
		}, true, StandardCharsets.UTF_8));
	}

	private TestHost() {
	}

	public static MinecraftServer start(Dist dist) {
		if (server == null) {
			try {
				gameDir = Files.createTempDirectory("capn_clarks");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			server = dist == Dist.CLIENT ? Main.start(gameDir, "Dev") : MinecraftServer.start(dist, gameDir, () -> {
			});
		}
		return server;
	}

	public static Path gameDir() {
		return gameDir;
	}

	/**
	 * Runs console lines and returns what the host printed meanwhile.
	 */
	public static List<String> run(String... lines) {
		int from = LOG.size();
		for (String line : lines) {
			server.console(line);
		}
		return new ArrayList<>(LOG.subList(from, LOG.size()));
	}

	public static List<String> log() {
		return new ArrayList<>(LOG);
	}

	public static long count(List<String> lines, String part) {
		return lines.stream().filter(line -> line.contains(part)).count();
	}
}
