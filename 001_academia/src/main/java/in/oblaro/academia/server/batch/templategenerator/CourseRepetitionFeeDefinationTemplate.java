/*
 * Produces the course repetition fee import workbook and returns whatever generateExcelFile gives
 * for it. generate first resets the shared workbook, both sheets and the hidden-row counter. It
 * then calls the addALL helpers in a fixed order; each writes one list into its own row of the
 * hidden data sheet and defines a workbook name over that row, and the refundable-rule helper
 * writes one row and name per yes/no value. The header loop labels, styles and sometimes hides
 * each entry column, and binds dropdowns to those names. The data loop then writes one row per
 * selected definition that has no for-all repetition record, placing up to ten sub heads by serial
 * number into fixed column blocks.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Builds the course repetition fee definition import template. The entry sheet holds a header row,
 * dropdown validations backed by named ranges on a very hidden data sheet, and one prefilled row
 * per selected course fee definition that has no for-all-enrollments repetition record. The
 * workbook, both sheets and the hidden row counter are instance fields shared by the helpers, so
 * generate is synchronized so that calls on one instance do not overlap.
 */
@Component
public class CourseRepetitionFeeDefinationTemplate extends CommonLoaderTemplate{


	
	/**
	 * Supplies four lists for the hidden sheet: all fee heads, discount fee heads, all cost
	 * centres and discount cost centres.
	 */
	@Autowired
	private FeeHeadService feeHeadService;
	
	/**
	 * Supplies two rule lists: module FEE for the discount rules and FEE_REFUNDABLE_MODULE for the
	 * refundable rules.
	 */
	@Autowired
	private DroolRulesService droolRulesService;
	
	@Autowired
	private CourseService courseService;
	
	/**
	 * Resolves the selected ids to name/value pairs, then each name back to its
	 * CourseFeeDefination entity.
	 */
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	
	/**
	 * Gives the header labels for the chosen terminology, plus each label's mandatory and visible
	 * flags.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Gives, per course fee definition id, the repetition records used both to skip definitions
	 * and to derive the enrollment number.
	 */
	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;

	/** The Constant HIDDEN_DATA_SHEET_COLUMN_REF. */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	/** The hidden sheet row count. */
	int hiddenSheetRowCount = 0;
	
	/** The xssf work book. */
	private XSSFWorkbook xssfWorkBook =  null;
	
	/** The xssf entry sheet. */
	private XSSFSheet xssfEntrySheet = null;
	
	/** The xhidden data sheet. */
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Loader code passed to both loaderHeaderService lookups so that only this template's headers
	 * and labels come back.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "CourseRepetitionFeeDefinition";

	//Named range names
	private static final String SERIAL_NO = "SerialNo";
	/**
	 * Each of these strings is a workbook-level name over one hidden-sheet row. A helper creates
	 * the name and the header loop passes the same string to createFormulaListConstraint, so the
	 * two uses must stay spelled alike.
	 */
	private static final String FOR_ALL_ENROLLMENTS = "ForAllEnrollments";
	private static final String FEE_SUB_HEAD = "FeeSubHead";
	private static final String COST_CENTER = "CostCenter";
	private static final String REFUNDABLE = "Refundable";
	private static final String REFUNDABLE_RULE = "RefundableRule";
	private static final String DISCOUNT_RULE = "DiscountRule";
	/**
	 * A yes/no list kept apart from REFUNDABLE, so the Repetition Applicable column has a name of
	 * its own.
	 */
	private static final String REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT = "RepetitionApplicableOnFutureEnrollment";
	private static final String DISCOUNT_FEE_HEAD = "DiscountFeeHead";
	private static final String DISCOUNT_APPLICABILITY = "DiscountApplicability";
	/**
	 * The value is spelled Centre while the constant says CENTER; only the value counts as the
	 * workbook name.
	 */
	private static final String DISCOUNT_COST_CENTER = "DiscountCostCentre";
	
