/*
 * Exposes REST endpoints under /applicationOtherCourses that create, update, delete and list an
 * application's other-course entries. All of them require the COREERP authority. Each endpoint
 * converts between the web entity and ApplicationOtherCourses with the shared Dozer mapper and
 * delegates persistence to ApplicationOtherCoursesService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSApplicationOtherCourses;
import in.oblaro.academia.server.entity.ApplicationOtherCourses;
import in.oblaro.academia.server.service.ApplicationOtherCoursesService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationOtherCourses")
@Api("Application Other Courses")
public class ApplicationOtherCoursesResource {

	@Autowired
	private ApplicationOtherCoursesService applicationOtherCoursesService;
	
	/**
	 * Shared Dozer mapper: map(source, Class) creates a new object, and map(source, target) fills
	 * an existing one.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Application Other Courses")WSApplicationOtherCourses wsApplicationOtherCourses) {

		// Creation builds a new entity from the request, and the service's returned id is passed
		// straight back.
		ApplicationOtherCourses applicationOtherCourse = mapper.map(wsApplicationOtherCourses, ApplicationOtherCourses.class);

		Long savedApplicationOtherCourseId = applicationOtherCoursesService.create(applicationOtherCourse);
		
		return savedApplicationOtherCourseId;
	}

	
	
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Application Other Courses")WSApplicationOtherCourses wsApplicationOtherCourses) {

		// The stored entry is loaded by the request's id first, so the request fields are copied
		// onto it before it is saved.
		ApplicationOtherCourses applicationOtherCourse = applicationOtherCoursesService.findById(wsApplicationOtherCourses.getId());

		mapper.map(wsApplicationOtherCourses, applicationOtherCourse);

		applicationOtherCoursesService.update(applicationOtherCourse);
	}
	
	
	
	@DELETE
	@Path("/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Batch Id")@PathParam("id")Long applicationId) {
		// The response echoes the id given in the path rather than anything returned by the
		// service.
		applicationOtherCoursesService.delete(applicationId);

		return applicationId;
	}
	
	@GET
	@Path("/findByApplicationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSApplicationOtherCourses.class,responseContainer = "List")
	public List<WSApplicationOtherCourses> findByApplicationId(@ApiParam(value = "Application Id")@QueryParam("applicationId") Long applicationId) {

		// Each stored entry for the application is mapped one by one in service order. No matches
		// yields an empty list.
		List<ApplicationOtherCourses> applicationOtherCourses = applicationOtherCoursesService.findByApplicationId(applicationId);

		List<WSApplicationOtherCourses> wsApplicationOtherCourses = new ArrayList<>(applicationOtherCourses.size());

		for (ApplicationOtherCourses applicationOtherCourse : applicationOtherCourses) {

			WSApplicationOtherCourses wsApplicationOtherCourse = mapper.map(applicationOtherCourse, WSApplicationOtherCourses.class);

			wsApplicationOtherCourses.add(wsApplicationOtherCourse);
		}

		return wsApplicationOtherCourses;
	}
	
}
