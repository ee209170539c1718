/*
 * Defines a named distribution list, the program, batch, period and section it targets, and the
 * item rows that belong to it. The item rows own the link back through their invtDistributionList
 * property. Every persistence operation on a list cascades to its items, so saving or deleting a
 * list saves or deletes them too. All references load lazily, and Envers records each change in
 * invt_distribution_list_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A named list of inventory items (course readings) to hand out to the students of a program,
 * batch, period or section.
 */
@Audited
@AuditTable(value = "invt_distribution_list_history")
@Entity
@Table(name = "invt_distribution_list")
@SequenceGenerator(name = "generator", sequenceName = "invt_distribution_list_seq")
public class InvtDistributionList extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String listName;
    /**
     * Each target level is a separate nullable link; this class neither requires any of them nor
     * checks that they agree with each other.
     */
    private Program program;
    private Batch batch;
    private ProgramBatchPeriodConfiguration period;
    private Section section;
    /**
     * Starts as an empty set rather than null, so callers can add items straight away; the 0 only
     * sets the initial capacity.
     */
    private Set<InvtDistributionItemList> invtDistributionItemLists = new HashSet<InvtDistributionItemList>(0);

    @Column(name = "listName")
    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    /**
     * Because of mappedBy, the foreign key is written from each item's invtDistributionList, so an
     * item added here without that back-reference stays unlinked in the database. With no
     * orphanRemoval, removing an item from the set does not delete its row.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "invtDistributionList", cascade = CascadeType.ALL)
    public Set<InvtDistributionItemList> getInvtDistributionItemLists() {
        return invtDistributionItemLists;
    }

    public void setInvtDistributionItemLists(Set<InvtDistributionItemList> invtDistributionItemLists) {
        this.invtDistributionItemLists = invtDistributionItemLists;
    }
}
