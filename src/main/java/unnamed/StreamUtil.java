/*
 * Reads all of a byte stream and decodes it in the caller's charset, copying through a 4096-byte
 * buffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

public final class StreamUtil {
    /**
     * Reads the stream to its end and closes it.
     */
    public static String readText(InputStream in, Charset charset) {
        // Holding the stream as a try resource closes it on every exit, including a failed read;
        // the IOException is rethrown unchecked.
        try (InputStream input = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] chunk = new byte[4096];
            for (int n; (n = input.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
