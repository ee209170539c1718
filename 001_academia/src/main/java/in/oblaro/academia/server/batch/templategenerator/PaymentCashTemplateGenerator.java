/*
 * Builds an XLSX template for bulk cash payments. The template has an entry sheet with one header
 * row and one prefilled data row, and a very hidden data sheet that feeds every dropdown through
 * workbook-level named ranges. generate resets the shared counters and the workbook, then calls
 * the add…ToHiddenShet helpers in a fixed order. Column lists each take the next free column from
 * row 1 down and advance lastColumnNum; row lists (currencies, academy locations, payer codes)
 * each take the next free row and advance hiddenSheetRowCount. Headers, defaults and list
 * validations pointing at those names follow, then the data sheet is hidden and the workbook goes
 * to generateExcelFile. The helpers share the workbook, both sheets and both counters as instance
 * state, and generate is the only caller shown.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeLedgerMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeeLedgerMasterService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * Spring creates one shared instance of this bean under its default singleton scope, so the
 * per-call workbook and counters below live on an object that every caller uses; generate is
 * synchronized, so calls on these fields run one at a time.
 */
@Component
public class PaymentCashTemplateGenerator extends CommonLoaderTemplate {

	/**
	 * Suffix added to a location's display name to form that location's payer-code range name. The
	 * same text is passed into the payer-code validation formula in generate.
	 */
	private static final String ACAD_LOC_NAME = "_acadLocName";
	/**
	 * Middle part of a two-cell area reference. Placed between "$X$1" and "X$n" for column B and 3
	 * rows, it yields "hiddenDataSheet!$B$1:hiddenDataSheet!$B$3".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = ":hiddenDataSheet!$";

	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;
	@Autowired
	private FeeLedgerMasterService feeLedgerMasterService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private SponsorService sponsorService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private OrganizationUnitService organizationUnitService;
	@Autowired
	private ScholarshipService scholarshipService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private FeeHeadService feeHeadService;

	/**
	 * Next free 0-based row of the hidden sheet. Column lists also use it as the 1-based last row
	 * of their range, because rows 0..n-1 existing means Excel rows 1..n are filled. generate
	 * resets it to 0, and afterwards it only grows.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Next free 0-based hidden-sheet column for the column lists. Each of the six column lists
	 * takes exactly one column and increments this once, even when its list is empty.
	 */
	int lastColumnNum;

	/**
	 * The generated excel workbook
	 */
	private XSSFWorkbook xssfWorkBook = null;
	/**
	 * The EntrySheet in generated xssfWorkBook
	 */
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Dropdown values for the entry sheet go in this.
	 */
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Excel number format applied to the whole payment date column of the entry sheet through a
	 * default column style.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Loader code passed to both loader-header lookups in generate; it selects the header labels
	 * and flags for this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "payments";

	/**
	 * Names given to workbook-level defined names. Each validation in generate refers to one of
	 * these by the same constant, so a rename has to change both the Name and its constraint
	 * together.
	 */
	private static final String VOUCHER_MODE = "voucherMode";
	private static final String RAISE_BILL_TYPE = "raiseBillType";
	private static final String BILLED_USER_TYPE = "billedUserType";
	private static final String PAYER_CODES = "payerCodes";
	private static final String RECEVINGCURRENCY = "recevingCurrency";
	private static final String IAU = "iau";
	private static final String LEDGER = "ledGer";
	/**
	 * receiptFor is compared to these ignoring case, and the match decides which payer list
	 * (students, applicants, staff users or sponsors) is loaded.
	 */
	private static final String STUDENT = "STUDENT";
	private static final String APPLICANT = "APPLICANT";
	private static final String USER = "USER";
	private static final String SPONSOR = "SPONSOR";
	private static final String ACADEMY_LOCATION = "academyLocation";
	private static final String UNDERSCORE = "_";
	/**
	 * Each of these is replaced by an underscore in a location's display name before it becomes a
	 * defined name. For example, "North Campus (A)" plus the suffix gives
	 * "North_Campus__A__acadLocName".
	 */
	private static final String SPECIAL_CHARACTERS[] = new String[] { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#",
			"`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	/**
	 * Defined name for the cost-centre column, read by the cost-centre validation in generate.
	 */
	private static final String COST_CENTER = "COSTCENTER";

	/**
	 * add All IauCodes to hidden sheet
	 */
	private void addAllRecevingIAUToHiddenShet() {
		// The unit lookup takes no location, so every generated template lists the same IAU codes
		// whatever location is requested.
		List<OrganizationUnit> organizationUnits = organizationUnitService.findAllIau();
		Name namedIAURow = this.xssfWorkBook.createName();
		namedIAURow.setNameName(IAU);
		// With no units, the name "iau" refers to the empty first cell of the next free column,
		// and that column is used up.
		if (organizationUnits != null && organizationUnits.isEmpty() == false) {
			XSSFCell lastCell = null;
			for (int i = 0; i < organizationUnits.size(); i++) {

				// Row i already exists when an earlier column list reached that depth. If it is
				// missing, a new row is appended. Rows are always created contiguously from 0, so
				// hiddenSheetRowCount equals i whenever getRow(i) is null, and the new row lands
				// at index i.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}
				OrganizationUnit organizationUnit = organizationUnits.get(i);
				lastCell = xhiddenSheetRow.createCell(this.lastColumnNum);
				lastCell.setCellValue(organizationUnit.getCode());
			}
			// The range runs from row 1 to hiddenSheetRowCount, which is the depth of the tallest
			// column so far, not this list's own length. With 3 units after the 1-row voucher
			// column, column B gives "hiddenDataSheet!$B$1:hiddenDataSheet!$B$3". A list shorter
			// than an earlier column therefore ends in blank cells inside its range.
			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1" + HIDDEN_DATA_SHEET_COLUMN_REF
					+ colName + "$" + hiddenSheetRowCount);
			lastColumnNum++;
		} else {
			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
			lastColumnNum++;
		}
	}

