/*
 * Installment subtype of ExecutionDetail, told apart in ExecutionDetail's mapping by the
 * discriminator value INSTALLMENT; it adds an approval flag and the set of installments that
 * reference it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;

import org.hibernate.envers.Audited;

/**
 * Entity class to maintain the fee installment details
 */
@Audited
@Entity
@DiscriminatorValue(value = "INSTALLMENT")
public class InstallmentExecutionDetail extends ExecutionDetail {

    /**
     * Starts as false on new instances; the property maps to the column whetherApproved.
     */
    private Boolean isApproved = false;

    private Set<InstallmentDetail> installmentDetails = new HashSet<>();

    @Column(name = "whetherApproved")
    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    /**
     * Inverse side with no cascade: saving this execution saves none of its installments, and each
     * installment must be saved with its own link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "installmentExecutionDetail")
    public Set<InstallmentDetail> getInstallmentDetails() {
        return installmentDetails;
    }

    public void setInstallmentDetails(Set<InstallmentDetail> installmentDetails) {
        this.installmentDetails = installmentDetails;
    }
}
