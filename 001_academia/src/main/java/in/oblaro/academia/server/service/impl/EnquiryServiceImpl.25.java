package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

    @Autowired
    @Qualifier("enquiryDAO")
    private EnquiryDAO enquiryDAO;

    @Autowired
    private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

    @Autowired
    private EnquiryPriorityDAO enquiryPriorityDAO;

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private DropDownDAO dropDownDAO;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSNameValue createEnquiryBotho(Enquiry enquiry, Boolean isAUn) throws Exception {
        String msg = "SUCCESS", detailCode = "", enquiryCode = "";
        WSNameValue result = new WSNameValue();
        List<String> enquiryDetails = new ArrayList<String>();

        List<EnqIntermediateType> enqIntermediateTypesList = enqIntermediateTypeDAO.findAll();

        Boolean setDefaultStage = false;
        Boolean isBotho = Boolean.FALSE;

        List<DropDown> bothoValidationCheck = dropDownDAO
                .getDropDownListByType("Enquiry_National_ID_Validation_Applicable");
        // Botho validation is on if any dropdown of this type has the value YES, in any case.
        for (DropDown dropDown : bothoValidationCheck) {
            if (dropDown.getValue().equalsIgnoreCase("YES")) {
                isBotho = Boolean.TRUE;
            }
        }

        if (enqIntermediateTypesList != null) {
            // The first record flagged default is used. It fills the stage only when the enquiry
            // has none, but it still counts as found.
            for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
                if (enqIntermediateType != null && enqIntermediateType.getWhetherDefault()) {
                    if (enquiry.getEnqIntermediateType() == null) {
                        enquiry.setEnqIntermediateType(enqIntermediateType);
                    }
                    setDefaultStage = true;
                    break;
                }
            }
        } else {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
            msg = "STAGE_NOT_FOUND";
        }
        // msg keeps only the last failure seen. A priority failure below replaces any stage
        // message, and either one blocks enquiry creation.
        if (setDefaultStage == false) {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
            msg = "NO_DEFAULT_STAGE";
        }

        List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
        Boolean setDefaultPriority = false;
        if (enquiryPriorityList != null) {
            for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
                if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
                    if (enquiry.getEnquiryPriority() == null) {
                        enquiry.setEnquiryPriority(enquiryPriority);
                    }
                    setDefaultPriority = true;
                    break;
                }
            }
        } else {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
            msg = "PRIORITY_NOT_FOUND";
        }

        if (setDefaultPriority == false) {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
            msg = "NO_DEFAULT_PRIORITY";
        }

        // create All Enquiries at student level that are not duplicated

        StringBuilder finalMsg = new StringBuilder("");

        LogManager.getLogger("EnquiryResource->Save Enquiry")
                .debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);
        HashMap<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();

        // Enquiries are only created for the Admission type, matched by name or code. For any
        // other type the result stays empty and nothing is saved.
        if (setDefaultStage && setDefaultPriority
                && (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")
                || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
            // Student details whose key is already in the map are folded into the first detail
            // stored under that key, with each admission detail repointed to it. Otherwise the
            // detail is stored and becomes the parent of its own admission details.
            for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
                if (map.get(mergeBotho(enquiryStudentDetail)) != null) {
                    // same enquiry exist with multiple admission details
                    EnquiryStudentDetail esd = map.get(mergeBotho(enquiryStudentDetail));
                    for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
                            .getAdmissionEnquiryDetails()) {
                        admissionEnquiryDetail.setEnquiryStudentDetail(esd);
                        esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
                    }
                } else {
                    map.put(mergeAUN(enquiryStudentDetail), enquiryStudentDetail);
                    // set the Parent
                    enquiryStudentDetail.setEnquiry(enquiry);

                    for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
                            .getAdmissionEnquiryDetails()) {
                        admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
                    }
                }
            }

            HashMap<String, EnquiryStudentDetail> mapFiltered = new HashMap<String, EnquiryStudentDetail>();
            Iterator it = map.entrySet().iterator();

            Boolean duplicateStudentPresent = false;
            Boolean ifAnyNewEnquiryNeeded = false;
            String finalMsgPartialyDuplicateSingular = " DUPLICATE_ENQUIRY_SINGULAR_ERROR";
            String finalMsgPartialyDuplicatePlurel = " DUPLICATE_ENQUIRY_PLURAL_ERROR";
            String finalMsgAllDuplicate = "ALL_DUPLICATE_ENQUIRY_ERROR";

            Set<String> namesDuplicated = new HashSet<String>();

            // One separate enquiry is cloned and saved per distinct student. HashMap order is
            // unspecified, so which code ends up last in result is not fixed.
            while (it.hasNext()) {
                Map.Entry mapElement = (Map.Entry) it.next();
                String key = (String) mapElement.getKey();
                EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) mapElement.getValue();

                // Clone the incoming enquiry into a separate enquiry for this student
                Enquiry dbEnquiry = cloneEnquiry(enquiry);

                Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>();
                Boolean isProgramChoosen = Boolean.FALSE;
                WSEnquiryRevamp wsEnquiryToBeValidated = (WSEnquiryRevamp) mapper.map(dbEnquiry,
                        WSEnquiryRevamp.class);

                Boolean isNewEnquiryNeeded = false;
                Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails()
                        .iterator();
                Set<AdmissionEnquiryDetail> admissionEnquiryDetailSetfiltered = new HashSet<AdmissionEnquiryDetail>();
                while (iterator.hasNext()) {
                    AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();
                    // A seat configuration sent without an id is resolved from program and batch.
                    // If no match exists it is removed, so the detail carries no seat
                    // configuration.
                    if(admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null) {
                        Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(),admissionEnquiryDetail.getBatch().getId());
                        if(pbsId != null) {
                            admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
                        }
                        else {
                            admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);
                        }
                    }
                    // A program id of 0 is treated as no program.
                    if(admissionEnquiryDetail.getProgram()!= null && admissionEnquiryDetail.getProgram().getId().equals(0L)) {
                        admissionEnquiryDetail.setProgram(null);
                    }

                    // The AUN and Botho checks are mutually exclusive on isBotho. Neither runs
                    // unless isAUn is TRUE, and a null isAUn skips validation entirely.
                    if (isBotho.equals(Boolean.FALSE) && isAUn != null && isAUn.equals(Boolean.TRUE)) {
                        WSEnquiryStudentDetails wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,
                                WSEnquiryStudentDetails.class);
                        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetailToBeValidated = mapper
                                .map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
                        WSNameValue validationResult = null;
                        validationResult = validateOnlineEnquiryAUN(wsEnquiryToBeValidated,
                                wsEnquiryStudentDetail, wsEnquiryAdmissionDetailToBeValidated);

                        // The marker is matched with its surrounding spaces. Any other value
                        // counts as a duplicate, and each duplicate code is recorded only once.
                        if (validationResult.getValue().contains(" New Enquiry Needed ")) {
                            admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
                            isNewEnquiryNeeded = true;
                            ifAnyNewEnquiryNeeded = true;
                        } else {
                            duplicateStudentPresent = Boolean.TRUE;
                            if (!namesDuplicated.contains(validationResult.getCode())) {
                                finalMsg.append(finalMsg + validationResult.getCode()).append(",");
                                namesDuplicated.add(validationResult.getCode());
                                result.setCode(validationResult.getCode());
                            }

                        }

                    }

                    if (isBotho.equals(Boolean.TRUE) && isAUn != null && isAUn.equals(Boolean.TRUE)) {
                        WSEnquiryStudentDetails wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,
                                WSEnquiryStudentDetails.class);
                        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetailToBeValidated = mapper
                                .map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
                        WSNameValue validationResult = null;
                        validationResult = validateOnlineEnquiryBotho(wsEnquiryToBeValidated,
                                wsEnquiryStudentDetail, wsEnquiryAdmissionDetailToBeValidated);

                        if (validationResult.getValue().contains(" New Enquiry Needed ")) {
                            admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
                            isNewEnquiryNeeded = true;
                            ifAnyNewEnquiryNeeded = true;
                        } else {
                            duplicateStudentPresent = Boolean.TRUE;
                            if (!namesDuplicated.contains(validationResult.getCode())) {
                                finalMsg.append(finalMsg + validationResult.getCode()).append(",");
                                namesDuplicated.add(validationResult.getCode());
                                result.setCode(validationResult.getCode());
                            }

                        }

                    }
                    // A null flag counts as a regular program. One such detail is enough to keep
                    // the enquiry type.
                    if ((admissionEnquiryDetail.getWhetherProgramOtherSelected() == null)
                            || (admissionEnquiryDetail.getWhetherProgramOtherSelected()
                            .equals(Boolean.FALSE))) {
                        isProgramChoosen = Boolean.TRUE;
                    }
                }
                enquiryStudentDetail.setEnquiry(dbEnquiry);
                Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
                set.add(enquiryStudentDetail);
                dbEnquiry.setEnquiryStudentDetails(set);
                EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();

                // The follow-up date defaults to now. The first follow-up is number 0 and is
                // marked as the latest.
                if(enquiry.getFollowUpDate()!= null) {
                    enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
                } else {
                    enquiryFollowUp.setFollowUpDate(new Date());
                }
                enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
                enquiryFollowUp.setEnquiry(dbEnquiry);
                enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
                enquiryFollowUp.setFollowUpNo((short) 0);
                enquiryFollowUp.setWhetherDeleted(false);
                enquiryFollowUp.setIsLatestFollowUp(true);
                enquiryFollowUps.add(enquiryFollowUp);
                dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

                // no regular program chosen: the enquiry becomes a counselling enquiry
                if (Boolean.FALSE.equals(isProgramChoosen)) {
                    EnquiryType Counselling = new EnquiryType();
                    Counselling.setId(2L);
                    dbEnquiry.setEnquiryType(Counselling);
                }

                // On the isAUn path a student gets an enquiry only if at least one admission
                // detail passed validation, and only the passing details are kept. The continue
                // skips the unconditional create below.
                if (isAUn != null && isAUn.equals(Boolean.TRUE)) {
                    if (isNewEnquiryNeeded) {
                        enquiryStudentDetail.setAdmissionEnquiryDetails(admissionEnquiryDetailSetfiltered);

                        long generatedId = enquiryDAO.create(dbEnquiry);
                        // The incoming enquiry's id is overwritten on every create, so after the
                        // loop it holds the id of the last enquiry created. That id is what the
                        // events receive.
                        enquiry.setId(generatedId);
                        detailCode = dbEnquiry.getCode();
                        if (enquiryStudentDetail.getStudentLastName() != null
                                && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase(""))
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                    + enquiryStudentDetail.getStudentFirstName() + " "
                                    + enquiryStudentDetail.getStudentLastName());
                        else if (enquiryStudentDetail.getStudentMiddleName() != null
                                && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase(""))
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                    + enquiryStudentDetail.getStudentFirstName() + " "
                                    + enquiryStudentDetail.getStudentMiddleName());
                        else
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                    + enquiryStudentDetail.getStudentFirstName());
                        mapFiltered.put(key, enquiryStudentDetail);
                        createEnquiryAddressForBothoOnlineEnquiry(enquiry,enquiryStudentDetail);
                    }
                    continue;
                }

                long generatedId = enquiryDAO.create(dbEnquiry);
                enquiry.setId(generatedId);
                detailCode = dbEnquiry.getCode();
                if (enquiryStudentDetail.getStudentLastName() != null
                        && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase(""))
                    enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                            + enquiryStudentDetail.getStudentFirstName() + " "
                            + enquiryStudentDetail.getStudentLastName());
                else if (enquiryStudentDetail.getStudentMiddleName() != null
                        && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase(""))
                    enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                            + enquiryStudentDetail.getStudentFirstName() + " "
                            + enquiryStudentDetail.getStudentMiddleName());
                else
                    enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                            + enquiryStudentDetail.getStudentFirstName());
                mapFiltered.put(key, enquiryStudentDetail);
            }
            if (isAUn != null && isAUn.equals(Boolean.TRUE)) {
                // Sequence 2 means every detail was a duplicate and nothing was created.
                if (duplicateStudentPresent && !ifAnyNewEnquiryNeeded) {
                    finalMsg.append(finalMsgAllDuplicate);
                    finalMsg.append("*").append(2);
                    result.setValue(finalMsgAllDuplicate);
                    result.setSequence(2);
                }

                if (duplicateStudentPresent && ifAnyNewEnquiryNeeded) {
                    // The trailing comma is stripped first. Any comma left means more than one
                    // duplicate code, so the plural message is used.
                    finalMsg = new StringBuilder(finalMsg.toString().replaceAll(",$", ""));
                    if (finalMsg.toString().contains(",")) {
                        finalMsg.append("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicatePlurel);
                        result.setValue(finalMsgPartialyDuplicatePlurel);
                    } else {
                        finalMsg.append("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicateSingular);
                        result.setValue(finalMsgPartialyDuplicateSingular);
                    }
                    finalMsg.append("*").append(3);
                    // Sequence 3 means some details were duplicates and others were created.
                    result.setSequence(3);
                }
            }
            if (isAUn != null && isAUn.equals(Boolean.TRUE)) {
                map = mapFiltered;
            }
        }
        String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);

        // When any enquiry was created, this block overwrites the code, value and sequence set by
        // the duplicate handling above with SUCCESS and sequence 1.
        if (msg.equals("SUCCESS")) {
            String msgEnqDetails = msg + "#" + details;
            // msg is "SUCCESS" and has no '#', so this substring is always exactly the details
            // string.
            String enquiryDetail = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
            if (enquiryDetail.contains("ID:")) {
                String trimCode = enquiryDetail.trim();

                // The details string is parsed back here, so the " ID: <code>  Student Name:  ..."
                // format built above must not change. For example, "ID: E1  Student Name:  A B,
                // ID: E2  Student Name:  C" splits into "", "E1  Student...", "E2  Student...";
                // the first whitespace token of each part is the code, and the last one found
                // wins.
                String enqCode[] = trimCode.split("ID: ");
                for (String enqCod : enqCode) {
                    String[] codes = enqCod.split("\\s+");
                    if (!"".equals(enqCod.trim())) {
                        NameValueModel enuiryModel = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
                        enquiryCode = enuiryModel.getCode();
                    }
                }
                result.setCode(enquiryCode);
                result.setValue(msg);
                result.setSequence(1);
            }
        }

        // for emit events
        Object[] contextData = {enquiry.getId()};
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
        userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);

        return result;
    }

    /**
     * The DAO receives a null id list when there are no earlier enquiries. Only an explicit FALSE
     * selects the intake-year check; null or TRUE uses the SU check.
     */
    public Boolean validateForWholeEnquiryDuplicacyOptimized(List<WSNameValue> enquiryListByStudentDetails,
                                                             AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, Boolean validateForSU) {
        List<Long> enquiryStudentDetailIds = null;
        if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails))
            enquiryStudentDetailIds = enquiryListByStudentDetails.stream().map(WSNameValue::getPersonId)
                    .collect(Collectors.toList());
        if (Boolean.FALSE.equals(validateForSU))
            return enquiryDAO.isPreviousEnquiryPresent(admissionEnquiryDetail, intakeYearId, enquiryStudentDetailIds,
                    null);
        else {
            return enquiryDAO.isPreviousEnquiryPresentSU(admissionEnquiryDetail, enquiryStudentDetailIds, true);
        }
    }

    /**
     * The SU selection rule is the same as in the whole-enquiry check. This returns the matching
     * student detail id instead of a flag.
     */
    public Long validateForMergeEnquiryOptimized(List<WSNameValue> enquiryListByStudentDetails,
                                                 AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, Boolean validateForSU) {
        List<Long> enquiryStudentDetailIds = null;
        if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails))
            enquiryStudentDetailIds = enquiryListByStudentDetails.stream().map(WSNameValue::getPersonId)
                    .collect(Collectors.toList());
        if (Boolean.FALSE.equals(validateForSU)) {
            Long enquiryStudentDetailId = enquiryDAO.findFirstMatchingEnquiryStudentDetailId(admissionEnquiryDetail,
                    intakeYearId, enquiryStudentDetailIds, true);

            // A missing, zero or negative id is returned as null, so callers only need a null
            // check.
            return enquiryStudentDetailId != null && enquiryStudentDetailId > 0 ? enquiryStudentDetailId : null;
        } else {
            Long enquiryStudentDetailId = enquiryDAO.validateAdmissionDetailsPrevEnquirySUOptimized(admissionEnquiryDetail, enquiryStudentDetailIds, false);
            return enquiryStudentDetailId != null && enquiryStudentDetailId > 0 ? enquiryStudentDetailId : null;
        }
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Enquiry findEnquiryDetailByenquiryCode(String enquiryCode) {
        return enquiryDAO.findEnquiryDetailByenquiryCode(enquiryCode);
    }
}
