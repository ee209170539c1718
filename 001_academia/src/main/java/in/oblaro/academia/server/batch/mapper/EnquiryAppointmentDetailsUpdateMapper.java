/*
 * Turns each row of an appointment-update file, read through Spring Batch as a FieldSet, into a
 * WSSGAppointment that refreshes an existing appointment. On the first call it fills in-memory
 * lookup tables: country ISD codes, visit reasons, staff, quarter-hour times, visit statuses and
 * enquiry stages. It also loads the header definitions for the logged-in location once; these
 * supply the column labels, the mandatory flags and the error messages. A row whose key columns
 * equal those labels counts as the header row and yields an empty object. Any other row finds its
 * enquiry and booking, copies the stored appointment, then checks each cell in column order and
 * overwrites the matching field. All of this state lives in instance fields and carries across
 * calls.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSGAppointment;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryIntermediateTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * @see WSSGAppointment
 */
public class EnquiryAppointmentDetailsUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSSGAppointment> {

	/**
	 * Supplies the logged-in academy location id, used to pick the header set, and the list of
	 * accessible locations that limits the booking and staff searches.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private CountryService countryService;

	/**
	 * Used through MappingUtil.includeCustomData to turn the stored SGAppointment into the
	 * WSSGAppointment that each data row starts from.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EnquiryIntermediateTypeService enquiryIntermediateTypeService;

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private SGAppointmentService sgAppointmentService;

	@Autowired
	StaffService staffService;

	/**
	 * Header definitions keyed by the header code constants below, loaded on the first call. Each
	 * entry gives the label used to spot the header row and to build messages, plus the
	 * isMandatory flag that decides whether a blank cell fails. Every code this class looks up
	 * must be present in the map.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code passed to loaderHeaderService to choose which header definitions apply to this
	 * file.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "appointmentDetailsLoader";

	/**
	 * Suffixes added after a column label when building the message passed to throwBindException,
	 * for example label + ERROR for a blank mandatory cell.
	 */
	private static final String ERROR = " can't be empty or Null";
	private static final String IS_NOT_VALID = " is not valid.";
	private static final String IS_REQUIRED_TO_ADD = " is required to add ";
	/**
	 * Applies to the remark column, whose length is measured after trimming.
	 */
	private static final String LENGTH_EXCEEDS = " Character limit of 250 exceeds, please verify ";
	/**
	 * Applies to the additional-reason column, whose length is measured without trimming.
	 */
	private static final String MORE_LENGTH_EXCEEDS = " Character limit of 255 exceeds, please verify ";

	/**
	 * Parses "HH:mm" only after the text is found in inOutTimeSet, so the resulting Date holds
	 * just a time of day on the formatter's default date.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	// Map to check the data
	private Set<String> countryCodeSet = new HashSet<>();
	/**
	 * Maps the code of each visit reason to its id; cells must match the code exactly, including
	 * case.
	 */
	private Map<String, Long> reasonVisitValueAndIdMap = new HashMap<>();
	/**
	 * Keys take the form "staffCode / printName", the same text the person-to-meet cell must
	 * contain.
	 */
	private Map<String, Long> personToMeetValueAndIdMap = new HashMap<>();
	/**
	 * Holds the 96 accepted time strings from "00:00" to "23:45" in 15-minute steps.
	 */
	private Set<String> inOutTimeSet = new HashSet<>();
	/**
	 * Keyed by each status value rather than its code, so the status cell must hold that value.
	 */
	private Map<String, Long> visitStatusValueAndIdMap = new HashMap<>();
	/**
	 * Keyed by the type text of each intermediate stage.
	 */
	private Map<String, Long> enquiryIntermediateStageValueAndIdMap = new HashMap<>();

