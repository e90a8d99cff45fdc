package com.novell.application.console.shell;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.PersistenceSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.objectspace.jgl.Array;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * The shell's preferences, held by the first PERSISTENCE snapin of the global scope. Without one
 * (no shell.properties) values read as their defaults and nothing is saved. Objects are kept
 * serialized, Base64 encoded, under "object.<key>".
 */
public class Preferences
{
	private static PersistenceSnapin persistenceSnapin;
	private static boolean loaded = false;

	/** Finds the persistence snapin; the registry must be filled. */
	public static void load()
	{
		loaded = true;
		Array snapins = Registry.getSnapins(new GlobalScope(Shell.SNAPIN_PERSISTENCE),
			new InitSnapinInfo(MainShell.getInstance(), Shell.SNAPIN_PERSISTENCE));
		persistenceSnapin = snapins.size() > 0 ? (PersistenceSnapin) snapins.at(0) : null;
		D.out("Preferences " + (persistenceSnapin == null ? "not available" : "loaded"));
	}

	public static void save()
	{
		if (getPersistenceSnapin() != null)
			persistenceSnapin.save();
	}

	static PersistenceSnapin getPersistenceSnapin()
	{
		// the saved snapin lists are read while snapins are registered, before load() is called
		if (!loaded)
			load();
		return persistenceSnapin;
	}

	public static String getValue(String key, String defaultValue)
	{
		String value = null;
		if (getPersistenceSnapin() != null)
			value = persistenceSnapin.getProperty(key);
		return value == null ? defaultValue : value;
	}

	public static void setValue(String key, String value)
	{
		if (getPersistenceSnapin() != null)
			persistenceSnapin.setProperty(key, value);
	}

	public static boolean containsObject(String key)
	{
		return getValue("object." + key, null) != null;
	}

	public static Object removeObject(String key)
	{
		Object old = getObject(key);
		if (getPersistenceSnapin() != null)
			persistenceSnapin.removeProperty("object." + key);
		return old;
	}

	public static void setObject(String key, Serializable obj)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			setValue("object." + key, Base64.getEncoder().encodeToString(bytes.toByteArray()));
		}
		catch (Exception e)
		{
			D.reportSnapinError(e);
		}
	}

	public static Object getObject(String key)
	{
		String value = getValue("object." + key, null);
		if (value == null)
			return null;
		try
		{
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(value)));
			return in.readObject();
		}
		catch (Exception e)
		{
			D.reportSnapinError(e);
			return null;
		}
	}
}
