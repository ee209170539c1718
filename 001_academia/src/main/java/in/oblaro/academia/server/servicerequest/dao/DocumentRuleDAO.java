/*
 * Generic DAO for DocumentRule, adding a lookup of all rules for one service request setting id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;

import java.util.List;

public interface DocumentRuleDAO extends GenericDAO<DocumentRule, Long> {


	List<DocumentRule> findDocumentRuleByServiceSettingId(Long serviceRequestSettingId);
}
