/*
 * Lombok generates getters and setters for a flat exam-room allocation row: course and event, date
 * and time, room capacity, up to four invigilator name pairs, and student concession details. No
 * logic runs here; other code fills and reads the values.
 */
package in.oblaro.academia.common.model;

import java.sql.Time;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NonConcessionAllocationModel {
	private Long id;
	private String courseName;
	private String courseCode;
	private String eventName;
	private Date date;
	/**
	 * java.sql.Time, kept apart from the java.util.Date above.
	 */
	private Time time;
	private Long courseEnrolmentCount;

	private String buildingName;

	private String resourceNameRoom;

	private Integer roomCapacity;

	private Long studntRoomAllocation;

	private String firstInvigilatorFirstName;
	private String firstInvigilatorLastName;

	private String secondInivigilatorFirstName;
	private String secondInivigilatorLastName;

	private String thirdInivigilatorFirstName;
	private String thirdInivigilatorLastName;

	private String fourthInivigilatorFirstName;
	private String fourthInivigilatorLastName;

	private Long remainingCapacity;
	
	private String printDate;
	private Long courseResourceMappingId;

	private Long academicTermId;

	private Long eventId;

	private Long courseId;

	private Long resourceId;
	
	/**
	 * Capitalized field; Lombok still generates getStudentName and setStudentName.
	 */
	private String StudentName;
	
	private String studentCode;
	
	private String examConcessionName;
	
	private String dependentFieldName;
	
	private String requestType;
	
	private Long admissionId;
	
	private Long examConcessionId;
	
	private Long invigilatorMappingId;
	
	private Long eventMappedStudent;
	
	private Long mappedCount;
	
	/**
	 * Only field with an initializer, so it reads false rather than null until set.
	 */
	private Boolean publishStatus = false;
	
	private String externalSysRefOne;	
	
}
