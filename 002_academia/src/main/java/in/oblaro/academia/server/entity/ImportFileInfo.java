/*
 * Tracks one uploaded import file: the user who uploaded it, its module, name, storage path, a
 * status string, and when it was imported and last processed. Envers writes each change into
 * import_file_info_history, so every status update leaves a revision. The user is the only
 * relation, and it loads lazily.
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
@AuditTable("import_file_info_history")
@Entity
@Table(name = "import_file_info")
@SequenceGenerator(name = "generator", sequenceName = "import_file_info_seq")
public class ImportFileInfo extends BaseEntity {

	/**
	 * Lazy link to the uploader; its fields can be read only while the session that loaded this
	 * row is open.
	 */
	private User user;
	private String moduleName;
	private String fileName;
	/**
	 * Mapped as TIMESTAMP, so both date and time are kept and two imports on the same day still
	 * sort apart.
	 */
	private Date importedOn;
	/**
	 * Free text; this class fixes no set of allowed values, so the code that writes and the code
	 * that reads it must agree on the strings.
	 */
	private String status;
	private String filePath;
	/**
	 * Nothing here initialises it, so it stays null until some caller sets it.
	 */
	private Date lastProcessedOn;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Column(name = "moduleName")
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Column(name = "fileName")
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Column(name = "importedOn")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getImportedOn() {
		return importedOn;
	}

	public void setImportedOn(Date importedOn) {
		this.importedOn = importedOn;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "filePath")
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Column(name = "lastProcessedOn")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getLastProcessedOn() {
		return lastProcessedOn;
	}

	public void setLastProcessedOn(Date lastProcessedOn) {
		this.lastProcessedOn = lastProcessedOn;
	}
}
