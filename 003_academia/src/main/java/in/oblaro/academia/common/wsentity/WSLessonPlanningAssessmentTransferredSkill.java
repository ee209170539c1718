/*
 * Comparable entity with no fields of its own; every pair compares as 0, so Collections.sort keeps
 * a list's existing order.
 */
package in.oblaro.academia.common.wsentity;

public class WSLessonPlanningAssessmentTransferredSkill extends WSBaseEntity implements Comparable<WSLessonPlanningAssessmentTransferredSkill> {

    @Override
    public int compareTo(WSLessonPlanningAssessmentTransferredSkill o) {
        return 0;
    }
}
