/*
 * Turns one row of a fee plan upload into a WSFeePlan, checking each cell and passing the first
 * broken rule to throwBindException with a message and the cell's value. The row's column count
 * and fee plan type together pick the layout. A 9-cell row is used for every type except Services.
 * A 12-cell row is used for Services and adds the service, the receivable flag and apply-to.
 * Header labels and mandatory flags come from two loader header maps, loaded once per instance for
 * the logged-in location's terminology. The instance also keeps the names already accepted and a
 * count that, once a row has the wrong width, makes every later call return null.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.util.DateTimeUtils;
import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ServiceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Validation failures go through throwBindException from CommonLoaderMapper. The instance keeps
 * state across every row it maps: the cached header maps and labels, feePlanNameList and count.
 * Because of that, results depend on the order in which rows arrive.
 */
public class WSFeePlanHeaderMapper extends CommonLoaderMapper implements FieldSetMapper<WSFeePlan> {

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private ServiceService serviceService;

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Cell indexes for the 9-cell layout. The name, type and currency columns at 0 to 2 are shared
     * with the 12-cell layout.
     */
    private static final int FEE_PLAN_NAME = 0;
    private static final int FEE_PLAN_TYPE = 1;
    private static final int CURRENCY = 2;
    private static final int VALID_FRM = 3;
    private static final int VALID_TILL = 4;
    private static final int NEW_PAYMENT_TERM_START_DATE = 5;
    private static final int NEW_PAYMENT_TERM_END_DATE = 6;
    private static final int CHANGE_PAYMENT_TERM_START_DATE = 7;
    private static final int CHANGE_PAYMENT_TERM_END_DATE = 8;
    /**
     * Cell indexes for the 12-cell Services layout. Some values repeat those above (SERVICE and
     * VALID_FRM are both 3), but each constant is read only in its own branch of mapFieldSet.
     */
    private static final int SERVICE = 3;
    private static final int VALID_FROM = 4;
    private static final int S_VALID_TILL = 5;
    private static final int WHETHER_SERVICE_REC = 6;
    private static final int APPLY_TO = 7;
    private static final int S_NEW_PAYMENT_TERM_START_DATE = 8;
    private static final int S_NEW_PAYMENT_TERM_END_DATE = 9;
    private static final int S_CHANGE_PAYMENT_TERM_START_DATE = 10;
    private static final int S_CHANGE_PAYMENT_TERM_END_DATE = 11;


    /**
     * A fee plan type cell must equal one of these ignoring case. For example, "2/program" matches
     * PROGRAM and becomes id TWO with the value "Program".
     */
    private String APPLICATION = "1/Application";
    private String PROGRAM = "2/Program";
    private String SERVICES = "3/Services";
    private String COURSES = "4/Courses";
    private String EXAM = "5/Exam";
    private Long ONE = 1L;
    private Long TWO = 2L;
    private Long THREE = 3L;
    private Long FOUR = 4L;
    private Long FIVE = 5L;
    /**
     * Maps loader codes such as "BULK_VALID_FROM" to header labels. It stays null until the first
     * row passes the name, type and currency checks and reaches a branch, so null doubles as the
     * "not yet loaded" flag.
     */
    private Map<String, String> loaderHeaderCodeMap;

    /**
     * Keyed by header label. Each LoaderHeader supplies the label shown in format messages and the
     * isMandatory flag that picks the strict or lenient check for each date.
     */
    private Map<String , LoaderHeader> loaderHeaderLabelMap;

    /**
     * Loader code passed to both loaderHeaderService lookups, so both maps describe the same
     * upload template.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "feePlan";
    private static final String LOGGER_INFO = "Fee Plan Mapper";
    private static final String VALID_FROM_MANDATORY = "Valid from is mandatory to be filled";
    private static final String VALID_TILL_MANDATORY = "Valid till is mandatory to be filled";
    private static final String NEW_PAYMENT_TERM_START_DATE_MANDATORY = "New payment term start date is mandatory to be filled";
    private static final String NEW_PAYMENT_TERM_END_MANDATORY = "New payment term end date is mandatory to be filled";
    private static final String CHANGE_PAYMENT_TERM_START_DATE_MANDATORY = "Change payment term start date is mandatory to be filled";
    private static final String CHANGE_PAYMENT_TERM_END_DATE_MANDATORY = "Change payment term end date is mandatory to be filled";
    private static final String SERVICE_MANDATORY = "Service is mandatory to be filled";
    private static final String VALID_WHE_SERVICE_REC = "Whether Service Receivables is mandatory to be filled";
    private static final String APPLY_TO_MANDATORY = "Apply to is mandatory to be filled";

    /**
     * Header labels resolved from loaderHeaderCodeMap when the maps are loaded. They serve only as
     * keys into loaderHeaderLabelMap.
     */
    private String validFromHeader;
    private String validTillHeader;
    private String newPaymentTermStDtHeader;
    private String newPayTermEndDateHeader;
    private String changecurrentstDtHeader;
    private String changecurrentEndDtHeader;

