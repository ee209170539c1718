/*
 * Stores a community's code and display name in the community table, and Envers records each
 * change in community_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A community (group, club, house) that persons can opt into; listed by name.
 */
@Audited
@AuditTable("community_history")
@Entity
@Table(name = "community")
@SequenceGenerator(name = "generator", sequenceName = "community_seq")
public class Community extends BaseEntity {

    private String communityCode;
    private String communityName;

    /**
     * Neither column is marked unique or non-null, so two communities may share a code and either
     * value may be null.
     */
    @Column(name = "communityCode")
    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    @Column(name = "communityName")
    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
