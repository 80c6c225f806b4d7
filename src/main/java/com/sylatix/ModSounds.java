/*
 * Creates four static constants when the class loads, each built from an all_dead id and
 * registered in class_7923.field_41172; calling the empty init forces that loading and so the
 * registrations.
 */
package com.sylatix;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
	public static final class_3414 JUMPSCARE = register("jumpscare");
	public static final class_3414 STATIC_LOOP = register("static_loop");
	public static final class_3414 LOUD_BOOM = register("loud_boom");
	public static final class_3414 ONLY_BROKEN_CHASE = register("only_broken_chase");

	private ModSounds() {}

	/**
	 * The name becomes the id path, for example all_dead:jumpscare.
	 */
	private static class_3414 register(String name) {
		class_2960 id = class_2960.method_60655("all_dead", name);
		return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
	}

	public static void init() {}
}
