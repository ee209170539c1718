/*
 * Exposes REST endpoints that create, update, delete, list and read a person's post-school studies
 * records. Each record can carry an optional transcript and certificate document and a set of
 * program recommendations. Incoming web objects are mapped to entities with Dozer and saved
 * through the section service; each recommendation is then written as its own row that points back
 * to the section by id. When a record belongs to an applicant, eligibility is pushed to the
 * applicant's application programs, and a SUBMITTED or INCOMPLETE application has its status
 * recomputed from the documents. Replacing a document that sits in a flagged status resets it to
 * SUBMITTED and raises a resubmission event.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPostSchoolStudiesRecommendation;
import in.oblaro.academia.common.wsentity.WSPostSchoolStudiesSection;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.InstituteCSM;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.PostSchoolStudiesRecommendationService;
import in.oblaro.academia.server.service.PostSchoolStudiesSectionService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.resource.AdhocMsgEventConfigResource;
import in.oblaro.messaging.resource.MsgTemplateConfigResource;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSDocument;
import in.oblaro.messaging.wsentity.WSMsgDeliveryMode;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgTemplate;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource whose only own state is the random generator used for attachment
 * names, so every endpoint works from its arguments and the injected services. Every endpoint here
 * requires the COREERP, APPLICANT or PUBLIC authority.
 */
@Component
@Path("/postSchoolStudiesSectionResource")
public class PostSchoolStudiesSectionResource {

    @Autowired
    private PostSchoolStudiesSectionService postSchoolStudiesSectionService;

    @Autowired
    private PostSchoolStudiesRecommendationService postSchoolStudiesRecommendationService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ProgramService programService;

    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private MsgTemplateConfigService msgTemplateConfigService;

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Root directory under which stored transcript and certificate paths are resolved; an
     * attachment source must canonicalise to a location inside it before it is read.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Root directory where copies of documents are written for outgoing messages, each under a
     * "messaging" subfolder.
     */
    @Value("${document.constant.temp.dir}")
    private String applicantDoc;

    @Autowired
    private MsgTemplateConfigResource msgTemplateConfigResource;

    @Autowired
    private AdhocMsgEventConfigResource adhocMsgEventConfigResource;

    @Autowired
    private DocumentStatusService documentStatusService;

    @Autowired
    private ApplicantPersonService applicantPersonService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private ApplicationService applicationService;

    private static final Logger logger = LogManager.getLogger();

    /**
     * INCOMPLETE, INCORRECT, RETURNED, NA and NC are the status codes that update switches back to
     * SUBMITTED when the matching document path changes.
     */
    private static final  String INCOMPLETE="INCOMPLETE";

    private static final  String INCORRECT="INCORRECT";

    private static final  String RETURNED="RETURNED";

    private static final  String NA="NA";

    private static final  String NC="NC";

    /**
     * Compared with the code of a looked-up status. In the portal update, a replaced certificate
     * already in this status keeps SUBMITTED but does not count as a resubmission.
     */
    private static final  String SUBMITTED="SUBMITTED";

