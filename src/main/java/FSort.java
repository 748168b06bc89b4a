/*
 * Builds a modal, full-screen dialog for composing a spell from effects and their bonus and malus
 * modifiers, then hands it to FCreerSort for creation. Every component sits at an absolute pixel
 * position worked out from the screen size, in three columns: effects on the left, bonus and malus
 * stacked in the middle, and spell name, cost and buttons on the right. The three table models are
 * wired to each other in init, so choosing an effect refreshes the modifier tables through
 * afficherEffetSelectionne. Game state lives in the shared Systeme, which the dialog reads and
 * tells to cancel. Because the dialog is modal and init ends with setVisible(true), the
 * constructor does not return until the dialog is hidden.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalBorders;
import javax.swing.table.TableColumn;

public class FSort extends JDialog
{
 /**
  * Shared game state passed in by the caller; every lookup, cancellation and spell-list check in
  * this dialog goes through it.
  */
 Systeme _s=null;
 private JScrollPane _scrollPaneEffets=null;
 JTable _tableEffets=null;
 /**
  * Model of the effects table; init also gives it the bonus and malus models and tables, so it
  * holds references to all three tables.
  */
 ModeleListeChoixEffet _effet=null;
 JScrollPane _scrollPaneBonus=null;
 private JTable _tableBonus=null;
 ModeleListeChoixBonus _bonus=null;
 JScrollPane _scrollPaneMalus=null;
 private JTable _tableMalus=null;
 ModeleListeChoixMalus _malus=null;
 private JLabel _titreEffets=null;
 private JLabel _titreCoutEffet=null;
 /**
  * Shows the selected effect's cost: the initial cost when the effect is not chosen, the final
  * cost when it is (see afficherEffetSelectionne).
  */
 JLabel _labelCoutEffet=null;
 private JLabel _titreNbDesMini=null;
 JLabel _labelNbDesMini=null;
 private JLabel _titreModif=null;
 private JLabel _titreBonus=null;
 private JLabel _titreMalus=null;
 private JLabel _titreSort=null;
 private JLabel _titreNomSort=null;
 private JLabel _titreCoutSort=null;
 /**
  * Must always hold an integer, because the Creer button parses it with Integer.parseInt; every
  * write in this class is a number or "0".
  */
 JLabel _labelCoutSort=null;
 JTextField _textNomSort=null;
 /**
  * A single line that shows both descriptions and every error message; each write replaces the
  * previous text.
  */
 JTextField _textDescription=null;
 private JButton _listeB=null;
 private JButton _annulerB=null;
 private JButton _creerB=null;
 private JButton _retourB=null;
 private JButton _suivantB=null;
 /**
  * Reference to the dialog for the anonymous listeners, where "this" would mean the listener; the
  * Creer listener passes it to FCreerSort.
  */
 FSort _f=null;

 /**
  * The null owner gives a dialog with no parent frame, and true makes it modal, so init's final
  * setVisible(true) blocks here until the dialog is hidden.
  */
 public FSort(Systeme systeme)
 {super((Frame)null,"MAGIC FIGHT (CREER SORTS)",true);
  // Only a hint to the JVM; nothing below depends on a collection having run.
  System.gc();
  _s=systeme;
  // Set before init, because init blocks at setVisible(true) and the Creer listener reads _f while
  // the dialog is on screen.
  _f=this;
  init();
 }

 /**
  * Returns the dialog to its blank state: empties all three models, scrolls each table back to the
  * top, clears the name and the description, and zeroes the three number labels. Table selections
  * are left as they are; the Annuler listener clears them itself after calling this.
  */
 public void effacerEcran()
 {
  _effet.clear();
  _bonus.clear();
  _malus.clear();
  _scrollPaneBonus.getVerticalScrollBar().setValue(0);
  _scrollPaneMalus.getVerticalScrollBar().setValue(0);
  _scrollPaneEffets.getVerticalScrollBar().setValue(0);
  _textNomSort.setText("");
  _textDescription.setText("");
  // Reset to "0" rather than "" so that a later Integer.parseInt on this label in the Creer
  // listener still succeeds.
  _labelCoutSort.setText("0");
  _labelCoutEffet.setText("0");
  _labelNbDesMini.setText("0");
 }

 /**
  * Computes every size and position first, then builds each component and adds it to a null-layout
  * content pane. The effects model must exist before the bonus and malus sections, because their
  * wiring calls setters on _effet. The final setVisible(true) blocks until the dialog is hidden.
  */
 public void init()
 {

// ********************************
// DECALAGE POUR SYSTEME UNIX
  String osName=System.getProperty("os.name");
  // policeUnix1 is subtracted from the 28-point fonts (giving 20 on Unix) and policeUnix2 from the
  // 16-point fonts (giving 10). The two screen values shrink the usable area by 65 pixels in each
  // direction.
  int policeUnix1= 0;
  int policeUnix2= 0;
  int largeurEcranUnix= 0;
  int hauteurEcranUnix= 0;

  // Exact string match on os.name: "Linux" takes the smaller sizes, while any other value, such as
  // a Windows or macOS name, keeps all four offsets at 0.
  if ((osName.equals("Unix")) || (osName.equals("Linux")) )
   {
    policeUnix1= 8;
    policeUnix2= 6;
    largeurEcranUnix= 65;
    hauteurEcranUnix= 65;
   }
// ********************************

  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  // Example: a 1280x1024 screen gives 1280x1024 here on most systems and 1215x959 on Linux.
  int largeurEcran=screenSize.width-largeurEcranUnix;
  int hauteurEcran=screenSize.height-hauteurEcranUnix;
  // H constants are vertical gaps and L constants are horizontal gaps between components;
  // tailleEspaceH15 is derived further down rather than fixed.
  final int tailleEspaceH1=8;
  final int tailleEspaceH2=15;
  final int tailleEspaceH3=16;
  final int tailleEspaceH4=7;
  final int tailleEspaceH5=8;
  final int tailleEspaceH6=15;
  final int tailleEspaceH7=7;
  final int tailleEspaceH8=11;
  final int tailleEspaceH9=7;
  final int tailleEspaceH10=8;
  final int tailleEspaceH11=15;
  final int tailleEspaceH12=7;
  final int tailleEspaceH13=10;
  final int tailleEspaceH14=7;
  final int tailleEspaceH16=35;
  final int tailleEspaceH17=5;
  final int tailleEspaceL1=8;
  final int tailleEspaceL2=7;
  final int tailleEspaceL3=7;
  final int hauteurTitreEffets=41;            // TAILLE FIXE
  final int hauteurTitreCoutEffet=24;         // TAILLE FIXE
  final int hauteurLabelCoutEffet=30;         // TAILLE FIXE
  final int hauteurTitreNbDesMini=24;         // TAILLE FIXE
  final int hauteurLabelNbDesMini=30;         // TAILLE FIXE
  final int hauteurTitreModif=41;             // TAILLE FIXE
  final int hauteurTitreBonus=17;             // TAILLE FIXE
  final int hauteurTitreMalus=17;             // TAILLE FIXE
  final int hauteurTitreSort=41;              // TAILLE FIXE
  final int hauteurTitreNomSort=24;           // TAILLE FIXE
  final int hauteurTitreCoutSort=24;          // TAILLE FIXE
  final int hauteurLabelCoutSort=30;          // TAILLE FIXE
  final int hauteurTextNomSort=30;            // TAILLE FIXE
  final int hauteurTextDescription=20;        // TAILLE FIXE
  final int largeurTextDescription=largeurEcran-20;
  final int hauteurListeB=33;                 // TAILLE FIXE
  final int hauteurAnnulerB=33;               // TAILLE FIXE
  final int hauteurCreerB=33;                 // TAILLE FIXE
  final int hauteurRetourB=33;                // TAILLE FIXE
  final int hauteurSuivantB=33;               // TAILLE FIXE
  final int largeurColonneDroite=177;         // TAILLE FIXE
  // The right column has a fixed width and the other two share what is left equally. For a width
  // of 1280: (1280-15-8-7-7-177)/2 = 1066/2 = 533 for both the left and the central column.
  // Integer division drops an odd pixel.
  final int largeurColonneGauche=(largeurEcran-15-tailleEspaceL1-tailleEspaceL2-tailleEspaceL3-largeurColonneDroite)/2;
  final int largeurColonneCentrale=largeurColonneGauche;
  // The effects table takes all the height left between its title and the block below it (cost
  // labels, gap, description). For a height of 1024: 1024-196 = 828 pixels.
  final int hauteurTableEffets=(hauteurEcran-30-tailleEspaceH1-hauteurTitreEffets-tailleEspaceH2-tailleEspaceH3-hauteurTitreCoutEffet-tailleEspaceH4-hauteurLabelCoutEffet-tailleEspaceH17-hauteurTextDescription);
  final int largeurTableEffets=largeurColonneGauche;
  // Bonus and malus split the central height equally once the titles and gaps are removed. For a
  // height of 1024: (1024-178)/2 = 423 pixels each.
  final int hauteurTableBonus=(hauteurEcran-30-tailleEspaceH5-hauteurTitreModif-tailleEspaceH6-hauteurTitreBonus-tailleEspaceH7-tailleEspaceH8-hauteurTitreMalus-tailleEspaceH9-tailleEspaceH17-hauteurTextDescription)/2;
  final int largeurTableBonus=largeurColonneCentrale;
  final int hauteurTableMalus=hauteurTableBonus;
  final int largeurTableMalus=largeurColonneCentrale;
  // Chosen so that the bottom of the Liste button lines up with the bottom of the bonus table.
  // Substituting into Liste's y gives bonus-table top + table height - 33; with a 423-pixel table
  // that is y = 88+423-33 = 478. If the bonus table is under 70 pixels, this gap becomes negative.
  final int tailleEspaceH15=hauteurTableBonus+hauteurTitreBonus+tailleEspaceH7-hauteurTitreNomSort-tailleEspaceH12-hauteurTextNomSort-hauteurListeB;
  final int largeurTitreEffets=largeurColonneGauche;
  final int largeurTitreCoutEffet=largeurColonneGauche/2;
  final int largeurLabelCoutEffet=largeurColonneGauche/2;
  final int largeurTitreNbDesMini=largeurColonneGauche/2;
  final int largeurLabelNbDesMini=largeurColonneGauche/2;
  final int largeurTitreModif=largeurColonneCentrale;
  final int largeurTitreBonus=largeurColonneCentrale;
  final int largeurTitreMalus=largeurColonneCentrale;
  final int largeurTitreSort=largeurColonneDroite;
  final int largeurTitreNomSort=largeurColonneDroite;
  final int largeurTextNomSort=largeurColonneDroite;
  final int largeurTitreCoutSort=largeurColonneDroite;
  final int largeurLabelCoutSort=largeurColonneDroite;
  final int largeurListeB=largeurColonneDroite;
  final int largeurAnnulerB=largeurColonneDroite/2;
  final int largeurCreerB=largeurColonneDroite/2;
  final int largeurRetourB=largeurColonneDroite/2;
  final int largeurSuivantB=largeurColonneDroite/2;
  // Shared by the three tables: rows are 34 pixels high, column 0 is 30 wide, column 2 is 35 wide,
  // and column 1 gets the rest minus 21. For a 533-pixel column that leaves 533-21-30-35 = 447.
  final int HauteurColonneTableEffet=34;
  final int LargeurCol1TableEffet=30;
  final int LargeurCol3TableEffet=35;

// TABLE EFFETS **************************************************************
  _effet=new ModeleListeChoixEffet(_s,this);
  // The model also receives the table it drives, so it holds a reference to its own view.
  _tableEffets=new JTable(_effet);
  _effet.setTableEffets(_tableEffets);
  _tableEffets.setToolTipText("Selectionnez les effets a ajouter au sort");
  // With auto-resize off, the preferred widths set below stay as given, and the always-visible
  // horizontal scrollbar handles any overflow.
  _tableEffets.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  _tableEffets.setRowHeight(HauteurColonneTableEffet);
  TableColumn col=_tableEffets.getColumnModel().getColumn(0);
  col.setPreferredWidth(LargeurCol1TableEffet);
  col=_tableEffets.getColumnModel().getColumn(1);
  col.setPreferredWidth(largeurTableEffets-21-LargeurCol1TableEffet-LargeurCol3TableEffet);
  col=_tableEffets.getColumnModel().getColumn(2);
  col.setPreferredWidth(LargeurCol3TableEffet);
  _scrollPaneEffets=new JScrollPane(_tableEffets);
  _scrollPaneEffets.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  _scrollPaneEffets.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
  _scrollPaneEffets.setBounds(tailleEspaceL1,tailleEspaceH1+hauteurTitreEffets+tailleEspaceH2,largeurTableEffets,hauteurTableEffets);

// TABLE BONUS ***************************************************************
  final int HauteurColonneTableBonus=34;
  final int LargeurCol1TableBonus=30;
  final int LargeurCol3TableBonus=35;
  // The cross-wiring that follows needs both _effet and _bonus to exist: the effects model learns
  // of the bonus model and table, and the bonus model learns of the effects model and table.
  _bonus=new ModeleListeChoixBonus(_s,this);
  _tableBonus=new JTable(_bonus);
  _bonus.setTableBonus(_tableBonus);
  _effet.setModeleTableBonus(_bonus);
  _effet.setTableBonus(_tableBonus);
  _bonus.setModeleTableEffets(_effet);
  _bonus.setTableEffets(_tableEffets);
  _tableBonus.setToolTipText("Selectionnez les Bonus a appliquer a chaque effet");
  _tableBonus.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  _tableBonus.setRowHeight(HauteurColonneTableBonus);
  TableColumn col1=_tableBonus.getColumnModel().getColumn(0);
  col1.setPreferredWidth(LargeurCol1TableBonus);
  col1=_tableBonus.getColumnModel().getColumn(1);
  col1.setPreferredWidth(largeurTableBonus-21-LargeurCol1TableBonus-LargeurCol3TableBonus);
  col1=_tableBonus.getColumnModel().getColumn(2);
  col1.setPreferredWidth(LargeurCol3TableBonus);
  _scrollPaneBonus=new JScrollPane(_tableBonus);
  _scrollPaneBonus.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  _scrollPaneBonus.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
  _scrollPaneBonus.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2,tailleEspaceH5+hauteurTitreModif+tailleEspaceH6+hauteurTitreBonus+tailleEspaceH7,largeurTableBonus,hauteurTableBonus);

