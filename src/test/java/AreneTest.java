/*
 * Plays a two-magician game on the arena window through the clicks a player makes, then checks
 * both the Systeme state and what the window's labels show. Before each test, preparer builds one
 * spell and two magicians on a fresh Systeme. commencer opens the obstacle dialog and then the
 * arena on a background thread, and returns once the canvas has painted. fermer hides the arena
 * and then fails on any exception thrown on another thread. mag, car and texte read magicians,
 * characteristics and private window fields by name, so each assertion compares what the player
 * would see.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J10, J11, J13 to J16: a game on the arena, played through FArene's buttons and clicks. */
public class AreneTest {

  /**
   * JUnit makes a new instance for each test, so every test starts from its own empty Systeme.
   */
  final Systeme _s = new Systeme();
  /**
   * Stays null if commencer fails before returning, which is why fermer checks it before hiding.
   */
  FArene _arene;

  @Before
  public void preparer() {
    // The spell is created first because creerMagicien buys each named spell before creating the
    // magician.
    SortsTest.creerSort(_s, "Eclair", new String[][] {{"Attaque flash"}});
    MagiciensTest.creerMagicien(_s, "Ana", "kame", "Eclair");
    MagiciensTest.creerMagicien(_s, "Bob", "goku", "Eclair");
    // Ana is faster to react, so she always plays first in a segment
    car(mag("Bob"), "Dexterite").ecrireValeurEnCours(5);
  }

  @After
  public void fermer() {
    if (_arene != null) {
      // Hiding the modal arena ends its constructor on the opener thread; verifier then also
      // catches exceptions raised while it closes.
      Ihm.cacher(_arene);
    }
    Ihm.verifier();
  }

  /** Commencer la Partie: FChoixObstacle, then the arena. */
  static FArene commencer(final Systeme s) {
    // Each window is modal and blocks in its constructor, so both run on a daemon thread, and
    // FArene is only built once FChoixObstacle returns after OK.
    Ihm.ouvrir(new Runnable() {
      public void run() {
        new FChoixObstacle(s);
        new FArene(s);
      }
    });
    // Dialogs are matched by title prefix among the showing windows.
    JDialog obstacles = Ihm.attendre("MAGIC FIGHT (CHOIX OBSTACLE)");
    Ihm.cliquer(obstacles, "OK");
    // attendre returns a JDialog, so the cast only holds because the arena window is one.
    FArene arene = (FArene) Ihm.attendre("MAGIC FIGHT (JOUER)");
    // A player acts once the arena is drawn: the canvas makes its buffer on its first paint.
    Ihm.attendreQue(() -> Ihm.champ(arene._canvasArene, "_imgTampon") != null);
    return arene;
  }

  Magicien mag(String nom) {
    // Returns null for a name not in the game, such as a magician removed after dying.
    return (Magicien) _s.lireMagiciens().get(nom);
  }

  static Caracteristique car(Magicien m, String nom) {
    // Returns the Caracteristique itself, so tests can both read and write its current value;
    // CombatTest reuses it.
    return (Caracteristique) m.lireListeCaracteristiques().get(nom);
  }

  String texte(String champ) {
    Object o = Ihm.champ(_arene, champ);
    // Accepts only a JLabel or a JTextField field; any other type fails the cast.
    return o instanceof JLabel ? ((JLabel) o).getText() : ((JTextField) o).getText();
  }

  @Test
  public void unePartieCommenceAvecLesMagiciensPlaces() {
    _arene = commencer(_s);
    assertEquals("Ana", texte("_labelNomMag"));
    assertEquals("0", texte("_labelTour"));
    // The game opens on segment 12 of turn 0, the segment where speed 2 plays, with Ana first.
    assertEquals("12", texte("_labelSegment"));
    for (String nom : new String[] {"Ana", "Bob"}) {
      // caseEstOccupee gives the name of the magician on a cell, so each magician must stand where
      // its own coordinates say.
      assertEquals(nom, _s.caseEstOccupee(mag(nom).lireNbX(), mag(nom).lireNbY()));
    }
  }

  @Test
  public void unDeplacementAPorteeEstFaitEtUnTropLointainRefuse() {
    _arene = commencer(_s);
    int x = mag("Ana").lireNbX();
    int y = mag("Ana").lireNbY();
    // Cells in a column are two rows apart, so a step of 2 stays in the same column; it goes down
    // from rows below 60 and up otherwise, keeping the target on the board (y 58 gives 60, y 70
    // gives 68).
    int pas = y < 60 ? 2 : -2;
    Ihm.cliquer(_arene, "Deplacement");
    Ihm.cliquerCase(_arene, x, y + pas, false);
    assertEquals(y + pas, mag("Ana").lireNbY());
    assertEquals("Ana", _s.caseEstOccupee(x, y + pas));
    Ihm.cliquer(_arene, "Deplacement");
    // The target is 12 more steps beyond the new position, 24 rows away, which must be refused,
    // leaving Ana where the first move put her.
    Ihm.cliquerCase(_arene, x, y + pas + 12 * pas, false);
    assertEquals(y + pas, mag("Ana").lireNbY());
    assertEquals("Deplacement impossible : la cible est trop loin ou non visible", texte("_textDescription"));
  }

