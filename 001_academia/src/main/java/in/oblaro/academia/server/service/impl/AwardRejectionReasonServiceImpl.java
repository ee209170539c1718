/*
 * Lists award rejection reasons as name-value pairs. It reads every entity through the DAO and
 * copies each one's id, code and value into a WSNameValue.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AwardRejectionReasonDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AwardRejectionReason;
import in.oblaro.academia.server.service.AwardRejectionReasonService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("awardRejectionReasonService")
public class AwardRejectionReasonServiceImpl extends GenericServiceImpl<AwardRejectionReason> implements AwardRejectionReasonService {

	@Autowired
	AwardRejectionReasonDAO awardRejectionReasonDAO;

	@Override
	public GenericDAO<AwardRejectionReason, Long> getBaseDAO() {
		return awardRejectionReasonDAO;
	}

	/**
	 * Runs read-only. The result keeps the DAO's order and has one entry per entity, so an empty
	 * table gives an empty list rather than null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllRejectionReason() {
		List<AwardRejectionReason> awardRejectionReasonList = awardRejectionReasonDAO.findAll();
		// Initial capacity zero is only a sizing hint; the list grows as the loop adds entries.
		List<WSNameValue> finalData = new ArrayList<WSNameValue>(0);
		awardRejectionReasonList.stream().forEach(rejectionData -> {
			WSNameValue awardRejectionReason = new WSNameValue();
				awardRejectionReason.setId(rejectionData.getId());
				awardRejectionReason.setCode(rejectionData.getCode());
				awardRejectionReason.setValue(rejectionData.getValue());
				finalData.add(awardRejectionReason);
		});
		return finalData;
	}

}