// TABLE MALUS ***************************************************************
  final int HauteurColonneTableMalus=34;
  final int LargeurCol1TableMalus=30;
  final int LargeurCol3TableMalus=35;
  // Wired the same way as the bonus table, so after this point the effects model knows both
  // modifier models and each modifier model knows the effects model.
  _malus=new ModeleListeChoixMalus(_s,this);
  _tableMalus=new JTable(_malus);
  _malus.setTableMalus(_tableMalus);
  _effet.setModeleTableMalus(_malus);
  _effet.setTableMalus(_tableMalus);
  _malus.setModeleTableEffets(_effet);
  _malus.setTableEffets(_tableEffets);
  _tableMalus.setToolTipText("Selectionnez les Malus a appliquer a chaque effet");
  _tableMalus.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  _tableMalus.setRowHeight(HauteurColonneTableMalus);
  TableColumn col2=_tableMalus.getColumnModel().getColumn(0);
  col2.setPreferredWidth(LargeurCol1TableMalus);
  col2=_tableMalus.getColumnModel().getColumn(1);
  col2.setPreferredWidth(largeurTableMalus-21-LargeurCol1TableMalus-LargeurCol3TableMalus);
  col2=_tableMalus.getColumnModel().getColumn(2);
  col2.setPreferredWidth(LargeurCol3TableMalus);
  _scrollPaneMalus=new JScrollPane(_tableMalus);
  _scrollPaneMalus.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  _scrollPaneMalus.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
  // Placed below the bonus table, the Malus title and their gaps, with the same height as the
  // bonus table, so the two fill the central column evenly.
  _scrollPaneMalus.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2,tailleEspaceH5+hauteurTitreModif+tailleEspaceH6+hauteurTitreBonus+tailleEspaceH7+hauteurTableBonus+tailleEspaceH8+hauteurTitreMalus+tailleEspaceH9,largeurTableMalus,hauteurTableMalus);

