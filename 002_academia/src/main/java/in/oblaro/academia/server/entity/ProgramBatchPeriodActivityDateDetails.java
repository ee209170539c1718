/*
 * Maps a row of period_activity_date_details that pairs a PeriodEventNameCSM event with a
 * ProgramBatchPeriodConfiguration and a start and end date. Envers records each change in
 * period_activity_date_details_history, and both links are loaded lazily.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "period_activity_date_details_history")
@Entity
@Table(name = "period_activity_date_details")
@SequenceGenerator(name = "generator", sequenceName = "period_activity_date_details_seq")
public class ProgramBatchPeriodActivityDateDetails extends BaseEntity{

	private PeriodEventNameCSM periodEventName;
	private ProgramBatchPeriodConfiguration programPeriodConfig;
	/**
	 * startDate and endDate carry no mapping annotations, so under property access they get
	 * default columns named after the property. Nothing here checks that startDate comes before
	 * endDate.
	 */
	private Date startDate;
	private Date endDate;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodEventId")
	public PeriodEventNameCSM getPeriodEventName() {
		return periodEventName;
	}
	public void setPeriodEventName(PeriodEventNameCSM periodEventName) {
		this.periodEventName = periodEventName;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigurationId")
	public ProgramBatchPeriodConfiguration getProgramPeriodConfig() {
		return programPeriodConfig;
	}
	public void setProgramPeriodConfig(ProgramBatchPeriodConfiguration programPeriodConfig) {
		this.programPeriodConfig = programPeriodConfig;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	
	
}
