/*
 * Mutable holder of a program's id, code, mark grade string and single-course flag, with a plain
 * getter and setter for each field and no validation, so any field may be null.
 */
package in.oblaro.academia.server.model;

public class ProgramLoaderModel {

    private Long id;
    /**
     * This is a boxed Boolean read through getIsSingleCourseProgram, so null means unset and
     * differs from false.
     */
    private Boolean isSingleCourseProgram;
    private String programMarkGrade;
    private String programCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsSingleCourseProgram() {
        return isSingleCourseProgram;
    }

    public void setIsSingleCourseProgram(Boolean isSingleCourseProgram) {
        this.isSingleCourseProgram = isSingleCourseProgram;
    }

    public String getProgramMarkGrade() {
        return programMarkGrade;
    }

    public void setProgramMarkGrade(String programMarkGrade) {
        this.programMarkGrade = programMarkGrade;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }
}
