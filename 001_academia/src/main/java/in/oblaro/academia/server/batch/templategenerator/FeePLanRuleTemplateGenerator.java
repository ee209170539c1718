/*
 * Builds the Excel workbook used as a bulk-upload template for fee plan rules. It has a visible
 * EntrySheet with a styled header row and dropdown validations, and a very hidden sheet that holds
 * every dropdown's choices. generate resets the shared state and reads column labels and per-label
 * settings from LoaderHeaderService. It then calls the helper methods in a fixed order; each
 * writes one hidden row (the payment-term helper writes one per payment group), binds a workbook
 * name to that row's filled cells and advances hiddenSheetRowCount. The header loop attaches list
 * validations that refer to those names, some directly and some through INDIRECT on a neighbouring
 * cell, so a choice in one column narrows the next. A first data row is prefilled with defaults,
 * columns are hidden by fee plan type, and the workbook is handed to the inherited
 * generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.FeeServicesSpecificLinkTypes;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanTypeService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PaymentGroupService;
import in.oblaro.academia.server.service.PaymentTermService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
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
 * Spring creates one shared instance of this component by default, so the workbook, hidden sheet
 * and row counter fields below are reused by every call to generate.
 */
@Component
public class FeePLanRuleTemplateGenerator extends CommonLoaderTemplate {

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private DroolRulesService droolRulesService;

	@Autowired
	private FeeStageMasterService feeStageMasterService;

	@Autowired
	private DocumentTypeService documentTypeService;

	@Autowired
	private FeePlanTypeService feePlanTypeService;

	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private PaymentTermService paymentTermService;
	@Autowired
	private PaymentGroupService paymentGroupService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Zero-based index of the next free row on the hidden sheet. Each helper writes there and
	 * increments it, so helper call order decides which row each named range occupies.
	 */
	private int hiddenSheetRowCount;
	/**
	 * Workbook under construction for the current generate call; replaced at the start of each
	 * call.
	 */
	private XSSFWorkbook xssfWorkBook;
	/**
	 * Sheet that holds the dropdown source rows; created in generate before any helper runs,
	 * because every helper writes to it.
	 */
	private XSSFSheet xhiddenDataSheet;

	/**
	 * Prefix of an absolute reference into column A of the hidden sheet. Callers append the
	 * one-based row, then ":$", the last column letter, "$" and the row again. For example, row
	 * index 0 with three cells gives "hiddenDataSheet!$A$1:$C$1".
	 */
	private static final String HIDDEN_DATA_SHEET = "hiddenDataSheet!$A$";
	/**
	 * Zero-based last row covered by every list validation, so dropdowns apply from the second
	 * sheet row down to this index.
	 */
	private static final int LAST_ROW = 65536;
	private static final int HEADER_ROW_HEIGHT = 55;
	private static final int HEADER_ROW_HEIGHT_COURSE = 70;
	private static final int COLUMN_WIDTH = 20;
	/**
	 * Compared with feePlanTypeId near the end of generate to choose which columns to hide.
	 */
	private static final int PROGRAM_TYPE = 2;
	private static final int COURSE_TYPE = 4;
	/**
	 * Zero-based EntrySheet column indexes. They only point at the intended headers while
	 * headerList keeps its current order: 10 is Document, 11 Number of Courses, 12 Generate Bill
	 * at Course Enrollment, 23 Block Payment At Bill Date and 24 Due Days For Payment Block.
	 */
	private static final int COLUMN_NO_10 = 10;
	private static final int COLUMN_NO_11 = 11;
	private static final int COLUMN_NO_12 = 12;
	private static final int COLUMN_NO_23 = 23;
	private static final int COLUMN_NO_24 = 24;

