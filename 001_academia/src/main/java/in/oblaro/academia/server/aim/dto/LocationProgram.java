/*
 * Middle level of the location, program and student tree. It holds one program's code, period
 * sequence and manager contact, plus the ProgramStudent list beneath it. The class has accessors
 * only and no validation.
 */
package in.oblaro.academia.server.aim.dto;

import java.util.List;

public class LocationProgram {

    private String programCode;
    /**
     * Boxed Integer, so it reads null until a value is set, whereas an int would default to zero.
     */
    private Integer programPeriodSequence;
    private String programManagerName;
    private String programManagerEmail;

    /**
     * Stays null until setStudentList is called, so readers should not assume an empty list.
     */
    private List<ProgramStudent> studentList;

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public Integer getProgramPeriodSequence() {
        return programPeriodSequence;
    }

    public void setProgramPeriodSequence(Integer programPeriodSequence) {
        this.programPeriodSequence = programPeriodSequence;
    }

    public String getProgramManagerName() {
        return programManagerName;
    }

    public void setProgramManagerName(String programManagerName) {
        this.programManagerName = programManagerName;
    }

    public String getProgramManagerEmail() {
        return programManagerEmail;
    }

    public void setProgramManagerEmail(String programManagerEmail) {
        this.programManagerEmail = programManagerEmail;
    }

    public List<ProgramStudent> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<ProgramStudent> studentList) {
        this.studentList = studentList;
    }
}
