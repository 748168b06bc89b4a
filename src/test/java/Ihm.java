import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Drives the modal windows as a player does: each one blocks in its constructor, so it is opened
 * on another thread, found among the showing windows, and its buttons are pressed on the EDT.
 */
public class Ihm {

  /** Exceptions thrown on the EDT or in a window's thread, which the test thread would not see. */
  private static final java.util.List<Throwable> ERREURS = new java.util.Vector<Throwable>();

  static {
    // MouseEvent's class initialisation takes the toolkit lock. Done here, before any window
    // exists, it cannot deadlock with the toolkit thread making the first real mouse event.
    java.awt.event.MouseEvent.getMouseModifiersText(0);
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        ERREURS.add(e);
      }
    });
  }

  /** Fails with the first exception thrown out of sight since the last call. */
  public static void verifier() {
    if (!ERREURS.isEmpty()) {
      Throwable e = ERREURS.get(0);
      ERREURS.clear();
      throw new AssertionError("exception : " + e, e);
    }
  }

  /** The last thread started by ouvrir. */
  private static volatile Thread ouvreur;

  /** Runs code that opens a modal window, without blocking the test. */
  public static void ouvrir(Runnable r) {
    Thread t = new Thread(r);
    t.setDaemon(true);
    ouvreur = t;
    t.start();
  }

  /**
   * Whether the thread of ouvrir has handed its modal loop to the EDT, or ended. A dialog shows
   * before that: a step sent to the EDT in between would run the loop nested inside itself and
   * never get back from a dialog it opens.
   */
  private static boolean ouvreurBloque() {
    Thread t = ouvreur;
    if (t == null || !t.isAlive()) {
      return true;
    }
    if (t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING) {
      return false;
    }
    for (StackTraceElement e : t.getStackTrace()) {
      if (e.getClassName().equals("java.awt.WaitDispatchSupport")) {
        return true;
      }
    }
    return false;
  }

  /** The showing dialog whose title starts with titre, waited for up to 20 s. */
  public static JDialog attendre(String titre) {
    long fin = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < fin) {
      Window[] fenetres = Window.getWindows();
      for (int i = fenetres.length - 1; i >= 0; i--) {
        if (fenetres[i] instanceof JDialog && fenetres[i].isShowing() && ouvreurBloque()
            && String.valueOf(((JDialog) fenetres[i]).getTitle()).startsWith(titre)) {
          return (JDialog) fenetres[i];
        }
      }
      pause(50);
    }
    throw new AssertionError("fenetre absente : " + titre);
  }

  /**
   * Waits up to 5 s for what a window's caller does once a dialog it opened is closed: the EDT can
   * run the test's next step in a nested event loop before that caller resumes.
   */
  public static void attendreQue(java.util.function.BooleanSupplier condition) {
    long fin = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < fin) {
      pause(20);
    }
  }

  /** Waits until the dialog is hidden. */
  public static void fermee(JDialog d) {
    long fin = System.currentTimeMillis() + 10000;
    while (d.isShowing() && System.currentTimeMillis() < fin) {
      pause(50);
    }
    if (d.isShowing()) {
      throw new AssertionError("fenetre restee ouverte : " + d.getTitle());
    }
  }

  /** Presses the button showing texte, on the EDT, without waiting for what it opens. */
  public static void cliquer(Container c, String texte) {
    final AbstractButton b = bouton(c, texte);
    if (b == null) {
      throw new AssertionError("bouton absent : " + texte);
    }
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
    attendreEdt();
  }

  public static AbstractButton bouton(Container c, String texte) {
    for (Component f : c.getComponents()) {
      if (f instanceof AbstractButton && texte.equals(((AbstractButton) f).getText())) {
        return (AbstractButton) f;
      }
      if (f instanceof Container) {
        AbstractButton b = bouton((Container) f, texte);
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }

  /** The n-th component of the given class, depth first. */
  public static <T> T trouver(Container c, Class<T> classe, int n) {
    java.util.List<T> liste = new java.util.ArrayList<T>();
    chercher(c, classe, liste);
    return liste.get(n);
  }

  private static <T> void chercher(Container c, Class<T> classe, java.util.List<T> liste) {
    for (Component f : c.getComponents()) {
      if (classe.isInstance(f)) {
        liste.add(classe.cast(f));
      }
      if (f instanceof Container) {
        chercher((Container) f, classe, liste);
      }
    }
  }

  /** Hides the dialog, which ends its constructor. */
  public static void cacher(final JDialog d) {
    edt(new Runnable() {
      public void run() {
        d.setVisible(false);
      }
    });
  }

  /** A private field of the window, read as the player sees it. */
  public static Object champ(Object o, String nom) {
    try {
      java.lang.reflect.Field f = o.getClass().getDeclaredField(nom);
      f.setAccessible(true);
      return f.get(o);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * A left click on a cell, as the mouse gives it (clics 2 for a double click). It is sent on the
   * EDT without waiting for a window it opens, and is handled when this returns.
   */
  public static void presser(final javax.swing.JTable t, final int row, final int col, final int clics) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        java.awt.Rectangle r = t.getCellRect(row, col, true);
        int x = r.x + r.width / 2;
        int y = r.y + r.height / 2;
        long t0 = System.currentTimeMillis();
        t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_PRESSED, t0,
            java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x, y, clics, false, java.awt.event.MouseEvent.BUTTON1));
        t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_RELEASED, t0,
            0, x, y, clics, false, java.awt.event.MouseEvent.BUTTON1));
      }
    });
    attendreEdt();
  }

  /**
   * A click on the arena cell (x, y), right button for the characteristics, as FArene reads it:
   * the popup trigger comes with the press, as on Linux, and the release follows.
   */
  public static void cliquerCase(final FArene a, final int x, final int y, final boolean droit) {
    edt(new Runnable() {
      public void run() {
        a.centrerSurCase(x, y);
      }
    });
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        java.awt.Dimension d = FArene.lirePositionCase(x - a._borneXmin, y - a._borneYmin);
        int bouton = droit ? java.awt.event.MouseEvent.BUTTON3 : java.awt.event.MouseEvent.BUTTON1;
        a._canvasArene.dispatchEvent(new java.awt.event.MouseEvent(a._canvasArene,
            java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
            (int) d.getWidth() + 15, (int) d.getHeight() + 25, 1, droit, bouton));
        a._canvasArene.dispatchEvent(new java.awt.event.MouseEvent(a._canvasArene,
            java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
            (int) d.getWidth() + 15, (int) d.getHeight() + 25, 1, false, bouton));
      }
    });
    attendreEdt();
  }

  /** Waits until the EDT has handled what was sent before, even behind a modal window it opened. */
  public static void attendreEdt() {
    edt(new Runnable() {
      public void run() {
      }
    });
  }

  /** The row whose column col shows texte. */
  public static int ligne(javax.swing.JTable t, int col, String texte) {
    for (int i = 0; i < t.getRowCount(); i++) {
      if (texte.equals(t.getValueAt(i, col))) {
        return i;
      }
    }
    throw new AssertionError("ligne absente : " + texte);
  }

  /** Runs r on the EDT and waits for it. */
  public static void edt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void pause(int ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
