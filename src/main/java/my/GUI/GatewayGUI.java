package my.GUI;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

///////////////////////////////////////////////////////////
//			    Class GatewayGUI
//
//  The main window: a page per output and the AIM settings
//  page for the chosen vehicle, with the menus that open and
//  save configurations, make the PDF summary and open help.
//////////////////////////////////////////////////////////

public class GatewayGUI extends JFrame implements ActionListener
{
	static GatewayGUI gui;
	static PinLogicPanel[] Output_Pin = new PinLogicPanel[8];
	static AIMSettings AIMPage;
	static final String[] PinTitles = {"Output 1", "Output 2", "Output 3", "Output 4",
		"Output 5", "Output 6", "Output 7", "Output 8"};
	/**
	 * loadFile returns these three bytes when the user cancels.
	 */
	static final byte[] CANCELLED = {(byte)0xA5, (byte)0xA5, (byte)0xA5};

	String manufacturer;
	/**
	 * The configuration file last saved or opened, or null when there is none yet.
	 */
	String SaveConfigPath;
	Vehicle selectedVehicle;
	ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();
	FileHandler fileHandler = new FileHandler();
	JTabbedPane pages = new JTabbedPane();
	JMenuItem vehicleItem = new JMenuItem("Select Vehicle");
	JMenuItem openItem = new JMenuItem("Open Configuration");
	JMenuItem saveItem = new JMenuItem("Save Configuration");
	JMenuItem pdfItem = new JMenuItem("Save PDF Summary");
	JMenuItem helpItem = new JMenuItem("Help");

	public GatewayGUI()
	{
		super("AIM Programming Utility");
		gui = this;
		// One vehicle a line, read from the folder the program is started from.
		try
		{
			for(String line : Files.readAllLines(Paths.get("AIM.cfg")))
				vehicles.add(new Vehicle(line));
		}
		catch(IOException e)
		{
			JOptionPane.showMessageDialog(null, "Could not read the vehicle list AIM.cfg.", "Error", JOptionPane.WARNING_MESSAGE);
		}

		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		for(JMenuItem item : new JMenuItem[]{vehicleItem, openItem, saveItem, pdfItem})
		{
			item.addActionListener(this);
			fileMenu.add(item);
		}
		menuBar.add(fileMenu);
		JMenu helpMenu = new JMenu("Help");
		helpItem.addActionListener(this);
		helpMenu.add(helpItem);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);

