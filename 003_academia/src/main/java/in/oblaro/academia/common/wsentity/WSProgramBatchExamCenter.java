/*
 * Describes one exam center linked to a batch, holding its type, code, name, capacity and
 * selection stage, as a plain bean with no validation.
 */
package in.oblaro.academia.common.wsentity;

public class WSProgramBatchExamCenter extends WSBaseEntity{
	private String centerType;
	/**
	 * The field and its accessors use the centre spelling, so the bean property is centreCode
	 * while its neighbours use center.
	 */
	private String centreCode;
	private String centerName;
	/**
	 * Capacity is a boxed Integer that stays null until set, and nothing here checks that it is
	 * positive.
	 */
	private Integer centerCapacity;
	private String selectionStage;
	private Long batchId;
	private Long examCenterId;
	
	public String getCenterType() {
		return centerType;
	}
	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}
	public String getCentreCode() {
		return centreCode;
	}
	public void setCentreCode(String centreCode) {
		this.centreCode = centreCode;
	}
	public String getCenterName() {
		return centerName;
	}
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}
	public Integer getCenterCapacity() {
		return centerCapacity;
	}
	public void setCenterCapacity(Integer centerCapacity) {
		this.centerCapacity = centerCapacity;
	}
	public String getSelectionStage() {
		return selectionStage;
	}
	public void setSelectionStage(String selectionStage) {
		this.selectionStage = selectionStage;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getExamCenterId() {
		return examCenterId;
	}
	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}
}
