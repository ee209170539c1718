/*
 * Serves student remarks tied to an evaluation plan's three assessment levels (level one, level
 * two and sequence, tagged as type, sub type and method) and keeps marksheet and rank rows in step
 * with them. Level-listing methods pull a plan's levels from the level services and either attach
 * a completion status or drop completed levels for the loader view. A sync path collects rows
 * changed since a date, keys each remark by a composite string, copies matching remarks onto
 * marksheets and creates missing marksheet rows. The class keeps no mutable state of its own;
 * caller-passed maps, id sets and marksheet collections carry it between calls.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.GenericRemarkReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OrganizationLevelRemarkModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import in.oblaro.academia.server.service.EvaluationStudentRemarkService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "evaluationStudentRemarkService"; every collaborator arrives by
 * field injection, so the fields stay null if the class is built outside the container.
 */
@Service("evaluationStudentRemarkService")
public class EvaluationStudentRemarkServiceImpl extends GenericServiceImpl<EvaluationStudentRemark> implements EvaluationStudentRemarkService {

	EvaluationStudentRemarkServiceImpl() {
	}

	/**
	 * Named log4j logger for the remark sync; findAllUpdatedData writes its per-entity change
	 * counts here.
	 */
	private static final Logger REMARK_JOB_LOGGER = LogManager.getLogger("RemarkJobLogger");

	/**
	 * Tags passed as the type argument of getListOfLevelForOnlyMappedStudentInEvent; each one
	 * selects which of the three level-id slots of the event lookup receives the level id.
	 */
	private static final String LEVEL_ONE = "LEVEL_ONE";
	private static final String LEVEL_TWO = "LEVEL_TWO";
	private static final String LEVEL_THREE = "LEVEL_THREE";

	@Autowired
	private EvaluationSequenceService evaluationSequenceService;

	@Autowired
	private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;

	@Autowired
	private EvaluationPlanLevelOneService evaluationPlanLevelOneService;

	/**
	 * Qualified by bean name; it is both the base DAO handed to GenericServiceImpl and the source
	 * of every remark query in this class.
	 */
	@Autowired
	@Qualifier("evaluationStudentRemarkDAO")
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private SectionDAO sectionDAO;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	/**
	 * Supplies the user in the security context for generic remarks and the logged-in academy
	 * location for status checks that are not host-faculty.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Dozer mapper that turns CourseDetailAndDetailSeqIdModel rows into
	 * WSCourseDetailAndDetailSeqId DTOs and the security-context WSUser into a User entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;
	
	/**
	 * Used only to find evaluation sequence detail ids for mapped students when
	 * findAllLevelsByEvalPlanId narrows levels by course variant or section.
	 */
	@Autowired
	private ExaminationResultService examinationResultService;
	
	/**
	 * Receives the error text when saving generic remarks fails in getGenericRemarkUpdate.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");


	/**
	 * Hands the remark DAO to the GenericServiceImpl base class as its GenericDAO.
	 */
	@Override
	public GenericDAO<EvaluationStudentRemark, Long> getBaseDAO() {
		return this.evaluationStudentRemarkDAO;
	}

	/**
	 * Lists the levels of one plan as level one entries, then level two, then sequence entries.
	 * When isStatus is exactly false it takes the plain level lists, optionally narrowed to levels
	 * that have events for the given course variants or section. Any other isStatus, null
	 * included, takes the status path, which either stamps each level with a shared status and a
	 * level tag or, in loader mode, keeps only levels not marked COMPLETED. methodId only feeds
	 * the method status query on the status path.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelsByEvalPlanId(Long evaluationPlanId, Boolean isStatus,
			Boolean isLoader, Long courseId, Long evaluationPlanLeveLOneId, Long evaluationPlanLeveLTwoId,
			Long methodId, List<Long> courseVariantIds, Boolean isRemarkLevel, Long sectionId,
			Boolean remarkAsHostFaculty) {

		// A null isLoader is treated as false, so the later !isLoader checks never unbox null.
		if(isLoader==null) {
			isLoader = false;
		}
		
		// Wrapped in a list because the event lookup takes section ids as a list; an absent
		// section leaves it empty.
		List<Long> sectionIds = new ArrayList<>();

		if (sectionId != null) {
			sectionIds.add(sectionId);
		}

		// Only Boolean.FALSE enters here; null and true both fall through to the status path
		// below.
		if (isStatus != null && !isStatus) {

			List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();

			// Event List from one of three
			List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = this.evaluationPlanLevelOneService
					.findAllLevelOneWhetherRemarkIsTrue(evaluationPlanId, false, null, null, courseVariantIds, null,
							null);
			// Based on Only mapped students this method returns List
			if ((courseVariantIds != null && !courseVariantIds.isEmpty()) || sectionId != null) {
				// With course variants or a section given, a level is kept only if the event
				// lookup finds at least one event id for it; the helper appends straight into
				// returnList.
				getListOfLevelForOnlyMappedStudentInEvent(evaluationPlanId, courseVariantIds, returnList,
						listEvalLevelOne, sectionIds, LEVEL_ONE);
			} else {
				// No course variant or section filter: every level one entry is added as returned,
				// and no status or level tag is set here.
				returnList.addAll(listEvalLevelOne);
			}

			// Event List from two of three
			List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = this.evaluationPlanLevelTwoService
					.findAllLevelTwoWhetherRemarkIsTrue(evaluationPlanId, false, null, null, null);

			// Based on Only mapped students this method returns List
			if ((courseVariantIds != null && !courseVariantIds.isEmpty()) || sectionId != null) {
				getListOfLevelForOnlyMappedStudentInEvent(evaluationPlanId, courseVariantIds, returnList,
						listEvalLevelTwo, sectionIds, LEVEL_TWO);
			} else {
				returnList.addAll(listEvalLevelTwo);
			}

			// Event List from three of three
			List<CourseDetailAndDetailSeqIdModel> listEvalSeq = this.evaluationSequenceService
					.findAllSequenceForAssessmentSchemeCount(evaluationPlanId, false, null, null, null);

			// Based on Only mapped students this method returns List
			if ((courseVariantIds != null && !courseVariantIds.isEmpty()) || sectionId != null) {
				getListOfLevelForOnlyMappedStudentInEvent(evaluationPlanId, courseVariantIds, returnList, listEvalSeq,
						sectionIds, LEVEL_THREE);
			} else {
				returnList.addAll(listEvalSeq);
			}
			
			// Entries come out in level order: all level one rows, then level two, then sequence
			// rows.
			return returnList;
		}
		// Status path: the level lists are requested with the status flag true, and course-scoped
		// where a course id is given.
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<>();

		// One of three Level
		List<Long> typeLevelIds = new ArrayList<>();
		List<Long> subTypeLevelIds = new ArrayList<>();
		List<Long> methodLevelIds = new ArrayList<>();

		// One of three Level
		Long courseIdValue = courseId;

		// In loader mode the level one query is not limited to the course, while the level two and
		// sequence queries below still receive courseId.
		if(isLoader) {
			courseIdValue = null;
		}

		List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = this.evaluationPlanLevelOneService
				.findAllLevelOneWhetherRemarkIsTrue(evaluationPlanId, true, null, null, courseVariantIds, courseIdValue,
						isRemarkLevel);
		for (CourseDetailAndDetailSeqIdModel getLevelId : listEvalLevelOne) {
			typeLevelIds.add(getLevelId.getLevelId());
		}
		// One status value is computed for the plan and level-one id filter and then copied onto
		// every level one entry; it is not worked out per entry.
		Boolean typeStatus = this.courseVariantTypeMappingDAO.findAllTypeLevelStatus(evaluationPlanId, courseId, null,
				evaluationPlanLeveLOneId, null, isRemarkLevel, null);
		// Loop level one of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelOne) {
			// without loader add every level with its status, with loader only levels not completed
			if (!isLoader) {
				// The model objects are changed in place before being added, so they carry the
				// shared status and the EVALUATION_TYPE tag into the result.
				courseDetailAndDetailSeqIdModel.setStatus(typeStatus);
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_TYPE);
				returnList.add(courseDetailAndDetailSeqIdModel);
			} else {
				// Loader mode keeps a level one entry only when isRemarkLevel is null and its
				// courseName is not "COMPLETED"; courseName carries the completion marker here and
				// must be non-null. Any non-null isRemarkLevel drops every level one entry from
				// the loader result.
				if (isRemarkLevel == null
						&& !courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(courseDetailAndDetailSeqIdModel);
				}
			}
		}

		// Two of three Level

		List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = this.evaluationPlanLevelTwoService
				.findAllLevelTwoWhetherRemarkIsTrue(evaluationPlanId, true, null, null, courseId);
		for (CourseDetailAndDetailSeqIdModel getSubTypeLevelId : listEvalLevelTwo) {
			subTypeLevelIds.add(getSubTypeLevelId.getLevelId());
		}

		// Same single-value status as for level one, filtered by the level-two id argument
		// instead.
		Boolean subTypeStatus = this.courseVariantSubTypeMappingDAO.findAllSubTypeLevelStatus(evaluationPlanId, courseId,
				null, evaluationPlanLeveLTwoId, null, isRemarkLevel, null);
		// Loop level two of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelTwo) {
			// without loader add every level with its status, with loader only levels not completed
			if (!isLoader) {
				courseDetailAndDetailSeqIdModel.setStatus(subTypeStatus);
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
				returnList.add(courseDetailAndDetailSeqIdModel);
			} else {
				if (isRemarkLevel == null
						&& !courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(courseDetailAndDetailSeqIdModel);
				}
			}
		}

		// Three of three Level

		List<CourseDetailAndDetailSeqIdModel> listEvalSeq = this.evaluationSequenceService
				.findAllSequanceWhetherRemarkIsTrue(evaluationPlanId, true, null, null, courseId, isRemarkLevel);
		for (CourseDetailAndDetailSeqIdModel getMethodLevelId : listEvalSeq) {
			methodLevelIds.add(getMethodLevelId.getLevelId());
		}

		// The method status uses methodId as its level filter.
		Boolean methodStatus = this.courseVariantMethodMappingDAO.findAllMethodLevelStatus(evaluationPlanId, courseId,
				null, methodId, null, isRemarkLevel, null);
		// Loop level three of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalSeq) {
			// without loader add every level with its status, with loader only levels not completed
			if (!isLoader) {
				courseDetailAndDetailSeqIdModel.setStatus(methodStatus);
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_METHOD);
				returnList.add(courseDetailAndDetailSeqIdModel);

			} else {
				// Unlike levels one and two, loader mode keeps sequence entries whatever
				// isRemarkLevel is; only the COMPLETED marker is checked.
				if (!courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(courseDetailAndDetailSeqIdModel);
				}
			}
		}
		return returnList;
	}

	/**
	 * Appends to returnList each level whose id yields at least one event id for the plan, course
	 * variants and sections, and returns that same list; callers ignore the return value and rely
	 * on the append.
	 */
	private List<CourseDetailAndDetailSeqIdModel> getListOfLevelForOnlyMappedStudentInEvent(Long evaluationPlanId,
			List<Long> courseVariantIds, List<CourseDetailAndDetailSeqIdModel> returnList,
			List<CourseDetailAndDetailSeqIdModel> listEvalLevels, List<Long> sectionIds, String type) {

		listEvalLevels.forEach(levelModel -> {

			// Levels without an id are skipped, since the lookup needs an id in one of its three
			// slots.
			if (levelModel.getLevelId() != null) {

				// The type tag decides which slot carries the id: for LEVEL_TWO and level id 8 the
				// call becomes (plan, null, 8, null, courseVariantIds, sectionIds).
				List<Long> eventIds = this.examinationResultService.findAllEvalSeqDetailIdByCVAndLevels(evaluationPlanId,
						LEVEL_ONE.equals(type) ? levelModel.getLevelId() : null,
						LEVEL_TWO.equals(type) ? levelModel.getLevelId() : null,
						LEVEL_THREE.equals(type) ? levelModel.getLevelId() : null, courseVariantIds, sectionIds);

				// A null or empty result means no mapped student has an event at this level, so
				// the level is left out.
				if (eventIds != null && !eventIds.isEmpty()) {
					returnList.add(levelModel);
				}
			}

		});

		return returnList;

	}

