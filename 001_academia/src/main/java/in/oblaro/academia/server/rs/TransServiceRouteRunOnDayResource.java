/*
 * Exposes REST endpoints under /transServiceRouteRunOnDay to list, fetch, create, update and
 * delete the days on which a service route runs. Each endpoint requires the COREERP authority,
 * maps between web and persistence entities with the shared Dozer mapper, and delegates the work
 * to the injected service. The list endpoint turns its id strings into Long lists, then queries
 * once paged for the rows and once unpaged for the total count.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSTransServiceRouteRunOnDay;
import in.oblaro.academia.server.entity.TransServiceRouteRunOnDay;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TransServiceRouteRunOnDayService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transServiceRouteRunOnDay")
public class TransServiceRouteRunOnDayResource {
	@Autowired
	private TransServiceRouteRunOnDayService transServiceRouteRunOnDayService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * An absent page defaults to 1, and an absent limit arrives as 0 because it is a primitive
	 * int. Each id string goes through DAOUtil.toLongArray only when it is non-blank; otherwise
	 * the service gets an empty list. The repeated weekDays parameter is passed on exactly as the
	 * client sent it.
	 */
	@GET
	@Path("/findByCriteria")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransServiceRouteRunOnDay> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
																@QueryParam("sort") String sort, @QueryParam("transServiceRouteId") String transServiceRouteId,
																@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("weekDays") List<String> weekDays) throws ValidationException {
		if (page == null) {
			page = 1l;
		}

		List<Long> transServiceRouteIds = new ArrayList<>();
		List<Long> academyLocationIdses = new ArrayList<>();
		if (transServiceRouteId != null && !transServiceRouteId.trim().equalsIgnoreCase("")) {
			transServiceRouteIds = Arrays.asList(DAOUtil.toLongArray(transServiceRouteId));
		}
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<TransServiceRouteRunOnDay> transServiceRouteRunOnDays = transServiceRouteRunOnDayService.findByCriteria(transServiceRouteIds,
																														academyLocationIdses, weekDays, dataListCriteria);

		// The list is presized to the result count, and the mapping loop keeps the order the
		// service returned.
		List<WSTransServiceRouteRunOnDay> wsTransServiceRouteRunOnDays = new ArrayList<>(transServiceRouteRunOnDays.size());
		for (TransServiceRouteRunOnDay transServiceRouteRunOnDay: transServiceRouteRunOnDays) {
			WSTransServiceRouteRunOnDay wsTransServiceRouteRunOnDay = mapper.map(transServiceRouteRunOnDay, WSTransServiceRouteRunOnDay.class);
			wsTransServiceRouteRunOnDays.add(wsTransServiceRouteRunOnDay);
		}

		// Null criteria asks for every match, so the size is the total across all pages; its
		// filters must stay identical to the paged call above.
		Long totalCount = (long) transServiceRouteRunOnDayService.findByCriteria(transServiceRouteIds, academyLocationIdses, weekDays, null).size();
		return new GridData<WSTransServiceRouteRunOnDay>(page, totalCount, wsTransServiceRouteRunOnDays,
				limit);
	}

	@GET
	@Path("/findById")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSTransServiceRouteRunOnDay findById(@QueryParam("id") Long id) throws ValidationException {
		TransServiceRouteRunOnDay transServiceRouteRunOnDay = transServiceRouteRunOnDayService.findById(id);
		WSTransServiceRouteRunOnDay wsTransServiceRouteRunOnDay = mapper.map(transServiceRouteRunOnDay, WSTransServiceRouteRunOnDay.class);

		return wsTransServiceRouteRunOnDay;
	}

	@POST
	@Path("/create")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSTransServiceRouteRunOnDay wsTransServiceRouteRunOnDay) throws ValidationException {
		TransServiceRouteRunOnDay transServiceRouteRunOnDay = mapper.map(wsTransServiceRouteRunOnDay, TransServiceRouteRunOnDay.class);
		return transServiceRouteRunOnDayService.create(transServiceRouteRunOnDay);
	}

	/**
	 * Returns true whenever the service call completes without throwing; failures reach the client
	 * only as exceptions.
	 */
	@POST
	@Path("/update")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSTransServiceRouteRunOnDay wsTransServiceRouteRunOnDay) throws ValidationException {
		TransServiceRouteRunOnDay transServiceRouteRunOnDay = mapper.map(wsTransServiceRouteRunOnDay, TransServiceRouteRunOnDay.class);

		transServiceRouteRunOnDayService.update(transServiceRouteRunOnDay);
		return true;
	}

	/**
	 * Returns the id once the service delete succeeds.
	 */
	@DELETE
	@Path("/delete")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		try {
			transServiceRouteRunOnDayService.delete(id);
			return id;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Running Day can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
}
