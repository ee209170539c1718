/*
 * Builds a cash-receipt loader workbook: a visible "EntrySheet" that users fill in and a
 * very-hidden "hiddenDataSheet" holding the lists behind the entry sheet's drop-downs. generate
 * resets the shared instance state, then calls the add*ToHiddenShet helpers in a fixed order. Each
 * helper writes one list to the hidden sheet and registers a workbook name pointing at it. The
 * first five helpers write single-column lists, reusing rows from index 0 and advancing
 * lastColumnNum. The later ones each append whole rows at hiddenSheetRowCount. generate then
 * writes styled headers, prefills the first data row and attaches list validations that refer to
 * those names.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.AcademyLocation;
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
import in.oblaro.academia.server.model.NameValueModel;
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
 * A Spring singleton whose workbook, sheets and counters are instance fields, so one instance
 * serves every request and generate must be the only entry point that touches them.
 */
@Component
public class ReceiptCashTemplateGenerator extends CommonLoaderTemplate{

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
	AcademyLocationService academyLocationService;
	@Autowired
	LoaderHeaderService loaderHeaderService;
	@Autowired
	private FeeHeadService feeHeadService;
	
	/**
	 * Index of the next hidden-sheet row not yet created. Column lists use it both to create
	 * missing rows and as the end row of their ranges. Row lists use it as the row they fill
	 * before incrementing it.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Index of the next free hidden-sheet column for the single-column lists. Each of those
	 * helpers increments it once, whether or not it wrote anything.
	 */
	int lastColumnNum;
	/**
	 * Cumulative applicant limit across all academy locations. Other payer kinds use
	 * SIXTY_THOUSAND instead.
	 */
	private static final int MAX_EXCEL_RECORDS = 1000000;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Loader code passed to both LoaderHeaderService lookups in generate to pick this template's
	 * header labels.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "receipt";
	/**
	 * The workbook name constants VOUCHER_MODE through ACADEMY_LOCATION and COST_CENTER are shared
	 * between the helper that creates a name and the validation in generate that refers to it, so
	 * both sides must keep the same string.
	 */
	private static final String VOUCHER_MODE = "voucherMode";
	private static final String RAISE_BILL_TYPE = "raiseBillType";
	private static final String BILLED_USER_TYPE = "billedUserType";
	private static final String PAYER_CODES = "payerCodes";
	private static final String RECEVINGCURRENCY = "recevingCurrency";
	private static final String IAU = "iau";
	private static final String LEDGER = "ledGer";
	private static final String STUDENT = "STUDENT";
	private static final String APPLICANT = "APPLICANT";
	private static final String USER = "USER";
	private static final String SPONSOR = "SPONSOR";
	private static final String ACADEMY_LOCATION = "academyLocation";
	private static final String UNDERSCORE ="_";
	/**
	 * Characters replaced by an underscore when an academy location display name is turned into a
	 * workbook name for its payer list.
	 */
	private static final String SPECIAL_CHARACTERS[] = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%",};
	private static final String COST_CENTER = "COSTCENTER";
	/**
	 * Cumulative limit on student, staff, sponsor and scholarship payer entries across all
	 * locations in one template.
	 */
	private static final int SIXTY_THOUSAND = 60000;


