/*
 * Builds an Excel education-history import template with Apache POI and returns whatever the
 * inherited generateExcelFile gives for it. generate collects ids from the request models and
 * calls eight list writers. Each writer puts one lookup list on its own row of a second sheet and
 * gives that row a workbook name. generate then builds the entry sheet's header row from loader
 * labels plus subject names, and attaches dropdown validations that refer to those names. It fills
 * serial number, student code and name for each student found, then makes the lookup sheet very
 * hidden. The workbook, both sheets and the row counter are instance fields that generate sets
 * afresh and every writer uses, so the writers only work once generate has created them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.wsentity.WSStudentUpdateImportModel;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ResultStatusService;
import in.oblaro.academia.server.service.StudyModeService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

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

/**
 * As a default singleton Spring bean, one instance and its workbook fields serve every caller, and
 * generate is synchronized so those shared fields are not interleaved between calls.
 */
@Component
public class EducationHistoryTemplate extends CommonLoaderTemplate {
	/**
	 * Absolute reference prefix for column A of the lookup sheet, to which callers append a
	 * 1-based row; row index 2 gives hiddenDataSheet!$A$3. The sheet name must match the one
	 * created in generate.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private ExamPassedService examPassedService;
	@Autowired
	private StudyModeService studyModeService;
	@Autowired
	private ResultStatusService resultStatusService;
	@Autowired
	private EducationHistoryService educationHistoryService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	@Autowired
	private ExamBoardService examBoardService;

	/**
	 * This is the next free 0-based row on the hidden sheet. Each list writer claims it and
	 * advances it. It is reset at the start of generate.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Workbook and its two sheets for the current call; they are null until generate assigns them
	 * and are replaced on each call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Loader code passed to both header lookups to select this template's column labels.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "educationhistorycreation";
	/**
	 * Names given to the hidden rows; each is used twice, once by its writer and once as the
	 * dropdown formula in generate, so both uses must stay the same string.
	 */
	private static final String EXAM_PASSED = "exampassed";
	private static final String MODE_OF_STUDY = "modeofstudy";
	private static final String RESULT_STATUS = "resultstatus";
	private static final String GRADE_OR_MARKS = "gradeormarks";
	private static final String MONTHS = "months";
	private static final String YEARS = "years";
	private static final String MEDIUM_OF_INSTRUCTIONS = "mediumofinstructions";
	private static final String EXAM_BOARD = "examboard";

