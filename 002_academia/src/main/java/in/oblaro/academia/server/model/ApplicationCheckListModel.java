/*
 * One checklist item for an academy location, program and seat type, with a Boolean status and a
 * remark.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationCheckListModel {

	private String academyLocation;
	private String program;
	private String seatType;
	private String checkListItem;
	private Boolean status;
	private String remark;
	private Long id;
}