	// Main header to the loader and process load the loader
	private static final String ENQ_ID_HEADER = "ENQ_ID_HEADER";
	/**
	 * Codes that look up entries in loaderHeaderCodeMap; they are not column labels.
	 */
	private static final String BOOKING_ID_HEADER = "BOOKING_ID_HEADER";
	private static final String COUNTRY_CODE_HEADER = "COUNTRY_CODE_HEADER";
	private static final String MOBILE_NO_HEADER = "MOBILE_NO_HEADER";
	private static final String EMAIL_HEADER = "EMAIL_HEADER";
	private static final String REASON_VISIT_HEADER = "REASON_VISIT_HEADER";
	private static final String ADDITIONAL_VISIT_REASON_HEADER = "ADDITIONAL_VISIT_REASON_HEADER";
	private static final String APPOINTMENT_DATE_HEADER = "APPOINTMENT_DATE_HEADER";
	private static final String PERSON_TO_MEET_HEADER = "PERSON_TO_MEET_HEADER";
	private static final String VISIT_TIME_HEADER = "VISIT_TIME_HEADER";
	private static final String EXPECTED_TIME_OUT_HEADER = "EXPECTED_TIME_OUT_HEADER";
	private static final String VISIT_STATUS_HEADER = "VISIT_STATUS_HEADER";
	private static final String REMARK_HEADER = "REMARK_HEADER";
	private static final String ENQUIRY_STAGE_HEADER = "ENQUIRY_STAGE_HEADER";
	private static final String DO_YOU_WANT_NOTIFY_HEADER = "DO_YOU_WANT_NOTIFY_HEADER";

	// Postion across loader
	private static int ENQ_ID_HEADER_POS = 0;
	/**
	 * Zero-based column indexes for the data cells. The header-row check reads columns 0 to 4 and
	 * 6 by literal index, which line up with these values.
	 */
	private static int BOOKING_ID_HEADER_POS = 1;
	private static int COUNTRY_CODE_HEADER_POS = 2;
	private static int MOBILE_NO_HEADER_POS = 3;
	private static int EMAIL_HEADER_POS = 4;
	private static int REASON_VISIT_HEADER_POS = 5;
	private static int ADDITIONAL_VISIT_REASON_HEADER_POS = 6;
	private static int APPOINTMENT_DATE_HEADER_POS = 7;
	private static int PERSON_TO_MEET_HEADER_POS = 8;
	private static int VISIT_TIME_HEADER_POS = 9;
	private static int EXPECTED_TIME_OUT_HEADER_POS = 10;
	private static int VISIT_STATUS_HEADER_POS = 11;
	private static int REMARK_HEADER_POS = 12;
	private static int ENQUIRY_STAGE_HEADER_POS = 13;
	private static int DO_YOU_WANT_NOTIFY_HEADER_POS = 14;

	// Temp flag
	private int rowNumber = 0;
	/**
	 * rowNumber matters only while it is zero, to trigger the lookup loading; isFirstRow is
	 * recomputed on every call.
	 */
	private Boolean isFirstRow = Boolean.FALSE;

