/*
 * Provides REST endpoints under /freeFormServiceRequestSetting to create, update, delete and query
 * free-form service request settings. Every endpoint requires COREERP authority, except the portal
 * lookup, which also accepts PUBLIC. Writes map the incoming web entity onto a persistence entity
 * with Dozer, resolve request types and program data through services, create attached documents
 * through DocumentResource, and write per-program or per-program-group configs through
 * SRProgramGroupConfigService after the setting, so the configs can point at its id. Reads load
 * settings, add fee plan ids, encrypted document ids and deduplicated configs, then map them back
 * to web entities. A setting's isProgramLevel flag decides whether its configs are keyed by
 * program id or by program group id.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramGroupDetails;
import in.oblaro.academia.common.wsentity.servicerequest.WSDocumentRule;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestProgramGroupConfig;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestTypeService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource; populateServiceRequestReference, populateRequestStatusIds and
 * filterDocumentsViaDrool are inherited from BaseServiceRequestSettingResource and called from
 * several endpoints here.
 */
@Component
@Path("/freeFormServiceRequestSetting")
public class FreeFormServiceRequestSettingResource extends BaseServiceRequestSettingResource {

    /**
     * Named logger used only to record exceptions raised while creating rule documents in save and
     * update.
     */
    private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

    @Autowired
    private FreeFormRequestTypeService freeFormRequestTypeService;
    @Autowired
    private FreeFormServiceRequestSettingService freeFormServiceRequestSettingService;
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ProgramGroupDetailsService programGroupDetailsService;
    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;
    @Autowired
    DocumentResource documentResource;
    @Autowired
    private ProgramService programService;
    @Autowired
    private ServiceRequestService serviceRequestService;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSServiceRequestSetting wsServiceRequestSetting) {
        // The whole web entity is mapped first; the fields set afterwards overwrite whatever the
        // mapping put there.
        FreeFormServiceRequestSetting freeFormServiceRequestSetting = mapper.map(wsServiceRequestSetting, FreeFormServiceRequestSetting.class);

        // Read from the web entity here because the entity copy is not consulted again for this
        // flag.
        Boolean isProgramLevel = wsServiceRequestSetting.getIsProgramLevel();

        // The request carries only the type id, so the full type is loaded to reach its category;
        // the result is used without a null check, so an unknown id fails here before anything is
        // stored.
        FreeFormRequestType freeFormRequestType = freeFormRequestTypeService.findById(wsServiceRequestSetting.getRequestType().getId());
        // Stores the category's value as the request type and the type's own value as the
        // sub-type, so the setting keeps the text values and not just the id.
        freeFormServiceRequestSetting.setServiceRequestType(freeFormRequestType.getFreeFormRequestCategory().getValue());
        freeFormServiceRequestSetting.setSubRequestType(freeFormRequestType.getValue());
        populateServiceRequestReference(wsServiceRequestSetting, freeFormServiceRequestSetting);

        // Each rule that carries a document gets that document created first, so the rule can hold
        // a persisted id when the setting is saved; for example, if documentResource.create
        // returns 55, the rule's document is saved with id 55.
        Set<DocumentRule> docRules = freeFormServiceRequestSetting.getDocumentRules();
        for (DocumentRule rule : docRules) {
            try {
                Document document = rule.getDocument();
                if (document != null) {
                    WSDocument wsDocument = mapper.map(document, WSDocument.class);
                    document.setId(documentResource.create(wsDocument));
                    rule.setDocument(document);
                }
            } catch (Exception e) {
                // A failure for one rule is logged and the loop moves on, so the setting is still
                // saved and that rule keeps its document without an id.
                feesAndToolEventLogger.error("Exception : {} ", e);
            }

        }

        // The group is fixed to FREE_FORM whatever the request said, because this resource only
        // handles free-form settings.
        freeFormServiceRequestSetting.setServiceRequestGroup(ServiceRequestGroup.FREE_FORM);

        Long serviceRequestSettingId = null;

        Set<WSServiceRequestProgramGroupConfig> wsServiceRequestProgramGroupConfig = new HashSet<>();
        // With configs present, the setting must be created before the configs, since each config
        // is linked to the new setting id.
        if (wsServiceRequestSetting.getServiceRequestProgramGroupConfig() != null) {

            wsServiceRequestProgramGroupConfig = wsServiceRequestSetting.getServiceRequestProgramGroupConfig();

            // One id-only reference object is shared by every config in the loop; it stands for
            // the parent row and is not itself persisted here.
            ServiceRequestSetting serviceRequestSetting = new ServiceRequestSetting();
            serviceRequestSettingId = freeFormServiceRequestSettingService.create(freeFormServiceRequestSetting);
            for (WSServiceRequestProgramGroupConfig wsSRProgramGroupConfig : wsServiceRequestProgramGroupConfig) {
                ServiceRequestProgramGroupConfig srProgGrpCnfg = mapper.map(wsSRProgramGroupConfig, ServiceRequestProgramGroupConfig.class);

                // At program level, the config's program is swapped for the fully loaded Program
                // when it exists; otherwise the mapped program is kept as it is.
                if (isProgramLevel && srProgGrpCnfg.getProgram() != null) {
                    Program program = programService.findById(srProgGrpCnfg.getProgram().getId());
                    if (program != null) {
                        srProgGrpCnfg.setProgram(program);
                    }
                } else if (wsSRProgramGroupConfig.getProgramGroupDetails() != null) {

                    // At group level, the stored group details for this setting's academy location
                    // and the config's program group replace the mapped ones; if none are found,
                    // the mapped details from the request are kept.
                    ProgramGroupDetails programGroupDetails = programGroupDetailsService.findByAcademyLocationIdAndProgramGroupId(freeFormServiceRequestSetting.getAcademyLocation().getId(
                    ), srProgGrpCnfg.getProgramGroupDetails().getProgramGroup().getId());
                    if (programGroupDetails != null) {
                        srProgGrpCnfg.setProgramGroupDetails(programGroupDetails);
                    }
                }
                serviceRequestSetting.setId(serviceRequestSettingId);
                srProgGrpCnfg.setServiceRequestSetting(serviceRequestSetting);
                // Each config is created on its own after the setting, so a failure here leaves
                // the setting and any earlier configs already created.
                srProgramGroupConfigService.create(srProgGrpCnfg);
            }

        } else {
            serviceRequestSettingId = freeFormServiceRequestSettingService.create(freeFormServiceRequestSetting);

        }

        // Returns the new setting id on both paths; it stays null only if a create call returns
        // null.
        return serviceRequestSettingId;
    }

    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSServiceRequestSetting wsServiceRequestSetting) throws ValidationException {
        // The stored setting is loaded and then changed in place, so fields the request leaves out
        // can survive the mapping at 170.
        FreeFormServiceRequestSetting freeFormServiceRequestSetting = freeFormServiceRequestSettingService.findById(wsServiceRequestSetting.getId());
        // The loaded config set is cleared before the request is mapped in, so the set read back
        // at 269 reflects the request and not the loaded entity.
        freeFormServiceRequestSetting.setServiceRequestProgramGroupConfig(null);
        // Changing the offered or enrolled module flags on a setting that already has one of them
        // on is checked against existing requests: if any free-form request uses this setting,
        // type and category, the update is refused with a validation error before anything is
        // changed.
        if ((freeFormServiceRequestSetting.getIsOfferedModule() || freeFormServiceRequestSetting.getIsEnrolledModule()) && (freeFormServiceRequestSetting.getIsEnrolledModule() != wsServiceRequestSetting.getIsEnrolledModule() || freeFormServiceRequestSetting.getIsOfferedModule() != wsServiceRequestSetting.getIsOfferedModule())) {
            List<FreeFormServiceRequest> listOfServiceRequest = serviceRequestService.findAllFreeFormServiceRequestByServiceRequestSetting(freeFormServiceRequestSetting.getId(), freeFormServiceRequestSetting.getFreeFormRequestType().getId(), freeFormServiceRequestSetting.getFreeFormRequestType().getFreeFormRequestCategory().getId());
            if (!listOfServiceRequest.isEmpty() && listOfServiceRequest != null) {
                throw new AcademiaApplicationException("Service Request exist with Current Configuration", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

        }
        // The stored version is kept aside and restored after mapping, so a version value in the
        // request cannot replace the one loaded from the store.
        long version = freeFormServiceRequestSetting.getVersion();
        mapper.map(wsServiceRequestSetting, freeFormServiceRequestSetting);
        Boolean isProgramLevel = freeFormServiceRequestSetting.getIsProgramLevel();
        freeFormServiceRequestSetting.setVersion(version);

        // When documents are not required, all rules are dropped, which also makes the document
        // loop at 220 do nothing.
        if (!freeFormServiceRequestSetting.getWhetherDocumentRequired()) {
            freeFormServiceRequestSetting.setDocumentRules(new HashSet<>(0));
        }

        // Instructions are copied directly, so the request value, null included, replaces the
        // stored one even if the mapping left it alone.
        freeFormServiceRequestSetting.setInstructions(wsServiceRequestSetting.getInstructions());

        // Auto-approved settings never keep a default approver; otherwise an approver is kept only
        // when the request gives one with an id, as an id-only Staff reference.
        if (freeFormServiceRequestSetting.getIsAutoApprove()) {
            freeFormServiceRequestSetting.setDefaultApprover(null);
        } else if (wsServiceRequestSetting.getDefaultApprover() != null && wsServiceRequestSetting.getDefaultApprover().getId() != null) {
            Staff staff = new Staff();
            staff.setId(wsServiceRequestSetting.getDefaultApprover().getId());
            freeFormServiceRequestSetting.setDefaultApprover(staff);
        } else {
            freeFormServiceRequestSetting.setDefaultApprover(null);
        }

        // The assignee follows the same rule as the approver: an id-only Staff reference when the
        // request has an id, otherwise cleared.
        if ((wsServiceRequestSetting.getDefaultAssignee() != null) && (wsServiceRequestSetting.getDefaultAssignee().getId() != null)) {
            Staff staff = new Staff();
            staff.setId(wsServiceRequestSetting.getDefaultAssignee().getId());
            freeFormServiceRequestSetting.setDefaultAssignee(staff);
        } else {
            freeFormServiceRequestSetting.setDefaultAssignee(null);
        }

        // The fee plan rule stage is linked by id only; a missing stage or id removes the link.
        if ((wsServiceRequestSetting.getFeePlanRuleStage() != null) && (wsServiceRequestSetting.getFeePlanRuleStage().getId() != null)) {
            FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
            feePlanRuleStage.setId(wsServiceRequestSetting.getFeePlanRuleStage().getId());
            freeFormServiceRequestSetting.setFeePlanRuleStage(feePlanRuleStage);
        } else {
            freeFormServiceRequestSetting.setFeePlanRuleStage(null);
        }

        // In both branches the setting ends with the request's billing preference, null included,
        // whatever the mapping did.
        if (wsServiceRequestSetting.getBillingPreference() != null) {
            freeFormServiceRequestSetting.setBillingPreference(wsServiceRequestSetting.getBillingPreference());
        } else {
            freeFormServiceRequestSetting.setBillingPreference(null);
        }

        // As with billing preference, the minimum amount always ends equal to the request value,
        // so sending null clears it.
        if (wsServiceRequestSetting.getMinimumAmount() != null) {
            freeFormServiceRequestSetting.setMinimumAmount(wsServiceRequestSetting.getMinimumAmount());
        } else {
            freeFormServiceRequestSetting.setMinimumAmount(null);
        }

        populateServiceRequestReference(wsServiceRequestSetting, freeFormServiceRequestSetting);

        // Rule documents are created again here as in save, so a rule that carries a document gets
        // a fresh created document id on each update; failures are logged and skipped.
        Set<DocumentRule> docRules = freeFormServiceRequestSetting.getDocumentRules();
        for (DocumentRule rule : docRules) {
            try {
                Document document = rule.getDocument();
                if (document != null) {
                    WSDocument wsDocument = mapper.map(document, WSDocument.class);
                    document.setId(documentResource.create(wsDocument));
                    rule.setDocument(document);
                }
            } catch (Exception e) {
                feesAndToolEventLogger.error("Exception : {} ", e);
            }

        }

        Set<WSServiceRequestProgramGroupConfig> wsServiceRequestProgramGroupConfig = new HashSet<>();
        // With no configs in the request, only the setting itself is updated (at 369) and stored
        // configs are left untouched.
        if (wsServiceRequestSetting.getServiceRequestProgramGroupConfig() != null) {
            wsServiceRequestProgramGroupConfig = wsServiceRequestSetting.getServiceRequestProgramGroupConfig();
            // Stored configs for this setting are loaded so the request's entries can be matched
            // to them by program id or program group id.
            Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfigSetDB = srProgramGroupConfigService.getSRProgramGroupDetailsBySRSId(freeFormServiceRequestSetting.getId());

            Map<Long, ServiceRequestProgramGroupConfig> mapForProgramLevel = new HashMap<>();
            Map<Long, ServiceRequestProgramGroupConfig> mapForProgramGroupLevel = new HashMap<>();

            // For example, if two stored configs both point at program 7 in a program-level
            // setting, the first one iterated goes into the map and the second goes here, to be
            // deleted at 266.
            List<ServiceRequestProgramGroupConfig> duplicateDeletions = new ArrayList<>();

            // index stored configs by program or program group id; repeated entries are collected for deletion
            serviceRequestProgramGroupConfigSetDB.forEach(programGroupConfigDB -> {
                // When isProgramLevel is false or null, or a stored config has no program id, the
                // config is indexed by program group id instead; configs with neither key are not
                // indexed and not deleted.
                if ((isProgramLevel != null) && isProgramLevel && (programGroupConfigDB.getProgram() != null) && (programGroupConfigDB.getProgram().getId() != null)) {
                    if (mapForProgramLevel.containsKey(programGroupConfigDB.getProgram().getId())) {
                        duplicateDeletions.add(programGroupConfigDB);
                    } else {
                        mapForProgramLevel.put(programGroupConfigDB.getProgram().getId(), programGroupConfigDB);
                    }
                } else {
                    if ((programGroupConfigDB.getProgramGroupDetails() != null) && (programGroupConfigDB.getProgramGroupDetails().getProgramGroup() != null) && (programGroupConfigDB.getProgramGroupDetails().getProgramGroup().getId() != null)) {
                        if (mapForProgramGroupLevel.containsKey(programGroupConfigDB.getProgramGroupDetails().getProgramGroup().getId())) {
                            duplicateDeletions.add(programGroupConfigDB);
                        } else {
                            mapForProgramGroupLevel.put(programGroupConfigDB.getProgramGroupDetails().getProgramGroup().getId(), programGroupConfigDB);
                        }
                    }

                }
            });

            if (!duplicateDeletions.isEmpty() && duplicateDeletions.size() > 0) {
                // Duplicates are removed before the update so that one stored config stays per
                // program or per program group.
                srProgramGroupConfigService.deleteAllInstance(duplicateDeletions);
            }

            // The mapped configs are held aside and the field is nulled while the setting is
            // saved, so the setting update does not write configs; they are written one by one
            // below through the config service.
            Set<ServiceRequestProgramGroupConfig> newConfig = freeFormServiceRequestSetting.getServiceRequestProgramGroupConfig();
            freeFormServiceRequestSetting.setServiceRequestProgramGroupConfig(null);
            // Id-only parent reference shared by every config created in the loop below.
            ServiceRequestSetting serviceRequestSetting = new ServiceRequestSetting();
            serviceRequestSetting.setId(freeFormServiceRequestSetting.getId());
            freeFormServiceRequestSettingService.update(freeFormServiceRequestSetting);

            freeFormServiceRequestSetting.setServiceRequestProgramGroupConfig(newConfig);

            List<ServiceRequestProgramGroupConfig> listOfSRPGConfigs = new ArrayList<>();

            // Each request entry is matched to a stored config by key: a match has its approver
            // and assignee replaced when the request gives ids, and is queued for the bulk update
            // at 366; an entry with no match is created at once.
            for (WSServiceRequestProgramGroupConfig wsSRProgramGroupConfig : wsServiceRequestProgramGroupConfig) {
                if ((isProgramLevel != null) && isProgramLevel && (wsSRProgramGroupConfig.getProgram() != null) && (wsSRProgramGroupConfig.getProgram().getId() != null)) {
                    if (mapForProgramLevel.containsKey(wsSRProgramGroupConfig.getProgram().getId())) {
                        ServiceRequestProgramGroupConfig srProgGrpCnfg = mapForProgramLevel.get(wsSRProgramGroupConfig.getProgram().getId());

                        // Only non-null ids overwrite, so a stored approver or assignee stays when
                        // the request leaves it out.
                        if (wsSRProgramGroupConfig.getDefaultApprover() != null && wsSRProgramGroupConfig.getDefaultApprover().getId() != null) {
                            Staff approver = new Staff();
                            approver.setId(wsSRProgramGroupConfig.getDefaultApprover().getId());
                            srProgGrpCnfg.setDefaultApprover(approver);
                        }

                        if (wsSRProgramGroupConfig.getDefaultAssignee() != null && wsSRProgramGroupConfig.getDefaultAssignee().getId() != null) {
                            Staff assignee = new Staff();
                            assignee.setId(wsSRProgramGroupConfig.getDefaultAssignee().getId());
                            srProgGrpCnfg.setDefaultAssignee(assignee);
                        }
                        listOfSRPGConfigs.add(srProgGrpCnfg);

                    } else {
                        // A new program-level config gets an id-only Program reference, unlike
                        // save, which loads the full Program.
                        ServiceRequestProgramGroupConfig srProgGrpCnfg = new ServiceRequestProgramGroupConfig();
                        Program program = new Program();
                        program.setId(wsSRProgramGroupConfig.getProgram().getId());
                        srProgGrpCnfg.setProgram(program);

                        if (wsSRProgramGroupConfig.getDefaultApprover() != null && wsSRProgramGroupConfig.getDefaultApprover().getId() != null) {
                            Staff approver = new Staff();
                            approver.setId(wsSRProgramGroupConfig.getDefaultApprover().getId());
                            srProgGrpCnfg.setDefaultApprover(approver);
                        }

                        if (wsSRProgramGroupConfig.getDefaultAssignee() != null && wsSRProgramGroupConfig.getDefaultAssignee().getId() != null) {
                            Staff assignee = new Staff();
                            assignee.setId(wsSRProgramGroupConfig.getDefaultAssignee().getId());
                            srProgGrpCnfg.setDefaultAssignee(assignee);
                        }
                        srProgGrpCnfg.setServiceRequestSetting(serviceRequestSetting);

                        srProgramGroupConfigService.create(srProgGrpCnfg);
                    }
                } else {

                    // Entries with no program group id are skipped at group level, so nothing is
                    // created or updated for them.
                    if ((wsSRProgramGroupConfig.getProgramGroupDetails() != null) && (wsSRProgramGroupConfig.getProgramGroupDetails().getProgramGroup() != null) && (wsSRProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId() != null)) {
                        if (mapForProgramGroupLevel.containsKey(wsSRProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId())) {

                            ServiceRequestProgramGroupConfig srProgGrpCnfg = mapForProgramGroupLevel.get(wsSRProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId());

                            if (wsSRProgramGroupConfig.getDefaultApprover() != null && wsSRProgramGroupConfig.getDefaultApprover().getId() != null) {
                                Staff approver = new Staff();
                                approver.setId(wsSRProgramGroupConfig.getDefaultApprover().getId());
                                srProgGrpCnfg.setDefaultApprover(approver);
                            }

                            if (wsSRProgramGroupConfig.getDefaultAssignee() != null && wsSRProgramGroupConfig.getDefaultAssignee().getId() != null) {
                                Staff assignee = new Staff();
                                assignee.setId(wsSRProgramGroupConfig.getDefaultAssignee().getId());
                                srProgGrpCnfg.setDefaultAssignee(assignee);
                            }
                            listOfSRPGConfigs.add(srProgGrpCnfg);

                        } else {

                            ServiceRequestProgramGroupConfig srProgGrpCnfg = new ServiceRequestProgramGroupConfig();
                            // Stored group details for this location and program group are used
                            // when present; otherwise the details mapped from the request are
                            // linked.
                            ProgramGroupDetails programGroupDetails = programGroupDetailsService.findByAcademyLocationIdAndProgramGroupId(freeFormServiceRequestSetting.getAcademyLocation().getId(
                            ), wsSRProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId());
                            if (programGroupDetails == null) {
                                programGroupDetails = mapper.map(wsSRProgramGroupConfig.getProgramGroupDetails(), ProgramGroupDetails.class);
                            }
                            srProgGrpCnfg.setProgramGroupDetails(programGroupDetails);

                            srProgGrpCnfg.setServiceRequestSetting(serviceRequestSetting);

                            if (wsSRProgramGroupConfig.getDefaultApprover() != null && wsSRProgramGroupConfig.getDefaultApprover().getId() != null) {
                                Staff approver = new Staff();
                                approver.setId(wsSRProgramGroupConfig.getDefaultApprover().getId());
                                srProgGrpCnfg.setDefaultApprover(approver);
                            }

                            if (wsSRProgramGroupConfig.getDefaultAssignee() != null && wsSRProgramGroupConfig.getDefaultAssignee().getId() != null) {
                                Staff assignee = new Staff();
                                assignee.setId(wsSRProgramGroupConfig.getDefaultAssignee().getId());
                                srProgGrpCnfg.setDefaultAssignee(assignee);
                            }
                            srProgramGroupConfigService.create(srProgGrpCnfg);
                        }
                    }
                }
            }
            // Matched configs are written together after every new config has been created; an
            // empty list is still passed through.
            srProgramGroupConfigService.updateAll(listOfSRPGConfigs);

        } else {
            freeFormServiceRequestSettingService.update(freeFormServiceRequestSetting);
        }
    }

    @DELETE
    @Path("/{id}")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@PathParam("id") Long id) {
        // Deletion goes through the service by id alone; it is not checked here against existing
        // requests, unlike the module flag change in update.
        freeFormServiceRequestSettingService.delete(id);
    }

    @POST
    @Path("/freeFormRequestSetting")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSServiceRequestSetting> findFreeFormRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
        // Settings matching the criteria are loaded once and then matched to each request type of
        // the criteria's free-form category.
        List<FreeFormServiceRequestSetting> freeFormServiceRequestSettings = freeFormServiceRequestSettingService.findFreeFormRequestSettings(serviceRequestSettingCriteria);
        List<FreeFormRequestType> formRequestTypes = freeFormRequestTypeService.findByCategory(serviceRequestSettingCriteria.getFreeFormRequestCategoryId());
        // One entry is returned per request type of the category, whether or not a setting exists
        // for it; for example, three types and one setting give three entries, two of which hold
        // only the request type.
        List<WSServiceRequestSetting> wsServiceRequestSettings = new ArrayList<>(formRequestTypes.size());
        for (FreeFormRequestType formRequestType : formRequestTypes) {
            WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
            WSNameValue requestType = new WSNameValue();
            requestType.setId(formRequestType.getId());
            requestType.setCode(formRequestType.getCode());
            requestType.setValue(formRequestType.getValue());
            wsServiceRequestSetting.setRequestType(requestType);
            // The first setting whose type id equals this type replaces the placeholder entry; the
            // break at 478 means later settings of the same type are ignored.
            for (FreeFormServiceRequestSetting freeFormServiceRequestSetting : freeFormServiceRequestSettings) {
                if (formRequestType.getId().longValue() != freeFormServiceRequestSetting.getFreeFormRequestType().getId().longValue()) {
                    continue;
                } else {
                    wsServiceRequestSetting = mapper.map(freeFormServiceRequestSetting, WSServiceRequestSetting.class);

                    // Fee plan rule and fee plan ids are taken from the stage's parent chain so
                    // the client gets ids for all three levels.
                    FeePlanRuleStage feeRuleStage = freeFormServiceRequestSetting.getFeePlanRuleStage();
                    if (feeRuleStage != null) {
                        WSNameValue feePlanRuleNameValue = new WSNameValue();
                        feePlanRuleNameValue.setId(feeRuleStage.getFeePlanRule().getId());
                        wsServiceRequestSetting.setFeePlanRule(feePlanRuleNameValue);

                        WSNameValue feePlanNameValue = new WSNameValue();
                        feePlanNameValue.setId(feeRuleStage.getFeePlanRule().getFeePlan().getId());
                        wsServiceRequestSetting.setFeePlan(feePlanNameValue);
                    }

                    Set<WSDocumentRule> documentRules = wsServiceRequestSetting.getDocumentRules();
                    // Each rule whose document has an id also gets an encrypted form of that id;
                    // rules without a document pass through unchanged.
                    Set<WSDocumentRule> returnDocRules = documentRules.stream().map(model -> {
                        if ((model.getDocument() != null) && (model.getDocument().getId() != null)) {
                            model.getDocument().setEncryptedDocId(DAOUtil.encryptData(model.getDocument().getId()));
                        }
                        return model;
                    }).collect(Collectors.toSet());
                    wsServiceRequestSetting.setDocumentRules(returnDocRules);
                    populateRequestStatusIds(freeFormServiceRequestSetting, wsServiceRequestSetting);

                    // All configs of the setting are fetched, with null for the program group and
                    // program filters that the portal lookup below fills in.
                    Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(freeFormServiceRequestSetting.getId(), null, null);
                    if (srProgGrpGnfg.size() > 0) {
                        Set<WSServiceRequestProgramGroupConfig> wsSRProgGroupConfig = new HashSet<>();

                        Boolean isProgramLevel = freeFormServiceRequestSetting.getIsProgramLevel();
                        Set<Long> wsSRProgGroupConfigIds = new HashSet<>();

                        // configs with an assignee, then an approver, come first so they are kept over later duplicates
                        List<ServiceRequestProgramGroupConfig> sortedList = srProgGrpGnfg.stream()
                                .sorted(Comparator.comparing((ServiceRequestProgramGroupConfig c) -> (c.getDefaultAssignee() != null ? c.getDefaultAssignee().getId() : Long.MAX_VALUE)).thenComparing(c -> (c.getDefaultApprover() != null ? c.getDefaultApprover().getId() : Long.MAX_VALUE)))
                                .collect(Collectors.toList());

                        // For example, two configs for program 7 with assignees 4 and none sort as
                        // assignee 4 first, so only that one is returned; a setting whose
                        // isProgramLevel is null keeps every config, because the test at 436
                        // always passes and no id is recorded.
                        for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : sortedList) {
                            // At program level a config passes when it has no program id or its
                            // program id has not been seen; at group level it passes when it has
                            // no program group id or that group id has not been seen.
                            if ((((isProgramLevel != null) && (isProgramLevel)) ? ((serviceRequestProgramGroupConfig.getProgram() == null) || (serviceRequestProgramGroupConfig.getProgram().getId() == null) || !wsSRProgGroupConfigIds.contains(serviceRequestProgramGroupConfig.getProgram().getId())) : ((isProgramLevel == null) || ((serviceRequestProgramGroupConfig.getProgramGroupDetails() == null) || (serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup() == null) || (serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId() == null) || !wsSRProgGroupConfigIds.contains(serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId()))))) {

                                // Only configs with a usable key record that key, so configs
                                // without one never block later configs.
                                if ((isProgramLevel != null) && isProgramLevel && (serviceRequestProgramGroupConfig.getProgram() != null) && (serviceRequestProgramGroupConfig.getProgram().getId() != null)) {
                                    wsSRProgGroupConfigIds.add(serviceRequestProgramGroupConfig.getProgram().getId());
                                } else {
                                    if ((isProgramLevel != null) && !isProgramLevel && (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) && (serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup()) != null && serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId() != null) {
                                        wsSRProgGroupConfigIds.add(serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId());
                                    }
                                }

                                if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
                                    // Principal is cleared on the loaded group details before
                                    // mapping so it is not copied into the response.
                                    serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                                }

                                // Group-level settings drop the program from each config before
                                // mapping.
                                if ((freeFormServiceRequestSetting.getIsProgramLevel() != null) && (!freeFormServiceRequestSetting.getIsProgramLevel())) {
                                    serviceRequestProgramGroupConfig.setProgram(null);
                                }

                                WSProgramGroupDetails groupDetails = null;

                                // At program level, only the program group's name is moved into a
                                // small WSProgramGroupDetails, and the program's group is cleared
                                // so the mapper does not copy the full group; the small object
                                // then replaces whatever group details the mapping produced.
                                if ((freeFormServiceRequestSetting.getIsProgramLevel() != null) && (freeFormServiceRequestSetting.getIsProgramLevel())) {
                                    if ((serviceRequestProgramGroupConfig.getProgram() != null) && (serviceRequestProgramGroupConfig.getProgram().getProgramGroup() != null)) {

                                        groupDetails = new WSProgramGroupDetails();
                                        WSNameValue group = new WSNameValue();
                                        group.setValue(serviceRequestProgramGroupConfig.getProgram().getProgramGroup().getGroupName());
                                        groupDetails.setProgramGroup(group);

                                        serviceRequestProgramGroupConfig.getProgram().setProgramGroup(null);
                                    }
                                }

                                WSServiceRequestProgramGroupConfig wsSRPGC = mapper.map(serviceRequestProgramGroupConfig, WSServiceRequestProgramGroupConfig.class);
                                if ((freeFormServiceRequestSetting.getIsProgramLevel() != null) && (freeFormServiceRequestSetting.getIsProgramLevel())) {
                                    wsSRPGC.setProgramGroupDetails(groupDetails);
                                }
                                wsSRProgGroupConfig.add(wsSRPGC);

                            }
                        }
                        // Set only when the setting has at least one config; otherwise the config
                        // set is whatever the setting's own mapping gave.
                        wsServiceRequestSetting.setServiceRequestProgramGroupConfig(wsSRProgGroupConfig);
                    }
                    break;
                }
            }
            wsServiceRequestSettings.add(wsServiceRequestSetting);
        }
        return wsServiceRequestSettings;
    }

    @GET
    @Path("/findByFreeFormRequestCategory")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByFreeFormRequestCategory(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory, @QueryParam("freeFormRequestCategoryId") Long freeFormRequestCategoryId, @QueryParam("portalId") Long portalId, @QueryParam("programId") Long programId) {
        // Settings are loaded for the category, location and portal; the trailing null leaves the
        // last filter unset, and programId is applied in memory below.
        List<FreeFormServiceRequestSetting> freeFormServiceRequestSettings
                = freeFormServiceRequestSettingService.findByFreeFormRequestCategory(freeFormRequestCategoryId, serviceRequestCategory, academyLocationId, portalId, null);
        List<WSNameValue> wsNameValues = new ArrayList<>(freeFormServiceRequestSettings.size());
        Set<String> types = new HashSet<>();

        // Non-faculty categories are filtered by programId; faculty requests, and a null category,
        // return every setting's request type without filtering or de-duplication.
        if ((serviceRequestCategory != null) && !serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST)) {

            for (FreeFormServiceRequestSetting serviceRequestSetting : freeFormServiceRequestSettings) {
                Set<ServiceRequestProgramGroupConfig> serviceRequestConfig = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, null);

                // Program-level settings are kept when one of their configs points at programId;
                // settings with no configs are never returned on this branch.
                if ((serviceRequestConfig != null) && !serviceRequestConfig.isEmpty() && (serviceRequestSetting.getIsProgramLevel() != null) && serviceRequestSetting.getIsProgramLevel()) {
                    for (ServiceRequestProgramGroupConfig config : serviceRequestConfig) {
                        // The types set keeps one entry per request type value; for example, two
                        // settings with the same type value both matching program 7 yield one
                        // entry.
                        if ((config.getProgram() != null) && (config.getProgram().getId().equals(programId)) && !types.contains(serviceRequestSetting.getFreeFormRequestType().getValue())) {
                            types.add(serviceRequestSetting.getFreeFormRequestType().getValue());
                            WSNameValue requestType = mapper.map(serviceRequestSetting.getFreeFormRequestType(), WSNameValue.class);
                            wsNameValues.add(requestType);
                            break;
                        }
                    }
                } else if ((serviceRequestConfig != null) && !serviceRequestConfig.isEmpty() && (serviceRequestSetting.getIsProgramLevel() == null || !serviceRequestSetting.getIsProgramLevel())) {

                    for (ServiceRequestProgramGroupConfig config : serviceRequestConfig) {

                        // The program's group is looked up again for each config; a program
                        // without a group matches no config.
                        Program program = programService.findProgramGroupByProrgam(programId);
                        if ((program != null) && (program.getProgramGroup() != null) && (config.getProgramGroupDetails() != null) && (config.getProgramGroupDetails().getProgramGroup().getId().equals(program.getProgramGroup().getId())) && !types.contains(serviceRequestSetting.getFreeFormRequestType().getValue())) {
                            types.add(serviceRequestSetting.getFreeFormRequestType().getValue());
                            WSNameValue requestType = mapper.map(serviceRequestSetting.getFreeFormRequestType(), WSNameValue.class);
                            wsNameValues.add(requestType);
                            break;

                        }
                    }
                }
            }
        } else {
            for (FreeFormServiceRequestSetting freeFormServiceRequestSetting : freeFormServiceRequestSettings) {
                WSNameValue wsNameValue = mapper.map(freeFormServiceRequestSetting.getFreeFormRequestType(), WSNameValue.class);
                wsNameValues.add(wsNameValue);
            }
        }

        return wsNameValues;
    }

    @GET
    @Path("/findByFreeFormRequest")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSServiceRequestSetting findByFreeFormRequest(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory, @QueryParam("freeFormRequestTypeId") Long freeFormRequestTypeId, @QueryParam("personId") Long personId) {
        // Loads the single setting for this location, category and request type, or null when
        // there is none.
        FreeFormServiceRequestSetting freeFormServiceRequestSetting
                = freeFormServiceRequestSettingService.findByFreeFormRequest(academyLocationId, serviceRequestCategory, freeFormRequestTypeId);
        // Document rules are filtered only when documents are required; the inherited filter
        // receives the academy location.
        if (freeFormServiceRequestSetting != null && freeFormServiceRequestSetting.getWhetherDocumentRequired()) {
            filterDocumentsViaDrool(freeFormServiceRequestSetting, academyLocationId);
        }
        // A blank setting is returned instead of null when nothing is found, so clients always
        // receive an object.
        WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
        if (freeFormServiceRequestSetting != null) {
            wsServiceRequestSetting = mapper.map(freeFormServiceRequestSetting, WSServiceRequestSetting.class);
        }
        return wsServiceRequestSetting;
    }

    @GET
    @Path("/findByFreeFormRequestForAngularPortal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public WSServiceRequestSetting findByFreeFormRequestForAngularPortal(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory, @QueryParam("freeFormRequestTypeId") Long freeFormRequestTypeId, @QueryParam("personId") Long personId, @QueryParam("programId") Long programId) {
        // Same lookup as findByFreeFormRequest, but through the portal-specific service method.
        FreeFormServiceRequestSetting freeFormServiceRequestSetting
                = freeFormServiceRequestSettingService.findByFreeFormRequestForAngularPortal(academyLocationId, serviceRequestCategory, freeFormRequestTypeId);

        // The program's group is resolved first; without a group or a setting, no config overrides
        // are applied.
        WSProgramGroupAngularPortal programGroup = programService.getProgramGroupForServiceRequest(programId);
        if (programGroup != null && freeFormServiceRequestSetting != null) {
            Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
            // Program-level settings fetch configs filtered by programId; other settings filter by
            // the program's group id.
            if ((freeFormServiceRequestSetting.getIsProgramLevel() != null) && freeFormServiceRequestSetting.getIsProgramLevel()) {
                srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(freeFormServiceRequestSetting.getId(), null, programId);
            } else {
                srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(freeFormServiceRequestSetting.getId(), programGroup.getId(), null);
            }

            if (srProgGrpGnfg.size() > 0) {
                // Configs override the setting's approver and assignee: each config with an
                // approver replaces the approver, and the first config with an assignee sets the
                // assignee and ends the loop, so later approvers are not applied.
                for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                    if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
                        serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                    }
                    if (serviceRequestProgramGroupConfig.getDefaultApprover() != null) {
                        freeFormServiceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                    }

                    if (serviceRequestProgramGroupConfig.getDefaultAssignee() != null) {
                        freeFormServiceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                        break;
                    }
                }
                // The setting carries only the filtered configs into the response mapping.
                freeFormServiceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
            }
        }

        // Document rules are filtered after the config overrides, in the same way as
        // findByFreeFormRequest.
        if (freeFormServiceRequestSetting != null && freeFormServiceRequestSetting.getWhetherDocumentRequired()) {
            filterDocumentsViaDrool(freeFormServiceRequestSetting, academyLocationId);
        }
        // As in findByFreeFormRequest, callers get an empty object rather than null when no
        // setting matches.
        WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
        if (freeFormServiceRequestSetting != null) {
            wsServiceRequestSetting = mapper.map(freeFormServiceRequestSetting, WSServiceRequestSetting.class);
        }
        return wsServiceRequestSetting;
    }

}
