/*
 * Loops on TCP port 9876, taking one connection at a time, reading a name as one unsigned length
 * byte followed by that many bytes, and handing it to Launcher.go.
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Takes a connection from another application and launches
 * the planetscape application on a particular topofile
 */
public class ListenerThread extends Thread {

  public ListenerThread() {

  }

  public void run() {
    try {
      ServerSocket serverSocket = new ServerSocket(9876);
      while (true) {
        System.out.println("about to wait");
        try (Socket s = serverSocket.accept()) {
          System.out.println("opened socket from client");

          DataInputStream in = new DataInputStream(s.getInputStream());
          // Length is 0 to 255; the bytes are decoded with the platform default charset.
          int length = in.readUnsignedByte();
          byte[] ba = new byte[length];
          in.readFully(ba);
          String name = new String(ba);
          Launcher.go(name);
        }
        catch (EOFException e) {
          System.out.println(e);
        }
      }

    }
    catch (IOException e) {
      e.printStackTrace();
      System.out.println("Failed to start");
    }
  }
}
