/*
 * Form detail for a generic exam-related request, holding only which RequestType it is. It is
 * joined to the parent detail table on detailId and audited into its own history table.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "exam_related_request_details_history")
@Entity
@Table(name = "exam_related_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "exam_related_request_details_seq")
public class ExamRelatedRequestDetail extends BaseServiceRequestDetail {

	private RequestType requestType;

	/**
	 * Lazy with no cascade: the request type must already exist and is not saved or deleted with
	 * this detail.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "requestTypeId")
	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}
}
