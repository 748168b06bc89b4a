import javax.swing.table.AbstractTableModel;

/**
 * Read-only list with one column of effect names from lireListeNomsEffetsAnnuler().
 */
public class ModeleListeEffetAnnuler extends AbstractTableModel {
  
  // Constante
  private static final int NBCOL = 1;
  
  private String[] _nomsColonnes;                // Nom des colonnes.
  private Object[][] _donnees;                   // Donnees de la table.
  private Systeme _s;                            // Systeme gerant les objets.
  
  // Constructeur.
  public ModeleListeEffetAnnuler(Systeme s) {
    
    // Reference vers le systeme.
    _s = s;
    
    // Initialisation de la structure.
    _nomsColonnes = new String[NBCOL];
    _nomsColonnes[0] = "Effet";
    
    // Recuperation de la liste des effets.
    String[] listeEffetTmp = _s.lireListeNomsEffetsAnnuler();
    
    // The row count comes from lireNombreEffetAnnuler(), so the name array must hold at least that
    // many entries.
    _donnees = new Object[_s.lireNombreEffetAnnuler()][NBCOL];
    
    for (int i = 0; i < _s.lireNombreEffetAnnuler(); i++) {
      
      // Colonne 0.
      _donnees[i][0] = listeEffetTmp[i];
      
    }
    
  }
  
  /** ***************************************************************** **
   ** Fonctions propres aux Table et TableModel.                        **
   ** ***************************************************************** **/
  
  // Retourne la classe de descrivant les objets dans une colonne donnee.
  public Class getColumnClass(int c) {
    
    // The column type is read from row 0. If the list is empty, this call fails with an index
    // error.
    return getValueAt(0, c).getClass(); 
    
  }
  
  // Retourne le nombre de colonnes.  
  public int getColumnCount() {
    
    return _nomsColonnes.length;
    
  }
  
  // Retourne le nom de la colonne number.  
  public String getColumnName(int col) {
    
    return _nomsColonnes[col];
    
  }
  
  // Retourne le nombre de lignes.  
  public int getRowCount() {
    
    return _donnees.length;
       
  }
  
  // Retourne l'objet a la ligne row et a la colonnee col.  
  public Object getValueAt(int row, int col) {
    
    return _donnees[row][col];
    
  }
  
  // Retourne vrai si la case d'indice l:c peut etre editee sinon retourne faux.
  public boolean isCellEditable(int row, int col) {
    
    // No cell is ever editable, so JTable never calls setValueAt through editing.
    return false;
    
  }
  
  // Table non modifiable : la valeur est ignoree.
  public void setValueAt(Object value, int row, int col) {
    
  }
  
}
