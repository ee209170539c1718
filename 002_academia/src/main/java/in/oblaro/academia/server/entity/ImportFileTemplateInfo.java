/*
 * Describes one import template for a module: its name, storage path and a status string, kept as
 * an audited row with no relations.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("import_file_template_info_history")
@Entity
@Table(name = "import_file_template_info")
@SequenceGenerator(name = "generator", sequenceName = "import_file_template_info_seq")
public class ImportFileTemplateInfo extends BaseEntity {

	private String moduleName;
	private String templateName;
	/**
	 * A plain string; no allowed values are fixed in this class.
	 */
	private String status;
	/**
	 * Only the path is stored; the template file itself is kept outside this table.
	 */
	private String filePath;

	@Column(name = "moduleName")
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Column(name = "templateName")
	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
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
}
