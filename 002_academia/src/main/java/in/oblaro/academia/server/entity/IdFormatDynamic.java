package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An id format part whose text is looked up at generation time under resultKey, beside the
 * alphanumeric and running-number parts (joined inheritance from IdFormat).
 */
@Audited
@AuditTable("id_format_dynamic_history")
@Entity
@Table(name = "id_format_dynamic")
@SequenceGenerator(name = "generator", sequenceName = "id_format_dynamic_seq")
@PrimaryKeyJoinColumn(name = "id")
public class IdFormatDynamic extends IdFormat implements Serializable {

	private static final long serialVersionUID = 1L;
	private String resultKey;

	@Column(name = "resultKey")
	public String getResultKey() {
		return resultKey;
	}

	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
	}
}
