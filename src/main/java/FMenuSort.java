/*
 * Shows a modal menu for spell libraries with the same layout as the magician menu. Loading reads
 * a ".sort" file picked in a native file dialog into the shared Systeme and then opens the spell
 * list window. The create button opens the spell editor with no precondition, Retour hides the
 * menu and Quitter ends the program. Construction blocks the caller until the menu is hidden,
 * because init ends by showing this modal dialog.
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

public class FMenuSort extends JDialog
{
	private Systeme _s=null;

	private JLabel _titre = null;
	private JButton _chargerSortB = null;
	private JButton _creerSortB = null;
	private JButton _retourB = null;
	private JButton _quitterB = null;

	public FMenuSort(Systeme systeme)
    {
      // Casting null to Frame selects the owner-less modal JDialog constructor among its
      // overloads.
      super((Frame)null,"MAGIC FIGHT (SORTS)",true);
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
		// Fonts shrink by 8 points only when os.name is exactly "Unix" or "Linux", to 32 for the
		// title and 20 for buttons.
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

		int largeurChargerSortB,hauteurChargerSortB;
		largeurChargerSortB=377;
		hauteurChargerSortB=53;

		int largeurCreerSortB,hauteurCreerSortB;
		largeurCreerSortB=377;
		hauteurCreerSortB=53;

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

		_chargerSortB=new JButton();
		_chargerSortB.setText("Charger une bibliothèque");
		_chargerSortB.setToolTipText("Permet de charger une bibliotheque de sorts");
		_chargerSortB.setMnemonic(KeyEvent.VK_A);
		_chargerSortB.setFont(new Font("serif",Font.BOLD,28-reducFPoliceH));
		// Positions are absolute: the title runs from 8 to 148, so this button starts at
		// 8+140+4=152 and the create button at 208.
		_chargerSortB.setBounds(tailleEspaceL1,tailleEspaceH1+hauteurTitre+tailleEspaceH2,largeurChargerSortB,hauteurChargerSortB);
		_chargerSortB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Frame proprietaire=new Frame();
				FileDialog fd=new FileDialog(proprietaire,"Charger une bibliothèque de sorts");
				fd.setMode(FileDialog.LOAD);
				fd.setFilenameFilter(new UniversalFilenameFilter(".sort"));
				fd.setVisible(true);
				String path=fd.getDirectory();
				String fichier=fd.getFile();
				// The hidden owner frame is released, and the dialog with it.
				proprietaire.dispose();
				// A null name means the file dialog was cancelled, so nothing is loaded.
				if(fichier!=null)
		  		{
		  			try
					{
						_s.chargerListeSorts(path+fichier);
			    		// Unlike the magician menu, the list window opens after any load that does
			    		// not throw, even one that yields no spells.
			    		new FListeSorts(_s);
                	}
					catch(Exception ex)
					{
						// The exception text is appended to the console line; the modal error box
						// then holds this handler until OK.
						System.out.println("Erreur lors du chargement du fichier"+ex);
						new FMessageErreur(_s,"Erreur lors du chargement du fichier");
					}
                }
			}
		});
		
		_creerSortB=new JButton();
		_creerSortB.setText("Créer une bibliothèque");
		_creerSortB.setToolTipText("Interface de creation de sorts");
		_creerSortB.setMnemonic(KeyEvent.VK_C);
		_creerSortB.setFont(new Font("serif",Font.BOLD,28-reducFPoliceH));
		_creerSortB.setBounds(tailleEspaceL1,tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurChargerSortB+tailleEspaceH3,largeurCreerSortB,hauteurCreerSortB);
		_creerSortB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  // Opens the spell editor with no check on the current state.
			  new FSort(_s);
			}
		});
		

		_retourB=new JButton();
		_retourB.setText("Retour");
		_retourB.setToolTipText("retour a la fenetre precedente");
		_retourB.setMnemonic(KeyEvent.VK_R);
		_retourB.setFont(new Font("serif",Font.BOLD,28-reducFPoliceH));
		_retourB.setBounds(tailleEspaceL2,tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurChargerSortB+tailleEspaceH3+hauteurCreerSortB+tailleEspaceH4,largeurRetourB,hauteurRetourB);
		_retourB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  // Hidden, not disposed: the blocked constructor returns and the caller carries on.
			  setVisible(false);
			}
		});
		
	  	_quitterB=new JButton();
		_quitterB.setText("Quitter");
		_quitterB.setToolTipText("Quitter le programme");
		_quitterB.setMnemonic(KeyEvent.VK_Q);
		_quitterB.setFont(new Font("serif",Font.BOLD,28-reducFPoliceH));
		// The bottom row puts Retour at x=125 and Quitter right after it at 125+129=254, both at
		// y=320.
		_quitterB.setBounds(tailleEspaceL2+largeurRetourB,tailleEspaceH1+hauteurTitre+tailleEspaceH2+hauteurChargerSortB+tailleEspaceH3+hauteurCreerSortB+tailleEspaceH4,largeurQuitterB,hauteurQuitterB);
		_quitterB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  System.exit(0);
			}
		});
		
		getContentPane().setLayout(null);
		getContentPane().add(_titre);
		getContentPane().add(_chargerSortB);
		getContentPane().add(_creerSortB);
		getContentPane().add(_retourB);
		getContentPane().add(_quitterB);
		
		// Centres the 401×408 window; on 1920×1080 its corner lands at (760, 336).
		this.setBounds((largeurEcran/2)-(largeurFenetre/2),(hauteurEcran/2)-(hauteurFenetre/2),largeurFenetre,hauteurFenetre);
		// Closing from the title bar does nothing, so the menu leaves only through its buttons.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    	this.setResizable(false);
		this.setVisible(true);
	}
}
