/*
 * Declares the OrientDB-backed store for printer tags: getTags reads the tag entity and addTags
 * merges a set of tag names into it.
 */
package com.novell.service.iprint.printermanagement.rest.server.services;

import com.novell.service.iprint.components.model.printer.PrinterTags;
import com.novell.service.iprint.persistence.orientdb.repository.OrientRepository;

import java.util.Set;

public interface PrinterTagsRepository extends OrientRepository<PrinterTags> {

    public PrinterTags getTags();

    void addTags(Set<String> tags);

}
