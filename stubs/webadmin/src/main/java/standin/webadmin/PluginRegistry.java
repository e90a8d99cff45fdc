/*
 * Stands in for the plug-in registry of the host web admin framework (not available here). Reads
 * the plug-in descriptors from webadmin-registry.xml (class path, or the file named by
 * -Dwebadmin.registry):
 *   <task id= class= page= [bundle= name=]>      a wizard: task id, Task class, first UI page; its
 *       <choose name= label= [bundle=]>[<option value=>label</option>...]</choose> children: what it acts on,
 *       asked for before the task (the request parameter the task reads)
 *   <book id= [bundle= name=]><page>...</page></book>  a property book: its pages, each a page
 *       definition (id, class, ui, url-params, display-name) handed to the page's init
 *   <uipage id= url=>                             a UI page other than iPrint.<Name> = <Name>.jsp
 *   <gatecfg>, <printercontrol>                   plug-in documents (id, display-name)
 */
package standin.webadmin;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class PluginRegistry
{
	/** Where the compiled pages of the plug-in are served. */
	public static final String PAGES = "/portal/modules/iPrint/skins/default/devices/default/";

	private static PluginRegistry instance;

	private final Element root;
	private final Map tasks = new LinkedHashMap();
	private final Map books = new LinkedHashMap();

	public static synchronized PluginRegistry get()
	{
		if (instance == null)
			instance = new PluginRegistry();
		return instance;
	}

	private PluginRegistry()
	{
		try
		{
			String file = System.getProperty("webadmin.registry");
			SAXBuilder builder = new SAXBuilder();
			Document doc;
			if (file != null)
				doc = builder.build(new File(file));
			else
			{
				InputStream in = PluginRegistry.class.getClassLoader().getResourceAsStream("webadmin-registry.xml");
				try
				{
					doc = builder.build(in);
				}
				finally
				{
					in.close();
				}
			}
			root = doc.getRootElement();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("plug-in registry not readable", e);
		}
		for (Iterator i = root.getChildren("task").iterator(); i.hasNext(); )
		{
			Element task = (Element) i.next();
			tasks.put(task.getAttributeValue("id"), task);
		}
		for (Iterator i = root.getChildren("book").iterator(); i.hasNext(); )
		{
			Element book = (Element) i.next();
			books.put(book.getAttributeValue("id"), book);
		}
	}

	public Element task(String id)
	{
		return (Element) tasks.get(id);
	}

	public Element book(String id)
	{
		return (Element) books.get(id);
	}

	public List taskIds()
	{
		return new ArrayList(tasks.keySet());
	}

	public List bookIds()
	{
		return new ArrayList(books.keySet());
	}

	/** The page definitions of a book, each as a document of its own. */
	public List pages(String bookId)
	{
		List pages = new ArrayList();
		for (Iterator i = book(bookId).getChildren("page").iterator(); i.hasNext(); )
			pages.add(new Document((Element) ((Element) i.next()).clone()));
		return pages;
	}

	/** The plug-in documents of one kind (gatecfg, printercontrol). */
	public ArrayList documents(String kind)
	{
		ArrayList docs = new ArrayList();
		for (Iterator i = root.getChildren(kind).iterator(); i.hasNext(); )
			docs.add(new Document((Element) ((Element) i.next()).clone()));
		return docs;
	}

	/** The context-relative URL of a UI page: registered, or iPrint.[gatecfg.]Name = the page Name.jsp. */
	public String pageUrl(String uiPage)
	{
		for (Iterator i = root.getChildren("uipage").iterator(); i.hasNext(); )
		{
			Element page = (Element) i.next();
			if (page.getAttributeValue("id").equals(uiPage))
				return page.getAttributeValue("url");
		}
		if (uiPage.endsWith(".GenMsg"))
			return "/portal/modules/dev/GenMsg.jsp";
		if (uiPage.startsWith("iPrint."))
			return PAGES + uiPage.substring(7).replace('.', '/') + ".jsp";
		return null;
	}
}
