/*
 * Builds and shows a modal menu for magicians. It can load a magician file chosen in a native file
 * dialog, open the creation window, hide itself, or end the program. The shared Systeme passed in
 * is the only state, and every window opened from here gets it. The dialog is modal and init ends
 * with setVisible(true), so the constructor blocks its caller until Retour hides the menu.
 */
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalBorders;

public class FMenuMagic extends JDialog
{
	private Systeme _s=null;

	private JLabel _titre = null;
	private JButton _chargerMagB = null;
	private JButton _creerMagB = null;
	private JButton _retourB = null;
	private JButton _quitterB = null;

	public FMenuMagic(Systeme systeme)
    {
      // The cast picks the JDialog(Frame, String, boolean) constructor, since a bare null would
      // match several overloads; true makes the dialog modal.
      super((Frame)null,"MAGIC FIGHT (MAGICIENS)",true);
      System.gc();
      _s=systeme;
      init();
    }

    public void init()
    {
		Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
		int largeurEcran=dim.width; //Largeur de l'ecran de l'utilisateur en pixel
		int hauteurEcran=dim.height;//Hauteur de l'ecran de l'utilisateur en pixel

		String val=System.getProperty("os.name");

		int reducFPoliceH=0;
		int reducFPoliceL=0;
		// Only an os.name of exactly "Unix" or "Linux" takes 8 points off the fonts, giving a
		// 32-point title and 20-point buttons; every other system keeps 40 and 28.
		if(val.equals("Unix") || val.equals("Linux"))
		{
			reducFPoliceH=8;
			reducFPoliceL=6;

		}

		int largeurFenetre=401;
		int hauteurFenetre=408;

		int tailleEspaceH1,tailleEspaceH2,tailleEspaceH3,tailleEspaceH4;
		tailleEspaceH1=8;
		tailleEspaceH2=4;
		tailleEspaceH3=3;
		tailleEspaceH4=59;

		int tailleEspaceL1,tailleEspaceL2;
		tailleEspaceL1=8;
		tailleEspaceL2=125;

		int largeurTitre,hauteurTitre;
		largeurTitre=377;
		hauteurTitre=140;

		int largeurChargerMagB,hauteurChargerMagB;
		largeurChargerMagB=377;
		hauteurChargerMagB=53;

		int largeurCreerMagB,hauteurCreerMagB;
		largeurCreerMagB=377;
		hauteurCreerMagB=53;

		int largeurRetourB,hauteurRetourB;
		largeurRetourB=129;
		hauteurRetourB=53;

		int largeurQuitterB,hauteurQuitterB;
		largeurQuitterB=129;
		hauteurQuitterB=53;

	  	_titre=new JLabel();
		_titre.setBorder(new MetalBorders.Flush3DBorder());
		_titre.setFont(new Font("serif",Font.BOLD,40-reducFPoliceH));
		_titre.setText("MAGIC FIGHT");
		_titre.setBounds(tailleEspaceL1,tailleEspaceL1,largeurTitre,hauteurTitre);
		_titre.setHorizontalAlignment(SwingConstants.CENTER);

		_chargerMagB=new JButton();
		_chargerMagB.setText("Charger des Magiciens");
		_chargerMagB.setToolTipText("Permet de charger une liste de Magiciens");
		_chargerMagB.setMnemonic(KeyEvent.VK_A);
		_chargerMagB.setFont(new Font("serif",Font.BOLD,28-reducFPoliceH));
		// With the null layout set below, each y is a running sum of the heights and gaps above
		// it: this button sits at 8+140+4=152, the create button at 152+53+3=208 and the bottom
		// row at 208+53+59=320. Changing one height means moving every later y by hand.
		_chargerMagB.setBounds(tailleEspaceL1,tailleEspaceH1+hauteurTitre+tailleEspaceH2,largeurChargerMagB,hauteurChargerMagB);
		_chargerMagB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Frame proprietaire=new Frame();
				FileDialog fd=new FileDialog(proprietaire,"Charger des Magiciens");
				fd.setMode(FileDialog.LOAD);
				fd.setFilenameFilter(new UniversalFilenameFilter(".magic"));
				fd.setVisible(true);
				// getFile returns null when the user cancels, and the check below then skips the
				// load.
				String path=fd.getDirectory();
				String fichier=fd.getFile();
				// The hidden owner frame is released, and the dialog with it.
				proprietaire.dispose();
				if(fichier!=null)
		  		{
		  			try
					{
			  			_s.chargerMagiciens(path+fichier);
			  			// Inside the try, so the list opens only after a load that succeeded and
			  			// left at least one magician to show.
			  			if (_s.lireMagiciens().size() != 0)
			  				new FListeMags(_s);
					}
					catch(Exception exc)
					{
						// Failures from the load and from opening the list both end up here; the
						// error box is modal, so this handler waits until its OK is pressed.
						System.out.println("Erreur lors du chargement du fichier");
						new FMessageErreur(_s,"Erreur lors du chargement du fichier");
					}
                }
			}
		});
		
		_creerMagB=new JButton();
		_creerMagB.setText("Créer un Magicien");
		_creerMagB.setToolTipText("Interface de creation de Magiciens");
		_creerMagB.setMnemonic(KeyEvent.VK_C);
		_creerMagB.setFont(new Font("serif",Font.BOLD,28-reducFPoliceH));
		_creerMagB.setBounds(tailleEspaceL1,tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurChargerMagB+tailleEspaceH3,largeurCreerMagB,hauteurCreerMagB);
		_creerMagB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Creation needs a non-empty game spell list; when it is empty the click does
				// nothing and shows no message.
				if(_s.lireListeSortsJeu().size()!=0)
				{
					new FMagic(_s);
				}
			}
		});
		

		_retourB=new JButton();
		_retourB.setText("Retour");
		_retourB.setToolTipText("retour a la fenetre precedente");
		_retourB.setMnemonic(KeyEvent.VK_R);
		_retourB.setFont(new Font("serif",Font.BOLD,28-reducFPoliceH));
		_retourB.setBounds(tailleEspaceL2,tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurChargerMagB+tailleEspaceH3+hauteurCreerMagB+tailleEspaceH4,largeurRetourB,hauteurRetourB);
		_retourB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  // Hiding rather than disposing ends the modal wait in the constructor and returns
			  // control to whoever opened this menu.
			  setVisible(false);
			}
		});
		
	  	_quitterB=new JButton();
		_quitterB.setText("Quitter");
		_quitterB.setToolTipText("Quitter le programme");
		_quitterB.setMnemonic(KeyEvent.VK_Q);
		_quitterB.setFont(new Font("serif",Font.BOLD,28-reducFPoliceH));
		_quitterB.setBounds(tailleEspaceL2+largeurRetourB,tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurChargerMagB+tailleEspaceH3+hauteurCreerMagB+tailleEspaceH4,largeurQuitterB,hauteurQuitterB);
		_quitterB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  // Ends the whole JVM at once, however many modal dialogs are stacked.
			  System.exit(0);
			}
		});
		
		getContentPane().setLayout(null);
		getContentPane().add(_titre);
		getContentPane().add(_chargerMagB);
		getContentPane().add(_creerMagB);
		getContentPane().add(_retourB);
		getContentPane().add(_quitterB);
		
		// Centres the 401×408 window using integer halves: on a 1920×1080 screen, x=960-200=760
		// and y=540-204=336.
		this.setBounds((largeurEcran/2)-(largeurFenetre/2),(hauteurEcran/2)-(hauteurFenetre/2),largeurFenetre,hauteurFenetre);
		// The title-bar close button is ignored, so Retour and Quitter are the only ways out.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    	this.setResizable(false);
		this.setVisible(true);
	}
}
