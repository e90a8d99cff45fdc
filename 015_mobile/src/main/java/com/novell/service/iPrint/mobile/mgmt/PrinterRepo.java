/*
 * Loads every stored printer from the OrientDB object database and returns them as detached
 * objects. findAll browses the domain class with a fetch plan that leaves the IPP printer link
 * unloaded, then detaches each printer along with its email settings and printing options. Errors
 * roll back and are rethrown unchecked, and the connection is closed in every case.
 */
package com.novell.service.iPrint.mobile.mgmt;

import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.repository.support.PrinterRepositorySupport;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.ArrayList;
import java.util.List;

class PrinterRepo extends PrinterRepositorySupport {

	// Fetch everything in full except the linked IPP printer
	private final String fetchAllButIppPrinter = "*:-1 ippPrinter:0";

	public PrinterRepo(OrientObjectDatabaseFactory databaseFactory) {
		super(databaseFactory);
	}

	@Override
	public List<Printer> findAll() {
		List<Printer> printers = null;

		OObjectDatabaseTx db = databaseFactory.db();
		try {
			db.begin(OTransaction.TXTYPE.NOTX);
			long count = db.countClass(domainClass);
			if (count > 0) {
				// The stored count sizes the list up front.
				printers = new ArrayList<Printer>((int) count);
				for (Printer printer : db.browseClass(domainClass).setFetchPlan(fetchAllButIppPrinter)) {
					printer = db.detach(printer, true);
					EmailSettings emailSettings = printer.getEmailSettings();
					if (emailSettings != null) {
						// detachAll takes the whole linked graph, which the single-level detach of
						// the printer does not cover.
						emailSettings = db.detachAll(emailSettings, true);
						printer.setEmailSettings(emailSettings);
					}
					PrintingOptions printingOptions = printer.getPrintingOptions();
					if (printingOptions != null) {
						printingOptions = db.detachAll(printingOptions, true);
						printer.setPrintingOptions(printingOptions);
					}
					// The IPP link was fetched at depth 0, so it is cleared, and every returned
					// printer reports not published over mDNS.
					printer.setIppPrinter(null);
					printer.setmDnsPublished(false);
					printers.add(printer);
				}
			} else {
				// An empty class yields an empty list, never null.
				printers = new ArrayList<Printer>();
			}
			db.commit();
		} catch (Exception e) {
			// Errors are passed on to the caller once the transaction is rolled back.
			db.rollback();
			throw new RuntimeException(e);
		} finally {
			db.close();
		}
		return printers;
	}
}
