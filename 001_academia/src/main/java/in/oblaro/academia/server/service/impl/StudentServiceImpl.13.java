package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DeleteStudentDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DeleteStudent;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.StudentDatesModel;
import in.oblaro.academia.server.model.StudentDemographicExcelReportModel;
import in.oblaro.academia.server.model.StudentNameAddressLabelModel;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student service: thin read-only pass-throughs to the DAOs, plus student delete/reactivate flows
 * and the two-column label reports.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

    @Autowired
    @Qualifier("studentDAO")
    private StudentDAO studentDAO;
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    @Autowired
    private AdmissionDAO admissionDAO;
    @Autowired
    private ParentService parentService;
    @Autowired
    private DeleteStudentDAO deleteStudentDAO;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Student> findStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> progBatchSeatIds) {

        return studentDAO.findStudentByALAndProgramBatchSeatConfigId(academyLocationId, progBatchSeatIds);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<Student> findinactiveStudentByALAndProgramBatchSeatConfigId(Long academyLocationId, List<Long> progBatchSeatIds) {
        return studentDAO.findinactiveStudentByALAndProgramBatchSeatConfigId(academyLocationId,progBatchSeatIds);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramGroupInfoBuStudentIds(List<Long> studentIdList) {
        return studentDAO.findProgramGroupInfoBuStudentIds(studentIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Student> findRelatedPerson(Long studentId) {

        return studentDAO.findRelatedPerson(studentId);

    }

    @Override
    @Transactional (readOnly = true,propagation = Propagation.REQUIRED)
    public Student findStudentById(Long studentId) {
        return studentDAO.findStudentById(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> getStudentAcademicDetails(Long studentId) {
        Map<String, Object> toREturnObject = new HashMap<>();

        WSProgramBatchStudents wsPbs = programBatchStudentDAO.getStudentAcademicDetails(studentId);
        toREturnObject.put("programBatchDetails", wsPbs);

        List<Map> list = new ArrayList<>(1);
        list.add(toREturnObject);
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> moveDeletedStudentsRecords(List<Long> studentIds) {
        List<Long> deletedStudentList = new ArrayList<>();
        // Only ids of archive rows that were actually created are returned, so the caller can flag
        // exactly those rows if the delete fails.
        if (studentIds != null && !studentIds.isEmpty()) {
            List<WSDeleteStudentModel> toBeDeletedStudentsList = programBatchStudentDAO.findAllStudentRecordsForDeletion(studentIds);
            if (toBeDeletedStudentsList != null && !toBeDeletedStudentsList.isEmpty()) {
                for (WSDeleteStudentModel wsDeleteStudentModel : toBeDeletedStudentsList) {
                    if (wsDeleteStudentModel != null) {
                        DeleteStudent deleteStudent = new DeleteStudent();
                        deleteStudent.setStudentCode(wsDeleteStudentModel.getArchivedStudentId());
                        deleteStudent.setStudentName(wsDeleteStudentModel.getStudentName());
                        // The linked entities are new instances with only the id set, so the
                        // archive row points at existing records by id.
                        Program program = new Program();
                        program.setId(wsDeleteStudentModel.getProgramId());
                        deleteStudent.setProgram(program);
                        Batch batch = new Batch();
                        batch.setId(wsDeleteStudentModel.getBatchId());
                        deleteStudent.setBatch(batch);
                        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
                        period.setId(wsDeleteStudentModel.getPeriodId());
                        deleteStudent.setBatchPeriodConfiguration(period);
                        // The academic term is linked only when present; the other references are
                        // always set, even if their id is null.
                        if (wsDeleteStudentModel.getAcademicTermId() != null) {
                            AcademicTerm academicTerm = new AcademicTerm();
                            academicTerm.setId(wsDeleteStudentModel.getAcademicTermId());
                            deleteStudent.setAcademicTerm(academicTerm);
                        }
                        IntakeYear intakeYear = new IntakeYear();
                        intakeYear.setId(wsDeleteStudentModel.getIntakeYearId());
                        deleteStudent.setIntakeYear(intakeYear);
                        ProgramGroup programGroup = new ProgramGroup();
                        programGroup.setId(wsDeleteStudentModel.getProgramGroupId());
                        deleteStudent.setProgramGroup(programGroup);
                        ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
                        programBatchSeatConfiguration.setId(wsDeleteStudentModel.getProgramBatchSeatConfigurationId());
                        deleteStudent.setProgBatchSeatConfig(programBatchSeatConfiguration);
                        // Rows start as processed; deleteStudents sets them back to FALSE if the
                        // delete itself throws.
                        deleteStudent.setWhetherProcessed(Boolean.TRUE);
                        String mobileCountryCode = wsDeleteStudentModel.getMobileCountryCode();
                        String mobileNumber = wsDeleteStudentModel.getMobileNumber();
                        // The contact number is stored only when both parts exist, joined by one
                        // space, for example "91" and "12345" give "91 12345".
                        if (mobileCountryCode != null && mobileNumber != null) {
                            deleteStudent.setContactNo(mobileCountryCode + " " + mobileNumber);
                        }
                        deleteStudent.setEmailId(wsDeleteStudentModel.getEmailId());
                        deleteStudent.setStatus(wsDeleteStudentModel.getStatus());
                        Long id = deleteStudentDAO.create(deleteStudent);
                        if (id != null) {
                            deletedStudentList.add(id);
                        }
                    }
                }
            }

        }
        return deletedStudentList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void updateDeletedStudentWhetherProcessedStatus(List<Long> deleteStudentList, Boolean wetherProcessed) {
        if (deleteStudentList != null && !deleteStudentList.isEmpty()) {
            for (Long deleteStudentId : deleteStudentList) {
                DeleteStudent deleteStudent = deleteStudentDAO.findById(deleteStudentId);
                deleteStudent.setWhetherProcessed(wetherProcessed);
                deleteStudentDAO.update(deleteStudent);
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public boolean deleteStudents(String studentIds) {
        List<Long> studentIdList=new ArrayList<>();
        if(StringUtils.isNotBlank(studentIds)) {
            // Each piece is parsed as is, so "1, 2" throws NumberFormatException on " 2" before
            // anything is archived.
            for(String str:studentIds.split(",")) {
                studentIdList.add(new Long(str));
            }
        }
        // Archiving runs before the delete so the snapshot is taken while the student records
        // still exist.
        List<Long> deletedStudentList = moveDeletedStudentsRecords(studentIdList);
        Boolean result;
        try {
            // The original string, not the parsed list, goes to the DAO.
            result = studentDAO.deleteStudents(studentIds);
        } catch (Exception e) {
            updateDeletedStudentWhetherProcessedStatus(deletedStudentList, Boolean.FALSE);
            result = false;
        }
        return result;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public boolean reActivateStudents(String studentIds) {

        List<Long> ids = new ArrayList<Long>();
        for (String s : studentIds.split(",")) {
            ids.add(Long.valueOf(s));
        }
        List<Student> inActiveStudents = studentDAO.getInActiveStudents(ids);
        List<Student> finalActiveList = new ArrayList<>();
        // Each student must have a latest admission and a latest program-batch record; both are
        // dereferenced without null checks.
        for (Student student : inActiveStudents) {
            student.setStatus(true);
            student.setLockedStatus(false);
            student.setLockedReason(null);
            student.setInactiveReasonCode(null);
            // Clearing validTill removes the person's end date, the counterpart to the inactive
            // status cleared above.
            student.getPerson().setValidTill(null);
            Admission admission = admissionDAO.getLatestAdmission(student.getId());
            admission.setActiveStatus(true);
            admission.setInactiveReasonCode(null);
            // The arrive date is reset to the time of reactivation.
            admission.setArriveDate(new Date());

            ProgramBatchStudent batchStudent = programBatchStudentDAO.getLatestRecord(admission.getId());
            batchStudent.setIsCurrentPeriod(true);
            batchStudent.setExitDate(null);
            batchStudent.setIsCurrentSection(true);
            batchStudent.setIsPeriodCompleted(false);

            finalActiveList.add(student);
            /*
             * Clear the till date of the user academy location roles
             */
            Set<UserAcademyLocation> ualLocation = new HashSet<>();
            Set<UserAcademyLocationRoles> ualrSet = new HashSet<>();
            student.getUserAcademyLocation().stream().forEach(ual -> {
                Set<UserAcademyLocationRoles> ualr = ual.getUserAcademyLocationRoles();
                for (UserAcademyLocationRoles ualrs : ualr) {
                    ualrs.setTillDate(null);
                    ualrSet.add(ualrs);
                }
                ual.setUserAcademyLocationRoles(ualrSet);
                ualLocation.add(ual);
            });
            student.setUserAcademyLocation(ualLocation);
            finalActiveList.add(student);
        }
        // Students are saved before their parents are reactivated, so a failure here leaves every
        // parent unchanged within this transaction.
        studentDAO.updateAll(finalActiveList);

        // Parents are looked up by the same ids, so every parent linked to a reactivated student
        // is activated.
        List<ParentDetailModel> parents = studentDAO.findStudentParents(ids);
        for (ParentDetailModel parentDetailModel : parents) {
            Long parentPersonId = parentDetailModel.getPersonId();
            parentService.activateParent(parentPersonId);
        }
        return true;

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentNameAddressLabelModel> findStudentAddressInfoById(List<Long> studentList) {
        // Orders by program sequence, then last name. A missing last name compares as "zzzzzzzzz",
        // which puts it after names that compare lower, such as any starting with a capital
        // letter. If either sequence is null the pair compares equal.
        Comparator<StudentNameAddressLabelModel> studentNameAddressLabelModelComparator = new Comparator<StudentNameAddressLabelModel>() {
            @Override
            public int compare(StudentNameAddressLabelModel first, StudentNameAddressLabelModel second) {
                String lastName0 = "";
                String lastName1 = "";
                if (first != null && second != null) {
                    if (first.getProgramSequence() != null && second.getProgramSequence() != null) {
                        if (!first.getProgramSequence().equals(second.getProgramSequence())) {
                            return first.getProgramSequence().compareTo(second.getProgramSequence());
                        }
                        if (first.getStudentLastName() == null) {
                            lastName0 = "zzzzzzzzz";
                        } else {
                            lastName0 = first.getStudentLastName();
                        }
                        if (second.getStudentLastName() == null) {
                            lastName1 = "zzzzzzzzz";
                        } else {
                            lastName1 = second.getStudentLastName();
                        }
                        return lastName0.compareTo(lastName1);
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        };

        List<StudentNameAddressLabelModel> studentList1 = studentDAO.findStudentInfoByIds(studentList);
        List<StudentNameAddressLabelModel> list = studentDAO.findStudentAddressInfoById(studentList);
        // Address rows are indexed by student id before the list is cleared; a repeated id keeps
        // the last row.
        HashMap<Long, StudentNameAddressLabelModel> map = new HashMap<>();
        for (StudentNameAddressLabelModel studentModel : list) {
            map.put(studentModel.getId(), studentModel);
        }
        // The cleared list is reused to hold the even-numbered (right column) entries.
        list.clear();
        List<StudentNameAddressLabelModel> finalList = new ArrayList<>();
        List<StudentNameAddressLabelModel> list1 = new ArrayList<>();

        // Serial numbers start at 1 in sorted order: odd serials fill the left column, even ones
        // the right.
        int i = 1;
        Collections.sort(studentList1, studentNameAddressLabelModelComparator);
        for (StudentNameAddressLabelModel student : studentList1) {
            // Students without an address row keep their own fields and still get a serial and a
            // slot.
            StudentNameAddressLabelModel studentAddressLabel = map.get(student.getId());
            if (studentAddressLabel != null) {
                student.setAddress(studentAddressLabel.getAddress());
                student.setCity(studentAddressLabel.getCity());
                student.setCountry(studentAddressLabel.getCountry());
                student.setCountryRegion(studentAddressLabel.getCountryRegion());
                student.setPinCode(studentAddressLabel.getPinCode());
            }
            student.setSerialNumber(i);
            if (i % 2 != 0) {
                list1.add(student);
            } else {
                list.add(student);
            }
            i = i + 1;
        }
        // Row k pairs left entry k with right entry k. With 5 students the rows are 1+2, 3+4 and 5
        // with an empty model, so the last row's "1" fields are null. The result has ceil(n/2)
        // entries.
        for (int k = 0; k < list1.size(); k++) {
            StudentNameAddressLabelModel studentNameAddressList1 = list1.get(k);
            StudentNameAddressLabelModel studentNameAddressList = new StudentNameAddressLabelModel();
            if (k < list.size()) {
                studentNameAddressList = list.get(k);
            }
            studentNameAddressList1.setId1(studentNameAddressList.getId());
            studentNameAddressList1.setStudentName1(studentNameAddressList.getStudentName());
            studentNameAddressList1.setAddress1(studentNameAddressList.getAddress());
            studentNameAddressList1.setCity1(studentNameAddressList.getCity());
            studentNameAddressList1.setCountry1(studentNameAddressList.getCountry());
            studentNameAddressList1.setProgram1(studentNameAddressList.getProgram());
            studentNameAddressList1.setCountryRegion1(studentNameAddressList.getCountryRegion());

            finalList.add(studentNameAddressList1);
        }
        return finalList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentNameAddressLabelModel> findStudentParentInfoById(List<Long> studentList) {

        Comparator<StudentNameAddressLabelModel> studentNameAddressLabelModelComparator = new Comparator<StudentNameAddressLabelModel>() {
            @Override
            public int compare(StudentNameAddressLabelModel first, StudentNameAddressLabelModel second) {
                String lastName0 = "";
                String lastName1 = "";
                if (first != null && second != null) {
                    if (first.getProgramSequence() != null && second.getProgramSequence() != null) {
                        if (!first.getProgramSequence().equals(second.getProgramSequence())) {
                            return first.getProgramSequence().compareTo(second.getProgramSequence());
                        }
                        if (first.getStudentLastName() == null) {
                            lastName0 = "zzzzzzzzz";
                        } else {
                            lastName0 = first.getStudentLastName();
                        }
                        if (second.getStudentLastName() == null) {
                            lastName1 = "zzzzzzzzz";
                        } else {
                            lastName1 = second.getStudentLastName();
                        }
                        return lastName0.compareTo(lastName1);
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        };
        List<StudentNameAddressLabelModel> studentList1 = studentDAO.findStudentInfoByIds(studentList);
        List<StudentNameAddressLabelModel> list = studentDAO.findStudentParentInfoById(studentList);
        // A MultiValueMap keeps every parent row per student id; get returns the collection of all
        // of them.
        MultiValueMap map = new MultiValueMap();
        for (StudentNameAddressLabelModel studentModel : list) {
            map.put(studentModel.getId(), studentModel);
        }
        List<StudentNameAddressLabelModel> list1 = new ArrayList<>();
        List<StudentNameAddressLabelModel> finalList = new ArrayList<>();
        list.clear();
        int i = 1;
        Collections.sort(studentList1, studentNameAddressLabelModelComparator);
        for (StudentNameAddressLabelModel student : studentList1) {
            List<StudentNameAddressLabelModel> studentTemp = (List) map.get(student.getId());
            if (studentTemp != null) {
                for (StudentNameAddressLabelModel studentModel1 : studentTemp) {
                    // Rows without a parent name are skipped. Rows with one must carry a
                    // relationship, since it is compared without a null check.
                    if (studentModel1.getParentName() != null) {
                        // Only FATHER and MOTHER are used, prefixed "Mr. " and "Mrs. ". If several
                        // rows share a relationship, the last one wins.
                        if (studentModel1.getRelationShip().equals(Relationship.FATHER)) {
                            student.setFatherName("Mr. " + studentModel1.getParentName());
                        }
                        if (studentModel1.getRelationShip().equals(Relationship.MOTHER)) {
                            student.setMotherName("Mrs. " + studentModel1.getParentName());
                        }
                    }
                }
            }
            student.setSerialNumber(i);
            if (i % 2 != 0) {
                list1.add(student);
            } else {
                list.add(student);
            }
            i = i + 1;
        }
        // Row k pairs odd serial k with even serial k. An odd total leaves the final row's "1"
        // fields null.
        for (int k = 0; k < list1.size(); k++) {
            StudentNameAddressLabelModel studentNameAddressList1 = list1.get(k);
            StudentNameAddressLabelModel studentNameAddressList = new StudentNameAddressLabelModel();
            if (k < list.size()) {
                studentNameAddressList = list.get(k);
            }
            studentNameAddressList1.setId1(studentNameAddressList.getId());
            studentNameAddressList1.setStudentCode1(studentNameAddressList.getStudentCode());
            studentNameAddressList1.setFatherName1(studentNameAddressList.getFatherName());
            studentNameAddressList1.setMotherName1(studentNameAddressList.getMotherName());
            studentNameAddressList1.setProgram1(studentNameAddressList.getProgram());
            studentNameAddressList1.setStudentName1(studentNameAddressList.getStudentName());
            finalList.add(studentNameAddressList1);
        }

        return finalList;
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<StudentDatesModel> findDatesByAdmissionId(List<Long>admissionIds) {

        List<StudentDatesModel> alldatesList = new ArrayList<>();
        StudentDatesModel studentDateModel = new StudentDatesModel();

        List<StudentDatesModel> entryDateList;

        List<Long> periodconfigIds = new ArrayList<>();
        entryDateList = studentDAO.findEntryDateByAdmissionId(admissionIds);
        for(StudentDatesModel entryDatesModel : entryDateList){
            studentDateModel.setEntryDate(entryDatesModel.getEntryDate());
            studentDateModel.setAdmissionDate(entryDatesModel.getAdmissionDate());
            periodconfigIds.add(entryDatesModel.getProgramBatchPeriodConfigurationId());
            alldatesList.add(studentDateModel);
        }
        List<StudentDatesModel> enrollmentStartDateList;
        enrollmentStartDateList = studentDAO.findEnrollmentDate(admissionIds);
        for(StudentDatesModel enrollmentStarDatesModel : enrollmentStartDateList){
            studentDateModel.setEnrollmentDate(enrollmentStarDatesModel.getEnrollmentDate());
            alldatesList.add(studentDateModel);
        }
        // Period start dates are looked up only when entry-date rows supplied period configuration
        // ids.
        if(periodconfigIds!=null && !periodconfigIds.isEmpty()){
            List<StudentDatesModel> periodStartDateList;
            periodStartDateList = studentDAO.findPeriodStartDate(periodconfigIds);
            for(StudentDatesModel periodStartDatesModel : periodStartDateList){
                studentDateModel.setProgramPeriodStart(periodStartDatesModel.getProgramPeriodStart());
                alldatesList.add(studentDateModel);
            }
        }
        return alldatesList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findStudentByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReportModel, DataListCriteria dataListCriteria) {
        return studentDAO.findStudentByProgramIdBatchIdSeatTypeId(feeReportModel,dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<Long> findStudentIdsByIntakeYear(FeeReportModel feeReportModel) {
        return studentDAO.findStudentIdsByIntakeYear(feeReportModel);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findActiveStudentByALIds(List<Long> academyLocationId) {
        return studentDAO.findActiveStudentByALIds(academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> getAdmissionIdsByUserIds(List<Long> userIdList) {
        return studentDAO.getAdmissionIdsByUserIds(userIdList);

    }
    /**
     * Returns a new map ordered by ascending program sequence of the values. Every value must have
     * a non-null program sequence, or the sort throws.
     */
    public static Map<String, StudentDemographicExcelReportModel> sortByValue(Map<String, StudentDemographicExcelReportModel> hm)
    {
        // Create a list from elements of HashMap
        List<Map.Entry<String, StudentDemographicExcelReportModel> > list =
                new LinkedList<Map.Entry<String, StudentDemographicExcelReportModel> >(hm.entrySet());


        // Collections.sort is stable, so entries with equal sequences keep the input map's
        // iteration order.
        Collections.sort(list, new Comparator<Map.Entry<String, StudentDemographicExcelReportModel> >() {
            @Override
            public int compare(Map.Entry<String, StudentDemographicExcelReportModel> o1,
                               Map.Entry<String, StudentDemographicExcelReportModel> o2)
            {
                return ((StudentDemographicExcelReportModel)o1.getValue()).getProgramSequence()
                        .compareTo(((StudentDemographicExcelReportModel)o2.getValue()).getProgramSequence());
            }
        });
        // A LinkedHashMap is needed to keep the sorted order; a plain HashMap would lose it.
        HashMap<String, StudentDemographicExcelReportModel> temp
                = new LinkedHashMap<String, StudentDemographicExcelReportModel>();
        for (Map.Entry<String, StudentDemographicExcelReportModel> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }


}
