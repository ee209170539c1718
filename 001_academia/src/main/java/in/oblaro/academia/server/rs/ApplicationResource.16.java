package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDisablility;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.collections.CollectionUtils;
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
    private FeePlanService feePlanService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private ApplicantAddressService applicantAddressService;

    @Autowired
    private ApplicantEducationHistoryService applicantEducationHistoryService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private ApplicantOtherInformationService otherInformationService;

    @Autowired
    private ApplicantHostelRequirementService applicantHostelRequirementService;


    /**
     * Returns the pending application of an applicant, with addresses, education, other
     * information, disabilities, enquiry modes, relationships, the hostel flag and, for a blank
     * callFrom, programs and the portal fee. Every "not found" or "not allowed" outcome is a new,
     * empty model rather than null or an error.
     */
    @GET
    @Path("/findPendingApplicationDetails")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public WSApplicantNewSignUpBuzzModel findPendingApplicationDetails(@QueryParam("applicationCode") String applicationCode,
                                                                       @QueryParam("academyLocationIdsForAdmissionDetail") String academyLocationIdsForAdmissionDetail,
                                                                       @QueryParam("applicantEmailId") String applicantEmailId,
                                                                       @QueryParam("nationalId") String nationalId,
                                                                       @QueryParam("mobileNumber") String mobileNumber,
                                                                       @QueryParam("callFrom") String callFrom) {

        WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel = new WSApplicantNewSignUpBuzzModel();
        Application application = null;
        // A blank callFrom looks up by code and email, and "FSB" looks up by national id, email or
        // mobile. Any other non-blank value leaves application null and ends in the empty model at
        // the bottom.
        if (StringUtils.isBlank(callFrom)) {
            application = applicationService.findPendingApplicationByCode(applicationCode, applicantEmailId);
        } else if (StringUtils.isNotBlank(callFrom) && callFrom.equals("FSB")) {
            application = applicationService.findRecentPendingApplicationByNationalId(applicationCode, nationalId, applicantEmailId, mobileNumber);
        }

        // This flag is only raised inside the program loop, which runs only for a blank callFrom.
        Boolean isApplicationProgramByAcademyLocationAvailable = Boolean.FALSE;
        List<Long> academyLocationIdsForAdmissionDetailList = new ArrayList<>();

        if (StringUtils.isNotBlank(academyLocationIdsForAdmissionDetail)) {
            // Location ids from the query string become Longs here. When the parameter is absent
            // or blank, the list stays empty, which means no location filter.
            academyLocationIdsForAdmissionDetailList = Arrays.asList(DAOUtil.toLongArray(academyLocationIdsForAdmissionDetail));
        }
        if (application != null) {
            if (StringUtils.isBlank(callFrom)) {
                //checking whether a bill is already raised
                BillHeaderParameters billHeaderParameters = new BillHeaderParameters();

                List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
                raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);

                billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
                billHeaderParameters.setBilledUserType("APPLICANT");
                billHeaderParameters.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
                // Only the first location id narrows the bill search. The full list is used later
                // to filter programs.
                if (!academyLocationIdsForAdmissionDetailList.isEmpty())
                    billHeaderParameters.setAcademyLocationId(academyLocationIdsForAdmissionDetailList.get(0));

                billHeaderParameters.setWhetherDeleted(Boolean.FALSE);

                billHeaderParameters.setApplicantId(application.getId());
                billHeaderParameters.setProgramIds(new ArrayList<Long>());
                billHeaderParameters.setBatchIds(new ArrayList<Long>());

                // Any undeleted receivable P_AND_C_FEE bill for this applicant, already raised,
                // makes the call return an empty model. totalCount comes from size(), so it is
                // never null. This check runs only when callFrom is blank.
                Long totalCount = (long) billHeaderService.findByCriteriaForApplicant(null, billHeaderParameters).size();
                if (totalCount != null && totalCount > 0) {
                    return new WSApplicantNewSignUpBuzzModel();
                }
            }
            // Both associations are cleared on the entity before mapping, so the mapper never
            // copies them. Programs are re-read from ApplicationProgramService further down, and
            // only when callFrom is blank.
            application.setProgramGroup(null);
            application.setApplicationPrograms(null);
            WSApplication wsApplication = mapper.map(application, WSApplication.class);
            wsApplicantNewSignUpBuzzModel.setApplication(wsApplication);
            if (wsApplication.getApplicationOwner() != null) {
                // Code and value are taken straight from the owner entity, and the value uses the
                // print name.
                wsApplication.getApplicationOwner().setCode(application.getApplicationOwner().getCode());
                wsApplication.getApplicationOwner().setValue(application.getApplicationOwner().getPrintName());
            }

            List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(application.getPerson().getId());
            // Mapped addresses are collected in a set, so entries that are equal by
            // equals/hashCode appear once.
            Set<WSApplicantAddress> wsPersonAdressesSet = new HashSet<>(personAddresses.size());

            if (personAddresses.size() > 0) {
                for (ApplicantAddress personAddress : personAddresses) {
                    WSApplicantAddress wsPersonAddress = mapper.map(personAddress, WSApplicantAddress.class);
                    // The nested address is given the id and version of the ApplicantAddress row,
                    // not values of its own. Callers that send it back rely on that pairing.
                    wsPersonAddress.getAddress().setId(personAddress.getId());
                    wsPersonAddress.getAddress().setVersion(personAddress.getVersion());
                    wsPersonAdressesSet.add(wsPersonAddress);
                }
            }

            wsApplicantNewSignUpBuzzModel.setApplicantAddresses(wsPersonAdressesSet);

            List<ApplicantEducationHistory> educationHistories =
                    applicantEducationHistoryService.findByApplicantPersonId(application.getPerson().getId(), null);
            Set<WSApplicantEducationHistory> wsApplicantEducationHistoriesSet = new HashSet<>(educationHistories.size());
            if (educationHistories.size() > 0) {
                for (ApplicantEducationHistory applicantEducationHistory : educationHistories) {
                    WSApplicantEducationHistory wsApplicantEducationHistory =
                            mapper.map(applicantEducationHistory, WSApplicantEducationHistory.class);
                    wsApplicantEducationHistoriesSet.add(wsApplicantEducationHistory);
                }
            }
            wsApplicantNewSignUpBuzzModel.setEducationHistories(wsApplicantEducationHistoriesSet);
            ApplicantOtherInformation otherInformation =
                    otherInformationService.findByApplicantPersonId(application.getPerson().getId());
            Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet = new HashSet<>();
            WSApplicantOtherInformation wsOtherInformation = null;
            if (otherInformation != null) {
                wsOtherInformation = MappingUtil.includeCustomData(mapper, otherInformation, WSApplicantOtherInformation.class);
                wsApplicantOtherInformationSet.add(wsOtherInformation);
            }
            wsApplicantNewSignUpBuzzModel.setOtherInformations(wsApplicantOtherInformationSet);

            List<ApplicantPersonDisability> applicantPersonDisabilityList = applicationService
                    .findByApplicantPersonId(application.getPerson().getId());
            Set<WSApplicantPersonDisablility> wsApplicantPersonDisablilitySet = new HashSet<>(applicantPersonDisabilityList.size());

            if (CollectionUtils.isNotEmpty(applicantPersonDisabilityList)) {
                for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilityList) {
                    // The back-reference is set on the entity before mapping, so each mapped
                    // disability refers to this applicant person.
                    applicantPersonDisability.setApplicantPerson(application.getPerson());
                    WSApplicantPersonDisablility wsApplicantPersonDisability =
                            mapper.map(applicantPersonDisability, WSApplicantPersonDisablility.class);
                    wsApplicantPersonDisablilitySet.add(wsApplicantPersonDisability);
                }
                // The set is attached only when the list is non-empty. Otherwise the person keeps
                // whatever disability data the mapper copied.
                wsApplicantNewSignUpBuzzModel.getApplication().getPerson().setApplicantPersonDisability(wsApplicantPersonDisablilitySet);
            }


            List<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModeList =
                    applicationService.findAllApplicationEnquiryMultipleMode(application.getId());
            Set<WSApplicationEnquiryMultipleMode> wsApplicationEnquiryMultipleModeSet =
                    new HashSet<>(applicationEnquiryMultipleModeList.size());
            if (CollectionUtils.isNotEmpty(applicationEnquiryMultipleModeList)) {
                for (ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode : applicationEnquiryMultipleModeList) {
                    // The back-reference is set before mapping, so each mapped enquiry mode refers
                    // to this application.
                    applicationEnquiryMultipleMode.setApplication(application);
                    WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode = mapper.map(applicationEnquiryMultipleMode,
                            WSApplicationEnquiryMultipleMode.class);

                    wsApplicationEnquiryMultipleModeSet.add(wsApplicationEnquiryMultipleMode);
                }
                // This is only set when modes exist. Otherwise the mapped application keeps its
                // own value.
                wsApplicantNewSignUpBuzzModel.getApplication().setApplicationEnquiryMultipleMode(wsApplicationEnquiryMultipleModeSet);
            }

            //Personrelationship
            Set<WSApplicantPersonRelationship> wsApplicantPersonRelationshipSet =
                    (wsApplicantNewSignUpBuzzModel.getApplication().getPerson()).getPersonRelationships();

            // Each relationship's person is replaced by a fresh object that carries only the
            // applicant person's id. Any nested person the mapper produced is dropped.
            if (CollectionUtils.isNotEmpty(wsApplicantPersonRelationshipSet)) {
                for (WSApplicantPersonRelationship wsApplicantPersonRelationship : wsApplicantPersonRelationshipSet) {
                    WSApplicantPerson person = new WSApplicantPerson();
                    person.setId(wsApplicantNewSignUpBuzzModel.getApplication().getPerson().getId());
                    wsApplicantPersonRelationship.setPerson(person);
                }
            }


            List<ApplicantHostelRequirement> applicantHostelRequirements =
                    applicantHostelRequirementService.findbyApplicantPersonId(application.getPerson().getId(), null);
            // The flag defaults to false. Only the first hostel requirement row decides it, and a
            // null on that row is passed through as is.
            wsApplicantNewSignUpBuzzModel.setWhetherHostelApplicable(false);
            if (CollectionUtils.isNotEmpty(applicantHostelRequirements)) {
                wsApplicantNewSignUpBuzzModel.setWhetherHostelApplicable(applicantHostelRequirements.get(0).getWhetherHostelApplicable());
            }

            if (StringUtils.isBlank(callFrom)) {
                Double finalAmount = 0.0;
                Long pbstId = null;
                List<ApplicationProgram> applicationPrograms = applicationProgramService.findByApplicationID(application.getId());

                List<WSApplicationProgram> wsApplicationProgramList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(applicationPrograms)) {
                    for (ApplicationProgram applicationProgram : applicationPrograms) {
                        WSApplicationProgram wsApplicationProgram = mapper.map(applicationProgram, WSApplicationProgram.class);
                        if (applicationProgram.getProgram().getModeOfDelivery() != null) {
                            wsApplicationProgram.setProgramModeOfDelieveryId(applicationProgram.getProgram().getModeOfDelivery().getId());
                        }
                        if (applicationProgram.getProgram().getRegistrationType() != null) {
                            wsApplicationProgram.setProgramRegistrationTypeId((applicationProgram.getProgram().getRegistrationType().getId()));
                        }
                        if (applicationProgram.getProgramBatchSeatConfiguration() != null && applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null
                                && applicationProgram.getProgramBatchSeatConfiguration().getBatch().getIntakeYear() != null) {
                            Long intakeYearId = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getIntakeYear().getId();
                            wsApplicationProgram.setIntakeYearId(intakeYearId);
                        }
                        if (applicationProgram.getProgramBatchSeatConfiguration() != null && applicationProgram.getProgramBatchSeatConfiguration().getBatch() != null) {
                            ModeOfDelivery modeOfDeliveryCSM = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery();
                            if (modeOfDeliveryCSM != null) {
                                WSNameValue modDelivery = mapper.map(modeOfDeliveryCSM, WSNameValue.class);
                                wsApplicationProgram.setModeOfDeliveryCSM(modDelivery);
                            }
                            Boolean batchPartTime = applicationProgram.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime();
                            wsApplicationProgram.setRegistrationTypeEnum(batchPartTime);
                        }
                        Long academyLocationId = applicationProgram.getAcademyLocation().getId();
                        // An empty location filter accepts every program. A non-empty one keeps
                        // only programs whose academy location id is in the list.
                        if (!academyLocationIdsForAdmissionDetailList.isEmpty()) {
                            if (academyLocationIdsForAdmissionDetailList.contains(academyLocationId)) {
                                isApplicationProgramByAcademyLocationAvailable = true;
                                wsApplicationProgramList.add(wsApplicationProgram);
                            }
                        } else {
                            isApplicationProgramByAcademyLocationAvailable = true;
                            wsApplicationProgramList.add(wsApplicationProgram);
                        }
                        pbstId = applicationProgram.getProgramBatchSeatConfiguration() != null
                                ? applicationProgram.getProgramBatchSeatConfiguration().getId() : null;

                        if (pbstId != null) {
                            // The single id goes through a string so the list-based fee lookup
                            // receives a one-element list.
                            String programBatchSeatTypeIds = pbstId + "";
                            List<Long> programBatchSeatTypeIdList =
                                    DAOUtil.StringConvertToListValues(programBatchSeatTypeIds);
                            List<WSApplicationPortalFee> list =
                                    feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList,
                                            null);
                            // Only the first fee row is read.
                            if (CollectionUtils.isNotEmpty(list)) {
                                Double applicationFormSaleFee = list.get(0).getFormSaleFee();
                                Double applicationSubmissionFee = list.get(0).getFormSubmissionFee();
                                if (applicationFormSaleFee != null && applicationSubmissionFee != null) {
                                    // Worked numbers: sale 100.0 and submission 50.0 give 150.0.
                                    // When only one of them is non-null, that one alone is used.
                                    // When both are null, the amount from the previous program is
                                    // kept.
                                    finalAmount = applicationFormSaleFee + applicationSubmissionFee;
                                } else {
                                    if (applicationFormSaleFee != null) {
                                        finalAmount = applicationFormSaleFee;
                                    }

                                    if (applicationSubmissionFee != null) {
                                        finalAmount = applicationSubmissionFee;
                                    }
                                }
                            }
                        }
                        // finalAmount is not reset per program, so after the loop the fee is that
                        // of the last program whose fee list was non-empty. A later program with
                        // no batch seat configuration or no fee row leaves the earlier amount in
                        // place. Programs dropped by the location filter still set the fee. With
                        // no programs the fee is never set.
                        wsApplicantNewSignUpBuzzModel.setApplicationProgramFee(finalAmount);
                    }
                }
                // The filtered list replaces the programs cleared before mapping. It can be empty.
                wsApplicantNewSignUpBuzzModel.getApplication().setApplicationPrograms(wsApplicationProgramList);
            }

            // For a blank callFrom, a matching program is required. If no program passed the
            // location filter, or the application has no programs at all, an empty model is
            // returned. The "FSB" path always returns the filled model, with no bill check and no
            // program list.
            if (StringUtils.isBlank(callFrom)) {
                if (isApplicationProgramByAcademyLocationAvailable) {
                    return wsApplicantNewSignUpBuzzModel;
                } else {
                    return new WSApplicantNewSignUpBuzzModel();
                }
            } else {
                return wsApplicantNewSignUpBuzzModel;
            }
        }

        return new WSApplicantNewSignUpBuzzModel();
    }

}
