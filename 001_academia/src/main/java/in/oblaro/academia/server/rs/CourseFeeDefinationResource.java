/*
 * Exposes course fee definitions as JSON endpoints under JAX-RS, each guarded by a Spring Security
 * authority check: COREERP everywhere, with PUBLIC also allowed on two lookup endpoints. Writes
 * map the incoming web entity to a persistence entity with the Dozer mapper, run validations in
 * this class, then hand the entity to CourseFeeDefinationService. The validations cover term
 * uniqueness, unique names, unique fee heads, credit-based weightages totalling 100 and an
 * unchanged fee type on update. Reads map service entities or models back to web entities the same
 * way. The organization's fee-plan flag decides whether create also builds a fee plan and which
 * service routine update calls. Lookup and report endpoints turn id strings into Long lists with
 * toLongArray and return empty lists when no ids are sent.
 */
package in.oblaro.academia.server.rs;

import static in.oblaro.academia.common.enumeration.ErrorCodeEnum.MAPPING_EXCEPTION;
import static in.oblaro.academia.common.enumeration.ErrorCodeEnum.VALIDATION_EXCEPTION;
import static in.oblaro.academia.server.util.DAOUtil.toLongArray;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseFeeDefination;
import in.oblaro.academia.common.wsentity.WSCourseFeeDefinationGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseFeeDefinationModel;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component bound to the /courseFeeDefination path; it keeps no per-request state in
 * fields, so each request's data lives only in method locals and the injected services.
 */
@Component
@Path(value = "/courseFeeDefination")
public class CourseFeeDefinationResource {

    /**
     * Dozer mapper used in both directions: web entity to entity on writes, and entity or model to
     * web entity on reads.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Main service for grids, writes, deletes and report queries; the other services here are used
     * only for dependency checks before delete, academic term lookups, the organization fee-plan
     * setting and a dropdown value.
     */
    @Autowired
    private CourseFeeDefinationService courseFeeDefinationService;


    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;

    @Autowired
    private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;

    @Autowired
    private AcademicTermService academicTermService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private DropDownService dropDownService;

    /**
     * Returns one page of fee definitions for the grid, optionally narrowed by course department
     * and course; the service gets the same filters twice, once with paging criteria for the rows
     * and once with null criteria for the total.
     */
    @GET
    @Path(value = "/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseFeeDefinationGrid> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("courseDepartmentID") Long courseDepartmentId, @QueryParam("courseID") Long courseID) {
        // Paging and sorting come from the raw query values; limit is a primitive int, so under
        // JAX-RS an absent limit parameter arrives as 0.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<CourseFeeDefinationModel> CourseFeeDefinationList = courseFeeDefinationService.gridData(dataListCriteria, courseDepartmentId, courseID);
        // The total is the size of the unpaged list returned when criteria is null; with 45
        // matching rows and limit 20, the page holds at most 20 rows while totalCount is 45.
        Long totalCount = Long.valueOf(courseFeeDefinationService.gridData(null, courseDepartmentId, courseID).size());
        List<WSCourseFeeDefinationGrid> wsCourseFeeDefinationList = new ArrayList<>(CourseFeeDefinationList.size());
        for (CourseFeeDefinationModel CourseFeeDefinationmodel : CourseFeeDefinationList) {
            WSCourseFeeDefinationGrid wsCourseFeeDefination = mapper.map(CourseFeeDefinationmodel, WSCourseFeeDefinationGrid.class);
            wsCourseFeeDefinationList.add(wsCourseFeeDefination);
        }
        // The requested page number and limit are passed back unchanged next to the rows and the
        // total.
        return new GridData<>(page, totalCount, wsCourseFeeDefinationList, limit);
    }

