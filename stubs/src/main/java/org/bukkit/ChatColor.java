// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit;

public enum ChatColor {
    /**
     * Bukkit has more colours and the format codes.
     */
    GREEN('a'), YELLOW('e'), DARK_GRAY('8'), AQUA('b');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }

    /** Turns altChar followed by a colour or format code into the section sign form. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length - 1; i++) {
            if (c[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(c[i + 1]) >= 0) {
                c[i] = '§';
                c[i + 1] = Character.toLowerCase(c[i + 1]);
            }
        }
        return new String(c);
    }
}
