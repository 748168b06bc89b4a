/*
 * Asks in a modal yes/no box whether to save the magician list. NON just hides it. OUI opens a
 * native save dialog and passes the chosen path to Systeme.sauvegarderMagiciens. It then hides the
 * box unless the save threw; in that case an error box appears and the question stays open for
 * another try or NON. Constructing it blocks the caller until it is hidden.
 */
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FSauverListeMags extends JDialog
{
	private Systeme _s=null;
	
	private JLabel _titre = null;
	/**
	 * Written only by the OUI handler for the click in progress, and decides whether the question
	 * closes.
	 */
	private boolean _erreur=false;
	private JButton _ouiB = null;
	private JButton _nonB = null;

	public FSauverListeMags(Systeme systeme)
    {
      super((Frame)null,"MAGIC FIGHT (SAUVER LISTE MAGS)",true);
      System.gc();
      _s=systeme;
      init();
    }

    public void init()
    {
    	String val=System.getProperty("os.name");

		int reducFPoliceH=0;
		int reducFPoliceL=0;
		// Only exact "Unix" or "Linux" values drop the 16-point fonts to 10.
		if(val.equals("Unix") || val.equals("Linux"))
		{
			reducFPoliceH=8;
			reducFPoliceL=6;

		}   	

		Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
		int largeurEcran=dim.width; //Largeur de l'ecran de l'utilisateur en pixel
		int hauteurEcran=dim.height;//Hauteur de l'ecran de l'utilisateur en pixel
		
	    getContentPane().setLayout(null);
    
	    _titre=new JLabel("Voulez vous sauvegarder la liste de Magiciens ?");
	    _titre.setHorizontalAlignment(SwingConstants.CENTER);
    	_titre.setFont(new Font("serif",Font.BOLD,16-reducFPoliceL));
    	_titre.setBounds(8,25,334,15);
    	getContentPane().add(_titre);
    
    	_nonB=new JButton("NON");
    	_nonB.setFont(new Font("serif",Font.BOLD,16-reducFPoliceL));
    	_nonB.setBounds(8,80,89,33);
    	_nonB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  setVisible(false);
			}
		});
    	getContentPane().add(_nonB);
    	
    	_ouiB=new JButton("OUI");
    	_ouiB.setFont(new Font("serif",Font.BOLD,16-reducFPoliceL));
    	_ouiB.setBounds(245,80,89,33);
    	_ouiB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Frame proprietaire=new Frame();
				FileDialog fd=new FileDialog(proprietaire,"Sauvegarder une liste de Magiciens");
				fd.setMode(FileDialog.SAVE);
				fd.setVisible(true);
				String path=fd.getDirectory();
				String fichier=fd.getFile();
				// The hidden owner frame is released, and the dialog with it.
				proprietaire.dispose();
				// Reset on each click, so a failure on an earlier try cannot keep the box open
				// after a later success.
				_erreur=false;
				// A cancelled save dialog gives a null name; nothing is saved and the question
				// still closes as if answered.
				if(fichier!=null)
		  		{
		  			try
					{
			  			_s.sauvegarderMagiciens(path+fichier);
					}
					catch(Exception exc)
					{
						System.out.println("Erreur lors de la sauvegarde dans le fichier");
						// The modal error box blocks until OK; only after that is the flag set,
						// leaving the question visible.
						new FMessageErreur(_s,"Erreur lors de la sauvegarde dans le fichier");
						_erreur=true;
					}
                }
				if(_erreur!=true)
				{
					setVisible(false);
				}
			}
		});    
		getContentPane().add(_ouiB);		
    	
		this.setBounds((largeurEcran-350)/2,(hauteurEcran-150)/2,350,150);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.setVisible(true);
    }
}
