/*
 * Links a service request to an exam concession dependent field and a concession duration detail,
 * and stores a field name alongside them. All three references are lazy many-to-one foreign keys,
 * fetched on first access within an open session. Envers stores revisions in the
 * concesession_dependent_servicrequest_detail_history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("concesession_dependent_servicrequest_detail_history")
@Entity
@Table(name = "concesession_dependent_servicrequest_detail")
@SequenceGenerator(name = "generator", sequenceName = "concesession_dependent_servicrequest_detail_seq")
public class ConcessionDependentServiceRequestDetail extends BaseEntity {

	private ExamConcessionDependentField examConcessionDependentField;
	private ServiceRequest serviceRequest;
	private ExamConcessionDurationDetail examConcessionDurationDetail;
	private String fieldName;

	/**
	 * Stored in the dependentFieldId column, whose name differs from the property name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dependentFieldId")
	public ExamConcessionDependentField getExamConcessionDependentField() {
		return this.examConcessionDependentField;
	}

	public void setExamConcessionDependentField(ExamConcessionDependentField examConcessionDependentField) {
		this.examConcessionDependentField = examConcessionDependentField;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return this.serviceRequest;
	}

	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	/**
	 * Mapped to concessionDurationDetailId. The column allows null, so this link can be set or
	 * left empty independently of the other two.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "concessionDurationDetailId")
	public ExamConcessionDurationDetail getExamConcessionDurationDetail() {
		return this.examConcessionDurationDetail;
	}

	public void setExamConcessionDurationDetail(ExamConcessionDurationDetail examConcessionDurationDetail) {
		this.examConcessionDurationDetail = examConcessionDurationDetail;
	}

	/**
	 * This getter has no Column annotation, so the column name and length come from the defaults
	 * for the property fieldName. The value is held on this row independently of the linked
	 * dependent field.
	 */
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

}
