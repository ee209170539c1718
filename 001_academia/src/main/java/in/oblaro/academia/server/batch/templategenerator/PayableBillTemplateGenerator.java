/*
 * Builds an Excel bulk-bill entry workbook with Apache POI, made of a visible EntrySheet whose
 * header labels come from loader-header configuration and a very hidden hiddenDataSheet that holds
 * the drop-down lists. generate loads the labels, resets the shared row counter and creates both
 * sheets, then calls the add methods in a fixed order. Each add method writes its list into the
 * next free hidden row or rows, advances hiddenSheetRowCount and binds a workbook defined name to
 * those cells. Entry columns then get list validations that refer to these names, either directly
 * or through INDIRECT formulas that combine values chosen earlier in the same row, so plan, rule,
 * stage, head, currency and amount narrow one another. Last, one row per student is pre-filled and
 * the workbook goes to the inherited generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

/**
 * Spring component, a singleton by default, whose workbook, sheets and row counter are kept in
 * fields and shared by every call on the bean; generate is synchronized so two calls cannot
 * interleave their writes to that state.
 */
@Component
public class PayableBillTemplateGenerator extends CommonLoaderTemplate {
    /**
     * Keys read from each rule map returned by findFeePlanRuleForBillTemplateById: the id of the
     * rule's stage, the rule description and the stage name.
     */
    private static final String FEE_PLAN_RULE_STAGE_ID = "feePlanRuleStageId";
    private static final String FEE_RULE_DESC = "feeRuleDesc";
    /**
     * A rule is written to the rule, stage, head and amount lists only when its stage name equals
     * one of these two values, ignoring case.
     */
    private static final String COURSE_EXECUTION = "Course execution";
    private static final String DEFAULT_STAGE = "Default stage";
    private static final String STAGE_NAME = "stageName";
    /**
     * Put in front of defined names, and of fee plan cell texts, that would otherwise begin with a
     * digit, because an Excel defined name must start with a letter or underscore and POI's
     * setNameName rejects one that does not.
     */
    private static final String NUMBER_FP = "NUMBER_FP_";
    /**
     * Absolute reference to column A of the hidden sheet. Callers append a 1-based row number,
     * e.g. a counter of 4 gives hiddenDataSheet!$A$5, and may add :$C$5 to stretch the range along
     * that row.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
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
    private FeeStageMasterService    feestageMasterService;
    @Autowired
    private FeeStageHeadConfigurationService feestageheadConfigurationService;
    @Autowired
    private FeeHeadService    feeheadService;
    @Autowired
    AcademyLocationService academyLocationService;
    @Autowired
    LoaderHeaderService   loaderHeaderService;

    /**
     * Index of the next unused row on the hidden sheet. generate sets it to 0, and every add
     * method creates its rows here and then increments it, so the call order in generate fixes
     * which row each list lands on.
     */
    int   hiddenSheetRowCount = 0;
    int   entrySheetRowCount  = 0;
    /**
     * Workbook and sheets of the call in progress. generate replaces them at the start of each
     * call, and the helper methods write through them, so the helpers work only after generate has
     * set them.
     */
    private XSSFWorkbook	xssfWorkBook			= null;
    private XSSFSheet 		xssfEntrySheet    	= null;
    private XSSFSheet		xhiddenDataSheet 		= null;
    /**
     * Each of these is replaced by an underscore when plan, rule, stage and head text is turned
     * into a defined name, e.g. 12/Term Fee becomes 12_Term_Fee. The last entry is the right
     * single quotation mark.
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'","-","(",")","@","+","$","#","`","=","^","*",".",",","!","~","&",":",";",">","<","?","%","\u2019"};
    private static final String UNDERSCORE = "_";
    /**
     * Display formats for the billing date and due date columns and for a column labelled Date of
     * Decision.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_FORMAT_DATE_OF_DECISION = "dd-mm-yyyy";
    /**
     * Loader code passed to the loader-header service to fetch this template's header labels and
     * flags.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "bill";
    //Cell Named Variables
    private String STUDENT_CODE_OR_NAME = "StudentCodeOrStudentName";

    /**
     * Used three ways: as the bill-for value that turns on the student list, as the only
     * billed-user option, and as the bill-for value written into each pre-filled student row.
     */
    private String STUDENT = "STUDENT";

    private String RAISE_BILL_TYPE = "raiseBillType";

    private String BILLED_USER_TYPE = "billedUserType";

    private String BILL_GENERATION_TYPE = "billedGenerationType";

    private String IAU = "iau";

