/*
 * Plain Lombok bean for one titled link in a WSTermsAndCondition set.
 */
package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTermsAndConditionUrl {

	private Long id;
	private String link;
	private String linkTitle;
}
