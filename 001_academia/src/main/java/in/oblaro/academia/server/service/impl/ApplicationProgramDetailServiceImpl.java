/*
 * Records offer letters issued against application programs: each ApplicationProgramDetail holds
 * when a letter was sent, its type, its expiry, who sent it, who accepted it, and where the
 * generated PDF sits on disk. The two create paths work out an expiry from the admission
 * configuration and choose a template configuration. They render it through the Jasper or HTML
 * generator picked by the configuration's class, write the bytes under offerLetterLocation via
 * filePathCreation, and then pass the detail to prepareDataModelAndSendMessageOnWhatsapp.
 * updateFromApplicationProgram marks the most recent detail as accepted, crediting an external or
 * an internal user depending on the security-context user id. generateOldOfferLetterForVelocity
 * backfills one detail for programs that have none. The remaining methods pass queries to
 * ApplicationProgramDetailDAO, and findApplicationProgramsByOfferExpiryDate also filters by an
 * expiry window in memory.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetailModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.dynamicdoc.WSDynaDocRequest;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicationProgramDetailService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.AESEncryption;
import in.oblaro.academia.server.util.KeyStorageUtil;
import in.oblaro.academia.server.whatsapp.service.WhatsappMessageService;
import in.oblaro.docgen.dao.DocumentTemplateConfDAO;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.service.DocumentGeneratorService;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationProgramDetailService")
public class ApplicationProgramDetailServiceImpl extends GenericServiceImpl<ApplicationProgramDetail> implements ApplicationProgramDetailService {

    /**
     * Document type code for regular offer letters; any type other than PROVISIONAL uses it, and
     * it is the only type the backfill method looks up and generates.
     */
    private static final String OFFER_LETTER = "OFFER_LETTER";

    private static final Logger LOGGER = LogManager.getLogger(ApplicationProgramDetailServiceImpl.class);
    /**
     * Separately named logger, so WhatsApp delivery failures are written apart from this class's
     * general log.
     */
    private static final Logger WhatsappMessageJobLogger = LogManager.getLogger("WhatsappMessageJobLogger");

    /**
     * The qualifier selects the DAO bean by name; getBaseDAO returns this same instance, so the
     * inherited generic operations and the methods here share one DAO.
     */
    @Autowired
    @Qualifier("applicationProgramDetailDAO")
    private ApplicationProgramDetailDAO applicationProgramDetailDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserService userService;

    @Autowired
    private ExternalUserService externalUserService;

    @Autowired
    private DocumentTemplateConfService documentTemplateConfService;

    /**
     * One of the two renderers; each generating method picks this one when the template
     * configuration is a JasperTemplateConf.
     */
    @Autowired
    @Qualifier("jasperDocGenService")
    private DocumentGeneratorService jasperDocGenService;

    /**
     * Picked instead of the Jasper renderer when the template configuration is an
     * HTMLTemplateConf.
     */
    @Autowired
    @Qualifier("htmlTemplateDocGenService")
    private DocumentGeneratorService htmlTemplateDocGenService;

    @Autowired
    private ExternalUserAssociationService externalUserAssociationService;

    @Autowired
    private ApplicationService applicationService;

    /**
     * Directory that every generated letter is written into; the file lands at this value plus "/"
     * plus the file name, and the same string is stored as the detail's path.
     */
    @Value("${document.constant.offerletter.location}")
    private String offerLetterLocation;

    @Autowired
    private ApplicationProgramDAO applicationProgramDAO;

    @Autowired
    private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

    @Autowired
    private ProgramSelectionProcessService programSelectionProcessService;

    @Autowired
    private DocumentTemplateConfDAO documentTemplateConfDAO;

    @Autowired
    private ApplicantPersonRelationshipService applicantPersonRelationshipService;

    @Autowired
    private StandardMasterService standardMasterService;

    @Autowired
    private WhatsappMessageService whatsappMessageService;

    @Autowired
    private ApplicantPersonDAO applicantPersonDAO;

    @Autowired
    private FileHandler fileHandler;

    /**
     * Package-private constructor; Spring can still instantiate the bean through reflection.
     */
    ApplicationProgramDetailServiceImpl() {
        super();
    }

    /**
     * Supplies GenericServiceImpl with the DAO it uses for its inherited operations.
     */
    @Override
    public GenericDAO<ApplicationProgramDetail, Long> getBaseDAO() {
        return applicationProgramDetailDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSApplicationProgramDetailModel> findByApplicationProgramId(Long applicationProgramId, Long studentId) {
        List<WSApplicationProgramDetailModel> applicationProgramDetailList = null;
        // When a program id is present the student id is ignored entirely; the DAO is called with
        // exactly one of its two ids non-null.
        if (applicationProgramId != null) {
            applicationProgramDetailList = applicationProgramDetailDAO.findByApplicationProgramId(applicationProgramId, null);
        } else {
            // Only the first application in the returned list is used; with no applications the
            // list stays null and the method returns null rather than an empty list.
            List<WSNameValue> applicationList = applicationService.findApplicationCodeByStudentId(studentId);
            if (applicationList != null && !applicationList.isEmpty()) {
                Long applicationId = applicationList.get(0).getId();
                applicationProgramDetailList = applicationProgramDetailDAO.findByApplicationProgramId(null, applicationId);
            }
        }
        if (applicationProgramDetailList != null && !applicationProgramDetailList.isEmpty()) {
            for (WSApplicationProgramDetailModel wsApplicationProgramDetailModel : applicationProgramDetailList) {
                // acceptedFor becomes the first name, then a single space and the last name, or
                // the first name alone when the last name is blank.
                wsApplicationProgramDetailModel.setAcceptedFor(wsApplicationProgramDetailModel.getAcceptedForFirstName() + (StringUtils.isNotBlank(wsApplicationProgramDetailModel.getAcceptedForLastName()) ? " " + wsApplicationProgramDetailModel.getAcceptedForLastName() : ""));
                // The accepter's name is filled only when an external user accepted; details
                // accepted by an internal user keep it unset.
                if (wsApplicationProgramDetailModel.getOfferLetterAcceptedByExternalUserId() != null) {
                    String offerLetterAcceptedByUserName = null;
                    // Prefers the name of the applicant person recorded as accepting, and falls
                    // back to the acceptedFor person's name when that first name is blank.
                    if (StringUtils.isNotBlank(wsApplicationProgramDetailModel.getOfferAcceptedByPersonFirstName())) {
                        offerLetterAcceptedByUserName = wsApplicationProgramDetailModel.getOfferAcceptedByPersonFirstName() + (StringUtils.isNotBlank(wsApplicationProgramDetailModel.getOfferAcceptedByPersonLastName()) ? " " + wsApplicationProgramDetailModel.getOfferAcceptedByPersonLastName() : "");
                    } else {
                        offerLetterAcceptedByUserName = wsApplicationProgramDetailModel.getAcceptedForFirstName() + (StringUtils.isNotBlank(wsApplicationProgramDetailModel.getAcceptedForLastName()) ? " " + wsApplicationProgramDetailModel.getAcceptedForLastName() : "");
                    }
                    wsApplicationProgramDetailModel.setOfferLetterAcceptedByUserName(offerLetterAcceptedByUserName);
                }
            }
        }
        return applicationProgramDetailList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(ApplicationProgramDetail applicationProgramDetail) {
        return applicationProgramDetailDAO.create(applicationProgramDetail);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createFromApplicationProgram(ApplicationProgram applicationProgram, String offerLetterType, Date offerValidTill) {
        // Stays 0 when anything fails before the DAO create call, because the catch below swallows
        // the exception and this value is returned.
        Long id = 0L;
        ApplicationProgramDetail applicationProgramDetail = new ApplicationProgramDetail();
        applicationProgramDetail.setApplicationProgram(applicationProgram);
        // The send time is now, and it is also the base from which the accept-days limit is
        // counted below.
        applicationProgramDetail.setOfferLetterSentDate(new Date());
        applicationProgramDetail.setOfferLetterType(offerLetterType);
        // An explicit validity date wins outright; the admission configuration is only consulted
        // when none is supplied.
        if (offerValidTill != null) {
            Date expiryDate = offerValidTill;
            applicationProgramDetail.setExpiryDate(expiryDate);
        } else {
            // Get Program selection process
            ProgramSelectionProcess programSelectionProcessObject = programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
            // Only the first element in the set's iteration order is read, even if the process has
            // several admission configurations.
            Set<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfiguration = programSelectionProcessObject.getProgramSelectionProcesAdmissionConfiguration();
            if (CollectionUtils.isNotEmpty(programSelectionProcesAdmissionConfiguration)) {
                Integer maxDays = null;
                Date offerExpiryDate = null;
                // PROVISIONAL letters read the provisional days limit and expiry date; every other
                // type reads the regular pair.
                if (applicationProgramDetail.getOfferLetterType().equals("PROVISIONAL")) {
                    maxDays = (new ArrayList<>(programSelectionProcesAdmissionConfiguration)).get(0).getProOfferLetterAcceptDaysLimit();
                    offerExpiryDate = (new ArrayList<>(programSelectionProcesAdmissionConfiguration)).get(0).getProOfferLetterExpiryDate();
                } else {
                    maxDays = (new ArrayList<>(programSelectionProcesAdmissionConfiguration)).get(0).getOfferLetterAcceptDaysLimit();
                    offerExpiryDate = (new ArrayList<>(programSelectionProcesAdmissionConfiguration)).get(0).getOfferLetterExpiryDate();
                }
                if (maxDays != null) {
                    //calculate expiry date
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(applicationProgramDetail.getOfferLetterSentDate());
                    // Example: a 30-day limit counted from the send day gives send day + 30; if
                    // the configured offer expiry is day 20 of that span, the earlier day 20 is
                    // stored, so the stored expiry never passes the configured one.
                    cal.add(Calendar.DATE, maxDays);
                    Date expiryDate = cal.getTime();
                    if (offerExpiryDate != null) {
                        // Compare expiry date and offer expiry date
                        if (expiryDate.compareTo(offerExpiryDate) > 0) {
                            // 1st is greater
                            applicationProgramDetail.setExpiryDate(offerExpiryDate);
                        } else {
                            // expiry date is lesser or equal
                            applicationProgramDetail.setExpiryDate(expiryDate);
                        }
                    } else {
                        // If offer expiry date is empty set expiry date
                        applicationProgramDetail.setExpiryDate(expiryDate);
                    }
                } else {
                    // No days limit configured: just set offer expiry date
                    if (offerExpiryDate != null) {
                        applicationProgramDetail.setExpiryDate(offerExpiryDate);
                    }
                }
            }
        }

        // The sender is taken from the logged-in user in the security context, so this method
        // needs an authenticated context.
        WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
        if (wsUser.getId().equals(3L)) {
            // Requests from user 3 are recorded as sent by user 1
            User user = userService.findById(1L);
            applicationProgramDetail.setSentBy(user);
        } else {
            // Any other user is loaded by their own id and stored as the sender.
            User user = userService.findById(wsUser.getId());
            applicationProgramDetail.setSentBy(user);
        }

        try {
            // This request object only carries the type code, owner id, owner type and template
            // parameters used below; it is not sent anywhere by this method.
            WSDynaDocRequest wsDynaDocRequest = new WSDynaDocRequest();
            // Provisional letters use the PROVISIONAL_OFFER_LETTER template type, so the template
            // lookups below differ by offer type.
            if (applicationProgramDetail.getOfferLetterType().equals("PROVISIONAL")) {
                wsDynaDocRequest.setDocumentTypeCode("PROVISIONAL_OFFER_LETTER");
            } else {
                wsDynaDocRequest.setDocumentTypeCode(OFFER_LETTER);
            }
            wsDynaDocRequest.setOwnerId(applicationProgram.getProgramBatchSeatConfiguration().getId());
            wsDynaDocRequest.setOwnerType("PROGRAM_BATCH_SEAT_TYPE_LEVEL");

            DocumentTemplateConf documentTemplateConf = null;
            // A template tied to the program's document owner configuration is tried first; the
            // seat-configuration-level lookup runs when there is no owner configuration or it
            // finds nothing.
            if (applicationProgram.getDocumentOwnerConfigurationId() != null) {
                documentTemplateConf = documentTemplateConfService.findDocumentTemplateConfByOwnerConf(wsDynaDocRequest.getDocumentTypeCode(), applicationProgram.getDocumentOwnerConfigurationId(), wsDynaDocRequest.getOwnerId());
            }
            if (documentTemplateConf == null) {
                documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(), wsDynaDocRequest.getOwnerId(), wsDynaDocRequest.getOwnerType());
            }
            DocumentGeneratorService documentGeneratorService = null;
            if (documentTemplateConf instanceof JasperTemplateConf) {
                documentGeneratorService = jasperDocGenService;
            } else if (documentTemplateConf instanceof HTMLTemplateConf) {
                documentGeneratorService = htmlTemplateDocGenService;
            }

            // The only template parameter passed is the application program id, under
            // PRM_APPLICATION_PROGRAM_ID.
            wsDynaDocRequest.getTemplateReportParams().put("PRM_APPLICATION_PROGRAM_ID", applicationProgram.getId());

            // The detail is created before rendering, so a later rendering or file failure still
            // leaves a row with send date, expiry and sender but no path or file name, and its id
            // is returned.
            id = applicationProgramDetailDAO.create(applicationProgramDetail);

            DynamicDocumentData dynamicDocumentData = documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());

            String fileNameFull = dynamicDocumentData.getFileName();
            if (fileNameFull != null && !fileNameFull.equals("")) {
                String[] fileNameArr = null;
                // The lowercase check runs second, so a name containing both extensions is split
                // on ".pdf"; with neither extension fileNameArr stays null and nothing is written
                // or sent.
                if (fileNameFull.contains(".PDF")) {
                    fileNameArr = fileNameFull.split(".PDF");

                }
                if (fileNameFull.contains(".pdf")) {
                    fileNameArr = fileNameFull.split(".pdf");

                }
                if (fileNameArr != null && fileNameArr.length > 0) {
                    String fileName = fileNameArr[0];
                    // Example: "OfferLetter.pdf" with application id 42 and seat configuration id
                    // 7 becomes "OfferLetter_42_7.pdf", so letters from one template get distinct
                    // names per application and seat configuration.
                    fileName = fileName + "_" + applicationProgram.getApplication().getId();

                    fileName = fileName + "_" + applicationProgram.getProgramBatchSeatConfiguration().getId();
                    fileName = fileName + ".pdf";

                    // File.mkdir creates only the last directory level, so the parent folders of
                    // offerLetterLocation must already exist.
                    File directory = new File(offerLetterLocation);
                    if (!fileHandler.isFileExists(directory)) {
                        directory.mkdir();
                    }
                    // The file is written before the WhatsApp step, which builds its link from the
                    // file name; if writing throws, the outer catch skips the message.
                    filePathCreation(applicationProgramDetail, dynamicDocumentData, fileName);
                    prepareDataModelAndSendMessageOnWhatsapp(applicationProgramDetail);
                }

            }
        } catch (final Exception e) {
            // Failures are logged and not rethrown, so this catch does not make the surrounding
            // transaction roll back, and the row created above stays.
            LOGGER.error("This is an ERROR log from ApplicationProgramDetailServiceImpl - createFromApplicationProgram()", e);
        }
        return id;
    }

    /**
     * Writes the rendered bytes to offerLetterLocation/fileName and records both on the detail;
     * try-with-resources closes the stream on every path.
     */
    private void filePathCreation(ApplicationProgramDetail applicationProgramDetail, DynamicDocumentData dynamicDocumentData, String fileName) {
        try (FileOutputStream fileOuputStream = new FileOutputStream(offerLetterLocation + "/" + fileName)) {
            fileOuputStream.write(dynamicDocumentData.getData());
            // Path and file name are set only after the write succeeds, so a detail with a file
            // name always points at a written file.
            applicationProgramDetail.setPath(offerLetterLocation);
            applicationProgramDetail.setFileName(fileName);
        } catch (IOException e) {
            // The IOException is wrapped as UNEXPECTED_ERROR; both create methods catch it in
            // their outer catch, which also skips the WhatsApp message.
            throw new AcademiaApplicationException(e.getMessage(), ErrorCodeEnum.UNEXPECTED_ERROR);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void updateFromApplicationProgram(ApplicationProgram applicationProgram, Long acceptedByAppPersonId) {
        // Null type and null accepted-only filters are passed, so the DAO's most recent detail is
        // taken whatever its type.
        ApplicationProgramDetail applicationProgramDetail = findRecentByApplicationProgramId(applicationProgram.getId(), null, null);
        if (applicationProgramDetail != null) {
            applicationProgramDetail.setOfferLetterAcceptanceDate(new Date());
            WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
            // For context user id 3 the acceptance is linked to the external user found by the
            // context user's code, and optionally to the applicant person who accepted; every
            // other id is recorded as the internal user.
            if (wsUser.getId().equals(3L)) {
                ExternalUser externalUser = externalUserService.findExternalUsersByLoginId(wsUser.getCode());
                applicationProgramDetail.setOfferLetterAcceptedByExternalUser(externalUser);

                // A null, zero or negative person id is ignored, so only the external user is
                // recorded.
                if (acceptedByAppPersonId != null && acceptedByAppPersonId > 0L) {
                    ApplicantPerson applicantPerson = applicantPersonDAO.findDetailsWithAddress(acceptedByAppPersonId);
                    applicationProgramDetail.setOfferLetterAcceptedByApplicantPerson(applicantPerson);
                }

            } else {
                User user = userService.findById(wsUser.getId());
                applicationProgramDetail.setOfferLetterAcceptedByUser(user);
            }
            // With no detail for the program nothing is updated, and no error is raised.
            applicationProgramDetailDAO.update(applicationProgramDetail);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationProgramDetail findRecentByApplicationProgramId(Long applicationProgramId, String offerLetterType, Boolean acceptedOfferOnly) {
        return applicationProgramDetailDAO.findRecentByApplicationProgramId(applicationProgramId, offerLetterType, acceptedOfferOnly);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSNameValue findOfferLetterDetailsById(Long id) {
        return applicationProgramDetailDAO.findOfferLetterDetailsById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String generateOldOfferLetterForVelocity(Long applicationProgramId) {
        //check application program exist
        ApplicationProgram applicationProgram = applicationProgramDAO.findForOfferLetterGenForVelocity(applicationProgramId);
        if (applicationProgram == null) {
            return "Application not found";
        }

        //check admission config offer letter applicable
        ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
        ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = programSelectionProcess == null ? null : programSelectionProcesAdmissionConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());
        // Only an explicit TRUE allows generation; null, or no configuration at all, counts as not applicable.
        if (admissionConfiguration == null || !Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable())) {
            return "Offer letter not applicable in configuration";
        }

        //check offer letter type mapping configured
        if (documentTemplateConfDAO.findDocumentTemplateConf(OFFER_LETTER, applicationProgram.getProgramBatchSeatConfiguration().getId(), DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString()) == null) {
            return "Offer letter not mapped";
        }

        //check application program details exist
        if (applicationProgram.getApplicationProgramDetails() != null && !applicationProgram.getApplicationProgramDetails().isEmpty()) {
            return "Offer letter already generated";
        }

        ApplicationProgramDetail applicationProgramDetail = new ApplicationProgramDetail();
        applicationProgramDetail.setApplicationProgram(applicationProgram);
        // Dates are copied from the program rather than set to now, so the backfilled row reflects
        // the original issue and acceptance.
        applicationProgramDetail.setOfferLetterSentDate(applicationProgram.getOfferLetterIssueDate());
        applicationProgramDetail.setOfferLetterAcceptanceDate(applicationProgram.getOfferLetterAcceptanceDate());
        WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
        // Here the context user is stored as sender directly; the id-3 substitution used by the
        // create paths is not applied.
        User user = userService.findById(wsUser.getId());
        applicationProgramDetail.setSentBy(user);
        FileOutputStream fos = null;
        try {
            WSDynaDocRequest wsDynaDocRequest = new WSDynaDocRequest();
            wsDynaDocRequest.setDocumentTypeCode(OFFER_LETTER);
            wsDynaDocRequest.setOwnerId(applicationProgram.getProgramBatchSeatConfiguration().getId());
            wsDynaDocRequest.setOwnerType("PROGRAM_BATCH_SEAT_TYPE_LEVEL");

            // No owner-configuration lookup is tried; the seat-configuration-level template is the
            // only source.
            DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(), wsDynaDocRequest.getOwnerId(), wsDynaDocRequest.getOwnerType());
            DocumentGeneratorService documentGeneratorService = null;
            if (documentTemplateConf instanceof JasperTemplateConf) {
                documentGeneratorService = jasperDocGenService;
            } else if (documentTemplateConf instanceof HTMLTemplateConf) {
                documentGeneratorService = htmlTemplateDocGenService;
            }

            wsDynaDocRequest.getTemplateReportParams().put("PRM_APPLICATION_PROGRAM_ID", applicationProgram.getId());

            // The program's issue date is pushed onto the template configuration, so the generator
            // receives the historical date instead of the current one.
            if (applicationProgram.getOfferLetterIssueDate() != null) {
                documentTemplateConf.setOfferLetterDate(applicationProgram.getOfferLetterIssueDate());
            }

            DynamicDocumentData dynamicDocumentData = documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());

            String fileNameFull = dynamicDocumentData.getFileName();
            if (fileNameFull != null && !fileNameFull.equals("")) {
                // Only the uppercase extension is split; a name without ".PDF" stays whole as
                // element zero, and ".PDF" is always appended, e.g. "Offer.PDF" becomes
                // "Offer_42_7.PDF".
                String[] fileNameArr = fileNameFull.split(".PDF");
                if (fileNameArr != null && fileNameArr.length > 0) {
                    String fileName = fileNameArr[0];
                    fileName = fileName + "_" + applicationProgram.getApplication().getId();

                    fileName = fileName + "_" + applicationProgram.getProgramBatchSeatConfiguration().getId();
                    fileName = fileName + ".PDF";

                    File directory = new File(offerLetterLocation);
                    if (!fileHandler.isFileExists(directory)) {
                        directory.mkdir();
                    }

                    // This stream is opened manually and closed in the finally block below.
                    fos = new FileOutputStream(offerLetterLocation + "/" + fileName);
                    fos.write(dynamicDocumentData.getData());
                    applicationProgramDetail.setPath(offerLetterLocation);
                    applicationProgramDetail.setFileName(fileName);
                }

            }
            // The row is created only once a file name was set, that is after the bytes were
            // written; otherwise execution falls through to the failure message.
            if (applicationProgramDetail.getFileName() != null) {
                applicationProgramDetailDAO.create(applicationProgramDetail);
                return "Offer Letter Generated";
            }
        } catch (final Exception e) {
            LOGGER.error("This is an ERROR log from ApplicationProgramDetailServiceImpl - generateOldOfferLetterForVelocity()", e);
        } finally {
            // Close errors are logged and not rethrown, so they cannot replace the message already
            // chosen.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicationProgramDetailServiceImpl - generateOldOfferLetterForVelocity()", e);
            }
        }

        // Reached when the name could not be built, no file was written, or an exception was
        // caught.
        return "Offer letter not generated.See the logs for more information";
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public HashMap<Long, ApplicationProgramDetail> getLatestOfferOfAllApplicationPrograms() {
        return applicationProgramDetailDAO.getLatestOfferOfAllApplicationPrograms();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public HashMap<Long, ApplicationProgramDetail> getAcceptedOfferOfAllApplicationPrograms() {
        return applicationProgramDetailDAO.getAcceptedOfferOfAllApplicationPrograms();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createFromApplicationProgramUpdated(ApplicationProgram applicationProgram, String offerLetterType,
                                                    Date offerValidTill, ProgramSelectionProcess programSelectionProcessObject, DocumentTemplateConf defaultDocumentTemplateConf) {
        ApplicationProgramDetail applicationProgramDetail = new ApplicationProgramDetail();
        applicationProgramDetail.setApplicationProgram(applicationProgram);
        applicationProgramDetail.setOfferLetterSentDate(new Date());
        applicationProgramDetail.setOfferLetterType(offerLetterType);
        if (offerValidTill != null) {
            Date expiryDate = offerValidTill;
            applicationProgramDetail.setExpiryDate(expiryDate);
        } else {
            // When offerValidTill is null the caller must pass a non-null selection process, since
            // it is read without a check.
            Set<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfiguration = programSelectionProcessObject.getProgramSelectionProcesAdmissionConfiguration();
            if (programSelectionProcesAdmissionConfiguration != null && programSelectionProcesAdmissionConfiguration.size() > 0) {
                Integer maxDays = null;
                Date offerExpiryDate = null;
                if (applicationProgramDetail.getOfferLetterType().equals("PROVISIONAL")) {
                    maxDays = (new ArrayList<>(programSelectionProcesAdmissionConfiguration)).get(0).getProOfferLetterAcceptDaysLimit();
                    offerExpiryDate = (new ArrayList<>(programSelectionProcesAdmissionConfiguration)).get(0).getProOfferLetterExpiryDate();
                } else {
                    maxDays = (new ArrayList<>(programSelectionProcesAdmissionConfiguration)).get(0).getOfferLetterAcceptDaysLimit();
                    offerExpiryDate = (new ArrayList<>(programSelectionProcesAdmissionConfiguration)).get(0).getOfferLetterExpiryDate();
                }
                if (maxDays != null) {
                    //calculate expiry date
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(applicationProgramDetail.getOfferLetterSentDate());
                    cal.add(Calendar.DATE, maxDays);
                    Date expiryDate = cal.getTime();
                    if (offerExpiryDate != null) {
                        // Compare expiry date and offer expiry date
                        if (expiryDate.compareTo(offerExpiryDate) > 0) {
                            // 1st is greater
                            applicationProgramDetail.setExpiryDate(offerExpiryDate);
                        } else {
                            // expiry date is lesser or equal
                            applicationProgramDetail.setExpiryDate(expiryDate);
                        }
                    } else {
                        // If offer expiry date is empty set expiry date
                        applicationProgramDetail.setExpiryDate(expiryDate);
                    }
                } else {
                    // No days limit configured: just set offer expiry date
                    if (offerExpiryDate != null)
                        applicationProgramDetail.setExpiryDate(offerExpiryDate);
                }
            }
        }

        WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
        // The sender is a User carrying only an id, built here instead of loaded from the
        // database, so sentBy refers to the row by id alone.
        User user = new User();
        if (wsUser.getId().equals(3L)) {
            // Requests from user 3 are recorded as sent by user 1
            user.setId(1L);
            applicationProgramDetail.setSentBy(user);
        } else {
            user.setId(wsUser.getId());
            applicationProgramDetail.setSentBy(user);
        }

        try {
            DocumentTemplateConf documentTemplateConf = null;
            // The owner-configuration template is tried only for ADMISSION offers; every other
            // type, PROVISIONAL included, goes straight to the supplied default.
            if (applicationProgram.getDocumentOwnerConfigurationId() != null && applicationProgramDetail.getOfferLetterType().equals("ADMISSION")) {
                documentTemplateConf = documentTemplateConfService.findDocumentTemplateConfByOwnerConf(OFFER_LETTER, applicationProgram.getDocumentOwnerConfigurationId(), applicationProgram.getProgramBatchSeatConfiguration().getId());
            }
            if (documentTemplateConf == null) {
                documentTemplateConf = defaultDocumentTemplateConf;
            }

            // The template is already chosen, so this request's type code and owner fields play no
            // part in the lookup; only its parameter map reaches the generator.
            WSDynaDocRequest wsDynaDocRequest = new WSDynaDocRequest();
            if (applicationProgramDetail.getOfferLetterType().equals("PROVISIONAL")) {
                wsDynaDocRequest.setDocumentTypeCode("PROVISIONAL_OFFER_LETTER");
            } else {
                wsDynaDocRequest.setDocumentTypeCode(OFFER_LETTER);
            }
            wsDynaDocRequest.setOwnerId(applicationProgram.getProgramBatchSeatConfiguration().getId());
            wsDynaDocRequest.setOwnerType("PROGRAM_BATCH_SEAT_TYPE_LEVEL");

            DocumentGeneratorService documentGeneratorService = null;
            if (documentTemplateConf instanceof JasperTemplateConf) {
                documentGeneratorService = jasperDocGenService;
            } else if (documentTemplateConf instanceof HTMLTemplateConf) {
                documentGeneratorService = htmlTemplateDocGenService;
            }

            wsDynaDocRequest.getTemplateReportParams().put("PRM_APPLICATION_PROGRAM_ID", applicationProgram.getId());

            DynamicDocumentData dynamicDocumentData = documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());

            String fileNameFull = dynamicDocumentData.getFileName();
            if (fileNameFull != null && !fileNameFull.equals("")) {
                String[] fileNameArr = null;
                if (fileNameFull.contains(".PDF")) {
                    fileNameArr = fileNameFull.split(".PDF");

                }
                if (fileNameFull.contains(".pdf")) {
                    fileNameArr = fileNameFull.split(".pdf");
                }
                // Same naming as in createFromApplicationProgram: the base name plus application
                // id and seat configuration id, always ending in lowercase ".pdf".
                if (fileNameArr != null && fileNameArr.length > 0) {
                    String fileName = fileNameArr[0];
                    fileName = fileName + "_" + applicationProgram.getApplication().getId();

                    fileName = fileName + "_" + applicationProgram.getProgramBatchSeatConfiguration().getId();
                    fileName = fileName + ".pdf";

                    File directory = new File(offerLetterLocation);
                    if (!fileHandler.isFileExists(directory)) {
                        directory.mkdir();
                    }
                    filePathCreation(applicationProgramDetail, dynamicDocumentData, fileName);
                    // The WhatsApp message goes out before the row below is created; it uses the
                    // program and file name, not the detail's id.
                    prepareDataModelAndSendMessageOnWhatsapp(applicationProgramDetail);
                }

            }

        } catch (final Exception e) {
            LOGGER.error("This is an ERROR log from ApplicationProgramDetailServiceImpl - createFromApplicationProgramUpdated()", e);
        }

        // Create runs after the try block, so the row is saved even when rendering, writing or
        // sending failed, then without path or file name.
        return applicationProgramDetailDAO.create(applicationProgramDetail);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findApplicationProgramsByOfferExpiryDate(Long academyLocationId, Date expiryStartDate, Date expiryEndDate, String applicantCode, ApplicationProgramStatus offerStatus) {
        List<Long> applicationProgramsIdList = new ArrayList<Long>();
        Map<Long, ApplicationProgramDetail> applicationProgramDetails = applicationProgramDetailDAO.findApplicationProgramsByOfferExpiryDate(academyLocationId, applicantCode, offerStatus);
        if (applicationProgramDetails != null && !applicationProgramDetails.isEmpty()) {
            // yyyy-MM-dd strings sort the same as the dates they stand for, so the comparisons
            // below work by day and ignore time of day; an expiry at any hour of the end day still
            // matches.
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            String startDate = (expiryStartDate != null ? simpleDateFormat.format(expiryStartDate) : null);
            String endDate = (expiryEndDate != null ? simpleDateFormat.format(expiryEndDate) : null);
            for (Long key : applicationProgramDetails.keySet()) {
                ApplicationProgramDetail applicationProgramDetail = applicationProgramDetails.get(key);
                // Details with no expiry date are never included, whatever the bounds.
                if (applicationProgramDetail.getExpiryDate() != null) {
                    String expiryDate = simpleDateFormat.format(applicationProgramDetail.getExpiryDate());
                    // Both bounds are inclusive; with only one bound, only that side is checked;
                    // with neither bound nothing is added and an empty list is returned.
                    if (StringUtils.isNotEmpty(startDate) && StringUtils.isNotEmpty(endDate)) {
                        if (expiryDate.compareTo(startDate) >= 0 && expiryDate.compareTo(endDate) <= 0) {
                            applicationProgramsIdList.add(key);
                        }
                    } else {
                        if (StringUtils.isNotEmpty(startDate)) {
                            if (expiryDate.compareTo(startDate) >= 0) {
                                applicationProgramsIdList.add(key);
                            }
                        } else if (StringUtils.isNotEmpty(endDate)) {
                            if (expiryDate.compareTo(endDate) <= 0) {
                                applicationProgramsIdList.add(key);
                            }
                        }
                    }
                }
            }
        }
        return applicationProgramsIdList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, ApplicationProgramDetail> findApplicationProgramsOfferStatusList(List<Long> applicationProgramIds, String offerLetterType) {
        // Single-type lookup, returning a map from the DAO; the list-of-types overload below
        // returns a list instead.
        return applicationProgramDetailDAO.findApplicationProgramsOfferStatusList(applicationProgramIds, offerLetterType);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public AutoExpiryApplicationProgramModel findApplicationProgramId(Long applicationProgramId) {
        return applicationProgramDetailDAO.findApplicationProgramId(applicationProgramId);
    }

    /**
     * Sends the stored offer letter to the applicant over WhatsApp when the integration is
     * switched on; every failure is logged here, so the calling create methods continue
     * regardless.
     */
    public void prepareDataModelAndSendMessageOnWhatsapp(ApplicationProgramDetail applicationProgramDetail) {
        // Only the property value "true", in any letter case, enables sending; any other value
        // makes this a no-op.
        if (applicationProgramDetail != null && CommonPropertiesLoader.getInstance().getProperty("whatsapp.integration.isactive").equalsIgnoreCase("true")) {
            try {
                // Location id 1 is used as a fallback when the program's academy location cannot
                // be read.
                Long academyLocationId = 1l;
                String encryptdPath = "";
                try{
                    academyLocationId = applicationProgramDetail.getApplicationProgram().getAcademyLocation().getId();
                }
                catch (Exception ex)
                {
                    WhatsappMessageJobLogger.error("Exception on getting academylocationId ApplicationProgramDetailServiceImpl::prepareDataModelAndSendMessageOnWhatsapp:L656 {}",ex.getMessage());
                }
                // The contact details and template values come from a separate query by
                // application program id, not from the detail entity.
                NameValueModel application = applicationProgramDAO.findByapplicationProgramID(applicationProgramDetail.getApplicationProgram().getId());
                String pin = application.getPincode();
                // The destination is the pincode value with "+" removed, followed directly by the
                // mobile number; for example "+44" and "12345" give "4412345".
                if (pin != null && pin.startsWith("+")) {
                    pin = pin.replace("+", "");
                }
                String destNumber = pin + application.getMobileNumber();

                String filePath = applicationProgramDetail.getFileName();
                // Parameters are passed in this fixed order: the application code from the entity,
                // then the print name, code and value from the query result.
                List<String> paramList = new ArrayList<String>();
                paramList.add(applicationProgramDetail.getApplicationProgram().getApplication().getCode());
                paramList.add(application.getPrintName());
                paramList.add(application.getCode());
                paramList.add(application.getValue());
                // The public link is the academiaerp.url property plus the uploads path plus the
                // encrypted file name; if encryption fails, the suffix stays empty.
                String publicAccessUrl = CommonPropertiesLoader.getInstance().getProperty("academiaerp.url") + "/resources/offer_letter/uploads/";
                try {
                    // Only the file name is encrypted, not the directory, which matches the fixed
                    // uploads path in the link.
                    encryptdPath = AESEncryption.encrypt(filePath, KeyStorageUtil.loadKey());
                } catch (Exception e) {
                    LOGGER.error("This is an ERROR log from ApplicationProgramDetailServiceImpl - prepareDataModelAndSendMessageOnWhatsapp()",e.getMessage());                }
                publicAccessUrl = publicAccessUrl + encryptdPath;
                LOGGER.debug("docUrl: " + publicAccessUrl);
                String fileName = applicationProgramDetail.getFileName();
                // The file name is passed in plain form next to the encrypted link; "OFFER_LETTER"
                // and the location id go to the message service with it.
                whatsappMessageService.sendMessageToWhatsappUsingTemplate(destNumber, paramList, publicAccessUrl, fileName, academyLocationId, "OFFER_LETTER");
            } catch (Exception ex) {
                // This outer catch keeps any failure, including a missing contact row, from
                // reaching the create methods.
                WhatsappMessageJobLogger.error("Exception on sending whatsapp message ApplicationProgramDetailServiceImpl::prepareDataModelAndSendMessageOnWhatsapp:L678 {}",ex.getMessage());
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicationProgramDetail> findApplicationProgramsOfferStatusList(List<Long> applicationProgramIds, List<String> offerLetterTypes) {
        // Overload taking several offer types; it returns all matching details as a list instead
        // of a keyed map.
        return applicationProgramDetailDAO.findApplicationProgramsOfferStatusList(applicationProgramIds, offerLetterTypes);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSApplicationProgramDetailModel> findApplicationProgramsOfferStatusListByTypes(List<Long> applicationProgramIds, List<String> offerLetterTypes) {
        // Same filters as the overload above, but the DAO returns web-service models ready for the
        // client instead of entities.
        return applicationProgramDetailDAO.findApplicationProgramsOfferStatusListByTypes(applicationProgramIds, offerLetterTypes);

    }

}
