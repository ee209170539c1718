/*
 * Lists the states an application to a program can take, each pairing a code name with a readable
 * label; every code name here equals the constant's own name. fromCodeName turns a stored code
 * string back into a constant by a linear scan. getApplicationProgramStatusTypes exposes every
 * constant, in declaration order, through one shared read-only list built when the class
 * initialises.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ApplicationProgramStatus {
    OFFER_LETTER_ACCEPTED("OFFER_LETTER_ACCEPTED","Offer letter accepted"),
    OFFER_LETTER_ISSUED("OFFER_LETTER_ISSUED","Offer letter issued"),
    OFFER_LETTER_REJECTED("OFFER_LETTER_REJECTED","Offer letter rejected"),
    OFFER_LETTER_DUE("OFFER_LETTER_DUE","Offer letter due"),
    ACTIVE("ACTIVE","Active"),
    APPROVED("APPROVED","Approved"),
    ADMITTED("ADMITTED","Admitted"),
    ADMITTED_ON_TRIAL("ADMITTED_ON_TRIAL","Admitted on trial"),
    ADMITTED_ON_PROVISIONAL("ADMITTED_ON_PROVISIONAL","Admitted on provisional"),
    REJECTED("REJECTED","Rejected"),
    WITHDRAWN("WITHDRAWN","Withdrawn"),
    WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER("WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER","Withdrawn after accepting offer letter"),
    CLOSED("CLOSED","Closed"),
    PROVISIONAL_OFFER_ISSUED("PROVISIONAL_OFFER_ISSUED","Provisional offer issued"),
    PROVISIONAL_OFFER_REJECTED("PROVISIONAL_OFFER_REJECTED","Provisional offer rejected"),
    PROVISIONAL_OFFER_DUE("PROVISIONAL_OFFER_DUE","Provisional offer due"),
    OFFER_EXPIRED("OFFER_EXPIRED", "Offer Expired"),
    PROVISIONAL_OFFER_EXPIRED("PROVISIONAL_OFFER_EXPIRED", "Provisional Offer Expired"),
    ESCALATED("ESCALATED", "Escalated"),
    ESCALATED_OFFER_REVIEWED("ESCALATED_OFFER_REVIEWED", "Escalated Offer Reviewed"),
    WAITING_LIST("WAITING_LIST", "Waiting List"),
    ESCALATION_AFTER_ACCEPTANCE("ESCALATION_AFTER_ACCEPTANCE", "Escalation After Acceptance"),
    ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE("ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE", "Escalated Offer Reviewed After Acceptance");


    /**
     * Lookup code used by fromCodeName and returned by toCodeName, e.g. "ADMITTED_ON_TRIAL" for
     * ADMITTED_ON_TRIAL. The setter can replace it at runtime, and because each constant is a
     * single shared instance, the change is seen everywhere, including by fromCodeName.
     */
    private String codeName;
    private String codeValue;

    ApplicationProgramStatus(String codeName, String codeValue) {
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

    public void setCodeValue(String codeValue){
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Scans values() in declaration order against each constant's current codeName. equals is
     * called on the field, not the argument, so a null argument matches nothing and returns null;
     * an unknown or differently cased code such as "active" also returns null.
     */
    public static ApplicationProgramStatus fromCodeName(String codeName) {
        for (ApplicationProgramStatus applicationStatus : values()) {
            if (applicationStatus.codeName.equals(codeName)) {
                return applicationStatus;
            }
        }
        return null;
    }

    /**
     * values() returns a fresh array, which Arrays.asList wraps and unmodifiableList seals, so
     * calling add or remove on the returned list throws UnsupportedOperationException.
     */
    public static final List<ApplicationProgramStatus> applicationProgramStatuses= Collections.unmodifiableList(Arrays.asList(values()));
    public static List<ApplicationProgramStatus> getApplicationProgramStatusTypes(){
        return applicationProgramStatuses;
    }

}
