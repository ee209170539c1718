/*
 * Maps one row of a program-completion import file into a WSProgramCompletionDetailsModel,
 * checking each column against loader header settings and against records found through the
 * injected services. On the first row it loads the header map for the logged-in academy location's
 * terminology and keeps it in an instance field for later rows. Columns are read in a fixed order
 * because later checks depend on earlier ones. The student found first scopes the admission
 * lookup, the admission supplies the program and batch, the batch scopes the period, and the
 * delivery-method text decides whether the nominated-person and tracking-number columns may be
 * filled. Each rejected value is passed to throwBindException, inherited from CommonLoaderMapper,
 * with the header's label and a message suffix.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramCompletionDetailsModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;
import in.oblaro.academia.server.entity.StudentClassification;
import in.oblaro.academia.server.entity.StudentSpecialization;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicAwardService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramCompletionAwardTypeCSMService;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;
import in.oblaro.academia.server.service.StudentAwardDeliveryMethodService;
import in.oblaro.academia.server.service.StudentClassificationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentSpecializationService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per parsed line. The inherited throwBindException carries
 * every rejection message built below.
 */
public class ProgramCompletionDetailsMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSProgramCompletionDetailsModel> {

	/**
	 * Header codes used as keys into loaderHeaderCodeMap. The entry they find supplies the label
	 * shown in messages and the mandatory flag.
	 */
	private static final String STD_PRFL_STUDENT_ID_HEADER = "STD_PRFL_STUDENT_ID_HEADER";
	private static final String STD_PRFL_ADMISSION_ID_HEADER = "STD_PRFL_ADMISSION_ID_HEADER";
	private static final String STD_PRFL_STUDENT_NAME_HEADER = "STD_PRFL_STUDENT_NAME_HEADER";
	private static final String STD_PRFL_PROGRAM_HEADER = "STD_PRFL_PROGRAM_HEADER";
	private static final String STD_PRFL_BATCH_HEADER = "STD_PRFL_BATCH_HEADER";
	private static final String STD_PRFL_PERIOD_HEADER = "STD_PRFL_PERIOD_HEADER";
	private static final String STD_PRFL_DATE_OF_GRADUATION_HEADER = "STD_PRFL_DATE_OF_GRADUATION_HEADER";
	private static final String STD_PRFL_CLASSIFICATION_HEADER = "STD_PRFL_CLASSIFICATION_HEADER";
	private static final String STD_PRFL_IS_ALUMNI_HEADER = "STD_PRFL_IS_ALUMNI_HEADER";
	private static final String STD_PRFL_SPECIALIZATION_HEADER = "STD_PRFL_SPECIALIZATION_HEADER";
	private static final String STD_PRFL_AWARD_TYPE_HEADER = "STD_PRFL_AWARD_TYPE_HEADER";
	private static final String STD_PRFL_AWARD_CERTIFICATE_ID_HEADER = "STD_PRFL_AWARD_CERTIFICATE_ID_HEADER";
	private static final String STD_PRFL_AWARD_REQUESTED_DATE_HEADER = "STD_PRFL_AWARD_REQUESTED_DATE_HEADER";
	private static final String STD_PRFL_AWARD_SENT_DATE_HEADER = "STD_PRFL_AWARD_SENT_DATE_HEADER";
	private static final String STD_PRFL_AWARD_DELIVERY_METHOD_HEADER = "STD_PRFL_AWARD_DELIVERY_METHOD_HEADER";
	private static final String STD_PRFL_AWARD_NOMINATED_PERSON_HEADER = "STD_PRFL_AWARD_NOMINATED_PERSON_HEADER";
	private static final String STD_PRFL_AWARD_TRACKING_NUMBER_HEADER = "STD_PRFL_AWARD_TRACKING_NUMBER_HEADER";
	private static final String STD_PRFL_COMMENTS_HEADER = "STD_PRFL_COMMENTS_HEADER";

