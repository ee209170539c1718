/*
 * Builds the Excel bulk-upload template for fee heads. It has an entry sheet whose headers, styles
 * and hidden columns come from loader-header configuration, and a data sheet that holds each
 * allowed-value list in its own row under a workbook defined name. Entry-sheet validations point
 * at those names, either directly or through keys built from values picked in earlier columns.
 * This lets the plan, rule, parent head, periodicity and discount lists narrow to the chosen type,
 * plan and rule. generate resets the shared row counter, creates both sheets and runs the helpers
 * that fill the data sheet. It then writes headers, validations and a prefilled row, and finally
 * hides the data sheet.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.LateFeePeriodicityEnum;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanTypeService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;

import java.util.ArrayList;
import java.util.HashMap;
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
 * Spring normally creates a single shared instance of a component, so the workbook, data sheet and
 * row counter fields below are shared by every request that uses this generator.
 */
@Component
public class FeeHeadsTemplateGenerator extends CommonLoaderTemplate {

    /**
     * The plan, plan type, rule, fee head and stage-head services supply the values written to the
     * data sheet. loaderHeaderService supplies header labels and flags, and academiaHelper gives
     * the logged-in academy location that scopes plans and linked units.
     */
    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private FeePlanTypeService feePlanTypeService;

    @Autowired
    private FeePlanRuleService feePlanRuleService;

    @Autowired
    private FeeHeadService feeHeadService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private OrganizationUnitService organizationUnitService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;
    
    @Autowired
    private DroolRulesService droolRulesService;

    /**
     * Next free zero-based row on the data sheet. Every helper creates its row at this index and
     * then advances it. Name formulas use the value plus one because sheet formulas count rows
     * from 1, so row index 0 is written as $A$1.
     */
    private int hiddenSheetRowCount;
    /**
     * Replaced by a new workbook on each generate call, and every helper writes into it, so the
     * helpers only work after generate has assigned it.
     */
    private XSSFWorkbook xssfWorkBook;
    /**
     * This is the second sheet created in the workbook, and generate hides it by index 1, so it
     * has to stay second in creation order.
     */
    private XSSFSheet xhiddenDataSheet;

    /**
     * Prefix for every name formula. A helper appends the one-based row and, for a filled row,
     * also ":$<last column>$<row>". With hiddenSheetRowCount at 3 and a last cell in column index
     * 4, the result is hiddenDataSheet!$A$4:$E$4. The prefix depends on generate naming the sheet
     * hiddenDataSheet.
     */
    private static final String HIDDEN_DATA_SHEET = "hiddenDataSheet!$A$";
    /**
     * Last zero-based row index covered by each column validation. With firstRow 1, the lists
     * apply to sheet rows 2 through 65537 and leave the header row free.
     */
    private static final int LAST_ROW = 65536;
    /**
     * Header row height, applied in points through setHeightInPoints.
     */
    private static final int HEADER_ROW_HEIGHT = 71;
    /**
     * Default entry-sheet column width, in the character units that setDefaultColumnWidth takes.
     */
    private static final int COLUMN_WIDTH = 20;

    private static final String BULK_FEE_PLAN_TYPE = "Fee Plan Type";
    private static final String BULK_FEE_PLAN_NAME = "Fee Plan Name";
    private static final String BULK_FEE_PLAN_RULE = "Fee Plan Rule";
    private static final String BULK_FEE_HEAD = "Fee Heads";
    private static final String BULK_LINKED_IAU = "Linked ALU";
    private static final String BULK_COST_CENTER = "Cost Center";
    private static final String BULK_FEE_HEAD_GROUPING_REQUIRED = "Fee Head Grouping Required";
    private static final String BULK_FEE_HEAD_GROUP_NAME = "Fee Head Group(To be mandatorily filled only if Yes is selected in Fee Head Grouping Required)";
    private static final String BULK_AMOUNT_OR_PERCENTAGE = "Amount or Percentage";
    private static final String BULK_FEE_AMOUNT = "Fees Amount(To be mandatorily filled only if Fixed Amount is selected)";
    private static final String BULK_PARENT_FEE_HEAD = "Parent Fee Head(To be mandatorily filled only if Percentage is selected)";
    private static final String BULK_PARENT_FEE_HEAD_AMOUNT = "Parent Fee Head Amount(To be mandatorily filled only if Percentage is selected)";
    private static final String BULK_PERCENTAGE = "Percentage(To be mandatorily filled only if Percentage is selected)";
    private static final String BULK_FEE_PERIODICITY = "Fee Periodicity";
    private static final String BULK_FEE_NO_OF_PAYMENT = "No of Fee Payment";
    private static final String BULK_EFFECTIVE_ENROLLMENT_DATE = "Effective Enrollment Date(To be mandatorily filled only if Fee Periodicity is Installment)";
    private static final String BULK_ACCEPT_PDC = "Accept PDC";
    private static final String BULK_REFUNDABLE = "Refundable";
    private static final String BULK_REFUND_DROOL = "Refund Drool";
    private static final String BULK_REFUNDABLE_NATURE = "Refundable Nature(To be mandatorily filled if Yes is selected in Refundable)";
    private static final String BULK_DISCOUNT = "Discount";
    private static final String BULK_DISCOUNT_FEE_HEAD = "Discount Fee Head(To be mandatorily filled if Yes is selected in discount)";
    private static final String BULK_DISCOUNT_APPLICABILITY = "Discount Applicability(To be mandatorily filled if Yes is selected in discount)";
    private static final String BULK_DISCOUNT_COST_CENTER = "Discount Cost Center";
    private static final String BULK_LATE_FEE = "Late Fee";
    private static final String BULK_LATE_FEE_HEAD = "Late Fee Head(To be mandatorily filled if Yes is selected in Late Fee)";
    private static final String BULK_LATE_FEE_TYPE = "Late Fee Type(To be mandatorily filled if Yes is selected in Late Fee)";
    private static final String BULK_LATE_FEE_PERCENTAGE_AMOUNT_RULE = "Late Fee Percentage/Amount/Rule(To be mandatorily filled if Yes is selected in Late Fee)";
    private static final String BULK_LATE_FEE_PERIODICITY = "Late Fee Periodicity(To be mandatorily filled if Yes is selected in Late Fee)";
    private static final String BULK_ALLOW_BILL_EDITING = "Allow Bill Editing";
    private static final String BULK_REMARK = "Remarks";
    
