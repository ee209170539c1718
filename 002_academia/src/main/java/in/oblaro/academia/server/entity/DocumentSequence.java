/*
 * Holds a running sequence number tied to one certificate, audited into document_sequence_history
 * with ids from document_sequence_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "document_sequence_history")
@Entity
@Table(name = "document_sequence")
@SequenceGenerator(name = "generator", sequenceName = "document_sequence_seq")
public class DocumentSequence extends BaseEntity{

	private Long sequenceNumber;
	private Certificate certificateId;
	
	@Column(name = "sequenceNumber")
	public Long getSequenceNumber() {
		return sequenceNumber;
	}
	
	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * Despite its name, this property holds the Certificate entity, not its key. The eager fetch
	 * loads the certificate whenever the sequence row is loaded, and the certificateId column may
	 * be null.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "certificateId")
	public Certificate getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(Certificate certificateId) {
		this.certificateId = certificateId;
	}
	
	
}
