/*
 * Lists fifteen hostel application states, each with a code name and display text, and offers
 * lookups keyed on different strings. fromCodeValue turns a code name into display text from its
 * own literals, fromCodeName and create find a constant by its current codeName field, and
 * fromCodeNameByLoader turns two display texts into constants. Jackson writes code names through
 * toValue and reads them through create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum HostelApplicationStatusEnum {

	SUBMITTED("SUBMITTED","Submitted"),
	REVOKED("REVOKED","Revoked"),
	CANCELLED("CANCELLED","Cancelled"),
	OFFER_LETTER_ACCEPTED("OFFER_LETTER_ACCEPTED","Offer letter accepted"),
	OFFER_LETTER_ISSUED("OFFER_LETTER_ISSUED","Offer letter issued"),
	OFFER_LETTER_DECLINED("OFFER_LETTER_DECLINED","Offer letter declined"),
	OFFER_LETTER_DUE("OFFER_LETTER_DUE","Offer letter due"),
	OFFER_LETTER_REVOKED("OFFER_LETTER_REVOKED","Offer letter Revoked"),
	OFFER_LETTER_EXPIRED("OFFER_LETTER_EXPIRED","Offer letter expired"), 
	ALLOCATED("ALLOCATED","Allocated"),
	UNALLOCATED("UNALLOCATED","Unallocated"),
	ALLOTTED("ALLOTTED","Allotted"),
	CHECKED_IN("CHECKED_IN","Checked-In"),
	CHECKED_OUT("CHECKED_OUT","Checked-Out"),
	CANCEL_CHECK_IN("CANCEL_CHECK_IN","Cancel Check-In");
	
	private String codeName;
    private String codeValue;
    /**
     * The list it refers to cannot be changed: it wraps the array from values(), in declaration
     * order, so add or set calls on it throw UnsupportedOperationException; the field itself is
     * not final and can still be reassigned.
     */
    public static List<HostelApplicationStatusEnum> hostelApplicationStatusEnumList;
    
    static {
    	hostelApplicationStatusEnumList = Collections.unmodifiableList(Arrays.asList(HostelApplicationStatusEnum.values())); 
    }

    HostelApplicationStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }
  
    
    /**
     * Takes a code name and returns display text from fixed literals; any unknown name falls back
     * to "Submitted", so "PENDING" yields "Submitted", and null throws NullPointerException from
     * the switch. The literals do not follow setCodeValue.
     */
    public static String fromCodeValue(final String codeName) {
		switch (codeName) {
			case "SUBMITTED":
				return "Submitted";
			case "REVOKED":
				return "Revoked";
			case "CANCELLED":
				return "Cancelled";
			case "OFFER_LETTER_ACCEPTED":
				return "Offer letter accepted";
			case "OFFER_LETTER_ISSUED":
				return "Offer letter issued";
			case "OFFER_LETTER_DECLINED":
				return "Offer letter declined";
			case "OFFER_LETTER_DUE":
				return "Offer letter due";
			case "OFFER_LETTER_REVOKED" :
				return "Offer letter Revoked";
			case "OFFER_LETTER_EXPIRED" :
				return "Offer letter expired";
			case "ALLOCATED" :
				return "Allocated";
			case "UNALLOCATED" :
				return "Unallocated";
			case "ALLOTTED" :
				return "Allotted";
			case "CHECKED_IN" :
				return "Checked-In";
			case "CHECKED_OUT" :
				return "Checked-Out";
			case "CANCEL_CHECK_IN" :
				return "Cancel Check-In";
		}
		return "Submitted";
	}


    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
    public static List<HostelApplicationStatusEnum> getHostelApplicationStatusEnum(){
		return hostelApplicationStatusEnumList;
	}

    @Override
    public String toString() {
        return super.toString();
    }

    @JsonValue
    public String toValue() { 
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }
    
    /**
     * Compares in declaration order against the current codeName fields and returns null when none
     * match; a null argument throws NullPointerException at codeName.equals.
     */
    public static HostelApplicationStatusEnum fromCodeName(final String codeName) {
        for (HostelApplicationStatusEnum v : values()) { 
            if (codeName.equals(v.codeName)) { 
                return v;
            }
        }
        return null;
    }
    
    /**
     * Accepts display texts, not code names, and only two of them, "Cancelled" and "Offer letter
     * issued"; everything else, including "CANCELLED", returns null.
     */
    public static HostelApplicationStatusEnum fromCodeNameByLoader(final String codeName) {
		switch (codeName) {
		case "Cancelled":
			return HostelApplicationStatusEnum.CANCELLED;
		case "Offer letter issued":
			return HostelApplicationStatusEnum.OFFER_LETTER_ISSUED;
		}
		return null;
	}
    
    @JsonCreator
    public static HostelApplicationStatusEnum create(String value) {
        if (value == null) { 
            throw new IllegalArgumentException();
        }
        for (HostelApplicationStatusEnum v : values()) { 
            if (value.equals(v.codeName)) { 
                return v;
            }
        } 
        throw new IllegalArgumentException();
    }
	
	
}
