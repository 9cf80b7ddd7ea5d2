// Stand-in of Forge's event bus (stubs/): base of all events.
package net.minecraftforge.eventbus.api;

public class Event {
}
