/*
 * Admission counts grouped by academy location, program, batch, seat type and gender: total,
 * confirmed, provisional and trial counts against seat capacity, with names and codes for display.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AdmissionType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionCountModel {

	/**
	 * countAdmission and totalAdmission are Long values and seatCapacity is an Integer, so compare
	 * them as long numbers and not with equals, because a Long never equals an Integer.
	 */
	private Long countAdmission;
	private Integer seatCapacity;
	private Long totalAdmission;
	private String academyLocationName;
	private Long acadmyLocationId;
	private AdmissionType admissionType;
	private Long batch1Id;
	private String batchName;
	private Long confirmedCount;
	private String genderCSM;
	private Long genderId;
	private Long program1Id;
	private Long programCategoryId;
	private String programCategoryName;
	private Long programGroupId;
	private String programGroupName;
	private String programName;
	private Long provisionalCount;
	private String seatType;
	private Long seatType1Id;
	private Long trialCount;
	/**
	 * These three key fields hold composite grouping keys as text. Nothing here builds them, so
	 * whoever groups rows must fill them the same way.
	 */
	private String acadmyProgramBatchKey;
	private String programCategoryGenderKey;
	private String acadmyProgramBatchGenderKey;
	private String acadmyCode;
	private String locationCode;
	private Long id;
	private Long admissionId;
	private String code;
	private String printName;
	private Long personId;
	private Long progamBatchSeatConfigId;
}
