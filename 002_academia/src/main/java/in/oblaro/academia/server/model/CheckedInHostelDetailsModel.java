/*
 * Holds a student id with a hostel's code and name.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CheckedInHostelDetailsModel {

	private Long studentId;
	private String hostelCode;
	private String hostelName;
}
