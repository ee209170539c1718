/*
 * Exposes REST endpoints under /PersonPatentDocuments for the links between patent details and
 * documents, and each endpoint requires the COREERP authority. Save maps a web link to an entity
 * and creates it, the listing pages the links of one patent details record, and delete removes a
 * link by id. Before the listing returns, it replaces each row's document id with the value from
 * DAOUtil.encryptData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPersonPatentDocuments;
import in.oblaro.academia.common.wsentity.WSPersonPatentDocumentsListModel;
import in.oblaro.academia.server.entity.PersonPatentDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.PersonPatentDocumentsService;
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
@Path("/PersonPatentDocuments")
public class PersonPatentDocumentsResource
{
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonPatentDocumentsService personPatentDocumentsService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPersonPatentDocuments wsPersonPatentDocuments) throws ValidationException
	{
		// Returns the id that the service assigned; the declared ValidationException passes
		// straight to the caller.
		PersonPatentDocuments personPatentDocuments = mapper.map(wsPersonPatentDocuments, PersonPatentDocuments.class);
		return personPatentDocumentsService.create(personPatentDocuments);
	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonPatentDocumentsListModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("personDocumentId") Long personPatentDetailsId)
	{

		// Sort, page and limit are turned into criteria by ResourceUtils; the personDocumentId
		// query parameter is bound to the patent details id that filters the links.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<PersonPatentDocuments> personPatentDocuments = personPatentDocumentsService
				.findByCriteria(personPatentDetailsId, dataListCriteria);

		List<WSPersonPatentDocumentsListModel> wsPersonPatentDocumentsListModels = new ArrayList<>(
				personPatentDocuments.size());

		// The total is the size of the unpaged result from rerunning the query with null criteria,
		// so 23 links listed 10 per page still report 23.
		Long totalCount = (long) personPatentDocumentsService.findByCriteria(personPatentDetailsId, null).size();

		for (PersonPatentDocuments patentDocuments : personPatentDocuments)
		{
			WSPersonPatentDocumentsListModel doc = mapper.map(patentDocuments,
					WSPersonPatentDocumentsListModel.class);
			// The mapped document id is read back as a Long and replaced by DAOUtil.encryptData's
			// output, so clients receive that value instead of the stored id.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wsPersonPatentDocumentsListModels.add(doc);
		}
		return new GridData<>(page, totalCount,
				wsPersonPatentDocumentsListModels, limit);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id)
	{
		// The requested id is echoed back after the service delete, without checking whether a row
		// existed.
		personPatentDocumentsService.delete(id);
		return id;
	}
}