    /**
     * Creates a fee definition after a fixed order of checks. Any failed check throws
     * AcademiaApplicationException with VALIDATION_EXCEPTION before anything is written, but
     * existing definitions of the course are updated before the new one is created.
     */
    @POST
    @Path(value = "/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSCourseFeeDefination wsCourseFeeDefination) {
        // Map wsCourseFeeDefination to the entity
        CourseFeeDefination courseFeeDefination = mapper.map(wsCourseFeeDefination, CourseFeeDefination.class);

        // Drop the academic term when it carries no id
        if (courseFeeDefination.getAcademicTerm() == null || courseFeeDefination.getAcademicTerm().getId() == null) {
            // After this step the term is either null or has an id, so the uniqueness check below
            // only ever sees a concrete term.
            courseFeeDefination.setAcademicTerm(null);
        }

        // Only a definition tied to an academic term must be unique per course and term;
        // definitions without a term skip this check.
        if (null != courseFeeDefination.getAcademicTerm() && null != courseFeeDefination.getAcademicTerm().getId()) {
            // Check if module fee definition already exists for selected academic term for same course
            Boolean weatherFeeDefinationCreated = courseFeeDefinationService.validateCourseFeeDefinitionForAcademicTerm(courseFeeDefination.getCourse().getId(), courseFeeDefination.getAcademicTerm().getId());
            if (weatherFeeDefinationCreated) {
                throw new AcademiaApplicationException("Module fee definition already exists with selected Academic term", VALIDATION_EXCEPTION);
            }
        }

        // Duplicate Module fee definition name validation
        Long noOfRrecord = courseFeeDefinationService.checkDuplicateCourseFeeDefinitionName(wsCourseFeeDefination.getId(), wsCourseFeeDefination.getCourseDefinationName());
        // Both the id and the name come from the web entity, not the mapped entity; a count above
        // zero rejects the name, and a null count is treated as no match.
        if (noOfRrecord != null && noOfRrecord > 0) {
            throw new AcademiaApplicationException("Fee Definition name already exists", VALIDATION_EXCEPTION);
        }
        // Duplicate fee sub head validation
        Set<CourseFeeSubHead> courseFeeSubHeads = courseFeeDefination.getCourseFeeSubHeads();
        // Runs before the default flags and weightages are handled, so a repeated fee head fails
        // early; the same set is later linked to the new definition.
        duplicateSubFeeHeadCheck(courseFeeSubHeads);
        if (wsCourseFeeDefination.getIsDefaultFeeDefinition()) {
            courseFeeDefination.setDefaultFeeDefinitionStatus(false);
        } else {
            courseFeeDefination.setDefaultFeeDefinitionStatus(false);
        }
        // The default status stays false from the branch above whatever the request's
        // IsDefaultFeeDefinition was, and becomes true here only when the service reports a
        // default already set for this course.
        Boolean isDefaultFeeSet = courseFeeDefinationService.checkDefaultFeeSetForThisCourseId(wsCourseFeeDefination.getCourse().getId());
        if (isDefaultFeeSet) {
            courseFeeDefination.setDefaultFeeDefinitionStatus(true);
        }
        // Credit-based sub heads are read as weightages that must sum to exactly 100, and the fee
        // type's code value is matched case-insensitively. For example, 40, 35 and 25 add to 100
        // and pass, while 40 and 50 add to 90 and are rejected.
        if (courseFeeDefination.getCourseFeeType().getCodeValue().equalsIgnoreCase("credit Based")) {
            Set<CourseFeeSubHead> coursefeeSubNew = courseFeeDefination.getCourseFeeSubHeads();
            BigDecimal weightage = BigDecimal.ZERO;
            for (CourseFeeSubHead singleCoursefeeSubNew : coursefeeSubNew) {
                weightage = weightage.add(BigDecimal.valueOf(singleCoursefeeSubNew.getAmountOrWeightage()));
            }
            // Summing in BigDecimal and testing with compareTo means 100 and 100.0 both match,
            // where equals would treat the different scales as unequal.
            if (weightage.compareTo(BigDecimal.valueOf(100)) != 0) {
                throw new AcademiaApplicationException("Total weightage should be 100", VALIDATION_EXCEPTION);
            }

        }
        // Loads the course's existing definitions. When the new one is flagged as default, each
        // loaded one has its default flag cleared and its status set true. Every loaded definition
        // with an id is then written back through update, whether or not it changed.
        List<CourseFeeDefination> courseFee = courseFeeDefinationService.findCourseIds(wsCourseFeeDefination.getCourse().getId());
        for (CourseFeeDefination courseFeeDefinition : courseFee) {

            if (courseFeeDefination.getIsDefaultFeeDefinition()) {

                courseFeeDefinition.setId(courseFeeDefinition.getId());
                courseFeeDefinition.setDefaultFeeDefinitionStatus(true);
                courseFeeDefinition.setIsDefaultFeeDefinition(false);

            }
            // Only persisted rows, those carrying an id, are sent to update.
            if (courseFeeDefinition.getId() != null) {
                courseFeeDefinationService.update(courseFeeDefinition);
            }
        }

        // Create course fee definition
        for (CourseFeeSubHead subHead : courseFeeSubHeads) {
            // Each sub head is pointed at the parent before create, so the sub heads are linked to
            // the definition being created.
            subHead.setCourseFeeDefination(courseFeeDefination);
        }
        // The id returned by create is also what this endpoint returns.
        Long courseFeeDefinationId = courseFeeDefinationService.create(courseFeeDefination);
        Organization org = organizationService.findOrganization();
        // A fee plan is built when the organization flag is null, or when it is true and the fee
        // type is FIXED; a false flag never builds one. Example: flag true with a credit based
        // type skips the plan, flag null builds one for any type.
        if (org.getIsCourseFeeDefinitionFeePlan() == null || (org.getIsCourseFeeDefinitionFeePlan() && courseFeeDefination.getCourseFeeType() == CourseFeeType.FIXED)) {
            courseFeeDefinationService.createFeePlanForCourseFeeDefination(courseFeeDefination, courseFeeSubHeads);
        }
        return courseFeeDefinationId;
    }

