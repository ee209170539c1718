package in.oblaro.academia.server.report.model;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the inactive users report, filled through Hibernate's aliasToBean from the scalars
 * of InactiveUserByUsageReportDAOImpl.getInactiveUsers: the user, the last IP address and the
 * total time spent in the period.
 */
@XmlRootElement
@Getter
@Setter
public class InactiveUserGridMode {

    private Long userId;

    private String userCode;

    private String ipAddress;

    private Boolean whetherInternal;

    private String firstName;

    private String middleName;

    private String lastName;

    private Double userTotalTimeSpent;
}
