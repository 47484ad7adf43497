// Stand-in for Minecraft 1.20.1 class_437 (Screen): an open menu; the stand-in client opens none.
package net.minecraft;

public abstract class class_437 {
}
