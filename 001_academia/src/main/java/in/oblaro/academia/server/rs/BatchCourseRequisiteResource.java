/*
 * Provides the /batchCourseRequisite REST endpoints, which pass batch course requisite data
 * straight to BatchCourseRequisiteService and return its results unchanged. Every endpoint needs
 * COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSBatchCourseRequisites;
import in.oblaro.academia.common.wsentity.WSCourseRequisites;
import in.oblaro.academia.server.service.BatchCourseRequisiteService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("batchCourseRequisiteResource")
@Path("/batchCourseRequisite")
public class BatchCourseRequisiteResource {

	@Autowired
	private BatchCourseRequisiteService batchCourseRequisiteService;

	@SuppressWarnings("unused")
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public String createAll(List<WSBatchCourseRequisites> wsBatchCourseRequisites) {

		// The whole list goes to the service in one call, and the service's string result is
		// returned as is.
		return batchCourseRequisiteService.updateAllObject(wsBatchCourseRequisites);

	}
	
	@GET
	@Path("/getBatchCourseRequisiteCriteriaByCourseId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseRequisites> getBatchCourseRequisiteCriteriaByCourseId(@QueryParam("courseId") Long courseId, @QueryParam("batchId") Long batchId) {
		// The requisites are looked up by course and batch together.
		return batchCourseRequisiteService.getBatchCourseRequisiteCriteriaByCourseId(courseId, batchId);
	}
	@POST
	@Path("/updateBatchCourseRequisiteStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateBatchCourseRequisiteStatus(WSBatchCourseRequisites wsBatchCourseRequisite,
			@ApiParam("courseId") @QueryParam("courseId") Long courseId,
			@ApiParam("batchId") @QueryParam("batchId") Long batchId,
			@ApiParam("isEnable") @QueryParam("isEnable") Boolean isEnable) {
		// Only the courseId, batchId and isEnable query parameters reach the service; the request
		// body is not passed on.
		return batchCourseRequisiteService.updateBatchCourseRequisiteStatus(courseId, batchId, isEnable);
	}
}
