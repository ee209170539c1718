/*
 * Manages evaluation type course rows, each tying an evaluation plan to a course variant, a
 * section and a period, together with the exam result rows and mapping rows that depend on them.
 * The mapping flows (create, mapUnmappedCV, mapAllCourseVariant) persist these rows and build
 * their type, subtype, method, event and exam event detail mappings. The deletion flows remove
 * exam results and mappings and lower each affected student's attempt count by one. The
 * student-to-event flows create one ExaminationResult per student and event, giving anonymous
 * events a random eight-digit code, then raise attempt counts and move regular students to EX
 * status. The eligibility queries key existing results, enrollments and program batch students
 * into string maps to list mapped or still unmapped students, optionally filtered by rank marks,
 * grade and academic standing.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchCourseParamModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.service.CourseVariantEventMappingService;
import in.oblaro.academia.server.service.CourseVariantMethodMappingService;
import in.oblaro.academia.server.service.CourseVariantSubTypeMappingService;
import in.oblaro.academia.server.service.CourseVariantTypeMappingService;
import in.oblaro.academia.server.service.EvaluationPlanCoursesService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.util.DateUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean whose generic CRUD comes from GenericServiceImpl through getBaseDAO. Its
 * only instance state is the injected collaborators and one shared random generator, so no request
 * data is kept on the bean between calls.
 */
