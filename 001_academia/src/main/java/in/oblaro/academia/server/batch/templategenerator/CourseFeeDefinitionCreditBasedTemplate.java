/*
 * Builds an Excel workbook with Apache POI that serves as the import template for credit-based
 * course fee definitions. generate drives the whole build. It resets the per-call fields, then has
 * the private add methods fill the second sheet with one row per drop-down source and register a
 * workbook name for each row. Next it lays out the header row, list validations and prefilled
 * course rows on the first sheet, and finally hides the second sheet before handing the workbook
 * to the parent's generateExcelFile. The add methods and generate share the workbook, both sheets
 * and the hidden-row counter through instance fields, so the add methods must run after the sheets
 * exist and before any validation refers to their names. Column labels and the mandatory and
 * visible flags come from the loader header service, and each validation is tied to a column by
 * matching label text.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.LoaderHeaderService;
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
 * Builds the credit-based course fee definition import template. It has an entry sheet with one
 * header row, drop-down validations and one prefilled row per course, plus a very hidden sheet
 * whose rows back the drop-down lists through named ranges. Per-call state lives in instance
 * fields, so generate is synchronized to keep calls on one instance from sharing it.
 */
@Component
public class CourseFeeDefinitionCreditBasedTemplate extends CommonLoaderTemplate {
	/**
	 * Supplies the three fee-related lists: cost centres, every fee head for the sub-head list,
	 * and only grouping fee heads for the course fee head list.
	 */
	@Autowired private FeeHeadService feeHeadService;
	/**
	 * Supplies the FEE module rules. They are read twice per call, once for the DiscountRule list
	 * and once for the Yes_refundable list, so both hidden rows hold the same values.
	 */
	@Autowired private DroolRulesService droolRulesService;
	/**
	 * Returns the courses of the chosen departments, and each one becomes one prefilled row on the
	 * entry sheet.
	 */
	@Autowired private CourseService courseService;
	/**
	 * Provides both label maps for this import code: label to LoaderHeader for styling and hiding,
	 * and header code to label for the header texts.
	 */
	@Autowired private LoaderHeaderService loaderHeaderService;

	/**
	 * Fixed start of each name formula, anchored absolutely at column A of the hidden sheet. A
	 * 1-based row number is appended, so row index 4 becomes "hiddenDataSheet!$A$5". The sheet
	 * name here must stay equal to the one given to createSheet in generate.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Next free zero-based row on the hidden data sheet. Each add method writes its row at this
	 * index and advances it once the row's name has its range. generate resets it to 0 at the
	 * start.
	 */
	int hiddenSheetRowCount = 0;
	
	/**
	 * Workbook and sheets are rebuilt at the start of each generate call. The add methods write
	 * through these fields, so they only work while generate is running.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Loader code passed to both label lookups, so it must match the code under which the headers
	 * for this template are stored.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "CourseFeeDefinitionCreditBased";
	
	/**
	 * Workbook names that both the hidden-sheet rows and the list constraints refer to. Changing a
	 * value on one side only leaves the drop-down pointing at a name that does not exist.
	 */
	private static final String FEE_TYPE = "FeeType";
	private static final String COURSE_FEE_HEAD = "CourseFeehead";
	private static final String FEE_SUB_HEAD = "FeeSubHead";
	private static final String COST_CENTER = "CostCenter";
	private static final String REFUNDABLE = "Refundable";
	private static final String DISCOUNT_RULE = "DiscountRule";
	
