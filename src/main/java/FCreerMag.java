/*
 * Modal dialog for creating a magician: the user types a name and picks an appearance from the
 * list Systeme provides, and the outcome goes back through the caller's MyBoolean. init builds the
 * layout, and its final setVisible(true) blocks the constructor until a button hides the dialog.
 * "Creer" passes the name and the chosen appearance to Systeme.creerMagicien and acts on the
 * result code: 0 removes that appearance and sets true, while 1, 2 and 3 show an error dialog and
 * set false. "Annuler" sets false.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FCreerMag extends JDialog {
    private Systeme _s              = null;
    private MyBoolean _cree            = null;
	private JLabel _titreNomMag    = null;
    private JTextField _textNomMag = null;
    private JLabel _titreImages    = null;
    private JComboBox _comboImages = null;
	private JButton _creerB        = null;
	private JButton _annulerB      = null;
    
    // le constructeur 
	public FCreerMag (Systeme systeme, MyBoolean cree) {
		super((Frame)null, "MAGIC FIGHT (CREER MAG)" , true);
        System.gc();

        _s = systeme;
        _cree = cree;
        
        init();
    }
	
    // la methode d'initialisation
	public void init() {
	  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	  int largeurEcran = screenSize.width;
	  int hauteurEcran = screenSize.height;
	  
      String osName = System.getProperty("os.name");
      int policeUnix1 = 0;
      int policeUnix2 = 0;;
      if (osName.equals("Unix") || osName.equals("Linux")) {
		  policeUnix1 = 8;
		  policeUnix2 = 6;
      }
      
	  // on initialise l'objet
	  getContentPane().setLayout(null);
	  
	  _titreNomMag = new JLabel("Nom :");
	  _titreNomMag.setFont(new Font("serif", Font.BOLD, 15 - policeUnix2));
      _titreNomMag.setBounds(48, 8, 80, 20);
	  getContentPane().add(_titreNomMag);

      _textNomMag = new JTextField();
	  _textNomMag.setFont(new Font("serif", Font.BOLD, 15 - policeUnix2));
      _textNomMag.setToolTipText("nom du magicien a creer");
	  _textNomMag.setBounds(130, 8, 100, 20);
      getContentPane().add(_textNomMag);

      _titreImages = new JLabel("Apparence :");
	  _titreImages.setFont(new Font("serif", Font.BOLD, 15 - policeUnix2));
      _titreImages.setBounds(48, 30, 80, 20);
      getContentPane().add(_titreImages);
      
      // The combo shows the Vector from lireListePersonnages, and the index selected here is later
      // passed back to lireNomPersonnage and supprimerPersonnage, so positions in this combo are
      // read as positions in Systeme's list.
      Vector images = _s.lireListePersonnages();
      _comboImages = new JComboBox(images);
      _comboImages.setBounds(130, 30, 100, 120);
      getContentPane().add(_comboImages);
      
      _creerB = new JButton("Creer");
      _creerB.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
      _creerB.setBounds(250, 255, 89, 33);
      _creerB.addActionListener(new ActionListener() {                  
      	public void actionPerformed(ActionEvent e) {
            // on recupere l'image choisie
            int l = _comboImages.getSelectedIndex();
            // getSelectedIndex returns -1 when nothing is selected, for example with an empty
            // list, and that -1 goes straight to lireNomPersonnage.
            String nom = _s.lireNomPersonnage(l);
            
            // on cree le magicien
            int reussi = _s.creerMagicien(_textNomMag.getText(), nom);
            
            switch (reussi) {
            	case 0: // le magicien a ete cree
                  // The appearance is removed by index only on code 0, so a failed attempt leaves
                  // the list as it was.
                  _s.supprimerPersonnage(l);
                  _cree.setValue(true);
                  break;
            	case 1: // le nom entre est vide 
            	  new FMessageErreur(_s, "Vous devez saisir un nom pour votre magicien !");
            	  _cree.setValue(false);
            	  break;
            	case 2: // ce magicien (nom) existe deja
            	  new FMessageErreur(_s, "Ce nom de magicien existe deja, recommencez !");
            	  _cree.setValue(false);
            	  break;
            	case 3: // le magicien ne possede aucun sort
            	  new FMessageErreur(_s, "Vous devez achetes au moins 1 sort !");
            	  _cree.setValue(false);
            	  break;
            	// Any other code leaves _cree unchanged, and the dialog still closes below.
            	default:
            	  break;
            }
            
            // The dialog hides on every outcome, including the error cases, so a retry needs a new
            // dialog.
            setVisible(false);
      	}
   	  });
      getContentPane().add(_creerB);

      _annulerB = new JButton("Annuler");
      _annulerB.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
      _annulerB.setBounds(8, 255, 89, 33);
	  _annulerB.addActionListener(new ActionListener(){
	        public void actionPerformed (ActionEvent e) {
	            // on reference le resultat
	            _cree.setValue(false);
	            setVisible(false);
	        }
	  });
      getContentPane().add(_annulerB);

	  // on initialise la frame
	  setBounds((largeurEcran -350) /2 , (hauteurEcran - 320) / 2, 350, 320);
	  // Closing the window does nothing, so _cree is only set through the two buttons.
	  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	  setResizable(false);
	  setVisible(true);
	}

}
