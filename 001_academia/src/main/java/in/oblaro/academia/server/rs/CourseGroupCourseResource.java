/*
 * Serves two read-only paged grids, one of course groups associated with a course and one of
 * course credit grades. Both require the COREERP authority. Each endpoint builds its
 * DataListCriteria directly from sort, page and limit and calls the service once with it for the
 * page rows. It then calls the service again with the same filters and null criteria, and takes
 * the size of that full list as the total count.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.model.CourseCreditGradeModel;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/courseGroupCourse")
public class CourseGroupCourseResource {

	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseService;

	@GET
	@Path("/getCourseGroupAssciated")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CourseGroupAssociateModel> getCourseGroupAssciated(@QueryParam("courseId") Long courseId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing parameter becomes 0 and is wrapped as the
		// records-per-page value.
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<CourseGroupAssociateModel> courseGroupAssociateModels = courseGroupsCourseService
				.getCourseGroupAssciated(courseId, academyLocationId, dataListCriteria);

		// Null criteria give the unpaged list, and its size becomes the grid total.
		Long totalCount = (long) courseGroupsCourseService.getCourseGroupAssciated(courseId, academyLocationId, null)
				.size();

		return new GridData<>(page, totalCount, courseGroupAssociateModels,
				limit);
	}

	@GET
	@Path("/getCourseCreditGrade")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CourseCreditGradeModel> getCourseCreditGrade(@QueryParam("courseId") Long courseId,
			@QueryParam("academyLocationId") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseDepartmentId") Long courseDepartmentId,
			@QueryParam("programCategoryId") Long programCategoryId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// academyLocationIds comes from the academyLocationId query parameter as a raw String and
		// goes to the service unparsed. The other filter ids are Longs and may be null when
		// absent.
		List<CourseCreditGradeModel> courseCreditGradeModels = courseGroupsCourseService.getCourseCreditGrade(courseId,
				academyLocationIds, academicTermId, courseDepartmentId, programCategoryId, programId, batchId, periodId,
				dataListCriteria);

		// Same filters as the page query, with null criteria, so the total reflects every matching
		// row.
		Long totalCount = (long) courseGroupsCourseService.getCourseCreditGrade(courseId, academyLocationIds,
				academicTermId, courseDepartmentId, programCategoryId, programId, batchId, periodId, null).size();

		return new GridData<>(page, totalCount, courseCreditGradeModels, limit);
	}
}
