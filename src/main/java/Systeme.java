/*
 * Runs the rules of a turn-based duel between magicians on a 40 by 40 grid of cells. It covers
 * spell design from base effects and modifiers, character building against a 250-point budget,
 * scheduling by speed, movement, line of sight, combat and file save and load. All game data sits
 * in Hashtables keyed by name, and the creation screens and the arena both call into this one
 * object. Building a character runs ajouterEffet, ajouterModificateur and creerSort, then
 * acheterSort, affecterNbDesInitial and modifierCaracteristique, and creerMagicien commits the
 * result. A game needs setArene, ecrireNiveauObstacles, initObstacles and placerMagiciens before
 * commencerPartie, because play methods dereference _farene, _obstacles and _casesOccupees. Play
 * then moves through actionJoueurTerminee, segmentSuivant and tourSuivant, and each lancerSort
 * rebuilds the combat log that lireDegats returns.
 */
import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;

public class Systeme {
   /**
    * _tour counts turns and only tourSuivant raises it. _segment runs from 1 to 12 and starts at
    * 12, so commencerPartie plays segment 12 first and the next segmentSuivant wraps it to segment
    * 1 of a new turn. _distance adds up the squares moved during the current phase and is reset
    * when the action ends. _ptsDeGenerationEnCours is the budget left for the character being
    * built. _nivObstacles is the percent chance that a cell holds an obstacle.
    */
   private int _tour, _segment, _distance, _ptsDeGenerationEnCours, _nivObstacles;
   /**
    * The combat log text for the current cast. lancerSort empties it, each resolution step appends
    * to it, and lireDegats hands it out.
    */
   private String _chaineDegats;
   /**
    * _attaque marks that the current player has attacked this phase; only attaquer sets it true.
    * It blocks further movement, recovery and a second spell. _anime and _touche are set while a
    * spell is resolved and pick the value lancerSort returns.
    */
   private boolean _attaque, _anime, _touche;
   /**
    * The area code of the last resolved effect: 0 for none, 2 for boule, 3 for ligne, 4 for cone,
    * as typeAireEffet computes it.
    */
   private int _aire;
   /**
    * Each table is keyed by name. _sorts is the spell catalogue and _sortsAchetes holds the spells
    * bought for the character in progress. _effetsDeBaseSelectionnes holds copies of base effects
    * for the spell being designed. _caracteristiques is the stat sheet of the character in
    * progress; creerMagicien replaces it with a fresh sheet.
    */
   private Hashtable _magiciens, _sorts, _sortsAchetes, _effetsDeBase, _modificateurs, _effetsDeBaseSelectionnes, _caracteristiques;
   /**
    * _nomsPersonnages and _personnages are parallel vectors of appearance names and their images
    * and always share indices. _magiciensActifs lists the magicians who act in the current
    * segment, sorted by falling Dexterite.
    */
   private Vector _nomsPersonnages, _personnages, _magiciensActifs;
   /**
    * Name arrays handed to the screens. Their sizes come from the NB constants, so adding an entry
    * also means raising the matching constant.
    */
   private String[] _listeNomsEffets, _listeNomsEffetsAnnuler, _listeNomsEffetsDissiper, _listeNomsBonus, _listeNomsMalus, _listeNomsCaracteristiques;
   /**
    * _vitesse[speed - 1][segment - 1] is true when a magician of that speed acts in that segment.
    * _obstacles[x][row] stays null until initObstacles runs, and its row uses the folded index
    * from decalageCase.
    */
   private boolean[][] _vitesse, _obstacles;
   /**
    * The name of the magician standing in each cell, or null if the cell is empty. It is indexed
    * like _obstacles, with the row folded by decalageCase.
    */
   private String[][] _casesOccupees;
   /**
    * The arena window. It is null until setArene is called, and most play methods call it without
    * a check.
    */
   private FArene _farene;
   /**
    * The position of the current player in _magiciensActifs. It is -1 before the first choice of a
    * segment, and choisirProchainJoueur raises it by one per call.
    */
   private int _indiceMagiciensActifs;

   /**
    * NBSEGMENTS is the number of segments in a turn and also the highest speed. NBCASES is the
    * grid size. DEFENSECASE serves both as the number of dice in a to-hit roll and as the defence
    * of an empty cell. PTSDEGENERATION is the starting creation budget.
    */
   private static final int NBSEGMENTS = 12, NBCASES = 40, DEFENSECASE = 3, PTSDEGENERATION = 250;
   /**
    * DEPLACEMENTMAX caps the distance moved in one phase. DES is the number of faces on a die. A
    * to-hit total must reach TOUCHE. NBCARACTERISTIQUE and NBEFFET size the name arrays.
    */
   private static final int DEPLACEMENTMAX = 5, DES = 6, TOUCHE = 11, NBCARACTERISTIQUE = 19, NBEFFET = 14;
   /**
    * These counts must equal the number of entries that the init methods write into each array.
    * RETOURPTS is the number of active points a cancelled effect regains each turn. NB_PERSONNAGE
    * is the number of appearances loaded.
    */
   private static final int NBEFFETANNULER = 9, NBEFFETDISSIPER = 3, NBBONUS=13, NBMALUS=16, RETOURPTS=5, NB_PERSONNAGE=10;



   /**
    * The build order matters: repercuterModification inside initCaracteristiques reads the primary
    * stats put just before it. _obstacles is left null here, so initObstacles must run before any
    * placement, movement or sight check.
    */
   public Systeme(){
      _tour = 0;
      _segment = NBSEGMENTS;
      _distance = 0;
      _ptsDeGenerationEnCours = PTSDEGENERATION;
      _nivObstacles = 0;
      _chaineDegats = "";
      _attaque = false;
      _magiciens = new Hashtable();
      _sorts = new Hashtable();
      _sortsAchetes = new Hashtable();
      _effetsDeBase = new Hashtable();
      _modificateurs = new Hashtable();
      _effetsDeBaseSelectionnes = new Hashtable();
      _casesOccupees = new String[NBCASES][NBCASES];
      _magiciensActifs = new Vector(0, 1);
      _indiceMagiciensActifs= -1;
      _farene = null;
      initEffetsDeBase();
      initModificateurs();
      initCaracteristiques();
      initVitesse();
      initPersonnages();

      _anime = false;
      _touche = false;
      _aire = 0;
   }






   /**
    * Buys a catalogue spell for the character in progress. The budget must cover the spell's
    * minimal cost, and a spell already bought is refused. The spell stored is the one returned by
    * copierSort, not the catalogue entry, so dice set later are kept on the bought spell. The name
    * must exist in _sorts.
    */
   public boolean acheterSort(String nom){
      if ((_ptsDeGenerationEnCours >= ((Sort)_sorts.get(nom)).lireCoutMinimal()) && !_sortsAchetes.containsKey(nom)){
         _sortsAchetes.put(nom, ((Sort)_sorts.get(nom)).copierSort());
         // The cost is read back from _sortsAchetes, and calculerPtsActifsInitiaux also looks the
         // spell up there, so the put has to come first.
         _ptsDeGenerationEnCours -= ((Sort)_sortsAchetes.get(nom)).lireCoutMinimal();
         calculerPtsActifsInitiaux(nom);
         return true;
      }
      return false;
   }




   // passe la main au prochain magicien actif du segment
   public void actionJoueurTerminee(){
      Magicien magTmp;
      String next, nomJoueur1, nomJoueur2;
      // Resetting these values gives the next player a fresh phase: up to DEPLACEMENTMAX squares
      // of movement and one spell.
      _attaque = false;
      _distance = 0;
      next  = choisirProchainJoueur(); // renvoie "" ou un nom de magicien
      // choisirProchainJoueur returns the empty literal once every active magician of the segment
      // has had a turn.
      if (next == ""){
         // on a joue tous les joueurs de la liste, il faut passer au segment suivant
         segmentSuivant();
      }
      else{
         magTmp = ((Magicien)_magiciens.get(next));
         // A magician killed earlier in the segment has been removed from _magiciens but can still
         // be listed in _magiciensActifs, so the lookup can return null. That name is skipped.
         if (magTmp == null){
            // le magicien n'existe plus : on passe au joueur suivant
            actionJoueurTerminee();
         }
         else if (magTmp.estBloque() || magTmp.estControle() || magTmp.estEtourdit() || magTmp.estKo()){
            // le joueur est bloque, controle, etourdit ou ko : on avance au joueur suivant
            // l'etourdissement ne coute que cette phase
            magTmp.etourdit(false);
            // The recursion keeps going until it finds a player who can act, or until the list
            // runs out and segmentSuivant takes over.
            actionJoueurTerminee();
         }
         else{
            // The order is: show the player, then charge endurance for continuous effects, then
            // offer control of a dominated magician. The chain follows at most two levels of
            // control.
            rafraichirInfosMag(next);
            gererEffetContinu(next);
            // traiter les cas de blocage ou de controle mental
            nomJoueur1 = gererControleMag(next);
            if (! nomJoueur1.equals(next)){
               // le joueur est controle par un autre joueur
               // on le traite
               rafraichirInfosMag(nomJoueur1);
               gererEffetContinu(nomJoueur1);
               // traiter le cas du deuxième controle mental
               nomJoueur2 = gererControleMag(nomJoueur1);
               if (! nomJoueur2.equals(nomJoueur1)){
                  // le joueur est controle par un autre joueur
                  // on le traite
                  rafraichirInfosMag(nomJoueur2);
                  gererEffetContinu(nomJoueur2);
               }
            }
         }
      }
   }






   /**
    * Changes the dice a magician spends on one effect during combat. Any count from 0 to
    * lireNbDesUtiliseMax is accepted, and other values are ignored. The spell's current active
    * points are then recomputed, and lancerSort turns them into an endurance cost: 45 points cost
    * round(4.5) = 5 endurance.
    */
   public void affecterNbDesCombat(String nomMagicien, String nomSort, String nomEffet, int nbDes){
      Magicien magTmp = (Magicien)_magiciens.get(nomMagicien);
      Sort sortTmp = (Sort)magTmp.lireListeSorts().get(nomSort);
      EffetDeBase effetDeBaseTmp = (EffetDeBase)sortTmp.lireListeEffets().get(nomEffet);
      if ((nbDes >= 0) && (nbDes <= effetDeBaseTmp.lireNbDesUtiliseMax())){
         effetDeBaseTmp.ecrireNbDesUtilise(nbDes);
         calculerPtsActifsEnCours(nomMagicien, nomSort);
      }
   }






   // affecte un nombre de dé à un effet d'un sort déjà achete
   // decompte les pts actifs et ecrit les nouveaux dans le sort
   public void affecterNbDesInitial(String nomSort, String nomEffet, int nbDes){
      Sort sortTmp = (Sort)_sortsAchetes.get(nomSort);
      EffetDeBase effetDeBaseTmp = (EffetDeBase)sortTmp.lireListeEffets().get(nomEffet);
      int cout;
      // Two cases pass. A decrease must stay at or above the effect's minimum and be strictly
      // below the current count. An increase is allowed only if the budget covers the added dice
      // at lireCoutFinal each. Asking for the current count passes neither case and does nothing.
      if (((nbDes >= effetDeBaseTmp.lireMinimum()) && (effetDeBaseTmp.lireNbDesInitial() - nbDes > 0)) ||
          ((effetDeBaseTmp.lireNbDesInitial() - nbDes < 0) && (_ptsDeGenerationEnCours >= (nbDes - effetDeBaseTmp.lireNbDesInitial()) * effetDeBaseTmp.lireCoutFinal()))){
         // The sign of cout does both jobs. With 3 dice at coutFinal 10, asking for 5 gives (3 -
         // 5) * 10 = -20, taken from the budget, and asking for 2 gives back +10.
         cout = (effetDeBaseTmp.lireNbDesInitial() - nbDes) * effetDeBaseTmp.lireCoutFinal();
         _ptsDeGenerationEnCours += cout;
         effetDeBaseTmp.ecrireNbDesInitial(nbDes);
         // The new initial count is written first so the active-point total counts it. The usable
         // and maximum counts then start equal to it.
         calculerPtsActifsInitiaux(nomSort);
         effetDeBaseTmp.ecrireNbDesUtilise(nbDes);
         effetDeBaseTmp.ecrireNbDesUtiliseMax(nbDes);
         // The current cost stored here is what supprimerSortAchete refunds if the spell is
         // dropped.
         majCoutSortAchete(nomSort);
      }
   }






   public void aide(Magicien lanceur){
   }






   /**
    * Stores a copy of the catalogue effect, so modifiers added while designing leave _effetsDeBase
    * unchanged. Choosing the same effect twice replaces the earlier copy and its modifiers.
    */
   public void ajouterEffet(String nomEffet){
      EffetDeBase effetDeBaseTmp = ((EffetDeBase)_effetsDeBase.get(nomEffet)).copierEffet();
      _effetsDeBaseSelectionnes.put(nomEffet, effetDeBaseTmp);
   }






   /**
    * The effect must already be selected, or the lookup returns null. gererCharges runs after
    * every addition so that a Charges modifier sets the effect's launch count at once.
    */
   public void ajouterModificateur(String nomEffet, String nomModificateur){
      EffetDeBase effetDeBaseTmp = (EffetDeBase)_effetsDeBaseSelectionnes.get(nomEffet);
      effetDeBaseTmp.ajouterModificateur(nomModificateur, (Modificateur)_modificateurs.get(nomModificateur));
      gererCharges(effetDeBaseTmp);
   }






   // diminue le nb de des max utilisable des effets vises de la cible
   public void annulationDePouvoir(Magicien lanceur, Magicien cible, EffetDeBase effetTmp){
      // One roll serves every matching effect in all of the target's spells, and each match starts
      // again from that roll. Worked example: coutInitial 10 and a bonus sum of 0.5 give a cost of
      // 15 per die. Four usable dice make 60 points; a hit of 20 leaves 40, and 40 / 15 = 2 dice.
      // Integer division rounds down, and zero dice switches the effect off.
      int jet = lancerDes(effetTmp.lireNbDesUtilise());
      int attaque = jet;
      String effetVise = effetTmp.lireEffetVise();
      EffetDeBase effetCible;
      Sort sortTmp;
      int coutDes, ptsTmp, nbDesMax;
      _chaineDegats += "Effet vise : " + effetVise + "\n";
      _chaineDegats += "Pts d'annulation potentiel : " + attaque + "\n";
      Enumeration enuSort = cible.lireListeSorts().elements();

      while (enuSort.hasMoreElements()){
         sortTmp = (Sort)enuSort.nextElement();
         Enumeration enuEffet = sortTmp.lireListeEffets().elements();

         while (enuEffet.hasMoreElements()){
            effetCible = (EffetDeBase)enuEffet.nextElement();

            if (effetCible.lireNom().equals(effetVise)){
               // la reduction de Difficile a annuler ne vaut que pour cet effet
               attaque = jet;
               // Halving uses integer division, so a roll of 1 becomes 0 and leaves the effect
               // untouched.
               if (effetCible.possedeModificateur("Difficile a annuler")){
                  _chaineDegats += "Presence modificateur : Difficile a annuler\n";
                  attaque /= 2;
               }
               if (attaque > 0){
                  _chaineDegats += "******\n";
                  _chaineDegats += "Sort cible touche: " + sortTmp.lireNom() + "\n";
                  _chaineDegats += "Effet cible touche: " + effetVise + "\n";
                  _chaineDegats += "Pts annulation reel : " + attaque + "\n";
                  _chaineDegats += "NbDesMax utilisable depart cible : " + effetCible.lireNbDesUtiliseMax() + "\n";
                  // The cancelled flag lets gererAnnulationEffet give the lost points back at the
                  // end of each turn.
                  effetCible.annule(true);
                  coutDes = Math.round(effetCible.lireCoutInitial() * (1 + effetCible.lireSommeBonus()));
                  ptsTmp = coutDes * effetCible.lireNbDesUtiliseMax();
                  _chaineDegats += "Pts actifs de l'effet : " + ptsTmp + "\n";
                  _chaineDegats += "cout : " + coutDes + "\n";
                  ptsTmp -= attaque;
                  // plus aucun point : l'effet est annule
                  nbDesMax = Math.max(ptsTmp, 0) / coutDes;
                  effetCible.ecrireNbDesUtiliseMax(nbDesMax);
                  effetCible.ecrireNbDesUtilise(nbDesMax);
                  calculerPtsActifsEnCours(cible.lireNom(), sortTmp.lireNom());
                  _chaineDegats += "NbDesMax utilisable restant cible : " + nbDesMax + "\n";
               }
               else{
                 _chaineDegats += "Pts annulation reel : " + attaque + "\n";
               }
            }
         }
      }
   }






   public void annulerCreationSort(){
      _effetsDeBaseSelectionnes.clear();
   }






   // restaure l'endurance et l'etourdissement d'avant la recuperation
   public void annulerRecuperation(String nomMagicien){
      // Every attack method calls this before it writes damage. The saved Endurance and
      // Etourdissement values are restored first so that damage lands on top of them and is not
      // overwritten.
      int oldVal;
      Hashtable carTmp = (((Magicien)_magiciens.get(nomMagicien)).lireListeCaracteristiques());

      oldVal = ((Caracteristique)carTmp.get("Endurance")).lireAncienneValeurEnCours();
      ((Caracteristique)carTmp.get("Endurance")).ecrireValeurEnCours(oldVal);
      oldVal = ((Caracteristique)carTmp.get("Etourdissement")).lireAncienneValeurEnCours();
      ((Caracteristique)carTmp.get("Etourdissement")).ecrireValeurEnCours(oldVal);
      arreterRecuperation(nomMagicien);
   }






   // arret controle mental
   public void arreterControleMental(String nomMag){
      // Frees the target from both the blocked state and the controlled state, then clears the
      // caster's record and its continuous effect. The caster must currently hold a target,
      // because the name it returns is looked up in _magiciens.
      Magicien magTmp = ((Magicien)_magiciens.get(nomMag));
      String nomCible = magTmp.lireMagicienControle();
      Magicien magCible = ((Magicien)_magiciens.get(nomCible));
      magCible.bloque(false);
      magCible.controle(false);
      magTmp.controlerMagicien("");
      magTmp.effacerEffetLance("Controle mental");
   }






