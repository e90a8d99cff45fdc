/*
 * Streams printer icon files from the printer icon store over HTTP GET. The printer name and file
 * name from the path are joined onto the store root, and the result is checked to lie inside the
 * store and to be an existing, readable file. Its bytes are then copied to the response, with a
 * content type guessed from the file name. Any failure leaves status 500 and no file body.
 */
package com.novell.service.iprint.core.rest.server.controller.ipp;

import com.novell.service.iprint.commons.enums.GlobalSettings;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * HTTP Service Controller to get icons/badges
 * 
 */
@Controller
public class HTTPServiceController {
	
	private final Logger logger = Logger.getLogger(HTTPServiceController.class. getName());

	/**
	 * The :.+ pattern lets the fileName variable keep its dot and extension, so a request for
	 * icon.png arrives as icon.png rather than icon.
	 */
	@RequestMapping(value = "/icons/{printerName}/{fileName:.+}", method = RequestMethod.GET)
	public @ResponseBody void fetchPrinterIcon(@PathVariable("printerName") String printerName,
										 @PathVariable("fileName") String fileName,
										 HttpServletRequest request, HttpServletResponse response) {
	
		logger.info("Requesting icons for printer:"+printerName+" icon file name:"+ fileName);

		String filePath = GlobalSettings.getPrinterIconStore() + printerName + GlobalSettings.FILE_PATH_SEPARATOR + fileName;
		
		Path path = Paths.get(filePath);
		// only serve files that stay inside the icon store
		Path iconStore = Paths.get(GlobalSettings.getPrinterIconStore()).normalize();
		
		// Normalizing collapses .. segments before the prefix test, so a printer or file name that
		// climbs above the store root fails the check instead of being read.
		if (path.normalize().startsWith(iconStore) && Files.exists(path) && Files.isReadable(path)) {		
			File file = path.toFile();		
	        FileNameMap fileNameMap = URLConnection.getFileNameMap();   
	        String mimeType = fileNameMap.getContentTypeFor(file.getName());
			// Reset clears any headers or buffered output before the type and length are set for
			// the file copy.
			response.reset();
	        response.setContentType(mimeType);
	        response.setContentLength((int)file.length());
	
			try (InputStream inputStream = new FileInputStream(file)) {
				FileCopyUtils.copy(inputStream, response.getOutputStream());
			} catch (FileNotFoundException e) {
				logger.warning("Exception in getting icons for "+ printerName+" Exception:"+e.getMessage());
				response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			} catch (IOException e) {
				logger.warning("Exception in getting icons for "+ printerName+" Exception:"+e.getMessage());
				response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			}
		} else {
			logger.warning("Exception in getting icons for "+ printerName);
			response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
		}
	}
	
}
