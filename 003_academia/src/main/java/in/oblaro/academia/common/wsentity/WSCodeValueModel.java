package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Light id/code/value row that DAOs project straight into (alias-to-bean), for pick lists and
 * caches. parentId holds the id of the row's parent (parent course, CESM group) where the query
 * sets one.
 */
@XmlRootElement
public class WSCodeValueModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String code;

	private String value;

	private Long parentId;

	public WSCodeValueModel() {
		super();
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
}
