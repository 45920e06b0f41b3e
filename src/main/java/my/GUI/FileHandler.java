package my.GUI;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

///////////////////////////////////////////////////////////////////////
//   Class FileHandler
//
//   This class Handles the Opening and Saving of configuration files.
//
////////////////////////////////////////////////////////////////////////

public class FileHandler
{

	/**
	 * File type codes kept as characters. setFileType accepts any char, but OpenFile only handles
	 * CONFIGURATION and APPLICATION and returns 3 for anything else.
	 */
	static final char CONFIGURATION = '3';
	static final char APPLICATION   = '4';
	static final char INFORMATION   = '5';

	private File file;
	/**
	 * Starts as APPLICATION, so OpenFile offers .hex files until setFileType changes it.
	 */
	private char fileType = APPLICATION;
	private byte[] fileData;
	/**
	 * Static, so it is shared by every FileHandler. Only loadFile sets it, with the path of the
	 * chosen file.
	 */
	public static String fileString = "";

  	/**
  	 * Kept between dialogs so each new chooser opens in the directory the user last used.
  	 */
  	JFileChooser FCo = new JFileChooser();

	public FileHandler()
	{
		;
	}


/**
 * Returns 0 when the file is read into fileData, 1 when the name does not fit the current type, 2
 * on cancel, and 3 on an unknown type, a dialog error or a read failure.
 */
public int OpenFile(JFrame parent_frame)
{
	JFileChooser FC = new JFileChooser();
	FC.setCurrentDirectory(FCo.getCurrentDirectory());
	FCo = FC;

		FileNameExtensionFilter filter;
		if (fileType == CONFIGURATION)
		{
			// The configuration filter lists .hex files too. Picking one switches the type to
			// APPLICATION below.
			filter = new FileNameExtensionFilter("InterMotive Configuration (.ims)", "ims", "hex");
		}
		else if (fileType == APPLICATION)
		{
			filter = new FileNameExtensionFilter("Application (.hex)", "hex");
		}
		else
			return(3);

		FCo.setFileFilter(filter);

		int returnVal = FCo.showOpenDialog(parent_frame);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
		file = FCo.getSelectedFile();

		 String fileName = file.getName().toLowerCase();
		 // This switch stays in effect after the call, so later opens use the application filter
		 // until setFileType is called again.
		 if(fileName.endsWith(".hex")){
			 fileType = APPLICATION;
		 }
		if (((checkNameConfig(file))&&(fileType == CONFIGURATION) ||
		     (checkNameApp(file))&&(fileType == APPLICATION) ))
		{
			try
			{
				// fileData is replaced only on a full read. On failure it keeps the previous
				// contents.
				fileData = convertFileIntoByte(file);
				return(0);
			}
			catch (Exception e)
			{
				System.out.println("FileHandler::OpenFile");
				return(3);
			}
		}
		else
			return(1);
		}
		else if (returnVal == JFileChooser.CANCEL_OPTION)
		{
			return(2);
		}
		else
			return(3);
}//end OpenFile

	///////////////////////////////////////////////////////////
	//  Filename: getFileString
	//  Returns:  GUI filename string
	//////////////////////////////////////////////////////////
	public String getFileString()
	{
		return (fileString);
	}//end getFileString()


	///////////////////////////////////////////////////////////
	//  Filename: loadFile
	//  Loads information from a .ims file into a byte array.
	//////////////////////////////////////////////////////////
	public byte[] loadFile()
	{
		// Three bytes so a cancel can be returned as 0xA5 0xA5 0xA5. A null return means an error
		// or a bad file.
		byte[] newInformation = {0,0,0};

		JFileChooser FC = new JFileChooser();	// Uses the workspace as the working directory
												//  until change is made, then it
		FC.setCurrentDirectory(FCo.getCurrentDirectory());	// loads the change.
		FCo = FC;

		FileNameExtensionFilter filter = new FileNameExtensionFilter("InterMotive Configuration (.ims)", "ims"); // set extension type to .ims only
		FCo.setFileFilter(filter);  // set filter
		FCo.setSelectedFile(new File("*.ims")); // lists all .ims files in the directory
		File file;

		//get file information
		int n = FCo.showOpenDialog(null);

		switch(n)
		{
			case JFileChooser.ERROR_OPTION: // on error, bytes null
				newInformation = null;
				break;

			case JFileChooser.APPROVE_OPTION: // open button pressed
				 file = FCo.getSelectedFile(); //get the selected configuration from user
			 	 // Recorded before the name check, so fileString holds the chosen path even when
			 	 // the file is rejected.
			 	 fileString = file.getAbsolutePath();	// set path
				 if (file == null) // if it isn't a valid configuration, return
				 {
					 newInformation = null;
					 break;
				 }
				 if (checkNameConfig(file)) // make sure it is of correct file format
				 {
					 try { newInformation = convertFileIntoByte(file); }	// get byte array from file path
					 catch (Exception IOE) {newInformation = null;}			// return if error
				 }
				else
					newInformation = null;
				break;

			// 165 is 0xA5. Callers tell a cancel apart from a failure by this pattern rather than
			// by null.
			case JFileChooser.CANCEL_OPTION:	// cancel pressed, mark with 0xA5 bytes
				newInformation[0] = (byte)(165);
				newInformation[1] = (byte)(165);
				newInformation[2] = (byte)(165);
				break;
		}

		return newInformation;
	}//end loadFile()


	///////////////////////////////////////////////////////////
	//  Filename: saveFile
	//  Recieves information to be saved and the file name.
	//  Returns 1 if the save was successful, 0 otherwise.
	//////////////////////////////////////////////////////////
	public int saveFile(byte[] newInformation, String name)
	{
		// A cancelled dialog returns 0 before SaveConfigPath is touched. The path is stored before
		// the write, so it is set even if the write fails.
		File newFile = showSave(name,"ims");

		if (newFile == null)
			return(0);

		GatewayGUI.gui.SaveConfigPath = newFile.getAbsolutePath();
		try
		{
			return(convertBytesIntoFile(newInformation, newFile.getAbsolutePath()));
		}
		catch(Exception e)
		{
			return(0);
		}
	}//end saveFile


	///////////////////////////////////////////////////////////

	public int saveFileWithPath(byte[] newInformation, String name, String URL)
	{
		// The dialog only decides whether to save. A cancel returns 0, but the bytes go to URL,
		// not to the file picked here.
		File newFile = showSave(name,"ims");

		if (newFile == null)
			return(0);

		try
		{
			return(convertBytesIntoFile(newInformation, URL));
		}
		catch(Exception e)
		{
			return(0);
		}
	}


	public int saveFileL(byte[] newInformation, String name)
	{
		// showSave tests for the extension, so a name not ending in .imc, in any case, gets
		// ".imc" appended.
		File newFile = showSave(name,"imc");

		if (newFile == null)
			return(0);

		try
		{
			return(convertBytesIntoFile(newInformation, newFile.getAbsolutePath()));
		}
		catch(Exception e)
		{
			return(0);
		}
	}//end saveFileL


	///////////////////////////////////////////////////////////
	//  Filename: saveHTMLFile
	//  Recieves the summary string to be saved.
	//////////////////////////////////////////////////////////
	public void saveHTMLFile(String fileSummary, String name)
	{
		// As with the other saves, a name not ending in .HTML gets ".HTML" appended.
		File newFile = showSave(name,"HTML");
		if (newFile ==null) return;

		// Stays null where Desktop is unsupported. Then "Open File" only closes the dialog.
		Desktop desktop = null;

		//create a decision dialog that will allow user to do what they want.

	    if(Desktop.isDesktopSupported()){
	        desktop = Desktop.getDesktop();
	    }



		try
		{
			// The writer is closed on leaving this try, after a write error too.
			try (BufferedWriter out = new BufferedWriter(new FileWriter(newFile)))
			{
				out.write(fileSummary);
			}

			// The choice is matched by its text below, so these labels and the test in the if must
			// change together.
			Object[] options = { "Okay", "Open File" };

			JOptionPane pane = new JOptionPane("Configuration summary successfully saved!",JOptionPane.INFORMATION_MESSAGE,JOptionPane.YES_NO_OPTION, null,options,0);

			JDialog dialog = pane.createDialog(null, "Successfully Saved");

			dialog.setVisible(true);

			// the value is null when the dialog is closed without a choice
			Object value = pane.getValue();
			String selection = (value == null) ? "" : value.toString();

			System.out.print(desktop);

	        if (selection.equals("Open File") && desktop != null)
	        {
	            desktop.browse(newFile.toURI());
	        }

		}
		catch(IOException e)
		{
			// Write and browse failures are printed and shown to the user.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Error Saving or Opening File: " + e, "Error", JOptionPane.INFORMATION_MESSAGE);
		}

	}//end saveHTMLFile


	///////////////////////////////////////////////////////////
	//  Filename: showSave
	//  Shows the save dialog and returns the chosen file,
	//  or null if nothing was chosen.
	//////////////////////////////////////////////////////////
	private File showSave(String name,String extension)
	{
		String temp_name = "";
		FileNameExtensionFilter filter = new FileNameExtensionFilter("InterMotive Configuration (." + extension + ")", extension);
		File file=null;
		FCo.setFileFilter(filter);
		//filter out the junk
		for (int i=0; i<name.length(); i++)
		{
			if (name.charAt(i)!= 0)
				temp_name += name.charAt(i);
		}
		FCo.setSelectedFile(new File(temp_name)); // list files
		// Repeats until the user approves a usable file or cancels. Declining an overwrite shows
		// the dialog again.
		do
		{
			int i = FCo.showSaveDialog(null);
			// Cancel or a dialog error returns null.
			if (i != JFileChooser.APPROVE_OPTION)
			{	file =  null;
				break;
			}
			file = FCo.getSelectedFile();
			if (file == null)
			{
				JOptionPane.showMessageDialog(null, "Error saving file. Please try again.", "Error", JOptionPane.INFORMATION_MESSAGE);
				return null;
			}
			// A name without the extension, in any case, gets it added, and the longer name is
			// checked for existence again.
			boolean named = file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
			if (!file.exists() || !named)	// if file doesn't exist or lacks the extension, create a new one
			{  	if (!named) //add ".extension" to end of configurations that don't have it
					{
  						file = new File(file.getAbsolutePath() + "." + extension);
						if (!file.exists())
						{
							// The file is created empty on disk here, before the caller writes to
							// it. A creation failure returns null.
							try{ file.createNewFile();} // create a new file if one matching new name doesn't exist.
							catch (IOException IOE) {file = null; }
							break;
						}
						else // if not OK to overwrite, restart loop
						{
							if (JOptionPane.showConfirmDialog(null,"Do you want to overwrite this file?","Warning", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
								continue;
						}
  					break; //chose to overwrite, return filename
  				}
  				else // name had ".extension" at end. break without appending file extension name.
  					break;
			}
			else // file already exists with new name
			{
				if (JOptionPane.showConfirmDialog(null,"Do you want to overwrite this file?","Warning", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
					break; // chose to overwrite // break loop, return filename
				else
					{;} // else, restart loop
			}
		}while (true);
			return file;
	}//end showSave

	///////////////////////////////////////////////////////////
	//  Filename: showOpen
	//  Shows what gets opened for a .ims file.
	//////////////////////////////////////////////////////////
	private File showOpen()
	{
		FileNameExtensionFilter filter = new FileNameExtensionFilter("InterMotive Configuration (.ims)", "ims"); // set extension type to .ims only
		FCo.setFileFilter(filter);
		int state = FCo.showOpenDialog(null);

		File file;
		switch (state)
		{
			case JFileChooser.ERROR_OPTION:
			case JFileChooser.CANCEL_OPTION:
				System.err.println("File Open ERROR");
				break;
			case JFileChooser.APPROVE_OPTION:
				file = FCo.getSelectedFile();
				if (checkNameConfig(file))
					return file;
				JOptionPane.showMessageDialog(null, "Bad file type.  Select a configuration file.", "Error", JOptionPane.INFORMATION_MESSAGE);
				break;
			default:
				break;
  		}
		return null;
  	}//end showOpen

	///////////////////////////////////////////////////////////
	//  Filename: convertFileIntoByte
	//  Recieves input file        converts it to byte array
	//  Returns the byte array.    Throws IOException on error.
	//////////////////////////////////////////////////////////
	private static byte[] convertFileIntoByte( File file ) throws IOException
    {
        // Reads the whole file into one array sized from file.length(). The stream is closed on
        // every path, a failed read included.
        try (InputStream is = new FileInputStream(file))
        {
            // Get the size of the file
            long length = file.length();

            if (length > Integer.MAX_VALUE)
                System.out.println("FILE TOO LARGE");

            // Create the byte array to hold the data
            byte[] bytes = new byte[(int)length];

            // Read in the bytes
            int offset = 0;
            int numRead = 0;
            // read may return fewer bytes than asked, so it loops until the array is full or read
            // returns -1.
            while (offset < bytes.length && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0)
                offset += numRead;

            // Ensure all the bytes have been read in
            if (offset < bytes.length)
            {
                throw new IOException("Could not completely read file "+file.getName());
            }

            int indexCount;
            for (indexCount = 0; indexCount < bytes.length; indexCount++)
            {
                bytes[indexCount] &= 0xff;
            }

            // The input stream is closed on leaving the try
            return bytes;
        }
    }//end convertFileIntoByte


	///////////////////////////////////////////////////////////
	//  Filename: convertBytesIntoFile
	//  Recieves output info        converts it to a file
	//  Returns 1 - on success, 0 - on failure.
	//////////////////////////////////////////////////////////
	private static int convertBytesIntoFile(byte[] informationToSave,String FileOutput)
	{
		int i = 0;
		// FileOutputStream creates the file or truncates an existing one, so the old contents
		// are replaced. The stream is closed on leaving the try, after a write error too.
		try (DataOutputStream DOS = new DataOutputStream(new FileOutputStream(FileOutput))) //DOS is a data output stream and writes into fileoutput
		{
			for(i=0;i<informationToSave.length; i++)		//loops through the data.
			{
				DOS.writeByte(informationToSave[i]&0xFF);
		    }
		}
		catch(Exception e) //on error, show an error dialog
		{
			// The error dialog is shown here, so callers only see the 0.
			JOptionPane.showMessageDialog(null, "Error Saving File: " + e, "Error", JOptionPane.INFORMATION_MESSAGE);
			return(0);
		}
		return(1);
	}//end convertBytesIntoFile


	///////////////////////////////////////////////////////////
	//  Filename: setFileType
	//  Sets the File Types
	//    APPLICATION, CONFIGURATION, INFORMATION
	//////////////////////////////////////////////////////////
	public void setFileType(char type)
	{
		// No check is made. Any char is stored, and OpenFile rejects unknown ones with 3.
		fileType = type;
	}//end setFileType


	///////////////////////////////////////////////////////////
	//  Filename: getFileType
	///////////////////////////////////////////////////////////
	public char getFileType()
	{
		return fileType;
	}//end getFileType


	///////////////////////////////////////////////////////////
	//  Filename: getFileName
	///////////////////////////////////////////////////////////
	public String getFileName()
	{
		// Valid only after OpenFile has stored a selection. Before that, file is null.
		return file.getName();
	}//end getFileName


	///////////////////////////////////////////////////////////
	//  Filename: getFile
	///////////////////////////////////////////////////////////
	public File getFile()
	{
		return file;
	}//end getFile


	///////////////////////////////////////////////////////////
	//  Filename: getData
	///////////////////////////////////////////////////////////
	public byte[] getData()
	{
		return fileData;
	}//end getData


	///////////////////////////////////////////////////////////
	//  Filename: checkNameConfig
	//  Check to see if this is a config file.
	///////////////////////////////////////////////////////////
	private boolean checkNameConfig(File file)
	{
		boolean ret=false;
  		// All eight letter-case forms of ".ims" are listed, which matches a case-insensitive test.
  		if (file.getName().endsWith(".ims")||file.getName().endsWith(".Ims")||file.getName().endsWith(".iMs")||
  		file.getName().endsWith(".imS")||file.getName().endsWith(".IMs")||file.getName().endsWith(".ImS")||file.getName().endsWith(".iMS")||
  		file.getName().endsWith(".IMS"))
  			ret = true;
		return ret;
  	}//end checkNameConfig


	///////////////////////////////////////////////////////////
	//  Filename: checkNameApp
	//  Check to see if this is a application file.
	///////////////////////////////////////////////////////////
	private boolean checkNameApp(File file)
	{
		boolean ret=false;
  		// All eight letter-case forms of ".hex" are listed, which matches a case-insensitive test.
  		if (file.getName().endsWith(".hex")||file.getName().endsWith(".Hex")||file.getName().endsWith(".hEx")||
  		file.getName().endsWith(".heX")||file.getName().endsWith(".HEx")||file.getName().endsWith(".HeX")||file.getName().endsWith(".hEX")||
  		file.getName().endsWith(".HEX"))
  			ret = true;
		return ret;
  	}//end checkNameApp



}
