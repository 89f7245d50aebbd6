// Stand-in for the Bukkit API: three coordinates.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
}
