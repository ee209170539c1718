/*
 * Builds the student course enrollment spreadsheet for one program, batch, period and section,
 * then hands the finished workbook to the inherited generateExcelFile. generate creates an entry
 * sheet and a second sheet that holds course variant codes in one row. That row is exposed through
 * the workbook name courseVariant, which backs a drop-down list on the course variant column.
 * Column labels come from a code-to-label map fetched by loader code and school flag, and the same
 * labels are matched again to style header cells and to choose the value for each student cell.
 * The workbook, its sheets and the row counter are fields shared by both methods, so
 * addAllCourseVariantsToHiddenShet works only after generate has created them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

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

/**
 * A Spring bean, a single shared instance by default, so the per-run workbook fields below rely on
 * generate being synchronized.
 */
@Component
public class ProgramBatchSectionTemplate extends CommonLoaderTemplate {
	//Headers
	private static final String SECTION_HEADER = "SECTION_HEADER";
	/**
	 * These keys are codes, not labels; generate resolves each one through loaderCodeLabelMap, and
	 * the resulting label is both the header text and what every later comparison matches against.
	 */
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String COURSE_VARIANT_HEADER = "COURSE_VARIANT_HEADER";
	private static final String STUDENT_NAME_HEADER = "STUDENT_NAME_HEADER";
	private static final String STUDENT_ID_HEADER = "STUDENT_ID_HEADER";
	private static final String ADMISSION_CODE_HEADER = "ADMISSION_CODE_HEADER";
	/**
	 * Sits at index 5 of the header array, so it is hidden together with the ID columns at the end
	 * of generate.
	 */
	private static final String FINANCE_HOLD_STATUS = "FINANCE_HOLD_STATUS";	
	