// LISTENER TABLE EFFETS ******************************************************
  _tableEffets.addMouseListener(new java.awt.event.MouseAdapter()
			                          {public void mousePressed(MouseEvent e)
			                           {afficherEffetSelectionne();
           			         }
           		          });
  // Les fleches deplacent aussi la selection : meme mise a jour qu'un clic.
  _tableEffets.addKeyListener(new java.awt.event.KeyAdapter()
			                          {public void keyReleased(KeyEvent e)
			                           {afficherEffetSelectionne();
           			         }
           		          });

// LISTENER TABLE BONUS ******************************************************
  _tableBonus.addMouseListener(new java.awt.event.MouseAdapter()
			                          {public void mousePressed(MouseEvent e)
			                           {
                                 // -1 means no bonus row is selected, for example right after
                                 // afficherEffetSelectionne clears this table; a press then
                                 // changes nothing.
                                 int l=_tableBonus.getSelectedRow();
                                 if (l!=-1)
                                 {String nomBonus=(String)_bonus.getValueAt(l,1);
                                  // Editability of column 0 decides what is shown: an editable row
                                  // shows the modifier's description, and a locked row falls
                                  // through to the error explanations.
                                  if(_tableBonus.isCellEditable(l,0))
                                  {_textDescription.setText(_s.lireDescriptionModificateur(nomBonus));
                                  }
                                   else
                                   {int l2=_tableEffets.getSelectedRow();
                                    // The reason depends on the effect currently selected in the
                                    // effects table.
                                    // Checked in this order: no effect selected, Armure takes no
                                    // bonus at all, then only one "Aire" and one "Charges" bonus
                                    // per effect. A locked row matching none of these leaves the
                                    // description unchanged.
                                    if (l2==-1)
                                       _textDescription.setText("ERREUR : Vous devez d'abord selectionner un effet");
                                    else if ("Armure".equals(_effet.getValueAt(l2,1)))
            	                       _textDescription.setText("ERREUR : Vous ne pouvez pas associer de bonus avec 'Armure'");
                                    else if (nomBonus.startsWith("Aire"))
            	                        _textDescription.setText("ERREUR : Vous ne pouvez choisir qu'un seul type d'aire d'effet par effet de base");
                                    else if (nomBonus.startsWith("Charges"))
            	                       _textDescription.setText("ERREUR : Vous ne pouvez choisir qu'un seul type de charges par effet de base");
           			               }
           			          }
           		          }
           		         });

