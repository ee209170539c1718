/*
 * Exposes exam detention events over REST under /examDetentionEvents, and every endpoint requires
 * the COREERP authority. Each call hands its work to ExamDetentionEventsService and uses the
 * shared Dozer mapper to convert between service types and WS types. The paged lookups query the
 * service twice with the same filters. The first query passes the page criteria built from sort,
 * page and limit, and the second passes null criteria so the full result's size can serve as the
 * grid's total count.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExamDetentionEventModel;
import in.oblaro.academia.common.wsentity.WSExamEligibleStudent;
import in.oblaro.academia.server.entity.ExamDetentionEvents;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.service.ExamDetentionEventsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
@Path("/examDetentionEvents")
@Api
public class ExamDetentionEventsResource {

	@Autowired
	private ExamDetentionEventsService examDetentionEventsService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	 /**
	  * Deletes events one id at a time in parsed order and reports success as a boolean rather
	  * than an HTTP error. If parsing or any single delete throws, the method returns false, and
	  * any ids already deleted in this call are not rolled back here.
	  */
	 @DELETE
	 @Path(value = "/deleteAll")
	 @Consumes( { MediaType.APPLICATION_JSON })
	 @Produces( { MediaType.APPLICATION_JSON })
	 @PreAuthorize("hasAuthority('COREERP')")
	 public boolean delete(@QueryParam(value = "ids")String ids) {
	   try {
	     List<Long> detentionIds = new ArrayList<>();
	     // A null or blank ids string leaves the list empty, so nothing is deleted and the result
	     // is still true.
	     if(ids != null && !ids.trim().equalsIgnoreCase("")) {
	       detentionIds = Arrays.asList(DAOUtil.toLongArray(ids));
	     }
	     for (Long idsToDelete : detentionIds) {
	       examDetentionEventsService.delete(idsToDelete);
	     }
	     return true;
	   } catch(Exception e) {
	     return false;
	   }
	 }
	
	 @GET
	 @Path(value = "/findAllDetentionMappedCriteria")
	 @Produces({ MediaType.APPLICATION_JSON })
	 @PreAuthorize("hasAuthority('COREERP')")
	 public GridData<WSExamDetentionEventModel> findAllDetentionMappedCriteria(
	   @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, 
	   @QueryParam(value = "sort") String sort,
	   @QueryParam(value = "examDetentionCriteriaId") Long examDetentionCriteriaId) {
	   
	   // The criteria carry sorting and the page window, and the service applies them to the first
	   // query only.
	   DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	   // Results are restricted to the academy location of the logged-in user, which this resource
	   // resolves itself rather than taking as a parameter.
	   List<ExamDetentionEvents> detentionEvents =  examDetentionEventsService.findAllDetentionMappedCriteria(dataListCriteria, examDetentionCriteriaId,academiaHelper.getLoggedInAcademyLocationId());
	   List<WSExamDetentionEventModel> wsExamDetentionEventModels = new ArrayList<>();
	   for (ExamDetentionEvents events : detentionEvents) {
	     WSExamDetentionEventModel wsExamDetentionCriteria = mapper.map(events, WSExamDetentionEventModel.class);
	     wsExamDetentionEventModels.add(wsExamDetentionCriteria);
	   }
	   // The count comes from re-running the same filtered query with null criteria and taking the
	   // list size. The whole unpaged result is therefore loaded just to count it, for example 240
	   // rows fetched to report a total of 240.
	   Long totalCount = (long)examDetentionEventsService.findAllDetentionMappedCriteria(null, examDetentionCriteriaId,academiaHelper.getLoggedInAcademyLocationId()).size();
	   return new GridData<>(page,totalCount, wsExamDetentionEventModels,limit);
	 }
	 
	 @GET
	 @Path(value = "/findAllAvailableEvent")
	 @Produces({ MediaType.APPLICATION_JSON })
	 @PreAuthorize("hasAuthority('COREERP')")
	 public GridData<WSExamDetentionEventModel> findAllAvailableEvent(
	   @QueryParam(value = "programId") Long programId, @QueryParam(value = "batchId") Long batchId,
	   @QueryParam(value = "periodId") Long periodId, 
	   @QueryParam(value = "examDetentionCriteriaId") Long examDetentionCriteriaId,@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) {
	   
	   
	   DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	   
	   // Unlike findAllDetentionMappedCriteria, this lookup takes no location filter and passes
	   // the caller's program, batch and period ids straight through.
	   List<ExamDetentionModel> results = examDetentionEventsService.findAllAvailableEvent(dataListCriteria, programId, batchId, periodId, examDetentionCriteriaId);
	   
	   Long totalCount = (long)examDetentionEventsService.findAllAvailableEvent(null, programId, batchId, periodId, examDetentionCriteriaId).size();
	   
	   List<WSExamDetentionEventModel> wsExamDetentionEventModels = new ArrayList<>();
	   for(ExamDetentionModel examinationResult : results) {
	    WSExamDetentionEventModel wsExamDetentionCriteria = mapper.map(examinationResult, WSExamDetentionEventModel.class);
	    wsExamDetentionEventModels.add(wsExamDetentionCriteria);
	   }
	   return new GridData<>(page,totalCount, wsExamDetentionEventModels,limit);
	 }
	 
	 /**
	  * Maps every incoming WS model to an entity and saves the whole list with one createAll call.
	  * The method returns true whenever no exception escapes, and a null body fails in the loop
	  * before anything is saved.
	  */
	 @POST
	 @Path(value = "/create")
	 @Consumes( { MediaType.APPLICATION_JSON })
	 @Produces( { MediaType.APPLICATION_JSON })
	 @PreAuthorize("hasAuthority('COREERP')")
	 public Boolean save(List<WSExamDetentionEventModel> detentionEventModels) {
	   List<ExamDetentionEvents> list = new ArrayList<>();
	   for(WSExamDetentionEventModel wsExamDetentionEventModel: detentionEventModels) {
	    ExamDetentionEvents events = mapper.map(wsExamDetentionEventModel, ExamDetentionEvents.class);
	    list.add(events);
	   }
	   examDetentionEventsService.createAll(list);
	   return true;
	 }
	 
	 @GET
	 @Path(value = "/findAllAttendanceWiseDetainedStudent")
	 @Produces({ MediaType.APPLICATION_JSON })
	 @PreAuthorize("hasAuthority('COREERP')")
	 public List<WSExamEligibleStudent> findAllAttendanceWiseDetainedStudent(@QueryParam(value = "examDetentionCriteriaId") Long examDetentionCriteriaId) {
	   // Null criteria means no paging or sorting, so the full detained-student list for the
	   // criteria id is returned as a plain list instead of GridData.
	   List<ExamEligibleStudentModel> list =  examDetentionEventsService.findAllAttendanceWiseDetainedStudent(null,examDetentionCriteriaId);
	   
	   List<WSExamEligibleStudent> wsList = new ArrayList<>();
	   for (ExamEligibleStudentModel examDetentionCriteria : list) {
	     WSExamEligibleStudent wsExamDetentionCriteria = mapper.map(examDetentionCriteria, WSExamEligibleStudent.class);
	     wsList.add(wsExamDetentionCriteria);
	   }
	   return wsList;
	    
	 }
    
}
