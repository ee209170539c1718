/*
 * Names the three kinds of fee transaction, each with a code name used for lookup and JSON and a
 * display label in codeValue. Jackson 1.x writes a constant as its code name through toValue and
 * reads it back through create. fromCodeName does the same lookup but returns null instead of
 * throwing. The static list is built once, after all constants exist, and cannot be changed
 * through its getter.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeeTransactionType {
	
	BILL("BILL","Bill"),
	RECEIPT("RECEIPT","Receipt"),
	PAYMENT("PAYMENT","Payment");
	
	private String codeName;
	private String codeValue;
	FeeTransactionType (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	
	/**
	 * Linear scan over values(). Unknown input yields null, and so does null input, because
	 * codeName.equals(null) is false.
	 */
	public static FeeTransactionType fromCodeName(String codeName){
		
		for(FeeTransactionType feeTransactionType:FeeTransactionType.values()){
			if(feeTransactionType.codeName.equals(codeName)) {
				return feeTransactionType;
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		// Gives the constant name, not the codeName field, so it can differ from toValue once
		// setCodeName has run.
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}
	
	@JsonCreator
	public static FeeTransactionType create(String value) {
		// Unlike fromCodeName, null or unmatched text throws IllegalArgumentException. For example
		// "Receipt" fails because matching is on the case-sensitive code name "RECEIPT", not on
		// the label.
		if(value == null)
			throw new IllegalArgumentException();
		for(FeeTransactionType v : values())
			if(value.equals(v.codeName))
				return v;
		throw new IllegalArgumentException();
	}
	
	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}
	/**
	 * Constants are shared singletons, so this changes the code name for every user and changes
	 * what fromCodeName, create and toValue see.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	public static List<FeeTransactionType> feeTransactionTypes;
	static {
		// The unmodifiable wrapper makes add or remove through geFeeTransactionTypes throw
		// UnsupportedOperationException.
		feeTransactionTypes =Collections.unmodifiableList(Arrays.asList(FeeTransactionType.values()));
	}
	public static List<FeeTransactionType> geFeeTransactionTypes(){
		return feeTransactionTypes;
	}
}
