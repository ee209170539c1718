package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentAPIIntegrationResponseModel;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.model.DTEFApplicationProgramReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SignUpReportModel;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    @Autowired
    @Qualifier("applicationDAO")
    @Lazy
    protected ApplicationDAO applicationDAO;

    @Autowired
    protected FeePlanService feePlanService;

    @Autowired
    private ExternalUserDAO externalUserDAO;

    @Autowired
    private ExternalUserAssociationDAO externalUserAssociationDAO;

    @Autowired
    protected AcademiaHelper academiaHelper;

    @Autowired
    private ExternalUserService externalUserService;

    @Autowired
    protected ApplicationProgramService applicationProgramService;

    @Autowired
    private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

    @Autowired
    protected DozerBeanMapper mapper;

    @Autowired
    protected BatchService batchService;

    @Autowired
    protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    private ApplicationReferenceService applicationReferenceService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private IDTypeService idTypeService;


    @Autowired
    private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;


    @Autowired
    private BillHeaderDAO billHeaderDAO;


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSNameValue applyNowIIITBProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {
        WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
        if (wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull() != null && wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull().equals(Boolean.TRUE)) {
            Application application = applicationDAO.findById(wsApplicationPortalFeeDetails.getApplicantId());
            WSNameValue currency = saveApplicantPortalFeeDetails(application, wsApplicationPortalFeeDetails);
            application.setCurrentStatus(ApplicationStatus.SUBMITTED);
            application.setWhetherDeleted(Boolean.FALSE);
            update(application);
            wsSignupNewBuzzResponseModel.setId(application.getId());
            wsSignupNewBuzzResponseModel.setCode(application.getCode());
            wsSignupNewBuzzResponseModel.setValue("SUCCESS");
            if (currency != null) {
                wsSignupNewBuzzResponseModel.setCurrencyId(currency.getId());
                wsSignupNewBuzzResponseModel.setCurrencyCode(currency.getValue());
            }
            createExternalUserAndNotifyIIITB(application, Boolean.TRUE);
            if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
                notifyApplicationReferences(application.getId());
            }
        } else {
            wsSignupNewBuzzResponseModel.setValue("Payment Not Successfull");
        }
        WSNameValue wsNameValue = wsSignupNewBuzzResponseModel;
        return wsNameValue;
    }

    private void createExternalUserAndNotifyIIITB(Application application, Boolean isPaymentDone) {
        String salt = this.academiaHelper.getRandomSalt();
        String unEncryptedPassword = this.academiaHelper.getRandomSalt(6);
        String password = this.academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);

        ExternalUser externalUserNew = new ExternalUser();
        ExternalUser externalUserToBeUpdated = null;
        if (isPaymentDone != null && isPaymentDone) {
            //Fetch existing externaluser for update password
            Set<ExternalUserAssociation> externalUserAssociationSet = application.getExternalUserAssociation();
            if (externalUserAssociationSet != null && !externalUserAssociationSet.isEmpty()) {
                ExternalUserAssociation externalUserAssociation = externalUserAssociationSet.iterator().next();
                if (externalUserAssociation != null) {
                    externalUserToBeUpdated = externalUserAssociation.getExternalUser();
                }
            }

            if (externalUserToBeUpdated != null) {
                externalUserToBeUpdated.setUnEncryptedPassword(unEncryptedPassword);
                externalUserToBeUpdated.setSalt(salt);
                externalUserToBeUpdated.setPassword(password);
                if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                    externalUserToBeUpdated.setPasswordBase64(this.academiaHelper.getBase64EncodedString(unEncryptedPassword));
                } else {
                    externalUserToBeUpdated.setPasswordBase64(null);
                }
                this.externalUserDAO.update(externalUserToBeUpdated);
                if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
                    this.externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUserToBeUpdated, unEncryptedPassword);
                }
            }
        } else {
            //Create new external user and notify to Applicant
            externalUserNew.setEmailId(application.getPerson().getEmailId());
            externalUserNew.setLoginId(application.getCode());
            externalUserNew.setUnEncryptedPassword(unEncryptedPassword);
            externalUserNew.setSalt(salt);
            externalUserNew.setPassword(password);
            if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                externalUserNew.setPasswordBase64(this.academiaHelper.getBase64EncodedString(unEncryptedPassword));
            } else {
                externalUserNew.setPasswordBase64(null);
            }
            externalUserNew.setWhetherActive(Boolean.TRUE);
            externalUserNew.setWhetherCreatedThroughERP(Boolean.FALSE);
            externalUserNew.setUserType("APPLICANT");
            this.externalUserDAO.create(externalUserNew);
            //Create External User Association
            ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
            externalUserAssociation.setApplication(application);
            externalUserAssociation.setExternalUser(externalUserNew);
            externalUserAssociation.setReferencyEntityType("Application");
            this.externalUserAssociationDAO.create(externalUserAssociation);
            if (application.getCurrentStatus() == ApplicationStatus.SUBMITTED) {
                this.externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUserNew, unEncryptedPassword);
            }
        }
    }

    public void notifyApplicationReferences(Long applicationId) {
        List<ApplicationReference> applicationReferenceList = applicationReferenceService.findByCriteria(null, null, applicationId);
        if (applicationReferenceList != null && !applicationReferenceList.isEmpty()) {
            for (ApplicationReference applicationReference : applicationReferenceList) {
                Long applicationReferenceId = applicationReference.getId();
                Object[] contextData = new Object[]{applicationReferenceId};
                userTriggeredEventProcessorService.processEvent("SUBMIT_APPLICATION_REFERENCES", contextData);
            }
        }
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getApplicationIdsByEnqModeIds(ApplicationListMultiPleEnquiryModeCriteria applicationListMultiPleEnquiryModeCriteria) {
        return this.applicationDAO.getApplicationIdsByEnqModeIds(applicationListMultiPleEnquiryModeCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getAdmissionEnableProgramForAIM() {
        return this.applicationDAO.getAdmissionEnableProgramForAIM();
    }

    /*
     * SignUp Report Start
     *
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SignUpReportModel> gridReportDataSearchByFilter(List<Long> academyLocationIdList, Long signUpUserId, Date fromDate, Date toDate, Boolean showSubmissionRecord) {
        return applicationDAO.gridDataSearchByFilter(academyLocationIdList, signUpUserId, fromDate, toDate, showSubmissionRecord);
    }

    /*
     * SignUp Report End
     *
     */

    /*
     * DTEF Report Start
     *
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DTEFApplicationProgramReportModel> gridDTEFReportDataSearchByFilter(List<Long> academyLocationIdList, Long program, Long programGroup, Long batchId, ApplicationStatus applicationStatus, String response, String responseStatus, Date sDate, Date fDate, Long intakeYearId, String nationalId) {
        return applicationDAO.gridDTEFReportDataSearchByFilter(academyLocationIdList, program, programGroup, batchId, applicationStatus, response, responseStatus, sDate, fDate, intakeYearId, nationalId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findSignUpUserName(List<Long> academyLocationIdList, String applicantName) {
        return applicationDAO.findSignUpUserName(academyLocationIdList, applicantName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllApplicationsId(Long userId, List<Long> academyLocationids) {
        return applicationDAO.findAllApplicationsId(userId, academyLocationids);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findIDTypeByCode(String IDTypeCode) {
        return idTypeService.findIDTypeByCode(IDTypeCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long setIdTypeBasedOnLogic(ApplicantPerson applicantPerson) {
        String citizenCode = "CITIZEN";
        String parmanentResidentCode = "PERMANENT_RESIDENT";
        String asylumSeekerCode = "ASYLUM_SEEKER";
        String otherCode = "OTHER";
        Long idTypeId = null;

        if (Boolean.TRUE.equals(applicantPerson.getIsLearnerSACitizen())) {
            idTypeId = findIDTypeByCode(citizenCode);
        } else if (Boolean.FALSE.equals(applicantPerson.getIsLearnerSACitizen()) && Boolean.TRUE.equals(applicantPerson.getIsPermanentResident())) {
            idTypeId = findIDTypeByCode(parmanentResidentCode);
        } else if (Boolean.FALSE.equals(applicantPerson.getIsLearnerSACitizen()) && Boolean.FALSE.equals(applicantPerson.getIsPermanentResident()) && Boolean.TRUE.equals(applicantPerson.getIsAsylumSeeker())) {
            idTypeId = findIDTypeByCode(asylumSeekerCode);
        } else {
            idTypeId = findIDTypeByCode(otherCode);
        }
        return idTypeId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application findApplicationByCode(String applicationCode) {
        return applicationDAO.findApplicationByCode(applicationCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplication> findApplicationDocuments(String applicationCode) {
        return new ArrayList<WSApplication>();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSProgramSelectionProcessDocument> buzzGetApplicationDocumentDetails(Long programId, Long intakeYearId, Long academyLocationId, Boolean isStudentSACitizen, Long applicationId) {
        Long pbstId = null;
        if (applicationId != null) {
            List<NameValueModel> pbstList = applicationProgramService.findAllProgramBatchSeatConfigIdsByApplicationId(applicationId);
            if (pbstList != null && !pbstList.isEmpty()) {
                pbstId = pbstList.get(0).getId();
            }
        } else {
            pbstId = preparePBSID(programId, intakeYearId, academyLocationId, isStudentSACitizen);
        }
        List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments = new ArrayList<>();
        ApplicationDetailModel basicDetails = this.programBatchSeatConfigurationService.findProgramSelectionProcessByPBSID(pbstId);
        if (basicDetails != null && basicDetails.getProgramSelectionProcessId() != null) {
            List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = this.programSelectionProcessDocumentService.findByCriteria(null, null, basicDetails.getProgramSelectionProcessId(), ApplicableAt.APPLICATION);
            for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
                WSProgramSelectionProcessDocument ws = mapper.map(programSelectionProcessDocument, WSProgramSelectionProcessDocument.class);
                if (ws.getApplicability().equals("COMPULSORYFORALL")) {
                    ws.setApplicability("MANDATORY");
                }
                if (applicationId != null) {
                    Long documentTypeId = ws.getDocumentType().getId();
                    Long programSelectionProcessId = ws.getProgramSelectionProcessId();
                    List<ApplicationRequiredDocuments> applicationRequiredDocumentsList = applicationRequiredDocumentsService.findPendingDocuments(applicationId, documentTypeId, programSelectionProcessId);
                    if (applicationRequiredDocumentsList != null && !applicationRequiredDocumentsList.isEmpty()) {
                        ApplicationRequiredDocuments applicationRequiredDocuments = applicationRequiredDocumentsList.get(0);
                        if (applicationRequiredDocuments != null && applicationRequiredDocuments.getExtendedDocument() != null) {
                            Long documentId = applicationRequiredDocuments.getExtendedDocument().getId();
                            ws.getDocumentType().setSequence(documentId.intValue());
                            ws.setDocumentFileName(applicationRequiredDocuments.getExtendedDocument().getName());
                        }
                    }
                }
                wsProgramSelectionProcessDocuments.add(ws);
            }
        }
        Collections.sort(wsProgramSelectionProcessDocuments, new Comparator<WSProgramSelectionProcessDocument>() {
            @Override
            public int compare(WSProgramSelectionProcessDocument o1, WSProgramSelectionProcessDocument o2) {
                String s1 = o1.getDocumentType().getCode();
                String s2 = o2.getDocumentType().getCode();
                return s1.length() - s2.length();
            }
        });
        return wsProgramSelectionProcessDocuments;
    }

    private Long preparePBSID(Long programId, Long intakeYearId, Long academyLocationId, Boolean isStudentSACitizen) {
        List<Long> academyLocationIdList = new ArrayList<>();
        academyLocationIdList.add(academyLocationId);

        List<Batch> batchList = this.batchService.findAllBatchByProgramId(programId, null, null, intakeYearId, academyLocationIdList, null, null, null, null, null, null, null, null, null, null, null, null);
        Long pbstId = null;
        if (batchList != null && !batchList.isEmpty()) {
            Batch batch = batchList.get(0);
            String seatTypeName = "";
            if (isStudentSACitizen != null && isStudentSACitizen.equals(Boolean.TRUE)) {
                seatTypeName = "General";
            }
            if (isStudentSACitizen != null && isStudentSACitizen.equals(Boolean.FALSE)) {
                seatTypeName = "International";
            }
            List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist = this.programBatchSeatConfigurationService.findByBatchId(batch.getId(), null);
            for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurationlist) {
                SeatType seatType = programBatchSeatConfiguration.getSeatType();
                if (seatTypeName.equals(seatType.getSeatName()))
                    pbstId = programBatchSeatConfiguration.getId();
            }
        }
        return pbstId;
    }


    /*
     * Buzz Application Details
     */

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BuzzApiApplicationDetailModel> buzzApplicationDetail(String applicationCode) {
        return applicationDAO.buzzApplicationDetail(applicationCode);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSApplicationPaymentAPIIntegrationResponseModel getApplicationPaymentAPIIntegration(String applicationCode) {
        WSApplicationPaymentAPIIntegrationResponseModel applicationPaymentAPIIntegrationModel = new WSApplicationPaymentAPIIntegrationResponseModel();
        List<BuzzApiApplicationDetailModel> applicationDetails = this.buzzApplicationDetail(applicationCode);
        if (applicationDetails != null && !applicationDetails.isEmpty()) {
            Long programBatchSeatId = applicationDetails.get(0).getProgramBatchSeatConfigurationId();
            List<Long> programBatchSeatTypeIdList = new ArrayList<>();
            programBatchSeatTypeIdList.add(programBatchSeatId);
            List<WSApplicationPortalFee> list = this.feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
            Double finalAmount = 0.0;
            String currency = null;
            if (list != null && !list.isEmpty()) {
                WSApplicationPortalFee portalFee = list.get(0);
                currency = list.get(0).getCurrencyValue();
                if (portalFee.getFormSaleFee() != null && portalFee.getFormSubmissionFee() != null) {
                    finalAmount = portalFee.getFormSaleFee() + portalFee.getFormSubmissionFee();
                } else {
                    if (portalFee.getFormSaleFee() != null) {
                        finalAmount = portalFee.getFormSaleFee();
                    }
                    if (portalFee.getFormSubmissionFee() != null) {
                        finalAmount = portalFee.getFormSubmissionFee();
                    }
                }
            }
            applicationPaymentAPIIntegrationModel.setAmount(finalAmount);
            applicationPaymentAPIIntegrationModel.setCurrency(currency);
            Map<Long, Double> admissionCommitmentFees = this.billHeaderDAO.findPendingOutstandingAmountOfAdmissionCommitmentFeeForApplicantId(applicationDetails.get(0).getApplicationId(), null);
            if (!admissionCommitmentFees.isEmpty()) {
                if (admissionCommitmentFees.containsKey(applicationDetails.get(0).getApplicationId())) {
                    applicationPaymentAPIIntegrationModel.setAdmissionCommitmentFees(admissionCommitmentFees.get(applicationDetails.get(0).getApplicationId()));
                }
            } else {
                applicationPaymentAPIIntegrationModel.setAdmissionCommitmentFees(0.0);
            }
        }
        return applicationPaymentAPIIntegrationModel;
    }

    /*
     * To find the required documents of an application based on the application code
     */

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationRequiredDocuments> findApplicationDocumentDetails(String applicationCode) {
        return applicationDAO.findApplicationDocumentDetails(applicationCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findApplicantAcademyLocationByApplicantCode(String userCode) {
        return applicationDAO.findApplicantAcademyLocationByApplicantCode(userCode);
    }

}
