/*
 * Writes the document data of an IPP send-document request to the spool directory and records it
 * as a part of its print job. docSpooler checks the requested format, compression and natural
 * language against the printer's attributes, finds the job and its current part count, then hands
 * off to docSpoolingOperation. That method writes the bytes through spoolDocument and
 * readStreamandStore, may rename the file with an extension, adds a Part, and then either holds
 * the job for more documents or closes it through IPPCloseJobHandler. The spooled file path is
 * passed between these steps in the request's extra attributes, so readStreamandStore must run
 * before the rename step reads it. Failures are turned into aborted job statuses through
 * JobManagementService.setJobsStatus.
 */
package com.novell.service.iprint.ipp.operations.ippjob;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.utils.DocumentUtility;
import com.novell.service.iprint.commons.utils.exceptions.DocumentException;
import com.novell.service.iprint.components.model.PrintJob;
import com.novell.service.iprint.components.model.email.Part;
import com.novell.service.iprint.components.model.ipp.IPPDocument;
import com.novell.service.iprint.components.model.ipp.IPPJobStatus;
import com.novell.service.iprint.components.model.ipp.IPPOperationAttributes;
import com.novell.service.iprint.components.model.ipp.IPPPrinter;
import com.novell.service.iprint.ipp.operations.exceptions.IPPSendDocumentOperationException;
import com.novell.service.iprint.ipplib.attribute.enums.IPPJobState;
import com.novell.service.iprint.ipplib.attribute.keywords.JobStateReasons;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.exceptions.FileNotSpooledException;
import com.novell.service.iprint.ipplib.exceptions.IPPDocumentCompressionException;
import com.novell.service.iprint.ipplib.exceptions.IPPDocumentFormatException;
import com.novell.service.iprint.ipplib.exceptions.IPPInvalidAttributeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterOrJobException;
import com.novell.service.iprint.services.JobManagementService;
import com.novell.service.iprint.services.PrinterManagementService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spooling state held by the bean is the spool root, fixed in the constructor, and
 * documentNaturalLanguage, which the language check rewrites.
 */
@Component("docSpoolUtils") 
public class DocSpoolUtils implements Serializable,DocSpoolerInterface{

	private static final long serialVersionUID = 427906978906546751L;
	
	private static Logger logger = Logger.getLogger(DocSpoolUtils.class.getName());
    
    /**
     * Root under which each job gets its own directory, named by the job id.
     */
    private final String spoolLocation;


    /**
     * URF file header size in octets
     */
    private final int URF_FILE_HEADER_OCTET_SIZE = 12;

    /**
     * Octet stream mime type
     */
    private final String OCTET_STREAM_MIME_TYPE = "application/octet-stream";

    /**
     * urf mime type
     */
    private final String URF_MIME_TYPE = "image/urf";

    /**
     * Set only by isDocumentNaturalLanguageValid when the requested language is in the printer's
     * list; a later request with no language leaves the earlier value in place.
     */
    private String documentNaturalLanguage;

    @Autowired
    private JobManagementService printJobManager;

    @Autowired
    private PrinterManagementService printerManager;

    @Autowired
    private IPPCloseJobHandler ippCloseJobHandler;
    
    @Autowired
    private DocumentUtility documentUtility;

    /**
     * The spool root is read from GlobalSettings once, here, and every path built later starts
     * from this copy.
     */
    public DocSpoolUtils(){
    	this.spoolLocation = GlobalSettings.getSpoolDir(); 
    }
    

		/**
		 * Builds the job directory path "<spool><sep><jobId>", so job 42 gets "<spool><sep>42",
		 * and creates it if absent. Files.createDirectory makes only that last level. Creation
		 * failure returns false instead of throwing, and docSpoolingOperation then falls through
		 * to its bad-request abort.
		 */
		@Override
		public boolean spoolDocument(String printerName, Integer partCounter, ByteBuffer data,Integer jobId, IPPOperationAttributes ippOperationAttributes) throws FileNotSpooledException{
	        logger.info("Spooling document for job id " +jobId);
	        StringBuilder jobSpoolLocation = new StringBuilder();
	        jobSpoolLocation.append(spoolLocation); 
	        jobSpoolLocation.append(GlobalSettings.FILE_PATH_SEPARATOR);
	        jobSpoolLocation.append(jobId);//creating dir by jobId directory . Inside this directory will be files.

	        Path jobDirPath = Paths.get(jobSpoolLocation.toString());
			// If the directory appears between this check and the create call, createDirectory
			// throws FileAlreadyExistsException, an IOException, and this method returns false.
			if (Files.notExists(jobDirPath)) {
	        	try { 
					Files.createDirectory(jobDirPath);
				} catch (IOException e) {
					logger.warning("Unable to create Job specific directory structure "+e.getMessage());
					return false;
				}
			}

	        return readStreamandStore(printerName,jobSpoolLocation, partCounter, data,jobId, ippOperationAttributes);
		}
		
