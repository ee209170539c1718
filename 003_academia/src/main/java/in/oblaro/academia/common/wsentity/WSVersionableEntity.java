package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Web-service twin of a versionable entity: the id of WSBaseEntity plus the optimistic-locking
 * version, which a client sends back unchanged with an update.
 */
public abstract class WSVersionableEntity extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "Version")
	private Long version;

	public WSVersionableEntity() {
		super();
	}

	public WSVersionableEntity(Long id) {
		super(id);
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
