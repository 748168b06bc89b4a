import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Effects of the chosen spells: name, minus icon, dice count and plus icon, kept as four parallel
 * column vectors. The table starts empty and grows only through insert().
 */
public class ModeleListeFListeEffet extends AbstractTableModel {
  
  // Constantes
  private static final int NBCOL = 4;
  
  private Vector[] _donnees = new Vector[NBCOL];      // Donnees de la table.
  private Systeme _s;                                 // Systeme gerant les objets.
   
  // Constructeur.
  public ModeleListeFListeEffet(Systeme s) {
    
    // Initialisation de la liste contenant les donnes.
    for (int i = 0; i < NBCOL; i++) {
      _donnees[i] = new Vector(0);
    }
    
    _s = s;
    
  }
  
  // Cette methode efface toutes les donnees.
  public void delete() {
    
    for (int i = 0; i < NBCOL; i++) {
      _donnees[i].removeAllElements();
    }
    
    fireTableDataChanged();   
    
  }
  
  // Cette methode supprime une ligne de la table.
  public boolean delete(int l) {
    
    for (int i = 0; i < NBCOL; i++) {
      _donnees[i].removeElementAt(l);
    }
    
    fireTableDataChanged();
    
    if (_donnees[0].size() == 0) {
      return true;
    } else {
      return false;
    }  
    
  }
  
  /** ***************************************************************** **
   ** Fonctions propres aux Table et TableModel.                        **
   ** ***************************************************************** **/
  
  // Retourne la classe de descrivant les objets dans une colonne donnee.
  public Class getColumnClass(int c) {
    
    // The column type is read from row 0, so it fails while the table is empty, both at start and
    // after delete().
    return getValueAt(0, c).getClass(); 
    
  }
  
  // Retourne le nombre de colonnes.  
  public int getColumnCount() {
    
    return NBCOL;
    
  }
  
  // Retourne le nom de la colonne number.  
  public String getColumnName(int col) {
    
    if (col == 0) {
      
      return "Nom des effets";
      
    } else if (col == 1) {
      
      return "";
      
    } else if (col == 2) {
      
      return "Des";
      
    } else {
      
      return "";
      
    }
    
  }
  
  // Retourne le nombre de lignes.  
  public int getRowCount() {
    
    return _donnees[0].size();
    
  }
  
  // Retourne l'objet a la ligne row et a la colonnee col.  
  public Object getValueAt(int row, int col) {
    
    return _donnees[col].get(row);
    
  }
  
  // Cette methode insere les donnees relatives a un effet dans 
  // la structure contenant les donnees.
  public void insert(String nomMag, String nomSort) {
    
    // Recuperation de la table des effets.
    Hashtable effetsTmp = ((Sort) _s.lireListeSortsMag(nomMag).get(nomSort))
                          .lireListeEffets();
    
    // Chargement de l'image de l'icone ajout.
    Icon plusIcon = new ImageIcon(getClass().getResource("plus.gif"));
    
    // Chargement de l'image de l'icone supression.
    Icon moinsIcon = new ImageIcon(getClass().getResource("moins.gif"));
    
    // Remplissage de la table des donnees.
    Enumeration enu = effetsTmp.elements();
    
    while (enu.hasMoreElements()) {
      
      // Recuperation d'un objet effet.
      EffetDeBase effetTmp = (EffetDeBase) enu.nextElement();
      
      // Remplissage de la liste des donnees.
      _donnees[0].addElement(effetTmp.lireNom());
      _donnees[1].addElement(moinsIcon);
      // The dice column shows the dice in use, those that a cast will roll.
      _donnees[2].addElement(new Integer(effetTmp.lireNbDesUtilise()));
      _donnees[3].addElement(plusIcon);
      
    }
    
    fireTableDataChanged();
    
  }
  
  // Remplace la valeur a la ligne row et a la colonne col 
  // par l'objet value (non-affiche). 
  public void setValueAt(Object value, int row, int col) {
    
    // Replaces one element in that column's vector; the row must exist. No event is fired.
    _donnees[col].set(row, value);
    
  }
  
}
