/*
 * Builds an Excel entry template whose Section Group Code, Academic Term, Program Code/Name, Batch
 * and Period columns offer dropdown lists fed from a very hidden data sheet. generate() resets the
 * shared row counter and workbook fields, then calls the add methods in turn. Each add method
 * writes one or more rows of the hidden sheet, starting at the current counter value, and binds a
 * workbook name to each row. It then advances the counter, so no two lists share a row. Next, the
 * header cells of the entry sheet get list validations that point at those names. The Batch and
 * Period lists build the name to look up from the program and batch already chosen on the same
 * row.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionGroupService;

import java.util.List;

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
 * Spring beans are singletons by default, so every caller shares this instance's workbook, sheet
 * and counter fields; generate() is synchronized so that two calls cannot interleave writes to
 * them.
 */
@Component
public class ProgramPeriodToSectionGroupTemplate extends CommonLoaderTemplate {

	@Autowired
	private SectionGroupService sectionGroupService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Workbook name of the row holding section codes; the Section Group Code column's validation
	 * refers to it.
	 */
	private static final String SECTION_GROUP = "sectionGroup";
	private static final String PROGRAMS = "Programs";
	private static final String UNDERSCORE = "_";
	/**
	 * Characters replaced with underscores when batch and period names are built; the regex pass
	 * after this loop also covers tabs, backslashes, square brackets and braces.
	 */
	private static final String SPECIAL_CHARACTERS[] = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };
	/**
	 * Start of every name's reference. The 1-based row number is appended, and for a filled row so
	 * is the last column with the same row.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Workbook name of the academic term row, used by the Academic Term column's validation.
	 */
	private static final String ACADEMIC_TERMS = "academicterms";
	private static final String PERIOD_HEADER = "Period";
	private static final String BATCH_HEADER = "Batch";
	private static final String PROGRAM_CODE_NAME = "Program Code/Name";
	private static final String ACADEMIC_TERM_HEADER = "Academic Term";
	private static final String SECTION_GROUP_CODE_HEADER = "Section Group Code";

	/**
	 * Next free 0-based row of the hidden sheet. Every add method writes there and then advances
	 * it, and generate() resets it at the start.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;

	public synchronized String generate() {
		// Without this reset, a second call would start the new hidden sheet at the row where the
		// last call stopped.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
		// The rows are filled in call order: section codes, programs, one row per batch for
		// periods, one row per program for batches, and academic terms last. Each name refers to
		// its own row, so changing the order only moves rows.
		addALLCourseGroupToHiddenSheet();
		addALLProgramsToHiddenSheet(academyLocationId);
		addALLPeriodsToHiddenSheet(academyLocationId);
		addALLBatchesToHiddenSheet(academyLocationId);
		addALLAcademicTermToHiddenSheet();
		// The array order sets the column indexes 0 to 4. Batch, at index 3, reads the program one
		// column to its left, and Period, at index 4, reads two and one columns left, so
		// reordering these headers breaks those lookups.
		String headerArray[] = { SECTION_GROUP_CODE_HEADER, ACADEMIC_TERM_HEADER, PROGRAM_CODE_NAME, BATCH_HEADER,
				PERIOD_HEADER };
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(25f);
		xssfEntrySheet.setDefaultColumnWidth(19);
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
		int firstRow = 1;
		// Together with firstRow, this applies each validation to the 0-based rows 1 to 65536,
		// which is every row under the header down to spreadsheet row 65537.
		int lastRow = 65536;

		for (String header : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Academic Term gets black text on a white fill. Every other header gets white text on
			// a coral fill.
			if (header.equalsIgnoreCase(ACADEMIC_TERM_HEADER)) {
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
			if (header.equalsIgnoreCase(PROGRAM_CODE_NAME)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PROGRAMS);
				// createCell(i++) has already advanced i, so i - 1 is the index of the current
				// header's column.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(BATCH_HEADER)) {
				// The formula text joins "PR_", the value one cell to the left (the program, read
				// through R1C1-style INDIRECT) and "_batches". That is the unsanitized shape of
				// the names built in addALLBatchesToHiddenSheet. The inherited createValidation
				// processes the string before it becomes the list constraint.
				String str = createValidation("\"PR_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");

				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(PERIOD_HEADER)) {
				// Two cells to the left is the program and one cell to the left is the batch. For
				// program "BSC//Phy" and batch "B1" the pieces are "PR_", "BSC//Phy", "B1" and
				// "_periods", the same pieces that addALLPeriodsToHiddenSheet joins before
				// sanitizing.
				String str = createValidation("\"PR_\",INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_periods\"");

				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(SECTION_GROUP_CODE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SECTION_GROUP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(ACADEMIC_TERM_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMIC_TERMS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's Unhide list, while its
		// names still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("ProgramPeriodToSectionGroupTemplate", xssfWorkBook);
	}

	/**
	 * Writes every section code across one hidden row and names that row "sectionGroup". On a null
	 * or empty list the name refers to the empty first cell of its row, and the counter moves on.
	 */
	private void addALLCourseGroupToHiddenSheet() {
		List<Section> sectionGroups = sectionGroupService.findAll();
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedprogramRow = xssfWorkBook.createName();
		namedprogramRow.setNameName(SECTION_GROUP);
		if (sectionGroups != null && !sectionGroups.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < sectionGroups.size(); i++) {
				Section section = sectionGroups.get(i);
				String internalResourcehideenSheet = section.getSectionCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(internalResourcehideenSheet);
			}
			// Example: with the counter at 0 and three codes, cells A1 to C1 are filled and the
			// name refers to hiddenDataSheet!$A$1:$C$1. Adding 1 turns the 0-based row into
			// Excel's 1-based row number.
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Writes each program as code + "//" + name across one hidden row named "Programs". These
	 * strings are what the Program column offers and what the Batch and Period formulas read back.
	 * A null or empty list leaves the name on the empty first cell of its row, and the counter
	 * still advances.
	 */
	private void addALLProgramsToHiddenSheet(Long academyLocationId) {
		List<Program> programs = this.programService.findByAcademyLocationId(academyLocationId);
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedprogramRow = xssfWorkBook.createName();
		namedprogramRow.setNameName(PROGRAMS);
		if (programs != null && !programs.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < programs.size(); i++) {
				Program program = programs.get(i);
				// This exact joined string must stay in step with the "PR_" names built by the
				// batch and period methods, since the entry sheet's formulas rebuild those names
				// from this cell value.
				String programhideenSheet = program.getProgramCode() + "//" + program.getProgramName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(programhideenSheet);
			}
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Adds one named row per program, listing that program's batches. A program with no batches
	 * still gets a name, on the empty first cell of its row, and the counter moves on.
	 */
	private void addALLBatchesToHiddenSheet(Long academyLocationId) {
		List<Program> programs = this.programService.findByAcademyLocationId(academyLocationId);
		for (Program program : programs) {
			List<WSBatchModel> batches = this.batchService.findBatchesOfPrograms(program.getId(), null, null, null);
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedbatchRow = xssfWorkBook.createName();
			// Example: code "BSC" and name "Physics (Hons)" give "PR_BSC//Physics (Hons)_batches",
			// which the two replacement passes below turn into "PR_BSC__Physics__Hons__batches".
			String replaceStr = "PR_" + program.getProgramCode() + "//" + program.getProgramName()
					+ UNDERSCORE + BATCH_HEADER.toLowerCase() + "es";
			// Named ranges may not contain special characters
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedbatchRow.setNameName(replaceStr);
			if (batches != null && !batches.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < batches.size(); i++) {
					WSBatchModel batch = batches.get(i);
					String batchhideenSheet = batch.getBatchName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(batchhideenSheet);
				}
				namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Adds one named row per batch of each program, listing that batch's period names. The name
	 * joins the program code, "//", the program name and the batch name, with nothing between the
	 * last two, followed by "_periods".
	 */
	private void addALLPeriodsToHiddenSheet(Long academyLocationId) {
		List<Program> programs = this.programService.findByAcademyLocationId(academyLocationId);
		for (Program program : programs) {
			List<WSBatchModel> batchs = this.batchService.findBatchesOfPrograms(program.getId(), null, null, null);
			for (WSBatchModel batch : batchs) {
				List<ProgramBatchPeriodConfiguration> batchPeriodConfigurations = this.programBatchPeriodConfigurationService
						.findByCriteria(batch.getId(), null);
				XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
				Name namedperiodRow = xssfWorkBook.createName();
				// Example: code "BSC", name "Phy" and batch "B1" give "PR_BSC//PhyB1_periods",
				// which is sanitized to "PR_BSC__PhyB1_periods".
				String replaceStr = "PR_" + program.getProgramCode() + "//" + program.getProgramName()
						+ batch.getBatchName() + UNDERSCORE + PERIOD_HEADER.toLowerCase() + "s";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedperiodRow.setNameName(replaceStr);
				if (batchPeriodConfigurations != null && batchPeriodConfigurations.size() > 0) {
					XSSFCell lastCell = null;
					for (int i = 0; i < batchPeriodConfigurations.size(); i++) {
						ProgramBatchPeriodConfiguration period = batchPeriodConfigurations.get(i);
						String periodhideenSheet = period.getProgramPeriodName();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(periodhideenSheet);
					}
					namedperiodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				} else {
					namedperiodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				}
				// The counter advances even when a batch has no periods; that batch's name refers
				// to the empty first cell of its row.
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes each term's value across one row named "academicterms", the source of the Academic
	 * Term dropdown. With a null or empty list, the name points at the empty first cell of the
	 * row.
	 */
	private void addALLAcademicTermToHiddenSheet() {
		List<AcademicTerm> academicTermList = this.academicTermService.findAll();
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedAcademibTermRow = xssfWorkBook.createName();
		namedAcademibTermRow.setNameName(ACADEMIC_TERMS);
		if (academicTermList != null && !academicTermList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < academicTermList.size(); i++) {
				AcademicTerm academicTerm = academicTermList.get(i);
				String acaTerm = academicTerm.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(acaTerm);
			}
			namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		} else {
			namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

}
