/*
 * Maps one sports entry of a free-form request: the sport, the position played and a T-shirt size.
 * Each row is tied to its parent FreeFormRequestDetail through requestDetailId. This class owns
 * that foreign key, so the parent's sports set is saved correctly only when each entry's
 * requestDetail is set, which the parent's setSportsDetails does. Changes are audited into
 * free_form_request_sports_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.entity.CsmTshirtSize;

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
@AuditTable("free_form_request_sports_details_history")
@Entity
@Table(name = "free_form_request_sports_details")
@SequenceGenerator(name = "generator", sequenceName = "free_form_request_sports_details_seq")
public class FreeFormRequestSportsDetail extends BaseEntity {
	private FreeFormRequestDetail requestDetail;
	private CsmSportsTypes sportsType;
	private String positionPlayed;
	private CsmTshirtSize tshirtSize;

	/**
	 * Lazy proxy; reading its fields needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "requestDetailId")
	public FreeFormRequestDetail getRequestDetail() {
		return requestDetail;
	}

	public void setRequestDetail(FreeFormRequestDetail requestDetail) {
		this.requestDetail = requestDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sportsTypeId")
	public CsmSportsTypes getSportsType() {
		return sportsType;
	}

	public void setSportsType(CsmSportsTypes sportsType) {
		this.sportsType = sportsType;
	}

	/**
	 * The generated column holds at most 255 characters; the setter does no length check.
	 */
	@Column(name = "positionPlayed", length = 255)
	public String getPositionPlayed() {
		return positionPlayed;
	}

	public void setPositionPlayed(String positionPlayed) {
		this.positionPlayed = positionPlayed;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "tShirtSizeId")
	public CsmTshirtSize getTshirtSize() {
		return tshirtSize;
	}

	public void setTshirtSize(CsmTshirtSize tshirtSize) {
		this.tshirtSize = tshirtSize;
	}

}
