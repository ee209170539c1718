package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.model.PagingCriteria;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * Filters of the service request reports. Paging fields come from PagingCriteria. The dates are
 * "yyyy-MM-dd" text, written into the report SQL as they are; dayLimit is the number of days past
 * the SLA bound as a query parameter.
 */
@XmlRootElement
@Getter
@Setter
public class ServiceRequestCriteria extends PagingCriteria {

    private RequesterType requesterType;

    private String startDate;

    private String endDate;

    private String dayLimit;

    private List<Long> academyLocationIds;

    private Long assignTo;

    private String certificateCategory;

    private Long certificateId;

    private Long freeFormRequestCategoryId;

    private Long freeFormRequestId;

    private String serviceRequestGroup;

    private Long requestTypeId;

    private Long requesterId;

    private Long programId;

    private Long batchId;

    private Long sectionId;

    private Long departmentId;

    private Long subDepartmentId;

    private String firstName;

    private String middleName;

    private String lastName;
}
