package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonValue;

/**
 * Status of a bulk document download or upload job; toValue gives the stored status string.
 */
public enum BulkDocumentEnum {

	IN_PROGRESS("IN_PROGRESS"),
	COMPLETED("COMPLETED");

	private String codeName;

	private BulkDocumentEnum(String codeName) {
		this.codeName = codeName;
	}

	@JsonValue
	public String toValue() {
		return codeName;
	}
}