    String FEE_PLAN_NAME_MANDATORY = "Fee Plan Name is mandatory to be filled";
    String FEE_PLAN_TYPE_MANDATORY = "Fee Plan Type is mandatory to be filled";
    String CURRENCY_MANDATORY = "Currency is mandatory to be filled";
    String dateIsNotCorrectMsg = "the entered date is not correct";
    String FEE_PLAN_NAME_NOT_UNIQUE = "Fee plan name is not unique";
    String futureFromDateMsg = "Only current & future dates acceptable for Valid from & Valid till";
    String invalidRecordMsg ="Invalid Record";
    String inavlidDateFormatMsg ="Format Invalid. Please enter in DD-MM-YYYY format";
    String invalidService = "Service is Invalid";
    String invalidCurrency = "Currency is Invalid";
    String invalidWSR = "Whether Service Receivable is Invalid";
    String invalidApplyTo = "Apply To is Invalid";
    String invalidFeePlanType = "Fee Plan Type is Invalid";
    String correctTemplate = "Select the correct Template Name while uploading";


    /**
     * Names accepted earlier by this instance, so a name repeated within one file is caught even
     * though it is not yet stored. contains uses String.equals, so "Term Fee" and "term fee" count
     * as different names here.
     */
    List<String> feePlanNameList = new ArrayList<>();
    /**
     * Raised from 0 to 1 the first time a row has neither 9 nor 12 cells. From then on, each call
     * returns null before any cell is read.
     */
    private int count = 0;

