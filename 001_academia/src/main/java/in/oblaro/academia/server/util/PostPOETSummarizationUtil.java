/*
 * Builds a monthly cost-transaction import package in the configured folder. generateFile reads a
 * job date from the drop-down service and loads individual and departmental POET records from two
 * services. It writes them as a CSV, writes a fixed one-line job-parameter properties file, then
 * packs the folder's files into a timestamped zip and deletes the originals. Rows are limited to
 * the calendar month before the configured date, or before today when no valid date is set. Each
 * record can give a charge row and, if cancelled in that month, a reversal row. The CSV and
 * properties files must exist before createZipFilePOET runs, because it packs and removes every
 * non-zip file it finds.
 */
package in.oblaro.academia.server.util;

import com.google.common.io.Files;
import com.opencsv.CSVWriter;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.server.entity.POETDataModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CostCenterAndPoetDetailService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ScholarshipAwardeeListSetupService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Spring-managed bean: the four services and the folder path are injected, so the class works only
 * when taken from the container, not when created with new.
 */
@Component
public class PostPOETSummarizationUtil {

	/**
	 * These 104 column names follow the same order as the 104 values in each row built by
	 * generateCSVFile. The first 44 run from Transaction Type to the raw transaction cost, then 55
	 * are left blank, then the five contract and funding columns follow; keep both in step when
	 * adding a column.
	 */
	private static final String TRANSACTION_TYPE = "Transaction Type";
	private static final String BUSINESS_UNIT_NAME = "Business Unit Name";
	private static final String BUSINESS_UNIT_ID = "Business Unit ID";
	private static final String THIRD_PARTY_APPLICATION_TRANSACTION_SOURCE = "Third-Party Application Transaction Source";
	private static final String THIRD_PARTY_APPLICATION_TRANSACTION_SOURCE_ID = "Third-Party Application Transaction Source ID";
	private static final String DOCUMENT = "Document";
	private static final String DOCUMENT_ID = "Document ID";
	private static final String DocumentEntry = "Document Entry";
	private static final String DocumentEntryId = "Document Entry ID";
	private static final String ExpenditureBatch = "Expenditure Batch";
	private static final String BatchEndingDate = "Batch Ending Date";
	private static final String BatchDescription = "Batch Description";
	private static final String ExpenditureItemDate = "Expenditure Item Date";
	private static final String PersonNumber = "Person Number";
	private static final String PersonName = "Person Name";
	private static final String PersonId = "Person ID";
	private static final String HumanResourcesAssignment = "Human Resources Assignment";
	private static final String HumanresourcesAssignmentId = "Human Resources Assignment ID";
	private static final String ProjectNumber = "Project Number";
	private static final String ProjectName = "Project Name";
	private static final String ProjectId = "Project ID";
	private static final String TaskNumber = "Task Number";
	private static final String TaskName = "Task Name";
	private static final String TaskId = "Task ID";
	private static final String ExpenditureType = "Expenditure Type";
	private static final String ExpenditureTypeId = "Expenditure Type ID";
	private static final String ExpenditureOrganization = "Expenditure Organization";
	private static final String ExpenditureOrganizationId = "Expenditure Organization ID";
	private static final String Quantity = "Quantity";
	private static final String UnitofMeasure = "Unit of Measure";
	private static final String UnitofMeasureCode = "Unit of Measure Code";
	private static final String WorkType = "Work Type";
	private static final String WorkTypeID = "Work Type ID";
	private static final String Billable = "Billable";
	private static final String Capitalizable = "Capitalizable";
	private static final String AccrualItem = "Accrual Item";
	private static final String OriginalTransactionReference = "Original Transaction Reference";
	private static final String UnmatchedNegativeTransaction = "Unmatched Negative Transaction";
	private static final String ReversedOriginalTransaction = "Reversed Original Transaction";
	private static final String ExpenditureItemComment = "Expenditure Item Comment";
	private static final String AccountingDate = "Accounting Date";
	private static final String TransactionCurrencyCode = "Transaction Currency Code";
	private static final String TransactionCurrency = "Transaction Currency";
	private static final String RawCostInTransactionCurrency = "Raw Cost in Transaction Currency";
	private static final String BurdenedCostinTransactionCurrency = "Burdened Cost in Transaction Currency";
	private static final String RawCostCreditCCID = "Raw Cost Credit CCID";
	private static final String RawCostCreditAccount = "Raw Cost Credit Account";
	private static final String RawCostDebitCCID = "Raw Cost Debit CCID";
	private static final String RawCostDebitAccount = "Raw Cost Debit Account";
	private static final String BurdenedCostCreditCCID = "Burdened Cost Credit CCID";
	private static final String BurdenedCostCreditAccount = "Burdened Cost Credit Account";
	private static final String BurdenedCostDebitCCID = "Burdened Cost Debit CCID";
	private static final String BurdenedCostDebitAccount = "Burdened Cost Debit Account";
	private static final String BurdenCostCreditCCID = "Burden Cost Credit CCID";
	private static final String BurdenCostCreditAccount = "Burden Cost Credit Account";
	private static final String BurdenCostDebitCCID = "Burden Cost Debit CCID";
	private static final String BurdenCostDebitAccount = "Burden Cost Debit Account";
	private static final String ProviderLedgerCurrencyCode = "Provider Ledger Currency Code";
	private static final String ProviderLedgerCurrency = "Provider Ledger Currency";
	private static final String RawCostinProviderLedgerCurrency = "Raw Cost in Provider Ledger Currency";
	private static final String BurdenedCostinProviderLedgerCurrency = "Burdened Cost in Provider Ledger Currency";
	private static final String ProviderLedgerConversionRateType = "Provider Ledger Conversion Rate Type";
	private static final String ProviderLedgerConversionRateDate = "Provider Ledger Conversion Rate Date";
	private static final String ProviderLedgerConversionDateType = "Provider Ledger Conversion Date Type";
	private static final String ProviderLedgerCurrencyConversionRate = "Provider Ledger Currency Conversion Rate";
	private static final String ProviderLedgerCurrencyConversionRoundingLimit = "Provider Ledger Currency Conversion Rounding Limit";
	private static final String Converted = "Converted";
	private static final String ContextCategory = "Context Category";
	private static final String UserDefinedAttribute1 = "User Defined Attribute 1";
	private static final String UserDefinedAttribute2 = "User Defined Attribute 2";
	private static final String UserDefinedAttribute3 = "User Defined Attribute 3";
	private static final String UserDefinedAttribute4 = "User Defined Attribute 4";
	private static final String UserDefinedAttribute5 = "User Defined Attribute 5";
	private static final String UserDefinedAttribute6 = "User Defined Attribute 6";
	private static final String UserDefinedAttribute7 = "User Defined Attribute 7";
	private static final String UserDefinedAttribute8 = "User Defined Attribute 8";
	private static final String UserDefinedAttribute9 = "User Defined Attribute 9";
	private static final String UserDefinedAttribute10 = "User Defined Attribute 10";
	private static final String FundingSourceID = "Funding Source ID";
	private static final String ReservedAttribute2 = "Reserved Attribute 2";
	private static final String ReservedAttribute3 = "Reserved Attribute 3";
	private static final String ReservedAttribute4 = "Reserved Attribute 4";
	private static final String ReservedAttribute5 = "Reserved Attribute 5";
	private static final String ReservedAttribute6 = "Reserved Attribute 6";
	private static final String ReservedAttribute7 = "Reserved Attribute 7";
	private static final String ReservedAttribute8 = "Reserved Attribute 8";
	private static final String ReservedAttribute9 = "Reserved Attribute 9";
	private static final String ReservedAttribute10 = "Reserved Attribute 10";
	private static final String AttributeCategory = "Attribute Category";
	private static final String Attribute1 = "Attribute 1";
	private static final String Attribute2 = "Attribute 2";
	private static final String Attribute3 = "Attribute 3";
	private static final String Attribute4 = "Attribute 4";
	private static final String Attribute5 = "Attribute 5";
	private static final String Attribute6 = "Attribute 6";
	private static final String Attribute7 = "Attribute 7";
	private static final String Attribute8 = "Attribute 8";
	private static final String Attribute9 = "Attribute 9";
	private static final String Attribute10 = "Attribute 10";
	private static final String ContractNumber = "Contract Number";
	private static final String ContractName = "Contract Name";
	private static final String ContractId = "Contract ID";
	private static final String FundingSourceNumber = "Funding source number";
	private static final String FundingSourceName = "Funding Source Name";
	private String fileNameBase = "PjcTxnXfaceStageAll";
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private CostCenterAndPoetDetailService costCenterAndPoetDetailService;
	@Autowired
	private ScholarshipAwardeeListSetupService scholarshipAwardeeListSetupService;
	@Autowired
	private DropDownService dropDownService;
	/**
	 * Folder that receives the CSV, the properties file and the zip; generateFile creates it and
	 * any missing parents.
	 */
	@Value("${document.constant.poet.basepath}")
	private String location;

