/*
 * Holds three nullable Long identifiers behind plain getters and setters and is marked with
 * @XmlRootElement, so JAXB can marshal or unmarshal an instance as a top-level XML element.
 * Setters store whatever they are given without checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class  WSGroupBatchSeatType extends WSBaseEntity{

    /**
     * All three ids start null, so a reader must handle any that the sender left out.
     */
    private Long programBatchSeatConfigurationId;
    private Long evalSequenceDetailId;
    private Long evaluationGroupId;

    public Long getProgramBatchSeatConfigurationId() {
        return programBatchSeatConfigurationId;
    }

    public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
        this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
    }

    public Long getEvalSequenceDetailId() {
        return evalSequenceDetailId;
    }

    public void setEvalSequenceDetailId(Long evalSequenceDetailId) {
        this.evalSequenceDetailId = evalSequenceDetailId;
    }

    public Long getEvaluationGroupId() {
        return evaluationGroupId;
    }

    public void setEvaluationGroupId(Long evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }
}
