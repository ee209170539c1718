/*
 * REST endpoints for applicant portal setups: name and user lookups, a paged grid, the list of
 * portal modules, creating and renaming a setup, reading its existing mappings, and copying one
 * setup into a new one. Entities from the services are turned into name/value pairs or web models,
 * and new rows point at their setup, module, user or location through stub objects that carry only
 * an id. Copying runs in a fixed order: copyPortalSetup first creates the new setup to get its id,
 * then copyExistingSetupV2 clones each module of the old setup. For every module it copies
 * form-field display settings, custom field configs and data requirement setups, including stored
 * files and guideline documents, before saving the cloned modules in one batch.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.common.wsentity.WSApplicantPortalModules;
import in.oblaro.academia.common.wsentity.WSApplicantPortalSetup;
import in.oblaro.academia.common.wsentity.WSGuidelinesDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigPortalSetup;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AppPortalApplicationStatus;
import in.oblaro.academia.server.entity.ApplicantPortalModuleSetup;
import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.GuidelinesDocument;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GuidelinesDocumentModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import in.oblaro.academia.server.service.ApplicantPortalNewSetupService;
import in.oblaro.academia.server.service.ApplicantPortalSetupService;
import in.oblaro.academia.server.service.CustomFieldConfigSetupService;
import in.oblaro.academia.server.service.DataRequirementSetupService;
import in.oblaro.academia.server.service.FormFieldDisplaySettingsService;
import in.oblaro.academia.server.service.FormFieldInfoService;
import in.oblaro.academia.server.service.GuidelinesDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean served by JAX-RS under /applicantPortalSetup; apart from
 * applicantPortalExistingMapping, each endpoint requires the COREERP authority, and all service
 * calls go through the injected beans below.
 */
@Component("applicantPortalSetup")
@Path("/applicantPortalSetup")
public class ApplicantPortalSetupResource {

    private static final Logger LOGGER = LogManager.getLogger(ApplicantPortalSetupResource.class);

    @Autowired
    @Qualifier("applicantPortalSetupService")
    private ApplicantPortalSetupService applicantPortalSetupService;
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    @Qualifier("applicantPortalNewSetupService")
    private ApplicantPortalNewSetupService applicantPortalNewSetupService;

    @Autowired
    private FormFieldInfoService formFieldInfoService;
    @Autowired
    private FormFieldDisplaySettingsService formFieldDisplaySettingsService;

    @Autowired
    private DataRequirementSetupService dataRequirementSetupService;

    @Autowired
    private CustomFieldConfigSetupService customFieldConfigSetupService;

