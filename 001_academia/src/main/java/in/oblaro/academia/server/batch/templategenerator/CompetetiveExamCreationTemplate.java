/*
 * Builds a downloadable Excel template for loading competitive exam records, with an entry sheet
 * pre-filled with students and a hidden sheet holding dropdown values. On each call, generate
 * first builds a new workbook and its two sheets. The three add helpers each write one row of the
 * hidden sheet and define a named range over it, sharing hiddenSheetRowCount so each one takes the
 * next row. generate then writes the header row and attaches list validations that point at those
 * named ranges. It adds one row per student found for the requested program, batch, period and
 * section ids, hides the data sheet, and hands the workbook to the inherited generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSStudentUpdateImportModel;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.ExaminationNameService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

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
 * Competetive Exam Creation Data Loader Template
 *
 */
@Component
public class CompetetiveExamCreationTemplate extends CommonLoaderTemplate {

    /**
     * Source of the exam names offered in the exam-name dropdown.
     */
    @Autowired
    private ExaminationNameService examinationNameService;

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Looks up the students that become the pre-filled rows of the entry sheet.
     */
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    /**
     * Supplies the header labels and their mandatory and visible flags for this loader code.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * The workbook and sheet fields hold the one being built so the helper methods can write to
     * it; generate replaces the workbook and both sheets and resets this row counter on every
     * call, one call at a time.
     */
    int hiddenSheetRowCount = 0;
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null, xhiddenDataSheet = null;

    /**
     * Loader code passed to both header lookups, so it selects which set of header labels this
     * template uses.
     */
    private final static String IMPORT_UTILITY_MASTER_CODE = "competetiveexamcreation";
    private static final String EXAMNAMES = "examnames";
    private static final String MONTHS = "months";
    private static final String YEARS = "years";
    /**
     * Absolute-reference prefix for the named ranges; the row number and end column are appended,
     * giving for example "hiddenDataSheet!$A$2:$L$2". The sheet name must match the hidden sheet
     * created in generate.
     */
    private static final String HIDDEN_DATA_SHEET = "hiddenDataSheet!$A$";

