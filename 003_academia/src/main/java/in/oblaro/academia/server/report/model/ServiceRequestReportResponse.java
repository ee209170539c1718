package in.oblaro.academia.server.report.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One row of a request report graph: a month label, a property label and the count for that pair.
 * The report DAOs fill it through Hibernate's aliasToBean from the "month", "property" and "count"
 * scalars.
 */
@XmlRootElement
public class ServiceRequestReportResponse {

    private String month;

    private String property;

    private Long count;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
