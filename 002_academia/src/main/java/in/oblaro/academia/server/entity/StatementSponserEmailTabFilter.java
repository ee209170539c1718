/*
 * Records an applied filter in statement_sponser_email_tab_filter, with Envers history. It holds
 * criteria text, a result count, a status, the time in dateTime and the user in appliedBy. Every
 * property is mapped through its getter, and only appliedBy carries mapping annotations.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "statement_sponser_email_tab_filter_history")
@Entity
@Table(name = "statement_sponser_email_tab_filter")
@SequenceGenerator(name = "generator", sequenceName = "statement_sponser_email_tab_filter_seq")
public class StatementSponserEmailTabFilter extends BaseEntity {

	private String criteria;
	private Long totalResult;
	private String criteriaStatus;
	/**
	 * Nothing in this class fills this in, so callers must set it before saving if the time is
	 * wanted.
	 */
	private Date dateTime;
	private User appliedBy;

	public String getCriteria() {
		return criteria;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public Long getTotalResult() {
		return totalResult;
	}

	public void setTotalResult(Long totalResult) {
		this.totalResult = totalResult;
	}

	public String getCriteriaStatus() {
		return criteriaStatus;
	}

	public void setCriteriaStatus(String criteriaStatus) {
		this.criteriaStatus = criteriaStatus;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	
	/**
	 * Mapped one-to-one rather than many-to-one, pointing at a user through the appliedById
	 * column. It is loaded lazily on first access.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "appliedById")
	public User getAppliedBy() {
		return appliedBy;
	}

	public void setAppliedBy(User appliedBy) {
		this.appliedBy = appliedBy;
	}

}
