/*
 * Holds one named characteristic with its cost, an initial value, a current value that remembers
 * its value before the last write, and separate armor and modifier values. It is Serializable, so
 * instances can be written with Java serialization.
 */
import java.io.Serializable;

public class Caracteristique implements Serializable{

    private String  _nom;
    private int     _valeurInitial;
    private int     _valeurEnCours;
    private int     _ancienneValeurEnCours;
    private int     _valeurArmure;
    private int     _valeurModif;
    private int     _cout;

    public Caracteristique(String nom, int valeurInitial, int cout){
        _nom = nom;
        _valeurInitial = valeurInitial;
        _valeurEnCours = valeurInitial;
        _ancienneValeurEnCours = valeurInitial;
        _valeurModif = 0;
        _valeurArmure = 0;
        _cout = cout;
    }

    public void ecrireValeurArmure(int valeur){
        _valeurArmure = valeur;
    }

    /**
     * Saves the current value first, so lireAncienneValeurEnCours returns the value before the
     * latest write.
     */
    public void ecrireValeurEnCours(int valeur){
        _ancienneValeurEnCours = _valeurEnCours;
        _valeurEnCours = valeur;
    }

    /**
     * Negative values are ignored. A valid value also resets the current value, but leaves the old
     * current value untouched: from 5, writing 8 gives initial 8, current 8, old still 5.
     */
    public void ecrireValeurInitial(int valeur){
        if (valeur >= 0){
            _valeurInitial = valeur;
            _valeurEnCours = valeur;
        }
    }

    public void ecrireValeurModif(int valeur){
        _valeurModif = valeur;
    }

    public int lireAncienneValeurEnCours(){
        return _ancienneValeurEnCours;
    }

    public int lireCout(){
        return _cout;
    }

    public String lireNom(){
        return _nom;
    }

    public int lireValeurArmure(){
        return _valeurArmure;
    }

    public int lireValeurEnCours(){
        return _valeurEnCours;
    }

    public int lireValeurInitial(){
        return _valeurInitial;
    }

    public int lireValeurModif(){
        return _valeurModif;
    }

    public String toString(){
        return "\nNom : "+_nom+"\n"+
            "Cout : "+_cout +"\n"+
            "Valeur Initiale : "+_valeurInitial+"\n"+
            "Valeur Courante : "+_valeurEnCours+"\n"+
            "Valeur Modif : "+_valeurModif+"\n"+
            "Ancienne Valeur En Cours : "+_ancienneValeurEnCours+"\n"+
            "Valeur Armure : "+_valeurArmure+"\n";
    }
}
