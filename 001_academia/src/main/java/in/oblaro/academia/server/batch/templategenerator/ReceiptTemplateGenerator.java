/*
 * Builds the Excel template for bulk bank receipts: a visible EntrySheet with labelled header
 * columns and dropdowns, and a very hidden hiddenDataSheet that holds the dropdown values under
 * workbook names. generate resets the shared workbook, sheet and counter fields, fills
 * hiddenDataSheet through the private helpers, then writes the headers, one row of defaults and
 * list validations that point at those names. The helpers depend on call order: vertical lists
 * each take the next free column from row 1 and raise hiddenSheetRowCount to the longest list, and
 * horizontal lists then take one row each below them. Payer lists get one name per academy
 * location, ending in _acadLocName, which the payer column's formula appends to the cell on its
 * left. The workbook is passed to the inherited generateExcelFile, and its String result is
 * returned.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.HashMap;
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
 * @apiNote 'BankReceipt' EXCEl TEMPLATE GENERATOR
 */
@Component
public class ReceiptTemplateGenerator extends CommonLoaderTemplate {

	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;

	@Autowired
	private BankService bankService;

	@Autowired
	private FeePaymentModeService feePaymentModeService;

	@Autowired
	private BankDrawnOnMasterService bankDrawnOnMasterService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private SponsorService sponsorService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	private FeeHeadService feeHeadService;

	/**
	 * Next free row index on hiddenDataSheet. Vertical lists create a row only when their index
	 * has none yet, so after them this equals the longest vertical list; each horizontal list then
	 * takes the row at this index and moves the counter on.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Column index the next vertical list writes to. Every vertical helper advances it by exactly
	 * one, even for an empty list, so no two names share a column.
	 */
	int lastColumnNum;
	/**
	 * Cap on payer entries summed over all academy locations in one template; the location whose
	 * list takes the running total past it throws RECORD_LIMIT_REACHED.
	 */
	private static final int MAX_EXCEL_RECORDS = 1000000;
	/**
	 * Workbook and its two sheets for the run in progress; generate replaces all three before
	 * calling any helper, and every helper relies on them being set.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Pattern applied as the default cell format of the receipt date and instrument date columns.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Loader code used to fetch this loader's header labels and LoaderHeader settings from
	 * loaderHeaderService.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "receipt";

	/**
	 * Workbook names on hiddenDataSheet. generate passes the same strings to
	 * createFormulaListConstraint, so a list and its dropdown must use the same constant.
	 */
	private static final String VOUCHER_MODE = "voucherMode";
	private static final String RECEIPT_TYPE = "receiptType";
	private static final String RAISE_BILL_TYPE = "raiseBillType";
	private static final String BILLED_USER_TYPE = "billedUserType";
	private static final String RECEVINGCURRENCY = "recevingCurrency";
	private static final String PAYMENT_MODE = "paymentmode";
	private static final String BANKDROWN = "bankDrown";
	private static final String IAU = "iau";
	private static final String BANK = "bank";
	private static final String STUDENT = "STUDENT";
	private static final String APPLICANT = "APPLICANT";
	private static final String USER = "USER";
	private static final String SPONSOR = "SPONSOR";
	private static final String ACADEMY_LOCATION = "academyLocation";
	private static final String UNDERSCORE = "_";
	/**
	 * Each of these is replaced by an underscore when a location display name becomes a workbook
	 * name; for example Main Campus (East) becomes Main_Campus__East__acadLocName.
	 */
	private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
			"*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	/**
	 * Workbook name for the cost centre list, filled by addAllCostCenterToHiddenShet and used by
	 * the cost centre column's dropdown.
	 */
	private static final String COST_CENTER = "COSTCENTER";

	/**
	 * Writes every code from findAllIau down the current column and names the span IAU. getRow(i)
	 * reuses rows made by earlier vertical lists; a missing row is at index hiddenSheetRowCount
	 * because rows are created in order, so creating it there and bumping the counter keeps the
	 * counter at the longest list. With 3 rows already made and 5 units, rows 3 and 4 are created
	 * and the counter ends at 5.
	 */
	private void addAllRecevingIAUToHiddenShet() {
		List<OrganizationUnit> organizationUnits = organizationUnitService.findAllIau();
		Name namedIAURow = xssfWorkBook.createName();
		namedIAURow.setNameName(IAU);
		if (organizationUnits != null && !organizationUnits.isEmpty()) {
			XSSFCell lastCell = null;

			for (int i = 0; i < organizationUnits.size(); i++) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}
				OrganizationUnit organizationUnit = organizationUnits.get(i);

				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(organizationUnit.getCode());
			}

