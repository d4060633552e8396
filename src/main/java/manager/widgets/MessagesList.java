/*
 * Single-selection list of message strings showing four rows, backed by its own DefaultListModel
 * subclass. add appends a message only when an equal string is not already present, so the list
 * never holds duplicates.
 */
package manager.widgets;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * A list of messages maintained by the user
 */
public class MessagesList
    extends JList
{
	public MessagesList()
	{
		setModel(new MessagesListModel());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setVisibleRowCount(4);
	}

	public void add(String msg)
	{
		if (! ((MessagesListModel) getModel()).contains(msg))
		{
			((MessagesListModel) getModel()).addElement(msg);
		}
	}

	//==================================================================================================================
	class MessagesListModel
	    extends DefaultListModel<String>
	{
		public MessagesListModel()
		{}
	}
}
