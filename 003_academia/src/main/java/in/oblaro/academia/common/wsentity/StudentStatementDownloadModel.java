/*
 * Carries a student number, a brand code, a campus code and a date range, all as plain Strings
 * stored exactly as given.
 */
package in.oblaro.academia.common.wsentity;

public class StudentStatementDownloadModel {

    private String studentNumber;
    private String brandCode;
    private String campusCode;
    /**
     * Both dates are Strings, so no format is enforced and nothing checks that fromDate falls
     * before toDate.
     */
    private String fromDate;
    private String toDate;

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getCampusCode() {
        return campusCode;
    }

    public void setCampusCode(String campusCode) {
        this.campusCode = campusCode;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }


}
