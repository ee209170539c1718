package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationModel {

	private String applicationCode;
	private String applicationStatus;
	private String firstName;
	private Long id;
}
