package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentFinacialSummaryDetailModel;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBData;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBModel;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PersonDisabilityDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.StudentApplyManageHoldDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.customfields.AddressCustomData;
import in.oblaro.academia.server.model.HierarchyNodeUserAssociationBlackboardModel;
import in.oblaro.academia.server.model.InstitutionRoleBlackboardModel;
import in.oblaro.academia.server.model.MedicalDetailReportModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentApplyHoldLoaderModel;
import in.oblaro.academia.server.model.StudentParentInfoModel;
import in.oblaro.academia.server.model.StudentUserBlackboardModel;
import in.oblaro.academia.server.model.TransServiceRouteUserPDFReportModel;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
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
 * Student lookups for applicant matching, reports, import utilities and Blackboard exports. Most
 * methods pass straight to StudentDAO inside a read-only transaction; updateStudentData is the one
 * that writes.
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
  private PersonAddressDAO personAddressDAO;

  @Autowired
  private ParentService parentService;

  @Autowired
  private PersonDisabilityDAO personDisabilityDAO;

  @Autowired
  private PersonService personService;

  @Autowired
  private StudentApplyManageHoldDAO studentApplyManageHoldDAO;

  @Autowired
  private PersonRelationshipDAO personRelationshipDAO;

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Map> findAllExistingStudentDetailsForApplicant(final Long studentId, final String nationalId, final String emailId, final String contactNo,
      final String studentName, final String externalSysRefOne) {
    List<Map> map = studentDAO.findAllExistingStudentDetailsForApplicant(studentId, nationalId, emailId, contactNo, studentName, externalSysRefOne);
    if (CollectionUtils.isNotEmpty(map)) {
      List<Long> personIds = new ArrayList();
      // Each row must hold "personId" as a Long, or the cast fails. Parents for all rows are
      // fetched in one call rather than one call per row.
      map.forEach(detail -> personIds.add((Long) detail.get("personId")));
      Map<Long, StudentParentInfoModel> parentMap = personRelationshipDAO.findParentDetailsByPersonId(personIds);
      for (Map mapObject : map) {
        Long personId = (Long) mapObject.get("personId");
        StudentParentInfoModel studentParentInfoModel = parentMap.get(personId);
        // Rows with no parent match get no father keys at all, so readers must handle absent keys.
        // Rows are changed in place and the same list is returned.
        if (studentParentInfoModel != null) {
          mapObject.put("fatherSalutation", studentParentInfoModel.getSalutation());
          mapObject.put("fatherFirstName", studentParentInfoModel.getFirstName());
          mapObject.put("fatherMiddleName", studentParentInfoModel.getMiddleName());
          mapObject.put("fatherLastName", studentParentInfoModel.getLastName());
          mapObject.put("fatherEmployed", studentParentInfoModel.getIsEmployed());
          mapObject.put("userByFatherEmployeeId", studentParentInfoModel.getUserByEmployeeId());


          mapObject.put("fatherMobileCountryCode", studentParentInfoModel.getPhoneCountryCode());
          mapObject.put("fatherMobileNumber", studentParentInfoModel.getPhoneNo());
          mapObject.put("fatherEmailId", studentParentInfoModel.getEmailId());
        }
      }
    }
    return map;
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Map> findStudentDetailsByNationalId(String studentNameOrCode, Long studentId, Long feePlanId, String ids, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents,
      Boolean status, Boolean admissionStatus, DataListCriteria dataListCriteria, List<Long> academyLocationIdList, Boolean isInactive) {
    List<Long> programBatchSeatConfigIds = null;
    // Without a fee plan the DAO receives null seat config ids. With a fee plan that has no seat
    // configs it receives an empty list, which is a different argument.
    if (feePlanId != null) {
      List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlanId);
      programBatchSeatConfigIds = new ArrayList(list.size());
      for (Map map : list) {
        programBatchSeatConfigIds.add((Long) map.get("id"));
      }
    }
    return studentDAO.findStudentDetailsByNationalId(studentNameOrCode, studentId, programBatchSeatConfigIds, ids, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus,
        dataListCriteria, academyLocationIdList, isInactive);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<WSNameValue> getLocationByAcademyLocationId(Long academyLocationId) {
    return studentDAO.getLocationByAcademyLocationId(academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<String> findNationalIds(final String nationalId, final String query) {
    return this.studentDAO.findNationalIds(nationalId, query);

  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<MedicalDetailReportModel> getStudentMedicalDetailReport(DataListCriteria dataListCriteria, List<Long> academyLocationId, Long studentId, Long intakeYearId, Long programGroupId,
      Long programCategory, Long programId, Long batchId, Long periodId, String status) {
    return studentDAO.getStudentMedicalDetailReport(dataListCriteria, academyLocationId, studentId, intakeYearId, programGroupId, programCategory, programId, batchId, periodId, status);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<StudentApplyHoldLoaderModel> fetchTheListofPersonsForImportUtiltyForApplyHold(List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> seatTypeIds) {
    return studentDAO.fetchTheListofPersonsForImportUtiltyForApplyHold1(programIds, batchIds, periodIds, seatTypeIds);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<StudentApplyHoldLoaderModel> fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold(Long academyLocationId) {
    return studentDAO.fetchTheStudentsForStudentUpdateByImportUtilityForApplyHold1(academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public WSExistingStudentFSBModel findExistingStudentFSB(String nationalId, final String studentCode, final String emailAddress) {
    // The model is returned even when nothing matches; its data list is set only when the DAO
    // finds rows.
    WSExistingStudentFSBModel wsExistingStudentFSBModel = new WSExistingStudentFSBModel();
    List<WSExistingStudentFSBData> wsExistingStudentFSBDataList = studentDAO.findExistingStudentFSB(nationalId, studentCode, emailAddress);
    if (CollectionUtils.isNotEmpty(wsExistingStudentFSBDataList)) {
      List<Long> personIdList = new ArrayList<>();
      List<Long> studentIdList = new ArrayList<>();
      for (WSExistingStudentFSBData wsExistingStudentFSBData : wsExistingStudentFSBDataList) {
        personIdList.add(wsExistingStudentFSBData.getStudentPersonId());
        studentIdList.add(wsExistingStudentFSBData.getStudentId());
      }
      Map<Long, Set<Long>> personDisabilityMap = personDisabilityDAO.findAllPersonDisabiltyMapByPersonIds(personIdList);
      List<Long> addressTypeIds = new ArrayList<>();
      addressTypeIds.add(5l);
      List<PersonAddress> personAddressList = personAddressDAO.findPersonAddressByPersonIdAndAddressTypeId(personIdList, addressTypeIds);
      Map<Long, Address> personAddressMap = new HashMap<>();
      // When a person has several addresses of this type, only the first in DAO order is kept.
      // Changing the query ordering changes which address is reported.
      for (PersonAddress personAddress : personAddressList) {
        if (!personAddressMap.containsKey(personAddress.getPerson().getId())) {
          personAddressMap.put(personAddress.getPerson().getId(), personAddress.getAddress());
        }
      }
      List<Relationship> relationCodes = new ArrayList<>();
      relationCodes.add(Relationship.FATHER);
      Map<Long, Map<Relationship, ParentDetailModel>> parentMap = null;
      parentMap = parentService.findParentDetailsByStudentIds(studentIdList, relationCodes);
      for (WSExistingStudentFSBData wsExistingStudentFSBData : wsExistingStudentFSBDataList) {
        // If no person has disabilities, the ids are left untouched. Otherwise a person missing
        // from the map gets null, not an empty set.
        if (MapUtils.isNotEmpty(personDisabilityMap)) {
          wsExistingStudentFSBData.setPersonDisabilityIds(personDisabilityMap.get(wsExistingStudentFSBData.getStudentPersonId()));
        }
        if (MapUtils.isNotEmpty(personAddressMap)) {
          Address address = personAddressMap.get(wsExistingStudentFSBData.getStudentPersonId());
          if (address != null) {
            wsExistingStudentFSBData.setAddressText(address.getAddressText());
            // Country and parent region are set together, and only when the parent region and its
            // country both exist. A parent region without a country leaves both fields unset.
            if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getCountry() != null) {
              wsExistingStudentFSBData.setCountryId(address.getCountryRegionByParentRegionId().getCountry().getId());
              wsExistingStudentFSBData.setCountryRegionByParentRegionId(address.getCountryRegionByParentRegionId().getId());
            }
            if (address.getCountryRegionByCountryRegionId() != null) {
              wsExistingStudentFSBData.setCountryRegionByCountryRegionId(address.getCountryRegionByCountryRegionId().getId());
            }
            if (address.getCity() != null) {
              wsExistingStudentFSBData.setCityId(address.getCity().getId());
            }
            wsExistingStudentFSBData.setPostalCode(address.getPincode());
            if (CollectionUtils.isNotEmpty(address.getCustomData())) {
              // Only the first element of the custom data collection is read. cf1 is cast to
              // String, so any other type there throws ClassCastException.
              AddressCustomData customData = (AddressCustomData) address.getCustomData().iterator().next();
              if (customData != null && customData.getCf1() != null) {
                wsExistingStudentFSBData.setSuburb((String) customData.getCf1());
              }
            }
          }
        }
        if (MapUtils.isNotEmpty(parentMap)) {
          Map<Relationship, ParentDetailModel> parent = parentMap.get(wsExistingStudentFSBData.getStudentId());
          // Only FATHER was requested above, so only father fields are filled. Students with no
          // father row keep the father fields the DAO returned.
          if (parent != null && parent.containsKey(Relationship.FATHER)) {
            ParentDetailModel father = (ParentDetailModel) parent.get(Relationship.FATHER);
            wsExistingStudentFSBData.setFatherFirstName(father.getFirstName());
            wsExistingStudentFSBData.setFatherMiddleName(father.getMiddleName());
            wsExistingStudentFSBData.setFatherLastName(father.getLastName());
            wsExistingStudentFSBData.setFatherSalutationId(father.getSalutationId());
            wsExistingStudentFSBData.setFatherMobileCountryCode(father.getMobileCountryCode());
            wsExistingStudentFSBData.setFatherMobileNumber(father.getMobileNo());
            wsExistingStudentFSBData.setFatherAlternateMobileCountryCode(father.getAlternateMobileCountryCode());
            wsExistingStudentFSBData.setFatherAlternateMobileNo(father.getAlternateMobileNo());
            wsExistingStudentFSBData.setFatherEmailId(father.getEmailId());
          }
        }
      }
      wsExistingStudentFSBModel.setWsExistingStudentFSBDataList(wsExistingStudentFSBDataList);
    }
    return wsExistingStudentFSBModel;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByStudentDocumentId(Long studentDocumentId, Long studentId) {
    return this.studentDAO.findProgramBatchSeatByStudentDocumentId(studentDocumentId, studentId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSNSFASPersonInfo> getNSFASStudentNationalIds() {
    return this.studentDAO.getNSFASStudentNationalIds();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<TransServiceRouteUserPDFReportModel> findSudentDetailsForBusPassByStudentId(Long studentId) {
    return studentDAO.findSudentDetailsForBusPassByStudentId(studentId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Long> findBySeatConfigIdByStudentId(Long studentId) {
    return studentDAO.findBySeatConfigIdByStudentId(studentId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Long> findAdmissionDetailsByStudentId(final Long stdId) {
    return this.studentDAO.findAdmissionDetailsByStudentId(stdId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Map> findStudentDetailsByNameCodeAndAlIds(String studentNameOrCode, List<Long> academyLocationId) {
    return studentDAO.findStudentDetailsByNameCodeAndAlIds(studentNameOrCode, academyLocationId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public Student findStudentDetailsById(final Long userId) {
    return studentDAO.findStudentDetailsById(userId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<String> findStudnetDetailForWhatsappMessage() {
    return this.studentDAO.findStudnetDetailForWhatsappMessage();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSNameValue> getStudentMap() {
    return this.studentDAO.getStudentMap();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<StudentFinacialSummaryDetailModel> findStudentForFinacialSummaryWhatsappMessages() {
    return this.studentDAO.findStudentForFinacialSummaryWhatsappMessages();
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Long> findStudentIdsByProgramBatchPeriod(Map<String, Object> paramMap, List<Long> alIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds) {
    return this.studentDAO.findStudentIdsByProgramBatchPeriod(paramMap, alIds, programIds, batchIds, periodIds);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Student> findInactiveStudentByAcademyLocation(final Long academyLocationId) {
    return studentDAO.findInactiveStudentByAcademyLocation(academyLocationId);
  }

  @Override
  public List<Map> findInactiveStudentByAcademyLocationLoader(final Long academyLocationId) {
    return studentDAO.findInactiveStudentByAcademyLocationLoader(academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public Map<Long, List<StudentUserBlackboardModel>> findStudentForBlackboard() {
    List<StudentUserBlackboardModel> modelList = studentDAO.findStudentForBlackboard();
    // A null list from the hold lookup marks every student active. contains scans the list once
    // per student, so cost grows with students times held ids.
    List<Long> studentIds = studentApplyManageHoldDAO.findAppliedStudentIdsForBlackBoard();
    // A student is active unless a hold has been applied to it
    modelList.forEach(model -> model.setStatus(studentIds == null || !studentIds.contains(model.getId()) ? true : false));
    // Collectors.groupingBy rejects a null key, so every model must carry an academy location id
    // or the whole call throws; students without a location are never dropped silently.
    Map<Long, List<StudentUserBlackboardModel>> returnMap = modelList.stream().collect(Collectors.groupingBy(StudentUserBlackboardModel::getAcademyLocationId));
    return returnMap;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public Map<Long, List<HierarchyNodeUserAssociationBlackboardModel>> findHierarchyNodeUserAssociationForBlackboard() {
    List<HierarchyNodeUserAssociationBlackboardModel> modelList = studentDAO.findHierarchyNodeUserAssociationForBlackboard();
    // As in the student export, one model with a null academy location id makes groupingBy throw.
    Map<Long, List<HierarchyNodeUserAssociationBlackboardModel>> returnMap = modelList.stream()
        .collect(Collectors.groupingBy(HierarchyNodeUserAssociationBlackboardModel::getAcademyLocationId));
    return returnMap;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public Map<Long, List<InstitutionRoleBlackboardModel>> findInstitutionRoleForBlackboard() {
    List<InstitutionRoleBlackboardModel> modelList = studentDAO.findInstitutionRoleForBlackboard();
    // As in the student export, one model with a null academy location id makes groupingBy throw.
    Map<Long, List<InstitutionRoleBlackboardModel>> returnMap = modelList.stream()
        .collect(Collectors.groupingBy(InstitutionRoleBlackboardModel::getAcademyLocationId));
    return returnMap;
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public void updateStudentData(WSStudent wsStudent, Person person) {
    WSPerson wsperson = wsStudent.getPerson();
    Set<LanguageCompetency> setLanguage = new HashSet<LanguageCompetency>();
    // The web person's language list must not be null, or this loop throws. Entries without a
    // language id are skipped.
    for (WSLanguageCompetency wslangCompetency : wsStudent.getPerson().getLanguageCompetency()) {
      if (null != wslangCompetency.getMultiLanguage() && null != wslangCompetency.getMultiLanguage().getId()) {
        LanguageCompetency langCompetency = new LanguageCompetency();
        MultiLanguage multiLanguage = new MultiLanguage();
        // Each competency points at the person being updated, not at the web person.
        langCompetency.setPerson(person);
        multiLanguage.setId(wslangCompetency.getMultiLanguage().getId());
        langCompetency.setMultiLanguage(multiLanguage);
        if (null != wslangCompetency.getRead()) {
          langCompetency.setRead(wslangCompetency.getRead().getId());
        }
        if (null != wslangCompetency.getSpeak()) {
          langCompetency.setSpeak(wslangCompetency.getSpeak().getId());
        }
        if (null != wslangCompetency.getWrite()) {
          langCompetency.setWrite(wslangCompetency.getWrite().getId());
        }
        // An id from the request is carried over so the entry can match its stored row; entries
        // without one have no id.
        if (null != wslangCompetency.getId()) {
          langCompetency.setId(wslangCompetency.getId());
        }
        setLanguage.add(langCompetency);
      }
    }

    // Input with no valid entries leaves the person's current languages in place instead of
    // clearing them.
    if (CollectionUtils.isNotEmpty(setLanguage)) {
      person.setEmployeeLanguage(setLanguage);
    }

    if (wsperson.getCastCategory() != null) {
      CasteCategory cast = new CasteCategory();
      cast.setId(wsperson.getCastCategory().getId());
      person.setCastCategory(cast);
    }

    if (wsperson.getReligion() != null) {
      boolean isNumber = true;
      Religion religion = new Religion();

      if (wsperson.getReligion().getId() != null) {
        try {
          // The id is turned into text only to run StringUtils.isNumeric on it, which accepts
          // digits alone. A negative id such as -3 becomes "-3", fails the check and leaves the
          // person's religion unchanged, while 12 passes and is set.
          String str = Long.toString(wsperson.getReligion().getId());
          isNumber = StringUtils.isNumeric(str);

          if (isNumber) {
            religion.setId(wsperson.getReligion().getId());
            person.setReligion(religion);
          }
        } catch (Exception e) {
          logger.error("Error ", e);
        }
      }
    }
    // These removals run on every call, whatever the other fields held. They are keyed by the web
    // person's id, not by the id of the person argument.
    personService.removeAllDisablility(wsperson.getId());
    personService.removeAllEducationInterventions(wsperson.getId());
  }
}
