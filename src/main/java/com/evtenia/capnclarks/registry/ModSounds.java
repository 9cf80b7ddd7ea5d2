/*
 * Registers twenty-six sound events, each through register, which uses the same name for the
 * registry entry and for the id handed to SoundEvent.m_262824_. Ten of them are also grouped in
 * RANDOM_NOISES so that randomNoise can pick one with a RandomSource. randomNoise reads the
 * registered value, so it works only after SOUND_EVENTS has fired.
 */
package com.evtenia.capnclarks.registry;

import com.evtenia.capnclarks.CapnClarks;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
	public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
			DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, CapnClarks.MODID);

	public static final RegistryObject<SoundEvent> APPEAR = register("appear");
	public static final RegistryObject<SoundEvent> BEFORE_APPEARING = register("before_appearing");
	/**
	 * Field names and registered names differ in places, such as CHASE registered as "chase1". The
	 * string, not the field name, becomes the sound's id.
	 */
	public static final RegistryObject<SoundEvent> CHASE = register("chase1");
	public static final RegistryObject<SoundEvent> DISSAPEAR = register("dissapear");
	public static final RegistryObject<SoundEvent> HURT = register("hurt");
	public static final RegistryObject<SoundEvent> LIVING_WEEPING = register("livingsound_weeping");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_1 = register("random_noise1");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_2 = register("random_noise2");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_3 = register("random_noise3");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_4 = register("random_noise4");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_5 = register("random_noise5");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_6 = register("random_noise6");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_7 = register("random_noise7");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_8 = register("random_noise8");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_9 = register("random_noise9");
	public static final RegistryObject<SoundEvent> RANDOM_NOISE_10 = register("random_noise10");
	public static final RegistryObject<SoundEvent> CAPTAIN_CLARK_BITE = register("captain_clark_bite");
	public static final RegistryObject<SoundEvent> REDHEADED_CHASE = register("redheaded_chase1");
	public static final RegistryObject<SoundEvent> CAVE_MAN_POSTER_ALARM = register("cave_man_poster_alarm");
	public static final RegistryObject<SoundEvent> CAVE_MAN_POSTER_GREETINGS = register("cave_man_poster_greetings");
	public static final RegistryObject<SoundEvent> CHRISTMAS_TREE_AMBIENT = register("christmas_tree_ambient");
	public static final RegistryObject<SoundEvent> MAIN_MENU_MUSIC = register("main_menu_music");
	public static final RegistryObject<SoundEvent> INTRO_BACKROOMS = register("intro_backrooms");
	public static final RegistryObject<SoundEvent> GAME_VIDEO_SOUND = register("game_video_sound");
	public static final RegistryObject<SoundEvent> SPOTTED = register("spotted");
	public static final RegistryObject<SoundEvent> STEPS = register("steps");

	/**
	 * This list must stay below the ten noise fields. Static fields initialise in source order, so
	 * placed earlier it would see nulls, which List.of rejects with a NullPointerException.
	 */
	private static final List<RegistryObject<SoundEvent>> RANDOM_NOISES = List.of(
			RANDOM_NOISE_1,
			RANDOM_NOISE_2,
			RANDOM_NOISE_3,
			RANDOM_NOISE_4,
			RANDOM_NOISE_5,
			RANDOM_NOISE_6,
			RANDOM_NOISE_7,
			RANDOM_NOISE_8,
			RANDOM_NOISE_9,
			RANDOM_NOISE_10
	);

	private ModSounds() {
	}

	/**
	 * The value from m_188503_ with the list size of 10 indexes the list, and List.get accepts
	 * only 0 to 9: 0 gives RANDOM_NOISE_1 and 9 gives RANDOM_NOISE_10. A new noise field takes
	 * part only once it is also added to the list.
	 */
	public static SoundEvent randomNoise(RandomSource random) {
		return RANDOM_NOISES.get(random.m_188503_(RANDOM_NOISES.size())).get();
	}

	/**
	 * The supplier puts off creating the SoundEvent until registration. The same name goes into
	 * both calls, so each entry and its id always match.
	 */
	private static RegistryObject<SoundEvent> register(String name) {
		return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(CapnClarks.id(name)));
	}
}
