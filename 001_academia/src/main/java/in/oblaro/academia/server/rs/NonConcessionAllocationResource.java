/*
 * Serves the non-concession allocation screens over REST at /NonConcessionAllocation, and every
 * endpoint requires the COREERP authority. The grid endpoint turns form fields into id lists,
 * dates and paging criteria. It then calls the service twice with the same filters, once with the
 * criteria to get the page rows and once with null criteria to get the total. The delete endpoint
 * removes the selected records and then calls the invigilator cleanup. The mapping job passes a
 * non-empty model list on to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.service.NonConcessionAllocationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/NonConcessionAllocation")
public class NonConcessionAllocationResource {

	@Autowired
	NonConcessionAllocationService nonConcessionAllocation;
	
	@POST
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<NonConcessionAllocationModel> roomAndStaffAllocationGrid(
			@FormParam("academicTermId") Long academicTermId,
			@FormParam(value = "evaluationPlanId") Long evaluationPlanId,
			@FormParam(value = "courseIds") String courseIds, 
			@FormParam(value = "fromDate") String fromDate,
			@FormParam(value = "toDate") String toDate,
			@FormParam(value = "evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam(value = "evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam(value = "evaluationSequenceId") Long evaluationSequenceId,
			@FormParam(value = "eventIds") String eventIds,
			@FormParam(value = "administeredBy") String administeredBy,
			@FormParam(value = "evaluationPlanIds") String evaluationPlanIds,
			@FormParam(value = "page") Long page, 
			@FormParam(value = "limit") int limit, 
			@FormParam(value = "sort") String sort) {
		
		// Sort, page and limit reach only the first service call, because the count call passes
		// null in place of this object.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing form field arrives as 0, while a missing page,
		// being a Long, arrives as null.
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date fromDateValue = null;
		Date toDateValue = null;
		
		// The lists start empty, so the service gets an empty list rather than null when an id
		// field is missing or blank.
		List<Long> courseIdList = new ArrayList<>();
		List<Long> eventIdList = new ArrayList<>();
		List<Long> evaluationPlanIdList = new ArrayList<>();

		if (courseIds != null && StringUtils.isNotBlank(courseIds)) {
			// Arrays.asList returns a fixed-size view over the parsed array, so nothing downstream
			// can add to it or remove from it.
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		
		if (evaluationPlanIds != null && StringUtils.isNotBlank(evaluationPlanIds)) {
			evaluationPlanIdList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}
		
		if (eventIds != null && StringUtils.isNotBlank(eventIds)) {
			eventIdList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		// An absent or empty date string leaves this bound as null in the service call.
		if (fromDate != null && !fromDate.isEmpty()) {
			fromDateValue = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate != null && !toDate.isEmpty()) {
			toDateValue = DAOUtil.stringToDateConvertion(toDate);
		}
		
		List<NonConcessionAllocationModel> list = nonConcessionAllocation.roomAndStaffAllocationGridData(academicTermId, evaluationPlanId, evaluationPlanIdList, courseIdList, fromDateValue, toDateValue, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, eventIdList, administeredBy, dataListCriteria);
		// The filters are the same but the criteria are null, and the size of the list that comes
		// back is used as the grid total.
		long totalCount = nonConcessionAllocation.roomAndStaffAllocationGridData(academicTermId, evaluationPlanId, evaluationPlanIdList, courseIdList, fromDateValue, toDateValue, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, eventIdList, administeredBy, null).size();
		
		// page and limit are sent back as received, along with the total and the page rows.
		return new GridData<>(page, totalCount, list, limit);
		
	}
	
	 @DELETE
	  @Path("/delete")
	  @Produces({ MediaType.APPLICATION_JSON })
	  @PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam(value = "ids") String ids, @QueryParam("academicTermId") Long academicTermId, @QueryParam("administeredBy") String administeredBy) {
		List<Long> concessionIds = new ArrayList<>();
		// Blank or missing ids leave the list empty, and the empty list is still passed to the
		// service.
		if (ids != null && StringUtils.isNotBlank(ids)) {
			concessionIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		 Boolean status = nonConcessionAllocation.deleteNonConcessions(concessionIds, academicTermId, administeredBy);
		 // Invigilator cleanup runs after every delete call, whatever status came back, but only
		 // the delete status is returned.
		 nonConcessionAllocation.deleteInvigilators();
		 return status;
	}
	
	@POST
	@Path("/examNonConcessionStudentMappingJob")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean examNonConcessionStudentMappingJob(List<NonConcessionAllocationModel> model) {
    	// A null or empty body returns false without calling the service.
    	if (model != null && !model.isEmpty()) {
    		return nonConcessionAllocation.findStudentsForNonConcessionJobMapping(model);
    	}
    	return false;
    }
	
	
}
