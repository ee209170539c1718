/*
 * Links courses to batches and their periods and builds a study-plan report; most other methods
 * delegate straight to BatchCourseDAO inside read-only transactions. The write path,
 * checkCourseAndAddIntoBatchCourse, builds program courses, batch courses and program-course
 * period links in memory per batch. It then saves them in that order and grants course access
 * between the batch-course save and the period save. The report path sorts the flat DAO rows,
 * derives period columns and component sub-columns, and folds the rows into parent groups, child
 * groups and course rows. No mutable state is kept between calls apart from the injected
 * collaborators.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ChildGroupDTO;
import in.oblaro.academia.common.wsentity.ColumnDTO;
import in.oblaro.academia.common.wsentity.ParentGroupDTO;
import in.oblaro.academia.common.wsentity.ReportResponseDTO;
import in.oblaro.academia.common.wsentity.ReportRowDTO;
import in.oblaro.academia.common.wsentity.StudyPlanReportGridDTO;
import in.oblaro.academia.common.wsentity.SubColumnDTO;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean batchCourseService; every field below is injected by Spring, and the two
 * DAOs carry qualifiers to pick a specific bean.
 */
@Service("batchCourseService")
public class BatchCourseServiceImpl extends GenericServiceImpl<BatchCourse> implements BatchCourseService {

	@Autowired
	@Qualifier("batchCourseDAO")
	private BatchCourseDAO batchCourseDAO;

	@Autowired
	private CourseService courseService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	ProgramBatchCourseService programBatchCourseService;

	@Autowired
	ProgramCourseService programCourseService;

	@Autowired
	ProgramCoursePeriodService programCoursePeriodService;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private PermissionHelper permissionHelper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private CourseFeeDefinationDAO courseFeeDefinationDAO;

	@Autowired
	@Qualifier("batchDAO")
	private BatchDAO batchDAO;

	/**
	 * Package-private no-arg constructor; Spring creates the bean through it and then fills the
	 * fields.
	 */
	BatchCourseServiceImpl() {
	}

