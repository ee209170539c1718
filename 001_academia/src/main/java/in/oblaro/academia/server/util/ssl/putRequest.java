package in.oblaro.academia.server.util.ssl;

/**
 * The JSON body of ADFSCommunicator's password change (PUT .../{id}/password): {"password": "..."}.
 */
public class putRequest {

	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
