/*
 * Holds an academy location's DPO settings in dpo_payment_gateway: a service type, a company token
 * and an environment name, all stored as plain strings. Each change is versioned in
 * dpo_payment_gateway_history. The location link is lazy and declares no uniqueness.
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

/**
 * The DPO payment gateway settings of an academy location.
 */
@Audited
@AuditTable(value = "dpo_payment_gateway_history")
@Entity
@Table(name = "dpo_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "dpo_payment_gateway_seq")
public class DpoPaymentGateway extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private AcademyLocation academyLocation;
    private String serviceType;
    private String companyToken;
    /**
     * Free text; no enum or check limits which environment names can be saved.
     */
    private String environment;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @Column(name = "serviceType")
    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Column(name = "companyToken")
    public String getCompanyToken() {
        return companyToken;
    }

    public void setCompanyToken(String companyToken) {
        this.companyToken = companyToken;
    }

    @Column(name = "environment")
    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
