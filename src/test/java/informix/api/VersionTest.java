package informix.api;

import static org.junit.Assert.*;

import org.junit.Test;

/** J23: the version answers come from the build's properties file. */
public class VersionTest {

    @Test
    public void answersFromThePropertiesFile() {
        assertEquals(Version.APIMajorVersion() + "." + Version.APIMinorVersion() + ".0", Version.APIBuild());
        assertEquals(1, Version.APIMajorVersion());
        assertNotNull(Version.APIBuildDate());
        assertNotNull(Version.ClientBuild());
        assertNotNull(Version.JavaBuild());
    }
}
