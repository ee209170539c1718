/*
 * Distinguishes approval from decline, each with a code name and display label. It offers a
 * case-insensitive lookup by code name and a static list of both constants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum ActionReasonFor {
	
	    APPROVAL("APPROVAL","Approval"),DECLINED("DECLINED","Declined");

	    private String codeName;
	    private String codeValue;
	    /**
	     * Only the reference is final: the ArrayList itself can still be modified by anyone
	     * holding it, including through getActionReasonFor.
	     */
	    public static final List<ActionReasonFor> actionReasonFor;

	    static{
	        actionReasonFor = new ArrayList<ActionReasonFor>();
	        actionReasonFor.add(APPROVAL);
	        actionReasonFor.add(DECLINED);
	    }

	    private ActionReasonFor(String codeName, String codeValue){
	        this.codeName = codeName;
	        this.codeValue = codeValue;


	    }
	    public String toCodeName(){
	        return codeName;
	    }
	    /**
	     * Case-insensitive scan of values(), so "approval" and "APPROVAL" both give APPROVAL.
	     * Unmatched or null input returns null, since equalsIgnoreCase is false for null.
	     */
	    public static ActionReasonFor fromCodeName(String codeName){
	        for(ActionReasonFor st : values()){
	            if(st.codeName.equalsIgnoreCase(codeName)){
	                return st;
	            }
	        }
	        return null;
	    }

	    @Override
	    public String toString() {
	        return super.toString();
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
		public static List<ActionReasonFor> getActionReasonFor() {
			return actionReasonFor;
		}
}
