// Stand-in for Fabric API's CommandRegistrationCallback: hands the dispatcher to the mods when a server starts.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) -> {
        for (CommandRegistrationCallback listener : listeners) listener.register(dispatcher, registryAccess, environment);
    });

    /** registryAccess and environment are not modelled by the stand-in (the mod does not read them). */
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
