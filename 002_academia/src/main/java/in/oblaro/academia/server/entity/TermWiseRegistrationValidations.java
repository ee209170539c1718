/*
 * Maps one row of term_wise_registration_validations: a named registration validation attached to
 * a RegistrationTermSetupDetail, with a flag saying whether it is mandatory. Envers writes each
 * change as a revision into term_wise_registration_validations_history.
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
@AuditTable(value = "term_wise_registration_validations_history")
@Entity
@Table(name = "term_wise_registration_validations")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_registration_validations_seq")
public class TermWiseRegistrationValidations extends BaseEntity{

	private RegistrationTermSetupDetail registrationTermSetupDetail;
	private String registrationValidation;
	/**
	 * Boxed Boolean with no default, so the flag can be null as well as true or false, and
	 * unboxing a null in a condition throws NullPointerException.
	 */
	private Boolean whetherMandatory;

	/**
	 * Owning side of the link, stored in the termWiseRegistrationId column; loaded lazily, so its
	 * fields can be read only while the persistence session is open or after it has been fetched.
	 */
	@ManyToOne(fetch = FetchType.LAZY )
	@JoinColumn(name = "termWiseRegistrationId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}

	public void setRegistrationTermSetupDetail(RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}

	public String getRegistrationValidation() {
		return registrationValidation;
	}

	public void setRegistrationValidation(String registrationValidation) {
		this.registrationValidation = registrationValidation;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}




}
