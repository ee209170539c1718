/*
 * Builds an Excel workbook that lists grid records, one row per record, and writes it to a
 * temporary .xlsx file whose path is returned. The sheet has a location title, a header row taken
 * from the header map, the data rows and a footer with user, label and timestamp. generate builds
 * the workbook in instance fields and then passes it to generateExcelFile, which writes and closes
 * it. Because the workbook and sheet fields are shared by every call, generate is synchronized so
 * that concurrent calls cannot replace each other's workbook partway through.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.IntellimaliTransactionStatus;
import in.oblaro.academia.common.wsentity.WSIntelliMaliGrid;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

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

@Service("intelliMaliExportAllTemplate")
public class IntelliMaliExportAllTemplate
{
	@Autowired
	DozerBeanMapper maper;
	int hiddenSheetRowCount = 0;
	/**
	 * Reassigned at the start of each generate call, so these fields hold state for one call only.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Returns the temp file path, or null when writing fails; the column keys and their labels
	 * both come from headerMap.
	 */
	public synchronized String generate(List<WSIntelliMaliGrid> wsTransIntelliMaliModelList, Map<String, String> headerMap,
			String locationName,String reportListName,String user,String locationNameList)
	{
		// Next header column; it starts at 1 because column 0 holds "Serial No.".
		int i=1;
		xssfWorkBook = new XSSFWorkbook();
		XSSFFont boldFont = xssfWorkBook.createFont();
		boldFont.setBold(true);
		boldFont.setFontHeight(11);
	
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		
		/**
		 * LOCATION NAME
		 */
		XSSFRow location = xssfEntrySheet.createRow(0 );
		// The location title goes into cell A2 (row 1, column 0); row 0 is left empty.
		location = xssfEntrySheet.createRow(1 );
		XSSFCell locationCell = location.createCell(0);
		XSSFCellStyle xssfCellStyleForLocation = xssfWorkBook.createCellStyle();
		XSSFFont boldFontForLocation = xssfWorkBook.createFont();
		boldFontForLocation.setBold(true);	
		boldFontForLocation.setFontHeight(14);
		boldFontForLocation.setUnderline(FontUnderline.SINGLE);
		xssfCellStyleForLocation.setFont(boldFontForLocation);
		locationCell.setCellStyle(xssfCellStyleForLocation);
		locationCell.setCellValue(locationName);
		// Rows 2 to 5 are never created, and row 6 is a blank spacer, so the header sits in sheet
		// row 7 (Excel row 8).
		xssfEntrySheet.createRow(6 );
		/**
		 * HEADER ROW
		 */
		XSSFRow headerRow = xssfEntrySheet.createRow(7);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setBold(true);
		XSSFCell scell =headerRow.createCell(0);
		scell.setCellValue("Serial No.");
		xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFont(headerFont);
		xssfCellStyle.setFillPattern(FillPatternType.NO_FILL);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setWrapText(true);
		scell.setCellStyle(xssfCellStyle);
		// Header labels follow the order of values(), and each data row walks entrySet() of the
		// same unchanged map, so header column i and data column k pair the same entry.
		for(String headers: headerMap.values())
		{
			XSSFCell cell = headerRow.createCell(i++);
			
			cell.setCellValue(headers);
			cell.setCellStyle(xssfCellStyle);
		}
		// Data rows start at row 8, directly below the header row.
		int j = 8;
		// With a null or empty list, no data rows and no footer are written, but the title and
		// header are still saved.
		if (wsTransIntelliMaliModelList != null && !wsTransIntelliMaliModelList.isEmpty())
		{
			int count = 1;
			for (WSIntelliMaliGrid soa : wsTransIntelliMaliModelList) {
				/*
				 * One row per grid record
				 */
				XSSFRow courseROW = xssfEntrySheet.createRow(j++);
				int k = 1;
				/*
				 * Serial Number
				 */
				XSSFCell countCell = courseROW.createCell(0);
				// Numeric serial numbers from 1, one per record, independent of the record's own
				// sequence number.
				countCell.setCellValue(count++);
				
				for (Map.Entry<String, String> header : headerMap.entrySet()) 
				{
					XSSFCell newCell = courseROW.createCell(k++);
					
					// Keys are matched ignoring case. A key that matches none of these names
					// leaves its cell created but empty, so later columns stay aligned. Every
					// matched value is written as text, and numbers and dates go through toString.
					if (header.getKey().equalsIgnoreCase("sequenceNumber")) 
					{
						newCell.setCellValue(soa.getSequenceNumber() != null
								? soa.getSequenceNumber().toString()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("student")) 
					{
						newCell.setCellValue(soa.getStudent() != null
								? soa.getStudent().getCode()+'/'+ soa.getStudent().getValue()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("accountingYear")) 
					{
						newCell.setCellValue(soa.getAccountingYear() != null
								? soa.getAccountingYear().getValue()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("instituteCSM")) 
					{
						newCell.setCellValue(soa.getInstituteCSM() != null
								? soa.getInstituteCSM().getCode()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("program")) 
					{
						newCell.setCellValue(soa.getProgram() != null
								? soa.getProgram().getCode()+'/'+soa.getProgram().getValue()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("scholarship")) 
					{
						newCell.setCellValue(soa.getScholarship() != null
								? soa.getScholarship().getCode()+'/'+soa.getScholarship().getValue()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("fundAllocation")) 
					{
						newCell.setCellValue(soa.getFundAllocation() != null
								? soa.getFundAllocation()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("transactionType")) 
					{
						newCell.setCellValue(soa.getTransactionType() != null
								? soa.getTransactionType()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("allowanceProposed")) 
					{
						newCell.setCellValue(soa.getAllowanceProposed() != null
								? soa.getAllowanceProposed().getValue()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("createdBy")) 
					{
						newCell.setCellValue(soa.getCreatedBy() != null
								? soa.getCreatedBy().getCode()+'/'+soa.getCreatedBy().getValue()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("totalAmount")) 
					{
						newCell.setCellValue(soa.getTotalAmount() != null
								? soa.getTotalAmount().toString()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("transactionDate")) 
					{
						newCell.setCellValue(soa.getTransactionDate() != null
								? soa.getTransactionDate().toString()
								: "");
					}
					if (header.getKey().equalsIgnoreCase("transactionStatus")) 
					{
						// The stored status code is converted to its display value through the
						// enum before it is written.
						newCell.setCellValue(soa.getTransactionStatus() != null
								? IntellimaliTransactionStatus.fromCodeName(soa.getTransactionStatus()).getCodeValue()
								: "");
					}
				}
			}
			
			// Two blank rows separate the data from the footer of generated-by, powered-by and
			// timestamp rows.
			xssfEntrySheet.createRow(j++ );
			xssfEntrySheet.createRow(j++ );
			XSSFRow generatedBy = xssfEntrySheet.createRow(j++ );
			generatedBy.createCell(0).setCellValue("Generated By : "+user);
			XSSFRow poweredBy = xssfEntrySheet.createRow(j++ );
			poweredBy.createCell(0).setCellValue("Powered By:Academia ERP");
			XSSFRow On = xssfEntrySheet.createRow(j++ );
			XSSFCell Oncell = On.createCell(0);
			Oncell.setCellValue("On: "+DateUtil.formatDateWithTime(new Date()));
		}
		// The file name prefix is the report name followed by the formatted current date and time.
		return generateExcelFile(reportListName+DateUtil.formatConcateDateTime(new Date()), xssfWorkBook);
	}
	public String generateExcelFile(String templateName, XSSFWorkbook xssfWorkBook) {
		File templateFile = null;
		FileOutputStream fos = null;
		try {
			// createTempFile adds its own unique part and the .xlsx suffix in the default temp
			// directory. A prefix shorter than three characters throws IllegalArgumentException,
			// which is not caught here. The file is not deleted here; the caller owns it.
			templateFile = File.createTempFile(templateName, ".xlsx");
			fos = new FileOutputStream(templateFile);
			xssfWorkBook.write(fos);
			return templateFile.getAbsolutePath();
		} catch (IOException e) {
			// Write failures give null instead of an exception, so callers must check for null.
			return null;
		} finally {
			// Runs on success and failure alike. Close errors are ignored. The workbook is closed
			// here, so it cannot be used after this method returns.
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
	}

}