    /**
     * These texts become workbook defined names on the data sheet, and the ones passed straight to
     * createFormulaListConstraint must match them exactly. CostCenter and costCentre are two
     * separate names, each written over its own copy of the cost-centre values.
     */
    private static final String FEE_PLAN_TYPE = "feePlanType";
    private static final String FEEPLANNAME = "feePlanName";
    private static final String FEEHEADNAME = "feeHeadName";
    private static final String LINKEDIAU = "linkedIAU";
    private static final String COSTCENTER = "CostCenter";
    /**
     * Name of the two-item Yes/No list that six entry columns share.
     */
    private static final String YES_NO_DROPDOWN = "yesNoDropDown";
    private static final String AMOUNTTYPE = "AmountType";
    /**
     * Name of the effective-enrollment-date list. The Effective Enrollment Date column builds its
     * lookup from the periodicity cell two columns to its left with no suffix, so this list is
     * reached only when that cell holds exactly this text.
     */
    private static final String ENROLLDATE = "Installments";
    private static final String COSTCENTRE = "costCentre";
    private static final String REFUNDDROOL = "refundDrool";
    /**
     * Prefix of the dependent-list names (Yes_feeHeadGrouping, Yes_refundableNature,
     * Yes_discountFeeHead and others). The dependent columns combine the Yes/No cell with a
     * suffix, and no name with a No prefix is defined here, so those lists only open after Yes is
     * picked.
     */
    private static final String YES = "Yes";
    
    /**
     * Loader code passed to loaderHeaderService to fetch this template's labels and header
     * settings.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "feeHead";
    /**
     * Kept as text and parsed with Integer.parseInt in generate, which gives an 11-point header
     * font.
     */
    private static final String FONT_HEIGHT_IN_POINTS = "11";
    private static final String BULK_MAXIMUM_LATE_FEE_AMOUNT="Maximum Late Fee Amount(To be filled if late fee periodicity is per day)";

    /**
     * Writes the chosen fee plan type's text alone into column A of the current row and names that
     * single cell feePlanType for the Fee Plan Type column's list. It returns the text so generate
     * can prefill it in the first data row.
     */
    private String addFeePlanTypeToHiddenSheet(Long feePlanTypeId) {
        // findById's result is dereferenced without a null check, so the type id must exist.
        FeePlanType fpType = feePlanTypeService.findById(feePlanTypeId);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name feePlanNamesRow = xssfWorkBook.createName();
        feePlanNamesRow.setNameName(FEE_PLAN_TYPE);
        XSSFCell lastCell = xhiddenSheetRow.createCell(0);
        String feePlanType = fpType.getFeePlanType();
        lastCell.setCellValue(feePlanType);
        // As the first helper on a fresh count, this yields hiddenDataSheet!$A$1:$A$1, and the
        // counter then moves to 1 for the plan list.
        feePlanNamesRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
        return feePlanType;
    }