	/**
	 * Passes the arguments through to the DAO, with null in the slot between sectionId and
	 * courseId.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationStudentRemarkModel> findByCriteria(Long courseVariantId, Long admissionId,
			Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, Long facultyId) {
		return this.evaluationStudentRemarkDAO.findByCriteria(courseVariantId, admissionId, evaluationPlanId,
				evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId, programId,
				batchId, periodId, sectionId, null, courseId, facultyId);
	}

	/**
	 * Fills the caller's lists with entities changed since updatedDate, one DAO query each, and
	 * logs each list's size. Results are appended, so a list that already holds items keeps them
	 * and its logged count includes them.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void findAllUpdatedData(List<NameValueModel> updatedPrograms, List<NameValueModel> updatedBatch,
			List<NameValueModel> updatedPeriod, List<NameValueModel> updatedSection, List<NameValueModel> updatedUsers,
			List<NameValueModel> updatedPlan, List<NameValueModel> updatedType, List<NameValueModel> updatedSubType,
			List<NameValueModel> updatedMethod, List<NameValueModel> updatedCourse,
			List<EvaluationStudentRemark> updatedRemark, Date updatedDate, DataListCriteria dataListCriteria) {
		updatedPrograms.addAll(this.programDAO.findAllUpdatedProgram(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of programs for update: " + updatedPrograms.size());
		updatedBatch.addAll(this.batchDAO.findAllUpdatedBatch(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of batches for update: " + updatedBatch.size());
		updatedPeriod.addAll(this.programBatchPeriodConfigurationDAO.findAllUpdatedProgram(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of periods for update: " + updatedPeriod.size());
		updatedSection.addAll(this.sectionDAO.findAllUpdatedSection(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of sections for update: " + updatedSection.size());
		updatedUsers.addAll(this.userDAO.findAllUpdatedSection(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of users for update: " + updatedUsers.size());
		updatedPlan.addAll(this.evaluationPlanDAO.findAllUpdatedPlan(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of assessment plan for update: " + updatedPlan.size());
		updatedType.addAll(this.evaluationPlanLevelOneDAO.findAllUpdatedType(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of assessment type for update: " + updatedType.size());
		updatedSubType.addAll(this.evaluationPlanLevelTwoDAO.findAllSubType(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of assessment sub type for update: " + updatedSubType.size());
		updatedMethod.addAll(this.evaluationSequenceDAO.findAllUpdatedMethod(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of assessment method for update: " + updatedMethod.size());
		updatedCourse.addAll(this.courseDAO.findAllUpdatedCourse(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Number of courses for update: " + updatedCourse.size());

		// value holds the page number and records the page size, so both can be put back once the
		// remark query has widened the window.
		Long value = new Long(dataListCriteria.getPageNo());
		Long records = new Long(dataListCriteria.getRecordPerPage());

		// The remark query always starts from the first page, whatever page the caller asked for.
		dataListCriteria.setPageNo(1l);

		// Widens the window to pageNo times 400 records: with page 3 requested the query reads
		// page 1 holding 1200 rows, covering the first three 400-row pages in one read. The
		// caller's own page size plays no part in this query.
		dataListCriteria.setRecordPerPage(value * 400l);
		// Remarks are appended to updatedRemark; the log line below reports the widened window,
		// taken before the criteria are restored.
		updatedRemark.addAll(this.evaluationStudentRemarkDAO.findAllUpdatedRemark(updatedDate, dataListCriteria));
		REMARK_JOB_LOGGER.info("Remark List finding" + " pageNo: " + dataListCriteria.getPageNo() + " Total records: "
				+ updatedRemark.size() + " Values: " + value + " Records count: "
				+ dataListCriteria.getRecordPerPage());

		// The page number and page size are restored so the caller's criteria point at the same
		// page after the call.
		dataListCriteria.setPageNo(value);
		dataListCriteria.setRecordPerPage(records);

		value = null;
		records = null;

	}

	/**
	 * Returns marksheets matching the changed-entity id sets; how empty or null sets are treated
	 * is decided by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkSheet> findAllMarksheetDataForUpdate(Set<Long> programIds, Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> users, Set<Long> plans, Set<Long> types, Set<Long> subTypes,
			Set<Long> methods, Set<Long> courses) {
		return this.markSheetDAO.findByAllCriteria(programIds, batchIds, periodIds, sectionIds, users, plans, types,
				subTypes, methods, courses);
	}

	/**
	 * Period ranks are filtered only by batch and period; the last two slots are passed as null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPeriodRank> findAllPeriodRankDataForUpdate(Set<Long> batchIds, Set<Long> periodIds) {
		return this.evaluationPeriodRankDAO.findByAllCriteria(batchIds, periodIds, null, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRank> findAllPlanRankDataForUpdate(Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> plans) {
		return this.evaluationPlanRankDAO.findByAllCriteria(batchIds, periodIds, sectionIds, plans);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanLevelOneRank> findAllTypeDataForUpdate(Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> types) {
		return this.evaluationPlanLevelOneRankDAO.findByAllCriteria(batchIds, periodIds, sectionIds, types);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanLevelTwoRank> findAllSubTypeDataForUpdate(Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> subTypeIds) {
		return this.evaluationPlanLevelTwoRankDAO.findByAllCriteria(batchIds, periodIds, sectionIds, subTypeIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationSequenceRank> findAllMethodDataForUpdate(Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> methodIds) {
		return this.evaluationSequenceRankDAO.findByAllCriteria(batchIds, periodIds, sectionIds, methodIds);
	}

	/**
	 * Builds the remark lookup used to push remark text onto marksheets. Each remark is flagged as
	 * updated in the marksheet, given a remarkOnlyAssessment value, and stored under a key of
	 * admission, course variant, period, section and plan ids followed by its level id and level
	 * tag. As a side effect the id sets passed in are filled with the course variant, admission
	 * and level ids seen, the same sets findAllMarksheetForRemark accepts.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, EvaluationStudentRemark> studentRemarkData(List<EvaluationStudentRemark> updatedRemark,
			Set<Long> courseVariantIds, Set<Long> admissionIds, Set<Long> typeIds, Set<Long> subTypeIds,
			Set<Long> methodIds) {
		Map<String, EvaluationStudentRemark> remarkMap = new HashMap<>();
		for (EvaluationStudentRemark evaluationStudentRemark : updatedRemark) {
			// The flag is set on every remark in the list, before any marksheet has been matched.
			evaluationStudentRemark.setRemarkUpdatedInMarksheet(true);

			// Missing parts become empty segments: admission 12, course variant 7, period 3, no
			// section and plan 9 give the prefix "12-7-3--9".
			String mapKey = "" + (evaluationStudentRemark.getAdmission() != null
					? evaluationStudentRemark.getAdmission().getId()
					: "");

			mapKey = mapKey + "-" + (evaluationStudentRemark.getCourseVariant() != null
					? evaluationStudentRemark.getCourseVariant().getId()
					: "");
			mapKey = mapKey + "-"
					+ (evaluationStudentRemark.getPeriod() != null ? evaluationStudentRemark.getPeriod().getId() : "");
			mapKey = mapKey + "-"
					+ (evaluationStudentRemark.getSection() != null ? evaluationStudentRemark.getSection().getId() : "");
			mapKey = mapKey + "-" + (evaluationStudentRemark.getEvaluationPlan() != null
					? evaluationStudentRemark.getEvaluationPlan().getId()
					: "");

			// Only the first present level is used, in the order level one, level two, sequence; a
			// remark with none of the three keeps the five-part key and adds no level id to any
			// set.
			if (evaluationStudentRemark.getEvaluationPlanLevelOne() != null) {
				mapKey = mapKey + "-" + evaluationStudentRemark.getEvaluationPlanLevelOne().getId() + "-"
						+ EvaluationLevelEnum.EVALUATION_TYPE.toValue();
				typeIds.add(evaluationStudentRemark.getEvaluationPlanLevelOne().getId());
			} else if (evaluationStudentRemark.getEvaluationPlanLevelTwo() != null) {
				mapKey = mapKey + "-" + evaluationStudentRemark.getEvaluationPlanLevelTwo().getId() + "-"
						+ EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue();
				subTypeIds.add(evaluationStudentRemark.getEvaluationPlanLevelTwo().getId());
			} else if (evaluationStudentRemark.getEvaluationSequence() != null) {
				mapKey = mapKey + "-" + evaluationStudentRemark.getEvaluationSequence().getId() + "-"
						+ EvaluationLevelEnum.EVALUATION_METHOD.toValue();
				methodIds.add(evaluationStudentRemark.getEvaluationSequence().getId());
			}

			// remarkOnlyAssessment is copied from the first level whose own flag is true, checked
			// in the same order; a level that is present but not remark-only lets the next level
			// be tried, and false is the fallback.
			if (evaluationStudentRemark.getEvaluationPlanLevelOne() != null
					&& evaluationStudentRemark.getEvaluationPlanLevelOne().getRemarkOnlyAssessment()) {
				evaluationStudentRemark
						.setRemarkOnlyAssessment(evaluationStudentRemark.getEvaluationPlanLevelOne().getRemarkOnlyAssessment());
			} else if (evaluationStudentRemark.getEvaluationPlanLevelTwo() != null
					&& evaluationStudentRemark.getEvaluationPlanLevelTwo().getRemarkOnlyAssessment()) {
				evaluationStudentRemark
						.setRemarkOnlyAssessment(evaluationStudentRemark.getEvaluationPlanLevelTwo().getRemarkOnlyAssessment());
			} else if (evaluationStudentRemark.getEvaluationSequence() != null
					&& evaluationStudentRemark.getEvaluationSequence().getRemarkOnlyAssessment()) {
				evaluationStudentRemark
						.setRemarkOnlyAssessment(evaluationStudentRemark.getEvaluationSequence().getRemarkOnlyAssessment());
			} else {
				evaluationStudentRemark.setRemarkOnlyAssessment(false);
			}
			// Duplicate keys keep the last remark in updatedRemark order.
			remarkMap.put(mapKey, evaluationStudentRemark);

			// Null course variants and admissions are left out of the id sets.
			if (evaluationStudentRemark.getCourseVariant() != null) {
				courseVariantIds.add(evaluationStudentRemark.getCourseVariant().getId());
			}
			if (evaluationStudentRemark.getAdmission() != null) {
				admissionIds.add(evaluationStudentRemark.getAdmission().getId());
			}
		}
		return remarkMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkSheet> findAllMarksheetForRemark(Set<Long> admissionIds, Set<Long> courseVariantIds,
			Set<Long> typeIds, Set<Long> subTypeIds, Set<Long> methodIds) {
		return this.markSheetDAO.findAllMarksheetForRemark(admissionIds, courseVariantIds, typeIds, subTypeIds,
				methodIds);
	}

	/**
	 * Copies the remark text for one marksheet from remarkMap and adds the marksheet to
	 * marksheetForUpdate. The key is rebuilt with the same five-part prefix and level suffix as
	 * studentRemarkData, so both formats must stay identical for any match to happen. The matched
	 * entry is removed, leaving in the map only remarks that no marksheet took. Nothing is written
	 * to the database here; the collected marksheets are persisted by the caller.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public void studentRemarkUpdate(Map<String, EvaluationStudentRemark> remarkMap, MarkSheet markSheet,
			Set<MarkSheet> marksheetForUpdate) {

		String mapMethodKey = null;
		String mapSubTypeKey = null;
		String mapTypeKey = null;

		String mapKey = "" + (markSheet.getAdmission() != null ? markSheet.getAdmission().getId() : "");

		mapKey = mapKey + "-" + (markSheet.getCourseVariant() != null ? markSheet.getCourseVariant().getId() : "");
		mapKey = mapKey + "-" + (markSheet.getPeriod() != null ? markSheet.getPeriod().getId() : "");
		mapKey = mapKey + "-" + (markSheet.getSection() != null ? markSheet.getSection().getId() : "");
		mapKey = mapKey + "-"
				+ (markSheet.getEvaluationPlan() != null ? markSheet.getEvaluationPlan().getId() : "");

		// The method key applies only when level three is set and level four is absent; its level
		// three id lines up with a remark's evaluation sequence id.
		if (markSheet.getEvaluationPlanThree() != null && markSheet.getEvaluationPlanFour() == null) {
			mapMethodKey = mapKey + "-" + markSheet.getEvaluationPlanThree().getId() + "-"
					+ EvaluationLevelEnum.EVALUATION_METHOD.toValue();
		}
		// A sub type key needs level two set and level three absent.
		if (markSheet.getEvaluationPlanLevelTwo() != null && markSheet.getEvaluationPlanThree() == null) {
			mapSubTypeKey = mapKey + "-" + markSheet.getEvaluationPlanLevelTwo().getId() + "-"
					+ EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue();
		}
		// A type key needs level one set and level two absent.
		if (markSheet.getEvaluationPlanLevelOne() != null && markSheet.getEvaluationPlanLevelTwo() == null) {
			mapTypeKey = mapKey + "-" + markSheet.getEvaluationPlanLevelOne().getId() + "-"
					+ EvaluationLevelEnum.EVALUATION_TYPE.toValue();
		}

		// Keys are tried method first, then sub type, then type; a null key finds nothing because
		// studentRemarkData never stores one. On a match the remark replaces the marksheet's
		// remark and the entry is removed, so a second marksheet with the same key keeps its old
		// remark.
		if (remarkMap.containsKey(mapMethodKey)) {
			markSheet.setRemark(remarkMap.get(mapMethodKey).getRemark());
			remarkMap.remove(mapMethodKey);
		} else if (remarkMap.containsKey(mapSubTypeKey)) {
			markSheet.setRemark(remarkMap.get(mapSubTypeKey).getRemark());
			remarkMap.remove(mapSubTypeKey);
		} else if (remarkMap.containsKey(mapTypeKey)) {
			markSheet.setRemark(remarkMap.get(mapTypeKey).getRemark());
			remarkMap.remove(mapTypeKey);
		}
		// The marksheet is collected whether or not a remark matched; marksheetForUpdate is a Set,
		// so MarkSheet equality decides what counts as a duplicate.
		marksheetForUpdate.add(markSheet);
	}

	/**
	 * For each marksheet, when the lookup by admission, course variant, period, section and plan
	 * with the level ids null finds nothing, creates copies of it with the deeper levels cleared,
	 * one copy for each level above the marksheet's own. Copies carry no remark, so the remark
	 * stays on the original row. A marksheet with level four set, or one whose lookup finds a row,
	 * gets no new rows.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveParentHierarchyLevelData(List<MarkSheet> courseLevelMarksheetlist) {

		for (MarkSheet markSheet2 : courseLevelMarksheetlist) {

			// Admission must be non-null here; the three trailing nulls fill the level one, level
			// two and sequence id slots.
			MarkSheet markSheetData = this.markSheetDAO.findMarkSheetDataByCriteria(markSheet2.getAdmission().getId(),
					markSheet2.getCourseVariant() != null ? markSheet2.getCourseVariant().getId() : null,
					markSheet2.getPeriod() != null ? markSheet2.getPeriod().getId() : null,
					markSheet2.getSection() != null ? markSheet2.getSection().getId() : null,
					markSheet2.getEvaluationPlan() != null ? markSheet2.getEvaluationPlan().getId() : null, null, null,
					null);
			// Marksheet at level one: a single copy with level one and its names cleared is
			// created.
			if (markSheet2.getEvaluationPlanLevelTwo() == null && markSheetData == null) {
				MarkSheet markSheet = DAOUtil.getCopyOfInstance(markSheet2);
				markSheet.setEvaluationPlanLevelOne(null);
				markSheet.setEvaluationLevelOneName(null);
				markSheet.setLevelOnePrintName(null);
				markSheet.setRemark(null);
				this.markSheetDAO.create(markSheet);
			} else if (markSheet2.getEvaluationPlanThree() == null && markSheetData == null) {
				// Marksheet at level two: first a copy with both levels cleared, then a copy that
				// keeps level one only.
				MarkSheet markSheetForCourseLevel = DAOUtil.getCopyOfInstance(markSheet2);
				markSheetForCourseLevel.setEvaluationPlanLevelOne(null);
				markSheetForCourseLevel.setEvaluationLevelOneName(null);
				markSheetForCourseLevel.setLevelOnePrintName(null);
				markSheetForCourseLevel.setEvaluationPlanLevelTwo(null);
				markSheetForCourseLevel.setEvaluationLevelTwoName(null);
				markSheetForCourseLevel.setLevelTwoPrintName(null);
				// Parent rows do not take the child level's show-in-marksheet flag.
				markSheetForCourseLevel.setWhetherShowInMarksheet(null);
				markSheetForCourseLevel.setRemark(null);
				this.markSheetDAO.create(markSheetForCourseLevel);
				MarkSheet markSheetForTypeLevel = DAOUtil.getCopyOfInstance(markSheet2);
				markSheetForTypeLevel.setEvaluationPlanLevelTwo(null);
				markSheetForTypeLevel.setEvaluationLevelTwoName(null);
				markSheetForTypeLevel.setLevelTwoPrintName(null);
				markSheetForTypeLevel.setWhetherShowInMarksheet(null);
				markSheetForTypeLevel.setRemark(null);
				this.markSheetDAO.create(markSheetForTypeLevel);
			} else if (markSheet2.getEvaluationPlanFour() == null && markSheetData == null) {
				// Marksheet at level three: three copies are created, one with no levels, one
				// keeping level one, and one keeping levels one and two.
				MarkSheet markSheetForCourseLevel = DAOUtil.getCopyOfInstance(markSheet2);
				markSheetForCourseLevel.setEvaluationPlanLevelOne(null);
				markSheetForCourseLevel.setEvaluationLevelOneName(null);
				markSheetForCourseLevel.setLevelOnePrintName(null);
				markSheetForCourseLevel.setEvaluationPlanLevelTwo(null);
				markSheetForCourseLevel.setEvaluationLevelTwoName(null);
				markSheetForCourseLevel.setLevelTwoPrintName(null);
				markSheetForCourseLevel.setEvaluationPlanThree(null);
				markSheetForCourseLevel.setEvaluationLevelThreeName(null);
				markSheetForCourseLevel.setLevelThreePrintName(null);
				markSheetForCourseLevel.setWhetherShowInMarksheet(null);
				markSheetForCourseLevel.setRemark(null);
				this.markSheetDAO.create(markSheetForCourseLevel);

				MarkSheet markSheetForTypeLevel = DAOUtil.getCopyOfInstance(markSheet2);
				markSheetForTypeLevel.setEvaluationPlanLevelTwo(null);
				markSheetForTypeLevel.setEvaluationLevelTwoName(null);
				markSheetForTypeLevel.setLevelTwoPrintName(null);
				markSheetForTypeLevel.setEvaluationPlanThree(null);
				markSheetForTypeLevel.setEvaluationLevelThreeName(null);
				markSheetForTypeLevel.setLevelThreePrintName(null);
				markSheetForTypeLevel.setWhetherShowInMarksheet(null);
				markSheetForTypeLevel.setRemark(null);
				this.markSheetDAO.create(markSheetForTypeLevel);

				// The sub type copy keeps levels one and two and clears level three and its names.
				MarkSheet markSheetForSubTypeLevel = DAOUtil.getCopyOfInstance(markSheet2);
				markSheetForSubTypeLevel.setEvaluationPlanThree(null);
				markSheetForSubTypeLevel.setEvaluationLevelThreeName(null);
				markSheetForSubTypeLevel.setLevelThreePrintName(null);
				markSheetForSubTypeLevel.setWhetherShowInMarksheet(null);
				markSheetForSubTypeLevel.setRemark(null);
				this.markSheetDAO.create(markSheetForSubTypeLevel);
			}
		}
	}

	/**
	 * Creates marksheet rows for remark-only remarks still in remarkMap, which after
	 * studentRemarkUpdate are the remarks no marksheet matched. For each such remark it lists the
	 * sibling levels under the same parent, looks up a marksheet for each sibling and inserts one
	 * when none exists, putting the remark text only on the sibling that is the remark's own
	 * level. Each new row is created and appended to courseLevelMarksheetlist, the list type
	 * saveParentHierarchyLevelData takes.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void saveSameHierarchyLevelData(Map<String, EvaluationStudentRemark> remarkMap,
			List<MarkSheet> courseLevelMarksheetlist) {

		MarkSheet marksheetForLevel = null;

		for (String key : remarkMap.keySet()) {

			EvaluationStudentRemark evaluationStudentRemark = remarkMap.get(key);

			// getRemarkOnlyAssessment is unboxed here; studentRemarkData sets it on every remark
			// it maps.
			if (evaluationStudentRemark.getRemarkOnlyAssessment()) {

				List<CourseDetailAndDetailSeqIdModel> remarkLevelSiblingData = new ArrayList<>(0);

				// Getting sibling records
				if (evaluationStudentRemark.getEvaluationPlan() != null
						&& evaluationStudentRemark.getEvaluationPlanLevelOne() != null) {
					// Level one siblings are all level ones of the plan, fetched without the
					// status filter.
					remarkLevelSiblingData = this.evaluationPlanLevelOneService
							.findAllLevelOneWhetherRemarkIsTrue(evaluationStudentRemark.getEvaluationPlan().getId(),
									false, null, null, null, null, null);
				} else if (evaluationStudentRemark.getEvaluationPlan() != null
						&& evaluationStudentRemark.getEvaluationPlanLevelTwo() != null) {
					// Level two siblings are the details under the remark's parent level one.
					remarkLevelSiblingData = this.evaluationPlanLevelTwoService
							.findAllEvaluationDetails(evaluationStudentRemark.getEvaluationPlanLevelTwo()
									.getEvaluationPlanLevelOne().getId());
				} else if (evaluationStudentRemark.getEvaluationPlan() != null
						&& evaluationStudentRemark.getEvaluationSequence() != null) {
					// Sequence siblings are the methods mapped to the remark's parent level two.
					remarkLevelSiblingData = this.evaluationSequenceService.mappedMethodByEvalPlanId(
							evaluationStudentRemark.getEvaluationSequence().getEvaluationPlanLevelTwo().getId());
				}

				// Insert records for sibling or existing level of assessment for which remark
				// is added
				for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : remarkLevelSiblingData) {

					// The sibling's code picks the lookup; type siblings are matched by their
					// level id alone.
					if (courseDetailAndDetailSeqIdModel.getCode()
							.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
						marksheetForLevel = this.markSheetDAO.findMarkSheetDataByCriteria(
								evaluationStudentRemark.getAdmission().getId(),
								evaluationStudentRemark.getCourseVariant() != null
										? evaluationStudentRemark.getCourseVariant().getId()
										: null,
								evaluationStudentRemark.getPeriod() != null ? evaluationStudentRemark.getPeriod().getId()
										: null,
								evaluationStudentRemark.getSection() != null ? evaluationStudentRemark.getSection().getId()
										: null,
								evaluationStudentRemark.getEvaluationPlan() != null
										? evaluationStudentRemark.getEvaluationPlan().getId()
										: null,
								courseDetailAndDetailSeqIdModel.getLevelId(), null, null);
					} else if (courseDetailAndDetailSeqIdModel.getCode()
							.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
						// Sub type siblings are matched by the parent level one id plus the
						// sibling's level id.
						marksheetForLevel = this.markSheetDAO.findMarkSheetDataByCriteria(
								evaluationStudentRemark.getAdmission().getId(),
								evaluationStudentRemark.getCourseVariant() != null
										? evaluationStudentRemark.getCourseVariant().getId()
										: null,
								evaluationStudentRemark.getPeriod() != null ? evaluationStudentRemark.getPeriod().getId()
										: null,
								evaluationStudentRemark.getSection() != null ? evaluationStudentRemark.getSection().getId()
										: null,
								evaluationStudentRemark.getEvaluationPlan() != null
										? evaluationStudentRemark.getEvaluationPlan().getId()
										: null,
								evaluationStudentRemark.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getId(),
								courseDetailAndDetailSeqIdModel.getLevelId(), null);
					} else if (courseDetailAndDetailSeqIdModel.getCode()
							.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
						// Method siblings pass the grandparent level one id, the parent level two
						// id and the sibling's id rather than its levelId.
						marksheetForLevel = this.markSheetDAO.findMarkSheetDataByCriteria(
								evaluationStudentRemark.getAdmission().getId(),
								evaluationStudentRemark.getCourseVariant() != null
										? evaluationStudentRemark.getCourseVariant().getId()
										: null,
								evaluationStudentRemark.getPeriod() != null ? evaluationStudentRemark.getPeriod().getId()
										: null,
								evaluationStudentRemark.getSection() != null ? evaluationStudentRemark.getSection().getId()
										: null,
								evaluationStudentRemark.getEvaluationPlan() != null
										? evaluationStudentRemark.getEvaluationPlan().getId()
										: null,
								evaluationStudentRemark.getEvaluationSequence().getEvaluationPlanLevelTwo()
										.getEvaluationPlanLevelOne().getId(),
								evaluationStudentRemark.getEvaluationSequence().getEvaluationPlanLevelTwo().getId(),
								courseDetailAndDetailSeqIdModel.getId());
					}

					// If marksheet does not exist for sibling or existing level then insert a record
					if (marksheetForLevel == null) {

						// No row exists for this sibling, so a new marksheet is built from the
						// admission and the remark's period, section and course variant.
						MarkSheet markSheet = new MarkSheet();

						// The admission is loaded again by id so its code, student, program and
						// batch can be copied; findById must return a row.
						Admission admission = this.admissionDAO.findById(evaluationStudentRemark.getAdmission().getId());

						markSheet.setAdmission(admission);
						markSheet.setAdmissionCode(admission.getCode());
						markSheet.setStudent(admission.getStudent());
						markSheet.setStdName(admission.getStudent().getPrintName());
						if (admission.getProgram() != null) {
							markSheet.setProgram(admission.getProgram());
							markSheet.setProgramName(admission.getProgram().getProgramNameToBePrint());
						}
						if (admission.getBatch() != null) {
							markSheet.setBatch(admission.getBatch());
							markSheet.setBatchName(admission.getBatch().getPrintName());
						}
						if (evaluationStudentRemark.getPeriod() != null) {
							markSheet.setPeriod(evaluationStudentRemark.getPeriod());
							markSheet.setPeriodName(evaluationStudentRemark.getPeriod().getPrintName());
						}
						if (evaluationStudentRemark.getSection() != null) {
							markSheet.setSection(evaluationStudentRemark.getSection());
							markSheet.setSectionName(evaluationStudentRemark.getSection().getAlternateName());
						}
						if (evaluationStudentRemark.getCourseVariant() != null) {
							markSheet.setCourseVariant(evaluationStudentRemark.getCourseVariant());
							markSheet.setCourse(evaluationStudentRemark.getCourseVariant().getCourse());
							markSheet.setCourseCode(evaluationStudentRemark.getCourseVariant().getCourse().getCourseCode());
							markSheet
									.setCourseName(evaluationStudentRemark.getCourseVariant().getCourse().getNameToBePrinted());
						}
						// For a sequence remark the new row takes the sibling as level three,
						// referenced by id only, plus the remark's own level two and level one
						// chain.
						if (evaluationStudentRemark.getEvaluationSequence() != null) {

							EvaluationSequence evaluationSequence = new EvaluationSequence();
							evaluationSequence.setId(courseDetailAndDetailSeqIdModel.getId());
							markSheet.setEvaluationPlanThree(evaluationSequence);
							markSheet.setEvaluationLevelThreeName(courseDetailAndDetailSeqIdModel.getValue());
							markSheet.setLevelThreePrintName(courseDetailAndDetailSeqIdModel.getSecondValue());
							// Only the sibling equal to the remark's own sequence gets the remark
							// text. Example: a remark on sequence 21 with siblings 20, 21 and 22
							// creates up to three rows, and only the row for 21 carries the
							// remark.
							if (courseDetailAndDetailSeqIdModel.getId()
									.equals(evaluationStudentRemark.getEvaluationSequence().getId())) {
								markSheet.setRemark(evaluationStudentRemark.getRemark());
							}
							// The show-in-marksheet flag comes from the remark's own level, not
							// from the sibling.
							markSheet
									.setWhetherShowInMarksheet(evaluationStudentRemark.getEvaluationSequence().getWhetherShowInMarksheet());

							markSheet.setEvaluationPlanLevelTwo(
									evaluationStudentRemark.getEvaluationSequence().getEvaluationPlanLevelTwo());
							markSheet.setEvaluationLevelTwoName(evaluationStudentRemark.getEvaluationSequence()
									.getEvaluationPlanLevelTwo().getLevelName());
							markSheet.setLevelTwoPrintName(evaluationStudentRemark.getEvaluationSequence()
									.getEvaluationPlanLevelTwo().getPrintNameInMarksheet());

							markSheet.setEvaluationPlanLevelOne(evaluationStudentRemark.getEvaluationSequence()
									.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne());
							markSheet.setEvaluationLevelOneName(evaluationStudentRemark.getEvaluationSequence()
									.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getLevelName());
							markSheet.setLevelOnePrintName(evaluationStudentRemark.getEvaluationSequence()
									.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getPrintNameInMarksheet());

						}
						// For a level two remark the sibling becomes level two through its
						// levelId, and level one comes from the remark's parent.
						if (evaluationStudentRemark.getEvaluationPlanLevelTwo() != null) {

							EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
							evaluationPlanLevelTwo.setId(courseDetailAndDetailSeqIdModel.getLevelId());
							markSheet.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
							markSheet.setEvaluationLevelTwoName(courseDetailAndDetailSeqIdModel.getValue());
							markSheet.setLevelTwoPrintName(courseDetailAndDetailSeqIdModel.getSecondValue());
							if (courseDetailAndDetailSeqIdModel.getLevelId()
									.equals(evaluationStudentRemark.getEvaluationPlanLevelTwo().getId())) {
								markSheet.setRemark(evaluationStudentRemark.getRemark());
							}
							markSheet
									.setWhetherShowInMarksheet(evaluationStudentRemark.getEvaluationPlanLevelTwo().getWhetherShowInMarksheet());

							markSheet.setEvaluationPlanLevelOne(
									evaluationStudentRemark.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne());
							markSheet.setEvaluationLevelOneName(
									evaluationStudentRemark.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getLevelName());
							markSheet.setLevelOnePrintName(evaluationStudentRemark.getEvaluationPlanLevelTwo()
									.getEvaluationPlanLevelOne().getPrintNameInMarksheet());

						}
						// For a level one remark the sibling becomes level one and no deeper level
						// is set.
						if (evaluationStudentRemark.getEvaluationPlanLevelOne() != null) {

							EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
							evaluationPlanLevelOne.setId(courseDetailAndDetailSeqIdModel.getLevelId());
							markSheet.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
							markSheet.setEvaluationLevelOneName(courseDetailAndDetailSeqIdModel.getValue());
							markSheet.setLevelOnePrintName(courseDetailAndDetailSeqIdModel.getSecondValue());
							if (courseDetailAndDetailSeqIdModel.getLevelId()
									.equals(evaluationStudentRemark.getEvaluationPlanLevelOne().getId())) {
								markSheet.setRemark(evaluationStudentRemark.getRemark());
							}
							markSheet
									.setWhetherShowInMarksheet(evaluationStudentRemark.getEvaluationPlanLevelOne().getWhetherShowInMarksheet());
						}
						// Plan name and print name are filled only when the remark has a plan.
						if (evaluationStudentRemark.getEvaluationPlan() != null) {
							markSheet.setEvaluationPlan(evaluationStudentRemark.getEvaluationPlan());
							markSheet.setEvaluationPlanName(evaluationStudentRemark.getEvaluationPlan().getEvaluationPlanNumber());
							markSheet.setPlanPrintName(evaluationStudentRemark.getEvaluationPlan().getPrintNameInMarksheet());
						}
						this.markSheetDAO.create(markSheet);

						// Each new row is appended to the caller's list after it is created.
						courseLevelMarksheetlist.add(markSheet);
					}
				}
			}
		}
	}

	/**
	 * Refreshes the stored batch, period and section names on one rank entity from id-to-name maps
	 * and saves it in its own transaction. The object's runtime type picks the DAO among the five
	 * rank types; any other type is ignored. A name changes only when its id is a key of the
	 * matching map, and the entity is saved even when no name changed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void ranksToUpdate(Object object, Map<Long, NameValueModel> batchIds, Map<Long, NameValueModel> periodIds,
			Map<Long, NameValueModel> sectionIds, Map<Long, NameValueModel> programIds) {

		if (object instanceof EvaluationPlanRank) {
			EvaluationPlanRank updateObject = (EvaluationPlanRank) object;
			if (updateObject != null) {
				// Batch names are looked up through the period's batch, so a rank without a period
				// keeps its batch name.
				if (updateObject.getPeriod() != null && updateObject.getPeriod().getBatch() != null && batchIds != null
						&& !batchIds.isEmpty() && batchIds.containsKey(updateObject.getPeriod().getBatch().getId())) {
					updateObject.setBatchName(batchIds.get(updateObject.getPeriod().getBatch().getId()).getValue());
				}
				if (updateObject.getPeriod() != null && periodIds != null && !periodIds.isEmpty()
						&& periodIds.containsKey(updateObject.getPeriod().getId())) {
					updateObject.setPeriodName(periodIds.get(updateObject.getPeriod().getId()).getValue());
				}
				if (updateObject.getSection() != null && sectionIds != null && !sectionIds.isEmpty()
						&& sectionIds.containsKey(updateObject.getSection().getId())) {
					updateObject.setSectionName(sectionIds.get(updateObject.getSection().getId()).getValue());
				}
				this.evaluationPlanRankDAO.update(updateObject);
			}
		}
		if (object instanceof EvaluationPlanLevelOneRank) {
			EvaluationPlanLevelOneRank updateObject = (EvaluationPlanLevelOneRank) object;
			if (updateObject != null) {
				if (updateObject.getPeriod() != null && updateObject.getPeriod().getBatch() != null && batchIds != null
						&& !batchIds.isEmpty() && batchIds.containsKey(updateObject.getPeriod().getBatch().getId())) {
					updateObject.setBatchName(batchIds.get(updateObject.getPeriod().getBatch().getId()).getValue());
				}
				if (updateObject.getPeriod() != null && periodIds != null && !periodIds.isEmpty()
						&& periodIds.containsKey(updateObject.getPeriod().getId())) {
					updateObject.setPeriodName(periodIds.get(updateObject.getPeriod().getId()).getValue());
				}
				if (updateObject.getSection() != null && sectionIds != null && !sectionIds.isEmpty()
						&& sectionIds.containsKey(updateObject.getSection().getId())) {
					updateObject.setSectionName(sectionIds.get(updateObject.getSection().getId()).getValue());
				}
				this.evaluationPlanLevelOneRankDAO.update(updateObject);
			}
		}
		if (object instanceof EvaluationPlanLevelTwoRank) {
			EvaluationPlanLevelTwoRank updateObject = (EvaluationPlanLevelTwoRank) object;
			if (updateObject != null) {
				if (updateObject.getPeriod() != null && updateObject.getPeriod().getBatch() != null && batchIds != null
						&& !batchIds.isEmpty() && batchIds.containsKey(updateObject.getPeriod().getBatch().getId())) {
					updateObject.setBatchName(batchIds.get(updateObject.getPeriod().getBatch().getId()).getValue());
				}
				if (updateObject.getPeriod() != null && periodIds != null && !periodIds.isEmpty()
						&& periodIds.containsKey(updateObject.getPeriod().getId())) {
					updateObject.setPeriodName(periodIds.get(updateObject.getPeriod().getId()).getValue());
				}
				if (updateObject.getSection() != null && sectionIds != null && !sectionIds.isEmpty()
						&& sectionIds.containsKey(updateObject.getSection().getId())) {
					updateObject.setSectionName(sectionIds.get(updateObject.getSection().getId()).getValue());
				}
				this.evaluationPlanLevelTwoRankDAO.update(updateObject);
			}
		}
		if (object instanceof EvaluationSequenceRank) {
			EvaluationSequenceRank updateObject = (EvaluationSequenceRank) object;
			if (updateObject != null) {
				if (updateObject.getPeriod() != null && updateObject.getPeriod().getBatch() != null && batchIds != null
						&& !batchIds.isEmpty() && batchIds.containsKey(updateObject.getPeriod().getBatch().getId())) {
					updateObject.setBatchName(batchIds.get(updateObject.getPeriod().getBatch().getId()).getValue());
				}
				if (updateObject.getPeriod() != null && periodIds != null && !periodIds.isEmpty()
						&& periodIds.containsKey(updateObject.getPeriod().getId())) {
					updateObject.setPeriodName(periodIds.get(updateObject.getPeriod().getId()).getValue());
				}
				if (updateObject.getSection() != null && sectionIds != null && !sectionIds.isEmpty()
						&& sectionIds.containsKey(updateObject.getSection().getId())) {
					updateObject.setSectionName(sectionIds.get(updateObject.getSection().getId()).getValue());
				}
				this.evaluationSequenceRankDAO.update(updateObject);
			}
		}
		// Period ranks refresh the program name in place of a section name.
		if (object instanceof EvaluationPeriodRank) {
			EvaluationPeriodRank updateObject = (EvaluationPeriodRank) object;
			if (updateObject != null) {
				if (updateObject.getPeriod() != null && updateObject.getPeriod().getBatch() != null && batchIds != null
						&& !batchIds.isEmpty() && batchIds.containsKey(updateObject.getPeriod().getBatch().getId())) {
					updateObject.setBatchName(batchIds.get(updateObject.getPeriod().getBatch().getId()).getValue());
				}
				if (updateObject.getPeriod() != null && periodIds != null && !periodIds.isEmpty()
						&& periodIds.containsKey(updateObject.getPeriod().getId())) {
					updateObject.setPeriodName(periodIds.get(updateObject.getPeriod().getId()).getValue());
				}
				// Only the period is null-checked before the program lookup, so a period rank with
				// a period must also have a batch with a program reachable through it.
				if (updateObject.getPeriod() != null && programIds != null && !programIds.isEmpty()
						&& programIds.containsKey(updateObject.getPeriod().getBatch().getProgram().getId())) {
					updateObject.setProgramName(
							programIds.get(updateObject.getPeriod().getBatch().getProgram().getId()).getValue());
				}
				this.evaluationPeriodRankDAO.update(updateObject);
			}
		}
	}

	/**
	 * Refreshes the denormalized names on one marksheet from the id-keyed maps and adds it to
	 * marksheetForUpdate; it writes nothing itself. Each name is replaced only when the
	 * marksheet's reference is set and its id is a map key, so null or empty maps leave the names
	 * as they are.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void marksheetObjectsToUpdate(MarkSheet markSheet, Map<Long, NameValueModel> programIds,
			Map<Long, NameValueModel> batchIds, Map<Long, NameValueModel> periodIds,
			Map<Long, NameValueModel> sectionIds, Map<Long, NameValueModel> courses, Map<Long, String> users,
			Map<Long, NameValueModel> plans, Map<Long, NameValueModel> types, Map<Long, NameValueModel> subTypes,
			Map<Long, NameValueModel> methods, Set<MarkSheet> marksheetForUpdate) {
		if (markSheet.getProgram() != null && programIds != null && !programIds.isEmpty()
				&& programIds.containsKey(markSheet.getProgram().getId())) {
			markSheet.setProgramName(programIds.get(markSheet.getProgram().getId()).getValue());
		}
		if (markSheet.getBatch() != null && batchIds != null && !batchIds.isEmpty()
				&& batchIds.containsKey(markSheet.getBatch().getId())) {
			markSheet.setBatchName(batchIds.get(markSheet.getBatch().getId()).getValue());
		}
		if (markSheet.getPeriod() != null && periodIds != null && !periodIds.isEmpty()
				&& periodIds.containsKey(markSheet.getPeriod().getId())) {
			markSheet.setPeriodName(periodIds.get(markSheet.getPeriod().getId()).getValue());
		}
		if (markSheet.getSection() != null && sectionIds != null && !sectionIds.isEmpty()
				&& sectionIds.containsKey(markSheet.getSection().getId())) {
			markSheet.setSectionName(sectionIds.get(markSheet.getSection().getId()).getValue());
		}
		if (markSheet.getCourse() != null && courses != null && !courses.isEmpty()
				&& courses.containsKey(markSheet.getCourse().getId())) {
			// A course entry supplies both the name, from value, and the code.
			markSheet.setCourseName(courses.get(markSheet.getCourse().getId()).getValue());
			markSheet.setCourseCode(courses.get(markSheet.getCourse().getId()).getCode());
		}
		// users maps a student id straight to the display name and is keyed by the marksheet's
		// student, not its admission.
		if (markSheet.getStudent() != null && users != null && !users.isEmpty()
				&& users.containsKey(markSheet.getStudent().getId())) {
			markSheet.setStdName(users.get(markSheet.getStudent().getId()));
		}
		// For the plan and the three levels, secondValue fills the internal name and value fills
		// the print name.
		if (markSheet.getEvaluationPlan() != null && plans != null && !plans.isEmpty()
				&& plans.containsKey(markSheet.getEvaluationPlan().getId())) {
			markSheet.setEvaluationPlanName(plans.get(markSheet.getEvaluationPlan().getId()).getSecondValue());
			markSheet.setPlanPrintName(plans.get(markSheet.getEvaluationPlan().getId()).getValue());
		}
		if (markSheet.getEvaluationPlanLevelOne() != null && types != null && !types.isEmpty()
				&& types.containsKey(markSheet.getEvaluationPlanLevelOne().getId())) {
			markSheet.setEvaluationLevelOneName(types.get(markSheet.getEvaluationPlanLevelOne().getId()).getSecondValue());
			markSheet.setLevelOnePrintName(types.get(markSheet.getEvaluationPlanLevelOne().getId()).getValue());
		}
		if (markSheet.getEvaluationPlanLevelTwo() != null && subTypes != null && !subTypes.isEmpty()
				&& subTypes.containsKey(markSheet.getEvaluationPlanLevelTwo().getId())) {
			markSheet.setEvaluationLevelTwoName(
					subTypes.get(markSheet.getEvaluationPlanLevelTwo().getId()).getSecondValue());
			markSheet.setLevelTwoPrintName(subTypes.get(markSheet.getEvaluationPlanLevelTwo().getId()).getValue());
		}
		if (markSheet.getEvaluationPlanThree() != null && methods != null && !methods.isEmpty()
				&& methods.containsKey(markSheet.getEvaluationPlanThree().getId())) {
			markSheet.setEvaluationLevelThreeName(
					methods.get(markSheet.getEvaluationPlanThree().getId()).getSecondValue());
			markSheet.setLevelThreePrintName(methods.get(markSheet.getEvaluationPlanThree().getId()).getValue());
		}
		// Added even when no name changed.
		marksheetForUpdate.add(markSheet);
	}

	/**
	 * Loads remarks by a list of ids through the remark DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationStudentRemark> findAllRemarksById(List<Long> uiIds) {
		return this.evaluationStudentRemarkDAO.findAll(uiIds);
	}

	/**
	 * Applies one generic remark text to every examination result in the given plan or level
	 * scope. Existing remarks for the same scope are keyed by admission, section and course
	 * variant, e.g. "15-4-7", with a missing section or course variant written as "null", as in
	 * "15-null-7". getGenericRemarkUpdate does the matching and saving, and its outcome is
	 * returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean createGenericRemark(Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, String genericRemark) {

		List<EvaluationStudentRemarkModel> examinationResults = this.examinationResultDAO
				.findAllExaminationResultForGenRemark(courseVariantId, evaluationPlanId, evaluationPlanLevelOneId,
						evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId);
		// The last argument is null here, while findGenericRemark passes true.
		List<EvaluationStudentRemark> evaluationStudentRemarks = this.evaluationStudentRemarkDAO.findRemarksByCriteria(
				courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, academyLocationId, null);

		Map<String, EvaluationStudentRemark> remarkMap = new HashMap<>();

		for (EvaluationStudentRemark remark : evaluationStudentRemarks) {
			Long cv = (remark.getCourseVariant() != null) ? remark.getCourseVariant().getId() : null;
			Long sectionId = remark.getSection() != null ? remark.getSection().getId() : null;
			// Admission must be non-null; on duplicate keys the later remark wins.
			remarkMap.put(remark.getAdmission().getId() + "-" + sectionId + "-" + cv, remark);
		}

		return getGenericRemarkUpdate(examinationResults, remarkMap, genericRemark, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId);
	}

	/**
	 * For each examination result, updates the matching remark or builds a new one, stamping the
	 * generic text and the current user, then saves them all in one updateAll call. Returns false
	 * if that call throws, after logging, and true otherwise, including when there was nothing to
	 * save.
	 */
	private Boolean getGenericRemarkUpdate(List<EvaluationStudentRemarkModel> examinationResults, Map<String, EvaluationStudentRemark> remarkMap, String genericRemark, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId) {
		
		// The security-context user is mapped to a User entity with Dozer so it can be set as the
		// provider.
		WSUser currentUser = academiaHelper.getUserFromTheSecurityContext();
		User currentLoggedUser = this.mapper.map(currentUser, User.class);
		
		List<EvaluationStudentRemark> updateRemarkObjects = new ArrayList<EvaluationStudentRemark>();

		for(EvaluationStudentRemarkModel examinationResult : examinationResults) {
			
			Long cv = (examinationResult.getCourseVariantId() != null) ? examinationResult.getCourseVariantId() : null;

			// String concatenation renders a null Long as "null", matching the keys built from
			// stored remarks, so results without a section or course variant still find their
			// remark.
			EvaluationStudentRemark remark = remarkMap.get(examinationResult.getAdmissionId() + "-"
					+ examinationResult.getSectionId() + "-" + cv);

			if(remark != null) {
				remark.setGenericRemarkProvidedBy(currentLoggedUser);
				remark.setGenericRemark(genericRemark);
				updateRemarkObjects.add(remark);
			} else {
				// New remarks reference admission, course variant, period, section and plan by id
				// only, taken from the examination result.
				EvaluationStudentRemark evaluationStudentRemark = new EvaluationStudentRemark();
				
				Admission admission = new Admission();
				admission.setId(examinationResult.getAdmissionId());
				evaluationStudentRemark.setAdmission(admission);

				CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(examinationResult.getCourseVariantId());
				evaluationStudentRemark.setCourseVariant(courseVariant);
				
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(examinationResult.getPeriodId());
				evaluationStudentRemark.setPeriod(period);

				Section section = new Section();
				section.setId(examinationResult.getSectionId());
				evaluationStudentRemark.setSection(section);

				EvaluationPlan evaluationPlan = new EvaluationPlan();
				evaluationPlan.setId(examinationResult.getEvaluationPlanId());
				evaluationStudentRemark.setEvaluationPlan(evaluationPlan);

				// Which request id is non-null picks the level to set, in the order level one,
				// level two, sequence, but the id itself comes from the result; with none given
				// the remark stays at plan level.
				if(evaluationPlanLevelOneId != null) {
					EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
					evaluationPlanLevelOne.setId(examinationResult.getEvaluationPlanLevelOneId());
					evaluationStudentRemark.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
				} else if(evaluationPlanLevelTwoId != null){
					EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
					evaluationPlanLevelTwo.setId(examinationResult.getEvaluationPlanLevelTwoId());
					evaluationStudentRemark.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
				} else if(evaluationSequenceId != null) {
					EvaluationSequence evaluationSequence = new EvaluationSequence();
					evaluationSequence.setId(examinationResult.getEvaluationSequenceId());
					evaluationStudentRemark.setEvaluationSequence(evaluationSequence);
				}
				evaluationStudentRemark.setGenericRemarkProvidedBy(currentLoggedUser);
				evaluationStudentRemark.setGenericRemark(genericRemark);
				updateRemarkObjects.add(evaluationStudentRemark);
			}
		}

		// updateAll receives updated and new remarks together.
		try {
			if(updateRemarkObjects != null && !updateRemarkObjects.isEmpty()) {
				this.evaluationStudentRemarkDAO.updateAll(updateRemarkObjects);
			}
			
		} catch(Exception e) {
			// Only the exception's string form is logged; the caller just sees false.
			EXAMINATION_LOGGER.info("Generic Remark Update Error" + e);
			return false;
		}
		
		return true;
		
	}

