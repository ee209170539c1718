/*
 * Stores and reads the content shown on login pages, each method passing its arguments to
 * LoginPageContentUtilityDAO. Create and update run in a read-write transaction, and the finders
 * run in read-only ones that join any caller transaction. The terms-and-conditions check declares
 * no transaction of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LoginPageContentUtilityDAO;
import in.oblaro.academia.server.entity.LoginPageContent;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.LoginPageContentUtilityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("loginPageContentUtilityService")
public class LoginPageContentUtilityServiceImpl extends GenericServiceImpl<LoginPageContent> implements LoginPageContentUtilityService{

	@Autowired
	private LoginPageContentUtilityDAO loginPageContentUtilityDAO;

	LoginPageContentUtilityServiceImpl(){}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(LoginPageContent loginPageContent) throws ValidationException {
		// Returns the id the DAO assigns to the new content.
		return loginPageContentUtilityDAO.create(loginPageContent);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public LoginPageContent update(LoginPageContent loginPageContent) throws ValidationException {
		return loginPageContentUtilityDAO.update(loginPageContent);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public LoginPageContent findByPageName(String pageName) {
		return loginPageContentUtilityDAO.findByPageName(pageName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LoginPageContent> findAll() {
		return loginPageContentUtilityDAO.findAll();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public LoginPageContent findByPageNameAndURLId(String pageName, Long loginURLId) {
		return loginPageContentUtilityDAO.findByPageNameAndURLId(pageName,loginURLId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LoginPageContent> findAllByLoginPageId(Long logInPageId) {
		return loginPageContentUtilityDAO.findAllByLoginPageId(logInPageId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LoginPageContent> findAllDefaultPageContent() {
		return loginPageContentUtilityDAO.findAllDefaultPageContent();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LoginPageContent> findDefaultPageExceptGivenPage(List<String> pageNameList) {
		return loginPageContentUtilityDAO.findDefaultPageExceptGivenPage(pageNameList);
	}

	@Override
	public boolean isTermsAndConditionsEnabled(String pageName,String url) {
	  return loginPageContentUtilityDAO.isTermsAndConditionsEnabled(pageName,url);
	}

}
