package in.oblaro.academia.common.enumeration;

/**
 * Built-in users known by id. SYSADMIN is the system administrator (user code "SYSADMIN"), the
 * first row of the user table, so its id is 1.
 */
public enum UserEnum {

	SYSADMIN(1L);

	private Long id;

	private UserEnum(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
