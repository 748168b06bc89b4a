import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Structure de donnee pour la realisation d'un Sort
 */

public class Sort implements Serializable {
	
	/**
	 * Le nom du sort
	 */
	private String _nom;
	
	/**
	 * Le cout minimal du sort
	 */
	private int _coutMinimal;
	
	/**
	 * Le cout actuel du sort
	 */
	private int _coutActuel;
	
	/**
	 * Le nombre de pts actifs intial
	 */
	private int _ptsActifsInitiaux;
	
	/**
	 * Le nombre de pts actifs totaux du sort (initiaux + modifs eventuelles)
	 */
	private int _ptsActifsEnCours;
	
	/**
	 * Hashtable contenant les effets de base du sort
	 */
	private Hashtable _effetsDeBase;
	
	
	/**
	 * La description du sort
	 */
	private String _description;
	
	/**
	 * Constructeur
	 */
	public Sort(String nom, Hashtable effetsDeBase, int coutMinimal, String desc) {
		// The given Hashtable is kept as is, not copied. The current cost starts equal to the
		// minimal cost, and both point fields stay 0 until they are written.
		_nom = nom;
		_effetsDeBase = effetsDeBase;
		_coutMinimal = coutMinimal;
		_coutActuel = coutMinimal;
		_description = desc;
	}
	
	
	/**
	 * retourne une copie du sort
	 */
	public Sort copierSort() {
		
		// copie des listes non primitives pour eviter un renvoi aux memes objets en memoire

		Hashtable effetsDeBaseTmp = new Hashtable();
		// Each effect is copied with copierEffet, so editing the copy's effects leaves this sort's
		// effects unchanged.
		Enumeration enu = _effetsDeBase.elements();
		while (enu.hasMoreElements())
		{
            EffetDeBase effetTmp  = (EffetDeBase) enu.nextElement();
			EffetDeBase copieEffetTmp = effetTmp.copierEffet();
			// Effects are re-keyed by the copy's name. Two effects that share a name leave only
			// the last one in the table.
			effetsDeBaseTmp.put(copieEffetTmp.lireNom(),copieEffetTmp);
		}
		
		// Only the name, the effects, the minimal cost and the description carry over. The copy's
		// current cost restarts at the minimal cost and its points restart at 0.
		return new Sort (new String(_nom), effetsDeBaseTmp, _coutMinimal, new String(_description));
	}

	/**
	 * ecriture dans le champ _coutActuel
	 */
	public void ecrireCoutActuel (int cout) {
		_coutActuel = cout;
	}
	
	/**
	 * ecriture dans le champ _coutMinimal
	 */	
	public void ecrireCoutMinimal(int cout) {
		_coutMinimal = cout;
	}	
	
	/**
	 * ecriture dans le champs _ptsActifsEnCours
	 */
	public void ecrirePtsActifsEnCours(int val) {
		_ptsActifsEnCours = val;
	}
	
	/**
	 * ecriture dans le champs _ptsActifsInitiaux
	 */
	public void ecrirePtsActifsInitiaux(int val) {
		_ptsActifsInitiaux = val;
	}
	
	/**
	 * lecture dans le champ _coutActuel
	 */
	public int lireCoutActuel() {
		return _coutActuel;
	}
	
	/**
	 * lecture dans le champ _coutMinimal
	 */
	public int lireCoutMinimal() {
		return _coutMinimal;
	}
	
	/**
	 * lecture dans le champ _description
	 */
	public String lireDescription () {
		return _description;
	}
	
	/**
	 * retourne la liste des effets de base du sort
	 */
	public Hashtable lireListeEffets() {
		// This returns the sort's own table, so adding or removing effects through it changes this
		// sort.
		return _effetsDeBase;
	}
	
	/**
	 * retourne la valeur du champs _nom
	 */
	public String lireNom() {	
		return _nom;
	}
	
	/**
	 * lecture dans le champs _ptsActifsEnCours
	 */
	public int lirePtsActifsEnCours() {
		return _ptsActifsEnCours;
	}
	
	/**
	 * lecture dans le champs _ptsActifsInitiaux
	 */
	public int lirePtsActifsInitiaux() {
		return _ptsActifsInitiaux;
	}
	
	
	/**
	 * retourne une chaine de description du Sort avec tous ses champs
	 */
	public String toString () {
		// The effects are printed with the Hashtable's own toString, which calls each effect's
		// toString.
		return new StringBuffer("\nNom : ").append(_nom).append ("\n")
	     .append("Cout Minimal : ").append(_coutMinimal).append("\n")
	     .append("Cout Actuel : ").append(_coutActuel).append("\n")
	     .append("Pts Actifs Initiaux : ").append(_ptsActifsInitiaux).append("\n")
		 .append("Pts Actifs En Cours : ").append(_ptsActifsEnCours).append("\n")
		 .append("liste des effets de base : ").append(_effetsDeBase).append("\n").toString();
	}
}
