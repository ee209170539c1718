/*
 * Holds one time-table slot: a course variant and course name on a Weekday, between startTime and
 * endTime, both stored as java.util.Date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Weekday;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentMasterTimeTable {

	private Long courseVariantId;
	private String courseVariantName;
	private Date endTime;
	private Date startTime;
	private Weekday weekday;
	private String courseName;
}