    /**
     * Supplies the 0-999 number embedded in attachment file and folder names; it is one field
     * shared by all requests.
     */
    private SecureRandom rand = new SecureRandom();
    /**
     * Creates a section and its recommendations and returns the new section id. Each incoming
     * recommendation must carry a program-batch-seat configuration and an eligibility
     * recommendation, because their ids are read without null checks; the recommended program is
     * optional. The section row is written first because every recommendation row needs the
     * generated id. The application status is recomputed only after all recommendations are
     * stored.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public Long save(WSPostSchoolStudiesSection wsPostSchoolStudiesSection) {

        // The SUBMITTED status is looked up once and reused for both documents. If the lookup
        // yields nothing, docStatus keeps a null id and the documents are tagged with that empty
        // reference.
        DocumentStatusCSM documentStatusSubmittedObj=documentStatusService.findDocumentByCode("SUBMITTED");

        WSNameValue docStatus= new WSNameValue();
        if(documentStatusSubmittedObj!=null && documentStatusSubmittedObj.getId()!=null) {
            docStatus.setId(documentStatusSubmittedObj.getId());
        }
        // A document only gets a status when its path is non-blank, so a section saved without
        // uploads keeps both statuses unset.
        if(StringUtils.isNotBlank(wsPostSchoolStudiesSection.getTranscriptDocPath())) {
            wsPostSchoolStudiesSection.setTranscriptDocStatus(docStatus);
        }
        if(StringUtils.isNotBlank(wsPostSchoolStudiesSection.getCertificateDocPath())) {
            wsPostSchoolStudiesSection.setCertificateDocStatus(docStatus);

        }
        // Mapping happens after the statuses are attached to the web object, so the entity
        // inherits them.
        PostSchoolStudiesSection postSchoolStudiesSection = mapper.map(wsPostSchoolStudiesSection, PostSchoolStudiesSection.class);
        // "-" is the marker for no resubmitted document; update later replaces it with C, T or
        // BOTH.
        postSchoolStudiesSection.setDocumentsUploadedStatus("-");
        // Submission dates are stamped with the current time only for documents whose path is
        // non-empty; a section saved without uploads keeps both dates unset.
        if(postSchoolStudiesSection.getTranscriptDocPath()!=null && !postSchoolStudiesSection.getTranscriptDocPath().isEmpty()) {
            postSchoolStudiesSection.setTranscriptSubmissionDate(new Date());
        }
        if(postSchoolStudiesSection.getCertificateDocPath()!=null && !postSchoolStudiesSection.getCertificateDocPath().isEmpty()) {
            postSchoolStudiesSection.setCertificateSubmissionDate(new Date());
        }
        // The generated id is both the return value and the foreign key for the recommendation
        // rows created below.
        Long id = postSchoolStudiesSectionService.create(postSchoolStudiesSection);
        // The mapped recommendation collection is discarded on the in-memory entity.
        // Recommendations are written one by one below, each referencing the section through an
        // id-only PostSchoolStudiesSection.
        postSchoolStudiesSection.setPostSchoolStudiesRecommendation(null);
        PostSchoolStudiesSection postSchoolStudiesSectionId = null;
        ProgramBatchSeatConfiguration programBatchSeatConfigurationId = null;
        DropDown eligibilityRecommendationId = null;
        Program recommendedForId = null;
        PostSchoolStudiesRecommendation postSchoolStudiesRecommendationModel = null;
        // Each recommendation becomes a fresh entity built from id-only references rather than
        // mapped objects, so only the ids of the seat configuration, the eligibility option and
        // the program reach the service.
        for (WSPostSchoolStudiesRecommendation pssr : wsPostSchoolStudiesSection.getPostSchoolStudiesRecommendation()) {
            postSchoolStudiesSectionId = new PostSchoolStudiesSection();
            eligibilityRecommendationId = new DropDown();
            recommendedForId = new Program();
            programBatchSeatConfigurationId = new ProgramBatchSeatConfiguration();
            postSchoolStudiesRecommendationModel = new PostSchoolStudiesRecommendation();
            postSchoolStudiesSectionId.setId(id);
            programBatchSeatConfigurationId.setId(pssr.getProgramBatchSeatConfigurations().getId());
            eligibilityRecommendationId.setId(pssr.getEligibilityRecommendation().getId());
            if(pssr.getRecommendedFor()!=null) {
                recommendedForId.setId(pssr.getRecommendedFor().getId());
            }else {
                recommendedForId.setId(null);
            }
            postSchoolStudiesRecommendationModel.setPostSchoolStudiesSection(postSchoolStudiesSectionId);
            postSchoolStudiesRecommendationModel.setProgramBatchSeatConfiguration(programBatchSeatConfigurationId);
            postSchoolStudiesRecommendationModel.setEligibilityRecommendation(eligibilityRecommendationId);
            // With no recommended program, both the program and its academy location stay null.
            // Otherwise the program is loaded so the recommendation records the academy location
            // that program belongs to.
            if(recommendedForId.getId()==null) {
                postSchoolStudiesRecommendationModel.setRecommendedFor(null);
                postSchoolStudiesRecommendationModel.setAcademyLocation(null);
            }else {
                Program program=programService.findById(recommendedForId.getId());
                postSchoolStudiesRecommendationModel.setAcademyLocation(program.getAcademyLocation());
                postSchoolStudiesRecommendationModel.setRecommendedFor(recommendedForId);
            }
            postSchoolStudiesRecommendationService.create(postSchoolStudiesRecommendationModel);
            // For an applicant's record, the eligibility chosen for this seat configuration is
            // pushed to the applicant's matching application program. Records of plain persons
            // skip this step.
            if (wsPostSchoolStudiesSection.getApplicantPerson() != null) {
                updateApplicationProgram(programBatchSeatConfigurationId.getId(), postSchoolStudiesSection.getApplicantPerson().getId(), eligibilityRecommendationId);
            }
        }
        // This runs after all recommendations are saved, so the application status reflects the
        // full record. Only applications currently SUBMITTED or INCOMPLETE (compared
        // case-insensitively) are re-evaluated; applications in any other status are left as they
        // are.
        if(wsPostSchoolStudiesSection.getApplicantPerson() != null && wsPostSchoolStudiesSection.getApplicantPerson().getId() !=null) {
            Long applicationId=applicantPersonService.findApplicationIdByApplicantPersonId(wsPostSchoolStudiesSection.getApplicantPerson().getId());
            Application application=applicationService.findById(applicationId);
            if(null!=application && ((application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
                    ||application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE")))) {
                applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
            }
        }
        return id;

    }

    /**
     * Updates an existing section, whose id the request must carry, and returns the id the service
     * reports. There are two paths. The applicant portal path rebuilds the record from the stored
     * copy, accepts only a fixed list of editable fields and leaves recommendations in place. The
     * other path maps the whole request, replaces all recommendations and messages the applicant.
     * Both paths reset replaced documents from a flagged status to SUBMITTED, stamp submission
     * dates on changed documents and raise a resubmission event when any document was reset.
     */
    @PUT
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public Long update(WSPostSchoolStudiesSection wsPostSchoolStudiesSection) {
        // Tracks which documents were re-uploaded over a flagged status: "-" for none, "C" for the
        // certificate only, "T" for the transcript only, "BOTH" for both. For example, a new
        // certificate over RETURNED sets "C", and a new transcript over NC then turns it into
        // "BOTH".
        String documentsUploadedStatus ="-";
        DocumentStatusCSM documentStatusSubmittedObj=documentStatusService.findDocumentByCode("SUBMITTED");

        WSNameValue docStatus= new WSNameValue();
        if(documentStatusSubmittedObj!=null && documentStatusSubmittedObj.getId()!=null) {
            docStatus.setId(documentStatusSubmittedObj.getId());
        }
        // A new certificate path that arrives without any status defaults to SUBMITTED. An
        // explicit status from the request is kept here and examined below; the transcript gets no
        // such default.
        if((StringUtils.isNotBlank(wsPostSchoolStudiesSection.getCertificateDocPath())) && wsPostSchoolStudiesSection.getCertificateDocStatus()==null) {
            wsPostSchoolStudiesSection.setCertificateDocStatus(docStatus);

        }
        // A null flag counts as false and takes the non-portal path.
        if (null != wsPostSchoolStudiesSection.getWhetherApplicantPortal() && wsPostSchoolStudiesSection.getWhetherApplicantPortal()) {
            // The stored row is the base of the update, so any field the portal does not send
            // keeps its saved value.
            PostSchoolStudiesSection postSchoolStudiesSectionsTemp = postSchoolStudiesSectionService.findByPostSchoolStudiesSectionId(wsPostSchoolStudiesSection.getId());
            WSApplicantPerson wsApplicantPerson = null;
            WSPerson person = null;
            // Person links are captured as id-only web objects, then cleared on the entity so the
            // mapper does not copy the related entities. They are reattached to the web object
            // after mapping.
            if (postSchoolStudiesSectionsTemp.getApplicantPerson() != null && postSchoolStudiesSectionsTemp.getApplicantPerson().getId() != null) {
                wsApplicantPerson = new WSApplicantPerson();
                wsApplicantPerson.setId(postSchoolStudiesSectionsTemp.getApplicantPerson().getId());
            }
            if (postSchoolStudiesSectionsTemp.getPersons() != null && postSchoolStudiesSectionsTemp.getPersons().getId() != null) {
                person = new WSPerson();
                person.setId(postSchoolStudiesSectionsTemp.getPersons().getId());
            }
            postSchoolStudiesSectionsTemp.setApplicantPerson(null);
            postSchoolStudiesSectionsTemp.setPersons(null);
            WSPostSchoolStudiesSection wsPostSchoolStudiesSections = mapper.map(postSchoolStudiesSectionsTemp, WSPostSchoolStudiesSection.class);
            // If the request carries no certificate path at all, the stored certificate status is
            // dropped along with it.
            if (null == wsPostSchoolStudiesSection.getCertificateDocPath()) {
                wsPostSchoolStudiesSections.setCertificateDocStatus(null);
            }
            wsPostSchoolStudiesSections.setPersons(person);
            wsPostSchoolStudiesSections.setApplicantPerson(wsApplicantPerson);
            // Only the fields set below are taken from the request; anything else it carries is
            // ignored on this path.
            wsPostSchoolStudiesSections.setPeriodFrom(wsPostSchoolStudiesSection.getPeriodFrom());
            wsPostSchoolStudiesSections.setPeriodTo(wsPostSchoolStudiesSection.getPeriodTo());
            wsPostSchoolStudiesSections.setQualificationName(wsPostSchoolStudiesSection.getQualificationName());
            wsPostSchoolStudiesSections.setStudentNumber(wsPostSchoolStudiesSection.getStudentNumber());
            wsPostSchoolStudiesSections.setRemarks(wsPostSchoolStudiesSection.getRemarks());
            wsPostSchoolStudiesSections.setNoOfSemestersCompleted(wsPostSchoolStudiesSection.getNoOfSemestersCompleted());
            wsPostSchoolStudiesSections.setInstitutionNameTextField(wsPostSchoolStudiesSection.getInstitutionNameTextField());
            wsPostSchoolStudiesSections.setQualificationType(wsPostSchoolStudiesSection.getQualificationType());
            wsPostSchoolStudiesSections.setTranscriptDocPath(wsPostSchoolStudiesSection.getTranscriptDocPath());
            wsPostSchoolStudiesSections.setCertificateDocPath(wsPostSchoolStudiesSection.getCertificateDocPath());
            wsPostSchoolStudiesSections.setDoctoralThesis(wsPostSchoolStudiesSection.getDoctoralThesis());
            wsPostSchoolStudiesSections.setStudiesCompleted(wsPostSchoolStudiesSection.getStudiesCompleted());
            wsPostSchoolStudiesSections.setInstitutionStatus(wsPostSchoolStudiesSection.getInstitutionStatus());
            // The institution is reduced to an id-only reference. When the request has none, the
            // stored institution stays.
            WSNameValue instituteName = new WSNameValue();
            if(null!=wsPostSchoolStudiesSection.getInstitutionName()) {
                instituteName.setId(wsPostSchoolStudiesSection.getInstitutionName().getId());
                wsPostSchoolStudiesSections.setInstitutionName(instituteName);
            }
            WSNameValue certificateDocStatus = new WSNameValue();
            // The certificate rule applies only when a certificate was stored before, the new path
            // differs from it, and the request states a status id. Example: stored "a.pdf" with
            // status INCORRECT and request path "b.pdf" with that status give SUBMITTED and marker
            // "C". If the stored path was null or did not change, the status carried over from the
            // stored row is used.
            if((postSchoolStudiesSectionsTemp.getCertificateDocPath()!=null && !(postSchoolStudiesSectionsTemp.getCertificateDocPath().equals(wsPostSchoolStudiesSection.getCertificateDocPath()))) && (wsPostSchoolStudiesSection.getCertificateDocStatus()!=null && wsPostSchoolStudiesSection.getCertificateDocStatus().getId()!=null)) {

                Long certificateStatusId=wsPostSchoolStudiesSection.getCertificateDocStatus().getId();
                DocumentStatusCSM documentStatusCSM =documentStatusService.findById(certificateStatusId);

                if((documentStatusCSM.getCode().equals(INCORRECT) || documentStatusCSM.getCode().equals(INCOMPLETE) ||documentStatusCSM.getCode().equals(RETURNED)
                        || documentStatusCSM.getCode().equals(NA) ||documentStatusCSM.getCode().equals(NC) )) {
                    certificateDocStatus.setId(documentStatusSubmittedObj.getId());
                    wsPostSchoolStudiesSections.setCertificateDocStatus(certificateDocStatus);
                    documentsUploadedStatus = "C";
                }if((documentStatusCSM.getCode().equals(SUBMITTED))) {
                    certificateDocStatus.setId(documentStatusSubmittedObj.getId());
                    wsPostSchoolStudiesSections.setCertificateDocStatus(certificateDocStatus);
                }
            }
            WSNameValue transcriptDocStatus = new WSNameValue();
            // The transcript follows the same rule as the certificate, except that a stated
            // SUBMITTED status is not re-applied. The marker combines with the certificate result:
            // "C" becomes "BOTH" and "-" becomes "T".
            if((postSchoolStudiesSectionsTemp.getTranscriptDocPath()!=null && !(postSchoolStudiesSectionsTemp.getTranscriptDocPath().equals(wsPostSchoolStudiesSection.getTranscriptDocPath()))) && (wsPostSchoolStudiesSection.getTranscriptDocStatus()!=null && wsPostSchoolStudiesSection.getTranscriptDocStatus().getId()!=null)) {
                Long transcriptStatusId=wsPostSchoolStudiesSection.getTranscriptDocStatus().getId();
                DocumentStatusCSM documentStatusCSM =documentStatusService.findById(transcriptStatusId);
                if((documentStatusCSM.getCode().equals(INCORRECT) || documentStatusCSM.getCode().equals(INCOMPLETE) ||documentStatusCSM.getCode().equals(RETURNED) ||
                        documentStatusCSM.getCode().equals(NA) || documentStatusCSM.getCode().equals(NC))) {
                    transcriptDocStatus.setId(documentStatusSubmittedObj.getId());
                    wsPostSchoolStudiesSections.setTranscriptDocStatus(transcriptDocStatus);
                    if(documentsUploadedStatus.equals("C"))
                        documentsUploadedStatus = "BOTH";
                    if(documentsUploadedStatus.equals("-"))
                        documentsUploadedStatus = "T";
                }
            }
            // The merged web object is mapped back to a fresh entity, and that entity is what gets
            // persisted.
            PostSchoolStudiesSection postSchoolStudiesSections = mapper.map(wsPostSchoolStudiesSections, PostSchoolStudiesSection.class);
            postSchoolStudiesSections.setDocumentsUploadedStatus(documentsUploadedStatus);
            // A new transcript submission date is stamped only when the new path is non-empty and
            // differs from the stored one, compared null-safely. Otherwise the stored date is
            // carried over, so saving unchanged data never moves the date.
            if(postSchoolStudiesSections.getTranscriptDocPath()!=null && !postSchoolStudiesSections.getTranscriptDocPath().isEmpty() && !StringUtils.equals(postSchoolStudiesSectionsTemp.getTranscriptDocPath(), wsPostSchoolStudiesSection.getTranscriptDocPath())) {
                postSchoolStudiesSections.setTranscriptSubmissionDate(new Date());
            }else {
                postSchoolStudiesSections.setTranscriptSubmissionDate(postSchoolStudiesSectionsTemp.getTranscriptSubmissionDate());
            }
            // Unlike the transcript check, this one also requires a stored certificate path, so
            // when no certificate was stored before, the stored date is carried over.
            if(postSchoolStudiesSections.getCertificateDocPath()!=null && !postSchoolStudiesSections.getCertificateDocPath().isEmpty() && (postSchoolStudiesSectionsTemp.getCertificateDocPath() != null && !postSchoolStudiesSectionsTemp.getCertificateDocPath().equals(wsPostSchoolStudiesSection.getCertificateDocPath()))) {
                postSchoolStudiesSections.setCertificateSubmissionDate(new Date());
            }else {
                postSchoolStudiesSections.setCertificateSubmissionDate(postSchoolStudiesSectionsTemp.getCertificateSubmissionDate());
            }
            PostSchoolStudiesSection response = postSchoolStudiesSectionService.update(postSchoolStudiesSections);

            // Recommendations are not rewritten on this path; the stored set is used only to push
            // eligibility again.
            Set<PostSchoolStudiesRecommendation> set = postSchoolStudiesSectionsTemp.getPostSchoolStudiesRecommendation();
            if (null != set && !set.isEmpty() && wsPostSchoolStudiesSection.getApplicantPerson() != null) {
                // Both calls take the first element the set's iterator yields, so only that
                // recommendation's seat configuration and eligibility are pushed to the
                // application program. Any other stored recommendations are not re-sent.
                Long id = set.iterator().next().getProgramBatchSeatConfiguration().getId();
                PostSchoolStudiesRecommendation recommdation = set.iterator().next();
                updateApplicationProgram(id, wsPostSchoolStudiesSection.getApplicantPerson().getId(),
                        recommdation.getEligibilityRecommendation());
            }
            // A resubmission event is raised only when at least one document was reset from a
            // flagged status, meaning the marker is C, T or BOTH.
            if(!documentsUploadedStatus.equals("-")) {
                postSchoolStudiesSectionService.documentResubmissionPostSchoolStudiesEvent(postSchoolStudiesSections.getId());
            }
            if(wsPostSchoolStudiesSection.getApplicantPerson() != null && wsPostSchoolStudiesSection.getApplicantPerson().getId() !=null) {
                Long applicationId=applicantPersonService.findApplicationIdByApplicantPersonId(wsPostSchoolStudiesSection.getApplicantPerson().getId());
                Application application=applicationService.findById(applicationId);
                if(null!=application && ((application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
                        ||application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE")))) {
                    applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
                }
            }
            return response.getId();

        }else {
            // On the non-portal path the whole request is mapped, so every field it carries, null
            // ones included, goes into the update.
            PostSchoolStudiesSection postSchoolStudiesSection = mapper.map(wsPostSchoolStudiesSection, PostSchoolStudiesSection.class);
            // The stored row supplies the previous document paths for change detection, the
            // submission dates to carry over, and the linked person that is copied onto the new
            // entity.
            PostSchoolStudiesSection postSchoolStudiesSectionFindPerson = postSchoolStudiesSectionService.findByPostSchoolStudiesSectionId(wsPostSchoolStudiesSection.getId());
            // StringUtils.equals is null-safe, so a first upload (stored path null, new path set)
            // also counts as a change here, unlike on the portal path. A flagged stated status
            // sets the certificate to the SUBMITTED entity and the marker to "C". Any other status
            // is kept as mapped from the request.
            if(!(StringUtils.equals(postSchoolStudiesSectionFindPerson.getCertificateDocPath(), wsPostSchoolStudiesSection.getCertificateDocPath())) && (wsPostSchoolStudiesSection.getCertificateDocStatus()!=null && wsPostSchoolStudiesSection.getCertificateDocStatus().getId()!=null )) {
                Long certificateStatusId=wsPostSchoolStudiesSection.getCertificateDocStatus().getId();
                DocumentStatusCSM documentStatusCSM =documentStatusService.findById(certificateStatusId);
                if(documentStatusCSM.getCode().equals(INCORRECT) || documentStatusCSM.getCode().equals(INCOMPLETE) ||documentStatusCSM.getCode().equals(RETURNED) ||
                        documentStatusCSM.getCode().equals(NA) || documentStatusCSM.getCode().equals(NC)) {
                    documentsUploadedStatus = "C";
                    // If the SUBMITTED lookup returned null, the certificate status becomes null
                    // here.
                    postSchoolStudiesSection.setCertificateDocStatus(documentStatusSubmittedObj);
                }
            }
            if(!(StringUtils.equals(postSchoolStudiesSectionFindPerson.getTranscriptDocPath(), wsPostSchoolStudiesSection.getTranscriptDocPath())) && (wsPostSchoolStudiesSection.getTranscriptDocStatus()!=null && wsPostSchoolStudiesSection.getTranscriptDocStatus().getId()!=null)) {
                Long transcriptStatusId=wsPostSchoolStudiesSection.getTranscriptDocStatus().getId();
                DocumentStatusCSM documentStatusCSM =documentStatusService.findById(transcriptStatusId);
                if((documentStatusCSM.getCode().equals(INCORRECT) || documentStatusCSM.getCode().equals(INCOMPLETE) ||documentStatusCSM.getCode().equals(RETURNED) ||
                        documentStatusCSM.getCode().equals(NA) || documentStatusCSM.getCode().equals(NC))) {
                    postSchoolStudiesSection.setTranscriptDocStatus(documentStatusSubmittedObj);
                    if(documentsUploadedStatus.equals("C"))
                        documentsUploadedStatus = "BOTH";
                    if(documentsUploadedStatus.equals("-"))
                        documentsUploadedStatus = "T";
                }
            }
            // The stored person link replaces whatever the request mapping produced.
            postSchoolStudiesSection.setPersons(postSchoolStudiesSectionFindPerson.getPersons());
            postSchoolStudiesSection.setDocumentsUploadedStatus(documentsUploadedStatus);
            // This is the same date rule as on the portal path, applied with null-safe comparisons
            // for both documents. A changed, non-empty path gets the current time; otherwise the
            // stored date is kept.
            if(postSchoolStudiesSection.getTranscriptDocPath()!=null && !postSchoolStudiesSection.getTranscriptDocPath().isEmpty() && !StringUtils.equals(postSchoolStudiesSectionFindPerson.getTranscriptDocPath(), wsPostSchoolStudiesSection.getTranscriptDocPath())) {
                postSchoolStudiesSection.setTranscriptSubmissionDate(new Date());
            }else {
                postSchoolStudiesSection.setTranscriptSubmissionDate(postSchoolStudiesSectionFindPerson.getTranscriptSubmissionDate());
            }
            if(postSchoolStudiesSection.getCertificateDocPath()!=null && !postSchoolStudiesSection.getCertificateDocPath().isEmpty() && !StringUtils.equals(postSchoolStudiesSectionFindPerson.getCertificateDocPath(), wsPostSchoolStudiesSection.getCertificateDocPath())) {
                postSchoolStudiesSection.setCertificateSubmissionDate(new Date());
            }else {
                postSchoolStudiesSection.setCertificateSubmissionDate(postSchoolStudiesSectionFindPerson.getCertificateSubmissionDate());
            }
            // The section is saved before its recommendations are touched, and response.getId()
            // then serves as the foreign key for the recreated rows.
            PostSchoolStudiesSection response = postSchoolStudiesSectionService.update(postSchoolStudiesSection);

            if(!documentsUploadedStatus.equals("-")){
                postSchoolStudiesSectionService.documentResubmissionPostSchoolStudiesEvent(postSchoolStudiesSection.getId());
            }
            // Recommendations are replaced, not merged. Every stored row for this section is
            // deleted and each one in the request is created anew, so a request with an empty list
            // leaves the section with none, and recommendation ids change on every update.
            List<PostSchoolStudiesRecommendation> pssr = postSchoolStudiesRecommendationService.findPostSchoolStudiesId(wsPostSchoolStudiesSection.getId());
            for (PostSchoolStudiesRecommendation findId : pssr) {
                postSchoolStudiesRecommendationService.delete(findId.getId());
            }
            postSchoolStudiesSection.setPostSchoolStudiesRecommendation(null);
            PostSchoolStudiesSection postSchoolStudiesSectionId = null;
            ProgramBatchSeatConfiguration programBatchSeatConfigurationId = null;
            DropDown eligibilityRecommendationId = null;
            Program recommendedForId = null;
            PostSchoolStudiesRecommendation postSchoolStudiesRecommendationModel = null;
            // Built the same way as in save: id-only references, a program lookup for the academy
            // location, and an eligibility push for applicants. Each entry must carry a seat
            // configuration and an eligibility recommendation.
            for (WSPostSchoolStudiesRecommendation pssrModel : wsPostSchoolStudiesSection.getPostSchoolStudiesRecommendation()) {
                postSchoolStudiesSectionId = new PostSchoolStudiesSection();
                eligibilityRecommendationId = new DropDown();
                recommendedForId = new Program();
                programBatchSeatConfigurationId = new ProgramBatchSeatConfiguration();
                postSchoolStudiesRecommendationModel = new PostSchoolStudiesRecommendation();
                postSchoolStudiesSectionId.setId(response.getId());
                programBatchSeatConfigurationId.setId(pssrModel.getProgramBatchSeatConfigurations().getId());
                eligibilityRecommendationId.setId(pssrModel.getEligibilityRecommendation().getId());
                if(pssrModel.getRecommendedFor()!=null) {
                    recommendedForId.setId(pssrModel.getRecommendedFor().getId());
                }else {
                    recommendedForId.setId(null);
                }
                postSchoolStudiesRecommendationModel.setPostSchoolStudiesSection(postSchoolStudiesSectionId);
                postSchoolStudiesRecommendationModel.setProgramBatchSeatConfiguration(programBatchSeatConfigurationId);
                postSchoolStudiesRecommendationModel.setEligibilityRecommendation(eligibilityRecommendationId);
                if(recommendedForId.getId()==null) {
                    postSchoolStudiesRecommendationModel.setRecommendedFor(null);
                    postSchoolStudiesRecommendationModel.setAcademyLocation(null);
                }else {
                    Program program=programService.findById(recommendedForId.getId());
                    postSchoolStudiesRecommendationModel.setAcademyLocation(program.getAcademyLocation());
                    postSchoolStudiesRecommendationModel.setRecommendedFor(recommendedForId);
                }
                postSchoolStudiesRecommendationService.create(postSchoolStudiesRecommendationModel);
                if (wsPostSchoolStudiesSection.getApplicantPerson() != null) {
                    updateApplicationProgram(programBatchSeatConfigurationId.getId(), wsPostSchoolStudiesSection.getApplicantPerson().getId(), eligibilityRecommendationId);
                }
            }
            // The application status is recomputed only after the recommendations are recreated,
            // and only for SUBMITTED or INCOMPLETE applications.
            if(wsPostSchoolStudiesSection.getApplicantPerson() != null && wsPostSchoolStudiesSection.getApplicantPerson().getId() !=null) {
                Long applicationId=applicantPersonService.findApplicationIdByApplicantPersonId(wsPostSchoolStudiesSection.getApplicantPerson().getId());
                Application application=applicationService.findById(applicationId);
                if(null!=application && ((application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
                        ||application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE")))) {
                    applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
                }
            }
            // Only this path messages the applicant. It runs last, after all data is saved, and
            // sends whatever transcript and certificate paths the updated entity holds, whether or
            // not they changed.
            if(wsPostSchoolStudiesSection.getApplicantPerson() != null) {
                sendPostSchoolStudiesDocToApplicant(postSchoolStudiesSection);
            }

            return response.getId();
        }
    }

    /**
     * Passes straight through to the recommendation service; delete calls it with a null
     * eligibility, which is handed on unchanged.
     */
    private void updateApplicationProgram(Long programBatchSeatTypeId, Long applicantPersonId, DropDown eligibility) {
        postSchoolStudiesRecommendationService.updateApplicationProgram(programBatchSeatTypeId, applicantPersonId, eligibility);
    }

    /**
     * Sends an ad hoc message built from the active template configuration with the code "Post
     * School Studies Document For Applicant"; if no such template exists, nothing is sent. It
     * first registers a new template configuration that copies the stored templates and attaches
     * copies of the section's documents. It then creates the message event, whose recipient points
     * at that configuration. Author details and academy location come from the logged-in user.
     */
    private void sendPostSchoolStudiesDocToApplicant(PostSchoolStudiesSection postSchoolStudiesSection){
        // The selective recipient list holds a single id, the section's own id, and is interpreted
        // by the recipient type taken from the template configuration.
        List<Long> ardIds = new ArrayList<Long>();
        ardIds.add(postSchoolStudiesSection.getId());
        List<String> msgType = new ArrayList<>();
        msgType.add("APPLICANT_DOC");
        // The list has exactly one entry, so the loop body runs once.
        for (String obj : msgType) {
            MsgTemplateConfig msgTemplateConfig = null;
            if ("APPLICANT_DOC".equals(obj)) {
                msgTemplateConfig = msgTemplateConfigService.findActiveTemplateByCode("Post School Studies Document For Applicant");
            }
            if (null != msgTemplateConfig) {
                WSAdhocMsgEventConfig wSAdhocMsgEventConfig = new WSAdhocMsgEventConfig();
                WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();
                List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<WSMsgEventRecipientConfig>();
                // Both the event and the template configuration are stamped with the caller's
                // academy location and name. The user from the security context is dereferenced,
                // so a logged-in user is required.
                Long alId = academiaHelper.getLoggedInAcademyLocationId();
                WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
                wSAdhocMsgEventConfig.setAcademyLocationId(alId);
                wSAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
                wSAdhocMsgEventConfig.setAuthorId(wsUser.getId());
                wSAdhocMsgEventConfig.setAuthorName(wsUser.getFirstName()+" "+wsUser.getLastName());
                wSAdhocMsgEventConfig.setDisplayCode("Document Recieved");
                wSAdhocMsgEventConfig.setMsgSubCategoryId(64L);
                wSAdhocMsgEventConfig.setMsgCategoryId(57L);
                wSAdhocMsgEventConfig.setReviewStatusCode("APPROVED");
                wSAdhocMsgEventConfig.setSendingPriority("IMMEDIATE");
                wSAdhocMsgEventConfig.setMsgDueDate(new Date());
                wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
                wSMsgEventRecipientConfig.setSelectiveRecipientIds(ardIds);
                wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);
                wSAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);
                WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();
                wsMsgTemplateConfig.setAcademyLocationId(alId);
                wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
                wsMsgTemplateConfig.setAuthorId(wsUser.getId());
                wsMsgTemplateConfig.setAuthorName(wsUser.getFirstName()+" "+wsUser.getLastName());
                wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
                wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
                wsMsgTemplateConfig.setMsgSubCategoryId(64L);
                wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
                wsMsgTemplateConfig.setStatus("APPROVED");
                wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);
                List<WSMsgTemplate> messageTemplates = new ArrayList<WSMsgTemplate>();
                // Each stored template is copied into a new web template with only its content,
                // its subject and its delivery-mode fields, so the ad hoc configuration gets its
                // own template rows.
                Set<MsgTemplate> hwmsgTemplate = msgTemplateConfig.getMsgTemplates();
                for (MsgTemplate mTemplate : hwmsgTemplate) {
                    WSMsgTemplate template = new WSMsgTemplate();
                    WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
                    template.setMsgContent(mTemplate.getMsgContent());
                    template.setSubjectLine(mTemplate.getSubjectLine());
                    msgDeliveryMode.setCode(mTemplate.getMsgDeliveryMode().getCode());
                    msgDeliveryMode.setId(mTemplate.getMsgDeliveryMode().getId());
                    msgDeliveryMode.setWhetherAttachmentSupported(mTemplate.getMsgDeliveryMode().getWhetherAttachmentSupported());
                    msgDeliveryMode.setWhetherMsgSubjAvail(mTemplate.getMsgDeliveryMode().getWhetherMsgSubjAvail());
                    template.setMsgDeliveryMode(msgDeliveryMode);
                    messageTemplates.add(template);
                }
                String ranId = String.format("%04d", rand.nextInt(1000));
                String applicantDocName = "Applicant_PSS" + "_" + ranId + "_" +
                        DateUtil.formatConcateDateTime(new Date());
                String relativeFilePath = "messaging" + File.separatorChar + applicantDocName;
                String destinationDir = applicantDoc + File.separatorChar + relativeFilePath;
                String transScriptDoc = postSchoolStudiesSection.getTranscriptDocPath();
                String certiDoc = postSchoolStudiesSection.getCertificateDocPath();
                List<WSDocument> staticDocuments = new ArrayList<WSDocument>();
                // Each non-blank document path is copied as an attachment. A failure on one
                // document is logged inside addAttachedDocument, and the message is still sent
                // with the others.
                if (null != transScriptDoc && !transScriptDoc.trim().isEmpty()) {
                    addAttachedDocument(wsMsgTemplateConfig, transScriptDoc, wsUser, staticDocuments);
                }
                if (null != certiDoc && !certiDoc.trim().isEmpty()) {
                    addAttachedDocument(wsMsgTemplateConfig, certiDoc, wsUser, staticDocuments);
                }
                wsMsgTemplateConfig.setMessageTemplates(messageTemplates);
                // The template configuration must exist before the event, because its generated id
                // is what the recipient configuration refers to.
                Long msgTemplateId = msgTemplateConfigResource.createTemplateConfigForAdhoc(wsMsgTemplateConfig);
                // The recipient configuration already sits in the event's list, so setting the id
                // on that same object here is enough for the event to carry it.
                wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
                adhocMsgEventConfigResource.create(wSAdhocMsgEventConfig);

            }
        }
    }

    /**
     * Copies one stored document into a new folder under the message directory and records it as a
     * static document on the template configuration. The folder and the file share one generated
     * name: Applicant_PSS_, a zero-padded four-digit number, an underscore and DateUtil's
     * formatted current time. For example, a random 42 gives "0042". The shared staticDocuments
     * list is set on the configuration after each successful copy, so after two calls it holds
     * both documents.
     */
    private void addAttachedDocument(WSMsgTemplateConfig wsMsgTemplateConfig, String transScriptDoc, WSUser wsUser, List<WSDocument> staticDocuments) {
        String ranId = String.format("%04d", rand.nextInt(1000));
        String applicantDocName = "Applicant_PSS" + "_" + ranId + "_"
                + DateUtil.formatConcateDateTime(new Date());
        String relativeFilePath = "messaging" + File.separatorChar + applicantDocName;
        String destinationDir = applicantDoc + File.separatorChar + relativeFilePath;
        // Each call makes its own folder, named like the file placed inside it.
        File destDir = new File(destinationDir);
        if (!destDir.exists()) {
            destDir.mkdir();
        }

        // The extension is whatever follows the last dot of the stored path, so
        // "docs/2/transcript.pdf" gives "pdf". The copy keeps that extension under the generated
        // name.
        String[] fileExtensionsArray = transScriptDoc.split("\\.");
        String fileExtension = fileExtensionsArray[fileExtensionsArray.length - 1];
        String filePath = applicantDocName + "." + fileExtension;
        String genBillInvoiceFilePath = destDir + File.separator + filePath;
        try {
            // The stored path is relative to baseDir; it is resolved and checked before any bytes
            // are read.
            String sourcePath = baseDir + File.separatorChar + transScriptDoc;
            // A path that resolves outside baseDir is handled like any read failure. The exception
            // goes to the catch below, nothing is copied and no attachment is added.
            if (!isInsideBaseDir(sourcePath)) {
                throw new IOException("Document path is outside the document base directory");
            }
            byte[] file = fileHandler.read(sourcePath);
            FileUtils.writeByteArrayToFile(new File(genBillInvoiceFilePath), file);
            WSDocument staticDocument = new WSDocument();
            WSNameValue createdBy = new WSNameValue();
            staticDocument.setName(applicantDocName);
            staticDocument.setSubmissionDate(new Date());
            // The recorded path is relative to the message directory root and has the form
            // messaging/<name>/<name>.<extension>.
            staticDocument.setPath(relativeFilePath + File.separator + applicantDocName + "." + fileExtension);
            createdBy.setId(wsUser.getId());
            createdBy.setCode(wsUser.getCode());
            createdBy.setValue(wsUser.getFirstName() + " " + wsUser.getLastName());
            staticDocument.setCreatedBy(createdBy);
            staticDocuments.add(staticDocument);
            wsMsgTemplateConfig.setStaticDocuments(staticDocuments);
        } catch (IOException e) {
            logger.error("Unable to send Applicant Doc Msg To Users",e);
        }
    }

    /**
     * Both paths are made canonical before comparing, which resolves "." and ".." segments and
     * symbolic links. Path.startsWith compares whole name elements, so with a base of /docs,
     * /docs/a/x is inside while /docs2/x is outside. Canonicalisation itself can throw
     * IOException, which the caller treats as a failure.
     */
    private boolean isInsideBaseDir(String path) throws IOException {
        File base = new File(baseDir + File.separatorChar).getCanonicalFile();
        File target = new File(path).getCanonicalFile();
        return target.toPath().startsWith(base.toPath());
    }

    /**
     * Deletes a section by the form field id, which must name an existing section. For an
     * applicant's record, each recommendation first has its application-program eligibility
     * cleared with null, and is then deleted. The section row itself is removed only if it is
     * linked to an applicant or a person. The id is returned whether or not the section row was
     * removed.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@ApiParam(value = "Id") @FormParam("id") Long id) {
        PostSchoolStudiesSection postSchoolStudiesSection = postSchoolStudiesSectionService.findByPostSchoolStudiesSectionId(id);
        Set<PostSchoolStudiesRecommendation> postSchoolStudiesRecommendationList = postSchoolStudiesSection.getPostSchoolStudiesRecommendation();
        for (PostSchoolStudiesRecommendation postSchoolStudiesRecommendation : postSchoolStudiesRecommendationList) {
            if(postSchoolStudiesSection.getApplicantPerson()!=null) {
                updateApplicationProgram(postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId(),postSchoolStudiesSection.getApplicantPerson().getId(),null);
            }
            postSchoolStudiesRecommendationService.delete(postSchoolStudiesRecommendation.getId());
        }
        // A section linked to neither an applicant nor a person is left in place, although its
        // recommendations are already gone.
        if(postSchoolStudiesSection.getApplicantPerson()!=null || postSchoolStudiesSection.getPersons()!=null) {
            postSchoolStudiesSectionService.delete(id);
        }
        // The application status is recomputed last, after the recommendations and the section are
        // gone, and only for SUBMITTED or INCOMPLETE applications.
        if(postSchoolStudiesSection.getApplicantPerson() != null && postSchoolStudiesSection.getApplicantPerson().getId() !=null) {
            Long applicationId=applicantPersonService.findApplicationIdByApplicantPersonId(postSchoolStudiesSection.getApplicantPerson().getId());
            Application application=applicationService.findById(applicationId);
            if(null!=application && ((application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
                    ||application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE")))) {
                applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
            }
        }
        return id;
    }

    /**
     * Lists sections for a person or an applicant one page at a time, as described by sort, page
     * and limit. Each entity is converted to its web form with id-only person links and a
     * display-ready institution name.
     */
    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public GridData<WSPostSchoolStudiesSection> gridData(@QueryParam("page") Long page, @QueryParam("applicantPersonId") Long applicantPersonId, @QueryParam("personsId") Long personsId, @QueryParam("personId") Long personId, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // personsId and personId are aliases, and whichever is given fills the other; for example,
        // ?personId=5 makes personsId 5. When both are given, personsId is the one used for the
        // query.
        if (personsId == null) {
            personsId = personId;
        }
        else
        if (personId == null) {
            personId = personsId;
        }
        String code=null;
        // Filtering by person or applicant, and paging, are done by the service; this method only
        // converts the returned rows.
        List<PostSchoolStudiesSection> postSchoolStudiesSections = postSchoolStudiesSectionService.gridData(dataListCriteria, personsId, applicantPersonId);
        List<WSPostSchoolStudiesSection> wsPostSchoolStudiesSectionList = new ArrayList<WSPostSchoolStudiesSection>(postSchoolStudiesSections.size());
        // person is created only when personsId is set, and then holds the same id for every row.
        // Without a personsId, no row has a person link.
        WSPerson person = null;
        WSApplicantPerson wsApplicantPerson = null;

        for (PostSchoolStudiesSection postSchoolStudiesSection : postSchoolStudiesSections) {
            wsApplicantPerson = null;
            // code is reset for each row so that one row's "Other" institution cannot change how
            // the next row's name is shown.
            code = null;
            if(personsId!=null) {
                postSchoolStudiesSection.setPersons(null);
                person = new WSPerson();
                person.setId(personsId);
            }
            if(null!=postSchoolStudiesSection.getApplicantPerson() && postSchoolStudiesSection.getApplicantPerson().getId()!=null) {
                wsApplicantPerson = new WSApplicantPerson();
                wsApplicantPerson.setId(postSchoolStudiesSection.getApplicantPerson().getId());
            }
            // The applicant link is cleared so it is not mapped; the id-only version built above
            // is set right after mapping.
            postSchoolStudiesSection.setApplicantPerson(null);
            WSPostSchoolStudiesSection wsPostSchoolStudiesSections = mapper.map(postSchoolStudiesSection, WSPostSchoolStudiesSection.class);
            // The submission dates are copied explicitly after mapping, so they appear on the web
            // object whatever the mapper does with them.
            wsPostSchoolStudiesSections.setTranscriptSubmissionDate(postSchoolStudiesSection.getTranscriptSubmissionDate());
            wsPostSchoolStudiesSections.setCertificateSubmissionDate(postSchoolStudiesSection.getCertificateSubmissionDate());
            wsPostSchoolStudiesSections.setPersons(person);
            wsPostSchoolStudiesSections.setApplicantPerson(wsApplicantPerson);
            if(null!=wsPostSchoolStudiesSections.getInstitutionName()){
                // Only codes of at least five characters are examined, and their first five
                // characters are compared case-insensitively with "Other". For example, code
                // "OTHER_UNI" yields "OTHER", so the free text the user typed becomes both the
                // shown value and the code. "OXF" is too short and is skipped.
                if(wsPostSchoolStudiesSections.getInstitutionName().getCode().length()>4) {
                    code =wsPostSchoolStudiesSections.getInstitutionName().getCode().substring(0, 5);
                    if(code.equalsIgnoreCase("Other") || code.equalsIgnoreCase("Others") ){
                        wsPostSchoolStudiesSections.getInstitutionName().setValue(postSchoolStudiesSection.getInstitutionNameTextField());
                        wsPostSchoolStudiesSections.getInstitutionName().setCode(postSchoolStudiesSection.getInstitutionNameTextField());
                    }
                }
            }
            // Every institution gets its other-language label filled in. Unless the row was an
            // "Other" institution, the shown value becomes the institute name from the stored
            // institution.
            if(null!=postSchoolStudiesSection.getInstitutionName()){
                wsPostSchoolStudiesSections.getInstitutionName().setDisplayOtherLanguage(postSchoolStudiesSection.getInstitutionName().getItemValueInOtherLanguage());
                if(!("Other".equalsIgnoreCase(code) || "Others".equalsIgnoreCase(code))) {
                    wsPostSchoolStudiesSections.getInstitutionName().setValue(postSchoolStudiesSection.getInstitutionName().getInstitute());
                }
            }

            wsPostSchoolStudiesSectionList.add(wsPostSchoolStudiesSections);
        }

        // The count is the number of rows this query returned.
        Long totalCount = (long) postSchoolStudiesSections.size();
        return new GridData<WSPostSchoolStudiesSection>(page, totalCount, wsPostSchoolStudiesSectionList, limit);
    }

    /**
     * Reads one section for editing and returns null if the id is unknown. Otherwise it returns
     * the stored recommendations plus a stub for each application program not yet recommended,
     * with id-only person links.
     */
    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public WSPostSchoolStudiesSection findById(@QueryParam("id") Long id) {
        PostSchoolStudiesSection postSchoolStudiesSections = postSchoolStudiesSectionService.findByPostSchoolStudiesSectionId(id);
        if (postSchoolStudiesSections == null) {
            return null;
        }
        Long appId = null;
        if (postSchoolStudiesSections != null && postSchoolStudiesSections.getApplicantPerson() != null) {
            appId = postSchoolStudiesSections.getApplicantPerson().getId();
        }
        // For a record without an applicant, appId stays null and is passed on as null.
        Long applicationId = applicantPersonService.findApplicationIdByApplicantPersonId(appId);
        // Recommendations are taken from the section that removeJoins returns for the same id;
        // when it returns null, the section is sent without any.
        PostSchoolStudiesSection postSchoolStudiesForRecomendation = postSchoolStudiesSectionService.removeJoins(id);
        postSchoolStudiesSections.setPostSchoolStudiesRecommendation(null);
        if (postSchoolStudiesForRecomendation != null) {
            postSchoolStudiesSections.setPostSchoolStudiesRecommendation(postSchoolStudiesForRecomendation.getPostSchoolStudiesRecommendation());
        }
        WSApplicantPerson wsApplicantPerson = null;
        WSPerson wsPerson = null;
        if (postSchoolStudiesSections.getApplicantPerson() != null) {
            wsApplicantPerson = new WSApplicantPerson();
            wsApplicantPerson.setId(postSchoolStudiesSections.getApplicantPerson().getId());
        }
        if (postSchoolStudiesSections.getPersons() != null) {
            wsPerson = new WSPerson();
            wsPerson.setId(postSchoolStudiesSections.getPersons().getId());
        }
        // Person links are cleared so that mapping leaves them out; the id-only versions built
        // above are set at the end.
        postSchoolStudiesSections.setPersons(null);
        postSchoolStudiesSections.setApplicantPerson(null);
        WSPostSchoolStudiesSection wsPostSchoolStudiesSection = mapper.map(postSchoolStudiesSections, WSPostSchoolStudiesSection.class);
        // The mapped recommendations are dropped and replaced by the hand-built list below.
        wsPostSchoolStudiesSection.setPostSchoolStudiesRecommendation(null);
        List<WSPostSchoolStudiesRecommendation> listOfPostSchoolRec = new ArrayList<WSPostSchoolStudiesRecommendation>();
        WSPostSchoolStudiesRecommendation singalObject = null;
        WSNameValue postSchoolStudiesSection = null;
        WSNameValue eligibilityRecommendation = null;
        WSNameValue recommendedFor = null;
        WSNameValue programBatchSeatConfigurations = null;
        WSNameValue academyLocation = null;
        // Holds the section id from the last recommendation seen and is reused for the stubs; with
        // no recommendations it stays 0.
        Long postSchoolSectionId = 0L;
        List<Long> pbsIds = new ArrayList<>();
        Map<Long, Long> map = new HashMap<>();
        // Application programs of the applicant's application. Entries whose seat configuration
        // already has a recommendation are skipped below.
        List<ApplicationProgram> applicationPrograms = applicationProgramService.findByApplicationID(applicationId);
        Set<PostSchoolStudiesRecommendation> recommendationList = postSchoolStudiesSections.getPostSchoolStudiesRecommendation();
        if (recommendationList != null && recommendationList.size() > 0) {
            for (PostSchoolStudiesRecommendation postSchoolStudiesRecommendation : recommendationList) {
                singalObject = new WSPostSchoolStudiesRecommendation();
                singalObject.setId(postSchoolStudiesRecommendation.getId());
                map.put(postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId(), postSchoolStudiesRecommendation.getId());
                ProgramBatchSeatConfiguration programBatchSeat = postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration();
                // Each entry gets a label that joins the program name, batch name and seat name
                // with "-", for example "BSc-BatchA-General".
                String pbsName = programBatchSeat.getBatch().getProgram().getProgramName() + "-" + programBatchSeat.getBatch().getBatchName() + "-" + programBatchSeat.getSeatType().getSeatName();
                singalObject.setProgamBatchSeatTypeSting(pbsName);
                if (postSchoolStudiesRecommendation.getPostSchoolStudiesSection() != null) {
                    postSchoolStudiesSection = new WSNameValue();
                    postSchoolStudiesSection.setId(postSchoolStudiesRecommendation.getPostSchoolStudiesSection().getId());
                    postSchoolSectionId = postSchoolStudiesRecommendation.getPostSchoolStudiesSection().getId();
                    singalObject.setPostSchoolStudiesSection(postSchoolStudiesSection);
                }
                if (postSchoolStudiesRecommendation.getEligibilityRecommendation() != null) {
                    eligibilityRecommendation = new WSNameValue();
                    eligibilityRecommendation.setId(postSchoolStudiesRecommendation.getEligibilityRecommendation().getId());
                    singalObject.setEligibilityRecommendation(eligibilityRecommendation);
                }
                if (postSchoolStudiesRecommendation.getRecommendedFor() != null) {
                    recommendedFor = new WSNameValue();
                    recommendedFor.setId(postSchoolStudiesRecommendation.getRecommendedFor().getId());
                    singalObject.setRecommendedFor(recommendedFor);
                }
                // Only recommendations with a seat configuration id are recorded in pbsIds, and
                // pbsIds decides which application programs are already covered.
                if (postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration() != null && postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId() != null) {
                    programBatchSeatConfigurations = new WSNameValue();
                    programBatchSeatConfigurations.setId(postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId());
                    Long pbId = postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId();
                    pbsIds.add(pbId);
                    singalObject.setProgramBatchSeatConfigurations(programBatchSeatConfigurations);
                }
                if (postSchoolStudiesRecommendation.getAcademyLocation() != null) {
                    academyLocation = new WSNameValue();
                    academyLocation.setId(postSchoolStudiesRecommendation.getAcademyLocation().getId());
                    singalObject.setAcademyLocation(academyLocation);
                }
                listOfPostSchoolRec.add(singalObject);
            }
        }
        // Each application program without a recommendation is appended as a stub carrying the
        // section id, the seat configuration, the label and the academy location, but no
        // eligibility or recommended program. For example, recommendations for seat configurations
        // 11 and 12 with application programs 11, 12 and 13 give three entries, the last a stub
        // for 13.
        if (applicationPrograms != null && applicationPrograms.size() > 0) {
            for (ApplicationProgram applicationPrg : applicationPrograms) {
                Long pbsId = applicationPrg.getProgramBatchSeatConfiguration().getId();
                WSPostSchoolStudiesRecommendation wsPostSchoolStudiesRecomd = new WSPostSchoolStudiesRecommendation();
                if (!(pbsIds.contains(pbsId))) {
                    postSchoolStudiesSection = new WSNameValue();
                    postSchoolStudiesSection.setId(postSchoolSectionId);
                    wsPostSchoolStudiesRecomd.setPostSchoolStudiesSection(postSchoolStudiesSection);
                    ProgramBatchSeatConfiguration programBatchSeat = applicationPrg.getProgramBatchSeatConfiguration();
                    String pbsName = programBatchSeat.getBatch().getProgram().getProgramName() + "-" + programBatchSeat.getBatch().getBatchName() + "-" + programBatchSeat.getSeatType().getSeatName();
                    wsPostSchoolStudiesRecomd.setProgamBatchSeatTypeSting(pbsName);
                    if (applicationPrg.getProgramBatchSeatConfiguration() != null) {
                        programBatchSeatConfigurations = new WSNameValue();
                        programBatchSeatConfigurations.setId(applicationPrg.getProgramBatchSeatConfiguration().getId());
                        wsPostSchoolStudiesRecomd.setProgramBatchSeatConfigurations(programBatchSeatConfigurations);
                    }
                    if (applicationPrg.getAcademyLocation() != null) {
                        academyLocation = new WSNameValue();
                        academyLocation.setId(applicationPrg.getAcademyLocation().getId());
                        wsPostSchoolStudiesRecomd.setAcademyLocation(academyLocation);
                    }
                    listOfPostSchoolRec.add(wsPostSchoolStudiesRecomd);
                }
            }
        }
        wsPostSchoolStudiesSection.setPostSchoolStudiesRecommendation(listOfPostSchoolRec);
        wsPostSchoolStudiesSection.setApplicantPerson(wsApplicantPerson);
        wsPostSchoolStudiesSection.setPersons(wsPerson);
        return wsPostSchoolStudiesSection;
    }

    /**
     * Returns institutions as name-value pairs; filtering by id and by codeOrValue is done by the
     * service.
     */
    @GET
    @Path("/findAllInstitutionName")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllInstitution(@QueryParam("id") Long id, @QueryParam("codeOrValue") String codeOrValue) {
        List<InstituteCSM> instituteNameList = postSchoolStudiesSectionService.findAllInstitution(id, codeOrValue);
        List<WSNameValue> listOfInstitutionName = new ArrayList<>();
        WSNameValue singalModel = null;
        for (InstituteCSM institute : instituteNameList) {
            singalModel = new WSNameValue();
            singalModel.setId(institute.getId());
            singalModel.setCode(institute.getCode());
            // The value is the institute name and the code is the institute code, matching what
            // gridData shows for institutions that are not "Other".
            singalModel.setValue(institute.getInstitute());
            singalModel.setDisplayOtherLanguage(institute.getItemValueInOtherLanguage());

            listOfInstitutionName.add(singalModel);
        }
        return listOfInstitutionName;
    }

    /**
     * Works like delete, but takes the id from the path and only removes rows. Recommendations are
     * deleted without clearing application-program eligibility, and the application status is not
     * recomputed. The section is removed only when linked to an applicant or a person, and the id
     * is always returned.
     */
    @DELETE
    @Path("/deleteMultiple/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public Long deleteMultiple(@PathParam("id") Long id) {
        PostSchoolStudiesSection postSchoolStudiesSection = postSchoolStudiesSectionService.findByPostSchoolStudiesSectionId(id);
        Set<PostSchoolStudiesRecommendation> postSchoolStudiesRecommendationList = postSchoolStudiesSection.getPostSchoolStudiesRecommendation();
        for (PostSchoolStudiesRecommendation postSchoolStudiesRecommendation : postSchoolStudiesRecommendationList) {
            postSchoolStudiesRecommendationService.delete(postSchoolStudiesRecommendation.getId());
        }
        if(postSchoolStudiesSection.getApplicantPerson()!=null || postSchoolStudiesSection.getPersons()!=null) {
            postSchoolStudiesSectionService.delete(id);
        }
        return id;
    }

}
