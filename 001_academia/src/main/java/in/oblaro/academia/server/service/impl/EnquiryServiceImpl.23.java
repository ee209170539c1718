package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.FreshSalesValidationModel;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryReopenReasonDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.ReopenReasonDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.MappingUtil;

import io.netty.util.internal.StringUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The service class for the Enquiry Domain entity.
 *
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

    @Autowired
    @Qualifier("enquiryDAO")
    private EnquiryDAO enquiryDAO;

    @Autowired
    private EnquiryReopenReasonDAO enquiryReopenReasonDAO;


    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private AdmissionEnquiryDAO admissionEnquiryDAO;
    @Autowired
    private ReopenReasonDAO reopenReasonDAO;


    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    @Autowired
    private ProgramDAO programDAO;

    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");


    /**
     * Decides whether an incoming CRM enquiry updates an existing lead or needs a new one. The
     * result is "UPDATE_ENQUIRY" or " New Enquiry Needed ", and the latter keeps its leading and
     * trailing spaces, so callers must compare the exact string. All writes made here join one
     * transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public FreshSalesValidationModel validateCreateBuzzEnquiry(WSFreshsalesEnquiry wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
        FreshSalesValidationModel freshSalesValidationModel = new FreshSalesValidationModel();

        // If either detail is null, nothing is matched and the model is returned with no
        // validation result set.
        if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {

            // Set default / nullable fields
            setDefaultUserBuzz(wsEnquiry, wsEnquiryAdmissionDetail, wsEnquiry.getEnquiryType().getId());
            setCampaignForBuzz(wsEnquiry);

            /**
             * Matching - Validation
             * */
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating personal data .. ");
            // Each map value is a list of enquiry student detail ids. An empty map means no
            // personal data matched, which leads straight to a new enquiry.
            Map<Long, List<Long> /*enqStudIds*/> enquiryWithPersonalDataAsMap = enquiryDAO.getEnquiryWithPersonalDataAsMap(wsEnquiryStudentDetail.getNationalId(),
                    wsEnquiryStudentDetail.getMobileCountryCode(),
                    wsEnquiryStudentDetail.getMobileNumber(),
                    wsEnquiryStudentDetail.getEmailId(),
                    wsEnquiryStudentDetail.getStudentFirstName(),
                    wsEnquiryStudentDetail.getStudentLastName());
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating personal data End.");
            List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionEnquiryDetail;
            if (!enquiryWithPersonalDataAsMap.isEmpty()) {
                // The program from the database replaces the mapped one only when it is found;
                // otherwise the mapped program stays.
                Program program = programDAO.findById(wsEnquiryAdmissionDetail.getProgram().getId());
                AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
                if (program != null) {
                    admissionEnquiryDetails.setProgram(program);
                }
                // The location is set even when the lookup returns null.
                AcademyLocation findALByAcademyLocationId = academyLocationDAO.findALByAcademyLocationId(wsEnquiry.getAcademyLocation().getId());
                admissionEnquiryDetails.setAcademyLocation(findALByAcademyLocationId);
                // Merges all id lists into one list without repeats, e.g. {1:[10,11], 2:[11,12]}
                // gives [10,11,12].
                List<Long> enquiryStudentDetailIds = enquiryWithPersonalDataAsMap.values().stream().flatMap(Collection::stream).distinct().collect(Collectors.toList());
                // The school check runs only for enquiries registered on behalf of a prospective
                // student. A null registered-by type throws here.
                if (wsEnquiry.getRegisteredByType().equals(RegisteredByType.ON_BEHALF_OF_PROSPECTIVE_STUDENT)) {
                    if (enquiryStudentDetailIds != null && !enquiryStudentDetailIds.isEmpty()) {
                        Boolean isNotMatchingCondition = admissionEnquiryDAO.isMatchingSchoolCondition(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, wsEnquiryStudentDetail.getStudentFirstName(), wsEnquiryStudentDetail.getStudentLastName());
                        // A true result from isMatchingSchoolCondition ends matching with a new
                        // enquiry.
                        if (isNotMatchingCondition) {
                            freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
                            freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                            freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                            freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
                            return freshSalesValidationModel;
                        }
                    }
                }

                matchingLeadsWithAdmissionEnquiryDetail = new ArrayList<>();
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition one .. ");
                // The first query takes precedence. Conditions two and three run only when it
                // yields no leads.
                List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionEnquiryDetailOne = admissionEnquiryDAO.getMatchingLeadsWithAllDataConditionOne(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
                if (matchingLeadsWithAdmissionEnquiryDetailOne != null && !matchingLeadsWithAdmissionEnquiryDetailOne.isEmpty()) {
                    for (AdmissionEnquiryDetail admEnqDetail : matchingLeadsWithAdmissionEnquiryDetailOne) {
                        // A lead is preferred when both the contact id and the opportunity id
                        // match, ignoring case.
                        if (admEnqDetail.getEnquiryStudentDetail().getEnquiry().getExternalSysRefThree() != null && admEnqDetail.getEnquiryStudentDetail().getEnquiry().getExternalSysRefThree().equalsIgnoreCase(wsEnquiry.getContactId())) {
                            if (admEnqDetail.getExtReferenceNo() != null && admEnqDetail.getExtReferenceNo().equalsIgnoreCase(wsEnquiry.getOpportunityId())) {
                                matchingLeadsWithAdmissionEnquiryDetail.add(admEnqDetail);
                            }
                        }
                    }
                }
                // If no lead matches both ids, every condition-one lead is used instead, so the id
                // check only narrows the set and never empties it.
                if (matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
                    matchingLeadsWithAdmissionEnquiryDetail = matchingLeadsWithAdmissionEnquiryDetailOne;
                }
                if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
                    // Only the first lead is handled, because the loop body always returns.
                    for (AdmissionEnquiryDetail admissionEnquiryDetail : matchingLeadsWithAdmissionEnquiryDetail) {
                        Enquiry enquiry = admissionEnquiryDetail.getEnquiryStudentDetail().getEnquiry();
                        // Reopen runs before close, so when both date/reason pairs are given the
                        // enquiry ends up closed.
                        if (!StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate())
                                && !StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason()))
                            reopenEnquiry(enquiry, admissionEnquiryDetail, wsEnquiry);

                        if (!StringUtil.isNullOrEmpty(wsEnquiry.getClosureDate())
                                && !StringUtil.isNullOrEmpty(wsEnquiry.getClosureReason()))
                            closeEnquiry(enquiry, admissionEnquiryDetail, wsEnquiry);


                        // When no reopen or closure data arrives and the enquiry is closed ("C"),
                        // it is reopened automatically. A null status throws here.
                        if (StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate())
                                && StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason())
                                && StringUtil.isNullOrEmpty(wsEnquiry.getClosureDate())
                                && StringUtil.isNullOrEmpty(wsEnquiry.getClosureReason())
                                && enquiry.getStatus().equalsIgnoreCase("C")) {
                            EnquiryReOpenReason enqReopenReason = new EnquiryReOpenReason();
                            // The reason is looked up by this fixed code, and the same text is
                            // used as the remark.
                            ReOpenReason reopenReasonObj = reopenReasonDAO.getReopenReasonByCode("Interested in Admission");
                            enqReopenReason.setReOpenReason(reopenReasonObj);
                            enqReopenReason.setReopenDate(new Date());
                            enqReopenReason.setReasonRemark("Interested in Admission");
                            enqReopenReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
                            enqReopenReason.setEnquiry(enquiry);
                            enqReopenReason.setEnquiryStudentDetail(admissionEnquiryDetail.getEnquiryStudentDetail());
                            enquiryReopenReasonDAO.create(enqReopenReason);
                            admissionEnquiryDetail.setEnquiryReOpenReason(enqReopenReason);
                            enquiry.setStatus("O");

                        }
                        /*
                         * when update is needed than directly set all updating fields and update the entity.
                         * */
                        admissionEnquiryDetail.setExtReferenceNo(wsEnquiry.getOpportunityId());
                        admissionEnquiryDetail.setFieldOfInterest(wsEnquiryAdmissionDetail.getFieldOfInterest());
                        admissionEnquiryDAO.update(admissionEnquiryDetail);

                        freshSalesValidationModel.setValidationResult("UPDATE_ENQUIRY");
                        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                        // The code comes from the matched enquiry, not from the incoming one.
                        freshSalesValidationModel.setEnquiryCode(enquiry.getCode());
                        return freshSalesValidationModel;
                    }
                } else {

                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition two .. ");
                    List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionDetailConditionTwo = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionTwo(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
                    if (matchingLeadsWithAdmissionDetailConditionTwo != null && !matchingLeadsWithAdmissionDetailConditionTwo.isEmpty()) {
                        // In this condition, only the contact id is compared, ignoring case.
                        for (AdmissionEnquiryDetail admEnqDetail : matchingLeadsWithAdmissionDetailConditionTwo) {
                            if (admEnqDetail.getEnquiryStudentDetail().getEnquiry().getExternalSysRefThree() != null && admEnqDetail.getEnquiryStudentDetail().getEnquiry().getExternalSysRefThree().equalsIgnoreCase(wsEnquiry.getContactId())) {
                                matchingLeadsWithAdmissionEnquiryDetail.add(admEnqDetail);
                            }
                        }
                    }

                    // As with condition one, if no lead matches the contact id, all condition-two
                    // leads are used.
                    if (matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
                        matchingLeadsWithAdmissionEnquiryDetail = matchingLeadsWithAdmissionDetailConditionTwo;
                    }
                    if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {

                        // New AdEnqLead for existing Enquiry Student created.
                        EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
                        // Only the id is set, so the new admission detail is attached to the
                        // existing student of the first matched lead.
                        enquiryStudentDetail.setId(matchingLeadsWithAdmissionEnquiryDetail.get(0).getEnquiryStudentDetail().getId());
                        admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);

                        admissionEnquiryDetails.setExtReferenceNo(wsEnquiry.getOpportunityId());
                        admissionEnquiryDetails.setFieldOfInterest(wsEnquiryAdmissionDetail.getFieldOfInterest());
                        // Creates a new admission detail from the incoming data instead of
                        // updating a matched one.
                        admissionEnquiryDAO.create(admissionEnquiryDetails);

                        freshSalesValidationModel.setValidationResult("UPDATE_ENQUIRY");
                        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                        // The code is that of the enquiry owning the first matched lead.
                        freshSalesValidationModel.setEnquiryCode(matchingLeadsWithAdmissionEnquiryDetail.get(0).getEnquiryStudentDetail().getEnquiry().getCode());
                        return freshSalesValidationModel;
                    }

                    //Checking in three condition
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition three .. ");
                    // Both branches below return the same result with the incoming enquiry code.
                    matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionThree(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
                    if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
                        freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
                        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                        freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
                        return freshSalesValidationModel;

                    } else {
                        freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
                        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                        freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
                        return freshSalesValidationModel;
                    }
                }
            } else {
                // No personal data matched, so a new enquiry is needed.
                freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
                freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
                return freshSalesValidationModel;
            }

        }
        return freshSalesValidationModel;
    }
}