   /**
    * Removes physical desolidification and its continuous-effect entry. gererEffetAttaque calls it
    * on every KO or stun, whether or not the effect was active.
    */
   public void arreterDesolPhys(String nomMag){
      Magicien magTmp = (Magicien)_magiciens.get(nomMag);
      magTmp.ecrireDesolPhys(false);
      magTmp.effacerEffetLance("Desolidification physique");
   }






   public void arreterDesolPhysMent(String nomMag){
      Magicien magTmp = (Magicien)_magiciens.get(nomMag);
      magTmp.ecrireDesolPhysMent(false);
      magTmp.effacerEffetLance("Desolidification physique et mentale");
   }






   public void arreterRecuperation(String nomMagicien){
      ((Magicien)_magiciens.get(nomMagicien)).ecrireRecuperation(false);
   }






   // chaque magicien de l'aire d'effet autour de la case visee subit l'attaque
   public void attaqueFlash(Magicien lanceur, EffetDeBase effetTmp, int xCible, int yCible){
      // Resolves the flash against every magician standing in the area around the chosen cell, one
      // at a time, so each target gets its own roll.
      Enumeration enu = lireMagiciensAire(xCible, yCible).elements();
      while (enu.hasMoreElements()){
         Magicien cible = (Magicien)enu.nextElement();
         _chaineDegats += "Cible dans l'aire : " + cible.lireNom() + "\n";
         attaqueFlash(lanceur, cible, effetTmp);
      }
      _aire = typeAireEffet(effetTmp);
   }






   /**
    * Damage counts each die as 0 for a 1, 1 for a 2 to 5, and 2 for a 6. Rolls of 1, 4 and 6 give
    * 3. Against DF 2 that leaves 1, and the target is dazzled for one of its phases.
    * calculerDefenseNormale can add armour to DF.
    */
   public void attaqueFlash(Magicien lanceur, Magicien cible, EffetDeBase effetTmp){
      int defense = calculerDefenseNormale(cible, effetTmp, "DF");
      int attaque[] = new int[effetTmp.lireNbDesUtilise()];
      Random aleatoire = new Random();
      int total = 0;

      for (int i = 0 ; i < effetTmp.lireNbDesUtilise() ; i++){
         attaque[i] = Math.abs(aleatoire.nextInt() % DES) + 1;
      }
      for (int i = 0 ; i < attaque.length ; i++){
         if ((attaque[i] >= 2) && (attaque[i] <= 5)){
            total++;
         }
         else if (attaque[i] == 6){
            total+=2;
         }
      }
      _chaineDegats += "Degats flash potentiel : " + total + "\n";
      _chaineDegats += "Defense flash cible : " + defense + "\n";

      int degats = total - defense;

      if (degats > 0){
         // A magician who is already dazzled or KO keeps its current count. A new flash neither
         // adds to it nor restarts it.
         if (!(cible.estEbloui()) && !(cible.estKo())){
            if (cible.recupere()){
               annulerRecuperation(cible.lireNom());
               _chaineDegats += "Phase de recuperation de " + cible.lireNom() + "annule\n";
            }
            _chaineDegats += "Degats reels : " + degats + "\n";
            cible.ebloui(true);
            // gererEblouissement lowers this count each time the magician is active, and the
            // dazzle ends when it reaches zero.
            cible.ecrireNbPhase(degats);
            _farene.setTextDescription("Degats flash : " + degats);
         }
         else{
            _chaineDegats += "Degats reels : aucun car la cible est deja ebloui\n";
         }
      }
      else{
         _chaineDegats += "Degats reels : 0\n";
      }
      _aire = typeAireEffet(effetTmp);
   }





   public void attaqueMentale(Magicien lanceur, Magicien cible, EffetDeBase effetTmp){
      int attaque, defense;
      int oldVal;

      // This test comes down to: the target is desolidified both physically and mentally, and the
      // effect lacks "Affecte les desolidifies". Physical desolidification alone does not stop a
      // mental attack.
      if (cible.estDesolidifiePhysMent() && (!(cible.estDesolidifiePhysMent()) || !(effetTmp.possedeModificateur("Affecte les desolidifies")))){
         _chaineDegats += "Cet effet n'affecte pas les desolidifies\n";
      }
      else{
         attaque = lancerDes(effetTmp.lireNbDesUtilise());

         if (cible.estKo()){
            // Attacks on a KO target count double.
            attaque = attaque * 2;
         }
         defense = calculerDefenseNormale(cible, effetTmp, "DM");
         _chaineDegats += "Degats mentaux potentiel : " + attaque + "\n";
         _chaineDegats += "Defense mentale cible : " + defense + "\n";
         int degats = attaque - defense;
         _farene.setTextDescription("Degats attaque mentale : " + degats);
         if (degats > 0){
            if (cible.recupere()){
               annulerRecuperation(cible.lireNom());
               _chaineDegats += "Phase de recuperation de " + cible.lireNom() + "annule\n";
            }
            _chaineDegats += "Degats reels : " + degats + "\n";
            // Mental damage only lowers Etourdissement. With a roll of 14 against DM 2, the target
            // loses 12. gererEffetAttaque then compares the 12 with Constitution to decide a stun.
            oldVal = ((Caracteristique)cible.lireListeCaracteristiques().get("Etourdissement")).lireValeurEnCours();
            ((Caracteristique)cible.lireListeCaracteristiques().get("Etourdissement")).ecrireValeurEnCours(oldVal - degats);
            gererEffetAttaque(cible, degats);
         }
         else{
            _chaineDegats += "Degats reels : 0\n";
         }
      }
   }






   // chaque magicien de l'aire d'effet autour de la case visee subit l'attaque
   public void attaqueVisantATuer(Magicien lanceur, EffetDeBase effetTmp, String type, int xCible, int yCible){
      Enumeration enu = lireMagiciensAire(xCible, yCible).elements();
      while (enu.hasMoreElements()){
         Magicien cible = (Magicien)enu.nextElement();
         _chaineDegats += "Cible dans l'aire : " + cible.lireNom() + "\n";
         attaqueVisantATuer(lanceur, cible, effetTmp, type);
      }
      _aire = typeAireEffet(effetTmp);
   }






   /**
    * Structure damage is the sum of the dice: 2, 5 and 6 give 13. Etourdissement damage is that
    * sum times a multiplier drawn from 0 to 5, or from 1 to 6 with "Etourdissement accru". type,
    * which is DP or DE, names the defence the target uses.
    */
   public void attaqueVisantATuer(Magicien lanceur, Magicien cible, EffetDeBase effetTmp, String type){
      int oldValStructure, oldValEtourdissement;

      // Targets desolidified physically, or both ways, are skipped unless the effect carries
      // "Affecte les desolidifies".
      if (cible.estDesolidifie() && !(cible.estDesolidifie() && effetTmp.possedeModificateur("Affecte les desolidifies"))){
         _chaineDegats += "Cet effet n'affecte pas les desolidifies\n";
      }
      else{
         int attaque[] = new int[effetTmp.lireNbDesUtilise()];
         Random aleatoire = new Random();
         int coeff;
         int degatsEtourdissement = 0;
         int degatsStructure = 0;

         for (int i = 0 ; i < effetTmp.lireNbDesUtilise() ; i++){
            attaque[i] = Math.abs(aleatoire.nextInt() % DES) + 1;
            degatsStructure += attaque[i];
         }
         _chaineDegats += "Degats structure potentiel : " + degatsStructure + "\n";
         if (effetTmp.possedeModificateur("Ne cause pas d'etourdissement")){
            _chaineDegats += "Presence Modificateur : Ne cause pas d'etourdissement\n";
            degatsEtourdissement = 0;
         }
         else{
            coeff = 0;
            if (effetTmp.possedeModificateur("Etourdissement accru")){
               _chaineDegats += "Presence Modificateur : Etourdissement accru\n";
               coeff = (Math.abs(aleatoire.nextInt() % DES)) + 1;
            }
            else{
               coeff = (Math.abs(aleatoire.nextInt() % DES));
            }
            _chaineDegats += "Multiplicateur : " + coeff + "\n";
            degatsEtourdissement = degatsStructure * coeff;
         }

         // The KO doubling comes before any defence is taken off.
         if (cible.estKo()){
            degatsEtourdissement = degatsEtourdissement * 2;
         }
         _chaineDegats += "Degats etourdissement potentiel : " + degatsEtourdissement + "\n";

         // l'armure de la cible reduit la structure, la defense normale reduit l'etourdissement
         int defense = ((Caracteristique)cible.lireListeCaracteristiques().get(type)).lireValeurArmure();

         degatsStructure -= defense;
         defense = calculerDefenseNormale(cible, effetTmp, type);
         degatsEtourdissement -= defense;


         // If armour stops all structure damage, "Penetre des armures" still deals the body count
         // of the same dice, with no armour taken off: 2, 5 and 6 give 4. Reinforced armour stops
         // that too.
         if (!(degatsStructure > 0)){
            degatsStructure = 0;
            if (effetTmp.possedeModificateur("Penetre des armures")){
               if (!cible.possedeArmureRenforcee()){
                  if (cible.recupere()){
                     annulerRecuperation(cible.lireNom());
                     _chaineDegats += "Phase de recuperation de " + cible.lireNom() + "annule\n";
                  }
                  _chaineDegats += "Presence Modificateur : Penetre des armures\n";
         	      for (int i = 0 ; i < attaque.length ; i++){
            	      if ((attaque[i] >= 2) && (attaque[i] <= 5)){
               	      degatsStructure += 1;
            	      }
            	      else if (attaque[i] == 6){
               		   degatsStructure += 2;
            	      }
         	      }
                  oldValStructure = ((Caracteristique)cible.lireListeCaracteristiques().get("Structure")).lireValeurEnCours();
                  ((Caracteristique)cible.lireListeCaracteristiques().get("Structure")).ecrireValeurEnCours(oldValStructure - degatsStructure);
               }
            }
         	_chaineDegats += "Degats structure reel : " + degatsStructure + "\n";
         }
         else{
            if (cible.recupere()){
               annulerRecuperation(cible.lireNom());
               _chaineDegats += "Phase de recuperation de " + cible.lireNom() + "annule\n";
            }
            _chaineDegats += "Degats structure reel : " + degatsStructure + "\n";
            oldValStructure = ((Caracteristique)cible.lireListeCaracteristiques().get("Structure")).lireValeurEnCours();
            ((Caracteristique)cible.lireListeCaracteristiques().get("Structure")).ecrireValeurEnCours(oldValStructure - degatsStructure);
         }
         if (degatsEtourdissement > 0){
            if (cible.recupere()){
            annulerRecuperation(cible.lireNom());
            _chaineDegats += "Phase de recuperation de " + cible.lireNom() + "annule\n";
            }
            _chaineDegats += "Degats etourdissement reel : " + degatsEtourdissement + "\n";
            oldValEtourdissement = ((Caracteristique)cible.lireListeCaracteristiques().get("Etourdissement")).lireValeurEnCours();
            ((Caracteristique)cible.lireListeCaracteristiques().get("Etourdissement")).ecrireValeurEnCours(oldValEtourdissement - degatsEtourdissement);
         }
         else{
         _chaineDegats += "Degats etourdissement reel : 0\n";
         }
         // gererEffetAttaque is called even when the Etourdissement damage is zero or negative. It
         // reacts to the stat values, which may already be low from earlier hits.
         gererEffetAttaque(cible, degatsEtourdissement);
      }
      _aire = typeAireEffet(effetTmp);
   }






   /**
    * Set true by the caller once the current player has attacked. actionJoueurTerminee and
    * commencerPartie set it back to false.
    */
   public void attaquer(boolean etat){
      _attaque = etat;
   }



   /**
    * The minimal cost of the spell being designed: for each selected effect, lireCoutFinal times
    * its minimum dice. Two effects at 10×1 and 15×2 cost 40. An empty selection costs 0.
    */
   public int calculerCoutSort(){
      int cout = 0;
      EffetDeBase effetTmp;
      Enumeration enu = _effetsDeBaseSelectionnes.elements();

      while (enu.hasMoreElements()){
         effetTmp = (EffetDeBase)enu.nextElement();
         cout += effetTmp.lireCoutFinal() * effetTmp.lireMinimum();
      }
      return cout;
   }






   /**
    * The defence named by nomDefense is the current value from lireValEnCoursCar, plus the armour
    * stored on that stat if the target has armour. "Perse armure" halves the armour with integer
    * division unless the armour is reinforced. A current value of 2 with armour 5 gives 7, or 2 +
    * 2 = 4 against "Perse armure".
    */
   public int calculerDefenseNormale(Magicien cible, EffetDeBase effet, String nomDefense){
      int defense;

      if (effet.possedeModificateur("Perse armure")){
         if (cible.possedeArmure()){
            if (cible.possedeArmureRenforcee()){
               defense = cible.lireValEnCoursCar(nomDefense) + ((Caracteristique)cible.lireListeCaracteristiques().get(nomDefense)).lireValeurArmure();
            }
            else{
               defense = cible.lireValEnCoursCar(nomDefense) + ((Caracteristique)cible.lireListeCaracteristiques().get(nomDefense)).lireValeurArmure() / 2;
            }
         }
         else{
            defense = cible.lireValEnCoursCar(nomDefense);
         }
      }
      else{
         if (cible.possedeArmure()){
            defense = cible.lireValEnCoursCar(nomDefense) + ((Caracteristique)cible.lireListeCaracteristiques().get(nomDefense)).lireValeurArmure();
         }
         else{
            defense = cible.lireValEnCoursCar(nomDefense);
         }
      }
      return defense;
   }






   /**
    * Half the x gap plus half the y gap, worked in floats and then truncated. From (0,0) to (3,5)
    * gives 1.5 + 2.5 = 4. From (0,0) to (1,1) gives 1, and a single step of 1 on one axis gives 0.
    */
   public int calculerDistance(int xDepart, int yDepart, int xArrivee, int yArrivee){
      float distanceX = Math.abs((float)(xDepart - xArrivee))/2;
      float distanceY = Math.abs((float)(yDepart - yArrivee))/2;
      return (int)(distanceX + distanceY);
   }






   /**
    * The spell's current active points leave out Armure and Regeneration. Each effect adds
    * round(coutInitial × (1 + bonus sum)) times its dice in use: a cost of 10 with a bonus sum of
    * 0.5 and 3 dice gives 15 × 3 = 45.
    */
   public void calculerPtsActifsEnCours(String nomMag, String nomSort){
      Magicien magTmp = (Magicien)_magiciens.get(nomMag);
      Sort sortTmp = (Sort)magTmp.lireListeSorts().get(nomSort);
      EffetDeBase effetTmp;
      int cout, nbDesActifs;
      int ptsActifsEnCours = 0;

      cout = 0;
      nbDesActifs = 0;
      Hashtable listeEffets = sortTmp.lireListeEffets();
      Enumeration enu = listeEffets.elements();

      while (enu.hasMoreElements()){
         effetTmp = (EffetDeBase)enu.nextElement();
         if (!(effetTmp.lireNom().equals("Armure") || effetTmp.lireNom().equals("Regeneration"))){
            cout = Math.round(effetTmp.lireCoutInitial() * (1 + effetTmp.lireSommeBonus()));
            nbDesActifs = effetTmp.lireNbDesUtilise();
            ptsActifsEnCours += (cout * nbDesActifs);
     	   }
      }
      sortTmp.ecrirePtsActifsEnCours(ptsActifsEnCours);
   }






   /**
    * The same sum over the initial dice, for a spell in _sortsAchetes. The current total is also
    * reset to the initial total, so a freshly bought or resized spell starts at full strength.
    */
   public void calculerPtsActifsInitiaux(String nomSort){
      Sort sortTmp = (Sort)_sortsAchetes.get(nomSort);
      EffetDeBase effetTmp;
      int cout, nbDesInitial;
      int ptsActifsInitiaux = 0;

      cout = 0;
      nbDesInitial = 0;
      Hashtable listeEffets = sortTmp.lireListeEffets();
      Enumeration enu = listeEffets.elements();

      while (enu.hasMoreElements()){
         effetTmp = (EffetDeBase)enu.nextElement();
         if (!(effetTmp.lireNom().equals("Armure") || effetTmp.lireNom().equals("Regeneration"))){
            cout = Math.round(effetTmp.lireCoutInitial() * (1 + effetTmp.lireSommeBonus()));
            nbDesInitial = effetTmp.lireNbDesInitial();
            ptsActifsInitiaux += (cout * nbDesInitial);
         }
      }
      sortTmp.ecrirePtsActifsInitiaux(ptsActifsInitiaux);
      sortTmp.ecrirePtsActifsEnCours(ptsActifsInitiaux);
   }






   /**
    * Returns the name of the occupant, or null if the cell is empty. y is the unfolded row
    * coordinate that positions use, and decalageCase folds it into the 40-row table.
    */
   public String caseEstOccupee(int x, int y){
      return _casesOccupees[x][y - decalageCase(x, y)];
   }






   // decalage de la ligne d'une case dans les tableaux de 40 lignes
   private int decalageCase(int x, int y){
      // Row coordinates run from 0 to 79 with the same parity as x, and they fold into 40 rows.
      // For even x, y = 40 gives row 1 and y = 78 gives row 39, while rows up to 38 stay as they
      // are. For odd x, y = 41 gives row 0 and y = 79 gives row 38, while odd rows up to 39 stay.
      // No two positions in a column land on the same row.
      int dif;
   
      if (((x % 2) == 0) && (y > 38)){
         dif = 39;
      }
      else if (((x % 2) == 1) && (y > 39)){
         dif = 41;
      }
      else{
         dif = 0;
      }
      return dif;
   }






