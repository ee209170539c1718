package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.PostGLSummarizationRunningNumber;
import in.oblaro.academia.server.entity.PostGlInvoiceReceiptView;
import in.oblaro.academia.server.service.BillHeaderService;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "oCFFBDIJournalInputTemplate". Builds the Oracle Cloud journal
 * import (FBDI "GlInterface") file from the post GL invoice/receipt view for the date range, with
 * the JournalImportLauncher properties file from OCFCommandTemplate, zips both into the base path
 * and optionally sends the zip by FTP. Returns "folder:::zipName.zip", or " ::: ::: " when no file
 * could be written.
 */
@Service("oCFFBDIJournalInputTemplate")
public class OCFFBDIJournalInputTemplate extends PostGLSummarizationFTP {

	private static final Logger POST_GL_LOGGER = LogManager.getLogger("PostGLSummarization");

	/** The interface the import reads; the CSV inside the zip must carry this name. */
	protected static final String REPORT_NAME = "GlInterface";

	// Fixed values of every line; ledger, source and currency match the properties file of
	// OCFCommandTemplate.
	private static final String STATUS = "NEW";
	private static final String LEDGER_ID = "300000008078004";
	private static final String JOURNAL_SOURCE = "SunStudent (FSG)";
	private static final String CURRENCY_CODE = "ZAR";
	private static final String ACTUAL_FLAG = "A";
	private static final int SEGMENT_COUNT = 30;
	private static final int REFERENCE_COLUMN_COUNT = 10;

	@Autowired
	protected BillHeaderService billHeaderService;

	@Autowired
	protected OCFCommandTemplate oCFCommandTemplate;

	public String generate(String ftpPath, String ftpServer, String ftpPort, String username, String password,
			String fileBasePath, String isFtp, Map<String, Date> dateMap) {
		List<PostGlInvoiceReceiptView> glData = billHeaderService.findPostGlDataFromView(dateMap.get("startDate"),
				dateMap.get("lastDate"));
		Long postGlRunningNumber = nextRunningNumber();
		List<String[]> lines = new ArrayList<>();
		Long academyLocationId = null;
		if (CollectionUtils.isNotEmpty(glData)) {
			academyLocationId = glData.get(0).getAcademyLocationId();
			for (PostGlInvoiceReceiptView data : glData) {
				lines.add(journalLine(data.getCategory(), data.getCostCentreTransactionCode(), data.getAmount(),
						data.getPaymentNumber(), data.getDescription(), data.getAdmissionId(), data.getStudentName(),
						data.getFeeHead(), data.getProgramName(), data.getBatchName(), dateMap, postGlRunningNumber));
			}
		}
		String filePathAndName = generateGlInterface(lines, false, ftpPath, ftpServer, ftpPort, username, password,
				fileBasePath, isFtp, dateMap, postGlRunningNumber);
		billHeaderService.insertPostGLRunningNumber(academyLocationId, postGlRunningNumber);
		return filePathAndName;
	}

	/**
	 * The group id of this run: the running number the bill header service hands out.
	 */
	protected Long nextRunningNumber() {
		PostGLSummarizationRunningNumber runningNumber = billHeaderService.getPostGlRunningNumber();
		return runningNumber.getId();
	}

