import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * La classe magicien definit un magicien de murphyland
 */
public class Magicien implements Serializable {
    /**
     * Name used as the key for this magicien; ModeleFListeCaracteristique looks it up under this
     * name.
     */
    private String _nom;

    private String _apparence;

    /**
     * The constructor stores the tables it is given, not copies, so changes made by the caller
     * show up here, and the reverse.
     */
    private Hashtable _sorts;

    /**
     * Keys are effect names. The table starts empty in the constructor and can be replaced whole
     * by ecrireEffetsLances.
     */
    private Hashtable _effetsLances;

    private Hashtable _caracteristiques;

    /**
     * The position is not set in the constructor, so it starts at 0,0 until ecrirePosition is
     * called.
     */
    private int _positionX;

    private int _positionY;

    private int _ptsDeGeneration;

    private boolean _recuperationEnCours;

    private boolean _desolidifiePhys;

    private boolean _desolidifiePhysMent;

    private boolean _etourdit;

    private boolean _ko;

    private boolean _ebloui;

    /**
     * Not set in the constructor, so it starts at 0.
     */
    private int _nbPhase;

    private boolean _armure;

    private boolean _armureRenforcee;

    private boolean _regeneration;

    private int _valRecup;

    private boolean _bloque;

    /**
     * This flag means this magicien is controlled by another. _magicienControle holds the one this
     * magicien controls.
     */
    private boolean _controle;

    /**
     * An empty string means this magicien controls no one. controle() relies on this.
     */
    private String _magicienControle;

    /**
     * Constructeur de la classe Magicien
     * 
     * @param nom
     *            le nom du magicien
     * @param apparence
     *            l'apparence du magicien
     * @param caracteristiques
     *            les caracteristiques du magicien
     * @param sorts
     *            les sorts du magicien
     */
    public Magicien(String nom, String apparence, Hashtable caracteristiques,
	    Hashtable sorts, int ptsDeGeneration, boolean armure,
	    boolean armureRenforcee, boolean regeneration, int valRecup) {
	_nom = nom;
	_apparence = apparence;
	_sorts = sorts;
	_effetsLances = new Hashtable();
	_caracteristiques = caracteristiques;
	_ptsDeGeneration = ptsDeGeneration;
	_recuperationEnCours = false;
	_desolidifiePhys = false;
	_desolidifiePhysMent = false;
	_armure = armure;
	_armureRenforcee = armureRenforcee;
	_ko = false;
	_etourdit = false;
	_ebloui = false;
	_regeneration = regeneration;
	_valRecup = valRecup;
	_bloque = false;
	_controle = false;
	_magicienControle = "";
    }

    /**
     * Affecte au magicien l'etat bloque
     * 
     * @param etat
     *            un booleen a true si le magicien est bloque
     */
    public void bloque(boolean etat) {
	_bloque = etat;
    }

    /**
     * Le magicien controle-t-il un autre magicien?
     * 
     * @return true si le magicien controle un autre magicien
     */
    public boolean controle() {
	// The answer comes from the stored name, not from _controle. controlerMagicien("") releases
	// control. A null name makes this call throw NullPointerException.
	if (_magicienControle.equals("")) {
	    return false;
	}
	return true;
    }

    /**
     * permet d'indiquer si le magicien est controle
     * 
     * @param etat
     *            le boolean a true si le magicien est controle
     */
    public void controle(boolean etat) {
	// This sets whether this magicien is controlled; estControle reads it back, controle() does
	// not.
	_controle = etat;
    }

    /**
     * ecriture du nom du magicien controle par lui
     * 
     * @param nomMag
     *            le nom du magicien controle par notre magicien
     */
    public void controlerMagicien(String nomMag) {
	_magicienControle = nomMag;
    }

    /**
     * ecriture de l'etat du magicien
     * 
     * @param etat
     *            bloolean a true si le magicien est ebloui
     */
    public void ebloui(boolean etat) {
	_ebloui = etat;
    }

    /**
     * Affectation de la protection Armure du magicien
     * 
     * @param etat
     *            etat du boolean a true si le magicien possede une armure
     */
    public void ecrireArmure(boolean etat) {
	_armure = etat;
    }

    /**
     * Affectation de la protection Armure Renforcee du magicien
     * 
     * @param etat
     *            etat du boolean a true si le magicien possede une armure
     *            renforcee
     */
    public void ecrireArmureRenforcee(boolean etat) {
	_armureRenforcee = etat;
    }

    /**
     * Affectation de l'etat desolidifie physiquement
     * 
     * @param etat
     *            boolean a true si le magicien est desolidifie physiquement
     */
    public void ecrireDesolPhys(boolean etat) {
	_desolidifiePhys = etat;
    }

