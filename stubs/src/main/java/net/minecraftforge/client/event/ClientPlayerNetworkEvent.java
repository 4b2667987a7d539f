// Stand-in for Forge's ClientPlayerNetworkEvent: here only the client leaving a server.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
