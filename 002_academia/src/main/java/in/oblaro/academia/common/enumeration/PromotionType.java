/*
 * Two promotion modes whose code names equal their constant names, each with a display label. They
 * are resolved by fromCodeName and listed in declaration order by a mutable static list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum PromotionType {
    AUTOMATIC("AUTOMATIC", "Automatic"),
    MANUAL("MANUAL", "Manual"),
    /**
     * The trailing comma before the semicolon is legal, so a new constant can be added above it
     * without touching this line.
     */
    ;

    private String codeName;
    private String codeValue;

    PromotionType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Unknown input returns null, and a null argument throws NullPointerException from the string
     * switch.
     */
    public static PromotionType fromCodeName(String codeName) {
        switch (codeName) {
            case "AUTOMATIC":
                return PromotionType.AUTOMATIC;

            case "MANUAL":
                return PromotionType.MANUAL;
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

    /**
     * Shared mutable list returned as-is by getPromotionTypes, so a change by one caller is
     * visible to all.
     */
    public static List<PromotionType> promotionTypes;

    static {
        promotionTypes = new ArrayList<>();
        promotionTypes.add(AUTOMATIC);
        promotionTypes.add(MANUAL);
    }

    public static List<PromotionType> getPromotionTypes() {
        return promotionTypes;
    }
}