	/**
	 * Writes the exam-passed list to the next hidden row and names it. A single record is fetched
	 * only when exactly one distinct id was collected; with none or several, every exam passed is
	 * listed. For ids [7] the row holds one value, while for [7, 9] or [] it holds all of them.
	 */
	private void addALLExamPassedToHiddenSheet(List<Long> examPassedIds) {
		List<ExamPassed> examPasseds = new ArrayList();
		if(!examPassedIds.isEmpty() && examPassedIds.size() == 1) {
			examPasseds.add(examPassedService.findById(examPassedIds.get(0)));
		} else {
			examPasseds = examPassedService.findAll();
		}
		// The row is created even when the list is empty, so the name still has a target and the
		// counter stays in step with the rows written.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(EXAM_PASSED);
		// If the lookup returns nothing, the name refers to the empty first cell of its own row.
		if(CollectionUtils.isNotEmpty(examPasseds)) {
			XSSFCell lastCell = null;
			int i = 0;
			for(ExamPassed examPassed : examPasseds) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(examPassed.getValue());
			}
			if(lastCell != null) {
				// Spans column A to the last written column on this row. As the first writer, it
				// uses row index 0, so three values give hiddenDataSheet!$A$1:$C$1.
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString((lastCell.getColumnIndex())) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			// Advanced in both branches so the next list always gets a row of its own.
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Follows the same rules as the exam-passed list, applied to the distinct exam-board ids. It
	 * is called second in generate, so it lands on row index 1, sheet row 2.
	 */
	private void addALLExamBoardToHiddenSheet(List<Long> examBoardIds) {
		List<ExamBoardMaster> examBoards = new ArrayList<>();
		if(!examBoardIds.isEmpty() && examBoardIds.size() == 1) {
			examBoards.add(examBoardService.findById(examBoardIds.get(0)));
		} else {
			examBoards = examBoardService.findAll();
		}
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(EXAM_BOARD);
		if(CollectionUtils.isNotEmpty(examBoards)) {
			XSSFCell lastCell = null;
			int i = 0;
			for(ExamBoardMaster ExamBoard : examBoards) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(ExamBoard.getValue());
			}
			if(lastCell != null) {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString((lastCell.getColumnIndex())) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			// With no boards the name points at the lone empty cell hiddenDataSheet!$A$2.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists every study mode regardless of the request, on row index 2; an empty result falls back
	 * to the single-cell reference as the other service-backed lists do.
	 */
	private void addALLStudyModesToHiddenSheet() {
		List<StudyMode> studyModes = studyModeService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(MODE_OF_STUDY);
		if(CollectionUtils.isNotEmpty(studyModes)) {
			XSSFCell lastCell = null;
			int i = 0;
			for(StudyMode mode : studyModes) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(mode.getValue());
			}
			if(lastCell != null) {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString((lastCell.getColumnIndex())) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists every result status on row index 4, after the medium-of-instruction row written on
	 * index 3.
	 */
	private void addALLResultStatusToHiddenSheet() {
		List<ResultStatus> resultStatus = resultStatusService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(RESULT_STATUS);
		if(CollectionUtils.isNotEmpty(resultStatus)) {
			XSSFCell lastCell = null;
			int i = 0;
			for(ResultStatus status : resultStatus) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(status.getValue());
			}
			if(lastCell != null) {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString((lastCell.getColumnIndex())) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists the grade/mark choices from GradeMarkEnum.getGradeMarks() on row index 5, using each
	 * code value. Unlike the service-backed lists it has no empty branch; the reference is only
	 * set once at least one cell is written.
	 */
	private void addALLGradeOrMarksToHiddenSheet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(GRADE_OR_MARKS);
		XSSFCell lastCell = null;
		int i = 0;
		for(GradeMarkEnum gradeMarkEnum : GradeMarkEnum.getGradeMarks()) {
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(gradeMarkEnum.getCodeValue());
		}
		if(lastCell != null) {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString((lastCell.getColumnIndex())) + "$"
					+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the twelve English month names on row index 6, so the name resolves to
	 * hiddenDataSheet!$A$7:$L$7.
	 */
	private void addALLMonthsToHiddenSheet() {
		String[] months = new String[]{
				"January",
				"February",
				"March",
				"April",
				"May",
				"June",
				"July",
				"August",
				"September",
				"October",
				"November",
				"December"
		};
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(MONTHS);
		XSSFCell lastCell = null;
		int i = 0;
		for(String month : months) {
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(month);
		}
		if(lastCell != null) {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString((lastCell.getColumnIndex())) + "$"
					+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes every year from 1950 up to and including the current calendar year as text, one per
	 * column on row index 7. 1950 sits in column A, so the last column index equals the current
	 * year minus 1950.
	 */
	private void addALLYearsToHiddenSheet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(YEARS);
		XSSFCell lastCell = null;
		int i = 0;
		// Calendar.getInstance uses the default time zone and locale, so the final year follows
		// the server clock.
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		for(int year = 1950; year <= currentYear; year++) {
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(String.valueOf(year));
		}
		if(lastCell != null) {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString((lastCell.getColumnIndex())) + "$"
					+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * The medium-of-instruction names come from the applicant education history service. The
	 * empty-result handling matches the exam-passed list.
	 */
	private void addALLModeOfInstructionsToHiddenSheet() {
		List<NameValueModel> modeOfInstructions = applicantEducationHistoryService.findMediumOfInstruction();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(MEDIUM_OF_INSTRUCTIONS);
		if(CollectionUtils.isNotEmpty(modeOfInstructions)) {
			XSSFCell lastCell = null;
			int i = 0;
			for(NameValueModel modeOfInstruction : modeOfInstructions) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(modeOfInstruction.getValue());
			}
			if(lastCell != null) {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString((lastCell.getColumnIndex())) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Resets the counter and replaces the workbook first, since every list writer reads those
	 * fields. The eight writers run before the header loop, which refers to their names, and in
	 * this order they fill hidden rows 0 to 7. Null id fields in the models are skipped.
	 */
	public synchronized String generate(List<WSStudentUpdateImportModel> wsStudentUpdateImportModels,
						   Boolean isSchool) {
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Program, batch, period and section ids keep duplicates and are only passed on to the
		// student lookup.
		List<Long> programIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> examPassedIds = new ArrayList<>();
		List<Long> examBoardIds = new ArrayList<>();
		List<Subject> subjects = new ArrayList<>();
		List<StudentDetailModel> studentDetailModels = null;
		for (WSStudentUpdateImportModel model : wsStudentUpdateImportModels) {
			if (model.getProgramId() != null) {
				programIds.add(model.getProgramId());
			}
			if (model.getBatchId() != null) {
				batchIds.add(model.getBatchId());
			}
			if (model.getPeriodId() != null) {
				periodIds.add(model.getPeriodId());
			}
			if (model.getSectionId() != null) {
				sectionIds.add(model.getSectionId());
			}
			// Exam-passed and exam-board ids are deduplicated, so several models naming the same
			// record still count as one id and the writers fetch just that record.
			if(model.getExamPassedId() != null && !examPassedIds.contains(model.getExamPassedId())) {
				examPassedIds.add(model.getExamPassedId());
			}
			if(model.getExamBoardId() != null && !examBoardIds.contains(model.getExamBoardId())) {
				examBoardIds.add(model.getExamBoardId());
			}
		}
		addALLExamPassedToHiddenSheet(examPassedIds);
		addALLExamBoardToHiddenSheet(examBoardIds);
		addALLStudyModesToHiddenSheet();
		addALLModeOfInstructionsToHiddenSheet();
		addALLResultStatusToHiddenSheet();
		addALLGradeOrMarksToHiddenSheet();
		addALLMonthsToHiddenSheet();
		addALLYearsToHiddenSheet();

		// Subjects come from the first collected exam board only, even when several were given;
		// with none, all subjects are used. Their names become extra header columns.
		if(!examBoardIds.isEmpty()) {
			Long examBoardId = examBoardIds.get(0);
			subjects = educationHistoryService.findAllSubjectsForEducationHistory(examBoardId, false, null);
		} else {
			subjects =educationHistoryService.findAllSubjects();
		}

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Labels are fetched in two forms: keyed by label, to read each column's mandatory and
		// visible flags, and keyed by code, to build and recognise the columns.
		Map<String,LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(
				isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(
				isSchool, IMPORT_UTILITY_MASTER_CODE);
		List<String> headerSheet = getHeaderSheet(loaderCodeLabelMap, subjects);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// The student lookup is filtered by the collected ids and the logged-in academy location
		// id. The returned order becomes the row order from row 1 down.
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		studentDetailModels = programBatchStudentService.getStudentDetailsForLoader(programIds, batchIds, periodIds, sectionIds, alId);

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((short) 29);
		xssfEntrySheet.setDefaultColumnWidth((short) 13);

		XSSFCellStyle xssfCellStyleOptional = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((short) 29);
		xssfEntrySheet.setDefaultColumnWidth((short) 13);


		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		//'DATA VALIDATION
		int i = 0;
		// Validations cover 0-based rows 1 to 65536, which leaves the header row without a
		// dropdown.
		int firstRow = 1;
		int lastRow = 65536;

		// Mandatory header style: bold white Arial on coral fine dots, centred and wrapped.
		xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerFont);

		// Optional header style: bold black Arial on white, otherwise laid out like the mandatory
		// one.
		xssfCellStyleOptional = xssfWorkBook.createCellStyle();
		xssfCellStyleOptional.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyleOptional.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleOptional.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleOptional.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleOptional.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleOptional.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleOptional.setWrapText(true);
		xssfCellStyleOptional.setFont(headerNonMandatoryFont);
		xssfCellStyleOptional.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// Each header is matched to its loader header by label. A mandatory one gets the coral
		// style. Anything else gets the optional style, including a label with no loader header,
		// and is hidden only when its loader header is marked not visible. i is advanced on
		// create, so the current column is i - 1.
		for (String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			if(loaderHeader != null && loaderHeader.getIsMandatory()) {
				cell.setCellStyle(xssfCellStyle);
			} else {
				cell.setCellStyle(xssfCellStyleOptional);
				if(loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden((i - 1), true);
				}
			}
			// Each list column gets a dropdown whose source is the named hidden row. The month
			// column, at index 10 when all labels are present, reads MONTHS and so offers the
			// twelve month names.
			if (loaderCodeLabelMap.get("EXAM_PASSED_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(EXAM_PASSED);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get("EXAM_BOARD_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(EXAM_BOARD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get("MODE_OF_STUDY_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MODE_OF_STUDY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get("MEDIUM_OF_INSTRUCTIONS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MEDIUM_OF_INSTRUCTIONS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get("RESULT_STATUS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RESULT_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get("GRADE_OR_MARKS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GRADE_OR_MARKS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MONTHS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YEARS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Student rows start at 1, under the header, and j counts them.
		int j = 1;
		// Body style shared by the three prefilled columns: 8-point black text on light turquoise
		// dots.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();

		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());

		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
		for(StudentDetailModel studentDetailModel : studentDetailModels) {
			XSSFRow studentROW = xssfEntrySheet.createRow(j++);
			int k = 0;
			// Every header gets a cell, but only serial number, student code and student name are
			// filled, matched case-insensitively against their labels. The other cells stay blank
			// for the user to fill.
			for(String columns : headerSheet) {
				XSSFCell cell = studentROW.createCell(k++);
				if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("SNO_HEADER"))) {
					cell.setCellValue(studentDetailModel.getCount().intValue());
					cell.setCellStyle(xssfCell);
				}
				if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID_HEADER"))) {
					cell.setCellValue(studentDetailModel.getStudentCode());
					cell.setCellStyle(xssfCell);
				}
				if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))) {
					cell.setCellValue(studentDetailModel.getStudentName());
					cell.setCellStyle(xssfCell);
				}
			}
		}
		// Index 1 is hiddenDataSheet, the second sheet created. A very hidden sheet cannot be
		// unhidden from Excel's own menu, while its named ranges still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1,SheetVisibility.VERY_HIDDEN);
		// Passes the finished workbook to the inherited writer and returns its result unchanged.
		return generateExcelFile("EducationHistoryTemplate", xssfWorkBook);
	}

	/**
	 * Builds the column labels in fixed order: 22 labels looked up by code, then one per subject.
	 * Subject columns therefore start at index 22, column W. A code missing from the map adds a
	 * null entry at its place.
	 */
	private List<String> getHeaderSheet(Map<String,String> loaderCodeLabelMap, List<Subject> subjects) {
		List<String> headerList = new ArrayList<>();
		headerList.add(loaderCodeLabelMap.get("SNO_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_ID_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"));
		headerList.add(loaderCodeLabelMap.get("EXAM_PASSED_HEADER"));
		headerList.add(loaderCodeLabelMap.get("EXAM_BOARD_HEADER"));
		headerList.add(loaderCodeLabelMap.get("EXAM_CONDUCTED_BY_HEADER"));
		headerList.add(loaderCodeLabelMap.get("INSTITUTE_HEADER"));
		headerList.add(loaderCodeLabelMap.get("PLACE_HEADER"));
		headerList.add(loaderCodeLabelMap.get("ENROLLMENT_NO_HEADER"));
		headerList.add(loaderCodeLabelMap.get("DATE_OF_EXAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MODE_OF_STUDY_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MEDIUM_OF_INSTRUCTIONS_HEADER"));
		headerList.add(loaderCodeLabelMap.get("SPECIALIZATION_HEADER"));
		headerList.add(loaderCodeLabelMap.get("RESULT_STATUS_HEADER"));
		headerList.add(loaderCodeLabelMap.get("GRADE_OR_MARKS_HEADER"));
		headerList.add(loaderCodeLabelMap.get("GRADE_OBTAINED_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MARKS_OBTAINED_HEADER"));
		headerList.add(loaderCodeLabelMap.get("MAX_MARKS_HEADER"));
		headerList.add(loaderCodeLabelMap.get("GPA_PERCENTAGE_HEADER"));
		headerList.add(loaderCodeLabelMap.get("REMARKS_HEADER"));
		// Subject values are appended in the order the subject list gives them.
		subjects.stream().forEach(action-> {
			headerList.add(action.getValue());
		});
		return headerList;
	}
}
