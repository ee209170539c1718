/*
 * REST endpoints under /programBatchCourseSpecial link a specialization to a batch and list, page
 * and delete those links, and each endpoint requires the COREERP authority. Creating a link works
 * in order: it checks that every course of the specialization is offered at the logged-in academy
 * location, attaches the specialization's course groups through the batch course group resource,
 * saves the link, and then attaches the child course groups of those groups. Children marked as
 * specialized start another specialization link through
 * addSpecializationGroupToBatchIfSpecializationExist. The other children go through
 * addNonSpecializationGroupToBatch, which validates them, saves them as program course groups and
 * can itself recurse into specialized children. Errors come back as string keys rather than
 * exceptions, so each caller tests for a non-"SUCCESS" string or a String result and returns it
 * unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseGroup;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseSpecial;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseSpecializationService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseSpecialService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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
@Path("/programBatchCourseSpecial")
public class ProgramBatchCourseSpecialResource {

	/**
	 * Dozer mapper that converts between the web entities and the persistence entities in both
	 * directions; save, the grid loaders and addNonSpecializationGroupToBatch rely on its field
	 * mapping.
	 */
	@Autowired
	org.dozer.DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private SpecializationGroupService specializationGroupService;
	
	@Autowired
	private ProgramBatchCourseSpecialService programBatchCourseSpecialService;
	
	/**
	 * Another resource is injected so its create method can be reused to attach course groups to a
	 * batch; its String answer is treated as success when it is null or "SUCCESS".
	 */
	@Autowired
	private ProgramBatchCourseGroupResource programBatchCourseGroupResource;
	
	@Autowired
	private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
	
	@Autowired
	private CourseGroupsService courseGroupService;
	
	@Autowired
	private CourseSpecializationService courseSpecializationService;
	
	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseServcie;
	
	@Autowired
	private ProgramBatchCourseService programBatchCourseService;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private ProgramCourseGroupService programCourseGroupService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;
	
	@Autowired
	private BatchCourseService batchCourseService;

	/**
	 * Returns the new link's id, 0L when the batch already has this specialization, or an error
	 * key string; the return type is Object, so callers must test the type of the result.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object save(WSProgramBatchCourseSpecial wsProgramBatchCourseSpecial) {
			ProgramBatchCourseSpecial programBatchCourseSpecial = mapper.map(wsProgramBatchCourseSpecial, ProgramBatchCourseSpecial.class);
			List<WSProgramBatchCourseGroup> wSProgramBatchCourseGroups = new ArrayList<WSProgramBatchCourseGroup>();
			// The duplicate check runs before anything is written; when it is true the method goes
			// straight to the final else and returns 0L.
			Boolean flag = programBatchCourseSpecialService.whetherDuplicate(programBatchCourseSpecial);
			List<Long> courseGroupIdes = new ArrayList<>();
			// Course groups are fetched even for duplicates; their ids later serve as the parents
			// for the child lookup and as the ids removed from the specialized children.
			List<CourseGroup> courseGroups = specializationGroupService.findAssociatedCourseGroup(programBatchCourseSpecial.getSpecialization().getId());
			courseGroupIdes = courseGroups.stream().map(record -> record.getId()).collect(Collectors.toList());	
			if(!flag) {
				Long specializationId = programBatchCourseSpecial.getSpecialization().getId();
			
			List<Course> courses = specializationGroupService
					.findAllCoursesOfSpecialization(programBatchCourseSpecial.getSpecialization().getId());
			// Every course must be offered at the logged-in academy location; this runs before any
			// group or link is created, so a rejection here leaves nothing written.
			if (courses != null && courses.size() != 0) {
				for (Course course : courses) {
					Boolean offeredInAL = false;

					Set<CourseAcademyLocation> courseAcademyLocations = course.getCourseAcademyLocations();
					for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
						if (courseAcademyLocation.getAcademyLocation().getId()
								.equals(academiaHelper.getLoggedInAcademyLocationId())) {
							offeredInAL = true;
						}
					}
					// The first course without a matching location ends the request with its code
					// name plus the suffix, e.g. a course coded C1 yields
					// C1_NOT_AVAILABLE_IN_ACADEMY_LOCATION.
					if (offeredInAL == false) {
						return (course.getCourseCodeName() + "_NOT_AVAILABLE_IN_ACADEMY_LOCATION");
					}
				}
			}
			
			// Repeats that are not adjacent are all kept: groups 4,4,5 collapse to 4,5, but 4,5,4
			// stays 4,5,4.
			for (CourseGroup courseGroup : courseGroups) {
				WSProgramBatchCourseGroup batchCourseGroup = new WSProgramBatchCourseGroup();
				batchCourseGroup.setBatchId(programBatchCourseSpecial.getBatch().getId());
				batchCourseGroup.setCourseGroupId(courseGroup.getId());
				if (wSProgramBatchCourseGroups.size() > 0) {
					/* skip a course group repeated right after itself */
					if (!Objects.equals(wSProgramBatchCourseGroups.get(wSProgramBatchCourseGroups.size() - 1).getCourseGroupId(), courseGroup.getId())) {
						wSProgramBatchCourseGroups.add(batchCourseGroup);
					}
				}else {
					wSProgramBatchCourseGroups.add(batchCourseGroup);
				}
			}			
				// Course groups are sent only when there is at least one. Only the
				// first group is marked as the parent.
				if (!wSProgramBatchCourseGroups.isEmpty()) {
				wSProgramBatchCourseGroups.get(0).setIsParentCgEnable(Boolean.TRUE);	
					String s = programBatchCourseGroupResource.create(wSProgramBatchCourseGroups);
					// A null answer counts as success; any other non-"SUCCESS" string is returned,
					// and the link itself is then not saved.
					if (s!=null && !s.equals("SUCCESS")) {
						return s;
					}
				}
					 // From here on, a later error string is returned after the link and its
					 // groups have already been saved.
					 programBatchCourseSpecialService.create(programBatchCourseSpecial);
					 // Each returned map entry pairs a child group id with a string; a "_true"
					 // suffix marks the child as specialized, and any other value marks it as
					 // normal.
					 List<Map<Long,String>> childSpecializedCourseGroupIds =  courseGroupService.findSpecializedChildCourseGroupByCourseGroupIds(courseGroupIdes, null);
					 if (childSpecializedCourseGroupIds != null && !childSpecializedCourseGroupIds.isEmpty()) {
						// E.g. entries {21="x_true", 22="y_false"} with parent ids [21] leave
						// specializedIds empty after removeAll and give normalIds [22]; the parent
						// ids are removed only from the specialized list.
						List<Long> specializedIds = childSpecializedCourseGroupIds.stream()
								.flatMap(m -> m.entrySet().stream()).filter(e -> (e.getValue()).endsWith("_true"))
								.map(Map.Entry::getKey).collect(Collectors.toList());
						specializedIds.removeAll(courseGroupIdes);
						List<Long> normalIds = childSpecializedCourseGroupIds.stream().flatMap(m -> m.entrySet().stream())
								.filter(e -> !e.getValue().endsWith("_true")).map(Map.Entry::getKey)
								.collect(Collectors.toList());
						// Specialized children are attached only when the batch allows
						// specialization; a non-String result (an id or 0L) is ignored.
						if (specializedIds != null && !specializedIds.isEmpty()
								&& programBatchCourseSpecial.getBatch().getSpecializationPossible()) {
							/* add course group which are configued to specialization */
							Object specialResult = addSpecializationGroupToBatchIfSpecializationExist(specializedIds,
									programBatchCourseSpecial.getBatch());
							if (specialResult instanceof String) {
								return specialResult;
							}
						}
						if (normalIds != null && !normalIds.isEmpty()) {
							List<WSProgramBatchCourseGroup> wSProgramBatchCourseGroupList = new ArrayList<>();
							// All normal children carry the same batch id, which
							// addNonSpecializationGroupToBatch reads from the first entry only.
							normalIds.forEach(record -> {
								WSProgramBatchCourseGroup wSProgramBatchCourseGroup = new WSProgramBatchCourseGroup();
								wSProgramBatchCourseGroup.setBatchId(programBatchCourseSpecial.getBatch().getId());
								wSProgramBatchCourseGroup.setCourseGroupId(record);
								wSProgramBatchCourseGroupList.add(wSProgramBatchCourseGroup);
							});
							 /*add course group which are not configured to any specialization*/
							 String normalResult = addNonSpecializationGroupToBatch(wSProgramBatchCourseGroupList);
							 if (normalResult != null && !normalResult.equals("SUCCESS")) {
								 return normalResult;
							 }
						}	
					}
					 // The id is the one set by create above. An error string from either nested
					 // attach call is returned instead of it.
					 return programBatchCourseSpecial.getId();
			}
			else {
				// 0L signals that the batch already holds this specialization; nothing was
				// written.
				return 0L;
			}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramBatchCourseSpecial> loadCourseSpecializationGrid(@QueryParam("batchId") Long batchId) {

		List<ProgramBatchCourseSpecial> programBatchCourseSpecialList = programBatchCourseSpecialService.loadCourseSpecializationGrid(batchId);
		List<WSProgramBatchCourseSpecial> wsProgramBatchCourseSpecialList = new ArrayList<WSProgramBatchCourseSpecial>(programBatchCourseSpecialList.size());
		for (ProgramBatchCourseSpecial programBatchCourseSpecial : programBatchCourseSpecialList) {
			WSProgramBatchCourseSpecial wsProgramBatchCourseSpecial = mapper.map(programBatchCourseSpecial,WSProgramBatchCourseSpecial.class);
			wsProgramBatchCourseSpecialList.add(wsProgramBatchCourseSpecial);
		}
		return wsProgramBatchCourseSpecialList;
	}
	
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchCourseSpecial> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("batchId") Long batchId) {
		DataListCriteria dataListCriteria = null;
		if (sort != null) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(new Long(limit));
		}
		// The map works as a set of ids already emitted, so only the first row per id survives;
		// e.g. rows with ids 7,7,9 give a list of 7,9 and a total of 2.
		Map<Long, Long> map=new HashMap<>();
		
		List<ProgramBatchCourseSpecial> programBatchCourseSpecialList = programBatchCourseSpecialService.loadCourseSpecializationGrid(batchId);

		List<WSProgramBatchCourseSpecial> wsProgramBatchCourseSpecialList = new ArrayList<WSProgramBatchCourseSpecial>(
				programBatchCourseSpecialList.size());
				
		for (ProgramBatchCourseSpecial programBatchCourseSpecial : programBatchCourseSpecialList) {
			
			if (!map.containsKey(programBatchCourseSpecial.getId())) {
				
				WSProgramBatchCourseSpecial wsProgramBatchCourseSpecial = mapper
						.map(programBatchCourseSpecial, WSProgramBatchCourseSpecial.class);
				wsProgramBatchCourseSpecialList.add(wsProgramBatchCourseSpecial);
	            map.put(programBatchCourseSpecial.getId(),programBatchCourseSpecial.getId());

			}	
		}
		// The total is the de-duplicated count, taken before paging; page must be supplied because
		// intValue is called on it.
		Long totalCount = (long) wsProgramBatchCourseSpecialList.size();
		GridData<WSProgramBatchCourseSpecial> gridData = new GridData<WSProgramBatchCourseSpecial>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsProgramBatchCourseSpecialList,
				limit);
		return gridData;	
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		programBatchCourseSpecialService.delete(id);
	}
	
	@GET
	@Path("/findAssociatedPrograms")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findAssociatedPrograms(@QueryParam("specializationId") Long specializationId){
		// Passes straight through to the service; the raw Map rows become the JSON body.
		return programBatchCourseSpecialService.findAssociatedPrograms(specializationId);
	}
	
	  @GET
		@Path("getSpecializationByBatchId")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public GridData<WSStudentSpecializationEnrollment> getSpecializationByBatchId(@QueryParam("batchId") Long batchId,@QueryParam("admissionId") 
		Long	admissionId,@QueryParam("studentId")Long	studentId,@QueryParam("periodId") Long	periodId,@QueryParam("page") Long page,
		@QueryParam("limit") int limit,@QueryParam("sort") String sort) {
		  DataListCriteria dataListCriteria = null;
			if (sort != null) {
				dataListCriteria = new DataListCriteria();
				dataListCriteria.setSorters(sort);
				dataListCriteria.setPageNo(page);
				dataListCriteria.setRecordPerPage(new Long(limit));
			}			
			Map<Long, Long> map=new HashMap<>();
			List<WSStudentSpecializationEnrollment> wsStudentSpecializationEnrollmentList = new ArrayList<WSStudentSpecializationEnrollment>();
			List<WSStudentSpecializationEnrollment> programBatchCourseSpecialList = programBatchCourseSpecialService.getSpecializationByBatchId(batchId);
			List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(periodId,admissionId, studentId, null, null, null);
			// Enrollments are keyed by their link id; if two enrollments share a link id, the
			// later one in the list wins.
			Map<Long, WSStudentSpecializationEnrollment> enrollMap = new HashMap<>();
			if (studentList != null && !studentList.isEmpty()) {
				studentList.forEach(o -> enrollMap.put(o.getProgramBatchSpecialId(), o));
			}	
			for (WSStudentSpecializationEnrollment wsStudentSpecializationEnrollment : programBatchCourseSpecialList) {
				// The status is copied before the duplicate check, so a repeated row is updated
				// too but then dropped.
				if(enrollMap.containsKey(wsStudentSpecializationEnrollment.getId())) {
					WSStudentSpecializationEnrollment enrolled= enrollMap.get(wsStudentSpecializationEnrollment.getId());
					wsStudentSpecializationEnrollment.setStatus(enrolled.getStatus());
			     }	
				if (!map.containsKey(wsStudentSpecializationEnrollment.getId())) {
					wsStudentSpecializationEnrollmentList.add(wsStudentSpecializationEnrollment);
		            map.put(wsStudentSpecializationEnrollment.getId(),wsStudentSpecializationEnrollment.getId());
				}	
			}		
			// As in findByCriteria, the total counts distinct ids, and page must be non-null for
			// intValue.
			Long totalCount = (long) wsStudentSpecializationEnrollmentList.size();
			GridData<WSStudentSpecializationEnrollment> gridData = new GridData<WSStudentSpecializationEnrollment>();
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsStudentSpecializationEnrollmentList,
					limit);
			return gridData;
		}
	  
	  @GET
		@Path("findAllSpecialiazation")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
	  public List<WSNameValue> findAllSpecialiazation(@QueryParam("batchId") Long batchId,@QueryParam("specializationId") Long specializationId){
		  // Returns name-value pairs straight from the service for the given batch and
		  // specialization.
		  return programBatchCourseSpecialService.findAllSpecialization(batchId,specializationId);
	  }
	  
	  
     /**
      * Creates at most one specialization link per call, because it returns inside the loop after
      * the first specialization not yet linked to the batch. It returns 0L when allKeys or the
      * specializations found are empty or all are already linked, a String error key, or the new
      * link's id. Callers act only on the String case.
      */
     public Object addSpecializationGroupToBatchIfSpecializationExist(List<Long> allKeys, Batch batch) {
		
		if (allKeys == null || allKeys.isEmpty()) {
			return 0L;
		}
		// Specializations are looked up from the given child course group ids.
		List<Specialization> specializationList = courseSpecializationService.findByCourseGroupId(allKeys);
		if (specializationList == null || specializationList.isEmpty()) {
			return 0L;
		}

		for (Specialization record : specializationList) {
			ProgramBatchCourseSpecial programBatchCourseSpecial = new ProgramBatchCourseSpecial();
			programBatchCourseSpecial.setBatch(batch);
			programBatchCourseSpecial.setSpecialization(record);
			boolean isDuplicate = programBatchCourseSpecialService.whetherDuplicate(programBatchCourseSpecial);
			// Specializations already linked to the batch are skipped rather than rejected.
			if (isDuplicate) {
				continue;
			}
			List<CourseGroup> courseGroups = specializationGroupService
					.findAssociatedCourseGroup(record.getId());
			List<Course> courses = specializationGroupService
					.findAllCoursesOfSpecialization(record.getId());
			// The location check runs before this specialization's groups or link are written; no
			// earlier specialization has been written in this call, since the loop returns on the
			// first one it processes.
			if (courses != null) {
				for (Course course : courses) {
					boolean offeredInAL = course.getCourseAcademyLocations().stream()
							.anyMatch(cal -> cal.getAcademyLocation().getId()
									.equals(academiaHelper.getLoggedInAcademyLocationId()));

					if (!offeredInAL) {
						return course.getCourseCodeName() + "_NOT_AVAILABLE_IN_ACADEMY_LOCATION";
					}
				}
			}
			List<WSProgramBatchCourseGroup> batchCourseGroups = new ArrayList<>();
			// The HashSet drops every repeat, unlike save, which drops only a repeat directly
			// after the same group; e.g. 4,5,4 becomes 4,5 here.
			Set<Long> addedCourseGroupIds = new HashSet<>();

			for (CourseGroup courseGroup : courseGroups) {
				if (addedCourseGroupIds.add(courseGroup.getId())) {
					WSProgramBatchCourseGroup batchCourseGroup = new WSProgramBatchCourseGroup();
					batchCourseGroup.setBatchId(batch.getId());
					batchCourseGroup.setCourseGroupId(courseGroup.getId());
					batchCourseGroups.add(batchCourseGroup);
				}
			}
			// Skipped when the specialization has no course groups.
			if (!batchCourseGroups.isEmpty()) {
			batchCourseGroups.get(0).setIsParentCgEnable(Boolean.TRUE);
			// Same success rule as in save: null or "SUCCESS" continues, and anything else is
			// returned before the link is saved.
			String s = programBatchCourseGroupResource.create(batchCourseGroups);
			if (s != null && !"SUCCESS".equals(s)) {
				return s;
			}
			}
			 programBatchCourseSpecialService.create(programBatchCourseSpecial);
			return programBatchCourseSpecial.getId();
		}
		return 0L;
	}

	/**
	 * Validates every new group against the batch first and saves them only afterwards, so an
	 * error key from the validation pass means this call created no program course group. The list
	 * must not be empty, and all entries are taken to share the batch id of the first one. It
	 * returns "SUCCESS" or an error key.
	 */
	public String addNonSpecializationGroupToBatch(List<WSProgramBatchCourseGroup> wSProgramBatchCourseGroups) {
		
		// coursesIds gathers the courses already on the batch from two sources, course group
		// courses and directly mapped program courses; the returned list must accept additions,
		// since courses are added to it.
		List<Long> coursesIds = courseGroupsCourseServcie.findAllProgramCourses(wSProgramBatchCourseGroups.get(0).getBatchId());

		List<ProgramCourse> programCourses = programBatchCourseService.findByCriteria(null,wSProgramBatchCourseGroups.get(0).getBatchId(), null);
		if (programCourses != null && programCourses.size() != 0) {
			for (ProgramCourse programCourse : programCourses) {
				coursesIds.add(programCourse.getCourse().getId());
			}
		} 
		// The 0 entry marks "no courses yet". The single-course check below ignores it.
		if (coursesIds.size() == 0) {
			coursesIds.add(0l);
		}
		List<Long> courseGroupIds = new ArrayList<Long>();

		Batch batch = batchService.findById(wSProgramBatchCourseGroups.get(0).getBatchId());

		// A null maximum means the mandatory-course limit below is not enforced.
		Integer batchMandatoryMaxCapacity = batch.getMaxCompulsoryCourses();
		int mandatoryCourses = 0;

		// Groups already mapped to the batch are collected so both passes skip them; entries
		// without a course group are ignored.
		List<ProgramCourseGroup> groups = programCourseGroupService
				.getProgramCourseGroups(null, wSProgramBatchCourseGroups.get(0).getBatchId(),null);
		List<Long> mappedGroupIds = new ArrayList<>();
		if (groups != null && groups.size() != 0) {
			for (ProgramCourseGroup programCourseGroup : groups) {
				if (programCourseGroup.getCourseGroup() == null) {
					continue;
				}
				 mappedGroupIds.add(programCourseGroup.getCourseGroup().getId());
			}
		}
		for (WSProgramBatchCourseGroup wSProgramBatchCourseGroup : wSProgramBatchCourseGroups) {
			if (mappedGroupIds.contains(wSProgramBatchCourseGroup.getCourseGroupId())) {
				continue;
			}
			ProgramCourseGroup programCourseGroup = mapper.map(wSProgramBatchCourseGroup, ProgramCourseGroup.class);
			// Ids are prepended and accumulate across iterations. The empty check below covers
			// only the current group. The accumulated list drives the child
			// lookup at the end.
			courseGroupIds.add(0, programCourseGroup.getCourseGroup().getId());

			List<CourseGroupsCourse> courseGroupsCourses = courseGroupsCourseServcie
					.findCourseGroupCourseByCourseIdsAndCourseGroupIds(Collections.singletonList(programCourseGroup.getCourseGroup().getId()), null);

			// A group with no courses stops the whole request with this key.
			if (courseGroupsCourses.isEmpty()) {
				return "Course_Group_Associated_Zero_Course";
			}

			// The program is reloaded for each group, but it is always the same one, since the
			// batch doesn't change.
			Long programId = batch.getProgram().getId();
			Program program = programService.findById(programId);

			List<CourseGroupsCourse> courseListOfGroup = courseGroupsCourseServcie
					.findByCriteria(null, programCourseGroup.getCourseGroup().getId());

			// A single-course program rejects a group holding more than one course, and rejects
			// any group once the batch or an earlier group of this request has a course.
			if (program.getIsSingleCourseProgram()) {
				if (courseListOfGroup != null && courseListOfGroup.size() > 1) {
					return "This program can contain only single course";
				}
				// E.g. an empty batch gives coursesIds [0]; a first one-course group passes and
				// adds its course, say 31, so a second group in the same request finds 31 and is
				// rejected.
				if (coursesIds.stream().anyMatch(id -> !Long.valueOf(0l).equals(id))) {
					return "This program can contain only single course";
				}
				for (CourseGroupsCourse groupCourse : courseListOfGroup) {
					coursesIds.add(groupCourse.getCourse().getId());
				}
			}

			for (CourseGroupsCourse courseGroupsCourse : courseListOfGroup) {
				String programMarkingType = program.getProgramMarkGrade();
				Course course = courseGroupsCourse.getCourse();
				String courseMarkingType = course.getCourseMarksGrades();
				// Only courses with rank considered set to Y, in any case, must share the
				// program's marking type, compared case-insensitively; e.g. program MARKS and
				// course GRADES give COURSE_WITH_GRADES_CANT_BE_ADDED. A course with no marking
				// type passes.
				if (course.getCourseRankConsidered() != null && course.getCourseRankConsidered().equalsIgnoreCase("Y")
						&& (courseMarkingType != null) && !programMarkingType.equalsIgnoreCase(courseMarkingType)) {
					return "COURSE_WITH_" + courseMarkingType + "_CANT_BE_ADDED";
				}
				// Mandatory courses are counted across all new groups of this request, not per
				// group.
				if (courseGroupsCourse.getWhetherMandatory() == true) {
					mandatoryCourses++;
				}
				// Locations are loaded per course from the service here, whereas save reads them
				// from the course entity; the first missing location returns the group name,
				// course code and suffix.
				List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService
						.findAllByCourseId(course.getId());
				Boolean offeredInAL = false;

				for (CourseAcademyLocation courseAL : courseAcademyLocations) {
					if (courseAL.getAcademyLocation().getId().equals(academiaHelper.getLoggedInAcademyLocationId())) {
						offeredInAL = true;
					}
				}
				if (offeredInAL == false) {
					return courseGroupsCourse.getCourseGroup().getGroupName() + "_" + course.getCourseCodeName()
							+ "_NOT_AVAILABLE_IN_ACADEMY_LOCATION";
				}
			}
		}
		// Every course row found for the batch counts toward the limit.
		List<BatchCourse> batchCourses = batchCourseService.findByCriteria(batch.getId(), null, null, false);
		int mandatoryCoursesMappedToBatch = 0;
		if(batchCourses!=null) {
			mandatoryCoursesMappedToBatch = batchCourses.size();
		}
		// E.g. a limit of 5, with 3 courses already on the batch and 3 new mandatory ones, gives 6
		// > 5 and is rejected; with no new mandatory courses the check is skipped.
		if (mandatoryCourses != 0 && batchMandatoryMaxCapacity != null && (mandatoryCourses + mandatoryCoursesMappedToBatch) > batchMandatoryMaxCapacity) {
			return "NO_MORE_MANDATORY_COURSES_CAN_BE_MAPPED_TO_BATCH";
		}
		// Saving pass: it uses the same skip rule as validation, and each saved group takes its
		// bypass-rules flag from the stored course group.
		for (WSProgramBatchCourseGroup wSProgramBatchCourseGroup : wSProgramBatchCourseGroups) {
			CourseGroup courseGroup = courseGroupService.findById(wSProgramBatchCourseGroup.getCourseGroupId());
			if (mappedGroupIds.contains(wSProgramBatchCourseGroup.getCourseGroupId())) {
				continue;
			}
			ProgramCourseGroup programCourseGroup = mapper.map(wSProgramBatchCourseGroup, ProgramCourseGroup.class);
			programCourseGroup.setByPassRule(courseGroup.getByPassRules());
			programCourseGroupService.create(programCourseGroup);
			
		}
		// Only specialized children (Boolean.TRUE) of the groups added in this call are attached.
		// An error key from that attach is returned instead of "SUCCESS".
		List<Map<Long,String>> childSpecializedCourseGroupIds =  courseGroupService.findSpecializedChildCourseGroupByCourseGroupIds(courseGroupIds, Boolean.TRUE);
		 if (childSpecializedCourseGroupIds != null && !childSpecializedCourseGroupIds.isEmpty()) {
			// Only the child ids, the map keys, are passed on; the values are ignored here.
			List<Long> allKeys = childSpecializedCourseGroupIds.stream().flatMap(map -> map.keySet().stream())
					.collect(Collectors.toList());
			 
			// An id or 0L result counts as success.
			Object specializationResult = addSpecializationGroupToBatchIfSpecializationExist(allKeys,batch);
			if (specializationResult instanceof String) {
				return (String) specializationResult;
			}
       }		
	return "SUCCESS";
    }
}
