/*
 * Serves the /courseAdditionalInfo REST endpoints, which create, update and read the
 * additional-information record of a course; each endpoint requires the COREERP authority. The
 * write endpoints map the request to an entity with Dozer and hand it to the service. The read
 * endpoints build the response by hand, with only the course id and the information text, plus the
 * record id in findByCourseId.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseAdditionalInformation;
import in.oblaro.academia.server.entity.CourseAdditionalInformation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CourseAdditionalInformationService;

import javax.ws.rs.Consumes;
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
@Path("/courseAdditionalInfo")
public class CourseAdditionalInformationResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CourseAdditionalInformationService courseAdditionalInformationService;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSCourseAdditionalInformation wsCourseAdditionalInformation) {
		// A missing body fails before any mapping or service call.
		if (wsCourseAdditionalInformation == null) {
			throw new IllegalArgumentException("Request body cannot be null");
		}
		CourseAdditionalInformation courseAdditionalInformation;
		// Any mapping failure becomes an AcademiaApplicationException with a validation code; the
		// underlying exception is not attached to it.
		try {
			courseAdditionalInformation = mapper.map(wsCourseAdditionalInformation, CourseAdditionalInformation.class);
		} catch (Exception e) {
			throw new AcademiaApplicationException("FAILED_TO_MAP_REQUEST_TO_ENTITY", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		courseAdditionalInformationService.create(courseAdditionalInformation);
		return "SUCCESS";
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSCourseAdditionalInformation wsCourseAdditionalInformation) {
		// An update needs the record id; without it the request is rejected as a validation error
		// before any mapping. Mapping failures here are not wrapped, unlike in create.
		if (wsCourseAdditionalInformation == null || wsCourseAdditionalInformation.getId() == null) {
			throw new AcademiaApplicationException("INVALID_REQUEST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		CourseAdditionalInformation courseAdditionalInformation = mapper.map(wsCourseAdditionalInformation, CourseAdditionalInformation.class);
		courseAdditionalInformationService.update(courseAdditionalInformation);
		return "SUCCESS";
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCourseAdditionalInformation findById(@QueryParam("id") Long id) {
		// Returns null when no record exists. The response carries a WSCourse with only its id set
		// and leaves the record's own id unset.
		CourseAdditionalInformation entity = courseAdditionalInformationService.findById(id);
		if (entity == null) {
			return null;
		}
		WSCourseAdditionalInformation ws = new WSCourseAdditionalInformation();
		WSCourse wsCourse = new WSCourse();
		wsCourse.setId(entity.getCourses().getId());
		ws.setCourses(wsCourse);
		ws.setAdditionalInformation(entity.getAdditionalInformation());
		return ws;
	}

	@GET
	@Path("/findByCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCourseAdditionalInformation findByCourseId(@QueryParam("courseId") Long courseId) {
		// Like findById, but it also sets the record id, so the result can be sent back to update.
		CourseAdditionalInformation entity = courseAdditionalInformationService.findByCourseId(courseId);
		if (entity == null) {
			return null;
		}
		WSCourseAdditionalInformation ws = new WSCourseAdditionalInformation();
		WSCourse wsCourse = new WSCourse();
		wsCourse.setId(entity.getCourses().getId());
		ws.setCourses(wsCourse);
		ws.setAdditionalInformation(entity.getAdditionalInformation());
		ws.setId(entity.getId());
		return ws;
	}

}
