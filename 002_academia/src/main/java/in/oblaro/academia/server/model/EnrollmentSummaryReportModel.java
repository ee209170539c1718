/*
 * Holds a whole enrollment summary report: header values for evaluation group, program category
 * and name, semester and print date, plus the list of EnrollmentSummaryReportGridModel rows. It is
 * marked @XmlRootElement so JAXB can marshal it as a root element.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class EnrollmentSummaryReportModel {

    private String evaluationGroupName;

    /**
     * Package-private, unlike the private fields, so classes in this package can read or replace
     * the list directly without the setter. The getter returns the same list object, so adding
     * rows to it changes this report.
     */
    List<EnrollmentSummaryReportGridModel> enrollmentSummaryReportGridModel;

    /**
     * Also package-private, and a mutable java.util.Date shared by reference through its getter
     * and setter.
     */
    Date printDate;

    private String programCategory;
    private String programName;
    private String semester;

    public String getEvaluationGroupName() {
        return evaluationGroupName;
    }

    public void setEvaluationGroupName(String evaluationGroupName) {
        this.evaluationGroupName = evaluationGroupName;
    }

    public List<EnrollmentSummaryReportGridModel> getEnrollmentSummaryReportGridModel() {
        return enrollmentSummaryReportGridModel;
    }

    public void setEnrollmentSummaryReportGridModel(List<EnrollmentSummaryReportGridModel> enrollmentSummaryReportGridModel) {
        this.enrollmentSummaryReportGridModel = enrollmentSummaryReportGridModel;
    }

    public Date getPrintDate() {
        return printDate;
    }

    public void setPrintDate(Date printDate) {
        this.printDate = printDate;
    }

    public String getProgramCategory() {
        return programCategory;
    }

    public void setProgramCategory(String programCategory) {
        this.programCategory = programCategory;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }


}
