import java.io.Serializable;

/**
 * Structure de donnees utilisee pour lee represenation d'un Modificateur
 * On assigne les valeurs aux differents champs seulement 
 */
 
public class Modificateur implements Serializable
{
	/**
	 * Le nom de cette modification
	 */
	private String _nom;
	
	/**
	 * La description de cette modification
	 */	
	private String _description;
	
	/**
	 * Le cout de cette modification
	 */
	 private double _cout;
	 
	  /**
	  * Determine si le modificateur est un bonus ou une penalite
	  * true: bonus
	  * false: penalite
	  */
	 private boolean _bonus;
	 
	 /**
	 * Determine la valeur du modificateur
	 * penalite -> negatif ou nul
	 * bonus -> positif
	 */
	 private int _valeur;//0 si c'est un bonus booleen, c'est-a-dire n'agissant que sur l'activation ou non d'un effet
				//les effets compteurs doivent avoir comme modificateurs un compteur invisible pour le joueur, par defaut a 0. cela permet
				//de faire la distinction entre les effets de changement d'activation et de joueur des effets compteurs .

	 /**
	  * Constructeur avec une valeur nulle
	  */
	 public Modificateur (String nom, String description, double cout, boolean bonus)
	 {
		_nom = nom;
		_description = description;
		_cout = cout;
		_bonus = bonus;
		// A modifier built without a value gets 0, which the field comment reserves for boolean
		// bonuses.
		_valeur = 0;
	 }
	 
	 /**
	  * The sign of valeur is not checked against bonus here. Callers keep penalties at zero or
	  * below and bonuses positive.
	  */
	 public Modificateur (String nom, String description, double cout, boolean bonus, int valeur)
	 {
		_nom = nom;
		_description = description;
		_cout = cout;
		_bonus = bonus;
		_valeur = valeur;
	 }
	 
	 /**
	  * Determine si le modificateur est un bonus ou une penalite
	  */
	 public boolean bonus()
	 {
		return _bonus;
	 }
	 
	 /**
	  * Retourne le cout du modificateur
	  */
	 public double lireCout()
	 {
		// Because the class is Serializable, renaming or retyping a field changes the stored form
		// of saved modifiers.
		return _cout;
	 }
	 
	 /**
	  * Retourne la description du modificateur
	  */
	 public String lireDescription()
	 {
		return _description; 
	 }
	  /**
	  * Retourne le nom du modificateur
	  */
	 public String lireNom()
	 {
		return _nom;
	 }
	  /**
	  * Retourne la valeur du modificateur
	  */
	  public int lireValeur()
	  {
		return _valeur;
	  }
	  
	  /**
	   * Description du Modificateur
	   */
	   public String toString ()
	   {
		// The text starts with a newline and puts one field per line, so consecutive modifiers
		// print as separate blocks.
		return new StringBuffer("\nNom : ").append(_nom).append ("\n")
	     .append("Cout : ").append(_cout).append("\n")
	     .append("Description : ").append(_description).append("\n")
		 .append("Bonus : ").append(_bonus).append("\n")
		 .append("Valeur : ").append(_valeur).append("\n").toString();
	   }
}
