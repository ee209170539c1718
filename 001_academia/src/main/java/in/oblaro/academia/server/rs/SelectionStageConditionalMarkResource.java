/*
 * Exposes REST endpoints under /selectionStageConditionalMark to create, update, delete and page
 * through conditional marks, and each endpoint requires the COREERP authority. Every write first
 * goes from an evaluation param to its selection process stage, then to that stage's selection
 * process. If the program selection process service reports that process as in use, the write is
 * refused with a validation error. Dozer maps between the web entity and the persistent entity in
 * both directions, and the service classes do the storage.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSelectionStageConditionalMark;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStageConditionalMark;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;
import in.oblaro.academia.server.service.SelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionStageConditionalMarkService;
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
@Path("/selectionStageConditionalMark")
public class SelectionStageConditionalMarkResource {

	@Autowired
	private SelectionStageConditionalMarkService selectionStageConditionalMarkService;
	
	@Autowired
	private SelectionProcessStageEvaluationParamService selectionProcessStageEvaluationParamService;
	
	@Autowired
	private SelectionProcessStageService selectionProcessStageService;
	
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	
	/**
	 * One Dozer mapper serves three jobs: building a new entity from a payload, copying a payload
	 * onto a loaded entity, and turning entities back into web entities for responses.
	 */
	@Autowired
	DozerBeanMapper mapper;

    /**
     * Returns the ID that the service's create gives the new mark. The in-use guard runs before
     * any mapping, so a rejected request builds and stores nothing.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSSelectionStageConditionalMark wsSelectionStageConditionalMark) {
 
		// The payload carries only the evaluation param ID. The stage is then loaded through its
		// own service so that its selection process ID can be reached.
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = this.selectionProcessStageEvaluationParamService.findById(wsSelectionStageConditionalMark.getSelectionProcessStageEvaluationParamID());
		SelectionProcessStage selectionProcessStage = this.selectionProcessStageService.findById(selectionProcessStageEvaluationParam.getSelectionProcessStage().getId());
		
		// A process that is in use is locked against changes to its marks. The exception carries
		// the message key selectionProcess_in_use with the VALIDATION_EXCEPTION code.
		if (this.programSelectionProcessService.isSelectionProcessInUse(selectionProcessStage.getSelectionProcess().getId())) {
			throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
    	
    	
    	// Mapping happens only after the guard passes, so a new entity exists only for an allowed
    	// process.
    	SelectionStageConditionalMark selectionStageConditionalMark = mapper.map(wsSelectionStageConditionalMark, SelectionStageConditionalMark.class);
		return selectionStageConditionalMarkService.create(selectionStageConditionalMark);
    }
	
	   /**
	    * Runs the same in-use guard as save, using the evaluation param ID from the payload, and
	    * again for the evaluation param of the stored mark.
	    */
	   @PUT
	    @Consumes(MediaType.APPLICATION_JSON)
	    @PreAuthorize("hasAuthority('COREERP')")
	    public void update(WSSelectionStageConditionalMark wsSelectionStageConditionalMark) {
			
			SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = this.selectionProcessStageEvaluationParamService.findById(wsSelectionStageConditionalMark.getSelectionProcessStageEvaluationParamID());
			SelectionProcessStage selectionProcessStage = this.selectionProcessStageService.findById(selectionProcessStageEvaluationParam.getSelectionProcessStage().getId());
			
			if (this.programSelectionProcessService.isSelectionProcessInUse(selectionProcessStage.getSelectionProcess().getId())) {
				throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
			} 
		   
			// The second check follows the stored mark, not the payload. Example: a mark stored
			// under an in-use process, sent with a param whose process is free, passes the first
			// check but is stopped here, so it cannot be moved off a locked process.
			SelectionStageConditionalMark selectionStageConditionalMark = selectionStageConditionalMarkService.findById(wsSelectionStageConditionalMark.getId());
			SelectionProcessStageEvaluationParam storedEvaluationParam = this.selectionProcessStageEvaluationParamService.findById(selectionStageConditionalMark.getSelectionProcessStageEvaluationParam().getId());
			SelectionProcessStage storedProcessStage = this.selectionProcessStageService.findById(storedEvaluationParam.getSelectionProcessStage().getId());
			if (this.programSelectionProcessService.isSelectionProcessInUse(storedProcessStage.getSelectionProcess().getId())) {
				throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// Dozer copies the payload's values onto the loaded instance, and the service's update
			// receives that instance.
			mapper.map(wsSelectionStageConditionalMark, selectionStageConditionalMark);
			selectionStageConditionalMarkService.update(selectionStageConditionalMark);
		}

	    @DELETE
	    @Path("/{id}")
	    @PreAuthorize("hasAuthority('COREERP')")
	    public void delete(@PathParam("id") Long selectionStageConditionalMarkId) {
	    	
	    	
	    	// The mark is loaded first for two reasons: a missing ID is reported as
	    	// RECORD_NOT_FOUND, and the guard can follow the stored mark's evaluation param
	    	// instead of any client input.
	    	SelectionStageConditionalMark selectionStageConditionalMark = this.selectionStageConditionalMarkService.findById(selectionStageConditionalMarkId);
	    	if (selectionStageConditionalMark == null) {
	    		throw new AcademiaApplicationException("RECORD_NOT_FOUND", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
	    	}
	    	SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = this.selectionProcessStageEvaluationParamService.findById(selectionStageConditionalMark.getSelectionProcessStageEvaluationParam().getId());
			SelectionProcessStage selectionProcessStage = this.selectionProcessStageService.findById(selectionProcessStageEvaluationParam.getSelectionProcessStage().getId());
			
			if (this.programSelectionProcessService.isSelectionProcessInUse(selectionProcessStage.getSelectionProcess().getId())) {
				throw new AcademiaApplicationException("selectionProcess_in_use", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
	    	
	    	
	    	// Reached only after both the existence check and the in-use guard have passed.
	    	selectionStageConditionalMarkService.delete(selectionStageConditionalMarkId);
	    }

	    /**
	     * Builds one page of marks, which can be narrowed by search text and selection process
	     * stage ID. The limit is a primitive int, so when the query parameter is omitted JAX-RS
	     * supplies 0.
	     */
	    @GET
	    @Path("/findByCriteria")
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize("hasAuthority('COREERP')")
	    public GridData<WSSelectionStageConditionalMark> findByCriteria(
	            @QueryParam("page") Long page,
	            @QueryParam("limit") int limit,
	            @QueryParam("sort") String sort,
	            @QueryParam("searchText") String searchText,
	            @QueryParam("selectionProcessStageId") Long selectionProcessStageId) {
	        DataListCriteria dataListCriteria = new DataListCriteria();
	        dataListCriteria.setSorters(sort);
	        dataListCriteria.setPageNo(page);
	        // The limit is boxed to Long for the criteria. For page=2&limit=10, pageNo is 2 and
	        // recordPerPage is 10.
	        dataListCriteria.setRecordPerPage(new Long(limit));
	        List<SelectionStageConditionalMark> selectionStageConditionalMarks = selectionStageConditionalMarkService.findByCriteria(searchText, dataListCriteria, selectionProcessStageId);
	        // Presized to the page's length, because exactly one web entity is added for each
	        // entity.
	        List<WSSelectionStageConditionalMark> wsSelectionStageConditionalMarks = new ArrayList<>(selectionStageConditionalMarks.size());
	        // The count receives only the search text and stage ID, with no paging or sort
	        // settings, so it cannot depend on them.
	        Long totalCount = selectionStageConditionalMarkService.findTotalSelectionStageConditonalMarkCount(searchText, selectionProcessStageId);

	        for(SelectionStageConditionalMark selectionStageConditionalMark : selectionStageConditionalMarks) {
	        	wsSelectionStageConditionalMarks.add(mapper.map(selectionStageConditionalMark, WSSelectionStageConditionalMark.class));
	        }

	        // The response returns the requested page and limit along with the total count and the
	        // mapped rows.
	        GridData<WSSelectionStageConditionalMark> gridData = new GridData<>(page, totalCount, wsSelectionStageConditionalMarks, limit);

	        return gridData;
	    }

	
}
