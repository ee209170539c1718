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

	/**
	 * Two DTOs of the same class are equal when both carry the same id. A DTO without an id is
	 * equal only to itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		WSBaseEntity other = (WSBaseEntity) obj;
		if (id == null || other.id == null) {
			return false;
		}
		return id.equals(other.id);
	}

	/**
	 * Matches equals: the id's hash when there is an id, else the identity hash.
	 */
	@Override
	public int hashCode() {
		if (id == null) {
			return super.hashCode();
		}
		return 31 + id.hashCode();
	}
}
