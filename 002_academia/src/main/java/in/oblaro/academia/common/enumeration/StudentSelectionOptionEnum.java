package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * How students are picked for course enrolment when seats are limited. codeName is the stored
 * value (compared without case) and codeValue the display label.
 */
public enum StudentSelectionOptionEnum {

	FIRST_COME_FIRST_SERVE_BASIS("FIRST_COME_FIRST_SERVE_BASIS", "First Come First Serve Basis");

	private String codeName;
	private String codeValue;

	private StudentSelectionOptionEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * Every option, in declaration order, for pick lists.
	 */
	public static List<StudentSelectionOptionEnum> getStudentSelectionOptionEnum() {
		List<StudentSelectionOptionEnum> list = new ArrayList<>();
		for (StudentSelectionOptionEnum option : values()) {
			list.add(option);
		}
		return list;
	}
}
