/*
 * Builds magicians on a fresh Systeme, both by driving FMagic and its follow-up dialogs and by
 * calling Systeme directly. It checks generation points, characteristics, armour, the magician
 * list, and saving and loading files. AreneTest and CombatTest also use creerMagicien to set up
 * magicians without opening the creation windows; it buys each spell and then creates the
 * magician, who owns those spells. A window a test opens is kept in _fenetre, so fermer hides it
 * and then reports exceptions from other threads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** J6 to J9: magicians created in FMagic, their armour, the list, save and load. */
public class MagiciensTest {

  /**
   * A new Systeme per test, so magicians and spells never carry over between tests.
   */
  private final Systeme _s = new Systeme();
  /**
   * Stays null in tests that open no window or keep their dialog in a local variable.
   */
  private JDialog _fenetre;

  @After
  public void fermer() {
    if (_fenetre != null) {
      Ihm.cacher(_fenetre);
    }
    Ihm.verifier();
  }

  /** A magician who bought the given spells, as FMagic and FCreerMag make it. */
  static void creerMagicien(Systeme s, String nom, String apparence, String... sorts) {
    // Each spell must already be in the game, as made by SortsTest.creerSort, before it can be
    // bought.
    for (String sort : sorts) {
      s.acheterSort(sort);
    }
    s.creerMagicien(nom, apparence);
  }

  private static int car(Magicien m, String nom) {
    // Reads the initial value, which the Force and DP checks below depend on.
    return ((Caracteristique) m.lireListeCaracteristiques().get(nom)).lireValeurInitial();
  }

  @Test
  public void unMagicienEstCreeAvecSesCaracteristiquesEtSesSorts() {
    SortsTest.creerSort(_s, "Eclair", new String[][] {{"Attaque flash"}});
    Ihm.ouvrir(new Runnable() {
      public void run() {
        new FMagic(_s);
      }
    });
    _fenetre = Ihm.attendre("MAGIC FIGHT (CREER MAGICIEN)");
    JLabel total = (JLabel) Ihm.champ(_fenetre, "_labelTotal");
    JTable car = (JTable) Ihm.champ(_fenetre, "_tableCarMag");
    JTable achat = (JTable) Ihm.champ(_fenetre, "_tableSortsDispo");
    JTable selection = (JTable) Ihm.champ(_fenetre, "_tableSortsMag");
    JTable des = (JTable) Ihm.champ(_fenetre, "_tableEffets");
    // A click in column 4 of the Force row raises Force by 1, costing 1 point: 250 becomes 249.
    Ihm.presser(car, Ihm.ligne(car, 0, "Force"), 4, 1);
    assertEquals("249", total.getText());
    // A double click on the first available spell buys it for 20 points, from 249 to 229.
    Ihm.presser(achat, 0, 0, 2);
    // 10 x 2 dice
    assertEquals("229", total.getText());
    Ihm.presser(selection, 0, 0, 1);
    // Column 4 of the effect's row adds a die for 10 points, from 229 to 219, giving 3 dice
    // instead of 2.
    Ihm.presser(des, 0, 4, 1);
    assertEquals("219", total.getText());
    // Creer opens the naming dialog.
    Ihm.cliquer(_fenetre, "Creer");
    JDialog creer = Ihm.attendre("MAGIC FIGHT (CREER MAG)");
    ((JTextField) Ihm.champ(creer, "_textNomMag")).setText("Merlin");
    Ihm.cliquer(creer, "Creer");
    JDialog sauver = Ihm.attendre("MAGIC FIGHT (SAUVER LISTE MAGS)");
    // NON declines saving the list of magicians.
    Ihm.cliquer(sauver, "NON");
    JDialog suivant = Ihm.attendre("MAGIC FIGHT (CREER MAG SUPPLEMENTAIRE)");
    // OUI asks for another magician, so the points return to 250 for the next one.
    Ihm.cliquer(suivant, "OUI");
    Ihm.fermee(suivant);
    // The total is reset only after the dialog closes, so the test waits for it.
    Ihm.attendreQue(() -> "250".equals(total.getText()));
    assertEquals("250", total.getText());
    Magicien m = (Magicien) _s.lireMagiciens().get("Merlin");
    assertEquals(11, car(m, "Force"));
    Sort eclair = (Sort) m.lireListeSorts().get("Eclair");
    assertEquals(3, ((EffetDeBase) eclair.lireListeEffets().get("Attaque flash")).lireNbDesInitial());
  }

  @Test
  public void baisserUneCaracteristiqueANulNeRendPasDePoints() {
    // Presence 9 gives DF 0
    _s.modifierCaracteristique("Presence", -1);
    int points = _s.lirePtsDeGenerationEnCours();
    // DF is already 0, so lowering it leaves it at 0 and gives back no points.
    _s.modifierCaracteristique("DF", -1);
    assertEquals(points, _s.lirePtsDeGenerationEnCours());
    assertEquals(0, _s.lireValeurCaracteristique("DF"));
  }

