/*
 * Builds an Excel template for entering schools, with code, name and an education-department
 * column whose dropdown lists every department from the service. generate resets the instance
 * fields, then calls addAllDepartmentToHiddenSheet to write the departments into the first row of
 * a hidden sheet under the workbook name school_department. After that it writes the styled
 * headers, attaches the dropdown to the department column and returns generateExcelFile's result.
 * No data rows are written.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.service.EducationDepartmentService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CampaignSchoolTemplate extends CommonLoaderTemplate {

	@Autowired
	private EducationDepartmentService educationDepartmentService;

	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Next free zero-based row on the hidden sheet; generate resets it, and only one row is used.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkbook = null;
	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	private static final String SCHOOL_CODE_HEADER = "School Code";
	private static final String SCHOOL_NAME_HEADER = "School Name";
	private static final String SCHOOL_DEPARTMENT = "Education Department";
	private static final String SRN_SCHOOL_DEPARTMENT = "school_department";

	/**
	 * synchronized because the workbook and sheets live in fields of a shared Spring bean.
	 */
	public synchronized String generate() {
		hiddenSheetRowCount = 0;
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");
		addAllDepartmentToHiddenSheet();

		// Headers Array//
		String[] headerArray = { SCHOOL_CODE_HEADER, SCHOOL_NAME_HEADER, SCHOOL_DEPARTMENT };

		XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints((float) 31);

		xssfEntrySheet.setDefaultColumnWidth(18);

		////// Headers Font///////////////////////////
		XSSFFont headerFont = xssfWorkbook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		int columnIndex = 0;
		int firstRow = 1;
		int lastRow = 65536;

		XSSFCell cell = null;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		for (String headerColoumn : headerArray) {
			cell = headerRow.createCell(columnIndex++);
			cell.setCellValue(headerColoumn);

			xssfCellStyle = xssfWorkbook.createCellStyle();
			// The department header gets a white fill and black font, while the other headers get
			// coral with white text.
			if (SCHOOL_DEPARTMENT.equals(headerColoumn)) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
			}
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			xssfCellStyle.setFont(SCHOOL_DEPARTMENT.equals(headerColoumn) ? headerNonMandatoryFont : headerFont);
			cell.setCellStyle(xssfCellStyle);

			/*** Appling validtion for Department */
			if (SCHOOL_DEPARTMENT.equals(headerColoumn)) {
				// The list formula is just the workbook name defined in
				// addAllDepartmentToHiddenSheet, so the hidden row must already exist, as generate
				// ensures by filling it first.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_SCHOOL_DEPARTMENT);
				// columnIndex was already advanced, so minus one is the department column (index
				// 2); the rows run from zero-based 1 to 65536, below the header.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

		}

		// Index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's Unhide list while the
		// dropdown still reads it.
		xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("CampaignSchoolTemplate", xssfWorkbook);
	}
	
	/**
	 * Adding department into hidden sheet.
	 */
	private void addAllDepartmentToHiddenSheet() {
		// Each department's value goes into its own column of hidden row hiddenSheetRowCount,
		// starting at column A.
		List<EducationDepartment> educationDepartmentList = educationDepartmentService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkbook.createName();
		// With no departments the name refers to the row's empty first cell.
		namedRow.setNameName(SRN_SCHOOL_DEPARTMENT);

		if (CollectionUtils.isNotEmpty(educationDepartmentList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < educationDepartmentList.size(); i++) {
				EducationDepartment fetchedDepartment = educationDepartmentList.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(fetchedDepartment.getValue());
			}
			// Example: with three departments at row 0 this gives "hiddenDataSheet!$A$1:$C$1".
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

}
