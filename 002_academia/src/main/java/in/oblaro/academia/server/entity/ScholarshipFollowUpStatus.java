/*
 * Lists four follow-up states: open, review, approved and rejected.
 */
package in.oblaro.academia.server.entity;

public enum ScholarshipFollowUpStatus {
	
	OPEN,
	REVIEW,
	APPROVED,
	REJECTED;

}