    @Override
    public WSFeePlan mapFieldSet(FieldSet fs) throws BindException {
        LOGGER.info("Fee Plan Mapper");
        // Once count is non-zero, every later row is skipped by returning null.
        if (this.count != 0) {
            return null;
        }
        else if(fs.getValues().length != 9 && fs.getValues().length != 12){
            this.count++;
            String correctTemplate = "Select the correct Template Name while uploading";
            throwBindException(correctTemplate, "");
        }

        WSFeePlan wsFeePlan = new WSFeePlan();
        // The type is read early because it is needed again later to choose between the 9-cell and
        // 12-cell branches.
        String feePlanType = fs.readString(FEE_PLAN_TYPE);
        wsFeePlan.setFeePlanStatus(FeePlanStatus.PENDING);
        wsFeePlan.setMappingStatus(MappingStatus.UNMAPPED);
        // feePlanName is Mandatory
        String feePlanName = fs.readString(FEE_PLAN_NAME);
        if(StringUtils.isNotBlank(feePlanName)) {
            // The stored-plan lookup runs before the in-file list check. Both cases report
            // FEE_PLAN_NAME_NOT_UNIQUE with the name.
            FeePlan feePlanExist = this.feePlanService.findFeePlanByFeePlanName(feePlanName);
            if(feePlanNameList !=null && feePlanNameList.contains(feePlanName)) {
                throwBindException(FEE_PLAN_NAME_NOT_UNIQUE, feePlanName);
            }
            if (feePlanExist != null) {
                throwBindException(FEE_PLAN_NAME_NOT_UNIQUE, feePlanName);
            } else {
                // The name is recorded only after both uniqueness checks pass, so a rejected name
                // does not block later rows that use it.
                feePlanNameList.add(feePlanName);
                wsFeePlan.setFeePlanName(feePlanName);
            }
        }else{
            throwBindException(FEE_PLAN_NAME_MANDATORY, feePlanName);
        }
        // Fee plan Type will be mandatory
        if(StringUtils.isNotBlank(feePlanType)) {
            WSNameValue type =new WSNameValue();
            if (APPLICATION.equalsIgnoreCase(feePlanType)) {
                type.setId(ONE);
                type.setValue("Application");
            } else if (PROGRAM.equalsIgnoreCase(feePlanType)) {
                type.setId(TWO);
                type.setValue("Program");
            } else if (SERVICES.equalsIgnoreCase(feePlanType)) {
                type.setId(THREE);
                type.setValue("Services");
            } else if (COURSES.equalsIgnoreCase(feePlanType)) {
                type.setId(FOUR);
                type.setValue("Courses");
            } else if (EXAM.equalsIgnoreCase(feePlanType)) {
                type.setId(FIVE);
                type.setValue("Exam");
            } else {
                // Any text outside the five listed values, such as "Program" with no "2/" prefix,
                // gets invalidFeePlanType.
                throwBindException(invalidFeePlanType, feePlanType);
            }
            wsFeePlan.setFeePlanType(type);
        }else{
            throwBindException(FEE_PLAN_TYPE_MANDATORY, feePlanType);
        }
        // Currency is mandatory to be Filled
        String currency = fs.readString(CURRENCY);
        if (StringUtils.isNotBlank(currency)) {
            // The cell is expected as "id/name". Only the text before the first slash is parsed as
            // a Long, and a non-numeric prefix finds no currency and gives the invalid-currency
            // message.
            String currencyId = StringUtils.substringBefore(currency, "/");
            // Example: "7/Rupee" gives "7", which is numeric and looked up as id 7. "7" alone is
            // looked up too, but the full-text comparison below then fails against "7/<name>".
            // "ABC/x" is not numeric, so currencies stays null.
            Currency currencies = StringUtils.isNumeric(currencyId) ? this.feePlanService.findCurrencyByCurrencyId(Long.valueOf(currencyId)) : null;
            Boolean isCurrency = false;
            // The whole cell must equal the found entity's id, a slash and its name, ignoring
            // case. A correct id with a misspelled name is therefore still invalid.
            if (currencies != null && currency.equalsIgnoreCase((currencies.getId() + "/" + currencies.getName()))) {
                WSNameValue currencyValue = new WSNameValue();
                currencyValue.setId(currencies.getId());
                wsFeePlan.setCurrency(currencyValue);
                isCurrency = true;
            }
            // The flag stays false when no currency was found or the text did not match; both
            // cases give invalidCurrency.
            if (Boolean.FALSE.equals(isCurrency)) {
                throwBindException(invalidCurrency, currency);
            }
        } else {
            throwBindException(CURRENCY_MANDATORY, currency);
        }

        // The branch is chosen by a match with SERVICES ignoring case, as in the type check. Every
        // other type uses the 9-column layout.
        if(!feePlanType.equalsIgnoreCase(SERVICES)) {
            // A 12-cell row whose type is not Services fails here, and a 9-cell Services row fails
            // the matching check in the else branch. The width and the type must agree.
            if(fs.getValues().length != 9){
                String correctTemplate = "Select the correct Template Name while uploading";
                throwBindException(correctTemplate, null);
            }
            // Both branches contain the same loading block and fill the same fields. Whichever
            // branch the first valid row reaches loads the maps for every later row of either
            // type.
            if (this.loaderHeaderCodeMap == null) {
                Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
                AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
                String terminology = academyLocation.getTerminology().getCodeName();
                // Only the terminology code "School", in any case, selects the school header set.
                // Any other code name selects the other set.
                boolean isSchool = "School".equalsIgnoreCase(terminology);
                this.loaderHeaderCodeMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
                this.loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

                this.validFromHeader = this.loaderHeaderCodeMap.get("BULK_VALID_FROM");
                this.validTillHeader =  this.loaderHeaderCodeMap.get("BULK_VALID_TILL");

                this.newPaymentTermStDtHeader = this.loaderHeaderCodeMap.get("BULK_NEWPAYMENTTERMSTARTDATE");

                this.newPayTermEndDateHeader =  this.loaderHeaderCodeMap.get("BULK_NEWPAYMENTTERMENDDATE");

                this.changecurrentstDtHeader =  this.loaderHeaderCodeMap.get("BULK_CHANGEINGCURRENTTERMSTARTDATE");

                this.changecurrentEndDtHeader =  this.loaderHeaderCodeMap.get("BULK_CHANGEINGCURRENTTERMENDDATE");
            }

            // These raw strings are kept only as the value passed with messages. The date fields
            // below are read again for conversion.
            String validTill = fs.readString(VALID_TILL);
            String  newPaymentTermStartDate = fs.readString(NEW_PAYMENT_TERM_START_DATE);
            String  newPaymentTermeEndDate = fs.readString(NEW_PAYMENT_TERM_END_DATE);
            String  changePaymentTermStartDate = fs.readString(CHANGE_PAYMENT_TERM_START_DATE);
            String  changePaymentTermendDate  = fs.readString(CHANGE_PAYMENT_TERM_END_DATE);

            String validFromFs = fs.readString(VALID_FRM);
            // Looks up the valid-from header by its label. Its isMandatory flag chooses between
            // the lenient check (explicit false) and the strict check (null or true).
            LoaderHeader validFromLoaderHeader = this.loaderHeaderLabelMap.get(this.validFromHeader);
            Date validFromDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(validFromFs);

            // Today's date is taken without its time part. A from date on today's date is then not
            // "before" today when the converted date also has no time part.
            Date todayDate  = new Date();
            todayDate = DateTimeUtils.getDateWithOutTime(todayDate);
            wsFeePlan.setValidFrom(validFromDate);
            String validFrom = fs.readString(VALID_FRM);
            // Only an explicit false makes the field optional. A null flag falls into the else
            // branch and is treated as mandatory.
            if(validFromLoaderHeader.getIsMandatory() != null && !validFromLoaderHeader.getIsMandatory()){
                // An optional blank is allowed, but a filled cell must have the DD-MM-YYYY shape.
                // The pattern checks digits and dashes only: "31-02-2030" passes it, while
                // "1-6-2030" fails it.
                if (StringUtils.isNotBlank(validFromFs) && !validFromFs.matches("\\d{2}-\\d{2}-\\d{4}")) {
                    throwBindException(validFromLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, validFrom);
                }
                // A past from date is refused whenever it converted, whether the field is optional
                // or mandatory.
                if(validFromDate !=null && validFromDate.before(todayDate)){
                    throwBindException(futureFromDateMsg, validFrom);
                }
            } else{
                if(StringUtils.isBlank(validFromFs)) {
                    throwBindException(VALID_FROM_MANDATORY, validFrom);
                }
                // In the mandatory case the shape check runs after the blank check, so a blank
                // cell reports VALID_FROM_MANDATORY rather than a format message.
                if(!validFromFs.matches("\\d{2}-\\d{2}-\\d{4}")){
                    throwBindException(validFromLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, validFrom);
                }
                if(validFromDate !=null && validFromDate.before(todayDate)){
                    throwBindException(futureFromDateMsg, validFrom);
                }
            }

            String validTillFs = fs.readString(VALID_TILL);
            Date validTillDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(validTillFs);
            wsFeePlan.setValidTill(validTillDate);

            LoaderHeader validTillLoaderHeader = this.loaderHeaderLabelMap.get(this.validTillHeader);

            // Valid till uses the conversion result, not the pattern, to detect a bad format. A
            // filled cell that converts to null gets the format message.
            if(validTillLoaderHeader.getIsMandatory() != null && !validTillLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(validTillFs) && validTillDate == null) {
                    throwBindException(validTillLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, validTill);
                }
                // A till date on or after today must also be strictly later than the from date.
                // For example, from 01-06-2030 and till 01-06-2030 are equal and give
                // invalidRecordMsg. Till 02-06-2030 passes.
                if(validTillDate != null && !validTillDate.before(todayDate)){
                    if (validFromDate != null && validTillDate.before(validFromDate) || validFromDate != null && validTillDate.equals(validFromDate)) {
                        throwBindException(invalidRecordMsg, validTill);
                    }
                }else if (validTillDate != null) {
                    throwBindException(futureFromDateMsg, validTill);

                }
            } else{
                if(StringUtils.isBlank(validTillFs)){
                    throwBindException(VALID_TILL_MANDATORY, validTill);
                }
                // When the till date is mandatory but did not convert, it gets the format message
                // with the header label.
                if(validTillDate==null){
                    throwBindException(validTillLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, validTill);
                }
                if(validTillDate !=null && !validTillDate.before(todayDate)){
                    if (validFromDate != null && validTillDate.before(validFromDate) || validFromDate != null && validTillDate.equals(validFromDate)) {
                        throwBindException(invalidRecordMsg, validTill);
                    }
                }else{
                    throwBindException(futureFromDateMsg, validTill);
                }
            }


            // The four payment term dates below are checked only for presence and convertibility.
            // In this 9-cell branch they are not compared with each other or with the valid dates.
            String newPaymentTermStDFs = fs.readString(NEW_PAYMENT_TERM_START_DATE);
            LoaderHeader newPaymentTermStDtLoaderHeader = this.loaderHeaderLabelMap.get(this.newPaymentTermStDtHeader);
            Date newPaymentTermStDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(newPaymentTermStDFs);
            wsFeePlan.setNewPaymentTermStartDate(newPaymentTermStDate);

            // Optional: blank is accepted and stored as whatever the converter returns for it. A
            // filled cell that fails to convert gets the labelled format message.
            if(newPaymentTermStDtLoaderHeader.getIsMandatory() != null && !newPaymentTermStDtLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(newPaymentTermStDFs) && newPaymentTermStDate ==null ) {
                    throwBindException(newPaymentTermStDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, newPaymentTermStartDate);
                }
            }else{

                // Mandatory: a blank cell reports the fixed mandatory message. A filled but
                // unconvertible cell reports the header label with the format message.
                if(StringUtils.isBlank(newPaymentTermStDFs)) {
                    throwBindException(NEW_PAYMENT_TERM_START_DATE_MANDATORY, newPaymentTermStartDate);
                }
                if(newPaymentTermStDate ==null){
                    throwBindException(newPaymentTermStDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, newPaymentTermStartDate);
                }
            }

