import java.io.IOException;
import java.io.InputStream;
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
        Socket s = serverSocket.accept();
        System.out.println("opened socket from client");

        InputStream in = s.getInputStream();
        int length = in.read();
        byte[] ba = new byte[length];
        in.read(ba);
        String name = new String(ba);
        Launcher.go(name);
      }

    }
    catch (IOException e) {
      e.printStackTrace();
      System.out.println("Failed to start");
    }
  }
}
