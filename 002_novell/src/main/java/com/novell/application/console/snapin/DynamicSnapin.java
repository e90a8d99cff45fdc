package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

/**
 * A snapin that creates the snapins of a scope when they are asked for.
 */
public interface DynamicSnapin extends Snapin
{
	public Snapin[] getSnapins(Scope scope, SnapinContext context);

	public boolean doSnapinsExist(Scope scope, SnapinContext context);
}