// LISTENER TABLE MALUS ******************************************************
  _tableMalus.addMouseListener(new java.awt.event.MouseAdapter()
			                           {public void mousePressed(MouseEvent e)
			                            {
                                  // Same logic as the bonus listener, applied to the malus table
                                  // and its own set of reasons.
                                  int l=_tableMalus.getSelectedRow();
                                  if (l!=-1)
                                  {String nomMalus=(String)_malus.getValueAt(l,1);
                                   // An editable column 0 shows the malus description; a locked
                                   // row shows the reason checks below.
                                   if(_tableMalus.isCellEditable(l,0))
                                   {_textDescription.setText(_s.lireDescriptionModificateur(nomMalus));
                                   }
                                    else
                                    {int l2=_tableEffets.getSelectedRow();
                                     // Same pattern for malus: no effect selected, Armure takes
                                     // none, then only one "Activation" and one "Charges" malus
                                     // per effect.
                                     if (l2==-1)
                                        _textDescription.setText("ERREUR : Vous devez d'abord selectionner un effet");
                                     else if ("Armure".equals(_effet.getValueAt(l2,1)))
            	                        _textDescription.setText("ERREUR : Vous ne pouvez pas associer de malus avec 'Armure'");
                                     else if (nomMalus.startsWith("Activation"))
            	                        _textDescription.setText("ERREUR : Vous ne pouvez choisir qu'un seul type d'activation aleatoire par effet de base");
                                     else if (nomMalus.startsWith("Charges"))
            	                        _textDescription.setText("ERREUR : Vous ne pouvez choisir qu'un seul type de charges par effet de base");
           			                }
           			           }
           		           }
           		          });

