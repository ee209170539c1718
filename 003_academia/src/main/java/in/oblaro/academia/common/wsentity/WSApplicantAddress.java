/*
 * Links one address to an applicant person, with a type and primary and deleted flags, as a plain
 * bean that JAXB can marshal as a root element because of its annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantAddress extends WSCustomDataVersionableEntity {

    private WSAddress address;
    /**
     * Boxed Boolean flags stay null until set, so code that unboxes getIsPrimary or getIsDeleted
     * into a boolean throws NullPointerException on an unset value.
     */
    private Boolean isPrimary;
    private Boolean isDeleted;
    private Long applicantPersonId;
    private RelatedPersonAddressType type;

    public Long getApplicantPersonId() {
        return applicantPersonId;
    }

    public void setApplicantPersonId(Long applicantPersonId) {
        this.applicantPersonId = applicantPersonId;
    }

    public WSAddress getAddress() {
        return address;
    }

    public void setAddress(WSAddress address) {
        this.address = address;
    }

    public RelatedPersonAddressType getType() {
        return type;
    }

    /**
     * The argument is stored in the type field, and the bean property is still named type.
     */
    public void setType(RelatedPersonAddressType relatedPersonAddressType) {
        this.type = relatedPersonAddressType;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

}
