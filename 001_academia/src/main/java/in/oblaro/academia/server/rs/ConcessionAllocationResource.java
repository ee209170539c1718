package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.service.ExamResultResourceMappingService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The web service class which exposes services of NonConcessionAllocation.
 */
@Component
@Path("/concessionAllocation")
public class ConcessionAllocationResource {

	/** The service class for concession allocation. */
	@Autowired
	private ExamResultResourceMappingService examResultResourceMappingService;

	/**
	 * The method returns concession Allocation data based on search Criteria.
	 * 
	 * @param administeredBy
	 * @param academicTermId
	 * @param evaluationPlanId
	 * @param courseIds
	 * @param fromDate
	 * @param toDate
	 * @param evaluationPlanLevelOneId
	 * @param evaluationPlanLevelTwoId
	 * @param evaluationSequenceId
	 * @param eventIds
	 * @param requestTypeId
	 * @param dependentFieldName
	 * @param dependentFieldId
	 * @param admissionId
	 * @param page
	 * @param limit
	 * @param sort
	 * @param evaluationPlanIds
	 * @return the grid data of NonConcessionAllocationModel objects.
	 */
	@POST
	@Path("/getConcessionAllocationGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<NonConcessionAllocationModel> getConcessionAllocationGridData(@FormParam("administeredBy") String administeredBy,
			@FormParam("academicTermId") Long academicTermId, @FormParam("evaluationPlanId") Long evaluationPlanId, @FormParam("courseIds") String courseIds,
			@FormParam("fromDate") String fromDate, @FormParam("toDate") String toDate, @FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId, @FormParam("evaluationSequenceId") Long evaluationSequenceId,
			@FormParam("eventIds") String eventIds, @FormParam("requestTypeId") Long requestTypeId, @FormParam("dependentFieldName") String dependentFieldName,
			@FormParam("dependentFieldId") Long dependentFieldId, @FormParam("admissionId") Long admissionId, @FormParam("page") Long page,
			@FormParam("limit") int limit, @FormParam("sort") String sort, @FormParam("evaluationPlanIds") String evaluationPlanIds) {
		// Limit is a primitive int, so a missing form field arrives as 0 rather than null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// The service takes dependentFieldId before dependentFieldName, which is the reverse of
		// the form order. Both calls below must keep this order.
		List<NonConcessionAllocationModel> concessions = examResultResourceMappingService.getConcessionAllocationGridData(administeredBy, academicTermId, evaluationPlanId,
				courseIds, fromDate, toDate, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, eventIds, requestTypeId, dependentFieldId,
				dependentFieldName, admissionId, evaluationPlanIds, dataListCriteria);

		// The total is counted by running the same search again with null criteria and taking the
		// list size, so every matching row is loaded just to count it. The filters must match the
		// paged call exactly, or the total will not fit the page.
		long totalCount = examResultResourceMappingService.getConcessionAllocationGridData(administeredBy, academicTermId, evaluationPlanId, courseIds, fromDate, toDate,
				evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, eventIds, requestTypeId, dependentFieldId, dependentFieldName, admissionId,
				evaluationPlanIds, null).size();

		// Page and limit are echoed back as received, alongside the full match count.
		return new GridData<NonConcessionAllocationModel>(page, totalCount, concessions, limit);
	}

	/**
	 * The method is being used to publiash records based on {@code resultResourceMappingIds}
	 *
	 * @param resultResourceMappingIds
	 * @return true if records are published successfully.
	 */
	@PUT
	@Path("/publishConcessionRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean publishConcessionRecords(@QueryParam("resultResourceMappingIds") String resultResourceMappingIds) {

		// The ids are passed on as the raw query string. Parsing and validation are left to the
		// service.
		return examResultResourceMappingService.publishConcessionRecords(resultResourceMappingIds);

	}

	/**
	 * The method is being used to publiash the given {@code nonConcessionAllocationRecords}
	 *
	 * @param nonConcessionAllocationRecords
	 * @return true if records are published successfully.
	 */
	@PUT
	@Path("/publishNonConcessionRecords")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean publishNonConcessionRecords(List<NonConcessionAllocationModel> nonConcessionAllocationRecords) {

		return examResultResourceMappingService.publishNonConcessionRecords(nonConcessionAllocationRecords);

	}

	/**
	 * The method responsible to delete ConcessionAllocations by ids
	 *
	 * @param ids
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("ids") String ids) {
		// A missing or empty ids parameter yields an empty list, and that empty list is still
		// passed to the delete call.
		List<Long> concessionIds = new ArrayList<>();
		if (ids != null && !ids.isEmpty()) {
			// Arrays.asList gives a fixed-size list, so the service cannot add to or remove from
			// it.
			concessionIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}

		return examResultResourceMappingService.deleteConcessionById(concessionIds);
	}
}
