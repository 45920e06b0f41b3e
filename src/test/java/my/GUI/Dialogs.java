package my.GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs the program shows, so that no test leaves one waiting. A file chooser
 * takes the next queued file, or is cancelled when none is queued. An option pane that asks for
 * input (a choice or fields) is filled by the next queued answer. Every option pane's message is
 * recorded, and the pane is closed with OK.
 */
class Dialogs
{
	static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	static final List<File> files = Collections.synchronizedList(new LinkedList<File>());
	static final List<Consumer<JOptionPane>> answers = Collections.synchronizedList(new LinkedList<Consumer<JOptionPane>>());
	private static final Map<Window, Integer> handled = Collections.synchronizedMap(new WeakHashMap<Window, Integer>());

	static
	{
		Thread watcher = new Thread(() -> {
			while(true)
			{
				for(Window window : Window.getWindows())
				{
					// Answered on the second sweep that sees it showing: an option pane resets its value
					// when its shown event is handled, which would undo an earlier answer.
					if(window instanceof JDialog && window.isShowing() && handled.merge(window, 1, Integer::sum) == 2)
						SwingUtilities.invokeLater(() -> answer((JDialog)window));
				}
				try
				{
					Thread.sleep(50);
				}
				catch(InterruptedException e)
				{
					return;
				}
			}
		});
		watcher.setDaemon(true);
		watcher.start();
	}

	/**
	 * Clears what earlier tests left.
	 */
	static void reset()
	{
		messages.clear();
		files.clear();
		answers.clear();
	}

	private static void answer(JDialog dialog)
	{
		JFileChooser chooser = find(dialog, JFileChooser.class);
		if(chooser != null)
		{
			if(files.isEmpty())
				chooser.cancelSelection();
			else
			{
				chooser.setSelectedFile(files.remove(0));
				chooser.approveSelection();
			}
			return;
		}
		JOptionPane pane = find(dialog, JOptionPane.class);
		if(pane == null)
			return;
		messages.add(String.valueOf(pane.getMessage()));
		boolean asks = pane.getSelectionValues() != null || pane.getMessage() instanceof Object[];
		if(asks && !answers.isEmpty())
			answers.remove(0).accept(pane);
		pane.setValue(JOptionPane.OK_OPTION);
	}

	static <T> T find(Component component, Class<T> type)
	{
		if(type.isInstance(component))
			return type.cast(component);
		if(component instanceof Container)
		{
			for(Component child : ((Container)component).getComponents())
			{
				T found = find(child, type);
				if(found != null)
					return found;
			}
		}
		return null;
	}
}
