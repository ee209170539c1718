/*
 * Defines the lifecycle states ACTIVE, TEMP_INACTIVE and INACTIVE, each with a code name and
 * display value. allStatuses is an unmodifiable list over values(), built at class load, and
 * getAllExceptTempInactive builds a fresh filtered list from it on each call. JSON serialization
 * writes the code name. Deserialization through create returns null rather than throwing for null
 * or unknown input.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum Status {

    ACTIVE("ACTIVE", "Active"),
    TEMP_INACTIVE("TEMP_INACTIVE","Temporary_Inactive"),
    INACTIVE("INACTIVE", "Inactive");

    private String codeName;
    private String codeValue;

	/**
	 * Arrays.asList over values() gives a fixed list of the constants in declaration order; any
	 * add or remove throws UnsupportedOperationException.
	 */
	public static final List<Status> allStatuses = Collections.unmodifiableList(Arrays.asList(values()));

    Status(String codeName, String codeValue){
        this.codeName=codeName;
        this.codeValue=codeValue;

    }

    public String getCodeName() {
		return codeName;
	}

	/**
	 * Enum constants are single shared instances, so this changes the code name for every user,
	 * including what toValue writes and what create accepts.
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

	/**
	 * Returns a new mutable list on each call, holding ACTIVE then INACTIVE, so callers can change
	 * it without touching allStatuses.
	 */
	public static final List<Status> getAllExceptTempInactive(){
		List<Status> statuses = new ArrayList<>();
		for(Status status : allStatuses){
			if(!TEMP_INACTIVE.equals(status)) {
				statuses.add(status);
			}
		}
		return statuses;
	}

    public String toCodeName(){
        return codeName;
    }

    /**
     * Null input throws NullPointerException from the string switch; unknown names give null.
     */
    public static Status fromCodeName(String codeName){
        switch (codeName) {
            case "ACTIVE":
                return Status.ACTIVE;

            case "TEMP_INACTIVE":
				return Status.TEMP_INACTIVE;
			
            case "INACTIVE":
                return Status.INACTIVE;

            default:
                return null;
        }
    }

    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);

        return builder.toString();
    }

    @JsonCreator
    public static Status create(String value) {
        if (value != null) {
            for (Status v : values()) {
                if (value.equals(v.codeName)) {
                    return v;
                }
            }
        }
        return null;
    }

}
