/*
 * Builds an Excel workbook that serves as the course fee definition loader template. It has an
 * entry sheet with a labelled header row, drop-down validations and one pre-filled row per course.
 * A second sheet, made very hidden, holds the drop-down source lists. generate is the only public
 * entry point: it resets the shared state and creates both sheets, then calls the add methods in a
 * fixed order. Each add method writes one list into the next hidden row and registers a workbook
 * name covering it. generate then uses those names as list constraints on the matching entry
 * columns and hands the finished workbook to the inherited generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Arrays;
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
 * Spring component that relies on CommonLoaderTemplate for createValidation and generateExcelFile.
 * The workbook, both sheets, the hidden-row counter and the header labels are instance fields
 * rewritten on every call, and generate is synchronized so only one call uses them at a time.
 */
@Component
public class CourseFeeDefinitionTemplate extends CommonLoaderTemplate {
    
    /**
     * Supplies four of the hidden lists: all cost centres, the cost centres used for discounts,
     * every fee head for sub heads, grouping fee heads for course fee heads, and discount fee
     * heads.
     */
    @Autowired
    private FeeHeadService feeHeadService;
    
    /**
     * Supplies the discount rules (module "FEE") and the refundable rules (module
     * "FEE_REFUNDABLE_MODULE"), both read as name/value pairs with only the value written to the
     * sheet.
     */
    @Autowired
    private DroolRulesService droolRulesService;
    
    /**
     * Used once at the end of generate to fetch the courses of the requested departments, one
     * pre-filled entry row per course.
     */
    @Autowired
    private CourseService courseService;
    
    /**
     * Returns two maps per call, keyed by terminology (isSchool) and loader code: label to
     * LoaderHeader, for mandatory and visible flags, and header code to label, for every column
     * title and validation match.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;
    
    /**
     * Supplies the academic terms, requested in ascending order with both filter arguments null,
     * for the AcademicTerm list.
     */
    @Autowired
    private AcademicTermService	academicTermService;
    
    /**
     * Supplies the organization whose course fee definition mapping flag decides whether mandatory
     * Academic Term and Billing From columns are hidden.
     */
    @Autowired
    private OrganizationService organizationService;

    /**
     * Sheet-qualified reference prefix fixed to column A; callers append a one-based row number.
     * For example, hidden row index 2 with four values gives "hiddenDataSheet!$A$3:$D$3", and with
     * no values gives "hiddenDataSheet!$A$3".
     */
    private static final String	 HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    /**
     * Zero-based index of the next free row on the hidden sheet. Only the add methods advance it,
     * once per list row. generate resets it to 0 at the start.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Replaced with a new workbook at the start of each generate call; the add methods write names
     * into it, so they must only run after generate has set it.
     */
    private XSSFWorkbook xssfWorkBook = null;
    /**
     * Created first, so it is sheet index 0 and stays visible; it holds the header row at row 0
     * and course rows from row 1.
     */
    private XSSFSheet xssfEntrySheet = null;
    /**
     * Created second, so it is sheet index 1, the index generate passes when it makes this sheet
     * very hidden before returning.
     */
    private XSSFSheet xhiddenDataSheet = null;
    
    /**
     * Loader code passed to both loaderHeaderService lookups so that only this template's header
     * codes and labels come back.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "CourseFeeDefinition";
    
    /**
     * Workbook names shared by two places: each add method registers the name over its hidden row,
     * and generate passes the same string as the list formula for the entry columns. Renaming one
     * side alone breaks the drop-down.
     */
    private static final String FEE_TYPE = "FeeType";
    /**
     * Name over grouping fee heads, used only for the single Course Fee head column; FEE_SUB_HEAD,
     * by contrast, covers every fee head.
     */
    private static final String COURSE_FEE_HEAD = "CourseFeehead";
    private static final String FEE_SUB_HEAD = "FeeSubHead";
    private static final String COST_CENTER = "CostCenter";
    /**
     * Name over the YesNoEnum values; generate uses it for the Default Fee Definition column as
     * well as the ten Refundable columns.
     */
    private static final String REFUNDABLE = "Refundable";
    /**
     * Name over the "FEE" module rules for the ten Discount Rule columns; the refundable rules
     * instead live under names built as value plus "_refundable".
     */
    private static final String DISCOUNT_RULE = "DiscountRule";
    private static final String ACADEMIC_TERM	= "AcademicTerm";
    private static final String DISCOUNT_FEE_HEAD	= "DiscountFeeHead";
    /**
     * Name over a single cell holding the ADHOC discount type, so each Discount Applicability
     * drop-down offers just that one value.
     */
    private static final String DISCOUNT_APPLICABILITY = "DiscountApplicability";
    /**
     * Name over the cost centres from findCostCentre(null), kept apart from COST_CENTER, which
     * lists findAllCostCentre results for the ten sub head cost centre columns.
     */
    private static final String DISCOUNT_COST_CENTER = "DiscountCostCenter";
    
   
    
    /**
     * Default header labels; generate overwrites each of them from the loader code map on every
     * call, and a code absent from the map leaves the field null.
     */
    private String FEE_TYPE_HEADER = "Fee Type";
    private String COURSE_FEE_HEAD_HEADER = "Course Fee head";
    private String COURSE_FEE_DEFINITION_NAME_HEADER = "Course Fee Definition Name";
    private String DEFAULT_FEE_DEFINITION_HEADER = "Default Fee Definition";
    private String COURSE_DEPARTMENT_HEADER = "Course Department";
    private String COURSE_CODE_PRINT_NAME_HEADER = "Course Code / Course Print Name";
    private String ACADEMIC_TERM_HEADER = "Academic Term";
    private String BILLING_FROM_HEADER = "Billing From";
    
    /**
     * One of ten identical groups of nine columns; within each group the order in generate's
     * header array is sub head, amount, cost centre, refundable, refundable rule, discount fee
     * head, applicability, discount cost centre, discount rule.
     */
    private String FEE_SUB_HEAD_1_HEADER = "Fee Sub Head 1";
    private String FEE_SUB_HEAD_AMOUNT_1_HEADER = "Sub Fee Head Amount/Percentage 1";
    private String COST_CENTER_1_HEADER = "Cost Center 1";
    private String REFUNDABLE_1_HEADER = "Refundable 1";
    /**
     * The Refundable Rule column of each group must sit directly right of its Refundable column,
     * because its validation formula reads the cell at RC[-1].
     */
    private String REFUNDABLE_RULE_1_HEADER = "Refundable Rule 1";
    private String DISCOUNT_FEE_HEAD_1_HEADER = "Discount Fee Head 1";
    private String DISCOUNT_APPLICABILITY_1_HEADER = "Discount Applicability 1";
    private String DISCOUNT_COST_CENTER_1_HEADER = "Discount Cost Center 1";
    private String DISCOUNT_RULE_1_HEADER = "Discount Rule 1";
    
