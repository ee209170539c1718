/*
 * Describes one generated tabulation register report: the evaluation group name and id, the
 * register's name, who generated it, when, and a path string. Each value is set and read through a
 * plain accessor with no checks, and all fields start null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class TabulationRegisterReportModel {

    private String evaluationGroupName;

    private Long evaluationGroupId;

    private String tabulationRegisterName;
    private String generatedBy;
    /**
     * java.util.Date is mutable, and the setter and getter pass the same object through. Changing
     * the returned Date therefore changes the value held here.
     */
    private Date generatedDate;
    private String path;
    
    public String getEvaluationGroupName() {
        return evaluationGroupName;
    }
    public void setEvaluationGroupName(String evaluationGroupName) {
        this.evaluationGroupName = evaluationGroupName;
    }
    public String getTabulationRegisterName() {
        return tabulationRegisterName;
    }
    public void setTabulationRegisterName(String tabulationRegisterName) {
        this.tabulationRegisterName = tabulationRegisterName;
    }
    public String getGeneratedBy() {
        return generatedBy;
    }
    public void setGeneratedBy(String generatedBy) {
        this.generatedBy = generatedBy;
    }
    public Date getGeneratedDate() {
        return generatedDate;
    }
    public void setGeneratedDate(Date generatedDate) {
        this.generatedDate = generatedDate;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public Long getEvaluationGroupId() {
        return evaluationGroupId;
    }
    public void setEvaluationGroupId(Long evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }

}
