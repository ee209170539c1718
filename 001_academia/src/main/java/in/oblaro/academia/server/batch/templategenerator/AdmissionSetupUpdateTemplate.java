/*
 * Builds an Excel workbook that lists existing admission setup records so they can be edited and
 * re-uploaded. generate resets the shared fields and creates a visible "EntrySheet" and a
 * "hiddenDataSheet". Before anything else, the add…ToHiddenSheet helpers write each dropdown's
 * choices into their own row of the hidden sheet and bind that row to a workbook name. generate
 * then writes the header row using labels from LoaderHeaderService, styles and optionally hides
 * columns, attaches list validations that point at those names, and fills one row per record.
 * Finally it makes the hidden sheet very hidden and hands the workbook to the inherited
 * generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateModel;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionSetupUpdateModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Spring component whose workbook, sheets, row counter and header labels are instance fields
 * shared by the helpers and generate, so one instance carries per-call state between those
 * methods.
 */
@Component
public class AdmissionSetupUpdateTemplate extends CommonLoaderTemplate {
	
	/**
	 * Absolute reference to column A of the hidden sheet. Each helper appends a one-based row
	 * number and an end cell to it, giving a named-range formula such as
	 * hiddenDataSheet!$A$1:$B$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;
	
	@Autowired
	SalutationService salutationService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	
	/**
	 * Zero-based index of the next free row on the hidden sheet. Each helper writes at this index
	 * and advances it only after it has written cells, so the helpers fill consecutive rows in the
	 * order generate calls them.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Created fresh in each generate call and read by every helper, so the helpers work only after
	 * generate has set this and the two sheets below.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Second sheet created, at workbook index 1. The final setSheetVisibility(1, …) call in
	 * generate relies on that index.
	 */
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Default labels that generate replaces on every call with the labels looked up by code. The
	 * same fields are then used to build the header row and to pick which value each data column
	 * gets.
	 */
	private String SNO_HEADER = "S.No";
	private String ACADEMY_HEADER = "Academy";
	private String LOCATION_HEADER= "Location";
	private String PROGRAM_HEADER = "Program";
	private String PROGRAM_CODE_HEADER = "Program Code";
	private String SEAT_TYPE_HEADER = "Seat Type";
	private String BATCH_HEADER = "Batch";
	private String SELECTION_PROCESS_HEADER = "Selection Process";
	private String FORM_SALE_HEADER = "Form Sale Status";
	private String FORM_SUBMISSION_STATUS_HEADER = "Form Submission Status";
	private String ADMISSION_OFFER_STATUS_HEADER = "Admission Offer Status";
	private String ADMISSION_CYCLE_STATUS_HEADER = "Admission Cycle Status";
	private String APPLICATION_FORM_SALE_START_DATE_HEADER = "Application Form Sale Start Date";
	private String APPLICATION_FORM_SALE_END_DATE_HEADER = "Application Form Sale End Date";
	private String APPLICATION_FORM_SUBMISSION_START_DATE_HEADER = "Application Form Submission Start Date";
	private String APPLICATION_FORM_SUBMISSION_END_DATE_HEADER = "Application Form Submission End Date";
	private String OFFER_LETTER_APPLICATION_HEADER = "Offer Letter Applicable";
	private String ADMISSION_OFFER_START_DATE_HEADER= "Admission Offer Start Date";
	private String ADMISSION_OFFER_END_DATE_HEADER= "Admission Offer End Date";
	private String OFFER_LETTER_ISSUE_PROCESS_HEADER= "Offer Letter Issue Process";
	private String MAX_DAYS_TO_ACCEPT_OFFER_HEADER= "Max Days To Accept Offer";
	private String OFFER_LETTER_EXPIRY_DATE_HEADER= "Offer Letter Expiry Date";
	private String OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER ="Offer Letter Issuance Potential";
	private String PROVISION_OFFER_APPLICABLE_HEADER = "Provisional Offer Applicable";
	private String PROVISION_OFFER_START_DATE_HEADER = "Provisional Offer Start Date";
	private String PROVISION_OFFER_END_DATE_HEADER= "Provisional Offer End Date";
	private String PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER= "Provisional Offer Letter Issue Process";
	private String MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER= "Max Days To Accept Provisional Offer";
	private String PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER= "Provisional Offer Letter Expiry Date";
	private String ADMISSION_PROCESS_START_DATE_HEADER= "Admission Process Start Date";
	private String ADMISSION_PROCESS_END_DATE_HEADER= "Admission Process End Date";
	private String ALLOW_BACK_DATE_ADMISSION_HEADER= "Allow Back Date Admission";
	private String BACK_DAYS_HEADER = "Back Days";
	private String ALLOW_TRIAL_ADMISSIONS_HEADER = "Allow Trial Admissions";
	private String TRAIL_END_DATE_HEADER = "Trail End Date";
	private String ALLOW_PROVISIONAL_ADMISSIONS_HEADER = "Allow Provisional Admissions";
	private String LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER = "Last Date to Fulfill Confirmation Requirements";
	private String APPROVAL_AUTHORITY_HEADER = "Approval Authority";
	private String REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER = "Reference Letter Submission Deadline";
	private String REMARKS_HEADER = "Remarks";

	
	/**
	 * Fixed choices for the two issue-process dropdowns. Data cells whose stored value matches
	 * either word, ignoring case, are rewritten in this exact spelling so they match a dropdown
	 * entry.
	 */
	private static final String AUTOMATIC = "Automatic";
	private static final String MANUAL = "Manual";
	/**
	 * Workbook range names. Each is registered by one helper and used again as the list source of
	 * a data validation in generate, so the two uses must stay identical.
	 */
	private static final String OFFER_LETTER_APPLICABLE = "offer_letter_applicable";
	private static final String OFFER_LETTER_ISSUE_PROCESS= "offer_letter_issue_process";
	private static final String PROVISIONAL_OFFER_APPLICABLE = "provisional_offer_applicable";
	private static final String PROVISIONAL_OFFER_LETTER_ISSUE_PROCESS = "provisional_offer_letter_issue_process";
	private static final String ALLOW_BACK_DATE_ADMISSION = "allow_back_date_admission";
	private static final String ALLOW_TRIAL_ADMISSION = "allow_trial_admisison";
	private static final String ALLOW_PROVISIONAL_ADMISSION = "allow_provisional_admission";
	private static final String APPROVAL_AUTHORITY = "approval_authority";
	
