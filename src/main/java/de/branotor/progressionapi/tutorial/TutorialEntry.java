package de.branotor.progressionapi.tutorial;

import java.util.List;

/**
 * One tutorial page: the providing plugin's name, a title and the rendered lines.
 */
public record TutorialEntry(String providerName, String title, List<String> lines) {
}
