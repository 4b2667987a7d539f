// Stand-in for Forge's SimpleChannel: each message is encoded to bytes for every target player and
// decoded from those bytes by the client, which is in this same process.
package net.minecraftforge.network.simple;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Encodes each message into a new buffer per target player and decodes it in this same channel at
 * once, where Forge sends it over each player's connection.
 */
public class SimpleChannel {
    private final Map<Integer, MessageBuilder<?>> messages = new HashMap<>();
    private final String version;
    private final Predicate<String> clientAccepted;

    public SimpleChannel(String version, Predicate<String> clientAccepted) {
        this.version = version;
        this.clientAccepted = clientAccepted;
    }

    /**
     * The direction argument is ignored here; Forge uses it to drop messages that arrive from the
     * wrong side.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (MessageBuilder<?> registered : messages.values()) {
            if (registered.type == message.getClass()) {
                MessageBuilder<M> sender = (MessageBuilder<M>) registered;
                for (ServerPlayer player : target.players()) {
                    FriendlyByteBuf bytes = new FriendlyByteBuf();
                    bytes.writeInt(sender.id);
                    sender.encoder.accept(message, bytes);
                    receive(bytes);
                }
            }
        }
    }

    /** The client's end: a client that refused this channel's version at login gets nothing. */
    private void receive(FriendlyByteBuf bytes) {
        if (clientAccepted.test(version)) {
            messages.get(bytes.readInt()).handle(bytes);
        }
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The host has one thread, the client's main thread among them, so the consumer runs at once. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.put(id, this);
        }

        private void handle(FriendlyByteBuf bytes) {
            consumer.accept(decoder.apply(bytes), NetworkEvent.Context::new);
        }
    }
}
