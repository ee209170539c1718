/*
 * Serves the JSON endpoints that create, update, delete and read service request settings, and
 * builds the request-type choices offered when a request is raised. Incoming web entities are
 * copied onto persistence entities with a shared Dozer mapper. Linked program or program group
 * configs, hostel settings and rule documents are resolved through the injected services, then
 * saved through the setting, config and hostel services. Read paths go the other way: entities are
 * loaded, trimmed or enriched, mapped back, and filtered by program, program group, student period
 * or hostel. All endpoints share the injected services and mapper, and no per-request state is
 * kept in fields.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSAngularRaiseServiceRequest;
import in.oblaro.academia.common.wsentity.WSAngularSubRequest;
import in.oblaro.academia.common.wsentity.WSCertificateServiceRequestSettingAngular;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSFreeFormServiceRequestSettingAngular;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.common.wsentity.WSProgramGroupDetails;
import in.oblaro.academia.common.wsentity.WSServiceRequestSettingAngular;
import in.oblaro.academia.common.wsentity.servicerequest.WSHosteServiceRequestSetting;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestProgramGroupConfig;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CertificateService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.HostelServiceRequestSettingService;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;
import in.oblaro.academia.server.servicerequest.entity.HostelServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.RequestType;
import in.oblaro.academia.server.servicerequest.entity.RequestTypeCategory;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSettingStatus;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestCategoryService;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestTypeService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.RequestTypeCategoryService;
import in.oblaro.academia.server.servicerequest.service.RequestTypeService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component registered as a JAX-RS resource under /serviceRequestSettingResource. Every
 * endpoint requires the COREERP authority, and findByServiceRequestSettingId also accepts PUBLIC.
 * populateServiceRequestReference and populateRequestStatusIds are inherited from the base class,
 * and both save and read paths call them.
 */
@Component
@Path("/serviceRequestSettingResource")
public class ServiceRequestSettingResource extends BaseServiceRequestSettingResource {
    /**
     * Receives documents that fail to be created while document rules are saved or updated; such
     * failures are logged at info level and do not stop the save.
     */
    private static final Logger log = LogManager.getLogger("FeesAndToolEventLogger");

    /**
     * Compared with the configured group values in raiseRequestSettingFormAPI; when present,
     * free-form settings are loaded.
     */
    private static final String FREE_FORM = "FREE_FORM";
        /**
         * When this group value is configured, raiseRequestSettingFormAPI loads the certificate
         * categories and certificate settings.
         */
        private static final String CERTIFICATE = "CERTIFICATE";
        private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
    @Autowired
    private ServiceRequestSettingService serviceRequestSettingService;
    @Autowired
    private RequestTypeService requestTypeService;
    @Autowired
    private RequestTypeCategoryService requestTypeCategoryService;
    /**
     * Dozer mapper shared by all endpoints. map(source, Class) builds a new target, while
     * map(source, target) in update copies the payload onto the entity that was loaded.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;
    @Autowired
    private ProgramGroupDetailsService programGroupDetailsService;
    @Autowired
    private ProgramService programService;
    @Autowired
    private HostelService hostelService;
    @Autowired
    private HostelServiceRequestSettingService hostelServiceRequestSettingService;
    @Autowired
    private HostelRoomAllotmentService hostelRoomAllotmentService;
    /**
     * Persists rule documents; its create call returns the new document id, which is written back
     * onto the entity's document.
     */
    @Autowired
    DocumentResource documentResource;
    @Autowired
    private CertificateService certificateService;
    @Autowired
    private FreeFormRequestCategoryService freeFormRequestCategoryService;
    @Autowired
    private FreeFormRequestTypeService freeFormRequestTypeService;
    @Autowired
    private CertificateServiceRequestSettingService certificateServiceRequestSettingService;
    @Autowired
    private FreeFormServiceRequestSettingService freeFormServiceRequestSettingService;
    @Autowired
    private StaffService staffService;
    @Autowired
    private DropDownService dropDownService;
    @Autowired
    private StandardMasterService standardMastersService;

    /**
     * Read only by findIdByRequestTypeId, to apply assignee and approver overrides taken from the
     * setup dates of the student's period.
     */
    @Autowired
    private ServiceRequestSetupDatesService serviceRequestSetupDatesService ;

    /**
     * Supplies the rows for a student from which findIdByRequestTypeId reads the period id.
     */
    @Autowired
    private StudentService studentService;