// LABEL TITRE TABLE EFFETS *************************************************
  _titreEffets=new JLabel();
  // Section titles share a style: Flush3DBorder, bold serif at 28 points (20 on Unix), centred.
  _titreEffets.setBorder(new MetalBorders.Flush3DBorder());
  _titreEffets.setFont(new Font("serif", Font.BOLD, 28-policeUnix1));
  _titreEffets.setText("Effets de base");
  _titreEffets.setBounds(tailleEspaceL1,tailleEspaceH1,largeurTitreEffets,hauteurTitreEffets);
  _titreEffets.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL TITRE TABLE COUT EFFET *************************************************
  _titreCoutEffet=new JLabel();
  _titreCoutEffet.setBorder(new MetalBorders.Flush3DBorder());
  _titreCoutEffet.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _titreCoutEffet.setText("Cout de l'effet");
  // Placed under the effects table after the H3 gap, in the left half of the column; with a
  // 1024-pixel height its y is 8+41+15+828+16 = 908.
  _titreCoutEffet.setBounds(tailleEspaceL1,tailleEspaceH1+hauteurTitreEffets+tailleEspaceH2+hauteurTableEffets+tailleEspaceH3,largeurTitreCoutEffet,hauteurTitreCoutEffet);
  _titreCoutEffet.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL COUT EFFET *************************************************
  _labelCoutEffet=new JLabel("0");
  _labelCoutEffet.setToolTipText("Cout de l'effet selectionne");
  _labelCoutEffet.setBorder(new MetalBorders.Flush3DBorder());
  _labelCoutEffet.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _labelCoutEffet.setBounds(tailleEspaceL1,tailleEspaceH1+hauteurTitreEffets+tailleEspaceH2+hauteurTableEffets+tailleEspaceH3+hauteurTitreCoutEffet+tailleEspaceH4,largeurLabelCoutEffet,hauteurLabelCoutEffet);
  _labelCoutEffet.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL TITRE TABLE NB DES MINI *************************************************
  _titreNbDesMini=new JLabel();
  _titreNbDesMini.setBorder(new MetalBorders.Flush3DBorder());
  _titreNbDesMini.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _titreNbDesMini.setText("Nb Des Minimum");
  // Takes the right half of the left column, so its x is the column start plus half the column
  // width: 8+266 = 274 for a 533-pixel column.
  _titreNbDesMini.setBounds(tailleEspaceL1+largeurLabelCoutEffet,tailleEspaceH1+hauteurTitreEffets+tailleEspaceH2+hauteurTableEffets+tailleEspaceH3,largeurTitreNbDesMini,hauteurTitreNbDesMini);
  _titreNbDesMini.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL NB DES MINI *************************************************
  _labelNbDesMini=new JLabel("0");
  _labelNbDesMini.setToolTipText("Nombre de Des Minimum a acheter pour l'effet selectionne");
  _labelNbDesMini.setBorder(new MetalBorders.Flush3DBorder());
  _labelNbDesMini.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _labelNbDesMini.setBounds(tailleEspaceL1+largeurLabelCoutEffet,tailleEspaceH1+hauteurTitreEffets+tailleEspaceH2+hauteurTableEffets+tailleEspaceH3+hauteurTitreNbDesMini+tailleEspaceH4,largeurLabelNbDesMini,hauteurLabelNbDesMini);
  _labelNbDesMini.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL TITRE TABLE MODIFICATEURS **********************************************
  _titreModif=new JLabel();
  _titreModif.setBorder(new MetalBorders.Flush3DBorder());
  _titreModif.setFont(new Font("serif", Font.BOLD, 28-policeUnix1));
  _titreModif.setText("Modificateurs");
  _titreModif.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2,tailleEspaceH5,largeurTitreModif,hauteurTitreModif);
  _titreModif.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL TITRE TABLE BONUS *****************************************************
  _titreBonus=new JLabel();
  _titreBonus.setBorder(new MetalBorders.Flush3DBorder());
  _titreBonus.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _titreBonus.setText("Bonus");
  _titreBonus.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2,tailleEspaceH5+hauteurTitreModif+tailleEspaceH6,largeurTitreBonus,hauteurTitreBonus);
  _titreBonus.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL TITRE TABLE MALUS *****************************************************
  _titreMalus=new JLabel();
  _titreMalus.setBorder(new MetalBorders.Flush3DBorder());
  _titreMalus.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _titreMalus.setText("Malus");
  // Uses the Bonus title's width and height constants, which equal the Malus ones (central width,
  // 17 pixels).
  _titreMalus.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2,tailleEspaceH5+hauteurTitreModif+tailleEspaceH6+hauteurTitreBonus+tailleEspaceH7+hauteurTableBonus+tailleEspaceH8,largeurTitreBonus,hauteurTitreBonus);
  _titreMalus.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL TITRE SORT *********************************************************
  _titreSort=new JLabel();
  _titreSort.setBorder(new MetalBorders.Flush3DBorder());
  _titreSort.setFont(new Font("serif", Font.BOLD, 28-policeUnix1));
  _titreSort.setText("Sort");
  // Right column x is 8+533+7+533+7 = 1088 on a 1280-pixel screen; with the 177-pixel width it
  // ends at 1265.
  _titreSort.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3,tailleEspaceH10,largeurTitreSort,hauteurTitreSort);
  _titreSort.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL TITRE NOM DU SORT **************************************************
  _titreNomSort=new JLabel();
  _titreNomSort.setBorder(new MetalBorders.Flush3DBorder());
  _titreNomSort.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _titreNomSort.setText("Nom du Sort");
  _titreNomSort.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3,tailleEspaceH10+hauteurTitreSort+tailleEspaceH11,largeurTitreNomSort,hauteurTitreNomSort);
  _titreNomSort.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL TITRE COUT DU SORT ***************************************************
  _titreCoutSort=new JLabel();
  _titreCoutSort.setBorder(new MetalBorders.Flush3DBorder());
  _titreCoutSort.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _titreCoutSort.setText("Cout du sort");
  // Stacked under the name field after the H13 gap; the cost label goes directly under this title.
  _titreCoutSort.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3,tailleEspaceH10+hauteurTitreSort+tailleEspaceH11+hauteurTitreNomSort+tailleEspaceH12+hauteurTextNomSort+tailleEspaceH13,largeurTitreCoutSort,hauteurTitreCoutSort);
  _titreCoutSort.setHorizontalAlignment(SwingConstants.CENTER);

