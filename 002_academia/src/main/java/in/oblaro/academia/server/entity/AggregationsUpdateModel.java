/*
 * Each row pairs one User with one AggregationCsm through the foreign keys userId and
 * aggregationId, and the class has no behaviour beyond that mapping.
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
 * Links a user to an aggregation (AggregationCsm), one row per link.
 */
@Audited
@AuditTable("aggregations_update_history")
@Entity
@Table(name = "aggregations_update")
@SequenceGenerator(name = "generator", sequenceName = "aggregations_update_seq")
public class AggregationsUpdateModel extends BaseEntity {

    /**
     * Despite the Id suffix, these fields hold the lazily loaded referenced entities, not raw key
     * values; the key values live in the join columns.
     */
    private User userId;
    private AggregationCsm aggregationId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUserId() {
        return userId;
    }

    public void setUserId(User userId) {
        this.userId = userId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "aggregationId")
    public AggregationCsm getAggregationId() {
        return aggregationId;
    }

    public void setAggregationId(AggregationCsm aggregationId) {
        this.aggregationId = aggregationId;
    }
}
