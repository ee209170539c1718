/*
 * Lists seven levels, from PLAN to PROGRAM, each with a code name and code value that are the same
 * text, read through toCodeName and tocodeValue. There are no setters, lists or lookups.
 */
package in.oblaro.academia.common.enumeration;

public enum DeleteMarkEntryLevelEnum {

	PLAN("PLAN", "PLAN"), TYPE("TYPE", "TYPE"), SUB_TYPE("SUB_TYPE", "SUB_TYPE"), METHOD("METHOD", "METHOD"), EVENT(
			"EVENT", "EVENT"), PERIOD("PERIOD", "PERIOD"), PROGRAM("PROGRAM", "PROGRAM");

	private String codeName;
	private String codeValue;

	private DeleteMarkEntryLevelEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public String tocodeValue() {
		return this.codeValue;
	}

}
