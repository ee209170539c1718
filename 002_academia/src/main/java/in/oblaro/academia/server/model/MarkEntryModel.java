/*
 * Data holder with Lombok accessors; besides its scalar fields it carries a list of
 * MarkEntryEventModel entries.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MarkEntryModel {

	/**
	 * The list starts null, and the setter keeps the caller's List itself, so the caller and this
	 * object share it.
	 */
	private List<MarkEntryEventModel> eventList;
	private String studentName;
	private String studentCode;
	private String firstName;
	private String middleName;
	private String lastName;
	private String examUniqueCode;
	private Long admissionId;
	private Long courseVariantId;
	private String admissionCode;
	private Long sectionId;
	private Long periodId;
	private String templateName;
	private String programName;
	private String batchName;
	private String periodName;
	private String hallticket;
	private String courseVariantName;
	private String sectionName;
	private String levelTypeName;
	private Double moderationPoints;
	private Long courseId;
	private Long eventId;
	private Double weightage;
	/**
	 * dynamicOrNot is a String while whetherDynamicScheme is a Boolean; no code links the two.
	 */
	private String dynamicOrNot;
	/**
	 * markSum, obtainedMark, weightage and moderationPoints are stored as given; nothing here
	 * computes markSum from the event list.
	 */
	private Double markSum;
	private Long levelTypeId;
	private Double obtainedMark;
	private Long questionEventId;
	private String applicationStatus;
	private String courseName;
	private Long evaluationGroupId;
	private Long evaluationSequenceDetailId;
	private String eventName;
	private Boolean whetherDynamicScheme;
	private Long id;
	private Boolean whetherEvalAnonymous;
	private Long studentId;
}
