/*
 * Endpoints under /courseCategory list course categories as id/value pairs for COREERP users and
 * are described for Swagger. findAll maps the categories matching a query directly.
 * findCategoryByUser first settles on a set of academy locations, taken from the request or from
 * the helper, then on the courses accessible there. It asks the service for matching courses and
 * labels each course's category with its id.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CourseCategoryService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This Resource is Used to deal with Course category Service Requests.
 */
@Component
@Path(value = "/courseCategory")
@Api(value = "Course Category")
public class CourseCategoryResource {

	@Autowired
	private CourseCategoryService courseCategoryService;

	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Supplies the fallback academy location ids and the accessible course ids used by
	 * findCategoryByUser.
	 */
	@Autowired
	AcademiaHelper academiaHelper;

	@GET
	@Path(value = "/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll(@QueryParam("qry") String qry) {
		// The query text is passed to the service unchanged, and categories are returned in
		// service order without sorting.
		List<CourseCategory> courseCategories = courseCategoryService.getAllCourseCategory(qry);
		List<WSNameValue> wsNameValues = new ArrayList<>(courseCategories.size());
		for (CourseCategory courseCategory : courseCategories) {
			WSNameValue wsNameValue = mapper.map(courseCategory, WSNameValue.class);
			wsNameValues.add(wsNameValue);

		}
		return wsNameValues;
	}

	@GET
	@Path(value = "/findCategoryByUser")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value="No Description Available",response = WSNameValue.class,responseContainer="List")
	public List<WSNameValue> findCategoryByUser(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("departmentId") Long departmentId,
			@QueryParam("subDepartmentId") Long subDepartmentId) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// A non-empty academyLocationIds string is converted through DAOUtil.toLongArray. An
		// absent or empty value falls back to the ids from getUserAcademyLocationIds.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			academyLocationIdList = academiaHelper.getUserAcademyLocationIds();
		}
		List<Long> courseIdList = new ArrayList<>();
		Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
		// When no course is accessible the endpoint returns an empty list without querying
		// categories.
		if (accessibleCourses == null || accessibleCourses.isEmpty()) {
			return new ArrayList<>();
		}
		// This removes null course ids from the set returned by the helper, so only real ids reach
		// the service.
		accessibleCourses.removeAll(Collections.singleton(null));
		courseIdList.addAll(accessibleCourses);
		// The department and sub-department ids may be null and are passed to the service as they
		// are.
		List<Course> courses = courseCategoryService.findCourseCategoryByAccesibleAl(departmentId, subDepartmentId, academyLocationIdList, courseIdList);
		List<WSNameValue> wsNameValues = new ArrayList<>(courses.size());
		// Each returned course yields one entry, so a category appears as many times as the
		// service returns courses in it.
		for (Course course : courses) {
			WSNameValue wsNameValue = mapper.map(course.getCourseCategory(), WSNameValue.class);
			// The category id is appended to the mapped value, so a value "Science" for category
			// id 7 becomes "Science (7)".
			wsNameValue.setValue(wsNameValue.getValue() + " (" + course.getCourseCategory().getId() + ")");
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

}
