/*
 * Serves GET /v2/tags by returning the PrinterTags held in the injected PrinterTagsRepository, so
 * clients can read the tags that other endpoints have collected there.
 */
package com.novell.service.iprint.printermanagement.rest.server.controllers;

import com.novell.service.iprint.components.model.printer.PrinterTags;
import com.novell.service.iprint.printermanagement.rest.server.services.PrinterTagsRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/v2/tags")
public class PrinterTagsResourceController {

	@Autowired
	private PrinterTagsRepository printerTagsRepository;

	@RequestMapping(method = RequestMethod.GET)
	public PrinterTags getTags() {
		PrinterTags tags = printerTagsRepository.getTags();
		// A null from the repository is replaced with a new empty PrinterTags, so the response
		// always carries an object instead of no body.
		if (tags == null) {
			tags = new PrinterTags();
		}
		return tags;
	}
	
}
