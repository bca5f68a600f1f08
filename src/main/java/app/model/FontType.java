/*
 * Two font kinds; ordinal() gives DEFAULT 0 and MEDIUM 1, following declaration order.
 */
package app.model;

public enum FontType {
    DEFAULT, MEDIUM
}
