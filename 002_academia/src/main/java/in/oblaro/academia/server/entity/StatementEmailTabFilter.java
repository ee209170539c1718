/*
 * Holds one saved filter, stored in statement_email_tab_filter with Envers history: its criteria
 * text, the result count, a status string, a criteriaFor string and the admin user it belongs to.
 * Mapping is read from the getters. So the four plain properties are persisted to columns named
 * after them even though they carry no annotations.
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
@AuditTable(value = "statement_email_tab_filter_history")
@Entity
@Table(name = "statement_email_tab_filter")
@SequenceGenerator(name = "generator", sequenceName = "statement_email_tab_filter_seq")
public class StatementEmailTabFilter extends BaseEntity {

	private String criteria;
	private Long totalResult;
	private String criteriaStatus;
	private User admin;
	private String criteriaFor;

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

	/**
	 * The admin comes from the adminId column and is a lazy proxy until first touched. Reading it
	 * after the session has closed raises Hibernate's lazy-initialisation error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "adminId")
	public User getAdmin() {
		return admin;
	}

	public void setAdmin(User admin) {
		this.admin = admin;
	}

	public String getCriteriaFor() {
		return criteriaFor;
	}

	public void setCriteriaFor(String criteriaFor) {
		this.criteriaFor = criteriaFor;
	}

}
