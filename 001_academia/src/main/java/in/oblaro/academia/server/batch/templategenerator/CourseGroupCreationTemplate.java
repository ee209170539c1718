/*
 * Builds a course group entry template as an Excel workbook: an entry sheet with a styled header
 * row and drop-down columns, backed by a very hidden data sheet. genrate resets the shared state
 * and creates both sheets, then calls four helpers. Each helper writes one list across its own
 * hidden row and defines a workbook name for that row: course group types, program endorsements,
 * Yes/No, and existing course groups as "code/name". The header loop then ties list validations on
 * the entry sheet to those names, and the finished workbook is passed to generateExcelFile from
 * the parent class.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.ProgramEndorsementService;

import java.util.ArrayList;
import java.util.Collections;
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

@Component
public class CourseGroupCreationTemplate extends CommonLoaderTemplate {

    private static final String COURSE_GROUP_CODE_HEADER = "Course Group Code";
    private static final String COURSE_GROUP_NAME_HEADER = "Course Group Name";
    private static final String COURSE_GROUP_TYPE_HEADER = "Course Group Type";
    private static final String MINIMUM_COURSES_HEADER = "Minimum Courses";
    private static final String MAXIMUM_COURSES_HEADER = "Maximum Courses";
    private static final String MINIMUM_OPTIONAL_COURSES_HEADER = "Minimum Optional Courses";
    private static final String MAXIMUM_OPTIONAL_COURSES_HEADER = "Maximum Optional Courses";
    private static final String MINIMUM_CREDITS_HEADER = "Minimum Credits";
    private static final String MAXIMUM_CREDITS_HEADER = "Maximum Credits";
    private static final String MINIMUM_ENROLL_COURSES_HEADER = "Minimum Courses To Enroll";
    private static final String MAXIMUM_ENROLL_COURSES_HEADER = "Maximum Courses To Enroll";
    private static final String REGULAR_GROUP_HEADER = "Regular Group";
    private static final String AUDIT_GROUP_HEADER = "Audit Group";
    private static final String SPECIALIZATION_GROUP_HEADER = "Specialization Group";
    private static final String PROGRAM_ENDORSEMENT_HEADER = "Program Endorsement";
    private static final String BY_PASS_RULE = "By-Pass Rules";
    private static final String MUTUALLY_EXCLUSIVE_COURSE_GROUP_HEADER = "Mutually Exclusive Course Group";
    /**
     * Workbook name strings: each helper defines one of these names and genrate refers to the same
     * string in a list constraint, so both sides must use the same constant.
     */
    private static final String YES_OR_NO_NAMES = "yesornonames";
    private static final String MUTUALLY_EXCLUSIVE = "mutuallyExclusive";
    
    @Autowired
    private ProgramEndorsementService programEndorsementService;

    @Autowired
    private CourseGroupsService courseGroupsService;

    /**
     * Zero-based index of the next free row on the hidden sheet; each helper uses one row and then
     * increments it. Formulas add 1 because Excel rows are 1-based, so the first helper's row 0
     * becomes $A$1.
     */
    int hiddenSheetRowCount = 0;

    /**
     * Rebuilt on every genrate call and read by all the helpers, so the helpers can only run after
     * genrate has created the workbook and both sheets.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;

    private static final String COURE_GROUP_NAMES = "coursegroupnames";
    private static final String PROG_ENDORSEMENT = "programendorsement";

    /**
     * Writes the three group type labels into columns A to C of the current row, then names that
     * row coursegroupnames. The list is fixed and never empty, so lastCell is always set by the
     * time the formula is built.
     */
    private void addALLCourseGroupTypesToHiddenSheet() {
        List<String> coursegroupnames = new ArrayList<>();
        coursegroupnames.add(REGULAR_GROUP_HEADER);
        coursegroupnames.add(AUDIT_GROUP_HEADER);
        coursegroupnames.add(SPECIALIZATION_GROUP_HEADER);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name yesornoRow = xssfWorkBook.createName();
        yesornoRow.setNameName(COURE_GROUP_NAMES);
        XSSFCell lastCell = null;
        for (int i = 0; i < coursegroupnames.size(); i++) {
            String withdraw = coursegroupnames.get(i);
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(withdraw);
        }
        // convertNumToColString turns the zero-based last column index into letters, so index 2
        // gives "C". As the first helper, this produces hiddenDataSheet!$A$1:$C$1.
        yesornoRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;

    }

    /**
     * Same pattern for the fixed Yes/No pair, which feeds the By-Pass Rules drop-down. Called
     * third, so it takes row index 2 and its range becomes $A$3:$B$3.
     */
    private void addALLYesOrNoToHiddenSheet() {
        List<String> yesornonames = new ArrayList<>();
        yesornonames.add("Yes");
        yesornonames.add("No");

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
            yesornoRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        // Increments outside the size check, so the next helper always starts on a fresh row.
        hiddenSheetRowCount++;
    }
    
    
    /**
     * Lists every course group as "code/groupName" in one row, named for the Mutually Exclusive
     * Course Group drop-down. When there are no groups, the name refers to the empty first cell
     * of its row.
     */
    private void addMutuallyExclusiveCourseGroupToHiddenSheet() {
        // Called last, after three rows are used, so this list sits on Excel row 4. With five
        // groups the name refers to $A$4:$E$4.
        List<CourseGroup> allCourseGroups = courseGroupsService.getAllCourseGroups();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name mutualExclusiveCourseGroup = xssfWorkBook.createName();
        mutualExclusiveCourseGroup.setNameName(MUTUALLY_EXCLUSIVE);

        if (allCourseGroups.size() > 0) {
            XSSFCell lastCell = null;

            for (int i = 0; i < allCourseGroups.size(); i++) {
                CourseGroup withdraw = allCourseGroups.get(i);
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(withdraw.getCode() + "/" + withdraw.getGroupName());
            }
            mutualExclusiveCourseGroup.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        } else {
            mutualExclusiveCourseGroup.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }
    
    

    /**
     * Called second, so the endorsements take Excel row 2. Sorting by lower-cased value puts the
     * drop-down in case-insensitive alphabetical order; Collections.sort works in place, so the
     * service's list must be modifiable.
     */
    private void addALLProgramEndorsementToHiddenSheet() {

        List<ProgramEndorsement> programEndorsementList = programEndorsementService.findAll();
        Collections.sort(programEndorsementList, (c1, c2)
                -> c1.getValue().toLowerCase().compareTo(c2.getValue().toLowerCase()));

        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedEndorsementRow = xssfWorkBook.createName();
        namedEndorsementRow.setNameName(PROG_ENDORSEMENT);
        XSSFCell lastCell = null;
        if (programEndorsementList != null && !programEndorsementList.isEmpty()) {

            for (int i = 0; i < programEndorsementList.size(); i++) {
                ProgramEndorsement endorsement = programEndorsementList.get(i);
                String endorsementForhideenSheet = endorsement.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(endorsementForhideenSheet);
            }
            // The name covers only the cells actually written. For example, three endorsements
            // give hiddenDataSheet!$A$2:$C$2.
            namedEndorsementRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            // With no endorsements the name points at the single empty cell A of this row, so the
            // validation still has a valid reference.
            namedEndorsementRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
            // Both branches advance the counter, so later helpers keep their row positions whether
            // or not endorsements exist.
            hiddenSheetRowCount++;
        }
    }

    /**
     * Synchronized because the workbook, sheets and row counter are instance fields shared by
     * every call on this component. Each call resets them and builds a new workbook from scratch.
     */
    public synchronized String genrate() {
        //Named ranges on the hidden data sheet feed the drop-down validations of the entry sheet
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // The name "hiddenDataSheet" is written literally into every named-range formula, and the
        // sheet is created second so it sits at index 1 for the visibility call. Renaming or
        // reordering sheets breaks both.
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

        // The call order fixes which hidden row holds each list. The validations refer only to
        // names, so the order does not change the entry sheet.
        addALLCourseGroupTypesToHiddenSheet();
        addALLProgramEndorsementToHiddenSheet();
        addALLYesOrNoToHiddenSheet();
        addMutuallyExclusiveCourseGroupToHiddenSheet();

        // Array position becomes the column: code in A, type in C, Program Endorsement in L,
        // By-Pass Rules in M, and Mutually Exclusive Course Group in N, fourteen columns in all.
        String[] headerArray = {
            COURSE_GROUP_CODE_HEADER,
            COURSE_GROUP_NAME_HEADER,
            COURSE_GROUP_TYPE_HEADER,
            MINIMUM_COURSES_HEADER,
            MAXIMUM_COURSES_HEADER,
            MINIMUM_OPTIONAL_COURSES_HEADER,
            MAXIMUM_OPTIONAL_COURSES_HEADER,
            MINIMUM_CREDITS_HEADER,
            MAXIMUM_CREDITS_HEADER,
            MINIMUM_ENROLL_COURSES_HEADER,
            MAXIMUM_ENROLL_COURSES_HEADER,
            PROGRAM_ENDORSEMENT_HEADER,
            BY_PASS_RULE,
            MUTUALLY_EXCLUSIVE_COURSE_GROUP_HEADER
        };

        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        headerRow.setHeightInPoints(25);
        xssfEntrySheet.setDefaultColumnWidth(19);

        // White bold font, used on coral headers for the columns that are not in the list checked
        // below.
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        // Black bold font, used on white headers for the ten columns named in the check below.
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        int i = 0;
        // Zero-based rows for the validations: 1 to 65536, which is Excel rows 2 through 65537.
        // The header row 0 is left without a drop-down.
        int firstRow = 1;
        int lastRow = 65536;

        for (String header : headerArray) {

            // The column index is incremented as the cell is created, so later in this iteration
            // the current column is i - 1. For example, By-Pass Rules is created at index 12, i
            // becomes 13, and its validation targets column 12 (M).
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(header);

            // Matches case-insensitively against the constants. These ten headers get the white
            // style; the other four (code, name, type and By-Pass Rules) fall to the coral branch.
            if (   header.equalsIgnoreCase(MINIMUM_COURSES_HEADER)
                || header.equalsIgnoreCase(MAXIMUM_COURSES_HEADER)
                || header.equalsIgnoreCase(MINIMUM_CREDITS_HEADER)
                || header.equalsIgnoreCase(MAXIMUM_CREDITS_HEADER)
                || header.equalsIgnoreCase(MINIMUM_OPTIONAL_COURSES_HEADER)
                || header.equalsIgnoreCase(MAXIMUM_OPTIONAL_COURSES_HEADER)
                || header.equalsIgnoreCase(MINIMUM_ENROLL_COURSES_HEADER)
                || header.equalsIgnoreCase(MAXIMUM_ENROLL_COURSES_HEADER)
                || header.equalsIgnoreCase(PROGRAM_ENDORSEMENT_HEADER)
                || header.equalsIgnoreCase(MUTUALLY_EXCLUSIVE_COURSE_GROUP_HEADER)) {

                // A new style object is created for each header cell, so changing one cell's style
                // does not affect the others.
                xssfCellStyle = xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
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

            // Each of the four checks attaches a list validation whose source is a workbook name
            // rather than literal values. The drop-down therefore shows whatever the matching
            // hidden row holds.
            if (header.equalsIgnoreCase(BY_PASS_RULE)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YES_OR_NO_NAMES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (header.equalsIgnoreCase(MUTUALLY_EXCLUSIVE_COURSE_GROUP_HEADER)) {
                // When no course groups exist, the name resolves to one empty cell, so this
                // column's list has no values.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MUTUALLY_EXCLUSIVE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
           
            if (header.equalsIgnoreCase(COURSE_GROUP_TYPE_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COURE_GROUP_NAMES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            
            // This column gets both the white header style and a drop-down, since Program
            // Endorsement appears in the ten-header check above.
            if(header.equalsIgnoreCase(PROGRAM_ENDORSEMENT_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PROG_ENDORSEMENT);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }

        // Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide menu, while the
        // named ranges still resolve for the drop-downs.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // The parent's generateExcelFile receives the base name and workbook, and its string
        // result is returned to the caller.
        return generateExcelFile("CourseGroupCreationTemplate", xssfWorkBook);
    }
}
