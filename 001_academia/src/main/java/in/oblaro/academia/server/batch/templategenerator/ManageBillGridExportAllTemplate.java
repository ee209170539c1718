/*
 * Builds an XLSX bill listing from a list of bill grid rows, writes it to a temporary file and
 * returns the file's absolute path, or null when writing fails. generate creates the workbook and
 * its single sheet in the two fields. It then writes the header section (rows 0–7), the column
 * heading row (row 8), one numbered data row per bill from row 9, a totals row and a three-line
 * footer. Columns follow the iteration order of headerMap: its keys select a field of each bill
 * and its values are the heading texts. Every helper reads the shared workbook and sheet fields,
 * so they only work after generate has set them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSBillHeaderGrid;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import org.springframework.stereotype.Service;

/**
 * Spring bean whose generate method is synchronized because the workbook and sheet live in
 * instance fields that a second concurrent call would overwrite.
 */
@Service("manageBillGridExportAllTemplate")
public class ManageBillGridExportAllTemplate {

	/**
	 * Workbook of the current generate call; it is replaced at the start of each call and handed
	 * to generateExcelFile at the end.
	 */
	private XSSFWorkbook xssfWorkBook; 
	/**
	 * Sheet "EntrySheet" that every row-building helper writes into.
	 */
	private XSSFSheet xssfEntrySheet;