	/**
	 * Used for the logged-in academy location id, both when picking the header set and when
	 * checking that an admission belongs to the current location.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentSpecializationService studentSpecializationService;
	@Autowired
	private StudentClassificationService studentClassificationService;

	@Autowired
	private AcademicAwardService academicAwardService;

	@Autowired
	private StudentAwardDeliveryMethodService studentAwardDeliveryMethodService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ProgramCompletionDetailsService programCompletionDetailsService;
	@Autowired
	private AcademyLocationService academylocationService;
	@Autowired
	private StudentService studentService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ProgramCompletionDetailsService programCompletionDetailService;

	@Autowired
	private ProgramCompletionAwardTypeCSMService programCompletionAwardTypeCSMService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	/**
	 * Stays null until the first mapFieldSet call fills it. Every helper below reads it, so they
	 * only work after that first call has run.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code passed to the header lookup, so only headers defined for this import are loaded.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "programCompletionDetails";

	/**
	 * Zero-based column indices into the FieldSet. The admission id is column 0 and the student id
	 * is column 1, although the header code constants list the student first.
	 */
	private static final int STD_PRFL_ADMISSION_ID_HEADER_POS = 0;
	private static final int STD_PRFL_STUDENT_ID_HEADER_POS = 1;
	private static final int STD_PRFL_STUDENT_NAME_HEADER_POS = 2;
	private static final int STD_PRFL_PROGRAM_HEADER_POS = 3;
	private static final int STD_PRFL_BATCH_HEADER_POS = 4;
	private static final int STD_PRFL_PERIOD_HEADER_POS = 5;
	private static final int STD_PRFL_DATE_OF_GRADUATION_HEADER_POS = 6;
	private static final int STD_PRFL_CLASSIFICATION_HEADER_POS = 7;
	private static final int STD_PRFL_IS_ALUMNI_HEADER_POS = 8;
	private static final int STD_PRFL_SPECIALIZATION_HEADER_POS = 9;
	private static final int STD_PRFL_AWARD_TYPE_HEADER_POS = 10;
	private static final int STD_PRFL_AWARD_CERTIFICATE_ID_HEADER_POS = 11;
	private static final int STD_PRFL_AWARD_REQUESTED_DATE_HEADER_POS = 12;
	private static final int STD_PRFL_AWARD_SENT_DATE_HEADER_POS = 13;
	private static final int STD_PRFL_AWARD_DELIVERY_METHOD_HEADER_POS = 14;
	private static final int STD_PRFL_AWARD_NOMINATED_PERSON_HEADER_POS = 15;
	private static final int STD_PRFL_AWARD_TRACKING_NUMBER_HEADER_POS = 16;
	private static final int STD_PRFL_COMMENTS_HEADER_POS = 17;

	/**
	 * Suffixes appended to a header label. For example, a label "Admission ID" plus NOT_VALID
	 * gives "Admission ID is not valid".
	 */
	private static final String NOT_EMPTY = " can not be empty";
	private static final String NOT_VALID = " is not valid";
	private static final String LENGTH_NOT_VALID = " can not be more than 255 characters";
	private static final String SHOULD_NULL = " this filed should be null";
	private static final String NOT_CURRENT_AL_DATA = " this is not current logged in al data";
	private static final String DUPLICATE_ENTRY = " The record for same Admission ID already exists ";

