/*
 * Builds a spreadsheet template for raising bills in bulk. The template has an entry sheet with
 * one styled header row and drop-down validations, backed by a hidden sheet that holds the allowed
 * values. generate creates a fresh workbook, then calls the add helpers in a fixed order. Each
 * helper writes rows to the hidden sheet at hiddenSheetRowCount, defines a workbook name covering
 * each row, and advances the counter. The header loop then attaches list validations that refer to
 * those names, and the workbook goes to the inherited generateExcelFile. The workbook, hidden
 * sheet and counter are instance fields shared by all these methods, so the helpers only work
 * after generate has set them up.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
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
public class InactiveReceivableBillTemplateGenerator extends CommonLoaderTemplate {
    private static final String FEE_PLAN_RULE_STAGE_ID = "feePlanRuleStageId";
    private static final String FEE_RULE_DESC = "feeRuleDesc";
    private static final String COURSE_EXECUTION = "Course execution";
    private static final String DEFAULT_STAGE = "Default stage";
    private static final String COURSE_ENROLLMENT = "Course enrollment";
    private static final String STAGE_NAME = "stageName";
    private static final String NUMBER_FP = "NUMBER_FP_";
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    private static final String COURSES_CONSTANT = "Courses";
    @Autowired
    private StudentService studentService;

    @Autowired
    private OrganizationUnitALPService organizationUnitALPService;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private FeePlanRuleService feePlanRuleService;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private FeeStageMasterService feestageMasterService;

    @Autowired
    private FeeStageHeadConfigurationService feestageheadConfigurationService;

    @Autowired
    private FeeHeadService feeheadService;

    @Autowired
    AcademyLocationService academyLocationService;

    @Autowired
    LoaderHeaderService loaderHeaderService;

    @Autowired
    private ProgramBatchSeatConfigurationService pbsCongigService;

    /**
     * Index of the next free row on the hidden sheet. Each helper writes its row or rows at this
     * index and then increments it, so every named list gets its own row.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Rebuilt by each generate call; the helpers read these fields rather than taking the workbook
     * as a parameter.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;
    /**
     * Characters turned into underscores when a bill type code value becomes part of a workbook
     * name, because Excel defined names may not contain spaces or most punctuation.
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@",
            "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%"};
    private static final String UNDERSCORE = "_";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String IMPORT_UTILITY_MASTER_CODE = "Inactive Bulk Bills";
    private String STUDENT_CODE_OR_NAME = "StudentCodeOrStudentName";
    private String STUDENT = "STUDENT";
    /**
     * These strings serve twice: as the workbook names given to hidden rows, and as the list
     * sources in generate's validations. Changing only one side leaves a drop-down pointing at a
     * name that does not exist.
     */
    private String RAISE_BILL_TYPE = "RaiseBillType";
    private String BILLED_USER_FOR = "BillFor";

    private String BILL_GENERATION_TYPE = "BilledGenerationType";
    private String IAU = "IAU";

    private static final String BULK_BILL_TYPE = "Bill Type";
    private static final String BULK_BILL_FOR = "Bill For";
    private static final String BULK_BILL_GENERATION_TYPE = "Bill Generation Type";
    private static final String BULK_STUDENT_CODE_NAME = "StudentCode/StudentName";
    private static final String BULK_BILING_IAU = "Billing IAU";
    private static final String BULK_BILLING_DATE = "BillingDate ";
    private static final String BULK_BILLING_DUE_DATE = "BillingDueDate";
    private static final String BULK_RESASON_FOR_BILL = "Reason For Bill";
    private static final String BULK_FEE_PLAN_TYPE = "Fee Plan Type";
    private static final String BULK_COURSE_CODE_NAME = "Course Code/Name";
    private static final String BULK_FEE_PLAN_NO = "Fee Plan No.";
    private static final String BULK_FEE_PLAN_RULE = "Fee Plan Rule";
    private static final String BULK_FEE_PLAN_STAGE = "Fee Plan Stage";
    private static final String BULK_FEE_HEAD = "Fee Head";
    private static final String BULK_CURRENCY = "Currency";
    private static final String BULK_FEE_AMOUNT = "Fee Amount";
    private static final String BULK_ACADEMY_LOCATION = "Academy Location";

    private static final Logger LOGGERS = LogManager.getLogger();
    private static final String ILLEGAL_ARGUMENT = "IllegalArgumentException";

    List<List<FeePlan>> courseefeePlans = new ArrayList<>();



    /**
     * Writes the code value of each of the two raise bill types into consecutive columns of the
     * current hidden row and names that span RaiseBillType, the source of the Bill Type drop-down.
     * Unlike the other helpers, setNameName is not wrapped here, so a rejected name propagates out
     * to generate.
     */
    public void addAllBillTypeToHiddenShet() {

        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
        raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
        if (!raiseBillTypes.isEmpty()) {

            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name range = xssfWorkBook.createName();
            range.setNameName(RAISE_BILL_TYPE);
            // Null code values are dropped, so the number of columns written and the width of the
            // range follow only the non-null values.
            List<String> committeeNames = raiseBillTypes.stream()
                    .map(x -> (x.getCodeValue()))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            if (!committeeNames.isEmpty()) {
                IntStream.range(0, committeeNames.size()).forEach(i -> {
                    xhiddenSheetRow.createCell(i).setCellValue(committeeNames.get(i));
                });

                String lastColumn = CellReference.convertNumToColString(committeeNames.size() - 1);
                // Formula rows are 1-based, hence the +1. With two code values written to row
                // index 0, this gives hiddenDataSheet!$A$1:$B$1.
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            } else {
                // If every code value is null, the row stays empty and the name covers only its
                // column A cell; the counter still advances so the next list gets a fresh row.
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }
    }

    /**
     * Puts the code value of RaiseBillCategory.BILL_RECEIVABLE into column A of the current hidden
     * row as the only option and names it BilledGenerationType, the source of the Bill Generation
     * Type drop-down.
     */
    public void addAllBillGenerationTypeToHiddenShet() {

        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRaiseBillTypeRow = xssfWorkBook.createName();
        // A name that POI rejects is logged as a warning, and the method still fills the row and
        // sets the formula on the same Name object.
        try {
            namedRaiseBillTypeRow.setNameName(BILL_GENERATION_TYPE);
        } catch (IllegalArgumentException ex) {
            LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
        }


        int i = 0;
        XSSFCell lastCell = null;


        lastCell = xhiddenSheetRow.createCell(i);
        lastCell.setCellValue(RaiseBillCategory.BILL_RECEIVABLE.getCodeValue());

        // With a single cell the range is one column wide; called third from generate, the row
        // index is 2, giving hiddenDataSheet!$A$3:$A$3.
        namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;

    }


    /**
     * Offers the literal STUDENT as the only Bill For choice under the name BillFor. Called second
     * from generate, it fills row index 1, giving hiddenDataSheet!$A$2:$A$2.
     */
    public void addAllBillFor() {

        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRaiseBillTypeRow = xssfWorkBook.createName();
        try {
            namedRaiseBillTypeRow.setNameName(BILLED_USER_FOR);
        } catch (IllegalArgumentException ex) {
            LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
        }


        int i = 0;
        XSSFCell lastCell = null;


        lastCell = xhiddenSheetRow.createCell(i);
        lastCell.setCellValue(STUDENT);

        namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;

    }


    /**
     * Looks up the organization unit linked to the academy location for course execution with the
     * SAU structure type, and offers its code as the only Billing IAU choice under the name IAU.
     * Called fourth, it fills row index 3.
     */
    public void addAllBillinIAUToHiddenShet(Long academyLocationId) {

        OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(academyLocationId,
                Purpose.COURSE_EXECUTION, StructureType.SAU);

        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedorganizationUnitALPRow = xssfWorkBook.createName();
        try {
            namedorganizationUnitALPRow.setNameName(IAU);
        } catch (IllegalArgumentException ex) {
            LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
        }

        if (organizationUnitALP != null) {

            XSSFCell lastCell = null;

            int i = 0;
            String organizationUnitForhideenSheet = organizationUnitALP.getOrganizationUnit().getCode();

            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(organizationUnitForhideenSheet);

            namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        } else {
            // A null lookup leaves the row empty, so the name points at a blank single cell and
            // the drop-down has no real value to choose.
            namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
        }
        // The counter advances even when no organization unit is found, so later lists keep their
        // own rows. In that case the name refers to the empty first cell of the IAU row.
        hiddenSheetRowCount++;

    }


    /**
     * For each of the two bill types, writes one hidden row of fee plan type options and names it
     * after that bill type's code value. This lets the Fee Plan Type drop-down pick the row
     * matching the Bill Type chosen on the same entry row. Called last from generate, it fills row
     * indexes 4 and 5.
     */
    public void addAllFeePlanTypesToHiddenShet() {
        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
        raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
        for (RaiseBillType raiseBillType : raiseBillTypes) {
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name namedFeePlanTypeRow = xssfWorkBook.createName();
            String replaceStr = raiseBillType.getCodeValue();

            // Every listed character becomes an underscore. For example, "P And C Fee" becomes
            // "P_And_C_Fee", and with the suffix the name is P_And_C_Fee_feePlanType.
            for (String specialCharacter : SPECIAL_CHARACTERS) {
                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
            }

            try {
                namedFeePlanTypeRow.setNameName(replaceStr + "_feePlanType");
            } catch (IllegalArgumentException ex) {
                LOGGERS.log(Level.WARN, ILLEGAL_ARGUMENT, ex);
            }

            XSSFCell lastCell = null;
            lastCell = xhiddenSheetRow.createCell(0);

            // Matching ignores case. The P And C Fee row gets Program in column A and Courses in
            // column B, so its range is $A$5:$B$5. Service Provided gets only Services, giving
            // $A$6:$A$6. A code value matching neither leaves the row empty, and the name points
            // at its column A cell.
            if (raiseBillType.getCodeValue().equalsIgnoreCase("P And C Fee")) {
                lastCell.setCellValue("Program");
                lastCell = xhiddenSheetRow.createCell(1);
                lastCell.setCellValue(COURSES_CONSTANT);
            } else if (raiseBillType.getCodeValue().equalsIgnoreCase("Service Provided")) {
                lastCell.setCellValue("Services");
            }

            // lastCell holds the last column written, so the width of the range follows how many
            // options the branch above wrote.
            namedFeePlanTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }


    }


    /**
     * Synchronized because the workbook, sheets and row counter live in fields of this component;
     * two concurrent calls would otherwise write into each other's workbook and rows. Every call
     * rebuilds all of them, so nothing carries over from a previous template. The result is
     * whatever generateExcelFile returns for the base name InactiveStudentReceivableBill.
     */
    public synchronized String generate(Long academyLocationId, Boolean whetherInactiveStudent) {

        String BILL_TYPE_HEADER = "Bill Type";
        String BILL_FOR_HEADER = "Bill For";
        String BILL_GENERATION_TYPE_HEADER = "Bill Generation Type";
        String STUDENT_CODE_NAME_HEADER = "StudentCode/StudentName";
        String BILLING_IAU_HEADER = "Billing IAU";
        String BILLING_DATE_HEADER = "BillingDate ";
        String BILLING_DUEDATE_HEADER = "BillingDueDate";
        String REASONFORBILL_HEADER = "Reason For Bill";

        String FEE_PLAN_TYPE_HEADER = "Fee Plan Type";
        String COURSE_CODE_NAME_HEADER = "Course Code/Name";
        String FEE_PLAN_NO_HEADER = "Fee Plan No.";
        String FEE_PLAN_RULE_HEADER = "Fee Plan Rule";
        String FEE_PLAN_STAGE_HEADER = "Fee Plan Stage";
        String FEE_HEAD_HEADER = "Fee Head";
        String CURRENCY_HEADER = "Currency";
        String FEE_AMOUNT_HEADER = "Fee Amount";

        // Restarting at 0 makes the first helper write hidden row index 0, which the row numbers
        // in each helper's named range depend on.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // Hidden so users see only the entry sheet, while validations can still read the lists
        // stored there.
        xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);
        XSSFRow headerRow = xssfEntrySheet.createRow(0);

        List<String> attributesList = new ArrayList<>();

        // This order fixes where each list lands: RaiseBillType at row 0, BillFor at 1,
        // BilledGenerationType at 2, IAU at 3 and the fee plan types at 4 and 5. All names are
        // defined here, before the header loop points validations at them.
        addAllBillTypeToHiddenShet();
        addAllBillFor();
        addAllBillGenerationTypeToHiddenShet();
        addAllBillinIAUToHiddenShet(academyLocationId);
        addAllFeePlanTypesToHiddenShet();

        courseefeePlans.clear();

        // Column order matters. Fee Plan Type sits at index 8, which the RC[-8] reference below
        // relies on to reach Bill Type at index 0, so reordering the headers would break that
        // dependent list.
        String[] headerEntrySheet = new String[]{BILL_TYPE_HEADER, BILL_FOR_HEADER, BILL_GENERATION_TYPE_HEADER, STUDENT_CODE_NAME_HEADER, BILLING_IAU_HEADER, BILLING_DATE_HEADER, BILLING_DUEDATE_HEADER, REASONFORBILL_HEADER, FEE_PLAN_TYPE_HEADER, COURSE_CODE_NAME_HEADER, FEE_PLAN_NO_HEADER, FEE_PLAN_RULE_HEADER, FEE_PLAN_STAGE_HEADER, FEE_HEAD_HEADER, CURRENCY_HEADER, FEE_AMOUNT_HEADER};

        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        headerRow.setHeightInPoints(45);
        xssfEntrySheet.setDefaultColumnWidth(15);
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

        int i = 0;
        // Validations cover row indexes 1 through 65536, which are the data rows below the header
        // row at index 0.
        int firstRow = 1;
        int lastRow = 65536;


        // Mandatory headers get a coral fill with white bold Arial text; the style below gives
        // optional headers a white fill with black bold Arial.
        XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
        xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
        xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
        xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
        xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
        xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
        xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
        xssfCellStyleForMandatory.setWrapText(true);
        xssfCellStyleForMandatory.setFont(headerFont);

        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
        xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
        xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
        xssfCellStyle.setBorderBottom(BorderStyle.THIN);
        xssfCellStyle.setWrapText(true);
        xssfCellStyle.setFont(headerNonMandatoryFont);
        xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);

        cellFont.setItalic(false);
        for (String header : headerEntrySheet) {
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(header);
            // Thirteen headers get the mandatory style, and only Billing IAU, Reason For Bill and
            // Course Code/Name get the optional one. The billing date header keeps its trailing
            // space on both sides of the comparison, so it still matches.
            if (header.equalsIgnoreCase(BILL_TYPE_HEADER) || header.equalsIgnoreCase(BILL_FOR_HEADER) || header.equalsIgnoreCase(BILL_GENERATION_TYPE_HEADER) || header.equalsIgnoreCase(STUDENT_CODE_NAME_HEADER) || header.equalsIgnoreCase(BILLING_DATE_HEADER) || header.equalsIgnoreCase(BILLING_DUEDATE_HEADER) || header.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER) || header.equalsIgnoreCase(FEE_PLAN_NO_HEADER) || header.equalsIgnoreCase(FEE_PLAN_RULE_HEADER) || header.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER) || header.equalsIgnoreCase(FEE_HEAD_HEADER) || header.equalsIgnoreCase(CURRENCY_HEADER) || header.equalsIgnoreCase(FEE_AMOUNT_HEADER)) {
                cell.setCellStyle(xssfCellStyleForMandatory);
            } else {
                cell.setCellStyle(xssfCellStyle);
            }

            if (header.equals(BILL_TYPE_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RAISE_BILL_TYPE);
                // i was already incremented when the cell was created, so i - 1 is this header's
                // column.
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // The Bill Generation Type column is limited to the single receivable category stored
            // at hidden row 2.
            if (header.equals(BILL_GENERATION_TYPE_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BILL_GENERATION_TYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (header.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER)) {

                // Create dependent validation referred in indirect formula
                String feePlanTypeFormula = createValidation("INDIRECT(\"RC[-8]\",0)," + "\"" + "_feePlanType" + "\"");
                // INDIRECT with a second argument of 0 reads the text as an R1C1 reference. From
                // the Fee Plan Type column at index 8, RC[-8] is the Bill Type cell on the same
                // row at index 0. These arguments pair that cell's value with the _feePlanType
                // suffix used by addAllFeePlanTypesToHiddenShet, so the offered options follow the
                // chosen bill type.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(feePlanTypeFormula);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            // Billing IAU is styled as optional but is still limited to the IAU list, which holds
            // one code or, if the lookup found nothing, a blank cell.
            if (header.equalsIgnoreCase(BILLING_IAU_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(IAU);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            // Bill For is limited to the BillFor list, whose only option is STUDENT.
            if (header.equalsIgnoreCase(BILL_FOR_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BILLED_USER_FOR);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }
        // The header row, validations and hidden lists are all in place at this point, so the
        // complete workbook is handed to the inherited writer.
        return generateExcelFile("InactiveStudentReceivableBill", xssfWorkBook);
    }




}
