/*
 * Classifies accounts as income, expense, asset or liability, each with a code name and display
 * label. Jackson writes a constant as its code name through toValue and reads it back through
 * create. fromCodeName maps the same four names by literal cases. The static accountTypes list
 * holds all four constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AccountType {

    INCOME("INCOME","Income"),EXPENSE("EXPENSE","Expense"),ASSET("ASSET","Asset"),LIABILITY("LIABILITY","Liability");
	
	private String codeName;
	private String codeValue;
	
	public static List<AccountType> accountTypes;
	
	static{
		accountTypes = new ArrayList<AccountType>();
		accountTypes.add(INCOME);
		accountTypes.add(EXPENSE);
		accountTypes.add(ASSET);
		accountTypes.add(LIABILITY);
	}
	
	
	private AccountType(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName(){
		return codeName;
	}
	
	/**
	 * Any other name, such as "Income", returns null; a null argument throws NullPointerException
	 * from the string switch.
	 */
	public static AccountType fromCodeName(String codeName) {
		switch(codeName){
		case "INCOME":
			return INCOME;
		case "EXPENSE":
			return EXPENSE;
		case "ASSET":
			return ASSET;
		case "LIABILITY":
			return LIABILITY;
		default:
			return null;
		}
	}	
	@Override
	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		StringBuilder result = new StringBuilder();
		result.append(codeName);
		return result.toString();
	}

	/**
	 * Unlike fromCodeName, this rejects both null and unknown values with
	 * IllegalArgumentException, so bad JSON text raises an error instead of producing a null
	 * field.
	 */
	@JsonCreator
	public static AccountType create(String val) {
		if (val == null)
			throw new IllegalArgumentException();

		for (AccountType distributionEnum : AccountType.values())
			if (val.equals(distributionEnum.codeName))
				return distributionEnum;

		throw new IllegalArgumentException();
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
	public static List<AccountType> getAccountTypes() {
		return accountTypes;
	}
}