    /**
     * Writes one code/printName entry per student of the location and seat configurations into
     * column A of the hidden sheet and names that range StudentCodeOrStudentName. It must be the
     * first writer after the counter reset. Rows 0..n-1 do not exist yet, so every getRow returns
     * null and the new row is created at the counter, which advances in step with i. Example:
     * three students fill A1:A3, and the name refers to hiddenDataSheet!$A$1:hiddenDataSheet!$A$3.
     */
    private void writeDropDownEntriesForSelectedRecepitType(Long academyLocationId,String billFor,List<Long> progBatchSeatIds) {
        int	lastColumnNum		= 0;
        XSSFRow xhiddenSheetRow = null;
        XSSFCell lastCell = null;
        Name studentNamedCol = xssfWorkBook.createName();
        studentNamedCol.setNameName(STUDENT_CODE_OR_NAME);

        // Only a bill-for value of STUDENT (in any case) fills the list. For any other value, or
        // when there are no students, the name refers to one empty cell of its own row.
        if(billFor.equalsIgnoreCase(STUDENT)){
            List<Student> admissions = studentService.findStudentByALAndProgramBatchSeatConfigId(academyLocationId,progBatchSeatIds);
            if(admissions!=null && !admissions.isEmpty()){
                for (int i=0;i<admissions.size();i++) {
                    xhiddenSheetRow = xhiddenDataSheet.getRow(i);
                    if(xhiddenSheetRow==null){
                        xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
                    }
                    Student student = admissions.get(i);
                    // The pre-filled student rows in generate use the same code/printName format,
                    // so those cells match an entry of this list.
                    String admissionForhideenSheet =student.getCode()+"/"+student.getPrintName();
                    lastCell = xhiddenSheetRow.createCell(lastColumnNum);      	
                    lastCell.setCellValue(admissionForhideenSheet);

                }
                String colName =CellReference.convertNumToColString(lastColumnNum);
                // The range runs from row 1 to the counter, which here equals the number of
                // students because the counter started at 0.
                studentNamedCol.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"+hiddenSheetRowCount);
            }
        }
        // lastCell stays null both for a non-student bill-for value and for a null or empty
        // student list. Incrementing after naming keeps the next list from writing into that empty
        // cell.
        if (lastCell == null) {
            studentNamedCol.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }
    /**
     * Writes the code values of the two offered bill types side by side on one new row and names
     * that span raiseBillType for the bill type drop-down. Example: with the counter at 3 the
     * cells are A4 and B4, and the name refers to hiddenDataSheet!$A$4:$B$4.
     * addAllFeePlanTypesToHiddenShet uses the same two types, and its names are derived from these
     * code values.
     */
    public void addAllBillTypeToHiddenShet() {

        XSSFRow xhiddenSheetRow = null;
        XSSFCell lastCell = null;
        // Get all Bill Type List
        List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
        raiseBillTypes.add(RaiseBillType.P_AND_C_FEE); 
        raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);

        xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRaiseBillTypeRow = xssfWorkBook.createName();
        namedRaiseBillTypeRow.setNameName(RAISE_BILL_TYPE);
        for (int i=0;i<raiseBillTypes.size();i++) {
            RaiseBillType raiseBillType = raiseBillTypes.get(i);
            String raiseBillTypeForhideenSheet =raiseBillType.getCodeValue();
            lastCell = xhiddenSheetRow.createCell(i);          
            lastCell.setCellValue(raiseBillTypeForhideenSheet);
        }
        // convertNumToColString turns the last cell's 0-based index into letters, so 1 gives B.
        // The +1 turns the 0-based row index into the row number a formula uses.
        namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
    }

    /**
     * Single-cell list holding the BILL_PAYABLE category code. The pre-filled student rows write
     * the same code into the generation type column, so those cells pass the validation.
     */
    public void addAllBillGenerationTypeToHiddenShet() {

        XSSFRow xhiddenSheetRow = null;
        XSSFCell lastCell = null;
        xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRaiseBillTypeRow = xssfWorkBook.createName();
        namedRaiseBillTypeRow.setNameName(BILL_GENERATION_TYPE);
        int i=0;
        lastCell = xhiddenSheetRow.createCell(i);          
        lastCell.setCellValue(RaiseBillCategory.BILL_PAYABLE.getCodeValue());

        namedRaiseBillTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
    }

    /**
     * Single-cell list holding STUDENT, so the bill-for drop-down offers that one value.
     */
    public void addAllBilledUserTypeToHiddenShet() {

        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedBilledUserTypeRow = xssfWorkBook.createName();
        namedBilledUserTypeRow.setNameName(BILLED_USER_TYPE);
        XSSFCell lastCell = xhiddenSheetRow.createCell(0);
        lastCell.setCellValue(STUDENT);

        namedBilledUserTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
    }

    /**
     * Looks up the organization unit linked to the location for course execution with the SAU
     * structure type, and writes its code as a one-entry list named iau for the billing IAU
     * column.
     */
    public void addAllBillinIAUToHiddenShet(Long academyLocationId) {

        XSSFRow xhiddenSheetRow = null;
        XSSFCell lastCell = null;
        OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(academyLocationId,
                Purpose.COURSE_EXECUTION, StructureType.SAU);
        xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
        Name namedorganizationUnitALPRow = xssfWorkBook.createName();
        namedorganizationUnitALPRow.setNameName(IAU);
        if(organizationUnitALP!=null) {
            int i = 0;
            String organizationUnitForhideenSheet =organizationUnitALP.getOrganizationUnit().getCode();
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(organizationUnitForhideenSheet);
            namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

        } else {
            // Without a unit, the name still points at column A of the row created above, and that
            // cell stays empty.
            namedorganizationUnitALPRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
        }
        // The row is used up even when no unit is found, leaving an empty row the name refers to.
        hiddenSheetRowCount++;
    }
    /**
     * Creates one row and one name per offered bill type. The name is the type's code value with
     * SPECIAL_CHARACTERS replaced, plus _feePlanType, so the fee plan type validation can reach it
     * from the bill type chosen in the same entry row. The cell holds Program for P And C Fee or
     * Services for Service Provided, compared ignoring case, and a code matching neither leaves it
     * empty. Those words prefix the Program_feePlans and Services_feePlans names. Example: P And C
     * Fee gives P_And_C_Fee_feePlanType over a cell holding Program.
     */
    public void addAllFeePlanTypesToHiddenShet() {
        XSSFRow xhiddenSheetRow = null;
        XSSFCell lastCell = null;
        // Get all Bill Type List
        List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
        raiseBillTypes.add(RaiseBillType.P_AND_C_FEE); 
        raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);