	/**
	 * Returns an empty WSSGAppointment for the header row. For a data row it returns the stored
	 * appointment with the file's values applied. Each rejected cell is passed, with a message and
	 * its raw text, to throwBindException.
	 */
	@Override
	public WSSGAppointment mapFieldSet(FieldSet fieldSet) throws BindException {

		// Runs only on the first call, since rowNumber is raised straight after. The maps are
		// never cleared, so later rows use the lookup data as loaded at that point.
		if (rowNumber == 0) {
			initializeCountryMap();
			initializeReasonVisitMap();
			initializePersonToMeetMap();
			initializeInOutTimeMap();
			initializeVisitStatusMap();
			initializeEnquiryIntermediateStageMap();
		}
		rowNumber++;

		// Loaded once. A terminology code name of "School", compared case-insensitively, selects
		// the school header set; any other name selects the other set.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

			String terminology = academyLocation.getTerminology().getCodeName();

			boolean isSchool = "School".equalsIgnoreCase(terminology);

			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		// Reads the key columns by literal index so they can be compared against the configured
		// labels before any data handling.
		String enqIdHeader = fieldSet.readString(0);
		String bookingIdHeader = fieldSet.readString(1);
		String countryCodeHeader = fieldSet.readString(2);
		String mobileNoHeader = fieldSet.readString(3);
		String emailHeader = fieldSet.readString(4);
		String additionalVisitHeader = fieldSet.readString(6);

		// The row counts as the header row only when all six cells equal their labels, ignoring
		// case; the other columns are not compared. One mismatched cell makes the row a data row.
		if (enqIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel()) && bookingIdHeader.equalsIgnoreCase(
				loaderHeaderCodeMap.get(BOOKING_ID_HEADER).getHeaderLabel()) && countryCodeHeader.equalsIgnoreCase(
						loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel()) && mobileNoHeader.equalsIgnoreCase(
								loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel()) && emailHeader.equalsIgnoreCase(
										loaderHeaderCodeMap.get(EMAIL_HEADER).getHeaderLabel()) && additionalVisitHeader
												.equalsIgnoreCase(loaderHeaderCodeMap.get(ADDITIONAL_VISIT_REASON_HEADER).getHeaderLabel())) {
			isFirstRow = Boolean.TRUE;
		}
		else {
			isFirstRow = Boolean.FALSE;
		}

		// On the header row this object is returned unchanged, with no fields set.
		WSSGAppointment wsSGAppointment = new WSSGAppointment();

		if (isFirstRow.equals(Boolean.FALSE)) {

			Enquiry enquiry = new Enquiry();
			SGAppointment sgAppointment = new SGAppointment();

			// Enquiry Id
			String enquiryIdFS = fieldSet.readString(ENQ_ID_HEADER_POS);
			// Expects text like "E7 / Name". The part before the first space is used as the
			// enquiry code for the lookup, then the whole trimmed cell must equal code + " / " +
			// printName, ignoring case.
			if (StringUtils.isNotEmpty(enquiryIdFS)) {
				String[] enquiryCode = enquiryIdFS.split(" ");
				enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryCode[0], Boolean.TRUE);
				if (enquiry != null && enquiry.getId() != null
						&& enquiryIdFS.trim().equalsIgnoreCase(enquiry.getCode() + " / " + enquiry.getPrintName())) {
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
				}
			}
			else {
				throwBindException(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel() + ERROR, enquiryIdFS);
			}

			// Booking Id
			String bookingIdFS = fieldSet.readString(BOOKING_ID_HEADER_POS);
			// Searches appointments by booking id, filtered by the resolved enquiry's id and the
			// accessible locations; when several match, the first one in the list is used.
			if (StringUtils.isNotEmpty(bookingIdFS)) {
				List<Long> academyLocationList = academiaHelper.getAllAccesibleAcademyLocations();
				List<SGAppointment> sgAppointmentList = sgAppointmentService.gridData(null, bookingIdFS, null, null, null, null, null, enquiry.getId(),
						null, null, null, academyLocationList);

				if (CollectionUtils.isNotEmpty(sgAppointmentList)) {
					sgAppointment = sgAppointmentList.get(0);
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(BOOKING_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, bookingIdFS);
				}
			}
			else {
				throwBindException(loaderHeaderCodeMap.get(BOOKING_ID_HEADER).getHeaderLabel() + ERROR, bookingIdFS);
			}

			// The stored appointment becomes the base. Later columns overwrite its fields, and any
			// field the file does not cover keeps its stored value.
			wsSGAppointment = MappingUtil.includeCustomData(mapper, sgAppointment, WSSGAppointment.class);

			// Enquiry
			WSNameValue wsEnquiry = new WSNameValue();
			// The enquiry link and the appointee fields come from the enquiry record, not from the
			// file's country, mobile or email cells.
			wsEnquiry.setId(enquiry.getId());
			wsSGAppointment.setEnquiry(wsEnquiry);;

			// Appointee Name
			wsSGAppointment.setAppointeeName(enquiry.getCode() + " / " + enquiry.getPrintName());

