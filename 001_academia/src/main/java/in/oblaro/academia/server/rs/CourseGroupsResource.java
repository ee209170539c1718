/*
 * Serves the /courseGroups REST endpoints that create, read, update and delete course groups and
 * the course rows assigned to them, each restricted to callers holding the COREERP authority.
 * Request bodies are converted to persistence entities by the Dozer mapper, either directly or
 * through MappingUtil, passed to the services, and the results are converted back into web
 * entities or GridData pages. Saving or editing a group rebuilds its mutually exclusive links in
 * both directions. Adding, editing or removing a course row is carried down to the batch course
 * and program course records of every batch that the batch service reports as linked to the group.
 * Those linked batches arrive as maps whose programId and batchId values are cast to Long.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CourseGroupTypeEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAssignedCoursesToCourseGroupsCRUD;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSCourseGroupAssignCourse;
import in.oblaro.academia.common.wsentity.WSCourseGroupBasicDetailsCRUD;
import in.oblaro.academia.common.wsentity.WSCourseGroupCourseList;
import in.oblaro.academia.common.wsentity.WSCourseGroupList;
import in.oblaro.academia.common.wsentity.WSCourseGroupModel;
import in.oblaro.academia.common.wsentity.WSCourseGroupMutuallyExclusive;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupAffiliation;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseGroupAffiliationService;
import in.oblaro.academia.server.service.CourseGroupMutuallyExclusiveService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Holds no request state of its own: every field is an injected collaborator, so each call works
 * only on its parameters and on what the services return.
 */
@Component
@Path("/courseGroups")
@Api("Course Groups")
public class CourseGroupsResource {
	/**
	 * Converts between web entities and persistence entities, both in direct map calls and through
	 * MappingUtil.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CourseService courseService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private CourseGroupsService courseGroupsService;
	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseServcie;
	@Autowired
	private SpecializationGroupService specializationGroupService;
	@Autowired
	private CourseGroupAffiliationService courseGroupAffiliationService;
	@Autowired
	private BatchCourseService batchCourseService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * The qualifier makes Spring inject the bean registered as permissionHelper when more than one
	 * PermissionHelper is available.
	 */
	@Autowired
	@Qualifier("permissionHelper")
	private PermissionHelper permissionHelper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramCourseService programCourseService;
	@Autowired
	private CourseGroupMutuallyExclusiveService courseGroupMutuallyExclusiveService;

	/**
	 * This subclass and the three below exist only so that the Swagger response attributes can
	 * name a GridData of a specific element type, since a Java class literal cannot carry type
	 * arguments.
	 */
	private class GridDataWSCourseGroupBasicDetailsCRUD extends GridData<WSCourseGroupBasicDetailsCRUD> {
	}

	private class GridDataWSAssignedCoursesToCourseGroupsCRUD extends GridData<WSAssignedCoursesToCourseGroupsCRUD> {
	}

	private class GridDataWSCourseGroupList extends GridData<WSCourseGroupList> {
	}

	private class GridDataWSCourseGroupCourseList extends GridData<WSCourseGroupCourseList> {
	}