  @Test
  public void laRecuperationEstRefuseeApresUneAction() {
    _arene = commencer(_s);
    int x = mag("Ana").lireNbX();
    int y = mag("Ana").lireNbY();
    Ihm.cliquer(_arene, "Deplacement");
    Ihm.cliquerCase(_arene, x, y < 60 ? y + 2 : y - 2, false);
    // The move above already counts as Ana's action for this phase.
    Ihm.cliquer(_arene, "Recuperation");
    assertEquals("Recuperation impossible : vous avez deja effectue une action", texte("_textDescription"));
    assertFalse(mag("Ana").recupere());
    Ihm.cliquer(_arene, "Terminer");
    assertEquals("Bob", texte("_labelNomMag"));
    // Endurance is set low so the gain shows: 5 plus the recovery of 4 gives 9.
    car(mag("Bob"), "Endurance").ecrireValeurEnCours(5);
    Ihm.cliquer(_arene, "Recuperation");
    assertTrue(mag("Bob").recupere());
    // Recuperation 4: (Force 10 + Constitution 10) / 5
    assertEquals(9, car(mag("Bob"), "Endurance").lireValeurEnCours());
    // After recovering, Bob is locked out of every other action in this phase.
    assertEquals("Bob est en phase de recuperation et ne peut plus effectuer aucune autre action", texte("_textDescription"));
  }

  @Test
  public void unClicDroitMontreLesCaracteristiquesDuMagicien() {
    _arene = commencer(_s);
    // true sends a right click whose popup trigger comes with the press, as on Linux.
    Ihm.cliquerCase(_arene, mag("Bob").lireNbX(), mag("Bob").lireNbY(), true);
    JDialog liste = Ihm.attendre("MAGIC FIGHT (LISTE CARACTERISTIQUES)");
    // _nomMag holds the magician's name as a String, compared directly.
    assertEquals("Bob", Ihm.champ(liste, "_nomMag"));
    Ihm.cacher(liste);
  }

  @Test
  public void ailleursQueSousLinuxLeClicDroitRelacheMontreAussiLesCaracteristiques() {
    // fonts and toolkit are set up under the real system name before the arena reads another
    new JLabel("x").getPreferredSize();
    // The real name is restored in finally so later tests see it even if commencer fails.
    String os = System.getProperty("os.name");
    // The fake name is set only while the arena is built, where it reads os.name.
    System.setProperty("os.name", "Mac OS X");
    try {
      _arene = commencer(_s);
    } finally {
      System.setProperty("os.name", os);
    }
    // in move mode, a right click released without the popup trigger, as such a system gives it
    Ihm.cliquer(_arene, "Deplacement");
    // With droit true, the release carries no popup trigger here, so only the release path can
    // open the list.
    Ihm.cliquerCase(_arene, mag("Bob").lireNbX(), mag("Bob").lireNbY(), true);
    JDialog liste = Ihm.attendre("MAGIC FIGHT (LISTE CARACTERISTIQUES)");
    assertEquals("Bob", Ihm.champ(liste, "_nomMag"));
    Ihm.cacher(liste);
  }

  @Test
  public void terminerPasseAuMagicienSuivantPuisAuSegmentEtAuTourSuivants() {
    _arene = commencer(_s);
    // Ana ends her phase and Bob plays in the same segment.
    Ihm.cliquer(_arene, "Terminer");
    assertEquals("Bob", texte("_labelNomMag"));
    // Bob ends the last phase of segment 12, so the turn moves to 1 and the next segment with a
    // player is 6.
    Ihm.cliquer(_arene, "Terminer");
    // speed 2 plays in segments 6 and 12 only
    assertEquals("Ana", texte("_labelNomMag"));
    assertEquals("1", texte("_labelTour"));
    assertEquals("6", texte("_labelSegment"));
  }