	/**
	 * Defaults that hold only until generate overwrites every field from loaderCodeLabelMap.
	 * Afterwards each field keeps the labels of the last call on this instance. Only the first two
	 * lookup keys carry the _HEADER suffix.
	 */
	private String COURSE_DEPARTMENT_HEADER = "Course Department";
	private String COURSE_CODE_PRINT_NAME_HEADER = "Course Code / Course Print Name";
	private String COURSE_FEE_DEFINITION_NAME_HEADER = "Course Fee Definition Name";
	private String FEE_TYPE_HEADER = "Fee Type";
	private String COURSE_FEE_HEAD_HEADER = "Course Fee head";
	private String DEFAULT_FEE_DEFINITION_HEADER = "Default Fee Definition";
	/**
	 * The ten sub-head groups start with identical defaults. After loading, each label is both the
	 * header text and the key for loaderHeaderLabelMap and for validation matching, so two groups
	 * that share one label also share its settings and lists.
	 */
	private String FEE_SUB_HEAD_1_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_2_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_3_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_4_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_5_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_6_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_7_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_8_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_9_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_10_HEADER = "Fee Sub Head";
	private String FEE_SUB_HEAD_AMOUNT_1_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_2_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_3_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_4_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_5_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_6_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_7_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_8_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_9_HEADER = "Sub Fee Head Weightage";
	private String FEE_SUB_HEAD_AMOUNT_10_HEADER = "Sub Fee Head Weightage";
	private String COST_CENTER_1_HEADER = "Cost Center";
	private String COST_CENTER_2_HEADER = "Cost Center";
	private String COST_CENTER_3_HEADER = "Cost Center";
	private String COST_CENTER_4_HEADER = "Cost Center";
	private String COST_CENTER_5_HEADER = "Cost Center";
	private String COST_CENTER_6_HEADER = "Cost Center";
	private String COST_CENTER_7_HEADER = "Cost Center";
	private String COST_CENTER_8_HEADER = "Cost Center";
	private String COST_CENTER_9_HEADER = "Cost Center";
	private String COST_CENTER_10_HEADER = "Cost Center";
	
	private String REFUNDABLE_1_HEADER = "Refundable";
	private String REFUNDABLE_2_HEADER = "Refundable";
	private String REFUNDABLE_3_HEADER = "Refundable";
	private String REFUNDABLE_4_HEADER = "Refundable";
	private String REFUNDABLE_5_HEADER = "Refundable";
	private String REFUNDABLE_6_HEADER = "Refundable";
	private String REFUNDABLE_7_HEADER = "Refundable";
	private String REFUNDABLE_8_HEADER = "Refundable";
	private String REFUNDABLE_9_HEADER = "Refundable";
	private String REFUNDABLE_10_HEADER = "Refundable";

	private String REFUNDABLE_RULE_1_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_2_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_3_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_4_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_5_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_6_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_7_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_8_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_9_HEADER = "Refundable Rule";
	private String REFUNDABLE_RULE_10_HEADER = "Refundable Rule";
	