            // Same optional and mandatory pattern as the start date, using the new payment term
            // end header.
            String newPaymentTermEndDFs = fs.readString(NEW_PAYMENT_TERM_END_DATE);
            LoaderHeader newPaymentTermEndDtLoaderHeader = this.loaderHeaderLabelMap.get(this.newPayTermEndDateHeader);

            Date newPaymentTermEndDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(newPaymentTermEndDFs);
            wsFeePlan.setNewPaymentTermEndDate(newPaymentTermEndDate);


            if(newPaymentTermEndDtLoaderHeader.getIsMandatory() != null && !newPaymentTermEndDtLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(newPaymentTermEndDFs) && newPaymentTermEndDate  ==null ) {
                    throwBindException(newPaymentTermEndDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, newPaymentTermeEndDate);
                }
            }else{

                if(StringUtils.isBlank(newPaymentTermEndDFs)) {
                    throwBindException(NEW_PAYMENT_TERM_END_MANDATORY, newPaymentTermeEndDate);
                }
                if(newPaymentTermEndDate ==null){
                    throwBindException(newPaymentTermEndDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, newPaymentTermeEndDate);
                }
            }


            // Changing-current-term start date, same pattern. The value reported comes from the
            // same cell, read earlier into changePaymentTermStartDate.
            String changePayTermStartDateFs = fs.readString(CHANGE_PAYMENT_TERM_START_DATE);
            LoaderHeader changeCurrentStDtLoaderHeader = this.loaderHeaderLabelMap.get(this.changecurrentstDtHeader);
            Date changeCurrentStartDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(changePayTermStartDateFs);
            wsFeePlan.setChangingCurrentTermStartDate(changeCurrentStartDate);

            if(changeCurrentStDtLoaderHeader.getIsMandatory() != null && !changeCurrentStDtLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(changePayTermStartDateFs) && changeCurrentStartDate ==null ) {
                    throwBindException(changeCurrentStDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, changePaymentTermStartDate);
                }

            }else{

                if(StringUtils.isBlank(changePayTermStartDateFs)) {
                    throwBindException(CHANGE_PAYMENT_TERM_START_DATE_MANDATORY, changePaymentTermStartDate);
                }
                if(changeCurrentStartDate ==null){
                    throwBindException(changeCurrentStDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, changePaymentTermStartDate);
                }
            }

            // Changing-current-term end date. This is the last check for a 9-cell row, so reaching
            // the return means every rule above passed.
            String changePayTermEndDateFs = fs.readString(CHANGE_PAYMENT_TERM_END_DATE);
            LoaderHeader changeCurrentEndDatetLoaderHeader = this.loaderHeaderLabelMap.get(this.changecurrentEndDtHeader);
            Date changeCurrentEndDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(changePayTermEndDateFs);
            wsFeePlan.setChangingCurrentTermEndDate(changeCurrentEndDate);

            if(changeCurrentEndDatetLoaderHeader.getIsMandatory() != null && !changeCurrentEndDatetLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(changePayTermEndDateFs) && changeCurrentEndDate == null ) {
                    throwBindException(changeCurrentEndDatetLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, changePaymentTermendDate);
                }
            }else{

                if(StringUtils.isBlank(changePayTermEndDateFs)) {
                    throwBindException(CHANGE_PAYMENT_TERM_END_DATE_MANDATORY, changePaymentTermendDate);
                }
                if(changeCurrentEndDate == null){
                    throwBindException(changeCurrentEndDatetLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, changePaymentTermendDate);
                }
            }

        }

        // Services fee plan type
        else
        {
            // Services rows must have exactly 12 cells. Unlike the check at the top, this one does
            // not raise count, so later rows are still read.
            if(fs.getValues().length != 12){
                String correctTemplate = "Select the correct Template Name while uploading";
                throwBindException(correctTemplate, null);
            }
            // Same loading block as the other branch. Both leave all six label fields set, so the
            // order of these assignments does not matter.
            if (this.loaderHeaderCodeMap == null) {
                Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
                AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
                String terminology = academyLocation.getTerminology().getCodeName();
                boolean isSchool = "School".equalsIgnoreCase(terminology);
                this.loaderHeaderCodeMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
                this.loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

                this.validTillHeader = this.loaderHeaderCodeMap.get("BULK_VALID_TILL");

                this.validFromHeader = this.loaderHeaderCodeMap.get("BULK_VALID_FROM");

                this.newPaymentTermStDtHeader = this.loaderHeaderCodeMap.get("BULK_NEWPAYMENTTERMSTARTDATE");

                this.newPayTermEndDateHeader = this.loaderHeaderCodeMap.get("BULK_NEWPAYMENTTERMENDDATE");

                this.changecurrentstDtHeader = this.loaderHeaderCodeMap.get("BULK_CHANGEINGCURRENTTERMSTARTDATE");

                this.changecurrentEndDtHeader = this.loaderHeaderCodeMap.get("BULK_CHANGEINGCURRENTTERMENDDATE");
            }

            // Raw strings from the 12-cell positions, kept for the values passed with messages.
            String validTill = fs.readString(S_VALID_TILL);
            String  newPaymentTermStartDate = fs.readString(S_NEW_PAYMENT_TERM_START_DATE);
            String  newPaymentTermeEndDate = fs.readString(S_NEW_PAYMENT_TERM_END_DATE);
            String  changePaymentTermStartDate = fs.readString(S_CHANGE_PAYMENT_TERM_START_DATE);
            String  changePaymentTermendDate  = fs.readString(S_CHANGE_PAYMENT_TERM_END_DATE);

            // Service is mandatory
            String services = fs.readString(SERVICE);
            if (StringUtils.isNotBlank(services)) {
                // The service cell follows the same "id/name" rule as currency. For example,
                // "12/Library" is looked up as id 12 and must equal that service's id and
                // serviceName ignoring case.
                String serviceId = StringUtils.substringBefore(services, "/");
                Service service = StringUtils.isNumeric(serviceId) ? this.serviceService.findServicesByServiceId(Long.valueOf(serviceId)) : null;
                Boolean isService = false;
                if (service != null && services.equalsIgnoreCase((service.getId() + "/" + service.getServiceName()))) {
                    WSNameValue serviceValue = new WSNameValue();
                    serviceValue.setId(service.getId());
                    wsFeePlan.setServiceId(serviceValue);
                    isService = true;
                }
                if (Boolean.FALSE.equals(isService)) {
                    throwBindException(invalidService, services);
                }
            } else {
                throwBindException(SERVICE_MANDATORY, services);
            }

            // In this layout valid from sits at index 4, one place after the service column.
            String validFromFs = fs.readString(VALID_FROM);
            LoaderHeader validFromLoaderHeader = this.loaderHeaderLabelMap.get(this.validFromHeader);

            Date validFromDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(validFromFs);

            Date todayDate  = new Date();
            todayDate = DateTimeUtils.getDateWithOutTime(todayDate);
            wsFeePlan.setValidFrom(validFromDate);
            String validFrom = fs.readString(VALID_FROM);
            // Here an optional valid-from is checked by whether it converts, not by the DD-MM-YYYY
            // pattern used in the 9-cell branch.
            if(validFromLoaderHeader.getIsMandatory() != null && !validFromLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(validFromFs) && validFromDate ==null ) {
                    throwBindException(validFromLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, validFrom);
                }
                if(validFromDate != null && validFromDate.before(todayDate)){
                    throwBindException(futureFromDateMsg, validFrom);
                }
            }else{

                if(StringUtils.isBlank(validFromFs)) {
                    throwBindException(VALID_FROM_MANDATORY, validFrom);
                }
                // Mandatory valid-from that was filled but did not convert gets the labelled
                // format message. Only a converted date reaches the past-date check below.
                if(validFromDate ==null){
                    throwBindException(validFromLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, validFrom);
                }
                if(validFromDate !=null && validFromDate.before(todayDate)){
                    throwBindException(futureFromDateMsg, validFrom);
                }
            }


            String validTillFs = fs.readString(S_VALID_TILL);
            Date validTillDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(validTillFs);
            wsFeePlan.setValidTill(validTillDate);
            LoaderHeader validTillLoaderHeader = this.loaderHeaderLabelMap.get(this.validTillHeader);
            if(validTillLoaderHeader.getIsMandatory() != null && !validTillLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(validTillFs) && validTillDate == null) {
                    throwBindException(validTillLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, validTill);
                }
                // Same rule as the 9-cell branch: the till date must be on or after today and
                // strictly after the from date. Equal dates give invalidRecordMsg.
                if(validTillDate != null && !validTillDate.before(todayDate)){
                    if (validFromDate != null && validTillDate.before(validFromDate) || validFromDate != null && validTillDate.equals(validFromDate)) {
                        throwBindException(invalidRecordMsg, validTill);
                    }
                }else if (validTillDate != null) {
                    throwBindException(futureFromDateMsg, validTill);
                }
            }
            else{
                if(StringUtils.isBlank(validTillFs)){
                    throwBindException(VALID_TILL_MANDATORY, validTill);
                }
                if(validTillDate==null){
                    throwBindException(validTillLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, validTill);
                }
                if(validTillDate !=null && !validTillDate.before(todayDate)){
                    if (validFromDate != null && validTillDate.before(validFromDate) || validFromDate != null && validTillDate.equals(validFromDate)) {
                        throwBindException(invalidRecordMsg, validTill);
                    }
                }else{
                    throwBindException(futureFromDateMsg, validTill);
                }
            }

            // whether service receivble is mandatory
            String wsr = fs.readString(WHETHER_SERVICE_REC);
            if (StringUtils.isNotBlank(wsr)) {
                // The match is case-sensitive, unlike apply-to. Only "Yes" and "No" are accepted,
                // and "yes" gives invalidWSR.
                if (wsr.equals("Yes")) {
                    wsFeePlan.setWhetherServiceReceivable(true);
                } else if (wsr.equals("No")) {
                    wsFeePlan.setWhetherServiceReceivable(false);
                } else {

                    throwBindException(invalidWSR, wsr);
                }
            } else {
                throwBindException(VALID_WHE_SERVICE_REC, wsr);
            }

            // whether to apply is mandatory and its dropdown values
            String applyTo = fs.readString(APPLY_TO);
            // The allowed apply-to values. The stored value uses this list's spelling, not the
            // cell's.
            List<String> applyToList = new ArrayList<>();
            applyToList.add("Student");
            applyToList.add("Others");
            if (StringUtils.isNotBlank(applyTo)) {
                Boolean isApplyTo = false;
                for (String applyt : applyToList) {
                    // A case-insensitive match stores the listed spelling, so "student" is saved
                    // as "Student".
                    if (applyTo.equalsIgnoreCase(applyt)) {
                        WSNameValue applyToValue = new WSNameValue();
                        applyToValue.setCode(applyt);
                        wsFeePlan.setApplicableFor(applyt);
                        isApplyTo = true;
                        break;
                    }
                }
                if (Boolean.FALSE.equals(isApplyTo)) {
                    throwBindException(invalidApplyTo, applyTo);
                }
            } else {
                throwBindException(APPLY_TO_MANDATORY, applyTo);
            }


            // The new payment term dates in this branch are also checked for order, unlike in the
            // 9-cell branch.
            String newPaymentTermStDFs = fs.readString(S_NEW_PAYMENT_TERM_START_DATE);
            LoaderHeader newPaymentTermStDtLoaderHeader = this.loaderHeaderLabelMap.get(this.newPaymentTermStDtHeader);
            Date newPaymentTermStDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(newPaymentTermStDFs);
            wsFeePlan.setNewPaymentTermStartDate(newPaymentTermStDate);

            if(newPaymentTermStDtLoaderHeader.getIsMandatory() != null && !newPaymentTermStDtLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(newPaymentTermStDFs) && newPaymentTermStDate ==null ) {

                    throwBindException(newPaymentTermStDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, newPaymentTermStartDate);
                }
            }else{

                if(StringUtils.isBlank(newPaymentTermStDFs)) {
                    throwBindException(NEW_PAYMENT_TERM_START_DATE_MANDATORY, newPaymentTermStartDate);
                }
                if(newPaymentTermStDate==null){
                    throwBindException(newPaymentTermStDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, newPaymentTermStartDate);
                }
            }

            String newPaymentTermEndDFs = fs.readString(S_NEW_PAYMENT_TERM_END_DATE);
            LoaderHeader newPaymentTermEndDtLoaderHeader = this.loaderHeaderLabelMap.get(this.newPayTermEndDateHeader);
            Date newPaymentTermEndDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(newPaymentTermEndDFs);
            wsFeePlan.setNewPaymentTermEndDate(newPaymentTermEndDate);


            if(newPaymentTermEndDtLoaderHeader.getIsMandatory() != null && !newPaymentTermEndDtLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(newPaymentTermEndDFs) && newPaymentTermEndDate==null ) {
                    throwBindException(newPaymentTermEndDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, newPaymentTermeEndDate);
                }
                // Date.compareTo returns 1 when the start is later than the end. For example,
                // start 15-07-2030 and end 10-07-2030 give 1 and report invalidRecordMsg with the
                // start header label. Equal dates give 0 and pass.
                if(newPaymentTermStDFs !=null && newPaymentTermEndDFs !=null && newPaymentTermStDate != null && newPaymentTermEndDate !=null && newPaymentTermStDate.compareTo(newPaymentTermEndDate)==1){
                    throwBindException(newPaymentTermStDtLoaderHeader.getHeaderLabel() + " : " +invalidRecordMsg, newPaymentTermStartDate);
                }
            }else{

                if(StringUtils.isBlank(newPaymentTermEndDFs)) {
                    throwBindException(NEW_PAYMENT_TERM_END_MANDATORY, newPaymentTermeEndDate);
                }
                if(newPaymentTermEndDate ==null){
                    throwBindException(newPaymentTermEndDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, newPaymentTermeEndDate);
                }
                // This comparison relies on both payment term dates having converted. The
                // preceding checks cover the end date, and the start date is checked here.
                if(newPaymentTermStDFs !=null && newPaymentTermEndDFs !=null && newPaymentTermStDate != null && newPaymentTermStDate.compareTo(newPaymentTermEndDate)==1){
                    throwBindException(newPaymentTermStDtLoaderHeader.getHeaderLabel() + " : " +invalidRecordMsg, newPaymentTermStartDate);
                }
            }

            // Changing-current-term start date. Its ordering against the end date is checked with
            // the end date below.
            String changePayTermStartDateFs = fs.readString(S_CHANGE_PAYMENT_TERM_START_DATE);
            LoaderHeader changeCurrentStDtLoaderHeader = this.loaderHeaderLabelMap.get(this.changecurrentstDtHeader);
            Date changeCurrentStartDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(changePayTermStartDateFs);
            wsFeePlan.setChangingCurrentTermStartDate(changeCurrentStartDate);

            if(changeCurrentStDtLoaderHeader.getIsMandatory() != null && !changeCurrentStDtLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(changePayTermStartDateFs) && changeCurrentStartDate == null ) {
                    throwBindException(changeCurrentStDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, changePaymentTermStartDate);
                }
            }else{

                if(StringUtils.isBlank(changePayTermStartDateFs)) {
                    throwBindException(CHANGE_PAYMENT_TERM_START_DATE_MANDATORY, changePaymentTermStartDate);
                }
                if(changeCurrentStartDate == null){
                    throwBindException(changeCurrentStDtLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, changePaymentTermStartDate);
                }
            }

            String changePayTermEndDateFs = fs.readString(S_CHANGE_PAYMENT_TERM_END_DATE);
            LoaderHeader changeCurrentEndDatetLoaderHeader = this.loaderHeaderLabelMap.get(this.changecurrentEndDtHeader);
            Date changeCurrentEndDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(changePayTermEndDateFs);
            wsFeePlan.setChangingCurrentTermEndDate(changeCurrentEndDate);

            if(changeCurrentEndDatetLoaderHeader.getIsMandatory() != null && !changeCurrentEndDatetLoaderHeader.getIsMandatory()){
                if(StringUtils.isNotBlank(changePayTermEndDateFs) && changeCurrentEndDate==null ) {
                    throwBindException(changeCurrentEndDatetLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, changePaymentTermendDate);
                }
                // Runs only when both change-term dates converted. A start after the end, such as
                // 20-08-2030 against 05-08-2030, is reported with the end header label.
                if(changeCurrentStartDate != null && changeCurrentEndDate != null && changeCurrentStartDate.compareTo(changeCurrentEndDate)==1){
                    throwBindException(changeCurrentEndDatetLoaderHeader.getHeaderLabel() + " : " +invalidRecordMsg, changePaymentTermendDate);
                }
            }else{

                if(StringUtils.isBlank(changePayTermEndDateFs)) {
                    throwBindException(CHANGE_PAYMENT_TERM_END_DATE_MANDATORY, changePaymentTermendDate);
                }
                if(changeCurrentEndDate == null){
                    throwBindException(changeCurrentEndDatetLoaderHeader.getHeaderLabel() + " : " + inavlidDateFormatMsg, changePaymentTermendDate);
                }
                // Same ordering rule in the mandatory case. The earlier checks have already
                // covered an end date that did not convert.
                if(changeCurrentStartDate !=null && changeCurrentEndDate != null && changeCurrentStartDate.compareTo(changeCurrentEndDate)==1){
                    throwBindException(changeCurrentEndDatetLoaderHeader.getHeaderLabel() + " : " +invalidRecordMsg, changePaymentTermendDate);
                }
            }
        }

        // Fields for the other layout are not set here. A 9-cell row gets no service, receivable
        // flag or apply-to, and only Services rows set those three.
        return wsFeePlan;
    }
}
