/*
 * Persists one bank account row in table bank, linked lazily to an academy and a location, with
 * free-text bank, branch and account fields, a status string and two Boolean flags. Hibernate
 * Envers copies every change to a row into bank_history. The mapping annotations sit on the
 * getters, as BaseEntity puts @Id on getId, so Hibernate reads and writes each column through
 * these accessors rather than through the fields. The contact people are the inverse side of
 * BankContactPerson.bank, so the bankId link is stored from each person, not from this set.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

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
 * A bank account of an academy at a location: bank and branch, account number and codes, and whether
 * it is the default or the online (payment gateway) account.
 */
@Audited
@AuditTable("bank_history")
@Entity
@Table(name = "bank")
@SequenceGenerator(name = "generator", sequenceName = "bank_seq")
public class Bank extends BaseEntity {

    private Academy academy;
    private Location location;
    private String bankName;
    private String bankCode;
    private String branchName;
    private String branchNumber;
    private String branchAddress;
    private String accountName;
    /**
     * Account number and the IFSC and SWIFT codes are plain strings with no length or format check
     * in this mapping, so leading zeros are kept exactly as entered.
     */
    private String accountNo;
    private String ifscCode;
    private String swiftCode;
    private String merchantId;
    private String bankStatus;
    /**
     * Both flags are wrapper Booleans, so an unset flag is stored as null, and unboxing it into a
     * boolean throws NullPointerException; Boolean.TRUE.equals(...) reads it without that risk.
     */
    private Boolean defaultBank;
    private Boolean isOnlineBankAccount;
    /**
     * Starts as an empty set so a new, unsaved bank returns an empty collection rather than null;
     * the setter can still replace it, including with null.
     */
    private Set<BankContactPerson> bankContactPersons = new HashSet<>(0);

    /**
     * Lazy many-to-one on column academyId: the academy is fetched on first access, which needs
     * the Hibernate session still open; a null academy stores a null academyId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyId")
    public Academy getAcademy() {
        return academy;
    }

    public void setAcademy(Academy academy) {
        this.academy = academy;
    }

    /**
     * Location is its own foreign key, independent of academy; this class does not tie the two
     * together.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "locationId")
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Column(name = "bankName")
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Column(name = "bankCode")
    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    @Column(name = "branchName")
    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    @Column(name = "branchNumber")
    public String getBranchNumber() {
        return branchNumber;
    }

    public void setBranchNumber(String branchNumber) {
        this.branchNumber = branchNumber;
    }

    @Column(name = "branchAddress")
    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    @Column(name = "accountName")
    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Column(name = "accountNo")
    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    @Column(name = "ifscCode")
    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    @Column(name = "swiftCode")
    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    @Column(name = "merchantId")
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Column(name = "bankStatus")
    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    @Column(name = "defaultBank")
    public Boolean getDefaultBank() {
        return defaultBank;
    }

    public void setDefaultBank(Boolean defaultBank) {
        this.defaultBank = defaultBank;
    }

    /**
     * The getter keeps the "is" after "get", so the property Hibernate and queries see is
     * isOnlineBankAccount, matching the column name.
     */
    @Column(name = "isOnlineBankAccount")
    public Boolean getIsOnlineBankAccount() {
        return isOnlineBankAccount;
    }

    public void setIsOnlineBankAccount(Boolean isOnlineBankAccount) {
        this.isOnlineBankAccount = isOnlineBankAccount;
    }

    /**
     * Inverse side: mappedBy "bank" means BankContactPerson.getBank holds the bankId column, so
     * adding a person here without calling setBank on that person saves no link. The set loads
     * lazily on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "bank")
    public Set<BankContactPerson> getBankContactPersons() {
        return bankContactPersons;
    }

    public void setBankContactPersons(Set<BankContactPerson> bankContactPersons) {
        this.bankContactPersons = bankContactPersons;
    }
}
