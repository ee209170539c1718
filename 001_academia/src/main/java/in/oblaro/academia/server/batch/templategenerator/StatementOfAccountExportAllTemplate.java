/*
 * Builds a statement-of-account Excel export and returns the path of the written file. The
 * workbook has a single sheet with these parts: a title block (location, report name, location
 * list), a header row taken from the header map's values, one numbered row per model, and a footer
 * with the user and the generation time. generate builds the workbook in instance fields, so it is
 * synchronized, which makes concurrent callers of this shared Spring bean wait rather than
 * overwrite each other's workbook mid-build. Money cells are turned into text by
 * currencyConvertedFormat. generateExcelFile writes the finished workbook to a temporary .xlsx and
 * closes it.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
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

import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FontUnderline;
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

@Service("statementOfAccountExportAllTemplate")
public class StatementOfAccountExportAllTemplate {

	@Autowired
	DozerBeanMapper maper;
	int hiddenSheetRowCount = 0;
	/**
	 * Replaced on every generate call, so these always refer to the workbook of the most recent
	 * export.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Sheet layout: row 0 is empty, row 1 holds the location, row 3 the report name and row 5 the
	 * location list. The header is at row 7 and data starts at row 8. A null or empty list yields
	 * only the title and header rows, with no footer, but the file is still written.
	 */
	public synchronized String generate(List<WSTransStatementAccountModel> wsTransStatementAccountModelList,
			Map<String, String> headerMap, String locationName, String reportListName, String user, String currencyCode,String locationNameList) {
		xssfWorkBook = new XSSFWorkbook();
		XSSFFont boldFont = xssfWorkBook.createFont();
		boldFont.setBold(true);
		boldFont.setFontHeight(11);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Left empty as a top margin; row 2 is never created at all.
		xssfEntrySheet.createRow(0);

		XSSFRow location = xssfEntrySheet.createRow(1);
		XSSFCell locationCell = location.createCell(0);

		XSSFCellStyle xssfCellStyleForLocation = xssfWorkBook.createCellStyle();
		XSSFFont boldFontForLocation = xssfWorkBook.createFont();
		boldFontForLocation.setBold(true);
		boldFontForLocation.setFontHeight(14);
		boldFontForLocation.setUnderline(FontUnderline.SINGLE);
		xssfCellStyleForLocation.setFont(boldFontForLocation);
		locationCell.setCellStyle(xssfCellStyleForLocation);
		locationCell.setCellValue(locationName);
		
		
		XSSFRow reportName = xssfEntrySheet.createRow(3);
		XSSFCell reportNameCell = reportName.createCell(0);

		XSSFCellStyle xssfCellStyleForReport= xssfWorkBook.createCellStyle();
		XSSFFont boldFontForReport = xssfWorkBook.createFont();
		boldFontForReport.setBold(true);
		boldFontForReport.setUnderline(FontUnderline.SINGLE);
		xssfCellStyleForReport.setFont(boldFontForReport);
		reportNameCell.setCellStyle(xssfCellStyleForReport);
		reportNameCell.setCellValue("Report Name : "+reportListName);

		// Rows 4 and 6 are created empty to separate the title lines.
		XSSFRow nullRow = xssfEntrySheet.createRow(4);
		
		XSSFRow locationList = xssfEntrySheet.createRow(5);
		XSSFCell locationListCell = locationList.createCell(0);
		locationListCell.setCellValue("Academy Location : "+locationNameList);

		XSSFRow nullRow1 = xssfEntrySheet.createRow(6);
		
		XSSFRow headerRow = xssfEntrySheet.createRow(7);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setBold(true);
		// Header columns start at 1 because column 0 holds the serial number.
		int i = 1;
		XSSFCell scell = headerRow.createCell(0);
		scell.setCellValue("Serial No.");
		// A fresh bold, centered, wrapping style that is shared by the serial-number cell and
		// every header cell.
		xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFont(headerFont);
		xssfCellStyle.setFillPattern(FillPatternType.NO_FILL);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setWrapText(true);
		scell.setCellStyle(xssfCellStyle);
		// Headers are written in the iteration order of the map's values. The data loop below
		// walks the same map's entries, so column k of every data row lines up with header k.
		for (String headers : headerMap.values()) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			cell.setCellStyle(xssfCellStyle);
		}

		// Next free row index; data begins directly below the header row.
		int j = 8;
		// Sums every model's amount, with a null amount counting as zero; for example 100.0, null
		// and 50.5 give 150.5.
		Double total = 0.0;
		if (wsTransStatementAccountModelList != null && !wsTransStatementAccountModelList.isEmpty()) {
			// One-based serial number written in column 0 of each data row.
			int count = 1;
			for (WSTransStatementAccountModel soa : wsTransStatementAccountModelList) {
				total = (total + (soa.getAmount() != null ? soa.getAmount() : 0.0));
				XSSFRow courseROW = xssfEntrySheet.createRow(j++);
				int k = 1;

				XSSFCell countCell = courseROW.createCell(0);
				countCell.setCellValue(count++);

				for (Map.Entry<String, String> header : headerMap.entrySet()) {
					// If the model has no currency code, the currencyCode argument is used for
					// formatting this row instead.
					String currencyName = soa.getCurrencyName() != null ? soa.getCurrencyName().toString() : "";
					String currencyCode1= soa.getCurrencyCode() != null ? soa.getCurrencyCode().toString() : currencyCode;
					// The cell is created before any key is matched, so a header key with no
					// branch below leaves a blank cell and the following columns stay aligned.
					XSSFCell newCell = courseROW.createCell(k++);
					// Keys are compared case-insensitively, and at most one branch matches each
					// key.
					if (header.getKey().equalsIgnoreCase("studentCode")) {
						newCell.setCellValue(soa.getStudentCode() != null ? soa.getStudentCode().toString() : "");
					}
					if (header.getKey().equalsIgnoreCase("sponsorCode")) {
						newCell.setCellValue(soa.getSponsorCode() != null ? soa.getSponsorCode().toString() : "");
					}
					if (header.getKey().equalsIgnoreCase("admissionCode")) {
						newCell.setCellValue(soa.getAdmissionCode() != null ? soa.getAdmissionCode().toString() : "");
					}
					if (header.getKey().equalsIgnoreCase("printName")) {
						newCell.setCellValue(soa.getPrintName() != null ? soa.getPrintName() : "");
					}
					if (header.getKey().equalsIgnoreCase("admissiondate")) {
						newCell.setCellValue(soa.getAdmissiondate() != null ? soa.getAdmissiondate().toString() : "");
					}
					if (header.getKey().equalsIgnoreCase("programCode")) {
						newCell.setCellValue(soa.getProgramCode() != null ? soa.getProgramCode().toString() : "");
					}
					if (header.getKey().equalsIgnoreCase("programName")) {
						newCell.setCellValue(soa.getProgramName() != null ? soa.getProgramName().toString() : "");
					}
					if (header.getKey().equalsIgnoreCase("batchName")) {
						newCell.setCellValue(soa.getBatchName() != null ? soa.getBatchName().toString() : "");
					}

					// A Boolean true shows "Active", false shows "Inactive" and null shows an
					// empty cell.
					if (header.getKey().equalsIgnoreCase("studentStatus")) {
						newCell.setCellValue(soa.getStudentStatus() != null
								? (soa.getStudentStatus().equals(true) ? "Active" : "Inactive")
								: "");
					}

					if (header.getKey().equalsIgnoreCase("status")) {
						newCell.setCellValue(soa.getStatus() != null
								? (soa.getStatus().equals(true) ? "Active" : "Inactive")
								: "");
					}
					// Money values are stored as formatted text rather than numbers, so the
					// separators follow the row's currency code.
					if (header.getKey().equalsIgnoreCase("openingBalanceDR")) {
						newCell.setCellValue(soa.getOpeningBalanceDR() != null
								? currencyConvertedFormat(soa.getOpeningBalanceDR(),currencyCode1)
								: "");
					}

					if (header.getKey().equalsIgnoreCase("openingBalanceCR")) {
						newCell.setCellValue(soa.getOpeningBalanceCR() != null
								? currencyConvertedFormat(soa.getOpeningBalanceCR(),currencyCode1)
								: "");
					}
					if (header.getKey().equalsIgnoreCase("creditAmount")) {
						// The value is passed through Double.valueOf before it is formatted.
						newCell.setCellValue(soa.getCreditAmount() != null ? currencyConvertedFormat(
								Double.valueOf(soa.getCreditAmount()), currencyCode1) : "");
					}
					if (header.getKey().equalsIgnoreCase("debitAmount")) {
						newCell.setCellValue(soa.getDebitAmount() != null
								? currencyConvertedFormat(Double.valueOf(soa.getDebitAmount()), currencyCode1)
								: "");
					}
					if (header.getKey().equalsIgnoreCase("baseCurrencyDebitAmount")) {
						newCell.setCellValue(soa.getBaseCurrencyDebitAmount() != null
								? currencyConvertedFormat(soa.getBaseCurrencyDebitAmount(),currencyCode1)
								: "");
					}

					if (header.getKey().equalsIgnoreCase("baseCurrencyCreditAmount")) {
						newCell.setCellValue(soa.getBaseCurrencyCreditAmount() != null
								? currencyConvertedFormat(soa.getBaseCurrencyCreditAmount(), currencyCode1)
								: "");
					}

					if (header.getKey().equalsIgnoreCase("balanceAmountDR")) {
						newCell.setCellValue(soa.getBalanceAmountDR() != null
								? currencyConvertedFormat(soa.getBalanceAmountDR(), currencyCode1)
								: "");
					}

					if (header.getKey().equalsIgnoreCase("balanceAmountCR")) {
						newCell.setCellValue(soa.getBalanceAmountCR() != null
								? currencyConvertedFormat(soa.getBalanceAmountCR(), currencyCode1)
								: "");
					}
					if (header.getKey().equalsIgnoreCase("baseCurrencyBalanceAmount")) {
						newCell.setCellValue(soa.getBaseCurrencyBalanceAmount() != null
								? currencyConvertedFormat(soa.getBaseCurrencyBalanceAmount(), currencyCode1)
								: "");
					}

					if (header.getKey().equalsIgnoreCase("amount")) {
						newCell.setCellValue(soa.getAmount() != null
								? currencyConvertedFormat(soa.getAmount(), currencyCode1)
								: "");
					}

				}

			}
			
			//Add NULL ROW

			XSSFRow nullRow2 = xssfEntrySheet.createRow(j++);
			XSSFRow nullRow3 = xssfEntrySheet.createRow(j++);
			
			// The footer follows two blank rows and fills the next three rows in column 0.
			XSSFRow generatedBy = xssfEntrySheet.createRow(j++);
			generatedBy.createCell(0).setCellValue("Generated By : "+user);
			
			
			XSSFRow poweredBy = xssfEntrySheet.createRow(j++);
			poweredBy.createCell(0).setCellValue("Powered By:Academia ERP");
					
			XSSFRow On = xssfEntrySheet.createRow(j++);
			XSSFCell Oncell = On.createCell(0);
			Oncell.setCellValue("On: "+DateUtil.formatDateWithTime(new Date()));
		}
		// The file name prefix is the report name plus a formatted timestamp; the temporary-file
		// step appends a random part and the .xlsx suffix.
		return generateExcelFile(reportListName + DateUtil.formatConcateDateTime(new Date()), xssfWorkBook);
	}

	/**
	 * Formats a value with two fixed decimals, choosing separators by currency code. For
	 * 1234567.891, "RON" gives "1.234.567,89" and "USD" gives "1,234,567.89". Any other code,
	 * including null, gives plain Double text, "1234567.891", with no grouping or rounding. A null
	 * value returns an empty string.
	 */
	public String currencyConvertedFormat(Double value, String currencyCode) { 
		if (value == null) {
	        return "";
	    }
	    // Both lists are rebuilt on every call; a code appears in only one of them, so checking
	    // the dot list first decides nothing extra.
	    List<String> currenciesDot = Arrays.asList("RON", "MKD", "ISK", "CSD", "UYU", "IDR", "BOB", "HRK", "COP", "ALL", "DKK", "VEF", "VND", "CLP", "PEN", "ARS", "PYG","TRY", "BAM", "BRL");
	    List<String> currenciesComma = Arrays.asList("INR","CNY","JPY","SDG","MXN","AUD","ZAR","ILS","SYP","LYD","YER","THB","LBP","AED","QAR","BHD","HNL","RSD","MYR","DOP","KRW","TND","KWD","JOD","NZD","PAB","GBP","DZD","CHF","SAR","EGP","TWD","OMR","SGD","MAD","NIO","HKD","GTQ","EUR","PHP","SVC","IQD","CRC","USD","AOA","ZMW","ZMK","TZS","AMD","GHS","SSP","SOS","AFN","XCD","AWG","AZN","BSD","BDT","BBD","BZD","XOF","BMD","BWP","BIF","KHR","XAF","CVE","KYD","KMF","CDF","DJF","ERN","ETB","FKP","FJD","XPF","GEL","GIP","GNF","GYD","JMD","KZT","KES","KGS","LAK","LRD","MOP","MGA","MWK","MVR","MRO","MUR","MDL","MNT","NPR","NGN","KPW","PKR","PGK","RWF","WST","STD","SCR","SLL","SBD","LKR","TJS","GMD","TOP","TTD","TMT","UGX","UZS","VUV","MMK","R","RTGS","LSL","NAD","SZL");

	    if (currenciesDot.contains(currencyCode)) {
	        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
	        symbols.setGroupingSeparator('.');
	        symbols.setDecimalSeparator(',');
	        // "#,##0.00" groups digits in threes, keeps at least one integer digit and always
	        // shows two decimals; for example 0.5 becomes "0,50" here. Rounding uses
	        // DecimalFormat's default half-even mode.
	        DecimalFormat formatter = new DecimalFormat("#,##0.00", symbols);
	        return  formatter.format(value);
	    } else if (currenciesComma.contains(currencyCode)) {
	        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
	        symbols.setGroupingSeparator(',');
	        symbols.setDecimalSeparator('.');
	        DecimalFormat formatter = new DecimalFormat("#,##0.00", symbols);
	        return  formatter.format(value);
	    } else {
	        return  "" + value;
	    }
	}

	/**
	 * Creates the file in the default temporary directory. File.createTempFile requires a prefix
	 * of at least three characters. Returns the file's absolute path, or null if creating or
	 * writing it throws an IOException.
	 */
	public String generateExcelFile(String templateName, XSSFWorkbook xssfWorkBook) {
		File templateFile = null;
		FileOutputStream fos = null;
		try {
			templateFile = File.createTempFile(templateName, ".xlsx");
			fos = new FileOutputStream(templateFile);
			xssfWorkBook.write(fos);
			return templateFile.getAbsolutePath();
		} catch (IOException e) {
			Logger.getLogger(StatementOfAccountExportAllTemplate.class.getName()).log(Level.SEVERE,
					"Could not write the export file", e);
			// Callers receive null instead of an exception; the cause is only logged.
			return null;
		} finally {
			// Runs on success and failure alike; errors while closing are silently ignored.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			// The workbook passed in is closed even after a successful write, so it cannot be
			// written again once this method returns.
			if (xssfWorkBook != null) {
				try {
					xssfWorkBook.close();
				} catch (IOException e) {
				}
			}
		}

	}
}