@Service(value = "evaluationTypeCourseService")
public class EvaluationTypeCourseServiceImpl extends GenericServiceImpl<EvaluationTypeCourse>
		implements EvaluationTypeCourseService {

	/**
	 * Status string returned by mapStudentVariantToEvent, mapUnmappedCV and mapAllCourseVariant
	 * when they finish their work.
	 */
	private static final String SUCCESS = "SUCCESS";
	/**
	 * Selected by bean name. This DAO owns the evaluation type course rows, and getBaseDAO hands
	 * it to the inherited generic operations.
	 */
	@Autowired
	@Qualifier("evaluationTypeCourseDAO")
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	/**
	 * Store of per-student exam result rows. The deletion flows read it for mark-entry and
	 * detention checks, the mapping flows create rows in it, and the deletion flows clear its
	 * rows.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	/**
	 * Enrollment store whose attempt counts travel as the byte data of NameValueModel rows. They
	 * are raised by one when events are mapped and lowered by one when a variant is deleted.
	 */
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	/**
	 * Second per-student event store. Its event ids are excluded in mapStudentVariantToEvent, its
	 * rows are deleted with exam results, and its detention list counts as already mapped in
	 * findAllEligibleStudentsForMapping.
	 */
	@Autowired
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;
	
	@Autowired
	private EvaluationPlanCoursesService evaluationPlanCoursesService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private CourseVariantDAO courseVariantDAO;
	
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	@Autowired
	private ExamEventDetailService examEventDetailService;
	/**
	 * Dozer mapper, used to map an entity into a fresh instance of the same class so that each
	 * persisted row is its own object. Used in create, mapStudentsWithNewEvents and
	 * updateExamEventDetails.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;
	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;
	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;
	@Autowired
	private CourseVariantEventMappingService courseVariantEventMappingService;
	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	@Autowired
	private CourseVariantTypeMappingService courseVariantTypeMappingService;
	@Autowired
	private CourseVariantSubTypeMappingService courseVariantSubTypeMappingService;
	@Autowired
	private CourseVariantMethodMappingService courseVariantMethodMappingService;
	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;
	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;
	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;
	/**
	 * Supplies the admission, course variant and period ids whose ranked results fall within the
	 * marks or grade filters used by the eligibility queries.
	 */
	@Autowired
	@Qualifier("evaluationPlanRankDAO")
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	/**
	 * Package-private constructor. Spring creates the bean and then injects the fields above.
	 */
	EvaluationTypeCourseServiceImpl() {
		super();
	}

	/**
	 * Shared by every call to generateExamUniqueCode. SecureRandom is used in place of a plain
	 * Random for the exam codes.
	 */
	private final Random random = new SecureRandom();

	/**
	 * The constant JOB_LOGGER.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("StudentEventMappingJobLogger");

	/**
	 * Every inherited generic operation for EvaluationTypeCourse goes through the DAO returned
	 * here.
	 */
	@Override
	public GenericDAO<EvaluationTypeCourse, Long> getBaseDAO() {

		return this.evaluationTypeCourseDAO;
	}

	/**
	 * Find coverage details by id
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findCoverageDetailsById(Long evaluationPlainId, Long academyLocationId) {
		// Runs in a read-only transaction that joins the caller's transaction if one exists, and
		// returns the DAO's rows unchanged.
		return evaluationTypeCourseDAO.findCoverageDetailsById(evaluationPlainId, academyLocationId);
	}
	/**
	 * Delete all evaluation type course
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAll(List list) {
		// Runs in a writable transaction. The raw list is passed to the DAO as given, with no
		// check for empty or null.
		evaluationTypeCourseDAO.deleteAll(list);
	}
	/**
	 * Find evaluation type course by plan id and course variant id
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EvaluationTypeCourse FindEvalTypeCourseByPlanIdAndVarientId(Long evaluationPlanId, Long courseVarientId, Long sectionId) {
		return evaluationTypeCourseDAO.FindEvalTypeCourseByPlanIdAndVarientId(evaluationPlanId, courseVarientId, sectionId);
	}
	/**
	 * Create evaluation type course
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(EvaluationTypeCourse evaluationTypeCourse) {
		// Stays null unless at least one row is created. A caller can therefore treat null as
		// "nothing created", for example when every requested section is already linked.
		Long status = null;
		List<Long> sectionIds = new ArrayList<Long>();
		// Finds the rows that already link this variant and period to any of the requested
		// sections, and gathers their section ids. Example: a request for sections [1, 2, 3] with
		// an existing row for 2 creates rows for 1 and 3 only and returns 3.
		List<EvaluationTypeCourse> typeCoursesList = evaluationTypeCourseDAO.findAllByCVAndSectionIds(evaluationTypeCourse.getCourseVariant().getId(), evaluationTypeCourse.getSectionIds(), 
				evaluationTypeCourse.getPeriod().getId());
		typeCoursesList.forEach(model -> sectionIds.add(model.getSection().getId()));
		if(evaluationTypeCourse.getSectionIds() != null && !evaluationTypeCourse.getSectionIds().isEmpty()) {
			// Removes the existing sections from the caller's own section id list, so after the
			// call that list holds only the sections that were created.
			evaluationTypeCourse.getSectionIds().removeAll(sectionIds);
		// The entity is given each remaining section, and a separate copy of it is passed to
		// create once per section. The return value is the last section id processed. It is null
		// when every requested section already existed.
		for(Long sectionId: evaluationTypeCourse.getSectionIds()) {
		Section section = new Section();
		section.setId(sectionId);
		evaluationTypeCourse.setSection(section);
		evaluationTypeCourseDAO.create(mapper.map(evaluationTypeCourse, EvaluationTypeCourse.class));
		status = sectionId;
		} 
		}
		else if(evaluationTypeCourse.getSection().getId() != null) {
				Section	section = new Section();
					section.setId(evaluationTypeCourse.getSection().getId());
					evaluationTypeCourse.setSection(section);
					evaluationTypeCourseDAO.create(evaluationTypeCourse);
					status = evaluationTypeCourse.getSection().getId();
				 }
		// Null when neither a section list nor a single section id was supplied.
		return status;
	}
	/**
	 * Check uniqueness
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationTypeCourse> checkUniqueness(Long courseVariantId, Long evaluationPlanId) {
		// Returns every row for this variant and plan, so an empty list tells the caller the pair
		// is not yet mapped.
		return evaluationTypeCourseDAO.checkUniqueness(courseVariantId, evaluationPlanId);
	}
	/**
	 * Delete course variant
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean deleteVariant(List<Long> courseVariantIdList, Long evaluationPlanId, List<Long> periodIdList) {

		// Returns what deleteAllExamEvent reports. It stays false when the plan has no events,
		// because the result and event-student deletes are then skipped while the link rows are
		// still removed.
		boolean status = false;
		List<Long> courseVariantIds = new ArrayList<Long>();
		List<Long> sectionIds = new ArrayList<Long>();

		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> evaluationTypeCourseIds = new ArrayList<Long>();
		List<Long> eventIds = new ArrayList<Long>();
		// Collects the link rows for the given variants, plan and periods (no second filter).
		// Their ids, variant ids and section ids form parallel lists that scope every later query
		// and delete; duplicates are kept.
		List<EvaluationTypeCourse> evaluationTypeCourses = this.evaluationTypeCourseDAO
				.findAllCourseVariantsForRankCalculation(courseVariantIdList, null, evaluationPlanId, periodIdList);
		
		evaluationTypeCourses.stream().forEach(evaluationTypeCourse -> 
	    {
	    	evaluationTypeCourseIds.add(evaluationTypeCourse.getId());
	    	courseVariantIds.add(evaluationTypeCourse.getCourseVariant().getId());
	    	sectionIds.add(evaluationTypeCourse.getSection().getId());
	    	
	    });
		
		// Any exception in this block, including the mark-entry rejection thrown inside it, is
		// caught and rethrown as a new AcademiaApplicationException with the same message and
		// MAPPING_EXCEPTION code, after the stack trace is printed.
		try {
			// Every evaluation event id of the plan. These ids limit the detention lookup, the
			// mark-entry check and the deletes to this plan's events.
			List<NameValueModel> examEventIds = this.evaluationSequenceDetailDAO
					.findAllEvalSeqDetailNameByEvalPlanId(evaluationPlanId);
			examEventIds.stream().forEach(model -> eventIds.add(model.getId()));
			List<ExamDetentionModel> examDetentionModels = this.examinationResultDAO.findAllByAdmCVPeriodIds(null,
					courseVariantIds, periodIdList, sectionIds, eventIds);
			// The mark-entry check runs before anything is written, so a rejected delete leaves
			// attempt counts and rows as they were.
			boolean markEntryStatus = this.examinationResultDAO.findExaminationDataWithMarkEntry(courseVariantIds, periodIdList, sectionIds, eventIds);
			if (markEntryStatus) {
				String errorMessage = "Selected course variant can not be deleted. <br /><center>Associated students mark entry has done.</center>";
				throw new AcademiaApplicationException(errorMessage, ErrorCodeEnum.MAPPING_EXCEPTION);
			}
			if (examDetentionModels != null && !examDetentionModels.isEmpty()) {
				// Each detained row adds one admission id and one course id. The two lists are
				// passed together to find the enrollments whose attempt counts change.
				examDetentionModels.stream().forEach(examDetentionModel -> {
					admissionIds.add(examDetentionModel.getAdmissionId());
					courseIds.add(examDetentionModel.getCourseId());
				});
				List<NameValueModel> studentCourseEnrollments = this.studentCourseEnrollmentDAO
						.findByAdmissionIdsAndCourseIds(new ArrayList<Long>(admissionIds), courseIds);
				studentCourseEnrollments.stream().forEach(studentCourseEnrollment -> {
					// Lowers the attempt count by one but never below zero, and skips null counts.
					// Example: 3 becomes 2, while 0 stays 0.
					if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData() != 0) {
						studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData() - 1));
					}
				});
				// Counts are written back before the exam results are deleted, inside the same
				// transaction.
				this.studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
			}
			
			// Exam results are deleted before the event-student rows, and both only when the plan
			// has at least one event.
			if(!eventIds.isEmpty()) {
			this.examinationResultDAO.deleteAllExaminationResult(courseVariantIds, sectionIds, periodIdList, eventIds);
			status = this.examResultEventStudentsDAO.deleteAllExamEvent(courseVariantIds, sectionIds, periodIdList, eventIds);
			}
			// Runs whether or not the plan has events, clearing the mappings and then the link
			// rows collected above.
			this.deleteAllInstance(evaluationTypeCourseIds, evaluationTypeCourses);
			return status;
		} catch (Exception e) {
			e.printStackTrace();
			String errorMessage = "Selected course variant can not be deleted. <br /><center>Associated students mark entry has done.</center>";
			throw new AcademiaApplicationException(errorMessage, ErrorCodeEnum.MAPPING_EXCEPTION);
		}
	}

	/**
	 * Deletes every mapping keyed by the given link row ids: exam event details, type, subtype,
	 * method and event mappings. The link rows themselves are removed only after all rows
	 * referring to their ids are gone.
	 */
	private void deleteAllInstance(List<Long> evaluationTypeCourseIds, List<EvaluationTypeCourse> evaluationTypeCourses) {
		
		this.examEventDetailDAO.deleteEvents(null, evaluationTypeCourseIds);
		this.courseVariantTypeMappingDAO.deleteTypes(null, evaluationTypeCourseIds);
		this.courseVariantSubTypeMappingDAO.deleteSubTypes(null, evaluationTypeCourseIds);
		this.courseVariantMethodMappingDAO.deleteMethods(null, evaluationTypeCourseIds);
		this.courseVariantEventMappingDAO.deleteEvents(null, evaluationTypeCourseIds);
		this.evaluationTypeCourseDAO.deleteAllInstance(evaluationTypeCourses);
		
	}

	/**
	 * Used by mapUnmappedCV for rows being unmapped. It lowers attempt counts, deletes exam
	 * results and event-student rows, then deletes the given link rows. Any exception is turned
	 * into the same AcademiaApplicationException with MAPPING_EXCEPTION.
	 */
	private boolean deleteAllVariantMapping(List<EvaluationTypeCourse> cvTypeList, List<Long> courseVariantIds,
			List<Long> periodIds, List<Long> sectionIds, Long evaluationPlanId) {
		boolean status = false;
		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> eventIds = new ArrayList<Long>();
		try {
			// Detained rows are looked up with no event filter (null), so they are matched by
			// variant, period and section only.
			List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(null,
					courseVariantIds, periodIds, sectionIds, null);
			for (ExamDetentionModel examDetentionModel : examDetentionModels) {
				admissionIds.add(examDetentionModel.getAdmissionId());
				courseIds.add(examDetentionModel.getCourseId());
			}
			// Event ids of the plan. They limit the two deletes below even though the detention
			// lookup above did not use them.
			List<NameValueModel> examEventIds = evaluationSequenceDetailDAO
					.findAllEvalSeqDetailNameByEvalPlanId(evaluationPlanId);
			for (NameValueModel examEventId : examEventIds) {
				eventIds.add(examEventId.getId());
			}
			if (examDetentionModels != null && !examDetentionModels.isEmpty()) {
				List<NameValueModel> studentCourseEnrollments = this.studentCourseEnrollmentDAO
						.findByAdmissionIdsAndCourseIds(new ArrayList<Long>(admissionIds), courseIds);
				for (NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
					// Same rule as in deleteVariant: a non-null, non-zero count drops by one, so 1
					// becomes 0 and 0 stays 0.
					if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData() != 0) {
						studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData() - 1));
					}
				}
				this.studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
			}
			// The deletes run even when the plan has no events, with an empty event list passed to
			// the DAO.
			this.examinationResultDAO.deleteAllExaminationResult(courseVariantIds, sectionIds, periodIds, eventIds);
			status = this.examResultEventStudentsDAO.deleteAllExamEvent(courseVariantIds, sectionIds, periodIds, eventIds);
			this.evaluationTypeCourseDAO.deleteAllInstance(cvTypeList);
			return status;
		} catch (Exception e) {
			String errorMessage = "Selected course variant can not be deleted. <br /><center>Associated students mark entry has done.</center>";
			throw new AcademiaApplicationException(errorMessage, ErrorCodeEnum.MAPPING_EXCEPTION);

		}

	}
	/**
	 * find all evaluation plans by course variants
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlan> findAllEvalPlanByCourseVariants(List<Long> courseVariantIds) {
		// Each matching link row gives its plan. A plan linked to several variants therefore
		// appears once per row.
		List<EvaluationTypeCourse> lists = this.evaluationTypeCourseDAO.findAllEvalPlanByCourseVariants(courseVariantIds);
		if (lists != null && !lists.isEmpty()) {
			List<EvaluationPlan> returnList = new ArrayList<EvaluationPlan>(lists.size());
			for (EvaluationTypeCourse evaluationTypeCourse : lists) {
				EvaluationPlan plan = evaluationTypeCourse.getEvaluationPlan();
				returnList.add(plan);
			}
			return returnList;
		}
		// An empty list comes back both when the DAO returns null and when it finds no rows, so
		// callers never receive null.
		return new ArrayList<EvaluationPlan>();
	}

	/**
	 * Find by enrollments
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findByEnrollments(List<Long> admissionIds, List<Long> courseIds) {
		// Each returned row carries its attempt count as byte data, the same shape the update
		// methods expect.
		return this.studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(admissionIds, courseIds);
	}

	/**
	 * Update all student course enrollment
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllStudentCourseEnrollments(List<StudentCourseEnrollment> enrollments) {
		this.studentCourseEnrollmentDAO.updateAll(enrollments);
	}

	/**
	 * Find all detain students
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamDetentionModel> findAllDetainStudents(List<Long> admissionIds, List<Long> courseVariantIds,
			List<Long> periodIds, List<Long> sectionIds, List<Long> eventIds) {
		// The ids are passed straight through. Null lists are forwarded, and the other methods
		// here use null to mean "no filter on this field".
		return this.examinationResultDAO.findAllByAdmCVPeriodIds(admissionIds, courseVariantIds, periodIds, sectionIds,
				eventIds);
	}

	/**
	 * Find student by admission and period ids
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findStudentByAdmissionAndPeriodIds(List<Long> periodIdList,
			List<Long> admissionIdList, StudentResultStatusEnum statusEnum, List<Long> sectionIdList) {
		// Only students with the given result status are returned, so calling with REGULAR selects
		// those that can still be moved to EX.
		return this.programBatchStudentDAO.findStudentByAdmissionAndPeriodIds(periodIdList, admissionIdList, statusEnum,
				sectionIdList);
	}

	/**
	 * Update all program batch students
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllProgramBatchStudents(List<ProgramBatchStudent> programBatchStudents) {
		this.programBatchStudentDAO.updateAll(programBatchStudents);
	}

	/**
	 * Find all exam unique codes
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findAllUniqueCodes() {
		// Codes already used by exam results, read in one transaction.
		return this.examinationResultDAO.findAllUniqueCodes();
	}

	/**
	 * Update exam result for carry forward
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateExamResultForCarryForward(List<Long> periodIds, List<Long> admissionIds, List<Long> eventIds,
			List<Long> courseVariantIds, Boolean isCarryForward) {
		// The carry-forward flag is set to the given value on results matching all four id lists,
		// and the DAO's Long result is returned.
		return this.examinationResultDAO.updateExamResultForCarryForward(periodIds, admissionIds, eventIds,
				courseVariantIds, isCarryForward);
	}

	/**
	 * Map the student course variant to the given events it is not yet mapped to
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public String mapStudentVariantToEvent(StudentEventMappingModel studentCourseEnrollment,
			List<Long> eventIdList) {
		// Becomes true once at least one ExaminationResult is created. It gates the attempt
		// increment and the status changes that follow.
		Boolean status = false;
		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> periodIds = new ArrayList<Long>();
		List<Long> courseVariantIds = new ArrayList<Long>();
		List<Long> sectionIds = new ArrayList<Long>();

		// Drops events that already have an exam result for this student, variant, section and
		// period. This method alters the caller's list in place.
		eventIdList.removeAll(
				this.examinationResultDAO.findAllEventId(studentCourseEnrollment.getCourseVariantId(),
						studentCourseEnrollment.getSectionId(), studentCourseEnrollment.getAdmissionId(), eventIdList, studentCourseEnrollment.getPeriodId()));
		
		// Also drops the ids returned by the event-student store for this admission, variant,
		// section and period. Example: with [10, 11, 12], a result for 11 and an event-student row
		// for 12, only 10 is left.
		eventIdList.removeAll(this.examResultEventStudentsDAO.findAllStudents(studentCourseEnrollment.getAdmissionId(), studentCourseEnrollment.getCourseVariantId(), studentCourseEnrollment.getSectionId(), 
				studentCourseEnrollment.getPeriodId()));
		
		if (eventIdList != null && !eventIdList.isEmpty()) {
			// Loads the remaining events, then clears the caller's list. A caller that reads
			// eventIdList after the call finds it empty whenever work was attempted.
			List<EvaluationSequenceDetail> details = this.evaluationSequenceDetailDAO.findAll(eventIdList);
			eventIdList.clear();
			// Keyed by event id, which also removes duplicate ids. A HashMap's key order is not
			// defined, so results are created in no fixed order.
			Map<Long, EvaluationSequenceDetail> eventMap = new HashMap<Long, EvaluationSequenceDetail>();
			for (EvaluationSequenceDetail event : details) {
				eventMap.put(event.getId(), event);
			}
			for (Long eventId : eventMap.keySet()) {
				// Each event is tried on its own. A failure prints its stack trace and moves on,
				// and the id lists grow only for events that were created.
				try {
					// Every association is a new entity holding only its id, so no extra entity is
					// loaded before the create.
					ExaminationResult examinationResult = new ExaminationResult();
					Admission admission = new Admission();
					admission.setId(studentCourseEnrollment.getAdmissionId());
					examinationResult.setAdmission(admission);
					EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
					evaluationSequenceDetail.setId(eventId);
					examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
					CourseVariant courseVariant = new CourseVariant();
					courseVariant.setId(studentCourseEnrollment.getCourseVariantId());
					examinationResult.setCourseVariant(courseVariant);
					Section section = new Section();
					section.setId(studentCourseEnrollment.getSectionId());
					examinationResult.setSection(section);
					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(studentCourseEnrollment.getPeriodId());
					examinationResult.setPeriod(period);
					// New results are not revaluations, are marked attended and shown on the mark
					// sheet, and copy the carry-forward flag from the input model.
					examinationResult.setWhetherRevaluation(false);
					examinationResult.setWhetherExamAttended(true);
					examinationResult.setWhetherShowInMarksheet(true);
					examinationResult.setIsCarryforward(studentCourseEnrollment.getIsCarryforward());
					EvaluationSequenceDetail detail = eventMap.get(eventId);
					// A null anonymous flag counts as not anonymous, so such events get no unique
					// code.
					if (detail.getWhetherEvalAnonymous() != null && detail.getWhetherEvalAnonymous()) {
						String uniqueCode = generateExamUniqueCode();
						// Draws new codes until the DAO reports the code as unused. There is no
						// retry limit, so the loop ends only on an unused code.
						while (true) {
							boolean stat = this.examinationResultDAO.examUniqueCodeUniqueness(uniqueCode);
							if (!stat) {
								uniqueCode = generateExamUniqueCode();
							} else {
								break;
							}
						}
						examinationResult.setExamUniqueCode(uniqueCode);
					}
					this.examinationResultDAO.create(examinationResult);
					// One entry is added per created event, so the same ids repeat. Example: two
					// created events give admissionIds [a, a].
					admissionIds.add(studentCourseEnrollment.getAdmissionId());
					periodIds.add(studentCourseEnrollment.getPeriodId());
					courseIds.add(studentCourseEnrollment.getCourseId());
					courseVariantIds.add(studentCourseEnrollment.getCourseVariantId());
					sectionIds.add(studentCourseEnrollment.getSectionId());
					status = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The follow-up updates run only after at least one result was created, in this new
			// transaction.
			if (status) {
				List<NameValueModel> studentCourseEnrollments = this.studentCourseEnrollmentDAO
						.findByAdmissionIdsAndCourseIds(admissionIds, courseIds);
				for (NameValueModel studentCourseEnrollment2 : studentCourseEnrollments) {
					if (studentCourseEnrollment2.getByteData() != null) {
						// Raises the attempt count by one with no upper bound. The sum is cast
						// back to byte, so it follows byte arithmetic: 127 + 1 becomes -128. Null
						// counts are left alone.
						studentCourseEnrollment2.setByteData((byte) (studentCourseEnrollment2.getByteData() + 1));
					}
				}
				this.studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);

				// The detention lookup uses every event in eventMap, including any whose create
				// failed, together with the ids gathered from successful creates.
				List<ExamDetentionModel> examDetentionModels = this.examinationResultDAO.findAllByAdmCVPeriodIds(
						admissionIds, courseVariantIds, periodIds, sectionIds, new ArrayList<Long>(eventMap.keySet()));
				if (examDetentionModels != null && !examDetentionModels.isEmpty()) {
					List<Long> periodIdList = new ArrayList<Long>();
					List<Long> admissionIdList = new ArrayList<Long>();
					List<Long> sectionIdList = new ArrayList<Long>();

					for (ExamDetentionModel examDetentionModel : examDetentionModels) {
						periodIdList.add(examDetentionModel.getPeriodId());
						admissionIdList.add(examDetentionModel.getAdmissionId());
						sectionIdList.add(examDetentionModel.getSectionId());
					}
					List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentDAO
							.findStudentByAdmissionAndPeriodIds(periodIdList, admissionIdList,
									StudentResultStatusEnum.REGULAR, sectionIdList);
					for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
						programBatchStudent.setStudentResultStatus(StudentResultStatusEnum.EX);
					}
					this.programBatchStudentDAO.updateAll(programBatchStudents);

					// Then clears the carry-forward flag on this student's results for these
					// events.
					this.examinationResultDAO.updateExamResultForCarryForward(periodIds, admissionIds,
							new ArrayList<Long>(eventMap.keySet()), courseVariantIds, false);

				}

			}
			// SUCCESS is returned whenever events remained after filtering, even if every create
			// failed.
			return SUCCESS;
		}
		// Returned when filtering left nothing to map. In that case the caller's list is not
		// cleared and keeps its filtered contents.
		return "Event list empty";
	}

	/**
	 * Find all new evaluation events
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEventMappingModel> findAllNewEvents(Long lastJobRunTimestamp) {
		// A null timestamp passes a null date to the DAO. Otherwise the millisecond value is
		// converted with DateUtil before the query.
		Date lastUpdateDate = null;
		if (lastJobRunTimestamp != null) {
			lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
		}
		return this.evaluationSequenceDetailDAO.findAllNewEventsForMapStudent(lastUpdateDate);
	}
	/**
	 * Find all new config events
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEventMappingModel> findAllNewConfigEvents(Long lastJobRunTimestamp) {
		// Same timestamp handling as findAllNewEvents, applied to configured exam event details
		// instead of sequence details.
		Date lastUpdateDate = null;
		if (lastJobRunTimestamp != null) {
			lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
		}
		return this.examEventDetailDAO.findAllNewConfigEventsForMapStudent(lastUpdateDate);
	}
	/**
	 * Find all mapped course variants
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationTypeCourse> findAllMappedCV(EvaluationSequenceDetail evaluationSequenceDetail) {
		// Walks from the event through its sequence, level two, level one and plan to reach the
		// plan id. Every link in that chain must be non-null, or the call fails before any query.
		return this.evaluationTypeCourseDAO.findAllEvaluationTypeCourseByEvaluationPlanId(
				evaluationSequenceDetail.getEvaluationSequence().getEvaluationPlanLevelTwo()
						.getEvaluationPlanLevelOne().getEvaluationPlan().getId());
	}
	/**
	 * Find all mapped course variant by plan ids
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEventMappingModel> findAllMappedCVByPlanIds(Set<Long> evaluationPlanIds) {
		// Returns the mapped rows of all given plans in a single DAO call.
		return this.evaluationTypeCourseDAO.findDetailsByPlanIds(evaluationPlanIds);
	}
	/**
	 * Map students with new events
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void mapStudentsWithNewEvents(Set<Long> eventIds, List<StudentEventMappingModel> students) {
		// These three hold the most recently processed variant, admission and section. Only an
		// entry equal to the one just processed is skipped without a query; the period is not
		// compared.
		Long oldCV = null;
		Long oldAdmission = null;
		Long oldSection = null;
		// The events are loaded once and reused for every student. The set is copied into a raw
		// ArrayList for the DAO.
		List<EvaluationSequenceDetail> events = evaluationSequenceDetailDAO.findAll(new ArrayList(eventIds));
		for (StudentEventMappingModel studentCourseEnrollment : students) {
			// Example: entries (cv 7, adm 5, sec 2) twice in a row mean the second is skipped. If
			// a different entry comes between them, the repeat goes on to the results query.
			if (!(oldCV != null && oldCV.equals(studentCourseEnrollment.getCourseVariantId())
					&& oldAdmission.equals(studentCourseEnrollment.getAdmissionId())
					&& oldSection.equals(studentCourseEnrollment.getSectionId()))) {
				// If any of the events already has a result for this student, the student gets no
				// new rows at all, not even for the events still missing.
				List<ExaminationResult> results = this.examinationResultDAO.findAllResultByVariantId(null,
						studentCourseEnrollment.getCourseVariantId(), studentCourseEnrollment.getSectionId(),
						studentCourseEnrollment.getAdmissionId(), new ArrayList<Long>(eventIds), studentCourseEnrollment.getPeriodId());
				if (results != null && !results.isEmpty()) {
					continue;
				}
				// The trackers change only for a student who passed the results check, so a
				// skipped student does not become the comparison point.
				oldCV = studentCourseEnrollment.getCourseVariantId();
				oldAdmission = studentCourseEnrollment.getAdmissionId();
				oldSection = studentCourseEnrollment.getSectionId();
				// This template holds the fields shared by all events. Its association objects
				// carry ids only, and it is itself never persisted.
				ExaminationResult examinationResult = new ExaminationResult();
				Admission admission = new Admission();
				admission.setId(studentCourseEnrollment.getAdmissionId());
				examinationResult.setAdmission(admission);
				CourseVariant cv = new CourseVariant();
				cv.setId(studentCourseEnrollment.getCourseVariantId());
				examinationResult.setCourseVariant(cv);
				Section section = new Section();
				section.setId(studentCourseEnrollment.getSectionId());
				examinationResult.setSection(section);
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(studentCourseEnrollment.getPeriodId());
				examinationResult.setPeriod(period);
				examinationResult.setWhetherRevaluation(false);
				examinationResult.setWhetherExamAttended(true);
				examinationResult.setWhetherShowInMarksheet(true);
				// Each event gets its own copy of the ExaminationResult, which is passed to create.
				// An anonymous event gives its copy a new unique code. A non-anonymous event leaves
				// the code unset.
				for (EvaluationSequenceDetail event : events) {
					ExaminationResult eventResult = mapper.map(examinationResult, ExaminationResult.class);
					if (event.getWhetherEvalAnonymous() != null && event.getWhetherEvalAnonymous()) {
						String uniqueCode = generateExamUniqueCode();
						// Same unbounded retry as in mapStudentVariantToEvent until the DAO
						// accepts the code.
						while (true) {
							boolean stat = this.examinationResultDAO.examUniqueCodeUniqueness(uniqueCode);
							if (!stat) {
								uniqueCode = generateExamUniqueCode();
							} else {
								break;
							}
						}
						eventResult.setExamUniqueCode(uniqueCode);
					}
					// The copy gets the event entity loaded above, not an id-only reference,
					// before it is created.
					eventResult.setEvaluationSequenceDetail(event);
					this.examinationResultDAO.create(eventResult);
				}
			}
		}
	}

	/**
	 * Makes a random eight-digit string; the caller checks it against the store. nextInt(89999999)
	 * gives 0 to 89999998, and adding 10000000 gives 10000000 to 99999998.
	 */
	private String generateExamUniqueCode() {
		int low = 10000000;
		int high = 99999999;
		Integer randNumber = random.nextInt(high - low) + low;
		return randNumber.toString();
	}

	/**
	 * Find all mapped eligible students
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEligibleStudentModel> findAllMappedEligibleStudents(List<Long> locations, Long eventId,
			Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			Long admissionId, DataListCriteria dataListCriteria, Double minmarks, Double maxmarks, String grade, String academicStanding) {
		List<ExamEligibleStudentModel> returnList = new ArrayList<ExamEligibleStudentModel>();
		// The DAO gets the academic standing but not the marks or grade filters. Those are applied
		// below through the rank keys.
		List<ExamEligibleStudentModel> examinationResults = this.examinationResultDAO.findAllMappedEligibleStudents(locations, eventId, courseVariantId,
				programId, batchId, periodId, sectionId, courseId, admissionId, dataListCriteria, null, null, null, academicStanding);
		List<String> planRankKeys = null;
		// When no marks or grade filter is given, planRankKeys stays null and rows are not
		// filtered by rank.
		if(minmarks != null || maxmarks != null || StringUtils.isNotBlank(grade)) {
			ArrayList<Long> admissionIds = new ArrayList<Long>();
			ArrayList<Long> courseVariantIds = new ArrayList<Long>();
			ArrayList<Long> periodIds = new ArrayList<Long>();
			examinationResults.stream().forEach(model -> {
				admissionIds.add(model.getAdmissionId());
				courseVariantIds.add(model.getCourseVariantId());
				periodIds.add(model.getPeriodId());
			});
			planRankKeys = new ArrayList<String>();
			List<NameValueModel> examinationResultsPlan = this.evaluationPlanRankDAO.findResultForEligibleStudents(admissionIds, courseVariantIds, periodIds, minmarks, maxmarks, grade);
			for (NameValueModel nameValueModel : examinationResultsPlan) {
				planRankKeys.add(nameValueModel.getId()+"_"+nameValueModel.getSecondId()+"_"+nameValueModel.getPeriodYearId());
			}
		}
		ArrayList<Long> eventList = new ArrayList<Long>();
		ArrayList<Long> cvList = new ArrayList<Long>();
		eventList.add(eventId);
		
		// Treated as non-academic only when no variant id was given and the first result, if there
		// is one, has no variant either. In that case cvList is left empty.
		Boolean isAcademic = true;
		if(courseVariantId == null && (examinationResults == null || examinationResults.isEmpty() 
				|| examinationResults.get(0).getCourseVariantId() == null)) {
			isAcademic = false;
		}
		else {
			cvList.add(courseVariantId);
		}
		Map<String, String> eventStatus = courseVariantEventMappingService.getEventStatus(eventList, cvList, sectionId,isAcademic);
		List<Long> promotionList = null;
		// If an academic standing is given, only admissions found by that promotion status are
		// kept below.
		if(StringUtils.isNotBlank(academicStanding)) {
			promotionList = programBatchStudentDAO.findAllAdmissionsByPromotionStatus(academicStanding);
		}
		for (ExamEligibleStudentModel examinationResult : examinationResults) {
			ExamEligibleStudentModel eModel = new ExamEligibleStudentModel();
			eModel.setId(examinationResult.getId());
			eModel.setEvaluationSequenceDetailId(examinationResult.getEvaluationSequenceDetailId());
			eModel.setAdmissionId(examinationResult.getAdmissionId());
			eModel.setSectionId(examinationResult.getSectionId());
			eModel.setSectionName(examinationResult.getSectionName());
			eModel.setPeriodId(examinationResult.getPeriodId());
			eModel.setPeriodName(examinationResult.getPeriodName());
			eModel.setBatchName(examinationResult.getBatchName());
			eModel.setProgramName(examinationResult.getProgramName());
			eModel.setAdmissionCode(examinationResult.getAdmissionCode());
			eModel.setStudentName(examinationResult.getStudentName());
			eModel.setCourseName(examinationResult.getCourseName());
			eModel.setCourseVariantId(examinationResult.getCourseVariantId());
			eModel.setCourseVariantName(examinationResult.getCourseVariantName());
			eModel.setWhetherExamCompleted(examinationResult.getWhetherExamCompleted());
			eModel.setStudentCode(examinationResult.getStudentCode());
			eModel.setFirstName(examinationResult.getFirstName());
			eModel.setMiddleName(examinationResult.getMiddleName());
			eModel.setLastName(examinationResult.getLastName());
			eModel.setExamResultStatus(examinationResult.getExamResultStatus());
			
			// Example: variant 7 and event 20 look up "7-20". A result without a variant uses its
			// section id instead, for example "2-20".
			eModel.setEventStatus(eventStatus.get(((examinationResult.getCourseVariantId() != null) ? 
					examinationResult.getCourseVariantId() : examinationResult.getSectionId()) 
					+"-"+examinationResult.getEvaluationSequenceDetailId()));
			eModel.setPartOfEvaluationGroup(examinationResult.getPartOfEvaluationGroup());
			if(examinationResult.getStudentProgramExamStatus() != null && examinationResult.getStudentProgramExamStatus().toCodeValue() != null) {
				eModel.setAcademicStanding(examinationResult.getStudentProgramExamStatus().toCodeValue());
			}
			// A stored final grade or final mark marks the exam as completed, whatever the DAO
			// reported.
			if(examinationResult.getFinalGrade() != null || examinationResult.getFinalMarks() != null ) {
				eModel.setWhetherExamCompleted(true);
			}
			String key = examinationResult.getAdmissionId()+"_"+examinationResult.getCourseVariantId()+"_"+examinationResult.getPeriodId();
			// A row is kept when it passes both filters that are active: present in the rank keys
			// if marks or grade were given, and in the promotion list if a standing was given.
			if(planRankKeys == null) {
				if(promotionList == null) {
					returnList.add(eModel);
				}
				else if(promotionList.contains(examinationResult.getAdmissionId())) {
					returnList.add(eModel);
				}
			}
			else if(planRankKeys.contains(key)) {
				if(promotionList == null) {
					returnList.add(eModel);
				}
				else if(promotionList.contains(examinationResult.getAdmissionId())) {
					returnList.add(eModel);
				}
			}
		}
		return returnList;
	}

	/**
	 * Find all eligible students for mapping
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEligibleStudentModel> findAllEligibleStudentsForMapping(Long eventId, Long evaluationPlanId,
			Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId,
			String evaluationType, Long courseId, Long admissionId, Long academdemyLocationId, DataListCriteria dataListCriteria, Double minmarks, Double maxmarks, String grade, String academicStanding) {
		// Lists students who could still be mapped to the event but have no result for it yet,
		// enrollment candidates first and then program batch candidates.
		List<ExamEligibleStudentModel> returnList = new ArrayList<ExamEligibleStudentModel>(0);
		List<ExamEligibleStudentModel> studentCourseEnrollments = new ArrayList<ExamEligibleStudentModel>(0);
		List<Long> eventIds = new ArrayList<Long>(0);

		eventIds.add(eventId);
		Boolean isAcademic = false;
		// A null, empty or ACADEMICS type loads enrollment candidates. Any other value except
		// OTHER loads neither list, so the method returns an empty list.
		if (evaluationType == null || evaluationType.equalsIgnoreCase("") || evaluationType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			isAcademic = true;
			studentCourseEnrollments = this.studentCourseEnrollmentDAO
					.findAllByEvalPlanId(evaluationPlanId, courseVariantId, courseId, admissionId, academdemyLocationId, periodId);
		}
		List<ExamEligibleStudentModel> examinationResults = new ArrayList<ExamEligibleStudentModel>();
		List<String> planRankKeysNew = null;
		List<String> planRankKeysNew1 = null;
		// With a location given, the mapped results are filtered by that location alone and the
		// paging criteria are not passed. Without one, the criteria are passed.
		if(academdemyLocationId != null) {
			List<Long> alList = new ArrayList<Long>();
			alList.add(academdemyLocationId);
			examinationResults = this.examinationResultDAO.findAllMappedEligibleStudents(alList, eventId, courseVariantId,
					programId, batchId, periodId, sectionId, courseId, admissionId, null, null, null, null, null);
		}
		else {
			examinationResults = this.examinationResultDAO.findAllMappedEligibleStudents(null, eventId, courseVariantId,
					programId, batchId, periodId, sectionId, courseId, admissionId, dataListCriteria, null, null, null, null);
		}
		List<ProgramBatchStudent> programBatchStudents = new ArrayList<ProgramBatchStudent>();
		// Only the OTHER type adds program batch students as candidates, filtered by plan, batch,
		// period, section, admission and location.
		if (evaluationType != null && evaluationType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			programBatchStudents = this.programBatchStudentDAO.findAllByEvalPlanId(evaluationPlanId, programId, batchId,
					periodId, sectionId, admissionId, null, academdemyLocationId);
		}
		List<Long> cvIds = new ArrayList<Long>();
		// A variant id of -1 is treated like null, so the status lookup is not narrowed to one
		// variant.
		if(courseVariantId != null && courseVariantId != -1) {
			cvIds.add(courseVariantId);
		}
		Map<String, String> eventStatusMap = this.courseVariantEventMappingService.getEventStatus(eventIds, cvIds, sectionId, isAcademic);
		
		Map<String, String> eventStatusOtherMap = this.courseVariantEventMappingService.getEventOtherStatus(eventIds, null);

		Map<String, String> admissionCV = new HashMap<String, String>();
		// Each key marks an admission as already mapped for a variant and period, for example
		// "5-7-3". Rows without a variant use the section instead, for example "5-2-3".
		for (ExamEligibleStudentModel examinationResult : examinationResults) {
			if(examinationResult.getCourseVariantId() != null) {
			admissionCV.put(examinationResult.getAdmissionId() + "-" + examinationResult.getCourseVariantId() + "-" + examinationResult.getPeriodId(),
					examinationResult.getAdmissionId().toString());
			}
			else {
				admissionCV.put(examinationResult.getAdmissionId() + "-" + examinationResult.getSectionId() + "-" + examinationResult.getPeriodId(),
						examinationResult.getAdmissionId().toString());
			}
		}
		List<ExamEligibleStudentModel> detentList = this.examResultEventStudentsDAO.studentDetentionList(null, eventId, courseVariantId, programId,
				batchId, periodId, sectionId, courseId, null, null, admissionId,null,null);
		// Detained students are added as mapped too, always in the variant form, so they never
		// show up as unmapped candidates.
		for(ExamEligibleStudentModel detention : detentList) {
			admissionCV.put(detention.getAdmissionId() + "-" + detention.getCourseVariantId() + "-" + detention.getPeriodId(), detention.getAdmissionId().toString());
		}
		// The rank lookup uses only the enrollment candidates. It builds three-part keys for
		// enrollments and two-part "admission_variant" keys for the program batch loop.
		if(minmarks != null || maxmarks != null || StringUtils.isNotBlank(grade)) {
			ArrayList<Long> admissionIds = new ArrayList<Long>();
			ArrayList<Long> courseVariantIds = new ArrayList<Long>();
			ArrayList<Long> periodIds = new ArrayList<Long>();
			studentCourseEnrollments.stream().forEach(model -> {
				admissionIds.add(model.getAdmissionId());
				courseVariantIds.add(model.getCourseVariantId());
				periodIds.add(model.getPeriodId());
			});
			planRankKeysNew = new ArrayList<String>();
			planRankKeysNew1 = new ArrayList<String>();
			List<NameValueModel> examinationResultsPlan = this.evaluationPlanRankDAO.findResultForEligibleStudents(admissionIds, courseVariantIds, periodIds, minmarks, maxmarks, grade);
			for (NameValueModel nameValueModel : examinationResultsPlan) {
				planRankKeysNew.add(nameValueModel.getId()+"_"+nameValueModel.getSecondId()+"_"+nameValueModel.getPeriodYearId());
				planRankKeysNew1.add(nameValueModel.getId()+"_"+nameValueModel.getSecondId());
			}
		}
		List<Long> promotionList = null;
		if(StringUtils.isNotBlank(academicStanding)) {
			promotionList = programBatchStudentDAO.findAllAdmissionsByPromotionStatus(academicStanding);
		}
		for (ExamEligibleStudentModel studentCourseEnrollment : studentCourseEnrollments) {
			// Skips an enrollment when the admission-variant-period key is already taken by a
			// result or a detention.
			if (!admissionCV.containsKey(studentCourseEnrollment.getAdmissionId() + "-"
					+ studentCourseEnrollment.getCourseVariantId() + "-" + studentCourseEnrollment.getPeriodId())) {
				ExamEligibleStudentModel eModel = new ExamEligibleStudentModel();
				eModel.setPeriodId(studentCourseEnrollment.getPeriodId());
				eModel.setPeriodName(studentCourseEnrollment.getPeriodName());
				eModel.setBatchName(studentCourseEnrollment.getBatchName());
				eModel.setProgramName(studentCourseEnrollment.getProgramName());
				eModel.setAdmissionId(studentCourseEnrollment.getAdmissionId());
				eModel.setSectionId(studentCourseEnrollment.getSectionId());
				eModel.setSectionName(studentCourseEnrollment.getSectionName());
				eModel.setAdmissionCode(studentCourseEnrollment.getAdmissionCode());
				eModel.setStudentName(studentCourseEnrollment.getStudentName());
				eModel.setCourseVariantId(studentCourseEnrollment.getCourseVariantId());
				eModel.setCourseId(studentCourseEnrollment.getCourseId());
				eModel.setCourseName(studentCourseEnrollment.getCourseName());
				eModel.setCourseVariantName(studentCourseEnrollment.getCourseVariantName());
				eModel.setWhetherExamCompleted(studentCourseEnrollment.getWhetherExamCompleted());
				eModel.setStudentCode(studentCourseEnrollment.getStudentCode());
				eModel.setFirstName(studentCourseEnrollment.getFirstName());
				eModel.setMiddleName(studentCourseEnrollment.getMiddleName());
				eModel.setLastName(studentCourseEnrollment.getLastName());
				// The status is looked up by "variantId-eventId", using the requested event id for
				// every row.
				eModel.setEventStatus(eventStatusMap
						.get(studentCourseEnrollment.getCourseVariantId()+"-"+eventId));
				String key = studentCourseEnrollment.getAdmissionId()+"_"+studentCourseEnrollment.getCourseVariantId()+"_"+studentCourseEnrollment.getPeriodId();
				// Same truth table as in findAllMappedEligibleStudents: rank keys apply only when
				// given, and the promotion list applies only when a standing was given.
				if(planRankKeysNew == null) {
					if(promotionList == null) {
						returnList.add(eModel);
					}
					else if(promotionList.contains(studentCourseEnrollment.getAdmissionId())) {
						returnList.add(eModel);
					}
				}
				else if(planRankKeysNew.contains(key)) {
					if(promotionList == null) {
						returnList.add(eModel);
					}
					else if(promotionList.contains(studentCourseEnrollment.getAdmissionId())) {
						returnList.add(eModel);
					}
				}
				
			}
			
		}

		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			// Program batch candidates are checked in the section form of the key, for example
			// "5-2-3".
			if (!admissionCV.containsKey(programBatchStudent.getAdmission().getId() + "-"
					+ programBatchStudent.getSection().getId() + "-" + programBatchStudent.getProgramBatchPeriodConfiguration().getId())) {
				ExamEligibleStudentModel eModel = new ExamEligibleStudentModel();
				eModel.setAdmissionId(programBatchStudent.getAdmission().getId());
				eModel.setSectionId(programBatchStudent.getSection().getId());
				eModel.setSectionName(programBatchStudent.getSection().getSectionCode());
				eModel.setAdmissionCode(programBatchStudent.getAdmission().getCode());
				eModel.setStudentName(programBatchStudent.getAdmission().getStudent().getPrintName());
				eModel.setPeriodId(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
				eModel.setPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
				eModel.setBatchName(programBatchStudent.getBatch().getBatchName());
				eModel.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName());
				eModel.setStudentCode(programBatchStudent.getAdmission().getStudent().getCode());
				eModel.setFirstName(programBatchStudent.getAdmission().getStudent().getFirstName());
				eModel.setMiddleName(programBatchStudent.getAdmission().getStudent().getMiddleName());
				eModel.setLastName(programBatchStudent.getAdmission().getStudent().getLastName());
				eModel.setEventStatus(eventStatusOtherMap
						.get(programBatchStudent.getSection().getId()+"-"+eventId));
				
				// Checked against the two-part rank keys. The academic-standing filter is not
				// applied to these candidates.
				String key = programBatchStudent.getAdmission().getId()+"_"+programBatchStudent.getProgramBatchPeriodConfiguration().getId();
				if(planRankKeysNew1 == null) {
					
						returnList.add(eModel);
					
				}
				else if(planRankKeysNew1.contains(key)) {
					
						returnList.add(eModel);
				
				}
				
			}
			
		}

		// Enrollment candidates come first, then program batch candidates, each group in the order
		// the DAO returned it.
		return returnList;
	}

	/**
	 * Finds all which is not mapped with exam
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentEventMappingModel> findAllWhichIsNotMappedWithExam(Long lastJobRunTimestamp, DataListCriteria dataListCriteria) {
		// A null timestamp passes a null date, so the DAO receives no last-run bound.
		Date lastUpdateDate = null;
		if (lastJobRunTimestamp != null) {
			lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
		}
		List<StudentEventMappingModel> list = this.studentCourseEnrollmentDAO.findAllWhichIsNotMappedWithExam(lastUpdateDate, dataListCriteria);
		List<StudentEventMappingModel> returnList = new ArrayList<StudentEventMappingModel>(list.size());
		List<String> uniqueKeyList = new ArrayList<String>(list.size());
		// The first occurrence of each key is kept and later ones are only logged, so the output
		// keeps the DAO's order without duplicates.
		for (StudentEventMappingModel model : list) {
			try {
				// Verify with key =
				// eventId+admissionId+courseVariantId+periodId+sectionId
				String key = model.getEventId() + "_" + model.getAdmissionId() + "_" + model.getCourseVariantId() + "_"
						+ model.getPeriodId() + "_" + model.getSectionId();
				JOB_LOGGER.debug(key);
				if (!uniqueKeyList.contains(key)) {
					returnList.add(model);
					uniqueKeyList.add(key);
				} else {
					JOB_LOGGER.debug("duplicate :: {}", key);
				}
			} catch (Exception e) {
				JOB_LOGGER.debug(e);
			}
		}
		return returnList;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationTypeCourseModel> findAllMappedCourseVariant(DataListCriteria dataListCriteria,
			List<Long> academyLocationId, Long evaluationPlanId, Long academicTermId, String searchText,
			Boolean isGroupBy, Long courseId, Long courseVariantId) {

		// Locations come from the plan's location list filtered with the user's academy location
		// ids. The explicit location list is passed to the DAO separately.
		List<Long> mappedAL = new ArrayList<Long>(
				evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId, academiaHelper.getUserAcademyLocationIds()));
		
		return evaluationTypeCourseDAO.gridData(dataListCriteria, evaluationPlanId, academicTermId, mappedAL, searchText, isGroupBy, academyLocationId, courseId, courseVariantId);
		
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationTypeCourseModel> findAllQPBMappedCourseVariant(DataListCriteria dataListCriteria,
			Long academyLocationId, Long evaluationPlanId,  String searchText,
			Boolean isGroupBy, Long courseId) {

		List<Long> mappedAL = new ArrayList<Long>(
				evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId, academiaHelper.getUserAcademyLocationIds()));
		
	
			// The explicit location is added to the derived list even if it is already there.
			if (academyLocationId != null) { 
				mappedAL.add(academyLocationId);
			}
		
			return evaluationTypeCourseDAO.gridDatafromCourseId(dataListCriteria, evaluationPlanId, mappedAL, searchText,
					isGroupBy, courseId);
		
	}

	/**
	 * Retrieves the list of type model.
	 *
	 * @param dataListCriteria an instance of data list criteria.
	 * @param academicTermId 
	 * @param searchText an instance of search text
	 * @param courseVariantId 
	 * @param courseAccList 
	 * @return A list object or an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationTypeCourseModel> gridData(DataListCriteria dataListCriteria, Long evaluationPlanId, Long academicTermId, String searchText,
			Set<Long> courseAccList, List<Long> mappedAL, Long courseId, Long courseVariantId) {
		 // Reads program batch course params, not link rows, so it lists variants by their
		 // parameters for the plan whether or not they are mapped yet.
		 return this.programBatchCourseParamameterDAO.findAllByEvaluationPlanId(
				evaluationPlanId, academicTermId, searchText, dataListCriteria, courseAccList, mappedAL, courseId, courseVariantId);
	}

	/**
	 * Find all by plan id
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllByPlanId(Long courseVariantId, Long sectionId, Long periodId) {
		// Sequence detail event ids come first and configured event ids are appended. Duplicates
		// are kept, and the list the first DAO returned is extended in place.
		List<Long> events =  this.evaluationSequenceDetailDAO.findAllByPlanId(null, true, null, courseVariantId, sectionId, periodId);
		List<Long> configEventList = this.examEventDetailDAO.findAllByCriteria(true, courseVariantId, sectionId, periodId);
		events.addAll(configEventList);
		return events;
	}

	/**
	 * Map unmapped cv
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String mapUnmappedCV(List<EvaluationTypeCourse> evaluationTypeCourses) {
		// Stays null when the input list is empty. Otherwise it becomes SUCCESS inside the loop.
		String status = null;
		Map<String, EvaluationTypeCourse> mappedCV = new HashMap<String, EvaluationTypeCourse>();
		List<Long> deleteCVList = new ArrayList<Long>();
		List<Long> deleteSectionList = new ArrayList<Long>();
		List<Long> deletePeriodList = new ArrayList<Long>();
		List<EvaluationTypeCourse> backEndCourses = new ArrayList<EvaluationTypeCourse>();
		List<EvaluationTypeCourse> listForDeleteMapping = new ArrayList<EvaluationTypeCourse>();
		Long evaluationPlanId = null;

		if (evaluationTypeCourses != null && !evaluationTypeCourses.isEmpty()) {
			// The plan id is taken from the first element only, so every element is compared
			// against that plan's link rows.
			evaluationPlanId = evaluationTypeCourses.get(0).getEvaluationPlan().getId();
			backEndCourses = this.evaluationTypeCourseDAO
					.findAllEvaluationTypeCourseByEvaluationPlanId(evaluationPlanId);
		}
		for (EvaluationTypeCourse evaluationTypeCourse : backEndCourses) {
			// Keys use variant, period and section, in that order, for example "7-3-2".
			mappedCV.put(evaluationTypeCourse.getCourseVariant().getId() + "-"+evaluationTypeCourse.getPeriod().getId() + "-"
					+ evaluationTypeCourse.getSection().getId(), evaluationTypeCourse);
		}
		for (EvaluationTypeCourse evaluationTypeCourse : evaluationTypeCourses) {
			// isMapped must be non-null because it is unboxed. A mapped entry with no stored row
			// is created straight away.
			if (evaluationTypeCourse.getIsMapped() && !mappedCV.containsKey(evaluationTypeCourse.getCourseVariant().getId() +"-" + evaluationTypeCourse.getPeriod().getId()
					+ "-" + evaluationTypeCourse.getSection().getId())) {
				this.evaluationTypeCourseDAO.create(evaluationTypeCourse);

			} else if (!evaluationTypeCourse.getIsMapped()
					&& mappedCV.containsKey(evaluationTypeCourse.getCourseVariant().getId()+"-"+evaluationTypeCourse.getPeriod().getId()
							+ "-" + evaluationTypeCourse.getSection().getId())) {
				// An unmapped entry that has a stored row is queued. The stored entity, not the
				// incoming one, is what is later deleted.
				deleteCVList.add(evaluationTypeCourse.getCourseVariant().getId());
				deleteSectionList.add(evaluationTypeCourse.getSection().getId());
				deletePeriodList.add(evaluationTypeCourse.getPeriod().getId());
				listForDeleteMapping.add(mappedCV.get(evaluationTypeCourse.getCourseVariant().getId()+"-"+evaluationTypeCourse.getPeriod().getId()
						+ "-" + evaluationTypeCourse.getSection().getId()));
				}
			status = SUCCESS;
		}
		// All queued deletions run together after the loop, through deleteAllVariantMapping with
		// the plan id from the first element.
		if(listForDeleteMapping != null && !listForDeleteMapping.isEmpty()) {
			this.deleteAllVariantMapping(listForDeleteMapping, deleteCVList, deletePeriodList, deleteSectionList,
				evaluationPlanId);
		}
		return status;
	}

	/**
	 * Finds all cv by batch al and course
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCVByBatchALandCourse(Long academyLocationId, Long courseId, Long facultyId,
			Long batchId, String name) {
		List<Long> courseIds = new ArrayList<Long>();
		// Without a course id, the courses found for the faculty are used as the course filter.
		if(courseId == null) {
			List<NameValueModel> courses = this.evaluationPlanCoursesService.findAllCourses(null, null, null, null, facultyId, null, null, null, null, null, null);
			for (NameValueModel nameValueModel : courses) {
				courseIds.add(nameValueModel.getId());
			}
		}
		else {
			courseIds.add(courseId);
		}
		// An empty course list means no DAO call and an empty result. The original courseId, which
		// may be null, is still passed next to the list.
		if(courseIds != null && !courseIds.isEmpty()) {
		return this.evaluationTypeCourseDAO.findAllCVByBatchALandCourse(academyLocationId, courseId,facultyId, batchId, courseIds, name);
		}
		return new ArrayList<NameValueModel>();
	}

	/**
	 * Update exam completed status
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateExamCompleteStatus(List<Long> courseVariantIds, Boolean whetherExamCompleted) {
		// Sets the exam-completed flag on the given variants and returns the DAO's Long result.
		return this.courseVariantDAO.updateExamCompleteStatus(courseVariantIds, whetherExamCompleted);
	}

	/**
	 * 	Map All Course Variant with Evaluation Plan
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String mapAllCourseVariant(List<Long> courseVariantIdList, Long evaluationPlanId, List<Long> periodIdList) {
		// Parameter rows not yet mapped for these variants and periods. Each one becomes a new
		// link row unless one already exists for its variant, section and period.
		List<ProgramBatchCourseParamModel> list=this.programBatchCourseParamameterDAO.findAllUnMappedCV(courseVariantIdList,periodIdList);
		
		// The plan, its level-one and level-two entries, its methods and its events are loaded
		// once and reused for every new link row.
		EvaluationPlan evalPlan = this.evaluationPlanDAO.findById(evaluationPlanId);
		List<NameValueModel> evaluationTypeName = this.evaluationPlanLevelOneDAO.findAllEvalPlanLevelOneNameByEvalPlanId(evaluationPlanId);
		List<NameValueModel> evaluationSubTypeName = this.evaluationPlanLevelTwoDAO.findAllEvalPlanLevelTwoNameByEvalPlanId(evaluationPlanId);
		List<NameValueModel> methodNames = this.evaluationSequenceDAO.findAllEvalSeqNameByEvalPlanId(evaluationPlanId);
		List<NameValueModel> events = this.evaluationSequenceDetailDAO.findAllEvalSeqDetailNameByEvalPlanId(evaluationPlanId);
		List<CourseVariantEventMapping> courseVariantEventMappings=new ArrayList<CourseVariantEventMapping>();
		List<CourseVariantTypeMapping> courseVariantTypeMappings = new ArrayList<CourseVariantTypeMapping>();
		List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings = new ArrayList<CourseVariantSubTypeMapping>();
		List<CourseVariantMethodMapping> courseVariantMethodMappings = new ArrayList<CourseVariantMethodMapping>();
		List<ExamEventDetail> examEventDetailsList=new ArrayList<ExamEventDetail>();
		 // Map of existing link rows keyed "variantId_sectionId_periodId", for example "7_2_3".
		 Map<String, EvaluationTypeCourse> etcMap = getEvaluationTypeCourseMap(list);
		list.stream().forEach(programBatchCourseParam -> {
			EvaluationTypeCourse evaluationTypeCourse=new EvaluationTypeCourse();
			String key = programBatchCourseParam.getCourseVariantId() + "_" + programBatchCourseParam.getSectionId() + "_"
					+ programBatchCourseParam.getPeriodId();
			EvaluationTypeCourse evaluationTypeCourseObj = etcMap.get(key);
			// Only parameters without a matching link row are processed, so a repeated call
			// creates no duplicate link rows.
			if(evaluationTypeCourseObj == null) {
			//create evaluation type course for cv
			Long evaluationTypeCourseId=createEvaluationTypeCourse(evaluationPlanId, programBatchCourseParam, evaluationTypeCourse);
			
			// For a dynamic-scheme plan, the copied exam event details for this link row are
			// appended here.
			examEventDetailsList.addAll(this.updateDynamicScheme(evaluationPlanId, evalPlan, examEventDetailsList, programBatchCourseParam,
					evaluationTypeCourseId));
			//For Evaluation Event
			this.updateCourseVariantEventMappingList(evalPlan, events, courseVariantEventMappings, evaluationTypeCourse);
			//For Evaluation Method
			this.updateCourseVariantMethodMapping(methodNames, courseVariantMethodMappings, evaluationTypeCourse);
			//For Evaluation SubType
			this.updateCourseVariantSubTypeMapping(evaluationSubTypeName, courseVariantSubTypeMappings, evaluationTypeCourse);
			//For Evaluation type
			this.updateCourseVariantTypeMapping(evaluationTypeName, courseVariantTypeMappings, evaluationTypeCourse);
			}
		});
		//create all objects
		this.createAllObject(courseVariantEventMappings, courseVariantTypeMappings, courseVariantSubTypeMappings, courseVariantMethodMappings, examEventDetailsList);
		// SUCCESS comes back even when every parameter was skipped or the list was empty.
		return SUCCESS;
	}

	

	private Map<String, EvaluationTypeCourse> getEvaluationTypeCourseMap(List<ProgramBatchCourseParamModel> list) {
		
		List<Long> courseVarientIds=new ArrayList<Long>();
		
		List<Long> sectionIds=new ArrayList<Long>();
		
		List<Long> periodIds=new ArrayList<Long>();
		
		// Null ids are left out of each list, so the three lists can differ in length.
		list.stream().filter(Objects::nonNull).forEach(param -> {
			Optional.ofNullable(param.getCourseVariantId()).ifPresent(courseVarientIds::add);
			Optional.ofNullable(param.getSectionId()).ifPresent(sectionIds::add);
			Optional.ofNullable(param.getPeriodId()).ifPresent(periodIds::add);
		});
		
		// The three id lists are matched independently, so rows pairing ids from different
		// parameters can also come back. The map key below is what pins each row to its own
		// parameter.
		List<EvaluationTypeCourse> etcList = this.evaluationTypeCourseDAO.findEvalTypeCourseByVarientAndSectionId(courseVarientIds, sectionIds, periodIds);
		
		if(etcList != null && !etcList.isEmpty()) {
			// Null elements are removed from the returned list before the stream touches them.
			etcList.removeAll(Collections.singleton(null));
			// Rows with any missing variant, section or period id are dropped. When two rows share
			// a key, the one later in the list wins.
			return etcList.stream().filter(model -> model.getCourseVariant() != null && model.getCourseVariant().getId() != null 
					&& model.getSection() != null && model.getSection().getId() != null && model.getPeriod() != null && model.getPeriod().getId() != null)
			.collect(Collectors.toMap(model -> model.getCourseVariant().getId() + "_" + model.getSection().getId() + 
			"_" + model.getPeriod().getId(),
			Function.identity(), (oldValue, newValue) -> newValue));
			
		}
		return new HashMap<>();
		
	}

	/**
	 * Creates in this order: exam event details, then type, subtype, method and event mappings.
	 * Each kind is skipped when its list is null or empty.
	 */
	private void createAllObject(List<CourseVariantEventMapping> courseVariantEventMappings,
			List<CourseVariantTypeMapping> courseVariantTypeMappings,
			List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings,
			List<CourseVariantMethodMapping> courseVariantMethodMappings, List<ExamEventDetail> examEventDetailsList) {
		if(examEventDetailsList != null && !examEventDetailsList.isEmpty()) {
			this.examEventDetailService.createAll(examEventDetailsList);
		}
		if(courseVariantTypeMappings != null && !courseVariantTypeMappings.isEmpty()) {
			this.courseVariantTypeMappingService.createAll(courseVariantTypeMappings);
		}
		if(courseVariantSubTypeMappings != null && !courseVariantSubTypeMappings.isEmpty()) {
			this.courseVariantSubTypeMappingService.createAll(courseVariantSubTypeMappings);
		}
		if(courseVariantMethodMappings != null && !courseVariantMethodMappings.isEmpty()) {
			this.courseVariantMethodMappingService.createAll(courseVariantMethodMappings);
		}
		if(courseVariantEventMappings != null && !courseVariantEventMappings.isEmpty()) {
			this.courseVariantEventMappingService.createAll(courseVariantEventMappings);
		}
		
	}

	private Long createEvaluationTypeCourse(Long evaluationPlanId, ProgramBatchCourseParamModel programBatchCourseParam,
			EvaluationTypeCourse evaluationTypeCourse) {
		// Every new link row starts in PENDING completion status.
		evaluationTypeCourse.setCompletionStatus(CompletionStatus.PENDING.toString());
		CourseVariant courseVariant = new CourseVariant();
		courseVariant.setId(programBatchCourseParam.getCourseVariantId());
		evaluationTypeCourse.setCourseVariant(courseVariant);
		EvaluationPlan evaluationPlan = new EvaluationPlan();
		evaluationPlan.setId(evaluationPlanId);
		evaluationTypeCourse.setEvaluationPlan(evaluationPlan);
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(programBatchCourseParam.getPeriodId());
		evaluationTypeCourse.setPeriod(period);
		ProgramBatchCourseParam pbcp = new ProgramBatchCourseParam();
		pbcp.setId(programBatchCourseParam.getProgramBatchCourseParamId());
		evaluationTypeCourse.setProgramBatchCourseParam(pbcp);
		Section section = new Section();
		section.setId(programBatchCourseParam.getSectionId());
		evaluationTypeCourse.setSection(section);
		
		// Persists the given entity, filled in place, and returns its new id. The caller keeps
		// using the same object for the mapping rows.
		return this.evaluationTypeCourseDAO.create(evaluationTypeCourse);
	}

	private List<ExamEventDetail> updateDynamicScheme(Long evaluationPlanId, EvaluationPlan evalPlan,
			List<ExamEventDetail> examEventDetailsList, ProgramBatchCourseParamModel programBatchCourseParam,
			Long evaluationTypeCourseId) {
    //For Dynamic Scheme
		if(evalPlan.getWhetherDynamicScheme() != null && evalPlan.getWhetherDynamicScheme() && evaluationTypeCourseId != null) {
			
			examEventDetailsList= new ArrayList<ExamEventDetail>();
			
			// The plan's event details for this course and period are looked up at the logged-in
			// user's academy location, not the parameter's.
			List<ExamEventDetail> examEventDetails=this.examEventDetailDAO.findAllEventsByPlanAndCourseId(evaluationPlanId,
					programBatchCourseParam.getCourseId(),academiaHelper.getLoggedInAcademyLocationId(), programBatchCourseParam.getPeriodId());
			
			this.updateExamEventDetails(examEventDetailsList, evaluationTypeCourseId, examEventDetails);
			
			
		}
		return examEventDetailsList;
	}

	private void updateCourseVariantMethodMapping(List<NameValueModel> methodNames,
			List<CourseVariantMethodMapping> courseVariantMethodMappings, EvaluationTypeCourse evaluationTypeCourse) {
		// One method mapping per plan method. Each one stores the method's code as its status.
		methodNames.stream().forEach(
				method->{ 
				CourseVariantMethodMapping courseVariantMethodMapping=new CourseVariantMethodMapping();
				courseVariantMethodMapping.setEvaluationTypeCourse(evaluationTypeCourse);
				EvaluationSequence evaluationSequence=new EvaluationSequence();
				evaluationSequence.setId(method.getId());
				courseVariantMethodMapping.setEvaluationSequence(evaluationSequence);
				courseVariantMethodMapping.setStatus(method.getCode());
				courseVariantMethodMappings.add(courseVariantMethodMapping);
				}
		);
	}

	private void updateCourseVariantSubTypeMapping(List<NameValueModel> evaluationSubTypeName,
			List<CourseVariantSubTypeMapping> courseVariantSubTypeMappings,
			EvaluationTypeCourse evaluationTypeCourse) {
		// One subtype mapping per level-two entry of the plan, with the entry's code as its
		// status.
		evaluationSubTypeName.stream().forEach(
				subType-> {CourseVariantSubTypeMapping courseVariantSubTypeMapping=new CourseVariantSubTypeMapping();
				courseVariantSubTypeMapping.setEvaluationTypeCourse(evaluationTypeCourse);
				EvaluationPlanLevelTwo evaluationPlanLevelTwo=new EvaluationPlanLevelTwo();
				evaluationPlanLevelTwo.setId(subType.getId());
				courseVariantSubTypeMapping.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
				courseVariantSubTypeMapping.setStatus(subType.getCode());
				
				courseVariantSubTypeMappings.add(courseVariantSubTypeMapping);
				}
		);
	}

	private void updateCourseVariantTypeMapping(List<NameValueModel> evaluationTypeName,
			List<CourseVariantTypeMapping> courseVariantTypeMappings, EvaluationTypeCourse evaluationTypeCourse) {
		// One type mapping per level-one entry of the plan, with the entry's code as its status.
		evaluationTypeName.stream().forEach(type-> {
			CourseVariantTypeMapping courseVariantTypeMapping=new CourseVariantTypeMapping();
			courseVariantTypeMapping.setEvaluationTypeCourse(evaluationTypeCourse);
			EvaluationPlanLevelOne evaluationPlanLevelOne=new EvaluationPlanLevelOne();
			evaluationPlanLevelOne.setId(type.getId());
			courseVariantTypeMapping.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
			courseVariantTypeMapping.setStatus(type.getCode());
			courseVariantTypeMappings.add(courseVariantTypeMapping);
		});
	}

	private void updateCourseVariantEventMappingList(EvaluationPlan evalPlan, List<NameValueModel> events,
			List<CourseVariantEventMapping> courseVariantEventMappings, EvaluationTypeCourse evaluationTypeCourse) {
		// One event mapping per plan event. null flags count as false because of
		// Boolean.TRUE.equals.
		events.stream().forEach(
			event->{ CourseVariantEventMapping courseVariantEventMapping=new CourseVariantEventMapping();
			courseVariantEventMapping.setEvaluationTypeCourse(evaluationTypeCourse);
			EvaluationSequenceDetail evaluationSequenceDetail=new EvaluationSequenceDetail();
			evaluationSequenceDetail.setId(event.getId());
			courseVariantEventMapping.setEvaluationSequenceDetail(evaluationSequenceDetail);
			// CONDUCTED when either check flag is true or the plan is dynamic, otherwise
			// STAUS_PENDING. Example: a dynamic plan gives CONDUCTED for every event.
			if(Boolean.TRUE.equals(event.getSecondCheck()) || Boolean.TRUE.equals(event.getCheck()) || Boolean.TRUE.equals(evalPlan.getWhetherDynamicScheme())) {
				courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.CONDUCTED.getCodeValue());
			}else {
				courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			}
			courseVariantEventMappings.add(courseVariantEventMapping);
			}
			);
	}

	private void updateExamEventDetails(List<ExamEventDetail> examEventDetailsList, Long evaluationTypeCourseId,
			List<ExamEventDetail> examEventDetails) {
		// Each source detail is copied with Dozer and the copy is repointed at the new link row by
		// id, so the source rows are not changed.
		examEventDetails.stream().forEach(
		    examEventDetail->{ ExamEventDetail examEventDetailNew=mapper.map(examEventDetail, ExamEventDetail.class); 
		    EvaluationTypeCourse typeCourse=new EvaluationTypeCourse(); 
		    typeCourse.setId(evaluationTypeCourseId);
		    examEventDetailNew.setEvaluationTypeCourse(typeCourse); 
		    examEventDetailsList.add(examEventDetailNew);
		    }
				);
	}

	/**
	 * Find all course repetition students
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean findAllCourseRepetitionStudents(List<Long> courseVariantIds, List<Long> admissionIds) {

		List<Long> admissionIdsForEqEvent = new ArrayList<Long>();
		List<Long> periodIdsForEqEvent = new ArrayList<Long>();
		List<Long> sectionIds = new ArrayList<Long>();
		List<NameValueModel> periodList = this.examinationResultDAO.findAllCourseRepetitionStudents(courseVariantIds,
				admissionIds);

		// Each row gives admission id, period id and section id in parallel lists for the status
		// update.
		for (NameValueModel nameValueModel : periodList) {
			admissionIdsForEqEvent.add(nameValueModel.getId());
			periodIdsForEqEvent.add(nameValueModel.getSecondId());
			sectionIds.add(nameValueModel.getLongValue());
		}

		// With no rows, nothing is updated.
		if (!periodIdsForEqEvent.isEmpty() && !admissionIdsForEqEvent.isEmpty()) {

			List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentDAO
					.findStudentByAdmissionAndPeriodIds(periodIdsForEqEvent, admissionIdsForEqEvent,
							StudentResultStatusEnum.REGULAR, sectionIds);
			for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
				// Only REGULAR students are returned by the query, and each becomes EX.
				programBatchStudent.setStudentResultStatus(StudentResultStatusEnum.EX);
			}
			this.programBatchStudentDAO.updateAll(programBatchStudents);
		}

		// Always true, whether or not any student changed.
		return true;
	}

	/**
	 * Find all Course Variant by CourseId
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCVByCourseId(Long academyLocationId, Long evaluationPlanId, Long courseId, String name) {
		List<Long> courseIds = new ArrayList<Long>();
		// Without a course id, the plan's courses are used as the filter. An empty result skips
		// the query and returns an empty list.
		if(courseId == null) {
			List<NameValueModel> courses = this.evaluationPlanCoursesService.findAllCourses(evaluationPlanId, null, null, null);
			for (NameValueModel nameValueModel : courses) {
				courseIds.add(nameValueModel.getId());
			}
		}
		else {
			courseIds.add(courseId);
		}
		if(courseIds != null && !courseIds.isEmpty()) {
		return this.evaluationTypeCourseDAO.findAllCVByCourseId(academyLocationId, evaluationPlanId, courseId,courseIds, name);
		}
		return new ArrayList<NameValueModel>();
	}
	/**
	 * Find all CV by plan al and course
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCVByPlanALandCourse(Long academyLocationId, Long evaluationPlanId,
			Long courseId, Long facultyId, String name, Boolean wheatherSchool ,Long academicTermId, Long programId, Long batchId, Long periodId, Long courseVariantId, List<Long> academyLocationIds, Boolean isHostFacultyCheck) {
		
		// With the host-faculty check, the location, faculty, school flag and location list are
		// not passed. Otherwise an empty list goes in the slot that gets null here.
		if(Boolean.TRUE.equals(isHostFacultyCheck)){
			
			return this.evaluationTypeCourseDAO.findAllCVByPlanALandCourse(null, evaluationPlanId, courseId, null, null ,name,null,  academicTermId, programId, batchId, periodId, courseVariantId, null);
		}
		
		return this.evaluationTypeCourseDAO.findAllCVByPlanALandCourse(academyLocationId, evaluationPlanId, courseId, facultyId, Collections.emptyList() , name,wheatherSchool,  academicTermId, programId, batchId, periodId, courseVariantId, academyLocationIds);
	}	
	/**
	 * Find all rows by criteria
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllRowCountByCriteria(Long evaluationPlanId, String searchText, Boolean isGroupBy) {
		// Counts rows over the same derived location list used by findAllMappedCourseVariant.
		List<Long> mappedAL = new ArrayList<Long>(
				evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId, academiaHelper.getUserAcademyLocationIds()));

			return this.evaluationTypeCourseDAO.findAllRowCountByCriteria(evaluationPlanId, mappedAL, searchText, isGroupBy);
		
	}

	/**
	 * Find all sections
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSections(Long periodId, Long courseId) {
		// Sections for the period and course, read straight from the DAO.
		return this.evaluationTypeCourseDAO.findAllSections(periodId, courseId);
	}

	/**
	 * Find all evaluation plans by period
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllEvaluationPlanByPeriod(Long programId, Long batchId, Long periodId, List<Long> sectionIds,
			Boolean isCalculateAverage, Long academicTermId) {

		// One filter, between isCalculateAverage and academicTermId, is always passed as null.
		return this.evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, isCalculateAverage, null, academicTermId);
	}

	/**
	 * Update no of attempt using admission and course ids
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllNoOfAttemptByAdmCourse(List<Long> admissionIds, List<Long> courseIds) {
		// The count update is done entirely by the DAO for the matching admission and course
		// pairs.
		this.studentCourseEnrollmentDAO.updateAllNoOfAttemptByAdmCourse(admissionIds, courseIds);
		
	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateEventMappingStatus(Set<Long> enrollmentIds) {
		// Updates the event-mapping status of the given enrollment ids in one DAO call.
		this.studentCourseEnrollmentDAO.updateEventMappingStatus(enrollmentIds);
		
	}

	/**
	 * Find all by batch and location
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBylocationAndBatchAndEvaluationType(List<Long> batchIds, Long academyLocationId, String evaluationType, String searchText) {
		// Only OTHER reads program-level rows. Null or any other value reads course-level rows.
		if(evaluationType != null && evaluationType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			return evaluationTypeProgramDAO.findAllByBatchAndLocation(batchIds, academyLocationId, searchText);
		}
		return this.evaluationTypeCourseDAO.findAllByBatchAndLocation(batchIds, academyLocationId, searchText);
		
	}

	/**
	 * Retrieves list of programs.
	 *
	 * @param academyLocationId the academy location id.
	 * @param academicTermId 
	 * @param academyLocationIdList 
	 * @param programName
	 * @return list of options or empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllPrograms(Long academyLocationId, String programName, Long academicTermId, List<Long> academyLocationIdList) {
		// Programs are filtered by the location, name, term and location list exactly as given.
		return evaluationTypeCourseDAO.findAllPrograms(academyLocationId, programName, academicTermId, academyLocationIdList);
	}

	/**
	 * Finding Evaluation Plan By Course Variant
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findEvaluationPlanBycourseVariant(List<Long> courseVariantIdss) {
		// Passes the variant id list to the DAO and returns its single match.
		return evaluationTypeCourseDAO.findEvaluationPlanBycourseVariant(courseVariantIdss);
	}

	/**
	 * Finds all Eligible students for mapping
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExamEligibleStudentModel> findAllEligibleStudentsForMappingByLoader(List<Long> eventId,
			Long evaluationPlanId, List<Long> courseVariantId, Long programId, Long batchId, Long periodId,
			List<Long> sectionId, String evaluationType, Long courseId, Long academdemyLocationId,
			DataListCriteria dataListCriteria, Long courseIds, Boolean isDynamicScheme,Long admissionId) {
		List<ExamEligibleStudentModel> returnList = new ArrayList<ExamEligibleStudentModel>(0);
		List<ExamEligibleStudentModel> studentCourseEnrollments = new ArrayList<ExamEligibleStudentModel>(0);
		// Enrollment candidates come one row per event, which is why every key below includes the
		// event id.
		if (evaluationType == null || evaluationType.equalsIgnoreCase("") || evaluationType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			studentCourseEnrollments = this.studentCourseEnrollmentDAO
					.findAllByEvalPlanIdByLoader(evaluationPlanId, courseVariantId, courseId, academdemyLocationId,
							periodId, eventId, courseIds, isDynamicScheme, programId, batchId,admissionId);
		}
		List<ExamEligibleStudentModel> examinationResults = new ArrayList<ExamEligibleStudentModel>();
		
			// Mapped results are loaded for every type, with the location left unset.
			examinationResults = this.examinationResultDAO.findAllMappedEligibleStudentsForLoader(null, eventId, courseVariantId,
					programId, batchId, periodId, sectionId, courseId, courseIds, isDynamicScheme, evaluationPlanId, null, evaluationType,admissionId);
		List<ExamEligibleStudentModel> programBatchStudents = new ArrayList<ExamEligibleStudentModel>();
		if (evaluationType != null && evaluationType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			programBatchStudents = this.programBatchStudentDAO.findAllByEvalPlanIdForLoader(evaluationPlanId, programId, batchId,
					periodId, sectionId, academdemyLocationId, eventId, admissionId);
		}

		// Example keys: admission 5, variant 7, period 3 and event 20 give "5-7-3-20". A row
		// without a variant uses its section instead.
		Map<String, String> admissionCV = new HashMap<String, String>();
		for (ExamEligibleStudentModel examinationResult : examinationResults) {
			if (examinationResult.getCourseVariantId() != null) {
				admissionCV.put(examinationResult.getAdmissionId() + "-" + examinationResult.getCourseVariantId()
						+ "-" + examinationResult.getPeriodId() + "-" + examinationResult.getEvaluationSequenceDetailId(),
						examinationResult.getAdmissionId().toString());
			} else {
				admissionCV.put(
						examinationResult.getAdmissionId() + "-" + examinationResult.getSectionId() + "-"
								+ examinationResult.getPeriodId() + "-" + examinationResult.getEvaluationSequenceDetailId(),
						examinationResult.getAdmissionId().toString());
			}
		}
		for (ExamEligibleStudentModel studentCourseEnrollment : studentCourseEnrollments) {
			// An enrollment row is left out only when that exact event is already mapped, so a
			// student can appear once for each event still missing.
			if (!admissionCV.containsKey(studentCourseEnrollment.getAdmissionId() + "-"
					+ studentCourseEnrollment.getCourseVariantId() + "-" + studentCourseEnrollment.getPeriodId() + "-" + 
					studentCourseEnrollment.getEvaluationSequenceDetailId())) {
				ExamEligibleStudentModel eModel = new ExamEligibleStudentModel();
				eModel.setPeriodId(studentCourseEnrollment.getPeriodId());
				eModel.setPeriodName(studentCourseEnrollment.getPeriodName());
				eModel.setBatchName(studentCourseEnrollment.getBatchName());
				eModel.setProgramName(studentCourseEnrollment.getProgramName());
				eModel.setAdmissionId(studentCourseEnrollment.getAdmissionId());
				eModel.setSectionId(studentCourseEnrollment.getSectionId());
				eModel.setSectionName(studentCourseEnrollment.getSectionName());
				eModel.setAdmissionCode(studentCourseEnrollment.getAdmissionCode());
				eModel.setStudentName(studentCourseEnrollment.getStudentName());
				eModel.setCourseVariantId(studentCourseEnrollment.getCourseVariantId());
				eModel.setCourseId(studentCourseEnrollment.getCourseId());
				eModel.setCourseName(studentCourseEnrollment.getCourseName());
				eModel.setCourseVariantName(studentCourseEnrollment.getCourseVariantName());
				eModel.setWhetherExamCompleted(studentCourseEnrollment.getWhetherExamCompleted());
				eModel.setStudentCode(studentCourseEnrollment.getStudentCode());
				eModel.setFirstName(studentCourseEnrollment.getFirstName());
				eModel.setMiddleName(studentCourseEnrollment.getMiddleName());
				eModel.setLastName(studentCourseEnrollment.getLastName());
				eModel.setEvaluationSequenceDetailId(studentCourseEnrollment.getEvaluationSequenceDetailId());
				eModel.setEventName(studentCourseEnrollment.getEventName());
				returnList.add(eModel);
			}
		}

		for (ExamEligibleStudentModel programBatchStudent : programBatchStudents) {
			// Program batch candidates are checked with the section form of the four-part key.
			if (!admissionCV.containsKey(programBatchStudent.getAdmissionId() + "-"
					+ programBatchStudent.getSectionId() + "-" + programBatchStudent.getPeriodId() + "-" + programBatchStudent.getEvaluationSequenceDetailId())) {
				ExamEligibleStudentModel eModel = new ExamEligibleStudentModel();
				eModel.setAdmissionId(programBatchStudent.getAdmissionId());
				eModel.setSectionId(programBatchStudent.getSectionId());
				eModel.setSectionName(programBatchStudent.getSectionName());
				eModel.setAdmissionCode(programBatchStudent.getAdmissionCode());
				eModel.setStudentName(programBatchStudent.getStudentName());
				eModel.setPeriodId(programBatchStudent.getPeriodId());
				eModel.setPeriodName(programBatchStudent.getPeriodName());
				eModel.setBatchName(programBatchStudent.getBatchName());
				eModel.setProgramName(programBatchStudent.getProgramName());
				eModel.setStudentCode(programBatchStudent.getStudentCode());
				eModel.setFirstName(programBatchStudent.getFirstName());
				eModel.setMiddleName(programBatchStudent.getMiddleName());
				eModel.setLastName(programBatchStudent.getLastName());
				eModel.setEvaluationSequenceDetailId(programBatchStudent.getEvaluationSequenceDetailId());
				eModel.setEventName(programBatchStudent.getEventName());
				returnList.add(eModel);
			}

		}

		// No rank, standing or event-status filter is applied here, unlike
		// findAllEligibleStudentsForMapping.
		return returnList;
	}

	/**
	 * Finds all mapped Eligible students
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEligibleStudentModel> findAllMappedEligibleStudentsByLoader(List<Long> locations, List<Long> eventId,
			List<Long> courseVariantId, Long programId, Long batchId, Long periodId, List<Long> sectionId, Long courseId, Long courseIds ,Boolean isDynamicScheme, 
			Long evaluationPlanId, Long id, String planType, Long admissionId) {
		List<ExamEligibleStudentModel> returnList = new ArrayList<ExamEligibleStudentModel>();
		List<ExamEligibleStudentModel> examinationResults = this.examinationResultDAO.findAllMappedEligibleStudentsForLoader(
				locations, eventId, courseVariantId, programId, batchId, periodId, sectionId, courseId, courseIds,isDynamicScheme,
				evaluationPlanId, id, planType, admissionId);
		// Each DAO row is copied into a new model, and the event id and name are carried over for
		// the loader.
		for (ExamEligibleStudentModel examinationResult : examinationResults) {
			ExamEligibleStudentModel eModel = new ExamEligibleStudentModel();
			eModel.setId(examinationResult.getId());
			eModel.setEvaluationSequenceDetailId(examinationResult.getEvaluationSequenceDetailId());
			eModel.setAdmissionId(examinationResult.getAdmissionId());
			eModel.setSectionId(examinationResult.getSectionId());
			eModel.setSectionName(examinationResult.getSectionName());
			eModel.setPeriodId(examinationResult.getPeriodId());
			eModel.setPeriodName(examinationResult.getPeriodName());
			eModel.setBatchName(examinationResult.getBatchName());
			eModel.setProgramName(examinationResult.getProgramName());
			eModel.setAdmissionCode(examinationResult.getAdmissionCode());
			eModel.setStudentName(examinationResult.getStudentName());
			eModel.setCourseName(examinationResult.getCourseName());
			eModel.setCourseVariantId(examinationResult.getCourseVariantId());
			eModel.setCourseVariantName(examinationResult.getCourseVariantName());
			eModel.setWhetherExamCompleted(examinationResult.getWhetherExamCompleted());
			eModel.setStudentCode(examinationResult.getStudentCode());
			eModel.setFirstName(examinationResult.getFirstName());
			eModel.setMiddleName(examinationResult.getMiddleName());
			eModel.setLastName(examinationResult.getLastName());
			eModel.setEvaluationSequenceDetailId(examinationResult.getEvaluationSequenceDetailId());
			eModel.setEventName(examinationResult.getEventName());
			eModel.setPartOfEvaluationGroup(examinationResult.getPartOfEvaluationGroup());
			// The academic standing is set only when the status and its code value are both
			// present.
			if(examinationResult.getStudentProgramExamStatus() != null && examinationResult.getStudentProgramExamStatus().toCodeValue() != null) {
				eModel.setAcademicStanding(examinationResult.getStudentProgramExamStatus().toCodeValue());
			}
			returnList.add(eModel);
		}
		return returnList;
	}

	/**
	 * Retrieves evaluation type course entity object.
	 *
	 * @param paramId the program batch course param id.
	 * @param courseVarientId the course variant id.
	 * @param sectionId the section id.
	 * @param periodId the period id.
	 * @param evaluationPlanId the evaluation plan id.
	 * @return The matching evaluation type course.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EvaluationTypeCourse FindEvalTypeCourseByVarientAndSectionIdAndParamId(Long paramId, Long courseVarientId, Long sectionId, Long periodId, Long evaluationPlanId) {
		// Returns the DAO's single match for all five ids.
		return evaluationTypeCourseDAO.FindEvalTypeCourseByVarientAndSectionIdAndParamId(paramId, courseVarientId, sectionId, periodId, evaluationPlanId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long FindEvalTypeCourseByVarientSectionIdAndPlanId(Long courseVarientId, Long evaluationPlanId,Long paramId) {
		// Returns the DAO's Long result for the variant, plan and param ids.
		return evaluationTypeCourseDAO.FindEvalTypeCourseByVarientSectionIdAndPlanId(courseVarientId, evaluationPlanId, paramId);
	}

	/**
	 * Retrieves evaluation type course entity object.
	 *
	 * @param courseVariantId an instance of course variant id.
	 * @param sectionId an instance of section id.
	 * @param periodId an instance of period id.
	 * @return The matching evaluation type course.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EvaluationTypeCourse FindEvalTypeCourseByVarientAndSectionIdAndPeriodId(Long courseVariantId, Long sectionId, Long periodId) {
		// Uses the DAO lookup keyed by variant, section and period only.
		return evaluationTypeCourseDAO.FindEvalTypeCourseByVarientAndSectionId(courseVariantId, sectionId, periodId);
	}

	/**
	 * Retrieves list of programs for dynamic scheme
	 *
	 * @param evaluationPlanId the evaluation plan id.
	 * @param academyLocationId the academy location id.
	 * @param academicTermId the academic term id.
	 * @param name the search text.
	 * @return A list of options.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValueModel> findAllDynamicSchemePrograms(Long evaluationPlanId, Long academyLocationId,
			Long academicTermId, String name) {
		// The arguments are passed through as given to the DAO.
		return evaluationTypeCourseDAO.findAllDynamicSchemePrograms(evaluationPlanId, academyLocationId, academicTermId, name);
	}

	/**
	 * Retrieves list of CVS for dynamic scheme
	 *
	 * @param evaluationPlanId the evaluation plan id.
	 * @param academyLocationId the academy location id.
	 * @param academicTermId the academic term id.
	 * @param courseIds an list of course ids.
	 * @param name the search text.
	 * @return A list of options.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValueModel> findAllCVByCourseIds(Long evaluationPlanId, Long academyLocationId,
			Long academicTermId, List<Long> courseIds, String name) {
		// The course id list is passed through as given, so narrowing to those courses is up to
		// the DAO.
		return evaluationTypeCourseDAO.findAllCVByCourseIds(evaluationPlanId,
				academyLocationId, academicTermId, courseIds, name);
	}

	/**
	 * Retrieves list of programs for dynamic scheme
	 *
	 * @param evaluationPlanId the evaluation plan id.
	 * @param academyLocationId the academy location id.
	 * @param academicTermId the academic term id.
	 * @param courseIdss an list of course ids.
	 * @param courseVariantIds 
	 * @param name the search text.
	 * @return A list of options.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findProgramsByCourseIdsAndCVIds(Long evaluationPlanId, Long academyLocationId,
			Long academicTermId, List<Long> courseIdss, List<Long> courseVariantIds, String name) {
		// Programs are filtered by both course and variant id lists at once.
		return evaluationTypeCourseDAO.findProgramsByCourseIdsAndCVIds(evaluationPlanId,
				academyLocationId, academicTermId, courseIdss, courseVariantIds, name);
	}

	/**
	 * Find all schedule mapped CV using academic term, plan, batch, course and, program.
	 * @param evaluationPlanId 
	 * @param courseId the course id.
	 * @param facultyId the faculty id.
	 * @param name the search text.
	 * @param whetherSchool 
	 * @param academicTermId 
	 * @param programId 
	 * @param batchId the batch id.
	 * @param periodId 
	 * @param courseVariantId 
	 * @return A list of options or an empty list.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCVByAcademicTermAndPlanAndCourse(
			Long evaluationPlanId, Long courseId, Long facultyId,
			String name, Boolean whetherSchool, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseVariantId) {
		
		// All ten filters are passed in the same order the caller gave them.
		return this.evaluationTypeCourseDAO.findAllCVByAcademicTermAndPlanAndCourse(evaluationPlanId, courseId, facultyId, name, whetherSchool , academicTermId, programId, batchId, periodId, courseVariantId);
	}
	
	
	/**
	 * Find courses for room allocation.
	 * @param model the evaluation plan details.
	 * @return A list of options or an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseForRoomAllocation(EvaluationPlanDetailsModel model) {
		// The whole details model is the criteria object for the DAO.
		return evaluationTypeCourseDAO.findCourseForRoomAllocation(model);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseForRoomAllocationByEvaluationPlanIdWithConductedDate(EvaluationPlanDetailsModel model) {
		// Same criteria object, read through the DAO variant that takes the conducted date into
		// account.
		return evaluationTypeCourseDAO.findCourseForRoomAllocationByEvaluationPlanIdWithConductedDate(model);
	
	}

	/**
	 * find eligible courses
	 * @param evaluationPlanId the plan ids.
	 * @param academicTermId 
	 * @param accessableCourseIds the course ids.
	 * @param academyLocationIds 
	 * @param name the search text.
	 * @return A list of options or an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEligibleCourse(Long evaluationPlanId,Long academicTermId, String name,
			Collection<Long> accessableCourseIds, Collection<Long> academyLocationIds) {
		// Reads program batch course params, so a course counts as eligible from its parameters
		// whether or not it is already mapped.
		return programBatchCourseParamameterDAO.findAllEligibleCourse(evaluationPlanId,academicTermId, name, accessableCourseIds, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEligibleCourseVariants(Long evaluationPlanId, Long academicTermId, String name,
			Collection<Long> accessableCourseIds, Collection<Long> academyLocationIds, Long courseId) {
		// The same eligibility source as findAllEligibleCourse, also narrowed by course id.
		return programBatchCourseParamameterDAO.findAllEligibleCourseVariants(evaluationPlanId,academicTermId, name, accessableCourseIds, academyLocationIds, courseId);
	}

	/**
	 * find mapped course by plan
	 * @param evaluationPlanId the plan ids.
	 * @param academicTermId 
	 * @param academyLocationIds 
	 * @param name the search text.
	 * @return A list of options or an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllMappedCourseByPlan(Long evaluationPlanId,Long academicTermId, 
			Collection<Long> academyLocationIds, String name) {
		// Reads link rows, so only courses already mapped to the plan come back.
		return evaluationTypeCourseDAO.findAllMappedCourseByPlan(evaluationPlanId,academicTermId, academyLocationIds, name);
	}

	/**
	 * find mapped course variants by plan
	 * @param evaluationPlanId the plan ids.
	 * @param academicTermId 
	 * @param academyLocationIds 
	 * @param name the search text.
	 * @param courseId 
	 * @return A list of options or an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllMappedCourseVariantByPlan(Long evaluationPlanId, Long academicTermId,
			Collection<Long> academyLocationIds, String name, Long courseId) {
		// Link-row variant of findAllMappedCourseByPlan, also narrowed by course id.
		return evaluationTypeCourseDAO.findAllMappedCourseVariantByPlan(evaluationPlanId, academicTermId,  academyLocationIds ,name, courseId);
	}
	/**
	 * Retrieves list of schedule for assessment
	 *
	 * @param assessmentSchedules the assessment schedule criteria.
	 * @return A list of options or an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAssessmentDetailsByProgramBatchTerm(AssessmentSchedulesModel assessmentSchedules) {
		// The schedule model is handed to the DAO as the criteria object.
		return evaluationTypeCourseDAO.findAssessmentDetailsByProgramBatchTerm(assessmentSchedules);
	}
	

}
