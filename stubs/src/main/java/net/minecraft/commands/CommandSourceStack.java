// Stand-in for Minecraft's CommandSourceStack: who runs a command, and where its messages go.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final int permissionLevel;
    private final Consumer<String> chat;

    public CommandSourceStack(int permissionLevel, Consumer<String> chat) {
        this.permissionLevel = permissionLevel;
        this.chat = chat;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        chat.accept(message.getString());
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // broadcastToOps is ignored here, whereas in Minecraft true also relays the message to
        // other operators.
        chat.accept(message.get().getString());
    }
}
