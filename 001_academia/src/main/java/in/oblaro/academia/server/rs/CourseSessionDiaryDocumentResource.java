/*
 * A single COREERP-guarded DELETE endpoint under /courseSessionDiaryDocument removes a diary
 * document by id through its service, with Swagger annotations describing the operation.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.server.service.CourseSessionDiaryDocumentService;

import javax.ws.rs.DELETE;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseSessionDiaryDocument")
@Api(value = "Course Session Diary Document")
public class CourseSessionDiaryDocumentResource {
	
	@Autowired
	private CourseSessionDiaryDocumentService courseSessionDiaryDocumentService;
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		courseSessionDiaryDocumentService.delete(id);
		// The requested id is echoed back after the service call; no existence check is made here,
		// so the caller gets the id whatever the service found.
		return id;
	}

}
