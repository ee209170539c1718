/*
 * Gathers one admission's seat type, progression statuses, SGPA and credits via Lombok accessors.
 */
package in.oblaro.academia.server.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ProgressionDroolModel {
	
	private Long admissionId;
	private String seatTypeCode;
	private String currentPeriodProgressionStatus;
	private String previousPeriodProgressionStatus;
	private Double sgpa;
	private Float earnedCredits;
	private Float offeredCredits;
	/**
	 * Starts as an empty map, so callers can add entries without a null check.
	 */
	private Map<Long,List<NameValueModel>> planRank=new HashMap<>();
}
