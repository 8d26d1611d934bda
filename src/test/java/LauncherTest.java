/*
 * Starts the Launcher, sends it a terrain file's path over a local socket on port 9876, retrying
 * about 50 times while the server comes up, and checks a viewer opens for that file.
 */
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherTest {
    @Test
    void clientOpensViewer(@TempDir Path dir) throws Exception {
        String f = Fr3DTest.terrain(dir, "net.dta", 1);
        Launcher.main(new String[0]);
        for (int i = 0; ; i++)
            try (Socket s = new Socket("127.0.0.1", 9876)) {
                // One char holding the path length goes first; ISO-8859-1 writes each char as one
                // byte, so the length must stay below 256.
                s.getOutputStream().write(((char) f.length() + f).getBytes(StandardCharsets.ISO_8859_1));
                break;
            } catch (java.net.ConnectException e) {
                if (i > 50) throw e;
                Thread.sleep(100);
            }
        Fr3DTest.viewer("net.dta").dispose();
    }
}