        for(RaiseBillType raiseBillType:raiseBillTypes) {
            xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
            Name namedFeePlanTypeRow = xssfWorkBook.createName();
            String replaceStr = raiseBillType.getCodeValue();
            for (String specialCharectors : SPECIAL_CHARACTERS) {
                replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
            }
            namedFeePlanTypeRow.setNameName(replaceStr+"_feePlanType");
            lastCell = xhiddenSheetRow.createCell(0);
            if(raiseBillType.getCodeValue().equalsIgnoreCase("P And C Fee")) {
                lastCell.setCellValue("Program");
            }else if(raiseBillType.getCodeValue().equalsIgnoreCase("Service Provided")) {
                lastCell.setCellValue("Services");
            }

            namedFeePlanTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

    }
    /**
     * Writes two rows, first the refundable program fee plans named Program_feePlans and then the
     * refundable service fee plans named Services_feePlans, each plan as one feePlanId/feePlanName
     * cell across its row. An empty list still uses up its row and names one empty cell. The
     * Program and Services prefixes match the values written by addAllFeePlanTypesToHiddenShet,
     * and that match links the fee plan type column to these lists.
     */
    public void addAllFeePlanNosToHiddenSheet(Long academyLocationId,List<Long> programBatchSeatConfigurationIds) {

        XSSFRow xhiddenSheetRow = null;
        XSSFCell lastCell = null;
        List<Long> acdIds = new ArrayList<>();
        acdIds.add(academyLocationId);

        List<FeePlan> finalFeePlanList = new ArrayList<>(0);

        List<FeePlan> feePlansList = feePlanService.findAllRefundableProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds);

