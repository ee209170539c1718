/*
 * Pairs a server-side Student entity with a set of WSSponsorshipAwardeeItem objects; unlike the
 * sibling classes it has no @XmlRootElement, and its getters return the stored references.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.Student;

import java.util.HashSet;
import java.util.Set;

public class WSSponsorshipHeader extends WSBaseEntity {

    public Set<WSSponsorshipAwardeeItem> getSponsorshipAwardedItems() {
        return sponsorshipAwardedItems;
    }

    public void setSponsorshipAwardedItems(Set<WSSponsorshipAwardeeItem> sponsorshipAwardedItems) {
        this.sponsorshipAwardedItems = sponsorshipAwardedItems;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    private Student student;
    /**
     * The set starts empty, so callers can add items without a null check unless the setter was
     * given null.
     */
    private Set<WSSponsorshipAwardeeItem> sponsorshipAwardedItems = new HashSet<>(0);

}