		/**
		 * Names the file "<jobId>.<partCounter>", so job 42 with two stored parts writes
		 * "<spool><sep>42<sep>42.2". Writes the buffer's remaining bytes and advances its
		 * position. Any exception marks the job aborted and is rethrown as
		 * FileNotSpooledException, so no part is added for it.
		 */
		@Override
		public boolean readStreamandStore(String printerName, StringBuilder fileLocation, Integer partCounter, ByteBuffer dataStream,Integer jobId, IPPOperationAttributes ippOperationAttributes) throws FileNotSpooledException{
	        try {
	            logger.info("FileLocation: "+ fileLocation +", PartCounter: "+ partCounter);

	            String fileName = null;
	            StringBuilder stringBuilder = new StringBuilder();
	            stringBuilder.append(jobId.toString()); 
	            stringBuilder.append(".");
	            stringBuilder.append(partCounter.toString()); 
	            fileName = stringBuilder.toString();
	            logger.info("The file being spooled is filename: "+ fileName);
	            
	            StringBuilder filePath = new StringBuilder();
	            filePath.append(fileLocation);
	            filePath.append(GlobalSettings.FILE_PATH_SEPARATOR);
	            filePath.append(fileName);
	            // The path is recorded before writing, because docSpoolingOperation reads it back
	            // from the extra attributes for format detection, renaming and the Part.
	            ippOperationAttributes.getExtraAttributes().setFilePath(filePath.toString());
	            // FileOutputStream truncates an existing file, so a repeated part number
	            // overwrites the earlier data.
	            try(FileOutputStream fileOutputStream = new FileOutputStream(filePath.toString());
	        		    FileChannel fileChannel = fileOutputStream.getChannel()){
	            	
	            	fileChannel.write(dataStream);	
	            	}	 
	         
	            return true;
	        } catch (Exception e) {
	            logger.warning("Exception while stream and storing file " + e.getMessage());
	            // Sets the job aborted with a server-temporary-error code and aborted-by-system
	            // reason before the exception leaves this method.
	            printJobManager.setJobsStatus(ippOperationAttributes.getPrinterUri(), jobId, 
	                    IPPStatusCode.SERVER_TEMPORARY_ERROR, JobStateReasons.ABORTED_BY_SYSTEM.getValue(), 
	                    IPPJobState.ABORTED.getJobState(), "spooling_failed unknown reason.");
	            throw new FileNotSpooledException();
	        }
	    }

