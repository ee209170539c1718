/*
 * Builds an Excel template for importing program completion details. The template has a visible
 * EntrySheet with headers taken from labels, plus dropdown validations, and a very hidden sheet
 * that holds the dropdown values. generate drives the whole path: it resets shared state and
 * fetches the students of a program and batch. It then calls the list writers in a fixed order, so
 * each one writes one row of choices on the hidden sheet and a workbook name over that row.
 * Finally it writes the headers, the list validations that refer to those names, and one prefilled
 * row per student. The workbook, both sheets and the row counter are instance fields, so the
 * public add methods only work after generate has created them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.ProgramCompletionDetailsModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;
import in.oblaro.academia.server.entity.StudentClassification;
import in.oblaro.academia.server.entity.StudentSpecialization;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicAwardService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCompletionAwardTypeCSMService;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;
import in.oblaro.academia.server.service.StudentAwardDeliveryMethodService;
import in.oblaro.academia.server.service.StudentClassificationService;
import in.oblaro.academia.server.service.StudentSpecializationService;

import java.text.SimpleDateFormat;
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

@Component
public class ProgramCompletionDetailsTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of every name formula; each list lies in a single hidden row starting at column A,
	 * and either a row number alone or a row number plus ":$", the end column, "$" and the row
	 * again is appended.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentSpecializationService studentSpecializationService;

	@Autowired
	private StudentClassificationService studentClassificationService;

	@Autowired
	private AcademicAwardService academicAwardService;

	@Autowired
	private StudentAwardDeliveryMethodService studentAwardDeliveryMethodService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ProgramCompletionDetailsService programCompletionDetailsService;

	@Autowired
	private ProgramCompletionAwardTypeCSMService programCompletionAwardTypeCSMService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Next free 0-based row on the hidden sheet; every list writer creates its row at this index
	 * and then increments it, so rows appear in call order.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Rebuilt by each generate call and read by the add methods; generate is synchronized, so two
	 * generate calls on this instance cannot interleave writes to these fields, while the public
	 * add methods take no lock themselves.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–" };
	private static final String UNDERSCORE = "_";

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Loader code used to look up the template headers.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "programCompletionDetails";

	/**
	 * These strings name the hidden-sheet ranges and are also passed as the list formulas of the
	 * entry-sheet validations, so the two uses must stay identical; PERIOD only serves as the
	 * suffix of the per-student period names.
	 */
	private String SPECIALIZATION = "Specialization";

	private String CLASSIFICATION = "Classification";

	private String AWARD_TYPE = "AwardType";

	private String AWARD_DELIVERY_METHOD = "AwardDeliveryMethod";

	private String IS_ALUMNI = "isAlumni";

	private String PERIOD = "period";

	/**
	 * Default header labels; generate overwrites all eighteen from the code-to-label map before
	 * reading them, and the column branches compare against these fields.
	 */
	private String STUDENT_ID_HEADER = "Student ID";
	private String ADMISSION_ID_HEADER = "Admission ID";
	private String STUDENT_NAME_HEADER = "Student Name";
	private String PROGRAM_HEADER = "Program";
	private String BATCH_HEADER = "Batch";
	private String PERIOD_HEADER = "Period";
	private String DATE_OF_GRADUATION_HEADER = "Date of Graduation";
	private String CLASSIFICATION_HEADER = "Classification";
	private String IS_ALUMNI_HEADER = "Is Alumni";
	private String SPECIALIZATION_HEADER = "Specialization";
	private String AWARD_TYPE_HEADER = "Award Type";
	private String AWARD_CERTIFICATE_ID_HEADER = "Award Certificate ID";
	private String AWARD_REQUESTED_DATE_HEADER = "Award Requested Date";
	private String AWARD_SENT_DATE_HEADER = "Award Sent/Given Date";
	private String AWARD_DELIVERY_METHOD_HEADER = "Award Delivery Method";
	private String AWARD_NOMINATED_PERSON_HEADER = "Award Nominated person";
	private String AWARD_TRACKING_NUMBER_HEADER = "Award Tracking Number";
	private String COMMENTS_HEADER = "Comments";

	/**
	 * Writes every specialization value into the next hidden row, one per column from A, and binds
	 * the name Specialization to that row; generate must have created the workbook and hidden
	 * sheet first.
	 */
	public void addAllSpecilization() {
		List<StudentSpecialization> studentSpecilization = studentSpecializationService
				.findAllStudentSpecialization();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SPECIALIZATION);
		if (CollectionUtils.isNotEmpty(studentSpecilization)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < studentSpecilization.size(); i++) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(studentSpecilization.get(i).getValue());
			}

			// With the counter at 1 and three values, lastCell sits in column C and the formula
			// becomes hiddenDataSheet!$A$2:$C$2; the +1 turns the 0-based row index into the
			// 1-based row number the formula needs.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));

			// Incrementing gives the next list its own row, while this name keeps pointing at the
			// row just written.
			hiddenSheetRowCount++;
		} else {
			// With an empty list the name refers to the empty first cell of its row.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same steps as the specialization writer, for classifications under the name Classification;
	 * generate calls this first, so it fills hidden row 1.
	 */
	public void addAllClassification() {
		List<StudentClassification> studentClassification = studentClassificationService
				.findAllStudentClassification();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(CLASSIFICATION);
		if (CollectionUtils.isNotEmpty(studentClassification)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < studentClassification.size(); i++) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(studentClassification.get(i).getValue());
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same pattern for award types under the name AwardType; third in generate's order, so it
	 * fills hidden row 3.
	 */
	public void addALLAwardType() {
		List<ProgramCompletionAwardTypeCSM> academicAward = programCompletionAwardTypeCSMService.findAllAwardType(null);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(AWARD_TYPE);
		if (CollectionUtils.isNotEmpty(academicAward)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < academicAward.size(); i++) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(academicAward.get(i).getValue());
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same pattern for delivery methods under the name AwardDeliveryMethod; fourth in generate's
	 * order, so it fills hidden row 4.
	 */
	public void addALLAwardDeleveryMethod() {
		List<StudentAwardDeliveryMethod> studentAwardDeliveryMethod = studentAwardDeliveryMethodService
				.findAllStudentAwardDeliveryMethod();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(AWARD_DELIVERY_METHOD);
		if (CollectionUtils.isNotEmpty(studentAwardDeliveryMethod)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < studentAwardDeliveryMethod.size(); i++) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(studentAwardDeliveryMethod.get(i).getValue());
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the fixed pair Yes and No into columns A and B. lastCell ends on column B, so the
	 * name isAlumni refers to $A$n:$B$n, which is row 5 when called from generate.
	 */
	public void addIsAlumni() {
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(IS_ALUMNI);
		XSSFCell lastCell = null;
		lastCell = hiddenSheetRow.createCell(0);
		lastCell.setCellValue("Yes");
		lastCell = hiddenSheetRow.createCell(1);
		lastCell.setCellValue("No");
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
				+ (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
				+ (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	// Creates one named range of selectable periods per student on the hidden sheet.
	private void addPeriodDetails(List<ProgramCompletionDetailsModel> programCompletionDetailsModels, Long programId,
			Long batchId) {

		// generate passes null when the program, batch or location id is missing; in that case no
		// period names are added.
		if (programCompletionDetailsModels == null) {
			return;
		}

		for (ProgramCompletionDetailsModel programCompletionDetailsModel : programCompletionDetailsModels) {
			// The service call runs once per student, keyed by that student's admission id
			// together with the shared program and batch.
			List<NameValueModel> models = programBatchPeriodConfigurationService
					.findAllCurrentPreviousPeriodsByAdmissionProgramBatch(programCompletionDetailsModel.getAdmId(),
							programId, batchId);

			if (CollectionUtils.isNotEmpty(models)) {
				// The returned periods are flagged check TRUE before the second lookup. That
				// lookup uses the batch and the first model's sequence, and its results are
				// appended after the returned periods. An empty first result skips the second
				// lookup.
				models.forEach(action -> action.setCheck(Boolean.TRUE));
				List<NameValueModel> listOfPeriods = programBatchPeriodConfigurationService
						.findAllPeriodsByBatchAndSequence(batchId, models.get(0).getSequence());
				models.addAll(listOfPeriods);
			}
			String admissionId = programCompletionDetailsModel.getAdmissionId();
			String progName = programCompletionDetailsModel.getProgram();
			String batchName = programCompletionDetailsModel.getBatch();
			// The parts are joined with no separator: admission id "A-1", program "B Sc" and batch
			// "B1" give "pre_A-1B ScB1_period", which the replacement loop below turns into
			// "pre_A_1B_ScB1_period".
			String completeName = admissionId + progName + batchName;

			String rangeName = "pre_" + completeName + "_period";

			// Characters in SPECIAL_CHARACTERS are not allowed in a workbook name, so each becomes
			// an underscore before setNameName, which rejects invalid names. Two students with the
			// same admission ID, program and batch would produce the same name, so only the first
			// gets a row and a name.
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}
			if (xssfWorkBook.getName(rangeName) != null) {
				continue;
			}
			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRow = xssfWorkBook.createName();
			namedRow.setNameName(rangeName);

			// When models is null or empty, the name refers to the empty first cell of its row.
			if (models != null && !models.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < models.size(); i++) {
					lastCell = hiddenSheetRow.createCell(i);
					// Each value is written as text through toString, whatever type getValue
					// returns.
					lastCell.setCellValue(models.get(i).getValue().toString());
				}
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Builds a fresh workbook on each call and returns the String result of generateExcelFile for
	 * it; isSchool is passed to both loader header lookups, and the three ids decide whether
	 * student rows and period names are added.
	 */
	public synchronized String generate(Long programId, Long batchId, Boolean isSchool) {
		// The counter persists on the instance between calls, so it is reset here to start each
		// new workbook's lists at hidden row 1.
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();

		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<ProgramCompletionDetailsModel> programCompletionDetailsModels = null;

		// Students are fetched only when program, batch and the logged-in location id are all
		// non-null; otherwise the list stays null and the template holds only headers and dropdown
		// lists.
		Long alId = academiaHelper.getLoggedInAcademyLocationId();

		if (programId != null && batchId != null && alId != null) {
			programCompletionDetailsModels = programCompletionDetailsService
					.findAdmissionDataByProgramIdBatchIdAndStudentId(programId, batchId, alId);
		}

		// This order fixes the hidden rows: Classification 1, Specialization 2, AwardType 3,
		// AwardDeliveryMethod 4, isAlumni 5, and the per-student period names from row 6 onward.
		addAllClassification();
		addAllSpecilization();
		addALLAwardType();
		addALLAwardDeleveryMethod();
		addIsAlumni();
		addPeriodDetails(programCompletionDetailsModels, programId, batchId);

		// The first map is keyed by header label and yields each column's LoaderHeader, which
		// supplies the mandatory and visible flags; the second maps header codes to the labels
		// assigned below.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		STUDENT_ID_HEADER = loaderCodeLabelMap.get("STD_PRFL_STUDENT_ID_HEADER");
		ADMISSION_ID_HEADER = loaderCodeLabelMap.get("STD_PRFL_ADMISSION_ID_HEADER");
		STUDENT_NAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_STUDENT_NAME_HEADER");
		PROGRAM_HEADER = loaderCodeLabelMap.get("STD_PRFL_PROGRAM_HEADER");
		BATCH_HEADER = loaderCodeLabelMap.get("STD_PRFL_BATCH_HEADER");
		PERIOD_HEADER = loaderCodeLabelMap.get("STD_PRFL_PERIOD_HEADER");
		DATE_OF_GRADUATION_HEADER = loaderCodeLabelMap.get("STD_PRFL_DATE_OF_GRADUATION_HEADER");
		CLASSIFICATION_HEADER = loaderCodeLabelMap.get("STD_PRFL_CLASSIFICATION_HEADER");
		IS_ALUMNI_HEADER = loaderCodeLabelMap.get("STD_PRFL_IS_ALUMNI_HEADER");
		SPECIALIZATION_HEADER = loaderCodeLabelMap.get("STD_PRFL_SPECIALIZATION_HEADER");
		AWARD_TYPE_HEADER = loaderCodeLabelMap.get("STD_PRFL_AWARD_TYPE_HEADER");
		AWARD_CERTIFICATE_ID_HEADER = loaderCodeLabelMap.get("STD_PRFL_AWARD_CERTIFICATE_ID_HEADER");
		AWARD_REQUESTED_DATE_HEADER = loaderCodeLabelMap.get("STD_PRFL_AWARD_REQUESTED_DATE_HEADER");
		AWARD_SENT_DATE_HEADER = loaderCodeLabelMap.get("STD_PRFL_AWARD_SENT_DATE_HEADER");
		AWARD_DELIVERY_METHOD_HEADER = loaderCodeLabelMap.get("STD_PRFL_AWARD_DELIVERY_METHOD_HEADER");
		AWARD_NOMINATED_PERSON_HEADER = loaderCodeLabelMap.get("STD_PRFL_AWARD_NOMINATED_PERSON_HEADER");
		AWARD_TRACKING_NUMBER_HEADER = loaderCodeLabelMap.get("STD_PRFL_AWARD_TRACKING_NUMBER_HEADER");
		COMMENTS_HEADER = loaderCodeLabelMap.get("STD_PRFL_COMMENTS_HEADER");

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// The array order fixes the column positions: Admission ID is index 0, Program 3, Batch 4
		// and Period 5. The relative references in the period validation depend on exactly these
		// positions.
		String studentSelfDetailsHeaderSheet[] = { ADMISSION_ID_HEADER, STUDENT_ID_HEADER, STUDENT_NAME_HEADER,
				PROGRAM_HEADER, BATCH_HEADER, PERIOD_HEADER, DATE_OF_GRADUATION_HEADER, CLASSIFICATION_HEADER,
				IS_ALUMNI_HEADER, SPECIALIZATION_HEADER, AWARD_TYPE_HEADER, AWARD_CERTIFICATE_ID_HEADER,
				AWARD_REQUESTED_DATE_HEADER, AWARD_SENT_DATE_HEADER, AWARD_DELIVERY_METHOD_HEADER,
				AWARD_NOMINATED_PERSON_HEADER, AWARD_TRACKING_NUMBER_HEADER, COMMENTS_HEADER };

		headerRow.setHeightInPoints(35);
		xssfEntrySheet.setDefaultColumnWidth(16);

		// Entry Sheet cell Style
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

		XSSFCellStyle mendateCellStyle = xssfWorkBook.createCellStyle();
		mendateCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		mendateCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		mendateCellStyle.setAlignment(HorizontalAlignment.CENTER);
		mendateCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		mendateCellStyle.setBorderTop(BorderStyle.DOUBLE);
		mendateCellStyle.setBorderBottom(BorderStyle.THIN);
		mendateCellStyle.setWrapText(true);
		mendateCellStyle.setFont(headerFont);

		XSSFCellStyle optionalCellStyle = xssfWorkBook.createCellStyle();
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalCellStyle.setWrapText(true);
		optionalCellStyle.setFont(headerNonMandatoryFont);
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// Applied only to the nominated-person and tracking-number headers, replacing whichever
		// style the mandatory check set on them.
		XSSFCellStyle optionalMandatetoryCellStyle = xssfWorkBook.createCellStyle();
		optionalMandatetoryCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
		optionalMandatetoryCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalMandatetoryCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalMandatetoryCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalMandatetoryCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalMandatetoryCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalMandatetoryCellStyle.setWrapText(true);
		optionalMandatetoryCellStyle.setFont(headerNonMandatoryFont);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is incremented when each header cell is created, so i - 1 is the current column.
		// firstRow 1 keeps the header out of the validations, which cover 0-based rows 1 through
		// 65536.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;

		for (String headers : studentSelfDetailsHeaderSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Both flags come from the LoaderHeader keyed by the label; visibility is checked only
			// in the optional branch, so this code never hides a mandatory column.
			if (loaderHeaderLabelMap.get(headers).getIsMandatory()) {
				cell.setCellStyle(mendateCellStyle);
			} else {
				cell.setCellStyle(optionalCellStyle);
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}

			}
			// Only the first matching branch applies. Each of the five list columns gets a
			// validation whose formula is a hidden-sheet name, so its dropdown shows the values in
			// that row.
			if (headers.equalsIgnoreCase(CLASSIFICATION_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CLASSIFICATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(IS_ALUMNI_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(IS_ALUMNI);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(SPECIALIZATION_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SPECIALIZATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(AWARD_TYPE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(AWARD_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(AWARD_DELIVERY_METHOD_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(AWARD_DELIVERY_METHOD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(AWARD_NOMINATED_PERSON_HEADER)
					|| headers.equalsIgnoreCase(AWARD_TRACKING_NUMBER_HEADER)) {
				cell.setCellStyle(optionalMandatetoryCellStyle);
			} else if (headers.equalsIgnoreCase(PERIOD_HEADER)) {
				// In R1C1 terms, relative to the Period column at index 5, RC[-5] is Admission ID,
				// RC[-2] is Program and RC[-1] is Batch. Between "pre_" and "_period" these pieces
				// follow the same order addPeriodDetails uses for each student's name. Moving
				// Period or any of those three columns changes the offsets needed.
				String valid = createValidation(
						"\"pre_\",INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_"+ PERIOD+"\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// j is the next entry-sheet row; student rows start at index 1 under the header, in the
		// order the service returned them.
		int j = 1;

		// This turquoise dotted style with a small font marks only the prefilled identity cells.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);;
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false); 
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		if (programCompletionDetailsModels != null && !programCompletionDetailsModels.isEmpty()) {
			for (ProgramCompletionDetailsModel studentRec : programCompletionDetailsModels) {
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Every column gets a cell, but only the five identity columns receive a value and
				// style; the rest stay blank for the user to fill.
				for (String columns : studentSelfDetailsHeaderSheet) {
					XSSFCell cell = studentROW.createCell(k++);
					if (columns.equalsIgnoreCase(STUDENT_ID_HEADER)) {
						cell.setCellValue(studentRec.getStudentId());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ADMISSION_ID_HEADER)) {
						cell.setCellValue(studentRec.getAdmissionId());
						cell.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(STUDENT_NAME_HEADER)) {
						cell.setCellValue(studentRec.getStudentName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(PROGRAM_HEADER)) {
						cell.setCellValue(studentRec.getProgram());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(BATCH_HEADER)) {
						cell.setCellValue(studentRec.getBatch());
						cell.setCellStyle(xssfCell);
					}
					
				}

			}
		}
		// Index 1 is hiddenDataSheet because it was created second. A very hidden sheet stays out
		// of Excel's unhide list, while the names and validations can still read it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The display title and the finished workbook go to the inherited generateExcelFile, and
		// its String result is returned unchanged.
		return generateExcelFile("Program Completion Details Template", xssfWorkBook);
	}

}
