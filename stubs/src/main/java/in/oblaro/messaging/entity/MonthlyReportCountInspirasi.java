package in.oblaro.messaging.entity;

import java.util.Date;

import javax.persistence.*;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// A value of a MonthlyReportMasterInspirasi for a report date and period type.
@Getter
@Setter
@Entity
@Table(name = "monthly_report_count_inspirasi")
public class MonthlyReportCountInspirasi {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "monthlyReportMaster")
    private MonthlyReportMasterInspirasi monthlyReportMaster;

    private String monthlyCount;

    private Double percent;

    private Long periodType;

    private Date reportDate;
}
