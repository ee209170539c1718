/*
 * Holds one exam event's result settings and outcome. The event's name, weightage and bounds sit
 * beside a new* set of the same values, plus marks, grade, ranks and attendance.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamResultEventModel {

	private Boolean whetherDynamicEvent;
	private String eventName;
	private Date planedOnDate;
	private Double weightage;
	private Double minMarks;
	private Double maxMarks;
	private String minGrade;
	private String maxGrade;
	/**
	 * Nothing here copies these values from, or compares them with, the originals above; each is
	 * set on its own.
	 */
	private String newEventName;
	private Double newWeightage;
	private Double newMinMarks;
	private Double newMaxMarks;
	private String newMinGrade;
	private String newMaxGrade;
	private String status;
	private Double effectiveMarks;
	private String finalGrade;
	private Integer sectionRank;
	private Integer courseRank;
	private Double finalMarks;
	private Boolean attendanceStatus;
	private Boolean whetherSpecialGrade;
}