	/**
	 * generate overwrites these literals with map values before headerSheet is built, so the
	 * labels in use come from loaderCodeLabelMap. Because these are instance fields, each one
	 * keeps the last call's label afterwards.
	 */
	private String COURSE_FEE_DEFINITION_NAME_HEADER = "Course Fee Definition Name";
	private String ENROLLMENT_NUMBER_HEADER = "Enrollment Number";
	/**
	 * Filled from the code FOR_ALL_ENROLLMENTS_HEADER; the field name and the code do not match
	 * here.
	 */
	private String FOR_ALL_ENROLLMENT_NO = "For All Enrollments";
	private String REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER = "Repetition Applicable on Future Enrollment";
	/**
	 * The suffix n on these and the later numbered fields marks the nth block of ten columns, one
	 * block per sub head serial number.
	 */
	private String SERIAL_NO_1_HEADER = "Serial No 1";
	private String SERIAL_NO_2_HEADER = "Serial No 2";
	private String SERIAL_NO_3_HEADER = "Serial No 3";
	private String SERIAL_NO_4_HEADER = "Serial No 4";
	private String SERIAL_NO_5_HEADER = "Serial No 5";
	private String SERIAL_NO_6_HEADER = "Serial No 6";
	private String SERIAL_NO_7_HEADER = "Serial No 7";
	private String SERIAL_NO_8_HEADER = "Serial No 8";
	private String SERIAL_NO_9_HEADER = "Serial No 9";
	private String SERIAL_NO_10_HEADER = "Serial No 10";
	private String FEE_SUB_HEAD_1_HEADER = "Fee Sub Head 1";
	private String FEE_SUB_HEAD_2_HEADER = "Fee Sub Head 2";
	private String FEE_SUB_HEAD_3_HEADER = "Fee Sub Head 3";
	private String FEE_SUB_HEAD_4_HEADER = "Fee Sub Head 4";
	private String FEE_SUB_HEAD_5_HEADER = "Fee Sub Head 5";
	private String FEE_SUB_HEAD_6_HEADER = "Fee Sub Head 6";
	private String FEE_SUB_HEAD_7_HEADER = "Fee Sub Head 7";
	private String FEE_SUB_HEAD_8_HEADER = "Fee Sub Head 8";
	private String FEE_SUB_HEAD_9_HEADER = "Fee Sub Head 9";
	private String FEE_SUB_HEAD_10_HEADER = "Fee Sub Head 10";
	/**
	 * Labelled as weightage; the data rows fill these columns from getAmountOrWeightage.
	 */
	private String FEE_SUB_HEAD_AMOUNT_1_HEADER = "Sub Fee Head Weightage 1";
	private String FEE_SUB_HEAD_AMOUNT_2_HEADER = "Sub Fee Head Weightage 2";
	private String FEE_SUB_HEAD_AMOUNT_3_HEADER = "Sub Fee Head Weightage 3";
	private String FEE_SUB_HEAD_AMOUNT_4_HEADER = "Sub Fee Head Weightage 4";
	private String FEE_SUB_HEAD_AMOUNT_5_HEADER = "Sub Fee Head Weightage 5";
	private String FEE_SUB_HEAD_AMOUNT_6_HEADER = "Sub Fee Head Weightage 6";
	private String FEE_SUB_HEAD_AMOUNT_7_HEADER = "Sub Fee Head Weightage 7";
	private String FEE_SUB_HEAD_AMOUNT_8_HEADER = "Sub Fee Head Weightage 8";
	private String FEE_SUB_HEAD_AMOUNT_9_HEADER = "Sub Fee Head Weightage 9";
	private String FEE_SUB_HEAD_AMOUNT_10_HEADER = "Sub Fee Head Weightage 10";
	private String COST_CENTER_1_HEADER = "Cost Center 1";
	private String COST_CENTER_2_HEADER = "Cost Center 2";
	private String COST_CENTER_3_HEADER = "Cost Center 3";
	private String COST_CENTER_4_HEADER = "Cost Center 4";
	private String COST_CENTER_5_HEADER = "Cost Center 5";
	private String COST_CENTER_6_HEADER = "Cost Center 6";
	private String COST_CENTER_7_HEADER = "Cost Center 7";
	private String COST_CENTER_8_HEADER = "Cost Center 8";
	private String COST_CENTER_9_HEADER = "Cost Center 9";
	private String COST_CENTER_10_HEADER = "Cost Center 10";
	private String REFUNDABLE_1_HEADER = "Refundable 1";
	private String REFUNDABLE_2_HEADER = "Refundable 2";
	private String REFUNDABLE_3_HEADER = "Refundable 3";
	private String REFUNDABLE_4_HEADER = "Refundable 4";
	private String REFUNDABLE_5_HEADER = "Refundable 5";
	private String REFUNDABLE_6_HEADER = "Refundable 6";
	private String REFUNDABLE_7_HEADER = "Refundable 7";
	private String REFUNDABLE_8_HEADER = "Refundable 8";
	private String REFUNDABLE_9_HEADER = "Refundable 9";
	private String REFUNDABLE_10_HEADER = "Refundable 10";
	/**
	 * In headerSheet each Refundable Rule n header sits directly after Refundable n, and its
	 * validation reads the cell one column to the left, so the two must stay adjacent.
	 */
	private String REFUNDABLE_RULE_1_HEADER = "Refundable Rule 1";
	private String REFUNDABLE_RULE_2_HEADER = "Refundable Rule 2";
	private String REFUNDABLE_RULE_3_HEADER = "Refundable Rule 3";
	private String REFUNDABLE_RULE_4_HEADER = "Refundable Rule 4";
	private String REFUNDABLE_RULE_5_HEADER = "Refundable Rule 5";
	private String REFUNDABLE_RULE_6_HEADER = "Refundable Rule 6";
	private String REFUNDABLE_RULE_7_HEADER = "Refundable Rule 7";
	private String REFUNDABLE_RULE_8_HEADER = "Refundable Rule 8";
	private String REFUNDABLE_RULE_9_HEADER = "Refundable Rule 9";
	private String REFUNDABLE_RULE_10_HEADER = "Refundable Rule 10";
	private String DISCOUNT_RULE_1_HEADER = "Discount Rule 1";
	private String DISCOUNT_RULE_2_HEADER = "Discount Rule 2";
	private String DISCOUNT_RULE_3_HEADER = "Discount Rule 3";
	private String DISCOUNT_RULE_4_HEADER = "Discount Rule 4";
	private String DISCOUNT_RULE_5_HEADER = "Discount Rule 5";
	private String DISCOUNT_RULE_6_HEADER = "Discount Rule 6";
	private String DISCOUNT_RULE_7_HEADER = "Discount Rule 7";
	private String DISCOUNT_RULE_8_HEADER = "Discount Rule 8";
	private String DISCOUNT_RULE_9_HEADER = "Discount Rule 9";
	private String DISCOUNT_RULE_10_HEADER = "Discount Rule 10";
	private String DISCOUNT_FEE_HEAD_1_HEADER = "Discount Fee Head 1";
	private String DISCOUNT_FEE_HEAD_2_HEADER = "Discount Fee Head 2";
	private String DISCOUNT_FEE_HEAD_3_HEADER = "Discount Fee Head 3";
	private String DISCOUNT_FEE_HEAD_4_HEADER = "Discount Fee Head 4";
	private String DISCOUNT_FEE_HEAD_5_HEADER = "Discount Fee Head 5";
	private String DISCOUNT_FEE_HEAD_6_HEADER = "Discount Fee Head 6";
	private String DISCOUNT_FEE_HEAD_7_HEADER = "Discount Fee Head 7";
	private String DISCOUNT_FEE_HEAD_8_HEADER = "Discount Fee Head 8";
	private String DISCOUNT_FEE_HEAD_9_HEADER = "Discount Fee Head 9";
	private String DISCOUNT_FEE_HEAD_10_HEADER = "Discount Fee Head 10";
	/**
	 * These columns get a dropdown holding the single ADHOC entry.
	 */
	private String DISCOUNT_APPLICABILITY_1_HEADER = "Discount Applicability 1";
	private String DISCOUNT_APPLICABILITY_2_HEADER = "Discount Applicability 2";
	private String DISCOUNT_APPLICABILITY_3_HEADER = "Discount Applicability 3";
	private String DISCOUNT_APPLICABILITY_4_HEADER = "Discount Applicability 4";
	private String DISCOUNT_APPLICABILITY_5_HEADER = "Discount Applicability 5";
	private String DISCOUNT_APPLICABILITY_6_HEADER = "Discount Applicability 6";
	private String DISCOUNT_APPLICABILITY_7_HEADER = "Discount Applicability 7";
	private String DISCOUNT_APPLICABILITY_8_HEADER = "Discount Applicability 8";
	private String DISCOUNT_APPLICABILITY_9_HEADER = "Discount Applicability 9";
	private String DISCOUNT_APPLICABILITY_10_HEADER = "Discount Applicability 10";
	private String DISCOUNT_COST_CENTER_1_HEADER = "Discount Cost Center 1";
	private String DISCOUNT_COST_CENTER_2_HEADER = "Discount Cost Center 2";
	private String DISCOUNT_COST_CENTER_3_HEADER = "Discount Cost Center 3";
	private String DISCOUNT_COST_CENTER_4_HEADER = "Discount Cost Center 4";
	private String DISCOUNT_COST_CENTER_5_HEADER = "Discount Cost Center 5";
	private String DISCOUNT_COST_CENTER_6_HEADER = "Discount Cost Center 6";
	private String DISCOUNT_COST_CENTER_7_HEADER = "Discount Cost Center 7";
	private String DISCOUNT_COST_CENTER_8_HEADER = "Discount Cost Center 8";
	private String DISCOUNT_COST_CENTER_9_HEADER = "Discount Cost Center 9";
	private String DISCOUNT_COST_CENTER_10_HEADER = "Discount Cost Center 10";	
	
