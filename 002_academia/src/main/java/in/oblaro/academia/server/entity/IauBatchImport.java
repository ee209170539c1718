/*
 * Records one batch import for an organisation unit: the date it ran and how many accounts and
 * subledgers it imported. The unit is loaded lazily through iauId. Changes go to an Envers history
 * table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("iau_batch_import_history")
@Entity
@Table(name = "iau_batch_import")
@SequenceGenerator(name = "generator", sequenceName = "iau_batch_import_seq")
public class IauBatchImport extends BaseEntity {

	/**
	 * With TemporalType.DATE only the day is kept, so two imports on the same day cannot be told
	 * apart by this field alone.
	 */
	private Date batchImportDate;
	/**
	 * Integer wrappers can be null when a count was never set, so read them as null-safe values.
	 */
	private Integer totalAccountImported;
	private Integer totalSubledgerImported;
	private OrganizationUnit iau;

	@Temporal(TemporalType.DATE)
	@Column(name = "batchImportDate")
	public Date getBatchImportDate() {
		return batchImportDate;
	}

	public void setBatchImportDate(Date batchImportDate) {
		this.batchImportDate = batchImportDate;
	}

	@Column(name = "totalAccountImported")
	public Integer getTotalAccountImported() {
		return totalAccountImported;
	}

	public void setTotalAccountImported(Integer totalAccountImported) {
		this.totalAccountImported = totalAccountImported;
	}

	@Column(name = "totalSubledgerImported")
	public Integer getTotalSubledgerImported() {
		return totalSubledgerImported;
	}

	public void setTotalSubledgerImported(Integer totalSubledgerImported) {
		this.totalSubledgerImported = totalSubledgerImported;
	}

	/**
	 * Lazy many-to-one on iauId, the same column name that IAUAccounting and IauBatchPosting use.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "iauId")
	public OrganizationUnit getIau() {
		return iau;
	}

	public void setIau(OrganizationUnit iau) {
		this.iau = iau;
	}

}
