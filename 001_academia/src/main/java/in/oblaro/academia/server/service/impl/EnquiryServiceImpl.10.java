package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.UserWiseActivityForEnquiry;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.EnquiryService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Enquiry service implementation, including merge validation for enquiries
 * and the user-wise activity reporting built from several DAO count queries.
 */
@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

    @Autowired
    @Qualifier("enquiryDAO")
    private EnquiryDAO enquiryDAO;

    /**
     * Returns the enquiry student detail id of the first matching earlier admission detail, or
     * null when nothing matches or that first match is null.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long validateForMergeEnquiry(final List<Enquiry> enquiryListByStudentDetails, AdmissionEnquiryDetail admissionEnquiryDetail
            , final Long intakeYearId, final Boolean validateForSU) {
        List<AdmissionEnquiryDetail> mergeList;
        // Stays null when no enquiry in the list has student details, and null is then what the
        // DAO receives.
        List<Long> enquiryStudentDetailIds = null;
        // Each non-empty detail set replaces the ids collected so far, so only the last such
        // enquiry in list order supplies the ids.
        for (Enquiry enquiry : enquiryListByStudentDetails) {
            Set<EnquiryStudentDetail> enquiryStudentDetailSet = enquiry.getEnquiryStudentDetails();
             if(CollectionUtils.isNotEmpty(enquiryStudentDetailSet))
                enquiryStudentDetailIds = enquiryStudentDetailSet.stream().map(EnquiryStudentDetail::getId).collect(Collectors.toList());
        }
        // Only an explicit FALSE takes the intake-year query; null and TRUE both take the SU
        // query, which gets no intake year. The trailing flag differs between the two calls (true
        // here, false for SU).
        if (Boolean.FALSE.equals(validateForSU))
            mergeList = enquiryDAO.validateAdmissionDetailsPrevEnquiry(admissionEnquiryDetail, intakeYearId, enquiryStudentDetailIds, true);
        else
            mergeList = enquiryDAO.validateAdmissionDetailsPrevEnquirySU(admissionEnquiryDetail, enquiryStudentDetailIds, false);

        if (CollectionUtils.isNotEmpty(mergeList)) {
            AdmissionEnquiryDetail admissionEnquiryDetailDB = mergeList.get(0);
            if (admissionEnquiryDetailDB != null) {
                return admissionEnquiryDetailDB.getEnquiryStudentDetail().getId();
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * Merges five per-owner count lists into one row per user and academy location pair.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserWiseActivityForEnquiry> findUserWiseActivityForEnquiry(List<Long> academyLocationIds, Long intakeYearId,
                                                                           List<Long> userIds, Date startDate, Date endDate, List<Long> seatTypeIds) {

        List<UserWiseActivityForEnquiry> enquiryCount = enquiryDAO.findEnquiryCountForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
        List<UserWiseActivityForEnquiry> appointmentCount = enquiryDAO.findAppointmentCountForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
        List<UserWiseActivityForEnquiry> interviewCount = enquiryDAO.findPersonToMeetCountInAppointmentForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
        List<UserWiseActivityForEnquiry> applicationCount = enquiryDAO.findApplicationCountForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
        List<UserWiseActivityForEnquiry> admissionCount = enquiryDAO.findAdmissionCountForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);

        Map<String, UserWiseActivityForEnquiry> enquiryCountMap = new HashMap<>(0);
        Map<String, UserWiseActivityForEnquiry> appointmentCountMap = new HashMap<>(0);
        Map<String, UserWiseActivityForEnquiry> interviewCountMap = new HashMap<>(0);
        Map<String, UserWiseActivityForEnquiry> applicationCountMap = new HashMap<>(0);
        Map<String, UserWiseActivityForEnquiry> admissionCountMap = new HashMap<>(0);
        // Keys are "userId-academyLocationId", for example user 12 at location 3 gives "12-3".
        // Seat type is not part of the key, so rows differing only in seat type share one key.
        Set<String> keyComboOfuserIdAndALId = new HashSet<>(0);

        // A pair may appear in any subset of the five lists; the set gathers every pair seen in at
        // least one. A repeated key within one list keeps the later row.
        for (UserWiseActivityForEnquiry enquiryModel : enquiryCount) {
            enquiryCountMap.put(enquiryModel.getUserId() + "-" + enquiryModel.getAcademyLocationId(), enquiryModel);
            keyComboOfuserIdAndALId.add(enquiryModel.getUserId() + "-" + enquiryModel.getAcademyLocationId());
        }
        for (UserWiseActivityForEnquiry appointmentModel : appointmentCount) {
            appointmentCountMap.put(appointmentModel.getUserId() + "-" + appointmentModel.getAcademyLocationId(), appointmentModel);
            keyComboOfuserIdAndALId.add(appointmentModel.getUserId() + "-" + appointmentModel.getAcademyLocationId());

        }
        for (UserWiseActivityForEnquiry interviewModel : interviewCount) {
            interviewCountMap.put(interviewModel.getUserId() + "-" + interviewModel.getAcademyLocationId(), interviewModel);
            keyComboOfuserIdAndALId.add(interviewModel.getUserId() + "-" + interviewModel.getAcademyLocationId());
        }
        for (UserWiseActivityForEnquiry applicationModel : applicationCount) {
            applicationCountMap.put(applicationModel.getUserId() + "-" + applicationModel.getAcademyLocationId(), applicationModel);
            keyComboOfuserIdAndALId.add(applicationModel.getUserId() + "-" + applicationModel.getAcademyLocationId());
        }
        for (UserWiseActivityForEnquiry admissionModel : admissionCount) {
            admissionCountMap.put(admissionModel.getUserId() + "-" + admissionModel.getAcademyLocationId(), admissionModel);
            keyComboOfuserIdAndALId.add(admissionModel.getUserId() + "-" + admissionModel.getAcademyLocationId());
        }
        // The order of the result follows HashSet iteration and is not stable.
        List<UserWiseActivityForEnquiry> userWiseActivityModels = new ArrayList<>(0);
        for (String key : keyComboOfuserIdAndALId) {
            // Counts from lists where the pair is absent keep whatever default the model has.
            UserWiseActivityForEnquiry model = new UserWiseActivityForEnquiry();
            if (enquiryCountMap.get(key) != null) {
                model.setAcademyLocationId(enquiryCountMap.get(key).getAcademyLocationId());
                model.setUserId(enquiryCountMap.get(key).getUserId());
                model.setAcademyLocationName(enquiryCountMap.get(key).getAcademyLocationName());
                model.setUserName(enquiryCountMap.get(key).getUserName());
                model.setNoOfEnquiry(enquiryCountMap.get(key).getNoOfEnquiry());
                model.setSeatTypeId(enquiryCountMap.get(key).getSeatTypeId());
            }
            // Each later list overwrites the identity fields and seat type set by an earlier one,
            // so the last list holding the pair decides them, with admissions last.
            if (appointmentCountMap.get(key) != null) {
                model.setAcademyLocationId(appointmentCountMap.get(key).getAcademyLocationId());
                model.setUserId(appointmentCountMap.get(key).getUserId());
                model.setAcademyLocationName(appointmentCountMap.get(key).getAcademyLocationName());
                model.setUserName(appointmentCountMap.get(key).getUserName());
                model.setNoOfAppointmentScheduled(appointmentCountMap.get(key).getNoOfAppointmentScheduled());
                model.setSeatTypeId(appointmentCountMap.get(key).getSeatTypeId());
            }
            if (interviewCountMap.get(key) != null) {
                model.setAcademyLocationId(interviewCountMap.get(key).getAcademyLocationId());
                model.setUserId(interviewCountMap.get(key).getUserId());
                model.setAcademyLocationName(interviewCountMap.get(key).getAcademyLocationName());
                model.setUserName(interviewCountMap.get(key).getUserName());
                model.setNoOfInterviews(interviewCountMap.get(key).getNoOfInterviews());
                model.setSeatTypeId(interviewCountMap.get(key).getSeatTypeId());
            }
            if (applicationCountMap.get(key) != null) {
                model.setAcademyLocationId(applicationCountMap.get(key).getAcademyLocationId());
                model.setUserId(applicationCountMap.get(key).getUserId());
                model.setAcademyLocationName(applicationCountMap.get(key).getAcademyLocationName());
                model.setUserName(applicationCountMap.get(key).getUserName());
                model.setNoOfApplication(applicationCountMap.get(key).getNoOfApplication());
                model.setSeatTypeId(applicationCountMap.get(key).getSeatTypeId());
            }
            if (admissionCountMap.get(key) != null) {
                model.setAcademyLocationId(admissionCountMap.get(key).getAcademyLocationId());
                model.setUserId(admissionCountMap.get(key).getUserId());
                model.setAcademyLocationName(admissionCountMap.get(key).getAcademyLocationName());
                model.setUserName(admissionCountMap.get(key).getUserName());
                model.setNoOfAdmission(admissionCountMap.get(key).getNoOfAdmission());
                model.setSeatTypeId(admissionCountMap.get(key).getSeatTypeId());
            }
            userWiseActivityModels.add(model);
        }
        return userWiseActivityModels;

    }

    /**
     * Collects distinct owner ids across enquiries and applications. An owner of both is listed
     * once, in no fixed order.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllEnquiryAndApplicationOwner() {
        Set<Long> setOfOwnerIds = new HashSet<>(0);
        List<Enquiry> enquiries = enquiryDAO.findWhereOwnerIsNotNull();
        List<Application> applications = enquiryDAO.findWhereAppicationOwnerIsNotNull();

        for (Enquiry enquiry : enquiries) {
            setOfOwnerIds.add(enquiry.getUser().getId());
        }
        for (Application application : applications) {
            setOfOwnerIds.add(application.getApplicationOwner().getId());
        }
        List<Long> userIds = new ArrayList<>(0);
        userIds.addAll(setOfOwnerIds);
        return userIds;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<User> findUserByALIdsAndUserIds(List<Long> academyLocationIds, List<Long> userIds) {
        return enquiryDAO.findUserByALIdsAndUserIds(academyLocationIds, userIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findEnquiryCountGroupBySourceType(final Long ownerId, final Long academyLocationId,
                                                       final Date startDate, final Date endDate, final Long intakeYearId, List<Long> seatTypeIds) {
        return enquiryDAO.findEnquiryCountGroupBySourceType(ownerId, academyLocationId, startDate, endDate, intakeYearId, seatTypeIds);
    }

}
