package in.oblaro.messaging.entity;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A usage figure reported to the client each month.
@Getter
@Setter
@Entity
@Table(name = "monthly_report_master")
public class MonthlyReportMaster {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String summary_display;

    private String paramName;

    private String groupings;

    private Integer sequencesInternal;

    /** Native SQL giving the figure in its first column; parameters :startDate and :endDate (dates, inclusive). */
    @Lob
    private String countQuery;

    /** Whether the figure is also stored month to date by createMothlyLoginHistoryRecords. */
    private Boolean whetherLoginHistory;
}
