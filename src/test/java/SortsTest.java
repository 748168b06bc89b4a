/*
 * These tests drive the spell windows end to end: each one either builds spells directly in a
 * Systeme through creerSort or opens FSort or FListeSorts on the per-test Systeme _s through
 * Ihm.ouvrir. It then takes the dialog with the expected title, finds its tables by index and its
 * fields by name, and works on them through the Ihm helpers, with direct model writes sent through
 * Ihm.edt. Assertions check both what the window shows and the spells, effects and costs held by
 * the Systeme. After every test, fermer hides the window kept in _fenetre and then calls
 * Ihm.verifier.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** J2 to J5: spells created in FSort, edited in FListeSorts, saved and loaded. */
public class SortsTest {

  /**
   * JUnit 4 builds a new test instance for each test method, so every test starts with an empty
   * Systeme.
   */
  private final Systeme _s = new Systeme();
  /**
   * Stays null in tests that open no window, such as the one that only loads a bad file.
   */
  private JDialog _fenetre;

  @After
  public void fermer() {
    if (_fenetre != null) {
      Ihm.cacher(_fenetre);
    }
    // Runs whether or not a window was opened.
    Ihm.verifier();
  }

  private JDialog ouvrirFSort() {
    // The window is built inside Ihm.ouvrir rather than directly, and the dialog is then looked up
    // by its title.
    Ihm.ouvrir(new Runnable() {
      public void run() {
        new FSort(_s);
      }
    });
    _fenetre = Ihm.attendre("MAGIC FIGHT (CREER SORTS)");
    return _fenetre;
  }

  private static void cocher(final JTable t, final int row, final boolean etat) {
    Ihm.edt(new Runnable() {
      public void run() {
        // Writes the checkbox in column 0 through the table model, which may refuse the change: in
        // the bonus test the cell stays FALSE.
        t.setValueAt(Boolean.valueOf(etat), row, 0);
      }
    });
  }

  private static String texte(JDialog f) {
    // The same field shows effect descriptions, error messages and the confirmation after a spell
    // is created.
    return ((JTextField) Ihm.champ(f, "_textDescription")).getText();
  }

  /** A spell made directly in Systeme, as FSort and FCreerSort make it. */
  static void creerSort(Systeme s, String nom, String[][] effets) {
    // Each row holds an effect name followed by its modifiers, so the effect has to be added
    // before any modifier is attached to it by that name.
    for (String[] e : effets) {
      s.ajouterEffet(e[0]);
      for (int i = 1; i < e.length; i++) {
        s.ajouterModificateur(e[0], e[i]);
      }
    }
    // Uses the current selection and its computed cost, just as the window does, with an empty
    // description.
    s.creerSort(nom, s.lireListeEffetsSelectionnes(), s.calculerCoutSort(), "");
  }

  @Test
  public void unSortEstCreeAvecSesModificateursEtSonCout() {
    JDialog f = ouvrirFSort();
    JTable effets = Ihm.trouver(f, JTable.class, 0);
    JTable bonus = Ihm.trouver(f, JTable.class, 1);
    JTable malus = Ihm.trouver(f, JTable.class, 2);
    int projection = Ihm.ligne(effets, 1, "Projection d'energie");
    // The effect row has to be pressed (column 1, one click) before boxes are ticked, because
    // ticking a modifier with no selected effect is refused.
    Ihm.presser(effets, projection, 1, 1);
    cocher(effets, projection, true);
    cocher(bonus, Ihm.ligne(bonus, 1, "Perse armure"), true);
    cocher(malus, Ihm.ligne(malus, 1, "Charges 4"), true);
    // 5 * (1 + 0.5) / (1 + 1) = 3.75, rounded to 4, for the minimum of 2 dice
    assertEquals("8", ((JLabel) Ihm.champ(f, "_labelCoutSort")).getText());
    ((JTextField) Ihm.champ(f, "_textNomSort")).setText("Rayon");
    // Creer opens a second dialog that asks for the description; the spell is stored only after
    // that dialog's own Creer.
    Ihm.cliquer(f, "Creer");
    JDialog description = Ihm.attendre("MAGIC FIGHT (CREER SORT)");
    Ihm.trouver(description, JTextField.class, 0).setText("un rayon");
    Ihm.cliquer(description, "Creer");
    Ihm.fermee(description);
    // Spells are kept under their names.
    Sort sort = (Sort) _s.lireListeSortsJeu().get("Rayon");
    assertEquals(8, sort.lireCoutMinimal());
    assertEquals("un rayon", sort.lireDescription());
    assertTrue(((EffetDeBase) sort.lireListeEffets().get("Projection d'energie")).possedeModificateur("Perse armure"));
    assertEquals("CREATION DU SORT EFFECTUEE", texte(f));
  }

