/*
 * Maps a transfer as a kind of common completion, with an optional reason and an end date. Its
 * transfers row joins to the parent row through completionId, which is its primary key, and Envers
 * keeps history in transfers_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "transfers_history")
@Entity
@Table(name = "transfers")
@PrimaryKeyJoinColumn(name = "completionId")
public class Transfer extends AbstractCommonCompletion {
	private TransferReason reason;
	private Date tillDate;

	/**
	 * Lazily loaded; reasonId may be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reasonId")
	public TransferReason getReason() {
		return reason;
	}

	public void setReason(TransferReason reason) {
		this.reason = reason;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

}