        List<FeePlan> serviceFeePlansList = feePlanService.findAllRefundableServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds);


        finalFeePlanList.addAll(feePlansList);
        finalFeePlanList.addAll(serviceFeePlansList);

        xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedFeePlanRow = xssfWorkBook.createName();
        namedFeePlanRow.setNameName("Program"+"_feePlans");

        if(feePlansList!=null && !feePlansList.isEmpty()){

            for (int i=0;i<feePlansList.size();i++) {
                FeePlan feePlan = feePlansList.get(i);
                String feePlanForhideenSheet =feePlan.getFeePlanId()+"/"+feePlan.getFeePlanName();

                lastCell = xhiddenSheetRow.createCell(i);
                // A text starting with a digit gets the NUMBER_FP_ prefix, as the rule, stage,
                // head, currency and amount names do. Example: id 12 with name Term Fee gives the
                // cell NUMBER_FP_12/Term Fee, and its names read NUMBER_FP_12_Term_Fee_... once
                // the slash and space become underscores.
                if(feePlanForhideenSheet.substring(0,1).matches("\\d")) {
                    feePlanForhideenSheet = NUMBER_FP+feePlanForhideenSheet;
                }
                lastCell.setCellValue(feePlanForhideenSheet.toString());

            }
            // The range spans column A to the last plan's column on this row, e.g. three plans at
            // counter 7 give $A$8:$C$8.
            namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

        // The counter was advanced above in both branches, so the service plans always land on the
        // row after the program plans.
        XSSFRow xhiddenSheetRowService = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedFeePlanRowService = xssfWorkBook.createName();
        namedFeePlanRowService.setNameName("Services"+"_feePlans");

        if(serviceFeePlansList!=null && !serviceFeePlansList.isEmpty()){

            for (int i=0;i<serviceFeePlansList.size();i++) {
                FeePlan feePlan = serviceFeePlansList.get(i);
                String feePlanForhideenSheet =feePlan.getFeePlanId()+"/"+feePlan.getFeePlanName();

                lastCell = xhiddenSheetRowService.createCell(i);
                if(feePlanForhideenSheet.substring(0,1).matches("\\d")) {
                    feePlanForhideenSheet = NUMBER_FP+feePlanForhideenSheet;
                }
                lastCell.setCellValue(feePlanForhideenSheet.toString());

            }
            namedFeePlanRowService.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            namedFeePlanRowService.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * For every program and service fee plan, creates one row named
     * feePlanId_feePlanName_feePlanRule, after replacement and with NUMBER_FP_ in front when it
     * starts with a digit. The row is filled with the descriptions of the plan's rules whose stage
     * is Course execution or Default stage. The fee plan rule validation reaches it from the plan
     * chosen one column to its left. Each plan takes exactly one row, even when no rule qualifies.
     */
    public void addAllFeePlanRulesTOHiddenSheet(List<Long> programBatchSeatConfigurationIds) {

        XSSFRow xhiddenSheetRow = null;

        List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, true);
        List<FeePlan> serviceFeePlansList = feePlanService.findAllServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, true);
        // The service plans are appended to the list returned for program plans, so each of them
        // gets its own row. The stage, head and amount methods repeat the same merge.
        feePlansList.addAll(serviceFeePlansList);
        for(FeePlan feePlan:feePlansList) {
            List<Map> feePlanRules = feePlanRuleService.findFeePlanRuleForBillTemplateById(feePlan.getId());
            
            
            
            xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
            Name namedFeePlanRuleRow = xssfWorkBook.createName();

            // "/".concat binds before the + operators, so the result is still id, slash, name,
            // suffix. Example: 12 and Term Fee give 12/Term Fee_feePlanRule, then
            // 12_Term_Fee_feePlanRule after replacement, then NUMBER_FP_12_Term_Fee_feePlanRule.
            String replaceStr = feePlan.getFeePlanId()+"/".concat(feePlan.getFeePlanName())+"_feePlanRule";
            for (String specialCharectors : SPECIAL_CHARACTERS) {
                replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
            }
            if(replaceStr.substring(0,1).matches("\\d")) {
                namedFeePlanRuleRow.setNameName(NUMBER_FP+ replaceStr);
            }else {
                namedFeePlanRuleRow.setNameName(replaceStr);
            }
            if(feePlanRules!=null && !feePlanRules.isEmpty()){
                XSSFCell lastCell = null;
                // j counts only the rules that pass the stage filter, so kept descriptions sit in
                // adjacent columns with no gaps left by skipped rules.
                int j = 0;
                for (int i=0;i<feePlanRules.size();i++) {
                    Map feeRuleMap = feePlanRules.get(i);
                    String feeStage = (String) feeRuleMap.get(STAGE_NAME);
                    if(feeStage!=null && (feeStage.equalsIgnoreCase(COURSE_EXECUTION) || feeStage.equalsIgnoreCase(DEFAULT_STAGE))) {
                        String feePlanRuleForhideenSheet =(String) feeRuleMap.get(FEE_RULE_DESC);
                        lastCell = xhiddenSheetRow.createCell(j); 
                        j++;
                        lastCell.setCellValue(feePlanRuleForhideenSheet);
                        
                    }

                }
                // lastCell stays null when rules exist but none passes the stage filter. The name
                // then refers to the empty cell in column A.
                if (lastCell != null) {
                    namedFeePlanRuleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                } else {
                    namedFeePlanRuleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                }
                hiddenSheetRowCount++;
            } else {
                namedFeePlanRuleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }

    }


    /**
     * For each qualifying rule of each plan, loads the rule's stage record and its stage master
     * and creates one row named from the plan text, the rule description and _feePlanStage. The
     * stage master's name goes in column A. The fee plan stage validation joins the plan and rule
     * chosen in the two columns to its left to reach this name. A description repeated within one
     * plan would give the same name twice, which setNameName rejects.
     */
    public void addAllFeePlanStagesTOHiddenSheet(List<Long> programBatchSeatConfigurationIds) {

        List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, true);

        List<FeePlan> serviceFeePlansList = feePlanService.findAllServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, true);

        feePlansList.addAll(serviceFeePlansList);

        for(FeePlan feePlan:feePlansList) {

            List<Map> feePlanRules = feePlanRuleService.findFeePlanRuleForBillTemplateById(feePlan.getId());

            for(Map feeRuleMap:feePlanRules) {

                String feeStage = (String) feeRuleMap.get(STAGE_NAME);

                if(feeStage!=null && (feeStage.equalsIgnoreCase(COURSE_EXECUTION) || feeStage.equalsIgnoreCase(DEFAULT_STAGE))) {

                    // The rule map carries the stage id as a Long under feePlanRuleStageId; the
                    // cast relies on that type.
                    FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
                    FeeStageMaster feeStageMaster = feestageMasterService.findById(feePlanRuleStage.getFeePlanStage().getId());

                    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
                    Name namedFeePlanStageRow = xssfWorkBook.createName();

                    // The description follows the plan name with no separator. Example: plan
                    // 12/Term Fee with rule First Term gives 12_Term_FeeFirst_Term, then
                    // NUMBER_FP_12_Term_FeeFirst_Term_feePlanStage.
                    String replaceStr = feePlan.getFeePlanId()+"/".concat(feePlan.getFeePlanName()) + feeRuleMap.get(FEE_RULE_DESC);
                    for (String specialCharectors : SPECIAL_CHARACTERS) {
                        replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
                    }
                    if(replaceStr.substring(0,1).matches("\\d")) {
                        namedFeePlanStageRow.setNameName(NUMBER_FP+ replaceStr + "_feePlanStage");
                    }else {
                        namedFeePlanStageRow.setNameName(replaceStr + "_feePlanStage");

                    }
                    int i = 0;
                    if(feePlanRuleStage != null) {
                        XSSFCell lastCell = null;
                        String feePlanRuleForhideenSheet = feeStageMaster.getStageName();
                        // The stage name is written only when it is Course execution or Default
                        // stage, ignoring case. The cell written here then sets the end of the
                        // named range.
                        if((feePlanRuleForhideenSheet!=null && COURSE_EXECUTION.equalsIgnoreCase(feePlanRuleForhideenSheet)) || DEFAULT_STAGE.equalsIgnoreCase(feePlanRuleForhideenSheet)) {
                            lastCell = xhiddenSheetRow.createCell(i);          
                            lastCell.setCellValue(feePlanRuleForhideenSheet);
                        }
                        namedFeePlanStageRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

                    } else {
                        namedFeePlanStageRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                    }
                    hiddenSheetRowCount++;
                }
            }
        }
    }

    /**
     * For each qualifying rule, loads the fee head configurations of the rule's stage and writes
     * the distinct head names across one row. The row is named from the plan text, the rule
     * description, the stage name and _feeStageHead. The fee head validation builds this name from
     * the plan, rule and stage columns to its left. A rule without configurations still gets a row
     * whose name points at one empty cell.
     */
    public void addAllFeeHeadsToHiddenSheet(List<Long> programBatchSeatConfigurationIds) {
        List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, true);
        List<FeePlan> serviceFeePlansList = feePlanService.findAllServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, true);
        feePlansList.addAll(serviceFeePlansList);
        for(FeePlan feePlan:feePlansList) {
            List<Map> feePlanRules = feePlanRuleService.findFeePlanRuleForBillTemplateById(feePlan.getId()); 
            for(Map feeRuleMap:feePlanRules) {
                String feeStage = (String) feeRuleMap.get(STAGE_NAME);
                if(feeStage!=null && (feeStage.equalsIgnoreCase(COURSE_EXECUTION) || feeStage.equalsIgnoreCase(DEFAULT_STAGE))) {
                    FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));

                    List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = feestageheadConfigurationService.findAllExistingFeeHeads(feePlanRuleStage.getId(),true);
                    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
                    Name namedRow = xssfWorkBook.createName();
                    String rangeName = feePlan.getFeePlanId()+"/".concat(feePlan.getFeePlanName()) + feeRuleMap.get(FEE_RULE_DESC)+ feeStage+"_feeStageHead";
                    for (String specialCharectors : SPECIAL_CHARACTERS) {
                        rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
                    }
                    if(rangeName.substring(0,1).matches("\\d")) {
                        namedRow.setNameName(NUMBER_FP+ rangeName);
                    }else {
                        namedRow.setNameName(rangeName);
                    }
                    if (feeStageHeadConfigurationsList!=null && feeStageHeadConfigurationsList.size()>0) {
                        XSSFCell lastCell = null;

                        // The set drops repeated head names. HashSet iteration order is not
                        // defined, so the column order of the heads in the row need not follow the
                        // configuration list.
                        Set<String> headConfigurationList = new HashSet<String>(0);

                        for (int i=0;i<feeStageHeadConfigurationsList.size();i++) {
                            FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
                            headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());	
                        }

                        Iterator iterator = headConfigurationList.iterator();
                        int i=0;
                        while(iterator.hasNext()){
                            lastCell = xhiddenSheetRow.createCell(i++);
                            lastCell.setCellValue((String) iterator.next());

                            // The name is re-pointed after each cell, so the last assignment,
                            // covering column A to the final head, is the one that stays.
                            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

                        }
                    } else {
                        namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                    }
                    hiddenSheetRowCount++;
                }
            }
        }
    }
    
    /**
     * For each plan returned by findCurrencyByFeePlanId, writes the name of the plan's currency
     * into one cell and names it from the plan text plus _currency. The currency validation
     * reaches that name from the fee plan number four columns to its left. Each plan takes one
     * row.
     */
    private void addAllCurrencyByFeePlanId(List<Long> programBatchSeatConfigurationIds) {
        List<FeePlan> feePlans = feePlanService.findCurrencyByFeePlanId(programBatchSeatConfigurationIds);
        for(FeePlan feePlan:feePlans) {
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
            Name namedrecevingCurrencyRow = xssfWorkBook.createName();
            String rangeName = feePlan.getFeePlanId()+"/".concat(feePlan.getFeePlanName()) + "_currency";
            for (String specialCharectors : SPECIAL_CHARACTERS) {
                rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
            }

            if(rangeName.substring(0,1).matches("\\d")) {
                namedrecevingCurrencyRow.setNameName(NUMBER_FP+ rangeName);
            }else {
                namedrecevingCurrencyRow.setNameName(rangeName);
            }
            XSSFCell lastCell = null;

            int i=0; 
            Currency currency = feePlan.getCurrency();
            String currencyForhideenSheet = currency.getName();
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(currencyForhideenSheet);

            namedrecevingCurrencyRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

            hiddenSheetRowCount++;  
        }
    }

    /**
     * Creates one single-cell row per fee head of each qualifying rule. The cell holds the head's
     * configured amount, and the row is named from the plan text, the rule description, the head
     * name and _feeAmount. The fee amount validation builds that name from the plan, rule and fee
     * head columns of the same entry row. When several configurations share a head name, only the
     * first in the list is kept, so its amount is the one offered.
     */
    public void addAllFeeAmountsToHiddenSheet(List<Long> programBatchSeatConfigurationIds) {

        List<FeePlan> feePlansList = feePlanService.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, true);
        List<FeePlan> serviceFeePlansList = feePlanService.findAllServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, true);
        feePlansList.addAll(serviceFeePlansList);

        for(FeePlan feePlan:feePlansList) {
            List<Map> feePlanRules = feePlanRuleService.findFeePlanRuleForBillTemplateById(feePlan.getId());
            for(Map feeRuleMap:feePlanRules) {
                String feeStage = (String) feeRuleMap.get(STAGE_NAME);
                if(feeStage!=null && (feeStage.equalsIgnoreCase(COURSE_EXECUTION) || feeStage.equalsIgnoreCase(DEFAULT_STAGE))) {
                    FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findById((Long) feeRuleMap.get(FEE_PLAN_RULE_STAGE_ID));
                    List<FeeStageHeadConfiguration> feeStageHeadConfigurationsList = feestageheadConfigurationService.findAllExistingFeeHeads(feePlanRuleStage.getId(),false);
                    List<FeeStageHeadConfiguration> feeStageHeadConfigurationsUpdatedList = new ArrayList<FeeStageHeadConfiguration>();
                    Set<String> headConfigurationList = new HashSet<String>(0);
                    for (int i=0;i<feeStageHeadConfigurationsList.size();i++) {
                        FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigurationsList.get(i);
                        // Checking before adding keeps the first configuration per head name in
                        // list order. The set in addAllFeeHeadsToHiddenSheet keeps no order.
                        if(!headConfigurationList.contains(feeStageHeadConfiguration.getFeeHead().getFeeHeadName())) {
                            feeStageHeadConfigurationsUpdatedList.add(feeStageHeadConfiguration);
                        }
                        headConfigurationList.add(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());	
                    }

                    for(FeeStageHeadConfiguration feeStageHeadConfigurationModel : feeStageHeadConfigurationsUpdatedList) {
                        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount); 
                        Name namedRow = xssfWorkBook.createName();
                        // The head name in the range name comes from the FeeHead loaded by id
                        // here, not from the configuration's own reference.
                        FeeHead feeHead = feeheadService.findById(feeStageHeadConfigurationModel.getFeeHead().getId());
                        // Example: plan 12/Term Fee, rule First Term and head Tuition give
                        // NUMBER_FP_12_Term_FeeFirst_TermTuition_feeAmount.
                        String rangeName = feePlan.getFeePlanId()+"/".concat(feePlan.getFeePlanName()) + feeRuleMap.get(FEE_RULE_DESC)+feeHead.getFeeHeadName()+"_feeAmount";
                        for (String specialCharectors : SPECIAL_CHARACTERS) {
                            rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
                        }
                        if(rangeName.substring(0,1).matches("\\d")) {
                            namedRow.setNameName(NUMBER_FP+ rangeName);
                        }else {
                            namedRow.setNameName(rangeName);

                        }
                        XSSFCell lastCell = null;  
                        int i=0;
                        lastCell = xhiddenSheetRow.createCell(i);          
                        // Stored as a numeric cell, so the offered amount keeps a number type in
                        // the sheet.
                        lastCell.setCellValue(feeStageHeadConfigurationModel.getFeeAmount().doubleValue());
                        namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                        hiddenSheetRowCount++;

                    }
                }
            }
        }
    }

    /**
     * Builds the whole template for a location, a bill-for value and a set of seat configurations,
     * and returns what generateExcelFile gives back. The steps must stay in this order: read the
     * labels, reset the counter and workbook, write the hidden lists and their names, then the
     * entry headers, styles and column validations, and last the pre-filled student rows. The
     * validations refer to names that only exist once the earlier steps have run.
     */
    public synchronized String generate(Long academyLocationId,String billFor,List<Long> programBatchSeatConfigurationIds) {

        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String terminology = academyLocation.getTerminology().getCodeName();
        // A terminology of School, ignoring case, selects which set of loader header labels
        // applies.
        boolean isSchool = "School".equalsIgnoreCase(terminology);
        // Two views of the same configuration. The first maps labels to LoaderHeader records and
        // supplies the mandatory and visible flags; the second maps codes to labels and supplies
        // each column's header text.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        
        // Start Billing Header Codes
        final String BILL_NO_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILL_NO.");

        final String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILL_TYPE");

        final String BILL_FOR_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILL_FOR");

        final String BILL_GENERATION_TYPE_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILL_GENERATION_TYPE");

        final String STUDENT_CODE_OR_NAME_HEADER = loaderCodeLabelMap.get("BULK_BILL_STUDENTCODE/STUDENTNAME");

        final String BILLING_IAU_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILLING_IAU");

        final String BILLINGDATE_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILLINGDATE");

        final String BILLINGDUEDATE_HEADER = loaderCodeLabelMap.get("BULK_BILL_BILLINGDUEDATE");

        final String REASON_FOR_BILL_HEADER = loaderCodeLabelMap.get("BULK_BILL_REASON_FOR_BILL");

        final String FEE_PLAN_TYPE_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_PLAN_TYPE");

        final String FEE_PLAN_NO_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_PLAN_NO.");

        final String FEE_PLAN_RULE_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_PLAN_RULE");

        final String FEE_PLAN_STAGE_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_PLAN_STAGE");

        final String FEE_HEAD_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_HEAD");

        final String CURRENCY_HEADER =  loaderCodeLabelMap.get("BULK_BILL_CURRENCY");

        final String FEE_AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_BILL_FEE_AMOUNT");

        final String DECISION_NUMBER_HEADER = loaderCodeLabelMap.get("BULK_BILL_DECISION_NUMBER");

        final String DATE_OF_DECISION_HEADER = loaderCodeLabelMap.get("BULK_BILL_DATE_OF_DECISION"); 

        final String ACADEMY_LOCATION_ID_HEADER = loaderCodeLabelMap.get("BULK_BILL_ACADEMYLOCATIONID");
        
        // Label of a course column that sits between fee plan type and fee plan number; it is
        // hidden in the entry sheet.
        final String courseCodeName = loaderCodeLabelMap.get("COURSE_CODE_NAME");

        // The bean keeps these fields between calls. Without this reset, a second call's hidden
        // lists would start below the first call's row count.
        this.hiddenSheetRowCount = 0;
        this.xssfWorkBook = new XSSFWorkbook();
        // Entry sheet and hidden lookup sheet
        this.xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        this.xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // The student list must come first because it writes rows 0..n-1 by index. Each following
        // method appends below the previous one through hiddenSheetRowCount.
        writeDropDownEntriesForSelectedRecepitType(academyLocationId,billFor,programBatchSeatConfigurationIds);
        addAllBillTypeToHiddenShet();
        addAllBillGenerationTypeToHiddenShet();
        addAllBilledUserTypeToHiddenShet();
        addAllBillinIAUToHiddenShet(academyLocationId);
        addAllCurrencyByFeePlanId(programBatchSeatConfigurationIds);
        addAllFeePlanTypesToHiddenShet();
        addAllFeePlanNosToHiddenSheet(academyLocationId,programBatchSeatConfigurationIds);
        addAllFeePlanRulesTOHiddenSheet(programBatchSeatConfigurationIds);
        addAllFeePlanStagesTOHiddenSheet(programBatchSeatConfigurationIds);
        addAllFeeHeadsToHiddenSheet(programBatchSeatConfigurationIds);
        addAllFeeAmountsToHiddenSheet(programBatchSeatConfigurationIds);
        // Set header labels
        String[] headerEntrySheet={BILL_NO_HEADER,BILL_TYPE_HEADER,BILL_FOR_HEADER,BILL_GENERATION_TYPE_HEADER,STUDENT_CODE_OR_NAME_HEADER,BILLING_IAU_HEADER,BILLINGDATE_HEADER, BILLINGDUEDATE_HEADER,REASON_FOR_BILL_HEADER,FEE_PLAN_TYPE_HEADER,courseCodeName,FEE_PLAN_NO_HEADER,FEE_PLAN_RULE_HEADER,FEE_PLAN_STAGE_HEADER,FEE_HEAD_HEADER,CURRENCY_HEADER,FEE_AMOUNT_HEADER,ACADEMY_LOCATION_ID_HEADER ,DECISION_NUMBER_HEADER,DATE_OF_DECISION_HEADER};
        // The header array's column order is what the INDIRECT offsets below count on. Counting
        // from 0, fee plan type is 9, course 10, fee plan number 11, rule 12, stage 13, head 14,
        // currency 15 and amount 16. Moving or inserting a column shifts these and breaks the
        // RC[-n] references.
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        int i = 0;
        headerRow.setHeightInPoints(22);
        // Set Column Width
        xssfEntrySheet.setDefaultColumnWidth(13);
        // Create a new font
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 10);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        // Second header font, in black, used only for optional columns.
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 10);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK .getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        for (String header : headerEntrySheet) {
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(header);
            // These labels always get the white-on-coral style, whatever their loader header's
            // mandatory flag says.
            if(header.equalsIgnoreCase(BILL_TYPE_HEADER) || header.equalsIgnoreCase(BILL_FOR_HEADER) 
                    || header.equalsIgnoreCase(BILL_GENERATION_TYPE_HEADER)  ||  header.equalsIgnoreCase(STUDENT_CODE_OR_NAME_HEADER)||
                    header.equalsIgnoreCase(CURRENCY_HEADER) ||
                    header.equalsIgnoreCase(BILLINGDATE_HEADER) || header.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER) || 
                    header.equalsIgnoreCase(FEE_PLAN_NO_HEADER) || header.equalsIgnoreCase(FEE_PLAN_RULE_HEADER) || 
                    header.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER) || header.equalsIgnoreCase(FEE_HEAD_HEADER) || 
                    header.equalsIgnoreCase(FEE_AMOUNT_HEADER) || header.equalsIgnoreCase(BILLINGDUEDATE_HEADER)){


                XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                // Sets the pattern in style
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                // Horizontal alignment of the cell
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                // Vertical alignment of the cell
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                // Creates a double border on the top side
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                // Creates a thin border at the bottom
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                // Set the text to wrap in the cell
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerFont);
                cell.setCellStyle(xssfCellStyle);
            }else{
                // The other columns follow their LoaderHeader. A missing or mandatory one gets the
                // same coral style, and an optional one gets black text on white.
                LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
                if(loaderHeader== null || loaderHeader.getIsMandatory()){
                    XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                    // Sets the pattern in style
                    xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                    // Horizontal alignment of the cell
                    xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                    // Vertical alignment of the cell
                    xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                    // Creates a double border on the top side
                    xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                    // Creates a thin border at the bottom
                    xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                    // Set the text to wrap in the cell
                    xssfCellStyle.setWrapText(true);
                    xssfCellStyle.setFont(headerFont);
                    cell.setCellStyle(xssfCellStyle);
                }else{
                    XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                    // Sets the pattern in style
                    xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                    // Horizontal alignment of the cell
                    xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                    // Vertical alignment of the cell
                    xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                    // Creates a double border on the top side
                    xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                    // Creates a thin border at the bottom
                    xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                    // Set the text to wrap in the cell
                    xssfCellStyle.setWrapText(true);
                    xssfCellStyle.setFont(headerNonMandatoryFont);
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                    cell.setCellStyle(xssfCellStyle);
                    // Optional columns marked not visible are hidden. i was already advanced past
                    // this cell, hence i-1.
                    if(loaderHeader!= null && !loaderHeader.getIsVisible()){
                        xssfEntrySheet.setColumnHidden(i-1, true);
                    }
                }
            }

        }

        // firstRow and lastRow are 0-based, so the validations cover sheet rows 2 to 65537, every
        // row below the header. n is the index of the first student row.
        int n = 1,j=1,k=0,firstRow = 1,lastRow = 65536;
        XSSFCell cell = null;

        // ++j makes this row index 2, the third sheet row. Its cells are created blank, and only
        // the academy location column gets a value.
        XSSFRow xssfRow = xssfEntrySheet.createRow(++j);
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        for (String col : headerEntrySheet) {
            cell = xssfRow.createCell(k++);
            // The bill number and course columns are hidden but still present, so the positions
            // the INDIRECT offsets count on stay the same.
            if(col.equalsIgnoreCase(BILL_NO_HEADER) || col.equalsIgnoreCase(courseCodeName)) {
                xssfEntrySheet.setColumnHidden(k-1, true);
            }
            if(col.equalsIgnoreCase(BILL_TYPE_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RAISE_BILL_TYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(BILL_FOR_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BILLED_USER_TYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(BILL_GENERATION_TYPE_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BILL_GENERATION_TYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(STUDENT_CODE_OR_NAME_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(STUDENT_CODE_OR_NAME);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(BILLING_IAU_HEADER)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(IAU);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(FEE_PLAN_TYPE_HEADER)) {
                // In R1C1 form, with INDIRECT's second argument 0, RC[-8] is the same row eight
                // columns left, which is the bill type column. With the _feePlanType suffix, it
                // leads to the name made for each bill type. The string passes through the
                // inherited createValidation before use.
                String str="INDIRECT(\"RC[-8]\",0),\"_feePlanType\"";
                String createValidation = createValidation(str);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(createValidation);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)) {
                // The location id is written into this row's hidden column; the pre-filled student
                // rows write it again for each student.
                cell.setCellValue(academyLocationId.longValue());
                xssfEntrySheet.setColumnHidden(k-1, true);
            }
            if(col.equalsIgnoreCase(BILLINGDATE_HEADER) || col.equalsIgnoreCase(BILLINGDUEDATE_HEADER)){
                // Sets a default style on the whole column, so dates typed anywhere below show as
                // yyyy-MM-dd.
                DataFormat fmt = xssfWorkBook.createDataFormat();
                XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
                dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
                xssfEntrySheet.setDefaultColumnStyle(k-1, dateStyle);
            }
            // Compared with the literal label, not with DATE_OF_DECISION_HEADER, so this takes
            // effect only when the configured label reads Date of Decision, ignoring case.
            if(col.equalsIgnoreCase("Date of Decision")){
                DataFormat fmt = xssfWorkBook.createDataFormat();
                XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
                dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT_DATE_OF_DECISION));
                xssfEntrySheet.setDefaultColumnStyle(k-1, dateStyle);
            }
            if(col.equalsIgnoreCase(FEE_PLAN_NO_HEADER)) {
                // RC[-2] is the fee plan type column, whose Program or Services value is the
                // prefix of the _feePlans names.
                String str="INDIRECT(\"RC[-2]\",0),\"_feePlans\"";
                String createValidation = createValidation(str);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(createValidation);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(FEE_PLAN_RULE_HEADER)) {
                // RC[-1] is the fee plan number. Its text, with underscores for the special
                // characters, is the prefix of the _feePlanRule names.
                String str="INDIRECT(\"RC[-1]\",0),\"_feePlanRule\"";

                String createValidation = createValidation(str);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(createValidation);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER)) {
                // The plan number and rule, two columns and one column left, match the
                // plan-text-plus-description part of the _feePlanStage names.
                String str="INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_feePlanStage\"";
                String createValidation = createValidation(str);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(createValidation);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(FEE_HEAD_HEADER)) {
                // Plan number, rule and stage appear in the same order as plan text, rule
                // description and stage name in the _feeStageHead names.
                String str="INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_feeStageHead\"";
                String createValidation = createValidation(str);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(createValidation);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(CURRENCY_HEADER)) {
                // From column 15, RC[-4] is the fee plan number, whose text is the prefix of the
                // _currency names.
                String str="INDIRECT(\"RC[-4]\",0),\"_currency\"";
                String createValidation = createValidation(str);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(createValidation);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if(col.equalsIgnoreCase(FEE_AMOUNT_HEADER)) {
                // From column 16, RC[-5], RC[-4] and RC[-2] are the plan number, the rule and the
                // fee head, which make up the _feeAmount names in that order. The stage and
                // currency columns are skipped.
                String str="INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-2]\",0),\"_feeAmount\"";
                String createValidation = createValidation(str);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(createValidation);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // Sheet index 1 is hiddenDataSheet because it was created second. VERY_HIDDEN keeps it
            // out of Excel's unhide list. The call repeats for every column with the same effect.
            xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        }

        // Same query as the student drop-down, so each pre-filled student text is also an entry of
        // that list.
        List<Student> list = studentService.findStudentByALAndProgramBatchSeatConfigId(academyLocationId, programBatchSeatConfigurationIds);

        // One style object is shared by all pre-filled cells, and setFont inside the loop assigns
        // the same font every time.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell .setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell .setFillPattern(FillPatternType.LEAST_DOTS);
        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);

        if (list != null && !list.isEmpty()) {    
        	for (Student model : list) {
        		// Rows start at index 1, directly under the header, one per student.
        		XSSFRow employeeROW = xssfEntrySheet.createRow(n++);
        		int m = 0;
        		for (String column : headerEntrySheet) {
        			XSSFCell cell2 = employeeROW.createCell(m++);
        			xssfCell.setFont(cellFont);
        			cell2.setCellStyle(xssfCell);
        			// Only bill for, generation type, student and academy location are filled. The
        			// remaining columns are left for the drop-downs.
        			if(column.equalsIgnoreCase(BILL_FOR_HEADER)) {
        				cell2.setCellValue(STUDENT);
        			}
        			if(column.equalsIgnoreCase(BILL_GENERATION_TYPE_HEADER)) {
        				cell2.setCellValue(RaiseBillCategory.BILL_PAYABLE.getCodeValue());
        			}
        			if(column.equalsIgnoreCase(STUDENT_CODE_OR_NAME_HEADER)) {
        				cell2.setCellValue(model.getCode()+"/"+model.getPrintName());
        			}
        			if(column.equalsIgnoreCase(ACADEMY_LOCATION_ID_HEADER)) {
        				cell2.setCellValue(academyLocationId.longValue());
        			}
        		}
        	}
        }

        // Passes the finished workbook, with the label Bill, to the inherited generateExcelFile
        // and returns its String result.
        return generateExcelFile("Bill",xssfWorkBook);
    }
}
