package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A person or agent who collects application forms, listed by name.
 */
@Audited
@AuditTable("application_form_collector_history")
@Entity
@Table(name = "application_form_collector")
@SequenceGenerator(name = "generator", sequenceName = "application_form_collector_seq")
public class ApplicationFormCollector extends BaseEntity {

    /**
     * Maps a single name column, with Envers writing each change to
     * application_form_collector_history. No constraint is declared in the mapping, so null or
     * duplicate names are accepted unless the schema forbids them.
     */
    private String name;

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
