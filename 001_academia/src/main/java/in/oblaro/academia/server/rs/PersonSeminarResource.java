/*
 * Serves REST endpoints under /personSeminar for a person's seminar records, all requiring the
 * COREERP authority. Create and update convert between the JSON model and the PersonSeminarDetails
 * entity with Dozer and save it through PersonSeminarService. For each attached WSDocument, they
 * then create the document through DocumentResource and link it via
 * PersonSeminarDocumentsResource.save. The paged listing adds a per-seminar document count from
 * PersonSeminarDocumentsService, and failures while storing documents are logged and rethrown as
 * IllegalStateException.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonSeminar;
import in.oblaro.academia.common.wsentity.WSPersonSeminarDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.PersonSeminarDetails;
import in.oblaro.academia.server.service.PersonSeminarDocumentsService;
import in.oblaro.academia.server.service.PersonSeminarService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/personSeminar")

public class PersonSeminarResource {

	/**
	 * Used only to log failures while storing seminar documents in create and update.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonSeminarService personSeminarService;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private PersonSeminarDocumentsResource personSeminarDocumentsResource;

	@Autowired
	private PersonSeminarDocumentsService personSeminarDocumentsService;

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPersonSeminar findById(@QueryParam("id") Long id) {

		PersonSeminarDetails personSeminarDetails = personSeminarService.findById(id);

		WSPersonSeminar wsPersonSeminar = mapper.map(personSeminarDetails, WSPersonSeminar.class);

		return wsPersonSeminar;

	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPersonSeminar wsPersonSeminar) {

		PersonSeminarDetails personSeminarDetails = mapper.map(wsPersonSeminar, PersonSeminarDetails.class);

		// The seminar is created first because its new id is needed to link every document below.
		Long personSeminarDetailId = personSeminarService.create(personSeminarDetails);

		Long documentId = null;

		try {
			// A null document list is treated as empty, so the seminar is saved with no links.
			List<WSDocument> documents = wsPersonSeminar.getDocuments() == null ? new ArrayList<WSDocument>()
					: wsPersonSeminar.getDocuments();

			for (WSDocument wsDocument : documents) {

				// Each document is stored on its own first; its new id and the seminar id are then
				// wrapped in WSNameValue holders, the form that save maps into a link entity.
				documentId = documentResource.create(wsDocument);

				WSPersonSeminarDocument wsPersonSeminarDocument = new WSPersonSeminarDocument();

				WSNameValue personSeminar = new WSNameValue();
				WSNameValue document = new WSNameValue();

				personSeminar.setId(personSeminarDetailId);
				document.setId(documentId);

				wsPersonSeminarDocument.setPersonSeminarDetails(personSeminar);
				wsPersonSeminarDocument.setDocument(document);

				personSeminarDocumentsResource.save(wsPersonSeminarDocument);
			}

		} catch (Exception e) {

			// Any exception from creating or linking documents, including the ValidationException
			// save declares, lands here after the seminar create call has already returned.
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new IllegalStateException("Failed to store seminar documents", e);
		}

		return personSeminarDetailId;

	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPersonSeminar wsPersonSeminar) {

		// Update starts from the stored entity, so only the clearing steps, the named mapping and
		// the service update change it.
		PersonSeminarDetails personSeminarDetails = personSeminarService.findById(wsPersonSeminar.getId());

		// Each check nulls the stored field before mapping when the request sends it null, or
		// empty for text fields; seminar type counts as absent when either the object or its value
		// is null.
		if (wsPersonSeminar.getSeminarType() == null || wsPersonSeminar.getSeminarType().getValue() == null) {
			personSeminarDetails.setSeminarType(null);
		}

		if (wsPersonSeminar.getSeminarName() == null || wsPersonSeminar.getSeminarName().isEmpty()) {
			personSeminarDetails.setSeminarName(null);
		}

		if (wsPersonSeminar.getFromDate() == null) {
			personSeminarDetails.setFromDate(null);
		}

		if (wsPersonSeminar.getToDate() == null) {
			personSeminarDetails.setToDate(null);
		}

		if (wsPersonSeminar.getNumberOfDays() == null) {
			personSeminarDetails.setNumberOfDays(null);
		}

		if (wsPersonSeminar.getPlaceOfSeminar() == null || wsPersonSeminar.getPlaceOfSeminar().isEmpty()) {
			personSeminarDetails.setPlaceOfSeminar(null);
		}

		if (wsPersonSeminar.getOrganizedBy() == null || wsPersonSeminar.getOrganizedBy().isEmpty()) {
			personSeminarDetails.setOrganizedBy(null);
		}

		if (wsPersonSeminar.getConferenceType() == null) {
			personSeminarDetails.setConferenceType(null);
		}

		if (wsPersonSeminar.getUrl() == null || wsPersonSeminar.getUrl().isEmpty()) {
			personSeminarDetails.setUrl(null);
		}

		if (wsPersonSeminar.getOtherDetails() == null || wsPersonSeminar.getOtherDetails().isEmpty()) {
			personSeminarDetails.setOtherDetails(null);
		}

		// Copies the request onto the loaded entity using the Dozer mapping id
		// personSeminarExclusionMapping, whose field rules sit in the mapper's configuration.
		mapper.map(wsPersonSeminar, personSeminarDetails, "personSeminarExclusionMapping");

		// Links and the return value use the id of the entity the service returns, not the
		// request's id.
		PersonSeminarDetails psd = personSeminarService.update(personSeminarDetails);

		Long documentId = null;

		try {
			List<WSDocument> documents = wsPersonSeminar.getDocuments() == null ? new ArrayList<WSDocument>()
					: wsPersonSeminar.getDocuments();

			// Documents in the request are only added as new links; existing links are left
			// untouched here.
			for (WSDocument wsDocument : documents) {

				documentId = documentResource.create(wsDocument);

				WSPersonSeminarDocument wsPersonSeminarDocument = new WSPersonSeminarDocument();

				WSNameValue personSeminar = new WSNameValue();
				WSNameValue document = new WSNameValue();

				personSeminar.setId(psd.getId());
				document.setId(documentId);

				wsPersonSeminarDocument.setPersonSeminarDetails(personSeminar);
				wsPersonSeminarDocument.setDocument(document);

				personSeminarDocumentsResource.save(wsPersonSeminarDocument);
			}

		} catch (Exception e) {

			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new IllegalStateException("Failed to store seminar documents", e);
		}

		return psd.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// The id arrives as a form parameter rather than a query parameter, and removal is left
		// entirely to the service.
		personSeminarService.delete(id);
	}

	@GET
	@Path("/findAllPersonSeminar")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonSeminar> findAllPersonSeminar(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("personId") Long personId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<WSPersonSeminar> list = new ArrayList<>();

		List<PersonSeminarDetails> personSeminarDetails = personSeminarService.findAllPersonSeminar(personId,
				dataListCriteria);

		for (PersonSeminarDetails model : personSeminarDetails) {

			WSPersonSeminar wsModel = mapper.map(model, WSPersonSeminar.class);

			// One count call per row; a page of 10 seminars issues 10 count calls.
			wsModel.setNoOfdocument(personSeminarDocumentsService.count(wsModel.getId()));

			list.add(wsModel);

		}

		// The total is the size of the same listing fetched again with null criteria.
		Long totalCount = (long) personSeminarService.findAllPersonSeminar(personId, null).size();

		GridData<WSPersonSeminar> gridData = new GridData<WSPersonSeminar>(page, totalCount, list, limit);

		return gridData;
	}
}