    private String FEE_SUB_HEAD_2_HEADER = "Fee Sub Head 2";
    private String FEE_SUB_HEAD_AMOUNT_2_HEADER = "Sub Fee Head Amount/Percentage 2";
    private String COST_CENTER_2_HEADER = "Cost Center 2";
    private String REFUNDABLE_2_HEADER = "Refundable 2";
    private String REFUNDABLE_RULE_2_HEADER = "Refundable Rule 2";
    private String DISCOUNT_FEE_HEAD_2_HEADER = "Discount Fee Head 2";
    private String DISCOUNT_APPLICABILITY_2_HEADER = "Discount Applicability 2";
    private String DISCOUNT_COST_CENTER_2_HEADER = "Discount Cost Center 2";
    private String DISCOUNT_RULE_2_HEADER = "Discount Rule 2";
    
    private String FEE_SUB_HEAD_3_HEADER = "Fee Sub Head 3";
    private String FEE_SUB_HEAD_AMOUNT_3_HEADER = "Sub Fee Head Amount/Percentage 3";
    private String COST_CENTER_3_HEADER = "Cost Center 3";
    private String REFUNDABLE_3_HEADER = "Refundable 3";
    private String REFUNDABLE_RULE_3_HEADER = "Refundable Rule 3";
    private String DISCOUNT_FEE_HEAD_3_HEADER = "Discount Fee Head 3";
    private String DISCOUNT_APPLICABILITY_3_HEADER = "Discount Applicability 3";
    private String DISCOUNT_COST_CENTER_3_HEADER = "Discount Cost Center 3";
    private String DISCOUNT_RULE_3_HEADER = "Discount Rule 3";
    
    private String FEE_SUB_HEAD_4_HEADER = "Fee Sub Head 4";
    private String FEE_SUB_HEAD_AMOUNT_4_HEADER = "Sub Fee Head Amount/Percentage 4";
    private String COST_CENTER_4_HEADER = "Cost Center 4";
    private String REFUNDABLE_4_HEADER = "Refundable 4";
    private String REFUNDABLE_RULE_4_HEADER = "Refundable Rule 4";
    private String DISCOUNT_FEE_HEAD_4_HEADER = "Discount Fee Head 4";
    private String DISCOUNT_APPLICABILITY_4_HEADER = "Discount Applicability 4";
    private String DISCOUNT_COST_CENTER_4_HEADER = "Discount Cost Center 4";
    private String DISCOUNT_RULE_4_HEADER = "Discount Rule 4";
    
    private String FEE_SUB_HEAD_5_HEADER = "Fee Sub Head 5";
    private String FEE_SUB_HEAD_AMOUNT_5_HEADER = "Sub Fee Head Amount/Percentage 5";
    private String COST_CENTER_5_HEADER = "Cost Center 5";
    private String REFUNDABLE_5_HEADER = "Refundable 5";
    private String REFUNDABLE_RULE_5_HEADER = "Refundable Rule 5";
    private String DISCOUNT_FEE_HEAD_5_HEADER = "Discount Fee Head 5";
    private String DISCOUNT_APPLICABILITY_5_HEADER = "Discount Applicability 5";
    private String DISCOUNT_COST_CENTER_5_HEADER = "Discount Cost Center 5";
    private String DISCOUNT_RULE_5_HEADER = "Discount Rule 5";
    
    private String FEE_SUB_HEAD_6_HEADER = "Fee Sub Head 6";
    private String FEE_SUB_HEAD_AMOUNT_6_HEADER = "Sub Fee Head Amount/Percentage 6";
    private String COST_CENTER_6_HEADER = "Cost Center 6";
    private String REFUNDABLE_6_HEADER = "Refundable 6";
    private String REFUNDABLE_RULE_6_HEADER = "Refundable Rule 6";
    private String DISCOUNT_FEE_HEAD_6_HEADER = "Discount Fee Head 6";
    private String DISCOUNT_APPLICABILITY_6_HEADER = "Discount Applicability 6";
    private String DISCOUNT_COST_CENTER_6_HEADER = "Discount Cost Center 6";
    private String DISCOUNT_RULE_6_HEADER = "Discount Rule 6";
    
    private String FEE_SUB_HEAD_7_HEADER = "Fee Sub Head 7";
    private String FEE_SUB_HEAD_AMOUNT_7_HEADER = "Sub Fee Head Amount/Percentage 7";
    private String COST_CENTER_7_HEADER = "Cost Center 7";
    private String REFUNDABLE_7_HEADER = "Refundable 7";
    private String REFUNDABLE_RULE_7_HEADER = "Refundable Rule 7";
    private String DISCOUNT_FEE_HEAD_7_HEADER = "Discount Fee Head 7";
    private String DISCOUNT_APPLICABILITY_7_HEADER = "Discount Applicability 7";
    private String DISCOUNT_COST_CENTER_7_HEADER = "Discount Cost Center 7";
    private String DISCOUNT_RULE_7_HEADER = "Discount Rule 7";
    
    private String FEE_SUB_HEAD_8_HEADER = "Fee Sub Head 8";
    private String FEE_SUB_HEAD_AMOUNT_8_HEADER = "Sub Fee Head Amount/Percentage 8";
    private String COST_CENTER_8_HEADER = "Cost Center 8";
    private String REFUNDABLE_8_HEADER = "Refundable 8";
    private String REFUNDABLE_RULE_8_HEADER = "Refundable Rule 8";
    private String DISCOUNT_FEE_HEAD_8_HEADER = "Discount Fee Head 8";
    private String DISCOUNT_APPLICABILITY_8_HEADER = "Discount Applicability 8";
    private String DISCOUNT_COST_CENTER_8_HEADER = "Discount Cost Center 8";
    private String DISCOUNT_RULE_8_HEADER = "Discount Rule 8";
    
