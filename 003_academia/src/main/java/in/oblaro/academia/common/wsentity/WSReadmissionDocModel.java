/*
 * Describes one file with a success flag, its path, file and name, and the module and entity type
 * it belongs to. @XmlRootElement lets JAXB marshal an instance as a root element, and each
 * hand-written accessor reads or writes its field with no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSReadmissionDocModel extends WSBaseEntity {

	/**
	 * Java serialization compares this id when it reads an instance back, if the class is
	 * Serializable through its parents; changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Boolean success;

	private String path;

	private String file;

	private String name;

	private String moduleName;

	private String entityType;

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
}
