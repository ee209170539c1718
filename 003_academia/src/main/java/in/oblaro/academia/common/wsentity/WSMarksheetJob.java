/*
 * Describes a marksheet job for XML binding: its name, the batch and period it targets, and two
 * Boolean switches, on top of whatever WSVersionableEntity carries.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarksheetJob extends WSVersionableEntity{
	
	private String marksheetJobName;
	/**
	 * Because the accessor is getIsConsolidated on a Boolean wrapper, the bean property name is
	 * isConsolidated, keeping the is in the XML name; the same holds for
	 * isConsiderProgramTransfer.
	 */
	private Boolean isConsolidated;
	private Long batchId;
	private Long periodId;
	private Boolean isConsiderProgramTransfer;

	public String getMarksheetJobName() {
		return marksheetJobName;
	}
	public void setMarksheetJobName(String marksheetJobName) {
		this.marksheetJobName = marksheetJobName;
	}
	public Boolean getIsConsolidated() {
		return isConsolidated;
	}
	public void setIsConsolidated(Boolean isConsolidated) {
		this.isConsolidated = isConsolidated;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Boolean getIsConsiderProgramTransfer() {
		return isConsiderProgramTransfer;
	}
	public void setIsConsiderProgramTransfer(Boolean isConsiderProgramTransfer) {
		this.isConsiderProgramTransfer = isConsiderProgramTransfer;
	}
}
