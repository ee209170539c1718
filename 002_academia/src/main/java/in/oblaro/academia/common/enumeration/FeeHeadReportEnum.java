/*
 * Names the two fee head report variants, plain and with recurring discount, each with a code and
 * a label. Jackson 1.x serializes a constant as its code through toValue and reads it through
 * create, which throws on null or unknown codes; fromCodeName returns null instead.
 * findAllFeeHeadReportEnum returns the static list of both variants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeeHeadReportEnum {

    FEE_HEAD_WISE_REPORT("FEE_HEAD_WISE_REPORT", "Fee Head Wise Report"),
    FEE_HEAD_WISE_REPORT_WITH_RECURRING_DISCOUNT("FEE_HEAD_WISE_REPORT_WITH_RECURRING_DISCOUNT",
            "Fee Head Wise Report with Recurring Discount");

    private String codeName;

    private String codeValue;

    /**
     * Filled in declaration order by the static block below and returned directly, so callers
     * share one mutable list.
     */
    public static List<FeeHeadReportEnum> feeHeadWiseReport = new ArrayList<>();

    static {
        feeHeadWiseReport.add(FEE_HEAD_WISE_REPORT);
        feeHeadWiseReport.add(FEE_HEAD_WISE_REPORT_WITH_RECURRING_DISCOUNT);
    }

    FeeHeadReportEnum(String codeName, String codeValue) {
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

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @JsonValue
    public String toValue() {
        final StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    @JsonCreator
    public static FeeHeadReportEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (FeeHeadReportEnum v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Fixed-string switch, independent of the codeName field; null throws NullPointerException.
     */
    public static FeeHeadReportEnum fromCodeName(final String codeName) {
        switch (codeName) {
        case "FEE_HEAD_WISE_REPORT":
            return FEE_HEAD_WISE_REPORT;
        case "FEE_HEAD_WISE_REPORT_WITH_RECURRING_DISCOUNT":
            return FEE_HEAD_WISE_REPORT_WITH_RECURRING_DISCOUNT;
        default:
            return null;
        }
    }

    public static List<FeeHeadReportEnum> findAllFeeHeadReportEnum() {
        return feeHeadWiseReport;
    }

}