    /**
     * Affectation de l'etat desolidifie physiquement et mentalement
     * 
     * @param etat
     *            boolean a true si le magicien est desolidifie physiquement et
     *            mentalement
     */
    public void ecrireDesolPhysMent(boolean etat) {
	_desolidifiePhysMent = etat;
    }

    /**
     * Replaces the table as a whole. Later reads and removals act on newListe itself.
     */
    public void ecrireEffetsLances(Hashtable newListe) {
	_effetsLances = newListe;
    }

    /**
     * Ecriture du nombre de phase a attendre avant de relancer le de de
     * recuperation
     * 
     * @param val
     *            un entier
     */
    public void ecrireNbPhase(int val) {
	_nbPhase = val;
    }

    /**
     * Ecriture de la position du magicien
     * 
     * @param x
     *            valeur de la coordonnee X
     * @param y
     *            valeur de la coordonnee Y
     */
    public void ecrirePosition(int x, int y) {
	_positionX = x;
	_positionY = y;
    }

    /**
     * Ecriture du boolean indiquant si le magicien est en train de recuperer
     * son energie
     * 
     * @param etat
     *            valeur du boolean a true si le magicien recupere son energie
     */
    public void ecrireRecuperation(boolean etat) {
	_recuperationEnCours = etat;
    }

    /**
     * Affectation de la protection Regeneration du magicien
     * 
     * @param etat
     *            etat du boolean a true si le magicien possede une regeneration
     */
    public void ecrireRegeneration(boolean etat) {
	_regeneration = etat;
    }

    /**
     * ecriture de la valeur impliquee dans la recuperation
     * 
     * @param val
     *            la valeur
     */
    public void ecrireValRecup(int val) {
	_valRecup = val;
    }

    /**
     * Efface un effet lance
     * 
     * @param nomEffet
     *            nom de l'effet a supprimer
     */
    public void effacerEffetLance(String nomEffet) {
	// Removing a name that is absent changes nothing. A null name throws NullPointerException, as
	// for any Hashtable key.
	_effetsLances.remove(nomEffet);
    }

    /**
     * L'effet donne est-il lance?
     * 
     * @param nomEffet
     *            le nom de l'effet
     * @return true si l'effet a ete lance
     */
    public boolean effetEstLance(String nomEffet) {
	// A null name throws NullPointerException.
	if (_effetsLances.containsKey(nomEffet)) {
	    return true;
	}
	return false;
    }

    /**
     * Le magicien est-il bloque ?
     * 
     * @return true si le magicien est bloque
     */
    public boolean estBloque() {
	return _bloque;
    }

    /**
     * Le magicien est-il controle?
     * 
     * @return true si le magicien est controle
     */
    public boolean estControle() {
	return _controle;
    }

    /**
     * Le magicien est-il desolidifie en physique ou mental ?
     * 
     * @return le booleen si l'un des attributs est vrai
     */
    public boolean estDesolidifie() {
	return _desolidifiePhys || _desolidifiePhysMent;
    }

    /**
     * Teste si le magicien est desolidifie physiquement
     * 
     * @return boolean retourne le boolean a true si le magicien est
     *         desolidifie physiquement
     */
    public boolean estDesolidifiePhys() {
	return _desolidifiePhys;
    }

    /**
     * Teste si le magicien est desolidifie physiquement et mentalement
     * 
     * @return boolean retourne le boolean a true si le magicien est
     *         desolidifie physiquement et mentalement
     */
    public boolean estDesolidifiePhysMent() {
	return _desolidifiePhysMent;
    }

    public boolean estEbloui() {
	return _ebloui;
    }

    /**
     * Teste si le magicien est etourdit
     * 
     * @return boolean retourne le boolean.
     */
    public boolean estEtourdit() {
	return _etourdit;
    }

    public boolean estKo() {
	return _ko;
    }

    public void etourdit(boolean etat) {
	_etourdit = etat;
    }

    public void ko(boolean etat) {
	_ko = etat;
    }

    /**
     * Records the effect under its name, replacing any earlier entry with that name. The stored
     * value is an Integer.
     */
    public void lancerEffetContinu(EffetDeBase effet) {
	int end;
	// Example: initial cost 10 and bonus sum 0.5 give round(15.0) = 15. With 3 dice used, that is
	// 45 points, stored as round(4.5) = 5.
	int coutDes = Math.round(effet.lireCoutInitial()
		* (1.0F + effet.lireSommeBonus()));
	int ptsTmp = coutDes * effet.lireNbDesUtilise();
	// Dividing by 10.0F keeps the fraction so Math.round can round it; integer division would turn
	// 45 into 4 instead of 5.
	end = Math.round(ptsTmp / 10.0F);
	_effetsLances.put(effet.lireNom(), new Integer(end));
    }

    /**
     * Lecture de l'apparence du magicien
     */
    public String lireApparence() {
	return _apparence;
    }

