/*
 * Exposes applicant medical history records as a JSON REST resource under
 * /applicantMedicalHistory, with endpoints to create, update, delete, page through and look up
 * records, each guarded by a Spring Security authority check. Each request converts between the
 * web entity WSApplicantMedicalHistory and the persistent ApplicantMedicalHistory through the
 * shared Dozer mapper, either directly or through MappingUtil, and hands storage to
 * ApplicantMedicalHistoryService. The two injected fields are the only state, and no request data
 * is kept between calls. The condition-type and per-person condition lookups are limited to
 * COREERP and return flat id/value pairs instead of full records.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantMedicalHistory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.service.ApplicantMedicalHistoryService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * ApplicantMedicalHistory Resource
 */
@Component
@Path( value = "/applicantMedicalHistory")
@Api(value = "Applicant Medical History")
public class ApplicantMedicalHistoryResource {
	
	/**
	 * Every read and write in this resource goes through this service.
	 */
	@Autowired
	private ApplicantMedicalHistoryService applicantMedicalHistoryService;
	
	/**
	 * One Dozer mapper shared by all endpoints, used directly and also passed into MappingUtil.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Gives the gridData ApiOperation a concrete, non-generic class to name as its response type;
	 * it is not instantiated in this class.
	 */
	private class GridDataWSApplicantMedicalHistory extends GridData<WSApplicantMedicalHistory>{}
	