	/**
	 * Runs the whole export and returns the folder path and the zip's file name joined by ":::".
	 * Every exception is caught here, so callers see no error, only the unchanged initial value.
	 */
	public String generateFile() {
		// Value returned when any step below throws, because the assignment at the end of the try
		// is then never reached.
		String filePathAndName = " ::: ::: ";
		try {
			String folderPath = location;
			System.out.println("folder path===================================" + folderPath);
			// Specify the folder path
			File folder = new File(folderPath);
			// Create the folder(s)
			boolean isDirectoryCreated = folder.mkdirs();
			// Print whether the directory was created
			System.out.println(isDirectoryCreated);
			// Only the first element of this list is used, here and again in isCurrentMonthData.
			List<WSDropDown> dropDownDate = dropDownService.getPostPoetSummarizationJobDate();
			List<POETDataModel> poetRecords = new ArrayList<>();
			List<POETDataModel> poetDepartmentalRecords = new ArrayList<>();

			Boolean correctFormatDate = Boolean.FALSE;

			// Check if the list is not empty
			if (CollectionUtils.isNotEmpty(dropDownDate)) {
				// Define a formatter for the "dd/MM/yyyy" format
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");

				// The value must match dd/MM/yyyy exactly: "15/03/2024" passes, while "2024-03-15"
				// or an empty list leaves correctFormatDate false.
				try {
					// Attempt to parse the string date from the first WSDropDown object in the
					// list
					LocalDate.parse(dropDownDate.get(0).getValue(), formatter);

					// If parsing is successful, the date is in the correct format
					correctFormatDate = Boolean.TRUE;
				} catch (DateTimeParseException e) {
					// Parsing failed, so the date is not in the "dd/MM/yyyy" format
					correctFormatDate = Boolean.FALSE;
				}
			}
			// With a valid date both services get the dd/MM/yyyy string; otherwise both get null.
			// The departmental list is then appended to the list from the first service, so that
			// list must accept additions.
			if (correctFormatDate) {
				// Get individual student records on Postpoet summarization
				poetRecords = costCenterAndPoetDetailService.getPOETRecords(dropDownDate.get(0).getValue());
				// Get departmental student records on Postpoet summarization
				poetDepartmentalRecords = scholarshipAwardeeListSetupService.getPOETRecords(dropDownDate.get(0).getValue());
			} else {
				// Get individual student records on Postpoet summarization
				poetRecords = costCenterAndPoetDetailService.getPOETRecords(null);
				// Get departmental student records on Postpoet summarization
				poetDepartmentalRecords = scholarshipAwardeeListSetupService.getPOETRecords(null);
			}
			// merge both the list
			poetRecords.addAll(poetDepartmentalRecords);
			// Create the CSV file with the adapted fields
			generateCSVFile(poetRecords, folderPath);
			// Written after the CSV and before zipping, so that both files are in the folder when
			// createZipFilePOET collects them.
			generatePropertiesFile(folderPath);
			// Only the bare zip name comes back; the folder is prefixed in the next line.
			String zipFileName = createZipFilePOET(folderPath);
			filePathAndName = folderPath + ":::" + zipFileName;
		} catch (Exception e) {
			// This also swallows the UncheckedIOException from generateCSVFile and the
			// RuntimeException from generatePropertiesFile. If zipping has not started, the
			// written files stay in the folder.
			e.printStackTrace();
		}
		return filePathAndName;
	}

