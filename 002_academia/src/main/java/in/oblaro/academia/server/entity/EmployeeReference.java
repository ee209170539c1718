/*
 * Maps a reference given for a Staff member. It holds contact details as string columns, a lazily
 * loaded Salutation, a yes/no waiver flag and a set of EmployeeReferenceCustomData children whose
 * lifecycle follows this row. Envers audits every revision into employee_reference_history. Saves,
 * merges and deletes cascade to the children. Because of mappedBy, though, their foreign key is
 * written from their own employeeReference property, so both sides must be set when linking one.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.entity.customfields.EmployeeReferenceCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reference (a referee) given by an employee.
 */
@Audited
@AuditTable(value = "employee_reference_history")
@Entity
@Table(name = "employee_reference")
@SequenceGenerator(name = "generator", sequenceName = "employee_reference_seq")
public class EmployeeReference extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Joined through employeeId. Because the mapping is lazy, Hibernate may return a proxy that
     * loads on first access, and that load needs an open session.
     */
    private Staff employee;
    private String referenceName;
    private Salutation salutation;
    private String designation;
    private String contactNo;
    private String affiliation;
    private String emailId;
    private String remark;
    private YesNoEnum waived;
    /**
     * Starts as an empty HashSet, so callers get an empty set rather than null until the setter
     * replaces it.
     */
    private Set<EmployeeReferenceCustomData> employeeReferenceCustomData = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "employeeId")
    public Staff getEmployee() {
        return employee;
    }

    public void setEmployee(Staff employee) {
        this.employee = employee;
    }

    @Column(name = "referenceName")
    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "salutationId")
    public Salutation getSalutation() {
        return salutation;
    }

    public void setSalutation(Salutation salutation) {
        this.salutation = salutation;
    }

    @Column(name = "designation")
    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    @Column(name = "contactNo")
    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    @Column(name = "affiliation")
    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    @Column(name = "emailId")
    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * EnumType.STRING stores the YesNoEnum constant's name. Renaming a constant therefore leaves
     * existing rows unreadable, while a null field is stored as null.
     */
    @Column(name = "waived")
    @Enumerated(EnumType.STRING)
    public YesNoEnum getWaived() {
        return waived;
    }

    public void setWaived(YesNoEnum waived) {
        this.waived = waived;
    }

    /**
     * With orphanRemoval, removing an element from this set deletes its row on flush. Hibernate
     * tracks this collection instance, so on a managed entity change its contents instead of
     * passing a new set to the setter.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "employeeReference", orphanRemoval = true)
    public Set<EmployeeReferenceCustomData> getEmployeeReferenceCustomData() {
        return employeeReferenceCustomData;
    }

    public void setEmployeeReferenceCustomData(Set<EmployeeReferenceCustomData> employeeReferenceCustomData) {
        this.employeeReferenceCustomData = employeeReferenceCustomData;
    }
}
