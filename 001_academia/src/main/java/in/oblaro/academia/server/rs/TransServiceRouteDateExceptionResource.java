/*
 * Provides REST endpoints to read, create, update, delete and page through the date exceptions of
 * transport service routes, each guarded by the COREERP authority. Each endpoint converts between
 * the WSTransServiceRouteDateException wire type and the entity with the shared Dozer mapper.
 * Persistence is delegated to TransServiceRouteDateExceptionService. The grid lookup filters by a
 * single route ID. It reports as its total the size of a second query that has the same filter but
 * no paging criteria.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSTransServiceRouteDateException;
import in.oblaro.academia.server.entity.TransServiceRouteDateException;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TransServiceRouteDateExceptionService;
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

@Component
@Path("/transServiceRouteDateException")
public class TransServiceRouteDateExceptionResource {

	/**
	 * Handles every lookup and write; this resource adds only mapping and error translation around
	 * it.
	 */
	@Autowired
	private TransServiceRouteDateExceptionService transServiceRouteDateExceptionService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Looks up the record by ID and maps whatever the service returns. There is no check here on
	 * the ID or on a missing record.
	 */
	@GET
	@Path("/findById")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSTransServiceRouteDateException findById(@QueryParam("id") Long id) throws ValidationException {
		// The null start value is always replaced by the mapping result before the method returns.
		WSTransServiceRouteDateException wsTransServiceRouteDateException = null;

		TransServiceRouteDateException transServiceRouteDateException = transServiceRouteDateExceptionService
				.findById(id);
		wsTransServiceRouteDateException = mapper.map(transServiceRouteDateException,
				WSTransServiceRouteDateException.class);

		return wsTransServiceRouteDateException;
	}

	/**
	 * Maps the posted wire object to a new entity and returns the Long that the service's create
	 * gives back.
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSTransServiceRouteDateException wsTransServiceRouteDateException) throws ValidationException {

		TransServiceRouteDateException transServiceRouteDateException = mapper.map(wsTransServiceRouteDateException,
				TransServiceRouteDateException.class);
		return transServiceRouteDateExceptionService.create(transServiceRouteDateException);

	}

	/**
	 * Maps the posted wire object onto an entity and hands it to the service's update.
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSTransServiceRouteDateException wsTransServiceRouteDateException) throws ValidationException {

		TransServiceRouteDateException transServiceRouteDateException = mapper.map(wsTransServiceRouteDateException,
				TransServiceRouteDateException.class);
		transServiceRouteDateExceptionService.update(transServiceRouteDateException);
		// True is returned once the service's update returns. A ValidationException or other
		// failure thrown by the service propagates instead of producing false.
		return true;
	}

	@DELETE
	@Path("/delete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Every exception from the service, whatever its type, is replaced by an
		// AcademiaApplicationException with the VALIDATION_EXCEPTION code and a fixed message,
		// without passing the original exception along. On success the requested ID is echoed
		// back.
		try {
			transServiceRouteDateExceptionService.delete(id);
			return id;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Service Route Date Exception can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Pages the exceptions of one route. A missing page defaults to 1, and an absent limit arrives
	 * as 0. transServiceRouteId is a single Long passed to the service unchanged, and it is null
	 * when omitted.
	 */
	@GET
	@Path("/findByCriteria")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransServiceRouteDateException> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("transServiceRouteId") Long transServiceRouteId) throws ValidationException {

		if (page == null)
			page = 1L;
		// Sort, page and limit are combined here; only the page query below receives this
		// criteria.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<TransServiceRouteDateException> transServiceRouteDateExceptions = transServiceRouteDateExceptionService
				.findByCriteria(transServiceRouteId, dataListCriteria);
		List<WSTransServiceRouteDateException> wsTransServiceRouteDateExceptions = new ArrayList<>(transServiceRouteDateExceptions.size());
		for (TransServiceRouteDateException transServiceRouteDateException : transServiceRouteDateExceptions) {
			WSTransServiceRouteDateException wsTransServiceRouteDateException = mapper.map(transServiceRouteDateException,
					WSTransServiceRouteDateException.class);
			wsTransServiceRouteDateExceptions.add(wsTransServiceRouteDateException);
		}
		// Runs the same route query with null criteria, so the total counts all matches for the
		// route rather than the rows on this page.
		Long totalCount = (long) transServiceRouteDateExceptionService.findByCriteria(transServiceRouteId, null).size();
		return new GridData<WSTransServiceRouteDateException>(page, totalCount,
				wsTransServiceRouteDateExceptions, limit);
	}

}
