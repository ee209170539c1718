/*
 * Lombok @Data rule detail whose hashCode spans every field, so mutating one inside a hash-based
 * set breaks lookups.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Data;

@Data
public class WSPassoutRuleDetails {
	
	private Long id;
	private Integer numberOfCourses;
	private Float totalCredits;
	private Set<WSPassoutRulePeriodDetails> passoutRulePeriodDetails;
	private Set<WSPassoutRuleCourseDetails> PassoutRuleCourseDetails;

}
