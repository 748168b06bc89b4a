/*
 * Modal dialog that asks which kind of mind control to use and writes the answer into the
 * MyBoolean the caller passes in. The constructor stores its two references and then calls init.
 * init builds a fixed-position layout and ends with setVisible(true), which blocks the constructor
 * until a button hides the dialog. "Bloquer" stores false and "Controler" stores true, so the
 * caller reads the MyBoolean once the constructor returns.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FControleMental extends JDialog {
	private Systeme _s           = null;
	private MyBoolean _reponse      = null;
    private JLabel _titre        = null;
	private JButton _nonB        = null;
	private JButton _ouiB        = null;
    
	// le constructeur 
	public FControleMental (Systeme systeme, MyBoolean reponse) {
		super((Frame)null, "MAGIC FIGHT (CONTROLE MENTAL)" , true);
		System.gc();
		
		_s = systeme;
		_reponse = reponse;

		init();
	}
	
	// la methode d'initialisation
	public void init() {
	    String osName = System.getProperty("os.name");
	    int policeUnix1 = 0;
        int policeUnix2 = 0;;
	    // Only an os.name that is exactly "Unix" or "Linux" shrinks the fonts, so the 16-point
	    // fonts below become 10 points there.
	    if (osName.equals("Unix") || osName.equals("Linux")) {
	        policeUnix1 = 8;
            policeUnix2 = 6;
	    }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int largeurEcran = screenSize.width;
        int hauteurEcran = screenSize.height;

        // on initialise l'objet
        getContentPane().setLayout(null);

        _titre = new JLabel("Quel type de Controle Mental ?");
        _titre.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
        _titre.setHorizontalAlignment(SwingConstants.CENTER);
        _titre.setBounds(8, 25, 334, 15);
        getContentPane().add(_titre);
	  
        _nonB = new JButton("Bloquer");
        _nonB.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
        _nonB.setBounds(8, 80, 93, 33);
        _nonB.addActionListener(new ActionListener() {                  
        	public void actionPerformed(ActionEvent e) {
        		// Set the answer before hiding, because hiding the modal dialog is what lets the
        		// waiting constructor return to the caller.
        		_reponse.setValue(false);
        		setVisible(false);
            }
        });
        getContentPane().add(_nonB);
        
        _ouiB = new JButton("Controler");
        _ouiB.setFont(new Font("serif", Font.BOLD, 16 - policeUnix2));
        _ouiB.setBounds(240, 80, 95, 33);
		_ouiB.addActionListener(new ActionListener() {                  
			public void actionPerformed(ActionEvent e) {
				_reponse.setValue(true);
				setVisible(false);
			}
		});
		getContentPane().add(_ouiB);
        
        // on initialise la frame
        setBounds((largeurEcran - 350) / 2, (hauteurEcran - 150) / 2, 350, 150);
        // Closing the window does nothing, so the MyBoolean is only ever set by one of the two
        // buttons.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setVisible(true);
	}

}
