package in.oblaro.academia.common.model;

/**
 * Direction of a sort instruction. The constant names are what the grid sends as "direction".
 */
public enum SortOrder {

	ASC("ASC"), DESC("DESC");

	private final String code;

	SortOrder(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
