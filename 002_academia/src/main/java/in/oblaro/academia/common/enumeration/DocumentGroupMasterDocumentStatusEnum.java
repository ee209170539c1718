/*
 * Defines four document states. Unlike the other code-name enums, JSON here uses the display
 * label: toValue writes codeValue, and create accepts either the code name or the label, so a
 * written value reads back to the same constant. fromCodeName matches code names only and returns
 * null otherwise. The shared list puts PENDING before SUBMITTED, which differs from declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DocumentGroupMasterDocumentStatusEnum {

	//Note: Do not rename the enums below
	
	SUBMITTED("SUBMITTED","Submitted"),
	PENDING("PENDING","Pending"),
	PARTIALLYCOMPLETED("PARTIALLYCOMPLETED","Partially Completed"),
	COMPLETED("COMPLETED","Completed"),
	;


	private String codeName;
	private String codeValue;

	/**
	 * Ordered PENDING, SUBMITTED, PARTIALLYCOMPLETED, COMPLETED by the static block. Callers that
	 * display this list see that order, not values() order.
	 */
	public static List<DocumentGroupMasterDocumentStatusEnum> documentGroupMasterDocumentStatusEnum=new ArrayList<DocumentGroupMasterDocumentStatusEnum>();

	static {
		documentGroupMasterDocumentStatusEnum.add(PENDING);
		documentGroupMasterDocumentStatusEnum.add(SUBMITTED);
		documentGroupMasterDocumentStatusEnum.add(PARTIALLYCOMPLETED);
		documentGroupMasterDocumentStatusEnum.add(COMPLETED);
	}

	private DocumentGroupMasterDocumentStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}



	/**
	 * A null argument throws NullPointerException. A label such as "Partially Completed" returns
	 * null here, even though create accepts it.
	 */
	public static DocumentGroupMasterDocumentStatusEnum fromCodeName(final String codeName) {
		switch(codeName) {
			case "PENDING":
				return PENDING;
			case "SUBMITTED":
				return SUBMITTED;
			case "PARTIALLYCOMPLETED":
				return PARTIALLYCOMPLETED;
			case "COMPLETED":
				return COMPLETED;
			default:return null;
		}
	}

	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeValue);
		return builder.toString();
	}

	@JsonCreator
	public static DocumentGroupMasterDocumentStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (DocumentGroupMasterDocumentStatusEnum v : values()) {
			// Each constant is tested against both forms, using exact equals. For example,
			// "Completed" matches COMPLETED on its label and does not match PARTIALLYCOMPLETED.
			if (value.equals(v.codeName) || value.equals(v.codeValue)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public static List<DocumentGroupMasterDocumentStatusEnum> getDocumentGroupMasterDocumentStatusEnum() {
		return documentGroupMasterDocumentStatusEnum;
	}
}