	/**
	 * Returns the generic text of the first remark found in scope, or an empty string when there
	 * is none.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findGenericRemark(Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId) {

		List<EvaluationStudentRemark> evaluationStudentRemarks = this.evaluationStudentRemarkDAO.findRemarksByCriteria(
				courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, academyLocationId, true);

		return (!evaluationStudentRemarks.isEmpty()) ? evaluationStudentRemarks.get(0).getGenericRemark() : "";
	}

	/**
	 * Turns each report row into up to three rows, one per non-blank name: the sequence name, the
	 * level two name and the level one name, in that order, each copied into levelName. Example: a
	 * row with levelName "Quiz", levelTwoName "Written" and a blank levelOneName becomes two rows
	 * whose levelName is "Quiz" and "Written".
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GenericRemarkReportModel> findGenericRemarkReport(List<Long> academyLocationIdList, Long admissionId,
			Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId, Long intakeYearId,
			DataListCriteria dataListCriteria, Boolean studentStatus) {

		GenericRemarkReportModel remarkReportModel;
		GenericRemarkReportModel copyOfSeqGenericRemarkReportModel;
		List<GenericRemarkReportModel> reportList = this.evaluationStudentRemarkDAO.findGenericRemarkReport(
				academyLocationIdList, admissionId, programId, batchId, periodId, courseId, courseVariantId,
				intakeYearId, dataListCriteria, studentStatus);

		List<GenericRemarkReportModel> returnList = new ArrayList<>();

		Collections.sort(returnList);

		// Assessment Sequence Remark
		for (GenericRemarkReportModel reportModel : reportList) {

			if (StringUtils.isNotBlank(reportModel.getLevelName())) {
				// Each output row is a separate copy, so setting levelName leaves the source row
				// and the other copies untouched.
				copyOfSeqGenericRemarkReportModel = DAOUtil.getCopyOfInstance(reportModel);
				remarkReportModel = copyOfSeqGenericRemarkReportModel;
				remarkReportModel.setLevelName(reportModel.getLevelName());
				returnList.add(remarkReportModel);
			}
			// Assessment Sub Category Remark
			if (StringUtils.isNotBlank(reportModel.getLevelTwoName())) {
				copyOfSeqGenericRemarkReportModel = DAOUtil.getCopyOfInstance(reportModel);
				remarkReportModel = copyOfSeqGenericRemarkReportModel;
				remarkReportModel.setLevelName(reportModel.getLevelTwoName());
				returnList.add(remarkReportModel);
			}
			// Assessment Category Remark
			if (StringUtils.isNotBlank(reportModel.getLevelOneName())) {
				copyOfSeqGenericRemarkReportModel = DAOUtil.getCopyOfInstance(reportModel);
				remarkReportModel = copyOfSeqGenericRemarkReportModel;
				remarkReportModel.setLevelName(reportModel.getLevelOneName());
				returnList.add(remarkReportModel);
			}

		}

		return returnList;

	}

	/**
	 * Student options for the remark report: each value becomes "secondValue / value", so
	 * secondValue A and value B show as "A / B", and id is replaced by secondId.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRemarkReportStudent(List<Long> academyLocationIds, Boolean whetherMarksheet,
			String name, Long intakeYearId, String evaluationType, Boolean studentStatus) {
		List<NameValueModel> studentList = this.evaluationStudentRemarkDAO.findAllRemarkReportStudent(academyLocationIds,
				whetherMarksheet, name, intakeYearId, evaluationType, studentStatus);
		for (NameValueModel data : studentList) {
			data.setValue(data.getSecondValue() + " / " + data.getValue());
			data.setId(data.getSecondId());
		}
		return studentList;
	}

	/**
	 * Maps generic remark text by a key of course variant, type, sub type and method ids. Missing
	 * ids print as "null": course variant 7 with only method 12 gives "7-null-null-12". Rows
	 * without a generic remark are skipped, and duplicate keys keep the last row.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, String> findAllGenericRemarkByCV(Set<Long> courseVariantIds) {

		Map<String, String> genericRemarkMap = new HashMap<>();

		List<Map<Object, Object>> genericRemarkList = this.evaluationStudentRemarkDAO
				.findAllGenericRemarkByCV(new ArrayList<>(courseVariantIds));

		for (Map<Object, Object> map : genericRemarkList) {
			if (map.get("genericRemark") != null) {
				genericRemarkMap.put((map.get("courseVariantId") != null ? map.get("courseVariantId").toString() : null)
						+ "-" + (map.get("typeId") != null ? map.get("typeId").toString() : null) + "-"
						+ (map.get("subTypeId") != null ? map.get("subTypeId").toString() : null) + "-"
						+ (map.get("methodId") != null ? map.get("methodId").toString() : null), map.get("genericRemark").toString());
			}
		}
		return genericRemarkMap;
	}

	/**
	 * Same expansion into sequence, level two and level one rows as findGenericRemarkReport,
	 * applied to the subject-level report query with evaluation type and section filters.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GenericRemarkReportModel> findAllSubjectLevelRemarkReport(List<Long> academyLocationIdList, Long admissionId,
			Long programId, Long batchId, Long periodId, Long courseId, Long courseVariantId, Long intakeYearId,
			DataListCriteria dataListCriteria, String evaluationType, Long sectionId, Boolean studentStatus) {

		GenericRemarkReportModel remarkReportModel;
		GenericRemarkReportModel copyOfSeqGenericRemarkReportModel;
		List<GenericRemarkReportModel> reportList = this.evaluationStudentRemarkDAO.findAllSubjectLevelRemarkReport(
				academyLocationIdList, admissionId, programId, batchId, periodId, courseId, courseVariantId,
				intakeYearId, dataListCriteria, evaluationType, sectionId, studentStatus);

		List<GenericRemarkReportModel> returnList = new ArrayList<>();

		Collections.sort(returnList);

		// Assessment Sequence Remark
		for (GenericRemarkReportModel reportModel : reportList) {

			if (StringUtils.isNotBlank(reportModel.getLevelName())) {
				copyOfSeqGenericRemarkReportModel = DAOUtil.getCopyOfInstance(reportModel);
				remarkReportModel = copyOfSeqGenericRemarkReportModel;
				remarkReportModel.setLevelName(reportModel.getLevelName());
				returnList.add(remarkReportModel);
			}
			// Assessment Sub Category Remark
			if (StringUtils.isNotBlank(reportModel.getLevelTwoName())) {
				copyOfSeqGenericRemarkReportModel = DAOUtil.getCopyOfInstance(reportModel);
				remarkReportModel = copyOfSeqGenericRemarkReportModel;
				remarkReportModel.setLevelName(reportModel.getLevelTwoName());
				returnList.add(remarkReportModel);
			}
			// Assessment Category Remark
			if (StringUtils.isNotBlank(reportModel.getLevelOneName())) {
				copyOfSeqGenericRemarkReportModel = DAOUtil.getCopyOfInstance(reportModel);
				remarkReportModel = copyOfSeqGenericRemarkReportModel;
				remarkReportModel.setLevelName(reportModel.getLevelOneName());
				returnList.add(remarkReportModel);
			}

		}

		return returnList;

	}

	/**
	 * Clears the remark on the marksheet row for the remark's level and saves that row; the remark
	 * entity itself is not changed. Returns "SUCCESS" whether or not a marksheet was found.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateMarksheetAndRemarkTable(EvaluationStudentRemark evaluationStudentRemark) {

		MarkSheet marksheet = null;

		// Only the id of the remark's first present level is passed, level one before level two
		// before sequence; the other level slots are null.
		if (evaluationStudentRemark.getEvaluationPlanLevelOne() != null) {

			marksheet = this.markSheetDAO.findMarkSheetDataByCriteria(evaluationStudentRemark.getAdmission().getId(),
					evaluationStudentRemark.getCourseVariant() != null
							? evaluationStudentRemark.getCourseVariant().getId()
							: null,
					evaluationStudentRemark.getPeriod() != null ? evaluationStudentRemark.getPeriod().getId() : null,
					evaluationStudentRemark.getSection() != null ? evaluationStudentRemark.getSection().getId() : null,
					evaluationStudentRemark.getEvaluationPlan() != null
							? evaluationStudentRemark.getEvaluationPlan().getId()
							: null,
					evaluationStudentRemark.getEvaluationPlanLevelOne().getId(), null, null);

		} else if (evaluationStudentRemark.getEvaluationPlanLevelTwo() != null) {

			marksheet = this.markSheetDAO.findMarkSheetDataByCriteria(evaluationStudentRemark.getAdmission().getId(),
					evaluationStudentRemark.getCourseVariant() != null
							? evaluationStudentRemark.getCourseVariant().getId()
							: null,
					evaluationStudentRemark.getPeriod() != null ? evaluationStudentRemark.getPeriod().getId() : null,
					evaluationStudentRemark.getSection() != null ? evaluationStudentRemark.getSection().getId() : null,
					evaluationStudentRemark.getEvaluationPlan() != null
							? evaluationStudentRemark.getEvaluationPlan().getId()
							: null,
					null, evaluationStudentRemark.getEvaluationPlanLevelTwo().getId(), null);

		} else if (evaluationStudentRemark.getEvaluationSequence() != null) {

			marksheet = this.markSheetDAO.findMarkSheetDataByCriteria(evaluationStudentRemark.getAdmission().getId(),
					evaluationStudentRemark.getCourseVariant() != null
							? evaluationStudentRemark.getCourseVariant().getId()
							: null,
					evaluationStudentRemark.getPeriod() != null ? evaluationStudentRemark.getPeriod().getId() : null,
					evaluationStudentRemark.getSection() != null ? evaluationStudentRemark.getSection().getId() : null,
					evaluationStudentRemark.getEvaluationPlan() != null
							? evaluationStudentRemark.getEvaluationPlan().getId()
							: null,
					null, null, evaluationStudentRemark.getEvaluationSequence().getId());
		}

		if (marksheet != null) {
			marksheet.setRemark(null);
			this.markSheetDAO.update(marksheet);
		}
		return "SUCCESS";
	}

	/**
	 * Lists level ids and names of one level kind for a plan, or for every plan of a period when
	 * the plan id is null. The level string is matched case-insensitively against both
	 * EvaluationLevelEnum and EvaluationOtherLevelEnum values.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findLevelsByLevelName(Long evaluationPlanId, Boolean whetherRemark, Long periodId,
			String evaluationLevel) {

		List<NameValueModel> returnList = new ArrayList<>();

		List<Long> evaluationIds = new ArrayList<>();

		// Without a plan id, plan ids come from both the course-linked and the program-linked
		// plans of the period.
		if (evaluationPlanId == null) {
			evaluationIds.addAll(this.evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(null, null, periodId, null,
					Boolean.valueOf(false), null, null));
			evaluationIds.addAll(this.evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(null, null, periodId,
					null, null));
		} else {
			evaluationIds.add(evaluationPlanId);
		}

		// A null or empty level name returns an immutable empty list; an unrecognised name returns
		// an empty mutable list.
		if (evaluationLevel != null && !evaluationLevel.equals("")) {

			// Event Category level
			if ((evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue()))) {

				Map<Object, Object> levelOneList = this.evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(
						null, null, periodId, evaluationIds, Boolean.valueOf(false), true, whetherRemark, null);

				for (Map.Entry<Object, Object> levelIst : levelOneList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					// Map keys are cast to Long, so each level DAO must key its map with Long ids.
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
				// Event Sub Category level
			} else if ((evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue()))) {

				// The sub type and method branches build the list from the same id-to-name map
				// shape.
				Map<Object, Object> levelTwoList = this.evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(null,
						null, periodId, evaluationIds, Boolean.valueOf(false), true, whetherRemark, null);

				for (Map.Entry<Object, Object> levelIst : levelTwoList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
				// Event Level
			} else if ((evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue()))) {

				Map<Object, Object> seqList = this.evaluationSequenceDAO.findAllCalculateAverageSequance(null, null,
						periodId, evaluationIds, Boolean.valueOf(false), true, whetherRemark, null);

				for (Map.Entry<Object, Object> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			}

			// Sorted with String.compareTo on the names, which is case-sensitive: "Zeta" sorts
			// before "alpha".
			Collections.sort(returnList, new Comparator<NameValueModel>() {
				public int compare(NameValueModel o1, NameValueModel o2) {
					if (o1.getValue() != null && o2.getValue() != null)
						return o1.getValue().compareTo(o2.getValue());
					else
						return 1;
				}
			});
		} else {
			return Collections.emptyList();
		}
		return returnList;
	}

	/**
	 * Returns the completion status for one level kind, picked by which id is given: level one id
	 * first, then level two id, otherwise the method query with methodId, which may be null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findAllLevelsStatus(Long evaluationPlanId, Long courseId, Long courseVariantId,
			Long evaluationPlanLeveLOneId, Long evaluationPlanLeveLTwoId, Long methodId, Long sectionId,
			Boolean remarkAsHostFaculty, String evaluationplanTypeValue) {

		OrganizationLevelRemarkModel organizationLevelRemarkModel = new OrganizationLevelRemarkModel();
		organizationLevelRemarkModel.setEvaluationplanTypeValue(evaluationplanTypeValue);

		// A host-faculty request is not limited to an academy location; any other request is
		// scoped to the logged-in user's academy location.
		if (remarkAsHostFaculty != null && Boolean.TRUE.equals(remarkAsHostFaculty)) {
			organizationLevelRemarkModel.setRemarkAsHostFaculty(remarkAsHostFaculty);
		} else {
			organizationLevelRemarkModel.setRemarkAsHostFaculty(false);
			organizationLevelRemarkModel.setAcademyLocationId(this.academiaHelper.getLoggedInAcademyLocationId());
		}

		if (evaluationPlanLeveLOneId != null) {
			return this.courseVariantTypeMappingDAO.findAllTypeLevelStatus(evaluationPlanId, courseId, courseVariantId,
					evaluationPlanLeveLOneId, sectionId, null, organizationLevelRemarkModel);
		} else if (evaluationPlanLeveLTwoId != null) {
			return this.courseVariantSubTypeMappingDAO.findAllSubTypeLevelStatus(evaluationPlanId, courseId,
					courseVariantId, evaluationPlanLeveLTwoId, sectionId, null, organizationLevelRemarkModel);
		} else {
			return this.courseVariantMethodMappingDAO.findAllMethodLevelStatus(evaluationPlanId, courseId,
					courseVariantId, methodId, sectionId, null, organizationLevelRemarkModel);
		}

	}

	/**
	 * Web-service form of the status path of findAllLevelsByEvalPlanId: isStatus is passed to the
	 * level services as given, statuses are computed with the organization model, and entries are
	 * mapped to WSCourseDetailAndDetailSeqId. In loader mode only the COMPLETED marker filters
	 * entries at all three levels; isRemarkLevel is passed to the queries but does not filter
	 * loader entries.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseDetailAndDetailSeqId> findAllRemarkLevelsByPlanId(Long evaluationPlanId, Boolean isStatus,
			Boolean isLoader, Long courseId, Long evaluationPlanLeveLOneId, Long evaluationPlanLeveLTwoId,
			Long methodId, List<Long> courseVariantIds, Boolean isRemarkLevel, Long sectionId,
			OrganizationLevelRemarkModel organizationLevelRemarkModel) {

		if(isLoader==null) {
			isLoader = false;
		}
		
		List<Long> sectionIds = new ArrayList<>();

		if (sectionId != null) {
			sectionIds.add(sectionId);
		}

		List<WSCourseDetailAndDetailSeqId> returnList = new ArrayList<>();

		// One of three Level
		Long courseIdValue = courseId;

		// isLoader is already non-null here, so true alone clears the course filter for level one.
		if (isLoader != null && isLoader) {
			courseIdValue = null;
		}

		List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = this.evaluationPlanLevelOneService
				.findAllLevelOneWhetherRemarkIsTrue(evaluationPlanId, isStatus, null, null, courseVariantIds, courseIdValue,
						isRemarkLevel);
		// Status queries here receive the organization model, which carries the host-faculty and
		// academy-location scope.
		Boolean typeStatus = this.courseVariantTypeMappingDAO.findAllTypeLevelStatus(evaluationPlanId, courseId, null,
				evaluationPlanLeveLOneId, null, isRemarkLevel, organizationLevelRemarkModel);
		// Loop level one of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelOne) {
			// with loader add only levels not completed, otherwise every level with its status
			if (isLoader == null || isLoader) {
				// courseName carries the COMPLETED marker and must be non-null in loader mode.
				if (!courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
				}
			} else {
				// Outside loader mode the shared status and level tag are written onto the model
				// before mapping, so the DTO carries them.
				courseDetailAndDetailSeqIdModel.setStatus(typeStatus);
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_TYPE);
				returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
			}
		}
		// Two of three Level

		List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = this.evaluationPlanLevelTwoService
				.findAllLevelTwoWhetherRemarkIsTrue(evaluationPlanId, isStatus, null, null, courseId);

		Boolean subTypeStatus = this.courseVariantSubTypeMappingDAO.findAllSubTypeLevelStatus(evaluationPlanId, courseId,
				null, evaluationPlanLeveLTwoId, null, isRemarkLevel, organizationLevelRemarkModel);
		// Loop level two of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelTwo) {
			// with loader add only levels not completed, otherwise every level with its status
			if (isLoader == null || isLoader) {
				if (!courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
				}
			} else {
				courseDetailAndDetailSeqIdModel.setStatus(subTypeStatus);
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
				returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
			}
		}
		// Three of three Level

		List<CourseDetailAndDetailSeqIdModel> listEvalSeq = this.evaluationSequenceService
				.findAllSequanceWhetherRemarkIsTrue(evaluationPlanId, isStatus, null, null, courseId, isRemarkLevel);

		Boolean methodStatus = this.courseVariantMethodMappingDAO.findAllMethodLevelStatus(evaluationPlanId, courseId,
				null, methodId, null, isRemarkLevel, organizationLevelRemarkModel);
		// Loop level three of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalSeq) {
			// with loader add only levels not completed, otherwise every level with its status
			if (isLoader == null || isLoader) {
				if (!courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
				}
			} else {
				courseDetailAndDetailSeqIdModel.setStatus(methodStatus);
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_METHOD);
				returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));

			}
		}
		return returnList;
	}

	/**
	 * Student options for the remark report within a plan or level scope; each value becomes "code
	 * / value" and id is replaced by secondId.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllStudentRemarkReportStudent(List<Long> academyLocationIdList,
			Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, String name) {
		List<NameValueModel> studentList = this.evaluationStudentRemarkDAO.findAllStudentRemarkReportStudent(academyLocationIdList,
				evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, name);
		
		studentList.forEach(data -> {
			data.setValue(data.getCode() + " / " + data.getValue());
			data.setId(data.getSecondId());
		});
		
		return studentList;
	}

	/**
	 * Delegates evidence removal for one remark to the DAO inside a write transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void removeEvidence(Long remarkId) {
		this.evaluationStudentRemarkDAO.removeEvidence(remarkId);
	}

	/**
	 * Lighter form of findAllRemarkLevelsByPlanId: all three level lists come from
	 * evaluationPlanLevelOneService's optimized queries, and no status is computed or set. Loader
	 * mode keeps level one and level two entries only when isRemarkLevel is null and they are not
	 * COMPLETED, and sequence entries whenever they are not COMPLETED; otherwise every entry is
	 * tagged with its level and mapped.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseDetailAndDetailSeqId> findAllRemarkLevelsByPlanIdWithOptimize(Long evaluationPlanId,
			Boolean isStatus, Boolean isLoader, Long courseId, Long evaluationPlanLeveLOneId,
			Long evaluationPlanLeveLTwoId, Long methodId, List<Long> courseVariantIds, Boolean isRemarkLevel,
			Long sectionId) {

		if(isLoader==null) {
			isLoader = false;
		}
		
		List<Long> sectionIds = new ArrayList<>();

		if (sectionId != null) {
			sectionIds.add(sectionId);
		}

		List<WSCourseDetailAndDetailSeqId> returnList = new ArrayList<>();

		// One of three Level
		Long courseIdValue = courseId;

		if (isLoader != null && isLoader) {
			courseIdValue = null;
		}

		List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = this.evaluationPlanLevelOneService
				.findAllLevelOneWithOptimize(evaluationPlanId, isStatus, null, null, courseVariantIds, courseIdValue,
						isRemarkLevel);

		// Loop level one of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelOne) {
			// with loader add only levels not completed, otherwise every level
			if (isLoader == null || isLoader) {
				if (isRemarkLevel == null
						&& !courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
				}
			} else {
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_TYPE);
				returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
			}
		}
		// Two of three Level

		List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = this.evaluationPlanLevelOneService
				.findAllLevelTwoWithOptimize(evaluationPlanId, isStatus, null, null, courseId);

		// Loop level two of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalLevelTwo) {
			// with loader add only levels not completed, otherwise every level
			if (isLoader == null || isLoader) {
				if (isRemarkLevel == null
						&& !courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
				}
			} else {
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
				returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
			}
		}
		// Three of three Level

		List<CourseDetailAndDetailSeqIdModel> listEvalSeq = this.evaluationPlanLevelOneService
				.findAllSequanceWithOptimize(evaluationPlanId, isStatus, null, null, courseId, isRemarkLevel);

		// Loop level three of three
		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalSeq) {
			// with loader add only levels not completed, otherwise every level
			if (isLoader == null || isLoader) {
				if (!courseDetailAndDetailSeqIdModel.getCourseName().equals("COMPLETED")) {
					returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
				}
			} else {
				courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_METHOD);
				returnList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
			}
		}
		return returnList;
	}

	/**
	 * Lists every level name of a plan: type, sub type and method entries from
	 * findAllRemarkLevelsByPlanIdWithOptimize, followed by event entries tagged EVALUATION_EVENT.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseDetailAndDetailSeqId> findAllAssessmentLevelNamesByEvalPlanId(Long evaluationPlanId) {

		// Every filter is null, so isLoader becomes false and each level is returned with its tag;
		// this self-call runs inside the current transaction.
		List<WSCourseDetailAndDetailSeqId> detailsList = this.findAllRemarkLevelsByPlanIdWithOptimize(evaluationPlanId, null, null, null, null, null, null, null, null, null);

		// Event List from three of three
		List<CourseDetailAndDetailSeqIdModel> listEvalSeqDetail = this.evaluationPlanLevelOneService
				.findAllSequanceDetail(evaluationPlanId);

		for (CourseDetailAndDetailSeqIdModel courseDetailAndDetailSeqIdModel : listEvalSeqDetail) {
			courseDetailAndDetailSeqIdModel.setRemarkLevel(EvaluationLevelEnum.EVALUATION_EVENT);
			detailsList.add(mapper.map(courseDetailAndDetailSeqIdModel, WSCourseDetailAndDetailSeqId.class));
		} 

		return detailsList;
	}

	/**
	 * Delegates the average mark and grade text for the scope to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getAverageOfMarkAndGradeOfStudent(Long courseVariantId, Long evaluationPlanId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId) {
		return evaluationStudentRemarkDAO.getAverageOfMarkAndGradeOfStudent(courseVariantId, evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, academyLocationId);

	}

}
