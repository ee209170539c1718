/*
 * Plain Lombok bean that carries a terms text and heading, flags for which user types it targets,
 * and its set of links.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTermsAndCondition {

	private Long id;
	private Boolean isAdmin;
	private Boolean isParent;
	private Boolean isFaculty;
	private Boolean isStudent;
	private Boolean isApplicant;
	private Boolean isAlumini;
	/**
	 * numberOfDays is text, so callers must parse it before using it as a count.
	 */
	private String numberOfDays;
	private String termsAndCondition;
	private String heading;
	private Set<WSTermsAndConditionUrl> wsTermsAndConditionUrls;
}
