/*
 * Keeps all printer tags in one PrinterTags entity in OrientDB. getTags reads the first stored
 * entity, or a fresh empty one when none exists. addTags merges new names into that entity's set
 * and saves it back. Callers always get a non-null PrinterTags, but one made for an empty store is
 * not saved by getTags.
 */
package com.novell.service.iprint.printermanagement.rest.server.services.impl;

import com.novell.service.iprint.components.model.printer.PrinterTags;
import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.novell.service.iprint.persistence.orientdb.repository.support.AbstractOrientObjectRepository;
import com.novell.service.iprint.printermanagement.rest.server.services.PrinterTagsRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "printerTagsRepository")
public class PrintersTagsRepositoryTagsImpl extends AbstractOrientObjectRepository<PrinterTags> implements PrinterTagsRepository {

    /**
     * Instantiates a new printer tags repository impl.
     *
     * @param databaseFactory
     *            the database factory
     */
    @Autowired
    public PrintersTagsRepositoryTagsImpl(final OrientObjectDatabaseFactory databaseFactory) {
        super(databaseFactory, PrinterTags.class);
    }

    @Override
    public PrinterTags getTags() {
        // If more than one entity exists, only the first returned by findAll is used.
        List<PrinterTags> result = super.findAll();
        if (!result.isEmpty() && result.size() > 0) {
            return result.get(0);
        }
        return new PrinterTags();
    }

    @Override
    public void addTags(Set<String> tags) {

        // Null or empty input returns early, so nothing is read or saved.
        if (tags == null || tags.isEmpty()) {
            return;
        }

        PrinterTags printerTags = getTags();
        Set<String> allTags = printerTags.getTags();
        if (allTags == null) {
            allTags = new HashSet<String>();
        }

        // Set union: tags already present are not added twice.
        allTags.addAll(tags);

        printerTags.setTags(allTags);
        super.save(printerTags);
    }

}