	/**
	 * Create ApplicantMedicalHistory Record
	 * @param wsApplicantMedicalHistory
	 * @return Long
	 */
	@POST
	@Path(value = "/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Applicant Medical History") WSApplicantMedicalHistory wsApplicantMedicalHistory){
		// Builds a fresh entity from the request body, and the endpoint returns whatever Long the
		// service's create yields.
		ApplicantMedicalHistory applicantMedicalHistory = MappingUtil.includeCustomData(mapper, wsApplicantMedicalHistory, ApplicantMedicalHistory.class);
		return applicantMedicalHistoryService.create(applicantMedicalHistory);
	}
	
	/**
	 * Update record by ApplicantMedicalHistory
	 * @param wsApplicantMedicalHistory
	 * @return applicantMedicalHistoryId
	 */
	@POST
	@Path(value = "/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Applicant Medical History") WSApplicantMedicalHistory wsApplicantMedicalHistory){
		// Loads the stored record by the body's id, so the mapping below writes onto the existing
		// entity instead of building a new one.
		ApplicantMedicalHistory applicantMedicalHistory = applicantMedicalHistoryService.findById(wsApplicantMedicalHistory.getId());
		// Maps with the named Dozer mapping "applicantMedicalExclusionMapping", so only the fields
		// that mapping covers are copied onto the loaded entity.
		MappingUtil.includeCustomData(mapper, wsApplicantMedicalHistory, applicantMedicalHistory, "applicantMedicalExclusionMapping");
		// Remarks and consulting doctor are set by hand after the mapping, so the request's values
		// for these two fields are what gets saved.
		applicantMedicalHistory.setRemarks(wsApplicantMedicalHistory.getRemarks());
		applicantMedicalHistory.setConsultingDoctor(wsApplicantMedicalHistory.getConsultingDoctor());
		applicantMedicalHistoryService.update(applicantMedicalHistory);
		// Echoes the id from the request body rather than anything returned by the service.
		return wsApplicantMedicalHistory.getId();
	}
	
	/**
	 * Delete record by ApplicantMedicalHistoryId
	 * @param applicantMedicalHistoryId
	 * @return applicantMedicalHistoryId
	 */
	@DELETE
	@Path(value = "/delete/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @PathParam(value = "id") Long applicantMedicalHistoryId){
		applicantMedicalHistoryService.delete(applicantMedicalHistoryId);
		// Returns the id it was given as confirmation.
		return applicantMedicalHistoryId;
	}
	
	/**
	 * Finding ApplicantMedicalHistory details 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param applicantPersonId
	 * @return GridData<WSApplicantMedicalHistory>
	 */
	@GET
	@Path(value = "/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSApplicantMedicalHistory.class)
	public GridData<WSApplicantMedicalHistory> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Person Id") @QueryParam("personId") Long applicantPersonId){
		// Turns the query parameters into the paging and sorting criteria the service expects.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so when the query parameter is absent JAX-RS supplies 0, while
		// page is a Long and stays null.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ApplicantMedicalHistory> medicalHistories = applicantMedicalHistoryService.findbyApplicantPersonId(applicantPersonId, dataListCriteria);
		List<WSApplicantMedicalHistory> wsMedicalHistories = new ArrayList<>(medicalHistories.size());
		// The total counts every record for the person, ignoring paging; with 23 records, a limit
		// of 10 and page 3, the list holds 3 entries and the total is 23.
		Long totalCount = applicantMedicalHistoryService.findTotalCount(applicantPersonId);
		for (ApplicantMedicalHistory applicantMedicalHistory : medicalHistories) {
			// Each entity is mapped separately through MappingUtil, in the order the service
			// returned them.
			wsMedicalHistories.add(MappingUtil.includeCustomData(mapper, applicantMedicalHistory, WSApplicantMedicalHistory.class));
		}
		// GridData receives the page, the overall total, this page's rows and the limit, which
		// lets the client work out the page count.
		return new GridData<WSApplicantMedicalHistory>(page, totalCount, wsMedicalHistories, limit);
	}
	
	/**
	 * Finding all the MedicalConditionType Records
	 * @return List<WSNameValue>
	 */
	@GET
	@Path(value = "/findAllConditionTypes")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer= "List")
	public List<WSNameValue> findAllConditionTypes(){
		// Dozer maps each condition type onto WSNameValue by its default field matching.
		List<MedicalConditionType> medicalConditionTypes = applicantMedicalHistoryService.findAllMedicalConditionTypes();
		List<WSNameValue> wsMedicalConditionTypes = new ArrayList<>();
		for (MedicalConditionType medicalConditionType : medicalConditionTypes) {
			WSNameValue wsNameValue= mapper.map(medicalConditionType, WSNameValue.class);
			wsMedicalConditionTypes.add(wsNameValue);
		}
		return wsMedicalConditionTypes;
	}
	
	/**
	 * Find all MedicalCondition Records by ApplicantPersonId 
	 * @param applicantPersonId
	 * @return List<WSNameValue>
	 */
	@GET
	@Path(value = "/findAllByApplicantPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer= "List")
	public List<WSNameValue> findAllByApplicantPersonId(@ApiParam(value = "Person Id") @QueryParam("personId") Long applicantPersonId){
		List<ApplicantMedicalHistory> medicalHistories = applicantMedicalHistoryService.findAllByApplicantPersonId(applicantPersonId);
		List<WSNameValue> wsMedicalConditions = new ArrayList<>();
		for (ApplicantMedicalHistory applicantMedicalHistory : medicalHistories) {
			WSNameValue wsNameValue = new WSNameValue();
			// The id is the medical history record's own id, not the condition type's, so callers
			// get back history ids.
			wsNameValue.setId(applicantMedicalHistory.getId());
			// The value is the record's medical condition as stored.
			wsNameValue.setValue(applicantMedicalHistory.getMedicalCondition());
			wsMedicalConditions.add(wsNameValue);
		}
		return wsMedicalConditions;
	}
	
	/**
	 * Finding ApplicantMedicalHistory by ApplicantMedicalHistoryId
	 * @param applicantMedicalHistoryId
	 * @return WSApplicantMedicalHistory
	 */
	@GET
	@Path(value = "/findByApplicantMedicalHistoryId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSApplicantMedicalHistory.class)
	public WSApplicantMedicalHistory findByApplicantMedicalHistoryId(@ApiParam(value = "Medical History Id") @QueryParam("medicalHistoryId") Long applicantMedicalHistoryId){
		// Uses findApplicantMedicalHistoryById, a separate service method from the findById that
		// update uses.
		ApplicantMedicalHistory applicantMedicalHistory = applicantMedicalHistoryService.findApplicantMedicalHistoryById(applicantMedicalHistoryId);
		// Maps with plain mapper.map rather than MappingUtil.includeCustomData, which create and
		// gridData use.
		return mapper.map(applicantMedicalHistory, WSApplicantMedicalHistory.class);
	}
}
