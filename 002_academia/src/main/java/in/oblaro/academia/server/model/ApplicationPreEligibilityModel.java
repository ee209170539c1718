package in.oblaro.academia.server.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationPreEligibilityModel {

	private Set<PreEligibilitySubModel> model;
	private Long applicationId;
}