    /**
     * Rejects the set when two sub heads share a fee head id by comparing each sub head with those
     * already seen, so the work grows with the square of the count; sets of zero or one element
     * pass unchecked. Example: fee head ids 3, 7 and 3 fail as soon as the second 3 is reached,
     * whatever order the set yields them in.
     */
    public void duplicateSubFeeHeadCheck(Set<CourseFeeSubHead> courseFeeSubHeads) {
        if (courseFeeSubHeads.size() > 1) {
            Set<CourseFeeSubHead> temp = new HashSet<CourseFeeSubHead>(0);
            for (CourseFeeSubHead cfsh : courseFeeSubHeads) {
                if (temp.isEmpty()) {
                    temp.add(cfsh);
                } else {
                    for (CourseFeeSubHead existing : temp) {
                        // Ids are compared with compareTo rather than ==, which on boxed Long
                        // values would compare references instead of numbers.
                        if (existing.getFeeHead().getId().compareTo(cfsh.getFeeHead().getId()) == 0) {
                            throw new AcademiaApplicationException("Sub head name must be unique", VALIDATION_EXCEPTION);
                        }
                    }
                    temp.add(cfsh);
                }
            }
        }
    }

    /**
     * Unlike save, this path maps each web entity and passes the list straight to createAll in one
     * call, without the resource-level validation, default handling, sub head linking or fee-plan
     * step.
     */
    @POST
    @Path(value = "/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSCourseFeeDefination> wsCourseFeeDefinationList) {
        List<CourseFeeDefination> CourseFeeDefinationList = new ArrayList<>(wsCourseFeeDefinationList.size());
        for (WSCourseFeeDefination wsCourseFeeDefination : wsCourseFeeDefinationList) {
            CourseFeeDefinationList.add(mapper.map(wsCourseFeeDefination, CourseFeeDefination.class));
        }
        courseFeeDefinationService.createAll(CourseFeeDefinationList);
    }