	private static final String BULK_FEE_PLAN_TYPE = "Fee Plan Type";
	private static final String BULK_FEE_PLAN_NAME = "Fee Plan Name";
	private static final String BULK_RULE_APPLICABLE_ON = "Rule Applicable On";
	private static final String BULK_SELECT_RULE = "Select Rule(To be selected only for additional rule)";
	private static final String BULK_PLAN_RULE_DES = "Fee Plan Rule Description";
	private static final String BULK_FEE_PLAN_RULE_STATUS = "Fee Plan Rule Status";
	private static final String BULK_STAGE = "Stage";
	private static final String BULK_BILLING_APPLICABLE_ON_CHECK_IN = "Hostel Billing Applicable On Check-In";
	private static final String BULK_DUE_DAYS = "Due Days";
	private static final String BULK_DOCUMENT_REQUIRED = "Document Required";
	private static final String BULK_DOCUMENT = "Document(To be filled only if Document Required is Yes)";
	private static final String BULK_NUMBER_OF_COURSES = "Number of Courses(To be filled only if stage is Course Enrollment)";
	private static final String BULK_GENERATE_BILL_AT_COURSE_ENROLLMENT = "Generate Bill at Course Enrollment(To be filled only if stage is Course Enrollment)";
	private static final String BULK_BILL_GENERATION = "Bill Generation(To be filled only if stage is Course Execution)";
	private static final String BULK_ONLINE_PAYMENT = "Online Payment";
	private static final String BULK_PAYMENT_AT_BILL_LEVEL = "Payment At Bill Level";
	private static final String BULK_PAYMENT_AT_BILL_LEVEL_MOBILE = "Payment At Bill Level Mobile";
	private static final String BULK_PAYMENT_MANDATORY = "Payment Mandatory";
	private static final String BULK_ALLOW_PARTIAL_PAYMENT = "Allow Partial Payment";
	private static final String BULK_PARTIAL_PAYMENT_ON_MOBILE_APPLICATION = "Partial Payments On Mobile Application";
	private static final String BULK_BLOCK_PAYMENT_AFTER_DATE = "Block Payment After Date";
	private static final String BULK_PAYMENT_BLOCK_DATE = "Payment Blocking Date";
	private static final String BULK_BLOCK_PAYMENT_AT_BILL_DATE = "Block Payment At Bill Date";
	private static final String BULK_DUE_DAYS_FOR_PAYMENT_BLOCK = "Due Days For Payment Block";
	/**
	 * Workbook-level names given to hidden rows. Each must match, character for character, the
	 * string used in the matching validation formula. DOCUMENT is "yes", so a Document Required
	 * cell holding "Yes" resolves to it through INDIRECT, because Excel names are not
	 * case-sensitive.
	 */
	private static final String FEEPLANNAME = "feePlanName";
	private static final String FEEPLANTYPE = "feePlanType";
	private static final String RULE_APPLICABLE_ON = "ruleApplicableOn";
	private static final String ADDITIONAL_RULE = "Additional_Rule";
	private static final String FEE_PALN_STATUS = "feePlanStatus";
	private static final String STAGES = "stages";
	private static final String YES_NO_DROPDOWN = "yesNoDropDown";
	private static final String DOCUMENT = "yes";
	private static final String BILL_GENERATION = "billGeneration";
	private static final String FEE_PLAN_TYPE = "feePlanType";
	/**
	 * Suffix appended to a controlling cell's value to form the names yes_dependent and
	 * no_dependent.
	 */
	private static final String DEPENDENT = "_dependent";
	private static final String BULK_PAYMENT_GROUP = "Payment Group";
	private static final String BULK_PAYMENT_TERM = "Payment Term";
	private static final String PAYMENT_GROUP = "PaymentGroup";
	private static final String PAYMENT_TERM = "PaymentTerm";
	private static final String BULK_BILL_GENERATION_STUDENT_LATE_ADMISSION = "Generate Bills at the time of student's period enrollment";
	private static final String BILL_GENERATION_STUDENT_LATE_ADMISSIONS = "stdlateadmissionBillgenrates";
	/**
	 * Loader code passed to LoaderHeaderService to fetch this template's labels and header
	 * settings.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "feePlanRule";
	private static final String FONT_HEIGHT_IN_POINTS = "11";
	
	/**
	 * Writes the one selected plan type as "id/type" in column A of the next hidden row and names
	 * that single cell feePlanType. As the first helper it lands on row index 0, giving
	 * "hiddenDataSheet!$A$1:$A$1". The same "id/type" string is returned, so generate can prefill
	 * the Fee Plan Type column and compare it with "3/Services".
	 */
	private String addFeePlanTypeToHiddenSheet(Long feePlanTypeId) {

		FeePlanType fpType = feePlanTypeService.findById(feePlanTypeId);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name feePlanNamesRow = xssfWorkBook.createName();
		feePlanNamesRow.setNameName(FEEPLANTYPE);

		XSSFCell lastCell = xhiddenSheetRow.createCell(0);
		String feePlanType = fpType.getId() + "/" + fpType.getFeePlanType();
		lastCell.setCellValue(feePlanType);

		feePlanNamesRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
		return feePlanType;

	}

