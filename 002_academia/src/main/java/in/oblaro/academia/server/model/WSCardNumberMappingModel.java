/*
 * Serializable bean pairing a user type with a library card number type, keyed by a primitive long
 * id that defaults to 0 and can never be null.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;

public class WSCardNumberMappingModel implements Serializable{
	

	
	
	
	private static final long serialVersionUID = 1L;
	private String userType;
    private String libraryCardNumberType;
    private long	id;
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getLibraryCardNumberType() {
		return libraryCardNumberType;
	}
	public void setLibraryCardNumberType(String libraryCardNumberType) {
		this.libraryCardNumberType = libraryCardNumberType;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}


	
}
