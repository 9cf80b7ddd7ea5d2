// Stand-in of Forge (stubs/): a mod channel; a packet to a player whose client is in this process is decoded and handled there.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<MessageBuilder<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The direction is ignored here, whereas Forge uses it to limit which side may receive the
     * message.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id);
    }

    public List<MessageBuilder<?>> messages() {
        return messages;
    }

    @SuppressWarnings("unchecked")
    public void send(PacketDistributor.PacketTarget target, Object message) {
        MessageBuilder<Object> builder = (MessageBuilder<Object>) messages.stream().filter(m -> m.type == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered packet " + message.getClass().getName()));
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        builder.encoder.accept(message, buffer);
        System.out.println("[network] " + name + " sent " + message.getClass().getSimpleName() + " #" + builder.id + " to " + target.player().describe());
        if (MinecraftServer.getInstance().isLocalClient(target.player())) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            // The handler runs at once on this thread with a fresh context, whereas Forge's
            // consumerMainThread queues it on the main thread and marks the packet handled itself.
            builder.handler.accept(builder.decoder.apply(buffer), () -> context);
            System.out.println("[network] " + name + " " + message.getClass().getSimpleName() + (context.getPacketHandled() ? " handled" : " not handled") + " on the client");
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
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

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            channel.messages.add(this);
        }
    }
}
