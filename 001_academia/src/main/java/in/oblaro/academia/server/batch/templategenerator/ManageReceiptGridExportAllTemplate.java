/*
 * Builds an Excel receipt report as an .xlsx temp file and returns its path. generate fills one
 * sheet from top to bottom: title rows with the location and report name, a header row from the
 * header map's values, and one row per receipt whose columns are picked by the header map's keys.
 * It then adds a total row and footer lines. The finished workbook goes to generateExcelFile,
 * which writes and closes it, and currencyConvertedFormat turns amounts into text with separators
 * chosen by currency code. The workbook and sheet live in instance fields of a bean that Spring
 * shares by default, so generate is synchronized to keep concurrent calls from using each other's
 * workbook.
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
import java.util.Map.Entry;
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

@Service("manageReceiptGridExportAllTemplate")
public class ManageReceiptGridExportAllTemplate {
	
	@Autowired
	DozerBeanMapper maper;
	
	int hiddenSheetRowCount = 0;
	/**
	 * Set anew by each generate call and closed by generateExcelFile at the end of that call, so
	 * they hold a usable workbook only while generate runs.
	 */
	private XSSFWorkbook xssfWorkBook=null;
	private XSSFSheet xssfEntrySheet=null;
	
	/**
	 * Returns the absolute path of the written file, or null if writing fails. Rows 0 to 6 are
	 * fixed heading rows, and receipts start at row 7. The header map's iteration order sets the
	 * column order for both the header row and the data rows, since values() and entrySet() of the
	 * same map iterate alike. A null or empty receipt list yields a file with only the heading
	 * rows, with no total or footer.
	 */
	public synchronized String generate(List<WSReceiptHeaderGrid> wsReceiptHeaderGrid,Map<String, String> headerMap,String locationName,String reportListName,String user,String currencyCode) {
		xssfWorkBook = new XSSFWorkbook();
		XSSFFont boldFont = xssfWorkBook.createFont();
		boldFont.setBold(true);
		boldFont.setFontHeight(11);
		// Bold 11-point style for the location and report-name cells; the variable is later
		// reassigned, so those two cells keep this first style object.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		
		// Rows 0, 1, 3 and 5 are left empty as spacing.
		xssfEntrySheet.createRow(0);
		xssfEntrySheet.createRow(1);
		
		
		XSSFRow row = xssfEntrySheet.createRow(2);
		XSSFCell locationCell = row.createCell(0);
		xssfCellStyle.setFont(boldFont);
		locationCell.setCellStyle(xssfCellStyle);
		locationCell.setCellValue(locationName);
		
		xssfEntrySheet.createRow(3);
		
		XSSFRow row4 = xssfEntrySheet.createRow(4);
		XSSFCell reportNamecell = row4.createCell(0);
		reportNamecell.setCellStyle(xssfCellStyle);
		reportNamecell.setCellValue("Report Name : "+reportListName);
		
		xssfEntrySheet.createRow(5);
		
		XSSFRow row6 = xssfEntrySheet.createRow(6);
		
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setBold(true);
		
		// Column 0 holds the serial number, so header cells start at column 1.
		int i=1;
		
		XSSFCell scell = row6.createCell(0);
		scell.setCellValue("Serial No.");
		// A new style object is made here rather than changing the first one, because POI styles
		// are shared by reference and changing it would also restyle the location and report-name
		// cells.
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
		
		XSSFRow xssfRow = row6;

		for (String headers : headerMap.values()) {
			XSSFCell cell = xssfRow.createCell(i);
		    cell.setCellValue(headers);
		    cell.setCellStyle(xssfCellStyle);
		    i++;
		}
		int j=7;
		XSSFRow courseROW;
		// Sums each receipt's raw amount, counting null as 0, whatever the receipt's own currency
		// code; it is shown only under the amount column of the total row.
		Double total=0D;
		if ((wsReceiptHeaderGrid!=null) && !(wsReceiptHeaderGrid.isEmpty())) {
			int count=1;
			for (WSReceiptHeaderGrid gl : wsReceiptHeaderGrid) {
				total=total+(gl.getAmount()!=null?gl.getAmount():0D);
				 // j runs on from row 7, one row per receipt, and count gives the 1-based serial
				 // number in column 0.
				 courseROW = xssfEntrySheet.createRow(j++);
				 int k=1;
					XSSFCell countCell = courseROW.createCell(0);
					countCell.setCellValue(count++);
					
					// Each header gets a cell in column k even when no branch below matches its
					// key, so columns stay aligned with the header row; matching ignores case, and
					// a key that matches nothing leaves the cell blank.
					for (Entry<String, String> header : headerMap.entrySet()) {
						
						String currencyName = gl.getCurrencyName()!=null ? gl.getCurrencyName().toString():"";
						// The receipt's own currency code sets the separator style of the amounts
						// in this row.
						String currencyCode1 = gl.getCurrencyCode()!=null ? gl.getCurrencyCode().toString():"";
						XSSFCell newCell = courseROW.createCell(k++);
						
						if (header.getKey().equalsIgnoreCase("academyName")) {
							String value = gl.getAcademyName()!=null?gl.getAcademyName():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("locationName")) {
							String value =  gl.getLocationName()!=null?gl.getLocationName():"";
							newCell.setCellValue(value);
						}				
							
						if (header.getKey().equalsIgnoreCase("programPrintName")) {
							String value =  gl.getProgramPrintName()!=null?gl.getProgramPrintName():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("batchName")) {
							String value = gl.getBatchName()!=null?gl.getBatchName():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("sectionCode")) {
							String value = gl.getSectionCode()!=null?gl.getSectionCode():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("personPrintName")) {
							String value = gl.getPersonPrintName()!=null?gl.getPersonPrintName():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("personFirstName")) {
							String value = gl.getPersonFirstName()!=null?gl.getPersonFirstName():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("personMiddleName")) {
							String value = gl.getPersonMiddleName()!=null?gl.getPersonMiddleName():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("personLastName")) {
							String value = gl.getPersonLastName()!=null?gl.getPersonLastName():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("studentCode")) {
							String value = gl.getStudentCode()!=null?gl.getStudentCode():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("nationalID")) {
							String value = gl.getNationalID()!=null?gl.getNationalID():"";
							newCell.setCellValue(value);
						}
						
						// The cell is left blank when the admission date is null, so the formatter
						// never receives null here.
						if (header.getKey().equalsIgnoreCase("admissionDate") && gl.getAdmissionDate()!=null) {
							String value = DateUtil.formatDateToDDMMYYYY(gl.getAdmissionDate());
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("fatherFullName")) {
							String value = gl.getFatherFullName()!=null?gl.getFatherFullName():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("receiptNo")) {
							String value = gl.getReceiptNo()!=null?gl.getReceiptNo():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("status")) {
							String value = gl.getStatus().getCodeValue();
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("cancellationNarration")) {
							String value = gl.getCancellationNarration()!=null?gl.getCancellationNarration():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("amount")) {
							// For example, an amount of 1234.5 with a receipt code of USD becomes
							// 1,234.50, and with BRL it becomes 1.234,50.
							String value = gl.getAmount()!=null?currencyConvertedFormat(gl.getAmount(),currencyCode1):"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("currencyExchangeRate")) {
							String value = gl.getCurrencyExchangeRate()!=null?gl.getCurrencyExchangeRate():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("convertedAmountRandB")) {
							// The converted amount is prefixed with the currencyCode parameter
							// directly, with no space, while its separators follow the receipt's
							// own code.
							String value = gl.getConvertedAmountRandB()!=null?(currencyCode+""+currencyConvertedFormat(gl.getConvertedAmountRandB(),currencyCode1)):"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("transactionDate")) {
							String value = DateUtil.formatDateToDDMMYYYY(gl.getTransactionDate());
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("remarks")) {
							String value = gl.getRemarks()!=null?gl.getRemarks():"";
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("receiptType") && gl.getReceiptType()!=null && gl.getReceiptType().getCodeValue()!=null) {
							String value = gl.getReceiptType()!=null?gl.getReceiptType().getCodeValue():"";
							newCell.setCellValue(value);
						}
						
						// Unlike most fields above, these last values are passed through as they
						// are, without replacing null by an empty string.
						if (header.getKey().equalsIgnoreCase("paymentModeName")) {
							String value = gl.getPaymentModeName();
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("bankName")) {
							String value = gl.getBankName();
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("currencyName")) {
							String value = gl.getCurrencyName();
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("costCentre")) {
							String value = gl.getCostCentre();
							newCell.setCellValue(value);
						}
						
						if (header.getKey().equalsIgnoreCase("externalReceiptNo")) {
							String value = gl.getExternalReceiptNo();
							newCell.setCellValue(value);
						}
						
					}
			}
			
			// The total row follows the last receipt row, and its label goes in column 2.
			courseROW = xssfEntrySheet.createRow(j++);
			XSSFCell newCell = courseROW.createCell(2);
			newCell.setCellValue("Total");
			xssfCellStyle = xssfWorkBook.createCellStyle();
			xssfCellStyle.setFont(headerFont);
			newCell.setCellStyle(xssfCellStyle);
			// k tracks the column of each header entry exactly as in the data rows, so the amount
			// total lands under the amount column; when k is 2 only k advances, so the entry in
			// that position gets no total cell.
			int k=1;
			XSSFCell newCelltotal;
			// column 2 already holds the "Total" label, so it is skipped
			for (Entry<String, String> header : headerMap.entrySet()) {
				if(k!=2) {
				newCelltotal = courseROW.createCell(k++);
				//Total
			
			if (header.getKey().equalsIgnoreCase("amount")) {
				// Formatted with the currencyCode parameter rather than a receipt's code; for INR
				// and a total of 1500.0 this gives INR 1,500.00.
				newCelltotal.setCellValue(currencyCode+" "+currencyConvertedFormat(total,currencyCode));
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFont(headerFont);
				newCelltotal.setCellStyle(xssfCellStyle);
			}
				}
				else {
					k++;
				}
			}
		
		// Two blank rows separate the table from the footer lines.
		xssfEntrySheet.createRow(j++);
		
		xssfEntrySheet.createRow(j++);
		
		XSSFRow generatedBy= xssfEntrySheet.createRow(j++);
		XSSFCell  generatedByCell=  generatedBy.createCell(0);
		generatedByCell.setCellValue("Generated By : "+user);
		
		XSSFRow poweredBy= xssfEntrySheet.createRow(j++);
		XSSFCell poweredByCell=poweredBy.createCell(0);
		poweredByCell.setCellValue("Powered By:Academia ERP");
		
		XSSFRow On = xssfEntrySheet.createRow(j++);
		XSSFCell Oncell=  On.createCell(0);
		Oncell.setCellValue("On: "+DateUtil.formatDateWithTime(new Date()));
		}
		
		// The file-name prefix carries the current date and time, and createTempFile adds its own
		// unique part, so repeated exports do not overwrite each other.
		return generateExcelFile("List Of Receipt "+DateUtil.formatConcateDateTime(new Date()), xssfWorkBook);
	}
	
	/**
	 * Returns an empty string for a null value. Codes in the first list use '.' for thousands and
	 * ',' for decimals, and codes in the second use ',' and '.', both with exactly two decimals
	 * rounded by DecimalFormat's default half-even mode. The lookup is an exact, case-sensitive
	 * match, so any other code, including null or a lower-case one, falls back to Double's own
	 * text: 1234.5 stays 1234.5 and 12345678.0 becomes 1.2345678E7.
	 */
	public String currencyConvertedFormat(Double value,String currencyCode) {
		
		if(value !=null) {
		List<String> currenciesDot = Arrays.asList("RON","MKD","ISK","CSD","UYU","IDR","BOB","HRK","COP","ALL","DKK",
				       "VEF","VND","CLP","PEN","ARS","PYG","TRY","BAM","BRL");
		List<String> currenciesComma = Arrays.asList("INR","CNY","JPY","SDG","MXN","AUD","ZAR","ILS","SYP","LYD","YER","THB",
				"LBP","AED","QAR","BHD","HNL","RSD","MYR","DOP","KRW","TND","KWD","JOD","NZD","PAB","GBP","DZD","CHF","SAR",
				"EGP","TWD","OMR","SGD","MAD","NIO","HKD","GTQ","EUR","PHP","SVC","IQD","CRC","USD","AOA","ZMW","ZMK","TZS",
				"AMD","GHS","SSP","SOS","AFN","XCD","AWG","AZN","BSD","BDT","BBD","BZD","XOF","BMD","BWP","BIF","KHR","XAF",
				"CVE","KYD","KMF","CDF","DJF","ERN","ETB","FKP","FJD","XPF","GEL","GIP","GNF","GYD","JMD","KZT","KES","KGS",
				"LAK","LRD","MOP","MGA","MWK","MVR","MRO","MUR","MDL","MNT","NPR","NGN","KPW","PKR","PGK","RWF","WST","STD","SCR","SLL",
				"SBD","LKR","TJS","GMD","TOP","TTD","TMT","UGX","UZS","VUV","MMK","R","RTGS","LSL","NAD","SZL");
		if(currenciesDot.contains(currencyCode))
		{
		 // Only the two separators are set, so other symbols such as the minus sign come from the
		 // default locale.
		 DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		 symbols.setGroupingSeparator('.');
		 symbols.setDecimalSeparator(',');

		  String pattern = "#,##0.00";
		   DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
		   return decimalFormat.format(value)+"";
		}else if(currenciesComma.contains(currencyCode)) {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setGroupingSeparator(',');
			symbols.setDecimalSeparator('.');

			  String pattern = "#,##0.00";
			  DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
			  return decimalFormat.format(value)+"";
		}else {
			
			
			return value+"";
		}
		
	}else {
		return "";
	}
	}
	
	/**
	 * Writes the workbook to a new file in the system temp directory and returns its absolute
	 * path, or null if the file cannot be created or written. The workbook is closed in every case
	 * and cannot be written again afterwards, which is why generate builds a fresh one per call.
	 * This parameter hides the field of the same name, so the workbook passed in is the one
	 * written and closed.
	 */
	public String generateExcelFile(String templateName,XSSFWorkbook xssfWorkBook) {
		File templateFile = null;
		FileOutputStream fos = null;
		try {
			// createTempFile needs a prefix of at least three characters, which the name built in
			// generate always has.
			templateFile = File.createTempFile(templateName,".xlsx");	
			
			fos = new FileOutputStream(templateFile);
			xssfWorkBook.write(fos);
			return templateFile.getAbsolutePath();
		} catch (IOException e) {
			// The caller gets null instead of an exception when the file cannot be created or
			// written; the cause is logged.
			Logger.getLogger(ManageReceiptGridExportAllTemplate.class.getName()).log(Level.SEVERE,
					"Could not write the export file", e);
			return null;
		} finally {
			// Close failures are swallowed so that an exception here cannot replace the path or
			// null already being returned.
			try {
				if(fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				
			}
			try {
				if(xssfWorkBook != null) {
					xssfWorkBook.close();
				}
			} catch (IOException e) {
				
			}
		}
	}

}
