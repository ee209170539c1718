/*
 * A mutable four-value record read and written through plain getters and setters, with an isEmpty
 * check that treats null and blank strings alike.
 */
package in.oblaro.academia.server.hesa.dto;

import java.math.BigInteger;

public class SupervisorAllocationDTO {
    private String SUPALLID;
    private String REF2021UNITOFASSESSMENT;
    private String SUPALLHESAID;
    private BigInteger SUPALLPROP;

    public String getSUPALLID() { return SUPALLID; }
    public void setSUPALLID(String SUPALLID) { this.SUPALLID = SUPALLID; }

    public String getREF2021UNITOFASSESSMENT() { return REF2021UNITOFASSESSMENT; }
    public void setREF2021UNITOFASSESSMENT(String REF2021UNITOFASSESSMENT) { this.REF2021UNITOFASSESSMENT = REF2021UNITOFASSESSMENT; }

    public String getSUPALLHESAID() { return SUPALLHESAID; }
    public void setSUPALLHESAID(String SUPALLHESAID) { this.SUPALLHESAID = SUPALLHESAID; }

    public BigInteger getSUPALLPROP() { return SUPALLPROP; }
    public void setSUPALLPROP(BigInteger SUPALLPROP) { this.SUPALLPROP = SUPALLPROP; }

    /**
     * Example: SUPALLID set to two spaces with the rest null gives true, because trim leaves an
     * empty string. Setting only SUPALLPROP to zero gives false, because the number is checked for
     * null, not for its value.
     */
    public boolean isEmpty() {
        return isBlank(SUPALLID) &&
               isBlank(REF2021UNITOFASSESSMENT) &&
               isBlank(SUPALLHESAID) &&
               SUPALLPROP == null;
    }

    /**
     * String.trim strips leading and trailing characters up to U+0020, so tabs and newlines also
     * count as blank.
     */
    private boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
