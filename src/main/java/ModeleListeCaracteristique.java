import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Five columns: name, cost, minus icon, value and plus icon. The value sits between the two icons.
 */
public class ModeleListeCaracteristique extends AbstractTableModel {
    private static final int NBCOL = 5;

    private Object[][] _donnees;

    private Systeme _s;

    private String[] _nomsColonnes;

    public ModeleListeCaracteristique(Systeme s) {
        int j = 0;
        Icon plusIcon = new ImageIcon(getClass().getResource("plus.gif"));
        Icon moinsIcon = new ImageIcon(getClass().getResource("moins.gif"));
        _s = s;
        _nomsColonnes = new String[NBCOL];
        _nomsColonnes[0] = "Caracteristique";
        _nomsColonnes[1] = "Cout";
        _nomsColonnes[2] = "";
        _nomsColonnes[3] = "Valeur";
        _nomsColonnes[4] = "";
        String[] listeCarTmp = _s.lireListeNomsCaracteristiques();
        // remplissage du tableau de donnees
        _donnees = new Object[_s.lireNombreCaracteristique()][NBCOL];
        for (int i = 0; i < _s.lireNombreCaracteristique(); i++) {
            _donnees[i][j] = listeCarTmp[i];
            j++;
            _donnees[i][j] = new Integer(_s
                    .lireCoutCaracteristique(listeCarTmp[i]));
            j++;
            _donnees[i][j] = moinsIcon;
            j++;
            _donnees[i][j] = new Integer(_s
                    .lireValeurCaracteristique(listeCarTmp[i]));
            j++;
            _donnees[i][j] = plusIcon;
            j = 0;
        }
    }

    /**
     * Rebuilds every row from Systeme, as the constructor does. This discards any values set
     * through setValueAt, then notifies the view.
     */
    public void clear() {
        int j = 0;
        Icon plusIcon = new ImageIcon(getClass().getResource("plus.gif"));
        Icon moinsIcon = new ImageIcon(getClass().getResource("moins.gif"));
        String[] listeCarTmp = _s.lireListeNomsCaracteristiques();
        // remplissage du tableau de donnees
        _donnees = new Object[_s.lireNombreCaracteristique()][NBCOL];
        for (int i = 0; i < _s.lireNombreCaracteristique(); i++) {
            _donnees[i][j] = listeCarTmp[i];
            j++;
            _donnees[i][j] = new Integer(_s
                    .lireCoutCaracteristique(listeCarTmp[i]));
            j++;
            _donnees[i][j] = moinsIcon;
            j++;
            _donnees[i][j] = new Integer(_s
                    .lireValeurCaracteristique(listeCarTmp[i]));
            j++;
            _donnees[i][j] = plusIcon;
            j = 0;
        }
        this.fireTableDataChanged();
    }

    // retourne la classe contenue dans la colonne d'indice c
    // c : indice de la colonne a tester

    public Class getColumnClass(int c) {
        // The type is read from row 0, so with no characteristics this throws
        // ArrayIndexOutOfBoundsException.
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
    // row : la ligne de la cellule
    // col : la colonne de la cellule

    public Object getValueAt(int row, int col) {
        return _donnees[row][col];
    }

    /**
     * Refreshes only the value column; names and costs keep their built values. Row i must still
     * match name i from Systeme. If the count has grown since the array was built, this throws
     * ArrayIndexOutOfBoundsException.
     */
    public void rafraichirTableCaracteristique() {
        for (int i = 0; i < _s.lireNombreCaracteristique(); i++) {
            _donnees[i][3] = new Integer(_s
                    .lireValeurCaracteristique(_s.lireListeNomsCaracteristiques()[i]));
            this.fireTableCellUpdated(i, 3);
        }
    }

    // modifie la valeur de la cellule de coordonnees (row, col)
    // value : objet a affecter a la cellule
    // row : la ligne de la cellule
    // col : la colonne de la cellule

    public void setValueAt(Object value, int row, int col) {
        // Only the displayed array changes; nothing is written back to Systeme.
        _donnees[row][col] = value;

    }
}
