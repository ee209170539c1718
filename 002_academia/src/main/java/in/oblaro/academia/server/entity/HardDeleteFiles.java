/*
 * Maps a hard_delete_files row holding a file's name, its path and a module name, all as plain
 * strings, with Envers recording every change in hard_delete_files_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hard_delete_files_history")
@Entity
@Table(name = "hard_delete_files")
@SequenceGenerator(name = "generator", sequenceName = "hard_delete_files_seq")
public class HardDeleteFiles extends BaseEntity {

	private String fileName;
	/**
	 * Name and path are separate columns; the class neither joins them nor checks that the file
	 * exists.
	 */
	private String filePath;
	private String moduleName;

	@Column(name = "fileName")
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Column(name = "filePath")
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Column(name = "moduleName")
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
