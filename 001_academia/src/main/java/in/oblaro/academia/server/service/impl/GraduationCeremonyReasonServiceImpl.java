/*
 * Records whether the logged-in student will attend a graduation ceremony, and the reason when
 * not, as GraduationCeremonyReason rows tied to the student's latest admission, and answers
 * read-only questions about those rows. The student-facing methods resolve the student from the
 * security context and then the latest admission through AdmissionService. Before saving or
 * fetching, they require GraduationCeremonyReasonDAO.isDataExistForStudent to return at least one
 * entry for that admission. The save path either reuses an existing row or creates a new row for
 * the requested ceremony, copying student and admission from a row already on file. The remaining
 * methods hand their arguments straight to the DAOs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GraduationCeremonyReasonEnum;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.wsentity.GraduationCeremonyReasonModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GraduationCeremonyReasonDAO;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.GraduationCeremonyReason;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.GraduationCeremonyReasonService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("graduationCeremonyReasonService")
public class GraduationCeremonyReasonServiceImpl extends GenericServiceImpl<GraduationCeremonyReason>
        implements GraduationCeremonyReasonService {

    /**
     * DAO behind every ceremony read and write in this class, and the one exposed to the
     * superclass through getBaseDAO.
     */
    @Autowired
    @Qualifier("graduationCeremonyReasonDAO")
    private GraduationCeremonyReasonDAO graduationCeremonyReasonDAO;

    /**
     * Supplies the logged-in user, whose id is used as the student id in every student-facing
     * method.
     */
    @Autowired
    AcademiaHelper academiaHelper;

    /**
     * Used only to turn the student id into the id of the latest admission.
     */
    @Autowired
    AdmissionService admissionService;

    /**
     * Used only by isStudentCeremonyApplicable, to read the student statuses of active admissions.
     */
    @Autowired
    private AdmissionDAO admissionDAO;

    GraduationCeremonyReasonServiceImpl() {
    }

    /**
     * Returned as the base DAO for the generic operations of GenericServiceImpl.
     */
    @Override
    public GenericDAO<GraduationCeremonyReason, Long> getBaseDAO() {
        return graduationCeremonyReasonDAO;
    }

    /**
     * Passes the admission ids straight to the DAO. The save and fetch methods call the same DAO
     * query with a one-element list and treat an empty result as not applicable.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Long> isDataExistForStudent(List<Long> admissionIds) {
        return graduationCeremonyReasonDAO.isDataExistForStudent(admissionIds);
    }

    /**
     * Saves one attendance answer for the logged-in student and for the ceremony whose id is in
     * graduationCeremonyReasonTemp, and returns "Success" whenever it completes. The answer goes
     * into an existing row for the admission when one can be reused, or into a new row otherwise.
     * All of it runs in one read-write transaction.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String saveGraduationCeremonyStudent(GraduationCeremonyReasonModel graduationCeremonyReasonTemp, String reason, PersonAddress personAddress, GraduationCeremonyReasonEnum graduationCeremonyReasonEnum) {

        // The security-context user id is used directly as the student id for the admission
        // lookup.
        Long studentId = academiaHelper.getUserFromTheSecurityContext().getId();

        Long admissionId = admissionService.findLatestAdmissionIdByStudentId(studentId);

        // The DAO check takes a list, so the single admission id is wrapped in one.
        List<Long> tempAdmissionList = new ArrayList<>();
        tempAdmissionList.add(admissionId);

        List<Long> dataExistForStudent = graduationCeremonyReasonDAO.isDataExistForStudent(tempAdmissionList);
        // An empty result means the admission has no ceremony entry at all, so the request is
        // rejected before any row is read or written.
        if (dataExistForStudent.isEmpty()) {
            throw new AcademiaApplicationException("Student is not applicable for Ceremony", ErrorCodeEnum.GENERIC_ERROR);
        }

        // Only the first element is examined; when it is null, every write is skipped and
        // "Success" is still returned. The same outcome follows when the admission has no rows,
        // since none of the size checks below match an empty list.
        if (dataExistForStudent.get(0) != null) {
            List<GraduationCeremonyReason> graduationCeremonyReasonList =
                    graduationCeremonyReasonDAO.findGraduationCeremonyReasonByAdmissionId(admissionId);

            // The requested ceremony id is compared with the ceremony on each stored row to decide
            // between updating and creating.
            Long ceremonyId = graduationCeremonyReasonTemp.getCeremony().getId();

            // Case 1 applies when the admission has exactly one row and that row has no ceremony,
            // or a ceremony without an id. That row is claimed for the requested ceremony instead
            // of a new one being created.
            if (graduationCeremonyReasonList.size() == 1 && (graduationCeremonyReasonList.get(0).getCeremony() == null || graduationCeremonyReasonList.get(0).getCeremony().getId() == null)) {
                //Case-1: Already One entry is there, update it with given information.
                graduationCeremonyReasonList.forEach(graduationCeremonyReason1 -> {
                    // The NO branch runs only when a reason is given and the code name is "NO". A
                    // "NO" with a null reason falls to the else branch, which clears reason and
                    // addresses. Because the code name there is neither "YES" nor
                    // "DEFFERED_TO_MARCH", isAttending keeps its previous value, while the reason
                    // enum is still set to DEFAULT.
                    if (reason != null && graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("NO")) {
                        // The supplied person address is attached only when it carries an id.
                        if (personAddress.getId() != null) {
                            graduationCeremonyReason1.setPersonAddress(personAddress);
                        }
                        graduationCeremonyReason1.setReason(reason);
                        graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.NO);
                        graduationCeremonyReason1.setGraduationCeremonyReasonEnum(graduationCeremonyReasonEnum);
                        // A non-empty free-text address takes precedence: it is stored and any
                        // attached person address is removed, so at most one of the two stays set.
                        if (StringUtils.isNoneEmpty(graduationCeremonyReasonTemp.getOtherAddress())) {
                            graduationCeremonyReason1.setOtherAddress(graduationCeremonyReasonTemp.getOtherAddress());
                            graduationCeremonyReason1.setPersonAddress(null);
                        }
                    } else {
                        // Any answer other than a reasoned NO wipes the previous reason and both
                        // address fields, so details from an earlier NO do not remain.
                        graduationCeremonyReason1.setPersonAddress(null);
                        graduationCeremonyReason1.setReason(null);
                        graduationCeremonyReason1.setOtherAddress(null);
                        if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("YES")) {
                            graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.YES);
                        } else if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("DEFFERED_TO_MARCH")) {
                            graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.DEFFERED_TO_MARCH);
                        }
                        graduationCeremonyReason1.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
                    }
                    // A new Ceremony holding only the requested id replaces whatever ceremony
                    // reference the row had.
                    Ceremony ceremony1 = new Ceremony();
                    ceremony1.setId(graduationCeremonyReasonTemp.getCeremony().getId());
                    graduationCeremonyReason1.setCeremony(ceremony1);
                    // Uses update rather than create because this row was loaded from the DAO.
                    graduationCeremonyReasonDAO.update(graduationCeremonyReason1);
                });
            } else if (graduationCeremonyReasonList.size() == 1 && (graduationCeremonyReasonList.get(0).getCeremony() != null && graduationCeremonyReasonList.get(0).getCeremony().getId() != null)) {
                //Case:2- Already one Entry with a ceremony is there; update it if it is for the same ceremony.
                graduationCeremonyReasonList.forEach(graduationCeremonyReason1 -> {
                    // Cases 2 and 3 share this branch: the single row already belongs to a
                    // ceremony. It is updated when that ceremony is the requested one; otherwise
                    // it is left untouched and a second row is created. For example, a stored row
                    // for ceremony 5 and a request for ceremony 7 end as two rows, 5 unchanged and
                    // 7 new.
                    if (graduationCeremonyReason1.getCeremony().getId().equals(ceremonyId)) {
                        // Same field mapping as in case 1.
                        if (reason != null && graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("NO")) {
                            if (personAddress.getId() != null) {
                                graduationCeremonyReason1.setPersonAddress(personAddress);
                            }
                            graduationCeremonyReason1.setReason(reason);
                            graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.NO);
                            graduationCeremonyReason1.setGraduationCeremonyReasonEnum(graduationCeremonyReasonEnum);
                            if (StringUtils.isNoneEmpty(graduationCeremonyReasonTemp.getOtherAddress())) {
                                graduationCeremonyReason1.setOtherAddress(graduationCeremonyReasonTemp.getOtherAddress());
                                graduationCeremonyReason1.setPersonAddress(null);
                            }
                        } else {
                            graduationCeremonyReason1.setPersonAddress(null);
                            graduationCeremonyReason1.setReason(null);
                            graduationCeremonyReason1.setOtherAddress(null);
                            if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("YES")) {
                                graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.YES);
                            } else if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("DEFFERED_TO_MARCH")) {
                                graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.DEFFERED_TO_MARCH);
                            }
                            graduationCeremonyReason1.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
                        }
                        Ceremony ceremony1 = new Ceremony();
                        ceremony1.setId(graduationCeremonyReasonTemp.getCeremony().getId());
                        graduationCeremonyReason1.setCeremony(ceremony1);
                        graduationCeremonyReasonDAO.update(graduationCeremonyReason1);
                    } else {
                        //Case:3- Already one Entry is there and we will create One more Entry Onto it.
                        graduationCeremonyReason1 = new GraduationCeremonyReason();
                        // The lambda parameter has been rebound to a fresh entity, so the stored
                        // row is not modified in this branch. The answer fields are filled in on
                        // the new object by the same rules as above.
                        if (reason != null && graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("NO")) {
                            if (personAddress.getId() != null) {
                                graduationCeremonyReason1.setPersonAddress(personAddress);
                            }
                            graduationCeremonyReason1.setReason(reason);
                            graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.NO);
                            graduationCeremonyReason1.setGraduationCeremonyReasonEnum(graduationCeremonyReasonEnum);
                            if (StringUtils.isNoneEmpty(graduationCeremonyReasonTemp.getOtherAddress())) {
                                graduationCeremonyReason1.setOtherAddress(graduationCeremonyReasonTemp.getOtherAddress());
                                graduationCeremonyReason1.setPersonAddress(null);
                            }
                        } else {
                            graduationCeremonyReason1.setPersonAddress(null);
                            graduationCeremonyReason1.setReason(null);
                            graduationCeremonyReason1.setOtherAddress(null);
                            if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("YES")) {
                                graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.YES);
                            } else if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("DEFFERED_TO_MARCH")) {
                                graduationCeremonyReason1.setIsAttending(IsAttendingCeremonyEnum.DEFFERED_TO_MARCH);
                            }
                            graduationCeremonyReason1.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
                        }
                        Ceremony ceremony1 = new Ceremony();
                        ceremony1.setId(graduationCeremonyReasonTemp.getCeremony().getId());
                        graduationCeremonyReason1.setCeremony(ceremony1);
                        // Student and admission are copied from the row already on file, so the
                        // new row belongs to the same admission.
                        graduationCeremonyReason1.setStudent(graduationCeremonyReasonList.get(0).getStudent());
                        graduationCeremonyReason1.setAdmission(graduationCeremonyReasonList.get(0).getAdmission());
                        // Uses create instead of update because this entity has never been stored.
                        graduationCeremonyReasonDAO.create(graduationCeremonyReason1);
                    }
                });
            } else if (graduationCeremonyReasonList.size() > 1) {
                //Case:4- Already more than One Entry is there.
                GraduationCeremonyReason graduationCeremonyReason = new GraduationCeremonyReason();

                // Case 4 scans every row for one whose ceremony id equals the requested one. The
                // loop does not stop at a match, so when several rows match, the last one in list
                // order is used.
                for (final GraduationCeremonyReason action : graduationCeremonyReasonList) {
                    if (action.getCeremony() != null && action.getCeremony().getId() != null && action.getCeremony().getId().equals(ceremonyId)) {
                        graduationCeremonyReason = action;
                    }
                }
                // When nothing matched, the placeholder still has a null id, and the first row in
                // the list is taken instead. Its ceremony id did not match during the scan, so the
                // flow moves to the create branch below.
                if (graduationCeremonyReason == null || graduationCeremonyReason.getId() == null) {
                    graduationCeremonyReason = graduationCeremonyReasonList.get(0);
                }
                // A matching row is updated in place with the same mapping as in the single-row
                // cases.
                if (graduationCeremonyReason.getCeremony().getId().equals(ceremonyId)) {
                    if (reason != null && graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("NO")) {
                        if (personAddress.getId() != null) {
                            graduationCeremonyReason.setPersonAddress(personAddress);
                        }
                        graduationCeremonyReason.setReason(reason);
                        graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.NO);
                        graduationCeremonyReason.setGraduationCeremonyReasonEnum(graduationCeremonyReasonEnum);
                        if (StringUtils.isNoneEmpty(graduationCeremonyReasonTemp.getOtherAddress())) {
                            graduationCeremonyReason.setOtherAddress(graduationCeremonyReasonTemp.getOtherAddress());
                            graduationCeremonyReason.setPersonAddress(null);
                        }
                    } else {
                        graduationCeremonyReason.setPersonAddress(null);
                        graduationCeremonyReason.setReason(null);
                        graduationCeremonyReason.setOtherAddress(null);
                        if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("YES")) {
                            graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.YES);
                        } else if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("DEFFERED_TO_MARCH")) {
                            graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.DEFFERED_TO_MARCH);
                        }
                        graduationCeremonyReason.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
                    }
                    Ceremony ceremony = new Ceremony();
                    ceremony.setId(graduationCeremonyReasonTemp.getCeremony().getId());
                    graduationCeremonyReason.setCeremony(ceremony);
                    graduationCeremonyReasonDAO.update(graduationCeremonyReason);
                } else {
                    // Builds a separate row for the requested ceremony and leaves the rows already
                    // stored unchanged.
                    graduationCeremonyReason = new GraduationCeremonyReason();
                    if (reason != null && graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("NO")) {
                        if (personAddress.getId() != null) {
                            graduationCeremonyReason.setPersonAddress(personAddress);
                        }
                        graduationCeremonyReason.setReason(reason);
                        graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.NO);
                        graduationCeremonyReason.setGraduationCeremonyReasonEnum(graduationCeremonyReasonEnum);
                        if (StringUtils.isNoneEmpty(graduationCeremonyReasonTemp.getOtherAddress())) {
                            graduationCeremonyReason.setOtherAddress(graduationCeremonyReasonTemp.getOtherAddress());
                            graduationCeremonyReason.setPersonAddress(null);
                        }
                    } else {
                        graduationCeremonyReason.setPersonAddress(null);
                        graduationCeremonyReason.setReason(null);
                        graduationCeremonyReason.setOtherAddress(null);
                        if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("YES")) {
                            graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.YES);
                        } else if (graduationCeremonyReasonTemp.getIsAttending().getCodeName().equals("DEFFERED_TO_MARCH")) {
                            graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.DEFFERED_TO_MARCH);
                        }
                        graduationCeremonyReason.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
                    }
                    Ceremony ceremony = new Ceremony();
                    ceremony.setId(graduationCeremonyReasonTemp.getCeremony().getId());
                    graduationCeremonyReason.setCeremony(ceremony);
                    // Student and admission come from the first stored row.
                    graduationCeremonyReason.setStudent(graduationCeremonyReasonList.get(0).getStudent());
                    graduationCeremonyReason.setAdmission(graduationCeremonyReasonList.get(0).getAdmission());
                    graduationCeremonyReasonDAO.create(graduationCeremonyReason);
                }
            }
        }
        // The same literal is returned on every path that completes, including paths that wrote
        // nothing.
        return "Success";
    }

    /**
     * Decides whether the ceremony option applies to the logged-in student. It returns true only
     * when at least one active admission has the status string "finalyear" or
     * "finalyearpotentialcumlaude". A null or empty status list, or only other statuses, gives
     * false. For example, statuses ["secondyear", "finalyear"] give true.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isStudentCeremonyApplicable() {
        Boolean isLinkVisible = Boolean.FALSE;

        Long studentId = academiaHelper.getUserFromTheSecurityContext().getId();

        List<String> list = admissionDAO.findStudentStatusByActiveAdmissions(studentId);

        if (CollectionUtils.isNotEmpty(list)) {
            // Matching uses List.contains, so it is exact and case-sensitive.
            if (list.contains("finalyear") || list.contains("finalyearpotentialcumlaude")) {
                isLinkVisible = Boolean.TRUE;
            }
        }
        return isLinkVisible;
    }

    /**
     * Returns the stored answer for the logged-in student's latest admission and the given
     * ceremony, after the same applicability check used by the save path. An admission with no
     * ceremony entry raises AcademiaApplicationException instead of returning. Unlike the save
     * path, this method does not check whether the first entry is null.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public GraduationCeremonyReasonModel fetchStudentCeremonyData(Long ceremonyId) {

        Long studentId = academiaHelper.getUserFromTheSecurityContext().getId();

        Long admissionId = admissionService.findLatestAdmissionIdByStudentId(studentId);

        List<Long> tempAdmissionList = new ArrayList<>();
        tempAdmissionList.add(admissionId);

        List<Long> dataExistForStudent = graduationCeremonyReasonDAO.isDataExistForStudent(tempAdmissionList);
        if (dataExistForStudent.isEmpty()) {
            throw new AcademiaApplicationException("Student is not applicable for Ceremony", ErrorCodeEnum.GENERIC_ERROR);
        }

        return graduationCeremonyReasonDAO.fetchStudentCeremonyData(admissionId, ceremonyId);
    }

    /**
     * Read-only pass-through: the DAO builds the map of attendance values for the given ceremony
     * and student ids.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, IsAttendingCeremonyEnum> findWillStudentAttendGraduationCeremony(Long ceremonyId, List<Long> studentIds) {
        return graduationCeremonyReasonDAO.findWillStudentAttendGraduationCeremony(ceremonyId, studentIds);
    }

    /**
     * The ceremony id comes first despite the method name, and it is passed to the DAO in that
     * same order.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public GraduationCeremonyReason findGraduationCeremonyReasonByAdmissionIdAndCeremonyId(Long ceremonyId, Long admissionId) {
        return graduationCeremonyReasonDAO.findGraduationCeremonyReasonByAdmissionIdAndCeremonyId(ceremonyId, admissionId);
    }
}
