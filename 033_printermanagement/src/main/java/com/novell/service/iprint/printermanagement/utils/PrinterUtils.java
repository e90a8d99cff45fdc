package com.novell.service.iprint.printermanagement.utils;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.PrinterOperationException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.zip.ZipInputStream;

/**
 * This class handles the installation of CUPS Printers on the local machine and 
 * get printer information such as hostname, ip address etc. 
 */
public class PrinterUtils {
    private static String HOSTADDRESS_LOAD_STRING = "HOSTADDRESS=";
    private static String HOSTNAME_LOAD_STRING = "HOSTNAME=";
    private static String SPACE_DELIMITTER = " ";

    private static Logger logger = Logger.getLogger(PrinterUtils.class.getName());

    /**
     * Parse the Load string and get the host address from it.
     * 
     * @param gatewayLoadString Load string to be parsed
     * @return Hostname or IP Address
     */
    public static String getHostAddress(String gatewayLoadString) {
        String hostAddress = null;
        int startIndex = 0;
        int endIndex = 0;

        // Matching ignores case, but the returned host is upper-cased too. With neither marker
        // present, start and end stay 0 and the result is "". A null input throws
        // NullPointerException.
        gatewayLoadString = gatewayLoadString.toUpperCase();

        // When both markers appear, HOSTADDRESS= wins over HOSTNAME=.
        if (gatewayLoadString.contains(HOSTADDRESS_LOAD_STRING)) {
            startIndex = gatewayLoadString.indexOf(HOSTADDRESS_LOAD_STRING) + HOSTADDRESS_LOAD_STRING.length();
            endIndex = gatewayLoadString.indexOf(SPACE_DELIMITTER, startIndex);
        } else if (gatewayLoadString.contains(HOSTNAME_LOAD_STRING)) {
            startIndex = gatewayLoadString.indexOf(HOSTNAME_LOAD_STRING) + HOSTNAME_LOAD_STRING.length();
            endIndex = gatewayLoadString.indexOf(SPACE_DELIMITTER, startIndex);
        }

        // With no space after the value, the value runs to the end of the string.
        if(endIndex < 0) {
            endIndex = gatewayLoadString.length();
        }
        hostAddress = gatewayLoadString.substring(startIndex, endIndex);
        return hostAddress;
    }

    /**
     * Escape the UTF-8 chars in the driver name to be used by CUPS Utility
     * 
     * @param driverName Driver Name
     * @return Encoded UTF-8 String
     */
    public static String escapeSpecialChar(String driverName) {
        String escString = driverName;

        try {
            // This is form encoding, so a space becomes "+", not "%20". For example, "HP LaserJet
            // 4" becomes "HP+LaserJet+4". If the encoding were rejected, the input would be
            // returned unchanged.
            escString = URLEncoder.encode(escString, "UTF8");
        } catch (UnsupportedEncodingException e) {
        }
        return escString;
    }

    /**
     * Extract the zipped driver file in place
     * 
     * @param filePath Path of the zipped driver
     * @return boolean true is unzip is successful
     * @throws IOException
     */
    static boolean unzipFile(String filePath) throws IOException {
        boolean result = false;

        // The content is written to a sibling ".tmp" file, which is then moved over the zip. The
        // same path then holds the extracted bytes.
        String unzippedFile = filePath + ".tmp";
        try (ZipInputStream zipIs = new ZipInputStream(new BufferedInputStream(new FileInputStream(filePath)));
                FileOutputStream fos = new FileOutputStream(unzippedFile)) {
            // The bytes of every entry are appended, in archive order, to the one output file.
            while (zipIs.getNextEntry() != null) {
                byte[] tmp = new byte[4 * 1024];
                int size = 0;
                while ((size = zipIs.read(tmp)) != -1) {
                    fos.write(tmp, 0, size);
                }
            }
            fos.flush();
        }

        // Both streams are closed by this point, so the temp file is complete and released before
        // the move.
        Path ppdPath = Paths.get(filePath);
        Path unzipPpdPath = Paths.get(unzippedFile);
        // REPLACE_EXISTING is required because the zip still exists at the target path. Without it
        // the move throws FileAlreadyExistsException. Any IOException here propagates to the
        // caller.
        Path  movedPath = Files.move(unzipPpdPath, ppdPath, StandardCopyOption.REPLACE_EXISTING);
        if(movedPath.toFile().exists()) {
            logger.info("Driver extracted successfully.");
            result = true;
        }
        return result;        
    }

    /**
     * Install the driver on the local CUPS server. 
     * 
     * @param printerName Name of the Printer to be installed in the local server.
     * @param driverPath  Full path of the local driver file
     * @throws PrinterOperationException
     */
    static void installCupsPrinter(String printerName, String driverPath) throws PrinterOperationException {
        // Plain concatenation, so the configured lib directory must end with a path separator.
        String CUPS_COMMAND = GlobalSettings.getiPrintmobileLibDirectory() + "config_driver.sh";
        
        // The arguments go straight to the process with no shell. A printer name or path
        // containing spaces therefore stays one argument.
        ArrayList<String> command = new ArrayList<>();
        command.add("sudo");
        command.add(CUPS_COMMAND);
        command.add("-c");
        command.add(printerName);
        command.add("-f");
        command.add(driverPath);
        command.add("-s");

        ProcessBuilder processBuilder = new ProcessBuilder(command);
        processBuilder.redirectErrorStream(true);
        // inheritIO sends all three streams to this JVM's console. Nothing is piped, so waitFor
        // cannot stall on an unread output buffer.
        processBuilder.inheritIO();
        try {
            Process process = processBuilder.start();
            // This blocks with no timeout until the script exits.
            int errCode = process.waitFor();
            // Any nonzero exit is treated as failure. The code itself is not included in the
            // message.
            if(errCode != 0) {
                throw new PrinterOperationException("Unable to install CUPS Printer: " + printerName);
            }
            logger.info("Successfully installed the Driver" + printerName);
        } catch (InterruptedException exception) {
            throw new PrinterOperationException("Unable to install CUPS Printer: " + printerName + ", Exception: " + exception.getMessage());
        } catch(IOException exception) {
            throw new PrinterOperationException("Unable to install CUPS Printer: " + printerName + ", Exception: " + exception.getMessage());
        }
    }

    /**
     * Uninstall the driver on the local CUPS server. 
     * 
     * @param printerName Name of the Printer to be uninstalled from the local server.
     * @throws PrinterOperationException
     */
    static void uninstallCupsPrinter(String printerName) throws PrinterOperationException {
        // Same script as installation, called with -r instead of -c/-f.
        String CUPS_COMMAND = GlobalSettings.getiPrintmobileLibDirectory() + "config_driver.sh";

        ArrayList<String> command = new ArrayList<>();
        command.add("sudo");
        command.add(CUPS_COMMAND);
        command.add("-r");
        command.add(printerName);
        command.add("-s");
        
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        processBuilder.redirectErrorStream(true);
        //print stuff to console (e.g. setenv error)
        processBuilder.inheritIO();
        try {
            Process process = processBuilder.start();
            int errCode = process.waitFor();
            if(errCode != 0) {
                throw new PrinterOperationException("Unable to un-install CUPS Printer: " + printerName);
            }
            logger.info("Successfully installed the Driver" + printerName);
        } catch (InterruptedException exception) {
            throw new PrinterOperationException("Unable to un-install CUPS Printer: " + printerName + ", Exception: " + exception.getMessage());
        } catch(IOException exception) {
            throw new PrinterOperationException("Unable to un-install CUPS Printer: " + printerName + ", Exception: " + exception.getMessage());
        }
    }

}
