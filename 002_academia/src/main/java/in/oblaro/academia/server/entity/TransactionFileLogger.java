package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * No column annotations are used, so each column name comes from the property name.
 */
@Audited
@AuditTable(value = "transaction_file_logger_history")
@Entity
@Table(name = "transaction_file_logger")
@SequenceGenerator(name = "generator", sequenceName = "transaction_file_logger_seq")
public class TransactionFileLogger extends BaseEntity {

	private Date transactionDate;

	private String filePath;

	/**
	 * isSent is a Boolean wrapper, so null is possible and is not the same as false.
	 */
	private Boolean isSent;

	/**
	 * @return the transactionDate
	 */
	public Date getTransactionDate() {
		return transactionDate;
	}

	/**
	 * @param transactionDate the transactionDate to set
	 */
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the isSent
	 */
	public Boolean getIsSent() {
		return isSent;
	}

	/**
	 * @param isSent the isSent to set
	 */
	public void setIsSent(Boolean isSent) {
		this.isSent = isSent;
	}

}
