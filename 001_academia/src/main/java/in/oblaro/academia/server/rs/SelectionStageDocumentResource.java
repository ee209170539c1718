/*
 * Exposes REST endpoints under /selectionStageDocument to save, update, delete and list selection
 * stage documents, and each endpoint requires the COREERP authority. None of these writes checks
 * whether a selection process is in use. Each maps the payload with Dozer, or passes the ID,
 * straight to the document service. There are two read paths: a paged, filtered grid keyed by
 * selection process stage, and a plain list reached from a program selection process stage by
 * following it to its selection process stage.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSelectionStageDocument;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionStageDocument;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionStageDocumentService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/selectionStageDocument")
public class SelectionStageDocumentResource {

	@Autowired
	private SelectionStageDocumentService selectionStageDocumentService;
	
	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;

	@Autowired
	private DozerBeanMapper mapper;

    /**
     * Returns the ID that the service's create produces for the mapped document.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSSelectionStageDocument wsSelectionStageDocument) {
    	SelectionStageDocument selectionStageDocument = mapper.map(wsSelectionStageDocument, SelectionStageDocument.class);
        return selectionStageDocumentService.create(selectionStageDocument);
    }

    /**
     * When no document has the payload's ID, a fresh entity is filled from the payload and passed
     * to the service's update rather than its create.
     */
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSSelectionStageDocument wsSelectionStageDocument) {
        SelectionStageDocument selectionStageDocument = selectionStageDocumentService.findById(wsSelectionStageDocument.getId());
        if(selectionStageDocument == null) {
        	selectionStageDocument = new SelectionStageDocument();
        }
        mapper.map(wsSelectionStageDocument, selectionStageDocument);
        selectionStageDocumentService.update(selectionStageDocument);
        // The return value is the payload's own ID, not one read back from the service. It
        // therefore echoes whatever ID the client sent, even when the entity was newly built.
        return wsSelectionStageDocument.getId();
    }

    /**
     * The ID goes straight to the service with no lookup or in-use check, so what happens for an
     * unknown ID is decided by the service's delete.
     */
    @DELETE
    @Path("/{id}")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@PathParam("id") Long id) {
    	selectionStageDocumentService.delete(id);
    }

    /**
     * Uses the same paging pattern as the other grid endpoints. The criteria carry sort, page and
     * the boxed limit, and an omitted limit arrives as 0 because it is a primitive int. For
     * page=1&limit=25, pageNo is 1 and recordPerPage is 25.
     */
    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSelectionStageDocument> findByCriteria(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("searchText") String searchText,
            @QueryParam("selectionProcessStageId") Long selectionProcessStageId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<SelectionStageDocument> selectionStageDocuments = selectionStageDocumentService.findByCriteria(searchText, dataListCriteria, selectionProcessStageId);
        List<WSSelectionStageDocument> wsSelectionStageDocuments = new ArrayList<>(selectionStageDocuments.size());

        // The count receives only the search text and stage ID, so sorting and paging cannot
        // change the total.
        Long totalCount = selectionStageDocumentService.findTotalSelectionStageDocumentCount(searchText, selectionProcessStageId);

        for(SelectionStageDocument selectionStageDocument : selectionStageDocuments) {
        	wsSelectionStageDocuments.add(mapper.map(selectionStageDocument, WSSelectionStageDocument.class));
        }
        
        return new GridData<>(page, totalCount, wsSelectionStageDocuments, limit);
    }

    /**
     * Converts a program-level stage ID into documents. It loads the program selection process
     * stage, then lists documents for the selection process stage it points to, and returns them
     * unpaged.
     */
    @GET
    @Path("/findByProgramSelectionProcessStageId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSSelectionStageDocument> findByProgramSelectionProcessStageId(
			@QueryParam("programSelectionProcessStageId") Long programSelectionProcessStageId) {
    	
    	List<WSSelectionStageDocument> wsSelectionStageDocuments = new ArrayList<WSSelectionStageDocument>();
    	ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findById(programSelectionProcessStageId);
    	// Null is passed as the applicability argument, and what that selects is decided by the
    	// service.
    	List<SelectionStageDocument> selectionStageDocuments = selectionStageDocumentService.findBySelectionProcessStageAndApplicability(programSelectionProcessStage.getSelectionProcessStage().getId(), null);
    	for(SelectionStageDocument selectionStageDocument : selectionStageDocuments) {
    		wsSelectionStageDocuments.add(mapper.map(selectionStageDocument, WSSelectionStageDocument.class));
    	}
    	
    	return wsSelectionStageDocuments;
	}
}
