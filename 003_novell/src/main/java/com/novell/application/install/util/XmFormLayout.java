/*
 * Parses the attachment spec once in the constructor into a per-name map of side to {ref, refSide,
 * offset}; components are registered by name through addLayoutComponent. solve seeds a
 * pseudo-component "form" with the container's inner edges and then resolves every side of every
 * component through side(). side() recurses into the sides it depends on and stores each result in
 * done, so a reference may name a component registered before or after the one that uses it.
 * layoutContainer turns the solved sides into bounds. preferredLayoutSize solves against a
 * zero-sized form.
 */
package com.novell.application.install.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Form layout: each side of a named component is attached to a side of the form or of another
 * component, with an offset, e.g. "ok.top=form.top+5,ok.left=label.right,ok.right=form.right-10".
 * Components are added with add(name, component). A side that is not attached follows from the
 * opposite side and the preferred size; with neither side attached the component starts at the
 * form's top or left edge.
 */
public class XmFormLayout implements LayoutManager
{
	static final String[] SIDES = {"top", "bottom", "left", "right"};

	// name -> side -> {ref, refSide, offset}
	private Map attachments = new HashMap();
	private Map components = new LinkedHashMap();

	public XmFormLayout(String spec)
	{
		if (spec == null)
			return;
		StringTokenizer st = new StringTokenizer(spec, ",");
		while (st.hasMoreTokens())
		{
			String item = st.nextToken().trim();
			int eq = item.indexOf('=');
			if (eq <= 0)
				continue;
			String[] target = split(item.substring(0, eq).trim());
			String value = item.substring(eq + 1).trim();
			int offset = 0;
			// The last '+' or '-' after position 0 splits off the offset; for example,
			// "form.right-10" gives offset -10 and value "form.right". A non-numeric offset throws
			// NumberFormatException out of the constructor.
			int sign = Math.max(value.lastIndexOf('+'), value.lastIndexOf('-'));
			if (sign > 0)
			{
				offset = Integer.parseInt(value.substring(sign + 1).trim());
				if (value.charAt(sign) == '-')
					offset = -offset;
				value = value.substring(0, sign).trim();
			}
			String[] ref = split(value);
			// Items whose target or reference has no "name.side" form are skipped without notice.
			if (target == null || ref == null)
				continue;
			Map sides = (Map) attachments.get(target[0]);
			if (sides == null)
			{
				sides = new HashMap();
				attachments.put(target[0], sides);
			}
			// A later item for the same side replaces the earlier one.
			sides.put(target[1], new Object[] {ref[0], ref[1], new Integer(offset)});
		}
	}

	static String[] split(String s)
	{
		// Splits at the last dot, so "a.b.top" gives name "a.b" and side "top"; only the side is
		// lower-cased, and the name keeps its case.
		int dot = s.lastIndexOf('.');
		if (dot <= 0)
			return null;
		return new String[] {s.substring(0, dot), s.substring(dot + 1).toLowerCase()};
	}

	public void addLayoutComponent(String name, Component comp)
	{
		components.put(name, comp);
	}

	public void removeLayoutComponent(Component comp)
	{
		// Every name mapped to the component is dropped, but its attachments stay and still apply
		// if the name is added again.
		for (Iterator i = components.values().iterator(); i.hasNext();)
			if (i.next() == comp)
				i.remove();
	}

	/** Resolves every side of every component for a form of the given size. */
	Map solve(Container parent, int width, int height)
	{
		Insets in = parent.getInsets();
		Map form = new HashMap();
		form.put("top", new Integer(in.top));
		form.put("left", new Integer(in.left));
		// Bottom and right are the far edges minus the insets; for example, a height of 200 with a
		// bottom inset of 4 gives a form bottom of 196.
		form.put("bottom", new Integer(height - in.bottom));
		form.put("right", new Integer(width - in.right));
		Map done = new HashMap();
		done.put("form", form);
		for (Iterator i = components.keySet().iterator(); i.hasNext();)
		{
			String name = (String) i.next();
			for (int s = 0; s < SIDES.length; s++)
				side(name, SIDES[s], done, 0);
		}
		return done;
	}

	int side(String name, String side, Map done, int depth)
	{
		Map values = (Map) done.get(name);
		if (values == null)
		{
			values = new HashMap();
			done.put(name, values);
		}
		Integer known = (Integer) values.get(side);
		if (known != null)
			return known.intValue();
		Map sides = (Map) attachments.get(name);
		Object[] a = sides == null ? null : (Object[]) sides.get(side);
		int v;
		// The depth guard ends cycles such as a.top=b.top with b.top=a.top: past 50 levels the
		// innermost side takes 0, and the offsets along the chain are added back on the way out.
		// The third branch is used when a side is unattached or its reference names neither the
		// form nor a registered component.
		if (depth > 50)
			v = 0;  // cyclic attachments
		else if (a != null && (a[0].equals("form") || components.containsKey(a[0])))
			v = side((String) a[0], (String) a[1], done, depth + 1) + ((Integer) a[2]).intValue();
		else
		{
			Component c = (Component) components.get(name);
			// A name without a registered component counts as having zero size.
			Dimension p = c == null ? new Dimension() : c.getPreferredSize();
			boolean vertical = side.equals("top") || side.equals("bottom");
			String opposite = side.equals("top") ? "bottom" : side.equals("bottom") ? "top"
												: side.equals("left") ? "right" : "left";
			int size = vertical ? p.height : p.width;
			boolean oppositeAttached = sides != null && sides.get(opposite) != null;
			// For example, a button with a preferred size of 80x24 and right=form.right-10, in a
			// 300-wide form without insets, gets right 290 and left 210. With neither top nor
			// bottom attached, it gets top 0 and bottom 24.
			if (side.equals("top") || side.equals("left"))
				v = oppositeAttached ? side(name, opposite, done, depth + 1) - size
						: side("form", side, done, depth + 1);
			else
				v = side(name, opposite, done, depth + 1) + size;
		}
		values.put(side, new Integer(v));
		return v;
	}

	public void layoutContainer(Container parent)
	{
		// Width and height are clamped at zero when the solved sides cross.
		Map done = solve(parent, parent.getWidth(), parent.getHeight());
		for (Iterator i = components.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry e = (Map.Entry) i.next();
			Map v = (Map) done.get(e.getKey());
			int top = ((Integer) v.get("top")).intValue();
			int left = ((Integer) v.get("left")).intValue();
			int bottom = ((Integer) v.get("bottom")).intValue();
			int right = ((Integer) v.get("right")).intValue();
			((Component) e.getValue()).setBounds(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
		}
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		// The preferred size is the farthest right and bottom edges reached with a zero-sized
		// form, plus the right and bottom insets.
		Map done = solve(parent, 0, 0);
		int w = 0, h = 0;
		for (Iterator i = components.keySet().iterator(); i.hasNext();)
		{
			Map v = (Map) done.get(i.next());
			w = Math.max(w, ((Integer) v.get("right")).intValue());
			h = Math.max(h, ((Integer) v.get("bottom")).intValue());
		}
		Insets in = parent.getInsets();
		return new Dimension(w + in.right, h + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		// Minimum and preferred size are the same, so a container never gives the form less room
		// than the solved layout.
		return preferredLayoutSize(parent);
	}
}