	private String DISCOUNT_RULE_1_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_2_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_3_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_4_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_5_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_6_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_7_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_8_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_9_HEADER = "Discount Rule";
	private String DISCOUNT_RULE_10_HEADER = "Discount Rule";
	
	
	/**
	 * This method added all cost center to hidden sheet for valid values.
	 *
	 */
	private void addALLCostCenterToHiddenSheet() {
		// Each cost centre's value goes into one cell, from column A rightwards, in the order the
		// service returns them.
		List<CostCentre> costCentres = feeHeadService.findAllCostCentre();
		// Takes the next free hidden-sheet row. The counter is advanced in both branches below, so
		// the next list never lands on this row.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// The name is created before the emptiness check, so a CostCenter name exists in both
		// branches and the cost-centre validations always have a target.
		final Name range = xssfWorkBook.createName();
	      range.setNameName(COST_CENTER);
	      if(CollectionUtils.isNotEmpty(costCentres)) {
	    	  XSSFCell lastCell = null;
	    	  int i = 0;
	    	  for (CostCentre costCentre : costCentres) {
	    		  lastCell = xhiddenSheetRow.createCell(i++);
	    		  lastCell.setCellValue(costCentre.getValue());
	    	  }
	    	  // Names the filled row as a range for list validation. Excel rows are 1-based, hence
	    	  // the +1. For example, with hiddenSheetRowCount 2 and four cost centres in A..D, the
	    	  // formula is "hiddenDataSheet!$A$3:$D$3". With an empty list the name refers to
	    	  // one empty cell.
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount+1));
	    	  hiddenSheetRowCount++;
	      } else {
	    	  // Empty case: the name points at column A of this otherwise empty row. The counter
	    	  // is still advanced to keep the row numbers of the following lists fixed.
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
	    	  hiddenSheetRowCount++;
	      }
	}
	
	/**
	 * This method added all Drool Rule to hidden sheet for valid values.
	 *
	 */
	private void addALLDiscountRuleToHiddenSheet() {
		// Only the value of each rule model is written. These values are what the Discount Rule
		// drop-downs offer.
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		final Name range = xssfWorkBook.createName();
	      range.setNameName(DISCOUNT_RULE);
	      if(CollectionUtils.isNotEmpty(droolRules)) {
	    	  XSSFCell lastCell = null;
	    	  int i = 0;
	    	  for (NameValueModel nameValueModel : droolRules) {
	    		  lastCell = xhiddenSheetRow.createCell(i++);
	    		  lastCell.setCellValue(nameValueModel.getValue());
	    	  }
	    	  // Same range pattern as the cost-centre list: from column A to the last written
	    	  // column on this 1-based row.
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount+1));
	    	  hiddenSheetRowCount++;
	      } else {
	    	  // With no FEE rules the DiscountRule name refers to a single empty cell, so the
	    	  // discount columns offer an empty list.
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
	    	  hiddenSheetRowCount++;
	      }
	}
	
	/**
	 * This method added all Fee type to hidden sheet for valid values.
	 *
	 */
	private void addALLFeeTypeToHiddenSheet() {
		// Not every code value is written. Only entries whose code value is "Credit Based" are
		// kept, so the FeeType drop-down offers just that value.
		List<CourseFeeType> courseFeeType = CourseFeeType.getCourseFeeType();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		final Name range = xssfWorkBook.createName();
	      range.setNameName(FEE_TYPE);
	      if(CollectionUtils.isNotEmpty(courseFeeType)) {
	    	  XSSFCell lastCell = null;
	    	  int i = 0;
	    	  for (CourseFeeType courseFeeTypeList : courseFeeType) {
	    		  // i advances only on a match, so the kept values are packed from column A with
	    		  // no gaps.
	    		  if (courseFeeTypeList.getCodeValue().equals("Credit Based")) {
	    			  lastCell = xhiddenSheetRow.createCell(i++);
	    			  lastCell.setCellValue(courseFeeTypeList.getCodeValue());

				}
	    	  }
	    	  // lastCell is the last matched cell, so the range ends at the last written column.
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount+1));
	    	  // There is no else branch. With an empty list the FeeType name gets no formula and
	    	  // the counter is not advanced, so the next method's createRow at the same index
	    	  // replaces this row.
	    	  hiddenSheetRowCount++;
	      }
	}
	
	/**
	 * This method added all Fee Sub head  to hidden sheet for valid values.
	 *
	 */
	private void addALLFeeSubHeadToHiddenSheet() {
		// Unlike the course fee head list, this uses every fee head, so the sub-head drop-down
		// offers all fee head names.
		List<FeeHead> feeHeadsList = feeHeadService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		final Name range = xssfWorkBook.createName();
	      range.setNameName(FEE_SUB_HEAD);
	      if(CollectionUtils.isNotEmpty(feeHeadsList)) {
	    	  XSSFCell lastCell = null;
	    	  int i=0;
	    	  for(FeeHead feeHead : feeHeadsList) {
	    		  lastCell = xhiddenSheetRow.createCell(i++);
				  lastCell.setCellValue(feeHead.getFeeHeadName());
			}
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount+1));
	    	  // Advancing here is what places the CourseFeehead row directly after this one.
	    	  hiddenSheetRowCount++;
	      } else {
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
	    	  hiddenSheetRowCount++;
	      }
	}
	
	/**
	 * This method added all Fee Head  to hidden sheet for valid values.
	 *
	 */
	private void addALLFeeHeadToHiddenSheet() {
		// Only grouping fee heads are listed here. They back the Course Fee head column.
		List<FeeHead> feeHeads = feeHeadService.findAllGroupingFeeHead();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		final Name range = xssfWorkBook.createName();
	      range.setNameName(COURSE_FEE_HEAD);
	      if(CollectionUtils.isNotEmpty(feeHeads)) {
	    	  XSSFCell lastCell = null;
	    	  int i = 0;
	    	  for (FeeHead feeHead : feeHeads) {
	    		  lastCell = xhiddenSheetRow.createCell(i++);
	    		  lastCell.setCellValue(feeHead.getFeeHeadName());
	    	  }
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount+1));
	    	  hiddenSheetRowCount++;
	      } else {
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
	    	  hiddenSheetRowCount++;
	      }
	}
	/**
	 * This method added all refundable  to hidden sheet for valid values.
	 *
	 */
	private void addALLRefundableToHiddenSheet() {
		// These code values back both the Refundable columns and the Default Fee Definition
		// column, because both validations use the Refundable name.
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		final Name range = xssfWorkBook.createName();
	      range.setNameName(REFUNDABLE);
	      if(CollectionUtils.isNotEmpty(yesNoEnumList)) {
	    	  XSSFCell lastCell = null;
	    	  int i = 0;
	    	  for (YesNoEnum yesNoEnum : yesNoEnumList) {
	    		  lastCell = xhiddenSheetRow.createCell(i++);
	    		  // Code values are written, so the drop-down shows the same text the prefilled
	    		  // default cell gets from YesNoEnum.NO.getCodeValue().
	    		  lastCell.setCellValue(yesNoEnum.getCodeValue());
	    	  }
	    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount+1));
	    	  // There is no else branch. With an empty enum list the Refundable name has no
	    	  // formula and the row index is reused by the next method.
	    	  hiddenSheetRowCount++;
	      }
	}
	
	/**
	 * This method added all RefundableRule  to hidden sheet for valid values.
	 *
	 */
	private void addALLRefundableRuleToHiddenSheet() {
		// There is no emptiness guard. An empty list simply runs no iterations and creates no
		// names.
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();

		for (YesNoEnum yesNoEnum : yesNoEnumList) {
		// A row is created for every value at the current counter, whether or not that value
		// produces a name.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	      // Only the Yes code value gets a workbook name, "Yes_refundable", with a formula and its
	      // own hidden-sheet row. The Refundable Rule columns reach it through the value picked in
	      // the column to their left. No name is made for other values, and the row made for them
	      // is left empty or replaced by the next createRow at the same index. So a Refundable
	      // value other than Yes offers no rule list.
	      if (yesNoEnum.getCodeValue().equals("Yes")) {
	    	  // This is the same call as in addALLDiscountRuleToHiddenSheet, so the Yes list
	    	  // repeats the discount rule values.
	    	  List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
			if(CollectionUtils.isNotEmpty(droolRules)) {
				  XSSFCell lastCell = null;
				  int i = 0;
				  for (NameValueModel nameValueModel : droolRules) {
		    		  lastCell = xhiddenSheetRow.createCell(i++);
		    		  lastCell.setCellValue(nameValueModel.getValue());
		    	  }
		    	  // Uses the same range pattern as the other lists. The Yes name is not created
		    	  // when no FEE rules exist.
		    	  final Name range = xssfWorkBook.createName();
		    	  // The resulting name, the Yes code value plus "_refundable", is the one the
		    	  // Refundable Rule formula reaches by combining the cell to its left with that
		    	  // suffix.
		    	  range.setNameName(yesNoEnum.getCodeValue() + "_refundable");
		    	  range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount+1));
		    	  hiddenSheetRowCount++;
		      }
	      	}
		}
		
	}

	
	
	public synchronized String generate(String deptIds, Boolean isSchool) {
		// The counter must restart at 0 because the same instance serves every call. Otherwise the
		// names of this call would point at rows past those actually written.
		hiddenSheetRowCount = 0;
		// A fresh workbook per call means names and validations from an earlier call never carry
		// over.
		xssfWorkBook = new XSSFWorkbook();
		// Created first, so this sheet gets index 0. The hidden sheet gets index 1, which
		// setSheetVisibility depends on at the end.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// This sheet name must equal the prefix in HIDDEN_DATA_SHEET_COLUMN_REF, or every named
		// range points at a missing sheet.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		
		// The call order fixes the hidden rows. When every list is non-empty and has a match, the
		// Excel rows are CostCenter 1, DiscountRule 2, FeeType 3, FeeSubHead 4, CourseFeehead 5,
		// Refundable 6 and Yes_refundable 7.
		addALLCostCenterToHiddenSheet();
		addALLDiscountRuleToHiddenSheet();
		addALLFeeTypeToHiddenSheet();
		addALLFeeSubHeadToHiddenSheet();
		addALLFeeHeadToHiddenSheet();
		addALLRefundableToHiddenSheet();
		addALLRefundableRuleToHiddenSheet();
		
		
		// Department ids arrive as one string. DAOUtil.toLongArray turns them into the Long list
		// used later to fetch courses.
		List<Long> courseDepartmentIds = Arrays.asList(DAOUtil.toLongArray(deptIds));
		
		// Row 0 holds the headers, so course rows and validation ranges both start at row 1.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		
		// Keyed by label text. Each LoaderHeader carries the mandatory and visible flags that
		// drive header styling and column hiding. isSchool selects the terminology the labels are
		// drawn from.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
	    
	    // Maps each header code, such as "FEE_TYPE", to its display label. The code uses this map
	    // both to name columns and to find them again in the loops below.
	    Map<String, String> loaderCodeLabelMap 	= loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		
		// Only these first two keys end in _HEADER. The row-filling loop looks them up with the
		// same keys, so renaming a key means changing both places.
		COURSE_DEPARTMENT_HEADER = loaderCodeLabelMap.get("COURSE_DEPARTMENT_HEADER");
		COURSE_CODE_PRINT_NAME_HEADER = loaderCodeLabelMap.get("COURSE_CODE_PRINT_NAME_HEADER");
		COURSE_FEE_DEFINITION_NAME_HEADER = loaderCodeLabelMap.get("COURSE_FEE_DEFINITION_NAME");
		FEE_TYPE_HEADER = loaderCodeLabelMap.get("FEE_TYPE");
		COURSE_FEE_HEAD_HEADER = loaderCodeLabelMap.get("COURSE_FEE_HEAD");
		DEFAULT_FEE_DEFINITION_HEADER = loaderCodeLabelMap.get("DEFAULT_FEE_DEFINITION");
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
		

		// Column order of the template: six fixed columns, then ten groups of six (sub head,
		// weightage, cost centre, refundable, refundable rule, discount rule), for 66 columns in
		// all. Group n starts at column 6 + 6*(n-1). Group 3, for example, starts at index 18 (S),
		// with Refundable 3 at V and Refundable Rule 3 at W.
		String[] HEADER_SHEET = new String[] {COURSE_DEPARTMENT_HEADER, COURSE_CODE_PRINT_NAME_HEADER, COURSE_FEE_DEFINITION_NAME_HEADER, FEE_TYPE_HEADER, COURSE_FEE_HEAD_HEADER, 
				DEFAULT_FEE_DEFINITION_HEADER, FEE_SUB_HEAD_1_HEADER, FEE_SUB_HEAD_AMOUNT_1_HEADER, COST_CENTER_1_HEADER, REFUNDABLE_1_HEADER, REFUNDABLE_RULE_1_HEADER, DISCOUNT_RULE_1_HEADER, 
				FEE_SUB_HEAD_2_HEADER, FEE_SUB_HEAD_AMOUNT_2_HEADER
				, COST_CENTER_2_HEADER, REFUNDABLE_2_HEADER, REFUNDABLE_RULE_2_HEADER, DISCOUNT_RULE_2_HEADER, FEE_SUB_HEAD_3_HEADER, FEE_SUB_HEAD_AMOUNT_3_HEADER, COST_CENTER_3_HEADER, 
				REFUNDABLE_3_HEADER, REFUNDABLE_RULE_3_HEADER, DISCOUNT_RULE_3_HEADER, FEE_SUB_HEAD_4_HEADER, FEE_SUB_HEAD_AMOUNT_4_HEADER, COST_CENTER_4_HEADER, REFUNDABLE_4_HEADER, 
				REFUNDABLE_RULE_4_HEADER, DISCOUNT_RULE_4_HEADER, FEE_SUB_HEAD_5_HEADER, FEE_SUB_HEAD_AMOUNT_5_HEADER, COST_CENTER_5_HEADER, REFUNDABLE_5_HEADER, 
				REFUNDABLE_RULE_5_HEADER, DISCOUNT_RULE_5_HEADER, FEE_SUB_HEAD_6_HEADER, FEE_SUB_HEAD_AMOUNT_6_HEADER, COST_CENTER_6_HEADER, REFUNDABLE_6_HEADER, 
				REFUNDABLE_RULE_6_HEADER, DISCOUNT_RULE_6_HEADER, FEE_SUB_HEAD_7_HEADER, FEE_SUB_HEAD_AMOUNT_7_HEADER, COST_CENTER_7_HEADER, REFUNDABLE_7_HEADER, 
				REFUNDABLE_RULE_7_HEADER, DISCOUNT_RULE_7_HEADER, FEE_SUB_HEAD_8_HEADER, FEE_SUB_HEAD_AMOUNT_8_HEADER, COST_CENTER_8_HEADER, REFUNDABLE_8_HEADER, 
				REFUNDABLE_RULE_8_HEADER, DISCOUNT_RULE_8_HEADER, FEE_SUB_HEAD_9_HEADER, FEE_SUB_HEAD_AMOUNT_9_HEADER, COST_CENTER_9_HEADER, REFUNDABLE_9_HEADER, 
				REFUNDABLE_RULE_9_HEADER, DISCOUNT_RULE_9_HEADER, FEE_SUB_HEAD_10_HEADER, FEE_SUB_HEAD_AMOUNT_10_HEADER, COST_CENTER_10_HEADER, REFUNDABLE_10_HEADER, 
				REFUNDABLE_RULE_10_HEADER, DISCOUNT_RULE_10_HEADER};
		

		// One helper, bound to the entry sheet, builds every constraint and validation added in
		// the loop.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// The tall header row and wrap-text styles leave room for long labels on several lines.
		headerRow.setHeightInPoints((float) 45);
		xssfEntrySheet.setDefaultColumnWidth(15);
		// White bold font, used only by the mandatory header style so the text shows on the coral
		// fill.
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
	    
	    // Black bold font for headers that are not mandatory.
	    XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
	    headerNonMandatoryFont.setFontHeightInPoints((short) 11); 
	    headerNonMandatoryFont.setFontName("Arial");
	    headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
	    headerNonMandatoryFont.setBold(true);
	    headerNonMandatoryFont.setItalic(false);
	    
		// i is the column index, advanced as each header cell is created. Inside the loop the
		// current column is therefore i-1.
		int i = 0;
		// Validations start at zero-based row 1, leaving the header row free of drop-downs.
		int firstRow = 1;
		// 0x10000 is 65536, so each validation spans zero-based rows 1 through 65536 of its
		// column.
		int lastRow = 0x10000;
		
		// Mandatory header style: coral fill with white bold text. It is applied only when the
		// label's LoaderHeader says mandatory.
		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);
		
		// Style for headers that are not mandatory: white background with black bold text,
		// otherwise matching the mandatory style's alignment and borders.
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
		
		// Creates one header cell per label, picks its style, and attaches any drop-down whose
		// header code maps to that label.
		for (String headers : HEADER_SHEET) {
			
			// Headers with no LoaderHeader entry get the non-mandatory style and stay visible.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Mandatory columns are never hidden, because the visibility check exists only in the
			// else branch.
			if(loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(headers) != null && loaderHeaderLabelMap.get(headers).getIsMandatory()) {
				cell.setCellStyle(xssfCellStyleForMandatory);
            }else {
            	cell.setCellStyle(xssfCellStyle);
				if (loaderHeader != null) {
					if(!loaderHeader.getIsVisible()) {
	    				// i was already advanced when the cell was created, so i - 1 is this
	    				// header's column.
	    				xssfEntrySheet.setColumnHidden(i - 1, true);
	    			}
				}
            }
			
			// Fee Type column: the list comes from the FeeType name, which holds only the Credit
			// Based value.
			if(loaderCodeLabelMap.get("FEE_TYPE").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(FEE_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			
			// Course Fee head column: the list comes from the grouping fee heads on the hidden
			// sheet.
			if(loaderCodeLabelMap.get("COURSE_FEE_HEAD").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSE_FEE_HEAD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Default Fee Definition reuses the Refundable name, so it offers the YesNoEnum code
			// values. Every course row below is prefilled with the No code value.
			if(loaderCodeLabelMap.get("DEFAULT_FEE_DEFINITION").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Any of the ten sub-head labels gets the same FeeSubHead list. Matching is by label
			// text, so each column whose label equals one of these codes is covered.
			if(loaderCodeLabelMap.get("FEE_SUB_HEAD_1").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_2").equals(headers) 
					|| loaderCodeLabelMap.get("FEE_SUB_HEAD_3").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_4").equals(headers) 
					|| loaderCodeLabelMap.get("FEE_SUB_HEAD_5").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_6").equals(headers) 
					|| loaderCodeLabelMap.get("FEE_SUB_HEAD_7").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_8").equals(headers) 
					|| loaderCodeLabelMap.get("FEE_SUB_HEAD_9").equals(headers) || loaderCodeLabelMap.get("FEE_SUB_HEAD_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(FEE_SUB_HEAD);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// The ten cost-centre columns all share the single CostCenter list.
			if(loaderCodeLabelMap.get("COST_CENTER_1").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_2").equals(headers) 
					|| loaderCodeLabelMap.get("COST_CENTER_3").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_4").equals(headers) 
					|| loaderCodeLabelMap.get("COST_CENTER_5").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_6").equals(headers) 
					|| loaderCodeLabelMap.get("COST_CENTER_7").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_8").equals(headers) 
					|| loaderCodeLabelMap.get("COST_CENTER_9").equals(headers) || loaderCodeLabelMap.get("COST_CENTER_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COST_CENTER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The ten discount-rule columns all share the DiscountRule list built from the FEE
			// rules.
			if(loaderCodeLabelMap.get("DISCOUNT_RULE_1").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_2").equals(headers) 
					|| loaderCodeLabelMap.get("DISCOUNT_RULE_3").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_4").equals(headers)
					|| loaderCodeLabelMap.get("DISCOUNT_RULE_5").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_6").equals(headers)
					|| loaderCodeLabelMap.get("DISCOUNT_RULE_7").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_8").equals(headers)
					|| loaderCodeLabelMap.get("DISCOUNT_RULE_9").equals(headers) || loaderCodeLabelMap.get("DISCOUNT_RULE_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISCOUNT_RULE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Each Refundable column gets its own check by code, but all of them use the shared
			// Refundable list.
			if(loaderCodeLabelMap.get("REFUNDABLE_1").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// INDIRECT with 0 as its second argument reads "RC[-1]" in R1C1 style: the same row,
			// one column left. In the layout that is the matching Refundable column. The parent's
			// createValidation turns this with the "_refundable" suffix into the list formula, so
			// picking the Yes value to the left lists the Yes_refundable rules.
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_1").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			// The checks for groups 2 to 10 below repeat the same two steps for each Refundable
			// and Refundable Rule column.
			if(loaderCodeLabelMap.get("REFUNDABLE_2").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_2").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_3").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_3").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_4").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_4").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_5").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_5").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_6").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_6").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_7").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_7").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_8").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_8").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_9").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_9").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
			if(loaderCodeLabelMap.get("REFUNDABLE_10").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(REFUNDABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(loaderCodeLabelMap.get("REFUNDABLE_RULE_10").equals(headers)) {
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_refundable\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow,lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);	
			}
		}
		
		// j is the next entry-sheet row for a course, starting just under the header.
		int j = 1;
		
		// Light, small-font style that marks the two cells filled from course data.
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
		
		// Without courses the entry sheet has only the header row, with validations ready for
		// manual entry.
		List<Course> listOfCourses = courseService.findAllCoursesByDepartmentIds(courseDepartmentIds);
		if(CollectionUtils.isNotEmpty(listOfCourses)) {
			for (Course course : listOfCourses) {
				
				// Each course gets one row, in the order the service returns them.
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Walking the same HEADER_SHEET array keeps k aligned with the header columns, so
				// each value lands under its own label.
				for (String columns : HEADER_SHEET) {
					
					// A cell is made for every column, and those not matched below stay empty.
					XSSFCell cell = studentROW.createCell(k++);
					
					// These row checks compare case-insensitively, while the header loop above
					// uses exact equals.
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_DEPARTMENT_HEADER"))) {
						String deptName = course.getDepartment().getDeptName();
						cell.setCellValue(deptName);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CODE_PRINT_NAME_HEADER"))) {
						// Code and name are joined with " / ". For example, code C101 and name
						// Physics give "C101 / Physics".
						cell.setCellValue(course.getCourseCode() +" / " + course.getCourseName());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("DEFAULT_FEE_DEFINITION"))) {
						// The default fee definition is set to the No code value without the
						// course style, so it looks like an ordinary entry that users may change.
						cell.setCellValue(YesNoEnum.NO.getCodeValue());
					}
				}
			}
		}
		// Index 1 is the hidden data sheet. VERY_HIDDEN keeps it out of Excel's unhide menu, while
		// its named ranges still feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // The base name and the finished workbook go to the parent's generateExcelFile, whose
        // result is returned as is.
        return generateExcelFile("CourseFeeDefinitionTemplateCreditBased", xssfWorkBook);
		
	}
}
