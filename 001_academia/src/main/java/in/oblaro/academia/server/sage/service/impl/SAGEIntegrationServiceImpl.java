package in.oblaro.academia.server.sage.service.impl;

import com.opencsv.CSVWriter;

import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.sage.dao.SAGEIntegrationDAO;
import in.oblaro.academia.server.sage.dto.SAGEInvoiceDetail;
import in.oblaro.academia.server.sage.dto.SAGEReceiptDetail;
import in.oblaro.academia.server.sage.dto.SAGEStudentDetail;
import in.oblaro.academia.server.sage.job.SAGEIntegrationProperties;
import in.oblaro.academia.server.sage.service.SAGEIntegrationService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.PushFilesOnSFTP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exports students, invoices, credit notes, their cancellations, and receipts into CSV files. It
 * zips them and can push the ZIP over SFTP.
 */
@Component("sageintegrationService")
public class SAGEIntegrationServiceImpl implements SAGEIntegrationService {

    @Autowired
    SAGEIntegrationDAO sageintegrationDAO;

    @Autowired
    SAGEIntegrationProperties sageIntegrationProperties;

    @Autowired
    private KeyValueDetailsService keyValueDetailsService;

    private static final Logger SAGE_LOGGER = LogManager.getLogger("SAGEIntegrationLogger");