	/**
	 * headerMap must not be null, since createHeaderRow iterates it before any check.
	 * billHeaderGrids may be null or empty, in which case the file holds only the header section
	 * and heading row, with no totals or footer. The remaining strings are only printed in the
	 * header section and footer.
	 */
	public synchronized String generate(List<WSBillHeaderGrid> billHeaderGrids, Map<String, String> headerMap, String locationNameList, String reportListName,
			 String billFor, String billType, String raiseBillCategory, String billDateForm, String user,
			 String alName) {

		// Initialize the workbook
		xssfWorkBook = new XSSFWorkbook();

		// Create heading font
		XSSFFont boldFont = xssfWorkBook.createFont();
		boldFont.setBold(true);
		boldFont.setFontHeight(13);

		// Create cell style for headings
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		// This bold style is used for the title and report name cells; createHeaderRow builds its
		// own style instead.
		xssfCellStyle.setFont(boldFont);

		// Create a spreadsheet
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		// Create header section
		createHeaderSection(locationNameList,reportListName, billFor,billType, raiseBillCategory, billDateForm, alName, user, xssfCellStyle);

		// Create header row
		createHeaderRow(xssfCellStyle, headerMap);

		// Data starts directly under the heading row that createHeaderRow places at row 8, so both
		// numbers must move together.
		int rowIndex = 9;

		// Map to store totals for specific columns
		Map<String, BigDecimal> totalsMap = new HashMap<>();
		// Running sums for the five amount columns that can be totalled; each starts at zero, so a
		// column with no values totals 0.
		totalsMap.put("convertedBillableAmount", BigDecimal.ZERO);
		totalsMap.put("billableAmount", BigDecimal.ZERO);
		totalsMap.put("concessionAmount", BigDecimal.ZERO);
		totalsMap.put("discountAmount", BigDecimal.ZERO);
		totalsMap.put("grossAmount", BigDecimal.ZERO);

		// Initialize currencyName outside the loop
		String currencyName = "";

		if (billHeaderGrids != null && !billHeaderGrids.isEmpty()) {
			int count = 1;

			for (WSBillHeaderGrid gl : billHeaderGrids) {
				// The footer currency comes from the first bill that yields a non-empty name: the
				// academy currency when that bill has a converted amount, otherwise the bill's own
				// currency. Later bills are only checked while it is still empty.
				if (currencyName == null || currencyName.isEmpty()) {
					currencyName = (gl.getConvertedAmount() != null ? gl.getAcadCurrencyName() : gl.getCurrencyName());
				}

				XSSFRow row = xssfEntrySheet.createRow(rowIndex++);
				// Column 0 holds the serial number, so the header columns start at 1, matching
				// createHeaderRow.
				int cellIndex = 1;

				XSSFCell countCell = row.createCell(0);
				countCell.setCellValue(count++);

				// Iterating the same headerMap as createHeaderRow keeps each value under its
				// heading; with keys billNo then grossAmount, the bill number goes to column 1 and
				// the gross amount to column 2.
				for (Map.Entry<String, String> header : headerMap.entrySet()) {
					XSSFCell newCell = row.createCell(cellIndex++);
					String headerKey = header.getKey();
					String cellValue = getCellValue(gl, headerKey);

					// Totals are summed from the raw numeric getters in updateTotals, not from the
					// formatted text placed in the cell.
					if (cellValue != null && totalsMap.containsKey(headerKey)) {
						updateTotals(headerKey, gl, totalsMap);
					}

					// A null value, for example a missing period or student code, becomes an empty
					// cell.
					newCell.setCellValue(cellValue != null ? cellValue : "");
				}
			}

			// After the data come one blank row, the totals row, two blank rows, then the footer.
			// With three bills the data fills rows 9–11, the totals sit on row 13 and the footer
			// on rows 16–18.
			xssfEntrySheet.createRow(rowIndex++);
			
			XSSFRow row1 = xssfEntrySheet.createRow(rowIndex++);
            // The label goes in column 2, the column of the second heading, which is why the loop
            // below skips that column.
            XSSFCell newCell = row1.createCell(2);
            
	       
            newCell.setCellValue("Total (In " + currencyName + ")");
            xssfCellStyle = xssfWorkBook.createCellStyle();
            xssfCellStyle.setFont(getHeaderFont());
            newCell.setCellStyle(xssfCellStyle);

            // Without a convertedBillableAmount column, every one of the five amount columns
            // present in headerMap gets a total; when that column is present, only it is totalled.
            Set<String> targetKeys = new HashSet<>(Arrays.asList(
                    "convertedBillableAmount", "billableAmount", "concessionAmount", "discountAmount", "grossAmount"));
   
            boolean isConvertedBillableAmountPresent = headerMap.containsKey("convertedBillableAmount");

            if (isConvertedBillableAmountPresent) {
                targetKeys = Collections.singleton("convertedBillableAmount");
            }

            // columnIndex tracks the same column positions as the data rows. When it reaches 2,
            // that header entry is passed over without creating a cell, so the label stays and
            // that entry's total is not printed.
            int columnIndex = 1;
            for (Map.Entry<String, String> header : headerMap.entrySet()) {
                if (columnIndex != 2) {
                    XSSFCell newCelltotal = row1.createCell(columnIndex++);
                    if (targetKeys.contains(header.getKey())) {
                                // The total is shown as the currency name, a space and the sum at
                                // four decimals; amounts 1000.25 and 250.25 in USD give "USD
                                // 1250.5000".
                                newCelltotal.setCellValue(currencyName+" "+getTotalForFooter(header.getKey(), totalsMap).setScale(4, RoundingMode.HALF_UP));
               		 	xssfCellStyle = xssfWorkBook.createCellStyle();

                        // Set the font to bold
                        xssfCellStyle.setFont(getHeaderFont());

                        // Apply the style to the cell
                        newCelltotal.setCellStyle(xssfCellStyle);
                    }
                } else {
                    columnIndex++;
                }
            }
			xssfEntrySheet.createRow(rowIndex++);
			xssfEntrySheet.createRow(rowIndex++);

			// addFooterRows receives the next free row index, after the two blank rows.
			addFooterRows(user, rowIndex);
		}

		// The file name prefix includes the current date and time formatted by DateUtil.
		return generateExcelFile("List Of Bill " +DateUtil.formatConcateDateTime(new Date()), xssfWorkBook);
	}

	// Helper method to update totals
	private void updateTotals(String headerKey, WSBillHeaderGrid gl, Map<String, BigDecimal> totalsMap) {
		// Adds the bill's numeric amount for the given key to its running sum and ignores keys
		// other than the five amount keys. The Double is converted with new BigDecimal(double),
		// which keeps its exact binary value, so rounding happens only when the footer applies
		// setScale(4, HALF_UP). The convertedBillableAmount sum reads getConvertedAmountRandB, not
		// the getter used for that column's cell text.
		switch (headerKey) {
		case "convertedBillableAmount":
			if (gl.getConvertedAmountRandB() != null) {
				totalsMap.put("convertedBillableAmount",
						totalsMap.get("convertedBillableAmount").add(new BigDecimal(gl.getConvertedAmountRandB())));
			}
			break;
		case "billableAmount":
			if (gl.getBillableAmount() != null) {
				totalsMap.put("billableAmount",
						totalsMap.get("billableAmount").add(new BigDecimal(gl.getBillableAmount())));
			}
			break;
		case "concessionAmount":
			if (gl.getConcessionAmount() != null) {
				totalsMap.put("concessionAmount",
						totalsMap.get("concessionAmount").add(new BigDecimal(gl.getConcessionAmount())));
			}
			break;
		case "discountAmount":
			if (gl.getDiscountAmount() != null) {
				totalsMap.put("discountAmount",
						totalsMap.get("discountAmount").add(new BigDecimal(gl.getDiscountAmount())));
			}
			break;
		case "grossAmount":
			if (gl.getGrossAmount() != null) {
				totalsMap.put("grossAmount", totalsMap.get("grossAmount").add(new BigDecimal(gl.getGrossAmount())));
			}
			break;
		default:
			break;
		}
	}

