/*
 * Provides the /BatchDocumentResource REST endpoints to attach documents to batches, page through
 * a batch's documents and delete them. Entities and web objects are converted with the Dozer
 * mapper, and storage is left to BatchDocumentService. Listing builds its paging criteria with
 * ResourceUtils and encrypts each linked document id before it leaves the server. Every endpoint
 * needs COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBatchDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSBatchDocuments;
import in.oblaro.academia.server.entity.BatchDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.BatchDocumentService;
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
@Path("/BatchDocumentResource")
@Api(value = "Batch Document")
public class BatchDocumentResource {

	@Autowired
	private BatchDocumentService  batchDocumentService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * A generic type like GridData<WSBatchDocumentListmodel> cannot be written as a class literal.
	 * This empty subclass gives the Swagger response annotation a concrete class to name.
	 */
	private class GridDataWSBatchDocumentListmodel extends GridData<WSBatchDocumentListmodel> {
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam("Batch Documents") WSBatchDocuments wsBatchDocuments) throws ValidationException {
		BatchDocuments batchDocument = mapper.map(wsBatchDocuments, BatchDocuments.class);
		return batchDocumentService.create(batchDocument);
	}
	
	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSBatchDocumentListmodel.class)
	public GridData<WSBatchDocumentListmodel> findByCriteria(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort")String sort,@ApiParam("Batch Id") @QueryParam("batchId") Long batchId) {
		// The sort, page and limit query values are turned into the criteria that the service
		// query uses.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BatchDocuments> batchDocuments = batchDocumentService.findByCriteria(batchId,dataListCriteria);
		List<WSBatchDocumentListmodel> batchDocumentListmodels = new ArrayList<WSBatchDocumentListmodel>(batchDocuments.size());
		// The count covers every document of the batch, not only the current page, so the grid can
		// work out its pages.
		Long totalCount = batchDocumentService.count(batchId);
		WSBatchDocumentListmodel wSBatchDocumentListmodel = null;
		for (BatchDocuments batchDocument : batchDocuments) {
			wSBatchDocumentListmodel = mapper.map(batchDocument, WSBatchDocumentListmodel.class);
			// The encrypted id is set only when a document with an id is linked; otherwise the
			// field keeps whatever the mapper produced.
			if(batchDocument.getDocument() != null && batchDocument.getDocument().getId() != null) {
				wSBatchDocumentListmodel.setDocumentId(DAOUtil.encryptData(batchDocument.getDocument().getId()));
			}
			batchDocumentListmodels.add(wSBatchDocumentListmodel);
		}
		return new GridData<WSBatchDocumentListmodel>(page, totalCount, batchDocumentListmodels, limit);
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {
		batchDocumentService.delete(id);
		// The id passed in is returned as is, not a value read back from the service.
		return id;
	}
}
