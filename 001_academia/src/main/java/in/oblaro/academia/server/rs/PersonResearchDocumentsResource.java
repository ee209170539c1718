/*
 * Serves the REST endpoints under /personResearchDocument, each requiring the COREERP authority.
 * Create maps the incoming web entity to a PersonResearchDocuments entity with Dozer and returns
 * the id the service gives back. findByCriteria pages the stored documents for one person record,
 * maps each entity to a list model, and replaces its document id with an encrypted one. Delete
 * removes a record by id and echoes that id back.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPersonResearchDocument;
import in.oblaro.academia.common.wsentity.WSPersonResearchDocumentListModel;
import in.oblaro.academia.server.entity.PersonResearchDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.PersonResearchDocumentsService;
import in.oblaro.academia.server.util.DAOUtil;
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
@Path("/personResearchDocument")
public class PersonResearchDocumentsResource {

	@Autowired
	private PersonResearchDocumentsService personResearchDocumentsService;

	/**
	 * The same Dozer mapper converts in both directions: web entity to entity on create, and
	 * entity to list model on listing.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPersonResearchDocument wsPersonResearchDocument) throws ValidationException {
		PersonResearchDocuments personResearchDocuments = mapper.map(wsPersonResearchDocument,
				PersonResearchDocuments.class);
		return personResearchDocumentsService.create(personResearchDocuments);
	}
	
	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonResearchDocumentListModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("personDocumentId") Long personResearchId) {
		// ResourceUtils turns sort, page and limit into the criteria used for the paged query.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The query parameter personDocumentId is the value bound to personResearchId and used as
		// the filter.
		final List<PersonResearchDocuments> personResearchDocuments = personResearchDocumentsService.findByCriteria(personResearchId,dataListCriteria);
		final List<WSPersonResearchDocumentListModel> wsPersonResearchDocumentListModel = new ArrayList<>(personResearchDocuments.size());
		// A second query with null criteria fetches every matching row only to count them, so the
		// grid total covers all pages, not just this one.
		Long totalCount = (long) personResearchDocumentsService.findByCriteria(personResearchId, null).size();
		 for (PersonResearchDocuments personResearchDocument : personResearchDocuments) {
			 WSPersonResearchDocumentListModel doc = mapper.map(personResearchDocument, WSPersonResearchDocumentListModel.class);
			 // The mapped document id is parsed as a Long, encrypted, and written back into the
			 // same field. Each returned row therefore carries the encrypted form.
			 doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			 wsPersonResearchDocumentListModel.add(doc);
		 }
		return new GridData<>(page, totalCount,wsPersonResearchDocumentListModel, limit);

	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		personResearchDocumentsService.delete(id);
		// Returns the id it was given once the service call has completed.
		return id;

	}


}