	/**
	 * Writes every IAU code down column lastColumnNum, starting at row 0. Rows that already exist
	 * are reused through getRow(i), and missing ones are created at hiddenSheetRowCount. This
	 * stays equal to i because rows so far run contiguously from 0. Example: after the voucher
	 * mode fills row 0 of column A, three IAUs reuse row 0, create rows 1 and 2, and leave
	 * hiddenSheetRowCount at 3, giving IAU = hiddenDataSheet!$B$1:hiddenDataSheet!$B$3. With no
	 * IAUs the name points at the blank cell in row 1 of the column.
	 */
	private void addAllRecevingIAUToHiddenShet() {
		List<OrganizationUnit> organizationUnits=organizationUnitService.findAllIau();
		Name namedIAURow = xssfWorkBook.createName();
		namedIAURow.setNameName(IAU);
		if(organizationUnits!=null && !organizationUnits.isEmpty())
		{
			XSSFCell lastCell = null;
			for(int i = 0;i<organizationUnits.size();i++) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if(xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}  
				OrganizationUnit organizationUnit = organizationUnits.get(i);
				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(organizationUnit.getCode());
				
			}
			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedIAURow.setRefersToFormula("hiddenDataSheet!$"+colName+"$1:hiddenDataSheet!$"+colName+"$"+ hiddenSheetRowCount);
			lastColumnNum++;
		} else {
			namedIAURow.setRefersToFormula("hiddenDataSheet!$"+CellReference.convertNumToColString(lastColumnNum)+"$1");
			lastColumnNum++;
		}
	}

	/**
	 * Writes currency names from the fee plan service across one new row, starting at column A. It
	 * must run after all column lists, because the row it creates at hiddenSheetRowCount lies
	 * below every row they used. Example: with hiddenSheetRowCount at 5 and three currencies, row
	 * index 5 holds A to C, the name becomes hiddenDataSheet!$A$6:$C$6 (the +1 turns the 0-based
	 * index into Excel's 1-based row), and the counter moves to 6.
	 */
	private void addAllRecevingCurrencyToHiddenShet(Long academyLocationId) {
		List<Currency> currencies = feePlanService.findAcademyCurrenciesForReceiptLoader(academyLocationId);
		// The row is created before the emptiness check. With no currencies, the RECEVINGCURRENCY
		// name refers to the empty first cell of that row.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedCurrencyRow = xssfWorkBook.createName();
		namedCurrencyRow.setNameName(RECEVINGCURRENCY);
		if(currencies!=null && !currencies.isEmpty()) {
			XSSFCell lastCell = null;
			for(int i = 0;i<currencies.size();i++) {
				Currency currency = currencies.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(currency.getName());
				
			}
			namedCurrencyRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$" + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		} else {
			namedCurrencyRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}

	
	/**
	 * Puts the single chosen voucher type into column lastColumnNum. i is fixed at 0, so the value
	 * lands in row 0, and that row is created when this is the first writer, as in generate.
	 */
	private void addAllVoucherTypeToHiddenShet(String voucherType) {
		Name namedVoucherModeRow = xssfWorkBook.createName();
		namedVoucherModeRow.setNameName(VOUCHER_MODE);
		XSSFCell lastCell = null;
		int i = 0;
			String voucherTypeForhideenSheet = voucherType;
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
			if(xhiddenSheetRow == null) {
				xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
			}  
			lastCell = xhiddenSheetRow.createCell(lastColumnNum);
			lastCell.setCellValue(voucherTypeForhideenSheet);
		String colName = CellReference.convertNumToColString(lastColumnNum);
		// The range ends at hiddenSheetRowCount. This is 1 when this helper runs first, so
		// VOUCHER_MODE covers just the one cell.
		namedVoucherModeRow.setRefersToFormula("hiddenDataSheet!$"+colName+"$1:hiddenDataSheet!$"+colName+"$"+ hiddenSheetRowCount);
		lastColumnNum++;
	}
	
	/**
	 * Keeps only the four bill types this loader accepts, matched by code value. It then writes
	 * just those whose code name equals billType, so the drop-down offers the caller's chosen type
	 * rather than all four.
	 */
	private void addAllBillTypeToHiddenShet(String billType) {
		List<RaiseBillType> raiseBillTypesLIstInitial = RaiseBillType.getRaiseBillType();
		List<RaiseBillType> raiseBillTypesList = new ArrayList<>();
		for(RaiseBillType raiseBillType : raiseBillTypesLIstInitial) {
			if(raiseBillType.getCodeValue() == RaiseBillType.P_AND_C_FEE.getCodeValue()
					|| raiseBillType.getCodeValue() == RaiseBillType.SCHOLARSHIP.getCodeValue()
					|| raiseBillType.getCodeValue() == RaiseBillType.SERVICE_PROVIDED.getCodeValue()
					|| raiseBillType.getCodeValue() == RaiseBillType.SERVICE_RECEIVED.getCodeValue()) {
				raiseBillTypesList.add(raiseBillType);
			}
		}
		Name namedRaiseBillTypeRow = xssfWorkBook.createName();
		namedRaiseBillTypeRow.setNameName(RAISE_BILL_TYPE);
		XSSFCell lastCell = null;
		int counter = 0;
		for(int i = 0;i<raiseBillTypesList.size();i++) {
			//Check for billType
			if(raiseBillTypesList.get(i).getCodeName().equals(billType)) {
				// Rows are addressed by counter, the number of matches written so far, so matches
				// stack from row 0 without gaps even when non-matching entries sit between them.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(counter);
				if(xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}  
				RaiseBillType raiseBillType = raiseBillTypesList.get(i);
				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(raiseBillType.getCodeName());
				counter++;
			}
		}
		String colName = CellReference.convertNumToColString(lastColumnNum);
		// The range ends at counter, the number of cells written here, not at hiddenSheetRowCount.
		namedRaiseBillTypeRow.setRefersToFormula("hiddenDataSheet!$"+colName+"$1:hiddenDataSheet!$"+colName+"$"+ counter);
		lastColumnNum++;
	}
	
	/**
	 * Writes the single receipt-for value into row 0 of the next column. Its name is fixed to that
	 * one cell, whatever hiddenSheetRowCount is.
	 */
	private void addAllReceiptForToHiddenShet(String receiptFor) {
		Name namedRaiseBillTypeRow = xssfWorkBook.createName();
		namedRaiseBillTypeRow.setNameName(BILLED_USER_TYPE);
		XSSFCell lastCell = null;
		int i=0;
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
			if(xhiddenSheetRow == null) {
				xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
			}  
			lastCell = xhiddenSheetRow.createCell(lastColumnNum);
			lastCell.setCellValue(receiptFor);
		String colName = CellReference.convertNumToColString(lastColumnNum);
		namedRaiseBillTypeRow.setRefersToFormula("hiddenDataSheet!$"+colName+"$1:hiddenDataSheet!$"+colName+"$"+ 1);
		lastColumnNum++;
	}
	
	/**
	 * Lists the location's fee ledger names down the next column, reusing rows as the IAU list
	 * does. The range ends at hiddenSheetRowCount, which equals the larger of the ledger count and
	 * the longest earlier column list. With no ledgers the name points at the column's first cell.
	 */
	private void addAllDepositedLedgerToHiddenShet(Long academyLocationId) {

		List<FeeLedgerMaster> feeLedgerMasters = feeLedgerMasterService.findAllFeeLedgersByAcademyLocationId(academyLocationId, null);
		Name namedledgerMasterRow = xssfWorkBook.createName();
		namedledgerMasterRow.setNameName(LEDGER);
		if(feeLedgerMasters!=null && !feeLedgerMasters.isEmpty()) {

			XSSFCell lastCell = null;
			for(int i = 0;i<feeLedgerMasters.size();i++) {
				FeeLedgerMaster ledgerMaster = feeLedgerMasters.get(i);
				String ledgerMasterForhideenSheet = ledgerMaster.getLedgerName();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				if(xhiddenSheetRow == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
				}  
				lastCell = xhiddenSheetRow.createCell(lastColumnNum);
				lastCell.setCellValue(ledgerMasterForhideenSheet);

			}
			String colName = CellReference.convertNumToColString(lastColumnNum);
			namedledgerMasterRow.setRefersToFormula("hiddenDataSheet!$"+colName+"$1:hiddenDataSheet!$"+colName+"$"+ hiddenSheetRowCount);
			lastColumnNum++;
		} else {
			namedledgerMasterRow.setRefersToFormula("hiddenDataSheet!$"+CellReference.convertNumToColString(lastColumnNum)+"$1");
			lastColumnNum++;
		}
	}
	
	/**
	 * Writes the display names of the requested academy locations across one new row under the
	 * name ACADEMY_LOCATION. The payer-list names built later come from the same display names, so
	 * each value offered here lines up with one of those names.
	 */
	private void addAllAcademyLocationToHiddenSheet(List<Long> academyLocIds) {
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocIds);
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
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes every cost centre as "id/value" across one new row under COST_CENTER. generate calls
	 * it last, after the payer rows, so it takes the next free row.
	 */
	private void addAllCostCenterToHiddenShet() {
		List<CostCentre> allCostCenters = feeHeadService.findAllCostCentre();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedCostCenterRow = xssfWorkBook.createName();
        namedCostCenterRow.setNameName(COST_CENTER);
        if (allCostCenters != null && !allCostCenters.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i <allCostCenters.size(); i++) {
                CostCentre costCenter = allCostCenters.get(i);
                String costCenterForhideenSheet = costCenter.getId()+ "/" + costCenter.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(costCenterForhideenSheet);
            }
            namedCostCenterRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$" + (hiddenSheetRowCount+1));
            hiddenSheetRowCount++;
        } else {
            namedCostCenterRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1));
            hiddenSheetRowCount++;
        }
        
    }
	/**
	 * Builds one payer list per academy location, choosing the source from recieptFor and
	 * billType. It gives each list a workbook name derived from the location's display name. A
	 * student receipt uses active or inactive students, or scholarship awardees when billType is
	 * the scholarship type. An applicant receipt uses applicants, a user receipt uses staff, and a
	 * sponsor receipt uses all sponsors. whetherInactive and downloadWithoutIdName must be
	 * non-null because equals is called on them. When downloadWithoutIdName is true, no payer
	 * names are created and hiddenSheetRowCount does not move.
	 */
	private void addAlladdUserCodesALWiseToHiddenSheet(List<Long> academyLocationIds, String recieptFor, String billType, Boolean whetherInactive, Boolean downloadWithoutIdName) {

		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
		// Running total across all locations. Each limit check below compares the total including
		// the current location. Example: 40,000 students at the first location and 25,000 at the
		// second give 65,000, above SIXTY_THOUSAND, so the exception is raised on the second
		// location.
		Integer count = 0;
		for (AcademyLocation academyLocation : academyLocations) {
			// The row is created at hiddenSheetRowCount for every location, but the counter only
			// advances when a name is set. A location that writes nothing therefore leaves the
			// next location to create the same row index again.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Long academyLocationId = academyLocation.getId();
			if (STUDENT.equalsIgnoreCase(recieptFor)
					&& !RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)) {
				if (downloadWithoutIdName.equals(Boolean.FALSE)) {
					List<Student> admissions = new ArrayList<>();
					if (whetherInactive.equals(Boolean.TRUE)) {
						admissions = studentService.findInactiveStudentByAcademyLocation(academyLocationId);
					} else {
						admissions = studentService.findStudentByAcademyLocation(academyLocationId);
					}

					// The name is "<display name>_acadLocName" with each special character
					// replaced by an underscore. Example: "North Campus (A)" gives
					// North_Campus__A__acadLocName.
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (admissions != null) {
						count += admissions.size();
					}
					if (admissions != null && !admissions.isEmpty() && count <= SIXTY_THOUSAND) {
						XSSFCell lastCell = null;
						// Stops at index 16382, so at most 16,383 students are written in the
						// single row. Extra students are left out even when the total is within
						// SIXTY_THOUSAND.
						for (int i = 0; i < admissions.size() && i < 16383; i++) {
							Student student = admissions.get(i);
							// Each entry is "code/printName"; the concatenation is never null, so
							// the null check always passes.
							String admissionForhideenSheet = student.getCode() + "/" + student.getPrintName();
							if (admissionForhideenSheet != null) {
								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(admissionForhideenSheet);
							}
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else if (admissions != null && !admissions.isEmpty()) {
						// A non-empty list reaching this branch means the cumulative count passed
						// the limit. The whole template fails rather than being written partially.
						throw new AcademiaApplicationException("More than " + SIXTY_THOUSAND + " records cannot be loaded!", ErrorCodeEnum.RECORD_LIMIT_REACHED);
					} else {
						// An empty or null list fails only when a single location was requested.
						// With several locations, that location's name points at one blank cell
						// and the row is consumed.
						if (academyLocations.size() == 1) {
							throw new AcademiaApplicationException("No active records found " + 0 + " records", ErrorCodeEnum.ZERO_RECORDS);
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
				
			} else if (APPLICANT.equalsIgnoreCase(recieptFor)) {

				if (downloadWithoutIdName.equals(Boolean.FALSE)) {
					List<NameValueModel> applicationsList = applicationService.findApplicantsByAcademyLocationNew(academyLocationId);
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (applicationsList != null) {
						count += applicationsList.size();
					}
					// Applicants use the larger MAX_EXCEL_RECORDS limit and may spill over several
					// rows, so this branch tracks rowOffset and sets hiddenSheetRowCount itself
					// instead of incrementing it.
					if (applicationsList != null && !applicationsList.isEmpty() && count <= MAX_EXCEL_RECORDS) {
						// Handle column overflow by using multiple rows
						int colIndex = 0;
						int rowOffset = 0;
						XSSFRow currentRow = xhiddenSheetRow;
						int lastColIndex = -1;
						for (int i = 0; i < applicationsList.size(); i++) {
							// Column indexes 0 to 16383 are used before wrapping, so each row
							// holds 16,384 applicants. Example: 20,000 applicants fill one row and
							// put 3,616 on a second, giving rowOffset 1.
							if (colIndex > 16383) {
								// Move to next row if column limit exceeded
								colIndex = 0;
								rowOffset++;
								currentRow = xhiddenDataSheet.createRow(hiddenSheetRowCount + rowOffset);
							}
							NameValueModel applicant = applicationsList.get(i);
							// A missing applicant code becomes an empty string, so the entry
							// starts with "/".
							String code = applicant.getCode() != null ? applicant.getCode() : "";
							String applicantForHiddenSheet = code + "/" + applicant.getPrintName();
							if (applicantForHiddenSheet != null) {
								XSSFCell cell = currentRow.createCell(colIndex);
								cell.setCellValue(applicantForHiddenSheet);
								lastColIndex = colIndex;
							}
							colIndex++;
						}
						// Named range spans every row used for this academy location
						String endCol = lastColIndex >= 0 ? CellReference.convertNumToColString(Math.min(lastColIndex, 16383)) : "A";
						int endRow = hiddenSheetRowCount + rowOffset;
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + endCol + "$" + (endRow + 1));
						// The next list starts on the row after the last one used here. In the
						// 20,000-applicant example, starting at row r leaves the counter at r + 2.
						hiddenSheetRowCount = endRow + 1;
					} else if (applicationsList != null && !applicationsList.isEmpty()) {
						throw new AcademiaApplicationException("More than " + MAX_EXCEL_RECORDS + " records cannot be loaded!", ErrorCodeEnum.RECORD_LIMIT_REACHED);
					} else {
						if (academyLocations.size() == 1) {
							throw new AcademiaApplicationException("No active records found " + 0 + " records", ErrorCodeEnum.ZERO_RECORDS);
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
				
			} else if (USER.equalsIgnoreCase(recieptFor)) {
				if (downloadWithoutIdName.equals(Boolean.FALSE)) {

					List<Staff> staffsList = staffService.findUsersBasedOnAcademyLocation(academyLocationId);
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (staffsList != null) {
						count += staffsList.size();
					}
					if (staffsList != null && !staffsList.isEmpty() && count <= SIXTY_THOUSAND) {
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
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else if (staffsList != null && !staffsList.isEmpty()) {
						throw new AcademiaApplicationException("More than " + SIXTY_THOUSAND + " records cannot be loaded!", ErrorCodeEnum.RECORD_LIMIT_REACHED);
					} else {
						if (academyLocations.size() == 1) {
							throw new AcademiaApplicationException("No active records found " + 0 + " records", ErrorCodeEnum.ZERO_RECORDS);
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
				
			} else if (SPONSOR.equalsIgnoreCase(recieptFor)) {

				if (downloadWithoutIdName.equals(Boolean.FALSE)) {

					// The sponsor list is not filtered by location. The same sponsors are written
					// for every location, and count grows by the full sponsor total each time.
					// Example: 100 sponsors and three locations reach 300.
					List<Sponsor> sponsorsList = sponsorService.findAll();
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (sponsorsList != null) {
						count += sponsorsList.size();
					}
					if (sponsorsList != null && !sponsorsList.isEmpty() && count <= SIXTY_THOUSAND) {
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
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else if (sponsorsList != null && !sponsorsList.isEmpty()) {
						throw new AcademiaApplicationException("More than " + SIXTY_THOUSAND+ " records cannot be loaded!", ErrorCodeEnum.RECORD_LIMIT_REACHED);
					} else {
						if (academyLocations.size() == 1) {
							throw new AcademiaApplicationException("No active records found " + 0 + " records", ErrorCodeEnum.ZERO_RECORDS);
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
				
			} else if (STUDENT.equalsIgnoreCase(recieptFor)
					&& RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)) {
				if (downloadWithoutIdName.equals(Boolean.FALSE)) {
					List<ScholarshipAwardee> scholarshipAwardeeList = scholarshipService.findScholarShipStudentsByAcademyLocation(academyLocationId);
					Name namedAcadLocPayerRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getDisplayName() + "_acadLocName";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedAcadLocPayerRow.setNameName(replaceStr);
					if (scholarshipAwardeeList != null) {
						count += scholarshipAwardeeList.size();
					}
					if (scholarshipAwardeeList != null && !scholarshipAwardeeList.isEmpty() && count <= SIXTY_THOUSAND) {
						XSSFCell lastCell = null;
						for (int i = 0; i < scholarshipAwardeeList.size(); i++) {
							// Each awardee is shown by the student reached through its admission,
							// using the same "code/printName" form as ordinary students.
							Student student = scholarshipAwardeeList.get(i).getAdmission().getStudent();
							String schStudentForhideenSheet = student.getCode() + "/" + student.getPrintName();
							if (schStudentForhideenSheet != null) {
								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(schStudentForhideenSheet);
							}
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else if (scholarshipAwardeeList != null && !scholarshipAwardeeList.isEmpty()) {
						throw new AcademiaApplicationException("More than " + SIXTY_THOUSAND + " records cannot be loaded!", ErrorCodeEnum.RECORD_LIMIT_REACHED);
					} else {
						if (academyLocations.size() == 1) {
							throw new AcademiaApplicationException("No active records found " + 0 + " records", ErrorCodeEnum.ZERO_RECORDS);
						}
						namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}

	/**
	 * Builds the template workbook and returns the value of the inherited generateExcelFile for
	 * it. It is synchronized because it resets and fills the shared instance fields, and two
	 * overlapping calls would write into each other's workbook. academyLocationId picks the
	 * terminology, ledgers, currencies, default IAU and base currency. academyLocIds, when
	 * non-empty, picks which locations get payer lists.
	 */
	public synchronized String  generate(String voucherType, String billType, Long academyLocationId, String receiptFor, Boolean autosettle, List<Long> academyLocIds, Boolean whetherInactive, Boolean downloadWithoutIdName) {
		Map<String, String> loaderCodeLabelMap = new HashMap<>();
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		// Only the terminology code name "School" selects the school label set. Any other value
		// uses the other set in both lookups below.
		boolean isSchool = "School".equalsIgnoreCase(terminology);
        // loaderHeaderLabelMap is keyed by display label, while loaderCodeLabelMap maps a fixed
        // code to its label. The header constants below are labels, and each must be present,
        // because equalsIgnoreCase is called on every header and on every column name later.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        final String VOUCHER_TYPE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_VOUCHER_TYPE");
        final String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_TYPE");
        final String RECEIPT_FOR_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_FOR");
        final String PAYER_CODE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_PAYER_CODE/PAYER_NAME");
        final String RECEIVING_CURRENCY_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIVING_CURRENCY");
        final String RECEIPT_DATE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_DATE");
        final String AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_AMOUNT");
        final String NARRATION_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_NARRATION");
        final String RECEIPT_NO_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIPT_NO");
        final String RECEIVING_IAU_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_RECEIVING_IAU");
        final String ACADEMYLOCATION_ID_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_ACADEMYLOCATIONID");
        final String AUTOSETTLE_HEADER = loaderCodeLabelMap.get("BULK_RECEIPT_AUTOSETTLE");
        final String DEPOSITED_LEDGER = loaderCodeLabelMap.get("BULK_RECEIPT_DEPOSITED_LEDGER");
        final String ACADEMY_LOCATION_HEADER = loaderCodeLabelMap.get("ACADEMY_LOCATION");
        final String costCenterHeader = loaderCodeLabelMap.get("BULK_COST_CENTER");
        final String BULK_EXTERNAL_RECEIPT_NO = loaderCodeLabelMap.get("BULK_EXTERNAL_RECEIPT_NO");
		
		// State left by the previous call is cleared here. The counters must be zero before the
		// first helper runs, because the column lists assume rows start at 0.
		hiddenSheetRowCount = 0;
		lastColumnNum = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The order matters: the five column lists must come before the row lists, so that each
		// new row created at hiddenSheetRowCount lies below every column cell.
		addAllVoucherTypeToHiddenShet(voucherType);
		addAllRecevingIAUToHiddenShet();
		addAllBillTypeToHiddenShet(billType);
		addAllReceiptForToHiddenShet(receiptFor);
		addAllDepositedLedgerToHiddenShet(academyLocationId);
		addAllRecevingCurrencyToHiddenShet(academyLocationId);
		// With no explicit location list, the single academyLocationId supplies both the academy
		// location list and the payer lists.
		if(academyLocIds != null && !academyLocIds.isEmpty()) {
			 addAllAcademyLocationToHiddenSheet(academyLocIds);
			addAlladdUserCodesALWiseToHiddenSheet(academyLocIds, receiptFor, billType, whetherInactive, downloadWithoutIdName);

		} else {
			List<Long> acadLocs = new ArrayList<Long>();
			acadLocs.add(academyLocationId);
			 addAllAcademyLocationToHiddenSheet(acadLocs);
			addAlladdUserCodesALWiseToHiddenSheet(acadLocs, receiptFor, billType, whetherInactive, downloadWithoutIdName);

		}
		addAllCostCenterToHiddenShet();

		// Column order of the entry sheet. ACADEMY_LOCATION_HEADER must stay immediately left of
		// PAYER_CODE_HEADER, because the payer validation reads the cell one column to its left.
		String headersEntrySheet[] = { 
				VOUCHER_TYPE_HEADER,
				BILL_TYPE_HEADER,
				RECEIPT_FOR_HEADER,
				ACADEMY_LOCATION_HEADER,
				PAYER_CODE_HEADER,
				RECEIVING_CURRENCY_HEADER,
				RECEIPT_DATE_HEADER,
				AMOUNT_HEADER,
				RECEIPT_NO_HEADER,
				RECEIVING_IAU_HEADER,
				DEPOSITED_LEDGER,
				NARRATION_HEADER,
				ACADEMYLOCATION_ID_HEADER,
				AUTOSETTLE_HEADER,
				costCenterHeader,
				BULK_EXTERNAL_RECEIPT_NO
		};
		

		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		headerRow.setHeightInPoints((float) 22);
		xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints( (short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints( (short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// i is post-incremented when the cell is created, so i - 1 inside the loop is the current
		// column.
		for (String header : headersEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// These eight headers are always styled as mandatory, with a coral fill and white bold
			// font, without consulting LoaderHeader. Every other header must have an entry in
			// loaderHeaderLabelMap, because getIsMandatory is called on it.
			if (!(header.equalsIgnoreCase(VOUCHER_TYPE_HEADER) || header.equalsIgnoreCase(BILL_TYPE_HEADER)
					|| header.equalsIgnoreCase(RECEIPT_FOR_HEADER) || header.equalsIgnoreCase(RECEIVING_CURRENCY_HEADER)
					|| header.equalsIgnoreCase(RECEIPT_DATE_HEADER) || header.equalsIgnoreCase(PAYER_CODE_HEADER)
					|| header.equalsIgnoreCase(AMOUNT_HEADER) || header.equalsIgnoreCase(ACADEMY_LOCATION_HEADER))) {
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
					// Only optional headers can be hidden. A mandatory header is shown even when
					// its LoaderHeader is marked invisible.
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
					cell.setCellStyle(xssfCellStyle); // CoralColor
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
		// Validations cover row indexes 1 to 65536, which are Excel rows 2 to 65537, the rows
		// below the header.
		int j = 1;
		int k = 0;
		int firstRow = 1;
		int lastRow = 65536;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// Row 1 is the first data row. It is prefilled with the chosen voucher type, bill type,
		// receipt for, academy location id, autosettle flag, default IAU and base currency.
		XSSFRow receiptROW = xssfEntrySheet.createRow(j++);
		for (String col : headersEntrySheet) {
			XSSFCell kcell = receiptROW.createCell(k++);
			// The receipt number column is always hidden, whatever its LoaderHeader visibility
			// says.
			if(col.equalsIgnoreCase(RECEIPT_NO_HEADER)) {
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}
			if (col.equalsIgnoreCase(VOUCHER_TYPE_HEADER)) {
				kcell.setCellValue(voucherType);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(VOUCHER_MODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (col.equalsIgnoreCase(BILL_TYPE_HEADER)) {
				kcell.setCellValue(billType);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RAISE_BILL_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (col.equalsIgnoreCase(RECEIPT_FOR_HEADER)) {
				kcell.setCellValue(receiptFor);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BILLED_USER_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// The location id and autosettle flag are only written into the prefilled row and
			// their columns are hidden, so rows added below carry no value for them unless copied.
			if (col.equalsIgnoreCase(ACADEMYLOCATION_ID_HEADER)) {
				kcell.setCellValue(academyLocationId);
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}
			
			if (col.equalsIgnoreCase(AUTOSETTLE_HEADER)) {
				kcell.setCellValue(autosettle);
				xssfEntrySheet.setColumnHidden(k - 1, true);
			}
			
			// Prefills the code of the location's SAU organisation unit for course execution when
			// one exists. Users can still choose any code from the IAU list.
			if (col.equalsIgnoreCase(RECEIVING_IAU_HEADER)) {
				OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(academyLocationId, Purpose.COURSE_EXECUTION, StructureType.SAU);
				if(organizationUnitALP != null) {
					kcell.setCellValue(organizationUnitALP.getOrganizationUnit().getCode());
				}
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(IAU);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// When the location has a base currency, its name is prefilled. Either way, the column
			// is limited to the RECEVINGCURRENCY list.
			if (col.equalsIgnoreCase(RECEIVING_CURRENCY_HEADER)) {
				Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
				if(academyCurrency == null) {
					organizationUnitALPService.findOrganizationUnitALP(academyLocationId, Purpose.COURSE_EXECUTION, StructureType.SAU);
				} else {
					kcell.setCellValue(academyCurrency.getName());
				}
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RECEVINGCURRENCY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (col.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMY_LOCATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		
			// Payer validation is skipped entirely when downloadWithoutIdName is true, matching
			// the payer names that were not created.
			if ((downloadWithoutIdName.equals(Boolean.FALSE)) && col.equalsIgnoreCase(PAYER_CODE_HEADER)) {
				// When the academy location column is visible, the list is picked per row:
				// INDIRECT("RC[-1]",0) reads, in R1C1 style, the academy location chosen one
				// column to the left, and "_acadLocName" is joined to it to select that location's
				// payer name. Otherwise the fixed name PAYER_CODES is used.
				// ACADEMY_LOCATION_HEADER must be in loaderHeaderLabelMap, because getIsVisible is
				// called on it.
				if(loaderHeaderLabelMap.get(ACADEMY_LOCATION_HEADER).getIsVisible()) {
					String indirectListFormula = createValidation("INDIRECT(\"RC[-1]\",0),\"_acadLocName\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(indirectListFormula);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PAYER_CODES);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
			}

			if (col.equalsIgnoreCase(DEPOSITED_LEDGER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(LEDGER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// A default column style formats the whole receipt date column as yyyy-MM-dd, not just
			// the prefilled cell.
			if (col.equalsIgnoreCase(RECEIPT_DATE_HEADER)) {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(k - 1, dateStyle);

			}
			// Limits the cost centre column to the COST_CENTER list, whose entries are "id/value".
			if ((col.equalsIgnoreCase(costCenterHeader) || col.equalsIgnoreCase(costCenterHeader))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COST_CENTER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Sheet index 1 is hiddenDataSheet, the second sheet created. VERY_HIDDEN keeps it out of
		// Excel's unhide menu while the names and validations still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("CashReceipt", xssfWorkBook);
	}
}