    /**
     * Creates a setting from the payload and returns its generated id. Program group configs take
     * priority over hostel settings, so when both are sent only the configs are saved. With
     * configs, the setting is created first and each config is saved separately, pointing at that
     * id. With hostel settings, they are attached to the setting before a single create call.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSServiceRequestSetting wsServiceRequestSetting) {
        // Dozer builds a new entity from the payload, including the nested document rules whose
        // documents are created below.
        ServiceRequestSetting serviceRequestSetting = mapper.map(wsServiceRequestSetting, ServiceRequestSetting.class);
        // Read from the payload, not from the mapped entity; the config loop below branches on it
        // for every config.
        Boolean isProgramLevel = wsServiceRequestSetting.getIsProgramLevel();
        populateServiceRequestReference(wsServiceRequestSetting, serviceRequestSetting);
        // The request type is reloaded by id, so the stored name and group come from the database
        // rather than the payload. The payload must carry a request type with an id that resolves,
        // because its name and group are read at once.
        RequestType requestType = requestTypeService.findById(wsServiceRequestSetting.getRequestType().getId());
        serviceRequestSetting.setServiceRequestType(requestType.getName());
        serviceRequestSetting.setServiceRequestGroup(requestType.getServiceRequestGroup());
        Set<HostelServiceRequestSetting> hostelServiceRequestSetting = new HashSet<HostelServiceRequestSetting>();

        Set<WSServiceRequestProgramGroupConfig> wsServiceRequestProgramGroupConfig = wsServiceRequestSetting
                .getServiceRequestProgramGroupConfig();
        Set<WSHosteServiceRequestSetting> wsHostelServiceRequestSetting = wsServiceRequestSetting
                .getHostelServiceRequestSetting();
        // Every rule document in the payload is created as a new document here, even one that
        // already has an id. Update, by contrast, only creates documents whose id is null.
        Set<DocumentRule> docRules = serviceRequestSetting.getDocumentRules();
        for (DocumentRule rule : docRules) {
            try {
                Document document = rule.getDocument();
                if (document != null) {
                    WSDocument wsDocument = mapper.map(document, WSDocument.class);
                    // The id returned by the document resource replaces any id the mapped document
                    // had, so the rule points at the newly stored record.
                    document.setId(documentResource.create(wsDocument));
                    rule.setDocument(document);
                }
            } catch (Exception e) {
                // A failure while creating one document is logged and skipped, leaving that rule
                // with its unsaved document. The loop moves on and the setting is still created.
                log.info(e);
            }
        }

        Long serviceRequestSettingId;
        // Only a non-null, non-empty config set takes this branch. An empty set falls through to
        // the hostel check and then to a plain create.
        if (wsServiceRequestProgramGroupConfig != null && wsServiceRequestProgramGroupConfig.isEmpty() == false) {
            // The setting must exist before its configs, because each config below is saved on its
            // own and needs the generated id.
            serviceRequestSettingId = serviceRequestSettingService.create(serviceRequestSetting);
            for (WSServiceRequestProgramGroupConfig wsSRProgramGroupConfig : wsServiceRequestProgramGroupConfig) {
                ServiceRequestProgramGroupConfig srProgGrpCnfg = mapper.map(wsSRProgramGroupConfig,
                        ServiceRequestProgramGroupConfig.class);

                // Program-level settings resolve the config's program by id; if no program is
                // found, the config keeps the id-only program the mapper produced. Otherwise the
                // program group branch runs, including for a program-level config that has no
                // program.
                if (isProgramLevel && srProgGrpCnfg.getProgram() != null) {
                    Program program = programService.findById(srProgGrpCnfg.getProgram().getId());
                    if (program != null) {
                        srProgGrpCnfg.setProgram(program);
                    }
                } else {
                    if (wsSRProgramGroupConfig.getProgramGroupDetails() != null) {
                        // Program group details are looked up by the setting's academy location
                        // plus the config's program group id. For example, location 4 and group 11
                        // give the details row stored for that pair; when none exists, the mapped
                        // details are kept as sent.
                        ProgramGroupDetails programGroupDetails = programGroupDetailsService.findByAcademyLocationIdAndProgramGroupId(serviceRequestSetting.getAcademyLocation().getId(), srProgGrpCnfg.getProgramGroupDetails().getProgramGroup().getId());
                        if (programGroupDetails != null) {
                            srProgGrpCnfg.setProgramGroupDetails(programGroupDetails);
                        }
                    }
                }

                // The setting object now carries the generated id, so each config's back link
                // refers to the stored row. Setting it inside the loop repeats the same value on
                // each pass.
                serviceRequestSetting.setId(serviceRequestSettingId);
                srProgGrpCnfg.setServiceRequestSetting(serviceRequestSetting);
                srProgramGroupConfigService.create(srProgGrpCnfg);
            }
        } else if (wsHostelServiceRequestSetting != null && wsHostelServiceRequestSetting.isEmpty() == false) {
            for (WSHosteServiceRequestSetting wsHostelserviceRequestSetting : wsHostelServiceRequestSetting) {
                HostelServiceRequestSetting hostelRequestSetting = mapper.map(wsHostelserviceRequestSetting,
                        HostelServiceRequestSetting.class);
                // Each hostel is reloaded by id, so the link uses the stored hostel rather than
                // the partial one built from the payload.
                if (hostelRequestSetting.getHostel() != null) {
                    Hostel hostel = hostelService.findById(hostelRequestSetting.getHostel().getId());
                    hostelRequestSetting.setHostel(hostel);
                }
                hostelRequestSetting.setServiceRequestSetting(serviceRequestSetting);
                hostelServiceRequestSetting.add(hostelRequestSetting);
            }
            // The rebuilt set replaces the setting's hostel list before the single create call,
            // and each entry already points back at the setting.
            serviceRequestSetting.setHostelServiceRequestSetting(hostelServiceRequestSetting);
            serviceRequestSettingId = serviceRequestSettingService.create(serviceRequestSetting);
        } else {
            serviceRequestSettingId = serviceRequestSettingService.create(serviceRequestSetting);
        }
        // Holds the id from whichever create call ran in the chosen branch.
        return serviceRequestSettingId;
    }

    /**
     * Updates an existing setting from the payload and returns the payload object. The stored
     * setting is loaded and overwritten by the mapper. Several links are then reset explicitly:
     * approver, assignee, fee plan rule stage and billing preference, plus config-level staff for
     * ECER requests. After new rule documents are created, one of three paths saves the setting:
     * reconcile program group configs, replace hostel settings, or do a plain update.
     */
    @PUT
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSServiceRequestSetting update(WSServiceRequestSetting wsServiceRequestSetting) throws ValidationException {
        ServiceRequestSetting serviceRequestSetting = null;

        if (wsServiceRequestSetting.getHostelServiceRequestSetting() != null
                && wsServiceRequestSetting.getHostelServiceRequestSetting().isEmpty() == false) {
            // The second lookup argument is true only when hostel settings are sent, and null
            // otherwise. The loaded entity is then the target of the mapper copy.
            serviceRequestSetting = serviceRequestSettingService.findById(wsServiceRequestSetting.getId(), true);
        } else {
            serviceRequestSetting = serviceRequestSettingService.findById(wsServiceRequestSetting.getId(), null);
        }
        // Saved before the mapper copy and put back after it, so a version value in the payload
        // cannot replace the one loaded from the database.
        long version = serviceRequestSetting.getVersion();

        mapper.map(wsServiceRequestSetting, serviceRequestSetting);
        serviceRequestSetting.setVersion(version);

        Boolean isProgramLevel = serviceRequestSetting.getIsProgramLevel();

        // When documents are not required, any rules copied from the payload are dropped by
        // replacing them with an empty set before the document loop runs.
        if (serviceRequestSetting.getWhetherDocumentRequired() == false) {
            serviceRequestSetting.setDocumentRules(new HashSet<DocumentRule>(0));
        }

        // An auto-approved setting never keeps a default approver. Otherwise the approver is
        // rebuilt as a Staff holding only the payload's id, or cleared when no id was sent.
        if (serviceRequestSetting.getIsAutoApprove() == true) {
            serviceRequestSetting.setDefaultApprover(null);
        } else {
            if (wsServiceRequestSetting.getDefaultApprover() != null
                    && wsServiceRequestSetting.getDefaultApprover().getId() != null) {
                Staff staff = new Staff();
                staff.setId(wsServiceRequestSetting.getDefaultApprover().getId());
                serviceRequestSetting.setDefaultApprover(staff);
            } else {
                serviceRequestSetting.setDefaultApprover(null);
            }
        }
        // Auto follow-up is copied straight from the payload, including a null value.
        serviceRequestSetting.setIsAutoFollowUp(wsServiceRequestSetting.getIsAutoFollowUp());
        // The assignee follows the same rule as the approver: an id-only Staff when an id is sent,
        // otherwise null. Auto-approve does not affect it.
        if (wsServiceRequestSetting.getDefaultAssignee() != null
                && wsServiceRequestSetting.getDefaultAssignee().getId() != null) {
            Staff staff = new Staff();
            staff.setId(wsServiceRequestSetting.getDefaultAssignee().getId());
            serviceRequestSetting.setDefaultAssignee(staff);
        } else {
            serviceRequestSetting.setDefaultAssignee(null);
        }

        // For the ECER request type, the setting-level assignee and approver are taken from the
        // program group configs instead. Each config overwrites the previous one, so the config
        // that comes last in the set's iteration order wins. Every config must carry a non-null
        // assignee, and also a non-null approver when auto-approve is off.
        if (wsServiceRequestSetting.getRequestType().getCode().equals("ECER")) {
            if (wsServiceRequestSetting.getServiceRequestProgramGroupConfig() != null
                    && wsServiceRequestSetting.getServiceRequestProgramGroupConfig().isEmpty() == false) {
                for (WSServiceRequestProgramGroupConfig settingAssignee : wsServiceRequestSetting
                        .getServiceRequestProgramGroupConfig()) {
                    Staff staff = new Staff();
                    staff.setId(settingAssignee.getDefaultAssignee().getId());
                    serviceRequestSetting.setDefaultAssignee(staff);
                }
                if (serviceRequestSetting.getIsAutoApprove() == true) {
                    serviceRequestSetting.setDefaultApprover(null);
                } else {
                    for (WSServiceRequestProgramGroupConfig settingApprover : wsServiceRequestSetting
                            .getServiceRequestProgramGroupConfig()) {
                        Staff staff = new Staff();
                        staff.setId(settingApprover.getDefaultApprover().getId());
                        serviceRequestSetting.setDefaultApprover(staff);
                    }
                }
            }
        }

        // The fee plan rule stage is linked by id only. It is cleared when the payload has no
        // stage or the stage has no id.
        if (wsServiceRequestSetting.getFeePlanRuleStage() != null
                && wsServiceRequestSetting.getFeePlanRuleStage().getId() != null) {
            FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
            feePlanRuleStage.setId(wsServiceRequestSetting.getFeePlanRuleStage().getId());
            serviceRequestSetting.setFeePlanRuleStage(feePlanRuleStage);
        } else {
            serviceRequestSetting.setFeePlanRuleStage(null);
        }

        // The billing preference is taken from the payload as is, so a missing preference clears
        // the stored one.
        if (wsServiceRequestSetting.getBillingPreference() != null) {
            serviceRequestSetting.setBillingPreference(wsServiceRequestSetting.getBillingPreference());
        } else {
            serviceRequestSetting.setBillingPreference(null);
        }

        // Called again after the manual link resets, with the entity as it now stands.
        populateServiceRequestReference(wsServiceRequestSetting, serviceRequestSetting);

        // Only rule documents without an id are created here, so documents kept from an earlier
        // save are left untouched. Failures are logged and skipped, as in save.
        Set<DocumentRule> docRules = serviceRequestSetting.getDocumentRules();
        for (DocumentRule rule : docRules) {
            try {
                Document document = rule.getDocument();
                if (document != null) {
                    if (document.getId() == null) {
                        WSDocument wsDocument = mapper.map(document, WSDocument.class);
                        document.setId(documentResource.create(wsDocument));
                        rule.setDocument(document);
                    }
                }
            } catch (Exception e) {
                log.info(e);
            }
        }

        // Starts empty and is replaced by the payload's set when one is sent.
        Set<WSServiceRequestProgramGroupConfig> wsServiceRequestProgramGroupConfig = new HashSet<WSServiceRequestProgramGroupConfig>();
        Set<WSHosteServiceRequestSetting> wsHostelServiceRequestSetting = wsServiceRequestSetting
                .getHostelServiceRequestSetting();
        Set<HostelServiceRequestSetting> hostelServiceRequestSetting = new HashSet<HostelServiceRequestSetting>();

        // Unlike save, a non-null but empty config set still takes this branch: the setting is
        // updated, stored duplicates are removed, and nothing else changes. Hostel settings are
        // looked at only when the config set is null.
        if (wsServiceRequestSetting.getServiceRequestProgramGroupConfig() != null) {
            wsServiceRequestProgramGroupConfig = wsServiceRequestSetting.getServiceRequestProgramGroupConfig();
            // The setting is updated before the stored configs are read, so the reconciliation
            // below works against the saved setting.
            serviceRequestSettingService.update(serviceRequestSetting);
            Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfigSetDB = srProgramGroupConfigService
                    .getSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId());

            // Stored configs are indexed by program id for program-level settings and by program
            // group id otherwise, with one entry per key.
            Map<Long, ServiceRequestProgramGroupConfig> mapForProgramLevel = new HashMap<>();
            Map<Long, ServiceRequestProgramGroupConfig> mapForProgramGroupLevel = new HashMap<>();
            List<ServiceRequestProgramGroupConfig> duplicateDeletions = new ArrayList<>();

            // When two stored configs share a key, the first one seen in the set's iteration order
            // is indexed and the others are queued for deletion. For example, stored configs for
            // programs 5, 5 and 7 give map keys 5 and 7, plus one program-5 config to delete. A
            // program-level config without a program falls through to the program group check.
            serviceRequestProgramGroupConfigSetDB.forEach(programGroupConfigDB -> {
                if ((isProgramLevel != null && isProgramLevel) && programGroupConfigDB.getProgram() != null && programGroupConfigDB.getProgram().getId() != null) {
                    if (mapForProgramLevel.containsKey(programGroupConfigDB.getProgram().getId())) {
                        duplicateDeletions.add(programGroupConfigDB);
                    } else {
                        mapForProgramLevel.put(programGroupConfigDB.getProgram().getId(), programGroupConfigDB);
                    }
                } else if (programGroupConfigDB.getProgramGroupDetails() != null && programGroupConfigDB.getProgramGroupDetails().getProgramGroup() != null
                        && programGroupConfigDB.getProgramGroupDetails().getProgramGroup().getId() != null) {
                    if (mapForProgramGroupLevel.containsKey(programGroupConfigDB.getProgramGroupDetails().getProgramGroup().getId())) {
                        duplicateDeletions.add(programGroupConfigDB);
                    } else {
                        mapForProgramGroupLevel.put(programGroupConfigDB.getProgramGroupDetails().getProgramGroup().getId(), programGroupConfigDB);
                    }

                }
            });

            // Duplicates are removed before the payload is matched, so each key maps to exactly
            // one surviving stored config.
            if (!duplicateDeletions.isEmpty() && duplicateDeletions.size() > 0)
                srProgramGroupConfigService.deleteAllInstance(duplicateDeletions);

            // Collects the stored configs that matched a payload entry, so they can be saved
            // together after the loop.
            List<ServiceRequestProgramGroupConfig> listOfSRPGConfigs = new ArrayList<>();
            // Each payload config is matched to a stored one by the same key. A match updates only
            // the approver and assignee, and only when the payload sends an id, so a missing id
            // keeps the stored staff. A miss creates a new config that is saved at once. Stored
            // configs with no matching payload entry are left as they are.
            for (WSServiceRequestProgramGroupConfig wsSRProgramGroupConfig : wsServiceRequestProgramGroupConfig) {
                if ((isProgramLevel != null && isProgramLevel) && wsSRProgramGroupConfig.getProgram() != null && wsSRProgramGroupConfig.getProgram().getId() != null) {
                    if (mapForProgramLevel.containsKey(wsSRProgramGroupConfig.getProgram().getId())) {
                        ServiceRequestProgramGroupConfig srProgGrpCnfg = mapForProgramLevel.get(wsSRProgramGroupConfig.getProgram().getId());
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
                        // A new program-level config gets an id-only Program and a back link to
                        // the setting before it is saved.
                        ServiceRequestProgramGroupConfig srProgGrpCnfg = new ServiceRequestProgramGroupConfig();
                        Program program = new Program();
                        program.setId(wsSRProgramGroupConfig.getProgram().getId());
                        srProgGrpCnfg.setProgram(program);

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
                        srProgramGroupConfigService.update(srProgGrpCnfg);
                    }
                } else if (wsSRProgramGroupConfig.getProgramGroupDetails() != null && wsSRProgramGroupConfig.getProgramGroupDetails().getProgramGroup() != null
                        && wsSRProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId() != null) {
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

                        // For a new group-level config, the details are looked up by academy
                        // location and program group id. When the lookup finds nothing, the config
                        // is saved without program group details.
                        ProgramGroupDetails programGroupDetails = programGroupDetailsService.findByAcademyLocationIdAndProgramGroupId(
                                serviceRequestSetting.getAcademyLocation().getId(), wsSRProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId());
                        if (programGroupDetails != null) {
                            srProgGrpCnfg.setProgramGroupDetails(programGroupDetails);
                        }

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
                        srProgramGroupConfigService.update(srProgGrpCnfg);
                    }
                }
            }

