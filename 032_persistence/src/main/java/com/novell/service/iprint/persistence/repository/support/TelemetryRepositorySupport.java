/*
 * Collects usage counts for telemetry from the printer, renderer, IPP printer and global
 * configuration classes. getTelemetryDetails picks the telemetry type from the platform and builds
 * one COUNT query per metric. It runs them all on a single database handle, feeding each through
 * getValue, which reads the count column of the first result row as an int. The handle is closed
 * in finally. If any query fails, the remaining setters are skipped and the partly filled object
 * is still returned.
 */
package com.novell.service.iprint.persistence.repository.support;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.PlatformType;
import com.novell.service.iprint.components.model.email.Renderer;
import com.novell.service.iprint.components.model.telemetry.OESTelemetry;
import com.novell.service.iprint.components.model.telemetry.Telemetry;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.persistence.repository.TelemetryRepository;
import com.orientechnologies.orient.core.record.impl.ODocument;
import com.orientechnologies.orient.core.sql.query.OSQLSynchQuery;
import com.orientechnologies.orient.core.tx.OTransaction;
import com.orientechnologies.orient.object.db.OObjectDatabaseTx;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TelemetryRepositorySupport extends AbstractOrientObjectRepository<Telemetry> implements TelemetryRepository
{

	@Autowired
	public TelemetryRepositorySupport(OrientObjectDatabaseFactory databaseFactory)
	{
		super(databaseFactory, Telemetry.class);
	}

	@Override
	public Telemetry getTelemetryDetails()
	{
		Telemetry telemetryDetails = null;
		// On the OES platform an OESTelemetry instance is filled instead of the base Telemetry;
		// both receive the same setters below.
		if (GlobalSettings.getPlatformType() == PlatformType.OES)
		{
			telemetryDetails = new OESTelemetry();
		}
		else
		{
			telemetryDetails = new Telemetry();
		}
		OObjectDatabaseTx db = databaseFactory.db();
		OSQLSynchQuery<ODocument> globalEmailConfiguredQuery = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM GlobalConfiguration WHERE emailEnabled=true");
		OSQLSynchQuery<ODocument> privateEmailConfiguredQuery = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM PRINTER WHERE emailSettings IS NOT null");
		OSQLSynchQuery<ODocument> securePrintersQuery = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM PRINTER WHERE secure = true AND walkupEnabled = false");
		// Walkup printers are kept apart: this total covers only printers with walkupEnabled
		// false, and walkup printers get their own count on the next line.
		OSQLSynchQuery<ODocument> totalPrintersQuery = new OSQLSynchQuery<ODocument>("SELECT COUNT(*) as count FROM PRINTER WHERE walkupEnabled = false");
		OSQLSynchQuery<ODocument> walkupPrintersQuery = new OSQLSynchQuery<ODocument>("SELECT COUNT(*) as count FROM PRINTER WHERE walkupEnabled = true");
		OSQLSynchQuery<ODocument> mobileEnabledPrintersQuery = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM PRINTER WHERE mobileEnabled = true AND walkupEnabled = false");
		OSQLSynchQuery<ODocument> mdnsPublishedPrintersQuery = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM PRINTER WHERE mDnsPublished = true");
		OSQLSynchQuery<ODocument> emailEnabledPrinters = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM PRINTER WHERE emailEnabled = true");

		OSQLSynchQuery<ODocument> mobileEnabledWalkupPrintersQuery = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM PRINTER WHERE mobileEnabled = true AND walkupEnabled = true");
		OSQLSynchQuery<ODocument> airPrintPrintersQuery = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM PRINTER WHERE airprintSupported='SUPPORTED' AND walkupEnabled = false");
		OSQLSynchQuery<ODocument> secureRenderersQuery = new OSQLSynchQuery<ODocument>("SELECT COUNT(*) as count FROM RENDERER WHERE secure = true");
		OSQLSynchQuery<ODocument> nonSecureRenderersQuery = new OSQLSynchQuery<ODocument>("SELECT COUNT(*) as count FROM RENDERER WHERE secure = false");
		// Counts IPP printer entries whose printerName is not the name of any non-walkup printer,
		// so an IPP entry matching a walkup printer is still counted.
		OSQLSynchQuery<ODocument> ippPrintersQuery = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM IPPPRINTER WHERE printerName NOT IN (SELECT name FROM PRINTER WHERE walkupEnabled=false)");

		OSQLSynchQuery<ODocument> directPrinterEnabled = new OSQLSynchQuery<ODocument>("SELECT COUNT(*) as count FROM PRINTER WHERE directPrinter = true");
		OSQLSynchQuery<ODocument> auditEnabledPrinters = new OSQLSynchQuery<ODocument>("SELECT COUNT(*) as count FROM PRINTER WHERE auditEnabled = true");
		OSQLSynchQuery<ODocument> lprEnabledPrinters = new OSQLSynchQuery<ODocument>("SELECT COUNT(*) as count FROM PRINTER WHERE lprEnabled = true");
		OSQLSynchQuery<ODocument> accountingEnabledPrinters = new OSQLSynchQuery<ODocument>(
				"SELECT COUNT(*) as count FROM PRINTER WHERE accountingLoadString IS NOT null");

		try
		{
			// NOTX opens no transaction; every step below only reads.
			db.begin(OTransaction.TXTYPE.NOTX);
			telemetryDetails.setTotalPrinters(getValue(totalPrintersQuery, db));
			// Remote renderers come from a class record count rather than SQL, narrowed from long
			// to int.
			telemetryDetails.setRemoteRenderers(Long.valueOf(db.countClass(Renderer.class)).intValue());
			telemetryDetails.setSecurePrinters(getValue(securePrintersQuery, db));
			telemetryDetails.setTotalWalkupPrinters(getValue(walkupPrintersQuery, db));
			telemetryDetails.setMobileEnabledPrinters(getValue(mobileEnabledPrintersQuery, db));
			telemetryDetails.setMdnsEnabledPrinters(getValue(mdnsPublishedPrintersQuery, db));
			telemetryDetails.setMobileEnabledWalkupPrinters(getValue(mobileEnabledWalkupPrintersQuery, db));
			telemetryDetails.setIppPrinters(getValue(ippPrintersQuery, db));
			telemetryDetails.setAirPrintCapablePrinters(getValue(airPrintPrintersQuery, db));
			telemetryDetails.setSecureRemoteRenderers(getValue(secureRenderersQuery, db));
			telemetryDetails.setNonSecureRemoteRenderers(getValue(nonSecureRenderersQuery, db));
			telemetryDetails.setGlobalEmailConfigured(getValue(globalEmailConfiguredQuery, db));
			telemetryDetails.setPrivateEmailConfigured(getValue(privateEmailConfiguredQuery, db));
			telemetryDetails.setDirectPrinterEnabled(getValue(directPrinterEnabled, db));
			telemetryDetails.setAuditEnabledPrinters(getValue(auditEnabledPrinters, db));
			telemetryDetails.setLprEnabledPrinters(getValue(lprEnabledPrinters, db));
			telemetryDetails.setAccountingEnabledPrinters(getValue(accountingEnabledPrinters, db));
			// Any exception from a query lands in the catch and is not rethrown, so a failure
			// shows up only as fields left at their initial values.
			db.commit();
		}
		catch (Exception e)
		{
			db.rollback();
		}
		finally
		{
			db.close();
		}
		return telemetryDetails;
	}

	/**
	 * Returns -1 for a null query and 0 when the query yields no rows. Otherwise it returns the
	 * count field of the first row: a result row with count 7 gives 7.
	 */
	public int getValue(OSQLSynchQuery<ODocument> query, OObjectDatabaseTx db)
	{
		if (query == null)
			return -1;
		long value = 0l;
		ODocument document = null;
		// setFetchPlan changes the query object itself before it runs; "*:-1" asks OrientDB to
		// load all fields without a depth limit.
		List<ODocument> documents = db.query(query.setFetchPlan("*:-1"));
		if (documents != null && !documents.isEmpty())
		{
			Iterator<ODocument> iterator = documents.iterator();
			document = iterator.next();
			// The count column is read into a long, since the query result is unboxed into the
			// long variable.
			value = document.field("count");
		}
		// Narrowing to int keeps only the low 32 bits, so a count above Integer.MAX_VALUE would
		// wrap.
		return Long.valueOf(value).intValue();
	}
}
