/*
 * Handles REST requests to create, list and delete documents attached to programs, all restricted
 * to the COREERP authority. Dozer converts incoming and outgoing models. Each listing endpoint
 * pairs one page from ProgramDocumentService with a separate count to build GridData. The
 * catalogue listing also gives each document's id both encrypted and as plain text.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramDocument;
import in.oblaro.academia.common.wsentity.WSProgramDocumentListmodel;
import in.oblaro.academia.server.entity.ProgramDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramDocumentService;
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

/**
 * REST endpoints for documents attached to a program or program catalogue. Grids here use the
 * in.oblaro.cb.model GridData, not the academia common one.
 */
@Component("programDocumentResource")
@Path("/programDocumentResource")
@Api(value = "Program Document")
public class ProgramDocumentResource {

	@Autowired
	private ProgramDocumentService programDocumentService;
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Maps the request to a ProgramDocuments entity and returns the id the service gives back; a
	 * ValidationException thrown by the service passes on to the caller.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record" , response = Long.class)
	public Long save(@ApiParam("W S Program Document") WSProgramDocument wsProgramDocument) throws ValidationException {
		ProgramDocuments programDocument = mapper.map(wsProgramDocument, ProgramDocuments.class);
		return programDocumentService.create(programDocument);
	}

	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramDocumentListmodel> findByCriteria(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Program Id") @QueryParam("programId") Long programId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ProgramDocuments> programDocuments = programDocumentService.findByCriteria(programId, dataListCriteria);
		List<WSProgramDocumentListmodel> wsProgramDocumentListmodels = new ArrayList<WSProgramDocumentListmodel>(
				programDocuments.size());
		// The total comes from a separate count call for the program, not from the size of this
		// page.
		Long totalCount = programDocumentService.count(programId);
		for (ProgramDocuments programDocument : programDocuments) {
			wsProgramDocumentListmodels.add(mapper.map(programDocument, WSProgramDocumentListmodel.class));
		}
		return new GridData<WSProgramDocumentListmodel>(page, totalCount,
				wsProgramDocumentListmodels, limit);
	}

	/**
	 * Deletes by id and returns the same id it received, not a value from the service.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record" , response = Long.class)
	public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {
		programDocumentService.delete(id);
		return id;
	}
	
	/**
	 * Lists the documents of a program catalogue, one page at a time.
	 */
	@Path("/findByProgramCatalogueId")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramDocumentListmodel> findByProgramCatalogueId(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("programCatalogueId") Long programCatalogueId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ProgramDocuments> programDocuments = programDocumentService.findByProgramCatalogueId(programCatalogueId,
				dataListCriteria);
		List<WSProgramDocumentListmodel> wsProgramDocumentListmodels = new ArrayList<>(programDocuments.size());
		Long totalCount = programDocumentService.count(programCatalogueId);
		WSProgramDocumentListmodel wsProgramDocumentListmodel = null;
		for (ProgramDocuments programDocument : programDocuments) {
			wsProgramDocumentListmodel = mapper.map(programDocument, WSProgramDocumentListmodel.class);
			// Both id fields are set only when the document and its id are present; otherwise they
			// keep whatever Dozer mapped. DAOUtil.encryptData supplies the encrypted form, and
			// toString supplies the plain one.
			if (null != programDocument.getDocument() && null != programDocument.getDocument().getId()) {
				wsProgramDocumentListmodel
						.setEcrptydocumentId(DAOUtil.encryptData(programDocument.getDocument().getId()));
				wsProgramDocumentListmodel.setDocumentId(programDocument.getDocument().getId().toString());
			}
			wsProgramDocumentListmodels.add(wsProgramDocumentListmodel);
		}
		return new GridData<WSProgramDocumentListmodel>(page, totalCount,
				wsProgramDocumentListmodels, limit);
	}

}
