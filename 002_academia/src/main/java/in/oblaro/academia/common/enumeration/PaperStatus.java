package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * Status of a question paper in the question paper bank. The code names no status of its own, so
 * no constant is declared here; getPaperStatus lists whatever constants there are, and
 * fromCodeName gives null for a code it does not know.
 */
public enum PaperStatus {
	;

	private String codeName;
	private String codeValue;

	private PaperStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public static List<PaperStatus> getPaperStatus() {
		return Arrays.asList(values());
	}

	public static PaperStatus fromCodeName(String codeName) {
		for (PaperStatus status : values()) {
			if (status.codeName.equals(codeName)) {
				return status;
			}
		}
		return null;
	}
}
