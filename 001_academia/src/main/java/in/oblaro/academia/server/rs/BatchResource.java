/*
 * Serves the REST endpoints under /batch for program batches (intakes). Most endpoints call
 * BatchService or a related service and reshape the result into id/value pairs, paged grids or
 * sorted lists. The create and update endpoints map the incoming WSBatch to a Batch entity and
 * point each child record back at that batch before saving. They then attach uploaded documents
 * and, when curriculum integration is on, publish an intake event; delete publishes one too. The
 * two copy endpoints load a source batch and its configuration, reset identity and selected
 * collections, and give the lot to the service to save as a new batch. Dates are formatted with
 * the organisation's configured pattern, or dd-MM-yyyy when none is set.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSBatchCopy;
import in.oblaro.academia.common.wsentity.WSBatchDocuments;
import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.common.wsentity.WSBatchResultStatus;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSBatchSubHoldCategory;
import in.oblaro.academia.common.wsentity.WSBatches;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSPeriodCopy;
import in.oblaro.academia.common.wsentity.WSProgramBatchCampusDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodStatusDetails;
import in.oblaro.academia.common.wsentity.WSProgramCourseGroupModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchAwardType;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.BatchStudentClassifications;
import in.oblaro.academia.server.entity.BatchStudentSpecializations;
import in.oblaro.academia.server.entity.BatchSubHoldCategory;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.ResourceBookingProgram;
import in.oblaro.academia.server.entity.ScholarshipBatch;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SequenceAcademyLocation;
import in.oblaro.academia.server.entity.StudentAttendance;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.exam.obe.service.ManageProgramOutComesService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionCriteriaModel;
import in.oblaro.academia.server.model.BatchIntegrationModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SUProgramBatchEventModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.BatchCourseRequisiteService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ManageSubHoldCategoryService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchAssignExamCetersService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseSpecialService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramPeriodBreakConfigService;
import in.oblaro.academia.server.service.ProgramRelatedCourseService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RequestTypeProgramPeriodMappingService;
import in.oblaro.academia.server.service.SUCurriculumIntegrationEventsService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Registered both as a Spring component and as a JAX-RS resource, so the autowired services below
 * are injected before any request arrives. Apart from those injected collaborators, the class
 * keeps no state between requests: each method builds its own lists, maps and date formatters.
 */
@Component
@Path("/batch")
@Api(value = "Batch")
public class BatchResource {

    @Autowired
    private BatchService batchService;

    @Autowired
    private ProgramService programService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Used by create and update to store each uploaded document first. batchDocumentResource then
     * saves the link between that document id and the batch.
     */
    @Autowired
    private DocumentResource documentResource;

    @Autowired
    private BatchDocumentResource batchDocumentResource;

    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private ProgramPeriodBreakConfigService programPeriodBreakConfigService;

    @Autowired
    private ProgramCourseGroupService programCourseGroupService;

    @Autowired
    private ProgramBatchCourseService programBatchCourseService;

    @Autowired
    private ProgramBatchCourseSpecialService programBatchCourseSpecialService;

    @Autowired
    ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private ProgramRelatedCourseService programRelatedCourseService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    ProgramBatchAssignExamCetersService programbatchassignexamcetersservice;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private SectionService sectionService;

    @Autowired
    private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

    @Autowired
    private ManageProgramOutComesService manageProgramOutComesService;

    @Autowired
    private BatchCourseRequisiteService batchCourseRequisiteService;

    /**
     * Consulted after create, update and delete. Intake events are published only when
     * isCurriculumIntegrationEnabled() returns true.
     */
    @Autowired
    private SUCurriculumIntegrationEventsService suCurriculumIntegrationEventsService;

    @Autowired
    private ManageSubHoldCategoryService manageSubHoldCategoryService;

    @Autowired
	private RequestTypeProgramPeriodMappingService requestTypeProgramPeriodMappingService;
    
    /**
     * Fallback pattern for findById when the organisation has no "DF" date formatter configured.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";
    /**
     * Key under which updateOrganizationFormat stores the organisation's date formatter. Callers
     * read the same key to decide whether to replace the default formatter.
     */
    private static final String DATE_FORMAT = "dateFormat";
    
    @Autowired
	OrganizationService organizationService;
    
    @Autowired
    private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
    
    @Autowired
	private ApplicationProgramService applicationProgramService;
    
    @Autowired
	private AdmissionService admissionService;

    /**
     * Concrete subclass that exists only so the Swagger annotations can name a response class. A
     * Java class literal cannot carry the WSBatch type argument of GridData.
     */
    private class GridDataWSBatch extends GridData<WSBatch> {
    }

    /**
     * Errors that are caught and not rethrown end up on this logger, such as document-linking
     * failures in create and update and unparseable dates in findAllRetainingBatches.
     */
    private static final Logger ERRORDETAILRESOURCELOGS = LogManager.getLogger("ResourceErrorDetailLogger");

    /**
     * Maps every batch the service returns to an id/value pair through the Dozer mapper, keeping
     * the service's order. The field mapping itself comes from the mapper configuration, not from
     * this method.
     */
    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatches() {
        List<Batch> batches = batchService.findAll();
        List<WSNameValue> value = new ArrayList<>(batches.size());
        for (Batch batch : batches) {
            WSNameValue wsNameValue = mapper.map(batch, WSNameValue.class);
            value.add(wsNameValue);
        }
        return value;
    }

    /**
     * Resolves batches for one academy location in two steps. First it finds the location's
     * programs, then it asks for the batches of all those programs in one query. The programs
     * query gets a single-element list holding the given id; every other filter is null.
     */
    @GET
    @Path("/findAllByAcademyLocations")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatchesByAcadLocid(@ApiParam(value = "Acad Loc Id") @QueryParam("id") Long acadLocId) {
        List<Long> idList = new ArrayList<>();
        idList.add(acadLocId);
        List<Program> programs = programService.findAllProgramsByAcademyLocations(idList, null, null, null, null, null);
        // Program ids are collected as strings because the batch query below takes them as one
        // comma-separated string.
        List<String> programIds = new ArrayList<>();
        for (Program program : programs) {
            programIds.add(program.getId().toString());
        }
        List<Long> pIds = programIds.stream().map(s -> Long.parseLong(s)).collect(Collectors.toList());
        // With no programs at this location the batch query is skipped and an empty list is
        // returned.
        if (programIds.size() > 0) {
            // For example, programs with ids 4 and 9 produce the string "4,9".
            String prgIds = StringUtils.collectionToCommaDelimitedString(programIds);
            List<WSBatchModel> batches = batchService.findBatchesOfPrograms(null, prgIds, null, null);
            List<WSNameValue> value = new ArrayList<>(batches.size());
            for (WSBatchModel batch : batches) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(batch.getId());
                wsNameValue.setValue(batch.getBatchName());
                value.add(wsNameValue);
            }
            return value;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns one page of batches for a program, plus the total count the grid needs for its
     * pager.
     */
    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridDataWSBatch.class)
    public GridData<WSBatch> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Program Id") @QueryParam("programId") Long programId) {
        // Paging and sorting are applied only when a sort string is sent. Without one the criteria
        // stay null and the first query returns every batch of the program, while page and limit
        // are still echoed into the GridData.
        DataListCriteria dataListCriteria = null;
        if (sort != null) {
            dataListCriteria = new DataListCriteria();
            dataListCriteria.setSorters(sort);
            dataListCriteria.setPageNo(page);
            dataListCriteria.setRecordPerPage(new Long(limit));
        }

