/*
 * Offers create, read, update, delete and paged search endpoints for journey assignments under
 * /transJourneyAssignment, all requiring COREERP. Each method converts between
 * WSTransJourneyAssignment and the entity with Dozer and delegates to
 * TransJourneyAssignmentService. The search runs its query twice: paged for the rows and unpaged
 * for the total. A separate generator endpoint returns the result of the service's
 * journeyAssignmentGenerator.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSTransJourneyAssignment;
import in.oblaro.academia.server.entity.TransJourneyAssignment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TransJourneyAssignmentService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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

@Path("/transJourneyAssignment")
@Component
public class TransJourneyAssignmentResource {

	@Autowired
	private TransJourneyAssignmentService transJourneyAssignmentService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findById")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSTransJourneyAssignment findById(@QueryParam("id") Long id) throws ValidationException {
		
		// The loaded entity is mapped straight to its WS form.
		TransJourneyAssignment transJourneyAssignment = transJourneyAssignmentService.findById(id);
		return mapper.map(transJourneyAssignment,
				WSTransJourneyAssignment.class);

	}

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSTransJourneyAssignment wsTransJourneyAssignment) throws ValidationException {
		TransJourneyAssignment transJourneyAssignment = mapper.map(wsTransJourneyAssignment,
				TransJourneyAssignment.class);
		return transJourneyAssignmentService.create(transJourneyAssignment);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSTransJourneyAssignment wsTransJourneyAssignment) throws ValidationException {
		TransJourneyAssignment transJourneyAssignment = mapper.map(wsTransJourneyAssignment,
				TransJourneyAssignment.class);
		transJourneyAssignmentService.update(transJourneyAssignment);
		return true;

	}

	@DELETE
	@Path("/delete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		// Any exception from the service delete is replaced by an AcademiaApplicationException
		// with a fixed message and VALIDATION_EXCEPTION code; the caught exception is not attached
		// to it.
		try {
			transJourneyAssignmentService.delete(id);
			return id;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Journey Assignment can not be delete.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@GET
	@Path("/findByCriteria")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransJourneyAssignment> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("transServiceRouteId") Long transServiceRouteId, @QueryParam("vehicleId") Long vehicleId,
			@QueryParam("fromDate") DateParam fromDate, @QueryParam("tillDate") DateParam tillDate,
			@QueryParam("userName") String userName, @QueryParam("transServiceRouteUserId") Long transServiceRouteUserId)
			throws ValidationException {

		// A missing page defaults to the first page; limit is a primitive int, so an absent limit
		// arrives as 0.
		if (page == null) {
			page = 1L;
		}

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<TransJourneyAssignment> transJourneyAssignments = transJourneyAssignmentService.findByCriteria(
				transServiceRouteId, vehicleId, dataListCriteria, fromDate, tillDate, userName, transServiceRouteUserId);

		List<WSTransJourneyAssignment> wsTransJourneyAssignments = new ArrayList<WSTransJourneyAssignment>();

		for (TransJourneyAssignment transJourneyAssignment : transJourneyAssignments) {
			WSTransJourneyAssignment wsTransJourneyAssignment = mapper.map(transJourneyAssignment,
					WSTransJourneyAssignment.class);
			wsTransJourneyAssignments.add(wsTransJourneyAssignment);
		}
		// unpaged query to get the total count
		Long totalCount = (long) transJourneyAssignmentService
				.findByCriteria(transServiceRouteId, vehicleId, null, fromDate, tillDate, userName,
						transServiceRouteUserId)
				.size();
		// The total counts every matching row loaded by the unpaged query. For example, with 45
		// matches and a page holding 5 rows, gridData still reports 45.
		GridData<WSTransJourneyAssignment> gridData = new GridData<WSTransJourneyAssignment>(page, totalCount,
				wsTransJourneyAssignments, limit);

		return gridData;
	}

	@GET
	@Path("/journeyAssignmentGenerator")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean journeyAssignmentGenerator() {

		// Takes no input, and the boolean comes straight from the service.
		return transJourneyAssignmentService.journeyAssignmentGenerator();
	}
}
