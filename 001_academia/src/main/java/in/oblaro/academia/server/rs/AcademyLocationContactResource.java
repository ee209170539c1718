/*
 * Exposes REST endpoints for academy location contacts. Each endpoint maps between the JSON web
 * entity and the persistence entity through the shared Dozer mapper, and leaves all storage to the
 * injected service. Every method requires the COREERP authority. Create and update map the
 * incoming object first and then call the service. The grid endpoint builds a paging criteria,
 * fetches one page and a separate total count for the given location, and maps each row, copying
 * the parent location's academy code into companyCode.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAcademyLocationContact;
import in.oblaro.academia.server.entity.AcademyLocationContact;
import in.oblaro.academia.server.service.AcademyLocationContactService;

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
 * This class is the controller layer for Academy Location Contact requests.
 */
@Component
@Path("/academyLocationContact")
public class AcademyLocationContactResource {
	
	/**
	 * Spring injects this package-private field, and all persistence calls go through it.
	 */
	@Autowired
	AcademyLocationContactService academyLocationContactService;

	/**
	 * One mapper instance is used in both directions: web entity to entity on writes, and entity
	 * to web entity on reads.
	 */
	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Create Record
	 * 
	 * @param wsAcademyLocationContact
	 * @return Long
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON )
	@Consumes(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSAcademyLocationContact wsAcademyLocationContact) {
		// Dozer builds a new entity, so fields absent from the JSON arrive as null. The id that
		// the service returns is sent back as the response body unchanged.
		AcademyLocationContact academyLocationContact = mapper.map(wsAcademyLocationContact, AcademyLocationContact.class);
		return academyLocationContactService.create(academyLocationContact);
	}

	/**
	 * Update Record
	 * 
	 * @param wsAcademyLocationContact
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON )
	@Consumes(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSAcademyLocationContact wsAcademyLocationContact) {
		// The whole record is rebuilt from the request rather than merged into a stored copy, so
		// the request is expected to carry every field the service needs.
		AcademyLocationContact academyLocationContact = mapper.map(wsAcademyLocationContact, AcademyLocationContact.class);
		academyLocationContactService.update(academyLocationContact);
	}

	/**
	 * Delete Record
	 * 
	 * @param id
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON )
	@Consumes(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		// The id comes from the query string, so a request without it passes null to the service.
		academyLocationContactService.delete(id);
	}

	/**
	 * Find All Records
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param academyLocationId
	 * @return GridData<WSAcademyLocationContact>
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAcademyLocationContact> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId) {
		// The request parameters are packed into one criteria object. For example, page=2,
		// limit=10 and sort=name give pageNo 2, recordPerPage 10L and sorters "name".
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so when the parameter is missing JAX-RS supplies 0 and
		// recordPerPage becomes 0L.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<AcademyLocationContact> academyLocationContacts = academyLocationContactService.findAll(null, dataListCriteria, academyLocationId);
		List<WSAcademyLocationContact> wsAcademyLocationContacts = new ArrayList<WSAcademyLocationContact>(academyLocationContacts.size());
		// The total comes from a separate count query over the same location filter, because the
		// page list holds only one page of rows.
		Long totalCount = academyLocationContactService.findAllCount(null, academyLocationId);
		for (AcademyLocationContact academyLocationContact : academyLocationContacts) {
			WSAcademyLocationContact wsAcademyLocationContact = mapper.map(academyLocationContact, WSAcademyLocationContact.class);
			// companyCode is set after mapping, so it overrides anything Dozer copied. Every
			// contact is expected to have a location, because a null location would throw here.
			wsAcademyLocationContact.setCompanyCode(academyLocationContact.getAcademyLocation().getAcademyCode());
			wsAcademyLocationContacts.add(wsAcademyLocationContact);
		}
		// GridData receives the requested page, the overall count, the mapped rows and the limit.
		return new GridData<WSAcademyLocationContact>(page, totalCount, wsAcademyLocationContacts, limit);
	}

	/**
	 * Find Record by Id
	 * 
	 * @param id
	 * @return WSAcademyLocationContact
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON )
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAcademyLocationContact findById(@QueryParam("id") Long id) {
		AcademyLocationContact academyLocationContact = academyLocationContactService.findById(id);
		return mapper.map(academyLocationContact, WSAcademyLocationContact.class);
	}
}
