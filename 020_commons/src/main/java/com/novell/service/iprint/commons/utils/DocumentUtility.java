/*
 * Detects a file's MIME type with Apache Tika and falls back to its own URF header check when Tika
 * reports only a generic type. getFormatForDocument calls isURFFile, which reads the first 12
 * bytes and gives them to UrfFileHeader for validation. The class also checks whether an auditing
 * format name or a compression keyword is recognized, and deletes a file by path, logging the
 * outcome.
 */
package com.novell.service.iprint.commons.utils;

import com.novell.service.iprint.commons.enums.SupportedAuditingFormat;
import com.novell.service.iprint.commons.utils.exceptions.DocumentException;
import com.novell.service.iprint.commons.utils.rendering.UrfFileHeader;
import com.novell.service.iprint.ipplib.attribute.keywords.Compression;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.logging.Logger;

import org.apache.tika.Tika;
import org.springframework.stereotype.Component;

@Component("documentUtility")
public class DocumentUtility {
   
    
    static Logger logger = Logger.getLogger(DocumentUtility.class.getName());
    
    private final int URF_FILE_HEADER_OCTET_SIZE = 12;
    private final String OCTET_STREAM_MIME_TYPE = "application/octet-stream";
    private final String UNKNOWN_MIME_TYPE = "content/unknown";
    private final String URF_MIME_TYPE = "image/urf";

  

    /**
     * The Tika result is replaced with image/urf only when Tika returned octet-stream or
     * content/unknown and the header check passes; a raster file Tika labels
     * application/octet-stream comes back as image/urf. An IOException is rethrown as a
     * DocumentException with no message or cause attached.
     */
    public String getFormatForDocument(String fileName) throws DocumentException {

          
        String format = null;
        
        try {
            File file = new File(fileName);
            Tika detector = new Tika();

            format = detector.detect(file);

            if (format != null && (format.contains(OCTET_STREAM_MIME_TYPE) || format.contains(UNKNOWN_MIME_TYPE)) && isURFFile(fileName)) {
                format = URF_MIME_TYPE;
            }
        } catch (IOException e) {
            throw new DocumentException();
        }

        return format;
    }

    /**
     * Read errors return false instead of propagating. A single read can fill fewer than 12 bytes
     * for a short file, and the unfilled bytes stay zero when handed to UrfFileHeader; an empty
     * file makes read return -1 and the result false.
     */
    public boolean isURFFile(String fileName){

        Path filePath = Paths.get(fileName);
        
        try (InputStream in = Files.newInputStream(filePath, StandardOpenOption.READ)){
            DataInputStream rasterBytes = new DataInputStream(in);
            byte[] urfFileHeaderBytes = new byte[URF_FILE_HEADER_OCTET_SIZE];
            if (rasterBytes.read(urfFileHeaderBytes) != -1) {
                
                UrfFileHeader urfFileHeader = new UrfFileHeader(urfFileHeaderBytes);
               
                if (urfFileHeader.isValidUrfFile()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            logger.warning("Exception in urf file " +e.getMessage());
            return false;
        }

    }
    
    /**
     * Checks whether the file type is one of the supported auditing formats.
     */
    public boolean validateSupportedFileFormat(String fileType) throws IOException, InterruptedException {
    
        // Any name that getFormatByName maps to a value other than NOT_SUPPORTED counts as
        // supported.
        if(SupportedAuditingFormat.NOT_SUPPORTED != SupportedAuditingFormat.getFormatByName(fileType)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Checks whether the compression value is a known ipplib compression keyword.
     */
    public boolean validateSupportedCompressionFormat(String partCompression) {
        // Anything except the UNKNOWN keyword value, compared ignoring case, is accepted; a null
        // argument also returns true, because equalsIgnoreCase(null) is false.
        if(!Compression.UNKNOWN.getValue().equalsIgnoreCase(partCompression)) {
            return true;
        }

        return false;
    }
    
    /**
     * File.delete returns false instead of throwing when the file is missing or cannot be removed,
     * so a failure is only logged at info level and the caller is never told.
     */
    public void deleteFile(String fileName) {
        File file = new File(fileName);
        
        if(file.delete()) {
           logger.info("decompressed file deleted succesfully");
        }
        else {
            logger.info("file deletion failed");
        }
    }
}