    @Autowired
    private GuidelinesDocumentService guidelinesDocumentsService;
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private FileHandler fileHandler;
    /**
     * Root directory for stored document paths; copyDocumentPath and updateContent join it to a
     * relative path with the platform separator before touching the file system.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @GET
    @Path("/findAllApplicationSetupName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllApplicationSetupName(
            @QueryParam("setupName") String setupName
    ) {
        // Each matching setup becomes one id/value pair of its id and setup name, kept in the
        // order the service returns them.
        List<ApplicantPortalSetup> setupNameList = applicantPortalSetupService.findAllApplicationSetupName(setupName);
        List<WSNameValue> setupList = new ArrayList<>();
        for (ApplicantPortalSetup applicantPortalSetup : setupNameList) {
            WSNameValue nameValue = new WSNameValue();
            nameValue.setId(applicantPortalSetup.getId());
            nameValue.setValue(applicantPortalSetup.getSetupName());
            setupList.add(nameValue);
        }
        return setupList;
    }

    @GET
    @Path("/findAllApplicationSetupUser")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllApplicationSetupUser(
            @QueryParam("userName") String searchUser
    ) {

        List<User> setupUserList = applicantPortalSetupService.findAllApplicationSetupUser(searchUser);
        List<WSNameValue> wsUsers = new ArrayList<>(setupUserList.size());
        for (User user : setupUserList) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            // Builds the label as "code / first last", dropping any null part; e.g. code X9, first
            // name Foo, last name Bar gives "X9 / Foo Bar", and with no code it is just "Foo Bar".
            String userName = user.getCode() != null ? (user.getCode() + " / ") : "";
            userName = userName + (user.getFirstName() != null ? user.getFirstName() : "");
            // The space before the last name is added only when a first name exists, so a null
            // first name with last name Bar and code X9 gives "X9 / Bar" rather than "X9 /  Bar".
            userName = userName + (user.getLastName() != null ? (user.getFirstName() != null ? " " : "") + user.getLastName() : "");
            wsUser.setValue(userName);
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }

    @GET
    @Path("/findAllApplicantPortalSetupGridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSApplicantPortalSetup.class, responseContainer = "List")
    public GridData<WSApplicantPortalSetup> findAllApplicantPortalSetupGridData(
            @QueryParam("applicantSetupId") Long applicantSetupId,
            @QueryParam("createdById") Long createdById,
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("programGroupId") Long programGroupId,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("seatType") Long seatType,
            @QueryParam("startDate") String startDate,
            @QueryParam("endDate") String endDate,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("mappingStatus") String mappingStatus


    ) {

        // The date filters arrive as strings and are parsed here before being packed with the id
        // filters into one search object.
        Date fromDate = DAOUtil.stringToDateConvertion(startDate);
        Date toDate = DAOUtil.stringToDateConvertion(endDate);

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        WSApplicantPortalSetup wsApplicantSetup = applicantPortalSetupService.setQueryParamIntoObject(
                applicantSetupId, createdById, academyLocationId, programGroupId,
                programId, batchId, seatType, fromDate, toDate, mappingStatus
        );
        List<WSApplicantPortalSetup> setupList =
                applicantPortalSetupService.findAllApplicantPortalSetupGridData(dataListCriteria, wsApplicantSetup);
        // The same query is run again with null criteria, and the size of that list is used as the
        // grid's total, while setupList holds only the rows for the requested page, limit and
        // sort.
        Long totalCount = (long) applicantPortalSetupService.findAllApplicantPortalSetupGridData(null, wsApplicantSetup).size();
        return new GridData<>(page, totalCount, setupList, limit);
    }


    @GET
    @Path("/applicantPortalModuleName")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSApplicantPortalModules> findAllApplicantModuleSetup() {

        WSApplicantPortalModules paymentModule = null;
        List<ApplicantPortalModules> setupModuleList = applicantPortalSetupService.findAllApplicantModuleSetupData();
        List<WSApplicantPortalModules> wsApplicantPortalNewSetupList = new ArrayList<WSApplicantPortalModules>();
        // Sequence numbers start at 1 and rise only for modules that stay in place; e.g. modules
        // A, payment, B get A=1, B=2, and the payment module then gets 3.
        Integer sequenceGenerator = 1;
        for (ApplicantPortalModules applicantPortalModules : setupModuleList) {
            WSApplicantPortalModules wsApplicantPortalModules = new WSApplicantPortalModules();
            wsApplicantPortalModules.setModuleCode(applicantPortalModules.getModuleCode());
            wsApplicantPortalModules.setModuleName(applicantPortalModules.getModuleName());
            wsApplicantPortalModules.setId(applicantPortalModules.getId());
            wsApplicantPortalModules.setFormAliasName(applicantPortalModules.getFormAliasName());
            // The payment module is always placed last
            if (wsApplicantPortalModules.getModuleCode() != null
                    && wsApplicantPortalModules.getModuleCode().equals("STEP10_DECLARATION_N_PAYMENTS")) {
                // Only one payment module is held back; if more than one carried this code, the
                // last one seen would be the one appended after the loop.
                paymentModule = wsApplicantPortalModules;
                continue;
            }
            wsApplicantPortalModules.setSequenceNo(sequenceGenerator);
            wsApplicantPortalNewSetupList.add(wsApplicantPortalModules);
            sequenceGenerator++;
        }
        // With no payment module in the list, the result keeps the service's order with sequence
        // numbers 1..n.
        if (paymentModule != null) {
            paymentModule.setSequenceNo(sequenceGenerator);
            wsApplicantPortalNewSetupList.add(paymentModule);
        }
        return wsApplicantPortalNewSetupList;

    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSApplicantPortalSetup wsApplicantPortalSetup) throws ValidationException {
        // A name the service reports as a duplicate makes the endpoint return 0 instead of a new
        // id, so callers must treat 0 as "not created".
        Boolean isDuplicate = applicantPortalSetupService.isDuplicateSetupName(wsApplicantPortalSetup.getSetupName());
        if (isDuplicate) {
            return 0L;
        } else {
            ApplicantPortalSetup applicantPortalSetup = mapper.map(wsApplicantPortalSetup, ApplicantPortalSetup.class);
            // A new setup starts inactive and unmapped; both flags are set here regardless of what
            // the request carried.
            applicantPortalSetup.setStatus(false);
            applicantPortalSetup.setMappingStatus(false);
            // User and location are stub entities holding only the logged-in user's id and the
            // logged-in academy location id, enough to set the references on the new setup.
            User user = new User();
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
            user.setId(academiaHelper.getUserIdFromTheSecurityContext());
            applicantPortalSetup.setCreatedBy(user);
            applicantPortalSetup.setCreatedDate(new Date());
            applicantPortalSetup.setAcademyLocation(academyLocation);
            return applicantPortalSetupService.create(applicantPortalSetup);
        }
    }

    @PUT
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String update(WSApplicantPortalSetup wsApplicantPortalSetup) throws ValidationException {
        // Only the setup name is taken from the request; the stored entity is loaded by id,
        // renamed and saved, so any other fields in the request have no effect.
        Boolean isDuplicate = applicantPortalSetupService.isDuplicateSetupName(wsApplicantPortalSetup.getSetupName());
        if (!isDuplicate) {
            ApplicantPortalSetup applicantPortalSetup = applicantPortalSetupService.findById(wsApplicantPortalSetup.getId());
            applicantPortalSetup.setSetupName(wsApplicantPortalSetup.getSetupName());
            applicantPortalSetupService.update(applicantPortalSetup);
            return "Success";
        }
        // Callers get the literal string "Duplicate Name" when the name check fails, and "Success"
        // after a rename.
        return "Duplicate Name";
    }

    @GET
    @Path("/applicantPortalExistingMapping")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GridData<WSApplicantPortalMappingModel> applicantPortalExistingMapping(
            @QueryParam("applicantSetupId") Long applicantSetupId,
            @QueryParam("academyLocations") String academyLocations,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort
    ) {
        // Sort, page and limit are wrapped into criteria that are passed with the setup id to the
        // service; the academyLocations parameter is read but not passed on.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSApplicantPortalMappingModel> existingMappingOfApplicantSetup =
                applicantPortalSetupService.getExistingMappinOfApplicantPortalSetup(applicantSetupId, dataListCriteria);
        // The total is the size of the list the service returned for these criteria.
        Long totalCount = (long) existingMappingOfApplicantSetup.size();
        GridData<WSApplicantPortalMappingModel> gridData = new GridData<>(page,
                totalCount, existingMappingOfApplicantSetup, limit);
        // page must be present here because it is unboxed with intValue; customPagination is
        // applied to the grid with the same page, total and limit.
        gridData.customPagination(page.intValue(), totalCount.intValue(), existingMappingOfApplicantSetup, limit);

        return gridData;
    }


    @GET
    @Path("/copyPortalSetup")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long copyPortalSetup(
            @QueryParam("oldSetupId") Long oldSetupId,
            @QueryParam("setupName") String setupName) {

        // Same duplicate rule as create: a taken name returns 0 and nothing is created or copied.
        Boolean isDuplicate = applicantPortalSetupService.isDuplicateSetupName(setupName);
        Long newSetupId = null;
        if (isDuplicate) {
            return 0L;
        } else {
            // The copy starts as an empty, inactive, unmapped setup owned by the current user and
            // location; only its name comes from the request.
            ApplicantPortalSetup applicantPortalSetup = new ApplicantPortalSetup();
            applicantPortalSetup.setSetupName(setupName);
            applicantPortalSetup.setStatus(false);
            applicantPortalSetup.setMappingStatus(false);
            User user = new User();
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
            user.setId(academiaHelper.getUserIdFromTheSecurityContext());
            applicantPortalSetup.setCreatedBy(user);
            applicantPortalSetup.setCreatedDate(new Date());
            applicantPortalSetup.setAcademyLocation(academyLocation);
            newSetupId = applicantPortalSetupService.create(applicantPortalSetup);
            // The new setup must be saved first, because every copied module, field setting,
            // custom field and data requirement refers to newSetupId.
            copyExistingSetupV2(oldSetupId, newSetupId);
            return newSetupId;
        }
    }

    private void copyExistingSetupV2(final Long oldSetupId, final Long newSetupId) {
        // Both ids are required; a null id fails fast with IllegalArgumentException before any
        // data is read.
        if (oldSetupId == null || newSetupId == null) {
            throw new IllegalArgumentException("Setup IDs must not be null");
        }

        List<ApplicantPortalModuleSetup> oldModules = applicantPortalNewSetupService
                .findApplicantPortalSetupModuleData(oldSetupId);

        // A source setup with no modules leaves the new setup empty and saves nothing else.
        if (CollectionUtils.isEmpty(oldModules)) {
            return;
        }

        // One shared id-only stub for the new setup is set on every cloned module.
        final ApplicantPortalSetup newPortalSetup = new ApplicantPortalSetup();
        newPortalSetup.setId(newSetupId);

        // Each module is cloned and its related settings are copied asynchronously
        List<CompletableFuture<ApplicantPortalModuleSetup>> futures = oldModules.stream()
                .map(oldModule -> CompletableFuture.supplyAsync(() -> cloneModuleWithoutId(oldModule, newPortalSetup))
                        .thenCompose(newModule -> {
                            // moduleId is the id of the module type that the module row points to,
                            // not of the module row itself; the custom field and data requirement
                            // copies use it together with the setup ids to find their old rows.
                            Long moduleId = newModule.getApplicantPortalModules().getId();

                            // The three copies for one module run in parallel on the common
                            // fork-join pool, after the module has been cloned, and read only the
                            // old setup's data plus the ids passed in.
                            CompletableFuture<Void> copyFormFieldFuture = CompletableFuture.runAsync(() ->
                                    copyFormFieldInfo(oldSetupId, newSetupId, newModule));
                            CompletableFuture<Void> copyCustomFieldsFuture = CompletableFuture.runAsync(() ->
                                    copyAllCustomFields(oldSetupId, newSetupId, moduleId));
                            CompletableFuture<Void> copyDataRequirementFuture = CompletableFuture.runAsync(() ->
                                    copyAllDataRequirementSetup(oldSetupId, newSetupId, moduleId));

                            // The chain completes with the cloned module only after all three
                            // copies finish, so each future yields a module whose related settings
                            // are already written.
                            return CompletableFuture.allOf(
                                    copyFormFieldFuture, copyCustomFieldsFuture, copyDataRequirementFuture)
                                    .thenApply(v -> newModule);
                        }))
                .collect(Collectors.toList());

        // join waits for every module in list order; if any clone or copy task threw, join throws
        // a CompletionException and createAll below is not reached, while copies already written
        // by other tasks stay in place.
        List<ApplicantPortalModuleSetup> newModules = futures.stream()
                .map(CompletableFuture::join)
                .collect(Collectors.toList());

        // The cloned modules are saved in one batch, only after all their related settings have
        // been copied.
        applicantPortalNewSetupService.createAll(newModules);
    }

    private ApplicantPortalModuleSetup cloneModuleWithoutId(ApplicantPortalModuleSetup source,
            ApplicantPortalSetup targetSetup) {
        // The loaded module object is changed in place rather than copied: its id is cleared and
        // it is pointed at the new setup, so the same object is handed to createAll as a new
        // module.
        source.setId(null);
        source.setApplicantPortalSetup(targetSetup);
        Set<AppPortalApplicationStatus> originalStatuses = source.getAppPortalApplicationStatus();
        // Status rows are rebuilt rather than reused: each new row keeps only the application
        // status value and points back at the module being cloned, so no old row ids are carried
        // over.
        Set<AppPortalApplicationStatus> clonedStatuses = new HashSet<>();

        if (CollectionUtils.isNotEmpty(originalStatuses)) {
            for (AppPortalApplicationStatus status : originalStatuses) {
                AppPortalApplicationStatus clonedStatus = new AppPortalApplicationStatus();
                clonedStatus.setApplicationStatus(status.getApplicationStatus());
                clonedStatus.setApplicantPortalModuleSetup(source);
                clonedStatuses.add(clonedStatus);
            }
        }

        // A null or empty original set becomes an empty set, so the clone always ends up with a
        // non-null status set.
        source.setAppPortalApplicationStatus(clonedStatuses);
        return source;
    }

    /**
     * Performs the same copy sequentially: each module is cloned in the loop, its form fields,
     * custom fields and data requirements are copied inline in loop order, and all modules are
     * saved in one batch at the end.
     */
    @Deprecated
    private void copyExistingSetup(Long oldSetupId, Long newSetupId) {
        List<ApplicantPortalModuleSetup> moduleList = new ArrayList<>();

        ApplicantPortalSetup protalSetup = new ApplicantPortalSetup();
        protalSetup.setId(newSetupId);
        for (ApplicantPortalModuleSetup applicantPortalModuleSetup : applicantPortalNewSetupService.findApplicantPortalSetupModuleData(oldSetupId)) {

            applicantPortalModuleSetup.setApplicantPortalSetup(protalSetup);
            applicantPortalModuleSetup.setId(null);
            Set<AppPortalApplicationStatus> appPortalApplicationStatusList = applicantPortalModuleSetup.getAppPortalApplicationStatus();
            Set<AppPortalApplicationStatus> appPortalApplicationStatusListTemp = new HashSet<>(appPortalApplicationStatusList.size());
            // The status set is cleared first and replaced only when the original had entries, so
            // an empty original leaves the module with no status set here.
            applicantPortalModuleSetup.setAppPortalApplicationStatus(null);
            if (CollectionUtils.isNotEmpty(appPortalApplicationStatusList)) {
                for (AppPortalApplicationStatus appPortalApplicationStatus : appPortalApplicationStatusList) {
                    AppPortalApplicationStatus appPortalApplicationStatusTemp = new AppPortalApplicationStatus();
                    appPortalApplicationStatusTemp.setApplicationStatus(appPortalApplicationStatus.getApplicationStatus());
                    appPortalApplicationStatusTemp.setApplicantPortalModuleSetup(applicantPortalModuleSetup);
                    appPortalApplicationStatusListTemp.add(appPortalApplicationStatusTemp);
                }
                applicantPortalModuleSetup.setAppPortalApplicationStatus(appPortalApplicationStatusListTemp);
            }
            moduleList.add(applicantPortalModuleSetup);
            copyFormFieldInfo(oldSetupId, newSetupId, applicantPortalModuleSetup);
            copyAllCustomFields(oldSetupId, newSetupId, applicantPortalModuleSetup.getApplicantPortalModules().getId());
            copyAllDataRequirementSetup(oldSetupId, newSetupId, applicantPortalModuleSetup.getApplicantPortalModules().getId());
        }
        applicantPortalNewSetupService.createAll(moduleList);
    }

