/*
 * Spring service for DiscountMaster entities. create refuses a second master for the same
 * discount, and the two find methods work out which discount masters may still be offered to a
 * student or an applicant. Those find methods share one flow: fetch the person's details and keep
 * those at the logged-in academy location. Then look up that person's APPLIED or APPROVED
 * discounts for the first matching seat configuration. The result is all masters, none, or the
 * masters other than those already applied.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.dao.DiscountMasterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("discountMasterService")
public class DiscountMasterServiceImpl extends GenericServiceImpl<DiscountMaster> implements DiscountMasterService {

    @Autowired
    @Qualifier("discountMasterDAO")
    private DiscountMasterDAO discountMasterDAO;
    /**
     * Supplies the raw student rows that findByStudentId filters by academy location.
     */
    @Autowired
    private StudentService studentService;
    @Autowired
    private AcademiaHelper academiaHelper;
    /**
     * Turns the untyped row maps from the student and application services into typed detail
     * objects.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private StudentDiscountMasterDAO studentDiscountMasterDAO;

    DiscountMasterServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<DiscountMaster, Long> getBaseDAO() {
        return this.discountMasterDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DiscountMaster> gridData(Long discountTypeId, Boolean percentage, Boolean fixed, Boolean standAlone,
                                         Boolean adhoc, DataListCriteria dataListCriteria) {
        return discountMasterDAO.gridData(discountTypeId, percentage, fixed, standAlone, adhoc, dataListCriteria);
    }

    /**
     * Returns 0L instead of throwing when a master already exists for the same discount, so
     * callers must check for 0 to spot a duplicate. getDiscount() must not be null.
     */
    @Override
    @Transactional
    public Long create(DiscountMaster discountMaster) throws ValidationException {
        List<DiscountMaster> discountMasters = discountMasterDAO.findByDiscountId(discountMaster.getDiscount().getId());
        if (!discountMasters.isEmpty()) {
            return 0L;
        }
        return super.create(discountMaster);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DiscountMaster> findDiscountMasterById(Long discountMasterId) {
        return discountMasterDAO.findDiscountMasterById(discountMasterId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<DiscountMaster> findByStudentId(Long studentId) {

        // Only the student id is given; every other filter is null.
        List<Map> students = this.studentService.findStudentDetails(null, studentId, null, null, null, null, null, null, null);
        List<WSStudentDetails> studentDetails = new ArrayList<>(0);
        // When no academy location is logged in, ids is null, no row matches, and the later
        // discount lookup is skipped.
        Long ids = this.academiaHelper.getLoggedInAcademyLocationId();
        for (Map map : students) {
            // Rows are kept only for the logged-in location, e.g. location 5 keeps rows whose
            // academyLocationId is 5. The cast assumes the map holds that key as a Long.
            if (ids != null && ids.longValue() == ((Long) map.get("academyLocationId")).longValue()) {
                studentDetails.add(mapper.map(map, WSStudentDetails.class));
            }
        }

        // Default answer when the student has no applied or approved discounts: every discount
        // master.
        List<DiscountMaster> discountMasters = discountMasterDAO.findAll();
        List<StudentDiscountStatus> studentDiscountStatus = new ArrayList<>(0);
        studentDiscountStatus.add(StudentDiscountStatus.APPLIED);
        studentDiscountStatus.add(StudentDiscountStatus.APPROVED);

        List<ApplicantStudentDiscountMaster> sdmList = new ArrayList<>(0);
        // Only the first matching detail's seat configuration is used, even if several rows
        // survived the filter.
        if (!studentDetails.isEmpty()) {
            sdmList = studentDiscountMasterDAO.findByStudentAndPBST(studentId, studentDetails.get(0).getProgBatchSeatConfigId(), studentDiscountStatus);
        }

        List<DiscountMaster> discountMastersApplied = new ArrayList<>(0);
        List<Long> discountMastersAppliedIds = new ArrayList<>(0);

        if (!sdmList.isEmpty()) {
            for (ApplicantStudentDiscountMaster sdm : sdmList) {
                discountMastersApplied.add(sdm.getDiscountMaster());
                discountMastersAppliedIds.add(sdm.getDiscountMaster().getId());
            }
        }

        Boolean notStandAlone = false;

        // A stand-alone first discount blocks all others and returns an empty list. Otherwise the
        // DAO returns masters other than those applied, e.g. applied ids [4, 7] with id 4 not
        // stand-alone gives findOtherThen([4, 7], false).
        if (!discountMastersApplied.isEmpty()) {
            // only the first applied discount decides whether others may still be offered
            for (DiscountMaster discountMaster : discountMastersApplied) {
                if (discountMaster.getWhetherStandAlone() == Boolean.TRUE) {
                    return new ArrayList<>(0);
                }
                notStandAlone = true;
                break;
            }

            if (notStandAlone == true) {
                discountMasters = discountMasterDAO.findOtherThen(discountMastersAppliedIds, false);
            } else {
                discountMasters = discountMasterDAO.findOtherThen(discountMastersAppliedIds, true);
            }
            return discountMasters;
        }
        // Reached when nothing is applied or approved; the full findAll list is returned.
        return discountMasters;

    }

    /**
     * Same flow as findByStudentId, with applicant details from the application service and the
     * applicant-based discount lookup.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DiscountMaster> findByApplicantId(Long applicantId) {
        // Only the applicant id is passed; the other two filters are null.
        List<Map> applicants = this.applicationService.findApplicantDetails(null, applicantId, null);
        List<WSApplicantDetails> applicantDetails = new ArrayList<>(0);
        Long ids = this.academiaHelper.getLoggedInAcademyLocationId();
        for (Map map : applicants) {
            // Keeps only rows at the logged-in academy location; a null location keeps none, so
            // the discount lookup below is skipped.
            if (ids != null && ids.longValue() == ((Long) map.get("academyLocationId")).longValue()) {
                applicantDetails.add(mapper.map(map, WSApplicantDetails.class));
            }
        }

        List<DiscountMaster> discountMasters = discountMasterDAO.findAll();
        List<StudentDiscountStatus> studentDiscountStatus = new ArrayList<>(0);
        studentDiscountStatus.add(StudentDiscountStatus.APPLIED);
        studentDiscountStatus.add(StudentDiscountStatus.APPROVED);

        List<ApplicantStudentDiscountMaster> asdList = new ArrayList<>(0);
        if (!applicantDetails.isEmpty()) {
            // Uses the seat configuration of the first matching applicant row with the APPLIED and
            // APPROVED statuses.
            asdList = studentDiscountMasterDAO.findByApplicantAndPBST(applicantId, applicantDetails.get(0).getProgBatchSeatConfigId(), studentDiscountStatus);
        }

        List<DiscountMaster> discountMastersApplied = new ArrayList<>(0);
        List<Long> discountMastersAppliedIds = new ArrayList<>(0);

        if (!asdList.isEmpty()) {
            for (ApplicantStudentDiscountMaster asd : asdList) {
                discountMastersApplied.add(asd.getDiscountMaster());
                discountMastersAppliedIds.add(asd.getDiscountMaster().getId());
            }
        }

        Boolean notStandAlone = false;

        // If the first applied discount is stand-alone, an empty list comes back. Otherwise the
        // applied ids go to findOtherThen to get the remaining masters.
        if (!discountMastersApplied.isEmpty()) {
            // only the first applied discount decides whether others may still be offered
            for (DiscountMaster discountMaster : discountMastersApplied) {
                if (discountMaster.getWhetherStandAlone() == Boolean.TRUE) {
                    return new ArrayList<>(0);
                }
                notStandAlone = true;
                break;
            }

            if (notStandAlone == true) {
                discountMasters = discountMasterDAO.findOtherThen(discountMastersAppliedIds, false);
            } else {
                discountMasters = discountMasterDAO.findOtherThen(discountMastersAppliedIds, true);
            }
            return discountMasters;
        }
        // No applied or approved discounts for the applicant, so all masters remain available.
        return discountMasters;
    }
}