	    /**
	     * Resolves the job id from the job URI when the request lacks one. It then validates the
	     * request against the printer; a null requested value passes each check. Each failed check
	     * throws, and a catch below maps it to an aborted status with its own status code and
	     * reason. A missing job id or unknown job ends in the generic bad-request abort at the
	     * bottom.
	     */
	    public IPPJobStatus docSpooler(String printerName, ByteBuffer data,
	            IPPOperationAttributes ippOperationAttributes) 
	                    throws FileNotSpooledException, InvalidPrinterOrJobException {
	        Integer jobId = ippOperationAttributes.getExtraAttributes().getJobId();
	        Boolean lastDocument = false;
	        List<JobStateReasons> jsr = new ArrayList<JobStateReasons>();

	        String jobUri = ippOperationAttributes.getJobUri();
	        try {
	            // The URI lookup is done only when no id came with the request; with neither,
	            // jobId stays null and the method ends in the final abort.
	            if (jobId == null && jobUri != null) {
	            	logger.info("jobId is null");
	                jobId = printJobManager.getJobIdByJobUri(jobUri);
	            }
	            IPPPrinter ippPrinter = printerManager.getPrinterAttributes(printerName);

	            List<String> docFormatSupported = ippPrinter.getDocumentFormatSupported();

	            logger.info("Validating document format for job id " +jobId);
	            if (!isDocumentFormatValid(ippOperationAttributes.getDocumentFormat(), docFormatSupported)) {
	                logger.warning("Document format not supported "+ printerName + " : " + ippOperationAttributes.getDocumentFormat());

	                throw new IPPDocumentFormatException("IPP Request Malformed: Document Format is not supported by the printer.");
	            }

	            List<String> compressions = ippPrinter.getCompressionSupported();
	            logger.info("Validating compression for job id " +jobId);
	            if (!isCompressionValid(ippOperationAttributes.getExtraAttributes().getCompression(),
	                    compressions)) {
	                throw new IPPDocumentCompressionException(
	                        "IPP Request Malformed: Compression is not supported by the printer.");
	            }

	            // Language is checked against the printer's generated-natural-language-supported
	            // values, not a document-specific list.
	            List<String> docNaturalLanguage = ippPrinter.getGeneratedNaturalLanguageSupported();

	            logger.info("Validating natural language for job id " +jobId);
	            if (!isDocumentNaturalLanguageValid(ippOperationAttributes.getExtraAttributes().getDocumentNaturalLanguage(),
	                    docNaturalLanguage)) {
	                // This exception is caught below and reported as a bad request with a
	                // document-access-error reason.
	                throw new IPPInvalidAttributeException(
	                        "IPP Request Malformed: Compression is not supported by the printer.");
	            }
	            lastDocument = ippOperationAttributes.getExtraAttributes().getLastDocument();
	            

	            // A null job here skips spooling entirely and reaches the aborted-by-system status
	            // at the end.
	            if (jobId != null) {
	                PrintJob job = printJobManager.getJobByJobId(jobId);
	                if (job != null) {
	                    // The new file index equals the number of parts already stored, e.g. a job
	                    // with parts 0 and 1 spools part 2 next.
	                    int partCounter = job.getJobPartSize();//number of stored streams/files. parts are files
	                    logger.info("Calling docSpoolingOperation for job id " +jobId);
	                   return docSpoolingOperation(printerName, jobUri, lastDocument, 
		                    		ippOperationAttributes, partCounter, data, jobId, jsr,docFormatSupported);
	                }
	            }
	        } catch (IPPDocumentFormatException | EntityNotFoundException jobNotfoundException) {
	            logger.warning("Invalid attribute or invalid printer in request."
	                    + jobNotfoundException.getMessage());
	            return printJobManager.setJobsStatus(jobUri, jobId,
	                    IPPStatusCode.CLIENT_DOCUMENT_UNPRINTABLE_ERROR,
	                    JobStateReasons.UNSUPPORTED_DOCUMENT_FORMAT.getValue(),
	                    IPPJobState.ABORTED.getJobState(), "Unsupported format");
	        }catch (IPPDocumentCompressionException e) {
	            logger.warning("Invalid attribute or invalid printer in request."
	                    + e.getMessage());
	            return printJobManager.setJobsStatus(jobUri, jobId,
	                    IPPStatusCode.CLIENT_COMPRESSION_UNSUPPORTED,
	                    JobStateReasons.UNSUPPORTED_COMPRESSION.getValue(),
	                    IPPJobState.ABORTED.getJobState(), "Unsupported compression");
	        }catch (IPPInvalidAttributeException e) {
	            logger.warning("Invalid attribute or invalid printer in request."
	                    + e.getMessage());
	            return printJobManager.setJobsStatus(jobUri, jobId,
	                    IPPStatusCode.CLIENT_BAD_REQUEST,
	                    JobStateReasons.DOCUMENT_ACCESS_ERROR.getValue(),
	                    IPPJobState.ABORTED.getJobState(), "Unsupported Document Natural Language");
	        }
	        // Reached when there is no job id or no job for it.
	        return printJobManager.setJobsStatus(jobUri, jobId, 
	                IPPStatusCode.CLIENT_BAD_REQUEST, JobStateReasons.ABORTED_BY_SYSTEM.getValue(), 
	                IPPJobState.ABORTED.getJobState(), "Aborted-by-system");
	    }

