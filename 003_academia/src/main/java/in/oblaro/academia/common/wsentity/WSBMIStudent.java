/*
 * Lists a student's code and name with location, batch, period and program as display text.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBMIStudent extends WSBaseEntity {

	private String academyLocation;
	private String batchName;
	private String periodName;
	private String programName;
	private String studentCode;
	private String studentName;
}
