/*
 * Pairs a name with a Long count; Lombok generates both accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentBMIProgressModel {

	private String name;
	private Long count;
}
