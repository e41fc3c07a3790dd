package com.gardato.downloadmanager.modules.engine.resolve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileNameSanitizerTest {
    @Test
    public void validNamesHaveNoControlOrIllegalCharacters() {
        assertTrue(FileNameSanitizerKt.isValidName("report 2019.pdf"));
        assertFalse(FileNameSanitizerKt.isValidName(""));
        assertFalse(FileNameSanitizerKt.isValidName("a?b"));
        assertFalse(FileNameSanitizerKt.isValidName("dir/name"));
        assertFalse(FileNameSanitizerKt.isValidName("tab\there"));
    }

    @Test
    public void eachRunOfIllegalCharactersBecomesOneUnderscore() {
        assertEquals("a_b", FileNameSanitizerKt.sanitizeName("a??b"));
        assertEquals("a_b_", FileNameSanitizerKt.sanitizeName("a?b\u0001"));
        assertTrue(FileNameSanitizerKt.isValidName(FileNameSanitizerKt.sanitizeName("<x>:|y")));
    }

    @Test
    public void pathQueryAndMissingExtensionAreHandled() {
        assertEquals("f.txt", FileNameSanitizerKt.lastPathSegment("dir/sub\\f.txt"));
        assertEquals("f.zip", FileNameSanitizerKt.stripQuery("f.zip?x=1#top"));
        assertEquals("a.tar.gz", FileNameSanitizerKt.ensureExtension("a.tar.gz", "text/plain"));
        assertEquals("report.bin", FileNameSanitizerKt.ensureExtension("report", null));
        assertEquals("report.pdf", FileNameSanitizerKt.ensureExtension("report", "application/pdf"));
    }
}