	/**
	 * Adds all cost centres to the hidden sheet.
	 */
	private void addALLCostCenterToHiddenSheet() {
		// Each cost centre's getValue fills one cell, left to right from column A, in the order
		// the service returns them; that order becomes the order of the COST_CENTER dropdown.
		List<CostCentre> costCentres = feeHeadService.findAllCostCentre();
		// The row is created even for an empty list, and the counter advances past it either way.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// The name is created before the emptiness check. An empty list gives a name that refers
		// to the empty first cell of its row, as the COST_CENTER list validations need a range.
		Name range = xssfWorkBook.createName();
		range.setNameName(COST_CENTER);
		if(CollectionUtils.isNotEmpty(costCentres)) {				
			XSSFCell lastCell = null; 
			int i = 0;
			for (CostCentre costCentre : costCentres) {
				// i counts columns from 0. lastCell keeps the final cell so that its column index
				// gives the end of the range after the loop.
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(costCentre.getValue());
			}
			// Builds an absolute one-row range. The sheet row is hiddenSheetRowCount + 1 because
			// POI rows are 0-based and formula rows are 1-based. This helper runs third, so the
			// counter is 2; with three cost centres in columns 0 to 2, convertNumToColString(2)
			// gives C and the formula is hiddenDataSheet!$A$3:$C$3.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF +(hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Adds all fee discount rules to the hidden sheet.
	 */
	private void addALLDiscountRuleToHiddenSheet() {
		// Discount rules are fetched for module FEE with a null second argument, and each
		// NameValueModel getValue fills one cell. The list feeds every Discount Rule column
		// through DISCOUNT_RULE.
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(DISCOUNT_RULE);
		// Same shape as the cost centre helper. A filled row gets a range from column A to its
		// last cell, an empty result gets a single-cell reference to column A of this row, and in
		// both cases the counter moves on by one.
		if(CollectionUtils.isNotEmpty(droolRules)) {				
			XSSFCell lastCell = null; 
			int i = 0;
			for (NameValueModel nameValueModel : droolRules) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(nameValueModel.getValue());
			}
			// This helper runs fourth in generate and each earlier helper advances the counter by
			// exactly one, so the counter is 3 here. Five rules would give
			// hiddenDataSheet!$A$4:$E$4.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF +(hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}		
	}
	/**
	 * Adds all fee heads to the hidden sheet.
	 */
	private void addALLFeeSubHeadToHiddenSheet() {
		// Lists every fee head by name under FEE_SUB_HEAD. The data rows write
		// getFeeHead().getFeeHeadName() into the Fee Sub Head columns, the same field, so
		// prefilled values match entries in this list.
		List<FeeHead> feeHeadsList = feeHeadService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(FEE_SUB_HEAD);
		if(CollectionUtils.isNotEmpty(feeHeadsList)) {				
			XSSFCell lastCell = null; 
			int i = 0;
			for (FeeHead feeHead : feeHeadsList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(feeHead.getFeeHeadName());
			}
			// This is the fifth helper, so the counter is 4 and the range sits on sheet row 5.
			// Eight fee heads would give hiddenDataSheet!$A$5:$H$5.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + ( hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" +  (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Adds the refundable yes/no values to the hidden sheet.
	 */
	private void addALLRefundableToHiddenSheet() {
		// The yes/no values become the REFUNDABLE list, which serves the ten Refundable columns
		// and also the For All Enrollments column.
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(REFUNDABLE);
		// There is no else branch here: the range formula is set, and the counter advanced, only
		// when the list has entries.
		if(CollectionUtils.isNotEmpty(yesNoEnumList)) {				
			XSSFCell lastCell = null; 
			int i = 0;
			for (YesNoEnum yesNoEnum : yesNoEnumList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				// Code values are written. The data rows put YesNoEnum.YES and NO code values into
				// the Refundable cells, which is the same form as these entries.
				lastCell.setCellValue(yesNoEnum.getCodeValue());
			}
			// This helper runs sixth, so the counter is 5 and the range lies on sheet row 6; two
			// values would give hiddenDataSheet!$A$6:$B$6.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF +( hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + ( hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * Adds the repetition-applicable-on-future-enrollment yes/no values to the hidden sheet.
	 */
	private void addALLRepetitionApplicableFutureEnrollmentToHiddenSheet() {
		// Builds a second copy of the yes/no list under
		// REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT, used only by the Repetition Applicable on
		// Future Enrollment column.
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT);
		// As in the refundable helper, the formula and the counter change only when the list has
		// entries.
		if(CollectionUtils.isNotEmpty(yesNoEnumList)) {				
			XSSFCell lastCell = null; 
			int i = 0;
			for (YesNoEnum yesNoEnum : yesNoEnumList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(yesNoEnum.getCodeValue());
			}
			// This row comes after the refundable-rule rows, one per yes/no value, so its sheet
			// row number depends on how many values YesNoEnum lists.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + ( hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" +  (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Adds all discount fee heads to the hidden sheet.
	 */
	private void addALLDiscountFeeHeadToHiddenSheet() {
		// Discount fee heads come from a smart-search call with a null argument. Their names feed
		// the Discount Fee Head columns, which the data rows prefill from
		// getPayableDiscountFeeHead().getFeeHeadName().
		List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsBySmartSearch(null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(DISCOUNT_FEE_HEAD);
		// Filled and empty results both advance the counter by one, as in the cost centre helper.
		if(CollectionUtils.isNotEmpty(feeHeads)) {				
			XSSFCell lastCell = null; 
			int i = 0;
			for (FeeHead nameValueModel : feeHeads) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(nameValueModel.getFeeHeadName());
			}
			// This helper runs second in generate, so the counter is 1 and the list sits on sheet
			// row 2; four discount fee heads would give hiddenDataSheet!$A$2:$D$2.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF +( hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists discount cost centres under DISCOUNT_COST_CENTER. generate calls it first, so it
	 * writes hidden row index 0. With three entries its name points at hiddenDataSheet!$A$1:$C$1,
	 * and with none it points at hiddenDataSheet!$A$1.
	 */
	private void addALLDiscountCostCentreToHiddenSheet() {
		// Each WSNameValue getValue fills one cell. The data rows prefill Discount Cost Center
		// cells from getDiscountCostCentre().getValue(), the same kind of value.
		List<WSNameValue> discountCC = feeHeadService.findCostCentre(null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(DISCOUNT_COST_CENTER);
		if(CollectionUtils.isNotEmpty(discountCC)) {				
			XSSFCell lastCell = null; 
			int i = 0;
			for (WSNameValue nameValueModel : discountCC) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(nameValueModel.getValue());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF +( hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes a one-entry list into column A, the ADHOC discount type code value, so each Discount
	 * Applicability dropdown offers only that value. It is the last helper called, so its row
	 * follows every other list.
	 */
	private void addALLDiscountApplicabilityToHiddenSheet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(DISCOUNT_APPLICABILITY);
		
		XSSFCell lastCell = null; 
		int i = 0;
		lastCell = xhiddenSheetRow.createCell(i++);
		lastCell.setCellValue(DiscountType.ADHOC.getCodeValue());
		// lastCell is column A, so the range starts and ends in the same cell. With the counter at
		// r the formula is hiddenDataSheet!$A$(r+1):$A$(r+1), for example $A$10:$A$10 when r is 9.
		range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF +( hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Adds the fee refundable rules to the hidden sheet, one named range per yes/no value.
	 */
	private void addALLRefundableRuleToHiddenSheet() {
		// Unlike the other helpers, this one creates one row and one name for each yes/no value.
		// The Refundable Rule columns combine the Refundable cell to their left with the
		// _refundable suffix, so the value chosen there decides which of these names supplies the
		// rules.
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		for (YesNoEnum yesNoEnum : yesNoEnumList) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name range = xssfWorkBook.createName();
			// Each name is the value's code plus _refundable, so every code must differ from the
			// others or two names would collide.
			range.setNameName(yesNoEnum.getCodeValue() + "_refundable");
			// This default single-cell reference, on a row with no cells written, is what every
			// value other than Yes keeps. Yes keeps it too when no refundable rules come back.
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			// Only the value equal to "Yes" gets a rule list. Every other yes/no value gets a name
			// that refers to the empty first cell of its own hidden row, so no refundable rule can
			// be picked after choosing it.
			if(yesNoEnum.getCodeValue().equals("Yes")) {	
				// Refundable rules come from module FEE_REFUNDABLE_MODULE, separate from the FEE
				// discount rules, and the query runs only inside the Yes branch.
				List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE_REFUNDABLE_MODULE", null);
				// With rules present, the cells are filled from column A as in the other helpers.
				if(CollectionUtils.isNotEmpty(droolRules)) {				
					XSSFCell lastCell = null; 
					int i = 0;
					for (NameValueModel nameValueModel : droolRules) {
						lastCell = xhiddenSheetRow.createCell(i++);
						lastCell.setCellValue(nameValueModel.getValue());
					}
					// Replaces the default reference with the full row span. For example, Yes with
					// the counter at 6 and three rules gives hiddenDataSheet!$A$7:$C$7.
					range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF +( hiddenSheetRowCount + 1) + ":$" +CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				}
			}
			// The counter moves on once per yes/no value whichever branch ran, so each value owns
			// exactly one hidden row.
			hiddenSheetRowCount++;
		}		
	}
	
	/**
	 * Builds the template for the comma-parsed course fee definition ids and returns the result of
	 * generateExcelFile. isSchool selects the terminology used by both header lookups. A run has
	 * four stages in order: hidden lists, header labels, the header row with its validations, then
	 * the data rows.
	 */
	public synchronized String generate(String deptIds, String courseFeeDefinitionIds, Boolean isSchool) {
		 // A fresh workbook per call means names, validations and rows from an earlier call are
		 // not carried over. The sheets are created in this order because the hidden sheet is
		 // later addressed by index 1.
		 xssfWorkBook =  new XSSFWorkbook();
		 xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		 xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		 // Every helper takes its row index from this counter, so it must be zeroed before the
		 // first helper runs. Left at an old value, this call's lists would start partway down the
		 // new hidden sheet.
		 hiddenSheetRowCount = 0;
			
		/* hidden sheet lists used by the entry sheet validations */
		addALLDiscountCostCentreToHiddenSheet();
		// The call order fixes the hidden rows: discount cost centres on row 1, discount fee heads
		// on 2, cost centres on 3, discount rules on 4 and fee heads on 5. After those come
		// refundable, the refundable-rule rows, repetition and discount applicability.
		addALLDiscountFeeHeadToHiddenSheet();
		addALLCostCenterToHiddenSheet();
		addALLDiscountRuleToHiddenSheet();
		addALLFeeSubHeadToHiddenSheet();
		addALLRefundableToHiddenSheet();
		addALLRefundableRuleToHiddenSheet();
		addALLRepetitionApplicableFutureEnrollmentToHiddenSheet();
		addALLDiscountApplicabilityToHiddenSheet();
		List<Long> departmentIds = Arrays.asList(DAOUtil.toLongArray(deptIds));
		// The selected course fee definition ids. The service call further down turns them into
		// the definitions that may get prefilled rows.
		List<Long> courseFeeDefinitionIdList = Arrays.asList(DAOUtil.toLongArray(courseFeeDefinitionIds));
		// Row 0 holds the headers. Data rows and validations start at index 1, which matches
		// firstRow below.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		
		// Keyed by header label, this map gives each label's LoaderHeader, whose mandatory and
		// visible flags drive styling and column hiding.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Maps loader codes such as FEE_SUB_HEAD_1 to the labels for the chosen terminology. Every
		// code read below must be present, because the validation checks call equals on the
		// looked-up value and a missing code would throw NullPointerException.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// The header fields are reassigned from the map on every call, so these shared fields hold
		// the latest call's labels.
		COURSE_FEE_DEFINITION_NAME_HEADER = loaderCodeLabelMap.get("COURSE_FEE_DEFINITION_NAME_HEADER"); 
		ENROLLMENT_NUMBER_HEADER = loaderCodeLabelMap.get("ENROLLMENT_NUMBER_HEADER"); 
		// Code and field names differ in several places, for example FOR_ALL_ENROLLMENTS_HEADER
		// fills FOR_ALL_ENROLLMENT_NO and SERIAL_NO_1 fills SERIAL_NO_1_HEADER.
		FOR_ALL_ENROLLMENT_NO = loaderCodeLabelMap.get("FOR_ALL_ENROLLMENTS_HEADER"); 
		REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER = loaderCodeLabelMap.get("REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT"); 
		SERIAL_NO_1_HEADER = loaderCodeLabelMap.get("SERIAL_NO_1"); 
		SERIAL_NO_2_HEADER = loaderCodeLabelMap.get("SERIAL_NO_2"); 
		SERIAL_NO_3_HEADER = loaderCodeLabelMap.get("SERIAL_NO_3"); 
		SERIAL_NO_4_HEADER = loaderCodeLabelMap.get("SERIAL_NO_4"); 
		SERIAL_NO_5_HEADER = loaderCodeLabelMap.get("SERIAL_NO_5"); 
		SERIAL_NO_6_HEADER = loaderCodeLabelMap.get("SERIAL_NO_6"); 
		SERIAL_NO_7_HEADER = loaderCodeLabelMap.get("SERIAL_NO_7"); 
		SERIAL_NO_8_HEADER = loaderCodeLabelMap.get("SERIAL_NO_8"); 
		SERIAL_NO_9_HEADER = loaderCodeLabelMap.get("SERIAL_NO_9"); 
		SERIAL_NO_10_HEADER = loaderCodeLabelMap.get("SERIAL_NO_10"); 
		FEE_SUB_HEAD_1_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_1"); 
		FEE_SUB_HEAD_2_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_2"); 
		FEE_SUB_HEAD_3_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_3"); 
		FEE_SUB_HEAD_4_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_4"); 
		FEE_SUB_HEAD_5_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_5"); 
		FEE_SUB_HEAD_6_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_6"); 
		FEE_SUB_HEAD_7_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_7"); 
		FEE_SUB_HEAD_8_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_8"); 
		FEE_SUB_HEAD_9_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_9"); 
		FEE_SUB_HEAD_10_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_10"); 
		FEE_SUB_HEAD_AMOUNT_1_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_1"); 
		FEE_SUB_HEAD_AMOUNT_2_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_2"); 
		FEE_SUB_HEAD_AMOUNT_3_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_3"); 
		FEE_SUB_HEAD_AMOUNT_4_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_4"); 
		FEE_SUB_HEAD_AMOUNT_5_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_5"); 
		FEE_SUB_HEAD_AMOUNT_6_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_6"); 
		FEE_SUB_HEAD_AMOUNT_7_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_7"); 
		FEE_SUB_HEAD_AMOUNT_8_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_8"); 
		FEE_SUB_HEAD_AMOUNT_9_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_9"); 
		FEE_SUB_HEAD_AMOUNT_10_HEADER = loaderCodeLabelMap.get("FEE_SUB_HEAD_AMOUNT_10"); 
		COST_CENTER_1_HEADER = loaderCodeLabelMap.get("COST_CENTER_1"); 
		COST_CENTER_2_HEADER = loaderCodeLabelMap.get("COST_CENTER_2"); 
		COST_CENTER_3_HEADER = loaderCodeLabelMap.get("COST_CENTER_3"); 
		COST_CENTER_4_HEADER = loaderCodeLabelMap.get("COST_CENTER_4"); 
		COST_CENTER_5_HEADER = loaderCodeLabelMap.get("COST_CENTER_5"); 
		COST_CENTER_6_HEADER = loaderCodeLabelMap.get("COST_CENTER_6"); 
		COST_CENTER_7_HEADER = loaderCodeLabelMap.get("COST_CENTER_7"); 
		COST_CENTER_8_HEADER = loaderCodeLabelMap.get("COST_CENTER_8"); 
		COST_CENTER_9_HEADER = loaderCodeLabelMap.get("COST_CENTER_9"); 
		COST_CENTER_10_HEADER = loaderCodeLabelMap.get("COST_CENTER_10"); 
		REFUNDABLE_1_HEADER = loaderCodeLabelMap.get("REFUNDABLE_1"); 
		REFUNDABLE_2_HEADER = loaderCodeLabelMap.get("REFUNDABLE_2"); 
		REFUNDABLE_3_HEADER = loaderCodeLabelMap.get("REFUNDABLE_3"); 
		REFUNDABLE_4_HEADER = loaderCodeLabelMap.get("REFUNDABLE_4"); 
		REFUNDABLE_5_HEADER = loaderCodeLabelMap.get("REFUNDABLE_5"); 
		REFUNDABLE_6_HEADER = loaderCodeLabelMap.get("REFUNDABLE_6"); 
		REFUNDABLE_7_HEADER = loaderCodeLabelMap.get("REFUNDABLE_7"); 
		REFUNDABLE_8_HEADER = loaderCodeLabelMap.get("REFUNDABLE_8"); 
		REFUNDABLE_9_HEADER = loaderCodeLabelMap.get("REFUNDABLE_9"); 
		REFUNDABLE_10_HEADER = loaderCodeLabelMap.get("REFUNDABLE_10"); 
		REFUNDABLE_RULE_1_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_1"); 
		REFUNDABLE_RULE_2_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_2"); 
		REFUNDABLE_RULE_3_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_3"); 
		REFUNDABLE_RULE_4_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_4"); 
		REFUNDABLE_RULE_5_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_5"); 
		REFUNDABLE_RULE_6_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_6"); 
		REFUNDABLE_RULE_7_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_7"); 
		REFUNDABLE_RULE_8_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_8"); 
		REFUNDABLE_RULE_9_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_9"); 
		REFUNDABLE_RULE_10_HEADER = loaderCodeLabelMap.get("REFUNDABLE_RULE_10"); 
		DISCOUNT_RULE_1_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_1"); 
		DISCOUNT_RULE_2_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_2"); 
		DISCOUNT_RULE_3_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_3"); 
		DISCOUNT_RULE_4_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_4"); 
		DISCOUNT_RULE_5_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_5"); 
		DISCOUNT_RULE_6_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_6"); 
		DISCOUNT_RULE_7_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_7"); 
		DISCOUNT_RULE_8_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_8"); 
		DISCOUNT_RULE_9_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_9"); 
		DISCOUNT_RULE_10_HEADER = loaderCodeLabelMap.get("DISCOUNT_RULE_10"); 
		DISCOUNT_FEE_HEAD_1_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_1"); 
		DISCOUNT_FEE_HEAD_2_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_2"); 
		DISCOUNT_FEE_HEAD_3_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_3"); 
		DISCOUNT_FEE_HEAD_4_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_4"); 
		DISCOUNT_FEE_HEAD_5_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_5"); 
		DISCOUNT_FEE_HEAD_6_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_6"); 
		DISCOUNT_FEE_HEAD_7_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_7"); 
		DISCOUNT_FEE_HEAD_8_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_8"); 
		DISCOUNT_FEE_HEAD_9_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_9"); 
		DISCOUNT_FEE_HEAD_10_HEADER = loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_10"); 
		DISCOUNT_APPLICABILITY_1_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_1"); 
		DISCOUNT_APPLICABILITY_2_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_2"); 
		DISCOUNT_APPLICABILITY_3_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_3"); 
		DISCOUNT_APPLICABILITY_4_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_4"); 
		DISCOUNT_APPLICABILITY_5_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_5"); 
		DISCOUNT_APPLICABILITY_6_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_6"); 
		DISCOUNT_APPLICABILITY_7_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_7"); 
		DISCOUNT_APPLICABILITY_8_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_8"); 
		DISCOUNT_APPLICABILITY_9_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_9"); 
		DISCOUNT_APPLICABILITY_10_HEADER = loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_10"); 
		DISCOUNT_COST_CENTER_1_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_1"); 
		DISCOUNT_COST_CENTER_2_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_2"); 
		DISCOUNT_COST_CENTER_3_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_3"); 
		DISCOUNT_COST_CENTER_4_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_4"); 
		DISCOUNT_COST_CENTER_5_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_5"); 
		DISCOUNT_COST_CENTER_6_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_6"); 
		DISCOUNT_COST_CENTER_7_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_7"); 
		DISCOUNT_COST_CENTER_8_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_8"); 
		DISCOUNT_COST_CENTER_9_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_9"); 
		DISCOUNT_COST_CENTER_10_HEADER = loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_10"); 
		 
		// Column order of the entry sheet. Indices 0 to 3 hold the definition name, enrollment
		// number, for-all flag and repetition flag. Ten blocks of ten follow; block n starts at
		// column 4 + 10(n - 1) and holds, in order, serial, fee sub head, weightage, cost center,
		// refundable, refundable rule, discount fee head, discount applicability, discount cost
		// center and discount rule. That makes 104 columns, 0 to 103. The data loop matches these
		// positions by number, so any reorder here must be matched there.
		String headerSheet[] = {COURSE_FEE_DEFINITION_NAME_HEADER, ENROLLMENT_NUMBER_HEADER, FOR_ALL_ENROLLMENT_NO, REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER,
								SERIAL_NO_1_HEADER, FEE_SUB_HEAD_1_HEADER, FEE_SUB_HEAD_AMOUNT_1_HEADER, COST_CENTER_1_HEADER, REFUNDABLE_1_HEADER,
								REFUNDABLE_RULE_1_HEADER, DISCOUNT_FEE_HEAD_1_HEADER, DISCOUNT_APPLICABILITY_1_HEADER, DISCOUNT_COST_CENTER_1_HEADER, DISCOUNT_RULE_1_HEADER,
								SERIAL_NO_2_HEADER, FEE_SUB_HEAD_2_HEADER, FEE_SUB_HEAD_AMOUNT_2_HEADER, COST_CENTER_2_HEADER, REFUNDABLE_2_HEADER,
								REFUNDABLE_RULE_2_HEADER, DISCOUNT_FEE_HEAD_2_HEADER, DISCOUNT_APPLICABILITY_2_HEADER, DISCOUNT_COST_CENTER_2_HEADER, DISCOUNT_RULE_2_HEADER,
								SERIAL_NO_3_HEADER, FEE_SUB_HEAD_3_HEADER, FEE_SUB_HEAD_AMOUNT_3_HEADER, COST_CENTER_3_HEADER, REFUNDABLE_3_HEADER,
								REFUNDABLE_RULE_3_HEADER, DISCOUNT_FEE_HEAD_3_HEADER, DISCOUNT_APPLICABILITY_3_HEADER, DISCOUNT_COST_CENTER_3_HEADER, DISCOUNT_RULE_3_HEADER,
								SERIAL_NO_4_HEADER, FEE_SUB_HEAD_4_HEADER, FEE_SUB_HEAD_AMOUNT_4_HEADER, COST_CENTER_4_HEADER, REFUNDABLE_4_HEADER,
								REFUNDABLE_RULE_4_HEADER, DISCOUNT_FEE_HEAD_4_HEADER, DISCOUNT_APPLICABILITY_4_HEADER, DISCOUNT_COST_CENTER_4_HEADER, DISCOUNT_RULE_4_HEADER,
								SERIAL_NO_5_HEADER, FEE_SUB_HEAD_5_HEADER, FEE_SUB_HEAD_AMOUNT_5_HEADER, COST_CENTER_5_HEADER, REFUNDABLE_5_HEADER,
								REFUNDABLE_RULE_5_HEADER, DISCOUNT_FEE_HEAD_5_HEADER, DISCOUNT_APPLICABILITY_5_HEADER, DISCOUNT_COST_CENTER_5_HEADER, DISCOUNT_RULE_5_HEADER,
								SERIAL_NO_6_HEADER, FEE_SUB_HEAD_6_HEADER, FEE_SUB_HEAD_AMOUNT_6_HEADER, COST_CENTER_6_HEADER, REFUNDABLE_6_HEADER,
								REFUNDABLE_RULE_6_HEADER, DISCOUNT_FEE_HEAD_6_HEADER, DISCOUNT_APPLICABILITY_6_HEADER, DISCOUNT_COST_CENTER_6_HEADER, DISCOUNT_RULE_6_HEADER,
								SERIAL_NO_7_HEADER, FEE_SUB_HEAD_7_HEADER, FEE_SUB_HEAD_AMOUNT_7_HEADER, COST_CENTER_7_HEADER, REFUNDABLE_7_HEADER,
								REFUNDABLE_RULE_7_HEADER, DISCOUNT_FEE_HEAD_7_HEADER, DISCOUNT_APPLICABILITY_7_HEADER, DISCOUNT_COST_CENTER_7_HEADER, DISCOUNT_RULE_7_HEADER,
								SERIAL_NO_8_HEADER, FEE_SUB_HEAD_8_HEADER, FEE_SUB_HEAD_AMOUNT_8_HEADER, COST_CENTER_8_HEADER, REFUNDABLE_8_HEADER,
								REFUNDABLE_RULE_8_HEADER, DISCOUNT_FEE_HEAD_8_HEADER, DISCOUNT_APPLICABILITY_8_HEADER, DISCOUNT_COST_CENTER_8_HEADER, DISCOUNT_RULE_8_HEADER,
								SERIAL_NO_9_HEADER, FEE_SUB_HEAD_9_HEADER, FEE_SUB_HEAD_AMOUNT_9_HEADER, COST_CENTER_9_HEADER, REFUNDABLE_9_HEADER,
								REFUNDABLE_RULE_9_HEADER, DISCOUNT_FEE_HEAD_9_HEADER, DISCOUNT_APPLICABILITY_9_HEADER, DISCOUNT_COST_CENTER_9_HEADER, DISCOUNT_RULE_9_HEADER,
								SERIAL_NO_10_HEADER, FEE_SUB_HEAD_10_HEADER, FEE_SUB_HEAD_AMOUNT_10_HEADER, COST_CENTER_10_HEADER, REFUNDABLE_10_HEADER,
								REFUNDABLE_RULE_10_HEADER, DISCOUNT_FEE_HEAD_10_HEADER, DISCOUNT_APPLICABILITY_10_HEADER, DISCOUNT_COST_CENTER_10_HEADER, DISCOUNT_RULE_10_HEADER							
		};
		
		// A single helper bound to the entry sheet builds every constraint and validation added in
		// the header loop.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		
		// Setting Default Height and Default Width of first row and all columns
		headerRow.setHeightInPoints(56);		
		// The width applies to every column, while only the header row gets the taller height set
		// above.
		xssfEntrySheet.setDefaultColumnWidth(15);
		
		//Mandatory Font Color 
		XSSFFont headerFont = xssfWorkBook.createFont();
		// White bold 11-point Arial, used only by the mandatory header style.
		headerFont.setFontHeightInPoints((short)11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		//Read-only header font
		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short)11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		
		//Non Mandatory Font Color
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		// Black bold 11-point Arial for the non-mandatory header style.
		headerNonMandatoryFont.setFontHeightInPoints((short)11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);						
		
		//Applying setDataValidation on firstRow CellRangeAddressList or Data Validation
		int i = 0 ;
		// Validations cover 0-based rows 1 to 65536, which are sheet rows 2 to 65537, so the
		// header row gets no dropdown.
		int firstRow = 1;
		int lastRow = 65536;
		
		//Implemeting the Style of Mandatory Cell Color
		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();		
		// Mandatory headers use coral as the fill background under a fine-dots pattern. They are
		// centred both ways, wrap their text, and have a double top and thin bottom border.
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS); 
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);
		
		//Implementing the Style of Non Mandatory Cell Color
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		// Non-mandatory headers copy the mandatory layout but use a white background and the black
		// font.
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS); 
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerNonMandatoryFont);
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		
		// i is incremented right after each header cell is created, so inside the loop the current
		// column is i - 1. Every validation below uses that index as both its first and last
		// column.
		for(String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// A header counts as mandatory only when its label has a LoaderHeader entry with the
			// flag set. Labels without an entry get the plain style.
			if(loaderHeaderLabelMap != null  && loaderHeaderLabelMap.get(headers) != null && loaderHeaderLabelMap.get(headers).getIsMandatory()) {
				cell.setCellStyle(xssfCellStyleForMandatory);
			}else {
				cell.setCellStyle(xssfCellStyle);
				// Hiding happens only in the non-mandatory branch, so a mandatory column stays
				// visible whatever its visible flag says. i - 1 is the column just written.
				if( loaderHeader != null &&  !loaderHeader.getIsVisible())
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
			// The For All Enrollments column reuses REFUNDABLE, the yes/no list, rather than a
			// list of its own.
			if (loaderCodeLabelMap.get("FOR_ALL_ENROLLMENTS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The repetition column uses its own yes/no name, built by
			// addALLRepetitionApplicableFutureEnrollmentToHiddenSheet.
			if (loaderCodeLabelMap.get("REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Each of these checks compares the current label with the labels of all ten numbered
			// codes, so one block handles that kind of column in every sub-head group.
			if(loaderCodeLabelMap.get("FEE_SUB_HEAD_1").equals(headers)
			|| loaderCodeLabelMap.get("FEE_SUB_HEAD_2").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_3").equals(headers)
			|| loaderCodeLabelMap.get("FEE_SUB_HEAD_4").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_5").equals(headers)
			|| loaderCodeLabelMap.get("FEE_SUB_HEAD_6").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_7").equals(headers)
			|| loaderCodeLabelMap.get("FEE_SUB_HEAD_8").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_9").equals(headers)
			|| loaderCodeLabelMap.get("FEE_SUB_HEAD_10").equals(headers)) {
				// The class-qualified constant is the same FEE_SUB_HEAD name the fee head helper
				// created.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CourseRepetitionFeeDefinationTemplate.FEE_SUB_HEAD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Cost Center columns use the COST_CENTER list of all cost centres. Discount Cost
			// Center columns, further down, use the separate DISCOUNT_COST_CENTER list.
			if(loaderCodeLabelMap.get("COST_CENTER_1").equals(headers)
			|| loaderCodeLabelMap.get("COST_CENTER_2").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_3").equals(headers)
			|| loaderCodeLabelMap.get("COST_CENTER_4").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_5").equals(headers)
			|| loaderCodeLabelMap.get("COST_CENTER_6").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_7").equals(headers)
			|| loaderCodeLabelMap.get("COST_CENTER_8").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_9").equals(headers)
			|| loaderCodeLabelMap.get("COST_CENTER_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COST_CENTER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Discount Rule columns list the FEE module rules from hidden row 4.
			if(loaderCodeLabelMap.get("DISCOUNT_RULE_1").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_RULE_2").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_3").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_RULE_4").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_5").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_RULE_6").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_7").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_RULE_8").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_9").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_RULE_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_RULE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_1").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_2").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_3").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_4").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_5").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_6").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_7").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_8").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_9").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_COST_CENTER_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_COST_CENTER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Discount Fee Head columns list the discount fee heads from hidden row 2.
			if(loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_1").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_2").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_3").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_4").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_5").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_6").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_7").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_8").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_9").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_FEE_HEAD_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_FEE_HEAD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Discount Applicability columns get the one-entry ADHOC list.
			if(loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_1").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_2").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_3").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_4").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_5").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_6").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_7").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_8").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_9").equals(headers)
			|| loaderCodeLabelMap.get("DISCOUNT_APPLICABILITY_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_APPLICABILITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Refundable and Refundable Rule are checked block by block rather than in one
			// combined condition. Each Refundable column gets the yes/no list.
			if(loaderCodeLabelMap.get("REFUNDABLE_1").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_1").equals(headers)) {
				
				// rule list depends on the Refundable value in the column to the left
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				// INDIRECT("RC[-1]",0) reads, in R1C1 style, the cell one column to the left in
				// the same row, which by the headerSheet layout is the matching Refundable column.
				// Paired with "_refundable" it corresponds to the names
				// addALLRefundableRuleToHiddenSheet created from each yes/no code, and
				// createValidation turns the pair into the list formula used here.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Block 2 repeats the pair, and blocks 3 to 10 follow the same pattern. Each Rule
			// column works only because its Refundable column sits directly to its left.
			if(loaderCodeLabelMap.get("REFUNDABLE_2").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_2").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_3").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_3").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_4").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_4").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_5").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_5").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_6").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_6").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_7").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_7").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_8").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_8").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_9").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_9").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_10").equals(headers)) {
				
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
				
		// j is the next free entry-sheet row. It advances only when a row is written, so skipped
		// definitions leave no gaps.
		int j = 1;			
		

		//Style for data cells
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		// Data cells share one style with an 8-point black sans-serif font. Cells that get no
		// value are still created, but not all of them get this style.
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short)8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);	
		xssfCell.setFont(cellFont);
		
		
		// Returns a name/value pair per selected id. Only the value, the definition name, is kept,
		// and it drives a second lookup below.
		List<WSNameValue> wsCourseFeeDefinationNameValue = courseFeeDefinationService.findAllCourseFeeDefinitionByCourseFeeDefinationIds(courseFeeDefinitionIdList);
	
		// Names are gathered first and resolved back to entities one by one. The entity used is
		// whatever findByCourseFeeDefinitionName returns for the name, and a null result would
		// fail at getId.
		List<String> courseFeeDefNames = new ArrayList<>(wsCourseFeeDefinationNameValue.size());
		for(WSNameValue wsNameValue : wsCourseFeeDefinationNameValue) {			
			courseFeeDefNames.add(wsNameValue.getValue());
		}
		
		// Declared outside the loop, but every path below assigns it before it is read, so a
		// previous definition's value never reaches the skip test.
		Boolean isForAllEnrollment = null;
		Long maxEnrollmentNo = 0L;
	    CourseFeeDefination courseFeeDefination = null;
	    for(String courseFeeDefName : courseFeeDefNames) {

	    	courseFeeDefination = courseFeeDefinationService.findByCourseFeeDefinitionName(courseFeeDefName);
	    	// Repetition entities for this definition, read only to find a for-all-enrollments
	    	// record.
	    	List<CourseRepetitionFeeDefination> courseRepetitionFeeDefinationList = courseRepetitionFeeDefinationService.getAllCourseRepFeeDefByCourseFeeDefId(courseFeeDefination.getId()); 
	    	// Repetition records in web-service form, read only for the enrollment number.
	    	List<WSCourseRepetitionFeeDefination> wsCourseRepetitionFeeDefinition = courseRepetitionFeeDefinationService.findCourseRepFeeDefByCourseDefinitonId(courseFeeDefination.getId());
	    	int check = courseRepetitionFeeDefinationList.size();
	    	// Reset for each definition so a number from the previous definition does not carry
	    	// over.
	    	maxEnrollmentNo = 0L;
	    	// The loop keeps the getMaxEnrollmentNo of the last record in list order, not the
	    	// largest across records. Values 2 then 5 end at 5; values 5 then 2 end at 2.
	    	for (WSCourseRepetitionFeeDefination wsCrfd : wsCourseRepetitionFeeDefinition)
	    	{
	    		maxEnrollmentNo = wsCrfd.getMaxEnrollmentNo();
	    	}
	    	   	
	    	// If any repetition record has its for-all flag set to TRUE, the definition is
	    	// skipped; otherwise, including when there are no records, it gets a row. The flag is
	    	// compared with equals, so each record's flag must be non-null.
	    	if(!courseRepetitionFeeDefinationList.isEmpty()) {
	    		for(CourseRepetitionFeeDefination crfd : courseRepetitionFeeDefinationList) {
	    			// The break stops at the first TRUE and leaves isForAllEnrollment TRUE. A
	    			// FALSE set by an earlier record is overwritten.
	    			if(crfd.getIsForAllEnrollment().equals(Boolean.TRUE)) {
	    				isForAllEnrollment = Boolean.TRUE;
	    				break;
	    			}
	    			isForAllEnrollment = Boolean.FALSE;
	    			}
	    		}else {
	    			isForAllEnrollment = Boolean.FALSE;
	    		}
	    		
	    	// TRUE skips the definition before any row is created or j advances.
	    	if(isForAllEnrollment != null && isForAllEnrollment) {
	    		continue;
	    	}
	    	
	    	// The definition's sub heads, which are copied into a sorted set before the cells are
	    	// filled.
	    	Set<CourseFeeSubHead> courseFeeSubHeads = courseFeeDefination.getCourseFeeSubHeads();
	    Comparator<CourseFeeSubHead> comparator = new Comparator<CourseFeeSubHead>() {

	    	@Override
	    	public int compare(CourseFeeSubHead o1, CourseFeeSubHead o2) {
	    		// Orders sub heads by serial number, ascending. The long difference is cast to
	    		// int, which keeps the right sign while the two serial numbers differ by less than
	    		// the int range.
	    		return (int)(o1.getSerialNo()-o2.getSerialNo());

	    	}
	    };
	    // A TreeSet with this comparator treats two sub heads with the same serial number as
	    // equal. Only the first one met in the source set's iteration order survives.
	    Set<CourseFeeSubHead> treeSet = new TreeSet<CourseFeeSubHead>(comparator);		
	    treeSet.addAll(courseFeeSubHeads);
	    // From here on courseFeeSubHeads is the sorted copy. addAll copied into the new set and
	    // did not change the entity's own set.
	    courseFeeSubHeads = treeSet;
	    // One row per definition that was not skipped; j++ leaves j on the next free row.
	    XSSFRow studentROW = xssfEntrySheet.createRow(j++);

	    // k mirrors i in the header loop: it is incremented right after createCell, so k is the
	    // column index plus one. Serial No 1 sits at column 4 and is matched by k == 5, and block
	    // n is matched by k from 10n - 5 to 10n + 4, for example 95 to 104 for block 10.
	    int k = 0;
		for(String columns : headerSheet) {
			// A cell is created for each of the 104 columns, even when nothing is written to it.
			XSSFCell cell = studentROW.createCell(k++);
			// Only the definition name and enrollment number columns are found by label, compared
			// ignoring case. All sub-head columns are found by k.
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_FEE_DEFINITION_NAME_HEADER"))) {
				String courseFeeDefinitionName = courseFeeDefination.getCourseDefinationName();
				cell.setCellValue(courseFeeDefinitionName);
				cell.setCellStyle(xssfCell);
			}
			
			if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("ENROLLMENT_NUMBER_HEADER"))) {
				// A null or zero number from the last repetition record falls through to the else
				// branch.
				if(maxEnrollmentNo != null && maxEnrollmentNo != 0) {
					// The pre-increment writes the next number: if the last record holds 3, the
					// cell gets 4.
					cell.setCellValue(++maxEnrollmentNo);
					cell.setCellStyle(xssfCell);
				}
				else {
					Long enrollmentNum = 1L;
					// With no usable number the cell gets 2, because enrollmentNum starts at 1 and
					// is pre-incremented before it is written.
					cell.setCellValue(++enrollmentNum);
					cell.setCellStyle(xssfCell);
				}
			}
			
		// Sub-head cells are filled only when at most ten sub heads remain after sorting. With
		// eleven or more, the row carries only the name and enrollment number.
		if(courseFeeSubHeads.size() <= 10) {
			// For each column every sub head is scanned. A sub head fills a cell only when its
			// serial number picks the block and k picks the field, so a serial number outside 1 to
			// 10 writes nothing.
			for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
				if(courseFeeSubHead.getSerialNo() == 1L) {
			// k == 5 is column 4, Serial No 1, which receives the serial number itself.
			if(k == 5) {
				Long serialNum = courseFeeSubHead.getSerialNo();
				cell.setCellValue(serialNum);
				cell.setCellStyle(xssfCell);
			}
			// Column 5, Fee Sub Head 1, gets the fee head name, the same field the FEE_SUB_HEAD
			// dropdown lists. A missing fee head leaves the cell styled but empty.
			if(k == 6) {
				if(courseFeeSubHead.getFeeHead()!=null) {
				String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
				cell.setCellValue(courseFeeSubHeadName);
				}
				cell.setCellStyle(xssfCell);
			}
			// Column 6 gets the amount or weightage as a number when it is present.
			if(k == 7) {
				if(courseFeeSubHead.getAmountOrWeightage()!=null) {
				Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
				cell.setCellValue(amountOrWeightage);
				}
				cell.setCellStyle(xssfCell);
			}
			// Column 7, Cost Center 1, gets the cost centre's getValue, the same field listed
			// under COST_CENTER.
			if(k == 8) {
				if(courseFeeSubHead.getCostCentre()!=null) {
				String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
				cell.setCellValue(costCenter1);
				}
				cell.setCellStyle(xssfCell);
			}
			if(k == 9) {
				// Column 8, Refundable 1: TRUE becomes the YES code and FALSE the NO code,
				// matching the codes that name the _refundable ranges the rule column reads. A
				// null flag leaves the cell empty and without the data style.
				Boolean refundable = courseFeeSubHead.getIsRefundable();
				if(refundable != null) {
					if(refundable) {
						cell.setCellValue(YesNoEnum.YES.getCodeValue());
					}
					else
					{
						cell.setCellValue(YesNoEnum.NO.getCodeValue());
					}
					cell.setCellStyle(xssfCell);
				}
			}
			// Column 9, Refundable Rule 1, gets the refundable rule's print name.
			if(k == 10) {
				if(courseFeeSubHead.getRule()!=null) {
				String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
				cell.setCellValue(refundableRule);
				}
				cell.setCellStyle(xssfCell);
			}
			// Column 10, Discount Fee Head 1, gets the payable discount fee head's name.
			if(k == 11) {
				if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
				String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
				cell.setCellValue(payableDiscountFeeHead1);
				}
				cell.setCellStyle(xssfCell);
			}

			// Column 11, Discount Applicability 1, gets the discount type code value. The dropdown
			// on this column lists only the ADHOC code.
			if(k == 12) {
				if(courseFeeSubHead.getDiscountType()!=null) {
				String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
				cell.setCellValue(discountType);
				}
				cell.setCellStyle(xssfCell);
			}
			// Column 12, Discount Cost Center 1, gets the discount cost centre's getValue.
			if(k == 13) {
				if(courseFeeSubHead.getDiscountCostCentre() != null) {
				String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
				cell.setCellValue(discountCostCentre);
				}
				cell.setCellStyle(xssfCell);
			}
			// Column 13, Discount Rule 1, gets the discount rule's print name and closes block 1.
			if(k == 14) {
				if(courseFeeSubHead.getDiscountRule()!=null) {
				String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
				cell.setCellValue(DiscountRule1);
				}
				cell.setCellStyle(xssfCell);
			}
			
				}

			// Serial 2 fills the same ten fields shifted ten columns on, k 15 to 24 for columns 14
			// to 23. Each later serial adds another ten.
			if(courseFeeSubHead.getSerialNo() == 2) {
				if(k == 15) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 16) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 17) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 18) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 19) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 20) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 21) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 22) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 23) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 24) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
			
			// Serial 3 fills k 25 to 34, columns 24 to 33.
			if(courseFeeSubHead.getSerialNo() == 3) {
				if(k == 25) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 26) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 27) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 28) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 29) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 30) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 31) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 32) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 33) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 34) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
			
			// Serial 4 fills k 35 to 44, columns 34 to 43.
			if(courseFeeSubHead.getSerialNo() == 4) {
				if(k == 35) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 36) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 37) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 38) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 39) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 40) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 41) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 42) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 43) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 44) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
			
			// Serial 5 fills k 45 to 54, columns 44 to 53.
			if(courseFeeSubHead.getSerialNo() == 5) {
				if(k == 45) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 46) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 47) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 48) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 49) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 50) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 51) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 52) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 53) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 54) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
			
			// Serial 6 fills k 55 to 64, columns 54 to 63.
			if(courseFeeSubHead.getSerialNo() == 6) {
				if(k == 55) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 56) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 57) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 58) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 59) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 60) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 61) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 62) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 63) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 64) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
			
			// Serial 7 fills k 65 to 74, columns 64 to 73.
			if(courseFeeSubHead.getSerialNo() == 7) {
				if(k == 65) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 66) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 67) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 68) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 69) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 70) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 71) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 72) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 73) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 74) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
			
			// Serial 8 fills k 75 to 84, columns 74 to 83.
			if(courseFeeSubHead.getSerialNo() == 8) {
				if(k == 75) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 76) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 77) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 78) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 79) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 80) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 81) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 82) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 83) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 84) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
			
			// Serial 9 fills k 85 to 94, columns 84 to 93.
			if(courseFeeSubHead.getSerialNo() == 9) {
				if(k == 85) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 86) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 87) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 88) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 89) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 90) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 91) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 92) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 93) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 94) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
			
			// Serial 10 is the last block, k 95 to 104. k == 104 is column 103, the final Discount
			// Rule 10 column.
			if(courseFeeSubHead.getSerialNo() == 10) {
				if(k == 95) {
					Long serialNum = courseFeeSubHead.getSerialNo();
					cell.setCellValue(serialNum);
					cell.setCellStyle(xssfCell);
				}
				if(k == 96) {
					if(courseFeeSubHead.getFeeHead()!=null) {
					String courseFeeSubHeadName = courseFeeSubHead.getFeeHead().getFeeHeadName();
					cell.setCellValue(courseFeeSubHeadName);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 97) {
					if(courseFeeSubHead.getAmountOrWeightage()!=null) {
					Double amountOrWeightage = courseFeeSubHead.getAmountOrWeightage();
					cell.setCellValue(amountOrWeightage);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 98) {
					if(courseFeeSubHead.getCostCentre()!=null) {
					String costCenter1 = courseFeeSubHead.getCostCentre().getValue();
					cell.setCellValue(costCenter1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 99) {
					Boolean refundable = courseFeeSubHead.getIsRefundable();
					if(refundable != null) {
						if(refundable) {
							cell.setCellValue(YesNoEnum.YES.getCodeValue());
						}
						else
						{
							cell.setCellValue(YesNoEnum.NO.getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
				}
				if(k == 100) {
					if(courseFeeSubHead.getRule()!=null) {
					String refundableRule = courseFeeSubHead.getRule().getDroolPrintName();
					cell.setCellValue(refundableRule);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 101) {
					if(courseFeeSubHead.getPayableDiscountFeeHead()!=null) {
					String payableDiscountFeeHead1 = courseFeeSubHead.getPayableDiscountFeeHead().getFeeHeadName();
					cell.setCellValue(payableDiscountFeeHead1);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 102) {
					if(courseFeeSubHead.getDiscountType()!=null) {
					String discountType = courseFeeSubHead.getDiscountType().getCodeValue();
					cell.setCellValue(discountType);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 103) {
					if(courseFeeSubHead.getDiscountCostCentre() != null) {
					String discountCostCentre = courseFeeSubHead.getDiscountCostCentre().getValue();
					cell.setCellValue(discountCostCentre);
					}
					cell.setCellStyle(xssfCell);
				}
				if(k == 104) {
					if(courseFeeSubHead.getDiscountRule()!=null) {
					String DiscountRule1 = courseFeeSubHead.getDiscountRule().getDroolPrintName();
					cell.setCellValue(DiscountRule1);
					}
					cell.setCellStyle(xssfCell);
				}
				
			}
   
			}
	}
		}
	    
	    } 
	    
		// Index 1 is hiddenDataSheet, the second sheet created in generate. VERY_HIDDEN keeps it
		// off Excel's Unhide list, while the named ranges and dropdowns still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The finished workbook goes to the parent class's generateExcelFile under this base name,
		// and its result is what generate returns.
		return generateExcelFile("CourseRepetitionFeeDefinitionTemplate", xssfWorkBook);
	}

}
