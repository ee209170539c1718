/*
 * Groups a student id with the set of WSSponsorshipAwardeeItem objects awarded to that student,
 * and is marked as a JAXB root XML element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSponsorshipAwardee extends WSBaseEntity {

    public Set<WSSponsorshipAwardeeItem> getSponsorshipAwardedItems() {
        return sponsorshipAwardedItems;
    }

    public void setSponsorshipAwardedItems(Set<WSSponsorshipAwardeeItem> sponsorshipAwardedItems) {
        this.sponsorshipAwardedItems = sponsorshipAwardedItems;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    private Long studentId;

    /**
     * The set starts empty, so the getter returns null only after the setter is given null, and
     * the setter keeps the caller's set itself.
     */
    private Set<WSSponsorshipAwardeeItem> sponsorshipAwardedItems = new HashSet<>(0);
}