	    /**
	     * Takes one of two paths. Data with remaining bytes is spooled, its format settled, the
	     * file possibly renamed, and a Part added. Null or empty data only closes the job, when
	     * this is the last document and at least one part already exists. Every other outcome sets
	     * the job aborted as a bad request.
	     */
	    public IPPJobStatus docSpoolingOperation( String printerName, String jobUri, Boolean lastDocument,
	    		IPPOperationAttributes ippOperationAttributes, Integer partCounter, 
	    		ByteBuffer data, Integer jobId, List<JobStateReasons> jsr, List<String> docFormatSupported) throws FileNotSpooledException, InvalidPrinterOrJobException{
	    	if (data != null && data.hasRemaining()) {
	            if (spoolDocument(printerName, partCounter, data,jobId, ippOperationAttributes)) {
	                String[] fileExtn=null;
	            	String documentPath= null;
	            	String documentFormat=null;
	            	try {
	                	 documentPath = ippOperationAttributes.getExtraAttributes().getFilePath();
	                	 documentFormat = ippOperationAttributes.getDocumentFormat();
	                	 if(documentFormat ==null || documentFormat.equalsIgnoreCase(OCTET_STREAM_MIME_TYPE)){//missing or generic format: detect it from the spooled file
							documentFormat = documentUtility.getFormatForDocument(documentPath);
					   }	                	
					   // Renaming happens only for non-URF formats the printer lists; URF files
					   // and formats the printer does not list keep the plain "<jobId>.<part>"
					   // name and processing continues.
					   if (!documentFormat.equalsIgnoreCase(URF_MIME_TYPE) && docFormatSupported.contains(documentFormat)){	                	        	
	                     File oldFile = new File(ippOperationAttributes.getExtraAttributes().getFilePath());
	                     
	                     StringBuilder builderForImageFile = new StringBuilder();
	                     builderForImageFile.append(spoolLocation); 
	                     builderForImageFile.append(GlobalSettings.FILE_PATH_SEPARATOR);
	                     // The new name keeps the part number: job 42, part 2 becomes
	                     // "<spool><sep>42<sep>42.2.pdf".
	                     builderForImageFile.append(jobId);
	                     builderForImageFile.append(GlobalSettings.FILE_PATH_SEPARATOR);
	                     builderForImageFile.append(jobId);
	                     builderForImageFile.append(".");
	                     builderForImageFile.append(partCounter);
	                     builderForImageFile.append(".");
	                     // The extension is the text after the last dot of the document name, e.g.
	                     // "report.final.png" gives "png". It is used only when GlobalSettings
	                     // lists it as an image extension; otherwise the extension mapped from the
	                     // MIME type is used.
	                     String docName= ippOperationAttributes.getExtraAttributes().getDocumentName();
	                     if(docName !=null && !docName.isEmpty()){
	                    	 // A name without a dot splits into one element, so the whole name
	                    	 // becomes the candidate extension.
	                    	 fileExtn = ippOperationAttributes.getExtraAttributes().getDocumentName().split("\\.");	                     		
	                     	}
	                     if(fileExtn !=null && fileExtn.length >0 && GlobalSettings.getImageFileExtensions().contains(fileExtn[fileExtn.length-1])){
	                    	 logger.info("Appending file Extension" +fileExtn[fileExtn.length-1].toString());
	                    	 builderForImageFile.append(fileExtn[fileExtn.length-1].toString());               	 
	                     }else{
	                    	 builderForImageFile.append(GlobalSettings.getFormatForMIME(documentFormat));                   	 
	                     }
	                     String newFileName=builderForImageFile.toString();
	                     File newFile = new File(newFileName);
	                     // If the rename fails the file keeps its original name and the stored
	                     // path is left unchanged; no error is raised.
	                     if (oldFile.renameTo(newFile)) {
	                         // deleteOnExit only registers the old path for removal when the JVM
	                         // exits.
	                         oldFile.deleteOnExit();
	                         // IPPDocument and Part below read the path from here, so it is moved
	                         // to the renamed file only when the rename succeeds.
	                         ippOperationAttributes.getExtraAttributes().setFilePath(newFileName);
	                     }
			            }
					} catch (DocumentException e1) {
						logger.warning("This Document Format is unsupported."+e1.getMessage());	
			            return printJobManager.setJobsStatus(jobUri, jobId, 
		                        IPPStatusCode.CLIENT_DOC_FORMAT_UNSUPPORTED, JobStateReasons.UNSUPPORTED_DOCUMENT_FORMAT.getValue(),
		                        IPPJobState.ABORTED.getJobState(), "");
					}	
	                // Read again because a successful rename has replaced the path.
	                documentPath= ippOperationAttributes.getExtraAttributes().getFilePath();
	                // The format stored here is either the declared one or the one detected from
	                // the file contents.
	                IPPDocument docSpecification = new IPPDocument(documentPath,
	                        ippOperationAttributes.getNaturalLanguage(), documentFormat,
	                        ippOperationAttributes.getExtraAttributes().getCompression()); 
	                // For a non-final document the part is stored as pending-held and the job is
	                // set to pending-held with a submission-interrupted reason, so it waits for
	                // the next send-document.
	                if(!lastDocument){
	                	logger.info("Not last document. Creating a job part for job id " +jobId);
	                	partCounter++;//each spooled file becomes one job part
						Part jobPart = new Part(new Date(), new Date(), ippOperationAttributes.getExtraAttributes().getFilePath(), 
								IPPJobState.PENDING_HELD.getJobState(), docSpecification);
						try {
							logger.info("Updating job part " +jobId);
							printJobManager.addJobPart(jobId, jobPart);
						} catch (InvalidDataException e) {
							logger.warning("Invalid part:"
									+ e.getMessage());
				            return printJobManager.setJobsStatus(jobUri, jobId, 
				                    IPPStatusCode.SUCCESSFUL, JobStateReasons.SUBMISSION_INTERRUPTED.getValue(), 
				                    IPPJobState.ABORTED.getJobState(), "submission Interrupted");
						}
						logger.info("Updating job status " +jobId);
						return printJobManager.setJobsStatus(jobUri, jobId, IPPStatusCode.SUCCESSFUL,
								JobStateReasons.SUBMISSION_INTERRUPTED.getValue(), IPPJobState.PENDING_HELD.getJobState(), "submission Interrupted");
	                }else if(lastDocument){
	                	logger.info("This is last document for job id " +jobId);
	                	partCounter++;
	                	
	                	Part jobPart = new Part(new Date(), new Date(), ippOperationAttributes.getExtraAttributes().getFilePath(), 
	                			IPPJobState.PENDING.getJobState(), docSpecification);
	                	try {
	                		logger.info("Updating job part. job id " +jobId);
							printJobManager.addJobPart(jobId, jobPart);
							IPPJobStatus ippJobStatus = ippCloseJobHandler.closeJobOperation(printerName,
		                            ippOperationAttributes, jobId);
							return ippJobStatus; 
	                		} catch (InvalidDataException e) {
	                			logger.warning("Invalid part:"
	                					+ e.getMessage());
	                			return printJobManager.setJobsStatus(jobUri, jobId, 
	                					IPPStatusCode.SUCCESSFUL, JobStateReasons.SUBMISSION_INTERRUPTED.getValue(), 
	                					IPPJobState.ABORTED.getJobState(), "submission Interrupted");
	                		}
	                }
	            }
	        }else if (data == null || !data.hasRemaining()) {
	        	logger.info("Data is null or empty for job id " +jobId);
	            // A request with no data can only close a job that already has a part, e.g.
	            // last-document true after two stored parts closes the job; with zero parts it
	            // falls through to the abort.
	            if (lastDocument == true && partCounter.intValue() >= 1) {
	            	logger.info("Close job operation. job id " +jobId);
	                return ippCloseJobHandler.closeJobOperation(printerName, ippOperationAttributes, jobId);
	            } else {
	            	// The exception is thrown and caught here only to log; control continues to
	            	// the abort below.
	            	try {
						throw new IPPSendDocumentOperationException();
					} catch (IPPSendDocumentOperationException e) {
						logger.warning("Improper send document request" + e.getMessage());
					}                
	            }
	        }
	        // Also reached when spoolDocument returns false because the job directory could not be
	        // created.
	        logger.warning("Improper send document request");
	        return printJobManager.setJobsStatus(jobUri, jobId, IPPStatusCode.CLIENT_BAD_REQUEST, 
	                JobStateReasons.ABORTED_BY_SYSTEM.getValue(), IPPJobState.ABORTED.getJobState(), "Aborted-by-system");
	    }