    /**
     * Lecture de l'effet lance dont le nom est passe en arguement
     */
    public EffetDeBase lireEffetLance(String nomEffet) {
	// The table holds the endurance cost; the effect itself is read from the spells. Returns null
	// when no effect of that name is recorded.
	if (_effetsLances.containsKey(nomEffet)) {
	    Enumeration enu = _sorts.elements();
	    while (enu.hasMoreElements()) {
		Hashtable effets = ((Sort) enu.nextElement()).lireListeEffets();
		if (effets.containsKey(nomEffet)) {
		    return (EffetDeBase) effets.get(nomEffet);
		}
	    }
	}
	return null;
    }

    /**
     * Lecture de la liste des effets lances par le magicien
     */
    public Hashtable lireEffetsLances() {
	// Returns the live table; changes made through it act on this magicien.
	return _effetsLances;
    }

    /**
     * Lecture de la liste des caracteristiques du magicien
     */
    public Hashtable lireListeCaracteristiques() {
	return _caracteristiques;
    }

    /**
     * Lecture de la liste des sorts du magicien
     */
    public Hashtable lireListeSorts() {
	return _sorts;
    }

    /**
     * Lecture du nom du magicien controle par notre magicien
     * 
     * @return le nom du magicien
     */
    public String lireMagicienControle() {
	return _magicienControle;
    }

    /**
     * Lecture du nombre de phase a attendre avant de relancer le de de
     * recuperation
     * 
     * @return un entier
     */
    public int lireNbPhase() {
	return _nbPhase;
    }

    /**
     * Lecture de la coordonnees X de la position du magicien
     */
    public int lireNbX() {
	return _positionX;
    }

    /**
     * Lecture de la coordonnees Y de la position du magicien
     */
    public int lireNbY() {
	return _positionY;
    }

    /**
     * Lecture du nom du magicien
     */
    public String lireNom() {
	return _nom;
    }

    /**
     * Current value of characteristic car after status penalties. Checks run in this order:
     * dazzled and stunned together give a quarter; any one of dazzled, stunned or recovering gives
     * a half; knocked out gives 0 only when none of those apply. Integer division truncates, so 7
     * gives 1 and 3.
     */
    public int lireValEnCoursCar(String car) {
	if (_ebloui && _etourdit) {
	    return ((Caracteristique) _caracteristiques.get(car))
		    .lireValeurEnCours() / 4;
	} else if (_ebloui || _etourdit || _recuperationEnCours) {
	    return ((Caracteristique) _caracteristiques.get(car))
		    .lireValeurEnCours() / 2;
	} else if (_ko) {
	    // This is the only branch that skips the lookup. In every other branch an unknown car
	    // makes the call throw NullPointerException.
	    return 0;
	} else {
	    return ((Caracteristique) _caracteristiques.get(car))
		    .lireValeurEnCours();
	}
    }

    /**
     * lecture de la valeur impliquee dans la recuperation
     * 
     * @return int la valeur
     */
    public int lireValRecup() {
	return _valRecup;
    }

    /**
     * Le magicien est-il protege par une armure?
     * 
     * @return le booleen a true si le magicien possede une armure
     */
    public boolean possedeArmure() {
	return _armure;
    }

    /**
     * Le magicien est-il protege par une armure renforcee?
     * 
     * @return le booleen a true si le magicien possede une armure renforcee
     */
    public boolean possedeArmureRenforcee() {
	return _armureRenforcee;
    }

    /**
     * Le magicien est-il protege par une regeneration?
     * 
     * @return le booleen a true si le magicien possede une regeneration
     */
    public boolean possedeRegeneration() {
	return _regeneration;
    }

    /**
     * Recuperation en cours ?
     * 
     * @return boolean retourne le boolean a true si le magicien recupere son
     *         energie
     */
    public boolean recupere() {
	return _recuperationEnCours;
    }

    /**
     * Lecture de la chaine de caracteres representant le Magicien
     */
    public String toString() {
	// Lists only these fields; appearance, armour, regeneration, blocked and control states are
	// left out.
	return new StringBuffer("\nNom : ").append(_nom).append(
		"\n").append("Sorts du magicien : ").append(_sorts).append(
		"\n").append("Sorts lances : ").append(_effetsLances).append(
		"\n").append("Caracteristiques : ")
		.append(_caracteristiques).append("\n").append(
			"Pts de generation : ").append(_ptsDeGeneration)
		.append("\n").append("Recuperation en cours : ").append(
			_recuperationEnCours).append("\n").append(
			"Position X : ").append(_positionX).append("\n")
		.append("Position Y : ").append(_positionY).append("\n")
		.append("Desolidifie phys : ").append(_desolidifiePhys)
		.append("\n").append("Desolidifie phys et ment: ").append(
			_desolidifiePhysMent).append("\n").append("KO : ")
		.append(_ko).append("\n").append("Etourdit : ").append(
			_etourdit).append("\n").toString();
    }
}
