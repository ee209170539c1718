package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.constants.ProgramAndCourseConstants;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ReportResponseDTO;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodParameteModel;
import in.oblaro.academia.server.model.ProgramBatchCourseModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**  
 * The {@code ProgramBatchCourseResource} class represents the resource class for ProgramBatchCourse entities.
 * This class provides endpoints for creating and managing program-course-batch. 
 */
@Component
@Path("/programBatchCourse")
public class ProgramBatchCourseResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;
	@Autowired
	private ProgramBatchCourseService programBatchCourseService;
	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private BatchCourseService batchCourseService;
	@Autowired
	private CourseService courseService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private ProgramBatchPeriodConfigurationService periodService;
	@Autowired
	private ProgramCourseGroupService programCourseGroupService;
	@Autowired
	private CourseGroupsService courseGroupsService;
	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseServcie;
	
	/**
	 * Retrieve a list of ProgramCourse records with optional pagination.
	 *
	 * @param start Start index of the first record for pagination.
	 * @param page Page number for pagination.
	 * @param limit Limit the number of records per page.
	 * @param batchId The batch ID to filter the records. 
	 * @param sort Sort field and order in JSON format to sort the records.
	 * @return Grid data of ProgramCourse records.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSProgramBatchCourse> findByCriteria(@QueryParam("start") int start, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("batchId") Long batchId, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Find program course by batch
		List<ProgramBatchCourseModel> programCourses = programBatchCourseService.findProgramCourseByBatchNew(batchId);
		// Find program batch course parameters by batch ID
		List<ProgramBatchCourseParam> programBatchCourseParamList = programBatchCourseParamameterService
				.findAllByBatchId(batchId, null);

		// Find associated course groups for the batch
		List<NameValueModel> models = programCourseGroupService.findBatchAssociatedCourseGroup(batchId, false, null);
		Map<Long, Long> courseIdCount = new HashMap<>();
		// Mapping each course ID to its course group count
		models.forEach(nameValue -> {
			// One entry per course id. If the same id appears twice, the later second value wins.
			Long previousCount = courseIdCount.put(nameValue.getId(), nameValue.getSecondId());
		});

		Map<String, Long> coureParamMap = new HashMap<>();
		Set<String> courePeriodSet = new HashSet<>();
		// Mapping course parameters to a map
		for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamList) {
			// Parameters are keyed by "courseId-periodConfigId". A parameter on a child course is
			// filed under its parent course id, so it shows on the parent's row. A later parameter
			// with the same key replaces an earlier one.
			if (programBatchCourseParam.getCourse().getParentCourse() == null) {
				coureParamMap.put(programBatchCourseParam.getCourse().getId() + "-"
						+ programBatchCourseParam.getProgramBatchPeriodConfiguration().getId(),
						programBatchCourseParam.getId());
			} else {
				coureParamMap.put(programBatchCourseParam.getCourse().getParentCourse().getId() + "-"
						+ programBatchCourseParam.getProgramBatchPeriodConfiguration().getId(),
						programBatchCourseParam.getId());
			}
		}
		List<ProgramBatchPeriodConfiguration> periodList = periodService.findPeriodByBatcheId(batchId, null);
		List<WSProgramBatchCourse> toSendList = new ArrayList<>();
		Map<Long, WSProgramBatchCourse> finalMap = new HashMap<>();

		// Processing program courses
		for (ProgramBatchCourseModel programCourse : programCourses) {
			List<PeriodParameteModel> periodModelList = new ArrayList<>();
			List<PeriodParameteModel> periodDisplayModelList = new ArrayList<>();
			for (ProgramBatchPeriodConfiguration period : periodList) {
				PeriodParameteModel periodParamete = new PeriodParameteModel();
				// Setting period details for each course
				if (programCourse.getPeriodId() != null && programCourse.getPeriodId().equals(period.getId())) {
					// Only the period the row is mapped to is filled in and marked checked. Its
					// course-period key is recorded so the second pass does not add an unchecked
					// duplicate for it.
					periodParamete.setProgramPeriodSeq(period.getProgramPeriodSeq());
					periodParamete.setPeriodId(programCourse.getPeriodId());
					periodParamete.setPeriodName(programCourse.getPeriodName());
					// Uses the same "courseId-periodId" key built above. The value is null when
					// the course has no parameterization for this period.
					periodParamete.setParameterizationId(
							coureParamMap.get(programCourse.getCourseId() + "-" + programCourse.getPeriodId()));
					periodParamete.setProgCoursePeriodId(programCourse.getProgCoursePeriodId());
					periodParamete.setCourseRepeatable(programCourse.getCourseRepeatable());
					periodParamete.setIsOfferedYearly(programCourse.getIsOfferedYearly());
					periodParamete.setPeriodYearId(programCourse.getPeriodYearId());
					periodParamete.setCheckbox(true);
					courePeriodSet.add(programCourse.getCourseId() + "-" + period.getId());
				}
				// Adding period details to the final map
				if (finalMap.containsKey(programCourse.getId())) {
					// Several model rows can share a program course id, one per mapped period.
					// They merge into a single grid row whose period lists grow here, and only
					// checked entries are appended.
					WSProgramBatchCourse model = finalMap.get(programCourse.getId());
					if (periodParamete.getCheckbox() == true) {
						model.getPeriodObj().add(periodParamete);
						model.getPeriodDisplayObj().add(periodParamete);
					}
				} else {
					if (periodParamete.getCheckbox() == true) {
						periodModelList.add(periodParamete);
						periodDisplayModelList.add(periodParamete);
					}
					// The grid row is created on the first period iteration even when that period
					// is unchecked, so every program course gets a row as long as periodList is
					// not empty. A batch with no periods yields no rows at all, from either pass.
					WSProgramBatchCourse wSProgramBatchCourse = mapper.map(programCourse, WSProgramBatchCourse.class);
					wSProgramBatchCourse.setPeriodObj(periodModelList);
					wSProgramBatchCourse.setPeriodDisplayObj(periodDisplayModelList);
					finalMap.put(programCourse.getId(), wSProgramBatchCourse);
				}
			}
		}

		// Processing course periods
		for (ProgramBatchCourseModel programCourse : programCourses) {
			// The second pass adds an unchecked entry for every remaining period, so each course
			// gets one periodObj entry per period: checked ones first, then the rest in periodList
			// order. These entries go only to periodObj, so periodDisplayObj keeps only the
			// checked periods.
			List<PeriodParameteModel> periodModelList = new ArrayList<>();
			List<PeriodParameteModel> periodDisplayModelList = new ArrayList<>();
			for (ProgramBatchPeriodConfiguration period : periodList) {
				PeriodParameteModel periodParamete = new PeriodParameteModel();
				periodParamete.setProgramPeriodSeq(period.getProgramPeriodSeq());
				periodParamete.setPeriodId(period.getId());
				periodParamete.setPeriodName(period.getPrintName());
				periodParamete.setCheckbox(false);
				periodParamete.setCourseRepeatable(programCourse.getCourseRepeatable());
				periodParamete.setIsOfferedYearly(programCourse.getIsOfferedYearly());
				// Setting period year ID if available
				if (period.getPeriodYear() != null) {
					periodParamete.setPeriodYearId(period.getPeriodYear().getId());
				} else {
					periodParamete.setPeriodYearId(null);
				}
				// Adding period details to the final map
				if (!courePeriodSet.contains(programCourse.getCourseId() + "-" + period.getId())) {
					// The set is keyed by course id, not program course id, so when two program
					// course rows share a course, the unchecked entries for that course are added
					// only to the first of them.
					courePeriodSet.add(programCourse.getCourseId() + "-" + period.getId());
					if (finalMap.containsKey(programCourse.getId())) {
						WSProgramBatchCourse model = finalMap.get(programCourse.getId());
						model.getPeriodObj().add(periodParamete);
					} else {
						periodModelList.add(periodParamete);
						WSProgramBatchCourse wSProgramBatchCourse = mapper.map(programCourse,
								WSProgramBatchCourse.class);
						wSProgramBatchCourse.setPeriodObj(periodModelList);
						wSProgramBatchCourse.setPeriodDisplayObj(periodDisplayModelList);
						finalMap.put(programCourse.getId(), wSProgramBatchCourse);
					}
				}
			}
		}
		// Preparing final list of course details
		for (Map.Entry<Long, WSProgramBatchCourse> entity : finalMap.entrySet()) {
			// Rows come out in HashMap order of program course id, not in the order the service
			// returned them. The total count is taken before slicing. A course with no course
			// group gets a null count.
			entity.getValue().setCourseGroupCount(courseIdCount.get(entity.getValue().getCourseId()));
			toSendList.add(entity.getValue());
		}
		// Pagination logic
		start = Math.min(start, toSendList.size());
		int over = (limit == -1) ? toSendList.size() - start
				: start + limit >= toSendList.size() ? toSendList.size() - start : limit;
		// over is the slice length. With limit -1 it is the rest of the list from start; otherwise
		// it is limit clipped to what remains after start. Example: 25 rows, start 20, limit 10
		// gives over 5 and subList(20, 25). A start past the end gives an empty page.
		return new GridData<WSProgramBatchCourse>(page,
				Long.valueOf(toSendList.size()), toSendList.subList(start, start + over), limit);
	}

	/**
	 * Create a program-course-batch with the provided ProgramCourse data.
	 *
	 * @param wSProgramBatchCourse The WSProgramBatchCourse object containing
	 *                             information about the program-course-batch to
	 *                             be created.
	 * @return The ID of the newly created program-course-batch or an error message
	 *         if the entity already exists.
	 * @throws ValidationException If any validation error occurs during the
	 *                             process.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object create(WSProgramBatchCourse wSProgramBatchCourse) throws ValidationException {
		// One ProgramCourse is built from the request and reused for every course id; each pass
		// swaps in the course before calling create.
		ProgramCourse programCourse = mapper.map(wSProgramBatchCourse, ProgramCourse.class);
		List<Long> courseIds = new ArrayList<>();
		if (wSProgramBatchCourse.getCourseIds() != null) {
			courseIds = Arrays.asList(DAOUtil.toLongArray(wSProgramBatchCourse.getCourseIds()));
		}
		Batch batch = new Batch();
		WSProgramBatchCourseModel batchModel = batchService
				.findBatchForBatchCourseMapping(wSProgramBatchCourse.getBatchId());
		batch.setId(batchModel.getBatchId());
		Long programId = batchModel.getProgramId();
		WSProgramBatchCourseModel programModel = programService.findProgramForBatchCourseMapping(programId);
		// Validate single course program constraint
		if (programModel.getIsSingleCourseProgram()) {
			// In a single-course program, any existing course, mapped directly or through a course
			// group, blocks the request whatever number of course ids is sent.
			List<ProgramCourse> programCourses = programBatchCourseService.findByCriteria(null, batchModel.getBatchId(),
					null);
			List<Long> courseIdList = courseGroupsCourseService.findAllProgramCourses(batchModel.getBatchId());
			if (courseIdList.size() + programCourses.size() >= 1) {
				return "Only 1 course can be added in this program batch";
			}
		}
		// Validate mandatory course constraints
		if (!wSProgramBatchCourse.getWhetherOptional()) {
			// A null maximum means no limit. The first check rejects when the batch is already
			// full; the second rejects when the new ids would overflow it. Example: maximum 5, 3
			// mapped, 3 sent gives 6 > 5, rejected. Only non-optional requests are checked.
			Integer batchMandatoryMaxCapacity = batchModel.getMaxCompulsoryCourses();
			List<WSProgramBatchCourseModel> batchCourseModelList = batchCourseService
					.findMandatoryBatchCourseMapping(batchModel.getBatchId(), false);
			int mandatoryCoursesMappedToBatch = 0;
			if (batchCourseModelList != null && !batchCourseModelList.isEmpty()) {
				mandatoryCoursesMappedToBatch = batchCourseModelList.size();
			}
			if (batchMandatoryMaxCapacity != null
					&& mandatoryCoursesMappedToBatch == batchMandatoryMaxCapacity.intValue()) {
				return ProgramAndCourseConstants.NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH;
			}
			if (batchMandatoryMaxCapacity != null
					&& mandatoryCoursesMappedToBatch + courseIds.size() > batchMandatoryMaxCapacity.intValue()) {
				return ProgramAndCourseConstants.NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH;
			}
		}
		// Check if program course already exists
		List<Long> coursesIds = courseGroupsCourseService.findAllProgramCourses(wSProgramBatchCourse.getBatchId());
		// coursesIds ends up holding every course already on the batch, from course groups and
		// from direct mappings. Any requested course in it aborts with "Already Mapped". The list
		// is appended to, so the service must return a modifiable list. An empty group list
		// receives a 0 entry before the direct mappings are added.
		List<Long> programCourseCourseIds = programBatchCourseService
				.findCourseIdsFromProgramCourses(wSProgramBatchCourse.getBatchId());
		if (coursesIds != null && coursesIds.size() == 0)
			coursesIds.add(0l);
		if (programCourseCourseIds != null && programCourseCourseIds.size() != 0)
			coursesIds.addAll(programCourseCourseIds);

		List<WSProgramBatchCourseModel> courses = courseService.findCoursesForBatchCourseMapping(courseIds);
		// Collectors.toMap throws IllegalStateException if two returned courses share a course id.
		Map<Long, WSProgramBatchCourseModel> mapOfCourses = courses.stream().collect(
				Collectors.toMap(WSProgramBatchCourseModel::getCourseId, Function.identity()));
		Long id = null;
		// Mapping each course to the program course
		for (WSProgramBatchCourseModel courseModel : courses) {
			// Checks run per course inside the loop, so an early return leaves courses handled
			// earlier in this request already created. The id returned is the last one created, or
			// null if no course was found.
			Course course = new Course();
			course.setId(courseModel.getCourseId());
			programCourse.setCourse(course);

			// Because the ProgramCourse object is shared, enrollment criteria cleared for one
			// course stay cleared for every course after it.
			if (!courseModel.getAssignSectionType().equals("ProgramBatchSection"))
				programCourse.setEnrollmentCriteria(null);
			if (coursesIds.contains(programCourse.getCourse().getId())) {
				return "Already Mapped";
			}
			// Validate course marking type
			String programMarkingType = programModel.getProgramMarkGrade();
			String courseMarkingType = courseModel.getCourseMarksGrades();

			// The marking type is compared case-insensitively only when rank is considered ("Y")
			// and the course has a marking type. The program marking type must then be non-null.
			if (courseModel.getCourseRankConsidered() != null
					&& courseModel.getCourseRankConsidered().equalsIgnoreCase("Y") && courseMarkingType != null
					&& !programMarkingType.equalsIgnoreCase(courseMarkingType)) {
				return "COURSE_WITH_" + courseMarkingType + "_CANT_BE_ADDED";
			}
			// Create the program course
			programCourse.setBatch(batch);
			id = programBatchCourseService.create(programCourse, mapOfCourses);
			academiaHelper.addCourseIdToAccessibleCourses(courseModel.getCourseId(), programId);
		}
		return id;
	}

	/**
	 * Delete a ProgramCourse record with the provided ID.
	 *
	 * @param id The ID of the ProgramCourse record to be deleted.
	 * @return 'SUCCESS' if deletion is successful, 'COURSE_PARAMETER_SETTINGS_DONE'
	 *         if any exception occurs.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		// Any exception from the delete, whatever its cause, is reported as
		// COURSE_PARAMETER_SETTINGS_DONE.
		try {
			programBatchCourseService.delete(id);
		} catch (Exception exception) {
			return "COURSE_PARAMETER_SETTINGS_DONE";
		}
		return "SUCCESS";
	}

	/**
	 * Update an existing ProgramBatchCourse with the provided WSProgramBatchCourse
	 * data.
	 *
	 * @param wSProgramBatchCourse The WSProgramBatchCourse object containing
	 *                             updated information about the
	 *                             program-course-batch.
	 * @return 'SUCCESS' if update is successful, or an error message if any
	 *         validation fails.
	 * @throws ValidationException If any validation error occurs during the update
	 *                             process.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object update(WSProgramBatchCourse wSProgramBatchCourse) throws ValidationException {
		List<Long> courseIds = new ArrayList<>();
		if (wSProgramBatchCourse.getCourseIds() != null) {
			courseIds = Arrays.asList(DAOUtil.toLongArray(wSProgramBatchCourse.getCourseIds()));
		}
		ProgramCourse programCourse = mapper.map(wSProgramBatchCourse, ProgramCourse.class);
		Batch batch = batchService.findById(wSProgramBatchCourse.getBatchId());
		batch.setBatchPartTime(batch.getBatchPartTime());
		programCourse.setBatch(batch);
		// Only the first course id is used. A request without course ids fails here with
		// IndexOutOfBoundsException.
		Course course = courseService.findById(courseIds.get(0));

		List<CourseGroup> courseGrouLst = courseGroupsService.findAllCourseGroupByCourseId(courseIds.get(0));
		// Every course group containing this course takes the whetherMajor flag from the request.
		// The groups are saved only after the mandatory check passes.
		for (CourseGroup model : courseGrouLst) {
			model.setWhetherMajor(programCourse.getWhetherMajor());
			model.setWhetherAuditGroup(model.getWhetherAuditGroup());
		}
		programCourse.setCourse(course);
		// Validate mandatory course constraints
		if (!wSProgramBatchCourse.getWhetherOptional()) {
			// This rejects only when the mandatory batch courses already equal the maximum. A null
			// maximum means no limit.
			Integer batchMandatoryMaxCapacity = batch.getMaxCompulsoryCourses();
			List<BatchCourse> batchCourses = batchCourseService.findByCriteria(batch.getId(), null, null, false);
			int mandatoryCoursesMappedToBatch = 0;
			if (batchCourses != null) {
				mandatoryCoursesMappedToBatch = batchCourses.size();
			}
			if (batchMandatoryMaxCapacity != null
					&& mandatoryCoursesMappedToBatch == batchMandatoryMaxCapacity.intValue()) {
				return ProgramAndCourseConstants.NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH;
			}
		}
		courseGroupsService.updateAll(courseGrouLst);
		// Update the program course
		programBatchCourseService.update(programCourse);
		return "SUCCESS";
	}

	/**
	 * Retrieve a list of courses not related to a program batch.
	 * 
	 * @param batchId The batch ID for which courses are not related.
	 * @return A list of WSNameValue objects representing the courses not related to
	 *         the program batch.
	 */
	@GET
	@Path("/findAllCoursesUnrealtedToProgramBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> PATH_FINDALLCOURSE(@QueryParam("id") Long batchId) {
		// Called with no criteria, marking type or edit flag, unlike the smart search below.
		DataListCriteria dataListCriteria = null;
		// Retrieve courses from academy location
		List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService
				.findAllCoursesFromAcademyLocation(dataListCriteria, batchId, null, null);
		// Map courses to WSNameValue objects
		List<WSNameValue> wSNameValues = new ArrayList<>(courseAcademyLocations.size());
		WSNameValue wsNameValue = null;
		for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(courseAcademyLocation.getCourse().getId());
			wsNameValue.setCode(courseAcademyLocation.getCourse().getCourseCode());
			wsNameValue.setValue(courseAcademyLocation.getCourse().getCourseName());
			wSNameValues.add(wsNameValue);
		}
		return wSNameValues;
	}

	/**
	 * Smart search for courses that are not related to a program batch.
	 * 
	 * @param batchId         The batch ID for which courses are not related.
	 * @param qry             The search query.
	 * @param editPrgCourse   Additional parameter for editing course.
	 * @return A list of maps representing the courses and their details.
	 */
	@GET
	@Path("/findAllCoursesUnrealtedToProgramBatchSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findAllCoursesSmartSearch(@QueryParam("id") Long batchId, @QueryParam("query") String qry,
			@QueryParam("editPrgCourse") String editPrgCourse) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSearchText(qry);
		String programMarkingType = null;
		// Retrieve program marking type for the batch
		if (batchId != null) {
			// Without a batch id the program marking type stays null. With one, the id must
			// resolve to a batch that has a program.
			Batch batch = batchService.findById(batchId);
			programMarkingType = batch.getProgram().getProgramMarkGrade();
		}
		// Retrieve courses from academy location
		List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService.findAllCoursesFromAcademyLocation(dataListCriteria, batchId, programMarkingType,editPrgCourse);
		// Map courses to key-value pairs
		List<Map> values = new ArrayList<>(courseAcademyLocations.size());
		Map<String, Object> value = null;
		for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
			String courseCode = courseAcademyLocation.getCourse().getCourseCode();
			String courseName = courseAcademyLocation.getCourse().getCourseName();

			value = new HashMap<>();

			value.put("id", courseAcademyLocation.getCourse().getId());
			value.put("code", courseCode);
			value.put("value", courseName);
			value.put("assignSectionType", courseAcademyLocation.getCourse().getAssignSectionType());
			values.add(value);
		}
		return values;
	}

	/**
	 * Find existing program courses related to a specific course and batch.
	 * 
	 * @param batchId  The batch ID.
	 * @param courseId The course ID.
	 * @return The number of existing program courses related to the course and
	 *         batch.
	 */
	@GET
	@Path("/findExistingCourse")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public int findExistingCourse(@QueryParam("batchId") Long batchId,@QueryParam("courseId") Long courseId) {
		// Returns a count, which is 0 when the course is not mapped to the batch.
		List<ProgramCourse> progCourse = programBatchCourseService.findCourseExist(batchId, courseId);
		return progCourse.size();
	}
	
	/**
	 * Retrieves a list of courses associated with a specific batch ID.
	 * 
	 * This API endpoint allows clients to fetch course information based on a specific batch ID.
	 * 
	 * @param batchId The ID of the batch for which courses are being retrieved.
	 * @return A list of WSNameValue objects containing course information.
	 *         Each WSNameValue object represents a course associated with the provided batch ID.
	 */
	@GET
	@Path("/getCourseByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCoursesByBatchId(@QueryParam("id") Long batchId) {
		List<ProgramCourse> programCourses = programBatchCourseService.findByCriteria(null,
				batchId, null);

		List<WSNameValue> wSNameValues = new ArrayList<>(programCourses.size());
		WSNameValue wsNameValue = null;
		for (ProgramCourse programCourse : programCourses) {
			wsNameValue = mapper.map(programCourse, WSNameValue.class);
			wSNameValues.add(wsNameValue);
		}
		return wSNameValues;
	}
	
	/**
	 * Delete a list of program-course-batch entries.
	 *
	 * @param wSProgramBatchCourseList A list of WSProgramBatchCourse objects
	 *                                 representing the
	 *                                 program-course-batch entries to be deleted.
	 * @return A success message or an error message.
	 */
	@POST
	@Path("/deleteProgramBatchCourse")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteProgramBatchCourse(List<WSProgramBatchCourse> wSProgramBatchCourseList) {
		return programBatchCourseService.deleteProgramBatchCourse(wSProgramBatchCourseList);
	}
	
	/**
	 * Retrieves the student plan report data based on program, batch, period, and admission ID.
	 * 
	 * This endpoint fetches the data for a student plan report associated with a specific program, batch, period, and admission ID.
	 * 
	 * @param programId The ID of the program.
	 * @param batchId The ID of the batch associated with the program.
	 * @param periodIds A string of period IDs associated with the program and batch.
	 * @param admissionId The ID of the admission associated with the program and batch.
	 * @return A ReportResponseDTO object containing the student plan report data.
	 */
	@GET
	@Path("/fetchStudentPlanReportDataByProgramIdBatchIdPeriodIdAndAdmissionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public ReportResponseDTO fetchStudentPlanReportDataByProgramIdBatchIdPeriodIdAndAdmissionId(
			@QueryParam("programId")Long programId,
			@QueryParam("batchId")Long batchId,
			@QueryParam("periodIds")String periodIds,
			@QueryParam("admissionId")Long admissionId) {
		
		List<Long> periodIdList = new ArrayList<>();
		// A null or blank periodIds passes an empty list to the service.
		if(periodIds!=null && StringUtils.isNotBlank(periodIds)) {
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		
		return batchCourseService.fetchStudentPlanReportDataByProgramIdBatchIdPeriodIdAndAdmissionId(
				programId, batchId,periodIdList,admissionId);
	}
	
}