    private String FEE_SUB_HEAD_9_HEADER = "Fee Sub Head 9";
    private String FEE_SUB_HEAD_AMOUNT_9_HEADER = "Sub Fee Head Amount/Percentage 9";
    private String COST_CENTER_9_HEADER = "Cost Center 9";
    private String REFUNDABLE_9_HEADER = "Refundable 9";
    private String REFUNDABLE_RULE_9_HEADER = "Refundable Rule 9";
    private String DISCOUNT_FEE_HEAD_9_HEADER = "Discount Fee Head 9";
    private String DISCOUNT_APPLICABILITY_9_HEADER = "Discount Applicability 9";
    private String DISCOUNT_COST_CENTER_9_HEADER = "Discount Cost Center 9";
    private String DISCOUNT_RULE_9_HEADER = "Discount Rule 9";
    
    private String FEE_SUB_HEAD_10_HEADER = "Fee Sub Head 10";
    private String FEE_SUB_HEAD_AMOUNT_10_HEADER = "Sub Fee Head Amount/Percentage 10";
    private String COST_CENTER_10_HEADER = "Cost Center 10";
    private String REFUNDABLE_10_HEADER = "Refundable 10";
    private String REFUNDABLE_RULE_10_HEADER = "Refundable Rule 10";
    private String DISCOUNT_FEE_HEAD_10_HEADER = "Discount Fee Head 10";
    private String DISCOUNT_APPLICABILITY_10_HEADER = "Discount Applicability 10";
    private String DISCOUNT_COST_CENTER_10_HEADER = "Discount Cost Center 10";
    private String DISCOUNT_RULE_10_HEADER = "Discount Rule 10";
    
