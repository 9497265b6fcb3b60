// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit;

public enum Sound {
    UI_BUTTON_CLICK, BLOCK_NOTE_BLOCK_PLING
}
