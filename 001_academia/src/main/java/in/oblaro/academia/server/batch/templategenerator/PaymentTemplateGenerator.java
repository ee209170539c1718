/*
 * Builds the bulk payment import workbook. It has an entry sheet whose columns carry drop-down
 * lists, and a hidden sheet that holds the values those lists offer, each set reached through a
 * workbook defined name. generate resets the shared counters, creates both sheets and fills the
 * hidden sheet in a fixed order, then writes the header row, one row of defaults and the
 * validations that point at those names. The fill methods share hiddenSheetRowCount and
 * lastColumnNum: the first group writes each list down its own column from row 0, and the later
 * group writes each list across one fresh row, so every column list must run before any row list.
 * Payer drop-downs come either from one PAYER_CODES list or from one name per academy location
 * chosen through the location column, and for the P_AND_C_FEE bill type also from a per-payer list
 * of bank accounts.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentBankDetailsModel;
import in.oblaro.academia.common.wsentity.WSStudentSponsorBankDetails;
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
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentBankDetailService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Spring manages this class as a component, by default one shared instance. The workbook, both
 * sheets and the two counters live in instance fields that every fill method reads and changes, so
 * generate is synchronized and one call finishes its workbook before another resets that state.
 */
@Component
public class PaymentTemplateGenerator extends CommonLoaderTemplate{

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

    @Autowired
    private PaymentHeaderService paymentHeaderService;
    
    @Autowired
	StudentBankDetailService studentBankDetailService;
    
    /**
     * 0-based index of the next unused row on the hidden sheet. While the column lists run, it
     * equals the height of the tallest column so far. Each row list then takes the row at this
     * index and advances it by one. generate resets it to 0.
     */
    int hiddenSheetRowCount = 0;
    /**
     * 0-based index of the next unused column for the column lists. Each of them advances it by
     * one even when its list is empty, so every list keeps a column of its own. generate resets it
     * to 0.
     */
    int  lastColumnNum;
    /**
     * Replaced with a new workbook at the start of each generate call. The fill methods write
     * through these three fields, so none of them may run before generate has set them.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

    /**
     * Pattern for the date style given to the payment date and instrument date columns of the
     * entry sheet.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Loader code passed to both loader header lookups; it selects the header labels and
     * LoaderHeader settings used for this template.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "payments";
    /**
     * These strings become workbook defined names on the hidden sheet, and the entry sheet list
     * validations name them again by the same text, so a name and its validation must use the same
     * constant.
     */
    private static final String VOUCHER_MODE = "voucherMode";
    private static final String RECEIPT_TYPE = "paymentType";
    private static final String RAISE_BILL_TYPE = "raiseBillType";
    private static final String BILLED_USER_TYPE = "billedUserType";
    private static final String PAYER_CODES = "payerCodes";
    private static final String RECEVINGCURRENCY = "paymentCurrency";
    private static final String PAYMENT_MODE = "paymentmode";
    private static final String BANKDROWN = "bankDrown";
    private static final String IAU = "iau";
    private static final String BANK = "bank";
    /**
     * Compared, ignoring case, with the receiptFor argument to choose where payer entries come
     * from: students, applicants, staff users or sponsors.
     */
    private static final String STUDENT = "STUDENT";
    private static final String APPLICANT = "APPLICANT";
    private static final String USER = "USER";
    private static final String SPONSOR = "SPONSOR";
    private static final String ACADEMY_LOCATION = "academyLocation";
    private static final String UNDERSCORE = "_";
    /**
     * Each entry is replaced by an underscore, one after another in array order, when display
     * names and payer texts are turned into defined names; for example "North Campus" gives
     * "North_Campus_acadLocName".
     */
    private static final String[] SPECIAL_CHARACTERS = new String[]{" ", "/","'","-","(",")","@","+","$","#","`","=","^","*",".",",","!","~","&",":",";",">","<","?","%","’","Ã","‰","©","¨","¼","¤","³","¶","¯","¡","£","ã","½","¿","\uFFFD","¬","ª","º","Ñ","ñ","Ç","ç","Ä","ä","Ë","ë","Ï","ï","Ö","ö","Ü","ü","Â","â","Ê","ê","Î","î","Ô","ô","Û","û","À","à"," È","è","Ì","ì","Ò","ò"," Ù","ù","Á","á","É","é","Í","í","Ó","ó","Ú","ú","Ý","ý","«","ø","§"};
    /**
     * Defined name for the cost centre list, read by the cost centre column validation.
     */
    private static final String COST_CENTER = "COSTCENTER";
    private static final String BULK_PAYMENT_ON = "paymentOn";

    
    

    /**
     * This runs after the other column-wise lists and before the row-wise ones, so the rows it
     * finds by index are rows those lists created. If no unit is found, the name refers to the
     * empty first cell of the next free column.
     */
    private void addAllRecevingIAUToHiddenShet() {
    	
    // Codes of the units returned by findAllIau go down column lastColumnNum, one per row from row
    // 0, reusing rows the earlier lists already made.
    List<OrganizationUnit> organizationUnits = organizationUnitService.findAllIau();
    Name namedIAURow = xssfWorkBook.createName();
    namedIAURow.setNameName(IAU);
    

    if(organizationUnits != null && ! organizationUnits.isEmpty()){
        
            XSSFCell lastCell = null;
			for (int i = 0; i <organizationUnits.size(); i++) {
				
				// When row i is missing, i equals hiddenSheetRowCount, because rows have only been
				// added at the bottom so far. The new row therefore lands at index i and the count
				// grows by one.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
                if (xhiddenSheetRow == null) {
                	xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
                }
                OrganizationUnit organizationUnit = organizationUnits.get(i);
                lastCell = xhiddenSheetRow.createCell(lastColumnNum);
                lastCell.setCellValue(organizationUnit.getCode());
            }
            String colName = CellReference.convertNumToColString(lastColumnNum);
            // Called eighth among the column lists in generate, so this is column H. If the
            // tallest earlier column has five rows and there are four units, the name becomes
            // hiddenDataSheet!$H$1:hiddenDataSheet!$H$5, which also covers the blank fifth cell.
            namedIAURow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"+ hiddenSheetRowCount);
            lastColumnNum++;
 
    		} else {
    			namedIAURow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
    			lastColumnNum++;
    		}
    	
    }