   /**
    * Traces a straight line between the two shifted cell positions. At each step
    * FArene.lireNumCase gives the cell under the point, and the walk stops at the first cell
    * marked as an obstacle. Magicians standing on the line do not block an attack.
    */
   public boolean caseEstVisibleAttaque(int NbX1, int NbY1, int NbX2, int NbY2){
      int x1, y1, x2, y2, difY, xDebut, xFin, yDebut, yFin, y,x;
      float a, b;
      boolean visible = true;
      // ajuster les valeurs par rapport au positionnement de l'image du magcien dans la case

      Dimension dim1 = FArene.lirePositionCase(NbX1, NbY1);
      x1 = (int)dim1.getWidth() + 10;
      y1 = (int)dim1.getHeight() + 25;

      Dimension dim2 = FArene.lirePositionCase(NbX2, NbY2);
      x2 = (int)dim2.getWidth() + 10;
      y2 = (int)dim2.getHeight() + 25;

      if (x1 != x2){
         // The line is written y = a·x + b. This form needs x1 ≠ x2, so a vertical line takes the
         // branch that steps through y instead.
         a = ((float)y1 - y2) / ((float)x1 - x2);
         b = y1 - (a * x1);

         if (x1 < x2){
            xDebut = x1;
            xFin = x2;
         }
         else{
            xDebut = x2;
            xFin = x1;
         }

         for (x = xDebut ; (visible == true) && (x < xFin) ; x++){
            y = Math.round((a * x) + b);
            Dimension dimTmp = FArene.lireNumCase(x, y, 0, 0);
            int numX = (int)dimTmp.getWidth();
            int numY = (int)dimTmp.getHeight();

            // This is the same row folding as decalageCase, worked out inline for the cell under
            // the point.
            if (((numX % 2) == 0) && (numY > 38)){
               difY = 39;
            }
            else if (((numX % 2) == 1) && (numY > 39)){
                  difY = 41;
            }
            else{
                  difY = 0;
            }

            // lireNumCase reports -1 for a point that falls outside every cell, and such points
            // are skipped. The attacker's own cell is skipped as well.
            if ((numX != -1) && (numY != -1)){
               if ((numX != NbX1) || (numY != NbY1)){
                  visible = !(_obstacles[numX][numY - difY]);
               }
            }
         }
      }
      else{
         if (y1 < y2){
            yDebut = y1;
            yFin = y2;
          }
          else{
            yDebut = y2;
            yFin = y1;
          }

          x = x1;

          for (y = yDebut ; (visible == true) && (y < yFin) ; y++){
            Dimension dimTmp = FArene.lireNumCase(x, y, 0, 0);
            int numX = (int)dimTmp.getWidth();
            int numY = (int)dimTmp.getHeight();

            if (((numX % 2) == 0) && (numY > 38)){
               difY = 39;
            }
            else if (((numX % 2) == 1) && (numY > 39)){
               difY = 41;
            }
            else{
               difY = 0;
            }

            if ((numX != -1) && (numY != -1)){
               if ((numX != NbX1) || (numY != NbY1)){
                  visible = !(_obstacles[numX][numY - difY]);
               }
            }
         }
      }

      return visible;
   }






   // verifie qu'aucun obstacle ni magicien ne se trouve entre les deux cases
   public boolean caseEstVisibleDeplacement(int NbX1, int NbY1, int NbX2, int NbY2){
      int x1, y1, x2, y2, difY, xDebut, xFin, yDebut, yFin, y,x;
      float a, b;
      boolean visible = true;
      // ajuster les valeurs par rapport au positionnement de l'image du magcien dans la case

      Dimension dim1 = FArene.lirePositionCase(NbX1, NbY1);
      x1 = (int)dim1.getWidth() + 10;
      y1 = (int)dim1.getHeight() + 25;

      Dimension dim2 = FArene.lirePositionCase(NbX2, NbY2);
      x2 = (int)dim2.getWidth() + 10;
      y2 = (int)dim2.getHeight() + 25;

      if (x1 != x2){
         a = ((float)y1 - y2) / ((float)x1 - x2);
         b = y1 - (a * x1);

         if (x1 < x2){
            xDebut = x1;
            xFin = x2;
         }
         else{
            xDebut = x2;
            xFin = x1;
         }

         for (x = xDebut ; (visible == true) && (x < xFin) ; x++){
            y = Math.round((a * x) + b);
            Dimension dimTmp = FArene.lireNumCase(x, y, 0, 0);
            int numX = (int)dimTmp.getWidth();
            int numY = (int)dimTmp.getHeight();

            if (((numX % 2) == 0) && (numY > 38)){
               difY = 39;
            }
            else if (((numX % 2) == 1) && (numY > 39)){
                  difY = 41;
            }
            else{
                  difY = 0;
            }

            if ((numX != -1) && (numY != -1)){
               if ((numX != NbX1) || (numY != NbY1)){
                  visible = !((_obstacles[numX][numY - difY]) || (_casesOccupees[numX][numY - difY] != null));
               }
            }
         }
      }
      else{
         if (y1 < y2){
            yDebut = y1;
            yFin = y2;
          }
          else{
            yDebut = y2;
            yFin = y1;
          }

          x = x1;

          for (y = yDebut ; (visible == true) && (y < yFin) ; y++){
            Dimension dimTmp = FArene.lireNumCase(x, y, 0, 0);
            int numX = (int)dimTmp.getWidth();
            int numY = (int)dimTmp.getHeight();

            if (((numX % 2) == 0) && (numY > 38)){
               difY = 39;
            }
            else if (((numX % 2) == 1) && (numY > 39)){
               difY = 41;
            }
            else{
               difY = 0;
            }

            if ((numX != -1) && (numY != -1)){
               if ((numX != NbX1) || (numY != NbY1)){
                  visible = !(_obstacles[numX][numY - difY] || _casesOccupees[numX][numY - difY] != null);
               }
            }
         }
      }
      return visible;
   }






   // la table serialisee d'un fichier de sorts ou de magiciens ; le fichier est ferme dans tous les cas
   private Hashtable lireTable(String nomFichier)throws Exception{
      FileInputStream fis_file = new FileInputStream(nomFichier);
      try{
         return (Hashtable)new ObjectInputStream(fis_file).readObject();
      }
      finally{
         fis_file.close();
      }
   }






   /**
    * Merges a saved spell table into the catalogue. Names already present are overwritten and all
    * others are kept. The name given must be the full file name, since sauvegarderListeSorts adds
    * ".sort" on save.
    */
   public void chargerListeSorts(String nomFichier)throws Exception{
      Hashtable sortsTmp = lireTable(nomFichier);
      Enumeration enu = sortsTmp.keys();

      while(enu.hasMoreElements()){
         String nomSort = (String)enu.nextElement();
         _sorts.put(nomSort, (Sort)sortsTmp.get(nomSort));
      }
   }






   /**
    * Merges saved magicians into the game by name, in the same way as chargerListeSorts. The
    * ".magic" extension added on save must be included in the name.
    */
   public void chargerMagiciens(String nomFichier)throws Exception{
      Hashtable magiciensTmp = lireTable(nomFichier);
      Enumeration enu = magiciensTmp.keys();

      while(enu.hasMoreElements()){
         String nomMag = (String)enu.nextElement();
         _magiciens.put(nomMag, (Magicien)magiciensTmp.get(nomMag));
      }
   }






   /**
    * Moves to the next slot of the Dexterite-sorted list. Ties are broken at random: with
    * Dexterite [14, 12, 12, 12, 9] at index 1, three magicians tie. One of them is drawn and
    * swapped into slot 1, and the other two compete again on the next call.
    */
   public String choisirProchainJoueur(){
      int nbEgalite = 1;
      int i;
      int dexterite;
      Random aleatoire = new Random();

      _indiceMagiciensActifs++;
      if (_indiceMagiciensActifs == _magiciensActifs.size()){
         // il n'y a plus de joueur dans la liste des joueurs actifs
         // on est alors obliges de passer au segment suivant
          return "";
      }
      i = _indiceMagiciensActifs;
      dexterite = ((Caracteristique)((Magicien)_magiciensActifs.get(i)).lireListeCaracteristiques().get("Dexterite")).lireValeurEnCours();
      i ++;

      while ((i < _magiciensActifs.size()) && (dexterite == ((Caracteristique)((Magicien)_magiciensActifs.get(i)).lireListeCaracteristiques().get("Dexterite")).lireValeurEnCours())){
         i++;
         nbEgalite++;
      }
      if (nbEgalite > 1){
         i = Math.abs(aleatoire.nextInt() % nbEgalite);

         // True whenever the draw is not 0, so a swap happens only when someone other than the
         // current slot is picked.
         if (_indiceMagiciensActifs != (_indiceMagiciensActifs + i)){
            swap(_indiceMagiciensActifs, (_indiceMagiciensActifs + i));
         }
       }
       return ((Magicien)_magiciensActifs.get(_indiceMagiciensActifs)).lireNom();
   }






   /**
    * Starts play in the stored segment without advancing it. setArene must have been called first.
    * The first player is chosen and displayed, and if nobody acts in this segment play moves on to
    * the next one.
    */
   public void commencerPartie(){
      String nomMag = null;
      // une partie quittee en cours de phase ne compte pas dans la nouvelle
      _attaque = false;
      _distance = 0;
      _magiciensActifs.removeAllElements();
      _indiceMagiciensActifs = -1;

      _farene.ecrireSegment(String.valueOf(_segment));
      _farene.ecrireTour(String.valueOf(_tour));
      if (selectionnerMagiciensActifs()){
         trierMagiciensActifs();
         nomMag = choisirProchainJoueur();
         rafraichirInfosMag(nomMag);
      }
      else{
         segmentSuivant();
      }
   }






   /**
    * Recovery is allowed only before any movement or attack this phase, and only if the magician
    * is not already recovering. Endurance and Etourdissement are restored at once. While the flag
    * is set, deplacerMagicien and peutLancerSort refuse to act. The flag is cleared at the next
    * segment change.
    */
   public boolean commencerRecuperation(String nomMagicien){
      if (!(((Magicien)_magiciens.get(nomMagicien)).recupere()) && (_distance == 0) && (!_attaque)){
         ((Magicien)_magiciens.get(nomMagicien)).ecrireRecuperation(true);
         recuperer(nomMagicien);
         _farene.setTextDescription("Vous etes en phase de recuperation");
         return true;
      }
      _farene.setTextDescription("Recuperation impossible : vous avez deja effectue une action");
      return false;
   }






   /**
    * The desolidified check works as in attaqueMentale. The roll is compared with the target's
    * Ego: blocking needs more than Ego + 20 and control needs more than Ego + 30. With Ego 10 and
    * a roll of 33, blocking succeeds and control fails.
    */
   public void controleMental(Magicien lanceur, Magicien cible, EffetDeBase effetTmp, String type){

      if (cible.estDesolidifiePhysMent() && !(cible.estDesolidifiePhysMent() && effetTmp.possedeModificateur("Affecte les desolidifies"))){
         _chaineDegats += "Cet effet n'affecte pas les desolidifies\n";
      }
      else{
         int ego = ((Caracteristique)cible.lireListeCaracteristiques().get("Ego")).lireValeurEnCours();
         int attaque = lancerDes(effetTmp.lireNbDesUtilise());
         _chaineDegats += "Controle mental potentiel : " + attaque + "\n";
         _chaineDegats += "Ego cible : " + ego + "\n";
         if (type.equals("Bloquer")){
            if (attaque > (ego + 20)){
               cible.bloque(true);
               if(cible.recupere()){
                  annulerRecuperation(cible.lireNom());
                  _chaineDegats += "Phase de recuperation de " + cible.lireNom() + "annule\n";
               }
               // Registering the effect as continuous means the caster pays endurance for it each
               // phase through gererEffetContinu. Dropping it there calls arreterControleMental.
               lanceur.lancerEffetContinu(effetTmp);
               lanceur.controlerMagicien(cible.lireNom());
               _chaineDegats += "Consequence : cible bloqu\u00e9\n";
            }
            else{
               _chaineDegats += "Consequence : aucune\n";
            }
         }
         else{
            if (attaque > (ego + 30)){
               cible.controle(true);
               lanceur.lancerEffetContinu(effetTmp);
               lanceur.controlerMagicien(cible.lireNom());
               _chaineDegats += "Consequence : cible control\u00e9 par " + lanceur.lireNom() + "\n";
            }
            else{
               _chaineDegats += "Consequence : aucune\n";
            }
         }
      }
   }






   /**
    * Returns 0 when the magician is created, 1 for an empty name, 2 for a name already taken, and
    * 3 when no spell was bought. Armour and regeneration are detected from the bought spells. If
    * more than one spell holds them, the last one enumerated sets the points.
    */
   public int creerMagicien(String nomMagicien, String apparence){
      int valRecup = 0;
      int nbPoints = 0;
      boolean armure = false;
      boolean armureRenforcee = false;
      boolean regeneration = false;
      Sort sortTmp;
      Hashtable listeEffets;
      EffetDeBase effetTmp;

      if (nomMagicien.equals("")){
         // création joueur impossible : nom vide
         return 1;
      }
      else if (_magiciens.containsKey(nomMagicien)){
         // création joueur impossible : nom déjà existant
         return 2;
      }
      else if (_sortsAchetes.size() == 0){
         // création joueur impossible : pas de sorts achetés
         return 3;
      }
      else{
         Enumeration enu = _sortsAchetes.elements();

         while(enu.hasMoreElements()){
            sortTmp = (Sort)enu.nextElement();
            listeEffets = sortTmp.lireListeEffets();
            if (listeEffets.containsKey("Armure")){
               armure = true;
               effetTmp = (EffetDeBase)listeEffets.get("Armure");
               if (effetTmp.possedeModificateur("Armure renforce")){
                  armureRenforcee = true;
               }
               nbPoints = effetTmp.lireNbDesInitial();
            }
            if (listeEffets.containsKey("Regeneration")){
               regeneration = true;
               effetTmp = (EffetDeBase)listeEffets.get("Regeneration");
               valRecup = effetTmp.lireNbDesInitial();
            }
         }

         if (armure){
            // The armour dialog is opened with this object and the armour dice before the magician
            // is built.
            new FArmure(this, nbPoints);
         }
         // The magician receives the current stat sheet, the bought spells and the points left.
         // The builder fields are then replaced with new objects rather than cleared, so later
         // building cannot reach the tables already passed on, and the next character starts from
         // a full budget.
         _magiciens.put(nomMagicien, new Magicien(nomMagicien, apparence, _caracteristiques, _sortsAchetes, _ptsDeGenerationEnCours, armure, armureRenforcee, regeneration, valRecup));
         _sortsAchetes = new Hashtable();
         _ptsDeGenerationEnCours = PTSDEGENERATION;
         initCaracteristiques();

         return 0;
      }
   }






   public boolean creerSort(String nomSort, Hashtable effetsDeBaseSelectionnes, int cout, String desc){
      Sort sortTmp;
      // Needs a non-empty name that is not yet in the catalogue and at least one selected effect.
      // The Sort is built from the _effetsDeBaseSelectionnes field. The field is then replaced by
      // a new table so the stored spell keeps its effects.
      if (!nomSort.equals("") && !_sorts.containsKey(nomSort) && (_effetsDeBaseSelectionnes.size() != 0)){
         sortTmp = new Sort(nomSort, _effetsDeBaseSelectionnes, cout, desc);
         _sorts.put(nomSort, sortTmp);
         _effetsDeBaseSelectionnes = new Hashtable();
         return true;
      }
      return false;
   }






   /**
    * Movement adds up within a phase. After 3 squares, a step of 2 is allowed because 3 + 2 = 5 ≤
    * DEPLACEMENTMAX, and a step of 3 is refused. The destination must be free of obstacles and
    * magicians and reachable in a clear line. The player must not have attacked and must not be
    * stunned, KO or recovering.
    */
   public boolean deplacerMagicien(String nomMag, int xArrivee, int yArrivee){
      Magicien magTmp = (Magicien)_magiciens.get(nomMag);
      int xDepart = magTmp.lireNbX();
      int yDepart = magTmp.lireNbY();
      int difDepart, difArrivee;
      int distanceTmp = calculerDistance(xDepart, yDepart, xArrivee, yArrivee) + _distance;

      // The same row folding as decalageCase, worked out here for the start cell and then for the
      // arrival cell.
      if (((xDepart % 2) == 0) && (yDepart > 38)){
         difDepart = 39;
      }
      else if (((xDepart % 2) == 1) && (yDepart > 39)){
         difDepart = 41;
      }
      else{
         difDepart = 0;
      }

      if (((xArrivee % 2) == 0) && (yArrivee > 38)){
            difArrivee = 39;
      }
      else if (((xArrivee % 2) == 1) && (yArrivee > 39)){
            difArrivee = 41;
      }
      else{
            difArrivee = 0;
      }

      boolean impossible = (magTmp.estEtourdit() || magTmp.estKo() || magTmp.recupere());

      if ((caseEstVisibleDeplacement(xDepart, yDepart, xArrivee, yArrivee)) && !_attaque && (distanceTmp <= DEPLACEMENTMAX) && (!_obstacles[xArrivee][yArrivee - difArrivee]) && (_casesOccupees[xArrivee][yArrivee - difArrivee] == null) && (!impossible)){
         _distance = distanceTmp;
         // The start cell is freed before the arrival cell is written, so the occupancy table
         // always records the magician in exactly one cell.
         _casesOccupees[xDepart][yDepart - difDepart] = null;
         _casesOccupees[xArrivee][yArrivee - difArrivee] = nomMag;
         magTmp.ecrirePosition(xArrivee, yArrivee);
         return true;
      }
      return false;
   }



   /**
    * Has an effect only when at least one die is spent on it. It is registered as a continuous
    * effect, so it lasts as long as the caster pays to keep it in gererEffetContinu.
    */
   public void desolPhys(Magicien lanceur, EffetDeBase effetTmp){
      if (effetTmp.lireNbDesUtilise() != 0){
         lanceur.ecrireDesolPhys(true);
         lanceur.lancerEffetContinu(effetTmp);
      }
   }

   public void desolPhysMent(Magicien lanceur, EffetDeBase effetTmp){
      if (effetTmp.lireNbDesUtilise() != 0){
         lanceur.ecrireDesolPhysMent(true);
         lanceur.lancerEffetContinu(effetTmp);
      }
   }





