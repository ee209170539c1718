/*
 * Names fifteen control-account settings as constants, each pairing a code name that doubles as
 * its JSON form with a display label. Code names are read back either leniently through
 * fromCodeName, which yields null on a miss, or strictly through the Jackson creator, which
 * throws. A static list holds all fifteen in declaration order for callers that need the full set.
 * Because the fields have public setters, a change to one constant is seen by every user of that
 * constant in the running program.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ConfigurationKeyForTally {
    FEE_CONTROL_ACCOUNT("FEE_CONTROL_ACCOUNT", "Fee Account"),
    DISCOUNT_CONTROL_ACCOUNT("DISCOUNT_CONTROL_ACCOUNT", "Discount Account"),
    STUDENT_CONTROL_ACCOUNT("STUDENT_CONTROL_ACCOUNT", "Student Account"),
    STUDENT_ACCOUNT_WITHOUT_ADMISSIONID("STUDENT_ACCOUNT_WITHOUT_ADMISSIONID", "Student Account Without Admission Id"),
    APPLICANT_CONTROL_ACCOUNT("APPLICANT_CONTROL_ACCOUNT", "Applicant Account"),
    USER_PAYMENT_CONTROL_ACCOUNT_TEACHING("USER_PAYMENT_CONTROL_ACCOUNT_TEACHING", "User Payment Account Teaching"),
    USER_PAYMENT_CONTROL_ACCOUNT_NON_TEACHING("USER_PAYMENT_CONTROL_ACCOUNT_NON_TEACHING", "User Payment Account Non Teaching"),
    DEPENDENT_FEE_CONTROL_ACCOUNT("DEPENDENT_FEE_CONTROL_ACCOUNT", "Dependent Fee Account"),
    THIRDPARTY_CONTROL_ACCOUNT("THIRDPARTY_CONTROL_ACCOUNT", "Third Party Account"),
    SCHOLARSHIP_CONTROL_ACCOUNT("SCHOLARSHIP_CONTROL_ACCOUNT", "Scholarship Account"),
    SPONSORSHIP_CONTROL_ACCOUNT("SPONSORSHIP_CONTROL_ACCOUNT", "Sponsorship Account"),
    BANK_COLLECTION_CONTROL_ACCOUNT("BANK_COLLECTION_CONTROL_ACCOUNT", "Bank Account"),
    CASH_COLLECTION_CONTROL_ACCOUNT("CASH_COLLECTION_CONTROL_ACCOUNT", "Cash"),
    INTER_IAU_CONTROL_ACCOUNT("INTER_IAU_CONTROL_ACCOUNT", "Inter IAU Account"),
    PROFIT_AND_LOSS_CONTROL_ACCOUNT("PROFIT_AND_LOSS_CONTROL_ACCOUNT", "Profit And Loss Account");

    /**
     * Set equal to the constant's declared name, so toString and toValue agree until setCodeName
     * changes it.
     */
    private String codeName;
    /**
     * Display label, e.g. "Cash" for CASH_COLLECTION_CONTROL_ACCOUNT; no lookup in this enum reads
     * it.
     */
    private String codeValue;

    private ConfigurationKeyForTally(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * Public and not final, so any caller can replace or edit it; the getter hands out this same
     * list object, not a copy.
     */
    public static List<ConfigurationKeyForTally> configurationKeyForTallies;

    static {

        // Runs after all constants are built, since enum constants are initialised before other
        // statics, so none of the added entries is null.
        configurationKeyForTallies = new ArrayList<>();

        configurationKeyForTallies.add(FEE_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(DISCOUNT_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(STUDENT_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(STUDENT_ACCOUNT_WITHOUT_ADMISSIONID);
        configurationKeyForTallies.add(APPLICANT_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(USER_PAYMENT_CONTROL_ACCOUNT_TEACHING);
        configurationKeyForTallies.add(USER_PAYMENT_CONTROL_ACCOUNT_NON_TEACHING);
        configurationKeyForTallies.add(DEPENDENT_FEE_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(THIRDPARTY_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(SCHOLARSHIP_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(SPONSORSHIP_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(BANK_COLLECTION_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(CASH_COLLECTION_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(INTER_IAU_CONTROL_ACCOUNT);
        configurationKeyForTallies.add(PROFIT_AND_LOSS_CONTROL_ACCOUNT);
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Matches fixed literals, not the current codeName field, so it keeps working after
     * setCodeName but then disagrees with create. Unknown text returns null, and null input throws
     * NullPointerException from the string switch.
     */
    public static ConfigurationKeyForTally fromCodeName(String codeName) {
        switch (codeName) {
            case "FEE_CONTROL_ACCOUNT":
                return FEE_CONTROL_ACCOUNT;
            case "DISCOUNT_CONTROL_ACCOUNT":
                return DISCOUNT_CONTROL_ACCOUNT;
            case "STUDENT_CONTROL_ACCOUNT":
                return STUDENT_CONTROL_ACCOUNT;
            case "STUDENT_ACCOUNT_WITHOUT_ADMISSIONID":
                return STUDENT_ACCOUNT_WITHOUT_ADMISSIONID;
            case "APPLICANT_CONTROL_ACCOUNT":
                return APPLICANT_CONTROL_ACCOUNT;
            case "USER_PAYMENT_CONTROL_ACCOUNT_TEACHING":
                return USER_PAYMENT_CONTROL_ACCOUNT_TEACHING;
            case "USER_PAYMENT_CONTROL_ACCOUNT_NON_TEACHING":
                return USER_PAYMENT_CONTROL_ACCOUNT_NON_TEACHING;
            case "DEPENDENT_FEE_CONTROL_ACCOUNT":
                return DEPENDENT_FEE_CONTROL_ACCOUNT;
            case "THIRDPARTY_CONTROL_ACCOUNT":
                return THIRDPARTY_CONTROL_ACCOUNT;
            case "SCHOLARSHIP_CONTROL_ACCOUNT":
                return SCHOLARSHIP_CONTROL_ACCOUNT;
            case "SPONSORSHIP_CONTROL_ACCOUNT":
                return SPONSORSHIP_CONTROL_ACCOUNT;
            case "BANK_COLLECTION_CONTROL_ACCOUNT":
                return BANK_COLLECTION_CONTROL_ACCOUNT;
            case "CASH_COLLECTION_CONTROL_ACCOUNT":
                return CASH_COLLECTION_CONTROL_ACCOUNT;
            case "INTER_IAU_CONTROL_ACCOUNT":
                return INTER_IAU_CONTROL_ACCOUNT;
            case "PROFIT_AND_LOSS_CONTROL_ACCOUNT":
                return PROFIT_AND_LOSS_CONTROL_ACCOUNT;
            default:
                return null;
        }
    }

    /**
     * Yields the declared constant name, which can differ from codeName once setCodeName has been
     * called.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Jackson writes the constant as its code name, e.g. "BANK_COLLECTION_CONTROL_ACCOUNT", so
     * clients must send that exact text back.
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Case-sensitive linear scan over values(); "fee_control_account" or null throws
     * IllegalArgumentException rather than returning null.
     */
    @JsonCreator
    public static ConfigurationKeyForTally create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (ConfigurationKeyForTally v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Mutates the shared enum constant for the whole program, changing both its JSON output and
     * the text create accepts.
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

    public static List<ConfigurationKeyForTally> getConfigurationKeyForTallies() {
        return configurationKeyForTallies;
    }
}