    /**
     * Currencies that feePlanService returns for the given academy location are written left to
     * right across one new row from column A, and the name paymentCurrency spans that row.
     */
    private void addAllRecevingCurrencyToHiddenShet(Long academyLocationId) {

    	List<Currency> currencies = feePlanService.findAcademyCurrenciesForReceiptLoader(academyLocationId);
        // The row is created even when no currency is found. In that case the name refers to
        // the empty first cell of this row.
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
    	Name namedCurrencyRow = xssfWorkBook.createName();
        namedCurrencyRow.setNameName(RECEVINGCURRENCY);
        
        if(currencies != null && ! currencies.isEmpty()){
        	
            XSSFCell lastCell = null;
			for (int i = 0; i <currencies.size(); i++) {
				
				Currency currency = currencies.get(i);
                	lastCell = xhiddenSheetRow.createCell(i);
                	lastCell.setCellValue(currency.getName());
            }
			// Row numbers in the formula are 1-based, hence the +1. With hiddenSheetRowCount at 9
			// and three currencies in A to C, the name refers to hiddenDataSheet!$A$10:$C$10, and
			// the count then moves to 10.
			namedCurrencyRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;	
        } else {
            namedCurrencyRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Bank names from bankService.findAll go down the first free column. generate calls this
     * first, so it fills column A and creates the first rows of the hidden sheet.
     */
    private void addAllOurBankAccountToHiddenShet() {
    	
    	List<Bank> bankList = bankService.findAll();
    	Name namedbankRow = xssfWorkBook.createName();
        namedbankRow.setNameName(BANK);
        
        if(bankList != null && !bankList.isEmpty()){
            
            XSSFCell lastCell = null;
            for (int i = 0; i <bankList.size(); i++) {
                Bank bank = bankList.get(i);
                String bankForhideenSheet = bank.getBankName();
	            XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
                if (xhiddenSheetRow == null) {
                	xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
                }
                lastCell = xhiddenSheetRow.createCell(lastColumnNum);
                lastCell.setCellValue(bankForhideenSheet); 
            }
            String colName = CellReference.convertNumToColString(lastColumnNum);
            // The range ends at hiddenSheetRowCount, which for this first list equals the bank
            // count: three banks give hiddenDataSheet!$A$1:hiddenDataSheet!$A$3.
            namedbankRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"+ hiddenSheetRowCount);
            lastColumnNum ++;
    	} else {
    		namedbankRow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
    		lastColumnNum++;
    	}
    	
    }

    /**
     * Payment mode names go down column B, the second column list in generate's order. They use
     * rows the bank list made and add rows only beyond its length.
     */
    private void addAllPaymentModesToHiddenShet() {
    	
    	List<FeePaymentMode> paymentModesLIst = feePaymentModeService.findAll();
    	Name namedpaymentModetRow = xssfWorkBook.createName();
    	namedpaymentModetRow.setNameName(PAYMENT_MODE);
        
        if(paymentModesLIst != null && !paymentModesLIst.isEmpty()){
            
            XSSFCell lastCell = null;
            for (int i = 0; i <paymentModesLIst.size(); i++) {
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
            // This range ends at the number of payment modes rather than at hiddenSheetRowCount,
            // so seven modes give hiddenDataSheet!$B$1:hiddenDataSheet!$B$7 even if the bank
            // column is longer.
            namedpaymentModetRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"+ paymentModesLIst.size());
            lastColumnNum ++;
        } else {
            namedpaymentModetRow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
            lastColumnNum++;
        }
    }

    /**
     * Drawn-on bank names from bankDrawnOnMasterService go down column C, the third column list.
     */
    private void addAllDrownOnBanksToHiddenShet() {
    	
    	List<BankDrawnOnMaster> bankDrawnOnMastersList = bankDrawnOnMasterService.findAll();
    	Name namedbankDrawnOnMasterRow = xssfWorkBook.createName();
        namedbankDrawnOnMasterRow.setNameName(BANKDROWN);
        
        if(bankDrawnOnMastersList != null && !bankDrawnOnMastersList.isEmpty()){
            
            XSSFCell lastCell = null;
            for (int i = 0; i <bankDrawnOnMastersList.size(); i++) {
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
            // Ending at hiddenSheetRowCount makes the range as tall as the tallest of columns A to
            // C, so five banks and two drawn-on banks give a range of $C$1:$C$5.
            namedbankDrawnOnMasterRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"+ hiddenSheetRowCount);
            lastColumnNum ++;
        } else {
            namedbankDrawnOnMasterRow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
            lastColumnNum++;
        }
    }

    /**
     * Puts the single voucher type passed to generate in row 0 of column D, so the voucher type
     * drop-down offers exactly that value.
     */
    private void addAllVoucherTypeToHiddenShet(String voucherType) {
    	
    	Name namedVoucherModeRow = xssfWorkBook.createName();
        namedVoucherModeRow.setNameName(VOUCHER_MODE);
            XSSFCell lastCell = null;
             int i=0;
                
                XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
                if (xhiddenSheetRow == null) {
                	xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
                }
                lastCell = xhiddenSheetRow.createCell(lastColumnNum);
                lastCell.setCellValue(voucherType); 
            
            String colName = CellReference.convertNumToColString(lastColumnNum);
        // Only row 1 holds a value, but the range runs down to hiddenSheetRowCount, the height of
        // the tallest earlier column.
        namedVoucherModeRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"+ hiddenSheetRowCount);
        lastColumnNum ++;
        
    	}

    /**
     * Writes the given receipt type strings down column E in array order. The for-each throws
     * NullPointerException on a null array, and an empty array leaves the column blank while the
     * name is still set.
     */
    private void addAllReceiptTypeToHiddenShet(String[] receiptType) {
    	
    	Name namedReceiptTypeRow = xssfWorkBook.createName();
    	namedReceiptTypeRow.setNameName(RECEIPT_TYPE);
            XSSFCell lastCell = null;
             int i=0;
             for(String recieptTypeVal : receiptType){
            	 XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
            	 if (xhiddenSheetRow == null) {
            		 xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
            	 }
            	 lastCell = xhiddenSheetRow.createCell(lastColumnNum);
            	 lastCell.setCellValue(recieptTypeVal); 
            	 i++;
            	 }
            
            String colName = CellReference.convertNumToColString(lastColumnNum);
        namedReceiptTypeRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"+ hiddenSheetRowCount);
        lastColumnNum ++;
        
    	}

    private void addAllBillTypeToHiddenShet(String billType) {
    	
    	// Of the bill types getRaiseBillType returns, only P_AND_C_FEE, SCHOLARSHIP,
    	// SERVICE_PROVIDED and SERVICE_RECEIVED are kept, compared by code value.
    	List<RaiseBillType> raiseBillTypesLIstInitial = RaiseBillType.getRaiseBillType();
    	List<RaiseBillType> raiseBillTypesLIst = new ArrayList<>();
    	for (RaiseBillType raiseBillType : raiseBillTypesLIstInitial) {
			
    		if(raiseBillType.getCodeValue() == RaiseBillType.P_AND_C_FEE.getCodeValue() 
    				 || raiseBillType.getCodeValue() == RaiseBillType.SCHOLARSHIP.getCodeValue() 
    				 || raiseBillType.getCodeValue() == RaiseBillType.SERVICE_PROVIDED.getCodeValue() 
    				 || raiseBillType.getCodeValue() == RaiseBillType.SERVICE_RECEIVED.getCodeValue() ){
    			raiseBillTypesLIst.add(raiseBillType);
    		}
		}
    	
    	Name namedRaiseBillTypeRow = xssfWorkBook.createName();
    	namedRaiseBillTypeRow.setNameName(RAISE_BILL_TYPE);
        
            XSSFCell lastCell = null;
            int counter = 0;
            for (int i = 0; i <raiseBillTypesLIst.size(); i++) {
            	
				// Only kept entries whose code name equals billType, case included, are written,
				// so the column normally holds just the chosen bill type. A billType outside the
				// four writes nothing, and the named range in column F stays blank.
				if(raiseBillTypesLIst.get(i).getCodeName().equals(billType)){
					
					 RaiseBillType raiseBillType = raiseBillTypesLIst.get(i);
		                String raiseBillTypeForhideenSheet = raiseBillType.getCodeName();
			            // counter advances only on a match, so written entries take rows 0, 1 and
			            // so on without gaps.
			            XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(counter);
		                if (xhiddenSheetRow == null) {
		                	xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
		                }
		                lastCell = xhiddenSheetRow.createCell(lastColumnNum);
		                lastCell.setCellValue(raiseBillTypeForhideenSheet); 
		                counter ++;
				}
            }
                
            String colName = CellReference.convertNumToColString(lastColumnNum);
        namedRaiseBillTypeRow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$"+ hiddenSheetRowCount);
        lastColumnNum ++;
    	}

    /**
     * Puts the single receiptFor value in row 0 of column G under the name billedUserType, so the
     * payment-to drop-down offers just that value.
     */
    private void addAllReceiptForToHiddenShet(String receiptFor) {
    	
    	Name namedRaiseBillTypeRow = xssfWorkBook.createName();
    	namedRaiseBillTypeRow.setNameName(BILLED_USER_TYPE);
             XSSFCell lastCell = null;
             int i= 0;
                 
                 XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
                 if (xhiddenSheetRow == null) {
                 	xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount++);
                 }
                 lastCell = xhiddenSheetRow.createCell(lastColumnNum);
                 lastCell.setCellValue(receiptFor); 
            
            String colName = CellReference.convertNumToColString(lastColumnNum);
            namedRaiseBillTypeRow.setRefersToFormula("hiddenDataSheet!$" + colName  + "$1:hiddenDataSheet!$" + colName + "$" + hiddenSheetRowCount);
            lastColumnNum ++;
        }

	/**
	 * Display names of the given academy locations go across one new row from column A under the
	 * name academyLocation. generate passes either the single main location or the caller's list.
	 */
	private void addAllAcademyLocationToHiddenSheet(List<Long> academyLocIds) {

		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocIds);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedAcademyLocationRow = xssfWorkBook.createName();
		namedAcademyLocationRow.setNameName(ACADEMY_LOCATION);
		
		if(academyLocations != null && ! academyLocations.isEmpty()){
			XSSFCell lastCell = null;
			for (int i = 0; i <academyLocations.size(); i++) {
				
				AcademyLocation academyLocation = academyLocations.get(i);
                String acadLocNameForhideenSheet = academyLocation.getDisplayName();
            	lastCell = xhiddenSheetRow.createCell(i);
            	lastCell.setCellValue(acadLocNameForhideenSheet);
            	}
			// As with the currency row, the name spans A to the last written column on 1-based row
			// hiddenSheetRowCount + 1, and the count then moves past it.
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
	        hiddenSheetRowCount++;	
		} else {
			namedAcademyLocationRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Used when several academy locations were given. Each location with payers gets its own row
	 * and its own name, built from its display name plus "_acadLocName", which the payer code
	 * validation picks through the location column.
	 */
	private void addAlladdUserCodesALWiseToHiddenSheet(List<Long> academyLocationIds, String recieptFor, String billType, Boolean inactiveStudents) {

		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocationIds);

		for (AcademyLocation academyLocation : academyLocations) {
			List<Student> admissions;
			// The row is created before the payer list is read. When a location is skipped with
			// continue, the count is not advanced, so the next location creates its row at the
			// same index.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Long academyLocationId = academyLocation.getId();
			// STUDENT with any bill type but SCHOLARSHIP reads students; APPLICANT, USER and
			// SPONSOR read their own sources; STUDENT with SCHOLARSHIP reads scholarship awardees.
			// All comparisons ignore case, and any other receiptFor writes nothing for the
			// location.
			if(STUDENT.equalsIgnoreCase(recieptFor) && (!RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType))){
				admissions = new ArrayList<>();
				// inactiveStudents must not be null, since equals is called on it. TRUE lists
				// inactive students; anything else lists active ones.
				if (inactiveStudents.equals(Boolean.TRUE)) {
					admissions = studentService.findInactiveStudentByAcademyLocation(academyLocationId);
				} else {
					admissions = studentService.findStudentByAcademyLocation(academyLocationId);
				}
				if (admissions == null || admissions.isEmpty()) continue;
				Name namedAcadLocPayerRow = xssfWorkBook.createName();

				// For a location shown as "East Wing" this gives "East Wing_acadLocName", and
				// after the replacements the name "East_Wing_acadLocName".
				String replaceStr = academyLocation.getDisplayName()+"_"+"acadLocName";
				for (String specialCharacter : SPECIAL_CHARACTERS) replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
				namedAcadLocPayerRow.setNameName(replaceStr);

				// The 16000 cap keeps one location's list inside a single hidden row, because an
				// XLSX row holds at most 16384 columns (last index 16383). A null or empty list
				// is skipped above without a name.
				if(admissions != null && (!admissions.isEmpty()) && (admissions.size() <= 16000)){
					XSSFCell lastCell = null;
					for (int i = 0; i <admissions.size(); i++) {
						Student student = admissions.get(i);
						// Each entry reads "code/printName", for example "S01/Test Name". The same
						// text, turned into a name, keys the bank detail lists built in
						// addAllPaymentOnToHiddenShet.
						String admissionForhideenSheet = student.getCode() + "/" + student.getPrintName();
						if(admissionForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(admissionForhideenSheet);
						}
					}
					// With the row at index 9 and 120 students, the last cell has column index
					// 119, so the name refers to hiddenDataSheet!$A$10:$DP$10.
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
				} else {
					// A location with more than 16000 payers stops the whole template with an
					// AcademiaApplicationException carrying RECORDS_LIMIT_EXCEEDED.
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}

			}else if(APPLICANT.equalsIgnoreCase(recieptFor)){
				List<WSNameValue> findApplicantsNameAndCodeByAcademyLocation = applicationService.findApplicantsNameAndCodeByAcademyLocation(academyLocationId);
				if (findApplicantsNameAndCodeByAcademyLocation == null || findApplicantsNameAndCodeByAcademyLocation.isEmpty()) continue;
				Name namedAcadLocPayerRow = xssfWorkBook.createName();

				String replaceStr = academyLocation.getDisplayName()+"_"+"acadLocName";
				for (String specialCharacter : SPECIAL_CHARACTERS) replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
				namedAcadLocPayerRow.setNameName(replaceStr);

				if(findApplicantsNameAndCodeByAcademyLocation != null && (!findApplicantsNameAndCodeByAcademyLocation.isEmpty()) && (findApplicantsNameAndCodeByAcademyLocation.size() <= 16000)){
					XSSFCell lastCell=null;
					for (int i = 0; i <findApplicantsNameAndCodeByAcademyLocation.size(); i++) {
						WSNameValue wsNameValue = findApplicantsNameAndCodeByAcademyLocation.get(i);
						// A null code is set to an empty string on the listed object itself, so
						// the entry reads "/name" instead of the "null/name" that string joining
						// would give.
						if(wsNameValue.getCode() == null){
							wsNameValue.setCode("");
						}
						String applicationForhideenSheet = wsNameValue.getCode()+"/"+ wsNameValue.getValue();
						if(applicationForhideenSheet != null) {
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(applicationForhideenSheet);
						}
					}
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}
			
			}else if(USER.equalsIgnoreCase(recieptFor)){
				// Staff users come from staffService for this location, each written as
				// "code/printName".
				List<Staff> staffsList = staffService.findUsersBasedOnAcademyLocation(academyLocationId);
				if (staffsList == null || staffsList.isEmpty()) continue;
				Name namedAcadLocPayerRow = xssfWorkBook.createName();

				String replaceStr = academyLocation.getDisplayName()+"_"+"acadLocName";
				for (String specialCharacter : SPECIAL_CHARACTERS) replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
				namedAcadLocPayerRow.setNameName(replaceStr);

				if(staffsList != null && (!staffsList.isEmpty()) && (staffsList.size() <= 16000)){
					XSSFCell lastCell=null;
					for (int i = 0; i <staffsList.size(); i++) {
						Staff staff = staffsList.get(i);
						String staffForhideenSheet = staff.getCode() +"/"+ staff.getPrintName();
						if(staffForhideenSheet != null) {
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(staffForhideenSheet);
						}
					}
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}
			}else if(SPONSOR.equalsIgnoreCase(recieptFor)){

				// sponsorService.findAll takes no location, so every location gets a row and a
				// name listing the same sponsors.
				List<Sponsor> sponsorsList = sponsorService.findAll();
				if (sponsorsList == null || sponsorsList.isEmpty()) continue;
				Name namedAcadLocPayerRow = xssfWorkBook.createName();

				String replaceStr = academyLocation.getDisplayName()+"_"+"acadLocName";
				for (String specialCharacter : SPECIAL_CHARACTERS) replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				namedAcadLocPayerRow.setNameName(replaceStr);

				if(sponsorsList != null && (!sponsorsList.isEmpty()) && (sponsorsList.size() <= 16000)){
					XSSFCell lastCell=null;
					for (int i = 0; i <sponsorsList.size(); i++) {
						Sponsor sponsor = sponsorsList.get(i);
						String sponsorForhideenSheet = sponsor.getSponsorshipCode() +"/"+ sponsor.getSponsorName();
						if(sponsorForhideenSheet != null) {
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(sponsorForhideenSheet);
						}
					}
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}
			}else if(STUDENT.equalsIgnoreCase(recieptFor) && RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)){
				List<ScholarshipAwardee> scholarshipAwardeeList = scholarshipService.findScholarShipStudentsByAcademyLocation(academyLocationId);
				if (scholarshipAwardeeList == null || scholarshipAwardeeList.isEmpty()) continue;
				Name namedAcadLocPayerRow = xssfWorkBook.createName();

				String replaceStr = academyLocation.getDisplayName()+"_"+"acadLocName";
				for (String specialCharacter : SPECIAL_CHARACTERS) replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
				namedAcadLocPayerRow.setNameName(replaceStr);

				if(scholarshipAwardeeList != null && (!scholarshipAwardeeList.isEmpty()) && (scholarshipAwardeeList.size() <= 16000)){
					XSSFCell lastCell=null;
					for (int i = 0; i <scholarshipAwardeeList.size(); i++) {
						ScholarshipAwardee scholarshipAwardee = scholarshipAwardeeList.get(i);
						// Each awardee is reached through its admission to the student, and the
						// entry uses the student's code and print name in the same
						// "code/printName" form as the student branch.
						Student student = scholarshipAwardee.getAdmission().getStudent();
						String schStudentForhideenSheet = student.getCode()+"/"+student.getPrintName();
						if(schStudentForhideenSheet != null) {
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(schStudentForhideenSheet);
						}
					}
					namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
				} else {
					throw new AcademiaApplicationException("Cannot load more than 16000 records!",ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);
				}
			}
        }
	}

	/**
	 * Used when only the main academy location applies. generate passes a one-element list, so a
	 * single row is written under the fixed name PAYER_CODES, which the payer code column reads
	 * directly.
	 */
	private void addAlladdUserCodesToHiddenSheet(List<Long> academyLocationIds, String recieptFor, String billType, Boolean inactiveStudents) {
    	
    	List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
        for (AcademyLocation academyLocation : academyLocations) {
        	
        	List<Student> admissions;

        	XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        	
        	// The name is created before it is known whether any payer exists; the check at the
        	// end of the loop gives it a formula when no branch did.
        	Name payerCode = xssfWorkBook.createName();
            payerCode.setNameName(PAYER_CODES);
            Long academyLocationId = academyLocation.getId();
            // Branch choice matches the per-location variant: STUDENT splits on whether billType
            // is SCHOLARSHIP, and the other payer kinds have one branch each, all compared
            // ignoring case.
            if(STUDENT.equalsIgnoreCase(recieptFor) && (!RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType))){
            	admissions = new ArrayList<>();
            	// Calling equals on inactiveStudents requires it to be non-null.
            	if (inactiveStudents.equals(Boolean.TRUE)) {
                    admissions = studentService.findInactiveStudentByAcademyLocation(academyLocationId);
                }else {
                	admissions = studentService.findStudentByAcademyLocation(academyLocationId);
                }
            	// A null or empty student list sets no formula here; the fallback after the
            	// branches covers it.
            	if(admissions != null && (!admissions.isEmpty())){
                    
                    XSSFCell lastCell=null;
                    for (int i = 0; i <admissions.size(); i++) {
                    	
                            Student student = admissions.get(i);
                            String admissionForhideenSheet = student.getCode() + "/" + student.getPrintName();
                            if(admissionForhideenSheet != null) {
            	            lastCell = xhiddenSheetRow.createCell(i);
                            lastCell.setCellValue(admissionForhideenSheet);
                            }
                    }
					// With the row at index 10 and three students in A to C, the name becomes
					// hiddenDataSheet!$A$11:$C$11, and the count moves to 11.
					payerCode.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
            	} 
            }else if(APPLICANT.equalsIgnoreCase(recieptFor)){
            	List<WSNameValue> findApplicantsNameAndCodeByAcademyLocation = applicationService.findApplicantsNameAndCodeByAcademyLocation(academyLocationId);
            	if(findApplicantsNameAndCodeByAcademyLocation != null && (!findApplicantsNameAndCodeByAcademyLocation.isEmpty())){
                    
                    XSSFCell lastCell=null;
                    for (int i = 0; i <findApplicantsNameAndCodeByAcademyLocation.size(); i++) {
                            WSNameValue wsNameValue = findApplicantsNameAndCodeByAcademyLocation.get(i);
                                // An empty string replaces a null code so the entry reads "/name"
                                // rather than "null/name".
                                if(wsNameValue.getCode() == null){
                                    wsNameValue.setCode("");
                                }
                            String applicationForhideenSheet = wsNameValue.getCode()+"/"+ wsNameValue.getValue();
            	            lastCell = xhiddenSheetRow.createCell(i);
                            lastCell.setCellValue(applicationForhideenSheet);
                    }
					payerCode.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
            	} 
            	
            }else if(USER.equalsIgnoreCase(recieptFor)){
            	List<Staff> staffsList = staffService.findUsersBasedOnAcademyLocation(academyLocationId);
            	if(staffsList != null && (!staffsList.isEmpty())){
                    
                    XSSFCell lastCell=null;
                    for (int i = 0; i <staffsList.size(); i++) {
                            Staff staff = staffsList.get(i);
                            String staffForhideenSheet = staff.getCode() +"/"+ staff.getPrintName();
            	            lastCell = xhiddenSheetRow.createCell(i);
                            lastCell.setCellValue(staffForhideenSheet);
                    }
					payerCode.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
            	}
            	 
            }else if(SPONSOR.equalsIgnoreCase(recieptFor)){
            
            	// All sponsors are listed, whatever the location.
            	List<Sponsor> sponsorsList = sponsorService.findAll();
                if(sponsorsList != null && (!sponsorsList.isEmpty())){
                    
                    XSSFCell lastCell=null;
                    for (int i = 0; i <sponsorsList.size(); i++) {
                        Sponsor sponsor = sponsorsList.get(i);
                        String sponsorForhideenSheet = sponsor.getSponsorshipCode() +"/"+ sponsor.getSponsorName();
                        if(sponsorForhideenSheet != null) {
        	            lastCell = xhiddenSheetRow.createCell(i);
                        lastCell.setCellValue(sponsorForhideenSheet);
                        }
                    }
					payerCode.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
                }
            }else if(STUDENT.equalsIgnoreCase(recieptFor) && RaiseBillType.SCHOLARSHIP.getCodeName().equalsIgnoreCase(billType)){
            	
            	List<ScholarshipAwardee> scholarshipAwardeeList = scholarshipService.findScholarShipStudentsByAcademyLocation(academyLocationId);
            	if(scholarshipAwardeeList != null && (!scholarshipAwardeeList.isEmpty())){
                    
                    XSSFCell lastCell=null;
                    for (int i = 0; i <scholarshipAwardeeList.size(); i++) {
                    	ScholarshipAwardee scholarshipAwardee = scholarshipAwardeeList.get(i);
						Student student = scholarshipAwardee.getAdmission().getStudent();
            			String schStudentForhideenSheet = student.getCode()+"/"+student.getPrintName();
            			lastCell = xhiddenSheetRow.createCell(i);
                        lastCell.setCellValue(schStudentForhideenSheet);
                    }
					payerCode.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
                } 
            }
            // An empty payer list leaves the name pointing at the empty first cell of its row.
            if (payerCode.getRefersToFormula() == null) {
                payerCode.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }
    }

    /**
     * Builds the whole template and returns the result of generateExcelFile for it.
     * academyLocationId must resolve to a location with a terminology; it drives labels,
     * currencies, the default paying unit and the hidden id column. When academyLocationIds is
     * null or empty, that location alone feeds the payer lists. autosettle must be non-null, as
     * must receiptType and, whenever a student branch runs, inactiveStudents.
     */
    public synchronized String generate(String voucherType, String billType, Long academyLocationId,
            String receiptFor, String[] receiptType, Boolean autosettle, List<Long> academyLocationIds, Boolean inactiveStudents) {

        /****************** Terminology ***********************/
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        // Terminology "School", ignoring case, selects the school label set for the loader
        // headers; any other terminology selects the other set.
        String terminology = academyLocation.getTerminology().getCodeName();
        boolean isSchool = "School".equalsIgnoreCase(terminology);

        // One lookup maps each label text to its LoaderHeader, used for the mandatory and visible
        // flags. The other maps label codes to label texts, used just below to name every column.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
                .findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        Map<String, String> loaderCodeLabelMap = loaderHeaderService
                .findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        /************************* Labels *********************************/
        String VOUCHER_TYPE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_VOUCHER_TYPE");
        // Columns are matched later by these label texts, ignoring case, so every code read here
        // must map to a label; a null header would throw when the loops call equalsIgnoreCase on
        // it.
        String RECEIPT_TYPE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_TYPE");
        String BILL_TYPE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_FOR");
        String RECEIPT_FOR_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_TO");
        String PAYER_CODE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYER_CODE/PAYER_NAME");
        String RECEIVING_CURRENCY_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_CURRENCY");
        String RECEIPT_DATE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_DATE");
        String PAYMENT_MODE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_MODE");
        String INSTRUMENT_NO_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_INSTRUMENT_NO");
        String INSTRUMENT_DATE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_INSTRUMENT_DATE");
        String AMOUNT_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_AMOUNT");
        String NARRATION_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_NARRATION");
        String RECEIPT_NO_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYMENT_VOUCHER_NO");
        String RECEIVING_IAU_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_PAYING_IAU");
        String OUR_BANK_ACCOUNT_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_OUR_BANK_ACCOUNT");
        String ACADEMYLOCATION_ID_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_ACADEMYLOCATIONID");
        String AUTOSETTLE_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_AUTOSETTLE");
        String ACADEMY_LOCATION_HEADER = loaderCodeLabelMap.get("BULK_PAYMENT_ACADEMY_LOCATION");
        String costCenterHeader = loaderCodeLabelMap.get("BULK_COST_CENTER");
        String BULK_PAYMENT_ON_HEADER=null;
        // The payment-on column exists only for the P_AND_C_FEE bill type, compared ignoring case.
        // A null label here also turns off the bank detail names and that column's validation.
        if(RaiseBillType.P_AND_C_FEE.getCodeName().equalsIgnoreCase(billType)) {
        	 BULK_PAYMENT_ON_HEADER=loaderCodeLabelMap.get("BULK_PAYMENT_ON");
        }
        // Counters left over from an earlier call would shift every list; resetting them starts
        // the hidden data at cell A1.
        hiddenSheetRowCount = 0;
        lastColumnNum = 0;

        // EntrySheet becomes sheet index 0 and hiddenDataSheet index 1, the index that is made
        // very hidden at the end.
        this.xssfWorkBook = new XSSFWorkbook();
        this.xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        this.xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // Column lists run first, in columns A to I: bank, payment mode, drawn-on bank, voucher
        // type, receipt type, bill type, payment-to, paying unit and cost centre. Row lists follow
        // below them: currency, academy locations, payer lists and bank detail lists.
        this.addAllOurBankAccountToHiddenShet();
        this.addAllPaymentModesToHiddenShet();
        this.addAllDrownOnBanksToHiddenShet();
        addAllVoucherTypeToHiddenShet(voucherType);
        this.addAllReceiptTypeToHiddenShet(receiptType);
        addAllBillTypeToHiddenShet(billType);
        addAllReceiptForToHiddenShet(receiptFor);
        this.addAllRecevingIAUToHiddenShet();
        addAllCostCenterToHiddenShet();
        this.addAllRecevingCurrencyToHiddenShet(academyLocationId);
        
        // With no location list, the main location alone is wrapped in a list and its payers go
        // under PAYER_CODES; otherwise every listed location gets its own payer name.
        if (academyLocationIds == null || academyLocationIds.isEmpty()) {  
        	List<Long> acadLocs = new ArrayList<>();
        	acadLocs.add(academyLocationId);
            addAllAcademyLocationToHiddenSheet(acadLocs);
            addAlladdUserCodesToHiddenSheet(acadLocs, receiptFor, billType, inactiveStudents);
        } else {
            addAllAcademyLocationToHiddenSheet(academyLocationIds);
            addAlladdUserCodesALWiseToHiddenSheet(academyLocationIds, receiptFor, billType, inactiveStudents);
        }
       
           if(BULK_PAYMENT_ON_HEADER!= null) {
           
           // The same choice of locations is passed on, so the bank detail names are built from
           // payers of those locations.
           addAllPaymentOnToHiddenShet((academyLocationIds == null || academyLocationIds.isEmpty()) ? Collections.singletonList(academyLocationId) : academyLocationIds,receiptFor,billType,inactiveStudents);
           }
      

        String[] headersEntrySheet;
        
        // With the payment-on label the array has 20 columns, with that label last at index 19;
        // otherwise it has 19. Order matters: the payer code validation reads the column just left
        // of it, and the payment-on validation reads the column 14 to its left.
        if(BULK_PAYMENT_ON_HEADER!= null) {
        	
		headersEntrySheet = new String[] { VOUCHER_TYPE_HEADER, RECEIPT_TYPE_HEADER, BILL_TYPE_HEADER,
				RECEIPT_FOR_HEADER, ACADEMY_LOCATION_HEADER, PAYER_CODE_HEADER, RECEIVING_CURRENCY_HEADER,
				RECEIPT_DATE_HEADER, PAYMENT_MODE_HEADER, INSTRUMENT_NO_HEADER, INSTRUMENT_DATE_HEADER, AMOUNT_HEADER,
				OUR_BANK_ACCOUNT_HEADER, NARRATION_HEADER, RECEIPT_NO_HEADER, RECEIVING_IAU_HEADER,
				ACADEMYLOCATION_ID_HEADER, AUTOSETTLE_HEADER, costCenterHeader,BULK_PAYMENT_ON_HEADER};
        }else {
        	 headersEntrySheet = new String[]{
                      VOUCHER_TYPE_HEADER,
                      RECEIPT_TYPE_HEADER,
                      BILL_TYPE_HEADER,
                      RECEIPT_FOR_HEADER,
                      ACADEMY_LOCATION_HEADER, 
                      PAYER_CODE_HEADER,
                      RECEIVING_CURRENCY_HEADER,
                      RECEIPT_DATE_HEADER,
                      PAYMENT_MODE_HEADER,
                      INSTRUMENT_NO_HEADER,
                      INSTRUMENT_DATE_HEADER,
                      AMOUNT_HEADER,
                      OUR_BANK_ACCOUNT_HEADER,
                      NARRATION_HEADER,
                      RECEIPT_NO_HEADER,
                      RECEIVING_IAU_HEADER,
                      ACADEMYLOCATION_ID_HEADER,
                      AUTOSETTLE_HEADER,
                      costCenterHeader
                      };
        }

        XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
        XSSFCell cell;
        // firstRow and lastRow are the 0-based bounds of every validation range, covering sheet
        // rows 2 to 65537 below the header.
        int i=0, firstRow=1, lastRow=65536;
        headerRow.setHeightInPoints((float) 22);

        xssfEntrySheet.setDefaultColumnWidth(13);
        // White bold Arial marks required headers on the coral fill; the black bold Arial font
        // below marks optional ones.
        XSSFFont headerFont =xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short)10);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        XSSFFont headerNonMandatoryFont =xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short)10);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // i is advanced as each cell is made, so inside the loop the current column index is i -
        // 1.
        for(String header: headersEntrySheet){

            cell = headerRow.createCell(i++);
            cell.setCellValue(header);

            // These twelve core columns are always styled as required; every other column takes
            // its style and visibility from its LoaderHeader.
            if (!(header.equalsIgnoreCase(VOUCHER_TYPE_HEADER) || header.equalsIgnoreCase(RECEIPT_TYPE_HEADER) || header.equalsIgnoreCase(BILL_TYPE_HEADER)
                    || header.equalsIgnoreCase(RECEIPT_FOR_HEADER) || header.equalsIgnoreCase(RECEIVING_CURRENCY_HEADER) || header.equalsIgnoreCase(RECEIPT_DATE_HEADER)
                    || header.equalsIgnoreCase(PAYER_CODE_HEADER) || header.equalsIgnoreCase(PAYMENT_MODE_HEADER) || header.equalsIgnoreCase(INSTRUMENT_DATE_HEADER)
                    || header.equalsIgnoreCase(INSTRUMENT_NO_HEADER) || header.equalsIgnoreCase(AMOUNT_HEADER) || header.equalsIgnoreCase(ACADEMY_LOCATION_HEADER))) {

                // Each non-core label must have a LoaderHeader in the label map, since its
                // mandatory flag is read straight away.
                LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
                if(!loaderHeader.getIsMandatory()) {
                    XSSFCellStyle xssfCellStyle =xssfWorkBook.createCellStyle();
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

                    // Only optional columns can be hidden here: one whose LoaderHeader is not
                    // visible is hidden on the entry sheet.
                    if (loaderHeader!= null && (!loaderHeader.getIsVisible())) {
                        xssfEntrySheet.setColumnHidden(i-1,true);
                    }

//                  set header black color and not mandatory
                }
                else {
                    XSSFCellStyle xssfCellStyle =xssfWorkBook.createCellStyle();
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
            else {
                XSSFCellStyle xssfCellStyle =xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerFont);
                cell.setCellStyle(xssfCellStyle);

                // In a single-location template the academy location column is hidden when its
                // LoaderHeader is mandatory. With a location list it stays visible, because the
                // payer drop-down reads it.
                if(academyLocationIds == null || academyLocationIds.isEmpty()){
                    LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
                    if(loaderHeader.getIsMandatory() && header.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)){
                        xssfEntrySheet.setColumnHidden(i-1,true);
                    }
                }
            }
        }

        // j is pre-incremented, so default values go in row index 1, the first data row under the
        // header.
        int j=0;
        int k = 0;
        XSSFRow receiptROW = this.xssfEntrySheet.createRow(++j);
        // One helper serves every validation on the entry sheet; each column adds its own list
        // constraint over firstRow to lastRow.
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);

        for(String col:headersEntrySheet){

            // k advances as each cell is made, so k - 1 is this column's index in every call
            // below.
            XSSFCell kcell = receiptROW.createCell(k++);


            // The payment voucher number column is hidden on the entry sheet, though its
            // validation-free cell still exists.
            if(col.equalsIgnoreCase(RECEIPT_NO_HEADER)){
              xssfEntrySheet.setColumnHidden(k - 1, true);
            }

            if(col.equalsIgnoreCase(VOUCHER_TYPE_HEADER)){

                kcell.setCellValue(voucherType);
                // A formula list constraint given a defined name offers that name's cells as the
                // drop-down, here the one voucher type in column D.
                DataValidationConstraint dataValidationConstraint=validationHelper.createFormulaListConstraint(VOUCHER_MODE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }

            if(col.equalsIgnoreCase(BILL_TYPE_HEADER)){

                kcell.setCellValue(billType);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RAISE_BILL_TYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }

            if(col.equalsIgnoreCase(RECEIPT_FOR_HEADER)){

                kcell.setCellValue(receiptFor);
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BILLED_USER_TYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }

            // The payment type cell defaults to REGULAR's code name whatever the receiptType array
            // holds, while the drop-down lists the array's values.
            if(col.equalsIgnoreCase(RECEIPT_TYPE_HEADER)){

                    kcell.setCellValue(ReceiptType.REGULAR.getCodeName());
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RECEIPT_TYPE);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    this.xssfEntrySheet.addValidationData(dv);
                }

            // The academy location id is written into the first data row as a number, and its
            // column is hidden.
            if(col.equalsIgnoreCase(ACADEMYLOCATION_ID_HEADER)){
                kcell.setCellValue(academyLocationId.longValue());
                xssfEntrySheet.setColumnHidden(k - 1, true);
            }

            // The autosettle flag goes into a hidden column as a boolean; a null autosettle throws
            // on booleanValue.
            if(col.equalsIgnoreCase(AUTOSETTLE_HEADER)){
                kcell.setCellValue(autosettle.booleanValue());
                xssfEntrySheet.setColumnHidden(k - 1, true);
            }

            if(col.equalsIgnoreCase(RECEIVING_IAU_HEADER)){

                // The default paying unit is the organisation unit linked to the academy location
                // for COURSE_EXECUTION and SAU. When none is found the cell stays empty, and the
                // iau list still applies.
                OrganizationUnitALP organizationUnitALP=organizationUnitALPService.findOrganizationUnitALP(academyLocationId,Purpose.COURSE_EXECUTION,StructureType.SAU);
                if(organizationUnitALP!=null){
                    kcell.setCellValue(organizationUnitALP.getOrganizationUnit().getCode());
                }

                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(IAU);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }

            if(col.equalsIgnoreCase(RECEIVING_CURRENCY_HEADER)){

            	// Defaults to the name of the academy location's base currency; when none is
            	// found, the cell stays empty.
            	Currency academyCurrency=academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
                if(academyCurrency==null){
                    organizationUnitALPService.findOrganizationUnitALP(academyLocationId,Purpose.COURSE_EXECUTION,StructureType.SAU);
                } else {
                    kcell.setCellValue(academyCurrency.getName());
                }

                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RECEVINGCURRENCY);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }

            if(col.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)){
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMY_LOCATION);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }

            if(col.equalsIgnoreCase(PAYER_CODE_HEADER)){
                if(academyLocationIds != null && !(academyLocationIds.isEmpty())){
                	// The argument joins the value of the cell one column to the left, read by
                	// INDIRECT in R1C1 style (second argument 0), with the text "_acadLocName",
                	// matching the per-location names. The academy location column sits just left
                	// of payer code.
                	String str = createValidation("INDIRECT("+"\"RC[-1]\",0),"+"\"_acadLocName\"");
                	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    this.xssfEntrySheet.addValidationData(dv);
                }else{
                    // A single-location template points the payer column straight at PAYER_CODES.
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PAYER_CODES);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    this.xssfEntrySheet.addValidationData(dv);
                }
            }

            if(col.equalsIgnoreCase(PAYMENT_MODE_HEADER)){
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PAYMENT_MODE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }

            if(col.equalsIgnoreCase(OUR_BANK_ACCOUNT_HEADER)){
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BANK);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }

            if(col.equalsIgnoreCase(RECEIPT_DATE_HEADER) || col.equalsIgnoreCase(INSTRUMENT_DATE_HEADER)){

                // A new date style is built for each of the two date columns and set as the
                // column's default, so cells typed there later show as yyyy-MM-dd.
                DataFormat fmt = this.xssfWorkBook.createDataFormat();
                XSSFCellStyle dateStyle = this.xssfWorkBook.createCellStyle();
                dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
                this.xssfEntrySheet.setDefaultColumnStyle(k-1, dateStyle);
            }
            
            // The cost centre column offers the "id/value" entries of the COSTCENTER list.
            if(col.equalsIgnoreCase(costCenterHeader) || col.equalsIgnoreCase(costCenterHeader)){
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COST_CENTER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }
            
            if(BULK_PAYMENT_ON_HEADER != null && col.equalsIgnoreCase(BULK_PAYMENT_ON_HEADER)){
            	// From the payment-on column at index 19, RC[-14] reaches index 5, the payer code
            	// column. The argument joins "payment_", the chosen payer text and
            	// "_StudentBankDetails", the pattern of the names made in
            	// addAllPaymentOnToHiddenShet.
            	String str = createValidation("\"payment_\","+"INDIRECT("+"\"RC[-14]\",0),"+"\"_StudentBankDetails\"");
            	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k-1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }
        }

        // Hide reference data sheet
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

        // The workbook goes to the inherited generateExcelFile under the name BankPayment, and its
        // String result is what the caller receives.
        return generateExcelFile("BankPayment", xssfWorkBook);
    }

    private void addAllCostCenterToHiddenShet() {
    	
        // Cost centres from feeHeadService go down column I, the last column list, each written as
        // "id/value", for example "12/Admin" for id 12.
        List<CostCentre> allCostCenters = feeHeadService.findAllCostCentre();
        Name namedIAURow = xssfWorkBook.createName();
        namedIAURow.setNameName(COST_CENTER);
        if (allCostCenters != null && (!allCostCenters.isEmpty())) {

            XSSFCell lastCell = null;
            for (int i = 0; i < allCostCenters.size(); i++) {
                XSSFRow xhiddenSheetRow = xhiddenDataSheet.getRow(i);
                if (xhiddenSheetRow == null) {
                    xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                    hiddenSheetRowCount++;
                }
                CostCentre costCenter = allCostCenters.get(i);
                lastCell = xhiddenSheetRow.createCell(lastColumnNum);
                lastCell.setCellValue(costCenter.getId() +"/"+ costCenter.getValue());
            }
            String colName = CellReference.convertNumToColString(lastColumnNum);
            // The range ends at the list size, like the payment mode range, so five cost centres
            // give hiddenDataSheet!$I$1:hiddenDataSheet!$I$5.
            namedIAURow.setRefersToFormula("hiddenDataSheet!$" + colName + "$1:hiddenDataSheet!$" + colName + "$" + allCostCenters.size());
            lastColumnNum++;
        } else {
            namedIAURow.setRefersToFormula("hiddenDataSheet!$" + CellReference.convertNumToColString(lastColumnNum) + "$1");
            lastColumnNum++;
        }
    }
    /**
     * Each payer gets its own named range, "payment_" + payer text + "_StudentBankDetails" with
     * special characters replaced, over one hidden row of "beneficiary/account" values. A payer
     * with no details gets no name.
     */
    public void addAllPaymentOnToHiddenShet(List<Long> academyLocationIds, String receiptFor,
			String billType, Boolean inactiveStudents) {

		// Locations are looked up again from the ids, in whatever order findAcademyLocationsByIds
		// returns them.
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
		// Reused for each payer's bank details and overwritten on every lookup.
		List<WSStudentSponsorBankDetails> wsStudentSponsor = new ArrayList<>();
		for (AcademyLocation academyLocation : academyLocations) {
			Long academyLocationId = academyLocation.getId();
				// Every branch needs the P_AND_C_FEE bill type, ignoring case. generate calls this
				// only in that case, and other payer kinds such as USER write nothing here.
				if (STUDENT.equalsIgnoreCase(receiptFor) && RaiseBillType.P_AND_C_FEE.getCodeName().equalsIgnoreCase(billType)) {
					List<Student> admissions;
					admissions = new ArrayList<>();
					if (inactiveStudents.equals(Boolean.TRUE)) {
						admissions = studentService.findInactiveStudentByAcademyLocation(academyLocationId);
					} else {
						admissions = studentService.findStudentByAcademyLocation(academyLocationId);
					}
					if (admissions != null && (!admissions.isEmpty())) {
						for (int i = 0; i < admissions.size(); i++) {
							XSSFCell lastCell = null;
								Student student = admissions.get(i);
								// Bank details are fetched per student by id and receiptFor, and a
								// student without any is skipped before a name is made.
								wsStudentSponsor = paymentHeaderService.findBankstudentSponsorDetailsForLoader(student.getId(), receiptFor);
								if (wsStudentSponsor == null || wsStudentSponsor.isEmpty()) continue;
								Name namedAcadLocPayerRow = xssfWorkBook.createName();
								// Excel defined names must begin with a letter, underscore or
								// backslash, and the fixed "payment_" prefix keeps that true
								// whatever the code starts with. Code "S01" and print name "Test
								// Name" give payment_S01_Test_Name_StudentBankDetails.
								String replaceStr = "payment_" +student.getCode() + "/" + student.getPrintName() + "_StudentBankDetails";
								for (String specialCharacter : SPECIAL_CHARACTERS) {
									replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
								}
								namedAcadLocPayerRow.setNameName(replaceStr);
								if (wsStudentSponsor != null && (!wsStudentSponsor.isEmpty())) {
									// Each payer takes one new row, with its entries from column A
									// across, and the count advances once after the formula is
									// set.
									XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
									for (int j = 0; j < wsStudentSponsor.size(); j++) {
										if (xhiddenSheetRow == null) {
											xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
											hiddenSheetRowCount++;
										}
										WSStudentSponsorBankDetails wsStudentSponsors = wsStudentSponsor.get(j);
										lastCell = xhiddenSheetRow.createCell(j);
										// Each entry reads "beneficiary/account", the text shown
										// in the payment-on drop-down.
										lastCell.setCellValue(wsStudentSponsors.getBeneficiaryName() + "/"+ wsStudentSponsors.getAccountNumber());
									}
									// As with the payer lists, row index 12 with two accounts
									// gives hiddenDataSheet!$A$13:$B$13.
									namedAcadLocPayerRow
											.setRefersToFormula(
													"hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
															+ CellReference.convertNumToColString(lastCell.getColumnIndex())
															+ "$" + (hiddenSheetRowCount + 1));
									hiddenSheetRowCount++;
								}
							}
					}
				} else if (APPLICANT.equalsIgnoreCase(receiptFor)&& RaiseBillType.P_AND_C_FEE.getCodeName().equalsIgnoreCase(billType)) {
					
					// Applicants come from the same service call as the applicant payer list, so
					// names follow the same "code/value" text.
					List<WSNameValue> findApplicantsNameAndCodeByAcademyLocation = applicationService
							.findApplicantsNameAndCodeByAcademyLocation(academyLocation.getId());
					for (int i = 0; i < findApplicantsNameAndCodeByAcademyLocation.size(); i++) {
						WSNameValue wsNameValue = findApplicantsNameAndCodeByAcademyLocation.get(i);
						// A one-element set holds the applicant id, so getApplicantsBankDetails is
						// called once per applicant.
						Set<Long> applicantId = new HashSet<>();
						applicantId.add(wsNameValue.getId());
						List<WSStudentBankDetailsModel> applicantsBankDetails = studentBankDetailService.getApplicantsBankDetails(applicantId);
						if (applicantsBankDetails == null || applicantsBankDetails.isEmpty()) continue;

						Name namedAcadLocPayerRow = xssfWorkBook.createName();

						// Same name pattern as the student branch, built from the applicant's code
						// and value.
						String replaceStr ="payment_" +wsNameValue.getCode() + "/" + wsNameValue.getValue() + "_StudentBankDetails";
						for (String specialCharacter : SPECIAL_CHARACTERS) {
							replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
						}
						namedAcadLocPayerRow.setNameName(replaceStr);

						if (applicantsBankDetails != null && (!applicantsBankDetails.isEmpty())) {
							XSSFCell lastCell = null;
							XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
							for (int j = 0; j < applicantsBankDetails.size(); j++) {
								if (xhiddenSheetRow == null) {
									xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
									hiddenSheetRowCount++;
								}
								WSStudentBankDetailsModel wsStudentBankDetailsModel = applicantsBankDetails.get(j);
								lastCell = xhiddenSheetRow.createCell(j);
								// A detail with no beneficiary name still gets a blank cell. That
								// cell lies inside the range, because lastCell is always the last
								// cell created.
								if (wsStudentBankDetailsModel.getBeneficiaryName() != null) {
									lastCell.setCellValue(wsStudentBankDetailsModel.getBeneficiaryName() + "/"+ wsStudentBankDetailsModel.getAccountNumber());
								}
							}
							namedAcadLocPayerRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1)
									+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount + 1));
							hiddenSheetRowCount++;
						}
					}

				} else if (SPONSOR.equalsIgnoreCase(receiptFor)&& RaiseBillType.P_AND_C_FEE.getCodeName().equalsIgnoreCase(billType)) {

					// Sponsors are not filtered by location, so the sponsor names are built once,
					// for the first location only.
					List<Sponsor> sponsorsList = sponsorService.findAll();
					if (sponsorsList != null && (!sponsorsList.isEmpty())) {
						for (int i = 0; i < sponsorsList.size(); i++) {
							XSSFCell lastCell = null;
							Sponsor sponsor = sponsorsList.get(i);
							// Sponsor bank details are fetched by sponsor id and receiptFor,
							// through the same service call as the student branch.
							wsStudentSponsor = paymentHeaderService.findBankstudentSponsorDetailsForLoader(sponsor.getId(), receiptFor);
							if (wsStudentSponsor == null || wsStudentSponsor.isEmpty()) continue;
							Name namedAcadLocPayerRow = xssfWorkBook.createName();
							// Same name pattern as the other branches, built from the sponsorship
							// code and sponsor name.
							String replaceStr = "payment_" +sponsor.getSponsorshipCode() + "/" + sponsor.getSponsorName() + "_StudentBankDetails";
							for (String specialCharacter : SPECIAL_CHARACTERS) {
								replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
							}
							namedAcadLocPayerRow.setNameName(replaceStr);
							if (wsStudentSponsor != null && (!wsStudentSponsor.isEmpty())) {
								XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
								for (int j = 0; j < wsStudentSponsor.size(); j++) {
									if (xhiddenSheetRow == null) {
										xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
										hiddenSheetRowCount++;
									}
									WSStudentSponsorBankDetails wsStudentSponsors = wsStudentSponsor.get(j);
									lastCell = xhiddenSheetRow.createCell(j);
									lastCell.setCellValue(wsStudentSponsors.getBeneficiaryName() + "/" + wsStudentSponsors.getAccountNumber());
								}
								namedAcadLocPayerRow
										.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
												+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
												+ (hiddenSheetRowCount + 1));
								hiddenSheetRowCount++;
							}
					}
				}
				// This break runs after whichever branch was taken, so only the first location
				// returned is ever processed.
				break;
			}
		}
	}
}
