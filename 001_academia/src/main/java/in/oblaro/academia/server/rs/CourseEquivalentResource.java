/*
 * Manages course equivalence rows through REST endpoints that require the COREERP authority. A
 * create fans out into one row for the given course and one for each child course that
 * CourseService reports. Update and delete work on the group of rows that findIdForChildEquilance
 * returns for a stored record's course, equivalent course and alias. Responses are the string
 * codes SUCCESS or RECORD_ALREADY_EXIST, or ids. The listing by course strips nested course
 * references before mapping.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseEquivalent;
import in.oblaro.academia.server.entity.CourseEquivalence;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseEquivalentService;
import in.oblaro.academia.server.service.CourseService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
@Path(value = "/courseEquivalent")
public class CourseEquivalentResource {

	@Autowired
	private CourseEquivalentService courseEquivalentService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseService courseService;

	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseEquivalent> findAllCourseEquivalent() {

		List<CourseEquivalence> courseEquivalentList = courseEquivalentService.findAllCourseEquivalence();

		List<WSCourseEquivalent> wsCourseEquivalentList = new ArrayList<>(courseEquivalentList.size());

		for (CourseEquivalence courseEquivalent : courseEquivalentList) {

			WSCourseEquivalent wsCourseEquivalent = mapper.map(courseEquivalent, WSCourseEquivalent.class);

			wsCourseEquivalentList.add(wsCourseEquivalent);
		}

		return wsCourseEquivalentList;
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSCourseEquivalent wsCourseEquivalent) {
		// This first mapping is used only to read the course, alias and equivalent course. The
		// rows that are saved are mapped again per course further down.
		CourseEquivalence courseEquivalence = mapper.map(wsCourseEquivalent, CourseEquivalence.class);
		List<Long> ids;
		ids = new ArrayList<>();

		// A HashSet keeps a child id that equals the parent id from producing a second row.
		Set<Long> newCourseIds = new HashSet<>();
		newCourseIds.add(courseEquivalence.getCourses().getId());
		List<Long> childCourse = courseService.componentTypeIdByParentCourseId(courseEquivalence.getCourses().getId());
		// A null or empty child list adds nothing, so only the parent course gets a row.
		newCourseIds.addAll(childCourse != null && !childCourse.isEmpty() ? childCourse : new HashSet<>());
		// The duplicate check looks only at the parent course and alias. Child courses are not
		// checked before their rows are created.
		List<Long> courseEquivalenceIds = courseEquivalentService
				.checkDuplicate(courseEquivalence.getCourses().getId(), courseEquivalence.getCourseEquivalenceAlias());

		// Example: course 10 with children 11 and 12, mapped to equivalent course 20. If 20 is not
		// already listed for course 10 under that alias, three rows are created, for 10, 11 and
		// 12. If 20 is listed, nothing is created and RECORD_ALREADY_EXIST is returned.
		if (!(courseEquivalenceIds.contains(courseEquivalence.getEquivalenceCourseId().getId()))) {
			newCourseIds.forEach(action -> {

				// A fresh copy is mapped for each course, so each create call gets its own entity
				// and not a shared instance with a changed id.
				CourseEquivalence courseEquivalence1 = mapper.map(wsCourseEquivalent, CourseEquivalence.class);
				courseEquivalence1.getCourses().setId(action);
				courseEquivalentService.create(courseEquivalence1);
			});
			return "SUCCESS";
		} else {
			return "RECORD_ALREADY_EXIST";
		}

	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCourseEquivalent findById(@QueryParam("id") Long id) {

		CourseEquivalence courseEquivalence = courseEquivalentService.findById(id);
		return mapper.map(courseEquivalence, WSCourseEquivalent.class);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSCourseEquivalent wsCourseEquivalent) {
		// The group is located from the stored record's course, equivalent course and alias, not
		// the payload's. A payload that changes those values still updates the group the record
		// belonged to before.
		CourseEquivalence courseEquivalence = courseEquivalentService.loadRecord(wsCourseEquivalent.getId());
		List<CourseEquivalence> allCourseEquivalence = courseEquivalentService.findIdForChildEquilance(
				courseEquivalence.getCourses().getId(), courseEquivalence.getEquivalenceCourseId().getId(),
				courseEquivalence.getCourseEquivalenceAlias());
		// This stays the response when the group is empty or every row is skipped as an unchanged
		// duplicate.
		String result = "RECORD_ALREADY_EXIST";
		for (CourseEquivalence courseEq : allCourseEquivalence) {
			WSCourse course = new WSCourse();

			// The flags are captured before the payload is mapped onto the row, so the check below
			// can tell whether the update changed any of them.
			Boolean status = courseEq.getWhetherActive();
			Boolean enableRepeat = courseEq.getEnableRepeat();
			Boolean enableBacklog = courseEq.getEnableBacklog();
			courseEq.getCourses().setDepartment(null);
			courseEq.getCourses().setUser(null);
			courseEq.getEquivalenceCourseId().setDepartment(null);
			courseEq.getEquivalenceCourseId().setUser(null);
			// The payload object is reused on every pass. Its id and courses are reset to this
			// row's values so that mapping keeps each row's own id and course, and takes only the
			// other fields from the payload.
			course.setId(courseEq.getCourses().getId());
			wsCourseEquivalent.setId(courseEq.getId());
			wsCourseEquivalent.setCourses(course);
			// Dozer writes the payload fields into the loaded entity in place, not into a new
			// object.
			mapper.map(wsCourseEquivalent, courseEq);
			List<Long> courseEquivalenceIds = courseEquivalentService
					.checkDuplicate(courseEq.getCourses().getId(), courseEq.getCourseEquivalenceAlias());
			// A row is skipped only when its equivalent course is already recorded for its course
			// and alias and all three flags are unchanged. A row that changes any flag is still
			// updated.
			if (!((courseEquivalenceIds.contains(courseEq.getEquivalenceCourseId().getId()))
					&& (courseEq.getWhetherActive() == status && courseEq.getEnableRepeat() == enableRepeat
							&& courseEq.getEnableBacklog() == enableBacklog))) {

				// Any failure in update ends the loop with RECORD_ALREADY_EXIST. Otherwise result
				// is overwritten on each pass, and the last row that reaches here decides the response.
				try {
					courseEquivalentService.update(courseEq);
					result = courseEq.getId().toString();
				} catch (Exception e) {
					return "RECORD_ALREADY_EXIST";
				}
			}
		}
		return result;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		// Deleting one id removes every row in its group, meaning all rows sharing its course,
		// equivalent course and alias, including those created for child courses.
		CourseEquivalence findById = courseEquivalentService.findById(id);
		List<CourseEquivalence> courseEquivalenceIds = courseEquivalentService.findIdForChildEquilance(
				findById.getCourses().getId(), findById.getEquivalenceCourseId().getId(),
				findById.getCourseEquivalenceAlias());
		courseEquivalentService.deleteAllInstance(courseEquivalenceIds);

		return id;
	}

	@GET
	@Path("/getEquivalenceByCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseEquivalent> getEquivalenceByCourseId(@QueryParam("id") Long id,
			@QueryParam("page") Long page, @QueryParam("start") Integer start, @QueryParam("limit") Integer limit,
			@QueryParam("sort") String sort) {

		// The criteria are filled from the query parameters, but only the course id is passed to
		// the service below.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(limit != null ? new Long(limit) : null);

		List<CourseEquivalence> courseEquivalentList = courseEquivalentService.getEquivalenceByCourseId(id);

		// The total is the size of the whole list the service returns, so a null or empty result
		// reports 0.
		Long pageCount = (courseEquivalentList == null || courseEquivalentList.isEmpty()) ? 0
				: (long) courseEquivalentList.size();

		List<WSCourseEquivalent> wsCourseEquivalenceLst = new ArrayList<>();

		for (CourseEquivalence courseEquivalence : courseEquivalentList) {
			// Clearing these nested references on both courses before mapping means none of these
			// related objects are carried in the WSCourseEquivalent response.
			courseEquivalence.getCourses().setSubDepartment(null);
			courseEquivalence.getEquivalenceCourseId().setSubDepartment(null);
			courseEquivalence.getCourses().setDepartment(null);
			courseEquivalence.getCourses().setSubDepartment(null);
			courseEquivalence.getCourses().setUser(null);
			courseEquivalence.getEquivalenceCourseId().setDepartment(null);
			courseEquivalence.getEquivalenceCourseId().setUser(null);
			courseEquivalence.getEquivalenceCourseId().setSubDepartment(null);
			courseEquivalence.getEquivalenceCourseId().setCourseCESMCode(null);
			courseEquivalence.getCourses().setCourseCESMCode(null);
			courseEquivalence.getCourses().setCourseCategory(null);
			courseEquivalence.getEquivalenceCourseId().setCourseCategory(null);
			courseEquivalence.getCourses().setMetaCourseOne(null);
			courseEquivalence.getEquivalenceCourseId().setMetaCourseOne(null);
			courseEquivalence.getCourses().setMetaCourseTwo(null);
			courseEquivalence.getEquivalenceCourseId().setMetaCourseTwo(null);
			courseEquivalence.getCourses().setMetaCourseThree(null);
			courseEquivalence.getEquivalenceCourseId().setMetaCourseThree(null);
			courseEquivalence.getCourses().setSubjectType(null);
			courseEquivalence.getEquivalenceCourseId().setSubjectType(null);
			courseEquivalence.getCourses().setCourseNQFLevel(null);
			courseEquivalence.getEquivalenceCourseId().setCourseNQFLevel(null);

			WSCourseEquivalent wsCourseEquivalent = mapper.map(courseEquivalence, WSCourseEquivalent.class);
			wsCourseEquivalenceLst.add(wsCourseEquivalent);
		}
		// A missing limit is sent to GridData as 0.
		return new GridData<>(page, pageCount, wsCourseEquivalenceLst, limit != null ? limit : 0);
	}
}
