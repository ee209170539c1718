/*
 * An IdFormat part for a plain running number with a start value and digit count, and no prefix or
 * suffix. Its columns sit in id_format_running_no, joined to id_format on the shared id, so
 * loading it reads both tables and saving it writes both.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SequenceGenerator(name = "Generator", sequenceName = "id_format_running_no_seq")
@Audited
@AuditTable("id_format_running_no_history")
@Entity
@Table(name = "id_format_running_no")
@PrimaryKeyJoinColumn(name = "id")
public class IdFormatRunningNumber extends IdFormat implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long startFrom;
	private Integer numberOfDigit;
	
	@Column(name = "startFrom")
	public Long getStartFrom() {
		return startFrom;
	}
	
	public void setStartFrom(Long startFrom) {
		this.startFrom = startFrom;
	}
	
	@Column(name = "numberOfDigit")
	public Integer getNumberOfDigit() {
		return numberOfDigit;
	}
	public void setNumberOfDigit(Integer numberOfDigit) {
		this.numberOfDigit = numberOfDigit;
	}
}
