/*
 * Exposes campaign schools and related lookup lists as JSON web endpoints under /campaignSchool,
 * each gated by a Spring Security authority check. Read endpoints fetch entities through the
 * injected services and convert each one with the shared Dozer mapper into web-facing objects such
 * as WSNameValue or WSCampaignSchool, sometimes copying an other-language label by hand. Write
 * endpoints run the other way: the incoming WSCampaignSchool is mapped to a CampaignSchool entity,
 * each contact detail is linked back to that school, and the service saves it, with validation
 * failures turned into a returned message string. Delete reports a blocked removal by returning 0
 * instead of the id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCampaignSchool;
import in.oblaro.academia.common.wsentity.WSCampaignSchoolContactDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CampaignSchoolContactDetails;
import in.oblaro.academia.server.entity.CampaignSchoolMapping;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CampaignSchoolMappingService;
import in.oblaro.academia.server.service.CampaignSchoolPriorityMappingService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EducationDepartmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections4.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/campaignSchool")
public class CampaignSchoolResource {

    @Autowired
    private CampaignSchoolService campaignSchoolService;

    @Autowired
    private CampaignSchoolMappingService campaignSchoolMappingService;

    @Autowired
    private CampaignSchoolPriorityMappingService campaignSchoolPriorityMappingService;

    @Autowired
    private EducationDepartmentService educationDepartmentService;

    /**
     * Shared Dozer mapper used for every conversion in this class, from entity to web object and
     * from web object to entity.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Returns schools as name-value pairs and picks the source by whether academy location ids
     * were sent: with ids, the priority-mapping lookup filters by location, intake year and name,
     * and the department parameters are ignored; without them, the school service filters by name
     * and department, and intakeYearId is ignored. When isOthersSchoolReq is true, one extra
     * OTHERS entry labelled Others is appended after the mapped schools; a missing flag counts as
     * false.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll(@QueryParam("schoolName") String schoolName,
                                         @QueryParam("academyLocationIds") String academyLocationIds,
                                         @QueryParam("intakeYearId") Long intakeYearId,
                                         @QueryParam("isOthersSchoolReq") Boolean isOthersSchoolReq,
                                         @QueryParam("educationDepartmentId") Long educationDepartmentId,
                                         @QueryParam("educationDepartmentIsOther") Boolean educationDepartmentIsOther) {
        List<Long> academyLocationIdses = new ArrayList<>();
        // A null, empty or whitespace-only string leaves the id list null, and that null is what
        // sends the lookup to the department-based branch below.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else {
            academyLocationIdses = null;
        }
        List<CampaignSchool> campaignSchools = new ArrayList<>();
        if (academyLocationIdses != null) {
            campaignSchools = campaignSchoolPriorityMappingService.findByAcademyLocationAndIntakeYr(academyLocationIdses, intakeYearId, schoolName);
        } else {
            campaignSchools = campaignSchoolService.findAll(schoolName, educationDepartmentId, educationDepartmentIsOther);
        }
        List<WSNameValue> wsNameValues = new ArrayList<>(campaignSchools.size());
        for (CampaignSchool CampaignSchool1 : campaignSchools) {
            WSNameValue wsNameValue = mapper.map(CampaignSchool1, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        // The extra entry is built on every call but added only when requested; only its code and
        // label are set.
        WSNameValue otherProgram = new WSNameValue();
        if (isOthersSchoolReq != null && isOthersSchoolReq) {
            otherProgram.setCode("OTHERS");
            otherProgram.setValue("Others");
            wsNameValues.add(otherProgram);
        }
        return wsNameValues;
    }


    /**
     * Loads every school with no filters, converts each one together with its contact details,
     * then pages the whole list in memory through GridData.customPagination using page and limit;
     * the total count passed in is the size of the full unfiltered list.
     */
    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public GridData<WSCampaignSchool> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        List<CampaignSchool> campaignSchools = campaignSchoolService.findAllGridData(null, null, null, null, null);
        List<WSCampaignSchool> wsCampaignSchools = new ArrayList<>(campaignSchools.size());
        for (CampaignSchool campaignSchool : campaignSchools) {
            Set<CampaignSchoolContactDetails> campaignSchoolContactDetails = campaignSchool.getCampaignSchoolContactDetails();
            // The contact-detail set is taken off the entity before mapping, so the mapper copies
            // the school without it; the details are mapped one at a time below and attached to
            // the web object as a list. This clears the field on the loaded entity object itself.
            campaignSchool.setCampaignSchoolContactDetails(null);
            WSCampaignSchool wsCampaignSchool = null;
            ArrayList<WSCampaignSchoolContactDetails> campaignSchoolContactDetailsarray = new ArrayList<>(0);
            WSCampaignSchoolContactDetails wsCampaignSchoolContactDetails = null;
            for (CampaignSchoolContactDetails campaignSchoolContactDetail : campaignSchoolContactDetails) {
                wsCampaignSchoolContactDetails = new WSCampaignSchoolContactDetails();
                wsCampaignSchoolContactDetails = mapper.map(campaignSchoolContactDetail, WSCampaignSchoolContactDetails.class);
                campaignSchoolContactDetailsarray.add(wsCampaignSchoolContactDetails);
            }
            wsCampaignSchool = new WSCampaignSchool();
            wsCampaignSchool = mapper.map(campaignSchool, WSCampaignSchool.class);
            wsCampaignSchool.setCampaignSchoolContactDetails(campaignSchoolContactDetailsarray);
            wsCampaignSchools.add(wsCampaignSchool);
        }
        GridData<WSCampaignSchool> gridData = new GridData<>();
        Long totalCount = (long) campaignSchools.size();
        gridData = gridData.customPagination(page, totalCount, wsCampaignSchools, limit);
        return gridData;
    }

    /**
     * Maps the request to an entity and saves it. It returns Success, or, when the service throws
     * ValidationException, the message of the first constraint violation that has one; if no
     * violation carries a message, an empty string comes back.
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String create(WSCampaignSchool wsCampaignSchools) {
        CampaignSchool campaignSchool = mapper.map(wsCampaignSchools, CampaignSchool.class);
        String validationMessage = "";
        try {
            Set<CampaignSchoolContactDetails> campaignSchoolContactDetails = campaignSchool.getCampaignSchoolContactDetails();
            if ((null != campaignSchoolContactDetails) && (!campaignSchoolContactDetails.isEmpty())) {
                // Each contact detail gets a reference to its parent school before the save, so
                // the child entities point at the school being created.
                for (CampaignSchoolContactDetails campaignSchoolContactDetail : campaignSchoolContactDetails) {
                    campaignSchoolContactDetail.setCampaignSchool(campaignSchool);
                }
            }
            campaignSchoolService.create(campaignSchool);
            validationMessage = "Success";
        } catch (Exception e) {
            // Only validation failures are reported back as a message. Any other exception is
            // passed on to the caller.
            if (e instanceof ValidationException) {
                List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
                for (ConstraintViolation<?> violation : list) {
                    if (violation.getMessage() != null) {
                        validationMessage = violation.getMessage();
                        break;
                    }
                }
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                // Checked exceptions are wrapped so they can leave this method, which declares
                // none.
                throw new RuntimeException(e);
            }
        }
        return validationMessage;
    }

    /**
     * Rejects the edit with the code CAMPAIGN_MASTER_DEPENDENCY_EXIST_ON_EDIT when a
     * CampaignSchoolMapping already refers to this school's id, before anything is saved.
     * Otherwise it follows the same steps as create, but success returns an empty string rather
     * than Success, so an empty reply here means either success or a validation failure with no
     * message.
     */
    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String update(WSCampaignSchool wsCampaignSchool) {
        CampaignSchool campaignSchool = mapper.map(wsCampaignSchool, CampaignSchool.class);
        String validationMessage = "";
        CampaignSchoolMapping campaignSchoolMapping = campaignSchoolMappingService.findByCapmaignSchoolId(campaignSchool.getId());
        if (campaignSchoolMapping != null) {
            return "CAMPAIGN_MASTER_DEPENDENCY_EXIST_ON_EDIT";
        }
        try {
            Set<CampaignSchoolContactDetails> campaignSchoolContactDetailsNewObj = campaignSchool.getCampaignSchoolContactDetails();
            if ((null != campaignSchoolContactDetailsNewObj) && (!campaignSchoolContactDetailsNewObj.isEmpty())) {
                for (CampaignSchoolContactDetails campaignSchoolContactDetail : campaignSchoolContactDetailsNewObj) {
                    campaignSchoolContactDetail.setCampaignSchool(campaignSchool);
                }
            }
            if (!CollectionUtils.isEmpty(campaignSchool.getCampaignSchoolContactDetails())) {
                campaignSchool.getCampaignSchoolContactDetails().addAll(campaignSchoolContactDetailsNewObj);
            } else {
                // When no contact details came in, an empty set replaces a null or empty one, so
                // the service always receives a non-null collection.
                Set<CampaignSchoolContactDetails> sd = new HashSet<>(0);
                campaignSchool.setCampaignSchoolContactDetails(sd);
            }
            campaignSchoolService.update(campaignSchool);
        } catch (Exception e) {
            if (e instanceof ValidationException) {
                List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
                for (ConstraintViolation<?> violation : list) {
                    if (violation.getMessage() != null) {
                        validationMessage = violation.getMessage();
                        break;
                    }
                }
            } else if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RuntimeException(e);
            }
        }
        return validationMessage;
    }

    /**
     * Returns the deleted id, or 0 when the delete fails with DataIntegrityViolationException, for
     * example when other rows still refer to the school; any other exception propagates to the
     * caller.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@FormParam("id") Long id) {
        try {
            campaignSchoolService.delete(id);
            return id;
        } catch (DataIntegrityViolationException e) {
            return 0L;
        }
    }

    /**
     * Lists education departments as name-value pairs, setting displayOtherLanguage from the
     * entity's other-language value only when that value is present.
     */
    @GET
    @Path("/findAllEducationDepartments")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    public List<WSNameValue> findAllEducationDepartments() {
        List<EducationDepartment> educationDepartmentList = educationDepartmentService.findAll();
        List<WSNameValue> wsEducationDepartmentList = new ArrayList<>(educationDepartmentList.size());
        for (EducationDepartment educationDepartment : educationDepartmentList) {
            WSNameValue wsNameValue = mapper.map(educationDepartment, WSNameValue.class);
            if (null != educationDepartment.getItemValueInOtherLanguage()) {
                wsNameValue.setDisplayOtherLanguage(educationDepartment.getItemValueInOtherLanguage());
            }
            wsEducationDepartmentList.add(wsNameValue);
        }
        return wsEducationDepartmentList;
    }

    @GET
    @Path("/findAllSchoolCategory")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    public List<WSNameValue> findAllSchoolCategory() {
        // Delegates directly, because the service already returns name-value pairs.
        return campaignSchoolService.findAllSchoolCategory();
    }

    /**
     * Uses the same source choice and OTHERS handling as findAll, with two differences: the
     * fallback lookup also filters by country, region and city, and the appended entry is labelled
     * Other rather than Others. Each school's getSchoolNameAfr value, when present, becomes its
     * displayOtherLanguage.
     */
    @GET
    @Path("/findCampaignSchoolByDependency")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findCampaignSchoolByDependency(@QueryParam("schoolName") String schoolName,
                                                            @QueryParam("academyLocationIds") String academyLocationIds,
                                                            @QueryParam("intakeYearId") Long intakeYearId,
                                                            @QueryParam("isOthersSchoolReq") Boolean isOthersSchoolReq,
                                                            @QueryParam("educationDepartmentId") Long educationDepartmentId,
                                                            @QueryParam("educationDepartmentIsOther") Boolean educationDepartmentIsOther,
                                                            @QueryParam("countryId") Long countryId,
                                                            @QueryParam("countryRegionId") Long countryRegionId,
                                                            @QueryParam("cityId") Long cityId) {
        List<Long> academyLocationIdses = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else {
            academyLocationIdses = null;
        }
        List<CampaignSchool> campaignSchools = new ArrayList<>();
        if (academyLocationIdses != null) {
            campaignSchools = campaignSchoolPriorityMappingService.findByAcademyLocationAndIntakeYr(academyLocationIdses, intakeYearId, schoolName);
        } else {
            campaignSchools = campaignSchoolService.findSchoolByDependency(schoolName, educationDepartmentId, educationDepartmentIsOther, countryId, countryRegionId, cityId);
        }
        List<WSNameValue> wsNameValues = new ArrayList<>(campaignSchools.size());
        for (CampaignSchool CampaignSchool1 : campaignSchools) {
            WSNameValue wsNameValue = mapper.map(CampaignSchool1, WSNameValue.class);
            if (null != CampaignSchool1.getSchoolNameAfr()) {
                wsNameValue.setDisplayOtherLanguage(CampaignSchool1.getSchoolNameAfr());
            }
            wsNameValues.add(wsNameValue);
        }
        WSNameValue otherProgram = new WSNameValue();
        if (isOthersSchoolReq != null && isOthersSchoolReq) {
            otherProgram.setCode("OTHERS");
            otherProgram.setValue("Other");
            wsNameValues.add(otherProgram);
        }
        return wsNameValues;
    }

    @GET
    @Path("/getCampaignSchoolList")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> getCampaignSchoolList() {
        // Delegates to findAllForAIM, which already returns name-value pairs.
        return campaignSchoolService.findAllForAIM();
    }

    /**
     * Builds a DataListCriteria from the paging and sort parameters, so the service does the
     * paging and sorting instead of this class, unlike gridData. Because limit is a primitive int,
     * a request that omits it arrives as 0.
     */
    @GET
    @Path("/findAllCampaignSchool")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSCampaignSchool> findAllCampaignSchool(@QueryParam("schoolName") String schoolName,
                                                        @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        return campaignSchoolService.findAllCampaignSchool(schoolName, dataListCriteria);
    }

}
