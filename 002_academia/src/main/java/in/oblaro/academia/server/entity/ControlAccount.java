/*
 * Maps control_account, a control account key scoped to an AccountConfig and an OrganizationUnit,
 * with a flag marking a default account. ConfigurationControlAccount points here through its
 * controlAccountId column, and Envers writes revisions to control_account_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "control_account_history")
@Entity
@Table(name = "control_account")
@SequenceGenerator(name = "generator", sequenceName = "control_account_seq")
public class ControlAccount extends BaseEntity {
    private AccountConfig accountConfig;
    /**
     * Joined through the column iauId rather than a name derived from the property, so native SQL
     * must use iauId.
     */
    private OrganizationUnit organizationUnit;
    /**
     * A plain text key with no length set, so generated schemas give it 255 characters; nothing in
     * this mapping makes it unique per organization unit.
     */
    private String controlAccountKey;
    /**
     * A boxed Boolean that can hold null besides true and false; unboxing a null value into a
     * primitive throws NullPointerException.
     */
    private Boolean whetherDefaultControlAccount;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountConfigId")
    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "iauId")
    public OrganizationUnit getOrganizationUnit() {
        return organizationUnit;
    }

    public void setOrganizationUnit(OrganizationUnit organizationUnit) {
        this.organizationUnit = organizationUnit;
    }

    @Column(name = "whetherDefaultControlAccount")
    public Boolean getWhetherDefaultControlAccount() {
        return whetherDefaultControlAccount;
    }

    public void setWhetherDefaultControlAccount(Boolean whetherDefaultControlAccount) {
        this.whetherDefaultControlAccount = whetherDefaultControlAccount;
    }

    @Column(name = "controlAccountKey")
    public String getControlAccountKey() {
        return controlAccountKey;
    }

    public void setControlAccountKey(String controlAccountKey) {
        this.controlAccountKey = controlAccountKey;
    }
}