   /**
    * Works only on an effect the target is currently running. The roll must be strictly higher
    * than that effect's active points, worked out as the cost per die times the dice in use. With
    * a cost of 40 and 1 die, 41 or more is needed. Returns true whenever a roll was made.
    */
   public boolean dissipationDePouvoir(Magicien lanceur, Magicien cible, EffetDeBase effetTmp){
      // si l'effet vise n'est pas lance par la cible, on se contente
      // d'afficher un message et on ne tente pas de dissiper
      String effetVise = effetTmp.lireEffetVise();
      EffetDeBase effetCible;
      int attaque, coutDes, ptsTmp;

      if (cible.effetEstLance(effetVise)){
         attaque = lancerDes(effetTmp.lireNbDesUtilise());
         effetCible = cible.lireEffetLance(effetVise);
         coutDes = Math.round(effetCible.lireCoutInitial() * (1 + effetCible.lireSommeBonus()));
         ptsTmp = coutDes * effetCible.lireNbDesUtilise();


         _chaineDegats += "Effet cible touche : " + effetVise + "\n";
         if (attaque > ptsTmp){
            _chaineDegats += "Effet dissipe : OUI\n";
            // Only these three continuous effects have a stop action, so only they can end here.
            if (effetVise.equals("Desolidification physique")){
               arreterDesolPhys(cible.lireNom());
            }
            else if (effetVise.equals("Desolidification physique et mentale")){
               arreterDesolPhysMent(cible.lireNom());
            }
            else if (effetVise.equals("Controle mental")){
               arreterControleMental(cible.lireNom());
            }
         }
         else{
            _chaineDegats += "Effet dissipe : NON\n";
         }
         return true;
      }
      else{
         _chaineDegats += "Aucun sort a dissiper\n";
         return false;
      }
   }






   /**
    * The percent chance of an obstacle per cell. It must be set before initObstacles, which reads
    * it once when it builds the grid.
    */
   public void ecrireNiveauObstacles(int nb){
      _nivObstacles = nb;
   }






   /**
    * Writes an armour value onto the stat sheet of the character in progress, not onto any
    * magician already created.
    */
   public void ecrireValeurArmure(String nomCar, int val){
      ((Caracteristique)_caracteristiques.get(nomCar)).ecrireValeurArmure(val);
   }






   public void effacerListeSorts(){
      _sorts.clear();
      _effetsDeBaseSelectionnes.clear();
   }






   public void effacerSortsAchetes(){
      _sortsAchetes.clear();
   }






   // parcours tous les effets de tous les magiciens et regarde si un effet a ete annule
   // chaque effet annule recupere RETOURPTS points actifs, jusqu'a son nb de des initial
   public void gererAnnulationEffet(){
      Magicien magTmp;
      Sort sortTmp;
      EffetDeBase effetTmp;
      Enumeration enuMag, enuEffet, enuSort;
      int coutDes, ptsTmp, nbDesMax, nbDesInitial;

      enuMag = _magiciens.elements();

      while (enuMag.hasMoreElements()){
         magTmp = (Magicien)enuMag.nextElement();
         enuSort = magTmp.lireListeSorts().elements();

         while (enuSort.hasMoreElements()){
            sortTmp = (Sort)enuSort.nextElement();
            enuEffet = sortTmp.lireListeEffets().elements();

            while (enuEffet.hasMoreElements()){
               effetTmp = (EffetDeBase)enuEffet.nextElement();
 
               if (effetTmp.estAnnule()){
                  coutDes = Math.round(effetTmp.lireCoutInitial() * (1 + effetTmp.lireSommeBonus()));
                  ptsTmp = coutDes * effetTmp.lireNbDesUtiliseMax();
                  ptsTmp += RETOURPTS;
                  nbDesMax = Math.round((float)ptsTmp/coutDes);
                  nbDesInitial = effetTmp.lireNbDesInitial();
                  if (nbDesMax > nbDesInitial){
                     effetTmp.annule(false);
                     effetTmp.ecrireNbDesUtiliseMax(nbDesInitial);
                     effetTmp.ecrireNbDesUtilise(nbDesInitial);
                  }
                  else{
                     effetTmp.ecrireNbDesUtiliseMax(nbDesMax);
                     effetTmp.ecrireNbDesUtilise(nbDesMax);
                  }
                  calculerPtsActifsEnCours(magTmp.lireNom(), sortTmp.lireNom());
               }
            }
         }
      }
   }






   /**
    * Any modifier whose name starts with "Charges" sets the effect's launch count to that
    * modifier's value. If there are several, the last one enumerated wins.
    */
   public void gererCharges(EffetDeBase effetTmp){
      Modificateur modifTmp;
      Hashtable listeModif = effetTmp.lireListeModificateur();
      Enumeration enu = listeModif.elements();

      while(enu.hasMoreElements()){
         modifTmp = (Modificateur)enu.nextElement();
         if (modifTmp.lireNom().startsWith("Charges")){
            System.out.println("presence d'une charge");
            effetTmp.ecrireNbLancement(modifTmp.lireValeur());
         }
      }
   }






   /**
    * Returns the name of the magician to play. The caster's controlled target is offered only when
    * that target is under control; a merely blocked target is not offered. The answer is read from
    * reponse right after the FChoixControle dialog is created.
    */
   public String gererControleMag(String nomMag){
      Magicien magTmp = (Magicien)_magiciens.get(nomMag);
      String nomControle;

      // seul un controle (et non un blocage) permet de jouer la cible
      if (magTmp.controle() && ((Magicien)_magiciens.get(magTmp.lireMagicienControle())).estControle()){
         nomControle = magTmp.lireMagicienControle();
         MyBoolean reponse = new MyBoolean(false);
         new FChoixControle(this, nomMag, nomControle, reponse);
         if (reponse.getValue()){
            return nomControle;
         }
         else{
            return nomMag;
         }
      }
      return nomMag;
   }






   /**
    * Runs for each active magician once per segment, so a dazzle lasts that many of the magician's
    * own phases. A count of 2 ends after the second active segment.
    */
   public void gererEblouissement(String nomMag){
      Magicien magTmp = (Magicien)_magiciens.get(nomMag);
      int nbPhase;

      if (magTmp.estEbloui()){
         nbPhase = magTmp.lireNbPhase();
         nbPhase--;
         if (nbPhase == 0){
            magTmp.ebloui(false);
            magTmp.ecrireNbPhase(nbPhase);
         }
         else{
            magTmp.ecrireNbPhase(nbPhase);
         }
      }
   }






   /**
    * Works on the stats after damage has been written. With Structure above 0, Etourdissement at 0
    * or below means KO. Otherwise, damage above Constitution means stunned: 12 damage against
    * Constitution 10 stuns. Either state ends the magician's desolidifications and any control it
    * holds. Structure at 0 or below removes the magician from play.
    */
   public void gererEffetAttaque(Magicien magTmp, int degats){
      int etour, constit, struct;
      etour = ((Caracteristique)magTmp.lireListeCaracteristiques().get("Etourdissement")).lireValeurEnCours();
      constit = ((Caracteristique)magTmp.lireListeCaracteristiques().get("Constitution")).lireValeurEnCours();
       struct = ((Caracteristique)magTmp.lireListeCaracteristiques().get("Structure")).lireValeurEnCours();

      if (struct > 0){
         if (etour <= 0){
            magTmp.ko(true);
            arreterDesolPhys(magTmp.lireNom());                     // arret desolidification phys
            arreterDesolPhysMent(magTmp.lireNom());                  // arret desolidification mentale
            if (magTmp.controle()){
               arreterControleMental(magTmp.lireNom());            // arret controle mental
            }
            _farene.setTextDescription(magTmp.lireNom() + " est ko ");
            _chaineDegats += magTmp.lireNom() + " est ko\n";
         }
         else if (degats > constit){
            magTmp.etourdit(true);
            arreterDesolPhys(magTmp.lireNom());                     // arret desolidification phys
            arreterDesolPhysMent(magTmp.lireNom());                  // arret desolidification mentale
            if (magTmp.controle()){
               arreterControleMental(magTmp.lireNom());            // arret controle mental
            }
            _farene.setTextDescription(magTmp.lireNom() + " est etourdit ");
            _chaineDegats += magTmp.lireNom() + " est etourdit\n";
            
         }
       }
       else{
            // le mort ne controle plus personne, et qui le controlait le relache
            Enumeration enu = _magiciens.elements();
            // Control is released while every magician is still present in _magiciens, because
            // arreterControleMental looks up the controlled target there. Removing the dead
            // magician first would break that lookup.
            while (enu.hasMoreElements()){
               Magicien magControle = (Magicien)enu.nextElement();
               if (magControle.controle() && (magControle == magTmp || magControle.lireMagicienControle().equals(magTmp.lireNom()))){
                  arreterControleMental(magControle.lireNom());
               }
            }
            _magiciens.remove(magTmp.lireNom());
            int x = magTmp.lireNbX();
            int y = magTmp.lireNbY();
            // The cell is freed and the name is dropped from the arena's character list, so later
            // area effects and moves no longer see the dead magician.
            _casesOccupees[x][y - decalageCase(x, y)] = null;
            _farene._zoomPerso.removeItem(magTmp.lireNom());
            _farene.setTextDescription(magTmp.lireNom() + " ne fait plus partie de ce monde");
            _chaineDegats += magTmp.lireNom() + " ne fait plus partie de ce monde\n";
       }
    }






   // le joueur choisit les effets continus a maintenir, les autres sont arretes
   public void gererEffetContinu(String nomMag){
      // FListeEffetContinu fills effetsContinus with the effects the player wants to keep. Each
      // one costs its stored endurance and is paid in list order. With 20 endurance and effects
      // costing 12 and 10, the first is kept with 8 left, and the second is refused and stopped.
      Magicien magTmp = (Magicien)_magiciens.get(nomMag);
      Hashtable listeEffets = magTmp.lireEffetsLances();

      if (listeEffets.size() != 0){
         String nomEffetLance, nomEffetAMaintenir;
         int endMag=0, endEffet=0;

         Vector effetsContinus = new Vector(0);
         new FListeEffetContinu(this, nomMag, effetsContinus);
         Hashtable newListeEffets = new Hashtable();

         if (effetsContinus.size() != 0){
            for (int i=0 ; i < effetsContinus.size() ; i++){
               nomEffetAMaintenir = (String)effetsContinus.get(i);

               endEffet = ((Integer)listeEffets.get(nomEffetAMaintenir)).intValue();
               endMag = ((Caracteristique)magTmp.lireListeCaracteristiques().get("Endurance")).lireValeurEnCours();
               if (endEffet > endMag){
                  _farene.setTextDescription("l'effet " + nomEffetAMaintenir + " ne peut etre maintenu car vous" +
                                             " n'avez pas assez d'endurance");
               }
               else{
                  endMag -= endEffet;
                  ((Caracteristique)magTmp.lireListeCaracteristiques().get("Endurance")).ecrireValeurEnCours(endMag);
                  newListeEffets.put(nomEffetAMaintenir, new Integer(endEffet));
                  // A paid effect is removed from the old table, so the loop below sees only the
                  // effects to stop.
                  listeEffets.remove(nomEffetAMaintenir);
               }
            }
         }
         if (listeEffets.size() != 0){
            Enumeration enu = listeEffets.keys();

            while (enu.hasMoreElements()){
               nomEffetLance = (String)enu.nextElement();
               System.out.println("ds gestion effet a ne plus maintenir avec " + nomEffetLance);
               if (nomEffetLance.equals("Desolidification physique")){
                  arreterDesolPhys(nomMag);
               }
               else if (nomEffetLance.equals("Desolidification physique et mentale")){
                  arreterDesolPhysMent(nomMag);
               }
               else if (nomEffetLance.equals("Controle mental")){
                  arreterControleMental(nomMag);
               }
            }
         }
         // Only the effects that were paid for stay registered for the next phase.
         magTmp.ecrireEffetsLances(newListeEffets);
         // l'endurance payee doit apparaitre dans le panneau du magicien
         _farene.ecrireCaracteristiques(nomMag);

      }
      _farene.rafraichir();
   }






   /**
    * Recovery lasts until the next segment change. segmentSuivant calls this before anyone acts
    * again.
    */
   public void gererFinRecuperation(){
      Magicien magTmp;
      Enumeration enu = _magiciens.elements();

      while (enu.hasMoreElements()){
         magTmp = (Magicien)enu.nextElement();
         if (magTmp.recupere()){
            arreterRecuperation(magTmp.lireNom());
         }
      }
   }






   /**
    * Each segment, a KO magician adds its Recuperation to Etourdissement and wakes once the value
    * is above 0. From -7 with Recuperation 4 it reaches -3 and stays KO, then wakes at 1 on the
    * following segment.
    */
   public void gererKo(Magicien magTmp){
      int etou, recup;

      etou = ((Caracteristique)magTmp.lireListeCaracteristiques().get("Etourdissement")).lireValeurEnCours();
      recup = ((Caracteristique)magTmp.lireListeCaracteristiques().get("Recuperation")).lireValeurEnCours();
      etou += recup;
      ((Caracteristique)magTmp.lireListeCaracteristiques().get("Etourdissement")).ecrireValeurEnCours(etou);

      if (etou > 0){
         magTmp.ko(false);
      }
   }






   /**
    * Resolves each effect of the spell on the magician standing in the target cell. Each effect
    * runs its own launch test and its own to-hit roll. Mental and physical attacks use different
    * to-hit formulas. Effects that are not attacks act on the caster. _touche and _anime record
    * what happened for lancerSort.
    */
   public void gererListeEffetCaseOccupee(Magicien magTmp, Hashtable listeEffetsTmp, int xDepart, int yDepart, int xCible, int yCible){
      Enumeration enu = listeEffetsTmp.elements();
      EffetDeBase effetTmp;
      Magicien magCible;


      while (enu.hasMoreElements()){
         effetTmp = (EffetDeBase)enu.nextElement();
         _chaineDegats += "-------------------------------\n";
         _chaineDegats += "Effet : " + effetTmp.lireNom() + "\n";

         if (peutLancerEffet(magTmp, effetTmp)){
            _chaineDegats += "Lancement effet : OUI\n";
            magCible = (Magicien)_magiciens.get(caseEstOccupee(xCible, yCible));

            if (effetTmp.attaque()){
               if (effetTmp.lireType().equals("Mentale")){
                  if (jetOffensifMental(magTmp, magCible, xDepart, yDepart, xCible, yCible)){
                     _chaineDegats += "Cible touche : OUI\n";
                     _touche = true;
                     _anime = true;
                     if (effetTmp.lireNom().equals("Attaque mentale")){
                        attaqueMentale(magTmp, magCible, effetTmp);
                     }
                     else{
                        // A true answer from the dialog means full control, and false means a
                        // block. The two need different margins in controleMental.
                        MyBoolean reponse = new MyBoolean(false);
                        new FControleMental(this, reponse);
                        String type;
                        if (reponse.getValue()){
                           type = "Controler";
                        }
                        else{
                           type = "Bloquer";
                        }
                        controleMental(magTmp, magCible, effetTmp, type);
                     }

                  }
                  else{
                     _chaineDegats += "Cible touche : NON\n";
                     _farene.setTextDescription("Cible rat\u00e9e");
                     _anime = true;
                  }
               }
               else{
                  if (jetOffensifPhysique(magTmp, magCible, xDepart, yDepart, xCible, yCible)){
                     _touche = true;
                     _chaineDegats += "Cible touche : OUI\n";
                       if (effetTmp.lireType().equals("Flash")){
                        _anime = true;
                        attaqueFlash(magTmp, magCible, effetTmp);
                     }
                     else if (effetTmp.lireType().equals("Kill")){
                        _anime = true;
                        // A true answer uses the DP defence against the killing attack and false
                        // uses DE. The choice picks both the armour and the normal defence
                        // applied.
                        MyBoolean reponse = new MyBoolean(false);
                        new FAttaqueVisantATuer(this, reponse);
                        String type;
                        if (reponse.getValue()){
                           type = "DP";
                        }
                        else{
                           type = "DE";
                        }
                        attaqueVisantATuer(magTmp, magCible, effetTmp, type);
                     }
                     else if (effetTmp.lireType().equals("Energie")){
                        _anime = true;
                        projection(magTmp, magCible, effetTmp);
                     }
                     else if (effetTmp.lireType().equals("Deplacement")){
                        // Teleportation needs an empty destination, so it is refused on an
                        // occupied cell.
                        _chaineDegats += "Cet effet n'est pas utilisable sur une case occup\u00e9e par un magicien\n";
                     }
                     else if (effetTmp.lireType().equals("Pouvoir")){
                        _anime = true;
                        if (effetTmp.lireNom().equals("Annulation de pouvoir")){
                           annulationDePouvoir(magTmp, magCible, effetTmp);
                        }
                        else if (effetTmp.lireNom().equals("Dissipation de pouvoir")){
                           dissipationDePouvoir(magTmp, magCible, effetTmp);
                        }
                        else{
                           // Every "Pouvoir" effect except cancellation and dissipation is
                           // resolved as a transfer.
                           transfertDePouvoir(magTmp, magCible, effetTmp);									// TRANSFERT DE POUVOIR
                        }
                     }
                  }
                  else{
                     _chaineDegats += "Cible touche : NON\n";
                     _farene.setTextDescription("Cible rat\u00e9e");
                     if (!effetTmp.lireType().equals("Deplacement")){
                        _anime = true;
                     }
                 }
               }
            }
            else{
               if (effetTmp.lireNom().equals("Aide")){
                  aide(magTmp);
               }
               else if (effetTmp.lireNom().equals("Desolidification physique")){
                  desolPhys(magTmp, effetTmp);
               }
               else if (effetTmp.lireNom().equals("Desolidification physique et mentale")){
                  desolPhysMent(magTmp, effetTmp);
               }
            }
         }
         else{
            _chaineDegats += "Lancement effet : NON\n";
         }
      }
   }