	/**
	 * Hands batchCourseDAO to the generic base class, so the inherited CRUD operations act on
	 * BatchCourse rows.
	 */
	@Override
	public GenericDAO<BatchCourse, Long> getBaseDAO() {
		return batchCourseDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BatchCourse> findByCriteria(Long batchId, Long courseId, Long groupId, Boolean whetherOptional) {
		return batchCourseDAO.findByCriteria(batchId, courseId, groupId, whetherOptional);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel checkingCourseBelongingPerticularProgramBatchOrNot(Long courseId,
			Long programBatchSeatConfigId) {

		return batchCourseDAO.checkingCourseBelongingPerticularProgramBatchOrNot(courseId, programBatchSeatConfigId);
	}

	/**
	 * Finds batch courses by batch id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BatchCourse> findBatchCourses(Long batchId) {
		return batchCourseDAO.findBatchCourses(batchId);
	}

	/**
	 * Finds batch course by course and batch id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BatchCourse findBatchCourseByCourseAndBatch(Long courseId, Long batchId) {
		return batchCourseDAO.findBatchCourseByCourseAndBatch(courseId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Course> findChildCourses(Long batchId) {
		return batchCourseDAO.findChildCourses(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findCourseMappedInBatch(Long courseId, Long batchId) {
		// The DAO's third filter argument is left null here, so only course and batch narrow the
		// result.
		return batchCourseDAO.findCourseMappedInBatch(courseId, batchId, null);
	}

	/**
	 * batchPeriodMaps maps batch id to requested period ids, and batchIdCourseMap is keyed by
	 * course id. For every batch, each course it lacks gets a new program course and batch course,
	 * plus one period link per requested period. Existing program courses of the batch get links
	 * only for requested periods they lack.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> checkCourseAndAddIntoBatchCourse(Map<Long, Set<Long>> batchPeriodMaps,
			Map<Long, Boolean> batchIdCourseMap, Boolean whetherOptional) {

		Set<Long> courseIds = batchIdCourseMap.keySet();
		Set<Long> batchIds = batchPeriodMaps.keySet();
		List<ProgramCourse> programCourses = new ArrayList<ProgramCourse>();
		List<BatchCourse> batchCourses = new ArrayList<BatchCourse>();
		Map<Long, Boolean> map = new HashMap<Long, Boolean>();
		Map<Long, Long> mapOfProgCourseId = new HashMap<>(); // to store course id as a key and program id as a value for
																// batch course role assied
		List<ProgramCoursePeriod> listOfProgramCoursePeriod = new ArrayList<ProgramCoursePeriod>();

		// Loads the requested courses; their optional second id decides which course id is
		// actually mapped below.
		List<NameValueModel> nameValueModels = courseService.getAllCourseByIds(new ArrayList<Long>(courseIds));
		// Looked up once for the coordinator grants made after the batch courses are saved.
		AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());

		// A non-null second id replaces the requested id as the key but carries the requested
		// course's flag. For example, a request for course 10 whose record has second id 25 maps
		// course 25.
		for (NameValueModel nameValueModel : nameValueModels) {

			if (nameValueModel.getSecondId() != null) {
				map.put(nameValueModel.getSecondId(), batchIdCourseMap.get(nameValueModel.getId()));
			} else {
				map.put(nameValueModel.getId(), batchIdCourseMap.get(nameValueModel.getId()));
			}

		}
		List<Map> courseReturnList = courseDAO.getCourseIsFeeApplicableByIds(courseIds);
		Map<Long, Boolean> courseIdMap = new HashMap<Long, Boolean>();
		for (Map courseMap : courseReturnList) {
			courseIdMap.put((Long) courseMap.get("courseId"), (Boolean) courseMap.get("isFeeApplicable"));
		}

		// The batch flag is unboxed at the fee check below, so every requested batch needs a
		// non-null isFeeApplicable entry here.
		List<Map> batchReturnList = batchDAO.getBatchIsFeeApplicableByIds(batchIds);
		Map<Long, Boolean> batchIdMap = new HashMap<Long, Boolean>();
		for (Map batchMap : batchReturnList) {
			batchIdMap.put((Long) batchMap.get("batchId"), (Boolean) batchMap.get("isFeeApplicable"));
		}

		for (Map.Entry<Long, Set<Long>> batches : batchPeriodMaps.entrySet()) {

			// Course ids already mapped to this batch; the loop below skips them, so a repeated
			// call adds no duplicate batch course.
			List<Long> dbcourseId = batchCourseDAO.getCourseIdsFormBatchCourse(batches.getKey());
			Set<Long> periodIds = batches.getValue();
			// A copy of the caller's period set, so that the caller's set stays intact for the next
			// batch.
			CopyOnWriteArrayList<Long> copyOnWrightPeriodList = new CopyOnWriteArrayList<>(periodIds);

			for (Map.Entry<Long, Boolean> entry : map.entrySet()) {
				if (!dbcourseId.contains(entry.getKey())) {

					WSProgramBatchCourse wSProgramBatchCourse = new WSProgramBatchCourse();
					wSProgramBatchCourse.setBatchId(batches.getKey());
					wSProgramBatchCourse.setCourseId(entry.getKey());
					// A null whetherOptional is treated as mandatory (false).
					wSProgramBatchCourse.setWhetherOptional(whetherOptional == null ? false : whetherOptional);

					// The lines below read programCourse.getBatch() and getCourse(), so they rely
					// on this Dozer mapping filling both from the ids set above.
					ProgramCourse programCourse = mapper.map(wSProgramBatchCourse, ProgramCourse.class);
					Set<ProgramCoursePeriod> programCoursePeriods = new HashSet<ProgramCoursePeriod>();
					// One ProgramCoursePeriod per requested period, each pointing back to the same
					// new program course.
					for (Long periodId : periodIds) {
						ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
						ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
						Course course = courseDAO.findById(wSProgramBatchCourse.getCourseId());
						// A fee definition is attached only when both the batch and the freshly
						// loaded course are fee-applicable.
						if (batchIdMap.get(wSProgramBatchCourse.getBatchId()) && course.getIsFeeApplicable()) {
							Long count = courseDAO
									.getCourseFeeDefinitionCountByCourseId(wSProgramBatchCourse.getCourseId());
							// With exactly one fee definition for the course, the id from the
							// first returned row is used.
							if (count == 1) {
								List<Map> courseFeeDefinitionList = courseFeeDefinationDAO
										.findAllCourseFeeDefinition(wSProgramBatchCourse.getCourseId(), null);
								CourseFeeDefination courseFeeDefinition = new CourseFeeDefination();
								Long courseFeeDifniId = (Long) courseFeeDefinitionList.get(0).get("id");
								courseFeeDefinition.setId(courseFeeDifniId);
								programCoursePeriod.setCourseFeeDefination(courseFeeDefinition);
							} else {
								// Otherwise the default definition is picked; if several rows are
								// flagged default, the last one wins, and with none the period
								// gets no fee definition.
								boolean isDefaultFee = false;
								List<Map> courseFeeDefinitionList = courseFeeDefinationDAO
										.findAllCourseFeeDefinition(wSProgramBatchCourse.getCourseId(), null);
								CourseFeeDefination courseFeeDefinition = new CourseFeeDefination();
								for (Map cfd : courseFeeDefinitionList) {
									isDefaultFee = (Boolean) cfd.get("isDefaultFeeDefinition");
									if (isDefaultFee) {
										Long courseFeeDifniId = (Long) cfd.get("id");
										courseFeeDefinition.setId(courseFeeDifniId);
										programCoursePeriod.setCourseFeeDefination(courseFeeDefinition);
									}
								}

							}
						}
						// The period is referenced by id only, through a new configuration object
						// carrying just that id.
						programBatchPeriodConfiguration.setId(periodId);
						programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
						programCoursePeriod.setProgramCourse(programCourse);
						programCoursePeriods.add(programCoursePeriod);

					}

					// The program of the batch is looked up so that access can be granted per
					// program after saving.
					Long batchId = programCourse.getBatch().getId();

					Batch batch = batchDAO.findById(batchId);
					Long programId = batch.getProgram().getId();

					// Keyed by course id, so when the same course is added to several batches, the
					// program of the last batch processed is the one kept.
					mapOfProgCourseId.put(programCourse.getCourse().getId(), programId);
					programCourse.setProgramCoursePeriod(programCoursePeriods);

					// To automatically map as not Offered yearly in Program Course Mapping
					programCourse.setIsOfferedYearly(false);

					programCourses.add(programCourse);

					// The batch course copies batch, course and optional flag from the program
					// course, keeping both mappings in step.
					BatchCourse batchCourse = new BatchCourse();
					batchCourse.setBatch(programCourse.getBatch());
					batchCourse.setCourse(programCourse.getCourse());
					batchCourse.setWhetherOptional(programCourse.getWhetherOptional());

					// To automatically map as not Offered yearly in Batch Course Mapping
					batchCourse.setIsOfferedYearly(false);

					batchCourses.add(batchCourse);

				}

			}

			// Only courses already in the batch before this call are looked up, so new program
			// courses get their periods from the loop above and are not linked twice. The returned
			// id is used as the program course id and the second id as an already-linked period
			// id.
			List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(dbcourseId,
					batches.getKey(), null);

			// Collects, per program course of this batch, the periods it is already linked to.
			Map<Long, Set<Long>> linkedPeriods = new LinkedHashMap<>();
			for (NameValueModel programPeriodDetail : programPeriodDetails) {

				linkedPeriods.computeIfAbsent(programPeriodDetail.getId(), k -> new HashSet<Long>())
						.add(programPeriodDetail.getSecondId());

			}

			// Each requested period gets one ProgramCoursePeriod per program course that lacks it.
			// For example, with periods {1, 2, 3} and a program course linked to periods 1 and 2,
			// only period 3 is linked to it here.
			for (Long id : copyOnWrightPeriodList) {
				for (Map.Entry<Long, Set<Long>> linked : linkedPeriods.entrySet()) {
					if (linked.getValue().contains(id)) {
						continue;
					}
					ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
					ProgramCourse programCourse = new ProgramCourse();
					programCourse.setId(linked.getKey());
					ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
					programBatchPeriodConfiguration.setId(id);
					programCoursePeriod.setProgramCourse(programCourse);
					programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
					listOfProgramCoursePeriod.add(programCoursePeriod);
				}
			}

		}
		// Each save runs only when something was collected; a request whose courses all exist
		// already writes no program or batch courses.
		if (!programCourses.isEmpty()) {
			programBatchCourseService.createAll(programCourses);
		}
		if (!batchCourses.isEmpty()) {
			batchCourseDAO.createAll(batchCourses);

			// Access is granted once per distinct course, after the batch courses exist, using the
			// program recorded for that course.
			Set<Long> courseIdLst = mapOfProgCourseId.keySet();
			for (Long courseId : courseIdLst) {
				Course course = courseDAO.findById(courseId);
				Long programId = mapOfProgCourseId.get(courseId);
				academiaHelper.addCourseIdToAccessibleCourses(course.getId(), programId);
				// Coordinator access is granted only to courses that have a user assigned.
				if (course.getUser() != null) {
					permissionHelper.grantCourseCordinatorAccess(course.getUser(), course, academyLocation);
				}
			}
		}
		// Period links for pre-existing program courses are saved last, after the new program
		// courses.
		if (!listOfProgramCoursePeriod.isEmpty()) {
			programCoursePeriodService.createAll(listOfProgramCoursePeriod);
		}

		// The result is always an empty list; callers get nothing from it beyond completion.
		return new ArrayList<Long>();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getBatchCourseRequisites(Long batchId) {
		return batchCourseDAO.getBatchCourseRequisites(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Boolean> getBatchCourseInformation(Long periodId, Set<Long> courseIds) {
		// Values are parsed through toString, so any type whose text reads as a number or boolean
		// works. Any text other than "true" (case-insensitive) gives false, and a repeated course
		// id keeps its last row.
		List<Map<String, String>> list = batchCourseDAO.findByBatchCourseByCourseIds(periodId, courseIds);
		Map<Long, Boolean> map = new HashMap<Long, Boolean>();
		if (list != null && !list.isEmpty()) {
			for (Map idvalue : list) {
				map.put(Long.parseLong(idvalue.get("courseId").toString()),
						Boolean.parseBoolean(idvalue.get("isOfferedYearly").toString()));
			}
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Map<Long, Boolean>> getBatchCourseOptionalInformation(Set<Long> batchIds, Set<Long> courseIds) {
		Map<Long, Map<Long, Boolean>> batchCourseMap = new HashMap<>();

		List<NameValueModel> courseList = batchCourseDAO.findBatchCourseWhetherOptional(batchIds, courseIds);

		if (courseList != null && !courseList.isEmpty()) {
			courseList.stream().forEach(nameValueModel -> {
				Map<Long, Boolean> map = null;
				if (!batchCourseMap.containsKey(nameValueModel.getId())) {
					map = new HashMap<>();
				} else {
					map = batchCourseMap.get(nameValueModel.getId());
				}

				if (nameValueModel.getSecondId() != null) {
					map.put(nameValueModel.getSecondId(), nameValueModel.getWhetherAllowed());
				} else {
					map.put(nameValueModel.getLongValue(), nameValueModel.getWhetherAllowed());
				}
				// Re-putting is needed only for a newly created inner map, but it is harmless for
				// an existing one.
				batchCourseMap.put(nameValueModel.getId(), map);
			});
		}
		return batchCourseMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<BatchCourse>> findAllMandatoryBatchCoursesByBatchIds(Set<Long> batchIds) {
		return batchCourseDAO.findAllMandatoryBatchCoursesByBatchIds(batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findBatchIdByCourseAndBatchIds(Long courseId, Set<Long> batchIds) {
		return batchCourseDAO.findBatchIdByCourseAndBatchIds(courseId, batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BatchCourse findByCourseBatchAndGroup(Long courseId, Long batchId, Long groupId) {
		return batchCourseDAO.findByCourseBatchAndGroup(courseId, batchId, groupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, BatchCourse> findByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchIds) {
		return batchCourseDAO.findByCourseGroupBatchIds(courseId, groupId, batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BatchCourse> getListByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchIds) {
		return batchCourseDAO.getListByCourseGroupBatchIds(courseId, groupId, batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<BatchCourse>> findAllBatchCoursesByBatchIds(Set<Long> batchIds) {
		return batchCourseDAO.findAllBatchCoursesByBatchIds(batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Boolean> findisOfferedYearlyCourseByBatchIdAndCourseIdLst(Long batchId, List<Long> courseIdLst) {
		List<Map> mapOfLstCourse = batchCourseDAO.findisOfferedYearlyCourseByBatchIdAndCourseIdLst(batchId,
				courseIdLst);
		Map<Long, Boolean> mapOfCourseLst = new HashMap<>();
		// Whichever branch matches, the key is taken from the row's "courseId", so a row matched
		// through "childCoursesId" is still stored under its course id.
		for (Map map : mapOfLstCourse) {
			Long courseId = null;

			// When courseIdLst is null or empty, courseId stays null, so all rows share the null
			// key and the last row's flag is kept.
			if (courseIdLst != null && !courseIdLst.isEmpty()) {
				if (map.get("courseId") != null && courseIdLst.contains((Long) map.get("courseId"))) {
					courseId = (Long) map.get("courseId");
				} else if (map.get("childCoursesId") != null
						&& courseIdLst.contains((Long) map.get("childCoursesId"))) {
					courseId = (Long) map.get("courseId");
				} else {
					courseId = (Long) map.get("courseId");
				}
			}
			Boolean isOfferYearly = (Boolean) map.get("isOfferYearly");
			mapOfCourseLst.put(courseId, isOfferYearly);
		}

		return mapOfCourseLst;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getCountOfBatchCoursesByBatchId(Long batchId) {
		return batchCourseDAO.getCountOfBatchCoursesByBatchId(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramBatchCourseModel> findMandatoryBatchCourseMapping(Long batchId, Boolean whetherOptional) {
		return batchCourseDAO.findMandatoryBatchCourseMapping(batchId, whetherOptional);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSEnrollmentCourseSearchModel> findChildCoursesForRegistration(Long batchId) {
		return batchCourseDAO.findChildCoursesForRegistration(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCourseGroupIdBybatchIdAndCourseId(Long courseId, Long batchId) {
		return batchCourseDAO.findCourseGroupIdBybatchIdAndCourseId(courseId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReportResponseDTO fetchStudentPlanReportDataByProgramIdBatchIdPeriodIdAndAdmissionId(Long programId,
			Long batchId, List<Long> periodIds, Long admissionId) {

		List<StudyPlanReportGridDTO> studentPlanReportGrid = batchCourseDAO
				.fetchStudentPlanReportDataByProgramIdBatchIdPeriodIdAndAdmissionId(programId, batchId, periodIds,
						admissionId);
		// Rows with a non-blank parent group move ahead of the rest, so rows without a parent are
		// met last and their group ends up after the named groups. A blank but non-null parent
		// sorts with them yet keeps its blank title rather than ADDITIONAL_COURSES.
		studentPlanReportGrid.sort((a, b) -> {

			boolean aHasParent = a.getParentCourseGroup() != null && !a.getParentCourseGroup().trim().isEmpty();
			boolean bHasParent = b.getParentCourseGroup() != null && !b.getParentCourseGroup().trim().isEmpty();

			if (aHasParent && !bHasParent)
				return -1;
			if (!aHasParent && bHasParent)
				return 1;

			return 0;
		});
		// Both collections keep first-seen order, which fixes the left-to-right order of period
		// columns and their sub-columns. Rows without a period add no column but are still placed
		// in the groups below.
		Set<String> allPeriods = new LinkedHashSet<>();
		Map<String, Set<String>> subColumnMap = new LinkedHashMap<>();

		for (StudyPlanReportGridDTO r : studentPlanReportGrid) {

			if (r.getPeriod() != null) {
				allPeriods.add(r.getPeriod());

				if (r.getCourseComponent() != null) {
					subColumnMap.computeIfAbsent(r.getPeriod(), k -> new LinkedHashSet<>()).add(r.getCourseComponent());
				}
			}
		}
		ReportResponseDTO response = new ReportResponseDTO();

		response.setColumns(buildColumns(allPeriods));
		response.setSubcolumns(buildSubColumns(subColumnMap));

		Map<String, ParentGroupDTO> parentMap = new LinkedHashMap<>();
		// A one-element array lets the lambda below add to the total, since a captured local must
		// be effectively final.
		final float[] totalParentCourseGroupMaxCredit = { 0 };

		for (StudyPlanReportGridDTO r : studentPlanReportGrid) {

			String parentTitle = r.getParentCourseGroup() != null ? r.getParentCourseGroup() : "ADDITIONAL_COURSES";
			String childTitle = r.getChildCourseGroup() != null ? r.getChildCourseGroup() : "";
			Float parentCourseGroupMaxCredit = r.getParentCourseGroupMaxCredit() != null
					? r.getParentCourseGroupMaxCredit().floatValue()
					: 0.0f;
			Float childCourseGroupMaxCredit = r.getChildCourseGroupMaxCredit() != null
					? r.getChildCourseGroupMaxCredit().floatValue()
					: 0.0f;

			// The parent's max credit is taken from the first row with that title, and the total
			// adds each distinct parent once. For example, rows for groups A(12), A(12) and B(8)
			// give a total of 20.
			ParentGroupDTO parent = parentMap.computeIfAbsent(parentTitle, k -> {
				ParentGroupDTO p = new ParentGroupDTO();
				p.setTitle(k);
				p.setParentCourseGroupMaxCredit(parentCourseGroupMaxCredit);
				totalParentCourseGroupMaxCredit[0] += parentCourseGroupMaxCredit; // <-- sum here
				return p;
			});

			// Child groups are matched by title inside their parent; the first row seen for a
			// child sets its max credit.
			ChildGroupDTO child = parent.getChildren().stream().filter(c -> childTitle.equals(c.getTitle())).findFirst()
					.orElseGet(() -> {
						ChildGroupDTO c = new ChildGroupDTO();
						c.setTitle(childTitle);
						c.setChildCourseGroupMaxCredit(childCourseGroupMaxCredit);
						parent.getChildren().add(c);
						return c;
					});

			// A row is identified by course code plus component, so one course taught with two
			// components gives two rows.
			ReportRowDTO row = child.getRows().stream()
					.filter(x -> x.getCourseCode().equals(r.getCourseCode())
							&& Objects.equals(x.getComponent(), r.getCourseComponent()))
					.findFirst().orElseGet(() -> {
						ReportRowDTO x = new ReportRowDTO();
						x.setCourseCode(r.getCourseCode());
						x.setCourseName(r.getCourseName());
						x.setAssignedFaculty(r.getFaculty());
						x.setComponent(r.getCourseComponent());
						x.setCourseCredit(r.getCourseCredit());
						child.getRows().add(x);
						return x;
					});

			// Hours are stored per period label; a later row with the same course, component and
			// period overwrites the earlier value.
			row.getSemesterValues().put(r.getPeriod(), r.getComponentHours());
		}

		response.setTotalParentCourseGroupMaxCredit(totalParentCourseGroupMaxCredit[0]);
		response.setGroups(new ArrayList<>(parentMap.values()));
		return response;
	}

	/**
	 * Yields three fixed columns, one column per period in the order given, and a credits column
	 * last.
	 */
	public List<ColumnDTO> buildColumns(Set<String> periods) {

		List<ColumnDTO> cols = new ArrayList<>();

		cols.add(col("courseCode", "CODE", 110));
		cols.add(col("courseName", "Course Name", 240));
		cols.add(col("assignedFaculty", "assignedFaculty", 150));

		for (String period : periods) {

			// The key keeps only the digits of the period label, e.g. "Sem-2" gives "Semester 2",
			// while the title keeps the full label. Labels with no digits all get the key
			// "Semester ".
			cols.add(col("Semester " + period.replaceAll("\\D+", ""), period, 80));
		}

		cols.add(col("courseCredit", "Credits", 90));

		return cols;
	}

	/**
	 * Produces one single-entry map per period, in the period order of subColumnMap, listing that
	 * period's components in first-seen order.
	 */
	public List<Map<String, List<SubColumnDTO>>> buildSubColumns(Map<String, Set<String>> subColumnMap) {
		List<Map<String, List<SubColumnDTO>>> result = new ArrayList<>();

		for (Map.Entry<String, Set<String>> entry : subColumnMap.entrySet()) {
			String period = entry.getKey();
			Set<String> components = entry.getValue();

			List<SubColumnDTO> subCols = new ArrayList<>();

			for (String comp : components) {

				SubColumnDTO sc = new SubColumnDTO();
				sc.setComponent(comp);
				subCols.add(sc);
			}

			Map<String, List<SubColumnDTO>> periodMap = new LinkedHashMap<>();
			periodMap.put(period, subCols);
			result.add(periodMap);
		}
		return result;
	}

	/**
	 * Small factory shared by buildColumns for building each column's key, title and width.
	 */
	public ColumnDTO col(String key, String title, Integer width) {
		ColumnDTO c = new ColumnDTO();
		c.setKey(key);
		c.setTitle(title);
		c.setWidth(width);
		return c;
	}

}
