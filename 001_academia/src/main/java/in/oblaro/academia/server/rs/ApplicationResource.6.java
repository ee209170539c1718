package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationSaleRefType;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSAdmissionProgressStatus;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantFlyoutModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.util.StringUtility;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

    @Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private ApplicantAddressService applicantAddressService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private DocumentStatusService documentStatusService;

    private static final String ENQUIRED_EARLIER = "ENQUIRED_EARLIER";

    @GET
    @Path("/findAllApplicationsByApplicationCodeAndName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
    public List<WSApplicationSmartsearch> findAllApplicationByCodeAndName(
            @QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIdParam, @QueryParam("isApplicationGrid") Boolean isApplicationGrid,
            @QueryParam("academyLocationId") String academyLocationId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        return applicationService.findAllApplicationsByCodeAndName(StringUtility.removeWildcard(codeOrName), academyLocationIdParam, isApplicationGrid, academyLocationId, page, limit, sort);
    }


    @GET
    @Path("/findAllAppliByAppliCodeAndNameStdList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSApplicationSmartsearch> findAllAppliByAppliCodeAndNameStdList(@QueryParam("codeOrName") String codeOrName,
                                                                                @QueryParam("academyLocationId") String academyLocationId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        return applicationService.findAllApplicationsByCodeAndNameStd(codeOrName, academyLocationId, page, limit, sort);
    }

    @GET
    @Path("/findAllApplicationsCurrentAl")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    // Search API to find applications of the logged-in academy location by matching code or name

    public List<WSApplicationSmartsearch> findAllApplicationCurrentAL(@QueryParam("codeOrName") String codeOrName) {
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<Map> maps = applicationService.findAllApplicationCurrentAL(codeOrName, academyLocationId);
        List<WSApplicationSmartsearch> wsApplicationSmartsearchs = new ArrayList<WSApplicationSmartsearch>(maps.size());
        for (Map map : maps) {
            WSApplicationSmartsearch wsApplicationSmartsearch = mapper.map(map, WSApplicationSmartsearch.class);
            if (map.get("code") != null) {
                // set name as code followed by Print name
                wsApplicationSmartsearch.setPrintName(map.get("code") + "/" + map.get("printName"));
            } else { // if code is null, set only applicant's print name
                wsApplicationSmartsearch.setPrintName(String.valueOf(map.get("printName")));
            }
            wsApplicationSmartsearch.setApplicantName(String.valueOf(map.get("printName")));
            wsApplicationSmartsearchs.add(wsApplicationSmartsearch);
        }
        return wsApplicationSmartsearchs;
    }

    @GET
    @Path("/applicantSummary")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public WSApplicantSummary getApplicantSummary(@QueryParam("id") Long id) {
        Application application = applicationService.findById(id);
        WSApplicantSummary applicantSummary = new WSApplicantSummary();

        if (StringUtils.isNotEmpty(application.getSaleRefType())) {
            switch (ApplicationSaleRefType.valueOf(application.getSaleRefType())) {
                case APPLIED_EARLIER:
                    applicantSummary.setLinkedApplicationId(application.getSaleRefId());
                    break;
                case ENQUIRED_EARLIER:
                    applicantSummary.setLinkedEnquiryId(application.getSaleRefId());
                    break;
                case EXISTING_STUDENT:
                    applicantSummary.setLinkedStudentId(application.getSaleRefId());
                    break;
                default:
                    break;
            }
        }

        WSNameValue wsLinkStudentId  = applicationService.findLinkStudentIdByApplicationId(application.getId());
        if(wsLinkStudentId!=null &&wsLinkStudentId.getValue()!=null) {
            applicantSummary.setLinkStudentId(wsLinkStudentId.getValue());
        }
        else {
            applicantSummary.setLinkStudentId(null);
        }
        // set applicant name
        String applicantName;
        if (application.getPerson().getMiddleName() != null && !application.getPerson().getMiddleName().equals("")) {
            if (application.getPerson().getLastName() != null && !application.getPerson().getLastName().equalsIgnoreCase("")) {
                applicantName = application.getPerson().getFirstName() + " " + application.getPerson().getMiddleName() + " " + application.getPerson().getLastName();
            } else {
                applicantName = application.getPerson().getFirstName() + " " + application.getPerson().getMiddleName();
            }
        } else if (application.getPerson().getLastName() != null && !application.getPerson().getLastName().equalsIgnoreCase("")) {
            applicantName = application.getPerson().getFirstName() + " " + application.getPerson().getLastName();
        } else {
            applicantName = application.getPerson().getFirstName();

        }
        List<Application> studentDetailAppl = applicationService.findApplicantProgramByApplicationId(application.getId());
        for (Application application2 : studentDetailAppl ) {
            for(ApplicationProgram prorgam: application2.getApplicationPrograms()) {
                ApplicationProgram applicationProgram =  applicationProgramService.findByApplicationProgramIDForStudent(prorgam.getId());
                Set<ApplicationAdmissionDetail> details  = applicationProgram.getApplicationAdmissionDetails();
                if(details != null && !details.isEmpty()) {
                    for (ApplicationAdmissionDetail admissionDetail : details) {
                        Set<Admission> admissions = admissionDetail.getAdmissions();
                        for(Admission admission:admissions) {
                            applicantSummary.setAdmissionCode(admission.getCode());
                            applicantSummary.setStudentCode(admission.getStudent().getCode());
                            applicantSummary.setAdmissionId(admission.getId());
                            applicantSummary.setStudentId(admission.getStudent().getId());
                            applicantSummary.setStudentPersonId(admission.getStudent().getPerson().getId());
                            applicantSummary.setProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getId());
                        }

                    }

                }
            }
        }
        applicantSummary.setPersonId(application.getPerson().getId());
        applicantSummary.setApplicantName(applicantName);

        //set no of pending documents
        SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
        searchDocumentRequest.setStatus(DocumentStatus.PENDING);
        searchDocumentRequest.setApplicationId(id);
        long docCount = applicationRequiredDocumentsService.gePendingDocCount(searchDocumentRequest);
        applicantSummary.setNoOfDocumentsPending(docCount);

        List<ApplicationRequiredDocuments> allapplicantDocuemnts = applicationRequiredDocumentsService.findAllDocumentByApplicationId(application.getId());
        if (allapplicantDocuemnts != null) {

            documentLoop:
            for (ApplicationRequiredDocuments applicationRequiredDocument : allapplicantDocuemnts) {
                List<DocumentStatusCSM> alldocumentStatus = documentStatusService.findAll();

                if(alldocumentStatus!=null) {
                    for (DocumentStatusCSM documentStatusCSM : alldocumentStatus) {
                        if (applicationRequiredDocument.getDocumentStatusCSM() != null) {
                            if (documentStatusCSM.getCode().equals(applicationRequiredDocument.getDocumentStatusCSM().getCode()) && documentStatusCSM.getIsInvalidDocument()) {
                                applicantSummary.setIsInvalidDocument(true);
                                break documentLoop;

                            } else {

                                applicantSummary.setIsInvalidDocument(false);
                            }
                        }


                    }
                }
            }


        }
        applicantSummary.setCurrentApplicationId(application.getCode());
        applicantSummary.setEmail(application.getPerson().getEmailId());
        applicantSummary.setIsCurrentStudent(application.getPerson()
                .getIsCurrentStudent());
        applicantSummary.setIsPreviousStudent(application.getPerson()
                .getIsPreviousStudent());
        applicantSummary.setIsDiscontinuedStudies(application.getPerson()
                .getIsDiscontinuedStudies());
        applicantSummary.setIsReadmissionStatus(application.getPerson()
                .getIsReadmissionStatus());

        String countryCode = application.getPerson().getMobileCountryCode();
        String mobileNo = application.getPerson().getMobileNumber();
        String phoneCountryCode = application.getPerson().getPhoneCountryCode();
        String areaCode = application.getPerson().getPhoneAreaCode();
        String phoneNumber = application.getPerson().getPhoneNo();

        if (countryCode != null && !countryCode.isEmpty() && mobileNo != null && !mobileNo.isEmpty()) {
            applicantSummary.setPhoneNo(application.getPerson().getMobileCountryCode() + "-" + application.getPerson().getMobileNumber());
        } else if (phoneCountryCode != null && !phoneCountryCode.isEmpty() && areaCode != null && !areaCode.isEmpty() && phoneNumber != null && !phoneNumber.isEmpty()) {
            applicantSummary.setPhoneNo(application.getPerson().getPhoneCountryCode() + "-" + application.getPerson().getPhoneAreaCode() + "-" + application.getPerson().getPhoneNo());
        } else {
            applicantSummary.setPhoneNo("-");
        }

        WSNameValue wsApplicationOwner  = applicationService.findOwnerByApplicationId(application.getId());
        if(wsApplicationOwner!=null &&wsApplicationOwner.getValue()!=null) {
            applicantSummary.setApplicationOwner(wsApplicationOwner.getValue());
        }
        else {
            applicantSummary.setApplicationOwner(null);
        }
        applicantSummary.setCurrentStatus(application.getCurrentStatus());
        applicantSummary.setIsTertiaryInstitution(application.getPerson().getIsTertiaryInstitution());
        applicantSummary.setIsEnrolledTertiaryInstitute(application.getPerson().getIsEnrolledTertiaryInstitute());
        if (application.getPerson().getCurrentActivity() != null) {
            applicantSummary.setCurrentActivityId(application.getPerson().getCurrentActivity().getId().toString());

        }


        return applicantSummary;
    }

    @GET
    @Path("/getApplicantPersonId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long getApplicantPersonByApplicationId(@QueryParam("id") Long id) {
        Application application = applicationService.findById(id);
        return application.getPerson().getId();
    }

    @GET
    @Path("/applicantAdmissionProgressStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSAdmissionProgressStatus getApplicantAdmissionProgressStatus(@QueryParam("id") Long id) {
        Application application = applicationService.findById(id);
        WSAdmissionProgressStatus admissionProgressStatus = new WSAdmissionProgressStatus();
        admissionProgressStatus.setApplicationStatus(application.getCurrentStatus().getCodeName());

        return admissionProgressStatus;
    }

    @GET
    @Path("/applicantFlyout")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public ApplicantFlyoutModel staffFlyout(@QueryParam("id") Long id) {
        ApplicantFlyoutModel obj = new ApplicantFlyoutModel();
        double totalAdvFee = 0;
        Application applicaton = applicationService.findByIdWithPersonDetails(id);

        if (applicaton != null) {
            obj.setCode(applicaton.getCode());
            ApplicantPerson applicantPerson = applicaton.getPerson();
            if (applicantPerson != null) {
                obj.setApplicantName(applicantPerson.getPrintName());
                obj.setApplicantPersonId(applicantPerson.getId());
            }
            List<Long> applicantsIds = new ArrayList<Long>();
            applicantsIds.add(id);
            List<ParentDetailModel> parentDetailModels = applicationService.findParents(applicantsIds);
            if (parentDetailModels != null && !parentDetailModels.isEmpty()) {
                for (ParentDetailModel parentDetailModel : parentDetailModels) {
                    if (parentDetailModel.getRelationShip() == Relationship.FATHER) {
                        String fatherName = parentDetailModel.getFirstName();
                        if (!(parentDetailModel.getMiddleName() == null || parentDetailModel.getMiddleName().trim().equals(""))) {
                            fatherName = fatherName + " " + parentDetailModel.getMiddleName();
                        }

                        if (!(parentDetailModel.getLastName() == null || parentDetailModel.getLastName().trim().equals(""))) {
                            fatherName = fatherName + " " + parentDetailModel.getLastName();
                        }
                        obj.setFatherName(fatherName);
                    }
                }
            }
            List<ApplicationProgram> programList = applicationProgramService.findByApplicationID(id);
            int programListSize = programList.size();
            for (ApplicationProgram applicationProgram : programList) {
                if (applicationProgram != null) {
                    if (applicationProgram.getProgram() != null) {
                        if (obj.getProgram() == null || obj.getProgram().trim().equals("")) {
                            obj.setProgram(applicationProgram.getProgram().getProgramNameToBePrint());
                        } else {
                            obj.setProgram(obj.getProgram() + "," + applicationProgram.getProgram().getProgramNameToBePrint());
                        }
                    }
                    if (applicationProgram.getProgramBatchSeatConfiguration() != null) {
                        ProgramBatchSeatConfiguration pbsc = applicationProgram.getProgramBatchSeatConfiguration();
                        if (pbsc.getBatch() != null) {
                            if (obj.getBatch() != null && !obj.getBatch().trim().equals("")) {
                                obj.setBatch(obj.getBatch() + "," + pbsc.getBatch().getBatchName());
                            } else {
                                obj.setBatch(pbsc.getBatch().getBatchName());
                            }
                        }
                        if (pbsc.getSeatType() != null) {
                            if (obj.getSeatType() != null && !obj.getSeatType().trim().equals("")) {
                                obj.setSeatType(obj.getSeatType() + "," + pbsc.getSeatType().getSeatName());
                            } else {
                                obj.setSeatType(pbsc.getSeatType().getSeatName());
                            }
                        }
                    }
                }
            }
            if (obj.getApplicantPersonId() != null && obj.getApplicantPersonId() != 0l) {
                List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(obj.getApplicantPersonId());
                if (personAddresses.size() > 0) {
                    for (ApplicantAddress personAddress : personAddresses) {
                        if (personAddress != null && personAddress.getWhetherPrimary()) {
                            obj.setPhoneNo(personAddress.getPhoneNo());
                            obj.setPhoneCountryCode(personAddress.getPhoneCountryCode());
                            obj.setCellNo(personAddress.getCellNo());
                            obj.setCellCountryCode(personAddress.getCellCountryCode());
                            obj.setPrimaryEmailId(personAddress.getPrimaryEmailId());
                            obj.setAddressText(personAddress.getAddressText());
                        }
                    }
                } else {
                    if (applicantPerson.getMobileNumber() != null) {
                        obj.setCellNo(Long.valueOf(applicantPerson.getMobileNumber()));
                    }


                    obj.setPrimaryEmailId(applicantPerson.getEmailId() != null ? applicantPerson.getEmailId() : null);
                }
            }
            ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
            List<Long> applicantIds = new ArrayList<>(0);
            applicantIds.add(applicaton.getId());
            searchCriteria.setApplicantIds(applicantIds);
            // set base currency flag if alBaseCurrency is defined.
            AcademyLocation acadLoc = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
            if (acadLoc.getCurrency() != null) {
                searchCriteria.setIsALBaseCurrencyDefined(Boolean.TRUE);
            }

            FeeDashletModel dashletModel = billHeaderService.findFeeInfoForApplicant(searchCriteria);
            if (dashletModel  != null ) {
            obj.setTotalBillAmount(dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue():0.0);
            obj.setTotalAcadInvoiceAmount(dashletModel.getAcadLocInvoiceAmount() != null ? dashletModel.getAcadLocInvoiceAmount() : "0.0");
            obj.setTotalReceiptAmount(dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue() : 0.0);
            obj.setTotalPaymentAmount(dashletModel.getTotalPaymentAmount() != null ? dashletModel.getTotalPaymentAmount().doubleValue() : 0.0);
            obj.setTotalAcadPaymentAmount(dashletModel.getAcadLocCurrency() != null ? dashletModel.getAcadLocCurrency() : "0.0");
            obj.setTotalAcadReceiptAmount(dashletModel.getAcadLocReceiptCurrency() != null ? dashletModel.getAcadLocReceiptCurrency() : "0.0");
            obj.setTotalConvertedOutstanding(dashletModel.getTotalConvertedOutstanding() != null ? dashletModel.getTotalConvertedOutstanding() : "0.0");
            obj.setTotalAcadDicountAmount(dashletModel.getAcadLocDiscountAmount() != null ? dashletModel.getAcadLocDiscountAmount() : "0.0");
            obj.setTotalAcadLocAdvanceAmount(dashletModel.getAcadLocAdvanceAmount() != null ? dashletModel.getAcadLocAdvanceAmount() : "0.0");

            obj.setTotalBalance((dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue():0.0) + (dashletModel.getTotalPaymentAmount() != null ? dashletModel.getTotalPaymentAmount().doubleValue() : 0.0) - (dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue() : 0.0) - (dashletModel.getTotalCreditNoteAmount() != null ? dashletModel.getTotalCreditNoteAmount().doubleValue() : 0.0));

                if (programListSize > 0 && dashletModel.getTotalAdvanceFee() != null && dashletModel.getTotalAdvanceFee() > 0d) {
                    totalAdvFee = dashletModel.getTotalAdvanceFee() / programListSize;
                    obj.setTotalAdvanceFee(totalAdvFee);
                }
            }
        }
        return obj;
    }
    @GET
    @Path("/findProgramBatchSeatConfigurationByApplicationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByApplicationId(@QueryParam("applicationId") Long applicationId) {
        return applicationService.findProgramBatchSeatConfigurationByApplicationId(applicationId);
    }

}
