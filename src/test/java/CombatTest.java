/*
 * Casts spells in a started game, through the arena and its spell list or by calling Systeme's
 * effect methods directly. It then checks the characteristics, flags and damage report
 * (lireDegats) that each cast leaves behind. preparer creates ten single-effect spells, gives Ana
 * eight and Bob two, fixes the turn order and Ana's hit chance, and points Ana's three targeting
 * spells at Bob's effects. It then opens the arena, which fermer hides before reporting exceptions
 * from other threads. effet sets the dice of a spell's effect, so each test chooses the power of
 * its cast.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J12: spells cast in a game, and the effect rules of Systeme that they go through. */
public class CombatTest {

  /**
   * A fresh Systeme per test, as JUnit builds a new instance for each one.
   */
  private final Systeme _s = new Systeme();
  private FArene _arene;
  private Magicien _ana;
  private Magicien _bob;

  @Before
  public void preparer() {
    SortsTest.creerSort(_s, "Rayon", new String[][] {{"Projection d'energie"}});
    // Each inner array is one effect followed by its modifiers; armour piercing is checked by the
    // Structure test.
    SortsTest.creerSort(_s, "Perce", new String[][] {{"Attaque visant a tuer", "Penetre des armures"}});
    // The no-stun modifier is what keeps Etourdissement at 15 in the Doux test.
    SortsTest.creerSort(_s, "Doux", new String[][] {{"Projection d'energie", "Ne cause pas d'etourdissement"}});
    SortsTest.creerSort(_s, "Boule", new String[][] {{"Projection d'energie", "Aire d'effet boule"}});
    SortsTest.creerSort(_s, "Emprise", new String[][] {{"Controle mental"}});
    SortsTest.creerSort(_s, "Dissiper", new String[][] {{"Dissipation de pouvoir"}});
    SortsTest.creerSort(_s, "Annuler", new String[][] {{"Annulation de pouvoir"}});
    SortsTest.creerSort(_s, "Voler", new String[][] {{"Transfert de pouvoir"}});
    SortsTest.creerSort(_s, "Eclair", new String[][] {{"Attaque flash"}});
    // Bob's desolidification is the effect Dissiper aims at.
    SortsTest.creerSort(_s, "Vent", new String[][] {{"Desolidification physique"}});
    MagiciensTest.creerMagicien(_s, "Ana", "kame",
        "Rayon", "Perce", "Doux", "Boule", "Emprise", "Dissiper", "Annuler", "Voler");
    MagiciensTest.creerMagicien(_s, "Bob", "goku", "Eclair", "Vent");
    _ana = (Magicien) _s.lireMagiciens().get("Ana");
    _bob = (Magicien) _s.lireMagiciens().get("Bob");
    // Lowering Bob's Dexterite puts Ana first, as in AreneTest.
    AreneTest.car(_bob, "Dexterite").ecrireValeurEnCours(5);
    // Ana never misses
    AreneTest.car(_ana, "OCVP").ecrireValeurEnCours(50);
    // Dissiper aims at Bob's desolidification, while Annuler and Voler aim at his flash attack.
    effet(_ana, "Dissiper").ecrireEffetVise("Desolidification physique");
    effet(_ana, "Annuler").ecrireEffetVise("Attaque flash");
    effet(_ana, "Voler").ecrireEffetVise("Attaque flash");
    // The arena is open for every test, since some Systeme calls also update its widgets.
    _arene = AreneTest.commencer(_s);
  }

  @After
  public void fermer() {
    Ihm.cacher(_arene);
    Ihm.verifier();
  }

  /** The only effect of the magician's spell, with that many dice in use. */
  private static EffetDeBase effet(Magicien m, String sort, int des) {
    // Both the maximum and the dice in use are set to des, so the effect is cast with exactly that
    // many.
    EffetDeBase e = effet(m, sort);
    e.ecrireNbDesUtiliseMax(des);
    e.ecrireNbDesUtilise(des);
    return e;
  }

