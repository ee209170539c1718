/*
 * Builds the XLSX workbook used to edit existing course repetition fee definitions and load them
 * back, using Apache POI. generate creates a fresh workbook and fills a second, hidden sheet with
 * lookup lists: cost centres, rules, fee heads, yes/no codes and discount values. Each list gets a
 * workbook name. It then writes header labels taken from the loader header service and attaches
 * list validations that point at those names. Next it keeps the repetition definitions whose fee
 * plans have no bills. It writes one row per definition, placing up to ten fee sub heads into
 * fixed ten-column blocks by serial number.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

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
public class UpdateCourseRepetitionFeeDefinationTemplate extends CommonLoaderTemplate {
	
	/**
	 * Source of four hidden-sheet lists: all cost centres, all fee heads, discount fee heads and
	 * discount cost centres.
	 */
	@Autowired
	private FeeHeadService feeHeadService;
	/**
	 * Supplies rule lists by module name: module FEE for the Discount Rule columns and
	 * FEE_REFUNDABLE_MODULE for the rules offered when Refundable holds the Yes code.
	 */
	@Autowired
	private DroolRulesService droolRulesService;
	/**
	 * Turns the selected course fee definition ids into id/name pairs. The ids from that result,
	 * not the raw input, are passed on to find repetition definitions.
	 */
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	/**
	 * Provides two maps for IMPORT_UTILITY_MASTER_CODE. One maps label to LoaderHeader and carries
	 * the mandatory and visible flags. The other maps code to label and gives the header text.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	/**
	 * Used three times in generate: to list repetition definition ids for course fee definitions,
	 * to narrow the downloadable id list, and to load each definition for its row.
	 */
	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;
	/**
	 * Finds the fee plans of the candidate repetition definitions. A definition's plans, and their
	 * bills, decide whether it appears in the template.
	 */
	@Autowired
	private  FeePlanService feePlanService;
	/**
	 * Together with billFeePlanRuleStageService, checks bills plan by plan. Each plan's stage head
	 * configurations are fetched here, and each configuration is then asked for bills.
	 */
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	/**
	 * Loads the sub heads of one repetition definition. Their serial numbers choose which
	 * ten-column block of the row they fill.
	 */
	@Autowired
	private CourseFeeSubHeadService courseFeeSubHeadService;
	
	/**
	 * Absolute reference to column A of the hidden sheet, lacking only its row number. Helpers
	 * append the 1-based row (row index plus one). For a multi-value list they also append
	 * ":$<last column>$<row>". Example: at row index 2 with four values the formula becomes
	 * hiddenDataSheet!$A$3:$D$3. The sheet name inside must match the name given to the hidden
	 * sheet in generate.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Index of the next free row on the hidden data sheet, 0-based. Each list takes one row and
	 * advances it. It is an instance field, and generate resets it.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Set anew by each generate call. The helper methods write into these fields, so they depend
	 * on generate having assigned them earlier in the same call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet= null;
	private XSSFSheet xhiddenDataSheet= null; 
	
	/**
	 * Loader code that picks this template's header labels and flags from loaderHeaderService.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "UpdateCourseFeeDefinitionRepetition";
	/**
	 * Workbook names for the lookup lists. Each helper registers one of them over its hidden row,
	 * and the header loop passes the same string to createFormulaListConstraint. Renaming one side
	 * without the other leaves a dropdown pointing at a name that does not exist.
	 */
	private static final String FEE_SUB_HEAD ="FeeSubHead";
	private static final String COST_CENTER="CostCenter";
	private static final String REFUNDABLE="Refundable";
	private static final String DISCOUNT_RULE="DiscountRule";
	private static final String DISCOUNT_FEE_HEAD="DiscountFeeHead";
	private static final String DISCOUNT_APPLICABILITY="DiscountApplicability";
	private static final String DISCOUNT_COST_CENTER="DiscountCostCentre";
	
	/**
	 * Defaults only. generate overwrites every header field from the code-to-label map before
	 * building the header array, and the new label stays in the field afterwards. This one is read
	 * from the key COURSE_FEE_DEFINITION_NAME_HEADER.
	 */
	private String	COURSE_FEE_DEFINITION_NAME_HEADER="Course Fee Definition Name";
	private String	ENROLLMENT_NUMBER_HEADER="Enrollment Number";
	/**
	 * Filled from the key FOR_ALL_ENROLLMENTS_HEADER. Its column gets the yes/no REFUNDABLE
	 * dropdown, and data rows write the stored flag as Yes or No.
	 */
	private String	FOR_ALL_ENROLLMENT_NO ="For All Enrollments";
	/**
	 * Filled from the key REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT, which has no _HEADER suffix.
	 * This column also gets the yes/no dropdown.
	 */
	private String	REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER="Repetition Applicable on Future Enrollment";
	/**
	 * Serial No n heads the n-th ten-column block of the header array. Block n starts at column
	 * index 5 + 10(n-1), so Serial No 1 is column 5 (F) and Serial No 10 is column 95 (CR).
	 */
	private String	SERIAL_NO_1_HEADER="Serial No 1";
	private String	SERIAL_NO_2_HEADER="Serial No 2";
	private String	SERIAL_NO_3_HEADER="Serial No 3";
	private String	SERIAL_NO_4_HEADER="Serial No 4";
	private String	SERIAL_NO_5_HEADER="Serial No 5";
	private String	SERIAL_NO_6_HEADER="Serial No 6";
	private String	SERIAL_NO_7_HEADER="Serial No 7";
	private String	SERIAL_NO_8_HEADER="Serial No 8";
	private String	SERIAL_NO_9_HEADER="Serial No 9";
	private String	SERIAL_NO_10_HEADER="Serial No 10";
	/**
	 * Second column of each block, with a dropdown over the FEE_SUB_HEAD name. Fee Sub Head 1 is
	 * column 6 and Fee Sub Head 10 is column 96.
	 */
	private String FEE_SUB_HEAD_1_HEADER="Fee Sub Head 1";
	private String FEE_SUB_HEAD_2_HEADER="Fee Sub Head 2";
	private String FEE_SUB_HEAD_3_HEADER="Fee Sub Head 3";
	private String FEE_SUB_HEAD_4_HEADER="Fee Sub Head 4";
	private String FEE_SUB_HEAD_5_HEADER="Fee Sub Head 5";
	private String FEE_SUB_HEAD_6_HEADER="Fee Sub Head 6";
	private String FEE_SUB_HEAD_7_HEADER="Fee Sub Head 7";
	private String FEE_SUB_HEAD_8_HEADER="Fee Sub Head 8";
	private String FEE_SUB_HEAD_9_HEADER="Fee Sub Head 9";
	private String FEE_SUB_HEAD_10_HEADER="Fee Sub Head 10";
	/**
	 * Third column of each block. It holds the sub head's amount or weightage as a number and gets
	 * no dropdown.
	 */
	private String	FEE_SUB_HEAD_AMOUNT_1_HEADER="Sub Fee Head Weightage 1";
	private String	FEE_SUB_HEAD_AMOUNT_2_HEADER="Sub Fee Head Weightage 2";
	private String	FEE_SUB_HEAD_AMOUNT_3_HEADER="Sub Fee Head Weightage 3";
	private String	FEE_SUB_HEAD_AMOUNT_4_HEADER="Sub Fee Head Weightage 4";
	private String	FEE_SUB_HEAD_AMOUNT_5_HEADER="Sub Fee Head Weightage 5";
	private String	FEE_SUB_HEAD_AMOUNT_6_HEADER="Sub Fee Head Weightage 6";
	private String	FEE_SUB_HEAD_AMOUNT_7_HEADER="Sub Fee Head Weightage 7";
	private String	FEE_SUB_HEAD_AMOUNT_8_HEADER="Sub Fee Head Weightage 8";
	private String	FEE_SUB_HEAD_AMOUNT_9_HEADER="Sub Fee Head Weightage 9";
	private String	FEE_SUB_HEAD_AMOUNT_10_HEADER="Sub Fee Head Weightage 10";
	/**
	 * Fourth column of each block, with the COST_CENTER dropdown: columns 8, 18, up to 98.
	 */
	private String	COST_CENTER_1_HEADER="Cost Center 1";
	private String	COST_CENTER_2_HEADER="Cost Center 2";
	private String	COST_CENTER_3_HEADER="Cost Center 3";
	private String	COST_CENTER_4_HEADER="Cost Center 4";
	private String	COST_CENTER_5_HEADER="Cost Center 5";
	private String	COST_CENTER_6_HEADER="Cost Center 6";
	private String	COST_CENTER_7_HEADER="Cost Center 7";
	private String	COST_CENTER_8_HEADER="Cost Center 8";
	private String	COST_CENTER_9_HEADER="Cost Center 9";
	private String	COST_CENTER_10_HEADER="Cost Center 10";
	/**
	 * Fifth column of each block, with the yes/no REFUNDABLE dropdown. The Refundable Rule column
	 * right after it reads this cell to choose its own list.
	 */
	private String REFUNDABLE_1_HEADER="Refundable 1";
	private String REFUNDABLE_2_HEADER="Refundable 2";
	private String REFUNDABLE_3_HEADER="Refundable 3";
	private String REFUNDABLE_4_HEADER="Refundable 4";
	private String REFUNDABLE_5_HEADER="Refundable 5";
	private String REFUNDABLE_6_HEADER="Refundable 6";
	private String REFUNDABLE_7_HEADER="Refundable 7";
	private String REFUNDABLE_8_HEADER="Refundable 8";
	private String REFUNDABLE_9_HEADER="Refundable 9";
	private String REFUNDABLE_10_HEADER="Refundable 10";
	/**
	 * Sixth column of each block. Its dropdown depends on the Refundable cell one column to the
	 * left on the same row.
	 */
	private String REFUNDABLE_RULE_1_HEADER="Refundable Rule 1";
	private String REFUNDABLE_RULE_2_HEADER="Refundable Rule 2";
	private String REFUNDABLE_RULE_3_HEADER="Refundable Rule 3";
	private String REFUNDABLE_RULE_4_HEADER="Refundable Rule 4";
	private String REFUNDABLE_RULE_5_HEADER="Refundable Rule 5";
	private String REFUNDABLE_RULE_6_HEADER="Refundable Rule 6";
	private String REFUNDABLE_RULE_7_HEADER="Refundable Rule 7";
	private String REFUNDABLE_RULE_8_HEADER="Refundable Rule 8";
	private String REFUNDABLE_RULE_9_HEADER="Refundable Rule 9";
	private String REFUNDABLE_RULE_10_HEADER="Refundable Rule 10";
	/**
	 * Tenth and last column of each block in the header array, placed after Discount Cost Center
	 * even though these fields are declared before the discount fee head fields.
	 */
	private String DISCOUNT_RULE_1_HEADER="Discount Rule 1";
	private String DISCOUNT_RULE_2_HEADER="Discount Rule 2";
	private String DISCOUNT_RULE_3_HEADER="Discount Rule 3";
	private String DISCOUNT_RULE_4_HEADER="Discount Rule 4";
	private String DISCOUNT_RULE_5_HEADER="Discount Rule 5";
	private String DISCOUNT_RULE_6_HEADER="Discount Rule 6";
	private String DISCOUNT_RULE_7_HEADER="Discount Rule 7";
	private String DISCOUNT_RULE_8_HEADER="Discount Rule 8";
	private String DISCOUNT_RULE_9_HEADER="Discount Rule 9";
	private String DISCOUNT_RULE_10_HEADER="Discount Rule 10";
	/**
	 * Seventh column of each block, with the DISCOUNT_FEE_HEAD dropdown.
	 */
	private String DISCOUNT_FEE_HEAD_1_HEADER="Discount Fee Head 1";
	private String DISCOUNT_FEE_HEAD_2_HEADER="Discount Fee Head 2";
	private String DISCOUNT_FEE_HEAD_3_HEADER="Discount Fee Head 3";
	private String DISCOUNT_FEE_HEAD_4_HEADER="Discount Fee Head 4";
	private String DISCOUNT_FEE_HEAD_5_HEADER="Discount Fee Head 5";
	private String DISCOUNT_FEE_HEAD_6_HEADER="Discount Fee Head 6";
	private String DISCOUNT_FEE_HEAD_7_HEADER="Discount Fee Head 7";
	private String DISCOUNT_FEE_HEAD_8_HEADER="Discount Fee Head 8";
	private String DISCOUNT_FEE_HEAD_9_HEADER="Discount Fee Head 9";
	private String DISCOUNT_FEE_HEAD_10_HEADER="Discount Fee Head 10";
	/**
	 * Eighth column of each block, with the single-value DISCOUNT_APPLICABILITY dropdown.
	 */
	private String DISCOUNT_APPLICABILITY_1_HEADER="Discount Applicability 1";
	private String DISCOUNT_APPLICABILITY_2_HEADER="Discount Applicability 2";
	private String DISCOUNT_APPLICABILITY_3_HEADER="Discount Applicability 3";
	private String DISCOUNT_APPLICABILITY_4_HEADER="Discount Applicability 4";
	private String DISCOUNT_APPLICABILITY_5_HEADER="Discount Applicability 5";
	private String DISCOUNT_APPLICABILITY_6_HEADER="Discount Applicability 6";
	private String DISCOUNT_APPLICABILITY_7_HEADER="Discount Applicability 7";
	private String DISCOUNT_APPLICABILITY_8_HEADER="Discount Applicability 8";
	private String DISCOUNT_APPLICABILITY_9_HEADER="Discount Applicability 9";
	private String DISCOUNT_APPLICABILITY_10_HEADER="Discount Applicability 10";
	/**
	 * Ninth column of each block, with the DISCOUNT_COST_CENTER dropdown, which lists a different
	 * source from the plain Cost Center columns.
	 */
	private String DISCOUNT_COST_CENTER_1_HEADER="Discount Cost Center 1";
	private String DISCOUNT_COST_CENTER_2_HEADER="Discount Cost Center 2";
	private String DISCOUNT_COST_CENTER_3_HEADER="Discount Cost Center 3";
	private String DISCOUNT_COST_CENTER_4_HEADER="Discount Cost Center 4";
	private String DISCOUNT_COST_CENTER_5_HEADER="Discount Cost Center 5";
	private String DISCOUNT_COST_CENTER_6_HEADER="Discount Cost Center 6";
	private String DISCOUNT_COST_CENTER_7_HEADER="Discount Cost Center 7";
	private String DISCOUNT_COST_CENTER_8_HEADER="Discount Cost Center 8";
	private String DISCOUNT_COST_CENTER_9_HEADER="Discount Cost Center 9";
	private String DISCOUNT_COST_CENTER_10_HEADER="Discount Cost Center 10";
	/**
	 * Writes every cost centre value across one row of the hidden sheet and names that row
	 * COST_CENTER for the cost center dropdowns. With no cost centres the name refers to the empty
	 * first cell of its row.
	 */
	private void addALLCostCenterToHiddenSheet() {
		// Values are written in the order the service returns them, and that order becomes the
		// dropdown order.
		List<CostCentre> costCentres = feeHeadService.findAllCostCentre();
		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// The name is workbook-scoped, so validations on the entry sheet can refer to a range on
		// the hidden sheet through it.
		Name range = xssfWorkBook.createName();
		range.setNameName(COST_CENTER);
		if (CollectionUtils.isNotEmpty(costCentres)) {
			int i = 0;
			XSSFCell lastCell = null;
			for (CostCentre costCentre : costCentres) {
				// Cells fill the row from column A rightwards. lastCell ends on the last value
				// written and fixes where the range ends.
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(costCentre.getValue());
			}
			// Example: with the counter at 0 and three cost centres, lastCell ends at column 2,
			// "C", giving hiddenDataSheet!$A$1:$C$1.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// The counter advances only after the formula is built, so the formula's row number
			// and the row actually written stay the same.
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Writes the display values of rules in module FEE across the next hidden row and names that
	 * row DISCOUNT_RULE for the Discount Rule columns. With no rules, the name covers only the
	 * empty first cell of the row, and the row is still used up.
	 */
	private void addALLDiscountRuleToHiddenSheet() {
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(DISCOUNT_RULE);
		if (CollectionUtils.isNotEmpty(droolRules)) {
			int i = 0;
			XSSFCell lastCell = null;
			for (NameValueModel nameValueModel : droolRules) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(nameValueModel.getValue());
			}
			// Same range pattern as the cost centres. Called right after them it uses the second
			// hidden row, so five rules give hiddenDataSheet!$A$2:$E$2.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Writes every fee head name across the next hidden row under FEE_SUB_HEAD, the list used by
	 * all ten Fee Sub Head columns. An empty result still takes a row and names its single empty
	 * cell.
	 */
	private void addALLFeeSubHeadToHiddenSheet() {
		List<FeeHead> feeHeadsList = feeHeadService.findAll();
		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(FEE_SUB_HEAD);
		if (CollectionUtils.isNotEmpty(feeHeadsList)) {
			int i = 0;
			XSSFCell lastCell = null;
			for (FeeHead feeHead : feeHeadsList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				// Names, not ids, go into the list, so a value picked in the template is a fee
				// head name. The data rows also write fee head names into these columns.
				lastCell.setCellValue(feeHead.getFeeHeadName());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Writes the YesNoEnum code values across the next hidden row under REFUNDABLE. The same name
	 * serves the ten Refundable columns as well as the For All Enrollments and Repetition
	 * Applicable columns.
	 */
	private void addALLRefundableToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList=YesNoEnum.getyesNoEnums();
		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(REFUNDABLE);
		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			int i = 0;
			XSSFCell lastCell = null;
			for (YesNoEnum yesNoEnum : yesNoEnumList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				// These code values are also the text that the Refundable Rule dropdown builds on,
				// since the dependent names are the code followed by "_refundable".
				lastCell.setCellValue(yesNoEnum.getCodeValue());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Writes discount fee head names across the next hidden row under DISCOUNT_FEE_HEAD. With
	 * none, the name covers one empty cell and the row is still consumed.
	 */
	private void addALLDiscountFeeHeadToHiddenSheet() {
		List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsBySmartSearch(null);
		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(DISCOUNT_FEE_HEAD);
		if (CollectionUtils.isNotEmpty(feeHeads)) {
			int i = 0;
			XSSFCell lastCell = null;
			for (FeeHead nameValueModel : feeHeads) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(nameValueModel.getFeeHeadName());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Writes the values returned by findCostCentre(null) across the next hidden row under
	 * DISCOUNT_COST_CENTER. This list is kept apart from the COST_CENTER list, which
	 * findAllCostCentre fills.
	 */
	private void addALLDiscountCostCentreToHiddenSheet() {
		List<WSNameValue> discountCC = feeHeadService.findCostCentre(null);
		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(DISCOUNT_COST_CENTER);
		if (CollectionUtils.isNotEmpty(discountCC)) {
			int i = 0;
			XSSFCell lastCell = null;
			for (WSNameValue nameValueModel : discountCC) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(nameValueModel.getValue());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Writes a single value, the ADHOC discount type code, and names it DISCOUNT_APPLICABILITY.
	 * With one cell the range starts and ends on column A, for example hiddenDataSheet!$A$7:$A$7
	 * at row index 6.
	 */
	private void addALLDiscountApplicabilityToHiddenSheet() {
			final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name range = xssfWorkBook.createName();
			range.setNameName(DISCOUNT_APPLICABILITY);
			int i = 0;
			XSSFCell lastCell = null;
			lastCell = xhiddenSheetRow.createCell(i++);
			// The data rows write getDiscountType().getCodeValue() into the Discount Applicability
			// cells, the same kind of code value this list holds.
			lastCell.setCellValue(DiscountType.ADHOC.getCodeValue());
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
	}
	/**
	 * Builds one workbook name per YesNoEnum code, "<code>_refundable", for the dependent
	 * Refundable Rule dropdowns. Only the code "Yes" gets a range, filled with the rules of module
	 * FEE_REFUNDABLE_MODULE. Every other code's name refers to the empty first cell of its hidden
	 * row.
	 */
	private void addALLRefundableRuleToHiddenSheet() {
		// One hidden row and one name are made per code, in the order getyesNoEnums returns them,
		// so the row counter grows by the number of codes.
		List<YesNoEnum> yesNoEnumList=YesNoEnum.getyesNoEnums();
		for(YesNoEnum yesNoEnum : yesNoEnumList) {
			final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name range = xssfWorkBook.createName();
			// Example: the code "Yes" gives the name Yes_refundable, which the Refundable Rule
			// validation reaches through the code chosen in Refundable.
			range.setNameName(yesNoEnum.getCodeValue()+"_refundable");
			// First set as a single-cell reference and replaced below when the Yes code has rules,
			// so every name gets a formula.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			// Exact, case-sensitive comparison of the code value with the text Yes.
			if(	yesNoEnum.getCodeValue().equals("Yes")) {
				// Fetched only inside the Yes branch, so the service is asked only when a code
				// equals Yes.
				List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE_REFUNDABLE_MODULE", null);
				if (CollectionUtils.isNotEmpty(droolRules)) {
					int i = 0;
					XSSFCell lastCell = null;
					for (NameValueModel nameValueModel : droolRules) {
						lastCell = xhiddenSheetRow.createCell(i++);
						lastCell.setCellValue(nameValueModel.getValue());
					}
					range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				}
			}
			// Every code's row is kept: a name with no list refers to its own empty first cell.
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Builds the update template for the repetition definitions under the given course fee
	 * definition ids and returns what generateExcelFile returns for the finished workbook.
	 * isSchool selects the terminology of the header labels. The work runs in a fixed order: reset
	 * state, fill the hidden lists, label and validate the headers, select unbilled definitions,
	 * write their rows, hide the data sheet, then hand the workbook over.
	 */
	public synchronized String generate(String deptIds, String courseFeeDefinitionIds, Boolean isSchool) {
		
		// The workbook and sheets are held in fields, so calls on the same instance are
		// synchronized.
		hiddenSheetRowCount = 0;
		// A new workbook is built on each call, so the only thing carried over from an earlier
		// download is the header label fields.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this is sheet index 1. The setSheetVisibility(1, ...) call at the end
		// relies on this creation order.
		xhiddenDataSheet=xssfWorkBook.createSheet("hiddenDataSheet");
		// The call order sets the hidden row layout. Cost centres go on row 1, discount rules on
		// row 2, fee heads on row 3 and yes/no codes on row 4. One row per code for refundable
		// rules follows, then discount fee heads, applicability and discount cost centres. Each
		// name carries its own reference, so reordering these calls moves rows without changing
		// which list a dropdown shows.
		addALLCostCenterToHiddenSheet();
		addALLDiscountRuleToHiddenSheet();
		addALLFeeSubHeadToHiddenSheet();
		addALLRefundableToHiddenSheet();
		addALLRefundableRuleToHiddenSheet();
		addALLDiscountFeeHeadToHiddenSheet();
		addALLDiscountApplicabilityToHiddenSheet();
		addALLDiscountCostCentreToHiddenSheet();
		// The ids are parsed from the courseFeeDefinitionIds text by DAOUtil.toLongArray and
		// wrapped as a fixed-size list.
		List<Long> courseFeeDefinitionIdList=Arrays.asList(DAOUtil.toLongArray(courseFeeDefinitionIds));
		
		// Row 0 holds the headers. Data rows start at 1, the same row where the validations start.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Keyed by label text, which is the same text written into the header cells, so the header
		// loop looks up flags with the header string itself.
		Map<String, LoaderHeader> loaderHeaderLabelMap=loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Keyed by code. It gives each header field its label here and is read again in both loops
		// to recognise columns by label.
		Map<String, String> loaderCodeLabelMap=loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		COURSE_FEE_DEFINITION_NAME_HEADER=loaderCodeLabelMap.get("COURSE_FEE_DEFINITION_NAME_HEADER");
		ENROLLMENT_NUMBER_HEADER=loaderCodeLabelMap.get("ENROLLMENT_NUMBER_HEADER");
		FOR_ALL_ENROLLMENT_NO=loaderCodeLabelMap.get("FOR_ALL_ENROLLMENTS_HEADER");
		REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER=loaderCodeLabelMap.get("REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT");
		SERIAL_NO_1_HEADER=loaderCodeLabelMap.get("SERIAL_NO_1");
		SERIAL_NO_2_HEADER=loaderCodeLabelMap.get("SERIAL_NO_2");
		SERIAL_NO_3_HEADER=loaderCodeLabelMap.get("SERIAL_NO_3");
		SERIAL_NO_4_HEADER=loaderCodeLabelMap.get("SERIAL_NO_4");
		SERIAL_NO_5_HEADER=loaderCodeLabelMap.get("SERIAL_NO_5");
		SERIAL_NO_6_HEADER=loaderCodeLabelMap.get("SERIAL_NO_6");
		SERIAL_NO_7_HEADER=loaderCodeLabelMap.get("SERIAL_NO_7");
		SERIAL_NO_8_HEADER=loaderCodeLabelMap.get("SERIAL_NO_8");
		SERIAL_NO_9_HEADER=loaderCodeLabelMap.get("SERIAL_NO_9");
		SERIAL_NO_10_HEADER=loaderCodeLabelMap.get("SERIAL_NO_10");
		FEE_SUB_HEAD_1_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_1");
		FEE_SUB_HEAD_2_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_2");
		FEE_SUB_HEAD_3_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_3");
		FEE_SUB_HEAD_4_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_4");
		FEE_SUB_HEAD_5_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_5");
		FEE_SUB_HEAD_6_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_6");
		FEE_SUB_HEAD_7_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_7");
		FEE_SUB_HEAD_8_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_8");
		FEE_SUB_HEAD_9_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_9");
		FEE_SUB_HEAD_10_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_10");
		FEE_SUB_HEAD_AMOUNT_1_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_1");
		FEE_SUB_HEAD_AMOUNT_2_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_2");
		FEE_SUB_HEAD_AMOUNT_3_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_3");
		FEE_SUB_HEAD_AMOUNT_4_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_4");
		FEE_SUB_HEAD_AMOUNT_5_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_5");
		FEE_SUB_HEAD_AMOUNT_6_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_6");
		FEE_SUB_HEAD_AMOUNT_7_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_7");
		FEE_SUB_HEAD_AMOUNT_8_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_8");
		FEE_SUB_HEAD_AMOUNT_9_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_9");
		FEE_SUB_HEAD_AMOUNT_10_HEADER=loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_10");
		COST_CENTER_1_HEADER=loaderCodeLabelMap.get("COST_CENTER_1");
		COST_CENTER_2_HEADER=loaderCodeLabelMap.get("COST_CENTER_2");
		COST_CENTER_3_HEADER=loaderCodeLabelMap.get("COST_CENTER_3");
		COST_CENTER_4_HEADER=loaderCodeLabelMap.get("COST_CENTER_4");
		COST_CENTER_5_HEADER=loaderCodeLabelMap.get("COST_CENTER_5");
		COST_CENTER_6_HEADER=loaderCodeLabelMap.get("COST_CENTER_6");
		COST_CENTER_7_HEADER=loaderCodeLabelMap.get("COST_CENTER_7");
		COST_CENTER_8_HEADER=loaderCodeLabelMap.get("COST_CENTER_8");
		COST_CENTER_9_HEADER=loaderCodeLabelMap.get("COST_CENTER_9");
		COST_CENTER_10_HEADER=loaderCodeLabelMap.get("COST_CENTER_10");
		REFUNDABLE_1_HEADER=loaderCodeLabelMap.get("REFUNDABLE_1");
		REFUNDABLE_2_HEADER=loaderCodeLabelMap.get("REFUNDABLE_2");
		REFUNDABLE_3_HEADER=loaderCodeLabelMap.get("REFUNDABLE_3");
		REFUNDABLE_4_HEADER=loaderCodeLabelMap.get("REFUNDABLE_4");
		REFUNDABLE_5_HEADER=loaderCodeLabelMap.get("REFUNDABLE_5");
		REFUNDABLE_6_HEADER=loaderCodeLabelMap.get("REFUNDABLE_6");
		REFUNDABLE_7_HEADER=loaderCodeLabelMap.get("REFUNDABLE_7");
		REFUNDABLE_8_HEADER=loaderCodeLabelMap.get("REFUNDABLE_8");
		REFUNDABLE_9_HEADER=loaderCodeLabelMap.get("REFUNDABLE_9");
		REFUNDABLE_10_HEADER=loaderCodeLabelMap.get("REFUNDABLE_10");
		REFUNDABLE_RULE_1_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_1");
		REFUNDABLE_RULE_2_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_2");
		REFUNDABLE_RULE_3_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_3");
		REFUNDABLE_RULE_4_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_4");
		REFUNDABLE_RULE_5_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_5");
		REFUNDABLE_RULE_6_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_6");
		REFUNDABLE_RULE_7_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_7");
		REFUNDABLE_RULE_8_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_8");
		REFUNDABLE_RULE_9_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_9");
		REFUNDABLE_RULE_10_HEADER=loaderCodeLabelMap.get("REFUNDABLE_RULE_10");
		DISCOUNT_RULE_1_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_1");
		DISCOUNT_RULE_2_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_2");
		DISCOUNT_RULE_3_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_3");
		DISCOUNT_RULE_4_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_4");
		DISCOUNT_RULE_5_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_5");
		DISCOUNT_RULE_6_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_6");
		DISCOUNT_RULE_7_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_7");
		DISCOUNT_RULE_8_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_8");
		DISCOUNT_RULE_9_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_9");
		DISCOUNT_RULE_10_HEADER=loaderCodeLabelMap.get("DISCOUNT_RULE_10");
		DISCOUNT_FEE_HEAD_1_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_1");
		DISCOUNT_FEE_HEAD_2_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_2");
		DISCOUNT_FEE_HEAD_3_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_3");
		DISCOUNT_FEE_HEAD_4_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_4");
		DISCOUNT_FEE_HEAD_5_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_5");
		DISCOUNT_FEE_HEAD_6_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_6");
		DISCOUNT_FEE_HEAD_7_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_7");
		DISCOUNT_FEE_HEAD_8_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_8");
		DISCOUNT_FEE_HEAD_9_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_9");
		DISCOUNT_FEE_HEAD_10_HEADER=loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_10");
		DISCOUNT_APPLICABILITY_1_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_1");
		DISCOUNT_APPLICABILITY_2_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_2");
		DISCOUNT_APPLICABILITY_3_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_3");
		DISCOUNT_APPLICABILITY_4_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_4");
		DISCOUNT_APPLICABILITY_5_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_5");
		DISCOUNT_APPLICABILITY_6_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_6");
		DISCOUNT_APPLICABILITY_7_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_7");
		DISCOUNT_APPLICABILITY_8_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_8");
		DISCOUNT_APPLICABILITY_9_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_9");
		DISCOUNT_APPLICABILITY_10_HEADER=loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_10");
		DISCOUNT_COST_CENTER_1_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_1");
		DISCOUNT_COST_CENTER_2_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_2");
		DISCOUNT_COST_CENTER_3_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_3");
		DISCOUNT_COST_CENTER_4_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_4");
		DISCOUNT_COST_CENTER_5_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_5");
		DISCOUNT_COST_CENTER_6_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_6");
		DISCOUNT_COST_CENTER_7_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_7");
		DISCOUNT_COST_CENTER_8_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_8");
		DISCOUNT_COST_CENTER_9_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_9");
		DISCOUNT_COST_CENTER_10_HEADER=loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_10");
	
		// Unlike every other header, the first column's header is this fixed text rather than a
		// label. Both loops match it by name, and its column is hidden.
		final String courseRepetitionFeeDefinitionId="courseRepetitionFeeDefinitionId"; 
	
	    // This array fixes the column order. Index 0 is the id, 1 the course fee definition name,
	    // 2 the enrollment number, 3 for all enrollments and 4 repetition on future enrollment.
	    // Ten blocks of ten columns follow for serials 1 to 10, 105 columns in all. The data loop
	    // tests hard-coded positions that assume exactly this order.
	    String[] headerSheet = { courseRepetitionFeeDefinitionId, COURSE_FEE_DEFINITION_NAME_HEADER, ENROLLMENT_NUMBER_HEADER,FOR_ALL_ENROLLMENT_NO,
	    REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER, SERIAL_NO_1_HEADER, FEE_SUB_HEAD_1_HEADER, FEE_SUB_HEAD_AMOUNT_1_HEADER,
	    COST_CENTER_1_HEADER,REFUNDABLE_1_HEADER,REFUNDABLE_RULE_1_HEADER,DISCOUNT_FEE_HEAD_1_HEADER,DISCOUNT_APPLICABILITY_1_HEADER,
	    DISCOUNT_COST_CENTER_1_HEADER,DISCOUNT_RULE_1_HEADER,SERIAL_NO_2_HEADER,FEE_SUB_HEAD_2_HEADER,FEE_SUB_HEAD_AMOUNT_2_HEADER,
	    COST_CENTER_2_HEADER,REFUNDABLE_2_HEADER,REFUNDABLE_RULE_2_HEADER,DISCOUNT_FEE_HEAD_2_HEADER,DISCOUNT_APPLICABILITY_2_HEADER,
	    DISCOUNT_COST_CENTER_2_HEADER,DISCOUNT_RULE_2_HEADER,SERIAL_NO_3_HEADER,FEE_SUB_HEAD_3_HEADER,FEE_SUB_HEAD_AMOUNT_3_HEADER,
	    COST_CENTER_3_HEADER,REFUNDABLE_3_HEADER,REFUNDABLE_RULE_3_HEADER,DISCOUNT_FEE_HEAD_3_HEADER,DISCOUNT_APPLICABILITY_3_HEADER,
	    DISCOUNT_COST_CENTER_3_HEADER,DISCOUNT_RULE_3_HEADER,SERIAL_NO_4_HEADER,FEE_SUB_HEAD_4_HEADER,FEE_SUB_HEAD_AMOUNT_4_HEADER,
	    COST_CENTER_4_HEADER,REFUNDABLE_4_HEADER,REFUNDABLE_RULE_4_HEADER,DISCOUNT_FEE_HEAD_4_HEADER,DISCOUNT_APPLICABILITY_4_HEADER,
	    DISCOUNT_COST_CENTER_4_HEADER,DISCOUNT_RULE_4_HEADER,SERIAL_NO_5_HEADER,FEE_SUB_HEAD_5_HEADER,FEE_SUB_HEAD_AMOUNT_5_HEADER,
	    COST_CENTER_5_HEADER,REFUNDABLE_5_HEADER,REFUNDABLE_RULE_5_HEADER,DISCOUNT_FEE_HEAD_5_HEADER,DISCOUNT_APPLICABILITY_5_HEADER,
	    DISCOUNT_COST_CENTER_5_HEADER,DISCOUNT_RULE_5_HEADER,SERIAL_NO_6_HEADER,FEE_SUB_HEAD_6_HEADER,FEE_SUB_HEAD_AMOUNT_6_HEADER,
	    COST_CENTER_6_HEADER,REFUNDABLE_6_HEADER,REFUNDABLE_RULE_6_HEADER,DISCOUNT_FEE_HEAD_6_HEADER,DISCOUNT_APPLICABILITY_6_HEADER,
	    DISCOUNT_COST_CENTER_6_HEADER,DISCOUNT_RULE_6_HEADER,SERIAL_NO_7_HEADER,FEE_SUB_HEAD_7_HEADER,FEE_SUB_HEAD_AMOUNT_7_HEADER,
	    COST_CENTER_7_HEADER,REFUNDABLE_7_HEADER,REFUNDABLE_RULE_7_HEADER,DISCOUNT_FEE_HEAD_7_HEADER,DISCOUNT_APPLICABILITY_7_HEADER,
	    DISCOUNT_COST_CENTER_7_HEADER,DISCOUNT_RULE_7_HEADER,SERIAL_NO_8_HEADER,FEE_SUB_HEAD_8_HEADER,FEE_SUB_HEAD_AMOUNT_8_HEADER,
	    COST_CENTER_8_HEADER,REFUNDABLE_8_HEADER,REFUNDABLE_RULE_8_HEADER,DISCOUNT_FEE_HEAD_8_HEADER,DISCOUNT_APPLICABILITY_8_HEADER,
	    DISCOUNT_COST_CENTER_8_HEADER,DISCOUNT_RULE_8_HEADER,SERIAL_NO_9_HEADER,FEE_SUB_HEAD_9_HEADER,FEE_SUB_HEAD_AMOUNT_9_HEADER,
	    COST_CENTER_9_HEADER,REFUNDABLE_9_HEADER,REFUNDABLE_RULE_9_HEADER,DISCOUNT_FEE_HEAD_9_HEADER,DISCOUNT_APPLICABILITY_9_HEADER,
	    DISCOUNT_COST_CENTER_9_HEADER,DISCOUNT_RULE_9_HEADER,SERIAL_NO_10_HEADER,FEE_SUB_HEAD_10_HEADER,FEE_SUB_HEAD_AMOUNT_10_HEADER,
	    COST_CENTER_10_HEADER,REFUNDABLE_10_HEADER,REFUNDABLE_RULE_10_HEADER,DISCOUNT_FEE_HEAD_10_HEADER,DISCOUNT_APPLICABILITY_10_HEADER,
	    DISCOUNT_COST_CENTER_10_HEADER,DISCOUNT_RULE_10_HEADER
	    };
	
		// Bound to the entry sheet. Every dropdown goes on that sheet, while the lists it offers
		// sit on the hidden one.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// A tall header row and a default width leave room for the wrapped header text.
		headerRow.setHeightInPoints(45);
		xssfEntrySheet.setDefaultColumnWidth(15);
		// White bold Arial, set on the coral style used for mandatory headers.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);	
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		XSSFFont readOnlyHeaderFont= xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);	
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		// Black bold Arial for the non-mandatory header style.
		XSSFFont headerNonMandatoryFont= xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);	
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		
		int i = 0;
		int firstRow=1;// firstRow starts from 1 because we dont want dropdown on header row
		// Validations cover 0-based rows 1 to 65536, so each data row written below sits inside
		// the validated range.
		int lastRow=65536;
		// Never advanced, so the hide call in the loop below always targets column 0, where the id
		// header sits.
		int columnCount=0;
		// Style for headers whose LoaderHeader is marked mandatory: a coral fine-dot fill, centred
		// and wrapped, with the white font.
		XSSFCellStyle xssfCellStyleForMandatory= xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);


		// Style for non-mandatory headers, with the black font and the same alignment, borders and
		// wrapping as the mandatory style.
		XSSFCellStyle xssfCellStyle= xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerNonMandatoryFont);
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		
		// i counts columns and is incremented when the cell is created, so within the loop body
		// the current column is i - 1.
		for (String headers : headerSheet) {
			// Null when the label has no LoaderHeader entry. The visibility check below then
			// leaves the column shown.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);


			// Only the id column enters here. It gets a newly built style with the same settings
			// and its column is hidden. The new style is kept in xssfCellStyle, so later
			// non-mandatory headers use it as well.
			if (headers.equalsIgnoreCase(courseRepetitionFeeDefinitionId)) {	
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				if(headers.equalsIgnoreCase("courseRepetitionFeeDefinitionId")) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}			
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
			}
			// The mandatory style is applied last and replaces any style set above. Mandatory
			// columns are not hidden here, because the visibility check sits in the else branch.
			if(loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(headers) != null && loaderHeaderLabelMap.get(headers).getIsMandatory())
			{
				cell.setCellStyle(xssfCellStyleForMandatory);
			} 
			else
			{
				cell.setCellStyle(xssfCellStyle);
				// A non-mandatory header flagged as not visible has its column, i - 1, hidden.
				if(loaderHeader!=null && loaderHeader.getIsVisible()==false)
				{
					xssfEntrySheet.setColumnHidden(i-1, true);
				}
			}

			// Columns are recognised by comparing the code map's label with the header text. For
			// All Enrollments takes the yes/no list.
			if(loaderCodeLabelMap.get("FOR_ALL_ENROLLMENTS_HEADER").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				// Example: the header at index 3 gives the range rows 1 to 65536 of column 3 (D).
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Repetition Applicable on Future Enrollment also takes the yes/no list.
			if(loaderCodeLabelMap.get("REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Each of the ten Fee Sub Head labels gets the FEE_SUB_HEAD list, at columns 6, 16, up
			// to 96.
			if(loaderCodeLabelMap.get("FEE_SUB_HEAD_1").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_2").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_3").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_4").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_5").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_6").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_7").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_8").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_9").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_10").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(FEE_SUB_HEAD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Each Cost Center column, 8, 18, up to 98, gets the COST_CENTER list.
			if(loaderCodeLabelMap.get("COST_CENTER_1").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_2").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_3").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_4").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_5").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_6").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_7").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_8").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_9").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_10").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COST_CENTER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Each Discount Rule column gets the DISCOUNT_RULE list. It is the last column of its
			// block, at 14, 24, up to 104.
			if(loaderCodeLabelMap.get("DISCOUNT_RULE_1").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_2").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_3").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_4").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_5").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_6").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_7").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_8").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_9").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_10").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_RULE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Discount Fee Head columns 11, 21, up to 101, get the DISCOUNT_FEE_HEAD list.
			if(loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_1").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_2").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_3").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_4").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_5").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_6").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_7").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_8").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_9").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_10").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_FEE_HEAD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Discount Applicability columns 12, 22, up to 102, get the one-value
			// DISCOUNT_APPLICABILITY list.
			if(loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_1").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_2").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_3").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_4").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_5").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_6").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_7").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_8").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_9").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_10").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_APPLICABILITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Discount Cost Center columns 13, 23, up to 103, get the DISCOUNT_COST_CENTER list.
			if(loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_1").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_2").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_3").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_4").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_5").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_6").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_7").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_8").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_9").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_10").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_COST_CENTER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} 
			// Refundable 1, column 9, takes the yes/no list. Each Refundable and Refundable Rule
			// pair is matched by its own check below.
			if(loaderCodeLabelMap.get("REFUNDABLE_1").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Dependent list for Refundable Rule 1, column 10. The fragment uses INDIRECT in R1C1
			// form to read the cell one column left on the same row, which is Refundable 1, and
			// pairs it with the suffix "_refundable". createValidation's result becomes the list
			// formula. Picking a code in Refundable therefore selects the name built for that
			// code, such as Yes_refundable.
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_1").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The same pair repeats for blocks 2 to 10. Refundable n sits at column 9 + 10(n-1)
			// with its rule right after it, so block 2 uses columns 19 and 20.
			if(loaderCodeLabelMap.get("REFUNDABLE_2").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// RC[-1] works only because the rule column directly follows Refundable in every
			// block. Moving either column in headerSheet would make the rule dropdown read the
			// wrong cell.
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_2").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_3").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_3").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Block 4: Refundable at column 39, rule at 40.
			if(loaderCodeLabelMap.get("REFUNDABLE_4").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_4").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_5").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_5").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Block 6: Refundable at column 59, rule at 60.
			if(loaderCodeLabelMap.get("REFUNDABLE_6").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_6").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_7").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_7").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Block 8: Refundable at column 79, rule at 80.
			if(loaderCodeLabelMap.get("REFUNDABLE_8").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_8").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_9").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_9").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv); 
			}
			// Block 10: Refundable at column 99, rule at 100, the last pair in the header array.
			if(loaderCodeLabelMap.get("REFUNDABLE_10").equals(headers))
			{
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_10").equals(headers))
			{
				String valid="INDIRECT(\"RC[-1]\",0),\"_refundable\"";
				valid=createValidation(valid);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Data rows start at row 1, directly under the headers.
		int j = 1;
		// A default style with only the data font set. It is applied to the data cells that are written.
		XSSFCellStyle xssfCell= xssfWorkBook.createCellStyle();
		XSSFFont cellFont= xssfWorkBook.createFont();
		// A smaller 8-point font for data cells, separate from the header fonts.
		cellFont.setFontHeightInPoints((short) 8);	
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);
		
		// Only definitions returned here take part. Input ids that match nothing add no rows.
		List<WSNameValue> wsCourseFeeDefinationNameValue=courseFeeDefinationService.findAllCourseFeeDefinitionByCourseFeeDefinationIds(courseFeeDefinitionIdList);
		List<String> courseFeeDefNames= new ArrayList<String>(wsCourseFeeDefinationNameValue.size());
		List<Long> courseFeeDefIds= new ArrayList<Long>(wsCourseFeeDefinationNameValue.size());
	
		
		// Names and ids are collected side by side. The ids feed the repetition definition lookup
		// below.
		for(WSNameValue wsNameValue:wsCourseFeeDefinationNameValue)
		{
			courseFeeDefNames.add(wsNameValue.getValue());
			courseFeeDefIds.add(wsNameValue.getId());
		}

		
		// A repetition definition is offered for update only while no bill exists for it. A
		// definition with no fee plan is always included. A definition with fee plans is included
		// only when none of its plans' stage head configurations have bills.
		List<Long> courseRepFeeDefinationList= new ArrayList<Long>();
		List<Long> repFeeDefIdsForTemplateDownload= new ArrayList<Long>();
		// All repetition definition ids under those course fee definitions. This is the starting
		// set of candidates.
		courseRepFeeDefinationList=courseRepetitionFeeDefinationService.courseRepFeeDefByCourseFeeDefinitonIds(courseFeeDefIds);
			// Plans of every candidate. One definition may appear under several plans.
			List<FeePlan> feePlans=feePlanService.findFeePlansByCourseRepFeeDefinationIds(courseRepFeeDefinationList);
			List<Long> repFeeDefFeePlanNotGenerateIds=new ArrayList<Long>();
			List<Long> repFeeDefFeePlanGenerateIds=new ArrayList<Long>();
			// Collects the definition id of every plan, once per plan, so an id repeats when its
			// definition has several plans.
			feePlans.forEach(feePlan->{
				repFeeDefFeePlanGenerateIds.add(feePlan.getCourseRepetitionFeeDefination().getId());
			});
			
			// Definitions with no plan at all go straight into the download list.
			for(Long id: courseRepFeeDefinationList) {
				if(!repFeeDefFeePlanGenerateIds.contains(id)) {
					repFeeDefFeePlanNotGenerateIds.add(id);
				}
			}
			if(!repFeeDefFeePlanNotGenerateIds.isEmpty()) {
				repFeeDefIdsForTemplateDownload.addAll(repFeeDefFeePlanNotGenerateIds);
			}
			// Each plan is checked on its own. A definition with two unbilled plans is added
			// twice (the lookup below returns each id once), and one billed plan keeps its
			// definition out even when its other plans are unbilled.
			List<Long> repFeeDefFeePlanBilledIds=new ArrayList<Long>();
			for(FeePlan feePlan: feePlans)
			{
				// Every stage head configuration of the plan is asked for bills, and all results
				// are pooled into totalBills.
				List<FeeStageHeadConfiguration> feeStageHeadConfigs = feeStageHeadConfigurationService.findFeeStageHeadConfigsByPlanId(feePlan.getId());
				List<BillFeePlanRuleStage> totalBills = new ArrayList<BillFeePlanRuleStage>();;
				String msg="";
				for(FeeStageHeadConfiguration feeStageHeadConfig : feeStageHeadConfigs)
				{
					List<BillFeePlanRuleStage> bill=billFeePlanRuleStageService.billIsGeneratedOrNotForperticularFeeStageHead(feeStageHeadConfig.getId());
					totalBills.addAll(bill);
				}
				// An empty pool means none of the plan's stage heads has a bill.
				if(totalBills.isEmpty())
				{
					msg="no bill is generated record can be downloaded in template";
					repFeeDefIdsForTemplateDownload.add(feePlan.getCourseRepetitionFeeDefination().getId());
				}else {
					msg="bill is generated record cannot  be downloaded in template";
					repFeeDefFeePlanBilledIds.add(feePlan.getCourseRepetitionFeeDefination().getId());
				}
			}
			// removeAll deletes every occurrence of each billed id, however many copies the
			// unbilled plans added.
			repFeeDefIdsForTemplateDownload.removeAll(repFeeDefFeePlanBilledIds);
			
			List<Long> courseRepFeeDefinationRecordList=new ArrayList<Long>();
			// The lookup runs only on a non-empty list. Otherwise the record list stays empty and
			// no data rows are written.
			if(!repFeeDefIdsForTemplateDownload.isEmpty()) {
				courseRepFeeDefinationRecordList=courseRepetitionFeeDefinationService.courseRepFeeDefBycourseRepFeeDefIds(repFeeDefIdsForTemplateDownload);
			}
		// One entry-sheet row per returned id, in the returned order.
		for (Long courseRepFeeDefId : courseRepFeeDefinationRecordList)
		{
			// The entity supplies the enrollment number and the two flags. Its course fee
			// definition supplies the name column.
			CourseRepetitionFeeDefination repeatFeeDefinition= courseRepetitionFeeDefinationService.findCourseRepetitionFeeDefinitionById(courseRepFeeDefId);
			CourseFeeDefination courseFeeDefination= repeatFeeDefinition.getCourseFeeDefination();	
			
			// Sub heads of this repetition definition only.
			List<CourseFeeSubHead> courseFeeSubHeadList= courseFeeSubHeadService.findCourseFeeSubHeadsByRepeadFeeDefId(courseRepFeeDefId);
		
        // The HashSet drops entries that are equal by equals and hashCode before sorting.
        Set<CourseFeeSubHead> courseFeeSubHeads =new HashSet<CourseFeeSubHead>(courseFeeSubHeadList);
        
        Comparator<CourseFeeSubHead> comparator = new Comparator<CourseFeeSubHead>() {
  		  // Orders by the difference of serial numbers cast to int. A negative result puts the
  		  // lower serial first.
  		  @Override
  		  public int compare(CourseFeeSubHead o1, CourseFeeSubHead o2) {
  			return (int) (o1.getSerialNo() - o2.getSerialNo()); 
  		  }
  		};
  		// Sorted ascending by serial number. A TreeSet treats entries that compare as 0 as one
  		// element, so when two sub heads share a serial number only the first one added is kept.
  		Set<CourseFeeSubHead> treeSet = new TreeSet<CourseFeeSubHead>(comparator);
  		treeSet.addAll(courseFeeSubHeads);
  		courseFeeSubHeads = treeSet;
  		
		// j advances once per definition, so rows follow the order of the id list.
		XSSFRow studentROW = xssfEntrySheet.createRow(j++);
		int k = 0;
		// A cell is created for every header column, and k is incremented when it is created, so
		// inside the body k is the column index plus one. Serial No 1, at column 5, is seen as k
		// == 6, and the blocks below test k against these shifted numbers.
		for (String columns : headerSheet) {
			XSSFCell cell = studentROW.createCell(k++);
			// The repetition definition id is written as a number into hidden column 0.
			if (columns.equalsIgnoreCase(courseRepetitionFeeDefinitionId) && courseRepFeeDefId != null ) {
				cell.setCellValue(courseRepFeeDefId);
				
			} 
			// Columns are found by comparing labels without regard to case, so these checks follow
			// the header text rather than positions.
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_FEE_DEFINITION_NAME_HEADER"))) {
				String courseFeeDefinitionName= courseFeeDefination.getCourseDefinationName();
				cell.setCellValue(courseFeeDefinitionName);
				cell.setCellStyle(xssfCell);
			}
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("ENROLLMENT_NUMBER_HEADER"))) {
				Long enrollmentNum= repeatFeeDefinition.getEnrollmentNo();
				// Written as a numeric cell.
				cell.setCellValue(enrollmentNum);
				cell.setCellStyle(xssfCell);
			}
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("FOR_ALL_ENROLLMENTS_HEADER"))) {
				Boolean forAllEnrollment= repeatFeeDefinition.getIsForAllEnrollment();
				// The stored flag is written as the literal text Yes or No rather than through
				// YesNoEnum.
				if(forAllEnrollment.equals(true)) {
					cell.setCellValue("Yes");
				}else {
					cell.setCellValue("No");
				}
				cell.setCellStyle(xssfCell);
			}
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT"))) {
				Boolean repAppOnFutureEnrollment=repeatFeeDefinition.getRepAppOnFutureEnrollment();
				// Same Yes or No text for the repetition-on-future-enrollment flag.
				if(repAppOnFutureEnrollment.equals(true)) {
					cell.setCellValue("Yes");
				}else {
					cell.setCellValue("No");
				}
				cell.setCellStyle(xssfCell);
			}
			
			// Sub heads are written only when there are at most ten after de-duplication. With
			// more, only the leading columns get values. For each column every sub head is
			// scanned, and only the one whose serial and k both match writes the cell.
			if(courseFeeSubHeads.size()<=10) {
				for(CourseFeeSubHead courseFeeSubHead: courseFeeSubHeads) {
					 // Serial 1 fills k 6 to 15, which is columns 5 (F) to 14 (O). The fields
					 // follow header order: serial, fee head, amount, cost centre, refundable,
					 // refundable rule, discount fee head, applicability, discount cost centre,
					 // discount rule.
					 if(courseFeeSubHead.getSerialNo()==1) {
						 if(k==6 ) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==7 ) {
							 // For serial 1 the fee head name is written only when the fee head
							 // is present and has an id. The other blocks test only that the fee
							 // head is not null.
							 if(courseFeeSubHead.getFeeHead()!=null && courseFeeSubHead.getFeeHead().getId() !=null) {
								 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
								 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 // The amount is written only when present, but the style is applied
						 // either way.
						 if(k==8 ) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==9 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 // The refundable code comes from YesNoEnum, like the REFUNDABLE list.
						 // Here the style is applied only when the flag is present, unlike the
						 // neighbouring cells.
						 if(k==10 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==11 ) {
							 // The rule's print name fills the Refundable Rule cell.
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==12 ) {
							 // Written only when the discount fee head exists and has an id.
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==13 ) {
							 // The code value of the discount type, the same kind of value as the
							 // ADHOC entry in the applicability list.
							 if(courseFeeSubHead.getDiscountType() !=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 // Written only when the discount cost centre exists and has an id.
						 if(k==14 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId()!=null) {
							 String discountCostCentre= courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 // The discount rule's print name fills the last cell of the block.
						 if(k==15 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1= courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 } 
					 }
					 // Serial 2 fills k 16 to 25, which is columns 15 (P) to 24 (Y), in the same
					 // field order as serial 1.
					 if(courseFeeSubHead.getSerialNo()==2) {
						 if(k==16 ) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==17 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName(); 
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==18 ) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==19 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==20 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==21 ) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==22 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==23 ) {
							 if(courseFeeSubHead.getDiscountType() !=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==24 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId() !=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==25 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }	
					 }
					 // Serial 3 fills k 26 to 35, which is columns 25 (Z) to 34 (AI).
					 if(courseFeeSubHead.getSerialNo()==3) {		
						 if(k==26 ) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==27 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==28 ) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==29 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==30 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==31 ) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==32 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==33 ) {
							 if(courseFeeSubHead.getDiscountType() !=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==34 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId() !=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==35 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }
					 } 		 
					 // Serial 4 fills k 36 to 45, which is columns 35 (AJ) to 44 (AS).
					 if(courseFeeSubHead.getSerialNo()==4) {
						 if(k==36 ) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==37 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==38 ) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==39 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==40 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==41 ) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==42 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==43 ) {
							 if(courseFeeSubHead.getDiscountType() !=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==44 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId()!=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==45 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }
					 }
				
					 // Serial 5 fills k 46 to 55, which is columns 45 (AT) to 54 (BC).
					 if(courseFeeSubHead.getSerialNo()==5) {
						 if(k==46) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==47 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==48 ) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==49 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==50 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==51 ) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==52 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==53 ) {
							 if(courseFeeSubHead.getDiscountType() !=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==54 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId()!=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==55 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }
					 }
					 
					 // Serial 6 fills k 56 to 65, which is columns 55 (BD) to 64 (BM).
					 if(courseFeeSubHead.getSerialNo()==6) {
						 if(k==56 ) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==57 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==58) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==59 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==60 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==61) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==62 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==63 ) {
							 if(courseFeeSubHead.getDiscountType() !=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==64 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId()!=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==65 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }
					 }
					 // Serial 7 fills k 66 to 75, which is columns 65 (BN) to 74 (BW).
					 if(courseFeeSubHead.getSerialNo()==7) {
						 if(k==66) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==67 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==68 ) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==69) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==70 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==71 ) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==72 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==73 ) {
							 if(courseFeeSubHead.getDiscountType()!=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==74 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId()!=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==75 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }
					 } 
					 // Serial 8 fills k 76 to 85, which is columns 75 (BX) to 84 (CG).
					 if(courseFeeSubHead.getSerialNo()==8) {
						 if(k==76 ) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==77 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==78) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==79 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==80 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==81 ) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==82 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==83 ) {
							 if(courseFeeSubHead.getDiscountType()!=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==84 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId()!=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==85 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }
					 } 
					 // Serial 9 fills k 86 to 95, which is columns 85 (CH) to 94 (CQ).
					 if(courseFeeSubHead.getSerialNo()==9) {
						 if(k==86 ) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==87 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==88 ) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==89 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==90 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==91 ) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==92 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==93 ) {
							 if(courseFeeSubHead.getDiscountType()!=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==94) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId()!=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==95 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }
					 }  
					 // Serial 10 fills k 96 to 105, which is columns 95 (CR) to 104 (DA), the last
					 // columns of the header. A serial outside 1 to 10 matches no block and writes
					 // nothing.
					 if(courseFeeSubHead.getSerialNo()==10) {
						 if(k==96 ) {
							 Long serialNum=courseFeeSubHead.getSerialNo();
							 cell.setCellValue(serialNum);
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==97 ) {
							 if(courseFeeSubHead.getFeeHead()!=null) {
							 String courseFeeSubHeadName=courseFeeSubHead.getFeeHead().getFeeHeadName();
							 cell.setCellValue(courseFeeSubHeadName);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==98 ) {
							 if(courseFeeSubHead.getAmountOrWeightage() !=null) {
							 Double amountOrWeightage=courseFeeSubHead.getAmountOrWeightage();
							 cell.setCellValue(amountOrWeightage);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==99 ) {
							 if(courseFeeSubHead.getCostCentre() !=null) {
							 String costCenter1=courseFeeSubHead.getCostCentre().getValue();
							 cell.setCellValue(costCenter1);
							 } 
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==100 ) {
							 Boolean refundable=courseFeeSubHead.getIsRefundable();
							 if(refundable !=null) {
							 if(refundable) {
								 cell.setCellValue(YesNoEnum.YES.getCodeValue());
							 }else {
								 cell.setCellValue(YesNoEnum.NO.getCodeValue());
							 } 
							 cell.setCellStyle(xssfCell);
							 }
						 }
						 if(k==101 ) {
							 if(courseFeeSubHead.getRule() !=null) {
							 String refundableRule=courseFeeSubHead.getRule().getDroolPrintName();
							 cell.setCellValue(refundableRule);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==102 ) {
							 if(courseFeeSubHead.getPayableDiscountFeeHead()!=null && courseFeeSubHead.getPayableDiscountFeeHead().getId()!=null) {
							 String discountFeeHead=courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
							 cell.setCellValue(discountFeeHead);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==103 ) {
							 if(courseFeeSubHead.getDiscountType()!=null) {
							 cell.setCellValue(courseFeeSubHead.getDiscountType().getCodeValue());
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==104 ) {
							 if(courseFeeSubHead.getDiscountCostCentre()!=null && courseFeeSubHead.getDiscountCostCentre().getId()!=null) {
							 String discountCostCentre=courseFeeSubHead.getDiscountCostCentre().getValue();
							 cell.setCellValue(discountCostCentre);
							 }
							 cell.setCellStyle(xssfCell);
						 }
						 if(k==105 ) {
							 if(courseFeeSubHead.getDiscountRule() !=null) {
							 String DiscountRule1=courseFeeSubHead.getDiscountRule().getDroolPrintName();
							 cell.setCellValue(DiscountRule1);
							 }
							 cell.setCellStyle(xssfCell);
						 }
					 } 	 	 		
				 }	
			}			
		  } 
		}
		// VERY_HIDDEN hides sheet 1, the data sheet, so it cannot be unhidden from the Excel
		// interface. The named ranges and dropdowns still read it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The finished workbook goes to the inherited generateExcelFile with this base name, and
		// its String result is returned unchanged.
		return generateExcelFile("UpdateCourseRepetitionFeeDefinitionTemplate",xssfWorkBook);		
	}
}
