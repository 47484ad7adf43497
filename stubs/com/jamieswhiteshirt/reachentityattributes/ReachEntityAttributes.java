// Stand-in for Reach Entity Attributes: the reach attribute.
package com.jamieswhiteshirt.reachentityattributes;

import net.minecraft.class_1320;

public final class ReachEntityAttributes {
    public static final class_1320 REACH = new class_1320("Reach");
}
