/*
 * Opens the main menu on a background thread and checks that its four buttons exist. It then opens
 * the spell management window and leaves it with Retour before hiding the menu.
 */
import static org.junit.Assert.assertNotNull;

import javax.swing.JDialog;

import org.junit.Test;

public class FMagicFightTest {

  @Test
  public void leMenuPrincipalOffreSesQuatreBoutons() {
    Ihm.ouvrir(new Runnable() {
      public void run() {
        new FMagicFight();
      }
    });
    JDialog menu = Ihm.attendre("MAGIC FIGHT 4.0 (MAIN)");
    String[] boutons = {"Gestion des Sorts", "Gestion du Magicien", "Commencer la Partie", "Quitter"};
    for (String b : boutons) {
      assertNotNull(b, Ihm.bouton(menu, b));
    }
    Ihm.cliquer(menu, "Gestion des Sorts");
    JDialog sorts = Ihm.attendre("MAGIC FIGHT (SORTS)");
    Ihm.cliquer(sorts, "Retour");
    Ihm.fermee(sorts);
    Ihm.cacher(menu);
  }
}