    /**
     * Updates a definition after checking that its name is unused and its fee type unchanged; the
     * stored record is loaded first and passed to the service alongside the mapped one.
     */
    @POST
    @Path(value = "/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSCourseFeeDefination wsCourseFeeDefination) {
        CourseFeeDefination courseFeeDefination = mapper.map(wsCourseFeeDefination, CourseFeeDefination.class);

        // Drop the academic term when it carries no id
        if (courseFeeDefination.getAcademicTerm() == null || courseFeeDefination.getAcademicTerm().getId() == null) {
            courseFeeDefination.setAcademicTerm(null);
        }
        // The stored record is fetched by the request's id before any check, because the fee type
        // comparison and both service update routines need it.
        CourseFeeDefination courseFeeDefinationOldRecords = courseFeeDefinationService.getCourseFeeDefinitionById(wsCourseFeeDefination.getId());

        //       Duplicate Fee Defination Name Check
        Long noOfRrecord = courseFeeDefinationService.checkDuplicateCourseFeeDefinitionName(wsCourseFeeDefination.getId(), wsCourseFeeDefination.getCourseDefinationName());
        if (noOfRrecord != null && noOfRrecord > 0) {
            throw new AcademiaApplicationException("Fee Definition name already exists", VALIDATION_EXCEPTION);
        }

        //        Check if they trying to change the course fee type
        if (!courseFeeDefination.getCourseFeeType().equals(courseFeeDefinationOldRecords.getCourseFeeType())) {
            throw new AcademiaApplicationException("You can't modify course fee type", VALIDATION_EXCEPTION);
        }

        // Credit based fee type: sub head weightages must total 100
        if (courseFeeDefination.getCourseFeeType().getCodeValue().equalsIgnoreCase("credit Based")) {
            Set<CourseFeeSubHead> coursefeeSubNew = courseFeeDefination.getCourseFeeSubHeads();
            BigDecimal weightage = BigDecimal.ZERO;
            for (CourseFeeSubHead singleCoursefeeSubNew : coursefeeSubNew) {
                weightage = weightage.add(BigDecimal.valueOf(singleCoursefeeSubNew.getAmountOrWeightage()));
            }
            if (weightage.compareTo(BigDecimal.valueOf(100)) != 0) {
                throw new AcademiaApplicationException("Total weightage should be 100", VALIDATION_EXCEPTION);
            }

        }

        // The same fee-plan rule as in save picks the routine. A null flag, or a true flag with a
        // FIXED type, goes to UpdateCourseFeeDefinationForNewFlow. A false flag, or a true flag
        // with any other type, goes to updateCourseFeeDefiniton.
        Organization org = organizationService.findOrganization();
        if (org.getIsCourseFeeDefinitionFeePlan() == null || (org.getIsCourseFeeDefinitionFeePlan() && courseFeeDefination.getCourseFeeType() == CourseFeeType.FIXED)) {
            courseFeeDefinationService.UpdateCourseFeeDefinationForNewFlow(courseFeeDefination, courseFeeDefinationOldRecords);
        } else {
            courseFeeDefinationService.updateCourseFeeDefiniton(courseFeeDefination, courseFeeDefinationOldRecords);
        }
    }

    /**
     * Deletes by id through the plain service delete, without the mapping checks done in
     * pathDeleteCourseFee, and echoes the id back.
     */
    @DELETE
    @Path(value = "/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        courseFeeDefinationService.delete(id);
        return id;
    }

    @GET
    @Path(value = "/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCourseFeeDefination findById(@QueryParam("id") Long id) {

        // Reads through findById, while the endpoint below reads through
        // getCourseFeeDefinitionById, the lookup that update and pathDeleteCourseFee also use.
        CourseFeeDefination CourseFeeDefination = courseFeeDefinationService.findById(id);
        return mapper.map(CourseFeeDefination, WSCourseFeeDefination.class);
    }

    @GET
    @Path(value = "/findByIdCourseFeeDefinition")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCourseFeeDefination findByIdCourseFeeDefinition(@QueryParam("id") Long id) {

        CourseFeeDefination courseFeeDefination = courseFeeDefinationService.getCourseFeeDefinitionById(id);
        return mapper.map(courseFeeDefination, WSCourseFeeDefination.class);
    }

