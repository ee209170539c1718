/*
 * Spring service for non-detention reasons: it gives the generic base service its DAO and adds one
 * read-only lookup that returns every reason as name-value pairs straight from the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.NonDetentionReasonDAO;
import in.oblaro.academia.server.entity.NonDetentionReason;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.NonDetentionReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("nonDetentionReasonService")
public class NonDetentionReasonServiceImpl extends GenericServiceImpl<NonDetentionReason>
implements NonDetentionReasonService{

	@Autowired
	@Qualifier("nonDetentionReasonDAO")
	private NonDetentionReasonDAO nonDetentionReasonDAO;


	NonDetentionReasonServiceImpl(){
	}

	@Override
	public GenericDAO<NonDetentionReason, Long> getBaseDAO() {
		// Base DAO for the generic operations of this service.
		return this.nonDetentionReasonDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllReasons() {
		// Joins the caller's transaction if one is active, otherwise opens a read-only one; the
		// DAO result is returned unchanged.
		return nonDetentionReasonDAO.findAllReasons();
	}

}