    /**
     * Writes seven CSV files when integration is active, then zips them and pushes them if SFTP is
     * active. An empty result still produces an empty CSV file, which is zipped like the others.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void generateSAGECSVFile(String jobName) {
        SAGE_LOGGER.info("CHECKING SAGE-INTEGRATION ACTIVE");
        // Use in files name
        String fileGenerateAt = DateUtil.formatDateToStringyyyyMMddHHmmSSsss(new Date());

        List<String> csvfilesToZip = new ArrayList<>();
        List<String> filesToSFTP = new ArrayList<>();

        String csvFileName = "";
        String zipFileName = "Academia_Sage_Integration_" + fileGenerateAt + ".zip";
        if (sageIntegrationProperties.getIsActive().equalsIgnoreCase("yes")) {
            // Find Last Run Time from KeyValueDetails by JobName
            KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
            Date jobLastRunTimestamp = new Date();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                // With no stored run time for this job, the cutoff falls back to the year 1000, so
                // every record is exported. The literal always parses, so the catch is not reached
                // in practice.
                jobLastRunTimestamp = sdf.parse("01-01-1000");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (keyValueDetails != null) {
                Long jobTime = keyValueDetails.getTimeValue();
                // A stored run time replaces that fallback, and only records after it are fetched.
                // This method runs in a read-only transaction and never writes the run time back.
                jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
            }
            // Fetch All Active Student For SAGE Integration
            SAGE_LOGGER.info("SAGE-INTEGRATION ACTIVE");
            csvFileName = "Student_" + fileGenerateAt + ".csv";
            List<SAGEStudentDetail> sageStudents = sageintegrationDAO.fetchSAGEStudentDetails(jobLastRunTimestamp);
            SAGE_LOGGER.info("THIS sageStudents PROCEDURE RETURN " + sageStudents.size() + " RECORDS WRITING IN " + sageIntegrationProperties.getGenerateAt() + csvFileName);
            writeStudentsCSV(csvFileName, sageStudents);
            // The generateAt value is joined to file names by plain string concatenation here, but
            // by Paths.resolve inside the writers. Both name the same file only if generateAt ends
            // with a path separator, for example "/data/sage/" + "Student_x.csv".
            csvfilesToZip.add(sageIntegrationProperties.getGenerateAt() + csvFileName);
            // Fetch Invoice Details For SAGE Integration
            csvFileName = "Invoices_" + fileGenerateAt + ".csv";
            // BILL_RECEIVABLE selects invoices and BILL_PAYABLE selects credit notes.
            // NOT_CANCEL_INVOICE_CREDITNOTE keeps only records that are not cancelled.
            List<SAGEInvoiceDetail> sageInvoices = sageintegrationDAO.fetchSAGEInvoiceDetails(jobLastRunTimestamp, "BILL_RECEIVABLE", "CANCELLED", "NOT_CANCEL_INVOICE_CREDITNOTE");
            SAGE_LOGGER.info("THIS PROCEDURE sageInvoices RETURN " + sageInvoices.size() + " RECORDS WRITING IN " + sageIntegrationProperties.getGenerateAt() + csvFileName);
            writeInvoiceCSV(csvFileName, sageInvoices, "");
            csvfilesToZip.add(sageIntegrationProperties.getGenerateAt() + csvFileName);
            // Fetch Credit Not Details For SAGE Integration
            csvFileName = "credit_notes_" + fileGenerateAt + ".csv";
            List<SAGEInvoiceDetail> creditNote = sageintegrationDAO.fetchSAGEInvoiceDetails(jobLastRunTimestamp, "BILL_PAYABLE", "CANCELLED", "NOT_CANCEL_INVOICE_CREDITNOTE");
            SAGE_LOGGER.info("THIS PROCEDURE sageCreditNotes RETURN " + creditNote.size() + " RECORDS WRITING IN " + sageIntegrationProperties.getGenerateAt() + csvFileName);
            writeInvoiceCSV(csvFileName, creditNote, "");
            csvfilesToZip.add(sageIntegrationProperties.getGenerateAt() + csvFileName);
            // Fetch Cancel Invoice Details For SAGE Integration
            csvFileName = "Invoices_cancellation_" + fileGenerateAt + ".csv";
            // CANCEL_INVOICE_CREDITNOTE selects the cancelled side. The "CANCEL" status makes the
            // writer add the cancellation columns.
            List<SAGEInvoiceDetail> sageCanceledInvoices = sageintegrationDAO.fetchSAGEInvoiceDetails(jobLastRunTimestamp, "BILL_RECEIVABLE", "CANCELLED", "CANCEL_INVOICE_CREDITNOTE");
            SAGE_LOGGER.info("THIS PROCEDURE sageCancelInvoices RETURN " + sageCanceledInvoices.size() + " RECORDS WRITING IN " + sageIntegrationProperties.getGenerateAt() + csvFileName);
            writeInvoiceCSV(csvFileName, sageCanceledInvoices, "CANCEL");
            csvfilesToZip.add(sageIntegrationProperties.getGenerateAt() + csvFileName);
            // Fetch Cancel Credit Note Details For SAGE Integration
            csvFileName = "credit_notes_cancellation_" + fileGenerateAt + ".csv";
            List<SAGEInvoiceDetail> sageCanceledCreditNote = sageintegrationDAO.fetchSAGEInvoiceDetails(jobLastRunTimestamp, "BILL_PAYABLE", "CANCELLED", "CANCEL_INVOICE_CREDITNOTE");
            SAGE_LOGGER.info("THIS PROCEDURE sageCanceledCreditNotes RETURN " + sageCanceledCreditNote.size() + " RECORDS WRITING IN " + sageIntegrationProperties.getGenerateAt() + csvFileName);
            writeInvoiceCSV(csvFileName, sageCanceledCreditNote, "CANCEL");
            csvfilesToZip.add(sageIntegrationProperties.getGenerateAt() + csvFileName);
            // Fetch Receipt Details For SAGE Integration
            csvFileName = "receipts_" + fileGenerateAt + ".csv";
            // Receipts are split by the NOT_CANCELLED and CANCELLED status values rather than by
            // bill type.
            List<SAGEReceiptDetail> sageReceipts = sageintegrationDAO.fetchSAGEReceiptDetails(jobLastRunTimestamp, "NOT_CANCELLED");
            SAGE_LOGGER.info("THIS PROCEDURE sageReceipt RETURN " + sageReceipts.size() + " RECORDS WRITING IN " + sageIntegrationProperties.getGenerateAt() + csvFileName);
            writeReceiptCSV(csvFileName, sageReceipts, "");
            csvfilesToZip.add(sageIntegrationProperties.getGenerateAt() + csvFileName);
            // Fetch Cancel Receipt Details For SAGE Integration
            csvFileName = "receipts_cancellation_" + fileGenerateAt + ".csv";
            List<SAGEReceiptDetail> sageCanceledReceipts = sageintegrationDAO.fetchSAGEReceiptDetails(jobLastRunTimestamp, "CANCELLED");
            SAGE_LOGGER.info("THIS PROCEDURE sageCanceledReceipt RETURN " + sageCanceledReceipts.size() + " RECORDS WRITING IN " + sageIntegrationProperties.getGenerateAt() + csvFileName);
            writeReceiptCSV(csvFileName, sageCanceledReceipts, "CANCEL");
            csvfilesToZip.add(sageIntegrationProperties.getGenerateAt() + csvFileName);
        }
        // Zip CSV Files
        if (csvfilesToZip.size() > 0) {
            zipedFiles(csvfilesToZip, sageIntegrationProperties.getGenerateAt() + zipFileName);
            filesToSFTP.add(sageIntegrationProperties.getGenerateAt() + zipFileName);
        }
        // Push ZIP File On SFTP
        if (sageIntegrationProperties.getSftpActive().equalsIgnoreCase("yes")) {
            try {
                // All failures here, including a non-numeric port from getSftpPost, are only
                // logged, so the job still completes. When integration is inactive but SFTP is
                // active, the list passed is empty.
                PushFilesOnSFTP.pushFilesOnSFTP(
                        sageIntegrationProperties.getSftpServer(),
                        Integer.parseInt(sageIntegrationProperties.getSftpPost()),
                        sageIntegrationProperties.getSftpUserName(),
                        sageIntegrationProperties.getSftpPassword(),
                        sageIntegrationProperties.getSftpFilePath(),
                        filesToSFTP,
                        SAGE_LOGGER);
            } catch (Exception ex) {
                SAGE_LOGGER.info("EXCEPTION AT PUSHING FILES ON SFTP " + ex.getMessage());
            }
        }
    }

    /**
     * Writes student details to a CSV file
     * Creates necessary directories and files if they don't exist
     * Uses OpenCSV library to write the data in proper CSV format
     *
     * @param fileName    Name of the CSV file to create
     * @param sageStudents List of student details to write
     */
    private void writeStudentsCSV(String fileName, List<SAGEStudentDetail> sageStudents) {
        Path directory = Paths.get(sageIntegrationProperties.getGenerateAt());
        Path filePath = directory.resolve(fileName);

        try {
            // Create the directory if it does not exist
            if (Files.notExists(directory)) {
                Files.createDirectories(directory);
                SAGE_LOGGER.info("DIRECTORY CREATED");
            }

            // Create the file if it does not exist
            if (Files.notExists(filePath)) {
                Files.createFile(filePath);
                SAGE_LOGGER.info("FILE CREATED " + sageIntegrationProperties.getGenerateAt() + fileName);
            }
        } catch (IOException e) {
            SAGE_LOGGER.info("EXCEPTION in writeUsersCSV Method On CREATE FILES " + e.getMessage());
        }

        // The false flag truncates any earlier file of the same name. The quote character doubles
        // as the escape character, so an embedded quote is written as two. No header row is
        // written.
        try (CSVWriter writer = new CSVWriter(new FileWriter(new File(sageIntegrationProperties.getGenerateAt() + fileName), false), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, '"', "\n")) {
            // Write data
            for (SAGEStudentDetail sageStudent : sageStudents) {
                String[] row = {
                        sageStudent.getPreFixeId(),
                        sageStudent.getStudentId(),
                        sageStudent.getFirstName(),
                        sageStudent.getLastName()};
                writer.writeNext(row);
            }
        } catch (IOException e) {
            SAGE_LOGGER.info("EXCEPTION in writeUsersCSV Method " + e.getMessage());
            throw new UncheckedIOException(e);
        }

    }

