/*
 * Builds an Excel workbook listing receipt grid records, writes it to a temporary .xlsx file and
 * returns that file's path. generate lays out a title block, a header row driven by headerMap, one
 * numbered row per record, then a total row and a footer, and hands the finished workbook to
 * generateExcelFile. Amounts are written as text by currencyConvertedFormat, which picks
 * separators by currency code. The workbook and sheet live in instance fields that each generate
 * call replaces, so generate is synchronized to keep concurrent callers of this shared Spring
 * service from writing into each other's workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSReceiptHeaderGrid;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("manageReceiptApplicantGridExportAllTemplate")
public class ManageReceiptApplicantGridExportAllTemplate {
	@Autowired
	DozerBeanMapper maper;
	int hiddenSheetRowCount = 0;
	/**
	 * Reassigned at the start of every generate call and closed by generateExcelFile, so it only
	 * ever holds the workbook of the call in progress.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Columns follow headerMap: column 0 holds the serial number and each header entry takes the
	 * next column, in the map's iteration order. A null or empty list yields only the title block
	 * and header row, with no total row or footer. Returns the temp file path, or null if writing
	 * fails.
	 */
	public synchronized String generate(List<WSReceiptHeaderGrid> wsReceiptHeaderGrid, Map<String, String> headerMap,
			String locationName, String reportListName, String user, String currencyCode) {
		xssfWorkBook = new XSSFWorkbook();
		XSSFFont boldFont = xssfWorkBook.createFont();
		boldFont.setBold(true);
		boldFont.setFontHeight(11.0);
		// This first style is bold only and is shared by the location and report-name cells; the
		// variable is later reassigned to the header style.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Rows 0, 1, 3 and 5 stay blank as spacing; the header sits on row 6 and data starts at
		// row 7.
		xssfEntrySheet.createRow(0);
		xssfEntrySheet.createRow(1);
		XSSFRow location = xssfEntrySheet.createRow(2);
		XSSFCell locationCell = location.createCell(0);
		xssfCellStyle.setFont(boldFont);
		locationCell.setCellStyle(xssfCellStyle);
		locationCell.setCellValue(locationName);
		xssfEntrySheet.createRow(3);
		XSSFRow reportName = xssfEntrySheet.createRow(4);
		XSSFCell reportNameCell = reportName.createCell(0);
		reportNameCell.setCellStyle(xssfCellStyle);
		reportNameCell.setCellValue("Report Name : " + reportListName);
		xssfEntrySheet.createRow(5);
		XSSFRow headerRow = xssfEntrySheet.createRow(6);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setBold(true);
		// i is the next header column after Serial No.; j is the next free sheet row and is
		// advanced by every row created from here on.
		int i = 1, j = 7;
		XSSFCell scell = null;
		scell = headerRow.createCell(0);
		scell.setCellValue("Serial No.");
		// One style object is applied to every header cell, so changing it here restyles the whole
		// header row.
		xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFont(headerFont);
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		scell.setCellStyle(xssfCellStyle);
		// Header cells come from values() while data cells below are chosen from entrySet(); the
		// columns line up only because both loops walk the same unchanged map in the same order.
		for (String headers : headerMap.values()) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			cell.setCellStyle(xssfCellStyle);
		}
		// Sums the raw amounts of all records regardless of each record's currency; null amounts
		// are skipped.
		Double total = 0.00D;
		if (wsReceiptHeaderGrid != null && !wsReceiptHeaderGrid.isEmpty()) {
			int count = 1;
			for (WSReceiptHeaderGrid gl : wsReceiptHeaderGrid) {
				if (gl.getAmount() != null) {
					total = total + gl.getAmount();
				}
				XSSFRow courseROW = xssfEntrySheet.createRow(j++);
				int k = 1;
				XSSFCell countCell = courseROW.createCell(0);
				countCell.setCellValue(count++);
				// k walks the columns from 1 in step with the header entries; a key that matches
				// none of the cases below still uses up a column and leaves its cell blank.
				for (Map.Entry<String, String> header : headerMap.entrySet()) {
					String currencyName = gl.getCurrencyName() != null ? gl.getCurrencyName().toString() : "";
					String currencyCode1 = gl.getCurrencyCode() != null ? gl.getCurrencyCode().toString() : "";
					XSSFCell newCell = courseROW.createCell(k++);
					if (header.getKey().equalsIgnoreCase("academyName")) {
						newCell.setCellValue(gl.getAcademyName() != null ? gl.getAcademyName() : "");
					}
					if (header.getKey().equalsIgnoreCase("locationName")) {
						newCell.setCellValue(gl.getLocationName() != null ? gl.getLocationName() : "");
					}
					if (header.getKey().equalsIgnoreCase("programNameToBePrint")) {
						newCell.setCellValue(gl.getProgramNameToBePrint() != null ? gl.getProgramNameToBePrint() : "");
					}
					if (header.getKey().equalsIgnoreCase("batchName")) {
						newCell.setCellValue(gl.getBatchName() != null ? gl.getBatchName() : "");
					}
					if (header.getKey().equalsIgnoreCase("seatName")) {
						newCell.setCellValue(gl.getSeatName() != null ? gl.getSeatName() : "");
					}
					if (header.getKey().equalsIgnoreCase("applicantCode")) {
						newCell.setCellValue(gl.getApplicantCode() != null ? gl.getApplicantCode() : "");
					}
					if (header.getKey().equalsIgnoreCase("nationalID")) {
						newCell.setCellValue(gl.getNationalID() != null ? gl.getNationalID() : "");
					}
					if (header.getKey().equalsIgnoreCase("personPrintName")) {
						newCell.setCellValue(gl.getPersonPrintName() != null ? gl.getPersonPrintName() : "");
					}
					if (header.getKey().equalsIgnoreCase("personFirstName")) {
						newCell.setCellValue(gl.getPersonFirstName() != null ? gl.getPersonFirstName() : "");
					}
					if (header.getKey().equalsIgnoreCase("personMiddleName")) {
						newCell.setCellValue(gl.getPersonMiddleName() != null ? gl.getPersonMiddleName() : "");
					}
					if (header.getKey().equalsIgnoreCase("personLastName")) {
						newCell.setCellValue(gl.getPersonLastName() != null ? gl.getPersonLastName() : "");
					}
					if (header.getKey().equalsIgnoreCase("fatherFullName")) {
						newCell.setCellValue(gl.getFatherFullName() != null ? gl.getFatherFullName() : "");
					}
					if (header.getKey().equalsIgnoreCase("receiptNo")) {
						newCell.setCellValue(gl.getReceiptNo() != null ? gl.getReceiptNo() : "");
					}
					if (header.getKey().equalsIgnoreCase("receiptType")) {
						if (gl.getReceiptType() != null) {
							newCell.setCellValue(gl.getReceiptType().getCodeValue());
						}
					}
					if (header.getKey().equalsIgnoreCase("status")) {
						newCell.setCellValue(gl.getStatus().getCodeValue());
					}
					if (header.getKey().equalsIgnoreCase("cancellationNarration")) {
						newCell.setCellValue(gl.getCancellationNarration() != null ? gl.getCancellationNarration() : "");
					}
					// Formatted with the record's own currency code, e.g. 1234.5 with INR gives
					// "1,234.50"; no currency prefix is added here, unlike in the total row.
					if (header.getKey().equalsIgnoreCase("amount")) {
						newCell.setCellValue(
								gl.getAmount() != null ? currencyConvertedFormat(gl.getAmount(), currencyCode1) : "");
					}
					if (header.getKey().equalsIgnoreCase("currencyExchangeRate")) {
						newCell.setCellValue(gl.getCurrencyExchangeRate() != null ? gl.getCurrencyExchangeRate() : "");
					}
					if (header.getKey().equalsIgnoreCase("convertedAmountRandB")) {
						if (gl.getConvertedAmountRandB() != null) {
							// The displayed text comes from getConvertedAmntInCurrenyFormat, while
							// whether a value is written at all is decided by
							// getConvertedAmountRandB.
							newCell.setCellValue(gl.getConvertedAmntInCurrenyFormat());
						}
					}

					if (header.getKey().equalsIgnoreCase("transactionDate")) {
						if (gl.getTransactionDate() != null) {
							newCell.setCellValue(DateUtil.formatDateToDDMMYYYY(gl.getTransactionDate()));
						}
					}
					if (header.getKey().equalsIgnoreCase("remarks")) {
						newCell.setCellValue(gl.getRemarks() != null ? gl.getRemarks() : "");
					}
					if (header.getKey().equalsIgnoreCase("paymentModeName")) {
						newCell.setCellValue(gl.getPaymentModeName());
					}
					if (header.getKey().equalsIgnoreCase("bankName")) {
						newCell.setCellValue(gl.getBankName());
					}
					if (header.getKey().equalsIgnoreCase("currencyName")) {
						newCell.setCellValue(gl.getCurrencyName());
					}
					if (header.getKey().equalsIgnoreCase("costCentre")) {
						newCell.setCellValue(gl.getCostCentre());
					}
					if (header.getKey().equalsIgnoreCase("externalReceiptNo")) {
						newCell.setCellValue(gl.getExternalReceiptNo());
					}
				}
			}
			// The total row directly follows the last data row, with the bold "Total" label in
			// column 2.
			XSSFRow courseROW = xssfEntrySheet.createRow(j++);
			XSSFCell newCell = courseROW.createCell(2);
			newCell.setCellValue("Total");
			xssfCellStyle = xssfWorkBook.createCellStyle();
			xssfCellStyle.setFont(headerFont);
			newCell.setCellStyle(xssfCellStyle);
			int k = 1;
			// column 2 already holds the "Total" label, so it is skipped
			for (Map.Entry<String, String> header : headerMap.entrySet()) {
				// k still advances on the skipped entry, so the n-th header entry maps to column n
				// exactly as in the data rows; the second header entry therefore gets no cell in
				// this row, and an amount key in that position would show no total.
				if (k != 2) {
					XSSFCell newCelltotal = courseROW.createCell(k++);
					if (header.getKey().equalsIgnoreCase("amount")) {
						// The total is prefixed with, and formatted by, the currencyCode argument
						// rather than any record's currency, e.g. "USD 2,500.00".
						newCelltotal.setCellValue(currencyCode + " " + currencyConvertedFormat(total, currencyCode));
						xssfCellStyle = xssfWorkBook.createCellStyle();
						xssfCellStyle.setFont(headerFont);
						newCelltotal.setCellStyle(xssfCellStyle);
					}
				} else {
					k++;
				}
			}
			{
				// Two blank rows separate the total from the footer lines naming the user, the
				// product and the generation time.
				xssfEntrySheet.createRow(j++);
				xssfEntrySheet.createRow(j++);
				XSSFRow generatedBy = xssfEntrySheet.createRow(j++);
				generatedBy.createCell(0).setCellValue("Generated By : " + user);
				XSSFRow poweredBy = xssfEntrySheet.createRow(j++);
				poweredBy.createCell(0).setCellValue("Powered By:Academia ERP");
				XSSFRow On = xssfEntrySheet.createRow(j++);
				XSSFCell Oncell = On.createCell(0);
				Oncell.setCellValue("On: " + DateUtil.formatDateWithTime(new Date()));
			}

		}
		// The timestamped name is only the temp-file prefix; File.createTempFile inserts a random
		// part before the .xlsx suffix.
		return generateExcelFile("List Of Receipt " + DateUtil.formatConcateDateTime(new Date()), xssfWorkBook);
	}
	/**
	 * Returns the value as text with two decimals and currency-dependent separators: codes in the
	 * first list group digits with dots and use a comma for decimals, codes in the second do the
	 * reverse. A null value returns an empty string; a code in neither list, including null, falls
	 * back to Double.toString, which has no grouping and can use exponent form.
	 */
	public String currencyConvertedFormat(Double value, String currencyCode) {
		if (value == null) {
			return "";
		}
		List<String> currenciesDot = Arrays.asList("RON", "MKD", "ISK", "CSD", "UYU", "IDR", "BOB", "HRK", "COP", "ALL",
				"DKK", "VEF", "VND", "CLP", "PEN", "ARS", "PYG", "TRY", "BAM", "BRL");
		List<String> currenciesComma = Arrays.asList("INR", "CNY", "JPY", "SDG", "MXN", "AUD", "ZAR", "ILS", "SYP",
				"LYD", "YER", "THB", "LBP", "AED", "QAR", "BHD", "HNL", "RSD", "MYR", "DOP", "KRW", "TND", "KWD", "JOD",
				"NZD", "PAB", "GBP", "DZD", "CHF", "SAR", "EGP", "TWD", "OMR", "SGD", "MAD", "NIO", "HKD", "GTQ", "EUR",
				"PHP", "SVC", "IQD", "CRC", "USD", "AOA", "ZMW", "ZMK", "TZS", "AMD", "GHS", "SSP", "SOS", "AFN",
				"XCD", "AWG", "AZN", "BSD", "BDT", "BBD", "BZD", "XOF", "BMD", "BWP", "BIF", "KHR", "XAF", "CVE", "KYD",
				"KMF", "CDF", "DJF", "ERN", "ETB", "FKP", "FJD", "XPF", "GEL", "GIP", "GNF", "GYD", "JMD", "KZT", "KES",
				"KGS", "LAK", "LRD", "MOP", "MGA", "MWK", "MVR", "MRO", "MUR", "MDL", "MNT", "NPR", "NGN", "KPW", "PKR",
				"PGK", "RWF", "WST", "STD", "SCR", "SLL", "SBD", "LKR", "TJS", "GMD", "TOP", "TTD", "TMT", "UGX", "UZS",
				"VUV", "MMK", "R", "RTGS", "LSL", "NAD", "SZL");
		if (currenciesDot.contains(currencyCode)) {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setGroupingSeparator('.');
			symbols.setDecimalSeparator(',');
			// Example: 1234567.5 gives "1.234.567,50"; DecimalFormat rounds half-even by default.
			DecimalFormat formatter = new DecimalFormat("#,##0.00", symbols);
			return (formatter.format(value) + "");
		} else if (currenciesComma.contains(currencyCode)) {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setGroupingSeparator(',');
			symbols.setDecimalSeparator('.');
			// Example: 1234567.5 gives "1,234,567.50".
			DecimalFormat formatter = new DecimalFormat("#,##0.00", symbols);
			return (formatter.format(value) + "");
		} else {
			// Example: 1234567.5 gives "1234567.5", while 1.0E7 stays in exponent form.
			return (value + "");
		}
	}
	/**
	 * Writes the workbook to a new file in the default temporary directory and returns its
	 * absolute path, or null after logging an IOException. The workbook is closed in every case,
	 * so it cannot be written again after this call, and the file is left on disk for the caller.
	 */
	public String generateExcelFile(String templateName, XSSFWorkbook xssfWorkBook) {
		File templateFile = null;
		FileOutputStream fos = null;
		try {
			templateFile = File.createTempFile(templateName, ".xlsx");
			fos = new FileOutputStream(templateFile);
			xssfWorkBook.write(fos);
			// The finally block still runs before this path is returned, closing both the stream
			// and the workbook.
			return templateFile.getAbsolutePath();
		} catch (IOException e) {
			Logger.getLogger(ManageReceiptApplicantGridExportAllTemplate.class.getName()).log(Level.SEVERE,
					"Could not write the export file", e);
		} finally {
			// Errors while closing are ignored so they cannot replace the returned path or the
			// write failure that was already logged.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (xssfWorkBook != null) {
				try {
					xssfWorkBook.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
}
