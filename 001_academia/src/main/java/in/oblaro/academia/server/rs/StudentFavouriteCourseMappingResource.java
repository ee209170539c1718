/*
 * Adds and removes a student's favourite course, stored as a mapping between an admission and a
 * parameterized program batch course. Both endpoints require the COREERP authority and take the
 * two ids as query parameters. Each reports its outcome as a string instead of throwing.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentFavouriteCourseMapping;
import in.oblaro.academia.server.service.StudentFavouriteCourseMappingService;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentFavouriteCourseMapping")
@Api

public class StudentFavouriteCourseMappingResource {

	@Autowired
	StudentFavouriteCourseMappingService studentFavouriteCourseMappingService;
	
	/**
	 * The method is synchronized on this bean, which Spring creates once by default, so creates
	 * and deletes made through this instance run one at a time.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String create(
			@QueryParam("parameterizedId")Long parameterizedId,
			@QueryParam("admissionId")Long admissionId){
		StudentFavouriteCourseMapping studentFavouriteCourseMapping = new StudentFavouriteCourseMapping();
		
		// Admission and ProgramBatchCourseParam hold only their ids and act as references to
		// existing rows.
		Admission admission = new Admission();
		admission.setId(admissionId);
		ProgramBatchCourseParam param = new ProgramBatchCourseParam();
		param.setId(parameterizedId);
		
		
		studentFavouriteCourseMapping.setAdmission(admission);
		studentFavouriteCourseMapping.setParameterizedCourse(param);
		
		try {
			studentFavouriteCourseMappingService.create(studentFavouriteCourseMapping);
		} catch (Exception e) {
			// Any exception from the service ends in the failure string, and the exception itself
			// is dropped.
			return "FALIURE";
		}
		
		return "SUCCESS";
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String delete(@QueryParam("parameterizedId") Long parameterizedId,@QueryParam("admissionId") Long admissionId)
	{
		try {
			// The mapping is looked up by the same id pair used at creation and then deleted; an
			// exception from either call gives the failure string.
			studentFavouriteCourseMappingService.delete(studentFavouriteCourseMappingService.getFavouriteCourseMapping(parameterizedId,admissionId));
		} catch (Exception exception) {
			return "FALIURE";
		}
		return "SUCCESS";
	}

}
