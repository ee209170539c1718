/*
 * Builds an Excel template for bulk-loading negative incidents for the students of one program,
 * batch, period and section, and returns what the inherited generateExcelFile returns. generate
 * first fills a hidden sheet with drop-down values, one list per row: incident types, ratings,
 * yes/no, reporter kinds, staff, outcomes, penalties, and per-student course variants and
 * assessment events. Each of those rows is named as a workbook range. It then writes a styled
 * header row whose labels come from LoaderHeaderService, attaches list validations that point at
 * those names, and prefills one row per student with identity and id columns. The workbook, both
 * sheets and hiddenSheetRowCount are fields shared by every helper, so the helpers only work
 * inside generate after it resets them, and generate is synchronized so concurrent calls on the
 * one Spring bean do not interleave.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.IncidentRating;
import in.oblaro.academia.server.entity.IncidentType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OutcomeCSM;
import in.oblaro.academia.server.entity.PenaltyCSM;
import in.oblaro.academia.server.model.MappedEventModelForLoader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.IncidentRatingService;
import in.oblaro.academia.server.service.IncidentTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OutcomeCsmService;
import in.oblaro.academia.server.service.PenaltyCSMService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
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
public class NegativeIncidentTemplate extends CommonLoaderTemplate {
	
	/**
	 * Index of the next free row on the hidden sheet. Each drop-down builder writes its list to
	 * this row and then advances it, so every list gets its own row.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Per-call workbook and its two sheets, created in generate and read by every helper; each
	 * call overwrites them, which is why generate is synchronized.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Excel number format set as the default style of the incident-date column.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Prefix of every named-range formula; helpers append the 1-based row and the last column,
	 * e.g. hidden row index 0 with three values gives hiddenDataSheet!$A$1:$C$1.
	 */
	private final static String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Loader code used both to fetch header labels and when the file is generated.
	 */
	private final static String IMPORT_UTILITY_MASTER_CODE = "negativeIncident";
	/**
	 * Workbook names for drop-down lists: a helper names a hidden-sheet row with the constant and
	 * generate points a list validation at the same constant, so the two stay in step.
	 */
	private static final String ASSESSMENT_EVENT = "assessmentEvent";
	private static final String COURSE_VARIANT_NAME = "courseVariantName";
	private static final String PENALTY = "penalty";
	private static final String OUTCOME = "outCome";
	private static final String TYPE_OF_INCIDENT = "typeOfIncident";
	private static final String RATING = "Rating";
	private static final String REPORTED_ID_NAME = "reportedIdName";
	private static final String REPORTED_BY = "reportedBy";
	private static final String YES = "Yes";
	private static final String NO = "No";
	private final static String YES_OR_NO_NAMES = "yesornonames";
	
	/**
	 * Raw labels of the five trailing id columns; they are not looked up in the label map, so they
	 * appear literally in the header and are matched literally when rows are filled.
	 */
	private final static String PERSON_ID = "personId";
	private final static String PROGRAM_ID = "programId";
	private final static String BATCH_ID = "batchId";
	private final static String PERIOD_ID = "periodId";
	private final static String SECTION_ID = "sectionId";
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private IncidentTypeService incidentTypeService;
	
	@Autowired
	private IncidentRatingService incidentRatingService;
	
	@Autowired
	private OutcomeCsmService outComeCsmService;
	
	@Autowired
	private PenaltyCSMService penaltyCSMService;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private StaffService staffService;

	/**
	 * Runs the whole build: hidden lists first, then headers with validations, then one prefilled
	 * row per student. isSchool selects the terminology for header labels. A student with a null
	 * person, period, batch or program id makes longValue throw while rows are filled; a null
	 * section id only leaves its cell blank.
	 */
	public synchronized String generate(Long programId, Long batchId, Long periodId, Long sectionId, Boolean isSchool) {
		// Reset first so this call's lists start at row 0 of the new hidden sheet.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this sheet has index 1, which the setSheetVisibility call at the end
		// relies on.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		LOGGER.info("Negative Incident Loader template Initilization Of drop down Started");

		List<ProgramBatchStudentAPIModel> studentList = programBatchStudentService.getStudentDetailsForIncident(
				programId, batchId, periodId, sectionId);

		// Ids of every listed student, used to fetch their course-variant enrollments in one call.
		List<Long> studentIds = studentList.stream().map(st -> st.getStudentId()).collect(Collectors.toList());

		List<NameValueModel> studentCourseVariantIds = studentCourseEnrollmentService.enrolledCourseVariantForIncidentLoder(studentIds);

		// Enrollments grouped by second value; addCourseVariant looks groups up by student code,
		// so the second value is expected to carry that code.
		Map<String, List<NameValueModel>> studentCourseVariantMap = studentCourseVariantIds.stream().collect(
				Collectors.groupingBy(NameValueModel::getSecondValue));

		// Each helper writes at hiddenSheetRowCount and advances it, so this call order only
		// decides row positions; validations refer to the names, not to rows.
		addTypeIncident();

		addRating();

		addALLYesOrNo();
		
		addReportedBy();
		
		addReportedByUsers();

		addOutCome();

		addPenality();
		
		// Per-student lists come after the fixed ones: a row for each student with enrollments,
		// then a row for each student and course variant that has events.
		addCourseVariant(studentList, studentCourseVariantMap);
		
		
		addExamEvent(studentList);

		LOGGER.info(" Negative Incident Loader template Initilization Of drop down End");

		// Header occupies row 0; student rows and validations start at row 1.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31.0F);

		xssfEntrySheet.setDefaultColumnWidth(18);

		// White bold font used for mandatory headers and for the reporter ID/name headers.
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
		
		// Black bold font for headers that are neither mandatory nor reporter columns.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Helper bound to the entry sheet; every validation below is built with it and added to
		// that sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// Looked up by header label with the same isSchool terminology as the label map below. A
		// label with no LoaderHeader is treated as optional and visible.
		Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService.
				findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Maps header code to displayed label. Every code used below must have a label here, since
		// the header array and each column check go through this map and call equals on the
		// result.
		Map<String, String> loaderCodeLabelMap =loaderHeaderService.
				findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// The column order set here is relied on elsewhere: the relative references RC[-14],
		// RC[-15] and RC[-1] in the course-variant and assessment-event validations, and the fixed
		// hidden columns 21 to 25 holding the five id labels.
		String [] headerSheet = {loaderCodeLabelMap.get("ADMISSION_ID"), loaderCodeLabelMap.get("STUDENT_ID"), loaderCodeLabelMap.get("STUDENT_NAME"),
				loaderCodeLabelMap.get("PROGRAM"), loaderCodeLabelMap.get("BATCH"),
				loaderCodeLabelMap.get("TYPE_OF_INCIDENT"),
				loaderCodeLabelMap.get("DATE_OF_INCIDENT"), loaderCodeLabelMap.get("RATING"),
				loaderCodeLabelMap.get("REPORTED_BY"), loaderCodeLabelMap.get("REPORTER_ID_NAME"),
				loaderCodeLabelMap.get("REPORTER_NAME"), loaderCodeLabelMap.get("DATE_OF_ACTION"),
				loaderCodeLabelMap.get("ACTION_TAKEN"), loaderCodeLabelMap.get("OUTCOME"),
				loaderCodeLabelMap.get("PENALTY"), loaderCodeLabelMap.get("COURSE_VARIANT_NAME"),
				loaderCodeLabelMap.get("ASSESSMENT_EVENT"), loaderCodeLabelMap.get("INCIDENT_DETAILS"),loaderCodeLabelMap.get("REMARK"),
				loaderCodeLabelMap.get("WANTS_TO_INFORM_PARENTS"),loaderCodeLabelMap.get("WANTS_TO_INFORM_TEACHER_AUTHORITY"),
				PERSON_ID, SECTION_ID, PERIOD_ID, BATCH_ID, PROGRAM_ID};

		int columnCount = 0;
		// i is the next column index; after createCell(i++) the current column is i - 1, which
		// every validation range and hide call uses.
		int i = 0;

		// Validations cover zero-based rows 1 to 65536, that is every row below the header down to
		// sheet row 65537.
		int firstRow = 1;
		int lastRow = 65536;

		for (String header : headerSheet) {

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);

			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

			// Looked up by displayed label; the five id labels and any label without configuration
			// get null and fall to the non-mandatory styling.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);

			// Mandatory columns get a coral fill with the white bold font.
			if (loaderHeader != null && loaderHeader.getIsMandatory()) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			} else {
				// Non-mandatory reporter ID and reporter name columns get a light yellow fill with
				// the white bold font; the style is set on the cell here and set again below with
				// the same object.
				if(loaderCodeLabelMap.get("REPORTER_ID_NAME").equals(header)  || loaderCodeLabelMap
						.get("REPORTER_NAME").equals(header)) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);
					cell.setCellStyle(xssfCellStyle);
				}else {
					// Any other column gets a white fill with the black bold font.
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}

			}
			// Applied to every header whichever branch ran; the colour chosen above shows through
			// the FINE_DOTS pattern.
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);

			cell.setCellStyle(xssfCellStyle);

			// In the default order this is column 5, restricted to the negative incident types
			// named by addTypeIncident.
			if (loaderCodeLabelMap.get("TYPE_OF_INCIDENT").equals(header)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(TYPE_OF_INCIDENT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Source is the name STC_<student code>_CV built by addCourseVariant. From this column
			// (15), RC[-14] reads column 1, the student code of the same row, so the list changes
			// per row; for student code S100 the name looked up is STC_S100_CV.
			if (loaderCodeLabelMap.get("COURSE_VARIANT_NAME").equals(header)) {

				String str = createValidation("\"STC_\",INDIRECT(\"RC[-14]\",0),\"_CV\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (loaderCodeLabelMap.get("ASSESSMENT_EVENT").equals(header)) {

				// Cascading list for column 16: RC[-15] reads the student code in column 1 and
				// RC[-1] the course variant chosen in column 15, giving a name such as
				// STC_S100_CV_CV1_EV, as built by addExamEvent.
				String str = createValidation("\"STC_\",INDIRECT(\"RC[-15]\",0),\"_CV_\",INDIRECT(\"RC[-1]\",0),\"_EV\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (loaderCodeLabelMap.get("RATING").equals(header)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RATING);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Fixed choices User and Other written by addReportedBy.
			if(loaderCodeLabelMap.get("REPORTED_BY").equals(header)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(REPORTED_BY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Staff entries written by addReportedByUsers, each shown as code//value.
			if(loaderCodeLabelMap.get("REPORTER_ID_NAME").equals(header)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(REPORTED_ID_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if(loaderCodeLabelMap.get("OUTCOME").equals(header)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(OUTCOME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("PENALTY").equals(header)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PENALTY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Both inform columns share the single Yes/No list.
			if(loaderCodeLabelMap.get("WANTS_TO_INFORM_PARENTS").equals(header)  || loaderCodeLabelMap.get("WANTS_TO_INFORM_TEACHER_AUTHORITY").equals(header)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(YES_OR_NO_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Every cell in the incident-date column defaults to yyyy-MM-dd; the header cell keeps
			// the style set above.
			if (loaderCodeLabelMap.get("DATE_OF_INCIDENT").equals(header)) {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(i-1, dateStyle);
			}


			// Hidden when the loader configuration marks the column invisible; unconfigured
			// columns stay visible.
			if (loaderHeader != null && !loaderHeader.getIsVisible()) {
				xssfEntrySheet.setColumnHidden(i - 1, true);
			}

			columnCount++;

		}

		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		
		
		LOGGER.info(" Negative Incident Loader template Pre Define Data Fetching and set Started");
		
		// Student rows start under the header. Each row gets a cell for every header column, so
		// unfilled columns exist as blanks, and only the identity and id columns receive values.
		int rowNumber = 1;
		for (ProgramBatchStudentAPIModel studentListDetail : studentList) {

			XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
			int columnNumber = 0;

			for (String columns : headerSheet) {

				XSSFCell cell = studentROW.createCell(columnNumber++);
				// Matching is case-insensitive against the configured label, so a column's
				// position in the header array decides which value it gets.
				if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_ID"))) {
					cell.setCellValue(studentListDetail.getAdmissionCode());
				}else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID"))) {
					cell.setCellValue(studentListDetail.getStudentCode());
				}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME"))) {
					cell.setCellValue(studentListDetail.getStudentName());
				}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM"))) {
					cell.setCellValue(studentListDetail.getProgramName());
				}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH"))) {
					cell.setCellValue(studentListDetail.getBatchPrintName());
				}else if(columns.equalsIgnoreCase(PERSON_ID)) {
					cell.setCellValue(studentListDetail.getPersonId().longValue());
				}else if(columns.equalsIgnoreCase(SECTION_ID)) {
					// Section may be absent; the cell is then left blank.
					if(studentListDetail.getSectionId() != null) {
						cell.setCellValue(studentListDetail.getSectionId().longValue());
					}
				}else if(columns.equalsIgnoreCase(PERIOD_ID)) {
					cell.setCellValue(studentListDetail.getPeriodId().longValue());
				}else if(columns.equalsIgnoreCase(BATCH_ID)) {
					cell.setCellValue(studentListDetail.getBatchId().longValue());
				}else if(columns.equalsIgnoreCase(PROGRAM_ID)) {
					cell.setCellValue(studentListDetail.getProgramId().longValue());
				}
			}

		}
		LOGGER.info(" Negative Incident Loader template Pre Define Data Fetching and set End");

		// Columns 21 to 25 are the five id labels in the header order above; they are hidden here
		// whatever the loader configuration says.
		xssfEntrySheet.setColumnHidden(21, true);
		xssfEntrySheet.setColumnHidden(22, true);
		xssfEntrySheet.setColumnHidden(23, true);
		xssfEntrySheet.setColumnHidden(24, true);
		xssfEntrySheet.setColumnHidden(25, true);
		// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it out of Excel's Unhide list while
		// the named ranges still resolve.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Hands the finished workbook and loader code to the inherited generateExcelFile, whose
		// String result is returned.
		return generateExcelFile(IMPORT_UTILITY_MASTER_CODE, xssfWorkBook);

	}

	
	/**
	 * Writes the negative incident types across one hidden row and names it typeOfIncident. With a
	 * null or empty list nothing is written, no name is created and the row count stays the same.
	 */
	private void addTypeIncident() {

		List<IncidentType> incidentTypeList = incidentTypeService.findByCategory(IncidentCategory.NEGATIVE);

		if (CollectionUtils.isNotEmpty(incidentTypeList)) {

			Name statusCodeRow = xssfWorkBook.createName();
			statusCodeRow.setNameName(TYPE_OF_INCIDENT);

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			XSSFCell lastCell = null;
			int i = 0;
			for (IncidentType incident : incidentTypeList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(incident.getValue());
			}
			// Range spans column A to the last written cell of this row; four types put lastCell
			// at index 3, so on row index 0 the formula is hiddenDataSheet!$A$1:$D$1.
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advanced only when a row was used, so the next list takes the following row.
			hiddenSheetRowCount++;

		}
	}
	
	/**
	 * Same pattern as addTypeIncident for negative incident ratings, under the name Rating; an
	 * empty list writes nothing.
	 */
	private void addRating() {

		List<IncidentRating> incidentRatingList = incidentRatingService.findByCategory(IncidentCategory.NEGATIVE);

		if (CollectionUtils.isNotEmpty(incidentRatingList)) {

			Name statusCodeRow = xssfWorkBook.createName();
			statusCodeRow.setNameName(RATING);

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			XSSFCell lastCell = null;
			int i = 0;
			for (IncidentRating ratings : incidentRatingList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(ratings.getValue());
			}
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

		}
	}
	
	/**
	 * Writes the fixed values Yes and No and names the row yesornonames. The list always holds two
	 * entries, so the name always gets a formula, here ending at column B.
	 */
	private void addALLYesOrNo() {
		List<String> yesornonames =new ArrayList<String>();
		yesornonames.add(YES);
		yesornonames.add(NO);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(YES_OR_NO_NAMES);
		if (yesornonames.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesornonames.size(); i++) {
				String withdraw = yesornonames.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}
			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1)+":$" +
							CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
		}
		// Advanced unconditionally, since this row is always written.
		hiddenSheetRowCount++;
	}
	
	/**
	 * Writes one cell per staff member under the name reportedIdName; an empty or null staff list
	 * writes nothing and leaves the count unchanged.
	 */
	private void addReportedByUsers() {
		
		List<WSNameValue> staffs = staffService.getAllStaffForIncidents();
		
		if (CollectionUtils.isNotEmpty(staffs)) {
			Name statusCodeRow = xssfWorkBook.createName();
			statusCodeRow.setNameName(REPORTED_ID_NAME);
			
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int i = 0;
			for (WSNameValue staff : staffs) {
				lastCell = xhiddenSheetRow.createCell(i++);
				// Code and value are joined with // so one cell shows both, e.g. code 7 and value
				// Smith give 7//Smith.
				lastCell.setCellValue(staff.getCode() + "//" + staff.getValue());
			}
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the fixed choices User and Other and names the row reportedBy; the row is always
	 * written and the count always advances.
	 */
	private void addReportedBy() {
		List<String> users =new ArrayList<String>();
		
		users.add("User");
		users.add("Other");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name reportedUsers = xssfWorkBook.createName();
		reportedUsers.setNameName(REPORTED_BY);
		if (users.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < users.size(); i++) {
				String withdraw = users.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}
			reportedUsers.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1)+":$" +
					CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes one hidden row per student that has enrolled course variants, named STC_<student
	 * code>_CV, for the course-variant drop-down.
	 */
	private void addCourseVariant(List<ProgramBatchStudentAPIModel> studentList,
				Map<String, List<NameValueModel>> studentCourseVariantMap) {
			
			for (ProgramBatchStudentAPIModel student : studentList) {
				// Students with no enrollment group get no row and no name, and the count is not
				// advanced for them.
				if (studentCourseVariantMap.containsKey(student.getStudentCode())) {
					List<NameValueModel> cvList = studentCourseVariantMap.get(student.getStudentCode());
					XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedRangeRow = xssfWorkBook.createName();
					String namedRange = "STC_" + student.getStudentCode() + "_" + "CV";
					// Characters that would stop the text being accepted as a workbook name become
					// underscores: first the inherited SPECIAL_CHARACTERS, then whitespace,
					// hyphen, both slashes, brackets, braces, dot, comma, semicolon and colon.
					// Student code A-12/3 gives STC_A_12_3_CV.
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						namedRange = namedRange.replace(specialCharacter, "_");
					}
					namedRange = namedRange.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
					namedRangeRow.setNameName(namedRange);
					// An empty group skips the loop before any cell is written, so the row count
					// is not advanced.
					if (cvList == null || cvList.isEmpty()) {
						continue;
					}
					XSSFCell lastCell = null;
					for (int i = 0; i < cvList.size(); i++) {
						NameValueModel cv = cvList.get(i);
						// Cells hold the course variant value, the same value addExamEvent uses in
						// its names and event lookup.
						String cvhideenSheet = cv.getValue();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(cvhideenSheet);
					}
					// Same A-to-last-column form as the fixed lists; three variants on row index 9
					// give hiddenDataSheet!$A$10:$C$10.
					namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
				
		}
	}

		/**
		 * Writes one hidden row per student and course variant that has assessment events, named
		 * STC_<student code>_CV_<course variant value>_EV. It repeats generate's enrollment lookup
		 * and returns before writing anything when that lookup gives null or an empty list.
		 */
		private void addExamEvent(List<ProgramBatchStudentAPIModel> studentList) {
			
			
			Map<String, List<NameValueModel>> courseVariantMap = new HashMap<>();
			Map<String, List<MappedEventModelForLoader>> assessmentEventMap = new HashMap<>();
			
			
			List<Long> studentIds = studentList.stream().map(ProgramBatchStudentAPIModel::getStudentId)
					.collect(Collectors.toList());
			
			List<NameValueModel> studentCourseVariantIds = studentCourseEnrollmentService.enrolledCourseVariantForIncidentLoder(studentIds);

			if (studentCourseVariantIds == null || studentCourseVariantIds.isEmpty())
				return;
			
			 courseVariantMap = studentCourseVariantIds.stream().collect(
					Collectors.groupingBy(NameValueModel::getSecondValue));
			
			
			// Course variant ids from every enrollment, sent with the student ids to fetch all
			// events in one call.
			List<Long> cvIds = studentCourseVariantIds.stream()
					.map(NameValueModel::getId).collect(Collectors.toList());
			List<MappedEventModelForLoader> eventForStudentForLoader = examinationResultService
					.getEventForStudentForLoader(studentIds, cvIds);

			if (eventForStudentForLoader != null && !eventForStudentForLoader.isEmpty()) {
				
				// Events grouped by student code and course variant code joined with _. The loop
				// below builds the same key from the student code and the course variant's value,
				// so that value has to equal the event's course variant code; S100 with CV1 gives
				// S100_CV1.
				assessmentEventMap = eventForStudentForLoader.stream()
						.collect(Collectors.groupingBy(nvm -> nvm.getStudentCode() + 
								"_" + nvm.getCourseVariantCode()));

			}
			
			for (ProgramBatchStudentAPIModel student : studentList) {
				// Grouped by second value as in generate, so the lookup is by student code;
				// students with no enrollments are skipped.
				List<NameValueModel> cvList = courseVariantMap.get(student.getStudentCode());
				if (cvList == null || cvList.isEmpty()) {
					continue;
				}

				for (NameValueModel courseVariant : cvList) {
					// For student S100 and course variant CV1 the name is STC_S100_CV_CV1_EV, then
					// cleaned with the same replacements as addCourseVariant.
					String namedRange = "STC_" + student.getStudentCode() + "_" + "CV_" + courseVariant.getValue() + "_EV";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						namedRange = namedRange.replace(specialCharacter, "_");
					}
					namedRange = namedRange.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");

					String key = student.getStudentCode() + "_" + courseVariant.getValue();
					List<MappedEventModelForLoader> eventList = assessmentEventMap.get(key);

					// Pairs without events are skipped before a row is created, so they use no
					// hidden row and get no name.
					if (eventList == null || eventList.isEmpty()) {
						continue;
					}
					XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

					XSSFCell lastCell = null;
					for (int i = 0; i < eventList.size(); i++) {

						MappedEventModelForLoader event = eventList.get(i);
						lastCell = hiddenSheetRow.createCell(i);
						// The check flag chooses which text fills the cell: the dynamic event when
						// true, the non-dynamic event otherwise.
						if (event.getCheck()) {

							lastCell.setCellValue(event.getDynamicEvent());
						} else {
							lastCell.setCellValue(event.getNonDynamicEvent());

						}

					}
					// The name is created only once at least one cell exists, so its formula
					// always has a last column.
					if (lastCell != null) {
						Name namedRangeRow = xssfWorkBook.createName();
						namedRangeRow.setNameName(namedRange);
						namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
					}
					// Advanced for every pair that reached this point, since each such pair wrote
					// a row.
					hiddenSheetRowCount++;
					
				}
		}
	}	

	/**
	 * Writes every penalty value across one hidden row named penalty; a null or empty list writes
	 * nothing and leaves the count unchanged.
	 */
	private void addPenality() {
		
		List<PenaltyCSM> penaltyCsm = penaltyCSMService.findAll();
		if (CollectionUtils.isNotEmpty(penaltyCsm)) {
			Name statusCodeRow = xssfWorkBook.createName();
			statusCodeRow.setNameName(PENALTY);
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int i = 0;

			for (PenaltyCSM csm : penaltyCsm) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(csm.getValue());
			}

			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	

	/**
	 * Writes every outcome value across one hidden row named outCome; a null or empty list writes
	 * nothing and leaves the count unchanged.
	 */
	private void addOutCome() {
		List<OutcomeCSM> outComeCSM = outComeCsmService.findAll();

		if (CollectionUtils.isNotEmpty(outComeCSM)) {

			Name statusCodeRow = xssfWorkBook.createName();
			statusCodeRow.setNameName(OUTCOME);

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			XSSFCell lastCell = null;
			int i = 0;
			for (OutcomeCSM csm : outComeCSM) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(csm.getValue());
			}
			statusCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
}
