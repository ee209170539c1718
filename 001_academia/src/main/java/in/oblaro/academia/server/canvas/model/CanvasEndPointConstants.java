/*
 * Holds the relative Canvas API path used to create a user.
 */
package in.oblaro.academia.server.canvas.model;

public class CanvasEndPointConstants {

	/**
	 * The path has no leading slash and has a ":account_id" segment, so it is joined to a base URL
	 * and the account id is put in before use.
	 */
	public final static String CanvasCreateUserEndPoint = "api/v1/accounts/:account_id/users";
}
