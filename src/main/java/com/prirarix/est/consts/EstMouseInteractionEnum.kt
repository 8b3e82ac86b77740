/*
 * Maps integer interaction codes to constants; toEnum returns DEFAULT for any unmatched code, such
 * as 7.
 */
package com.prirarix.est.consts

enum class EstMouseInteractionEnum(val value: Int) {
    DEFAULT(0), TOUCH(1), DRAW(2);

    companion object EstMouseInteractionCompanion {
        fun toEnum(value: Int): EstMouseInteractionEnum {
            return values().firstOrNull { it.value == value } ?: DEFAULT;
        }
    }
}
