/*
 * Turns one row of a delimited academic-topic import into a WSStudentAcademicTopics object for a
 * Spring Batch step. mapFieldSet reads the columns by header name in a fixed order. It resolves
 * the admission code, the academic topic and sub-topic, and the status through the injected
 * services, and reports each missing or unknown value through throwBindException with a message
 * and the raw text. Last, it stamps audit fields with the user taken from the security context.
 * The two static helpers check the document name length and the Created Date format.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicSubTopicsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Every collaborator is field-injected, so an instance built outside the Spring context leaves the
 * services null and mapFieldSet fails on the first lookup.
 */
public class StudentAcademicTopicMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSStudentAcademicTopics> {

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private AcademicSubTopicsService academicSubTopicsService;

	@Autowired
	private StudentAcademicTopicsService studentAcademicTopicsService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Used only when a Created Date that passed isValidDate still cannot be converted.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager
			.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * readString looks fields up by these names, so each constant must match the tokenizer's
	 * configured column names exactly, including spellings such as "Discription".
	 */
	private static final String BATCH_ID_HEADER = "Batch Id";

	private static final String PERIOD_ID_HEADER = "Period Id";

	private static final String ADMISSION_CODE_HEADER = "Admission Code";

	private static final String STUDENT_NAME_HEADER = "Student Name";
	
	private static final String PROGRAM_HEADER = "Program";
	
	private static final String BATCH_HEADER = "Batch";
	
	private static final String ACADEMIC_TOPIC_HEADER = "Academic Topic";
	
	private static final String ACADEMIC_SUB_TOPIC_HEADER = "Academic Sub Topic";
	
	private static final String DISCRIPTION_HEADER  = "Discription";
	
	private static final String STATUS_HEADER = "Status";

	private static final String DOCUMENT_NAME_HEADER = "Document Name";

	private static final String URL_HEADER = "Documents Url";
	
	private static final String PUBLISH_HEADER  = "Publish on Student/Parent Portal";

	private static final String CREATED_DATE_HEADER = "Created Date";

	/**
	 * These messages are passed to throwBindException together with the raw column value that
	 * failed.
	 */
	private static final String INVALID_BATCH_ID = "Invalid Batch Id.";

	private static final String INVALID_PERIOD_ID = "Invalid Period Id.";

	private static final String ADMISSION_ID_ERROR = "Admission Id can't be empty or null.";

	private static final String ADMISSION_NOT_VALID = "Admission Id is not valid";

	private static final String STUDENT_NAME_ERROR = "Student Name can't be empty or null.";
	
	private static final String PROGRAM_NAME_ERROR = "Program Name can't be empty or null.";

	private static final String BATCH_NAME_ERROR = "Batch Name can't be empty or null.";
	
	private static final String DISCRIPTION_NAME_ERROR = "Discription Name can't be empty or null.";
	
	private static final String ACADEMIC_TOPIC_ERROR = "Academic topic can't be empty or null.";
	
	private static final String ACADEMIC_TOPIC_NOT_VALID = "Academic topic is not valid";
	
	private static final String ACADEMIC_SUB_TOPIC_ERROR = "Academic sub topic can't be empty or null.";
	
	private static final String ACADEMIC_SUB_TOPIC_NOT_VALID = "Academic sub topic is not valid";
	
	private static final String PUBLISH_ERROR = "Invalid value has been entered"; 
	
	private static final String PUBLISH_EMPTY_ERROR = "Publish on Student/Parent Portal can't be empty or null.";

	private static final String CREATED_DATE_NOT_VALID = "Invalid value has been entered.";

	private static final String DOCUMENT_NAME_NOT_VALID = "The character limit should be 50 character for URL";

	private static final String STATUS_NOT_VALID = "Invalid value has been entered.";

	/**
	 * Same day/month/year shape that isValidDate enforces before conversion.
	 */
	private static final String DD_MM_YYYY2 = "dd/MM/yyyy";
	