			// Names use 1-based rows, so 4 units in column H give
			// hiddenDataSheet!$H$1:hiddenDataSheet!$H$4.
			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"
					+ organizationUnits.size());

			lastColumnNum++;
		} else {
			// With no units the name still points at one cell, the empty first cell of the column,
			// and the column is still used up so later lists keep their own columns.
			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
			lastColumnNum++;
		}

	}

	/**
	 * Lays the names of the currencies found for the given location side by side on one row and
	 * names that row RECEVINGCURRENCY for the receiving currency dropdown.
	 */
	private void addAllRecevingCurrencyToHiddenShet(Long academyLocationId) {
		List<Currency> currencies = feePlanService.findAcademyCurrenciesForReceiptLoader(academyLocationId);

		// Horizontal list: one row at hiddenSheetRowCount, with values across from column A. The
		// row is created and counted even for an empty list.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedCurrencyRow = xssfWorkBook.createName();
		namedCurrencyRow.setNameName(RECEVINGCURRENCY);
		// An empty list leaves RECEVINGCURRENCY referring to the empty first cell of the row.
		if (currencies != null && !currencies.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < currencies.size(); i++) {
				Currency currency = currencies.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(currency.getName());
			}
			// Row numbers in the formula are 1-based, hence the +1: with the counter at 12 and
			// three currencies the name is hiddenDataSheet!$A$13:$C$13, and the counter moves to
			// 13.
			namedCurrencyRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

		} else {
			namedCurrencyRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes each bank name down the next column and names it BANK, the source of the
	 * our-bank-account dropdown.
	 */
	private void addAllOurBankAccountToHiddenShet() {
		List<Bank> bankList = bankService.findAll();

		Name namedbankRow = xssfWorkBook.createName();
		namedbankRow.setNameName(BANK);
		if (bankList != null && !bankList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < bankList.size(); i++) {
				Bank bank = bankList.get(i);
				String bankForhideenSheet = bank.getBankName();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}

				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(bankForhideenSheet);
			}

			// The end row comes from hiddenSheetRowCount rather than the list size; generate calls
			// this helper first on a new sheet, so the two are equal, and 6 banks give $A$1:$A$6.
			// Called later, the range would reach down to the longest list made so far.
			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedbankRow.setRefersToFormula(
					"hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$" + hiddenSheetRowCount);

			lastColumnNum++;
		} else {
			namedbankRow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
			lastColumnNum++;
		}

	}

	/**
	 * Writes each payment mode name down the next column and names it PAYMENT_MODE; the range ends
	 * at the list size.
	 */
	private void addAllPaymentModesToHiddenShet() {
		List<FeePaymentMode> paymentModesLIst = feePaymentModeService.findAll();

		Name namedpaymentModetRow = xssfWorkBook.createName();
		namedpaymentModetRow.setNameName(PAYMENT_MODE);
		if (paymentModesLIst != null && !paymentModesLIst.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < paymentModesLIst.size(); i++) {
				FeePaymentMode paymentMode = paymentModesLIst.get(i);
				String paymentModeForhideenSheet = paymentMode.getPaymentModeName();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}
				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(paymentModeForhideenSheet);
			}

			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedpaymentModetRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName
					+ "$" + paymentModesLIst.size());

			lastColumnNum++;
		} else {
			namedpaymentModetRow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
			lastColumnNum++;
		}
	}

	/**
	 * Writes each drawn-on bank name down the next column and names it BANKDROWN for the drawn-on
	 * bank dropdown.
	 */
	private void addAllDrownOnBanksToHiddenShet() {
		List<BankDrawnOnMaster> bankDrawnOnMastersList = bankDrawnOnMasterService.findAll();

		Name namedbankDrawnOnMasterRow = xssfWorkBook.createName();
		namedbankDrawnOnMasterRow.setNameName(BANKDROWN);
		if (bankDrawnOnMastersList != null && !bankDrawnOnMastersList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < bankDrawnOnMastersList.size(); i++) {
				BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMastersList.get(i);
				String bankDrawnOnMasterForhideenSheet = bankDrawnOnMaster.getBankName();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}

				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(bankDrawnOnMasterForhideenSheet);
			}

			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedbankDrawnOnMasterRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName
					+ "$" + bankDrawnOnMastersList.size());

			lastColumnNum++;
		} else {
			namedbankDrawnOnMasterRow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
			lastColumnNum++;
		}

	}

	/**
	 * Puts the single voucherType value in row 1 of the next column, so the VOUCHER_MODE dropdown
	 * offers only that value.
	 */
	private void addAllVoucherTypeToHiddenShet(String voucherType) {

		Name namedVoucherModeRow = xssfWorkBook.createName();
		namedVoucherModeRow.setNameName(VOUCHER_MODE);
		XSSFCell lastCell = null;
		int i = 0;

		// Row 0 already exists if any earlier vertical list had an entry; otherwise it is made
		// here and the counter becomes 1.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
		if (xhiddenSheetRow == null) {
			xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
		}

		lastCell = xhiddenSheetRow.createCell(lastColumnNum);
		lastCell.setCellValue(voucherType);

		String colName = CellReference.convertNumToColString(lastColumnNum);
		namedVoucherModeRow
				.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$" + 1);

		lastColumnNum++;
	}

	/**
	 * Writes each supplied receipt type down the next column. i follows the value's position so
	 * getRow finds the matching row, and the name spans rows 1 to receiptType.length.
	 */
	private void addAllReceiptTypeToHiddenShet(String[] receiptType) {

		Name namedReceiptTypeRow = xssfWorkBook.createName();
		namedReceiptTypeRow.setNameName(RECEIPT_TYPE);
		XSSFCell lastCell = null;
		int i = 0;

		for (String recieptTypeVal : receiptType) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
			if (xhiddenSheetRow == null) {
				xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
			}

			lastCell = xhiddenSheetRow.createCell(lastColumnNum);
			lastCell.setCellValue(recieptTypeVal);

			i++;
		}

		String colName = CellReference.convertNumToColString(lastColumnNum);
		namedReceiptTypeRow.setRefersToFormula(
				"hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$" + receiptType.length);
		lastColumnNum++;
	}

	/**
	 * Keeps the four RaiseBillType values P_AND_C_FEE, SCHOLARSHIP, SERVICE_PROVIDED and
	 * SERVICE_RECEIVED, compared by code value, then writes only those whose code name equals
	 * billType exactly, case included.
	 */
	private void addAllBillTypeToHiddenShet(String billType) {
		List<RaiseBillType> raiseBillTypesLIstInitial = RaiseBillType.getRaiseBillType();

		List<RaiseBillType> raiseBillTypesLIst = new ArrayList<RaiseBillType>();
		for (RaiseBillType raiseBillType : raiseBillTypesLIstInitial) {
			if (raiseBillType.getCodeValue() == RaiseBillType.P_AND_C_FEE.getCodeValue()
					|| raiseBillType.getCodeValue() == RaiseBillType.SCHOLARSHIP.getCodeValue()
					|| raiseBillType.getCodeValue() == RaiseBillType.SERVICE_PROVIDED.getCodeValue()
					|| raiseBillType.getCodeValue() == RaiseBillType.SERVICE_RECEIVED.getCodeValue()) {

				raiseBillTypesLIst.add(raiseBillType);
			}
		}

		Name namedRaiseBillTypeRow = xssfWorkBook.createName();
		namedRaiseBillTypeRow.setNameName(RAISE_BILL_TYPE);
		XSSFCell lastCell = null;
		// counter is both the next row to write and the end row of the RAISE_BILL_TYPE range, so a
		// single match in column F gives $F$1:$F$1.
		int counter = 0;
		for (int i = 0; i < raiseBillTypesLIst.size(); i++) {
			if (raiseBillTypesLIst.get(i).getCodeName().equals(billType)) {
				RaiseBillType raiseBillType = raiseBillTypesLIst.get(i);
				String raiseBillTypeForhideenSheet = raiseBillType.getCodeName();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(counter);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}
				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(raiseBillTypeForhideenSheet);
				counter++;
			}
		}

		String colName = CellReference.convertNumToColString(lastColumnNum);
		namedRaiseBillTypeRow
				.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$" + counter);
		lastColumnNum++;
	}

	/**
	 * Writes the single receiptFor value to row 1 of the next column and names it
	 * BILLED_USER_TYPE, so the receipt-for dropdown offers only that value.
	 */
	private void addAllReceiptForToHiddenShet(String receiptFor) {
		Name namedRaiseBillTypeRow = xssfWorkBook.createName();
		namedRaiseBillTypeRow.setNameName(BILLED_USER_TYPE);

		XSSFCell lastCell = null;
		int i = 0;

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
		if (xhiddenSheetRow == null) {
			xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
		}

		lastCell = xhiddenSheetRow.createCell(lastColumnNum);
		lastCell.setCellValue(receiptFor);

		String colName = CellReference.convertNumToColString(lastColumnNum);
		namedRaiseBillTypeRow
				.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$" + 1);
		lastColumnNum++;

	}

	/**
	 * Lays the display names of the requested locations across one row as the ACADEMY_LOCATION
	 * list; the per-location payer names are built from these same display names.
	 */
	private void addAllAcademyLocationToHiddenSheet(List<Long> academyLocIds) {
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocIds);

		/** To add horizontally */
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedAcademyLocationRow = xssfWorkBook.createName();
		namedAcademyLocationRow.setNameName(ACADEMY_LOCATION);
		if (academyLocations != null && !academyLocations.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				String acadLocNameForhideenSheet = academyLocation.getDisplayName();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(acadLocNameForhideenSheet);
			}
			// With the counter at 13 and two locations the name is hiddenDataSheet!$A$14:$B$14.
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * For each requested location, fills one row with the payer list chosen by recieptFor and
	 * billType and names it after the location. STUDENT uses active or inactive students per
	 * whetherInactive unless billType is the scholarship code, which uses awardees; APPLICANT,
	 * USER and SPONSOR use their own services. When downloadWithoutIdName is TRUE or recieptFor
	 * matches no branch, no name is made and the counter stays put, so the next location's
	 * createRow takes the same index.
	 */
	private void addAlladdUserCodesALWiseToHiddenSheet(List<Long> academyLocationIds, String recieptFor,
			String billType, Boolean whetherInactive, Boolean downloadWithoutIdName) {
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
		// Running total across all locations, compared with MAX_EXCEL_RECORDS after each
		// location's list is added.
		Integer count = 0;
		for (AcademyLocation academyLocation : academyLocations) {
			// A row is created for every location, and hiddenSheetRowCount moves past it once that
			// location's payer name is set. A location with no records among several gets a name
			// over the empty first cell of its row.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Long academyLocationId = academyLocation.getId();
			// recieptFor and billType are compared ignoring case here; a student receipt with the
			// scholarship bill type goes to the last branch instead.
			if (STUDENT.equalsIgnoreCase(recieptFor)
					&& !RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)) {
				if (downloadWithoutIdName.equals(Boolean.FALSE)) {
					List<Student> admissions = new ArrayList<>();
					if (whetherInactive.equals(Boolean.TRUE)) {
						admissions = studentService.findInactiveStudentByAcademyLocation(academyLocationId);

					} else {
						admissions = studentService.findStudentByAcademyLocation(academyLocationId);
					}
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					// Workbook name for this location's payers: display name plus _acadLocName
					// with each SPECIAL_CHARACTERS entry swapped for an underscore. The payer
					// column formula in generate appends the same _acadLocName suffix.
					String replaceStr = academyLocation.getDisplayName() + "_" + "acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (admissions != null) {
						// The full list size is counted, even when only the first 16384 entries
						// fit on the row.
						count = count + admissions.size();
					}
					// Writes only while the running total is within the cap; a total of exactly
					// 1,000,000 still passes.
					if (admissions != null && !admissions.isEmpty() && count <= MAX_EXCEL_RECORDS) {
						XSSFCell lastCell = null;
						// i stops at 16383, the last column index of an xlsx sheet, so at most
						// 16384 students are written for one location and any later ones are left
						// out of its dropdown.
						for (int i = 0; i < admissions.size() && i <= 16383; i++) {
							Student student = admissions.get(i);
							// String concatenation never yields null, so every index gets a cell
							// and lastCell is set once the list is non-empty.
							String admissionForhideenSheet = student.getCode() + "/" + student.getPrintName();
							if (admissionForhideenSheet != null) {
								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(admissionForhideenSheet);
							}
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else if (admissions != null && !admissions.isEmpty()) {
						throw new AcademiaApplicationException("More than 60000 records cannot be loaded!",
								ErrorCodeEnum.RECORD_LIMIT_REACHED);

					} else if (academyLocations.size() == 1) {
						throw new AcademiaApplicationException("No active records found 0 records",
								ErrorCodeEnum.ZERO_RECORDS);
					} else {
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
			} else if (APPLICANT.equalsIgnoreCase(recieptFor)) {
				if (downloadWithoutIdName.equals(Boolean.FALSE)) {
					List<NameValueModel> applicationsList = applicationService.findApplicantsByAcademyLocationNew(academyLocationId);
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_" + "acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (applicationsList != null) {
						count = count + applicationsList.size();
					}
					if (applicationsList != null && !applicationsList.isEmpty() && count <= MAX_EXCEL_RECORDS) {
						// Applicants fill columns 0 to 16000 of a row, 16001 per row, then wrap to
						// column A of the next row. For example, 20000 applicants put 16001 in the
						// first row and 3999 in the second. A dropdown source must be a single row,
						// so the name covers the first row only.
						int colIndex = 0;
						int rowOffset = 0;
						XSSFRow currentRow = xhiddenSheetRow;
						int lastColIndex = -1;
						for (int i = 0; i < applicationsList.size(); i++) {

							// continue on a new row before running past the sheet's column limit
							if (colIndex > 16000) {
								colIndex = 0;
								rowOffset++;
								// Wrapped rows sit directly below this location's row and belong
								// to no name.
								currentRow = xhiddenDataSheet.createRow(hiddenSheetRowCount + rowOffset);
							}

							NameValueModel applicant = applicationsList.get(i);
							// A missing applicant code becomes an empty prefix, so the entry
							// starts with the slash.
							String code = applicant.getCode() != null ? applicant.getCode() : "";
							String applicantForHiddenSheet = code  + "/" + applicant.getPrintName();
							if (applicantForHiddenSheet != null) {
								XSSFCell cell = currentRow.createCell(colIndex);
								cell.setCellValue(applicantForHiddenSheet);
								lastColIndex = colIndex;
							}
							colIndex++;
						}
						// After a wrap the range stops at column index 16000, the end of the first
						// row; otherwise at the last index written. For 20000 applicants with the
						// counter at 10 the name is $A$11:$WQK$11.
						String endCol = lastColIndex >= 0 ? CellReference.convertNumToColString(Math.min(rowOffset > 0 ? 16000 : lastColIndex, 16383)) : "A";
						int endRow = hiddenSheetRowCount + rowOffset;
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
								+ endCol + "$" + (hiddenSheetRowCount + 1));
						// Moves past every row used, wrapped ones included: 20000 applicants from
						// row 10 take rows 10 and 11, so the counter becomes 12.
						hiddenSheetRowCount = endRow + 1;
					} else if (applicationsList != null && !applicationsList.isEmpty()) {
						throw new AcademiaApplicationException("More than 1000000 records cannot be loaded!",
								ErrorCodeEnum.RECORD_LIMIT_REACHED);

					} else if (academyLocations.size() == 1) {
						throw new AcademiaApplicationException("No active records found 0 records",
								ErrorCodeEnum.ZERO_RECORDS);
					} else {
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}

			} else if (USER.equalsIgnoreCase(recieptFor)) {
				if (downloadWithoutIdName.equals(Boolean.FALSE)) {
					// Staff are fetched per location and written as code/printName, with the same
					// 16384-column cap as students.
					List<Staff> staffsList = staffService.findUsersBasedOnAcademyLocation(academyLocationId);
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_" + "acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (staffsList != null) {
						count = count + staffsList.size();
					}
					if (staffsList != null && !staffsList.isEmpty() && count <= MAX_EXCEL_RECORDS) {
						XSSFCell lastCell = null;

						for (int i = 0; i < staffsList.size() && i <= 16383; i++) {
							Staff staff = staffsList.get(i);
							String staffForhideenSheet = staff.getCode() + "/" + staff.getPrintName();
							if (staffForhideenSheet != null) {
								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(staffForhideenSheet);
							}
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else if (staffsList != null && !staffsList.isEmpty()) {
						throw new AcademiaApplicationException("More than 60000 records cannot be loaded!",
								ErrorCodeEnum.RECORD_LIMIT_REACHED);
					} else if (academyLocations.size() == 1) {
						throw new AcademiaApplicationException("No active records found 0 records",
								ErrorCodeEnum.ZERO_RECORDS);
					} else {
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}

			} else if (SPONSOR.equalsIgnoreCase(recieptFor)) {
				if (downloadWithoutIdName.equals(Boolean.FALSE)) {
					// Sponsors are not filtered by location: each location's row gets the whole
					// sponsor list and count adds its full size per location, so 3 locations with
					// 500 sponsors total 1500.
					List<Sponsor> sponsorsList = sponsorService.findAll();
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_" + "acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (sponsorsList != null) {
						count = count + sponsorsList.size();
					}
					if (sponsorsList != null && !sponsorsList.isEmpty() && count <= MAX_EXCEL_RECORDS) {
						XSSFCell lastCell = null;
						for (int i = 0; i < sponsorsList.size() && i <= 16383; i++) {
							Sponsor sponsor = sponsorsList.get(i);
							String sponsorForhideenSheet = sponsor.getSponsorshipCode() + "/" + sponsor.getSponsorName();
							if (sponsorForhideenSheet != null) {
								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(sponsorForhideenSheet);
							}
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else if (sponsorsList != null && !sponsorsList.isEmpty()) {
						throw new AcademiaApplicationException("More than 60000 records cannot be loaded!",
								ErrorCodeEnum.RECORD_LIMIT_REACHED);
					} else if (academyLocations.size() == 1) {
						throw new AcademiaApplicationException("No active records found 0 records",
								ErrorCodeEnum.ZERO_RECORDS);
					} else {
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}

			} else if (STUDENT.equalsIgnoreCase(recieptFor)
					&& RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)) {
				if (downloadWithoutIdName.equals(Boolean.FALSE)) {
					List<ScholarshipAwardee> scholarshipAwardeeList = scholarshipService.findScholarShipStudentsByAcademyLocation(academyLocationId);
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_" + "acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (scholarshipAwardeeList != null) {
						count = count + scholarshipAwardeeList.size();
					}
					if (scholarshipAwardeeList != null && !scholarshipAwardeeList.isEmpty()
							&& count <= MAX_EXCEL_RECORDS) {
						XSSFCell lastCell = null;
						for (int i = 0; i < scholarshipAwardeeList.size() && i <= 16383; i++) {
							// Each awardee's student is reached through its admission and written
							// as code/printName like the regular student list.
							Student student = scholarshipAwardeeList.get(i).getAdmission().getStudent();
							String schStudentForhideenSheet = student.getCode() + "/" + student.getPrintName();
							if (schStudentForhideenSheet != null) {
								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(schStudentForhideenSheet);
							}
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else if (scholarshipAwardeeList != null && !scholarshipAwardeeList.isEmpty()) {
						throw new AcademiaApplicationException("More than 60000 records cannot be loaded!",
								ErrorCodeEnum.RECORD_LIMIT_REACHED);

					} else if (academyLocations.size() == 1) {
						throw new AcademiaApplicationException("No active records found 0 records",
								ErrorCodeEnum.ZERO_RECORDS);
					} else {
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}

			}
		}

	}

	/**
	 * @apiNote TO CREATE TEMPLATE
	 */
	public synchronized String generate(String voucherType, String billType, Long academyLocationId, String receiptFor,
			String[] receiptType, Boolean autosettle, List<Long> academyLocationIds, Boolean whetherInactive,
			Boolean downloadWithoutIdName) {

		Map<String, String> loaderCodeLabelMap = new HashMap<>();
		// The location's terminology picks the label set: a code name of School, in any case,
		// selects the school labels and anything else the other set.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Each header label is looked up by a fixed code; entry sheet columns follow the order of
		// headersEntrySheet below, not the order of these lookups.
		String VOUCHER_TYPE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_VOUCHER_TYPE");
		String RECEIPT_TYPE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_MODE");
		String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_TYPE");
		String RECEIPT_FOR_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_FOR");
		String PAYER_CODE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_PAYER_CODE/PAYER_NAME");
		String RECEIVING_CURRENCY_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIVING_CURRENCY");
		String RECEIPT_DATE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_DATE");
		String PAYMENT_MODE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_PAYMENT_MODE");
		String INSTRUMENT_NO_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_INSTRUMENT_NO");
		String INSTRUMENT_DATE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_INSTRUMENT_DATE");
		String AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_AMOUNT");
		String DRAWN_ON_BANK_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_DRAWN_ON_BANK");
		String NARRATION_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_NARRATION");
		String RECEIPT_NO_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_NO");
		String RECEIVING_IAU_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIVING_IAU");
		String OUR_BANK_ACCOUNT_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_OUR_BANK_ACCOUNT");
		String ACADEMYLOCATION_ID_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_ACADEMYLOCATIONID");
		String AUTOSETTLE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_AUTOSETTLE");
		String ACADEMY_LOCATION_HEADER = loaderCodeLabelMap.get("ACADEMY_LOCATION");
		String costCenterHeader = loaderCodeLabelMap.get("BULK_COST_CENTER");
		String BULK_EXTERNAL_RECEIPT_NO = loaderCodeLabelMap.get("BULK_EXTERNAL_RECEIPT_NO");

		// The counters and workbook are fields shared by all the helpers and are reset here;
		// generate is synchronized, so two runs on the same instance do not share them.
		hiddenSheetRowCount = 0;
		lastColumnNum = 0;
		// EntrySheet is created first and so has sheet index 0, hiddenDataSheet index 1; the
		// VERY_HIDDEN call at the end relies on that.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Vertical lists first; their call order fixes their columns even when a list is empty:
		// banks A, payment modes B, drawn-on banks C, voucher type D, receipt types E, bill type
		// F, receipt-for G, IAU H, cost centres I.
		addAllOurBankAccountToHiddenShet();
		addAllPaymentModesToHiddenShet();
		addAllDrownOnBanksToHiddenShet();
		addAllVoucherTypeToHiddenShet(voucherType);
		addAllReceiptTypeToHiddenShet(receiptType);
		addAllBillTypeToHiddenShet(billType);
		addAllReceiptForToHiddenShet(receiptFor);
		addAllRecevingIAUToHiddenShet();
		// Cost centres are a column list too, so they come before the row lists below.
		addAllCostCenterToHiddenShet();
		// Horizontal lists start here, each on its own row below the vertical ones, beginning with
		// currencies.
		addAllRecevingCurrencyToHiddenShet(academyLocationId);
		// Without a list of locations, academyLocationId alone is used, so the location and payer
		// lists still get built.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			addAllAcademyLocationToHiddenSheet(academyLocationIds);

			addAlladdUserCodesALWiseToHiddenSheet(academyLocationIds, receiptFor, billType, whetherInactive,
					downloadWithoutIdName);
		} else {
			List<Long> acadLocs = new ArrayList<>();
			acadLocs.add(academyLocationId);
			addAllAcademyLocationToHiddenSheet(acadLocs);
			addAlladdUserCodesALWiseToHiddenSheet(acadLocs, receiptFor, billType, whetherInactive, downloadWithoutIdName);
		}
		// Column order of the entry sheet. ACADEMY_LOCATION_HEADER must stay directly left of
		// PAYER_CODE_HEADER, since the payer dropdown formula refers to RC[-1], the cell one
		// column to its left.
		String[] headersEntrySheet = new String[] { VOUCHER_TYPE_HEADER, RECEIPT_TYPE_HEADER, BILL_TYPE_HEADER,
				RECEIPT_FOR_HEADER, ACADEMY_LOCATION_HEADER, PAYER_CODE_HEADER, RECEIVING_CURRENCY_HEADER,
				RECEIPT_DATE_HEADER, PAYMENT_MODE_HEADER, INSTRUMENT_NO_HEADER, INSTRUMENT_DATE_HEADER, AMOUNT_HEADER,
				DRAWN_ON_BANK_HEADER, NARRATION_HEADER, RECEIPT_NO_HEADER, RECEIVING_IAU_HEADER, OUR_BANK_ACCOUNT_HEADER,
				ACADEMYLOCATION_ID_HEADER, AUTOSETTLE_HEADER, costCenterHeader, BULK_EXTERNAL_RECEIPT_NO };

		// header row creation
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// i is post-incremented when each header cell is made, so i - 1 is the current column
		// index inside the loop.
		int i = 0;
		int firstRow = 1;
		// Zero-based row bounds shared by every validation below, from the first row under the
		// header to row index 1,000,000.
		int lastRow = 1000000;

		headerRow.setHeightInPoints(22);
		xssfEntrySheet.setDefaultColumnWidth(13);
		// create font for mandatory fields
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// create font for non-mandatory fields
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		for (String header : headersEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// These twelve headers get the mandatory style whatever their LoaderHeader says;
			// labels are matched ignoring case.
			if (header.equalsIgnoreCase(VOUCHER_TYPE_HEADER) || header.equalsIgnoreCase(RECEIPT_TYPE_HEADER)
					|| header.equalsIgnoreCase(BILL_TYPE_HEADER) || header.equalsIgnoreCase(RECEIPT_FOR_HEADER)
					|| header.equalsIgnoreCase(RECEIVING_CURRENCY_HEADER)
					|| header.equalsIgnoreCase(RECEIPT_DATE_HEADER)
					|| header.equalsIgnoreCase(PAYER_CODE_HEADER)
					|| header.equalsIgnoreCase(PAYMENT_MODE_HEADER)
					|| header.equalsIgnoreCase(INSTRUMENT_DATE_HEADER)
					|| header.equalsIgnoreCase(INSTRUMENT_NO_HEADER)
					|| header.equalsIgnoreCase(AMOUNT_HEADER)
					|| header.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
				// Each header gets its own new style; the coral fill and white bold font mark a
				// required column.
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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

			else {
				// Other columns take their mandatory flag and visibility from the LoaderHeader
				// stored under the header's label.
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);

				if (!loaderHeader.getIsMandatory()) {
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
					cell.setCellStyle(xssfCellStyle);

					// Only optional columns can be hidden by the isVisible flag; mandatory ones
					// stay shown.
					if (loaderHeader != null && !loaderHeader.getIsVisible()) {
						xssfEntrySheet.setColumnHidden(i - 1, true);
					}
				} else {
					XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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

		// Row 1 is a prefilled row of defaults; k tracks the column the way i did above, so k - 1
		// is the current column index.
		int j = 1;
		int k = 0;
		XSSFRow receiptROW = xssfEntrySheet.createRow(j++);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for (String col : headersEntrySheet) {

			XSSFCell kcell = receiptROW.createCell(k++);
			if (col.equalsIgnoreCase(RECEIPT_NO_HEADER)) {
				// The receipt number column is hidden on the entry sheet while keeping its header
				// and position.
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}
			if (col.equalsIgnoreCase(VOUCHER_TYPE_HEADER)) {

				// Defaults to the requested voucher type, and the VOUCHER_MODE dropdown holds only
				// that value, so every row can take just this one.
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
			if (col.equalsIgnoreCase(RECEIPT_TYPE_HEADER)) {
				// Defaults to REGULAR whatever receiptType held, while the dropdown lists the
				// supplied array.
				kcell.setCellValue(ReceiptType.REGULAR.getCodeName());

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RECEIPT_TYPE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			if (col.equalsIgnoreCase(ACADEMYLOCATION_ID_HEADER)) {
				// The location id and the autosettle flag are carried in hidden columns of the
				// default row.
				kcell.setCellValue(academyLocationId);
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}

			if (col.equalsIgnoreCase(AUTOSETTLE_HEADER)) {
				kcell.setCellValue(autosettle);
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}

			if (col.equalsIgnoreCase(RECEIVING_IAU_HEADER)) {
				// Defaults to the code of the location's SAU organisation unit for course
				// execution; with none found the cell stays blank, but the IAU dropdown still
				// applies.
				OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(academyLocationId, Purpose.COURSE_EXECUTION, StructureType.SAU);
				if (organizationUnitALP != null) {
					kcell.setCellValue(organizationUnitALP.getOrganizationUnit().getCode());
				}
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(IAU);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			if (col.equalsIgnoreCase(RECEIVING_CURRENCY_HEADER)) {
				// Defaults to the location's base currency name when one is found; the dropdown is
				// added either way.
				Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
				if (academyCurrency == null) {
					organizationUnitALPService.findOrganizationUnitALP(academyLocationId, Purpose.COURSE_EXECUTION, StructureType.SAU);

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

			// Added only when downloadWithoutIdName is FALSE, the same case in which per-location
			// payer names exist. The text passed to createValidation pairs INDIRECT("RC[-1]",0),
			// an R1C1 reference to the cell left of the payer column, with the _acadLocName
			// suffix.
			if (downloadWithoutIdName.equals(Boolean.FALSE) && col.equalsIgnoreCase(PAYER_CODE_HEADER)) {
				String payerNameListFormula = createValidation("INDIRECT(\"RC[-1]\",0),\"_acadLocName\"");

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(payerNameListFormula);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			if (col.equalsIgnoreCase(PAYMENT_MODE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PAYMENT_MODE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			if (col.equalsIgnoreCase(DRAWN_ON_BANK_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BANKDROWN);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			if (col.equalsIgnoreCase(OUR_BANK_ACCOUNT_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BANK);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}

			if (col.equalsIgnoreCase(RECEIPT_DATE_HEADER) ||
					col.equalsIgnoreCase(INSTRUMENT_DATE_HEADER)) {
				// Setting a default column style formats values typed in later rows as yyyy-MM-dd,
				// not only the default row.
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(k - 1, dateStyle);
			}


			// The cost centre column's dropdown uses the COST_CENTER name over the column list of
			// id/value entries.
			if (col.equalsIgnoreCase(costCenterHeader) ||
					col.equalsIgnoreCase(costCenterHeader)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COST_CENTER);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						k - 1, k - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Index 1 is hiddenDataSheet; VERY_HIDDEN keeps it off Excel's Unhide list while the names
		// still resolve to its cells.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// write the workbook to file
		return generateExcelFile("BankReceipt", xssfWorkBook);
	}

	/**
	 * Writes every cost centre down the next column and names the span COSTCENTER, using the same
	 * reuse-or-create row rule as the other vertical lists.
	 */
	private void addAllCostCenterToHiddenShet() {
		List<CostCentre> allCostCenters = feeHeadService.findAllCostCentre();

		Name namedIAURow = xssfWorkBook.createName();
		namedIAURow.setNameName(COST_CENTER);
		if (allCostCenters != null && !allCostCenters.isEmpty()) {
			XSSFCell lastCell = null;

			for (int i = 0; i < allCostCenters.size(); i++) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if (xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					hiddenSheetRowCount++;
				}
				CostCentre costCenter = allCostCenters.get(i);

				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				// Entries read id/value, so id 7 with value Admin becomes 7/Admin.
				lastCell.setCellValue(costCenter.getId() + "/" + costCenter.getValue());
			}

			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"
					+ allCostCenters.size());

			lastColumnNum++;
		} else {
			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
			lastColumnNum++;
		}

	}
}
