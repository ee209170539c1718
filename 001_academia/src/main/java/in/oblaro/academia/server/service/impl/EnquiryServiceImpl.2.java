package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.AddressTypeDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryFollowUpDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.EnquiryStudentAddressDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentExamBoardSubject;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EnquiryMultipleModeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.SubjectService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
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
    private AddressDAO addressDAO;

    @Autowired
    private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

    @Autowired
    private EnquiryPriorityDAO enquiryPriorityDAO;

    @Autowired
    private EnquiryFollowUpDAO enquiryFollowUpDAO;

    @Autowired
    private EnquiryStudentAddressDAO enquiryStudentAddressDAO;

    @Autowired
    private AddressTypeDAO addressTypeDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    public EnquiryMultipleModeService enquiryMultipleModeService;
    
    @Autowired
    private EnquiryTypeDAO enquiryTypeDAO;
    
    @Autowired
    private SubjectService subjectService ;


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String createEnquiry(Enquiry enquiry, Boolean isSisEnquiry, Boolean isCoreERP) throws Exception {
        String msg = "SUCCESS";
        String detailCode = "";
        String enquiryCode = "";
        List<String> enquiryDetails = new ArrayList<>();
        // If there is no default stage or no default priority, nothing is saved and only msg
        // reports it. When both are missing, the priority message wins because it is set later.
        EnqIntermediateType enqIntermediateType = enqIntermediateTypeDAO.findDefaultIntermediateType();
        Boolean setDefaultStage = false;
        if (enqIntermediateType != null) {
            if (enquiry.getEnqIntermediateType() == null) {
                enquiry.setEnqIntermediateType(enqIntermediateType);
            }
            setDefaultStage = true;
        }
        if (!setDefaultStage) {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
            msg = "NO_DEFAULT_STAGE";
        }
        EnquiryPriority enquiryPriority = enquiryPriorityDAO.findDefaultPriority();
        Boolean setDefaultPriority = false;
        if (enquiryPriority != null) {
            if (enquiry.getEnquiryPriority() == null) {
                enquiry.setEnquiryPriority(enquiryPriority);
            }
            setDefaultPriority = true;
        }
        if (!setDefaultPriority) {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
            msg = "NO_DEFAULT_PRIORITY";
        }
        StringBuilder finalMsg = new StringBuilder("");
        LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);
        HashMap<String, EnquiryStudentDetail> map = new HashMap<>();
        if (setDefaultStage && setDefaultPriority) {
            // The enquiry type and its name must be non-null. The Admission match is
            // case-insensitive on either the name or the code.
            if (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")
                    || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode())) {
                for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
                    // Student details with the same merge key are folded into the first one seen.
                    // The later detail's admission details are re-parented onto it, so each
                    // distinct student yields one enquiry.
                    if (map.get(merge(enquiryStudentDetail)) != null) {
                        EnquiryStudentDetail esd = map.get(merge(enquiryStudentDetail));
                        for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
                            admissionEnquiryDetail.setEnquiryStudentDetail(esd);
                            esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
                        }
                    } else {
                        map.put(merge(enquiryStudentDetail), enquiryStudentDetail);
                        enquiryStudentDetail.setEnquiry(enquiry);
                        for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
                            admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
                        }
                    }
                }
                HashMap<String, EnquiryStudentDetail> mapFiltered = new HashMap<>();
                Boolean duplicateStudentPresent = false;
                Boolean ifAnyNewEnquiryNeeded = false;
                String finalMsgPartialyDuplicateSingular = " DUPLICATE_ENQUIRY_SINGULAR_ERROR";
                String finalMsgPartialyDuplicatePlurel = " DUPLICATE_ENQUIRY_PLURAL_ERROR";
                String finalMsgAllDuplicate = "ALL_DUPLICATE_ENQUIRY_ERROR";
                Set<String> namesDuplicated = new HashSet<>();
                for (Map.Entry mapElement : map.entrySet()) {
                    String key = (String) mapElement.getKey();
                    EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) mapElement.getValue();
                    // Print name joins the non-blank parts. For example, "Ann", blank and "Lee"
                    // give "Ann Lee".
                    StringBuilder printName = new StringBuilder();
                    if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentFirstName())) {
                        printName.append(enquiryStudentDetail.getStudentFirstName()).append(" ");
                    }
                    if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentMiddleName())) {
                        printName.append(enquiryStudentDetail.getStudentMiddleName()).append(" ");
                    }
                    if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentLastName())) {
                        printName.append(enquiryStudentDetail.getStudentLastName());
                    }
                    enquiryStudentDetail.setPrintName(printName.toString());
                    if (enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null && !enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty()) {
                        for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail.getEnquiryStudentSchoolSubject()) {
                            enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
                        }
                    }
                    if (enquiryStudentDetail.getEnquiryStudentExamBoardSubject() != null && !enquiryStudentDetail.getEnquiryStudentExamBoardSubject().isEmpty()) {
                        for (EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject : enquiryStudentDetail.getEnquiryStudentExamBoardSubject()) {
                            enquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiryStudentDetail);
                        }
                    }
                    
                    // These are rebuilt for every student in the map, so the same first-detail
                    // subjects are recreated on each iteration.
                    List<EnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubjects = new ArrayList<>(0);
                    Set<EnquiryStudentExamBoardSubject> finalEnquiryStudentExamBoardSubjects = new HashSet<>(0);
                    
                    // Exam board subjects are always read from the first student detail in
                    // iteration order. They are rebuilt with subjects reloaded by id and attached
                    // to that same first detail, whichever student this iteration is handling.
                    // When it has none, that detail's set is set to null.
                    Optional.ofNullable(enquiry)
                    .map(e -> e.getEnquiryStudentDetails())
                    .filter(details -> !details.isEmpty())
                    .map(details -> details.iterator().next())
                    .map(detail -> detail.getEnquiryStudentExamBoardSubject())
                    .ifPresent(enquiryStudentExamBoardSubjects::addAll);
                    
                    if (!enquiryStudentExamBoardSubjects.isEmpty()) {
						 for (EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject : enquiryStudentExamBoardSubjects) {
							 
							 EnquiryStudentExamBoardSubject newEnquiryStudentExamBoardSubject;
							 newEnquiryStudentExamBoardSubject = new EnquiryStudentExamBoardSubject();
							 new WSNameValue();
							 
							 // Each incoming exam board subject must carry a subject with an id.
							 Long id = enquiryStudentExamBoardSubject.getSubject().getId();
							 
							 Subject subject = subjectService.findById(id);
							 
							 newEnquiryStudentExamBoardSubject.setSubject(subject);
							 newEnquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiry.getEnquiryStudentDetails().iterator().next());
							 finalEnquiryStudentExamBoardSubjects.add(newEnquiryStudentExamBoardSubject);
						}
						enquiry.getEnquiryStudentDetails().iterator().next()
								.setEnquiryStudentExamBoardSubject(finalEnquiryStudentExamBoardSubjects);
					}else {
						
						enquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(null);
					}
	                    // Every distinct student gets its own persisted Enquiry built from this
	                    // clone. The incoming enquiry itself is never created on the Admission
	                    // path.
	                    Enquiry dbEnquiry = cloneEnquiry(enquiry);
	                    
	                    
	                    
	                    Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<>();
                    Boolean isProgramChoosen = Boolean.FALSE;
                    // Mapped before line 256 replaces the clone's student details, so validation
                    // sees the clone as it comes from cloneEnquiry.
                    WSEnquiryRevamp wsEnquiryToBeValidated = mapper.map(dbEnquiry, WSEnquiryRevamp.class);
                    Boolean isNewEnquiryNeeded = false;
                    Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
                    Set<AdmissionEnquiryDetail> admissionEnquiryDetailSetfiltered = new HashSet<>();
                    while (iterator.hasNext()) {
                        AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();

                        // A seat configuration sent without an id is resolved from program and
                        // batch, so both must be present. If no configuration matches, the
                        // reference is dropped rather than saved empty.
                        if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
                                && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null) {
                            Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(), admissionEnquiryDetail.getBatch().getId());
                            if (pbsId != null) {
                                admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
                            } else {
                                admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);
                            }
                        }
                        if (isCoreERP != null && isCoreERP) {
                            WSEnquiryStudentDetails wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail, WSEnquiryStudentDetails.class);
                            WSEnquiryAdmissionDetails wsEnquiryAdmissionDetailToBeValidated = mapper.map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
                            WSNameValue validationResult = null;
                            validationResult = validateOnlineEnquiryBuzz(wsEnquiryToBeValidated, wsEnquiryStudentDetail, wsEnquiryAdmissionDetailToBeValidated, isCoreERP);
                            // The validator must return a non-null result whose value is set. Only
                            // a value containing " New Enquiry Needed ", spaces included, keeps
                            // this admission detail. Anything else counts as a duplicate.
                            if (validationResult.getValue().contains(" New Enquiry Needed ")) {
                                admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
                                isNewEnquiryNeeded = true;
                                ifAnyNewEnquiryNeeded = true;
                            } else {
                                duplicateStudentPresent = Boolean.TRUE;
                                // A duplicate code is added to finalMsg only once, however many
                                // admission details report it.
                                if (!namesDuplicated.contains(validationResult.getCode())) {
                                    finalMsg.append(validationResult.getCode()).append(",");
                                    namesDuplicated.add(validationResult.getCode());
                                }

                            }
                        }

                        // If every admission detail has the other-program flag set to TRUE, or
                        // there are none, the enquiry type becomes COUNSELLING at line 277.
                        if (admissionEnquiryDetail.getWhetherProgramOtherSelected() == null
                                || admissionEnquiryDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {
                            isProgramChoosen = Boolean.TRUE;
                        }
                    }

                    // Each cloned enquiry holds exactly one student detail.
                    enquiryStudentDetail.setEnquiry(dbEnquiry);
                    Set<EnquiryStudentDetail> set = new HashSet<>();
                    set.add(enquiryStudentDetail);
                    dbEnquiry.setEnquiryStudentDetails(set);
                    EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();

                    // With no follow-up date given, the first follow-up is dated now.
                    if (enquiry.getFollowUpDate() != null) {
                        enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
                    } else {
                        enquiryFollowUp.setFollowUpDate(new Date());
                    }
                    enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());

                    enquiryFollowUp.setEnquiry(dbEnquiry);

                    enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
                    // Number 0 and the latest flag mark this as the enquiry's first follow-up.
                    enquiryFollowUp.setFollowUpNo((short) 0);
                    enquiryFollowUp.setWhetherDeleted(false);
                    enquiryFollowUp.setIsLatestFollowUp(true);

                    enquiryFollowUps.add(enquiryFollowUp);

                    dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

                    if (isProgramChoosen.equals(Boolean.FALSE)) {
                        EnquiryType Counselling = enquiryTypeDAO.enquriyTypeByCode("COUNSELLING");
                        dbEnquiry.setEnquiryType(Counselling);
                    }
 
                    if (isCoreERP != null && isCoreERP) {
                        // In core ERP mode, a student whose admission details were all duplicates
                        // gets no enquiry. The student is also left out of mapFiltered, so no
                        // address is saved for them.
                        if (isNewEnquiryNeeded) {
                            // Only the admission details that need a new enquiry are kept on the
                            // detail before the create.
                            enquiryStudentDetail.setAdmissionEnquiryDetails(admissionEnquiryDetailSetfiltered);
                            long generatedId = enquiryDAO.create(dbEnquiry).longValue();
                            // The id is overwritten on every create, so the returned id belongs to
                            // the last enquiry created.
                            enquiry.setId(generatedId);
                            detailCode = dbEnquiry.getCode();
                            // The display name here prefers the last name, falls back to the
                            // middle name, and otherwise uses the first name alone.
                            if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
                                enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                        + enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentLastName());
                            } else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
                                enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                        + enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentMiddleName());
                            } else {
                                enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                        + enquiryStudentDetail.getStudentFirstName());
                            }
                            mapFiltered.put(key, enquiryStudentDetail);
                        }
                    } else {
                        long generatedId = enquiryDAO.create(dbEnquiry).longValue();
                        enquiry.setId(generatedId);
                        detailCode = dbEnquiry.getCode();
                        if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentLastName());
                        } else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentMiddleName());
                        } else {
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName());
                        }
                        mapFiltered.put(key, enquiryStudentDetail);
                    }

                }
                if (isCoreERP != null && isCoreERP) {
                    // Suffix *2 marks that every student was a duplicate.
                    if (duplicateStudentPresent && !ifAnyNewEnquiryNeeded) {
                        finalMsg.append(finalMsgAllDuplicate);
                        finalMsg.append("*").append(2);
                    }
                    // Suffix *3 marks a partial duplicate. For example, "X,Y," loses its trailing
                    // comma, still contains a comma, and becomes "Leads for X,Y
                    // DUPLICATE_ENQUIRY_PLURAL_ERROR*3". A single code "X," gives the singular
                    // form instead.
                    if (duplicateStudentPresent && ifAnyNewEnquiryNeeded) {
                        finalMsg = new StringBuilder(finalMsg.toString().replaceAll(",$", ""));
                        if (finalMsg.toString().contains(",")) {
                            finalMsg = new StringBuilder("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicatePlurel);
                        } else {
                            finalMsg = new StringBuilder("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicateSingular);
                        }
                        finalMsg.append("*").append(3);
                    }
                }
                EnquiryAddress formEnquiryAddress = null;
                Address address = null;
                if (enquiry.getEnquiryAddresses() != null) {
                    // Only the last address in the incoming set is kept. It is copied once per
                    // student enquiry.
                    for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
                        formEnquiryAddress = enquiryAddress;
                    }
                }
                //create address and enquiryAddress
                if (isCoreERP != null && isCoreERP) {
                    // In core ERP mode, addresses and parent names go only to students that
                    // actually got an enquiry.
                    map = mapFiltered;
                }
                for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {
                    Set<EnquiryAddress> set = new HashSet<>();
                    if (formEnquiryAddress != null) {
                        // A fresh clone is made per student, so the student enquiries never share
                        // one Address row.
                        address = cloneAddress(formEnquiryAddress.getAddress());
                        EnquiryAddress dbEnquiryAddress = new EnquiryAddress();
                        dbEnquiryAddress.setEnquiry(enquiryStudentDetail.getEnquiry());
                        dbEnquiryAddress.setAddress(address);
                        dbEnquiryAddress.setAddressCategory(formEnquiryAddress.getAddressCategory());
                        set.add(dbEnquiryAddress);

                        address.setEnquiryAddresses(set);
                        addressDAO.create(address);
                    }

                    // When a parent or guardian registers, the registrant's non-null name fields
                    // become the father's name on every student detail.
                    if (enquiry.getRegisteredByType() == RegisteredByType.PARENT_GUARDIAN) {
                        if (enquiry.getSalutation() != null) {
                            enquiryStudentDetail.setFatherSalutation(enquiry.getSalutation());
                        }
                        if (enquiry.getFirstName() != null) {
                            enquiryStudentDetail.setFatherFirstName(enquiry.getFirstName());
                        }
                        if (enquiry.getMiddleName() != null) {
                            enquiryStudentDetail.setFatherMiddleName(enquiry.getMiddleName());
                        }
                        if (enquiry.getLastName() != null) {
                            enquiryStudentDetail.setFatherLastName(enquiry.getLastName());
                        }
                    }

                    // This checks the registered type on the student's cloned enquiry, not on the
                    // incoming one.
                    if (enquiryStudentDetail.getEnquiry().getRegisteredByType() != null && enquiryStudentDetail.getEnquiry().getRegisteredByType().equals(RegisteredByType.PROSPECTIVE_STUDENT)) {
                        EnquiryStudentAddress enquiryStudentAddress = new EnquiryStudentAddress();

                        if (formEnquiryAddress != null) {
                            // A prospective student gets a second, separate copy of the address as
                            // a student address, with the address type whose id is 1.
                            Address tmpAddress = cloneAddress(formEnquiryAddress.getAddress());
                            AddressType addressType = addressTypeDAO.findById(1L);
                            tmpAddress.setAddressType(addressType);
                            addressDAO.create(tmpAddress);
                            enquiryStudentAddress.setAddress(tmpAddress);
                            enquiryStudentAddress.setEnquiryStudentDetail(enquiryStudentDetail);
                            enquiryStudentAddressDAO.create(enquiryStudentAddress);
                        }
                    }
                }
            } else {
                // Here the follow-up date is copied as is, even when null. It is assigned to the
                // enquiry's user, not the follow-up user.
                EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
                enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
                enquiryFollowUp.setUserByAssignTo(enquiry.getUser());
                if (enquiry.getEnquiryAddresses() != null) {
                    for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
                        // Addresses are created first so the enquiry's address links point at rows
                        // that already have ids.
                        enquiryAddress.setEnquiry(enquiry);
                        Address address = enquiryAddress.getAddress();
                        address.setCountryRegionByParentRegionId(null);
                        address.setId(addressDAO.create(address));
                        enquiryAddress.setAddress(address);
                    }
                }
                // A campaign without an id is dropped instead of being saved as a reference.
                if (enquiry.getCampaign() != null && enquiry.getCampaign().getId() == null) {
                    enquiry.setCampaign(null);
                }
                if (enquiry.getEnquiryPriority() != null) {
                    // Priority is re-resolved by its priority value. The first match is used, and
                    // no match clears it.
                    List<EnquiryPriority> listEnquiryPriority = enquiryPriorityDAO.findByPriority(enquiry.getEnquiryPriority().getPriority());
                    if (!listEnquiryPriority.isEmpty()) {
                        enquiry.setEnquiryPriority(listEnquiryPriority.get(0));
                    } else {
                        enquiry.setEnquiryPriority(null);
                    }
                }
                StringBuilder buffPrintName = new StringBuilder();
                // Each name part is trimmed and null parts are skipped. For example, "Ann ", null
                // and " Lee" give "Ann Lee".
                buffPrintName.append(enquiry.getFirstName() != null ? enquiry.getFirstName().trim() : "")
                        .append(enquiry.getMiddleName() != null ? " " + enquiry.getMiddleName().trim() : "")
                        .append(enquiry.getLastName() != null ? " " + enquiry.getLastName().trim() : "");
                enquiry.setPrintName(buffPrintName.toString());
                enquiry.setAssignedToUser(enquiry.getFollowUpUser());
                // modes are saved separately once the enquiry has an id
                Set<EnquiryMultipleMode> enquiryMultipleModes = new HashSet<>();
                // The mode set must be non-null here.
                enquiryMultipleModes.addAll(enquiry.getEnquiryMultipleMode());
                enquiry.setEnquiryMultipleMode(null);
                enquiry.setId(enquiryDAO.create(enquiry));
                EnquiryMultipleMode enquiryMultiMode = null;
                for (EnquiryMultipleMode singleObj : enquiryMultipleModes) {
                    enquiryMultiMode = new EnquiryMultipleMode();
                    enquiryMultiMode.setEnquiry(enquiry);
                    enquiryMultiMode.setEnquiryMode(singleObj.getEnquiryMode());
                    enquiryMultipleModeService.create(enquiryMultiMode);
                }
                enquiryFollowUp.setEnquiry(enquiry);
                enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
                enquiryFollowUp.setFollowUpNo((short) 0);
                enquiryFollowUp.setWhetherDeleted(false);
                enquiryFollowUp.setIsLatestFollowUp(true);
                enquiryFollowUpDAO.create(enquiryFollowUp);
                // On this path enquiryDetails stays empty, so this code is what gets returned.
                enquiryCode = enquiry.getCode();
            }
        }
        String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
        if (msg.equals("SUCCESS")){
        String msgEnqDetails=msg + "#" + details;
        // msg never holds '#', so this substring is exactly the details string.
        String enquiryDetail=msgEnqDetails.substring(msgEnqDetails.indexOf('#')+1,msgEnqDetails.length());
	        if(enquiryDetail.contains("ID:")) {
	        	String trimCode=enquiryDetail.trim();
	        	// Each follow-up entry starts with "ID: ", so splitting on it leaves the code as
	        	// the first word of each piece. For example, " ID: E1  Student Name:  Ann Lee, ID:
	        	// E2  Student Name:  Bo" trims and splits into "", "E1  Student Name:  Ann Lee, "
	        	// and "E2  Student Name:  Bo". The blank piece is skipped, and E1 then E2 are
	        	// looked up. enquiryCode ends up as the code found for the last one.
	        	String[] enquiryCodes=trimCode.split("ID: ");
	        	for (String enqCode : enquiryCodes) {
	        		String[] codes=enqCode.split("\\s+");
	    	        if(!"".equals(enqCode.trim())) {
	    	        	NameValueModel enuiryModel=enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
	    	        	enquiryCode=enuiryModel.getCode();
	    	        }
	        	}
	        }
        }
        // isSisEnquiry must be non-null because it is unboxed. The SIS form is "id,detailCode".
        if (isSisEnquiry) {
            return enquiry.getId() + "," + detailCode;
        } else {
            if (isCoreERP != null && isCoreERP) {
                // The core ERP form is id$msg#details@finalMsg followed by the enquiry code. The
                // other form stops after details.
                return enquiry.getId() + "$" + msg + "#" + details + "@" + finalMsg + enquiryCode;
            } else {
                return enquiry.getId() + "$" + msg + "#" + details;
            }
        }

    }
    
}