	    /**
	     * A request without a format passes; a non-null format fails when the printer's list is
	     * null or lacks it.
	     */
	    private boolean isDocumentFormatValid(String docFormat,List<String> docFormatSupported ) {
	        if(docFormat ==null){
	        	return true;
	        }
	        if (docFormatSupported != null && docFormatSupported.contains(docFormat)) {
	        	return true;
	        }
	        logger.warning("Invalid document format "+ docFormat);
	        return false; 
	    }

	    /**
	     * A null requested compression passes; any other value must appear in the printer's
	     * compression list.
	     */
	    private boolean isCompressionValid(String compression, List<String> compressions) throws EntityNotFoundException {
	        if ((compression != null) && (!compressions.contains(compression))) {
	            return false;
	        }
	        return true;
	    }

	    /**
	     * The check reads the parameter. The parameter is copied into the field
	     * documentNaturalLanguage only on a match.
	     */
	    private boolean isDocumentNaturalLanguageValid(String docFormatNaturalLanguage,
	            List<String> docNaturalLanguage) throws EntityNotFoundException {
	        // A null requested language passes; a non-null one fails when the printer's list is
	        // null or lacks it.
	        if (docFormatNaturalLanguage != null) {
	            if ((docNaturalLanguage != null)
	                    && (docNaturalLanguage.contains(docFormatNaturalLanguage))) {
	                documentNaturalLanguage = docFormatNaturalLanguage;
	                return true;
	            }
	            return false;
	        }
	        return true;
	    }

}