  @Test
  public void unNomVideAucunEffetOuUnNomPrisSontRefuses() {
    // This spell already exists, so the third attempt below fails on the duplicate name.
    creerSort(_s, "Pris", new String[][] {{"Attaque flash"}});
    JDialog f = ouvrirFSort();
    JTable effets = Ihm.trouver(f, JTable.class, 0);
    JTextField nom = (JTextField) Ihm.champ(f, "_textNomSort");
    // The checks run in order: empty name first, then no effect, then the name already taken.
    Ihm.cliquer(f, "Creer");
    assertEquals("ERREUR : Vous devez saisir un nom pour le sort", texte(f));
    nom.setText("Pris");
    Ihm.cliquer(f, "Creer");
    assertEquals("ERREUR : Vous devez avoir au moins 1 effet de base dans votre sort", texte(f));
    Ihm.presser(effets, 0, 1, 1);
    cocher(effets, 0, true);
    Ihm.cliquer(f, "Creer");
    assertEquals("ERREUR : Ce nom de sort existe deja", texte(f));
    // None of the three refused attempts added a spell.
    assertEquals(1, _s.lireNombreSorts());
  }

  @Test
  public void unBonusCocheSansEffetSelectionneEstRefuse() {
    JDialog f = ouvrirFSort();
    JTable bonus = Ihm.trouver(f, JTable.class, 1);
    JTable malus = Ihm.trouver(f, JTable.class, 2);
    cocher(bonus, 0, true);
    // The tick is undone, not kept.
    assertEquals(Boolean.FALSE, bonus.getValueAt(0, 0));
    assertEquals("ERREUR : Vous devez d'abord selectionner un effet", texte(f));
    cocher(malus, 0, true);
    assertEquals(Boolean.FALSE, malus.getValueAt(0, 0));
    // Refused ticks select no effect as a side effect.
    assertEquals(0, _s.lireNombreEffetsSelectionnes());
  }

  @Test
  public void uneLigneBloqueeSansEffetSelectionneDonneLeTexteDErreur() {
    JDialog f = ouvrirFSort();
    JTable effets = Ihm.trouver(f, JTable.class, 0);
    JTable bonus = Ihm.trouver(f, JTable.class, 1);
    Ihm.presser(effets, 0, 1, 1);
    cocher(effets, 0, true);
    cocher(bonus, Ihm.ligne(bonus, 1, "Aire d'effet boule"), true);
    // After Annuler no effect is selected, so pressing a row in the bonus table gives the error
    // text.
    Ihm.cliquer(f, "Annuler");
    Ihm.presser(bonus, Ihm.ligne(bonus, 1, "Aire d'effet ligne"), 1, 1);
    assertEquals("ERREUR : Vous devez d'abord selectionner un effet", texte(f));
  }

  @Test
  public void uneSecondeAireResteBloqueeQuandOnRevientSurLEffet() {
    JDialog f = ouvrirFSort();
    JTable effets = Ihm.trouver(f, JTable.class, 0);
    JTable bonus = Ihm.trouver(f, JTable.class, 1);
    JTable malus = Ihm.trouver(f, JTable.class, 2);
    int flash = Ihm.ligne(effets, 1, "Attaque flash");
    Ihm.presser(effets, flash, 1, 1);
    cocher(effets, flash, true);
    cocher(bonus, Ihm.ligne(bonus, 1, "Aire d'effet boule"), true);
    cocher(malus, Ihm.ligne(malus, 1, "Activation aleatoire 8"), true);
    int projection = Ihm.ligne(effets, 1, "Projection d'energie");
    Ihm.presser(effets, projection, 1, 1);
    cocher(effets, projection, true);
    // Coming back to the flash attack brings back its chosen area and random activation, so the
    // other rows of both groups become locked.
    Ihm.presser(effets, flash, 1, 1);
    assertFalse(bonus.isCellEditable(Ihm.ligne(bonus, 1, "Aire d'effet cone"), 0));
    assertFalse(malus.isCellEditable(Ihm.ligne(malus, 1, "Activation aleatoire 9"), 0));
    // The chosen area stays editable so that it can be unticked.
    assertTrue(bonus.isCellEditable(Ihm.ligne(bonus, 1, "Aire d'effet boule"), 0));
  }

