/*
 * loginlog always returns zero and logoutlog has an empty body.
 */
package in.oblaro.academia.server.dao;

import org.springframework.stereotype.Repository;

@Repository
public class LoginDao {
	
	public int loginlog() {
		int id=0;
		
		return id;
	}

	public void logoutlog(int id) {
		
	}
	

}
