import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the navigator once for all tests, on Mars at medium resolution with one globe, and works
 * it on the event thread.
 */
class App {

    static planetscape start() throws Exception {
        // main runs only once. Later calls reuse the navigator and only reset its menus.
        if (planetscape.globe == null) edt(() -> planetscape.main(new String[0]));
        edt(() -> {
            menu(2, "Mars").doClick();
            menu(1, "mires").doClick();
            menu(1, "oneGlobe").doClick();
        });
        return planetscape.globe;
    }

    interface Action {
        void run() throws Exception;
    }

    static void edt(Action a) throws Exception {
        // invokeAndWait blocks until the action ends. An exception reaches the test wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                a.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The item of the navigator's menu (0 File, 1 Options, 2 Planets, 3 Help) with that command. */
    static JMenuItem menu(int menu, String command) {
        JMenu m = planetscape.globe.getJMenuBar().getMenu(menu);
        for (int i = 0; i < m.getItemCount(); i++) {
            // getItem returns null for separators, so they are skipped.
            if (m.getItem(i) != null && command.equals(m.getItem(i).getActionCommand())) return m.getItem(i);
        }
        throw new AssertionError(command);
    }

    /** Waits for a showing window, such as a modal dialog opened with invokeLater. */
    static <T extends Window> T window(Class<T> type, Predicate<T> p) throws Exception {
        // This polls up to 100 times, 100 ms apart, so about ten seconds.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && p.test(type.cast(w))) return type.cast(w);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first component of that type in c. */
    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            // The search is depth first: a match inside an earlier component wins over a later
            // sibling.
            T t = k instanceof Container ? find((Container) k, type) : null;
            if (t != null) return t;
        }
        return null;
    }
}
