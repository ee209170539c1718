/*
 * A JAXB root bean describing one generated tabulation register. It adds an evaluation group name
 * and id, a register name, the generating user, a generation date and a path string to the fields
 * of WSNameValue. Each value is only stored, and the class neither reads nor checks the path.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTabulationRegisterReportModel extends WSNameValue{

    private String evaluationGroupName;

    private Long evaluationGroupId;

    private String tabulationRegisterName;

    private String generatedBy;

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