		add(pages);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(760, 640);
	}

	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				GatewayGUI frame = new GatewayGUI();
				Vehicle vehicle = frame.pickVehicle();
				if(vehicle == null)
					System.exit(0);
				frame.selectVehicle(vehicle);
				frame.setVisible(true);
			}
		});
	}

	/**
	 * Asks for one of AIM.cfg's vehicles. Returns null on cancel.
	 */
	Vehicle pickVehicle()
	{
		return (Vehicle)JOptionPane.showInputDialog(this, "Select the vehicle to configure:", "Select Vehicle",
			JOptionPane.QUESTION_MESSAGE, null, vehicles.toArray(), null);
	}

	/**
	 * Builds the pages anew for vehicle. The settings page comes first, since MiscSettingsPanel
	 * prints the manufacturer while it is built.
	 */
	void selectVehicle(Vehicle vehicle)
	{
		selectedVehicle = vehicle;
		manufacturer = vehicle.manufacturer;
		SaveConfigPath = null;
		setTitle("AIM Programming Utility - " + vehicle);
		pages.removeAll();
		AIMPage = new AIMSettings(vehicle.SEIC);
		for(int pin = 0; pin < Output_Pin.length; pin++)
		{
			Output_Pin[pin] = new PinLogicPanel(vehicle, pin, this);
			pages.addTab(PinTitles[pin], Output_Pin[pin]);
		}
		pages.addTab("AIM Settings", AIMPage);
	}

	/**
	 * Keeps the Motor Reversing boxes of the two relays alike.
	 */
	public void setMotorReverse(int relay1, int relay2, boolean reverse)
	{
		Output_Pin[relay1].pinMode.setRev(reverse);
		Output_Pin[relay2].pinMode.setRev(reverse);
	}

	/**
	 * Runs the panels' own checks, each of which shows its message. True when every value that
	 * the configuration reads can be saved.
	 */
	boolean checkBounds()
	{
		for(PinLogicPanel pin : Output_Pin)
		{
			if(!pin.pinMode.checkPinBounds())
				return false;
			for(PIDLogicPanel logic : pin.Logic)
			{
				if(!PIDLogicPanel.PidFromIdx(logic.jComboPID.getSelectedIndex()).checkBounds(logic))
					return false;
			}
		}
		HighIdlePanel idle = AIMPage.idleSettings;
		BatProtectPanel battery = AIMPage.batterySettings;
		// The RPM is saved when an idle trigger is checked. Sources 1 to 3 empty a field that is
		// out of bounds, which the next check then refuses.
		boolean trigger = idle.PBTrigger.isSelected() || idle.PBRequired.isSelected() || idle.ExternalInput.isSelected();
		if(trigger)
			idle.checkBounds(1);
		if((trigger || battery.BPEnable.isSelected()) && !idle.checkBounds(2))
			return false;
		if(battery.BPEnable.isSelected())
		{
			battery.checkBounds(1);
			battery.checkBounds(2);
			battery.checkBounds(3);
			return battery.checkBounds(4);
		}
		return true;
	}

	/**
	 * The file holds the vehicle's year, make, model and engine, each ended by a 0 byte, then per
	 * output its mode data and PID logic, then the AIM settings.
	 */
	void saveConfiguration()
	{
		if(!checkBounds())
			return;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for(String name : new String[]{selectedVehicle.modelYear, selectedVehicle.manufacturer, selectedVehicle.model, selectedVehicle.engine})
		{
			data.writeBytes(name.getBytes());
			data.write(0);
		}
		for(PinLogicPanel pin : Output_Pin)
		{
			data.writeBytes(pin.getModeData());
			data.writeBytes(pin.getPIDLogic());
		}
		data.writeBytes(AIMPage.getInfo());
		fileHandler.saveFile(data.toByteArray(), SaveConfigPath == null ? "" : SaveConfigPath);
	}

	void openConfiguration()
	{
		byte[] data = fileHandler.loadFile();
		if(data == null)
		{
			JOptionPane.showMessageDialog(this, "The configuration file could not be opened.", "Error", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(Arrays.equals(data, CANCELLED))
			return;

		String[] names = new String[4];
		int index = 0;
		for(int i = 0; i < names.length; i++)
		{
			int end = index;
			while(data[end] != 0)
				end++;
			names[i] = new String(data, index, end - index);
			index = end + 1;
		}
		Vehicle saved = new Vehicle(names[0], names[1], names[2], names[3]);
		Vehicle vehicle = null;
		for(Vehicle listed : vehicles)
		{
			if(listed.equals(saved))
				vehicle = listed;
		}
		if(vehicle == null)
		{
			JOptionPane.showMessageDialog(this, "The vehicle of this configuration is not in AIM.cfg:\n" + saved, "Error", JOptionPane.WARNING_MESSAGE);
			return;
		}
		selectVehicle(vehicle);

		// setPIDLogic takes the bytes widened as signed, so -1 marks an empty entry.
		int[] info = new int[data.length];
		for(int i = 0; i < data.length; i++)
			info[i] = data[i];
		boolean valid = true;
		for(PinLogicPanel pin : Output_Pin)
		{
			pin.pinMode.setModeLogic(index, data);
			index += PinLogicPanel.MODE_SIZE;
			valid &= pin.setPIDLogic(index, info);
			index += PinLogicPanel.LOGIC_PER_PIN * PinLogicPanel.SIZE_PER_LOGIC;
		}
		AIMPage.setData(index, data);
		SaveConfigPath = fileHandler.getFileString();
		if(!valid)
			JOptionPane.showMessageDialog(this, "Some logic in this configuration is not supported by this vehicle.", "Warning", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Writes the PDF beside the configuration, which is saved first when there is none yet.
	 */
	void saveSummary()
	{
		if(SaveConfigPath == null)
			saveConfiguration();
		if(SaveConfigPath == null)
			return;
		JTextField companyName = new JTextField();
		JTextField phoneNumber = new JTextField();
		JTextArea notes = new JTextArea(4, 30);
		Object[] fields = {"Company Name:", companyName, "Phone Number:", phoneNumber, "Notes:", new JScrollPane(notes)};
		if(JOptionPane.showConfirmDialog(this, fields, "PDF Summary", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		String cfgname = new File(SaveConfigPath).getName();
		PdfHandler.makePDF(Output_Pin, selectedVehicle.toString(), cfgname.substring(0, cfgname.length() - 4), SaveConfigPath,
			AIMPage, companyName.getText(), phoneNumber.getText(), notes.getText());
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source == vehicleItem)
		{
			Vehicle vehicle = pickVehicle();
			if(vehicle != null)
				selectVehicle(vehicle);
		}
		else if(source == openItem)
			openConfiguration();
		else if(source == saveItem)
			saveConfiguration();
		else if(source == pdfItem)
			saveSummary();
		else if(source == helpItem && !PdfHandler.openHelpPDF())
			JOptionPane.showMessageDialog(this, "The help file could not be opened.", "Error", JOptionPane.WARNING_MESSAGE);
	}
}
