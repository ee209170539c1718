/*
 * Serves JAX-RS endpoints under /identityDetailsDocument, each requiring the COREERP authority, to
 * create, page through and delete documents attached to an identity details record. Create maps
 * the web object with Dozer and returns the service's id. Listing builds paging criteria, maps one
 * page of documents and gets the total count from a second, unpaged query.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSIdentityDetailsDocument;
import in.oblaro.academia.common.wsentity.WSIdentityDetailsDocumentListModel;
import in.oblaro.academia.server.entity.IdentityDetailDocument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.IdentityDetailsDocumentService;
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
@Path("/identityDetailsDocument")
public class IdentityDetailsDocumentResource {

	@Autowired
	private IdentityDetailsDocumentService identityDetailsDocumentService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * create identitydetailsdocument
	 * 
	 * @param wSIdentityDetailsDocument
	 * @return Id Of IdentityDetailsDocument
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSIdentityDetailsDocument wSIdentityDetailsDocument) throws ValidationException {

		// The whole web object is mapped with Dozer, and the service decides the returned id.
		IdentityDetailDocument identityDetailDocument = mapper.map(wSIdentityDetailsDocument,
				IdentityDetailDocument.class);
		return identityDetailsDocumentService.create(identityDetailDocument);
	}

	/**
	 * Find documents by identity details id
	 * 
	 * @param identityDetailsId
	 * @return GridData<WSIdentityDetailsDocumentListModel>
	 */
	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSIdentityDetailsDocumentListModel> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("identityDetailsId") Long identityDetailsId) {

		// Turns the sort, page and limit query parameters into criteria for the paged query.
		DataListCriteria dataListCriteria =ResourceUtils.getDataListCriteria(sort,page,limit);

		List<IdentityDetailDocument> identityDetailDocuments = identityDetailsDocumentService.findByCriteria(identityDetailsId,dataListCriteria);

		List<WSIdentityDetailsDocumentListModel> wsPersonResearchDocumentListModel = new ArrayList<WSIdentityDetailsDocumentListModel>(
				identityDetailDocuments.size());

		// The total is found by running the same query with null criteria and counting the full
		// list, so every document of that record is loaded. For example, 23 documents with limit
		// 10 give a page of up to 10 rows and a total of 23.
		Long totalCount =  (long) identityDetailsDocumentService.findByCriteria(identityDetailsId,null).size();

		for (IdentityDetailDocument identityDetailDocument : identityDetailDocuments) {
			wsPersonResearchDocumentListModel.add(mapper.map(identityDetailDocument, WSIdentityDetailsDocumentListModel.class));
		}
		// The grid echoes the requested page and limit alongside the total and the mapped rows.
		return new GridData<>(page, totalCount,
				wsPersonResearchDocumentListModel, limit);
	}

	/**
	 * identityDetails Document Delete By Id
	 * 
	 * @param id of identity details document
	 * @return the deleted id
	 */

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		identityDetailsDocumentService.delete(id);
		// Returns the requested id after the service call, not a value read back from storage.
		return id;
	}
}