            // Saves all matched stored configs in one call; an empty list is passed when nothing
            // matched.
            srProgramGroupConfigService.updateAll(listOfSRPGConfigs);

        } else if (wsHostelServiceRequestSetting != null && wsHostelServiceRequestSetting.isEmpty() == false) {
            for (WSHosteServiceRequestSetting wsHostelserviceRequestSetting : wsHostelServiceRequestSetting) {
                HostelServiceRequestSetting hostelRequestSetting = mapper.map(wsHostelserviceRequestSetting,
                        HostelServiceRequestSetting.class);
                if (hostelRequestSetting.getHostel() != null) {
                    Hostel hostel = hostelService.findById(hostelRequestSetting.getHostel().getId());
                    hostelRequestSetting.setHostel(hostel);
                }
                hostelRequestSetting.setServiceRequestSetting(serviceRequestSetting);
                hostelServiceRequestSetting.add(hostelRequestSetting);
            }
            serviceRequestSetting.setHostelServiceRequestSetting(hostelServiceRequestSetting);
            serviceRequestSettingService.update(serviceRequestSetting);
        } else {
            serviceRequestSettingService.update(serviceRequestSetting);
        }
        // The payload is returned as received. The method reads from it but never writes to it, so
        // new config ids and the stored version are not reflected in the response.
        return wsServiceRequestSetting;
    }

    @DELETE
    @Path("/{id}")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@PathParam("id") Long id) {
        // Deletes the setting with the given path id through the setting service.
        serviceRequestSettingService.delete(id);
    }

    /**
     * Returns one entry per request type category that matches the criteria, whether or not a
     * setting has been saved for it. Each entry starts as a placeholder holding only the request
     * type's id, code and name. When a stored setting with the same request type id exists, the
     * placeholder is replaced by the fully mapped setting, with fee plan, statuses, program group
     * configs and hostel settings filled in.
     */
    @POST
    @Path("/serviceRequestSettings")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSServiceRequestSetting> findServiceRequestSettings(
            ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
        List<ServiceRequestSetting> serviceRequestSettings = serviceRequestSettingService
                .findServiceRequestSettings(serviceRequestSettingCriteria);
        // The criteria's group, request category, type category and academy location select the
        // request type categories. The saved settings come from a separate query on the same
        // criteria.
        ServiceRequestGroup serviceRequestGroup = serviceRequestSettingCriteria.getServiceRequestGroup();
        ServiceRequestCategory serviceRequestCategory = serviceRequestSettingCriteria.getServiceRequestCategory();
        ServiceRequestTypesEnum category = serviceRequestSettingCriteria.getCategory();
        List<RequestTypeCategory> requestTypeCategories = requestTypeCategoryService.findByGroupAndCategory(
                serviceRequestGroup, serviceRequestCategory, category,
                serviceRequestSettingCriteria.getAcademyLocationId());
        List<WSServiceRequestSetting> wsServiceRequestSettings = new ArrayList<WSServiceRequestSetting>(
                requestTypeCategories.size());
        for (RequestTypeCategory requestTypeCategory : requestTypeCategories) {
            RequestType requestType = requestTypeCategory.getRequestType();
            // Placeholder that is returned as is when no stored setting uses this request type.
            WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
            WSNameValue serviceRequestType = new WSNameValue();
            serviceRequestType.setId(requestType.getId());
            serviceRequestType.setCode(requestType.getCode());
            serviceRequestType.setValue(requestType.getName());
            wsServiceRequestSetting.setRequestType(serviceRequestType);
            // Linear scan over the loaded settings; the first setting with this type's id is used,
            // and the break below ends the scan. Ids are compared as long values, so two Long
            // objects with the same value match.
            for (ServiceRequestSetting serviceRequestSetting : serviceRequestSettings) {
                if (requestType.getId().longValue() == serviceRequestSetting.getRequestType().getId().longValue()) {
                    wsServiceRequestSetting = mapper.map(serviceRequestSetting, WSServiceRequestSetting.class);

                    // Fee plan rule and fee plan are exposed as id-only values taken from the
                    // stage's rule. For example, a stage under rule 21 of plan 3 yields
                    // feePlanRule id 21 and feePlan id 3.
                    FeePlanRuleStage feeRuleStage = serviceRequestSetting.getFeePlanRuleStage();
                    if (feeRuleStage != null) {
                        WSNameValue feePlanRuleNameValue = new WSNameValue();
                        feePlanRuleNameValue.setId(feeRuleStage.getFeePlanRule().getId());
                        wsServiceRequestSetting.setFeePlanRule(feePlanRuleNameValue);

                        WSNameValue feePlanNameValue = new WSNameValue();
                        feePlanNameValue.setId(feeRuleStage.getFeePlanRule().getFeePlan().getId());
                        wsServiceRequestSetting.setFeePlan(feePlanNameValue);
                    }
                    populateRequestStatusIds(serviceRequestSetting, wsServiceRequestSetting);

                    Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;

                    // All configs for the setting are fetched, with both filters left null.
                    srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, null);
                    Map<Long, String> progGroupMap = new HashMap<Long, String>();

                    // For program-level settings, the program ids of all configs are collected and
                    // turned, in one call, into a map from program id to program group name. The
                    // map is used below to label each config.
                    if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel() && srProgGrpGnfg.size() > 0) {
                        List<Long> pIds = srProgGrpGnfg.stream().filter(srconf -> srconf.getProgram() != null && srconf.getProgram().getId() != null).map(srconf -> srconf.getProgram().getId()).collect(Collectors.toList());
                        progGroupMap = srProgramGroupConfigService.getProgramGroupByProgramIds(pIds);
                    }

                    if (srProgGrpGnfg.size() > 0) {
                        Set<WSServiceRequestProgramGroupConfig> wsSRProgGroupConfig = new HashSet<WSServiceRequestProgramGroupConfig>();
                        Boolean isProgramLevel = serviceRequestSetting.getIsProgramLevel();
                        Set<Long> wsSRProgGroupConfigIds = new HashSet<>();
                        // Configs are ordered by assignee id, then by approver id, with a missing
                        // staff member sorted last via Long.MAX_VALUE. Because only the first
                        // config per key is kept, the one with the lowest assignee id wins. For
                        // example, two configs for program 9 with assignees 4 and 2 return only
                        // the one with assignee 2.
                        List<ServiceRequestProgramGroupConfig> sortedList =
                                srProgGrpGnfg.stream().sorted(Comparator.comparing((ServiceRequestProgramGroupConfig c) -> c.getDefaultAssignee()!=null?c.getDefaultAssignee().getId():Long.MAX_VALUE)
                                        .thenComparing(c -> c.getDefaultApprover() != null ? c.getDefaultApprover().getId() : Long.MAX_VALUE))
                                        .collect(Collectors.toList());
                        for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : sortedList) {
                            // only the first config per program (or program group) is returned
                            boolean skipIteration=false;
                            // Program-level settings dedupe by program id and group-level settings
                            // by program group id. When the flag is null, neither branch runs,
                            // skipIteration stays false and every config is returned. A config
                            // that lacks its key is never skipped.
                            if(isProgramLevel!=null && isProgramLevel) {
                                if (serviceRequestProgramGroupConfig.getProgram() !=null && serviceRequestProgramGroupConfig.getProgram().getId()!=null && wsSRProgGroupConfigIds.contains(serviceRequestProgramGroupConfig.getProgram().getId())) {
                                    skipIteration = true;
                                } else if (serviceRequestProgramGroupConfig.getProgram() != null && serviceRequestProgramGroupConfig.getProgram().getId() != null) {
                                    wsSRProgGroupConfigIds.add(serviceRequestProgramGroupConfig.getProgram().getId());
                                    skipIteration = false;
                                }
                            }else {
                                if(isProgramLevel!=null && !isProgramLevel) {
                                    if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null && serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup() != null && serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId() != null
                                            && wsSRProgGroupConfigIds.contains(serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId())) {
                                        skipIteration = true;
                                    } else if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null && serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup() != null && serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId() != null) {
                                        wsSRProgGroupConfigIds.add(serviceRequestProgramGroupConfig.getProgramGroupDetails().getProgramGroup().getId());
                                        skipIteration = false;
                                    }
                                }
                            }
                            if(!skipIteration) {
                                // The principal is cleared on the loaded entity before mapping, so
                                // it does not appear in the mapped config.
                                if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
                                    serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                                }
                                // Group-level settings drop the program from each config before it
                                // is mapped.
                                if (serviceRequestSetting.getIsProgramLevel() != null) {
                                    if (serviceRequestSetting.getIsProgramLevel() == false) {
                                        serviceRequestProgramGroupConfig.setProgram(null);
                                    }
                                }

                                WSProgramGroupDetails groupDetails = null;


                                // For program-level configs, a group details object is built that
                                // holds only the group name from the map, and the program's own
                                // program group is cleared before mapping. If the map is empty,
                                // groupDetails stays null, and the mapped config's program group
                                // details are set to null below.
                                if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel() && serviceRequestProgramGroupConfig.getProgram() != null) {
                                    if (progGroupMap != null && !progGroupMap.isEmpty()) {
                                        groupDetails = new WSProgramGroupDetails();
                                        WSNameValue group = new WSNameValue();
                                        group.setValue(progGroupMap.get(serviceRequestProgramGroupConfig.getProgram().getId()));
                                        groupDetails.setProgramGroup(group);
                                        serviceRequestProgramGroupConfig.getProgram().setProgramGroup(null);
                                    }
                                }
                                WSServiceRequestProgramGroupConfig wsSRPGC = mapper.map(serviceRequestProgramGroupConfig,
                                        WSServiceRequestProgramGroupConfig.class);
                                // For program-level settings, the built group details replace
                                // whatever details the mapper produced, even when they are null.
                                if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel())
                                    wsSRPGC.setProgramGroupDetails(groupDetails);
                                wsSRProgGroupConfig.add(wsSRPGC);
                            }
                        }
                        wsServiceRequestSetting.setServiceRequestProgramGroupConfig(wsSRProgGroupConfig);
                    }
                    // Hostel settings are mapped, and each is given the hostel's resource name
                    // when the entity has one; the mapped hostel must then be non-null.
                    Set<HostelServiceRequestSetting> hostelSRSDetails = hostelServiceRequestSettingService
                            .findHostelDetailsBySRSId(serviceRequestSetting.getId());
                    if (hostelSRSDetails.size() > 0) {
                        Set<WSHosteServiceRequestSetting> wsHostelServiceRequestSetting = new HashSet<WSHosteServiceRequestSetting>();
                        for (HostelServiceRequestSetting hostelSRSDetail : hostelSRSDetails) {
                            WSHosteServiceRequestSetting wsHSRS = mapper.map(hostelSRSDetail,
                                    WSHosteServiceRequestSetting.class);
                            if (hostelSRSDetail.getHostel() != null) {
                                if (hostelSRSDetail.getHostel().getResource() != null) {
                                    if (hostelSRSDetail.getHostel().getResource().getName() != null)
                                        wsHSRS.getHostel().setResourceName(hostelSRSDetail.getHostel().getResource().getName());
                                }
                            }
                            wsHostelServiceRequestSetting.add(wsHSRS);
                        }
                        wsServiceRequestSetting.setHostelServiceRequestSetting(wsHostelServiceRequestSetting);
                    }
                    // Only the first matching setting fills the entry.
                    break;
                }

            }

            // Looked up once per entry, with the same type and a null value. A dropdown value of
            // yes or no, in any letter case, overrides the mapped auto follow-up flag,
            // placeholders included. Any other value, or no dropdown at all, keeps the flag as
            // mapped.
            DropDown dropDown = dropDownService.getByTypeAndValue("AutoFollowupInServiceRequestSetting", null);
            if (dropDown != null) {
                if ("yes".equalsIgnoreCase(dropDown.getValue())) {
                    wsServiceRequestSetting.setIsAutoFollowUp(true);
                } else if ("no".equalsIgnoreCase(dropDown.getValue())) {
                    wsServiceRequestSetting.setIsAutoFollowUp(false);
                }
            }

            wsServiceRequestSettings.add(wsServiceRequestSetting);
        }
        return wsServiceRequestSettings;
    }

    /**
     * Returns the distinct request types a user can pick for a program or program group, as
     * name/value entries. Settings are loaded by category, location, group, portal, program group
     * and request type category. Each setting is then kept or dropped by its program group
     * configs, and a request type name already added is not added again through a later setting's
     * configs. The inactive-student restriction covers the codes LOA, WFPO, ES, STDTRAN and PT.
     */
    @GET
    @Path("/findRequestTypesByGroup")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findRequestTypesByGroup(
            @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory,
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("serviceRequestGroup") ServiceRequestGroup serviceRequestGroup,
            @QueryParam("programGroupId") Long programGroupId, @QueryParam("portalId") long portalId,
            @QueryParam("programId") Long programId, @QueryParam("category") ServiceRequestTypesEnum category,
            // tells whether the service request is required for an inactive student
            @QueryParam("serviceRequestRequiredForInActiveStudent") Boolean serviceRequestRequiredForInActiveStudent
    ) {
        // The last argument, a list of groups, is passed as null here. portalId is a primitive, so
        // a request without it reaches the service as 0.
        List<ServiceRequestSetting> serviceRequestSettings = serviceRequestSettingService.findRequestTypesByGroup(
                serviceRequestCategory, academyLocationId, serviceRequestGroup,
                portalId, programGroupId, category, null);
        // a missing serviceRequestRequiredForInActiveStudent is treated as false
        if(serviceRequestRequiredForInActiveStudent == null){
            serviceRequestRequiredForInActiveStudent = false;
        }
        // The program's group id is resolved once and used to match group-level configs; when no
        // programId is sent, it stays null.
        Long programGrupId = null;
        if (programId != null)
            programGrupId = programService.findProgramGroupIdByProgramId(programId);
        List<WSNameValue> requestTypes = new ArrayList<WSNameValue>(serviceRequestSettings.size());
        // Tracks the request type names already added, so a type reached through several settings
        // appears once.
        Set<String> types = new HashSet<String>();
        for (ServiceRequestSetting serviceRequestSetting : serviceRequestSettings) {
            Set<ServiceRequestProgramGroupConfig> serviceRequestConfig = serviceRequestSetting
                    .getServiceRequestProgramGroupConfig();
            // for inactive students only a fixed set of request type codes is considered,
            // otherwise all request types are filtered as usual
            if(serviceRequestRequiredForInActiveStudent && (serviceRequestSetting.getRequestType().getCode().equals("LOA")
                    || serviceRequestSetting.getRequestType().getCode().equals("WFPO")
                    || serviceRequestSetting.getRequestType().getCode().equals("ES")
                    || serviceRequestSetting.getRequestType().getCode().equals("STDTRAN")
                    || serviceRequestSetting.getRequestType().getCode().equals("PT")))  {

                // Program-level settings match a config whose program id equals programId; when no
                // programId is sent, any config with a program matches. For example, programId 12
                // keeps a setting configured for program 12 and drops one configured only for
                // program 13.
                if (CollectionUtils.isNotEmpty(serviceRequestConfig)
                        && Boolean.TRUE.equals(serviceRequestSetting.getIsProgramLevel())) {
                    for (ServiceRequestProgramGroupConfig config : serviceRequestConfig) {
                        if (config.getProgram() != null && config.getProgram().getId().equals(programId)
                                && !types.contains(serviceRequestSetting.getRequestType().getName())) {
                            types.add(serviceRequestSetting.getRequestType().getName());
                            requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                            break;
                        } else if (config.getProgram() != null && programId == null
                                && !types.contains(serviceRequestSetting.getRequestType().getName())) {
                            types.add(serviceRequestSetting.getRequestType().getName());
                            requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                            break;
                        }
                    }
                } else if (CollectionUtils.isNotEmpty(serviceRequestConfig)
                        && (Boolean.FALSE.equals(serviceRequestSetting.getIsProgramLevel()) || serviceRequestSetting.getIsProgramLevel()==null)) {
                    // Group-level settings, and settings with no level flag, match a config whose
                    // program group equals the program's group. When no group was resolved, any
                    // config with group details matches, but only if no programId was sent.
                    for (ServiceRequestProgramGroupConfig config : serviceRequestConfig) {
                        if (programGrupId != null && programGrupId > 0) {
                            if (config.getProgramGroupDetails() != null
                                    && config.getProgramGroupDetails().getProgramGroup().getId().equals(programGrupId)
                                    && !types.contains(serviceRequestSetting.getRequestType().getName())) {
                                types.add(serviceRequestSetting.getRequestType().getName());
                                requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                                break;
                            }
                        } else {
                            if (config.getProgramGroupDetails() != null && programId == null
                                    && !types.contains(serviceRequestSetting.getRequestType().getName())) {
                                types.add(serviceRequestSetting.getRequestType().getName());
                                requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                                break;
                            }
                        }
                    }
                } else if (CollectionUtils.isEmpty(serviceRequestConfig)) {
                    types.add(serviceRequestSetting.getRequestType().getName());
                    requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                }
            }

            // Active-student path: the same three matching rules as above, applied to settings of
            // every request type code. The two paths never both run in one call.
            if(!serviceRequestRequiredForInActiveStudent) {

                if (CollectionUtils.isNotEmpty(serviceRequestConfig)
                        && Boolean.TRUE.equals(serviceRequestSetting.getIsProgramLevel())) {
                    for (ServiceRequestProgramGroupConfig config : serviceRequestConfig) {
                        if (config.getProgram() != null && config.getProgram().getId().equals(programId)
                                && !types.contains(serviceRequestSetting.getRequestType().getName())) {
                            types.add(serviceRequestSetting.getRequestType().getName());
                            requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                            break;
                        } else if (config.getProgram() != null && programId == null
                                && !types.contains(serviceRequestSetting.getRequestType().getName())) {
                            types.add(serviceRequestSetting.getRequestType().getName());
                            requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                            break;
                        }
                    }
                } else if (CollectionUtils.isNotEmpty(serviceRequestConfig)
                        && (Boolean.FALSE.equals(serviceRequestSetting.getIsProgramLevel())|| serviceRequestSetting.getIsProgramLevel()==null)) {
                    for (ServiceRequestProgramGroupConfig config : serviceRequestConfig) {
                        if (programGrupId != null && programGrupId > 0) {
                            if (config.getProgramGroupDetails() != null
                                    && config.getProgramGroupDetails().getProgramGroup().getId().equals(programGrupId)
                                    && !types.contains(serviceRequestSetting.getRequestType().getName())) {
                                types.add(serviceRequestSetting.getRequestType().getName());
                                requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                                break;
                            }
                        } else {
                            if (config.getProgramGroupDetails() != null && programId == null
                                    && !types.contains(serviceRequestSetting.getRequestType().getName())) {
                                types.add(serviceRequestSetting.getRequestType().getName());
                                requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                                break;
                            }
                        }
                    }
                } else if (CollectionUtils.isEmpty(serviceRequestConfig)) {
                    types.add(serviceRequestSetting.getRequestType().getName());
                    requestTypes.add(mapper.map(serviceRequestSetting.getRequestType(), WSNameValue.class));
                }
            }

        }
        return requestTypes;
    }

    /**
     * Lists the in-progress statuses of one setting as id, code and value entries built from each
     * status's request status, in the order the service returns them.
     */
    @GET
    @Path("/findInProgressStatusBySettingId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findInProgressStatusByRequestSetting(
            @QueryParam("serviceRequestSettingId") Long serviceRequestSettingId) {
        List<ServiceRequestSettingStatus> serviceRequestSettingStatuses = serviceRequestSettingService.findInProgressStatusByRequestSetting(serviceRequestSettingId);
        List<WSNameValue> requestTypes = new ArrayList<WSNameValue>(serviceRequestSettingStatuses.size());
        for (ServiceRequestSettingStatus serviceRequestSettingStatus : serviceRequestSettingStatuses) {
            RequestStatus requestStatus = serviceRequestSettingStatus.getRequestStatus();
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(requestStatus.getId());
            wsNameValue.setCode(requestStatus.getCode());
            wsNameValue.setValue(requestStatus.getValue());
            requestTypes.add(wsNameValue);
        }
        return requestTypes;

    }


    /**
     * Finds the setting for a request type, location and category, then fills in the staff who
     * should handle the request. The staff come from program or program group configs, from the
     * student's period setup dates, or, when no program group is found, from the student's hostel
     * settings. Overrides are written onto the loaded entity before it is mapped. Null is returned
     * when no setting exists.
     */
    @GET
    @Path("/findIdByRequestTypeId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSServiceRequestSetting findIdByRequestTypeId(@QueryParam("requestTypeId") Long requestTypeId,
                                                         @QueryParam("academyLocationId") Long academyLocationId,
                                                         @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory,
                                                         @QueryParam("programId") Long programId,
                                                         @QueryParam("studentId") Long studentId) {
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findIdByRequestTypeId(requestTypeId, academyLocationId, serviceRequestCategory);
        WSServiceRequestSetting wsServiceRequestSetting = null;
        if (serviceRequestSetting != null) {
            if (!serviceRequestCategory.equals(ServiceRequestCategory.STUDENT_REQUEST) || !serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST) || !serviceRequestCategory.equals(ServiceRequestCategory.COMPLAINT) || !serviceRequestCategory.equals(ServiceRequestCategory.GRIEVANCE)) {
                // The program group for programId decides the path. When a group is found, program
                // or group configs and period setup dates apply; when none is found, hostel
                // settings apply if a student is given.
                WSProgramGroupAngularPortal programGroup = programService.getProgramGroupForServiceRequest(programId);
                if (programGroup != null) {
                    Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
                    // Program-level settings fetch configs by program id and the others by program
                    // group id, so the result holds only the configs for this program or its
                    // group.
                    if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel())
                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, programId);
                    else
                        srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), programGroup.getId(), null);
                    if (srProgGrpGnfg.size() > 0) {
                        // Each config with an approver overwrites the setting's approver, and the
                        // loop stops at the first config with an assignee. For example, configs
                        // seen in the order A (approver 3, no assignee) then B (no approver,
                        // assignee 8) leave approver 3 and assignee 8, and configs after B are not
                        // read.
                        for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                            if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
                                serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                            }
                            if (serviceRequestProgramGroupConfig.getDefaultApprover() != null) {
                                serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                            }
                            if (serviceRequestProgramGroupConfig.getDefaultAssignee() != null) {
                                serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                                break;
                            }
                        }
                        // The filtered configs replace the setting's config set for the response.
                        serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
                    }

                    if (studentId != null) {
                        List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(studentId);
                        // AtomicBoolean lets the forEach lambdas below set these flags, since a
                        // lambda cannot assign a local variable.
                        AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
                        List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
                        Long periodId = null;
                        if (programAndSectionMap != null) {
                            // When the student has several rows, the period id of the last row is
                            // used.
                            for (Map programAndSection : programAndSectionMap) {
                                periodId = (Long) programAndSection.get("periodId");
                            }
                        }

                        AtomicBoolean isAutoApprove = new AtomicBoolean(false);
                        if (periodId != null) {
                            // The setup dates for the student's period are scanned for entries
                            // whose request type code matches this setting. Any match marks the
                            // setting as configured at period level. An approver id of 1 on a
                            // matching entry sets the auto-approve flag.
                            serviceRequestSetupDatesList = serviceRequestSetupDatesService.findServiceRequestSetupDatesByPeriodId(periodId, null);
                            if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
                                serviceRequestSetupDatesList.forEach(setupDates -> {
                                    if (setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
                                        isPeriodLevelServiceRequestConfig.set(true);
                                        Long approverId = setupDates.getApprover() != null ? setupDates.getApprover().getId() : null;
                                        if (approverId != null && approverId.equals(1L)) {
                                            isAutoApprove.set(true);
                                        }
                                    }
                                });
                            }
                        }

                        // Second pass over the same setup dates. Every entry with a matching code
                        // sets the assignee, so the last matching entry decides it. If any
                        // matching entry had approver id 1, the approver is cleared and
                        // auto-approve is turned on. Otherwise the last matching entry's approver
                        // is used, even a null one.
                        if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get() == true) {
                            serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
                                if (setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
                                    Staff defaultAssignee = setupDatesConfig.getAssignee();
                                    Staff defaultApprover = setupDatesConfig.getApprover();
                                    serviceRequestSetting.setDefaultAssignee(defaultAssignee);

                                    if (isAutoApprove.get() == true) {
                                        serviceRequestSetting.setDefaultApprover(null);
                                        serviceRequestSetting.setIsAutoApprove(true);
                                    } else {
                                        serviceRequestSetting.setDefaultApprover(defaultApprover);
                                    }

                                }
                            });
                        }
                    }
                } else if (studentId != null) {
                    // Hostel path: the student's allotment leads through room, floor and building
                    // to the hostel id, which together with the setting id selects the hostel
                    // leave settings. A student without an allotment keeps the setting's own
                    // staff.
                    HostelRoomAllotment hostelRoomAllotment = hostelRoomAllotmentService.findByStudentId(studentId);
                    if (null != hostelRoomAllotment) {
                        Set<HostelServiceRequestSetting> hostelsettings = hostelServiceRequestSettingService
                                .findSRHostelLeaveSetting(serviceRequestSetting.getId(),
                                        hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding()
                                                .getHostel().getId());
                        if (hostelsettings.size() > 0) {
                            // Each hostel setting overwrites the staff, so the last one in the
                            // set's order decides. When the linked setting has the student advisor
                            // flag, the assignee is the staff record of the student's advisor
                            // user; otherwise both staff members come from the hostel setting.
                            for (HostelServiceRequestSetting hostelSetting : hostelsettings) {
                                if (hostelSetting.getServiceRequestSetting().getIsStudentAdivsor() == true) {
                                    User user = hostelRoomAllotment.getStudent().getPerson().getAdvisorId();
                                    Staff stf = staffService.findStaffByUserId(user.getId(), null);
                                    serviceRequestSetting.setDefaultAssignee(stf);
                                    serviceRequestSetting.setDefaultApprover(hostelSetting.getDefaultApprover());
                                } else {
                                    serviceRequestSetting.setDefaultApprover(hostelSetting.getDefaultApprover());
                                    serviceRequestSetting.setDefaultAssignee(hostelSetting.getDefaultAssignee());
                                }
                            }
                            serviceRequestSetting.setHostelServiceRequestSetting(hostelsettings);
                        }
                    }
                }
            }
            // Mapped only after all overrides, so the response carries the resolved assignee,
            // approver and configs.
            wsServiceRequestSetting = mapper.map(serviceRequestSetting, WSServiceRequestSetting.class);
        }

        return wsServiceRequestSetting;
    }

    /**
     * Returns the configured groups for a category and location. For inactive students, only
     * entries whose value is TRANSFER are kept; otherwise all are returned. For example,
     * configured values GENERAL, TRANSFER and CERTIFICATE give just TRANSFER when the flag is
     * true, and all three when it is false or missing.
     */
    @GET
    @Path("/findByConfiguredServiceRequestCategory")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByConfiguredServiceRequestCategory(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory,
            @QueryParam("serviceRequestRequiredForInActiveStudent") Boolean serviceRequestRequiredForInActiveStudent) {
        List<WSNameValue> serviceRequestCateogies = serviceRequestSettingService
                .findByConfiguredServiceRequestCategory(serviceRequestCategory, academyLocationId);
        List<WSNameValue> requestTypes = new ArrayList<WSNameValue>();
        if (serviceRequestRequiredForInActiveStudent == null) {
            serviceRequestRequiredForInActiveStudent = false;
        }

        for (WSNameValue model : serviceRequestCateogies) {

            if (serviceRequestRequiredForInActiveStudent && model.getValue().equals("TRANSFER")) {
                requestTypes.add(model);
            }

            if (!serviceRequestRequiredForInActiveStudent) {
                requestTypes.add(model);
            }

        }
        return requestTypes;

    }

    /**
     * Returns true only when the setting found for the request type, location and category has its
     * student advisor flag set to true; a false or null flag returns false.
     */
    @GET
    @Path("/findIsStudentAdivsor")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findIsStudentAdivsor(@QueryParam("requestTypeId") Long requestTypeId,
                                        @QueryParam("academyLocationId") Long academyLocationId,
                                        @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory) {
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findIdByRequestTypeId(requestTypeId,
                academyLocationId, serviceRequestCategory);
        if (serviceRequestSetting.getIsStudentAdivsor() != null
                && serviceRequestSetting.getIsStudentAdivsor().equals(true)) {
            return true;
        }
        return false;
    }

    /**
     * Loads a setting by id and maps it after clearing its program group configs on the entity, so
     * configs are never part of this response. This is the only endpoint that also accepts the
     * PUBLIC authority.
     */
    @GET
    @Path("/findByServiceRequestSettingId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public WSServiceRequestSetting findByServiceRequestSettingId(@QueryParam("serviceRequestSettingId") Long id) {
        ServiceRequestSetting serviceRequestSetting = null;
        WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
        serviceRequestSetting = serviceRequestSettingService.findById(id, null);
        serviceRequestSetting.setServiceRequestProgramGroupConfig(null);
        wsServiceRequestSetting = mapper.map(serviceRequestSetting, WSServiceRequestSetting.class);
        return wsServiceRequestSetting;
    }

    /**
     * Builds the menu shown when a request is raised: one entry per configured group, each holding
     * the sub-requests the caller may pick for its program or program group. Free-form,
     * certificate and other groups take their settings from three separate service calls and apply
     * similar program or group matching. Faculty requests skip the matching for free-form and
     * certificate settings. Entries that end up with no sub-requests are dropped.
     */
    @GET
    @Path("/raiseRequestSettingFormAPI")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSAngularRaiseServiceRequest> raiseRequestSettingFormAPI(
            @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory,
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("serviceRequestGroup") ServiceRequestGroup serviceRequestGroup,
            @QueryParam("programGroupId") Long programGroupId, @QueryParam("portalId") long portalId,
            @QueryParam("programId") Long programId) {

        List<WSAngularRaiseServiceRequest> wsServiceRequest = new ArrayList<>();
        List<WSFreeFormServiceRequestSettingAngular> freeFormServiceRequestSettings = new ArrayList<>();
        List<WSServiceRequestSettingAngular> serviceRequestSettings = new ArrayList<>();
        List<ServiceRequestGroup> listserviceRequestGroups = new ArrayList<>();
        List<CertificateCategory> certificateCatgry = new ArrayList<>();
        List<WSCertificateServiceRequestSettingAngular> certificateServiceRequestSettings = new ArrayList<>();
        // The configured group values for this category and location decide both which extra lists
        // are loaded and which menu entries are built.
        List<WSNameValue> serviceRequestGroups = serviceRequestSettingService.findByConfiguredServiceRequestCategory(serviceRequestCategory, academyLocationId);
        // Resolved once from programId and used by every group-level match below; it is null when
        // no group is found.
        WSProgramGroupAngularPortal programGroup = programService.getProgramGroupForServiceRequest(programId);
        List<String> serviceReqGrpValues = serviceRequestGroups.stream().map(WSNameValue::getValue)
                .collect(Collectors.toList());
        // Only settings from these eight groups are loaded for the generic branch. A configured
        // group outside this list, other than free-form or certificate, yields an entry with no
        // sub-requests and is dropped.
        listserviceRequestGroups.add(ServiceRequestGroup.TERMINATION);
        listserviceRequestGroups.add(ServiceRequestGroup.DEBARMENT);
        listserviceRequestGroups.add(ServiceRequestGroup.GENERAL);
        listserviceRequestGroups.add(ServiceRequestGroup.TRANSFER);
        listserviceRequestGroups.add(ServiceRequestGroup.FEE_RELATED);
        listserviceRequestGroups.add(ServiceRequestGroup.EXAM_RELATED);
        listserviceRequestGroups.add(ServiceRequestGroup.OTHER);
        listserviceRequestGroups.add(ServiceRequestGroup.PERSONAL_DATA_CHANGE);
        serviceRequestSettings = serviceRequestSettingService.findRequestTypesByGroupNew(
                serviceRequestCategory, academyLocationId, null,
                portalId, programGroupId, null, listserviceRequestGroups);
        // Free-form settings are fetched only when FREE_FORM is configured, using every free-form
        // request category id.
        if (serviceReqGrpValues.contains(FREE_FORM)) {

            List<Long> freeFormRequestCategoryIds = freeFormRequestCategoryService.getFormRequestCategoryIds();
            freeFormServiceRequestSettings = freeFormServiceRequestSettingService
                    .findByFreeFormRequestCategoryForGrid(serviceRequestCategory,
                            academyLocationId, portalId, freeFormRequestCategoryIds);

        }
        // Certificate categories and their settings are fetched only when CERTIFICATE is
        // configured. Otherwise the category list stays empty and the certificate branch adds
        // nothing.
        if (serviceReqGrpValues.contains(CERTIFICATE)) {
            certificateCatgry = CertificateCategory.getCertificateCategoryType();
            certificateServiceRequestSettings = certificateServiceRequestSettingService.findByCategoriesNew(
                    serviceRequestCategory, certificateCatgry, academyLocationId, portalId);
        }

        for (WSNameValue serviceReqGrp : serviceRequestGroups) {
            WSAngularRaiseServiceRequest raiseServiceReq = new WSAngularRaiseServiceRequest();
            Set<String> types = new HashSet<String>();

            // Only six group values get a display name and a group enum. Any other value, such as
            // GENERAL or TERMINATION, leaves the enum null and is handled by the generic branch,
            // with no display name set.
            raiseServiceReq.setRequestName(serviceReqGrp.getValue());
            ServiceRequestGroup serviceReqGroup = null;

            if (serviceReqGrp.getValue().equals("FREE_FORM")) {
                serviceReqGroup = ServiceRequestGroup.FREE_FORM;
                raiseServiceReq.setDisplayRequestName("General");
            } else if (serviceReqGrp.getValue().equals("TRANSFER")) {
                serviceReqGroup = ServiceRequestGroup.TRANSFER;
                raiseServiceReq.setDisplayRequestName("Transfer");
            } else if (serviceReqGrp.getValue().equals("OTHER")) {
                serviceReqGroup = ServiceRequestGroup.OTHER;
                raiseServiceReq.setDisplayRequestName("Other");
            } else if (serviceReqGrp.getValue().equals("CERTIFICATE")) {
                serviceReqGroup = ServiceRequestGroup.CERTIFICATE;
                raiseServiceReq.setDisplayRequestName("Certificate");
            } else if (serviceReqGrp.getValue().equals("EXAM_RELATED")) {
                serviceReqGroup = ServiceRequestGroup.EXAM_RELATED;
                raiseServiceReq.setDisplayRequestName("Exam Related");
            } else if (serviceReqGrp.getValue().equals("PERSONAL_DATA_CHANGE")) {
                serviceReqGroup = ServiceRequestGroup.PERSONAL_DATA_CHANGE;
                raiseServiceReq.setDisplayRequestName("Personal Data Change Request");
            }
            // Certificate settings are handled per category, and only the PROGRAM, OTHER, COURSES
            // and COMMUNITY categories are used. One sub-request list is shared by all of these
            // categories, while the set of added names starts over for each category.
            if (ServiceRequestGroup.CERTIFICATE.equals(serviceReqGroup)) {

                List<WSAngularSubRequest> subRequests = new ArrayList<>();

                for (CertificateCategory category : certificateCatgry) {
                    if (category.equals(CertificateCategory.PROGRAM) || category.equals(CertificateCategory.OTHER) ||
                            category.equals(CertificateCategory.COURSES)  || category.equals(CertificateCategory.COMMUNITY)) {
                        // A setting belongs to a category when its request type string equals the
                        // category's code name.
                        List<WSCertificateServiceRequestSettingAngular> filteredRequest = certificateServiceRequestSettings
                                .stream()
                                .filter(setting -> setting.getRequestType().equals(category.getCodeName()))
                                .collect(Collectors.toList());
                        Set<String> types1 = new HashSet<String>();
                        // For non-faculty requests, each setting's program group configs are
                        // fetched by setting id, with one service call per setting. A setting with
                        // no configs is not offered.
                        if (!serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST)) {
                            for (WSCertificateServiceRequestSettingAngular serviceRequestSetting : filteredRequest) {

                                List<WSProgramGroupAngularPortal> findSRProgramGroupDetailsBySRSIdNew = srProgramGroupConfigService
                                        .findSRProgramGroupDetailsBySRSIdNew(serviceRequestSetting.getSettingId(),
                                                null, null);

                                // Program-level settings match the caller's program id, or any
                                // config with a program when no programId is sent. The other
                                // settings match the program group found for programId, and match
                                // nothing when no group was found.
                                if (findSRProgramGroupDetailsBySRSIdNew != null && !findSRProgramGroupDetailsBySRSIdNew.isEmpty() && (serviceRequestSetting.getIsProgramLevel() != null
                                        && serviceRequestSetting.getIsProgramLevel())) {
                                    for (WSProgramGroupAngularPortal config : findSRProgramGroupDetailsBySRSIdNew) {
                                        if (config.getProgramId() != null && config.getProgramId().equals(programId)
                                                && !types1.contains(serviceRequestSetting.getValue())) {
                                            types1.add(serviceRequestSetting.getValue());
                                            WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                            subRequest.setId(
                                                    serviceRequestSetting.getId() != null ? serviceRequestSetting.getId()
                                                            : null);
                                            subRequest.setCode(
                                                    serviceRequestSetting.getCode() != null ? serviceRequestSetting.getCode()
                                                            : null);
                                            subRequest
                                                    .setValue(serviceRequestSetting.getValue() != null
                                                            ? serviceRequestSetting.getValue()
                                                            : null);
                                            subRequests.add(subRequest);
                                            break;
                                        } else if (config.getProgramId() != null && programId == null
                                                && !types1.contains(serviceRequestSetting.getValue())) {
                                            types1.add(serviceRequestSetting.getValue());
                                            WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                            subRequest.setId(
                                                    serviceRequestSetting.getId() != null ? serviceRequestSetting.getId()
                                                            : null);
                                            subRequest.setCode(
                                                    serviceRequestSetting.getCode() != null ? serviceRequestSetting.getCode()
                                                            : null);
                                            subRequest
                                                    .setValue(serviceRequestSetting.getValue() != null
                                                            ? serviceRequestSetting.getValue()
                                                            : null);
                                            subRequests.add(subRequest);
                                            break;
                                        }
                                    }
                                } else if (findSRProgramGroupDetailsBySRSIdNew != null && !findSRProgramGroupDetailsBySRSIdNew.isEmpty() && (serviceRequestSetting.getIsProgramLevel() == null
                                        || !serviceRequestSetting.getIsProgramLevel())) {
                                    for (WSProgramGroupAngularPortal config : findSRProgramGroupDetailsBySRSIdNew) {
                                        if (programGroup != null) {
                                            if (config.getId() != null && config.getId().equals(programGroup.getId())
                                                    && !types1.contains(serviceRequestSetting.getValue())) {
                                                types1.add(serviceRequestSetting.getValue());
                                                WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                                subRequest.setId(
                                                        serviceRequestSetting.getId() != null ? serviceRequestSetting.getId()
                                                                : null);
                                                subRequest.setCode(
                                                        serviceRequestSetting.getCode() != null ? serviceRequestSetting.getCode()
                                                                : null);
                                                subRequest.setValue(serviceRequestSetting.getValue() != null
                                                        ? serviceRequestSetting.getValue()
                                                        : null);
                                                subRequests.add(subRequest);

                                                break;
                                            }
                                        }

                                    }
                                }
                                // The shared list is set on the entry after each setting, so the
                                // entry sees every sub-request added so far.
                                raiseServiceReq.setSubRequest(subRequests);
                            }

                        } else {
                            // Faculty requests get every setting of the category, without config
                            // checks or name dedupe.
                            filteredRequest.forEach(serviceRequestSetting -> {
                                WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                subRequest.setId(serviceRequestSetting.getId() != null ? serviceRequestSetting.getId() : null);
                                subRequest.setCode(serviceRequestSetting.getCode() != null ? serviceRequestSetting.getCode() : null);
                                subRequest.setValue(serviceRequestSetting.getValue() != null ? serviceRequestSetting.getValue() : null);
                                subRequests.add(subRequest);
                            });
                            raiseServiceReq.setSubRequest(subRequests);
                        }
                    }
                }

            } else if (ServiceRequestGroup.FREE_FORM.equals(serviceReqGroup)) {

                // Free-form sub-requests use the request type id as their id, dedupe by code, and
                // carry the free-form category id.
                List<WSAngularSubRequest> subRequests = new ArrayList<>();
                Set<String> types2 = new HashSet<String>();
                if (!serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST)) {
                    freeFormServiceRequestSettings.forEach(serviceRequestSetting -> {

                        List<WSProgramGroupAngularPortal> findSRProgramGroupDetailsBySRSIdNew = srProgramGroupConfigService
                                .findSRProgramGroupDetailsBySRSIdNew(serviceRequestSetting.getId(), null, null);
                        // Program-level free-form settings match only a config for the exact
                        // programId; unlike the other branches, no programId means no match.
                        // Group-level settings match the program group found for programId.
                        if (findSRProgramGroupDetailsBySRSIdNew != null && !findSRProgramGroupDetailsBySRSIdNew.isEmpty() && (serviceRequestSetting.getIsProgramLevel() != null
                                && serviceRequestSetting.getIsProgramLevel())) {
                            for (WSProgramGroupAngularPortal config : findSRProgramGroupDetailsBySRSIdNew) {
                                if (config.getProgramId() != null && config.getProgramId().equals(programId)
                                        && !types2.contains(serviceRequestSetting.getCode())) {
                                    types2.add(serviceRequestSetting.getCode());
                                    WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                    subRequest.setId(
                                            serviceRequestSetting.getRequestTypeId() != null
                                                    ? serviceRequestSetting.getRequestTypeId()
                                                    : null);
                                    subRequest.setCode(
                                            serviceRequestSetting.getCode() != null ? serviceRequestSetting.getCode()
                                                    : null);
                                    subRequest
                                            .setValue(serviceRequestSetting.getValue() != null
                                                    ? serviceRequestSetting.getValue()
                                                    : null);
                                    subRequest.setCategoryId(
                                            serviceRequestSetting.getFreeFromRequestCategoryId() != null
                                                    ? serviceRequestSetting.getFreeFromRequestCategoryId()
                                                    : null);
                                    subRequests.add(subRequest);
                                    break;
                                }
                            }
                        } else if (findSRProgramGroupDetailsBySRSIdNew != null && !findSRProgramGroupDetailsBySRSIdNew.isEmpty() && (serviceRequestSetting.getIsProgramLevel() == null
                                || !serviceRequestSetting.getIsProgramLevel())) {
                            for (WSProgramGroupAngularPortal config : findSRProgramGroupDetailsBySRSIdNew) {
                                if (programGroup != null) {
                                    if (config.getId() != null && config.getId().equals(programGroup.getId())
                                            && !types2.contains(serviceRequestSetting.getCode())) {
                                        types2.add(serviceRequestSetting.getCode());
                                        WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                        subRequest.setId(
                                                serviceRequestSetting.getRequestTypeId() != null
                                                        ? serviceRequestSetting.getRequestTypeId()
                                                        : null);
                                        subRequest.setCode(
                                                serviceRequestSetting.getCode() != null ? serviceRequestSetting.getCode()
                                                        : null);
                                        subRequest
                                                .setValue(serviceRequestSetting.getValue() != null
                                                        ? serviceRequestSetting.getValue()
                                                        : null);
                                        subRequest.setCategoryId(
                                                serviceRequestSetting.getFreeFromRequestCategoryId() != null
                                                        ? serviceRequestSetting.getFreeFromRequestCategoryId()
                                                        : null);
                                        subRequests.add(subRequest);
                                        break;
                                    }
                                }

                            }
                        }

                        // The list is set inside the per-setting lambda. When no free-form
                        // settings were loaded, the entry keeps a null sub-request list and is
                        // dropped at the end.
                        raiseServiceReq.setSubRequest(subRequests);

                    });
                } else {
                    freeFormServiceRequestSettings.forEach(serviceRequestSetting -> {
                        WSAngularSubRequest subRequest = new WSAngularSubRequest();
                        subRequest.setId(
                                serviceRequestSetting.getRequestTypeId() != null ? serviceRequestSetting.getRequestTypeId()
                                        : null);
                        subRequest
                                .setCode(serviceRequestSetting.getCode() != null ? serviceRequestSetting.getCode() : null);
                        subRequest.setValue(serviceRequestSetting.getValue() != null ? serviceRequestSetting.getValue() : null);
                        subRequest.setCategoryId(serviceRequestSetting.getFreeFromRequestCategoryId() != null
                                ? serviceRequestSetting.getFreeFromRequestCategoryId()
                                : null);
                        subRequests.add(subRequest);
                    });
                    raiseServiceReq.setSubRequest(subRequests);

                }

            } else {
                List<WSAngularSubRequest> subRequests = new ArrayList<>();
                // Generic groups use the settings from the eight-group load whose group enum name
                // equals this group's value. Name dedupe uses the per-group set created at the top
                // of the loop.
                List<WSServiceRequestSettingAngular> filteredServiceRequestSettings = serviceRequestSettings.stream()
                        .filter(setting -> setting.getServiceRequestGroup().name().equals(serviceReqGrp.getValue()))
                        .collect(Collectors.toList());

                for (WSServiceRequestSettingAngular serviceRequestSetting : filteredServiceRequestSettings) {
                    Set<WSProgramGroupAngularPortal> programGroupConfig = serviceRequestSetting.getProgramGroupConfig();
                    // Settings here already carry their configs, so no extra service call is made.
                    // Matching follows findRequestTypesByGroup, but with the program group from
                    // the portal lookup. When no group was found, any config with an id matches,
                    // but only if no programId was sent.
                    if (CollectionUtils.isNotEmpty(programGroupConfig)
                            && Boolean.TRUE.equals(serviceRequestSetting.getIsProgramLevel())) {
                        for (WSProgramGroupAngularPortal config : programGroupConfig) {
                            if (config.getProgramId() != null && config.getProgramId().equals(programId)
                                    && !types.contains(serviceRequestSetting.getRequestTypeName())) {
                                types.add(serviceRequestSetting.getRequestTypeName());
                                WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                subRequest.setId(serviceRequestSetting.getRequestTypeId() != null
                                        ? serviceRequestSetting.getRequestTypeId()
                                        : null);
                                subRequest.setCode(serviceRequestSetting.getRequestTypeCode() != null
                                        ? serviceRequestSetting.getRequestTypeCode()
                                        : null);
                                subRequest.setValue(serviceRequestSetting.getRequestTypeName() != null
                                        ? serviceRequestSetting.getRequestTypeName()
                                        : null);
                                subRequests.add(subRequest);
                                break;
                            } else if (config.getProgramId() != null && programId == null
                                    && !types.contains(serviceRequestSetting.getRequestTypeName())) {
                                types.add(serviceRequestSetting.getRequestTypeName());
                                WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                subRequest.setId(serviceRequestSetting.getRequestTypeId() != null
                                        ? serviceRequestSetting.getRequestTypeId()
                                        : null);
                                subRequest.setCode(serviceRequestSetting.getRequestTypeCode() != null
                                        ? serviceRequestSetting.getRequestTypeCode()
                                        : null);
                                subRequest.setValue(serviceRequestSetting.getRequestTypeName() != null
                                        ? serviceRequestSetting.getRequestTypeName()
                                        : null);
                                subRequests.add(subRequest);
                                break;
                            }
                        }
                    } else if (CollectionUtils.isNotEmpty(programGroupConfig)
                            && (Boolean.FALSE.equals(serviceRequestSetting.getIsProgramLevel())
                            || serviceRequestSetting.getIsProgramLevel() == null)) {
                        for (WSProgramGroupAngularPortal config : programGroupConfig) {
                            if (programGroup != null) {
                                if (config.getId() != null && config.getId().equals(programGroup.getId())
                                        && !types.contains(serviceRequestSetting.getRequestTypeName())) {
                                    types.add(serviceRequestSetting.getRequestTypeName());
                                    WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                    subRequest.setId(serviceRequestSetting.getRequestTypeId() != null
                                            ? serviceRequestSetting.getRequestTypeId()
                                            : null);
                                    subRequest.setCode(serviceRequestSetting.getRequestTypeCode() != null
                                            ? serviceRequestSetting.getRequestTypeCode()
                                            : null);
                                    subRequest.setValue(serviceRequestSetting.getRequestTypeName() != null
                                            ? serviceRequestSetting.getRequestTypeName()
                                            : null);
                                    subRequests.add(subRequest);
                                    break;
                                }
                            } else {
                                if (config.getId() != null && programId == null
                                        && !types.contains(serviceRequestSetting.getRequestTypeName())) {
                                    types.add(serviceRequestSetting.getRequestTypeName());
                                    WSAngularSubRequest subRequest = new WSAngularSubRequest();
                                    subRequest.setId(serviceRequestSetting.getRequestTypeId() != null
                                            ? serviceRequestSetting.getRequestTypeId()
                                            : null);
                                    subRequest.setCode(serviceRequestSetting.getRequestTypeCode() != null
                                            ? serviceRequestSetting.getRequestTypeCode()
                                            : null);
                                    subRequest.setValue(serviceRequestSetting.getRequestTypeName() != null
                                            ? serviceRequestSetting.getRequestTypeName()
                                            : null);
                                    subRequests.add(subRequest);
                                    break;
                                }
                            }
                        }
                    } else if (CollectionUtils.isEmpty(programGroupConfig)) {
                        // A setting with no configs is offered without any program check, and its
                        // name is recorded so that later config matches for the same name are
                        // skipped.
                        types.add(serviceRequestSetting.getRequestTypeName());
                        WSAngularSubRequest subRequest = new WSAngularSubRequest();
                        subRequest.setId(serviceRequestSetting.getRequestTypeId() != null
                                ? serviceRequestSetting.getRequestTypeId()
                                : null);
                        subRequest.setCode(serviceRequestSetting.getRequestTypeCode() != null
                                ? serviceRequestSetting.getRequestTypeCode()
                                : null);
                        subRequest.setValue(serviceRequestSetting.getRequestTypeName() != null
                                ? serviceRequestSetting.getRequestTypeName()
                                : null);
                        subRequests.add(subRequest);
                    }
                    raiseServiceReq.setSubRequest(subRequests);
                }
            }
            // Groups that gathered no sub-requests, or never had a list set, are left out of the
            // response.
            if (raiseServiceReq.getSubRequest() != null && !raiseServiceReq.getSubRequest().isEmpty()) {
                wsServiceRequest.add(raiseServiceReq);

            }
        }
        return wsServiceRequest;
    }


}
