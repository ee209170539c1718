/*
 * Audited log entry holding a transaction date, a JSON payload kept as plain text, a retry count
 * and a success flag.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("blackbaud_retry_attempt_logger_history")
@Entity
@Table(name = "blackbaud_retry_attempt_logger")
@SequenceGenerator(name = "generator", sequenceName = "blackbaud_retry_attempt_logger_seq")
public class BlackbaudRetryAttemptLogger extends BaseEntity{

	private Date transactionDate;
	private String json;
	/**
	 * Primitive int, so a new entry starts at 0 retries and a null column cannot be loaded into
	 * it; isSuccess, being boxed, stays null until set, which lets a row keep not-yet-known apart
	 * from false.
	 */
	private int retryCount;
	private Boolean isSuccess;
	
	public Date getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	public Boolean getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	

}
