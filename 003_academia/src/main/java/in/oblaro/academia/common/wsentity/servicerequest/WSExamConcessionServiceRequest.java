/*
 * Top-level exam concession request that JAXB can marshal as a root element. It nests a
 * WSExamConcessionFormDetail and adds ids for the admission, period and document, and for the
 * section and program that raised the request. The detail is reached through
 * getWsExamConcessionFormDetail, so its bean property is named wsExamConcessionFormDetail, not
 * detail as in the sibling request types.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamConcessionServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSExamConcessionFormDetail wsExamConcessionFormDetail ;
	private Long admissionId;
	private Long periodId;
	private Long documentId;
	
	/**
	 * These ids record the section and program the request was raised from. They are kept apart
	 * from the target program and batch ids inside the form detail.
	 */
	private Long reqRaisedSectionId;
	private Long reqRaisedProgramId;
	
	public Long getAdmissionId() {
		return admissionId;
	}
	public WSExamConcessionFormDetail getWsExamConcessionFormDetail() {
		return wsExamConcessionFormDetail;
	}


	public void setWsExamConcessionFormDetail(
			WSExamConcessionFormDetail wsExamConcessionFormDetail) {
		this.wsExamConcessionFormDetail = wsExamConcessionFormDetail;
	}


	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}


	public Long getDocumentId() {
		return documentId;
	}


	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}


	public Long getReqRaisedSectionId() {
		return reqRaisedSectionId;
	}


	public void setReqRaisedSectionId(Long reqRaisedSectionId) {
		this.reqRaisedSectionId = reqRaisedSectionId;
	}


	public Long getReqRaisedProgramId() {
		return reqRaisedProgramId;
	}


	public void setReqRaisedProgramId(Long reqRaisedProgramId) {
		this.reqRaisedProgramId = reqRaisedProgramId;
	}

}
