/*
 * Flat row of progression panel decision data for one student, with Lombok generating accessors,
 * equals, hashCode, toString, an empty constructor and one that takes all 24 fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WSProgressionPanelDecisionModel extends WSBaseEntity {
	/**
	 * The all-args constructor takes the fields in this declaration order, so reordering or adding
	 * fields changes its signature for every caller.
	 */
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
	private Long programId;
	private Long batchId;
	private byte[] systemGeneratedMsgContent;
	private byte[] userGeneratedMsgContent;
}
