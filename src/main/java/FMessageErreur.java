/*
 * Shows a fixed-size modal error box holding one centred line of text and an OK button that hides
 * it. Because init ends with setVisible(true) on a modal dialog, code that constructs it stays
 * blocked until OK is pressed, which is how the load and save handlers pause on an error.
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

public class FMessageErreur extends JDialog
{
	private Systeme _s=null;

	private JLabel _titre = null;
	private String _texte=null;
	private JButton _okB = null;

	public FMessageErreur(Systeme systeme,String texte)
    {
      super((Frame)null,"MAGIC FIGHT (ERREUR)",true);
      System.gc();
      _s=systeme;
      _texte=texte;
      init();
    }

    public void init()
    {
		String val=System.getProperty("os.name");

		int reducFPoliceH=0;
		int reducFPoliceL=0;
		if(val.equals("Unix") || val.equals("Linux"))
		{
			reducFPoliceH=8;
			reducFPoliceL=6;

		}

		Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
		int largeurEcran=dim.width; //Largeur de l'ecran de l'utilisateur en pixel
		int hauteurEcran=dim.height;//Hauteur de l'ecran de l'utilisateur en pixel

	    getContentPane().setLayout(null);
    	
    	_titre=new JLabel(_texte);
    	// 16-point text, or 10 when os.name is exactly Unix or Linux; the 334×15 label cuts long
    	// text short rather than wrapping it.
    	_titre.setFont(new Font("serif",Font.BOLD,16-reducFPoliceL));
		_titre.setHorizontalAlignment(SwingConstants.CENTER);
    	_titre.setBounds(8,25,334,15);
    	getContentPane().add(_titre);
    	
    	_okB=new JButton("OK");
    	_okB.setFont(new Font("serif",Font.BOLD,16-reducFPoliceL));
    	_okB.setBounds(131,80,89,33);
    	_okB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			  setVisible(false);
			}
		});
    	getContentPane().add(_okB);
    	
    	// Centres the 350×150 box, for example at (785, 465) on a 1920×1080 screen.
    	this.setBounds((largeurEcran-350)/2,(hauteurEcran-150)/2,350,150);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.setVisible(true);
    }
}
