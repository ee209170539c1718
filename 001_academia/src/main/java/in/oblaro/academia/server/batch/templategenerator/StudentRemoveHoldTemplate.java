/*
 * Builds the Excel template for removing student holds in bulk, filled with the students who
 * currently hold them. generate resets the workbook fields, then
 * addALLMangeSubHoldApplyByUsersToHiddenSheet writes one row per sub hold to a very hidden sheet,
 * listing the users allowed for it, and binds a workbook name to that row. generate then writes a
 * header row styled from the loader header settings. It adds a list validation to the "removed by"
 * column that builds a name from the hold and sub hold cells of the same row, so each dropdown
 * shows the users of that row's sub hold. Both methods share the workbook, sheet and row-counter
 * fields, and generate is synchronized around them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentApplyHoldImportModel;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentRemoveHoldLoaderModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ManageHoldCategoryService;
import in.oblaro.academia.server.service.ManageSubHoldCategoryService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
public class StudentRemoveHoldTemplate extends CommonLoaderTemplate {

	
	/**
	 * Prefix of an absolute reference into column A of the hidden sheet; a 1-based row number is
	 * appended to it.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ManageHoldCategoryService manageHoldCategoryService;
	@Autowired
	private ManageSubHoldCategoryService manageSubHoldCategoryService;
	/**
	 * Next free 0-based row on the hidden sheet; each sub hold advances it by one, and generate
	 * resets it on every call.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Set afresh by generate; the hidden-sheet helper reads these fields, so it may only run after
	 * generate has created the sheets.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Each of these characters becomes an underscore in the generated workbook names.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^","*",".",",","!","~","&",":",";",">","<","?","%" };
	private static final String UNDERSCORE ="_";
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Loader code used to fetch this template's header labels and settings.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Remove Hold";

	// Writes one hidden-sheet row per sub hold with its users and names that row for the "removed by" dropdown.
	private void addALLMangeSubHoldApplyByUsersToHiddenSheet() {
		List<WSNameValue> manageHold = manageHoldCategoryService.findAllHoldCategorySearch(null);
		for (WSNameValue model : manageHold) {
			List<WSNameValue> manageSubHolds =manageSubHoldCategoryService.findAllSubHoldCategoryByHoldId(model.getId());	
			for (WSNameValue manageSubHoldcat : manageSubHolds) {
				ManageSubHoldCategory manageSubHoldCategory =manageSubHoldCategoryService.findById(manageSubHoldcat.getId());
				List<WSNameValue> users;
				// A null authorization flag counts as false and uses the role-based user lookup.
				if(Boolean.TRUE.equals(manageSubHoldCategory.getIsAuthorizationUser())) {
					users =manageSubHoldCategoryService.findBySubHoldUsersRecord(manageSubHoldcat.getId());
				}else {
					users =manageSubHoldCategoryService.findBySubHoldUsersRecordByRoles(manageSubHoldcat.getId());
				}
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedhostelBuildingRow = xssfWorkBook.createName();
				// Example: hold "Fee", sub hold code "F1" and value "Late Fee" give
				// "APP_FeeF1/Late Fee_MANAGESUNHOLD", which the loop below turns into
				// "APP_FeeF1_Late_Fee_MANAGESUNHOLD".
				String replaceStr="APP_"+model.getValue()+manageSubHoldcat.getCode()+"/"+manageSubHoldcat.getValue()+"_MANAGESUNHOLD";
				for(String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr=replaceStr.replace(specialCharacter,UNDERSCORE);
				}
				if (!namedhostelBuildingRow.getNameName().contains(replaceStr)) {
					namedhostelBuildingRow.setNameName(replaceStr);
				}
				if (!users.isEmpty()) {
					XSSFCell lastCell = null;
					String hostelBuildingForhideenSheet=null;
					
					// At most 16383 users are written, within the 16384 columns an .xlsx sheet
					// allows.
					for (int i = 0; i < users.size() && i<16383; i++) {
						WSNameValue manageSubHoldsUsers = users.get(i);
						 // Each cell holds "code/value", the text a user picks from the dropdown.
						 hostelBuildingForhideenSheet =manageSubHoldsUsers.getCode()+"/"+manageSubHoldsUsers.getValue();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(hostelBuildingForhideenSheet);
					}
					// Example: on hidden row 0 with three users, the last cell is column index 2,
					// so the name refers to hiddenDataSheet!$A$1:$C$1.
					namedhostelBuildingRow.setRefersToFormula(
							HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					
				} else {
					// With no users, one blank cell is written so the name still refers to the
					// one-cell range $A$n:$A$n.
					XSSFCell lastCell = xhiddenSheetRow.createCell(0);
					lastCell.setCellValue(" ");
					namedhostelBuildingRow.setRefersToFormula(
							HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
				}

				hiddenSheetRowCount++;
			}
	}}
	/**
	 * Builds the workbook and returns the result of generateExcelFile. If any model carries a
	 * program id, the id lists select the students; otherwise the logged-in academy location does.
	 */
	public synchronized String generate(List<WSStudentApplyHoldImportModel> studentsToConsider, Boolean isSchool) {
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		List<Long> programIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> seatTypeIds = new ArrayList<>();
		// Null ids are skipped, so the four lists can differ in length.
		for(WSStudentApplyHoldImportModel model : studentsToConsider) {
			if(model.getProgramId() != null)
				programIds.add(model.getProgramId());
			if(model.getBatchId() != null)
				batchIds.add(model.getBatchId());
			if(model.getPeriodId() != null)
				periodIds.add(model.getPeriodId());
			if(model.getSeatTypeId() != null)
				seatTypeIds.add(model.getSeatTypeId());
		}
		// Must run after the sheets above exist, since it writes to the hidden sheet and adds
		// names to this workbook.
		addALLMangeSubHoldApplyByUsersToHiddenSheet();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);	  
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18); 
		XSSFFont headerFont = xssfWorkBook.createFont(); 
		headerFont.setFontHeightInPoints((short)11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont(); 
		readOnlyHeaderFont.setFontHeightInPoints((short)11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont(); 
		headerNonMandatoryFont.setFontHeightInPoints((short)11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// Keyed by header label, and gives each header's mandatory and visible flags.
		Map<String,LoaderHeader> loaderHeaderLabelMap=loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false,IMPORT_UTILITY_MASTER_CODE);
		Map<String,String> loaderCodeLabelMap=loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false,IMPORT_UTILITY_MASTER_CODE);
		// Column order matters: removed by sits at index 6, three columns after the hold (3) and
		// two after the sub hold (4), which the relative references in the validation formula
		// depend on.
		String headerSheet[]  = new String[] {loaderCodeLabelMap.get(STUDENT_APPLAY_HOLD_CAT_ID),loaderCodeLabelMap.get(STUDENT_ID_HEADER),loaderCodeLabelMap.get(STUDENT_NAME_HEADER),
				loaderCodeLabelMap.get(MANAGE_HOLD_HEADER),
				loaderCodeLabelMap.get(MANAGE_SUB_HOLD_HEADER),loaderCodeLabelMap.get(REMOVED_DATE_HEADER),
				loaderCodeLabelMap.get(REMOVED_BY_HEADER),loaderCodeLabelMap.get(REASON_TO_REMOVE_HOLD_HEADER)};
	int headerColIndex = 0;
	XSSFCell cell = null;
	int firstRow = 1;
	// With firstRow 1, the validation covers 0-based rows 1 to 65536, every row below the header.
	int lastRow = 65536;
	int columnCount = 0;
	for(String headers : headerSheet){
		LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
		cell = headerRow.createCell(headerColIndex++);
		cell.setCellValue(headers);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		// A header with no loader setting keeps the default style and stays visible.
		if(loaderHeader!=null) {
			if(Boolean.TRUE.equals(loaderHeader.getIsMandatory())) {
				// Mandatory headers get a coral fill in white bold type; the others get a white
				// fill in black bold type.
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			}else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);	
			}
			// Only an explicit false hides the column; columnCount stays equal to the current
			// column index.
			if(Boolean.FALSE.equals(loaderHeader.getIsVisible())) {
				xssfEntrySheet.setColumnHidden(columnCount, true);
			}
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
		}
		if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(REMOVED_BY_HEADER))) {
			// For a row whose hold cell is "Fee" and sub hold cell is "F1/Late Fee", the pieces
			// join to "APP_FeeF1/Late Fee_MANAGESUNHOLD", matching the workbook name that sub hold
			// was given.
			String validationStr=createValidation("\"APP_\",INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_MANAGESUNHOLD\"");
			DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
			// headerColIndex has already been advanced past this column, hence the minus one.
			CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,headerColIndex-1,headerColIndex-1);
			DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
			xssfEntrySheet.addValidationData(dv);
		}
		columnCount++;
		// Index 1 is the hidden data sheet, the second sheet created; very hidden sheets cannot be
		// shown again from the Excel menus.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
	}
	Long academyLocationId =academiaHelper.getLoggedInAcademyLocationId();
	List<StudentRemoveHoldLoaderModel> studentDetailModels=null;
	// Only the program list decides the branch; batch, period and seat type ids are passed only
	// when it is non-empty.
	if(!programIds.isEmpty()) {
		 studentDetailModels= studentApplyManageHoldService.fetchTheListofPersonsForImportUtiltyForRemoveHold(programIds,batchIds,periodIds,seatTypeIds,null);
	}else {
		 studentDetailModels= studentApplyManageHoldService.fetchTheListofPersonsForImportUtiltyForRemoveHold(null,null,null,null,academyLocationId);
	}

	XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
	xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
	XSSFFont cellFont=xssfWorkBook.createFont();
	cellFont.setFontHeightInPoints((short)8);
	cellFont.setFontName("sans-serif");
	cellFont.setColor(IndexedColors.BLACK.getIndex());
	cellFont.setBold(false);
	cellFont.setItalic(false);
	xssfCell.setFont(cellFont);
	int rowNum=1;
	// With no students, the file holds just the header row.
	if(studentDetailModels!=null && !studentDetailModels.isEmpty()) {
	for(StudentRemoveHoldLoaderModel studentRec: studentDetailModels) {
		XSSFRow studentROW = xssfEntrySheet.createRow(rowNum++);
		int colIndex = 0;

		// Only the first five columns get values; removed date, removed by and reason stay empty
		// for the user to fill in.
		for(String columns : headerSheet) {
			XSSFCell dataCell = studentROW.createCell(colIndex++);
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_APPLAY_HOLD_CAT_ID))) {
				dataCell.setCellValue(studentRec.getStudentApplyHoldCatId());
				dataCell.setCellStyle(xssfCell);
			}

			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))) {
				dataCell.setCellValue(studentRec.getStudentCode());
				dataCell.setCellStyle(xssfCell);
			}
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))) {
				dataCell.setCellValue(studentRec.getStudentName());
				dataCell.setCellStyle(xssfCell);
			}
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(MANAGE_HOLD_HEADER))) {
				dataCell.setCellValue(studentRec.getHoldCatName());
				dataCell.setCellStyle(xssfCell);
			}

			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(MANAGE_SUB_HOLD_HEADER))){
				// Written as "code/name", the same form the validation formula joins after the
				// hold name to find the user list.
				dataCell.setCellValue(studentRec.getHoldSubCatCode()+"/"+studentRec.getHoldSubCatName());
				dataCell.setCellStyle(xssfCell);
			}

		}

	}}
	xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
	// Named file output is left to the inherited generateExcelFile.
	return generateExcelFile("StudentRemoveHoldTempalte", xssfWorkBook);
}
	/**
	 * Loader header codes, mapped to display labels through the code-to-label map.
	 */
	private static final String STUDENT_APPLAY_HOLD_CAT_ID = "STUDENT_APPLAY_HOLD_CAT_ID";
	private static final String STUDENT_ID_HEADER = "Student_ID_HEADER";
	private static final String STUDENT_NAME_HEADER = "STUDENT_NAME_HEADER";
	private static final String MANAGE_HOLD_HEADER = "MANAGE_HOLD_HEADER";
	private static final String MANAGE_SUB_HOLD_HEADER = "MANAGE_SUB_HOLD_HEADER";
	private static final String REMOVED_BY_HEADER = "REMOVED_BY_HEADER";
	private static final String REASON_TO_REMOVE_HOLD_HEADER = "REASON_TO_REMOVE_HOLD_HEADER";
	private static final String REMOVED_DATE_HEADER = "REMOVED_DATE_HEADER";

}
