/*
 * Data holder with Lombok accessors; serialNo and sessionCount are Integers, so any that are not
 * set are null rather than 0.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MasterTimeTablePDF {

	private String timeSlot;
	private Integer serialNo;
	private Integer sessionCount;
	private String courseSection;
	private String courseCode;
	private Long colorId;
	private String faculty;
	private String room;
	private String day;
}
