/*
 * Keeps a running counter per IdDefinition and intake year, with its starting point and digit
 * count. Dynamic insert and update mean Hibernate's SQL lists only the non-null columns on insert
 * and only the changed columns on update, so a column left null on insert is not sent and takes
 * whatever default the database gives it.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("id_format_counter_intake_year_history")
@Entity
@Table(name = "id_format_counter_intake_year")
@SequenceGenerator(name = "generator", sequenceName = "id_format_counter_intake_seq")
@DynamicInsert
@DynamicUpdate
public class IdFormatCounterByIntakeYear extends BaseEntity{

	/**
	 * Lazy many-to-one through the idDefinition column; it is the only field here whose getter
	 * carries a join mapping.
	 */
	private IdDefinition idDefination;
	private Long currentCounter;
	private Long intakeYear;
	private Long startingPoint;
	private Integer noOfDigits;
	/**
	 * code is transient: it is never read from or written to the table, so it lives only on the
	 * object in memory and is null after any load.
	 */
	private String code;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="idDefinition")
	public IdDefinition getIdDefination() {
		return idDefination;
	}
	public void setIdDefination(IdDefinition idDefination) {
		this.idDefination = idDefination;
	}
	
	public Long getCurrentCounter() {
		return currentCounter;
	}
	public void setCurrentCounter(Long currentCounter) {
		this.currentCounter = currentCounter;
	}
	
	public Long getIntakeYear() {
		return intakeYear;
	}
	public void setIntakeYear(Long intakeYear) {
		this.intakeYear = intakeYear;
	}
	public Long getStartingPoint() {
		return startingPoint;
	}
	public void setStartingPoint(Long startingPoint) {
		this.startingPoint = startingPoint;
	}
	public Integer getNoOfDigits() {
		return noOfDigits;
	}
	public void setNoOfDigits(Integer noOfDigits) {
		this.noOfDigits = noOfDigits;
	}
	
	@Transient
	public String getCode() {
		return code;
	}
	@Transient
	public void setCode(String code) {
		this.code = code;
	}
	
	
}
