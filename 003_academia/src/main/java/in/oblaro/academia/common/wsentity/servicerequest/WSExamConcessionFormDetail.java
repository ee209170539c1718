/*
 * Holds the target of an exam concession: source and target program and batch ids, a target seat
 * type id, and an Admission object. It extends WSServiceRequestDetail and is the form detail
 * nested in WSExamConcessionServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.server.entity.Admission;

public class WSExamConcessionFormDetail extends WSServiceRequestDetail{

	private Long fromProgramId;
	private Long toProgramId;
	private Long toBatchId;
	private Long toSeatTypeId;
	private Long fromBatchId;
	
	/**
	 * Unlike the plain Long ids above, this field holds a whole Admission object from the server
	 * entity package rather than an id.
	 */
	private Admission admission;
	
	public Long getFromProgramId() {
		return fromProgramId;
	}
	public void setFromProgramId(Long fromProgramId) {
		this.fromProgramId = fromProgramId;
	}
	public Long getToProgramId() {
		return toProgramId;
	}
	public void setToProgramId(Long toProgramId) {
		this.toProgramId = toProgramId;
	}
	public Long getToBatchId() {
		return toBatchId;
	}
	public void setToBatchId(Long toBatchId) {
		this.toBatchId = toBatchId;
	}
	public Long getToSeatTypeId() {
		return toSeatTypeId;
	}
	public void setToSeatTypeId(Long toSeatTypeId) {
		this.toSeatTypeId = toSeatTypeId;
	}
	public Long getFromBatchId() {
		return fromBatchId;
	}
	public void setFromBatchId(Long fromBatchId) {
		this.fromBatchId = fromBatchId;
	}
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
}
