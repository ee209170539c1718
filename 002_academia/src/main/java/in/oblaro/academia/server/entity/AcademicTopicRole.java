/*
 * A join entity linking an AcademicTopics row to a Role through two lazy many-to-one columns. It
 * holds nothing else, so each pairing is its own audited row. Nothing in this class stops the same
 * pair from being stored twice.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A role allowed to work with an academic topic.
 */
@Audited
@AuditTable("academic_topic_role_history")
@Entity
@Table(name = "academic_topic_role")
@SequenceGenerator(name = "generator", sequenceName = "academic_topic_role_seq")
public class AcademicTopicRole extends BaseEntity {

    private AcademicTopics academicTopics;
    private Role role;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academicTopicsId")
    public AcademicTopics getAcademicTopics() {
        return academicTopics;
    }

    public void setAcademicTopics(AcademicTopics academicTopics) {
        this.academicTopics = academicTopics;
    }

    /**
     * Lazy fetch: the Role is read only on first use, inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "roleId")
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
