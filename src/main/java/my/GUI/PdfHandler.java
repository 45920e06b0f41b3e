/*
 * Builds a one-page landscape PDF summary of an output-pin configuration by reading the live state
 * of Swing widgets held in PinLogicPanel objects and an AIMSettings instance, and also opens a
 * help PDF. makePDF first sets a repeating header (contact text, logo, configuration name and
 * date) and a footer before opening the document. It then appends three blocks in order: a
 * nine-column output logic table with one row per output, a six-column table of idle, battery and
 * door settings, and a borderless notes cell. openHelpPDF does not depend on makePDF and only
 * passes an existing file to the desktop's default viewer.
 */
package my.GUI;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.GrayColor;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PdfHandler 
{
	 static String letters[] = {"A", "B", "C", "D", "E", "F"};
	 /**
	  * Shared fonts: 8 pt regular for table body text, 12 pt gray for the page header, 11 pt for
	  * the closing notes, and 8 pt bold for column titles.
	  */
	 private static Font myFont = new Font(Font.HELVETICA, 8f, Font.NORMAL);
	 private static Font myFont2 = new Font(Font.HELVETICA, 12f, Font.NORMAL, Color.GRAY);
	 private static Font myFont3 = new Font(Font.HELVETICA, 11f, Font.NORMAL);
	 private static Font myBoldFont = new Font(Font.HELVETICA, 8f, Font.BOLD);
	 private static Font myBoldFont2 = new Font(Font.HELVETICA, 8f, Font.BOLD);
	 /**
	  * Builds a landscape letter-size PDF summary of the configuration next to the given file,
	  * then opens it if the desktop allows. A failure is printed and shown, and the finally block
	  * still closes the document but opens the file only when it was written whole.
	  */
	 public static void makePDF(final PinLogicPanel[] pins, String vehStr, String cfgname,String filename, AIMSettings aim,String companyName,String phoneNumber, String additionalNotes)
		{
			Image img = null;
			// Set only after the document is closed inside the try block, so the finally block
			// opens the file only when it was finished without an exception.
			boolean written = false;
			int modeIndex = 0;
			String temp = "";
			// A light gray that is applied only to the "Mode" column heading.
			GrayColor myColor = new GrayColor(208);
			// Rotating LETTER swaps width and height to give a landscape page, with 10 pt margins
			// on every side.
			Document document = new Document(PageSize.LETTER.rotate(), 10, 10, 10, 10);
			try
			{
				// Drops the last four characters so that ".pdf" can replace the extension, e.g.
				// "C:/cfg/truck.ims" becomes "C:/cfg/truck.pdf" beside the source file; a name
				// shorter than four characters throws here and is reported by the catch block.
				filename = filename.substring(0, filename.length() - 4);
				// The writer must be bound to the document before open(), so that every element
				// added later is written to this file stream.
				PdfWriter.getInstance(document, new FileOutputStream(filename + ".pdf"));
				int num_Pages = 1;
				DateFormat df = new SimpleDateFormat("MM/dd/yy");
				Date dateobj = new Date();
				// The logo is loaded as a class-path resource through the system class loader and
				// scaled to 25 percent before it is placed in the header.
				URL im_logo = ClassLoader.getSystemClassLoader().getResource("my/GUI/logo.png");
				img = Image.getInstance(im_logo);
				img.scalePercent(25);
				Paragraph assistance = new Paragraph("TECHNICAL ASSISTANCE\nPHONE: 555 010 0199",myFont2);
				// The anonymous-subclass initializer removes the border, and the chunk shifts the
				// logo 75 pt right and 5 pt down inside the middle header cell.
				PdfPCell logoCell = new PdfPCell(){{this.setBorder(0);}};
				logoCell.addElement(new Chunk(img,75,-5));
				Paragraph nameAndDate = new Paragraph(cfgname+".ims\n" +df.format(dateobj),myFont2);
				nameAndDate.setAlignment(Paragraph.ALIGN_BOTTOM);
				// Header layout has three borderless cells: contact text on the left, the logo in
				// the middle, and the name and date on the right, bottom-aligned; it is wrapped in
				// a Phrase because HeaderFooter takes a Phrase, and the true flag asks for page
				// numbering.
				PdfPTable headerTable = new PdfPTable(3);
				headerTable.addCell(new PdfPCell(assistance){{this.setBorder(0); this.setHorizontalAlignment(Element.ALIGN_LEFT); this.setVerticalAlignment(Element.ALIGN_BOTTOM);}});
				headerTable.addCell(logoCell);
				headerTable.addCell(new PdfPCell(nameAndDate){{this.setBorder(0); this.setHorizontalAlignment(Element.ALIGN_RIGHT); this.setVerticalAlignment(Element.ALIGN_BOTTOM);}});
				headerTable.setWidthPercentage(100);
				Phrase headerPhrase = new Phrase();
				headerPhrase.add(headerTable);
				HeaderFooter hf = new HeaderFooter(headerPhrase,true);
				hf.setBottom(200);
				hf.setAlignment(Element.ALIGN_CENTER);
				document.setHeader(hf);
				Phrase phrase1 = new Phrase("");
				// When HeaderFooter is given a before phrase and an after phrase, the page number
				// goes between them, so page one reads "1 of 1" followed by the utility line,
				// because num_Pages stays 1.
				HeaderFooter ftr = new HeaderFooter(phrase1,new 
				Phrase(" of " + num_Pages + "\nExample Aftermarket Interface Programming Utility v2.0"));
				ftr.setAlignment(Paragraph.ALIGN_CENTER);
				ftr.setPageNumber(1);
				document.setFooter(ftr);
				// Header and footer are set before open() so that they already apply to the first
				// page.
				document.open();
				document.setPageCount(1);
				Paragraph top = new Paragraph("AIM Configuration Summary\n",new Font(Font.HELVETICA, 18f, Font.BOLD));
				top.setAlignment(Paragraph.ALIGN_CENTER);
				document.add(top);
				Paragraph title = new Paragraph("Configuration: "+cfgname+"\nVehicle: "+vehStr,new Font(Font.HELVETICA, 12f, Font.BOLD));
				title.setAlignment(Paragraph.ALIGN_CENTER);
				document.add(title);
				document.add(new Paragraph("\n",myFont));
				// 4*2+1 gives nine columns: pin number, mode, timers and the six logic columns A
				// to F; the title and the closing row span all nine.
				PdfPTable LcoTable = new PdfPTable(4*2+1);
				LcoTable.setWidthPercentage(95);
				PdfPCell LcoTitle = new PdfPCell(new Paragraph("AIM Output Logic",new Font(Font.HELVETICA, 12f, Font.BOLD)));
				LcoTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
				LcoTitle.setColspan(4*2+1);
				LcoTable.addCell(LcoTitle);
				PdfPCell HeaderName[] = new PdfPCell[4*2+1];
				HeaderName[0] = new PdfPCell(new Paragraph("Pin Number",myBoldFont));
				LcoTable.addCell(HeaderName[0]);
				HeaderName[1] = new PdfPCell(new Paragraph("Mode",myBoldFont));
				HeaderName[1].setBackgroundColor(myColor);
				LcoTable.addCell(HeaderName[1]);
				HeaderName[2] = new PdfPCell(new Paragraph("Timers",myBoldFont));
				LcoTable.addCell(HeaderName[2]);
				HeaderName[3] = new PdfPCell(new Paragraph("Logic A",myBoldFont));
				LcoTable.addCell(HeaderName[3]);
				HeaderName[4] = new PdfPCell(new Paragraph("Logic B",myBoldFont));
				LcoTable.addCell(HeaderName[4]);
				HeaderName[5] = new PdfPCell(new Paragraph("Logic C",myBoldFont));
				LcoTable.addCell(HeaderName[5]);
				HeaderName[6] = new PdfPCell(new Paragraph("Logic D",myBoldFont));
				LcoTable.addCell(HeaderName[6]);
				HeaderName[7] = new PdfPCell(new Paragraph("Logic E",myBoldFont));
				LcoTable.addCell(HeaderName[7]);
				HeaderName[8] = new PdfPCell(new Paragraph("Logic F",myBoldFont));
				LcoTable.addCell(HeaderName[8]);
				//ROW DETAILS
				ArrayList<PdfPCell[]> RowConfig = new ArrayList<PdfPCell[]>();
				// One row per output; pins, GatewayGUI.PinTitles and aim.statesSettings.outputs
				// must each hold at least NUMBER_OF_OUTPUTS entries. The nine cells are added in
				// row-major order, so the table wraps to a new row after every ninth cell.
				for(int pin_number = 0 ; pin_number < ActiveStatesPanel.NUMBER_OF_OUTPUTS ; pin_number++){
					System.out.println("output: " + (pin_number + 1));
					RowConfig.add(new PdfPCell[4*2+1]);
					for(int index = 0 ; index < 4*2+1 ; index++)
					{
						System.out.println("index: " + index );
						if(index==0)
						{
							RowConfig.get(pin_number)[index] = new PdfPCell(new Paragraph(GatewayGUI.PinTitles[pin_number],myBoldFont));
						}
						else if(index==1)
						{
							// Mode cell: the selected pin mode, then the output's selected state,
							// then a power-source suffix; Battery Hot is checked before Key Off,
							// so only one of the two is printed.
							temp = pins[pin_number].pinMode.PinModeBox.getSelectedItem().toString();
							temp += ", ";
							temp += aim.statesSettings.outputs[pin_number].getSelectedItem().toString();

							if(pins[pin_number].pinMode.VBatMode.isSelected())
								temp += ", Battery Hot";
							else if(pins[pin_number].pinMode.KeyOffMode.isSelected())
								temp += ", Key Off";

							RowConfig.get(pin_number)[index] = new PdfPCell(new Paragraph(temp,myFont));
						}
						else if(index==2)
						{
							// Timer text depends on the mode's position in PinModePanel's list.
							// Modes after Latching print the on time, plus a delay time for
							// Time_Delay or an off time for any later mode. Modes before Time_Hold
							// print on and off delays.
							modeIndex = pins[pin_number].pinMode.PinModeBox.getSelectedIndex();
							if(modeIndex>PinModePanel.Latching)
							{
								temp = "On Time: "+pins[pin_number].pinMode.getTimerPrintValues(true)+"s";

								if(modeIndex==PinModePanel.Time_Delay)
									temp += ", Delay Time: "+pins[pin_number].pinMode.getTimerPrintValues(false)+"s";
								else if (modeIndex>PinModePanel.Time_Delay)
									temp += ", Off Time: "+pins[pin_number].pinMode.getTimerPrintValues(false)+"s";
							}
							else if(modeIndex<PinModePanel.Time_Hold)
							{
								temp = "On Delay: "+pins[pin_number].pinMode.getTimerPrintValues(true)+"s";
								temp += ", Off Delay: "+pins[pin_number].pinMode.getTimerPrintValues(false)+"s";
							}

							RowConfig.get(pin_number)[index] = new PdfPCell(new Paragraph(temp,myFont));
						}
						else if(index>2)
						{
							// Indices 3 to 8 minus SIZE_PER_LOGIC (3) map to Logic[0..5], e.g.
							// column index 5 reads Logic[2], which is Logic C; the selected PID
							// text always starts the cell.
							temp = pins[pin_number].Logic[index-PinLogicPanel.SIZE_PER_LOGIC].jComboPID.getSelectedItem().toString()+" ";
							// The selected item's text is turned back into a PID index, so that
							// the PID object behind the selection can be checked by class.
							int idx = PIDLogicPanel.comboBoxStrToPIDIdx(pins[pin_number].Logic[index-PinLogicPanel.SIZE_PER_LOGIC].jComboPID.getItemAt(pins[pin_number].Logic[index-PinLogicPanel.SIZE_PER_LOGIC].jComboPID.getSelectedIndex()).toString());
							// The comparison mode and the value are appended only for a PID that
							// is neither NonePID nor PinPID; for those two the cell shows the PID
							// name alone.
							if(PIDLogicPanel.PidFromIdx(idx).getClass()!=NonePID.class&&PIDLogicPanel.PidFromIdx(idx).getClass()!=PinPID.class)
							{	
								temp += pins[pin_number].Logic[index-PinLogicPanel.SIZE_PER_LOGIC].jComboMode.getSelectedItem().toString()+" ";
								// Exact class test: only a plain JTextField is read with
								// getText(), and any other value widget is cast to JComboBox and
								// its selected item is printed.
								if(pins[pin_number].Logic[index-PinLogicPanel.SIZE_PER_LOGIC].jComboValue.getClass()== JTextField.class)
									temp += (((JTextField)pins[pin_number].Logic[index-PinLogicPanel.SIZE_PER_LOGIC].jComboValue).getText());
								else
									temp += (((JComboBox<?>)pins[pin_number].Logic[index-PinLogicPanel.SIZE_PER_LOGIC].jComboValue).getSelectedItem().toString());
							}
							RowConfig.get(pin_number)[index] = new PdfPCell(new Paragraph(temp,myFont));
						}
						LcoTable.addCell(RowConfig.get(pin_number)[index]);
					}
				}
				// The closing row spans all nine columns and states how the six logic columns
				// combine.
				LcoTable.addCell(new PdfPCell(new Paragraph("(Logic A OR Logic B) AND (Logic C OR Logic D) AND (Logic E OR Logic F)",myBoldFont)){{this.setHorizontalAlignment(Element.ALIGN_CENTER);this.setColspan(4*2+1);}});
				document.add(LcoTable);
				document.add(new Paragraph("\n",myFont));
				//MISCELLANEOUS OUTPUT SETTINGS TABLE HEADERS//
				PdfPTable MiscTable = new PdfPTable(6);
				MiscTable.setWidthPercentage(95);
				PdfPCell miscTableTitle = new PdfPCell(new Paragraph("Other Settings",new Font(Font.HELVETICA, 12f, Font.BOLD)));
				miscTableTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
				miscTableTitle.setColspan(4*2+1);
				MiscTable.addCell(miscTableTitle);
				PdfPCell[] miscHeaderName1 = new PdfPCell[6];
				miscHeaderName1[0] = new PdfPCell (new Paragraph ("High Idle RPM",myBoldFont));
				miscHeaderName1[1] = new PdfPCell (new Paragraph ("Park Brake Trigger",myBoldFont));
				miscHeaderName1[2] = new PdfPCell (new Paragraph ("Park Brake Pre-Condition",myBoldFont));
				miscHeaderName1[3] = new PdfPCell (new Paragraph ("External Input Trigger",myBoldFont));
				miscHeaderName1[4] = new PdfPCell (new Paragraph ("NA",myBoldFont));
				miscHeaderName1[5] = new PdfPCell (new Paragraph ("NA",myBoldFont));

				for (int i=0; i<6; i++){
					miscHeaderName1[i].setHorizontalAlignment(Element.ALIGN_CENTER);
					MiscTable.addCell(miscHeaderName1[i]);
				}
				//MISCELLANEOUS OUTPUT SETTINGS TABLE VALUES//
				PdfPCell[] miscStatus1 = new PdfPCell[6];
				// High idle RPM shows the typed value only when at least one of the three idle
				// triggers is selected, and "Disabled" otherwise.
				if (   (aim.idleSettings.PBTrigger.isSelected() || aim.idleSettings.PBRequired.isSelected() || aim.idleSettings.ExternalInput.isSelected()))
					miscStatus1[0] = new PdfPCell(new Paragraph ((aim.idleSettings.RPMBox.getText()),myFont));
				else
					miscStatus1[0] = new PdfPCell(new Paragraph("Disabled",myFont));
				if (aim.idleSettings.PBTrigger.isSelected())
					miscStatus1[1] = new PdfPCell(new Paragraph("Enabled",myFont));
				else
					miscStatus1[1] = new PdfPCell(new Paragraph("Disabled",myFont));
				if (aim.idleSettings.PBRequired.isSelected())
					miscStatus1[2] = new PdfPCell(new Paragraph("Enabled",myFont));
				else
					miscStatus1[2] = new PdfPCell(new Paragraph("Disabled",myFont));
				if (aim.idleSettings.ExternalInput.isSelected())
					miscStatus1[3] = new PdfPCell(new Paragraph("Enabled",myFont));
				else
					miscStatus1[3] = new PdfPCell(new Paragraph("Disabled",myFont));
				miscStatus1[4] = new PdfPCell(new Paragraph("---",myFont));
				miscStatus1[5] = new PdfPCell(new Paragraph("---",myFont));

				for (int i=0; i<6; i++){
					miscStatus1[i].setHorizontalAlignment(Element.ALIGN_CENTER);
					MiscTable.addCell(miscStatus1[i]);
				}
				// A six-column spacer that visually separates the idle group from the battery and
				// door group.
				PdfPCell miscTableSpace = new PdfPCell(new Paragraph("----------------------------------------------------------------------------------------------------------------------------------------------------------------",new Font(Font.HELVETICA, 9f, Font.BOLD)));
				miscTableSpace.setHorizontalAlignment(Element.ALIGN_CENTER);
				miscTableSpace.setColspan(6);
				MiscTable.addCell(miscTableSpace);
				//BATTERY SETTINGS TABLE HEADERS//
				PdfPCell[] miscHeaderName2 = new PdfPCell[6];
				miscHeaderName2[0] = new PdfPCell (new Paragraph ("Charge Protect Battery",myBoldFont));
				miscHeaderName2[1] = new PdfPCell (new Paragraph ("High Battery Voltage",myBoldFont));
				miscHeaderName2[2] = new PdfPCell (new Paragraph ("Low Battery Voltage",myBoldFont));
				miscHeaderName2[3] = new PdfPCell (new Paragraph ("Battery Charge Timer",myBoldFont));
				miscHeaderName2[4] = new PdfPCell (new Paragraph ("Door Unlock Config",myBoldFont));
				miscHeaderName2[5] = new PdfPCell (new Paragraph ("N/A",myBoldFont));
				for (int i=0; i<6; i++){
					miscHeaderName2[i].setHorizontalAlignment(Element.ALIGN_CENTER);
					MiscTable.addCell(miscHeaderName2[i]);
				}
				//BATTERY SETTINGS TABLE VALUES//
				PdfPCell[] miscStatus2 = new PdfPCell[6];
				// Charge protection reads "Enable" only when battery protection is on and an idle
				// trigger is selected, while the voltage and timer fields below depend on BPEnable
				// alone.
				if ( aim.batterySettings.BPEnable.isSelected() && (aim.idleSettings.PBTrigger.isSelected() || aim.idleSettings.PBRequired.isSelected() || aim.idleSettings.ExternalInput.isSelected()))
					miscStatus2[0] = new PdfPCell(new Paragraph("Enable",myFont));
				else
					miscStatus2[0] = new PdfPCell(new Paragraph("Disabled",myFont));
				
				if ( aim.batterySettings.BPEnable.isSelected())
					miscStatus2[1] = new PdfPCell(new Paragraph(aim.batterySettings.highVBatBox.getText(),myFont));
				else
					miscStatus2[1] = new PdfPCell(new Paragraph("Disabled",myFont));
				if ( aim.batterySettings.BPEnable.isSelected())
					miscStatus2[2] = new PdfPCell(new Paragraph(aim.batterySettings.lowVBatBox.getText(),myFont));
				else
					miscStatus2[2] = new PdfPCell(new Paragraph("Disabled",myFont));
				if ( aim.batterySettings.BPEnable.isSelected())
					miscStatus2[3] = new PdfPCell(new Paragraph(aim.batterySettings.timerBox.getText(),myFont));
				else
					miscStatus2[3] = new PdfPCell(new Paragraph("Disabled",myFont));
				//MORE MISCELLANOUS OUTPUT STATUS SETTINGS//
				//DOOR UNLOCK CONFIG//
				if (aim.miscSettings.UnlockBox.getSelectedIndex() == 1)
					miscStatus2[4] = new PdfPCell(new Paragraph("All Doors Unlocked",myFont));
				else
					miscStatus2[4] = new PdfPCell(new Paragraph("Driver Door Unlocked",myFont));
				// The door cell shows "All Doors Unlocked" only for UnlockBox index 1, and any
				// other index prints the driver-door text.
				miscStatus2[5] = new PdfPCell(new Paragraph("---",myFont));
					
				for (int i=0; i<6; i++){
					miscStatus2[i].setHorizontalAlignment(Element.ALIGN_CENTER);
					MiscTable.addCell(miscStatus2[i]);
				}
				document.add(MiscTable);
				//FOOTER
				PdfPTable endNote = new PdfPTable(1);
				endNote.setWidthPercentage(95);
				// Company, phone and notes are inserted as given, one per line, in a single
				// borderless cell.
				PdfPCell endNote1 = new PdfPCell(new Paragraph("Company Name: "+companyName+"\nPhone Number: "+phoneNumber+"\nNotes: "+additionalNotes,myFont3)); 
				endNote1.setColspan(1);
				endNote1.setBorder(0);
				endNote.addCell(endNote1);
				document.add(endNote);
				// Closing here finishes the file before written is set, so the flag marks a
				// complete PDF.
				document.close();
				written = true;
			}
			catch(Exception e)
			{
				// Any exception, including missing widget state or file errors, ends generation at
				// that point; it is printed, shown in a dialog, and the document is then closed by
				// the finally block.
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Error Saving PDF Summary: " + e, "Error", JOptionPane.INFORMATION_MESSAGE);
			}
			finally
			{
				// This runs whether or not generation succeeded, but opens only a whole file. An
				// IOException from opening it is ignored.
				document.close();
				if(written && Desktop.isDesktopSupported())
				{
					try {
						File myFile = new File(filename + ".pdf");
						Desktop.getDesktop().open(myFile);
					}
					catch (IOException ex) 
					{
						// the generated file could not be opened; ignored
					}
				}
			}
		}
	/**
	 * Resolves the help file by a relative name against the working directory. It returns true
	 * only when the desktop is supported, the file exists and open() does not throw IOException;
	 * every other case returns false.
	 */
	public static boolean openHelpPDF(){
		boolean ret = false;
		if(Desktop.isDesktopSupported())
		{
			try {
				File myFile = new File("AIM Programming Utility Help.pdf");
				if(myFile.exists()){
					Desktop.getDesktop().open(myFile);
					ret = true;
				} else {
					ret = false;
				}
			}
			catch (IOException ex) 
			{
				ret = false;
			}
		}
		return ret;
	}
}
