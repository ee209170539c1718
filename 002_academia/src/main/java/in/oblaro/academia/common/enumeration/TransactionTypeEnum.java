/*
 * Four transaction kinds, each with a code name and display text; toValue and create make the code
 * name the JSON form, and create throws IllegalArgumentException on null or unknown text where
 * fromCodeName returns null for unknown text.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TransactionTypeEnum{

	NEW("NEW","New"),
	ADDITIONAL("ADDITIONAL","Additional"),
	SUBSTRACT("SUBSTRACT","Substract"),
	STOP("STOP","Stop");

	private String codeName;
	private String codeValue;
	/**
	 * The field shares the type's name, so in expressions such as the static block and
	 * getTransactionTypeEnum the name refers to this list; it is public, mutable and lists all
	 * four constants in declaration order.
	 */
	public static List<TransactionTypeEnum> TransactionTypeEnum = new ArrayList<>();


	// static block to initiate codes
	static{
		TransactionTypeEnum.add(NEW);
		TransactionTypeEnum.add(ADDITIONAL);
		TransactionTypeEnum.add(SUBSTRACT);
		TransactionTypeEnum.add(STOP);

	}

	TransactionTypeEnum(String codeName, String codeValue){

		this.codeName = codeName;
		this.codeValue = codeValue;

	}
	public String toCodeName(){
		return codeName;
	}

	public static TransactionTypeEnum fromCodeName(String codeName){
		switch(codeName){
		case "NEW": return NEW;
		case "ADDITIONAL": return ADDITIONAL;
		case "SUBSTRACT": return SUBSTRACT;
		case "STOP": return STOP;
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static TransactionTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for(TransactionTypeEnum v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changing a constant's code name makes create and toValue use the new text, but fromCodeName
	 * keeps matching the literal names in its switch.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<TransactionTypeEnum> getTransactionTypeEnum() {
		return TransactionTypeEnum;
	}

}
