package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.FreshSalesValidationModel;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.dao.ClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryReopenReasonDAO;
import in.oblaro.academia.server.dao.ReopenReasonDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import io.netty.util.internal.StringUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Enquiry service for the Freshsales sync and the online duplicate check. It matches incoming data
 * against the admission details of existing enquiries and reports whether to update or create an
 * enquiry.
 */
@Service("enquiryService")
@SuppressWarnings("unchecked")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

    @Autowired
    @Qualifier("enquiryDAO")
    private EnquiryDAO enquiryDAO;

    @Autowired
    private EnquiryClosureReasonDAO enquiryClosureReasonDAO;

    @Autowired
    private EnquiryReopenReasonDAO enquiryReopenReasonDAO;
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private CampaignNewService campaignNewService;

    @Autowired
    private AdmissionEnquiryDAO admissionEnquiryDAO;

    @Autowired
    private ReopenReasonDAO reopenReasonDAO;
    @Autowired
    private ClosureReasonDAO closureReasonDAO;
    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");


    /**
     * Tries three match conditions in order, and the first non-empty match decides the result.
     * Condition one updates the matched details, condition two adds a detail, and condition three
     * or no match asks for a new enquiry. Runs in one transaction, so the closure and reopen
     * records and the detail updates commit or roll back together.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public FreshSalesValidationModel validateUpdateExistingBuzzEnquiry(WSFreshsalesEnquiry wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {

        FreshSalesValidationModel freshSalesValidationModel = new FreshSalesValidationModel();
        // Must come before line 103, which reads the academy location from wsEnquiry rather than
        // from the admission detail.
        wsEnquiry.setAcademyLocation(wsEnquiryAdmissionDetail.getAcademyLocation());
        // A program with id 0 counts as no program, so the mapped detail carries no program
        // reference.
        if (ObjectUtils.isEmpty(wsEnquiryAdmissionDetail.getProgram()) || wsEnquiryAdmissionDetail.getProgram().getId() == 0) {
            wsEnquiryAdmissionDetail.setProgram(null);
        }
        setDefaultUserBuzz(wsEnquiry, wsEnquiryAdmissionDetail, wsEnquiry.getEnquiryType().getId());

        if (wsEnquiryAdmissionDetail != null)
            setCampaignForBuzz(wsEnquiry);


        Enquiry academiaEnquiry = enquiryDAO.findEnquiryidByenquiryCode(wsEnquiry.getEnquiryCode());
        // The helper returns null when this enquiry has no student details, and that null is
        // passed on to every match query below.
        List<Long> enquiryStudentDetailIds = getEnquiryStudentDetailIds(Arrays.asList(academiaEnquiry));

        AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
        admissionEnquiryDetails.setAcademyLocation(academyLocationDAO.findALByAcademyLocationId(wsEnquiry.getAcademyLocation().getId()));

        List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionEnquiryDetail = new ArrayList<>();

        //Condition one validation
        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition one .. ");
        // Condition one runs first. If it is moved after condition two, an exact match would gain
        // an extra admission detail instead of being updated.
        matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithAllDataConditionOne(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);

        if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
            for (AdmissionEnquiryDetail admissionEnquiryDetail : matchingLeadsWithAdmissionEnquiryDetail) {
                // A reopen needs both a date and a reason. The second pair of checks repeats the
                // first.
                if (!StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate()) && !StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason()) && !StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate()) && !StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason())) {
                    // like close-open

                    reopenEnquiry(academiaEnquiry, admissionEnquiryDetail, wsEnquiry);
                }

                // If both reopen and closure data arrive, reopen runs first and close second, so
                // the enquiry ends with status "C".
                if (!StringUtil.isNullOrEmpty(wsEnquiry.getClosureDate()) && !StringUtil.isNullOrEmpty(wsEnquiry.getClosureReason())) {
                    // like open-closed

                    closeEnquiry(academiaEnquiry, admissionEnquiryDetail, wsEnquiry);
                }
                // With no reopen or closure data and a closed enquiry, a new event counts as
                // renewed interest. The closure reason is removed, a reopen record with the fixed
                // code is added, and the status goes back to "O".
                if (StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate()) && StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason()) && StringUtil.isNullOrEmpty(wsEnquiry.getClosureDate()) && StringUtil.isNullOrEmpty(wsEnquiry.getClosureReason()) && academiaEnquiry.getStatus().equalsIgnoreCase("C")) {
                    //closed - found reopen
                    enquiryClosureReasonDAO.delete(admissionEnquiryDetail.getEnquiryClosureReason());
                    admissionEnquiryDetail.setEnquiryClosureReason(null);
                    EnquiryReOpenReason enqReopenReason = new EnquiryReOpenReason();
                    // The same fixed text serves as the reason code lookup and as the remark.
                    ReOpenReason reopenReasonObj = reopenReasonDAO.getReopenReasonByCode("Interested in Admission");
                    enqReopenReason.setReOpenReason(reopenReasonObj);
                    enqReopenReason.setReopenDate(new Date());
                    enqReopenReason.setReasonRemark("Interested in Admission");
                    enqReopenReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
                    enqReopenReason.setEnquiry(academiaEnquiry);
                    enqReopenReason.setEnquiryStudentDetail(admissionEnquiryDetail.getEnquiryStudentDetail());

                    enquiryReopenReasonDAO.create(enqReopenReason);
                    admissionEnquiryDetail.setEnquiryReOpenReason(enqReopenReason);
                    academiaEnquiry.setStatus("O");
                }

                // Applies to every matched detail, whatever happened to the status above.
                admissionEnquiryDetail.setExtReferenceNo(wsEnquiry.getOpportunityId());
                admissionEnquiryDetail.setFieldOfInterest(wsEnquiryAdmissionDetail.getFieldOfInterest());
                admissionEnquiryDAO.update(admissionEnquiryDetail);

            }
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Enquiry is updated! ");
            // Condition one and condition two both report "UPDATE_ENQUIRY". A caller cannot tell
            // an update from an added detail by this value.
            freshSalesValidationModel.setValidationResult("UPDATE_ENQUIRY");
            freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
            freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
            freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
            return freshSalesValidationModel;
        }

        //Condition two validation
        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition two .. ");
        // Condition two adds a new admission detail to the existing student detail instead of
        // updating one.
        matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionTwo(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
        if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {

            // Only the id is set, so the new detail refers to the student detail of the first
            // match without loading it.
            EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
            enquiryStudentDetail.setId(matchingLeadsWithAdmissionEnquiryDetail.get(0).getEnquiryStudentDetail().getId());
            admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);
            admissionEnquiryDetails.setExtReferenceNo(wsEnquiry.getOpportunityId());
            admissionEnquiryDetails.setFieldOfInterest(wsEnquiryAdmissionDetail.getFieldOfInterest());
            admissionEnquiryDAO.create(admissionEnquiryDetails);


            freshSalesValidationModel.setValidationResult("UPDATE_ENQUIRY");
            freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
            freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
            freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " New admissionEnquiryDetail is added to existing enquiry! ");
            return freshSalesValidationModel;
        }

        //Condition three validation
        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition three .. ");
        matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionThree(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
        if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {

            // Condition three and the no-match case return the same result. The value has a
            // leading and a trailing space, and any exact comparison must include them.
            freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
            freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
            freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
            freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
            return freshSalesValidationModel;
        }
        freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
        freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
        return freshSalesValidationModel;
    }


    /**
     * The campaign is set only when a non-blank code, after trimming, matches a campaign.
     * Otherwise the existing campaign value stays.
     */
    private void setCampaignForBuzz(WSFreshsalesEnquiry wsEnquiry) {
        if (wsEnquiry.getCampaignCodeNew() != null && !wsEnquiry.getCampaignCodeNew().trim().isEmpty()) {
            CampaignNew campaignNew = campaignNewService.getCampaignByCampaignCode(wsEnquiry.getCampaignCodeNew().trim());
            if (campaignNew != null) {
                wsEnquiry.setCampaignNew(new WSNameValue(campaignNew.getId()));
            }
        }
    }

    /**
     * If no owner is given, the first default user for the location and enquiry type becomes the
     * owner. The follow-up user is aligned with that owner. Without a default, the owner stays
     * null and the follow-up id becomes 1. A follow-up user is changed only if one is present and
     * is never created.
     */
    public void setDefaultUserBuzz(WSFreshsalesEnquiry wsEnquiry, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail, Long enquiryTypeId) {
        Long defaultUserId;
        // This runs even when an owner is given, and it reads the academy location from the
        // admission detail.
        List<AcademyLocationModel> alData = enquiryDAO.findDefaultUserEnquiry(wsEnquiryAdmissionDetail.getAcademyLocation().getId(), enquiryTypeId);
        if (wsEnquiry.getUser() == null) {
            if (alData.size() > 0) {
                defaultUserId = alData.iterator().next().getEnqDefaultUser();

                WSNameValue owner = new WSNameValue();
                owner.setId(defaultUserId);
                wsEnquiry.setUser(owner);

                WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
                if (followUpUser != null) {
                    followUpUser.setId(defaultUserId);
                }
            } else {
                WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
                if (followUpUser != null) {
                    followUpUser.setId(1L);
                }
            }
        } else {
            WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
            if (followUpUser != null) {
                followUpUser.setId(wsEnquiry.getUser().getId());
            }
        }
    }

    /**
     * Returns null, not an empty list, when the input is empty or no enquiry has student details.
     * With several enquiries, each non-empty set replaces the previous ids. For example, A{1,2}
     * and B{3} give [3].
     */
    public List<Long> getEnquiryStudentDetailIds(List<Enquiry> enquiryListByStudentDetails) {
        List<Long> enquiryStudentDetailIds = null;
        if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
            for (Enquiry enquiry : enquiryListByStudentDetails) {
                Set<EnquiryStudentDetail> enquiryStudentDetailSet = enquiry.getEnquiryStudentDetails();
                if (CollectionUtils.isNotEmpty(enquiryStudentDetailSet)) {
                    enquiryStudentDetailIds = enquiryStudentDetailSet.stream().map(BaseEntity::getId).collect(Collectors.toList());

                }
            }
        }
        return enquiryStudentDetailIds;
    }

    /**
     * Marks the enquiry open and removes any closure record from the detail. It then records the
     * reopen reason, date and remark from the event. Only the enquiry link is set on the reopen
     * record, and the detail refers to it through line 260.
     */
    public void reopenEnquiry(Enquiry enquiry, AdmissionEnquiryDetail admissionEnquiryDetail, WSFreshsalesEnquiry wsEnquiry) {
        enquiry.setStatus("O");
        if (admissionEnquiryDetail.getEnquiryClosureReason() != null) {
            enquiryClosureReasonDAO.delete(admissionEnquiryDetail.getEnquiryClosureReason());
            admissionEnquiryDetail.setEnquiryClosureReason(null);
        }
        EnquiryReOpenReason enqReopenReason = new EnquiryReOpenReason();
        ReOpenReason reopenReasonObj = reopenReasonDAO.getReopenReasonByCode(wsEnquiry.getReopenReason());
        enqReopenReason.setReOpenReason(reopenReasonObj);
        enqReopenReason.setReopenDate(DateUtil.parseDate(wsEnquiry.getReopenDate()));
        enqReopenReason.setReasonRemark(wsEnquiry.getReasonRemark());
        enqReopenReason.setEnquiry(enquiry);
        enquiryReopenReasonDAO.create(enqReopenReason);
        admissionEnquiryDetail.setEnquiryReOpenReason(enqReopenReason);
    }

    /**
     * Marks the enquiry closed and records the closure reason linked to the enquiry, the detail
     * and the student detail. Any existing reopen record on the detail is left as it is.
     */
    public void closeEnquiry(Enquiry enquiry, AdmissionEnquiryDetail admissionEnquiryDetail, WSFreshsalesEnquiry wsEnquiry) {

        enquiry.setStatus("C");
        EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
        ClosureReason closureReasonObj = closureReasonDAO.findByReasonCode(wsEnquiry.getClosureReason());
        enquiryClosureReason.setClosureReason(closureReasonObj);
        enquiryClosureReason.setClosureDate(DateUtil.parseDate(wsEnquiry.getClosureDate()));
        enquiryClosureReason.setReasonRemark(wsEnquiry.getReasonRemark());
        enquiryClosureReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
        enquiryClosureReason.setEnquiry(enquiry);
        enquiryClosureReason.setEnquiryStudentDetail(admissionEnquiryDetail.getEnquiryStudentDetail());
        enquiryClosureReasonDAO.create(enquiryClosureReason);
        admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReason);
    }

    /**
     * Returns an empty value when either detail is null. Duplicates are searched only by national
     * ID, so without one the result is always a new enquiry. Sequence 3 means a duplicate and
     * sequence 1 means a new enquiry.
     */
    public WSNameValue validateOnlineEnquiryBotho(WSEnquiryRevamp wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
        WSNameValue wsValue = new WSNameValue();
        List<AdmissionEnquiryDetail> wholeDuplicateList = new ArrayList<>();
        if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
            WSEnquiryDetailCriteria wsEnquiryDetailCriteria = new WSEnquiryDetailCriteria();


            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getNationalId())) {
                wsEnquiryDetailCriteria.setNationalId(wsEnquiryStudentDetail.getNationalId());
            }


            if (wsEnquiryAdmissionDetail.getProgram() != null && wsEnquiryAdmissionDetail.getProgram().getId().equals(0l)) {
                wsEnquiryAdmissionDetail.setProgram(null);
            }


            Long enquiryTypeId = wsEnquiry.getEnquiryType().getId();
            setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);

            // Exactly one of these flags ends up true on this path, so only one of the result
            // blocks below applies.
            Boolean isWholeDuplicateFound = Boolean.FALSE;
            Boolean newEnquiryRequired = Boolean.FALSE;

            List<Enquiry> enquiryListByStudentDetails = new ArrayList<>();
            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getNationalId())) {
                // With no national ID this list stays empty, which leads to a new enquiry.
                enquiryListByStudentDetails = enquiryDAO.validateIfDuplicateStudentInPrevEnquiry(wsEnquiryDetailCriteria, null);
            }

            if (enquiryListByStudentDetails != null && !enquiryListByStudentDetails.isEmpty()) {
                AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);

                // Unlike getEnquiryStudentDetailIds, this collects the ids of every matched
                // enquiry.
                List<Long> enquiryStudentDetailIds = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
                    for (Enquiry enquiry : enquiryListByStudentDetails) {
                        Set<EnquiryStudentDetail> enquiryStudentDetailSet = enquiry.getEnquiryStudentDetails();
                        if (CollectionUtils.isNotEmpty(enquiryStudentDetailSet)) {
                            List<Long> enqStudentIds = enquiryStudentDetailSet.stream().map(BaseEntity::getId).collect(Collectors.toList());
                            enquiryStudentDetailIds.addAll(enqStudentIds);
                        }
                    }
                }

                wholeDuplicateList = enquiryDAO
                        .validateAdmissionDetailsPrevEnquiry(admissionEnquiryDetails, null, enquiryStudentDetailIds, null);
                if (CollectionUtils.isNotEmpty(wholeDuplicateList)) {
                    isWholeDuplicateFound = Boolean.TRUE;
                } else {
                    newEnquiryRequired = Boolean.TRUE;
                }
            } else {
                newEnquiryRequired = Boolean.TRUE;
            }


            String studentName = "";
            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getStudentFirstName())) {
                studentName += wsEnquiryStudentDetail.getStudentFirstName();
            }
            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getStudentMiddleName())) {
                studentName += " " + wsEnquiryStudentDetail.getStudentMiddleName();
            }

            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getStudentLastName())) {
                studentName += " " + wsEnquiryStudentDetail.getStudentLastName();
            }


            String responseMessage = "";

            if (isWholeDuplicateFound.equals(Boolean.TRUE)) {
                // If no listed enquiry owns the first duplicate, the empty Enquiry gives a null id
                // and code with the "DUPLICATE" result.
                Enquiry duplicateEnquiry = new Enquiry();
                for (Enquiry enquiry : enquiryListByStudentDetails) {
                    if (enquiry.getId().equals(wholeDuplicateList.get(0).getEnquiryStudentDetail().getEnquiry().getId())) {
                        duplicateEnquiry = enquiry;
                        break;
                    }
                }
                wsValue.setId(duplicateEnquiry.getId());
                wsValue.setCode(duplicateEnquiry.getCode());
                responseMessage = "DUPLICATE";
                wsValue.setValue(responseMessage);
                wsValue.setSequence(3);
            }

            if (newEnquiryRequired.equals(Boolean.TRUE)) {
                wsValue.setId(null);
                wsValue.setCode(null);
                responseMessage = " New Enquiry Needed ";
                wsValue.setValue(responseMessage);
                wsValue.setSequence(1);
            }

        }
        return wsValue;
    }


}
