package com.novell.service.iprint.rendering.urf;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.commons.utils.rendering.UrfFileHeader;
import com.novell.service.iprint.commons.utils.rendering.UrfPageHeader;
import com.novell.service.iprint.components.bean.email.JobPart;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.rendering.Converter;
import com.novell.service.iprint.rendering.exceptions.ConverterException;
import com.novell.service.iprint.rendering.exceptions.ConverterInitException;
import com.novell.service.iprint.rendering.pdf.PDFGenerator;
import com.novell.service.iprint.rendering.pdf.PDFGeneratorImp;
import com.novell.service.iprint.services.ActionReceiverService;
import com.novell.service.iprint.services.EmailJobManagementService;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.annotation.PreDestroy;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferDouble;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converts URF raster jobs to PDF asynchronously, with one monitor task per job on a fixed-size
 * pool.
 */
@Component("urfConverter")
public class URFConverter implements Converter {
    /**
     * Both settings are read once at class load, so later changes take effect only after a
     * restart.
     */
    private static final int DEFAULT_CONVERSION_THREAD_COUNT = GlobalSettings
            .getPdfConversionThreadCount();

    private static final int DEFAULT_CONVERSION_WAIT_TIME = GlobalSettings
            .getConversionWaitTime();

    private static Logger logger = Logger.getLogger(URFConverter.class
            .getName());

    private static final int URF_FILE_HEADER_OCTET_SIZE = 12;

    private static final int URF_PAGE_HEADER_OCTET_SIZE = 32;

    // 0xFF value represents white pixel in URF file, except in CMYK (colour space 6), where
    // white is no ink, 0x00
    private static final byte WHITE_PIXEL_BYTE = (byte) 0xFF;

    // 0x80 packbit code instructs to fill the rest of the line
    // with white pixel bytes
    private static final byte BLANK_PACKBIT_CODE_BYTE = (byte) 0x80;

    // CMYK pages: the JDK ships no CMYK profile (ColorSpace.getInstance takes only the CS_
    // spaces), so their samples are read with the device conversion of the PDF reference,
    // red = 1 - min(1, cyan + black), and likewise green and blue.
    private static final ColorSpace CMYK_COLOR_SPACE = new ColorSpace(ColorSpace.TYPE_CMYK, 4) {
        private final ColorSpace sRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);

        @Override
        public float[] toRGB(float[] cmyk) {
            return new float[] { 1 - Math.min(1, cmyk[0] + cmyk[3]),
                    1 - Math.min(1, cmyk[1] + cmyk[3]), 1 - Math.min(1, cmyk[2] + cmyk[3]) };
        }

        @Override
        public float[] fromRGB(float[] rgb) {
            float black = 1 - Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
            return new float[] { 1 - rgb[0] - black, 1 - rgb[1] - black, 1 - rgb[2] - black, black };
        }

        @Override
        public float[] toCIEXYZ(float[] cmyk) {
            return sRGB.toCIEXYZ(toRGB(cmyk));
        }

