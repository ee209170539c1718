/*
 * Turns one delimited row of a student status import into a WSStudentStatusDetail. It checks three
 * required columns, confirms through the services that the student and the admission exist, and
 * resolves the status label to its code by scanning every StudentStatus record. It then copies the
 * trimmed columns into the result. Apart from the injected services, no state is used across rows.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentStatusService;
import in.oblaro.academia.server.service.UserService;

import java.util.List;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class StudentStatusMapper extends CommonLoaderMapper implements FieldSetMapper<WSStudentStatusDetail> {
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private UserService userService;

    @Autowired
    private StudentStatusService studentStatusService;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    /**
     * The zero-based column indexes below fix the column order of the file: admission code comes
     * first and the status is the ninth column, at index 8.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "studentStatus";
    private static final int ADMISSION_CODE = 0;
    private static final int STUDENT_ID = 1;
    private static final int SU_NUMBER= 2;
    private static final int STUDENT_NAME = 3;
    private static final int PROGRAM = 4;
    private static final int BATCH = 5;
    private static final int PERIOD = 6;
    private static final int SECTION  = 7;
    private static final int STUDENT_STATUS = 8;

    private static final String CANNOT_BE_EMPTY = " can't be empty or Null";
    private static final String IS_NOT_VALID = " is not valid";

    private int rowNumber = 0;

    @Override
    public WSStudentStatusDetail mapFieldSet(FieldSet fieldSet) throws BindException {

        //basic validations
        emptyString("Admission Code", fieldSet.readString(ADMISSION_CODE));
        // Only admission code, student ID and status are checked for emptiness. The other five
        // columns are not checked here and pass through as trimmed strings.
        emptyString("Student ID", fieldSet.readString(STUDENT_ID));
        emptyString("Student Status", fieldSet.readString(STUDENT_STATUS));

        //local variables
        String studentId = fieldSet.readString(STUDENT_ID).trim();
        // The values are trimmed before the lookups, so a cell " S100 " is looked up as "S100".
        // The emptiness checks above ran on the untrimmed text.
        String admissionCode = fieldSet.readString(ADMISSION_CODE).trim();
        String suNumber = fieldSet.readString(SU_NUMBER).trim();
        String studentName = fieldSet.readString(STUDENT_NAME).trim();
        String program = fieldSet.readString(PROGRAM).trim();
        String batch = fieldSet.readString(BATCH).trim();
        String period = fieldSet.readString(PERIOD).trim();
        String section = fieldSet.readString(SECTION).trim();
        String studentStatus = fieldSet.readString(STUDENT_STATUS).trim();
        String studentStatusCode = null;

        // The student is found by the ID column, which is matched against the student code.
        Student student = studentService.findByStudentCode(studentId);

        if(student == null){
            throwBindException("Student Id is not valid", studentId);
        }

        Admission admission = admissionService.findAdmissionByCode(admissionCode);

        if (admission == null){
            throwBindException("Admission Code is not valid", admissionCode);
        }

        // Every status is loaded for each row and compared by its stored value using equals, which
        // is exact and case-sensitive, and the first match wins. For example, with a status whose
        // value is "Active" and code "A", a cell "Active" yields "A", while "active" matches
        // nothing and leaves flag false.
        List<StudentStatus> statusList = studentStatusService.findAll();
        boolean flag = false;
        for (StudentStatus status : statusList){
            if(status.getValue().equals(studentStatus)){
                studentStatusCode = status.getCode();
                flag = true;
                break;
            }
        }

        // The flag is set only inside the loop on a match, so a label absent from the status list
        // reaches this rejection.
        if (!flag){
            throwBindException("Student Status is not valid", studentStatus);
        }

        // The result carries both the status label from the file and the code it resolved to.
        // Name, program, batch, period and section are copied without any lookup.
        WSStudentStatusDetail studentStatusDetail = new WSStudentStatusDetail();
        studentStatusDetail.setAdmissionCode(admissionCode);
        studentStatusDetail.setStudentId(studentId);
        studentStatusDetail.setSuNumber(suNumber);
        studentStatusDetail.setPrintName(studentName);
        studentStatusDetail.setProgramName(program);
        studentStatusDetail.setBatchName(batch);
        studentStatusDetail.setPeriodName(period);
        studentStatusDetail.setSectonName(section);
        studentStatusDetail.setStudentStatus(studentStatus);
        studentStatusDetail.setStudentStatusCode(studentStatusCode);

        return studentStatusDetail;
    }
}
