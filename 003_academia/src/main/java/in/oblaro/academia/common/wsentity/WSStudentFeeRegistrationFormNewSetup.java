/*
 * Holds the setup for a student fee registration form: an academy, a list of locations, pop-up and
 * finance-clause text, and six numbered document checkbox texts. It extends WSVersionableEntity.
 * It adds value-based equals and hashCode over its own ten fields, plus a toString that prints
 * them. equals, hashCode and toString read every field through its getter, so a subclass that
 * overrides a getter also changes equality, hashing and output. The fields are mutable through
 * plain setters, so an instance used as a hash key must not be changed while it is stored.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSStudentFeeRegistrationFormNewSetup extends WSVersionableEntity {

    private WSNameValue academy;

    /**
     * There is no initializer, so this is null until setLocations is called. The setter stores the
     * caller's list reference.
     */
    private List<WSNameValue> locations;

    private String registrationPopUpContent;

    private String financeClause;

    /**
     * The six checkbox texts are independent fields. Nothing here requires them to be filled in
     * order or to be non-empty.
     */
    private String firstDocumentCheckBoxContent;

    private String secondDocumentCheckBoxContent;

    private String thirdDocumentCheckBoxContent;

    private String fourthDocumentCheckBoxContent;

    private String fifthDocumentCheckBoxContent;

    private String sixthDocumentCheckBoxContent;

    public WSNameValue getAcademy() {
        return this.academy;
    }

    public List<WSNameValue> getLocations() {
        return this.locations;
    }

    public String getRegistrationPopUpContent() {
        return this.registrationPopUpContent;
    }

    public String getFinanceClause() {
        return this.financeClause;
    }

    public String getFirstDocumentCheckBoxContent() {
        return this.firstDocumentCheckBoxContent;
    }

    public String getSecondDocumentCheckBoxContent() {
        return this.secondDocumentCheckBoxContent;
    }

    public String getThirdDocumentCheckBoxContent() {
        return this.thirdDocumentCheckBoxContent;
    }

    public String getFourthDocumentCheckBoxContent() {
        return this.fourthDocumentCheckBoxContent;
    }

    public String getFifthDocumentCheckBoxContent() {
        return this.fifthDocumentCheckBoxContent;
    }

    public String getSixthDocumentCheckBoxContent() {
        return this.sixthDocumentCheckBoxContent;
    }

    public void setAcademy(WSNameValue academy) {
        this.academy = academy;
    }

    public void setLocations(List<WSNameValue> locations) {
        this.locations = locations;
    }

    public void setRegistrationPopUpContent(String registrationPopUpContent) {
        this.registrationPopUpContent = registrationPopUpContent;
    }

    public void setFinanceClause(String financeClause) {
        this.financeClause = financeClause;
    }

    public void setFirstDocumentCheckBoxContent(String firstDocumentCheckBoxContent) {
        this.firstDocumentCheckBoxContent = firstDocumentCheckBoxContent;
    }

    public void setSecondDocumentCheckBoxContent(String secondDocumentCheckBoxContent) {
        this.secondDocumentCheckBoxContent = secondDocumentCheckBoxContent;
    }

    public void setThirdDocumentCheckBoxContent(String thirdDocumentCheckBoxContent) {
        this.thirdDocumentCheckBoxContent = thirdDocumentCheckBoxContent;
    }

    public void setFourthDocumentCheckBoxContent(String fourthDocumentCheckBoxContent) {
        this.fourthDocumentCheckBoxContent = fourthDocumentCheckBoxContent;
    }

    public void setFifthDocumentCheckBoxContent(String fifthDocumentCheckBoxContent) {
        this.fifthDocumentCheckBoxContent = fifthDocumentCheckBoxContent;
    }

    public void setSixthDocumentCheckBoxContent(String sixthDocumentCheckBoxContent) {
        this.sixthDocumentCheckBoxContent = sixthDocumentCheckBoxContent;
    }

    /**
     * Two instances are equal when they are the same type family and all ten fields match. Fields
     * inherited from WSVersionableEntity are never compared, because super.equals is not called.
     * So two setups that differ only in inherited values compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WSStudentFeeRegistrationFormNewSetup)) return false;
        WSStudentFeeRegistrationFormNewSetup other = (WSStudentFeeRegistrationFormNewSetup) o;
        // This asks the other object whether it accepts this one. Suppose a subclass overrides
        // canEqual to require its own type. Then base.equals(sub) returns false, just as
        // sub.equals(base) does, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$academy = getAcademy();
        Object other$academy = other.getAcademy();
        // Each comparison is null-safe: two nulls match, and a null paired with a non-null does
        // not. The method returns false at the first field that differs, in declaration order.
        if (this$academy == null ? other$academy != null : !this$academy.equals(other$academy)) return false;
        Object this$locations = getLocations();
        Object other$locations = other.getLocations();
        // The locations are compared with List.equals. Same elements in a different order count as
        // unequal.
        if (this$locations == null ? other$locations != null : !this$locations.equals(other$locations)) return false;
        Object this$registrationPopUpContent = getRegistrationPopUpContent();
        Object other$registrationPopUpContent = other.getRegistrationPopUpContent();
        if (this$registrationPopUpContent == null ? other$registrationPopUpContent != null : !this$registrationPopUpContent.equals(other$registrationPopUpContent))
            return false;
        Object this$financeClause = getFinanceClause();
        Object other$financeClause = other.getFinanceClause();
        if (this$financeClause == null ? other$financeClause != null : !this$financeClause.equals(other$financeClause))
            return false;
        Object this$firstDocumentCheckBoxContent = getFirstDocumentCheckBoxContent();
        Object other$firstDocumentCheckBoxContent = other.getFirstDocumentCheckBoxContent();
        if (this$firstDocumentCheckBoxContent == null ? other$firstDocumentCheckBoxContent != null : !this$firstDocumentCheckBoxContent.equals(other$firstDocumentCheckBoxContent))
            return false;
        Object this$secondDocumentCheckBoxContent = getSecondDocumentCheckBoxContent();
        Object other$secondDocumentCheckBoxContent = other.getSecondDocumentCheckBoxContent();
        if (this$secondDocumentCheckBoxContent == null ? other$secondDocumentCheckBoxContent != null : !this$secondDocumentCheckBoxContent.equals(other$secondDocumentCheckBoxContent))
            return false;
        Object this$thirdDocumentCheckBoxContent = getThirdDocumentCheckBoxContent();
        Object other$thirdDocumentCheckBoxContent = other.getThirdDocumentCheckBoxContent();
        if (this$thirdDocumentCheckBoxContent == null ? other$thirdDocumentCheckBoxContent != null : !this$thirdDocumentCheckBoxContent.equals(other$thirdDocumentCheckBoxContent))
            return false;
        Object this$fourthDocumentCheckBoxContent = getFourthDocumentCheckBoxContent();
        Object other$fourthDocumentCheckBoxContent = other.getFourthDocumentCheckBoxContent();
        if (this$fourthDocumentCheckBoxContent == null ? other$fourthDocumentCheckBoxContent != null : !this$fourthDocumentCheckBoxContent.equals(other$fourthDocumentCheckBoxContent))
            return false;
        Object this$fifthDocumentCheckBoxContent = getFifthDocumentCheckBoxContent();
        Object other$fifthDocumentCheckBoxContent = other.getFifthDocumentCheckBoxContent();
        if (this$fifthDocumentCheckBoxContent == null ? other$fifthDocumentCheckBoxContent != null : !this$fifthDocumentCheckBoxContent.equals(other$fifthDocumentCheckBoxContent))
            return false;
        Object this$sixthDocumentCheckBoxContent = getSixthDocumentCheckBoxContent();
        Object other$sixthDocumentCheckBoxContent = other.getSixthDocumentCheckBoxContent();
        if (this$sixthDocumentCheckBoxContent == null ? other$sixthDocumentCheckBoxContent != null : !this$sixthDocumentCheckBoxContent.equals(other$sixthDocumentCheckBoxContent))
            return false;
        // This is reached only when all ten fields have matched.
        return true;
    }

    /**
     * A subclass that adds its own state overrides this method to return instanceof its own type,
     * so that it never equals a plain instance of this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WSStudentFeeRegistrationFormNewSetup;
    }

    /**
     * The hash combines the same ten fields that equals compares, in the same order, so equal
     * objects get equal hashes. Like equals, it ignores inherited fields.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $academy = getAcademy();
        // Each step computes result * 59 plus the field's hash, and a null field contributes 43.
        // With academy and locations both null: 1*59+43 = 102, then 102*59+43 = 6061. Any int
        // overflow wraps silently.
        result = result * 59 + ($academy == null ? 43 : $academy.hashCode());
        Object $locations = getLocations();
        // This uses List.hashCode, so reordering the same locations gives a different hash, which
        // matches the order-sensitive equals.
        result = result * 59 + ($locations == null ? 43 : $locations.hashCode());
        Object $registrationPopUpContent = getRegistrationPopUpContent();
        result = result * 59 + ($registrationPopUpContent == null ? 43 : $registrationPopUpContent.hashCode());
        Object $financeClause = getFinanceClause();
        result = result * 59 + ($financeClause == null ? 43 : $financeClause.hashCode());
        Object $firstDocumentCheckBoxContent = getFirstDocumentCheckBoxContent();
        result = result * 59 + ($firstDocumentCheckBoxContent == null ? 43 : $firstDocumentCheckBoxContent.hashCode());
        Object $secondDocumentCheckBoxContent = getSecondDocumentCheckBoxContent();
        result = result * 59 + ($secondDocumentCheckBoxContent == null ? 43 : $secondDocumentCheckBoxContent.hashCode());
        Object $thirdDocumentCheckBoxContent = getThirdDocumentCheckBoxContent();
        result = result * 59 + ($thirdDocumentCheckBoxContent == null ? 43 : $thirdDocumentCheckBoxContent.hashCode());
        Object $fourthDocumentCheckBoxContent = getFourthDocumentCheckBoxContent();
        result = result * 59 + ($fourthDocumentCheckBoxContent == null ? 43 : $fourthDocumentCheckBoxContent.hashCode());
        Object $fifthDocumentCheckBoxContent = getFifthDocumentCheckBoxContent();
        result = result * 59 + ($fifthDocumentCheckBoxContent == null ? 43 : $fifthDocumentCheckBoxContent.hashCode());
        Object $sixthDocumentCheckBoxContent = getSixthDocumentCheckBoxContent();
        result = result * 59 + ($sixthDocumentCheckBoxContent == null ? 43 : $sixthDocumentCheckBoxContent.hashCode());
        return result;
    }

    /**
     * Prints all ten fields through their getters. The locations list is rendered by its own
     * toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "WSStudentFeeRegistrationFormNewSetup(academy=" + getAcademy() + ", locations=" + getLocations() + ", registrationPopUpContent=" + getRegistrationPopUpContent() + ", financeClause=" + getFinanceClause() + ", firstDocumentCheckBoxContent=" + getFirstDocumentCheckBoxContent() + ", secondDocumentCheckBoxContent=" + getSecondDocumentCheckBoxContent() + ", thirdDocumentCheckBoxContent=" + getThirdDocumentCheckBoxContent() + ", fourthDocumentCheckBoxContent=" + getFourthDocumentCheckBoxContent() + ", fifthDocumentCheckBoxContent=" + getFifthDocumentCheckBoxContent() + ", sixthDocumentCheckBoxContent=" + getSixthDocumentCheckBoxContent() + ")";
    }
}
