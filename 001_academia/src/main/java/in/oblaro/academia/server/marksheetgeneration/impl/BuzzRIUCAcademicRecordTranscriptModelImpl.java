/*
 * Builds the header and course rows of one student's academic record transcript from a
 * StudentMarksheetModel, writing everything into the MarksheetForOtherAndAcademicBothListModel
 * passed in. generalSetup fills the identity, admission and exit dates, birth data, completion and
 * period dates, the institute address block and a logo file path. academicHierarchyIteration turns
 * each course that matches a supplied evaluation plan entry into one flat
 * MarksheetStudentLevelThreeModel row. The injected DAOs and services are the only state shared
 * between the methods. isResponsibleFor ties this implementation to a single template code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramCompletionDetailsDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; isResponsibleFor accepts only one template code.
 */
@Service
public class BuzzRIUCAcademicRecordTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {
	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;
	@Lazy
	@Autowired
	protected AcademyLocationAddressDAO academyLocationAddressDAO;
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	@Lazy
	private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
	@Autowired
	@Lazy
	private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;
	@Autowired
	@Lazy
	private CourseGroupsCourseDAO courseGroupsCourseDAO;
	@Lazy
	@Autowired
	private OrganizationService organizationService;
	@Lazy
	@Autowired
	private AddressService addressService;
	@Lazy
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	@Autowired
	@Lazy
	private ExamStudentAverageService examStudentAverageService;
	@Lazy
	@Autowired
	protected AcademyLocationService academyLocationService;
	@Lazy
	@Autowired
	private FileHandler fileHandler;
	@Lazy
	@Autowired
	private ProgramCompletionDetailsDAO programCompletionDetailsDAO;
	/**
	 * Because this field has the same name as its type, the call in getPBSMap resolves to this
	 * injected instance, since Java prefers a variable over a type for a simple name.
	 */
	@Autowired
	@Lazy
	private ProgramBatchStudentService ProgramBatchStudentService;
	private static final String ACADEMIA_LOGO = "AcademiaLogo.png";
	/**
	 * Fallback logo path under ContextListener.RESOURCE_PATH, in images/jasperImages, joined with
	 * the platform's file separator.
	 */
	protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
			+ File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

