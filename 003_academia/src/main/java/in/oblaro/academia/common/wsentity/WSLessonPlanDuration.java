/*
 * Declares no members, so all its state is inherited; it has no @XmlRootElement, unlike its
 * sibling types.
 */
package in.oblaro.academia.common.wsentity;

public class WSLessonPlanDuration extends WSBaseEntity {
}
