/*
 * Holds program and student ids, each paired with an alternate-language name.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramStudentOtherLangModel {

	private Long programId;
	private String programNameOther;
	private Long studentId;
	private String studentNameOther;

}
