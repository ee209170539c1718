package in.oblaro.academia.common.wsentity;

import java.sql.Time;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationTimeTable {

	private String concessionType;
	private String formattedTime;
	private String formattedDate;
	private Boolean isMapped;
	private String building;
	private Date conductedDate;
	private Long courseId;
	private Long eventId;
	private String eventName;
	private String examCourseResourceMappingStatus;
	private String examResultResourceMappingStatus;
	private String roomNo;
	private String studentName;
	private Time time;
}
