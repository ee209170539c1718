/*
 * Carries one lesson-plan sub-objective as a JAXB root element. It holds name-value references to
 * its parent objective, the sub-objective itself, Dublin descriptors and a program learning
 * outcome, plus a free-text remark and description. Instances sort by their integer sequence, so
 * Collections.sort puts a list of them in sequence order.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanSubObjective extends WSBaseEntity implements Comparable<WSLessonPlanSubObjective> {
    private WSNameValue lessonPlanObjective;
    private String remark;
    private WSNameValue subObjective;
    private String subObjectiveDesc;
    /**
     * Drives compareTo and must be non-null on both objects being compared.
     */
    private Integer sequence;
    private WSNameValue dublinDescriptors;
    private WSNameValue programLearningOutcome;

    public String getSubObjectiveDesc() {
        return subObjectiveDesc;
    }

    public void setSubObjectiveDesc(String subObjectiveDesc) {
        this.subObjectiveDesc = subObjectiveDesc;
    }

    public WSNameValue getLessonPlanObjective() {
        return lessonPlanObjective;
    }

    public void setLessonPlanObjective(WSNameValue lessonPlanObjective) {
        this.lessonPlanObjective = lessonPlanObjective;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public WSNameValue getSubObjective() {
        return subObjective;
    }

    public void setSubObjective(WSNameValue subObjective) {
        this.subObjective = subObjective;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public WSNameValue getDublinDescriptors() {
        return dublinDescriptors;
    }

    public void setDublinDescriptors(WSNameValue dublinDescriptors) {
        this.dublinDescriptors = dublinDescriptors;
    }

    public WSNameValue getProgramLearningOutcome() {
        return programLearningOutcome;
    }

    public void setProgramLearningOutcome(WSNameValue programLearningOutcome) {
        this.programLearningOutcome = programLearningOutcome;
    }

    @Override
    public int compareTo(WSLessonPlanSubObjective wsLessonPlanSubObjective) {
        // Orders ascending by sequence: 2 against 5 gives a negative result, so 2 sorts first, and
        // equal sequences give 0. A null sequence on either object throws NullPointerException.
        return this.sequence.compareTo(wsLessonPlanSubObjective.getSequence());
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is whatever WSBaseEntity defines, and no field declared in this class is
        // compared here.
        return super.equals(obj);
    }
}
