/*
 * Allocation row tying an evaluation group, course, section, event and schedule to rooms at a
 * center; selectedRooms holds the chosen rooms as WSNameValue entries and may be null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamRoomAllocation {

	private Long evaluationGroupId;
	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long periodId;
	private Long eventId;
	private Long examCenterId;
	private Long groupScheduleDateId;
	private Long groupScheduleBatchId;
	private String evaluationGroupName;
	private String courseName;
	private String courseVariantName;
	private String sectionName;
	private String centerType;
	private String centerName;
	private Date scheduleDate;
	private String groupScheduleBatch;
	private List<WSNameValue> selectedRooms;
}
