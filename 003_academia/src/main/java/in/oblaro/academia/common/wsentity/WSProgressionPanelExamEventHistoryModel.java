/*
 * Carries one progression panel message history record as a plain data holder, with accessors,
 * both constructors and toString generated by Lombok.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class WSProgressionPanelExamEventHistoryModel  extends WSBaseEntity {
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
	
	private String  sentDate;
	private Date emailSentDate;
	
	private String userGeneratedMsg;
}
