// Stand-in for Minecraft 1.20.1 class_1836 (TooltipContext): how a tooltip is shown; the stand-in has one way.
package net.minecraft;

public interface class_1836 {
}
