/*
 * Persists a record tying an admission to a program batch period and a registration term setup
 * detail, with Envers history of each change and its own id sequence. It stores only these three
 * links.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_contract_acceptance_history")
@Entity
@Table(name= "student_contract_acceptance")
@SequenceGenerator(name = "generator", sequenceName = "student_contract_acceptance_seq")
public class StudentContractAcceptance extends BaseEntity{
	/**
	 * All three links are lazy and their join columns allow nulls, so any of them may be saved
	 * empty; nothing here checks that the period and term detail belong to the same admission.
	 */
	private Admission admission;
	private ProgramBatchPeriodConfiguration period;
	private RegistrationTermSetupDetail registrationTermSetupDetail;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	/**
	 * The property is named period but maps to the periodId join column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "registrationTermSetupDetailId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	public void setRegistrationTermSetupDetail(RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}
	
	

}
