/*
 * JPA entity for one road tax record of a vehicle: the vendor and their address, the currency and
 * cost, the validity dates, when it was paid, alert settings and the attached documents. Hibernate
 * Envers copies every change into trans_vehicle_road_tax_detail_history. The row always belongs to
 * exactly one vehicle. The vendor address and currency rows are optional and are loaded lazily.
 * Attached documents are linked through VehicleRoadTaxDocument rows, and that side holds the
 * foreign key.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Each entity in this package declares a generator with the same name "generator", each pointing
 * at its own sequence, so keys for this table come from trans_vehicle_road_tax_detail_seq.
 */
@Audited
@AuditTable("trans_vehicle_road_tax_detail_history")
@Entity
@Table(name = "trans_vehicle_road_tax_detail")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_road_tax_detail_seq")
public class VehicleRoadTaxDetail extends BaseEntity {
    /**
     * The fields carry no mapping annotations, because the mapping sits on the getters; a new
     * column needs its annotations on its getter.
     */
    private Vehicle vehicle;
    private Address address;
    private Currency currency;
    private String roadTaxVendor;
    private Date validFrom;
    private Date validTill;
    private String referenceNumber;
    private String roadTaxWith;
    private Double roadTaxCost;
    private Date roadTaxPaidOn;
    private String roadTaxAlertModel;
    private Integer roadTaxAlertBeforeNdays;

    private Set<VehicleRoadTaxDocument> vehicleRoadTaxDocuments = new HashSet<>(0);

    /**
     * nullable = false makes vehicleId NOT NULL, so a save without a vehicle fails. The lazy proxy
     * can only be read while the loading session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "vehicleId", nullable = false)
    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * This reference is held in the roadTaxVendorAddressId column and may be null. It is separate
     * from the free-text roadTaxVendor name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "roadTaxVendorAddressId")
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "roadTaxCurrency")
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Column(name = "roadTaxVendor", length = 100)
    public String getRoadTaxVendor() {
        return roadTaxVendor;
    }

    public void setRoadTaxVendor(String roadTaxVendor) {
        this.roadTaxVendor = roadTaxVendor;
    }

    /**
     * TemporalType.DATE stores only the calendar day, so any time of day set on the Date is
     * dropped on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "validFrom", length = 10)
    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "validTill", length = 10)
    public Date getValidTill() {
        return validTill;
    }

    public void setValidTill(Date validTill) {
        this.validTill = validTill;
    }

    @Column(name = "referenceNumber", length = 100)
    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    @Column(name = "roadTaxWith", length = 100)
    public String getRoadTaxWith() {
        return roadTaxWith;
    }

    public void setRoadTaxWith(String roadTaxWith) {
        this.roadTaxWith = roadTaxWith;
    }

    /**
     * precision only shapes the column in a generated schema; the value is still read and written
     * as a Java Double.
     */
    @Column(name = "roadTaxCost", precision = 10)
    public Double getRoadTaxCost() {
        return roadTaxCost;
    }

    public void setRoadTaxCost(Double roadTaxCost) {
        this.roadTaxCost = roadTaxCost;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "roadTaxPaidOn", length = 10)
    public Date getRoadTaxPaidOn() {
        return roadTaxPaidOn;
    }

    public void setRoadTaxPaidOn(Date roadTaxPaidOn) {
        this.roadTaxPaidOn = roadTaxPaidOn;
    }

    /**
     * mappedBy makes VehicleRoadTaxDocument.vehicleRoadTaxDetail the owner of the link. Adding a
     * document to this set without setting its detail writes no vehicleRoadTaxId. The set starts
     * empty, never null.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "vehicleRoadTaxDetail")
    public Set<VehicleRoadTaxDocument> getVehicleRoadTaxDocuments() {
        return vehicleRoadTaxDocuments;
    }

    public void setVehicleRoadTaxDocuments(Set<VehicleRoadTaxDocument> vehicleRoadTaxDocuments) {
        this.vehicleRoadTaxDocuments = vehicleRoadTaxDocuments;
    }

    @Column(name = "roadTaxAlertModel", length = 255)
    public String getRoadTaxAlertModel() {
        return roadTaxAlertModel;
    }

    public void setRoadTaxAlertModel(String roadTaxAlertModel) {
        this.roadTaxAlertModel = roadTaxAlertModel;
    }

    @Column(name = "roadTaxAlertBeforeNdays", length = 255)
    public Integer getRoadTaxAlertBeforeNdays() {
        return roadTaxAlertBeforeNdays;
    }

    public void setRoadTaxAlertBeforeNdays(Integer roadTaxAlertBeforeNdays) {
        this.roadTaxAlertBeforeNdays = roadTaxAlertBeforeNdays;
    }

}