	/**
	 * Loader code passed to both LoaderHeaderService lookups to pick this template's header
	 * definitions.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "admissionSetupUpdate";
	/**
	 * Writes dates as text in year-month-day form. SimpleDateFormat keeps internal state between
	 * calls; here it is used only inside the synchronized generate.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	
	/**
	 * Writes the code values of YesNoEnum.getyesNoEnums() across one hidden-sheet row and names
	 * that row for the Allow Provisional Admissions dropdown. The four other Yes/No helpers below
	 * work the same way with a different range name.
	 */
	private void addAllowProvisionalAdmisisonToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		// Row creation and naming happen before the emptiness check, so an empty list still leaves
		// a blank row and a name with no formula, and the counter stays where it was.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(ALLOW_PROVISIONAL_ADMISSION);
		
		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			// Cell i of the row gets the i-th code value. lastCell ends on the final column and
			// gives the end of the named range.
			for (int i = 0; i < yesNoEnumList.size(); i++) {
				YesNoEnum yesNoEnum = yesNoEnumList.get(i);
				String valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			// Example: with hiddenSheetRowCount at 4 and two values, cells A5 and B5 are written.
			// convertNumToColString(1) gives "B", so the formula is hiddenDataSheet!$A$5:$B$5.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// Advancing here gives the next helper a fresh row. Skipping it would make the next
			// helper overwrite this row, and this name would then list the other helper's values.
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Same steps as the provisional-admission helper, registering the Yes/No row under the
	 * trial-admission range name.
	 */
	private void addAllowTrailAdmisisonToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(ALLOW_TRIAL_ADMISSION);
		
		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesNoEnumList.size(); i++) {
				YesNoEnum yesNoEnum = yesNoEnumList.get(i);
				String valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Same steps, registering the Yes/No row under the back-date-admission range name.
	 */
	private void addAllowBackDateAdmisisonToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(ALLOW_BACK_DATE_ADMISSION);
		
		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesNoEnumList.size(); i++) {
				YesNoEnum yesNoEnum = yesNoEnumList.get(i);
				String valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Same steps, registering the Yes/No row under the offer-letter-applicable range name. It is
	 * called first in generate, so it fills hidden row 1.
	 */
	private void addOfferLetterApplicableToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(OFFER_LETTER_APPLICABLE);
		
		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesNoEnumList.size(); i++) {
				YesNoEnum yesNoEnum = yesNoEnumList.get(i);
				String valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Same steps, registering the Yes/No row under the provisional-offer-applicable range name.
	 */
	private void addProvisionalOfferrApplicableToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(PROVISIONAL_OFFER_APPLICABLE);
		
		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesNoEnumList.size(); i++) {
				YesNoEnum yesNoEnum = yesNoEnumList.get(i);
				String valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}
	
