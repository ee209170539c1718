package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.DeleteApplicationDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DeleteApplication;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PaymentGatewayModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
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
    private EntitySequenceGenerator entitySequenceGenerator;

    @Autowired
    private ExternalUserDAO externalUserDAO;
    
    @Autowired
    private ExternalUserAssociationDAO externalUserAssociationDAO;
    
    @Autowired
    protected AcademiaHelper academiaHelper;
    
    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    protected ApplicationProgramService applicationProgramService;

    @Autowired
    @Qualifier("applicationProgramDAO")
    @Lazy
    protected ApplicationProgramDAO applicationProgramDAO;

    @Autowired
    private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

    @Autowired
    private DeleteApplicationDAO deleteApplicationDAO;

    private void setApplicantInfo(Application application, PaymentGatewayModel model) {
        ApplicantPerson person = application.getPerson();
        Salutation salutation = person.getSalutation();
        Set<ApplicantAddress> addresses = person.getApplicantAddresses();
        List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
        Collections.sort(applicationPrograms, new Comparator<ApplicationProgram>() {

            @Override
            public int compare(ApplicationProgram o1, ApplicationProgram o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });

        List<Long> applicantIds = new ArrayList<Long>(0);
        applicantIds.add(application.getId());
        List<ParentDetailModel> parents = applicationDAO.findParents(applicantIds);

        model.setApplicationId(application.getId());
        model.setApplicationCode(application.getCode());
        if (salutation != null && salutation.getSalutationName() != null) {
            model.setSalutationName(salutation.getSalutationName());
        }
        if (person.getFirstName() != null) {
            model.setFirstName(person.getFirstName());
        }
        if (person.getMiddleName() != null) {
            model.setMiddleName(person.getMiddleName());
        }

        if (person.getLastName() != null) {
            model.setLastName(person.getLastName());
        }
        if (person.getPrintName() != null) {
            model.setPrintName(person.getPrintName());
        }
        if (person.getBirthDate() != null) {
            model.setDateOfBirth(person.getBirthDate());
        }
        if (person.getGender() != null) {
            model.setGender(person.getGender().toString());
        }
        for (ParentDetailModel pdm : parents) {
            if (pdm.getRelationShip().equals(Relationship.FATHER) || pdm.getRelationShip().equals(Relationship.MOTHER)) {
                model.setPrintName(pdm.getPrintName());
            }
        }

        if (person.getEmailId() != null) {
            model.setEmail(person.getEmailId());
        }
        if (person.getMobileNumber() != null) {
            model.setMobileNo(person.getMobileNumber());
        }

        for (ApplicantAddress address : addresses) {
            if (address.getWhetherPrimary() && !address.getWhetherDeleted()) {
                model.setAddress(address.getAddressText());
                if (address.getCity() != null) {
                    model.setCityId(address.getCity().getId());
                    model.setCityName(address.getCity().getCityName());
                }
                if (address.getCountry() != null) {
                    model.setCountryId(address.getCountry().getId());
                    model.setCountryCode(address.getCountry().getCode());
                    model.setCountryName(address.getCountry().getCountryName());
                }
                if (address.getPincode() != null) {
                    model.setPinCode(address.getPincode());
                }
                if (address.getCountryRegionByParentRegionId() != null) {
                    model.setParentRegionId(address.getCountryRegionByParentRegionId().getId());
                    if (address.getCountryRegionByParentRegionId().getCountryRegionName() != null)
                        model.setCountryRegionName(address.getCountryRegionByParentRegionId().getCountryRegionName());
                }

            }
        }

        if (!applicationPrograms.isEmpty()) {
            model.setAcademyLocationId(applicationPrograms.get(0).getAcademyLocation().getId());
            model.setAcademyLocationName(applicationPrograms.get(0).getAcademyLocation().getAcademyLocationName());
            model.setProgramId(applicationPrograms.get(0).getProgram().getId());
            model.setProgram(applicationPrograms.get(0).getProgram().getProgramName());
            model.setBatchId(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getBatch().getId());
            model.setBatch(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getBatch().getBatchName());
            model.setSeatTypeId(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getSeatType().getId());
            model.setSeatTypeName(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getSeatType().getSeatName());
            model.setProgramBatchSeatConfigId(applicationPrograms.get(0).getProgramBatchSeatConfiguration().getId());
            model.setApplicationProgramId(applicationPrograms.get(0).getId());
            if (applicationPrograms.get(0).getProgram().getProgramGroup() != null) {
                model.setProgramGroupId(applicationPrograms.get(0).getProgram().getProgramGroup().getId());
                model.setProgramGroupName(applicationPrograms.get(0).getProgram().getProgramGroup().getGroupName());

            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public PaymentGatewayModel applicationSubmitOnlineMode(PaymentGatewayModel paymentGatewayModel) {
        Application application = applicationDAO.findById(paymentGatewayModel.getApplicationId());
        String remoteIPAddress = academiaHelper.getUserIpAddress();
        application.setRemoteIPAddress(remoteIPAddress);
        application.setIsAgreeTimeStamp(new Date());
        application.setCurrentStatus(ApplicationStatus.SUBMITTED);
        application.setSubmissionDate(new Date());
        entitySequenceGenerator.setGenerateUniqueId(application, application.getId());
        applicationDAO.update(application);
        ExternalUserAssociation externalUserAssociation = externalUserAssociationDAO.findExternalUserByApplicationId(application.getId());
        if (externalUserAssociation != null) {
        	ExternalUser externalUser = externalUserAssociation.getExternalUser();
            externalUser.setLoginId(application.getCode());
            externalUserDAO.update(externalUser);
            externalUserAssociation.setApplication(application);
            externalUserAssociation.setExternalUser(externalUser);
            externalUserAssociationDAO.update(externalUserAssociation);
        }
        PaymentGatewayModel model = findApplicationInfo(paymentGatewayModel.getApplicationId());
        ApplicationProgram applicationProgram = applicationProgramDAO.findById(paymentGatewayModel.getApplicationProgramId());
        Double formSaleFee=0d; Double formSubmissionFee=0d;
        WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();
        wsApplicationPortalFeeDetails.setApplicantId(application.getId());
        wsApplicationPortalFeeDetails.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
        wsApplicationPortalFeeDetails.setProgramBacthSeatTypeId(applicationProgram.getProgramBatchSeatConfiguration().getId());
        wsApplicationPortalFeeDetails.setInstrumentAmount(model.getFeeAmount());
        wsApplicationPortalFeeDetails.setInstrumentNo(paymentGatewayModel.getTransactionId());
        wsApplicationPortalFeeDetails.setAcademyLocationId(model.getAcademyLocationId());
        List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(String.valueOf(applicationProgram.getProgramBatchSeatConfiguration().getId()));
        List<WSApplicationPortalFee> feeList = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
        for (WSApplicationPortalFee wsApplicationPortalFee : feeList) {
            formSaleFee = wsApplicationPortalFee.getFormSaleFee();
            formSubmissionFee = wsApplicationPortalFee.getFormSubmissionFee();
            WSNameValue currency = new WSNameValue();
            currency.setId(wsApplicationPortalFee.getCurrencyId());
            currency.setCode(wsApplicationPortalFee.getCurrencyValue());
            currency.setValue(wsApplicationPortalFee.getCurrencyValue());
            wsApplicationPortalFeeDetails.setCurrency(currency);
        }
        boolean isFormSaleOnly = false;
        boolean isFormSubmissionOnly = false;
        boolean isFormSaleAndSubmissionBoth = false;
        if (formSaleFee != null && formSaleFee > 0.0) {
            isFormSaleOnly = true;
            if (formSubmissionFee != null && formSubmissionFee > 0.0) {
                isFormSaleAndSubmissionBoth = true;
                isFormSaleOnly = false;
            }
        } else if (formSubmissionFee != null && formSubmissionFee > 0.0) {
            isFormSubmissionOnly = true;
        }
        Double feeFromPortal = model.getFeeAmount();
        wsApplicationPortalFeeDetails.setInstrumentNo(paymentGatewayModel.getTransactionId());
        wsApplicationPortalFeeDetails.setTransactionDate(new Date());
        if (isFormSaleOnly) {
            submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", feeFromPortal);
        } else if (isFormSubmissionOnly) {
            submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortal);
        } else if (isFormSaleAndSubmissionBoth) {
            Double feeFromPortalReduced = feeFromPortal;
            feeFromPortalReduced = feeFromPortalReduced - formSaleFee;
            if (feeFromPortalReduced > 0.0) {
                submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
                submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortalReduced);
            } else {
                submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
            }
        }
        StringBuilder billNos = new StringBuilder("");
        String receiptNo="";
        if (wsApplicationPortalFeeDetails.getReceiptHeaderId() !=null) {
            ReceiptHeader receiptHeader = receiptHeaderService.findById(wsApplicationPortalFeeDetails.getReceiptHeaderId());
            receiptNo = receiptHeader.getReceiptNo();
            List<BillHeader> billHeaders = applicationDAO.findSettledBillByReceipt(wsApplicationPortalFeeDetails.getReceiptHeaderId());
            for (BillHeader bill : billHeaders) {
                billNos.append(bill.getBillNo()).append(",");
            }
                }
        if(!billNos.toString().equalsIgnoreCase("")){
            model.setBillNos(billNos.toString());
        }
        if(!receiptNo.equalsIgnoreCase("")) {
            model.setReceiptNos(receiptNo);
        }
        model.setApplicationId(paymentGatewayModel.getApplicationId());
        model.setTransactionId(paymentGatewayModel.getTransactionId());
        model.setId(paymentGatewayModel.getId());
        return model;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationStatusModel getApplicationStatusInfo(Long applicationId) {
        return applicationDAO.getApplicationStatusInfo(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findApplicationWithoutEnquiry(String applicationCode) {
        return applicationDAO.findApplicationWithoutEnquiry(applicationCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findMappedApplication(String code, long enquiryStudentDetailid) {
        List<Application> applicationList = applicationDAO.getEnquirylinkedApplication(enquiryStudentDetailid);
        List<NameValueModel> nameValueModelList = new ArrayList<>();
        NameValueModel nameModel;
        if (applicationList != null && !applicationList.isEmpty()) {
            for (Application model : applicationList) {
                nameModel = new NameValueModel();
                if (code.equals(model.getCode())) {
                    nameModel.setId(model.getId());
                    nameModel.setValue(model.getCode());
                    nameValueModelList.add(nameModel);
                } else if (code.contains("%%%")) {
                    nameModel.setId(model.getId());
                    nameModel.setValue(model.getCode());
                    nameValueModelList.add(nameModel);
                }
            }

        }
        return nameValueModelList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchSeatModel> findConfigureProgram(Long academyLocationId, Long programGroupId, List<Long> programIds, String qry, Long modeDeliveryId,
            Long registrationTypeId, Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {
        return applicationDAO.findConfigureProgram(academyLocationId, programGroupId, null, qry, modeDeliveryId, registrationTypeId, registrationTypeEnum, searchCriteria, setupId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllApplicationByMultipleAcademyAndStudentCode(String codeOrName, List<Long> academyLocationIds) {
        return applicationDAO.findAllApplicationByMultipleAcademyAndStudentCode(codeOrName, academyLocationIds);
    }

    @Override
    public List<Map> findApplicantDetails(String applicantNameOrCode, Long applicantId, Long feePlanId) {
        List<Long> programBatchSeatConfigIds = null;
        if (feePlanId != null) {
            List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
            programBatchSeatConfigIds = new ArrayList<>(list.size());
            for (Map map : list) {
                programBatchSeatConfigIds.add((Long) map.get("id"));
            }
        }
        return applicationDAO.findApplicantDetails(applicantNameOrCode, applicantId, programBatchSeatConfigIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAllApplicationCurrentAL(String codeOrName, Long academyLocationId) {
        return applicationDAO.findAllApplicationCurrentAL(codeOrName, academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Application findApplicantBasicInfo(Long applicationId) {
        return applicationDAO.findApplicantBasicInfo(applicationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> moveDeletedApplicantsRecords(Set<Long> applicationIds) {
        List<Long> deletedApplicantList = new ArrayList<Long>();
        if (applicationIds != null && !applicationIds.isEmpty()) {
            for (Long applicationId : applicationIds) {
                Application application = findApplicantPersonDetails(applicationId);
                if (application != null) {
                    List<ApplicationProgram> applicationProgramList = applicationProgramService.findByApplicationID(applicationId);
                    if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
                        for (ApplicationProgram applicationProgram : applicationProgramList) {

                            // Setting application information;
                            DeleteApplication deleteApplication = new DeleteApplication();

                            if (application.getCode() != null) {
                                deleteApplication.setApplicationCode(application.getCode());
                            } else {
                                deleteApplication.setApplicationCode("NA");
                            }

                            deleteApplication.setProgBatchSeatConfig(applicationProgram.getProgramBatchSeatConfiguration());

                            deleteApplication.setStatus(application.getCurrentStatus().getCodeValue());

                            // Setting applicant information;
                            String firstName = application.getPerson().getFirstName();
                            String middleName = application.getPerson().getMiddleName();
                            String lastName = application.getPerson().getLastName();

                            if (firstName == null) {
                                firstName = "";
                            }

                            if (middleName == null) {
                                middleName = "";
                            }

                            if (lastName == null) {
                                lastName = "";
                            }

                            String applicantName = (firstName + " " + middleName + " " + lastName).trim();
                            deleteApplication.setApplicantName(applicantName);
                            deleteApplication.setEmailId(application.getPerson().getEmailId());

                            String mobileCountryCode = application.getPerson().getMobileCountryCode();

                            if (mobileCountryCode == null) {
                                mobileCountryCode = "";
                            }

                            String mobileNumber = application.getPerson().getMobileNumber();

                            if (mobileNumber == null) {
                                mobileNumber = "";
                            }

                            String contactNo = (mobileCountryCode + " " + mobileNumber).trim();
                            deleteApplication.setContactNo(contactNo);

                            deleteApplication.setWhetherProcessed(true);
                            Long id = deleteApplicationDAO.create(deleteApplication);

                            if (id != null) {
                                deletedApplicantList.add(id);
                            }

                        }
                    }
                }
            }
        }

        return deletedApplicantList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public void updateDeletedApplicationWhetherProcessedStatus(List<Long> deleteApplicationList, Boolean wetherProcessed) {
        if (deleteApplicationList != null && !deleteApplicationList.isEmpty()) {
            for (Long deleteApplicationId : deleteApplicationList) {
                DeleteApplication deleteApplication = deleteApplicationDAO.findById(deleteApplicationId);

                deleteApplication.setWhetherProcessed(wetherProcessed);
                deleteApplicationDAO.update(deleteApplication);
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Boolean deleteApplication(String applicationIds, String applicationCodes) {
        Boolean result;
        Set<Long> applicationIdList = new HashSet<>();
        if (StringUtils.isNotBlank(applicationIds)) {
            for (String str : applicationIds.split(",")) {
                applicationIdList.add(new Long(str));
            }
        }

        List<Long> deletedApplicantList = moveDeletedApplicantsRecords(applicationIdList);
        try {
            result = applicationDAO.deleteApplication(applicationIds, applicationCodes);
        } catch (Exception e) {
            updateDeletedApplicationWhetherProcessedStatus(deletedApplicantList, false);
            result = false;
        }

        return result;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<WSNameValue> findApplicationCodeByStudentId(Long studentId) {
        return applicationDAO.findApplicationCodeByStudentId(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicationModel checkDuplicateApplication(CheckDuplicateApplicationModel model) {
        return applicationDAO.checkDuplicateApplication(model);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findAllApplicationByMultipleAcademyAndIntakeYear(FeeReportModel feeReportModel) {
        return applicationDAO.findAllApplicationByMultipleAcademyAndIntakeYear(feeReportModel);
    }
}