  @Test
  public void acheterUnTransfertDemandeLEffetVise() {
    SortsTest.creerSort(_s, "Voler", new String[][] {{"Transfert de pouvoir"}});
    Ihm.ouvrir(new Runnable() {
      public void run() {
        new FMagic(_s);
      }
    });
    _fenetre = Ihm.attendre("MAGIC FIGHT (CREER MAGICIEN)");
    // A double click buys Voler, which opens the dialog for choosing the effect to transfer.
    Ihm.presser((JTable) Ihm.champ(_fenetre, "_tableSortsDispo"), 0, 0, 2);
    JDialog choix = Ihm.attendre("MAGIC FIGHT (EFFETS A TRANSFERER)");
    JTable effets = Ihm.trouver(choix, JTable.class, 0);
    Ihm.presser(effets, Ihm.ligne(effets, 0, "Attaque mentale"), 0, 1);
    Ihm.cliquer(choix, "Fermer");
    Ihm.fermee(choix);
    Sort voler = (Sort) _s.lireSortsAchetes().get("Voler");
    EffetDeBase transfert = (EffetDeBase) voler.lireListeEffets().get("Transfert de pouvoir");
    // The target effect is written after the dialog closes, so the test waits for it.
    Ihm.attendreQue(() -> transfert.lireEffetVise() != null);
    assertEquals("Attaque mentale", transfert.lireEffetVise());
  }

  @Test
  public void lesPointsDArmureVontALArmureEtNonAuxDefenses() {
    SortsTest.creerSort(_s, "Mur", new String[][] {{"Armure", "Armure renforce"}});
    Ihm.ouvrir(new Runnable() {
      public void run() {
        // Run on the opener thread because buying the armour opens the modal armour-type dialog.
        creerMagicien(_s, "Golem", "gohan", "Mur");
      }
    });
    JDialog armure = Ihm.attendre("MAGIC FIGHT (TYPE ARMURE)");
    JTable table = Ihm.trouver(armure, JTable.class, 0);
    assertEquals(0, table.getValueAt(0, 2));
    assertTrue(((ImageIcon) table.getValueAt(0, 3)).getIconWidth() > 0);
    Ihm.presser(table, 0, 3, 1);
    // Two clicks in column 3 move both armour points, so the points label reaches 0.
    Ihm.presser(table, 0, 3, 1);
    assertEquals("0", ((JLabel) Ihm.champ(armure, "_labelPoints")).getText());
    Ihm.cliquer(armure, "Fermer");
    Ihm.fermee(armure);
    // The magician is only added once the armour dialog closes.
    Ihm.attendreQue(() -> _s.lireMagiciens().containsKey("Golem"));
    Magicien m = (Magicien) _s.lireMagiciens().get("Golem");
    Caracteristique dp = (Caracteristique) m.lireListeCaracteristiques().get("DP");
    // The 2 bought points go to DP's armour value, while its initial value stays derived from
    // Force.
    assertEquals(2, dp.lireValeurArmure());
    // Force 10 / 5
    assertEquals(2, dp.lireValeurInitial());
    // The reinforced modifier of Mur shows on the magician.
    assertTrue(m.possedeArmureRenforcee());
  }

  @Test
  public void laListeMontreChaqueMagicien() {
    SortsTest.creerSort(_s, "Eclair", new String[][] {{"Attaque flash"}});
    SortsTest.creerSort(_s, "Rayon", new String[][] {{"Projection d'energie"}});
    creerMagicien(_s, "Merlin", "kame", "Eclair");
    creerMagicien(_s, "Morgane", "goku", "Rayon");
    Ihm.ouvrir(new Runnable() {
      public void run() {
        new FListeMags(_s);
      }
    });
    _fenetre = Ihm.attendre("MAGIC FIGHT (LISTE DES MAGICIENS)");
    JTable mags = (JTable) Ihm.champ(_fenetre, "_tableListeMag");
    JTable sorts = (JTable) Ihm.champ(_fenetre, "_tableSortsMag");
    JTable effets = (JTable) Ihm.champ(_fenetre, "_tableEffets");
    assertEquals(2, mags.getRowCount());
    // Selecting Morgane's row shows her name, her spells and the effects of the first spell.
    Ihm.presser(mags, Ihm.ligne(mags, 0, "Morgane"), 0, 1);
    assertEquals("Morgane", ((JLabel) Ihm.champ(_fenetre, "_titreMagicien")).getText());
    assertEquals("Rayon", sorts.getValueAt(0, 0));
    assertEquals("Projection d'energie", effets.getValueAt(0, 0));
  }

  @Test
  public void desMagiciensSauvesSeRechargent() throws Exception {
    SortsTest.creerSort(_s, "Eclair", new String[][] {{"Attaque flash"}});
    creerMagicien(_s, "Merlin", "kame", "Eclair");
    creerMagicien(_s, "Viviane", "goten", "Eclair");
    // A temporary directory keeps the saved files out of the project.
    File dossier = java.nio.file.Files.createTempDirectory("mags").toFile();
    // Saving under "equipe" writes the file "equipe.magic", which is the name loaded below.
    _s.sauvegarderMagiciens(new File(dossier, "equipe").getPath());
    // A second Systeme proves the magicians come back from the file, not from memory.
    Systeme autre = new Systeme();
    autre.chargerMagiciens(new File(dossier, "equipe.magic").getPath());
    assertEquals(2, autre.lireMagiciens().size());
    assertEquals("goten", ((Magicien) autre.lireMagiciens().get("Viviane")).lireApparence());

    _s.sauvegarderListeSorts(new File(dossier, "biblio").getPath());
    Systeme vide = new Systeme();
    try {
      // A spell library saved as "biblio.sort" is read as magicians and rejected with a
      // ClassCastException.
      vide.chargerMagiciens(new File(dossier, "biblio.sort").getPath());
      fail("a spell library is not a magicians file");
    } catch (ClassCastException refus) {
      // The failed load adds no magicians.
      assertTrue(vide.lireMagiciens().isEmpty());
    }
  }
}
