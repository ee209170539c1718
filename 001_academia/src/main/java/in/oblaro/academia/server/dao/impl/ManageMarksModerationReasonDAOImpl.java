/*
 * Spring repository bean for moderation reason entities. It adds no queries of its own and takes
 * all its data access from GenericDAOImpl, which is bound to that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ManageMarksModerationReasonDAO;
import in.oblaro.academia.server.entity.ManageMarksModerationReason;

import org.springframework.stereotype.Repository;

@Repository("manageMarksModerationReasonDAO")
public class ManageMarksModerationReasonDAOImpl extends GenericDAOImpl<ManageMarksModerationReason, Long>
implements ManageMarksModerationReasonDAO {
	public ManageMarksModerationReasonDAOImpl() {
		super(ManageMarksModerationReason.class);
	}

}
