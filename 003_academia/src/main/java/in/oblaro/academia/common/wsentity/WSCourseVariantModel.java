/*
 * Holds a course variant's id and code, its section, section type and calendar, and its period's
 * start and end dates.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseVariantModel extends WSBaseEntity {

	private Long courseVariantId;
	private String courseVariantCode;
	private Date periodEndDate;
	private Long calendarId;
	private Long sectionId;
	private Date periodStartDate;
	private String sectionType;
}