    /**
     * Copies one module's data requirement rows from the old setup to the new one, duplicating
     * attached files and guideline documents so the new records point at their own copies.
     */
    private void copyAllDataRequirementSetup(Long oldSetupId, Long newSetupId, Long moduleId) {
        ApplicantPortalSetup protalSetup = new ApplicantPortalSetup();
        ApplicantPortalModules portalModule = new ApplicantPortalModules();
        portalModule.setId(moduleId);
        protalSetup.setId(newSetupId);
        // Holds each row's id from before it is cleared, because the guideline documents are
        // looked up by the old requirement id.
        Long oldDataRequirementId = null;
        List<DataRequirementSetup> dataRequirementSetupList = dataRequirementSetupService.findAllDataRequireBYSetupIdAndModuleId(oldSetupId, moduleId, null, null);

        // Rows with a null parent/guardian code are dropped, and only one row per code is kept,
        // the later one in service order; e.g. codes A, B, A keep the second A and B, and the
        // order of the kept rows comes from the map, not the original list.
        List<DataRequirementSetup> uniqueList = dataRequirementSetupList.stream()
                .filter(Objects::nonNull)
                .filter(data -> data.getParentGuardianCode() != null)
                .collect(Collectors.toMap(
                        DataRequirementSetup::getParentGuardianCode,
                        Function.identity(),
                        (existing, replacement) -> replacement
                ))
                .values()
                .stream()
                .collect(Collectors.toList());
        for (DataRequirementSetup dataRequirementSetup : uniqueList) {
            // Only the setup reference is switched to the new setup; the module and other fields
            // stay as loaded.
            dataRequirementSetup.setApplicantPortalSetup(protalSetup);
            if (dataRequirementSetup.getDocumentPath() != null) {
                // The attached file is copied to a new name under the base directory; if the copy
                // fails, copyDocumentPath returns null and the new row is saved with no document
                // path.
                dataRequirementSetup.setDocumentPath(copyDocumentPath(dataRequirementSetup.getDocumentPath()));
            }
            oldDataRequirementId = dataRequirementSetup.getId();
            // The id is cleared after it is saved in oldDataRequirementId so that create stores a
            // new row, whose generated id is then used to link guideline documents.
            dataRequirementSetup.setId(null);
            Long generatedId = dataRequirementSetupService.create(dataRequirementSetup);
            List<GuidelinesDocumentModel> guideLineDocSet = guidelinesDocumentsService.findAllGuidelinesDocuments(oldDataRequirementId);

            if (!guideLineDocSet.isEmpty()) {
                for (GuidelinesDocumentModel gdm : guideLineDocSet) {
                    // Each guideline document is reloaded and saved again as a new document: id
                    // cleared, content read from disk at its stored path and submission date set
                    // to now; the path itself is left unchanged.
                    Document document = documentService.findById(gdm.getDocumentId());
                    document.setId(null);
                    updateContent(document);
                    document.setSubmissionDate(new Date());
                    Long documentId = documentService.create(document);
                    WSGuidelinesDocument wSGuidelinesDocument = new WSGuidelinesDocument();
                    WSNameValue dataReqSetup = new WSNameValue();
                    WSNameValue wsdocument = new WSNameValue();
                    // The link model carries only the new requirement id and the new document id;
                    // the mapper turns it into an entity, and the setup and module stubs are set
                    // on it directly.
                    dataReqSetup.setId(generatedId);
                    wsdocument.setId(documentId);
                    wSGuidelinesDocument.setDataRequirementSetup(dataReqSetup);
                    wSGuidelinesDocument.setDocument(wsdocument);
                    GuidelinesDocument guidelinesDocument = mapper.map(wSGuidelinesDocument, GuidelinesDocument.class);
                    guidelinesDocument.setApplicantPortalSetupId(protalSetup);
                    guidelinesDocument.setApplicantPortalModuleId(portalModule);
                    guidelinesDocumentsService.create(guidelinesDocument);
                }
            }
        }
    }

