/*
 * REST resource that reads, creates and updates personal data change service requests, converting
 * between web objects and persistence entities with Dozer plus hand-written mapping for each
 * change type. Saving runs a fixed pipeline: reject a duplicate sibling, map the request and its
 * typed change data, resolve program, section and program group, pick approver and assignee, fill
 * stage status and documents, then create. Reading loads the entity and fills missing approver and
 * assignee from program or program group configuration. It then maps the entity back and rebuilds
 * the typed change data. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.servicerequest.WSAddressDetailToBeChanged;
import in.oblaro.academia.common.wsentity.servicerequest.WSDataToBeChanged;
import in.oblaro.academia.common.wsentity.servicerequest.WSEducationHistoryDataToBeChanged;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSExtracurricularDataToBeChanged;
import in.oblaro.academia.common.wsentity.servicerequest.WSMedicalHistoryDataToBeChanged;
import in.oblaro.academia.common.wsentity.servicerequest.WSPersonalDataChangeServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSPersonalDataToBeChanged;
import in.oblaro.academia.common.wsentity.servicerequest.WSRelationDataToBeChanged;
import in.oblaro.academia.common.wsentity.servicerequest.WSVaccinationDataToBeChanged;
import in.oblaro.academia.common.wsentity.servicerequest.WSWorkExperienceDataToBeChanged;
import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ExtracurricularDataToBeChanged;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.MedicalHistoryDataToBeChanged;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonEducationInterventions;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.LanguageCompetencyService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.AddressDetailToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.AddressToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.EducationHistoryDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataChangeRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataChangeServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.RelationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.SubjectMarkDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.VaccinationDataToBeChanged;
import in.oblaro.academia.server.servicerequest.entity.WorkExperienceDataToBeChanged;
import in.oblaro.academia.server.servicerequest.service.DataToBeChangedService;
import in.oblaro.academia.server.servicerequest.service.PersonalDataChangeServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean exposed under the JAX-RS path. personRelationshipService, populateDocuments,
 * populateDocumentToSave and populateServiceRequestStageStatus are not declared here, so they come
 * from the superclass chain.
 */
@Component
@Path("/personalDataChangeServiceRequest")
public class PersonalDataChangeServiceRequestResource extends BaseServiceRequestResource {

    /**
     * Loads requests by id, creates new ones and stores execution details.
     */
    @Autowired
    private PersonalDataChangeServiceRequestService personalDataChangeServiceRequestService;
    /**
     * Loads the stored ServiceRequestSetting during save, so approver, assignee and workflow
     * defaults come from saved configuration rather than from the client copy.
     */
    @Autowired
    private ServiceRequestSettingService serviceRequestSettingService;

    /**
     * Reloads child collections (addresses, subject marks) of stored change data when building the
     * response.
     */
    @Autowired
    private DataToBeChangedService dataToBeChangedService;

    /**
     * Dozer mapper used for the bulk of entity and web-object conversion; typed change data and
     * several references are then patched by hand.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Returns the program-level or program-group-level approver and assignee configurations for a
     * setting.
     */
    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;

    /**
     * Used only in findByRequestId to list the requester's program batch enrolments.
     */
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    /**
     * Used in save to find the requester's current program, section and program group when the
     * client did not send all three.
     */
    @Autowired
    private StudentService studentService;

    /**
     * Used to remove a person's disabilities while converting personal change data.
     */
    @Autowired
    private PersonService personService;

    /**
     * Loads existing language competencies by id so edits update them instead of creating new
     * rows.
     */
    @Autowired
    private LanguageCompetencyService languageCompetencyService;