	/**
	 * Returns without touching anything when either argument is null; missing student code, name
	 * or program become empty strings.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		if (completeReturn == null || studentMarksheetModel == null)
			return;
		completeReturn.setAffiliatedUniversity(studentMarksheetModel.getAcademyLocationName());
		Admission admission = null;
		// Admission stays null when there is no admission id, and birth date and gender then take
		// their fallbacks below.
		if (studentMarksheetModel.getAdmissionId() != null)
			admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setEnrollmentNo(
				studentMarksheetModel.getStudentCode() != null ? studentMarksheetModel.getStudentCode() : "");
		completeReturn
				.setName(studentMarksheetModel.getStudentName() != null ? studentMarksheetModel.getStudentName() : "");
		completeReturn.setProgram(
				studentMarksheetModel.getProgramName() != null ? studentMarksheetModel.getProgramName() : "");

		// LinkedHashSet keeps batch ids in first-seen course order and drops repeats when several
		// courses share a batch; the course list must not be null here.
		Set<Long> batchIds = new LinkedHashSet<>();
		studentMarksheetModel.getCourseMarksheetModels()
				.forEach(courseMarksheetData -> batchIds.add(courseMarksheetData.getBatchId()));
		// Records come back grouped by program code; only the group for the student's own program
		// is read below.
		Map<String, List<BuzzProgramDetailModel>> pbsMap = getPBSMap(batchIds, studentMarksheetModel.getStudentId());
		// For Admission Date of student use that one who has exit date
		// For Resubmission Date use the batch without exit if available, else the one with max exit date

		if (pbsMap.containsKey(studentMarksheetModel.getProgramCode())) {
			List<BuzzProgramDetailModel> programDetail = pbsMap.get(studentMarksheetModel.getProgramCode());
			// Earliest batch start among records that have an exit date; its start becomes the
			// submitted date. Comparator.comparing needs non-null start dates here.
			Optional<BuzzProgramDetailModel> firstAdmissionBatch = programDetail.stream()
					.filter(model -> model.getExitDate() != null)
					.min(Comparator.comparing(BuzzProgramDetailModel::getBatchStartDate));
			// First record in list order that has no exit date, meaning a batch the student has
			// not left.
			Optional<BuzzProgramDetailModel> lastAdmissionBatchWithNoExit = programDetail.stream()
					.filter(model -> model.getExitDate() == null).findFirst();

			if (firstAdmissionBatch.isPresent()) {
				BuzzProgramDetailModel buzzProgramDetailModel = firstAdmissionBatch.get();
				completeReturn.setDateSubmitted(buzzProgramDetailModel.getBatchStartDate());
			}
			// Resubmission date comes from the open batch if there is one, else from the record
			// with the latest exit date. Example: records X (exited, earlier start) and Y (no
			// exit) give submitted = X's batch start and resubmitted = Y's period end.
			Optional<BuzzProgramDetailModel> exitModelOptional = lastAdmissionBatchWithNoExit.isPresent()
					? lastAdmissionBatchWithNoExit
					: programDetail.stream().filter(model -> model.getExitDate() != null)
							.max(Comparator.comparing(BuzzProgramDetailModel::getExitDate));

			if (exitModelOptional.isPresent()) {
				BuzzProgramDetailModel exitModel = exitModelOptional.get();
				completeReturn.setDateResubmitted(exitModel.getPeriodEndDate());
			}
		}
		// The whole admission, student and person chain must exist; otherwise birth date is set to
		// null explicitly, so no earlier value survives.
		if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null
				&& admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		} else {
			completeReturn.setBirthDate(null);
		}
		// Any failure while reading gender, including a null admission, yields an empty string
		// rather than an exception.
		completeReturn.setGender(getGenderSafe(admission));

		// Resubmission due date is the moment the transcript is generated.
		completeReturn.setResubmissionDueDate(new Date());

		// Completion details are keyed by person and setup batch; the exam result date is set only
		// when a date is found, otherwise left as it was.
		NameValueModel completionDetail = programCompletionDetailsDAO.findCompletionDetails(
				studentMarksheetModel.getPersonId(), studentMarksheetModel.getSetupBatchId());
		if (completionDetail != null && completionDetail.getDate() != null) {
			completeReturn.setExamResultDate(completionDetail.getDate());
		}
		completeReturn.setPublishDate(
				studentMarksheetModel.getPublishDate() != null ? studentMarksheetModel.getPublishDate() : null);
		// Besides returning the address text, this call may also set the institute name, email and
		// web URL on completeReturn.
		String address = getAcademicLocationAddress(studentMarksheetModel, completeReturn);
		completeReturn.setAlAddress(address);
		// The setup batch's current period supplies both years: its date as admission year and its
		// till date as completion year, each null when absent.
		NameValueModel currentPeriod = examStudentAverageService
				.findCurrentPeriodOfBatch(studentMarksheetModel.getSetupBatchId());
		if (currentPeriod != null) {
			if (currentPeriod.getDate() != null)
				completeReturn.setYearOfAdmission(currentPeriod.getDate());
			else
				completeReturn.setYearOfAdmission(null);
			if (currentPeriod.getTillDate() != null)
				completeReturn.setYearOfCompletion(currentPeriod.getTillDate());
			else
				completeReturn.setYearOfCompletion(null);
		} else {
			completeReturn.setYearOfAdmission(null);
			completeReturn.setYearOfCompletion(null);
		}

		// The accumulated CGPA is carried in the periodOneMaxMarks field, and the logo file path
		// in the height field.
		completeReturn.setPeriodOneMaxMarks(studentMarksheetModel.getAccumulatedCGPA());
		completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));
	}

	/**
	 * Called with batch ids from generalSetup, despite the parameter name.
	 */
	private Map<String, List<BuzzProgramDetailModel>> getPBSMap(Collection<Long> programIds, Long studentId) {
		return ProgramBatchStudentService.findPBSByStudentId(programIds, studentId);
	}