    /**
     * Adding Names Of All exams to Hidden Sheet
     */
    private void addALLNameOfExamsToHiddenSheet() {
        // The list order becomes the column order in the hidden row, so it is also the order shown
        // in the dropdown.
        List<ExaminationName> examinationNames = examinationNameService.findAll();

        // Creating row for Data Validation of generated list.
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

        final Name range = xssfWorkBook.createName();
        range.setNameName(EXAMNAMES);

        // Fill the row and point the named range at it for the dropdown
        if (CollectionUtils.isNotEmpty(examinationNames)) {
            XSSFCell lastCell = null;
            int i = 0;
            for (ExaminationName examinationName : examinationNames) {
                lastCell = xhiddenSheetRow.createCell(i++);
                lastCell.setCellValue(examinationName.getValue());
            }
            // lastCell is set here because the list is non-empty. POI rows are 0-based and Excel
            // rows 1-based, hence the +1: three names on row index 0 give
            // "hiddenDataSheet!$A$1:$C$1".
            range.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                    + (hiddenSheetRowCount + 1));
        } else {
            // With no names, the range is just column A of this row, which holds no cell.
            range.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        }
        // The counter always moves, so with no exam names the range points at an empty row.
        hiddenSheetRowCount++;
    }

    private void addALLMonthsToHiddenSheet() {
        // Twelve values fill columns A to L of this row.
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November",
                "December"};

        // Creating row for Data Validation of generated list.
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

        final Name range = xssfWorkBook.createName();
        range.setNameName(MONTHS);

        // Fill the row and point the named range at it for the dropdown
        XSSFCell lastCell = null;
        int i = 0;
        for (String month : months) {
            lastCell = xhiddenSheetRow.createCell(i++);
            lastCell.setCellValue(month);
        }
        // This is the second helper called, so the row index is 1 and the formula becomes
        // "hiddenDataSheet!$A$2:$L$2".
        range.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
    }

    private void addALLYearsToHiddenSheet() {
        // Creating row for Data Validation of generated list.
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

        final Name range = xssfWorkBook.createName();
        range.setNameName(YEARS);

        // Fill the row and point the named range at it for the dropdown
        XSSFCell lastCell = null;
        int i = 0;

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        // Counts down from the current year to 1950 inclusive, so the newest year is first and the
        // row holds currentYear - 1949 cells. Years are stored as text, so the dropdown values are
        // strings.
        for (int year = currentYear; year >= 1950; year--) {
            lastCell = xhiddenSheetRow.createCell(i++);
            lastCell.setCellValue(String.valueOf(year));
        }
        // lastCell is set because the loop runs at least once while the clock year is 1950 or
        // later.
        XSSFCell cellTo = lastCell;
        range.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(cellTo.getColumnIndex()) + "$"
                + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
    }

	/**
	 * synchronized because the workbook, the sheets and the row counter are instance fields that
	 * the helpers read and write. isSchool chooses the terminology used for the header labels.
	 * Only the id fields of each model are read.
	 */
	public synchronized String generate(List<WSStudentUpdateImportModel> wsStudentUpdateImportModels, final Boolean isSchool) {

        // Each call starts the hidden rows at index 0, so the exam names, months and years land on
        // rows 1, 2 and 3 of the hidden sheet.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // Created second, so this sheet has index 1, which is the index made very hidden at the
        // end.
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

        // Adds EXAMNAMES to hidden Sheet
        addALLNameOfExamsToHiddenSheet();

        // Adds ALL MONTHS to hidden Sheet
        addALLMonthsToHiddenSheet();

        // Adds ALL YEARS to hidden Sheet
        addALLYearsToHiddenSheet();

        XSSFRow headerRow = xssfEntrySheet.createRow(0);

        // Map value fetcher for all LoaderHeader by terminology and loader code
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // The code map turns header codes into labels. The other map is keyed by label, so headers
        // are looked up by their label text from here on.
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// The array order fixes the column order: 18 columns, A to R. The exam name is column
		// index 7, the month index 10 and the year index 11.
		final String[] headerSheet = { loaderCodeLabelMap.get("SNO_HEADER"), loaderCodeLabelMap.get("STUDENT_ID_HEADER"), loaderCodeLabelMap.get("STUDENT_NAME_HEADER"),
				loaderCodeLabelMap.get("PROGRAM_HEADER"), loaderCodeLabelMap.get("BATCH_HEADER"), loaderCodeLabelMap.get("PERIOD_HEADER"),
				loaderCodeLabelMap.get("SECTION_HEADER"), loaderCodeLabelMap.get("NAME_OF_EXAM_HEADER"), loaderCodeLabelMap.get("REGISTRATION_OR_ENROLMENT_NO_HEADER"),
				loaderCodeLabelMap.get("DATE_OF_EXAM_HEADER"), loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER"), loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER"),
				loaderCodeLabelMap.get("SCORE_HEADER"), loaderCodeLabelMap.get("PERCENTILE_HEADER"), loaderCodeLabelMap.get("RANK_ONE_HEADER"),
				loaderCodeLabelMap.get("RANK_TWO_HEADER"), loaderCodeLabelMap.get("SPECIALIZATION_HEADER"), loaderCodeLabelMap.get("REMARKS_HEADER") };

        // Fetch students by program/batch/period/section.
        List<Long> programIds = new ArrayList<>();
        List<Long> batchIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();
        List<StudentDetailModel> studentDetailModels = null;

        // Null ids are skipped, so each list holds only the ids that were given, in input order.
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

        }
        // The student query is also restricted to the logged-in academy location.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

        studentDetailModels = programBatchStudentService.getStudents(programIds, batchIds, periodIds, sectionIds, academyLocationId);

        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        XSSFCellStyle xssfCellStyleOptional = xssfWorkBook.createCellStyle();

        headerRow.setHeightInPoints(29);
        xssfEntrySheet.setDefaultColumnWidth(13);

        // Mandatory Header Font
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        // Read only Header Font
        XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
        readOnlyHeaderFont.setFontHeightInPoints((short) 11);
        readOnlyHeaderFont.setFontName("Arial");
        readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
        readOnlyHeaderFont.setBold(true);
        readOnlyHeaderFont.setItalic(false);

        // Non Mandatory Header Font
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // Used for both index position and property of Firstrow and Lastrow
        int i = 0, firstRow = 1, lastRow = 65536;

        // Mandatory header style: coral fine-dot fill with a white bold font, so required columns
        // stand out.
        xssfCellStyle = xssfWorkBook.createCellStyle();
        xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
        xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
        xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
        xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
        xssfCellStyle.setBorderBottom(BorderStyle.THIN);
        xssfCellStyle.setWrapText(true);
        xssfCellStyle.setFont(headerFont);

        // Optional header style: white fill with a black bold font.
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


        for (String headers : headerSheet) {

            // Looked up by label; the visibility check below reads this result only after a null
            // test.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);

            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);

            // Mandatory columns always stay visible; only optional columns whose header is marked
            // not visible get hidden.
            if (loaderHeaderLabelMap.get(headers).getIsMandatory()) {
                cell.setCellStyle(xssfCellStyle);
            } else {
                cell.setCellStyle(xssfCellStyleOptional);
                if (loaderHeader != null) {
                    if (!loaderHeader.getIsVisible()) {
                        // i has already moved past this cell, so i - 1 is the current column.
                        xssfEntrySheet.setColumnHidden(i - 1, true);
                    }
                }
            }

            // Rows 1 to 65536 are 0-based, so the dropdown covers Excel rows 2 to 65537 below the
            // header. The constraint names the EXAMNAMES range, so it reads the values written to
            // the hidden sheet.
            if (loaderCodeLabelMap.get("NAME_OF_EXAM_HEADER").equals(headers)) {
                // Data validation on ExamName
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(EXAMNAMES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            // Same pattern as the exam name, tied to the MONTHS range.
            if (loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER").equals(headers)) {
                // Data validation on Month
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MONTHS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            // Same pattern, tied to the YEARS range.
            if (loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER").equals(headers)) {
                // Data Validation on Year
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YEARS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }

        // Student rows start at index 1, directly under the header row.
        int j = 1;
        // Style for the pre-filled student cells: light turquoise fill with a small black font.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

        // Cell Font
        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
        xssfCell.setFont(cellFont);

        // Each row creates a cell for all 18 columns, but only the seven identifying columns get a
        // value and this style. The exam columns stay empty for the user to fill in.
        for (StudentDetailModel studentDetailModel : studentDetailModels) {
            XSSFRow studentROW = xssfEntrySheet.createRow(j++);

            int k = 0;

            for (String columns : headerSheet) {
                XSSFCell cell = studentROW.createCell(k++);

                // Columns are matched to header labels ignoring case, so a label that repeats
                // across two codes would fill both columns.
                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SNO_HEADER"))) {
                    // The serial number comes from the model's count, written as a number.
                    cell.setCellValue(studentDetailModel.getCount().intValue());
                    cell.setCellStyle(xssfCell);
                }

                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID_HEADER"))) {
                    cell.setCellValue(studentDetailModel.getStudentCode());
                    cell.setCellStyle(xssfCell);
                }

                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))) {
                    cell.setCellValue(studentDetailModel.getStudentName());
                    cell.setCellStyle(xssfCell);
                }

                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
                    cell.setCellValue(studentDetailModel.getProgramName());
                    cell.setCellStyle(xssfCell);
                }

                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
                    cell.setCellValue(studentDetailModel.getBatchName());
                    cell.setCellStyle(xssfCell);
                }

                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD_HEADER"))) {
                    cell.setCellValue(studentDetailModel.getPeriodName());
                    cell.setCellStyle(xssfCell);
                }

                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SECTION_HEADER"))) {
                    cell.setCellValue(studentDetailModel.getSectonName());
                    cell.setCellStyle(xssfCell);
                }

            }

        }

        // Index 1 is the hidden data sheet. VERY_HIDDEN keeps it out of Excel's unhide list, while
        // the named ranges and dropdowns still read from it.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

        // The workbook goes to the inherited generateExcelFile with this base name, and its result
        // is returned.
        return generateExcelFile("CompetitiveExamTemplate", xssfWorkBook);
    }
}
