/*
 * Exposes task documents over REST. Saving passes the posted object straight to
 * TaskDocumentsService, listing returns every document of a task, and deleting reports its outcome
 * as a status string. All three endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSTaskDocuments;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.service.TaskDocumentsService;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/taskDocument")
@Api(value = "Task Documents")
public class TaskDocumentsResource {

	@Autowired
	TaskDocumentsService taskDocumentsService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentResource documentResource;

	/**
	 * Returns the id produced by the service; any exception from the service propagates to the
	 * caller unchanged.
	 */
	@POST
	@Path(value = "/taskSaveDocument")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveTaskDocument(WSTaskDocuments wsTaskDocuments) throws Exception {
		return taskDocumentsService.saveTaskDocument(wsTaskDocuments);
	}
	
	@GET
	@Path(value = "/gridData")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSTaskDocuments.class)
	public GridData<WSTaskDocuments> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "taskId") @QueryParam("taskId") Long taskId) {

		ResourceUtils.getDataListCriteria(sort, page, limit);
		// The page, limit and sort parameters do not narrow this list: the response carries all
		// documents found for taskId.
		List<WSTaskDocuments> taskFind = taskDocumentsService.findAllByTaskId(taskId);
		
		// The total comes from a second identical lookup, so it equals the number of documents in
		// taskFind unless the data changes between the two calls.
		Long totalCount = (long) taskDocumentsService.findAllByTaskId(taskId).size();
		return new GridData<WSTaskDocuments>(page, totalCount, taskFind, limit);
	}
	
		@DELETE
		@Path("/delete")
		@Produces(value = MediaType.APPLICATION_JSON)
		@Consumes(value = MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public String delete(@QueryParam("id") String id) throws Exception {
	
			// Any failure of the service delete, whatever its cause, prints the stack trace and is
			// reported as "DEPENDENCY_EXIST"; only a delete that returns normally yields the
			// success string.
			try {
				taskDocumentsService.delete(id);
			} catch (Exception e) {	
					e.printStackTrace();
					return "DEPENDENCY_EXIST";			
			}

			return "SUCEESS";

		}
}