    /**
     * Defines "<type>_feePlans" over the plans of the type visible to the given academy location.
     * With no plans, the name refers to the empty first cell of its row.
     */
    private void addFeePlanNameToHiddenSheet(Long feePlanTypeId, List<Long> feePlanId, Long loggedInALId) {
        FeePlanType fpType = feePlanTypeService.findById(feePlanTypeId);
        // Each returned map is read for its id and feePlanName entries. The same call with the
        // same arguments also drives every other per-plan helper.
        List<Map> feePlans = feePlanService.findAllFeePlansNames(feePlanTypeId, feePlanId, loggedInALId);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name feePlanNamesRow = xssfWorkBook.createName();
        // The key is the type text plus _feePlans, with each SPECIAL_CHARACTERS entry turned into
        // an underscore. Defined names only accept a limited character set. The plan column's
        // validation has to arrive at the same text from the type cell for the lookup to resolve.
        String replaceStr =fpType.getFeePlanType() + "_feePlans";
        for (String specialCharacter : SPECIAL_CHARACTERS) {
            replaceStr = replaceStr.replace(specialCharacter, "_");
        }
        feePlanNamesRow.setNameName(replaceStr);
        feePlanNamesRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        XSSFCell lastCell = null;
        // Plans fill columns A, B, C and onward in the order the service returns them.
        if (feePlans != null && !feePlans.isEmpty()) {
            for (int i = 0; i < feePlans.size(); i++) {
                Map feePlan = feePlans.get(i);
                // Cells hold id/name text, for example 12/Annual Fee. Once picked, that exact text
                // feeds the rule, stage, amount, periodicity and discount keys, which is why those
                // helpers also build their keys from id + "/" + feePlanName.
                String feePlanNamesForhideenSheet =feePlan.get("id") +"/"+feePlan.get("feePlanName");
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(feePlanNamesForhideenSheet);
            }
            if (lastCell != null) {
                feePlanNamesRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }
        hiddenSheetRowCount++;
    }

    /**
     * For each plan visible to the location, writes one row of rules as id/description. The row is
     * named <type><planId>/<planName>_feeRules after underscore substitution, which is the type
     * cell followed by the plan cell, as the Fee Plan Rule column looks it up. An empty
     * feePlanRuleIds lists every rule of the plan; otherwise only the rules whose id it contains
     * are listed.
     */
    private void addFeePlanRuleToHiddenSheet(Long feePlanTypeId, List<Long> feePlanIds, Long loggedInALId, List<Long> feePlanRuleIds) {
        FeePlanType fpType = feePlanTypeService.findById(feePlanTypeId);
        List<Map> feePlans = feePlanService.findAllFeePlansNames(feePlanTypeId, feePlanIds, loggedInALId);
        for (Map feeplan : feePlans) {
            // The id is read through toString and parsed, so the map value can be any type whose
            // text is a number.
            List<FeePlanRule> feePlanrules = feePlanRuleService.findRulesByFeePlanIdandFeePlanType(Long.parseLong(feeplan.get("id").toString()), feePlanRuleIds);
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name feePlanruleNames = xssfWorkBook.createName();
            String replaceStr = fpType.getFeePlanType() + feeplan.get("id") + "/" + feeplan.get(FEEPLANNAME) + "_feeRules";
            for (String specialCharacter : SPECIAL_CHARACTERS) {
                replaceStr = replaceStr.replace(specialCharacter, "_");
            }
            feePlanruleNames.setNameName(replaceStr);
            feePlanruleNames.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
            if (feePlanrules != null && !feePlanrules.isEmpty()) {
                XSSFCell lastCell = null;
                for (int i = 0; i < feePlanrules.size(); i++) {
                    // An empty filter means no restriction. feePlanRuleIds is dereferenced here,
                    // so callers pass an empty list rather than null.
                    if (feePlanRuleIds.isEmpty()) {
                        FeePlanRule feePlanRule = feePlanrules.get(i);
                        String feePlanruleToHiddenSheet = feePlanRule.getId() + "/" + feePlanRule.getFeeRuleDesc();
                        lastCell = xhiddenSheetRow.createCell(i);
                        lastCell.setCellValue(feePlanruleToHiddenSheet);
                    } else {
                        // A kept rule stays in the column of its position in the full list. For
                        // example, with four rules where only index 2 is kept, the row has one
                        // value in column C, and the name spans $A to $C including two blank
                        // cells.
                        if (feePlanRuleIds.contains(feePlanrules.get(i).getId())) {
                            FeePlanRule feePlanRule = feePlanrules.get(i);
                            String feePlanruleToHiddenSheet = feePlanRule.getId() + "/" + feePlanRule.getFeeRuleDesc();
                            lastCell = xhiddenSheetRow.createCell(i);
                            lastCell.setCellValue(feePlanruleToHiddenSheet);
                        }
                    }
                }
                // The range ends at the last written cell, which for a filtered row is the column
                // of the last kept rule.
                feePlanruleNames.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
            // A plan with no rules keeps its row, so its name refers to that row's empty first cell.
            hiddenSheetRowCount++;
        }
    }

    /**
     * Builds the Parent Fee Head lists. For each plan and each of its rules, it writes the fee
     * head names configured on that rule's stage into one row, named type + planId/planName +
     * ruleId/ruleDesc + _feePlanStages. The rule part mirrors the id/description text of the rule
     * list, so the picked type, plan and rule cells together form this key. Rules here are not
     * narrowed by feePlanRuleIds.
     */
    private void addParentFeeHead(Long feePlanTypeId, List<Long> feePlanIds, Long loggedInALId) {
        FeePlanType fpType = feePlanTypeService.findById(feePlanTypeId);
        List<Map> feePlans = feePlanService.findAllFeePlansNames(feePlanTypeId, feePlanIds, loggedInALId);
        for (Map feeplan : feePlans) {
        	// Each rule map is read for feePlanRuleId, feeRuleDesc and feePlanRuleStageId here,
        	// and for stageName in the periodicity and discount helpers.
        	List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, Long.parseLong(feeplan.get("id").toString()));
        	for (Map feeRuleMap : feePlanRules) {
        		// Heads are fetched by the rule's stage id, not the rule id, with false as the
        		// second argument.
        		List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService.findAllExistingFeeHeads(Long.parseLong(feeRuleMap.get("feePlanRuleStageId").toString()), false);
		        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		        Name parentheadRow = xssfWorkBook.createName();
		        String replaceStr = fpType.getFeePlanType() + feeplan.get("id") + "/" + feeplan.get(FEEPLANNAME) + feeRuleMap.get("feePlanRuleId") + "/"+feeRuleMap.get("feeRuleDesc") + "_feePlanStages" ;
		        for (String specialCharacter : SPECIAL_CHARACTERS) {
		            replaceStr = replaceStr.replace(specialCharacter, "_");
		        }
		        parentheadRow.setNameName(replaceStr);
		        parentheadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
		        if (feeStageHeadConfigurations != null && !feeStageHeadConfigurations.isEmpty()) {
		            XSSFCell lastCell = null;
		            for (int i = 0; i < feeStageHeadConfigurations.size(); i++) {
		            	FeeStageHeadConfiguration feeStageHeadConfig = feeStageHeadConfigurations.get(i);
		                // Only the head name is stored, and the same name is later appended to
		                // form the parent-amount key.
		                String parentfeeHeadsForhideenSheet =feeStageHeadConfig.getFeeHead().getFeeHeadName();
		                lastCell = xhiddenSheetRow.createCell(i);
		                lastCell.setCellValue(parentfeeHeadsForhideenSheet);
		            }
		            // The loop ran at least once in this branch, so lastCell is set and the range
		            // runs from A to the last head.
		            parentheadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		        }
		        // As with rules, a stage with no configured heads keeps its row and empty first cell.
		        hiddenSheetRowCount++;
		  }
          
        }
    }

    /**
     * Builds one single-value list per fee head of each rule, holding that head's configured
     * amount. Each is named type + planId/planName + ruleId/ruleDesc + headName +
     * _parentFeeAmount. The Parent Fee Head Amount column adds the parent head chosen just to its
     * left to the type, plan and rule cells, so picking a parent head offers that head's amount.
     */
    private void addParentFeeHeadAmount(Long feePlanTypeId, List<Long> feePlanIds, Long loggedInALId) {
        FeePlanType fpType = feePlanTypeService.findById(feePlanTypeId);
        List<Map> feePlans = feePlanService.findAllFeePlansNames(feePlanTypeId, feePlanIds, loggedInALId);
        // Records every key already named during this call, across all plans and rules.
        Map<String, String> headInfoName = new HashMap<>();
        for (Map feeplan : feePlans) {
        	List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, Long.parseLong(feeplan.get("id").toString()));
        	for (Map feeRuleMap : feePlanRules) {
        		List<Map> headInfo = feeHeadService.findAllFeeHeadsByFeePlanRuleId(Long.parseLong(feeRuleMap.get("feePlanRuleId").toString()));
        		// i stays 0, so each amount lands in column A of its own row and each name covers
        		// one cell, such as $A$9:$A$9.
        		int i = 0;
        		for (Map headInfoMap : headInfo) {
        			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        	        // The head name is appended to the rule part with no separator. For example,
        	        // type + 12/Plan + 5/Rule + Tuition + _parentFeeAmount, before underscore
        	        // substitution.
        	        String replaceStr = fpType.getFeePlanType() + feeplan.get("id") + "/" +feeplan.get(FEEPLANNAME) + feeRuleMap.get("feePlanRuleId") + "/"+ feeRuleMap.get("feeRuleDesc") + headInfoMap.get(FEEHEADNAME) +"_parentFeeAmount";
        	        for (String specialCharacter : SPECIAL_CHARACTERS) {
        	            replaceStr = replaceStr.replace(specialCharacter, "_");
        	        }
        	        
        	        // POI refuses a second defined name with the same text, so a Name is created only
        	        // for the first occurrence of each key. Two fee heads with the same name under one
        	        // rule produce the same key.
        	        Name parentheadRow = null;
        	        if (!headInfoName.containsKey(replaceStr)) {
        	        	headInfoName.put(replaceStr, replaceStr);
        	        	parentheadRow = xssfWorkBook.createName();
        	        	parentheadRow.setNameName(replaceStr);
        	        }
        	        XSSFCell lastCell = null;
        	        // The configuration id comes from the head map's feeStageHeadConfigId. Its fee
        	        // amount is stored as text through toString, and findById's result is used
        	        // without a null check, so the id must resolve.
        	        FeeStageHeadConfiguration fshc = feeStageHeadConfigurationService.findById(Long.parseLong(headInfoMap.get("feeStageHeadConfigId").toString()));
        	        String parentfeeHeadsForhideenSheet = fshc.getFeeAmount().toString();
        	        lastCell = xhiddenSheetRow.createCell(i);
        	        lastCell.setCellValue(parentfeeHeadsForhideenSheet);
        	        // A repeated key still writes its amount and uses up a row, but only the first
        	        // row carrying that key is reachable by name.
        	        if (parentheadRow != null) {
        	        	parentheadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        	        }
        	        hiddenSheetRowCount++;
        		}
        	} 
        }
    }

