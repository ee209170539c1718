/*
 * Pairs a sequence detail id with its sequence number, adding only these two fields and their
 * accessors to BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class EvaluationGroupSequenceNumberModel extends BaseEntity {
	
	private Long evaluationSequenceDetailId;
	/**
	 * Kept as a String, so numeric order needs parsing first.
	 */
	private String detailSequenceNumber;
	
	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}
	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
	}
	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}
	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}
	

}