	//HiddenHeaders
	private static final String SECTION_ID_HEADER = "SECTION_ID_HEADER";
	/**
	 * Each student row gets the program, batch, period and section IDs and the template type
	 * passed to generate; these columns sit at indices 0 to 4 and are hidden.
	 */
	private static final String PERIOD_ID_HEADER = "PERIOD_ID_HEADER";
	private static final String BATCH_ID_HEADER = "BATCH_ID_HEADER";
	private static final String PROGRAM_ID_HEADER = "PROGRAM_ID_HEADER";
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Workbook state lives in fields, so generate is synchronized and resets hiddenSheetRowCount.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Created anew by each generate call; addAllCourseVariantsToHiddenShet reads these fields, so
	 * they must be set before it runs.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Workbook-level name shared by the hidden-sheet range and the list validation on the course
	 * variant column; both uses must spell it the same way.
	 */
	private static final String COURSEVARIANT = "courseVariant";
	/**
	 * Loader code passed to both label lookups in generate.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "studentcourseenrollment";

	/**
	 * Writes one course variant code per cell across the hidden sheet's current row, points the
	 * name courseVariant at that row, then advances hiddenSheetRowCount. It dereferences
	 * xssfWorkBook and xhiddenDataSheet, which generate sets just before calling it.
	 */
	public void addAllCourseVariantsToHiddenShet(Long programId, Long batchId, Long periodId, Long sectionId) {
		// The first argument is passed as null; the order of the returned list becomes the order
		// of the drop-down entries.
		List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService
				.findAllCourseVariantsByPBPSwise(null, programId, batchId, periodId, sectionId);
		// create hidden data sheet row
		XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// create named range for option data
		Name namedCourseVarintRow = xssfWorkBook.createName();
		// Each call defines the name again, and generate calls this once per fresh workbook, so
		// every file carries a single courseVariant name.
		namedCourseVarintRow.setNameName(COURSEVARIANT);
		// With no course variants, the row stays empty and the name refers to its first cell.
		if (programBatchCourseParams != null && !programBatchCourseParams.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < programBatchCourseParams.size(); i++) {
				CourseVariant courseVariant = programBatchCourseParams.get(i).getCourseVariant();
				String cvhideenSheet = courseVariant.getCourseVariantCode();
				// The column index equals the list position, so codes fill A, B, C and onward
				// without gaps, and lastCell ends on the final code.
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(cvhideenSheet.toString());
			}
			// Example: three variants on row index 0 leave lastCell at column 2, which converts to
			// C, and row 0 becomes 1-based row 1, giving hiddenDataSheet!$A$1:$C$1. The sheet name
			// in this formula must match the one created in generate.
			namedCourseVarintRow.setRefersToFormula(
					"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
							+ "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedCourseVarintRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			// The counter advances here too, so any later row would start below this one.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds the whole enrollment template and returns whatever generateExcelFile gives for it.
	 * The steps run in a fixed order: a fresh workbook, both sheets, the course variant row,
	 * headers with styles and validation, student rows, and finally hiding.
	 */
	public synchronized String generate(Long programId, Long batchId, Long periodId, Long sectionId,String templateType,boolean isSchool) {
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it has sheet index 1, the index made very hidden at the end; its name
		// is also the one written into the course variant formula.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Needs both sheet fields and the workbook set on the lines above.
		addAllCourseVariantsToHiddenShet(programId, batchId, periodId, sectionId);
		// White bold font for highlighted header cells; headerNonMandatoryFont below is the black
		// variant.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		// Both maps use the same school flag and loader code. The first is keyed by label and
		// supplies each header's mandatory and visible flags; the second turns the code constants
		// into labels.
		Map<String,LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
																
		// This order fixes the column positions: template name at 0, the four IDs at 1 to 4,
		// finance hold status at 5, then student ID, admission code, student name, course variant
		// at 9, and the program, batch, period and section names. Every code needs a label, since
		// each entry is dereferenced below.
		String[] headersEntrySheet = {loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER),loaderCodeLabelMap.get(PROGRAM_ID_HEADER),loaderCodeLabelMap.get(BATCH_ID_HEADER),loaderCodeLabelMap.get(PERIOD_ID_HEADER),loaderCodeLabelMap.get(SECTION_ID_HEADER),
				loaderCodeLabelMap.get(FINANCE_HOLD_STATUS),loaderCodeLabelMap.get(STUDENT_ID_HEADER),loaderCodeLabelMap.get(ADMISSION_CODE_HEADER),
				loaderCodeLabelMap.get(STUDENT_NAME_HEADER),loaderCodeLabelMap.get(COURSE_VARIANT_HEADER),loaderCodeLabelMap.get(PROGRAM_HEADER),loaderCodeLabelMap.get(BATCH_HEADER),loaderCodeLabelMap.get(PERIOD_HEADER),loaderCodeLabelMap.get(SECTION_HEADER)};
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		headerRow.setHeightInPoints((float) 22.0);
		xssfEntrySheet.setDefaultColumnWidth(13);
		
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		int firstRow = 1;
		// Validation covers 0-based rows 1 through 65536, leaving out the header row.
		int lastRow = 65536;	
		
		int columnCount = 0;
		for (String header : headersEntrySheet) {

			// Looked up by label; only the second and third style branches read it, and they need
			// an entry for their header.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);	
			XSSFCell cell = headerRow.createCell(i++);
			// headers
			cell.setCellValue(header);
			// Admission code, course variant and student name headers always get the white bold
			// font on coral, without reading the mandatory flag.
			if(header.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_CODE_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))) {
				
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();														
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
			else if(header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))) {
				// Program, batch, period and student ID headers take their colour and font from
				// the mandatory flag, and their column is hidden when the header is marked
				// invisible.
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();						
					
				if(loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());					 
					xssfCellStyle.setFont(headerFont);					
				}else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());	
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if(!loaderHeader.getIsVisible()) {
					// columnCount still equals the current column here, because it is incremented
					// only at the end of the loop body.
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
			else if(header.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
				// The section column can also be hidden through its visible flag; the cell ends up
				// with the turquoise style built afterwards, which uses the non-mandatory font.
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();						
					
				if(loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());					 
					xssfCellStyle.setFont(headerFont);					
				}else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());	
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if(!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.TURQUOISE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);		
				
			}
			
			// Only the course variant column gets the drop-down; its values are whatever range
			// courseVariant refers to.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_VARIANT_HEADER))) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSEVARIANT);
				// i was already incremented when the cell was created, so i - 1 is this column;
				// for the course variant header at array index 9, i is 10 and the range covers
				// column 9.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;

		}
		// Each map is one student, and its keys such as studentId, code and printName feed the
		// matching columns; an empty list leaves only the header row.
		List<Map> list = programBatchStudentService.findProgramBatchStudentsByPeriodAndSecton(periodId,sectionId);		
		int j = 1;
		for(Map map : list) {
			// Data rows start at row 1, directly below the header.
			XSSFRow enrollmentROW = xssfEntrySheet.createRow(j++);
			int k = 0;
			for (String col : headersEntrySheet) {
				// A cell is created for every column even when no value is written, so each row
				// spans all fourteen columns.
				XSSFCell kcell = enrollmentROW.createCell(k++);
				// This check stands outside the if-else chain below. Values are cast to String, so
				// a non-String entry fails the cast, unlike financeHoldStatus, which is converted
				// with toString.
				if (col.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER)) && map.get("studentId")!=null) {					
					kcell.setCellValue((String) map.get("studentId"));
				}
				if (col.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_CODE_HEADER))) {
					if(map.get("code")!=null) {
						kcell.setCellValue((String) map.get("code"));	
					}					
				} else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))) {
					if(map.get("printName")!=null) {
						kcell.setCellValue((String) map.get("printName"));	
					}					
				}
				else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(FINANCE_HOLD_STATUS)) && map.get("financeHoldStatus")!=null) {					
					kcell.setCellValue(map.get("financeHoldStatus").toString());
				}
				
				
				// This second chain fills the per-call constants and the display names;
				// String.valueOf writes a null ID as the text null rather than leaving the cell
				// blank.
				if (col.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_ID_HEADER))) {
					kcell.setCellValue(String.valueOf(batchId));
				} else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_ID_HEADER))) {
					kcell.setCellValue(String.valueOf(programId));
				} else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_ID_HEADER))) {
					kcell.setCellValue(String.valueOf(periodId));
				} else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_ID_HEADER))) {
					kcell.setCellValue(String.valueOf(sectionId));
				}else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
					kcell.setCellValue(templateType);
				}
				else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
					
					if(map.get("programName")!=null) {
						kcell.setCellValue((String) map.get("programName"));	
					}					
					
				} else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
					
					if(map.get("batchName")!=null) {
						kcell.setCellValue((String) map.get("batchName"));	
					}					
					
				} else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
					
					if(map.get("programPeriodName")!=null) {
						kcell.setCellValue((String) map.get("programPeriodName"));	
					}						
					
				}
				else if (col.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER)) && map.get("sectionCode")!=null) {					
					kcell.setCellValue((String) map.get("sectionCode"));
				}							
			}
		}
		
		// Columns 0 to 5, which hold the template name, the four IDs and the finance hold status,
		// are hidden whatever their visible flags say.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(3, true);
		xssfEntrySheet.setColumnHidden(4, true);
		xssfEntrySheet.setColumnHidden(5, true);
		// Index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's unhide list, while the
		// drop-down can still read its cells.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);		
		// The result is whatever the inherited generateExcelFile returns for this workbook under
		// the given base name.
		return generateExcelFile("StudentCourseEnrollment", xssfWorkBook);
	}
}
