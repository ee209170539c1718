/*
 * Carries one bed of a hostel room: the room id, bed number and details, seat type id and a status
 * flag, with plain accessors for JAXB and Jackson.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelBed extends WSBaseEntity {

    private Long    hostelRoomId;
    /**
     * bedNumber is a String, so a value such as 07 keeps its leading zero and sorts as text.
     */
    private String  bedNumber;
    private String  bedDeatails;
    private Long    seatTypeId;
    private Boolean bedStatus;

    public WSHostelBed() {
    }

    public Long getHostelRoomId() {
        return hostelRoomId;
    }

    public void setHostelRoomId(Long hostelRoomId) {
        this.hostelRoomId = hostelRoomId;
    }

    public String getBedNumber() {
        return bedNumber;
    }

    public void setBedNumber(String bedNumber) {
        this.bedNumber = bedNumber;
    }

    /**
     * The wire property name bedDeatails is taken from these accessor names. Renaming them changes
     * what clients send and receive.
     */
    public String getBedDeatails() {
        return bedDeatails;
    }

    public void setBedDeatails(String bedDeatails) {
        this.bedDeatails = bedDeatails;
    }

    public Long getSeatTypeId() {
        return seatTypeId;
    }

    public void setSeatTypeId(Long seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    /**
     * A nullable Boolean; null means the value was not set and differs from false.
     */
    public Boolean getBedStatus() {
        return bedStatus;
    }

    public void setBedStatus(Boolean bedStatus) {
        this.bedStatus = bedStatus;
    }

}
