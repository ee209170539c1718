/*
 * Builds the Excel workbook used to import scholarship nominations for students and returns the
 * result of the inherited generateExcelFile. generate resets the shared workbook fields and parses
 * the comma-separated ids from the request. It then has addBursaryIdAndNameToHiddenSheet write the
 * scholarships for each program to a very hidden sheet, one named row per program. Next it writes
 * a styled header row whose labels come from the loader header service, and gives the bursary
 * column a drop-down driven by the program cell two columns to its left. When nominations apply to
 * students, it fills one row per fetched student. Workbook, sheets and the hidden row counter are
 * instance fields shared by both methods, so generate is synchronized and must create them before
 * calling the helper.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ScholarshipNominationModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
public class ScholarshipNominationForStudentTemplate extends CommonLoaderTemplate {
	/**
	 * Absolute reference prefix into column A of the hidden sheet; the sheet name must match the
	 * one created in generate, or the named ranges point nowhere.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	@Autowired
	private StudentService studentService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ScholarshipService scholarshipService;
	@Autowired
	private AccountingYearService accountingYearService;
	/**
	 * Zero-based index of the next free row on the hidden sheet; reset at the start of each
	 * generate and advanced once per program written.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Per-call workbook state, recreated by generate and read by the helper, which is why generate
	 * is synchronized on this shared component.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Characters swapped for underscores when building defined names, since Excel names may not
	 * contain spaces, slashes, punctuation and similar symbols.
	 */
	private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Loader code whose header definitions supply the column labels and their mandatory and
	 * visible flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "nominationStudent";
	/**
	 * Header codes; their order in headerSheet fixes the column order, and the bursary drop-down
	 * relies on the program column sitting two columns left of the bursary column.
	 */
	private static final String APPLICABLE_FOR = "APPLICABLE_FOR";
	private static final String STUDENT_ID = "STUDENT_ID";
	private static final String STUDENT_NAME = "STUDENT_NAME";
	private static final String EXTERNAL_REFERENCE_NUMBER_1 = "EXTERNAL_REFERENCE_NUMBER_1";		
	private static final String PROGRAM_ID_NAME = "PROGRAM_ID_NAME";
	private static final String BATCH = "BATCH";
	private static final String BURSARY_NAME_ID = "BURSARY_NAME_ID";
	private static final String ACCOUNTING_YEAR = "ACCOUNTING_YEAR";
	private static final String SCHOLARSHIP_CATEGORY = "SCHOLARSHIP_CATEGORY";
	
	
	
	/**
	 * Groups the scholarship records by "programCode/programName" and writes each group's
	 * "scholarshipCode/scholarshipName" values across one hidden-sheet row, naming that row so a
	 * list validation can refer to it. A missing map value shows up as the text null in the key or
	 * value. Groups come out in HashMap order, so the row a program lands on is not predictable,
	 * only its name.
	 */
	private void addBursaryIdAndNameToHiddenSheet(List<Map> scholarshipMap) {
		Map<String,String> tempName	 = new HashMap<String,String>();
		Map<String,List<String>> scholarshipMap1 = new HashMap<String, List<String>>();
		scholarshipMap.stream().forEach(singleRerods ->{
			String programCodeName = singleRerods.get("programCode")+"/"+ singleRerods.get("programName");			
			if(scholarshipMap1.containsKey(programCodeName)) {
				List<String> scholarshipDropDown = scholarshipMap1.get(programCodeName);
				String scholarshipCodeName = singleRerods.get("scholarshipCode")+"/"+ singleRerods.get("scholarshipName");
				scholarshipDropDown.add(scholarshipCodeName);
			}else {
				List<String> listTemp = new ArrayList<String>();
				listTemp.add(singleRerods.get("scholarshipCode")+"/"+ singleRerods.get("scholarshipName"));
				scholarshipMap1.put(programCodeName, listTemp);
			}
		});
		
		// For example, key "P1/Maths (Hons)" becomes the name BURSARY_P1_Maths__Hons__PROG once
		// each special character is replaced.
		scholarshipMap1.forEach((key,value) -> {
			XSSFRow xhiddenSheetRow 		   = xhiddenDataSheet.createRow(hiddenSheetRowCount);	
			String replaceStr = "BURSARY_"+key+"_PROG";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Two programs whose keys differ only in special characters produce the same name.
			// Only the first program gets the name; a later one gets neither name nor row.
			if (tempName.containsKey(replaceStr)) {
				return;
			}
			tempName.put(replaceStr, replaceStr);
			Name namedRow = xssfWorkBook.createName();
			namedRow.setNameName(replaceStr);

			XSSFCell lastCell = null;
			for (int i = 0; i < value.size(); i++) {				
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(value.get(i));
			}
			if (lastCell != null) {
				// With three scholarships on row index 0, the last cell is column C and the name
				// refers to hiddenDataSheet!$A$1:$C$1; the +1 turns the zero-based index into
				// Excel's one-based row number.
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				// Advancing only after a row is filled keeps the named rows contiguous from the
				// first row.
				hiddenSheetRowCount++;
			}
		});		
	}	
	/**
	 * Builds the template for the given filters. The request must name at least one academy
	 * location and one program as comma-separated numbers, since those two are split and parsed
	 * without a blank check, and a non-numeric entry throws NumberFormatException.
	 */
	public synchronized String generate(ScholarshipNominationModel studentsToConsider, Boolean isSchool) {
		AccountingYear accountingYear = accountingYearService.findById(studentsToConsider.getAccountingYear());
		// Resetting the counter and recreating the workbook discards everything from the previous
		// call; the hidden sheet must be the second sheet created, as index 1 is later made very
		// hidden.
		hiddenSheetRowCount = 0;
		xssfWorkBook 					   = new XSSFWorkbook();
		xssfEntrySheet		   			   = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet			   	   = xssfWorkBook.createSheet("hiddenDataSheet");
		List<Long> academyLocationIds 	   = new ArrayList<>();
		List<Long> programIds		 		   = new ArrayList<>();
		List<Long> batchIds			   	   = new ArrayList<>();
		List<Long> periodIds			   	   = new ArrayList<>();
		List<StudentNominationLoaderModel> studentNominationModels = null;
		if (studentsToConsider != null) {
			// A value such as "4, 7" becomes [4, 7]; trim allows spaces after the commas.
			academyLocationIds = Stream.of(studentsToConsider.getAcademyLocationId().split(",")).map(String::trim).map(Long::parseLong).collect(Collectors.toList());	
			programIds         = Stream.of(studentsToConsider.getProgramId().split(",")).map(String::trim).map(Long::parseLong).collect(Collectors.toList());;
			// Batch and period filters are optional and stay empty lists when blank.
			if(studentsToConsider.getBatchId() != null && !studentsToConsider.getBatchId().isEmpty()) {
				batchIds           = Stream.of(studentsToConsider.getBatchId().split(",")).map(String::trim).map(Long::parseLong).collect(Collectors.toList());;
			}
			if(studentsToConsider.getPeriodId() != null && !studentsToConsider.getPeriodId().isEmpty()) {
				periodIds          = Stream.of(studentsToConsider.getPeriodId().split(",")).map(String::trim).map(Long::parseLong).collect(Collectors.toList());;
			}		
		}
		// Scholarships are filtered by location, program, category and accounting year, so the
		// drop-downs offer only those matching the request.
		List<Map> scholarshipMap = scholarshipService.findAllScholarshipIdsByProgramAndAcademyLocationsIds(academyLocationIds, programIds,studentsToConsider.getScholarshipCategory(),studentsToConsider.getAccountingYear());
		addBursaryIdAndNameToHiddenSheet(scholarshipMap);
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);
		XSSFFont headerFont = xssfWorkBook.createFont();// Create font
		headerFont.setFontHeightInPoints((short) 11); // font size
		headerFont.setFontName("Arial"); // font name
		headerFont.setColor(IndexedColors.WHITE.getIndex());// font color
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();// Create font
		readOnlyHeaderFont.setFontHeightInPoints((short) 11); // font size
		readOnlyHeaderFont.setFontName("Arial"); // font name
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());// font color
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();// Create font
		headerNonMandatoryFont.setFontHeightInPoints((short) 11); // font size
		headerNonMandatoryFont.setFontName("Arial"); // font name
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());// font color
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

	
			
		// The code map turns each column code into its label, and the label map turns that label
		// back into its LoaderHeader; a label without a header definition gets a header cell with
		// no style and no hiding.
		Map<String,LoaderHeader> loaderHeaderLabelMap 			= loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		Map<String,String>       loaderCodeLabelMap 			= loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		
		String[] headerSheet = {loaderCodeLabelMap.get(APPLICABLE_FOR), loaderCodeLabelMap.get(STUDENT_ID),loaderCodeLabelMap.get(STUDENT_NAME),loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1),loaderCodeLabelMap.get(PROGRAM_ID_NAME),loaderCodeLabelMap.get(BATCH),loaderCodeLabelMap.get(BURSARY_NAME_ID),loaderCodeLabelMap.get(ACCOUNTING_YEAR),loaderCodeLabelMap.get(SCHOLARSHIP_CATEGORY)};
		int headerCellIndex = 0;		
		XSSFCell cell		   = null;
		int firstRow        = 1;
		int lastRow         = 65536;	    	
		int columnCount		= 0;
		for (String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			cell         = headerRow.createCell(headerCellIndex++);
			cell.setCellValue(headers);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// Mandatory columns get a coral fill with white bold text, others a white fill with
			// black bold text; invisible columns are hidden but still written and validated.
			if (loaderHeader != null) {				
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);					
				}
				else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);	
				}
				if (!loaderHeader.getIsVisible()) {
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
			// The expression handed to createValidation joins BURSARY_, the text of the cell two
			// columns to the left (the program column, read by INDIRECT in R1C1 style) and _PROG,
			// so each row's drop-down follows the program in that row. It covers row indexes 1 to
			// 65536, every data row below the header.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(BURSARY_NAME_ID))) {
				String validationStr = createValidation("\"BURSARY_\",INDIRECT(\"RC[-2]\",0),\"_PROG\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
				CellRangeAddressList cellRangeAddressList         = new CellRangeAddressList(firstRow, lastRow, headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv                                 = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
			// VERY_HIDDEN keeps the lookup sheet out of Excel's unhide dialog; repeating the call
			// only sets the same state again.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}
		
		Map<String, String> getData = new HashMap<String, String>();		
		// Students are fetched only when applicableFor is STUDENT in any case; otherwise the
		// workbook holds just the header and the drop-downs.
		if(studentsToConsider.getApplicableFor() != null && studentsToConsider.getApplicableFor().equalsIgnoreCase("STUDENT")) {
			studentNominationModels = studentService.fetchTheListofStudentForImportUtiltyForScholarshipNomination(academyLocationIds, programIds, batchIds, periodIds,studentsToConsider.getAccountingYear(),studentsToConsider.getScholarshipCategory());
		}
		// One style object is shared by every data cell instead of one per cell.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();// Create font
		cellFont.setFontHeightInPoints((short) 8); // font size
		cellFont.setFontName("sans-serif"); // font name
		cellFont.setColor(IndexedColors.BLACK.getIndex());// font color
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
		
		
		int rowIndex = 1;
		if (studentNominationModels != null && !studentNominationModels.isEmpty()) {
			for (StudentNominationLoaderModel studentRec : studentNominationModels ) {
				XSSFRow studentROW = xssfEntrySheet.createRow(rowIndex++);
				int studentCellIndex = 0;
				// Each header label is matched to a field by comparing it with the label of each
				// column code; the bursary column matches none and stays empty for the user to
				// pick from the drop-down.
				for(String columns : headerSheet) {
					
					XSSFCell studentCell = studentROW.createCell(studentCellIndex++);
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(APPLICABLE_FOR))) {	
						studentCell.setCellValue("Student");
						studentCell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID))) {	
						studentCell.setCellValue(studentRec.getStudentCode());
						studentCell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME))) {	
						studentCell.setCellValue(studentRec.getStudentName());
						studentCell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(EXTERNAL_REFERENCE_NUMBER_1))) {	
						studentCell.setCellValue(studentRec.getExternalReferenceNumber1());
						studentCell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_ID_NAME))) {	
						studentCell.setCellValue(studentRec.getProgramCode()+"/"+studentRec.getProgramName());
						studentCell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH))) {	
						studentCell.setCellValue(studentRec.getBatchName());
						studentCell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(ACCOUNTING_YEAR))) {	
						// The accounting year comes from the record looked up at the start, so
						// every row shows the requested year.
						studentCell.setCellValue(accountingYear.getAccountingYear());
						studentCell.setCellStyle(xssfCell);
					}
				
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get(SCHOLARSHIP_CATEGORY))) {	
						// The request's category text is mapped to the enum name, for example
						// NSFAS BASED becomes NSFAS; any other value leaves the cell blank.
						if(studentsToConsider != null && studentsToConsider.getScholarshipCategory().equalsIgnoreCase("NOMINATION BASED")) {
							studentCell.setCellValue(ScholarshipCategoryEnum.NOMINATION.toString());
							studentCell.setCellStyle(xssfCell);
						}else if(studentsToConsider != null && studentsToConsider.getScholarshipCategory().equalsIgnoreCase("NSFAS BASED")) {
							studentCell.setCellValue(ScholarshipCategoryEnum.NSFAS.toString());
							studentCell.setCellStyle(xssfCell);
						}else if(studentsToConsider != null &&  studentsToConsider.getScholarshipCategory().equalsIgnoreCase("NRF BASED")) {
							studentCell.setCellValue(ScholarshipCategoryEnum.NRF.toString());
							studentCell.setCellStyle(xssfCell);
						}
					}
				}				
			}
		}
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Returns whatever the inherited generateExcelFile produces for this workbook under the
		// given template name.
		return generateExcelFile("ScholarshipNominationForStudentTemplate", xssfWorkBook);
	}	
}
