/*
 * Reduces a bill's fee state to paid or unpaid, with display text taken from bill settlement
 * terms. Its lookup also accepts SETTLED and FULLY_PENDING as aliases, and JSON conversion goes
 * through the code name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BillFeeStatus
{
    PAID("PAID","Settled"),
    UNPAID("UNPAID","Fully Pending");

    private String codeName;
    private String codeValue;

    BillFeeStatus(String codeName,String codeValue)
    {
        this.codeName=codeName;
        this.codeValue=codeValue;
    }

    public  String toCodeName() {
        return this.codeName;
    }

    /**
     * The alias cases fall through: "SETTLED" returns PAID and "FULLY_PENDING" returns UNPAID. Any
     * other string, such as "PARTLY_SETTLED", returns null, and null throws NullPointerException.
     */
    public static BillFeeStatus fromCodeName(String codeName)
    {
        switch (codeName)
        {
            case "PAID":
            case "SETTLED":
                return PAID;
            case "UNPAID":
            case "FULLY_PENDING":
                return UNPAID;
            default:
                return null;
        }
    }

    /**
     * Holds PAID then UNPAID; the getter returns this list itself.
     */
    public static List<BillFeeStatus> billStatus = new ArrayList<>();
    static {
        billStatus.add(BillFeeStatus.PAID);
        billStatus.add(BillFeeStatus.UNPAID);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    /**
     * Writes the code name, so UNPAID serializes as "UNPAID", not "Fully Pending".
     */
    @JsonValue
    public String toValue(){
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Stricter than fromCodeName: only "PAID" or "UNPAID" are accepted. create("SETTLED") throws
     * IllegalArgumentException even though fromCodeName("SETTLED") yields PAID.
     */
    @JsonCreator
    public static BillFeeStatus create(String value){
        if(value == null){
            throw new IllegalArgumentException();
        }
        for(BillFeeStatus v : values()){
            if(value.equals(v.codeName)){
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

    public static List<BillFeeStatus> getBillStatus() {
        return billStatus;
    }
}
