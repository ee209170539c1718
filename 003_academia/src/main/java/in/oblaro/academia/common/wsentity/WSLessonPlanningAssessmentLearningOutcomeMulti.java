/*
 * Pairs a name-value events reference with a WSLessonPlanningSubObjectiveCSM outcome in a plain
 * bean with a getter and setter for each.
 */
package in.oblaro.academia.common.wsentity;

public class WSLessonPlanningAssessmentLearningOutcomeMulti extends WSBaseEntity {

    private static final long serialVersionUID = 1L;
    private WSNameValue events;
    private WSLessonPlanningSubObjectiveCSM outcome;

    public WSLessonPlanningSubObjectiveCSM getOutcome() {
        return outcome;
    }

    public void setOutcome(WSLessonPlanningSubObjectiveCSM outcome) {
        this.outcome = outcome;
    }

    /**
     * Static accessor for the fixed serialization version 1L that reads no instance state.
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
