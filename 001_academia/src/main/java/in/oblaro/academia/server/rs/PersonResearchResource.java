/*
 * Exposes JSON endpoints under /personResearch to read, create, update, list and delete a person's
 * research records. Request objects are turned into persistence entities with the Dozer mapper,
 * and each publication id becomes a link row pointing at a publication index. Create and update
 * save the research record first, then create each attached document through the document resource
 * and link it to the record's id. Update also compares the stored publication links with the
 * request's ids, adding new links and deleting dropped ones only after the record and its
 * documents are saved. Listing returns one page of records plus a total count, and fills in each
 * row's publication ids and document count.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonResearchDetails;
import in.oblaro.academia.common.wsentity.WSPersonResearchDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.PersonResearchDetails;
import in.oblaro.academia.server.entity.PersonResearchPublicationDetails;
import in.oblaro.academia.server.entity.PublicationIndex;
import in.oblaro.academia.server.service.PersonResearchDocumentsService;
import in.oblaro.academia.server.service.PersonResearchPublicationService;
import in.oblaro.academia.server.service.PersonResearchService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
@Path("/personResearch")
@Api
public class PersonResearchResource {

	/**
	 * Used only to log a failure while saving documents in create and update, just before it is
	 * rethrown.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	/**
	 * Converts between request objects and entities; update uses the named mapping
	 * personResearchExclusionMapping to copy onto an already loaded entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonResearchService personResearchService;

	@Autowired
	private PersonResearchPublicationService personResearchPublicationService;

	@Autowired
	private DocumentResource documentResource;

	/**
	 * Saves the link between a research record and a document that has just been created.
	 */
	@Autowired
	private PersonResearchDocumentsResource personResearchDocumentsResource;

	@Autowired
	private PersonResearchDocumentsService personResearchDocumentsService;

	/**
	 * Only callers with the COREERP authority may read a single record, which is fetched by id and
	 * mapped to the response type.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPersonResearchDetails findById(@QueryParam("id") Long id) {

		PersonResearchDetails personResearchDetails = personResearchService.findById(id);

		WSPersonResearchDetails wsPersonResearchDetails = mapper.map(personResearchDetails,
				WSPersonResearchDetails.class);

		return wsPersonResearchDetails;
	}

	/**
	 * The request's publication id list is iterated directly, so it must not be null, and the
	 * mapped entity must already hold a link set to add to.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPersonResearchDetails wsPersonResearchDetails) {

		PersonResearchDetails personResearchDetails = mapper.map(wsPersonResearchDetails,
				PersonResearchDetails.class);
		Set<PersonResearchPublicationDetails> personResearchPublicationDetails = personResearchDetails
				.getPersonResearchPublicationDetails();
		for (Long id : wsPersonResearchDetails.getPublicationIds()) {
			PersonResearchPublicationDetails ps = new PersonResearchPublicationDetails();
			// The publication index carries only its id, so the link refers to an index by id and
			// no other index field is set here.
			PublicationIndex publicationIndex = new PublicationIndex();
			publicationIndex.setId(id);
			ps.setPublicationIndex(publicationIndex);
			// Each link points back to its parent record as well as being added to the parent's
			// set.
			ps.setPersonResearchDetails(personResearchDetails);
			personResearchPublicationDetails.add(ps);
		}
		// The record is saved before any documents so that its id exists for the document links
		// below.
		Long personResearchDetailId = personResearchService.create(personResearchDetails);
		Long documentId = null;
		// A failure while saving documents is logged and rethrown, so the caller gets an error
		// instead of the id. The research record and any documents saved before the failure stay.
		// A null document list links no documents.
		try {

			List<WSDocument> documents = wsPersonResearchDetails.getDocuments();

			for (WSDocument wsDocument : documents == null ? new ArrayList<WSDocument>() : documents) {
				// Each document is created first, and its new id is then linked to the research
				// record; documentId holds only the latest one.
				documentId = documentResource.create(wsDocument);
				WSPersonResearchDocument wsPersonResearchDocument = new WSPersonResearchDocument();
				WSNameValue personResearch = new WSNameValue();
				WSNameValue document = new WSNameValue();

				personResearch.setId(personResearchDetailId);
				document.setId(documentId);
				wsPersonResearchDocument.setPersonResearchDetails(personResearch);
				wsPersonResearchDocument.setDocument(document);
				personResearchDocumentsResource.save(wsPersonResearchDocument);
			}
		} catch (Exception e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new RuntimeException(e);
		}
		return personResearchDetailId;
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPersonResearchDetails wsPersonResearchDetails) {

		// The request id must name an existing record, because its link set is read straight away.
		PersonResearchDetails personResearchDetails = personResearchService.findById(wsPersonResearchDetails.getId());
		// publicationIds keeps the stored ids for the duplicate check; removeIds starts as a copy
		// and later shrinks to the ids to delete.
		List<Long> publicationIds = new ArrayList<>();
		List<Long> removeIds = new ArrayList<>();
		Set<PersonResearchPublicationDetails> personResearchPublicationDetails = personResearchDetails
				.getPersonResearchPublicationDetails();
		for (PersonResearchPublicationDetails p : personResearchPublicationDetails) {
			publicationIds.add(p.getPublicationIndex().getId());
		}
		removeIds.addAll(publicationIds);
		// The request must carry a research type object, since its id is read; a type with no id
		// clears the stored type.
		if (wsPersonResearchDetails.getResearchType().getId() == null) {
			personResearchDetails.setResearchType(null);
		}
		// In this run of checks, each field the request leaves null, or empty for text fields, is
		// set to null on the loaded entity before the named mapping copies the request onto it;
		// for example, a title of "" first clears the stored title.
		if (wsPersonResearchDetails.getResearchTitle() == null || wsPersonResearchDetails.getResearchTitle().isEmpty()) {
			personResearchDetails.setResearchTitle(null);
		}
		if (wsPersonResearchDetails.getResearchDate() == null) {
			personResearchDetails.setResearchDate(null);
		}
		if (wsPersonResearchDetails.getIsbnNumber() == null || wsPersonResearchDetails.getIsbnNumber().isEmpty()) {
			personResearchDetails.setIsbnNumber(null);
		}
		if (wsPersonResearchDetails.getAuthorName() == null || wsPersonResearchDetails.getAuthorName().isEmpty()) {
			personResearchDetails.setAuthorName(null);
		}

		if (wsPersonResearchDetails.getOtherAuthorName() == null || wsPersonResearchDetails.getOtherAuthorName().isEmpty()) {
			personResearchDetails.setOtherAuthorName(null);
		}

		if (wsPersonResearchDetails.getPageNumber() == null || wsPersonResearchDetails.getPageNumber().isEmpty()) {
			personResearchDetails.setPageNumber(null);
		}
		if (wsPersonResearchDetails.getVolumeNo() == null || wsPersonResearchDetails.getVolumeNo().isEmpty()) {
			personResearchDetails.setVolumeNo(null);
		}
		if (wsPersonResearchDetails.getIssueNo() == null || wsPersonResearchDetails.getIssueNo().isEmpty()) {
			personResearchDetails.setIssueNo(null);
		}
		if (wsPersonResearchDetails.getImpactFactor() == null || wsPersonResearchDetails.getImpactFactor().isEmpty()) {
			personResearchDetails.setImpactFactor(null);
		}
		if (wsPersonResearchDetails.getPublicationYear() == null) {
			personResearchDetails.setPublicationYear(null);
		}
		if (wsPersonResearchDetails.getConferenceJournalType() == null) {
			personResearchDetails.setConferenceJournalType(null);
		}

		if (wsPersonResearchDetails.getJournalName() == null || wsPersonResearchDetails.getJournalName().isEmpty()) {
			personResearchDetails.setJournalName(null);
		}
		if (wsPersonResearchDetails.getPublisherName() == null || wsPersonResearchDetails.getPublisherName().isEmpty()) {
			personResearchDetails.setPublisherName(null);
		}
		if (wsPersonResearchDetails.getResearchGroup() == null || wsPersonResearchDetails.getResearchGroup().isEmpty()) {
			personResearchDetails.setResearchGroup(null);
		}
		if (wsPersonResearchDetails.getUrl() == null || wsPersonResearchDetails.getUrl().isEmpty()) {
			personResearchDetails.setUrl(null);
		}
		if (wsPersonResearchDetails.getProjectType() == null) {
			personResearchDetails.setProjectType(null);
		}
		if (wsPersonResearchDetails.getAmountGranted() == null) {
			personResearchDetails.setAmountGranted(null);
		}
		if (wsPersonResearchDetails.getFundingAgencyName() == null
				|| wsPersonResearchDetails.getFundingAgencyName().isEmpty()) {
			personResearchDetails.setFundingAgencyName(null);
		}
		if (wsPersonResearchDetails.getFundType() == null || wsPersonResearchDetails.getFundType().isEmpty()) {
			personResearchDetails.setFundType(null);
		}
		if (wsPersonResearchDetails.getTenure() == null || wsPersonResearchDetails.getTenure().isEmpty()) {
			personResearchDetails.setTenure(null);
		}
		if (wsPersonResearchDetails.getDateOfUCSubmission() == null) {
			personResearchDetails.setDateOfUCSubmission(null);
		}
		if (wsPersonResearchDetails.getResearchDetails() == null || wsPersonResearchDetails.getResearchDetails().isEmpty()) {
			personResearchDetails.setResearchDetails(null);
		}
		// Copies the request onto the loaded entity in place, following the named mapping, instead
		// of building a new entity.
		mapper.map(wsPersonResearchDetails, personResearchDetails, "personResearchExclusionMapping");
		// Only ids not already stored get a new link, so existing links are not duplicated. With
		// stored ids {1, 2} and request ids {2, 3}, only 3 is added here and 1 is deleted further
		// down.
		for (Long id : wsPersonResearchDetails.getPublicationIds()) {
			PersonResearchPublicationDetails ps = new PersonResearchPublicationDetails();
			PublicationIndex publicationIndex = new PublicationIndex();
			publicationIndex.setId(id);
			ps.setPublicationIndex(publicationIndex);
			ps.setPersonResearchDetails(personResearchDetails);
			if (!publicationIds.contains(id)) {
				personResearchPublicationDetails.add(ps);
			}
		}
		// The returned record supplies the id used for the document links and for the result.
		PersonResearchDetails prd = personResearchService.update(personResearchDetails);
		// If saving a document throws, the publication links below are never deleted, though the
		// record update has already been made.
		Long documentId = null;
		try {

			List<WSDocument> documents = wsPersonResearchDetails.getDocuments();

			// As in create, a failure is logged and rethrown, and a null list links no documents.
			for (WSDocument wsDocument : documents == null ? new ArrayList<WSDocument>() : documents) {
				documentId = documentResource.create(wsDocument);
				WSPersonResearchDocument wsPersonResearchDocument = new WSPersonResearchDocument();
				WSNameValue personResearch = new WSNameValue();
				WSNameValue document = new WSNameValue();

				personResearch.setId(prd.getId());
				document.setId(documentId);
				wsPersonResearchDocument.setPersonResearchDetails(personResearch);
				wsPersonResearchDocument.setDocument(document);
				personResearchDocumentsResource.save(wsPersonResearchDocument);
			}
		} catch (Exception e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new RuntimeException(e);
		}
		// publication links that are no longer in the request are deleted
		removeIds.removeAll(wsPersonResearchDetails.getPublicationIds());

		// Continuing the example, removeIds {1, 2} minus {2, 3} leaves {1}. Each such link is
		// found by research id and publication index id, then deleted by its own id.
		for (Long deleteId : removeIds) {
			PersonResearchPublicationDetails p = personResearchPublicationService
					.findByResearchAndPublicationIndex(personResearchDetails.getId(), deleteId);
			personResearchPublicationService.delete(p.getId());
		}

		return prd.getId();
	}

	/**
	 * Unlike the other endpoints, this list also accepts the PUBLIC authority. The results are
	 * limited to the given person and paged by page, limit and sort.
	 */
	@GET
	@Path("/findAllPersonResearch")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public GridData<WSPersonResearchDetails> findAllPersonResearch(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("personId") Long personId) {
		// Builds the paging and sorting criteria from the query parameters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSPersonResearchDetails> list = new ArrayList<>();
		List<PersonResearchDetails> personResearchDetails = personResearchService.findAllPersonResearch(personId,
				dataListCriteria);
		for (PersonResearchDetails model : personResearchDetails) {
			WSPersonResearchDetails wsModel = mapper.map(model, WSPersonResearchDetails.class);
			List<Long> publicationIds = new ArrayList<>();
			// A record with no link set gets an empty publication id list rather than a null one.
			if (model.getPersonResearchPublicationDetails() != null) {
				Set<PersonResearchPublicationDetails> personResearchPublicationDetails = model
						.getPersonResearchPublicationDetails();
				for (PersonResearchPublicationDetails p : personResearchPublicationDetails) {
					publicationIds.add(p.getPublicationIndex().getId());
				}
			}
			wsModel.setPublicationIds(publicationIds);
			// Each row costs one extra count call to report how many documents are linked to it.
			wsModel.setNoOfdocument(personResearchDocumentsService.count(wsModel.getId()));
			list.add(wsModel);
		}

		// The total is found by fetching every record for the person with null criteria and taking
		// the list size, so it ignores the page limits.
		Long totalCount = (long) personResearchService.findAllPersonResearch(personId, null).size();

		// The grid gets the requested page and limit back along with this page's rows and the
		// overall total.
		GridData<WSPersonResearchDetails> gridData = new GridData<WSPersonResearchDetails>(page, totalCount, list,
				limit);

		return gridData;
	}

	/**
	 * Needs the COREERP authority and reads the id from a form field; removal is left wholly to
	 * the service.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		personResearchService.delete(id);
	}

}