	/**
	 * Writes "Automatic" and "Manual" into the next hidden row and names it for the offer letter
	 * issue process dropdown. The list is built here with two entries, so lastCell is always set
	 * and the range always spans A to B.
	 */
	private void addOfferLetterIssueProcessToHiddenSheet() {

		List<String> coursetypes = new ArrayList<String>();
		coursetypes.add(AUTOMATIC);
		coursetypes.add(MANUAL);
		// When all five Yes/No helpers before it have written rows, this lands on index 5, and the
		// formula becomes hiddenDataSheet!$A$6:$B$6.
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(OFFER_LETTER_ISSUE_PROCESS);
		XSSFCell lastCell = null;
		for (int i = 0; i < coursetypes.size(); i++) {
			String courseType = coursetypes.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseType);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Same two choices, under a separate range name so that the provisional offer issue process
	 * column gets its own dropdown source.
	 */
	private void addProvisionalOfferIssueProcessToHiddenSheet() {

		List<String> coursetypes = new ArrayList<String>();
		coursetypes.add(AUTOMATIC);
		coursetypes.add(MANUAL);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(PROVISIONAL_OFFER_LETTER_ISSUE_PROCESS);
		XSSFCell lastCell = null;
		for (int i = 0; i < coursetypes.size(); i++) {
			String courseType = coursetypes.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseType);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Lists the users returned for the logged-in academy location as dropdown entries for Approval
	 * Authority. Each entry is written as print name followed by the code in square brackets.
	 */
	private void addApprovalAuthorityToHiddenSheet(Long acdemyLocationId) {
		// The service takes a set of location ids, so the single id is wrapped in a one-element
		// set.
		Set<Long> academyLocationIds = new HashSet<>(1);
		academyLocationIds.add(acdemyLocationId);
		List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findCoreERPFacultyUsers(null,null,academyLocationIds);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(APPROVAL_AUTHORITY);
		// With no users, no cells are written, the name refers to the empty row and the counter
		// is not advanced.
		if(userAcademyLocationRoles.size() > 0) {
			XSSFCell lastCell = null;
			for(int i=0; i < userAcademyLocationRoles.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				// Each role record is followed through getUserAcademyLocation to its User, whose
				// print name and code form the visible entry.
				User user = userAcademyLocationRoles.get(i).getUserAcademyLocation().getUser();
				// Example: print name "A" with code "7" becomes "A[7]". Data rows in generate
				// build the approval authority in this same pattern, so existing values match a
				// dropdown entry.
				String approvalAuthority = user.getPrintName()+"["+user.getCode()+"]";
				lastCell.setCellValue(approvalAuthority);
			}
			// With three users at row index 7, cells A8 to C8 are written and the formula is
			// hiddenDataSheet!$A$8:$C$8.
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// Points the name at the single, empty cell A of this row so the name still resolves
			// and the validation on the entry sheet has a source.
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
	}
	
	/**
	 * Builds the template for the records matched by the given criteria. isSchool selects which
	 * header labels the loader header service returns. synchronized keeps one call at a time on
	 * this instance, because every call resets and rewrites the shared workbook, sheets, counter
	 * and label fields that the helpers read.
	 */
	public synchronized String generate(WSAdmissionSetupUpdateModel wsAdmissionSetupUpdateModel, Boolean isSchool) {
		// Read once at the start and used only to pick the approval authority users for the hidden
		// list.
		Long academeyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Reset so every workbook's hidden rows start at the top. Otherwise a later call would
		// start at the row where the previous call stopped.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook(); // Instantiating Workbook
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet"); //Creating Sheet
		// Created second, so it has index 1. That is the index made very hidden at the end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The order of these calls fixes which hidden row each list occupies. All names must exist
		// before the header loop refers to them in validations.
		addOfferLetterApplicableToHiddenSheet();
		addProvisionalOfferrApplicableToHiddenSheet();
		addAllowBackDateAdmisisonToHiddenSheet();
		addAllowTrailAdmisisonToHiddenSheet();
		addAllowProvisionalAdmisisonToHiddenSheet();
		addOfferLetterIssueProcessToHiddenSheet();
		addProvisionalOfferIssueProcessToHiddenSheet();
		addApprovalAuthorityToHiddenSheet(academeyLocationId);


		// Row 0 holds the headers. Data rows start at row 1, which is also where the validations
		// begin.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		/*--------------------- Creating column headings --------------------------------*/

		Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Maps each header code, such as "SNO_HEADER", to the label for this terminology. The
		// other map is keyed by that label and gives each header's mandatory and visibility flags.
		Map<String, String> loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		SNO_HEADER = loaderCodeLabelMap.get("SNO_HEADER");
		ACADEMY_HEADER = loaderCodeLabelMap.get("ACADEMY_HEADER");
		LOCATION_HEADER = loaderCodeLabelMap.get("LOCATION_HEADER");
		PROGRAM_HEADER = loaderCodeLabelMap.get("PROGRAM_HEADER");
		PROGRAM_CODE_HEADER = loaderCodeLabelMap.get("PROGRAM_CODE_HEADER");
		SEAT_TYPE_HEADER = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
		BATCH_HEADER = loaderCodeLabelMap.get("BATCH_HEADER");
		SELECTION_PROCESS_HEADER = loaderCodeLabelMap.get("SELECTION_PROCESS_HEADER");
		FORM_SALE_HEADER = loaderCodeLabelMap.get("FORM_SALE_HEADER");
		FORM_SUBMISSION_STATUS_HEADER = loaderCodeLabelMap.get("FORM_SUBMISSION_STATUS_HEADER");
		ADMISSION_OFFER_STATUS_HEADER = loaderCodeLabelMap.get("ADMISSION_OFFER_STATUS_HEADER");
		ADMISSION_CYCLE_STATUS_HEADER = loaderCodeLabelMap.get("ADMISSION_CYCLE_STATUS_HEADER");
		APPLICATION_FORM_SALE_START_DATE_HEADER = loaderCodeLabelMap.get("APPLICATION_FORM_SALE_START_DATE_HEADER");
		APPLICATION_FORM_SALE_END_DATE_HEADER = loaderCodeLabelMap.get("APPLICATION_FORM_SALE_END_DATE_HEADER");
		APPLICATION_FORM_SUBMISSION_START_DATE_HEADER = loaderCodeLabelMap.get("APPLICATION_FORM_SUBMISSION_START_DATE_HEADER");
		APPLICATION_FORM_SUBMISSION_END_DATE_HEADER = loaderCodeLabelMap.get("APPLICATION_FORM_SUBMISSION_END_DATE_HEADER");
		OFFER_LETTER_APPLICATION_HEADER = loaderCodeLabelMap.get("OFFER_LETTER_APPLICATION_HEADER");
		ADMISSION_OFFER_START_DATE_HEADER = loaderCodeLabelMap.get("ADMISSION_OFFER_START_DATE_HEADER");
		ADMISSION_OFFER_END_DATE_HEADER = loaderCodeLabelMap.get("ADMISSION_OFFER_END_DATE_HEADER");
		OFFER_LETTER_ISSUE_PROCESS_HEADER = loaderCodeLabelMap.get("OFFER_LETTER_ISSUE_PROCESS_HEADER");
		MAX_DAYS_TO_ACCEPT_OFFER_HEADER = loaderCodeLabelMap.get("MAX_DAYS_TO_ACCEPT_OFFER_HEADER");
		OFFER_LETTER_EXPIRY_DATE_HEADER = loaderCodeLabelMap.get("OFFER_LETTER_EXPIRY_DATE_HEADER");
		OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER = loaderCodeLabelMap.get("OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER");
		PROVISION_OFFER_APPLICABLE_HEADER = loaderCodeLabelMap.get("PROVISION_OFFER_APPLICABLE_HEADER");
		PROVISION_OFFER_START_DATE_HEADER = loaderCodeLabelMap.get("PROVISION_OFFER_START_DATE_HEADER");
		PROVISION_OFFER_END_DATE_HEADER = loaderCodeLabelMap.get("PROVISION_OFFER_END_DATE_HEADER");
		PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER = loaderCodeLabelMap.get("PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER");
		MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER = loaderCodeLabelMap.get("MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER");
		PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER = loaderCodeLabelMap.get("PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER");
		ADMISSION_PROCESS_START_DATE_HEADER = loaderCodeLabelMap.get("ADMISSION_PROCESS_START_DATE_HEADER");
		ADMISSION_PROCESS_END_DATE_HEADER = loaderCodeLabelMap.get("ADMISSION_PROCESS_END_DATE_HEADER");
		ALLOW_BACK_DATE_ADMISSION_HEADER = loaderCodeLabelMap.get("ALLOW_BACK_DATE_ADMISSION_HEADER");
		BACK_DAYS_HEADER = loaderCodeLabelMap.get("BACK_DAYS_HEADER");
		ALLOW_TRIAL_ADMISSIONS_HEADER = loaderCodeLabelMap.get("ALLOW_TRIAL_ADMISSIONS_HEADER");
		TRAIL_END_DATE_HEADER = loaderCodeLabelMap.get("TRAIL_END_DATE_HEADER");
		ALLOW_PROVISIONAL_ADMISSIONS_HEADER = loaderCodeLabelMap.get("ALLOW_PROVISIONAL_ADMISSIONS_HEADER");
		LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER = loaderCodeLabelMap.get("LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER");
		APPROVAL_AUTHORITY_HEADER = loaderCodeLabelMap.get("APPROVAL_AUTHORITY_HEADER");
		REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER = loaderCodeLabelMap.get("REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER");
		REMARKS_HEADER = loaderCodeLabelMap.get("REMARKS_HEADER");

		// Column order of the entry sheet. Both the header loop and the per-record loop walk this
		// array, so a column's position here fixes its index in every row and in its validation
		// range.
		String headerArray[] = {SNO_HEADER,ACADEMY_HEADER,LOCATION_HEADER,PROGRAM_HEADER,PROGRAM_CODE_HEADER,
								SEAT_TYPE_HEADER,BATCH_HEADER,SELECTION_PROCESS_HEADER,FORM_SALE_HEADER,
								FORM_SUBMISSION_STATUS_HEADER,ADMISSION_OFFER_STATUS_HEADER,ADMISSION_CYCLE_STATUS_HEADER,
								APPLICATION_FORM_SALE_START_DATE_HEADER,APPLICATION_FORM_SALE_END_DATE_HEADER,APPLICATION_FORM_SUBMISSION_START_DATE_HEADER,
								APPLICATION_FORM_SUBMISSION_END_DATE_HEADER,OFFER_LETTER_APPLICATION_HEADER,ADMISSION_OFFER_START_DATE_HEADER,
								ADMISSION_OFFER_END_DATE_HEADER,OFFER_LETTER_ISSUE_PROCESS_HEADER,MAX_DAYS_TO_ACCEPT_OFFER_HEADER,
								OFFER_LETTER_EXPIRY_DATE_HEADER,OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER,PROVISION_OFFER_APPLICABLE_HEADER,
								PROVISION_OFFER_START_DATE_HEADER,PROVISION_OFFER_END_DATE_HEADER,PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER,
								MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER,PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER,ADMISSION_PROCESS_START_DATE_HEADER,
								ADMISSION_PROCESS_END_DATE_HEADER,ALLOW_BACK_DATE_ADMISSION_HEADER,BACK_DAYS_HEADER,
								ALLOW_TRIAL_ADMISSIONS_HEADER,TRAIL_END_DATE_HEADER,ALLOW_PROVISIONAL_ADMISSIONS_HEADER,
								LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER,APPROVAL_AUTHORITY_HEADER,REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER
								,REMARKS_HEADER	};

		
		// Every header cell below gets its own newly created style. This first style is replaced
		// before any cell uses it.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(31);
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
		// A single helper serves all validations added to the entry sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// i is the next header column. Because createCell(i++) advances it, the current column
		// inside the loop is i - 1. firstRow and lastRow are zero-based rows from just under the
		// header down to row index 65536.
		int i = 0; int firstRow = 1; int lastRow= 65536;
		for (String headers : headerArray) {
			// The flags are looked up by the label text itself, so the label in the code map must
			// equal a key in the label map.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Three header styles are chosen. A mandatory header that is not one of the thirteen
			// listed offer, provisional, back days, trial end and confirmation columns gets a
			// coral background with white bold text. Any other header outside that list gets a
			// white background with black text. A header in the list gets light yellow, whether or
			// not it is marked mandatory.
			if((loaderHeaderLabelMap.get(headers).getIsMandatory().equals(Boolean.TRUE) ) && 
						( (!headers.equalsIgnoreCase(ADMISSION_OFFER_START_DATE_HEADER)) && (!headers.equalsIgnoreCase(ADMISSION_OFFER_END_DATE_HEADER)) &&
						(!headers.equalsIgnoreCase(OFFER_LETTER_ISSUE_PROCESS_HEADER)) &&(!headers.equalsIgnoreCase(MAX_DAYS_TO_ACCEPT_OFFER_HEADER))&&
						(!headers.equalsIgnoreCase(OFFER_LETTER_EXPIRY_DATE_HEADER)) && (!headers.equalsIgnoreCase(PROVISION_OFFER_START_DATE_HEADER))
						&& (!headers.equalsIgnoreCase(PROVISION_OFFER_END_DATE_HEADER)) &&
						(!headers.equalsIgnoreCase(PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER)) &&(!headers.equalsIgnoreCase(MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER))&&
						(!headers.equalsIgnoreCase(PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER)) && (!headers.equalsIgnoreCase(BACK_DAYS_HEADER) && (!headers.equalsIgnoreCase(TRAIL_END_DATE_HEADER))  && (!headers.equalsIgnoreCase(LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER))))) {
				
				// Only this branch does not hide the column, so a mandatory header outside the
				// list stays visible even if its visibility flag is false.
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
			} else {
				// Repeats the exclusion list from the outer test. Reaching this else means either
				// the header is not mandatory or it is in the list, so this test separates those
				// two cases.
				if((!headers.equalsIgnoreCase(ADMISSION_OFFER_START_DATE_HEADER)) && (!headers.equalsIgnoreCase(ADMISSION_OFFER_END_DATE_HEADER)) &&
				(!headers.equalsIgnoreCase(OFFER_LETTER_ISSUE_PROCESS_HEADER)) &&(!headers.equalsIgnoreCase(MAX_DAYS_TO_ACCEPT_OFFER_HEADER))&&
				(!headers.equalsIgnoreCase(OFFER_LETTER_EXPIRY_DATE_HEADER)) 
				&& (!headers.equalsIgnoreCase(PROVISION_OFFER_START_DATE_HEADER)) && (!headers.equalsIgnoreCase(PROVISION_OFFER_END_DATE_HEADER)) &&
				(!headers.equalsIgnoreCase(PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER)) &&(!headers.equalsIgnoreCase(MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER))&&
				(!headers.equalsIgnoreCase(PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER)) && (!headers.equalsIgnoreCase(BACK_DAYS_HEADER) && (!headers.equalsIgnoreCase(TRAIL_END_DATE_HEADER)) && (!headers.equalsIgnoreCase(LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER)))) {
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
					// Hides the current column, i - 1, when its header is flagged not visible. A
					// header with no entry in the label map is never hidden here.
					if( (loaderHeader != null) && (!loaderHeader.getIsVisible()) ) {
						xssfEntrySheet.setColumnHidden(i-1, true);
					}
				} else {
					// Headers from the thirteen-column list end up here, whatever their mandatory
					// flag.
					xssfCellStyle = xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerNonMandatoryFont);
					cell.setCellStyle(xssfCellStyle);
					if( (loaderHeader != null) && (!loaderHeader.getIsVisible()) ) {
						xssfEntrySheet.setColumnHidden(i-1, true);
					}
				}
				
			}
			// Each dropdown column gets a list validation over its own column, from firstRow to
			// lastRow. The list source is the range name registered by the matching hidden-sheet
			// helper. For example, the offer letter applicable column uses the Yes/No row in
			// hidden row 1.
			if(OFFER_LETTER_APPLICATION_HEADER.equals(headers)) {
				// createFormulaListConstraint takes the range name as its formula, so the cell
				// offers whatever values that name currently refers to.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(OFFER_LETTER_APPLICABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(PROVISION_OFFER_APPLICABLE_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PROVISIONAL_OFFER_APPLICABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(ALLOW_BACK_DATE_ADMISSION_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ALLOW_BACK_DATE_ADMISSION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(ALLOW_TRIAL_ADMISSIONS_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ALLOW_TRIAL_ADMISSION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(ALLOW_PROVISIONAL_ADMISSIONS_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ALLOW_PROVISIONAL_ADMISSION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(OFFER_LETTER_ISSUE_PROCESS_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(OFFER_LETTER_ISSUE_PROCESS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PROVISIONAL_OFFER_LETTER_ISSUE_PROCESS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(APPROVAL_AUTHORITY_HEADER.equals(headers)) {
				// When no approval users were found, this name points at the single empty hidden
				// cell.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(APPROVAL_AUTHORITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// One shared style for the data cells in the first twelve columns, from S.No through
		// Admission Cycle Status. The remaining data columns keep the default style.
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
		
		// Next entry-sheet row index. It starts under the header and grows by one for each record.
		int j = 1;		
		
		// Fetches the records to list using the caller's criteria. An empty or null result leaves
		// the sheet with only the header row.
		List<AdmissionSetupUpdateModel> admissionSetupUpdateModel = programSelectionProcessService.findByAdmissionSetupUpdateCriteria(wsAdmissionSetupUpdateModel);
		if(CollectionUtils.isNotEmpty(admissionSetupUpdateModel)) {
			// One-based serial number written into the S.No column. The first record gets 1 in row
			// index 1.
			Integer count = 0;
			for(AdmissionSetupUpdateModel  admissionSetupDetails : admissionSetupUpdateModel) {
				count++;
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Every column gets a cell. Each test below matches the column's label, ignoring
				// case, and fills only the matching one. Columns whose value is null keep an empty
				// cell.
				for (String columns : headerArray) {
					XSSFCell cell = studentROW.createCell(k++);
					if(columns.equalsIgnoreCase(SNO_HEADER)) {
						cell.setCellValue(count);
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(ACADEMY_HEADER)) {
						cell.setCellValue(admissionSetupDetails.getAcademyName());
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(LOCATION_HEADER)) {
						cell.setCellValue(admissionSetupDetails.getLocationName());
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(PROGRAM_HEADER)) {
						cell.setCellValue(admissionSetupDetails.getProgramName());
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(PROGRAM_CODE_HEADER)) {
						cell.setCellValue(admissionSetupDetails.getProgramCode());
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(SEAT_TYPE_HEADER)) {
						cell.setCellValue(admissionSetupDetails.getSeatType());
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(BATCH_HEADER)) {
						cell.setCellValue(admissionSetupDetails.getBatchName());
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(SELECTION_PROCESS_HEADER)) {
						cell.setCellValue(admissionSetupDetails.getSelectionProcessName());
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(FORM_SALE_HEADER)) {
						// Form sale status prints "Open" only for TRUE. Null or FALSE both print
						// "Closed". The next three status columns follow the same rule.
						if(admissionSetupDetails.getFormSaleStatus() != null && admissionSetupDetails.getFormSaleStatus().equals(Boolean.TRUE)) {
							cell.setCellValue("Open");
						} else {
							cell.setCellValue("Closed");
						}
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(FORM_SUBMISSION_STATUS_HEADER)) {
						if(admissionSetupDetails.getFormSubmissionStatus() != null && admissionSetupDetails.getFormSubmissionStatus().equals(Boolean.TRUE)) {
							cell.setCellValue("Open");
						} else {
							cell.setCellValue("Closed");
						}
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(ADMISSION_OFFER_STATUS_HEADER)) {
						if(admissionSetupDetails.getAdmissionOfferStatus() != null && admissionSetupDetails.getAdmissionOfferStatus().equals(Boolean.TRUE)) {
							cell.setCellValue("Open");
						} else {
							cell.setCellValue("Closed");
						}
						cell.setCellStyle(xssfCell);
					}
					if(columns.equalsIgnoreCase(ADMISSION_CYCLE_STATUS_HEADER)) {
						if(admissionSetupDetails.getAdmissionCycleStatus() != null && admissionSetupDetails.getAdmissionCycleStatus().equals(Boolean.TRUE)) {
							cell.setCellValue("Open");
						} else {
							cell.setCellValue("Closed");
						}
						cell.setCellStyle(xssfCell);
					}
					// Dates are written as formatted text, not as Excel date values, so the upload
					// sees the exact year-month-day string. A null date leaves the cell empty.
					if(columns.equalsIgnoreCase(APPLICATION_FORM_SALE_START_DATE_HEADER) && (admissionSetupDetails.getApplicationFormSaleStartDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getApplicationFormSaleStartDate()));
					}
					if(columns.equalsIgnoreCase(APPLICATION_FORM_SALE_END_DATE_HEADER) && (admissionSetupDetails.getApplicationFormSaleEndDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getApplicationFormSaleEndDate()));
					}
					if(columns.equalsIgnoreCase(APPLICATION_FORM_SUBMISSION_START_DATE_HEADER) && (admissionSetupDetails.getApplicationFormSubmissionStartDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getApplicationFormSubmissionStartDate()));
					}
					if(columns.equalsIgnoreCase(APPLICATION_FORM_SUBMISSION_END_DATE_HEADER) && (admissionSetupDetails.getApplicationFormSubmissionEndDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getApplicationFormSubmissionEndDate()));
					}
					// Yes/No columns print "Yes" only for TRUE, so a null flag shows "No". That
					// value is one of the dropdown's Yes/No choices only if the enum code values
					// are spelled "Yes" and "No".
					if(columns.equalsIgnoreCase(OFFER_LETTER_APPLICATION_HEADER)) {
						if(admissionSetupDetails.getOfferLetterApplicable() != null && admissionSetupDetails.getOfferLetterApplicable().equals(Boolean.TRUE)) {
							cell.setCellValue("Yes");
						} else {
							cell.setCellValue("No");
						}
					}	
					if(columns.equalsIgnoreCase(ADMISSION_OFFER_START_DATE_HEADER) && (admissionSetupDetails.getAdmissionOfferStartDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getAdmissionOfferStartDate()));
					}	
					if(columns.equalsIgnoreCase(ADMISSION_OFFER_END_DATE_HEADER) && (admissionSetupDetails.getAdmissionOfferEndDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getAdmissionOfferEndDate()));
					}	
					// Stored values are normalised to the exact dropdown spellings. For example
					// "MANUAL" becomes "Manual". Any other stored text is written unchanged.
					if(columns.equalsIgnoreCase(OFFER_LETTER_ISSUE_PROCESS_HEADER) && (admissionSetupDetails.getOfferLetterIssueProcess() != null)) {
						if(AUTOMATIC.equalsIgnoreCase(admissionSetupDetails.getOfferLetterIssueProcess())) {
							cell.setCellValue(AUTOMATIC);
						} else if(MANUAL.equalsIgnoreCase(admissionSetupDetails.getOfferLetterIssueProcess())) {
							cell.setCellValue(MANUAL);
						} else {
							cell.setCellValue(admissionSetupDetails.getOfferLetterIssueProcess());
						}
					}	
					if(columns.equalsIgnoreCase(MAX_DAYS_TO_ACCEPT_OFFER_HEADER) && admissionSetupDetails.getMaxDaysToAcceptOfferLetter() != null) {
						cell.setCellValue(admissionSetupDetails.getMaxDaysToAcceptOfferLetter());
					}	
					if(columns.equalsIgnoreCase(OFFER_LETTER_EXPIRY_DATE_HEADER) && (admissionSetupDetails.getOfferLetterExpiryDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getOfferLetterExpiryDate()));
					}
					if(columns.equalsIgnoreCase(OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER) && (admissionSetupDetails.getOfferLetterIssuancePotential() != null)) {
						cell.setCellValue(admissionSetupDetails.getOfferLetterIssuancePotential());
					}
					if(columns.equalsIgnoreCase(PROVISION_OFFER_APPLICABLE_HEADER)) {
						if(admissionSetupDetails.getProvisionalOfferApplicable() != null && admissionSetupDetails.getProvisionalOfferApplicable().equals(Boolean.TRUE)) {
							cell.setCellValue("Yes");
						} else {
							cell.setCellValue("No");
						}
					}	
					if(columns.equalsIgnoreCase(PROVISION_OFFER_START_DATE_HEADER) && (admissionSetupDetails.getProvisionalOfferStartDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getProvisionalOfferStartDate()));
					}	
					if(columns.equalsIgnoreCase(PROVISION_OFFER_END_DATE_HEADER) && (admissionSetupDetails.getProvisionalOfferEndDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getProvisionalOfferEndDate()));
					}	
					// This column has no null check. equalsIgnoreCase returns false for null, so a
					// null value falls through to the last branch and is passed on unchanged.
					if(columns.equalsIgnoreCase(PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER)) {
						if(AUTOMATIC.equalsIgnoreCase(admissionSetupDetails.getProvisionalOfferLetterIssueProcess())) {
							cell.setCellValue(AUTOMATIC);
						} else if(MANUAL.equalsIgnoreCase(admissionSetupDetails.getProvisionalOfferLetterIssueProcess())) {
							cell.setCellValue(MANUAL);
						} else {
							cell.setCellValue(admissionSetupDetails.getProvisionalOfferLetterIssueProcess());
						}
					}
					if(columns.equalsIgnoreCase(MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER) && admissionSetupDetails.getMaxDaysToAcceptProvisionalOffer() != null) {
						cell.setCellValue(admissionSetupDetails.getMaxDaysToAcceptProvisionalOffer());
					}
					if(columns.equalsIgnoreCase(PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER) && (admissionSetupDetails.getProvisionalOfferLetterExpiryDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getProvisionalOfferLetterExpiryDate()));
					}
					if(columns.equalsIgnoreCase(ADMISSION_PROCESS_START_DATE_HEADER) && (admissionSetupDetails.getAdmissionProcessStartDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getAdmissionProcessStartDate()));
					}
					if(columns.equalsIgnoreCase(ADMISSION_PROCESS_END_DATE_HEADER)&& (admissionSetupDetails.getAdmissionProcessEndDate() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getAdmissionProcessEndDate()));
					}
					if(columns.equalsIgnoreCase(ALLOW_BACK_DATE_ADMISSION_HEADER)) {
						if(admissionSetupDetails.getAllowBackDateAdmission() != null && admissionSetupDetails.getAllowBackDateAdmission().equals(Boolean.TRUE)) {
							cell.setCellValue("Yes");
						} else {
							cell.setCellValue("No");
						}
					}
					// Numeric values such as back days and max days are written only when present,
					// so an absent count leaves the cell empty rather than zero.
					if(columns.equalsIgnoreCase(BACK_DAYS_HEADER) && (admissionSetupDetails.getBackDays() != null)) {
						cell.setCellValue(admissionSetupDetails.getBackDays());
					}
					if(columns.equalsIgnoreCase(ALLOW_TRIAL_ADMISSIONS_HEADER)) {
						if(admissionSetupDetails.getAllowTrialAdmission() != null && admissionSetupDetails.getAllowTrialAdmission().equals(Boolean.TRUE)) {
							cell.setCellValue("Yes");
						} else {
							cell.setCellValue("No");
						}
					}
					if(columns.equalsIgnoreCase(TRAIL_END_DATE_HEADER) && admissionSetupDetails.getTrialEndDate() != null) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getTrialEndDate()));
					}
					if(columns.equalsIgnoreCase(ALLOW_PROVISIONAL_ADMISSIONS_HEADER)) {
						if(admissionSetupDetails.getAllowProvisionalAdmission() != null && admissionSetupDetails.getAllowProvisionalAdmission().equals(Boolean.TRUE)) {
							cell.setCellValue("Yes");
						} else {
							cell.setCellValue("No");
						}
					}
					if(columns.equalsIgnoreCase(LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER) && (admissionSetupDetails.getLastDateToFulfilConfirmationRequirement() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getLastDateToFulfilConfirmationRequirement()));
					}
					// Rebuilds the "printName[code]" text used in the approval authority dropdown
					// so that the current value appears as one of its entries. A null code leaves
					// the cell empty even if a print name exists.
					if(columns.equalsIgnoreCase(APPROVAL_AUTHORITY_HEADER) && admissionSetupDetails.getApprovalAuthorityCode() != null) {
						String approvalAuthority = admissionSetupDetails.getApprovalAuthorityPrintName()+"["+admissionSetupDetails.getApprovalAuthorityCode()+"]";
						cell.setCellValue(approvalAuthority);
					}
					if(columns.equalsIgnoreCase(REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER) && (admissionSetupDetails.getReferenceLetterSubmissionDeadline() != null)) {
						cell.setCellValue(dateFormat.format(admissionSetupDetails.getReferenceLetterSubmissionDeadline()));
					}
					// Remarks are written without a null check and without the shared style.
					if(columns.equalsIgnoreCase(REMARKS_HEADER)) {
						cell.setCellValue(admissionSetupDetails.getRemarks());
					}
				}
			}
		}

		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide menu, while the
		// named ranges that the dropdowns use still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        
        // The finished workbook and a base name go to the inherited generateExcelFile, whose
        // result is returned as-is.
        return generateExcelFile("AdmissionSetupUpdateTemplate", xssfWorkBook);
	}
}
