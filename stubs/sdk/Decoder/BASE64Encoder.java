package Decoder;

import java.util.Base64;

/**
 * Replacement for the standalone "Decoder" BASE64 jar (not served): MIME Base64 from the JDK,
 * 76-character lines.
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
