/*
 * Turns each row of a bulk enquiry follow-up import into a WSEnquiryFollowUp and checks all 17
 * columns, which are read by fixed position. On its first call the mapper caches the header labels
 * and mandatory flags for the logged-in location. Its first row also fills lookup tables that turn
 * display text (activity types, statuses, reasons, stages, priorities, yes/no codes, staff) into
 * ids, and later rows reuse them. Any column that fails a check is handed to throwBindException
 * with its configured header label. Columns are handled in order because later checks read earlier
 * results, such as the reason before the additional reason, or the actual date and the yes/no
 * answer before the next date and assignee.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryFollowUp;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryIntermediateTypeService;
import in.oblaro.academia.server.service.EnquiryPriorityService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Works as a Spring Batch FieldSetMapper. The header cache, the lookup tables and the row counter
 * live on the instance, so they stay filled across every row this instance maps.
 */
public class EnquiryFollowUpMapper extends CommonLoaderMapper implements FieldSetMapper<WSEnquiryFollowUp> {
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
    @Autowired
    private LoaderHeaderService loaderHeaderService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private EnquiryFollowUpService enquiryFollowUpService;
    @Autowired
    private EnquiryIntermediateTypeService enquiryIntermediateTypeService;
    @Autowired
    private EnquiryPriorityService enquiryPriorityService;
    @Autowired
    StaffService staffService;
    @Autowired
    EnquiryService enquiryService;
    @Autowired
    DozerBeanMapper mapper;
    /**
     * Message suffixes are appended to a header label from loaderHeaderCodeMap, so the user sees
     * the label set up for the import and not a column index.
     */
    private static final String ERROR = " can't be empty or Null";
    private static final String IS_NOT_VALID = " is not valid";
    /**
     * These limits match the checks in the code: 255 characters for the additional reason and 1000
     * for remarks.
     */
    private static final String LENGTH_EXCEEDS = " Character limit of 255 exceeds, please verify ";
    private static final String TEXT_LENGTH_EXCEEDS = " Character limit of 1000 exceeds, please verify ";
    /**
     * Each map is keyed by the exact display text expected in the file and gives the id to send
     * on; matching is case-sensitive.
     */
    private Map<String, Long> activityTypeValueAndIdMap = new HashMap<>();
    private Map<String, Long> activityStatusValueAndIdMap = new HashMap<>();
    private Map<String, Long> reasonForFollowUpValueAndIdMap = new HashMap<>();
    private Map<String, Long> followUpStageValueAndIdMap = new HashMap<>();
    private Map<String, Long> followUpPriorityValueAndIdMap = new HashMap<>();
    /**
     * Holds the allowed answers for column 14, taken from YesNoEnum code values.
     */
    private Set<String> followUpNextScheduleSet = new HashSet<>();
    /**
     * Keys are built as staff code, " / ", then print name, so column 16 must use that exact
     * combined form.
     */
    private Map<String, Long> followUpUserValueAndIdMap = new HashMap<>();
    /**
     * Stays null until the first call loads it; each header constant below is a key into this map.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryFollowUp";
    private static final String SNO_HEADER = "SNO_HEADER";
    private static final String ENQUIRY_ID_HEADER = "ENQUIRY_ID_HEADER";
    private static final String ENQUIRER_NAME_HEADER = "ENQUIRER_NAME_HEADER";
    private static final String ENQUIRER_EMAIL_HEADER = "ENQUIRER_EMAIL_HEADER";
    private static final String FOLLOW_UP_SCHEDULED_DATE_HEADER = "FOLLOW_UP_SCHEDULED_DATE_HEADER";
    private static final String FOLLOW_UP_DATE_HEADER = "FOLLOW_UP_DATE_HEADER";
    private static final String FOLLOW_UP_TIME_HEADER = "FOLLOW_UP_TIME_HEADER";
    private static final String FOLLOW_UP_ACTIVITY_TYPE_HEADER = "FOLLOW_UP_ACTIVITY_TYPE_HEADER";
    private static final String REASON_FOR_FOLLOW_UP_HEADER = "REASON_FOR_FOLLOW_UP_HEADER";
    private static final String ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER = "ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER";
    private static final String FOLLOW_UP_ACTIVITY_STATUS_HEADER = "FOLLOW_UP_ACTIVITY_STATUS_HEADER";
    private static final String STAGE_HEADER = "STAGE_HEADER";
    private static final String PRIORITY_HEADER = "PRIORITY_HEADER";
    private static final String FOLLOW_UP_REMARKS_HEADER = "FOLLOW_UP_REMARKS_HEADER";
    private static final String SCHEDULE_NEXT_FOLLOW_UP_HEADER = "SCHEDULE_NEXT_FOLLOW_UP_HEADER";
    private static final String NEXT_FOLLOW_UP_DATE_HEADER = "NEXT_FOLLOW_UP_DATE_HEADER";
    private static final String ASSIGNED_TO_HEADER = "ASSIGNED_TO_HEADER";
    /**
     * Zero-based column positions in the input row; each one pairs with the header key of the same
     * name.
     */
    private static final int SNO_HEADER_POS = 0;
    private static final int ENQUIRY_ID_HEADER_POS = 1;
    private static final int ENQUIRER_NAME_HEADER_POS = 2;
    private static final int ENQUIRER_EMAIL_HEADER_POS = 3;
    private static final int FOLLOW_UP_SCHEDULED_DATE_HEADER_POS = 4;
    private static final int FOLLOW_UP_DATE_HEADER_POS = 5;
    private static final int FOLLOW_UP_TIME_HEADER_POS = 6;
    private static final int FOLLOW_UP_ACTIVITY_TYPE_HEADER_POS = 7;
    private static final int REASON_FOR_FOLLOW_UP_HEADER_POS = 8;
    private static final int ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER_POS = 9;
    private static final int FOLLOW_UP_ACTIVITY_STATUS_HEADER_POS = 10;
    private static final int STAGE_HEADER_POS = 11;
    private static final int PRIORITY_HEADER_POS = 12;
    private static final int FOLLOW_UP_REMARKS_HEADER_POS = 13;
    private static final int SCHEDULE_NEXT_FOLLOW_UP_HEADER_POS = 14;
    private static final int NEXT_FOLLOW_UP_DATE_HEADER_POS = 15;
    private static final int ASSIGNED_TO_HEADER_POS = 16;
    /**
     * Parses strict 24-hour times; leniency is switched off before each parse.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Counts rows mapped so far; a value of zero marks the first call, which fills the lookup
     * tables.
     */
    private int rowNumber = 0;