	/**
	 * One GL_INTERFACE line. The account combination (for example "US1-B001-8612-UU-0000") fills
	 * the segments in order. A positive amount is a debit, a negative one a credit of its absolute
	 * value. The accounting date is the last day of the range.
	 */
	protected String[] journalLine(String category, String accountCombination, Double amount, String paymentNumber,
			String description, String admissionId, String studentName, String feeHead, String programName,
			String batchName, Map<String, Date> dateMap, Long postGlRunningNumber) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		String accountingDate = dateFormat.format(dateMap.get("lastDate"));
		String batchRange = dateFormat.format(dateMap.get("startDate")) + " - " + accountingDate;
		List<String> line = new ArrayList<>();
		line.add(STATUS);
		line.add(LEDGER_ID);
		line.add(accountingDate);
		line.add(JOURNAL_SOURCE);
		line.add(category != null ? category : "");
		line.add(CURRENCY_CODE);
		line.add(dateFormat.format(new Date()));
		line.add(ACTUAL_FLAG);
		String[] segments = accountCombination != null ? accountCombination.split("-") : new String[0];
		for (int i = 0; i < SEGMENT_COUNT; i++) {
			line.add(i < segments.length ? segments[i].trim() : "");
		}
		double value = amount != null ? amount : 0.0;
		String debit = value >= 0 ? BigDecimal.valueOf(value).toPlainString() : "";
		String credit = value < 0 ? BigDecimal.valueOf(Math.abs(value)).toPlainString() : "";
		// Entered and accounted amounts are the same, as lines are in the ledger currency.
		line.add(debit);
		line.add(credit);
		line.add(debit);
		line.add(credit);
		// REFERENCE1 to REFERENCE10: batch name and description, journal name, description and
		// reference, no reversal, line description.
		line.add(JOURNAL_SOURCE + " " + batchRange);
		line.add(JOURNAL_SOURCE + " summarization " + batchRange);
		line.add("");
		line.add((category != null ? category : "") + " " + batchRange);
		line.add(category != null ? category : "");
		line.add(paymentNumber != null ? paymentNumber : "");
		line.add("N");
		line.add("");
		line.add("");
		line.add(description != null ? description : "");
		// Reference columns 1 to 10 carry the student and fee details of the line.
		String[] referenceColumns = { admissionId, studentName, feeHead, programName, batchName };
		for (int i = 0; i < REFERENCE_COLUMN_COUNT; i++) {
			line.add(i < referenceColumns.length && referenceColumns[i] != null ? referenceColumns[i] : "");
		}
		// Statistical amount, conversion type, date and rate are not used.
		line.add("");
		line.add("");
		line.add("");
		line.add("");
		line.add(String.valueOf(postGlRunningNumber));
		return line.toArray(new String[0]);
	}

	/**
	 * Writes the lines as GlInterface.csv, adds the properties file (the P&G one when isPoet),
	 * zips the folder into the base path and sends the zip by FTP when isFtp is "yes".
	 */
	protected String generateGlInterface(List<String[]> lines, boolean isPoet, String ftpPath, String ftpServer,
			String ftpPort, String username, String password, String fileBasePath, String isFtp,
			Map<String, Date> dateMap, Long postGlRunningNumber) {
		String filePathAndName = " ::: ::: ";
		XSSFWorkbook xssfWorkBook = new XSSFWorkbook();
		XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		int j = 0;
		for (String[] line : lines) {
			XSSFRow row = xssfEntrySheet.createRow(j++);
			for (int k = 0; k < line.length; k++) {
				row.createCell(k).setCellValue(line[k]);
			}
		}
		Map<String, String> glFilePath = generateCsvFile(REPORT_NAME, xssfWorkBook, ftpPath, ftpServer, ftpPort,
				username, password, fileBasePath, dateMap);
		if (glFilePath.get(GL_FILE_PATH) == null) {
			return filePathAndName;
		}
		if (isPoet) {
			oCFCommandTemplate.generatePoetProp(ftpPath, ftpServer, ftpPort, username, password, fileBasePath, dateMap,
					postGlRunningNumber, glFilePath.get(GL_FILE_PATH));
		} else {
			oCFCommandTemplate.generate(ftpPath, ftpServer, ftpPort, username, password, fileBasePath, dateMap,
					postGlRunningNumber, glFilePath.get(GL_FILE_PATH));
		}
		try {
			createZipFileGL(glFilePath.get(GL_FILE_PATH), glFilePath.get(GL_FILE_NAME), fileBasePath);
			filePathAndName = glFilePath.get(GL_FILE_PATH) + ":::" + glFilePath.get(GL_FILE_NAME) + ".zip";
		} catch (IOException e) {
			POST_GL_LOGGER.error(e);
			return filePathAndName;
		}
		if (isFtp != null && isFtp.equalsIgnoreCase("yes")) {
			uploadFileonFTPServer(ftpPath, ftpServer, ftpPort, username, password, glFilePath.get(GL_FILE_NAME) + ".zip",
					fileBasePath, glFilePath.get(GL_FILE_PATH));
		} else {
			POST_GL_LOGGER.info("Make post GL isFTP true current value is :" + isFtp);
		}
		return filePathAndName;
	}
}
