/*
 * Holds a status string plus a nested message with an id and an affected-row count, both kept as
 * text.
 */
package in.oblaro.academia.server.leadsquared.model;

public class LeadResponseModel {

	private String Status;

	private Message  Message;

	/**
	 * Non-static inner class, so each Message needs an enclosing LeadResponseModel instance to be
	 * created.
	 */
	public class Message {

		private String Id;

		private String AffectedRows;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getAffectedRows() {
			return AffectedRows;
		}

		public void setAffectedRows(String affectedRows) {
			AffectedRows = affectedRows;
		}

	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public Message getMessage() {
		return Message;
	}

	public void setMessage(Message message) {
		Message = message;
	}

}