	/**
	 * Optional columns left blank leave their properties unset on the result, except Created Date,
	 * which falls back to the current time.
	 */
	@Override
	public WSStudentAcademicTopics mapFieldSet(FieldSet fieldSet) throws BindException {
		WSStudentAcademicTopics wsStudentAcademicTopics = new WSStudentAcademicTopics();
		
		// Stays null when the Batch Id column is blank, because that column is optional.
		Long batchId = null;

		List<WSDocument> academicTopicUrls = new ArrayList<>();
		WSDocument document = new WSDocument();

		String batchIdFS = fieldSet.readString(BATCH_ID_HEADER);
		if (batchIdFS != null && !"".equals(batchIdFS.trim())) {
			WSNameValue batch = new WSNameValue();
			try {
				// Long.parseLong gets the untrimmed text, so " 12" passes the blank check above
				// but is rejected here as an invalid batch id.
				batchId = Long.parseLong(batchIdFS);
				batch.setId(batchId);
				wsStudentAcademicTopics.setBatch(batch);
			} catch (Exception e) {
				throwBindException(INVALID_BATCH_ID, batchIdFS);

			}
		} 

		Long periodId = null;
		// Period Id follows the same optional-then-parse rule as Batch Id.
		String periodTopicIdFS = fieldSet.readString(PERIOD_ID_HEADER);
		if (periodTopicIdFS != null && !"".equals(periodTopicIdFS.trim())) {
			WSNameValue period = new WSNameValue();
			try {
				periodId = Long.parseLong(periodTopicIdFS);
				period.setId(periodId);
				wsStudentAcademicTopics.setPeriod(period);
			} catch (Exception e) {
				throwBindException(INVALID_PERIOD_ID, periodTopicIdFS);

			}
		} 

		Long admissionId = null;
		// Admission Code is required, and only the id of the admission found by that code is
		// stored.
		String admissionCodeFS = fieldSet.readString(ADMISSION_CODE_HEADER);
		if (admissionCodeFS != null && !"".equals(admissionCodeFS.trim())) {

			Admission admission = admissionService.findAdmissionByCode(admissionCodeFS);

			if (admission != null) {
				admissionId = admission.getId();

				WSNameValue admissionWS = new WSNameValue();
				admissionWS.setId(admissionId);
				wsStudentAcademicTopics.setAdmission(admissionWS);
			} else {
				throwBindException(ADMISSION_NOT_VALID, admissionCodeFS);
			}
		} else {
			// A null or blank admission code is reported here.
			throwBindException(ADMISSION_ID_ERROR, admissionCodeFS);
		}

		// Student name, program and batch name are only checked for presence. Their values are not
		// copied onto the result.
		String studentNameFS = fieldSet.readString(STUDENT_NAME_HEADER);
		if (studentNameFS == null || "".equals(studentNameFS.trim())) {
			throwBindException(STUDENT_NAME_ERROR, studentNameFS);
		} 
		
		String programNameFS = fieldSet.readString(PROGRAM_HEADER);
		if (programNameFS == null || "".equals(programNameFS.trim())) {
			throwBindException(PROGRAM_NAME_ERROR, programNameFS);
		} 

		String batchNameFS = fieldSet.readString(BATCH_HEADER);
		if (batchNameFS == null || "".equals(batchNameFS.trim())) {
			throwBindException(BATCH_NAME_ERROR, batchNameFS);
		} 

		String academicTopicFS = fieldSet.readString(ACADEMIC_TOPIC_HEADER);
		Long academicSubTypeId = 0L;
		if (academicTopicFS != null && !"".equals(academicTopicFS.trim())) {
			// The topic is matched by its item value, and the sub-topic is then searched within
			// that topic's id. A sub-topic name that exists only under another topic is therefore
			// reported as not valid. Only the sub-topic id goes onto the result.
			AcademicTopics academicTopics = academicSubTopicsService.findByItemValue(academicTopicFS);
			if (academicTopics != null) {
				String academicSubTopicFS = fieldSet.readString(ACADEMIC_SUB_TOPIC_HEADER);
				if (academicSubTopicFS != null && !"".equals(academicSubTopicFS.trim())) {
					AcademicSubTopics academicSubTopics = academicSubTopicsService
							.findByAcademicTopicIdAndSubTopicName(academicTopics.getId(), academicSubTopicFS);

					if (academicSubTopics != null) {
						academicSubTypeId = academicSubTopics.getId();

						WSNameValue academicSubTopicsWS = new WSNameValue();
						academicSubTopicsWS.setId(academicSubTopics.getId());
						wsStudentAcademicTopics.setAcademicSubTopics(academicSubTopicsWS);
					} else {
						throwBindException(ACADEMIC_SUB_TOPIC_NOT_VALID, academicSubTopicFS);
					}
				} else {
					throwBindException(ACADEMIC_SUB_TOPIC_ERROR, academicSubTopicFS);
				}
			} else {
				throwBindException(ACADEMIC_TOPIC_NOT_VALID, academicTopicFS);
			}
		} else {
			throwBindException(ACADEMIC_TOPIC_ERROR, academicTopicFS);
		}

		String discriptionNameFS = fieldSet.readString(DISCRIPTION_HEADER);
		if (discriptionNameFS != null && !"".equals(discriptionNameFS.trim())) {
			wsStudentAcademicTopics.setDescription(discriptionNameFS);
		} else {
			throwBindException(DISCRIPTION_NAME_ERROR, discriptionNameFS);
		} 

		// Status is optional. When present, it must exist as a drop-down entry of type "Status",
		// and the raw text is stored rather than the entry's id.
		String statusFS = fieldSet.readString(STATUS_HEADER);
		if (statusFS != null && !"".equals(statusFS.trim())) {
			DropDown status = dropDownService.getByTypeAndValue("Status", statusFS);
			if (status != null) {
				wsStudentAcademicTopics.setStatus(statusFS);
			} else {
				throwBindException(STATUS_NOT_VALID, statusFS);
			}
		} 

		String documentNameFS = fieldSet.readString(DOCUMENT_NAME_HEADER);
		if (documentNameFS != null && !"".equals(documentNameFS.trim())) {
			// The limit is inclusive, so a 50-character name is accepted and a 51-character name
			// is rejected.
			if (isWithinCharacterLimit(documentNameFS, 50)) {
				document.setName(documentNameFS);
			} else {
				throwBindException(DOCUMENT_NAME_NOT_VALID, documentNameFS);
			}
		} 

		String urlFS = fieldSet.readString(URL_HEADER);
		if (urlFS != null && !"".equals(urlFS.trim())) {
			document.setPath(urlFS);
		} 

		// A document entry is attached only when both name and URL are present. With either one
		// missing, academicTopicUrls stays unset.
		if (document.getPath() != null && document.getName() != null) {
			academicTopicUrls.add(document);
			wsStudentAcademicTopics.setAcademicTopicUrls(academicTopicUrls);
		} 

		// Publish is required and compared ignoring case, so "YES" becomes true and "no" becomes
		// false. Other text, such as "y", is reported as invalid.
		String publishFS = fieldSet.readString(PUBLISH_HEADER);
		if (publishFS != null && !"".equals(publishFS.trim())) {
			if (publishFS.equalsIgnoreCase("yes") || publishFS.equalsIgnoreCase("no")) {
			    Boolean publishValue = publishFS.equalsIgnoreCase("yes");
			    wsStudentAcademicTopics.setIsPublished(publishValue);
			}else {
				throwBindException(PUBLISH_ERROR, publishFS);
			}
		}else {
		    throwBindException(PUBLISH_EMPTY_ERROR, publishFS);	
		}
		
		// A blank Created Date defaults to the current time. A value that matches the format but
		// fails conversion is only logged, which leaves createdAt unset.
		String DateFS = fieldSet.readString(CREATED_DATE_HEADER);
		if (DateFS != null && !"".equals(DateFS.trim())) {
			if (isValidDate(DateFS)) {
				try {
					wsStudentAcademicTopics.setCreatedAt(DAOUtil.convertStringToDate(DateFS, DD_MM_YYYY2));
				} catch (ParseException e) {
					PROGRAMANDCOURSEMODULELOGGER.error("Failed to parse Create  Date (value: " + DateFS + ")", e);
				}
			} else {
				throwBindException(CREATED_DATE_NOT_VALID, DateFS);
			}
		} else {
			wsStudentAcademicTopics.setCreatedAt(new Date());
		} 

		// The user id from the security context fills both createdBy and updatedBy. The date and
		// updatedAt properties are always set to the time of mapping.
		User loggedInUser = new User();
		loggedInUser.setId(academiaHelper.getUserFromTheSecurityContext().getId());

		WSNameValue nameValue = new WSNameValue();
		nameValue.setId(loggedInUser.getId());
		wsStudentAcademicTopics.setDate(new Date());
		wsStudentAcademicTopics.setCreatedBy(nameValue);
		wsStudentAcademicTopics.setUpdatedAt(new Date());
		wsStudentAcademicTopics.setUpdatedBy(nameValue);
		return wsStudentAcademicTopics;
	}