// LABEL COUT DU SORT *********************************************************
  _labelCoutSort=new JLabel();
  _labelCoutSort.setText("0");
  _labelCoutSort.setToolTipText("Cout du sort en cours");
  _labelCoutSort.setBorder(new MetalBorders.Flush3DBorder());
  _labelCoutSort.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _labelCoutSort.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3,tailleEspaceH10+hauteurTitreSort+tailleEspaceH11+hauteurTitreNomSort+tailleEspaceH12+hauteurTextNomSort+tailleEspaceH13+hauteurTitreCoutSort+tailleEspaceH14,largeurLabelCoutSort,hauteurLabelCoutSort);
  _labelCoutSort.setHorizontalAlignment(SwingConstants.CENTER);

// TEXT NOM DU SORT ***********************************************************
  _textNomSort=new JTextField("");
  _textNomSort.setToolTipText("Nom du sort en cours");
  _textNomSort.setBorder(new MetalBorders.Flush3DBorder());
  _textNomSort.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _textNomSort.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3,tailleEspaceH10+hauteurTitreSort+tailleEspaceH11+hauteurTitreNomSort+tailleEspaceH12,largeurTextNomSort,hauteurTextNomSort);
  _textNomSort.setHorizontalAlignment(SwingConstants.CENTER);

// TEXT DESCRIPTION *************************************************************
  _textDescription=new JTextField();
  _textDescription.setToolTipText("description de l'effet ou du modificateur selectionne");
  // Spans the full width less 20 pixels. Because the effects table height was derived from the
  // screen height, this y works out to hauteurEcran-30-20, which is 974 on a 1024-pixel screen.
  _textDescription.setBounds(tailleEspaceL1,tailleEspaceH1+hauteurTitreEffets+tailleEspaceH2+hauteurTableEffets+tailleEspaceH3+hauteurTitreCoutEffet+tailleEspaceH4+hauteurLabelCoutEffet+tailleEspaceH17,largeurTextDescription,hauteurTextDescription);

