/*
 * JPA entity recording an automated eligibility status for one admission within one batch, stored
 * in automated_eligibility_report. Both links are lazy many-to-one associations, so an admission
 * or a batch can appear in many report rows. The class is not marked @Audited, so status changes
 * leave no history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AutomatedEligibilityEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "automated_eligibility_report")
@SequenceGenerator(name = "generator", sequenceName = "automated_eligibility_report_seq")
public class AutomatedEligibilityReport extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	private Admission admission;
	private Batch batch;
	
	/**
	 * A new report starts as NO_DUE until setStatus changes it; when a row is loaded, the stored
	 * value replaces this default.
	 */
	private AutomatedEligibilityEnum status = AutomatedEligibilityEnum.NO_DUE;

	public AutomatedEligibilityReport() {
		super();
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	
	/**
	 * Stored as the constant's name, so renaming an enum constant breaks rows already saved, while
	 * reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	public AutomatedEligibilityEnum getStatus() {
		return status;
	}

	public void setStatus(AutomatedEligibilityEnum status) {
		this.status = status;
	}
}
