/*
 * Builds an Excel workbook for bulk-updating the education details of enquiries: a visible entry
 * sheet with one header row and one row per matching record, plus a very hidden sheet that holds
 * drop-down lists. generate drives everything. It first resets the shared row counter and creates
 * both sheets. It then calls the five hidden-sheet helpers, which each write one list into the
 * next hidden row and register a named range over it. Next it writes and styles the headers,
 * attaching list validations to four columns. Finally it fills data rows from the service and
 * hands the workbook to the inherited generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.model.EnquiryEducationDetailsUpdateModel;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ResultStatusService;
import in.oblaro.academia.server.service.StudyModeService;

import java.text.SimpleDateFormat;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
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
 * Spring component whose generation state lives in instance fields rather than in locals. Because
 * of that, generate is synchronized, so two concurrent calls on the shared bean cannot interleave
 * on one workbook or on one hidden-row counter.
 */
@Component
public class EnquiryEducationDetailsUpdateTemplate extends CommonLoaderTemplate {

    /**
     * Prefix of every named-range formula. The helpers append a one-based row number and, for
     * non-empty lists, a ":$<col>$<row>" suffix, which yields an absolute one-row range such as
     * hiddenDataSheet!$A$1:$C$1.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

    @Autowired
    private StudyModeService studyModeService;

    @Autowired
    private ResultStatusService resultStatusService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private EnquiryExamDetailsService enquiryExamDetailsService;

    /**
     * Next free row of the very hidden "hiddenDataSheet". Each drop-down list is written into its own row there and exposed
     * through a named range, which the data validations of the entry sheet refer to.
     */

    int hiddenSheetRowCount = 0;

    /**
     * Set anew at the start of each generate call and read by the hidden-sheet helpers, so those
     * helpers are only valid while generate is running.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;
    /**
     * Used for the Date of Exam column, for example a date in March 2019 renders as 01/03/2019;
     * the shared instance is only touched inside the synchronized generate.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Default labels that generate overwrites on every call with the labels returned for the
     * chosen terminology. Header cells, mandatory and visibility lookups and the data-column
     * matching all compare against these values.
     */
    private String SNO_HEADER = "SNo";
    private String ENQUIRY_ID_HEADER = "Enquiry ID";
    private String EXAM_PASSED_HEADER = "Exam Passed";
    private String EXAM_CONDUCTED_BY_HEADER = "Exam Conducted by/University/Board";
    private String INSTITUTE_NAME_HEADER = "Institute/College/School";
    private String MODE_OF_STUDEY_HEADER = "Mode of Study";
    private String DATE_OF_EXAM_HEADER = "Date of Exam";
    private String MONTH_OF_EXAM_HEADER = "Month Of Exam";
    private String YEAR_OF_EXAM_HEADER = "Year of Exam";
    private String SPECIALIZATION_HEADER = "Specialization";
    private String RESULT_STATUS_HEADER = "Result Status";
    private String REMARKS_HEADER = "Remarks";

    /**
     * Loader code passed to both header lookups, selecting the header definitions for this
     * template.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryEducationDetails";
    /**
     * Each of these strings is used both as a workbook name in the helpers and as the formula of a
     * list constraint in generate. A validation stays linked to its list only while both uses
     * agree.
     */
    private static final String MODE_OF_STUDY = "modeofstudy";
    private static final String RESULT_STATUS = "resultstatus";
    private static final String GRADE_OR_MARKS = "gradeormarks";
    private static final String MONTHS = "months";
    private static final String YEARS = "years";

