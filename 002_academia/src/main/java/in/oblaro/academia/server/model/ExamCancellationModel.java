/*
 * Describes an exam cancellation setup for a program and batch: counts of requests received and
 * approved, maximum courses, auto-approve flag, status and number of mapped programs.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamCancellationModel {

	/**
	 * Both counts are independent Longs; this class does not keep approved at or below received.
	 */
	private Long requestApproved;
	private Long requestReceived;
	private Long batchId;
	private String examCancellationName;
	private Long id;
	private Long examCancellationId;
	private String programName;
	private Long programId;
	private String batchName;
	private Long academyLocationId;
	private String academyLocationName;
	/**
	 * An ExamCancellationStatusEnum constant.
	 */
	private ExamCancellationStatusEnum status;
	private Long maximumCourse;
	private Boolean autoApprove;
	private Long mappedPrograms;
}
