/*
 * An id paired with a text value; Lombok generates both accessors.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademicTermPeriodModel {

	private Long id;
	private String value;
}
