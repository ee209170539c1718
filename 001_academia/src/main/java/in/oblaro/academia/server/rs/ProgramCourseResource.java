/*
 * Serves read-only REST lookups over program-course links, all restricted to the COREERP
 * authority. Endpoints that take an academy location fall back to the logged-in user's location
 * through AcademiaHelper when none is given. The grid endpoints build a DataListCriteria from the
 * page, limit and sort parameters, fetch one page from ProgramCourseService and pair it with a
 * total count for GridData. The lookup endpoints turn ProgramCourse rows into id/value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseDetailReportList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramCourseList;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programCourse")
public class ProgramCourseResource {

	@Autowired
	private ProgramCourseService programCourseService;
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Lists the programs and batches that include a course. The page and the total come from two
	 * separate service calls, so the total does not depend on the size of the returned page.
	 */
	@GET
	@Path("/gridData")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramCourseList> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("courseId") Long courseId) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ProgramCourse> programCourses = programCourseService.findAllProgramCourse(dataListCriteria, courseId);
		List<WSProgramCourseList> wsProgramLists = new ArrayList<WSProgramCourseList>(programCourses.size());
		Long totalCount = programCourseService.findTotalProgramCourseCount(courseId);
		// the service returns projection rows despite the declared element type
		for (Object result : programCourses) {
			// Column order must match the service's projection: 0 is program code, 1 program name,
			// 2 batch name and 3 the optional flag. A change on either side breaks these
			// positional casts.
			Object[] row = (Object[]) result;
			WSProgramCourseList wsProgramCourseList = new WSProgramCourseList();
			wsProgramCourseList.setProgramCode((String) row[0]);
			wsProgramCourseList.setProgramName((String) row[1]);
			wsProgramCourseList.setBatchName((String) row[2]);
			wsProgramCourseList.setWhetherOptional((Boolean) row[3]);
			// The row does not carry the course id, so the request's courseId is copied into every
			// item.
			wsProgramCourseList.setCourseId(courseId);
			wsProgramLists.add(wsProgramCourseList);
		}

		return new GridData<WSProgramCourseList>(page, totalCount, wsProgramLists, limit);
	}

	/**
	 * Returns the optional courses of a program at a location, leaving out the course given by
	 * courseId. Objects.equals accepts a null courseId, and then a course is left out only if its
	 * own id is also null. Example: optional courses 10, 11 and 12 with courseId 11 give 10 and
	 * 12.
	 */
	@GET
	@Path("/findOptionalCourseByProgram")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllOptionalCoursesByProgram(@QueryParam("programId") Long programId,
			@QueryParam("courseId") Long courseId, @QueryParam("academyLocationId") Long academyLocationId) {
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		List<ProgramCourse> programCourses = programCourseService.findAllOptionalCoursesByProgram(programId,
				academyLocationId);
		List<WSNameValue> courses = new ArrayList<>();

		for (ProgramCourse programCourse : programCourses) {
			WSNameValue course = new WSNameValue();
			course.setId(programCourse.getCourse().getId());
			course.setValue(programCourse.getCourse().getCourseName());
			if (!Objects.equals(programCourse.getCourse().getId(), courseId))
				courses.add(course);

		}

		return courses;
	}

	/**
	 * Lists the programs that include a course, optionally narrowed by a name the service filters
	 * on. Each row contributes the program of its batch, and nothing is deduplicated, so the list
	 * has one entry per returned row.
	 */
	@GET
	@Path("/findProgramByCourse")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramByCourse(@QueryParam("name") String name,
			@QueryParam("courseId") Long courseId, @QueryParam("academyLocationId") Long academyLocationId) {
		Long locationId = null;
		if (academyLocationId != null)
			locationId = academyLocationId;
		else
			locationId = academiaHelper.getLoggedInAcademyLocationId();
		List<ProgramCourse> programCourses = programCourseService.findAllProgramByCourseId(courseId, locationId, name);
		List<WSNameValue> programs = new ArrayList<>();
		for (ProgramCourse programCourse : programCourses) {
			WSNameValue program = new WSNameValue();
			program.setId(programCourse.getBatch().getProgram().getId());
			program.setValue(programCourse.getBatch().getProgram().getProgramName());
			program.setCode(programCourse.getBatch().getProgram().getProgramCode());
			programs.add(program);
		}
		return programs;
	}

	/**
	 * Report grid of program courses, filtered by locations, course, department, marks or grade
	 * type, section type and the deleted flag.
	 */
	@GET
	@Path("/findCourseDetailReportGrid")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseDetailReportList> findCourseDetailReportGrid(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("courseId") Long courseId,
			@QueryParam("departmentId") Long departmentId, @QueryParam("courseMarksGrdType") String marksGrdType,
			@QueryParam("sectionType") String sectionType, @QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("page") Long page, @QueryParam("start") int start, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long) limit);
		// "MARK" in any case becomes "M" and any other non-empty value becomes "G"; null or empty
		// is passed on unchanged. Example: "mark" gives "M" and "GRADE" gives "G".
		if (marksGrdType != null && !marksGrdType.equalsIgnoreCase("")) {
			if (marksGrdType.equalsIgnoreCase("MARK"))
				marksGrdType = "M";
			else
				marksGrdType = "G";
		}
		// Only the two known section codes are translated; any other value, including an empty
		// one, reaches the service as given.
		if (sectionType != null && !sectionType.equalsIgnoreCase("")) {
			if (sectionType.equalsIgnoreCase("COURSE_SECTION"))
				sectionType = "CourseSection";
			else if (sectionType.equalsIgnoreCase("PROGRAM_BATCH_SECTION"))
				sectionType = "ProgramBatchSection";
		}

		List<Long> academyLocationIdList = new ArrayList<>();
		// Without location ids the list stays empty, and the service still receives it.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));

		List<WSCourseDetailReportList> wsCourseDetailReportList = programCourseService
				.findAllProgramCoursesByALAndFilters(academyLocationIdList, courseId, departmentId, marksGrdType,
						sectionType, whetherDeleted, dataListCriteria);
		// The total runs the same query again with null criteria and counts the whole result, so
		// each request queries twice and loads every matching row just to count it.
		Long totalCount = (long) (programCourseService.findAllProgramCoursesByALAndFilters(academyLocationIdList,
				courseId, departmentId, marksGrdType, sectionType, whetherDeleted, null).size());

		return new GridData<WSCourseDetailReportList>(page, totalCount, wsCourseDetailReportList, limit);
	}

}
