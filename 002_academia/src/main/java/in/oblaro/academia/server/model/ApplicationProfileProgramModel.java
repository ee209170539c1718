/*
 * Mutable holder for one program choice on an application profile; Lombok generates a getter and
 * setter for every field, and each field stays null until set.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationProfileProgramModel {

	private Long id;
	private String programCodeName;
	private String departmentName;
	private String supervisorName;
	private String academy;
	private String location;
	private String program;
	private String batch;
	private String seatType;
	private Integer count;
	private Integer priority;
	private Integer tempCount;
}
