/*
 * Offers a single DELETE endpoint under /courseReadingTopic, limited to holders of the COREERP
 * authority, that removes a course reading topic by id through CourseReadingTopicService and
 * returns the id.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.server.service.CourseReadingTopicService;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/courseReadingTopic")
@Api(value="Course Reading Topic")
public class CourseReadingTopicResource {
	@Autowired
	private CourseReadingTopicService courseReadingTopicService;
	

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The id is echoed back unchanged once the service call returns normally; any exception
		// from the service reaches the caller instead.
		courseReadingTopicService.delete(id);
		return id;
	}

}
