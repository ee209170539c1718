/*
 * Turns one delimited row of an applicant competitive-exam import into a WSCompetitiveExamDetail
 * for a Spring Batch step, reporting rejected rows through throwBindException inherited from
 * CommonLoaderMapper. mapFieldSet reads columns 1 to 17, then loads a per-instance map of
 * LoaderHeader settings, holding a default value and a mandatory flag per column, chosen by
 * whether the logged-in academy location's terminology is "School". Each column is then checked in
 * a fixed order against its header settings, and some columns also go through service lookups. The
 * row ends with a duplicate check against stored exam details for the same person and exam.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.ExaminationNameService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.time.Month;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class ApplicantCompetetiveExamCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSCompetitiveExamDetail> {
	/**
	 * Keys into loaderHeaderCodeMap; each names the header entry whose default value and mandatory
	 * flag govern one input column.
	 */
	private static final String REMARKS_HEADER = "REMARKS_HEADER";
	private static final String SPECIALIZATION_HEADER = "SPECIALIZATION_HEADER";
	private static final String PERCENTILE_HEADER = "PERCENTILE_HEADER";
	private static final String SCORE_HEADER = "SCORE_HEADER";
	private static final String YEAR_OF_EXAM_HEADER = "YEAR_OF_EXAM_HEADER";
	private static final String MONTH_OF_EXAM_HEADER = "MONTH_OF_EXAM_HEADER";
	private static final String DATE_OF_EXAM_HEADER = "DATE_OF_EXAM_HEADER";
	private static final String REGISTRATION_OR_ENROLMENT_NO_HEADER = "REGISTRATION_OR_ENROLMENT_NO_HEADER";
	private static final String NAME_OF_EXAM_HEADER = "NAME_OF_EXAM_HEADER";
	private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String NATIONAL_ID_HEADER = "NATIONAL_ID_HEADER";
	private static final String APPLICANT_NAME_HEADER = "APPLICANT_NAME_HEADER";
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private ExaminationNameService examinationNameService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Message texts passed to throwBindException, paired with the offending value or the
	 * application ID of the row.
	 */
	private static final String INVALID_APPLICATION_ID = "Invalid ApplicationID";
	
	private static final String APPLICATION_ID_CANNOT_EMPTY = "Application ID cannot empty or null";

	private static final String INVALID_EXAM_NAME = "Invalid Name Of Exam";
	
	private static final String APPLICANT_NAME_CANNOT_EMPTY = "Appplicant Name Cannot Empty Or Null";
	
	private static final String NAME_OF_EXAM_CANNOT_EMPTY = "Name Of Exam cannot empty or null";
	
	private static final String ENROLMENT_NO_CANNOT_EMPTY = "Registration/Enrolment No. cannot empty or null";
	
	private static final String INVALID_DATE_OF_EXAM = "Invalid Date Of Exam";

	private static final String INVALID_MONTH_FORMAT = "Invalid Month Format";

	private static final String INVALID_YEAR_FORMAT = "Invalid Year Format";

	private static final String EXAM_DETAILS_ARE_ALREADY_EXIST = "Exam Details are already exist";
	
	private static final String NATIONAL_ID_FIELD = "National Id field is mandatory cannot be empty";
	
	private static final String PROGRAM_FIELD = "Program field is mandatory cannot be empty";

	private static final String BATCH_FIELD = "Batch field is mandatory cannot be empty";
	
	private static final String SEAT_TYPE_FIELD = "Seat Type field is mandatory cannot be empty";
	
	private static final String DATE_OF_EXAM=" Date of Exam cannot be Empty";

	private static final String MONTH_OF_EXAM="Month of Exam cannot be Empty";

	private static final String YEAR_OF_EXAM=" Year of Exam cannot be Empty";

	private static final String SCORE= "Score is mandatory Field cannot set empty";

	private static final String PERCENTILE= "Percentile is mandatory Field cannot set empty";
	
	private static final String RANK= "Rank 1 is mandatory Field cannot set empty";
	  
	private static final String RANK_TWO= "Rank 2 is mandatory Field cannot set empty";
			
	private static final String SPECIALIZATION= "Specialization is mandatory Field cannot set empty";
			  
	private static final String REMARKS= "Remarks is mandatory Field cannot set empty";


	/**
	 * Null until the first mapFieldSet call, then kept for the life of this instance, so later
	 * rows reuse the settings resolved for the location seen on that first call.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code that, together with the school flag, selects which LoaderHeader entries fill
	 * loaderHeaderCodeMap.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "applicantCompetitiveExam";



	@Override
	public WSCompetitiveExamDetail mapFieldSet(FieldSet fieldSet) throws BindException {

		// Positions are zero-based and index 0 is never read, so the mapped data starts at the
		// second column of the row.
		String applicationid = fieldSet.readString(1);
		String applicantName =  fieldSet.readString(2);
		String nationalId =  fieldSet.readString(3);
		String progrma = fieldSet.readString(4);
		String batch = fieldSet.readString(5);
		String seatType =  fieldSet.readString(6);
		String nameOfExam =  fieldSet.readString(7);
		String registrationOrEnrolmentNo =  fieldSet.readString(8);
		String dateOfExam =  fieldSet.readString(9);
		String monthOfExam =  fieldSet.readString(10);
		String yearOfExam =  fieldSet.readString(11);
		String score=fieldSet.readString(12);
		String percentile=fieldSet.readString(13);	
		String rankOne=fieldSet.readString(14);	
		String rankTwo=fieldSet.readString(15);	
		String specialization=fieldSet.readString(16);	
		String remarks=fieldSet.readString(17);	
		
		// Loads the header settings once: the logged-in location's terminology code decides the
		// school flag. For example, "school" and "SCHOOL" both give true, and any other code gives
		// false.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = ("School".equalsIgnoreCase(terminology)) ? true : false;
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);

		}
		
		// Starts as a new, empty Application and is replaced by the lookup result only when a
		// non-blank application ID is given.
		Application applicant = new Application();

		WSCompetitiveExamDetail wsCompetitiveExamDetail = new WSCompetitiveExamDetail();
		// The blank test trims the ID, but the lookup below uses the value as read.
		if (applicationid != null && !"".equals(applicationid.trim())) {
			String applicationcode = applicationid;
			applicant = applicationService.findByApplicationCode(applicationcode);
			if (applicant != null) {
				WSNameValue wsPerson = new WSNameValue();
				// The exam detail is tied to the person of the matched application rather than to
				// the application itself.
				wsPerson.setId( applicant.getPerson().getId());
				wsCompetitiveExamDetail.setPerson(wsPerson);
			}else {
				throwBindException(INVALID_APPLICATION_ID, applicationid);
			}

		} else {
			throwBindException(APPLICATION_ID_CANNOT_EMPTY, applicationid);
		}

		// The applicant name text is never stored; a non-empty name only causes the application's
		// person ID to be set as the applicant person. Unlike most columns, this test does not
		// trim, so a value of spaces counts as present.
		if (applicantName != null && !"".equals(applicantName)) {
			if(applicant!=null) {
				WSNameValue wsPerson = new WSNameValue();
				wsPerson.setId( applicant.getPerson().getId());
				wsCompetitiveExamDetail.setApplicantPerson(wsPerson);
			}
		}else if (loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER).getDefaultValue().trim().equals("")) {

		} else if (loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER).getIsMandatory()) {
			// Each optional column below follows the same cascade: a present value is stored;
			// otherwise a non-blank header default leaves the field as the new object holds it
			// (the default itself is not copied here); otherwise a mandatory header is reported;
			// otherwise the field is set to null.
			throwBindException(APPLICANT_NAME_CANNOT_EMPTY, applicationid);
		} else {
			wsCompetitiveExamDetail.setApplicantPerson(null);
		}
		
		// National ID is also tested without trimming, so whitespace-only input is stored as
		// given.
		if (nationalId != null && !"".equals(nationalId)) {
			wsCompetitiveExamDetail.setNationalId(nationalId);
		}else if(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getDefaultValue().trim().equals("")) {
			
		}else if(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getIsMandatory()) {
			throwBindException(NATIONAL_ID_FIELD,applicationid );
		}else {
			wsCompetitiveExamDetail.setNationalId(null);

		}
		if (progrma != null && !"".equals(progrma.trim())) {
				wsCompetitiveExamDetail.setProgram(progrma);
		}else if(loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue().trim().equals("")) {

		}else if(loaderHeaderCodeMap.get(PROGRAM_HEADER).getIsMandatory()) {
			throwBindException(PROGRAM_FIELD,applicationid );
		}else {
			wsCompetitiveExamDetail.setProgram(null);
		}
		
		if (batch != null && !"".equals(batch.trim())) {
				wsCompetitiveExamDetail.setBatch(batch);
		}else if(loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue().trim().equals("")) {

		}else if(loaderHeaderCodeMap.get(BATCH_HEADER).getIsMandatory()) {
			throwBindException(BATCH_FIELD,applicationid );
		}else {
			wsCompetitiveExamDetail.setBatch(null);
			
		}
		
		if (seatType != null && !"".equals(seatType.trim())) {
			wsCompetitiveExamDetail.setSeatType(seatType);
	}else if(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue() != null
			&& !loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue().trim().equals("")) {

	}else if(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getIsMandatory()) {
		throwBindException(SEAT_TYPE_FIELD,applicationid );
	}else {
		wsCompetitiveExamDetail.setSeatType(null);
	}

		// Set only when a stored examination name matches, and checked right after the scan to
		// report unknown names.
		Boolean isExmName = false;
		if (nameOfExam != null && !"".equals(nameOfExam.trim())) {
			// Fetches every ExaminationName for each row and compares case-insensitively; the
			// first match wins. For example, input "gate" matches a stored "GATE".
			List<ExaminationName> examinationNames = examinationNameService.findAll();
			for (ExaminationName examinationName : examinationNames) {
				if (examinationName.getValue().equalsIgnoreCase(nameOfExam)) {
					WSNameValue exmNameValue = new WSNameValue();
					exmNameValue.setId(examinationName.getId());
					wsCompetitiveExamDetail.setExaminationName(exmNameValue);
					isExmName = true;
					break;
				}
			}
			if (!isExmName) {
				throwBindException(INVALID_EXAM_NAME, nameOfExam);
			} 

		} else if (loaderHeaderCodeMap.get(NAME_OF_EXAM_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(NAME_OF_EXAM_HEADER).getDefaultValue().trim().equals("")) {

		} else if (loaderHeaderCodeMap.get(NAME_OF_EXAM_HEADER).getIsMandatory()) {
			throwBindException(NAME_OF_EXAM_CANNOT_EMPTY, applicationid);
		} else {
			wsCompetitiveExamDetail.setExaminationName(null);
		}


		if (registrationOrEnrolmentNo != null && !"".equals(registrationOrEnrolmentNo.trim())) {
			wsCompetitiveExamDetail.setEnrollmentNumber(registrationOrEnrolmentNo);    
		} else if (loaderHeaderCodeMap.get(REGISTRATION_OR_ENROLMENT_NO_HEADER)
				.getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(REGISTRATION_OR_ENROLMENT_NO_HEADER)
						.getDefaultValue().trim().equals("")) {

		} else if (loaderHeaderCodeMap.get(REGISTRATION_OR_ENROLMENT_NO_HEADER)
				.getIsMandatory()) {
			throwBindException(ENROLMENT_NO_CANNOT_EMPTY, applicationid);
		} else {
			wsCompetitiveExamDetail.setEnrollmentNumber(null);
		}


		// The date text is parsed by the import utility, which returns null for text it cannot
		// read; the parsed date is kept through setYearOfExam.
		if (dateOfExam != null && !"".equals(dateOfExam.trim())) {
			Date dateOfExamDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfExam);
			if (dateOfExamDate != null) {
				wsCompetitiveExamDetail.setYearOfExam(dateOfExamDate);
			} else {
				throwBindException(INVALID_DATE_OF_EXAM, dateOfExam);
			}
		} else if (loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER).getDefaultValue().trim().equals("")) {

		} else if (loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER).getIsMandatory()) {
			throwBindException(DATE_OF_EXAM, applicationid);
		} else {
			wsCompetitiveExamDetail.setYearOfExam(null);
		}


		// The month must be an exact title-case English name. "March" maps to "MARCH" and
		// Month.MARCH, while "march" finds no map entry, and Month.valueOf(null) throws, which
		// lands in the catch. When a date of exam was parsed, its month then replaces the text
		// month.
		if (monthOfExam != null && !"".equals(monthOfExam.trim())) {

			try {
				wsCompetitiveExamDetail.setMonthOfExamination(Month.valueOf(mapOfMonths().get(monthOfExam)));
				if (wsCompetitiveExamDetail.getYearOfExam() != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(wsCompetitiveExamDetail.getYearOfExam());
					// Calendar months count from zero, so a date in March gives 2, and adding 1
					// yields Month.of(3), which is MARCH.
					wsCompetitiveExamDetail.setMonthOfExamination(Month.of(calendar.get(Calendar.MONTH) + 1));
				}
			} catch (Exception e) {
				throwBindException(INVALID_MONTH_FORMAT, monthOfExam);
			}
			
		}else if(StringUtils.isBlank(loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER).getDefaultValue()) &&  loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER).getIsMandatory())  {
			// Reached only when the header default is blank and the column is mandatory. An empty
			// optional month leaves the field unset instead of setting it to null.
			throwBindException(MONTH_OF_EXAM, applicationid);

		}


		// The current year comes from the system clock when the row is mapped, and it is the upper
		// bound for the year check.
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		if (yearOfExam != null && !"".equals(yearOfExam.trim())) {
			try {
				// Non-numeric text such as "20x1" makes parseInt throw NumberFormatException,
				// which the catch below reports as an invalid year.
				int inputYear = Integer.parseInt(yearOfExam);
				// Writes the year of the parsed exam date first, but the assignment after the
				// range check replaces it. For example, a date in 2019 with input "2021" ends as
				// "2021".
				if (wsCompetitiveExamDetail.getYearOfExam() != null) {
					calendar.setTime(wsCompetitiveExamDetail.getYearOfExam());
					wsCompetitiveExamDetail.setYearOfExamination(String.valueOf(calendar.get(Calendar.YEAR)));
				}
				// Accepts years from 1950 through the current year inclusive; 1949 or a future
				// year is reported.
				if (!(inputYear >= 1950 && inputYear <= currentYear)) {
					throwBindException(INVALID_YEAR_FORMAT, yearOfExam);
				}
				// Re-parsing normalises the text, so "02021" is stored as "2021".
				wsCompetitiveExamDetail.setYearOfExamination(String.valueOf(Integer.parseInt(yearOfExam)));
			} catch (Exception e) {
				throwBindException(INVALID_YEAR_FORMAT, yearOfExam);
			}
		}else if(StringUtils.isBlank(loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER).getDefaultValue()) &&  loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER).getIsMandatory())  {
			throwBindException(YEAR_OF_EXAM, applicationid);
		}

		// Score and percentile are stored as raw text without numeric checks. They are reported
		// only when the header default is blank and the column is mandatory.
		if(score != null && !"".equals(score.trim())) {
			wsCompetitiveExamDetail.setScore(score);
		}else if(StringUtils.isBlank(loaderHeaderCodeMap.get(SCORE_HEADER).getDefaultValue()) &&  loaderHeaderCodeMap.get(SCORE_HEADER).getIsMandatory())  {
			throwBindException(SCORE, applicationid);
		}
		
		if(percentile != null && !"".equals(percentile.trim())) {
			wsCompetitiveExamDetail.setPercentile(percentile);
		}else if(StringUtils.isBlank(loaderHeaderCodeMap.get(PERCENTILE_HEADER).getDefaultValue()) &&  loaderHeaderCodeMap.get(PERCENTILE_HEADER).getIsMandatory())  {
			throwBindException(PERCENTILE, applicationid);
		}
		
		// Both rank columns look up PERCENTILE_HEADER for their default and mandatory settings, so
		// they follow the percentile column's configuration rather than entries of their own.
		if(rankOne != null && !"".equals(rankOne.trim())) {
			wsCompetitiveExamDetail.setRankOne(rankOne);
		}else if(loaderHeaderCodeMap.get(PERCENTILE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(PERCENTILE_HEADER).getDefaultValue().trim().equals("")) {


		}else if(loaderHeaderCodeMap.get(PERCENTILE_HEADER).getIsMandatory()) {
			throwBindException(RANK, applicationid);
		}else {
			wsCompetitiveExamDetail.setRankOne(null);
		}
		
		if(rankTwo != null && !"".equals(rankTwo.trim())) {
			wsCompetitiveExamDetail.setRankTwo(rankTwo);
		}else if(loaderHeaderCodeMap.get(PERCENTILE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(PERCENTILE_HEADER).getDefaultValue().trim().equals("")) {

		}else if(loaderHeaderCodeMap.get(PERCENTILE_HEADER).getIsMandatory()) {
			throwBindException(RANK_TWO, applicationid);
		}else {
			wsCompetitiveExamDetail.setRankTwo(null);

		}


		if(specialization != null && !"".equals(specialization.trim())) {
			wsCompetitiveExamDetail.setSpecialization(specialization);
		}else if(loaderHeaderCodeMap.get(SPECIALIZATION_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(SPECIALIZATION_HEADER).getDefaultValue().trim().equals("")) {

		}else if(loaderHeaderCodeMap.get(SPECIALIZATION_HEADER).getIsMandatory()) {
			throwBindException(SPECIALIZATION, applicationid);
		}else {
			wsCompetitiveExamDetail.setSpecialization(null);
		}
		
		if(remarks != null && !"".equals(remarks.trim())) {
			wsCompetitiveExamDetail.setRemarks(remarks);
		}else if(loaderHeaderCodeMap.get(REMARKS_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(REMARKS_HEADER).getDefaultValue().trim().equals("")) {

		}else if(loaderHeaderCodeMap.get(REMARKS_HEADER).getIsMandatory()) {
			throwBindException(REMARKS, applicationid);
		}else {
			wsCompetitiveExamDetail.setRemarks(null);
		}

		
		
		// The duplicate check runs only when an examination name was resolved; otherwise the
		// detail is treated as not existing. It queries by the person set from the application and
		// by the exam ID, with null as the first argument.
		CompetitiveExamDetail competitiveExamDetail = wsCompetitiveExamDetail.getExaminationName() == null ? null : competitiveExamDetailService
				.findExistingExamDetails(null, wsCompetitiveExamDetail.getPerson().getId(), wsCompetitiveExamDetail.getExaminationName().getId());
		// Any stored detail for the same person and exam causes the row to be reported as already
		// existing.
		if (competitiveExamDetail != null) {
			throwBindException(EXAM_DETAILS_ARE_ALREADY_EXIST, applicationid);
		}

		// The returned object carries only the fields set above; the header defaults are not
		// applied in this method.
		return wsCompetitiveExamDetail;
	}
	

	/**
	 * Builds a new map on every call. Its keys are case-sensitive title-case English month names,
	 * and its values are the matching java.time.Month constant names for Month.valueOf.
	 */
	private Map<String, String> mapOfMonths() {
		Map<String, String> keyValue = new HashMap<>();
		keyValue.put("January", "JANUARY");
		keyValue.put("February", "FEBRUARY");
		keyValue.put("March", "MARCH");
		keyValue.put("April", "APRIL");
		keyValue.put("May", "MAY");
		keyValue.put("June", "JUNE");
		keyValue.put("July", "JULY");
		keyValue.put("August", "AUGUST");
		keyValue.put("September", "SEPTEMBER");
		keyValue.put("October", "OCTOBER");
		keyValue.put("November", "NOVEMBER");
		keyValue.put("December", "DECEMBER");
		return keyValue;
	}
}
