/*
 * Exposes REST endpoints under /personSeminarDocument that link documents to seminar records, each
 * requiring the COREERP authority. save maps the JSON model to the entity with Dozer and hands it
 * to the service. findByCriteria returns one page of links for a seminar in a GridData, and delete
 * removes a link by id. PersonSeminarResource also calls save directly to link each document it
 * stores.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPersonSeminarDocument;
import in.oblaro.academia.common.wsentity.WSPersonSeminarDocumentListModel;
import in.oblaro.academia.server.entity.PersonSeminarDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.PersonSeminarDocumentsService;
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
@Path("/personSeminarDocument")
public class PersonSeminarDocumentsResource {

	@Autowired
	private PersonSeminarDocumentsService personSeminarDocumentsService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPersonSeminarDocument wsPersonSeminarDocument) throws ValidationException {
		// The service's returned Long is passed back unchanged, and any ValidationException it
		// throws propagates to the caller.
		PersonSeminarDocuments personSeminarDocuments = mapper.map(wsPersonSeminarDocument,
				PersonSeminarDocuments.class);
		return personSeminarDocumentsService.create(personSeminarDocuments);
	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonSeminarDocumentListModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("personDocumentId") Long personSeminarId) {

		// The personDocumentId query parameter is the value passed on as the seminar id for both
		// lookups below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<PersonSeminarDocuments> personSeminarDocuments = personSeminarDocumentsService
				.findByCriteria(personSeminarId, dataListCriteria);

		List<WSPersonSeminarDocumentListModel> wsPersonSeminarDocumentListModel = new ArrayList<>(
				personSeminarDocuments.size());

		// The total comes from the same lookup run again with null criteria; if that returns 23
		// rows while the paged call returns 10, GridData gets totalCount 23.
		Long totalCount = (long) personSeminarDocumentsService.findByCriteria(personSeminarId, null).size();

		for (PersonSeminarDocuments personSeminarDocument : personSeminarDocuments) {
			WSPersonSeminarDocumentListModel doc = mapper.map(personSeminarDocument,
					WSPersonSeminarDocumentListModel.class);

			// Each row's document id is replaced by DAOUtil.encryptData applied to its Long value,
			// so clients receive that form instead of the raw id.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));

			wsPersonSeminarDocumentListModel.add(doc);

		}

		GridData<WSPersonSeminarDocumentListModel> gridData = new GridData<>(page, totalCount,
				wsPersonSeminarDocumentListModel, limit);

		return gridData;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		personSeminarDocumentsService.delete(id);
		// The id is echoed back after the service delete returns; nothing here checks that a link
		// existed.
		return id;

	}

}