	/**
	 * Returns false for null. Otherwise it compares the length against the limit, limit included.
	 */
	public static boolean isWithinCharacterLimit(String value, int limit) {
		int length = value != null ? value.length() : 0;
		return value != null && length <= limit;
	}
	
	/**
	 * Fetches the whole drop-down map on every call. A blank type or a type that is not a key of
	 * the map yields a new empty list.
	 */
	public List<WSNameValue> getDropDownByType(String type) {
		Map<String, List<WSNameValue>> map = dropDownService.findAllDropDownNames();
		if (StringUtils.isNotBlank(type) && map.containsKey(type)) {
			return map.get(type);
		}
		return new ArrayList<>();
	}

	/**
	 * The regex requires two-digit day and month with leading zeros and a four-digit year, so
	 * "1/2/2024" fails while "01/02/2024" passes. It caps day at 31 and month at 12.
	 */
	public static boolean isValidDate(String date) {
		// Regular expression to match the date format dd/MM/yyyy
		String regex = "^(0[1-9]|[1-2][0-9]|3[0-1])/(0[1-9]|1[0-2])/(\\d{4})$";

		// Compile the regular expression
		Pattern pattern = Pattern.compile(regex);

		// Match the input date with the pattern
		Matcher matcher = pattern.matcher(date);

		// Groups 1 to 3 hold day, month and year in that order because of the pattern's capture
		// groups.
		if (matcher.matches()) {
			int day = Integer.parseInt(matcher.group(1));
			int month = Integer.parseInt(matcher.group(2));
			int year = Integer.parseInt(matcher.group(3));

			// Check if the day is valid for the given month
			if (month == 2) {
				// February
				if (day > 29) {
					return false;
				}
			} else if (month == 1 || month == 3 || month == 5 || month == 7 ||
					month == 8 || month == 10 || month == 12) {
				// January, March, May, July, August, October, December
				if (day > 31) {
					return false;
				}
			} else if (month == 4 || month == 6 || month == 9 || month == 11) {
				// April, June, September, November
				if (day > 30) {
					// Thirty-day months reject day 31, so "31/04/2024" returns false.
					return false;
				}
			}

			// Check for leap year in February
			if (month == 2 && day == 29) {
				// This is the Gregorian leap-year rule. 29/02/2024 passes, 29/02/1900 fails
				// because 1900 is divisible by 100 but not by 400, and 29/02/2000 passes.
				return (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
			}

			// Any other matched date within its month's day limit is accepted.
			return true;
		}
		// Any text that does not match the exact dd/MM/yyyy pattern, including surrounding spaces,
		// is rejected.
		return false;
	}
}
