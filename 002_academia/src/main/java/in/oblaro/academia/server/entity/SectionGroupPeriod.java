/*
 * Links a section acting as a group to one period configuration, with each change audited in
 * section_group_period_history. The unique constraint on sectionGroupId and periodId allows each
 * period only once per group, so a duplicate pair fails at the database when flushed.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "section_group_period_history")
@Entity
@Table(name = "section_group_period", uniqueConstraints={
          @UniqueConstraint(columnNames={"sectionGroupId", "periodId"})
        })
@SequenceGenerator(name = "generator", sequenceName = "section_group_period_seq")
public class SectionGroupPeriod extends BaseEntity {

    private Section sectionGroup;
    private ProgramBatchPeriodConfiguration period;

    // Both references are lazy and nullable in the mapping, so a row can be saved before either
    // side is chosen.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionGroupId")
    public Section getSectionGroup() {
        return sectionGroup;
    }

    public void setSectionGroup(Section sectionGroup) {
        this.sectionGroup = sectionGroup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }
}