        @Override
        public float[] fromCIEXYZ(float[] xyz) {
            return fromRGB(sRGB.fromCIEXYZ(xyz));
        }
    };

    @Autowired
    private EmailJobManagementService emailJobManager;

    private ExecutorService executor;

    public URFConverter() throws ConverterInitException {
        super();
        init();
    }

    /**
     * Raster to pixels converter, used for five or more bytes per pixel
     *
     * @param data
     *            raster bytes
     * @return pixels array
     * @throws IOException
     */
    private static double[] raster2DoublePixels(byte data[])
        throws IOException {

        /**
         * each pixel consists of 16-bit samples of two bytes each, one per
         * colour component. Hence, total number of samples would be equal to
         * data.length / 2
         */
        double pixels[] = new double[data.length / 2];

        int pixelIndex = 0;
        byte pixelInBytes[] = new byte[2];

        try (ByteArrayInputStream byteArrayStream = new ByteArrayInputStream(data)) {
            while (byteArrayStream.read(pixelInBytes) != -1) {
                int pixelInDWORD = 0;
                for (byte bytePixel : pixelInBytes) {
                    pixelInDWORD <<= 8;
                    pixelInDWORD |= (bytePixel & 0xFF);
                }
                pixels[pixelIndex++] = pixelInDWORD / 65535.0;
            }
        }

        return pixels;
    }

    /**
     * Builds an image whose data buffer type matches how convertUrf2Pdf fills it: int up to 4
     * bytes per pixel, double for 6 and 8.
     */
    private static BufferedImage getBufferedImageInstance(Integer bytesPerPixel,
        Integer width, Integer height) throws IOException {
        BufferedImage image = null;
        ColorModel colorModel = null;

        // The switch unboxes the Integer, so a null size throws NullPointerException.
        switch (bytesPerPixel) {
        // 8-bit planes
        // DirectColorModel
        case 1:
            // All three masks cover the same 8 bits, so a single sample value feeds red, green and
            // blue alike.
            colorModel = new DirectColorModel(
                    ColorSpace.getInstance(ColorSpace.CS_sRGB), 32, 0xFF, // bit
                                                                          // mask
                                                                          // for
                                                                          // the
                                                                          // red
                                                                          // band
                    0xFF, // bit mask for the green band
                    0xFF, // bit mask for the blue band
                    0x0, // bit mask for the alpha band
                    false, DataBuffer.TYPE_INT);
            image = new BufferedImage(colorModel,
                    colorModel.createCompatibleWritableRaster(width, height),
                    colorModel.isAlphaPremultiplied(), null);
            break;
        // 16-bit planes
        // DirectColorModel
        case 2:
            // As in the 8-bit case, one 16-bit sample feeds all three bands.
            colorModel = new DirectColorModel(
                    ColorSpace.getInstance(ColorSpace.CS_sRGB), 32, 0xFFFF, // bit
                                                                            // mask
                                                                            // for
                                                                            // the
                                                                            // red
                                                                            // band
                    0xFFFF, // bit mask for the green band
                    0xFFFF, // bit mask for the blue band
                    0x0, // bit mask for the alpha band
                    false, DataBuffer.TYPE_INT);
            image = new BufferedImage(colorModel,
                    colorModel.createCompatibleWritableRaster(width, height),
                    colorModel.isAlphaPremultiplied(), null);
            break;
        // 32-bit planes
        // ComponentColorModel
        case 4:
            // One 8-bit sample per int, as convertUrf2Pdf fills it for 4 bytes per pixel.
            colorModel = new ComponentColorModel(
                    CMYK_COLOR_SPACE, new int[] { 8, 8, 8, 8 }, false,
                    false, Transparency.OPAQUE, DataBuffer.TYPE_INT);
            image = new BufferedImage(colorModel,
                    colorModel.createCompatibleWritableRaster(width, height),
                    colorModel.isAlphaPremultiplied(), null);
            break;
        // 48-bit planes
        // ComponentColorModel
        case 6:
            colorModel = new ComponentColorModel(
                    ColorSpace.getInstance(ColorSpace.CS_sRGB), null, false,
                    false, Transparency.OPAQUE, DataBuffer.TYPE_DOUBLE);
            image = new BufferedImage(colorModel,
                    colorModel.createCompatibleWritableRaster(width, height),
                    colorModel.isAlphaPremultiplied(), null);
            break;
        // 64-bit planes
        // ComponentColorModel
        case 8:
            colorModel = new ComponentColorModel(
                    CMYK_COLOR_SPACE, null, false,
                    false, Transparency.OPAQUE, DataBuffer.TYPE_DOUBLE);
            image = new BufferedImage(colorModel,
                    colorModel.createCompatibleWritableRaster(width, height),
                    colorModel.isAlphaPremultiplied(), null);
            break;
        default:
            // Unlisted sizes, such as 3 bytes per pixel, get a packed RGB image. Each joined int
            // maps directly to it: bytes FF 00 80 become 0xFF0080.
            image = new BufferedImage(width, height,
                    BufferedImage.TYPE_INT_RGB);
            break;
        }
        return image;
    }

    private void init() throws ConverterInitException {
        // The constructor calls this, so the pool exists before Spring injects emailJobManager.
        // That field is read only by the monitor task, which runs after convert is called.
        executor = Executors.newFixedThreadPool(DEFAULT_CONVERSION_THREAD_COUNT);
    }

    @Override
    public void convert(JobPart job) {
        logger.info("Job Id: " + job.getFullJobPartId());
        // Returns at once; the result arrives only through the job state and
        // localRendererConversionDone.
        executor.execute(new URFConversionRunnableMonitor(job));
    }

    @Override
    public void convert2pdf(JobPart job) throws UnsupportedOperationException {
        return;
    }

    private void _convert(JobPart job) throws ConverterException {
        String inputJobPath = job.getJobURI();
        // The output is the input file name plus ".pdf" in the spool area, e.g. ".../abc.urf"
        // becomes JOB_SPOOL_AREA + "abc.urf.pdf". With no separator the whole URI is used.
        String fileName = inputJobPath.substring(inputJobPath
                .lastIndexOf(GlobalSettings.FILE_PATH_SEPARATOR) + 1);
        String outputJobPath = ActionReceiverService.JOB_SPOOL_AREA + fileName
                + ".pdf";
        try {
            convertUrf2Pdf(inputJobPath, outputJobPath);

            // Set only after savePDF returns, so a failed conversion never points the job at an
            // output file.
            job.setConvertedJobURI(outputJobPath);
            job.setState(JobState.CONVERTED_TO_PDF);
            // Output is marked as colour regardless of the source's bits per pixel.
            job.getPrintingOptions().setColor(true);
        } catch (IOException e) {
            throw new ConverterException(e);
        }
    }

    private void convertUrf2Pdf(String srcFileUri, String desFileUri)
        throws IOException {
        InputStream in = null;

        try {
            Path filePath = Paths.get(srcFileUri);

            PDFGenerator pdfDocument = new PDFGeneratorImp();
            in = Files.newInputStream(filePath, StandardOpenOption.READ);
            DataInputStream rasterBytes = new DataInputStream(in);

            byte[] urfFileHeaderBytes = new byte[URF_FILE_HEADER_OCTET_SIZE];

            if (rasterBytes.read(urfFileHeaderBytes) == -1) {
                logger.warning(
                        "Unable to read the URF file header. Invalid or corrupted URF file.");
                throw new IOException(
                        "Unable to read the URF file header. Invalid or corrupted URF file.");
            }

            UrfFileHeader urfFileHeader = new UrfFileHeader(urfFileHeaderBytes);

            if (!urfFileHeader.isValidUrfFile()) {
                logger.warning("Invalid or corrupted URF file.");
                throw new IOException("Invalid or corrupted URF file.");
            }

            int noOfPages = urfFileHeader.getPages();

            // always produce at least one page
            if (noOfPages < 1) {
                noOfPages = 1;
            }

            pdfDocument.setPageCount(noOfPages);

            // Pages are read back to back; each starts with a 32-byte page header followed by its
            // line records.
            for (int pageCount = 0; pageCount < noOfPages; pageCount++) {
                byte[] urfPageHeaderBytes = null;
                byte[] decodedLineBytes = null;
                UrfPageHeader urfPageHeader = null;

                urfPageHeaderBytes = new byte[URF_PAGE_HEADER_OCTET_SIZE];

                if (rasterBytes.read(urfPageHeaderBytes) == -1) {
                    logger.warning(
                            "Unable to read the URF page header. Invalid or corrupted URF file.");
                    throw new IOException(
                            "Unable to read the URF page header. Invalid or corrupted URF file.");
                }

                urfPageHeader = new UrfPageHeader(urfPageHeaderBytes);

                if (!urfPageHeader.isValidPageHeader()) {
                    logger.warning(
                            "Invalid or corrupted URF file. Invalid Bits per pixel value in Page header.");
                    throw new IOException(
                            "Invalid or corrupted URF file. Invalid Bits per pixel value in Page header.");
                }

                int linesCount = 0, lineRepeatCount = 0, cursorPosition = 0;
                int pixelSize = urfPageHeader.getBitsPerPixel() / Byte.SIZE;
                int arrayLength = 0;

                // The line buffer holds width × pixelSize bytes and the image arrays hold width ×
                // height pixels, all int-indexed. These checks keep both sizes within
                // Integer.MAX_VALUE; for example, 5100 × 6600 = 33,660,000 pixels passes.
                if (urfPageHeader.getWidth() <= 0 || urfPageHeader.getHeight() <= 0
                        || (long) urfPageHeader.getWidth() * urfPageHeader.getHeight() > Integer.MAX_VALUE
                        || (long) urfPageHeader.getWidth() * pixelSize > Integer.MAX_VALUE) {
                    logger.warning(
                            "Invalid or corrupted URF file. Invalid page dimensions in Page header.");
                    throw new IOException(
                            "Invalid or corrupted URF file. Invalid page dimensions in Page header.");
                }
                byte lineRepeatByte = 0x00, packbitCodeByte = 0x00;

                BufferedImage decodedBitmapImage = getBufferedImageInstance(
                        pixelSize, urfPageHeader.getWidth(), urfPageHeader.getHeight());

                // For up to 4 bytes per pixel an int array is used for data
                // buffer access, for more bytes per pixel a double array.
                int[] imageDataIntArray = null;
                double[] imageDataDoubleArray = null;

                // The cast relies on getBufferedImageInstance giving an int buffer below 5 bytes
                // per pixel and a double buffer otherwise. A new pixel size must keep both in
                // step.
                if (pixelSize < 5) {
                    DataBufferInt dataBuffer = (DataBufferInt) decodedBitmapImage
                            .getRaster().getDataBuffer();
                    imageDataIntArray = dataBuffer.getData();
                } else {
                    DataBufferDouble dataBuffer = (DataBufferDouble) decodedBitmapImage
                            .getRaster().getDataBuffer();
                    imageDataDoubleArray = dataBuffer.getData();
                }

                // Each line record is one repeat byte followed by packbit codes until exactly one
                // line (width × pixelSize bytes) is decoded. The page ends when height lines are
                // filled or no bytes are available, so any unfilled rows keep the raster's initial
                // values.
                do {
                    // readByte throws EOFException on a truncated file, which reaches the job as a
                    // ConverterException through _convert.
                    lineRepeatByte = rasterBytes.readByte();
                    // On each line there can be a repeat code 0-255 of the line
                    // which follows the line information. Example:
                    // if repeat code = 0, then it means no 0 repetition so the
                    // line can be written one time directly.
                    // And repeat code 255 means the same line to be repeated
                    // 256 times (255 + 1 = 256).
                    lineRepeatCount = (lineRepeatByte & 0xFF) + 1;

                    cursorPosition = 0;

                    decodedLineBytes = new byte[urfPageHeader.getWidth()
                            * pixelSize];

                    do {
                        packbitCodeByte = rasterBytes.readByte();

                        // generating the decoded pixels based on the code found
                        // on each line
                        if (packbitCodeByte == BLANK_PACKBIT_CODE_BYTE) {
                            // fill the remaining rest of the line with white
                            int lineWidth = (urfPageHeader.getWidth()
                                    * pixelSize) - cursorPosition;
                            for (int fillIndex = 0; fillIndex < lineWidth; fillIndex++) {
                                decodedLineBytes[cursorPosition++] = urfPageHeader.getColorSpace() == 6
                                        ? 0 : WHITE_PIXEL_BYTE;
                            }
                            cursorPosition = urfPageHeader.getWidth()
                                    * pixelSize;
                        } else if (packbitCodeByte >= 0x00
                                && packbitCodeByte <= 0x7F) {
                            // repetition symbol eight-bit signed integer between
                            // 0 and 127
                            // instructs that the next pixel value occurs repeat
                            // code count + 1 times

                            int count = (int) packbitCodeByte + 1;
                            byte[] pixelBytes = new byte[pixelSize];

                            // Rejects a run longer than the space left on the line. Example: code
                            // 0x02 with 3 bytes per pixel writes 3 copies of one pixel, 9 bytes.
                            if (count * pixelSize > decodedLineBytes.length - cursorPosition) {
                                throw new IOException(
                                        "Exception occured while processing the URF file. Invalid or corrupted URF file.");
                            }

                            if (rasterBytes.read(pixelBytes) == -1) {
                                throw new IOException(
                                        "Exception occured while processing the URF file. Invalid or corrupted URF file.");
                            }

                            for (int repeatIndex = 0; repeatIndex < count; repeatIndex++) {
                                for (int byteIndex = 0; byteIndex < pixelSize;
                                     byteIndex++) {
                                    decodedLineBytes[cursorPosition++] = pixelBytes[byteIndex];
                                }
                            }
                        } else if (packbitCodeByte > -128
                                && packbitCodeByte < 0) {
                            // repetition symbol eight-bit signed integer
                            // between -1 and -127
                            // instructs that 1 - code literal pixel values
                            // follow it

                            int count = (1 - packbitCodeByte) * pixelSize;

                            // Checked before reading, so a literal run never writes past the line
                            // buffer. Example: code -3 with 3 bytes per pixel needs (1 - (-3)) × 3
                            // = 12 bytes. Code 0x80 is -128 as a signed byte and is handled by the
                            // first branch, so it never reaches this one.
                            if (count > decodedLineBytes.length - cursorPosition) {
                                throw new IOException(
                                        "Exception occured while processing the URF file. Invalid or corrupted URF file.");
                            }

                            byte[] pixelBytes = new byte[count];

                            if (rasterBytes.read(pixelBytes) == -1) {
                                throw new IOException(
                                        "Exception occured while processing the URF file. Invalid or corrupted URF file.");
                            }
                            for (byte pixelByte : pixelBytes) {
                                decodedLineBytes[cursorPosition++] = pixelByte;
                            }
                        }
                        // loop condition to decode the entire line data to the
                        // complete width of the paper.
                    } while (cursorPosition < (urfPageHeader.getWidth()
                            * pixelSize));
                    // copy the repeated number of lines to the pixel array all
                    // at once
                    for (int copyIndex = 0; copyIndex < lineRepeatCount
                            && linesCount < urfPageHeader.getHeight();
                         copyIndex++) {
                        // check the pixel format of the image data
                        // and generated the image data based on the format.
                        if (pixelSize < 5) {
                            // less than 5 bytes per pixel, can use int type
                            // conversion; the CMYK image of 4 bytes per pixel
                            // takes one int per sample.
                            int[] decodedRasterPixels = raster2IntPixels(
                                    decodedLineBytes, pixelSize == 4 ? 1 : pixelSize);
                            // Rows are appended in order, with arrayLength advancing by one line's
                            // ints (width, or width × 4 for CMYK) for each copied line. The height
                            // bound on the loop keeps arrayLength within the image's ints, so
                            // surplus repeats on the last line are dropped.
                            System.arraycopy(decodedRasterPixels, 0,
                                    imageDataIntArray, arrayLength,
                                    decodedRasterPixels.length);
                            arrayLength += decodedRasterPixels.length;
                        } else {
                            // 5 or more bytes per pixel, need to use Double
                            // type conversion.
                            double[] decodedRasterPixels = raster2DoublePixels(
                                    decodedLineBytes);
                            System.arraycopy(decodedRasterPixels, 0,
                                    imageDataDoubleArray, arrayLength,
                                    decodedRasterPixels.length);
                            arrayLength += decodedRasterPixels.length;
                        }
                        linesCount++;
                    }
                    decodedLineBytes = null;
                } while (linesCount < urfPageHeader.getHeight()
                        && rasterBytes.available() > 0);

                // Flush the content of the image.
                decodedBitmapImage.getGraphics().dispose();
                pdfDocument.setPageContent(pageCount, urfPageHeader,
                        decodedBitmapImage);
            }
            pdfDocument.savePDF(desFileUri);
        } finally {
            // Closing in also releases the DataInputStream wrapped around it.
            Utils.closeIOStream(in);
        }
    }

    @PreDestroy
    public void terminate() {
        logger.info("URF Converter terminate method called:"
                + Thread.currentThread().getId());
        // Shutdown lets queued conversions finish, but waiting is capped at one minute; unfinished
        // tasks are then left running.
        executor.shutdown();
        try {
            executor.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            logger.warning(
                    "Exception thrown while gracefully shutting down URFConverter executor." +
                            e.getMessage());
        }
    }

    public boolean verifyConversion(JobPart job) {
        boolean conversionSucceed = false;

        if (job.getConvertedJobURI() != null) {
            File convertedFile = new File(job.getConvertedJobURI());
            // Success means only that a non-empty file exists at the converted URI; its content is
            // not checked.
            if (convertedFile.exists() && convertedFile.length() != 0) {
                conversionSucceed = true;
            }
        }

        return conversionSucceed;
    }

    /**
     * Joins each group of bytesPerPixel bytes big-endian into one int; for example, {0x12, 0x34}
     * gives 0x1234. data.length must be a multiple of bytesPerPixel, or a short final group would
     * write past the pixels array.
     */
    private int[] raster2IntPixels(byte data[], int bytesPerPixel)
        throws IOException {

        /**
         * each pixels would be consists of two or more bytes depending upon the
         * bytesPerPixel value. Hence, total number of pixels would be equal to
         * data.length / bytesPerPixel
         */
        int pixels[] = new int[data.length / bytesPerPixel];

        int pixelIndex = 0;
        byte pixelInBytes[] = new byte[bytesPerPixel];

        try (ByteArrayInputStream byteArrayStream = new ByteArrayInputStream(data)) {
            while (byteArrayStream.read(pixelInBytes) != -1) {
                int pixelInDWORD = 0;
                for (byte bytePixel : pixelInBytes) {
                    pixelInDWORD <<= 8;
                    pixelInDWORD |= (bytePixel & 0xFF);
                }
                pixels[pixelIndex++] = pixelInDWORD;
            }
        }
        return pixels;
    }

    private class URFConversionRunnableMonitor implements Runnable {

        private JobPart job;

        public URFConversionRunnableMonitor(JobPart job) {
            this.job = job;
        }

        @Override
        public void run() {

            // Conversion runs on its own thread so this task can time it out and interrupt it. The
            // pool thread stays occupied for the whole wait.
            Thread cThread = new Thread(new URFConverterRunnable(job));
            cThread.start();

            // Each loop pass takes about one second (a 1000 ms join or sleep). The budget is
            // therefore roughly twice the configured wait time in seconds plus the initial pause;
            // for example, 30 gives about 61 s.
            int waitTime = DEFAULT_CONVERSION_WAIT_TIME * 2;

            boolean conversionDone = false;

            try {
                // Run conversion at least 1 sec
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            while (waitTime > 0) {
                try {
                    // A thread that finished without output is polled again each second until the
                    // budget runs out, in case the file appears late.
                    if (!cThread.isAlive()) {
                        conversionDone = verifyConversion(job);
                        if (conversionDone) {
                            job.setState(JobState.CONVERTED_TO_PDF);
                            // set new format for the job that will be
                            // processed / printed
                            job.setFormat("pdf");
                            break;
                        }
                        logger.fine("Waiting, conversion thread returned without error but converted data still not available, "
                                + "Job ID: " + job.getFullJobPartId() + ",user: " + job.getUserId());
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                        }
                    } else {
                        cThread.join(1000);
                    }
                    waitTime--;
                } catch (InterruptedException e) {
                }
            }

            if (cThread.isAlive()) {
                // conversion still running after the wait time, interrupt it
                logger.warning("interrupting conversion thread");
                cThread.interrupt();
                try {
                    // No timeout, so this blocks until the conversion thread returns.
                    cThread.join();
                } catch (InterruptedException e) {
                    logger.warning("Caught interrupted exception "
                            + e.toString());
                }
                logger.warning("Conversion thread timed out, "
                        + "Job ID: " + job.getFullJobPartId() + ",user: "
                        + job.getUserId());
                job.setState(JobState.CONVERSION_FAILED);
            }

            logger.info("conversion thread isAlive(): " + cThread.isAlive());

            // Covers a thread that ended after the last poll: output found now still counts as
            // converted, while a recorded failure is never overwritten.
            if (job.getState() != JobState.CONVERSION_FAILED
                    && job.getState() != JobState.CONVERTED_TO_PDF
                    && verifyConversion(job)) {
                job.setState(JobState.CONVERTED_TO_PDF);
                // set new format for the job that will be processed / printed
                job.setFormat("pdf");
            }

            try {
                // Saved and reported in every outcome, failure included. If save throws
                // InvalidDataException, the notification is skipped.
                DataStoreFactory.getDataStore().save(job);
                emailJobManager.localRendererConversionDone(job);
            } catch (InvalidDataException e) {
                logger.warning(e.getMessage());
            }
        }

    }

    private class URFConverterRunnable implements Runnable {
        private JobPart job;

        public URFConverterRunnable(JobPart job) {
            this.job = job;
        }

        @Override
        public void run() {
            // Only a ConverterException marks the job failed here. A runtime exception ends the
            // thread with the state unchanged, and the monitor then decides from verifyConversion
            // alone.
            try {
                _convert(job);
            } catch (ConverterException e) {
                logger.log(Level.WARNING, "Conversion Failure", e);
                logger.warning(
                        "Conversion failed, " + "Job Part ID: " + job.getFullJobPartId()
                                + ",user: "
                                + job.getUserId());
                job.setState(JobState.CONVERSION_FAILED);
            }
        }
    }

}