    /**
     * Returns one request by id as a web object. Approver and assignee may be filled from program
     * configuration, change data is rebuilt by its concrete type, and the closure reason code is
     * added to the execution detail. Documents are attached last.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @GET
    @Path("/findByRequestId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSPersonalDataChangeServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
        PersonalDataChangeServiceRequest personalDataChangeServiceRequest = personalDataChangeServiceRequestService
                .findByRequestId(requestId);
        /** To get Approver, Asignee from program Group Configuration.**/
        ServiceRequestSetting serviceRequestSetting = personalDataChangeServiceRequest.getServiceRequestSetting();
        // `&&` binds tighter than `||`, so this block runs when there is no default assignee, or
        // when there is no approver and auto-approve is not TRUE. Example: assignee set, approver
        // null, isAutoApprove null gives true; assignee set, approver null, isAutoApprove TRUE
        // gives false.
        if (serviceRequestSetting.getDefaultAssignee() == null
                || serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
            if (personalDataChangeServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
                serviceRequestSetting.setDefaultAssignee(personalDataChangeServiceRequest.getServiceRequestSetting()
                        .getDefaultAssignee());
            }
            if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
                if (personalDataChangeServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
                    serviceRequestSetting.setDefaultApprover(personalDataChangeServiceRequest
                            .getServiceRequestSetting().getDefaultApprover());
                }
            }
            // Configuration lookup needs the requester's id; without it the setting keeps whatever
            // it already had.
            if (personalDataChangeServiceRequest.getDetail().getServiceRequest().getRequester().getId() != null) {
                List<ProgramBatchStudent> programBatchStudents = programBatchStudentService
                        .findByStudentId(personalDataChangeServiceRequest.getDetail().getServiceRequest()
                                .getRequester().getId(), null, true);
                // Each enrolment's program overwrites approver, assignee and the config set on the
                // same setting, so with several enrolments the last processed program decides the
                // result.
                for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
                    Program program = programBatchStudent.getBatch().getProgram();
                    // Enrolments whose batch has no program, or whose program has no program
                    // group, are skipped and change nothing.
                    if (program != null) {
                        if (program.getProgramGroup() != null) {
                            Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
                            // A setting flagged program-level is looked up by program id;
                            // otherwise, including when the flag is null, it is looked up by
                            // program group id.
                            if (personalDataChangeServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null
                                    && personalDataChangeServiceRequest.getServiceRequestSetting()
                                    .getIsProgramLevel()) {
                                srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
                                        serviceRequestSetting.getId(), null, program.getId());
                                if (srProgGrpGnfg.size() > 0) {
                                    // If several configurations match, the last one iterated wins
                                    // for both approver and assignee.
                                    for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                                        serviceRequestSetting
                                                .setDefaultApprover(serviceRequestProgramGroupConfig
                                                        .getDefaultApprover());
                                        serviceRequestSetting
                                                .setDefaultAssignee(serviceRequestProgramGroupConfig
                                                        .getDefaultAssignee());
                                    }
                                }
                            } else {
                                srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
                                        serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
                                if (srProgGrpGnfg.size() > 0) {
                                    for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                                        // Clears the principal on the program group details of
                                        // each returned configuration before it is put on the
                                        // setting and mapped into the response.
                                        serviceRequestProgramGroupConfig.getProgramGroupDetails()
                                                .setPrincipal(null);
                                        serviceRequestSetting
                                                .setDefaultApprover(serviceRequestProgramGroupConfig
                                                        .getDefaultApprover());
                                        serviceRequestSetting
                                                .setDefaultAssignee(serviceRequestProgramGroupConfig
                                                        .getDefaultAssignee());
                                    }
                                }
                            }
                            // Replaces the setting's configuration set with the one found for this
                            // program, even when it is empty.
                            serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
                        }
                    }
                }
            }
            personalDataChangeServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        }
        // Dozer fills the common fields; the typed change data is then replaced by
        // populateWSPersonalDataChangeServiceRequest.
        WSPersonalDataChangeServiceRequest wsPersonalDataChangeServiceRequest = this.mapper.map(
                personalDataChangeServiceRequest, WSPersonalDataChangeServiceRequest.class);
        populateWSPersonalDataChangeServiceRequest(wsPersonalDataChangeServiceRequest, personalDataChangeServiceRequest);
        // The execution detail on the web object is assumed present whenever the entity has one.
        // The code holds the closure reason's status, or null when no closure reason is set.
        if (personalDataChangeServiceRequest.getExecutionDetail() != null) {
            wsPersonalDataChangeServiceRequest.getExecutionDetail().setClosureReasonCode(
                    personalDataChangeServiceRequest.getExecutionDetail().getClosureReason() != null
                            ? personalDataChangeServiceRequest.getExecutionDetail().getClosureReason().getStatus()
                            : null);
        }
        populateDocuments(personalDataChangeServiceRequest, wsPersonalDataChangeServiceRequest);
        return wsPersonalDataChangeServiceRequest;
    }

    /**
     * Creates a request and returns the id from the create service. Conversion removes the
     * person's disabilities for personal data changes before create runs. A missing person id or
     * an already-linked sibling ends the save with a validation exception.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSPersonalDataChangeServiceRequest wsPersonalDataChangeServiceRequest)
            throws ValidationException {

        // Runs on the raw web object before any mapping, so a duplicate sibling link is rejected
        // before any entity is built.
        if (whetherSiblingAlreadyPresent(wsPersonalDataChangeServiceRequest)) {
            throw new AcademiaApplicationException("SIBLING_ALREADY_PRESENT",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        PersonalDataChangeServiceRequest personalDataChangeServiceRequest = mapper.map(
                wsPersonalDataChangeServiceRequest, PersonalDataChangeServiceRequest.class);
        // Must run before the program and section steps: it links detail.serviceRequest back to
        // this same request object, and later code sets program and section through that link.
        populatePersonalDataChangeRequestDetail(wsPersonalDataChangeServiceRequest, personalDataChangeServiceRequest);

        // Only the id is taken from the client copy; the full setting is then read from storage.
        Long settingId = personalDataChangeServiceRequest.getServiceRequestSetting().getId();
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
                .findByServiceRequestSettingId(settingId);
        Long programGroupId = null;
        Long reqRaisedProgramGroupId = wsPersonalDataChangeServiceRequest.getDetail().getReqRaisedProgramGroupId();
        Long reqRaisedProgramId = wsPersonalDataChangeServiceRequest.getDetail().getReqRaisedProgramId();
        Long reqRaisedSectionId = wsPersonalDataChangeServiceRequest.getDetail().getReqRaisedSectionId();
        // All three ids must be supplied to be used. Example: program 5 and section 9 sent but
        // program group null means all three are looked up from the student's current enrolment,
        // and the sent 5 and 9 are ignored.
        if (reqRaisedProgramId == null || reqRaisedSectionId == null || reqRaisedProgramGroupId == null) {
            List<Map> programAndSectionMap = this.studentService
                    .findCurrentProgramBatchSectionOfSRStudentByStudentId(
                            personalDataChangeServiceRequest.getDetail().getServiceRequest().getRequester().getId());
            if (programAndSectionMap != null) {
                Long programid = null;
                Long sectionId = null;
                // Each row overwrites the previous values, so the last row wins. An empty list
                // leaves all three null, and program and section are not set.
                for (Map programAndSection : programAndSectionMap) {
                    programid = (Long) programAndSection.get("programId");
                    sectionId = (Long) programAndSection.get("sectionId");
                    programGroupId = (Long) programAndSection.get("programGroupId");
                }
                // Program and section are attached only as id-only references, and only when the
                // lookup returned them.
                if (programid != null) {
                    Program program = new Program();
                    program.setId(programid);
                    personalDataChangeServiceRequest.getDetail().getServiceRequest().setProgram(program);
                }
                if (sectionId != null) {
                    Section section = new Section();
                    section.setId(sectionId);
                    personalDataChangeServiceRequest.getDetail().getServiceRequest().setSection(section);
                }
            }
        } else {
            // Client-supplied ids are used as they are, without checking them against the
            // student's enrolment.
            Program program = new Program();
            program.setId(reqRaisedProgramId);
            personalDataChangeServiceRequest.getDetail().getServiceRequest().setProgram(program);
            Section section = new Section();
            section.setId(reqRaisedSectionId);
            personalDataChangeServiceRequest.getDetail().getServiceRequest().setSection(section);
            programGroupId = reqRaisedProgramGroupId;
        }
        // Uses programGroupId from either branch above; it may be null when the lookup found
        // nothing.
        setServiceRequestProgramGroupConfiguration(serviceRequestSetting, personalDataChangeServiceRequest,
                programGroupId);
        populateServiceRequestStageStatus(serviceRequestSetting, personalDataChangeServiceRequest);
        populateDocumentToSave(wsPersonalDataChangeServiceRequest, personalDataChangeServiceRequest);
        // Serialises create calls that go through this resource instance, so two saves cannot run
        // create at the same time through it.
        synchronized (this) {
            return personalDataChangeServiceRequestService.create(personalDataChangeServiceRequest,
                    serviceRequestSetting);
        }
    }

    /**
     * Returns true only when the change is a relation change whose related person is already
     * linked to the person as BROTHER or SISTER. Other change types, or a null related person id,
     * return false. The sibling query runs before the type check in all cases.
     */
    public boolean whetherSiblingAlreadyPresent(
            WSPersonalDataChangeServiceRequest personalDataChangeServiceRequest) {
        List<Relationship> relationships = new ArrayList<>(2);
        relationships.add(Relationship.BROTHER);
        relationships.add(Relationship.SISTER);
        List<PersonRelationship> siblingInfos = this.personRelationshipService
                .findByPersonIdAndRelationships(personalDataChangeServiceRequest.getDetail()
                        .getDataToBeChanged().getPersonId(), relationships);

        if (personalDataChangeServiceRequest.getDetail()
                .getDataToBeChanged() instanceof WSRelationDataToBeChanged) {
            WSRelationDataToBeChanged dataToBeChanged = (WSRelationDataToBeChanged) personalDataChangeServiceRequest
                    .getDetail().getDataToBeChanged();
            if (dataToBeChanged.getRelatedPersonId() != null) {
                for (PersonRelationship siblingInfo : siblingInfos) {
                    // Compares the boxed Long ids with equals, so equal values match even when
                    // they are different Long objects.
                    if (siblingInfo.getRelatedPerson().getId().equals(dataToBeChanged.getRelatedPersonId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores an execution detail and returns the id the service gives back.
     */
    @POST
    @Path("/saveExecutionDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
        ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
        // Checks the incoming date, not the mapped one. When the client sends none, the current
        // server time is used.
        if (wsExecutionDetail.getExecutionDate() == null) {
            executionDetail.setExecutionDate(new Date());
        }
        return personalDataChangeServiceRequestService.saveExecutionDetails(executionDetail);
    }

    /**
     * Builds the entity change data from the web change data by matching its concrete type.
     * Type-specific fixes are applied, and then the detail and request are linked both ways. At
     * least one branch must match and yield a person id, or PERSON_ID_REQUIRED is thrown.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void populatePersonalDataChangeRequestDetail(
            WSPersonalDataChangeServiceRequest wsPersonalDataChangeServiceRequest,
            PersonalDataChangeServiceRequest personalDataChangeServiceRequest) {
        PersonalDataChangeRequestDetail detail = personalDataChangeServiceRequest.getDetail();
        WSDataToBeChanged wsDataToBeChanged = wsPersonalDataChangeServiceRequest.getDetail()
                .getDataToBeChanged();
        DataToBeChanged dataToBeChangedEntity = null;
        if (wsDataToBeChanged instanceof WSPersonalDataToBeChanged) {
            PersonalDataToBeChanged personalDataToBeChanged = mapper.map(wsDataToBeChanged,
                    PersonalDataToBeChanged.class);
            // The mapped advisor is replaced by a fresh User holding only the id, plus the code
            // when it is not blank. An absent advisor or advisor id gives null.
            if (((WSPersonalDataToBeChanged) wsDataToBeChanged).getAdvisorId() != null && ((WSPersonalDataToBeChanged) wsDataToBeChanged).getAdvisorId().getId() != null) {
                User advisor = new User();
                advisor.setId((((WSPersonalDataToBeChanged) wsDataToBeChanged).getAdvisorId().getId()));
                if (StringUtils.isNotBlank(((WSPersonalDataToBeChanged) wsDataToBeChanged).getAdvisorId().getCode())) {
                    advisor.setCode(((WSPersonalDataToBeChanged) wsDataToBeChanged).getAdvisorId().getCode());
                }
                personalDataToBeChanged.setAdvisorId(advisor);
            } else {
                personalDataToBeChanged.setAdvisorId(null);
            }
            // Here and in the next three checks, a lookup reference that arrives without an id is
            // turned into null, so an empty client object is not kept as a reference.
            if (personalDataToBeChanged.getCastCategory() != null && personalDataToBeChanged.getCastCategory().getId() == null) {
                personalDataToBeChanged.setCastCategory(null);
            }
            if (personalDataToBeChanged.getReligion() != null && personalDataToBeChanged.getReligion().getId() == null) {
                personalDataToBeChanged.setReligion(null);
            }
            if (personalDataToBeChanged.getNationality() != null && personalDataToBeChanged.getNationality().getId() == null) {
                personalDataToBeChanged.setNationality(null);
            }
            if (personalDataToBeChanged.getCountry() != null && personalDataToBeChanged.getCountry().getId() == null) {
                personalDataToBeChanged.setCountry(null);
            }
            // Each address gets a back-reference to its parent change data; a country region with
            // no id is dropped.
            for (AddressToBeChanged addressToBeChanged : personalDataToBeChanged.getAddressesToBeChanged()) {
                if (addressToBeChanged.getCountryRegionByCountryRegion() != null && addressToBeChanged.getCountryRegionByCountryRegion().getId() == null) {
                    addressToBeChanged.setCountryRegionByCountryRegion(null);
                }
                addressToBeChanged.setDataToBeChanged(personalDataToBeChanged);
            }

            Set<LanguageCompetency> setLanguage = new HashSet<>();
            // Entries without a language id are skipped. An entry with an id is loaded and updated
            // in place; one without an id becomes a new competency. Read, speak and write keep
            // only the id of their name-value, or null.
            for (WSLanguageCompetency wslangCompetency : ((WSPersonalDataToBeChanged) wsDataToBeChanged).getLanguageCompetency()) {
                if (null != wslangCompetency.getMultiLanguage() && null != wslangCompetency.getMultiLanguage().getId()) {
                    LanguageCompetency langCompetency;
                    if (wslangCompetency.getId() != null) {
                        langCompetency = languageCompetencyService.findById(wslangCompetency.getId());
                    } else {
                        langCompetency = new LanguageCompetency();
                    }
                    MultiLanguage multiLanguage = new MultiLanguage();
                    // The competency is tied to the person whose data is changing, as an id-only
                    // Person reference.
                    Person person = new Person();
                    person.setId(personalDataToBeChanged.getPersonId());
                    langCompetency.setPerson(person);
                    multiLanguage.setId(wslangCompetency.getMultiLanguage().getId());
                    langCompetency.setMultiLanguage(multiLanguage);
                    if (null != wslangCompetency.getRead()) {
                        langCompetency.setRead(wslangCompetency.getRead().getId());
                    } else {
                        langCompetency.setRead(null);
                    }
                    if (null != wslangCompetency.getSpeak()) {
                        langCompetency.setSpeak(wslangCompetency.getSpeak().getId());
                    } else {
                        langCompetency.setSpeak(null);
                    }
                    if (null != wslangCompetency.getWrite()) {
                        langCompetency.setWrite(wslangCompetency.getWrite().getId());
                    } else {
                        langCompetency.setWrite(null);
                    }
                    if (null != wslangCompetency.getId()) {
                        langCompetency.setId(wslangCompetency.getId());
                    }
                    setLanguage.add(langCompetency);
                }
            }
            // If no entry had a language id, the set is left alone, so the Dozer-mapped value
            // stays in place.
            if (CollectionUtils.isNotEmpty(setLanguage)) {
                personalDataToBeChanged.setEmployeeLanguage(setLanguage);
            }

            // Runs while converting, before the person id check below and before the request is
            // created in save.
            personService.removeAllDisablility(personalDataToBeChanged.getPersonId());

            dataToBeChangedEntity = personalDataToBeChanged;
        } else if (wsDataToBeChanged instanceof WSVaccinationDataToBeChanged) {
            dataToBeChangedEntity = mapper.map(wsDataToBeChanged, VaccinationDataToBeChanged.class);
        } else if (wsDataToBeChanged instanceof WSWorkExperienceDataToBeChanged) {
            dataToBeChangedEntity = mapper.map(wsDataToBeChanged, WorkExperienceDataToBeChanged.class);
        } else if (wsDataToBeChanged instanceof WSMedicalHistoryDataToBeChanged) {
            dataToBeChangedEntity = mapper.map(wsDataToBeChanged, MedicalHistoryDataToBeChanged.class);
        } else if (wsDataToBeChanged instanceof WSExtracurricularDataToBeChanged) {
            dataToBeChangedEntity = mapper.map(wsDataToBeChanged, ExtracurricularDataToBeChanged.class);
        } else if (wsDataToBeChanged instanceof WSEducationHistoryDataToBeChanged) {
            // Each subject mark is pointed back at its education history parent before saving.
            EducationHistoryDataToBeChanged educationHistoryDataToBeChanged = mapper.map(wsDataToBeChanged,
                    EducationHistoryDataToBeChanged.class);
            for (SubjectMarkDataToBeChanged subjectMarkDataToBeChanged : educationHistoryDataToBeChanged
                    .getSubjectMarkDataToBeChanged()) {
                subjectMarkDataToBeChanged.setDataToBeChanged(educationHistoryDataToBeChanged);
            }
            dataToBeChangedEntity = educationHistoryDataToBeChanged;
        } else if (wsDataToBeChanged instanceof WSRelationDataToBeChanged) {
            RelationDataToBeChanged relationDataToBeChanged = mapper.map(wsDataToBeChanged,
                    RelationDataToBeChanged.class);
            // Same country-region cleanup and back-reference as for personal data addresses.
            for (AddressToBeChanged addressToBeChanged : relationDataToBeChanged.getAddressesToBeChanged()) {
                if (addressToBeChanged.getCountryRegionByCountryRegion() != null && addressToBeChanged.getCountryRegionByCountryRegion().getId() == null) {
                    addressToBeChanged.setCountryRegionByCountryRegion(null);
                }
                addressToBeChanged.setDataToBeChanged(relationDataToBeChanged);
            }
            dataToBeChangedEntity = relationDataToBeChanged;
        } else if (wsDataToBeChanged instanceof WSAddressDetailToBeChanged) {
            dataToBeChangedEntity = mapper.map(wsDataToBeChanged, AddressDetailToBeChanged.class);
        }
        // Every change type must carry the id of the person being changed.
        if (dataToBeChangedEntity.getPersonId() == null) {
            throw new AcademiaApplicationException("PERSON_ID_REQUIRED",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Links both ways: the detail holds the change data and points back to this request. save
        // then reaches the request through getDetail().getServiceRequest().
        detail.setDataToBeChanged(dataToBeChangedEntity);
        detail.setServiceRequest(personalDataChangeServiceRequest);
    }

    /**
     * Rebuilds the web change data from the stored entity by matching its concrete type, then
     * copies the person id. The result replaces whatever Dozer put on the web detail.
     */
    @SuppressWarnings({"unchecked", "unused", "rawtypes"})
    private void populateWSPersonalDataChangeServiceRequest(
            WSPersonalDataChangeServiceRequest wsPersonalDataChangeServiceRequest,
            PersonalDataChangeServiceRequest personalDataChangeServiceRequest) {

        PersonalDataChangeRequestDetail detail = personalDataChangeServiceRequest.getDetail();
        DataToBeChanged dataToBeChanged = detail.getDataToBeChanged();
        WSDataToBeChanged mapped = null;

        if (dataToBeChanged instanceof PersonalDataToBeChanged) {

            // Dozer maps the plain fields. Language competencies and education interventions are
            // then rebuilt by hand as id-based name-value objects.
            WSPersonalDataToBeChanged wsPersonalDataToBeChanged = mapper.map(dataToBeChanged,
                    WSPersonalDataToBeChanged.class);
            Set<WSLanguageCompetency> listLanguageCompetency = new HashSet<>();
            // The cast through raw Set treats each element of getEmployeeLanguage as a
            // LanguageCompetency.
            for (LanguageCompetency languageCompetency : (Set<LanguageCompetency>) (Set) ((PersonalDataToBeChanged) dataToBeChanged)
                    .getEmployeeLanguage()) {
                WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
                WSNameValue read = new WSNameValue();
                WSNameValue speak = new WSNameValue();
                WSNameValue write = new WSNameValue();
                WSNameValue personId = new WSNameValue();
                WSMultiLanguage multiLang = new WSMultiLanguage();
                read.setId(languageCompetency.getRead());
                speak.setId(languageCompetency.getSpeak());
                write.setId(languageCompetency.getWrite());
                // Person, language and the three skill levels are sent as id wrappers. For the
                // language, the item value and its employee-language field are also copied.
                personId.setId(languageCompetency.getPerson().getId());
                multiLang.setId(languageCompetency.getMultiLanguage().getId());
                multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
                multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
                wsLanguageCompetency.setId(languageCompetency.getId());
                wsLanguageCompetency.setRead(read);
                wsLanguageCompetency.setWrite(write);
                wsLanguageCompetency.setSpeak(speak);
                wsLanguageCompetency.setPerson(personId);
                wsLanguageCompetency.setMultiLanguage(multiLang);
                listLanguageCompetency.add(wsLanguageCompetency);
            }
            wsPersonalDataToBeChanged.setLanguageCompetency(listLanguageCompetency);
            Set<WSPersonEducationInterventions> personEducationInterventionsWs = new HashSet<>();
            Set<PersonEducationInterventions> personEducationInterventions = ((PersonalDataToBeChanged) dataToBeChanged)
                    .getPersonEducationInterventions();
            // Only the intervention id and the student person id are sent for each entry.
            for (PersonEducationInterventions personEducationIntervention : personEducationInterventions) {
                WSPersonEducationInterventions wSPersonEducationInterventionsObj = new WSPersonEducationInterventions();
                wSPersonEducationInterventionsObj.setId(personEducationIntervention.getId());
                wSPersonEducationInterventionsObj.setEducationInterventions(
                        new WSNameValue(personEducationIntervention.getEducationInterventions().getId()));
                wSPersonEducationInterventionsObj
                        .setStudentPerson(new WSNameValue(personEducationIntervention.getStudentPerson().getId()));
                personEducationInterventionsWs.add(wSPersonEducationInterventionsObj);
            }
            wsPersonalDataToBeChanged.setPersonEducationInterventions(personEducationInterventionsWs);
            mapped = wsPersonalDataToBeChanged;
        } else if (dataToBeChanged instanceof VaccinationDataToBeChanged) {
            mapped = mapper.map(dataToBeChanged, WSVaccinationDataToBeChanged.class);
        } else if (dataToBeChanged instanceof WorkExperienceDataToBeChanged) {
            mapped = mapper.map(dataToBeChanged, WSWorkExperienceDataToBeChanged.class);
        } else if (dataToBeChanged instanceof MedicalHistoryDataToBeChanged) {
            mapped = mapper.map(dataToBeChanged, WSMedicalHistoryDataToBeChanged.class);
        } else if (dataToBeChanged instanceof ExtracurricularDataToBeChanged) {
            mapped = mapper.map(dataToBeChanged, WSExtracurricularDataToBeChanged.class);
        } else if (dataToBeChanged instanceof RelationDataToBeChanged) {
            RelationDataToBeChanged relationDataToBeChanged = (RelationDataToBeChanged) dataToBeChanged;
            // Addresses are reloaded by change data id and set on the entity before mapping, so
            // the response carries the stored addresses.
            Set<AddressToBeChanged> addressToBeChanged = dataToBeChangedService
                    .findAddressToBeChangedByDataToBeChangedId(dataToBeChanged.getId());
            relationDataToBeChanged.setAddressesToBeChanged(addressToBeChanged);
            WSRelationDataToBeChanged wsRelationDataToBeChanged = mapper.map(dataToBeChanged,
                    WSRelationDataToBeChanged.class);
            mapped = wsRelationDataToBeChanged;
        } else if (dataToBeChanged instanceof EducationHistoryDataToBeChanged) {
            EducationHistoryDataToBeChanged educationHistoryDataToBeChanged = (EducationHistoryDataToBeChanged) dataToBeChanged;
            // Subject marks are reloaded by change data id and copied into a HashSet before
            // mapping.
            Set<SubjectMarkDataToBeChanged> subjectMarkDataToBeChangedSet = new HashSet<>(
                    dataToBeChangedService
                            .findAllSubjectMarkDataToBeChangedByDataToBeChangedId(dataToBeChanged.getId()));
            educationHistoryDataToBeChanged.setSubjectMarkDataToBeChanged(subjectMarkDataToBeChangedSet);
            // The exam passed is sent as a plain id, which requires examPassed to be present.
            mapped = mapper.map(educationHistoryDataToBeChanged, WSEducationHistoryDataToBeChanged.class);
            ((WSEducationHistoryDataToBeChanged) mapped)
                    .setExamPassedId(educationHistoryDataToBeChanged.getExamPassed().getId());
        } else if (dataToBeChanged instanceof AddressDetailToBeChanged) {
            mapped = mapper.map(dataToBeChanged, WSAddressDetailToBeChanged.class);
        }

        // The person id is set explicitly after mapping. When no type matched, mapped is null and
        // the web detail ends up with no change data.
        if (mapped != null) {
            mapped.setPersonId(dataToBeChanged.getPersonId());
        }
        wsPersonalDataChangeServiceRequest.getDetail().setDataToBeChanged(mapped);
    }

    /**
     * Fills approver and assignee on the stored setting, but only when it has no default assignee.
     * The client-sent values are used first. Then, when a requester exists, a matching program or
     * program group configuration overrides them, the last one iterated winning.
     */
    private void setServiceRequestProgramGroupConfiguration(ServiceRequestSetting serviceRequestSetting,
                                                            PersonalDataChangeServiceRequest personalDataChangeServiceRequest, Long programGroupId) {
        // These come from the client-mapped setting, not from the stored one passed in.
        Staff defaultAssignee = personalDataChangeServiceRequest.getServiceRequestSetting().getDefaultAssignee();
        Staff defaultApprover = personalDataChangeServiceRequest.getServiceRequestSetting().getDefaultApprover();
        if (serviceRequestSetting.getDefaultAssignee() == null) {
            if (defaultAssignee != null) {
                serviceRequestSetting.setDefaultAssignee(defaultAssignee);
            }
            // The approver is filled only when the stored setting lacks one and auto-approve is
            // not TRUE.
            if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
                if (defaultApprover != null) {
                    serviceRequestSetting.setDefaultApprover(defaultApprover);
                }
            }
            if (personalDataChangeServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
                // An empty configuration set keeps the values filled above but still replaces the
                // setting's configuration set.
                Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(serviceRequestSetting,
                        personalDataChangeServiceRequest, programGroupId);
                for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                    serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
                    serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
                }
                serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
            }
        }
    }

    /**
     * Returns the configurations for the setting. With a program-level flag, lookup is by the
     * request's program id. Otherwise it is by program group id, which may be null.
     */
    private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(ServiceRequestSetting serviceRequestSetting, PersonalDataChangeServiceRequest personalDataChangeServiceRequest, Long programGroupId) {
        if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel() != Boolean.FALSE) {
            // getProgram reads the program save attached through getDetail().getServiceRequest(),
            // which is this same request object. With no program, an empty set is returned and no
            // lookup is made.
            if (personalDataChangeServiceRequest.getProgram() == null) {
                return new HashSet<>();
            }
            return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(), null, personalDataChangeServiceRequest.getProgram().getId());
        } else {
            return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(), programGroupId, null);
        }
    }
}
