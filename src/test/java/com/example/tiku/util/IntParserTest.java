/*
 * Checks IntParser: a signed integer parses, null gives 0, and text with a decimal point or a
 * leading space gives the supplied default.
 */
package com.example.tiku.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntParserTest {

    @Test
    public void parsesPlainIntegers() {
        assertEquals(-12, IntParser.parseInt("-12"));
    }

    @Test
    public void givesTheDefaultForNullOrNonIntegerText() {
        assertEquals(0, IntParser.parseInt(null));
        assertEquals(7, IntParser.parseIntOrDefault("12.5", 7));
        assertEquals(7, IntParser.parseIntOrDefault(" 12", 7));
    }
}
