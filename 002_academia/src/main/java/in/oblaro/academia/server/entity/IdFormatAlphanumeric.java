/*
 * An IdFormat part with a prefix and suffix around a number described by startFrom and
 * numberOfDigit. Its own columns sit in id_format_alphanumeric, whose id column is also the key of
 * the matching id_format row, so loading one reads both tables.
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

@Audited
@AuditTable("id_format_alphanumeric_history")
@Entity
@Table(name = "id_format_alphanumeric")
@SequenceGenerator(name = "generator", sequenceName = "id_format_alphanumeric_seq")
@PrimaryKeyJoinColumn(name = "id")
public class IdFormatAlphanumeric extends IdFormat implements Serializable {

	private static final long serialVersionUID = 1L;
	private String prefix;
	private String suffix;
	private Long startFrom;
	private Integer numberOfDigit;

	@Column(name = "prefix")
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Column(name = "suffix")
	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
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