    /**
     * Writes every study mode value across one hidden row, in service order, and names that row
     * modeofstudy so the Mode of Study column can offer them as a drop-down.
     */
    private void addALLStudyModesToHiddenSheet() {
        List<StudyMode> studyModes = studyModeService.findAll();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name range = xssfWorkBook.createName();
        range.setNameName(MODE_OF_STUDY);
        // With no study modes, the name refers to the empty first cell of its row.
        if (studyModes != null && !studyModes.isEmpty()) {
            XSSFCell lastCell = null;
            int i = 0;
            for (StudyMode mode : studyModes) {
                lastCell = xhiddenSheetRow.createCell(i++);
                lastCell.setCellValue(mode.getValue());
            }
            // With three study modes on hidden row 0, lastCell is at column index 2, "C", so the
            // name refers to hiddenDataSheet!$A$1:$C$1; the plus one converts POI's zero-based row
            // index to the one-based row number that formulas use.
            range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            // Each named range owns exactly one row.
            hiddenSheetRowCount++;
        } else {
            // Even with no values the counter advances, so the next list still gets a row of its
            // own.
            range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Same row-and-name scheme as the study modes, for result status values under the name
     * resultstatus; being called second, it normally occupies hidden row 1, which formulas address
     * as row 2.
     */
    private void addALLResultStatusToHiddenSheet() {
        List<ResultStatus> resultStatus = resultStatusService.findAll();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name range = xssfWorkBook.createName();
        range.setNameName(RESULT_STATUS);
        if (resultStatus != null && !resultStatus.isEmpty()) {
            XSSFCell lastCell = null;
            int i = 0;
            for (ResultStatus status : resultStatus) {
                lastCell = xhiddenSheetRow.createCell(i++);
                lastCell.setCellValue(status.getValue());
            }
            range.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Writes the code values of GradeMarkEnum.getGradeMarks into one row named gradeormarks.
     * Unlike the service-backed lists, the range is set and the counter advanced only when at
     * least one cell was written.
     */
    private void addALLGradeOrMarksToHiddenSheet() {
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name range = xssfWorkBook.createName();
        range.setNameName(GRADE_OR_MARKS);
        XSSFCell lastCell = null;
        int i = 0;
        // Each enum entry takes the next column, so the column count equals the number of grade or
        // mark entries.
        for (GradeMarkEnum gradeMarkEnum : GradeMarkEnum.getGradeMarks()) {
            lastCell = xhiddenSheetRow.createCell(i++);
            lastCell.setCellValue(gradeMarkEnum.getCodeValue());
        }
        if (lastCell != null) {
            range.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Fixed English month names, which match the text the data rows write for a month via
     * getDisplayName with TextStyle.FULL and Locale.ENGLISH. Prefilled values therefore agree with
     * the Month Of Exam drop-down.
     */
    private void addALLMonthsToHiddenSheet() {
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name range = xssfWorkBook.createName();
        range.setNameName(MONTHS);
        XSSFCell lastCell = null;
        int i = 0;
        for (String month : months) {
            lastCell = xhiddenSheetRow.createCell(i++);
            lastCell.setCellValue(month);
        }
        if (lastCell != null) {
            // Twelve months put the last cell at column index 11, "L"; if the three earlier lists
            // each took a row, this is hidden row 3 and the formula becomes
            // hiddenDataSheet!$A$4:$L$4.
            range.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Lists every year from 1950 up to and including the current year, read from the default
     * Calendar each time a workbook is generated, so the list grows by one each new year.
     */
    private void addALLYearsToHiddenSheet() {
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name range = xssfWorkBook.createName();
        range.setNameName(YEARS);
        XSSFCell lastCell = null;
        int i = 0;
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Years are stored as text, not numbers, which matches the string that the data rows write
        // into the Year of Exam column. The cell count is currentYear minus 1949, so in 2024 there
        // are 75 cells ending at column index 74.
        for (int year = 1950; year <= currentYear; year++) {
            lastCell = xhiddenSheetRow.createCell(i++);
            lastCell.setCellValue((String.valueOf(year)));
        }
        if (lastCell != null) {
            range.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Builds the complete workbook for the enquiries selected by enquiryUpdateModel. isSchool
     * picks the header terminology for both label lookups. The returned string comes from the
     * inherited generateExcelFile.
     */
    public synchronized String generate(WSEnquiryUpdateModel enquiryUpdateModel, Boolean isSchool) {
        // Reset first because the counter is an instance field that would otherwise carry over
        // from the previous call and shift every named range down.
        hiddenSheetRowCount = 0;
        // Work book is fully in memory
        xssfWorkBook = new XSSFWorkbook();
        // WorkSheet for data entry
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // Created second, so it sits at sheet index 1, the index that is made very hidden just
        // before the workbook is written out.
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

        // The named ranges must exist before the validations below refer to them by name. The call
        // order also fixes each list's hidden row: study modes, result status, grades, months,
        // years.
        addALLStudyModesToHiddenSheet();
        addALLResultStatusToHiddenSheet();
        addALLGradeOrMarksToHiddenSheet();
        addALLMonthsToHiddenSheet();
        addALLYearsToHiddenSheet();

        // Header row
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        // Two lookups for the same loader code: one from label to header definition, used for
        // mandatory and visibility flags, and one from header code to display label, used to
        // relabel the fields below.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // Each header field takes the label stored under its own code. Every later comparison in
        // this method, both for validations and for filling cells, uses these labels, so they
        // drive column placement as well as text.
        SNO_HEADER = loaderCodeLabelMap.get("SNO_HEADER");
        ENQUIRY_ID_HEADER = loaderCodeLabelMap.get("ENQUIRY_ID_HEADER");
        EXAM_PASSED_HEADER = loaderCodeLabelMap.get("EXAM_PASSED_HEADER");
        EXAM_CONDUCTED_BY_HEADER = loaderCodeLabelMap.get("EXAM_CONDUCTED_BY_HEADER");
        INSTITUTE_NAME_HEADER = loaderCodeLabelMap.get("INSTITUTE_NAME_HEADER");
        MODE_OF_STUDEY_HEADER = loaderCodeLabelMap.get("MODE_OF_STUDEY_HEADER");
        DATE_OF_EXAM_HEADER = loaderCodeLabelMap.get("DATE_OF_EXAM_HEADER");
        MONTH_OF_EXAM_HEADER = loaderCodeLabelMap.get("MONTH_OF_EXAM_HEADER");
        YEAR_OF_EXAM_HEADER = loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER");
        SPECIALIZATION_HEADER = loaderCodeLabelMap.get("SPECIALIZATION_HEADER");
        RESULT_STATUS_HEADER = loaderCodeLabelMap.get("RESULT_STATUS_HEADER");
        REMARKS_HEADER = loaderCodeLabelMap.get("REMARKS_HEADER");
        // Column order of the entry sheet. The index of each label here is its column index both
        // in the header row and in every data row.
        String[] headerArray = {SNO_HEADER, ENQUIRY_ID_HEADER, EXAM_PASSED_HEADER, EXAM_CONDUCTED_BY_HEADER, INSTITUTE_NAME_HEADER, MODE_OF_STUDEY_HEADER, DATE_OF_EXAM_HEADER,
                MONTH_OF_EXAM_HEADER, YEAR_OF_EXAM_HEADER, SPECIALIZATION_HEADER, RESULT_STATUS_HEADER, REMARKS_HEADER};
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        headerRow.setHeightInPoints(31.0F);
        // Default width of all the columns
        xssfEntrySheet.setDefaultColumnWidth(13);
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

        // Builds list validations for the entry sheet only; the constraints name the
        // workbook-level ranges, so the lists themselves can stay on the hidden sheet.
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        int i = 0;
        int firstRow = 1;
        // Zero-based row bounds for every validation: from the first row under the header through
        // index 65536, which spreadsheet users see as rows 2 to 65537.
        int lastRow = 65536;

        // i is post-incremented when the cell is created, so within the rest of each pass i - 1 is
        // the current column index.
        for (String headers : headerArray) {
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);
            // Mandatory headers get a coral fill with white bold text, optional ones a white fill
            // with black bold text. Each header gets its own new style object rather than sharing
            // one.
            if (loaderHeaderLabelMap.get(headers).getIsMandatory().equals(Boolean.TRUE)) {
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
            } else {
                xssfCellStyle = xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerNonMandatoryFont);
                xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                cell.setCellStyle(xssfCellStyle);
                // Only optional columns can be hidden here; a column marked mandatory stays
                // visible whatever its visibility flag says.
                if (loaderHeader != null) {
                    if (!loaderHeader.getIsVisible()) {
                        xssfEntrySheet.setColumnHidden(i - 1, true);
                    }
                }
            }

            // Only four columns get a drop-down: Mode of Study, Result Status, Month Of Exam and
            // Year of Exam. Each validation spans a single column, i - 1, over the full row range
            // above.
            if (MODE_OF_STUDEY_HEADER.equals(headers)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MODE_OF_STUDY);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (RESULT_STATUS_HEADER.equals(headers)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RESULT_STATUS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (MONTH_OF_EXAM_HEADER.equals(headers)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MONTHS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (YEAR_OF_EXAM_HEADER.equals(headers)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YEARS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }
        // One shared style, light turquoise with an 8-point black font, applied only to the SNo,
        // Enquiry ID and Exam Passed cells of the data rows; the remaining columns keep the
        // default style.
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
        // Data starts on row 1, directly under the header, and j advances by one per record.
        int j = 1;
        List<EnquiryEducationDetailsUpdateModel> enquiryEducationDetailsUpdateModelList = enquiryExamDetailsService.findEducationDetailsByCriteria(enquiryUpdateModel);
        if (CollectionUtils.isNotEmpty(enquiryEducationDetailsUpdateModelList)) {
            // Running serial number starting at 1 for the first record and written into the SNo
            // column.
            Integer count = 0;
            for (EnquiryEducationDetailsUpdateModel enquiryEducationDetailsUpdateModel : enquiryEducationDetailsUpdateModelList) {
                count++;
                XSSFRow studentROW = xssfEntrySheet.createRow(j++);
                int k = 0;
                for (String columns : headerArray) {
                    XSSFCell cell = studentROW.createCell(k++);
                    // Columns are matched by comparing each label in headerArray, ignoring case,
                    // with the resolved header fields; a label that matches none of them leaves
                    // its cell created but empty.
                    if (columns.equalsIgnoreCase(SNO_HEADER)) {
                        cell.setCellValue((int) count);
                        cell.setCellStyle(xssfCell);
                    } else if (columns.equalsIgnoreCase(ENQUIRY_ID_HEADER)) {
                        cell.setCellValue(enquiryEducationDetailsUpdateModel.getEnquiryCode());
                        cell.setCellStyle(xssfCell);
                    } else if (columns.equalsIgnoreCase(EXAM_PASSED_HEADER)) {
                        cell.setCellValue(enquiryEducationDetailsUpdateModel.getExamPassed());
                        cell.setCellStyle(xssfCell);
                    } else if (columns.equalsIgnoreCase(EXAM_CONDUCTED_BY_HEADER)) {
                        // Text columns from here on are filled only when the value is neither null
                        // nor empty, so blank values leave a blank cell with no style.
                        if (StringUtils.isNotEmpty(enquiryEducationDetailsUpdateModel.getExamConductedBy()))
                            cell.setCellValue(enquiryEducationDetailsUpdateModel.getExamConductedBy());
                    } else if (columns.equalsIgnoreCase(INSTITUTE_NAME_HEADER)) {
                        if (StringUtils.isNotEmpty(enquiryEducationDetailsUpdateModel.getInstituteName()))
                            cell.setCellValue(enquiryEducationDetailsUpdateModel.getInstituteName());
                    } else if (columns.equalsIgnoreCase(MODE_OF_STUDEY_HEADER)) {
                        if (StringUtils.isNotEmpty(enquiryEducationDetailsUpdateModel.getStudyMode()))
                            cell.setCellValue(enquiryEducationDetailsUpdateModel.getStudyMode());
                    } else if (columns.equalsIgnoreCase(DATE_OF_EXAM_HEADER)) {
                        // The Date of Exam column takes its value from getYearOfExam and formats
                        // it as dd/MM/yyyy; when that value is null the cell is left empty.
                        if (enquiryEducationDetailsUpdateModel.getYearOfExam() != null)
                            cell.setCellValue(dateFormat.format(enquiryEducationDetailsUpdateModel.getYearOfExam()));
                    } else if (columns.equalsIgnoreCase(MONTH_OF_EXAM_HEADER)) {
                        // A month value becomes its full English name, for example MARCH becomes
                        // "March", which is one of the entries in the months drop-down list.
                        if (enquiryEducationDetailsUpdateModel.getMonthOfExamination() != null)
                            cell.setCellValue(enquiryEducationDetailsUpdateModel.getMonthOfExamination().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                    } else if (columns.equalsIgnoreCase(YEAR_OF_EXAM_HEADER)) {
                        if (StringUtils.isNotEmpty(enquiryEducationDetailsUpdateModel.getYearOfExamination()))
                            cell.setCellValue(enquiryEducationDetailsUpdateModel.getYearOfExamination());
                    } else if (columns.equalsIgnoreCase(SPECIALIZATION_HEADER)) {
                        if (StringUtils.isNotEmpty(enquiryEducationDetailsUpdateModel.getSpecialization()))
                            cell.setCellValue(enquiryEducationDetailsUpdateModel.getSpecialization());
                    } else if (columns.equalsIgnoreCase(RESULT_STATUS_HEADER)) {
                        if (StringUtils.isNotEmpty(enquiryEducationDetailsUpdateModel.getResultStatus()))
                            cell.setCellValue(enquiryEducationDetailsUpdateModel.getResultStatus());
                    } else if (columns.equalsIgnoreCase(REMARKS_HEADER)) {
                        if (StringUtils.isNotEmpty(enquiryEducationDetailsUpdateModel.getRemarks()))
                            cell.setCellValue(enquiryEducationDetailsUpdateModel.getRemarks());
                    }
                }
            }
        }
        // Sheet index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of the spreadsheet's normal
        // unhide list, while the named ranges and the drop-downs that use them still work.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // The workbook passed here is the instance field, so this call must finish before any
        // other generate call starts; the method's synchronized modifier ensures that.
        return generateExcelFile("EnquiryEducationDetailsUpdateTemplate", xssfWorkBook);
    }
}
