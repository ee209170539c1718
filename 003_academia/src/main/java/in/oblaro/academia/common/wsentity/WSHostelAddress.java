/*
 * Links one WSAddress to a hostel, given as a WSNameValue, together with an address type id, using
 * plain accessors. Unlike the other hostel entities, it does not extend WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelAddress {

    private Long       id;
    private WSAddress  address;
    private WSNameValue hostel;
    private Long       addressTypeId;

    /**
     * super() here only runs Object's constructor. The public no-argument form is what JAXB and
     * Jackson need.
     */
    public WSHostelAddress() {

        super();
    }

    public Long getId() {

        return id;
    }

    public void setId(Long id) {

        this.id = id;
    }

    public WSAddress getAddress() {

        return address;
    }

    public void setAddress(WSAddress address) {

        this.address = address;
    }

    public Long getAddressTypeId() {

        return addressTypeId;
    }

    public void setAddressTypeId(Long addressTypeId) {

        this.addressTypeId = addressTypeId;
    }

    public WSNameValue getHostel() {
        return hostel;
    }

    public void setHostel(WSNameValue hostel) {
        this.hostel = hostel;
    }
    
}
