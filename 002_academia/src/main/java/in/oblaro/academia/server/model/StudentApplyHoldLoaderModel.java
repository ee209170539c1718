package in.oblaro.academia.server.model;

/**
 * Flat row of student, admission, program and seat-type fields, with plain accessors and no logic.
 * Every field starts null.
 */
public class StudentApplyHoldLoaderModel {

    /**
     * count is an Integer that stays null until set. Unboxing it to int before it is set throws
     * NullPointerException.
     */
    private Integer count;
    private String studentCode;
    private String admissionCode;
    private String studentName;
    private String programName;
    private String batchName;
    private String periodName;
    /**
     * The field, getter and setter all use the spelling "sectonName". Anything that binds by
     * property name must use that exact spelling.
     */
    private String sectonName;
    private String programCode;
    /**
     * studentId is a Long while the codes are Strings. The numeric id and the code are set
     * separately and nothing here keeps them consistent.
     */
    private Long studentId;
    private String seatTypeName;

    /**
     * @return the count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * @return the studentCode
     */
    public String getStudentCode() {
        return studentCode;
    }

    /**
     * @param studentCode the studentCode to set
     */
    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    /**
     * @return the admissionCode
     */
    public String getAdmissionCode() {
        return admissionCode;
    }

    /**
     * @param admissionCode the admissionCode to set
     */
    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    /**
     * @return the studentName
     */
    public String getStudentName() {
        return studentName;
    }

    /**
     * @param studentName the studentName to set
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * @return the programName
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * @param programName the programName to set
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * @return the batchName
     */
    public String getBatchName() {
        return batchName;
    }

    /**
     * @param batchName the batchName to set
     */
    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    /**
     * @return the periodName
     */
    public String getPeriodName() {
        return periodName;
    }

    /**
     * @param periodName the periodName to set
     */
    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    /**
     * @return the sectonName
     */
    public String getSectonName() {
        return sectonName;
    }

    /**
     * @param sectonName the sectonName to set
     */
    public void setSectonName(String sectonName) {
        this.sectonName = sectonName;
    }

    /**
     * @return the studentId
     */
    public Long getStudentId() {
        return studentId;
    }

    /**
     * @param studentId the studentId to set
     */
    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    /**
     * @return the seatTypeName
     */
    public String getSeatTypeName() {
        return seatTypeName;
    }

    /**
     * @param seatTypeName the seatTypeName to set
     */
    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    /**
     * @return the programCode
     */
    public String getProgramCode() {
        return programCode;
    }

    /**
     * @param programCode the programCode to set
     */
    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

}
