import javax.swing.table.AbstractTableModel;

/**
 * Two-column table of one magicien's characteristics and their values, rebuilt from Systeme by
 * init.
 */
public class ModeleFListeCaracteristique extends AbstractTableModel {
    private static final int NBCOL = 2;

    private Object[][] _donnees;

    private String[] _nomsColonnes; // titre des colonnes

    private String _nomMag = null;

    private Systeme _s;

    /**
     * Constructeur
     */
    public ModeleFListeCaracteristique(Systeme s, String nomMag) {
        _s = s;
        _nomMag = nomMag;
        init();
    }

    /**
     * retourne la classe contenue dans la colonne d'indice c
     * 
     * @param c
     *            indice de la colonne a tester
     * @return la classe regroupant les objets contenus dans la colonne
     */

    public Class getColumnClass(int c) {
        // The type is read from row 0, so with no characteristics this throws
        // ArrayIndexOutOfBoundsException.
        return getValueAt(0, c).getClass();
    }

    /**
     * nombre de colonnes du tableau
     */

    public int getColumnCount() {
        return _nomsColonnes.length;
    }

    /**
     * retourne le nom de la colonne d'indice col du tableau
     * 
     * @param col
     *            indice de la colonne dont le nom est demande
     * @return le nom de la colonne demande
     */

    public String getColumnName(int col) {
        return _nomsColonnes[col];
    }

    /**
     * nombre de lignes du tableau
     */

    public int getRowCount() {
        return _donnees.length;
    }

    /**
     * retourne la valeur de la cellule de coordonnees (row, col)
     * 
     * @param row
     *            la ligne de la cellule
     * @param col
     *            la colonne de la cellule
     */

    public Object getValueAt(int row, int col) {
        return _donnees[row][col];
    }

    /**
     * Replaces the whole data array. The name list must hold at least lireNombreCaracteristique
     * entries.
     */
    private void init() {
        _nomsColonnes = new String[NBCOL];
        _nomsColonnes[0] = "Caracteristique";
        _nomsColonnes[1] = "Valeur";
        int j = 0;
        String[] listeCarTmp = _s.lireListeNomsCaracteristiques();
        // remplissage du tableau de donnees
        _donnees = new Object[_s.lireNombreCaracteristique()][NBCOL];
        for (int i = 0; i < _s.lireNombreCaracteristique(); i++) {
            _donnees[i][j] = listeCarTmp[i];
            j++;
            // cas des valeurs en cours
            if (listeCarTmp[i].equals("OCVP")
                    || listeCarTmp[i].equals("OCVM")
                    || listeCarTmp[i].equals("DCVP")
                    || listeCarTmp[i].equals("DCVM")) {
                _donnees[i][j] = new Integer(((Magicien) _s.lireMagiciens().get(
                        _nomMag)).lireValEnCoursCar(listeCarTmp[i]));
            } else {

                _donnees[i][j] = new Integer(_s.lireValeurCaracteristique(
                        _nomMag, listeCarTmp[i]));
            }
            j = 0;
        }
    }

    /**
     * The data is rebuilt before the event fires, so the view reads the new magicien's values.
     */
    public void rafraichir(String nomMag) {
        _nomMag = nomMag;
        init();
        this.fireTableDataChanged();
    }

    /**
     * modifie la valeur de la cellule de coordonnees (row, col)
     * 
     * @param value
     *            objet a affecter a la cellule
     * @param row
     *            la ligne de la cellule
     * @param col
     *            la colonne de la cellule
     */

    public void setValueAt(Object value, int row, int col) {
        // Only the displayed array changes; nothing is written back to Systeme.
        _donnees[row][col] = value;
    }
}
