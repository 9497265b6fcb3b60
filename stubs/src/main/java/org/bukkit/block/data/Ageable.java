// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.block.data;

/** Block data of a block that grows, such as a crop. */
public class Ageable extends BlockData {

    private final int age;
    private final int maximumAge;

    public Ageable(int age, int maximumAge) {
        this.age = age;
        this.maximumAge = maximumAge;
    }

    public int getAge() {
        return age;
    }

    public int getMaximumAge() {
        return maximumAge;
    }
}
