/*
 * Tracks the mobile sync state of a record: synchronized, pending, failed or unsync. Each state
 * has a code name and a label. A shared unmodifiable list of all four states is available, along
 * with a lookup from code name back to its state.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Enum MobileSyncStatus.
 */
public enum MobileSyncStatus {
	
	SYNCHRONIZED("SYNCHRONIZED", "Synchronized"),
	PENDING("PENDING", "Pending"),
	FAILED("FAILED", "Failed"),
	UNSYNC("UNSYNC","UnSync");
	
	private String codeName;
	private String codeValue;
	/**
	 * Built once in declaration order and wrapped unmodifiable, so getSyncStatus callers cannot
	 * add, remove or set entries.
	 */
	public static List<MobileSyncStatus> syncStatus;
	
	static{
		syncStatus = Collections.unmodifiableList(Arrays.asList(values()));
	}
	
	private MobileSyncStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	 /**
	  * Compares each constant's current codeName, so null or unknown input returns null, never an
	  * exception.
	  */
	 public static MobileSyncStatus fromCodeName(String codeName){
		 
		 for(MobileSyncStatus syncStatus : MobileSyncStatus.values()){
			 if(syncStatus.codeName.equals(codeName)){
				 return syncStatus;
			 }
		 }
		 
		 return null;
	 }

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changes the code for this state everywhere, so fromCodeName then matches only the new value.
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

    public static List<MobileSyncStatus> getSyncStatus() {
        return syncStatus;
    }
}
