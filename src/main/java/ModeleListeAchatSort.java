import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only list of the spells on offer, with their cost. It is filled once in the constructor.
 */
public class ModeleListeAchatSort extends AbstractTableModel {
    private Object[][] _donnees;

    private String[] _nomsColonnes; // titre des colonnes

    private Systeme _s;

    public ModeleListeAchatSort(Systeme s) {
        _s = s;
        int j = 0;
        int i = 0;
        // The array is sized from lireNombreSorts. If the enumeration yields more spells, this
        // throws ArrayIndexOutOfBoundsException; if it yields fewer, the trailing rows stay null.
        _donnees = new Object[_s.lireNombreSorts()][2];
        _nomsColonnes = new String[2];
        _nomsColonnes[0] = "Sort Disponible";
        // This column holds lireCoutMinimal for each spell.
        _nomsColonnes[1] = "Cout Initial";
        Enumeration enu = _s.lireListeSort();
        while (enu.hasMoreElements()) {
            Sort sortTmp = (Sort) enu.nextElement();
            _donnees[i][j] = sortTmp.lireNom();
            j++;
            _donnees[i][j] = new Integer(sortTmp.lireCoutMinimal());
            j = 0;
            i++;
        }
    }

    // retourne la classe contenue dans la colonne d'indice c
    // c : indice de la colonne a tester
    public Class getColumnClass(int c) {
        // The type is read from row 0, so an empty spell list throws here.
        return getValueAt(0, c).getClass();
    }

    // nombre de colonnes du tableau
    public int getColumnCount() {
        return _nomsColonnes.length;
    }

    // retourne le nom de la colonne d'indice col du tableau
    // col : indice de la colonne dont le nom est demande
    public String getColumnName(int col) {
        return _nomsColonnes[col];
    }

    // nombre de lignes du tableau
    public int getRowCount() {
        return _donnees.length;
    }

    // retourne la valeur de la cellule de coordonnees (row, col)
    // row : la ligne de la cellule et col : la colonne de la cellule
    public Object getValueAt(int row, int col) {
        return _donnees[row][col];
    }

    // modifie la valeur de la cellule de coordonnees (row, col)
    // value : objet a affecter a la cellule, row : la ligne de la
    // cellule et col : la colonne de la cellule
    public void setValueAt(Object value, int row, int col) {
        _donnees[row][col] = value;
    }
}
