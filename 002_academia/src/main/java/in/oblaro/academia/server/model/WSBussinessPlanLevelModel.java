/*
 * One level of a plan: its id, plan id, code, value and evaluation plan name.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBussinessPlanLevelModel {

	private Long id;
	private Long planId;
	private String value;
	private String code;
	private String evalPlanName;
}