	/**
	 * Looks up the location's logo name, has fileHandler copy it to a local path, and returns that
	 * path only if the file exists there; otherwise it returns the default logo path.
	 */
	protected String getLogo(Long alId) {
		String logo = academyLocationService.getLogoByAcademyLocation(alId);
		// This local shadows the static constant and takes the overridable default from
		// getAcademiaLogo.
		String ACADEMIA_LOGO = getAcademiaLogo();

		String localPath = fileHandler.syncImageAzureToLocal(logo);

		if (localPath != null) {
			if (new File(localPath).exists())
				return localPath;
			else
				return ACADEMIA_LOGO;
		} else
			return ACADEMIA_LOGO;
	}

	/**
	 * Protected, so a subclass can change the fallback path that getLogo returns.
	 */
	protected String getAcademiaLogo() {
		return ACADEMIA_DEFAULT_LOGO;
	}

	/**
	 * Catches every Exception, so a null admission, student or person, or a null genderCSM when
	 * the enum gender is absent, gives "".
	 */
	private String getGenderSafe(Admission admission) {
		try {
			return getGender(admission);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Prefers the enum gender's value and falls back to genderCSM only when the enum is null.
	 */
	private String getGender(Admission admission) {
		return admission.getStudent().getPerson().getGender() != null
				? admission.getStudent().getPerson().getGender().toValue()
				: admission.getStudent().getPerson().getGenderCSM().getValue();
	}

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Exact, case-sensitive match; a null code returns false.
		return "BUZZ_RIUC_ACADEMI_CRECORDS_REPORT".equals(templateCode);
	}

	/**
	 * Only studentMarksheetModel, objects and completeReturn are read here; the result replaces
	 * the row list on completeReturn.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
		// Past period data is indexed by program period sequence; if two entries share a sequence,
		// the later one wins.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					// Once plan ids match, the student course's variant id must be non-null,
					// because equals is called on it.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						// level 3 evaluation type
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {
							// The break makes the loop run at most once, so it only checks that
							// the plan has at least one level-wise entry; the row is built from
							// the student's course. A course matched by several object entries
							// gets one row per match.
							courseLevelParsing(sortPlanList, periodSet, courseMarksheetData);
							break;

						}

					}
				}

			}

		}
		// Empty list when no course matched.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
	}

	/**
	 * Copies one course into a row, replacing null strings with "" and null numbers with zero; a
	 * null course adds nothing.
	 */
	private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
			Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData) {
		if (courseMarksheetData == null)
			return;
		MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
		marksheetStudentLevelThreeModel.setPeriodId(
				courseMarksheetData.getPeriodId() != null ? courseMarksheetData.getPeriodId().longValue() : 0l);
		// Period Wise Record
		Integer programPeriodSeq = courseMarksheetData.getProgramPeriodSeq();
		// Period figures come from the past period with the same program sequence; with no
		// sequence or no match, they are all zero or empty.
		StudentMarksheetModel.PastPeriodData periodData = periodSet != null && programPeriodSeq != null
				? periodSet.get(programPeriodSeq)
				: null;

		marksheetStudentLevelThreeModel
				.setPeriodName(courseMarksheetData.getPeriodName() != null ? courseMarksheetData.getPeriodName() : "");
		marksheetStudentLevelThreeModel.setPeriodStage(
				courseMarksheetData.getProgramPeriodName() != null ? courseMarksheetData.getProgramPeriodName() : "");
		marksheetStudentLevelThreeModel
				.setProgramPeriodSeq(programPeriodSeq != null ? programPeriodSeq.intValue() : 0);
		marksheetStudentLevelThreeModel
				.setStatus(courseMarksheetData.getStatus() != null ? courseMarksheetData.getStatus() : "");
		if (periodData != null) {
			marksheetStudentLevelThreeModel
					.setPeriodYear(periodData.getPeriodYear() != null ? periodData.getPeriodYear() : "");
			marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa() != null ? periodData.getSgpa() : 0.0);
			marksheetStudentLevelThreeModel
					.setAccumulatedCGPA(periodData.getSgpa() != null ? periodData.getSgpa() : 0.0);
			marksheetStudentLevelThreeModel
					.setPeriodCreditSum(periodData.getCreditSum() != null ? periodData.getCreditSum() : 0.0f);
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(
					periodData.getObtainedCreditSum() != null ? periodData.getObtainedCreditSum() : 0.0f);

		} else {
			marksheetStudentLevelThreeModel.setPeriodYear("");
			marksheetStudentLevelThreeModel.setSgpa(0.0);
			marksheetStudentLevelThreeModel.setAccumulatedCGPA(0.0);
			marksheetStudentLevelThreeModel.setPeriodCreditSum(0.0f);
			marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(0.0f);
		}
		marksheetStudentLevelThreeModel.setObtainedCredits(
				courseMarksheetData.getObtainedCredits() != null ? courseMarksheetData.getObtainedCredits() : 0.0f);
		marksheetStudentLevelThreeModel.setCreditsOffered(
				courseMarksheetData.getCreditsOffered() != null ? courseMarksheetData.getCreditsOffered() : 0.0f);
		marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() != null ? courseMarksheetData.getGrade() : "");
		marksheetStudentLevelThreeModel
				.setGradePointObtained(courseMarksheetData.getGradePoint() != null ? courseMarksheetData.getGradePoint() : 0.0d);

		// Obtained credits times grade point, rounded to two decimals: 3 credits at 8.333 gives
		// 24.999, times 100 is 2499.9, rounded to 2500, stored as 25.0.
		double gradePointSum = 0;
		gradePointSum = marksheetStudentLevelThreeModel.getObtainedCredits().floatValue()
				* marksheetStudentLevelThreeModel.getGradePointObtained();
		gradePointSum = Math.round(gradePointSum * 100.0) / 100.0;
		marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(gradePointSum);
		// The parent course's print code wins over the paper's own print code; if both are null,
		// the code is "".
		String paperCode = courseMarksheetData.getParentCourseCodePrintName() != null
				? courseMarksheetData.getParentCourseCodePrintName()
				: courseMarksheetData.getPaperCodePrintName();
		marksheetStudentLevelThreeModel.setPaperCode(paperCode != null ? paperCode : "");
		String courseName = courseMarksheetData.getCourseName() != null ? courseMarksheetData.getCourseName() : "";
		marksheetStudentLevelThreeModel.setCourseName(courseName);
		// A course with no absent status is treated as PRESENT.
		String absentDashStatus = Optional.ofNullable(courseMarksheetData.getAbsentDashStatus()).orElse("PRESENT");
		marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(absentDashStatus);
		sortPlanList.add(marksheetStudentLevelThreeModel);
	}

	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {

	}

	/**
	 * Reads all addresses of the student's academy location and uses only those whose type code is
	 * CRNT, ignoring case; the address type must be non-null for each address present. Their texts
	 * are joined with no separator, and with several CRNT entries the last non-empty institute
	 * name, email or web URL wins. Returns "" when none qualify.
	 */
	public String getAcademicLocationAddress(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		StringBuffer academicAddressBuffer = new StringBuffer();
		List<AcademyLocationAddress> academyLocationAddress = academyLocationAddressDAO
				.findAllAddressByAcademyLocationId(studentMarksheetModel.getAcademyLocationId(), null);
		if (academyLocationAddress != null && !academyLocationAddress.isEmpty()) {
			for (AcademyLocationAddress addresses : academyLocationAddress) {
				if (addresses.getAddress() != null) {
					String code = addresses.getAddress().getAddressType().getCode();
					if ("CRNT".equalsIgnoreCase(code)) {
						if (addresses != null && addresses.getAddress() != null) {
							String addressText = addresses.getAddress().getAddressText();
							if(null != addressText && !addressText.isEmpty()) {
								academicAddressBuffer.append(addressText);
							}
						}
						if (addresses.getAcademyLocation().getDisplayNameOL() != null) {
							completeReturn.setInstitute(addresses.getAcademyLocation().getDisplayNameOL());
						}
						
						if (addresses != null && addresses.getAddress() != null) {
							String mailPrimary = addresses.getAddress().getPrimaryeEmailId();
							String webSite= addresses.getAddress().getWebsiteURL();
							if (null != mailPrimary && !mailPrimary.isEmpty()) {
								// The primary email is stored in the ageInString field of the
								// output model.
								completeReturn.setAgeInString(mailPrimary);
							}
							if (null != webSite && !webSite.isEmpty()) {
								completeReturn.setWebURL(webSite);
							}
							
						}
					}

				}
			}
		}
		String finalAddress = academicAddressBuffer.toString();

		return finalAddress;

	}

}
