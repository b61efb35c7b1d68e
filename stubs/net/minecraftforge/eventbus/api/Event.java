// Stand-in for the host (Forge): base class of what an event bus carries.
package net.minecraftforge.eventbus.api;

public class Event {
}
