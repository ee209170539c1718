/*
 * Builds an Excel sheet that lists students for period enrollment and returns whatever
 * generateExcelFile produces for it. The sheet has one header row, whose labels come from the
 * loader header configuration, and one row per student returned by the enrollment service. Labels,
 * mandatory flags and visibility flags are all read from one map. The labels then drive both the
 * header styling and the choice of field that fills each data cell. The workbook and sheets are
 * instance fields rebuilt on each call, and generate is synchronized so that calls on the one
 * instance do not overlap.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OptionalPeriodEnrollmentService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StudentPeriodEnrollmentTemplate extends CommonLoaderTemplate {

	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private OptionalPeriodEnrollmentService optionalPeriodEnrollmentService;

	private static final String UNDERSCORE = "_";
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	private static final String IMPORT_UTILITY_MASTER_CODE = "studentperiodenrollment";
	/**
	 * These three headers use fixed texts rather than configured labels; they always take columns
	 * 11, 12 and 13, which are hidden at the end of generate.
	 */
	private static final String PBS_ID_HEADER = "pbsId";
	private static final String SECTION_ID_HEADER = "sectionId";
	private static final String PERIOD_ID_HEADER = "periodId";

	/**
	 * isSchool is passed only to the header-label lookup, while the location, term, id lists and
	 * enrollment statuses go to the student lookup.
	 */
	public synchronized String generate(Long academyLocationId, Long academicTermId, List<Long> programIdes, List<Long> batchIdes,
			List<Long> periodIdes, List<Long> sectionides, List<String> enrollmentStatus, boolean isSchool) {

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth((short) 18);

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

		// A map from header code to its attributes; this code reads the headerLabel, isMandatory
		// and visibility entries of each.
		Map<String, Map<String, String>> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCodeWithVisiblity(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Each of the eleven codes must be present, or the chained get throws; the array order
		// fixes the column order for both the header row and the data rows.
		final String[] headerSheet = {
				loaderCodeLabelMap.get("ACADEMIC_LOCATION_NAME_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("ACADEMIC_TERM_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("ADMISSION_ID_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("STUDENT_ID_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("EXTERAL_REF_NAME_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("STUDENT_NAME_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("PROGRAM_NAME_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("BATCH_NAME_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("PERIOD_NAME_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("SECTION_NAME_HEADER").get("headerLabel"),
				loaderCodeLabelMap.get("ENROLLMENT_STATUS_HEADER").get("headerLabel"), PBS_ID_HEADER,
				SECTION_ID_HEADER, PERIOD_ID_HEADER };

		// Both maps are keyed by the resolved label, not the code, so two codes sharing one label
		// make toMap throw IllegalStateException; a missing or non-true flag string parses to
		// false.
		Map<String, Boolean> headerLabelIsMandatory = loaderCodeLabelMap.entrySet().stream()
				.filter(entry -> entry.getValue() != null)
				.collect(Collectors.toMap(entry -> entry.getValue().get("headerLabel"),
						entry -> Boolean.parseBoolean(entry.getValue().get("isMandatory"))));

		Map<String, Boolean> headerLabelIsVisible = loaderCodeLabelMap.entrySet().stream()
				.filter(entry -> entry.getValue() != null)
				.collect(Collectors.toMap(entry -> entry.getValue().get("headerLabel"),
						entry -> Boolean.parseBoolean(entry.getValue().get("visibility"))));

		int k = 0;
		int columnCount = 0;
		for (String header : headerSheet) {

			XSSFCell cell = headerRow.createCell(k++);
			cell.setCellValue(header);

			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// Mandatory headers get a coral fill and the white font; every other header, including
			// any label with no entry in the map, gets a grey fill and a black font.
			Boolean isMandatory = headerLabelIsMandatory.get(header);
			if (isMandatory != null && isMandatory) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.GREY_40_PERCENT.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
			}

			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);

			// Only an explicit false visibility hides the column; labels not found in the map stay
			// visible here.
			if (headerLabelIsVisible.get(header) != null && !headerLabelIsVisible.get(header)) {
				xssfEntrySheet.setColumnHidden(columnCount, true);
			}

			++columnCount;
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}

		XSSFCellStyle defaultCellStyle = xssfWorkBook.createCellStyle();
		defaultCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		defaultCellStyle.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		List<OptionalPeriodEnrollmentModel> students = optionalPeriodEnrollmentService
				.findStudentsListForPeriodEnrollmentLoader(periodIdes, sectionides, enrollmentStatus, academicTermId,
						false, academyLocationId, programIdes, batchIdes);

		// Row 0 is the header, so student rows start at 1.
		int rowNumber = 1;
		for (OptionalPeriodEnrollmentModel studentStatusDetail : students) {
			XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
			int columnNumber = 0;
			for (String columnLabel : headerSheet) {
				XSSFCell cell = studentROW.createCell(columnNumber++);
				// Cell content is chosen by comparing the resolved label, ignoring case, with
				// fixed English texts; a configured label that matches none of them leaves that
				// column blank for every student.
				if (columnLabel.equalsIgnoreCase("Academy Location")) {
					cell.setCellValue(studentStatusDetail.getAcademyLocationName());
				} else if (columnLabel.equalsIgnoreCase("Academic Term")) {
					cell.setCellValue(studentStatusDetail.getAcademicTermName());
				} else if (columnLabel.equalsIgnoreCase("Admission ID")) {
					cell.setCellValue(studentStatusDetail.getAdmissionCode());
				} else if (columnLabel.equalsIgnoreCase("Student ID")) {
					cell.setCellValue(studentStatusDetail.getStudentCode());
				} else if (columnLabel.equalsIgnoreCase("Student Name")) {
					cell.setCellValue(studentStatusDetail.getStudentName());
				} else if (columnLabel.equalsIgnoreCase("Program")) {
					// Joins code and name with a slash, for example code BSC and name Science give
					// BSC/Science; a null part is written as the text null by string
					// concatenation.
					cell.setCellValue(
							studentStatusDetail.getProgramCode() + "/" + studentStatusDetail.getProgramName());
				} else if (columnLabel.equalsIgnoreCase("Batch")) {
					cell.setCellValue(studentStatusDetail.getBatchName());
				} else if (columnLabel.equalsIgnoreCase("Period")) {
					cell.setCellValue(studentStatusDetail.getPeriodName());
				} else if (columnLabel.equalsIgnoreCase("Enrollment Status")) {
					cell.setCellValue(studentStatusDetail.getPromotionEnrollmentStatus().getCodeValue());
				} else if (columnLabel.equalsIgnoreCase("External ref No.")) {
					cell.setCellValue(studentStatusDetail.getExcterNalRefNo());
				} else if (columnLabel.equalsIgnoreCase("Section")) {
					cell.setCellValue(studentStatusDetail.getSectionCode());
				} else if (columnLabel.equalsIgnoreCase(SECTION_ID_HEADER)) {
					// Section and program-batch-student ids are written only when present, while
					// the period id is always written.
					if (studentStatusDetail.getSectionId() != null) {
						cell.setCellValue(studentStatusDetail.getSectionId().longValue());
					}
				} else if (columnLabel.equalsIgnoreCase(PBS_ID_HEADER)) {
					if (studentStatusDetail.getProgramBatchStudentId() != null) {
						cell.setCellValue(studentStatusDetail.getProgramBatchStudentId().longValue());
					}
				} else if (columnLabel.equalsIgnoreCase(PERIOD_ID_HEADER)) {
					cell.setCellValue(studentStatusDetail.getPeriodId().longValue());
				}
			}
		}

		// Hides the three id columns whatever their visibility flags say.
		xssfEntrySheet.setColumnHidden(11, true);
		xssfEntrySheet.setColumnHidden(12, true);
		xssfEntrySheet.setColumnHidden(13, true);

		// Index 1 is hiddenDataSheet, the second sheet created.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		return generateExcelFile("studentPeriodEnrollment", xssfWorkBook);
	}
}
