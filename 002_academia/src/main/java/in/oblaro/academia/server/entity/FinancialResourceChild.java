/*
 * Adds one lazy many-to-one link, through the financialResourceId column, to the inherited
 * CodeValueBaseEntity state. Envers keeps history in financial_resource_child_history.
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
 * A sub-item (code and value) of a financial resource.
 */
@Audited
@AuditTable(value = "financial_resource_child_history")
@Entity
@Table(name = "financial_resource_child")
@SequenceGenerator(name = "generator", sequenceName = "financial_resource_child_seq")
public class FinancialResourceChild extends CodeValueBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Only this side of the link is mapped in this class, and many children may share one
     * FinancialResource.
     */
    private FinancialResource financialResource;

    /**
     * Lazy, so the parent is read from the database on first access inside a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "financialResourceId")
    public FinancialResource getFinancialResource() {
        return financialResource;
    }

    public void setFinancialResource(FinancialResource financialResource) {
        this.financialResource = financialResource;
    }
}