    /**
     * Refuses deletion while program course periods or repetition fee definitions still reference
     * the definition. The checks run in that order, so the first dependency found decides the
     * message.
     */
    @DELETE
    @Path(value = "/deleteCourseFeeDefinition")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long pathDeleteCourseFee(@QueryParam("id") Long id) {
        //Check Wheather The Course Fee Definition mapped on any Course
        List<ProgramCoursePeriod> programCoursePeriodList = programCoursePeriodService.whetherCourseFeeDefinationMapped(id);
        if (!programCoursePeriodList.isEmpty()) {
            throw new AcademiaApplicationException("The selected Course Fee cannot be deleted as there are Course(s) already mapped.", VALIDATION_EXCEPTION);
        }

        //Check Wheather The Course Repetition Fee Definition mapped on Fee Definition
        List<CourseRepetitionFeeDefination> courseRepetitionFeeDefinationList = courseRepetitionFeeDefinationService.whetherCourseFeeDefinationMapped(id);
        if (!courseRepetitionFeeDefinationList.isEmpty()) {
            throw new AcademiaApplicationException("Cannot delete Course Fee Definition due to dependency of Course Repetition Fee Definition.", VALIDATION_EXCEPTION);
        }

        // Any failure while deleting is reported as a billing dependency
        CourseFeeDefination courseFeeDefination = courseFeeDefinationService.getCourseFeeDefinitionById(id);
        // Any exception the service throws is turned into a MAPPING_EXCEPTION with the billing
        // message, so callers see that message whatever the underlying failure was.
        try {
            courseFeeDefinationService.deleteCourseFeeDefiniton(courseFeeDefination);
        } catch (Exception e) {
            throw new AcademiaApplicationException("Cannot delete Course Fee Definition due to billing dependencies", MAPPING_EXCEPTION);
        }


        return id;
    }

    @GET
    @Path(value = "/findAllCourseFeeDefinition")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseFeeDefinition(@QueryParam("courseId") Long courseId, @QueryParam("query") String query) {

        // Each row map must hold a Long under id and a String under courseDefinationName, or the
        // casts below throw ClassCastException; the name fills both value and code.
        List<Map> courseFeeDefinition = courseFeeDefinationService.findAllCourseFeeDefinition(courseId, query);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(courseFeeDefinition.size());
        for (Map map : courseFeeDefinition) {
            WSNameValue value = new WSNameValue();
            value.setId((Long) map.get("id"));
            value.setValue((String) map.get("courseDefinationName"));
            value.setCode((String) map.get("courseDefinationName"));
            wsNameValues.add(value);
        }

        return wsNameValues;
    }

