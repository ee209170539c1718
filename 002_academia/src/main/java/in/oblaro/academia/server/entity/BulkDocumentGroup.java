/*
 * Persists a bulk document group in bulk_document_group: a stored query text, a document name, a
 * root path and a person type, all strings, audited by Envers in its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bulk_document_group_history")
@Entity
@Table(name = "bulk_document_group")
@SequenceGenerator(name = "generator", sequenceName = "bulk_document_group_seq")
public class BulkDocumentGroup extends BaseEntity {

	/**
	 * The query is held as text in column tableQuery; this class only stores it and neither runs
	 * nor checks it.
	 */
	private String tableQuery;
	private String documentName;
	private String rootPath;
	/**
	 * A free string, not an enum, so its allowed values are not checked here.
	 */
	private String personType;

	@Column(name = "tableQuery")
	public String getTableQuery() {
		return tableQuery;
	}

	public void setTableQuery(String tableQuery) {
		this.tableQuery = tableQuery;
	}

	@Column(name = "documentName")
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	@Column(name = "rootPath")
	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	@Column(name = "personType")
	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}
}
