package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Base of the web-service DTOs: carries the id of the entity a DTO mirrors. Dozer maps the id of
 * the entity into it by name, and the Hibernate alias-to-bean transformers fill it through
 * setId. Subclasses read and write the protected field directly.
 */
public abstract class WSBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "Id")
	protected Long id;

	public WSBaseEntity() {
		super();
	}

	public WSBaseEntity(Long id) {
		super();
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