// BOUTON LISTE *****************************************
  _listeB=new JButton();
  _listeB.setText("Liste");
  _listeB.setToolTipText("Affiche la liste des Sorts existants");
  _listeB.setMnemonic(KeyEvent.VK_L);
  _listeB.setFont(new Font("serif", Font.BOLD, 28-policeUnix1));
  _listeB.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3,tailleEspaceH10+hauteurTitreSort+tailleEspaceH11+hauteurTitreNomSort+tailleEspaceH12+hauteurTextNomSort+tailleEspaceH15,largeurColonneDroite,hauteurListeB);
  // Opens FListeSorts on the same shared state; nothing in this dialog changes.
  _listeB.addActionListener(new java.awt.event.ActionListener()
		    {public void actionPerformed(ActionEvent e)
		     {new FListeSorts(_s);}
		    });

// BOUTON Annuler ***************************************
  _annulerB=new JButton();
  _annulerB.setText("Annuler");
  _annulerB.setToolTipText("Annuler le sort en cours");
  _annulerB.setMnemonic(KeyEvent.VK_A);
  _annulerB.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  // Annuler and Creer share the row 35 pixels below Liste, each half of the 177-pixel column (88
  // pixels), with Creer offset by Annuler's width.
  _annulerB.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3,tailleEspaceH10+hauteurTitreSort+tailleEspaceH11+hauteurTitreNomSort+tailleEspaceH12+hauteurTextNomSort+tailleEspaceH15+hauteurListeB+tailleEspaceH16,largeurAnnulerB,hauteurAnnulerB);
  _annulerB.addActionListener(new java.awt.event.ActionListener()
		    {public void actionPerformed(ActionEvent e)
		     {_s.annulerCreationSort();
            effacerEcran();
            _tableEffets.clearSelection();
            _tableBonus.clearSelection();
            _tableMalus.clearSelection();

      }
		    });

// BOUTON Creer ****************************************
  _creerB=new JButton();
  _creerB.setText("Creer");
  _creerB.setToolTipText("Creer le sort en cours");
  _creerB.setMnemonic(KeyEvent.VK_C);
  _creerB.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _creerB.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3+largeurAnnulerB,tailleEspaceH10+hauteurTitreSort+tailleEspaceH11+hauteurTitreNomSort+tailleEspaceH12+hauteurTextNomSort+tailleEspaceH15+hauteurListeB+tailleEspaceH16,largeurCreerB,hauteurCreerB);
  _creerB.addActionListener(new java.awt.event.ActionListener()
		    {public void actionPerformed(ActionEvent e)
		     {
          // Checks run in order and stop at the first failure, which writes its error to the
          // description line: empty name, no chosen effect, then a name already in the game's
          // spell list. The name is compared with "" as typed, so a name of only spaces passes the
          // first check.
          if (_textNomSort.getText().equals(""))
          { _textDescription.setText("ERREUR : Vous devez saisir un nom pour le sort");
          }
          else if(_s.lireListeEffetsSelectionnes().size()==0)
          { _textDescription.setText("ERREUR : Vous devez avoir au moins 1 effet de base dans votre sort");
          }
	        else if (_s.lireListeSortsJeu().containsKey(_textNomSort.getText()))
	        { _textDescription.setText("ERREUR : Ce nom de sort existe deja");
	        }
          else
          {
           // Passes the typed name, the selected effects, the cost parsed from the label, the
           // shared state and this dialog; the parse relies on the label always holding an
           // integer.
           new FCreerSort(_textNomSort.getText(),_s.lireListeEffetsSelectionnes(),Integer.parseInt(_labelCoutSort.getText()),_s,_f);
           _tableEffets.clearSelection();
           _tableBonus.clearSelection();
           _tableMalus.clearSelection();
          }
      }
		    });

// BOUTON Retour ****************************************
  _retourB=new JButton();
  _retourB.setText("Retour");
  _retourB.setToolTipText("retour a la fenetre precedente");
  _retourB.setMnemonic(KeyEvent.VK_R);
  _retourB.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  // Anchored to the bottom edge: y = 1024-30-20-5-33 = 936 on a 1024-pixel screen, so its bottom
  // sits 5 pixels above the description line.
  _retourB.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3,hauteurEcran-30-hauteurTextDescription-tailleEspaceH17-hauteurRetourB,largeurRetourB,hauteurRetourB);
  _retourB.addActionListener(new java.awt.event.ActionListener()
		    {public void actionPerformed(ActionEvent e)
		     {_s.annulerCreationSort();
		      // The window's close button is set to do nothing, so this hide is how the user
		      // leaves; hiding a modal dialog also releases the blocked setVisible(true) call in
		      // init.
		      setVisible(false);
        }
		    });

