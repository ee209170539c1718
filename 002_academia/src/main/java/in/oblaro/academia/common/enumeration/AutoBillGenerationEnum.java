/*
 * Names the keys used in automatic bill generation, each with a code name and readable value. All
 * constants are exposed as one list built from values(). Unlike the sibling enums, it has no
 * lookup method.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum AutoBillGenerationEnum {

    FEESTAGEHEADCONFIGS("FEESTAGEHEADCONFIGS","Feestageheadconfigs"),
    SPONSORSTUDENTIDS("SPONSORSTUDENTIDS","Sponsorstudentids"),
    BILLHEADERIDS("BILLHEADERIDS","BillHeaderIds"),
    BILLHEADERS("BILLHEADERS","BillHeaders"),
    SPONSORSHIPINSTALLMENT("SPONSORSHIPINSTALLMENT","SponsorshipInstallment"),
    AUTOBILLMODELS("AUTOBILLMODELS","AutoBillModels"),
    SPONSORSHIPINSTALLMENTIDS("SPONSORSHIPINSTALLMENTIDS","SponsorshipInstallmentIds");

    private String codeName;
    private String codeValue;

    AutoBillGenerationEnum(String codeName, String codeValue){
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * The empty ArrayList created here is replaced in the static block by the fixed-size list from
     * Arrays.asList. On that list, add or remove throws UnsupportedOperationException, while set
     * still works.
     */
    public static List<AutoBillGenerationEnum> autoBillGenerationEnums = new ArrayList<>();

    static {
        autoBillGenerationEnums = Arrays.asList(AutoBillGenerationEnum.values());
    }

    /**
     * Returns that same fixed-size list of all seven constants in declaration order.
     */
    public static List<AutoBillGenerationEnum> getAutoBillGenerationEnum() {
        return autoBillGenerationEnums;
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

}
