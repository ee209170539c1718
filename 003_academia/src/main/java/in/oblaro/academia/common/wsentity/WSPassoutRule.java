/*
 * Lombok @Data bean describing a passout rule for a batch; equals, hashCode and toString are
 * generated over every field, including both nested sets.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PassoutRuleType;

import java.util.Set;

import lombok.Data;

@Data
public class WSPassoutRule {
	
	private WSNameValue batch;
	private PassoutRuleType passoutRuleType;
	private WSNameValue progressionStatus;
	private Float passoutMinimumCredit;
	private Set<WSPassoutRuleDetails> passoutRuleDetails;
	private Set<WSPassoutMapPeriod> passoutMapPeriods;
	private Boolean isEquivalentCourseApplied;
	private Long id;
	
}
