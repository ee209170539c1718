/*
 * Exposes REST endpoints under /programBatchCourseGroup, each needing the COREERP authority, that
 * list, add, update and remove the course groups mapped to a batch of a program. The read
 * endpoints load a batch's program course groups, drop rows without a course group, and shape the
 * rest as grid rows, plain maps or name/value pick items. Creating runs in two passes: every new
 * group in the request is first validated (empty groups, single course programs, marking type,
 * mandatory course capacity, academy location), and only then are the groups saved. When the batch
 * allows specialization, create then asks addSpecializationGroupToBatchIfSpecializationExist to
 * map the course groups of specializations tied to specialized child groups, and that helper calls
 * create again with a parent flag set so the nested call skips the specialization step.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseGroup;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchCourseModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseSpecializationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseSpecialService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SpecializationGroupService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programBatchCourseGroup")
public class ProgramBatchCourseGroupResource {

	@Autowired
	private ProgramCourseGroupService programCourseGroupService;

	/**
	 * Dozer mapper converting in both directions: persistence entities to web entities for the
	 * grid and pick list, and web entities to ProgramCourseGroup in create.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CourseSpecializationService courseSpecializationService;
	
	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseServcie;
	
	@Autowired
	private ProgramBatchCourseService programBatchCourseService;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private BatchCourseService batchCourseService;
	
	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;
	
	@Autowired 
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private CourseGroupsService courseGroupsService;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private ProgramCourseService programCourseService;
	
	@Autowired
	private CourseGroupsService courseGroupService;
	
	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;
	
	@Autowired
	private ProgramBatchCourseSpecialService programBatchCourseSpecialService;
	
	@Autowired
	private SpecializationGroupService specializationGroupService;

	/**
	 * Loads every program course group of the batch, builds one grid row for each that has a
	 * course group, then pages the built list in memory with page and limit.
	 */
	@SuppressWarnings("unchecked")
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchCourseGroup> findByCriteria(@QueryParam("page") final Long page,
			@QueryParam("batchId") final Long batchId, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort) {

		// Only the batch id is given as a filter; the first and third criteria are passed as null.
		List<ProgramCourseGroup> programCourseGroups = programCourseGroupService.getProgramCourseGroups(null, batchId,
				null);

		List<WSProgramBatchCourseGroup> wSProgramBatchCourseGroups = new ArrayList<>(programCourseGroups.size());
		WSProgramBatchCourseGroup wSProgramBatchCourseGroup;

		for (ProgramCourseGroup programCourseGroup : programCourseGroups) {
			if (programCourseGroup.getCourseGroup() != null) {
				wSProgramBatchCourseGroup = mapper.map(programCourseGroup, WSProgramBatchCourseGroup.class);
				// Example: a parent with code "CG1" and name "Core" gives "CG1/Core"; with no
				// parent the field stays null.
				wSProgramBatchCourseGroup.setParentCourseGroupName(
						programCourseGroup.getCourseGroup().getParentCourseGroup() != null
								? programCourseGroup.getCourseGroup().getParentCourseGroup().getCode() + "/"
										+ programCourseGroup.getCourseGroup().getParentCourseGroup().getGroupName()
								: null);
				wSProgramBatchCourseGroup
						.setWhetherBlockGroup(programCourseGroup.getCourseGroup().getWhetherBlockGroup());
				wSProgramBatchCourseGroup
						.setWhetherSpecializedGroup(programCourseGroup.getCourseGroup().getWhetherSpecializedGroup());

				wSProgramBatchCourseGroups.add(wSProgramBatchCourseGroup);
			}
		}

		// The total is counted after rows without a course group are dropped, so it matches the
		// list being paged.
		Long totalCount = (long) wSProgramBatchCourseGroups.size();
		GridData<WSProgramBatchCourseGroup> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wSProgramBatchCourseGroups, limit);
		return gridData;
	}

	/**
	 * Returns one map per program course group of the batch: "id" is the program course group id,
	 * "groupId" the course group id, "value" its name and "code" its code. Rows without a course
	 * group are skipped.
	 */
	@GET
	@Path("/findAll/programCourseGroupsById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getProgramBatchCourseGroups(@QueryParam("id") final Long batchId) {

		List<ProgramCourseGroup> programCourseGroups = programCourseGroupService.getProgramCourseGroups(null, batchId,
				null);
		List<Map> wsNameValues = new ArrayList<>(programCourseGroups.size());
		for (ProgramCourseGroup programCourseGroup : programCourseGroups) {
			if (programCourseGroup.getCourseGroup() == null) {
				continue;
			}
			Map map = new HashMap<>();
			map.put("id", programCourseGroup.getId());
			map.put("value", programCourseGroup.getCourseGroup().getGroupName());
			map.put("code", programCourseGroup.getCourseGroup().getCode());
			map.put("groupId", programCourseGroup.getCourseGroup().getId());
			wsNameValues.add(map);

		}
		return wsNameValues;
	}

	/**
	 * Builds the pick list from the course groups returned by the specialization service; pbstId
	 * carries the parent group's id, or null when there is no parent, and isConfigure carries the
	 * group's isParentCG value.
	 */
	@SuppressWarnings("unchecked")
	@GET
	@Path("/findAllPickListItemsProgramCourseGroups")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getCourseGroups() {
		List<CourseGroup> courseGroups = courseSpecializationService.getProgramCourseGroups();
		List<WSNameValue> wsNameValues = new ArrayList<>(courseGroups.size());
		WSNameValue wsNameValue = null;
		for (CourseGroup courseGroup : courseGroups) {
			wsNameValue = mapper.map(courseGroup, WSNameValue.class);
			wsNameValue.setPbstId(courseGroup.getParentCourseGroup() != null ? courseGroup.getParentCourseGroup().getId() : null);
			wsNameValue.setIsConfigure(courseGroup.getIsParentCG());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	

	/**
	 * Validates, then saves, course groups for one batch and returns "SUCCESS" or the first error
	 * code or message. The batch id is read only from the first element, so the list must hold at
	 * least one element and all elements are treated as belonging to that batch. Groups already
	 * mapped to the batch are skipped rather than refused.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(List<WSProgramBatchCourseGroup> wSProgramBatchCourseGroups) throws ValidationException {
		
		//Courses already in the batch, used for the single course program check
		List<Long> coursesIds = courseGroupsCourseServcie.findAllProgramCourses(wSProgramBatchCourseGroups.get(0).getBatchId());
		// Course ids of the batch's program batch courses are added to the same list, so the
		// single course check sees both sources.
		List<ProgramBatchCourseModel> programCourses = programBatchCourseService.findByCriteriaNew(wSProgramBatchCourseGroups.get(0).getBatchId());
		if(programCourses!=null && programCourses.size()!=0) {
			for(ProgramBatchCourseModel programCourse : programCourses) {
				coursesIds.add(programCourse.getCourseId());
			}
		}
		// 0L marks "no course yet" and keeps the list non-empty. The single course check below
		// ignores this marker.
		if(coursesIds.isEmpty()) {
			coursesIds.add(0L);
		}
		// Collects the ids of the groups newly added by this request; the specialization step
		// after saving reads it.
		List<Long> courseGroupIds = new ArrayList<>();
		
		// The batch detail supplies the mandatory course cap, the program id (second id), the
		// specialization flag and the batch id used below.
		NameValueModel batch = batchService.findBatchDetail(wSProgramBatchCourseGroups.get(0).getBatchId());
		Integer batchMandatoryMaxCapacity = batch.getMaxCompulsoryCourses();
		// Counts mandatory course links across all new groups of the request; it is checked
		// against the cap only after the loop.
		int mandatoryCourses = 0;
		

		//to check if any course group will be duplicate we should check for already mapped course group.
		List<Long> groupIds = programCourseGroupService
				.getProgramCourseGroupsByBatchId(wSProgramBatchCourseGroups.get(0).getBatchId());

		// Groups already on the batch are skipped in both the validation loop and the saving loop.
		List<Long> mappedGroupIds = new ArrayList<>();
		if (groupIds != null && !groupIds.isEmpty()) {
			mappedGroupIds.addAll(groupIds);
		}
		for (WSProgramBatchCourseGroup wSProgramBatchCourseGroup : wSProgramBatchCourseGroups) {

			if (mappedGroupIds.contains(wSProgramBatchCourseGroup.getCourseGroupId())) {

				continue;

			} else {

				// Mapped here only to read its course group; the saving loop maps each element
				// again.
				ProgramCourseGroup programCourseGroup = mapper.map(wSProgramBatchCourseGroup, ProgramCourseGroup.class);

				// The list grows across iterations with the newest group first and is reused for
				// the specialization step after saving. The course lookup below covers only this
				// group.
				courseGroupIds.add(0, programCourseGroup.getCourseGroup().getId());

				List<Long> courseGroupsCourses = courseGroupsCourseServcie
						.findCourseGroupCourseByCourseGroupIds(Collections.singletonList(programCourseGroup.getCourseGroup().getId()));
				
				// An empty group is refused unless its parent flag is TRUE. The specialization
				// step sets that flag only on the first group it sends.
				if (courseGroupsCourses.isEmpty() && (wSProgramBatchCourseGroup.getIsParentCgEnable() == null
						|| !wSProgramBatchCourseGroup.getIsParentCgEnable())) {
					return "Course_Group_Associated_Zero_Course";
				}

				//to check whether program can contain more than 1 course.
				Long programId  =batch.getSecondId();
				
				WSProgramBatchCourseModel program = programService.findProgramForBatchCourseMapping(programId);
				
				List<CourseGroupsCourse> courseListOfGroup = courseGroupsCourseServcie
						.findDataByCriteria(programCourseGroup.getCourseGroup().getId());
				
				// For a single course program, a group with more than one course is refused. Once
				// a group passes, its course ids are appended, so every later group in the same
				// request is refused.
				if(program.getIsSingleCourseProgram()) {
					if(courseListOfGroup!=null && courseListOfGroup.size()>1)
						return "This program can contain only single course";
					
					// Example: any real course, existing or from an earlier group of this request,
					// means any further group is refused. No course gives [0L], which passes.
					if(coursesIds.stream().anyMatch(id -> !Long.valueOf(0L).equals(id)))
						return "This program can contain only single course";
					for (CourseGroupsCourse groupCourse : courseListOfGroup) {
						coursesIds.add(groupCourse.getCourse().getId());
					}
				}

				// Each course of the group is checked for marking type and academy location, and
				// is counted if it is mandatory.
				for (CourseGroupsCourse courseGroupsCourse : courseListOfGroup) {

					String programMarkingType = program.getProgramMarkGrade();
					Course course = courseGroupsCourse.getCourse();
					String courseMarkingType = course.getCourseMarksGrades();
					// The marking type check applies only when the course's rank flag is "Y",
					// ignoring case. Example: program "MARKS" and a course with "GRADES" returns
					// "COURSE_WITH_GRADES_CANT_BE_ADDED". A course with a null marking type
					// passes.
					if(course.getCourseRankConsidered()!=null && course.getCourseRankConsidered().equalsIgnoreCase("Y")) {
						if(courseMarkingType!=null && !programMarkingType.equalsIgnoreCase(courseMarkingType))
							return "COURSE_WITH_" + courseMarkingType + "_CANT_BE_ADDED";
					}
					if(courseGroupsCourse.getWhetherMandatory()) {
						mandatoryCourses++;
					}
					//checking course is available in the logged in academy location
					List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService.findAllByCourseId(course.getId());
					// Set when any of the course's locations matches the logged-in academy
					// location, so a course with no locations is refused. Example: group "Core"
					// with course code name "C101" returns
					// "Core_C101_NOT_AVAILABLE_IN_ACADEMY_LOCATION".
					Boolean offeredInAL = false;
					for(CourseAcademyLocation courseAL :  courseAcademyLocations) {
						if(courseAL.getAcademyLocation().getId().equals(academiaHelper.getLoggedInAcademyLocationId())) {
							offeredInAL = true;
						}
					}
					if(!offeredInAL) {
						return courseGroupsCourse.getCourseGroup().getGroupName() + "_" + course.getCourseCodeName() + "_NOT_AVAILABLE_IN_ACADEMY_LOCATION";
					}
				}
			}
		}
		
		// The count of batch courses already on the batch is treated as mandatory courses already
		// mapped; a null count is taken as 0.
		Integer batchCoursesCount = batchCourseService.getCountOfBatchCoursesByBatchId(batch.getId());
		int mandatoryCoursesMappedToBatch = 0;
		if(batchCoursesCount!=null) {
			mandatoryCoursesMappedToBatch = batchCoursesCount;
		}
		
		// Example: a cap of 5 with 3 already mapped and 3 new mandatory courses gives 6 > 5, so
		// the request is refused. The check is skipped when no new course is mandatory or the
		// batch has no cap.
		if(mandatoryCourses!=0 && batchMandatoryMaxCapacity!=null && (mandatoryCourses+mandatoryCoursesMappedToBatch) > batchMandatoryMaxCapacity) {
			return "NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH";
		}
		
		// Reached only when every new group passed validation. Each new group is saved with the
		// bypass rule copied from its stored course group.
		for (WSProgramBatchCourseGroup wSProgramBatchCourseGroup : wSProgramBatchCourseGroups) {
			CourseGroup courseGroup = courseGroupService.findCourseGroupById(wSProgramBatchCourseGroup.getCourseGroupId());
			if (!mappedGroupIds.contains(wSProgramBatchCourseGroup.getCourseGroupId())) {
				ProgramCourseGroup programCourseGroup = mapper.map(wSProgramBatchCourseGroup, ProgramCourseGroup.class);
				programCourseGroup.setByPassRule(courseGroup.getByPassRules());
				programCourseGroupService.create(programCourseGroup);
			}
		}
		
		
		//we are going to create program batch course special based on the
		//parent course group if any child course groups are specialized.
		
    	if(wSProgramBatchCourseGroups.get(0).getIsParentCgEnable()==null && batch.getSpecializationPossible())  {
    		// Runs only when the first element's parent flag is null and the batch allows
    		// specialization. Nested calls from the specialization helper set that flag to TRUE,
    		// which stops the recursion here. The keys of all returned maps are flattened into one
    		// id list for the helper.
    		List<Map<Long, String>> childSpecializedCourseGroupIds = courseGroupService.findSpecializedChildCourseGroupByCourseGroupIds(courseGroupIds,Boolean.TRUE);
        	if(childSpecializedCourseGroupIds!=null && !childSpecializedCourseGroupIds.isEmpty() ) {
           		List<Long> allKeys = childSpecializedCourseGroupIds.stream().flatMap(map-> map.keySet().stream()).collect(Collectors.toList());
           		Object specializationResult = addSpecializationGroupToBatchIfSpecializationExist(allKeys,batch);
           		// The helper returns a String only for an error; a Long id or 0L means it went
           		// through.
           		if (specializationResult instanceof String) {
           			return (String) specializationResult;
           		}
           	}
    	}
    	return "SUCCESS";
	}

	/**
	 * Any exception thrown while deleting is turned into "COURSE_PARAMETER_SETTINGS_DONE" rather
	 * than propagated; otherwise returns "SUCCESS".
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {

		try {
			programCourseGroupService.delete(id);

			return "SUCCESS";
		} catch (Exception exception) {
			return "COURSE_PARAMETER_SETTINGS_DONE";
		}
	}

	/**
	 * Passes the query values to the service and returns its result string unchanged.
	 */
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/updateProgramCourseGroup")
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(@QueryParam("id") Long id, @QueryParam("byPassRule") Boolean byPassRule,
			@QueryParam("batchId") Long batchId, @QueryParam("courseGroupId") Long courseGroupId) {

		return programCourseGroupService.updateProgramCourseGroup(id, byPassRule, batchId, courseGroupId);
	}

	/**
	 * When the group is mapped to a program, collects the batches of the programs that use the
	 * group. It then reports whether the course already has parameter settings or period mappings
	 * in any of those batches. An unmapped group gives "SUCCESS".
	 */
	@GET
	@Path("/checkIfGroupIsMapped")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkIfGroupIsMapped(@QueryParam("courseGroupId") Long courseGroupId,
			@QueryParam("courseId") Long courseId) throws ValidationException {

		Boolean isMapped = programCourseGroupService.checkIfGroupIsMapped(courseGroupId);
		if (isMapped) {
			List<Map> programBatches = batchService.findCourseGroupPrograms(courseGroupId);

			Set<Long> batchIds = new HashSet<>();
			programBatches.stream().forEach(programBatch -> {
				// Each map's "batchId" is cast to Long; the set drops batches repeated across
				// programs.
				batchIds.add((Long) programBatch.get("batchId"));
			});

			Map<Long, ProgramBatchCourseParam> courseParmMap = programBatchCourseParamameterService
					.findByCourseIdBatchIds(courseId, batchIds);
			Map<Long, ProgramCoursePeriod> periodmap = programCoursePeriodService.findByBatchAndCourseIds(courseId,
					batchIds);
			// Parameter settings are reported before period mappings when both exist.
			if (courseParmMap != null && !courseParmMap.isEmpty()) {
				return "Course parameterization settings already done";
			} else if (periodmap != null && !periodmap.isEmpty()) {
				return "Course already Mapped with period";
			}
		}

		return "SUCCESS";

	}
	
	/**
	 * Returns a String error, the Long id of a saved batch specialization record, or 0L when there
	 * are no ids or every specialization is reported as a duplicate. It returns after handling the
	 * first specialization that is not a duplicate, so later specializations in the list are not
	 * processed in the same call.
	 */
	public Object addSpecializationGroupToBatchIfSpecializationExist(List<Long> allKeys,NameValueModel batch) {
		
		if(allKeys!=null && !allKeys.isEmpty()) {
			List<Specialization> specializationList = courseSpecializationService.findByCourseGroupId(allKeys);
			// A Batch holding only the id, set as the batch reference on each new specialization
			// record.
			Batch batchs = new Batch();
			batchs.setId(batch.getId());
			for (Specialization record : specializationList) {
		        ProgramBatchCourseSpecial programBatchCourseSpecial = new ProgramBatchCourseSpecial();
		        programBatchCourseSpecial.setBatch(batchs);
		        programBatchCourseSpecial.setSpecialization(record);
		        // A pair the service reports as a duplicate is skipped, and the next
		        // specialization is tried.
		        boolean isDuplicate = programBatchCourseSpecialService.whetherDuplicate(programBatchCourseSpecial);
		        if (isDuplicate) {
		            continue; // Skip the duplicate record
		        }else{
		            List<CourseGroup> courseGroups = specializationGroupService.findAssociatedCourseGroup(record.getId());
		            List<Course> courses = specializationGroupService.findAllCoursesOfSpecialization(record.getId());
		            
		            if(courses!=null) {
		            	for(Course course : courses) {
		            		// Every course of the specialization must be offered in the logged-in
		            		// academy location, or its code name is returned with
		            		// "_NOT_AVAILABLE_IN_ACADEMY_LOCATION".
		            		boolean offeredInAL = course.getCourseAcademyLocations().stream().anyMatch(cal -> cal.getAcademyLocation().getId().equals(academiaHelper.getLoggedInAcademyLocationId()));
		            		if(!offeredInAL) {
		            			return course.getCourseCodeName() + "_NOT_AVAILABLE_IN_ACADEMY_LOCATION";
		            		}
		            	}
		            }
		            List<WSProgramBatchCourseGroup> batchCourseGroups = new ArrayList<>();
		            Set<Long> addedCourseGroupIds = new HashSet<>();
		            for (CourseGroup courseGroup : courseGroups) {
		            	// add returns false for an id already seen, so each associated course
		            	// group is queued only once.
		            	if (addedCourseGroupIds.add(courseGroup.getId())) {
						    WSProgramBatchCourseGroup batchCourseGroup = new WSProgramBatchCourseGroup();
						    batchCourseGroup.setBatchId(batch.getId());
						    batchCourseGroup.setCourseGroupId(courseGroup.getId());
						    batchCourseGroups.add(batchCourseGroup);
					    }
		            }
		            // get(0) needs at least one associated course group. The TRUE flag lets an
		            // empty first group pass create's validation and makes the nested create skip
		            // the specialization step.
		            batchCourseGroups.get(0).setIsParentCgEnable(Boolean.TRUE);
		            // The nested create validates and saves these groups for the batch; any result
		            // other than "SUCCESS" is returned as is.
		            String s = create(batchCourseGroups);
		            if(s != null && !"SUCCESS".equals(s)) {
		                return s;
		            }
		            // The specialization record is saved only after its course groups were saved
		            // by the nested create.
		            programBatchCourseSpecialService.create(programBatchCourseSpecial);
		            return programBatchCourseSpecial.getId();
		        }
		    }
			return 0L;
	    }
		return 0L;
	}

}
