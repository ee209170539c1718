package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service for student lookups. Every method runs in a read-only transaction, joining the
 * caller's transaction when one is active; the two detail searches also turn DAO rows into display
 * fields.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

    private Logger logger = LogManager.getLogger(getClass());

    @Autowired
    @Qualifier("studentDAO")
    private StudentDAO studentDAO;

    @Autowired
    private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findStudentsByAcademyLocationIds(String studentNameOrCode, List<Long> academyLocationIds, Long intakeYearId) {
        return studentDAO.findStudentsByAcademyLocationIds(studentNameOrCode, academyLocationIds, intakeYearId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentDetails> findStudentsDetail(String studentNameOrCode, Long feePlanId, String academyLocationIds, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status, Boolean admissionStatus, Long page, int limit, String sort, Boolean isInactive) {
        List<WSStudentDetails> wsStudentDetailsList = null;
        DataListCriteria dataListCriteria = null;
        // Paging applies only when a page is given and limit is non-zero. Otherwise the DAO gets a
        // null criteria.
        if (page != null && limit != 0) {
            dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        }
        // Only Boolean.TRUE takes this branch. It searches all accessible academy locations and
        // ignores academyLocationIds, feePlanId, academicTermId, status, admissionStatus and
        // isInactive; only the name/code, allStudents and paging reach the DAO.
        if (isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling) {
            List<Long> alIds = new ArrayList<>();
            alIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
            wsStudentDetailsList = studentDAO.findStudentsDetail(studentNameOrCode, alIds, allStudents, dataListCriteria);
            for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                // Builds a display name only when the DAO left it empty. Empty parts are skipped
                // and the result trimmed: first "A", no middle, last "B" gives "A B"; only middle
                // "M" gives " M", trimmed to "M".
                if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                    String printName = "";
                    if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                        printName = printName + wsStudentDetails.getFirstName();
                    }
                    if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                        printName = printName + " " + wsStudentDetails.getMiddleName();
                    }
                    if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                        printName = printName + " " + wsStudentDetails.getLastName();
                    }
                    wsStudentDetails.setStudentName(printName.trim());
                }
                // A null status leaves studentStatus unset rather than defaulting to either label.
                if (wsStudentDetails.getStatus() != null) {
                    if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                        wsStudentDetails.setStudentStatus("Active");
                    } else {
                        wsStudentDetails.setStudentStatus("Inactive");
                    }
                }

                // A null admission primary id leaves admissionID null, not the text "null".
                wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
            }
        } else {
            // Here the sibling flag is null or FALSE.
            List<Long> academyLocationIdList = new ArrayList<>();
            if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
                academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
            }
            // The fallback runs only when no ids were passed. A null flag uses the logged-in
            // academy location. With FALSE and no ids the list stays empty, and the method returns
            // null.
            if (academyLocationIdList.isEmpty()) {
                if (isMultiAccessAllowForSibiling == null) {
                    academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
                } else if (isMultiAccessAllowForSibiling) {
                    academyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
                }
            }
            // Drops null ids, such as an unset logged-in location, so the emptiness check sees
            // only real ids.
            academyLocationIdList.removeAll(Collections.singleton(null));
            // With no usable location the result stays null rather than an empty list.
            if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
                List<Long> programBatchSeatConfigIds = null;
                List<Long> programBatchPeriodConfigIds = null;
                if (feePlanId != null) {
                    // The organization flag decides whether the fee plan is matched at period
                    // level or seat level. A null flag counts as seat level.
                    Organization organization = organizationService.findOrganization();
                    Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
                    programBatchSeatConfigIds = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetail(feePlanId);
                    // Null seat config ids are stripped before they reach the DAO query.
                    programBatchSeatConfigIds.removeAll(Collections.singleton(null));
                    if (mappingAtPeriodLevel != null && mappingAtPeriodLevel.equals(Boolean.TRUE)) {
                        programBatchPeriodConfigIds = feePlanAcademyLocationDAO.getAllProgramBatchPeriodConfigDetailByFeePlanId(feePlanId);
                        logger.debug(programBatchPeriodConfigIds.size());
                        programBatchPeriodConfigIds.removeAll(Collections.singleton(null));
                        // The period-level query gets both the period config ids and the seat
                        // config ids.
                        wsStudentDetailsList = studentDAO.findStudentsDetailByProgramBatchPeriod(studentNameOrCode, programBatchPeriodConfigIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList, isInactive, programBatchSeatConfigIds);
                        logger.debug(wsStudentDetailsList.size());
                    } else {
                        wsStudentDetailsList = studentDAO.findStudentsDetail(studentNameOrCode, programBatchSeatConfigIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList, isInactive);
                    }
                    // This post-processing is the same in every branch of both detail searches;
                    // keep the copies in step when changing one.
                    for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                        if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                            String printName = "";
                            if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                                printName = printName + wsStudentDetails.getFirstName();
                            }
                            if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                                printName = printName + " " + wsStudentDetails.getMiddleName();
                            }
                            if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                                printName = printName + " " + wsStudentDetails.getLastName();
                            }
                            wsStudentDetails.setStudentName(printName.trim());
                        }
                        if (wsStudentDetails.getStatus() != null) {
                            if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                                wsStudentDetails.setStudentStatus("Active");
                            } else {
                                wsStudentDetails.setStudentStatus("Inactive");
                            }
                        }
                        wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
                    }
                } else {
                    // Without a fee plan, programBatchSeatConfigIds is still null here and is
                    // passed to the DAO as null.
                    wsStudentDetailsList = studentDAO.findStudentsDetail(studentNameOrCode, programBatchSeatConfigIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList, isInactive);
                    for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                        if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                            String printName = "";
                            if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                                printName = printName + wsStudentDetails.getFirstName();
                            }
                            if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                                printName = printName + " " + wsStudentDetails.getMiddleName();
                            }
                            if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                                printName = printName + " " + wsStudentDetails.getLastName();
                            }
                            wsStudentDetails.setStudentName(printName.trim());
                        }
                        if (wsStudentDetails.getStatus() != null) {
                            if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                                wsStudentDetails.setStudentStatus("Active");
                            } else {
                                wsStudentDetails.setStudentStatus("Inactive");
                            }
                        }
                        wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
                    }
                }
            }
        }
        return wsStudentDetailsList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentDetails> findScholarshipAwardeeListStudentDetails(String studentNameOrCode, Long feePlanId, String academyLocationIds, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status, Boolean admissionStatus, Long page, int limit, String sort) {
        List<WSStudentDetails> wsStudentDetailsList = null;
        DataListCriteria dataListCriteria = null;
        if (page != null && limit != 0) {
            dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        }
        // Only Boolean.TRUE takes this branch. It ignores academyLocationIds, feePlanId,
        // academicTermId, status and admissionStatus.
        if (isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling) {
            List<Long> alIds = new ArrayList<>();
            alIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
            wsStudentDetailsList = studentDAO.findStudentsDetail(studentNameOrCode, alIds, allStudents, dataListCriteria);
            // Same name, status and admission id handling as findStudentsDetail. Empty name parts
            // are skipped and the result trimmed.
            for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                    String printName = "";
                    if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                        printName = printName + wsStudentDetails.getFirstName();
                    }
                    if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                        printName = printName + " " + wsStudentDetails.getMiddleName();
                    }
                    if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                        printName = printName + " " + wsStudentDetails.getLastName();
                    }
                    wsStudentDetails.setStudentName(printName.trim());
                }
                if (wsStudentDetails.getStatus() != null) {
                    if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                        wsStudentDetails.setStudentStatus("Active");
                    } else {
                        wsStudentDetails.setStudentStatus("Inactive");
                    }
                }
                wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
            }
        } else {
            List<Long> academyLocationIdList = new ArrayList<>();
            if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
                academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
            }
            // A null flag falls back to the logged-in academy location. With FALSE and no ids the
            // list stays empty, and null is returned.
            if (academyLocationIdList.isEmpty()) {
                if (isMultiAccessAllowForSibiling == null) {
                    academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
                } else if (isMultiAccessAllowForSibiling) {
                    academyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
                }
            }
            // Drops null ids so an unset logged-in location does not count as a usable location.
            academyLocationIdList.removeAll(Collections.singleton(null));
            // With no usable location the result stays null rather than an empty list.
            if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
                List<Long> programBatchSeatConfigIds = null;
                if (feePlanId != null) {
                    // The fee plan only narrows the search to its seat configs. Without a fee
                    // plan, null is passed to the DAO.
                    programBatchSeatConfigIds = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetail(feePlanId);
                    programBatchSeatConfigIds.removeAll(Collections.singleton(null));
                }
                wsStudentDetailsList = studentDAO.findSholarshipAwardeeListStudentsDetail(studentNameOrCode, programBatchSeatConfigIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList);
                for (WSStudentDetails wsStudentDetails : wsStudentDetailsList) {
                    if (StringUtils.isEmpty(wsStudentDetails.getStudentName())) {
                        String printName = "";
                        if (StringUtils.isNotEmpty(wsStudentDetails.getFirstName())) {
                            printName = printName + wsStudentDetails.getFirstName();
                        }
                        if (StringUtils.isNotEmpty(wsStudentDetails.getMiddleName())) {
                            printName = printName + " " + wsStudentDetails.getMiddleName();
                        }
                        if (StringUtils.isNotEmpty(wsStudentDetails.getLastName())) {
                            printName = printName + " " + wsStudentDetails.getLastName();
                        }
                        wsStudentDetails.setStudentName(printName.trim());
                    }
                    if (wsStudentDetails.getStatus() != null) {
                        if (wsStudentDetails.getStatus().equals(Boolean.TRUE)) {
                            wsStudentDetails.setStudentStatus("Active");
                        } else {
                            wsStudentDetails.setStudentStatus("Inactive");
                        }
                    }
                    wsStudentDetails.setAdmissionID(wsStudentDetails.getAdmisssionPrimaryId() != null ? wsStudentDetails.getAdmisssionPrimaryId().toString() : null);
                }
            }
        }
        return wsStudentDetailsList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map studentBasicDetails(Long studentId) {
        return studentDAO.studentBasicDetails(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findStudentAcademyLocationByStudentCodeForReceipt(String userCode) {
        return studentDAO.findStudentAcademyLocationByStudentCodeForReceipt(userCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findStudentAcademyLocationByStudentId(Long studentId) {
        return studentDAO.findStudentAcademyLocationByStudentId(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findExternalSysRefOneIds(String externalSysRefOne, String externalSysRefTwo, String externalSysRefThree) {
        return studentDAO.findExternalSysRefOneIds(externalSysRefOne, externalSysRefTwo, externalSysRefThree);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public String findVANByStudent(Long studentId) {
        return studentDAO.findVANByStudent(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Object> findStudentByVAN(String VAN) {
        return studentDAO.findStudentByVAN(VAN);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public String findExternalRefNo(Long studentId) {
        return studentDAO.findExternalRefNo(studentId);
    }
}
