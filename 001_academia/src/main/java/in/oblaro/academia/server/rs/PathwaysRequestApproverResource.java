/*
 * Stores and lists the approvers set up for a batch's pathway requests. create turns each incoming
 * transfer object into a new PathwaysRequestApprover and saves the approvers one at a time; the
 * batch and user are linked by id only. update hands the whole list to the service, along with the
 * batch id taken from the first element. gridData loads the approvers of one batch and pages them
 * in memory. All three endpoints need the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPathwaysRequestApprover;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.PathwaysRequestApprover;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.PathwaysRequestApproverService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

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
@Path("/pathwaysRequestApprover")
@Api(value = "Pathways Request Approver")
public class PathwaysRequestApproverResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PathwaysRequestApproverService pathwaysRequestApproverService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Returns the string FAILURE for a null or empty list and SUCCESS otherwise. Null elements are
	 * skipped, and each remaining element is saved through its own service call.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public String create(@ApiParam("Pathways Request Approver") List<WSPathwaysRequestApprover> wsPathwaysRequestApprovers)
			throws ValidationException {

		if (wsPathwaysRequestApprovers == null || wsPathwaysRequestApprovers.isEmpty())
			return "FAILURE";
		wsPathwaysRequestApprovers.stream().filter(Objects::nonNull).forEach(ws -> {

			PathwaysRequestApprover pathwaysRequestApprover = new PathwaysRequestApprover();
			
			// The Batch is a new object that carries only the id and serves as a reference for the
			// association. When the batch id is null, the approver is saved without a batch.
			Optional.ofNullable(ws.getBatchId()).ifPresent(batchId -> {
				Batch batch = new Batch();
				batch.setId(batchId);
				pathwaysRequestApprover.setBatch(batch);
			});
			// Approver user and sequence only apply when the request is not auto-approved
			if (!ws.getIsAutoApprove()) {
				Optional.ofNullable(ws.getUserId()).ifPresent(userId -> {
					User user = new User();
					user.setId(userId);
					pathwaysRequestApprover.setUser(user);
				});
				pathwaysRequestApprover.setApproverSequence(ws.getApproverSequence());
			}

			// The three mode flags are copied in every case. An auto-approved row therefore keeps
			// its flags but has no user or approver sequence.
			pathwaysRequestApprover.setIsSequential(ws.getIsSequential());
			pathwaysRequestApprover.setIsParallel(ws.getIsParallel());
			pathwaysRequestApprover.setIsAutoApprove(ws.getIsAutoApprove());
			pathwaysRequestApproverService.create(pathwaysRequestApprover);
		});
		return "SUCCESS";
	}

	/**
	 * The batch id comes from the first element only, so the list is expected to describe a single
	 * batch. The service receives both that id and the full list.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public String updateOrDeleteRequestApprovers(
			@ApiParam("Pathways Request Approver") List<WSPathwaysRequestApprover> wsList) throws ValidationException {
		pathwaysRequestApproverService.updateOrDeleteRequestApprovers(wsList.get(0).getBatchId(), wsList);
		return "SUCCESS";
	}

	/**
	 * Loads every approver of the batch and builds the requested page in memory. totalCount is
	 * therefore the full row count for the batch, not the size of one page.
	 */
	@GET
	@Path("/gridData")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPathwaysRequestApprover> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("batchId") Long batchId, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		List<PathwaysRequestApprover> pathwaysRequestApprover = pathwaysRequestApproverService.findAllByBatchId(batchId);
		List<WSPathwaysRequestApprover> wSPathwaysRequestApprover=new ArrayList<WSPathwaysRequestApprover>(pathwaysRequestApprover.size());
		if(pathwaysRequestApprover!=null && !pathwaysRequestApprover.isEmpty()) {
			for(PathwaysRequestApprover approver : pathwaysRequestApprover) {
				WSPathwaysRequestApprover wsApprover= new WSPathwaysRequestApprover();
				// Auto-approved rows carry only their flags and batch id. Their row id, user,
				// sequence and batch name are not sent to the client.
				if(approver.getIsAutoApprove()) {
					wsApprover.setIsSequential(approver.getIsSequential());
					wsApprover.setIsParallel(approver.getIsParallel());
					wsApprover.setIsAutoApprove(approver.getIsAutoApprove());
					wsApprover.setBatchId(approver.getBatch().getId());
				}else {
					wsApprover.setApproverSequence(approver.getApproverSequence());
					wsApprover.setBatchId(approver.getBatch().getId());
					wsApprover.setBatchName(approver.getBatch().getPrintName());
					// The user association may be absent, so both the user id and the user name
					// fall back to null.
					wsApprover.setUserId(approver.getUser() !=null ? approver.getUser().getId() : null);
					wsApprover.setUserName(approver.getUser()!=null ? approver.getUser().getPrintName() :null);
					wsApprover.setId(approver.getId());
					wsApprover.setIsSequential(approver.getIsSequential());
					wsApprover.setIsParallel(approver.getIsParallel());
					wsApprover.setIsAutoApprove(approver.getIsAutoApprove());
					
				}
				wSPathwaysRequestApprover.add(wsApprover);
			}
		}
		Long totalCount =  (long) pathwaysRequestApprover.size();
		GridData<WSPathwaysRequestApprover> gridData = new GridData<>();
		// Uses the requested page and limit, falling back to page 1 with 10 rows per page.
		gridData = gridData.customPagination(page != null ? page.intValue() : 1, totalCount.intValue(),
				wSPathwaysRequestApprover, limit > 0 ? limit : 10);
		return gridData;
	}
	
}
