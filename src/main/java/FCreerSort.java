/*
 * Modal dialog that finishes creating a spell. The caller supplies the spell's name, its effect
 * table and its cost, and the dialog only asks for a description. "Creer" passes all four to
 * Systeme.creerSort, clears the FSort window given to the constructor and writes a confirmation
 * there. "Annuler" only hides the dialog, leaving the FSort window untouched. The setVisible(true)
 * at the end of init blocks the constructor until one of the buttons is pressed.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FCreerSort extends JDialog {
    private Systeme _s = null;
    private String _nomSort = null;
    private Hashtable _listeEffets = null;
    private int _coutSort;
    private JLabel _titre = null;
    private JTextField _textDescription = null;
    private JButton _creerB = null;
    private JButton _annulerB = null;
    private FSort _f = null;
    
    // le constructeur 
    public FCreerSort (String nomSort, Hashtable listeEffets, int coutSort, Systeme systeme, FSort f) {
	super((Frame)null, "MAGIC FIGHT (CREER SORT)" , true);
        System.gc();
        
        _nomSort = nomSort;
        _listeEffets = listeEffets;
        _coutSort = coutSort;
        _s = systeme;
        _f = f;
        
        init();
    }
    
    public void init() {
	  String osName = System.getProperty("os.name");
      int policeUnix1 = 0;
      int policeUnix2 = 0;;
      if (osName.equals("Unix") || osName.equals("Linux")) {
		  policeUnix1 = 8;
		  policeUnix2 = 6;
      }
	  
	  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	  int largeurEcran = screenSize.width;
	  int hauteurEcran = screenSize.height;
		
      // on initialise l'objet
      getContentPane().setLayout(null);

      _titre = new JLabel("Entrez une description du sort :");
      _titre.setHorizontalAlignment(SwingConstants.CENTER);
      _titre.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
      _titre.setBounds(8, 15, 334, 15);
      getContentPane().add(_titre);
        
      _textDescription = new JTextField();
      _textDescription.setBounds(8, 40, 330, 20);
      getContentPane().add(_textDescription);
      
      _creerB = new JButton("Creer");
      _creerB.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
      _creerB.setBounds(245, 80, 89, 33);
      _creerB.addActionListener(new ActionListener() {                  
      	public void actionPerformed(ActionEvent e) {
            // The description is passed as typed; an empty field is not checked here.
            _s.creerSort(_nomSort, _listeEffets, _coutSort, _textDescription.getText());
            // The screen is cleared before the message is written, so the confirmation is not
            // erased.
            _f.effacerEcran();
            _f.setTextDescription("CREATION DU SORT EFFECTUEE");
            setVisible(false);
      	}
   	  });
      getContentPane().add(_creerB);

      _annulerB = new JButton("Annuler");
      _annulerB.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
      _annulerB.setBounds(8, 80, 89, 33);
      _annulerB.addActionListener(new ActionListener() {                  
    	  public void actionPerformed(ActionEvent e) {
    		  // Nothing reaches creerSort on this path.
    		  setVisible(false);
    	  }
      });
      getContentPane().add(_annulerB);

      // on initialise la frame
      setBounds((largeurEcran - 350) / 2, (hauteurEcran - 150) / 2, 350, 150);
      // Closing the window does nothing, so the dialog can only be left through its buttons.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      setResizable(false);
      setVisible(true);
    }
  
}