	// Helper method to get totals for footer
	private BigDecimal getTotalForFooter(String headerKey, Map<String, BigDecimal> totalsMap) {
		// Key matching is case-insensitive because the key is lower-cased, and an unknown key
		// yields zero. Each case maps back to the camel-case key used in totalsMap.
		switch (headerKey.toLowerCase()) {
		case "convertedbillableamount":
			return totalsMap.get("convertedBillableAmount");
		case "billableamount":
			return totalsMap.get("billableAmount");
		case "concessionamount":
			return totalsMap.get("concessionAmount");
		case "discountamount":
			return totalsMap.get("discountAmount");
		case "grossamount":
			return totalsMap.get("grossAmount");
		default:
			return BigDecimal.ZERO; // Default to 0
		}
	}

	// Helper method to add footer rows
	private void addFooterRows(String user, int rowIndex) {
		// rowIndex is a local copy, so advancing it here does not affect generate; the three lines
		// go in column 0 of consecutive rows.
		XSSFRow generatedBy = xssfEntrySheet.createRow(rowIndex++);
		generatedBy.createCell(0).setCellValue("Generated By : " + user);

		XSSFRow poweredBy = xssfEntrySheet.createRow(rowIndex++);
		poweredBy.createCell(0).setCellValue("Powered By:Academia ERP");

		XSSFRow onRow = xssfEntrySheet.createRow(rowIndex++);
		XSSFCell onCell = onRow.createCell(0);
		onCell.setCellValue("On: " + DateUtil.formatDateWithTime(new Date()));
	}
	// Helper method to get the cell value from WSBillHeaderGrid using headerKey
	private String getCellValue(WSBillHeaderGrid gl, String headerKey) {
		// Maps a header key to the display text of that field, and unknown keys give "". Some
		// fields, such as the student code, the names and the period, may return null, which
		// generate writes as an empty cell. Amounts are formatted by currencyConvertedFormat using
		// the bill's currency code, and dates are formatted as day-month-year.
		String currencyName = (gl.getCurrencyName()!=null ? gl.getCurrencyName().toString():"");
		String currencyCode1 = (gl.getCurrencyCode()!=null ? gl.getCurrencyCode().toString():"");
		switch (headerKey) {
		case "billNo":
			return gl.getBillNo().toString();
		case "raiseBillType":
			return (gl.getRaiseBillType() != null ? gl.getRaiseBillType().getCodeValue() : "");
		case "raiseBillCategory":
			return (gl.getRaiseBillCategory() != null ? gl.getRaiseBillCategory().toString() : "");
		case "billGenerationType":
			return (gl.getBillGenerationType() != null ? gl.getBillGenerationType().toString() : "");
		case "studentCode":
			return gl.getStudentCode();
		case "nationalID":
			return gl.getNationalID();
		case "personPrintName":
			return gl.getPersonPrintName();
		case "personFirstName":
			return gl.getPersonFirstName();
		case "personMiddleName":
			return gl.getPersonMiddleName();
		case "personLastName":
			return gl.getPersonLastName();
		case "feePlanName":
			return gl.getFeePlanName();
		case "admissionDate":
			return (gl.getAdmissionDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getAdmissionDate()) : "");
		case "billingDate":
			return (gl.getBillingDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getBillingDate()) : "");
		case "dueDate":
			return (gl.getDueDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getDueDate()) : "");
		case "currencyName":
			return (gl.getCurrencyName() != null ? gl.getCurrencyName().toString() : "");
		case "billStatus":
			return (gl.getBillStatus() != null ? gl.getBillStatus().getCodeValue() : "");
		case "grossAmount":
			return (gl.getGrossAmount() != null ? currencyConvertedFormat(gl.getGrossAmount(),currencyCode1) : "");
		case "currencyExchangeRate":
			return (gl.getCurrencyExchangeRate() != null ? gl.getCurrencyExchangeRate().toString() : "");
		case "concessionAmount":
			return (gl.getConcessionAmount() != null ? currencyConvertedFormat(gl.getConcessionAmount(),currencyCode1) : "");
		case "discountAmount":
			return (gl.getDiscountAmount() != null ? currencyConvertedFormat(gl.getDiscountAmount(),currencyCode1) : "");
		case "netAmount":
			return (gl.getNetAmount() != null ? currencyConvertedFormat(gl.getNetAmount(),currencyCode1) : "");
		case "academyName":
			// Academy and location names are joined with a hyphen in one cell.
			return gl.getAcademyName() + "-" + gl.getLocationName();
		case "programNameToBePrinted":
			return gl.getProgramNameToBePrinted();
		case "batchName":
			return gl.getBatchName();
		case "courseName":
			return gl.getCourseName();
		case "sectionCode":
			return gl.getSectionCode();
		case "period":
			return gl.getPeriod() != null ? gl.getPeriod().getValue() : null;
		case "sponsorName":
			return gl.getSponsorName();
		case "billableAmount":
			return (gl.getBillableAmount() != null ? currencyConvertedFormat(gl.getBillableAmount(),currencyCode1) : "");
		case "convertedBillableAmount":	
			// The currency code is prefixed with no space, so 1250.5 in USD becomes "USD1,250.50".
			return (gl.getConvertedBillableAmount() != null ? currencyCode1 +""+currencyConvertedFormat(gl.getConvertedBillableAmount(),currencyCode1) : "");
		case "adjustmentDetails":	
			// The cell always shows the fixed text "View" rather than any adjustment data.
			return "View";
		case "reasonForManualBill":	
			return gl.getReasonForManualBill();
		case "admissionCode":	
			return gl.getAdmissionCode();
		case "emailId":	
			return gl.getEmailId();
		case "labelName":	
			return gl.getBillLabelValue();
		case "labelComment":	
			return gl.getLabelText();
		default:
			return "";
		}
	}

	/**
	 * Formats an amount with two decimals and thousands grouping chosen by currency code. Codes in
	 * the first list use dot grouping and comma decimals, and those in the second use comma
	 * grouping and dot decimals: 1234567.891 becomes "1.234.567,89" for RON and "1,234,567.89" for
	 * INR. Any other code, including null, falls back to Double.toString, giving "1234567.891" or,
	 * for large values, scientific notation such as "1.0E7". DecimalFormat rounds half-even by
	 * default.
	 */
	public String currencyConvertedFormat(Double value, String currencyCode){
        if (value == null) {
            return "";
        }

        // Define currency formats
        List<String> currenciesDot = Arrays.asList("RON","MKD","ISK", "CSD", "UYU", "IDR", "BOB", "HRK", "COP","ALL","DKK",
        		"VEF", "VND", "CLP", "PEN", "ARS", "PYG", "TRY", "BAM", "BRL");
        List<String> currenciesComma = Arrays.asList("INR","CNY","JPY","SDG","MXN","AUD","ZAR","ILS","SYP","LYD","YER","THB","LBP","AED","QAR","BHD","HNL","RSD",
        		"MYR","DOP","KRW","TND","KWD","JOD","NZD","PAB","GBP","DZD","CHF","SAR","EGP","TWD","OMR","SGD","MAD", "NIO","HKD","GTQ","EUR","PHP","SVC","IQD","CRC","USD",
        		"AOA", "ZMW", "ZMK", "TZS", "AMD", "GHS", "SSP", "SOS", "AFN", "XCD", "AWG", "AZN", "BSD", "BDT", "BBD", 
        		"BZD", "XOF", "BMD", "BWP", "BIF", "KHR", "XAF", "CVE", "KYD", "KMF", "CDF", "DJF", "ERN", "ETB", 
        		"FKP", "FJD", "XPF", "GEL", "GIP", "GNF", "GYD", "JMD", "KZT", "KES", "KGS", "LAK", "LRD", "MOP", 
        		"MGA", "MWK", "MVR", "MRO", "MUR", "MDL", "MNT", "NPR", "NGN", "KPW", "PKR", "PGK", "RWF", "WST", 
        		"STD", "SCR", "SLL", "SBD", "LKR", "TJS", "GMD", "TOP", "TTD", "TMT", "UGX", "UZS", "VUV", "MMK", 
        		"R", "RTGS", "LSL", "NAD", "SZL");
        if (currenciesDot.contains(currencyCode)) {
            // Both separators are set explicitly so that they do not depend on the JVM default
            // locale.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator('.');
            symbols.setDecimalSeparator(',');
            DecimalFormat formatter = new DecimalFormat("#,##0.00", symbols);
            return formatter.format(value)+"";
        } else if (currenciesComma.contains(currencyCode)) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            symbols.setDecimalSeparator('.');
            DecimalFormat formatter = new DecimalFormat("#,##0.00", symbols);
            return formatter.format(value)+"";
        } else {
               return value+"";
           }

    }
	 /**
	  * Each call registers a new bold font in the current workbook.
	  */
	 private XSSFFont getHeaderFont() {
	        XSSFFont headerFont = xssfWorkBook.createFont();
	        headerFont.setBold(true);
	        return headerFont;
	    }
	 /**
	  * Writes the heading row at row 8, with "Serial No." in column 0 and each headerMap value
	  * from column 1 onward. All of these cells share one new centered, wrapped, bordered style,
	  * which replaces the style passed in.
	  */
	 private void createHeaderRow(XSSFCellStyle xssfCellStyle, Map<String, String> headerMap) {
	        XSSFRow headerRow = xssfEntrySheet.createRow(8);
	        XSSFFont headerFont = getHeaderFont();

	        int columnIndex = 1;
	        XSSFCell serialCell = headerRow.createCell(0);
	        serialCell.setCellValue("Serial No.");

	         xssfCellStyle = xssfWorkBook.createCellStyle();
             // Set background color to white
             xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerFont);
	             xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
	            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
	            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
	            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
	            xssfCellStyle.setBorderBottom(BorderStyle.THIN);
	            xssfCellStyle.setWrapText(true); 
	        serialCell.setCellStyle(xssfCellStyle);

	        for (String headers : headerMap.values()) {
	            XSSFCell cell = headerRow.createCell(columnIndex++);
	            cell.setCellValue(headers);
	            cell.setCellStyle(xssfCellStyle);
	        }
	    }