  private static EffetDeBase effet(Magicien m, String sort) {
    // Takes the first effect of the spell, which is its only one for every spell built here.
    return (EffetDeBase) ((Sort) m.lireListeSorts().get(sort)).lireListeEffets().elements().nextElement();
  }

  private static int valeur(Magicien m, String car) {
    // The current value, which the effects change, not the initial one.
    return AreneTest.car(m, car).lireValeurEnCours();
  }

  @Test
  public void unSortLanceSurUnMagicienLeBlesseEtDonneLeRapport() {
    // Rayon is set to 10 dice before its row is chosen in the list.
    effet(_ana, "Rayon", 10);
    Ihm.cliquer(_arene, "Attaque");
    JDialog sorts = Ihm.attendre("MAGIC FIGHT (LISTE SORTS)");
    JTable table = Ihm.trouver(sorts, JTable.class, 0);
    // A single click on the Rayon row selects the spell to attack with.
    Ihm.presser(table, Ihm.ligne(table, 0, "Rayon"), 0, 1);
    Ihm.cliquer(sorts, "Attaquer");
    Ihm.attendreQue(() -> Ihm.champ(_arene, "_nomSort") != null);
    // A left click on Bob's cell casts the selected spell at him.
    Ihm.cliquerCase(_arene, _bob.lireNbX(), _bob.lireNbY(), false);
    JDialog degats = Ihm.attendre("MAGIC FIGHT (LISTE DEGATS)");
    // Etourdissement 15 = (Structure + Constitution + Ego) / 2, less 10 dice against DE 2
    assertTrue(valeur(_bob, "Etourdissement") <= 7);
    JTextArea rapport = Ihm.trouver(degats, JTextArea.class, 0);
    // The report opens with the caster's name.
    assertTrue(rapport.getText().startsWith("Magicien : Ana\n"));
    assertTrue(rapport.getLineCount() > 5);
    Ihm.cacher(degats);
  }

  @Test
  public void laListeDesSortsMontreLesDesQuiSerontLances() {
    // The maximum is 2 but only 1 die is in use, so the list must show the dice in use.
    effet(_ana, "Rayon", 2).ecrireNbDesUtilise(1);
    Ihm.cliquer(_arene, "Attaque");
    JDialog sorts = Ihm.attendre("MAGIC FIGHT (LISTE SORTS)");
    JTable table = Ihm.trouver(sorts, JTable.class, 0);
    int rayon = Ihm.ligne(table, 0, "Rayon");
    // 5 points for the one die in use
    assertEquals(5, table.getValueAt(rayon, 1));
    // Selecting the row fills the second table, whose first row shows 1 die in column 2.
    Ihm.presser(table, rayon, 0, 1);
    assertEquals(1, Ihm.trouver(sorts, JTable.class, 1).getValueAt(0, 2));
    // Annuler closes the list without casting.
    Ihm.cliquer(sorts, "Annuler");
  }

  @Test
  public void laDissipationArreteLEffetLanceParLaCible() {
    // Bob is desolidified through Systeme, with no window involved.
    _s.desolPhys(_bob, effet(_bob, "Vent"));
    assertTrue(_bob.estDesolidifiePhys());
    // 60 dice always beat the 40 points of the effect
    assertTrue(_s.dissipationDePouvoir(_ana, _bob, effet(_ana, "Dissiper", 60)));
    assertFalse(_bob.estDesolidifiePhys());
    // The effect must no longer be marked as launched, not just have its flag cleared.
    assertFalse(_bob.effetEstLance("Desolidification physique"));
  }

