/*
 * Holds an exchange-semester request as plain strings: who asked, when, why, the student's current
 * place and the target place. It has only getters and setters with no checks, so any field may be
 * null or empty and is passed on exactly as set.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

public class WSExchangeSemesterServiceReqByIntegration {

    private String studentCode;
    private String requestBy;
    /**
     * The date is kept as text and nothing here parses it or checks its format, so the caller's
     * string reaches later code unchanged.
     */
    private String requestDate;
    private String reason;
    /**
     * The source side records location, academic term, program, batch and period, but the target
     * side records only location and program code and name.
     */
    private String fromAcademyLoc;
    private String fromAcademicTerm;
    /**
     * Program code and name are stored separately and never compared, so they can disagree.
     */
    private String fromProgramCode;
    private String fromProgramName;
    private String fromBatch;
    private String fromPeriod;
    private String toAcademyLoc;
    private String toProgramCode;
    private String toProgramName;

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getRequestBy() {
        return requestBy;
    }

    public void setRequestBy(String requestBy) {
        this.requestBy = requestBy;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getFromAcademyLoc() {
        return fromAcademyLoc;
    }

    public void setFromAcademyLoc(String fromAcademyLoc) {
        this.fromAcademyLoc = fromAcademyLoc;
    }

    public String getFromAcademicTerm() {
        return fromAcademicTerm;
    }

    public void setFromAcademicTerm(String fromAcademicTerm) {
        this.fromAcademicTerm = fromAcademicTerm;
    }

    public String getFromBatch() {
        return fromBatch;
    }

    public void setFromBatch(String fromBatch) {
        this.fromBatch = fromBatch;
    }

    public String getFromPeriod() {
        return fromPeriod;
    }

    public void setFromPeriod(String fromPeriod) {
        this.fromPeriod = fromPeriod;
    }

    public String getToAcademyLoc() {
        return toAcademyLoc;
    }

    public void setToAcademyLoc(String toAcademyLoc) {
        this.toAcademyLoc = toAcademyLoc;
    }

    public String getFromProgramCode() {
        return fromProgramCode;
    }

    public void setFromProgramCode(String fromProgramCode) {
        this.fromProgramCode = fromProgramCode;
    }

    public String getFromProgramName() {
        return fromProgramName;
    }

    public void setFromProgramName(String fromProgramName) {
        this.fromProgramName = fromProgramName;
    }

    public String getToProgramCode() {
        return toProgramCode;
    }

    public void setToProgramCode(String toProgramCode) {
        this.toProgramCode = toProgramCode;
    }

    public String getToProgramName() {
        return toProgramName;
    }

    public void setToProgramName(String toProgramName) {
        this.toProgramName = toProgramName;
    }
}
