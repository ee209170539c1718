/*
 * Sets the student status on the admission named by each item by matching the item's status text
 * against all stored statuses. When an item's status code normalizes to a final-year value, it
 * also creates a default graduation ceremony record unless one already exists for that admission.
 * The whole chunk shares one try block, so the first failure stops the loop and is reported
 * through throwBindException.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.GraduationCeremonyReasonEnum;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.GraduationCeremonyReason;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.GraduationCeremonyReasonService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentStatusService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentStatusWriter extends CommonLoaderMapper implements ItemWriter<WSStudentStatusDetail> {
    @Autowired
    private AdmissionService admissionService;
    @Autowired
    private StudentStatusService studentStatusService;
    @Autowired
    GraduationCeremonyReasonService graduationCeremonyReasonService;
    @Autowired
    private StudentService studentService;
    @Override
    public void write(List<? extends WSStudentStatusDetail> items) throws Exception {
        try {
            // All statuses are loaded once per chunk and reused for every item.
            List<StudentStatus> statusList = studentStatusService.findAll();
            for (WSStudentStatusDetail item : items) {
                Admission admission = admissionService.findAdmissionByCode(item.getAdmissionCode());
                // Only the id of the matched status is copied. If no value matches, the new
                // StudentStatus goes onto the admission with no id set.
                StudentStatus studentStatus = new StudentStatus();
                for (StudentStatus status : statusList) {
                    if (status.getValue().equals(item.getStudentStatus())) {
                        studentStatus.setId(status.getId());
                        break;
                    }
                }
                admission.setStudentStatus(studentStatus);
                List<Long> admissionIds = new ArrayList<>();
                admissionIds.add(admission.getId());
                // Letters are lowercased and everything else is removed, e.g. "Final Year -
                // Potential Cum Laude" becomes "finalyearpotentialcumlaude".
                String finalData = item.getStudentStatusCode().toLowerCase().replaceAll("[^a-z]", "");

                if (finalData.equals("finalyear") || finalData.equals("finalyearpotentialcumlaude")) {
                    List<Long> dataExistForStudent = graduationCeremonyReasonService.isDataExistForStudent(admissionIds);
                    // A null or empty result means no ceremony record exists for this admission.
                    // The new record is then marked as attending, with the DEFAULT reason.
                    if (dataExistForStudent == null||dataExistForStudent.isEmpty()) {
                        Student student=new Student();
                        Admission admissionUpdated=new Admission();
                        GraduationCeremonyReason graduationCeremonyReason = new GraduationCeremonyReason();
                        Student studentFromDB = studentService.getStudentByCode(item.getStudentId());
                        // The student reference carries only the id of the student looked up by
                        // the item's student code.
                        student.setId(studentFromDB.getId());
                        admissionUpdated.setId(admission.getId());
                        graduationCeremonyReason.setStudent(student);
                        graduationCeremonyReason.setAdmission(admission);
                        graduationCeremonyReason.setIsAttending(IsAttendingCeremonyEnum.YES);
                        graduationCeremonyReason.setGraduationCeremonyReasonEnum(GraduationCeremonyReasonEnum.DEFAULT);
                        graduationCeremonyReasonService.create(graduationCeremonyReason);
                    }
                }
                // The admission is updated for every item, whether or not it is final year.
                admissionService.update(admission);
            }
        }catch (Exception e) {
            // The message has no row number appended, because the loop variable is out of scope in
            // this catch.
            throwBindException("Error in Line Number:", e.getMessage());
        }
    }
}
