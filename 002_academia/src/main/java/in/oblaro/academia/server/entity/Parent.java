package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The login of a parent: a joined subclass of User like Student and Staff, each parents row
 * sharing its key with the User row through userId, and pointing at the parent's Person.
 */
@Audited
@AuditTable("parents_history")
@Entity
@Table(name = "parents")
@PrimaryKeyJoinColumn(name = "userId")
public class Parent extends User {

    private Person person;

    /**
     * Cascade ALL, as for Student and Staff: saving or removing a Parent does the same to its Person.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "personId")
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }
}
