/*
 * Builds an Excel template for entering section groups: a visible entry sheet with five header
 * columns, and a very hidden sheet that holds the drop-down source lists. generate resets the
 * shared row counter and the workbook fields, then fills the hidden sheet in a fixed order: one
 * row of classroom names, one row per distinct room capacity name, then one row of faculty labels.
 * Each list gets a workbook defined name pointing at its row, and the entry sheet's list
 * validations refer to those names, so the hidden rows and names are created before the
 * validations are added. The finished workbook goes to the inherited generateExcelFile, whose
 * result is returned.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
public class SectionGroupCreationTemplate extends CommonLoaderTemplate {

	private static final String SECTION_GROUP_NAME_HEADER = "Section Group Name";
	private static final String PRINT_NAME_HEADER = "Print Name";
	private static final String HOME_ROOM_HEADR = "Home Room";
	private static final String SECTION_CORDINATOR_NAME = "Section Cordinator";
	private static final String CAPACITY_HEADER ="Capacity";
	
	/**
	 * Absolute-column prefix for defined-name formulas. Callers append a 1-based row number and,
	 * for a span, ":$<col>$<row>", so hidden row 0 holding three values gives
	 * hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private InternalResourceService internalResourceService;

	@Autowired
	private StaffService staffService;

	

	/**
	 * Next free 0-based row on the hidden sheet, shared by the three add methods. Each method
	 * writes at this index and advances it, and generate resets it to 0 before filling the sheet.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * The workbook and sheets live in fields so the helper methods can reach them. They are
	 * replaced on every generate call, which is synchronized so two calls on this component cannot
	 * interleave their writes.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;

	/**
	 * Defined names used as validation list sources; the entry-sheet constraints refer to these
	 * exact strings.
	 */
	private static final String INTERNAL_RESOURCE = "internalresource";
	private static final String CLASS_TEACHER = "classteacher";


	private static final String UNDERSCORE = "_";
	
	/**
	 * Each of these is swapped for an underscore when building capacity names; the last two
	 * entries are the en dash and the em dash.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*",
			".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2013", "\u2014" };

	/**
	 * The three hidden-sheet fills run first because each creates a defined name that the
	 * validations further down reference by name.
	 */
	public synchronized String generate() {
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();

		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// Order fixes the hidden layout: classrooms go to row 0, capacities to the rows after it,
		// and faculty to the row after the last capacity.
		addALLInternalResourceToHiddenSheet();
		addALLICapacityToHiddenSheet();
		addALLClassTeacherToHiddenSheet(academyLocationId);

		// This array order sets each header's column index, and the validation blocks use i - 1 to
		// target the column just created.
		String[] headerArray = { SECTION_GROUP_NAME_HEADER, PRINT_NAME_HEADER, SECTION_CORDINATOR_NAME,HOME_ROOM_HEADR,CAPACITY_HEADER };
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 25);
		
		xssfEntrySheet.setDefaultColumnWidth( 19);
		

		// Header Font

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		int i = 0;
		// Validations cover 0-based rows 1 through 65536, every row under the header down to that
		// limit.
		int firstRow = 1;
		int lastRow = 65536;
		DataValidation dv = null;

		for (String header : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Print Name and Capacity get a black bold font on a white dotted fill. Every other
			// header gets white bold text on a coral dotted fill.
			if (header.equalsIgnoreCase(PRINT_NAME_HEADER) || header.equalsIgnoreCase(CAPACITY_HEADER)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
			} else {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			}
			

			// Home Room is column 3, so this validation spans column 3 and offers the classroom
			// names stored under INTERNAL_RESOURCE.
			if (header.equalsIgnoreCase(HOME_ROOM_HEADR)) {
				DataValidationConstraint dataValidationConstraint = 
						validationHelper.createFormulaListConstraint(INTERNAL_RESOURCE);
				CellRangeAddressList cellRangeAddressList = 
						new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);				
				xssfEntrySheet.addValidationData(dv);
			} 
			else
			if (header.equalsIgnoreCase(CAPACITY_HEADER)) {
				// The expression joins "IRCR_", the value one column to the left (the Home Room on
				// the same row, via an R1C1 reference since INDIRECT's second argument is 0) and
				// "_capacity". This matches the shape of the names built in
				// addALLICapacityToHiddenSheet, so the offered capacity follows the room picked on
				// that row.
				String str = createValidation("\"IRCR_\",INDIRECT(\"RC[-1]\",0),\"_capacity\"");
				DataValidationConstraint dataValidationConstraint = 
						validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = 
						new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);				
				xssfEntrySheet.addValidationData(dv);
			}
			else if (header.equalsIgnoreCase(SECTION_CORDINATOR_NAME)) {
				DataValidationConstraint dataValidationConstraint = 
						validationHelper.createFormulaListConstraint(CLASS_TEACHER);
				CellRangeAddressList cellRangeAddressList = 
						new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);				
				xssfEntrySheet.addValidationData(dv);
			} 			
		}

		// Sheet index 1 is hiddenDataSheet, created second. VERY_HIDDEN keeps it out of Excel's
		// unhide dialog, while its named ranges still feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("SectionGroupCreationTemplate", xssfWorkBook);
	}

	/**
	 * Writes every classroom name across one hidden row, the i-th room in column i, and points
	 * INTERNAL_RESOURCE at that row from column A to the last written cell.
	 */
	private void addALLInternalResourceToHiddenSheet() {

		List<InternalResource> internalResources = internalResourceService.findAllClassRooms(null);
		
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedprogramRow = xssfWorkBook.createName();
		namedprogramRow.setNameName(INTERNAL_RESOURCE);

		// On a null or empty list the name refers to the empty first cell of its own row.
		if ((internalResources != null) && !(internalResources.isEmpty())) {

			XSSFCell lastCell = null;

			for (int i = 0; i < internalResources.size(); i++) {
				InternalResource internalResource = internalResources.get(i);
				String internalResourcehideenSheet = internalResource.getName();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(internalResourcehideenSheet);

			}
			// lastCell is set because the list has at least one entry. With four rooms on row 0
			// the formula is hiddenDataSheet!$A$1:$D$1.
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Creates one defined name per distinct sanitized room name, each on its own hidden row with
	 * that room's Academic capacity in column A, so the Capacity drop-down offers that single
	 * value.
	 */
	private void addALLICapacityToHiddenSheet() {

		List<InternalResource> internalResources = internalResourceService.findAllClassRooms(null);
		Integer capacity = 0;
		boolean acadmicFlag = false;
		List<String> tempList = new ArrayList<>();
		
		for (InternalResource internalResource : internalResources) {
			capacity =0;
			acadmicFlag =false;
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			// Defined names cannot hold spaces or punctuation, so these characters become
			// underscores. "Room 101-A" gives "IRCR_Room_101_A_capacity". Rooms whose names differ
			// only in such characters map to the same name, which gets a Name only once.
			String replaceStr = "IRCR_" + internalResource.getName() + "_capacity";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Second pass with a regex also turns whitespace, backslashes and square or curly
			// brackets into underscores.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			// A duplicate name is skipped before the counter advances, so the next room reuses
			// this row index.
			if (tempList.contains(replaceStr)) {
				continue;
			}
			tempList.add(replaceStr);
			Name namedbatchRow = xssfWorkBook.createName();
			namedbatchRow.setNameName(replaceStr);
			Set<ResourceBookingPurpose> resourceBookingPurposes = internalResource.getResourceBookingPurposes();			
			// If several purposes are Academic, the one met last in the set's iteration order
			// supplies the capacity.
			for (ResourceBookingPurpose resourceBookingPurpose : resourceBookingPurposes) {
				if (resourceBookingPurpose.getBookingPurpose() != null
						&& resourceBookingPurpose.getBookingPurpose().getValue() != null&&
						"Academic".equals(resourceBookingPurpose.getBookingPurpose().getValue())) {
					acadmicFlag = true;
					capacity = resourceBookingPurpose.getCapacity();
				}
			}	
			 // Without an Academic purpose of positive capacity, the row stays empty and the name
			 // refers to its first cell. The counter still advances, so each room keeps its own row.
			 if(acadmicFlag && capacity != null && capacity.intValue() > 0)
			 {
				 XSSFCell lastCell = xhiddenSheetRow.createCell(0);
				 lastCell.setCellValue(capacity.intValue());
				 // With the value only in column A, the range is a single cell, for example
				 // hiddenDataSheet!$A$2:$A$2 for hidden row 1.
				 namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			 } else {
				 namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			 }
			
				hiddenSheetRowCount++;
		}
		
	}
	
	

	/**
	 * Works like the classroom row, but each cell holds a faculty label made of the print name
	 * followed by the code in parentheses, such as "Name (CODE)".
	 */
	private void addALLClassTeacherToHiddenSheet(Long academyLocationId) {

		List<UserSmartSearchModel> staffList = staffService.findAllActiveFacultySearch(null, null);
		 XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedprogramRow = xssfWorkBook.createName();
		namedprogramRow.setNameName(CLASS_TEACHER);

		if ((staffList != null) && !(staffList.isEmpty())) {

			XSSFCell lastCell = null;

			for (int i = 0; i < staffList.size(); i++) {
				UserSmartSearchModel userSmartSearchModel = staffList.get(i);
				String classTeacherNameHideenSheet = userSmartSearchModel.getNameToBePrinted() + " ("
						+ userSmartSearchModel.getCode() + ")";
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(classTeacherNameHideenSheet);
			}
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no faculty, the name points at the empty column A of a reserved row, and the
			// counter still advances.
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
}