  @Test
  public void unMagicienEtourdiRejoueApresAvoirPerduUnePhase() {
    _arene = commencer(_s);
    // The stunned Bob loses his phase in segment 12, so the first Terminer goes straight to
    // segment 6.
    mag("Bob").etourdit(true);
    Ihm.cliquer(_arene, "Terminer");
    assertEquals("6", texte("_labelSegment"));
    Ihm.cliquer(_arene, "Terminer");
    // Bob plays again in segment 6 once the lost phase has cleared his stun.
    assertEquals("Bob", texte("_labelNomMag"));
    assertFalse(mag("Bob").estEtourdit());
  }

  @Test
  public void lEnduranceAfficheeSuitLeCoutDUnEffetContinuMaintenu() {
    Sort eclair = (Sort) mag("Bob").lireListeSorts().get("Eclair");
    // 10 x 2 dice, so 2 Endurance a phase
    mag("Bob").lancerEffetContinu((EffetDeBase) eclair.lireListeEffets().get("Attaque flash"));
    _arene = commencer(_s);
    // Passing to Bob opens his continuous-effects dialog.
    Ihm.cliquer(_arene, "Terminer");
    JDialog continus = Ihm.attendre("MAGIC FIGHT (EFFETS CONTINUS)");
    // Ticking the first cell keeps the first effect going, so its cost is paid: Endurance drops by
    // 2 to 18.
    Ihm.trouver(continus, javax.swing.JTable.class, 0).setValueAt(Boolean.TRUE, 0, 0);
    Ihm.cliquer(continus, "Fermer");
    Ihm.fermee(continus);
    // The arena updates the label only after the dialog closes, so the test waits for it.
    Ihm.attendreQue(() -> "18".equals(texte("_labelEndur")));
    assertEquals(18, car(mag("Bob"), "Endurance").lireValeurEnCours());
    assertEquals("18", texte("_labelEndur"));
  }

  @Test
  public void terminerQuitteLeModeAttaque() {
    SortsTest.creerSort(_s, "Rayon", new String[][] {{"Projection d'energie"}});
    // Same steps as MagiciensTest.creerMagicien, buying Rayon for Cid.
    _s.acheterSort("Rayon");
    _s.creerMagicien("Cid", "gohan");
    // Dexterite 20 puts Cid ahead of Ana in the turn order.
    car(mag("Cid"), "Dexterite").ecrireValeurEnCours(20);
    _arene = commencer(_s);
    assertEquals("Cid", texte("_labelNomMag"));
    Ihm.cliquer(_arene, "Attaque");
    JDialog sorts = Ihm.attendre("MAGIC FIGHT (LISTE SORTS)");
    Ihm.cliquer(sorts, "Attaquer");
    // _nomSort is set once the spell list closes and the arena enters attack mode.
    Ihm.attendreQue(() -> Ihm.champ(_arene, "_nomSort") != null);
    Ihm.cliquer(_arene, "Terminer");
    assertEquals("Ana", texte("_labelNomMag"));
    // Now that Ana plays, a left click on Bob would cast the spell if attack mode had survived
    // Terminer.
    Ihm.cliquerCase(_arene, mag("Bob").lireNbX(), mag("Bob").lireNbY(), false);
    // An empty damage report shows that no spell was cast.
    assertEquals("", _s.lireDegats());
  }

  @Test
  public void apresRetourUneNouvellePartieRepartDUnTerrainPropre() {
    _arene = commencer(_s);
    int yAna = mag("Ana").lireNbY();
    Ihm.cliquer(_arene, "Deplacement");
    Ihm.cliquerCase(_arene, mag("Ana").lireNbX(), yAna < 60 ? yAna + 2 : yAna - 2, false);
    // Retour closes the arena and leaves the game.
    Ihm.cliquer(_arene, "Retour");
    Ihm.fermee(_arene);
    // Reassigned so fermer hides the new arena, not the closed one.
    _arene = commencer(_s);
    int occupees = 0;
    for (int x = 0; x < 40; x++) {
      // Only cells whose row has the same parity as the column exist, so each column is walked in
      // steps of 2 from x % 2.
      for (int y = x % 2; y < 80; y += 2) {
        String nom = _s.caseEstOccupee(x, y);
        if (nom != null) {
          occupees++;
          assertEquals(x, mag(nom).lireNbX());
          assertEquals(y, mag(nom).lireNbY());
        }
      }
    }
    // Exactly two occupied cells means the cell Ana moved to in the first game was cleared.
    assertEquals(2, occupees);
    assertEquals("Ana", texte("_labelNomMag"));
    // the move made in the game left behind does not count in the new one
    Ihm.cliquer(_arene, "Recuperation");
    assertTrue(mag("Ana").recupere());
    // Ana's phase ends normally and Bob's follows, as at the start of a fresh game.
    Ihm.cliquer(_arene, "Terminer");
    assertEquals("Bob", texte("_labelNomMag"));
  }
}