// BOUTON Suivant ****************************************
  _suivantB=new JButton();
  _suivantB.setText("Suivant");
  _suivantB.setToolTipText("aller a la fenetre suivante");
  _suivantB.setMnemonic(KeyEvent.VK_S);
  _suivantB.setFont(new Font("serif", Font.BOLD, 16-policeUnix2));
  _suivantB.setBounds(tailleEspaceL1+largeurColonneGauche+tailleEspaceL2+largeurColonneCentrale+tailleEspaceL3+largeurRetourB,hauteurEcran-30-hauteurTextDescription-tailleEspaceH17-hauteurSuivantB,largeurSuivantB,hauteurSuivantB);
  _suivantB.addActionListener(new java.awt.event.ActionListener()
		    {public void actionPerformed(ActionEvent e)
		     {if(_s.lireListeSortsJeu().size()!=0)
		     { new FSauverListeSorts(_s);
          new FMagic(_s);
         }
         else
         { new FMessageErreur(_s,"Aucun sort present dans la liste de sorts !");
         }
       }
		    });

// FORMULAIRE ***********************************************************************************************
  getContentPane().setLayout(null);

// REMPLISSAGES **********************************
  getContentPane().add(_scrollPaneEffets);
  getContentPane().add(_scrollPaneBonus);
  getContentPane().add(_scrollPaneMalus);
  getContentPane().add(_titreEffets);
  getContentPane().add(_titreCoutEffet);
  getContentPane().add(_labelCoutEffet);
  getContentPane().add(_titreNbDesMini);
  getContentPane().add(_labelNbDesMini);
  getContentPane().add(_titreModif);
  getContentPane().add(_titreBonus);
  getContentPane().add(_titreMalus);
  getContentPane().add(_titreSort);
  getContentPane().add(_titreNomSort);
  getContentPane().add(_textNomSort);
  getContentPane().add(_titreCoutSort);
  getContentPane().add(_labelCoutSort);
  getContentPane().add(_textDescription);
  getContentPane().add(_listeB);
  getContentPane().add(_annulerB);
  getContentPane().add(_creerB);
  getContentPane().add(_retourB);
  getContentPane().add(_suivantB);

  // Placed at the screen origin and sized to the screen, less the Unix reduction.
  setBounds(0,0,largeurEcran,hauteurEcran);
  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  setResizable(false);
  // Modal, so this call blocks until Retour hides the dialog.
  setVisible(true);
 }
 /**
  * Shows the effect selected in the effects table: description, minimum dice, modifiers and cost.
  * Run on a click and when the arrow keys move the selection.
  */
 void afficherEffetSelectionne()
 {
  int l=_tableEffets.getSelectedRow();
  if (l!=-1)
  {String nomEffet=(String)_effet.getValueAt(l,1);
   // reinitialise l'edition des bonus et malus
   _bonus.libererEdition();
   _malus.libererEdition();
   _textDescription.setText(_s.lireDescriptionEffet(nomEffet));
   _labelNbDesMini.setText(String.valueOf(_s.lireMinimumEffet(nomEffet)));

   // remet a 0 la barre de defilement
   _scrollPaneBonus.getVerticalScrollBar().setValue(0);
   _scrollPaneMalus.getVerticalScrollBar().setValue(0);

   // Clears leftover modifier selections, so a row picked for the previous effect is not shown as
   // selected for this one.
   _tableBonus.clearSelection();
   _tableMalus.clearSelection();

   // Column 0 of the effects model holds a Boolean telling whether the effect is chosen. If it is,
   // both modifier tables are locked and refreshed for this effect and the final cost is shown;
   // otherwise both are emptied and the initial cost is shown.
   if (((Boolean)_effet.getValueAt(l,0)).booleanValue())
   {_bonus.bloquerEdition(nomEffet);
    _malus.bloquerEdition(nomEffet);
    _bonus.update(nomEffet);
    _malus.update(nomEffet);
    _labelCoutEffet.setText(String.valueOf(_s.lireCoutFinalEffet(nomEffet)));
   }
   else
   {_bonus.clear();
    _malus.clear();
    _labelCoutEffet.setText(String.valueOf(_s.lireCoutInitialEffet(nomEffet)));
   }
  }
 }
 /**
  * Public setters for the three number labels and the description line; each number is written
  * with String.valueOf.
  */
 public void setLabelCoutEffet(int val)
 {_labelCoutEffet.setText(String.valueOf(val));
 }
 /**
  * Writing through String.valueOf(int) keeps this label parseable by the Creer button.
  */
 public void setLabelCoutSort(int val)
 {_labelCoutSort.setText(String.valueOf(val));
 }
 public void setLabelNbDesMini(int val)
 {_labelNbDesMini.setText(String.valueOf(val));
 }
 public void setTextDescription(String desc)
 {_textDescription.setText(desc);
 }
}
