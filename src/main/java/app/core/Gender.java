/*
 * Lists three gender values; UNKNOWN is declared first, so its ordinal is 0.
 */
package app.core;

public enum Gender {
    UNKNOWN,
    MALE,
    FEMALE
}