    @Override
    public WSEnquiryFollowUp mapFieldSet(FieldSet fieldSet) throws BindException {

        // Header labels depend on the location's terminology: a code name of "School" (any case)
        // picks the school set, and any other name picks the other set.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }

        // Lookup tables load only before the first row. Values added to the masters after that are
        // not seen by this instance.
        if (rowNumber == 0) {
            initializeFollowUpActivityTypeMap();
            initializeFollowUpActivityStatusMap();
            initializeReasonForFollowUpMap();
            initializeFollowUpStageMap();
            initializeFollowUpPriorityMap();
            initializeFollowUpNextScheduleMap();
            initializeFollowUpUserMap();
        }
        rowNumber++;
        // This placeholder is replaced by the lookup result once an enquiry code is present.
        Enquiry enquiry = new Enquiry();
        WSEnquiryFollowUp wsEnquiryFollowUp = new WSEnquiryFollowUp();

        // build WSEnquiryFollowUp
        /** 0 SNO **/
        String sNoFS = fieldSet.readString(SNO_HEADER_POS);
        // StringUtils.isEmpty is true for both null and "", so a missing serial number is reported
        // here.
        if (StringUtils.isEmpty(sNoFS)) {
            throwBindException(loaderHeaderCodeMap.get(SNO_HEADER).getHeaderLabel() + ERROR, sNoFS);
        }
        /** 1 enquiryId - getEnquiry **/
        String enquiryIdFS = fieldSet.readString(ENQUIRY_ID_HEADER_POS);
        if (enquiryIdFS != null && !"".equals(enquiryIdFS)) {
            // A null result, or an enquiry with no id, means the code matched no usable enquiry.
            enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, Boolean.TRUE);
            if (enquiry == null || enquiry.getId() == null) {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + ERROR, enquiryIdFS);
        }
        /** 2 enquirer name - getEnquiry **/
        String enquirerNameIdFS = fieldSet.readString(ENQUIRER_NAME_HEADER_POS);
        if (enquirerNameIdFS != null && !"".equals(enquirerNameIdFS)) {
            // The name must equal the enquiry's print name exactly, including case and spacing. If
            // the enquiry has no print name, any non-empty value passes.
            if (enquiry != null && StringUtils.isNotEmpty(enquiry.getPrintName()) && !enquiry.getPrintName().equals(enquirerNameIdFS)) {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRER_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, enquirerNameIdFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(ENQUIRER_NAME_HEADER).getHeaderLabel() + ERROR, enquirerNameIdFS);
        }
        /** 3 Email Id - getEnquiry**/
        String emailIdFS = fieldSet.readString(ENQUIRER_EMAIL_HEADER_POS);
        if (emailIdFS != null && !"".equals(emailIdFS)) {
            // The email is compared with the enquiry's stored primary email in the same exact way,
            // and is skipped when none is stored.
            if (enquiry != null && StringUtils.isNotEmpty(enquiry.getPrimaryeEmailId()) && !enquiry.getPrimaryeEmailId().equals(emailIdFS)) {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRER_EMAIL_HEADER).getHeaderLabel() + IS_NOT_VALID, emailIdFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(ENQUIRER_EMAIL_HEADER).getHeaderLabel() + ERROR, emailIdFS);
        }
        // Dozer copies the found enquiry into the lightweight WSNameValue reference that the
        // follow-up carries.
        WSNameValue wsEnquiry = mapper.map(enquiry, WSNameValue.class);
        wsEnquiryFollowUp.setEnquiry(wsEnquiry);

        /** 4 Follow-up schedule date - followUpDate  **/
        String followUpScheduleDateIdFS = fieldSet.readString(FOLLOW_UP_SCHEDULED_DATE_HEADER_POS);
        if (followUpScheduleDateIdFS != null && !"".equals(followUpScheduleDateIdFS)) {
            // A null from the shared converter means the text could not be read as a date. No
            // range limit applies to the scheduled date.
            Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(followUpScheduleDateIdFS);
            if (date != null) {
                wsEnquiryFollowUp.setFollowUpDate(date);
            } else {
                throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_SCHEDULED_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID, followUpScheduleDateIdFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_SCHEDULED_DATE_HEADER).getHeaderLabel() + ERROR, followUpScheduleDateIdFS);
        }
        /** 5 Actual follow-up Date  - actualFollowUpDate  **/
        String followUpDateIdFS = fieldSet.readString(FOLLOW_UP_DATE_HEADER_POS);
        if (followUpDateIdFS != null && !"".equals(followUpDateIdFS)) {
            Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(followUpDateIdFS);
            // The actual follow-up date must not be later than the current moment; compareTo
            // includes the time part, so any future day is rejected.
            if (date != null && date.compareTo(new Date()) <=0) {
                wsEnquiryFollowUp.setActualFollowUpDate(date);
            } else {
                throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID, followUpDateIdFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_DATE_HEADER).getHeaderLabel() + ERROR, followUpDateIdFS);
        }
        /** 6 Folow Up Time - followupTime **/
        String followUpTime = null;
        String followUpTimeIdFS = fieldSet.readString(FOLLOW_UP_TIME_HEADER_POS);
        if (followUpTimeIdFS != null && !"".equals(followUpTimeIdFS)) {
            Boolean isValid = Boolean.FALSE;
            try {
                // Non-lenient parsing rejects out-of-range parts: "25:10" or "10:75" fail instead
                // of rolling over into the next hour or day.
                timeFormat.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = timeFormat.parse(followUpTimeIdFS, position);
                // Parsing can stop early, so the position index must reach the end of the text.
                // For "10:30am", parsing stops at index 5 while the length is 7, so the value is
                // invalid.
                if (date == null || position.getIndex() != followUpTimeIdFS.length()) {
                    throw new IllegalArgumentException(followUpTimeIdFS);
                }
                // Re-formatting normalises the stored value, so "9:05" is kept as "09:05".
                followUpTime = timeFormat.format(date);
                isValid = Boolean.TRUE;
            } catch (Exception e) {
                isValid = Boolean.FALSE;
            }
            if (isValid.equals(Boolean.TRUE)) {
                wsEnquiryFollowUp.setFollowupTime(followUpTime);
            } else {
                throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_TIME_HEADER).getHeaderLabel() + IS_NOT_VALID, followUpTimeIdFS);
            }
        } else {
            // An empty time is only reported when the header is flagged as mandatory; otherwise
            // followupTime is left unset.
            if (loaderHeaderCodeMap.get(FOLLOW_UP_TIME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_TIME_HEADER).getHeaderLabel() + ERROR, followUpTimeIdFS);
            }
        }
        /**7 Activity Type - followUpActivityType **/
        String activityTypeFS = fieldSet.readString(FOLLOW_UP_ACTIVITY_TYPE_HEADER_POS);
        if (activityTypeFS != null && !"".equals(activityTypeFS)) {
            // The cell must match a loaded activity type exactly; anything else is reported as not
            // valid.
            if (activityTypeValueAndIdMap.containsKey(activityTypeFS)) {
                wsEnquiryFollowUp.setFollowUpActivityType(new WSNameValue(activityTypeValueAndIdMap.get(activityTypeFS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_ACTIVITY_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID, activityTypeFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_ACTIVITY_TYPE_HEADER).getHeaderLabel() + ERROR, activityTypeFS);
        }
        /**8 Reason For Follow-Up - reasonForFollowUp **/
        Boolean isOtherReason = Boolean.FALSE;
        String reasonFS = fieldSet.readString(REASON_FOR_FOLLOW_UP_HEADER_POS);
        if (reasonFS != null && !"".equals(reasonFS)) {
            if (reasonForFollowUpValueAndIdMap.containsKey(reasonFS)) {
                wsEnquiryFollowUp.setReasonForFollowUp(new WSNameValue(reasonForFollowUpValueAndIdMap.get(reasonFS)));
                // Only the literal reason text "Other" turns on the additional-reason rules below.
                if (reasonFS.equals("Other")) {
                    isOtherReason = Boolean.TRUE;
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(REASON_FOR_FOLLOW_UP_HEADER).getHeaderLabel() + IS_NOT_VALID, reasonFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(REASON_FOR_FOLLOW_UP_HEADER).getHeaderLabel() + ERROR, reasonFS);
        }
        /**9 Additional Reason For Follow-Up - additionalReason **/
        String additionalReasonFS = fieldSet.readString(ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER_POS);
        if (additionalReasonFS != null && !"".equals(additionalReasonFS)) {
            // Text of up to 255 characters passes the length check but is only stored when the
            // reason is "Other"; for any other reason it is dropped.
            if (additionalReasonFS.length() <= 255) {
                if (isOtherReason.equals(Boolean.TRUE)) {
                    wsEnquiryFollowUp.setAdditionalReason(additionalReasonFS);
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, additionalReasonFS);
            }
        } else {
            // An empty additional reason is reported when the header is mandatory, or when the
            // reason is "Other" and so needs the extra text.
            if (loaderHeaderCodeMap.get(ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER).getHeaderLabel() + ERROR, additionalReasonFS);
            } else {
                if (isOtherReason.equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(ADDITIONAL_REASON_FOR_FOLLOW_UP_HEADER).getHeaderLabel() + ERROR, additionalReasonFS);
                }
            }
        }
        /**10 Activity Status - followUpActivityStatus **/
        String activityStatusFS = fieldSet.readString(FOLLOW_UP_ACTIVITY_STATUS_HEADER_POS);
        if (activityStatusFS != null && !"".equals(activityStatusFS)) {
            if (activityStatusValueAndIdMap.containsKey(activityStatusFS)) {
                wsEnquiryFollowUp.setFollowUpActivityStatus(new WSNameValue(activityStatusValueAndIdMap.get(activityStatusFS)));
                // This check always passes because the status was set on the line before. The
                // status update time is the moment of import, formatted as dd/MM/yyyy HH:mm:ss.
                if (wsEnquiryFollowUp.getFollowUpActivityStatus() != null) {
                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
                    LocalDateTime now = LocalDateTime.now();
                    String format = dtf.format(now);
                    wsEnquiryFollowUp.setFollowupStatusUpdateTime(format);
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_ACTIVITY_STATUS_HEADER).getHeaderLabel() + IS_NOT_VALID, activityStatusFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_ACTIVITY_STATUS_HEADER).getHeaderLabel() + ERROR, activityStatusFS);
        }
        /**11 Stage - enqIntermediateType **/
        String stageFS = fieldSet.readString(STAGE_HEADER_POS);
        if (stageFS != null && !"".equals(stageFS)) {
            // Stages are matched against the type text of the intermediate-type master.
            if (followUpStageValueAndIdMap.containsKey(stageFS)) {
                wsEnquiryFollowUp.setEnqIntermediateType(new WSNameValue(followUpStageValueAndIdMap.get(stageFS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(STAGE_HEADER).getHeaderLabel() + IS_NOT_VALID, stageFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(STAGE_HEADER).getHeaderLabel() + ERROR, stageFS);
        }
        /**12 Priority - enquiryPriority**/
        String priorityFS = fieldSet.readString(PRIORITY_HEADER_POS);
        if (priorityFS != null && !"".equals(priorityFS)) {
            // Priority text must match a priority value from the priority master.
            if (followUpPriorityValueAndIdMap.containsKey(priorityFS)) {
                wsEnquiryFollowUp.setEnquiryPriority(new WSNameValue(followUpPriorityValueAndIdMap.get(priorityFS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(PRIORITY_HEADER).getHeaderLabel() + IS_NOT_VALID, priorityFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(PRIORITY_HEADER).getHeaderLabel() + ERROR, priorityFS);
        }
        /**13 Remarks - remark **/
        String remarkFS = fieldSet.readString(FOLLOW_UP_REMARKS_HEADER_POS);
        if (remarkFS != null && !"".equals(remarkFS)) {
            // Remarks of up to 1000 characters are kept; longer text is reported with the
            // 1000-character message.
            if (remarkFS.length() <= 1000) {
                wsEnquiryFollowUp.setRemark(remarkFS);
            } else {
                throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_REMARKS_HEADER).getHeaderLabel() + TEXT_LENGTH_EXCEEDS, remarkFS);
            }
        } else {
            // Empty remarks are allowed unless the header is marked as mandatory.
            if (loaderHeaderCodeMap.get(FOLLOW_UP_REMARKS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FOLLOW_UP_REMARKS_HEADER).getHeaderLabel() + ERROR, remarkFS);
            }
        }
        /**14 Want to schedule next follow-up - nextFollowUp **/
        String nextFollowUp = null;
        String nextFollowUpFS = fieldSet.readString(SCHEDULE_NEXT_FOLLOW_UP_HEADER_POS);
        if (nextFollowUpFS != null && !"".equals(nextFollowUpFS)) {
            // The answer must be one of the YesNoEnum code values; it is kept in a local variable
            // and drives the rules for the next date and assignee.
            if (followUpNextScheduleSet.contains(nextFollowUpFS)) {
                nextFollowUp = nextFollowUpFS;
            } else {
                throwBindException(loaderHeaderCodeMap.get(SCHEDULE_NEXT_FOLLOW_UP_HEADER).getHeaderLabel() + IS_NOT_VALID, nextFollowUpFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(SCHEDULE_NEXT_FOLLOW_UP_HEADER).getHeaderLabel() + ERROR, nextFollowUpFS);
        }
        /**15 Next follow-Up Date - nextFollowUpDate **/
        String nextFollowUpDateIdFS = fieldSet.readString(NEXT_FOLLOW_UP_DATE_HEADER_POS);
        if (nextFollowUpDateIdFS != null && !"".equals(nextFollowUpDateIdFS)) {
            Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(nextFollowUpDateIdFS);
            // The next date may equal the actual follow-up date from column 5 but not come before
            // it. This relies on column 5 having already set that date.
            if (date != null && date.compareTo(wsEnquiryFollowUp.getActualFollowUpDate()) >= 0) {
                wsEnquiryFollowUp.setNextFollowUpDate(date);
            } else {
                throwBindException(loaderHeaderCodeMap.get(NEXT_FOLLOW_UP_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID, nextFollowUpDateIdFS);
            }
        } else {
            if (loaderHeaderCodeMap.get(NEXT_FOLLOW_UP_DATE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(NEXT_FOLLOW_UP_DATE_HEADER).getHeaderLabel() + ERROR, nextFollowUpDateIdFS);
            } else if (nextFollowUp != null && nextFollowUp.equals("Yes")) {
                throwBindException(loaderHeaderCodeMap.get(NEXT_FOLLOW_UP_DATE_HEADER).getHeaderLabel() + ERROR, nextFollowUpDateIdFS);
            }
        }
        /**16 Assigned To - userByAssignTo and users **/
        String assignedToFS = fieldSet.readString(ASSIGNED_TO_HEADER_POS);
        if (assignedToFS != null && !"".equals(assignedToFS)) {
            if (followUpUserValueAndIdMap.containsKey(assignedToFS)) {
                // The same staff id is set as both the assignee and the users reference.
                wsEnquiryFollowUp.setUserByAssignTo(new WSNameValue(followUpUserValueAndIdMap.get(assignedToFS)));
                wsEnquiryFollowUp.setUsers(new WSNameValue(followUpUserValueAndIdMap.get(assignedToFS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(ASSIGNED_TO_HEADER).getHeaderLabel() + IS_NOT_VALID, assignedToFS);
            }
        } else {
            if (loaderHeaderCodeMap.get(ASSIGNED_TO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(ASSIGNED_TO_HEADER).getHeaderLabel() + ERROR, assignedToFS);
            } else if (nextFollowUp != null && nextFollowUp.equals("Yes")) {
                throwBindException(loaderHeaderCodeMap.get(ASSIGNED_TO_HEADER).getHeaderLabel() + ERROR, assignedToFS);
            }
        }

        // On "No", any next date or assignee given in the row is dropped, though those columns
        // were still checked above.
        if(nextFollowUp != null && nextFollowUp.equals("No")) {
            wsEnquiryFollowUp.setNextFollowUpDate(null);
            wsEnquiryFollowUp.setUserByAssignTo(null);
            wsEnquiryFollowUp.setUsers(null);
        }

        // Each imported row becomes follow-up number 1, and its status is left null.
        short followupno = 1;
        wsEnquiryFollowUp.setStatus(null);
        wsEnquiryFollowUp.setFollowUpNo(followupno);
        return wsEnquiryFollowUp;
    }

    private void initializeFollowUpActivityTypeMap() {

        // Passing null loads activity types with no filter. On a duplicate display value, put
        // overwrites the entry, so the last id wins. An empty list leaves the map empty, and every
        // row then fails this column.
        List<WSNameValue> list = enquiryFollowUpService.getFollowupActivityTypeId(null);
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(activityType -> {
                Long l = activityTypeValueAndIdMap.put(activityType.getValue(), activityType.getId());
            });
        }
    }

    private void initializeFollowUpActivityStatusMap() {

        // Fills the activity-status lookup the same way; duplicate status text keeps the last id
        // returned.
        List<WSNameValue> list = enquiryFollowUpService.getFollowupActivityStatusTypeId(null);
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(activityStatus -> {
                Long l = activityStatusValueAndIdMap.put(activityStatus.getValue(), activityStatus.getId());
            });
        }
    }

    private void initializeReasonForFollowUpMap() {

        // Fills the reason lookup from the service list, keyed by each entry's value text.
        List<WSNameValue> list = enquiryFollowUpService.getReasonFollowupId();
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(followUpReason -> {
                Long l = reasonForFollowUpValueAndIdMap.put(followUpReason.getValue(), followUpReason.getId());
            });
        }
    }

    private void initializeFollowUpStageMap() {

        // Stage keys come from each intermediate type's type text; an empty result makes every
        // stage cell invalid.
        List<EnqIntermediateType> list = enquiryIntermediateTypeService.findAll();
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(stage -> {
                Long l = followUpStageValueAndIdMap.put(stage.getType(), stage.getId());
            });
        }
    }

    private void initializeFollowUpPriorityMap() {

        // Priority keys come from each priority's text, mapped to its id.
        List<EnquiryPriority> list = enquiryPriorityService.findAll();
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(priority -> {
                Long l = followUpPriorityValueAndIdMap.put(priority.getPriority(), priority.getId());
            });
        }
    }

    private void initializeFollowUpNextScheduleMap() {

        // Stores only the code values, so column 14 must match one of them exactly.
        List<YesNoEnum> list = YesNoEnum.getyesNoEnums();
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(yesNoEnum -> followUpNextScheduleSet.add(yesNoEnum.getCodeValue()));
        }
    }

    private void initializeFollowUpUserMap() {

        // Both null arguments are passed on unchanged. Each staff member is keyed as code plus " /
        // " plus print name; for example, code S12 with print name Tutor One becomes "S12 / Tutor
        // One".
        List<Staff> list = staffService.findAllFollowUpUrerByNameWithDepartment(null, null);
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(user -> {
                Long l = followUpUserValueAndIdMap.put(user.getCode()+" / " + user.getPrintName(), user.getId());
            });
        }
    }
}
