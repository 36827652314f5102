package Decoder;

import java.io.IOException;
import java.util.Base64;

/**
 * Replacement for the standalone "Decoder" BASE64 jar (not served): MIME Base64 from the JDK,
 * line breaks ignored.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