    private void copyAllCustomFields(Long oldSetupId, Long newSetupId, Long moduleId) {
        List<CustomFieldConfigPortalSetup> customFieldList = new ArrayList<CustomFieldConfigPortalSetup>();
        ApplicantPortalSetup protalSetup = new ApplicantPortalSetup();
        protalSetup.setId(newSetupId);
        ApplicantPortalModules applicantPortalModules = new ApplicantPortalModules();
        applicantPortalModules.setId(moduleId);

        // Custom field configs are read per old setup and module type, then remapped to entities
        // pointing at the new setup and the same module type.
        List<WSCustomFieldConfigPortalSetup> customFieldConfigSetup = customFieldConfigSetupService.findAllCustomFieldBYSetupIdAndModuleIdForPortal(oldSetupId, moduleId);
        for (WSCustomFieldConfigPortalSetup wsCustomFieldConfigPortalSetup : customFieldConfigSetup) {
            CustomFieldConfigPortalSetup customFieldConfigPortalSetup = mapper.map(wsCustomFieldConfigPortalSetup, CustomFieldConfigPortalSetup.class);
            customFieldConfigPortalSetup.setApplicantPortalSetup(protalSetup);
            customFieldConfigPortalSetup.setApplicantPortalModules(applicantPortalModules);
            // Clearing the id marks each config as a new record; all of them are saved together in
            // one createAll call, which also runs when the list is empty.
            customFieldConfigPortalSetup.setId(null);
            customFieldList.add(customFieldConfigPortalSetup);
        }
        customFieldConfigSetupService.createAll(customFieldList);
    }

