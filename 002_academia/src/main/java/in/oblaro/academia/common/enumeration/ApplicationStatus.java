/*
 * Enumerates the overall states of an application, from sale and submission through offers,
 * admission and escalation, each with a code name and a label. The four trailing offer constants
 * share code names with earlier ones, so for them name() and codeName differ. fromCodeName
 * resolves code strings by scanning in declaration order. getApplicationStatusTypes returns every
 * constant, the offer duplicates included, as one read-only list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ApplicationStatus {
    APPLIED("APPLIED","Applied"),
    NOT_APPLIED("NOT_APPLIED","Not Applied"),
    SOLD("SOLD","Sold"),
    SUBMITTED("SUBMITTED","Submitted"),
    APPROVED("APPROVED","Approved"),
    REJECTED("REJECTED","Rejected"),
    INCOMPLETE("INCOMPLETE","Incomplete"),
    WITHDRAWN("WITHDRAWN","Withdrawn"),
    CLOSED("CLOSED","Closed"),
    DIRECT_ADMISSION("DIRECT_ADMISSION","Direct Admission"),
    MID_TERM_ADMISSION("MID_TERM_ADMISSION","Mid term admission"),
    DIRECT_SUBMISSION_TOKEN_GENERATED("DIRECT_SUBMISSION_TOKEN_GENERATED","Direct submission token generated"),
    FORM_SALE_TOKEN_GENERATED("FORM_SALE_TOKEN_GENERATED","Form sale token generated"),
    NOT_SUBMITTED("NOT_SUBMITTED","Not Submitted"),
    ADMISSION_GRANTED("ADMISSION_GRANTED","Admission granted"),
    OFFER_LETTER_ACCEPTED("OFFER_LETTER_ACCEPTED","Offer letter accepted"),
    OFFER_LETTER_ISSUED("OFFER_LETTER_ISSUED","Offer letter issued"),
    OFFER_LETTER_REJECTED("OFFER_LETTER_REJECTED","Offer letter rejected"),
    OFFER_LETTER_DUE("OFFER_LETTER_DUE","Offer letter due"),
    ACTIVE("ACTIVE","Active"),
    ADMITTED("ADMITTED","Admitted"),
    ADMITTED_ON_TRIAL("ADMITTED_ON_TRIAL","Admitted on trial"),
    ADMITTED_ON_PROVISIONAL("ADMITTED_ON_PROVISIONAL","Admitted on provisional"),
    WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER("WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER","Withdrawn after accepting offer letter"),
    PROVISIONAL_OFFER_ISSUED("PROVISIONAL_OFFER_ISSUED","Provisional offer issued"),
    PROVISIONAL_OFFER_REJECTED("PROVISIONAL_OFFER_REJECTED","Provisional offer rejected"),
    PROVISIONAL_OFFER_DUE("PROVISIONAL_OFFER_DUE","Provisional offer due"),
    OFFER_EXPIRED("OFFER_EXPIRED", "Offer Expired"),
    PROVISIONAL_OFFER_EXPIRED("PROVISIONAL_OFFER_EXPIRED", "Provisional Offer Expired"),
    ESCALATED("ESCALATED", "Escalated"),
    ESCALATED_OFFER_REVIEWED("ESCALATED_OFFER_REVIEWED", "Escalated Offer Reviewed"),
    WAITING_LIST("WAITING_LIST", "Waiting List"),

    // Offer statuses reuse the code names above, so fromCodeName resolves them to the earlier constants
    OFFER_APPROVED("APPROVED","Approved"),
    OFFER_REJECTED("REJECTED","Rejected"),
    OFFER_WITHDRAWN("WITHDRAWN","Withdrawn"),
    OFFER_CLOSED("CLOSED","Closed");

    /**
     * Not unique across constants: OFFER_CLOSED carries "CLOSED" just as CLOSED does, so only
     * name() or identity tells such pairs apart.
     */
    private String codeName;
    private String codeValue;

    ApplicationStatus(String codeName, String codeValue) {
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
     * Returns the first constant whose current codeName equals the argument, so a round trip loses
     * the offer constants. For example, OFFER_WITHDRAWN.toCodeName() gives "WITHDRAWN", and
     * fromCodeName("WITHDRAWN") then returns WITHDRAWN. Null or unknown input returns null.
     */
    public static ApplicationStatus fromCodeName(String codeName) {
        for (ApplicationStatus applicationStatus : values()) {
            if (applicationStatus.codeName.equals(codeName)) {
                return applicationStatus;
            }
        }
        return null;
    }

    /**
     * Built once from values() and wrapped read-only, so it holds all 36 constants in declaration
     * order and throws UnsupportedOperationException on any attempt to modify it.
     */
    public static final List<ApplicationStatus> applicationStatuses= Collections.unmodifiableList(Arrays.asList(values()));
    public static List<ApplicationStatus> getApplicationStatusTypes(){
        return applicationStatuses;
    }

}