    @GET
    @Path(value = "/checkDefaultFeeDefinitionStatus")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public boolean checkDefaultFeeDefinitionStatus(@QueryParam("courseId") Long courseId, @QueryParam("feeDefinitionId") Long feeDefinitionId) {
        // With a fee definition id, the answer comes from that record's two flags, with nulls read
        // as false; without an id, it comes from the course-level service check.
        boolean result = false;
        if (feeDefinitionId != null) {
            CourseFeeDefination defaultFee = courseFeeDefinationService.getCourseFeeDefinitionById(feeDefinitionId);
            Boolean isDefaultFeeDefinition = defaultFee.getIsDefaultFeeDefinition();
            Boolean defaultFeeDefinitionStatus = defaultFee.getDefaultFeeDefinitionStatus();
            if (isDefaultFeeDefinition == null) {
                isDefaultFeeDefinition = false;
            }
            if (defaultFeeDefinitionStatus == null) {
                defaultFeeDefinitionStatus = false;
            }
            // The condition reduces to the negation of defaultFeeDefinitionStatus, so the result
            // equals that status and isDefaultFeeDefinition never changes it. Example: default
            // true with status false gives false; default false with status true gives true.
            if ((!isDefaultFeeDefinition && !defaultFeeDefinitionStatus) || (isDefaultFeeDefinition && !defaultFeeDefinitionStatus)) {
                result = false;
            } else {
                result = true;
            }
        } else {

            // Without an id, the branch returns the course-level service answer as it is.
            Boolean feeDefinitionStatus = courseFeeDefinationService.checkDefaultFeeDefinition(courseId);

            if (feeDefinitionStatus) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;

    }


    @GET
    @Path(value = "/findAllCourseFeeDefinitionByCourseDeptId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseFeeDefinitionByCourseDeptId(@QueryParam("courseDepartmentId") String courseDepartmentId) {
        // Only null is screened here, unlike the next three endpoints, so an empty string is still
        // passed to toLongArray.
        if (courseDepartmentId != null) {
            List<Long> courseDepartmentIds = Arrays.asList(toLongArray(courseDepartmentId));
            return courseFeeDefinationService.findAllCourseFeeDefinitionByCourseDeptId(courseDepartmentIds);
        }
        return Collections.emptyList();

    }

    @GET
    @Path(value = "/findProgramByCourseDefinationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationProgramModel> findAllProgramByCourseFeeDefinationId(@QueryParam("courseFeeDefinationId") String courseFeeDefinationId) {
        List<Long> courseFeeDefinationProgIds = new ArrayList<>();
        // equalsIgnoreCase against the empty string is only an emptiness test; a whitespace-only
        // value still goes to toLongArray.
        if (courseFeeDefinationId != null && !courseFeeDefinationId.equalsIgnoreCase("")) {
            courseFeeDefinationProgIds = Arrays.asList(toLongArray(courseFeeDefinationId));
            return courseFeeDefinationService.findAllProgramByCourseFeeDefinationId(courseFeeDefinationProgIds);
        }
        return Collections.emptyList();

    }

    @GET
    @Path(value = "/findBatchByCourseFeeDefProgramId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationProgramModel> findAllBatchByCourseFeeDefBatchId(@QueryParam("ProgramId") String ProgramId) {
        List<Long> courseFeeDefinationBatchIds = new ArrayList<>();
        if (ProgramId != null && !ProgramId.equalsIgnoreCase("")) {
            courseFeeDefinationBatchIds = Arrays.asList(toLongArray(ProgramId));
            return courseFeeDefinationService.findAllBatchByProgramId(courseFeeDefinationBatchIds);
        }
        return Collections.emptyList();


    }

    @GET
    @Path(value = "/findPeriodByCourseFeeDefBatchId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationProgramModel> findAllPeriodByCourseFeeDefPeriodId(@QueryParam("batchId") String batchId) {
        List<Long> courseFeeDefinationPeriodIds = new ArrayList<>();
        if (batchId != null && !batchId.equalsIgnoreCase("")) {
            courseFeeDefinationPeriodIds = Arrays.asList(toLongArray(batchId));
            return courseFeeDefinationService.findAllPeriodByBatchId(courseFeeDefinationPeriodIds);
        }
        return Collections.emptyList();


    }

    @GET
    @Path(value = "/findAllAcademicTermForReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationReportModel> findAllAcademicTermForReport(@QueryParam("qry") String qry) {
        // The report lookups from here on pass their query values straight through. Academic terms
        // come from AcademicTermService and the rest from CourseFeeDefinationService.
        return academicTermService.findAllAcademicTermForReport(qry);

    }

    @GET
    @Path(value = "/findProgramByAcademicTermForReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationReportModel> findProgramByAcademicTermForReport(@QueryParam("academicTermId") Long academicTermId, @QueryParam("qry") String programCodeAndName) {
        // qry carries the program code or name filter text for the chosen academic term.
        return courseFeeDefinationService.findProgramByAcademicTermForReport(academicTermId, programCodeAndName);

    }

    @GET
    @Path(value = "/findBatchByAcademicTermForReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationReportModel> findBatchByAcademicTermForReport(@QueryParam("academicTermId") Long academicTermId) {
        // Batch and period lookups for the report take only the academic term id and no filter
        // text.
        return courseFeeDefinationService.findBatchByAcademicTermForReport(academicTermId);

    }

    @GET
    @Path(value = "/findPeriodByAcademicTermForReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationReportModel> findPeriodByAcademicTermForReport(@QueryParam("academicTermId") Long academicTermId) {
        return courseFeeDefinationService.findPeriodByAcademicTermForReport(academicTermId);

    }

    @GET
    @Path(value = "/findCourseByPeriodIdForReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationReportModel> findCourseByPeriodIdForReport(@QueryParam("periodId") Long periodId, @QueryParam("qry") String courseCodeORName) {
        // qry filters courses by code or name within the given period.
        return courseFeeDefinationService.findCourseByPeriodIdForReport(periodId, courseCodeORName);

    }

    @GET
    @Path(value = "/findCourseFeeDefinitionByPeriodIdForReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseFeeDefinationReportModel> findCourseFeeDefinitionByPeriodIdForReport(@QueryParam("periodId") Long periodId, @QueryParam("batchId") Long batchId, @QueryParam("courseId") String courseId) {
        List<Long> courseIds = new ArrayList<Long>();
        // A blank courseId, including whitespace, leaves an empty list that is still passed to the
        // service, rather than returning early as the lookups above do.
        if (StringUtils.isNotBlank(courseId)) {
            courseIds = Arrays.asList(toLongArray(courseId));
        }
        return courseFeeDefinationService.findCourseFeeDefinitionByPeriodIdForReport(periodId, batchId, courseIds);

    }

    @GET
    @Path(value = "/findAllCourseFeeDefinationForReport")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseFeeDefinationGrid> findAllCourseFeeDefinationForReport(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academicTermId") Long academicTermId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("courseFeeDefinationId") Long courseFeeDefinationId, @QueryParam("courseIds") String courseID) {
        // Works like gridData, but the rows are filtered by the report's term, program, batch,
        // period, definition and course ids.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> courseIds = new ArrayList<>();
        // The courseIds string is parsed only when non-null and non-empty; otherwise an empty list
        // is passed on.
        if (courseID != null && !courseID.equalsIgnoreCase("")) {
            courseIds = Arrays.asList(toLongArray(courseID));
        }
        List<CourseFeeDefinationModel> CourseFeeDefinationList = courseFeeDefinationService.findAllCourseFeeDefinationForReport(dataListCriteria, academicTermId, programId, batchId, periodId, courseFeeDefinationId, courseIds);
        // The count runs the same query without criteria, so it covers every matching row.
        Long totalCount = Long.valueOf(courseFeeDefinationService.findAllCourseFeeDefinationForReport(null, academicTermId, programId, batchId, periodId, courseFeeDefinationId, courseIds).size());
        List<WSCourseFeeDefinationGrid> wsCourseFeeDefinationList = new ArrayList<WSCourseFeeDefinationGrid>(CourseFeeDefinationList.size());
        for (CourseFeeDefinationModel CourseFeeDefinationmodel : CourseFeeDefinationList) {
            WSCourseFeeDefinationGrid wsCourseFeeDefination = mapper.map(CourseFeeDefinationmodel, WSCourseFeeDefinationGrid.class);
            wsCourseFeeDefinationList.add(wsCourseFeeDefination);
        }
        return new GridData<WSCourseFeeDefinationGrid>(page, totalCount, wsCourseFeeDefinationList, limit);
    }

    @GET
    @Path(value = "/findCourseDetailsWithAmount")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Collection<IdValueOtherLangModel> findCourseDetailsWithAmount(@QueryParam("batchId") Long batchId, @QueryParam("academicTermId") Long academicTermId, @QueryParam("periodYearId") Long periodYearId) {
        // Term substitution happens only when this dropdown exists with the exact value No and a
        // current term id is found; otherwise the requested term is used as given.
        DropDown moduleConfigAvail = dropDownService.getValDetailByType("Quotation_Next_Year_Program_Config_Available");
        Map<String, Object> academicTermIdMap = academicTermService.findCurrentAcademicTerm();
        // Without next-year configuration, requests for another term fall back to the current term
        if (moduleConfigAvail != null && "No".equals(moduleConfigAvail.getValue()) && academicTermIdMap != null && academicTermIdMap.get("id") != null) {
            // The map id goes through its string form, so an Integer or a Long both parse.
            // Example: current term 12 with requested term 13 makes the query use 12, and a null
            // requested term is also replaced by 12, while a requested 12 reaches the same call
            // below.
            Long academicTermIdFromMap = Long.parseLong(String.valueOf(academicTermIdMap.get("id")));
            if (!academicTermIdFromMap.equals(academicTermId)) {
                return courseFeeDefinationService.findCourseDetailsWithAmount(batchId, academicTermIdFromMap, periodYearId);
            }
        }

        return courseFeeDefinationService.findCourseDetailsWithAmount(batchId, academicTermId, periodYearId);
    }

    @GET
    @Path(value = "/findFeePlanByCourseAndAcademicTerm")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findFeePlanByCourseAndAcademicTerm(@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("courseId") Long courseId, @QueryParam("academicTermId") Long academicTermId, @QueryParam("isModuleFeeDef") Boolean isModuleFeeDef, @QueryParam("query") String query) {
        // Also open to PUBLIC callers; every filter, including the nullable isModuleFeeDef flag
        // and the query text, goes to the service unchanged.
        return courseFeeDefinationService.findFeePlanByCourseAndAcademicTerm(feePlanTypeId, courseId, academicTermId, isModuleFeeDef, query);
    }
}
