/*
 * Spring repository bean for student email audit entities. It declares no queries and relies on
 * GenericDAOImpl, which is bound to the audit entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ManageStudentEmailAuditDAO;
import in.oblaro.academia.server.entity.ManageStudentEmailAudit;

import org.springframework.stereotype.Repository;

@Repository("manageStudentEmailAuditDAO")
public class ManageStudentEmailAuditDAOImpl extends GenericDAOImpl<ManageStudentEmailAudit, Long> implements ManageStudentEmailAuditDAO  {

	public ManageStudentEmailAuditDAOImpl() {
		super(ManageStudentEmailAudit.class);
	}
}
