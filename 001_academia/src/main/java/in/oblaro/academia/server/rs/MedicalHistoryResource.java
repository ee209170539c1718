/*
 * Serves REST endpoints for a person's medical history entries: create, update, delete, a paged
 * grid, lookups by person or entry id, and the list of condition types. Create and update go
 * through MappingUtil.includeCustomData with the shared Dozer mapper, and entries are tied to a
 * Person loaded by id from personService. Every endpoint requires COREERP except the condition
 * type list, which also admits APPLICANT and PUBLIC and is cached.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMedicalHistory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.MedicalHistoryService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;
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
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/medicalHistory")
@Api
public class MedicalHistoryResource {

    @Autowired
    private MedicalHistoryService medicalHistoryService;

    @Autowired
    private DozerBeanMapper mapper;
    
    @Autowired
    private FacultyProfileService facultyProfileService;
    
    @Autowired
    private PersonService personService;

    /**
     * Maps the request, replaces its person with the entity loaded by id, saves it, and only then
     * passes the person id and the MEDICAL_CONDITION tab to
     * ResourceUtils.chageFacultyProfileStatus; the new entry's id is returned.
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSMedicalHistory wsMedicalHistory) {
        MedicalHistory medicalHistory = MappingUtil.includeCustomData(mapper, wsMedicalHistory, MedicalHistory.class);
        Person person = personService.findById(wsMedicalHistory.getPerson().getId());
		medicalHistory.setPerson(person);
        Long medicalHistoryId = medicalHistoryService.create(medicalHistory);
        ResourceUtils.chageFacultyProfileStatus(wsMedicalHistory.getPerson().getId(), facultyProfileService,
                PersonTabs.MEDICAL_CONDITION);
        return medicalHistoryId;

    }

    /**
     * Edits the stored entry rather than a fresh mapping: it loads by id, nulls each optional
     * field the request sends as null or empty (the date only on null), then maps the request onto
     * the loaded entity with the medicalExclusionMapping map id before saving. Returns the id from
     * the request.
     */
    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSMedicalHistory wsMedicalHistory) {
        MedicalHistory medicalHistory = medicalHistoryService.findById(wsMedicalHistory.getId());
        if (wsMedicalHistory.getMedicalCondition() == null || "".equals(wsMedicalHistory.getMedicalCondition())) {
            medicalHistory.setMedicalCondition(null);
        }
        // The condition type is checked through its value, so the request must carry a condition
        // type object even when that value is blank.
        if (wsMedicalHistory.getConditionType().getValue() == null || "".equals(wsMedicalHistory.getConditionType().getValue())) {
            medicalHistory.setConditionType(null);
        }
        if (wsMedicalHistory.getDateSince() == null) {
            medicalHistory.setDateSince(null);
        }
        if (wsMedicalHistory.getDoctorTelephoneCountryCode() == null || "".equals(wsMedicalHistory.getDoctorTelephoneCountryCode())) {
            medicalHistory.setDoctorTelephoneCountryCode(null);
        }
        if (wsMedicalHistory.getDoctorTelephoneNo() == null || "".equals(wsMedicalHistory.getDoctorTelephoneNo())) {
            medicalHistory.setDoctorTelephoneNo(null);
        }
        if (wsMedicalHistory.getConsultingDoctor() == null || "".equals(wsMedicalHistory.getConsultingDoctor())) {
            medicalHistory.setConsultingDoctor(null);
        }
        if (wsMedicalHistory.getRemarks() == null || "".equals(wsMedicalHistory.getRemarks())) {
            medicalHistory.setRemarks(null);
        }

        MappingUtil.includeCustomData(mapper, wsMedicalHistory, medicalHistory,"medicalExclusionMapping");

        medicalHistoryService.update(medicalHistory);

        return wsMedicalHistory.getId();

    }

    /**
     * Echoes the path id back to the caller after the service call returns.
     */
    @DELETE
    @Path("/delete/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@PathParam("id") Long id) {
        medicalHistoryService.delete(id);
        return id;
    }

    /**
     * Builds the paging criteria from query parameters, with limit boxed to a Long; for page=2 and
     * limit=10 the service gets page 2 with 10 records per page, and sort is passed through
     * unchanged. The total count is queried separately by person id only, so the grid can show how
     * many rows exist across all pages.
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSMedicalHistory> findByCriteria(@ApiParam(value = "page") @QueryParam("page") Long page,
            @ApiParam(value = "limit") @QueryParam("limit") int limit,
            @ApiParam(value = "sort") @QueryParam("sort") String sort,
            @ApiParam(value = "personId") @QueryParam("personId") Long personId) {

        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));



        List<MedicalHistory> medicalHistories = medicalHistoryService.findbyPersonId(personId, dataListCriteria);
        List<WSMedicalHistory> wsMedicalHistories = new ArrayList<>(medicalHistories.size());
        Long totalCount = medicalHistoryService.findTotalCount(personId);
        for (MedicalHistory medicalHistory : medicalHistories) {
            wsMedicalHistories
                    .add(MappingUtil.includeCustomData(mapper, medicalHistory, WSMedicalHistory.class));

        }

        GridData<WSMedicalHistory> gridData = new GridData<WSMedicalHistory>(page, totalCount,
                wsMedicalHistories, limit);

        return gridData;
    }

    /**
     * The result is cached in standardMaster under the fixed key medical_condition_types, so after
     * the first call the list comes from the cache and later changes to condition types may not
     * show through this endpoint.
     */
    @GET
    @Path("/findAllConditionTypes")
    @Produces(MediaType.APPLICATION_JSON)
    @Cacheable(value = "standardMaster", key = "'medical_condition_types'")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllConditionTypes() {
        List<MedicalConditionType> medicalConditionTypes = medicalHistoryService.findAllMedicalConditionTypes();
        List<WSNameValue> wsMedicalConditionTypes = new ArrayList<>();
        for (MedicalConditionType medicalConditionType : medicalConditionTypes) {
            WSNameValue wsNameValue = mapper.map(medicalConditionType, WSNameValue.class);
            wsMedicalConditionTypes.add(wsNameValue);
        }
        return wsMedicalConditionTypes;
    }

    /**
     * Builds the pairs by hand: each entry's id with its medical condition text as the value, in
     * the order the service returns them; an empty list yields an empty result.
     */
    @GET
    @Path("/findAllByPersonId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByPersonId(@QueryParam("personId") Long personId) {
        List<MedicalHistory> medicalHistories = medicalHistoryService.findAllByPersonId(personId);
        List<WSNameValue> wsMedicalConditions = new ArrayList<>();
        for (MedicalHistory medicalHistory : medicalHistories) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(medicalHistory.getId());
            wsNameValue.setValue(medicalHistory.getMedicalCondition());
            wsMedicalConditions.add(wsNameValue);
        }
        return wsMedicalConditions;
    }
    
    /**
     * Uses the service's findMedicalHistoryById, not the findById that update uses, and maps the
     * whole entity with the plain mapper.
     */
    @GET
	@Path("/findByMedicalHistoryId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSMedicalHistory findByMedicalHistoryId(@QueryParam("medicalHistoryId") Long medicalHistoryId) {
    	MedicalHistory medicalHistory = medicalHistoryService.findMedicalHistoryById(medicalHistoryId);
		return mapper.map(medicalHistory,WSMedicalHistory.class);
	}
}