// Helper method to create the header section
	private void createHeaderSection(String locationNameList, String reportListName, 
	                                 String billFor,String billType, String raiseBillCategory, 
	                                 String billDateForm, String alName,String user , XSSFCellStyle headerCellStyle) {
	    // Fills rows 0–7 above the heading row, with empty rows between the entries. In sheet
	    // terms, alName goes in row 2, the report name in row 4, the filter summary across columns
	    // A–D of row 6 and the bill date in row 7.
	    xssfEntrySheet.createRow(0);
	    xssfEntrySheet.createRow(1);
	    XSSFRow academyLocationRow = xssfEntrySheet.createRow(1);
	    XSSFCell academyLocationCell = academyLocationRow.createCell(0); // A2
	    academyLocationCell.setCellStyle(headerCellStyle);
	    academyLocationCell.setCellValue(alName);

	    // Add an empty row for spacing

	    xssfEntrySheet.createRow(2);
	    
	    XSSFRow reportNameRow = xssfEntrySheet.createRow(3);
	    XSSFCell reportNameCell = reportNameRow.createCell(0);
	    reportNameCell.setCellStyle(headerCellStyle);
	    reportNameCell.setCellValue("Report Name : " + reportListName);

	    xssfEntrySheet.createRow(4);

	    XSSFRow academyLocationListRow = xssfEntrySheet.createRow(5);
	    academyLocationListRow.createCell(0).setCellValue("Academy Location : " + locationNameList);
	    academyLocationListRow.createCell(1).setCellValue("Bill Type : " + billFor);
	    academyLocationListRow.createCell(2).setCellValue("Bill For : " + billType);
	    academyLocationListRow.createCell(3).setCellValue("Bill Receivable/ Payable : " + raiseBillCategory);

	    XSSFRow billDateFormRow = xssfEntrySheet.createRow(6);
	    billDateFormRow.createCell(0).setCellValue("Bill Date From : " + billDateForm);

	    xssfEntrySheet.createRow(7); // Add empty row for spacing

	}
	/**
	 * Writes the workbook to a new temporary file whose name starts with templateName and ends in
	 * .xlsx, then returns its absolute path. If creating or writing the file fails, it prints the
	 * stack trace and returns null. Nothing here deletes the file, so cleanup is up to the caller.
	 */
	public String generateExcelFile(String templateName,XSSFWorkbook xssfWorkBook) {
		File templateFile = null;
		try (FileOutputStream fos = new FileOutputStream(templateFile = File.createTempFile(templateName, ".xlsx"))) {
			xssfWorkBook.write(fos);
		} catch (IOException e) {
			e.printStackTrace();
			return null; // Return null if an exception occurs
		}

		return templateFile.getAbsolutePath(); // Return the file path

	}
}
