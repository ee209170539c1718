/*
 * Exposes REST endpoints under /personConsultancyDocuments for the links between consultancy
 * details and documents, and each endpoint requires the COREERP authority. Save maps the web link
 * to an entity and creates it; PersonConsultancyDetailsResource calls it directly for each
 * document it stores. The listing pages the links of one details record, and delete removes a link
 * by id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPersonConsultancyDocuments;
import in.oblaro.academia.common.wsentity.WSPersonConsultancyDocumentsListModel;
import in.oblaro.academia.server.entity.PersonConsultancyDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.PersonConsultancyDocumentsService;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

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
@Path("/personConsultancyDocuments")
public class PersonConsultancyDocumentsResource {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonConsultancyDocumentsService personConsultancyDocumentsService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPersonConsultancyDocuments wsPersonConsultancyDocuments)
			throws ValidationException {
		// Returns the id that the service assigned; the declared ValidationException passes
		// straight to the caller.
		PersonConsultancyDocuments personConsultancyDocuments = mapper.map(wsPersonConsultancyDocuments,PersonConsultancyDocuments.class);
		return personConsultancyDocumentsService.create(personConsultancyDocuments);
	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonConsultancyDocumentsListModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("personDocumentId") Long personConsultancyDetailsId) {

		// The query parameter is named personDocumentId but is bound to the consultancy details
		// id, and that id filters the links.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<PersonConsultancyDocuments> personConsultancyDocuments = personConsultancyDocumentsService
				.findByCriteria(personConsultancyDetailsId, dataListCriteria);

		List<WSPersonConsultancyDocumentsListModel> wsPersonConsultancyDocumentsListModels = new ArrayList<>(
				personConsultancyDocuments.size());

		// The total is the size of the whole unpaged result, obtained by rerunning the query with
		// null criteria, so it can exceed the number of rows on this page.
		Long totalCount = (long) personConsultancyDocumentsService.findByCriteria(personConsultancyDetailsId, null)
				.size();

		for (PersonConsultancyDocuments consultancyDocuments : personConsultancyDocuments)
		{
			// Each link is mapped to the list model on its own; no document ids are changed here.
			wsPersonConsultancyDocumentsListModels
					.add((mapper.map(consultancyDocuments, WSPersonConsultancyDocumentsListModel.class)));
		}
		return new GridData<>(page, totalCount,
				wsPersonConsultancyDocumentsListModels, limit);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The requested id is echoed back after the service delete, without checking whether a row
		// existed.
		personConsultancyDocumentsService.delete(id);
		return id;
	}
}