   /**
    * On an empty cell the to-hit roll uses the fixed DEFENSECASE defence, and the attack strikes
    * every magician in the area. peutLancerEffetCaseVide has already refused effects without an
    * area, other than the self-acting ones and teleportation. Mental attacks have no effect here.
    */
   public void gererListeEffetCaseVide(Magicien magTmp, Hashtable listeEffetsTmp, int xDepart, int yDepart, int xCible, int yCible){
      EffetDeBase effetTmp;
      Enumeration enu = listeEffetsTmp.elements();
      while (enu.hasMoreElements()){
         effetTmp = (EffetDeBase)enu.nextElement();
         _chaineDegats += "-------------------------------\n";
         _chaineDegats += "Effet : " + effetTmp.lireNom() + "\n";
         if (peutLancerEffetCaseVide(magTmp, effetTmp)){
            _chaineDegats += "Lancement effet : OUI\n";
            if (effetTmp.attaque()){
               if (effetTmp.lireType().equals("Mentale")){
                  _chaineDegats += "Cette attaque n'a aucun effet sur une case vide\n";
               }
               else{
                  if (jetOffensifPhysique(magTmp, xDepart, yDepart, xCible, yCible)){
                     _touche = true;
                     _chaineDegats += "Cible touche : OUI\n";
                     if (effetTmp.lireType().equals("Flash")){
                        _anime = true;
                        attaqueFlash(magTmp, effetTmp, xCible, yCible);
                     }
                     else if (effetTmp.lireType().equals("Kill")){
                        _anime = true;
                        MyBoolean reponse = new MyBoolean(false);
                        new FAttaqueVisantATuer(this, reponse);
                        String type;
                        if (reponse.getValue()){
                           type = "DP";
                        }
                        else{
                           type = "DE";
                        }
                        attaqueVisantATuer(magTmp, effetTmp, type, xCible, yCible);
                     }
                     else if (effetTmp.lireType().equals("Energie")){
                        _anime = true;
                        projection(magTmp, effetTmp, xCible, yCible);
                     }
                     else if (effetTmp.lireType().equals("Deplacement")){
                        // Teleportation leaves _anime false, so lancerSort asks for no animation
                        // for it.
                        teleportation(magTmp, effetTmp, xCible, yCible);
                     }
                  }
                  else{
                     _chaineDegats += "Cible touche : NON\n";
                     _farene.setTextDescription("Cible rat\u00e9e");
                     if (!effetTmp.lireType().equals("Deplacement")){
                        _anime = true;
                     }
                  }
               }
            }
            else{
               if (effetTmp.lireNom().equals("Aide")){
                  _anime = false;
                  aide(magTmp);
               }
               else if (effetTmp.lireNom().equals("Desolidification physique")){
                  _anime = false;
                  desolPhys(magTmp, effetTmp);
               }
               else if (effetTmp.lireNom().equals("Desolidification physique et mentale")){
                  _anime = false;
                  desolPhysMent(magTmp, effetTmp);
               }
            }
         }
         else{
            _chaineDegats += "Lancement effet : NON\n";
         }
      }
   }






   /**
    * Rebuilds the stat sheet of the character in progress. Primary stats come first, then derived
    * stats, which start with a modifier of 0. repercuterModification computes each derived value
    * from primaries already in the table, so the order of the puts matters.
    */
   public void initCaracteristiques(){
      int valeurModif = 0;

      _caracteristiques = new Hashtable(NBCARACTERISTIQUE, 1);
      _listeNomsCaracteristiques = new String[NBCARACTERISTIQUE];

      _caracteristiques.put("Force", new Caracteristique("Force", 10, 1));
      _listeNomsCaracteristiques[0] = "Force";
      _caracteristiques.put("Dexterite", new Caracteristique("Dexterite", 10, 3));
      _listeNomsCaracteristiques[1] = "Dexterite";
      _caracteristiques.put("Constitution", new Caracteristique("Constitution", 10, 2));
      _listeNomsCaracteristiques[2] = "Constitution";
      _caracteristiques.put("Intelligence", new Caracteristique("Intelligence", 10, 3));
      _listeNomsCaracteristiques[3] = "Intelligence";
      _caracteristiques.put("Ego", new Caracteristique("Ego", 10, 2));
      _listeNomsCaracteristiques[4] = "Ego";
      _caracteristiques.put("Presence", new Caracteristique("Presence", 10, 1));
      _listeNomsCaracteristiques[5] = "Presence";
      _caracteristiques.put("Structure", new Caracteristique("Structure", 10, 2));
      _listeNomsCaracteristiques[6] = "Structure";
      _caracteristiques.put("Vitesse", new Caracteristique("Vitesse", 2, 10));
      _listeNomsCaracteristiques[7] = "Vitesse";
      _caracteristiques.put("DP", new Caracteristique("DP", valeurModif, 1));
      _listeNomsCaracteristiques[8] = "DP";
      repercuterModification("DP");
      _caracteristiques.put("DE", new Caracteristique("DE", valeurModif, 1));
      _listeNomsCaracteristiques[9] = "DE";
      repercuterModification("DE");
      _caracteristiques.put("DM", new Caracteristique("DM", valeurModif, 1));
      _listeNomsCaracteristiques[10] = "DM";
      repercuterModification("DM");
      _caracteristiques.put("DF", new Caracteristique("DF", valeurModif, 1));
      _listeNomsCaracteristiques[11] = "DF";
      repercuterModification("DF");
      _caracteristiques.put("Recuperation", new Caracteristique("Recuperation", valeurModif, 2));
      _listeNomsCaracteristiques[12] = "Recuperation";
      repercuterModification("Recuperation");
      _caracteristiques.put("Endurance", new Caracteristique("Endurance", valeurModif, 1));
      _listeNomsCaracteristiques[13] = "Endurance";
      repercuterModification("Endurance");
      _caracteristiques.put("Etourdissement", new Caracteristique("Etourdissement", valeurModif, 1));
      _listeNomsCaracteristiques[14] = "Etourdissement";
      repercuterModification("Etourdissement");
      _caracteristiques.put("OCVP", new Caracteristique("OCVP", valeurModif, 3));
      _listeNomsCaracteristiques[15] = "OCVP";
      repercuterModification("OCVP");
      _caracteristiques.put("OCVM", new Caracteristique("OCVM", valeurModif, 3));
      _listeNomsCaracteristiques[16] = "OCVM";
      repercuterModification("OCVM");
      _caracteristiques.put("DCVP", new Caracteristique("DCVP", valeurModif, 3));
      _listeNomsCaracteristiques[17] = "DCVP";
      repercuterModification("DCVP");
      _caracteristiques.put("DCVM", new Caracteristique("DCVM", valeurModif, 3));
      _listeNomsCaracteristiques[18] = "DCVM";
      repercuterModification("DCVM");
   }




   /**
    * Fills the catalogue of base effects and three name arrays: every effect, the effects that
    * cancellation and transfer can target, and the continuous effects that dissipation can end.
    * Exactly the three names whose last constructor argument is true go into the dissipation list.
    * The type strings must match those tested in gererListeEffetCaseOccupee and
    * gererListeEffetCaseVide.
    */
   public void initEffetsDeBase(){

      _listeNomsEffets = new String[NBEFFET];
      _listeNomsEffetsAnnuler = new String[NBEFFETANNULER];
      _listeNomsEffetsDissiper = new String[NBEFFETDISSIPER];

      // nouveau pouvoir
      String nom = "Attaque flash";
      String description = "le joueur qui utilise ce pouvoir peut eblouir son adversaire momentanement";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Flash", 10, 2, false));
      _listeNomsEffets[0] = nom;
      _listeNomsEffetsAnnuler[0] = nom;

      // nouveau pouvoir
      nom = "Attaque mentale";
      description = "le lanceur attaque le mental de son adversaire";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Mentale", 10, 1, false));
      _listeNomsEffets[1] = nom;
      _listeNomsEffetsAnnuler[1] = nom;

      // nouveau pouvoir
      nom = "Attaque visant a tuer";
      description = "attaque visant a tuer l'adversaire, elle possede l'avantage d'ignorer les defenses normales";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Kill", 15, 1, false));
      _listeNomsEffets[2] = nom;
      _listeNomsEffetsAnnuler[2] = nom;

      // nouveau pouvoir
      nom = "Controle mental";
      description = "le lanceur peut bloquer ou controler la cible";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Mentale", 5, 2, true));
      _listeNomsEffets[3] = nom;
      _listeNomsEffetsDissiper[0] = nom;

      // nouveau pouvoir
      nom = "Projection d'energie";
      description = "le lanceur du sort projette un rayon d'energie sur son adversaire";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Energie", 5, 2, false));
      _listeNomsEffets[4] = nom;
      _listeNomsEffetsAnnuler[3] = nom;


      nom = "Annulation de pouvoir";
      description = "le lanceur peut diminuer ou meme annuler la puissance d'un sort a effet continu lance par un adversaire";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Pouvoir", 10, 1, false));
      _listeNomsEffets[5] = nom;
		_listeNomsEffetsAnnuler[4] = nom;


      nom = "Dissipation de pouvoir";
      description = "permet de faire disparaitre completement un pouvoir d'un autre personnage";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Pouvoir", 3, 3, false));
      _listeNomsEffets[6] = nom;
      _listeNomsEffetsAnnuler[5] = nom;


      nom = "Transfert de pouvoir";
      description = "permet de diminuer de facon definitive les points actifs d'un pouvoir";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Pouvoir", 15, 1, false));
      _listeNomsEffets[7] = nom;
      _listeNomsEffetsAnnuler[6] = nom;

      // nouveau pouvoir
      nom = "Armure";
      description = "permet d'obtenir une protection contre les attaques visant a tuer";
      // Armure, Regeneration, Aide and the two desolidifications are built with the attack flag
      // false, so they take the caster-side branches.
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, false, "", 3, 2, false));
      _listeNomsEffets[8] = nom;

      // nouveau pouvoir
      nom = "Desolidification physique";
      description = "le lanceur se desolidifie pysiquement : les attaques physique ne le touche pas, il ne peut pas lancer de sort et peut traverser les objets";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, false, "", 40, 1, true));
      _listeNomsEffets[9] = nom;
      _listeNomsEffetsDissiper[1]= nom;

      // nouveau pouvoir
      nom = "Desolidification physique et mentale";
      description = "le lanceur se desolidifie physiquement et mentalement: les attaques physique et mentale ne le touche pas, il ne peut pas lancer de sort et peut traverser les objets ainsi que les etres vivant";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, false, "", 60, 1, true));
      _listeNomsEffets[10] = nom;
      _listeNomsEffetsDissiper[2]= nom;


      // nouveau pouvoir
      nom = "Regeneration";
      description = "Elle permet au personnage de recuperer des points de structure";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, false, "", 10, 1, false));
      _listeNomsEffets[11] = nom;

      nom = "Aide";
      _effetsDeBase.put(nom, new EffetDeBase(nom, "", false, "", 5, 2, false));
      _listeNomsEffets[12] = nom;
      _listeNomsEffetsAnnuler[7] = nom;

      nom = "Teleportation";
      description = "permet de se teleporter";
      _effetsDeBase.put(nom, new EffetDeBase(nom, description, true, "Deplacement", 20, 1, false));
      _listeNomsEffets[13] = nom;
      _listeNomsEffetsAnnuler[8] = nom;

   }






   /**
    * Bonus modifiers are built with true as the fourth argument and malus modifiers with false.
    * Names matter because other code looks them up exactly, or by the prefixes "Charges" and
    * "Activation". For those two families, the trailing integer is the launch count or the highest
    * 3d6 total that still activates.
    */
   public void initModificateurs(){
      String nom, description;

      _listeNomsBonus = new String[NBBONUS];
      _listeNomsMalus = new String[NBMALUS];

      nom = "Utilisable en desolidifie";
      description = "un sort utilisable avec ce modificateur peut etre utilise lorsque le lanceur est desolidifie";
      _modificateurs.put(nom, new Modificateur(nom, description, 2, true));
      _listeNomsBonus[0] = nom;

      nom = "Affecte les desolidifies";
      description = "le sort affecte les cibles desolidifiees";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.5, true));
      _listeNomsBonus[1] = nom;

      nom = "Aire d'effet ligne";
      description = "affecte une ligne de case";
      _modificateurs.put(nom, new Modificateur(nom, description, 1, true));
      _listeNomsBonus[2] = nom;

      nom = "Aire d'effet cone";
      description = "affecte un cone de case";
      _modificateurs.put(nom, new Modificateur(nom, description, 1, true));
      _listeNomsBonus[3] = nom;

      nom = "Aire d'effet boule";
      description = "affecte une boule de case";
      _modificateurs.put(nom, new Modificateur(nom, description, 1, true));
      _listeNomsBonus[4] = nom;

      nom = "Perse armure";
      description = "la defense de la cible est divise par 2";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.5, true));
      _listeNomsBonus[5] = nom;

      nom = "Difficile a annuler";
      description = "les points actifs sont comptes comme double face aux pouvoirs de type annulation, dissipation, suppression et transfert";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.25, true));
      _listeNomsBonus[6] = nom;

      nom = "Armure renforce";
      description = "Contrecarre l'effet de perse armure ou de penetration d'armure";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.25, true));
      _listeNomsBonus[7] = nom;

      nom = "Trou au centre";
      description = "le sort n'a pas d'effet dans la case centrale";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.25, true));
      _listeNomsBonus[8] = nom;

