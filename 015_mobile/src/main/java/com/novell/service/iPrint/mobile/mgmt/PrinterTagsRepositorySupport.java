/*
 * Binds AbstractOrientObjectRepository's generic storage to PrinterTags, so that type has a
 * repository in this package. The database factory and domain class come from the caller and are
 * passed straight through.
 */
package com.novell.service.iPrint.mobile.mgmt;

import com.novell.service.iprint.components.model.printer.PrinterTags;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;

class PrinterTagsRepositorySupport extends AbstractOrientObjectRepository<PrinterTags> implements OrientRepository<PrinterTags> {

	PrinterTagsRepositorySupport(OrientObjectDatabaseFactory databaseFactory, Class<PrinterTags> domainClass) {
		super(databaseFactory, domainClass);
	}
}
