import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An effect with a base cost and a table of modifiers keyed by name. Adding or removing a modifier
 * through this class keeps the bonus and malus sums and the final cost in step with the table. The
 * class is Serializable, so these fields make up the saved state.
 */
public class EffetDeBase 
implements Serializable{

    private String _nom;
    private String _description;
    private String _type;
    private int _coutInitial;
    private int _coutFinal;
    private int _nbDesInitial;
    private int _nbDesUtilise;
    private int _nbDesUtiliseMax;
    private int _nbLancement;
    private int _minimum;
	/**
	 * Running totals of modifier costs, split by Modificateur.bonus(). Each enters the cost ratio
	 * as 1 + sum, so 0 leaves the cost unchanged.
	 */
	private float _sommeBonus;
	private float _sommeMalus;
	
    private boolean _attaque;
    private boolean _continu;

	private Hashtable _modificateurs;
	
	//Manip pour lancement
	private String _effetVise;
	private boolean _annule;
	
	/**
	constructeur d'un effet de base
	@param		nom		nom de l'effet
    @param		description		description de l'effet
    @param		attaque		indique si c'est un effet d'attaque
    @param		type		type de l'effet
    @param		coutInitial		cout de base de l'effet
    @param		coutFinal		cout courant de l'effet
    @param		minimum		point de magie minimum d'un effet
    @param		continu		effet continu ou instantanee
    @param		sommeBonus		somme de base des bonus sur l'effet
    @param		sommeMalus		somme de base des malus sur l'effet
    @param		nbDesInitial		nb de des initiaux de l'effet
    @param		nbDesUtilise		nb de des utilises de l'effet
    @param		nbDesUtiliseMax		nb max de des utilises de l'effet
    @param		nbLancement		nb de lancement
    @param		modificateurs		liste des modificateurs de l'effet
    */
    public EffetDeBase(String nom, String description, boolean attaque, String type,
						int coutInitial, int coutFinal, int minimum, boolean continu, 
						float sommeBonus, float sommeMalus, int nbDesInitial, int nbDesUtilise,
						int nbDesUtiliseMax, int nbLancement, Hashtable modificateurs) { 
		_nom = nom;
		_description = description;
		_attaque = attaque;
		_type = type;
		_coutInitial = coutInitial;
		_coutFinal = coutFinal;
		_minimum = minimum;
		_continu = continu;
		_sommeBonus = sommeBonus;
		_sommeMalus = sommeMalus;
		_nbDesInitial = nbDesInitial;
		_nbDesUtilise = nbDesUtilise;
		_nbDesUtiliseMax = nbDesUtiliseMax;
		_nbLancement = nbLancement;
		_modificateurs = modificateurs;
		_effetVise = null;
		_annule = false;
	}

	/**
	constructeur d'un effet de base
	@param		nom		nom de l'effet
    @param		description		description de l'effet
    @param		attaque		indique si c'est un effet d'attaque
    @param		type		type de l'effet
    @param		coutInitial		cout de base de l'effet
    @param		minimum		point de magie minimum d'un effet
    @param		continu		effet continu ou instantanee
    */
    public EffetDeBase(String nom, String description, boolean attaque, String type, int coutInitial, int minimum, boolean continu) { 
		_nom = nom;
		_description = description;
		_attaque = attaque;
		_type = type;
		_coutInitial = coutInitial;
		// With no modifiers the ratio is 1, so the final cost starts equal to the initial cost.
		_coutFinal = coutInitial;
		_minimum = minimum;
		_continu = continu;
		_sommeBonus = 0;
		_sommeMalus = 0;
		// Both dice counts and the dice maximum start at the minimum, and launches start at zero.
		_nbDesInitial = minimum;
		_nbDesUtilise = minimum;
		_nbDesUtiliseMax = _nbDesInitial;
		_nbLancement = 0;
		_effetVise = null;
		_annule = false;
		_modificateurs = new Hashtable();
	}
	
	/**
	ajoute un modificateur a la liste des modificateurs de l'effet
	@param		nom			nom du modificateur a ajouter
	@param		modificateur			modificateur (instance) a ajouter
    */
	public void ajouterModificateur(String nom, Modificateur modificateur) {
		// The table and the sums are changed together. The final cost is then recomputed from the
		// whole sums rather than adjusted step by step. A modifier already under that name is
		// taken out first, its cost with it.
		if (_modificateurs.containsKey(nom)) {
			supprimerModificateur(nom);
		}
		_modificateurs.put(nom, modificateur);
		if(modificateur.bonus()) {
			_sommeBonus += modificateur.lireCout();
		}
		else {
			_sommeMalus += modificateur.lireCout();
		}
		// For example, coutInitial 10, sommeBonus 0.5 and sommeMalus 0.25 give 10 * 1.5 / 1.25 =
		// 12. The float result is rounded to the nearest int.
		_coutFinal = Math.round(_coutInitial * ((1 + _sommeBonus)/(1 + _sommeMalus)));
	}
	
	/**
	ecrire si l'effet a ete annule en plein lancement
	@param		etat	true si l'effet a ete annule
    */
	public void annule(boolean etat) {
		_annule = etat;
	}

	/**
	indique si l'effet est un effet d'attaque	
    */
	public boolean attaque() {
		return _attaque;
	}
	
	/**
	renvoie une copie (non ref) de l'effet
	@return		l'effet de base
    */
	public EffetDeBase copierEffet() {
		// New table, same Modificateur instances. Adding or removing entries on the copy leaves
		// this table alone, but the modifier objects themselves are shared.
		Hashtable listeTmp = new Hashtable();
		for(Enumeration enu = _modificateurs.keys(); enu.hasMoreElements();) {
			String keyModifTmp = (String) enu.nextElement();
			listeTmp.put(keyModifTmp, _modificateurs.get(keyModifTmp));
		}
		// new String(...) needs a non-null name, description and type, otherwise it throws
		// NullPointerException. The full constructor resets effetVise and annule, so the copy
		// starts with no launch state.
		return new EffetDeBase(new String(_nom), new String(_description), _attaque, new String(_type),
							_coutInitial, _coutFinal, _minimum, _continu, 
							_sommeBonus, _sommeMalus, _nbDesInitial, _nbDesUtilise,
							_nbDesUtiliseMax, _nbLancement, listeTmp);
	}

	/**
	ecrire le nom de l'effet vise
    @param	nomEffet	le nom de l'effet vise au combat
    */
	public void ecrireEffetVise(String nomEffet) {
		_effetVise = nomEffet;
	}

	/**
	ecrire le nb de des initial de l'effet
    @param nb		nb de des initial
    */
	public void ecrireNbDesInitial(int nb) {
		_nbDesInitial = nb;
	}

	/**
	ecrire le nb de des utilise lors de la magie
    @param nb		nb de des utilise
    */
	public void ecrireNbDesUtilise(int nb) {
		_nbDesUtilise = nb;
	}
	
	/**
	ecrire le nb de des utilise max lors de la magie
    @param nb		nb de des utilise max
    */
	public void ecrireNbDesUtiliseMax(int nb) {
		_nbDesUtiliseMax = nb;
	}	
	
	/**
	ecrire le nb de lancement
    @param nb		nb de lancement
    */
	public void ecrireNbLancement(int nb) {
		_nbLancement = nb;
	}
	
	/**
	indique si l'effet a ete annule en plein lancement	
    */
	public boolean estAnnule() {
		return _annule;
	}
	
	/**
	lire le cout final de l'effet	
	@return		le cout final de l'effet
    */
	public int lireCoutFinal() {
		return _coutFinal;
	}
	
	/**
	lire le cout initial de l'effet	
	@return		le cout initial de l'effet
    */
	public int lireCoutInitial() {
		return _coutInitial;
	}
	
	/**
	lire la description de l'effet	
	@return		la description de l'effet
    */
	public String lireDescription() {
		return _description;
	}
	
	/**
	lire le nom de l'effet vise 	
	@return		le nom de l'effet vise au combat
    */
	public String lireEffetVise() {
		return _effetVise;
	}
	
	/**
	lire la liste des modificateurs de l'effet	
	@return		la liste des modificateurs de l'effet
    */
	public Hashtable lireListeModificateur() {
		// Returns the live table. Putting or removing entries on it directly leaves the sums and
		// the final cost unchanged.
		return _modificateurs;
	}
	
	/**
	lire le minimum de l'effet	
	@return		le minimum de l'effet
    */
	public int lireMinimum() {
		return _minimum;
	}
	
	/**
	lire le nb de des initial de l'effet
	@return nb		nb de des initial
    */
	public int lireNbDesInitial() {
		return _nbDesInitial;
	}

	/**
	lire le nb de des utilise lors de la magie
    @return nb		nb de des utilise
    */
	public int lireNbDesUtilise() {
		return _nbDesUtilise;
	}
	
	/**
	lire le nb de des utilise lors max de la magie
    @return nb		nb de des utilise max
    */
	public int lireNbDesUtiliseMax() {
		return _nbDesUtiliseMax;
	}
	
	/**
	lire le nb de lancement
    @return nb		nb de lancement
    */
	public int lireNbLancement() {
		return _nbLancement;
	}
	
	/**
	lire le nom de l'effet	
	@return		le nom de l'effet
    */
	public String lireNom() {
		return _nom;
	}
	
	/**
	lire la somme des bonus de l'effet	
	@return		la somme des bonus de l'effet
    */
	public float lireSommeBonus() {
		return _sommeBonus;
	}
	
	/**
	lire le type de l'effet	
	@return		le type de l'effet
    */
	public String lireType() {
		return _type;
	}
	
	/**
	indique si l'effet possede le modificateur	
	@param		nom		nom du modificateur teste
	@return		true ou false
    */
	public boolean possedeModificateur(String nom) {
		return _modificateurs.containsKey(nom);
	}
	
	/**
	supprime un modificateur de  la liste des modificateurs de l'effet
	@param		nom			nom du modificateur a supprimer
    */
	public void supprimerModificateur(String nom) {
		// The name must be present. An absent key gives null here, and the next line then throws
		// NullPointerException.
		Modificateur modificateur = (Modificateur) _modificateurs.get(nom);
		if(modificateur.bonus()) {
			_sommeBonus -= modificateur.lireCout();
		}
		else {
			_sommeMalus -= modificateur.lireCout();
		}
		_coutFinal = Math.round(_coutInitial * ((1 + _sommeBonus)/(1 + _sommeMalus)));
		// The entry is removed only after its cost has been read and subtracted. Removing it first
		// would lose the cost to subtract.
		_modificateurs.remove(nom);
	}
		
	/**
	imprime les informations de l'effet de base
    */
	public String toString() {
		// The modifier table is printed with Hashtable.toString, which calls toString on each key
		// and each Modificateur.
		return new StringBuffer(	
		"\nNom : " )
    		.append(_nom)
    		.append("\n")
		.append("Description : ")
    		.append(_description)
    		.append("\n")
		.append("Cout Initial : ")
    		.append(_coutInitial)
    		.append("\n")
		.append("Cout Final : ")
    		.append(_coutFinal)
    		.append("\n")
		.append("Type : ")
    		.append(_type)
    		.append("\n")
		.append("Continu : ")
    		.append(_continu)
    		.append("\n")
		.append("Attaque : ")
    		.append(_attaque)
    		.append("\n")
		.append("NbDesInitial : ")
    		.append(_nbDesInitial)
    		.append("\n")
		.append("NbDesUtilise : ")
    		.append(_nbDesUtilise)
    		.append("\n")
		.append("Nb Lancement : ")
    		.append(_nbLancement)
    		.append("\n")
		.append("Minimum : ")
    		.append(_minimum)
    		.append("\n")
		.append("SommeBonus : ")
    		.append(_sommeBonus)
    		.append("\n")
		.append("SommeMalus : ")
    		.append(_sommeMalus)
    		.append("\n")
		.append("Liste des modificateurs de l'effet : ")
    		.append(_modificateurs)
    		.append("\n")
    		.toString();
	}
	
}
