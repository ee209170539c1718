/*
 * Builds the data behind a foundation-course transcript template for one student admission.
 * generalSetup copies student, admission, batch and period details into the shared
 * MarksheetForOtherAndAcademicBothListModel. academicHierarchyIteration then walks each course's
 * evaluation plan through its type, sub-type and method levels and builds one level-three row per
 * method. Along the way it maps each course grade onto a Vietnamese grade-point table and a German
 * grade table, and derives an accumulated German-scale CGPA and a level description.
 * transcriptSetup reads the rows that academicHierarchyIteration leaves in completeReturn and
 * groups them into up to ten period slots, so it has to run after it.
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

@Service
public class VGUFoundationCourseTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	/**
	 * Package-private, so Spring can still instantiate the bean.
	 */
	VGUFoundationCourseTranscriptModelImpl() {

	}

	/**
	 * isResponsibleFor overwrites this on every call, whether or not the code matches.
	 */
	String templateCode = null;
	/**
	 * Compared case-insensitively with a course's subject type; a match sets isRemarkContain on
	 * completeReturn.
	 */
	private static final String SUBJECT_TYPE_REGULAR = "Regular";
	
	/**
	 * The qualifier pins injection to the bean named admissionDAO.
	 */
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
	
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// The code is stored before the check, so even a rejected code replaces the previous
		// value.
		this.templateCode = templateCode;
		// Exact, case-sensitive match; calling equals on the literal makes a null code return
		// false instead of throwing.
		return "VGU_FOUNDATION_COURSE_TRANSCRIPT".equals(templateCode);
	}

	/**
	 * Fills header fields only and builds no course rows. Several fields are written twice here,
	 * and the later write is the one that stays.
	 */
	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		String height = null;
		String weight = null;

		// Loads the admission with its student and person graph; the later null checks only guard
		// the nested student and person.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		// This uses the admission's own period configuration; the marksheet's period configuration
		// is loaded separately below.
		if (admission.getProgramBatchPeriodConfiguration() != null) {
			completeReturn.setAdmissionFirstPeriodName(admission.getProgramBatchPeriodConfiguration().getProgramPeriodName());
		}

		if (admission != null) {
			if (admission.getStudent() != null) {
				if (admission.getStudent().getPerson() != null) {
					// Uses the person's most recent physical record; when none exists, height and
					// weight stay null in completeReturn.
					PhysicalCharacteristics pCData = physicalCharacteristicsDAO
							.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());

					if (pCData != null) {
						height = pCData.getHeight();
						weight = pCData.getWeight();
					}
					
					if (admission.getStudent().getPerson().getNationality() != null) {
						completeReturn.setNationality(admission.getStudent().getPerson().getNationality().getValue());
					}
					
					if (admission.getStudent().getPerson().getCountry() != null) {
						completeReturn.setCountry(admission.getStudent().getPerson().getCountry().getCountryName());
					}
				}
			}
		}


		// Looks up the period being printed, which can differ from the admission's first period
		// used above.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());

		if (periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
			// Program start and end dates come from the batch, not the period.
			completeReturn.setProgramStartDate(periodConfiguration.getBatch().getStartDate());
			completeReturn.setProgramEndDate(periodConfiguration.getBatch().getTillDate());
			
			// The names cross over: the program group's name goes to programType and the program
			// category's name goes to programGroup.
			if (periodConfiguration.getBatch().getProgram().getProgramGroup() != null) {
				completeReturn.setProgramType(periodConfiguration.getBatch().getProgram().getProgramGroup().getGroupName());
			}
			if (periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
				completeReturn.setProgramGroup(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
			}
			// setSemester is called again further down with the marksheet's period name, and that
			// later value is the one left in completeReturn.
			completeReturn.setSemester(periodConfiguration.getPrintName());
			
			if (periodConfiguration.getBatch().getIntakeYear() != null) {
				completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
			}
			
			if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId() != null) {
				completeReturn.setDepartmentName(periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId().getDeptName());
			}
		}
		
		// Age and birth date are set only when a birth date exists; otherwise both stay unset.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		
		// Place of birth is set here only when a gender is present, but the unconditional call at
		// the end of this method replaces it with the marksheet model's value.
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGenderCSM() != null) {
			completeReturn.setGender(admission.getStudent().getPerson().getGenderCSM().getValue());
			completeReturn.setPlaceOfBirth(admission.getStudent().getPerson().getBirthPlace());
		}
		
		// The enrollment number is the student code taken from the admission; studentCode comes
		// from the marksheet model.
		completeReturn.setEnrollmentNo(admission.getStudent().getCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setSD_WO(studentMarksheetModel.getAdmissionCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		// Specialization and marksheet number are cleared here; academicHierarchyIteration later
		// sets the separate specialisation field from approved enrollments.
		completeReturn.setSpecialization(null);
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		// This CGPA can be replaced in academicHierarchyIteration by the accumulated CGPA of a
		// matching past period.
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
		// The duration text spans the admission batch's start and till dates, not the printed
		// period's.
		String stringYear = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getBatch().getStartDate(),
				admission.getBatch().getTillDate(), true, false);
		completeReturn.setProgramDurationInYear(stringYear);
		completeReturn.setYearOfAdmission(admission.getBatch().getStartDate());
		completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setSpecialGradeObtainedCreditSum(studentMarksheetModel.getSpecialGradeObtainedCreditSum());
		completeReturn.setMinProgramCredits(admission.getBatch().getMinProgramCredits());
		completeReturn.setPlaceOfBirth(studentMarksheetModel.getPlaceOfBirth());		
	}

	/**
	 * Produces the transcript's course rows and derived flags. For every course marksheet it finds
	 * the matching evaluation-plan model in objects, builds a row for each method under each
	 * sub-type under each type, and attaches period, term, attempt, grade and absence data to it.
	 * Only rows whose course is not excluded from promotion are kept, and afterwards only rows
	 * with PASS status survive. It also resets the marksheet model's period id to null, which
	 * changes what later callers see on that model.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
										   MarksheetJobDetailsModel marksheetJobDetailsModel,
										   Map<String, RevisedGradeModel> revisedGradeData,
										   Map<String, String> genericRemarkMap,
										   Map<String, ExamStudentAverageModel> studentAverageMap,
										   Map<String, ExamStudentAverageModel> examCourseAverageMap,
										   Map<Long, NameValueModel> succedingPrograms,
										   Map<String, Boolean> whetherEquivalentEventInCourseMap,
										   Map<String, Boolean> whetherCourseRepetition,
										   StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

		// Collects the rows that become the final level-three list; rows of courses marked not for
		// promotion never enter it.
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
		// Keyed by course variant id. Each value holds the German grade point, the credits
		// offered, the German grade name and grade name times credits;
		// calculateCgpaInGermanGrading sums the last two.
		Map<Long, NameValueModel> germanCGPAMap = new HashMap<Long, NameValueModel>();
		// Keyed by course variant id, with the Vietnam grade point, credits offered, grade name
		// and obtained credits times grade point; only the grade name reaches the rows.
		Map<Long, NameValueModel> vietnamCGPAMap = new HashMap<Long, NameValueModel>();
		// Counts, per course id, how many course/plan matches have been seen so far; each row
		// records the count at the moment it was built.
		Map<Long, Integer> attemptCounterMap = new HashMap<Long, Integer>();
		// Per course id, the rows built for its latest matched plan; a later match for the same
		// course id replaces the earlier list.
		Map<Long, List<MarksheetStudentLevelThreeModel>> courseRepetitionMap = new HashMap<Long, List<MarksheetStudentLevelThreeModel>>();

		final Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

		// Keyed by program period sequence; if two past periods share a sequence, the later one in
		// the list replaces the earlier.
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<Integer, StudentMarksheetModel.PastPeriodData>();
		
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}
		// Gets a throwaway grace-marks map, so its results reach only completeReturn. It sorts
		// past period data in place, which happens after periodSet was filled.
		getPastPeriodDataAndGradeMarksForMarksheet(studentMarksheetModel, completeReturn, new HashMap<String, Double>(), admission.getId());
		
		// Holds course variant ids; each row is flagged as transfer credit when its variant id is
		// in this set.
		Set<Long> transferCreditVariantSet =  studentCourseEnrollmentService.findTransferCreditStudents(studentMarksheetModel.getAdmissionId());
		
		// This has to be read before the period id on studentMarksheetModel is cleared further
		// down.
		Map<Long, Date> examDateMap = evaluationGroupScheduleDateService
				.findAllExamDateByPeriodId(studentMarksheetModel.getPeriodId());
		
		// Looks through the student's custom data rows; each row with cf13 set replaces the major,
		// so the last such row wins.
		StudentOtherInformation otherInformation = studentOtherInformationDAO.findByStudentId(admission.getStudent().getId());
		if (otherInformation != null) {
			Set<StudentOtherInformationCustomData> otherInformationCustomDatas = otherInformation
					.getOtherInformationCustomData();
			for (StudentOtherInformationCustomData studentOtherInformationCustomData : otherInformationCustomDatas) {
				if (studentOtherInformationCustomData.getCf13() != null) {
					CategoryInfo categoryInfo = categoryInfoDAO.findByCategoriesInfoId(studentOtherInformationCustomData.getCf13());
					completeReturn.setMajorFromEducationHistory(categoryInfo.getSubCategoryName());
				}
			}	
		}
		
		// Can overwrite the lastPercentage that the past-period step just set, when the chosen
		// education record has a percentage.
		findAndSortEducationHistory(completeReturn, admission);

		// Variant ids are gathered in a set, so a variant shared by several marksheets is sent
		// only once.
		Set<Long> courseVarientIds = new HashSet<Long>();
		studentMarksheetModel.getCourseMarksheetModels().stream().forEach(courseMarksheet -> courseVarientIds.add(courseMarksheet.getCourseVariantId()));

		// Each returned entry pairs an id in longValue with a variant in secondId; the check flag
		// decides which of the two maps below it goes to.
		List<NameValueModel> groupTermData = examinationResultService
				.getAllExamAssessmentGroupAcademicTerms(admission.getId(), courseVarientIds);
		
		Map<String, NameValueModel> termDataMap = new HashMap<String, NameValueModel>();
		Map<String, NameValueModel> termDataMapATKT = new HashMap<String, NameValueModel>();

		// Keys are longValue_secondId. Rows look them up with admission id and course variant id,
		// so an entry matches only when it carries those two values. A duplicate key keeps the
		// last entry.
		groupTermData.stream().forEach(model -> {
			if (model.getCheck()) {
				termDataMapATKT.put(model.getLongValue() + "_" + model.getSecondId(), model);
			} else {
				termDataMap.put(model.getLongValue() + "_" + model.getSecondId(), model);
			}
		});
		
		// Both grade tables are loaded once and reused for every course; the German list is
		// re-sorted in place at the end.
		List<Grade> gradesForGerman = gradeDAO.findGradesForGermen();
		List<Grade> gradesForVietnam = gradeDAO.findGradesForVietnam();

		// Each course marksheet is compared with every entry in objects, so a course can match
		// more than one plan model and then yields rows for each match.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
					
			// Entries of other types in objects are skipped.
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					final CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

					// A match needs non-null, equal evaluation plan ids and equal course variant
					// ids. A course without a plan id yields no rows.
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						
						List<MarksheetStudentLevelThreeModel> repetitionCourseList = new ArrayList<MarksheetStudentLevelThreeModel>();
						// Sorts the matched plan model's type list so rows come out in a fixed
						// order: null names first, then trimmed names in case-sensitive string
						// order.
						sortTypeLevelListByName(evaluationPlanMarksheetData);
						// Both conversions read the course grade as it is now, before any revised
						// grade is written onto courseMarksheetData inside the method loop below.
						convertVietnamGradeToVietnamGradePoint(courseMarksheetData, vietnamCGPAMap, gradesForVietnam);
						convertGermenGradeToVietnamGrade(courseMarksheetData, germanCGPAMap, gradesForGerman, gradesForVietnam);
						// For example, a course id seen in two matched marksheets gives a count of
						// 1 on the first match and 2 on the second.
						getAttemptCount(attemptCounterMap, courseMarksheetData);
						
						// A plan with no types, a type with no sub-types, or a sub-type with no
						// methods adds no rows for that branch.
						for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

							sortSubTypeListByPrintName(evaluationTypeMarksheetData);

							for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

								sortMethodListByPrintName(evaluationSubTypeMarksheetData);

								for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

									// The revised grade is written onto courseMarksheetData
									// itself, so this and every later row for the course, and any
									// later reader of the model, see the revised grade and grade
									// point.
									if (revisedGradeData != null && !revisedGradeData.isEmpty()) {
										RevisedGradeModel revisedGrade = revisedGradeData.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
										if (revisedGrade != null) {
											courseMarksheetData.setGrade(revisedGrade.getRevisedGrade());
											courseMarksheetData.setGradePoint(revisedGrade.getRevisedGradePoint());
										}
									}
									// This period id is only a default; a past period with the
									// same program period sequence replaces it.
									marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
									marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());

									// When no past period has this sequence, the row keeps only
									// the course's period id and no period totals.
									StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());

									if (periodData != null) {
										marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
										marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
										marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
										marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
										marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
										marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
										marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
										marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
										marksheetStudentLevelThreeModel.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
										marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
										marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
										marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
										marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
										marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
										marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
										marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
										marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());
										marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
										marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
										marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
										marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
										marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedPeriodObtainedGradePointSum());
										marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
										// Every row with period data overwrites the overall CGPA
										// and obtained credit sum, so the last processed row
										// decides them.
										completeReturn.setCGPA(periodData.getAccumulatedCGPA().toString());
										completeReturn.setProgramObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
									}
									
									// Built from the admission id and course variant id, in the
									// same format as the term map keys.
									String key = admission.getId() + "_" + courseMarksheetData.getCourseVariantId();
									// A term from the second map takes priority; the name is cut
									// at the first "(" by getAcademicTerm. When neither map has
									// the key, the row gets no period name.
									if (termDataMapATKT.containsKey(key)) {
										String academicTerm = getAcademicTerm(termDataMap, termDataMapATKT, key, true);
										marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
									} else if (termDataMap.containsKey(key) && !termDataMapATKT.containsKey(key)) {
										String academicTerm = getAcademicTerm(termDataMap, termDataMapATKT, key, false);
										marksheetStudentLevelThreeModel.setPeriodName(academicTerm);
									}
									marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
									marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
									marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
									marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
									marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
									marksheetStudentLevelThreeModel.setResultPublishDate(evaluationMethodMarksheetData.getResultPublishDate());
									// Holds the attempt count as it stood when this course/plan
									// pair was processed, not the final total.
									marksheetStudentLevelThreeModel.setSubTypeCounter(attemptCounterMap.get(courseMarksheetData.getCourseId()));
									
									// The header is taken from the first type level processed and
									// is never replaced once it is non-empty.
									if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
										completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
									}
									
									// When the map has entries but not this course's variant, the
									// row gets null German values.
									if (!germanCGPAMap.isEmpty()) {
										NameValueModel nameValueModel = germanCGPAMap.get(courseMarksheetData.getCourseVariantId());
										marksheetStudentLevelThreeModel.setGermenGradePointObtained(nameValueModel != null ? nameValueModel.getDoubleValue() : null);
										marksheetStudentLevelThreeModel.setGermenGrade(nameValueModel != null ? nameValueModel.getSecondValue() : null);
									}
									
									if (!vietnamCGPAMap.isEmpty()) {
										NameValueModel nameValueModel = vietnamCGPAMap.get(courseMarksheetData.getCourseVariantId());
										marksheetStudentLevelThreeModel.setVietnamGrade(nameValueModel != null ? nameValueModel.getSecondValue() : null);
									}
									
									// Rows whose variant has no scheduled exam date get null.
									marksheetStudentLevelThreeModel.setExamEventConductedDate(examDateMap.get(courseMarksheetData.getCourseVariantId()));
									marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
									marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
									// Resit lookup uses the key admissionId-variantId, while the
									// repetition lookup below uses admissionId-courseId-periodId.
									marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
									marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId()));
									
									// At each of the four levels, a null absence/dash status is
									// shown as PRESENT; any other value is copied unchanged.
									if (courseMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
									} else {
										marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
									}

									if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
									} else {
										marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
									}

									if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
									} else {
										marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
									}

									if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
									} else {
										marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
									}
									// The level ids come from the type and sub-type models; the
									// method level has no id of its own on the row.
									marksheetStudentLevelThreeModel.setEvaluationPlanOneId(
											evaluationTypeMarksheetData.getEvaluationPlanOneId());
									marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(
											evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
									marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
									marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
									marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
									marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
									marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
									marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
									marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
									marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
									marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
									// Falls back to the plan-one name when the type has no
									// level-one print name.
									marksheetStudentLevelThreeModel
									.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null
											? evaluationTypeMarksheetData.getLevelOnePrintName()
													: evaluationTypeMarksheetData.getEvaluationPlanOneName());
									// The flag is only ever set to true here; no row clears it.
									if (SUBJECT_TYPE_REGULAR.equalsIgnoreCase(courseMarksheetData.getSubjectType())) {
										completeReturn.setIsRemarkContain(true);
									}
									// Type marks are shown only when the type has no absence/dash
									// status; a non-numeric max value makes parseDouble throw out
									// of this method.
									if (evaluationTypeMarksheetData.getMarksOrGrade() != null
											&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
											&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
										marksheetStudentLevelThreeModel
										.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
										if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setTypeTotalMarks(
													Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
										}
									} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null
											&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
										// In grade mode, DASH shows "-" and ABSENT shows "ABS".
										// Any other non-empty status leaves the type grade unset,
										// and with no status the max marks-or-grade text is shown
										// as the grade.
										marksheetStudentLevelThreeModel
										.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
										marksheetStudentLevelThreeModel
										.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
										if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue()))
												marksheetStudentLevelThreeModel
												.setTypeGrade("-");
											else if (evaluationTypeMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel
												.setTypeGrade("ABS");
											}
										} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null ||  evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel
											.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
										}
									}

									// Sub-type grade and grade point are copied whatever the
									// sub-type's mode.
									marksheetStudentLevelThreeModel.setSubTypeName(
											evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									marksheetStudentLevelThreeModel
									.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel
									.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
									// Unlike the type level, sub-type marks are shown even when an
									// absence/dash status is set.
									if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
											&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel
										.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
										if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(
													evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
										}
									} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade()
											.equalsIgnoreCase("GRADE")) {
										// Same mapping as the type level: DASH gives "-", ABSENT
										// gives "ABS", and no status shows the max marks-or-grade
										// text.
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue()))
												marksheetStudentLevelThreeModel
												.setSubTypeGrade("-");
											else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel
												.setSubTypeGrade("ABS");
											}
										} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel
											.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
										}
									}

									marksheetStudentLevelThreeModel.setMethodName(
											evaluationMethodMarksheetData.getLevelThreePrintName());
									// Method marks are shown regardless of absence/dash status; a
									// non-numeric max value throws.
									if (evaluationMethodMarksheetData.getMarksOrGrade() != null
											&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
										marksheetStudentLevelThreeModel
										.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
										if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(
													evaluationMethodMarksheetData.getMaxMarksOrGrade()));
										}
									} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
											&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
										marksheetStudentLevelThreeModel
										.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
										marksheetStudentLevelThreeModel
										.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
										// In grade mode the method's effective marks are also
										// copied when present.
										if (evaluationMethodMarksheetData.getEffectiveMarks() != null) {
											marksheetStudentLevelThreeModel
											.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
										}
										// Same DASH and ABSENT mapping as the levels above.
										if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue()))
												marksheetStudentLevelThreeModel
												.setMethodGrade("-");
											else if (evaluationMethodMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetStudentLevelThreeModel
												.setMethodGrade("ABS");
											}
										} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null ||  evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
											marksheetStudentLevelThreeModel
											.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
										}
									}
									marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(transferCreditVariantSet.contains(courseMarksheetData.getCourseVariantId()));
									// Only an explicit false excludes the row; null counts as
									// included. The row is still fully built but is added to
									// neither list.
									if (courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion())
										continue;
									sortPlanList.add(marksheetStudentLevelThreeModel);
									repetitionCourseList.add(marksheetStudentLevelThreeModel);
								}
							}
						}
						// Stored once per matched pair after all its method rows are built.
						courseRepetitionMap.put(courseMarksheetData.getCourseId(), repetitionCourseList);
					}
				}
			}
		}
		// Clearing the period id changes the query in addStudentAcademicTopics, and the caller
		// sees the model without a period id afterwards.
		studentMarksheetModel.setPeriodId(null);
		// A null program flag is passed straight through to the topics query.
		addStudentAcademicTopics(completeReturn, studentMarksheetModel, null);
		// Drops null entries from any rows already in completeReturn before they are filtered.
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty())
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		
		// Each identity record whose type matches the label, ignoring case, overwrites the stored
		// number, so the last match wins.
		List<IdentityDetailModel> studentDetails =  studentDAO.studentIdentityDetails(studentMarksheetModel.getStudentId(), null);
		for (IdentityDetailModel studentDetail : studentDetails) {
			if (studentDetail.getIdType().equalsIgnoreCase("Aadhaar Card")) {
				completeReturn.setAadharNumber(studentDetail.getIdNumber());
			}
		}
		// Both ids must be present; among approved enrollments the last one listed sets the
		// specialisation.
		if (studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
			List<WSStudentSpecializationEnrollment> studentList =  studentSpecializationEnrollmentService.findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);
			for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
				if (studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
					completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
				}	
			}
		}
		// Keeps only PASS rows in the existing list and in the first two period slots; the
		// level-three list is replaced again below.
		completeReturn.setMarksheetStudentLevelThreeModels(onlyPassedCourseForTranscript(completeReturn.getMarksheetStudentLevelThreeModels()));
		completeReturn.setPeriodOneData(onlyPassedCourseForTranscript(completeReturn.getPeriodOneData()));
		completeReturn.setPeriodTwoData(onlyPassedCourseForTranscript(completeReturn.getPeriodTwoData()));
		// The Vietnam step sets a level value from the overall CGPA; the German step that follows
		// replaces it whenever it finds a matching band.
		calculateRankForVietnam(completeReturn, gradesForVietnam);
		// Runs after the whole course loop, so the German map holds every matched course, passed
		// or not, since the PASS filter applies only to rows.
		calculateCgpaInGermanGrading(completeReturn, germanCGPAMap, gradesForGerman);
		// Replaces the level-three rows with the passed rows built in the course loop.
		completeReturn.setMarksheetStudentLevelThreeModels(onlyPassedCourseForTranscript(sortPlanList));
	}	

	/**
	 * Groups the final rows by program period sequence into the caller's map and then fills the
	 * period slots from it. New rows are appended to any lists the map already holds.
	 */
	@Override
	public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {

		// Reused only to create the first list for a sequence; later rows for that sequence go
		// into the stored list.
		List<MarksheetStudentLevelThreeModel> list = null;

		for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {

			// Rows without a program period sequence are left out of every period slot.
			if (model.getProgramPeriodSeq() != null) {
				if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
					list = new ArrayList<MarksheetStudentLevelThreeModel>();
					list.add(model);
					periodWiseRecord.put(model.getProgramPeriodSeq(), list);
				} else {
					List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
					oldList.add(model);
				}
			}
		}
		
		// Because the map is a TreeMap, slots are filled in ascending sequence order.
		setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
	}
	
	/**
	 * Returns the display term for a row key, taking the second map's entry first when it has one.
	 * Text from the first "(" onward is dropped: for example "Term A (R)" becomes "Term A ",
	 * keeping the trailing space. A missing or null value gives an empty string.
	 */
	private String getAcademicTerm(final Map<String, NameValueModel> termDataMap,
			final Map<String, NameValueModel> termDataMapATKT, final String key, final boolean isATKT) {
		String academicTerm = "";
		String startParanthesis = "(";
		if (termDataMapATKT.containsKey(key)) {
			academicTerm = termDataMapATKT.get(key).getValue() != null ? termDataMapATKT.get(key).getValue() : "";
			if (academicTerm.contains(startParanthesis)) {
				int endIndex = academicTerm.indexOf(startParanthesis);
				academicTerm = academicTerm.substring(0, endIndex);
			}
		} else if (termDataMap.containsKey(key)) {
			academicTerm = termDataMap.get(key).getValue() != null ? termDataMap.get(key).getValue() : "";
			if (academicTerm.contains(startParanthesis)) {
				int endIndex = academicTerm.indexOf(startParanthesis);
				academicTerm = academicTerm.substring(0, endIndex);
			}
		}

		return academicTerm;
	}

	// Fills the period one to ten slots in ascending period sequence order.
	private void setPeriodRecordsForTranscript(final TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			final MarksheetForOtherAndAcademicBothListModel completeReturn) {

		// Each flag marks its slot as still empty; every map entry goes into the first empty slot,
		// and entries after the tenth are ignored.
		boolean status1 = true;
		boolean status2 = true;
		boolean status3 = true;
		boolean status4 = true;
		boolean status5 = true;
		boolean status6 = true;
		boolean status7 = true;
		boolean status8 = true;
		boolean status9 = true;
		boolean status10 = true;

		// Slots follow map order rather than sequence values: sequences 1, 3 and 4 fill slots one,
		// two and three. Slots that are never reached keep whatever completeReturn already held.
		for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
			
			if (status1) {
				completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
				status1 = false;
				continue;
			}
			if (status2) {
				completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
				status2 = false;
				continue;
			}
			if (status3) {
				completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
				status3 = false;
				continue;
			}
			if (status4) {
				completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
				status4 = false;
				continue;
			}
			if (status5) {
				completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
				status5 = false;
				continue;
			}
			if (status6) {
				completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
				status6 = false;
				continue;
			}
			if (status7) {
				completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
				status7 = false;
				continue;
			}
			if (status8) {
				completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
				status8 = false;
				continue;
			}
			if (status9) {
				completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
				status9 = false;
				continue;
			}
			if (status10) {
				completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
				status10 = false;
				continue;
			}
		}
	}
	
	/**
	 * Returns a new list holding only rows whose course status equals PASS, ignoring case; rows
	 * with a null status are dropped. A null or empty input is returned as the same object.
	 */
	private List<MarksheetStudentLevelThreeModel> onlyPassedCourseForTranscript(final List<MarksheetStudentLevelThreeModel> periodList) {

		if (periodList != null && !periodList.isEmpty()) {
			return periodList.stream().filter(m -> ExamResultStatusEnum.PASS.toValue().equalsIgnoreCase(m.getCourseExamStatus())).collect(Collectors.toList());
		}
		return periodList;
	}
	
	/**
	 * Stores the topics on the model and picks out two descriptions by sub-topic name, ignoring
	 * case; a later topic with the same sub-topic name overwrites an earlier one.
	 */
	private void addStudentAcademicTopics(final MarksheetForOtherAndAcademicBothListModel model, final StudentMarksheetModel studentMarksheetModel, final Boolean isDEARProgram) {
		// At its only call site the period id has just been cleared and the program flag is null.
		final List<StudentAcademicTopicModel> studentAcademicTopics = studentAcademicTopicsDAO.findDescriptionByIds(studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId(), isDEARProgram, null);
		model.setStudentAcademicTopics(studentAcademicTopics);
		
		for(StudentAcademicTopicModel  studentAcademicTopicModel : studentAcademicTopics)
		{
			if (studentAcademicTopicModel.getSubTopicName() != null && studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("branch")) {
				model.setBranchDescription(studentAcademicTopicModel.getDescription());
				continue;
			}
			if (studentAcademicTopicModel.getSubTopicName() != null && studentAcademicTopicModel.getSubTopicName().equalsIgnoreCase("specialization")) {
				model.setSpecializationDescription(studentAcademicTopicModel.getDescription());
				continue;
			}
		}
	}
	
	/**
	 * Sorts past period data in place by program period sequence, with nulls first, and builds the
	 * remark list. That list has one "obtained/total" entry per period, then a Grand Total entry,
	 * then a Final Result entry holding the percentage. It also sets pass flags and adds grace
	 * marks for the current period to the caller's map.
	 */
	private void getPastPeriodDataAndGradeMarksForMarksheet(final StudentMarksheetModel studentMarksheetModel, final MarksheetForOtherAndAcademicBothListModel completeReturn, final Map<String, Double> courseVariantGraceMarksMap, final Long admissionId) {

		final List<NameValueModel> semDataList = new ArrayList<>();

		if (studentMarksheetModel.getPastPeriodData() != null && !studentMarksheetModel.getPastPeriodData().isEmpty()) {
			Double obtainedMarks = 0.0;
			Long totalMarks = 0L;
			Double percent = 0.0;
			Boolean whetherPassInAllExams = true;
			
			// The sort changes the order of the list on studentMarksheetModel itself, so later
			// readers see the sorted order.
			studentMarksheetModel.getPastPeriodData().sort((final StudentMarksheetModel.PastPeriodData object1, final StudentMarksheetModel.PastPeriodData object2) -> {
				if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() == null) {
					return 1;
				} else if (object1.getProgramPeriodSeq() == null && object2.getProgramPeriodSeq() != null) {
					return -1;
				} else if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null) {
					return object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq());
				} else {
					return 0;
				}
			});

			for (final StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {

				NameValueModel nameValueModel = new NameValueModel();

				nameValueModel.setCode(pastPeriodData.getPeriodName());
				// Obtained marks are cut to an int for display only; the running totals keep the
				// full double.
				nameValueModel
				.setValue(pastPeriodData.getObtainedMarks().intValue() + "/" + pastPeriodData.getMarksObtainedFrom());
				// A null status does not clear the all-pass flag; any other status that is not
				// PASS does, ignoring case.
				if (pastPeriodData.getStatus() != null && !pastPeriodData.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.getCodeName())) {
						whetherPassInAllExams = false;
				}
				semDataList.add(nameValueModel);
				obtainedMarks = obtainedMarks + pastPeriodData.getObtainedMarks();
				totalMarks = totalMarks + pastPeriodData.getMarksObtainedFrom();
			}
			completeReturn.setWhetherPassInAllExams(whetherPassInAllExams);
			
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setCode("Grand Total");
			nameValueModel.setValue(obtainedMarks.intValue() + "/" + totalMarks);
			semDataList.add(nameValueModel);

			// For example, periods of 450/600 and 480/600 give "930/1200" and a percentage of
			// 77.5. With a zero total the percentage stays 0.0.
			if (totalMarks > 0) {
				percent = (obtainedMarks / totalMarks) * 100;
			}
			nameValueModel = new NameValueModel();
			nameValueModel.setCode("Final Result");
			nameValueModel.setDoubleValue(percent);

			semDataList.add(nameValueModel);
			completeReturn.setRemarkList(semDataList);
			completeReturn.setProgramMarksObtainedFrom(Double.parseDouble(totalMarks.toString()));
			completeReturn.setProgramMarksObtained(obtainedMarks);
			// findAndSortEducationHistory runs after this and can replace this percentage.
			completeReturn.setLastPercentage(new Float(percent));
		}

		// Fills the caller's map with grace marks for the current period id, before that id is
		// cleared by the caller.
		courseVariantGraceMarksMap
		.putAll(examinationResultService.getCourseVariantGraceMarks(admissionId, studentMarksheetModel.getPeriodId()));
		// A second call with a null period id; the flag is true when that call returns any entry.
		completeReturn.setWhetherPassedWithGrace(!examinationResultService.getCourseVariantGraceMarks(admissionId, null).isEmpty());
		
		Set<Long> admissionIds = new HashSet<Long>();
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		// True only when no equivalent-event entry exists for this single admission.
		completeReturn.setWhetherPassInFirstAttempt(examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, null).isEmpty());
	}
	
	/**
	 * Picks one education record and copies its percentage, school, year and board into
	 * completeReturn.
	 */
	private void findAndSortEducationHistory(final MarksheetForOtherAndAcademicBothListModel completeReturn,
			final Admission admission) {
		final List<EducationHistory> educationHistories = educationHistoryDAO
				.findByPersonId(admission.getStudent().getPerson().getId(), null);

		if (educationHistories != null && !educationHistories.isEmpty()) {
			// Records with a null year sort first and the rest run from newest year to oldest, so
			// the first element is a null-year record when any exists, otherwise the most recent.
			educationHistories.sort((final EducationHistory object1,
					final EducationHistory object2) -> {
						if (object1.getYearOfExam() != null && object2.getYearOfExam() == null) {
							return 1;
						} else if (object1.getYearOfExam() == null && object2.getYearOfExam() != null) {
							return -1;
						} else if (object1.getYearOfExam() != null && object2.getYearOfExam() != null) {
							return object2.getYearOfExam().compareTo(object1.getYearOfExam());
						} else {
							return 0;
						}
					});

			final EducationHistory data = educationHistories.get(0);
			// The percentage string is parsed as a Float; text that is not a number throws
			// NumberFormatException out of this method.
			if (data.getPercentage() != null && !data.getPercentage().equals("")) {
				completeReturn.setLastPercentage(new Float(data.getPercentage()));
			}
			completeReturn.setLastSchoolName(data.getInstituteName());
			completeReturn.setLastYearOfExam(data.getYearOfExam());
			completeReturn.setSchoolClgBoard(data.getExamConductedBy());
		}

	}

	/**
	 * Orders type-level entries by trimmed plan-one name, case-sensitively, with null names first.
	 */
	private void sortTypeLevelListByName(final CourseMarksheetModel evaluationPlanMarksheetData) {
		if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((final EvaluationPlanLevelWiseMarksheetModel object1, final EvaluationPlanLevelWiseMarksheetModel object2) -> {
				if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
					return 1;
				} else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
					return -1;
				} else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
					return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
				} else {
					return 0;
				}
			});
		}
	}

	/**
	 * Increments the per-course counter, starting at 1 for a course id not yet seen.
	 */
	private void getAttemptCount(final Map<Long, Integer> attemptCounterMap, final CourseMarksheetModel courseMarksheetData) {
		if (attemptCounterMap.containsKey(courseMarksheetData.getCourseId())) {
			Integer count = attemptCounterMap.get(courseMarksheetData.getCourseId());
			attemptCounterMap.put(courseMarksheetData.getCourseId(), count = count.intValue() + 1);
		} else {
			attemptCounterMap.put(courseMarksheetData.getCourseId(), 1);
		}
	}
	
	/**
	 * Despite its name, this orders sub-types by trimmed plan-two name, with null names first.
	 */
	private void sortSubTypeListByPrintName(final EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort(
					(final EvaluationPlanLevelWiseMarksheetModel object1, final EvaluationPlanLevelWiseMarksheetModel object2) -> {
						if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
							return 1;
						} else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
							return -1;
						} else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
							return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
						} else {
							return 0;
						}
					});
		}
	}

	/**
	 * Orders methods by trimmed plan-three name, case-sensitively, with null names first.
	 */
	private void sortMethodListByPrintName(final EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
		if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort(
					(final EvaluationPlanLevelWiseMarksheetModel object1, final EvaluationPlanLevelWiseMarksheetModel object2) -> {
						if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
							return 1;
						} else if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
							return -1;
						} else if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
							return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
						} else {
							return 0;
						}
					});
		}
	}
	
	//GET_TOTAL_GERMEN_CGPA
	private void calculateCgpaInGermanGrading(final MarksheetForOtherAndAcademicBothListModel completeReturn, final Map<Long, NameValueModel> germanCGPAMap, final List<Grade> gradesForGerman) {
		// When no course mapped to a German grade, the accumulated CGPA is left untouched and only
		// the band lookup runs.
		if (!germanCGPAMap.isEmpty()) {
			List<NameValueModel> nameValueModels = new ArrayList<>(germanCGPAMap.values());
			// Divides total grade-name-times-credits by total credits offered; for example,
			// credits 3 and 2 with grades 1.3 and 2.0 give 7.9 / 5 = 1.58 before MathUtil rounds
			// it. Zero total credits yields a non-finite double.
			Double offeredCreditSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel::getFloatValue));
			Double creditGradePointSum = nameValueModels.stream().collect(Collectors.summingDouble(NameValueModel::getSecondDoubleValue));

			completeReturn.setAccumulatedCGPA(Double.parseDouble(
					MathUtil.getRoundModeByCriteria(1, (creditGradePointSum / offeredCreditSum), RoundingModeEnum.HALF_DOWN)));
		}
		
		// Re-sorts the shared German table in place, from highest grade point to lowest.
		gradesForGerman.sort(Comparator.comparingDouble(Grade::getGradePoint).reversed());

		// The first grade in that order whose numeric name equals or exceeds the CGPA supplies the
		// level description; when none does, levelValue keeps the Vietnam result.
		for (Grade grade : gradesForGerman) {
			// Skips grades without a name, and skips all grades when no CGPA is set.
			if (grade == null || grade.getGradeName() == null || completeReturn == null || completeReturn.getAccumulatedCGPA() == null) {
				continue;
			}

			// A grade name that is not numeric makes Double.valueOf throw.
			if (Double.valueOf(grade.getGradeName()).equals(completeReturn.getAccumulatedCGPA())) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			} else if (Double.valueOf(grade.getGradeName()) > completeReturn.getAccumulatedCGPA()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			}
		}
	}
	
	//Calculate_Vietnam_GRD : Start

	private void calculateRankForVietnam(final MarksheetForOtherAndAcademicBothListModel completeReturn, final List<Grade> gradesForVietnam) {
		
		// Scans grades in the order the DAO returned them; the first grade whose point equals or
		// exceeds the CGPA gives the level description. A null CGPA is treated as 0.00.
		for (Grade grade : gradesForVietnam) {
			// The grade point is narrowed to float before comparison, and a CGPA string that is
			// not a number throws NumberFormatException.
			if (Double.valueOf((completeReturn.getCGPA() != null ? completeReturn.getCGPA() : "0.00")) == grade.getGradePoint().floatValue()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
				
			} else if (Double.valueOf((completeReturn.getCGPA() != null ? completeReturn.getCGPA() : "0.00")) < grade.getGradePoint().floatValue()) {
				completeReturn.setLevelValue(grade.getGradeDescription());
				break;
			}
		}
	}
		
	//Calculate_Vietnam_GRD : End

	//GET_GRADE_CGPA_FROM_MARKS : Start : GERMEN_SYSTEM
	
	private Double convertMarksToGermenGradePoint(final CourseMarksheetModel courseMarksheetModel, final Map<Long, NameValueModel> germanCGPAMap, final List<Grade> gradesForGermen) {
		
		// A single result object is shared by every matching grade, so when ranges overlap the
		// last matching grade decides the values stored.
		NameValueModel nameValueModel = new NameValueModel();

		// A null effective mark matches no grade, so nothing is stored for the course.
		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint = 0.0;
		gradesForGermen.stream().forEach(grade -> {

			// Range ends are inclusive on both sides, compared against the marks narrowed to
			// float.
			if ((effectiveMarks != null) && ((grade.getGradeRangeFrom() <= effectiveMarks.floatValue()) && (grade.getGradeRangeTo() >= effectiveMarks.floatValue()))) {

				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondValue(grade.getGradeName());
				// Grade name times credits offered; a name that is not numeric is logged and
				// contributes 0.0.
				try {
					nameValueModel.setSecondDoubleValue(
							(Double.parseDouble(grade.getGradeName()) * courseMarksheetModel.getCreditsOffered()));
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(0.0);
					JOB_LOGGER.error("[VGU_FOUNDATION_COURSE_TRANSCRIPT] : Error : ", e);
				}
				
				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		});
		// gradePoint is never reassigned, so the result reaches the caller only through
		// germanCGPAMap.
		return gradePoint;
	}
	
	//GET_GRADE_CGPA_FROM_MARKS : End : GERMEN_SYSTEM
	
	//GET_GRADE_POINT_FROM_MARKS : Start : VIETNAM_SYSTEM
	private Double convertMarksToVietnamGradePoint(final CourseMarksheetModel courseMarksheetModel, final Map<Long, NameValueModel> vietnamCGPAMap, final List<Grade> gradesForVietnam) {

		// Same inclusive-range lookup as the German version, with one shared result object per
		// call.
		NameValueModel nameValueModel = new NameValueModel();

		Double effectiveMarks = courseMarksheetModel.getEffectiveMarks();
		Double gradePoint = 0.0;

		gradesForVietnam.stream().forEach(grade -> {

			if ((effectiveMarks != null) && ((grade.getGradeRangeFrom() <= effectiveMarks.floatValue())
					&& (grade.getGradeRangeTo() >= effectiveMarks.floatValue()))) {

				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(grade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				// Uses obtained credits, not credits offered, times the grade point.
				nameValueModel.setSecondDoubleValue(
						(courseMarksheetModel.getObtainedCredits() * grade.getGradePoint()));
				nameValueModel.setSecondValue(grade.getGradeName());
				vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		});
		
		// The returned value is the local 0.0; the map entry carries the result.
		return gradePoint;
	}
			
	//GET_GRADE_POINT_FROM_MARKS : End : VIETNAM_SYSTEM

	private void convertGermenGradeToVietnamGrade(final CourseMarksheetModel courseMarksheetModel, final Map<Long, NameValueModel> germanCGPAMap,
			final List<Grade> gradesForGermen, final List<Grade> gradesForVietnam) {

		// Finds the Vietnam grade whose name equals the course grade, then the German grade with
		// the same range, and stores that German grade for the course variant.
		NameValueModel nameValueModel = new NameValueModel();

		// Read at call time, so a revised grade applied later in the row loop is not reflected for
		// this match.
		String obtainedGrade = courseMarksheetModel.getGrade();

		// Stays a new empty Grade when no Vietnam grade name matches.
		Grade vietnamGradeObtained = new Grade();

		// No break, so with duplicate names the last matching Vietnam grade is used.
		for (Grade vietnamGrade : gradesForVietnam) {
			if (vietnamGrade.getGradeName().equals(obtainedGrade)) {
				vietnamGradeObtained = vietnamGrade;
			}
		}
		
		for (Grade germenGrade : gradesForGermen) {
			
			// Ranges are compared as "from_to" strings, so both bounds must render identically;
			// every German grade that matches rewrites the same shared result object.
			if ((germenGrade.getGradeRangeFrom() + "_" + germenGrade.getGradeRangeTo()).equals(vietnamGradeObtained.getGradeRangeFrom() + "_" + vietnamGradeObtained.getGradeRangeTo())) {
				
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(germenGrade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				nameValueModel.setSecondValue(germenGrade.getGradeName());
				// For example, German grade name "1.3" with 4 credits offered gives 5.2; a name
				// that is not numeric is logged and stored as 0.0.
				try {
					nameValueModel.setSecondDoubleValue((Double.parseDouble(germenGrade.getGradeName()) * courseMarksheetModel.getCreditsOffered()));
				} catch (NumberFormatException e) {
					nameValueModel.setSecondDoubleValue(0.0);
					JOB_LOGGER.error("[VGU_FOUNDATION_COURSE_TRANSCRIPT] : Error : ", e);
				}
				
				germanCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		}
	}
	
	/**
	 * Stores, under the course variant id, the Vietnam grade whose name exactly equals the course
	 * grade. Nothing is stored when no name matches.
	 */
	private void convertVietnamGradeToVietnamGradePoint(final CourseMarksheetModel courseMarksheetModel, final Map<Long, NameValueModel> vietnamCGPAMap, final List<Grade> gradesForVietnam) {

		NameValueModel nameValueModel = new NameValueModel();
		String obtainedGrade = courseMarksheetModel.getGrade();
		for (Grade vietnamGrade : gradesForVietnam) {
			
			// Case-sensitive match; the last matching grade wins because all matches write into
			// the same shared result object.
			if (vietnamGrade.getGradeName().equals(obtainedGrade)) {
				
				nameValueModel.setId(courseMarksheetModel.getCourseVariantId());
				nameValueModel.setValue(courseMarksheetModel.getStatus());
				nameValueModel.setDoubleValue(vietnamGrade.getGradePoint());
				nameValueModel.setFloatValue(courseMarksheetModel.getCreditsOffered());
				// For example, a grade point of 3.0 with 4 obtained credits gives 12.0.
				nameValueModel.setSecondDoubleValue((courseMarksheetModel.getObtainedCredits() * vietnamGrade.getGradePoint()));
				nameValueModel.setSecondValue(vietnamGrade.getGradeName());
				vietnamCGPAMap.put(courseMarksheetModel.getCourseVariantId(), nameValueModel);
			}
		}
	}
}