        List<Batch> batches = batchService.findByCriteria(programId, dataListCriteria);
        List<WSBatch> wsBatch = new ArrayList<>(batches.size());
        // A second, unpaged query of the same program gives the total row count. For example, 45
        // batches with limit 20 and page 2 return 20 rows and a total of 45.
        List<Batch> allBatches = batchService.findByCriteria(programId, null);
        Long totalCount = new Long(allBatches.size());
        for (Batch batch : batches) {
            wsBatch.add(MappingUtil.includeCustomData(mapper, batch, WSBatch.class));
        }
        return new GridData<WSBatch>(page, totalCount, wsBatch, limit);
    }

    /**
     * Same paging idea as findByCriteria, but it works on WSBatches models and adds formatted
     * start and till dates as strings.
     */
    @GET
    @Path("/findByCriterias")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridDataWSBatch.class)
    public GridData<WSBatches> findByCriterias(@ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") int limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort, @ApiParam(value = "Program Id") @QueryParam("programId") Long programId) {
        // Criteria are built in three cases. A sort string sets sorter, page and page size. With
        // no sort, a non-zero limit and a page set paging alone. Otherwise the criteria stay null
        // and every row is returned.
        DataListCriteria dataListCriteria = null;
        if (sort != null) {
            dataListCriteria = new DataListCriteria();
            dataListCriteria.setSorters(sort);
            dataListCriteria.setPageNo(page);
            dataListCriteria.setRecordPerPage(new Long(limit));
        } else if (limit != 0 && page != null) {
            dataListCriteria = new DataListCriteria();
            dataListCriteria.setPageNo(page);
            dataListCriteria.setRecordPerPage(new Long(limit));
        }

        List<WSBatches> batches = batchService.findByCriterias(programId, dataListCriteria);
        // An unpaged query gives the total count, so the count ignores the page size.
        List<WSBatches> allBatches = batchService.findByCriterias(programId, null);
        Long totalCount = new Long(allBatches.size());
        // The default dd-MM-yyyy formatter is replaced by the organisation's configured one when
        // updateOrganizationFormat finds a "DF" entry.
        SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");
        HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
        if(map.get(DATE_FORMAT)!=null) {
        	dateformatter=map.get(DATE_FORMAT);
        }
        for (WSBatches batch : batches) {
        	// Both date fields are formatted with the same formatter. For example, with the
        	// default pattern a start date on the 3rd of March of some year becomes "03-03-"
        	// followed by that year.
        	batch.setBatchStartDate(dateformatter.format(batch.getStartDate()));
        	batch.setBatchTillDate(dateformatter.format(batch.getTillDate()));
        }
        GridData<WSBatches> gridData = new GridData<WSBatches>(page, totalCount, batches, limit);
       
        return gridData;
    }

    /**
     * Creates a batch from the request and returns its new id. Child collections are linked back
     * to the new batch, documents are stored and linked, and an intake-created event follows when
     * integration is enabled.
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(@ApiParam(value = "Batch") WSBatch wsBatch) {
        // includeCustomData maps the request onto a new Batch entity. The custom-data handling
        // lives inside MappingUtil.
        Batch batchEntity = MappingUtil.includeCustomData(mapper, wsBatch, Batch.class);

        // Runs the batchName uniqueness check within the batch's program with a null batch id,
        // because there is no saved record yet. The batch must carry a program, since
        // getProgram().getId() is read here.
        checkUniqueness(null, batchEntity.getProgram().getId(), "batchName", batchEntity.getBatchName());

        // Each requested sub-hold category becomes a new BatchSubHoldCategory. Its category is
        // reloaded by id and the first match is used; if nothing matches, the category stays
        // unset. The set replaces the mapped one only when the request carries a list; otherwise
        // whatever the mapper produced is kept.
        Set<BatchSubHoldCategory> batchSubHoldCategorySet = new HashSet<>();
        if (wsBatch.getBatchSubHoldCategory() != null) {
            for (WSBatchSubHoldCategory ws : wsBatch.getBatchSubHoldCategory()) {
                BatchSubHoldCategory batchSubHoldCategory = new BatchSubHoldCategory();
                WSNameValue wsManageSubHoldCategory = ws.getManageSubHoldCategory();
                if (wsManageSubHoldCategory != null) {
                    List<ManageSubHoldCategory> manageSubHoldCategorys = manageSubHoldCategoryService.findBySubHoldCatRecords(wsManageSubHoldCategory.getId());
                    if (!manageSubHoldCategorys.isEmpty() && manageSubHoldCategorys.size() > 0) {
                        batchSubHoldCategory.setManageSubHoldCategory(manageSubHoldCategorys.get(0));
                    }
                }
                batchSubHoldCategory.setBatch(batchEntity);
                batchSubHoldCategorySet.add(batchSubHoldCategory);
            }
            batchEntity.setBatchSubHoldCategory(batchSubHoldCategorySet);
        }

        // Result statuses are rebuilt as new BatchResultStatus rows. Each one references a
        // TransferCreditResultStatusCSM built from the id, value and code in the request rather
        // than loaded from the database. A request entry without a resultStatus would fail on
        // getId().
        Set<BatchResultStatus> batchResultStatusSet = new HashSet<>();
        if (wsBatch.getBatchResultStatus() != null) {
            for (WSBatchResultStatus ws : wsBatch.getBatchResultStatus()) {
                BatchResultStatus batchResultStatus = new BatchResultStatus();
                WSNameValue wsResultStatus = ws.getResultStatus();
                TransferCreditResultStatusCSM resultStatus = new TransferCreditResultStatusCSM();
                resultStatus.setId(wsResultStatus.getId());
                resultStatus.setValue(wsResultStatus.getValue());
                resultStatus.setCode(wsResultStatus.getCode());
                batchResultStatus.setResultStatus(resultStatus);
                batchResultStatus.setBatch(batchEntity);
                batchResultStatusSet.add(batchResultStatus);
            }
            batchEntity.setBatchResultStatus(batchResultStatusSet);
        }

        // The mapped specialisation, classification and award-type children do not yet point at
        // the new batch, so each one gets the batch set here before saving. The loops require all
        // three sets to be non-null.
        Set<BatchStudentSpecializations> batchStudentSpecializations = batchEntity.getBatchSpecializations();
        Set<BatchStudentClassifications> batchStudentClassifications = batchEntity.getBatchStudentClassifications();
        Set<BatchAwardType> batchAwardType = batchEntity.getBatchAwardTypes();
        for (BatchStudentSpecializations obj : batchStudentSpecializations) {
            obj.setBatch(batchEntity);
        }
        for (BatchStudentClassifications obj : batchStudentClassifications) {
            obj.setBatch(batchEntity);
        }
        for (BatchAwardType obj : batchAwardType) {
            obj.setBatch(batchEntity);
        }
        // When batchName is null, any exception from the save is caught and the still-null id is
        // returned. With a name present, exceptions from the save propagate to the caller.
        Long batchCreatedId = null;
        if (batchEntity.getBatchName() == null) {
            try {
                batchCreatedId = batchService.create(batchEntity);
            } catch (Exception e) {
                return batchCreatedId;
            }
        } else {
            batchCreatedId = batchService.create(batchEntity);
        }
        // Each document is created first and then linked to the batch by id through
        // batchDocumentResource. Any exception in this block, including one from a null document
        // list, is logged, and the method still goes on to return the batch id.
        Long documentId = null;
        try {
            List<WSDocument> documents = wsBatch.getDocuments();
            for (WSDocument wsDocument : documents) {
                documentId = documentResource.create(wsDocument);
                WSBatchDocuments wsBatchDocuments = new WSBatchDocuments();
                WSNameValue batch = new WSNameValue();
                WSNameValue document = new WSNameValue();
                batch.setId(batchCreatedId);
                document.setId(documentId);
                wsBatchDocuments.setBatch(batch);
                wsBatchDocuments.setDocument(document);
                batchDocumentResource.save(wsBatchDocuments);
            }
        } catch (Exception e) {
            ERRORDETAILRESOURCELOGS.error(e.getMessage());
        }
        // After a successful save the service is asked to look up the batch and emit a
        // PROGRAM_INTAKE_CREATED event, when integration is enabled.
        if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
            suCurriculumIntegrationEventsService.findSQSBatchById(batchCreatedId, "PROGRAM_INTAKE_CREATED", "PROGRAM INTAKE CREATED");
        }
        return batchCreatedId;
    }

    /**
     * Deletes a batch and returns its id. Any exception along the way is turned into the string
     * DEPENDENT_RECORD_EXISTS, so callers receive either a Long or that string.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public Object delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
        try {
            // The integration flag is read once so that the snapshot before deletion and the event
            // afterwards follow the same decision.
            Boolean flag = suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled();
            SUProgramBatchEventModel suProgramBatchEventModel = null;
            if(flag) {
                // The event data is loaded before the delete runs, while the batch row still
                // exists; deleteProgramBatchEvent later receives this snapshot instead of a fresh
                // lookup.
                suProgramBatchEventModel = batchService.findSQSBatchById(id);
            }
            // updateRatiningBatch runs before delete for the same id; if either throws, the catch
            // below answers with the dependent-record message.
            batchService.updateRatiningBatch(id);
            batchService.delete(id);
            if (flag) {
                suCurriculumIntegrationEventsService.deleteProgramBatchEvent(suProgramBatchEventModel, "PROGRAM_INTAKE_DELETED", "PROGRAM INTAKE DELETED");
            }
            return id;
        } catch (Exception exception) {
            return "DEPENDENT_RECORD_EXISTS";
        }
    }

    /**
     * Loads one batch and fills the web model with data the mapper does not supply. That covers
     * sub-hold categories, result statuses, the number of last periods, and start and till dates
     * formatted for display.
     */
    @GET
    @Path("/findById")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSBatch.class)
    public WSBatch findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
        Batch batch = batchService.findById(id);
        // Only the size of this list is used, as lastPeriodSize on the response.
        List<NameValueModel> lastPeriods = programBatchPeriodConfigurationService.findAllLastPeriod(id);
        WSBatch wsBatch = MappingUtil.includeCustomData(mapper, batch, WSBatch.class);
        // Each stored sub-hold category is flattened to ids and names. The category's id and name
        // go into one WSNameValue and the owning batch's id into another. Every stored row must
        // have a category and a batch, since both are dereferenced.
        List<BatchSubHoldCategory> batchSubHoldCategoryList = batchService.getBatchSubHoldCategory(id);
        Set<WSBatchSubHoldCategory> wsBatchSubHoldCategorySet = new HashSet<>(batchSubHoldCategoryList.size());
        for (BatchSubHoldCategory batchSubHoldCategoryModel : batchSubHoldCategoryList) {
            WSBatchSubHoldCategory wsBatchSubHoldCategory = new WSBatchSubHoldCategory();
            wsBatchSubHoldCategory.setId(batchSubHoldCategoryModel.getId());
            WSNameValue subHoldCategoryNamevalue = new WSNameValue();
            subHoldCategoryNamevalue.setId(batchSubHoldCategoryModel.getManageSubHoldCategory().getId());
            subHoldCategoryNamevalue.setValue(batchSubHoldCategoryModel.getManageSubHoldCategory().getSubHoldCatName());
            wsBatchSubHoldCategory.setManageSubHoldCategory(subHoldCategoryNamevalue);
            WSNameValue batchNamevalue = new WSNameValue();
            batchNamevalue.setId(batchSubHoldCategoryModel.getbatch().getId());
            wsBatchSubHoldCategory.setBatch(batchNamevalue);
            wsBatchSubHoldCategorySet.add(wsBatchSubHoldCategory);
        }
        wsBatch.setBatchSubHoldCategory(wsBatchSubHoldCategorySet);
        wsBatch.setLastPeriodSize(lastPeriods.size());
        // Result statuses are flattened the same way, keeping id, code and value of the status and
        // the id of its batch.
        List<BatchResultStatus> list = batchService.getBatchResultStatus(id);
        Set<WSBatchResultStatus> wsBatchResultStatus = new HashSet<>(list.size());
        for (BatchResultStatus batchResultStatusModel : list) {
            WSBatchResultStatus wsBatchResultStatusNew = new WSBatchResultStatus();
            wsBatchResultStatusNew.setId(batchResultStatusModel.getId());
            WSNameValue resultStatusNamevalue = new WSNameValue();
            resultStatusNamevalue.setId(batchResultStatusModel.getResultStatus().getId());
            resultStatusNamevalue.setCode(batchResultStatusModel.getResultStatus().getCode());
            resultStatusNamevalue.setValue(batchResultStatusModel.getResultStatus().getValue());
            wsBatchResultStatusNew.setResultStatus(resultStatusNamevalue);
            Batch batches = batchResultStatusModel.getBatch();
            WSNameValue batchNamevalue = new WSNameValue();
            batchNamevalue.setId(batches.getId());
            wsBatchResultStatusNew.setBatch(batchNamevalue);
            wsBatchResultStatus.add(wsBatchResultStatusNew);
        }
        wsBatch.setBatchResultStatus(wsBatchResultStatus);
        // As in findByCriterias, the organisation's "DF" formatter replaces dd-MM-yyyy when
        // present. The formatted strings are written into batchStartDate and batchTillDate.
        SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
        HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
        if(map.get(DATE_FORMAT)!=null) {
        	dateformatter=map.get(DATE_FORMAT);
        }
        wsBatch.setBatchStartDate(dateformatter.format(wsBatch.getStartDate()));
        wsBatch.setBatchTillDate(dateformatter.format(wsBatch.getTillDate()));
        return wsBatch;
    }

    /**
     * Updates a batch. It returns an error code string for a duplicate sequence or an empty print
     * name, and otherwise whatever batchService.updateEntity returns.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public Object update(@ApiParam(value = "Batch") WSBatch wsBatch) {
        // Loads every batch of the request's program so the sequence check below can compare
        // against them. The program id passes through int before being widened back to long.
        List<WSBatch> tempBatch = batchService.findBatchsByProgramIdForSelectedData((long) wsBatch.getProgramId().intValue());
        // Another batch of the same program, with a different id, counts as a duplicate only when
        // both sequences are non-null and equal and both prefixes are non-null and equal ignoring
        // case. For example, an existing batch with id 7, sequence 3 and prefix "MBA" rejects an
        // update to batch 8 with sequence 3 and prefix "mba". A null prefix on either side never
        // matches.
        if (tempBatch != null && tempBatch.stream().anyMatch(batch1 -> (batch1.getId().longValue() != wsBatch.getId().longValue()) && (batch1.getProgramBatchSeq() != null && wsBatch.getProgramBatchSeq() != null)
                && batch1.getProgramBatchSeq().equals(wsBatch.getProgramBatchSeq()) && (batch1.getProgramBatchPrefix() != null && wsBatch.getProgramBatchPrefix() != null)
                && (batch1.getProgramBatchPrefix().equalsIgnoreCase(wsBatch.getProgramBatchPrefix())))) {
            return "BATCH_SEQUENCE_CANT_BE_DUPLICATE";
        } else {
            Batch batchEntity = MappingUtil.includeCustomData(mapper, wsBatch, Batch.class);
            checkUniqueness(batchEntity.getId(), batchEntity.getProgram().getId(), "batchName", batchEntity.getBatchName());
            // The print name must be present and not the empty string, or BATCH_NAME_CANT_EMPTY is
            // returned before anything is saved.
            if (!"".equals(wsBatch.getPrintName()) && wsBatch.getPrintName() != null) {

                batchEntity.setLastUpdate(new Date());
                // Result statuses are rebuilt exactly as in create. Sub-hold categories are not
                // rebuilt here, so the mapped collection is saved as it is.
                Set<BatchResultStatus> batchResultStatusSet = new HashSet<>();
                if (wsBatch.getBatchResultStatus() != null) {
                    for (WSBatchResultStatus ws : wsBatch.getBatchResultStatus()) {
                        BatchResultStatus batchResultStatus = new BatchResultStatus();
                        WSNameValue wsbatchPeriodStatus = ws.getResultStatus();
                        TransferCreditResultStatusCSM resultStatus = new TransferCreditResultStatusCSM();
                        resultStatus.setId(wsbatchPeriodStatus.getId());
                        resultStatus.setCode(wsbatchPeriodStatus.getCode());
                        resultStatus.setValue(wsbatchPeriodStatus.getValue());
                        batchResultStatus.setResultStatus(resultStatus);
                        batchResultStatus.setBatch(batchEntity);
                        batchResultStatusSet.add(batchResultStatus);
                    }
                    batchEntity.setBatchResultStatus(batchResultStatusSet);
                }
                Set<BatchStudentSpecializations> batchStudentSpecializations = batchEntity.getBatchSpecializations();
                Set<BatchStudentClassifications> batchStudentClassifications = batchEntity.getBatchStudentClassifications();
                Set<BatchAwardType> batchAwardType = batchEntity.getBatchAwardTypes();
                // As in create, each mapped child is pointed back at the batch entity, and the
                // three sets must be non-null.
                for (BatchStudentSpecializations obj : batchStudentSpecializations) {
                    obj.setBatch(batchEntity);
                }
                for (BatchStudentClassifications obj : batchStudentClassifications) {
                    obj.setBatch(batchEntity);
                }
                for (BatchAwardType obj : batchAwardType) {
                    obj.setBatch(batchEntity);
                }
                // New documents are linked to the existing batch id. Failures are logged and do
                // not stop the update.
                Long documentId = null;
                try {
                    List<WSDocument> documents = wsBatch.getDocuments();
                    for (WSDocument wsDocument : documents) {
                        documentId = documentResource.create(wsDocument);
                        WSBatchDocuments wsBatchDocuments = new WSBatchDocuments();
                        WSNameValue batch = new WSNameValue();
                        WSNameValue document = new WSNameValue();
                        batch.setId(batchEntity.getId());
                        document.setId(documentId);
                        wsBatchDocuments.setBatch(batch);
                        wsBatchDocuments.setDocument(document);
                        batchDocumentResource.save(wsBatchDocuments);
                    }
                } catch (Exception e) {
                    ERRORDETAILRESOURCELOGS.error(e.getMessage());
                }
                // Every seat configuration of the batch follows two batch flags. The enquiry flag
                // is copied onto each seat row. When retention is not applicable, each row's
                // retained seat configuration and the batch's retain batch are cleared.
                List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = programBatchSeatConfigurationService.findAllSeatTypeByBatchId(batchEntity.getId());

                if (null != programBatchSeatConfigurationlist && programBatchSeatConfigurationlist.size() > 0) {

                    for (ProgramBatchSeatConfiguration programBatchSeat : programBatchSeatConfigurationlist) {

                        // getEnquiryEnable is unboxed here, so the mapped batch is expected to
                        // carry a non-null value.
                        if (batchEntity.getEnquiryEnable()) {
                            programBatchSeat.setWhetherEnableEnquiry(true);
                        } else {
                            programBatchSeat.setWhetherEnableEnquiry(false);
                        }
                        if (!batchEntity.getIsRetentionApplicable()) {
                            programBatchSeat.setRetainSeatConfig(null);
                            batchEntity.setRetainBatch(null);
                        }
                    }
                }
                // Seat rows are saved before the batch itself is updated.
                programBatchSeatConfigurationService.updateAll(programBatchSeatConfigurationlist);
                Object batch = batchService.updateEntity(batchEntity);
                // After the update succeeds, a PROGRAM_INTAKE_UPDATED event is requested when
                // integration is enabled.
                if (suCurriculumIntegrationEventsService.isCurriculumIntegrationEnabled()) {
                    suCurriculumIntegrationEventsService.findSQSBatchById(batchEntity.getId(), "PROGRAM_INTAKE_UPDATED", "PROGRAM INTAKE UPDATED");
                }
                return batch;
            } else {
                return "BATCH_NAME_CANT_EMPTY";
            }
        }
    }

    /**
     * Batch lookup that serves several screens, with the path chosen by which parameters are
     * present. The general program query runs when no admission, student or mapped-period result
     * applies. Otherwise a student, applicant, mapped-period or admission/period lookup is used,
     * in that order of priority.
     */
    @GET
    @Path("/findAllBatchByProgramId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatchByProgramId(@ApiParam(value = "Contain Id") @QueryParam("id") Long programId, 
    		@ApiParam(value = "programIds") @QueryParam("programIds") String programIds,
            @ApiParam(value = "isActive") @QueryParam("isActive") Boolean isActive, @ApiParam(value = "admissionId") @QueryParam("admissionId") Long admissionId,
            @QueryParam("intakeYearId") Long intakeYearId, @ApiParam(value = "academyLocationIds") @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("academicTermId") Long academicTermId,@QueryParam("enquiryEnable") Boolean enquiryEnable,@QueryParam("batchId") Long batchId,@QueryParam("screen") String screen,@QueryParam("courseId") Long courseId,@QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("hasComponent") Boolean hasComponent,@QueryParam("studentId") Long studentId,@QueryParam("facultyId") Long facultyId,@QueryParam("whetherSchool") Boolean whetherSchool,@QueryParam("pastBatch") Boolean pastBatch,
            @QueryParam("applicationId") Long applicationId,@QueryParam("batchPartTime") Boolean batchPartTime,@QueryParam("batchendDate") String batchendDate, @QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
            @QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("periodId") Long periodId,@QueryParam("batchName") String batchName,@QueryParam("query") String query,
            @QueryParam("mappedPeriodId") Long mappedPeriodId,@QueryParam("requestTypeCode") String requestTypeCode,@QueryParam("academyLocationId") Long academyLocationId) {

        // endDate is filled in only on the general and mapped-period paths, from the batchendDate
        // string.
        Date endDate = null;
        List<ServiceRequestTypeModel> mappedProgramPeriodByPeriodId = new ArrayList<>();
        // The request-type mapping is looked up only when both mappedPeriodId and requestTypeCode
        // are given. An academy location id is passed as a one-element list, or an empty list when
        // absent.
        if(mappedPeriodId != null && !StringUtils.isEmpty(requestTypeCode)) {
        	mappedProgramPeriodByPeriodId =  requestTypeProgramPeriodMappingService.findMappedProgramPeriodByPeriodId(null, Arrays.asList(mappedPeriodId), requestTypeCode, academyLocationId != null ? Arrays.asList(academyLocationId) : Collections.emptyList(), programId, batchId, null);
        }
        // Any non-empty mapped-period result sends the request past the general query, even
        // without an admission or student id.
        if (admissionId == null && studentId == null && mappedProgramPeriodByPeriodId.isEmpty()) {
            List<Long> academyLocationIdList = new ArrayList<>();
            // A null or empty academyLocationIds string leaves an empty list, which the service
            // receives as the location filter.
            if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {
            } else {
                academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
            }
            List<WSNameValue> wsNameValueList = new ArrayList<>();
            // Without a single program id or a non-empty programIds string there is nothing to
            // filter by, so an empty list is returned at once.
            if (programId == null && (programIds == null || programIds.equalsIgnoreCase("")|| programIds.isEmpty())) {
                return wsNameValueList;
            }
            List<WSBatchModel> batchList = batchService.findBatches(programId, programIds, isActive, intakeYearId, academyLocationIdList, academicTermId,enquiryEnable,batchId,courseId,courseVariantId,hasComponent, facultyId,whetherSchool,pastBatch,batchPartTime,modeOfDeliveryId,paymentPlanId,batchName,query);
            // The date conversion is skipped only when batchendDate is the empty string; a null
            // value is still handed to stringToDateConvertion.
            if(batchendDate==null || !batchendDate.equalsIgnoreCase("")) {
            	endDate = DAOUtil.stringToDateConvertion(batchendDate);
            }
            Date today = new Date();
            // Three inclusion rules apply. With an end date, a batch ending on or after it is
            // kept. Otherwise, when screen is null, a batch still running now is kept. With no end
            // date every batch is kept and gets a current-period flag. For example, with an end
            // date at day 10, a batch ending on day 5 is dropped unless screen is null and it has
            // not yet ended. The "fees" screen labels entries as print name, dash, batch name.
            for (WSBatchModel batch : batchList) {
            	if(endDate!=null && ((batch.getTillDate().compareTo(endDate)>=0))){
            		WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(batch.getId());
                    wsNameValue.setValue(batch.getBatchName());
                    if (screen != null && ("fees".equalsIgnoreCase(screen))) {
                    	wsNameValue.setValue(batch.getProgramNameToBePrint()+"-"+batch.getBatchName());
                    }
                    wsNameValueList.add(wsNameValue);
                }else if(endDate!=null && ((batch.getTillDate().compareTo(today)>=0) && (screen == null ))){
                	WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(batch.getId());
                    wsNameValue.setValue(batch.getBatchName());
                    wsNameValueList.add(wsNameValue);
            	} else if ((endDate == null)){
            		WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(batch.getId());
                    wsNameValue.setValue(batch.getBatchName());
                    if (screen != null && ("fees".equalsIgnoreCase(screen))) {
                    	wsNameValue.setValue(batch.getProgramNameToBePrint()+"-"+batch.getBatchName());
                    }
                    // 1 when today lies within the batch start and till dates (inclusive), otherwise 0
                    wsNameValue.setSequence(((today.after(batch.getStartDate()) || DateUtils.isSameDay(today, batch.getStartDate())) && (today.before(batch.getTillDate()) || DateUtils.isSameDay(today, batch.getTillDate())) ? 1 : 0));
                    wsNameValueList.add(wsNameValue);
            	}
            }
            return wsNameValueList;
        } else {
            // A student together with a program returns the student's batches in that program,
            // filtered by academic term and the free-text query. The many nulls leave the
            // service's other filters unset.
            if ((studentId != null) && programId != null) {
                List<NameValueModel> programBatchStudents = programBatchStudentService.findAllProgramBatchByStudentIdAndQueryParam(null, studentId, null, false, programId,null,null, null,  academicTermId, null,null, null,null, null, null,  null, null,null,null,query);
                List<WSNameValue> returnList = new ArrayList<>(programBatchStudents.size());
                for (NameValueModel programBatchStudent : programBatchStudents) {
                    WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(programBatchStudent.getId());
                    wsNameValue.setValue(programBatchStudent.getValue());
                    returnList.add(wsNameValue);
                }
                return returnList;
            } else if ((applicationId != null) && programId != null) {
                List<WSBatchModel> applicantBatch = batchService.getApplicantBatch(applicationId, programId,query);
                List<WSNameValue> returnList = new ArrayList<>(applicantBatch.size());
                for (WSBatchModel batch : applicantBatch) {
                    WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(batch.getId());
                    wsNameValue.setValue(batch.getBatchName());
                    returnList.add(wsNameValue);
                }
                return returnList;
            }else if((mappedProgramPeriodByPeriodId != null) && !mappedProgramPeriodByPeriodId.isEmpty()) {
            	List<WSNameValue> returnList = new ArrayList<>();
        		if(batchendDate==null || !batchendDate.equalsIgnoreCase("")) {
                	endDate = DAOUtil.stringToDateConvertion(batchendDate);
                }
            	for(ServiceRequestTypeModel model : mappedProgramPeriodByPeriodId) {
            		if(endDate!=null && ((model.getTillDate().compareTo(endDate)>=0))){
	            		WSNameValue wsModel = new WSNameValue();
	            		wsModel.setValue(model.getBatchName());
	            		wsModel.setId(model.getBatchId());
	            		returnList.add(wsModel);
            		}
            	}
            	return returnList;
            }else if ((admissionId != null && admissionId != 0) || (periodId != null && (periodId != 0))) {
                List<WSNameValue> records = programBatchStudentService.findAllStudentBatches(null, admissionId, true,periodId, query);
                if (records == null || records.isEmpty()) {
                    records = new ArrayList<>();
                }
                return records;
            } else {
                return new ArrayList<>();
            }
        }
    }

    /**
     * Thin delegate; the filtering by program and qry happens in the service.
     */
    @GET
    @Path("/findAllBatchByProgramIdNew")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatchByProgramIdNew(@ApiParam(value = "Contain Id") @QueryParam("id") Long programId,@QueryParam("qry") String qry) {

        return batchService.findAllBatchByProgramIdNew(programId,qry);
        }
    
    /**
     * Returns registration-process batches for a program, each flagged with whether today falls
     * inside the batch's dates.
     */
    @GET
    @Path("/findBatchesForRegistrationProcess")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findBatchesForRegistrationProcess(@ApiParam(value = "Contain Id") @QueryParam("id") Long programId,
    		@ApiParam(value = "isActive") @QueryParam("isActive") Boolean isActive,@ApiParam(value = "academyLocationId") @QueryParam("academyLocationId") String academyLocationIds,
    		@QueryParam("academicTermId") Long academicTermId) {

    	 // As elsewhere, a missing or empty location string leaves an empty filter list; otherwise
    	 // the comma-separated ids are converted to Longs.
    	 List<Long> academyLocationIdList = new ArrayList<>();
         if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {
         	
         } else {
         	academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
         }
    	
    	List<Batch> batchList = batchService.findBatchesForRegistration(programId,isActive,academyLocationIdList,academicTermId);
        List<WSNameValue> wsNameValueList = new ArrayList<>(batchList.size());
        for (Batch batch : batchList) {
        	 WSNameValue wsNameValue = mapper.map(batch, WSNameValue.class);
        	 Date today = new Date();
        	 // The sequence is 1 when today is on or after the start day and on or before the till
        	 // day, compared by calendar day at the edges. For example, a batch ending today still
        	 // gets 1 because isSameDay matches, while one that ended yesterday gets 0.
        	 wsNameValue.setSequence(((today.after(batch.getStartDate()) || DateUtils.isSameDay(today, batch.getStartDate())) && (today.before(batch.getTillDate()) || DateUtils.isSameDay(today, batch.getTillDate())) ? 1 : 0));
        	 wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
        }
    
    /**
     * Exposed as an endpoint and also called internally by create, update and cutomizedBatchCopy.
     * The check itself is done by the service.
     */
    @POST
    @Path("/checkUniqueness")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Boolean.class)
    public Boolean checkUniqueness(@ApiParam(value = "Batch Id") @QueryParam("id") Long batchId,
            @ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
            @ApiParam(value = "Field To Be Checked") @QueryParam("fieldToBeChecked") String fieldToBeChecked,
            @ApiParam(value = "Value") @QueryParam("value") String value) {
        return batchService.checkUniqueness(batchId, programId, fieldToBeChecked, value);
    }

    /**
     * Lists the courses of a program batch, keeping only courses accessible from the current
     * academy location.
     */
    @GET
    @Path("/findCourseByProgramBatch")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> find(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
        List<Map> batchList = batchService.findCourseByProgramBatch(programId, batchId);
        List<WSNameValue> wsNameValueList = new ArrayList<>(batchList.size());
        // If the helper returns null, no course passes the filter and the result is empty.
        Set<Long> idList = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
        for (Map batch : batchList) {
            // Each row is a map whose "id" entry must hold a Long course id, because it is cast
            // directly.
            Long courseId = (Long) batch.get("id");
            if (idList != null && idList.contains(courseId)) {
                wsNameValueList.add(mapper.map(batch, WSNameValue.class));
            }
        }
        return wsNameValueList;
    }

    /**
     * Lists the program batches that use a course group, copying three map entries into the
     * response model: programName into code, batchName into value, and academyLocationName into
     * academyLocation.
     */
    @GET
    @Path("/findProgramsOfCourseGroup")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSProgramCourseGroupModel> findProgramsOfCourseGroup(@ApiParam(value = "Course Group Id") @QueryParam("courseGroupId") Long courseGroupId) {

        List<Map> programs = batchService.findCourseGroupPrograms(courseGroupId);
        List<WSProgramCourseGroupModel> wSProgramCourseGroupList = new ArrayList<>(programs.size());
        for (Map program : programs) {
            WSProgramCourseGroupModel wSProgramCourseGroupModel = new WSProgramCourseGroupModel();
            wSProgramCourseGroupModel.setCode((String) program.get("programName"));
            wSProgramCourseGroupModel.setValue((String) program.get("batchName"));
            wSProgramCourseGroupModel.setAcademyLocation((String) program.get("academyLocationName"));
            wSProgramCourseGroupList.add(wSProgramCourseGroupModel);
        }
        return wSProgramCourseGroupList;
    }

    /**
     * Copies a batch and its configuration into a new batch under a new name, returning the
     * service's result string.
     */
    @POST
    @Path("/batchCopy")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = String.class)
    public String batchCopy(@ApiParam(value = "Batch Copy") WSBatchCopy batchCopy) {

        // A null criteria object makes every lookup below return all rows instead of a page.
        DataListCriteria dataListCriteria = null;
        Long batchId = batchCopy.getBatchId();

        // The source batch is loaded and its id cleared, so the service treats the same object as
        // a new record when it saves it.
        Batch batch = batchService.findById(batchId);
        batch.setId(null);

        // Scholarships, academy-location sequences, attendance and resource bookings are replaced
        // with empty sets, so the copy starts with none of them.
        Set<ScholarshipBatch> scholarshipBatch = new HashSet<>();
        batch.setScholarshipBatch(scholarshipBatch);

        Set<SequenceAcademyLocation> seqAcademyLocations = new HashSet<>();
        batch.setSeqAcademyLocations(seqAcademyLocations);

        Set<StudentAttendance> studentAttendances = new HashSet<>();
        batch.setStudentAttendances(studentAttendances);

        Set<ResourceBookingProgram> resourceBookingProgramses = new HashSet<>();
        batch.setResourceBookingProgramses(resourceBookingProgramses);

        // The new name is used both as batch name and print name. Start and till dates change only
        // when the request supplies them.
        batch.setBatchName(batchCopy.getNewBatchName());

        batch.setPrintName(batchCopy.getNewBatchName());
        if (batchCopy.getBatchStartDate() != null) {
            batch.setStartDate(batchCopy.getBatchStartDate());
        }

        if (batchCopy.getBatchTillDate() != null) {
            batch.setTillDate(batchCopy.getBatchTillDate());
        }

        // An optional succeeding batch is loaded by id and linked to the copy.
        if (batchCopy.getSucceedingBatchId() != null) {
            Batch succeedingBatch = batchService.findById(batchCopy.getSucceedingBatchId());
            batch.setBatchOfSucceedingProgram(succeedingBatch);
        }

        // Retention is switched off on the copy and its retain batch cleared.
        batch.setRetainBatch(null);
        batch.setIsRetentionApplicable(false);

        // Each piece of the source batch's configuration is loaded by the source batch id, and
        // periods and course parameters come in ascending order. These lists are handed unchanged
        // to batchService.batchCopy.
        List<ProgramBatchSeatConfiguration> seatTypeList = programBatchSeatConfigurationService.findByCriteria(batchId, dataListCriteria);
        List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationService.findAllProgramBatchPeriodConfigurationByBatchId(batchId,"asc");
        List<ProgramPeriodBreakConfig> periodBreakList = programPeriodBreakConfigService.findByCriteria(batchId, null, null, dataListCriteria);
        List<ProgramCourseGroup> courseGroupList = programCourseGroupService.getProgramCourseGroups(dataListCriteria, batchId, null);
        List<ProgramCourse> courseList = programBatchCourseService.findByCriteria(dataListCriteria, batchId, null);

        List<ProgramBatchCourseSpecial> courseSpecializationList = programBatchCourseSpecialService.loadCourseSpecializationGrid(batchId);
        List<ProgramRelatedCourse> programRelatedCourseList = programRelatedCourseService.loadRelatedCourseGridByBatchId(batchId);

        List<ProgramBatchExamCenter> programBatchExamCenters = programbatchassignexamcetersservice.findByCriteria(dataListCriteria, batchId);

        List<WSManageProgramOutcomeModel> mapProgramOutcomes = manageProgramOutComesService.findMapProgramOutCome(batchId, null);

        // Section
        List<Long> oldPeriodIdList = new ArrayList<>();
        for (ProgramBatchPeriodConfiguration obj : periodList) {
            oldPeriodIdList.add(obj.getId());
        }
        List<Section> oldSectionList = new ArrayList<>();
        if (oldPeriodIdList != null && oldPeriodIdList.size() > 0) {
            oldSectionList = sectionService.findAllSectionsByPeriodId(oldPeriodIdList);
        }
        Map<Long, List<Section>> sectionMap = new HashMap<>();
        for (Section section : oldSectionList) {
            Long periodId = section.getPeriod().getId();
            if (sectionMap.get(periodId) != null) {
                List<Section> sectionList = sectionMap.get(periodId);
                sectionList.add(section);
                sectionMap.remove(periodId);
                sectionMap.put(periodId, sectionList);
            } else {
                List<Section> sectionList = new ArrayList<>();
                sectionList.add(section);
                sectionMap.put(periodId, sectionList);
            }
        }

        // Faculty

        List<ProgramBatchCourseParam> progBatchCouseParamList = programBatchCourseParamameterService.findAllByBatchId(batchId,"asc");

        List<Long> programBatchCourseParamIds = new ArrayList<>();
        for (ProgramBatchCourseParam programBatchCourseParam : progBatchCouseParamList) {
            programBatchCourseParamIds.add(programBatchCourseParam.getId());
        }

        List<ProgramBatchCourseFaculty> progBatchCourseFacultyList = new ArrayList<>();
        if (programBatchCourseParamIds != null && programBatchCourseParamIds.size() > 0) {
            progBatchCourseFacultyList = programBatchCourseFacultyService.findAllFacultiesByProgBatchCouseParamId(programBatchCourseParamIds,"asc");
        }

        Map<Long, List<ProgramBatchCourseFaculty>> facultyMap = new HashMap<>();

        for (ProgramBatchCourseFaculty obj : progBatchCourseFacultyList) {
            Long progBatchCourseParamId = obj.getProgramBatchCourseParam().getId();
            if (facultyMap.get(progBatchCourseParamId) != null) {
                List<ProgramBatchCourseFaculty> facultyList = facultyMap.get(progBatchCourseParamId);
                facultyList.add(obj);
                facultyMap.remove(progBatchCourseParamId);
                facultyMap.put(progBatchCourseParamId, facultyList);
            } else {
                List<ProgramBatchCourseFaculty> facultyList = new ArrayList<>();
                facultyList.add(obj);
                facultyMap.put(progBatchCourseParamId, facultyList);
            }
        }
        // The service receives the prepared batch, every source list, both grouping maps and the
        // first-period overrides from the request. The leading argument is null.
        return batchService.batchCopy(null, batch, seatTypeList, periodList, periodBreakList, courseGroupList, courseList, courseSpecializationList, programRelatedCourseList,
                programBatchExamCenters, oldPeriodIdList, sectionMap, progBatchCouseParamList, facultyMap, 
                batchCopy.getFirstPeriodName(),batchCopy.getPeriodStartDate(),batchCopy.getPeriodTillDate(),batchCopy.getEnrollmentLastDate(),mapProgramOutcomes);
    }

    /**
     * Lists batches usable as succeeding batches. Each label is built as program name, a dash,
     * then batch name, so program "BSc" and batch "A" give "BSc-A".
     */
    @GET
    @Path("/findSucceedingBatches")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllSucceedingBatches(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId) {

        List<Batch> batches = batchService.findAllSucceedingBatches(programId);
        List<WSNameValue> wsNameValues = new ArrayList<>(batches.size());
        for (Batch batch : batches) {
            // Batches missing either name are left out. The combined label is written into the
            // entity's batchName before mapping, so the mapped value carries the combined text.
            if (batch.getProgramName() != null && batch.getBatchName() != null) {
                String programBatchName = batch.getProgramName() + "-" + batch.getBatchName();
                batch.setBatchName(programBatchName);
                wsNameValues.add(mapper.map(batch, WSNameValue.class));
            }
        }
        return wsNameValues;
    }

    /**
     * Thin delegate; the calendar, batch, period, term, course, component and program filters are
     * applied by the service.
     */
    @GET
    @Path("/findByCalendarId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<Map> findByCalendarId(@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId, @ApiParam(value = "Qry")@QueryParam("qry")String batch,
    		@ApiParam(value = "Qry") @QueryParam("batchId")Long batchId,@ApiParam(value = "Qry") @QueryParam("periodId")Long periodId,
    		@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId")Long academicTermId,@QueryParam("courseId")Long courseId,
    		@QueryParam("componentId") Long componentId,@QueryParam("programId") Long programId) {
        return batchService.findByCalendarId(calendarId,batch,batchId,periodId,academicTermId,courseId,componentId,programId);

    }

    /**
     * Returns whatever limit map the service computes for the batch and period.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getAvailableLimits")
    @PreAuthorize("hasAuthority('COREERP')")
    public HashMap<String,Object> getBatchAvailableLimit(@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId) {
        return batchService.getBatchAvailableLimit(batchId,periodId);
    }

    /**
     * Returns id and name pairs for the batches of one or more programs, or for the batches linked
     * to an admission. Despite the response type, only id and value are filled.
     */
    @GET
    @Path("/findAllBatchStartEndDateByProgramId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSBatchStartEndDate.class, responseContainer = "List")
    public List<WSBatchStartEndDate> findAllBatchStartEndDateByProgramId(@ApiParam(value = "Program Id") @QueryParam("id") Long programId, 
    		@ApiParam(value = "Program Ids") @QueryParam("programIds") String programIds,
    		@ApiParam(value = "Is Active") @QueryParam("isActive") Boolean isActive, @ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId) {
        if (admissionId == null) {
            List<WSBatchStartEndDate> wsNameValueList = new ArrayList<>();
            // With neither a program id nor program ids there is nothing to query, so the empty
            // list goes back.
            if (programId == null && (programIds == null || programIds.equalsIgnoreCase("")|| programIds.isEmpty())) {
            	return wsNameValueList;
            }
            List<WSBatchModel> batchList = batchService.findBatchesOfPrograms(programId, programIds,isActive, null);
            for (WSBatchModel batch : batchList) {
                    WSBatchStartEndDate wsBatchStartEndDate = new WSBatchStartEndDate();
                    wsBatchStartEndDate.setId(batch.getId());
                    wsBatchStartEndDate.setValue(batch.getBatchName());
                    wsNameValueList.add(wsBatchStartEndDate);
            }
            return wsNameValueList;
        } else {
        	// The admission path reads program batch student records and takes the id and name of
        	// each record's batch.
        	List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(null, admissionId, true,null);
        	List<WSBatchStartEndDate> returnList;
        	returnList = new ArrayList<>(records.size());
        	for(ProgramBatchStudent programBatchStudent:records) {
                WSBatchStartEndDate wsNameValue = new WSBatchStartEndDate();
                wsNameValue.setId(programBatchStudent.getBatch().getId());
                wsNameValue.setValue(programBatchStudent.getBatch().getBatchName());
                returnList.add(wsNameValue);
            }
        	return returnList;
        }
    }

    /**
     * Returns batches of a program filtered by name, intake year and term, with value and code
     * both set to the batch name.
     */
    @GET
    @Path("/findAllBatchByProgramIdAndName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllBatchByProgramIdAndName(@QueryParam("id") Long programId, @QueryParam("batchName") String batchName,
            @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("academicTermId") Long academicTermId,@QueryParam("qry") String qry) {
        ArrayList<WSNameValue> list = new ArrayList<>();
        List<Batch> batchs = null;
        // A non-null qry selects the service variant that also applies the free-text filter.
        if(qry != null) {
        	batchs = batchService.findBatchByProgramIdAndNameWithQry(programId, batchName, intakeYearId, academicTermId, qry);
        }else {
        	batchs = batchService.findBatchByProgramIdAndName(programId, batchName, intakeYearId, academicTermId);
        }
        for (Batch batch : batchs) {
            WSNameValue nameValue = new WSNameValue();
            nameValue.setId(batch.getId());
            nameValue.setValue(batch.getBatchName());
            nameValue.setCode(batch.getBatchName());
            list.add(nameValue);
        }
        return list;
    }
    
    /**
     * Maps the service's placement-required batches for a program, optionally narrowed by name, to
     * id/value pairs.
     */
    @GET
    @Path("/findAllPlacementRequiredBatches")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllPlacementRequiredBatches(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId, 
    		@ApiParam(value = "Batch Name") @QueryParam("batchName") String batchName) {
        ArrayList<WSNameValue> list = new ArrayList<>();
        List<NameValueModel> batchs = batchService.findAllPlacementRequiredBatches(programId, batchName);
        for (NameValueModel batch : batchs) {
        	list.add(mapper.map(batch, WSNameValue.class));
        }
        return list;
    }
    
    /**
     * Free-text batch search within a program, optionally limited to active batches, mapped
     * through Dozer.
     */
    @GET
    @Path("/findAllBatchSmartSearchByProgramId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatchSmartSearchByProgramId(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
    		@ApiParam(value = "Is Active") @QueryParam("isActive") Boolean isActive,
    		@ApiParam(value = "Qry") @QueryParam("qry") String qry) {

    	List<Batch> batchList = batchService.findAllBatchSmartSearchByProgramId(programId,isActive,qry);
        List<WSNameValue> wsNameValueList = new ArrayList<>(batchList.size());
        for (Batch batch : batchList) {
            wsNameValueList.add(mapper.map(batch, WSNameValue.class));
        }
        return wsNameValueList;
        }
    /**
     * Paged fee-plan mapping rows for the given locations, programs and batches. The page is
     * sorted newest start date first, and the total comes from an unpaged query.
     */
    @GET
    @Path("/findByALPrgmAndBatch")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<FeePlanMappingModel> findByALPrgmAndBatch(@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
    		@ApiParam(value = "Program Ids") @QueryParam("programIds") String programIds,@ApiParam(value = "Batch Ids") @QueryParam("batchIds") String batchIds,
    		@ApiParam(value = "Batch Ids") @QueryParam("qry") String qry,@ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") int limit,@ApiParam(value = "Sort") @QueryParam("sort") String sort) {
    	DataListCriteria dataListCriteria =  ResourceUtils.getDataListCriteria(sort, page, limit);
    	
    	// Each parameter is a comma-separated id string turned into a list of Longs.
    	List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
    	List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
    	List<Long> batIds = DAOUtil.StringConvertToListValues(batchIds);
    	
    	List<FeePlanMappingModel> batches = batchService.findByALPrgmAndBatch(acadLocationIds,progIds,batIds,qry,dataListCriteria);

    	// Orders by start date descending. When both dates are missing, it orders by batch name
    	// descending. A row with a date comes before one without, and equal dates compare as 0.
    	// For example, starts on day 9 and day 5 put the day-9 row first.
    	Comparator<FeePlanMappingModel> comp = new Comparator<FeePlanMappingModel>() {
    		@Override
    		public int compare(FeePlanMappingModel o1, FeePlanMappingModel o2) {
    			if(o1.getBatchStartDate() != null && o2.getBatchStartDate() != null && !o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
    				return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
    			}else {
    				if(o1.getBatchStartDate() == null && o2.getBatchStartDate() == null) {
    					return o2.getBatchName().compareTo(o1.getBatchName());
    				}else {
    					if(o2.getBatchStartDate() == null) {
    						return -1;
    					}else if( o1.getBatchStartDate() == null ) {
    						return 1;
    					}else {
    						return 0;
    					}
    				}
    				
    			}
    		}
    	};
    	// Sorting runs after the service has applied paging, so it only reorders rows inside the
    	// returned page.
    	Collections.sort(batches, comp);
    	
    	// The total is the size of a second query without paging criteria.
    	Long totalCount = (long) batchService.findByALPrgmAndBatch(acadLocationIds,progIds,batIds,qry,null).size();
        return new GridData<>(page,totalCount,batches,limit);
    }
    
    /**
     * Thin delegate after converting the comma-separated location and program ids.
     */
    @GET
    @Path("/findByALPrgmAndBatchName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<Map> findByALPrgmAndBatchName(@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
    		@ApiParam(value = "Program Ids") @QueryParam("programIds") String programIds,@ApiParam(value = "Batch Name") @QueryParam("batchName") String batchName) {
    	
    	List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
    	List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
        return batchService.findByALPrgmAndBatchName(acadLocationIds, progIds, batchName);
    }

    /**
     * Returns current batches by one of three routes. A program with a student uses the student's
     * program batches; an admission or a student alone uses program batch student records;
     * otherwise the current-period batch query runs.
     */
    @GET
    @Path("/findAllCurrentBatches")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValueModel.class, responseContainer = "List")
    public List<WSNameValueModel> findAllCurrentBatches(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId, 
    		@ApiParam(value = "Id") @QueryParam("id") Long id, @ApiParam(value = "Batch Name") @QueryParam("batchName") String batchName,
            @ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId, @ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId
            ,@QueryParam("courseVariantId") Long courseVariantId,@QueryParam("programIds") String programIds,@QueryParam("onlyCurrentRecord") Boolean onlyCurrentRecord,
            @QueryParam("academicTermId") Long academicTermId,@QueryParam("intakeYearId") Long intakeYearId) {
        // Without the flag the lookups are limited to current records.
        if (onlyCurrentRecord == null) {
            onlyCurrentRecord = true;
        }
        // progIds stays an empty list when programIds is absent, so the size check below sees
        // zero.
        List<Long> progIds = new ArrayList<>(0);
        if(programIds != null) {
        	progIds = DAOUtil.StringConvertToListValues(programIds);
        }
        if ((programId != null) && studentId != null) {
            List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, studentId, null, onlyCurrentRecord, programId, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        	List<WSNameValueModel> returnList = new ArrayList<>(records.size());
            for (NameValueModel batch : records) { 
                returnList.add(mapper.map(batch, WSNameValueModel.class));
            }
            return returnList;
        } else if (admissionId != null || studentId != null) {
            List<ProgramBatchStudent> records = programBatchStudentService.findAllProgramsByStudentId(studentId, admissionId, onlyCurrentRecord,null,null,null);
            List<WSNameValueModel> returnList = new ArrayList<>(records.size());
            for (ProgramBatchStudent programBatchStudent : records) {
                WSNameValueModel wsNameValue = new WSNameValueModel();
                wsNameValue.setId(programBatchStudent.getBatch().getId());
                wsNameValue.setValue(programBatchStudent.getBatch().getBatchName());
                returnList.add(wsNameValue);
            }
            return returnList;
        } else {
            // The id parameter stands in for programId when only it is sent.
            if (id != null && programId == null) {
                programId = id;
            }
            ArrayList<WSNameValueModel> list = new ArrayList<>();
            List<NameValueModel> batchs = batchService.findCurrentperiodBatches(programId, batchName,courseVariantId,progIds,academicTermId,intakeYearId);
            
            for (NameValueModel batch : batchs) {
            	// When more than one program id was sent, each label gets the second value in
            	// parentheses so batches from different programs can be told apart. For example,
            	// "A" with second value "MBA" becomes "A (MBA)".
            	if(progIds.size()>1) {
            		batch.setValue(batch.getValue() + " ("+batch.getSecondValue()+")");
            		list.add(mapper.map(batch, WSNameValueModel.class));
            	}else {
            		list.add(mapper.map(batch, WSNameValueModel.class));
            	}
            }
            return list;
        }
    }

    /**
     * Returns batches of a program filtered by name, intake year and term, with value and code
     * both set to the batch name.
     */
    @GET
    @Path("/findAllBatchesByProgramIdAndName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatchesByProgramIdAndName(@ApiParam(value = "Program Id") @QueryParam("id") Long programId,
    		@ApiParam(value = "Batch Name") @QueryParam("batchName") String batchName,
    		@ApiParam(value = "Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId, 
    		@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId) {
        ArrayList<WSNameValue> list = new ArrayList<>();
        List<Batch> batchs = batchService.findBatchesByProgramIdAndName(programId, batchName, intakeYearId, academicTermId);
        for (Batch batch : batchs) {
            WSNameValue nameValue = new WSNameValue();
            nameValue.setId(batch.getId());
            nameValue.setValue(batch.getBatchName());
            nameValue.setCode(batch.getBatchName());
            list.add(nameValue);
        }
        return list;
    }
    /**
     * Returns the service's succeeding-batch list for the program and batch unchanged.
     */
    @GET
    @Path("/findSucceedingBatchByProgramIdAndBatchId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findSucceedingBatchByProgramIdAndBatchId(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId, 
    		@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId) {

    	return batchService.findSucceedingBatchByProgramIdAndBatchId(programId, batchId);

    }
    
    /**
     * Lists batches a student can be retained into for a program and batch, optionally limited by
     * a till date given as yyyy-MM-dd.
     */
    @GET
    @Path("/findRetainingBatches")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllRetainingBatches(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
    		@QueryParam("batchId") Long batchId,@QueryParam("tillDate") String tillDate) {
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	 Date date=null;
		// An unparseable till date is logged and left null, and the query still runs without that
		// date.
		try {
			if(tillDate!=null) {
				date = simpleDateFormat.parse(tillDate);
			}
		} catch (ParseException e) {
			 ERRORDETAILRESOURCELOGS.error(e.getMessage());
		}
        List<Batch> batches = batchService.findAllRetainingBatches(programId, batchId, date);
        List<WSNameValue> wsNameValues = new ArrayList<>(batches.size());
        for (Batch batch : batches) {
            wsNameValues.add(mapper.map(batch, WSNameValue.class));
        }
        return wsNameValues;
    }
    /**
     * Program and applicant ids are carried to the service inside a FeeReportModel, and the
     * resulting pairs are mapped to WSNameValue.
     */
    @GET
    @Path("/findapplicationBatchesByProgramIdApplicantId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findBatchByProgramIdandApplicationId(@QueryParam("id") Long programId
    		,@QueryParam("applicantId") Long applicationID) {
    	FeeReportModel feeReportModel = new FeeReportModel();
    	feeReportModel.setProgramId(programId);
    	feeReportModel.setApplicantId(applicationID);
        List<NameValueModel> batches = batchService.findBatchByProgramIdandApplicationId(feeReportModel);
        List<WSNameValue> value = new ArrayList<>(batches.size());
        for (NameValueModel batch : batches){
            value.add(mapper.map(batch, WSNameValue.class));
        }
        return value;
    }
    /**
     * Same pattern with batch and applicant ids, returning seat types instead of batches.
     */
    @GET
    @Path("/findSeatTypeByBatchIdandApplicationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findSeatTypeByBatchIdandApplicationId(@QueryParam("id") Long batchId
    		,@QueryParam("applicantId") Long applicantId) {
    	FeeReportModel feeReportModel = new FeeReportModel();
    	feeReportModel.setBatchId(batchId);
    	feeReportModel.setApplicantId(applicantId);
        List<NameValueModel> batches = batchService.findSeatTypeByBatchIdandApplicationId(feeReportModel);
        List<WSNameValue> value = new ArrayList<>(batches.size());
        for (NameValueModel batch : batches){
            value.add(mapper.map(batch, WSNameValue.class));
        }
        return value;
    }

    /**
     * Thin delegate after converting the comma-separated program ids.
     */
    @GET
    @Path("/findByProgramIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<FeePlanMappingModel> findByProgramIds(@ApiParam(value = "Program Ids") @QueryParam("programIds") String programIds,
    		@ApiParam(value = "Batch Ids") @QueryParam("qry") String qry) {

    	List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
    	return batchService.findByProgramIds(progIds,qry);
    }
    
    /**
     * Maps the service's batches for the program, enquiry flag, delivery mode and intake year to
     * id/value pairs.
     */
    @GET
    @Path("/findAllBatchByProgramIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    public List<WSNameValue> findAllBatchByProgramIds(@QueryParam("programId") Long programId,@QueryParam("enquiryEnable") Boolean enquiryEnable,
    		@QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
    		@QueryParam("intakeYearId") Long intakeYearId) {

    	List<Batch> list = batchService.findAllBatchByProgramIds(programId,enquiryEnable,modeOfDeliveryId, intakeYearId );
    	List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (Batch batch : list) {
			values.add(mapper.map(batch, WSNameValue.class));
		}
		return values;
    }
    
    /**
     * Returns the minimum credit figure the service computes for the batch.
     */
    @GET
    @Path("/getMinimumCreditsByBatchID")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Float.class)
    public Float getMinimumCreditsByBatchID(@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId) {
        return batchService.getMinimumCreditsByBatchID(batchId);

    }
    
    /**
     * Keeps only batches whose till date is on or after the current moment, time of day included.
     * Batches without a till date are dropped.
     */
    @GET
    @Path("/findAllActiveBatchByProgramId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllActiveBatches(@QueryParam("id") Long programId) {
        
    	List<Batch> list = batchService.findAllBatchByProgramIds(programId,null,null,null);
    	List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
    	Date today = new Date();
    	
    	for (Batch batch : list) {
    		if(batch.getTillDate()!=null && batch.getTillDate().compareTo(today)>=0) {
    			values.add(mapper.map(batch, WSNameValue.class));
    		}
		}
    	return values;
        
    }
    
    /**
     * Copies a batch the way batchCopy does, but the request chooses which periods come across and
     * overrides their names, dates, term, registration setup, statuses and campuses. It returns
     * the result of relinking period promotion criteria between the new and source batches.
     */
    @POST
    @Path("/cutomizedBatchCopy")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = String.class)
    public String cutomizedBatchCopy(@ApiParam(value = "Batch Copy") WSBatchCopy wsBatch) {
    	
    	DataListCriteria dataListCriteria = null;
        Long batchId = wsBatch.getBatchId();

        Batch batch = batchService.findById(batchId);
        // The copy gets the next sequence the service reports for the program; the Long is
        // narrowed to int through its string form.
        Long batchSequence = batchService.getBatchSequence(batch.getProgram().getId());
        batch.setProgramBatchSeq(Integer.parseInt(batchSequence.toString()));
        // Uniqueness of the new name is checked against the source batch's program before the id
        // is cleared.
        checkUniqueness(null, batch.getProgram().getId(), "batchName", wsBatch.getNewBatchName());
        batch.setId(null);
        
        Set<ScholarshipBatch> scholarshipBatch = new HashSet<>();
        batch.setScholarshipBatch(scholarshipBatch);

        Set<SequenceAcademyLocation> seqAcademyLocations = new HashSet<>();
        batch.setSeqAcademyLocations(seqAcademyLocations);

        Set<StudentAttendance> studentAttendances = new HashSet<>();
        batch.setStudentAttendances(studentAttendances);

        Set<ResourceBookingProgram> resourceBookingProgramses = new HashSet<>();
        batch.setResourceBookingProgramses(resourceBookingProgramses);
        
        //Batch Name
        if(wsBatch.getNewBatchName()!=null && !wsBatch.getNewBatchName().isEmpty()) {
        	batch.setBatchName(wsBatch.getNewBatchName());
        }else {
        	batch.setBatchName(null);
        }
        
        batch.setPrintName(wsBatch.getNewBatchName());
        if (wsBatch.getBatchStartDate() != null) {
            batch.setStartDate(wsBatch.getBatchStartDate());
        }

        if (wsBatch.getBatchTillDate() != null) {
            batch.setTillDate(wsBatch.getBatchTillDate());
        }
        
        // The intake year is set as an entity holding only the id from the request.
        if(wsBatch.getIntakeYear()!=null) {
        	IntakeYear intakeYear = new IntakeYear();
        	intakeYear.setId(wsBatch.getIntakeYear().getId());
        	batch.setIntakeYear(intakeYear);
        }
        batch.setRetainBatch(null);
        batch.setIsRetentionApplicable(false);
        
        // Copying batch sub holds
        Set <BatchSubHoldCategory> batchSubHoldCategorySet = new HashSet<>();
        if (batch.getBatchSubHoldCategory() != null) {
            for (BatchSubHoldCategory ws : batch.getBatchSubHoldCategory()) {
                BatchSubHoldCategory batchSubHoldCategory = new BatchSubHoldCategory();
                ManageSubHoldCategory wsManageSubHoldCategory = ws.getManageSubHoldCategory();
                if(wsManageSubHoldCategory != null) {
                    List<ManageSubHoldCategory> manageSubHoldCategorys = manageSubHoldCategoryService.findBySubHoldCatRecords(wsManageSubHoldCategory.getId());
                    if(!manageSubHoldCategorys.isEmpty() && manageSubHoldCategorys.size() > 0) {
                        batchSubHoldCategory.setManageSubHoldCategory(manageSubHoldCategorys.get(0));
                    }
                }
                batchSubHoldCategory.setBatch(batch);
                batchSubHoldCategorySet.add(batchSubHoldCategory);
            }
            batch.setBatchSubHoldCategory(batchSubHoldCategorySet);
        }
        
        // Specialisations, classifications and award types are emptied and then set to null, so
        // the copy carries none of them.
        batch.getBatchSpecializations().clear();
        batch.setBatchSpecializations(null);
        
        batch.getBatchStudentClassifications().clear();
        batch.setBatchStudentClassifications(null);
        
        batch.getBatchAwardTypes().clear();
        batch.setBatchAwardTypes(null);

        // Result statuses of the source batch are turned into web models and then back into new
        // BatchResultStatus rows attached to the copy. The net effect is the same status id, value
        // and code with no row id, so they are saved as new rows.
        List<BatchResultStatus> batchResultStatus = batchService.getBatchResultStatus(batchId);
        Set<WSBatchResultStatus> wsBatchResultStatus = new HashSet<>(batchResultStatus.size());
        for (BatchResultStatus batchResultStatusModel : batchResultStatus) {
            WSBatchResultStatus wsBatchResultStatusNew = new WSBatchResultStatus();
            wsBatchResultStatusNew.setId(batchResultStatusModel.getId());
            WSNameValue resultStatusNamevalue = new WSNameValue();
            resultStatusNamevalue.setId(batchResultStatusModel.getResultStatus().getId());
            resultStatusNamevalue.setValue(batchResultStatusModel.getResultStatus().getValue());
            resultStatusNamevalue.setCode(batchResultStatusModel.getResultStatus().getCode());
            wsBatchResultStatusNew.setResultStatus(resultStatusNamevalue);
            Batch batchEntity = batchResultStatusModel.getBatch();
            WSNameValue batchEntityNamevalue = new WSNameValue();
            batchEntityNamevalue.setId(batchEntity.getId());
            wsBatchResultStatusNew.setBatch(batchEntityNamevalue);
            wsBatchResultStatus.add(wsBatchResultStatusNew);
        }
        
        Set<BatchResultStatus> batchResultStatusSet = new HashSet<>();
        for (WSBatchResultStatus ws : wsBatchResultStatus) {
            BatchResultStatus batchResultStatusnew = new BatchResultStatus();
            WSNameValue wsresultStatus = ws.getResultStatus();
            TransferCreditResultStatusCSM resultStatus = new TransferCreditResultStatusCSM();
            resultStatus.setId(wsresultStatus.getId());
            resultStatus.setValue(wsresultStatus.getValue());
            resultStatus.setCode(wsresultStatus.getCode());
            batchResultStatusnew.setResultStatus(resultStatus);
            batchResultStatusnew.setBatch(batch);
            batchResultStatusSet.add(batchResultStatusnew);
        }
        batch.setBatchResultStatus(batchResultStatusSet);

        // These lists are loaded by the source batch id as in batchCopy, plus course requisites,
        // which batchCopy does not pass on.
        List<ProgramBatchSeatConfiguration> seatTypeList = programBatchSeatConfigurationService.findByCriteria(batchId, dataListCriteria);
        
        List<ProgramBatchPeriodConfiguration> oldPeriodList = programBatchPeriodConfigurationService.findAllProgramBatchPeriodConfigurationByBatchId(batchId,"asc");

        List<ProgramPeriodBreakConfig> periodBreakList = programPeriodBreakConfigService.findByCriteria(batchId, null, null, dataListCriteria);
        List<ProgramCourseGroup> courseGroupList = programCourseGroupService.getProgramCourseGroups(dataListCriteria, batchId, null);
        List<ProgramCourse> courseList = programBatchCourseService.findByCriteria(dataListCriteria, batchId, null);
        List<ProgramBatchCourseSpecial> courseSpecializationList = programBatchCourseSpecialService.loadCourseSpecializationGrid(batchId);
        List<ProgramRelatedCourse> programRelatedCourseList = programRelatedCourseService.loadRelatedCourseGridByBatchId(batchId);
        List<ProgramBatchExamCenter> programBatchExamCenters = programbatchassignexamcetersservice.findByCriteria(dataListCriteria, batchId);
        
        List<BatchCourseRequisites> batchCourseRequisitesList = batchCourseRequisiteService.findBatchCourseRequisitesByBatchId(batchId);

        //Update period
        List<ProgramBatchPeriodConfiguration> periodList = new ArrayList<ProgramBatchPeriodConfiguration>();
        // The requested periods are indexed by id. Only source periods whose id appears here are
        // copied; the rest are left out of the new batch.
        List<Long> wsPeriodIdList = new ArrayList<Long>();
        Map <Long, WSPeriodCopy> wsPeriodMap = new HashMap<Long, WSPeriodCopy>();
        for(WSPeriodCopy period:wsBatch.getPeriodCopyList()) {
    		wsPeriodIdList.add(period.getId());
    		wsPeriodMap.put(period.getId(), period);
    	}
        // One timestamp taken before the loop becomes the enrollment last date of every selected
        // period that is tied to a registration term setup.
        Date date = new Date();
	   	 // Status and campus details are loaded and converted for every source period. They are
	   	 // attached to the request's period copy only when that period was selected.
	   	 for (ProgramBatchPeriodConfiguration period: oldPeriodList) {
        	 List<ProgramBatchPeriodStatusDetails> programBatchPeriodConfigPeriodStatus = programBatchPeriodConfigurationService.getProgramBatchPeriodConfigPeriodStatus(period.getId());
             Set<WSProgramBatchPeriodStatusDetails> wsProgramBatchPeriodStatusDetails = new HashSet<>(programBatchPeriodConfigPeriodStatus.size());
             for (ProgramBatchPeriodStatusDetails programPeriodStatusListModel : programBatchPeriodConfigPeriodStatus) {
            	 WSProgramBatchPeriodStatusDetails wsProgramPeriodStatusNew = new WSProgramBatchPeriodStatusDetails();
                 wsProgramPeriodStatusNew.setId(programPeriodStatusListModel.getId());
                 WSNameValue periodStatusNamevalue = new WSNameValue();
                 periodStatusNamevalue.setId(programPeriodStatusListModel.getPeriodStatus().getId());
                 periodStatusNamevalue.setValue(programPeriodStatusListModel.getPeriodStatus().getValue());
                 wsProgramPeriodStatusNew.setPeriodStatus(periodStatusNamevalue);
                 ProgramBatchPeriodConfiguration programbatcPeriodConfig = programPeriodStatusListModel.getProgramPeriodConfig();
                 WSNameValue programbatcPeriodConfigNamevalue = new WSNameValue();
                 programbatcPeriodConfigNamevalue.setId(programbatcPeriodConfig.getId());
                 wsProgramPeriodStatusNew.setProgramPeriodConfig(programbatcPeriodConfigNamevalue);
                 wsProgramBatchPeriodStatusDetails.add(wsProgramPeriodStatusNew);
             }
             
             List<ProgramBatchCampusDetails> programBatchPeriodConfigAcademyCampus = programBatchPeriodConfigurationService.getProgramBatchPeriodConfigAcademyCampus(period.getId());
             Set<WSProgramBatchCampusDetails> wsProgramBatchCampusDetails = new HashSet<>(programBatchPeriodConfigAcademyCampus.size());
             for (ProgramBatchCampusDetails programCampusListModel : programBatchPeriodConfigAcademyCampus) {
            	 WSProgramBatchCampusDetails wsProgramCampusNew = new WSProgramBatchCampusDetails();
            	 wsProgramCampusNew.setId(programCampusListModel.getId());
                 WSNameValue campusNamevalue = new WSNameValue();
                 campusNamevalue.setId(programCampusListModel.getAcademyLocationCampus().getId());
                 campusNamevalue.setValue(programCampusListModel.getAcademyLocationCampus().getCampus().getValue());
                 wsProgramCampusNew.setAcademyLocationCampus(campusNamevalue);
                 ProgramBatchPeriodConfiguration programbatcPeriodConfig = programCampusListModel.getProgramPeriodConfig();
                 WSNameValue programbatcPeriodConfigNamevalue = new WSNameValue();
                 programbatcPeriodConfigNamevalue.setId(programbatcPeriodConfig.getId());
                 wsProgramCampusNew.setProgramPeriodConfig(programbatcPeriodConfigNamevalue);
                 wsProgramBatchCampusDetails.add(wsProgramCampusNew);
             }
        	if(wsPeriodIdList.contains(period.getId())) {
        		WSPeriodCopy wsPeriodCopy = wsPeriodMap.get(period.getId());
        		wsPeriodCopy.setProgramBatchPeriodStatusDetails(wsProgramBatchPeriodStatusDetails);
        		wsPeriodCopy.setProgramBatchCampusDetails(wsProgramBatchCampusDetails);
        		// The request's print name is used both as the period's print name and as its
        		// program period name.
        		period.setPrintName(wsPeriodCopy.getPrintName());
        		period.setProgramPeriodName(wsPeriodCopy.getPrintName());
        		// The request must carry an academic term for every selected period, since its id
        		// is read here without a null check.
        		AcademicTerm academicTerm = new AcademicTerm();
    			academicTerm.setId(wsPeriodCopy.getAcademicTerm().getId());
    			period.setAcademicTerm(academicTerm);
        		period.setProgramPeriodStart(wsPeriodCopy.getProgramPeriodStart());
        		period.setProgramPeriodEnd(wsPeriodCopy.getProgramPeriodEnd());
        		
        		// A registration term setup id turns the registration process on and sets the last
        		// enrollment date to now. Without one, a supplied enrollment last date turns it
        		// off and uses that date. If neither is given, the period keeps the values loaded
        		// from the source.
        		if(wsPeriodCopy.getRegistrationTermSetupDetailId()!=null) {
	    			RegistrationTermSetupDetail setupDatails=new RegistrationTermSetupDetail();
	    			setupDatails.setId(wsPeriodCopy.getRegistrationTermSetupDetailId());
	    			period.setRegistrationTermSetupDetail(setupDatails);
	    			period.setRegistrationProcessReq(true);
	    			period.setEnrollmentLastDate(date);
	    		}else if(wsPeriodCopy.getEnrollmentLastDate()!=null){
	    			period.setRegistrationTermSetupDetail(null);
	    			period.setRegistrationProcessReq(false);
	    			period.setEnrollmentLastDate(wsPeriodCopy.getEnrollmentLastDate());
	    		}
        		
        		 // Period statuses are rebuilt as new rows. Each references a DropDown built from
        		 // the id and value, and each belongs to the period being copied.
        		 Set<ProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetailsSet = new HashSet<>();
                 if (wsPeriodCopy.getProgramBatchPeriodStatusDetails() != null) {
                     for (WSProgramBatchPeriodStatusDetails ws : wsPeriodCopy.getProgramBatchPeriodStatusDetails()) {
                         ProgramBatchPeriodStatusDetails programBatchPeriodStatusDetails = new ProgramBatchPeriodStatusDetails();
                         WSNameValue wsprogPeriodStatus = ws.getPeriodStatus();
                         DropDown progPeriodStatus = new DropDown();
                         progPeriodStatus.setId(wsprogPeriodStatus.getId());
                         progPeriodStatus.setValue(wsprogPeriodStatus.getValue());
                         programBatchPeriodStatusDetails.setPeriodStatus(progPeriodStatus);
                         programBatchPeriodStatusDetails.setProgramPeriodConfig(period);
                         programBatchPeriodStatusDetailsSet.add(programBatchPeriodStatusDetails);
                     }
                     period.setProgramBatchPeriodStatusDetails(programBatchPeriodStatusDetailsSet);
                 }

                 // Each campus is reloaded by id through findALCampus before it is attached to the
                 // period.
                 Set<ProgramBatchCampusDetails> programBatchCampusDetailsSet = new HashSet<>();
                 if (wsPeriodCopy.getProgramBatchCampusDetails() != null) {
                     for (WSProgramBatchCampusDetails ws : wsPeriodCopy.getProgramBatchCampusDetails()) {
                    	 ProgramBatchCampusDetails programBatchCampusDetails = new ProgramBatchCampusDetails();
                         WSNameValue wsAcademyCampus = ws.getAcademyLocationCampus();
                         AcademyLocationCampus academyLocationCampus = programBatchPeriodConfigurationService.findALCampus(wsAcademyCampus.getId());
                         programBatchCampusDetails.setAcademyLocationCampus(academyLocationCampus);
                         programBatchCampusDetails.setProgramPeriodConfig(period);
                         programBatchCampusDetailsSet.add(programBatchCampusDetails);
                     }
                     period.setProgramBatchCampusDetails(programBatchCampusDetailsSet);
                 }
                 
                 //Reset old succeeding period and Promotion Criteria
                 period.setProgBatchPeriodPromotionCriteriaDetails(null);
	    		 // The succeeding period, promotion criteria and offered-at location still point
	    		 // at source data, so they are cleared here; updatePeriodWithPromotionCriteria
	    		 // runs after the copy is saved.
	    		 period.setSucceedingPeriod(null);
	    		 period.setOfferedAtAL(null);
        		periodList.add(period);
        	}
        }
	   	
        //Section
        List<Long> oldPeriodIdList = new ArrayList<>();
        for (ProgramBatchPeriodConfiguration obj : periodList) {
            oldPeriodIdList.add(obj.getId());
        }

        // Section map, course parameters and faculty map are passed as null, so none of those come
        // across in this copy.
        batchService.cutomizedBatchCopy(batch, seatTypeList, periodList, periodBreakList, courseGroupList, courseList, courseSpecializationList, programRelatedCourseList,
                programBatchExamCenters, oldPeriodIdList, null, null, null, batchCourseRequisitesList);
        // batch.getId() is read after the save, so this relies on cutomizedBatchCopy giving the
        // copied entity its new id. The source batch id is passed as well.
        return programBatchPeriodConfigurationService.updatePeriodWithPromotionCriteria(batch.getId(), batchId);
    }
    
    /**
     * Returns fee-plan mapping rows for the given locations, courses and programs, with the whole
     * list sorted by start date descending under the same null rules as findByALPrgmAndBatch.
     */
    @GET
	@Path("/findBatchesByALCourseProgramIdForFeePlanMapping")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<FeePlanMappingModel> findBatchesByALCourseProgramIdForFeePlanMapping(@QueryParam("academyLocationIds") String academyLocationIds,
    		@QueryParam("courseIds") String courseIds,@QueryParam("programIds") String programIds) {
    	
    	List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
    	List<Long> courIds = DAOUtil.StringConvertToListValues(courseIds);
    	List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
    	
    	List<FeePlanMappingModel> batches = batchService.findBatchesByALCourseProgramIdForFeePlanMapping(acadLocationIds,courIds,progIds);

    	Comparator<FeePlanMappingModel> comp = new Comparator<FeePlanMappingModel>() {
    		@Override
    		public int compare(FeePlanMappingModel o1, FeePlanMappingModel o2) {
    			if(o1.getBatchStartDate() != null && o2.getBatchStartDate() != null && !o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
    				return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
    			}else {
    				if(o1.getBatchStartDate() == null && o2.getBatchStartDate() == null) {
    					return o2.getBatchName().compareTo(o1.getBatchName());
    				}else {
    					if(o2.getBatchStartDate() == null) {
    						return -1;
    					}else if( o1.getBatchStartDate() == null ) {
    						return 1;
    					}else {
    						return 0;
    					}
    				}
    				
    			}

    		}
    	};
    	Collections.sort(batches, comp);
    	return batches;
    }
    
    /**
     * Thin delegate after converting the three comma-separated id strings.
     */
    @GET
    @Path("/findBatchByALCoursePrgmIdAndBatchName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> findBatchByALCoursePrgmIdAndBatchName(@QueryParam("academyLocationIds") String academyLocationIds,
    		@QueryParam("courseIds") String courseIds,@QueryParam("programIds") String programIds,@QueryParam("batchName") String batchName) {
    	
    	List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
    	List<Long> courIds = DAOUtil.StringConvertToListValues(courseIds);
    	List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
        return batchService.findBatchByALCoursePrgmIdAndBatchName(acadLocationIds, courIds, progIds, batchName);
    }
    
    /**
     * Returns only ids, as produced by the service for the part-time and admission flags.
     */
    @GET
    @Path("/findAllEnableAdmissionBatches")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<Long> findAllEnableAdmissionBatches(@ApiParam(value = "isPartTimeTrue") @QueryParam("isPartTimeTrue") Boolean isPartTimeTrue, 
    		@ApiParam(value = "isAdmissionEnable") @QueryParam("isAdmissionEnable") Boolean isAdmissionEnable) {
		return batchService.findAllEnableAdmissionBatches(isPartTimeTrue, isAdmissionEnable);
    }
    
    /**
     * Labels each batch as program print name, a dash, then batch name, with the plain batch name
     * in code. Every batch must have a program loaded.
     */
    @GET
    @Path("/findAllBatchesByProgramIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatchesByProgramIds(@QueryParam("programIds") String programIds,@QueryParam("qry") String qry) {

        List<Batch> batchList = batchService.findAllBatchesByProgramIds(programIds,qry);
        List<WSNameValue> wsNameValueList = new ArrayList<>(batchList.size());
        for (Batch batch : batchList) {
        	WSNameValue wsNameValue = mapper.map(batch, WSNameValue.class);
        	wsNameValue.setValue(batch.getProgram().getProgramNameToBePrint()+"-"+batch.getBatchName());
        	wsNameValue.setCode(batch.getBatchName());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
        }
    
    /**
     * Returns program batches for an academic term at the logged-in user's academy location,
     * reshaped into maps.
     */
    @GET
    @Path("/findAllProgramBatchByAcademicTerm")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<Map> findAllProgramBatchByAcademicTerm(@ApiParam(value = "Qry") @QueryParam("qry")String batch,
    		@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId")Long academicTermId) {
    	Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
    	List<Map> batches = batchService.findAllProgramBatchByAcademicTerm(batch,academicTermId,academyLocationId);
    	List<Map> returnList = new ArrayList<>();
    	Map returnMap = null;
    	// Each row is copied into a fresh map, adding "batch" as program name, a dash, then batch
    	// name. A missing name shows up as the text "null" in that label.
    	for(Map map: batches) {
    		returnMap = new HashMap();
			returnMap.put("id", map.get("id"));
			returnMap.put("batch", map.get("programName") + "-" + map.get("batchName"));
			returnMap.put("programId", map.get("programId"));
			returnMap.put("programPeriodName", map.get("programPeriodName"));
			returnMap.put("sectionCode", map.get("sectionCode"));
			returnMap.put("batchName", map.get("batchName"));
			returnList.add(returnMap);
    	}
    	return returnList;
    }
    
    /**
     * The calendar lookup is limited to the logged-in academy location, and qry is passed as a
     * program-name filter.
     */
    @GET
    @Path("/findProgramBatchByCalendarId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findProgramBatchByCalendarId(@ApiParam(value = "Qry") @QueryParam("qry") String programName,
    		@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId,
    		@ApiParam(value = "Program Id") @QueryParam("programId") Long programId) {
    	Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
    	List<NameValueModel> modelList = batchService.findProgramBatchByCalendarId(calendarId,academyLocationId,programId,programName);

    	List<WSNameValue> wsModels = new ArrayList<WSNameValue>();
    	for(NameValueModel model:modelList) {
    		wsModels.add(mapper.map(model, WSNameValue.class));
    	}
        return wsModels;
    }
    
    /**
     * Loads the batch only to read its eligibility criteria string, which the service turns into
     * the returned criteria models.
     */
    @GET
	@Path("/showAdmissionByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<AdmissionCriteriaModel> showAdmissionByCriteria(@QueryParam("batchId") long batchId) {
		List<AdmissionCriteriaModel> admissionCriteriaModelList = new ArrayList<>();
		Batch batch = batchService.findById(batchId);
		String eligibilityCriteria = batch.getEligibilityCriteria();
		admissionCriteriaModelList = batchService.showAdmissionByCriteria(eligibilityCriteria);
		return admissionCriteriaModelList;
	}
    
    /**
     * Same as findBatchesForRegistrationProcess but with the current-and-future query and an
     * optional student id. Each entry gets the same inclusive current-period flag.
     */
    @GET
    @Path("/findCurrentAndFutureBatchesForRegistration")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findCurrentAndFutureBatchesForRegistration(@QueryParam("id") Long programId,
    		@QueryParam("isActive") Boolean isActive,@QueryParam("academyLocationId") String academyLocationIds,
    		@QueryParam("academicTermId") Long academicTermId,@QueryParam("studentId") Long studentId) {
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {

        } else {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<Batch> batchList = batchService.findCurrentAndFutureBatchesForRegistration(programId, isActive, academyLocationIdList, academicTermId,studentId);
        List<WSNameValue> wsNameValueList = new ArrayList<>(batchList.size());
        for (Batch batch : batchList) {
            WSNameValue wsNameValue = mapper.map(batch, WSNameValue.class);
            Date today = new Date();
            wsNameValue.setSequence(((today.after(batch.getStartDate()) || DateUtils.isSameDay(today, batch.getStartDate())) && (today.before(batch.getTillDate()) || DateUtils.isSameDay(today, batch.getTillDate())) ? 1 : 0));
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }
    
    /**
     * Form-post variant of findByALPrgmAndBatch. It always builds the criteria, even when sort is
     * null, and takes the total from a dedicated count query instead of a second full query.
     */
    @POST
    @Path("/findByALPrgmAndBatchPost")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<FeePlanMappingModel> findByALPrgmAndBatchPost(
                                                                  @FormParam("academyLocationIds") String academyLocationIds,
                                                                  @FormParam("programIds") String programIds, @FormParam("batchIds") String batchIds,
                                                                  @FormParam("qry") String qry, @FormParam("page") Long page,
                                                                  @FormParam("limit") int limit, @FormParam("sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);

        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
        List<Long> batIds = DAOUtil.StringConvertToListValues(batchIds);

        List<FeePlanMappingModel> batches = batchService.findByALPrgmAndBatch(acadLocationIds, progIds, batIds, qry, dataListCriteria);

        Long totalCount = batchService.findByALPrgmAndBatchCount(acadLocationIds, progIds, batIds, qry);
        Comparator<FeePlanMappingModel> comp = new Comparator<FeePlanMappingModel>() {
            @Override
            public int compare(FeePlanMappingModel o1, FeePlanMappingModel o2) {
                if (o1.getBatchStartDate() != null && o2.getBatchStartDate() != null && !o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
                    return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
                } else {
                    if (o1.getBatchStartDate() == null && o2.getBatchStartDate() == null) {
                        return o2.getBatchName().compareTo(o1.getBatchName());
                    } else {
                        if (o2.getBatchStartDate() == null) {
                            return -1;
                        } else if (o1.getBatchStartDate() == null) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                }
            }
        };
        // As in the GET variant, sorting happens after paging and only reorders the current page.
        Collections.sort(batches, comp);

        return new GridData<>(page, totalCount, batches, limit);
    }

    /**
     * Form-post variant of findByALPrgmAndBatchName with the same conversion and delegation.
     */
    @POST
    @Path("/findByALPrgmAndBatchName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<Map> findByALPrgmAndBatchNamePost(@ApiParam(value = "Academy Location Ids") @FormParam("academyLocationIds") String academyLocationIds,
                                                  @ApiParam(value = "Program Ids") @FormParam("programIds") String programIds, @ApiParam(value = "Batch Name") @FormParam("batchName") String batchName) {

        List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
        return batchService.findByALPrgmAndBatchName(acadLocationIds, progIds, batchName);
    }

    /**
     * Returns intake rows for integration callers. The service is called only when the faculty
     * short code is non-blank; otherwise the result is an empty list and no query runs.
     */
    @GET
    @Path("/getProgramIntakeList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = BatchIntegrationModel.class, responseContainer = "List")
    public List<BatchIntegrationModel> getProgramIntakeList(
            @ApiParam(value = "Faculty Short Code") @QueryParam("facultyShortCode") String academyShortCode,
            @ApiParam(value = "Faculty Campus Short Code") @QueryParam("facultyCampusCode") String academyLocationCode,
            @ApiParam(value = "Program Code") @QueryParam("programCode") String programCode,
            @ApiParam(value = "Batch Name") @QueryParam("intakeName") String batchName,
            @ApiParam(value = "Department Short Code") @QueryParam("departmentShortCode") String departmentShortCode,
            @ApiParam(value = "Program Group Name") @QueryParam("programGroupName") String programGroupName,
            @ApiParam(value = "Intake Year Code") @QueryParam("intakeYearCode") String intakeYearCode,
            @ApiParam(value = "Program Category Name") @QueryParam("programCategoryName") String programCategoryName,
            @ApiParam(value = "Mode Of Delivery Value") @QueryParam("modeOfDeliveryValue") String modeOfDeliveryValue) {
        if (academyShortCode != null && !academyShortCode.trim().isEmpty()) {
            return batchService.getProgramIntakeList(academyShortCode, academyLocationCode, programCode, batchName, departmentShortCode, programGroupName,intakeYearCode,programCategoryName,modeOfDeliveryValue);
        }
        return new ArrayList<>();
    }
    
    /**
     * The request body's value carries the program ids as a comma-separated string. A missing body
     * or blank value returns null rather than an empty list.
     */
    @POST
    @Path("/findBatchesByProgramIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findBatchesByProgramIds(@ApiParam(value = "Program Ids") WSNameValue wsNameValue) {
    	if (wsNameValue != null && org.apache.commons.lang.StringUtils.isNotBlank(wsNameValue.getValue())) {
			List<Long> programIds = DAOUtil.StringConvertToListValues(wsNameValue.getValue());
			return batchService.findAllBatchesByProgramIds(programIds);
		}
        return null;
    }
    
    /**
     * Maps every batch of the program to id/value pairs through Dozer.
     */
    @GET
    @Path("/findBatchListByProgramId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findBatchListByProgramId(@QueryParam("programId") long programId) {

        List<Batch> batchList = batchService.findBatchListByProgramId(programId);
        List<WSNameValue> wsNameValueList = new ArrayList<>(batchList.size());
        for (Batch batch : batchList) {
            WSNameValue wsNameValue = mapper.map(batch, WSNameValue.class);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }
    
    /**
     * Unpaged list of batch models for the given locations, programs and batches, sorted by start
     * date descending under the same null rules as findByALPrgmAndBatch.
     */
    @POST
    @Path("/getALPrgmAndBatch")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<GetBatchModel> getALPrgmAndBatch(@ApiParam(value = "Academy Location Ids") @FormParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Program Ids") @FormParam("programIds") String programIds,
			@ApiParam(value = "Batch Ids") @FormParam("batchIds") String batchIds,
			@ApiParam(value = "Batch Ids") @FormParam("qry") String qry) {

		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> batIds = DAOUtil.StringConvertToListValues(batchIds);

		List<GetBatchModel> batches = batchService.getALPrgmAndBatch(acadLocationIds, progIds, batIds, qry, null);

		Comparator<GetBatchModel> comp = new Comparator<GetBatchModel>() {
			@Override
			public int compare(GetBatchModel o1, GetBatchModel o2) {
				if (o1.getBatchStartDate() != null && o2.getBatchStartDate() != null
						&& !o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
					return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
				} else {
					if (o1.getBatchStartDate() == null && o2.getBatchStartDate() == null) {
						return o2.getBatchName().compareTo(o1.getBatchName());
					} else {
						if (o2.getBatchStartDate() == null) {
							return -1;
						} else if (o1.getBatchStartDate() == null) {
							return 1;
						} else {
							return 0;
						}
					}

				}
			}
		};
		Collections.sort(batches, comp);
		return batches;
	}
    
    /**
     * Paged version of getALPrgmAndBatch. The total comes from a count query, and the sort only
     * reorders the returned page.
     */
    @POST
    @Path("/findALPrgmAndBatch")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<GetBatchModel> findALPrgmAndBatch(@FormParam("academyLocationIds") String academyLocationIds,
    		@FormParam("programIds") String programIds,@FormParam("batchIds") String batchIds,
    		@FormParam("qry") String qry,@FormParam("page") Long page,
            @FormParam("limit") int limit,@FormParam("sort") String sort) {
    	DataListCriteria dataListCriteria =  ResourceUtils.getDataListCriteria(sort, page, limit);
    	
    	List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
    	List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
    	List<Long> batIds = DAOUtil.StringConvertToListValues(batchIds);
    	
    	List<GetBatchModel> batches = batchService.getALPrgmAndBatch(acadLocationIds,progIds,batIds,qry,dataListCriteria);

    	Long totalCount = 0L;
    	
    	totalCount = batchService.getALPrgmAndBatchCount(acadLocationIds, progIds, batIds, qry);

    	Comparator<GetBatchModel> comp = new Comparator<GetBatchModel>() {
    		@Override
    		public int compare(GetBatchModel o1, GetBatchModel o2) {
    			if(o1.getBatchStartDate() != null && o2.getBatchStartDate() != null && !o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
    				return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
    			}else {
    				if(o1.getBatchStartDate() == null && o2.getBatchStartDate() == null) {
    					return o2.getBatchName().compareTo(o1.getBatchName());
    				}else {
    					if(o2.getBatchStartDate() == null) {
    						return -1;
    					}else if( o1.getBatchStartDate() == null ) {
    						return 1;
    					}else {
    						return 0;
    					}
    				}
    				
    			}
    		}
    	};
    	Collections.sort(batches, comp);
    	
    	 return new GridData<>(page, totalCount, batches, limit);
    }
    
    /**
     * Fetches every matching row without paging, so the total is just the list size. Page and
     * limit are only echoed into the GridData.
     */
    @POST
    @Path("/findALPrgmAndBatchForDrool")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<GetBatchModel> findALPrgmAndBatchForDrool(@FormParam("academyLocationIds") String academyLocationIds,
    		@FormParam("programIds") String programIds,@FormParam("batchIds") String batchIds,
    		@FormParam("qry") String qry,@FormParam("page") Long page,
            @FormParam("limit") int limit,@FormParam("sort") String sort) {

    	List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
    	List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
    	List<Long> batIds = DAOUtil.StringConvertToListValues(batchIds);
    	
    	List<GetBatchModel> batches = batchService.getALPrgmAndBatch(acadLocationIds,progIds,batIds,qry,null);

    	Long totalCount =  (long) batches.size();

    	Comparator<GetBatchModel> comp = new Comparator<GetBatchModel>() {
    		@Override
    		public int compare(GetBatchModel o1, GetBatchModel o2) {
    			if(o1.getBatchStartDate() != null && o2.getBatchStartDate() != null && !o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
    				return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
    			}else {
    				if(o1.getBatchStartDate() == null && o2.getBatchStartDate() == null) {
    					return o2.getBatchName().compareTo(o1.getBatchName());
    				}else {
    					if(o2.getBatchStartDate() == null) {
    						return -1;
    					}else if( o1.getBatchStartDate() == null ) {
    						return 1;
    					}else {
    						return 0;
    					}
    				}
    				
    			}
    		}
    	};
    	Collections.sort(batches, comp);
    	
    	 return new GridData<>(page, totalCount, batches, limit);
    }
    
    /**
     * Returns the next batch sequence the service computes for the program; cutomizedBatchCopy
     * uses the same call.
     */
    @GET
    @Path("/getBatchSequence")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long getBatchSequence(@QueryParam("programId") Long programId) {
    
        return batchService.getBatchSequence(programId);
    }
    
    /**
     * Paged program batches with a total taken from a second, unpaged query of the same filters.
     */
    @GET
    @Path("/findProgramBatches")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<GetBatchModel> findProgramBatches(@QueryParam("qry") String qry, @QueryParam("academyLocationId") Long academyLocationId,
                                                            @QueryParam("evaluationGroupId") Long evaluationGroupId,
                                                             @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<GetBatchModel> pbBatches = batchService.findProgramBatches(dataListCriteria, qry, academyLocationId, evaluationGroupId);
        Long totalCount = (long) batchService.findProgramBatches(null, qry, academyLocationId, evaluationGroupId).size();
        
        return new GridData<>(page,totalCount,pbBatches, limit);
    }
    
    /**
     * Scans the organisation's formatter records for code "DF", ignoring case, and stores a
     * SimpleDateFormat built from the pattern that DateFormat.fromCodeName maps its value to. If
     * several "DF" records exist, the last one wins. An empty map means none was configured, and
     * callers keep their default. A new formatter is built on every call, so no instance is shared
     * between requests; SimpleDateFormat holds mutable state while formatting.
     */
    private HashMap<String,SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String,SimpleDateFormat> map = new HashMap<String, SimpleDateFormat>();
    	List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
    	for(IdValueModel formatter:dateTimeFormatters) {
    		if(formatter.getCode().equalsIgnoreCase("DF")) {
        		map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
    		}
    	}
	
    	return map;
		
	}
    
    /**
     * Variant of findAllBatchByProgramId without the mapped-period path, whose labels add program
     * code and name. For example, code "P1", name "Physics" and batch "A" give "P1/ Physics/ A" in
     * the end-date branch and "P1 / Physics / A" when no end date is given. The still-running
     * branch uses the plain batch name.
     */
    @GET
    @Path("/findAllBatchByProgramIdss")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatchByProgramIdss(@ApiParam(value = "Contain Id") @QueryParam("id") Long programId, 
    		@ApiParam(value = "programIds") @QueryParam("programIds") String programIds,
            @ApiParam(value = "isActive") @QueryParam("isActive") Boolean isActive, @ApiParam(value = "admissionId") @QueryParam("admissionId") Long admissionId,
            @QueryParam("intakeYearId") Long intakeYearId, @ApiParam(value = "academyLocationIds") @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("academicTermId") Long academicTermId,@QueryParam("enquiryEnable") Boolean enquiryEnable,@QueryParam("batchId") Long batchId,
            @QueryParam("screen") String screen,@QueryParam("courseId") Long courseId,@QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("hasComponent") Boolean hasComponent,@QueryParam("studentId") Long studentId,@QueryParam("facultyId") Long facultyId,
            @QueryParam("whetherSchool") Boolean whetherSchool,@QueryParam("pastBatch") Boolean pastBatch,@QueryParam("applicationId") Long applicationId,
            @QueryParam("batchPartTime") Boolean batchPartTime,@QueryParam("batchendDate") String batchendDate, @QueryParam("modeOfDeliveryId") Long modeOfDeliveryId,
            @QueryParam("paymentPlanId") Long paymentPlanId,@QueryParam("periodId") Long periodId,@QueryParam("batchName") String batchName,@QueryParam("query") String query) {

        Date endDate = null;
        // Only an admission or student id sends the request to the alternative lookups. The
        // routing and date rules otherwise match findAllBatchByProgramId.
        if (admissionId == null && studentId == null) {
            List<Long> academyLocationIdList = new ArrayList<>();
            if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {
            } else {
                academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
            }
            List<WSNameValue> wsNameValueList = new ArrayList<>();
            if (programId == null && (programIds == null || programIds.equalsIgnoreCase("")|| programIds.isEmpty())) {
                return wsNameValueList;
            }
            List<WSBatchModel> batchList = batchService.findBatches(programId, programIds, isActive, intakeYearId, academyLocationIdList, academicTermId,enquiryEnable,batchId,courseId,courseVariantId,hasComponent, facultyId,whetherSchool,pastBatch,batchPartTime,modeOfDeliveryId,paymentPlanId,batchName,query);
            // As in findAllBatchByProgramId, only an empty string skips the conversion; null is
            // still converted.
            if(batchendDate==null || !batchendDate.equalsIgnoreCase("")) {
            	endDate = DAOUtil.stringToDateConvertion(batchendDate);
            }
            Date today = new Date();
            for (WSBatchModel batch : batchList) {
            	if(endDate!=null && ((batch.getTillDate().compareTo(endDate)>=0))){
            		WSNameValue wsNameValue = new WSNameValue();
                    String value=batch.getProgramCode()+"/ "+batch.getProgramName()+"/ "+batch.getBatchName();
                    wsNameValue.setId(batch.getId());
                    wsNameValue.setValue(value);
                    if (screen != null && ("fees".equalsIgnoreCase(screen))) {
                    	wsNameValue.setValue(batch.getProgramNameToBePrint()+"-"+batch.getBatchName());
                    }
                    wsNameValueList.add(wsNameValue);
                }else if(endDate!=null && ((batch.getTillDate().compareTo(today)>=0) && (screen == null ))){
                	String value=batch.getProgramCode()+"/ "+batch.getProgramName()+"/ "+batch.getBatchName();
                	WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(batch.getId());
                    wsNameValue.setValue(batch.getBatchName());
                    wsNameValueList.add(wsNameValue);
            	}else if ((endDate == null)){
            		WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(batch.getId());
                    String value=batch.getProgramCode()+" / "+batch.getProgramName()+" / "+batch.getBatchName();
                    wsNameValue.setValue(value);
                    if (screen != null && ("fees".equalsIgnoreCase(screen))) {
                    	wsNameValue.setValue(batch.getProgramNameToBePrint()+"-"+batch.getBatchName());
                    }
                    wsNameValue.setSequence(((today.after(batch.getStartDate()) || DateUtils.isSameDay(today, batch.getStartDate())) && (today.before(batch.getTillDate()) || DateUtils.isSameDay(today, batch.getTillDate())) ? 1 : 0));
                    wsNameValueList.add(wsNameValue);
            	}
            }
            return wsNameValueList;
        } else {
            // The student, applicant and admission/period branches behave as in
            // findAllBatchByProgramId.
            if (studentId != null && (programId != null)) {
                List<NameValueModel> programBatchStudents = programBatchStudentService.findAllProgramBatchByStudentIdAndQueryParam(null, studentId, null, false, programId,null,null, null,  academicTermId, null,null, null,null, null, null,  null, null,null,null,query);
                List<WSNameValue> returnList = new ArrayList<>(programBatchStudents.size());
                for (NameValueModel programBatchStudent : programBatchStudents) {
                    WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(programBatchStudent.getId());
                    wsNameValue.setValue(programBatchStudent.getValue());
                    returnList.add(wsNameValue);
                }
                return returnList;
            } else if ((applicationId != null) && programId != null) {
                List<WSBatchModel> applicantBatch = batchService.getApplicantBatch(applicationId, programId,query);
                List<WSNameValue> returnList = new ArrayList<WSNameValue>(applicantBatch.size());
                for (WSBatchModel batch : applicantBatch) {
                    WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(batch.getId());
                    wsNameValue.setValue(batch.getBatchName());
                    returnList.add(wsNameValue);
                }
                return returnList;
            } else if ((admissionId != null && (admissionId!=0)) || (periodId != null && (periodId!=0))) {
                List<WSNameValue> records = programBatchStudentService.findAllStudentBatches(null, admissionId, true,periodId, query);
                if(records==null || records.isEmpty()) {
                	records=new ArrayList<WSNameValue>();
                }
                return records;
            }  else {
                return new ArrayList<>();
            }
        }
    }
    
    /**
     * Returns current and future registration batches for several programs. Each label is prefixed
     * with its code, so code "B1" and name "Intake A" give "B1 / Intake A".
     */
    @GET
    @Path("/findImportCurrentAndFutureBatchesForRegistration")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValueModel> findImportCurrentAndFutureBatchesForRegistration(@QueryParam("programIds") String programIds,
    		@QueryParam("isActive") Boolean isActive,@QueryParam("academyLocationId") String academyLocationIds,
    		@QueryParam("academicTermId") Long academicTermId,@QueryParam("name") String name) {
        // Missing or empty id strings leave empty filter lists; otherwise they are split into Long
        // ids.
        List<Long> academyLocationIdList = new ArrayList<>();
        List<Long> programIdList = new ArrayList<>();

        if (academyLocationIds == null || academyLocationIds.equalsIgnoreCase("")) {

        } else {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        
        if (programIds == null || programIds.equalsIgnoreCase("")) {

        } else {
        	programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
        }

        List<NameValueModel> batchList = batchService.findImportCurrentAndFutureBatchesForRegistration(programIdList, isActive, academyLocationIdList, academicTermId,name);
        List<WSNameValueModel> returnList = new ArrayList<>(batchList.size());
		for(NameValueModel record:batchList) {
			if(!batchList.isEmpty()) {
			record.setValue(record.getCode() + " / " +record.getValue());
			}
			returnList.add(mapper.map(record, WSNameValueModel.class));
		}
		
        return returnList;
    }
    /**
     * Finds batches a person is linked to for one program. The source is chosen by priority:
     * enquiry details when an enquiry detail id is given, else application programs for an
     * application id, else admissions for the student id. Duplicates are removed by batch id in a
     * HashMap, so the output order is not fixed. With no program id or no records, the method
     * falls through to an empty list.
     */
    @GET
    @Path("/findBatchesFromAdmissionEnquiryDetailsByProgram")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findBatchesFromAdmissionEnquiryDetailsByProgram(
            @ApiParam(value = "enquiryStudentDetailId") @QueryParam("enquiryStudentDetailId") Long enquiryStudentDetailId,
            @ApiParam(value = "programId") @QueryParam("programId") Long programId,
            @ApiParam(value = "applicationId") @QueryParam("applicationId") Long applicationId,
            @ApiParam(value = "studentId") @QueryParam("studentId") Long studentId) {

        if (enquiryStudentDetailId != null) {
            List<AdmissionEnquiryDetail> enquiryDetails = admissionEnquiryDetailsService
                    .findEnquiryAdmissionDetailByEnquiryStudentDetail(enquiryStudentDetailId);

            if (enquiryDetails != null && !enquiryDetails.isEmpty() && programId != null) {
                Map<Long, Batch> uniqueBatches = new HashMap<>();

                for (AdmissionEnquiryDetail detail : enquiryDetails) {
                    // Only details with both a program and a batch, and whose program matches the
                    // requested one, contribute a batch. The first batch seen for each id is kept.
                    if (detail.getProgram() != null && detail.getBatch() != null && detail.getProgram().getId().equals(programId)) {
                        Batch batch = detail.getBatch();
                        if (!uniqueBatches.containsKey(batch.getId())) {
                            uniqueBatches.put(batch.getId(), batch);
                        }
                    }
                }

                List<WSNameValue> responseList = new ArrayList<>();
                for (Batch batch : uniqueBatches.values()) {
                    WSNameValue wsBatch = new WSNameValue();
                    wsBatch.setId(batch.getId());
                    wsBatch.setValue(batch.getBatchName());
                    responseList.add(wsBatch);
                }
                return responseList;
            }
        } else if (applicationId != null) {
            List<ApplicationProgram> applicationPrograms = applicationProgramService.findProgramsByApplicationID(applicationId);
		    if (applicationPrograms != null && !applicationPrograms.isEmpty() && programId != null) { 
		        Map<Long, Batch> uniqueBatches = new HashMap<>(); 
		        for (ApplicationProgram detail : applicationPrograms) { 
		        	// Each application program is expected to have a seat configuration, since its
		        	// batch is read without a null check. The batch comes from that configuration,
		        	// not from the record itself.
		        	ProgramBatchSeatConfiguration programBatchSeatConfiguration = detail.getProgramBatchSeatConfiguration();
		            if (detail.getProgram() != null && programBatchSeatConfiguration.getBatch() != null 
		                    && detail.getProgram().getId().equals(programId)) { 
		            	Batch batch = programBatchSeatConfiguration.getBatch();
		            	
		                if (!uniqueBatches.containsKey(batch.getId())) { 
		                    uniqueBatches.put(batch.getId(), batch); 
		                } 
		            } 
		        } 
		        List<WSNameValue> responseList = new ArrayList<WSNameValue>(); 
		        for (Batch batch : uniqueBatches.values()) { 
		            WSNameValue wsBatch = new WSNameValue(); 
		            wsBatch.setId(batch.getId()); 
		            wsBatch.setValue(batch.getBatchName()); 
		            responseList.add(wsBatch); 
		        } 
				return responseList; 
		    } 
		} else {
		   // Reached whenever neither an enquiry detail id nor an application id was sent, so
		   // studentId may be null when it is passed to the service.
		   List<Admission> admissions = admissionService.findAdmissionProgramDetailsByStudentId(studentId);
		    if (admissions != null && !admissions.isEmpty() && programId != null) { 
		        Map<Long, Batch> uniqueBatches = new HashMap<>(); 
		        for (Admission detail : admissions) { 
		        	ProgramBatchSeatConfiguration programBatchSeatConfiguration = detail.getProgramBatchSeatConfiguration();
		            if (detail.getProgram() != null && programBatchSeatConfiguration.getBatch() != null 
		                    && detail.getProgram().getId().equals(programId)) { 
		            	Batch batch = programBatchSeatConfiguration.getBatch();
		            	
		                if (!uniqueBatches.containsKey(batch.getId())) { 
		                    uniqueBatches.put(batch.getId(), batch); 
		                } 
		            } 
		        } 
		        List<WSNameValue> responseList = new ArrayList<WSNameValue>(); 
		        for (Batch batch : uniqueBatches.values()) { 
		            WSNameValue wsBatch = new WSNameValue(); 
		            wsBatch.setId(batch.getId()); 
		            wsBatch.setValue(batch.getBatchName()); 
		            responseList.add(wsBatch); 
		        } 
				return responseList; 
		    } 
		} 
		return Collections.emptyList(); 
	} 
	
	/**
	 * Returns the service's name/value models unchanged, filtered by program ids, active flag,
	 * intake year and academy location.
	 */
	@GET 
	@Path("/findBatchByProgramIdsAndIntakeyearId") 
	@Produces(MediaType.APPLICATION_JSON) 
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')") 
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List") 
	public List<NameValueModel> findBatchByProgramIdsAndIntakeyearId(@ApiParam(value = "programIds") @QueryParam("programIds") String programIds, 
			@ApiParam(value = "isActive") @QueryParam("isActive") Boolean isActive, 
			@QueryParam("intakeYearId") Long intakeYearId, 
			@ApiParam(value = "academyLocationId") @QueryParam("academyLocationId") Long academyLocationId) { 
		return batchService.findBatchByProgramIdsAndIntakeyearId(programIds, isActive, intakeYearId, academyLocationId); 
	} 

	/**
	 * Maps the service's batch models for the program and enquiry flag to id and batch-name pairs.
	 */
	@GET
	@Path("/findBatcheByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findBatcheByProgramId(@QueryParam("programId") Long programId,
			@QueryParam("enquiryEnable") Boolean enquiryEnable) {
		
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		List<WSBatchModel> batchLst = batchService.findBatcheByProgramId(programId, enquiryEnable);
		for (WSBatchModel batch : batchLst) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(batch.getId());
			wsNameValue.setValue(batch.getBatchName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}
	
	/**
	 * Returns the service's mode-of-delivery pair for the batch unchanged.
	 */
	@GET
	@Path("/findModeOfDeliveryByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSNameValue findModeOfDeliveryByBatchId(@QueryParam("batchId") Long batchId) {
		
		return batchService.findModeOfDeliveryByBatchId(batchId);
	}
}