    private void copyFormFieldInfo(final Long oldSetupId, final Long newSetupId, final ApplicantPortalModuleSetup applicantPortalModuleSetup) {
        final List<FormFieldInfoInputModel> finalList = new ArrayList<>();
        // The module's form alias picks the form, and settings are read from the old setup for the
        // fixed access label "Create, Edit, and View".
        final List<FormFieldInfoInputModel> formFieldInfoModel = formFieldInfoService.getAllPortalSetupData(
                applicantPortalModuleSetup.getApplicantPortalModules().getFormAliasName(), "Create, Edit, and View",
                oldSetupId);

        for (FormFieldInfoInputModel formFieldInfoInputModel : formFieldInfoModel) {
            formFieldInfoInputModel.setApplicantportalsetupid(newSetupId);
            // Each setting is moved to the new setup with its display-setting id cleared, so save
            // stores new settings rather than changing the old setup's.
            formFieldInfoInputModel.setFormFieldDisplaySettingId(null);
            // Null flags get defaults: not for all academy locations, and visible; existing true
            // or false values are kept.
            if (formFieldInfoInputModel.getWhetherForAllAcademyLocation() == null) {
                formFieldInfoInputModel.setWhetherForAllAcademyLocation(false);
            }
            if (formFieldInfoInputModel.getIsVisible() == null) {
                formFieldInfoInputModel.setIsVisible(true);
            }
            // Default language ID is 1
            formFieldInfoInputModel.setLanguageId(1L);
            finalList.add(formFieldInfoInputModel);
        }
        // All settings for this module are saved in one call; the language set above replaces
        // whatever value each setting had.
        formFieldDisplaySettingsService.save(finalList);
    }

    private String copyDocumentPath(String documentPath) {
        try {
            // Only the last path segment after the platform separator is kept and URL-encoded in
            // UTF-8; e.g. docs/a b.pdf on a '/' platform gives a+b.pdf, and the copy is named
            // COPY_a+b.pdf.
            String fileName = URLEncoder.encode(documentPath.substring(documentPath.lastIndexOf(File.separatorChar) + 1), "UTF-8");
            fileName = "COPY_" + fileName;
            // The copy is written directly under the base directory, not in the source file's
            // subfolder, and the returned name is relative to the base directory.
            fileHandler.copy(this.baseDir + File.separatorChar + documentPath, this.baseDir + File.separatorChar + fileName);
            return fileName;
        } catch (Exception e) {
            // Any failure in encoding or copying is logged and turned into a null result instead
            // of being thrown to the caller.
            LOGGER.error("This is an ERROR log from ApplicantPortalSetupResource - copyDocumentPath()", e);
        }
        return null;
    }

    private void updateContent(Document document) {
        // The document's content is replaced with the bytes of the file at baseDir plus its stored
        // relative path, so the new document row carries the file data when it is created.
        byte[] content = fileHandler.read(this.baseDir + File.separatorChar + document.getPath());
        document.setContent(content);
    }
}
