/*
 * Serves report rating entities through the shared generic service and adds one read that lists
 * every rating ReportRatingDAO returns.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ReportRatingDAO;
import in.oblaro.academia.server.entity.ReportRating;
import in.oblaro.academia.server.service.ReportRatingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reportRatingService")
public class ReportRatingServiceImpl extends GenericServiceImpl<ReportRating>
		implements ReportRatingService{
	
	
	@Autowired
	private ReportRatingDAO reportRatingDAO;

	

	ReportRatingServiceImpl() {
	}

	/**
	 * Returns the DAO's list as is within a read-only transaction, adding no filtering or ordering
	 * here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReportRating> findAllReportRating() {
		return reportRatingDAO.findAllReportRating();
	}

	
}
