/*
 * Enumerates the channels an application record can originate from, each with a code name and a
 * label. Jackson 1.x serialises a constant to its code name via toValue and parses it back with
 * create, which throws on null or unknown text. fromCodeName returns null for unknown codes
 * instead. A static list, filled after the constants are built, feeds getApplicationSourceTypes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ApplicationUniqueIdentifier {
    API("API","API"),
    ERP("ERP","ERP"),
    IMPORT("IMPORT","Import"),
    ONLINE("ONLINE","Online"),
    BACKEND("BACKEND","Backend"),
    NPF("NPF","NPF"),
    SIGNUP("SIGNUP","SignUp");

    private String codeName;
    private String codeValue;

    ApplicationUniqueIdentifier(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Switches on literal codes, so a null argument throws NullPointerException and an unmatched
     * code such as "signup" returns null.
     */
    public static ApplicationUniqueIdentifier fromCodeName(String codeName) {
        switch (codeName) {
            case "API":
                return ApplicationUniqueIdentifier.API;
            case "ERP":
                return ApplicationUniqueIdentifier.ERP;
            case "IMPORT":
                return ApplicationUniqueIdentifier.IMPORT;
            case "ONLINE":
                return ApplicationUniqueIdentifier.ONLINE;
            case "BACKEND":
                return ApplicationUniqueIdentifier.BACKEND;
            case "NPF":
                return ApplicationUniqueIdentifier.NPF;
            case  "SIGNUP":
                return ApplicationUniqueIdentifier.SIGNUP;
            default:
                return null;
        }
    }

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
     * Compares against each constant's current codeName in declaration order and never looks at
     * the label, so "SignUp" throws while "SIGNUP" returns SIGNUP.
     */
    @JsonCreator
    public static ApplicationUniqueIdentifier create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (ApplicationUniqueIdentifier v : values()) {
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

    /**
     * Holds six constants; SIGNUP is not added, so getApplicationSourceTypes leaves it out even
     * though fromCodeName and create accept it. Every caller gets this same mutable list instance.
     */
    public static List<ApplicationUniqueIdentifier> applicationUniqueIdentifier = new ArrayList<>();
    static {
        applicationUniqueIdentifier.add(API);
        applicationUniqueIdentifier.add(ERP);
        applicationUniqueIdentifier.add(IMPORT);
        applicationUniqueIdentifier.add(ONLINE);
        applicationUniqueIdentifier.add(BACKEND);
        applicationUniqueIdentifier.add(NPF);
    }
    public static List<ApplicationUniqueIdentifier> getApplicationSourceTypes(){
        return applicationUniqueIdentifier;
    }
}
