/*
 * Carries one cost entry for service staff, extending WSCustomDataVersionableEntity. The service,
 * coordinator, staff member and currency are held as WSNameValue references, alongside from and
 * till dates, a Double cost, comments and a Double maximum of daily hours.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonInclude;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.Date;

/**
 * Jackson leaves every null-valued property out of its JSON output, so unset fields are absent
 * rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WSServiceLeturerCostDtlsModel extends WSCustomDataVersionableEntity {

    private WSNameValue service;
    private WSNameValue coordinator;
    private WSNameValue serviceStaff;
    /**
     * Both dates are stored as given, with no check that fromDate comes before tillDate, and the
     * Date references are shared with the caller.
     */
    private Date fromDate;
    private Date tillDate;
    private WSNameValue currency;
    /**
     * Cost and maxDailyHours are nullable Doubles with no range check here.
     */
    private Double cost;
    private String comments;
    private Double maxDailyHours;

    public WSNameValue getService() {
        return service;
    }

    public WSNameValue getCoordinator() {
        return coordinator;
    }

    public WSNameValue getServiceStaff() {
        return serviceStaff;
    }


    public Date getFromDate() {
        return fromDate;
    }

    public Date getTillDate() {
        return tillDate;
    }

    public WSNameValue getCurrency() {
        return currency;
    }

    public Double getCost() {
        return cost;
    }

    public String getComments() {
        return comments;
    }

    public Double getMaxDailyHours() {
        return maxDailyHours;
    }

    public void setService(WSNameValue service) {
        this.service = service;
    }

    public void setCoordinator(WSNameValue coordinator) {
        this.coordinator = coordinator;
    }

    public void setServiceStaff(WSNameValue serviceStaff) {
        this.serviceStaff = serviceStaff;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    public void setCurrency(WSNameValue currency) {
        this.currency = currency;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setMaxDailyHours(Double maxDailyHours) {
        this.maxDailyHours = maxDailyHours;
    }

}