	/**
	 * Add currency values to hidden sheets
	 *
	 * @param academyLocationId
	 */
	private void addAllRecevingCurrencyToHiddenShet(Long academyLocationId) {
		// Currencies for the location are laid across one new row below everything written so far,
		// one per column from A. This is why generate calls this only after all column lists.
		List<Currency> currencies = feePlanService.findAcademyCurrenciesForReceiptLoader(academyLocationId);
		// The row is created before the list is checked. With no currencies, the name refers to
		// the empty first cell of that row.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedCurrencyRow = this.xssfWorkBook.createName();
		namedCurrencyRow.setNameName(RECEVINGCURRENCY);
		if (currencies != null && currencies.isEmpty() == false) {
			XSSFCell lastCell = null;
			for (int i = 0; i < currencies.size(); i++) {
				Currency currency = currencies.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(currency.getName());
			}
			// With hiddenSheetRowCount 5 and three currencies, cells A6:C6 are filled and the name
			// becomes "hiddenDataSheet!$A$6:$C$6". The count then moves to 6, so the next row list
			// starts below.
			namedCurrencyRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedCurrencyRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Add voucher type to hidden sheets
	 *
	 * @param voucherType
	 */
	private void addAllVoucherTypeToHiddenShet(String voucherType) {
		// The single voucherType value goes in row 1 of the next free column. As the first list
		// generate writes, it normally creates row 0 and uses column A, giving
		// "hiddenDataSheet!$A$1:hiddenDataSheet!$A$1", so the dropdown offers only the requested
		// voucher type.
		Name namedVoucherModeRow = this.xssfWorkBook.createName();
		namedVoucherModeRow.setNameName(VOUCHER_MODE);
		XSSFCell lastCell = null;
		int i = 0;
		String voucherTypeForhideenSheet = voucherType;

		// i is always 0, so only row 0 is looked up. The counter advances here only when row 0
		// does not exist yet.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
		if (xhiddenSheetRow == null) {
			xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
		}
		lastCell = xhiddenSheetRow.createCell(this.lastColumnNum);
		lastCell.setCellValue(voucherTypeForhideenSheet);
		String colName = CellReference.convertNumToColString(lastColumnNum);
		// The range end follows hiddenSheetRowCount. If a taller column already exists, the range
		// reaches past this single value into blank cells.
		namedVoucherModeRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1"
				+ HIDDEN_DATA_SHEET_COLUMN_REF + colName + "$" + hiddenSheetRowCount);
		lastColumnNum++;
	}

	/**
	 * Writes the bill types that both survive the filter below and equal billType by code name
	 * down the next free column from row 1, under the name raiseBillType. With one match the
	 * bill-type dropdown offers just the requested type. With no match the column stays empty, but
	 * the name and the column are still taken.
	 */
	private void addAllBillTypeToHiddenShet(String billType) {
		List<RaiseBillType> raiseBillTypesLIstInitial = RaiseBillType.getRaiseBillType();
		List<RaiseBillType> raiseBillTypesList = new ArrayList<>();
		// only P&C fee, scholarship and service bill types are kept
		for (RaiseBillType raiseBillType : raiseBillTypesLIstInitial) {
			if (!raiseBillType.getCodeValue().equals(RaiseBillType.P_AND_C_FEE.getCodeValue())
					&& raiseBillType.getCodeValue() != RaiseBillType.SCHOLARSHIP.getCodeValue()
					&& raiseBillType.getCodeValue() != RaiseBillType.SERVICE_PROVIDED.getCodeValue()
					&& raiseBillType.getCodeValue() != RaiseBillType.SERVICE_RECEIVED.getCodeValue()) {
				continue;
			}
			raiseBillTypesList.add(raiseBillType);
		}
		Name namedRaiseBillTypeRow = this.xssfWorkBook.createName();
		namedRaiseBillTypeRow.setNameName(RAISE_BILL_TYPE);
		RaiseBillType raiseBillType;
		XSSFRow xhiddenSheetRow;
		XSSFCell lastCell = null;
		int counter = 0;
		// Matching is by exact, case-sensitive code name against billType, while the filter
		// compares code values.
		for (int i = 0; i < raiseBillTypesList.size(); i++) {
			if (raiseBillTypesList.get(i).getCodeName().equals(billType)) {

				// counter is the number of matches written so far, and it serves as the row index
				// for the next one, so matches stack from row 0 without gaps.
				xhiddenSheetRow = xhiddenDataSheet.getRow(counter);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}
				raiseBillType = raiseBillTypesList.get(i);
				lastCell = xhiddenSheetRow.createCell(this.lastColumnNum);
				lastCell.setCellValue(raiseBillType.getCodeName());
				counter++;
			}
		}
		String colName = CellReference.convertNumToColString(lastColumnNum);
		namedRaiseBillTypeRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1"
				+ HIDDEN_DATA_SHEET_COLUMN_REF + colName + "$" + hiddenSheetRowCount);
		lastColumnNum++;
	}

	/**
	 * Add ReceiptFor codes to hidden sheets
	 *
	 * @param receiptFor
	 */
	private void addAllReceiptForToHiddenShet(String receiptFor) {
		// Same layout as the voucher type: the single receiptFor value goes in row 1 of the next
		// free column under the name billedUserType. The entry sheet's payment-to dropdown
		// therefore offers only the value the template was requested for.
		Name namedRaiseBillTypeRow = this.xssfWorkBook.createName();
		namedRaiseBillTypeRow.setNameName(BILLED_USER_TYPE);
		XSSFCell lastCell = null;
		int i = 0;

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
		if (xhiddenSheetRow == null) {
			xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
		}
		lastCell = xhiddenSheetRow.createCell(this.lastColumnNum);
		lastCell.setCellValue(receiptFor);
		String colName = CellReference.convertNumToColString(lastColumnNum);
		namedRaiseBillTypeRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1"
				+ HIDDEN_DATA_SHEET_COLUMN_REF + colName + "$" + hiddenSheetRowCount);
		lastColumnNum++;
	}

	/**
	 * Add ledgerMaster names to hidden sheets
	 *
	 * @param academyLocationId
	 */
	private void addAllDepositedLedgerToHiddenShet(Long academyLocationId) {
		// Writes the location's ledger names down the next free column and names the range
		// "ledGer". With no ledgers the name refers to the empty first cell of the next free
		// column.
		List<FeeLedgerMaster> feeLedgerMasters = feeLedgerMasterService
				.findAllFeeLedgersByAcademyLocationId(academyLocationId, null);
		Name namedledgerMasterRow = this.xssfWorkBook.createName();
		namedledgerMasterRow.setNameName(LEDGER);
		if (feeLedgerMasters != null && feeLedgerMasters.isEmpty() == false) {
			XSSFCell lastCell = null;
			for (int i = 0; i < feeLedgerMasters.size(); i++) {
				FeeLedgerMaster ledgerMaster = feeLedgerMasters.get(i);
				String ledgerMasterForhideenSheet = ledgerMaster.getLedgerName();

				// As in the IAU list, an existing row at depth i is reused and a missing one is
				// appended, which raises hiddenSheetRowCount only when this column is the tallest
				// so far.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}
				lastCell = xhiddenSheetRow.createCell(this.lastColumnNum);
				lastCell.setCellValue(ledgerMasterForhideenSheet);
			}
			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedledgerMasterRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1"
					+ HIDDEN_DATA_SHEET_COLUMN_REF + colName + "$" + hiddenSheetRowCount);
			lastColumnNum++;
		} else {
			namedledgerMasterRow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
			lastColumnNum++;
		}
	}

	/**
	 * Display names of the given locations go across one new row, one per column, under the name
	 * "academyLocation". The entry sheet's academy-location dropdown reads this range, and the
	 * per-location payer range names are built from the same display names.
	 */
	private void addAllAcademyLocationToHiddenSheet(List<Long> academyLocIds) {
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocIds);
		// The row is opened at the next free index before the list is checked. The count moves on
		// by one even when no location is found, and the name then points at that row's empty
		// first cell.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAcademyLocationRow = this.xssfWorkBook.createName();
		namedAcademyLocationRow.setNameName(ACADEMY_LOCATION);
		if (academyLocations != null && academyLocations.isEmpty() == false) {
			XSSFCell lastCell = null;
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				String acadLocNameForhideenSheet = academyLocation.getDisplayName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(acadLocNameForhideenSheet);
			}
			// Three locations at hiddenSheetRowCount 6 fill A7:C7 and give
			// "hiddenDataSheet!$A$7:$C$7".
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Add payer codes to hidden sheets as one named range per academy location
	 *
	 * @param academyLocationIds
	 * @param recieptFor
	 * @param billType
	 * @param inactiveStudents
	 */
	private void addAlladdUserCodesALWiseToHiddenSheet(List<Long> academyLocationIds, String recieptFor,
			String billType, Boolean inactiveStudents) {
		// Used when generate receives academyLocIds. Each location with a non-empty payer list
		// gets its own defined name and row, so the payer dropdown can follow the location picked
		// on the same entry row.
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
		for (AcademyLocation academyLocation : academyLocations) {
			// A row is created at hiddenSheetRowCount for each location, but the count advances
			// only when a list is written. A location skipped by continue leaves the count
			// unchanged, so the next location's createRow uses the same index again.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Long academyLocationId = academyLocation.getId();

			// The first branch that matches receiptFor wins. Non-scholarship STUDENT comes first,
			// so the last branch is reached only for STUDENT with the scholarship bill type. Any
			// other receiptFor matches no branch and adds no name for that location.
			if (STUDENT.equalsIgnoreCase(recieptFor)
					&& !RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)) {
				List<Map> mapAdmissions = new ArrayList<>();
				// inactiveStudents is dereferenced here, so it must be non-null for a
				// non-scholarship STUDENT request. TRUE selects the inactive-student query.
				if (inactiveStudents.equals(Boolean.TRUE)) {
					mapAdmissions = this.studentService.findInactiveStudentByAcademyLocationLoader(academyLocationId);
				} else {
					mapAdmissions = this.studentService.findStudentByAcademyLocationLoader(academyLocationId);
				}
				// An empty or null list skips the location before any name is created, so that
				// location has no payer range.
				if (mapAdmissions == null || mapAdmissions.isEmpty()) continue;
				Name namedAcadLocPayerRow = this.xssfWorkBook.createName();
				// The range name is the display name plus "_acadLocName", with every
				// SPECIAL_CHARACTERS entry turned into an underscore, so it matches the suffix
				// used in the payer-code validation.
				String replaceStr = academyLocation.getDisplayName() + ACAD_LOC_NAME;
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedAcadLocPayerRow.setNameName(replaceStr);
				// Each location's students go into one hidden-sheet row, one per column, and an
				// XLSX sheet has 16,384 columns, so the list is capped at 16,000. A larger list
				// throws RECORDS_LIMIT_EXCEEDED; an empty list is skipped above without a name.
				if (mapAdmissions != null && mapAdmissions.isEmpty() == false && mapAdmissions.size() <= 16_000) {
					XSSFCell lastCell = null;
					for (int i = 0; i < mapAdmissions.size(); i++) {
						Map student = mapAdmissions.get(i);
						// Students come back as maps, and each cell reads the "code" and
						// "printName" keys joined by a slash, as "code/printName".
						String admissionForhideenSheet = student.get("code") + "/" + student.get("printName");
						if (admissionForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(admissionForhideenSheet);
						}
					}
					// n entries cover column A through the nth column letter of that row. For
					// example, 3 students at hiddenSheetRowCount 7 give
					// "hiddenDataSheet!$A$8:$C$8".
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",
							ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}

			} else if (APPLICANT.equalsIgnoreCase(recieptFor)) {
				// Applicants of the location are formatted as "code/printName" from the
				// application and its person.
				List<Application> applicationsList = this.applicationService
						.findApplicantsByAcademyLocation(academyLocationId);
				if (applicationsList == null || applicationsList.isEmpty()) continue;
				Name namedAcadLocPayerRow = this.xssfWorkBook.createName();
				String replaceStr = academyLocation.getDisplayName() + ACAD_LOC_NAME;
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedAcadLocPayerRow.setNameName(replaceStr);
				if (applicationsList != null && applicationsList.isEmpty() == false) {

					XSSFCell lastCell = null;
					for (int i = 0; i < applicationsList.size(); i++) {
						Application application = applicationsList.get(i);
						// A null code is replaced by an empty string on the loaded Application
						// object itself, so such a cell reads "/printName" rather than
						// "null/printName".
						if (application.getCode() == null) {
							application.setCode("");
						}
						String applicationForhideenSheet = application.getCode() + "/"
								+ application.getPerson().getPrintName();
						if (applicationForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(applicationForhideenSheet);
						}
					}
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",
							ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}
			} else if (USER.equalsIgnoreCase(recieptFor)) {
				// Users of the location are formatted as "code/printName".
				List<Staff> staffsList = this.staffService.findUsersBasedOnAcademyLocation(academyLocationId);
				if (staffsList == null || staffsList.isEmpty()) continue;
				Name namedAcadLocPayerRow = this.xssfWorkBook.createName();
				String replaceStr = academyLocation.getDisplayName() + ACAD_LOC_NAME;
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedAcadLocPayerRow.setNameName(replaceStr);
				if (staffsList != null && staffsList.isEmpty() == false) {
					XSSFCell lastCell = null;
					for (int i = 0; i < staffsList.size(); i++) {
						Staff staff = staffsList.get(i);
						String staffForhideenSheet = staff.getCode() + "/" + staff.getPrintName();
						if (staffForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(staffForhideenSheet);
						}
					}
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",
							ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}
			} else if (SPONSOR.equalsIgnoreCase(recieptFor)) {
				// findAll takes no location, so every location's range holds the same sponsors,
				// formatted as "sponsorshipCode/sponsorName".
				List<Sponsor> sponsorsList = this.sponsorService.findAll();
				if (sponsorsList == null || sponsorsList.isEmpty()) continue;
				Name namedAcadLocPayerRow = this.xssfWorkBook.createName();
				String replaceStr = academyLocation.getDisplayName() + ACAD_LOC_NAME;
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedAcadLocPayerRow.setNameName(replaceStr);
				if (sponsorsList != null && sponsorsList.isEmpty() == false) {

					XSSFCell lastCell = null;
					for (int i = 0; i < sponsorsList.size(); i++) {
						Sponsor sponsor = sponsorsList.get(i);
						String sponsorForhideenSheet = sponsor.getSponsorshipCode() + "/" + sponsor.getSponsorName();
						if (sponsorForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(sponsorForhideenSheet);
						}
					}
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",
							ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}
			} else if (STUDENT.equalsIgnoreCase(recieptFor)
					&& RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)) {
				// For scholarship bills, payers are the students behind each awardee's admission,
				// formatted as "code/printName".
				List<ScholarshipAwardee> scholarshipAwardeeList = this.scholarshipService
						.findScholarShipStudentsByAcademyLocation(academyLocationId);
				if (scholarshipAwardeeList == null || scholarshipAwardeeList.isEmpty()) continue;
				Name namedAcadLocPayerRow = this.xssfWorkBook.createName();
				String replaceStr = academyLocation.getDisplayName() + ACAD_LOC_NAME;
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedAcadLocPayerRow.setNameName(replaceStr);
				if (scholarshipAwardeeList != null && scholarshipAwardeeList.isEmpty() == false) {
					XSSFCell lastCell = null;
					for (int i = 0; i < scholarshipAwardeeList.size(); i++) {
						Student student = scholarshipAwardeeList.get(i).getAdmission().getStudent();
						String schStudentForhideenSheet = student.getCode() + "/" + student.getPrintName();
						if (schStudentForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(schStudentForhideenSheet);
						}
					}
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",
							ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}
			}
		}
	}

	/**
	 * Add all possible payercodes to hidden sheets based on receiptFor
	 *
	 * @param academyLocationIds
	 * @param recieptFor
	 * @param billType
	 * @param inactiveStudents
	 */

	private void addAlladdUserCodesToHiddenSheet(List<Long> academyLocationIds, String recieptFor, String billType,
			Boolean inactiveStudents) {
		// Single-range variant used when no academyLocIds are given. generate always passes a
		// one-element list here, and each loop pass defines a name called "payerCodes", which the
		// payer dropdown reads directly.
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
		for (AcademyLocation academyLocation : academyLocations) {
			// The row is opened before the branch runs. Whether it is filled or left empty, the
			// count is advanced by the end of the pass.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name payerCode = this.xssfWorkBook.createName();
			payerCode.setNameName(PAYER_CODES);
			Long academyLocationId = academyLocation.getId();

			// Same branch order and "code/name" formats as the per-location variant, but without
			// the 16,000 cap and without skipping empty lists.
			if (STUDENT.equalsIgnoreCase(recieptFor)
					&& !RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)) {
				List<Student> admissions = new ArrayList<>();
				if (inactiveStudents.equals(Boolean.TRUE)) {
					// Here the student queries return Student entities rather than maps.
					admissions = this.studentService.findInactiveStudentByAcademyLocation(academyLocationId);
				} else {
					admissions = this.studentService.findStudentByAcademyLocation(academyLocationId);
				}
				// An empty list throws nothing here; the name then refers to the empty first cell of
				// its row (see the end of the loop).
				if (admissions != null && admissions.isEmpty() == false) {
					XSSFCell lastCell = null;
					for (int i = 0; i < admissions.size(); i++) {
						Student admission = admissions.get(i);
						String admissionForhideenSheet = admission.getCode() + "/" + admission.getPrintName();
						if (admissionForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(admissionForhideenSheet);
						}
					}
					payerCode.setRefersToFormula(
							"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			} else if (APPLICANT.equalsIgnoreCase(recieptFor)) {
				List<Application> applicationsList = this.applicationService
						.findApplicantsByAcademyLocation(academyLocationId);
				if (applicationsList != null && applicationsList.isEmpty() == false) {
					XSSFCell lastCell = null;
					for (int i = 0; i < applicationsList.size(); i++) {
						Application application = applicationsList.get(i);
						if (application.getCode() == null) {
							application.setCode("");
						}
						String applicationForhideenSheet = application.getCode() + "/"
								+ application.getPerson().getPrintName();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(applicationForhideenSheet);
					}
					payerCode.setRefersToFormula(
							"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			} else if (USER.equalsIgnoreCase(recieptFor)) {
				List<Staff> staffsList = this.staffService.findUsersBasedOnAcademyLocation(academyLocationId);
				if (staffsList != null && staffsList.isEmpty() == false) {
					XSSFCell lastCell = null;
					for (int i = 0; i < staffsList.size(); i++) {
						Staff staff = staffsList.get(i);
						String staffForhideenSheet = staff.getCode() + "/" + staff.getPrintName();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(staffForhideenSheet);
					}
					payerCode.setRefersToFormula(
							"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			} else if (SPONSOR.equalsIgnoreCase(recieptFor)) {
				List<Sponsor> sponsorsList = this.sponsorService.findAll();
				if (sponsorsList != null && sponsorsList.isEmpty() == false) {
					XSSFCell lastCell = null;
					for (int i = 0; i < sponsorsList.size(); i++) {
						Sponsor sponsor = sponsorsList.get(i);
						String sponsorForhideenSheet = sponsor.getSponsorshipCode() + "/" + sponsor.getSponsorName();
						if (sponsorForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(sponsorForhideenSheet);
						}
					}
					payerCode.setRefersToFormula(
							"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			} else if (STUDENT.equalsIgnoreCase(recieptFor)
					&& RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)) {
				List<ScholarshipAwardee> scholarshipAwardeeList = this.scholarshipService
						.findScholarShipStudentsByAcademyLocation(academyLocationId);
				if (scholarshipAwardeeList != null && scholarshipAwardeeList.isEmpty() == false) {
					XSSFCell lastCell = null;
					for (int i = 0; i < scholarshipAwardeeList.size(); i++) {
						Student student = scholarshipAwardeeList.get(i).getAdmission().getStudent();
						String schStudentForhideenSheet = student.getCode() + "/" + student.getPrintName();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(schStudentForhideenSheet);

					}
					payerCode.setRefersToFormula(
							"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
			// A name whose formula was never set reports null here. This happens when the list was
			// empty or receiptFor matched no branch. The name then refers to the empty first cell
			// of its row, and the count advances so that row stays reserved.
			if (payerCode.getRefersToFormula() == null) {
				payerCode.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}

		}
	}

	/**
	 * Generate excel template for payment cash
	 *
	 * @param  voucherType
	 * @param  billType
	 * @param  academyLocationId
	 * @param  receiptFor
	 * @param  autosettle
	 * @param  academyLocIds
	 * @param  inactiveStudents
	 *
	 * @return result of generateExcelFile for the template.
	 */

	public synchronized String generate(String voucherType, String billType, Long academyLocationId, String receiptFor,
			Boolean autosettle, List<Long> academyLocIds, Boolean inactiveStudents) {

		// The requested location decides the label set: terminology "School" (any case) selects
		// the school labels, and any other terminology selects the other set.
		AcademyLocation academyLocation = this.academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
		// loaderHeaderLabelMap is keyed by the displayed label, which is how the styling loop
		// looks it up, and supplies the mandatory and visible flags. loaderCodeLabelMap turns the
		// fixed codes below into those labels.
		Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = this.loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Every code here needs a label. The header loop calls equalsIgnoreCase on each label, so
		// a missing one stops generation with a NullPointerException.
		final String VOUCHER_TYPE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_VOUCHER_TYPE");
		final String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_FOR");
		final String RECEIPT_FOR_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_TO");
		final String PAYER_CODE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYER_CODE/PAYER_NAME");
		final String RECEIVING_CURRENCY_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_CURRENCY");
		final String RECEIPT_DATE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_DATE");
		final String AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_AMOUNT");
		final String NARRATION_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_NARRATION");
		final String RECEIPT_NO_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_VOUCHER_NO");
		final String RECEIVING_IAU_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYING_IAU");
		final String ACADEMYLOCATION_ID_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_ACADEMYLOCATIONID");
		final String AUTOSETTLE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_AUTOSETTLE");
		final String ACADEMY_LOCATION_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_ACADEMY_LOCATION");
		final String costCenterHeader = loaderCodeLabelMap.get("BULK_COST_CENTER");

		// Resetting the counters and creating a fresh workbook lets the helpers assume an empty
		// hidden sheet, with row 0 absent and column A free.
		this.hiddenSheetRowCount = 0;
		this.lastColumnNum = 0;
		this.xssfWorkBook = new XSSFWorkbook();
		// EntrySheet is created first and hiddenDataSheet second, so their sheet indexes are 0 and
		// 1. The very-hidden call at the end hides index 1.
		this.xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		this.xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Column lists run first, so they start at row 1 of the hidden sheet, and row lists then
		// take the rows below them. With every list non-empty, voucher mode is column A, IAU B,
		// bill type C, receiptFor D, ledgers E and cost centres F.
		addAllVoucherTypeToHiddenShet(voucherType);
		addAllRecevingIAUToHiddenShet();
		addAllBillTypeToHiddenShet(billType);
		addAllReceiptForToHiddenShet(receiptFor);
		addAllDepositedLedgerToHiddenShet(academyLocationId);
		addAllCostCenterToHiddenShet();
		addAllRecevingCurrencyToHiddenShet(academyLocationId);
		// With academyLocIds, each listed location gets its own payer range, and the payer
		// dropdown depends on the chosen location. Without them, the requested location alone
		// fills both the location row and one "payerCodes" range.
		if (academyLocIds != null && !academyLocIds.isEmpty()) {
			addAllAcademyLocationToHiddenSheet(academyLocIds);
			addAlladdUserCodesALWiseToHiddenSheet(academyLocIds, receiptFor, billType, inactiveStudents);
		} else {
			List<Long> acadLocs = new ArrayList<>();
			acadLocs.add(academyLocationId);
			addAllAcademyLocationToHiddenSheet(acadLocs);
			addAlladdUserCodesToHiddenSheet(acadLocs, receiptFor, billType, inactiveStudents);
		}

		int i = 0;
		// This order fixes the entry columns: 0 voucher type, 1 bill type, 2 payment to, 3 academy
		// location, 4 payer code, 5 currency, 6 date, 7 amount, 8 voucher no, 9 IAU, 10 narration,
		// 11 location id, 12 autosettle, 13 cost centre. The payer-code formula relies on the
		// academy location sitting directly to its left.
		String[] headersEntrySheet = new String[] { VOUCHER_TYPE_HEADER, BILL_TYPE_HEADER, RECEIPT_FOR_HEADER,
				ACADEMY_LOCATION_HEADER, PAYER_CODE_HEADER, RECEIVING_CURRENCY_HEADER, RECEIPT_DATE_HEADER,
				AMOUNT_HEADER, RECEIPT_NO_HEADER, RECEIVING_IAU_HEADER, NARRATION_HEADER, ACADEMYLOCATION_ID_HEADER,
				AUTOSETTLE_HEADER, costCenterHeader };
		// Header row 0 gets a fixed height, and the sheet gets a default width. The two fonts
		// differ only in colour: white for coral (mandatory-looking) headers and black for
		// optional ones.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle;
		headerRow.setHeightInPoints(22f);
		xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		for (String header : headersEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);

			// These eight headers always get the coral fill and white bold font, whatever their
			// LoaderHeader says. The other six are styled by their isMandatory flag.
			if ((header.equalsIgnoreCase(VOUCHER_TYPE_HEADER)) || (header.equalsIgnoreCase(BILL_TYPE_HEADER))
					|| (header.equalsIgnoreCase(RECEIPT_FOR_HEADER))
					|| (header.equalsIgnoreCase(RECEIVING_CURRENCY_HEADER))
					|| (header.equalsIgnoreCase(RECEIPT_DATE_HEADER)) || (header.equalsIgnoreCase(PAYER_CODE_HEADER))
					|| (header.equalsIgnoreCase(AMOUNT_HEADER)) || (header.equalsIgnoreCase(ACADEMY_LOCATION_HEADER))) {

				xssfCellStyle = this.xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
				// Without academyLocIds the template serves one location. The academy location
				// column is hidden then, provided its header is flagged mandatory. With
				// academyLocIds it stays visible so a location can be picked.
				if (academyLocIds == null || academyLocIds.isEmpty()) {
					LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
					if (loaderHeader.getIsMandatory() && header.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
				}

			} else {
				// Each of the other six labels needs a LoaderHeader entry, because its mandatory
				// flag is read directly.
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
				if (loaderHeader.getIsMandatory() == false) {
					xssfCellStyle = this.xssfWorkBook.createCellStyle();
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
					// Only non-mandatory headers can be hidden through the visibility flag;
					// mandatory ones among these six always show.
					if (loaderHeader != null) {
						if (loaderHeader.getIsVisible() == false) {
							xssfEntrySheet.setColumnHidden(i - 1, true);
						}
					}

				} else {
					xssfCellStyle = this.xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerFont);
					cell.setCellStyle(xssfCellStyle);

				}
			}
		}
		// j becomes the data row index (1 after the pre-increment) and k the column index. Inside
		// the loop k has already advanced, so k - 1 is the current column.
		int j = 0, k = 0;

		// Validations cover 0-based rows 1 to 65,536 of a column, that is Excel rows 2 to 65,537
		// below the header.
		int firstRow = 1;
		int lastRow = 65_536;

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// Only this first data row is prefilled with the request's values. Later rows get the
		// dropdowns but no defaults.
		XSSFRow receiptROW = xssfEntrySheet.createRow(++j);
		for (String col : headersEntrySheet) {

			XSSFCell kcell = receiptROW.createCell(k++);

			// The voucher number column is hidden whatever the header flags say.
			if (col.equalsIgnoreCase(RECEIPT_NO_HEADER)) {
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}
			// A list constraint given a defined name takes its choices from that name's range on
			// the hidden sheet. This column therefore offers the single voucher type written
			// earlier.
			if (col.equalsIgnoreCase(VOUCHER_TYPE_HEADER)) {
				kcell.setCellValue(voucherType);
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(VOUCHER_MODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (col.equalsIgnoreCase(BILL_TYPE_HEADER)) {
				kcell.setCellValue(billType);
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RAISE_BILL_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (col.equalsIgnoreCase(RECEIPT_FOR_HEADER)) {
				kcell.setCellValue(receiptFor);
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BILLED_USER_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The location id and the autosettle flag are written into the row and their columns
			// hidden.
			if (col.equalsIgnoreCase(ACADEMYLOCATION_ID_HEADER)) {
				kcell.setCellValue(academyLocationId);
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}
			if (col.equalsIgnoreCase(AUTOSETTLE_HEADER)) {
				kcell.setCellValue(autosettle);
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}
			if (col.equalsIgnoreCase(RECEIVING_IAU_HEADER)) {
				// The default paying IAU is the code of the organisation unit linked to the
				// location for course execution at SAU level. It is left empty when none is found,
				// while the dropdown still offers every IAU.
				OrganizationUnitALP organizationUnitALP = this.organizationUnitALPService
						.findOrganizationUnitALP(academyLocationId, Purpose.COURSE_EXECUTION, StructureType.SAU);
				if (organizationUnitALP != null) {
					kcell.setCellValue(organizationUnitALP.getOrganizationUnit().getCode());
				}
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(IAU);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The default currency is the name of the location's base currency. When there is
			// none, the cell stays empty and the dropdown still lists the location's currencies.
			if (col.equalsIgnoreCase(RECEIVING_CURRENCY_HEADER)) {
				Currency academyCurrency = this.academyLocationService
						.findAcademyLocationBaseCurrency(academyLocationId);
				if (academyCurrency == null) {
					this.organizationUnitALPService.findOrganizationUnitALP(academyLocationId,
							Purpose.COURSE_EXECUTION, StructureType.SAU);

				} else {
					kcell.setCellValue(academyCurrency.getName());
				}
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RECEVINGCURRENCY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (col.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMY_LOCATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (col.equalsIgnoreCase(PAYER_CODE_HEADER)) {
				if (academyLocIds != null && !academyLocIds.isEmpty()) {

					// Builds INDIRECT("RC[-1]",0),"_acadLocName" before createValidation forms the
					// list formula. INDIRECT with a false second argument reads "RC[-1]" in R1C1
					// style, meaning the cell one column left on the same row, which is the
					// academy location column.
					String str = "INDIRECT(\"RC[-1]\",0),\"" + ACAD_LOC_NAME + "\"";
					str = createValidation(str);
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else {
					// In single-location mode the payer dropdown reads the one "payerCodes" range,
					// whatever the row holds.
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(PAYER_CODES);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			}
			// The date style is set as the column's default style, so every cell in the column
			// shows yyyy-MM-dd, not just the prefilled row.
			if (col.equalsIgnoreCase(RECEIPT_DATE_HEADER)) {
				DataFormat fmt = this.xssfWorkBook.createDataFormat();

				XSSFCellStyle dateStyle = this.xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(k - 1, dateStyle);
			}
			// The cost-centre dropdown reads COSTCENTER, whose entries have the form "id/value".
			if (col.equalsIgnoreCase(costCenterHeader) || col.equalsIgnoreCase(costCenterHeader)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COST_CENTER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// VERY_HIDDEN keeps the data sheet out of Excel's Unhide dialog, while the names and
		// validations still read from it.
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return this.generateExcelFile("CashPayment", this.xssfWorkBook);
	}

	/**
	 * Add costcenters to hidden sheet
	 */
	private void addAllCostCenterToHiddenShet() {

		// All cost centres are listed, not only those of the requested location, each as
		// "id/value" in the next free column.
		List<CostCentre> allCostCenters = this.feeHeadService.findAllCostCentre();
		Name namedIAURow = this.xssfWorkBook.createName();
		namedIAURow.setNameName(COST_CENTER);
		if (allCostCenters != null && allCostCenters.isEmpty() == false) {
			XSSFCell lastCell = null;
			for (int i = 0; i < allCostCenters.size(); i++) {

				// Unlike the other column lists, a missing row is created at index i itself and
				// hiddenSheetRowCount is set to i + 1. Rows exist contiguously from 0, so the
				// outcome matches theirs.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(i);
					hiddenSheetRowCount = i + 1;
				}
				CostCentre costCenter = allCostCenters.get(i);
				lastCell = xhiddenSheetRow.createCell(this.lastColumnNum);
				lastCell.setCellValue(costCenter.getId() + "/" + costCenter.getValue());
			}
			String colName = CellReference.convertNumToColString(lastColumnNum);
			// The range ends at this list's own size, not at hiddenSheetRowCount. substring(1)
			// drops the leading colon of HIDDEN_DATA_SHEET_COLUMN_REF because one is added just
			// before. For example, 4 centres in column F give
			// "hiddenDataSheet!$F$1:hiddenDataSheet!$F$4".
			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1" + ":" + HIDDEN_DATA_SHEET_COLUMN_REF.substring(1) + colName + "$" + allCostCenters.size());
			lastColumnNum++;
		} else {
			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
			lastColumnNum++;
		}

	}

}
