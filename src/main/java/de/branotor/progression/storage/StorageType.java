/*
 * Names the two backends for player data: a YAML file or MySQL.
 */
package de.branotor.progression.storage;

public enum StorageType {
    YAML,
    MYSQL
}