    /**
     * Builds the Fee Periodicity list for each rule, named type + planId/planName +
     * ruleId/ruleDesc + _paymentPeriod. Stages named Course execution or Default stage, ignoring
     * case, get every PaymentPeriod type except PARTICIPANT, SESSIONS and PROGRAM_PERIOD. Every
     * other stage gets ONE_TIME alone.
     */
    private void addFeePeriodicityToHiddenSheet(Long feePlanTypeId, List<Long> feePlanIds, Long loggedInALId) {
        FeePlanType fpType = feePlanTypeService.findById(feePlanTypeId);
        List<Map> feePlans = feePlanService.findAllFeePlansNames(feePlanTypeId, feePlanIds, loggedInALId);
        for (Map feeplan : feePlans) {
        	List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, Long.parseLong(feeplan.get("id").toString()));
        	for (Map feeRuleMap : feePlanRules) {
        		// stageName is read through toString, so each rule map must carry it.
        		String stageName = feeRuleMap.get("stageName").toString();
        		List<PaymentPeriod> list=new ArrayList<>();
        		// The branch is chosen on the stage name text, so any other stage name, including
        		// a differently spelled one, takes the ONE_TIME branch.
        		if(stageName.equalsIgnoreCase("Course execution") || stageName.equalsIgnoreCase("Default stage")) {
        			list = PaymentPeriod.getPaymentPeriodTypes();
        			list.remove(PaymentPeriod.PARTICIPANT);
        			list.remove(PaymentPeriod.SESSIONS);
        			list.remove(PaymentPeriod.PROGRAM_PERIOD);
        		} else list.add(PaymentPeriod.ONE_TIME);
        		
        		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        		Name paymentPeriodRow = xssfWorkBook.createName();
        		String replaceStr = fpType.getFeePlanType() + feeplan.get("id") + "/" +feeplan.get(FEEPLANNAME) + feeRuleMap.get("feePlanRuleId") + "/"+ feeRuleMap.get("feeRuleDesc")+ "_paymentPeriod";
        		for (String specialCharacter : SPECIAL_CHARACTERS) {
        			replaceStr = replaceStr.replace(specialCharacter, "_");
        		}
        		paymentPeriodRow.setNameName(replaceStr);
        		if (list != null && !list.isEmpty()) {
        			XSSFCell lastCell = null;
        			for (int i = 0; i < list.size(); i++) {
        				PaymentPeriod paymentPeriod = list.get(i);
        				// The code value chosen from this list is what the Effective Enrollment
        				// Date column reads two columns later as a list name.
        				String paymentPeriodhideenSheet = paymentPeriod.getCodeValue();
        				lastCell = xhiddenSheetRow.createCell(i);
        				lastCell.setCellValue(paymentPeriodhideenSheet);
        			}
        			paymentPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        			hiddenSheetRowCount++;
        		}
        	}
        }
    }

    /**
     * Writes every fee head name into one row named feeHeadName, which the Fee Head column offers
     * directly.
     */
    private void addFeeHeadsToHiddenSheet() {
        // findAll is called without arguments, so the list is not narrowed by the chosen plan,
        // rule or location.
        List<FeeHead> feeHeads = feeHeadService.findAll();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name feeHeadRow = xssfWorkBook.createName();
        feeHeadRow.setNameName(FEEHEADNAME);
        feeHeadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        XSSFCell lastCell = null;
        // With no fee heads the name keeps the empty first cell of its row. The row is consumed
        // either way.
        if (feeHeads != null && !feeHeads.isEmpty()) {
            for (int i = 0; i < feeHeads.size(); i++) {
                FeeHead feeHead = feeHeads.get(i);
                String feeHeadsForhideenSheet =feeHead.getFeeHeadName() ;
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(feeHeadsForhideenSheet);
            }
            if (lastCell != null) {
                feeHeadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }
        hiddenSheetRowCount++;
    }

    /**
     * Lists the codes of the organisation units returned for the logged-in academy location under
     * the name linkedIAU, used by the linked-unit column. It reads the location itself rather than
     * taking it as a parameter.
     */
    private void addLinkedIAUToHiddenSheet() {
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<OrganizationUnit> organizationUnits = organizationUnitService.findAllIauAcaemyLocationWise(academyLocationId);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name linkedIAU = xssfWorkBook.createName();
        linkedIAU.setNameName(LINKEDIAU);
        linkedIAU.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        XSSFCell lastCell = null;
        if (organizationUnits != null && !organizationUnits.isEmpty()) {
            for (int i = 0; i < organizationUnits.size(); i++) {
                OrganizationUnit organizationunit = organizationUnits.get(i);
                String linkedIAUs = organizationunit.getCode();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(linkedIAUs);
            }
            if (lastCell != null) {
                linkedIAU.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }
        hiddenSheetRowCount++;
    }

    /**
     * Writes each cost centre's value into one row named CostCenter.
     */
    private void addCostCentreToHiddenSheet() {
        List<CostCentre> costCentres = feeHeadService.findAllCostCentre();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name costCenter = xssfWorkBook.createName();
        costCenter.setNameName(COSTCENTER);
        costCenter.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        XSSFCell lastCell = null;
        if (costCentres != null && !costCentres.isEmpty()) {
            for (int i = 0; i < costCentres.size(); i++) {
                CostCentre costCenters = costCentres.get(i);
                String feeHeadCostCenter = costCenters.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(feeHeadCostCenter);
            }
            if (lastCell != null) {
                costCenter.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }

        hiddenSheetRowCount++;
    }

    /**
     * Always writes Yes in column A and No in column B and names them yesNoDropDown, so the name
     * is always $A to $B of this row. The picked Yes or No text then prefixes the dependent-list
     * lookups.
     */
    private void addYesNoDropToHIddenSheet() {
        List<String> yesNoOptions = new ArrayList<>();
        yesNoOptions.add(YES);
        yesNoOptions.add("No");
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name yesNoName = xssfWorkBook.createName();
        yesNoName.setNameName(YES_NO_DROPDOWN);
        XSSFCell lastCell = null;
        for (int i = 0; i < yesNoOptions.size(); i++) {
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(yesNoOptions.get(i));
        }
        if (lastCell != null) {
            yesNoName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Lists the fee heads returned by findAllGroupingFeeHead, offered in the group-name column
     * once Fee Head Grouping Required holds Yes.
     */
    private void addFeeHeadGrouping() {
        List<FeeHead> groupingFeeHeads = feeHeadService.findAllGroupingFeeHead();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name groupingFeeHeadRow = xssfWorkBook.createName();
        // YES plus the suffix gives Yes_feeHeadGrouping, the text the group column reaches from a
        // Yes in column 6.
        groupingFeeHeadRow.setNameName(YES + "_feeHeadGrouping");
        groupingFeeHeadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        XSSFCell lastCell = null;
        if (groupingFeeHeads != null && !groupingFeeHeads.isEmpty()) {
            for (int i = 0; i < groupingFeeHeads.size(); i++) {
                FeeHead groupingFeeHead = groupingFeeHeads.get(i);
                String groupingFeeHeadToHiddenSheet = groupingFeeHead.getFeeHeadName();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(groupingFeeHeadToHiddenSheet);
            }
            if (lastCell != null) {
                groupingFeeHeadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }
        hiddenSheetRowCount++;
    }

    /**
     * Writes the FIXED_AMOUNT and PERCENTAGE code values, in that order, under AmountType for the
     * Amount or Percentage column. There are always two cells, so the range is always $A to $B of
     * this row.
     */
    private void addAmountType() {
        List<AmountType> amountType = new ArrayList<>(0);
        amountType.add(AmountType.FIXED_AMOUNT);
        amountType.add(AmountType.PERCENTAGE);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name amountTypeRow = xssfWorkBook.createName();
        amountTypeRow.setNameName(AMOUNTTYPE);
        XSSFCell lastCell = null;
        for (int i = 0; i < amountType.size(); i++) {
            AmountType amountTypes = amountType.get(i);
            String amountTypeToHiddenSheet = amountTypes.getCodeValue();
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(amountTypeToHiddenSheet);
        }
        if (lastCell != null) {
            amountTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Writes each EffectiveEnrollmentDate code value into one row under the Installments name.
     */
    private void addEffectiveEnrollmentDate() {
        List<EffectiveEnrollmentDate> effectiveEnrollDate = EffectiveEnrollmentDate.getEffectiveEnrollmentDate();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name effectiveEnrollmentDates = xssfWorkBook.createName();
        effectiveEnrollmentDates.setNameName(ENROLLDATE);
        XSSFCell lastCell = null;
        for (int i = 0; i < effectiveEnrollDate.size(); i++) {
            EffectiveEnrollmentDate effectiveEnrollmentDate = effectiveEnrollDate.get(i);
            String statusForhideenSheet = effectiveEnrollmentDate.getCodeValue();
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(statusForhideenSheet);
        }
        if (lastCell != null) {
            effectiveEnrollmentDates.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Two fixed refund-nature texts named Yes_refundableNature. The Refundable Nature column
     * reaches them from the Refundable Yes/No cell two columns to its left.
     */
    private void addRefundableNature() {
        List<String> list = new ArrayList<String>();
        list.add("Settlement against future Bills");
        list.add("Immediate Payment");
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name refundableNatureToHiddensheet = xssfWorkBook.createName();
        refundableNatureToHiddensheet.setNameName(YES +"_refundableNature");
        XSSFCell lastCell = null;
        for (int i = 0 ; i < list.size(); i++) {
            String refundNature = list.get(i);
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(refundNature);
        }
        if (lastCell != null) {
            refundableNatureToHiddensheet.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Discount fee heads from findAllDiscountFeeHeads under Yes_discountFeeHead, offered once the
     * Discount column holds Yes.
     */
    private void addAllDiscountFeeHead() {
        List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeads();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name feeHeadRow = xssfWorkBook.createName();
        feeHeadRow.setNameName(YES+"_discountFeeHead");
        feeHeadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        XSSFCell lastCell = null;
        if (feeHeads != null && !feeHeads.isEmpty()) {
            for (int i = 0; i < feeHeads.size(); i++) {
                FeeHead feeHead = feeHeads.get(i);
                String feeHeadsForhideenSheet =feeHead.getFeeHeadName() ;
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(feeHeadsForhideenSheet);
            }
            if (lastCell != null) {
                feeHeadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }
        hiddenSheetRowCount++;
    }

    /**
     * Builds the Discount Applicability list per rule, named type + planId/planName +
     * ruleId/ruleDesc + _discountType. Course execution stages, ignoring case, get
     * getDiscountTypesCourseExecution. Every other stage gets getDiscountTypes, including Default
     * stage, which the periodicity helper groups with Course execution. A row is used up only when
     * the list has entries.
     */
    private void addDiscountApplicability(Long feePlanTypeId, List<Long> feePlanIds, Long loggedInALId) {
        FeePlanType fpType = feePlanTypeService.findById(feePlanTypeId);
        List<Map> feePlans = feePlanService.findAllFeePlansNames(feePlanTypeId, feePlanIds, loggedInALId);
        for (Map feeplan : feePlans) {
        	List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, Long.parseLong(feeplan.get("id").toString()));
        	for (Map feeRuleMap : feePlanRules) {
        		String stageName = feeRuleMap.get("stageName").toString();
        		List<DiscountType> list=new ArrayList<>();
        		if(stageName.equalsIgnoreCase("Course execution")) {
        			list = DiscountType.getDiscountTypesCourseExecution();
        		}else list = DiscountType.getDiscountTypes();
        		
        		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        		Name discountTypeRow = xssfWorkBook.createName();
        		String replaceStr = fpType.getFeePlanType() + feeplan.get("id") + "/" + feeplan.get(FEEPLANNAME) + feeRuleMap.get("feePlanRuleId") + "/" +feeRuleMap.get("feeRuleDesc") + "_discountType";
        		for (String specialCharacter : SPECIAL_CHARACTERS) {
        			replaceStr = replaceStr.replace(specialCharacter, "_");
        		}
        		discountTypeRow.setNameName(replaceStr);
        		if (list != null && !list.isEmpty()) {
        			XSSFCell lastCell = null;
        			for (int i = 0; i < list.size(); i++) {
        				DiscountType paymentPeriod = list.get(i);
        				String discount = paymentPeriod.getCodeValue();
        				lastCell = xhiddenSheetRow.createCell(i);
        				lastCell.setCellValue(discount);
        			}
        			// The list had at least one entry in this branch, so lastCell is set and the
        			// range runs from A to the last discount type.
        			discountTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        			hiddenSheetRowCount++;
        		}
  
        	}
        }
    }

    /**
     * Writes the same cost-centre values as addCostCentreToHiddenSheet into a separate row under
     * costCentre, the name that both cost-centre columns of the entry sheet validate against.
     */
    private void addAllCostCentre() {
        List<CostCentre> costCentres = feeHeadService.findAllCostCentre();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name costCenterRow = xssfWorkBook.createName();
        costCenterRow.setNameName(COSTCENTRE);
        costCenterRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        XSSFCell lastCell = null;
        if (costCentres != null && !costCentres.isEmpty()) {
            for (int i = 0; i < costCentres.size(); i++) {
                CostCentre cs = costCentres.get(i);
                String costcenters =cs.getValue() ;
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(costcenters);
            }
            if (lastCell != null) {
                costCenterRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }
        hiddenSheetRowCount++;
    }

    /**
     * Lists refund rule values only when the fee plan type id equals 2. For any other type no row
     * and no Yes_refundDrool name are created, so the Refund Drool column has nothing to resolve.
     * The == comparison unboxes the Long, so the id must be non-null.
     */
    private void addAllRefundDrool(Long feePlanTypeId) {
    	if(feePlanTypeId == 2) {
    		// Values come from the rules looked up by the code SU_PROGRAM_FEES_REFUND_RULE, and
    		// each NameValueModel contributes its value text.
    		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByDroolCode("SU_PROGRAM_FEES_REFUND_RULE");
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name bulkRefundDroolRow = xssfWorkBook.createName();
            bulkRefundDroolRow.setNameName(YES +"_refundDrool");
            bulkRefundDroolRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
            XSSFCell lastCell = null;
            int i=0;
            // isNotEmpty treats null and empty alike. In both cases the row is still used up and
            // the name keeps the single-cell formula set above.
            if (CollectionUtils.isNotEmpty(droolRules)) {
                for (NameValueModel action : droolRules) {
                    // i++ moves one column per rule value: A, B, C and onward.
                    lastCell = xhiddenSheetRow.createCell(i++);
                    lastCell.setCellValue(action.getValue());
                }
                if (lastCell != null) {
                	bulkRefundDroolRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                }
            }
            hiddenSheetRowCount++;
    	}
    }
    
    /**
     * Late fee heads from findAllLateFeeHeads under Yes_lateFeeHead, offered once the Late Fee
     * column holds Yes.
     */
    private void addAllLateFeeHead() {
        List<FeeHead> feeHeads = feeHeadService.findAllLateFeeHeads();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name feeHeadRow = xssfWorkBook.createName();
        feeHeadRow.setNameName(YES+"_lateFeeHead");
        feeHeadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
        XSSFCell lastCell = null;
        if (feeHeads != null && !feeHeads.isEmpty()) {
            for (int i = 0; i < feeHeads.size(); i++) {
                FeeHead feeHead = feeHeads.get(i);
                String feeHeadsForhideenSheet =feeHead.getFeeHeadName() ;
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(feeHeadsForhideenSheet);
            }
            if (lastCell != null) {
                feeHeadRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }
        hiddenSheetRowCount++;
    }

    /**
     * Late fee type code values under Yes_lateFeeType. The Late Fee Type column reaches this name
     * from the Late Fee cell two columns to its left.
     */
    private void addLateFeeType() {
        List<LateFeeType> list = LateFeeType.getLateFeeTypes();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name lateFeeTypeRow = xssfWorkBook.createName();
        lateFeeTypeRow.setNameName(YES +"_lateFeeType");
        XSSFCell lastCell = null;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                LateFeeType lateFeeType = list.get(i);
                String lateFeeTypeForhideenSheet =lateFeeType.getCodeValue() ;
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(lateFeeTypeForhideenSheet);
            }
            if (lastCell != null) {
                lateFeeTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
        }
        hiddenSheetRowCount++;
    }

    /**
     * Writes each LateFeePeriodicityEnum code value under Yes_lateFeePriority, the list for Late
     * Fee Periodicity, keyed on the Late Fee cell four columns to its left.
     */
    private void addLateFeePriority() {
        List<LateFeePeriodicityEnum> list = LateFeePeriodicityEnum.getLateFeePeriodicityEnums();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name lateFeePeriodicityToHiddensheet = xssfWorkBook.createName();
        lateFeePeriodicityToHiddensheet.setNameName(YES +"_lateFeePriority");
        XSSFCell lastCell = null;
        for (int i = 0 ; i < list.size(); i++) {
            LateFeePeriodicityEnum lateFeePeriodicitys = list.get(i);
            String lateFeePeriodicity = lateFeePeriodicitys.getCodeValue();
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(lateFeePeriodicity);
        }
        if (lastCell != null) {
            lateFeePeriodicityToHiddensheet.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Builds the template for one fee plan type. feePlanIds and feePlanRuleIds are passed through
     * to the plan and rule lookups, and isSchool selects the label terminology. The result is
     * whatever the inherited generateExcelFile returns for the finished workbook.
     */
    public synchronized String generate(Long feePlanTypeId, List<Long> feePlanIds, List<Long> feePlanRuleIds, Boolean isSchool) {
    	
    	// The first map turns a loader code into its display label, and the second maps that label
    	// to its LoaderHeader, which supplies the mandatory and visible flags. Columns are matched
    	// by label text throughout, so two codes sharing a label would make both columns take the
    	// same branches.
    	Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
    	Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
    	
    	// The row counter, workbook and hidden sheet are instance fields shared by all helpers and
    	// reset by each call, so generate is synchronized.
    	hiddenSheetRowCount = 0;
    	
    	// Each label is looked up by its loader code, and a code with no configured label yields a
    	// null header.
    	String bulkFeePlanType = loaderCodeLabelMap.get("BULK_FEE_PLAN_TYPE");
        String bulkFeePlanName = loaderCodeLabelMap.get("BULK_FEE_PLAN_NAME");
        String bulkFeePlanRule = loaderCodeLabelMap.get("BULK_FEE_PLAN_RULE");
        String bulkFeeHead = loaderCodeLabelMap.get("BULK_FEE_HEAD");
        String bulkLinkedIau = loaderCodeLabelMap.get("BULK_LINKED_IAU");
        String bulkCostCenter = loaderCodeLabelMap.get("BULK_COST_CENTER");
        String bulkFeeHeadGroupingRequired = loaderCodeLabelMap.get("BULK_FEE_HEAD_GROUPING_REQUIRED");
        String bulkFeeHeadGroupName = loaderCodeLabelMap.get("BULK_FEE_HEAD_GROUP_NAME");
        String bulkAmountOrPercentage = loaderCodeLabelMap.get("BULK_AMOUNT_OR_PERCENTAGE");
        String bulkFeeAmount = loaderCodeLabelMap.get("BULK_FEE_AMOUNT");
        String bulkParentFeeHead = loaderCodeLabelMap.get("BULK_PARENT_FEE_HEAD");
        String bulkParentFeeHeadAmount = loaderCodeLabelMap.get("BULK_PARENT_FEE_HEAD_AMOUNT");
        String bulkPercentage = loaderCodeLabelMap.get("BULK_PERCENTAGE");
        String bulkFeePeriodicity = loaderCodeLabelMap.get("BULK_FEE_PERIODICITY");
        String bulkFeeNoOfPayment = loaderCodeLabelMap.get("BULK_FEE_NO_OF_PAYMENT");
        String bulkEffectiveEnrollmentDate = loaderCodeLabelMap.get("BULK_EFFECTIVE_ENROLLMENT_DATE");
        String bulkAcceptPDC = loaderCodeLabelMap.get("BULK_ACCEPT_PDC");
        String bulkRefundable = loaderCodeLabelMap.get("BULK_REFUNDABLE");
        String bulkRefundDrool = loaderCodeLabelMap.get("BULK_REFUND_DROOL");
        String bulkRefundableNature = loaderCodeLabelMap.get("BULK_REFUNDABLE_NATURE");
        String bulkDiscount = loaderCodeLabelMap.get("BULK_DISCOUNT");
        String bulkDiscountFeeHead = loaderCodeLabelMap.get("BULK_DISCOUNT_FEE_HEAD");
        String bulkDiscountApplicability = loaderCodeLabelMap.get("BULK_DISCOUNT_APPLICABILITY");
        String bulkDiscountCostCenter = loaderCodeLabelMap.get("BULK_DISCOUNT_COST_CENTER");
        String bulkLateFee = loaderCodeLabelMap.get("BULK_LATE_FEE");
        String bulkLateFeeHead = loaderCodeLabelMap.get("BULK_LATE_FEE_HEAD");
        String bulkLateFeeType = loaderCodeLabelMap.get("BULK_LATE_FEE_TYPE");
        String bulkLateFeePercentageAmountRule = loaderCodeLabelMap.get("BULK_LATE_FEE_PERCENTAGE_AMOUNT_RULE");
        String bulkLateFeePeriodicity = loaderCodeLabelMap.get("BULK_LATE_FEE_PERIODICITY");
        String bulkAllowBillEditing = loaderCodeLabelMap.get("BULK_ALLOW_BILL_EDITING");
        String bulkRemark = loaderCodeLabelMap.get("BULK_REMARK");
        String bulkMaximumLateFeeAmount =loaderCodeLabelMap.get("BULK_MAXIMUM_LATE_FEE_AMOUNT");
        
        // This order sets each column's index: Type 0, Plan 1, Rule 2, Fee Head 3, Grouping
        // Required 6, Group Name 7, Parent Fee Head 10, Parent Amount 11, Periodicity 13,
        // Effective Enrollment Date 15, Refundable 17, Refund Drool 18, Discount 20, Applicability
        // 22, Late Fee 24, Late Fee Periodicity 28. The RC[-n] offsets below are counted from
        // these positions, so inserting, removing or moving a column means recomputing them.
        List<String> headerList = new ArrayList<>();
        headerList.add(bulkFeePlanType);
        headerList.add(bulkFeePlanName);
        headerList.add(bulkFeePlanRule);
        headerList.add(bulkFeeHead);
        headerList.add(bulkLinkedIau);
        headerList.add(bulkCostCenter);
        headerList.add(bulkFeeHeadGroupingRequired);
        headerList.add(bulkFeeHeadGroupName);
        headerList.add(bulkAmountOrPercentage);
        headerList.add(bulkFeeAmount);
        headerList.add(bulkParentFeeHead);
        headerList.add(bulkParentFeeHeadAmount);
        headerList.add(bulkPercentage);
        headerList.add(bulkFeePeriodicity);
        headerList.add(bulkFeeNoOfPayment);
        headerList.add(bulkEffectiveEnrollmentDate);
        headerList.add(bulkAcceptPDC);
        headerList.add(bulkRefundable);
        headerList.add(bulkRefundDrool);
        headerList.add(bulkRefundableNature);
        headerList.add(bulkDiscount);
        headerList.add(bulkDiscountFeeHead);
        headerList.add(bulkDiscountApplicability);
        headerList.add(bulkDiscountCostCenter);
        headerList.add(bulkLateFee);
        headerList.add(bulkLateFeeHead);
        headerList.add(bulkLateFeeType);
        headerList.add(bulkLateFeePercentageAmountRule);
        headerList.add(bulkLateFeePeriodicity);
        headerList.add(bulkMaximumLateFeeAmount);
        headerList.add(bulkAllowBillEditing);
        headerList.add(bulkRemark);

        List<String> mandatoryList = new ArrayList<>();
        mandatoryList.add(bulkFeePlanType);
        mandatoryList.add(bulkFeePlanName);
        mandatoryList.add(bulkFeePlanRule);
        mandatoryList.add(bulkFeeHead);
        mandatoryList.add(bulkAmountOrPercentage);
        mandatoryList.add(bulkFeePeriodicity);
        mandatoryList.add(bulkFeeNoOfPayment);
        mandatoryList.add(bulkAcceptPDC);
        mandatoryList.add(bulkRefundable);
        mandatoryList.add(bulkDiscount);
        mandatoryList.add(bulkLateFee);
        mandatoryList.add(bulkAllowBillEditing);

        // Columns whose cells take the Yes/No list. Five of them are also prefilled with No, while
        // Fee Head Grouping Required is left blank.
        List<String> listOfYesNoDropdownColumn = new ArrayList<>();
        listOfYesNoDropdownColumn.add(bulkAcceptPDC);
        listOfYesNoDropdownColumn.add(bulkRefundable);
        listOfYesNoDropdownColumn.add(bulkDiscount);
        listOfYesNoDropdownColumn.add(bulkLateFee);
        listOfYesNoDropdownColumn.add(bulkAllowBillEditing);
        listOfYesNoDropdownColumn.add(bulkFeeHeadGroupingRequired);

        // Both loops below iterate this array, so headers, validations and prefilled cells all see
        // the columns in the same order.
        Object[] headersEntrySheet = headerList.toArray();
        // A new workbook per call. The entry sheet is created first, so the data sheet sits at
        // index 1, which setSheetVisibility relies on. The data sheet's name must match the
        // HIDDEN_DATA_SHEET prefix.
        xssfWorkBook = new XSSFWorkbook();
        XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // Validations created through this helper are added to the entry sheet only.
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        // The helper order only decides which data-sheet row each list occupies, because
        // validations find lists by name. The type text is captured here because the prefilled row
        // needs it later.
        String feePlanTypeName = addFeePlanTypeToHiddenSheet(feePlanTypeId);
        // Fetched once and passed to every per-plan helper, so all of them scope plans to the same
        // location.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        addFeePlanNameToHiddenSheet(feePlanTypeId, feePlanIds, academyLocationId);
        addFeePlanRuleToHiddenSheet(feePlanTypeId, feePlanIds, academyLocationId, feePlanRuleIds);
        addParentFeeHead(feePlanTypeId, feePlanIds, academyLocationId);
        addParentFeeHeadAmount(feePlanTypeId, feePlanIds, academyLocationId);
        addFeePeriodicityToHiddenSheet(feePlanTypeId, feePlanIds, academyLocationId);
        addDiscountApplicability(feePlanTypeId, feePlanIds, academyLocationId);
        addFeeHeadsToHiddenSheet();
        addLinkedIAUToHiddenSheet();
        addCostCentreToHiddenSheet();
        addFeeHeadGrouping();
        addAmountType();
        addEffectiveEnrollmentDate();
        addAllRefundDrool(feePlanTypeId);
        addRefundableNature();
        addAllDiscountFeeHead();
        addAllCostCentre();
        addAllLateFeeHead();
        addLateFeeType();
        addLateFeePriority();
        addYesNoDropToHIddenSheet();

        // Row 0 holds the headers, and validations and data start at row index 1.
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        int i = 0;
        headerRow.setHeightInPoints(HEADER_ROW_HEIGHT);
        xssfEntrySheet.setDefaultColumnWidth(COLUMN_WIDTH);
        XSSFFont headerFont = xssfWorkBook.createFont();
        // Parses the text constant, giving an 11-point bold white Arial font for mandatory
        // headers.
        headerFont.setFontHeightInPoints((short) Integer.parseInt(FONT_HEIGHT_IN_POINTS));
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);
        
        // Non-mandatory headers use the same font in black, to read against their white fill.
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) Integer.parseInt(FONT_HEIGHT_IN_POINTS));
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // Validations cover rows 1 to LAST_ROW of each column, so the header row itself gets no
        // list.
        int firstRow = 1;
        int lastRow = LAST_ROW;
        int columnCount = 0;
        // After the increment below, i - 1 is the index of the cell just created. This is also the
        // value of columnCount before its own increment, so validations and hidden columns target
        // the header's column.
        for (Object headers : headersEntrySheet) {
        	// Every label must have a LoaderHeader in the label map, because its flags are read
        	// below without a null check.
        	LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i);
            i++;
            cell.setCellValue((String) headers);
            // One style is created per header cell so each can carry its own fill and font, which
            // puts one style per column in the workbook.
            XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
            // Only a true getIsMandatory counts, and null is treated as not mandatory. Mandatory
            // headers get a coral fill with the white font; the rest get a white fill with the
            // black font.
            if(loaderHeader.getIsMandatory() != null && loaderHeader.getIsMandatory()) {
            	xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFont(headerFont);
            } else {
            	xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                xssfCellStyle.setFont(headerNonMandatoryFont);
            }
            // Only an explicit false hides the column, and null leaves it visible. A hidden column
            // still receives its list validation below.
            if(loaderHeader.getIsVisible() != null && !loaderHeader.getIsVisible()) {
           	 xssfEntrySheet.setColumnHidden(columnCount, true);
           }
            xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
            xssfCellStyle.setBorderBottom(BorderStyle.THIN);
            xssfCellStyle.setWrapText(true);

            cell.setCellStyle(xssfCellStyle);
            columnCount++;
            
            // Fee Plan Type, Fee Head, linked unit, Amount or Percentage and the cost-centre
            // columns use a fixed name. The other list columns build their lookup from cells to
            // their left.
            if (headers.equals(bulkFeePlanType)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(FEE_PLAN_TYPE);
                // Applies to rows 1 through LAST_ROW of column i - 1 only. For the type, that is
                // sheet rows 2 to 65537 of column A.
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkFeePlanName)) {
            	// The plan column (1) reads the type in column 0 with the _feePlans suffix,
            	// matching the name built by addFeePlanNameToHiddenSheet. The pieces are handed to
            	// the inherited createValidation to form the list formula.
            	String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_feePlans\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkFeePlanRule)) {
            	// Column 2 reads columns 0 and 1, the type text and the id/name plan text,
            	// matching the _feeRules keys.
            	String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_feeRules\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkParentFeeHead)) {
            	// From column 10, offsets -10, -9 and -8 reach columns 0, 1 and 2 (type, plan and
            	// rule), matching the _feePlanStages keys.
            	String str = createValidation("INDIRECT(\"RC[-10]\",0),INDIRECT(\"RC[-9]\",0),INDIRECT(\"RC[-8]\",0),\"_feePlanStages\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkParentFeeHeadAmount)) {
            	// From column 11, offsets -11, -10 and -9 reach type, plan and rule, and -1
            	// reaches the parent fee head in column 10, matching the _parentFeeAmount keys.
            	String str = createValidation("INDIRECT(\"RC[-11]\",0),INDIRECT(\"RC[-10]\",0),INDIRECT(\"RC[-9]\",0),INDIRECT(\"RC[-1]\",0),\"_parentFeeAmount\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkFeePeriodicity)) {
            	// From column 13, offsets -13, -12 and -11 reach columns 0 to 2, matching the
            	// _paymentPeriod keys.
            	String str = createValidation("INDIRECT(\"RC[-13]\",0),INDIRECT(\"RC[-12]\",0),INDIRECT(\"RC[-11]\",0),\"_paymentPeriod\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkEffectiveEnrollmentDate)) {
            	// Column 15 reads only the periodicity in column 13 and adds no suffix, so the
            	// chosen code value itself serves as the list name.
            	String str = createValidation("INDIRECT(\"RC[-2]\",0)");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkFeeHead)) {
                // The Fee Head column (3) uses the full feeHeadName list directly.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(FEEHEADNAME);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkLinkedIau)) {
                // The linked-unit column (4) uses linkedIAU directly.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(LINKEDIAU);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (listOfYesNoDropdownColumn.contains(headers)) {
                // Six columns share this list. The Yes they hold gates the dependent columns read
                // below.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YES_NO_DROPDOWN);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkFeeHeadGroupName)) {
            	// The group-name column (7) reads the grouping flag in column 6.
            	String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_feeHeadGrouping\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkAmountOrPercentage)) {
                // The Amount or Percentage column (8) uses the AmountType list directly.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(AMOUNTTYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkRefundableNature)) {
            	// Column 19 reads Refundable in column 17, skipping Refund Drool in column 18.
            	String str = createValidation("INDIRECT(\"RC[-2]\",0),\"_refundableNature\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkDiscountFeeHead)) {
            	// Column 21 reads Discount in column 20.
            	String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_discountFeeHead\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkDiscountApplicability)) {
            	// From column 22, offsets -22, -21 and -20 reach type, plan and rule, matching the
            	// _discountType keys.
            	String str = createValidation("INDIRECT(\"RC[-22]\",0),INDIRECT(\"RC[-21]\",0),INDIRECT(\"RC[-20]\",0),\"_discountType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkDiscountCostCenter)) {
                // The Discount Cost Center column (23) and the Cost Center column (5) both
                // validate against costCentre.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COSTCENTRE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkRefundDrool)) {
            	// Column 18 reads Refundable in column 17. This list exists only for the type id
            	// that addAllRefundDrool handles.
            	String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundDrool\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkLateFeeHead)) {
            	// Column 25 reads Late Fee in column 24.
            	String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_lateFeeHead\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkLateFeeType)) {
            	// Column 26 reads Late Fee in column 24, skipping Late Fee Head.
            	String str = createValidation("INDIRECT(\"RC[-2]\",0),\"_lateFeeType\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkLateFeePeriodicity)) {
            	// Column 28 reads Late Fee in column 24, skipping the late fee head, type and
            	// percentage/amount/rule columns.
            	String str = createValidation("INDIRECT(\"RC[-4]\",0),\"_lateFeePriority\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (headers.equals(bulkCostCenter)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COSTCENTRE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }

        // Row 1 is prefilled. Every cell gets a 9-point plain font, the type column gets the type
        // text, and the Yes/No flags that gate dependent lists start at No.
        XSSFRow prefilledRow = xssfEntrySheet.createRow(1);
        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 9);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
        int k = 0;
        // k mirrors i from the header loop, so each prefilled cell sits under its own header.
        for (Object headers : headersEntrySheet) {
            XSSFCell cell = prefilledRow.createCell(k++);
            XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
            xssfCell.setFont(cellFont);
            cell.setCellStyle(xssfCell);
            // The text returned by addFeePlanTypeToHiddenSheet is written here, so the plan list
            // in column 1 resolves on this row without a pick.
            if (headers.equals(bulkFeePlanType)) {
                cell.setCellValue(feePlanTypeName);
            }
            // Five Yes/No columns default to No, so their dependent lists stay closed until the
            // user switches to Yes.
            if (headers.equals(bulkAcceptPDC)) {
                cell.setCellValue("No");
            }
            if (headers.equals(bulkRefundable)) {
                cell.setCellValue("No");
            }
            if (headers.equals(bulkDiscount)) {
                cell.setCellValue("No");
            }
            if (headers.equals(bulkLateFee)) {
                cell.setCellValue("No");
            }
            if (headers.equals(bulkAllowBillEditing)) {
                cell.setCellValue("No");
            }
        }

        // Index 1 is the data sheet. VERY_HIDDEN keeps it out of Excel's Unhide list, while the
        // names and validations still read it.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // The workbook is handed over with the base name feeHeadTemplate, and what is returned is
        // decided by the inherited generateExcelFile.
        return generateExcelFile("feeHeadTemplate", xssfWorkBook);
    }
}