	/**
	 * Returns true when the caller should go on to check the value. That is the case for a
	 * non-blank value under a mandatory header, and for any value, blank or not, under a
	 * non-mandatory or unknown header. Because of this, most callers repeat their own blank check.
	 * The only path that leaves the result false is the one that calls throwBindException with the
	 * label plus NOT_EMPTY.
	 */
	public Boolean validateNullOrEmpty(String value, String headerCode) throws BindException {
		LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
		Boolean optional = false;
		// Compares against the Boolean.TRUE reference, so a null mandatory flag counts as not
		// mandatory.
		if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory() == Boolean.TRUE) {
			if (value != null && !"".equals(value.trim())) {
				optional = true;
			} else {
				String defaultLabel = loaderHeaderObj.getHeaderLabel();
				throwBindException(defaultLabel + NOT_EMPTY, value);
			}
		} else {
			optional = true;
		}
		return optional;
	}

	/**
	 * Applies the same mandatory test as validateNullOrEmpty but ignores any value. A header
	 * missing from the map reports false.
	 */
	public Boolean isMandatory(String headerCode) throws BindException {
		LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
		Boolean isMandatory = false;
		if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory() == Boolean.TRUE) {
			isMandatory = true;
		}
		return isMandatory;
	}

	/**
	 * The header code must be a key in loaderHeaderCodeMap, because its label is read without a
	 * null check.
	 */
	public void throwInvalidErrorMessage(String value, String headerCode) throws BindException {
		LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
		throwBindException(loaderHeaderObj.getHeaderLabel() + NOT_VALID, value);
	}

	@Override
	public WSProgramCompletionDetailsModel mapFieldSet(FieldSet fieldSet) throws BindException {
		// Lazy load of the header map. An academy location whose terminology code name equals
		// "School" in any case selects the school header set; any other name selects the other
		// set.
		if (loaderHeaderCodeMap == null) {
			AcademyLocation academyLocation = academylocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
			boolean isSchool = false;
			if ("School".equalsIgnoreCase(academyLocation.getTerminology().getCodeName())) {
				isSchool = true;
			}
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}
		// Read again for each row and compared later with the admission's academy location id.
		Long currentAl = academiaHelper.getLoggedInAcademyLocationId();
		WSProgramCompletionDetailsModel ProgramCompletionDetailsModel = new WSProgramCompletionDetailsModel();
		// Both start at 0. If the optional student column is blank, studentId stays 0 and the
		// admission lookup below runs with 0.
		Long personId = 0l;
		Long studentId = 0l;

		// The student code must resolve to a student whose code contains the typed text. On a
		// match, the model gets the person id and the raw student code as typed.
		String studentIDFS = fieldSet.readString(STD_PRFL_STUDENT_ID_HEADER_POS);
		Boolean optional = validateNullOrEmpty(studentIDFS, STD_PRFL_STUDENT_ID_HEADER);
		Student student = null;
		if (optional) {
			student = studentService.findByStudentCode(studentIDFS);
			if (null != student && student.getCode().contains(studentIDFS)) {
				WSNameValue person = new WSNameValue();
				personId = student.getPerson().getId();
				studentId = student.getId();
				person.setId(student.getPerson().getId());
				ProgramCompletionDetailsModel.setPersonId(person);
				ProgramCompletionDetailsModel.setStudentId(studentIDFS);
			} else {
				throwInvalidErrorMessage(studentIDFS, STD_PRFL_STUDENT_ID_HEADER);
			}

		}

		// Runs after the student step because the lookup is scoped by the studentId found there.
		// An admission id that belongs to a different student is not found and is rejected as not
		// valid.
		String admissionIDFS = fieldSet.readString(STD_PRFL_ADMISSION_ID_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(admissionIDFS, STD_PRFL_ADMISSION_ID_HEADER);
		Admission admission = null;
		if (optional) {
			admission = admissionService.findByAdmissionIdAndStudentId(admissionIDFS, studentId);

			/**
			 * Check Duplicate Entry program completion Details
			 **/
			ProgramCompletionDetails programCompletionDetails = admission != null
					? programCompletionDetailService.findByAdmissionId(admission.getCode(), null, null) : null;
			// Rejects the row when program completion details already exist for this admission
			// code, so the same admission cannot be imported twice.
			if (programCompletionDetails != null && programCompletionDetails.getAdmissionId().getCode().equals(admission.getCode())) {
				throwBindException(loaderHeaderCodeMap.get(STD_PRFL_ADMISSION_ID_HEADER).getHeaderLabel() + " " + DUPLICATE_ENTRY, admissionIDFS);
			}

			// A found admission must belong to the logged-in academy location, otherwise the row
			// is rejected with NOT_CURRENT_AL_DATA. An admission that is not found takes the else
			// branch and is rejected as not valid.
			if (admission != null) {
				Long alId = admission.getAcademyLocation().getId();
				if (currentAl.intValue() != alId.longValue()) {
					throwBindException(loaderHeaderCodeMap.get(STD_PRFL_ADMISSION_ID_HEADER).getHeaderLabel() + NOT_CURRENT_AL_DATA, admissionIDFS);
				} else {
					// Only a stored code that contains the typed admission id is accepted. The
					// model then gets the admission's database id.
					if (null != admission && admission.getCode().contains(admissionIDFS)) {
						WSNameValue adm = new WSNameValue();
						adm.setId(admission.getId());
						ProgramCompletionDetailsModel.setAdmissionId(adm);
					} else {
						throwInvalidErrorMessage(admissionIDFS, "STD_PRFL_STUDENTCODE_HEADER");
					}
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(STD_PRFL_ADMISSION_ID_HEADER).getHeaderLabel() + NOT_VALID, admissionIDFS);
			}

		}

		// Accepted when the student's print name contains the typed text as a substring, so part
		// of the name passes. This relies on the student object resolved in the first step.
		String studentNameFromFS = fieldSet.readString(STD_PRFL_STUDENT_NAME_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(studentNameFromFS, STD_PRFL_STUDENT_NAME_HEADER);
		if (optional) {
			if (student.getPerson().getPrintName().contains(studentNameFromFS)) {
				ProgramCompletionDetailsModel.setStudentName(studentNameFromFS);
			} else {
				throwInvalidErrorMessage(studentNameFromFS, STD_PRFL_STUDENT_NAME_HEADER);
			}
		}

		// The typed program must appear within the admission's program print name. The id stored
		// on the model comes from the admission, not from the typed text.
		String programIDFS = fieldSet.readString(STD_PRFL_PROGRAM_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(programIDFS, STD_PRFL_PROGRAM_HEADER);
		if (optional) {
			if (admission.getProgram().getProgramNameToBePrint().contains(programIDFS)) {
				WSNameValue program = new WSNameValue();
				program.setId(admission.getProgram().getId());
				ProgramCompletionDetailsModel.setProgramId(program);
			} else {
				throwInvalidErrorMessage(programIDFS, STD_PRFL_PROGRAM_HEADER);
			}
		}

		// Same substring test against the admission's batch print name. The batch id also comes
		// from the admission.
		String batchIDFS = fieldSet.readString(STD_PRFL_BATCH_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(batchIDFS, STD_PRFL_BATCH_HEADER);
		if (optional) {
			if (admission.getBatch().getPrintName().contains(batchIDFS)) {
				WSNameValue batch = new WSNameValue();
				batch.setId(admission.getBatch().getId());
				ProgramCompletionDetailsModel.setBatchId(batch);
			} else {
				throwInvalidErrorMessage(batchIDFS, STD_PRFL_BATCH_HEADER);
			}
		}

		
		
		// The extra blank check skips the lookup for an empty optional column. The period is
		// searched by name only within the admission's batch, and the found name must contain the
		// typed text.
		String periodIDFS = fieldSet.readString(STD_PRFL_PERIOD_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(periodIDFS, STD_PRFL_PERIOD_HEADER);
		if (optional && periodIDFS != null && !"".equals(periodIDFS.trim()) ) {
			ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO.findPeriodByPeriodName(periodIDFS, admission.getBatch().getId());
			if (null != period && period.getProgramPeriodName().contains(periodIDFS)) {
				WSNameValue Period = new WSNameValue();
				Period.setId(period.getId());
				ProgramCompletionDetailsModel.setPeriod(Period);
			} else {
				throwInvalidErrorMessage(periodIDFS, STD_PRFL_PERIOD_HEADER);
			}
		}
		
		// Dates must be written as day-month-year with dashes. Parsing is non-lenient, so a day 31
		// in a 30-day month is rejected instead of rolling into the next month, and the rejection
		// uses the label plus NOT_VALID.
		String dateOfGraduationIDFS = fieldSet.readString(STD_PRFL_DATE_OF_GRADUATION_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(dateOfGraduationIDFS, STD_PRFL_DATE_OF_GRADUATION_HEADER);
		if (optional && dateOfGraduationIDFS != null && !"".equals(dateOfGraduationIDFS)) {
			String dateFormat = "dd-MM-yyyy";
			DateFormat sdf = new SimpleDateFormat(dateFormat);
			sdf.setLenient(false);
			if (dateOfGraduationIDFS != null) {
				try {
					Date date = sdf.parse(dateOfGraduationIDFS);
					ProgramCompletionDetailsModel.setDateOfGraduation(date);
				} catch (ParseException e) {

					throwBindException(loaderHeaderCodeMap.get(STD_PRFL_DATE_OF_GRADUATION_HEADER).getHeaderLabel() + NOT_VALID, dateOfGraduationIDFS);

				}
			}
		}

		// Classification needs an exact, case-sensitive match on a stored value. The first match
		// in list order supplies the id, and no match rejects the value as not valid.
		String classificationIDFS = fieldSet.readString(STD_PRFL_CLASSIFICATION_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(classificationIDFS, STD_PRFL_CLASSIFICATION_HEADER);
		if (optional && classificationIDFS != null && !"".equals(classificationIDFS.trim())) {
			List<StudentClassification> studentClassification = studentClassificationService.findAllStudentClassification();
			boolean classState = false;
			for (StudentClassification classifications : studentClassification) {
				if (classifications.getValue().equals(classificationIDFS)) {
					WSNameValue wsClassification = new WSNameValue();
					wsClassification.setId(classifications.getId());
					ProgramCompletionDetailsModel.setClassificationId(wsClassification);
					classState = true;
					break;
				}
			}
			if (!classState)
				throwInvalidErrorMessage(classificationIDFS, STD_PRFL_CLASSIFICATION_HEADER);
		}

		// Substring and case-sensitive. "Yes" is tested first, so a value containing both words
		// sets alumni to true, while "yes" in lower case is rejected.
		String isAlumniIDFS = fieldSet.readString(STD_PRFL_IS_ALUMNI_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(isAlumniIDFS, STD_PRFL_IS_ALUMNI_HEADER);
		if (optional && isAlumniIDFS != null && !"".equals(isAlumniIDFS.trim())) {
			if (isAlumniIDFS.contains("Yes")) {
				ProgramCompletionDetailsModel.setIsAlumni(true);
			} else if (isAlumniIDFS.contains("No")) {
				ProgramCompletionDetailsModel.setIsAlumni(false);
			} else {
				throwInvalidErrorMessage(isAlumniIDFS, STD_PRFL_IS_ALUMNI_HEADER);
			}
		}

		// Unlike classification, a specialization matches when the stored value contains the typed
		// text. The first stored value that contains it, in list order, wins.
		String specilizationIDFS = fieldSet.readString(STD_PRFL_SPECIALIZATION_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(specilizationIDFS, STD_PRFL_SPECIALIZATION_HEADER);
		if (optional && specilizationIDFS != null && !"".equals(specilizationIDFS.trim())) {
			List<StudentSpecialization> studentSpecilization = studentSpecializationService.findAllStudentSpecialization();
			boolean classState = false;
			for (StudentSpecialization specilizations : studentSpecilization) {
				if (specilizations.getValue().contains(specilizationIDFS)) {
					WSNameValue wsSpecilization = new WSNameValue();
					wsSpecilization.setId(specilizations.getId());
					ProgramCompletionDetailsModel.setSpecializationId(wsSpecilization);
					classState = true;
					break;
				}
			}

			if (!classState)
				throwInvalidErrorMessage(specilizationIDFS, STD_PRFL_SPECIALIZATION_HEADER);

		}

		// Award types need an exact match against the list returned by findAllAwardType with a
		// null argument.
		String awardTypeIDFS = fieldSet.readString(STD_PRFL_AWARD_TYPE_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(awardTypeIDFS, STD_PRFL_AWARD_TYPE_HEADER);
		if (optional && awardTypeIDFS != null && !"".equals(awardTypeIDFS.trim())) {
			List<ProgramCompletionAwardTypeCSM> academicAward = programCompletionAwardTypeCSMService.findAllAwardType(null);
			boolean classState = false;
			for (ProgramCompletionAwardTypeCSM academicAwards : academicAward) {
				if (academicAwards.getValue().equals(awardTypeIDFS)) {
					WSNameValue wsAcademiAward = new WSNameValue();
					wsAcademiAward.setId(academicAwards.getId());
					ProgramCompletionDetailsModel.setAwardTypeId(wsAcademiAward);
					classState = true;
					break;
				}
			}
			if (!classState)
				throwInvalidErrorMessage(awardTypeIDFS, STD_PRFL_AWARD_TYPE_HEADER);
		}

		// Length - 255 max
		String awardCertificateIDFS = fieldSet.readString(STD_PRFL_AWARD_CERTIFICATE_ID_HEADER_POS);
		// This column has no separate blank check, so an empty optional value is passed to the
		// model as it is. A value of 256 characters is rejected with LENGTH_NOT_VALID, while 255
		// is accepted.
		optional = false;
		optional = validateNullOrEmpty(awardCertificateIDFS, STD_PRFL_AWARD_CERTIFICATE_ID_HEADER);
		if (optional) {
			if (awardCertificateIDFS.length() <= 255) {
				ProgramCompletionDetailsModel.setAwardCertificate(awardCertificateIDFS);
			} else {
				throwBindException(loaderHeaderCodeMap.get(STD_PRFL_AWARD_CERTIFICATE_ID_HEADER).getHeaderLabel() + LENGTH_NOT_VALID, awardCertificateIDFS);
			}
		}

		// allow date in "dd-MM-yyyy" only
		String awardRequestedDateIDFS = fieldSet.readString(STD_PRFL_AWARD_REQUESTED_DATE_HEADER_POS);
		// Same non-lenient day-month-year parsing as the graduation date. The result is stored as
		// the award requested date.
		optional = false;
		optional = validateNullOrEmpty(awardRequestedDateIDFS, STD_PRFL_AWARD_REQUESTED_DATE_HEADER);
		if (optional && awardRequestedDateIDFS != null && !"".equals(awardRequestedDateIDFS)) {
			String dateFormat = "dd-MM-yyyy";
			DateFormat sdf = new SimpleDateFormat(dateFormat);
			sdf.setLenient(false);
			try {
				Date date = sdf.parse(awardRequestedDateIDFS);
				ProgramCompletionDetailsModel.setAwardRequestedDate(date);
			} catch (ParseException e) {
				throwBindException(loaderHeaderCodeMap.get(STD_PRFL_AWARD_REQUESTED_DATE_HEADER).getHeaderLabel() + NOT_VALID, awardRequestedDateIDFS);
			}

		}

		// allow date in "dd-MM-yyyy" only
		String awardSentDateIDFS = fieldSet.readString(STD_PRFL_AWARD_SENT_DATE_HEADER_POS);
		// The sent date is stored through setAwardGivenDate. A parse failure is reported under the
		// sent-date label.
		optional = false;
		optional = validateNullOrEmpty(awardSentDateIDFS, STD_PRFL_AWARD_SENT_DATE_HEADER);
		if (optional && awardSentDateIDFS != null && !"".equals(awardSentDateIDFS)) {
			String dateFormat = "dd-MM-yyyy";
			DateFormat sdf = new SimpleDateFormat(dateFormat);
			sdf.setLenient(false);
			try {
				Date date = sdf.parse(awardSentDateIDFS);
				ProgramCompletionDetailsModel.setAwardGivenDate(date);
			} catch (ParseException e) {
				throwBindException(loaderHeaderCodeMap.get(STD_PRFL_AWARD_SENT_DATE_HEADER).getHeaderLabel() + NOT_VALID, awardSentDateIDFS);
			}

		}

		// Delivery methods match when the stored value contains the typed text. The raw typed text
		// is also reused by the next two columns.
		String awardDeliveryMethodIDFS = fieldSet.readString(STD_PRFL_AWARD_DELIVERY_METHOD_HEADER_POS);
		optional = false;
		optional = validateNullOrEmpty(awardDeliveryMethodIDFS, STD_PRFL_AWARD_DELIVERY_METHOD_HEADER);
		if (optional && awardDeliveryMethodIDFS != null && !"".equals(awardDeliveryMethodIDFS.trim())) {
			List<StudentAwardDeliveryMethod> studentAwardDeliveryMethod = studentAwardDeliveryMethodService.findAllStudentAwardDeliveryMethod();
			boolean classState = false;
			for (StudentAwardDeliveryMethod studentAwardDeliveryMethods : studentAwardDeliveryMethod) {
				if (studentAwardDeliveryMethods.getValue().contains(awardDeliveryMethodIDFS)) {
					WSNameValue wsAwardDeliveryMethode = new WSNameValue();
					wsAwardDeliveryMethode.setId(studentAwardDeliveryMethods.getId());
					ProgramCompletionDetailsModel.setAwardDeliveryMethodId(wsAwardDeliveryMethode);
					classState = true;
					break;
				}
			}
			if (!classState)
				throwInvalidErrorMessage(awardDeliveryMethodIDFS, STD_PRFL_AWARD_DELIVERY_METHOD_HEADER);
		}

		// Length - 255 max, only for delivery to a nominated person
		String awardNominatedPersonIDFS = fieldSet.readString(STD_PRFL_AWARD_NOMINATED_PERSON_HEADER_POS);
		// A nominated person is only allowed when the typed delivery-method text contains
		// "Nominated Person". With any other method a non-blank value is rejected with
		// SHOULD_NULL, and within the allowed case the 255-character limit applies.
		optional = false;
		optional = validateNullOrEmpty(awardNominatedPersonIDFS, STD_PRFL_AWARD_NOMINATED_PERSON_HEADER);
		if (optional && awardNominatedPersonIDFS != null && !"".equals(awardNominatedPersonIDFS.trim())) {
			if (awardDeliveryMethodIDFS.contains("Nominated Person")) {
				if (awardNominatedPersonIDFS.length() <= 255) {
					ProgramCompletionDetailsModel.setAwardNominatedPerson(awardNominatedPersonIDFS);
				} else
					throwBindException(loaderHeaderCodeMap.get(STD_PRFL_AWARD_NOMINATED_PERSON_HEADER).getHeaderLabel() + LENGTH_NOT_VALID, awardNominatedPersonIDFS);
			} else
				throwBindException(loaderHeaderCodeMap.get(STD_PRFL_AWARD_NOMINATED_PERSON_HEADER).getHeaderLabel() + SHOULD_NULL, awardNominatedPersonIDFS);
		}

		// Length - 255 max, only for delivery by registered mail
		String awardTrackingNumberIDFS = fieldSet.readString(STD_PRFL_AWARD_TRACKING_NUMBER_HEADER_POS);
		// A tracking number is only allowed when the typed delivery-method text contains
		// "Registered Mail". Otherwise a non-blank value is rejected with SHOULD_NULL, and when
		// allowed the value is checked against the 255-character limit.
		optional = false;
		optional = validateNullOrEmpty(awardTrackingNumberIDFS, STD_PRFL_AWARD_TRACKING_NUMBER_HEADER);
		if (optional && awardTrackingNumberIDFS != null && !"".equals(awardTrackingNumberIDFS.trim())) {
			if (awardDeliveryMethodIDFS.contains("Registered Mail")) {
				if (awardTrackingNumberIDFS.length() <= 255) {
					ProgramCompletionDetailsModel.setAwardTrackingNumber(awardTrackingNumberIDFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(STD_PRFL_AWARD_TRACKING_NUMBER_HEADER).getHeaderLabel() + LENGTH_NOT_VALID, awardTrackingNumberIDFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(STD_PRFL_AWARD_TRACKING_NUMBER_HEADER).getHeaderLabel() + SHOULD_NULL, awardTrackingNumberIDFS);
			}
		}

		// Length - 255 max
		String commentsIDFS = fieldSet.readString(STD_PRFL_COMMENTS_HEADER_POS);
		// Blank optional comments are skipped. A non-blank comment is stored only if it is at most
		// 255 characters long.
		optional = false;
		optional = validateNullOrEmpty(commentsIDFS, STD_PRFL_COMMENTS_HEADER);
		if (optional && commentsIDFS != null && !commentsIDFS.trim().isEmpty()) {
			if (commentsIDFS.length() <= 255) {
				ProgramCompletionDetailsModel.setComments(commentsIDFS);
			} else {
				throwBindException(loaderHeaderCodeMap.get(STD_PRFL_COMMENTS_HEADER).getHeaderLabel() + LENGTH_NOT_VALID, commentsIDFS);
			}
		}

		// Columns that were blank and optional leave their model fields unset.
		return ProgramCompletionDetailsModel;
	}
}