    /**
     * Writes invoice details to a CSV file
     * Handles both regular invoices and cancelled invoices
     * Creates necessary directories and files if they don't exist
     * Uses OpenCSV library to write the data in proper CSV format
     *
     * @param fileName     Name of the CSV file to create
     * @param sageInvoices List of invoice details to write
     * @param status      Status of the invoices (empty string for regular invoices, "CANCEL" for cancelled invoices)
     */
    private void writeInvoiceCSV(String fileName, List<SAGEInvoiceDetail> sageInvoices, String status) {
        Path directory = Paths.get(sageIntegrationProperties.getGenerateAt());
        Path filePath = directory.resolve(fileName);

        try {
            // Create the directory if it does not exist
            if (Files.notExists(directory)) {
                Files.createDirectories(directory);
                SAGE_LOGGER.info("DIRECTORY CREATED");
            }

            // Create the file if it does not exist
            if (Files.notExists(filePath)) {
                Files.createFile(filePath);
                SAGE_LOGGER.info("FILE CREATED " + sageIntegrationProperties.getGenerateAt() + fileName);
            }
        } catch (IOException e) {
            SAGE_LOGGER.info("EXCEPTION in writeInvoicesCSV Method On CREATE FILES " + e.getMessage());
        }

        // Cancelled files carry two extra columns, cancel status and narration: 11 columns instead
        // of 9.
        int rowSize = (status.equalsIgnoreCase("CANCEL")) ? 11 : 9;
        try (CSVWriter writer = new CSVWriter(new FileWriter(new File(sageIntegrationProperties.getGenerateAt() + fileName), false), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, '"', "\n")) {
            // Write data
            String[] row = new String[rowSize];
            for (SAGEInvoiceDetail sageInvoice : sageInvoices) {
                row[0] = sageInvoice.getBillNo();
                row[1] = sageInvoice.getBillingDate();
                row[2] = sageInvoice.getStudentId();
                row[3] = sageInvoice.getFirstName();
                row[4] = sageInvoice.getLastName();
                row[5] = sageInvoice.getProgramName();
                row[6] = sageInvoice.getPeriod();
                row[7] = sageInvoice.getFeeHeads();
                row[8] = sageInvoice.getInvoiceAmount();
                if (rowSize == 11) {
                    row[9] = sageInvoice.getCancelStatus();
                    row[10] = sageInvoice.getCancelNarration();
                }
                writer.writeNext(row);
            }
        } catch (IOException e) {
            SAGE_LOGGER.info("EXCEPTION in writeInvoiceCSV Method " + e.getMessage());
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes receipt details to a CSV file
     * Handles both regular receipts and cancelled receipts
     * Creates necessary directories and files if they don't exist
     * Uses OpenCSV library to write the data in proper CSV format
     *
     * @param fileName      Name of the CSV file to create
     * @param sageReceipts List of receipt details to write
     * @param status       Status of the receipts (empty string for regular receipts, "CANCEL" for cancelled receipts)
     */
    private void writeReceiptCSV(String fileName, List<SAGEReceiptDetail> sageReceipts, String status) {
        Path directory = Paths.get(sageIntegrationProperties.getGenerateAt());
        Path filePath = directory.resolve(fileName);

        try {
            // Create the directory if it does not exist
            if (Files.notExists(directory)) {
                Files.createDirectories(directory);
                SAGE_LOGGER.info("DIRECTORY CREATED");
            }

            if (Files.notExists(filePath)) {
                Files.createFile(filePath);
                SAGE_LOGGER.info("FILE CREATED " + sageIntegrationProperties.getGenerateAt() + fileName);
            }
        } catch (IOException e) {
            SAGE_LOGGER.info("EXCEPTION in writeReceiptCSV Method On CREATE FILES " + e.getMessage());
        }

        // Cancelled receipts add the same two columns: 10 columns instead of 8.
        int rowSize = (status.equalsIgnoreCase("CANCEL")) ? 10 : 8;
        try (CSVWriter writer = new CSVWriter(new FileWriter(new File(sageIntegrationProperties.getGenerateAt() + fileName), false), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, '"', "\n")) {
            // Write data
            String[] row = new String[rowSize];
            for (SAGEReceiptDetail sageReceipt : sageReceipts) {
                row[0] = sageReceipt.getReceiptNo();
                row[1] = sageReceipt.getReceiptDate();
                row[2] = sageReceipt.getStudentId();
                row[3] = sageReceipt.getStudentName();
                row[4] = sageReceipt.getProgramName();
                row[5] = sageReceipt.getPeriod();
                // A null, empty or whitespace-only payment mode becomes an empty string. Any other
                // value is written untrimmed.
                row[6] = (sageReceipt.getPaymentMode() != null && !sageReceipt.getPaymentMode().trim().isEmpty()) ? sageReceipt.getPaymentMode() : "";
                row[7] = sageReceipt.getAmount();

                if (rowSize == 10) {
                    row[8] = sageReceipt.getCancelStatus();
                    row[9] = sageReceipt.getCancelNarration();
                }
                writer.writeNext(row);
            }
        } catch (IOException e) {
            SAGE_LOGGER.info("EXCEPTION in writeReceiptCSV Method " + e.getMessage());
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Creates a ZIP file containing all the specified CSV files
     * Skips files that do not exist
     * Logs the status of the ZIP operation
     *
     * @param filesToZip List of file paths to be included in the ZIP
     * @param zipFileName Name of the output ZIP file
     */
    private void zipedFiles(List<String> filesToZip, String zipFileName) {
        // An existing ZIP with the same name is overwritten. Any IOException is logged, and a
        // partly written archive may remain.
        try (FileOutputStream fos = new FileOutputStream(zipFileName);
             ZipOutputStream zipOut = new ZipOutputStream(fos)) {
            for (String filePath : filesToZip) {
                File fileToZip = new File(filePath);
                // A CSV that failed to be written is skipped, and the archive is still produced
                // from the remaining files.
                if (!fileToZip.exists()) {
                    SAGE_LOGGER.info("File not found: " + filePath);
                    continue;
                }
                try (FileInputStream fis = new FileInputStream(fileToZip)) {
                    // The entry uses only the file name, so the archive is flat. Two inputs with
                    // the same base name would give duplicate entry names.
                    ZipEntry zipEntry = new ZipEntry(fileToZip.getName());
                    zipOut.putNextEntry(zipEntry);

                    // The buffer is copied in 1024-byte chunks. The loop ends when read returns -1
                    // at end of file.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = fis.read(buffer)) > 0) {
                        zipOut.write(buffer, 0, length);
                    }
                    zipOut.closeEntry();
                    SAGE_LOGGER.info("Added to ZIP: " + fileToZip.getName());
                }
            }
            SAGE_LOGGER.info("ZIP file created successfully: " + zipFileName);
        } catch (IOException e) {
            SAGE_LOGGER.info("EXCEPTION in zipedFiles Method " + e.getMessage());
        }
    }

}
