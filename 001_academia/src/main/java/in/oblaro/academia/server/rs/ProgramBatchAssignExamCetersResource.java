/*
 * REST endpoints, all requiring the COREERP authority, that manage which exam centers are assigned
 * to a program batch: center types, a paged grid of assignments, candidate centers not yet
 * assigned, a batch's assignments as name/value pairs, single delete and bulk create. Entities
 * from ProgramBatchAssignExamCetersService pass through the shared Dozer mapper into web-service
 * objects, and ExamCenterService supplies candidate centers. Grid sorting rewrites client column
 * names into paths on the linked exam center before the criteria reach the service. Bulk creation
 * checks every requested center before saving any.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchExamCenter;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.ProgramBatchAssignExamCetersService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programBatchAssignExamCenters")
@Api
public class ProgramBatchAssignExamCetersResource {
	/**
	 * The mapper is used in both directions: entities and models to web-service objects, and
	 * request objects back to entities in create.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramBatchAssignExamCetersService programBatchAssignExamCetersService;
    @Autowired
    ExamCenterService examCenterService;
	
	@GET
    @Path("/findAllCenterTypes")
    @Produces({ "application/json" })
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CentreType> findAllAcademyTypes(){
        return CentreType.getCentreType();
    }
	
    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete( @QueryParam("id") Long id ) {
    	// Removes a single assignment by its id; the response has no body.
    	programBatchAssignExamCetersService.delete(id);
    }
    
    @GET
    @Path("/gridData")
    @Produces({ "application/json" })
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramBatchExamCenter> findByCriteria(@QueryParam(value = "page") final Long page,
			@QueryParam(value = "limit") final int limit, @QueryParam("batchId") final Long batchId,
			@QueryParam(value = "sort") String sort) {
    	// Page and limit pass through unchanged, with the int limit boxed to Long for the
    	// criteria.
    	DataListCriteria dataListCriteria = new DataListCriteria();
    	// grid columns come from the exam center, so sort on its properties
    	if(sort!=null){
    		// Each rewrite is a plain substring replace, so a sort naming centerCapacity, for
    		// example, reaches the service as examCenter.centerCapacity while other text passes
    		// unchanged.
    		if(sort.contains("centerName")){
    			sort = sort.replace("centerName", "examCenter.centerName");
    		}
        	if(sort.contains("centreCode")){
    			sort = sort.replace("centreCode", "examCenter.centreCode");
    		}
        	if(sort.contains("centerType")){
    			sort = sort.replace("centerType", "examCenter.centerType");
    		}
        	if(sort.contains("stageType")){
    			sort = sort.replace("stageType", "examCenter.stageType");
    		}
        	if(sort.contains("centerCapacity")){
    			sort = sort.replace("centerCapacity", "examCenter.centerCapacity");
    		}
    	}
		  dataListCriteria.setSorters(sort);
		  dataListCriteria.setPageNo(page);
		  dataListCriteria.setRecordPerPage(new Long(limit));
		// The batchId narrows the results, while the criteria carry paging and sort.
		List<ProgramBatchExamCenter> programBatchExamCenters = programBatchAssignExamCetersService.findByCriteria(dataListCriteria,batchId);
		List<WSProgramBatchExamCenter> wSProgramBatchExamCenters = new ArrayList<>(programBatchExamCenters.size());
		for(ProgramBatchExamCenter programBatchExamCenter : programBatchExamCenters){
			WSProgramBatchExamCenter wSProgramBatchExamCenter =  mapper.map(programBatchExamCenter, WSProgramBatchExamCenter.class);
			// For INTERNAL centers (compared case-insensitively) that have a linked resource, the
			// code and name shown come from that resource and replace what the mapper copied;
			// other centers keep the mapped values.
			if(programBatchExamCenter.getCenterType().equalsIgnoreCase("INTERNAL") && 
					programBatchExamCenter.getExamCenter().getResource()!=null){
				wSProgramBatchExamCenter.setCentreCode(programBatchExamCenter.getExamCenter().getResource().getCode());
				wSProgramBatchExamCenter.setCenterName(programBatchExamCenter.getExamCenter().getResource().getName());
			}
			wSProgramBatchExamCenters.add(wSProgramBatchExamCenter);
		}
		return wSProgramBatchExamCenters;
	}
    
    @GET
    @Path("/findAllProgramExamCenters")
    @Produces({ "application/json" })
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramExamCentersByBatchId(@QueryParam("centerType") String centerType,
			@QueryParam("centerName") String centerName, @QueryParam("stageType") String stageType,
			@QueryParam("batchId") Long batchId) {
		// Candidates are filtered by type, name and stage, with the fourth filter passed as null.
		List<NameValueModel> examCenters = examCenterService.findAllCenterByCenterType(centerType,centerName,stageType,null);
		// A null criteria object fetches the batch's assignments without paging or sort settings
		// from this call.
		List<ProgramBatchExamCenter> assignedExamCenters = programBatchAssignExamCetersService.findByCriteria(null,batchId);
        Set<Long> assignedExamCenterIds=new HashSet<>();
		// When the batch has no assignments the set stays empty and every candidate is offered.
		if (assignedExamCenters != null && assignedExamCenters.size() != 0) {
			for(ProgramBatchExamCenter examCenter : assignedExamCenters){
				assignedExamCenterIds.add(examCenter.getExamCenter().getId());
			}
        }
		List<WSNameValue> wsExamCenters = new ArrayList<>(examCenters.size());
        for (NameValueModel examCenter : examCenters) {
        	// only offer centers not yet assigned to the batch
        	if(assignedExamCenterIds.contains(examCenter.getId())) continue;
            WSNameValue wsExamCenter =  mapper.map(examCenter,WSNameValue.class);
            wsExamCenters.add(wsExamCenter);
        }
        return wsExamCenters;
	}     

    @GET
    @Path("/findAllProgramExamCentersByBatchId")
    @Produces({ "application/json" })
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramExamCenters(@QueryParam("batchId") Long batchId) {
    	DataListCriteria dataListCriteria = null;
		// Same lookup as the grid but without criteria; each assignment is mapped whole to a
		// name/value pair, with no INTERNAL resource substitution.
		List<ProgramBatchExamCenter> programBatchExamCenters = programBatchAssignExamCetersService.findByCriteria(dataListCriteria,batchId);
		List<WSNameValue> wsNameValues = new ArrayList<>(programBatchExamCenters.size());
		for(ProgramBatchExamCenter programBatchExamCenter : programBatchExamCenters){
			WSNameValue wsNameValue =  mapper.map(programBatchExamCenter, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(List<WSProgramBatchExamCenter> wSProgramBatchExamCenters) throws ValidationException {
		List<ProgramBatchExamCenter> programBatchExamCenters = new ArrayList<>();
		// For each requested center, look up an existing assignment of that center to its batch;
		// the first match returns a message naming the center and nothing is created, so a request
		// saves only when every center is new to its batch.
		for(WSProgramBatchExamCenter wsProgramBatchExamCenter : wSProgramBatchExamCenters){
			programBatchExamCenters = programBatchAssignExamCetersService.findAssignExamCenterByExamCenterId(wsProgramBatchExamCenter.getExamCenterId(),
					wsProgramBatchExamCenter.getBatchId());
			if (!programBatchExamCenters.isEmpty()) {
				return "Exam Center " + wsProgramBatchExamCenter.getCenterName() + " exits ";
			}
		}
		for(ProgramBatchExamCenter programBatchExamCenter : programBatchExamCenters){
			programBatchAssignExamCetersService.delete(programBatchExamCenter);
		}
		// Runs only after all checks pass; each request item is mapped to an entity and created
		// one at a time.
		for (WSProgramBatchExamCenter wsProgramBatchExamCenter : wSProgramBatchExamCenters) {
			ProgramBatchExamCenter programBatchExamCenter = mapper.map(wsProgramBatchExamCenter, ProgramBatchExamCenter.class);
			// The center type is copied explicitly from the request after mapping, so the saved
			// type equals what the client sent.
			programBatchExamCenter.setCenterType(wsProgramBatchExamCenter.getCenterType());
			programBatchAssignExamCetersService.create(programBatchExamCenter);
		}

		// Success and the duplicate case both come back as plain strings, so callers must compare
		// the text.
		return "SUCCESS";
	}
	
}
