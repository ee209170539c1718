package in.oblaro.academia.server.report.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * Filters of the completion (termination and exit) reports: academies, locations, programs,
 * batches and sections by id, a "yyyy-MM-dd" date range, an optional reason, whether to filter by
 * reason, whether to report every exit, and the entity the report counts.
 */
@XmlRootElement
@Getter
@Setter
public class CompletionReportCriteria {

    private List<Long> academyIds;

    private List<Long> academyLocationId;

    private List<Long> locationsId;

    private List<Long> programs;

    private List<Long> batches;

    private List<Long> sections;

    private String startDate;

    private String endDate;

    private Long reasonId;

    private Boolean isReasonFilter;

    private Boolean isAllExitReport;

    private String entityName;
}