	/**
	 * Each record can give up to two rows. It gives a charge row when its creation date falls in
	 * the reporting month, and a reversal row when it is CANCELLED and its cancellation date falls
	 * in that month. A record can give both. An IOException is rethrown unchecked, and the returned
	 * map is always empty.
	 */
	public Map<String, String> generateCSVFile(List<POETDataModel> poetRecords, String folderPath) throws ParseException {
		// Today's date is used only for the year in the batch descriptions, not for choosing the
		// reporting month.
		Date currentDate = new Date();
		// Define the date format to match the format of cancellationDate
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Create a Calendar instance
		Calendar calendar = Calendar.getInstance();
		// Set the calendar to the given date
		calendar.setTime(currentDate);
		// The name is fixed, and FileWriter truncates an existing file, so each run replaces the
		// previous CSV.
		String fileName = folderPath + File.separator + "PjcTxnXfaceStageAll_P&GBursaries.csv";
		System.out.println("csv file name=========================" + fileName);
		// The writer uses comma separators and "\n" line ends and adds no quote or escape
		// characters. A comma inside a value therefore splits it into extra columns unless quotes
		// are added by hand.
		try (CSVWriter writer = new CSVWriter(new FileWriter(fileName), ',', CSVWriter.NO_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n")) {
			// Write each POET record to the CSV file

			String bursaryYear = "Bursary P&G Transactions (" + calendar.get(Calendar.YEAR) + ")";
			// The year comes from today's clock even when a configured job date points into
			// another year, for example a January run that reports December.
			String bursaryYearCancelled = "Bursary P&G Reversal (" + calendar.get(Calendar.YEAR) + ")";
			// Both batch names carry today's date as yyyy/MM/dd, e.g. "Bursary P&G Transactions -
			// 2024/03/15".
			String bursaryTransaction = "Bursary P&G Transactions - " + localDateYYYYMMDD();
			String bursaryTransactionCancelled = "Bursary P&G Reversal - " + localDateYYYYMMDD();
			System.out.println();
			// Each record is checked against the month window up to twice, and each check fetches
			// the configured date from the drop-down service again. A creation date that
			// SimpleDateFormat cannot parse throws ParseException and ends the export.
			for (POETDataModel record : poetRecords) {
				// POET data to be shown for the previous month only
				if (isCurrentMonthData(formatter.parse(record.getCreationDateTime()))) {
					// The charge row uses the creation date for both the item date and the
					// accounting date, and the amount as given. The reference joins SU number,
					// scholarship code, project ID and bill number with dashes, e.g.
					// "S1-SC-P9-B2". The comment joins SU number, student print name, project
					// number and scholarship code.
					String[] data = { "MISCELLANEOUS", "US1 Example College Main", "300000008092325",
							"EC ExampleStudent Bursaries", "", "Bursary cost allocation", "", "Project costs - Bursary", "",
							bursaryTransaction,
							"", bursaryYear,
							modifiedDate(record.getCreationDateTime()), "", "", "", "", "",
							record.getProjectNumber(), "\"" + record.getProjectName() + "\"", record.getProjectId(),
							record.getTaskNumber(), record.getTaskName(),
							record.getTaskId(),
							record.getExpType(), "", record.getExpOrganization(), "", "1", "Each", "EA", "", "", "Y", "",
							"", record.getSuNumber() + "-" + record.getScholarshipCode() + "-" + record.getProjectId()
									+ "-" + record.getBillNumber(),
							"", "", record.getSuNumber() + "-" + record.getStudentPrintName() + "-"
									+ record.getProjectNumber() + "-" + record.getScholarshipCode(),
							modifiedDate(record.getCreationDateTime()), "ZAR", "ZAR", record.getTotalAmount(),
							"", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							record.getContractNumber(), record.getContractName(), "", record.getFundingSourceNumber(),
							record.getFundingSourceName() };
					// With false, the writer adds no quotes of its own; that is why the project
					// name above is wrapped in quotes by hand.
					writer.writeNext(data, false);
				}
				// Reversal transaction
				if (isCurrentMonthData(record.getCancellationDate())
						&& record.getBillStatus() != null && record.getBillStatus().equals(BillStatus.CANCELLED)) {
					// The reversal row differs from the charge row in five ways. Its dates come
					// from the cancellation date, formatted to yyyy-MM-dd and then to yyyy/MM/dd.
					// The batch name and description say Reversal, and both reference and comment
					// end in "-Reversal". The Unmatched Negative Transaction column is "Y". The
					// amount gets a leading minus, so "150.00" becomes "-150.00".
					String[] data = { "MISCELLANEOUS", "US1 Example College Main", "300000008092325",
							"EC ExampleStudent Bursaries", "", "Bursary cost allocation", "", "Project costs - Bursary", "",
							bursaryTransactionCancelled, "", bursaryYearCancelled,
							modifiedDate(formatter.format(record.getCancellationDate())), "", "", "", "", "",
							record.getProjectNumber(), "\"" + record.getProjectName() + "\"", record.getProjectId(),
							record.getTaskNumber(), record.getTaskName(),
							record.getTaskId(),
							record.getExpType(), "", record.getExpOrganization(), "", "1", "Each", "EA", "", "", "Y", "",
							"", record.getSuNumber() + "-" + record.getScholarshipCode() + "-" + record.getProjectId()
									+ "-" + record.getBillNumber() + "-Reversal",
							"Y", "", record.getSuNumber() + "-" + record.getStudentPrintName() + "-"
									+ record.getProjectNumber() + "-" + record.getScholarshipCode() + "-Reversal",
							modifiedDate(formatter.format(record.getCancellationDate())), "ZAR", "ZAR",
							"-" + record.getTotalAmount(),
							"", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "", "", "",
							record.getContractNumber(), record.getContractName(), "", record.getFundingSourceNumber(),
							record.getFundingSourceName() };
					writer.writeNext(data, false);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		return new HashMap<String, String>();

	}

	/**
	 * Writes the one-line job-parameter file that travels in the zip next to the CSV. The write
	 * overwrites any earlier file, failures come back as RuntimeException, and the returned map is
	 * always empty.
	 */
	public Map<String, String> generatePropertiesFile(String folderPath) {

		// Shares its base name with the CSV, so the two files are paired by name inside the
		// archive.
		String fileName = folderPath + File.separator + "PjcTxnXfaceStageAll_P&GBursaries.properties";
		System.out.println("property file name==============================" + fileName);
		String
		content = "/oracle/apps/ess/projects/costing/transactions/onestop/,ImportProcessParallelEssJob,PjcTxnXfaceStageAll,US1 Example College Main,300000008092325,IMPORT_AND_PROCESS,PREV_NOT_IMPORTED,#NULL,EC ExampleStudent Bursaries,Bursary cost allocation,#NULL,#NULL,#NULL,#NULL,#NULL,ORA_PJC_DETAIL";
		
		try (FileWriter writer = new FileWriter(fileName)) {
			writer.write(content);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return new HashMap<String, String>();

	}

	/**
	 * Zips every regular file at the top level of the folder into one new archive, then deletes
	 * those files. Subfolders are neither zipped nor searched.
	 */
	public String createZipFilePOET(String folderPath) throws FileNotFoundException, IOException {
		Date currentDate = new Date();
		 File folder = new File(folderPath);
		 // Example: a run on 15 March 2024 gives a name like "PjcTxnXfaceStageAll_20240315_"
		 // followed by the current epoch milliseconds. The milliseconds keep runs on the same day
		 // from reusing a name.
		 String zipName = "PjcTxnXfaceStageAll" + "_" + localDate() + "_" + currentDate.getTime();
		String finalZipFileName = folderPath + File.separator + zipName + ".zip";
		// Opening this stream creates the archive inside the folder before the listing below, so
		// the listing includes it. The ".zip" filter is what keeps the archive from being read
		// into itself.
		FileOutputStream fos = new FileOutputStream(finalZipFileName);
		ZipOutputStream zipOut = new ZipOutputStream(fos);
		File fileToZip = new File(folderPath);

		try {
			// Get a list of files in the folder
			File[] files = fileToZip.listFiles();
			if (files != null) {
				for (File file : files) {
					// Check if the file is not a directory (folder)
					if (file.isFile() && !file.getName().contains(".zip")) {
						try (FileInputStream fis = new FileInputStream(file)) {
							ZipEntry zipEntry = new ZipEntry(file.getName());
							zipOut.putNextEntry(zipEntry);
							// Copies the file in 1024-byte chunks until read returns -1;
							// putNextEntry on the next file closes the current entry.
							byte[] bytes = new byte[1024];
							int length;
							while ((length = fis.read(bytes)) >= 0) {
								zipOut.write(bytes, 0, length);
							}
						}
					}
				}
				// Deletion starts only after every file has been written to the archive, so a copy
				// failure leaves all the sources in place. The result of each delete is printed,
				// not checked.
				for (File file : files) {
					// Check if the file is not a directory (folder)
					if (file.isFile() && !file.getName().contains(".zip")) {
						boolean result = file.delete();
						System.out.println(result);
					}
				}
			}
			// Close the ZipOutputStream
			zipOut.close();
			System.out.println("Files zipped successfully!");
		} catch (IOException e) {
			// On a read or write error the file stream is closed and the error rethrown; the
			// partly written archive stays in the folder.
			fos.close();
			throw e;
		}
		zipOut.close();
		fos.close();
		// Returns the name with its extension but without the folder, matching what generateFile
		// appends after ":::".
		return zipName + ".zip";
	}

	/**
	 * No separator is inserted between folderPath and zipName. "/data/out/" with "batch" gives
	 * "/data/out/batch.zip", but "/data/out" with "batch" gives "/data/outbatch.zip" beside the
	 * folder.
	 */
	public void createZipFile(String folderPath, String zipName) throws FileNotFoundException, IOException {
		FileOutputStream fos = new FileOutputStream(folderPath + zipName + ".zip");
		ZipOutputStream zipOut = new ZipOutputStream(fos);
		File fileToZip = new File(folderPath);
		// The folder's own name becomes the root entry, and all files are stored under it.
		zipFile(fileToZip, fileToZip.getName(), zipOut);
		zipOut.close();
		fos.close();
	}

	/**
	 * Adds a file, or a directory with its whole subtree, to the archive under the given entry
	 * path.
	 */
	private static void zipFile(File fileToZip, String fileName, ZipOutputStream zipOut) throws IOException {
		// Hidden files and hidden directories are skipped, including everything beneath a hidden
		// directory.
		if (fileToZip.isHidden()) {
			return;
		}
		// Directories get an empty entry whose name ends in "/", which is how zip readers
		// recognise a folder; the slash is added only when missing.
		if (fileToZip.isDirectory()) {
			if (fileName.endsWith("/")) {
				zipOut.putNextEntry(new ZipEntry(fileName));
				zipOut.closeEntry();
			} else {
				zipOut.putNextEntry(new ZipEntry(fileName + "/"));
				zipOut.closeEntry();
			}
			File[] children = fileToZip.listFiles();
			for (File childFile : children) {
				// The extension check ignores case and looks only at the last extension: "a.ZIP"
				// is skipped but "a.zip.bak" is included, unlike the contains check in
				// createZipFilePOET.
				if (!"zip".equalsIgnoreCase(Files.getFileExtension(childFile.getPath()))) {
					zipFile(childFile, fileName + "/" + childFile.getName(), zipOut);
				}
			}
			return;
		}
		// A regular file becomes one entry filled in 1024-byte chunks; the caller or the next
		// putNextEntry closes it.
		try (FileInputStream fis = new FileInputStream(fileToZip)) {
			ZipEntry zipEntry = new ZipEntry(fileName);
			zipOut.putNextEntry(zipEntry);
			byte[] bytes = new byte[1024];
			int length;
			while ((length = fis.read(bytes)) >= 0) {
				zipOut.write(bytes, 0, length);
			}
		}
	}

	public static String generateReferenceNumber() {
		return "";
	}

	/**
	 * Today's date as yyyyMMdd, e.g. "20240315"; used in the zip name.
	 */
	public String localDate() {
		// Get the current date
		LocalDate currentDate = LocalDate.now();

		// Define a DateTimeFormatter for the desired format
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");

		// Format the current date using the formatter
		String formattedDate = currentDate.format(formatter);

		// Print the formatted date
		System.out.println("Current YYYYMMDD value: " + formattedDate);
		return formattedDate;
	}

	/**
	 * Today's date as yyyy/MM/dd, e.g. "2024/03/15", the same layout modifiedDate produces, so
	 * batch names and row dates agree.
	 */
	public String localDateYYYYMMDD() {
		// Get the current date
		LocalDate currentDate = LocalDate.now();

		// Define a DateTimeFormatter for the desired format
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");

		// Format the current date using the formatter
		String formattedDate = currentDate.format(formatter);

		// Print the formatted date
		System.out.println("Current YYYYMMDD value: " + formattedDate);
		return formattedDate;
	}

	/**
	 * Today's year as four digits, e.g. "2024".
	 */
	public String currentYear() {
		// Get the current date
		Date currentDate = new Date();

		// Define a DateFormat for the desired format (yyyy)
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

		// Format the current date using the dateFormat
		String currentYear = dateFormat.format(currentDate);

		return currentYear;
	}

	/**
	 * Today's month and year as MMyyyy, e.g. March 2024 gives "032024".
	 */
	public String currentMonthAndYear() {
		// Get the current date
		Date currentDate = new Date();

		// Define a DateFormat for the desired format (MMyyyy)
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMyyyy");

		// Format the current date using the dateFormat
		String monthAndYear = dateFormat.format(currentDate);

		return monthAndYear;
	}

	/**
	 * Turns a yyyy-MM-dd date into yyyy/MM/dd, e.g. "2024-03-05" becomes "2024/03/05". The whole
	 * string must match; trailing time text or another layout throws DateTimeParseException.
	 */
	public String modifiedDate(String dateString) {
		System.out.println("credit note original date==============" + dateString);
		// Define the input date format
		DateTimeFormatter originalFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		// Parse the original date string
		LocalDate originalDate = LocalDate.parse(dateString, originalFormatter);

		// Define the desired output format
		DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");

		// Format the date to the desired output format
		String formattedDate = originalDate.format(outputFormatter);

		// Print the formatted date
		System.out.println("credit note date converted date============================: " + formattedDate);

		return formattedDate;

	}

	/**
	 * Returns true only when the date falls in the calendar month before the reference date, from
	 * its first millisecond to its last. The reference date is the configured job date when it is
	 * valid dd/MM/yyyy, and otherwise now.
	 */
	private Boolean isCurrentMonthData(Date transactionDate) {
		// Fetched again on every call, so a change to the configured date during an export affects
		// later rows.
		List<WSDropDown> dropDownDate = dropDownService.getPostPoetSummarizationJobDate();
		Boolean correctFormatDate = Boolean.FALSE;
		// Check if the list is not empty
		if (CollectionUtils.isNotEmpty(dropDownDate)) {
			// Define a formatter for the "dd/MM/yyyy" format
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");

			try {
				// Attempt to parse the string date from the first WSDropDown object in the
				// list
				LocalDate.parse(dropDownDate.get(0).getValue(), formatter);

				// If parsing is successful, the date is in the correct format
				correctFormatDate = Boolean.TRUE;
			} catch (DateTimeParseException e) {
				// Parsing failed, so the date is not in the "dd/MM/yyyy" format
				correctFormatDate = Boolean.FALSE;
			}
		}
		// Both calendars start at the current time and are overwritten only when a valid
		// configured date exists.
		Calendar calendar = Calendar.getInstance();
		Calendar calendarTwo = Calendar.getInstance();

		// The configured date is taken at midnight in the system time zone before the month
		// arithmetic.
		if (correctFormatDate) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
			LocalDate localDate = LocalDate.parse(dropDownDate.get(0).getValue(), formatter);
			Date newDate = Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
			calendar.setTime(newDate);
			calendarTwo.setTime(newDate);
		}
		// Set the day to the first day of the current month and subtract 1 month
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Example: reference 15/03/2024 becomes 01/03/2024, then the month is stepped back to
		// 01/02/2024 00:00:00.000. January steps back into December of the previous year.
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Date firstDay = calendar.getTime();

		// Set the day to the first day of the current month and subtract 1 day to get
		// the last day of the previous month
		calendarTwo.set(Calendar.DAY_OF_MONTH, 1);
		// Example: 15/03/2024 becomes 01/03/2024, and one day back is 29/02/2024 at 23:59:59.999,
		// so month lengths and leap years come from Calendar.
		calendarTwo.add(Calendar.DAY_OF_MONTH, -1);
		calendarTwo.set(Calendar.HOUR_OF_DAY, 23);
		calendarTwo.set(Calendar.MINUTE, 59);
		calendarTwo.set(Calendar.SECOND, 59);
		calendarTwo.set(Calendar.MILLISECOND, 999);
		Date lastDay = calendarTwo.getTime();

		// Both ends are inclusive. A null date gives false, which is why a record without a
		// cancellation date never gets a reversal row.
		if (transactionDate != null && transactionDate.compareTo(firstDay) >= 0
				&& transactionDate.compareTo(lastDay) <= 0) {
			return true;
		}
		return false;
	}

}
