/*
 * Maps a financial_institution_csm row with a code, a name and a Boolean status column, with
 * Envers history in financial_institution_csm_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("financial_institution_csm_history")
@Entity
@Table(name = "financial_institution_csm")
@SequenceGenerator(name = "generator", sequenceName = "financial_institution_csm_seq")
public class FinancialInstitutionCSM extends BaseEntity {

	private String code;
	private String name;
	/**
	 * Boolean wrapper, so status may be true, false or null, and unboxing null throws
	 * NullPointerException.
	 */
	private Boolean status;

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}
}