			// Appointee Contact No
			if (StringUtils.isNotEmpty(enquiry.getPhoneCountryCode()) && StringUtils.isNotEmpty(enquiry.getPhoneNo())) {
				// Set only when both parts exist, joined by a hyphen, for example "91" and
				// "9876543210" give "91-9876543210"; otherwise the copied value stays.
				wsSGAppointment.setAppointeeContactNo(enquiry.getPhoneCountryCode() + "-" + enquiry.getPhoneNo());
			}

			// Appointee Email Id
			wsSGAppointment.setAppointeeEmailId(enquiry.getPrimaryeEmailId());

			// Country Code
			String countryCodeFS = fieldSet.readString(COUNTRY_CODE_HEADER_POS);
			// The country, mobile and email cells are only validated; none of their values is
			// written to the result.
			if (StringUtils.isNotEmpty(countryCodeFS)) {
				if (countryCodeSet.contains(countryCodeFS)) {
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID, countryCodeFS);
				}
			}
			else if (loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, countryCodeFS);
			}

			// Mobile No
			String mobileNoFS = fieldSet.readString(MOBILE_NO_HEADER_POS);
			if (StringUtils.isNotEmpty(mobileNoFS)) {
				// A mobile number needs a country code cell as well, but only the number itself is
				// passed to isValidMobileNo.
				if (StringUtils.isNotEmpty(countryCodeFS)) {
					boolean validNumber = commonCodeImportUtility.isValidMobileNo(mobileNoFS);
					if (validNumber) {
					}
					else {
						throwBindException(loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel() + IS_NOT_VALID, mobileNoFS);
					}
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD + loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel(), mobileNoFS);
				}
			}
			else if (loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel() + ERROR, mobileNoFS);
			}

			// Email Id
			String emailAddressFS = fieldSet.readString(EMAIL_HEADER_POS);
			if (StringUtils.isNotEmpty(emailAddressFS)) {
				boolean validEmail = commonCodeImportUtility.isValidEmailAddress(emailAddressFS);
				if (validEmail) {
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(EMAIL_HEADER).getHeaderLabel() + IS_NOT_VALID, emailAddressFS);
				}
			}
			else if (loaderHeaderCodeMap.get(EMAIL_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(EMAIL_HEADER).getHeaderLabel() + ERROR, emailAddressFS);
			}

			// Appointment Date
			String appointmentDateFS = fieldSet.readString(APPOINTMENT_DATE_HEADER_POS);
			if (StringUtils.isNotEmpty(appointmentDateFS)) {
				// commonCodeImportUtility does the parsing; a null result is treated as text it
				// could not read as a date.
				Date appointmentDate = commonCodeImportUtility.getConvertedDateFromFieldSet(appointmentDateFS);
				if (appointmentDate != null) {
					wsSGAppointment.setAppointmentDate(appointmentDate);
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(APPOINTMENT_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID, appointmentDateFS);
				}
			}
			else if (loaderHeaderCodeMap.get(APPOINTMENT_DATE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(APPOINTMENT_DATE_HEADER).getHeaderLabel() + ERROR, appointmentDateFS);
			}
			else {
				wsSGAppointment.setAppointmentDate(null);
			}
			// Reason for Visit
			String reasonForVisitFS = fieldSet.readString(REASON_VISIT_HEADER_POS);
			// Needs an exact, case-sensitive match on a reason code loaded at start-up; a blank
			// optional cell clears the reason.
			if (StringUtils.isNotEmpty(reasonForVisitFS)) {
				if (reasonVisitValueAndIdMap.containsKey(reasonForVisitFS)) {
					wsSGAppointment.setSgReasonForVisit(new WSNameValue(reasonVisitValueAndIdMap.get(reasonForVisitFS)));
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(REASON_VISIT_HEADER).getHeaderLabel() + IS_NOT_VALID, reasonForVisitFS);
				}
			}
			else if (loaderHeaderCodeMap.get(REASON_VISIT_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(REASON_VISIT_HEADER).getHeaderLabel() + ERROR, reasonForVisitFS);
			}
			else {
				wsSGAppointment.setSgReasonForVisit(null);
			}

			// Additional Reason for Visit

			String additionalReasonVisitFS = fieldSet.readString(ADDITIONAL_VISIT_REASON_HEADER_POS);
			// Branches in order. If the reason is not "Other" and text is given, the field is
			// cleared and the text ignored. If the reason is "Other" and the cell is blank, the
			// row fails. A blank mandatory cell fails. Otherwise text up to 255 characters is
			// stored. For example, reason "Other" with "Parent meeting" stores that text, while
			// reason "Admission" with the same text stores null.
			if (StringUtils.isNotEmpty(additionalReasonVisitFS) && !reasonForVisitFS.equalsIgnoreCase("Other")) {
				wsSGAppointment.setAdditionalReasonToVisit(null);
			}
			else if (reasonForVisitFS.equalsIgnoreCase("Other") && StringUtils.isEmpty(additionalReasonVisitFS)) {
				throwBindException(loaderHeaderCodeMap.get(ADDITIONAL_VISIT_REASON_HEADER).getHeaderLabel() + ERROR, additionalReasonVisitFS);
			}
			else if (StringUtils.isEmpty(additionalReasonVisitFS) && loaderHeaderCodeMap.get(ADDITIONAL_VISIT_REASON_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ADDITIONAL_VISIT_REASON_HEADER).getHeaderLabel() + ERROR, additionalReasonVisitFS);
			}
			else if (additionalReasonVisitFS.length() <= 255) {
				wsSGAppointment.setAdditionalReasonToVisit(additionalReasonVisitFS);
			}
			else {
				throwBindException(loaderHeaderCodeMap.get(ADDITIONAL_VISIT_REASON_HEADER).getHeaderLabel() + MORE_LENGTH_EXCEEDS, additionalReasonVisitFS);
			}

			// Person To Meet

			String personToMeetFS = fieldSet.readString(PERSON_TO_MEET_HEADER_POS);
			// The cell must equal "staffCode / printName" for staff at an accessible location;
			// both the id and the text are stored.
			if (StringUtils.isNotEmpty(personToMeetFS)) {
				if (personToMeetValueAndIdMap.containsKey(personToMeetFS)) {
					wsSGAppointment.setPersonToMeetId(new WSNameValue(personToMeetValueAndIdMap.get(personToMeetFS)));
					wsSGAppointment.setPersonToMeet(personToMeetFS);
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(PERSON_TO_MEET_HEADER).getHeaderLabel() + IS_NOT_VALID, personToMeetFS);
				}
			}
			else if (loaderHeaderCodeMap.get(PERSON_TO_MEET_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(PERSON_TO_MEET_HEADER).getHeaderLabel() + ERROR, personToMeetFS);
			}
			else {
				wsSGAppointment.setPersonToMeetId(null);
				wsSGAppointment.setPersonToMeet(null);
			}

			// Visit In Time

			Date visitTime = null;
			String visitTimeFS = fieldSet.readString(VISIT_TIME_HEADER_POS);
			// The trimmed cell must be a quarter-hour value, so "09:30" is accepted while "09:20"
			// or "9:30" is rejected before parsing.
			if (StringUtils.isNotEmpty(visitTimeFS)) {
				if (inOutTimeSet.contains(visitTimeFS.trim())) {
					try {
						visitTime = timeFormat.parse(visitTimeFS.trim());
					}
					catch (ParseException e) {
						throwBindException(loaderHeaderCodeMap.get(VISIT_TIME_HEADER).getHeaderLabel() + IS_NOT_VALID, visitTimeFS);
					}
					wsSGAppointment.setVisitTime(visitTime);
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(VISIT_TIME_HEADER).getHeaderLabel() + IS_NOT_VALID, visitTimeFS);
				}
			}
			else if (loaderHeaderCodeMap.get(VISIT_TIME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(VISIT_TIME_HEADER).getHeaderLabel() + ERROR, visitTimeFS);
			}
			else {
				wsSGAppointment.setVisitTime(null);
			}

			// Out Time
			Date expectedOutTime = null;
			String expectedOutTimeFS = fieldSet.readString(EXPECTED_TIME_OUT_HEADER_POS);
			// Same quarter-hour rule as the visit time, applied to the expected out time.
			if (StringUtils.isNotEmpty(expectedOutTimeFS)) {
				if (inOutTimeSet.contains(expectedOutTimeFS.trim())) {
					try {
						expectedOutTime = timeFormat.parse(expectedOutTimeFS.trim());
					}
					catch (ParseException e) {
						throwBindException(loaderHeaderCodeMap.get(EXPECTED_TIME_OUT_HEADER).getHeaderLabel() + IS_NOT_VALID, expectedOutTimeFS);
					}
					wsSGAppointment.setExpectedOutTime(expectedOutTime);
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(EXPECTED_TIME_OUT_HEADER).getHeaderLabel() + IS_NOT_VALID, expectedOutTimeFS);
				}
				wsSGAppointment.setExpectedOutTime(expectedOutTime);
			}
			else if (loaderHeaderCodeMap.get(EXPECTED_TIME_OUT_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(EXPECTED_TIME_OUT_HEADER).getHeaderLabel() + ERROR, expectedOutTimeFS);
			}
			else {
				wsSGAppointment.setExpectedOutTime(null);
			}

			// Status Of Visit
			String visitStatusFS = fieldSet.readString(VISIT_STATUS_HEADER_POS);
			// Matched against the status values loaded at start-up; a blank optional cell clears
			// the status.
			if (StringUtils.isNotEmpty(visitStatusFS)) {
				if (visitStatusValueAndIdMap.containsKey(visitStatusFS)) {
					wsSGAppointment.setSgVisitStatus(new WSNameValue(visitStatusValueAndIdMap.get(visitStatusFS)));
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(VISIT_STATUS_HEADER).getHeaderLabel() + IS_NOT_VALID, visitStatusFS);
				}
			}
			else if (loaderHeaderCodeMap.get(VISIT_STATUS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(VISIT_STATUS_HEADER).getHeaderLabel() + ERROR, visitStatusFS);
			}
			else {
				wsSGAppointment.setSgVisitStatus(null);
			}

			// Reason to visit
			String remarkFS = fieldSet.readString(REMARK_HEADER_POS);
			// The remark column fills reasonToVisit. The 250 limit is checked on the trimmed text,
			// but the untrimmed text is stored.
			if (StringUtils.isNotEmpty(remarkFS)) {
				if (remarkFS.trim().length() <= 250) {
					wsSGAppointment.setReasonToVisit(remarkFS);
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, remarkFS);
				}
			}
			else if (loaderHeaderCodeMap.get(REMARK_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + ERROR, remarkFS);
			}
			else {
				wsSGAppointment.setReasonToVisit(null);
			}

			// Enquiry Intermediate Stage
			String stageFS = fieldSet.readString(ENQUIRY_STAGE_HEADER_POS);
			// Matched against the stage type text; a blank optional cell clears the stage.
			if (StringUtils.isNotEmpty(stageFS)) {
				if (enquiryIntermediateStageValueAndIdMap.containsKey(stageFS)) {
					wsSGAppointment.setEnqIntermediateType(new WSNameValue(enquiryIntermediateStageValueAndIdMap.get(stageFS)));
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(ENQUIRY_STAGE_HEADER).getHeaderLabel() + IS_NOT_VALID, stageFS);
				}
			}
			else if (loaderHeaderCodeMap.get(ENQUIRY_STAGE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ENQUIRY_STAGE_HEADER).getHeaderLabel() + ERROR, stageFS);
			}
			else {
				wsSGAppointment.setEnqIntermediateType(null);
			}

			// Do you want to notify
			wsSGAppointment.setIsAppointeeAppointment(Boolean.TRUE);
			String notifyFS = fieldSet.readString(DO_YOU_WANT_NOTIFY_HEADER_POS);
			if (StringUtils.isNotEmpty(notifyFS)) {
				if (notifyFS.equals("Yes") || notifyFS.equals("No")) {
					if (notifyFS.equals("No")) {
						wsSGAppointment.setIsAppointeeAppointment(Boolean.FALSE);
					}
				}
				else {
					throwBindException(loaderHeaderCodeMap.get(DO_YOU_WANT_NOTIFY_HEADER).getHeaderLabel() + IS_NOT_VALID, notifyFS);
				}
			}
			else if (loaderHeaderCodeMap.get(DO_YOU_WANT_NOTIFY_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DO_YOU_WANT_NOTIFY_HEADER).getHeaderLabel() + ERROR, notifyFS);
			}
		}
		return wsSGAppointment;
	}

	/**
	 * Collects the ISD code of every country into countryCodeSet; the country code cell is checked
	 * against these exactly.
	 */
	private void initializeCountryMap() {
		List<Country> countries = countryService.findAll();
		if (!CollectionUtils.isEmpty(countries)) {
			countries.forEach(country -> countryCodeSet.add(country.getIsdCode()));
		}
	}

	private void initializeReasonVisitMap() {
		// Keys the map by each entry's code; when codes repeat, the last id replaces earlier ones.
		List<WSNameValue> reasonVisitList = sgAppointmentService.findReasonForVisitById(2L);
		if (!CollectionUtils.isEmpty(reasonVisitList)) {
			reasonVisitList.forEach(reasonVisit -> reasonVisitValueAndIdMap.put(reasonVisit.getCode(), reasonVisit.getId()));
		}
	}

	private void initializePersonToMeetMap() {
		// Builds the "code / printName" keys from staff at the accessible locations; if two staff
		// share a key, the later id is kept.
		List<Long> academyLocationList = academiaHelper.getAllAccesibleAcademyLocations();
		List<Staff> staffList = staffService.findAllFollowUpUrerByNameWithDepartment(null, academyLocationList);
		if (!CollectionUtils.isEmpty(staffList)) {
			staffList.forEach(staff -> personToMeetValueAndIdMap.put(staff.getCode() + " / " + staff.getPrintName(), staff.getId()));
		}
	}

	private void initializeInOutTimeMap() {
		// The outer loop covers hours 0 to 23. The inner loop gives minutes 0, 15, 30 and 45,
		// since the next step, 60, passes the bound of 46. Each value is zero-padded, so 9 and 5
		// become "09:05" form, giving 24 × 4 = 96 entries.
		for (int i = 0; i < 24; i++) {
			for (int j = 0; j < 46; j += 15) {
				inOutTimeSet.add(String.format("%02d", i) + ":" + String.format("%02d", j));
			}
		}
	}

	private void initializeVisitStatusMap() {
		// Loads the visit statuses and keys them by their value text rather than their code.
		List<WSNameValue> visitStatusList = sgAppointmentService.findSgVisitStatusById(null);
		if (!CollectionUtils.isEmpty(visitStatusList)) {
			visitStatusList.forEach(visitStatus -> visitStatusValueAndIdMap.put(visitStatus.getValue(), visitStatus.getId()));
		}
	}

	private void initializeEnquiryIntermediateStageMap() {
		// Loads every intermediate type and keys it by its type text; when types repeat, the last
		// id wins.
		List<EnqIntermediateType> enqIntermediateTypeList = enquiryIntermediateTypeService.findAll();
		if (!CollectionUtils.isEmpty(enqIntermediateTypeList)) {
			enqIntermediateTypeList.forEach(enqIntermediateType -> enquiryIntermediateStageValueAndIdMap.put(enqIntermediateType.getType(), enqIntermediateType.getId()));
		}
	}

}
