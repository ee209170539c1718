/*
 * Holds one primary heading with three numbered secondary headings and three numbered values. The
 * pairing by number is not enforced.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PreEligibilitySubModel {

	private String primaryHeading;
	private String secondaryHeading1;
	private String secondaryHeading2;
	private String secondaryHeading3;
	private String value1;
	private String value2;
	private String value3;
}