  @Test
  public void unBlocageSeRelacheEtNeDonnePasLaMainSurLaCible() throws Exception {
    // 40 dice always beat Ego 10 + 20
    _s.controleMental(_ana, _bob, effet(_ana, "Emprise", 40), "Bloquer");
    assertTrue(_bob.estBloque());
    final String[] joueur = new String[1];
    // gererControleMag may block, so it runs on its own thread; if the thread has not finished
    // within 3 s, joueur stays null and the assertion fails.
    Thread t = new Thread(new Runnable() {
      public void run() {
        joueur[0] = _s.gererControleMag("Ana");
      }
    });
    t.start();
    t.join(3000);
    // The controller stays the player: blocking Bob does not hand Ana his turn.
    assertEquals("Ana", joueur[0]);
    // Ending Ana's control frees Bob.
    _s.arreterControleMental("Ana");
    assertFalse(_bob.estBloque());
    _s.controleMental(_ana, _bob, effet(_ana, "Emprise"), "Bloquer");
    // With Etourdissement at 0, the next attack handling knocks Ana out, which must also release
    // the block she holds on Bob.
    AreneTest.car(_ana, "Etourdissement").ecrireValeurEnCours(0);
    _s.gererEffetAttaque(_ana, 0);
    assertTrue(_ana.estKo());
    assertFalse(_bob.estBloque());
  }

  @Test
  public void uneActivationAleatoireReussieUseUneChargeEtDemandeDesDes() {
    // Chance has 2 charges and only fires on a 3d6 roll of at most 15.
    SortsTest.creerSort(_s, "Chance", new String[][] {{"Attaque flash", "Activation aleatoire 15", "Charges 2"}});
    EffetDeBase e = (EffetDeBase) ((Sort) _s.lireListeSortsJeu().get("Chance")).lireListeEffets().get("Attaque flash");
    // 3d6 passes 15 with a chance of 206 in 216
    boolean lance = false;
    // The loop stops at the first success; 40 failures in a row have a chance of (10/216)^40.
    for (int i = 0; i < 40 && !lance; i++) {
      lance = _s.peutLancerEffet(_ana, e);
    }
    assertTrue(lance);
    // One successful activation has used one charge.
    assertEquals(1, e.lireNbLancement());
    // With no dice in use, the effect cannot be launched at all.
    e.ecrireNbDesUtilise(0);
    assertFalse(_s.peutLancerEffet(_ana, e));
  }

  @Test
  public void lesDegatsQuiPercentLArmureSontRetiresDeLaStructure() {
    // An armour of 100 would stop ordinary damage, so any loss of Structure comes from the
    // piercing modifier.
    AreneTest.car(_bob, "DP").ecrireValeurArmure(100);
    _s.attaqueVisantATuer(_ana, _bob, effet(_ana, "Perce", 8), "DP");
    assertTrue(_s.lireDegats().contains("Presence Modificateur : Penetre des armures"));
    // Bob starts with Structure 10.
    assertTrue(valeur(_bob, "Structure") < 10);
  }

  @Test
  public void uneProjectionSansEtourdissementNeToucheQueLaStructure() {
    _s.projection(_ana, _bob, effet(_ana, "Doux", 10));
    // 15 is Bob's starting Etourdissement, so the no-stun projection leaves it untouched.
    assertEquals(15, valeur(_bob, "Etourdissement"));
  }

  @Test
  public void uneAnnulationPlusForteQueLEffetLAnnule() {
    // 30 dice against the 2 x 10 points of the flash
    _s.annulationDePouvoir(_ana, _bob, effet(_ana, "Annuler", 30));
    // The cancelled flash of Eclair is left with no dice available.
    assertEquals(0, effet(_bob, "Eclair").lireNbDesUtiliseMax());
  }

