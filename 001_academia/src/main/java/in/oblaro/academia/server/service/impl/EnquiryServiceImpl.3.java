package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryUtmDetail;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.customfields.EnquiryCustomFieldData;
import in.oblaro.academia.server.model.SummaryReportModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.DateParam;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Enquiry service that delegates queries to EnquiryDAO and builds enquiry copies and matching keys
 * through private helpers.
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

    @Autowired
    @Qualifier("enquiryDAO")
    private EnquiryDAO enquiryDAO;

    @Autowired
    private EnquiryPriorityDAO enquiryPriorityDAO;

    @Autowired
    private DozerBeanMapper mapper;


    /**
     * The body is empty, so anything that happens on this call comes through its annotations.
     */
    @Messaging(eventCode = "CREATE_ENQUIRY")
    @Transactional
    @Override
    public void sendEnquiryNotification(Enquiry enquiry, String enquiryDetails) {

    }

    /**
     * Builds a new Address that shares the region, city and country objects of the given one
     * rather than copying them. The scalar contact fields are copied as they are.
     */
    private Address cloneAddress(final Address address) {

        Address returnAddress = new Address();

        // A region counts only when it carries an id; one without an id is stored as null, so the
        // copy never points at an unsaved region.
        if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getId() != null)
            returnAddress.setCountryRegionByParentRegionId(address.getCountryRegionByParentRegionId());
        else
            returnAddress.setCountryRegionByParentRegionId(null);
        if (address.getCountryRegionByCountryRegionId() != null && address.getCountryRegionByCountryRegionId().getId() != null)
            returnAddress.setCountryRegionByCountryRegionId(address.getCountryRegionByCountryRegionId());
        else
            returnAddress.setCountryRegionByCountryRegionId(null);
        returnAddress.setCountry(address.getCountry());
        // A city without an id is left unset on the copy rather than explicitly nulled.
        if (address.getCity() != null && address.getCity().getId() != null)
            returnAddress.setCity(address.getCity());
        returnAddress.setAddressType(address.getAddressType());
        returnAddress.setCode(address.getCode());
        returnAddress.setAddressText(address.getAddressText());
        returnAddress.setPhoneNo(address.getPhoneNo());
        returnAddress.setPhoneCountryCode(address.getPhoneCountryCode());
        returnAddress.setPhoneAreaCode(address.getPhoneAreaCode());
        returnAddress.setCellNo(address.getCellNo());
        returnAddress.setCellCountryCode(address.getCellCountryCode());
        returnAddress.setPrimaryeEmailId(address.getPrimaryeEmailId());
        returnAddress.setAlternateEmailId(address.getAlternateEmailId());

        return returnAddress;
    }

    /**
     * Builds a new, unsaved Enquiry from the given one. Related entities such as campaign, user
     * and finance are shared by reference, while modes, custom field data and exam details are
     * rebuilt as new child rows pointing at the clone.
     */
    private Enquiry cloneEnquiry(final Enquiry enquiry) throws IllegalAccessException, InvocationTargetException {

        Enquiry returnEnquiry = new Enquiry();
        // The campaign is copied only when it has an id.
        if (enquiry.getCampaign() != null && enquiry.getCampaign().getId() != null)
            returnEnquiry.setCampaign(enquiry.getCampaign());
        returnEnquiry.setEnquiryType(enquiry.getEnquiryType());
        returnEnquiry.setUser(enquiry.getUser());
        returnEnquiry.setAssignedToUser(enquiry.getUser());
        if (enquiry.getUserByRegisteredBy() != null)
            returnEnquiry.setUserByRegisteredBy(enquiry.getUserByRegisteredBy());
        returnEnquiry.setRegisteredByType(enquiry.getRegisteredByType());
        returnEnquiry.setCode(enquiry.getCode());
        returnEnquiry.setEnquirySource(enquiry.getEnquirySource());
        returnEnquiry.setAcademyLocation(enquiry.getAcademyLocation());
        returnEnquiry.setSalutation(enquiry.getSalutation());
        returnEnquiry.setFirstName(enquiry.getFirstName());
        returnEnquiry.setMiddleName(enquiry.getMiddleName());
        returnEnquiry.setLastName(enquiry.getLastName());
        returnEnquiry.setEnquiryDate(enquiry.getEnquiryDate());
        returnEnquiry.setFollowUpDate(enquiry.getFollowUpDate());
        returnEnquiry.setFollowUpUser(enquiry.getFollowUpUser());
        returnEnquiry.setRemark(enquiry.getRemark());
        returnEnquiry.setStatus(enquiry.getStatus());
        returnEnquiry.setNotificationError(enquiry.getNotificationError());
        returnEnquiry.setWhetherDeleted(enquiry.getWhetherDeleted());
        returnEnquiry.setRefUserName(enquiry.getRefUserName());
        returnEnquiry.setExternalSysRefOne(enquiry.getExternalSysRefOne());
        returnEnquiry.setExternalSysRefTwo(enquiry.getExternalSysRefTwo());
        returnEnquiry.setExternalSysRefThree(enquiry.getExternalSysRefThree());
        returnEnquiry.setEducationDepartment(enquiry.getEducationDepartment());
        returnEnquiry.setCampaignSchool(enquiry.getCampaignSchool());
        returnEnquiry.setProgramCategory(enquiry.getProgramCategory());
        returnEnquiry.setIntakeYear(enquiry.getIntakeYear());
        returnEnquiry.setEnquirySourceOther(enquiry.getEnquirySourceOther());
        if (enquiry.getEnquiryReferrerType() != null)
            returnEnquiry.setEnquiryReferrerType(enquiry.getEnquiryReferrerType());
        if (enquiry.getRefEnquirer() != null)
            returnEnquiry.setRefEnquirer(enquiry.getRefEnquirer());
        returnEnquiry.setEnqIntermediateType(enquiry.getEnqIntermediateType());
        if (enquiry.getEnquiryPriority() != null)
            returnEnquiry.setEnquiryPriority(enquiry.getEnquiryPriority());
        else
            returnEnquiry.setEnquiryPriority(enquiryPriorityDAO.findById(1L));
        if (enquiry.getRefUser() != null)
            returnEnquiry.setRefUser(enquiry.getRefUser());
        if (enquiry.getLinkStudentId() != null)
            returnEnquiry.setLinkStudentId(enquiry.getLinkStudentId());

        returnEnquiry.setWhetherDeleted(false);
        returnEnquiry.setPhoneCountryCode(enquiry.getPhoneCountryCode());
        returnEnquiry.setPhoneNo(enquiry.getPhoneNo());
        returnEnquiry.setPrimaryeEmailId(enquiry.getPrimaryeEmailId());
        returnEnquiry.setWhetherDeleted(false);

        returnEnquiry.setWhetherDeleted(false);
        // Whatever status and follow-up count the source had, the clone always starts with status
        // "O", zero follow-ups and not deleted.
        returnEnquiry.setStatus("O");
        returnEnquiry.setNoOfFollowup(0);

        returnEnquiry.setAlternateCountryCode(enquiry.getAlternateCountryCode());
        returnEnquiry.setAlternatePhoneNo(enquiry.getAlternatePhoneNo());

        StringBuilder buffPrintName = new StringBuilder();
        // The print name joins trimmed parts with single spaces and skips null parts. For example,
        // first "  Ann ", middle null and last "Lee" give "Ann Lee".
        buffPrintName.append(enquiry.getFirstName() != null ? enquiry.getFirstName().trim() : "")
                .append(enquiry.getMiddleName() != null ? " " + enquiry.getMiddleName().trim() : "")
                .append(enquiry.getLastName() != null ? " " + enquiry.getLastName().trim() : "");

        returnEnquiry.setPrintName(buffPrintName.toString());

        // A non-empty multiple-mode set takes priority. Only when it is empty or null does the
        // single enqMode become a one-element set. If neither is present, the clone's mode set is
        // left as a new Enquiry starts.
        if (CollectionUtils.isNotEmpty(enquiry.getEnquiryMultipleMode())) {

            Set<EnquiryMultipleMode> modes = new HashSet<>();
            for (EnquiryMultipleMode mode : enquiry.getEnquiryMultipleMode()
            ) {

                EnquiryMultipleMode enquiryMode = new EnquiryMultipleMode();
                // Only the id is carried over, as a bare EnquiryMode reference, so the clone never
                // shares the source's mode object.
                EnquiryMode modeRef = new EnquiryMode();
                if (mode.getEnquiryMode() != null) {
                    modeRef.setId(mode.getEnquiryMode().getId());
                    enquiryMode.setEnquiryMode(modeRef);
                    enquiryMode.setEnquiry(returnEnquiry);
                    modes.add(enquiryMode);
                }
            }

            returnEnquiry.setEnquiryMultipleMode(modes);

        } else {

            if (enquiry.getEnqMode() != null) {

                Set<EnquiryMultipleMode> modes = new HashSet<>();
                EnquiryMultipleMode enquiryMode = new EnquiryMultipleMode();
                EnquiryMode mode = new EnquiryMode();
                mode.setId(enquiry.getEnqMode().getId());
                enquiryMode.setEnquiryMode(mode);
                enquiryMode.setEnquiry(returnEnquiry);
                modes.add(enquiryMode);

                returnEnquiry.setEnquiryMultipleMode(modes);

            }
        }

        // Enquiry Custom Field Data

        Set<EnquiryCustomFieldData> enquiryCustomFieldDatas = enquiry.getEnquiryCustomFieldDatas();
        Set<EnquiryCustomFieldData> newEnquiryCustomFieldDatas = new HashSet<>(1);

        for (EnquiryCustomFieldData enquiryCustomFieldData :
                enquiryCustomFieldDatas) {

            EnquiryCustomFieldData newObj = new EnquiryCustomFieldData();

            // Dozer copies every mapped field, which may include the link to the source enquiry;
            // the setEnquiry call after it must stay second so the copy belongs to the clone.
            mapper.map(enquiryCustomFieldData, newObj);
            newObj.setEnquiry(returnEnquiry);

            newEnquiryCustomFieldDatas.add(newObj);

        }

        returnEnquiry.setEnquiryCustomFieldDatas(newEnquiryCustomFieldDatas);

        returnEnquiry.setCampaignNew(enquiry.getCampaignNew());

        returnEnquiry.setCampaignSchool(enquiry.getCampaignSchool());
        returnEnquiry.setWhetherCompanySponsored(enquiry.getWhetherCompanySponsored());
        returnEnquiry.setSchoolPriority(enquiry.getSchoolPriority());
        returnEnquiry.setEnquiryIdentifier(enquiry.getEnquiryIdentifier());
        returnEnquiry.setWhetherReceiveCommunication(enquiry.getWhetherReceiveCommunication());
        if (enquiry.getFinance() != null) returnEnquiry.setFinance(enquiry.getFinance());
        else returnEnquiry.setFinance(null);

        if (enquiry.getEnquiryUtmDetails() != null && !enquiry.getEnquiryUtmDetails().isEmpty()) {

            final Set<EnquiryUtmDetail> enquiryUtmDetails = new HashSet<>(0);

            for (EnquiryUtmDetail enquiryUtmDetail : enquiry.getEnquiryUtmDetails()
            ) {

                // These detail objects are the source's own instances, not copies: each one gets a
                // fresh creation time and is moved to point at the clone, so afterwards the source
                // enquiry's UTM details refer to the clone.
                enquiryUtmDetail.setCreatedAt(new Date());
                enquiryUtmDetail.setEnquiry(returnEnquiry);
                enquiryUtmDetails.add(enquiryUtmDetail);
            }

            returnEnquiry.setEnquiryUtmDetails(enquiryUtmDetails);
        }

        final Set<EnquiryExamsDetail> enquiryExamsDetails = new HashSet<>();

        for (EnquiryExamsDetail enquiryExamsDetail : enquiry.getEnquiryExamsDetails()
        ) {
            // Exam rows without an exam passed are dropped. Blank year, board and institute
            // strings are left unset rather than copied as empty.
            if (enquiryExamsDetail.getExamPassed() != null) {
                final EnquiryExamsDetail examsDetail = new EnquiryExamsDetail();
                final ExamPassed examPassed = new ExamPassed();
                examPassed.setId(enquiryExamsDetail.getExamPassed().getId());
                examsDetail.setExamPassed(examPassed);
                if (enquiryExamsDetail.getYearOfExamination() != null && !enquiryExamsDetail.getYearOfExamination().isEmpty()) {
                    examsDetail.setYearOfExamination(enquiryExamsDetail.getYearOfExamination());
                }
                if (enquiryExamsDetail.getExamConductedBy() != null && !enquiryExamsDetail.getExamConductedBy().isEmpty()) {
                    examsDetail.setExamConductedBy(enquiryExamsDetail.getExamConductedBy());
                }
                if (enquiryExamsDetail.getInstituteName() != null && !enquiryExamsDetail.getInstituteName().isEmpty()) {
                    examsDetail.setInstituteName(enquiryExamsDetail.getInstituteName());
                }
                // The deleted flag comes from the source enquiry, not from the exam row, and a
                // null flag becomes false.
                if (enquiry.getWhetherDeleted() == null) {
                    examsDetail.setWhetherDeleted(Boolean.FALSE);
                } else {
                    examsDetail.setWhetherDeleted(enquiry.getWhetherDeleted());
                }
                examsDetail.setEnquiry(returnEnquiry);
                enquiryExamsDetails.add(examsDetail);
            }

        }
        returnEnquiry.setEnquiryExamsDetails(enquiryExamsDetails);


        if (enquiry.getFinance() != null) returnEnquiry.setFinance(enquiry.getFinance());
        else returnEnquiry.setFinance(null);

        return returnEnquiry;
    }

    private String merge(final EnquiryStudentDetail enquiryStudentDetail) {

        String finalString = enquiryStudentDetail.getStudentFirstName().trim().toLowerCase();
        String nationalId = enquiryStudentDetail.getNationalId();

        if (nationalId == null) nationalId = "";

        if (enquiryStudentDetail.getStudentMiddleName() != null)
            finalString = finalString.concat(enquiryStudentDetail.getStudentMiddleName().trim().toLowerCase());
        if (enquiryStudentDetail.getStudentLastName() != null)
            finalString = finalString.concat(enquiryStudentDetail.getStudentLastName().trim().toLowerCase());
        finalString = finalString + enquiryStudentDetail.getEmailId() +
                nationalId;

        return finalString;
    }

    /**
     * The key is the lower-cased first name and last name, then email, mobile country code, mobile
     * number and date of birth, appended as given. The middle name is never part of it, whichever
     * branch runs. Any null value after the first name is appended as "null". The first name must
     * be non-null.
     */
    private String mergeAUN(final EnquiryStudentDetail enquiryStudentDetail) {

        if (enquiryStudentDetail.getStudentMiddleName() == null) {
            if (enquiryStudentDetail.getStudentLastName() != null) {
                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase() +
                        enquiryStudentDetail.getStudentLastName().trim().toLowerCase() +
                        enquiryStudentDetail.getEmailId() + enquiryStudentDetail.getMobileCountryCode() + enquiryStudentDetail.getMobileNumber() + enquiryStudentDetail.getStudentDateOfBirth();
            } else {
                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase() + enquiryStudentDetail.getEmailId() + enquiryStudentDetail.getMobileCountryCode() + enquiryStudentDetail.getMobileNumber() + enquiryStudentDetail.getStudentDateOfBirth();
            }
        } else {
            if (enquiryStudentDetail.getStudentLastName() != null) {
                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase() +
                        enquiryStudentDetail.getStudentLastName().trim().toLowerCase() + enquiryStudentDetail.getEmailId() + enquiryStudentDetail.getMobileCountryCode() + enquiryStudentDetail.getMobileNumber() + enquiryStudentDetail.getStudentDateOfBirth();
            } else {
                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase() + enquiryStudentDetail.getEmailId() + enquiryStudentDetail.getMobileCountryCode() + enquiryStudentDetail.getMobileNumber() + enquiryStudentDetail.getStudentDateOfBirth();
            }
        }

    }

    private String mergeBotho(final EnquiryStudentDetail detail) {

        if (detail == null) return "";

        return (detail.getStudentFirstName() != null ? detail.getStudentFirstName().trim().toLowerCase() : "")

                + (detail.getStudentMiddleName() != null ? detail.getStudentMiddleName().trim().toLowerCase() : "")

                + (detail.getStudentLastName() != null ? detail.getStudentLastName().trim().toLowerCase() : "")

                + (detail.getEmailId() != null ? detail.getEmailId().trim().toLowerCase() : "")

                + (detail.getMobileCountryCode() != null ? detail.getMobileCountryCode().trim() : "")

                + (detail.getMobileNumber() != null ? detail.getMobileNumber().trim() : "")

                + (detail.getStudentDateOfBirth() != null ? detail.getStudentDateOfBirth().toString().trim() : "");

    }


    /**
     * The key is the lower-cased names followed by the academy location id of the first admission
     * enquiry detail. That set must hold at least one element, or next() throws
     * NoSuchElementException. The first name must be non-null.
     */
    private String mergeKey(final EnquiryStudentDetail enquiryStudentDetail) {

        if (enquiryStudentDetail.getStudentMiddleName() == null) {

            if (enquiryStudentDetail.getStudentLastName() != null) {

                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase()
                        + enquiryStudentDetail.getStudentLastName().trim().toLowerCase()
                        + enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next().getAcademyLocation().getId();

            } else {

                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase()
                        + enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next().getAcademyLocation().getId();
            }

        } else {

            if (enquiryStudentDetail.getStudentLastName() != null) {

                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase()
                        + enquiryStudentDetail.getStudentMiddleName().trim().toLowerCase()
                        + enquiryStudentDetail.getStudentLastName().trim().toLowerCase()
                        + enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next().getAcademyLocation().getId();

            } else {

                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase()
                        + enquiryStudentDetail.getStudentMiddleName().trim().toLowerCase()
                        + enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next().getAcademyLocation().getId();

            }

        }

    }


    /**
     * Read-only pass-throughs to the DAO; the counts and reports come back unchanged.
     */
    @Transactional(readOnly = true)
    @Override
    public List<SummaryReportModel> getSummaryReportList(String enquiryType, DateParam fromDate, DateParam toDate) {

        return enquiryDAO.getSummaryReportList(enquiryType, fromDate, toDate);
    }

    @Transactional(readOnly = true)
    @Override
    public Long getClosedPendingEnquiry(String enquiryType, DateParam fromDate, DateParam toDate, String enquiryStatus) {
        return enquiryDAO.getClosedPendingEnquiry(enquiryType, fromDate, toDate, enquiryStatus);
    }

    @Transactional(readOnly = true)
    @Override
    public Integer noOfEnquiryByCampaignAndEnqType(Long campaignId, Long enquiryTypeId) {
        return enquiryDAO.noOfEnquiryByCampaignAndEnqType(campaignId, enquiryTypeId);
    }

    @Transactional(readOnly = true)
    @Override
    public Integer noOfAdmission(Long campaignId) {
        return enquiryDAO.noOfAdmission(campaignId);
    }

    @Transactional(readOnly = true)
    @Override
    public Integer noOfApplicant(Long campaignId) {
        return enquiryDAO.noOfApplicant(campaignId);
    }

    @Transactional(readOnly = true)
    @Override
    public Integer noOfSelection(Long campaignId) {
        return enquiryDAO.noOfSelection(campaignId);
    }

    @Transactional(readOnly = true)
    @Override
    public Enquiry findById(Long id) {

        // The base enquiry is overlaid with the assigned user and campaign fields from two
        // separate lookups. Values are overwritten only when the lookup returns them non-null. If
        // the base lookup returns null while either other lookup finds a row, the setters throw
        // NullPointerException.
        Enquiry enquiry = enquiryDAO.findById(id);
        Enquiry enquirySubTables = enquiryDAO.findEnquirySubTables(id);
        Enquiry enquiryCampaign = enquiryDAO.findCampaignById(id);

        if (enquirySubTables != null) {
            if (enquirySubTables.getAssignedToUser() != null) {

                enquiry.setAssignedToUser(enquirySubTables.getAssignedToUser());
            }
        }
        if (enquiryCampaign != null) {
            if (enquiryCampaign.getCampaign() != null) {

                enquiry.setCampaign(enquiryCampaign.getCampaign());
            }
            if (enquiryCampaign.getCampaignNew() != null) {

                enquiry.setCampaignNew(enquiryCampaign.getCampaignNew());
            }
            if (enquiryCampaign.getCampaignSchool() != null) {

                enquiry.setCampaignSchool(enquiryCampaign.getCampaignSchool());
            }
            if (enquiryCampaign.getEnquiryType() != null) {

                enquiry.setEnquiryType(enquiryCampaign.getEnquiryType());
            }

        }

        return enquiry;
    }

    @Transactional(readOnly = true)
    @Override
    public Enquiry findEnquiryById(Long id) {

        // Same overlay as findById, but the base row comes from findEnquiryById. Only the assigned
        // user, campaign, new campaign, campaign school and enquiry type are replaced, and each
        // only when non-null.
        Enquiry enquiry = enquiryDAO.findEnquiryById(id);
        Enquiry enquirySubTables = enquiryDAO.findEnquirySubTables(id);
        Enquiry enquiryCampaign = enquiryDAO.findCampaignById(id);

        if (enquirySubTables != null) {
            if (enquirySubTables.getAssignedToUser() != null) {

                enquiry.setAssignedToUser(enquirySubTables.getAssignedToUser());
            }
        }
        if (enquiryCampaign != null) {
            if (enquiryCampaign.getCampaign() != null) {

                enquiry.setCampaign(enquiryCampaign.getCampaign());
            }
            if (enquiryCampaign.getCampaignNew() != null) {

                enquiry.setCampaignNew(enquiryCampaign.getCampaignNew());
            }
            if (enquiryCampaign.getCampaignSchool() != null) {

                enquiry.setCampaignSchool(enquiryCampaign.getCampaignSchool());
            }
            if (enquiryCampaign.getEnquiryType() != null) {

                enquiry.setEnquiryType(enquiryCampaign.getEnquiryType());
            }

        }

        return enquiry;
    }
}
