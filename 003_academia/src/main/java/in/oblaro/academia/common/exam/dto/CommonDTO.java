package in.oblaro.academia.common.exam.dto;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class CommonDTO {

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
