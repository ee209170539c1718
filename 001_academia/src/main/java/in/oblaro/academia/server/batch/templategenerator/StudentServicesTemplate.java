/*
 * Builds an Excel workbook for entering student service choices: a data sheet of drop-down source
 * lists, each row exposed through a workbook name, and an entry sheet with styled headers,
 * dependent list validations and one pre-filled row per record from personServiceOptedService.
 * generate resets the shared workbook, sheet and row-counter fields, then runs the hidden-sheet
 * builders in a fixed order, each writing at hiddenSheetRowCount and advancing it. It then builds
 * the entry sheet, whose validation formulas rebuild the same names from the cells to their left,
 * so the naming in the builders and in generate must stay in step. generate is synchronized
 * because every builder works through these instance fields.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.model.PersonServiceModel;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.ServiceService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
public class StudentServicesTemplate extends CommonLoaderTemplate {
	/**
	 * Keys read from the rule maps returned by feePlanRuleService.findByCriteria.
	 */
	private static final String FEE_PLAN_SEQUENCE = "feePlanSequence";
	private static final String FEE_RULE_DESC = "feeRuleDesc";
	private static final String STATUS = "status";
	/**
	 * Rule status code name that the rule, stage and amount builders filter on.
	 */
	private static final String INACTIVE = "INACTIVE";
	/**
	 * Leading part of every generated rule, stage and amount name; the entry-sheet formulas put
	 * the same text in front of the cell values they join.
	 */
	private static final String NUMBER_FP = "NUMBER_FP_";
	/**
	 * Column A of the data sheet as an absolute reference; builders append a 1-based row and, for
	 * a list, ":$<col>$<row>", e.g. row index 0 with last cell at column index 2 gives
	 * hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Services queried while filling the data sheet and the entry rows.
	 */
	@Autowired
	private PersonServiceOptedService personServiceOptedService;
	@Autowired
	private ServiceService serviceService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	@Autowired
	private FeeStageMasterService feeStageMasterService;
	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;


	/**
	 * Next free 0-based row on the data sheet; each builder writes its row here and increments it,
	 * and names add one because Excel rows start at 1.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Created fresh by each generate call and shared with the builders, which need it to create
	 * names.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	// Characters not allowed in Excel named ranges; replaced by UNDERSCORE
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
			"*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";
	/**
	 * Header texts double as column keys: generate compares them case-insensitively to choose
	 * style, validation and cell value.
	 */
	private static final String S_NO_HEADER = "S No.";
	private static final String ADMISSION_CODE_HEADER = "Admission Code";
	private static final String STUDENT_ID_HEADER = "Student Id";
	private static final String INTAKE_YEAR_HEADER = "Intake Year";
	private static final String STUDENT_NAME_HEADER = "Student Name";
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String SERVICE_HEADER = "Service";
	private static final String PERSON_ID_HEADER = "Person ID";
	private static final String SERVICE_START_DATE = "Start Date";
	private static final String SERVICE_END_DATE = "End Date";
	private static final String FEE_PLAN_HEADER = "Fee Plan";
	private static final String FEE_PLAN_RULE_HEADER = "Fee Plan Rule";
	private static final String FEE_PLAN_STAGE_HEADER = "Fee Plan Stage";
	private static final String AMOUNT_TO_BE_PAID_HEADER = "Amount to be Paid";
	private static final String SERVICE_IS_OPT_OUT = "Service Opt-Out";
	private static final String REMARK = "Remark";
	/**
	 * Workbook name of the opt-out list, used as the Service Opt-Out validation source.
	 */
	private static final String SERVICE_OPT_OUT = "community_opt_out";
	private static final String PERSON_SERVICE_ID = "Person Service Id";
	private static final String PROG_BATCH_SEAT_CONFIG_ID_HEADER = "ProgBatchSeatTypeId";
	private static final String SEAT_TYPE_HEADER = "Seat Type";
	/**
	 * Formats service start and end dates as day/month/year text; one static instance is shared.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Puts every fee plan of the service type, as "id/name", into one row named Program_feePlans.
	 * An empty or null result points the name at the empty first cell of that row.
	 */
	private void addAllFeePlanToHiddenSheet(Long serviceTypeId) {
		List<Long> acdIds = new ArrayList<>();
		List<FeePlan> feePlansList = this.feePlanService
				.findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(acdIds, serviceTypeId);
		List<Long> feePlanIds = new ArrayList<>();
		// The row is created before the emptiness check, so an empty result still uses one
		// data-sheet row.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedFeePlanRow = xssfWorkBook.createName();
		// The Fee Plan column validation in generate uses exactly this name as its list source.
		namedFeePlanRow.setNameName("Program" + "_" + "feePlans");
		if (feePlansList != null && !feePlansList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < feePlansList.size(); i++) {
				FeePlan feePlan = feePlansList.get(i);
				feePlanIds.add(feePlan.getId());
				// Same "id/name" text that generate writes into the Fee Plan cell of existing
				// records, so pre-filled values match a list entry.
				String feePlanForhideenSheet = feePlan.getFeePlanId() + "/" + feePlan.getFeePlanName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(feePlanForhideenSheet.toString());
			}
			// With three plans on row index 0, cells A to C are filled and the name refers to
			// hiddenDataSheet!$A$1:$C$1.
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedFeePlanRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one row per fee plan listing its active rules as "sequence-desc", named NUMBER_FP_
	 * plus "planId/planName" plus "_feePlanRule" after character replacement. The Fee Plan Rule
	 * validation builds its name from the Fee Plan cell, so the two must agree. Example: plan id
	 * 12 named "Day Care" gives NUMBER_FP_12_Day_Care_feePlanRule.
	 */
	private void addAllFeePlanRuleToHiddenSheet(Long serviceTypeId) {
		List<Long> acdIds = new ArrayList<>();
		List<FeePlan> feePlansList = this.feePlanService
				.findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(acdIds, serviceTypeId);
		List<Long> feePlanIds = new ArrayList<>();

		for (FeePlan feePlan : feePlansList) {
			// Each returned map carries the status, feePlanSequence and feeRuleDesc keys read
			// below.
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			feePlanIds.add(feePlan.getId());

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedFeePlanRuleRow = xssfWorkBook.createName();
			String replaceStr = NUMBER_FP + feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName()) + "_"
					+ "feePlanRule";
			// Replacement runs over the whole string, so two plans whose ids and names differ only
			// in listed characters map to the same name.
			for (String specialCharectors : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
			}
			namedFeePlanRuleRow.setNameName(replaceStr);
			// When a plan has no active rules, the name refers to the empty first cell of its row.
			if (feePlanRules != null && !feePlanRules.isEmpty()) {
				XSSFCell lastCell = null;
				// Separate cell counter so skipped inactive rules leave no gaps; active rules are
				// packed from column A.
				int j = 0;
				for (int i = 0; i < feePlanRules.size(); i++) {
					Map feeRuleMap = feePlanRules.get(i);

					// Process Only Acive Rule
					if (((SequenceStatus) feeRuleMap.get(STATUS)).getCodeName() != INACTIVE) {

						// Example: sequence 3 and description "Term Fee" give "3-Term Fee", the
						// same form generate writes for a record's rule.
						String feePlanRuleForhideenSheet = feeRuleMap.get(FEE_PLAN_SEQUENCE) + "-"
								+ (String) feeRuleMap.get(FEE_RULE_DESC);
						lastCell = xhiddenSheetRow.createCell(j);
						j++;
						lastCell.setCellValue(feePlanRuleForhideenSheet);
					}
				}
				// lastCell is still null when every rule was inactive; the name then points at the
				// single empty cell A of this row.
				if (lastCell != null) {
					namedFeePlanRuleRow
							.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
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
	 * Writes one single-cell row per active rule holding the stage name from FeeStageMaster.
	 * Unlike the rule names, plan name and rule text are joined with no separator, matching the
	 * Fee Plan Stage formula, which joins plan and rule cells directly. Example: plan 12 "Day
	 * Care" with rule "3-Term Fee" gives NUMBER_FP_12_Day_Care3_Term_Fee_feePlanStage.
	 */
	private void addAllFeePlanStageToHiddenSheet(Long serviceTypeId) {
		List<Long> acdIds = new ArrayList<>();
		List<FeePlan> feePlansList = this.feePlanService
				.findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(acdIds, serviceTypeId);
		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				// Process Only Acive Rule
				if (((SequenceStatus) feeRuleMap.get(STATUS)).getCodeName() == INACTIVE) {
					continue;
				}

				feeRuleMap.get("stageName");
				// The stage row is found by the rule map's feePlanRuleStageId, and its stage
				// master supplies the text written below.
				FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
						.findById((Long) feeRuleMap.get("feePlanRuleStageId"));
				FeeStageMaster feeStageMaster = feeStageMasterService
						.findById(feePlanRuleStage.getFeePlanStage().getId());

				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedFeePlanStageRow = xssfWorkBook.createName();
				String replaceStr = NUMBER_FP + feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName()) + ""
						+ feeRuleMap.get(FEE_PLAN_SEQUENCE) + "-" + (String) feeRuleMap.get(FEE_RULE_DESC);
				for (String specialCharectors : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharectors, UNDERSCORE);
				}
				namedFeePlanStageRow.setNameName(replaceStr + "_" + "feePlanStage");
				int i = 0;
				if (feePlanRuleStage != null) {
					XSSFCell lastCell = null;
					String feePlanRuleForhideenSheet = feeStageMaster.getStageName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(feePlanRuleForhideenSheet);
					namedFeePlanStageRow
							.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
				}
				// One data-sheet row is used per active rule.
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes one single-cell row per active rule whose stage is "Default Stage" or "Day Wise
	 * Calculation Stage" (case-insensitive), holding the total net amount of that rule stage. The
	 * name joins plan, rule text and stage name with no separators plus "_feeAmount", e.g.
	 * NUMBER_FP_12_Day_Care3_Term_FeeDefault_Stage_feeAmount, mirroring the three-cell Amount to
	 * be Paid formula.
	 */
	private void addAllAmountToBePaidToHiddenSheet(Long serviceTypeId) {
		List<Long> acdIds = new ArrayList<>();
		List<FeePlan> feePlansList = this.feePlanService
				.findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(acdIds, serviceTypeId);

		for (FeePlan feePlan : feePlansList) {
			List<Map> feePlanRules = feePlanRuleService.findByCriteria(null, feePlan.getId());
			for (Map feeRuleMap : feePlanRules) {
				if (((SequenceStatus) feeRuleMap.get(STATUS)).getCodeName() == INACTIVE) {
					continue;
				}
				// Rules without a stage name are skipped by the next check.
				String feeStage = (String) feeRuleMap.get("stageName");
				// We will process only default and day wise
				if (feeStage == null || !(feeStage.equalsIgnoreCase("Default Stage") || feeStage.equalsIgnoreCase("Day Wise Calculation Stage"))) {
					continue;
				}

				FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService
						.findById((Long) feeRuleMap.get("feePlanRuleStageId"));
				feestageheadConfigurationService.findAllExistingFeeHeads(feePlanRuleStage.getId(), false);

				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedRow = xssfWorkBook.createName();
				String rangeName = NUMBER_FP + feePlan.getFeePlanId() + "/".concat(feePlan.getFeePlanName()) + ""
						+ feeRuleMap.get(FEE_PLAN_SEQUENCE) + "-" + (String) feeRuleMap.get(FEE_RULE_DESC) + ""
						+ feeStage + "_" + "feeAmount";
				for (String specialCharectors : SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharectors, UNDERSCORE);
				}
				namedRow.setNameName(rangeName);
				XSSFCell lastCell = null;
				int i = 0;
				lastCell = xhiddenSheetRow.createCell(i);
				// The cell gets the total net amount that feestageheadConfigurationService
				// computes for this rule stage.
				lastCell.setCellValue(feestageheadConfigurationService
						.totalFeeStageHeadConfigNetAmount(feePlanRuleStage.getId()));
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * Writes the distinct service names of the academy location into one row named "Service". An
	 * empty or null list points the name at the empty first cell of that row.
	 */
	private void addALLServicesToHiddenSheet(Long academyLocationId) {
		// Tracks names already written so each service name appears once, in the order it first
		// occurs.
		Set<String> servicesProcessed=new HashSet<String>() ;
		List<Service> ServiceList = serviceService.findAllServicesByAcademyLoaction(academyLocationId);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName("Service");
		XSSFCell lastCell = null;
		int k = 0;
		if (ServiceList != null && !ServiceList.isEmpty()) {
			for (int i = 0; i < ServiceList.size(); i++) {
				Service service = ServiceList.get(i);
				if(!servicesProcessed.contains(service.getServiceName())) {
					String desigForhideenSheet = service.getServiceName();
					lastCell = xhiddenSheetRow.createCell(k);
					lastCell.setCellValue(desigForhideenSheet);
					servicesProcessed.add(desigForhideenSheet);
					k++;
				}				
			}
			// At least one cell exists here, because the first service of a non-empty list is
			// never already in the set.
			nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the single option "Yes" into a row named community_opt_out; the list is built right
	 * here, so the non-empty branch always runs and the counter always advances.
	 */
	private void addALLServicesOptOutOptionsToHiddenSheet() {
		List<String> list=new ArrayList<String>();
		list.add("Yes");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName(SERVICE_OPT_OUT);
		XSSFCell lastCell = null;
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				String nameValueModel = list.get(i);
				String desigForhideenSheet = nameValueModel;
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			nameddesigantionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	public synchronized String generate(Long serviceTypeId, Long programId, Long batchId, Long periodId, Long intakeYearId,
			Long academyLocationId) {
		// Resetting here keeps names and row indices starting at 1 on every call, even though the
		// same instance is reused.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it is sheet index 1, the index hidden as very hidden at the end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Each builder appends rows after the previous one; the names, not the row positions, are
		// what the entry sheet depends on.
		addAllFeePlanToHiddenSheet(serviceTypeId);
		addAllFeePlanRuleToHiddenSheet(serviceTypeId);
		addAllFeePlanStageToHiddenSheet(serviceTypeId);
		addAllAmountToBePaidToHiddenSheet(serviceTypeId);
		addALLServicesToHiddenSheet(academyLocationId);
		addALLServicesOptOutOptionsToHiddenSheet();
		// The service of the requested type fills the Service column for records without their own
		// service id.
		Service service=this.serviceService.findById(serviceTypeId);;

		/**
		 * New row Header
		 */
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		
		String[] headerArray= null;
		// Column order is load-bearing: Fee Plan, Rule, Stage and Amount sit at indices 15 to 18,
		// and the rule, stage and amount formulas reach back 1 to 3 columns to them, while indices
		// 0, 1, 10 and 11 are hidden at the end. Reordering breaks both.
		headerArray=new String[]{PERSON_ID_HEADER,PERSON_SERVICE_ID,S_NO_HEADER,ADMISSION_CODE_HEADER,STUDENT_ID_HEADER,INTAKE_YEAR_HEADER,STUDENT_NAME_HEADER,PROGRAM_HEADER,BATCH_HEADER,PERIOD_HEADER,PROG_BATCH_SEAT_CONFIG_ID_HEADER,SEAT_TYPE_HEADER,SERVICE_HEADER,SERVICE_START_DATE,SERVICE_END_DATE,FEE_PLAN_HEADER,FEE_PLAN_RULE_HEADER
				,FEE_PLAN_STAGE_HEADER,AMOUNT_TO_BE_PAID_HEADER,SERVICE_IS_OPT_OUT,REMARK};
		
		// Replaced for every styled header; Person ID, Person Service Id, ProgBatchSeatTypeId and
		// Seat Type match neither branch and keep the default style.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();;
		headerRow.setHeightInPoints(22);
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

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// i is post-incremented when a cell is created, so i - 1 is the current column; j starts
		// data rows under the header, and validations cover 0-based rows 1 to 65536.
		int i = 0, j = 1,firstRow=1,lastRow=65536;
		for (String headers : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// These headers get white bold text on a coral fill; the next branch uses black text
			// on white for Period, End Date, Service Opt-Out and Remark.
			if (headers.equalsIgnoreCase(S_NO_HEADER) || headers.equalsIgnoreCase(INTAKE_YEAR_HEADER)
					|| headers.equalsIgnoreCase(STUDENT_ID_HEADER) || headers.equalsIgnoreCase(ADMISSION_CODE_HEADER)
					|| headers.equalsIgnoreCase(STUDENT_NAME_HEADER) || headers.equalsIgnoreCase(PROGRAM_HEADER)
					|| headers.equalsIgnoreCase(BATCH_HEADER) || headers.equalsIgnoreCase(SERVICE_HEADER)
					|| headers.equalsIgnoreCase(SERVICE_START_DATE) || headers.equalsIgnoreCase(FEE_PLAN_HEADER)
					|| headers.equalsIgnoreCase(FEE_PLAN_RULE_HEADER)
					|| headers.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER)
					|| headers.equalsIgnoreCase(AMOUNT_TO_BE_PAID_HEADER)) {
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
			} else if (headers.equalsIgnoreCase(PERIOD_HEADER) || headers.equalsIgnoreCase(SERVICE_END_DATE)||headers.equalsIgnoreCase(SERVICE_IS_OPT_OUT)||headers.equalsIgnoreCase(REMARK)) {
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
			}

			// Service Opt Out DropDown
			if (headers.equalsIgnoreCase(SERVICE_IS_OPT_OUT)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SERVICE_OPT_OUT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				dataValidation.setSuppressDropDownArrow(true);
				xssfEntrySheet.addValidationData(dataValidation);
			}

			// Data Validation For Fee Plan
			if (headers.equalsIgnoreCase("Fee Plan")) {
				String listSource = "Program" + "_" + "feePlans";
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(listSource);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				dv.setSuppressDropDownArrow(true);
				xssfEntrySheet.addValidationData(dv);
			}

			// Data Validation For Fee Plan Rule
			if (headers.equalsIgnoreCase("Fee Plan Rule")) {
				// INDIRECT("RC[-1]",0) reads, in R1C1 style, the cell one column to the left in
				// the same row (the Fee Plan cell); the prefix, that value and the suffix are
				// handed to createValidation, which returns the list formula. The result must
				// match a name from addAllFeePlanRuleToHiddenSheet.
				String listSource = createValidation("\"" + NUMBER_FP + "\"," + "INDIRECT(\"RC[-1]\",0)" + ",\""
						+ "_feePlanRule" + "\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(listSource);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				dv.setSuppressDropDownArrow(true);
				xssfEntrySheet.addValidationData(dv);
			}

			// Data Validation For Fee Plan Stage
			if (headers.equalsIgnoreCase("Fee Plan Stage")) {
				// Reads the Fee Plan cell two columns left and the Fee Plan Rule cell one column
				// left, matching the unseparated names from addAllFeePlanStageToHiddenSheet.
				String listSource = createValidation("\"" + NUMBER_FP + "\"," + "INDIRECT(\"RC[-2]\",0)" + ","
						+ "INDIRECT(\"RC[-1]\",0)" + ",\"" + "_feePlanStage" + "\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(listSource);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				dv.setSuppressDropDownArrow(true);
				xssfEntrySheet.addValidationData(dv);
			}

			// Data Validation For Amount To Be Paid
			if (headers.equalsIgnoreCase("Amount to be Paid")) {
				// Reads plan, rule and stage cells three, two and one columns left; only rules
				// with a default or day-wise stage have a matching name.
				String listSource = createValidation("\"" + NUMBER_FP + "\"," + "INDIRECT(\"RC[-3]\",0)" + ","
						+ "INDIRECT(\"RC[-2]\",0)" + "," + "INDIRECT(\"RC[-1]\",0)" + ",\"" + "_feeAmount" + "\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(listSource);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}


		}
		
		List<Long> academyLocationIds=new ArrayList<Long>(); 
		academyLocationIds.add(3L);
	    // All filter ids go to the query; each returned model becomes one entry row.
	    List<PersonServiceModel> list =this.personServiceOptedService.findByCriteria(serviceTypeId,programId,batchId, periodId, intakeYearId, academyLocationId);
		// Add student service details to the Excel Sheet.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		if (list != null && !list.isEmpty()) {
			// Serial number runs 1, 2, 3 across the written records.
			int count = 0;
			for (PersonServiceModel model : list) {
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Columns are walked in header order, so cell index k lines up with the header of
				// the same index; every cell is created and styled even when left empty.
				for (String column : headerArray) {
					XSSFCell cell = employeeROW.createCell(k++);
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);

					if (column.equalsIgnoreCase(S_NO_HEADER)) {
						count++;
						cell.setCellValue(count);
					}

					if (column.equalsIgnoreCase(ADMISSION_CODE_HEADER) && model.getAdmissionCode() != null) {
						cell.setCellValue(model.getAdmissionCode());
					}

					if (column.equalsIgnoreCase(STUDENT_ID_HEADER) && model.getStudentCode() != null) {
						cell.setCellValue(model.getStudentCode());
					}
					
					if (column.equalsIgnoreCase(INTAKE_YEAR_HEADER) && model.getIntakeYear() != null) {
						cell.setCellValue(model.getIntakeYear());
					}
					if (column.equalsIgnoreCase(STUDENT_NAME_HEADER) && model.getStudentName() != null) {
						cell.setCellValue(model.getStudentName());
					}else if(column.equalsIgnoreCase(STUDENT_NAME_HEADER) && model.getPersonFirstName() !=null && model.getPersonLastName() !=null) {
						cell.setCellValue(model.getPersonFirstName()+" "+model.getPersonLastName());
					}
					
					if (column.equalsIgnoreCase(SERVICE_HEADER) && model.getServiceId() != null) {
						cell.setCellValue(model.getServiceName());
					}else if (column.equalsIgnoreCase(SERVICE_HEADER) ) {
						cell.setCellValue(service.getServiceName());
					}
					
					if (column.equalsIgnoreCase(PROGRAM_HEADER) && model.getProgramName() != null) {
						cell.setCellValue(model.getProgramName());
					}

					if (column.equalsIgnoreCase(BATCH_HEADER) && model.getBatchName() != null) {
						cell.setCellValue(model.getBatchName());
					}

					if (column.equalsIgnoreCase(PERIOD_HEADER) && model.getPeriodName() != null) {
						cell.setCellValue(model.getPeriodName());
					}
					if (column.equalsIgnoreCase(PROG_BATCH_SEAT_CONFIG_ID_HEADER)&& model.getProgramBatchSeatConfigurationId() != null) {
						cell.setCellValue(model.getProgramBatchSeatConfigurationId());
					}

					if (column.equalsIgnoreCase(SEAT_TYPE_HEADER) && model.getSeatTypeId() != null) {
						cell.setCellValue(model.getSeatName());
					}

					if (column.equalsIgnoreCase(PERSON_ID_HEADER) && model.getPersonId() != null) {
						cell.setCellValue(model.getPersonId());
					}

					if (column.equalsIgnoreCase(SERVICE_START_DATE) && model.getFromDate() != null) {
						String strJoiningDate = formatter.format(model.getFromDate());
						cell.setCellValue(strJoiningDate);
					}

					if (column.equalsIgnoreCase(SERVICE_END_DATE) && model.getTillDate() != null) {
						String strExitDate = formatter.format(model.getTillDate());
						cell.setCellValue(strExitDate);
					}
					
					if (column.equalsIgnoreCase(FEE_PLAN_HEADER) && model.getFeePlanName() != null) {
						String feePlanForhideenSheet = model.getFeePlanId() + "/" + model.getFeePlanName();
						// The value matches the "id/name" entries of the Program_feePlans list; the
						// dependent validations add the NUMBER_FP prefix themselves.
						cell.setCellValue(feePlanForhideenSheet.toString());
					}

					if (column.equalsIgnoreCase(FEE_PLAN_RULE_HEADER) && model.getFeePlanRuleId() != null) {
						// Matches the "sequence-desc" entries of the plan's rule list on the data
						// sheet.
						cell.setCellValue(model.getFeePlanSequence()+"-"+model.getFeeRuleDesc());
					}

					if (column.equalsIgnoreCase(FEE_PLAN_STAGE_HEADER) && model.getFeePlanRuleStageName() != null) {
						cell.setCellValue(model.getFeePlanRuleStageName());
					}

					if (column.equalsIgnoreCase(AMOUNT_TO_BE_PAID_HEADER) && model.getAmountToBePaid() != null) {
						// The amount is written as text through string concatenation.
						cell.setCellValue(model.getAmountToBePaid()+"");
					}
					if (column.equalsIgnoreCase(REMARK) && model.getRemark() != null) {
						cell.setCellValue(model.getRemark());
					}
					
					// When the model has no opted-service id, the text "0" is written instead.
					if(column.equalsIgnoreCase(PERSON_SERVICE_ID)) {
						if(model.getPersonServiceOptedId() != null){
							cell.setCellValue(model.getPersonServiceOptedId());
						}else{
							cell.setCellValue("0");
						}
					}

				}
			}
		}
		// Hides Person ID, Person Service Id, ProgBatchSeatTypeId and Seat Type, indices 0, 1, 10
		// and 11 of headerArray.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(10, true);
		xssfEntrySheet.setColumnHidden(11, true);
		// Very hidden sheets cannot be unhidden from Excel's own Unhide menu; the names still
		// resolve against them.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Conversion to the returned String is done by the inherited generateExcelFile.
		return generateExcelFile("StudentServiceTemplate", xssfWorkBook);
	}
}
