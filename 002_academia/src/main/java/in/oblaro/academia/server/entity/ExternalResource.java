/*
 * Extends Resource with a concerned person. The data is stored in external_resources and joined to
 * the parent row by the shared resourceId key, with Envers history kept in
 * external_resources_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "external_resources_history")
@Entity
@Table(name = "external_resources")
@PrimaryKeyJoinColumn(name = "resourceId")
public class ExternalResource extends Resource {

    /**
     * Loaded eagerly by the many-to-one default. Persisting or merging the resource also persists
     * or merges this User.
     */
    private User concernedPerson;

    /**
     * @return the concernedPerson
     */
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST})
    @JoinColumn(name = "concernedPersonId")
    public User getConcernedPerson() {
        return concernedPerson;
    }

    /**
     * @param concernedPerson the concernedPerson to set
     */
    public void setConcernedPerson(User concernedPerson) {
        this.concernedPerson = concernedPerson;
    }
}