    /**
     * Writes every cost centre value into one hidden row and points the name "CostCenter" at it.
     * When the list is empty, the name refers to the empty first cell of its row.
     */
    private void addALLCostCenterToHiddenSheet() {
	List<CostCentre> costCenters = feeHeadService.findAllCostCentre();
	// The row is created before the list is known to be empty, so this list always occupies
	// exactly one hidden row, even with no values.
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(COST_CENTER);
	// Values go left to right from column A; lastCell ends on the rightmost written cell, and its
	// index sets the end column of the named range.
	if (CollectionUtils.isNotEmpty(costCenters)) {
	    int i = 0;
	    XSSFCell lastCell = null;
	    for (CostCentre costCenter : costCenters) {
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(costCenter.getValue());
	    }
	    // Spans the row from A to the last column. For example, at hidden row index 0 with three
	    // cost centres the name refers to "hiddenDataSheet!$A$1:$C$1", since the row index is
	    // turned into a one-based row number.
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    // Advanced in both branches so the next list starts on a fresh row.
	    hiddenSheetRowCount++;
	} else {
	    // With no cost centres the name still points at a single empty cell, so the list
	    // constraint that uses COST_CENTER keeps a valid target.
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Writes the "FEE" module rule values into one hidden row and points DISCOUNT_RULE at it; like
     * the cost centre list it always uses one row and falls back to the empty first cell when no
     * rules exist.
     */
    private void addALLDiscountRuleToHiddenSheet() {
	// The second argument is passed as null; only the value part of each returned pair ends up on
	// the sheet.
	List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE" , null);
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(DISCOUNT_RULE);
	if (CollectionUtils.isNotEmpty(droolRules)) {
	    int i = 0;
	    XSSFCell lastCell = null;
	    for (NameValueModel nameValueModel : droolRules) {
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(nameValueModel.getValue());
	    }
	    // Three rules at hidden row index 1 give "hiddenDataSheet!$A$2:$C$2".
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	} else {
	    // Empty rule list: the name covers only column A of this row, which holds no value.
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Writes the course fee type codes into one hidden row under the name FEE_TYPE, keeping only
     * the code "Fixed".
     */
    private void addALLFeeTypeToHiddenSheet() {
	List<CourseFeeType> courseFeeType = CourseFeeType.getCourseFeeType();
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(FEE_TYPE);
	// lastCell is assigned only for a "Fixed" entry, so the range built below covers just the
	// cells this filter wrote.
	XSSFCell lastCell;
	if (CollectionUtils.isNotEmpty(courseFeeType)) {
	    int i = 0;
	    lastCell = null;
	    for (CourseFeeType courseFeeTypeList : courseFeeType) {
		// Only the "Fixed" code passes, so with one such entry the range is the single cell in
		// column A of this row.
		if (courseFeeTypeList.getCodeValue().equals("Fixed")) {
		    lastCell = xhiddenSheetRow.createCell(i++);
		    lastCell.setCellValue(courseFeeTypeList.getCodeValue());
		}
	    }
	    // With one "Fixed" entry at hidden row index 2 the name refers to
	    // "hiddenDataSheet!$A$3:$A$3".
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    // There is no else branch: with an empty enum list the row index is not advanced and no
	    // formula is set on the FEE_TYPE name, so the next list reuses this row index.
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Writes the name of every fee head from findAll into one row under FEE_SUB_HEAD, the list
     * behind all ten Fee Sub Head columns.
     */
    private void addALLFeeSubHeadToHiddenSheet() { 
	List<FeeHead> feeHeadsList = feeHeadService.findAll();
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(FEE_SUB_HEAD);
	if (CollectionUtils.isNotEmpty(feeHeadsList)) {
	    int i = 0;
	    XSSFCell lastCell = null;
	    for (FeeHead feeHead : feeHeadsList) {
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(feeHead.getFeeHeadName());
	    }
	    // Range from A to the last fee head column; for example, 30 fee heads end at column AD,
	    // since convertNumToColString turns index 29 into "AD".
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	} else {
	    // No fee heads: the name covers only the empty first cell of the row, and the row is still
	    // used up.
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Writes the names of grouping fee heads only into one row under COURSE_FEE_HEAD, the list for
     * the single Course Fee head column.
     */
    private void addALLFeeHeadToHiddenSheet() {
	List<FeeHead> feeHeads = feeHeadService.findAllGroupingFeeHead();
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(COURSE_FEE_HEAD);
	if (CollectionUtils.isNotEmpty(feeHeads)) {
	    int i = 0;
	    XSSFCell lastCell = null;
	    for (FeeHead feeHead : feeHeads) {
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(feeHead.getFeeHeadName());
	    }
	    // Same A-to-last-column range as the other lists, built from the index of the last written
	    // cell.
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	} else {
	    // An empty grouping list still advances the row and leaves the name on the empty first
	    // cell.
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Writes the YesNoEnum code values into one row under REFUNDABLE; these same codes are the
     * values the refundable rule names are built from.
     */
    private void addALLRefundableToHiddenSheet() {
	List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(REFUNDABLE);
	if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
	    int i = 0;
	    XSSFCell lastCell = null;
	    for (YesNoEnum yesNoEnum : yesNoEnumList) {
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(yesNoEnum.getCodeValue());
	    }
	    // With two enum values at this row the range spans columns A to B of that single row.
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    // As with fee types, an empty enum list leaves the row index unchanged and the REFUNDABLE
	    // name without a formula.
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Creates one hidden row and one name per YesNoEnum value, so a refundable rule column can
     * find the list for the value chosen to its left by building the name from that value.
     */
    private void addALLRefundableRuleToHiddenSheet() {
	List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
	for (YesNoEnum yesNoEnum : yesNoEnumList) {
	    // A row is created at the current index for every value, and each value keeps its row.
	    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	    Name range = xssfWorkBook.createName();
	    // The name is the code value plus "_refundable", for example "Yes_refundable"; the
	    // validation on Refundable Rule columns builds the same text from the adjacent cell.
	    range.setNameName(yesNoEnum.getCodeValue() + "_refundable");
	    // Set first to the row's empty first cell; only the "Yes" branch below replaces it with a
	    // real range.
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    // Only "Yes" gets rule values and a range, taken from the "FEE_REFUNDABLE_MODULE" rules.
	    // Names for other values, and a "Yes" name with no rules, refer to the empty first cell of
	    // their row.
	    if (yesNoEnum.getCodeValue().equals("Yes")) {
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE_REFUNDABLE_MODULE", null);
		if (CollectionUtils.isNotEmpty(droolRules)) {
		    int i = 0;
		    XSSFCell lastCell = null;
		    for (NameValueModel nameValueModel : droolRules) {
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(nameValueModel.getValue());
		    }
		    // Replaces the single-cell reference with the span of refundable rule values written
		    // to this row.
		    range.setRefersToFormula(
			    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
			    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
			    	+ (hiddenSheetRowCount + 1));
		}
	    }
	    // Advanced once per enum value whatever the branch, so two enum values use two consecutive
	    // hidden rows.
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Writes the academic terms in ascending order into one row under ACADEMIC_TERM, so the
     * drop-down shows them in that order.
     */
    private void addALLAcademicTermToHiddenSheet() {
	List<AcademicTerm> academicTermList = academicTermService.findAllAcademicTermAscendingOrder(null,null);
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(ACADEMIC_TERM);
	if (CollectionUtils.isNotEmpty(academicTermList)) {
	    int i = 0;
	    XSSFCell lastCell = null;
	    for (AcademicTerm academicTerm : academicTermList) {
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(academicTerm.getValue());
	    }
	    // Range from column A to the last term written on this row.
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	} else {
	    // No terms: the name covers the single empty first cell and the row is still consumed.
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Writes the discount fee head names, from the search with a null argument, into one row under
     * DISCOUNT_FEE_HEAD.
     */
    private void addALLDiscountFeeHeadToHiddenSheet() {
	List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsBySmartSearch(null);
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(DISCOUNT_FEE_HEAD);
	if (CollectionUtils.isNotEmpty(feeHeads)) {
	    int i = 0;
	    XSSFCell lastCell = null;
	    for (FeeHead feeHead : feeHeads) {
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(feeHead.getFeeHeadName());
	    }
	    // Same range construction as the other lists, ending at the last discount fee head's
	    // column.
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	} else {
	    // An empty discount fee head list leaves the name on the empty first cell of its row.
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}
    }
    
    /**
     * Always writes exactly one value, the ADHOC discount type code, so this list never depends on
     * stored data.
     */
    private void addALLDiscountApplicabilityToHiddenSheet() {
	DiscountType discountType = DiscountType.ADHOC;
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(DISCOUNT_APPLICABILITY);
	XSSFCell lastCell = null;
	int i = 0;
	// The post-increment leaves i at 1 but the cell lands in column 0, so lastCell is column A.
	lastCell = xhiddenSheetRow.createCell(i++);
	lastCell.setCellValue(discountType.getCodeValue());
	// With one cell the range starts and ends at column A, for example "hiddenDataSheet!$A$9:$A$9"
	// when this is hidden row index 8.
	range.setRefersToFormula(
		HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
			+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
			+ (hiddenSheetRowCount + 1));
	// Always advances, since the row always holds one value.
	hiddenSheetRowCount++;
    }
    
    /**
     * Writes the values from findCostCentre(null) into one row under DISCOUNT_COST_CENTER, the
     * list for all ten Discount Cost Center columns.
     */
    private void addALLDiscountCostCenterToHiddenSheet() {
	List<WSNameValue> feeHeads = feeHeadService.findCostCentre(null);
	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	Name range = xssfWorkBook.createName();
	range.setNameName(DISCOUNT_COST_CENTER);
	if (CollectionUtils.isNotEmpty(feeHeads)) {
	    int i = 0;
	    XSSFCell lastCell = null;
	    for (WSNameValue feeHead : feeHeads) {
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(feeHead.getValue());
	    }
	    // Range from A to the last written cost centre column of this row.
	    range.setRefersToFormula(
		    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
		    	+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
		    	+ (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	} else {
	    // No cost centres: the name refers only to the empty first cell, and the row index still
	    // moves on.
	    range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	    hiddenSheetRowCount++;
	}
    }

    /**
     * Generates the course fee definition loader template
     * 
     * @param deptIds
     * @param isSchool
     */
    public synchronized String generate(String deptIds, Boolean isSchool) {
	// Reset first so the first list lands on hidden row 0 again; without it a second call on this
	// shared instance would start below the rows of the previous call.
	hiddenSheetRowCount = 0;
	// A new workbook each call, so names and validations from earlier calls never carry over.
	xssfWorkBook = new XSSFWorkbook();
	// The entry sheet must be created before the hidden sheet so the two get indexes 0 and 1; the
	// very-hidden call at the end relies on index 1.
	xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
	xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
	// The add methods need the new workbook and hidden sheet set above. Their order fixes which
	// hidden row each list uses; the validations refer to lists by name, not by row, so the order
	// changes the layout only.
	addALLCostCenterToHiddenSheet();
	addALLDiscountRuleToHiddenSheet();
	addALLFeeTypeToHiddenSheet();
	addALLFeeSubHeadToHiddenSheet();
	addALLFeeHeadToHiddenSheet();
	addALLRefundableToHiddenSheet();
	addALLRefundableRuleToHiddenSheet();
	addALLAcademicTermToHiddenSheet();
	addALLDiscountFeeHeadToHiddenSheet();
	addALLDiscountApplicabilityToHiddenSheet();
	addALLDiscountCostCenterToHiddenSheet();
	// Department ids for the course lookup that fills the data rows at the end of this method.
	List<Long> courseDepartmentIds = Arrays.asList(DAOUtil.toLongArray(deptIds));
	XSSFRow headerRow = xssfEntrySheet.createRow(0);
	// Keyed by header label, so the loop below can look up each column's mandatory and visible
	// flags from its displayed title.
	Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
	// Keyed by header code; every column title below and every validation check reads its label
	// from this map.
	Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
	// Overwrites the label fields with this terminology's labels; a code missing from the map sets
	// its field to null, and that null then becomes a column title.
	COST_CENTER_1_HEADER = loaderCodeLabelMap.get("COST_CENTER_1_HEADER");
	DISCOUNT_RULE_1_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_1_HEADER");
	FEE_TYPE_HEADER = loaderCodeLabelMap.get("FEE_TYPE");
	COURSE_FEE_HEAD_HEADER = loaderCodeLabelMap.get("COURSE_FEE_HEAD");
	FEE_SUB_HEAD_1_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_1_HEADER");
	REFUNDABLE_1_HEADER = loaderCodeLabelMap.get("REFUNDABLE_1_HEADER");
	REFUNDABLE_RULE_1_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_1_HEADER");
	COURSE_FEE_DEFINITION_NAME_HEADER = loaderCodeLabelMap.get("COURSE_FEE_DEFINITION_NAME");
	FEE_SUB_HEAD_AMOUNT_1_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_1_HEADER");
	DEFAULT_FEE_DEFINITION_HEADER = loaderCodeLabelMap.get("DEFAULT_FEE_DEFINITION");
	COURSE_CODE_PRINT_NAME_HEADER = loaderCodeLabelMap.get("COURSE_CODE_PRINT_NAME_HEADER");
	COURSE_DEPARTMENT_HEADER = loaderCodeLabelMap.get("COURSE_DEPARTMENT_HEADER");
	ACADEMIC_TERM_HEADER = loaderCodeLabelMap.get("ACADEMIC_TERM_HEADER");
	BILLING_FROM_HEADER = loaderCodeLabelMap.get("BILLING_FROM_HEADER");
	
	DISCOUNT_FEE_HEAD_1_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_1_HEADER");
	DISCOUNT_APPLICABILITY_1_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_1_HEADER");
	DISCOUNT_COST_CENTER_1_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_1_HEADER");
	
	FEE_SUB_HEAD_2_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_2_HEADER");
	FEE_SUB_HEAD_AMOUNT_2_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_2_HEADER");
	COST_CENTER_2_HEADER = loaderCodeLabelMap.get("COST_CENTER_2_HEADER");
	REFUNDABLE_2_HEADER = loaderCodeLabelMap.get("REFUNDABLE_2_HEADER");
	REFUNDABLE_RULE_2_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_2_HEADER");
	DISCOUNT_FEE_HEAD_2_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_2_HEADER");
	DISCOUNT_APPLICABILITY_2_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_2_HEADER");
	DISCOUNT_COST_CENTER_2_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_2_HEADER");
	DISCOUNT_RULE_2_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_2_HEADER");
	
	FEE_SUB_HEAD_3_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_3_HEADER");
	FEE_SUB_HEAD_AMOUNT_3_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_3_HEADER");
	COST_CENTER_3_HEADER = loaderCodeLabelMap.get("COST_CENTER_3_HEADER");
	REFUNDABLE_3_HEADER = loaderCodeLabelMap.get("REFUNDABLE_3_HEADER");
	REFUNDABLE_RULE_3_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_3_HEADER");
	DISCOUNT_FEE_HEAD_3_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_3_HEADER");
	DISCOUNT_APPLICABILITY_3_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_3_HEADER");
	DISCOUNT_COST_CENTER_3_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_3_HEADER");
	DISCOUNT_RULE_3_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_3_HEADER");
	
	FEE_SUB_HEAD_4_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_4_HEADER");
	FEE_SUB_HEAD_AMOUNT_4_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_4_HEADER");
	COST_CENTER_4_HEADER = loaderCodeLabelMap.get("COST_CENTER_4_HEADER");
	REFUNDABLE_4_HEADER = loaderCodeLabelMap.get("REFUNDABLE_4_HEADER");
	REFUNDABLE_RULE_4_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_4_HEADER");
	DISCOUNT_FEE_HEAD_4_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_4_HEADER");
	DISCOUNT_APPLICABILITY_4_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_4_HEADER");
	DISCOUNT_COST_CENTER_4_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_4_HEADER");
	DISCOUNT_RULE_4_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_4_HEADER");
	
	FEE_SUB_HEAD_5_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_5_HEADER");
	FEE_SUB_HEAD_AMOUNT_5_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_5_HEADER");
	COST_CENTER_5_HEADER = loaderCodeLabelMap.get("COST_CENTER_5_HEADER");
	REFUNDABLE_5_HEADER = loaderCodeLabelMap.get("REFUNDABLE_5_HEADER");
	REFUNDABLE_RULE_5_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_5_HEADER");
	DISCOUNT_FEE_HEAD_5_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_5_HEADER");
	DISCOUNT_APPLICABILITY_5_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_5_HEADER");
	DISCOUNT_COST_CENTER_5_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_5_HEADER");
	DISCOUNT_RULE_5_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_5_HEADER");
	
	FEE_SUB_HEAD_6_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_6_HEADER");
	FEE_SUB_HEAD_AMOUNT_6_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_6_HEADER");
	COST_CENTER_6_HEADER = loaderCodeLabelMap.get("COST_CENTER_6_HEADER");
	REFUNDABLE_6_HEADER = loaderCodeLabelMap.get("REFUNDABLE_6_HEADER");
	REFUNDABLE_RULE_6_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_6_HEADER");
	DISCOUNT_FEE_HEAD_6_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_6_HEADER");
	DISCOUNT_APPLICABILITY_6_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_6_HEADER");
	DISCOUNT_COST_CENTER_6_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_6_HEADER");
	DISCOUNT_RULE_6_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_6_HEADER");
	
	FEE_SUB_HEAD_7_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_7_HEADER");
	FEE_SUB_HEAD_AMOUNT_7_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_7_HEADER");
	COST_CENTER_7_HEADER = loaderCodeLabelMap.get("COST_CENTER_7_HEADER");
	REFUNDABLE_7_HEADER = loaderCodeLabelMap.get("REFUNDABLE_7_HEADER");
	REFUNDABLE_RULE_7_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_7_HEADER");
	DISCOUNT_FEE_HEAD_7_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_7_HEADER");
	DISCOUNT_APPLICABILITY_7_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_7_HEADER");
	DISCOUNT_COST_CENTER_7_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_7_HEADER");
	DISCOUNT_RULE_7_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_7_HEADER");
	
	FEE_SUB_HEAD_8_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_8_HEADER");
	FEE_SUB_HEAD_AMOUNT_8_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_8_HEADER");
	COST_CENTER_8_HEADER = loaderCodeLabelMap.get("COST_CENTER_8_HEADER");
	REFUNDABLE_8_HEADER = loaderCodeLabelMap.get("REFUNDABLE_8_HEADER");
	REFUNDABLE_RULE_8_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_8_HEADER");
	DISCOUNT_FEE_HEAD_8_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_8_HEADER");
	DISCOUNT_APPLICABILITY_8_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_8_HEADER");
	DISCOUNT_COST_CENTER_8_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_8_HEADER");
	DISCOUNT_RULE_8_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_8_HEADER");
	
	FEE_SUB_HEAD_9_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_9_HEADER");
	FEE_SUB_HEAD_AMOUNT_9_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_9_HEADER");
	COST_CENTER_9_HEADER = loaderCodeLabelMap.get("COST_CENTER_9_HEADER");
	REFUNDABLE_9_HEADER = loaderCodeLabelMap.get("REFUNDABLE_9_HEADER");
	REFUNDABLE_RULE_9_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_9_HEADER");
	DISCOUNT_FEE_HEAD_9_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_9_HEADER");
	DISCOUNT_APPLICABILITY_9_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_9_HEADER");
	DISCOUNT_COST_CENTER_9_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_9_HEADER");
	DISCOUNT_RULE_9_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_9_HEADER");
	
	FEE_SUB_HEAD_10_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_10_HEADER");
	FEE_SUB_HEAD_AMOUNT_10_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_10_HEADER");
	COST_CENTER_10_HEADER = loaderCodeLabelMap.get("COST_CENTER_10_HEADER");
	REFUNDABLE_10_HEADER = loaderCodeLabelMap.get("REFUNDABLE_10_HEADER");
	REFUNDABLE_RULE_10_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_10_HEADER");
	DISCOUNT_FEE_HEAD_10_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_10_HEADER");
	DISCOUNT_APPLICABILITY_10_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_10_HEADER");
	DISCOUNT_COST_CENTER_10_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_10_HEADER");
	DISCOUNT_RULE_10_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_10_HEADER");
	
	// Column order of the entry sheet: eight leading columns, then ten groups of nine, 98 columns
	// in all. A column's index equals its position here, and both the header loop and the data-row
	// loop walk this array.
	String headerSheet[] = { COURSE_DEPARTMENT_HEADER, COURSE_CODE_PRINT_NAME_HEADER,
		COURSE_FEE_DEFINITION_NAME_HEADER, FEE_TYPE_HEADER, ACADEMIC_TERM_HEADER, BILLING_FROM_HEADER,
		DEFAULT_FEE_DEFINITION_HEADER, COURSE_FEE_HEAD_HEADER, FEE_SUB_HEAD_1_HEADER,
		FEE_SUB_HEAD_AMOUNT_1_HEADER, COST_CENTER_1_HEADER, REFUNDABLE_1_HEADER,
		REFUNDABLE_RULE_1_HEADER,DISCOUNT_FEE_HEAD_1_HEADER,DISCOUNT_APPLICABILITY_1_HEADER,DISCOUNT_COST_CENTER_1_HEADER, DISCOUNT_RULE_1_HEADER,
	 	FEE_SUB_HEAD_2_HEADER, FEE_SUB_HEAD_AMOUNT_2_HEADER, COST_CENTER_2_HEADER, 
	 	REFUNDABLE_2_HEADER, REFUNDABLE_RULE_2_HEADER,DISCOUNT_FEE_HEAD_2_HEADER, 
	 	DISCOUNT_APPLICABILITY_2_HEADER, DISCOUNT_COST_CENTER_2_HEADER, DISCOUNT_RULE_2_HEADER,
	 	FEE_SUB_HEAD_3_HEADER, FEE_SUB_HEAD_AMOUNT_3_HEADER, COST_CENTER_3_HEADER, REFUNDABLE_3_HEADER, 
	 	REFUNDABLE_RULE_3_HEADER,DISCOUNT_FEE_HEAD_3_HEADER, DISCOUNT_APPLICABILITY_3_HEADER, 
	 	DISCOUNT_COST_CENTER_3_HEADER, DISCOUNT_RULE_3_HEADER,
	 	FEE_SUB_HEAD_4_HEADER, FEE_SUB_HEAD_AMOUNT_4_HEADER, COST_CENTER_4_HEADER, REFUNDABLE_4_HEADER,
	 	REFUNDABLE_RULE_4_HEADER,DISCOUNT_FEE_HEAD_4_HEADER, DISCOUNT_APPLICABILITY_4_HEADER, 
	 	DISCOUNT_COST_CENTER_4_HEADER, DISCOUNT_RULE_4_HEADER,
	 	FEE_SUB_HEAD_5_HEADER, FEE_SUB_HEAD_AMOUNT_5_HEADER, COST_CENTER_5_HEADER, REFUNDABLE_5_HEADER, 
	 	REFUNDABLE_RULE_5_HEADER,DISCOUNT_FEE_HEAD_5_HEADER, DISCOUNT_APPLICABILITY_5_HEADER, 
	 	DISCOUNT_COST_CENTER_5_HEADER, DISCOUNT_RULE_5_HEADER,
	 	FEE_SUB_HEAD_6_HEADER, FEE_SUB_HEAD_AMOUNT_6_HEADER, COST_CENTER_6_HEADER, REFUNDABLE_6_HEADER,
	 	REFUNDABLE_RULE_6_HEADER,DISCOUNT_FEE_HEAD_6_HEADER, DISCOUNT_APPLICABILITY_6_HEADER,
	 	DISCOUNT_COST_CENTER_6_HEADER, DISCOUNT_RULE_6_HEADER,
	 	FEE_SUB_HEAD_7_HEADER, FEE_SUB_HEAD_AMOUNT_7_HEADER, COST_CENTER_7_HEADER, REFUNDABLE_7_HEADER,
	 	REFUNDABLE_RULE_7_HEADER,DISCOUNT_FEE_HEAD_7_HEADER, DISCOUNT_APPLICABILITY_7_HEADER, 
	 	DISCOUNT_COST_CENTER_7_HEADER, DISCOUNT_RULE_7_HEADER,
	 	FEE_SUB_HEAD_8_HEADER, FEE_SUB_HEAD_AMOUNT_8_HEADER, COST_CENTER_8_HEADER, REFUNDABLE_8_HEADER,
	 	REFUNDABLE_RULE_8_HEADER,DISCOUNT_FEE_HEAD_8_HEADER, DISCOUNT_APPLICABILITY_8_HEADER, 
	 	DISCOUNT_COST_CENTER_8_HEADER, DISCOUNT_RULE_8_HEADER,
	 	FEE_SUB_HEAD_9_HEADER, FEE_SUB_HEAD_AMOUNT_9_HEADER, COST_CENTER_9_HEADER, REFUNDABLE_9_HEADER,
		REFUNDABLE_RULE_9_HEADER,DISCOUNT_FEE_HEAD_9_HEADER, DISCOUNT_APPLICABILITY_9_HEADER, 
		DISCOUNT_COST_CENTER_9_HEADER, DISCOUNT_RULE_9_HEADER,
		FEE_SUB_HEAD_10_HEADER, FEE_SUB_HEAD_AMOUNT_10_HEADER, COST_CENTER_10_HEADER, REFUNDABLE_10_HEADER,
		REFUNDABLE_RULE_10_HEADER,DISCOUNT_FEE_HEAD_10_HEADER, DISCOUNT_APPLICABILITY_10_HEADER, 
		DISCOUNT_COST_CENTER_10_HEADER, DISCOUNT_RULE_10_HEADER};
	// Builds every list constraint and validation added to the entry sheet below.
	XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
	// Tall header row so wrapped labels stay readable at the default width of 15 characters.
	headerRow.setHeightInPoints(45f);
	xssfEntrySheet.setDefaultColumnWidth(15);
	// White bold Arial, used on the coral mandatory header style.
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
	// Black bold Arial, used on the white header style for optional columns.
	XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
	headerNonMandatoryFont.setFontHeightInPoints((short) 11);
	headerNonMandatoryFont.setFontName("Arial");
	headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
	headerNonMandatoryFont.setBold(true);
	headerNonMandatoryFont.setItalic(false);
	// Column counter. Because createCell(i++) advances it, i - 1 is the index of the cell just
	// created, and every range below uses that index.
	int i = 0;
	// Zero-based row bounds for validations: row 0, the header, is excluded, and rows 1 to 65536
	// are covered.
	int firstRow = 1, lastRow = 65536;

	// Style for mandatory headers: coral fill with a dotted pattern, centred, wrapped, double top
	// and thin bottom border.
	XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
	xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
	xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
	xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
	xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
	xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
	xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
	xssfCellStyleForMandatory.setWrapText(true);
	xssfCellStyleForMandatory.setFont(headerFont);
	// Style for optional headers: same layout as the mandatory style but with a white fill and
	// black font.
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
        // Hiding is on unless the organization flag is explicitly FALSE; a null flag hides the
        // columns just as TRUE does.
        Boolean isHidden = Boolean.FALSE;
        Organization organization = organizationService.findOrganization();
        if ((organization.getIsCourseFeeDefinitionMapping() == null)
        	|| organization.getIsCourseFeeDefinitionMapping().equals(Boolean.TRUE))
            isHidden = Boolean.TRUE;
	// One pass per column: it writes the title, styles it, hides it if needed, and attaches any
	// drop-down for that column.
	for (String headers : headerSheet) {
	    // May be null when the label has no LoaderHeader; the mandatory check below treats that as
	    // optional.
	    LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
	    XSSFCell cell = headerRow.createCell(i++);
	    cell.setCellValue(headers);
	    // A column counts as mandatory only when its label maps to a LoaderHeader whose mandatory
	    // flag is true.
	    if (loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(headers) != null
		    && loaderHeaderLabelMap.get(headers).getIsMandatory()) {
		cell.setCellStyle(xssfCellStyleForMandatory);
		// Mandatory Academic Term and Billing From columns are hidden when hiding is on; the match
		// uses the header code, so it does not depend on the label text.
		if (isHidden && (loaderHeader.getHeaderCode().equals("ACADEMIC_TERM_HEADER")
			|| loaderHeader.getHeaderCode().equals("BILLING_FROM_HEADER")))
		    xssfEntrySheet.setColumnHidden(i - 1, true);
	    } else {
		// Optional or unknown columns get the white style; they are hidden only when their
		// LoaderHeader exists and is marked not visible.
		cell.setCellStyle(xssfCellStyle);
		if (loaderHeader != null) {
		    if (!loaderHeader.getIsVisible())
			xssfEntrySheet.setColumnHidden(i - 1, true);
		}
	    }
	    // Columns are matched by comparing the label looked up for a code with this column's
	    // title. If two codes share a label, every column with that label gets each matching
	    // validation.
	    if (loaderCodeLabelMap.get("FEE_TYPE").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(FEE_TYPE);
		// Covers rows 1 to 65536 of this single column; for the fee type at index 3 that is column
		// D below the header.
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Academic Term gets the ACADEMIC_TERM list, whether or not the column was hidden above.
	    if (loaderCodeLabelMap.get("ACADEMIC_TERM_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
		    	.createFormulaListConstraint(ACADEMIC_TERM);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Default Fee Definition reuses the yes/no REFUNDABLE list; the data rows prefill it with
	    // the No code.
	    if (loaderCodeLabelMap.get("DEFAULT_FEE_DEFINITION").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
		    	.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // The single Course Fee head column is limited to grouping fee heads through
	    // COURSE_FEE_HEAD.
	    if (loaderCodeLabelMap.get("COURSE_FEE_HEAD").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
		    	.createFormulaListConstraint(COURSE_FEE_HEAD);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // All ten Fee Sub Head columns share one constraint on FEE_SUB_HEAD, which lists every fee
	    // head.
	    if (loaderCodeLabelMap.get("FEE_SUB_HEAD_1_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_2_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_3_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_4_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_5_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_6_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_7_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_8_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_9_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("FEE_SUB_HEAD_10_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(FEE_SUB_HEAD);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // All ten sub head Cost Center columns share the COST_CENTER list; the discount cost
	    // centre columns use a separate list.
	    if (loaderCodeLabelMap.get("COST_CENTER_1_HEADER").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_2_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("COST_CENTER_3_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("COST_CENTER_4_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("COST_CENTER_5_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("COST_CENTER_6_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("COST_CENTER_7_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("COST_CENTER_8_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("COST_CENTER_9_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("COST_CENTER_10_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(COST_CENTER);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Each Refundable column draws from REFUNDABLE; the value picked here decides which list
	    // its neighbouring Refundable Rule column offers.
	    if (loaderCodeLabelMap.get("REFUNDABLE_1_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent drop-down for group 1. INDIRECT with a second argument of 0 reads "RC[-1]" in
	    // R1C1 style, meaning the same row one column left, which is Refundable 1.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_1_HEADER").equals(headers)) {
		// The two quoted pieces are the adjacent cell and the "_refundable" suffix that make up
		// names such as "Yes_refundable"; the inherited createValidation turns them into the
		// formula text used as the list source.
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 2, same REFUNDABLE list as group 1.
	    if (loaderCodeLabelMap.get("REFUNDABLE_2_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 2; it works only while Refundable Rule 2 sits directly
	    // right of Refundable 2 in the header array.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_2_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 3.
	    if (loaderCodeLabelMap.get("REFUNDABLE_3_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 3, read from the column to its left.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_3_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 4.
	    if (loaderCodeLabelMap.get("REFUNDABLE_4_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 4.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_4_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 5.
	    if (loaderCodeLabelMap.get("REFUNDABLE_5_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 5.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_5_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 6.
	    if (loaderCodeLabelMap.get("REFUNDABLE_6_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 6.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_6_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 7.
	    if (loaderCodeLabelMap.get("REFUNDABLE_7_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 7.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_7_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 8.
	    if (loaderCodeLabelMap.get("REFUNDABLE_8_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 8.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_8_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 9.
	    if (loaderCodeLabelMap.get("REFUNDABLE_9_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 9.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_9_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Refundable column of group 10.
	    if (loaderCodeLabelMap.get("REFUNDABLE_10_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(REFUNDABLE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // Dependent rule list for group 10; choosing the No code at its left resolves to the name
	    // whose range is just an empty cell.
	    if (loaderCodeLabelMap.get("REFUNDABLE_RULE_10_HEADER").equals(headers)) {
		String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // All ten Discount Fee Head columns share the DISCOUNT_FEE_HEAD list.
	    if (loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_1_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_2_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_3_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_4_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_5_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_6_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_7_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_8_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_9_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_10_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(DISCOUNT_FEE_HEAD);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // All ten Discount Applicability columns share the one-value DISCOUNT_APPLICABILITY list,
	    // so ADHOC is the only choice offered.
	    if (loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_1_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_2_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_3_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_4_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_5_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_6_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_7_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_8_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_9_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_10_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(DISCOUNT_APPLICABILITY);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // All ten Discount Cost Center columns share the DISCOUNT_COST_CENTER list.
	    if (loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_1_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_2_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_3_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_4_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_5_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_6_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_7_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_8_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_9_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_10_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(DISCOUNT_COST_CENTER);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	    
	    // All ten Discount Rule columns share the "FEE" module rules under DISCOUNT_RULE.
	    if (loaderCodeLabelMap.get("DISCOUNT_RULE_1_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_2_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_3_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_4_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_5_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_6_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_7_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_8_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_9_HEADER").equals(headers)
		    || loaderCodeLabelMap.get("DISCOUNT_RULE_10_HEADER").equals(headers)) {
		DataValidationConstraint dataValidationConstraint = validationHelper
			.createFormulaListConstraint(DISCOUNT_RULE);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
	    }
	}
	// Data rows start at 1, right below the header, matching the first row that the validations
	// cover.
	int j = 1;
	// Light turquoise, 8-point style applied only to the prefilled department and course cells.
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
	// Courses for the parsed department ids; an empty or null result leaves the entry sheet with
	// only its header row.
	List<Course> listOfCourses = courseService.findAllCoursesByDepartmentIds(courseDepartmentIds);
	if (CollectionUtils.isNotEmpty(listOfCourses)) {
	    for (Course course : listOfCourses) {
		// One row per course, in the order the service returns them.
		XSSFRow studentROW = xssfEntrySheet.createRow(j++);
		int k = 0;
		// Creates a cell for every one of the 98 columns, so unfilled columns exist as blank
		// cells; k tracks the column the way i did in the header loop.
		for (String columns : headerSheet) {
		    XSSFCell cell = studentROW.createCell(k++);
		    // Data columns are matched to labels without regard to case, unlike the exact match
		    // used for validations.
		    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_DEPARTMENT_HEADER"))) {
			// Department name of the course, so each row names the department its course was found
			// under.
			String deptName = course.getDepartment().getDeptName();
			cell.setCellValue(deptName);
			cell.setCellStyle(xssfCell);
		    }
		    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CODE_PRINT_NAME_HEADER"))) {
			// Joins code and name with " / ", for example "C101 / Physics", to match the Course
			// Code / Course Print Name header.
			cell.setCellValue(course.getCourseCode() + " / " + course.getCourseName());
			cell.setCellStyle(xssfCell);
		    }
		    // Prefills the default flag with the No code and leaves the cell unstyled, so the user
		    // can change it through the yes/no drop-down.
		    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("DEFAULT_FEE_DEFINITION"))) {
			cell.setCellValue(YesNoEnum.NO.getCodeValue());
		    }
		}
	    }
	}
	// Index 1 is the hidden data sheet, created second. Very hidden keeps it out of Excel's unhide
	// menu, while its names still feed the drop-downs.
	xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
	// The inherited generateExcelFile receives the workbook with this base name, and its String
	// result is returned to the caller.
	return generateExcelFile("CourseFeeDefinitionTemplate", xssfWorkBook);
    }
    
}
