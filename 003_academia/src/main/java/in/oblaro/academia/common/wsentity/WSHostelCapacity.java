/*
 * Reports capacity for one hostel in one academic term: the hostel as a WSNameValue plus its code
 * and name, and three Long counts. The counts are set independently, and nothing here keeps them
 * consistent with each other.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelCapacity extends WSBaseEntity {

    private WSNameValue academicTerm;
    private WSNameValue hostel;
    private String hostelCode;
    private String hostelName;
    private Long totalCapacity;
    private Long totalCapacityOccupied;
    /**
     * This value is not computed. With totalCapacity 100 and totalCapacityOccupied 40,
     * totalCapacityLeft is 60 only if the code filling the object sets it so; otherwise it stays
     * null or holds whatever it was given.
     */
    private Long totalCapacityLeft;

    /**
     * Public no-argument constructor used by JAXB and Jackson to build the object before setting
     * fields.
     */
    public WSHostelCapacity() {
    }

    public WSNameValue getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(WSNameValue academicTerm) {
        this.academicTerm = academicTerm;
    }

    public WSNameValue getHostel() {
        return hostel;
    }

    public void setHostel(WSNameValue hostel) {
        this.hostel = hostel;
    }

    public String getHostelCode() {
        return hostelCode;
    }

    public void setHostelCode(String hostelCode) {
        this.hostelCode = hostelCode;
    }

    public String getHostelName() {
        return hostelName;
    }

    public void setHostelName(String hostelName) {
        this.hostelName = hostelName;
    }

    public Long getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(Long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public Long getTotalCapacityOccupied() {
        return totalCapacityOccupied;
    }

    public void setTotalCapacityOccupied(Long totalCapacityOccupied) {
        this.totalCapacityOccupied = totalCapacityOccupied;
    }

    public Long getTotalCapacityLeft() {
        return totalCapacityLeft;
    }

    public void setTotalCapacityLeft(Long totalCapacityLeft) {
        this.totalCapacityLeft = totalCapacityLeft;
    }
}
