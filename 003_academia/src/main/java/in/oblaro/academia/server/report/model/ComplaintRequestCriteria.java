package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.enumeration.ComplaintAgainst;
import in.oblaro.academia.common.enumeration.ComplaintBy;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.model.PagingCriteria;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * Filters of the complaint request reports. Paging fields come from PagingCriteria. The dates are
 * "yyyy-MM-dd" text bound as query parameters; dayLimit is the number of days past the SLA.
 */
@XmlRootElement
@Getter
@Setter
public class ComplaintRequestCriteria extends PagingCriteria {

    private String startDate;

    private String endDate;

    private String dayLimit;

    private List<Long> academyLocationIds;

    private Long assignTo;

    private Long complaintTypeId;

    private ResourceGroup resourceGroup;

    private Long resourceId;

    private Long resourceTypeId;

    private ComplaintAgainst complaintAgainst;

    private ComplaintBy complaintBy;
}
