/*
 * Defines two allocation states, pending and completed, each carrying a code name for JSON and a
 * display label. toValue and toCodeName both return the code name. create maps JSON text back to a
 * constant and throws on anything unknown, while fromCodeName returns null instead.
 * findAllCenterStatus hands out the shared list of both states.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CenterStatusEnum {
	
	ALLOCATION_PENDING("ALLOCATION_PENDING","Allocation Pending"),
	ALLOCATION_COMPLETED("ALLOCATION_COMPLETED","Allocation Completed");
	
	/**
	 * Declared before the static block that fills it. The constants already exist when that block
	 * runs, so the list becomes [ALLOCATION_PENDING, ALLOCATION_COMPLETED].
	 */
	public static List<CenterStatusEnum> centerStatus=new ArrayList<>();
	
	static {
		
		centerStatus.add(ALLOCATION_PENDING);
		centerStatus.add(ALLOCATION_COMPLETED);
	}
	
	
    private String codeName;
    private String codeValue;
	

    CenterStatusEnum(String codeName, String codeValue) {
      this.codeName = codeName;
      this.codeValue=codeValue;
    }
    
	
    public String toCodeName() {
		return codeName;
	}

	public static CenterStatusEnum fromCodeName(String codeName) {
		// A null code throws NullPointerException at the switch, and unknown codes return null.
		switch (codeName) {
			
			case "ALLOCATION_PENDING": return ALLOCATION_PENDING;
			case "ALLOCATION_COMPLETED": return ALLOCATION_COMPLETED;
			default: return null;
		}
	}

    @Override
    public String toString() {
    	return super.toString();
    }
    
    /** Get Json object value.
    *
    * @return
    */
   @JsonValue
   public String toValue() {
     StringBuilder builder = new StringBuilder();
     builder.append(codeName);
     return builder.toString();
   }

   @JsonCreator
   public static CenterStatusEnum create(String value) {
     if (value == null) {
       throw new IllegalArgumentException();
     }
     for (CenterStatusEnum v : CenterStatusEnum.values()) {
       // The match is case-sensitive, so "allocation_pending" ends in IllegalArgumentException.
       if (value.equals(v.codeName)) {
         return v;
       }
     }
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
	   
	public static List<CenterStatusEnum> findAllCenterStatus(){
		
		return centerStatus;
	}
	 
}
