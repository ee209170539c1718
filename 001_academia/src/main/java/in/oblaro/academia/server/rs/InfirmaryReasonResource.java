/*
 * Serves the /infirmaryReason REST endpoints for listing, creating, bulk-saving, updating,
 * deleting and looking up infirmary reasons, and every one of them requires the COREERP authority.
 * Each endpoint maps between WSInfirmaryReason and the InfirmaryReason entity with Dozer and hands
 * storage to InfirmaryReasonService. gridData pages the list, and findAll returns the reasons of
 * one InfirmaryType as name-value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSInfirmaryReason;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InfirmaryReason;
import in.oblaro.academia.server.service.InfirmaryReasonService;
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

/**
 * 
 *  Api for getting all infirmary reason and save,delete,edit
 */
@Component
@Path("/infirmaryReason")
public class InfirmaryReasonResource {
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Does the storage and lookup for every endpoint in this class.
	 */
	@Autowired
	private InfirmaryReasonService infirmaryReasonService;

	/**
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSInfirmaryReason> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// Builds the paging and sort criteria from the query parameters; limit is a primitive int,
		// so a missing limit parameter arrives as 0.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<InfirmaryReason> infirmaryReasonList = infirmaryReasonService.gridData(dataListCriteria);
		// The total is the size of the list the service returns for null criteria, a second query
		// separate from the page query above.
		Long totalCount = (long) infirmaryReasonService.gridData(null).size();
		List<WSInfirmaryReason> wsInfirmaryReasonList = new ArrayList<>(infirmaryReasonList.size());
		for (InfirmaryReason infirmaryReason : infirmaryReasonList) {
			WSInfirmaryReason wsInfirmaryReason = mapper.map(infirmaryReason, WSInfirmaryReason.class);
			wsInfirmaryReasonList.add(wsInfirmaryReason);
		}
		// The response carries the requested page number, the total, this page's rows and the
		// limit.
		return new GridData<WSInfirmaryReason>(page, totalCount, wsInfirmaryReasonList,
				limit);
	}

	/**
	 * @param wsInfirmaryReason
	 * @return
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSInfirmaryReason wsInfirmaryReason) {
		InfirmaryReason infirmaryReason = mapper.map(wsInfirmaryReason, InfirmaryReason.class);
		// Returns the id the service assigns to the new reason.
		return infirmaryReasonService.create(infirmaryReason);
	}

	/**
	 * @param wsInfirmaryReasonList
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSInfirmaryReason> wsInfirmaryReasonList) {
		// All reasons are mapped first and then handed to the service in one createAll call, so a
		// mapping failure stores none of them.
		List<InfirmaryReason> infirmaryReasonList = new ArrayList<>(wsInfirmaryReasonList.size());
		for (WSInfirmaryReason wsInfirmaryReason : wsInfirmaryReasonList) {
			infirmaryReasonList.add(mapper.map(wsInfirmaryReason, InfirmaryReason.class));
		}
		infirmaryReasonService.createAll(infirmaryReasonList);
	}

	/**
	 * @param wsInfirmaryReason
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSInfirmaryReason wsInfirmaryReason) {
		InfirmaryReason infirmaryReason = mapper.map(wsInfirmaryReason, InfirmaryReason.class);
		infirmaryReasonService.update(infirmaryReason);
	}

	/**
	 * @param id
	 * @return
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		infirmaryReasonService.delete(id);
		// Returns the id it was given.
		return id;
	}

	/**
	 * @param id
	 * @return
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSInfirmaryReason findById(@QueryParam("id") Long id) {
		InfirmaryReason infirmaryReason = infirmaryReasonService.findById(id);
		// Maps the found entity straight to its web form.
		return mapper.map(infirmaryReason, WSInfirmaryReason.class);
	}

	/**
	 * @param type
	 * @return
	 */
	@GET
	@Path("/findAllInfirmaryReason")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("type") InfirmaryType type) {

		// A missing type parameter arrives as null and is passed to the service unchanged.
		List<InfirmaryReason> infirmaryReasonList = infirmaryReasonService.findAllByType(type);
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(infirmaryReasonList.size());
		for (InfirmaryReason infirmaryReason : infirmaryReasonList) {
			// Each reason becomes a name-value pair, in the order the service returns them.
			WSNameValue wsNameValue = mapper.map(infirmaryReason, WSNameValue.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}

}
