/*
 * Detail row for a subscribe-or-withdraw request: a flag, a valid-from date and two sets of
 * Service entities, one subscribed and one withdrawn. Each set lives in its own join table and has
 * its own audit join table, alongside service_sw_request_details_history for the row itself. The
 * request side reaches it through ServiceSubscribeWithdrawServiceRequest.detail.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Service;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditJoinTable;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The detailId primary key joins this row to the BaseServiceRequestDetail row with the same id, so
 * both rows exist for every detail.
 */
@Audited
@AuditTable(value = "service_sw_request_details_history")
@Entity
@Table(name = "service_sw_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "service_sw_request_details_seq")
public class ServiceSubscribeWithdrawRequestDetail extends BaseServiceRequestDetail {

    /**
     * A Boolean with no default, so it stays null until set.
     */
    private Boolean whetherSubscribed;

    private Date validFromDate;

    private Set<Service> subscribedServices = new HashSet<>(0);

    private Set<Service> withdrawnServices = new HashSet<>(0);

    public Boolean getWhetherSubscribed() {
        return whetherSubscribed;
    }

    public void setWhetherSubscribed(Boolean whetherSubscribed) {
        this.whetherSubscribed = whetherSubscribed;
    }

    public Date getValidFromDate() {
        return validFromDate;
    }

    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }

    /**
     * Unidirectional: rows in srvc_sw_req_detail_s_services pair serviceSWRequestDetailId with
     * subscribedServiceId, and Service keeps no reference back. The set is lazy by default.
     */
    @OneToMany
    @JoinTable(name = "srvc_sw_req_detail_s_services", joinColumns = @JoinColumn(name="serviceSWRequestDetailId"),
            inverseJoinColumns = @JoinColumn(name = "subscribedServiceId"))
    @AuditJoinTable(name = "srvc_sw_req_detail_s_services_history")
    public Set<Service> getSubscribedServices() {
        return subscribedServices;
    }

    public void setSubscribedServices(Set<Service> subscribedServices) {
        this.subscribedServices = subscribedServices;
    }

    /**
     * Same layout as the subscribed set but in srvc_sw_req_detail_w_services, so a Service may
     * appear in both sets of one detail; nothing here prevents that.
     */
    @OneToMany
    @JoinTable(name = "srvc_sw_req_detail_w_services", joinColumns = @JoinColumn(name="serviceSWRequestDetailId"),
            inverseJoinColumns = @JoinColumn(name = "withdrawnServiceId"))
    @AuditJoinTable(name = "srvc_sw_req_detail_w_services_history")
    public Set<Service> getWithdrawnServices() {
        return withdrawnServices;
    }

    public void setWithdrawnServices(Set<Service> withdrawnServices) {
        this.withdrawnServices = withdrawnServices;
    }
}
