/*
 * Stand-in for the MaterialStyledDialogs library, which no registry here serves: the one style
 * that the app asks for.
 */
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