  @Test
  public void uneFlecheMontreLesModificateursDeLEffetNouvellementSelectionne() {
    JDialog f = ouvrirFSort();
    final JTable effets = Ihm.trouver(f, JTable.class, 0);
    JTable bonus = Ihm.trouver(f, JTable.class, 1);
    int flash = Ihm.ligne(effets, 1, "Attaque flash");
    Ihm.presser(effets, flash, 1, 1);
    cocher(effets, flash, true);
    cocher(bonus, Ihm.ligne(bonus, 1, "Perse armure"), true);
    // This assumes the row just below the flash attack holds another effect; it is selected and
    // ticked with no modifier.
    Ihm.presser(effets, flash + 1, 1, 1);
    cocher(effets, flash + 1, true);
    Ihm.presser(effets, flash, 1, 1);
    Ihm.edt(new Runnable() {
      public void run() {
        // A down arrow press and release dispatched on the event thread moves the selection one
        // row through the JTable key bindings.
        for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
          effets.dispatchEvent(new KeyEvent(effets, id, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        }
      }
    });
    assertEquals(flash + 1, effets.getSelectedRow());
    assertEquals(_s.lireDescriptionEffet((String) effets.getValueAt(flash + 1, 1)), texte(f));
    // Perse armure belongs to the flash attack, so it shows unticked for the newly selected
    // effect.
    assertEquals(Boolean.FALSE, bonus.getValueAt(Ihm.ligne(bonus, 1, "Perse armure"), 0));
  }

  @Test
  public void supprimerModificateursEtEffetMetLesCoutsAJour() {
    creerSort(_s, "Mixte", new String[][] {
        {"Projection d'energie", "Perse armure"},
        {"Attaque visant a tuer", "Etourdissement accru"}});
    Ihm.ouvrir(new Runnable() {
      public void run() {
        new FListeSorts(_s);
      }
    });
    _fenetre = Ihm.attendre("MAGIC FIGHT (LISTE SORTS)");
    // Table 0 lists the spells, table 1 the effects of the pressed spell and table 2 the modifiers
    // of the pressed effect, each found by name in column 0.
    JTable sorts = Ihm.trouver(_fenetre, JTable.class, 0);
    JTable effets = Ihm.trouver(_fenetre, JTable.class, 1);
    JTable modifs = Ihm.trouver(_fenetre, JTable.class, 2);
    Ihm.presser(sorts, 0, 0, 1);
    String[][] aSupprimer = {{"Projection d'energie", "Perse armure"}, {"Attaque visant a tuer", "Etourdissement accru"}};
    for (String[] m : aSupprimer) {
      Ihm.presser(effets, Ihm.ligne(effets, 0, m[0]), 0, 1);
      Ihm.presser(modifs, Ihm.ligne(modifs, 0, m[1]), 0, 1);
      // Removes the selected modifier from the selected effect.
      cliquerMenu("_itemModificateurs");
    }
    Sort sort = (Sort) _s.lireListeSortsJeu().get("Mixte");
    // 5 x 2 dice + 15 x 1 die, with no modifier left
    assertEquals(25, sort.lireCoutMinimal());
    assertEquals(25, sort.lireCoutActuel());
    Ihm.presser(effets, Ihm.ligne(effets, 0, "Attaque visant a tuer"), 0, 1);
    // Removes the selected effect; 25 - 15 leaves 10, the projection alone at 5 x 2 dice.
    cliquerMenu("_itemEffets");
    assertEquals(10, sort.lireCoutActuel());
    assertEquals(1, effets.getRowCount());
  }

  private void cliquerMenu(String nom) {
    // The item is read by field name from _fenetre, so a window must already be open.
    final JMenuItem item = (JMenuItem) Ihm.champ(_fenetre, nom);
    Ihm.edt(new Runnable() {
      public void run() {
        item.doClick();
      }
    });
  }

  @Test
  public void uneBibliothequeSauveeSeRecharge() throws Exception {
    creerSort(_s, "Eclair", new String[][] {{"Attaque flash", "Aire d'effet boule"}});
    creerSort(_s, "Mur", new String[][] {{"Armure", "Armure renforce"}});
    File dossier = java.nio.file.Files.createTempDirectory("sorts").toFile();
    // Saved under "biblio" and read back from "biblio.sort", so saving adds the .sort extension.
    _s.sauvegarderListeSorts(new File(dossier, "biblio").getPath());
    // Loading into a separate Systeme shows that the spells come from the file and not from
    // memory.
    final Systeme autre = new Systeme();
    autre.chargerListeSorts(new File(dossier, "biblio.sort").getPath());
    Ihm.ouvrir(new Runnable() {
      public void run() {
        new FListeSorts(autre);
      }
    });
    _fenetre = Ihm.attendre("MAGIC FIGHT (LISTE SORTS)");
    assertEquals(2, Ihm.trouver(_fenetre, JTable.class, 0).getRowCount());
    assertTrue(((Sort) autre.lireListeSortsJeu().get("Mur")).lireListeEffets().containsKey("Armure"));
  }

  /**
   * Any exception passes; the test does not check which one.
   */
  @Test(expected = Exception.class)
  public void unFichierQuiNEstPasUneBibliothequeEstRefuse() throws Exception {
    File f = File.createTempFile("faux", ".sort");
    FileOutputStream out = new FileOutputStream(f);
    out.write("pas une bibliotheque".getBytes());
    // Closed first so that all the bytes are written before loading.
    out.close();
    new Systeme().chargerListeSorts(f.getPath());
  }
}
