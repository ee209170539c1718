/*
 * Pairs a name-value events reference with one WSLessonPlanningAssessmentTransferredSkill. It is
 * marked as a JAXB root element, so it can be marshalled on its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanningAssessmentTransferredSkillMulti extends WSBaseEntity {

    private static final long serialVersionUID = 1L;
    private WSNameValue events;
    private WSLessonPlanningAssessmentTransferredSkill skill;

    public WSLessonPlanningAssessmentTransferredSkill getSkill() {
        return skill;
    }

    public void setSkill(WSLessonPlanningAssessmentTransferredSkill skill) {
        this.skill = skill;
    }

    /**
     * Static accessor that returns the constant 1L without touching any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public WSNameValue getEvents() {
        return events;
    }

    public void setEvents(WSNameValue events) {
        this.events = events;
    }

}
