/*
 * Nine request statuses, each tied to a numeric id.
 */
package in.oblaro.academia.common.enumeration;

public enum ServiceRequestStatusEnum {

	/**
	 * Ids run from 1 to 9 in declaration order, one above the ordinal; for example, SUBMITTED has
	 * ordinal 0 and id 1.
	 */
	SUBMITTED(1), ASSIGNED(2), ESCALATED(3), APPROVED(4), REJECTED(5), CLOSED(6),
	WITHDRAW(7), CANCELLED(8), COMPLETED(9);

	private long id;

	ServiceRequestStatusEnum(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

}
