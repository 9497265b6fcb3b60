/*
 * Declares an empty class with no fields or methods.
 */
package de.branotor.progression.command;

public class SkillsCommand {

}
