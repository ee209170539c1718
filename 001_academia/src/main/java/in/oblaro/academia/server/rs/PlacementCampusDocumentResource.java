/*
 * Offers CRUD and lookup endpoints under /placementCampusDocument for documents attached to a
 * placement campus, each one guarded by the COREERP authority. Requests are mapped by Dozer
 * between WSPlacementCampusDocument and the entity and passed to PlacementCampusDocumentService.
 * The two lookup endpoints take the same name and campus filters and return name/value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementCampusDocument;
import in.oblaro.academia.server.entity.PlacementCampusDocument;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementCampusDocumentService;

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
 * JAX-RS resource kept as a Spring component, with a Dozer mapper and a document service injected
 * as its only state.
 */
@Component
@Path("/placementCampusDocument")
public class PlacementCampusDocumentResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PlacementCampusDocumentService placementCampusDocumentService;

	/**
	 * Maps the posted DTO to an entity and returns the Long that the service's create gives back.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPlacementCampusDocument wsPlacementCampusDocument) {
		PlacementCampusDocument placementCampusDocument = this.mapper.map(wsPlacementCampusDocument, PlacementCampusDocument.class);
		return this.placementCampusDocumentService.create(placementCampusDocument);
	}

	/**
	 * Always answers true once the service update returns; any error reaches the caller as the
	 * exception the service throws.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSPlacementCampusDocument wsPlacementCampusDocument) {
		PlacementCampusDocument placementCampusDocument = this.mapper.map(wsPlacementCampusDocument, PlacementCampusDocument.class);
		this.placementCampusDocumentService.update(placementCampusDocument);
		return true;
	}

	/**
	 * Returns the requested id after the service delete returns, so the client can tell which
	 * record was removed.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		this.placementCampusDocumentService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPlacementCampusDocument findById(@QueryParam("id") Long id) {
		PlacementCampusDocument placementCampusDocument = this.placementCampusDocumentService.findById(id);
		return this.mapper.map(placementCampusDocument, WSPlacementCampusDocument.class);
	}
	
	/**
	 * Asks the service's findAllPlacementCampusDocument for documents matching the name and campus
	 * filters, then maps each NameValueModel to WSNameValue.
	 */
	@GET
	@Path("/findAllPlacementCampusDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlacementCampusDocument(@QueryParam("name") String name, @QueryParam("placementCampusId") Long placementCampusId) {
		List<NameValueModel> placementCampusDocuments = this.placementCampusDocumentService.findAllPlacementCampusDocument(name,placementCampusId);
		List<WSNameValue> nameValues = new ArrayList<>(placementCampusDocuments.size());
		for (NameValueModel placementCampusDocument : placementCampusDocuments) {
			nameValues.add(this.mapper.map(placementCampusDocument, WSNameValue.class));
		}
		return nameValues;
	}
	/**
	 * Same shape as the endpoint above but backed by the service's findPlacementCampusDocument
	 * query; any difference between the two results comes from the service.
	 */
	@GET
	@Path("/findPlacementCampusDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPlacementCampusDocument(@QueryParam("name") String name, @QueryParam("placementCampusId") Long placementCampusId) {
		List<NameValueModel> placementCampusDocuments = this.placementCampusDocumentService.findPlacementCampusDocument(name,placementCampusId);
		List<WSNameValue> nameValues = new ArrayList<>(placementCampusDocuments.size());
		for (NameValueModel placementCampusDocument : placementCampusDocuments) {
			nameValues.add(this.mapper.map(placementCampusDocument, WSNameValue.class));
		}
		return nameValues;
	}

}