	/**
	 * Returns one page of course groups, each with its counts of associated courses and programs
	 * filled in. The limit parameter is a primitive int, so a request without a limit arrives here
	 * as 0.
	 */
	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSCourseGroupBasicDetailsCRUD.class)
	public GridData<WSCourseGroupBasicDetailsCRUD> findByCriteria(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<CourseGroup> courseGroups = courseGroupsService.findByCriteria(dataListCriteria);
		List<WSCourseGroupBasicDetailsCRUD> wSCourseGroups = new ArrayList<WSCourseGroupBasicDetailsCRUD>(
				courseGroups.size());
		for (CourseGroup courseGroup : courseGroups) {
			// The counts are set on the entity before mapping so that the entity already holds
			// them when the mapper copies it into the web entity.
			setAssoicatedNoOfCoursesAndPrograms(courseGroup);
			WSCourseGroupBasicDetailsCRUD wSCourseGroup = mapper.map(courseGroup, WSCourseGroupBasicDetailsCRUD.class);
			wSCourseGroups.add(wSCourseGroup);
		}
		// The total is the size of a second fetch made with null criteria, not the size of this
		// page, so the grid can report more records than it returns in one call.
		Long totalCount = (long) courseGroupsService.findByCriteria(null).size();
		return new GridData<WSCourseGroupBasicDetailsCRUD>(page, totalCount,
				wSCourseGroups, limit);
	}

	/**
	 * Runs two count queries for the group id, one for courses and one for programs, and stores
	 * both results on the given entity for the caller to use; this costs two queries per group on
	 * the page.
	 */
	private void setAssoicatedNoOfCoursesAndPrograms(CourseGroup courseGroup) {
		int noOfAssociatedCourses = courseService.findCourseGroupsCourseCount(courseGroup.getId());
		int noOfAssociatdPrograms = batchService.findCourseGroupsProgramCourseCount(courseGroup.getId());
		courseGroup.setNoOfAssociatedCourses(noOfAssociatedCourses);
		courseGroup.setNoOfAssociatdPrograms(noOfAssociatdPrograms);
	}

	/**
	 * Saves a new course group, optionally under a parent, together with its mutually exclusive
	 * links, and returns the new group's id.
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam("Course Group") WSCourseGroup wSCourseGroup) throws ValidationException {
		// MappingUtil copies the request fields into a new entity; the parent and the mutually
		// exclusive set are then set by hand below.
		CourseGroup courseGroup = MappingUtil.map(mapper, wSCourseGroup, CourseGroup.class);
		Set<WSCourseGroupMutuallyExclusive> wsCourseGroupCourse = wSCourseGroup.getMutuallyExclusiveCourseGroup();
		Set<CourseGroupMutuallyExclusive> courseGroupCourseSet = new HashSet<>();
		// Forward links run from the new group to each referenced group; they are placed on the
		// new group's set so that they travel with it into create.
		if (!(wsCourseGroupCourse == null || wsCourseGroupCourse.isEmpty())) {
			CourseGroupMutuallyExclusive courseGroupMutuallyExclusive = null;
			CourseGroup mutuallyExclusiveCourseGroup = null;
			for (WSCourseGroupMutuallyExclusive ws : wsCourseGroupCourse) {
				courseGroupMutuallyExclusive = new CourseGroupMutuallyExclusive();
				mutuallyExclusiveCourseGroup = new CourseGroup();
				WSCourseGroup courseGroupObject = ws.getMutuallyExclusiveCourseGroup();
				// The referenced group is represented by a stub carrying only the id and code
				// taken from the request.
				mutuallyExclusiveCourseGroup.setId(courseGroupObject.getId());
				mutuallyExclusiveCourseGroup.setCode(courseGroupObject.getCode());
				courseGroupMutuallyExclusive.setMutuallyExclusiveCourseGroup(mutuallyExclusiveCourseGroup);
				courseGroupMutuallyExclusive.setCourseGroup(courseGroup);
				courseGroupCourseSet.add(courseGroupMutuallyExclusive);
			}
			courseGroup.setMutuallyExclusiveCourseGroup(courseGroupCourseSet);
		}
		// A parent is attached as a stub holding only its id, and the service flags that parent
		// before the child itself is saved.
		if (wSCourseGroup.getParentCourseGroupId() != null) {
			CourseGroup parentCourseGroup = new CourseGroup();
			parentCourseGroup.setId(wSCourseGroup.getParentCourseGroupId());
			courseGroup.setParentCourseGroup(parentCourseGroup);
			courseGroupsService.markAsParent(wSCourseGroup.getParentCourseGroupId(), true);
		}

		// The reverse links need the id produced by this save, which is why they are built only
		// after create returns.
		Long primayCourseGroupId = courseGroupsService.create(courseGroup);
		CourseGroup secondaryCoursegroup = null;
		List<CourseGroupMutuallyExclusive> courseGroupMutuallyExclusiveLst = new ArrayList<>();
		// Builds one reverse link for each referenced group, pointing from that group back to the
		// new id, so the pair is recorded from both sides.
		if (!(wsCourseGroupCourse == null || wsCourseGroupCourse.isEmpty())) {
			CourseGroupMutuallyExclusive courseGroupMutuallyExclusive = null;
			CourseGroup mutuallyExclusiveCourseGroup = null;
			for (WSCourseGroupMutuallyExclusive ws : wsCourseGroupCourse) {
				mutuallyExclusiveCourseGroup = new CourseGroup();
				courseGroupMutuallyExclusive = new CourseGroupMutuallyExclusive();
				WSCourseGroup courseGroupObject = ws.getMutuallyExclusiveCourseGroup();
				secondaryCoursegroup = MappingUtil.map(mapper, courseGroupObject, CourseGroup.class);
				mutuallyExclusiveCourseGroup.setId(primayCourseGroupId);
				// The referenced group's audit, regular and specialized flags are overwritten with
				// the new group's values, so both groups in a pair carry the same type flags.
				secondaryCoursegroup.setWhetherAuditGroup(courseGroup.getWhetherAuditGroup());
				secondaryCoursegroup.setWhetherRegularGroup(courseGroup.getWhetherRegularGroup());
				secondaryCoursegroup.setWhetherSpecializedGroup(courseGroup.getWhetherSpecializedGroup());
				courseGroupMutuallyExclusive.setCourseGroup(secondaryCoursegroup);
				courseGroupMutuallyExclusive.setMutuallyExclusiveCourseGroup(mutuallyExclusiveCourseGroup);
				courseGroupMutuallyExclusiveLst.add(courseGroupMutuallyExclusive);
			}
		}
		// Runs even when the request named no mutually exclusive groups, in which case it receives
		// an empty list.
		courseGroupMutuallyExclusiveService.createAll(courseGroupMutuallyExclusiveLst);
		return primayCourseGroupId;
	}

	/**
	 * Deletes a course group unless programs depend on it; the response is the text
	 * COURSE_GROUP_DEPENDENCY_EXIST or SUCCESS. The id must refer to an existing group because the
	 * loaded entity is read without a null check.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String deleteCourseGroup(@ApiParam("Id") @QueryParam("id") Long id) {
		CourseGroup courseGroup = courseGroupsService.findById(id);

		// The decision rests on the program count held by the loaded entity; any value above 0
		// returns before anything is deleted.
		if (courseGroup.getNoOfAssociatdPrograms() > 0) {
			return "COURSE_GROUP_DEPENDENCY_EXIST";
		}
		// The mutually exclusive records found for this id are removed before the group itself is
		// deleted.
		List<CourseGroupMutuallyExclusive> courseGroupMutuallyExclusive = courseGroupMutuallyExclusiveService
				.findAllMutuallyExclusiveCourseGroup(id);
		courseGroupMutuallyExclusiveService.deleteAllInstance(courseGroupMutuallyExclusive);

		courseGroupsService.delete(id);
		return "SUCCESS";
	}

	/**
	 * Updates a course group, replaces all of its mutually exclusive links with the ones in the
	 * request and returns the group's id.
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long updateCourseGroup(@ApiParam("Course Group") WSCourseGroup wSCourseGroup) throws ValidationException {
		CourseGroup courseGroup = MappingUtil.map(mapper, wSCourseGroup, CourseGroup.class);

		List<SpecializationGroup> specializationGroups = specializationGroupService
				.findSpecializationBycourseGroup(courseGroup.getId());
		// Rejects the update when the group is used by specializations and either the requested
		// specialized flag differs from the stored one or the first specialization already has
		// program batch course specials; only the first element of the list is inspected. Example:
		// a group tied to a specialization and stored as specialized, sent with the specialized
		// flag off, raises the validation exception.
		if ((specializationGroups != null && !specializationGroups.isEmpty()
				&& wSCourseGroup.getWhetherSpecializedGroup() != specializationGroups.get(0).getCourseGroup()
						.getWhetherSpecializedGroup())
				|| (!specializationGroups.isEmpty()
						&& !specializationGroups.get(0).getSpecialization().getProgramBatchCourseSpecials()
								.isEmpty())) {
			throw new AcademiaApplicationException("Course Group Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// The requested links are read here; the stored links are then deleted and rebuilt from
		// this set.
		Set<WSCourseGroupMutuallyExclusive> wsCourseGroupCourse = wSCourseGroup.getMutuallyExclusiveCourseGroup();

		List<CourseGroupMutuallyExclusive> courseGroupMutuallyExclusiveList = courseGroupMutuallyExclusiveService
				.findAllMutuallyExclusiveCourseGroup(courseGroup.getId());

		// Every stored link for the group is deleted, so links left out of the request are dropped
		// rather than kept.
		if (!(courseGroupMutuallyExclusiveList == null || courseGroupMutuallyExclusiveList.isEmpty())) {
			courseGroupMutuallyExclusiveService.deleteAllInstance(courseGroupMutuallyExclusiveList);
		}
		// As in create, the parent is attached as an id-only stub and flagged by the service.
		if (wSCourseGroup.getParentCourseGroupId() != null) {
			CourseGroup parentCourseGroup = new CourseGroup();
			parentCourseGroup.setId(wSCourseGroup.getParentCourseGroupId());
			courseGroup.setParentCourseGroup(parentCourseGroup);
			courseGroupsService.isChildPresentByCourseGroupId(courseGroup.getId());
			courseGroupsService.markAsParent(wSCourseGroup.getParentCourseGroupId(), true);
		}
		// The entity returned by the service supplies the id used for the reverse links and for
		// the response.
		CourseGroup primayCourseGroupId = courseGroupsService.update(courseGroup);
		CourseGroup secondaryCoursegroup = null;
		List<CourseGroupMutuallyExclusive> courseGroupMutuallyExclusiveLst = new ArrayList<>();
		// Unlike create, the forward set stays as the mapper produced it; only the reverse links
		// are built here, with the same flag copying as in create.
		if (!(wsCourseGroupCourse == null || wsCourseGroupCourse.isEmpty())) {

			CourseGroupMutuallyExclusive courseGroupMutuallyExclusive = null;
			CourseGroup mutuallyExclusiveCourseGroup = null;

			for (WSCourseGroupMutuallyExclusive ws : wsCourseGroupCourse) {
				mutuallyExclusiveCourseGroup = new CourseGroup();
				courseGroupMutuallyExclusive = new CourseGroupMutuallyExclusive();
				WSCourseGroup courseGroupObject = ws.getMutuallyExclusiveCourseGroup();
				secondaryCoursegroup = MappingUtil.map(mapper, courseGroupObject, CourseGroup.class);
				mutuallyExclusiveCourseGroup.setId(primayCourseGroupId.getId());
				secondaryCoursegroup.setWhetherAuditGroup(courseGroup.getWhetherAuditGroup());
				secondaryCoursegroup.setWhetherRegularGroup(courseGroup.getWhetherRegularGroup());
				secondaryCoursegroup.setWhetherSpecializedGroup(courseGroup.getWhetherSpecializedGroup());
				courseGroupMutuallyExclusive.setCourseGroup(secondaryCoursegroup);
				courseGroupMutuallyExclusive.setMutuallyExclusiveCourseGroup(mutuallyExclusiveCourseGroup);
				courseGroupMutuallyExclusiveLst.add(courseGroupMutuallyExclusive);
			}
		}

		// Called even when the list is empty.
		courseGroupMutuallyExclusiveService.updateAll(courseGroupMutuallyExclusiveLst);

		return primayCourseGroupId.getId();
	}

	/**
	 * Returns the course rows assigned to one course group as a grid page; page must be present
	 * because it is unboxed for the pagination.
	 */
	@GET
	@Path("/findAllAssignCoursesByCourseGroups")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSAssignedCoursesToCourseGroupsCRUD.class)
	public GridData<WSAssignedCoursesToCourseGroupsCRUD> getAllAssignCourses(
			@ApiParam("Course Group Id") @QueryParam("id") Long courseGroupId,
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// The service filters the rows by the group id in addition to the paging criteria.
		List<CourseGroupsCourse> courseGroupsCourses = courseGroupsCourseServcie.findByCriteria(dataListCriteria,
				courseGroupId);
		List<WSAssignedCoursesToCourseGroupsCRUD> wSAssignedCoursesToCourseGroupsCRUDs = new ArrayList<WSAssignedCoursesToCourseGroupsCRUD>(
				courseGroupsCourses.size());
		for (CourseGroupsCourse courseGroupsCourse : courseGroupsCourses) {
			if (courseGroupsCourse.getCourse() != null) {
				WSAssignedCoursesToCourseGroupsCRUD wSAssignedCoursesToCourseGroupsCRUD = mapper
						.map(courseGroupsCourse, WSAssignedCoursesToCourseGroupsCRUD.class);
				wSAssignedCoursesToCourseGroupsCRUDs.add(wSAssignedCoursesToCourseGroupsCRUD);
			} else if (courseGroupsCourse.getCourse() == null) {
				WSAssignedCoursesToCourseGroupsCRUD wSAssignedCoursesToCourseGroupsCRUD = mapper
						.map(courseGroupsCourse, WSAssignedCoursesToCourseGroupsCRUD.class);
				wSAssignedCoursesToCourseGroupsCRUDs.add(wSAssignedCoursesToCourseGroupsCRUD);
			}

		}
		// The mapped list is paginated again in memory, and the reported record count is the size
		// of that list rather than a separate total query. Example: if the service returns 7 rows,
		// records is 7.
		GridData<WSAssignedCoursesToCourseGroupsCRUD> gridData = new GridData<WSAssignedCoursesToCourseGroupsCRUD>();
		gridData = gridData.performPagination(page.intValue(), wSAssignedCoursesToCourseGroupsCRUDs.size(),
				wSAssignedCoursesToCourseGroupsCRUDs, limit);
		gridData.setRecords(new Long(wSAssignedCoursesToCourseGroupsCRUDs.size()));
		return gridData;
	}

	/**
	 * Assigns courses to a course group and carries them into every linked batch as batch and
	 * program courses, returning SUCCESS or a message naming why nothing was written.
	 */
	@POST
	@Path("/createCusrseGroupsCusrse")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(
			List<WSAssignedCoursesToCourseGroupsCRUD> wSAssignedCoursesToCourseGroupsCRUDList)
			throws ValidationException {
		// The list must contain at least one element, and only the first element's group id is
		// used, so every row is treated as belonging to that group.
		Long courseGroupId = wSAssignedCoursesToCourseGroupsCRUDList.get(0).getCourseGroupId();
		CourseGroup courseGroup = courseGroupsService.findById(courseGroupId);
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(alId);
		List<CourseGroupsCourse> courseGroupsCourseList = new ArrayList<CourseGroupsCourse>(
				wSAssignedCoursesToCourseGroupsCRUDList.size());
		for (WSAssignedCoursesToCourseGroupsCRUD object : wSAssignedCoursesToCourseGroupsCRUDList) {
			CourseGroupsCourse courseGroupsCourse = mapper.map(object, CourseGroupsCourse.class);
			courseGroupsCourseList.add(courseGroupsCourse);
		}
		// An empty list writes nothing and still reports SUCCESS.
		if (courseGroupsCourseList.size() != 0) {
			List<Map> programBatches = batchService.findCourseGroupPrograms(courseGroupId);
			// With no linked batches there is nothing to carry down, so only the group's course
			// rows are saved.
			if (programBatches == null || programBatches.isEmpty()) {
				courseGroupsCourseServcie.createAll(courseGroupsCourseList);
				return "SUCCESS";
			}

			// Each course must match every program's marking type and be offered at the logged-in
			// academy location; this is checked before any batch or program course is written.
			for (Map programBatch : programBatches) {
				// The program is loaded once per batch entry, so a program linked through several
				// batches is checked several times.
				Program program = this.programService.findById((Long) programBatch.get("programId"));
				for (CourseGroupsCourse tempCGC : courseGroupsCourseList) {
					Course course = courseService.findById(tempCGC.getCourse().getId());
					// The program's mark-grade value and each course's value must match ignoring
					// case; for a course whose value is X the reply is
					// COURSE_WITH_X_CANT_BE_ADDED. Each row must carry a course id, which is read
					// without a null check.
					if (!program.getProgramMarkGrade().equalsIgnoreCase(course.getCourseMarksGrades())) {
						return "COURSE_WITH_" + course.getCourseMarksGrades() + "_CANT_BE_ADDED";
					}
					// The course passes when any of its academy location records matches the
					// logged-in location; the loop does not stop at the first match.
					Boolean offeredInAL = false;
					for (CourseAcademyLocation courseAL : this.courseAcademyLocationService
							.findAllByCourseId(course.getId())) {
						if (courseAL.getAcademyLocation().getId()
								.equals(this.academiaHelper.getLoggedInAcademyLocationId())) {
							offeredInAL = true;
						}
					}
					if (!offeredInAL) {
						return course.getCourseCodeName() + " Not available in current Academy Location";
					}
				}
			}

			for (Map programBatch : programBatches) {
				// The batchId map value is cast to Long.
				Batch batch = batchService.findById((Long) programBatch.get("batchId"));
				// A null maximum means the capacity check below never skips this batch.
				Integer batchMandatoryMaxCapacity = batch.getMaxCompulsoryCourses();
				List<BatchCourse> batchCoursesMandatory = batchCourseService.findByCriteria(batch.getId(), null, null,
						false);
				// mandatoryCourses counts the new mandatory courses that the batch does not
				// already hold among the courses it treats as mandatory;
				// mandatoryCoursesMappedToBatch is how many it already holds.
				int mandatoryCoursesMappedToBatch = 0;
				int mandatoryCourses = 0;
				if (batchCoursesMandatory != null) {
					mandatoryCoursesMappedToBatch = batchCoursesMandatory.size();

					boolean check = false;
					// For each mandatory row, check ends true unless a batch course with the same
					// course id breaks the loop, so a course is counted only when absent; with an
					// empty batch list, every mandatory row is counted. Each row's mandatory flag
					// must be set, because it is unboxed here and again below.
					for (CourseGroupsCourse tempCGC : courseGroupsCourseList) {
						if (tempCGC.getWhetherMandatory()) {
							check = true;
							for (BatchCourse batchCourseMndtry : batchCoursesMandatory) {
								if (batchCourseMndtry.getCourse().getId().equals(tempCGC.getCourse().getId())) {
									check = false;
									break;
								}
								check = true;
							}

							if (check) {
								mandatoryCourses++;
							}
						}

					}

				}
				// Example: a batch allowing 4 compulsory courses that already holds 3, given 2 new
				// mandatory courses it lacks, reaches 5 > 4 and is skipped entirely; no batch or
				// program course is written for it, but the group's course rows are still saved at
				// the end.
				if (mandatoryCourses != 0 && batchMandatoryMaxCapacity != null && (mandatoryCourses
						+ mandatoryCoursesMappedToBatch) > batchMandatoryMaxCapacity.intValue()) {
					continue;
				}
				// For each course, a batch course and then a program course are created, each only
				// if the batch does not already have one for that course.
				for (CourseGroupsCourse courseGroupsCourse : courseGroupsCourseList) {
					BatchCourse batchCourse = new BatchCourse();
					ProgramCourse programCourse = new ProgramCourse();
					programCourse.setBatch(batch);
					batchCourse.setBatch(batch);
					Course course = courseGroupsCourse.getCourse();
					BatchCourse dbBatchCourse = this.batchCourseService.findBatchCourseByCourseAndBatch(course.getId(),
							batch.getId());
					// An existing batch course skips the rest of this iteration, so neither a
					// program course nor coordinator access is added for that course in this
					// batch.
					if (dbBatchCourse != null && dbBatchCourse.getCourse().getId().equals(course.getId())) {
						continue;
					}
					batchCourse.setCourse(course);
					batchCourse.setCourseGroup(courseGroupsCourse.getCourseGroup());
					// A row that is not mandatory becomes an optional batch course.
					batchCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
					batchCourse.setIsOfferedYearly(false);
					academiaHelper.addCourseIdToAccessibleCourses(course.getId(), batch.getProgram().getId());
					this.batchCourseService.create(batchCourse);

					ProgramCourse dbprogramCourse = this.programCourseService
							.findOptionalCourseByCourse(course.getId(), batch.getId());
					// Creating the batch course above is not undone when this skip is taken.
					if (dbprogramCourse != null && dbprogramCourse.getCourse().getId().equals(course.getId())) {
						continue;
					}
					programCourse.setCourse(course);
					programCourse.setEnrollmentCriteria(courseGroupsCourse.getEnrollmentCriteria());
					programCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
					academiaHelper.addCourseIdToAccessibleCourses(course.getId(), batch.getProgram().getId());
					// The program course takes the group loaded from the first row's id, while the
					// batch course above takes the group carried by each row.
					programCourse.setCourseGroup(courseGroup);
					programCourse.setIsOfferedYearly(false);
					this.programCourseService.create(programCourse);
					// Reached only when both a new batch course and a new program course were
					// created in this iteration, and only for courses with a user set.
					if (course.getUser() != null) {
						this.permissionHelper.grantCourseCordinatorAccess(course.getUser(),
								courseGroupsCourse.getCourse(), academyLocation);
					}
				}
			}

			// The group's course rows are saved last, after all batch propagation, including when
			// every batch was skipped for capacity.
			courseGroupsCourseServcie.createAll(courseGroupsCourseList);
		}
		return "SUCCESS";
	}

	/**
	 * Removes one course row from its group, together with the batch and program courses that
	 * carry that course and group in the group's linked batches. The id must refer to an existing
	 * row, which is dereferenced without a null check.
	 */
	@DELETE
	@Path("/deleteCusrseGroupsCusrse")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation("No Description Available")
	public void deleteCourseGroupCourse(@ApiParam("Id") @QueryParam("id") Long id) {
		CourseGroupsCourse cGC = this.courseGroupsCourseServcie.findById(id);
		List<Map> programBatches = batchService.findCourseGroupPrograms(cGC.getCourseGroup().getId());
		if (!(programBatches == null || programBatches.isEmpty())) {
			// Collecting into a set removes repeated batch ids when several entries name the same
			// batch.
			Set<Long> batchIds = new HashSet<>();
			programBatches.stream().forEach(programBatch -> batchIds.add((Long) programBatch.get("batchId")));
			// Both lookups are limited to this row's course and group within those batches; only
			// the map values are used, collected into lists for bulk deletion.
			Map<Long, BatchCourse> batchCourses = this.batchCourseService.findByCourseGroupBatchIds(
					cGC.getCourse().getId(), cGC.getCourseGroup().getId(), batchIds);
			Map<Long, ProgramCourse> programCourses = this.programCourseService.findByCourseGroupBatchIds(
					cGC.getCourse().getId(), cGC.getCourseGroup().getId(), batchIds);
			List<BatchCourse> batchCourseList = new ArrayList<>();
			List<ProgramCourse> programCourseList = new ArrayList<>();
			if (!(batchCourses == null || batchCourses.isEmpty())) {
				for (Map.Entry<Long, BatchCourse> bCourse : batchCourses.entrySet()) {
					batchCourseList.add(bCourse.getValue());
				}
			}
			if (!(programCourses == null || programCourses.isEmpty())) {
				for (Map.Entry<Long, ProgramCourse> pCourse : programCourses.entrySet()) {
					programCourseList.add(pCourse.getValue());
				}
			}
			// The batch and program course records are removed before the row they came from.
			this.batchCourseService.deleteAllInstance(batchCourseList);
			this.programCourseService.deleteAllInstance(programCourseList);
		}
		this.courseGroupsCourseServcie.delete(id);
	}

	/**
	 * Edits an assigned course row and carries the change into the linked batches, returning
	 * SUCCESS or a message explaining why nothing was written.
	 */
	@POST
	@Path("/updateCusrseGroupsCusrse")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateCourseGroupCourse(
			@ApiParam("Assigned Courses To Course Groups C R U D") WSAssignedCoursesToCourseGroupsCRUD wSAssignedCoursesToCourseGroupsCRUD)
			throws ValidationException {
		CourseGroupsCourse courseGroupsCourse = mapper.map(wSAssignedCoursesToCourseGroupsCRUD,
				CourseGroupsCourse.class);
		// The group id comes from the request, while the stored row loaded next supplies the old
		// course and group used to find the records to change.
		Long courseGroupId = courseGroupsCourse.getCourseGroup().getId();
		List<Map> programBatches = batchService.findCourseGroupPrograms(courseGroupId);
		CourseGroupsCourse oldCourse = this.courseGroupsCourseServcie.findById(courseGroupsCourse.getId());
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(alId);
		List<BatchCourse> batchCourseList = new ArrayList<>();
		List<ProgramCourse> ProgramCourseList = new ArrayList<>();
		Course course = this.courseService.findById(courseGroupsCourse.getCourse().getId());
		List<CourseAcademyLocation> courseAcademyLocations = this.courseAcademyLocationService
				.findAllByCourseId(course.getId());
		// The course must be offered at the logged-in academy location; this is checked before any
		// write and applies even when the group has no linked batches.
		Boolean offeredInAL = false;
		for (CourseAcademyLocation courseAL : courseAcademyLocations) {
			if (courseAL.getAcademyLocation().getId().equals(this.academiaHelper.getLoggedInAcademyLocationId())) {
				offeredInAL = true;
			}
		}
		if (!offeredInAL) {
			return course.getCourseCodeName() + " Not available in current Academy Location";
		}

		// Batch and program ids go into sets, so each program's mark grade is checked once; any
		// mismatch returns before anything is written.
		if (!(programBatches == null || programBatches.isEmpty())) {
			Set<Long> batchIds = new HashSet<>();
			programBatches.stream().forEach(programBatch -> batchIds.add((Long) programBatch.get("batchId")));
			Set<Long> programIds = new HashSet<>();
			programBatches.stream().forEach(programBatch -> programIds.add((Long) programBatch.get("programId")));
			List<Program> programList = programService.findAllProgramsByIds(programIds, null);
			for (Program program : programList) {
				if (!program.getProgramMarkGrade().equalsIgnoreCase(course.getCourseMarksGrades())) {
					return "COURSE_WITH_" + course.getCourseMarksGrades() + "_CANT_BE_ADDED";
				}
			}
			// All batch data is loaded in bulk up front and keyed by batch id, so the loop below
			// works from map lookups instead of querying per batch.
			Map<Long, Batch> batchMap = this.batchService.findAllByBatchIds(batchIds);
			Map<Long, List<BatchCourse>> batchCourseMap = this.batchCourseService
					.findAllMandatoryBatchCoursesByBatchIds(batchIds);
			Map<Long, Integer> batchMaxCompulsoryMap = new HashMap<>();
			Map<Long, List<BatchCourse>> mappedBatchCourses = this.batchCourseService
					.findAllBatchCoursesByBatchIds(batchIds);
			Map<Long, List<ProgramCourse>> mappedProgramCourses = this.programCourseService
					.findAllProgramCoursesByBatchIds(batchIds);
			// These lists hold the existing records for the old course and group in all linked
			// batches; the loop picks the ones belonging to the current batch.
			List<BatchCourse> batchCoursesList = this.batchCourseService.getListByCourseGroupBatchIds(
					oldCourse.getCourse().getId(), oldCourse.getCourseGroup().getId(), batchIds);
			List<ProgramCourse> programCoursesList = this.programCourseService.getListByCourseGroupBatchIds(
					oldCourse.getCourse().getId(), oldCourse.getCourseGroup().getId(), batchIds);
			BatchCourse batchCourse = null;
			ProgramCourse programCourse = null;
			for (Map.Entry<Long, Batch> programBatch : batchMap.entrySet()) {
				Batch batch = programBatch.getValue();
				// the existing records are looked up again for each batch
				batchCourse = null;
				programCourse = null;
				// The batch's compulsory maximum is cached under its id for the capacity test
				// below.
				batchMaxCompulsoryMap.put(programBatch.getKey(), programBatch.getValue().getMaxCompulsoryCourses());
				List<BatchCourse> batchCoursesMandatory = batchCourseMap.getOrDefault(batch.getId(),
						new ArrayList<>(0));
				int mandatoryCoursesMappedToBatch = 0;
				int mandatoryCourses = 0;
				if (batchCoursesMandatory != null) {
					mandatoryCoursesMappedToBatch = batchCoursesMandatory.size();

					boolean check = false;
					// Only the single edited row is counted, so mandatoryCourses ends as 0 or 1: 1
					// when the row is mandatory and the batch does not already hold its course
					// among its mandatory courses.
					if (courseGroupsCourse.getWhetherMandatory()) {
						check = true;
						for (BatchCourse batchCourseMndtry : batchCoursesMandatory) {
							if (batchCourseMndtry.getCourse().getId().equals(courseGroupsCourse.getCourse().getId())) {
								check = false;
								break;
							}
							check = true;
						}

						if (check) {
							mandatoryCourses++;
						}
					}

				}
				// Example: a mandatory row whose course is new to a batch that holds 4 mandatory
				// courses with a maximum of 4 gives 1 + 4 > 4, so the batch is skipped with no
				// record changes and no coordinator grant, while the row itself is still updated
				// at the end.
				if (mandatoryCourses != 0 && batchMaxCompulsoryMap.get(batch.getId()) != null
						&& (mandatoryCourses + mandatoryCoursesMappedToBatch) > batchMaxCompulsoryMap.get(batch.getId())
								.intValue()) {
					continue;
				}
				// When several existing records belong to the same batch, the last match in the
				// list is used.
				for (BatchCourse bCourse : batchCoursesList) {
					if (batch.getId().equals(bCourse.getBatch().getId())) {
						batchCourse = bCourse;
					}
				}
				for (ProgramCourse pCourse : programCoursesList) {
					if (batch.getId().equals(pCourse.getBatch().getId())) {
						programCourse = pCourse;
					}
				}
				List<BatchCourse> batchCourses = mappedBatchCourses.get(batch.getId());
				Boolean duplicateCourse = false;
				// If the batch already holds the new course in another row, neither the existing row
				// is repointed nor a new one created, so the same course is never added twice to a batch.
				for (BatchCourse bc : batchCourses) {
					if (bc.getCourse().getId().equals(course.getId())
							&& (batchCourse == null || !Objects.equals(bc.getId(), batchCourse.getId()))) {
						duplicateCourse = true;
					}
				}
				// Example: when only the mandatory flag changes, the batch's existing record with
				// id 10 also holds the course, but because it is the record being edited it is not
				// a duplicate, so it is updated in place with the new optional flag.
				if (!duplicateCourse) {
					// Repointed records are collected and saved together after the loop, while new
					// records are created immediately.
					if (batchCourse != null) {
						batchCourse.setCourse(course);
						batchCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
						academiaHelper.addCourseIdToAccessibleCourses(course.getId(), batch.getProgram().getId());
						batchCourseList.add(batchCourse);
					} else {
						batchCourse = new BatchCourse();
						batchCourse.setBatch(batch);
						batchCourse.setCourse(course);
						// A newly created record takes the group of the stored row, not the group
						// id from the request.
						batchCourse.setCourseGroup(oldCourse.getCourseGroup());
						batchCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
						batchCourse.setIsOfferedYearly(false);
						academiaHelper.addCourseIdToAccessibleCourses(course.getId(), batch.getProgram().getId());
						this.batchCourseService.create(batchCourse);

					}

				}

				// Program courses go through the same duplicate test and the same choice between
				// repointing and creating as the batch courses above.
				List<ProgramCourse> programCourses = mappedProgramCourses.get(batch.getId());
				Boolean duplicatPC = false;
				for (ProgramCourse pc : programCourses) {
					if (pc.getCourse().getId().equals(course.getId())
							&& (programCourse == null || !Objects.equals(pc.getId(), programCourse.getId()))) {
						duplicatPC = true;
					}
				}
				if (!duplicatPC) {
					if (programCourse != null) {
						programCourse.setCourse(course);
						programCourse.setEnrollmentCriteria(courseGroupsCourse.getEnrollmentCriteria());
						programCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
						academiaHelper.addCourseIdToAccessibleCourses(course.getId(), batch.getProgram().getId());
						ProgramCourseList.add(programCourse);
					} else {
						programCourse = new ProgramCourse();
						programCourse.setBatch(batch);
						programCourse.setCourse(course);
						programCourse.setEnrollmentCriteria(courseGroupsCourse.getEnrollmentCriteria());
						programCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
						academiaHelper.addCourseIdToAccessibleCourses(course.getId(), batch.getProgram().getId());
						programCourse.setCourseGroup(oldCourse.getCourseGroup());
						programCourse.setIsOfferedYearly(false);
						this.programCourseService.create(programCourse);
					}
				}
				// Coordinator access is granted for every batch that passed the capacity test,
				// even when both records were skipped as duplicates.
				if (course.getUser() != null) {
					this.permissionHelper.grantCourseCordinatorAccess(course.getUser(), courseGroupsCourse.getCourse(),
							academyLocation);
				}
			}
			// The repointed records are saved only after all batches have been processed.
			this.batchCourseService.updateAll(batchCourseList);
			this.programCourseService.updateAll(ProgramCourseList);
		}
		// The row is updated last, whether or not any batch was changed or skipped.
		this.courseGroupsCourseServcie.update(courseGroupsCourse);
		return "SUCCESS";
	}

	/**
	 * Returns a grid of the audit groups associated with a course, together with their program,
	 * batch and period.
	 */
	@GET
	@Path("/gridDataAuditCourseGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCourseGroupList.class)
	public GridData<WSCourseGroupList> findAuditGroupDetails(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Course Id") @QueryParam("courseId") Long courseId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// Although the list is declared with CourseGroup elements, each element is read below as
		// an Object[] row.
		List<CourseGroup> courseGroups = courseGroupsService.findAuditGroupDetails(dataListCriteria, courseId);
		List<WSCourseGroupList> wsCourseGroupLists = new ArrayList<WSCourseGroupList>(courseGroups.size());

		// The total comes from a separate count query, not from the size of this page.
		Long totalCount = courseGroupsService.findTotalAuditCourseCount(courseId);
		for (Iterator iterator = courseGroups.iterator(); iterator.hasNext();) {
			// The column positions are fixed: 0 program code, 1 batch, 2 audit group name, 3
			// program period, 4 id; a change in the query's column order breaks these casts.
			Object[] row = (Object[]) iterator.next();
			WSCourseGroupList wsCourseGroupList = new WSCourseGroupList();
			wsCourseGroupList.setProgramCode((String) row[0]);
			wsCourseGroupList.setBatch((String) row[1]);
			wsCourseGroupList.setAuditGroupName((String) row[2]);
			wsCourseGroupList.setProgramPeriod((String) row[3]);
			wsCourseGroupList.setId((Long) row[4]);
			wsCourseGroupList.setCourseId(courseId);
			wsCourseGroupLists.add(wsCourseGroupList);

		}

		GridData<WSCourseGroupList> gridData = new GridData<WSCourseGroupList>(page, totalCount, wsCourseGroupLists,
				limit);

		return gridData;
	}

	/**
	 * Returns a grid of the regular course groups associated with a course, read from Object[]
	 * rows in the same way as the audit grid.
	 */
	@GET
	@Path("/gridDataRegularCourseGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCourseGroupCourseList.class)
	public GridData<WSCourseGroupCourseList> findRegularCourseGroupDetails(
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Course Id") @QueryParam("courseId") Long courseId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<CourseGroup> courseGroups = courseGroupsService.findRegularCourseGroupDetails(dataListCriteria, courseId);
		List<WSCourseGroupCourseList> wsCourseGroupCourseLists = new ArrayList<WSCourseGroupCourseList>(
				courseGroups.size());

		Long totalCount = courseGroupsService.findTotalRegularCourseCount(courseId);
		for (Iterator iterator = courseGroups.iterator(); iterator.hasNext();) {
			// The column order is 0 program code, 1 batch, 2 group name, 3 program period, 4
			// mandatory flag, 5 id.
			Object[] row = (Object[]) iterator.next();
			WSCourseGroupCourseList wsCourseGroupCourseList = new WSCourseGroupCourseList();
			wsCourseGroupCourseList.setProgramCode((String) row[0]);
			wsCourseGroupCourseList.setBatch((String) row[1]);
			wsCourseGroupCourseList.setCourseGroupName((String) row[2]);
			wsCourseGroupCourseList.setProgramPeriod((String) row[3]);
			wsCourseGroupCourseList.setWhetherMandatory((Boolean) row[4]);
			wsCourseGroupCourseList.setId((Long) row[5]);
			wsCourseGroupCourseList.setCourseId(courseId);
			wsCourseGroupCourseLists.add(wsCourseGroupCourseList);

		}

		return new GridData<WSCourseGroupCourseList>(page, totalCount,
				wsCourseGroupCourseLists, limit);
	}

	/**
	 * Returns one course group with its parent reduced to an id, code and name, together with its
	 * mutually exclusive groups.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCourseGroupBasicDetailsCRUD.class)
	public WSCourseGroupBasicDetailsCRUD findById(@ApiParam("Id") @QueryParam("id") Long id) {
		CourseGroup courseGroup = courseGroupsService.findAllDataById(id);
		// A missing group yields a null body, which JAX-RS sends as an empty response.
		if (courseGroup == null) {
			return null;
		}
		// The parent is detached before mapping so that the mapper does not copy the parent
		// entity; it is then attached again to the web entity as a name and value pair.
		CourseGroup tempParent = courseGroup != null && courseGroup.getParentCourseGroup() != null
				? courseGroup.getParentCourseGroup()
				: null;
		courseGroup.setParentCourseGroup(null);
		WSCourseGroupBasicDetailsCRUD wsCourseGroupBasicDetailsCRUD = mapper.map(courseGroup,
				WSCourseGroupBasicDetailsCRUD.class);
		if (tempParent != null) {
			WSNameValue parentCourseGroup = new WSNameValue();
			parentCourseGroup.setId(tempParent.getId());
			parentCourseGroup.setCode(tempParent.getCode());
			parentCourseGroup.setValue(tempParent.getGroupName());
			wsCourseGroupBasicDetailsCRUD.setParentCourseGroup(parentCourseGroup);
		}

		// The links are loaded here through the course group service instead of the mutually
		// exclusive service used by create and update.
		List<CourseGroupMutuallyExclusive> list = courseGroupsService.findAllMutuallyExclusiveCourseGroup(id);
		Set<WSCourseGroupMutuallyExclusive> WSCourseGroupMutuallyExclusiveSet = new HashSet<>(list.size());
		for (CourseGroupMutuallyExclusive courseGroupMutuallyExclusive : list) {
			WSCourseGroupMutuallyExclusive wSCourseGroupMutuallyExclusive = new WSCourseGroupMutuallyExclusive();
			// The web entity's id is set to the other group's id, not to the id of the link
			// record.
			wSCourseGroupMutuallyExclusive.setId(courseGroupMutuallyExclusive.getMutuallyExclusiveCourseGroup().getId());
			WSCourseGroup wSCourseGroup = new WSCourseGroup();
			wSCourseGroup.setId(courseGroupMutuallyExclusive.getMutuallyExclusiveCourseGroup().getId());
			wSCourseGroup.setCode(courseGroupMutuallyExclusive.getMutuallyExclusiveCourseGroup().getCode());
			wSCourseGroupMutuallyExclusive.setMutuallyExclusiveCourseGroup(wSCourseGroup);
			WSCourseGroupMutuallyExclusiveSet.add(wSCourseGroupMutuallyExclusive);
		}

		wsCourseGroupBasicDetailsCRUD.setMutuallyExclusiveCourseGroup(WSCourseGroupMutuallyExclusiveSet);
		// Sends the stored parent marker, which create and update set on a referenced parent
		// through markAsParent.
		wsCourseGroupBasicDetailsCRUD.setParentCG(courseGroup.getIsParentCG());
		return wsCourseGroupBasicDetailsCRUD;
	}

	/**
	 * Lists the courses that are not yet in a course group, optionally keeping one course, passed
	 * as courseId, selectable so that an existing row can be edited.
	 */
	@GET
	@Path("/findAllCoursesNotPartOfCourseGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCourseGroupAssignCourse.class, responseContainer = "List")
	public List<WSCourseGroupAssignCourse> findAllCoursesNotPartOfCourseGroup(
			@ApiParam("Course Group Id") @QueryParam("courseGroupId") Long courseGroupId,
			@ApiParam("Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam("Course Name") @QueryParam("courseName") String courseName,
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Program Id") @QueryParam("programId") Long programId) {

		// Paging criteria are built only when a sort is given; otherwise null criteria are passed
		// to the service.
		DataListCriteria dataListCriteria = null;
		if (null != sort) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(new Long(limit));

		}
		List<Long> groupIds = new ArrayList<Long>();
		groupIds.add(courseGroupId);
		List<Long> courseIds = courseGroupsCourseServcie.findAllCourseIdsOfCourseGroup(groupIds);

		// keeps the exclusion list non-empty
		if ((courseIds.size() == 0) || ((courseIds.size() == 1) && Objects.equals(courseIds.get(0), courseId))) {
			courseIds.add(0L);
		}

		// Example: a group holding only course 5, requested with courseId 5, gets [5, 0] above and
		// then [0] here, so course 5 appears in the result. Because courseId is a Long, remove
		// takes the object overload and removes that value, not an index.
		if (courseId != null)
			courseIds.remove(courseId);

		List<WSCourseGroupAssignCourse> list = courseService.findAllCourseExceptCurrentId(courseIds, null, courseName,
				dataListCriteria);

		// A null list from the service becomes an empty list in the response.
		if (list == null)
			return new ArrayList<>();

		return list;
	}

	/**
	 * Maps every row the service finds for the given id into the web entity used by the assignment
	 * grid.
	 */
	@GET
	@Path("/findcourseGroupCoursefindById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAssignedCoursesToCourseGroupsCRUD.class, responseContainer = "List")
	public List<WSAssignedCoursesToCourseGroupsCRUD> findcourseGroupCoursefindById(
			@ApiParam("Course Group Course Id") @QueryParam("courseGroupCourseId") Long courseGroupCourseId) {

		List<CourseGroupsCourse> courseGroupsCourses = courseGroupsCourseServcie
				.findCourseOfCourseGroup(courseGroupCourseId);
		List<WSAssignedCoursesToCourseGroupsCRUD> wsAssignedCoursesToCourseGroupsCRUDs = new ArrayList<WSAssignedCoursesToCourseGroupsCRUD>(
				courseGroupsCourses.size());
		WSAssignedCoursesToCourseGroupsCRUD wsAssignedCoursesToCourseGroupsCRUD = null;
		for (CourseGroupsCourse courseGroupsCourse : courseGroupsCourses) {
			wsAssignedCoursesToCourseGroupsCRUD = mapper.map(courseGroupsCourse,
					WSAssignedCoursesToCourseGroupsCRUD.class);
			wsAssignedCoursesToCourseGroupsCRUDs.add(wsAssignedCoursesToCourseGroupsCRUD);
		}
		return wsAssignedCoursesToCourseGroupsCRUDs;
	}

	/**
	 * Returns the course group types listed by the enum's own helper.
	 */
	@GET
	@Path("/getAllCourseGroupTypeEnum")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = CourseGroupTypeEnum.class, responseContainer = "List")
	public List<CourseGroupTypeEnum> getCourseGroupTypeEnumEnum() {
		return CourseGroupTypeEnum.getCourseGroupTypeEnum();
	}

	/**
	 * Returns the groups associated with a course as a grid page, using the regular-group total or
	 * the audit-group total depending on regularGroup.
	 */
	@GET
	@Path("/findAssociatedRegularCourseGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSCourseGroupCourseList.class)
	public GridData<WSCourseGroupCourseList> findAssociatedRegularCourseGroup(
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam("Regular Group") @QueryParam("regularGroup") Boolean regularGroup) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<NameValueModel> courseGroups = courseGroupsService.findAssociatedRegularCourseGroup(dataListCriteria,
				courseId, regularGroup);
		List<WSCourseGroupCourseList> wsCourseGroupCourseLists = new ArrayList<WSCourseGroupCourseList>(
				courseGroups.size());

		// The regular total is always queried and then replaced when regularGroup is false;
		// regularGroup must be present because it is unboxed.
		Long totalCount = courseGroupsService.findTotalRegularCourseCount(courseId);
		if (!regularGroup) {
			totalCount = courseGroupsService.findTotalAuditCourseCount(courseId);
		}
		// From each model, value becomes the group name, check the mandatory flag and secondId the
		// program count; secondId must be non-null because intValue is called on it.
		for (NameValueModel courseGroup : courseGroups) {
			WSCourseGroupCourseList wsCourseGroupCourseList = new WSCourseGroupCourseList();
			wsCourseGroupCourseList.setCourseGroupName(courseGroup.getValue());
			wsCourseGroupCourseList.setWhetherMandatory(courseGroup.getCheck());
			wsCourseGroupCourseList.setId(courseGroup.getId());
			wsCourseGroupCourseList.setNoOfAssociatdPrograms(courseGroup.getSecondId().intValue());
			wsCourseGroupCourseList.setCourseId(courseId);
			wsCourseGroupCourseLists.add(wsCourseGroupCourseList);

		}

		GridData<WSCourseGroupCourseList> gridData = new GridData<WSCourseGroupCourseList>(page, totalCount,
				wsCourseGroupCourseLists, limit);

		return gridData;
	}

	/**
	 * Returns the course groups matched by the query text as id, code and value entries.
	 */
	@GET
	@Path("/findAllCourseGroup")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllCourseGroup(@ApiParam("Qry") @QueryParam("qry") String qry) {
		List<CourseGroup> courseGroups = courseGroupsService.getCourseGroups(qry);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(courseGroups.size());
		for (CourseGroup courseGroup : courseGroups) {
			// The mapper fills the entry and the code and value are then set explicitly from the
			// group's code and group name.
			WSNameValue wsNameValue = mapper.map(courseGroup, WSNameValue.class);
			wsNameValue.setCode(courseGroup.getCode());
			wsNameValue.setValue(courseGroup.getGroupName());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Returns every course group affiliation as an id, code and value entry built from its item
	 * code and item value.
	 */
	@GET
	@Path("/getAllCourseGroupAffiliation")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getAllCourseGroupAffiliation() {
		List<CourseGroupAffiliation> courseGroupAffiliationa = courseGroupAffiliationService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(courseGroupAffiliationa.size());
		for (CourseGroupAffiliation courseGroupAffiliation : courseGroupAffiliationa) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(courseGroupAffiliation.getId());
			wsNameValue.setCode(courseGroupAffiliation.getItemCode());
			wsNameValue.setValue(courseGroupAffiliation.getItemValue());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Lists the course groups that hold a course in a batch, with each group's type, parent label
	 * and major flag, and pages the result in memory as the assigned-course grid does.
	 */
	@GET
	@Path("/findCourseGroupByCourseId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseGroupModel> findCourseGroupByCourseId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("batchId") Long batchId,
			@QueryParam("courseId") Long courseId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<WSCourseGroup> wsCourseGroups = courseGroupsService.findCourseGroupByCourseId(dataListCriteria, batchId,
				courseId);
		List<WSCourseGroupModel> wsCourseGroupModelList = new ArrayList<WSCourseGroupModel>(wsCourseGroups.size());
		for (WSCourseGroup wsCourseGroup : wsCourseGroups) {
			WSCourseGroupModel wsCourseGroupModel = new WSCourseGroupModel();
			wsCourseGroupModel.setCode(wsCourseGroup.getCode());
			wsCourseGroupModel.setGroupName(wsCourseGroup.getGroupName());
			wsCourseGroupModel.setId(wsCourseGroup.getId());
			wsCourseGroupModel.setCourseId(courseId);
			wsCourseGroupModel.setBatchId(batchId);
			wsCourseGroupModel.setCourseClusterId(wsCourseGroup.getCourseClusterId());
			// The parent label joins name and code with a slash, for example parent Core with code
			// C1 becomes Core/C1; it stays null when the parent name is null.
			wsCourseGroupModel.setParentCourseGroupName(wsCourseGroup.getParentCourseGroupName() != null
					? wsCourseGroup.getParentCourseGroupName() + "/" + wsCourseGroup.getParentCourseGroupCode()
					: null);
			// One program course query per group; the major flag is true only when a record is
			// found and its major value is true.
			ProgramCourse programCourse = programCourseService.findByCourseIdAndBatchId(courseId, batchId,
					wsCourseGroup.getId());
			if (programCourse != null && programCourse.getWhetherMajor() != null && programCourse.getWhetherMajor()) {
				wsCourseGroupModel.setWhetherMajor(true);
			} else {
				wsCourseGroupModel.setWhetherMajor(false);
			}
			// The first true flag decides the type, checked in the order regular, specialized,
			// audit; a group with none of them set is reported as a block group. All three flags
			// must be non-null because they are unboxed.
			if (wsCourseGroup.getWhetherRegularGroup()) {
				wsCourseGroupModel.setCourseGroupType(CourseGroupTypeEnum.REGULAR_GROUP.getCodeValue());
			} else if (wsCourseGroup.getWhetherSpecializedGroup()) {
				wsCourseGroupModel.setCourseGroupType(CourseGroupTypeEnum.SPECIALIZATION_GROUP.getCodeValue());
			} else if (wsCourseGroup.getWhetherAuditGroup()) {
				wsCourseGroupModel.setCourseGroupType(CourseGroupTypeEnum.AUDIT_GROUP.getCodeValue());
			} else {
				wsCourseGroupModel.setCourseGroupType(CourseGroupTypeEnum.BLOCK_GROUP.getCodeValue());
			}
			wsCourseGroupModelList.add(wsCourseGroupModel);
		}
		GridData<WSCourseGroupModel> gridData = new GridData<WSCourseGroupModel>();
		gridData = gridData.performPagination(page.intValue(), wsCourseGroupModelList.size(), wsCourseGroupModelList,
				limit);
		gridData.setRecords(new Long(wsCourseGroupModelList.size()));
		return gridData;
	}

	/**
	 * Passes the name filter to the service and returns its list unchanged.
	 */
	@GET
	@Path("/findAllCourseGroupExceptCourseGroupId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseGroup> findAllCourseGroupExceptCourseGroupId(
			@QueryParam("courseGroupName") String courseGroupName) {

		return courseGroupsService.findAllCourseGroupExceptCourseGroupId(courseGroupName);
	}

	/**
	 * Returns details of the groups that are mutually exclusive with the group whose id is passed
	 * as courseGroupCourseId. That group and its mutually exclusive set must exist, because both
	 * are read without null checks.
	 */
	@GET
	@Path("/findcourseGroupDetailByGroupIds")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CourseGroupAssociateModel> findcourseGroupDetailByGroupIds(
			@QueryParam("courseGroupCourseId") Long courseGroupCourseId) {

		List<Long> courseGroupIds = new ArrayList<>();
		CourseGroup courseGroup = courseGroupsService.findcourseGroupByGroupId(courseGroupCourseId);

		Set<CourseGroupMutuallyExclusive> mutuallyExclusiveCourseGroupSet = courseGroup
				.getMutuallyExclusiveCourseGroup();
		// Only the ids of the other groups in each link are collected; a group with no links sends
		// an empty id list to the service.
		courseGroupIds.addAll(mutuallyExclusiveCourseGroupSet.stream()
				.map(mutuallyExclusive -> mutuallyExclusive.getMutuallyExclusiveCourseGroup().getId())
				.collect(Collectors.toList()));
		return courseGroupsService.findcourseGroupDetailByGroupIds(courseGroupIds);
	}

	/**
	 * Passes the course, batch and major flag to the program course service's update and returns
	 * its boolean result.
	 */
	@GET
	@Path("/updateNoOFAssociateCourseGroups")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean updateNoOFAssociateCourseGroups(@QueryParam("courseId") Long courseId,
			@QueryParam("batchId") Long batchId, @QueryParam("whetherMajor") Boolean whetherMajor) {

		return programCourseService.updateNoOFAssociateCourseGroups(courseId, batchId, whetherMajor);
	}

	/**
	 * Returns the service's name and value entries for the course groups of a batch, unchanged.
	 */
	@GET
	@Path("/getCourseGroups")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getCourseGroups(@QueryParam("batchId") Long batchId) {
		return courseGroupsService.findCourseGroupsByBatchId(batchId);
	}

}
