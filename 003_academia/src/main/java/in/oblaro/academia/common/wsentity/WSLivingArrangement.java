/*
 * Describes where and how a person is housed: an arrangement type, room, address, start and end
 * dates, an accommodation provider object and cost. It also holds a payment flag, lease text,
 * contact details, hostel and provider names, and a list of encrypted documents. It is a JAXB root
 * element with only plain accessors, so each setter stores its argument as given and no field
 * depends on another.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.LivingArrangementType;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLivingArrangement extends WSBaseEntity {

    private LivingArrangementType livingArrangement;
    private String roomAllocation;
    private String address;
    private Date startMonth;
    private Date endMonth;
    /**
     * Holds a whole WSAccommodationProvider object rather than a numeric key, so it marshals as a
     * nested element.
     */
    private WSAccommodationProvider accommodationProviderId;
    /**
     * Cost is kept as text, so no numeric parsing or rounding happens in this class.
     */
    private String cost;
    /**
     * Boxed Boolean, so null, true and false are three distinct states, and null remains when it
     * is never set.
     */
    private Boolean directPayment;
    private String leaseAgreement;
    private WSNameValue person;
    private String documentName;
    private String contactNumber;
    private String contactAddress;
    private String hostelName;
    private String providerName;
    /**
     * Has no initializer, so this list stays null until setDocuments is called or unmarshalling
     * fills it.
     */
    private List<WSEncryptedDocument> documents;

    public List<WSEncryptedDocument> getDocuments() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return documents;
    }

    public void setDocuments(List<WSEncryptedDocument> documents) {
        this.documents = documents;
    }

    /**
     * No-argument constructor that JAXB uses to create the object before it sets fields during
     * unmarshalling.
     */
    public WSLivingArrangement() {
    }

    /**
     * @return the type
     */
    public LivingArrangementType getLivingArrangement() {
        return livingArrangement;
    }

    /**
     * @param livingArrangement the type to set
     */
    public void setLivingArrangement(LivingArrangementType livingArrangement) {
        // Takes a LivingArrangementType constant, so only values of that enumeration, or null, can
        // be stored.
        this.livingArrangement = livingArrangement;
    }

    /**
     * @return the roomAllocation
     */
    public String getRoomAllocation() {
        return roomAllocation;
    }

    /**
     * @param roomAllocation the roomAllocation to set
     */
    public void setRoomAllocation(String roomAllocation) {
        this.roomAllocation = roomAllocation;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return the startMonth
     */
    public Date getStartMonth() {
        return startMonth;
    }

    /**
     * @param startMonth the startMonth to set
     */
    public void setStartMonth(Date startMonth) {
        // Stored as given; nothing here checks that startMonth falls before endMonth.
        this.startMonth = startMonth;
    }

    /**
     * @return the endMonth
     */
    public Date getEndMonth() {
        return endMonth;
    }

    /**
     * @param endMonth the endMonth to set
     */
    public void setEndMonth(Date endMonth) {
        this.endMonth = endMonth;
    }


    /**
     * @return the cost
     */
    public String getCost() {
        return cost;
    }

    /**
     * @param cost the cost to set
     */
    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * @return the directPayment
     */
    public Boolean getDirectPayment() {
        // Returns the boxed value, so a caller unboxing it to boolean gets a NullPointerException
        // when it was never set.
        return directPayment;
    }

    /**
     * @param directPayment the directPayment to set
     */
    public void setDirectPayment(Boolean directPayment) {
        this.directPayment = directPayment;
    }

    /**
     * @return the leaseAgreement
     */
    public String getLeaseAgreement() {
        return leaseAgreement;
    }

    /**
     * @param leaseAgreement the leaseAgreement to set
     */
    public void setLeaseAgreement(String leaseAgreement) {
        this.leaseAgreement = leaseAgreement;
    }

    /**
     * @return the person
     */
    public WSNameValue getPerson() {
        return person;
    }

    /**
     * @param person the person to set
     */
    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public WSAccommodationProvider getAccommodationProviderId() {
        return accommodationProviderId;
    }

    public void setAccommodationProviderId(WSAccommodationProvider accommodationProviderId) {
        // Replaces the whole provider reference, and passing null clears it.
        this.accommodationProviderId = accommodationProviderId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getHostelName() {
        return hostelName;
    }

    public void setHostelName(String hostelName) {
        this.hostelName = hostelName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

}
