/*
 * Records one status entry for a selection process stage, which it names by id. The entry holds
 * the status, a remark, the approver as a name-value pair and the approval date. It extends
 * WSBaseEntity rather than WSVersionableEntity, unlike the stage class it refers to.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSProgramSelectionProcessStageLog extends WSBaseEntity {

	private Long programSelectionProcessStageId;

	private SelectionStageStatusEnum status;

	private String remark;

	private WSNameValue approvedBy;

	/**
	 * The setter routes JSON input through DateDeserializer. The getter returns the stored Date
	 * object itself, so edits to it change this entry.
	 */
	private Date approvedDate;

	public Long getProgramSelectionProcessStageId() {
		return programSelectionProcessStageId;
	}

	public void setProgramSelectionProcessStageId(Long programSelectionProcessStageId) {
		this.programSelectionProcessStageId = programSelectionProcessStageId;
	}

	public SelectionStageStatusEnum getStatus() {
		return status;
	}

	public void setStatus(SelectionStageStatusEnum status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public WSNameValue getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(WSNameValue approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

}
