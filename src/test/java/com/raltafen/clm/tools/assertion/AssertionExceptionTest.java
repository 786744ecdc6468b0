/*
 * Checks how AssertionException builds its message: a known code is looked up in the message
 * bundle and its parameters are filled in, while any other string is used as the message
 * unchanged.
 */
package com.raltafen.clm.tools.assertion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * J14: error messages from the bundle.
 */
class AssertionExceptionTest {

    @Test
    void messageComesFromTheBundleWithItsParameters() {
        final RuntimeException cause = new RuntimeException("cause");
        // The trailing "boom" fills the message's parameter. Only the ": boom" ending is checked,
        // so the bundle wording can change without breaking the test.
        final AssertionException e = new AssertionException("TOOLS_ASS_000", cause, "boom");
        assertEquals("TOOLS_ASS_000", e.getCode());
        assertSame(cause, e.getCause());
        assertTrue(e.getMessage().endsWith(": boom"));
        // Each listed code must resolve to bundle text rather than echo itself, and its %s
        // placeholder must be filled by the "x" argument.
        for (final String code : new String[] { "TOOLS_ASS_000", "TOOLS_ASS_001", "TOOLS_ASS_002", "TOOLS_ASS_004",
                "TOOLS_ASS_005", "TOOLS_ASS_006" }) {
            final String message = new AssertionException(code, "x").getMessage();
            assertNotEquals(code, message);
            assertTrue(!message.contains("%s"));
        }
    }

    @Test
    void unknownCodeIsItsOwnMessage() {
        // A string with no bundle entry, accents included, comes back exactly as given.
        final AssertionException e = new AssertionException("Digest Algorithm SHA-256 non support\u00e9");
        assertEquals("Digest Algorithm SHA-256 non support\u00e9", e.getMessage());
        // An unknown code ignores its extra parameter: "33" with "detail" still gives just "33".
        assertEquals("33", new AssertionException("33", "detail").getMessage());
    }
}
