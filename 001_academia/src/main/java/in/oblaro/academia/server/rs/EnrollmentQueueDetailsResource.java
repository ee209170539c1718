/*
 * Records and reports enrollment queue entries for a student's admission. The POST maps the
 * request to an entity and also stores the whole request, serialized as JSON, on that entity, then
 * returns the id the service hands back. The GET builds the same request type from four query
 * parameters, asks the service for the matching in-progress entry, and returns only its status.
 * Both endpoints admit COREERP or PUBLIC callers.
 */
package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSEnrollmentQueueDetails;
import in.oblaro.academia.server.entity.EnrollmentQueueDetails;
import in.oblaro.academia.server.service.EnrollmentQueueDetailsService;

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
@Path("enrollmentQueueDetails")
@Api
public class EnrollmentQueueDetailsResource {

	@Autowired
	private EnrollmentQueueDetailsService enrollmentQueueDetailsService;
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/addEnrollmentQueueDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long addEnrollmentQueueDetails(WSEnrollmentQueueDetails wsEntity) {
		EnrollmentQueueDetails entity = mapper.map(wsEntity, EnrollmentQueueDetails.class);
		try {
			// A fresh Jackson mapper serializes the request as received, independent of the Dozer
			// mapping, so the stored JSON keeps every field the client sent.
			String reqeustJson = new ObjectMapper().writeValueAsString(wsEntity);
			entity.setRequestJson(reqeustJson);
		} catch (JsonProcessingException e) {
			// On a serialization failure the stack trace is printed and the entity is still saved,
			// just without request JSON.
			e.printStackTrace();
		}
		return enrollmentQueueDetailsService.addEnrollmentQueueDetails(entity);
	}

	@GET
	@Path("/getEnrollmentQueueDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String getEnrollmentQueueDetails(@QueryParam("studentId") Long studentId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// Only these four fields are set, so the request object serves purely as a filter for the
		// service lookup.
		WSEnrollmentQueueDetails wsentity = new WSEnrollmentQueueDetails();
		wsentity.setAcademicTermId(academicTermId);
		wsentity.setAcademyLocationId(academyLocationId);
		wsentity.setAdmissionId(admissionId);
		wsentity.setStudentId(studentId);
		EnrollmentQueueDetails entity = enrollmentQueueDetailsService.getInprogressEnrollmentQueueDetails(wsentity);
		// When no in-progress entry matches, an empty string is returned instead of null, so the
		// client always gets a string.
		return entity != null ? entity.getStatus() : "";
	}
}
