/*
 * Records one weekday on which a TransServiceRoute runs, as a row in trans_service_route_runondays
 * with Envers history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "trans_service_route_runondays_history")
@Entity
@Table(name = "trans_service_route_runondays")
@SequenceGenerator(name = "generator", sequenceName = 
	"trans_service_route_runondays_seq")
public class TransServiceRouteRunOnDay extends BaseEntity {
	
	private TransServiceRoute transServiceRoute;
	private String weekDay;
	
	/**
	 * Required owning side of TransServiceRoute.getTransServiceRouteRunOnDays. The join column is
	 * serviceRouteId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRouteId", nullable = false)
	public TransServiceRoute getTransServiceRoute() {
		return transServiceRoute;
	}
	public void setTransServiceRoute(TransServiceRoute transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	/**
	 * Free text of up to 15 characters. Nothing here restricts it to day names or stops the same
	 * day from being added twice for one route.
	 */
	@Column(name = "weekDay", length = 15)
	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	
}
