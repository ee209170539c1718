/*
 * Holds the weightage and marks of one selection stage evaluation parameter as a JAXB root element
 * extending WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSelectionStageEvalParamWeightage extends WSVersionableEntity {

    /**
     * Only the id is held here, not the object it refers to.
     */
    private Long selectionProcessStageEvalParamID;
    private String evaluationParameter;
    /**
     * Weightage and the three marks fields are nullable Float values set independently. No
     * relation between them is checked here, such as minMarks not exceeding maxMarks or
     * marksObtained lying between the two, so callers must keep any such range.
     */
    private Float weightage;
    private Float maxMarks;
    private Float minMarks;
    private Float marksObtained;

    public Long getSelectionProcessStageEvalParamID() {
        return selectionProcessStageEvalParamID;
    }

    public void setSelectionProcessStageEvalParamID(Long selectionProcessStageEvalParamID) {
        this.selectionProcessStageEvalParamID = selectionProcessStageEvalParamID;
    }

    public String getEvaluationParameter() {
        return evaluationParameter;
    }

    public void setEvaluationParameter(String evaluationParameter) {
        this.evaluationParameter = evaluationParameter;
    }

    public Float getWeightage() {
        return weightage;
    }

    public void setWeightage(Float weightage) {
        this.weightage = weightage;
    }

    public Float getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Float maxMarks) {
        this.maxMarks = maxMarks;
    }

    public Float getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Float marksObtained) {
        this.marksObtained = marksObtained;
    }

    public Float getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(Float minMarks) {
        this.minMarks = minMarks;
    }

}
