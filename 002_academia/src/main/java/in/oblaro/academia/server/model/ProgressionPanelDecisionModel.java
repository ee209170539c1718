/*
 * Mutable data holder for one student's progression-panel decision: its fields are declared here,
 * and Lombok generates the constructors, accessors, equals, hashCode and toString at compile time.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's equals and hashCode use only the fields declared in this class, so inherited BaseEntity
 * state does not count. The all-args constructor takes these fields in declaration order, so
 * reordering them changes its signature.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@SuppressWarnings("all")
public class ProgressionPanelDecisionModel extends BaseEntity {
	/**
	 * Lombok names the accessors for this capitalised field getId and setId.
	 */
	private Long Id;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String courseName;
	private String academy;
	private String location;
	private String remark;
	private String progressionStatus;
	private Long progressionPanelId;
	private Long progressionStatusId;
	private Long acdemicTermId;
	private String sujectLine;
	private Long marksheetJobId;
	private String marksheetPath;
	private Long admissionId;
	private Long periodId;
	private Long studentId;
	private byte[] systemGeneratedMsgContent;
	private byte[] userGeneratedMsgContent;
	private List<courseModel> courseList;
	private Date progressionPanelStartDate;
}