// le multiplicateur d'etourdissement normal est un tirage de 0 à 5
      nom = "Etourdissement accru";
      description = "le multiplicateur d'etourdissement d'une attaque visant a tuer est augmente de 1";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.5, true));
      _listeNomsBonus[9] = nom;

      nom = "Penetre des armures";
      description = "permet a une attaque visant a tuer de traverser partiellement des defenses qui l'annule";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.5, true));
      _listeNomsBonus[10] = nom;

      nom = "Charges 32";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 32 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.25, true, 32));
      _listeNomsBonus[11] = nom;

      nom = "Charges 64";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 64 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.5, true, 64));
      _listeNomsBonus[12] = nom;

      nom = "Activation aleatoire 8";
      description = "le sort prendra effet si la somme de 3 des est inferieur ou egal a 8";
      _modificateurs.put(nom, new Modificateur(nom, description, 2, false, 8));
      _listeNomsMalus[0] = nom;

      nom = "Activation aleatoire 9";
      description = "le sort prendra effet si la somme de 3 des est inferieur ou egal a 9";
      _modificateurs.put(nom, new Modificateur(nom, description, 1.5, false, 9));
      _listeNomsMalus[1] = nom;

      nom = "Activation aleatoire 10";
      description = "le sort prendra effet si la somme de 3 des est inferieur ou egal a 10";
      _modificateurs.put(nom, new Modificateur(nom, description, 1, false, 10));
      _listeNomsMalus[2] = nom;

      nom = "Activation aleatoire 11";
      description = "le sort prendra effet si la somme de 3 des est inferieur ou egal a 11";
      _modificateurs.put(nom, new Modificateur(nom, description, 1, false, 11));
      _listeNomsMalus[3] = nom;

      nom = "Activation aleatoire 12";
      description = "le sort prendra effet si la somme de 3 des est inferieur ou egal a 12";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.75, false, 12));
      _listeNomsMalus[4] = nom;

      nom = "Activation aleatoire 14";
      description = "le sort prendra effet si la somme de 3 des est inferieur ou egal a 14";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.5, false, 14));
      _listeNomsMalus[5] = nom;

      nom = "Activation aleatoire 15";
      description = "le sort prendra effet si la somme de 3 des est inferieur ou egal a 15";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.25, false, 15));
      _listeNomsMalus[6] = nom;

      nom = "Charges 1";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus d'1 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 2, false, 1));
      _listeNomsMalus[7] = nom;

      nom = "Charges 2";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 2 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 1.5, false, 2));
      _listeNomsMalus[8] = nom;

      nom = "Charges 3";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 3 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 1.25, false, 3));
      _listeNomsMalus[9] = nom;

      nom = "Charges 4";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 4 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 1, false, 4));
      _listeNomsMalus[10] = nom;

      nom = "Charges 6";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 6 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.75, false, 6));
      _listeNomsMalus[11] = nom;

      nom = "Charges 8";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 8 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.5, false, 8));
      _listeNomsMalus[12] = nom;

      nom = "Charges 12";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 12 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.25, false, 12));
      _listeNomsMalus[13] = nom;

      nom = "Charges 16";
      description = "le sort ne coute pas d'endurance mais ne peut etre employe plus de 16 fois dans un affrontement";
      _modificateurs.put(nom, new Modificateur(nom, description, 0, false, 16));
      _listeNomsMalus[14] = nom;

      nom = "Ne cause pas d'etourdissement";
      description = "l'attaque ne provoque pas de degats d'etourdissement";
      _modificateurs.put(nom, new Modificateur(nom, description, 0.75, false));
      _listeNomsMalus[15] = nom;
   }






   /**
    * Builds a new obstacle grid. Each cell draws from 0 to 99 and is blocked when the draw is
    * below _nivObstacles, so a level of 15 blocks about 15% of cells and a level of 0 blocks none.
    * Positions from an earlier placement are not checked against the new grid.
    */
   public void initObstacles(){
      int tirage;

      _obstacles = new boolean[NBCASES][NBCASES];
      Random aleatoire = new Random();
      for (int x = 0 ; x < NBCASES ; x++){
         for (int y = 0 ; y < NBCASES ; y++){
            tirage = Math.abs(aleatoire.nextInt() % 100);
            if (tirage < _nivObstacles){
               _obstacles[x][y] = true;
            }
            else{
               _obstacles[x][y] = false;
            }
         }
      }
   }






   /**
    * Loads "<name>_big.gif" for each name as a resource next to this class. Index i of both
    * vectors refers to the same appearance.
    */
   public void initPersonnages(){
      _nomsPersonnages = new Vector(NB_PERSONNAGE);
      _nomsPersonnages.add(0, "kame");
      _nomsPersonnages.add(1, "gohan");
      _nomsPersonnages.add(2, "goten");
      _nomsPersonnages.add(3, "vegeta");
      _nomsPersonnages.add(4, "booboo");
      _nomsPersonnages.add(5, "c-18");
      _nomsPersonnages.add(6, "gos");
      _nomsPersonnages.add(7, "Broly");
      _nomsPersonnages.add(8, "dabla");
      _nomsPersonnages.add(9, "goku");
      _personnages = new Vector(NB_PERSONNAGE);
      for (int i = 0 ; i < NB_PERSONNAGE ; i++){
         _personnages.add(i, new ImageIcon(getClass().getResource(_nomsPersonnages.get(i) + "_big.gif")));
      }
   }






   public void initPtsDeGenerationEnCours(){
      _ptsDeGenerationEnCours = PTSDEGENERATION;
   }





   // table des segments actifs : _vitesse[vitesse - 1][segment - 1] vaut vrai
   // si un magicien de cette vitesse joue pendant ce segment
   public void initVitesse(){
      // Row v - 1 has exactly v true entries, so speed v acts v times per turn. Speed 1 acts only
      // in segment 7. Speed must therefore stay between 1 and 12.
      _vitesse = new boolean[NBSEGMENTS][NBSEGMENTS];

      _vitesse[0][6] = true;

      _vitesse[1][5] = true;
      _vitesse[1][11] = true;

      _vitesse[2][3] = true;
      _vitesse[2][7] = true;
      _vitesse[2][11] = true;

      _vitesse[3][2] = true;
      _vitesse[3][5] = true;
      _vitesse[3][8] = true;
      _vitesse[3][11] = true;

      _vitesse[4][2] = true;
      _vitesse[4][4] = true;
      _vitesse[4][7] = true;
      _vitesse[4][9] = true;
      _vitesse[4][11] = true;

      _vitesse[5][1] = true;
      _vitesse[5][3] = true;
      _vitesse[5][5] = true;
      _vitesse[5][7] = true;
      _vitesse[5][9] = true;
      _vitesse[5][11] = true;

      _vitesse[6][1] = true;
      _vitesse[6][3] = true;
      _vitesse[6][5] = true;
      _vitesse[6][6] = true;
      _vitesse[6][8] = true;
      _vitesse[6][10] = true;
      _vitesse[6][11] = true;

      _vitesse[7][1] = true;
      _vitesse[7][2] = true;
      _vitesse[7][4] = true;
      _vitesse[7][5] = true;
      _vitesse[7][7] = true;
      _vitesse[7][8] = true;
      _vitesse[7][10] = true;
      _vitesse[7][11] = true;

      _vitesse[8][1] = true;
      _vitesse[8][2] = true;
      _vitesse[8][3] = true;
      _vitesse[8][5] = true;
      _vitesse[8][6] = true;
      _vitesse[8][7] = true;
      _vitesse[8][9] = true;
      _vitesse[8][10] = true;
      _vitesse[8][11] = true;

      _vitesse[9][1] = true;
      _vitesse[9][2] = true;
      _vitesse[9][3] = true;
      _vitesse[9][4] = true;
      _vitesse[9][5] = true;
      _vitesse[9][7] = true;
      _vitesse[9][8] = true;
      _vitesse[9][9] = true;
      _vitesse[9][10] = true;
      _vitesse[9][11] = true;

      // les deux dernieres lignes
      for (int i=1 ; i<=NBSEGMENTS-1 ; i++){
         // Speeds 11 and 12 act in segments 2 to 12, and segment 1 is added below for speed 12
         // only.
         _vitesse[NBSEGMENTS-2][i] = true;
         _vitesse[NBSEGMENTS-1][i] = true;
      }

      _vitesse[NBSEGMENTS-1][0] = true;
   }






   /**
    * Hits when OCVM - DCVM + 3d6 - range penalty ≥ TOUCHE. With equal values, a roll of 10 and a
    * distance of 6 (penalty 2), the total is 8 and misses.
    */
   public boolean jetOffensifMental(Magicien lanceur, Magicien cible, int xDepart, int yDepart, int xCible, int yCible){
      int ocvm = lanceur.lireValEnCoursCar("OCVM");
      int dcvm = cible.lireValEnCoursCar("DCVM");
      return ((ocvm - dcvm + lancerDes(DEFENSECASE) -  modificateurDistance(xDepart, yDepart, xCible, yCible)) >= TOUCHE);
   }






   /**
    * With no magician in the cell, the target's DCVP is taken as DEFENSECASE.
    */
   public boolean jetOffensifPhysique(Magicien lanceur, int xDepart, int yDepart, int xCible, int yCible){
      int ocvp = lanceur.lireValEnCoursCar("OCVP");
      int dcvp = DEFENSECASE;
      return ((ocvp - dcvp + lancerDes(DEFENSECASE) - modificateurDistance(xDepart, yDepart, xCible, yCible)) >= TOUCHE);
   }






   public boolean jetOffensifPhysique(Magicien lanceur, Magicien cible, int xDepart, int yDepart, int xCible, int yCible){
      int ocvp = lanceur.lireValEnCoursCar("OCVP");
      int dcvp = cible.lireValEnCoursCar("DCVP");
      return ((ocvp - dcvp + lancerDes(DEFENSECASE) - modificateurDistance(xDepart, yDepart, xCible, yCible)) >= TOUCHE);
   }






   /**
    * Sums nbDes six-sided dice. The remainder can be negative before Math.abs turns it into 0 to
    * 5, and adding 1 gives 1 to 6. Zero dice return 0.
    */
   public int lancerDes(int nbDes){
      Random aleatoire = new Random();
      int somme = 0;
      int val = 0;
      for (int i=0 ; i < nbDes ; i++){
         val = Math.abs(aleatoire.nextInt() % DES) + 1;
         somme += val;
      }
      return somme;
   }






   // renvoie 0 sans animation, -1 si la cible est ratee, 1 ou le type d'aire d'effet si elle est touchee
   public int lancerSort(String nomMagicien, String nomSort, int xCible, int yCible){
      // The per-cast flags and the log are reset first, so results from a previous cast cannot
      // leak into this return value.
      _anime = false;
      _aire = 0;
      _touche = false;
      _chaineDegats = "";
      Magicien magTmp;
      Sort sortTmp;
      Hashtable listeEffetsTmp, listeCarTmp;
      int enduranceSort;
      magTmp = ((Magicien)_magiciens.get(nomMagicien));
      _chaineDegats += "Magicien : " + magTmp.lireNom() + "\n";


      int xDepart = magTmp.lireNbX();
      int yDepart = magTmp.lireNbY();
      if (caseEstVisibleAttaque(xDepart, yDepart, xCible, yCible)){
         sortTmp = (Sort)magTmp.lireListeSorts().get(nomSort);
         listeEffetsTmp = sortTmp.lireListeEffets();
         listeCarTmp = magTmp.lireListeCaracteristiques();
         // Active points are recomputed before the cost so that dice changed through
         // affecterNbDesCombat count. The cost is the total divided by 10 and rounded half up: 45
         // costs 5 and 44 costs 4.
         calculerPtsActifsEnCours(nomMagicien, nomSort);
         enduranceSort = Math.round(sortTmp.lirePtsActifsEnCours()/10.0F);

         if (peutLancerSort(enduranceSort, magTmp, nomSort, listeCarTmp, xDepart, yDepart, xCible, yCible)){
            _chaineDegats += "Sort : " + sortTmp.lireNom() + "\n";
            _chaineDegats += "Cout endurance : " + enduranceSort + "\n";
            ((Caracteristique)listeCarTmp.get("Endurance")).ecrireValeurEnCours(((Caracteristique)listeCarTmp.get("Endurance")).lireValeurEnCours() - enduranceSort);
            _farene.ecrireCaracteristiques(magTmp.lireNom());

            // An occupied cell sends every effect to the single-target handlers. An empty cell
            // sends them to the area handlers.
            if (caseEstOccupee(xCible, yCible) != null){
               _chaineDegats += "Cible : " + caseEstOccupee(xCible, yCible) + "\n";
               gererListeEffetCaseOccupee(magTmp, listeEffetsTmp, xDepart, yDepart, xCible, yCible);
            }
            else{
               _chaineDegats += "Cible : case vide\n";
               gererListeEffetCaseVide(magTmp, listeEffetsTmp, xDepart, yDepart, xCible, yCible);
            }

            // A hit with animation returns the area code, or 1 for a single target. A miss with
            // animation returns -1. Anything without animation returns 0.
            if (_touche){
               if (_anime){
                  if (_aire != 0){
                     return _aire;
                  }
                  return 1;
               }
               else{
                  return 0;
               }
            }
            else{
               if (_anime){
                  return -1;
               }
               else{
                  return 0;
               }
            }
         }
         else{
            _farene.setTextDescription("Lancement du sort impossible");
            return 0;
         }
      }
      else{
         _farene.setTextDescription("Cible non visible");
         return 0;
      }
   }






   public int lireCoutActuelSort(String nom){
      return ((Sort)_sorts.get(nom)).lireCoutActuel();
   }






   public int lireCoutActuelSortAchete(String nom){
      return ((Sort)_sortsAchetes.get(nom)).lireCoutActuel();
   }






   public int lireCoutCaracteristique(String nom){
      return ((Caracteristique)_caracteristiques.get(nom)).lireCout();
   }






   /**
    * Reads from the catalogue spell in _sorts, not from a bought copy.
    */
   public int lireCoutFinal(String nomSort, String nomEffet){
      return ((EffetDeBase)(((Sort)_sorts.get(nomSort)).lireListeEffets().get(nomEffet))).lireCoutFinal();
   }






   public int lireCoutFinalEffet(String nom){
      return ((EffetDeBase)_effetsDeBaseSelectionnes.get(nom)).lireCoutFinal();
   }






   public int lireCoutInitialEffet(String nom){
      return ((EffetDeBase)_effetsDeBase.get(nom)).lireCoutInitial();
   }






   public int lireCoutMinimalSort(String nom){
      return ((Sort)_sorts.get(nom)).lireCoutMinimal();
   }






   public double lireCoutModificateur(String nom){
      return ((Modificateur)_modificateurs.get(nom)).lireCout();
   }





   public String lireDegats(){
      return _chaineDegats;
   }






   public String lireDescriptionEffet(String nomEffet){
      return ((EffetDeBase)_effetsDeBase.get(nomEffet)).lireDescription();
   }






   public String lireDescriptionModificateur(String nomModificateur){
      return ((Modificateur)_modificateurs.get(nomModificateur)).lireDescription();
   }






   public String lireDescriptionSort(String nomSort){
      return ((Sort)_sorts.get(nomSort)).lireDescription();
   }






   /**
    * Returns the live selection table, so changes the caller makes affect the spell being
    * designed.
    */
   public Hashtable lireListeEffetsSelectionnes(){
      return _effetsDeBaseSelectionnes;
   }






   public Hashtable lireListeEffetsSortAchete(String nom){
      return ((Sort)_sortsAchetes.get(nom)).lireListeEffets();
   }






   public Hashtable lireListeModificateursEffetSelectionnes(String nomEffet){
      return ((EffetDeBase)_effetsDeBaseSelectionnes.get(nomEffet)).lireListeModificateur();
   }






   /**
    * These getters hand out the arrays themselves, so writing into one changes the names this
    * class uses.
    */
   public String[] lireListeNomsBonus(){
      return _listeNomsBonus;
   }






   public String[] lireListeNomsCaracteristiques(){
      return _listeNomsCaracteristiques;
   }






   public String[] lireListeNomsEffets(){
      return _listeNomsEffets;
   }






   public String[] lireListeNomsEffetsAnnuler(){
      return _listeNomsEffetsAnnuler;
   }






   public String[] lireListeNomsEffetsDissiper(){
      return _listeNomsEffetsDissiper;
   }






   public String[] lireListeNomsMalus(){
      return _listeNomsMalus;
   }






   public Vector lireListePersonnages(){
      return _personnages;
   }






   public Enumeration lireListeSort(){
      return _sorts.elements();
   }






   public Hashtable lireListeSortsJeu(){
      return _sorts;
   }






   public Hashtable lireListeSortsMag(String nomMag){
      return ((Magicien)_magiciens.get(nomMag)).lireListeSorts();
   }






   // les magiciens presents dans les cases de l'aire d'effet que FArene donne pour la case visee
   public Vector lireMagiciensAire(int xCible, int yCible){
      // Collects the magicians standing in the cells that FArene.aireEffet lists around the target
      // cell. Empty cells are skipped. Each Dimension carries a cell's x as width and y as height.
      Vector magiciens = new Vector(0);
      Enumeration enu = _farene.aireEffet(xCible, yCible, 2, 1).elements();
      while (enu.hasMoreElements()){
         Dimension dim = (Dimension)enu.nextElement();
         String nomMag = caseEstOccupee((int)dim.getWidth(), (int)dim.getHeight());
         if (nomMag != null){
            magiciens.add(_magiciens.get(nomMag));
         }
      }
      return magiciens;
   }

   /**
    * Returns the live table of magicians in play. Dead magicians are removed from it by
    * gererEffetAttaque.
    */
   public Hashtable lireMagiciens(){
      return _magiciens;
   }






   public int lireMinimumEffet(String nom){
      return ((EffetDeBase)_effetsDeBase.get(nom)).lireMinimum();
   }






   /**
    * Reads the initial dice of an effect on a spell bought for the character in progress.
    */
   public int lireNbDesSortAchete(String nomSort, String nomEffet){
      return ((EffetDeBase)(((Sort)_sortsAchetes.get(nomSort)).lireListeEffets().get(nomEffet))).lireNbDesInitial();
   }






   public int lireNbDesUtilise(String nomMag, String nomSort, String nomEffet){
      return ((EffetDeBase)(((Sort)((Magicien)_magiciens.get(nomMag)).lireListeSorts().get(nomSort)).lireListeEffets().get(nomEffet))).lireNbDesUtilise();
   }






   public int lireNiveauObstacles(){
      return _nivObstacles;
   }






   public String lireNomPersonnage(int i){
      return (String)_nomsPersonnages.get(i);
   }






   public int lireNombreBonus(){
      return NBBONUS;
   }






   public int lireNombreCaracteristique(){
      return NBCARACTERISTIQUE;
   }






   public int lireNombreEffet(){
      return NBEFFET;
   }






   public int lireNombreEffetAnnuler(){
      return NBEFFETANNULER;
   }





   public int lireNombreEffetDissiper(){
      return NBEFFETDISSIPER;
   }






   public int lireNombreEffetsSelectionnes(){
      return _effetsDeBaseSelectionnes.size();
   }






   public int lireNombreMalus(){
      return NBMALUS;
   }





   public int lireNombreSorts(){
      return _sorts.size();
   }






   public boolean[][] lireObstacles(){
      return _obstacles;
   }






   public int lirePtsActifsEnCours(String nomMag, String nomSort){
      return ((Sort)((Magicien)_magiciens.get(nomMag)).lireListeSorts().get(nomSort)).lirePtsActifsEnCours();
   }






   public int lirePtsDeGenerationEnCours(){
      return _ptsDeGenerationEnCours;
   }






   public Hashtable lireSortsAchetes(){
      return _sortsAchetes;
   }






   public int lireValeurArmure (String nomCar){
      return ((Caracteristique)_caracteristiques.get(nomCar)).lireValeurArmure();
   }






   public int lireValeurCaracteristique(String nom){
      return ((Caracteristique)_caracteristiques.get(nom)).lireValeurEnCours();
   }






   public int lireValeurCaracteristique(String nomMag, String nomCar){
      // The four combat values are read through lireValEnCoursCar; every other stat is read
      // straight from the current value.
      if ((nomCar == "OCVP") || (nomCar == "DCVP") || (nomCar == "OCVM") || (nomCar == "DCVM")){
         return ((Magicien)_magiciens.get(nomMag)).lireValEnCoursCar(nomCar);
      }
      return ((Caracteristique)((Magicien)_magiciens.get(nomMag)).lireListeCaracteristiques().get(nomCar)).lireValeurEnCours();
   }






   /**
    * Only builds the rules object, which loads images and tables. It opens no window and starts no
    * game.
    */
   public static void main(String args[]){
      new Systeme();
   }






   /**
    * A bought spell costs lireCoutFinal × initial dice summed over its effects. Effects at 10×3
    * and 5×2 give 40. The result is stored as the current cost, which supprimerSortAchete refunds.
    */
   public int majCoutSortAchete(String nomSort){
      Sort sortTmp = (Sort)_sortsAchetes.get(nomSort);
      EffetDeBase effetTmp;
      Enumeration enu;
      int cout=0;

      enu = sortTmp.lireListeEffets().elements();

      while(enu.hasMoreElements()){
         effetTmp = (EffetDeBase)enu.nextElement();
         cout += effetTmp.lireCoutFinal() * effetTmp.lireNbDesInitial();
      }

      sortTmp.ecrireCoutActuel(cout);
      return cout;
   }






   /**
    * Resets a catalogue spell's minimal and current costs to the sum of lireCoutFinal × minimum
    * dice. It is called after an effect or modifier is removed from the spell.
    */
   public void majCoutSortCree(String nomSort){
      Sort sortTmp = (Sort)_sorts.get(nomSort);
      EffetDeBase effetTmp;
      Enumeration enu;
      int cout=0;

      enu = sortTmp.lireListeEffets().elements();

      while(enu.hasMoreElements()){
         effetTmp = (EffetDeBase)enu.nextElement();
         cout += effetTmp.lireCoutFinal() * effetTmp.lireMinimum();
      }

      sortTmp.ecrireCoutMinimal(cout);
      sortTmp.ecrireCoutActuel(cout);
   }






   /**
    * No penalty up to distance 4. Past that the penalty starts at 2 and doubles each time the
    * remaining distance exceeds a band that also doubles. Distances 5 to 8 give 2, 9 to 16 give 4,
    * and 17 to 32 give 8. For example, 20 → 16 (2) → 12 (4) → 4 (8).
    */
   public int modificateurDistance(int xDepart, int yDepart, int xArrivee, int yArrivee){
      int val = 0;
      int x = 4;
      boolean fini = false;
      int distance = calculerDistance(xDepart, yDepart, xArrivee, yArrivee);
      if (distance <= x){
         return val;
      }
      distance = distance - x;
      val = 2;
      while (!fini){
         if (distance > x){
            distance = distance - x;
            val = val * 2;
            x = x * 2;
         }
         else{
            fini =true;
         }
      }
      return val;
   }






   public void modifierCaracteristique(String nom, int valeur){
      Caracteristique carTmp;
      int oldVal, oldValeurModif;

   	// An increase needs the per-point cost to fit the budget; a decrease always passes. The guard
   	// that follows refuses to lower a stat whose initial value is 1 or less.
   	if (((valeur > 0) && (((Caracteristique)_caracteristiques.get(nom)).lireCout() <= _ptsDeGenerationEnCours)) || (valeur < 0)){
         carTmp = (Caracteristique)_caracteristiques.get(nom);
         oldVal = carTmp.lireValeurInitial();
         if ((oldVal > 1) || (valeur > 0)){
            // The budget moves first for every stat. A negative valeur refunds, so lowering a stat
            // with cost 3 by 1 gives 3 points back.
            _ptsDeGenerationEnCours -= (carTmp.lireCout() * valeur);
            // A primary stat changes its initial value and then recomputes the derived stats built
            // on it. Force, for example, feeds DP and Recuperation.
            if (nom == "Force"){
               carTmp.ecrireValeurInitial(oldVal + valeur);
               repercuterModification("DP");
               repercuterModification("Recuperation");
            }
            else if (nom == "Constitution"){
               carTmp.ecrireValeurInitial(oldVal + valeur);
               repercuterModification("DE");
               repercuterModification("Recuperation");
               repercuterModification("Endurance");
               repercuterModification("Etourdissement");
            }
            else if (nom == "Ego"){
               carTmp.ecrireValeurInitial(oldVal + valeur);
               repercuterModification("DM");
               repercuterModification("Etourdissement");
            }
            else if (nom == "Presence"){
               carTmp.ecrireValeurInitial(oldVal + valeur);
               repercuterModification("DF");
            }
            else if (nom == "Structure"){
               carTmp.ecrireValeurInitial(oldVal + valeur);
               repercuterModification("Etourdissement");
            }
            else if (nom == "Dexterite"){
               carTmp.ecrireValeurInitial(oldVal + valeur);
               repercuterModification("OCVP");
               repercuterModification("DCVP");
            }
            else if (nom == "Intelligence"){
               carTmp.ecrireValeurInitial(oldVal + valeur);
               repercuterModification("OCVM");
               repercuterModification("DCVM");
            }
            else if (nom == "Vitesse"){
               // la vitesse est limitee à 12 : au-dela, les points sont rendus
               if (oldVal < NBSEGMENTS){
                  carTmp.ecrireValeurInitial(oldVal + valeur);
               }
               else{
                  if (valeur < 0){
                     carTmp.ecrireValeurInitial(oldVal + valeur);
                  }
                  else{
                     _ptsDeGenerationEnCours += (carTmp.lireCout() * valeur);
                  }
               }
            }
            // caracteristiques derivees : on modifie leur bonus
            else{
               // A derived stat keeps its base from the primaries. Only its modifier moves, and
               // repercuterModification then writes base + modifier as the new initial value.
               oldValeurModif = carTmp.lireValeurModif();
               carTmp.ecrireValeurModif(oldValeurModif + valeur);
               repercuterModification(nom);
            }
         }
      }
   }






   // l'armure et la regeneration ne se reglent pas en combat
   public boolean peutAffecterDesCombat(String nomEffet){
      boolean reponse = true;

      if (!nomEffet.equals("Armure") && !nomEffet.equals("Regeneration")){
         reponse = true;
      }
      else{
         reponse = false;
      }
      return reponse;
   }






   /**
    * The two desolidifications keep the dice they were bought with and cannot be resized here.
    */
   public boolean peutAffecterDesInitial(String nomEffet){
      boolean reponse = true;

      if (!nomEffet.equals("Desolidification physique") && !nomEffet.equals("Desolidification physique et mentale")){
         reponse = true;
      }
      else{
         reponse = false;
      }
      return reponse;
   }






   /**
    * The checks run in order, and only the first failure is logged: already running, desolidified
    * without permission, out of charges, activation failed, automatic effect, zero dice.
    * Activation passes when 3d6 is at or below the modifier's value, so "Activation aleatoire 10"
    * fails on 11. A charge is used only on success.
    */
   public boolean peutLancerEffet(Magicien magTmp, EffetDeBase effetTmp){
      Modificateur modifTmp;
      boolean charges = false;
      boolean activation = false;
      boolean reussi = false;
      String nomModificateur = null;

      // repere les modificateurs de charges et le nom du modificateur d'activation
      Enumeration enuModif = effetTmp.lireListeModificateur().elements();
      while (enuModif.hasMoreElements()){
         modifTmp = (Modificateur)enuModif.nextElement();
         if (modifTmp.lireNom().startsWith("Charges")){
            charges = true;
         }
         if (modifTmp.lireNom().startsWith("Activation")){
            nomModificateur = modifTmp.lireNom();
            activation = true;
         }
      }

      if (magTmp.effetEstLance(effetTmp.lireNom())){
         _chaineDegats += "Lancement " + effetTmp.lireNom() + " impossible : l'effet est deja lance\n";
      }
      else if (magTmp.estDesolidifie() && !effetTmp.lireListeModificateur().containsKey("Utilisable en desolidifie")){
         _chaineDegats += "Lancement " + effetTmp.lireNom() + " impossible : vous etes desolidifi\u00e9 et l'effet n'est pas utilisable dans cet etat\n";
      }
      else if (charges && (effetTmp.lireNbLancement() == 0)){
         _chaineDegats += "Lancement " + effetTmp.lireNom() + " impossible : toutes les charges ont \u00e9t\u00e9 utilis\u00e9e\n";
      }
      else if ((activation == true) && (lancerDes(3) > ((Modificateur)effetTmp.lireListeModificateur().get(nomModificateur)).lireValeur())){
         // activation ratee ; une activation reussie passe aux tests suivants (charges, des, effet automatique)
         _chaineDegats += "Lancement " + effetTmp.lireNom() + " impossible : activation aleatoire rat\u00e9e\n";
         reussi = false;
      }
      else if (effetTmp.lireNom().equals("Armure") || effetTmp.lireNom().equals("Regeneration")){
         // effet automatique, non lancable
         reussi = false;
      }
      else if (effetTmp.lireNbDesUtilise()!=0){
         if (charges){
            effetTmp.ecrireNbLancement(effetTmp.lireNbLancement() - 1);
         }
         reussi = true;
      }
      else{
         reussi = false;
      }
      return reussi;
   }






   public boolean peutLancerEffetCaseVide(Magicien magTmp, EffetDeBase effetTmp){
      // The count is saved before the test so that the charge taken by peutLancerEffet can be
      // given back if the empty cell is refused.
      int nbLancement = effetTmp.lireNbLancement();
      if (peutLancerEffet(magTmp, effetTmp)){
         if (possedeAireEffet(effetTmp)){
            return true;
         }
         else{
            if (effetTmp.lireNom().equals("Desolidification physique") || effetTmp.lireNom().equals("Desolidification physique et mentale") || effetTmp.lireNom().equals("Aide") || effetTmp.lireNom().equals("Teleportation")){
               return true;
            }
            else{
               _chaineDegats += "Cet effet ne possede pas d'aire d'effet\n";
               // le lancement est refuse : la charge prise par peutLancerEffet est rendue
               effetTmp.ecrireNbLancement(nbLancement);
               return false;
            }
         }
      }
      else{
         return false;
      }
   }



   /**
    * Any of these blocks the spell: an attack already made, KO, stun, recovery, or too little
    * endurance. A dazzled caster may still strike an adjacent cell (distance ≤ 1). The message
    * logged names the first failing condition in that order.
    */
   public boolean peutLancerSort(int end, Magicien mag, String nomSort, Hashtable carTmp, int xDepart, int yDepart, int xCible, int yCible){
      if (!_attaque && !(mag.estKo()) && !(mag.estEtourdit()) && !(mag.recupere()) && (!(mag.estEbloui()) || (calculerDistance(xDepart, yDepart, xCible, yCible) <= 1)) && (((Caracteristique)carTmp.get("Endurance")).lireValeurEnCours() >= end)){
         return true;
      }
      if (_attaque){
         _chaineDegats += "Lancement sort impossible : une attaque a deja ete lancee\n";
      }
      else if (mag.estKo()){
         _chaineDegats += "Lancement sort impossible : vous etes KO\n";
      }
      else if (mag.estEtourdit()){
         _chaineDegats += "Lancement sort impossible : vous etes etourdit\n";
      }
      else if (mag.recupere()){
         _chaineDegats += "Lancement sort impossible : vous etes en phase de recuperation\n";
      }
      else if (((Caracteristique)carTmp.get("Endurance")).lireValeurEnCours() < end){
         _chaineDegats += "Lancement sort impossible : vous n'avez pas assez d'endurance\n";
      }
      else{
         _chaineDegats += "Lancement sort impossible : vous etes ebloui et vous ne pouvez attaque a distance\n";
      }
      return false;
   }




   /**
    * Places every magician on a random free cell that holds no obstacle. The generators use fixed
    * seeds, so the same magicians in the same enumeration order on the same obstacle grid land in
    * the same cells. The occupancy table is rebuilt, so earlier positions are dropped.
    */
   public void placerMagiciens(){
      Random aleatoireX = new Random(2318741);
      Random aleatoireY = new Random(5641287);
      Random aleatoire = new Random(6453123);
      Enumeration enu = _magiciens.elements();
      boolean fait = false;
      Magicien magTmp;
      int dif, x, y;

      _casesOccupees = new String[NBCASES][NBCASES];
      while (enu.hasMoreElements()){
         fait = false;
         magTmp = (Magicien)enu.nextElement();

         while (!fait){
            x = Math.abs(aleatoireX.nextInt() % NBCASES);
            y = Math.abs(aleatoireY.nextInt() % (2 * NBCASES));

            // y is redrawn until its parity matches x, which is the coordinate form that the row
            // folding expects.
            while(((x % 2 == 0) && (y % 2 != 0)) || ((x % 2 == 1) && (y % 2 != 1))){
               y = Math.abs(aleatoireY.nextInt() % (2 * NBCASES));
            }

            if (((x % 2) == 0) && (y > 38)){
               dif = 39;
            }
            else if (((x % 2) == 1) && (y > 39)){
                dif = 41;
            }
            else{
                dif = 0;
            }

            if (!_obstacles[x][y - dif] && (_casesOccupees[x][y - dif] == null)){
               _casesOccupees[x][y - dif] = magTmp.lireNom();
               magTmp.ecrirePosition(x, y);
               // Skips 1 to 10 draws on both position generators between magicians so that the
               // next placement does not follow the last one directly.
               for (int i = 0 ; i < Math.abs(aleatoire.nextInt(10) + 1) ; i++){
                  aleatoireX.nextInt();
                  aleatoireY.nextInt();
               }
               fait = true;
            }
         }
      }
   }






   /**
    * True only with one of the three area modifiers. It decides whether a spell may target an
    * empty cell.
    */
   public boolean possedeAireEffet(EffetDeBase effetTmp){
      Hashtable listeModif = effetTmp.lireListeModificateur();
      if (listeModif.containsKey("Aire d'effet boule") || listeModif.containsKey("Aire d'effet cone") || listeModif.containsKey("Aire d'effet ligne")){
         return true;
      }
      else{
         return false;
      }
   }


   // chaque magicien de l'aire d'effet autour de la case visee subit l'attaque
   public void projection(Magicien lanceur, EffetDeBase effetTmp, int xCible, int yCible){
      Enumeration enu = lireMagiciensAire(xCible, yCible).elements();
      while (enu.hasMoreElements()){
         Magicien cible = (Magicien)enu.nextElement();
         _chaineDegats += "Cible dans l'aire : " + cible.lireNom() + "\n";
         projection(lanceur, cible, effetTmp);
      }
      _aire = typeAireEffet(effetTmp);
   }






   /**
    * Etourdissement damage is the sum of the dice. Structure damage is the body count: 1 per die
    * from 2 to 5 and 2 per 6. The same DE defence is taken off both. Dice 3, 6 and 1 give 10
    * Etourdissement and 3 Structure; against defence 2 that is 8 and 1.
    */
   public void projection(Magicien lanceur, Magicien cible, EffetDeBase effetTmp){
      int oldValStructure, oldValEtourdissement;
      if (cible.estDesolidifie() && !(cible.estDesolidifie() && effetTmp.possedeModificateur("Affecte les desolidifies"))){
         _chaineDegats += "Cet effet n'affecte pas les desolidifies\n";
      }
      else{
         int defense = calculerDefenseNormale(cible, effetTmp, "DE");		// etourdissement et structure confondus
         int attaque[] = new int[effetTmp.lireNbDesUtilise()];
         Random aleatoire = new Random();
         int degatsEtourdissement = 0;
         int degatsStructure = 0;

         for (int i = 0 ; i < effetTmp.lireNbDesUtilise() ; i++){
            attaque[i] = Math.abs(aleatoire.nextInt() % DES) + 1;
            degatsEtourdissement += attaque[i];
         }

         for (int i = 0 ; i < attaque.length ; i++){
            if ((attaque[i] >= 2) && (attaque[i] <= 5)){
               degatsStructure += 1;
            }
            else if (attaque[i] == 6){
               degatsStructure += 2;
            }
         }

         _chaineDegats += "Degats etourdissement potentiel : " + degatsEtourdissement + "\n";
         _chaineDegats += "Degats structure potentiel : " + degatsStructure + "\n";
         _chaineDegats += "Defense energie cible : " + defense + "\n";

         // KO doubles only the Etourdissement damage, and it happens before the defence is taken
         // off.
         if (cible.estKo()){
            degatsEtourdissement = degatsEtourdissement * 2;
         }

         if (!effetTmp.possedeModificateur("Ne cause pas d'etourdissement")){
            degatsEtourdissement = degatsEtourdissement - defense;
            // Only Etourdissement damage that gets through stops the target's recovery. Structure
            // damage alone leaves it running.
            if (degatsEtourdissement > 0){
               if(cible.recupere()){
                  annulerRecuperation(cible.lireNom());
                  _chaineDegats += "Phase de recuperation de " + cible.lireNom() + "annule\n";
               }
               _chaineDegats += "Degats etourdissement reel : " + degatsEtourdissement + "\n";
               oldValEtourdissement = ((Caracteristique)cible.lireListeCaracteristiques().get("Etourdissement")).lireValeurEnCours();
               ((Caracteristique)cible.lireListeCaracteristiques().get("Etourdissement")).ecrireValeurEnCours(oldValEtourdissement - degatsEtourdissement);
            }
            else{
               _chaineDegats += "Degats etourdissement reel : 0\n";
            }
         }
         else{
            degatsEtourdissement = 0;
            _chaineDegats += "Presence Modificateur : Ne cause pas d'etourdissement\n";
            _chaineDegats += "Degats etourdissement reel : 0\n";
         }

         degatsStructure = degatsStructure - defense;
         if (degatsStructure > 0){
            _chaineDegats += "Degats structure reel : " + degatsStructure + "\n";
            oldValStructure = ((Caracteristique)cible.lireListeCaracteristiques().get("Structure")).lireValeurEnCours();
            ((Caracteristique)cible.lireListeCaracteristiques().get("Structure")).ecrireValeurEnCours(oldValStructure - degatsStructure);
         }
         else{
            _chaineDegats += "Degats structure reel : 0\n";
         }
         _farene.setTextDescription("degats struct : " + degatsStructure + "/degats etourd : " + degatsEtourdissement);
         gererEffetAttaque(cible, degatsEtourdissement);
      }
      _aire = typeAireEffet(effetTmp);
   }






   /**
    * Shows the magician's name, stats, position and image in the arena. The name must still be in
    * _magiciens.
    */
   public void rafraichirInfosMag(String nomMag){
      int x = ((Magicien)_magiciens.get(nomMag)).lireNbX();
      int y = ((Magicien)_magiciens.get(nomMag)).lireNbY();
      _farene.ecrireNomMag(nomMag);
      _farene.ecrireCaracteristiques(nomMag);
      _farene.centrerSurCase(x, y);
      _farene.afficherApparence(((Magicien)_magiciens.get(nomMag)).lireApparence() + "_big.gif");
   }






   /**
    * At the end of a turn every magician recovers once. Magicians with regeneration also regain
    * Structure.
    */
   public void recuperationSegment12(){
      Magicien magTmp;
      Enumeration enu = _magiciens.elements();

      while (enu.hasMoreElements()){
         magTmp = (Magicien)enu.nextElement();
         recuperer(magTmp.lireNom());
         if (magTmp.possedeRegeneration()){
            regeneration(magTmp, magTmp.lireValRecup());
         }
      }
   }






   /**
    * Endurance and Etourdissement each gain Recuperation, capped at their initial values.
    * Endurance 12 of 20 with Recuperation 4 becomes 16, and 18 becomes 20.
    */
   public void recuperer(String nomMag){
      int valRecup, newVal, valInit;
      Hashtable carTmp;

      carTmp = ((Magicien)_magiciens.get(nomMag)).lireListeCaracteristiques();


      valRecup = ((Caracteristique)carTmp.get("Recuperation")).lireValeurEnCours();
      newVal = ((Caracteristique)carTmp.get("Endurance")).lireValeurEnCours() + valRecup;
      valInit = ((Caracteristique)carTmp.get("Endurance")).lireValeurInitial();
      if (newVal >= valInit){
         ((Caracteristique)carTmp.get("Endurance")).ecrireValeurEnCours(valInit);
      }
      else{
         ((Caracteristique)carTmp.get("Endurance")).ecrireValeurEnCours(newVal);
      }

      newVal = ((Caracteristique)carTmp.get("Etourdissement")).lireValeurEnCours() + valRecup;
      valInit = ((Caracteristique)carTmp.get("Etourdissement")).lireValeurInitial();
      if (newVal >= valInit){
         ((Caracteristique)carTmp.get("Etourdissement")).ecrireValeurEnCours(valInit);
      }
      else{
         ((Caracteristique)carTmp.get("Etourdissement")).ecrireValeurEnCours(newVal);
      }
      _farene.ecrireCaracteristiques(nomMag);
   }






   /**
    * Adds valRecup to Structure only while it is below its initial value, and never goes past that
    * value.
    */
   public void regeneration(Magicien lanceur, int valRecup){
      int valEnCours, valDebut;

      valEnCours = ((Caracteristique)lanceur.lireListeCaracteristiques().get("Structure")).lireValeurEnCours();
      valDebut = ((Caracteristique)lanceur.lireListeCaracteristiques().get("Structure")).lireValeurInitial();

      if (valEnCours < valDebut){
         valEnCours += valRecup;

         if (valEnCours > valDebut){
            ((Caracteristique)lanceur.lireListeCaracteristiques().get("Structure")).ecrireValeurEnCours(valDebut);
         }
         else{
            ((Caracteristique)lanceur.lireListeCaracteristiques().get("Structure")).ecrireValeurEnCours(valEnCours);
         }
      }
   }






   /**
    * Derived stat formulas, each plus its modifier. DP, DE and DM are Force, Constitution or Ego
    * divided by 5, and DF is Presence divided by 10. Recuperation is (Force + Constitution) / 5
    * and Endurance is Constitution × 2. Etourdissement is (Structure + Constitution + Ego) / 2.
    * The CVs are Dexterite or Intelligence divided by 3. With Force and Constitution at 10,
    * Recuperation is 4. The last branch serves OCVM and DCVM.
    */
   public void repercuterModification(String nom){
      Caracteristique carTmp = (Caracteristique)_caracteristiques.get(nom);
      int valeurModif = carTmp.lireValeurModif();

      if (nom == "DP"){
         carTmp.ecrireValeurInitial(((Caracteristique)_caracteristiques.get("Force")).lireValeurInitial() / 5 + valeurModif);
      }
      else if (nom == "DE"){
         carTmp.ecrireValeurInitial(((Caracteristique)_caracteristiques.get("Constitution")).lireValeurInitial() / 5 + valeurModif);
      }
      else if (nom == "DM"){
         carTmp.ecrireValeurInitial(((Caracteristique)_caracteristiques.get("Ego")).lireValeurInitial() / 5 + valeurModif);
      }
      else if (nom == "DF"){
         carTmp.ecrireValeurInitial(((Caracteristique)_caracteristiques.get("Presence")).lireValeurInitial() / 10 + valeurModif);
      }
      else if (nom == "Recuperation"){
         carTmp.ecrireValeurInitial((((Caracteristique)_caracteristiques.get("Force")).lireValeurInitial() + ((Caracteristique)_caracteristiques.get("Constitution")).lireValeurInitial()) / 5 + valeurModif);
      }
      else if (nom == "Endurance"){
         carTmp.ecrireValeurInitial(((Caracteristique)_caracteristiques.get("Constitution")).lireValeurInitial() * 2 + valeurModif);
      }
      else if (nom == "Etourdissement"){
         carTmp.ecrireValeurInitial((((Caracteristique)_caracteristiques.get("Structure")).lireValeurInitial() + ((Caracteristique)_caracteristiques.get("Constitution")).lireValeurInitial() + ((Caracteristique)_caracteristiques.get("Ego")).lireValeurInitial()) / 2 + valeurModif);
      }
      else if ((nom == "OCVP") || (nom == "DCVP")){
         carTmp.ecrireValeurInitial(((Caracteristique)_caracteristiques.get("Dexterite")).lireValeurInitial() / 3 + valeurModif);
      }
      else{
         carTmp.ecrireValeurInitial(((Caracteristique)_caracteristiques.get("Intelligence")).lireValeurInitial() / 3 + valeurModif);
      }
   }






   /**
    * Appends ".sort" to the name given. The file is closed in every case.
    */
   public void sauvegarderListeSorts(String nomFichier)throws Exception{
      ObjectOutputStream oos_file = new ObjectOutputStream(new FileOutputStream(nomFichier + ".sort"));
      try{
         oos_file.writeObject(_sorts);
      }
      finally{
         oos_file.close();
      }
   }






   public void sauvegarderMagiciens(String nomFichier)throws Exception{
      ObjectOutputStream oos_file = new ObjectOutputStream(new FileOutputStream(nomFichier + ".magic"));
      try{
         oos_file.writeObject(_magiciens);
      }
      finally{
         oos_file.close();
      }
   }






   /**
    * Moves to the next segment and wraps from 12 through tourSuivant. The order is: end
    * recoveries, let KO magicians recover, pick and sort the active list, and set up the first
    * player. Here a stunned first player has the flag cleared and still plays. Dazzles then count
    * down for everyone active.
    */
   public void segmentSuivant(){
      Magicien magTmp;
      String nomMag, nomJoueur1, nomJoueur2;

      if (_segment == NBSEGMENTS){
         tourSuivant();
         _segment = 1;
      }
      else{
         _segment++;
      }
      _farene.ecrireSegment(String.valueOf(_segment));

      gererFinRecuperation();

      Enumeration enu = _magiciens.elements();
      while (enu.hasMoreElements()){
         magTmp = (Magicien)enu.nextElement();
         if (magTmp.estKo()){
            gererKo(magTmp);
         }
      }


      _magiciensActifs.removeAllElements();
      _indiceMagiciensActifs = -1;
      if (selectionnerMagiciensActifs()){
         trierMagiciensActifs();
         nomMag = choisirProchainJoueur();
         magTmp = (Magicien)_magiciens.get(nomMag);
         if (magTmp.estBloque() || magTmp.estControle() || magTmp.estKo()){
            actionJoueurTerminee();
         }
         else{
            if (magTmp.estEtourdit()){
               magTmp.etourdit(false);
            }
            rafraichirInfosMag(nomMag);
            gererEffetContinu(nomMag);
            // traiter les cas de blocage ou de controle mental
            nomJoueur1 = gererControleMag(nomMag);
            if (! nomJoueur1.equals(nomMag)){
               // le joueur est controle par un autre joueur
               // on le traite
               rafraichirInfosMag(nomJoueur1);
               gererEffetContinu(nomJoueur1);
               // traiter le cas du deuxième controle mental
               nomJoueur2 = gererControleMag(nomJoueur1);
               if (! nomJoueur2.equals(nomJoueur1)){
                  // le joueur est controle par un autre joueur
                  // on le traite
                  rafraichirInfosMag(nomJoueur2);
                  gererEffetContinu(nomJoueur2);
               }
            }
         }

         enu = _magiciensActifs.elements();
         while (enu.hasMoreElements()){
            magTmp = (Magicien)enu.nextElement();
            gererEblouissement(magTmp.lireNom());
         }
      }
      else{
         // aucun magicien actif : on passe directement au segment suivant
         segmentSuivant();
      }
   }






   /**
    * Appends each magician whose current speed acts in this segment. Callers empty the list first.
    * A speed outside 1 to 12 would index outside _vitesse.
    */
   public boolean selectionnerMagiciensActifs(){
      Magicien magTmp;
      int vitesse;
      Enumeration enu = _magiciens.elements();

      while (enu.hasMoreElements()){
         magTmp = (Magicien)enu.nextElement();
         Hashtable carTmp = magTmp.lireListeCaracteristiques();
         vitesse = ((Caracteristique)carTmp.get("Vitesse")).lireValeurEnCours();

         if (_vitesse[vitesse-1][_segment-1]){
            _magiciensActifs.addElement(magTmp);
         }
      }
      if (_magiciensActifs.isEmpty()){
         return false;
      }
      else{
         return true;
      }
   }






   public void setArene(FArene f){
      _farene = f;
   }






   public void supprimerEffet(String nomEffet){
      _effetsDeBaseSelectionnes.remove(nomEffet);
   }





   /**
    * Removing the last effect deletes the catalogue spell. Otherwise its costs are recomputed from
    * the remaining effects.
    */
   public void supprimerEffet(String nomSort, String nomEffet){
      ((Sort)_sorts.get(nomSort)).lireListeEffets().remove(nomEffet);
      if (((Sort)_sorts.get(nomSort)).lireListeEffets().size() == 0){
         _sorts.remove(nomSort);
      }
      else{
         majCoutSortCree(nomSort);
      }
   }





   public void supprimerModificateur(String nomEffet, String nomModificateur){
      ((EffetDeBase)_effetsDeBaseSelectionnes.get(nomEffet)).supprimerModificateur(nomModificateur);
   }





   public void supprimerModificateur(String nomSort, String nomEffet, String nomModif){
      ((EffetDeBase)((Sort)_sorts.get(nomSort)).lireListeEffets().get(nomEffet)).supprimerModificateur(nomModif);
      majCoutSortCree(nomSort);
   }






   /**
    * Moves the chosen appearance to the end of both vectors rather than dropping it. The lists
    * keep their size and stay parallel, and later entries shift down by one.
    */
   public void supprimerPersonnage(int indice){
      _nomsPersonnages.add(_nomsPersonnages.remove(indice));
      _personnages.add(_personnages.remove(indice));
   }






   public void supprimerSort(String nom){
      _sorts.remove(nom);
   }






   /**
    * Refunds the current cost, which reflects any dice added, before the spell is removed.
    */
   public void supprimerSortAchete(String nom){
      _ptsDeGenerationEnCours += ((Sort)_sortsAchetes.get(nom)).lireCoutActuel();
      _sortsAchetes.remove(nom);
   }






   private void swap(int i, int j){
      Magicien magTmp = (Magicien)_magiciensActifs.get(i);
      _magiciensActifs.set(i, _magiciensActifs.get(j));
      _magiciensActifs.set(j, magTmp);
   }






   /**
    * Range is dice × 10 in calculerDistance units, so 2 dice reach 20. The destination must hold
    * no obstacle and no magician. There is no line-of-sight check, and the move does not count
    * against _distance.
    */
   public boolean teleportation(Magicien lanceur, EffetDeBase effetTmp, int xArrivee, int yArrivee){
      int xDepart = lanceur.lireNbX();
      int yDepart = lanceur.lireNbY();
      int distance = calculerDistance(xDepart, yDepart, xArrivee, yArrivee);
      int difDepart, difArrivee;
      int max = effetTmp.lireNbDesUtilise() * 10;

      _chaineDegats += "Distance a parcourir : " + distance + "\n";
      _chaineDegats += "Distance max autoris\u00e9 : " + max + "\n";
      if (distance <= max){
         if (((xDepart % 2) == 0) && (yDepart > 38)){
            difDepart = 39;
         }
         else if (((xDepart % 2) == 1) && (yDepart > 39)){
            difDepart = 41;
         }
         else{
            difDepart = 0;
         }

         if (((xArrivee % 2) == 0) && (yArrivee > 38)){
            difArrivee = 39;
         }
         else if (((xArrivee % 2) == 1) && (yArrivee > 39)){
            difArrivee = 41;
         }
         else{
            difArrivee = 0;
         }

         if (!_obstacles[xArrivee][yArrivee - difArrivee] && (_casesOccupees[xArrivee][yArrivee - difArrivee] == null)){
            _casesOccupees[xDepart][yDepart - difDepart] = null;
            _casesOccupees[xArrivee][yArrivee - difArrivee] = lanceur.lireNom();
            lanceur.ecrirePosition(xArrivee, yArrivee);
            _chaineDegats += "Presence obstacle : NON \n";
            _chaineDegats += "Teleportation effectu\u00e9e : OUI\n";
            _farene.setTextDescription("teleportation effectuee");
            return true;
         }
         else{
            _chaineDegats += "Presence obstacle : OUI \n";
            _chaineDegats += "Teleportation effectu\u00e9e : NON\n";
            _farene.setTextDescription("teleportation impossible, magicien ou obstacle present");
            return false;
         }
      }
      else{
         _chaineDegats += "Teleportation effectu\u00e9e : NON\n";
         _farene.setTextDescription("teleportation impossible, distance trop grande");
         return false;
      }
   }







   /**
    * Describes the game state for debugging, including the full tables.
    */
   public String toString(){
      String resultat = "\nTour : " + _tour + "\n";
      resultat += "Segment : " + _segment + "\n";
      resultat += "Distance parcourue : " + _distance + "\n";
      resultat += "niveau d'Obstacles : " + _nivObstacles + "\n";
      resultat += "Attaque d'un magicien : " + _attaque + "\n";
      resultat += "Magiciens du jeu : " + _magiciens + "\n";
      resultat += "Sorts du jeu : " + _sorts + "\n";
      resultat += "Sorts Achetes : " + _sortsAchetes + "\n";
      resultat += "Effet de base du jeu : " + _effetsDeBase + "\n";
      resultat += "Modificateurs du jeu : " + _modificateurs + "\n";
      resultat += "Effets de base selectionnes : " + _effetsDeBaseSelectionnes + "\n";
      resultat += "Caracteristiques du jeu : " + _caracteristiques + "\n";
      resultat += "Liste des magiciens actifs : " + _magiciensActifs + "\n";
      resultat += "Indice liste des magiciens actifs" + _indiceMagiciensActifs + "\n";
      return  resultat;
   }






   /**
    * Recovery comes first, then cancelled effects regain points, then the turn counter moves on
    * and is shown.
    */
   public void tourSuivant(){
      recuperationSegment12();
      gererAnnulationEffet();
      _tour++;
      _farene.ecrireTour(String.valueOf(_tour));
   }






   // diminue de facon definitive le nb de des de l'effet vise de la cible
   public void transfertDePouvoir(Magicien lanceur, Magicien cible, EffetDeBase effetTmp){
      int jet = lancerDes(effetTmp.lireNbDesUtilise());
      int attaque = jet;
      String effetVise = effetTmp.lireEffetVise();
      EffetDeBase effetCible;
      Sort sortTmp;
      int coutDes, nbDes;
      _chaineDegats += "Effet vise : " + effetVise + "\n";
      _chaineDegats += "Pts de transfert potentiel : " + attaque + "\n";
      Enumeration enuSort = cible.lireListeSorts().elements();

      while (enuSort.hasMoreElements()){
         sortTmp = (Sort)enuSort.nextElement();
         Enumeration enuEffet = sortTmp.lireListeEffets().elements();

         while (enuEffet.hasMoreElements()){
            effetCible = (EffetDeBase)enuEffet.nextElement();

            if (effetCible.lireNom().equals(effetVise)){
               // la reduction de Difficile a annuler ne vaut que pour cet effet
               attaque = jet;
               if (effetCible.possedeModificateur("Difficile a annuler")){
                  _chaineDegats += "Presence modificateur : Difficile a annuler\n";
                  attaque /= 2;
               }
               _chaineDegats += "Pts transfert reel : " + attaque + "\n";
               if (attaque > 0){
                  _chaineDegats += "Sort cible touche: " + sortTmp.lireNom() + "\n";
                  _chaineDegats += "NbDes initial depart cible : " + effetCible.lireNbDesInitial() + "\n";
                  coutDes = Math.round(effetCible.lireCoutInitial() * (1 + effetCible.lireSommeBonus()));
                  // Math.max keeps the count at zero or above when the hit exceeds the effect's
                  // points.
                  nbDes = Math.max(coutDes * effetCible.lireNbDesInitial() - attaque, 0) / coutDes;
                  effetCible.ecrireNbDesInitial(nbDes);
                  if (effetCible.lireNbDesUtiliseMax() > nbDes){
                     effetCible.ecrireNbDesUtiliseMax(nbDes);
                     effetCible.ecrireNbDesUtilise(nbDes);
                  }
                  calculerPtsActifsEnCours(cible.lireNom(), sortTmp.lireNom());
                  _chaineDegats += "NbDes initial restant cible : " + nbDes + "\n";
               }
            }
         }
      }
   }






   // tri rapide des magiciens actifs par dexterite decroissante
   void trier(int borne_gauche, int borne_droite) {
	   int g = borne_gauche, d = borne_droite;
	   if (borne_droite > borne_gauche){
  	  	   int milieu = ((Caracteristique)((Magicien)_magiciensActifs.get((borne_gauche + borne_droite)/2)).lireListeCaracteristiques().get("Dexterite")).lireValeurEnCours();
	      while(g <= d) {
		      while(g < borne_droite && ((Caracteristique)((Magicien)_magiciensActifs.get(g)).lireListeCaracteristiques().get("Dexterite")).lireValeurEnCours() > milieu)
			      g++;
		      while(d > borne_gauche && milieu > ((Caracteristique)((Magicien)_magiciensActifs.get(d)).lireListeCaracteristiques().get("Dexterite")).lireValeurEnCours())
			      d--;
		      if(g <= d) {
			      swap(g, d);
			      g++;
			      d--;
		      }
	      }
	      if(borne_gauche < d)
		      trier(borne_gauche, d);
	      if(g < borne_droite)
		      trier(g, borne_droite);
	   }
   }






   public void trierMagiciensActifs(){
   	// With zero or one active magician the bounds do not satisfy right > left, so nothing moves.
   	trier(0, _magiciensActifs.size()-1);
   }






   /**
    * Returns 2 for boule, 3 for ligne, 4 for cone and 0 for none. If an effect has several area
    * modifiers, the last one enumerated wins. lancerSort passes this code out so the caller can
    * animate the area.
    */
   public int typeAireEffet(EffetDeBase effetTmp){
      Hashtable listeModif = effetTmp.lireListeModificateur();
      Modificateur modifTmp;
      Enumeration enu = listeModif.elements();
      int type = 0;

      while (enu.hasMoreElements()){
         modifTmp = (Modificateur)enu.nextElement();
         if (modifTmp.lireNom().equals("Aire d'effet boule")){
            type = 2;
         }
         else if (modifTmp.lireNom().equals("Aire d'effet ligne")){
            type = 3;
         }
         else if (modifTmp.lireNom().equals("Aire d'effet cone")){
            type = 4;
         }
      }
      return type;
   }

} // FIN DE LA CLASSE SYSTEME
