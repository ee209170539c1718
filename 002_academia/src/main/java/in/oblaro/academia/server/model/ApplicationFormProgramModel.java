/*
 * A chosen program with its priority, intake and program group; every field is text except
 * priority and id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationFormProgramModel {

	private Long id;
	private Integer priority;
	private String program;
	private String intake;
	private String programGroup;
}
