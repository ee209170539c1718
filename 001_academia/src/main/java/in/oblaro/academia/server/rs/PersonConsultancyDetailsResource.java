/*
 * Exposes REST endpoints under /personConsultancyDetails for a person's consultancy records and
 * the documents attached to them, and each endpoint requires the COREERP authority. Create and
 * update persist the details through PersonConsultancyDetailsService. They then store each
 * supplied document through DocumentResource and link it to the details by calling
 * PersonConsultancyDocumentsResource.save with a pair of id-only references. The listing maps each
 * entity to its web form and adds a per-record document count from
 * PersonConsultancyDocumentsService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonConsultancyDetails;
import in.oblaro.academia.common.wsentity.WSPersonConsultancyDocuments;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.PersonConsultancyDetails;
import in.oblaro.academia.server.service.PersonConsultancyDetailsService;
import in.oblaro.academia.server.service.PersonConsultancyDocumentsService;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/personConsultancyDetails")
public class PersonConsultancyDetailsResource
{
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private PersonConsultancyDetailsService personConsultancyDetailsService;
	/**
	 * Creates the stored document for each uploaded WSDocument and returns its id, which becomes
	 * the document side of a link.
	 */
	@Autowired
	private DocumentResource documentResource;
	/**
	 * Called directly as a bean, not over HTTP, to save each details-to-document link.
	 */
	@Autowired
	private PersonConsultancyDocumentsResource personConsultancyDocumentsResource;
	@Autowired
	private PersonConsultancyDocumentsService personConsultancyDocumentsService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPersonConsultancyDetails wsPersonConsultancyDetails)
	{
		PersonConsultancyDetails personConsultancyDetails = mapper.map(wsPersonConsultancyDetails,
				PersonConsultancyDetails.class);
		// The details are saved before any document because each link needs this generated id.
		Long personConsultancyDetailsId = personConsultancyDetailsService.create(personConsultancyDetails);
		Long documentId = null;
		// A failure while saving documents is printed and rethrown, so the caller gets an error
		// instead of the id. A null document list links no documents.
		try
		{
			List<WSDocument> documents = wsPersonConsultancyDetails.getDocuments();
			for (WSDocument wsDocument : documents == null ? new ArrayList<WSDocument>() : documents)
			{
				// Each document gets its own link: two documents produce two document creates and
				// two link saves, all pointing at the same details id.
				documentId = documentResource.create(wsDocument);
				WSPersonConsultancyDocuments wsPersonConsultancyDocuments = new WSPersonConsultancyDocuments();
				WSNameValue personConsultancyDtl = new WSNameValue();
				WSNameValue document = new WSNameValue();
				// The two references carry only ids, which tie the new link to the saved details
				// and the saved document.
				personConsultancyDtl.setId(personConsultancyDetailsId);
				document.setId(documentId);
				wsPersonConsultancyDocuments.setPersonConsultancyDetails(personConsultancyDtl);
				wsPersonConsultancyDocuments.setDocument(document);
				personConsultancyDocumentsResource.save(wsPersonConsultancyDocuments);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return personConsultancyDetailsId;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPersonConsultancyDetails findById(@QueryParam("id") Long id)
	{
		PersonConsultancyDetails personConsultancyDetails = personConsultancyDetailsService.findById(id);
		return mapper.map(personConsultancyDetails,
				WSPersonConsultancyDetails.class);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPersonConsultancyDetails wsPersonConsultancyDetails)
	{
		// Copies the payload onto the stored entity through the named exclusion mapping, so
		// excluded fields keep their stored values.
		PersonConsultancyDetails personConsultancyDetails = personConsultancyDetailsService
				.findById(wsPersonConsultancyDetails.getId());
		mapper.map(wsPersonConsultancyDetails, personConsultancyDetails, "personConsultancyDetailsExclusionMapping");
		PersonConsultancyDetails personConsultancyDetails2 = personConsultancyDetailsService
				.update(personConsultancyDetails);
		Long documentId = null;
		try
		{
			// Documents in the payload are only added as new links. This method removes no
			// existing link. Failures are printed and rethrown as in create.
			List<WSDocument> documents = wsPersonConsultancyDetails.getDocuments();
			for (WSDocument wsDocument : documents == null ? new ArrayList<WSDocument>() : documents)
			{
				documentId = documentResource.create(wsDocument);
				WSPersonConsultancyDocuments wsPersonConsultancyDocuments = new WSPersonConsultancyDocuments();
				WSNameValue personConsultancyDtl = new WSNameValue();
				WSNameValue document = new WSNameValue();
				// New links point at the id of the entity returned by the service update.
				personConsultancyDtl.setId(personConsultancyDetails2.getId());
				document.setId(documentId);
				wsPersonConsultancyDocuments.setPersonConsultancyDetails(personConsultancyDtl);
				wsPersonConsultancyDocuments.setDocument(document);
				personConsultancyDocumentsResource.save(wsPersonConsultancyDocuments);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return personConsultancyDetails2.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id)
	{
		personConsultancyDetailsService.delete(id);
	}

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonConsultancyDetails> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("personId") Long personId)
	{

		// Sort, page and limit are turned into criteria by ResourceUtils.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<WSPersonConsultancyDetails> list = new ArrayList<>();

		List<PersonConsultancyDetails> personConsultancyDetails = personConsultancyDetailsService
				.findByCriteria(personId, dataListCriteria);
		
		for(PersonConsultancyDetails model:personConsultancyDetails)
		{
			WSPersonConsultancyDetails wsModel = mapper.map(model,WSPersonConsultancyDetails.class);
			// One count call per row fills in the number of linked documents that the grid shows.
			wsModel.setNoOfdocument(personConsultancyDocumentsService.count(wsModel.getId()));
			list.add(wsModel);
		}
		// The total is the size of the full unpaged list, fetched by repeating the query with null
		// criteria; 23 records shown 10 per page still report 23.
		Long totalCount = (long) personConsultancyDetailsService.findByCriteria(personId, null).size();
		return new GridData<>(page, totalCount, list, limit);
	}
}
