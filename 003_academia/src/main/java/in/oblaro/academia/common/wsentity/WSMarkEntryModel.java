/*
 * Mark entry row for one student in one course variant, period and section. It holds identity
 * fields, a hall ticket, batch and program names, moderation points and a list of per-event
 * models. The name is kept both as parts and as studentName, and each is set on its own.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMarkEntryModel {

	private String admissionCode;
	private Long admissionId;
	private String batchName;
	private Long courseVariantId;
	private String courseVariantName;
	private List<WSMarkEntryEventModel> eventList;
	private String firstName;
	private String hallticket;
	private String lastName;
	private String middleName;
	private Double moderationPoints;
	private Long periodId;
	private String periodName;
	private String programName;
	private Long sectionId;
	private String sectionName;
	private String studentCode;
	private Long studentId;
	private String studentName;
}