	/**
	 * Lists fee plans as "id/name", so plans with the same name stay distinct. When no plans come
	 * back, the name refers to the empty first cell of its row.
	 */
	private void addFeePlanNameToHiddenSheet(Long feePlanTypeId, List<Long> feePlanIds, Long loggedInALId) {

		// Plans are looked up by type id, the given plan ids and the logged-in academy location.
		// Each map entry is read through its "id" and "feePlanName" keys.
		List<Map> feePlans = feePlanService.findAllFeePlansNames(feePlanTypeId, feePlanIds, loggedInALId);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name feePlanNamesRow = xssfWorkBook.createName();
		feePlanNamesRow.setNameName(FEEPLANNAME);

		XSSFCell lastCell = null;
		if (feePlans != null && !feePlans.isEmpty()) {

			for (int i = 0; i < feePlans.size(); i++) {

				Map feePlan = feePlans.get(i);
				String feePlanNamesForhideenSheet = feePlan.get("id") + "/" + feePlan.get("feePlanName");
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(feePlanNamesForhideenSheet);

			}
			if (lastCell != null) {
				// With three plans on row index 1, the last cell is column index 2, which gives
				// "hiddenDataSheet!$A$2:$C$2".
				feePlanNamesRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
		}
		if (lastCell == null) {
			feePlanNamesRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Fills the Rule Applicable On choices. If any plan type returned for this type id is named
	 * exactly "Services", the services link-type code values are listed; otherwise the general fee
	 * link-type code values are listed.
	 */
	private void addFeeSpecificLinkTypeToHiddenSheet(Long feePlanTypeId, List<Long> feePlanIds, Long loggedInALId) {

		List<FeeSpecificLinkType> feeSpecificLinkTypes = FeeSpecificLinkType.getFeeSpecificLinkTypes();
		List<FeeServicesSpecificLinkTypes> feeServicesSpecificLinkTypes = FeeServicesSpecificLinkTypes
				.getFeeServicesSpecificLinkTypes();
		List<FeePlanType> feePlanTypes = feePlanTypeService.findAllFeePlanTypesByFeePlanId(feePlanTypeId);
		// checked any one of fee plan type is a services
		boolean hasServices = feePlanTypes.stream().map(FeePlanType::getFeePlanType)
				.anyMatch(name -> name.equals("Services"));

		// When the type list is empty, neither branch runs and no ruleApplicableOn name is
		// created. The counter below still advances, leaving one blank hidden row.
		if (feePlanTypes != null && !feePlanTypes.isEmpty()) {

			if (hasServices) {

				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name ruleApplicableOnRow = xssfWorkBook.createName();
				ruleApplicableOnRow.setNameName(RULE_APPLICABLE_ON);

				XSSFCell lastCell = null;
				// Code values go one per column from A rightwards, so the range is a single row
				// whose width is the number of enum values.
				for (int j = 0; j < feeServicesSpecificLinkTypes.size(); j++) {

					FeeServicesSpecificLinkTypes feeServiceSpecificLinkType = feeServicesSpecificLinkTypes.get(j);
					String feeSpeificForhideenSheet = feeServiceSpecificLinkType.getCodeValue();
					lastCell = xhiddenSheetRow.createCell(j);
					lastCell.setCellValue(feeSpeificForhideenSheet);

				}
				if (lastCell != null) {

					ruleApplicableOnRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				}
			} else {

				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name ruleApplicableOnRow = xssfWorkBook.createName();
				ruleApplicableOnRow.setNameName(RULE_APPLICABLE_ON);

				XSSFCell lastCell = null;
				for (int k = 0; k < feeSpecificLinkTypes.size(); k++) {

					FeeSpecificLinkType feeSpecificLinkType = feeSpecificLinkTypes.get(k);
					String feeSpeificForhideenSheet = feeSpecificLinkType.getCodeValue();
					lastCell = xhiddenSheetRow.createCell(k);
					lastCell.setCellValue(feeSpeificForhideenSheet);

				}

				if (lastCell != null) {

					ruleApplicableOnRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				}
			}

		}
		hiddenSheetRowCount++;
	}

	/**
	 * Lists the rule values of the "FEE" module under the name Additional_Rule. The Select Rule
	 * column reaches this list through INDIRECT when the cell to its left holds that exact name.
	 */
	private void addAdditionalDroolRulesToHiddenSheet() {

		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name droolRow = xssfWorkBook.createName();
		droolRow.setNameName(ADDITIONAL_RULE);
		XSSFCell lastCell = null;
		for (int i = 0; i < droolRules.size(); i++) {

			NameValueModel drool = droolRules.get(i);
			String droolForhideenSheet = drool.getValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(droolForhideenSheet);

		}
		if (lastCell != null) {

			droolRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			// With no rules, the name covers only column A of the empty row. The name then still
			// resolves, even though the list is empty.
			droolRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Lists the fee plan status code values under feePlanStatus, which backs the Fee Plan Rule
	 * Status dropdown.
	 */
	private void addFeePlanSequenceStatusToHiddenSheet() {

		List<SequenceStatus> feePlanActivestatus = SequenceStatus.getFeePlanSequenceStatus();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name feePlanStatus = xssfWorkBook.createName();
		feePlanStatus.setNameName(FEE_PALN_STATUS);
		XSSFCell lastCell = null;
		for (int i = 0; i < feePlanActivestatus.size(); i++) {

			SequenceStatus feePlanStatuss = feePlanActivestatus.get(i);
			String statusForhideenSheet = feePlanStatuss.getCodeValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(statusForhideenSheet);

		}
		if (lastCell != null) {

			feePlanStatus.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Lists the stages allowed for this plan type as "id/stageName" under the name stages. As with
	 * fee plans, the id prefix keeps stages with equal names distinct. An empty result falls back
	 * to a one-cell range.
	 */
	private void addStagesToHIddenSheet(Long feePlanTypeId) {

		List<FeeStageMaster> feeStageMasters = feeStageMasterService.findStagesByFeePlanTypeId(feePlanTypeId, null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name feeStageMasterName = xssfWorkBook.createName();
		feeStageMasterName.setNameName(STAGES);
		XSSFCell lastCell = null;
		for (int i = 0; i < feeStageMasters.size(); i++) {

			FeeStageMaster feeStage = feeStageMasters.get(i);
			String feeStageForhideenSheet = feeStage.getId() + "/" + feeStage.getStageName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(feeStageForhideenSheet);

		}
		if (lastCell != null) {

			feeStageMasterName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			feeStageMasterName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Shared Yes/No list (yesNoDropDown) used by every column listed in listOfYesNoDropdownColumn.
	 */
	private void addYesNoDropToHIddenSheet() {

		List<String> yesNoOptions = new ArrayList<>();
		yesNoOptions.add("Yes");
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

			yesNoName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Defines no_dependent as Yes and No. These are the choices open in a dependent column when
	 * its controlling column holds "No", because "No" plus the suffix forms this name.
	 */
	private void addDependentYesNoDropToHiddenSheet() {

		List<String> yesNoOptions = new ArrayList<>();
		yesNoOptions.add("Yes");
		yesNoOptions.add("No");

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesNoName = xssfWorkBook.createName();
		yesNoName.setNameName("no" + DEPENDENT);

		XSSFCell lastCell = null;
		for (int i = 0; i < yesNoOptions.size(); i++) {

			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(yesNoOptions.get(i));
		}

		if (lastCell != null) {

			yesNoName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Defines yes_dependent as the single choice "No", so when the controlling column holds "Yes"
	 * the dependent column can only be "No". In the current call order this is row index 8, giving
	 * "hiddenDataSheet!$A$9:$A$9".
	 */
	private void addDependentNoDropToHiddenSheet() {

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesNoName = xssfWorkBook.createName();
		yesNoName.setNameName("yes" + DEPENDENT);

		XSSFCell lastCell = null;
		lastCell = xhiddenSheetRow.createCell(0);
		lastCell.setCellValue("No");

		yesNoName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	}

	/**
	 * Lists all document types as "id/value" under the name "yes". The Document column looks this
	 * up when Document Required, to its left, holds "Yes".
	 */
	private void addAllDocumentTypes() {

		List<DocumentType> documentTypes = documentTypeService.gridData(null, null, null, null);
		// The HashSet drops entries that are equal under DocumentType's equals. Its iteration
		// order is not defined, so the dropdown order can differ from the service's order.
		Set<DocumentType> docType = new HashSet<>(documentTypes);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name documentTypesName = xssfWorkBook.createName();
		documentTypesName.setNameName(DOCUMENT);

		XSSFCell lastCell = null;
		Iterator<DocumentType> iterator = docType.iterator();
		int i = 0;
		while (iterator.hasNext()) {

			DocumentType documentType = iterator.next();
			String docTypeForhideenSheet = documentType.getId() + "/" + documentType.getValue();
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(docTypeForhideenSheet);
		}
		if (lastCell != null) {

			documentTypesName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			documentTypesName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Fixed choices for the Bill Generation column, written in this order under the name
	 * billGeneration.
	 */
	private void addBillGenerationDropdownToHIddenSheet() {

		List<String> billGenOptions = new ArrayList<>();
		billGenOptions.add("Generate bills as per the payment schedule");
		billGenOptions.add("Generate bills at the time of student registration");

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name billGenerationName = xssfWorkBook.createName();
		billGenerationName.setNameName(BILL_GENERATION);
		XSSFCell lastCell = null;
		for (int i = 0; i < billGenOptions.size(); i++) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(billGenOptions.get(i));
		}

		if (lastCell != null) {
			billGenerationName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}
	/**
	 * Lists payment group names under PaymentGroup. The Payment Term column relies on these exact
	 * names, because it builds a per-group name from the chosen value.
	 */
	private void addPaymentGrpToHiddenSheet() {
		List<PaymentGroup> listOfGroup = paymentGroupService.findAllPaymentGroupForRules();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name paymentGrpOnRow = xssfWorkBook.createName();
		paymentGrpOnRow.setNameName(PAYMENT_GROUP);
		XSSFCell lastCell = null;
		for (int i = 0; i < listOfGroup.size(); i++) {

			PaymentGroup paymentGroup = listOfGroup.get(i);
			String paymentGrpForhideenSheet =paymentGroup.getName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(paymentGrpForhideenSheet);

		}
		if (lastCell != null) {

			paymentGrpOnRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			paymentGrpOnRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;

	}
	/**
	 * Writes one hidden row per payment group, holding that group's terms. Each row is named
	 * "TERM_<group>_paymentTermName", which is what the Payment Term validation composes from the
	 * group chosen in the cell to its left. This helper therefore advances the counter once per
	 * group, not once per call.
	 */
	private void addPaymentTermToHiddenSheet() {
		
		List<PaymentGroup> listOfGroup = paymentGroupService.findAllPaymentGroupForRules();

		for (PaymentGroup paymentGrp : listOfGroup) {
			List<PaymentTerm> listOfTermsBygroupId = paymentTermService.findAllPaymentTermForRules(paymentGrp.getId());

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedPaymentTermRow = xssfWorkBook.createName();
			String replaceStr = "TERM_" + paymentGrp.getName();
			// Each string in the inherited SPECIAL_CHARACTERS is replaced with "_" before the name
			// is set, because workbook names accept a restricted set of characters. For example,
			// if "-" is among them, a group "A-1" gives TERM_A_1_paymentTermName.
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, "_");
			}
			namedPaymentTermRow.setNameName(replaceStr + "_paymentTermName");
			if (!listOfTermsBygroupId.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < listOfTermsBygroupId.size(); i++) {
					PaymentTerm PaymentTerms = listOfTermsBygroupId.get(i);
					String paymentTermForhideenSheet = PaymentTerms.getName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(paymentTermForhideenSheet);

				}
				namedPaymentTermRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

			} else {
				XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
				lastCellX.setCellValue(" ");
				namedPaymentTermRow.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;

		}
	}
	
	/**
	 * Yes/No list, under its own name, for the "Generate Bills at the time of student's period
	 * enrollment" column.
	 */
	private void addBillGenerationYesandNo() {

		List<String> billGenOption = new ArrayList<>();
		billGenOption.add("Yes");
		billGenOption.add("No");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name billGenerationNameYesandNo = xssfWorkBook.createName();
		billGenerationNameYesandNo.setNameName(BILL_GENERATION_STUDENT_LATE_ADMISSIONS);
		XSSFCell lastCell = null;
		for (int i = 0; i < billGenOption.size(); i++) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(billGenOption.get(i));
		}

		if (lastCell != null) {
			billGenerationNameYesandNo.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;

	}

	/**
	 * Returns whatever the inherited generateExcelFile returns for the finished workbook. isSchool
	 * selects which terminology the column labels use. The method is synchronized because the
	 * workbook, hidden sheet and row counter are instance fields, and two overlapping calls would
	 * interleave rows on one sheet.
	 */
	public synchronized String generate(Long feePlanTypeId, List<Long> feePlanIds, Boolean isSchool) {

		// Reset is required because the counter survives from the previous call; otherwise the
		// first hidden row of this call would start where the last one ended.
		hiddenSheetRowCount = 0;
		// Two lookups by the same terminology and loader code: code to displayed label, and label
		// to LoaderHeader. The second map is later indexed by the labels obtained from the first,
		// so the two must agree.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		String bulkFeePlanType = loaderCodeLabelMap.get("BULK_FEE_PLAN_TYPE");
		String bulkFeePlanName = loaderCodeLabelMap.get("BULK_FEE_PLAN_NAME");
		String bulkRuleApplicableOn = loaderCodeLabelMap.get("BULK_RULE_APPLICABLE_ON");
		String bulkSelectRule = loaderCodeLabelMap.get("BULK_SELECT_RULE");
		String bulkPlanRuleDescription = loaderCodeLabelMap.get("BULK_PLAN_RULE_DES");
		String bulkFeePlanRuleStatus = loaderCodeLabelMap.get("BULK_FEE_PLAN_RULE_STATUS");
		String bulkStage = loaderCodeLabelMap.get("BULK_STAGE");
		String bulkBillingApplicableOnCheckIn = loaderCodeLabelMap.get("BULK_BILLING_APPLICABLE_ON_CHECK_IN");
		String bulkDueDays = loaderCodeLabelMap.get("BULK_DUE_DAYS");
		String bulkDocumentRequired = loaderCodeLabelMap.get("BULK_DOCUMENT_REQUIRED");
		String bulkDocument = loaderCodeLabelMap.get("BULK_DOCUMENT");
		String bulkNumberOfCourses = loaderCodeLabelMap.get("BULK_NUMBER_OF_COURSES");
		String bulkGenerateBillAtCourseEnrollment = loaderCodeLabelMap.get("BULK_GENERATE_BILL_AT_COURSE_ENROLLMENT");
		String bulkBillGeneration = loaderCodeLabelMap.get("BULK_BILL_GENERATION");
		String bulkBillGenerationStudentLateAdmission = loaderCodeLabelMap.get("BULK_BILL_GENERATION_STUDENT_LATE_ADMISSION");
		String bulkOnlinePayment = loaderCodeLabelMap.get("BULK_ONLINE_PAYMENT");
		String bulkPaymentAtBillLevel = loaderCodeLabelMap.get("BULK_PAYMENT_AT_BILL_LEVEL");
		String bulkPaymentAtBillLevelMobile = loaderCodeLabelMap.get("BULK_PAYMENT_AT_BILL_LEVEL_MOBILE");
		String bulkPaymentMandatory = loaderCodeLabelMap.get("BULK_PAYMENT_MANDATORY");
		String bulkAllowPartialPayment = loaderCodeLabelMap.get("BULK_ALLOW_PARTIAL_PAYMENT");
		String bulkPartialPaymentOnMobileApplication = loaderCodeLabelMap
				.get("BULK_PARTIAL_PAYMENT_ON_MOBILE_APPLICATION");
		String bulkBlockPaymentAfterDate = loaderCodeLabelMap.get("BULK_BLOCK_PAYMENT_AFTER_DATE");
		String bulkPaymentBlockDate = loaderCodeLabelMap.get("BULK_PAYMENT_BLOCK_DATE");
		String bulkBlockPaymentAtBillDate = loaderCodeLabelMap.get("BULK_BLOCK_PAYMENT_AT_BILL_DATE");
		String bulkDueDaysForPaymentBlock = loaderCodeLabelMap.get("BULK_DUE_DAYS_FOR_PAYMENT_BLOCK");
		String bulkPaymentGroup = loaderCodeLabelMap.get("BULK_PAYMENT_GROUP");
		String bulkPaymentTerm = loaderCodeLabelMap.get("BULK_PAYMENT_TERM");
		
		// The order of this list fixes the column positions. The relative INDIRECT offsets
		// (RC[-1], RC[-2]) and the COLUMN_NO constants depend on it, so reordering or inserting a
		// header shifts what those point at.
		List<String> headerList = new ArrayList<>();

		headerList.add(bulkFeePlanType);
		headerList.add(bulkFeePlanName);
		headerList.add(bulkRuleApplicableOn);
		headerList.add(bulkSelectRule);
		headerList.add(bulkPlanRuleDescription);
		headerList.add(bulkFeePlanRuleStatus);
		headerList.add(bulkStage);
		headerList.add(bulkBillingApplicableOnCheckIn);
		headerList.add(bulkDueDays);
		headerList.add(bulkDocumentRequired);
		headerList.add(bulkDocument);
		headerList.add(bulkNumberOfCourses);
		headerList.add(bulkGenerateBillAtCourseEnrollment);
		headerList.add(bulkBillGeneration);
		headerList.add(bulkBillGenerationStudentLateAdmission);
		headerList.add(bulkOnlinePayment);
		headerList.add(bulkPaymentAtBillLevel);
		headerList.add(bulkPaymentAtBillLevelMobile);
		headerList.add(bulkPaymentMandatory);
		headerList.add(bulkAllowPartialPayment);
		headerList.add(bulkPartialPaymentOnMobileApplication);
		headerList.add(bulkBlockPaymentAfterDate);
		headerList.add(bulkPaymentBlockDate);
		headerList.add(bulkBlockPaymentAtBillDate);
		headerList.add(bulkDueDaysForPaymentBlock);
		headerList.add(bulkPaymentGroup);
		headerList.add(bulkPaymentTerm);

		List<String> mandatoryList = new ArrayList<>();
		mandatoryList.add(bulkFeePlanType);
		mandatoryList.add(bulkFeePlanName);
		mandatoryList.add(bulkRuleApplicableOn);
		mandatoryList.add(bulkPlanRuleDescription);
		mandatoryList.add(bulkFeePlanRuleStatus);

		mandatoryList.add(bulkStage);
		mandatoryList.add(bulkDueDays);
		mandatoryList.add(bulkDocumentRequired);
		mandatoryList.add(bulkOnlinePayment);
		mandatoryList.add(bulkPaymentAtBillLevel);
		mandatoryList.add(bulkPaymentAtBillLevelMobile);
		mandatoryList.add(bulkPaymentMandatory);
		mandatoryList.add(bulkAllowPartialPayment);

		mandatoryList.add(bulkPartialPaymentOnMobileApplication);
		mandatoryList.add(bulkBlockPaymentAfterDate);
		mandatoryList.add(bulkBlockPaymentAtBillDate);
		mandatoryList.add(bulkBlockPaymentAtBillDate);

		List<String> listOfYesNoDropdownColumn = new ArrayList<>(); // add to the list those values which have below
																	// format Yes and No values
		listOfYesNoDropdownColumn.add(bulkDocumentRequired);
		listOfYesNoDropdownColumn.add(bulkGenerateBillAtCourseEnrollment);
		listOfYesNoDropdownColumn.add(bulkOnlinePayment);
		listOfYesNoDropdownColumn.add(bulkPaymentAtBillLevel);
		listOfYesNoDropdownColumn.add(bulkPaymentAtBillLevelMobile);
		listOfYesNoDropdownColumn.add(bulkPaymentMandatory);
		listOfYesNoDropdownColumn.add(bulkBlockPaymentAfterDate);
		listOfYesNoDropdownColumn.add(bulkBillingApplicableOnCheckIn);

		Object[] headersEntrySheet = headerList.toArray();

		// The entry sheet is created first and the hidden sheet second, so the hidden sheet has
		// index 1, which the visibility call at the end uses.
		xssfWorkBook = new XSSFWorkbook();
		XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Validations built by this helper are tied to EntrySheet. Their formulas refer to the
		// hidden sheet only through workbook names.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// The helpers only read services and write hidden rows. Named ranges are looked up by
		// name, so their order here affects only which row each list occupies.
		String feePlanTypeName = addFeePlanTypeToHiddenSheet(feePlanTypeId);
		// The logged-in academy location narrows the fee plan list to that location.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		addFeePlanNameToHiddenSheet(feePlanTypeId, feePlanIds, academyLocationId);
		addFeeSpecificLinkTypeToHiddenSheet(feePlanTypeId, feePlanIds, academyLocationId);
		addAdditionalDroolRulesToHiddenSheet();
		addFeePlanSequenceStatusToHiddenSheet();
		addStagesToHIddenSheet(feePlanTypeId);
		addYesNoDropToHIddenSheet();
		addDependentYesNoDropToHiddenSheet();
		addDependentNoDropToHiddenSheet();
		addAllDocumentTypes();
		addBillGenerationDropdownToHIddenSheet();
		addPaymentGrpToHiddenSheet();
		addPaymentTermToHiddenSheet();
		addBillGenerationYesandNo();

		// start header cell styles
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		headerRow.setHeightInPoints(HEADER_ROW_HEIGHT);
		xssfEntrySheet.setDefaultColumnWidth(COLUMN_WIDTH);
		XSSFFont headerFont = xssfWorkBook.createFont();
		// The constant "11" is parsed to an 11-point header font.
		headerFont.setFontHeightInPoints((short) Integer.parseInt(FONT_HEIGHT_IN_POINTS));
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) Integer.parseInt(FONT_HEIGHT_IN_POINTS));
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Validation ranges are zero-based and start at row 1, below the header. They run to
		// LAST_ROW.
		int firstRow = 1;
		int lastRow = LAST_ROW;
		// end header cell styles
		int columnCount = 0;

		//start Prepare Header Row
		for (Object headers : headersEntrySheet) {
			// Assumes each label has a LoaderHeader entry in the label map; a missing entry makes
			// the calls below throw a NullPointerException. i is incremented right after the cell
			// is created, so i - 1 is the current column index in every range below.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i);
			i++;
			cell.setCellValue((String) headers);
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// A null mandatory flag is treated as optional: white font on coral for mandatory,
			// black font on white for optional.
			if (loaderHeader.getIsMandatory()!=null && loaderHeader.getIsMandatory()) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex()); // mandatory
				xssfCellStyle.setFont(headerFont);
			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex()); // optional
				xssfCellStyle.setFont(headerNonMandatoryFont);
			}
			// The column is hidden only when isVisible is FALSE; a null visibility counts as
			// visible.
			if(Boolean.TRUE.equals(loaderHeader.getIsVisible()==null? Boolean.FALSE : !loaderHeader.getIsVisible())) {
       		 xssfEntrySheet.setColumnHidden(columnCount, true);
  	    }

			// With FINE_DOTS, the background colour set above shows through the dotted pattern.
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
			columnCount++;

			// For example, Fee Plan Type is the first header, so i is 1 here and the validation
			// covers column 0 from row 1 to LAST_ROW.
			if (headers.equals(bulkFeePlanType)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(FEEPLANTYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equals(bulkFeePlanName)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(FEEPLANNAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (headers.equals(bulkRuleApplicableOn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RULE_APPLICABLE_ON);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// INDIRECT("RC[-1]",0) reads the Rule Applicable On cell to the left in R1C1 style and
			// uses its text as a range name. Select Rule therefore only offers a list when that
			// text names a range, such as Additional_Rule.
			if (headers.equals(bulkSelectRule)) {
				String str = createValidation("INDIRECT(\"RC[-1]\",0)");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equals(bulkFeePlanRuleStatus)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(FEE_PALN_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equals(bulkStage)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(STAGES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Not exclusive with the other checks; every header in listOfYesNoDropdownColumn gets
			// the shared yesNoDropDown list.
			if (listOfYesNoDropdownColumn.contains(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(YES_NO_DROPDOWN);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The cell to the left is Document Required. "Yes" resolves to the document type list
			// named "yes". Other values resolve only if a range with that exact name exists.
			if (headers.equals(bulkDocument)) {
				String str = createValidation("INDIRECT(\"RC[-1]\",0)");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equals(bulkBillGeneration)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BILL_GENERATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equals(bulkBillGenerationStudentLateAdmission)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BILL_GENERATION_STUDENT_LATE_ADMISSIONS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equals(bulkAllowPartialPayment)) {
				// The left neighbour is Payment Mandatory. Its value plus "_dependent" selects
				// yes_dependent (only "No") or no_dependent (Yes and No). So when payment is
				// mandatory, partial payment can only be "No".
				String str = createValidation("INDIRECT(\"RC[-1]\",0),\"" + DEPENDENT + "\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Two columns back: Partial Payments On Mobile Application also reads Payment
			// Mandatory, while Block Payment At Bill Date reads Block Payment After Date. Both
			// follow the same _dependent rule.
			if (headers.equals(bulkPartialPaymentOnMobileApplication) || headers.equals(bulkBlockPaymentAtBillDate)) {
				String str = createValidation("INDIRECT(\"RC[-2]\",0),\""+DEPENDENT+"\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if(headers.equals(bulkPaymentGroup)){
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PAYMENT_GROUP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(headers.equals(bulkPaymentTerm)){
				// Builds "TERM_" + chosen Payment Group + "_paymentTermName", matching the
				// per-group names written by addPaymentTermToHiddenSheet, so each row offers only
				// the terms of the group picked beside it.
				String str = createValidation("\"TERM_\",INDIRECT(\"RC[-1]\",0),\"_paymentTermName\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// start pre fill default values in the first data row
		XSSFRow prefilledRow = xssfEntrySheet.createRow(1);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 9);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		int k = 0;
		for (Object headers : headersEntrySheet) {

			XSSFCell cell = prefilledRow.createCell(k++);
			XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
			xssfCell.setFont(cellFont);
			cell.setCellStyle(xssfCell);
			if (headers.equals(bulkFeePlanType)) {
				cell.setCellValue(feePlanTypeName);
			}
			// The exact string "3/Services" is type id 3 named Services; only that type defaults
			// to "Specific Person", and every other type defaults to "Normal".
			if (feePlanTypeName.equals("3/Services")) {

				if (headers.equals(bulkRuleApplicableOn)) {
					cell.setCellValue("Specific Person");
				}
			} else {

				if (headers.equals(bulkRuleApplicableOn))
					cell.setCellValue("Normal");
			}

			if (headers.equals(bulkFeePlanRuleStatus)) {
				cell.setCellValue("Active");
			}

			if (headers.equals(bulkBillingApplicableOnCheckIn)) {

			}

			if (headers.equals(bulkDocumentRequired)) {
				cell.setCellValue("No");
			}

			// Yes/No and dependent columns default to "No", except Generate Bill at Course
			// Enrollment. "No" is a valid choice in both dependent lists, so the prefilled row
			// passes validation whatever the controlling cells hold.
			if ((listOfYesNoDropdownColumn.contains(headers) || headers.equals(bulkAllowPartialPayment)
					|| headers.equals(bulkPartialPaymentOnMobileApplication)
					|| headers.equals(bulkBlockPaymentAtBillDate)) && !headers.equals(bulkGenerateBillAtCourseEnrollment)) {

				cell.setCellValue("No");

			}

			// Runs after the "No" default above, which Online Payment also received as a Yes/No
			// column, so this later assignment wins.
			if (headers.equals(bulkOnlinePayment)) {
				cell.setCellValue("Yes");
			}

			// Payment Blocking Date has no dropdown; this cell gets the display format dd-mm-yyyy,
			// and the cell style is set again after the format change.
			if (headers.equals(bulkPaymentBlockDate)) {
				CreationHelper createHelper = xssfWorkBook.getCreationHelper();
				xssfCell.setDataFormat(createHelper.createDataFormat().getFormat("dd-mm-yyyy"));
				cell.setCellStyle(xssfCell);
			}

		}

		// Column hiding depends on the type id, not the type name: type 2 keeps Document and the
		// course enrollment bill column visible, type 4 hides only Document and uses a taller
		// header, and all other types hide all five fixed columns.
		if (feePlanTypeId.longValue() == PROGRAM_TYPE) {

			xssfEntrySheet.setColumnHidden(COLUMN_NO_11, true);
			xssfEntrySheet.setColumnHidden(COLUMN_NO_23, true);
			xssfEntrySheet.setColumnHidden(COLUMN_NO_24, true);
		} else if (feePlanTypeId.longValue() == COURSE_TYPE) {

			xssfEntrySheet.setColumnHidden(COLUMN_NO_10, true);
			headerRow.setHeightInPoints(HEADER_ROW_HEIGHT_COURSE);

		} else {

			xssfEntrySheet.setColumnHidden(COLUMN_NO_10, true);
			xssfEntrySheet.setColumnHidden(COLUMN_NO_11, true);
			xssfEntrySheet.setColumnHidden(COLUMN_NO_12, true);
			xssfEntrySheet.setColumnHidden(COLUMN_NO_23, true);
			xssfEntrySheet.setColumnHidden(COLUMN_NO_24, true);

		}

		// Index 1 is the hidden data sheet created in generate. VERY_HIDDEN keeps it out of
		// Excel's Unhide list, while its named ranges still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// "feePlanRuleTemplate" is passed as the base name along with the finished workbook; the
		// result of the inherited method is returned unchanged.
		return generateExcelFile("feePlanRuleTemplate", xssfWorkBook);
	}

}
