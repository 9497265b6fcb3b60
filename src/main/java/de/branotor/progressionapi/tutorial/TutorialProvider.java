package de.branotor.progressionapi.tutorial;

import java.util.List;

/**
 * Service through which a plugin hands its tutorial texts to a tutorial plugin.
 */
public interface TutorialProvider {

    /**
     * A fixed key, here "progression". getProviderName is the shown form.
     */
    String getProviderId();

    String getProviderName();

    List<TutorialEntry> getEntries();
}
