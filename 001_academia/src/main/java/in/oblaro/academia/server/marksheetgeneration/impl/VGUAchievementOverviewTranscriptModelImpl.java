/*
 * Builds the data for one transcript template. It copies admission, person, period and batch
 * details into a MarksheetForOtherAndAcademicBothListModel, turns each course's three-level
 * evaluation plan into flat row models, and groups those rows by program period into up to ten
 * period slots. Course grades are also mapped onto two grade scales loaded through GradeDAO, and
 * the credit-weighted average on one scale is rounded and matched to a grade description. The
 * result model is the state that every public step writes into. transcriptSetup reads the row list
 * that academicHierarchyIteration sets at its end, so it needs that method to have run first.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service bean that claims one template code through isResponsibleFor; JOB_LOGGER, used in
 * the grade conversions, is inherited.
 */
@Service
public class VGUAchievementOverviewTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	/**
	 * Package-private no-argument constructor, the only one, so Spring creates the bean through
	 * it.
	 */
	VGUAchievementOverviewTranscriptModelImpl() {
	}

	/**
	 * Holds the code passed to the most recent isResponsibleFor call, whatever its result; as an
	 * instance field it is shared by every caller of this bean instance.
	 */
	String templateCode = null;
	/**
	 * Compared case-insensitively with a course's subject type; any match turns on the result's
	 * remark flag.
	 */
	private static final String SUBJECT_TYPE_REGULAR = "Regular";
	@Autowired
	@Qualifier("admissionDAO")
	@Lazy
	private AdmissionDAO admissionDAO;
	@Autowired
	@Lazy
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	@Lazy
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	@Autowired
	@Lazy
	private EvaluationGroupScheduleDateService evaluationGroupScheduleDateService;
	@Autowired
	@Lazy
	private StudentOtherInformationDAO studentOtherInformationDAO;
	@Autowired
	@Lazy
	private CategoryInfoDAO categoryInfoDAO;
	@Autowired
	@Lazy
	private EducationHistoryDAO educationHistoryDAO;
	@Autowired
	@Lazy
	private GradeDAO gradeDAO;
	@Autowired
	@Lazy
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;
	@Autowired
	@Lazy
	private StudentDAO studentDAO;
	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;
	@Autowired
	@Lazy
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
	
	
	/**
	 * Returns true only for the exact, case-sensitive code VGU_ACHIEVEMENT_TRANSCRIPT; a null code
	 * gives false because equals is called on the literal.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The code is recorded before it is tested, so a rejected code is stored too.
		this.templateCode = templateCode;
		return ("VGU_ACHIEVEMENT_TRANSCRIPT".equals(templateCode));
	}

	/**
	 * Fills the header part of the result: name, codes, program, batch and period dates,
	 * demographics, physical data and program totals. It reads the admission's student, person,
	 * batch and academy location directly, so the admission id must resolve to a record that has
	 * all of them.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		// Both stay null, and are written as null at the end, unless a latest physical
		// characteristics record is found for the person.
		String height = null;
		String weight = null;
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		// The first period name comes from the admission's own period configuration, which can
		// differ from the marksheet period loaded below.
		if (admission.getProgramBatchPeriodConfiguration() != null) {
			completeReturn
					.setAdmissionFirstPeriodName(admission.getProgramBatchPeriodConfiguration().getProgramPeriodName());
		}
		if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
			PhysicalCharacteristics pCData = physicalCharacteristicsDAO
					.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
			if (pCData != null) {
				height = pCData.getHeight();
				weight = pCData.getWeight();
			}

			if (admission.getStudent().getPerson().getNationality() != null) {
				completeReturn
						.setNationality(admission.getStudent().getPerson().getNationality().getValue());
			}
			if (admission.getStudent().getPerson().getCountry() != null) {
				completeReturn
						.setCountry(admission.getStudent().getPerson().getCountry().getCountryName());
			}
		}
		// Period configuration for the marksheet's period; when it exists it supplies period
		// dates, batch dates, program group, category, intake year and department, and its batch
		// and program are read directly, so they must be present.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		if (periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
			completeReturn.setProgramStartDate(periodConfiguration.getBatch().getStartDate());
			completeReturn.setProgramEndDate(periodConfiguration.getBatch().getTillDate());
			// The group name goes into the program type field, while the category name below goes
			// into the program group field.
			if (periodConfiguration.getBatch().getProgram().getProgramGroup() != null) {
				completeReturn.setProgramType(periodConfiguration.getBatch().getProgram().getProgramGroup().getGroupName());
			}
			if (periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
				completeReturn
						.setProgramGroup(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());

			}
			// This value is replaced further down by the marksheet model's period name in every
			// case, so the later write is what the result keeps.
			completeReturn.setSemester(periodConfiguration.getPrintName());
			if (periodConfiguration.getBatch().getIntakeYear() != null) {
				completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
			}
			if (periodConfiguration != null
					&& periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId() != null) {
				completeReturn.setDepartmentName(
						periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId().getDeptName());
			}

		}
		// Age and birth date are set only when a birth date exists; the age comes from
		// DAOUtil.ageCalculator.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());

		}
		// Place of birth is written here only when a gender is present, and it is overwritten at
		// the end of this method from the marksheet model in every case.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGenderCSM() != null) {
			completeReturn.setGender(admission.getStudent().getPerson().getGenderCSM().getValue());
			completeReturn.setPlaceOfBirth(admission.getStudent().getPerson().getBirthPlace());

		}
		// Enrollment number is the admission's student code, while the student code field takes
		// the marksheet model's value, so the two come from different sources.
		completeReturn.setEnrollmentNo(admission.getStudent().getCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setSD_WO(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		// Specialization and marksheet number are cleared here; academicHierarchyIteration may
		// later fill the separate specialisation field from approved enrollments.
		completeReturn.setSpecialization(null);
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setHeight(height);
		completeReturn.setWeight(weight);
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setTotalCredits(studentMarksheetModel.getProgramCreditSum());
		completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getProgramObtainedCreditSum());
		// Program duration text spans the admission batch's start date to its till date and is
		// built by DAOUtil; the same two dates also become the years of admission and completion.
		String stringYear = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getBatch().getStartDate(),
				admission.getBatch().getTillDate(), true, false);
		completeReturn.setProgramDurationInYear(stringYear);
		completeReturn.setYearOfAdmission(admission.getBatch().getStartDate());
		completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
		// academicHierarchyIteration also writes these two fields when past period data exists, so
		// whichever step runs later decides their values.
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setSpecialGradeObtainedCreditSum(studentMarksheetModel.getSpecialGradeObtainedCreditSum());
		completeReturn.setMinProgramCredits(admission.getBatch().getMinProgramCredits());
		// Final write of place of birth, taken from the marksheet model and replacing any value
		// set from the person record above.
		completeReturn.setPlaceOfBirth(studentMarksheetModel.getPlaceOfBirth());

	}

	/**
	 * Builds the course rows. It first prepares lookups: past periods by program period sequence,
	 * transfer-credit course variants, exam dates, academic term labels and both grade scales.
	 * Then, for each course in the student model, it finds every CourseMarksheetModel in objects
	 * with the same evaluation plan and course variant, applies any revised grade, converts the
	 * grade to both scales, and walks the plan's type, subtype and method levels, creating one row
	 * per method. Rows are kept per course id, then flattened into the result along with the
	 * German CGPA, academic topics, Aadhaar number and specialisation.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableLevelInMarksheet) {
		// Collects rows as they are built, but after the loops it is replaced by the flattened
		// contents of courseRepetitionMap.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
		// Both maps are keyed by course variant id; each value carries the grade point in
		// doubleValue, the grade name in secondValue, the credits offered in floatValue and a
		// credit-weighted product in secondDoubleValue.
		Map<Long, NameValueModel> germanCGPAMap = new HashMap<>();
		Map<Long, NameValueModel> vietnamCGPAMap = new HashMap<>();
		// Counts how many matched plan entries each course id has had so far in this call.
		Map<Long, Integer> attemptCounterMap = new HashMap<>();
		// Rows per course id. put replaces any earlier list, so when one course id is matched more
		// than once, only the rows of its last match remain.
		Map<Long, List<MarksheetStudentLevelThreeModel>> courseRepetitionMap = new HashMap<>();
		// Same lookup as in generalSetup; this step needs the admission's id, student and person.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		// Maps program period sequence to that period's summary; a repeated sequence keeps the
		// last entry, and a null sequence is a valid HashMap key.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		// Run for its effects on the result (remark list, program marks, pass flags); the
		// grace-marks map passed in is a new one that is dropped afterwards. The call also sorts
		// the model's past period list in place.
		getPastPeriodDataAndGradeMarksForMarksheet(studentMarksheetModel, completeReturn, new HashMap<String, Double>(), admission.getId());
		// Course variant ids that the enrollment service reports as transfer credit for this
		// admission; each row is flagged against this set.
		Set<Long> transferCreditVariantSet = studentCourseEnrollmentService.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());
		// Exam dates keyed by course variant id for the marksheet period; a course without an
		// entry gets a null conducted date.
		Map<Long, Date> examDateMap = evaluationGroupScheduleDateService.findAllExamDateByPeriodId(studentMarksheetModel.getPeriodId());
		// When other information exists, each custom data entry with cf13 set is resolved to a
		// category, and that category's sub category name becomes the major; with several such
		// entries, the last one visited wins.
		StudentOtherInformation otherInformation = studentOtherInformationDAO.findByStudentId(admission.getStudent().getId());
		if(otherInformation!=null) {
			Set<StudentOtherInformationCustomData> otherInformationCustomDatas = otherInformation.getOtherInformationCustomData();
			for (StudentOtherInformationCustomData studentOtherInformationCustomData : otherInformationCustomDatas) {
				if(studentOtherInformationCustomData.getCf13()!=null) {
					CategoryInfo categoryInfo = categoryInfoDAO.findByCategoriesInfoId(studentOtherInformationCustomData.getCf13());
					completeReturn.setMajorFromEducationHistory(categoryInfo.getSubCategoryName());
				}
			}
		}
		
		// Runs after the past-period step, so a recorded school percentage replaces the percentage
		// computed from past periods.
		findAndSortEducationHistory(completeReturn, admission);
		// Both grade scales are loaded once here and shared by every course conversion and by the
		// German CGPA step.
		List<Grade> gradesForGerman = gradeDAO.findGradesForGermen();
		List<Grade> gradesForVietnam = gradeDAO.findGradesForVietnam();
		// Course variant ids of all courses, used to fetch the academic term labels for this
		// admission in one call.
		Set<Long> courseVarientIds = new HashSet<>();
		 studentMarksheetModel.getCourseMarksheetModels().stream().forEach(courseModel -> courseVarientIds.add(courseModel.getCourseVariantId()));
		 List<NameValueModel> groupTermData = examinationResultService.getAllExamAssessmentGroupAcademicTerms(admission.getId(), courseVarientIds);
		 Map<String, NameValueModel> termDataMap = new HashMap<>(); 
		 Map<String, NameValueModel> termDataMapATKT = new HashMap<>();
		 Long admissionId = admission.getId();
		 // Splits term labels by their check flag into ATKT and regular maps. Keys are
		 // longValue_secondId, and rows look them up as admissionId_courseVariantId, so a label is
		 // found only when longValue is the admission id and secondId is the course variant id. A
		 // repeated key keeps the last model.
		 groupTermData.stream().forEach(model ->{
			
			 if(model.getCheck()) {// is ATKT
				 termDataMapATKT.put(model.getLongValue()+"_"+model.getSecondId(), model);// for ATKT models
			 }else {
				 termDataMap.put(model.getLongValue()+"_"+model.getSecondId(), model);// For non-ATKT models
			 }
		});

		// Every course is tested against every object, so the cost grows with courses times
		// objects, and one course can match several objects.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					// A match needs both evaluation plan ids present and equal, plus the same
					// course variant id; the course's own variant id must be non-null because
					// equals is called on it.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
							&& (courseMarksheetData.getEvaluationPlanId())
									.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& (courseMarksheetData.getCourseVariantId())
									.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						// Fresh list for this match; it is stored in courseRepetitionMap once all
						// levels have been walked.
						List<MarksheetStudentLevelThreeModel> repetitionCourseList = new ArrayList<MarksheetStudentLevelThreeModel>();
						// Sorts the plan's type level in place, so rows come out in type-name
						// order within the course.
						sortTypeLevelListByName(evaluationPlanMarksheetData);
						// Revised grades are keyed admissionId-courseVariantId and replace grade
						// and grade point before the scale conversions, so the converted values
						// and the rows both show the revised grade.
						if (revisedGradeData != null && !revisedGradeData.isEmpty()) {
							RevisedGradeModel revisedGrade = revisedGradeData
									.get(studentMarksheetModel.getAdmissionId() + "-"
											+ courseMarksheetData.getCourseVariantId());
							if (revisedGrade != null) {
								courseMarksheetData.setGrade(revisedGrade.getRevisedGrade());
								courseMarksheetData.setGradePoint(revisedGrade.getRevisedGradePoint());
							}
						}
						// Only courses whose promotion flag is null or true are converted, so
						// excluded courses leave no entry in either grade map. The Vietnamese
						// lookup runs first; the German one maps the same grade name through its
						// Vietnamese range.
						if (courseMarksheetData.getConsiderForPromotion() == null
								|| courseMarksheetData.getConsiderForPromotion()) {
						convertVietnamGradeToVietnamGradePoint(courseMarksheetData, vietnamCGPAMap, gradesForVietnam);
						convertGermenGradeToVietnamGrade(courseMarksheetData, germanCGPAMap, gradesForGerman,
								gradesForVietnam);
						}
						// Counted for every match, including courses later left out of the rows.
						getAttemptCount(attemptCounterMap, courseMarksheetData);
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {
							// Subtype and method lists are sorted in place before each is walked,
							// so rows follow name order at every level.
							sortSubTypeListByPrintName(evaluationTypeMarksheetData);
							for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								sortMethodListByPrintName(evaluationSubTypeMarksheetData);
								for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									
									// One row per method; course-level, period-level, type and
									// subtype values are copied into every row of the same course,
									// so they repeat across its rows.
									MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

									if (revisedGradeData != null && !revisedGradeData.isEmpty()) {
										RevisedGradeModel revisedGrade = revisedGradeData
												.get(studentMarksheetModel.getAdmissionId() + "-"
														+ courseMarksheetData.getCourseVariantId());
										if (revisedGrade != null) {
											courseMarksheetData.setGrade(revisedGrade.getRevisedGrade());
											courseMarksheetData.setGradePoint(revisedGrade.getRevisedGradePoint());
										}
									}
									
									// The default period id is the course's own; a past period
									// with the same program period sequence overrides it below.
									marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
									marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
									
									// When no past period has the course's sequence, the row keeps
									// a null program period sequence, and transcriptSetup leaves
									// that row out of the period slots.
									StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
									if (periodData != null) {
										marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
										marksheetStudentLevelThreeModel
												.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
										marksheetStudentLevelThreeModel
												.setProgramPeriodStart(periodData.getProgramPeriodStart());
										marksheetStudentLevelThreeModel
												.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
										marksheetStudentLevelThreeModel
												.setPeriodSectionRank(periodData.getSectionRank());
										marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
										marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
										marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
										marksheetStudentLevelThreeModel
												.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
										marksheetStudentLevelThreeModel
												.setPeriodMarksObtained(periodData.getObtainedMarks());
										marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
										marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
										marksheetStudentLevelThreeModel
												.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
										marksheetStudentLevelThreeModel
												.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
										marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(
												periodData.getCourseCreditGradePointSum());
										marksheetStudentLevelThreeModel
												.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
										marksheetStudentLevelThreeModel
											.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());
										marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
										
										marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
										
										marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
										marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
										marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedPeriodObtainedGradePointSum());
										marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
										
									}
									// Key for the term label lookup; the ATKT label is preferred,
									// then the regular one, and with neither the row's period name
									// stays unset.
									String key =admissionId+"_"+ courseMarksheetData.getCourseVariantId();
									if(termDataMapATKT.containsKey(key) ) {
										String academicTerm = getAcademicTerm(termDataMap, termDataMapATKT, key, true);
										marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
									}else if(termDataMap.containsKey(key) && !termDataMapATKT.containsKey(key)) {
										String academicTerm = getAcademicTerm(termDataMap, termDataMapATKT, key, false);
										marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
									}
									marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
									
									marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
									marksheetStudentLevelThreeModel
											.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
									marksheetStudentLevelThreeModel
											.setResultPublishDate(evaluationMethodMarksheetData.getResultPublishDate());
									// Attempt count for the course so far; if a course id is
									// matched twice, rows of the first match carry 1 and rows of
									// the second carry 2.
									marksheetStudentLevelThreeModel
											.setSubTypeCounter(attemptCounterMap.get(courseMarksheetData.getCourseId()));
									// The header is taken from the first row's type print name and
									// left alone once it is non-empty.
									if (completeReturn.getMarksheetHeader() == null
											|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
										completeReturn.setMarksheetHeader(
												evaluationTypeMarksheetData.getLevelOnePrintName());
									}
									// An empty map leaves the German fields unset; otherwise a
									// course without an entry gets explicit nulls.
									if(!germanCGPAMap.isEmpty()) {
										NameValueModel nameValueModel = germanCGPAMap.get(courseMarksheetData.getCourseVariantId());
										marksheetStudentLevelThreeModel.setGermenGradePointObtained(nameValueModel != null ? nameValueModel.getDoubleValue() : null);
										marksheetStudentLevelThreeModel.setGermenGrade(nameValueModel != null ? nameValueModel.getSecondValue() : null);
									}
									if(!vietnamCGPAMap.isEmpty()) {
										NameValueModel nameValueModel = vietnamCGPAMap.get(courseMarksheetData.getCourseVariantId());
										marksheetStudentLevelThreeModel.setVietnamGrade(nameValueModel != null ? nameValueModel.getSecondValue() : null);
									}
									marksheetStudentLevelThreeModel.setExamEventConductedDate(examDateMap.get(courseMarksheetData.getCourseVariantId()));
									marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
									// The resit flag is keyed admissionId-courseVariantId and the
									// repetition flag admissionId-courseId-periodId; a missing key
									// gives null.
									marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
									marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId()));
									// At each of the four levels, a null absent-dash status is
									// shown as PRESENT, and any other value is copied as it is.
									if(courseMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
									}else {
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
									}
									if(evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
									}else {
										marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
									}
									if(evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
									}else {
										marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}
									if(evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
									}else {
										marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
									}
									marksheetStudentLevelThreeModel
											.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
									marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(
											evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
									marksheetStudentLevelThreeModel
											.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
									marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
									// Both credits and obtainedCredits take the obtained credits;
									// credits offered are kept in their own field.
									marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
									
									
									marksheetStudentLevelThreeModel
											.setCreditsOffered(courseMarksheetData.getCreditsOffered());

									marksheetStudentLevelThreeModel
											.setObtainedCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
									marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
									marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
									marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
									marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
									// The type name prefers the level-one print name and falls
									// back to the plan-one name.
									marksheetStudentLevelThreeModel
											.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
													? evaluationTypeMarksheetData.getLevelOnePrintName()
													: evaluationTypeMarksheetData.getEvaluationPlanOneName());
											// Any course of subject type Regular turns the remark
											// flag on; this loop never turns it off.
											if(SUBJECT_TYPE_REGULAR.equalsIgnoreCase(courseMarksheetData.getSubjectType())) {
												completeReturn.setIsRemarkContain(true);
											}
									// Type marks are copied only for MARK entries with no
									// absent-dash status. The maximum is parsed with
									// Double.parseDouble, so a non-numeric maximum throws
									// NumberFormatException.
									if (evaluationTypeMarksheetData.getMarksOrGrade() != null
											&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel
												.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
										if (((evaluationTypeMarksheetData.getMaxMarksOrGrade()) != null)) {
										marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
										}
									}
										else if(evaluationTypeMarksheetData.getMarksOrGrade() != null
										&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											marksheetStudentLevelThreeModel
													.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
											marksheetStudentLevelThreeModel
													.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
											// For GRADE entries, the type grade shows the
											// max-marks-or-grade text when no absent-dash status
											// is set, a dash for DASH and ABS for ABSENT, compared
											// case-insensitively with the enum values; any other
											// status leaves it unset.
											if((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))&& evaluationTypeMarksheetData.getMaxMarksOrGrade()!= null) {
												marksheetStudentLevelThreeModel
												.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
											}else if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
												if (evaluationTypeMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("-");
												} else if (evaluationTypeMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel.setTypeGrade("ABS");
												}
											}
										}

									// Subtype grade and grade point are copied whatever the
									// marks-or-grade mode.
									marksheetStudentLevelThreeModel
											.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									marksheetStudentLevelThreeModel.setSubTypeGradeObtained(
											evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(
											evaluationSubTypeMarksheetData.getGradePoint());
									// Unlike the type level, subtype marks are copied for MARK
									// entries regardless of absent-dash status.
									if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
											&& evaluationSubTypeMarksheetData.getMarksOrGrade()
													.equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel
												.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
										if (((evaluationSubTypeMarksheetData.getMaxMarksOrGrade()) != null)) {
										marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
										}
									}else if(evaluationSubTypeMarksheetData.getMarksOrGrade() != null
											&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
												// Same text, dash and ABS rule as the type level,
												// applied to the subtype.
												if((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade()!=null) {
													marksheetStudentLevelThreeModel
													.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
												}else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()!=null && !(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
													if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetStudentLevelThreeModel.setSubTypeGrade("-");
													} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
													}
												}
											}
									marksheetStudentLevelThreeModel
											.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
									// The method level follows the subtype rules; for GRADE
									// entries it also copies effective marks when they are
									// present.
									if (evaluationMethodMarksheetData.getMarksOrGrade() != null
											&& evaluationMethodMarksheetData.getMarksOrGrade()
													.equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel
												.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
										if (((evaluationMethodMarksheetData.getMaxMarksOrGrade()) != null)) {
											marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
										}
									} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
											&& evaluationMethodMarksheetData.getMarksOrGrade()
													.equalsIgnoreCase("GRADE")) {

										marksheetStudentLevelThreeModel
												.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setMethodGradePointObtained(
												evaluationMethodMarksheetData.getGradePoint());
										if(evaluationMethodMarksheetData.getEffectiveMarks()!=null) {
											marksheetStudentLevelThreeModel
											.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
										}
										
										if((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))&& evaluationMethodMarksheetData.getMaxMarksOrGrade()!= null) {
											marksheetStudentLevelThreeModel
											.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
										}else if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))){
											if (evaluationMethodMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
												marksheetStudentLevelThreeModel.setMethodGrade("-");
											} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel.setMethodGrade("ABS");
											}
										}
									}
									// True when the enrollment service listed this course variant
									// as transfer credit.
									marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId()));
									// Rows of courses whose promotion flag is false are built but
									// added to neither list; the course still gets a possibly
									// empty entry in courseRepetitionMap.
									if(courseMarksheetData.getConsiderForPromotion() !=null && courseMarksheetData.getConsiderForPromotion() == false) {
										// courses not considered for promotion are left out of the marksheet
									}else {
									sortPlanList.add(marksheetStudentLevelThreeModel);
									repetitionCourseList.add(marksheetStudentLevelThreeModel);
									}
								}

							}

						}
						courseRepetitionMap.put(courseMarksheetData.getCourseId(), repetitionCourseList);

					}

				}

			}
		}
		// Final rows come from courseRepetitionMap, so their order follows HashMap iteration over
		// course ids rather than match order; within a course, rows stay in sorted type, subtype
		// and method order.
		sortPlanList = courseRepetitionMap.values().stream().flatMap(List::stream).collect(Collectors.toList());// course wise repetitions
		// Clears the period id on the caller's model, so findDescriptionByIds receives null for
		// it; the model stays changed after this method returns.
		studentMarksheetModel.setPeriodId(null);
		addStudentAcademicTopics(completeReturn, studentMarksheetModel,null);
		if(completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty())
		completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		// The Aadhaar number is the id number of an identity detail whose type equals Aadhaar
		// Card, ignoring case; with several, the last one wins.
		List<IdentityDetailModel> studentDetails = studentDAO.studentIdentityDetails(studentMarksheetModel.getStudentId(), null);
		for(IdentityDetailModel studentDetail: studentDetails) {
			if(studentDetail.getIdType().equalsIgnoreCase("Aadhaar Card")) {
				completeReturn.setAadharNumber(studentDetail.getIdNumber());
			}
		}
		
		// Specialisation is looked up only when both admission and student ids exist; the last
		// enrollment with status Approved, ignoring case, sets it.
		if(studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
		List<WSStudentSpecializationEnrollment> studentList =	studentSpecializationEnrollmentService.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);
		for(WSStudentSpecializationEnrollment studentSpecialisation: studentList) {
			if(studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
				completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
			}
		}
		}
		// Runs after all courses are converted, so the German average covers every course that has
		// a German entry.
		calculateCgpaInGermanGrading(completeReturn, germanCGPAMap, gradesForGerman);
		
		// Replaces the result's row list with the flattened per-course rows.
		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

	}

	/**
	 * Groups the result's rows by program period sequence into the caller's TreeMap, adding to any
	 * list already there, then assigns the sorted groups to period slots. Rows with a null
	 * sequence are left out. For example, rows with sequences 3, 1, 3 give {1: [second], 3:
	 * [first, third]}.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		List<MarksheetStudentLevelThreeModel> list = null;
		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
			if(model.getProgramPeriodSeq() != null) {
			if ((periodWiseRecord.get(model.getProgramPeriodSeq())) == null) {
				list = new ArrayList<>();
				list.add(model);
				periodWiseRecord.put(model.getProgramPeriodSeq(), list);
			} else {
				List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
				oldList.add(model);
			}
			}
		}
		setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
	}
	
	// Fills the period slots one to ten in period sequence order
	private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Each flag marks a slot as filled. Entries are taken in ascending key order, so keys 1, 2
		// and 4 fill slots one, two and three, and any entry after the tenth is ignored. Slots
		// with no entry are not written.
		boolean status1 = true, status2 = true, status3 = true, status4 = true, status5 = true, status6 = true,
				status7 = true, status8 = true, status9 = true, status10 = true;
		for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			if (status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1 = false;
				continue;
			} else if (status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2 = false;
				continue;
			} else if (status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3 = false;
				continue;
			} else if (status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4 = false;
				continue;
			} else if (status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5 = false;
				continue;
			} else if (status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6 = false;
				continue;
			} else if (status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7 = false;
				continue;
			} else if (status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8 = false;
				continue;
			} else if (status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9 = false;
				continue;
			} else if (status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10 = false;
				continue;
			}
		}
	}

	/**
	 * Keeps only rows whose course exam status equals the PASS value, ignoring case, in a new
	 * list; a null or empty list is returned as given.
	 */
	private List<MarksheetStudentLevelThreeModel> onlyPassedCourseForTranscript(
			List<MarksheetStudentLevelThreeModel> periodList) {
		if (periodList != null && !periodList.isEmpty()) {
			periodList = periodList.stream()
					.filter(m -> ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(m.getCourseExamStatus()))
					.collect(Collectors.toList());
		}
		return periodList;
	}
	
		/**
		 * Fetches academic topics for the marksheet model's batch, period and admission and stores
		 * the full list on the result. Sub topic names branch and specialization, ignoring case,
		 * supply the branch and specialization descriptions; a later topic with the same name
		 * replaces an earlier one.
		 */
		private void addStudentAcademicTopics(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel, Boolean isDEARProgram) {
		List<StudentAcademicTopicModel> studentAcademicTopics = studentAcademicTopicsDAO.findDescriptionByIds(
				studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(),
				studentMarksheetModel.getAdmissionId(), isDEARProgram,null);
		model.setStudentAcademicTopics(studentAcademicTopics);
		for (StudentAcademicTopicModel studentAcademicTopicModel : studentAcademicTopics) {
			if (studentAcademicTopicModel.getSubTopicName() != null
					&& (studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("branch"))) {
				model.setBranchDescription(studentAcademicTopicModel.getDescription());
			} else if (studentAcademicTopicModel.getSubTopicName() != null
					&& (studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("specialization"))) {
				model.setSpecializationDescription((studentAcademicTopicModel.getDescription()));
			}
		}
	}
	
	/**
	 * Summarises past periods into the result's remark list: one obtained/total entry per period,
	 * then Grand Total and Final Result entries; it also sets program marks, last percentage and
	 * the pass flags. Obtained marks are truncated to whole numbers in the text only. For example,
	 * periods with 450 of 500 and 380.6 of 500 give entries 450/500 and 380/500, a grand total of
	 * 830/1000 and a final percentage of 83.06.
	 */
	private void getPastPeriodDataAndGradeMarksForMarksheet(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, Double> courseVariantGraceMarksMap, Long admissionId) {
		List<NameValueModel> semDataList = new ArrayList<>();
		// Without past period data, the remark list, program marks, last percentage and
		// pass-in-all-exams flag are left as they were.
		if (studentMarksheetModel.getPastPeriodData() != null && !studentMarksheetModel.getPastPeriodData().isEmpty()) {
			Double obtainedMarks = 0.0;
			Long totalMarks = 0L;
			Double percent = 0.0;
			Boolean whetherPassInAllExams = true;
			// Sorts the model's list in place by program period sequence, nulls first, so the
			// remark list follows period order.
			studentMarksheetModel.getPastPeriodData().sort((object1, object2) -> {
				if ((object1.getProgramPeriodSeq() != null) && (object2.getProgramPeriodSeq() == null)) {
					return 1;
				}
				if ((object1.getProgramPeriodSeq() == null) && object2.getProgramPeriodSeq() != null) {
					return -1;
				}
				if ((object1.getProgramPeriodSeq() != null) && (object2.getProgramPeriodSeq() != null)) {
					return object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq());
				}
				return 0;
			});
			for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setCode(pastPeriodData.getPeriodName());
				nameValueModel.setValue(pastPeriodData.getObtainedMarks().intValue() + "/"
						+ pastPeriodData.getMarksObtainedFrom());
				// A period breaks the all-passed flag only when its status is non-null and differs
				// from the PASS code name, ignoring case; a null status counts as passed.
				if(pastPeriodData.getStatus() != null && !pastPeriodData.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.getCodeName())) {
					whetherPassInAllExams = false;
				}
				semDataList.add(nameValueModel);
				obtainedMarks += pastPeriodData.getObtainedMarks();
				totalMarks += pastPeriodData.getMarksObtainedFrom();
			}
			completeReturn.setWhetherPassInAllExams(whetherPassInAllExams);
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setCode("Grand Total");
			nameValueModel.setValue(obtainedMarks.intValue() + "/" + totalMarks);
			semDataList.add(nameValueModel);
			// With a zero total, the percentage stays 0 instead of being divided out.
			if(totalMarks > 0L) {
			percent = (obtainedMarks / totalMarks.longValue()) * 100;
			}
			nameValueModel = new NameValueModel();
			nameValueModel.setCode("Final Result");
			nameValueModel.setDoubleValue(percent);
			semDataList.add(nameValueModel);
			completeReturn.setRemarkList(semDataList);
			// These overwrite the program marks set from the model; last percentage may itself be
			// overwritten by the education history step that runs after this one.
			completeReturn.setProgramMarksObtainedFrom(Double.parseDouble(totalMarks.toString()));
			completeReturn.setProgramMarksObtained(obtainedMarks);
			completeReturn.setLastPercentage(percent.floatValue());
		}
		
		// Grace marks for the marksheet period go into the caller's map; the passed-with-grace
		// flag comes from a second query with a null period and is true when that result is
		// non-empty.
		courseVariantGraceMarksMap.putAll(examinationResultService.getCourseVariantGraceMarks(admissionId,studentMarksheetModel.getPeriodId()));
		completeReturn.setWhetherPassedWithGrace(!examinationResultService.getCourseVariantGraceMarks(admissionId,null).isEmpty());
		Set<Long> admissionIds = new HashSet<>();
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		// Passed-in-first-attempt is true when the equivalent-event query for this single
		// admission returns nothing.
		completeReturn.setWhetherPassInFirstAttempt(examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, null).isEmpty());
	}
	
	/**
	 * Picks the first education history record of the person after sorting and copies its
	 * percentage, institute, exam year and board into the result. The comparator puts records with
	 * no exam year first, then years newest first, so with an older year, a newer year and one
	 * record without a year, the order is the yearless record, the newer, the older, and the
	 * yearless record is chosen.
	 */
	private void findAndSortEducationHistory(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Admission admission) {
		List<EducationHistory> educationHistories = educationHistoryDAO
				.findByPersonId(admission.getStudent().getPerson().getId(), null);
		if (educationHistories != null && !educationHistories.isEmpty()) {
			educationHistories.sort((object1, object2) -> {
				if ((object1.getYearOfExam() != null) && (object2.getYearOfExam() == null)) {
					return 1;
				}
				if ((object1.getYearOfExam() == null) && object2.getYearOfExam() != null) {
					return -1;
				}
				if ((object1.getYearOfExam() != null) && (object2.getYearOfExam() != null)) {
					return object2.getYearOfExam().compareTo(object1.getYearOfExam());
				}
				return 0;
			});
			EducationHistory data = educationHistories.get(0);
			// Only a non-empty percentage replaces the last percentage already on the result.
			if (data.getPercentage() != null && !data.getPercentage().equals("")) {
				completeReturn.setLastPercentage(new Float(data.getPercentage()));
			}
			completeReturn.setLastSchoolName(data.getInstituteName());
			completeReturn.setLastYearOfExam(data.getYearOfExam());
			completeReturn.setSchoolClgBoard(data.getExamConductedBy());
		}
	}
	
	/**
	 * Sorts the plan's type-level list in place: entries with no plan-one name come first, then
	 * the rest by trimmed name in case-sensitive String order. The two sorters below apply the
	 * same rule to plan-two and plan-three names.
	 */
	private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
		if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if ((object1.getEvaluationPlanOneName() != null) && (object2.getEvaluationPlanOneName() == null)) {
					return 1;
				}
				if ((object1.getEvaluationPlanOneName() == null) && object2.getEvaluationPlanOneName() != null) {
					return -1;
				}
				if ((object1.getEvaluationPlanOneName() != null) && (object2.getEvaluationPlanOneName() != null)) {
					return object1.getEvaluationPlanOneName().trim()
							.compareTo(object2.getEvaluationPlanOneName().trim());
				}
				return 0;
			});
		}
	}

	/**
	 * Starts a course id at 1 and adds 1 on each later call, so three matches of one course leave
	 * 3 in the map.
	 */
	private void getAttemptCount(Map<Long, Integer> attemptCounterMap, CourseMarksheetModel courseMarksheetData) {
		if (attemptCounterMap.containsKey(courseMarksheetData.getCourseId())) {
			Integer count = attemptCounterMap.get(courseMarksheetData.getCourseId());
			attemptCounterMap.put(courseMarksheetData.getCourseId(), count = count + 1);
		} else
			attemptCounterMap.put(courseMarksheetData.getCourseId(), 1);
	}

	private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if ((object1.getEvaluationPlanTwoName() != null) && (object2.getEvaluationPlanTwoName() == null)) {
					return 1;
				}
				if ((object1.getEvaluationPlanTwoName() == null) && object2.getEvaluationPlanTwoName() != null) {
					return -1;
				}
				if ((object1.getEvaluationPlanTwoName() != null) && (object2.getEvaluationPlanTwoName() != null)) {
					return object1.getEvaluationPlanTwoName().trim()
							.compareTo(object2.getEvaluationPlanTwoName().trim());
				}
				return 0;
			});
		}
	}

	private void sortMethodListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
		if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if ((object1.getEvaluationPlanThreeName() != null) && (object2.getEvaluationPlanThreeName() == null)) {
					return 1;
				}
				if ((object1.getEvaluationPlanThreeName() == null) && object2.getEvaluationPlanThreeName() != null) {
					return -1;
				}
				if ((object1.getEvaluationPlanThreeName() != null) && (object2.getEvaluationPlanThreeName() != null)) {
					return object1.getEvaluationPlanThreeName().trim()
							.compareTo(object2.getEvaluationPlanThreeName().trim());
				}
				return 0;
			});
		}
	}

	/**
	 * Computes the credit-weighted German average and its description. The average is the sum of
	 * credit-weighted grade values over the sum of offered credits, rounded to one decimal with
	 * HALF_DOWN through MathUtil; for example, 4 credits at 1.7 and 2 credits at 2.3 give (6.8 +
	 * 4.6) / 6 = 1.9. With an empty map, the average is not computed and any value already on the
	 * result is used.
	 */
	private void calculateCgpaInGermanGrading(MarksheetForOtherAndAcademicBothListModel completeReturn,
			Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGerman) {
		if (!germanCGPAMap.isEmpty()) {
			List<NameValueModel> nameValueModels = new ArrayList<>(germanCGPAMap.values());
			Double offeredCreditSum = nameValueModels.stream()
					.collect(Collectors.summingDouble(NameValueModel::getFloatValue));
			Double creditGradePointSum = nameValueModels.stream()
					.collect(Collectors.summingDouble(NameValueModel::getSecondDoubleValue));
			completeReturn.setAccumulatedCGPA(Double.parseDouble(MathUtil.getRoundModeByCriteria(1,
					creditGradePointSum / offeredCreditSum, RoundingModeEnum.HALF_DOWN)));
		}

		// Sorts the German grade list in place by grade point, highest first, then takes the first
		// grade whose numeric name equals or exceeds the average as the level description. Names
		// are parsed with Double.valueOf, so a non-numeric name throws NumberFormatException; a
		// null grade or name is skipped.
		gradesForGerman.sort(Comparator.comparingDouble(Grade::getGradePoint).reversed());

		for (Grade grade : gradesForGerman) {
			if (grade == null || grade.getGradeName() == null) {
				continue;
			}

			if (completeReturn != null && completeReturn.getAccumulatedCGPA() != null) {
				if (Double.valueOf(grade.getGradeName()).equals(completeReturn.getAccumulatedCGPA())) {
					completeReturn.setLevelValue(grade.getGradeDescription());
					break;
				} else if (Double.valueOf(grade.getGradeName()) > completeReturn.getAccumulatedCGPA()) {
					completeReturn.setLevelValue(grade.getGradeDescription());
					break;
				}
			}
		}
	}

	/**
	 * Walks the Vietnamese grades in the given list order and takes the first whose grade point,
	 * as a float, equals or exceeds the result's CGPA, treating a null CGPA as 0.00. The list is
	 * not sorted here, so the caller's order decides which grade matches first.
	 */
	private void calculateRankForVietnam(MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<Grade> gradesForVietnam) {

		for (Grade grade : gradesForVietnam) {
			if (Double.valueOf(((completeReturn.getCGPA() != null) ? completeReturn.getCGPA() : "0.00")) == grade
					.getGradePoint().floatValue()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			} else if (Double.valueOf(((completeReturn.getCGPA() != null) ? completeReturn.getCGPA() : "0.00")) < grade
					.getGradePoint().floatValue()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			}
		}

	}

	/**
	 * Finds grades whose range contains the course's effective marks, with both ends inclusive and
	 * compared as floats, and stores an entry keyed by course variant id. The same NameValueModel
	 * is reused, so if ranges overlap, the last matching grade's values remain. Null effective
	 * marks add nothing. The result is delivered through the map; the returned Double is the 0 it
	 * starts with.
	 */
	private Double convertMarksToGermenGradePoint(CourseMarksheetModel courseMarksheetModel,
			Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen) {
		NameValueModel nameValueModel = new NameValueModel();
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint = 0d;
		gradesForGermen.stream().forEach(grade -> {
			if (effectiveMarks != null && (grade.getGradeRangeFrom() <= effectiveMarks.floatValue())
					&& (grade.getGradeRangeTo() >= effectiveMarks.floatValue())) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondValue(grade.getGradeName());
				// Weighted value is the numeric grade name times offered credits; a non-numeric
				// name is logged and stores 0.
				try {
					nameValueModel.setSecondDoubleValue(
							Double.parseDouble(grade.getGradeName()) * courseMarksheetModel.getCreditsOffered());
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(0.0);
					JOB_LOGGER.error("[VGU_ACHIEVEMENT_TRANSCRIPT] : Error : ",e);
				}
				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		});
		return gradePoint;

	}

	/**
	 * Same range search on the Vietnamese scale, but the weighted value uses obtained credits
	 * rather than offered credits; for example, 3 obtained credits at grade point 8.5 give 25.5.
	 */
	private Double convertMarksToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel,
			Map<Long, NameValueModel> vietnamCGPAMap, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint = 0d;
		gradesForVietnam.stream().forEach(grade -> {
			if (effectiveMarks != null && (grade.getGradeRangeFrom() <= effectiveMarks.floatValue())
					&& (grade.getGradeRangeTo() >= effectiveMarks.floatValue())) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondDoubleValue(
						courseMarksheetModel.getObtainedCredits().floatValue() * grade.getGradePoint());
				nameValueModel.setSecondValue(grade.getGradeName());
				vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		});

		return gradePoint;

	}

	/**
	 * Maps the course's grade to the German scale. It finds the Vietnamese grade with the same
	 * name, case-sensitive, with the last such grade winning, then every German grade whose
	 * from_to range text equals that grade's, and stores the German grade point, name and credit
	 * product under the course variant id. If no Vietnamese name matches, the range text of a new,
	 * empty Grade is compared instead.
	 */
	private void convertGermenGradeToVietnamGrade(CourseMarksheetModel courseMarksheetModel,
			Map<Long, NameValueModel> germanCGPAMap, List<Grade> gradesForGermen, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		String obtainedGrade = courseMarksheetModel.getGrade();
		Grade vietnamGradeObtained = new Grade();
		for (Grade vietnamGrade : gradesForVietnam) {
			if (vietnamGrade.getGradeName().equals(obtainedGrade)) {
				vietnamGradeObtained = vietnamGrade;
			}
		}
		for (Grade germenGrade : gradesForGermen) {
			if ((germenGrade.getGradeRangeFrom() + "_" + germenGrade.getGradeRangeTo())
					.equals(vietnamGradeObtained.getGradeRangeFrom() + "_" + vietnamGradeObtained.getGradeRangeTo())) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(germenGrade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondValue(germenGrade.getGradeName());
				// Weighted value is the numeric German grade name times offered credits; a
				// non-numeric name is logged and stores 0, so that course still adds its offered
				// credits but no points to the German average.
				try {
					nameValueModel.setSecondDoubleValue(
							Double.parseDouble(germenGrade.getGradeName()) * courseMarksheetModel.getCreditsOffered());
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(0.0);
					JOB_LOGGER.error("[VGU_ACHIEVEMENT_TRANSCRIPT] : ", e);
				}

				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		}
	}

	/**
	 * Looks up the course's grade by exact name on the Vietnamese scale and stores its grade
	 * point, name and obtained-credit product; a grade with no match adds no entry, which leaves
	 * that row's Vietnamese grade without a value.
	 */
	private void convertVietnamGradeToVietnamGradePoint(CourseMarksheetModel courseMarksheetModel,
			Map<Long, NameValueModel> vietnamCGPAMap, List<Grade> gradesForVietnam) {
		NameValueModel nameValueModel = new NameValueModel();
		String obtainedGrade = courseMarksheetModel.getGrade();
		for (Grade vietnamGrade : gradesForVietnam) {
			if (vietnamGrade.getGradeName().equals(obtainedGrade)) {
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(vietnamGrade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondDoubleValue(
						courseMarksheetModel.getObtainedCredits().floatValue() * vietnamGrade.getGradePoint());
				nameValueModel.setSecondValue(vietnamGrade.getGradeName());
				vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		}

	}
	
	/**
	 * Returns the term label for the key, from the ATKT map first and otherwise from the regular
	 * map, cut before the first opening parenthesis; a null label or a key in neither map gives an
	 * empty string. For example, Term 3 (B) becomes Term 3 with its trailing space kept.
	 */
	private String getAcademicTerm(Map<String, NameValueModel> termDataMap, Map<String, NameValueModel> termDataMapATKT, String key, boolean isATKT) {
		String academicTerm = "" ;
		String startParanthesis = "(";
		if(termDataMapATKT.containsKey(key)) {
			academicTerm = termDataMapATKT.get(key).getValue() != null ? termDataMapATKT.get(key).getValue() : ""; 
			if(academicTerm.contains(startParanthesis)) {
				int endIndex = academicTerm.indexOf(startParanthesis);
				academicTerm = academicTerm.substring(0, endIndex);
			}
		}else if( termDataMap.containsKey(key)) {
			academicTerm = termDataMap.get(key).getValue() != null ? termDataMap.get(key).getValue() : "";
			if(academicTerm.contains(startParanthesis)) {
				int endIndex = academicTerm.indexOf(startParanthesis);
				academicTerm = academicTerm.substring(0, endIndex);
			}
		}
		return academicTerm;
	}

}