  @Test
  public void difficileAAnnulerNeDiviseQueLesPointsContreCetEffet() {
    SortsTest.creerSort(_s, "Dur", new String[][] {{"Attaque flash", "Difficile a annuler"}});
    // Bob gets his own copy of Dur, so he holds two flash attacks, only one of them hard to
    // cancel.
    _bob.lireListeSorts().put("Dur", ((Sort) _s.lireListeSortsJeu().get("Dur")).copierSort());
    _s.annulationDePouvoir(_ana, _bob, effet(_ana, "Annuler", 3));
    _s.transfertDePouvoir(_ana, _bob, effet(_ana, "Voler", 3));
    // The first potential value in the report comes from the cancellation and the second from the
    // transfer.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("potentiel : (\\d+)").matcher(_s.lireDegats());
    m.find();
    // On Eclair the real points equal the potential ones, so the hard-to-cancel division is
    // applied only against Dur.
    assertTrue(_s.lireDegats().contains("Sort cible touche: Eclair\nEffet cible touche: Attaque flash\nPts annulation reel : " + m.group(1) + "\n"));
    m.find();
    assertTrue(_s.lireDegats().contains("Pts transfert reel : " + m.group(1) + "\nSort cible touche: Eclair\n"));
  }

  @Test
  public void lesAttaquesPhysiquesNeTouchentPasUnDesolidifiePhysiqueEtMental() {
    // Bob is made both physically and mentally desolidified.
    _bob.ecrireDesolPhysMent(true);
    _s.attaqueVisantATuer(_ana, _bob, effet(_ana, "Perce", 8), "DP");
    _s.projection(_ana, _bob, effet(_ana, "Rayon", 10));
    // Structure 10 and Etourdissement 15 are Bob's starting values, so neither attack reached him.
    assertEquals(10, valeur(_bob, "Structure"));
    assertEquals(15, valeur(_bob, "Etourdissement"));
    assertTrue(_s.lireDegats().contains("Cet effet n'affecte pas les desolidifies"));
  }

  @Test
  public void unMagicienMortQuitteLeTerrainEtLaListe() {
    int x = _bob.lireNbX();
    int y = _bob.lireNbY();
    // Structure 0 makes Bob dead when the attack is handled.
    AreneTest.car(_bob, "Structure").ecrireValeurEnCours(0);
    // Run on the EDT because handling the death updates the arena's widgets.
    Ihm.edt(new Runnable() {
      public void run() {
        _s.gererEffetAttaque(_bob, 0);
      }
    });
    assertFalse(_s.lireMagiciens().containsKey("Bob"));
    assertNull(_s.caseEstOccupee(x, y));
    for (int i = 0; i < _arene._zoomPerso.getItemCount(); i++) {
      // Bob must also be gone from the arena's zoom list.
      assertFalse("Bob".equals(_arene._zoomPerso.getItemAt(i)));
    }
    assertEquals("Bob ne fait plus partie de ce monde", _arene._textDescription.getText());
  }

  @Test
  public void unTransfertBaisseLEffetViseDeFaconDefinitive() {
    _s.transfertDePouvoir(_ana, _bob, effet(_ana, "Voler", 30));
    // The transfer lowers Bob's initial dice, not only the dice in use.
    assertEquals(0, effet(_bob, "Eclair").lireNbDesInitial());
    _s.tourSuivant();
    // After the next turn the maximum is still 0, so the loss lasts.
    assertEquals(0, effet(_bob, "Eclair").lireNbDesUtiliseMax());
    assertTrue(_s.lireDegats().contains("Pts de transfert potentiel"));
  }

  @Test
  public void uneAireSurUneCaseVideToucheLeMagicienVoisin() {
    effet(_ana, "Boule", 15);
    final int x = _bob.lireNbX();
    // The cell two rows from Bob in his column, going down below row 60 and up otherwise, so it
    // stays on the board.
    final int y = _bob.lireNbY() < 60 ? _bob.lireNbY() + 2 : _bob.lireNbY() - 2;
    assertNull(_s.caseEstOccupee(x, y));
    Ihm.edt(new Runnable() {
      public void run() {
        // Casts Boule by name at the empty cell; run on the EDT because the cast touches the
        // arena.
        _s.lancerSort("Ana", "Boule", x, y);
      }
    });
    // The report lists Bob as hit by the area around the empty cell.
    assertTrue(_s.lireDegats().contains("Cible dans l'aire : Bob"));
    assertTrue(valeur(_bob, "Etourdissement") < 15);
  }
}
