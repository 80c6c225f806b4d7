/*
 * Controls a mob on the server that watches a nearby player each tick until that player comes
 * close or looks straight at it. At that point it either starts a chase, or it plays a sound,
 * sends StaticEffectPayload and removes itself. A chase paths toward the player, sends rare glitch
 * effects and regular sounds, and deals damage at close range. The chase ends by removal, and the
 * removal override then calls EncounterManager.endChase.
 */
package com.sylatix;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_7;

public class QuestionEntity extends class_1314 {
	private boolean testing;
	/**
	 * Set only by beginChase and never cleared. It switches the tick from watching to chasing and
	 * decides whether removal must end the encounter.
	 */
	private boolean chasing;
	private boolean glitchPrev;
	private int audioTicks;
	private int chaseTicks;

	public QuestionEntity(class_1299<? extends QuestionEntity> type, class_1937 world) {
		super(type, world);
		method_5941(class_7.field_3, 0.0F);
	}

	public boolean isTesting() {
		return testing;
	}

	public void setTesting(boolean value) {
		testing = value;
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(1, new class_1361(this, class_1657.class, 32.0F));
		field_6201.method_6277(2, new class_1376(this));
		field_6201.method_6277(3, new class_1366(this, 1.6, true));
		field_6185.method_6277(1, new class_1399(this));
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// When this flag is set, only the superclass tick runs.
		if (method_37908().field_9236) return;
		class_1657 nearest = method_37908().method_18459(method_23317(), method_23318(), method_23321(), 32.0, false);
		if (!(nearest instanceof class_3222 player)) return;
		method_5988().method_6226(player, 30.0F, 30.0F);
		if (!chasing) {
			boolean near = method_5858(player) <= 225.0;
			// the player is looking almost straight at this entity
			class_243 to = method_33571().method_1020(player.method_33571()).method_1029();
			// With both vectors normalized, a dot product above 0.965 means the angle between the
			// player's view and the direction to this entity is under about 15 degrees.
			boolean looking = player.method_5828(1.0F).method_1029().method_1026(to) > 0.965;
			boolean seen = looking && player.method_6057(this);
			if (near || seen) {
				// Unless forceChase is set this is a coin flip, and the losing half of encounters
				// remove the entity at once.
				if (EncounterManager.forceChase || field_5974.method_43056()) {
					beginChase(player);
				} else {
					player.method_17356(class_3417.field_14967, class_3419.field_15251, 2.0F, 0.4F);
					ServerPlayNetworking.send(player, new StaticEffectPayload());
					method_31472();
				}
			}
			return;
		}
		// The chase ends on the 1201st chasing tick, or as soon as either player check fails.
		if (++chaseTicks > 1200 || player.method_31481() || !player.method_5805()) {
			method_31472();
			return;
		}
		method_5942().method_6335(player, 1.6);
		// never glitch on two ticks in a row
		boolean glitch = !glitchPrev && field_5974.method_43048(1658) == 0;
		if (glitch) {
			ServerPlayNetworking.send(player, new StaticEffectPayload());
			player.method_17356(class_3417.field_14967, class_3419.field_15251, 2.0F, 0.4F);
		}
		glitchPrev = glitch;
		// Plays every 80th chase tick, with pitch drawn between 0.7 and 1.0.
		if (++audioTicks % 80 == 0) {
			player.method_17356(class_3417.field_38068, class_3419.field_15251, 1.3F, 0.7F + field_5974.method_43057() * 0.3F);
		}
		// The sound and the damage repeat on every tick the player stays under 25.0. The damage
		// comes from this entity's attribute value.
		if (method_5858(player) < 25.0) {
			player.method_17356(class_3417.field_38064, class_3419.field_15251, 2.0F, 0.6F);
			player.method_5643(method_48923().method_48812(this), (float)method_45325(class_5134.field_23721));
		}
	}

	@Override
	public void method_5650(class_1297.class_5529 reason) {
		// Only a chasing entity reports the end, so one removed after the static effect leaves
		// EncounterManager alone.
		if (chasing && method_37908() instanceof class_3218 serverWorld) {
			EncounterManager.endChase(serverWorld);
		}
		super.method_5650(reason);
	}

	private void beginChase(class_3222 player) {
		chasing = true;
		chaseTicks = 0;
		if (method_37908() instanceof class_3218 serverWorld) {
			EncounterManager.beginChase(serverWorld);
			// The time is set to an absolute value. A remainder below 12000 gives 13000 and any
			// other gives 1000, so 30000 (remainder 6000) becomes 13000.
			serverWorld.method_29199(serverWorld.method_8532() % 24000L < 12000L ? 13000L : 1000L);
		}
		method_5980(player);
		player.method_17356(class_3417.field_38075, class_3419.field_15251, 2.0F, 0.5F);
	}
}
